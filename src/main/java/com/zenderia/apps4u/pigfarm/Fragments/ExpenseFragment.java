/*
 * Lists expense records in a RecyclerView for the date range picked in the spinner, and shows
 * their total in a text view. Each load method fills the shared static parallel lists with dates,
 * types, amounts, ids, details and ms dates, then builds a RecordsListAdapter from them. A tap on
 * a row reads the same index from those lists to open its details, either in container_2 on tablet
 * layouts or in RecordDetailsActivity. The spinner index is kept in position, so onResume and the
 * expense-changed callback reload the same range. The datasource is opened in onCreate and
 * onResume and closed in onPause and onDestroy, so every load runs between a resume and the next
 * pause.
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
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Activities.NewExpenseActivity;
import com.zenderia.apps4u.pigfarm.Activities.RecordDetailsActivity;
import com.zenderia.apps4u.pigfarm.Adapters.CustomDiagnosisListAdapter;
import com.zenderia.apps4u.pigfarm.Adapters.RecordsListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Interfaces.ExpenseDataChangedListener;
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
 * MainActivity reaches this fragment through both communicator interfaces, but only
 * onExpenseDataChangedListener does any work; the other callbacks are empty.
 */
public class ExpenseFragment extends Fragment  implements MainActivity.FragmentCommunicator, MainActivity.FragmentCommunicator2  {
    ExpenseDataChangedListener mDataChangedListener;
    FloatingActionButton btn_new_exp;
    Spinner date_range;
    /**
     * Last spinner index, from 0 to 4. It starts at 0, so the first onResume runs
     * setExpenseDetails before any selection is made.
     */
    int position;
    RecordsListAdapter adapter;
    /**
     * The lists are static, so every instance of this fragment shares them. The range methods
     * clear and refill them in place, while setExpenseDetails swaps in the lists returned by
     * getResults.
     */
    private static ArrayList<ArrayList<String>> bigarray;
    private static ArrayList<String> values, values2, values3, values5,value_total,
            value_id,value_msdate;
    private static ArrayList<String> dates = new ArrayList<>();
    private static ArrayList<String> type = new ArrayList<>();
    private static ArrayList<String> amount = new ArrayList<>();
    private Sqldatasource datasource;
    TextView tv_amt;
    RecyclerView recyclerView;

    Context context;

    public ExpenseFragment(){}

    @Override
    public void passDataToFragment(String someValue) {

    }

    @Override
    public void passDataToFragment(CustomDiagnosisListAdapter someValue) {

    }

    public void notifyAdapter() {

    }

    @Override
    public void passDataToFragment(String[] someValues) {

    }

    @Override
    public void onIncomeDataChangedListener(boolean editing) {

    }

    @Override
    public void onExpenseDataChangedListener(boolean editing) {
        // Puts a DefaultFragment back into container_2 so any open details pane is cleared, then
        // reloads the list for the range stored in position.
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        DefaultFragment df = new DefaultFragment();
        fragmentTransaction.replace(R.id.container_2, df);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
        Log.i("Clicked", editing + " " +position);
        // Indices match the spinner order used in onItemSelected and onResume. Any value outside 0
        // to 4 reloads nothing.
        switch (position){
            case 0:
                setExpenseDetails();
                break;
            case 1:
                setExpenseTodaysDetails();
                break;
            case 2:
                setExpenseWeekDetails();
                break;
            case 3:
                setExpenseMonthsDetails();
                break;
            case 4:
                setExpenseYearDetails();
                break;
        }
    }

