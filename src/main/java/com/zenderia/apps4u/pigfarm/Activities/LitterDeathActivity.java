/*
 * Records piglet deaths for one litter. The screen reads the litter id, display name and live
 * piglet count from the launching intent. It lists the litter's stored death records under a count
 * label. On save it checks the entered number, the cause and the date, writes one row and closes.
 * A Sqldatasource opened in onCreate and closed in onDestroy answers the registered-piglet check,
 * while each insert and each list load opens its own LitterPerformanceRecordsDBSQLiteHelper. The
 * date button's label starts as the text from DatePickerFragment.showDialogs, and that label is
 * what gets checked and stored.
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
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Adapters.LitterDeathListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.LRecord;
import com.zenderia.apps4u.pigfarm.Databases.LitterPerformanceRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class LitterDeathActivity extends ActionBarActivity {
    /**
     * Copied from the intent extras in onCreate; LivePiglets stays a string and is parsed again on
     * every save.
     */
    String LitterId, LitterIdName, LivePiglets;
    EditText etdead_piglets;
    String spiglets_died, sLitterId, sdeath_cause, sdate;
    Spinner cause_of_death;
    TextView tvlitteridname, tvlitterid, total;
    RecyclerView recyclerView;
    Toolbar mToolbar;
    Button save, end, selectdate;
    private DatePickerFragment datepicker;

    Bundle bundle = new Bundle();
    int currentpigltes = 0, deadpiglets = 0, totalpiglets = 0;
    /**
     * Static, so every instance of this activity shares the same lists; each
     * fetchlitterdeathrecords call replaces them with the lists at indexes 0 to 4 of the helper's
     * result.
     */
    private static ArrayList<ArrayList<String>> bigarray;
    private static ArrayList<String> lid, date, piglet, value_total, cause;
    /**
     * Opened in onCreate and closed in onDestroy; only the save handler's registered-piglet count
     * uses it.
     */
    private Sqldatasource datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_litter_death_records);

        //open db instance
        datasource = new Sqldatasource(this);
        datasource.open();

        //registration for views
        tvlitterid = (TextView) findViewById(R.id.pigid);
        tvlitteridname = (TextView) findViewById(R.id.pigidname);
        etdead_piglets = (EditText) findViewById(R.id.piglets_dead);
        cause_of_death = (Spinner) findViewById(R.id.death_cause);
        total = (TextView) findViewById(R.id.tv_total);
        selectdate = (Button) findViewById(R.id.inc_date_range);
        datepicker = new DatePickerFragment();
        // The button label doubles as the chosen date: save reads it back with getText and hands
        // that text to validateAge and saveRecord.
        selectdate.setText(datepicker.showDialogs());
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
        // The adapter is attached here, before the layout manager is set on the next line; rows
        // are laid out once the manager is present.
        fetchlitterdeathrecords();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Both callbacks are empty, so taps and long presses on rows are detected but change
        // nothing.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        //addition of litter death records
        save.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View view)
            {
                sLitterId = tvlitterid.getText().toString();
                spiglets_died = etdead_piglets.getText().toString();
                sdeath_cause = cause_of_death.getSelectedItem().toString();
                sdate = selectdate.getText().toString();
                // The checks run in this order and only the first failing one is shown; nothing is
                // written unless every check passes.
                if (currentpigltes == 0) {
                    Toast.makeText(getApplicationContext(), "No Piglets in this Litter", Toast.LENGTH_LONG).show();
                } else if (totalpiglets == currentpigltes) {
                    Toast.makeText(getApplicationContext(), "All piglets in this Litter are already Dead", Toast.LENGTH_LONG).show();
                } else if (datasource.summary_registeredpiglets(LitterId) > 0) {
                    Toast.makeText(getApplicationContext(), "Piglets in this Litter are registered, Please change status from Sow/Boar performance", Toast.LENGTH_LONG).show();
                } else if ((new Utils().validateAge(sdate))!=true) {
                    Toast.makeText(getApplicationContext(), "future date not acceptable", Toast.LENGTH_LONG).show();
                } else if (spiglets_died.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter the number of piglets dead", Toast.LENGTH_LONG).show();
                } else if (spiglets_died.length() != 0) {
                    deadpiglets = Integer.parseInt(spiglets_died);
                    // The limit is the live count the activity was started with. Example: with 8
                    // live piglets an entry of 8 saves, while 9 clears the field and is rejected.
                    currentpigltes = Integer.parseInt(LivePiglets);
                    if (deadpiglets <= currentpigltes) {
                        // Going through int stores the number in plain form, so "05" is saved as
                        // "5".
                        spiglets_died = String.valueOf(deadpiglets);
                        saveRecord(sLitterId, spiglets_died, sdeath_cause, sdate);
                        fetchlitterdeathrecords();
                        finish();
                        // The toast uses the application context, so it still appears after finish
                        // has been requested.
                        Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();
                    } else {
                        etdead_piglets.setText("");
                        Toast.makeText(getApplicationContext(), "Dead piglets can't be greater than Live piglets", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        selectdate.setOnClickListener(new View.OnClickListener() {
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
     * The date label is parsed with the Date(String) constructor, which throws
     * IllegalArgumentException on text it cannot read. Its millisecond value is stored as a string
     * next to the label text. A fresh helper is opened for the single insert and closed straight
     * after.
     */
    private void saveRecord(String litterid, String deadpiglets, String deathcause, String date) {
        Date inc_date = new Date(date);
        Calendar c = Calendar.getInstance();
        c.setTime(inc_date);
        LRecord record = new LRecord(litterid, deadpiglets, deathcause, date, "" + c.getTimeInMillis());
        LitterPerformanceRecordsDBSQLiteHelper db = new LitterPerformanceRecordsDBSQLiteHelper(this);
        db.addLitterDeathRecord(record);
        db.close();
    }

    /**
     * get(0) to get(4) require the helper to return at least five lists. The count, cause and date
     * lists feed the adapter, and the label shows the last entry of the fifth list, or 0 when that
     * list is empty. Example: a fifth list of ["2","5"] shows "5 Piglets".
     */
    private void fetchlitterdeathrecords() {
        LitterPerformanceRecordsDBSQLiteHelper database = new LitterPerformanceRecordsDBSQLiteHelper(this);
        bigarray = database.getDeathResults("deathrecords_tb", database.deathColumns, LitterId);
        lid = bigarray.get(0);
        piglet = bigarray.get(1);
        cause = bigarray.get(2);
        date = bigarray.get(3);
        value_total = bigarray.get(4);
        LitterDeathListAdapter adapter = new LitterDeathListAdapter(this, piglet, cause, date);
        recyclerView.setAdapter(adapter);
        int PigletValue = 0;
        if (value_total.size() == 0) {
            PigletValue = 0;
        } else {
            PigletValue = Integer.parseInt(value_total.get((value_total.size()) - 1));
        }
        total.setText(PigletValue + " Piglets");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the datasource opened in onCreate.
        datasource.close();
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
        // still returned.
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
            // Long presses reach the listener through this detector's onLongPress callback.
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent motionEvent) {
                    return false;
                }

                @Override
                public void onLongPress(MotionEvent motionEvent) {
                    // findChildViewUnder returns null when the press lands outside every row, so
                    // nothing is forwarded then.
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
            // The detector sees every intercepted event, which lets it time a long press; onClick
            // is forwarded only when the detector reports the event as handled.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never takes over the gesture, so scrolling and the row views keep
            // getting their touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
    }

}
