/*
 * Adds a sow spinner, filled with female pig ids, to the host activity's toolbar, and shows the
 * chosen sow's service date and reminder list. Selecting a sow sets SowId, reads her service
 * records for the date label, and rebuilds the reminders from SowTaskReflectionDBSQLiteHelper.
 * Each due date becomes days ago, "Today" or days remaining. The list is also rebuilt on every
 * resume, and the spinner is taken off the toolbar when the fragment is destroyed.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Adapters.FollowupListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.SowServicingDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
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
 * The sow counterpart of FollowupLitterFragment: a toolbar spinner of sows and the chosen sow's
 * reminders (return date, farrowing pen, delivery) with the days left.
 */
public class FollowupSowFragment extends Fragment {

    RecyclerView ReminderRecyclerView;
    TextView sowTv;
    TextView service_date;

    /**
     * Null until the spinner reports a selection. When there are no sows it becomes the
     * placeholder text.
     */
    String SowId;

    ToolBarSpinner toolBarSpinner;
    /**
     * title and desc are parallel lists for the adapter; both are cleared and refilled on each
     * rebuild.
     */
    ArrayList<String> title = new ArrayList<String>();
    ArrayList<String> desc = new ArrayList<String>();
    ArrayList<String> arrayList = new ArrayList<String>();

    public FollowupSowFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followup_sow, container, false);

        ReminderRecyclerView = (RecyclerView) view.findViewById(R.id.reminder_list);
        sowTv = (TextView) view.findViewById(R.id.sow_id);
        service_date = (TextView) view.findViewById(R.id.service_date);
        ReminderRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        //Spinner below toolbar-----------------------------------------------------------------------------
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        // The host layout must contain R.id.toolbar, and the activity must already have it when
        // this view is created.
        toolBarSpinner = new ToolBarSpinner(getActivity(), toolbar);
        //list of sows
        Sqldatasource datasource = new Sqldatasource(getActivity());
        datasource.open();
        // Only the first of the lists getPigIds returns, the ids, fills the spinner.
        arrayList.addAll(datasource.getPigIds("Female").get(0));
        datasource.close();

        // A placeholder keeps the spinner non-empty, as on the sow records tab.
        if (arrayList.size() == 0) {
            arrayList.add(new String("No Sows"));
        }

        toolBarSpinner.addSpinner("tool_bar_spinner", arrayList);
        toolBarSpinner.getSpinner("tool_bar_spinner").setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes arrayList because the spinner was built from it.
                SowId = arrayList.get(position);
                sowTv.setText(SowId);

                SowServicingDBSQLiteHelper sdb = new SowServicingDBSQLiteHelper(getActivity());
                List<SRecord> records = sdb.getSowService(SowId);
                sdb.close();
                if (records.size() != 0) {
                    // Only the first service record's date is shown.
                    service_date.setText("Date of service: " + records.get(0).getDate());
                } else {
                    service_date.setText("Date of service: N/A");
                }

                getFollowupReminders();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Builds the list before any selection has been reported, so SowId is still null at this
        // point.
        getFollowupReminders();

        return view;
    }

    /**
     * Rebuilds the reminder list for SowId, or shows a single placeholder row when she has none.
     */
    private void getFollowupReminders() {

        title.clear();
        desc.clear();

        SowTaskReflectionDBSQLiteHelper taskHelper = new SowTaskReflectionDBSQLiteHelper(getActivity());
        List<TaskTB> tasks = taskHelper.getAllSowTasks(SowId);
        taskHelper.close();
        Utils utils = new Utils();
        DaysConverter daysConverter = new DaysConverter();

        for (Iterator<TaskTB> i = tasks.iterator(); i.hasNext(); ) {
            TaskTB taskTB = i.next();

            title.add(new String(taskTB.getDesc().trim()));

            // The due date is stored as epoch milliseconds in a string. It is formatted in the
            // default locale's date style before getDaysRemaining reads it.
            String date = DateFormat.getDateInstance().format(Long.parseLong(taskTB.getDueDate()));
            int daysLeft = utils.getDaysRemaining(date);
            // For example, daysLeft -3 gives DaysConverter(3) plus " Ago", 0 gives "Today", and 5
            // gives DaysConverter(5) plus " Remaining".
            if (daysLeft < 0) {
                desc.add(new String(daysConverter.DaysConverter(daysLeft * -1) + " Ago"));
            } else if (daysLeft == 0) {
                desc.add(new String("Today"));
            } else {
                desc.add(new String(daysConverter.DaysConverter(daysLeft) + " Remaining"));
            }
        }
        // A single placeholder row with a blank description keeps both lists the same length.
        if (title.size() == 0) {
            title.add(new String("No reminders for this Sow"));
            desc.add(new String(" "));
        }

        FollowupListAdapter recyclerViewAdapter = new FollowupListAdapter(getActivity(), title, desc);
        ReminderRecyclerView.setAdapter(recyclerViewAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume makes the list reflect the database after returning from
        // another screen. On first start this runs right after the build in onCreateView.
        getFollowupReminders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The activity toolbar outlives this fragment, so the spinner added to it is taken off.
        toolBarSpinner.removeSpinner("tool_bar_spinner");
    }
}
