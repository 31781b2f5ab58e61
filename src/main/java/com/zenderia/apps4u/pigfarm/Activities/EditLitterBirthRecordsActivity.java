/*
 * Edit screen for an existing litter's birth record, filled from intent extras and from the
 * litter's stored name in the litter-name table. The name's row id and its text are captured at
 * load time in RecordLittername and LitterName, and the save handler relies on both. Saving checks
 * that both counts are present, that live piglets do not exceed the total, and that a non-empty
 * name is not taken by another litter. It then deletes the old name row, updates the birth counts
 * and inserts the new name row, in that order.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LRecord;
import com.zenderia.apps4u.pigfarm.Databases.LitterNameDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.R;

import java.util.List;

public class EditLitterBirthRecordsActivity extends ActionBarActivity {

    TextView etLitterno,Date, birth_date;
    Toolbar mToolbar;
    EditText etTotalpiglets, etlivepiglets, etlittername;
    String mDate, bornalive,totalborn,littername,litterid, selected,pigId, boarId;
    Button cancel;
    /**
     * LitterName and RecordLittername hold the name and row id found for this litter at load. Both
     * stay null when no name row exists.
     */
    String LitterName, RecordLittername,birthdate;
    int RecordId;

    Bundle bundle = new Bundle();
    Button btn_save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_litter_birth_records);

        //creating the toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        //getting the data passed in with the intent
        bundle = getIntent().getExtras();
        // The RecordId extra must be a decimal string, or parseInt throws.
        RecordId = Integer.parseInt(bundle.getString("RecordId"));
        pigId = bundle.getString("pigid");
        boarId = bundle.getString("boar_id");
        mDate = bundle.getString("date");

        btn_save = (Button) findViewById(R.id.btn_yes);
        Date = (TextView) findViewById(R.id.entry_date);
        etTotalpiglets = (EditText) findViewById(R.id.total_piglets);
        etlivepiglets = (EditText) findViewById(R.id.live_piglets);
        etLitterno = (TextView) findViewById(R.id.litter_no);
        etlittername = (EditText) findViewById(R.id.litter_name);

        pigId = bundle.getString("pigid");

        btn_save = (Button) findViewById(R.id.btn_yes);
        birth_date = (TextView) findViewById(R.id.inc_date_range);
        cancel = (Button) findViewById(R.id.btn_no);

        Bundle bundle_edit = new Bundle();
        bundle_edit = getIntent().getExtras();
        selected = bundle_edit.getString("RecordId");
        litterid = bundle_edit.getString("litterId");
        littername = bundle_edit.getString("litteridname");
        totalborn = bundle_edit.getString("total_piglets");
        bornalive = bundle_edit.getString("live_piglets");
        birthdate = bundle_edit.getString("birthdate");

        birth_date.setText(birthdate);
        etTotalpiglets.setText(totalborn);
        etlivepiglets.setText(bornalive);
        // The litter number is shown in a non-editable TextView. So the key used on save for the
        // update and for the name rows is always the one passed in.
        etLitterno.setText(litterid);

        LitterNameDBSQLiteHelper ldb = new LitterNameDBSQLiteHelper(this);
        // The name lookup is keyed by the displayed litter number, and only the first returned row
        // is used below.
        List<LRecord>  records_litter = ldb.getLitterName(etLitterno.getText().toString());
        ldb.close();

        // An empty result makes get(0) throw, which is swallowed here. That leaves LitterName and
        // RecordLittername null and the name field as the layout set it.
        try {
            LRecord lrem = records_litter.get(0);
            LitterName = lrem.getLitter_name();
            RecordLittername =String.valueOf(lrem.getId());

            if(LitterName.length()==0){
                etlittername.setText("");
            }else {
                etlittername.setText(lrem.getLitter_name());
            }
        }catch (Exception ex){}


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the screen without writing anything.
                finish();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String date = birth_date.getText().toString();
                String piglets = etTotalpiglets.getText().toString();
                String livePiglets = etlivepiglets .getText().toString();
                String litter = etLitterno.getText().toString();
                String littername = etlittername.getText().toString();
                // Blank fields count as 0 here but are rejected just below.
                int live_no = livePiglets.length()==0 ? 0 : Integer.parseInt(livePiglets);
                int total_no = piglets.length()==0 ? 0 : Integer.parseInt(piglets);

                if(piglets.length()==0 || livePiglets.length()==0){
                    Toast.makeText(EditLitterBirthRecordsActivity.this,"Required information missing", Toast.LENGTH_LONG).show();
                }
                else if (total_no < live_no) {
                    Toast.makeText(EditLitterBirthRecordsActivity.this,"piglets born alive cant be greater than  total pigets born", Toast.LENGTH_LONG).show();
                    etlivepiglets.requestFocus();
                }
                else {
                    // A non-empty name must not already be used by another litter. A blank name skips
                    // this check and is still saved. The old name row goes only once the edit saves.
                    if(littername.length()!=0) {

                        LitterNameDBSQLiteHelper ldb = new LitterNameDBSQLiteHelper(EditLitterBirthRecordsActivity.this);
                        int count_litter = ldb.verify_litterName(littername);
                        // A count above 0 means the name exists, so unless it is this litter's own
                        // name the user must pick another one and the screen stays open.
                        if (count_litter > 0 && !littername.equals(LitterName)) {
                            Toast.makeText(getApplicationContext(), "The Litter Name chosen has already been used, please use another Litter Name", Toast.LENGTH_LONG).show();
                            etlittername.requestFocus();
                        }else {
                            // The old name row is removed by its id before the new name row is
                            // added, so the litter's earlier name does not linger beside the new
                            // one.
                            deleteLitterNamerecords();
                            updateBirthRecord(litter, piglets, livePiglets);
                            saveLitterName( litter,littername);

                            Toast.makeText(getApplicationContext(), "Record Updated successfully", Toast.LENGTH_LONG).show();
                            finish();
                        }

                    }
                    else {
                        deleteLitterNamerecords();
                        updateBirthRecord(litter, piglets, livePiglets);
                        saveLitterName( litter,littername);

                        Toast.makeText(getApplicationContext(),"Record Updated successfully", Toast.LENGTH_LONG).show();
                        finish();
                    }

                }

            }
        });

    }


    /**
     * Pairs the litter number with the name in a new LRecord and hands it to the litter-name
     * helper.
     */
    private void saveLitterName(String litter,String litter_name) {
        LRecord record = new LRecord(litter,litter_name);
        LitterNameDBSQLiteHelper db = new LitterNameDBSQLiteHelper(this);
        db.addLitterName(record);
        db.close();
    }

    private void updateBirthRecord(String litter, String piglets, String livePiglets) {

        BirthRecordsDBSQLiteHelper db = new BirthRecordsDBSQLiteHelper(this);

        // Only the litter number and the two counts are set on this record before it is passed to
        // updateBirthRecords.
        SRecord record = new SRecord();

        record.setLitter(litter);
        // The counts are passed as the raw strings already checked as non-empty by the save
        // handler.
        record.setPiglets(piglets);
        record.setLive_piglets(livePiglets);

        db.updateBirthRecords(record);
        db.close();
    }
    public void deleteLitterNamerecords(){

        // nothing to delete when the litter has no stored name
        if (RecordLittername == null) {
            return;
        }

        LitterNameDBSQLiteHelper db = new LitterNameDBSQLiteHelper(this);

        LRecord record = new LRecord();

        // RecordLittername was built with String.valueOf from an int id, so it parses back without
        // error.
        record.setId(Integer.parseInt(RecordLittername));

        db.deleteLittername(record);

        db.close();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here; the Home/Up button goes back.
        int id = item.getItemId();

        // Up behaves like Back, and the item still goes to super afterwards.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Shows DatePickerFragment under the tag "datePicker". What happens to the chosen date is
     * decided inside that fragment.
     */
    public void showDatePickerDialog() {

        DatePickerFragment dateFragment = new DatePickerFragment();
        dateFragment.show(getSupportFragmentManager(), "datePicker");

    }

}
