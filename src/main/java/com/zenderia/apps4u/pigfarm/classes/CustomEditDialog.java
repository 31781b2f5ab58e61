/*
 * Full-screen dialog for editing an income or expense record, prefilled from the strings passed to
 * the constructor. When the type is "Piglet Sales", onCreate works out how many piglets this sale
 * may claim, using the litter's birth, sales and death records. onClick then checks the amount and
 * that limit before saving. Expenses are saved through Sqldatasource in updateRecord, and income
 * through IncomeRecordsDBSQLiteHelper in updateIncomeRecord. After saving, the host activity is
 * finished or told through a listener.
 */
package com.zenderia.apps4u.pigfarm.classes;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Activities.RecordDetailsActivity;
import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.IncomeRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.LitterPerformanceRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Interfaces.ExpenseDataChangedListener;
import com.zenderia.apps4u.pigfarm.Interfaces.IncomeDataChangedListener;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;
import java.util.List;

public class CustomEditDialog extends Dialog implements android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button yes, no, bdate;
    TextView tvitype;
    Sqldatasource datsource;
    EditText etiamount, eticomment, etnumber;
    LinearLayout linearLayout_number;

    String born_alive;

    public String selected, etdate, etamount, ettype, etcomment, etIncExp, etnumbersold, etentryid;

    /**
     * These lists are static, so every instance of the dialog shares them and overwrites them on
     * each piglet-sales onCreate.
     */
    private static ArrayList<String> id;
    private static ArrayList<String> amounts;
    private static ArrayList<String> value_total;
    private static ArrayList<String> date;
    private static ArrayList<String> cause;
    private static ArrayList<String> piglet;
    private static ArrayList<String> dpiglet;
    private static ArrayList<String> lid;
    private static ArrayList<ArrayList<String>> bigarray = new ArrayList<ArrayList<String>>();
    private static ArrayList<ArrayList<String>> bigdeatharray = new ArrayList<ArrayList<String>>();

    /**
     * The number of piglets the edited sale may claim is held in currentpiglets. The other counts
     * are steps toward it, and deadpiglets stays 0 when no death total is found.
     */
    int totalpiglets = 0, bornalive, deadpiglets, soldpiglets, currentpiglets, currentpigltes;
    String piglets_sold, piglets_dead, currentPiglets;

    private Context mContext;

    public CustomEditDialog(Activity a, String selected, String etdate, String etamount, String ettype, String etcomment, String etIncExp, String etnumbersold, String etentryid) {
        super(a);
        c = a;
        this.selected = selected;
        this.etamount = etamount;
        this.etdate = etdate;
        this.ettype = ettype;
        this.etcomment = etcomment;
        this.etIncExp = etIncExp;
        this.etnumbersold = etnumbersold;

        this.etentryid = etentryid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_edit_income);

        Window dialogWindow = this.getWindow();

        dialogWindow.setGravity(Gravity.FILL);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        etiamount = (EditText) findViewById(R.id.amount);
        etiamount.setText(etamount);
        eticomment = (EditText) findViewById(R.id.comment);
        eticomment.setText(etcomment);
        etnumber = (EditText) findViewById(R.id.number);
        etnumber.setText(etnumbersold);

        tvitype = (TextView) findViewById(R.id.tvtype);
        tvitype.setText(ettype);

        bdate = (Button) findViewById(R.id.date_range);
        linearLayout_number = (LinearLayout) findViewById(R.id.llnumber);

        bdate.setText(etdate);

        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);


        datsource = new Sqldatasource(getContext());
        // The count of sellable piglets is only built for piglet sales. For other types
        // currentpiglets stays 0 and the number row keeps its layout visibility.
        if (tvitype.getText().equals("Piglet Sales")) {

            linearLayout_number.setVisibility(View.VISIBLE);

            BirthRecordsDBSQLiteHelper db= new BirthRecordsDBSQLiteHelper(getContext());
            List<SRecord> birthRecords = db.getLitterBirthRecords(etentryid);
            db.close();

            //Total number of live piglets
            born_alive = birthRecords.get(0).getLive_piglets();

            bornalive = Integer.parseInt(born_alive);

            //Total number for sold piglets
            IncomeRecordsDBSQLiteHelper idb= new IncomeRecordsDBSQLiteHelper(getContext());
            List<SRecord> incomeRecords = idb.getLitterincomeRecords(etentryid);
            idb.close();
            int total_sold=0;
            // Adds up the number sold across every income record of the litter, including the
            // record being edited.
            for(SRecord incomeRecord:incomeRecords){
                total_sold = total_sold + Integer.parseInt(incomeRecord.getNumber());
            }

            piglets_sold = ""+total_sold;
            soldpiglets = Integer.parseInt(piglets_sold);

            //Total number of dead piglets
            LitterPerformanceRecordsDBSQLiteHelper db1= new LitterPerformanceRecordsDBSQLiteHelper(getContext());
            bigdeatharray = db1.getDeathResults("deathrecords_tb", db1.deathColumns, etentryid);

            // The death query result is read by position, with index 4 holding running totals.
            lid = bigdeatharray.get(0);
            piglet = bigdeatharray.get(1);
            cause = bigdeatharray.get(2);
            date = bigdeatharray.get(3);
            value_total = bigdeatharray.get(4);



            if((bigdeatharray.size() == 0) || value_total.size()==0){

            }else{
                // The last running total is taken as the litter's dead count.
                totalpiglets = Integer.parseInt(value_total.get(value_total.size()-1));
                piglets_dead = ""+totalpiglets;
                deadpiglets = Integer.parseInt(piglets_dead);
            }


            // The sale being edited is added back because it is already counted in soldpiglets.
            // For example, 10 born alive, 4 sold in total (2 of them in this record) and 1 dead
            // gives 5 free piglets, and this record may then claim up to 7.
            currentpigltes = bornalive - (soldpiglets + deadpiglets);
            currentpiglets = currentpigltes + Integer.parseInt(etnumbersold);
            currentPiglets = String.valueOf(currentpiglets);


        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_yes:
                // Both paths refuse an empty amount; the expense path then saves through updateRecord.
                if (etIncExp.length() == 0 && etiamount.getText().length() == 0) {
                    Toast.makeText(c, "Please enter amount", Toast.LENGTH_LONG).show();
                    etiamount.requestFocus();
                } else if (etIncExp.length() == 0) {
                    updateRecord();
                    if (c.getClass() == RecordDetailsActivity.class) {
                        dismiss();
                        c.finish();
                    } else {
                        dismiss();
                        Log.i("Class", c.getClass() + " Expense");
                        try {
                            ((ExpenseDataChangedListener) c).onExpenseDataChangedListener(true);
                        } catch (ClassCastException e) {
                            Log.i("ERRROR", e.toString());
                        }
                    }
                } else {
                    String i_amount = etiamount.getText().toString();
                    String i_comment = eticomment.getText().toString();
                    String i_number = etnumber.getText().toString();

                    if (i_amount.length() == 0) {
                        Toast.makeText(c, "Please enter amount", Toast.LENGTH_LONG).show();
                        etiamount.requestFocus();
                    } else if (ettype.equalsIgnoreCase("Piglet Sales")) {

                        if (etnumber.getText().length() != 0) {

                            // Compares the new count with the limit from onCreate. Non-numeric
                            // input throws NumberFormatException here.
                            if (Integer.parseInt(i_number) <= currentpiglets) {

                                updateIncomeRecord(selected, i_amount, i_comment, i_number, c);
                                Toast.makeText(c, "Record updated " + "", Toast.LENGTH_LONG).show();

                                // Finishes the host activity straight away, without the dismiss or
                                // listener call used by the other save paths.
                                c.finish();

                            } else {
                                // The dialog stays open after this message so the user can correct
                                // the number.
                                Toast.makeText(c, "Sold piglets can't be greater than Live piglets", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(c, "Please Enter number sold", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        updateIncomeRecord(selected, i_amount, i_comment, i_number, c);
                        Toast.makeText(c, "Record updated " + "", Toast.LENGTH_LONG).show();

                        if (c.getClass() == RecordDetailsActivity.class) {
                            dismiss();
                            c.finish();
                        } else {
                            dismiss();
                            Log.i("Class", c.getClass() + " Income");
                            try {
                                ((IncomeDataChangedListener) c).onIncomeDataChangedListener(true);
                            } catch (ClassCastException e) {
                                Log.i("ERRROR", e.toString());
                            }
                        }
                    }
                }

                break;

            // No break is needed, because no falls through to default and both dismiss the dialog.
            case R.id.btn_no:

            default:

                dismiss();
        }

    }

    private void updateRecord() {
        // The table and column set default to income, and an empty etIncExp switches them to
        // expense.
        String tableName = "income_records";
        String[] inccolArray = datsource.incomeDets;
        if (etIncExp.length() == 0) {
            tableName = "expense_records";
            inccolArray = datsource.expenditureDets;
        }

        String i_amount = etiamount.getText().toString();
        String i_comment = eticomment.getText().toString();
        String i_date = bdate.getText().toString();

        // The row is identified by selected, and the date comes from the date button's text.
        String[] rec = {selected, i_date, i_amount, i_comment};
        // The datasource is created in onCreate but only opened here, on each save, and closed after.
        datsource.open();
        datsource.update_incomeExpense(tableName, inccolArray, rec);
        datsource.close();
    }

    private void updateIncomeRecord(String id, String amount, String comment, String number, Context context) {
        IncomeRecordsDBSQLiteHelper db= new IncomeRecordsDBSQLiteHelper(context);
        SRecord rc = new SRecord();
        // selected must be numeric, because it becomes the integer row id.
        rc.setId(Integer.parseInt(id));
        rc.setRecord_amount(amount);
        rc.setRecord_detail(comment);
        rc.setNumber(number);
        db.updateIncomeRecord(rc);
        db.close();
    }

}
