/*
 * Reads the "housing" flag that newInstance stores and picks one of two pager adapters, then
 * connects that adapter to a SlidingTabLayout. The housing choice builds a ViewPagerAdapter over
 * two titles. The records choice builds a RecordsViewPagerAdapter over six. Both adapters use the
 * child fragment manager, so the pages belong to this fragment. Tabs share the width evenly and
 * use one indicator colour for every position.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenderia.apps4u.pigfarm.Adapters.RecordsViewPagerAdapter;
import com.zenderia.apps4u.pigfarm.Adapters.ViewPagerAdapter;
import com.zenderia.apps4u.pigfarm.Layouts.SlidingTabLayout;
import com.zenderia.apps4u.pigfarm.R;

/**
 * Hosts a tabbed pager as HealthTabsFragment does: the records tabs, or with the argument
 * "housing" the housing and feeding tabs.
 */
public class TabsFragment extends Fragment {

    CharSequence[] recordTitles = {"Summary", "Income", "Expenses", "Sows", "Boars", "Litters"};
    CharSequence[] housingTitles = {"Housing", "Feeding"};

    /**
     * The flag goes into the arguments bundle, which Android keeps when it re-creates the
     * fragment, so onCreateView can read it back then as well.
     */
    public static TabsFragment newInstance(boolean housing) {
        TabsFragment fragment = new TabsFragment();
        Bundle args = new Bundle();
        args.putBoolean("housing", housing);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health, container, false);
        // Needs the arguments set by newInstance. Each adapter gets its title array's length as
        // its page count, so the number of tabs always equals the number of pages.
        FragmentStatePagerAdapter adapter = getArguments().getBoolean("housing")
                ? new ViewPagerAdapter(getChildFragmentManager(), housingTitles, housingTitles.length)
                : new RecordsViewPagerAdapter(getChildFragmentManager(), recordTitles, recordTitles.length);
        ViewPager pager = (ViewPager) view.findViewById(R.id.pager2);
        pager.setAdapter(adapter);
        SlidingTabLayout tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabScroller);
            }
        });
        // This must come after setAdapter and setDistributeEvenly. setViewPager reads the
        // adapter's count and titles once and sizes the tabs from the flag as it stands at that
        // moment.
        tabs.setViewPager(pager);
        return view;
    }
}
