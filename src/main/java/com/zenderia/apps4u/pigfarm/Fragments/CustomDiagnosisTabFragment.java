/*
 * Runs the symptom-based diagnosis screen, choosing one of two layouts depending on whether the
 * inflated view contains R.id.tablet. In the tablet layout it fills static detail text views and
 * swaps DiagnosisInputFragment into R.id.container. In the phone layout, MainActivity pushes the
 * selected symptom ids through loadArray, and the diagnose button turns them into a ranked disease
 * list. That list is built from database rows whose weights are summed per disease and then turned
 * into percentage labels. The result goes to PossibleDiseaseActivity as parallel string lists in a
 * Bundle, and image URLs passed in are loaded through the shared Volley request queue.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Activities.PossibleDiseaseActivity;
import com.zenderia.apps4u.pigfarm.Adapters.CustomDiagnosisListAdapter;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.Databases.DRecord;
import com.zenderia.apps4u.pigfarm.Databases.DiseasesDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Interfaces.AdapterListener;
import com.zenderia.apps4u.pigfarm.Interfaces.ImageUrlListener;
import com.zenderia.apps4u.pigfarm.Interfaces.SelectedSymptomListener;
import com.zenderia.apps4u.pigfarm.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

public class CustomDiagnosisTabFragment extends Fragment implements MainActivity.FragmentCommunicator,MainActivity.FragmentCommunicator2{
    /**
     * Static, so setDiseaseDetails and other code can reach them without an instance; they are
     * assigned only in the tablet branch of onCreateView.
     */
    public static TextView txt_desc,txt_disease_name,txt_prevention,txt_symptom;
    NetworkImageView mNetworkImageView;
    RecyclerView recyclerView;
    Button diagnose;
    TextView TabPresence;
    ArrayList<HashMap<String, String>> diseaseList;
    CustomDiagnosisListAdapter adapter;
    /**
     * Symptom ids from the last loadArray call; it stays null until MainActivity passes an array.
     */
    String[] SELECTED = null;
    Context context;
