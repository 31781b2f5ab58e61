/*
 * Shows income records in a RecyclerView for a date range picked from a spinner, with their summed
 * amount below the list. Each of the five set*Details methods clears the shared static lists,
 * fetches records through IncomeRecordsDBSQLiteHelper, refills the lists row by row and rebuilds
 * the adapter. A row tap reads the same lists at the tapped index and shows the record either in
 * the container fragment (tablet layout) or in RecordDetailsActivity. The activity calls back
 * through the communicator interfaces, and an income change reloads the range held in position.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Activities.NewIncomeActivity;
import com.zenderia.apps4u.pigfarm.Activities.RecordDetailsActivity;
import com.zenderia.apps4u.pigfarm.Adapters.CustomDiagnosisListAdapter;
import com.zenderia.apps4u.pigfarm.Adapters.RecordsListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.IncomeRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Interfaces.IncomeDataChangedListener;
import com.zenderia.apps4u.pigfarm.Models.recordsItem;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;
import com.melnykov.fab.FloatingActionButton;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Fragment to display available income records.
 */
public class IncomeFragment extends Fragment  implements MainActivity.FragmentCommunicator, MainActivity.FragmentCommunicator2 {
    private static ArrayList<ArrayList<String>> bigarray;
    /**
     * Parallel lists, filled together so index i in each belongs to one record: dates here, types
     * in values2, amounts in values3, then ids, details, numbers and pig ids below. They are
     * static, so every instance of this fragment shares them, and each reload clears and refills
     * all of them.
     */
    private static ArrayList<String> values = new ArrayList<String>();
    private static ArrayList<String> values2= new ArrayList<String>();
    private static ArrayList<String> values3 = new ArrayList<String>();
    private static ArrayList<String> values_id = new ArrayList<String>();
    private static ArrayList<String> detailsVals = new ArrayList<String>();
    private static ArrayList<String> numberVals = new ArrayList<String>();
    private static ArrayList<String> entryidVals = new ArrayList<String>();
    /**
     * Opened in onCreate and onResume and closed in onPause and onDestroy, so it is open only
     * between resume and pause.
     */
    private Sqldatasource datasource;
    Context context;
    RecyclerView recyclerView;
    TextView tv_amt;
    /**
     * Spinner index of the selected range, 0 to 4. It starts at 0, so the first onResume loads all
     * records.
     */
    int position;
    RecordsListAdapter adapter;
    FloatingActionButton btn_new, btn_edit, btn_delete;
    Spinner date_range;
    /**DataChangedListener object, for receiving calls from the activity. **/
    IncomeDataChangedListener mDataChangedListener;

    @Override
    public void onExpenseDataChangedListener(final boolean dataChanged) {
        // Expense changes are only logged here; the income list is not reloaded.
        Log.i("Clicked-Expense", dataChanged+" "+position);
    }

    @Override
    public void onIncomeDataChangedListener(final boolean dataChanged) {
        // The detail pane is reset to DefaultFragment first, because the record it may be showing
        // can be out of date after the change.
        android.support.v4.app.FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
        Fragment defaultFr = new DefaultFragment();
        transaction.replace(R.id.container, defaultFr);
        transaction.addToBackStack(null);

        // Commit the transaction
        transaction.commit();
        Log.i("Clicked", dataChanged + " " + position);
        // Same index-to-range mapping as the spinner listener and onResume: 0 all, 1 today, 2
        // week, 3 month, 4 year.
        switch(position) {
            case 0:setIncomeDetails();
                break;
            case 1: setIncomeTodaysDetails();
                break;
            case 2: setIncomeWeekDetails();
                break;
            case 3: setIncomeMonthsDetails();
                break;
            case 4: setIncomeYearDetails();
                break;
            default: break;
        }

    }

