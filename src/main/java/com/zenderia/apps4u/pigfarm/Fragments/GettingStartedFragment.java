/*
 * Shows one getting-started page: a title, a body broken into styled text lines, and an image read
 * from a local SQLite cache when a row exists for the page id, or else downloaded with Volley and
 * then written to that cache. newInstance puts the four strings straight into fields.
 * onSaveInstanceState writes them to the Bundle and onCreate reads them back, so a recreated
 * fragment keeps its content. A successful download replaces the cached row and shows the bitmap,
 * while a failed one falls back to the cache. Every cache read runs on an AsyncTask, which decodes
 * the stored bytes off the UI thread and sets the image in onPostExecute.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.Databases.ImageDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Databases.ImageHelper;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.Utils;

import java.lang.ref.WeakReference;

public class GettingStartedFragment extends Fragment {

    private static final String KEY_TITLE = "GettingStartedFragment:Title";
    private static final String KEY_IMAGE = "GettingStartedFragment:Image";
    private static final String KEY_BODY = "GettingStartedFragment:Content";
    private static final String KEY_GSID = "GettingStartedFragment:ID";
    /**
     * Placeholder text stays visible only when neither newInstance nor restored state has set
     * these fields.
     */
    private String mTitle = "???";
    private String mImage = "???";
    private String mBody = "???";
    private String mGSId = "???";
    TextView title, body;
    ImageView mNetworkImageView;
    ImageRequest imageRequest = null;
    LinearLayout linearLayout;

    /**
     * The values go into fields, not an arguments Bundle, so after recreation they come back only
     * through onSaveInstanceState and onCreate.
     */
    public static GettingStartedFragment newInstance(String title, String img, String body, String id) {
        GettingStartedFragment fragment = new GettingStartedFragment();
        fragment.mTitle = title;
        fragment.mImage = img;
        fragment.mBody = body;
        fragment.mGSId = id;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // KEY_TITLE marks a saved state, since onSaveInstanceState always writes all four keys
        // together.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_TITLE)) {
            mTitle = savedInstanceState.getString(KEY_TITLE);
            mImage = savedInstanceState.getString(KEY_IMAGE);
            mBody = savedInstanceState.getString(KEY_BODY);
            mGSId = savedInstanceState.getString(KEY_GSID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View layout = inflater.inflate(R.layout.getting_started_tab_item, null);
        mNetworkImageView = (ImageView) layout.findViewById(R.id.gs_image);
        TextView tv2 = (TextView) layout.findViewById(R.id.gs_head);
        TextView tv3 = (TextView) layout.findViewById(R.id.gs_description);

        linearLayout = (LinearLayout) layout.findViewById(R.id.text_layout);

        tv2.setText(mTitle);
        // makeBody appends one TextView per dash-separated part to the layout's text_layout
        // container.
        makeBody(mBody, linearLayout);
        // Use the cached image if present, otherwise download it
        if (checkImagePresence(mGSId) == true) {
            fetchImageFromDB(mGSId);

        } else {
            // If building or queuing the request throws, the exception is ignored and the image
            // view stays empty.
            try {
                imageRequest = requestImageFromServer();
                VolleyApplication.getInstance().getRequestQueue().add(imageRequest);
            } catch (Exception e) {
            }

        }
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(KEY_TITLE, mTitle);
        outState.putString(KEY_IMAGE, mImage);
        outState.putString(KEY_BODY, mBody);
        outState.putString(KEY_GSID, mGSId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i("OnDestroy", "Done");

    }

    @Override
    public void onPause() {
        super.onPause();
        Log.i("onPause", "Done");
    }

    /**
     * Opens a helper, reads the cached row for the page id, closes the helper, and then judges the
     * result by its image id.
     */
    private boolean checkImagePresence(String recordID) {

        ImageDBSQLiteHelper mImg = new ImageDBSQLiteHelper(getActivity());
        ImageHelper imgField = mImg.getImage(mGSId);
        Log.i(mGSId, imgField.getImageId() + "");
        mImg.close();

        // String.valueOf on a null id gives "null", so a row without an id counts as absent and
        // triggers a download.
        return !String.valueOf(imgField.getImageId()).equals("null");
    }

    private ImageRequest requestImageFromServer() {

        // Requests the URL in mImage, passing 0 as both maximum width and maximum height, so
        // Volley decodes the bitmap without scaling it down.
        ImageRequest imageRequest = new ImageRequest(mImage, new com.android.volley.Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                try {
                    ImageDBSQLiteHelper mImg = new ImageDBSQLiteHelper(getActivity());
                    // Deleting before inserting keeps at most one cached image for this page id
                    // once the new one is stored.
                    mImg.deleteRecord(mGSId);
                    mImg.insetImage(bitmap, mGSId);
                    mImg.close();
                    WeakReference<Bitmap> bit = new WeakReference<>(bitmap);
                    if (bit.get() != null) {
                        mNetworkImageView.setImageBitmap(bit.get());
                    }
                } catch (Exception e) {
                }
            }
        }, 0, 0, null, null,
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("ERROR", error.toString());
                        try {
                            // Falls back to the cache. If no row or bytes exist, the task returns
                            // null and the image is left unset.
                            fetchImageFromDB(mGSId);
                        } catch (Exception e) {
                        }
                    }
                });

        return imageRequest;
    }

    private void fetchImageFromDB(String RecordId) {
        // A new task is created on each call because an AsyncTask instance can run execute only
        // once.
        RetrievePopulateData rpd = new RetrievePopulateData();
        WeakReference<RetrievePopulateData> Wrpd = new WeakReference<>(rpd);
        if (Wrpd.get() != null) {
            Wrpd.get().execute(RecordId);
        }
    }

    // Splits the body on '-' and adds one styled TextView per part
    private void makeBody(String t, LinearLayout rootLayout) {
        String[] values = t.split("-");
        TextView temp;

        Integer mLength = values.length;

        for (int x = 0; x < mLength; x++) {
            temp = new TextView(getActivity());
            // Style by position: for "a-b-c-d", "a" gets the 16sp header colour, "b" 14sp, "c"
            // (x=2, even) the 16sp blue and "d" (x=3, odd) the 16sp dark grey. A body without '-'
            // yields one header-styled line.
            if (x == 0) {
                temp.setTextColor(Color.argb(200, 215, 100, 196));
                temp.setTextSize(16);
            }

            // This check is separate from x == 0, so index 0 keeps its header style and never
            // reaches the alternating branch.
            if (x == 1) {
                temp.setTextColor(Color.argb(100, 23, 44, 33));
                temp.setTextSize(14);
            } else if (x > 1) {

                if (x % 2 == 1) {
                    temp.setTextColor(Color.argb(150, 0, 0, 0));
                    temp.setTextSize(16);

                } else {
                    temp.setTextColor(Color.argb(250, 49, 161, 239));
                    temp.setTextSize(16);
                }

            }

            temp.setText(values[x]);
            rootLayout.addView(temp);
        }


    }

    /**
     * doInBackground reads and decodes on a worker thread, and onPostExecute touches the ImageView
     * on the UI thread.
     */
    private class RetrievePopulateData extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... params) {
            ImageDBSQLiteHelper mImg = new ImageDBSQLiteHelper(getActivity());
            ImageHelper imgField = mImg.getImage(params[0]);
            mImg.close();

            Utils utils = new Utils();
            Bitmap r = null;
            try {
                // Any decode or lookup failure is caught here and leaves r null, so onPostExecute
                // skips setting the image.
                r = utils.getImage(imgField.getImageByteArray());
            } catch (Exception e) {
            }

            return r;
        }

        @Override
        protected void onPostExecute(Bitmap s) {
            super.onPostExecute(s);

            if (s != null) {
                WeakReference<Bitmap> bit = new WeakReference<>(s);
                if (bit.get() != null) {
                    mNetworkImageView.setImageBitmap(bit.get());
                }
            }
        }
    }
}
