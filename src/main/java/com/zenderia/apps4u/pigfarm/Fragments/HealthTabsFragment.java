/*
 * Hosts a three-tab pager for health topics. It builds a HealthViewPagerAdapter from the child
 * fragment manager, the tab titles and the tab count, attaches it to the pager, and then links a
 * SlidingTabLayout to that pager with evenly spread tabs and one indicator colour.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenderia.apps4u.pigfarm.Adapters.HealthViewPagerAdapter;
import com.zenderia.apps4u.pigfarm.Layouts.SlidingTabLayout;
import com.zenderia.apps4u.pigfarm.R;

public class HealthTabsFragment extends Fragment {

    HealthViewPagerAdapter adapter;
    SlidingTabLayout tabs;
    /**
     * Numboftabs must match the length of Titles, since the adapter is given both.
     */
    CharSequence[] Titles={"Infections","Diagnosis","Management Plan"};
    int Numboftabs =3;
    ViewPager pager;
    Toolbar toolbar;

    @Override
    public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View View = inflater.inflate(R.layout.fragment_health,container,false);

        // The child fragment manager nests the tab pages under this fragment's lifecycle.
        adapter =  new HealthViewPagerAdapter(getChildFragmentManager(),Titles,Numboftabs);
        pager = (ViewPager) View.findViewById(R.id.pager2);
        pager.setAdapter(adapter);

        tabs = (SlidingTabLayout) View.findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);

        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                // Every position returns the same colour, so the indicator looks the same on every
                // tab.
                return getResources().getColor(R.color.tabScroller);
            }
        });

        tabs.setViewPager(pager);
        return View;
    }
}
