/*
 * Records a sow's farrowing. The sow id, boar id, entry date and servicing-record id come from the
 * launching intent, and the screen pre-fills a proposed litter number and a default birth date. On
 * save it checks the piglet counts, the birth date and, if one is given, that the litter name is
 * unique. It then writes a birth record and a litter-name row, marks the servicing record
 * "Produced", registers a batch task and clears the sow's pending tasks and alarm. The stored
 * batch number is advanced only at the end of that sequence.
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
import com.zenderia.apps4u.pigfarm.Databases.SowServicingDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.TaskTB;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.Nortification.RegisterTask;
import com.zenderia.apps4u.pigfarm.Nortification.SowTaskAlarmReceiver;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.util.Calendar;
import java.util.Date;

public class AddBirthRecordActivity extends ActionBarActivity {
	
	/**
	 * Used only to get the default birth-date text through showDialogs; the dialog opened on click
	 * is a separate fragment created in showDatePickerDialog.
	 */
	private DatePickerFragment datepicker;
	/**
	 * Id of the sow-servicing row taken from the "RecordId" extra; updateRecord sets that row's
	 * status to "Produced" once a birth is saved.
	 */
	int RecordId;
	TextView SowId, BoarId, Date, etLitterno ;
	EditText etTotalpiglets, etlivepiglets;
	EditText etlittername;
	Button btn_save,birth_date, cancel;
	String pigId,boarId,mDate,littername ;
	Bundle bundle = new Bundle();
	Toolbar mToolbar;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sow_breeding_performance);
		
		mToolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		
		datepicker = new DatePickerFragment();
		
		// The launching intent must carry extras, otherwise bundle is null and the getInt call
		// below throws a NullPointerException.
		bundle = getIntent().getExtras();
		RecordId = bundle.getInt("RecordId");
		pigId = bundle.getString("pigid");
		boarId = bundle.getString("boar_id");
		mDate = bundle.getString("date");
		btn_save = (Button)findViewById(R.id.btn_yes);
		SowId = (TextView) findViewById(R.id.sow_id);
	    BoarId = (TextView) findViewById(R.id.boar);
	    Date = (TextView) findViewById(R.id.entry_date);
		etTotalpiglets =(EditText)findViewById(R.id.total_piglets);
		etlivepiglets=(EditText)findViewById(R.id.live_piglets);
		etLitterno =(TextView)findViewById(R.id.litter_no);
		etlittername =(EditText)findViewById(R.id.litter_name);
		pigId =bundle.getString("pigid");
		btn_save =(Button)findViewById(R.id.btn_yes);
		birth_date =(Button)findViewById(R.id.inc_date_range);
		cancel  =(Button)findViewById(R.id.btn_no);
		
		//Get a new batch number
				new Utils().getNewBatchNumber(etLitterno, AddBirthRecordActivity.this);
		
		//Show default birth date, Sow Id, Boar Id and Entry Date
		birth_date.setText(datepicker.showDialogs());
		// By this point the litter number field has been filled by Utils.getNewBatchNumber and the
		// birth-date button by datepicker.showDialogs; these read-only fields echo the intent
		// values.
		SowId.setText(pigId);
	    BoarId.setText(boarId);
	    Date.setText(mDate);
	    
	    // Save reads the birth date back from this button's text, so whatever text the button
	    // holds at save time is what gets validated and stored.
	    birth_date.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//call pick date function
				
				showDatePickerDialog();
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Each check that fails shows a toast and leaves the screen open; only a fully successful
		// save calls finish.
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				String entry = pigId;
				String boar = boarId;
				String dob = birth_date.getText().toString();
				String total = etTotalpiglets.getText().toString();
				String live = etlivepiglets.getText().toString();
				String batchno = etLitterno.getText().toString();
				littername = etlittername.getText().toString();
				// Litter name is optional here; only the two piglet counts are required.
				if ((total.length() == 0) || (live.length() == 0)) {
					Toast.makeText(AddBirthRecordActivity.this, "Required information missing", Toast.LENGTH_LONG).show();
					return;
				}
				// parseInt accepts only integer text, so a non-numeric entry throws
				// NumberFormatException.
				int live_no = Integer.parseInt(live);
				int total_no = Integer.parseInt(total);
				// Equal counts pass; for example total 10 and live 8 proceeds, while total 8 and
				// live 10 is rejected and focus moves to the total field.
				if (total_no < live_no) {
					Toast.makeText(AddBirthRecordActivity.this, "piglets born alive cant be greater than  total pigets born",
							Toast.LENGTH_LONG).show();
					etTotalpiglets.requestFocus();
				} else if (validateAge(dob) == false) {
					Toast.makeText(getApplicationContext(), "future date not acceptable", Toast.LENGTH_LONG).show();
				} else {
					// A result of -1 is treated as an unusable birth date and gets the same
					// "future date" message as validateAge; any other value is passed to the batch
					// task as the litter's age in days.
					int total_days = new Utils().getAgeInDays(dob);
					
					if (total_days != -1) {
						// An empty name skips the uniqueness check, so any number of litters may
						// be saved without a name.
						if (littername.length() == 0) {
							// Order of writes: birth record, litter-name row, servicing status,
							// batch task, then removal of the sow's tasks (matched by sow id
							// through TaskTB.entry) and cancelling her alarm.
							saveRecord(entry, boar, dob, total, live, batchno);
							saveLitterName( batchno, littername);
							updateRecord(RecordId, "Produced");	
				            new RegisterTask().saveBatchTask(AddBirthRecordActivity.this,  batchno, total_days);
				            SowTaskReflectionDBSQLiteHelper  sowTaskDBSQLiteHelper = new SowTaskReflectionDBSQLiteHelper(
									AddBirthRecordActivity.this);
							TaskTB taskObj= new TaskTB();
							taskObj.setEntry(entry);
							sowTaskDBSQLiteHelper.deleteSowTask(taskObj);
							new SowTaskAlarmReceiver().cancelAlarmForEntry
									(AddBirthRecordActivity.this, entry);
							// Advancing the batch number last means a save rejected by any earlier
							// check does not use up a litter number.
							new Utils().setNewBatchNumber(etLitterno.getText().toString(),
									AddBirthRecordActivity.this);
							Toast.makeText(getApplicationContext(), "Record saved successfully",
									Toast.LENGTH_LONG).show();
							finish();							
						}else{
							LitterNameDBSQLiteHelper litterNameDB = new LitterNameDBSQLiteHelper(AddBirthRecordActivity.this);
							// A count above zero means the name is already stored in the
							// litter-name table.
							int count_litterNames = litterNameDB.verify_litterName(littername);
							if (count_litterNames > 0) {
								Toast.makeText(getApplicationContext(), "The Litter Name chosen has already been used, please use another Litter Name",
										Toast.LENGTH_LONG).show();	
								etlittername.requestFocus();
							}else{
								// Same save sequence as the empty-name branch, reached only when
								// the name is not yet used.
								saveRecord(entry, boar, dob, total, live, batchno);
								saveLitterName( batchno, littername);
								updateRecord(RecordId, "Produced");
					            new RegisterTask().saveBatchTask(AddBirthRecordActivity.this,  batchno, total_days);
					            SowTaskReflectionDBSQLiteHelper  sowTaskDBSQLiteHelper = new SowTaskReflectionDBSQLiteHelper(
										AddBirthRecordActivity.this);
								TaskTB taskObj= new TaskTB();
								taskObj.setEntry(entry);
								sowTaskDBSQLiteHelper.deleteSowTask(taskObj);
								new SowTaskAlarmReceiver().cancelAlarmForEntry
										(AddBirthRecordActivity.this, entry);
								new Utils().setNewBatchNumber(etLitterno.getText().toString(),
										AddBirthRecordActivity.this);
								Toast.makeText(getApplicationContext(), "Record saved successfully",
										Toast.LENGTH_LONG).show();
								finish();
							}	
						}
					} else {
						Toast.makeText(getApplicationContext(), "future date not acceptable",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		
	}
	
	/**
	 * Parses dob with the Date(String) constructor and compares epoch milliseconds with now; it
	 * returns false only when the birth date is later than the current instant, so today or
	 * earlier passes. Unparseable text makes Date(String) throw IllegalArgumentException.
	 */
	private boolean validateAge(String dob) {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);

		Date entereddob = new Date(dob);
		Calendar dobcalendar = Calendar.getInstance();
		dobcalendar.setTime(entereddob);
		long currntdate_mesc = calendar.getTimeInMillis();
		long dob_mesc = dobcalendar.getTimeInMillis();

		// For example, a dob one day ahead gives a negative difference of about 86,400,000 ms, so
		// false.
		if (currntdate_mesc - dob_mesc < 0) {
			return false;
		} else {
			return true;
		}
	}
	
//Save action
	private  void saveRecord(String entry,String boar,String dob,String total_piglets,String live_piglets,String litter_no){
		//convert birth date to milliseconds
        Date birthdate = new Date(dob);
        // The birth date is stored twice: as the display string and as epoch milliseconds
        // converted to a String, built by appending it to "" below.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(birthdate);
        long dob_mesc = calendar.getTimeInMillis();
		// SRecord arguments in order: sow id, boar id, date text, date millis, total piglets, live
		// piglets, litter number.
		SRecord record = new SRecord(entry,boar,dob,dob_mesc+"",total_piglets,live_piglets,litter_no);
		//save record
		BirthRecordsDBSQLiteHelper application = new BirthRecordsDBSQLiteHelper(this);
		application.addRecord(record);
		// Each helper is created and closed per write rather than kept open for the activity.
		application.close();

	}
	//Save action
		private  void saveLitterName(String litterNo,String litterName){
			// Called on both save paths, so a row is written even when the litter name is empty.
			LRecord record = new LRecord(litterNo,litterName);
			//save record
			LitterNameDBSQLiteHelper application = new LitterNameDBSQLiteHelper(this);
			application.addLitterName(record);
			application.close();

		}
		
		//Update record status
				private  void updateRecord(int id,String result){
					 // The record carries only the row id and the new status.
					 SRecord  record = new SRecord();
					 record.setId(id);
					
					record.setStatus(result);
				 //update record
				 SowServicingDBSQLiteHelper application = new SowServicingDBSQLiteHelper(this);
				 application.updateRecord(record);
				 application.close();

	}
				
				@Override
				public boolean onCreateOptionsMenu(Menu menu) {
					// Inflate the menu; this adds items to the action bar if it is present.
					getMenuInflater().inflate(R.menu.menu_test, menu);
					return true;
				}

				@Override
				public boolean onOptionsItemSelected(MenuItem item) {
					// Handle action bar item clicks here.
					int id = item.getItemId();

					// Up navigation behaves like Back; the call still falls through to the
					// superclass afterwards.
					if (id == android.R.id.home) {
						onBackPressed();
					}

					return super.onOptionsItemSelected(item);
				}

			//Show date picker dialog
				public void showDatePickerDialog(){
		 		   // A new fragment is created on every click and shown under the tag
		 		   // "datePicker".
		 		   DatePickerFragment newFragment = new DatePickerFragment();
		 		    newFragment.show(getSupportFragmentManager(), "datePicker");
		 		}
				
}
