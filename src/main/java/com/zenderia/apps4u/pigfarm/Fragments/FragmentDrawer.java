/*
 * Builds the navigation drawer's rows from the parallel TITLES and ICONS arrays and passes row
 * taps on to a listener the host sets. onCreateView fills a RecyclerView through
 * NavigationDrawerAdapter. The adapter's callback marks the tapped row selected, forwards the
 * position to drawerListener and closes the drawer. That callback and closeDrawer use the
 * DrawerLayout and container view that setUp stores, so setUp must run before the first tap. setUp
 * also attaches an ActionBarDrawerToggle to the toolbar and syncs its icon later. isDrawerOpen
 * returns false instead of failing when the drawer was never set up.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenderia.apps4u.pigfarm.Adapters.NavigationDrawerAdapter;
import com.zenderia.apps4u.pigfarm.Models.NavDrawerItem;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The navigation drawer: a header with the logo and one row for each section of the app.
 */
public class FragmentDrawer extends Fragment {

    /**
     * Row titles in drawer order; MainActivity.displayView takes the same positions.
     */
    public static final String[] TITLES = {"Home", "Records", "Health", "Housing & Feeding", "Breeds",
            "Markets", "News", "Follow-up", "About", "Litter reminders", "Sow reminders", "Contact us"};
    /**
     * getData pairs ICONS[i] with TITLES[i], so this array must match TITLES in length and order.
     * If ICONS is shorter, getData throws ArrayIndexOutOfBoundsException on the first title
     * without an icon.
     */
    private static final int[] ICONS = {R.drawable.nav_home, R.drawable.nav_records, R.drawable.nav_health,
            R.drawable.nav_feeding, R.drawable.nav_breeds, R.drawable.nav_markets, R.drawable.nav_news,
            R.drawable.nav_followup, R.drawable.nav_about, R.drawable.nav_litter, R.drawable.nav_sow,
            R.drawable.nav_contact};

    private ActionBarDrawerToggle mDrawerToggle;
    private DrawerLayout mDrawerLayout;
    private View containerView;
    private NavigationDrawerAdapter adapter;
    private FragmentDrawerListener drawerListener;

    public void setDrawerListener(FragmentDrawerListener listener) {
        this.drawerListener = listener;
    }

    /**
     * Returns a new list on each call, with one item per title and the same icon background on
     * every row. It is static, so it needs no fragment instance.
     */
    public static List<NavDrawerItem> getData() {
        List<NavDrawerItem> data = new ArrayList<NavDrawerItem>();
        for (int i = 0; i < TITLES.length; i++) {
            NavDrawerItem item = new NavDrawerItem();
            item.setTitle(TITLES[i]);
            item.setIcons(ICONS[i]);
            item.setIconsBackground(0xFFE8F5E9);
            data.add(item);
        }
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.drawerList);
        adapter = new NavigationDrawerAdapter(getActivity(), getData());
        // The adapter calls this on every row tap. closeDrawer here uses mDrawerLayout and
        // containerView, which are assigned only in setUp, so setUp must have run before any tap.
        adapter.setmDrawerCallbacks(new FragmentDrawerListener() {
            @Override
            public void onDrawerItemSelected(View view, int position) {
                adapter.selectPosition(position);
                // The host's listener is optional. Highlighting the row and closing the drawer
                // happen even when no listener is set.
                if (drawerListener != null) {
                    drawerListener.onDrawerItemSelected(view, position);
                }
                mDrawerLayout.closeDrawer(containerView);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        return layout;
    }

    public void setUp(int fragmentId, DrawerLayout drawerLayout, final Toolbar toolbar) {
        // The container is looked up in the activity, not in this fragment's own layout. It is the
        // view that closeDrawer and isDrawerOpen act on.
        containerView = getActivity().findViewById(fragmentId);
        mDrawerLayout = drawerLayout;
        mDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is posted to the layout's message queue, so the toggle's icon is synced after
        // the current call chain finishes rather than inside setUp.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    public boolean isDrawerOpen() {
        // Returns false rather than throwing when setUp has not run yet.
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(containerView);
    }

    public void closeDrawer() {
        // Unlike isDrawerOpen, this has no null check, so it needs setUp to have run.
        mDrawerLayout.closeDrawer(containerView);
    }

    /**
     * Receives the tapped row's view and its adapter position. The position is the same as the
     * index into TITLES.
     */
    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
}