    /**
     * Builds one recordsItem per entry in values, titled with its date. When there are no records,
     * values holds a single blank placeholder, so one row is returned.
     */
    public static List<recordsItem> getData() {
        List<recordsItem> data = new ArrayList<>();
        recordsItem current;
        for (int i = 0; i < values.size(); i++) {
            current = new recordsItem();
            current.setTitle(values.get(i));
            data.add(current);
        }
        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datasource= new Sqldatasource(getActivity());
        datasource.open();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.fragment_income_records, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.income_list);
        tv_amt =(TextView) rootView.findViewById(R.id.inc_total_amt);
        date_range =(Spinner) rootView.findViewById(R.id.date_range);
                // A view with id tablet exists only in the two-pane layout. There, the container
                // starts out showing DefaultFragment until a row is tapped.
                if(rootView.findViewById(R.id.tablet) != null)
                {
                    android.support.v4.app.FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
                    Fragment fr = new DefaultFragment();
                    transaction.replace(R.id.container, fr);
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
        date_range.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // The field is stored before loading so onResume and onIncomeDataChangedListener
                // later reload the same range.
                position=pos;
                switch(pos) {
                    case 0:setIncomeDetails();
                        break;
                    case 1: setIncomeTodaysDetails();
                        break;
                    case 2: setIncomeWeekDetails();
                        break;
                    case 3: setIncomeMonthsDetails();
                        break;
                    case 4: setIncomeYearDetails();
                        break;
                    default: break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new IncomeFragment.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The placeholder row puts text only in values2, values3 and values, while
                // values_id and the other lists stay empty. Without this check, tapping it would
                // index past their end.
                if (!values2.get(0).equals("No income records registered")) {
                    String Id = values_id.get(position);
                    String date = values.get(position);
                    String type = values2.get(position);
                    String amount = values3.get(position);
                    String details = detailsVals.get(position);
                    String number = numberVals.get(position);
                    String entryid= entryidVals.get(position);
                    // In the two-pane layout the details replace the container fragment and go on
                    // the back stack; otherwise the same keys are sent as Intent extras. IncExp
                    // set to Income tells the receiver which kind of record it has.
                    if(rootView.findViewById(R.id.tablet) != null)
                    {
                        android.support.v4.app.FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("Id", Id);
                        bundle.putString("type", type);
                        bundle.putString("date", date);
                        bundle.putString("amount", amount);
                        bundle.putString("details", details);
                        bundle.putString("number", number);
                        bundle.putString("entryid", entryid);
                        bundle.putString("IncExp", "Income");
                        Fragment fr = new RecordDetailsFragment();
                        fr.setArguments(bundle);
                        transaction.replace(R.id.container, fr);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }
                    else {
                        Bundle b = new Bundle();
                        b.putString("Id", Id);
                        b.putString("type", type);
                        b.putString("date", date);
                        b.putString("amount", amount);
                        b.putString("details", details);
                        b.putString("number", number);
                        b.putString("entryid", entryid);
                        b.putString("IncExp", "Income");
                        Intent in = new Intent(getActivity(), RecordDetailsActivity.class);
                        in.putExtras(b);
                        startActivity(in);
                    }
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        btn_new =(FloatingActionButton) rootView.findViewById(R.id.new_record);
        btn_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only starts the entry screen; the list is rebuilt when onResume runs on return.
                Intent in =new Intent (getActivity(), NewIncomeActivity.class);
                startActivity(in);
            }
        });
        return rootView;
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Registers this fragment as the activity's second communicator so it receives
            // data-change calls. The cast to MainActivity is inside the try, so a different
            // activity also ends in the rethrown ClassCastException.
            context=getActivity();
            ((MainActivity) context).fragmentCommunicator2 = this;
            /**This holds a reference to the listener activity.**/
            mDataChangedListener = (IncomeDataChangedListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement DataChangedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the open in onResume.
        datasource.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        datasource.close();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopened here because onPause closed it. The selected range is then reloaded, which
        // picks up records added while the fragment was paused.
        datasource.open();
        switch(position) {
            case 0:setIncomeDetails();
                break;
            case 1: setIncomeTodaysDetails();
                break;
            case 2: setIncomeWeekDetails();
                break;
            case 3: setIncomeMonthsDetails();
                break;
            case 4: setIncomeYearDetails();
                break;
            default: break;
        }
    }

    /**
     * The three passDataToFragment overloads are empty; this fragment ignores those calls from the
     * activity.
     */
    @Override
    public void passDataToFragment(String someValue) {

    }

    @Override
    public void passDataToFragment(String[] someValue) {

    }

    @Override
    public void passDataToFragment(CustomDiagnosisListAdapter adap) {

    }

