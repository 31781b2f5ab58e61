package com.zenderia.apps4u.pigfarm.Activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.zenderia.apps4u.pigfarm.Adapters.BirthRecordsListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The birth records of the sow named by the "pigid" extra.
 */
public class BirthDetailsActivity extends ActionBarActivity {

    Toolbar mToolbar;
    ArrayList<String> boar = new ArrayList<>(), dates = new ArrayList<>(), live = new ArrayList<>(), total = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_details);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        String pigId = getIntent().getExtras().getString("pigid");
        getSupportActionBar().setTitle("Births of sow " + pigId);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        BirthRecordsDBSQLiteHelper db = new BirthRecordsDBSQLiteHelper(this);
        List<SRecord> records = db.getBirthRecords(pigId);
        db.close();
        for (SRecord r : records) {
            boar.add(r.getBid());
            dates.add(r.getDate());
            live.add(r.getLive_piglets());
            total.add(r.getPiglets());
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new BirthRecordsListAdapter(this, boar, dates, live, total));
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