    /**
     * Builds one recordsItem per entry of values and sets only its title. The adapter gets types
     * and amounts as separate lists, so values must stay the same length as values2 and values3;
     * this is why each empty case pads all three.
     */
    public static List<recordsItem> getData() {
        List<recordsItem> data = new ArrayList<>();
        for (int i = 0 ; i < values.size(); i++) {
            recordsItem current = new recordsItem();
            current.setTitle( values.get(i) );
            data.add(current);
        }

        return data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single datasource is made per fragment instance; onResume opens it again after onPause
        // has closed it.
        datasource = new Sqldatasource(getActivity());
        datasource.open();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View layout = inflater.inflate(R.layout.fragment_expense_records, container, false);
        recyclerView = (RecyclerView) layout.findViewById(R.id.income_list);
        tv_amt = (TextView) layout.findViewById(R.id.exp_total_amt);
        btn_new_exp = (FloatingActionButton) layout.findViewById(R.id.new_expense_btn);
        date_range = (Spinner)layout.findViewById(R.id.date_range);

        // A tablet layout is detected by the presence of a view with id tablet. In that case the
        // detail pane container_2 starts with a DefaultFragment.
        if (null != layout.findViewById(R.id.tablet)) {
            //for tablets
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            DefaultFragment df = new DefaultFragment();
            fragmentTransaction.replace(R.id.container_2, df);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }

        date_range.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Saved so that onResume and onExpenseDataChangedListener reload the same range
                // later.
                position = pos;
                switch (pos){
                    case 0:
                        setExpenseDetails();
                        break;
                    case 1:
                        setExpenseTodaysDetails();
                        break;
                    case 2:
                        setExpenseWeekDetails();
                        break;
                    case 3:
                        setExpenseMonthsDetails();
                        break;
                    case 4:
                        setExpenseYearDetails();
                        break;
                }
            }
            @Override
            public void onNothingSelected(final AdapterView<?> adapter) {

            }
        });

        // recyclerView gets its layout manager here; each range method except setExpenseDetails
        // replaces it with a new LinearLayoutManager on every reload.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // Every placeholder text starts with this prefix ("... registered today", "...
                // this week", and so on), so a tap on any placeholder row does nothing. This
                // matters because value_id and values5 are not padded for the placeholder and
                // would be indexed out of range.
                if (!values2.get(0).startsWith("No expense records registered")) {
                    // The row position indexes each parallel list, so all six must have been
                    // filled in the same order by the last load.
                    String dbId = value_id.get(position);
                    String date = values.get(position);
                    String type = values2.get(position);
                    String amt = values3.get(position);
                    String details = values5.get(position);
                    String msdate = value_msdate.get(position);

                    //for tablets
                    if (null != layout.findViewById(R.id.tablet)) {
                        // Tablet path: the same keys are passed as Fragment arguments, and the
                        // details replace the pane in container_2.
                        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("Id", dbId);
                        bundle.putString("type", type);
                        bundle.putString("date", date);
                        bundle.putString("amount", amt);
                        bundle.putString("details", details);
                        bundle.putString("IncExp", "");

                        RecordDetailsFragment df = new RecordDetailsFragment();
                        df.setArguments(bundle);
                        fragmentTransaction.replace(R.id.container_2, df);
                        fragmentTransaction.addToBackStack(null);
                        fragmentTransaction.commit();
                    } else {
                        // Phone path: the same keys travel as Intent extras to
                        // RecordDetailsActivity.
                        Bundle bundle = new Bundle();
                        bundle.putString("Id", dbId);
                        bundle.putString("type", type);
                        bundle.putString("date", date);
                        bundle.putString("amount", amt);
                        bundle.putString("details", details);
                        bundle.putString("IncExp", "");

                        Toast.makeText(getActivity(), msdate + position, Toast.LENGTH_SHORT);
                        Intent intent = new Intent(getActivity(), RecordDetailsActivity.class);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onLongClick(View view, final int position) {

            }
        }));

        btn_new_exp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After the new-expense screen closes, onResume reloads the current range, so the
                // new record shows without any extra callback.
                Intent intent = new Intent(getActivity(), NewExpenseActivity.class);
                startActivity(intent);
            }
        });

        return layout;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registers this fragment as MainActivity's fragmentCommunicator and keeps the activity as
        // the expense listener. A host activity that is not MainActivity, or that does not
        // implement ExpenseDataChangedListener, makes attach fail with a ClassCastException.
        try {
            context = getActivity();
            ((MainActivity) context).fragmentCommunicator = this;
            mDataChangedListener = (ExpenseDataChangedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement DataChangedListener");
        }
    }

    /**
     * Turns raw touches into row clicks. The GestureDetector's onSingleTapUp returns true, so
     * onTouchEvent reports true only when a single tap completes, and only then is onClick called.
     * Long presses go through onLongPress. onInterceptTouchEvent always returns false, so the
     * RecyclerView still gets every event and scrolling keeps working.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {

            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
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
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the datasource closed in onPause, then reloads the stored range so records added
        // or edited elsewhere appear.
        datasource.open();
        switch (position){
            case 0:
                setExpenseDetails();
                break;
            case 1:
                setExpenseTodaysDetails();
                break;
            case 2:
                setExpenseWeekDetails();
                break;
            case 3:
                setExpenseMonthsDetails();
                break;
            case 4:
                setExpenseYearDetails();
                break;
        }

    }



    /**
     * getResults returns a list of column lists: index 0 is read as dates, 1 as types, 2 as
     * amounts, 3 as totals, 4 as ids, 5 as details and 6 as ms dates. These become the shared
     * static lists themselves.
     */
    public void setExpenseDetails(){
        bigarray = datasource.getResults("expense_records", datasource.expenseColumns);
        values = bigarray.get(0);
        values2 = bigarray.get(1);
        values3 = bigarray.get(2);
        value_total = bigarray.get(3);
        value_id = bigarray.get(4);
        values5 = bigarray.get(5);
        value_msdate = bigarray.get(6);

        // An empty result turns into a single placeholder row. Only values2, values3 and values
        // are padded, so getData and the adapter both see one row.
        if (values2.size() == 0) {
            values2.add(new String("No expense records registered"));
            values3.add(new String(""));
            values.add(new String(""));
        }

        adapter = new RecordsListAdapter(getActivity(), getData(), values2, values3);
        recyclerView.setAdapter(adapter);
        double total_amt = 0;

        // Only the last entry of value_total is shown. For example, [50, 120, 200] shows "200.0
        // /=", and an empty list shows "0.0 /=". A non-numeric last entry makes parseDouble throw.
        if (value_total.size() != 0) {
            String total = value_total.get(value_total.size() - 1);
            total_amt = Double.parseDouble(total);
        }

        tv_amt.setText(total_amt + " /=");
    }

    /**
     * Shows today's records.
     */
    private void setExpenseTodaysDetails(){
        values2.clear();
        values3.clear();
        values.clear();
        value_id.clear(); values5.clear(); value_msdate.clear();
        DateTime now = new DateTime();
        long msFromEpochNow = now.getMillis();
        // withTimeAtStartOfDay drops the time of day, so at 15:30 mdate becomes 00:00 of the same
        // day in the default time zone.
        String formattedDate = DateFormat.getDateInstance().format(msFromEpochNow);
        Date date = now.withTimeAtStartOfDay().toDate();
        DateTime mdate = new DateTime(date);
        Log.i("Today", "" + formattedDate);
        double total_amt = 0;
        List<SRecord> records =  datasource.getAllExpenseRecords(""+ mdate.getMillis(), ""+ mdate.getMillis());
        for (SRecord record : records){
            values2.add(record.getRecord_type());
            values3.add(record.getRecord_amount());
            values.add(record.getDate());
            value_id.add("" + record.getId()); values5.add(record.getRecord_detail()); value_msdate.add(record.getMsdate());
            // Each amount must parse as a double; a record with a non-numeric amount makes this
            // load throw.
            total_amt += Double.parseDouble(record.getRecord_amount());
        }

        if (values2.size() == 0) {
            values2.add(new String("No expense records registered today"));
            values3.add(new String(""));
            values.add(new String(""));
        }

        adapter = new RecordsListAdapter(getActivity(), getData(),  values2,values3);
        recyclerView.setAdapter(adapter);
        // A new LinearLayoutManager is set on every reload, replacing the one set in onCreateView.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        tv_amt.setText(total_amt + " /=");
    }

    /**
     * Same flow as setExpenseTodaysDetails, but the lower bound comes from Utils.dayOfMonthFoot
     * and the upper bound is start of today. Both are passed as decimal strings of their long
     * values.
     */
    private void setExpenseMonthsDetails(){
        values2.clear();
        values3.clear();
        values.clear();
        value_id.clear(); values5.clear(); value_msdate.clear();
        DateTime now = new DateTime();
        long msFromEpochNow = now.getMillis();
        String formattedDate = DateFormat.getDateInstance().format(msFromEpochNow);
        Date date = now.withTimeAtStartOfDay().toDate();
        DateTime mdate = new DateTime(date);
        Log.i("Today", "" + formattedDate);
        // The Utils result is cast to long before it becomes the query's lower bound.
        long prevM = (long) new Utils().dayOfMonthFoot();
        double total_amt = 0;

        List<SRecord> records =  datasource.getAllExpenseRecords(""+ prevM, ""+ mdate.getMillis());
        for (SRecord record : records){
            values2.add(record.getRecord_type());
            values3.add(record.getRecord_amount());
            values.add(record.getDate());
            value_id.add("" + record.getId()); values5.add(record.getRecord_detail()); value_msdate.add(record.getMsdate());
            total_amt += Double.parseDouble(record.getRecord_amount());
        }

        if (values2.size() == 0) {
            values2.add(new String("No expense records registered this month"));
            values3.add(new String(""));
            values.add(new String(""));
        }

        adapter = new RecordsListAdapter(getActivity(), getData(),  values2,values3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        tv_amt.setText(total_amt + " /=");
    }

    /**
     * Same flow as the month view, with the lower bound taken from Utils.dayOfYearFoot.
     */
    private void setExpenseYearDetails(){
        values2.clear();
        values3.clear();
        values.clear();
        value_id.clear(); values5.clear(); value_msdate.clear();
        DateTime now = new DateTime();
        long msFromEpochNow = now.getMillis();
        String formattedDate = DateFormat.getDateInstance().format(msFromEpochNow);
        Date date = now.withTimeAtStartOfDay().toDate();
        DateTime mdate = new DateTime(date);
        Log.i("Today", "" + formattedDate);
        long prevY = (long) new Utils().dayOfYearFoot();
        double total_amt = 0;

        List<SRecord> records =  datasource.getAllExpenseRecords(""+ prevY, ""+ mdate.getMillis());
        for (SRecord record : records){
            values2.add(record.getRecord_type());
            values3.add(record.getRecord_amount());
            values.add(record.getDate());
            value_id.add("" + record.getId()); values5.add(record.getRecord_detail()); value_msdate.add(record.getMsdate());
            total_amt += Double.parseDouble(record.getRecord_amount());
        }

        if (values2.size() == 0) {
            values2.add(new String("No expense records registered this year"));
            values3.add(new String(""));
            values.add(new String(""));
        }

        adapter = new RecordsListAdapter(getActivity(), getData(),  values2,values3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        tv_amt.setText(total_amt + " /=");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the datasource.open call in onResume; onDestroy calls close once more.
        datasource.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        datasource.close();
    }

    /**
     * Same flow as the month view, with the lower bound taken from Utils.dayOfWeekFoot and a
     * weekly placeholder text.
     */
    private void setExpenseWeekDetails(){
        values2.clear();
        values3.clear();
        values.clear();
        value_id.clear(); values5.clear(); value_msdate.clear();
        DateTime now = new DateTime();
        long msFromEpochNow = now.getMillis();
        String formattedDate = DateFormat.getDateInstance().format(msFromEpochNow);
        Date date = now.withTimeAtStartOfDay().toDate();
        DateTime mdate = new DateTime(date);
        Log.i("Today", "" + formattedDate);
        long prevW = (long) new Utils().dayOfWeekFoot();
        double total_amt = 0;
        List<SRecord> records =  datasource.getAllExpenseRecords(""+ prevW, ""+ mdate.getMillis());
        for (SRecord record : records){
            values2.add(record.getRecord_type());
            values3.add(record.getRecord_amount());
            values.add(record.getDate());
            value_id.add("" + record.getId()); values5.add(record.getRecord_detail()); value_msdate.add(record.getMsdate());
            total_amt += Double.parseDouble(record.getRecord_amount());
        }

        if (values2.size() == 0) {
            values2.add(new String("No expense records registered this week"));
            values3.add(new String(""));
            values.add(new String(""));
        }

        adapter = new RecordsListAdapter(getActivity(), getData(),  values2,values3);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        tv_amt.setText(total_amt + " /=");
    }
}
