/*
 * Shows a follow-up screen for one litter, chosen from a spinner placed in the activity's toolbar.
 * onCreateView fills the spinner with litter numbers from the birth records. Each selection reads
 * the litter's name, birth record, sales, deaths and a weight record through several SQLite
 * helpers, and keeps the live-piglet count in fields. getFollowupHealth and getFollowupFeeds read
 * those fields to build the Health and Feeding task lists, each with due-date labels in its own
 * RecyclerView. onResume rebuilds both lists, and onDestroy takes the spinner off the toolbar.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Adapters.FollowupListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.BatchTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.IncomeRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LRecord;
import com.zenderia.apps4u.pigfarm.Databases.LitterNameDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LitterPerformanceRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.TaskTB;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;
import com.zenderia.apps4u.pigfarm.classes.DaysConverter;
import com.zenderia.apps4u.pigfarm.classes.ToolBarSpinner;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The fields below are written by the spinner listener and read by the two list builders, so the
 * builders show whichever litter was selected last.
 */
public class FollowupLitterFragment extends Fragment{

    RecyclerView HealthRecyclerView;
    RecyclerView FeedRecyclerView;
    TextView batchTv;
    TextView tvlitteridname;
    TextView birth_date;
    TextView live_piglets;
    TextView av_weight;
    /**
     * Counts for the selected litter; currentpigltes is bornalive minus the sum of soldpiglets and
     * deadpiglets, and it is the value the list builders test against zero.
     */
    int bornalive;
    int soldpiglets;
    int deadpiglets;
    int currentpigltes;
    String currentPiglets;

    String LitterName;
    String LitterNo;

    ToolBarSpinner toolBarSpinner;
    /**
     * title/desc hold the Health list and title1/desc2 the Feeding list as parallel lists. Every
     * branch of the builders adds one entry to each, so entry i of a title list pairs with entry i
     * of its desc list.
     */
    ArrayList<String> title = new ArrayList<String>();
    ArrayList<String> desc = new ArrayList<String>();
    ArrayList<String> title1 = new ArrayList<String>();
    ArrayList<String> desc2 = new ArrayList<String>();
    /**
     * Litter numbers backing the toolbar spinner; a spinner position indexes straight into this
     * list.
     */
    ArrayList<String> arrayList = new ArrayList<String>();
    /**
     * Static, so these death-record columns are shared by every instance of the fragment; they are
     * reassigned on each selection.
     */
    private static ArrayList<String> piglet;
    private static ArrayList<String> dpiglet;
    private static ArrayList<String> cause;
    private static ArrayList<String> date;
    private static ArrayList<String> lid;
    private static ArrayList<String> id;
    private static ArrayList<String> value_total;
    private static ArrayList<String> amounts;
    /**
     * Column lists returned by getDeathResults, read by index: 0 lid, 1 piglet, 2 cause, 3 date, 4
     * value_total.
     */
    private static ArrayList<ArrayList<String>> bigdeatharray = new ArrayList<ArrayList<String>>();
    int totalpiglets = 0;
    String piglets_dead;
    String piglets_sold;

