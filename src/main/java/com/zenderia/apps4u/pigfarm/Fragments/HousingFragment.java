/*
 * Shows the static housing tab: onCreateView inflates R.layout.housing_tab, using the container
 * for layout parameters without attaching to it, and the fragment keeps no state or behaviour.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenderia.apps4u.pigfarm.R;

public class HousingFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.housing_tab, container, false);
    }
}
