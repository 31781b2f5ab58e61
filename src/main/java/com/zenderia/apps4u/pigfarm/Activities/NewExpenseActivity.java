package com.zenderia.apps4u.pigfarm.Activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Records one expense: type, date, amount and details, with the day's msdate that the ranged
 * lists of ExpenseFragment filter on.
 */
public class NewExpenseActivity extends ActionBarActivity {

    Toolbar mToolbar;
    Spinner exp_type;
    Button selectdate, save;
    EditText exp_amt, exp_comment;
    private Sqldatasource datasource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_expense);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        datasource = new Sqldatasource(this);
        datasource.open();

        exp_type = (Spinner) findViewById(R.id.exp_type);
        selectdate = (Button) findViewById(R.id.inc_date_range);
        exp_amt = (EditText) findViewById(R.id.exp_amount);
        exp_comment = (EditText) findViewById(R.id.exp_comment);
        save = (Button) findViewById(R.id.save_new_expense);
        selectdate.setText(new DatePickerFragment().showDialogs());

        selectdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerFragment().show(getSupportFragmentManager(), "datePicker");
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = selectdate.getText().toString();
                String amount = exp_amt.getText().toString();
                if (!new Utils().validateAge(date)) {
                    Toast.makeText(getApplicationContext(), "future date not acceptable", Toast.LENGTH_LONG).show();
                } else if (amount.length() == 0) {
                    Toast.makeText(getApplicationContext(), "Please enter amount", Toast.LENGTH_LONG).show();
                    exp_amt.requestFocus();
                } else {
                    // The date text parses to the picked day's local midnight, as in PigSalesActivity.
                    Calendar msdate = Calendar.getInstance();
                    msdate.setTime(new Date(date));
                    datasource.saveExpense(new String[]{date, exp_type.getSelectedItem().toString(), amount,
                            exp_comment.getText().toString(), "" + msdate.getTimeInMillis()}, "expense_records", datasource.expenseColumns);
                    Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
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