    /**
     * Callback that RecyclerTouchListener fires with the touched row view and its position.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    // RecyclerView Touch Listener
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        /**
         * Classifies the touch stream: for a single tap, onTouchEvent returns true on finger-up,
         * and a long press arrives through onLongPress.
         */
        private GestureDetector gestureDetector;
        private ClickListener clickListener;
        // Constructor
        public RecyclerTouchListener(Context context, final RecyclerView recyclerView,
                                     final ClickListener clickListener) {
            this.clickListener = clickListener;
            // The long press comes later through the detector callback, so the row is found again
            // from the press coordinates.
            gestureDetector = new GestureDetector(context,
                    new GestureDetector.SimpleOnGestureListener() {
                        // Handle long Click of RecyclerView
                        public void onLongPress(MotionEvent e) {
                            // Find the item view that associated with the press
                            View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                            if (child != null && clickListener != null) {
                                clickListener.onLongClick(child,
                                        recyclerView.getChildPosition(child));
                            }
                        }

                        // Handle single click of RecyclerView
                        public boolean onSingleTapUp(MotionEvent e) {
                            // Returning true makes gestureDetector.onTouchEvent report true for
                            // the finger-up of a tap, which is how onInterceptTouchEvent
                            // recognises a click.
                            return true;
                        }
                    });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // Because of short-circuit order, the detector only sees events that land on a row
            // while a listener is set.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(motionEvent)) {
                clickListener.onClick(child, recyclerView.getChildPosition(child));
            }
            // Returning false means the RecyclerView keeps handling the events itself, such as
            // scrolling, and this listener's onTouchEvent is not called.
            return false;
        }
        @Override
        public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        }
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public FollowupLitterFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_followup_litter, container, false);

        HealthRecyclerView = (RecyclerView) view.findViewById(R.id.health_list);
        FeedRecyclerView = (RecyclerView) view.findViewById(R.id.feeding_list);
        batchTv = (TextView) view.findViewById(R.id.batch_no);
        tvlitteridname = (TextView) view.findViewById(R.id.lp_litter_idname);
        birth_date = (TextView) view.findViewById(R.id.birth_date);
        av_weight = (TextView) view.findViewById(R.id.average_weight);
        live_piglets = (TextView) view.findViewById(R.id.live_piglets);


        //Spinner below toolbar-----------------------------------------------------------------------------
            //add and set the toolbarspinner------------------------------
            Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
            // The spinner lives in the activity's toolbar, not in this fragment's layout, so
            // onDestroy must remove it again.
            toolBarSpinner = new ToolBarSpinner(getActivity(), toolbar);
            //list of litters
        BirthRecordsDBSQLiteHelper dbsqLiteHelper = new BirthRecordsDBSQLiteHelper(getActivity());
            // Each SRecord contributes its litter number; the helper is closed right after the
            // read.
            List<SRecord> sRecords = dbsqLiteHelper.getAllLitterNos();
            dbsqLiteHelper.close();
            for (Iterator<SRecord> i = sRecords.iterator(); i.hasNext(); ) {
                SRecord s = i.next();
                arrayList.add(new String(s.getLitter()));
            }

        // With no litters the spinner gets one placeholder entry. The birth-date label is set to
        // the exact text the list builders test for, so both lists show the no-records row.
        if (arrayList.size() == 0){
            arrayList.add(new String("No Litter"));
            birth_date.setText("Date of birth: N/A");
            live_piglets.setText("Live Births: N/A");
            av_weight.setText("Average weight: N/A");
       }

            toolBarSpinner.addSpinner("tool_bar_spinner", arrayList);
            //set the spinner from toolbar variable------------------------------------
            toolBarSpinner.getSpinner("tool_bar_spinner").setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // LitterNo is kept in a field because the list builders query tasks by it.
                    LitterNo = arrayList.get(position);

                    batchTv.setText(arrayList.get(position));

                    //get the litter name inputted by user------------------------------------------------
                    LitterNameDBSQLiteHelper dbsqLiteHelper = new LitterNameDBSQLiteHelper(getActivity());
                    List<LRecord> lRecords = dbsqLiteHelper.getLitterName(arrayList.get(position));
                    dbsqLiteHelper.close();
                    LRecord lRecord = new LRecord();
                    // Any exception here, such as get(0) on an empty lRecords list, is swallowed
                    // and leaves the name label unchanged.
                    try {
                        lRecord = lRecords.get(0);
                        LitterName = lRecord.getLitter_name();

                        if(LitterName.equals("")){
                            tvlitteridname.setText("");
                        }else{
                            tvlitteridname.setText(lRecord.getLitter_name());
                        }

                        LitterName = tvlitteridname.getText().toString();

                    } catch (Exception e) {

                    }

                    //Get the date of birth and live piglets -------------------------------------------------------------------------------
                    BirthRecordsDBSQLiteHelper LPRHelper = new BirthRecordsDBSQLiteHelper(getActivity());
                    List<SRecord> Litterrecords = LPRHelper.getLitterBirthRecords(arrayList.get(position));
                    LPRHelper.close();

                    // Only the first birth record is used, and its live-piglet value must be a
                    // decimal integer string for parseInt.
                    if (Litterrecords.size() != 0){
                        SRecord record = Litterrecords.get(0);
                        birth_date.setText("Date of birth: " + record.getDate());
                        live_piglets.setText("Live Births: " + record.getLive_piglets());
                        bornalive = Integer.parseInt(record.getLive_piglets());
                    }

                    //Count the piglets sold from this litter
                    IncomeRecordsDBSQLiteHelper ibatchHelper = new IncomeRecordsDBSQLiteHelper(getActivity());
                    List<SRecord> sLitterrecords = ibatchHelper.getLitterincomeRecords(arrayList.get(position));
                    // Sums the number field over this litter's income records; for example, sales
                    // of 2 and 3 piglets give isale = 5.
                    int isale = 0;
                    for (Iterator<SRecord> i = sLitterrecords.iterator(); i.hasNext(); ) {
                        SRecord s = i.next();
                        isale += Integer.parseInt(s.getNumber());
                    }

                    piglets_sold = "" + isale;
                    soldpiglets = Integer.parseInt(piglets_sold);
                    LitterPerformanceRecordsDBSQLiteHelper lperformanceDBSQLiteHelper = new LitterPerformanceRecordsDBSQLiteHelper(getActivity());
                    // The column lists are taken by index 0 to 4, so the result must hold at least
                    // five lists.
                    bigdeatharray = lperformanceDBSQLiteHelper.getDeathResults("deathrecords_tb", lperformanceDBSQLiteHelper.deathColumns, arrayList.get(position));
                    lid = bigdeatharray.get(0);
                    piglet = bigdeatharray.get(1);
                    cause = bigdeatharray.get(2);
                    date = bigdeatharray.get(3);
                    value_total = bigdeatharray.get(4);

                    // The last entry of value_total is used as the dead-piglet count for the
                    // litter. With no totals from the death query the count is 0.
                    deadpiglets = 0;
                    if ((bigdeatharray.size() != 0) && (value_total.size() != 0)){
                        totalpiglets = Integer.parseInt(value_total.get(value_total.size() - 1));
                        piglets_dead = "" + totalpiglets;
                        deadpiglets = Integer.parseInt(piglets_dead);
                    }

                    //Calculate Current Live piglets
                    currentpigltes = (bornalive - (soldpiglets + deadpiglets));
                    // Example: 10 born alive, 5 sold and 2 dead give currentpigltes = 3, also
                    // stored as text in currentPiglets.
                    currentPiglets = String.valueOf(currentpigltes);


                    //Get the Weights from the litterperfomance table



                    LitterPerformanceRecordsDBSQLiteHelper LPH = new LitterPerformanceRecordsDBSQLiteHelper(getActivity());
                    // Only the first weight record returned is shown; an empty result sets the
                    // label to N/A.
                    List<SRecord> Litterweight = LPH.getAllLitterWeights(arrayList.get(position));


                    if (Litterweight.size() != 0){
                        SRecord record = Litterweight.get(0);
                        av_weight.setText("Average weight: " + record.getAverage_weight() + " kg");
                    }else{
                        av_weight.setText("Average weight: N/A");
                    }



                    // Rebuilt here because the counts and LitterNo they read were just updated for
                    // the new selection.
                    getFollowupHealth();
                    getFollowupFeeds();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });

        // Built once with whatever the fields hold at this point; currentpigltes is still 0 before
        // any selection, so without the placeholder date this shows the no-piglets row.
        getFollowupHealth();
        getFollowupFeeds();

        // The touch listener is attached, but both callbacks have empty bodies, so taps and long
        // presses on health rows do nothing.
        HealthRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        HealthRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                HealthRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Same as the health list: a vertical list whose row callbacks are empty.
        FeedRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        FeedRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(),
                FeedRecyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));


        return view;

    }
    /**
     * Builds the Health list for LitterNo. It shows a no-records row when the birth-date label
     * holds the placeholder, a no-piglets row when currentpigltes is 0 or below, and otherwise one
     * row per Health task with a label derived from its due date.
     */
    private void getFollowupHealth() {

        // Cleared first so repeated calls from onResume and the spinner listener replace the rows
        // instead of appending to them.
        title.clear();
        desc.clear();

        if (birth_date.getText().equals("Date of birth: N/A")) {
            title.add(new String("No records for this Litter"));
            desc.add(new String(" "));

        }else{
            if (currentpigltes > 0){
                BatchTaskReflectionDBSQLiteHelper batchHelper = new BatchTaskReflectionDBSQLiteHelper(getActivity());
                //get all batch tasks for selected batch
                List<TaskTB> btasks = batchHelper.getBatchTasks(LitterNo, "Health");
                batchHelper.close();
                Utils utils = new Utils();
                DaysConverter daysConverter = new DaysConverter();

                for (Iterator<TaskTB> i = btasks.iterator() ; i.hasNext() ;){
                    TaskTB taskTB = i.next();

                    title.add(new String(taskTB.getActivity()));

                    // The due date is stored as epoch milliseconds and formatted in the default
                    // locale's date style before it is passed to getDaysRemaining.
                    String date = DateFormat.getDateInstance().format(Long.parseLong(taskTB.getDueDate()));
                    Log.i("Days", "" + utils.getDaysRemaining(date));
                    int daysLeft = utils.getDaysRemaining(date);
                    // A negative count means the date has passed: -3 becomes DaysConverter(3)
                    // followed by " Ago". 0 gives "Today", and a positive count gets " Remaining".
                    if(daysLeft < 0) {
                        desc.add(new String(daysConverter.DaysConverter(daysLeft*-1) + " Ago" ));
                    }else if(daysLeft == 0) {
                        desc.add(new String("Today"));
                    }
                    else{
                        desc.add(new String(daysConverter.DaysConverter(daysLeft) + " Remaining"));
                    }
                }
            }else{
                title.add(new String("No piglets in this Litter"));
                desc.add(new String(" "));
            }


        }

        FollowupListAdapter recyclerViewAdapter = new FollowupListAdapter(getActivity(), title, desc);
        HealthRecyclerView.setAdapter(recyclerViewAdapter);

        // The list is sized to its rows at 128 pixels each, since layout-param heights are in
        // pixels; for example, 3 tasks give 384.
        int height = title.size() * 128;
        HealthRecyclerView.getLayoutParams().height = height;

    }


    /**
     * Same steps as getFollowupHealth, but for Feeding tasks and the title1/desc2 lists shown in
     * FeedRecyclerView.
     */
    private void getFollowupFeeds() {

        title1.clear();
        desc2.clear();

        if (birth_date.getText().equals("Date of birth: N/A")) {
            title1.add(new String("No records for this Litter"));
            desc2.add(new String(" "));

        }else{
            if(currentpigltes > 0){
                BatchTaskReflectionDBSQLiteHelper batchHelper = new BatchTaskReflectionDBSQLiteHelper(getActivity());
                //get all batch tasks for selected batch
                List<TaskTB> btasks = batchHelper.getBatchTasks(LitterNo, "Feeding");
                batchHelper.close();
                Utils utils = new Utils();
                DaysConverter daysConverter = new DaysConverter();

                for (Iterator<TaskTB> i = btasks.iterator() ; i.hasNext() ;){
                    TaskTB taskTB = i.next();

                    title1.add(new String(taskTB.getActivity()));

                    String date = DateFormat.getDateInstance().format(Long.parseLong(taskTB.getDueDate()));
                    Log.i("Days", "" + utils.getDaysRemaining(date));
                    int daysLeft = utils.getDaysRemaining(date);
                    if(daysLeft < 0) {
                        desc2.add(new String(daysConverter.DaysConverter(daysLeft*-1) + " Ago" ));
                    }else if(daysLeft == 0) {
                        desc2.add(new String("Today"));
                    }
                    else{
                        desc2.add(new String(daysConverter.DaysConverter(daysLeft) + " Remaining"));
                    }
                }
            }else{
                title1.add(new String("No piglets in this Litter"));
                desc2.add(new String(" "));
            }


        }

        // A new adapter is set on every call, so the view shows the lists just rebuilt.
        FollowupListAdapter recyclerViewAdapter = new FollowupListAdapter(getActivity(), title1, desc2);
        FeedRecyclerView.setAdapter(recyclerViewAdapter);

        int height = title1.size() * 128;
        FeedRecyclerView.getLayoutParams().height = height;

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds both lists each time the screen returns, from the litter fields the spinner
        // last set.
        getFollowupHealth();
        getFollowupFeeds();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the addSpinner call from onCreateView so the activity's toolbar no longer holds
        // this fragment's spinner once the fragment is gone.
        toolBarSpinner.removeSpinner("tool_bar_spinner");
    }
}
