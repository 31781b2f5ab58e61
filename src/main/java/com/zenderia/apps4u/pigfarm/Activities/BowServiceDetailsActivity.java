package com.zenderia.apps4u.pigfarm.Activities;

import android.support.v7.widget.RecyclerView;

import com.zenderia.apps4u.pigfarm.Adapters.BoarBirthRecordsListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.BirthRecordsDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.SRecord;

/**
 * The birth records sired by the boar named by the "pigid" extra, each with its sow.
 */
public class BowServiceDetailsActivity extends BirthDetailsActivity {

    @Override
    protected RecyclerView.Adapter births(BirthRecordsDBSQLiteHelper db, String pigId) {
        getSupportActionBar().setTitle("Births by boar " + pigId);
        for (SRecord r : db.getBowBirthRecords(pigId)) {
            add(r, r.getSid());
        }
        return new BoarBirthRecordsListAdapter(this, parent, dates, live, total);
    }
}
