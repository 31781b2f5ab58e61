/*
 * Supplies the pages of a getting-started pager, each a GettingStartedFragment built from a title,
 * image, body and id at the same index in four parallel lists. The lists are kept in static
 * fields, so every instance reads the lists of the most recently constructed adapter. The page
 * count is mCount. setCount can change it to a value from 1 to 10 and then calls
 * notifyDataSetChanged so the pager rebuilds its pages.
 */
package com.zenderia.apps4u.pigfarm.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MenuItem;

import com.zenderia.apps4u.pigfarm.Fragments.GettingStartedFragment;

import java.util.ArrayList;

public class GettingStartedPagerAdapter extends FragmentStatePagerAdapter {
    private int mCount;
    protected static ArrayList<String> mTitles = new ArrayList<String>();
    protected static ArrayList<String> mImages = new ArrayList<String>();
    protected static ArrayList<String> mBody = new ArrayList<String>();
    protected static ArrayList<String> mGSIds = new ArrayList<String>();
    MenuItem menuItem;
    String message="";
    int status=0;

    public GettingStartedPagerAdapter(FragmentManager fm, ArrayList<String> mTitles, ArrayList<String> mImages, ArrayList<String> mBody,ArrayList<String> mGSIds,  int mCount) {
        super(fm);
        this.mCount = mCount;
        GettingStartedPagerAdapter.mTitles=mTitles;
        GettingStartedPagerAdapter.mImages=mImages;
        GettingStartedPagerAdapter.mBody=mBody;
        GettingStartedPagerAdapter.mGSIds=mGSIds;

    }

    @Override
    public Fragment getItem(int position) {
        // position % mCount keeps the index below mCount. For example, with mCount 4, position 5
        // reads index 1. Each list needs at least mCount entries.
        return GettingStartedFragment.newInstance(mTitles.get(position % mCount), mImages.get(position % mCount), mBody.get(position % mCount),mGSIds.get(position % mCount));
    }

    @Override
    public int getCount() {
        return mCount;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The title uses the same modulo index as the page itself, so a tab label always matches
        // its fragment.
        return mTitles.get(position % mCount);
    }

    public void setCount(int count) {
        // Counts outside 1..10 are ignored, which leaves the current count and pages unchanged.
        if (count > 0 && count <= 10) {
            mCount = count;
            notifyDataSetChanged();
        }
    }

}
