/*
 * Shows a performance summary for one litter picked from a spinner: birth data, age, latest
 * weight, and sold, dead, current, weaned and injected piglet counts, read through several SQLite
 * helpers. The same refresh runs when a litter is selected and again in onResume. The refresh
 * stores its figures in fields, and the click handlers later read those fields to decide whether
 * an action is allowed and what to put in the bundle. The current count is live births minus the
 * sold and dead figures shown on screen. Buttons open record activities for the litter or delete
 * it after confirmation.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.zenderia.apps4u.pigfarm.Activities.EditLitterBirthRecordsActivity;
import com.zenderia.apps4u.pigfarm.Activities.LitterDeathActivity;
import com.zenderia.apps4u.pigfarm.Activities.LitterIronInjectionActivity;
import com.zenderia.apps4u.pigfarm.Activities.LitterWeaningActivity;
import com.zenderia.apps4u.pigfarm.Activities.LitterWeightPerformanceActivity;
import com.zenderia.apps4u.pigfarm.Activities.PigSalesActivity;
import com.zenderia.apps4u.pigfarm.Activities.RegisterPigletsActivity;
import com.zenderia.apps4u.pigfarm.Databases.BatchTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.IncomeRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LRecord;
import com.zenderia.apps4u.pigfarm.Databases.LSRecord;
import com.zenderia.apps4u.pigfarm.Databases.LitterNameDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LitterPerformanceRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.TaskTB;
import com.zenderia.apps4u.pigfarm.Nortification.BatchTaskAlarmReceiver;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.classes.DaysConverter;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;

/**
 * The click handlers read these fields instead of querying again, so they always reflect whatever
 * the last refresh stored.
 */
public class LitterPerformanceFragment extends Fragment {

    FloatingActionButton btn_weight_performance,btn_edit,btn_death, btn_weaned,btn_injected,btn_delete;
    Button btn_sales,register;
    TextView litter_id,tvlittername,date_of_birth,ancestry,total_piglets,live_birth,
            current_piglets,sold_piglets,weight_val,weight_date,dead_piglets,weaned_piglets,
            weaningdate,injectedpiglets,injectiondate,header,body,age;
    /**
     * RecordLittername holds the litter-name row id as text. It stays an empty string when no name
     * row is found for the selected litter.
     */
    String litterId,RecordLittername;
    ScrollView main_panel;
    /**
     * columnId is the row id of the shown birth record and is used by both the edit activity and
     * the birth-record delete. It keeps its previous value when the selected litter has no birth
     * record.
     */
    String columnId,LitterName,litterIdName;
    public Button yes, no;
    LinearLayout note;
    RecyclerView recyclerView;
    DaysConverter daysConverter;
    String born_alive,total_born,birthdates;
    String pigltes_current,piglets_sold;
    String piglets_dead,piglets_weaned,ages;
    String litter_age;
    Spinner litter_spinner;
    /**
     * Text read back from the sold and dead views, so the current-count arithmetic uses exactly
     * what is displayed.
     */
    String sdisplayed_soldpiglets,sdisplayed_deadpiglets;
    /**
     * The two lists are parallel: arrayLitter holds the litter id for each spinner position and
     * arrayLitterName the label shown. Their positions must line up, because a selection indexes
     * arrayLitter with the spinner position.
     */
    ArrayList<String> arrayLitter= new ArrayList<>();;
    ArrayList<String> arrayLitterName= new ArrayList<>();;
    /**
     * total_weaned and total_injected are reset to 0 before each summing pass; totalpiglets is
     * only overwritten when death data exists.
     */
    int totalpiglets=0,total_weaned=0,total_injected=0;
    /**
     * currentpigltes and bornalive are compared by the edit button, and currentpigltes and
     * weanedpiglets gate the register button.
     */
    int bornalive,totalborn,currentpigltes,deadpiglets,soldpiglets,
            displayed_soldpiglets,displayed_deadpiglets,weanedpiglets;
    Fragment fragment;
    String LitterNo;
    /**
     * These lists are static, so every instance of the fragment shares them and each refresh
     * replaces them.
     */
    private static ArrayList<ArrayList<String>> bigdeatharray;
    private static ArrayList<String> lid;
    private static ArrayList<String> dpiglet ;
    private static ArrayList<String> cause ;
    private static ArrayList<String> date ;
    private static ArrayList<String> value_total;
    private static ArrayList<String> piglet;

