package com.zenderia.apps4u.pigfarm.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenderia.apps4u.pigfarm.Fragments.BoarPerformanceFragment;
import com.zenderia.apps4u.pigfarm.Fragments.ExpenseFragment;
import com.zenderia.apps4u.pigfarm.Fragments.IncomeFragment;
import com.zenderia.apps4u.pigfarm.Fragments.LitterPerformanceFragment;
import com.zenderia.apps4u.pigfarm.Fragments.RecordsSummaryFragment;
import com.zenderia.apps4u.pigfarm.Fragments.SowPerformanceFragment;

/**
 * Records tabs. FragmentStatePagerAdapter calls getItem only when a page must be created, and
 * keeps saved state for pages it destroys.
 */
public class RecordsViewPagerAdapter extends FragmentStatePagerAdapter {
    CharSequence Titles[]; // This will Store the Titles of the Tabs which are Going to be passed when ViewPagerAdapter is created
    int NumbOfTabs; // Store the number of tabs, this will also be passed when the ViewPagerAdapter is created

    // Build a Constructor and assign the passed Values to appropriate values in the class
    public RecordsViewPagerAdapter(FragmentManager fm,CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);

        this.Titles = mTitles;
        this.NumbOfTabs = mNumbOfTabsumb;

    }

    //This method returns the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {

        // Tab order must match Titles, since getPageTitle reads the same index: 0 summary, 1
        // income, 2 expense, 3 sow, 4 boar, 5 litter.
        if(position == 0) // if the position is 0 we are returning the First tab
        {
            return new RecordsSummaryFragment();
        }
        else if (position == 1)
        {
            return new IncomeFragment();
        }

        else if (position == 2)
        {
            return new ExpenseFragment();
        }
        else if (position == 3)
        {
            return new SowPerformanceFragment();
        }
        else if (position == 4)
        {
            return new BoarPerformanceFragment();
        }
        else if (position == 5)
        {
            return new LitterPerformanceFragment();
        }
        else if (position == 6)
        {
           LitterPerformanceFragment litterPerformanceFragment = new LitterPerformanceFragment();
            return null;
        }
     else
        {
            ExpenseFragment expenseFragment = new ExpenseFragment();
            return null;
        }


    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException if NumbOfTabs exceeds Titles.length.
        return Titles[position];
    }

    @Override
    public int getCount() {
        return NumbOfTabs;
    }

}
