/*
 * Shows one pig's weight history and records a new weight. The pig id comes from the "pigid"
 * extra. A single Sqldatasource is opened in onCreate, serves both the list query and the insert,
 * and stays open until onDestroy. The date button's text is the date that gets saved, and tapping
 * it opens a date picker. Saving checks the date and then the weight, stores the row with the date
 * also in epoch milliseconds, and closes the screen.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Adapters.WeightPerformanceListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Weights of the pig named by the "pigid" extra, newest first, and a new weight with its date.
 */
public class WeightPerformanceActivity extends ActionBarActivity {

    /**
     * Read once from the "pigid" extra. It is used for the list query and as the first column of
     * each saved row.
     */
    String pigId;
    EditText etweight;
    Button save, end, weigh_date;
    RecyclerView recyclerView;
    Toolbar mToolbar;
    private Sqldatasource datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_records);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        datasource = new Sqldatasource(this);
        datasource.open();
        pigId = getIntent().getExtras().getString("pigid");
        ((TextView) findViewById(R.id.pigid)).setText("Pig: " + pigId);
        etweight = (EditText) findViewById(R.id.record_value);
        etweight.setHint("Weight (kg)");
        weigh_date = (Button) findViewById(R.id.inc_date_range);
        // The save handler reads the date from this button's text, so whatever is written here, by
        // showDialogs or later by the picker, is what gets validated and stored.
        weigh_date.setText(new DatePickerFragment().showDialogs());
        save = (Button) findViewById(R.id.btn_save);
        end = (Button) findViewById(R.id.btn_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fetchWeightRecords();

        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String weight = etweight.getText().toString();
                String date = weigh_date.getText().toString();
                // The date is checked before the weight, so a future date is reported even when
                // the weight is empty.
                if (!new Utils().validateAge(date)) {
                    Toast.makeText(getApplicationContext(), "future date not acceptable", Toast.LENGTH_LONG).show();
                } else if (weight.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter the weight", Toast.LENGTH_LONG).show();
                } else {
                    Calendar msdate = Calendar.getInstance();
                    // The button text is parsed with the Date(String) constructor and turned into
                    // milliseconds, which are stored as a string beside the readable date.
                    msdate.setTime(new Date(date));
                    // The values go in this order: pig id, weight, date text, millis. This is the
                    // column order passed as datasource.weightColumns.
                    datasource.saveWeight(new String[]{pigId, weight, date, "" + msdate.getTimeInMillis()}, "weight_records", datasource.weightColumns);
                    // The screen closes on success, so the list is not reloaded here.
                    finish();
                    Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();
                }
            }
        });
        weigh_date.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                new DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
            }
        });
        end.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * getWeightRecords gives [0] dates and [1] weights, newest first.
     */
    private void fetchWeightRecords() {
        ArrayList<ArrayList<String>> records = datasource.getWeightRecords(pigId);
        // Index 0 holds the dates and index 1 the weights. The adapter takes the weights first.
        recyclerView.setAdapter(new WeightPerformanceListAdapter(this, records.get(1), records.get(0)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the source opened in onCreate once the activity is being destroyed.
        datasource.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