    private static  ArrayList<ArrayList<String>>bigarray;
    private static ArrayList<String>id;
    private static ArrayList<String>amounts;

    /**
     * Android recreates fragments through this public no-argument constructor, for example after a
     * configuration change.
     */
    public LitterPerformanceFragment() {
        // Required empty public constructor
    }

    /**
     * Binds the views, fills the spinner and attaches every listener. The per-litter figures are
     * filled later, by the selection callback and by onResume.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_litter_performance_records, container, false);


        btn_weight_performance= (FloatingActionButton)view.findViewById(R.id.lp_btn_new_weight_performance);
        btn_death= (FloatingActionButton)view.findViewById(R.id.btn_new_death_record);
        btn_sales= (Button)view.findViewById(R.id.btn_new_sale_record);
        btn_weaned= (FloatingActionButton)view.findViewById(R.id.btn_new_weaning_record);
        btn_injected= (FloatingActionButton) view.findViewById(R.id.btn_new_ironinjection_record);
        btn_edit= (FloatingActionButton) view.findViewById(R.id.litter_edit);
        btn_delete= (FloatingActionButton) view.findViewById(R.id.litter_delete);

        litter_id= (TextView)view.findViewById(R.id.lp_litter_id);
        tvlittername= (TextView)view.findViewById(R.id.lp_litter_idname);
        age= (TextView)view.findViewById(R.id.lp_age);
        date_of_birth= (TextView)view.findViewById(R.id.lp_dob);
        ancestry= (TextView)view.findViewById(R.id.lp_anc);
        total_piglets= (TextView)view.findViewById(R.id.lp_total);
        live_birth= (TextView)view.findViewById(R.id.lp_live);
        current_piglets= (TextView)view.findViewById(R.id.lp_current_piglets);
        note= (LinearLayout)view.findViewById(R.id.note);
        sold_piglets= (TextView)view.findViewById(R.id.lp_total_sold);
        weight_val= (TextView)view.findViewById(R.id.lp_weight_val);
        weight_date= (TextView)view.findViewById(R.id.lp_weight_date);
        dead_piglets= (TextView)view.findViewById(R.id.lp_total_dead);
        weaned_piglets= (TextView)view.findViewById(R.id.lp_total_weaned);
        weaningdate= (TextView)view.findViewById(R.id.lp_weaning_date);
        injectedpiglets= (TextView)view.findViewById(R.id.lp_total_injected);
        injectiondate= (TextView)view.findViewById(R.id.lp_injection_date);
        main_panel= (ScrollView)view.findViewById(R.id.main_panel);
        register= (Button)view.findViewById(R.id.btn_register_piglets);
        recyclerView = (RecyclerView)view.findViewById(R.id.weight_list);
        daysConverter = new DaysConverter();
        // deletePigDialog later reassigns yes, no, header and body to the dialog's own views.
        yes = (Button) view.findViewById(R.id.btn_yes) ;
        no = (Button) view.findViewById(R.id.btn_no) ;
        header = (TextView)view.findViewById(R.id.heading);
        body = (TextView)view.findViewById(R.id.body);

        litter_spinner= (Spinner)view.findViewById(R.id.litter_spinner);
        // The adapter must be filled after note and main_panel are bound, because an empty litter
        // table makes populateSpinnerAdapter toggle them.
        populateSpinnerAdapter();
        // Each selection reruns the whole refresh for the chosen litter. onResume repeats the same
        // steps for LitterNo.
        litter_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // LitterNo remembers the current litter for onResume and the buttons. "No Litter"
                // is the placeholder that populateSpinnerAdapter adds when no litters exist.
                LitterNo = arrayLitter.get(position);
                if (LitterNo.equals("No Litter")) {
                    note.setVisibility(View.VISIBLE);
                    main_panel.setVisibility(View.GONE);
                } else {

                    note.setVisibility(View.GONE);
                    main_panel.setVisibility(View.VISIBLE);
                }
                litter_id.setText(arrayLitter.get(position));
                litterId = litter_id.getText().toString();

                LitterNameDBSQLiteHelper ldb = new LitterNameDBSQLiteHelper(getActivity());
                List list = ldb.getLitterName(arrayLitter.get(position));
                ldb.close();
  /* Populating update and delete views */
                LitterName = "";
                RecordLittername = "";
                // list.get(0) throws when no name row exists. The empty catch then leaves
                // LitterName and RecordLittername as empty strings and keeps the earlier name text
                // and litterIdName.
                try {
                    LRecord m = (LRecord) list.get(0);
                    LitterName=m.getLitter_name();
                    RecordLittername=String.valueOf(m.getId());
                    if (LitterName.length() == 0) {
                        tvlittername.setText("");
                    } else {
                        tvlittername.setText(m.getLitter_name());
                    }

                    litterIdName=tvlittername.getText().toString();
                }catch (Exception e){}




