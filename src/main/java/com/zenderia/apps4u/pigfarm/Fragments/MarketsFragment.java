/*
 * Lists markets fetched from the server, filtered by a type chosen in a toolbar spinner, and opens
 * the details of a tapped market. onCreateView puts the spinner in the activity's toolbar and sets
 * up the list. Each spinner selection clears the shared lists and calls fetchMarkets. The Volley
 * response refills the static per-field lists and mDataList in the same order and sets a new
 * MarketsListAdapter; an empty result or a network error shows NoInternetFragment instead. A tap
 * finds its market by position: with a tablet view present it fills the detail views and puts a
 * MapsFragment in map_frame, otherwise it replaces the body with MarketDetailsFragment.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Adapters.MarketsListAdapter;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.Models.marketsItem;
import com.zenderia.apps4u.pigfarm.Interfaces.Constants;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.JSONHandler;
import com.zenderia.apps4u.pigfarm.classes.ToolBarSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MarketsFragment extends Fragment{

    int status_message;
    /**
     * These lists are static, so every instance of this fragment shares them and they outlive it.
     * After a load, index i of names, desc, imageUrl, locations, lats, longs, types and mDataList
     * all describe the same market, which is why clearArrays empties them together.
     */
    private static ArrayList<String> names = new ArrayList<String>();
    private static ArrayList<String> desc = new ArrayList<String>();
    private static ArrayList<String> imageUrl = new ArrayList<String>();
    private static ArrayList<String> locations = new ArrayList<String>();
    private static ArrayList<Double> lats = new ArrayList<Double>();
    private static ArrayList<Double> longs = new ArrayList<Double>();
    private static ArrayList<String> types = new ArrayList<String>();
    ProgressDialog progressBar;
    JsonObjectRequest request=null;
    /**
     * onPause sets this when the progress dialog was still showing, meaning a load had not
     * finished; onResume reads it and resets it to start that load again.
     */
    boolean loadCutShort=false;
    NetworkImageView img;
    private JSONArray mJSONArray = null;
    /**
     * Holds one map per market with keys name, email, description, address, type, longitude,
     * latitude, location, tel and imgurl; both tap paths read rows from here by adapter position.
     */
    ArrayList<HashMap<String, String>> mDataList = new ArrayList<HashMap<String, String>>();

    TextView txt_pobox,txt_email,txt_website,txt_desc,txt_name,txt_phone, txt_location;
    /**
     * Labels for the toolbar spinner, in order; a label's position becomes the type string sent to
     * the server.
     */
    private static ArrayList<String> marketTypes = new ArrayList<String>();
    ToolBarSpinner toolBarSpinner;
    private Toolbar mToolbar;

    MarketsListAdapter adapter;
    RecyclerView recyclerView;
    /**
     * Builds one marketsItem per entry of names with only the title set, so the result has the
     * same size and order as the last load.
     */
    public static List<marketsItem> getData() {
        List<marketsItem> data=new ArrayList<>();

        for(int i=0;i<names.size();++i){
            marketsItem curContainer = new marketsItem();
            curContainer.setTitle(names.get(i));
            data.add(curContainer);
        }
        return data;
    }
    /**
     * Works like getData but sets only the description, taken from desc.
     */
    public static List<marketsItem> getDesc() {
        List<marketsItem> data=new ArrayList<>();

        for(int i=0;i<desc.size();++i){
            marketsItem curContainer = new marketsItem();
            curContainer.setDesc(desc.get(i));
            data.add(curContainer);
        }
        return data;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is created once here, before onCreateView, because fetchMarkets, onPause and
        // onResume all reuse this same instance.
        progressBar = new ProgressDialog(getActivity());
    }


    @Override
    public void onResume() {
        super.onResume();
        // A load that onPause cancelled while it was still loading is started again.
        if (loadCutShort) {
            loadCutShort = false;
            clearArrays();
            // The spinner position becomes the type parameter in the same way as in the selection
            // listener, e.g. position 2 sends "2".
            fetchMarkets("" + toolBarSpinner.getSpinner("tool_bar_spinner").getSelectedItemPosition());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View layout  = inflater.inflate(R.layout.fragment_markets, container, false);

        // marketTypes is static, so it is emptied first; without this, each re-created view would
        // append the four labels again.
        marketTypes.clear();

        marketTypes.add(new String("All"));
        marketTypes.add(new String("Feeds"));
        marketTypes.add(new String("Vets"));
        marketTypes.add(new String("Live Stock Seller"));

        ((MainActivity)getActivity()).getSupportActionBar().setTitle("");
        ((MainActivity)getActivity()).getSupportActionBar().setShowHideAnimationEnabled(true);

        // The spinner goes into the activity's toolbar, not into this fragment's layout, so
        // onDestroy must remove it again under the same key.
        mToolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolBarSpinner = new ToolBarSpinner(getActivity(), mToolbar);
        toolBarSpinner.addSpinner("tool_bar_spinner", marketTypes);

        // Nothing else in onCreateView starts a load: Android reports the spinner's initial
        // selection to this listener, so position 0 (All) is fetched once the view is laid out.
        toolBarSpinner.getSpinner("tool_bar_spinner").setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each case clears the lists and passes its own position as the type, e.g.
                // choosing Vets at position 2 requests type "2".
                switch (position) {
                    case 0:
                        clearArrays();
                        fetchMarkets("0");
                        break;
                    case 1:
                        clearArrays();
                        fetchMarkets("1");
                        break;
                    case 2:
                        clearArrays();
                        fetchMarkets("2");
                        break;
                    case 3:
                        clearArrays();
                        fetchMarkets("3");
                        break;
                    case 4:
                        clearArrays();
                        fetchMarkets("4");
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        recyclerView = (RecyclerView)layout.findViewById(R.id.market_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The touch listener reports taps with the row's adapter position, which indexes mDataList
        // and the static lists as the last load filled them.
        recyclerView.addOnItemTouchListener(new MarketsFragment.RecyclerTouchListener(getActivity(), recyclerView, new MarketsFragment.ClickListener() {
            @Override
            public void onClick(View view, int position) {

                // Finding a view with id tablet in this layout selects the two-pane path: the
                // details fill views in this same layout and the map goes into map_frame.
                if(layout.findViewById(R.id.tablet)!=null){
                    HashMap<String, String> resultp = mDataList.get(position);
                    txt_desc = (TextView) layout.findViewById(R.id.desc);
                    txt_name = (TextView) layout.findViewById(R.id.name);
                    txt_email = (TextView) layout.findViewById(R.id.email);
                    txt_website = (TextView) layout.findViewById(R.id.website);
                    txt_phone = (TextView) layout.findViewById(R.id.phone);
                    txt_location = (TextView) layout.findViewById(R.id.location);
                    img=(NetworkImageView)layout.findViewById(R.id.img);


                    txt_name.setText(resultp.get("name"));
                    txt_desc.setText(resultp.get("description"));
                    txt_email.setText(resultp.get("email"));
                    txt_website.setText("");
                    txt_phone.setText(resultp.get("tel"));
                    txt_location.setText(resultp.get("location"));
                    // The default image shows until the network image arrives; any exception from
                    // setImageUrl is swallowed so the rest of the pane is still filled.
                    img.setDefaultImageResId(R.drawable.slide);
                    try{
                        img.setImageUrl(resultp.get("imgurl"), VolleyApplication.getInstance().getImageLoader());
                    }catch (Exception e){

                    }
                    FragmentManager mFragmentManager=getActivity().getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction=mFragmentManager.beginTransaction();

                    Bundle data= new Bundle();

                    // Name, description and location come from the static lists at the same
                    // position as the mDataList row, and the coordinates are parsed from the row's
                    // strings; a coordinate that is not a number makes parseDouble throw here.
                    data.putString("name",names.get(position));
                    data.putString("desc",desc.get(position));
                    data.putString("location",locations.get(position));
                    data.putDouble("longitude",Double.parseDouble(resultp.get("longitude")));
                    data.putDouble("latitude",Double.parseDouble(resultp.get("latitude")));

                    Fragment fragment =new MapsFragment();
                    fragment.setArguments(data);
                    // Because the map fragment replaces map_frame with a back-stack entry, Back
                    // returns to the previous map.
                    mFragmentTransaction.replace(R.id.map_frame,fragment);
                    mFragmentTransaction.addToBackStack(null);
                    mFragmentTransaction.commit();
                }else{
                    FragmentManager mFragmentManager=getActivity().getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction=mFragmentManager.beginTransaction();

                    HashMap<String, String> resultp = new HashMap<String, String>();
                    resultp = mDataList.get(position);
                    Bundle data= new Bundle();

                    // The phone path passes every field as a string, longitude and latitude
                    // included, so MarketDetailsFragment receives the raw text rather than
                    // doubles.
                    data.putString("name",resultp.get("name"));
                    data.putString("desc",resultp.get("description"));
                    data.putString("location",resultp.get("location"));
                    data.putString("address",resultp.get("address"));
                    data.putString("tel",resultp.get("tel"));
                    data.putString("email",resultp.get("email"));
                    data.putString("imgurl", resultp.get("imgurl"));
                    data.putString("longitude",resultp.get("longitude"));
                    data.putString("latitude",resultp.get("latitude"));



                    Fragment fragment =new MarketDetailsFragment();
                    fragment.setArguments(data);
                    // The back-stack entry lets Back return to this list; the new fragment is
                    // tagged "hasback".
                    mFragmentTransaction.replace(R.id.container_body,fragment,"hasback");
                    mFragmentTransaction.addToBackStack(null);
                    mFragmentTransaction.commit();
                }

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return layout;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }
        /**
         * Empties every per-market list and mDataList together so their indexes stay aligned; it
         * runs before each fetch and again when a response arrives.
         */
        public void clearArrays(){
            imageUrl.clear();
            desc.clear();
            names.clear();
            mDataList.clear();

            imageUrl.clear();
            locations.clear();
            lats.clear();
            longs.clear();
            types.clear();
        }
        @Override
        public void onPause() {
            super.onPause();
            // Cancelling dismisses the dialog so it does not stay over the activity once this
            // fragment is paused. The request is cancelled too, and Volley does not deliver a
            // cancelled request's response, so neither listener runs after a pause; onResume
            // starts it again if it was still loading.
            loadCutShort = progressBar.isShowing();
            progressBar.cancel();
            if (request != null) {
                request.cancel();
                Log.i("cancel_request ", "" + request.isCanceled());
            }


        }
        /**
         * Removes the spinner that onCreateView added to the shared toolbar and cancels any
         * pending request, so neither listener acts on this fragment afterwards.
         */
        @Override
        public void onDestroy() {
            super.onDestroy();

            toolBarSpinner.removeSpinner("tool_bar_spinner");
            if (request != null) {
                request.cancel();
                Log.i("cancel_request ", "" + request.isCanceled());
            }

        }



    /**
     * Turns touches on the list into taps and long presses for a ClickListener without consuming
     * them: onInterceptTouchEvent returns false, so the list still scrolls and handles its own
     * events.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private MarketsFragment.ClickListener clickListener;

        private GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final MarketsFragment.ClickListener clickListener) {

            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true on a single tap-up makes gestureDetector.onTouchEvent return
                    // true for that tap's UP event, which onInterceptTouchEvent turns into
                    // onClick.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The detector fires a long press on its own timer, so the row is looked up
                    // here from the press location.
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
            // The row is looked up for every event, but onClick fires only when the detector
            // returns true, as on the UP of a single tap; a touch between rows gives a null child
            // and is ignored.
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            return false;
        }


        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
    }

    /**
     * Callbacks that the touch listener calls with the touched row's view and its adapter
     * position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    public interface FragmentDrawerListener {
        void onDrawerItemSelected(View view, int position);
    }
    /**
     * Shows a spinner dialog and queues a GET for markets of the given type, appended as &type=.
     * The request is kept in a field so that onPause and onDestroy can cancel it. Volley delivers
     * to the success or error listener on the main thread, and each of them dismisses the dialog.
     */
    public void fetchMarkets(String type){
        // The dialog is not cancelable, so Back cannot hide it during a load; onPause relies on
        // isShowing to tell whether a load was cut short.
        progressBar.setCancelable(false);
        progressBar.setMessage("Loading ...");
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressBar.show();
        request= new JsonObjectRequest(
                Constants.URL_BASE + Constants.GET_MARKETS + "&type="+type, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                // Clearing again on arrival means the lists hold only this response's markets,
                // even if another load added to them after the first clear.
                clearArrays();
                try {
                    JSONHandler jsonh = new JSONHandler(response.toString());

                    // The branch below depends only on the length of the markets array under data,
                    // not on status_message.
                    status_message = jsonh.getJSONNodeInt("status_message");
                    Log.i("status_message ", " " + status_message);
                    mJSONArray = jsonh
                            .getJSONArray("data", "markets");

                    //check if there are any records
                    if(mJSONArray.length()>0) {
                        // A missing key makes getString throw, and a latitude or longitude that is
                        // not a number makes new Double throw. Either one jumps to the catch below
                        // and drops the remaining markets, leaving the lists filled up to that
                        // entry.
                        for (int i = 0; i < mJSONArray.length(); ++i) {

                            HashMap<String, String> result = new HashMap<String, String>();
                            final JSONObject e = mJSONArray.getJSONObject(i);


                            // Retrieve JSON Objects
                            e.getString("id");
                            String name = e.getString("name");
                            String description = e.getString("desc");
                            String url = e.getString("imgurl");
                            String email = e.getString("email");
                            String address = e.getString("address");
                            String longitude = e.getString("longitude");
                            String latitude = e.getString("latitude");
                            String location = e.getString("location");
                            String type = e.getString("type");
                            String tel = e.getString("tel");

                            names.add(new String(name));
                            desc.add(new String(description));
                            // The server's image path is prefixed with URL_BASE and GET_IMAGES,
                            // and the same full URL is stored in mDataList under imgurl.
                            imageUrl.add(new String(Constants.URL_BASE + Constants.GET_IMAGES+url));
                            locations.add(new String(location));
                            lats.add(new Double(latitude));
                            longs.add(new Double(longitude));
                            types.add(new String(type));
                            Log.i("location ", " " +name);
                            Log.i("name ", " " + name);
                            Log.i("desc ", " " + description);
                            Log.i("url ", " "+url);

                            result.put("name", name);
                            result.put("email", email);
                            result.put("description",description);
                            result.put("address",address);
                            result.put("type", type);
                            result.put("longitude",longitude);
                            result.put("latitude", latitude);
                            result.put("location", location);
                            result.put("tel",tel);
                            result.put("imgurl", Constants.URL_BASE + Constants.GET_IMAGES + url);

                            // Each map is added at the same index as the list entries above, which
                            // is what lets the tablet tap path mix mDataList with names, desc and
                            // locations.
                            mDataList.add(result);
                            }
                        // The adapter gets titles from getData, plus the static locations, desc
                        // and imageUrl lists, all by position.
                        adapter= new MarketsListAdapter(getActivity(), getData(), locations,desc,imageUrl);


                        // A new adapter replaces the previous one on each load, so the list
                        // reflects the lists just filled.
                        recyclerView.setAdapter(adapter);
                        progressBar.dismiss();
                    }else{
                        // When there are no markets for the chosen type, NoInternetFragment
                        // replaces the whole body, with a back-stack entry for returning here.
                        FragmentManager fm=getActivity().getSupportFragmentManager();
                        FragmentTransaction ft=fm.beginTransaction();
                        ft.replace(R.id.container_body, new NoInternetFragment(),"hasback");
                        ft.addToBackStack(null);
                        ft.commit();


                        progressBar.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse or field error the dialog closes and no screen change happens, so
                    // the list keeps whatever adapter it already had.
                    progressBar.setMessage("An error occured try again...");
                    progressBar.dismiss();
                }




            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request, such as no connection, a timeout or an error status, ends like
                // an empty result: the dialog closes and NoInternetFragment replaces the body.
                progressBar.setMessage(error.toString());
                progressBar.dismiss();
                FragmentManager fm=getActivity().getSupportFragmentManager();
                FragmentTransaction ft=fm.beginTransaction();
                ft.replace(R.id.container_body, new NoInternetFragment(),"hasback");
                ft.addToBackStack(null);
                ft.commit();

            }
        });



        // The request is tagged with the MarketsFragment class, a tag that Volley's
        // RequestQueue.cancelAll accepts for cancelling every request of this screen at once.
        VolleyApplication.getInstance().getRequestQueue().add(request);
        request.setTag(MarketsFragment.class);
    }

}