SelectedSymptomListener mCallback;
    AdapterListener mCallback2;
    ImageUrlListener mCallback3;
    LinearLayout mPanel;

    @Override
    public void passDataToFragment(String someValue) {

        // Builds a Volley ImageRequest with max width and height 0, meaning no downscaling, and
        // null scale type and bitmap config. It is queued on the application-wide queue, and the
        // success callback sets the bitmap on mNetworkImageView. Exceptions while setting the
        // image are swallowed, and network errors are only logged.
        Log.i("imageUrl",""+someValue);
        ImageRequest request = new ImageRequest(someValue,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        try {
                            WeakReference<Bitmap> b = new WeakReference<>(bitmap);
                            if(b.get() != null){
                                mNetworkImageView.setImageBitmap(b.get());

                            }
                        }catch(Exception e){

                        }
                    }
                }, 0, 0, null,
                null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("ERROR",error.toString());
                    }
                });
        VolleyApplication.getInstance().getRequestQueue().add(request);

    }
    @Override
    public void passDataToFragment(String[] SELECTED) {
    loadArray(SELECTED);
    }
    public void loadArray(String[] SELECTED){
        // The button stays hidden until a non-empty array arrives, so onClick can read SELECTED
        // without it being null. diagnose is assigned only in the phone branch of onCreateView, so
        // this must run after that branch has built the view.
        this.SELECTED = SELECTED;
        if(SELECTED.length>0){
            diagnose.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void passDataToFragment(CustomDiagnosisListAdapter someValue) {
   // Swaps in an adapter built by the activity; recyclerView exists only in the phone layout.
   adapter=someValue;
    recyclerView.setAdapter(adapter);

    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Registers this fragment as MainActivity's communicator, so the passDataToFragment
            // overloads receive its data. The host must be a MainActivity that implements all
            // three listener interfaces; a failed cast is rethrown as a ClassCastException naming
            // the activity.
            context=getActivity();
            ((MainActivity)context).fragmentCommunicator = this;
            mCallback = (SelectedSymptomListener) activity;
            mCallback2 = (AdapterListener) activity;
            mCallback3 = (ImageUrlListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement SelectedSymptomListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.i("","onViewCreated");

    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i("","onResume()");
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i("","onViewStateRestored()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i("","onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.tab_fragment_diagnosis, container, false);

        try {
            // findViewById returns null when the inflated layout variant has no R.id.tablet view,
            // and that null decides the branch below.
            TabPresence = (TextView) rootView.findViewById(R.id.tablet);
        } catch (Exception e) {

        }
        if (TabPresence != null) {
            txt_desc = (TextView)  rootView.findViewById(R.id.detail);
            txt_disease_name = (TextView)  rootView.findViewById(R.id.disease_name);
            mNetworkImageView = (NetworkImageView)  rootView.findViewById(R.id.diseaseImage);
            txt_symptom = (TextView)  rootView.findViewById(R.id.symptoms);
            txt_prevention = (TextView)  rootView.findViewById(R.id.prevention);
            mPanel = (LinearLayout)rootView.findViewById(R.id.mpanel);
            // the tablet layout is in use
// Begin the transaction
            FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
// Replace the contents of the container with the new fragment
            ft.replace(R.id.container, new DiagnosisInputFragment());
// Complete the changes added above
            ft.addToBackStack(null);
            ft.commit();

        } else {
        diagnose = (Button) rootView.findViewById(R.id.diagnose);
         recyclerView = (RecyclerView)  rootView.findViewById(R.id.recycler_view);
            // Hidden until loadArray receives at least one symptom.
            diagnose.setVisibility(View.GONE);
        diagnose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list on every click, so results from earlier diagnoses are not carried
                // over.
                diseaseList = new ArrayList<HashMap<String, String>>();
                DiseasesDBSQLiteHelper db = new DiseasesDBSQLiteHelper(getActivity());
                // Sum of the scores of every record matched for every symptom, including records
                // later merged into one disease; it is the denominator of the percentages below.
                double valueTotal=0.0;
                for (int x = 0; x < SELECTED.length; x++) {
                    String symptomId = "Normal";
                    try {
                        // Concatenating with "" turns a null array element into the string "null",
                        // which the next checks skip along with the "Normal" placeholder.
                        symptomId = "" + SELECTED[x];
                        Log.i("T" + x, " " + symptomId);
                    } catch (Exception e) {
                        Log.i("T" + x, " " + symptomId);
                    }
                    if (symptomId.equals("null")) {
                        Log.i("T" + x, "" + (symptomId.equals("null")));
                    }
                    if (symptomId.equals("null") || symptomId.equals("Normal")) {

                    } else {

                        List<DRecord> records = db.getDiseases(SELECTED[x]);
                        db.close();
                        // looping through all rows and adding to list
                        for (DRecord record : records) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            map.put("DID", "" + record.getDId());
                            map.put("DISEASE", record.getDisease());
                            map.put("SID", "" + record.getSId());
                            map.put("PREV", "" + record.getPrevention());
                            map.put("DESC", "" + record.getDDesc());
                            map.put("IMGURL", "" + record.getImgurl());
                            // weight labels map to numeric scores; other values are used as they are
                            String formula = "" + record.getWeight();
                            switch (formula) {
                                case "VeryHigh":
                                    formula="5";
                                    break;
                                case "High":
                                    formula="4";
                                    break;
                                case "Medium":
                                    formula="3";
                                    break;
                                case "Low":
                                    formula="2";
                                    break;
                                case "VeryLow":
                                    formula="1";
                                    break;
                            }
                                map.put("WIEGHT", "" +formula);
                            // The score must be numeric after the label mapping, or parseDouble
                            // throws; the merge and the comparator also need it to be an integer
                            // string.
                            valueTotal+=Double.parseDouble(formula);
                            if (diseaseList.size() > 0) {
                                boolean holder = false;
                                for (int y = 0; y < diseaseList.size(); y++) {
                                    HashMap<String, String> mapDupli = new HashMap<String, String>();
                                    mapDupli = diseaseList.get(y);
                                    // A disease already in the list from an earlier symptom is
                                    // merged, not added again. The new record's map replaces the
                                    // old one, carrying the summed score, so its other fields come
                                    // from the later record. Example: disease 7 scored High (4)
                                    // for one symptom and Medium (3) for another ends with WIEGHT
                                    // 7.
                                    if(mapDupli.get("DID").equals(""+record.getDId())){
                                        map.put("WIEGHT", "" +(Integer.parseInt(mapDupli.get("WIEGHT"))+Integer.parseInt(formula)));
                                        diseaseList.set(y, map);
                                        holder = true;
                                    }
                                    if(holder==true){
                                        break;
                                    }

                                }
                                if(holder==false){
                                    diseaseList.add(map);
                                }

                            } else {
                                diseaseList.add(map);
                            }

                        }

                    }

                }
                // Highest total score first. Collections.sort is stable, so diseases with equal
                // scores keep the order in which they were first matched.
                Collections.sort(diseaseList, new HashMapComparator());

                // Copying through a LinkedHashSet drops any maps equal in every entry while
                // keeping the sorted order of first occurrences.
                LinkedHashSet<HashMap<String, String>> hs = new LinkedHashSet<HashMap<String, String>>();
                hs.addAll(diseaseList);
                diseaseList = new ArrayList<HashMap<String, String>>();
                diseaseList.addAll(hs);
String[] quality = new String[]{};
                ArrayList<String> diseaseLabels = new ArrayList<String>(Arrays.asList(quality));
                ArrayList<String> diseaseIds = new ArrayList<String>(Arrays.asList(quality));
                ArrayList<String> preventions = new ArrayList<String>(Arrays.asList(quality));
                ArrayList<String> descriptions = new ArrayList<String>(Arrays.asList(quality));
                ArrayList<String> imageUrls = new ArrayList<String>(Arrays.asList(quality));
                ArrayList<String> diseaseNames = new ArrayList<String>(Arrays.asList(quality));
                ArrayList<String> weights = new ArrayList<String>(Arrays.asList(quality));
                // Each disease's share of valueTotal becomes a percentage label. Example: totals 7
                // for disease 7 and 2 for disease 9, with valueTotal 9 from High 4, Low 2 and
                // Medium 3, give 7/9*100 ≈ 77.8, labelled "(78 % )", and 2/9*100 ≈ 22.2, labelled
                // "(22 % )". Every range of m, including the last fall-through, appends the same
                // label and weight.
                for (HashMap<String, String> map : diseaseList){
                    double m = (Double.parseDouble(map.get("WIEGHT"))/valueTotal)*100;
                    diseaseIds.add(map.get("DID"));
                    preventions.add(map.get("PREV"));
                    descriptions.add(map.get("DESC"));
                    imageUrls.add(map.get("IMGURL"));
                    diseaseNames.add(map.get("DISEASE"));
                  if(m>79){
                      diseaseLabels.add(map.get("DISEASE")+"("+Math.round(m)+" % )");
                      weights.add(map.get("WIEGHT"));
                      continue;
                  }
                    if(m>59){
                        diseaseLabels.add(map.get("DISEASE")+"("+Math.round(m)+" % )");
                        weights.add(map.get("WIEGHT"));
                        continue;
                    }
                    if(m>39){
                        diseaseLabels.add(map.get("DISEASE")+"("+Math.round(m)+" % )");
                        weights.add(map.get("WIEGHT"));
                        continue;
                    }
                    if(m>19){

                        diseaseLabels.add(map.get("DISEASE")+"("+Math.round(m)+" % )");
                        weights.add(map.get("WIEGHT"));
                        continue;
                    }
                    diseaseLabels.add(map.get("DISEASE")+"("+Math.round(m)+" % )");
                    weights.add(map.get("WIEGHT"));

                }

                // An empty list means no symptom matched any record, so valueTotal was never used
                // as a divisor. The toast covers both no valid selections and selections with no
                // matching diseases.
                if(diseaseList.size()>0) {
                    // The lists are parallel: index i in every list describes the same disease, in
                    // the sorted order. DISEASESP holds bare names, and DISEASES holds names with
                    // percentages.
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("DID", diseaseIds);
                    bundle.putStringArrayList("PREV", preventions);
                    bundle.putStringArrayList("IMGURL", imageUrls);
                    bundle.putStringArrayList("DESC", descriptions);
                    bundle.putStringArrayList("DISEASESP", diseaseNames);
                    bundle.putStringArrayList("DISEASES", diseaseLabels);
                    bundle.putStringArrayList("WIEGHT", weights);
                    Intent intent = new Intent(getActivity(), PossibleDiseaseActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);

                }else{
                    Toast.makeText(getActivity(), "No selections made", Toast.LENGTH_LONG).show();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Taps are detected by RecyclerTouchListener, not by the adapter's item views.
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // Looks the tablet view up again on the root; the toast showing the tapped
                // position appears only when that view is absent.
                if(rootView.findViewById(R.id.tablet) == null){

                    Toast.makeText(getActivity(), ""+position, Toast.LENGTH_LONG).show();

            }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        }
        return rootView;

    }
    /**
     * Queues the same kind of Volley image load as the URL overload of passDataToFragment, then
     * fills the static detail text views at once, before the image arrives. These views exist only
     * after the tablet branch of onCreateView has run.
     */
    public void setDiseaseDetails(String symptoms,String DiseaseName,String desc,String prevention,String imgUrl){

        ImageRequest request = new ImageRequest(imgUrl,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap bitmap) {
                        try {
                            WeakReference<Bitmap> b = new WeakReference<>(bitmap);
                            if(b.get() != null){
                                mNetworkImageView.setImageBitmap(b.get());

                            }
                        }catch(Exception e){

                        }
                    }
                }, 0, 0, null,
                null,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("ERROR",error.toString());
                    }
                });
        VolleyApplication.getInstance().getRequestQueue().add(request);
        txt_desc.setText(desc);
        txt_disease_name.setText(DiseaseName);
        txt_symptom.setText(symptoms);
        txt_prevention.setText(prevention);
    }