                // Only the first birth record is used. When none exists, the empty branch leaves
                // the birth fields, columnId and bornalive at their previous values.
                BirthRecordsDBSQLiteHelper bdb = new BirthRecordsDBSQLiteHelper(getActivity());
                List litter_list = bdb.getLitterBirthRecords(arrayLitter.get(position));
                bdb.close();
                if(litter_list.size()==0){
                }else {
                    SRecord s = (SRecord) litter_list.get(0);
                    /* Populating update and delete views */
                    columnId=String.valueOf(s.getId());
                    date_of_birth.setText(s.getDate());
                    ancestry.setText("Boar: " + s.getBid() + ",Sow: " + s.getSid());
                    total_piglets.setText(s.getPiglets());
                    total_born=total_piglets.getText().toString();
                    // Integer.parseInt throws NumberFormatException if a stored count is not a
                    // plain integer, and nothing here catches it.
                    totalborn=Integer.parseInt(total_born);
                    live_birth.setText(s.getLive_piglets());
                    born_alive=live_birth.getText().toString();
                    bornalive=Integer.parseInt(born_alive);
                    birthdates= date_of_birth.getText().toString();
                    // Age is counted in days from the stored birth date. For example, a birth 21
                    // days ago sets litter_age to "21", and the register button passes that value
                    // on.
                    int Days= getAgeInDays(birthdates);
                    litter_age=String.valueOf(Days);
                    // Any conversion error is swallowed, so the age view keeps its previous text.
                    try {
                        String wks = daysConverter.DaysConverter(Days);
                        age.setText(wks);
                    }catch (Exception e){

                    }

                }


                // One helper instance serves the weight, death, weaning and injection reads, and
                // it is closed only after the last of them.
                LitterPerformanceRecordsDBSQLiteHelper wdb = new LitterPerformanceRecordsDBSQLiteHelper(getActivity());
                List weight_list = wdb.getAllLitterWeights(arrayLitter.get(position));
                // Only the first weight record is shown. An empty weight_val later tells the edit
                // button that no weight has been recorded.
                if (weight_list.size() != 0) {
                    SRecord w = (SRecord) weight_list.get(0);
            /* Populate the weight panel */
                    weight_val.setText(w.getAverage_weight() + " kg");
                    weight_date.setText(w.getDate());
                } else {
                       /* no weight recorded yet */
                    weight_val.setText("");
                    weight_date.setText("Average weight not yet entered");
                }

                // The sold count is the sum of getNumber over all income records for the litter.
                // For example, records of 3 and 2 give 5, and no records gives 0.
                IncomeRecordsDBSQLiteHelper idb = new IncomeRecordsDBSQLiteHelper(getActivity());
                List income_list = idb.getLitterincomeRecords(arrayLitter.get(position));
                int value = 0;
                for (Iterator i = income_list.iterator();
                i.hasNext(); ) {
                    SRecord incomes = (SRecord) i.next();
                    value= value + Integer.parseInt(incomes.getNumber());
                }

                sold_piglets.setText("" + value);
                piglets_sold = sold_piglets.getText().toString();
                soldpiglets= Integer.parseInt(piglets_sold);


