package com.zenderia.apps4u.pigfarm.Activities;

import android.support.v7.app.ActionBarActivity;

public class MixFeedsActivity extends ActionBarActivity {}
