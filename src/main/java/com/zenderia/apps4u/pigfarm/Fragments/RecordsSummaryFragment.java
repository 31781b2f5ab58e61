/*
 * Shows a farm summary screen with pig counts by sex, total income, an expense figure, net income
 * and number of pigs sold, plus a rotating panel of tips. A database source is opened in onCreate
 * and closed in onDestroy. Between those two calls, getSummaryDetails reads it when the view is
 * built and again on every onResume, so figures added through the new-entry screen appear on
 * return. Two buttons launch other activities, and flip fills and starts the tip flipper.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenderia.apps4u.pigfarm.Activities.NewEntryActivity;
import com.zenderia.apps4u.pigfarm.Activities.SignInActivity;
import com.zenderia.apps4u.pigfarm.Adapters.RecordsListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.IncomeRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;
import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;
import java.util.List;

public class RecordsSummaryFragment extends Fragment {
    private static String TAG = FragmentDrawer.class.getSimpleName();

    private View containerView;
    /**
     * Opened once in onCreate and closed in onDestroy; every pig-count and expense query goes
     * through it, so it must be open before onCreateView calls getSummaryDetails.
     */
    private Sqldatasource datasource;
    private RecordsListAdapter adapter;
    private RecyclerView recyclerView;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    private String[] icons;

    TextView tv_inc, tv_exp, tv_boars, tv_sows, tv_total_pigs, tv_netincome, tv_soldpigs, tv_piglets;
    Button new_entry,backup_data;
    /**
     * Running sum of income amounts; setIncomeDetails resets it to 0.0 before summing so repeated
     * refreshes do not add onto the previous total.
     */
    double amount = 0.0;
    int total_amount;
    String inc_amount;
    private static ArrayList<String> values_inc;
    private static ArrayList<String> values_exp;
    private static ArrayList<ArrayList<String>> bigarray_inc;
    private static ArrayList<ArrayList<String>> bigarray_exp;

    private static ArrayList<String> titles = new ArrayList<String>();
    /**
     * Static, so shared by every instance of the fragment; setIncomeDetails clears these lists
     * before refilling them so each refresh holds only the current income records.
     */
    private static ArrayList<String> values3 = new ArrayList<String>();
    private static ArrayList<String> values_id = new ArrayList<String>();

    String[] tips;
    ViewFlipper flipper;
    /**
     * Zero means the flipper is stopped; flip toggles this flag, so its first call starts the
     * animation.
     */
    Integer mFlipping = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        datasource = new Sqldatasource(getActivity());
        datasource.open();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_record_summary, container, false);

        tv_inc = (TextView) layout.findViewById(R.id.summary_inc);
        tv_exp = (TextView) layout.findViewById(R.id.summary_exp);
        tv_netincome = (TextView) layout.findViewById(R.id.summary_net);
        tv_boars = (TextView) layout.findViewById(R.id.summary_boars);
        tv_sows = (TextView) layout.findViewById(R.id.summary_sows);
        tv_total_pigs = (TextView) layout.findViewById(R.id.summary_total_pigs);
        tv_soldpigs = (TextView) layout.findViewById(R.id.total_pigs_sold);

        new_entry = (Button) layout.findViewById(R.id.new_entry);
        backup_data = (Button) layout.findViewById(R.id.backup);
        getSummaryDetails();

        new_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), NewEntryActivity.class);
                startActivity(intent);

            }
        });

        backup_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SignInActivity.class);
                startActivity(intent);
            }
        });

        tips = getActivity().getResources().getStringArray(R.array.tips);
        flipper = ((ViewFlipper) layout.findViewById(R.id.flipper));

        flip();

        flipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //do nothing when clicked
            }
        });

        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-reads the database each time the fragment returns to the foreground, so records added
        // in NewEntryActivity show up without rebuilding the view.
        getSummaryDetails();
    }

    private void getSummaryDetails() {

        //all pig records
        int total_no = datasource.summary_no("");
        // An empty filter string counts every pig record; the next two calls pass a where-style
        // condition on the sex column instead.
        tv_total_pigs.setText("("+total_no+")");

        //boar records
        int boar_no = datasource.summary_no("sex = 'Male'");
        tv_boars.setText(""+boar_no);


        //sow records
        int sow_no = datasource.summary_no("sex = 'Female'");
        tv_sows.setText(""+sow_no);



        //expense records
        bigarray_exp = datasource.getResults("expense_records", datasource.expenseColumns);
        // Takes the fourth list of the query result, whose last element is later used as the
        // expense figure.
        values_exp = bigarray_exp.get(3);


        //income records
        setIncomeDetails();

        tv_inc.setText(amount+" Ush");
        inc_amount = String.valueOf(amount);


        double income = Double.parseDouble(inc_amount);
        double expense;
        // With no expense rows the expense is 0; a stored value that is not numeric makes
        // Double.parseDouble throw NumberFormatException.
        if (values_exp.size() != 0){
            expense =  Double.parseDouble(values_exp.get(values_exp.size() - 1));
        }else{
            expense = 0;
        }

        tv_exp.setText(expense+" Ush");
        // Example: incomes of 100 and 50 give income 150.0, and a last expense value of 40 gives
        // gain 110.0, shown as "110.0 Ush".
        double gain = income - expense;

        tv_netincome.setText(gain+" Ush");


        //sold pigs
        IncomeRecordsDBSQLiteHelper dbHandler = new IncomeRecordsDBSQLiteHelper(getActivity() );

        int sold_sows = dbHandler.summary_soldpigs("type = 'Sow Sales'");
        int sold_boars = dbHandler.summary_soldpigs("type = 'Boar Sales'");
        // Only rows typed as sow or boar sales count toward pigs sold; other income types are not
        // counted.
        int sold_pigs = sold_sows + sold_boars;

        tv_soldpigs.setText(""+sold_pigs);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        datasource.close();
    }

    /**
     * Loads every income record, keeps ids and amount strings in the static lists and sums the
     * parsed amounts into amount. An empty table leaves amount at 0.0, and any amount string that
     * is not a number throws NumberFormatException.
     */
    private void setIncomeDetails() {

        values3.clear();
        values_id.clear();

        IncomeRecordsDBSQLiteHelper dbHandler = new IncomeRecordsDBSQLiteHelper(getActivity() );
        List<SRecord> incomeRecords = dbHandler.getAllincomeRecords();

        amount = 0.0;

        for(SRecord incom : incomeRecords){

            values_id.add(""+incom.getId());
            values3.add(incom.getRecord_amount());
            amount+=Double.parseDouble(incom.getRecord_amount());

        }

        inc_amount = String.valueOf(amount);
    }

    /**
     * Builds one centred title-and-message page per tip and adds it to the flipper, then toggles
     * flipping. Each tip is split on colons, so "Feeding:Give water" gives title "Feeding" and
     * message "Give water". A tip without a colon throws ArrayIndexOutOfBoundsException at seg[1],
     * and text after a second colon is dropped.
     */
    private void flip() {

        for(int i=0; i<tips.length; i++){
            String[] seg = tips[i].split(":");
            TextView title = new TextView(getActivity());
            title.setGravity(Gravity.CENTER);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            title.setText(seg[0]);
            title.setPadding(0,0,0,10);
            TextView message = new TextView(getActivity());
            message.setTextColor(getResources().getColor(R.color.secondary_text_default_material_light));
            message.setGravity(Gravity.CENTER);
            message.setMaxLines(5);
            message.setPadding(15,0,15,15);
            message.setText(seg[1]);
            LinearLayout layout = new LinearLayout(getActivity());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.addView(title);
            layout.addView(message);
            // Pages are appended rather than replaced, so calling flip again on the same flipper
            // would add every tip a second time.
            flipper.addView(layout);


        }
        if(mFlipping == 0){
            flipper.startFlipping();
            mFlipping = 1;
        }else{
            flipper.stopFlipping();
            mFlipping = 0;
        }

    }
}
