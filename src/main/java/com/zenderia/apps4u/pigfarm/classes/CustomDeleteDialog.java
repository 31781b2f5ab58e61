/*
 * Confirmation dialog that deletes one expense or income record once the user presses yes. An
 * empty etIncExp selects the expense path through Sqldatasource, and any other value selects the
 * income path through IncomeRecordsDBSQLiteHelper. After a delete, a host of class
 * RecordDetailsActivity is finished, and any other host is cast to the matching data-changed
 * listener so it can refresh. The datasource is opened in onCreate and closed in onClick, so each
 * dialog handles only one click.
 */
package com.zenderia.apps4u.pigfarm.classes;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Activities.RecordDetailsActivity;
import com.zenderia.apps4u.pigfarm.Databases.IncomeRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.Interfaces.ExpenseDataChangedListener;
import com.zenderia.apps4u.pigfarm.Interfaces.IncomeDataChangedListener;
import com.zenderia.apps4u.pigfarm.R;

public class CustomDeleteDialog extends Dialog implements android.view.View.OnClickListener {

    public Activity c;
    public Dialog d;
    public Button yes, no;
    TextView header, body;
    RecordDetailsActivity recordDetailsActivity;
    public String etIncExp, ettype, etentryid;
    public Fragment fragment;
    private Sqldatasource datasource;
    public String selected, etid;
    public String deleteId;

    /**
     * deleteId must hold an integer for income deletes, because it is parsed with Integer.parseInt
     * there.
     */
    public CustomDeleteDialog(Activity a, String selected, String deleteId, String etIncExp, String ettype, String etentryid) {
        super(a);
        c = a;
        this.selected = selected;
        this.deleteId = deleteId;
        this.etIncExp = etIncExp;
        this.ettype = ettype;
        this.etentryid = etentryid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_delete_record);

        yes = (Button) findViewById(R.id.btn_yes);
        no = (Button) findViewById(R.id.btn_no);
        header = (TextView) findViewById(R.id.heading);
        body = (TextView) findViewById(R.id.body);

        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        recordDetailsActivity = new RecordDetailsActivity();
        datasource = new Sqldatasource(getContext());

        // The datasource stays open while the dialog is showing and is closed in onClick whichever
        // button is pressed.
        datasource.open();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_yes:

                // An empty etIncExp marks the record as an expense, and any non-empty value marks
                // it as income.
                if (etIncExp.length() == 0) {
                    deleteRecord();
                    // Only the exact class is matched, so subclasses of RecordDetailsActivity go
                    // to the listener branch instead.
                    if (c.getClass() == RecordDetailsActivity.class) {
                        c.finish();
                    } else {
                        Log.i("Class", c.getClass() + " Expense");
                        try {
                            ((ExpenseDataChangedListener) c).onExpenseDataChangedListener(true);
                        } catch (ClassCastException e) {
                            // A host that does not implement the listener interface only gets a
                            // log entry, and the delete still stands.
                            Log.i("ERRROR", e.toString());
                        }
                    }
                } else {
                    deleteIncomerecords();
                    if (c.getClass() == RecordDetailsActivity.class) {
                        c.finish();
                    } else {
                        Log.i("Class", c.getClass() + " Income");
                        try {
                            ((IncomeDataChangedListener) c).onIncomeDataChangedListener(true);
                        } catch (ClassCastException e) {
                            Log.i("ERRROR", e.toString());
                        }
                    }
                }

                break;

            case R.id.btn_no:

                break;
            default:
                break;
        }

        // Runs after both yes and no, which pairs it with the open call in onCreate.
        datasource.close();
        dismiss();
    }

    private void deleteRecord() {
        // Deletes from expense_records using the expense column set, with deleteId as the key.
        datasource.deleteBudgetRecord("expense_records", datasource.expenditureDets, deleteId);

        Toast.makeText(c, selected + "Record Deleted", Toast.LENGTH_SHORT).show();
    }

    public void deleteIncomerecords() {
        IncomeRecordsDBSQLiteHelper db = new IncomeRecordsDBSQLiteHelper(getContext());
        SRecord rc = new SRecord();
        // A deleteId that is not numeric throws NumberFormatException here.
        rc.setId(Integer.parseInt(deleteId));
        db.deleteIncomeRecord(rc);
        Toast.makeText(c, "Record Deleted", Toast.LENGTH_SHORT).show();

        db.close();
    }


}
