/*
 * Records iron injections for one litter. It reads the litter id, name and live piglet count from
 * the intent extras and lists the earlier injection records. It sums their counts into
 * total_injected, and that sum sets the limit for new entries. On save, the entered count plus
 * that sum must not exceed the live count; a valid entry is written through
 * LitterPerformanceRecordsDBSQLiteHelper and the screen closes. onCreate loads the list before any
 * save can run, so total_injected is set before the checks use it.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Adapters.LitterInjectionListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.LSRecord;
import com.zenderia.apps4u.pigfarm.Databases.LitterPerformanceRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LitterIronInjectionActivity extends ActionBarActivity {


    String LitterId, LitterIdName, LivePiglets;
    EditText etinjected_piglets;
    String spiglets_injected, sLitterId, sdate;
    RecyclerView recyclerView;
    TextView tvlitteridname, tvlitterid;
    Toolbar mToolbar;
    Button save, end, inject_date;
    private DatePickerFragment datepicker;

    Bundle bundle = new Bundle();
    ArrayList<String> weaned = new ArrayList<String>();
    ArrayList<String> dates = new ArrayList<String>();
    /**
     * currentpigltes is the live count from the extras, and injectedpiglets is the most recently
     * parsed entry.
     */
    int currentpigltes = 0, injectedpiglets = 0;
    /**
     * injectedVal and injection_date back the list adapter and are cleared and refilled on every
     * load.
     */
    ArrayList<String> injectedVal = new ArrayList<String>();
    ArrayList<String> injection_date = new ArrayList<String>();
    /**
     * Sum of injected counts over all stored records for this litter, recomputed by
     * fetchlitterInjectionrecords.
     */
    int total_injected = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_litter_injection_records);

        //registration for views
        tvlitterid = (TextView) findViewById(R.id.pigid);
        tvlitteridname = (TextView) findViewById(R.id.pigidname);
        etinjected_piglets = (EditText) findViewById(R.id.piglets_injected);
        inject_date = (Button) findViewById(R.id.inc_date_range);
        datepicker = new DatePickerFragment();
        // The button label holds the chosen date; save reads it back and passes it to validateAge
        // and saveRecord.
        inject_date.setText(datepicker.showDialogs());
        save = (Button) findViewById(R.id.btn_save);
        end = (Button) findViewById(R.id.btn_cancel);

        //define toolbar
        mToolbar=(Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //required details
        bundle = getIntent().getExtras();
        LitterId = bundle.getString("litterid");
        tvlitterid.setText("" + LitterId);
        LitterIdName = bundle.getString("litteridname");
        tvlitteridname.setText("" + LitterIdName);
        LivePiglets = bundle.getString("livepiglets");
        currentpigltes = Integer.parseInt(LivePiglets);

        recyclerView = (RecyclerView) findViewById(R.id.list);
        // Fills the list and sets total_injected before the save handler can compare against it.
        fetchlitterInjectionrecords();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both callbacks are empty, so touches on rows change nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }
            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        //addition of litter injection records
        save.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                sLitterId = tvlitterid.getText().toString();
                spiglets_injected = etinjected_piglets.getText().toString();
                sdate = inject_date.getText().toString();
                // Checks run in order and only the first failure is shown; nothing is written
                // unless all pass.
                if (currentpigltes == 0) {
                    Toast.makeText(getApplicationContext(), "No Piglets in this Litter", Toast.LENGTH_LONG).show();
                } else if (total_injected == currentpigltes) {
                    Toast.makeText(getApplicationContext(), "All piglets in this Litter are already Injected", Toast.LENGTH_LONG).show();
                } else if ((new Utils().validateAge(sdate))!=true) {
                    Toast.makeText(getApplicationContext(), "future date not acceptable", Toast.LENGTH_LONG).show();
                } else if (spiglets_injected.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter the number of piglets injected", Toast.LENGTH_LONG).show();
                } else if (spiglets_injected.length() != 0) {
                injectedpiglets = Integer.parseInt(spiglets_injected);
                // Example: 10 live piglets with 6 already injected; entering 4 gives 10 and saves,
                // while entering 5 gives 11, clears the field and is rejected.
                int injected_now = injectedpiglets + total_injected;
                currentpigltes = Integer.parseInt(LivePiglets);
                if (injected_now <= currentpigltes)
                {
                // The count is stored as typed, not as the parsed int, so "04" stays "04".
                saveRecord(sLitterId, spiglets_injected, sdate);
                fetchlitterInjectionrecords();
                finish();
                // The toast uses the application context, so it still shows after finish has been
                // requested.
                Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();
            } else {
                etinjected_piglets.setText("");
                Toast.makeText(getApplicationContext(),"Injected piglets can't be greater than Live piglets", Toast.LENGTH_LONG).show();
            }
        }
    }
    });

        inject_date.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            showDatePickerDialog();
        }
    });
        end.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            finish();
        }
    });
}

    /**
     * The date label goes through the Date(String) constructor, which throws
     * IllegalArgumentException on unreadable text. The LSRecord holds the litter id, the count
     * text and the date label. A helper is opened for the single insert and closed right after.
     */
    private void saveRecord(String litterid, String pigletsinjected, String date) {
        Date inc_date = new Date(date);
        Calendar c = Calendar.getInstance();
        c.setTime(inc_date);
        LSRecord record = new LSRecord(litterid, pigletsinjected, date);
        LitterPerformanceRecordsDBSQLiteHelper db = new LitterPerformanceRecordsDBSQLiteHelper(this);
        db.addLitterInjectionRecord(record);
        db.close();
    }

    private void fetchlitterInjectionrecords()
    {
        // Clearing the lists and resetting the total keeps repeated loads from appending to, or
        // adding onto, the previous results.
        injectedVal.clear();
        injection_date.clear();
        LitterPerformanceRecordsDBSQLiteHelper db = new LitterPerformanceRecordsDBSQLiteHelper(this);
        List<LSRecord> injectedpgiletsrecord = db.getAllLitterInjectionrecords(LitterId);
        total_injected = 0;
        for (LSRecord record : injectedpgiletsrecord)
        {
            injectedVal.add(new String(record.getInjected_piglets()));
            injection_date.add(new String(record.getInjection_date()));
            // Each stored count must parse as an int, or Integer.parseInt throws while the list is
            // loading.
            total_injected = total_injected + (Integer.parseInt(record.getInjected_piglets()));
        }
        // With no records, a single placeholder row keeps the list from being empty. It is added
        // after the summing loop, so total_injected stays 0.
        if(injectedVal.size()==0)
        {
            injectedVal.add(new String("No Piglets injected yet"));
            injection_date.add(new String(" "));
        }
        LitterInjectionListAdapter adapter = new LitterInjectionListAdapter(this,injectedVal , injection_date );
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the toolbar's Up item is handled; it acts like Back, and the result of super is
        // returned either way.
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    public void showDatePickerDialog() {
        // A new fragment is shown on each press under the tag "datePicker".
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Receives the touched row view together with the position that RecyclerView reports for it.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    // Forwards taps and long presses on list items to a ClickListener
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        private ClickListener clickListener;
        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // Long presses are delivered through this detector's onLongPress callback.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    // A null child means the press missed every row, so the listener is not
                    // called.
                    View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // Each intercepted event is fed to the detector so it can time long presses; onClick
            // is forwarded only when the detector reports the event handled.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false leaves scrolling and the row views' own touch handling untouched.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
    }

}
