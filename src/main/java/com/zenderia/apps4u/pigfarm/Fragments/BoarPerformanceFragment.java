/*
 * Shows records for male pigs in a spinner and a detail panel. onCreateView opens a Sqldatasource,
 * loads seven parallel lists (ids, breeds, colors, ages, entry dates, statuses, row ids) and binds
 * the ids to the spinner. Selecting an item fills the labels from the same index of every list,
 * works out the current age, and reads the newest weight and birth record for that pig. Buttons
 * start other activities with the selected id, or open a confirm dialog that deletes the row and
 * reloads the lists. onPause closes the data source; onResume reopens it and refreshes the lists,
 * status, weight and birth labels for the current pig.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Activities.BowServiceDetailsActivity;
import com.zenderia.apps4u.pigfarm.Activities.ChangePigstatusActivity;
import com.zenderia.apps4u.pigfarm.Activities.NewEntryActivity;
import com.zenderia.apps4u.pigfarm.Activities.WeightPerformanceActivity;
import com.zenderia.apps4u.pigfarm.Adapters.RecordsListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Models.recordsItem;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.classes.DaysConverter;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 */
public class BoarPerformanceFragment extends Fragment {

    /**
     * These lists are static, so every instance of this fragment shares them, and the static
     * getData can read weightDate. Index i in each pig list describes the same boar.
     */
    private static ArrayList<String> pigIdValues,pigStatus,StatusVal;
    private static ArrayList<String> pigBreeds,pigColors,pigAges,pigDates,Id,weightDate,weightVal;
    /**
     * BigValues holds the seven lists from getPigIds in the order id, breed, color, age, entry
     * date, status, row id. DateWeights holds weight dates at index 0 and weight values at index
     * 1. BoarStatus holds statuses at index 0.
     */
    private static ArrayList<ArrayList<String>> BigValues,DateWeights,BoarStatus;
    /**
     * These are the row id and pig id of the spinner's current item. deletePigRecord uses
     * columnId; the launched activities and onResume use pigId.
     */
    String columnId,pigId;
    TextView header,body,sowid,birthdate,piglet,livebirth;
    /**
     * These first point to views in the fragment layout; deletePigDialog points them at the
     * dialog's views instead.
     */
    public Button yes,no;
    Spinner boar_spinner;
    LinearLayout note;
    ScrollView main_panel;
    private Sqldatasource datasource;
    TextView bp_id,bp_breed,bp_color,bp_dor,bp_status,bp_age,bp_weight_date,bp_weight_val;
    FloatingActionButton btn_delete,btn_weight_performance;
    Button btn_more_birth_records;
    Button new_boar;
    Button change_status;
    /**
     * Set to the id of the first birth record each time birth details are shown.
     */
    int RecordId;
    RecyclerView recyclerView;
    /**
     * Passed to getPigIds so that only male pigs are listed.
     */
    String sex_male = "Male";
    private DaysConverter daysConverter;
    List<SRecord> myrecords;

    public BoarPerformanceFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        datasource = new Sqldatasource(getActivity());
        daysConverter = new DaysConverter();
        // The source must be open before getPigIds and the later weight queries run.
        datasource.open();
        BigValues = datasource.getPigIds(sex_male);
        // The fields hold the same list objects as BigValues, so refilling BigValues' lists in
        // onResume also updates these fields.
        pigIdValues = BigValues.get(0);

        pigBreeds = BigValues.get(1);
        pigColors = BigValues.get(2);
        pigAges = BigValues.get(3);
        pigDates = BigValues.get(4);
        pigStatus = BigValues.get(5);
        Id = BigValues.get(6);

