package com.zenderia.apps4u.pigfarm.Activities;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;

import com.zenderia.apps4u.pigfarm.R;

/**
 * Screen behind FeedingFragment's custom feeds button, which the feeding tab hides: only a toolbar.
 */
public class MixFeedsActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mix_feeds);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
    }
}
