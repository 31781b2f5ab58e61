/*
 * Host screen for a single record: it sets up the toolbar with Up navigation and places
 * RecordDetailsFragment in the container, handing it this activity's intent extras as its
 * arguments.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.zenderia.apps4u.pigfarm.Fragments.RecordDetailsFragment;
import com.zenderia.apps4u.pigfarm.R;

/**
 * Shows one income or expense record: hosts RecordDetailsFragment with the intent extras as its
 * arguments. The delete and edit dialogs finish this activity, and the list reloads on return.
 */
public class RecordDetailsActivity extends ActionBarActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_details);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Runs only on first creation. After a configuration change the fragment manager restores
        // the fragment with its arguments, and adding another here would stack a second copy in
        // the container.
        if (savedInstanceState == null) {
            RecordDetailsFragment fragment = new RecordDetailsFragment();
            // Whatever extras the caller put on the intent, including none, become the fragment's
            // arguments without change.
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts like Back and returns to whichever screen started this one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
