/*
 * Shows one sow at a time, picked from a spinner of female pig IDs, with her breed, color, status,
 * computed age, latest weight, current servicing record, latest birth record and due-task timing,
 * and starts the activities that edit those records. Seven parallel lists loaded by getPigIds in
 * onCreate back the spinner, and each selection reads the entries at the same position from them
 * and queries the servicing, birth, weight and task stores. When no sows exist, a "No Sows"
 * placeholder fills the lists and a note replaces the main panel. Button handlers gate each action
 * on the displayed status, the current servicing status and whether any boars exist. onResume
 * refreshes everything from the datasource, which onPause closes.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

import com.zenderia.apps4u.pigfarm.Activities.AddBirthRecordActivity;
import com.zenderia.apps4u.pigfarm.Activities.BirthDetailsActivity;
import com.zenderia.apps4u.pigfarm.Activities.ChangePigstatusActivity;
import com.zenderia.apps4u.pigfarm.Activities.ConfirmConceptionActivity;
import com.zenderia.apps4u.pigfarm.Activities.NewEntryActivity;
import com.zenderia.apps4u.pigfarm.Activities.ServicingActivity;
import com.zenderia.apps4u.pigfarm.Activities.WeightPerformanceActivity;
import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.SowServicingDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Databases.TaskTB;
import com.zenderia.apps4u.pigfarm.Nortification.SowTaskAlarmReceiver;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;
import com.zenderia.apps4u.pigfarm.classes.DaysConverter;
import com.melnykov.fab.FloatingActionButton;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A {@link Fragment} subclass showing the performance records of a selected sow.
 */
public class SowPerformanceFragment extends Fragment {
    //Spinner
    Spinner sow_spinner;

    //TextViews
    TextView sp_id,sp_breed,sp_color,sp_age,sp_weight_date,sp_weight_val,sp_status,boarid,birthdate,piglet,livebirth,tvboarid,tvdate,tvstatus,returndate;
    /**
     * Database row id of the selected sow, taken from the Id list at the spinner position;
     * deletePigRecord uses it as the key.
     */
    String columnId;
    //Others
    private Sqldatasource datasource;
    private DaysConverter daysConverter;
    /**
     * Parallel lists, one entry per sow, indexed by spinner position: pigIdValues[i],
     * pigBreeds[i], pigAges[i] and the rest all describe the same sow. They are static, so every
     * instance of this fragment shares them. They are the same list objects as BigValues.get(0)
     * through get(6), which lets onResume refill them in place.
     */
    private static ArrayList<String>pigIdValues,pigBreeds,pigColors,pigAges,pigDates,pigStatus,weightDate,weightVal,Id;
    private static ArrayList<String>pigBIdValues;
    private static ArrayList<String>StatusVal;
    /**
     * BigValues and BigBValues hold the seven-list result of getPigIds for females and males; only
     * list 0 of BigBValues is read, to see whether any boar exists. DateWeights holds weight dates
     * in list 0 and values in list 1, and SowStatus holds statuses in list 0.
     */
    private static ArrayList<ArrayList<String>>BigValues,BigBValues,DateWeights,SowStatus;

    //Buttons
    Button change_status,new_sow,btn_more_birth_records;
    FloatingActionButton btn_birth_records,btn_delete,btn_weight_performance,btn_servicing;

    /**
     * Id of the current servicing record, passed on to the conception and birth record activities.
     */
    int RecordId;
    //Activity variables
    String sex_male,sex_female,pigId,boar_id,status,date;
    Fragment fragment;

    List<String> spinnerArray =  new ArrayList<String>();
    /**
     * Task descriptions gathered by getFollowupHealth; only its size is checked, to tell whether
     * the sow has any tasks.
     */
    ArrayList<String> title = new ArrayList<String>();
    LinearLayout linearLayout,note;
    ScrollView main_panel;
    /**
     * records holds the sow's servicing records and myrecords her birth records; in both, the
     * first entry is the one shown and the one the buttons check.
     */
    List<SRecord> records,myrecords;
    //Dialog
    public Button yes,no;
    TextView header,body;

