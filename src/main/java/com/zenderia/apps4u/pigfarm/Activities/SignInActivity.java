/*
 * Validates the typed e-mail address, gathers every farm table as JSON into a map of form fields,
 * and posts that map to the backup endpoint through the shared Volley queue. A progress dialog
 * covers the request. On a reply whose "status_message" is 1, the success callback stores the
 * backup date in preferences and refreshes the label. Any other reply or a network error only
 * shows a toast. The last-backup label is read from preferences on creation and again after each
 * accepted backup.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.Databases.BatchNumbersDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.BatchTaskDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.BatchTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.IncomeRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LitterNameDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LitterPerformanceRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowServicingDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SowTaskReflectionDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Interfaces.Constants;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.JSONHandler;
import com.zenderia.apps4u.pigfarm.Utils.PrefUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Backs the farm's records up to the content server under the farmer's e-mail address: every
 * table goes as the JSON of its composeJSON method, one form field each, beside "email".
 */
public class SignInActivity extends ActionBarActivity {

    Toolbar mToolbar;
    EditText ed_email;
    Button btn_backup;
    TextView tv_last_backup;
    /**
     * Created in backup and cancelled in both Volley callbacks; it is null until the first backup
     * starts.
     */
    ProgressDialog progress = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        //creating the toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        ed_email = (EditText) findViewById(R.id.email);
        btn_backup = (Button) findViewById(R.id.btn_backup);
        tv_last_backup = (TextView) findViewById(R.id.last_backup);
        // Called before any click so the stored date is visible as soon as the screen opens.
        showLastBackupDate();

        btn_backup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = ed_email.getText().toString().trim();
                // The trimmed text must match Android's e-mail pattern. On failure the field shows
                // the error and no request is sent.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    ed_email.setError("Enter a valid e-mail address");
                    Toast.makeText(getApplicationContext(), "Enter a valid e-mail address", Toast.LENGTH_LONG).show();
                } else {
                    // Clears an error left over from an earlier invalid attempt.
                    ed_email.setError(null);
                    backup(email);
                }
            }
        });
    }

    private void showLastBackupDate() {
        String date = PrefUtils.getPrefLastBackupDate(this);
        // An empty stored date means no backup has been accepted yet.
        tv_last_backup.setText(date.equals("") ? "No backup yet" : "Last backup: " + date);
    }

    /**
     * The records of every table, keyed by the form field that carries them.
     */
    private Map<String, String> composeRecords() {
        // The keys are the form field names the request sends. Each value is the JSON string
        // returned by one composeJSON method.
        Map<String, String> params = new HashMap<String, String>();

        // Only this data source is opened and closed here, around its three reads. The helpers
        // below are constructed and queried directly.
        Sqldatasource datasource = new Sqldatasource(this);
        datasource.open();
        params.put("expenses", datasource.composeJSONfromExpenseSQLite());
        params.put("pigs", datasource.composeJSONfromBreedRecordSQLite());
        params.put("weights", datasource.composeJSONfromWeightRecordSQLite());
        datasource.close();

        params.put("income", new IncomeRecordsDBSQLiteHelper(this).composeJSONfromSQLite());
        // One helper instance supplies all five litter fields.
        LitterPerformanceRecordsDBSQLiteHelper litters = new LitterPerformanceRecordsDBSQLiteHelper(this);
        params.put("litter_weights", litters.composeJSONfromLitterWeightSQLite());
        params.put("litter_deaths", litters.composeJSONfromLitterDeathsSQLite());
        params.put("litter_sales", litters.composeJSONfromLitterSalesSQLite());
        params.put("litter_weaning", litters.composeJSONfromLitterWeaningSQLite());
        params.put("litter_injections", litters.composeJSONfromLitterInjectionSQLite());
        params.put("births", new BirthRecordsDBSQLiteHelper(this).composeJSONfromSQLite());
        params.put("litter_names", new LitterNameDBSQLiteHelper(this).composeJSONfromSQLite());
        params.put("servicing", new SowServicingDBSQLiteHelper(this).composeJSONfromSQLite());
        params.put("batch_numbers", new BatchNumbersDBSQLiteHelper(this).composeJSONfromSQLite());
        params.put("batch_tasks", new BatchTaskDBSQLiteHelper(this).composeJSONfromSQLite());
        params.put("batch_task_reflections", new BatchTaskReflectionDBSQLiteHelper(this).composeJSONfromSQLite());
        params.put("sow_tasks", new SowTaskDBSQLiteHelper(this).composeJSONfromSQLite());
        params.put("sow_task_reflections", new SowTaskReflectionDBSQLiteHelper(this).composeJSONfromSQLite());
        return params;
    }

    private void backup(String email) {
        // The map is built fresh for each backup, and "email" is added to the same map the request
        // sends.
        final Map<String, String> params = composeRecords();
        params.put("email", email);

        // The dialog stays up from here until either callback cancels it.
        progress = ProgressDialog.show(this, null, "Backing up ...");
        // The fields go as application/x-www-form-urlencoded, StringRequest's body type.
        StringRequest request = new StringRequest(Request.Method.POST, Constants.URL_BASE + Constants.POST_BACKUP,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers both callbacks on the main thread, so the dialog, views
                        // and toasts can be used directly here.
                        progress.cancel();
                        JSONHandler jh = new JSONHandler(response);
                        // optInt yields 0 when "status_message" is absent or not numeric, so only
                        // an explicit 1 counts as accepted. A null JSON object from JSONHandler
                        // also takes the failure branch.
                        if (jh.getJSONObject() != null && jh.getJSONObject().optInt("status_message") == 1) {
                            // The date is stored only on acceptance, so the label never moves
                            // forward after a failed backup.
                            PrefUtils.setPrefLastBackupDate(SignInActivity.this);
                            showLastBackupDate();
                            Toast.makeText(getApplicationContext(), "Backup successful", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Backup failed, the server did not accept the records", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection failures and non-success HTTP statuses all end here, and
                // nothing is stored.
                progress.cancel();
                Toast.makeText(getApplicationContext(), "Backup failed, enable internet connectivity and try again", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it encodes the body. It returns the final map captured
                // above, including "email".
                return params;
            }
        };
        // The shared queue from VolleyApplication performs the request off the main thread.
        VolleyApplication.getInstance().getRequestQueue().add(request);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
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