                // getDeathResults returns a list of lists. The dead count is the last entry of the
                // fifth list. The five get calls run before the size check, so they assume at
                // least five lists come back.
                bigdeatharray = wdb.getDeathResults("deathrecords_tb", wdb.deathColumns, arrayLitter.get(position));
                lid = bigdeatharray.get(0);
                dpiglet = bigdeatharray.get(1);
                cause = bigdeatharray.get(2);
                date = bigdeatharray.get(3);
                value_total = bigdeatharray.get(4);
                if(bigdeatharray.size()!=0) {
                    // With no entries, the view shows 0 but deadpiglets keeps its former value.
                    // The current count below reads the view, not deadpiglets.
                    if(value_total.size()!=0) {
                        totalpiglets = Integer.parseInt(value_total.get(value_total.size() - 1));
                        dead_piglets.setText("" + totalpiglets);
                        piglets_dead = dead_piglets.getText().toString();
                        deadpiglets = Integer.parseInt(piglets_dead);
                    }else{
                        dead_piglets.setText("0");
                    }
                }

                // Counts are parsed back from the displayed text. For example, 10 born alive, 3
                // sold and 2 dead gives 5 current. Nothing caps sold plus dead, so the result can
                // be negative.
                sdisplayed_soldpiglets = sold_piglets.getText().toString();
                displayed_soldpiglets = Integer.parseInt(sdisplayed_soldpiglets);
                sdisplayed_deadpiglets=dead_piglets.getText().toString();
                displayed_deadpiglets= Integer.parseInt(sdisplayed_deadpiglets);
                currentpigltes=bornalive- (displayed_soldpiglets + displayed_deadpiglets);
                pigltes_current=String.valueOf(currentpigltes);
                current_piglets.setText(pigltes_current);

                // Weaned piglets are summed over all weaning records. weaningdate ends up showing
                // the date of the last record in list order.
                List weaning_list = wdb.getAllLitterWeaningrecords(arrayLitter.get(position));
                total_weaned=0;
                if(weaning_list.size()!=0) {
                    for (Iterator w = weaning_list.iterator();
                    w.hasNext(); ) {
                        LRecord weaning = (LRecord) w.next();
                        weaningdate.setText(weaning.getWeaned_date());
                        total_weaned=total_weaned+Integer.parseInt(weaning.getWeaned_piglets());
                    }
                    weaned_piglets.setText("" + total_weaned);

                    if (weaned_piglets.getText().length() != 0) {
                        piglets_weaned = weaned_piglets.getText().toString();
                        weanedpiglets = Integer.parseInt(piglets_weaned);
                    }else{
                        weaned_piglets.setText("0");
                    }
                }else{
                //mark weaned piglets 0
                    weaned_piglets.setText("0");
                    // With no weaning records, weanedpiglets is forced to 0, which makes the
                    // register button refuse.
                    piglets_weaned = weaned_piglets.getText().toString();
                    weanedpiglets = Integer.parseInt(piglets_weaned);
                    weaningdate.setText("N/A");
                }

                // Injections follow the same pattern: the sum of injected piglets and the date of
                // the last record, or 0 and N/A when there are none.
                List injected_list = wdb.getAllLitterInjectionrecords(arrayLitter.get(position));
                total_injected=0;
                if(injected_list.size()!=0) {
                    for (Iterator w = injected_list.iterator();
                    w.hasNext(); ) {
                        LSRecord injection = (LSRecord) w.next();
                        injectiondate.setText(injection.getInjection_date());
                        total_injected=total_injected+Integer.parseInt(injection.getInjected_piglets());
                    }
                    injectedpiglets.setText("" + total_injected);
                }else{
                    injectedpiglets.setText("0");
                    injectiondate.setText("N/A");
                }

