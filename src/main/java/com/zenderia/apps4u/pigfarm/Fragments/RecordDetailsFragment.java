/*
 * Shows one income or expense record passed in the fragment arguments and lets the user edit or
 * delete it. onCreateView copies the argument strings into fields and text views; for "Piglet
 * Sales" it also reads the litter named by entryid and sums the numbers on all of that litter's
 * income records into totalnumber. The delete button picks a path by type: boar and sow sales ask
 * whether the pig was returned and, on yes, set its status to "New"; piglet sales ask whether
 * piglets were returned and, on yes, write a reduced count back. Every delete path ends by showing
 * CustomDeleteDialog with the same incomeId, IncExp, type and entryid.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.IncomeRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.classes.CustomDeleteDialog;
import com.zenderia.apps4u.pigfarm.classes.CustomEditDialog;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class RecordDetailsFragment extends Fragment {

    TextView txt_type, txt_date, txt_amount, txt_comment, tv_number, tv_entryid, header, body;
    LinearLayout linearLayout_number, linearLayout_entryid;
    /**
     * Only entryid gets the empty-string initializer, and onCreateView replaces it with the
     * argument value, which may be null.
     */
    String type, date, amount, comment, incomeId, number, piglets_sold,
            piglets_dead, currentPiglets, born_alive, IncExp, entryid="";
    int soldpiglets, deadpiglets, currentpiglets, bornalive, currentpigltes,totalpiglets=0,totalnumber=0;

    FloatingActionButton btn_delete;
    FloatingActionButton btn_edit;
    String id;
    public Button yes, no;

    private static ArrayList<ArrayList<String>> bigdeatharray = new ArrayList<ArrayList<String>>();
    private static ArrayList<String> lid, dpiglet,piglet,value_total,amounts,cause;

    private Toolbar mToolbar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_record_details, container, false);

        txt_type = (TextView) rootView.findViewById(R.id.detail_type);
        txt_date = (TextView) rootView.findViewById(R.id.detail_date);
        txt_amount = (TextView) rootView.findViewById(R.id.detail_amount);
        txt_comment = (TextView) rootView.findViewById(R.id.detail_comment);
        tv_number = (TextView) rootView.findViewById(R.id.number);
        tv_entryid = (TextView) rootView.findViewById(R.id.entryid);
        linearLayout_number = (LinearLayout) rootView.findViewById(R.id.llnumber);
        linearLayout_entryid = (LinearLayout) rootView.findViewById(R.id.llentryid);

        btn_delete = (FloatingActionButton) rootView.findViewById(R.id.detail_delete);
        btn_edit = (FloatingActionButton) rootView.findViewById(R.id.detail_edit);

        //Get the record data passed in the arguments
        Bundle args = this.getArguments();

        // Bundle keys are case-sensitive, so "Id" and "id" are separate arguments; incomeId from
        // "Id" is the value passed to the edit dialog, the delete dialog and the litter count
        // update.
        incomeId = args.getString("Id");
        type = args.getString("type");
        date = args.getString("date");
        amount = args.getString("amount");
        comment = args.getString("details");
        number = args.getString("number");
        entryid = args.getString("entryid");
        id = args.getString("id");
        IncExp = args.getString("IncExp");

        // Appending "" turns a missing argument into the text "null", so the type checks below
        // then match no branch.
        txt_type.setText(type+"");
        txt_date.setText(date+"");
        txt_amount.setText(amount+"");
        txt_comment.setText(comment+"");
        tv_number.setText(number);

        if(txt_type.getText().equals("Piglet Sales")){
            linearLayout_number.setVisibility(View.VISIBLE);
            linearLayout_entryid.setVisibility(View.VISIBLE);
            tv_entryid.setText(entryid);
            BirthRecordsDBSQLiteHelper db = new BirthRecordsDBSQLiteHelper(getActivity());
            List<SRecord> srecord = db.getLitterBirthRecords(entryid);
            db.close();

            // If the litter has no birth record or its live count is not numeric, the exception is
            // swallowed and bornalive keeps its previous value, 0 on a fresh instance.
            try {
                born_alive = srecord.get(0).getLive_piglets();
                bornalive = Integer.parseInt(born_alive);

            }catch (Exception e){

            }
            //Get total number
            IncomeRecordsDBSQLiteHelper db1 = new IncomeRecordsDBSQLiteHelper(getActivity());
            List<SRecord> recordList = db1.getLitterincomeRecords(entryid);

            // Reset before summing so a re-created view does not add onto an earlier total; for
            // example, litter records with numbers 3 and 5 give 8. A non-numeric number on any
            // record throws here, uncaught.
            totalnumber = 0;
            for(SRecord cn : recordList){
                totalnumber = totalnumber+ Integer.parseInt(cn.getNumber());
            }

            // A null number becomes "null", which parseInt rejects with a NumberFormatException.
            piglets_sold = number+"";
            soldpiglets = Integer.parseInt(piglets_sold);

        }else if(txt_type.getText().equals("Boar Sales")){
            linearLayout_entryid.setVisibility(View.VISIBLE);
            tv_entryid.setText(entryid);
        }else if(txt_type.getText().equals("Sow Sales")){
            linearLayout_entryid.setVisibility(View.VISIBLE);
            tv_entryid.setText(entryid);
        }


        // These look up the fragment layout; both dialog methods later reassign the same four
        // fields to views inside their dialog.
        yes = (Button) rootView.findViewById(R.id.btn_yes);
        no = (Button) rootView.findViewById(R.id.btn_no);

        header = (TextView) rootView.findViewById(R.id.heading);
        body = (TextView) rootView.findViewById(R.id.body);


        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the raw type argument, not the displayed text, so a null type throws here
                // when the button is pressed.
                if(type.equals("Boar Sales")){
                    deletePigDialog();
                }else if(type.equals("Sow Sales")){
                    deletePigDialog();
                }else if(type.equals("Piglet Sales")){
                    deleteLitterDialog();
                }else{
                    // Types without pigs or piglets skip the return question and go straight to
                    // deletion.
                    CustomDeleteDialog cdd = new CustomDeleteDialog(getActivity(), "Successfully deleted item",incomeId, IncExp, type, entryid);
                    cdd.show();
                }
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomEditDialog ced = new CustomEditDialog(getActivity(), incomeId,date, amount,type,comment, IncExp,number,entryid);
                ced.show();
            }
        });
        return rootView;
    }

    void createDeleteDialog() {
    }

    /**
     * Both answers end in the delete dialog; yes first marks the pig back on the farm using the id
     * shown in tv_entryid.
     */
    public void deletePigDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_returnpig);
        //Set up custom dialog components
        header=(TextView) dialog.findViewById(R.id.heading);
        body=(TextView) dialog.findViewById(R.id.body);
        yes=(Button) dialog.findViewById(R.id.btn_yes);
        no=(Button) dialog.findViewById(R.id.btn_no);

        header.setText("pig returned");
        body.setText("Have you returned this pig to the farm?");

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // tv_entryid holds entryid only because onCreateView filled it for boar and sow
                // sales, the only types routed here.
                String num = tv_entryid.getText().toString();
                updatePigRecord(num, "New");
                dialog.dismiss();

                CustomDeleteDialog cdd = new CustomDeleteDialog(getActivity(), "Successfully deleted item",incomeId, IncExp, type, entryid);
                cdd.show();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                CustomDeleteDialog cdd = new CustomDeleteDialog(getActivity(), "Successfully deleted item",incomeId, IncExp, type, entryid);
                cdd.show();
            }
        });
        dialog.show();
    }

    /**
     * Relies on totalnumber, which onCreateView computes only for "Piglet Sales", the only type
     * routed here.
     */
    public void deleteLitterDialog() {

        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_returnpig);
        //Set up custom dialog components
        header=(TextView) dialog.findViewById(R.id.heading);
        body=(TextView) dialog.findViewById(R.id.body);
        yes=(Button) dialog.findViewById(R.id.btn_yes);
        no=(Button) dialog.findViewById(R.id.btn_no);

        header.setText("piglets returned");
        body.setText("Have you returned piglet(s) to the farm?");

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Subtracts this record's count from the litter total; with records summing to 8
                // and this record showing 3, "5" is written. tv_number shows the raw number
                // argument, so non-numeric text throws here.
                String current = String.valueOf(totalnumber - Integer.parseInt(tv_number.getText().toString()));

                // The reduced count is written onto the record being deleted, identified by
                // incomeId.
                updateLitterIncomeRecord(incomeId, current, getActivity());
                dialog.dismiss();

                CustomDeleteDialog cdd = new CustomDeleteDialog(getActivity(), "Successfully deleted item",incomeId, IncExp, type, entryid);
                cdd.show();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                CustomDeleteDialog cdd = new CustomDeleteDialog(getActivity(), "Successfully deleted item",incomeId, IncExp, type, entryid);
                cdd.show();
            }
        });
        dialog.show();
    }


    /**
     * update current piglets for this litter
     */
    private void updateLitterIncomeRecord(String id, String number, Context context) {
        //update the number on the income record
        IncomeRecordsDBSQLiteHelper incomeDb = new IncomeRecordsDBSQLiteHelper(context);
        // Only id and number are set on the record handed to the helper; a non-numeric id makes
        // parseInt throw before any database call.
        SRecord incomeRecord = new SRecord();
        incomeRecord.setId(Integer.parseInt(id));
        incomeRecord.setNumber(number);
        incomeDb.updateLitterIncomeRecord(incomeRecord);
        incomeDb.close();
    }

    /**
     * updates status of selected pig
     */
    private void updatePigRecord(String pigid, String status) {
        // The pig id is used as the log tag and the status as the message.
        Log.i(pigid,status);
        // This data source must be opened before the update and is closed afterwards, unlike the
        // SQLite helpers above, which are used without an explicit open.
        Sqldatasource db = new Sqldatasource(getActivity());
        db.open();
        SRecord pigRecord = new SRecord();
        pigRecord.setPigid(pigid);
        pigRecord.setStatus(status);
        db.updatePigRecord(pigRecord);
        db.close();
    }


}
