/*
 * Confirms the outcome of a sow's servicing, given the sow id, boar id, entry date and
 * servicing-record id from the intent. Choosing "yes" deletes that servicing record and reopens
 * ServicingActivity for the same sow so the details can be entered again. Choosing "no" sets the
 * record's status to "Yes" and registers a sow task from the entry date. With no choice made, a
 * prompt is shown and the screen stays open.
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
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.SowServicingDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Nortification.RegisterTask;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;

public class ConfirmConceptionActivity extends ActionBarActivity {
	
	
	TextView PigTv,boarid,EntryDt ;
	RadioButton yes,no;
	Button btn_save,cancel;
	String pigId,BoarId,mDate,Yes,No ;
	/**
	 * Id of the servicing row that the two choices delete or update.
	 */
	int RecordId ;
	String sex_male = "Male";
	Bundle bundle = new Bundle();
	Toolbar mToolbar;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sow_servicing);

		mToolbar=(Toolbar)findViewById(R.id.toolbar);
		PigTv=(TextView)findViewById(R.id.sow_id);
		EntryDt=(TextView)findViewById(R.id.tvdate);
		boarid=(TextView)findViewById(R.id.tvboar_id);
		yes=(RadioButton)findViewById(R.id.opt_yes);
		no=(RadioButton)findViewById(R.id.opt_no);
		btn_save = (Button)findViewById(R.id.done);
		cancel =(Button)findViewById(R.id.cancel);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		bundle = getIntent().getExtras();
		// This screen reads the sow id under "sow_id", while ServicingActivity is started with it
		// under "pigid".
		pigId = bundle.getString("sow_id");
		BoarId = bundle.getString("boar_id");
		mDate = bundle.getString("date");
		RecordId = bundle.getInt("RecordId");
		PigTv.setText(pigId);
		boarid.setText(BoarId);
		EntryDt.setText(mDate);
		
		btn_save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				// These values are read back from the labels, which hold the intent values set
				// above.
				String id = PigTv.getText().toString();
	            String bid = boarid.getText().toString();
	            String entry = EntryDt.getText().toString();
  
	            // Requires exactly one button checked; the re-entry path deletes the record before
	            // ServicingActivity opens, so the new entry replaces it.
	            if(yes.isChecked()==true && no.isChecked()==false){
	            	deleteRecord(RecordId);
	            	Toast.makeText(getApplicationContext(), "Re-Enter the Details", Toast.LENGTH_LONG).show();
	            	Bundle drop_animal = new Bundle();
            	drop_animal.putString("pigid", id);
            	Intent enter_details = new Intent(ConfirmConceptionActivity.this, ServicingActivity.class);
            	enter_details.putExtras(drop_animal);
            	startActivity(enter_details);
            	// Finishing after starting ServicingActivity keeps this screen out of the back
            	// stack.
            	finish();
	            	
	            } 
	            else if(no.isChecked()==true && yes.isChecked()==false){
	            	// Stores the status string "Yes", then registers the sow task with the sow id,
	            	// the entry date and "No".
	            	updateRecord(RecordId,"Yes");	  
	            	new RegisterTask().saveSowTask(ConfirmConceptionActivity.this, id, entry, "No");
	            	finish();	            	
	            } 
	            else {	            	
	            	Toast.makeText(getApplicationContext(), "Make a choice or cancel to exit", Toast.LENGTH_LONG).show();
	            }
	            
	           
			}
		});
		
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

    //Update record status
			private  void updateRecord(int id,String result){
				 // The record carries only the row id and new status; the helper is closed
				 // straight after.
				 SRecord  record = new SRecord();
				 record.setId(id);					
			     record.setStatus(result);
		 //update record
		 SowServicingDBSQLiteHelper application = new SowServicingDBSQLiteHelper(this);
		 application.updateRecord(record);
		 application.close();

	}
  //delete record
	private  void deleteRecord(int id){
		 // Only the id is set, so the helper identifies the row to delete by it.
		 SRecord  record = new SRecord();
		 record.setId(id);
		 //delete record
		 SowServicingDBSQLiteHelper application = new SowServicingDBSQLiteHelper(this);
		 application.deleteRecord(record);
		 application.close();

	}
	
	
	
	private static ArrayList<ArrayList<String>> BigValues;
	private static ArrayList<String> pigIdValues;
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Returns true without inflating any menu resource.
		return true;
	}
}
