/*
 * Shows the app's about screen by inflating one fixed layout, with no data loading, state or user
 * actions of its own.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenderia.apps4u.pigfarm.R;

public class AboutAppFragment extends Fragment {
    public AboutAppFragment() {
        // Required empty public constructor
    }

    /**
     * Passing false returns the view unattached, so the fragment manager can add it to the
     * container itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_about, container, false);
    }
}
