package com.zenderia.apps4u.pigfarm.classes;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * Puts a spinner on the activity's toolbar under a tag, finds it again by that tag and takes it
 * off. The toolbar outlives fragments, so any instance over the same toolbar finds the spinner.
 */
public class ToolBarSpinner {

    private final Activity activity;
    private final Toolbar toolbar;

    public ToolBarSpinner(Activity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    /**
     * Adds a spinner of the given items; one already there under the tag is replaced.
     */
    public void addSpinner(String tag, ArrayList<String> items) {
        removeSpinner(tag);
        Spinner spinner = new Spinner(activity);
        spinner.setTag(tag);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        toolbar.addView(spinner);
    }

    public Spinner getSpinner(String tag) {
        return (Spinner) toolbar.findViewWithTag(tag);
    }

    public void removeSpinner(String tag) {
        View spinner = toolbar.findViewWithTag(tag);
        if (spinner != null) {
            toolbar.removeView(spinner);
        }
    }
}