    private void setIncomeDetails() {
        double total_inc=0.00 ;
        values2.clear();
        values3.clear();
        values.clear();
        values_id.clear();
        numberVals.clear();
        detailsVals.clear();
        entryidVals.clear();
        // A new helper is made for each load and closed right after the fetch, since only the
        // returned list is used afterwards.
        IncomeRecordsDBSQLiteHelper dbhelper = new IncomeRecordsDBSQLiteHelper(getActivity());

        List<SRecord> irecords = dbhelper.getAllincomeRecords();
        dbhelper.close();
        for (SRecord sr : irecords) {
            values_id.add(""+sr.getId());
            values2.add(sr.getImcome_type());
            values3.add(sr.getRecord_amount());
            values.add(sr.getDate());
            detailsVals.add(sr.getRecord_detail());
            numberVals.add(sr.getNumber());
            entryidVals.add(sr.getPigid());
            // Amounts are stored as strings and parsed here. An amount that is not a number throws
            // NumberFormatException and stops the whole load.
            total_inc +=Double.parseDouble(sr.getRecord_amount()) ;
        }
        /////////Working space for no data in the database//////////////////
        if (values2.size() == 0){
            // Placeholder for an empty result: one row with this text in values2 and blanks in
            // values3 and values, so the list shows a message instead of nothing.
            String noData ="No income records registered";
            String blank ="";
            values2.add(new String(noData));
            values3.add(new String(blank));
            values.add(new String(blank));
        }
        // The adapter is rebuilt from the refilled lists, not updated in place.
        adapter = new RecordsListAdapter(getActivity(), getData(), values2, values3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Shows the raw double sum; for amounts 1000 and 500.5 the label reads 1500.5 /=.
        tv_amt.setText((total_inc) + " /=");
    }

    /**
     * Today's range: both bounds are the same value, the millisecond start of the current local
     * day.
     */
    private void setIncomeTodaysDetails() {
        double total_inc=0.00 ;
        values2.clear();
        values3.clear();
        values.clear();
        detailsVals.clear();
        values_id.clear();
        numberVals.clear();
        entryidVals.clear();
        // withTimeAtStartOfDay drops the time of day. For example, 14:30 becomes 00:00 of the
        // same day, local time.
        DateTime dt=new DateTime();
        long today = dt.getMillis();
        DateFormat df = DateFormat.getDateInstance();
        // The formatted date is used only for the log line below.
        String todays= df.format(today);
        Date startDateX=dt.withTimeAtStartOfDay().toDate();
        DateTime prevTime = new DateTime(startDateX);
        Log.i("Today", ""+todays);

        IncomeRecordsDBSQLiteHelper dbhelper = new IncomeRecordsDBSQLiteHelper(getActivity());
        // Bounds are passed as strings of epoch milliseconds, lower bound first.
        List<SRecord> irecords = dbhelper.getAllIncomeRecords(prevTime.getMillis()+"", prevTime.getMillis() + "");
        dbhelper.close();
        for (SRecord sr : irecords) {
            values_id.add(""+sr.getId());
            values2.add(sr.getImcome_type());
            values3.add(sr.getRecord_amount());
            values.add(sr.getDate());
            detailsVals.add(sr.getRecord_detail());
            numberVals.add(sr.getNumber());
            entryidVals.add(sr.getPigid());
            total_inc +=Double.parseDouble(sr.getRecord_amount()) ;
        }
        /////////Working space for no data in the database//////////////////
        if (values2.size() == 0){
            String noData ="No income records registered";
            String blank ="";
            values2.add(new String(noData));
            values3.add(new String(blank));
            values.add(new String(blank));
        }
        adapter = new RecordsListAdapter(getActivity(), getData(), values2, values3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_amt.setText((total_inc) + " /=");
    }

    /**
     * Month's range: the lower bound comes from Utils.dayOfMonthFoot and the upper bound is the
     * start of today.
     */
    private void setIncomeMonthsDetails() {
        double total_inc=0.00 ;
        values2.clear();
        values3.clear();
        values.clear();
        values_id.clear();
        detailsVals.clear();
        numberVals.clear();
        entryidVals.clear();
        DateTime dt=new DateTime();
        long today = dt.getMillis();
        DateFormat df = DateFormat.getDateInstance();
        String todays= df.format(today);
        Date startDateX=dt.withTimeAtStartOfDay().toDate();
        DateTime prevTime = new DateTime(startDateX);
        Log.i("Today", ""+todays);
        // The value from dayOfMonthFoot is cast to long and passed on as the first bound.
        long prevM = (long) new Utils().dayOfMonthFoot();

        IncomeRecordsDBSQLiteHelper dbhelper = new IncomeRecordsDBSQLiteHelper(getActivity());
        List<SRecord> irecords = dbhelper.getAllIncomeRecords(prevM+"", prevTime.getMillis() + "");
        dbhelper.close();
        for (SRecord sr : irecords) {
            values_id.add(""+sr.getId());
            values2.add(sr.getImcome_type());
            values3.add(sr.getRecord_amount());
            values.add(sr.getDate());
            detailsVals.add(sr.getRecord_detail());
            numberVals.add(sr.getNumber());
            entryidVals.add(sr.getPigid());
            total_inc +=Double.parseDouble(sr.getRecord_amount()) ;
        }
        /////////Working space for no data in the database//////////////////
        if (values2.size() == 0){
            String noData ="No income records registered";
            String blank ="";
            values2.add(new String(noData));
            values3.add(new String(blank));
            values.add(new String(blank));
        }
        adapter = new RecordsListAdapter(getActivity(), getData(), values2, values3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_amt.setText((total_inc) + " /=");
    }

    /**
     * Year's range: the lower bound comes from Utils.dayOfYearFoot and the upper bound is the
     * start of today.
     */
    private void setIncomeYearDetails() {
        double total_inc=0.00 ;
        values2.clear();
        values3.clear();
        values.clear();
        values_id.clear();
        detailsVals.clear();
        numberVals.clear();
        entryidVals.clear();
        DateTime dt=new DateTime();
        long today = dt.getMillis();
        DateFormat df = DateFormat.getDateInstance();
        String todays= df.format(today);
        Date startDateX=dt.withTimeAtStartOfDay().toDate();
        DateTime prevTime = new DateTime(startDateX);
        Log.i("Today", ""+todays);
        long prevY = (long) new Utils().dayOfYearFoot();
        IncomeRecordsDBSQLiteHelper dbhelper = new IncomeRecordsDBSQLiteHelper(getActivity());

        List<SRecord> irecords = dbhelper.getAllIncomeRecords(prevY+"", prevTime.getMillis() + "");
        dbhelper.close();
        for (SRecord sr : irecords) {
            values_id.add(""+sr.getId());
            values2.add(sr.getImcome_type());
            values3.add(sr.getRecord_amount());
            values.add(sr.getDate());
            detailsVals.add(sr.getRecord_detail());
            numberVals.add(sr.getNumber());
            entryidVals.add(sr.getPigid());
            total_inc +=Double.parseDouble(sr.getRecord_amount()) ;
        }
        /////////Working space for no data in the database//////////////////
        if (values2.size() == 0){
            String noData ="No income records registered";
            String blank ="";
            values2.add(new String(noData));
            values3.add(new String(blank));
            values.add(new String(blank));
        }
        adapter = new RecordsListAdapter(getActivity(), getData(), values2, values3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_amt.setText((total_inc) + " /=");
    }

    /**
     * Week's range: the lower bound comes from Utils.dayOfWeekFoot and the upper bound is the
     * start of today.
     */
    private void setIncomeWeekDetails() {
        double total_inc=0.00 ;
        values2.clear();
        values3.clear();
        values.clear();
        values_id.clear();
        detailsVals.clear();
        numberVals.clear();
        entryidVals.clear();
        DateTime dt=new DateTime();
        long today = dt.getMillis();
        DateFormat df = DateFormat.getDateInstance();
        String todays= df.format(today);
        Date startDateX=dt.withTimeAtStartOfDay().toDate();
        DateTime prevTime = new DateTime(startDateX);
        Log.i("Today", ""+todays);
        long prevW = (long) new Utils().dayOfWeekFoot();
        IncomeRecordsDBSQLiteHelper dbhelper = new IncomeRecordsDBSQLiteHelper(getActivity());

        List<SRecord> irecords = dbhelper.getAllIncomeRecords(prevW+"", prevTime.getMillis() + "");
        dbhelper.close();
        for (SRecord sr : irecords) {
            values_id.add(""+sr.getId());
            values2.add(sr.getImcome_type());
            values3.add(sr.getRecord_amount());
            values.add(sr.getDate());
            detailsVals.add(sr.getRecord_detail());
            numberVals.add(sr.getNumber());
            entryidVals.add(sr.getPigid());
            total_inc +=Double.parseDouble(sr.getRecord_amount()) ;
        }
        /////////Working space for no data in the database//////////////////
        if (values2.size() == 0){
            String noData ="No income records registered";
            String blank ="";
            values2.add(new String(noData));
            values3.add(new String(blank));
            values.add(new String(blank));
        }

        adapter = new RecordsListAdapter(getActivity(), getData(), values2, values3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        tv_amt.setText((total_inc) + " /=");
    }

    //////////////Touch Listeners for Recycler View/////////////////////////////
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        /**
         * Empty: a child's request to stop interception changes nothing here.
         */
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        /**
         * Receives the resolved row view and its position; a null listener turns both gestures
         * into no-ops.
         */
        private IncomeFragment.ClickListener clickListener;

        /**
         * Fed every event from onInterceptTouchEvent; it decides whether an event completes a tap.
         */
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final IncomeFragment.ClickListener clickListener) {
            this.clickListener = clickListener;

            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes onTouchEvent return true for the up event that
                    // ends a single tap, which is when onClick fires.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The row is found from the press coordinates, because a long press arrives
                    // through the detector, not through onInterceptTouchEvent.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }

            });

        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // onClick runs only when a row lies under the touch and the detector reports a
            // finished tap, so a scroll or drag does not trigger it.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }

            // Never claims the event, so the RecyclerView still scrolls and its rows still get
            // their own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
    }

    /**
     * Callbacks from RecyclerTouchListener; position is the index into the parallel lists above.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }
    //////////////////END of Touch Listeners for Recycler View//////////////////
}
