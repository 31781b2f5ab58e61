/*
 * Records that a sow was served by a boar and schedules the follow-up reminder. onCreate loads the
 * male pigs once into parallel ID and status lists that back the boar spinner, and picking a boar
 * copies its ID and status into BoarId and bp_status. The save button checks the date and the
 * boar's status. It then updates the sow's service record if exactly one exists, or adds a new one
 * otherwise. Either way it deletes the sow's old task and alarm, registers a new "Pending" task
 * and finishes.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.SowServicingDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Databases.TaskTB;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.Nortification.RegisterTask;
import com.zenderia.apps4u.pigfarm.Nortification.SowTaskAlarmReceiver;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ServicingActivity extends ActionBarActivity {

    String pigId ;
    Bundle bundle = new Bundle();
    Spinner resposibleBoar;
    /**
     * Passed to getPigIds so that only male pigs are offered as boars.
     */
    String sex_male = "Male";
    TextView PigTv;
    Button EntryDt, btn_save,cancel;
    /**
     * Static, so the lists are shared by all instances and replaced by each onCreate; index 0
     * holds pig IDs and index 5 their statuses.
     */
    private static ArrayList<ArrayList<String>> BigValues;
    private static ArrayList<String>pigIdValues;
    private static ArrayList<String>pigStatus;
    /**
     * Set only by the spinner listener together with bp_status, which stays null when no boar is
     * ever selected; save reports that case as no boars registered.
     */
    String BoarId;
    TextView ReturnDtTv;
    private Sqldatasource datasource;
    private DatePickerFragment datepicker;
    String date = "";
    String bp_status;

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newentry_sowservicing);
        resposibleBoar = (Spinner)findViewById(R.id.new_entry_sex);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        datepicker = new DatePickerFragment();
        PigTv= (TextView)findViewById(R.id.sow_id);
        EntryDt =   (Button) findViewById(R.id.inc_date_range);
        btn_save = (Button) findViewById(R.id.save_new_entry);
        cancel = (Button)findViewById(R.id.cancel);

        datasource = new Sqldatasource(this);

        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        bundle = getIntent().getExtras();

        // Opened only around the single getPigIds query and closed straight after, so onDestroy
        // has nothing to close.
        datasource.open();
        BigValues = datasource.getPigIds(sex_male);
        datasource.close();
        // the individuals values are stored from the bigvalues in respective array list
        pigIdValues = BigValues.get(0);
        // Lists 0 and 5 are read at the same spinner position, so they must match in length and
        // order.
        pigStatus = BigValues.get(5);

        //this creates an adapter for the data to be used in control view in this case the spinner
        ArrayAdapter<String> adp = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pigIdValues);
        adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        resposibleBoar.setAdapter(adp);

        // The "pigid" extra names the sow being served; it is used as sowId for the record and for
        // the task calls.
        pigId = bundle.getString("pigid");
        PigTv.setText(pigId);
        // The date button starts with the showDialogs() text, and save reads the button text back
        // as the service date.
        EntryDt.setText(datepicker.showDialogs());

        EntryDt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                showDatePickerDialog();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        resposibleBoar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Position i indexes both parallel lists; for example, position 2 gives the third
                // boar's ID and status.
                BoarId = pigIdValues.get(i);
                bp_status = pigStatus.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {


                String sowId = pigId;
                String BoId = BoarId;
                String EnDt = EntryDt.getText().toString();
                Utils utils = new Utils();

                // The date is checked before boar status, so a future date is reported first. With
                // no boar to choose nothing is saved; Dead or Sold boars are rejected, compared
                // without regard to case.
                if (utils.validateAge(EnDt) == false)
                {
                    Toast.makeText(getApplicationContext(), "future date not acceptable", Toast.LENGTH_LONG).show();
                } else if(bp_status == null)
                {
                    Toast.makeText(getApplicationContext(), "No Boars registered", Toast.LENGTH_LONG).show();
                } else if(bp_status.equalsIgnoreCase("Dead"))
                {
                    Toast.makeText(getApplicationContext(), "Boar "+ BoarId+ " Died, select another Boar", Toast.LENGTH_LONG).show();
                } else if(bp_status.equalsIgnoreCase("Sold"))
                {
                    Toast.makeText(getApplicationContext(), "Boar "+ BoarId+ " was sold, select another Boar", Toast.LENGTH_LONG).show();
                } else

                {

                    final SowServicingDBSQLiteHelper db = new SowServicingDBSQLiteHelper(ServicingActivity.this);
                    // Only service records for this sow are fetched; the list is just counted.
                    List<SRecord> recordList = db.getSowService(sowId );
                    db.close();
                    int recordSize = recordList.size();

                    // Exactly one record means update; zero records, or more than one, lead to
                    // saveRecord adding another.
                    if (recordSize == 1)
                    {

                        // This means there is already a record for this sow so the clicked event should update
                        updateRecord(sowId, BoId, EnDt, "Pending");
                        // Then also delete pan/reminder
                        SowTaskReflectionDBSQLiteHelper task_helper = new SowTaskReflectionDBSQLiteHelper(ServicingActivity.this);
                        // The task to delete is matched by its entry, which is set to the sow ID.
                        TaskTB taskTb = new TaskTB();
                        taskTb.setEntry(sowId);
                        task_helper.deleteSowTask(taskTb);
                        // The old task and alarm are removed before saveSowTask runs, so the
                        // deletion by sow ID cannot remove the task registered next.
                        new SowTaskAlarmReceiver().cancelAlarmForEntry(ServicingActivity.this, sowId);

                        // pigId is the same value as sowId; the new task uses the entered date and
                        // status "Pending".
                        new RegisterTask().saveSowTask(ServicingActivity.this, pigId,EnDt,"Pending");

                        Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();

                        // Finishing right after the save returns to the caller with the new record
                        // in place.
                        finish();
                    }
                    else
                    {
                        // this means no service record for this sow has been discovered, create a new record
                        saveRecord(sowId, BoId, EnDt, "Pending");

                        //Then also delete pan/reminder
                        SowTaskReflectionDBSQLiteHelper task_helper = new SowTaskReflectionDBSQLiteHelper(ServicingActivity.this);
                        // Same cleanup as the update branch; the two branches differ only in
                        // calling saveRecord instead of updateRecord.
                        TaskTB taskTb = new TaskTB();
                        taskTb.setEntry(sowId);
                        task_helper.deleteSowTask(taskTb);
                        new SowTaskAlarmReceiver().cancelAlarmForEntry(ServicingActivity.this, sowId);

                        //set pan
                        new RegisterTask().saveSowTask(ServicingActivity.this, pigId,EnDt,"Pending");

                        Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();

                        finish();

                    }
                }

            }
        });
    }


    private void updateRecord(String sowId, String mId, String eDt, String Status)
    {
        // new Date(String) parses the button text with Date.parse and throws
        // IllegalArgumentException for text it cannot read; the Calendar round trip keeps the same
        // instant.
        Date dd = new Date(eDt);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dd);

        // The record keeps both the date text and its epoch milliseconds, written as a decimal
        // string.
        SRecord newRecord = new SRecord(sowId, mId, eDt, cal.getTimeInMillis()+"", Status);


        // save to sqlite db
        SowServicingDBSQLiteHelper db = new SowServicingDBSQLiteHelper(this);
        db.updateSowRecord(newRecord);
        db.close();

    }

    private void saveRecord(String sowId, String mId, String eDt, String Status)
    {
        // Same date conversion as updateRecord; only the final helper call, addRecord, differs.
        Date dd = new Date(eDt);
        Calendar cal = Calendar.getInstance();
        cal.setTime(dd);

        SRecord newRecord = new SRecord(sowId, mId, eDt, cal.getTimeInMillis()+"", Status);


        // save to sqlite db
        SowServicingDBSQLiteHelper db = new SowServicingDBSQLiteHelper(this);
        db.addRecord(newRecord);
        db.close();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_test, menu); // this adds items to the action

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed(); // close this activity and return to preview activity (if there is any)
            // Returning true marks the home press as handled here, so super is not reached.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void showDatePickerDialog() {
        // A fresh picker each time, separate from the datepicker field used for the initial text;
        // it is shown under the tag "datePicker".
        DatePickerFragment datePickerFragment = new DatePickerFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();

        datePickerFragment.show(fragmentManager,"datePicker");
    }


}
