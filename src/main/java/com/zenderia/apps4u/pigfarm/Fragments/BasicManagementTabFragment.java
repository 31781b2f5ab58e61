/*
 * Shows a fixed pig-rearing schedule as a scrolling list. Each time the view is built, it inflates
 * the layout, hides its button, sets a header text, refills two parallel lists of step titles and
 * timings, and hands them to a FollowupListAdapter on a vertical RecyclerView. The other lifecycle
 * overrides only log or pass on to the superclass. A nested touch listener turns taps and long
 * presses on list rows into calls on a ClickListener with the row's position, using a
 * GestureDetector to tell the two apart.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenderia.apps4u.pigfarm.Adapters.FollowupListAdapter;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A simple {@link Fragment} subclass showing a basic pig management plan.
 */
public class BasicManagementTabFragment extends Fragment
{

    //Initialize view items
    Button hideBtn;
    RecyclerView recyclerView;
    TextView TabPresence;
    TextView txt_desc, txt_disease_name, txt_symptoms,txt_prevention;
    int status_message;

    //Initialize data containers
    static ArrayList<Integer> diseasesID = new ArrayList<>();
    /**
     * Static lists belong to the class rather than an instance, so every instance of this fragment
     * shares them for the life of the process.
     */
    static ArrayList<String> prevention = new ArrayList<>();
    static ArrayList<String> description = new ArrayList<>();
    static ArrayList<String> images = new ArrayList<>();
    static ArrayList<String> diseases = new ArrayList<>();
    static ArrayList<String> parts = new ArrayList<>();
    static ArrayList<ArrayList<String>> symptoms = new ArrayList<>();
    static ArrayList<ArrayList<String>> symptomsId = new ArrayList<>();

    //Initialize data containers
    ArrayList<String> mgtTitle = new ArrayList<>();
    /**
     * Parallel to mgtTitle: the timing at index i belongs to the title at the same index, so the
     * two lists must always be added to in pairs.
     */
    ArrayList<String> mgtDates = new ArrayList<>();
    ArrayList<HashMap<String, String>> mDataList = new ArrayList<>();

    ArrayList<String> temp = new ArrayList<>();
    ArrayList<String> tempid = new ArrayList<>();

    //Initialize progress dialog for loading
    ProgressDialog progress = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("", "onCreate1");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.tab_healthmanagement_frag, container, false);

        recyclerView = view.findViewById(R.id.recycler_view);

        txt_desc = view.findViewById(R.id.top);
        hideBtn = view.findViewById(R.id.diagnose);
        // This tab shows only a fixed list, so the diagnose button from the inflated layout is
        // hidden and takes no space.
        hideBtn.setVisibility(View.GONE);
        txt_desc.setText("Management plan may vary based on breed, feeding and health");

        try {

            TabPresence = view.findViewById(R.id.tablet);

        } catch (Exception e) {
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        Log.i("", "onCreateView1");

        // The lists outlive the view, so a recreated view starts them afresh.
        mgtTitle.clear();
        mgtDates.clear();
        // Each title is added together with its timing, so both lists end with the same twelve
        // entries, from colostrum feeding to the gestation period.
        mgtTitle.add("Feeding Colostrum");
        mgtDates.add("24 hours after birth");

        mgtTitle.add("Iron Injection to piglets");
        mgtDates.add("4 days after birth");


        mgtTitle.add("Creep feed");
        mgtDates.add("8 days after birth");


        mgtTitle.add("De-worming piglets");
        mgtDates.add("28 days (4 weeks) after birth");


        mgtTitle.add("Weaning off piglets");
        mgtDates.add("28 days (4 weeks) after birth");


        mgtTitle.add("Giving weaners feed");
        mgtDates.add("28 days (4 weeks) after birth");


        mgtTitle.add("Giving growers feed");
        mgtDates.add("12 weeks (3 months)");


        mgtTitle.add("Giving finisher");
        mgtDates.add("24 weeks (6 months)");


        mgtTitle.add("Mating gilt");
        mgtDates.add("7 months");


        mgtTitle.add("Returning sow to boar");
        mgtDates.add("18 days after mating");


        mgtTitle.add("Returning to heat");
        mgtDates.add("5 - 10 days after weaning");


        mgtTitle.add("Gestation period");
        mgtDates.add("114 days (3months,3weeks & 3days)");


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets both lists in the same order; row i shows mgtTitle.get(i) with
        // mgtDates.get(i).
        FollowupListAdapter adapter = new FollowupListAdapter(getActivity(), mgtTitle,mgtDates);
        recyclerView.setAdapter(adapter);

        return view;

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("", "onViewCreated1");
    }


    @Override
    public void onResume() {
        super.onResume();

        Log.i("", "onResume()1");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * Reports taps and long presses on RecyclerView rows to a ClickListener by watching touches
     * before the list handles them.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}
        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The && stops early, so the detector only sees events over a row and only when a
            // listener is set. For example, a tap that ends on the third visible row fires onClick
            // with that row's position.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Returning false never claims the touch, so the list can still scroll and its rows
            // still receive events.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

    }

    /**
     * Receives the touched row's view and its position from RecyclerTouchListener.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

}
