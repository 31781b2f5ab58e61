package com.zenderia.apps4u.pigfarm.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenderia.apps4u.pigfarm.Fragments.BasicManagementTabFragment;
import com.zenderia.apps4u.pigfarm.Fragments.CommonDiseasesTabFragment;
import com.zenderia.apps4u.pigfarm.Fragments.CustomDiagnosisTabFragment;

public class HealthViewPagerAdapter extends FragmentStatePagerAdapter {

    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs,

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public HealthViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);

        this.Titles=mTitles;
        this.NumbOfTabs=mNumbOfTabsumb;

    }

    //This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {
        // Tab order is 0 common diseases, 1 custom diagnosis, 2 basic management. Tab 1 and any
        // tab after 2 fall to diagnosis, and a fresh fragment is made on each call.
        if(position==0) // if the position is 0 we are returning the First tab
        {
            return new CommonDiseasesTabFragment();
        }else if(position==2){
            return new BasicManagementTabFragment();}else
            {

            return new CustomDiagnosisTabFragment();//Any other position returns the diagnosis tab
        }
    }

    // This method return the titles for the Tabs in the Tab Strip
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles needs at least NumbOfTabs entries.
        return Titles[position];
    }

    // This method return the Number of tabs for the tabs Strip
    @Override
    public int getCount() {
        return NumbOfTabs;
    }





}