    /**
     * The public no-argument constructor is the one Android uses to recreate the fragment. The two
     * strings are the sex values passed to getPigIds.
     */
    public SowPerformanceFragment(){
        this.sex_female="Female";
        this.sex_male="Male";
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The datasource is opened here and stays open until onPause; onResume opens it again,
        // because later queries in the spinner listener and the delete dialog use it.
        datasource=new Sqldatasource(getActivity());
        daysConverter=new DaysConverter();
        datasource.open();
        // Boars are loaded only so the birth and servicing buttons can refuse when list 0 is
        // empty.
        BigBValues=datasource.getPigIds(sex_male);
        Log.i("SIZE", "" + BigBValues.get(0).size());
        BigValues=datasource.getPigIds(sex_female);
        // The lists at indexes 0 to 6 of the result are, in order, IDs, breeds, colors, ages,
        // dates, statuses and database row ids.
        pigIdValues=BigValues.get(0);
        pigBreeds=BigValues.get(1);
        pigColors=BigValues.get(2);
        pigAges=BigValues.get(3);
        pigDates=BigValues.get(4);
        pigStatus=BigValues.get(5);
        Id=BigValues.get(6);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState){
        View view;
        view = inflater.inflate(R.layout.fragment_sow_perfomance_records, container, false);

        sp_id=(TextView)view.findViewById(R.id.sp_id);
        sp_breed=(TextView)view.findViewById(R.id.sp_breed);
        sp_color=(TextView)view.findViewById(R.id.sp_color);
        sp_age=(TextView)view.findViewById(R.id.sp_age);
        sp_weight_date=(TextView)view.findViewById(R.id.sp_weight_date);
        sp_weight_val=(TextView)view.findViewById(R.id.sp_weight_val);
        sp_status=(TextView)view.findViewById(R.id.sp_pigstatus);
        btn_delete=(FloatingActionButton)view.findViewById(R.id.sow_delete);
        boarid=(TextView)view.findViewById(R.id.tvboarid);
        birthdate=(TextView)view.findViewById(R.id.birth_date);
        piglet=(TextView)view.findViewById(R.id.total_piglets);
        livebirth=(TextView)view.findViewById(R.id.live_birth);
        tvboarid=(TextView)view.findViewById(R.id.boarid);
        tvdate=(TextView)view.findViewById(R.id.date);
        tvstatus=(TextView)view.findViewById(R.id.status);
        returndate=(TextView) view.findViewById(R.id.return_date);

        //change status
        change_status=(Button)view.findViewById(R.id.change_pigstatus);

        linearLayout=(LinearLayout)view.findViewById(R.id.llview);

        yes=(Button)view.findViewById(R.id.btn_yes);
        no=(Button)view.findViewById(R.id.btn_no);

        header=(TextView)view.findViewById(R.id.heading);
        body=(TextView)view.findViewById(R.id.body);

        main_panel=(ScrollView)view.findViewById(R.id.main_panel);
        note=(LinearLayout)view.findViewById(R.id.note);

        new_sow=(Button)view.findViewById(R.id.btn_new_sow);

        // The servicing panel acts as a button: tapping it opens conception confirmation for the
        // sow's current servicing record.
        linearLayout.setClickable(true);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle;
                Intent intent;
                // With no servicing record the tap does nothing. Sold and Dead, as shown in
                // sp_status, are checked first, and only a "Pending" record leads on; any other
                // status shows "Already confirmed".
                if(records.size()!=0) {
                    SRecord r = records.get(0);
                    if (sp_status.getText().equals("Sold")) {
                        Toast.makeText(getActivity(), "Sow was sold", Toast.LENGTH_LONG).show();
                    } else if (sp_status.getText().equals("Dead")) {
                        Toast.makeText(getActivity(), "Sow Died", Toast.LENGTH_LONG).show();

                    } else if (r.getStatus().equals("Pending")) {
                        bundle = new Bundle();
                        // The boar id and date are read back from the text views filled by the
                        // spinner listener, so they match the servicing record shown on screen.
                        bundle.putInt("RecordId", RecordId);
                        bundle.putString("sow_id", pigId);
                        bundle.putString("boar_id", tvboarid.getText().toString());
                        bundle.putString("date", tvdate.getText().toString());

                        //opening conception confirmation
                        intent = new Intent(getActivity(), ConfirmConceptionActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    } else {
                        Toast.makeText(getActivity(), "Already confirmed", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // With no sows, one placeholder row is appended to all seven lists so the spinner has an
        // entry and every position lookup finds a value. The "No Sows" ID is the marker the
        // handlers below test for, and its row id is "0".
        if(pigIdValues.size()==0)
        {
            note.setVisibility(View.VISIBLE);
            main_panel.setVisibility(View.INVISIBLE);
            pigIdValues.add(new String("No Sows"));
            pigBreeds.add(new String("N/A"));
            pigColors.add(new String("N/A"));
            pigAges.add(new String("N/A"));
            pigDates.add(new String("N/A"));
            pigStatus.add(new String("N/A"));
            Id.add(new String("0"));
        }
        // The adapter is backed directly by pigIdValues, so a spinner position is also an index
        // into every parallel list.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, pigIdValues);
        sow_spinner=(Spinner)view.findViewById(R.id.sow_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sow_spinner.setAdapter(adapter);

        btn_weight_performance=(FloatingActionButton)view.findViewById(R.id.btn_new_weight_performance);
        btn_birth_records=(FloatingActionButton)view.findViewById(R.id.btn_new_birth_record);
        btn_servicing=(FloatingActionButton)view.findViewById(R.id.btn_new_servicing_record);

        btn_more_birth_records=(Button)view.findViewById(R.id.btn_more_birth_records);

        new_sow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                //creating activity for new Entry
                intent=new Intent(getActivity(),NewEntryActivity.class);
                startActivity(intent);
            }
        });

        sow_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int age;
                // Selecting the placeholder hides the main panel again; the lookups below still
                // run, with "No Sows" as the pig id.
                if(pigIdValues.get(position).contentEquals("No Sows"))
                {
                    note.setVisibility(View.VISIBLE);
                    main_panel.setVisibility(View.INVISIBLE);
                }
                else
                {
                    note.setVisibility(View.GONE);
                    main_panel.setVisibility(View.VISIBLE);
                }

                // The position-matched entries are copied into columnId and pigId, which the
                // delete and button handlers read later.
                columnId=Id.get(position);
                pigId=pigIdValues.get(position);
                sp_id.setText(""+pigId);
                sp_breed.setText(pigBreeds.get(position));
                sp_color.setText(pigColors.get(position));
                String date=pigDates.get(position);
                sp_status.setText(pigStatus.get(position));
                // A stored status of "New" is displayed as "Available"; the button checks compare
                // against the displayed text.
                if (sp_status.getText().toString().equalsIgnoreCase("New")){
                    sp_status.setText("Available");
                }

                SowServicingDBSQLiteHelper sdb=new SowServicingDBSQLiteHelper(getActivity());
                // The first servicing record returned is treated as the current one: its status
                // decides what the panel, the birth record button and the servicing button allow.
                records=sdb.getSowService(pigId);
                sdb.close();
                if(records.size()==0){
                    tvboarid.setText("N/A");
                    tvdate.setText("N/A");
                    tvstatus.setText("N/A");
                }else{
                    SRecord r=records.get(0);
                    RecordId=r.getId();
                    tvboarid.setText(r.getBid());
                    tvdate.setText(r.getDate());
                    tvstatus.setText(r.getStatus());
                    // Only a pending servicing has follow-up task timing to show; otherwise the
                    // return date reads N/A.
                    if(r.getStatus().equals("Pending")){
                        //Get health services
                        getFollowupHealth();
                    }else{
                        returndate.setText("N/A");
                    }

                }
                BirthRecordsDBSQLiteHelper bdb=new BirthRecordsDBSQLiteHelper(getActivity());
                myrecords=bdb.getBirthRecords(pigId);
                bdb.close();
                // The "Boar: N/A" text set here is the marker btn_more_birth_records checks to
                // decide whether birth records exist.
                if(myrecords.size()==0){
                    boarid.setText("Boar: N/A");
                    birthdate.setText("Birth Date: N/A");
                    piglet.setText("Total Piglets: N/A");
                    livebirth.setText("Live Birth: N/A");
                }else{
                    SRecord r=myrecords.get(0);
                    boarid.setText("Boar: "+r.getBid());
                    birthdate.setText("Birth Date: "+r.getDate());
                    piglet.setText("Total Piglets: "+r.getPiglets());
                    livebirth.setText("Live Birth: "+r.getLive_piglets());
                }

                try {
                    // days stays null when dateDiff throws, and casting a null Long to long throws
                    // NullPointerException, which the next catch absorbs, leaving days_diff at 0.
                    // A non-numeric stored age likewise leaves age_val at 0.
                    Long days=null;
                    try{
                        days=daysConverter.dateDiff(date);
                    }catch(Exception e){}

                    int days_diff=0;
                    try{
                        days_diff=(int)(long) days;
                    }catch(Exception e){}

                    int age_val=0;
                    try{
                        age_val=Integer.parseInt(pigAges.get(position));
                    }catch(Exception e){}
                    // Age is the day count dateDiff returns for the sow's stored date plus her
                    // stored age. For example, if dateDiff gives 30 and the stored age is "60",
                    // age is 90, which DaysConverter turns into display text.
                    age=days_diff+age_val;
                    try {


                        // The age text is set before the weight lookup, so a sow with no weight
                        // records still shows her age. In that case the weight shows N/A, get(0)
                        // below throws, and the catch ends the step.
                        String s = daysConverter.DaysConverter(age);
                        sp_age.setText("" + s);

                        sp_weight_date.setText("N/A");
                        sp_weight_val.setText("N/A");
                        // The first entries of the date and value lists are taken as the latest
                        // weight; a kg unit is appended to the value.
                        DateWeights=datasource.getWeightRecords(pigId);
                        weightDate=DateWeights.get(0);
                        weightVal=DateWeights.get(1);
                        String pigWeightDate=weightDate.get(0);
                        String pigWeightVal=weightVal.get(0)+" kg";
                        sp_weight_date.setText(""+pigWeightDate);
                        sp_weight_val.setText(""+pigWeightVal);
                    }catch (Exception e){}
                }catch (Exception e){}
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePigDialog();
            }
        });

