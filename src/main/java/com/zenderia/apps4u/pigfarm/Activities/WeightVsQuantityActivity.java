/*
 * Reads every feeding stage from FeedingDBSQLiteHelper once in onCreate, turns each into a label
 * and a formatted total, and hands the two lists to WeightVsQuatityListAdapter. The lists are
 * filled only here, so the table shows the data as it stood when the screen opened.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.zenderia.apps4u.pigfarm.Adapters.WeightVsQuatityListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.FRecord;
import com.zenderia.apps4u.pigfarm.Databases.FeedingDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Feed quantity table: one row per stored feeding stage (name and age range) with the total amount
 * of its feeds, as FeedingDBSQLiteHelper.getAllTitles sums them.
 */
public class WeightVsQuantityActivity extends ActionBarActivity {
    Toolbar mToolbar;
    RecyclerView recyclerView;
    /**
     * feedname and feedqty are parallel: entry i of each comes from the same FRecord.
     */
    ArrayList<String> feedname = new ArrayList<>();
    ArrayList<String> feedqty = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_vs_quantity);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Weight vs quantity");

        FeedingDBSQLiteHelper controller = new FeedingDBSQLiteHelper(this);
        List<FRecord> titles = controller.getAllTitles();
        // The helper is closed right after the single read; the rows stay in memory for the loop.
        controller.close();
        // Keeps up to three decimals and drops trailing zeros. For example, 12.5 gives "12.5 Kg",
        // 3.14159 gives "3.142 Kg" and 4.0 gives "4 Kg".
        DecimalFormat df = new DecimalFormat("#.###");
        for (FRecord record : titles) {
            // The stage name is followed by its range in parentheses.
            feedname.add(record.getName() + " (" + record.getRange() + ")");
            feedqty.add(df.format(record.getTotal()) + " Kg");
        }

        recyclerView = (RecyclerView) findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new WeightVsQuatityListAdapter(this, feedname, feedqty));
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
