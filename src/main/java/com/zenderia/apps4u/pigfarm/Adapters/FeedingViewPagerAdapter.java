package com.zenderia.apps4u.pigfarm.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenderia.apps4u.pigfarm.Databases.FRecord;
import com.zenderia.apps4u.pigfarm.Fragments.FeedingFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * One FeedingFragment per tab. The lists are parallel by tab index.
 */
public class FeedingViewPagerAdapter extends FragmentStatePagerAdapter {

    int NumbOfTabs; // Store the number of tabs,
    ArrayList<String> Titles = new ArrayList<String>();
    ArrayList<String> Desc = new ArrayList<String>();
    ArrayList<String> ageRange;
    ArrayList<Double> mTotal = new ArrayList<Double>();
    List<List<FRecord>> details = new LinkedList<List<FRecord>>();

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public FeedingViewPagerAdapter(FragmentManager fm, ArrayList<String> TitlesData, ArrayList<String> DescriptionsData, ArrayList<Double>mTotal, int mNumbOfTabsumb, ArrayList<String>  ageRange,List<List<FRecord>> details) {
        super(fm);

        this.Titles=TitlesData;
        this.Desc=DescriptionsData;
        this.NumbOfTabs=mNumbOfTabsumb;
        this.ageRange=ageRange;
        this.details=details;
        this.mTotal=mTotal;
    }

    //This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {

        // position is always below getCount, so position%NumbOfTabs equals position. For example,
        // NumbOfTabs 3 gives 0, 1, 2. Each of the four lists needs at least NumbOfTabs entries.
        return FeedingFragment.newInstance(ageRange.get(position%NumbOfTabs), Desc.get(position%NumbOfTabs),mTotal.get(position%NumbOfTabs),details.get(position%NumbOfTabs));

    }

    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles is indexed without the modulo, so it also needs NumbOfTabs entries.
        return Titles.get(position);
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return NumbOfTabs;
    }





}