public static void getSelectedSymptomArray(String[] selectedSymptomArray){

    // Reads index 0, so an empty array throws ArrayIndexOutOfBoundsException.
    Log.i("TAG_ARRAY",selectedSymptomArray[0]);
}
    @Override
    public void onIncomeDataChangedListener(boolean isChanged)
    {

    }

    @Override
    public void onExpenseDataChangedListener(boolean isChanged)
    {

    }
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }
    /**
     * Turns raw touch events on a RecyclerView into tap and long-press callbacks carrying the
     * touched child and its adapter position.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private GestureDetector gestureDetector;
        private CustomDiagnosisTabFragment.ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final CustomDiagnosisTabFragment.ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp returning true is what lets onInterceptTouchEvent recognise a
            // completed tap. Long presses are reported from inside the detector callback instead.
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

            // Every event is fed to the gesture detector, which needs the full down/up sequence,
            // but a click fires only when a child lies under the touch point. Returning false
            // leaves the RecyclerView and its children to handle the touch as usual.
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
    class HashMapComparator implements Comparator<HashMap<String, String>>
    {
        // orders maps by descending "WIEGHT"

        @Override
        public int compare(HashMap<String, String> map1, HashMap<String, String> map2)
        {
            // Returns -1 when map1 scores higher and 1 when it scores lower, giving descending
            // order; equal scores compare as 0.
            if(Integer.parseInt(map1.get("WIEGHT"))>Integer.parseInt(map2.get("WIEGHT"))){
                return -1;
            }else{
                return Integer.parseInt(map1.get("WIEGHT")) == Integer.parseInt(map2.get("WIEGHT")) ? 0 : 1;
            }
        }
    }
}
