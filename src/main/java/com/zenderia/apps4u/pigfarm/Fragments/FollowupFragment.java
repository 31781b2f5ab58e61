/*
 * Shows a follow-up menu with the number of female animals from the Sqldatasource and two buttons
 * that open the litter and sow follow-up screens in the activity's container. The datasource is
 * opened in onCreate and closed in onDestroy. It therefore stays open across every view the
 * fragment builds while it sits on the back stack.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Databases.Sqldatasource;
import com.zenderia.apps4u.pigfarm.R;

public class FollowupFragment extends Fragment {
    private Sqldatasource datasource;
    Button litter,sow;
    TextView tv_follow_up_piglets;
    TextView tv_follow_up_sows;
    public FollowupFragment() {
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        datasource = new Sqldatasource(getActivity());
        datasource.open();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_followup, container, false);
        litter = (Button) view.findViewById(R.id.btn_litter_followup);
        sow = (Button) view.findViewById(R.id.btn_sow_followup);
        tv_follow_up_piglets = (TextView) view.findViewById(R.id.follow_up_piglets);
        tv_follow_up_sows = (TextView) view.findViewById(R.id.follow_up_sows);
        // The count is taken each time the view is built, including when Back returns here from a
        // follow-up screen, so the number is refreshed then.
        int sows = datasource.summary_no("sex = \'Female\'");
        tv_follow_up_sows.setText(sows + "");
        litter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                // Replacing container_body and adding the transaction to the back stack lets Back
                // return to this menu; the sow button follows the same pattern.
                ft.replace(R.id.container_body, new FollowupLitterFragment(), "hasback");
                ft.addToBackStack(null);
                ft.commit();
            }
        });

        sow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft2 = getActivity().getSupportFragmentManager().beginTransaction();
                ft2.replace(R.id.container_body, new FollowupSowFragment(), "hasback");
                ft2.addToBackStack(null);
                ft2.commit();
            }
        });

        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closed here, after the fragment's last view is gone, to pair with the open in onCreate.
        datasource.close();
    }
}
