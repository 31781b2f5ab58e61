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
import com.zenderia.apps4u.pigfarm.Databases.LitterPerformanceRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Average weight records of one litter. It needs the intent extras "litterid", "litteridname"
 * and "livepiglets", as LitterDeathActivity does.
 */
public class LitterWeightPerformanceActivity extends ActionBarActivity {

    String LitterId;
    EditText etweight;
    Button save, end, weigh_date;
    RecyclerView recyclerView;
    Toolbar mToolbar;
    ArrayList<String> weights = new ArrayList<String>();
    ArrayList<String> dates = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_records);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        Bundle bundle = getIntent().getExtras();
        LitterId = bundle.getString("litterid");
        ((TextView) findViewById(R.id.pigid)).setText("Litter: " + LitterId);
        ((TextView) findViewById(R.id.pigidname)).setText("" + bundle.getString("litteridname"));
        etweight = (EditText) findViewById(R.id.record_value);
        etweight.setHint("Average weight (kg)");
        weigh_date = (Button) findViewById(R.id.inc_date_range);
        weigh_date.setText(new DatePickerFragment().showDialogs());
        save = (Button) findViewById(R.id.btn_save);
        end = (Button) findViewById(R.id.btn_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fetchLitterWeights();

        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String weight = etweight.getText().toString();
                String date = weigh_date.getText().toString();
                if (!new Utils().validateAge(date)) {
                    Toast.makeText(getApplicationContext(), "future date not acceptable", Toast.LENGTH_LONG).show();
                } else if (weight.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter the average weight", Toast.LENGTH_LONG).show();
                } else {
                    Calendar c = Calendar.getInstance();
                    c.setTime(new Date(date));
                    LitterPerformanceRecordsDBSQLiteHelper db = new LitterPerformanceRecordsDBSQLiteHelper(LitterWeightPerformanceActivity.this);
                    db.addLitterWeightRecord(new SRecord(LitterId, weight, date, "" + c.getTimeInMillis()));
                    db.close();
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

    private void fetchLitterWeights() {
        weights.clear();
        dates.clear();
        LitterPerformanceRecordsDBSQLiteHelper db = new LitterPerformanceRecordsDBSQLiteHelper(this);
        for (SRecord record : db.getAllLitterWeights(LitterId)) {
            weights.add(record.getAverage_weight());
            dates.add(record.getDate());
        }
        db.close();
        recyclerView.setAdapter(new WeightPerformanceListAdapter(this, weights, dates));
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
