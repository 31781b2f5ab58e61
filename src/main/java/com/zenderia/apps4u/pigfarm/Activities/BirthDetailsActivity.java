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

/**
 * The birth records of the sow named by the "pigid" extra.
 */
public class BirthDetailsActivity extends ActionBarActivity {

    Toolbar mToolbar;
    ArrayList<String> parent = new ArrayList<>(), dates = new ArrayList<>(), live = new ArrayList<>(), total = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_birth_details);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        String pigId = getIntent().getExtras().getString("pigid");
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        BirthRecordsDBSQLiteHelper db = new BirthRecordsDBSQLiteHelper(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(births(db, pigId));
        db.close();
    }

    /**
     * Fills the lists with the sow's births, each with the boar that sired it.
     */
    protected RecyclerView.Adapter births(BirthRecordsDBSQLiteHelper db, String pigId) {
        getSupportActionBar().setTitle("Births of sow " + pigId);
        for (SRecord r : db.getBirthRecords(pigId)) {
            add(r, r.getBid());
        }
        return new BirthRecordsListAdapter(this, parent, dates, live, total);
    }

    protected void add(SRecord r, String otherParent) {
        parent.add(otherParent);
        dates.add(r.getDate());
        live.add(r.getLive_piglets());
        total.add(r.getPiglets());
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
