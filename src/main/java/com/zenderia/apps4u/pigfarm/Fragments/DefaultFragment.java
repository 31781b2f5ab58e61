package com.zenderia.apps4u.pigfarm.Fragments;

import android.support.v4.app.Fragment;

/**
 * The empty detail pane of the two-pane records layout, shown until a record is chosen.
 */
public class DefaultFragment extends Fragment {
}
