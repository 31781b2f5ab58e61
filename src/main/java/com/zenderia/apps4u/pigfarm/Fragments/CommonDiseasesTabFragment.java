/*
 * Shows a list of pig diseases in a RecyclerView, read from a local SQLite store that is refreshed
 * from a server through Volley. onCreate either fetches from the server or reads stored data
 * directly. Every path, whether success, empty reply, parse error or network error, ends by
 * running RetrievePopulateData. That task loads all disease records in the background into
 * class-wide lists and mDataList, then on the UI thread sets the list adapter, dismisses the
 * progress dialog and hands a body-part symptom adapter to the host activity. Taps are caught by
 * RecyclerTouchListener and either fill an in-page details panel or open DiseaseDetailsActivity.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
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
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.zenderia.apps4u.pigfarm.Activities.DiseaseDetailsActivity;
import com.zenderia.apps4u.pigfarm.Adapters.CommonDiseasesListAdapter;
import com.zenderia.apps4u.pigfarm.Adapters.CustomDiagnosisListAdapter;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.Databases.DRecord;
import com.zenderia.apps4u.pigfarm.Databases.DiseasesDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Interfaces.AdapterListener;
import com.zenderia.apps4u.pigfarm.Interfaces.Constants;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.Utils.JSONHandler;
import com.zenderia.apps4u.pigfarm.Utils.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommonDiseasesTabFragment extends Fragment {

    /**
     * Holds the diseases array from the last server reply; it is replaced on each response.
     */
    private JSONArray mJSONArray = null;
    /**
     * Stays null when the inflated layout has no view with id tablet, because findViewById returns
     * null. Its nullness alone selects the tap behaviour.
     */
    TextView TabPresence;
    /**
     * Tags the request so it can be cancelled as a group through the queue's cancelAll with the
     * same tag.
     */
    JsonObjectRequest request ;
    /**
     * These lists are static, so they are shared by every instance of this fragment.
     * RetrievePopulateData appends one entry per disease record to each of them in the same order.
     */
    static ArrayList<Integer> diseasesID = new ArrayList<Integer>();
    static ArrayList<String> prevention = new ArrayList<String>();
    static ArrayList<String> description = new ArrayList<String>();
    static ArrayList<String> images = new ArrayList<String>();
    static ArrayList<String> diseases = new ArrayList<String>();

    /**
     * One map per list row, keyed id, disease, image, desc and prevention. Index i matches adapter
     * position i because both are filled in the same loop.
     */
    ArrayList<HashMap<String , String >> mDataList = new ArrayList<HashMap<String, String>>();

    RecyclerView recyclerView;
    TextView txt_disease_name, txt_desc, txt_prevention, txt_symptoms;
    NetworkImageView disease_image;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Refresh from the server when an update is due or nothing is stored locally
        if (PrefUtils.updateHealth(getActivity())) {
            try {
                request = fetchDataFromServer();
                // Tags the request so it can be cancelled as a group through the queue's cancelAll
                // with the same tag.
                request.setTag(MarketsFragment.class);
                VolleyApplication.getInstance().getRequestQueue().add(request);
            } catch (Exception e) {
            }
        }else  if (checkDataPresence()){
            // The dialog must exist before the task runs, because onPostExecute cancels it
            // unconditionally.
            progress= ProgressDialog.show(getActivity(), null, "Loading ...");
            new RetrievePopulateData().execute();
        }else{
            try {
                request = fetchDataFromServer();
                request.setTag(MarketsFragment.class);
                VolleyApplication.getInstance().getRequestQueue().add(request);
            } catch (Exception e) {
            }
        }
        Log.i("","onCreate1");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tab_fragment_common_diseases, container, false);


        // onPostExecute sets the adapter on this view, so the background load relies on
        // onCreateView having assigned it first.
        recyclerView = (RecyclerView) v.findViewById(R.id.diseases_recycler_view);


        txt_disease_name = (TextView) v.findViewById(R.id.disease_name);
        txt_desc = (TextView) v.findViewById(R.id.disease_desc);
        txt_symptoms = (TextView) v.findViewById(R.id.symptoms);
        txt_prevention = (TextView) v.findViewById(R.id.prevention);
        disease_image = (NetworkImageView) v.findViewById(R.id.disease_image);

        try {
            // findViewById returns null rather than throwing when the id is absent, so a phone
            // layout leaves TabPresence null here.
            TabPresence = (TextView) v.findViewById(R.id.tablet);
        }catch (Exception e){}


        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));


        Log.i("","onCreateView1");
        // Resets the class-wide lists that the background load appends to, so rows from an earlier
        // instance are not kept.
        diseases.clear();
        diseasesID.clear();
        images.clear();
        prevention.clear();



        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // position is the adapter position and indexes mDataList directly.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // On tablets the details are shown beside the list, otherwise in a separate activity
                if(TabPresence!=null) {

                    HashMap<String,String> disease = new HashMap<String,String>();
                    // The new map created on the line above is discarded; the row's own map from
                    // mDataList is used.
                    disease = mDataList.get(position);

                    txt_disease_name.setText(disease.get("disease"));
                    txt_desc.setText(disease.get("desc"));
                    txt_prevention.setText(disease.get("prevention"));
                    txt_desc.setText(disease.get("desc"));



                    disease_image.setDefaultImageResId(R.drawable.slide);
                    // The image value is already a full URL, built in doInBackground, so it is
                    // passed straight to the Volley image loader. The slide drawable shows until
                    // it loads.
                    disease_image.setImageUrl(disease.get("image"), VolleyApplication.getInstance().getImageLoader());

                    String symptoms = "";
                    DiseasesDBSQLiteHelper dbSQLiteHelper = new DiseasesDBSQLiteHelper(getActivity());
                    // The id was stored as a string via "" + getDId(), so parseInt turns it back
                    // into the same integer.
                    List<DRecord> list = dbSQLiteHelper.getDiseaseSymptoms(Integer.parseInt(disease.get("id")));
                    dbSQLiteHelper.close();
                    for (DRecord record :
                            list) {
                        // Each symptom adds its name, a newline, its description and a blank line.
                        // For example, two records A/"a" and B/"b" produce "A\na\n\nB\nb\n\n".
                        symptoms += record.getSymptom() + "\n" + record.getSDesc() + "\n\n";
                    }
                    txt_symptoms.setText(symptoms);

                }else {

                    HashMap<String,String> disease = new HashMap<String,String>();
                    disease = mDataList.get(position);

                    // The keys id, image, disease, desc and prevention carry the row to
                    // DiseaseDetailsActivity; image holds the full URL.
                    Bundle bundle = new Bundle();
                    bundle.putString("id", disease.get("id"));
                    bundle.putString("image", disease.get("image"));
                    bundle.putString("disease", disease.get("disease"));
                    bundle.putString("desc", disease.get("desc"));
                    bundle.putString("prevention",disease.get("prevention"));


                    Intent i = new Intent(getActivity(),DiseaseDetailsActivity.class);
                    i.putExtras(bundle);
                    startActivity(i);
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("","onViewCreated1");
    }



    @Override
    public void onResume() {
        super.onResume();
        Log.i("","onResume()1");
    }

    /**
     * Stores the server's status_message value. It is only logged and does not affect which branch
     * runs.
     */
    int status_message;
    private JsonObjectRequest fetchDataFromServer() {
        // Shown here so that both server-fetch paths in onCreate display a dialog, which
        // RetrievePopulateData later cancels.
        progress= ProgressDialog.show(getActivity(), null, "Loading ...");

        return new JsonObjectRequest(Constants.URL_BASE + Constants.GET_DISEASES, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // Clears the shared lists before the reload repopulates them from the database.
                diseases.clear();
                diseasesID.clear();
                images.clear();
                prevention.clear();

                try {
                    // JSONHandler parses the reply text; the diseases array is taken using the
                    // keys data and diseases.
                    JSONHandler mJSONHandler = new JSONHandler(response.toString());
                    status_message = mJSONHandler.getJSONNodeInt("status_message");
                    Log.i("status_message ", " "+status_message);
                    mJSONArray = mJSONHandler.getJSONArray("data", "diseases");

                    // An empty array leaves the stored records untouched and does not mark the
                    // health data as updated, so the list falls back to whatever is stored.
                    if (mJSONArray.length()>0) {


                        DiseasesDBSQLiteHelper dbSQLiteHelper;

                        dbSQLiteHelper = new DiseasesDBSQLiteHelper(getActivity());
                        // Replace the stored records with the fresh server data
                        dbSQLiteHelper.deleteAllRecords();


                        for (int i = 0; i < mJSONArray.length(); i++) {

                            // Each element carries the disease fields together with one symptom's
                            // fields (sympid, symptom, bodypart, symp_desc, weight). These are
                            // saved as a single DRecord row.
                            JSONObject diseaseJson = mJSONArray.getJSONObject(i);

                            int id = diseaseJson.getInt("id");
                            String disease = diseaseJson.getString("disease");
                            String img = diseaseJson.getString("image");
                            String desc = diseaseJson.getString("disease_desc");
                            String prevention = diseaseJson.getString("prevention");
                            int sympid = diseaseJson.getInt("sympid");
                            String symptom = diseaseJson.getString("symptom");
                            String bodypart = diseaseJson.getString("bodypart");
                            String symp_desc = diseaseJson.getString("symp_desc");
                            String weight = diseaseJson.getString("weight");


                            DRecord mRecord = new DRecord(id, disease, img, desc, prevention, sympid, symptom, bodypart, symp_desc, weight);


                            dbSQLiteHelper.addRecord(mRecord);

                        }

                        dbSQLiteHelper.close();
                        // Marked only after every element has been written and the helper closed.
                        PrefUtils.markHealthToUpdated(getActivity());
                        new RetrievePopulateData().execute();
                    }else {
                        new RetrievePopulateData().execute();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception inside this block, such as a missing key in one element, still
                    // ends in a reload from the database so the dialog is dismissed.
                    new RetrievePopulateData().execute();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or server error the list is built from previously stored records.
                diseases.clear();
                diseasesID.clear();
                images.clear();
                prevention.clear();

                new RetrievePopulateData().execute();

            }
        });
    }


    /**
     * Returns true exactly when getAllDiseases yields at least one record; the database is closed
     * before the size check.
     */
    private boolean checkDataPresence() {
        boolean dataPresence = true;
        DiseasesDBSQLiteHelper dbSQLiteHelper;
        dbSQLiteHelper = new DiseasesDBSQLiteHelper(getActivity());

        List<DRecord> list = dbSQLiteHelper.getAllDiseases();

        dbSQLiteHelper.close();

        if (list.size()>0){
            dataPresence = true;
        }else
            dataPresence = false;




        return dataPresence;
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
     * Parallel to symptoms and symptomsId: entry i of each belongs to body part parts.get(i). They
     * are rebuilt in onPostExecute.
     */
    static ArrayList<String> parts = new ArrayList<String>();
    static ArrayList<ArrayList<String>> symptoms = new ArrayList<ArrayList<String>>();
    static ArrayList<ArrayList<String>> symptomsId = new ArrayList<ArrayList<String>>();

    /**
     * Scratch buffers reused for each body part; their contents are copied out before the next
     * part clears them.
     */
    ArrayList<String> temp = new ArrayList<String>();
    ArrayList<String> tempid = new ArrayList<String>();

    /**
     * Shown before any load starts and cancelled once the list adapter is set.
     */
    ProgressDialog progress = null ;
    /**
     * Runs the database read off the UI thread and builds the adapters back on the UI thread in
     * onPostExecute.
     */
    private class RetrievePopulateData extends AsyncTask<Void, Void, ArrayList<String>> {

        /**
         * Per-task list of names; it becomes the data of the list adapter.
         */
        ArrayList<String> diseaseNames = new ArrayList<String>();

        @Override
        protected ArrayList<String> doInBackground(Void... params) {
            DiseasesDBSQLiteHelper dbSQLiteHelper;
            dbSQLiteHelper = new DiseasesDBSQLiteHelper(getActivity());

            List<DRecord> list = dbSQLiteHelper.getAllDiseases();

            dbSQLiteHelper.close();

            for (DRecord record : list) {
                diseasesID.add(new Integer(record.getDId()));
                diseases.add(new String(record.getDisease()));
                diseaseNames.add(new String(record.getDisease()));
                images.add(new String(record.getImgurl()));
                description.add(new String(record.getDDesc()));
                prevention.add(new String(record.getPrevention()));

                HashMap<String,String> disease = new HashMap<String,String>();
                disease.put("id", "" + record.getDId());
                disease.put("disease", record.getDisease());
                // The stored value is a file name. The full URL is URL_BASE followed by GET_IMAGES
                // and that name, so "x.png" becomes the base plus image path plus "x.png".
                disease.put("image", Constants.URL_BASE + Constants.GET_IMAGES + record.getImgurl());
                disease.put("desc", record.getDDesc());
                disease.put("prevention", record.getPrevention());

                mDataList.add(disease);
            }

            list.clear();

            return diseaseNames;
        }

        @Override
        protected void onPostExecute(ArrayList<String> names) {
            super.onPostExecute(names);
            CommonDiseasesListAdapter adapter = new CommonDiseasesListAdapter(getActivity(),names);

            recyclerView.setAdapter(adapter);

            progress.cancel();



            DiseasesDBSQLiteHelper dbSQLiteHelper = new DiseasesDBSQLiteHelper(getActivity());

            List<DRecord> list = dbSQLiteHelper.getAllParts();

            parts.clear();
            symptoms.clear();
            symptomsId.clear();

            // Build the per-body-part symptom lists, each starting with "Normal"
            for (DRecord record :
                    list) {
                parts.add(new String(record.getPart()));
                Log.i("PART:",record.getPart());
                List<DRecord> symp = dbSQLiteHelper.getDiseaseSymptoms(record.getPart());
                temp.clear();
                tempid.clear();
                // "Normal" takes index 0 in both lists, so symptom names and ids stay aligned. For
                // example, a part with symptoms A (id 5) and B (id 9) yields ["Normal","A","B"]
                // and ["Normal","5","9"].
                temp.add(new String("Normal"));
                tempid.add(new String("Normal"));
                for (DRecord s :
                        symp) {
                    temp.add(new String(s.getSymptom()));
                    tempid.add(new String(""+s.getSId()));
                    Log.i("SYMPTOM:", s.getSymptom());
                }

                // Copies are stored because temp and tempid are cleared for the next part; storing
                // the buffers themselves would leave every part pointing at the same list.
                symptoms.add(new ArrayList<String>(temp));
                symptomsId.add(new ArrayList<String>(tempid));
                symp.clear();
            }
            dbSQLiteHelper.close();
            list.clear();

            CustomDiagnosisListAdapter adapt = new CustomDiagnosisListAdapter(getActivity(),parts, symptoms, symptomsId);
            try {
                // The host activity must implement AdapterListener to receive the diagnosis
                // adapter; otherwise the cast fails, is logged, and the adapter is not delivered.
                AdapterListener al = (AdapterListener) getActivity();
                al.getAdapter(adapt);
            }catch (ClassCastException e){
                Log.i("ERRROR", e.toString());
            }

            }
    }








    /**
     * Contract for reporting a selected drawer item by its view and position.
     */
    public interface FragmentDrawerListener {
        public void onDrawerItemSelected(View view, int position);
    }


    /**
     * Callback used by RecyclerTouchListener to report taps and long presses on a row, with the
     * row's view and adapter position.
     */
    public interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    /**
     * Turns raw touch events on the RecyclerView into row clicks and long clicks using a
     * GestureDetector.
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
                    // Long presses are detected inside the detector itself and resolved to the row
                    // under the touch point.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && clickListener != null) {
                        clickListener.onLongClick(child, recyclerView.getChildPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Touches that land between rows find no child and fire nothing.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Always returns false so the RecyclerView keeps receiving the events and can still
            // scroll.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }
    }



}
