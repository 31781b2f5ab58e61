/*
 * Chooser screen for a new income record: it shows the sale-type buttons and, once one is clicked,
 * opens PigSalesActivity with that button's label as the "incomeType" extra, then closes itself.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.zenderia.apps4u.pigfarm.R;

/**
 * Offers the three sale types and opens PigSalesActivity with the chosen one as "incomeType".
 */
public class NewIncomeActivity extends ActionBarActivity {

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_income);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    /**
     * Click handler of the three buttons; each button's text is the income type.
     */
    public void saleClick(View v) {
        Intent intent = new Intent(this, PigSalesActivity.class);
        // The view is cast to Button, so saleClick must only be attached to Button views. The
        // label is read at click time, so the extra carries whatever text the button shows then.
        intent.putExtra("incomeType", ((Button) v).getText().toString());
        startActivity(intent);
        // Finishing here takes the chooser off the back stack, so Back from PigSalesActivity skips
        // it.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home/Up behaves like Back, and the call still falls through to super afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