                wdb.close();


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Registering needs a real litter, a non-zero current count and at least one weaned
        // piglet, checked in that order. The bundle carries the age, ids, birth date, and current
        // and weaned counts, all as strings.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LitterNo.equals("No Litter")) {
                    Toast.makeText(getActivity(),"No Litter registered",Toast.LENGTH_LONG).show();
                } else {

                    if(currentpigltes==0){
                        Toast.makeText(getActivity(),"No piglets in this Litter",Toast.LENGTH_LONG).show();

                    }else {
                        if (weanedpiglets > 0) {
                            Bundle b = new Bundle();
                            b.putString("litter_age", litter_age);
                            b.putString("litterId", litterId);
                            b.putString("litteridname", litterIdName);
                            b.putString("birthdates", birthdates);
                            b.putString("current_piglets", pigltes_current);
                            b.putString("weaned_piglets", "" + total_weaned);
                            Intent r = new Intent(getActivity(), RegisterPigletsActivity.class);
                            r.putExtras(b);
                            startActivity(r);
                        } else {
                            Toast.makeText(getActivity(), "No piglets weaned yet", Toast.LENGTH_LONG).show();
                        }

                    }
                }

            }
        });

        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion only happens from the dialog's yes button, never directly from this
                // click.
                deletePigDialog();
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle b= new Bundle();
                if (LitterNo.equals("No Litter")) {
                    Toast.makeText(getActivity(),"No Litter registered",Toast.LENGTH_LONG).show();
                } else {
                    // Birth data can be edited only while the litter is untouched. That means no
                    // weight is shown, the current count is not below live births (so no sales or
                    // deaths), and there are no weaning or injection totals.
                    if(weight_val.getText().length()==0&&currentpigltes>=bornalive&&total_weaned<=0&&total_injected<=0) {
                        b.putString("RecordId", columnId);
                        b.putString("litterId", litterId);
                        b.putString("litteridname", tvlittername.getText().toString());
                        b.putString("total_piglets", total_piglets.getText().toString());
                        b.putString("live_piglets", live_birth.getText().toString());
                        b.putString("birthdate", date_of_birth.getText().toString());
                        Intent w = new Intent(getActivity(), EditLitterBirthRecordsActivity.class);
                        w.putExtras(b);
                        startActivity(w);
                    }else{
                        Toast.makeText(getActivity(),"Can't Edit,Changes have already been made on this Litter",Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // The record buttons share one pattern. They refuse the placeholder litter; otherwise they
        // start their activity with litterid, litteridname and livepiglets, the current count from
        // the last refresh.
        btn_weight_performance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LitterNo.equals("No Litter")) {
                    Toast.makeText(getActivity(),"No Litter registered",Toast.LENGTH_LONG).show();
                } else {
                    Bundle b= new Bundle();
                    b.putString("litterid",litterId);
                    b.putString("litteridname",litterIdName);
                    b.putString("livepiglets",pigltes_current);
                    Intent w = new Intent(getActivity(), LitterWeightPerformanceActivity.class);
                    w.putExtras(b);
                    startActivity(w);
                }
            }
        });

        btn_death.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LitterNo.equals("No Litter")) {
                    Toast.makeText(getActivity(),"No Litter registred",Toast.LENGTH_LONG).show();
                } else {
                    Bundle b= new Bundle();
                    b.putString("litterid",litterId);
                    b.putString("litteridname",litterIdName);
                    b.putString("livepiglets",pigltes_current);
                    Intent w = new Intent(getActivity(), LitterDeathActivity.class);
                    w.putExtras(b);
                    startActivity(w);
                }
            }
        });
        btn_sales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LitterNo.equals("No Litter")) {
                    Toast.makeText(getActivity(),"No Litter registred",Toast.LENGTH_LONG).show();
                } else {
                    Bundle b= new Bundle();
                    b.putString("litterid",litterId);
                    b.putString("litteridname",litterIdName);
                    b.putString("livepiglets",pigltes_current);
                    // Of the launches in this fragment, only the sales one adds an income type to
                    // the bundle.
                    b.putString("incomeType","Piglet Sales");
                    Intent w = new Intent(getActivity(), PigSalesActivity.class);
                    w.putExtras(b);
                    startActivity(w);
                }
            }
        });


        btn_weaned.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LitterNo.equals("No Litter")) {
                    Toast.makeText(getActivity(),"No piglets registered",Toast.LENGTH_LONG).show();
                } else {
                    Bundle b= new Bundle();
                    b.putString("litterid",litterId);
                    b.putString("litteridname",litterIdName);
                    b.putString("livepiglets",pigltes_current);
                    Intent w = new Intent(getActivity(), LitterWeaningActivity.class);
                    w.putExtras(b);
                    startActivity(w);
                }
            }
        });

        btn_injected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (LitterNo.equals("No Litter")) {
                    Toast.makeText(getActivity(),"No Litter registered",Toast.LENGTH_LONG).show();
                } else {
                    Bundle b= new Bundle();
                    b.putString("litterid",litterId);
                    b.putString("litteridname",litterIdName);
                    b.putString("livepiglets",pigltes_current);
                    Intent w = new Intent(getActivity(), LitterIronInjectionActivity.class);
                    w.putExtras(b);
                    startActivity(w);
                }
            }
        });

        return view;
    }

    /**
     * Rebuilds both spinner lists from every litter-name record. For example, litter "L1" named
     * "Red" gives the id "L1" and the label "L1  Red". Clearing the lists first stops repeated
     * calls from onResume from duplicating entries.
     */
    public void populateSpinnerAdapter(){
        LitterNameDBSQLiteHelper ldb = new LitterNameDBSQLiteHelper(getActivity());
        List list = ldb.getAllLitterNames();
        ldb.close();

        arrayLitterName.clear();
        arrayLitter.clear();

        for (Iterator i = list.iterator();
             i.hasNext(); ) {
            LRecord m = (LRecord) i.next();
            String litter_item = new String(m.getLitter());
            litter_item=litter_item+"  "+new String(m.getLitter_name());
            arrayLitterName.add(new String(litter_item));
            arrayLitter.add(new String(m.getLitter()));
        }
        // An empty table leaves the single placeholder in both lists and swaps the summary panel
        // for the note.
        if(arrayLitter.size()==0){
            arrayLitter.add(new String("No Litter"));
            arrayLitterName.add(new String("No Litter"));
            note.setVisibility(View.VISIBLE);
            main_panel.setVisibility(View.GONE);
        }

        // The adapter displays arrayLitterName, while the selection listener reads arrayLitter at
        // the same position.
        ArrayAdapter<String> lAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayLitterName);
        lAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        litter_spinner.setAdapter(lAdapter);
    }

    /**
     * Parses the birth date with the Date(String) constructor, then counts whole days up to now
     * with Joda's Days.daysBetween. A date 30 days ago returns 30, and any future date returns -1
     * instead of a negative count. An unparsable string makes Date throw IllegalArgumentException.
     */
    public int getAgeInDays(String startdate){
        DateTime currentDate = new DateTime();
        Date birthDate = new Date(startdate);
        DateTime sdate = new DateTime(birthDate);

        Days d = Days.daysBetween(sdate, currentDate);
        int days = d.getDays();

        if(days<0){
            days=-1;}


        return days;
    }

    /**
     * Shows a confirmation dialog: yes deletes the litter's name row, birth record, batch tasks
     * and alarm, then rebuilds the spinner; no only closes it. Afterwards header, body, yes and no
     * point at the dialog's views, not the fragment layout.
     */
    public void deletePigDialog(){
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_returnpig);
        header = (TextView)dialog.findViewById(R.id.heading);
        body = (TextView)dialog.findViewById(R.id.body);
        yes = (Button) dialog.findViewById(R.id.btn_yes) ;
        no = (Button) dialog.findViewById(R.id.btn_no) ;
        header.setText("Deleting Litter ");
        body.setText("Deleting this Litter will erase all related records,Are you sure you want to delete Litter "+ litter_id.getText().toString());



        // The name row is deleted by RecordLittername and the birth row by columnId, both set by
        // the last refresh. The task and alarm deletions use the litter id text, read before the
        // spinner is rebuilt.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Delete from LitterName Table
                deleteLitterNamerecords();
                //Delete from Birth Records
                deleteLitterRecord();

                //delete the litter's tasks

                BatchTaskReflectionDBSQLiteHelper tdb=new BatchTaskReflectionDBSQLiteHelper(getActivity());
                // Tasks are matched through an entry set to the litter id.
                TaskTB t=new TaskTB();
                t.setEntry(litter_id.getText().toString());
                tdb.deleteLitterTask(t);

                //Delete the alarm
                BatchTaskAlarmReceiver br= new BatchTaskAlarmReceiver();
                br.cancelAlarmForEntry(getActivity(),litter_id.getText().toString());

                dialog.dismiss();
                // The rebuild takes litter numbers from birth records, not from the name table. It
                // fills arrayLitter only, so these labels are bare ids and arrayLitterName keeps
                // its old contents.
                arrayLitter.clear();
                BirthRecordsDBSQLiteHelper bdb = new BirthRecordsDBSQLiteHelper(getActivity());
                List litter_list = bdb.getAllLitterNos();
                bdb.close();
  /* Populate the adapter */
                for (Iterator i = litter_list.iterator();
                     i.hasNext(); ) {
                    SRecord l = (SRecord) i.next();
                    arrayLitter.add(new String(l.getLitter()));
                }

                // No birth records left means the spinner shows only the placeholder, and the note
                // replaces the summary panel.
                if(arrayLitter.size()==0) {
                    arrayLitter.add(new String("No Litter"));
                    note.setVisibility(View.VISIBLE);
                    main_panel.setVisibility(View.GONE);

                }else{
                    note.setVisibility(View.GONE);
                    main_panel.setVisibility(View.VISIBLE);
                    ArrayAdapter<String> lAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayLitter);
                    lAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    litter_spinner.setAdapter(lAdapter);
                }

                // This adapter is set in both branches, so the placeholder list also reaches the
                // spinner when the list is empty.
                ArrayAdapter<String> lAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, arrayLitter);
                lAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                litter_spinner.setAdapter(lAdapter);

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

    /**
     * Deletes the birth record with row id columnId, then confirms with a toast naming the litter
     * id.
     */
    private void deleteLitterRecord(){
        BirthRecordsDBSQLiteHelper bdb = new BirthRecordsDBSQLiteHelper(getActivity());
        bdb.deleteLitterRecords(columnId);
        Toast.makeText(getActivity(),"Litter: "+litter_id.getText().toString()+ " Deleted",Toast.LENGTH_SHORT).show();
    }

    /**
     * Deletes the litter-name row whose id is RecordLittername. Integer.parseInt throws
     * NumberFormatException when the last refresh found no name row and left the field empty.
     */
    public void deleteLitterNamerecords(){

        LitterNameDBSQLiteHelper ldb = new LitterNameDBSQLiteHelper(getActivity());
        LRecord lr= new LRecord();
        lr.setId(Integer.parseInt(RecordLittername));
        ldb.deleteLittername(lr);
        ldb.close();
    }

    /**
     * On returning from a launched activity, reloads the spinner and reruns the selection refresh
     * for LitterNo, so new weights, sales, deaths, weaning and injections appear without
     * reselecting. Unlike the listener, it does not toggle the note and panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        populateSpinnerAdapter();
        LitterNameDBSQLiteHelper ldb = new LitterNameDBSQLiteHelper(getActivity());
        List list = ldb.getLitterName(LitterNo);
        ldb.close();
        /* Populating update and delete views */
        LitterName = "";
        RecordLittername = "";
        // As in the selection refresh, a missing name row leaves LitterName and RecordLittername
        // empty through the swallowed exception.
        try {
            LRecord m = (LRecord) list.get(0);

            LitterName=m.getLitter_name();
            RecordLittername=String.valueOf(m.getId());
            if (LitterName.length()==0) {
                tvlittername.setText("");
            }else{
                tvlittername.setText(m.getLitter_name());
            }

            litterIdName=tvlittername.getText().toString();
        }catch (Exception e){}





        BirthRecordsDBSQLiteHelper bdb = new BirthRecordsDBSQLiteHelper(getActivity());
        List litter_list = bdb.getLitterBirthRecords(LitterNo);
        bdb.close();
        // No birth record keeps the previous birth fields, bornalive and columnId unchanged.
        if(litter_list.size()==0){
        }else {
            SRecord s = (SRecord) litter_list.get(0);
    /* Populating update and delete views */
            columnId=String.valueOf(s.getId());
            date_of_birth.setText(s.getDate());
            ancestry.setText("Boar: " + s.getBid() + ",Sow: " + s.getSid());
            total_piglets.setText(s.getPiglets());
            total_born=total_piglets.getText().toString();
            totalborn=Integer.parseInt(total_born);
            live_birth.setText(s.getLive_piglets());
            born_alive=live_birth.getText().toString();
            bornalive=Integer.parseInt(born_alive);
            birthdates= date_of_birth.getText().toString();
            int Days= getAgeInDays(birthdates);
            litter_age=String.valueOf(Days);
            try {
                String wks = daysConverter.DaysConverter(Days);
                age.setText(wks);
            }catch (Exception e){

            }

        }


        LitterPerformanceRecordsDBSQLiteHelper wdb = new LitterPerformanceRecordsDBSQLiteHelper(getActivity());
        List weight_list = wdb.getAllLitterWeights(LitterNo);
        if (weight_list.size() != 0) {
            SRecord w = (SRecord) weight_list.get(0);
            /* Populate the weight panel */
            weight_val.setText(w.getAverage_weight() + " kg");
            weight_date.setText(w.getDate());
        } else {
            /* no weight recorded yet */
            weight_val.setText("");
            weight_date.setText("Average weight not yet entered");
        }

        // The sold count is summed again from all income records, so a sale recorded in the sales
        // activity shows up here.
        IncomeRecordsDBSQLiteHelper idb = new IncomeRecordsDBSQLiteHelper(getActivity());
        List income_list = idb.getLitterincomeRecords(LitterNo);
        int value = 0;
        for (Iterator i = income_list.iterator();
             i.hasNext(); ) {
            SRecord incomes = (SRecord) i.next();
            value= value + Integer.parseInt(incomes.getNumber());
        }

        sold_piglets.setText("" + value);
        piglets_sold = sold_piglets.getText().toString();
        soldpiglets= Integer.parseInt(piglets_sold);


        bigdeatharray = wdb.getDeathResults("deathrecords_tb", wdb.deathColumns, LitterNo);
        lid = bigdeatharray.get(0);
        dpiglet = bigdeatharray.get(1);
        cause = bigdeatharray.get(2);
        date = bigdeatharray.get(3);
        value_total = bigdeatharray.get(4);
        if(bigdeatharray.size()!=0) {
            if(value_total.size()!=0) {
                totalpiglets = Integer.parseInt(value_total.get(value_total.size() - 1));
                dead_piglets.setText("" + totalpiglets);
                piglets_dead = dead_piglets.getText().toString();
                deadpiglets = Integer.parseInt(piglets_dead);
            }else{
                dead_piglets.setText("0");
            }
        }

        sdisplayed_soldpiglets = sold_piglets.getText().toString();
        displayed_soldpiglets = Integer.parseInt(sdisplayed_soldpiglets);
        sdisplayed_deadpiglets=dead_piglets.getText().toString();
        displayed_deadpiglets= Integer.parseInt(sdisplayed_deadpiglets);
        // For example, 8 born alive, 1 sold and 0 dead gives a current count of 7, which the
        // buttons then pass as livepiglets.
        currentpigltes=bornalive- (displayed_soldpiglets + displayed_deadpiglets);
        pigltes_current=String.valueOf(currentpigltes);
        current_piglets.setText(pigltes_current);

        List weaning_list = wdb.getAllLitterWeaningrecords(LitterNo);
        // Resetting before the sum keeps repeated resumes from adding onto earlier weaning totals.
        total_weaned=0;
        if(weaning_list.size()!=0) {
            for (Iterator w = weaning_list.iterator();
                 w.hasNext(); ) {
                LRecord weaning = (LRecord) w.next();
                weaningdate.setText(weaning.getWeaned_date());
                total_weaned=total_weaned+Integer.parseInt(weaning.getWeaned_piglets());
            }
            weaned_piglets.setText("" + total_weaned);

            if (weaned_piglets.getText().length() != 0) {
                piglets_weaned = weaned_piglets.getText().toString();
                weanedpiglets = Integer.parseInt(piglets_weaned);
            }else{
                weaned_piglets.setText("0");
            }
        }else{
            //mark weaned piglets 0
            weaned_piglets.setText("0");
            piglets_weaned = weaned_piglets.getText().toString();
            weanedpiglets = Integer.parseInt(piglets_weaned);
            weaningdate.setText("N/A");
        }

        List injected_list = wdb.getAllLitterInjectionrecords(LitterNo);
        // The injection total is reset the same way, so each resume sums the records afresh.
        total_injected=0;
        if(injected_list.size()!=0) {
            for (Iterator w = injected_list.iterator();
                 w.hasNext(); ) {
                LSRecord injection = (LSRecord) w.next();
                injectiondate.setText(injection.getInjection_date());
                total_injected=total_injected+Integer.parseInt(injection.getInjected_piglets());
            }
            injectedpiglets.setText("" + total_injected);
        }else{
            injectedpiglets.setText("0");
            injectiondate.setText("N/A");
        }

    }
}
