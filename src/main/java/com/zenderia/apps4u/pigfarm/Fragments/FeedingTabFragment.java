/*
 * Loads feed-plan records from the server or from the local SQLite cache, and shows one ViewPager
 * page per record under sliding tabs. onCreate picks the source. When PrefUtils reports an update
 * is due, or the cache is empty, a Volley request is queued; otherwise the cache is read directly.
 * A successful non-empty response replaces the cached rows before they are redisplayed, while
 * empty, failed or unparsable responses fall back to whatever the cache holds. Every path ends in
 * RetrievePopulateData, which rebuilds the adapter from the cache and closes the progress dialog.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenderia.apps4u.pigfarm.Adapters.FeedingViewPagerAdapter;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.Databases.FRecord;
import com.zenderia.apps4u.pigfarm.Databases.FeedingDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Layouts.SlidingTabLayout;
import com.zenderia.apps4u.pigfarm.Interfaces.Constants;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.JSONHandler;
import com.zenderia.apps4u.pigfarm.Utils.PrefUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedingTabFragment extends Fragment {
    /**
     * These lists are static, so every instance of this fragment shares them. Together with ages
     * they form parallel lists where index i describes the i-th title record, and clearArrays
     * empties them before each rebuild.
     */
    private static ArrayList<String> mTitles = new ArrayList<>();
    private static ArrayList<String> mDesc = new ArrayList<>();
    private static ArrayList<Double> mTotal = new ArrayList<>();
    FeedingViewPagerAdapter adapter;
    ViewPager pager;
    ArrayList<String> ages = new ArrayList<>();
    SlidingTabLayout tabs;
    /**
     * Opened either by fetchingDataFromServer or by onCreate before a cache read, and cancelled in
     * RetrievePopulateData.onPostExecute.
     */
    ProgressDialog progress = null;
    /**
     * Holds the array last parsed from a server response.
     */
    private JSONArray mJSONArray = null;
    JsonObjectRequest request = null;

    public FeedingTabFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A due update wins over the cache, so the server is queried even when rows are already
        // stored.
        if(PrefUtils.updateFeeding(getActivity())){
            try{
                request = fetchingDataFromServer();
                // Tagging with the class lets Volley's RequestQueue.cancelAll find this request by
                // tag.
                request.setTag(FeedingTabFragment.class);
                // Adding request to request queue
                VolleyApplication.getInstance().getRequestQueue().add(request);
            }catch (Exception e){

            };
        }else{
            // With no update due, the cache is used if it has at least one title; otherwise the
            // server is asked so an empty cache still gets data.
            if(checkForInfoInDB()){
                progress = ProgressDialog.show(getActivity(), null,
                        "Loading ...");
                new RetrievePopulateData().execute();
            }else{
                try{
                    request = fetchingDataFromServer();
                    request.setTag(FeedingTabFragment.class);
                    // Adding request to request queue
                    VolleyApplication.getInstance().getRequestQueue().add(request);
                }catch (Exception e){

                };
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tab_feeding, container, false);

        pager = (ViewPager) view.findViewById(R.id.pager);

        // Assiging the Sliding Tab Layout View
        tabs = (SlidingTabLayout) view.findViewById(R.id.tabs);
        // Every tab position gets the same indicator color.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabScroller);
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    //Fetching data from server
    private JsonObjectRequest fetchingDataFromServer() {
        // The dialog is opened here, before the request is queued, so each caller has it showing
        // while the network call runs.
        progress = ProgressDialog.show(getActivity(), null,
                "Loading ...");
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(Constants.URL_BASE + Constants.GET_FEEDING, null, new Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONHandler jsonHandler = new JSONHandler(response.toString());
                    mJSONArray = jsonHandler.getJSONArray("data", "feeding");
                    // Only a non-empty array replaces the cache; with zero rows the stored records
                    // are kept and simply redisplayed.
                    if(mJSONArray.length() > 0) {
                        FeedingDBSQLiteHelper controller = new FeedingDBSQLiteHelper(getActivity());
                        // Old rows are deleted before the loop so the cache mirrors this response
                        // instead of accumulating duplicates of earlier downloads.
                        controller.deleteAllRecords();
                        controller.close();
                        for(int i = 0; i< mJSONArray.length(); i++){
                            JSONObject object = mJSONArray.getJSONObject(i);
                            String ty_id = object.getString("ty_id");
                            String ty_name = object.getString("ty_name");
                            String ty_range = object.getString("ty_range");
                            String ty_description = object.getString("ty_description");
                            String ct_amount = object.getString("ct_amount");
                            String ct_name = object.getString("ct_name");
                            String ct_price = object.getString("ct_price");
                            // Each array element becomes one FRecord built from seven string
                            // fields. A missing key throws, which sends control to the catch, and
                            // that catch redisplays whatever the cache then holds.
                            FRecord record = new FRecord(ty_id,ty_name,ty_range,ty_description,ct_amount,ct_name,ct_price);
                            controller.addRecord(record);
                            Log.i("Name", record.getName());
                        }
                        // This is reached only after every row has been added; an exception
                        // part-way through skips it.
                        PrefUtils.markFeedingToUpdated(getActivity());
                        new RetrievePopulateData().execute();
                    }else{
                        new RetrievePopulateData().execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new RetrievePopulateData().execute();
                }
            }

        }, new Response.ErrorListener(){
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors fall back to the cached rows, so the dialog still
                // closes and any stored data is shown.
                new RetrievePopulateData().execute();
            }
        });
        return jsObjRequest;
    }

    /**
     * Returns true when the cache holds at least one title record.
     */
    private boolean checkForInfoInDB() {
        FeedingDBSQLiteHelper controller = new FeedingDBSQLiteHelper(getActivity());
        List<FRecord> titles = controller.getAllTitles();
        controller.close();
        return titles.size() > 0;
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Clears the static lists and the instance ages list, so a rebuild never appends to earlier
     * results.
     */
    public void clearArrays() {
        mTitles.clear();
        mDesc.clear();
        ages.clear();
        mTotal.clear();
    }

    /**
     * Reads the cache off the main thread and builds the pager adapter; onPostExecute then
     * attaches it on the main thread.
     */
    private class RetrievePopulateData extends AsyncTask<Void,Void,FeedingViewPagerAdapter>{

        FeedingViewPagerAdapter mFeedingViewPagerAdapter = null;
        @Override
        protected FeedingViewPagerAdapter doInBackground(Void... params) {
            clearArrays();
            FeedingDBSQLiteHelper controller = new FeedingDBSQLiteHelper(getActivity());
            List<FRecord> titles = controller.getAllTitles();
            controller.close();
            List<List<FRecord>> allDetails = new LinkedList<List<FRecord>>();

            // Each title adds one entry to every parallel list plus its detail list fetched by id.
            // For example, three titles give an adapter page count of 3 and three detail lists in
            // the same order.
            for(FRecord record : titles){
                mTitles.add(new String(record.getName()));
                ages.add(new String(record.getRange()));
                mDesc.add(new String(record.getDesc()));
                mTotal.add(new Double(record.getTotal()));
                allDetails.add(controller.getAllDetails(record.getId()));
                Log.i("Name", record.getName());
            }
            Log.i("SIZE", "" + allDetails.size());
            // With no titles the adapter stays null, and onPostExecute only closes the dialog.
            if(mTitles.size() != 0)
                mFeedingViewPagerAdapter = new FeedingViewPagerAdapter(getChildFragmentManager(),mTitles,mDesc,mTotal,mTitles.size(),ages,allDetails);
            return mFeedingViewPagerAdapter;
        }

        @Override
        protected void onPostExecute(FeedingViewPagerAdapter mFeedingViewPagerAdapter) {
            super.onPostExecute(mFeedingViewPagerAdapter);
            // The dialog is cancelled in both branches; the pager and tabs are wired only when
            // there is something to show.
            if(mFeedingViewPagerAdapter != null) {
                pager.setAdapter(mFeedingViewPagerAdapter);
                tabs.setViewPager(pager);
                progress.cancel();
            }else{
                progress.cancel();
            }
        }
    }
}