        // Inflate the layout for this fragment
        View myFragmentView = inflater.inflate(R.layout.fragment_boar_perfomance_records,container,false);
        bp_id = (TextView)myFragmentView.findViewById(R.id.bp_id);
        bp_breed = (TextView)myFragmentView.findViewById(R.id.bp_breed);
        bp_color = (TextView)myFragmentView.findViewById(R.id.bp_color);
        bp_age = (TextView)myFragmentView.findViewById(R.id.bp_age);
        bp_weight_date = (TextView)myFragmentView.findViewById(R.id.bp_weight_date);
        bp_weight_val = (TextView)myFragmentView.findViewById(R.id.bp_weight_val);
        btn_delete = (FloatingActionButton)myFragmentView.findViewById(R.id.boar_delete);
        recyclerView = (RecyclerView) myFragmentView.findViewById(R.id.weight_list);
        btn_more_birth_records = (Button)myFragmentView.findViewById(R.id.btn_more_birth_records);
        bp_status = (TextView)myFragmentView.findViewById(R.id.bp_pigstatus);
        sowid = (TextView)myFragmentView.findViewById(R.id.tvsowid);
        birthdate = (TextView)myFragmentView.findViewById(R.id.birth_date);
        piglet = (TextView)myFragmentView.findViewById(R.id.total_piglets);
        livebirth = (TextView)myFragmentView.findViewById(R.id.live_birth);
        note = (LinearLayout)myFragmentView.findViewById(R.id.note);
        main_panel = (ScrollView)myFragmentView.findViewById(R.id.main_panel);
        change_status = (Button) myFragmentView.findViewById(R.id.change_pigstatus);


        yes = (Button) myFragmentView.findViewById(R.id.btn_yes);
        no = (Button) myFragmentView.findViewById(R.id.btn_no);
        header = (TextView) myFragmentView.findViewById(R.id.heading);
        body = (TextView) myFragmentView.findViewById(R.id.body);






        new_boar = (Button)myFragmentView.findViewById(R.id.btn_new_boar);



        // With no boars, a placeholder row goes into every list: "No Boars", N/A for each detail,
        // and row id "0". The spinner then has one item, index lookups in the listener stay in
        // range, and the buttons can spot the empty case by checking the first id.
        if (pigIdValues.size() == 0)
        {
            pigIdValues.add(new String("No Boars"));
            pigBreeds.add(new String("N/A"));
            pigColors.add(new String("N/A"));
            pigAges.add(new String("N/A"));
            pigDates.add(new String("N/A"));
            pigStatus.add(new String("N/A"));
            Id.add(new String("0"));
        }

