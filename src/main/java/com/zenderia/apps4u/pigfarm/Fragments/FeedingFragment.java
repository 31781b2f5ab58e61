/*
 * Shows one feeding stage: an age range, a description and a list of feed components, each with
 * its quantity per animal and its share of the stage total. newInstance stores these inputs
 * straight into fields, not in the arguments Bundle. getFeeding turns details into display strings
 * and installs a FollowupListAdapter. It runs first from onViewCreated and again from onResume,
 * and both calls swallow any exception. The weight-vs-quantity button opens
 * WeightVsQuantityActivity with type "piglets"; the custom-feeds button is hidden.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Activities.MixFeedsActivity;
import com.zenderia.apps4u.pigfarm.Activities.WeightVsQuantityActivity;
import com.zenderia.apps4u.pigfarm.Adapters.FollowupListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.FRecord;
import com.zenderia.apps4u.pigfarm.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FeedingFragment extends Fragment {
    TextView age, descTv;
    RecyclerView recyclerView;
    Button btn_customFeeds;
    Button btn_weightVsQty;
    private String ageRange = "";
    private String desc = "";
    ArrayList<String> feedName = new ArrayList<>();
    ArrayList<String> feedQuatity = new ArrayList<>();
    ArrayList<String> feedPercent = new ArrayList<>();
    List<FRecord> details;
    double mTotal;

    /**
     * Stores the record list by reference, so later changes to the caller's list show up on the
     * next getFeeding call. mTotal is the divisor for every percentage.
     */
    public static FeedingFragment newInstance(String ageRange, String desc, double total, List<FRecord> feedRecords) {
        FeedingFragment f = new FeedingFragment();
        f.ageRange = ageRange;
        f.desc = desc;
        f.details = feedRecords;
        f.mTotal = total;
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tab_feeding, container, false);
        age = (TextView) v.findViewById(R.id.age);
        descTv = (TextView) v.findViewById(R.id.desc);
        btn_customFeeds = (Button) v.findViewById(R.id.btn_custom_feeds);
        // The button is hidden here, so its MixFeedsActivity listener set below cannot be reached
        // unless the view is made visible again.
        btn_customFeeds.setVisibility(View.GONE);
        btn_weightVsQty = (Button) v.findViewById(R.id.btn_weight_vs_qty);
        recyclerView = (RecyclerView) v.findViewById(R.id.list);

        age.setText(ageRange);
        descTv.setText(desc);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // A tap only shows the row index in a toast.
                Toast.makeText(getActivity(), position + "", Toast.LENGTH_SHORT).show();

            }
            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        btn_customFeeds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MixFeedsActivity.class);
                startActivity(intent);
            }
        });

        btn_weightVsQty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("type", "piglets");
                Intent intent = new Intent(getActivity(), WeightVsQuantityActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });


        return v;
    }

    /**
     * Each record adds its name to feedName and a "qty Kg - pct %" line to feedQuatity, where pct
     * = qty / mTotal * 100 formatted with at most three decimals. For example, 2.5 of a total of
     * 10 gives "2.5 Kg - 25 %". An mTotal of 0 gives a non-finite double rather than an exception.
     * A quantity that does not parse throws, and the adapter is then not installed on that call.
     */
    private void getFeeding() {
        feedName.clear();
        feedQuatity.clear();
        List<FRecord> records = details;
        Log.i("records ", records.size() + "");
        for (FRecord rc : records) {
            String feedN = rc.getCName();
            String qtyPerAnimal = rc.getCAmount();
            feedName.add(new String(feedN));
            double qt = Double.parseDouble(qtyPerAnimal);
            DecimalFormat df = new DecimalFormat("#.###");

            double percentage = (qt / mTotal) * 100.0;

            feedQuatity.add(new String(qtyPerAnimal + " Kg - " + df.format(percentage) + " %"));

            Log.i("Name", rc.getCName());
        }

        // The old adapter is detached before the lists it shared are rebuilt into a new one.
        recyclerView.setAdapter(null);
        FollowupListAdapter adapter = new FollowupListAdapter(getActivity(), feedName, feedQuatity);
        // The list is sized to 148 pixels per row, for example 4 feeds give 592 px, so that every
        // row shows without scrolling inside the list.
        int height = feedName.size() * 148;
        recyclerView.getLayoutParams().height = height;
        recyclerView.setAdapter(adapter);
    }

    /**
     * Same tap and long-press detection as the listener in ExpenseFragment: onClick fires only
     * when a single tap completes, and the false return leaves scrolling to the RecyclerView.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private ClickListener clickListener;
        private GestureDetector gestureDetector;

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
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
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
    public void onResume() {
        super.onResume();
        // Refreshes the list on each resume. Any exception, such as a null details or a bad
        // quantity, is dropped, so the list keeps whatever it last showed.
        try {
            getFeeding();
        } catch (Exception e) {

        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This first fill happens before onResume runs getFeeding again, which is why getFeeding
        // clears its lists on each call. As in onResume, a failure such as a null details on a
        // recreated instance is swallowed.
        try {
            getFeeding();
        } catch (Exception e) {

        }
    }
}
