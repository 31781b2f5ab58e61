/*
 * Shows the farm's getting-started pages, as swipeable tabs on phones or as a list beside a detail
 * pane on tablets. Content is fetched as JSON with Volley when the startup flag asks for an update
 * or when nothing is cached. Each outcome of that request (new data, empty array, parse failure,
 * network error) ends by running a background task that reloads the SQLite records into four
 * static parallel lists. Those lists, indexed together by page position, feed the pager adapter,
 * or the list adapter and setDetails, while images are cached per record id in a second database.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.zenderia.apps4u.pigfarm.Adapters.CommonDiseasesListAdapter;
import com.zenderia.apps4u.pigfarm.Adapters.GettingStartedPagerAdapter;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.Databases.GSRecord;
import com.zenderia.apps4u.pigfarm.Databases.GettingStartedDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.ImageDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.ImageHelper;
import com.zenderia.apps4u.pigfarm.Layouts.SlidingTabLayout;
import com.zenderia.apps4u.pigfarm.Interfaces.Constants;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.JSONHandler;
import com.zenderia.apps4u.pigfarm.Utils.PrefUtils;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    GettingStartedPagerAdapter adapter;
    private JSONArray mJSONArray = null;
    /**
     * Image URLs, titles, bodies and record ids are parallel lists: index i of each describes the
     * same page. Being static, they are shared by every instance of this fragment and outlive any
     * one of them.
     */
    private static ArrayList<String> mImages = new ArrayList<String>();
    /**
     * Static, so it holds the view from the most recent onCreateView call, across instances.
     */
    static View rootView;
    TextView mEmptyTv;
    ImageRequest imageRequest = null;
    JsonObjectRequest request = null;
    /**
     * Read from each response but used only for logging.
     */
    int status_message;
    TextView head, body;
    Toolbar toolbar;
    private String mGSId="???";
    private static ArrayList<String> mTitles = new ArrayList<String>();
    private static ArrayList<String> mBody = new ArrayList<String>();
    private static ArrayList<String> mGSIds = new ArrayList<String>();
    ProgressDialog progress = null;
    SlidingTabLayout tabs;
    ViewPager pager;
    LinearLayout layout_body;
    NetworkImageView imageView;
    /**
     * Static and set only in the tablet branch; RetrievePopulateDataTab attaches its adapter to
     * it.
     */
    private static RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters are not resolved against
        // the container.
        rootView = inflater.inflate(R.layout.fragment_home, null, false);

        // The tablet variant of fragment_home contains a view with id tablet. Its presence selects
        // the list-plus-detail branch; otherwise the tab pager branch runs.
        if (rootView.findViewById(R.id.tablet) != null) {
            Log.i("TAB", "True");
            head=(TextView)rootView.findViewById(R.id.gs_head);
            body=(TextView)rootView.findViewById(R.id.gs_description);
            imageView=(NetworkImageView) rootView.findViewById(R.id.gs_image);
            layout_body=(LinearLayout)rootView.findViewById(R.id.text_layout);
            recyclerView=(RecyclerView)rootView.findViewById(R.id.list);

            // A pending startup update forces a network fetch. Otherwise cached records are shown
            // at once, and only an empty cache falls back to fetching. The phone branch below
            // repeats the same three-way choice.
            if(PrefUtils.updateStartup(getActivity()))
            {
                fetchPagesTab();
            }
            else if(checkGettingStartedDB())
            {
                // Shown before the task starts; the task's onPostExecute cancels it whether or not
                // records were found.
                progress=ProgressDialog.show(getActivity(), null, "Loading ...");
                new RetrievePopulateDataTab().execute();
            }
            else
            {fetchPagesTab();}

            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            // Taps on rows are detected by RecyclerTouchListener. The reported child position is
            // the index into the parallel lists, so tapping the third row shows the third title,
            // body and image.
            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                    setDetails(position);
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));

        } else {

            mEmptyTv = (TextView)rootView.findViewById(R.id.data_empty);
            pager = (ViewPager) rootView.findViewById(R.id.pager);
            tabs = (SlidingTabLayout) rootView.findViewById(R.id.tabs);
            tabs.setDistributeEvenly(true);

            if (PrefUtils.updateStartup(getActivity())) {
                fetchPages();
            } else if (checkGettingStartedDB()) {
                progress = ProgressDialog.show(getActivity(), null, "Loading ...");
                new RetrievePopulateData().execute();
            } else {
                fetchPages();
            }

            // Every tab gets the same indicator colour, whatever its position.
            tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
                @Override
                public int getIndicatorColor(int position) {
                    return getResources().getColor(R.color.tabScroller);
                }
            });

        }
        return rootView;
    }

    /**
     * Looks up the cached image for a key and returns true only when the returned record's id is
     * non-null, which is detected by string concatenation producing "null". The database is closed
     * before the check.
     */
    private boolean checkImagePresence(String imgurl) {
        ImageDBSQLiteHelper mDB = new ImageDBSQLiteHelper(getActivity());
        ImageHelper img = mDB.getImage(imgurl);
        Log.i(imgurl, "" + img.getImageId());
        mDB.close();
        if (("" + img.getImageId()).equals("null")) {
            return false;
        }
        return true;
    }

    /**
     * Builds a request for url but does not queue it. On success it replaces the cached image
     * stored under mGSId (delete, then insert, so one row per key) and shows the bitmap. On
     * failure it falls back to the cached copy through fetchImageFromDB. Exceptions in either path
     * are discarded.
     */
    private ImageRequest requestImageFromServer(final String url) {
        return new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                try {
                    //CacheImages
                    ImageDBSQLiteHelper mDB = new ImageDBSQLiteHelper(getActivity());
                    mDB.deleteRecord(mGSId);
                    mDB.insetImage(bitmap,mGSId);
                    mDB.close();

                    WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(bitmap);
                    if (weakReference.get() != null) {
                        imageView.setImageBitmap(weakReference.get());
                    }
               }
                catch (Exception e) {
                 }
            }
        }, 0, 0, null, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("ERROR", error.toString());
                try {
                    fetchImageFromDB(mGSId);
                } catch (Exception e) {

                }
            }
        });
    }



    /**
     * Loads the cached bitmap for a record id off the main thread;
     * RetrieveImageFromDB.onPostExecute applies the result.
     */
    private void fetchImageFromDB(String position) {
        RetrieveImageFromDB retrieveImageFromDB = new RetrieveImageFromDB();
        WeakReference<RetrieveImageFromDB> weakReference = new WeakReference<RetrieveImageFromDB>(retrieveImageFromDB);
        if (weakReference.get() != null) {
            weakReference.get().execute(position);
        }
    }

    /**
     * Fills the tablet detail pane for one page: heading, body split into styled lines by
     * makeBody, and image. position must be a valid index into all four parallel lists. That holds
     * for RetrievePopulateDataTab's call with 0, made after it checked the list is non-empty, and
     * for taps on rows built from the same records.
     */
    private void setDetails(final int position) {

        head.setText(mTitles.get(position));
        makeBody(mBody.get(position),layout_body);
        // The NetworkImageView starts loading the URL through the shared image loader. The
        // separate request below fetches the same URL so the bitmap can also be cached under the
        // record id.
        imageView.setImageUrl(mImages.get(position), VolleyApplication.getInstance().getImageLoader());

        try {
            // Width and height limits of 0 tell Volley not to scale down the decoded bitmap.
            imageRequest = new ImageRequest(mImages.get(position), new Response.Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap bitmap) {
                    //CacheImages
                    ImageDBSQLiteHelper mDB = new ImageDBSQLiteHelper(getActivity());
                    // Deleting before inserting keeps at most one cached image per record id. The
                    // bitmap is then read back as bytes and decoded, so what is shown is the
                    // stored copy.
                    mDB.deleteRecord(mGSIds.get(position));
                    mDB.insetImage(bitmap, mGSIds.get(position));
                    ImageHelper img = mDB.getImage(mGSIds.get(position));
                    mDB.close();

                    Utils uts = new Utils();
                    Bitmap bmImage = uts.getImage(img.getImageByteArray());

                    if (bmImage != null) {
                        imageView.setImageBitmap(bmImage);
                    } else {
                        imageView.setImageResource(R.drawable.slide);
                    }

                }
            }, 0, 0, null, null, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // When the request fails, the image stored by an earlier successful load for
                    // this id is shown. Any failure here, including a missing record, ends with
                    // the default slide drawable.
                    Log.i("ERROR", error.toString());
                    try {
                        ImageDBSQLiteHelper mDB = new ImageDBSQLiteHelper(getActivity());
                        ImageHelper img = mDB.getImage(mGSIds.get(position));
                        mDB.close();
                        //Convert the byte array to bitmap
                        Utils uts = new Utils();
                        Bitmap bmImage = uts.getImage(img.getImageByteArray());
                        if (bmImage != null) {
                            imageView.setImageBitmap(bmImage);
                        } else {
                            imageView.setImageResource(R.drawable.slide);
                        }
                    } catch (Exception e) {
                        imageView.setImageResource(R.drawable.slide);
                    }
                }
            });
            // Queued on the app-wide queue. If building or queueing throws, the outer catch shows
            // the default drawable.
            VolleyApplication.getInstance().getRequestQueue().add(imageRequest);
        } catch (Exception e) {
            imageView.setImageResource(R.drawable.slide);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // mEmptyTv is assigned in onCreateView, which runs after onCreate, so here it can still be
        // null. The empty catch absorbs the resulting exception.
        try {
            mEmptyTv.setText(" ");
        }catch (Exception e){}
        // Keeps this fragment instance, and so its non-static fields, across configuration changes
        // instead of recreating it.
        setRetainInstance(true);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the support Fragment's private mChildFragmentManager field to null through
            // reflection once the fragment is detached. If no field has that name or access is
            // refused, the failure is rethrown as a RuntimeException from onDetach.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Blanks the empty-state message on each resume. If the phone views were never looked
            // up, the exception is ignored.
            mEmptyTv.setText(" ");
        }catch (Exception e){}
    }

    //FETCHER AND POPULATER

    public void fetchPages(){

        // Phone path: fetches the JSON, rebuilds the cache and then populates the tab pager.
        // RetrievePopulateData cancels this dialog when it finishes.
        progress=ProgressDialog.show(getActivity(), null, "Loading ...");

        request = new JsonObjectRequest(Constants.URL_BASE + Constants.GET_GETTING_STARTED, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        // Emptied first so the loop below appends a fresh set. The populate task
                        // clears the lists again and refills them from the database, including the
                        // ids, which this loop does not collect.
                        clearArrays();

                        try {
                            JSONHandler jh = new JSONHandler(response.toString());
                            status_message = jh.getJSONNodeInt("status_message");
                            Log.i("status_message ", " " + status_message);
                            // Pages are read from data.getting_started.
                            mJSONArray = jh.getJSONArray("data", "getting_started");
                            // Only a non-empty array replaces the cache. It wipes the records
                            // table and every cached image, so images are fetched again per id
                            // when next viewed. An empty array leaves the previous cache in place.
                            if (mJSONArray.length() > 0) {

                                //Add to db
                                GettingStartedDBSQLiteHelper GSdb = new GettingStartedDBSQLiteHelper(getActivity());
                                GSdb.deleteAllRecords();

                                //Delete all cached images of the getting started listing
                                ImageDBSQLiteHelper imageDB = new ImageDBSQLiteHelper(getActivity());
                                imageDB.deleteAllImages();
                                imageDB.close();

                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject jsonobject = mJSONArray.getJSONObject(i);
                                    jsonobject.getString("id");
                                    // getInt also accepts a numeric string. A missing field or a
                                    // non-numeric id throws and jumps to the catch: records
                                    // already inserted stay, the remaining ones are lost, the
                                    // startup flag is not marked, and the populate task shows
                                    // whatever the table then holds.
                                    int id = jsonobject.getInt("id");
                                    String heading = jsonobject.getString("heading");
                                    String image = jsonobject.getString("image");
                                    String body = jsonobject.getString("body");

                                    mTitles.add(new String(heading));
                                    // The stored image URL is the base URL plus the images path
                                    // plus the file name from the response, so the cache holds
                                    // full URLs.
                                    mImages.add(new String(Constants.URL_BASE + Constants.GET_IMAGES + image));
                                    mBody.add(new String(body));
                                    GSdb.addRecord(new GSRecord(id, heading, Constants.URL_BASE + Constants.GET_IMAGES + image, body));
                                }
                                // Reached only after every record was inserted; marking the update
                                // done lets later launches read from the cache.
                                PrefUtils.markStartupToUpdated(getActivity());

                                // Every branch here, and the error listener, ends by reloading
                                // from the database, so the screen shows the stored records rather
                                // than the parsed ones.
                                new RetrievePopulateData().execute();

                            } else {
                                //Populate the views with cached contents
                                new RetrievePopulateData().execute();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            //Populate the views with cached contents
                            new RetrievePopulateData().execute();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Populate the views with cached contents
                new RetrievePopulateData().execute();}
        });
        // Added to the app-wide queue, then tagged with this class so it can be matched by tag in
        // that queue.
        VolleyApplication.getInstance().getRequestQueue().add(request);
        request.setTag(HomeFragment.class);
    }


    /**
     * Tablet counterpart of fetchPages: same request, parsing and cache rebuild, but each branch
     * finishes with RetrievePopulateDataTab to fill the list and the detail pane.
     */
    public void fetchPagesTab(){

        progress=ProgressDialog.show(getActivity(), null, "Loading ...");

        request = new JsonObjectRequest(Constants.URL_BASE + Constants.GET_GETTING_STARTED, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        clearArrays();

                        try {

                            JSONHandler jh = new JSONHandler(response.toString());
                            status_message = jh.getJSONNodeInt("status_message");
                            Log.i("status_message ", " " + status_message);
                            mJSONArray = jh.getJSONArray("data", "getting_started");
                            if (mJSONArray.length() > 0) {

                                //Add to db
                                GettingStartedDBSQLiteHelper GSdb = new GettingStartedDBSQLiteHelper(getActivity());
                                GSdb.deleteAllRecords();

                                //Delete all cached images of the getting started listing
                                ImageDBSQLiteHelper imageDB = new ImageDBSQLiteHelper(getActivity());
                                imageDB.deleteAllImages();
                                imageDB.close();

                                for (int i = 0; i < mJSONArray.length(); i++) {
                                    JSONObject jsonobject = mJSONArray.getJSONObject(i);
                                    jsonobject.getString("id");
                                    int id = jsonobject.getInt("id");
                                    String heading = jsonobject.getString("heading");
                                    String image = jsonobject.getString("image");
                                    String body = jsonobject.getString("body");

                                    mTitles.add(new String(heading));
                                    mImages.add(new String(Constants.URL_BASE + Constants.GET_IMAGES + image));
                                    mBody.add(new String(body));
                                    GSdb.addRecord(new GSRecord(id, heading, Constants.URL_BASE + Constants.GET_IMAGES + image, body));
                                }
                                PrefUtils.markStartupToUpdated(getActivity());

                                new RetrievePopulateDataTab().execute();
                            } else {
                                //Populate the views with cached contents
                                new RetrievePopulateDataTab().execute();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            //Populate the views with cached contents
                            new RetrievePopulateDataTab().execute();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //Populate the views with cached contents
                new RetrievePopulateDataTab().execute();
            }
        });
        VolleyApplication.getInstance().getRequestQueue().add(request);
        request.setTag(HomeFragment.class);
    }

    /**
     * True when at least one record is cached. onCreateView uses it to decide whether to show
     * cached data without fetching.
     */
    private boolean checkGettingStartedDB() {
        GettingStartedDBSQLiteHelper GSdb = new GettingStartedDBSQLiteHelper(getActivity());
        List<GSRecord> list = GSdb.getAllRecords();
        GSdb.close();
        return list.size() > 0;
    }

    /**
     * Reads all cached records off the main thread and refills the static parallel lists from
     * them. It builds a pager adapter over those lists; with no records it returns null, so
     * onPostExecute shows the empty message.
     */
    private class RetrievePopulateData extends AsyncTask<Void, Void, GettingStartedPagerAdapter> {

        GettingStartedPagerAdapter mGettingStartedPagerAdapter = null;

        @Override
        protected GettingStartedPagerAdapter doInBackground(Void... params) {

            GettingStartedDBSQLiteHelper GSdb = new GettingStartedDBSQLiteHelper(getActivity());
            List<GSRecord> list = GSdb.getAllRecords();
            GSdb.close();
            clearArrays();

            for (GSRecord record : list) {
                int id = record.getGSId();
                String heading = record.getHeading();
                String imageurl = record.getImgurl();
                String body = record.getDesc();
                mTitles.add(new String(heading));
                mImages.add(new String(imageurl));
                mBody.add(new String(body));
                mGSIds.add(new String("" + id));
                Log.i("title ", " " + heading + " " + imageurl + " " + body);

            }

            if (mBody.size() != 0) {

                // Built only when at least one record exists. The page count passed is the number
                // of bodies, which matches the other lists because each record adds one entry to
                // all four.
                mGettingStartedPagerAdapter = new GettingStartedPagerAdapter(getChildFragmentManager(), mTitles, mImages, mBody, mGSIds, mBody.size());
            }

            return mGettingStartedPagerAdapter;
        }

        @Override
        protected void onPostExecute(GettingStartedPagerAdapter gettingStartedPagerAdapter) {
            super.onPostExecute(gettingStartedPagerAdapter);
            // On the main thread, attaches the adapter and then binds the tabs to the pager. A
            // null result shows the connectivity message instead, and the dialog is cancelled even
            // if setText throws.
            if (gettingStartedPagerAdapter != null) {
                pager.setAdapter(gettingStartedPagerAdapter);
                tabs.setViewPager(pager);
                progress.cancel();
            }
            else {
                try {
                    mEmptyTv.setText("Enable internet connectivity to download data from internet ");
                    progress.cancel();
                } catch(Exception e){progress.cancel();}
            }
        }
    }

    /**
     * Tablet counterpart: the same refill of the parallel lists, but it returns only the headings,
     * which become the rows of the list adapter.
     */
    private class RetrievePopulateDataTab extends AsyncTask<Void, Void, ArrayList<String>> {

        ArrayList<String> mList = new ArrayList<String>();

        @Override
        protected ArrayList<String> doInBackground(Void... params) {

            GettingStartedDBSQLiteHelper GSdb = new GettingStartedDBSQLiteHelper(getActivity());
            List<GSRecord> list = GSdb.getAllRecords();
            GSdb.close();
            clearArrays();

            for (GSRecord record : list) {
                int id = record.getGSId();
                String heading = record.getHeading();
                String imageurl = record.getImgurl();
                String body = record.getDesc();
                mTitles.add(new String(heading));
                mImages.add(new String(imageurl));
                mBody.add(new String(body));
                mGSIds.add(new String("" + id));
                mList.add(new String(heading));
                Log.i("title ", " " + heading + " " + imageurl + " " + body);
            }
            return mList;
        }

        @Override
        protected void onPostExecute(ArrayList<String> list) {
            super.onPostExecute(list);
            // With rows present, row 0 is selected so the detail pane starts filled. Otherwise the
            // empty-message path runs, and its catch still cancels the dialog if setText throws.
            if (list.size() > 0) {
                CommonDiseasesListAdapter cListAdapter = new CommonDiseasesListAdapter(getActivity(), list);
                recyclerView.setAdapter(cListAdapter);
                setDetails(0);
                progress.cancel();
            }
            else {
                Log.i("tas","test");
                try {
                    mEmptyTv.setText("Enable internet connectivity to download data from internet ");
                    progress.cancel();
                } catch(Exception e){progress.cancel();}
            }
        }
    }


    /**
     * Decodes the cached image for a record id in the background. A missing record or undecodable
     * bytes yield null.
     */
    private class RetrieveImageFromDB extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {

            // <background processing>
            ImageDBSQLiteHelper mDB = new ImageDBSQLiteHelper(getActivity());
            //Get the image with the given id from the sqlite db
            ImageHelper img = mDB.getImage(params[0]);
            mDB.close();

            //Convert the byte array to bitmap
            Utils uts = new Utils();
            Bitmap bmImage = null;
            try {
                bmImage = uts.getImage(img.getImageByteArray());
            } catch (Exception e) {

            }
            // </background processing>
            return bmImage;
        }

        @Override
        protected void onPostExecute(Bitmap bmImage) {
            super.onPostExecute(bmImage);
            // A null bitmap leaves the image view unchanged.
            if (bmImage != null) {
                WeakReference<Bitmap> weakReference = new WeakReference<Bitmap>(bmImage);

                if (weakReference.get() != null) {
                    imageView.setImageBitmap(weakReference.get());
                } else {
                    imageView.setImageResource(R.drawable.slide);
                }
            }
        }
    }


    /**
     * Empties all four lists together so their indices stay aligned; called before each refill.
     */
    public void clearArrays() {
        mImages.clear();
        mTitles.clear();
        mBody.clear();
        mGSIds.clear();

    }

    // Splits the body on "-" and styles each part by its position
    private void makeBody(String bodyyy,LinearLayout layout){

        layout.removeAllViews();
        // split takes a regex, but "-" has no special meaning there, so it splits at every hyphen,
        // including hyphens inside words, and trailing empty pieces are dropped. Example:
        // "Feeding-Overview-Piglets-Give milk" gives four lines: index 0 styled as a heading, 1 as
        // a small caption, 2 in the even colour and 3 in the translucent black.
        String[] bodyArray = bodyyy.split("-");
        Integer length = bodyArray.length;
        for (int i=0; i<length;i++){
            TextView t1 = new TextView(getActivity());
            if (i==0){
                t1.setTextColor(Color.argb(200, 215, 100, 196));
                t1.setTextSize(20);
                t1.setPadding(0,10,0,0);
                t1.setTypeface(null, Typeface.BOLD);
            }
            // A plain if rather than else if is enough here, because index 0 is neither 1 nor
            // greater than 1 and so skips the later checks.
            if (i==1){
                t1.setTextColor(Color.argb(100, 23, 44, 33));
                t1.setTextSize(14);
            }
            else if (i>1) {
                // From index 2 on, the styles alternate: odd indices get dark translucent 16sp
                // text and even indices get the coloured 16sp text.
                if (i % 2 == 1) {
                    t1.setTextColor(Color.argb(150, 0, 0, 0));
                    t1.setTextSize(16);
                } else {
                    t1.setTextColor(Color.argb(250, 49, 161, 239));
                    t1.setTextSize(16);
                }
            }
            t1.setText(bodyArray[i]);
            layout.addView(t1);

        }

    }

    /**
     * Callback through which RecyclerTouchListener reports taps and long presses, with the touched
     * child's position.
     */
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Turns raw touch events on a RecyclerView into tap and long-press callbacks through a
     * GestureDetector, without consuming the events.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recycleView, final ClickListener clickListener) {

            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {

                    // Returning true makes gestureDetector.onTouchEvent report true for the final
                    // event of a single tap, which is what triggers onClick in
                    // onInterceptTouchEvent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // Reports the position of the child under the press. In this fragment,
                    // onLongClick does nothing.
                    View child = recycleView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recycleView.getChildPosition(child));
                    }
                }
            });

        }
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Events reach the detector only when a child is under the touch and a listener
            // exists, because the condition short-circuits. Returning false means nothing is
            // intercepted, so scrolling and the rows' own handling carry on.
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
}
