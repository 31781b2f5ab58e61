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

import com.zenderia.apps4u.pigfarm.Adapters.LitterWeaningListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.LRecord;
import com.zenderia.apps4u.pigfarm.Databases.LitterPerformanceRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.util.ArrayList;

/**
 * Records weaned piglets of one litter, the twin of LitterIronInjectionActivity: weaned piglets,
 * together with those weaned before, can't exceed the live piglets ("livepiglets" extra).
 */
public class LitterWeaningActivity extends ActionBarActivity {

    String LitterId, LivePiglets;
    EditText etweaned_piglets;
    Button save, end, wean_date;
    RecyclerView recyclerView;
    Toolbar mToolbar;
    int currentpigltes = 0, total_weaned = 0;
    ArrayList<String> weaned = new ArrayList<String>();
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
        LivePiglets = bundle.getString("livepiglets");
        currentpigltes = Integer.parseInt(LivePiglets);
        etweaned_piglets = (EditText) findViewById(R.id.record_value);
        etweaned_piglets.setHint("Number of piglets weaned");
        wean_date = (Button) findViewById(R.id.inc_date_range);
        wean_date.setText(new DatePickerFragment().showDialogs());
        save = (Button) findViewById(R.id.btn_save);
        end = (Button) findViewById(R.id.btn_cancel);
        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        fetchlitterWeaningrecords();

        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String spiglets_weaned = etweaned_piglets.getText().toString();
                String sdate = wean_date.getText().toString();
                if (currentpigltes == 0) {
                    Toast.makeText(getApplicationContext(), "No Piglets in this Litter", Toast.LENGTH_LONG).show();
                } else if (total_weaned == currentpigltes) {
                    Toast.makeText(getApplicationContext(), "All piglets in this Litter are already weaned", Toast.LENGTH_LONG).show();
                } else if (!new Utils().validateAge(sdate)) {
                    Toast.makeText(getApplicationContext(), "future date not acceptable", Toast.LENGTH_LONG).show();
                } else if (spiglets_weaned.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter the number of piglets weaned", Toast.LENGTH_LONG).show();
                } else if (Integer.parseInt(spiglets_weaned) + total_weaned <= currentpigltes) {
                    LitterPerformanceRecordsDBSQLiteHelper db = new LitterPerformanceRecordsDBSQLiteHelper(LitterWeaningActivity.this);
                    db.addLitterWeaningRecord(new LRecord(LitterId, spiglets_weaned, sdate));
                    db.close();
                    finish();
                    Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();
                } else {
                    etweaned_piglets.setText("");
                    Toast.makeText(getApplicationContext(), "Weaned piglets can't be greater than Live piglets", Toast.LENGTH_LONG).show();
                }
            }
        });
        wean_date.setOnClickListener(new View.OnClickListener() {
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
     * Reloads this litter's weaning rows and recomputes total_weaned from them.
     */
    private void fetchlitterWeaningrecords() {
        weaned.clear();
        dates.clear();
        total_weaned = 0;
        LitterPerformanceRecordsDBSQLiteHelper db = new LitterPerformanceRecordsDBSQLiteHelper(this);
        for (LRecord record : db.getAllLitterWeaningrecords(LitterId)) {
            weaned.add(record.getWeaned_piglets());
            dates.add(record.getWeaned_date());
            total_weaned = total_weaned + Integer.parseInt(record.getWeaned_piglets());
        }
        db.close();
        recyclerView.setAdapter(new LitterWeaningListAdapter(this, weaned, dates));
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