        change_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pigIdValues.get(0) is "No Sows" only when the list holds just the placeholder.
                // Only Sold blocks a status change here; a Dead sow can still be opened.
                if(pigIdValues.get(0).equals("No Sows"))
                {
                    Toast.makeText(getActivity(),"No Sows registered",Toast.LENGTH_LONG).show();
                }
                else
                {
                    if (sp_status.getText().equals("Sold")){
                        Toast.makeText(getActivity(),"Sow was sold",Toast.LENGTH_LONG).show();
                    }else{
                        Bundle bundle=new Bundle();
                        bundle.putString("pigid",pigId);

                        Intent intent;
                        //opening status change
                        intent=new Intent(getActivity(),ChangePigstatusActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        // Weight entries are blocked for the placeholder and for sows shown as Sold or Dead.
        btn_weight_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(pigIdValues.get(0).equals("No Sows"))
                {
                    Toast.makeText(getActivity(),"No Sows registered",Toast.LENGTH_LONG).show();
                }
                else
                {
                    if (sp_status.getText().equals("Sold")){
                        Toast.makeText(getActivity(),"Sow was sold",Toast.LENGTH_LONG).show();
                    }
                    else if (sp_status.getText().equals("Dead")){
                        Toast.makeText(getActivity(),"Sow Died",Toast.LENGTH_LONG).show();

                    }
                    else{
                        Bundle bundle=new Bundle();
                        bundle.putString("pigid",pigId);

                        Intent intent;
                        intent=new Intent(getActivity(),WeightPerformanceActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        btn_birth_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle;
                Intent intent;
                 // Checks run in order: placeholder, no boars, Sold, Dead, then the current
                 // servicing status. Only a "Yes" status, meaning confirmed conception, opens the
                 // birth record form; "Produced" and any other status give a toast, and with no
                 // servicing record the tap does nothing.
                 if(pigIdValues.get(0).equals("No Sows"))
                {
                    Toast.makeText(getActivity(),"No Sows registered",Toast.LENGTH_LONG).show();
                 }
                 else if(BigBValues.get(0).size()==0)
                {
                    Toast.makeText(getActivity(),"No Boars registered",Toast.LENGTH_LONG).show();
                }else if (sp_status.getText().equals("Sold")){
                    Toast.makeText(getActivity(),"Sow was sold",Toast.LENGTH_LONG).show();

                }else if (sp_status.getText().equals("Dead")){
                    Toast.makeText(getActivity(),"Sow Died",Toast.LENGTH_LONG).show();

                }else{
                     if (records.size()!=0) {
                         SRecord r = records.get(0);
                         if (r.getStatus().equals("Yes")) {
                             bundle = new Bundle();
                             bundle.putString("pigid", pigId);
                             // RecordId, boar id and date identify the servicing record the new
                             // birth is linked to.
                             bundle.putInt("RecordId", RecordId);
                             bundle.putString("boar_id", tvboarid.getText().toString());
                             bundle.putString("date", tvdate.getText().toString());
                             //opening new birth record
                             intent = new Intent(getActivity(), AddBirthRecordActivity.class);
                             intent.putExtras(bundle);
                             startActivity(intent);
                         } else {
                             if (r.getStatus().equals("Produced")) {
                                 Toast.makeText(getActivity(), "Sow has not yet conceived again", Toast.LENGTH_LONG).show();
                             }else{
                                 Toast.makeText(getActivity(), "Sow has not yet conceived", Toast.LENGTH_LONG).show();
                             }
                         }
                     }
                }
            }
        });
    btn_servicing.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle;
            Intent intent;
            // A new servicing is refused while the current record is "Pending", so confirmation
            // has to happen first. With no servicing record, or any other status, the servicing
            // form opens.
            if(pigIdValues.get(0).equals("No Sows"))
            {
                Toast.makeText(getActivity(),"No Sows registered",Toast.LENGTH_LONG).show();
            }
            else if (sp_status.getText().equals("Sold")){
                Toast.makeText(getActivity(),"Sow was sold",Toast.LENGTH_LONG).show();

            }else if (sp_status.getText().equals("Dead")){
                Toast.makeText(getActivity(),"Sow Died",Toast.LENGTH_LONG).show();

            }
            else if(BigBValues.get(0).size()==0)
            {
                Toast.makeText(getActivity(),"No Boars registered",Toast.LENGTH_LONG).show();
            }else{
                if(records.size()!=0) {
                    SRecord r = records.get(0);
                    if (r.getStatus().equals("Pending")) {
                        Toast.makeText(getActivity(),"Record Pending confirmation, Please confirm",Toast.LENGTH_LONG).show();
                    }else{
                        bundle = new Bundle();
                        bundle.putString("pigid", pigId);
                        //opening new servicing record
                        intent = new Intent(getActivity(), ServicingActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                else{
                    bundle = new Bundle();
                    bundle.putString("pigid", pigId);
                    //opening new servicing record
                    intent = new Intent(getActivity(), ServicingActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        }
    });

        // Opens the full birth history, but only if the spinner listener found at least one birth
        // record, as shown by the "Boar: N/A" marker.
        btn_more_birth_records.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle;
                Intent intent;
                if(pigIdValues.get(0).equals("No Sows"))
                {
                    Toast.makeText(getActivity(),"No Sows registered",Toast.LENGTH_LONG).show();
                }
                else if(boarid.getText().toString().equals("Boar: N/A")){
                    Toast.makeText(getActivity(),"No Birth records registered under this Sow",Toast.LENGTH_LONG).show();

                }
                else {
                    bundle = new Bundle();
                    bundle.putString("pigid", pigId);
                    //opening birth record details
                    intent = new Intent(getActivity(), BirthDetailsActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        return view;
    }
    /**
     * Builds a title-less confirmation dialog and reuses the yes, no, header and body fields for
     * its views. On "yes", the sow's breed record, servicing records, tasks and task alarms are
     * removed, all keyed by the displayed sow ID except the breed record, which uses columnId. The
     * female lists are then reloaded and the spinner rebound.
     */
    public void deletePigDialog()
    {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_returnpig);
        yes=(Button)dialog.findViewById(R.id.btn_yes);
        no=(Button)dialog.findViewById(R.id.btn_no);
        header=(TextView)dialog.findViewById(R.id.heading);
        body=(TextView)dialog.findViewById(R.id.body);

        header.setText("Deleting Sow ");
        body.setText("Deleting this Sow will erase all related records,Are you sure you want to delete Sow "+sp_id.getText().toString());
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both deletes read sp_id and columnId, which still describe the selected sow
                // because the lists are cleared only afterwards.
                deletePigRecord();
                deleteSowServicingRecord();
                //remove the sow's tasks and their alarms
                SowTaskReflectionDBSQLiteHelper db=new SowTaskReflectionDBSQLiteHelper(getActivity());
                TaskTB record=new TaskTB();
                record.setEntry(sp_id.getText().toString());
                db.deleteSowTask(record);
                SowTaskAlarmReceiver alarm=new SowTaskAlarmReceiver();
                alarm.cancelAlarmForEntry(getActivity(),sp_id.getText().toString());
                dialog.dismiss();
                // The lists are emptied before BigValues is replaced, and pigIdValues and the
                // others are then pointed at the new lists so they stay the same objects as
                // BigValues.get(0) to get(6).
                pigIdValues.clear();
                pigBreeds.clear();
                pigDates.clear();
                pigColors.clear();
                pigStatus.clear();
                pigAges.clear();
                Id.clear();

                BigValues=datasource.getPigIds(sex_female);
                pigIdValues=BigValues.get(0);
                pigBreeds=BigValues.get(1);
                pigColors=BigValues.get(2);
                pigAges=BigValues.get(3);
                pigDates=BigValues.get(4);
                pigStatus=BigValues.get(5);
                Id=BigValues.get(6);

                // An empty reload gets the same placeholder row as onCreateView, and the note
                // takes the place of the main panel.
                if (pigIdValues.size()==0){
                    pigIdValues.add(new String("No Sows"));
                    pigBreeds.add(new String("N/A"));
                    pigColors.add(new String("N/A"));
                    pigAges.add(new String("N/A"));
                    pigDates.add(new String("N/A"));
                    pigStatus.add(new String("N/A"));
                    Id.add(new String("0"));
                    note.setVisibility(View.VISIBLE);
                    main_panel.setVisibility(View.INVISIBLE);
                }else {
                    note.setVisibility(View.GONE);
                    main_panel.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, pigIdValues);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    sow_spinner.setAdapter(adapter);

                }
                // The spinner is bound to the reloaded list in both branches, so the placeholder
                // case also shows "No Sows".
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, pigIdValues);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sow_spinner.setAdapter(adapter);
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
    private void deletePigRecord(){

        // breedColumns comes from the datasource and is passed with the table name; the row is
        // picked by columnId, the selected sow's row id.
        String[] breed_Column=datasource.breedColumns;
        String databaseTable="breed_records";
        //delete the selected sow from the breed records
        datasource.deletePigRecord(databaseTable,breed_Column,columnId);

        Toast.makeText(getActivity(), "Sow "+sp_id.getText().toString()+" Deleted", Toast.LENGTH_SHORT).show();

    }
    private void deleteSowServicingRecord(){
        // Servicing records are matched by sow ID, taken from the displayed ID text, not by row
        // id.
        SRecord record=new SRecord();
        record.setSid(sp_id.getText().toString());

        SowServicingDBSQLiteHelper sdb=new SowServicingDBSQLiteHelper(getActivity());
        sdb.deleteSowservicingRecord(record);
        sdb.close();
    }

    /**
     * Shows the time to or since a task's due date for a sow whose servicing is still pending.
     * Each task overwrites the text, so the last task returned is the one that stays shown. With
     * no tasks, the text is N/A.
     */
    private void getFollowupHealth(){
        SowTaskReflectionDBSQLiteHelper db=new SowTaskReflectionDBSQLiteHelper(getActivity());
        List<TaskTB> tasks=db.getAllSowTasks(pigId);
        db.close();
        DaysConverter converter=new DaysConverter();
        Utils utils=new Utils();
        String dueDate;
        title.clear();
        for (TaskTB task : tasks) {
            title.add(new String(task.getDesc()));

            // The due date is stored as a millisecond timestamp string; it is formatted as a
            // default-locale date and then given to getDaysRemaining. A negative d is shown with
            // its sign dropped: d = -3 gives DaysConverter(3) plus " Ago", d = 0 gives "Today",
            // and d = 5 gives DaysConverter(5) plus " Remaining".
            dueDate = DateFormat.getDateInstance().format(Long.parseLong(task.getDueDate()));
            Log.i("Days",""+utils.getDaysRemaining(dueDate));

            int d=utils.getDaysRemaining(dueDate);
            if(d<0){
                returndate.setText(new String(converter.DaysConverter(d*-1)+" Ago"));
            }else if(d==0){
                returndate.setText(new String("Today"));
            }else{
                returndate.setText(new String(converter.DaysConverter(d) + " Remaining"));
            }
        }
        if(title.size()==0){
            returndate.setText("N/A");
        }
    }

    /**
     * Refreshes the sow and boar lists and status, weight, servicing and birth details on return
     * from the activities launched here, since those may have changed the records. The datasource
     * is reopened because onPause closes it.
     */
    @Override
    public void onResume() {
        super.onResume();
        datasource.open();
        BigBValues=datasource.getPigIds(sex_male);
        ArrayList<ArrayList<String>> sows=datasource.getPigIds(sex_female);
        // The lists are refilled in place; rebinding the spinner selects the same sow again.
        if(sows.get(0).size()!=0){
            // Each of the seven freshly read lists is copied into the matching BigValues list.
            // When the read returns no sows, the lists are left as they are, so a placeholder row
            // stays in place.
            for(int i=0;i<sows.size();i++){ BigValues.get(i).clear(); BigValues.get(i).addAll(sows.get(i)); }
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, pigIdValues);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            sow_spinner.setAdapter(adapter);
            // indexOf returns -1 when pigId is not in the refreshed list, for example after the
            // sow was removed elsewhere; Math.max turns that into position 0.
            sow_spinner.setSelection(Math.max(0, pigIdValues.indexOf(pigId)));
        }
        //Status
        SowStatus=datasource.getPigStatus(pigId);
        if(SowStatus.get(0).size()!=0) {
            StatusVal = SowStatus.get(0);
            String status = StatusVal.get(0);
            sp_status.setText(status);

            if (sp_status.getText().toString().equalsIgnoreCase("New")) {
                sp_status.setText("Available");
            }
        }

        //Weight Record
        DateWeights=datasource.getWeightRecords(pigId);
        // The weight text changes only when records exist; with none, the text set by the spinner
        // listener is kept.
        if(DateWeights.get(0).size()!=0){
            weightDate=DateWeights.get(0);
            weightVal=DateWeights.get(1);
            String pigWeightDate = weightDate.get(0);
            String pigWeightVal = weightVal.get(0)+" kg";
            sp_weight_date.setText("" + pigWeightDate);
            sp_weight_val.setText(""+pigWeightVal);
        }

        // Servicing and birth panels are rebuilt the same way as in the spinner listener, so a
        // confirmation, servicing or birth entry made in another activity shows up on return.
        SowServicingDBSQLiteHelper serviceDB=new SowServicingDBSQLiteHelper(getActivity());
        records=serviceDB.getSowService(pigId);
        serviceDB.close();
        if(records.size()==0){
            tvboarid.setText("N/A");
            tvdate.setText("N/A");
            tvstatus.setText("N/A");
        }else{
            SRecord r=records.get(0);
            RecordId=r.getId();
            tvboarid.setText(r.getBid());
            tvdate.setText(r.getDate());
            tvstatus.setText(r.getStatus());
            if(r.getStatus().equals("Pending")){
            //Get health services
                getFollowupHealth();
            }else{
                returndate.setText("N/A");
            }
        }
        BirthRecordsDBSQLiteHelper bdb=new BirthRecordsDBSQLiteHelper(getActivity());
        myrecords=bdb.getBirthRecords(pigId);
        bdb.close();
        if(myrecords.size()==0){
            boarid.setText("Boar: N/A");
            birthdate.setText("Birth Date: N/A");
            piglet.setText("Total Piglets: N/A");
            livebirth.setText("Live Birth: N/A");
        }else{
            SRecord r=myrecords.get(0);
            boarid.setText("Boar: "+r.getBid());
            birthdate.setText("Birth Date: "+r.getDate());
            piglet.setText("Total Piglets: "+r.getPiglets());
            livebirth.setText("Live Birth: "+r.getLive_piglets());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing here pairs with the open in onResume.
        datasource.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy closes the datasource as well.
        datasource.close();
    }
}
