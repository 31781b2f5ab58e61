package com.zenderia.apps4u.pigfarm.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.zenderia.apps4u.pigfarm.Adapters.CustomDiagnosisListAdapter;
import com.zenderia.apps4u.pigfarm.Fragments.AboutAppFragment;
import com.zenderia.apps4u.pigfarm.Fragments.BreedsFragment;
import com.zenderia.apps4u.pigfarm.Fragments.FollowupFragment;
import com.zenderia.apps4u.pigfarm.Fragments.FollowupLitterFragment;
import com.zenderia.apps4u.pigfarm.Fragments.FollowupSowFragment;
import com.zenderia.apps4u.pigfarm.Fragments.FragmentDrawer;
import com.zenderia.apps4u.pigfarm.Fragments.HealthTabsFragment;
import com.zenderia.apps4u.pigfarm.Fragments.HomeFragment;
import com.zenderia.apps4u.pigfarm.Fragments.MarketsFragment;
import com.zenderia.apps4u.pigfarm.Fragments.RSSFeedsFragment;
import com.zenderia.apps4u.pigfarm.Fragments.TabsFragment;
import com.zenderia.apps4u.pigfarm.Interfaces.AdapterListener;
import com.zenderia.apps4u.pigfarm.Interfaces.ExpenseDataChangedListener;
import com.zenderia.apps4u.pigfarm.Interfaces.ImageUrlListener;
import com.zenderia.apps4u.pigfarm.Interfaces.IncomeDataChangedListener;
import com.zenderia.apps4u.pigfarm.Interfaces.SelectedSymptomListener;
import com.zenderia.apps4u.pigfarm.R;

/**
 * The app's start: a toolbar, the navigation drawer and container_body, which holds the section
 * chosen in the drawer or named by the int extra "position".
 */
public class MainActivity extends ActionBarActivity implements FragmentDrawer.FragmentDrawerListener,
        IncomeDataChangedListener, ExpenseDataChangedListener, SelectedSymptomListener,
        AdapterListener, ImageUrlListener {

    /**
     * The fragment on screen that takes data from the others through this activity.
     */
    public FragmentCommunicator fragmentCommunicator;
    public FragmentCommunicator2 fragmentCommunicator2;
    private FragmentDrawer drawerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        drawerFragment = (FragmentDrawer) getSupportFragmentManager().findFragmentById(R.id.fragment_navigation_drawer);
        drawerFragment.setUp(R.id.fragment_navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout), toolbar);
        drawerFragment.setDrawerListener(this);
        if (savedInstanceState == null) {
            displayView(getIntent().getIntExtra("position", 0));
        }
    }

    @Override
    public void onDrawerItemSelected(View view, int position) {
        displayView(position);
    }

    /**
     * Shows the section at a drawer position in container_body; Contact us is a screen of its own.
     */
    private void displayView(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new HomeFragment();
                break;
            case 1:
                fragment = TabsFragment.newInstance(false);
                break;
            case 2:
                fragment = new HealthTabsFragment();
                break;
            case 3:
                fragment = TabsFragment.newInstance(true);
                break;
            case 4:
                fragment = new BreedsFragment();
                break;
            case 5:
                fragment = new MarketsFragment();
                break;
            case 6:
                fragment = new RSSFeedsFragment();
                break;
            case 7:
                fragment = new FollowupFragment();
                break;
            case 8:
                fragment = new AboutAppFragment();
                break;
            case 9:
                fragment = new FollowupLitterFragment();
                break;
            case 10:
                fragment = new FollowupSowFragment();
                break;
            case 11:
                startActivity(new Intent(this, ContactUsActivity.class));
                return;
            default:
                return;
        }
        getSupportFragmentManager().popBackStackImmediate(null, android.support.v4.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container_body, fragment);
        transaction.commit();
        getSupportActionBar().setTitle(FragmentDrawer.TITLES[position]);
    }

    @Override
    public void onBackPressed() {
        if (drawerFragment.isDrawerOpen()) {
            drawerFragment.closeDrawer();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onIncomeDataChangedListener(boolean changed) {
        if (fragmentCommunicator2 != null) {
            fragmentCommunicator2.onIncomeDataChangedListener(changed);
        }
    }

    @Override
    public void onExpenseDataChangedListener(boolean changed) {
        if (fragmentCommunicator != null) {
            fragmentCommunicator.onExpenseDataChangedListener(changed);
        }
    }

    @Override
    public void getSelectedSymptomArray(String[] postValues) {
        if (fragmentCommunicator != null) {
            fragmentCommunicator.passDataToFragment(postValues);
        }
    }

    @Override
    public void getAdapter(CustomDiagnosisListAdapter adapter) {
        if (fragmentCommunicator != null) {
            fragmentCommunicator.passDataToFragment(adapter);
        }
    }

    @Override
    public void getImageUrl(String imageUrl) {
        if (fragmentCommunicator != null) {
            fragmentCommunicator.passDataToFragment(imageUrl);
        }
    }

    /**
     * Implemented by the fragments that take data from the others through this activity.
     */
    public interface FragmentCommunicator {
        void passDataToFragment(String someValue);

        void passDataToFragment(String[] someValues);

        void passDataToFragment(CustomDiagnosisListAdapter adapter);

        void onExpenseDataChangedListener(boolean changed);
    }

    public interface FragmentCommunicator2 {
        void onIncomeDataChangedListener(boolean changed);
    }
}
