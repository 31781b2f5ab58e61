/*
 * Shows the no_internet layout and nothing else; MarketsFragment swaps it in when a markets
 * request fails or returns no markets.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zenderia.apps4u.pigfarm.R;
import com.melnykov.fab.FloatingActionButton;

public class NoInternetFragment extends Fragment {
    Fragment fragment = null;
    FloatingActionButton btn_weight_performance;

    Button btn;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout  = inflater.inflate(R.layout.no_internet, container, false);



        return layout;
    }
}
