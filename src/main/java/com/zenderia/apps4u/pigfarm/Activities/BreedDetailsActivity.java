/*
 * Shows one breed's details (name, description, image, advantages and disadvantages) taken from
 * intent extras. Two text views act as tabs that switch a single shared text view between the
 * advantage and disadvantage text, giving the selected tab a transparent background and black text
 * and the other tab accent colours. Toolbar navigation and the home item both go back.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.R;

public class BreedDetailsActivity extends ActionBarActivity {
	TextView   txt_name, txt_desc,txt_comment,symptomtab,prevention_tab;
	ImageView imageView;
	/**
	 * The "" defaults are replaced in onCreate by the "adv" and "disadv" extras.
	 */
	String breedname,breeddesc,advantage ="",disadvantage="" ;
	Integer breedimage ;
    Bundle breed;
	private Toolbar mToolbar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_breed_details);
		
		mToolbar=(Toolbar)findViewById(R.id.toolbar);
		breed = getIntent().getExtras();
		breedname = breed.getString("name");
		breeddesc = breed.getString("desc");
		// The "image" extra is a drawable resource id, passed straight to setImageResource below.
		breedimage = breed.getInt("image");
		advantage = breed.getString("adv");
		disadvantage =breed.getString("disadv");
		setSupportActionBar(mToolbar);
		// A click on the toolbar's navigation icon goes through onBackPressed.
		mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
				
				
			}
		});
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		symptomtab = (TextView)findViewById(R.id.tab_symptom);
		prevention_tab=(TextView)findViewById(R.id.tab_prevention);
		txt_comment =(TextView)findViewById(R.id.detail_comment);
		txt_name= (TextView)findViewById(R.id.name);
		txt_desc= (TextView)findViewById(R.id.desc);
		imageView =(ImageView)findViewById(R.id.image);
		
		txt_name.setText(breedname);
		txt_desc.setText(breeddesc);
		imageView.setImageResource(breedimage);
		// The screen opens with the advantage text, so the first tab starts out as the selected
		// one.
		txt_comment.setText(advantage);
		// The tab named symptomtab shows the advantage text: it becomes transparent with black
		// text, and the other tab takes the accent background and text colour.
		symptomtab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				prevention_tab.setBackgroundColor(getResources().getColor(R.color.accent_material_light));
				prevention_tab.setTextColor(getResources().getColor(R.color.accent_material_dark));
				v.setBackgroundColor(getResources().getColor(android.R.color.transparent));			
				symptomtab.setTextColor(Color.BLACK);
				txt_comment.setText(advantage);
			}
		});
		
		// Mirror of the first tab's handler, showing the disadvantage text.
		prevention_tab.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				symptomtab.setBackgroundColor(getResources().getColor(R.color.accent_material_light));
				symptomtab.setTextColor(getResources().getColor(R.color.accent_material_dark));
				v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
				prevention_tab.setTextColor(Color.BLACK);
				txt_comment.setText(disadvantage);
			}
		});
			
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
	
	 void createDeleteDialog() {
		 
	
	 }
	 
	 
	 @Override
	 public void onDestroy() {
			super.onDestroy();
			
	
	 }
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	 }
	
	/**
	 * Returns true after a short toast; this method itself does not navigate.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		Toast.makeText(getApplicationContext(),  "home pressed", Toast.LENGTH_SHORT).show();
		return true;
		
	  }
}
