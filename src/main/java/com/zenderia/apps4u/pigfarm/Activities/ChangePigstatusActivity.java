/*
 * Changes one pig's status. The pig id comes from the "pigid" intent extra and the new status from
 * a spinner. On save the pair is written through Sqldatasource.updatePigRecord, keyed by pig id,
 * and the screen closes. The data source is opened in onCreate before any save, and closed both
 * after the update and in onDestroy.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;

public class ChangePigstatusActivity extends ActionBarActivity {
	/**
	 * Opened in onCreate and shared by updateRecord and onDestroy.
	 */
	private  Sqldatasource datasource;
	Bundle bundle = new Bundle();
	Button btn_save,end,date;
	String pigId;
	TextView  etpigid ;
	Spinner spstatus;
	private static ArrayList<String> values_id;
	Toolbar mToolbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pig_status);
		mToolbar=(Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		bundle = getIntent().getExtras();
		pigId = bundle.getString("pigid");
		etpigid =(TextView)findViewById(R.id.pigid);	
		etpigid.setText(pigId);
		spstatus = (Spinner)findViewById(R.id.change_pigstatus);
		btn_save =(Button)findViewById(R.id.btn_save);
		end  =(Button)findViewById(R.id.btn_cancel);
        datasource = new Sqldatasource(this);
		// Must be open before the save handler runs updatePigRecord.
		datasource.open();
		btn_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// getSelectedItem returns null on an empty spinner, which would make toString
				// throw.
				String status =spstatus.getSelectedItem().toString();
				// The id is read back from the label, which holds the "pigid" extra set in
				// onCreate.
				String id  = etpigid.getText().toString();
				updateRecord(id,status);
				
				Toast.makeText(getApplicationContext(), "Record updated",Toast.LENGTH_LONG).show();
				
				finish();
				
			}
		});
		
		end.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	//Update pig status
		private  void updateRecord(String id,String result){
			// The record carries only the pig id and the new status.
			SRecord record = new SRecord();
			record.setPigid(id);
			record.setStatus(result);
		 //update record
		 datasource.updatePigRecord(record);
		 datasource.close();

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		datasource.close();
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

		// Home is handled by going back, and the superclass is still called afterwards.
		if (id == android.R.id.home) {
			onBackPressed();
		}

		return super.onOptionsItemSelected(item);
	}
	
	
}
