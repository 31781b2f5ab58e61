/*
 * Registers one weaned piglet of a litter that arrives through the launching Intent, saving a
 * breed record and a first weight record for it. onCreate opens the Sqldatasource, fills the
 * litter fields from the extras and wires the weight button. IncomeClick validates the form and
 * saves it, then calls showDialog after each successful save. The dialog either clears the piglet
 * fields for another entry or stores the batch number and finishes. The weight estimator is
 * started for a result, and onActivityResult copies its weight into the weight field.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;
import com.zenderia.apps4u.pigfarm.classes.DaysConverter;

public class RegisterPigletsActivity extends ActionBarActivity {

    // variables for imputs
    TextView tvbirth_date, edt_age,edt_batch;
    EditText edt_id, edt_weight;
    Spinner spinner_period, spinner_breed, spinner_sex, spinner_color;
    Button inc_date, btn_weight;
    /**
     * Form values are read into these at save time; str_exp_age is then rewritten to the age that
     * is actually stored.
     */
    String str_exp_date = "", str_exp_id = "",str_exp_sex="", str_exp_weight="",str_exp_age="",str_exp_breed="", str_exp_color="",str_exp_batch="";
    /**
     * Each record saved here gets this status; nothing in this class changes it.
     */
    String str_exp_status = "New";

    // constants
    /* request code for retrieving the weight estimator results*/
    static final int PICK_WIEGHT_REQUEST = 1;

    // variables for dialog
    TextView header, body;
    Button yes, no;

    // variable for the dialog for selecting date
    private DatePickerFragment datepicker;
    Bundle bundle = new Bundle();
    /**
     * Raw string extras from the launching Intent; litterId also keys the registered-piglet count
     * at save time.
     */
    String birthdates, litterId, litter_age, current_piglets, weaned_piglets;
    int live_piglets;
    /**
     * Upper limit on registrations for this litter, parsed from the weaned_piglets extra.
     */
    int total_weaned;

    private Sqldatasource datasource;
    private DaysConverter daysConverter;

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_piglets);
        datepicker = new DatePickerFragment();
        datasource = new Sqldatasource(this);
        // Stays open for the activity's whole life and is closed in onDestroy.
        datasource.open();
        daysConverter = new DaysConverter();

        tvbirth_date = (TextView)findViewById(R.id.birth_date);

        edt_id = (EditText)findViewById(R.id.new_entry_id);
        edt_weight = (EditText)findViewById(R.id.new_entry_weight);
        edt_age = (TextView)findViewById(R.id.new_entry_age);

        spinner_period = (Spinner) findViewById(R.id.new_entry_period);

        edt_batch = (TextView)findViewById(R.id.new_entry_batch);

        spinner_breed = (Spinner)findViewById(R.id.new_entry_breed);
        spinner_sex = (Spinner)findViewById(R.id.new_entry_sex);
        spinner_color = (Spinner)findViewById(R.id.new_entry_color);

        btn_weight = (Button)findViewById(R.id.btn_weight_calculator);
        inc_date = (Button) findViewById(R.id.inc_date_range);
        // The date button starts with the text from showDialogs(); IncomeClick saves that button
        // text as the record date.
        inc_date.setText(datepicker.showDialogs());

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //generate unique batch number
        new Utils().getNewBatchNumber(edt_batch, this);


        // The extras must hold litterId, birthdates, litter_age, current_piglets and
        // weaned_piglets; the last two must be integer strings or parseInt throws
        // NumberFormatException.
        bundle = getIntent().getExtras();
        litterId = bundle.getString("litterId");
        // The batch field shows the litterId extra; this setText comes after the getNewBatchNumber
        // call above.
        edt_batch.setText(litterId);
        birthdates = bundle.getString("birthdates");
        tvbirth_date.setText(birthdates);
        litter_age = bundle.getString("litter_age");
        edt_age.setText(litter_age);
        current_piglets = bundle.getString("current_piglets");
        live_piglets = Integer.parseInt(current_piglets);
        weaned_piglets = bundle.getString("weaned_piglets");
        total_weaned = Integer.parseInt(weaned_piglets);

        // IncomeClick attaches the weight button's listener, so the estimator opens from the start.
        IncomeClick(btn_weight);
    }

    /**
     * Click handler for layout buttons; only save_new_entry is handled. The weight button's
     * listener is attached at the end of every call; onCreate makes the first call.
     */
    public void IncomeClick(View v)
    {
        switch (v.getId())
        {

            case R.id.save_new_entry:
            {
                int pig_age = 0;
                // Read before validation so the stored age can depend on the chosen period.
                int spinnerPosition = spinner_period.getSelectedItemPosition();
                str_exp_age = edt_age.getText().toString();
                str_exp_date = inc_date.getText().toString();
                str_exp_id = edt_id.getText().toString();
                str_exp_batch = edt_batch.getText().toString();
                str_exp_sex = spinner_sex.getSelectedItem().toString();
                str_exp_weight = edt_weight.getText().toString();
                str_exp_breed = spinner_breed.getSelectedItem().toString();
                str_exp_color = spinner_color.getSelectedItem().toString();

                // If the ID or the age is empty, the case ends silently: nothing is saved and no
                // message is shown.
                if((str_exp_id.isEmpty() == false) && (str_exp_age.isEmpty() == false))
                {
                    // The age text must be an integer; for example "12" with period position 0 is
                    // stored as "12", and with position 2 as "0".
                    pig_age = (str_exp_age.length() == 0) ? 0 : Integer.parseInt(str_exp_age);

                    // only the first period keeps the entered age, any other period stores 0
                    str_exp_age = "" + (spinnerPosition != 0 ? 0 : pig_age);

                    // The fields are positional and are saved with datasource.breedColumns; status
                    // is always "New" and the date is the date button's text.
                    String[] record = {str_exp_id, str_exp_sex, str_exp_breed, str_exp_color, str_exp_batch, str_exp_age,str_exp_status, str_exp_date};
                    // Counted by the litterId extra, not by the text now in the batch field.
                    int regsteredPiglets = datasource.summary_registeredpiglets(litterId);

                    // Example: with weaned_piglets "5", four registered piglets allow one more
                    // save; at five the save is refused.
                    if(regsteredPiglets < total_weaned)
                    {
                        // The duplicate check runs only after the litter limit passes, so a full
                        // litter reports the limit message even for a duplicate ID.
                        int count = datasource.verify_pigId(str_exp_id);                    //verify that there is no duplicate entry
                        String message="";

                        if(count > 0)
                        {
                            message = "The pigId chosen has already been used, please use another pigId";
                        } else
                        {
                            // The breed record goes in first, then a weight record keyed by the
                            // same pig ID and date; the weight is saved as an empty string if
                            // nothing was entered.
                            datasource.saveExpense(record, "breed_records", datasource.breedColumns);   //save record into breed table
                            String [] weightRecord = {str_exp_id, str_exp_weight, str_exp_date};
                            datasource.saveExpense(weightRecord, "weight_records", datasource.weightColumns);
                            message = "Pig successfully saved";
                            // The dialog and the success toast appear together; choosing No in the
                            // dialog finishes the activity.
                            showDialog();

                        }
                        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

                    } else
                    {
                        Toast.makeText(getApplicationContext(), "All weaned piglets under this Litter are already registered", Toast.LENGTH_LONG).show();
                    }


                }
            }
        }

        btn_weight.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(RegisterPigletsActivity.this, WeightEstimatorActivity.class);
                startActivityForResult(intent, PICK_WIEGHT_REQUEST);
            }
        });
    }

    public void showDialog()
    {
        // A new dialog is built for each successful save, and header, body, yes and no are rebound
        // to its views each time; it reuses the dialog_delete_record layout with new text.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_record);
        header = (TextView)dialog.findViewById(R.id.heading);
        body = (TextView)dialog.findViewById(R.id.body);
        yes = (Button)dialog.findViewById(R.id.btn_yes);
        no = (Button)dialog.findViewById(R.id.btn_no);

        header.setText("Saved Successfully");
        body.setText("Do you want to enter another record under this batch");

        yes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Yes keeps the batch, date, breed, sex and colour, so the next piglet of the
                // batch needs only a new ID and weight.
                clearFields();
                dialog.dismiss();
            }
        });

        no.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //store the batch number before leaving
                new Utils().setNewBatchNumber(edt_batch.getText().toString(), RegisterPigletsActivity.this);
                // Runs after the batch text is stored, so the stored value is the one shown in the
                // field.
                finish();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /*method for clearing the entry fields*/
    private void clearFields()
    {
        // Only the ID and weight are cleared; the spinners, date and batch keep their values.
        edt_id.setText("");
        edt_weight.setText("");
        edt_id.requestFocus();
    }

    /*catches data sent by the returning activity and save then to the fields*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("ACTIVITY FOR RESULT", "true");
        // Only a RESULT_OK reply that carries a "weight" extra changes the field;
        // WeightEstimatorActivity replies RESULT_CANCELED when no weight was calculated.
        if (requestCode == PICK_WIEGHT_REQUEST)
        {
            if (resultCode == RESULT_OK)
            {
                if (data.hasExtra("weight"))
                {
                    Bundle extras = data.getExtras();
                    String result = extras.getString("weight");
                    // The returned text replaces any typed weight and is saved as it is on the
                    // next save.
                    edt_weight.setText(result);
                }
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Closes the connection that onCreate opened.
        datasource.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Home acts like Back; the method then still passes the item to super.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

}
