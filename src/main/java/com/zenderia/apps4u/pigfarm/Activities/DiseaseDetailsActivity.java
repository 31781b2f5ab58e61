/*
 * Shows one disease's details, using the name, description, image URL and prevention text passed
 * as intent extras. The symptom list is read from the local diseases database by the passed id.
 * Two text views act as tabs: each swaps the shared text view between the built symptom text and
 * the prevention text, and each restyles both tabs so the chosen one looks selected.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.Databases.DRecord;
import com.zenderia.apps4u.pigfarm.Databases.DiseasesDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.R;

import java.util.List;

public class DiseaseDetailsActivity extends ActionBarActivity {

    private Toolbar mToolbar;
    NetworkImageView imageView;
    TextView diseaseTv, descTv, txt_comment, preventionTv;
    TextView  symptomtab, prevention_tab;
    /**
     * The prevention default is overwritten in onCreate by the extra, which is null if the caller
     * did not supply it.
     */
    String symptom = "", prevention = "How to prevent disease";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disease_details);

        Bundle extras = getIntent().getExtras();
        // The id extra must be a decimal string, because Integer.parseInt below throws
        // NumberFormatException otherwise.
        String id = extras.getString("id");
        String image = extras.getString("image");
        String disease = extras.getString("disease");
        prevention = extras.getString("prevention");
        String desc = extras.getString("desc");


        DiseasesDBSQLiteHelper ddb = new DiseasesDBSQLiteHelper(this);
        List<DRecord> records_symp = ddb.getDiseaseSymptoms(Integer.parseInt(id));
        // The helper is closed right after the query, since the records are already held in the
        // returned list.
        ddb.close();

        // Each symptom adds its name line, then its description and a blank line. For example,
        // Fever/High temp then Cough/Dry gives "Fever\nHigh temp\n\nCough\nDry\n\n". With no rows,
        // symptom stays "".
        for (DRecord record : records_symp) {
            symptom = symptom + (record.getSymptom()) + "\n";
            symptom = symptom + (record.getSDesc()) + "\n\n";
        }
        records_symp.clear();

        //creating the toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        imageView = (NetworkImageView) findViewById(R.id.disease_image);
        diseaseTv = (TextView) findViewById(R.id.disease_name);
        descTv = (TextView) findViewById(R.id.disease_desc);
        symptomtab = (TextView) findViewById(R.id.tab_symptom);
        prevention_tab = (TextView) findViewById(R.id.tab_prevention);
        txt_comment = (TextView) findViewById(R.id.detail_comment);

        Log.i("Image", image);
        diseaseTv.setText(disease);
        descTv.setText(desc);
        // The default drawable is shown until the Volley image loader delivers the image from the
        // URL.
        imageView.setDefaultImageResId(R.drawable.slide);
        imageView.setImageUrl(image, VolleyApplication.getInstance().getImageLoader());

        // The symptoms text is shown first, matching the symptom tab's initial selection.
        txt_comment.setText(symptom);


        symptomtab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The two tab handlers mirror each other: the tapped tab gets a transparent
                // background and black text, and the other gets the accent colours.
                prevention_tab.setBackgroundColor(getResources().getColor(R.color.accent_material_light));
                prevention_tab.setTextColor(getResources().getColor(R.color.accent_material_dark));

                v.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                symptomtab.setTextColor(Color.BLACK);

                txt_comment.setText(symptom);
            }
        });

        prevention_tab .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                symptomtab.setBackgroundColor(getResources().getColor(R.color.accent_material_light));
                symptomtab.setTextColor(getResources().getColor(R.color.accent_material_dark));

                v.setBackgroundColor(getResources().getColor(android.R.color.transparent));

                prevention_tab.setTextColor(Color.BLACK);
                // The prevention extra is shown as received. A null value leaves the text view
                // empty.
                txt_comment.setText(prevention);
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
        // Handle action bar item clicks here; the Home/Up button goes back.
        int id = item.getItemId();
        // Up behaves like Back, and the item still goes to super afterwards.
        if (id == android.R.id.home) {
           onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    void createDeleteDialog(){

    }

    @Override
    public void onDestroy() {
        super.onDestroy() ;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