        // The adapter wraps pigIdValues itself, so spinner position i matches index i in every
        // parallel list.
        ArrayAdapter adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,pigIdValues);


        boar_spinner = (Spinner) myFragmentView.findViewById(R.id.boar_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        boar_spinner.setAdapter(adapter);
        // The spinner also reports its first selection, so this fills the panel for the first boar
        // when the view appears.
        boar_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, final View view, int position, long id)
            {
                columnId = Id.get(position);
                pigId = pigIdValues.get(position);

                // The placeholder swaps the detail panel for the note. The labels below are still
                // filled from the N/A entries.
                if(pigId.contentEquals("No Boars"))
                {
                    note.setVisibility(View.VISIBLE);
                    main_panel.setVisibility(View.INVISIBLE);

                }
                else
                {
                    note.setVisibility(View.GONE);
                    main_panel.setVisibility(View.VISIBLE);
                }


                bp_id.setText(""+pigId);
                bp_breed.setText(pigBreeds.get(position));
                bp_color.setText(pigColors.get(position));
                String dateEntered = pigDates.get(position);

                bp_status.setText(pigStatus.get(position));

                // A stored status of "New", in any letter case, is shown as "Available". The
                // button handlers compare this shown text, not the stored value.
                if(bp_status.getText().toString().equalsIgnoreCase("New"))
                {
                    bp_status.setText("Available");
                }

                BirthRecordsDBSQLiteHelper db = new BirthRecordsDBSQLiteHelper(getActivity());
                // Birth records are looked up by the pig id string, and only the first record
                // returned is shown.
                myrecords = db.getBowBirthRecords(pigId);
                db.close();
                if(myrecords.size()==0)
                {
                    sowid.setText("Sow: N/A");
                    birthdate.setText("Birth Date: N/A");
                    piglet.setText("Total Piglets: N/A");
                    livebirth.setText("Live Birth: N/A");
                }
                else
                {
                    SRecord item = myrecords.get(0);
                    RecordId = item.getId();
                    sowid.setText("Sow: "+item.getSid());
                    birthdate.setText("Birth Date: "+item.getDate());
                    piglet.setText("Total Piglets: "+item.getPiglets());
                    livebirth.setText("Live Birth: "+item.getLive_piglets());
                }


                // If dateDiff throws, days stays null. The unboxing cast below then throws and is
                // caught, so lastDays stays 0 and the age is built from the recorded age alone.
                Long days = null;

                try{
                    days = daysConverter.dateDiff(dateEntered);
                }
                catch (Exception e){}

                int lastDays = 0;

                try{ lastDays= (int)(long) days;}
                catch (Exception e){}

                int daysInInt = 0;
                // A non-numeric age, such as the placeholder "N/A", leaves daysInInt at 0.
                try{daysInInt = Integer.parseInt(pigAges.get(position));}
                catch (Exception e){}

                // Age = recorded age plus days elapsed since the entry date
                int newDays = lastDays + daysInInt;

                // Example: a recorded age of 30 entered 10 days ago gives newDays 40 for
                // DaysConverter. If there are no weight records, weightDate.get(0) throws here, so
                // the weight labels keep N/A while the list shows no rows.
                try{
                    String strAge = daysConverter.DaysConverter(newDays);
                    bp_age.setText(""+strAge);
                    // Both weight labels are reset before the lookup, so a boar with no weights
                    // does not keep the previous boar's values.
                    bp_weight_date.setText("N/A");
                    bp_weight_val.setText("N/A");

                    /** Weight Records **/

                    DateWeights = datasource.getWeightRecords(pigId);
                    weightDate = DateWeights.get(0);
                    weightVal = DateWeights.get(1);
                    // getData reads the static weightDate, so weightDate must be assigned just
                    // before this call. The list gets one row per weight date.
                    RecordsListAdapter adapter = new RecordsListAdapter(getActivity(), getData(), weightVal, weightVal);
                    recyclerView.setAdapter(adapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    /** end of weight records display **/

                    String pigWeightDate = weightDate.get(0);
                    String pigWeightVal = weightVal.get(0) +" kg";
                    bp_weight_date.setText(""+pigWeightDate);
                    bp_weight_val.setText(""+pigWeightVal);
                }
                catch (Exception e){}
            }


            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        new_boar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent x = new Intent(getActivity(),NewEntryActivity.class);
                startActivity(x);

            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePigDialog();
            }
        });

        btn_weight_performance = (FloatingActionButton)myFragmentView.findViewById(R.id.btn_new_weight_performance);
        btn_weight_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // A weight entry is refused for the placeholder, or when the shown status is
                // "Sold" or "Dead". Otherwise the pig id goes to WeightPerformanceActivity under
                // the key "pigid".
                if(pigIdValues.get(0).equals("No Boars"))
                {
                    Toast.makeText(getActivity(),"No Boars registered",Toast.LENGTH_LONG).show();
                }
                else if(bp_status.getText().equals("Sold"))
                {
                    Toast.makeText(getActivity(),"Boar was sold",Toast.LENGTH_LONG).show();
                }
                else if(bp_status.getText().equals("Dead"))
                {
                    Toast.makeText(getActivity(),"Boar Died",Toast.LENGTH_LONG).show();
                }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("pigid",pigId);
                    Intent i = new Intent(getActivity(), WeightPerformanceActivity.class);
                    i.putExtras(bundle);
                    startActivity(i);
                }

            }
        });

        change_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the placeholder and a "Sold" status are refused here. A dead boar can still
                // have its status changed.
                if(pigIdValues.get(0).equals("No Boars"))
                {
                    Toast.makeText(getActivity(),"No Boars registered",Toast.LENGTH_LONG).show();
                }
                else if(bp_status.getText().equals("Sold"))
                {
                    Toast.makeText(getActivity(),"Boar was sold",Toast.LENGTH_LONG).show();

                }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("pigid",pigId);
                    Intent i = new Intent(getActivity(), ChangePigstatusActivity.class);
                    i.putExtras(bundle);
                    startActivity(i);
                }



            }
        });

        btn_more_birth_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty birth history is found through the label text "Sow: N/A", which both
                // birth-record branches set when no records come back.
                if(pigIdValues.get(0).equals("No Boars"))
                {
                    Toast.makeText(getActivity(),"No Boars registered",Toast.LENGTH_LONG).show();
                }
                else if(sowid.getText().toString().equals("Sow: N/A"))
                {
                    Toast.makeText(getActivity(),"No Birth records registered under this Boar",Toast.LENGTH_LONG).show();
                }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("pigid",pigId);
                    Intent i = new Intent(getActivity(), BowServiceDetailsActivity.class);
                    i.putExtras(bundle);
                    startActivity(i);
                }





            }
        });

        return myFragmentView;
    }

    /**
     * Builds a dialog from dialog_returnpig and points header, body, yes and no at its views. The
     * question names the boar using the id shown in bp_id.
     */
    public void deletePigDialog(){
// custom dialog
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_returnpig);

        header = (TextView) dialog.findViewById(R.id.heading);
        body = (TextView) dialog.findViewById(R.id.body);
        yes = (Button) dialog.findViewById(R.id.btn_yes);
        no = (Button) dialog.findViewById(R.id.btn_no);

        header.setText("Deleting Boar ");
        body.setText("Deleting this Boar will erase all related records,Are you sure you want to delete Boar "+bp_id.getText().toString());

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After deleting, each list is cleared and then replaced by a fresh query.
                // Clearing empties the old list objects that BigValues held. The fields then point
                // to the new lists, which BigValues now holds as well.
                deletePigRecord();
                dialog.dismiss();
                pigIdValues.clear();
                pigBreeds.clear();
                pigDates.clear();
                pigColors.clear();
                pigStatus.clear();
                pigAges.clear();
                Id.clear();

                BigValues = datasource.getPigIds(sex_male);
                pigIdValues = BigValues.get(0);
                pigBreeds = BigValues.get(1);
                pigColors = BigValues.get(2);
                pigAges = BigValues.get(3);
                pigDates = BigValues.get(4);
                pigStatus = BigValues.get(5);
                Id = BigValues.get(6);

                // As in onCreateView, an empty result gets the placeholder row, so the new adapter
                // still has one item. Here the note is shown and the panel hidden right away.
                if (pigIdValues.size() == 0)
                {

                    note.setVisibility(View.VISIBLE);
                    main_panel.setVisibility(View.INVISIBLE);
                    pigIdValues.add(new String("No Boars"));
                    pigBreeds.add(new String("N/A"));
                    pigColors.add(new String("N/A"));
                    pigAges.add(new String("N/A"));
                    pigDates.add(new String("N/A"));
                    pigStatus.add(new String("N/A"));
                    Id.add(new String("0"));
                }

                // The new adapter wraps the freshly loaded pigIdValues, so the spinner lists only
                // the boars that remain.
                ArrayAdapter adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,pigIdValues);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                boar_spinner.setAdapter(adapter);
            }
        });

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void deletePigRecord()
    {

        // The column set of the breed_records table is passed along with the row id to delete.
        String[] allcolumns = datasource.breedColumns;
        // columnId is the row id from list 6 of the selected position. When the placeholder is
        // selected it is "0".
        datasource.deletePigRecord("breed_records",allcolumns,columnId);

        Toast.makeText(getActivity(),"Boar "+bp_id.getText().toString() + " Deleted",Toast.LENGTH_SHORT).show();
    }

    /**
     * Builds one recordsItem per entry in the static weightDate, titled with that date, in the
     * same order as the weight records.
     */
    public static List<recordsItem> getData() {
        List<recordsItem> data = new ArrayList<>();

        for (int i = 0; i < weightDate.size(); i++) {
            recordsItem current = new recordsItem();
            current.setTitle(weightDate.get(i));
            data.add(current);
        }

        return data;
    }

    @Override
    public void onPause() {
        // The data source is closed on every pause, and onResume opens it again before any query.
        super.onPause();

        datasource.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also closed on destroy, after the close in onPause.
        datasource.close();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reopened because onPause closed it. onResume also runs after onCreateView the first time
        // the fragment is shown.
        datasource.open();
        // Fresh boar lists, in the same seven-list order as BigValues.
        ArrayList<ArrayList<String>> boars = datasource.getPigIds(sex_male);
        // The boar lists are refilled in place; rebinding the spinner selects the same boar again.
        if (boars.get(0).size() != 0) {
            // Each fresh list is copied into the matching existing list object, so pigIdValues and
            // the other fields see the new data without being reassigned. If the fresh query is
            // empty this block is skipped, and the old lists, including any placeholder, stay.
            for (int i = 0; i < boars.size(); i++) { BigValues.get(i).clear(); BigValues.get(i).addAll(boars.get(i)); }
            ArrayAdapter adapter = new ArrayAdapter(getActivity(),android.R.layout.simple_spinner_item,pigIdValues);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            boar_spinner.setAdapter(adapter);
            // This reselects the current boar at its new position. Example: if pigId "B2" now sits
            // at index 1, position 1 is selected. If it is gone, indexOf returns -1 and Math.max
            // gives position 0.
            boar_spinner.setSelection(Math.max(0, pigIdValues.indexOf(pigId)));
        }

        // The status is read again for the current pig so that a change made in
        // ChangePigstatusActivity shows up. Only the first returned status is used.
        BoarStatus = datasource.getPigStatus(pigId);

        if(BoarStatus.get(0).size() != 0) {
            StatusVal = BoarStatus.get(0);
            String pigStatus = StatusVal.get(0);

            bp_status.setText(pigStatus);

            if(bp_status.getText().toString().equalsIgnoreCase("New"))
            {
                bp_status.setText("Available");
            }
        }

        /** Weight records refresh **/
        DateWeights = datasource.getWeightRecords(pigId);
        // Labels are updated only when weight records exist; otherwise they keep their current
        // text. The weight list itself is not rebuilt here.
        if(DateWeights.get(0).size() != 0) {

            weightDate = DateWeights.get(0);
            weightVal = DateWeights.get(1);
            String pigWeightDate = weightDate.get(0);
            String pigWeightVal = weightVal.get(0) +" kg";
            bp_weight_date.setText(""+pigWeightDate);
            bp_weight_val.setText(""+pigWeightVal);
        }
        /** end **/
        BirthRecordsDBSQLiteHelper db = new BirthRecordsDBSQLiteHelper(getActivity());
        // This repeats the listener's birth-record display, so a record added elsewhere shows once
        // the fragment resumes.
        myrecords = db.getBowBirthRecords(pigId);
        db.close();
        if(myrecords.size()==0)
        {
            sowid.setText("Sow: N/A");
            birthdate.setText("Birth Date: N/A");
            piglet.setText("Total Piglets: N/A");
            livebirth.setText("Live Birth: N/A");
        }
        else
        {
            SRecord item = myrecords.get(0);
            RecordId = item.getId();
            sowid.setText("Sow: "+item.getSid());
            birthdate.setText("Birth Date: "+item.getDate());
            piglet.setText("Total Piglets: "+item.getPiglets());
            livebirth.setText("Live Birth: "+item.getLive_piglets());
        }
    }
}
