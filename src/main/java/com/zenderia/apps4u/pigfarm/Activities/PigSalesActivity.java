/*
 * Records the sale of a boar, a sow or some piglets from a litter as an income record, based on
 * the "incomeType" extra in the starting intent. onCreate fills one spinner with pig ids or litter
 * numbers from the databases. For piglets, the spinner's selection listener works out how many
 * piglets are still alive and how many of those are not yet registered as pigs. The save handler
 * reads the form and checks the date, the amount and the counts. saveIncomeRecord then writes the
 * income, and for a boar or sow updateRecord marks the pig "Sold". Fields set by the selection
 * listener carry that selection's state to the save step.
 */
package com.zenderia.apps4u.pigfarm.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.IncomeRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LRecord;
import com.zenderia.apps4u.pigfarm.Databases.LitterNameDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LitterPerformanceRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Fragments.DatePickerFragment;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PigSalesActivity extends ActionBarActivity{

    Toolbar mToolbar;
    /**
     * String forms of the selected litter's counts and name, filled from its birth and name
     * records each time a litter is selected.
     */
    String total_born,born_alive,currentPiglets,Littername;

    Bundle bundle = new Bundle();

    TextView header;
    TextView body;
    RecyclerView recyclerView;
    TextView income_type;
    Button no,yes,selectdate,save;

    private Sqldatasource datasource;
    public Activity activity;
    EditText exp_amt,exp_comment,income_number;

    /**
     * Form values copied out when save is pressed. bp_status holds the status of the boar or sow
     * last selected and stays empty until a selection is made.
     */
    String str_exp_date ="", str_exp_type= "",str_exp_amt = "",str_exp_comment = "",str_exp_pigid = "",
            str_exp_number="",incomeType,piglets_sold,piglets_dead,BoarId,sowId,LitterNo,bp_status = "";

    String[] expense_array;

    /**
     * For the selected litter: soldpiglets is the sum of the number field over its income records,
     * and deadpiglets is the last total from its death records, or 0.
     */
    int soldpiglets,deadpiglets;

    /**
     * The columns of the death query, reassigned on each litter selection. Being static, they are
     * shared by every instance of this activity.
     */
    private static ArrayList<String> id, lid, piglet, cause, date;
    private static ArrayList<String> value_total,amounts;
    Spinner SpinnerpigId;
    TextView live_piglets,tvlittername;
    LinearLayout numbersold,livePiglets,littername;
    /**
     * The death query result, held by column: index 0 is read into lid and index 4 into
     * value_total.
     */
    private static ArrayList<ArrayList<String>> bigarray = new ArrayList<>();
    private static ArrayList<ArrayList<String>> bigdeatharray = new ArrayList<>();
    /**
     * The spinner's backing list. It holds column 0 of getPigIds for boars and sows, or the litter
     * numbers for piglets, plus one placeholder entry when the list would otherwise be empty.
     */
    private ArrayList<String> pigIdValues = new ArrayList<>();
    /**
     * The getPigIds result, read by column: column 0 holds ids and column 5 holds statuses, both
     * at the same index.
     */
    private static ArrayList<ArrayList<String>> BigValues;
    private static ArrayList<ArrayList<String>> DateWeights;
    /**
     * currentpigltes is born-alive minus (sold plus dead) for the selected litter, and the save
     * handler refuses a piglet sale when it is 0.
     */
    int totalborn,bornalive,currentpigltes;
    private DatePickerFragment datepicker;

    int totalpiglets = 0;

    int totalsoldpiglets;

    String sex_male = "Male", sex_female = "Female";
    /**
     * Live piglets not yet registered as pigs; a piglet sale may not exceed this number.
     */
    int new_currentpiglets = 0;
    private static ArrayList<String> dpiglet;
    /**
     * Runs parallel to pigIdValues, so position pos gives the status of the pig shown at pos.
     */
    private ArrayList<String> pigStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pig_sales);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);

        // Kept open after onCreate because the litter listener and the save handler call
        // summary_registeredpiglets on it; onDestroy closes it.
        datasource = new Sqldatasource(PigSalesActivity.this);
        datasource.open();

        selectdate = (Button) findViewById(R.id.inc_date_range);
        exp_amt = (EditText) findViewById(R.id.inc_amount);
        exp_comment = (EditText) findViewById(R.id.inc_comment);
        SpinnerpigId = (Spinner) findViewById(R.id.pigId_spinner);
        income_type = (TextView) findViewById(R.id.tvtype);
        live_piglets = (TextView) findViewById(R.id.live_piglets);
        tvlittername = (TextView) findViewById(R.id.littername);
        income_number = (EditText) findViewById(R.id.inc_number);
        numbersold = (LinearLayout) findViewById(R.id.llnumber);
        livePiglets = (LinearLayout) findViewById(R.id.lllive);
        littername = (LinearLayout) findViewById(R.id.llname);
        selectdate = (Button) findViewById(R.id.inc_date_range);
        datepicker = new DatePickerFragment();


        // The save handler parses this button text with new Date(String), which throws
        // IllegalArgumentException on text it cannot parse.
        selectdate.setText(datepicker.showDialogs());
        save = (Button) findViewById(R.id.save_new_income);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The starting intent must carry extras with "incomeType". Without extras, getExtras
        // returns null and the next lines throw.
        bundle = this.getIntent().getExtras();

        incomeType = bundle.getString("incomeType");
        income_type.setText(incomeType);

        // Piglet Sales appends to this list, so it starts empty.
        pigIdValues.clear();

        // The type is matched ignoring case. Any other value clears the type label, leaves the
        // spinner empty and attaches no selection listener.
        if (incomeType.equalsIgnoreCase("Boar Sales")) {
            numbersold.setVisibility(View.GONE);
            livePiglets.setVisibility(View.GONE);
            littername.setVisibility(View.GONE);

            // A new Sqldatasource replaces the one opened above and stays open until updateRecord
            // or onDestroy closes it.
            datasource.close();
            datasource = new Sqldatasource(PigSalesActivity.this);
            datasource.open();

            BigValues = datasource.getPigIds(sex_male);

            // pigIdValues is replaced by the query's own list here, so the clear above does not
            // affect boar sales.
            pigIdValues = BigValues.get(0);
            pigStatus = BigValues.get(5);

            // With no boars, only the placeholder is shown and no listener is attached, so
            // bp_status stays empty and pigStatus stays empty.
            if (pigIdValues.size() == 0) {
                pigIdValues.add(new String("No Boars"));
            } else {

                SpinnerpigId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                        // pos indexes both parallel lists. The save handler uses the spinner's
                        // selected text rather than BoarId.
                        BoarId = pigIdValues.get(pos);
                        bp_status = pigStatus.get(pos);


                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

        }

        else if (incomeType.equalsIgnoreCase("Sow Sales")) {
            livePiglets.setVisibility(View.GONE);
            numbersold.setVisibility(View.GONE);
            littername.setVisibility(View.GONE);

            datasource.close();
            datasource = new Sqldatasource(PigSalesActivity.this);
            datasource.open();

            // Same steps as for boars, but queried with "Female" and using the "No Sows"
            // placeholder.
            BigValues = datasource.getPigIds(sex_female);

            pigIdValues = BigValues.get(0);
            pigStatus = BigValues.get(5);

            if (pigIdValues.size() == 0) {
                pigIdValues.add(new String("No Sows"));
            } else {

                SpinnerpigId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                        sowId = pigIdValues.get(pos);
                        bp_status = pigStatus.get(pos);



                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

        } else if (incomeType.equalsIgnoreCase("Piglet Sales")) {

            BirthRecordsDBSQLiteHelper dbhandler = new BirthRecordsDBSQLiteHelper(
                    PigSalesActivity.this);
            // Each birth record's litter number becomes one spinner entry, in the order
            // getAllLitterNos returns them.
            List<SRecord> values = dbhandler.getAllLitterNos();
            dbhandler.close();

            for (SRecord record : values) {

                pigIdValues.add(new String(record.getLitter()));
            }


            if (pigIdValues.size() == 0) {
                pigIdValues.add(new String("No Litter"));
            } else {

                SpinnerpigId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {

                        BirthRecordsDBSQLiteHelper dbhandler = new BirthRecordsDBSQLiteHelper(
                                PigSalesActivity.this);
                        // Only the first birth record of the litter is used, and get(0) is read
                        // without a check, so the litter needs at least one birth record.
                        List<SRecord> values = dbhandler.getLitterBirthRecords(pigIdValues.get(pos));
                        dbhandler.close();

                        SRecord birth = values.get(0);

                        total_born = birth.getPiglets();
                        // parseInt throws NumberFormatException if the stored count is empty or
                        // not a whole number.
                        totalborn = Integer.parseInt(total_born);

                        born_alive = birth.getLive_piglets();
                        bornalive = Integer.parseInt(born_alive);

                        LitterNameDBSQLiteHelper nameHandler = new LitterNameDBSQLiteHelper(
                                PigSalesActivity.this);
                        List<LRecord> names = nameHandler.getLitterName(pigIdValues.get(pos));
                        nameHandler.close();

                        LRecord name = names.get(0);

                        Littername = name.getLitter_name();

                        // An empty litter name falls back to the litter number. Littername is then
                        // read back from the label, so it holds whichever of the two is shown.
                        if (Littername.length() == 0) {
                            tvlittername.setText(pigIdValues.get(pos));
                        } else {

                            tvlittername.setText(name.getLitter_name());
                        }

                        Littername = tvlittername.getText().toString();


                        IncomeRecordsDBSQLiteHelper incomeHandler = new IncomeRecordsDBSQLiteHelper(
                                PigSalesActivity.this);

                        // Every income record of the litter adds its number to the sold count;
                        // records of 3 and 2 give soldpiglets 5.
                        List<SRecord> incomes = incomeHandler.getLitterincomeRecords(pigIdValues.get(pos));

                        int total = 0;

                        for (SRecord income : incomes) {

                            total += Integer.parseInt(income.getNumber());


                        }

                        piglets_sold = "" + total;
                        soldpiglets = Integer.parseInt(piglets_sold);



                        LitterPerformanceRecordsDBSQLiteHelper sql = new LitterPerformanceRecordsDBSQLiteHelper(
                                PigSalesActivity.this);

                        // The death query is read by column index, 0 to 4, in the next lines.
                        bigdeatharray = sql.getDeathResults("deathrecords_tb",
                                sql.deathColumns, pigIdValues.get(pos));

                        lid = bigdeatharray.get(0);
                        piglet = bigdeatharray.get(1);
                        cause = bigdeatharray.get(2);
                        date = bigdeatharray.get(3);
                        value_total = bigdeatharray.get(4);

                        // a litter without death records has no dead piglets
                        deadpiglets = 0;

                        if (bigdeatharray.size() == 0) {


                        } else {

                            // Only the last entry of the totals column becomes the dead count;
                            // totals [1, 3] give deadpiglets 3.
                            if (value_total.size() != 0) {

                                totalpiglets = Integer.parseInt(value_total.get(value_total.size() - 1));

                                piglets_dead = "" + totalpiglets;
                                deadpiglets = Integer.parseInt(piglets_dead);

                            }
                        }

                        // With 10 born alive, 5 sold and 3 dead, 2 piglets remain.
                        currentpigltes = bornalive-(soldpiglets+deadpiglets);
                        currentPiglets = String.valueOf(currentpigltes);

                        live_piglets.setText(currentPiglets);


                        // live piglets not yet registered as individual pigs
                        new_currentpiglets = currentpigltes - (datasource.summary_registeredpiglets(pigIdValues.get(pos)));

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        }
        else {
            income_type.setText("");
        }

        // The adapter shows pigIdValues as it stands, including any placeholder, so the selected
        // item's text is what the save handler stores as the pig id.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, pigIdValues);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        SpinnerpigId.setAdapter(dataAdapter);
        // A litter's own page hands its number over in "litterid"; the spinner starts on that litter.
        if (bundle.getString("litterid") != null) {
            // Selects the spinner entry equal to the "litterid" string, looked up with indexOf.
            SpinnerpigId.setSelection(pigIdValues.indexOf(bundle.getString("litterid")));
        }

        // Each branch shows one toast for the first check that fails, and saves only when all
        // checks pass.
        save.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                str_exp_date = selectdate.getText().toString();
                str_exp_amt = exp_amt.getText().toString();
                str_exp_comment = exp_comment.getText().toString();
                str_exp_type = income_type.getText().toString();
                str_exp_pigid = SpinnerpigId.getSelectedItem().toString();
                str_exp_number = income_number.getText().toString();

                Date date = new Date(str_exp_date);

                Calendar cal = Calendar.getInstance();
                cal.setTime(date);

                // A piglet sale first checks whether registration has already used up every live
                // piglet: with 2 live and 2 registered it stops here.
                if (str_exp_type.equalsIgnoreCase("piglet sales")) {

                    if(datasource.summary_registeredpiglets(str_exp_pigid)>=currentpigltes){

                        Toast.makeText(getApplicationContext(), "Litter piglets registered, Please sell from Sow/Boar sales", Toast.LENGTH_LONG).show();

                    }

                    else if (!new Utils().validateAge(str_exp_date)) {

                        Toast.makeText(getApplicationContext(), "future date not acceptable", Toast.LENGTH_LONG).show();

                    }

                    else if (str_exp_amt.length() == 0) {

                        Toast.makeText(getApplicationContext(), "Please enter amount" , Toast.LENGTH_LONG).show();

                        exp_amt.requestFocus();
                    }

                    else if (str_exp_type.equalsIgnoreCase("Piglet Sales")) {

                        if (currentpigltes == 0) {

                            Toast.makeText(getApplicationContext(), "No piglets to sell in this Litter", Toast.LENGTH_LONG).show();

                        } else {

                            if (str_exp_number.length() != 0) {

                                // The number sold is compared with unregistered piglets: with 1
                                // unregistered, entering 3 is rejected and focus moves to the
                                // number field.
                                if (Integer.parseInt(str_exp_number) > new_currentpiglets) {

                                    str_exp_number = "";
                                    income_number.requestFocus();

                                    Toast.makeText(getApplicationContext(), "Sold piglets can't be greater than Un-registered piglets", Toast.LENGTH_LONG).show();

                                } else {

                                    saveIncomeRecord(str_exp_type, str_exp_amt, str_exp_date, str_exp_comment, str_exp_pigid, str_exp_number);
                                    // The litter's counts are read again, as after a new selection.
                                    SpinnerpigId.getOnItemSelectedListener().onItemSelected(SpinnerpigId, null, SpinnerpigId.getSelectedItemPosition(), 0);

                                    Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();

                                    showDialog();

                                }
                            } else {

                                str_exp_number = "";
                                income_number.requestFocus();

                                Toast.makeText(getApplicationContext(), "Please Enter number sold", Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                    else{

                        if (bp_status.equalsIgnoreCase("Sold")) {

                            Toast.makeText(getApplicationContext(), "Pig was sold, select another pig", Toast.LENGTH_LONG).show();

                        }

                        else{


                            saveIncomeRecord(str_exp_type, str_exp_amt, str_exp_date, str_exp_comment, str_exp_pigid, str_exp_number);

                            updateRecord(str_exp_pigid,"Sold");

                            Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();

                            showDialog();

                        }
                    }

                }

                else {

                    // For boar and sow sales the same date and amount checks run first, then the
                    // pig's status is checked before the pig is marked sold.
                    if (!new Utils().validateAge(str_exp_date)) {

                        Toast.makeText(getApplicationContext(), "future date not acceptable", Toast.LENGTH_LONG).show();

                    }

                    else if (str_exp_amt.length() == 0) {

                        Toast.makeText(getApplicationContext(), "Please enter amount" , Toast.LENGTH_LONG).show();
                        exp_amt.requestFocus();
                    }

                    else if (str_exp_type.equalsIgnoreCase("Piglet Sales")) {

                        if (currentpigltes == 0) {

                            Toast.makeText(getApplicationContext(), "No piglets to sell in this Litter", Toast.LENGTH_LONG).show();

                        } else {

                            if (str_exp_number.length() != 0) {

                                if (Integer.parseInt(str_exp_number) > new_currentpiglets) {

                                    str_exp_number = "";
                                    income_number.requestFocus();

                                    Toast.makeText(getApplicationContext(), "Sold piglets can't be greater than Un-registered piglets", Toast.LENGTH_LONG).show();

                                } else {

                                    saveIncomeRecord(str_exp_type, str_exp_amt, str_exp_date, str_exp_comment, str_exp_pigid, str_exp_number);

                                    Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();

                                    showDialog();

                                }
                            } else {

                                str_exp_number = "";
                                income_number.requestFocus();

                                Toast.makeText(getApplicationContext(), "Please Enter number sold", Toast.LENGTH_LONG).show();
                            }
                        }

                    }

                    else{

                        // With no pig registered the spinner shows only "No Boars" or "No Sows".
                        if (pigStatus.size() == 0) {

                            Toast.makeText(getApplicationContext(), str_exp_pigid + " registered", Toast.LENGTH_LONG).show();

                        }

                        else if (bp_status.equalsIgnoreCase("Sold")) {

                            Toast.makeText(getApplicationContext(), "Pig was sold, select another pig", Toast.LENGTH_LONG).show();

                        }

                        else if (bp_status.equalsIgnoreCase("Dead")) {

                            Toast.makeText(getApplicationContext(), "Pig Died, select another pig", Toast.LENGTH_LONG).show();

                        }

                        else{


                            // The income is written first, then the pig's status is changed to
                            // "Sold" in the pig records.
                            saveIncomeRecord(str_exp_type, str_exp_amt, str_exp_date, str_exp_comment, str_exp_pigid, str_exp_number);

                            updateRecord(str_exp_pigid, "Sold");

                            Toast.makeText(getApplicationContext(), "Record saved successfully", Toast.LENGTH_LONG).show();

                            showDialog();

                        }
                    }
                }


            }

        });

        // Each press opens a new date picker fragment.
        selectdate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showDatePickerDialog();
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates menu_test into the action bar menu.
        getMenuInflater().inflate(R.menu.menu_test, menu);
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The Up/Home button behaves like the back button, which ends this activity.
        switch (item.getItemId()) {

            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();

                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void saveIncomeRecord(String str_income_type, String str_amt,
                                  String date, String str_comment, String pigid,
                                  String number) {


        // The date text is parsed again to get milliseconds. setDate keeps the text as entered,
        // while setMsdate stores those milliseconds as a decimal string.
        Date ms = new Date(date);

        Calendar msdate = Calendar.getInstance();
        msdate.setTime(ms);

        SRecord exprec = new SRecord();
        exprec.setImcome_type(str_income_type);
        exprec.setRecord_amount(str_amt);
        exprec.setDate(date);
        exprec.setMsdate("" + msdate.getTimeInMillis());
        exprec.setRecord_detail(str_comment);
        exprec.setPigid(pigid);
        exprec.setNumber(number);


        // add income record to database
        IncomeRecordsDBSQLiteHelper dbhandler = new IncomeRecordsDBSQLiteHelper(
                PigSalesActivity.this);
        // A new income helper is opened for each save and closed right after the insert.
        dbhandler.addIncomeRecord(exprec);
        dbhandler.close();



    }

    /**
     * Writes only the pig id and new status through the shared datasource, opened again for each
     * sale, then closes it.
     */
    private void updateRecord(String pigid, String status) {

        // The record carries only the id and the status; updatePigRecord receives nothing else.
        SRecord exprec = new SRecord();
        exprec.setPigid(pigid);
        exprec.setStatus(status);

        // update the pig's status
        datasource.open();
        datasource.updatePigRecord(exprec);
        datasource.close();
        // The spinner's statuses follow, so the same pig is not sold twice from this screen.
        pigStatus.set(pigIdValues.indexOf(pigid), status);
        bp_status = status;

    }



    public void showDatePickerDialog() {
        DatePickerFragment newFragment = new DatePickerFragment();
        newFragment.show(getSupportFragmentManager(), "datePicker");
    }

    /**
     * Reuses the dialog_delete_record layout with its texts replaced. Yes opens NewIncomeActivity,
     * and No finishes this activity.
     */
    public void showDialog() {

        final Dialog dialog = new Dialog(PigSalesActivity.this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete_record);

        header = (TextView) dialog.findViewById(R.id.heading);
        body = (TextView) dialog.findViewById(R.id.body);
        yes = (Button) dialog.findViewById(R.id.btn_yes);
        no = (Button) dialog.findViewById(R.id.btn_no);

        header.setText("Saved Successfully");
        body.setText("Do you want to enter another record");


        yes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(PigSalesActivity.this,
                        NewIncomeActivity.class);
                // This activity is not finished here, so it stays on the back stack under
                // NewIncomeActivity.
                startActivity(intent);
                dialog.dismiss();

            }
        });

        no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                PigSalesActivity.this.finish();
                dialog.dismiss();

            }
        });

        dialog.show();
    }


    private void clearFields() {

        exp_amt.setText("");
        exp_comment.setText("");

        exp_amt.requestFocus();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes whichever Sqldatasource instance the field holds at the end, whether the one from
        // onCreate or its replacement.
        datasource.close();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        finish();

    }


}
