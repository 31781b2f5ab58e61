/*
 * Builds a symptom-selection screen for pig disease diagnosis and turns the chosen symptoms into a
 * ranked list of possible diseases. On resume it reads every body part and its symptoms from the
 * diseases database into parallel lists and hands them to a CustomDiagnosisListAdapter in the
 * RecyclerView. The hosting MainActivity pushes the current selection in through
 * passDataToFragment, which reveals the diagnose button. Tapping it looks up the diseases linked
 * to each selected symptom, sums their weights per disease, turns each sum into a share of all
 * weights found, sorts by weight and opens PossibleDiseasesFragment with the results in a Bundle.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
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
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Activities.MainActivity;
import com.zenderia.apps4u.pigfarm.Adapters.CustomDiagnosisListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.DRecord;
import com.zenderia.apps4u.pigfarm.Databases.DiseasesDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Interfaces.AdapterListener;
import com.zenderia.apps4u.pigfarm.Interfaces.ImageUrlListener;
import com.zenderia.apps4u.pigfarm.Interfaces.SelectedSymptomListener;
import com.zenderia.apps4u.pigfarm.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Acts as the activity's communicator, so MainActivity can send it an adapter or the selected
 * symptoms at any time after onAttach.
 */
public class DiagnosisInputFragment extends Fragment implements MainActivity.FragmentCommunicator, MainActivity.FragmentCommunicator2 {

    SelectedSymptomListener mCallback;
    AdapterListener mCallback2;
    ImageUrlListener mCallback3;
    Context context;
    Button diagnose;
    /**
     * parts, symptoms and symptomsId are parallel by index: symptoms.get(i) and symptomsId.get(i)
     * hold the names and ids for parts.get(i), each starting with "Normal".
     */
    ArrayList<String> parts = new ArrayList<>();
    ArrayList<ArrayList<String>> symptoms = new ArrayList<ArrayList<String>>();
    ArrayList<ArrayList<String>> symptomsId = new ArrayList<ArrayList<String>>();
    /**
     * Scratch lists reused for every part in onResume; they are copied before being stored, so
     * clearing them for the next part leaves earlier rows intact.
     */
    ArrayList<String> temp = new ArrayList<>();
    ArrayList<String> tempid = new ArrayList<>();
    /**
     * Rebuilt from scratch on each diagnose tap, one map per disease keyed by DID, DISEASE, SID,
     * PREV, DESC, IMGURL and WIEGHT.
     */
    ArrayList<HashMap<String, String>> diseaseList;

    RecyclerView recyclerView;
    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }
    /**
     * Selection strings from the activity, passed as-is to getDiseases; null and "Normal" entries
     * are skipped. The diagnose button stays hidden until loadArray gets a non-empty array.
     */
    String[] SELECTED = null;
    CustomDiagnosisListAdapter adapter = null;

    @Override
    public void passDataToFragment(CustomDiagnosisListAdapter mp) {
        adapter = mp;
        recyclerView.setAdapter(adapter);
    }

    public void passDataToFragment(String s) {
    }

    @Override
    public void passDataToFragment(String[] selectedList) {
        loadArray(selectedList);
    }

    /**
     * Only ever shows the button; with an empty array it is left as it was.
     */
    public void loadArray(String[] selectedList) {
        SELECTED = selectedList;
        if(SELECTED.length>0){
            diagnose.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registers itself on MainActivity before casting, then requires the activity to implement all
     * three listener interfaces; a failed cast is rethrown with a readable message.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            context = getActivity();
            ((MainActivity) context).fragmentCommunicator = this;
            mCallback = (SelectedSymptomListener) activity;
            mCallback2 = (AdapterListener) activity;
            mCallback3 = (ImageUrlListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement SelectedSymptomListener");
        }
    }

    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        // Clears the parallel lists first so that returning to the screen reloads the data rather
        // than appending a second copy.
        super.onResume();

        parts.clear();
        symptoms.clear();
        symptomsId.clear();
        DiseasesDBSQLiteHelper db = new DiseasesDBSQLiteHelper(getActivity());
        List<DRecord> plist = db.getAllParts();

        for (DRecord r : plist) {
            parts.add(new String(r.getPart()));
            Log.i("PART:", r.getPart());
            List<DRecord> slist = db.getDiseaseSymptoms(r.getPart());
            temp.clear();
            tempid.clear();
            // Every part gets a leading "Normal" option in both lists, so symptom index 0 never
            // maps to a database id.
            temp.add(new String("Normal"));
            tempid.add(new String("Normal"));

            for (DRecord rs : slist) {
                temp.add(new String(rs.getSymptom()));
                // The numeric id is turned into a string so it lines up with the symptom name at
                // the same index.
                tempid.add(new String(rs.getSId() + ""));
                Log.i("SYMPTOM:", rs.getSymptom());
            }

            symptoms.add(new ArrayList<String>(temp));
            symptomsId.add(new ArrayList<String>(tempid));
            slist.clear();
        }

        db.close();
        plist.clear();
        Log.i("TAP", "" + symptomsId);

        // A new adapter is built from the fresh lists on every resume; it is a local, so the
        // adapter field keeps whatever passDataToFragment last set.
        CustomDiagnosisListAdapter adapter = new CustomDiagnosisListAdapter(getActivity(), parts, symptoms, symptomsId);
        recyclerView.setAdapter(adapter);

    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.fragment_diagnosis_input, container, false);
        diagnose = (Button) rootView.findViewById(R.id.diagnose);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        // Hidden until a non-empty selection arrives through loadArray.
        diagnose.setVisibility(View.GONE);
        diagnose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                diseaseList = new ArrayList<>();
                DiseasesDBSQLiteHelper db = new DiseasesDBSQLiteHelper(getActivity());
                // Sum of every disease weight across all selected symptoms, counted before
                // merging, so it is the denominator for each disease's percentage.
                double totalWeight = 0;

                for (int i = 0;  i < SELECTED.length; i++) {

                    String symptomId;

                    try {
                        symptomId = "" + SELECTED[i];
                        Log.i("T" + i, " " + symptomId);
                    } catch (Exception e) {

                        symptomId = "Normal";

                        Log.i("T" + i, " " + symptomId);
                    }
                    // Logging only; string concatenation turns a null entry into "null", which is
                    // how null selections are detected here and below.
                    if (("" + symptomId).equals("null") ) {
                        Log.i("T" + i, "true");
                    }
                    if(!(""+symptomId).equals("null") && !(""+symptomId).equals("Normal")) {
                        List<DRecord> clist = db.getDiseases(SELECTED[i]);
                        db.close();

                        for (DRecord r : clist) {

                            HashMap<String, String> diseaseItem = new HashMap<String, String>();
                            diseaseItem.put("DID", "" + r.getDId());
                            diseaseItem.put("DISEASE", r.getDisease());
                            diseaseItem.put("SID", "" + r.getSId());
                            diseaseItem.put("PREV", "" + r.getPrevention());
                            diseaseItem.put("DESC", "" + r.getDDesc());
                            diseaseItem.put("IMGURL", "" + r.getImgurl());


                            // Text weight levels map to 1 through 5; any other value passes
                            // through unchanged and must already be numeric for the parse below.
                            String weight = "" + r.getWeight();
                            switch (weight)
                            {
                                case "VeryLow":
                                    weight = "1";
                                    break;
                                case "Low":
                                    weight = "2";
                                    break;
                                case "Medium":
                                    weight = "3";
                                    break;
                                case "High":
                                    weight = "4";
                                    break;
                                case "VeryHigh":
                                    weight = "5";
                                    break;
                            }

                            diseaseItem.put("WIEGHT", "" + weight);
                            totalWeight = totalWeight + Double.parseDouble(weight);
                            // Merges by disease id: if the disease is already listed, the new map
                            // replaces the old entry carrying the summed weight, otherwise it is
                            // appended. For example, D1 High (4) from one symptom and D1 Medium
                            // (3) from another end as one D1 entry with weight 7.
                            if(diseaseList.size()>0) {
                                boolean dExists = false;

                                for (int h = 0; h < diseaseList.size(); h++) {

                                    HashMap<String, String> eDis = new HashMap<String, String>();
                                    eDis = diseaseList.get(h);

                                    String temp = eDis.get("DID");
                                    if (temp.equals("" + r.getDId())) {
                                        // disease already listed: sum up its weights
                                        double w = Integer.parseInt(eDis.get("WIEGHT"));
                                        double w1 = Integer.parseInt(weight);
                                        // Stored as a whole number so the comparator's
                                        // Integer.parseInt can read it.
                                        diseaseItem.put("WIEGHT", "" + (int) (w + w1));
                                        diseaseList.set(h, diseaseItem);
                                        dExists = true;
                                    }

                                    if (dExists == true) {
                                        break;
                                    }

                                }

                                if (dExists == false) {
                                    diseaseList.add(diseaseItem);
                                }
                            }
                            else
                            {
                                diseaseList.add(diseaseItem);
                            }
                        }
                    }

                }

                // After sorting, the LinkedHashSet drops any map equal in every key to an earlier
                // one while keeping the sorted order.
                Collections.sort(diseaseList, new HashMapComparator());
                Set<HashMap<String,String>> s = new LinkedHashSet<HashMap<String, String>>();
                s.addAll(diseaseList);
                ArrayList<HashMap<String, String>> newList = new ArrayList<HashMap<String, String>>();
                newList.addAll(s);

                diseaseList = newList;

                List<String> finals = new ArrayList<String>();
                List<String> wieghtList = new ArrayList<String>();
                List<String> DID = new ArrayList<String>();
                List<String> PREV = new ArrayList<String>();
                List<String> DESC = new ArrayList<String>();
                List<String> imgURL = new ArrayList<String>();
                List<String> DISEASEF = new ArrayList<String>();

                for (HashMap<String, String> dList : diseaseList) {
                    double weightInt = Double.parseDouble(dList.get("WIEGHT"));
                    // Share of the total weight as a percentage. Example: D1 at 4 and 3 and D2 at
                    // 2 give a total of 9, so D1 is 7/9 of it (78%) and D2 is 2/9 (22%).
                    double tempDouble = (weightInt / totalWeight) * 100;
                    DID.add(dList.get("DID"));
                    PREV.add(dList.get("PREV"));
                    DESC.add(dList.get("DESC"));
                    imgURL.add(dList.get("IMGURL"));
                    DISEASEF.add(dList.get("DISEASE"));

                    // weight class of the percentage; the result is not used
                    boolean chk = (100 > tempDouble);

                    if (tempDouble > (80 - 1)) {
                        chk = (80 > tempDouble);
                    }

                    if (chk == (60 > tempDouble)) {

                        if (tempDouble > (60 - 1)) {
                            chk = (60 > tempDouble);
                        }

                        if (chk == (40 > tempDouble)) {

                            if (tempDouble > (40 - 1)) {
                                chk = (40 > tempDouble);
                            }

                            if (chk == (20 > tempDouble)) {

                                if (tempDouble > (20 - 1)) {
                                    chk = (20 > tempDouble);
                                }

                                if (chk) {

                                } else {

                                }
                            } else {

                            }
                        } else {

                        }
                    } else {

                    }
                    // Display title with the percentage rounded to a whole number, e.g. "D1(78 %
                    // )".
                    String forTitle = dList.get("DISEASE") + "(" + Math.round(tempDouble) + " % " + ")";
                    finals.add(forTitle);
                    wieghtList.add(dList.get("WIEGHT"));

                }


                // With no matching diseases, including when every selection was "Normal" or null,
                // only a toast is shown.
                if(diseaseList.size()>0) {
                    // Each list is parallel by index in the sorted order; DISEASES holds the
                    // titled names with percentages and DISEASESP the plain names.
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("DID", (ArrayList<String>) DID);
                    bundle.putStringArrayList("PREV", (ArrayList<String>) PREV);
                    bundle.putStringArrayList("IMGURL", (ArrayList<String>) imgURL);
                    bundle.putStringArrayList("DESC", (ArrayList<String>) DESC);
                    bundle.putStringArrayList("DISEASESP", (ArrayList<String>) DISEASEF);
                    bundle.putStringArrayList("DISEASES", (ArrayList<String>) finals);
                    bundle.putStringArrayList("WIEGHT", (ArrayList<String>) wieghtList);

                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                    PossibleDiseasesFragment possibledFragment = new PossibleDiseasesFragment();

                    possibledFragment.setArguments(bundle);

                    // Replaces whatever is in R.id.container, so this screen is swapped out for
                    // the results.
                    fragmentTransaction.replace(R.id.container, possibledFragment);

                    fragmentTransaction.commit();
                }

                else
                {
                    Toast.makeText(getActivity(), "No selections made", Toast.LENGTH_LONG).show();
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                // The position toast appears only in layouts without a view with id tablet.
                if (rootView.findViewById(R.id.tablet) == null) {
                    Toast.makeText(getActivity(), position + "", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        return rootView;
    }

    /**
     * Required by FragmentCommunicator2; income and expense changes have no effect on this screen.
     */
    @Override
    public void onIncomeDataChangedListener(boolean aBoolean) {

    }

    @Override
    public void onExpenseDataChangedListener(boolean aBoolean) {

    }

    /**
     * Compares the WIEGHT values as integers, so every map in the list must hold an integer string
     * there, which the merge step keeps true.
     */
    class HashMapComparator implements Comparator<HashMap<String,String>>
    {
        public int compare(HashMap <String, String> hashMap, HashMap <String, String> hashMap2) {
            // sorts by weight, highest first
            if (Integer.parseInt(hashMap.get("WIEGHT")) > Integer.parseInt(hashMap2.get("WIEGHT"))) {
                return -1;
            } else {
                return Integer.parseInt(hashMap.get("WIEGHT")) == Integer.parseInt(hashMap2.get("WIEGHT")) ? 0 : 1;
            }
        }
    }

    /**
     * Turns raw touches on the RecyclerView into item click and long-click callbacks with the
     * adapter position of the child under the finger.
     */
    static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        @Override public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {}

        private GestureDetector gestureDetector;
        private ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            // onSingleTapUp returns true, so the detector reports a completed tap to
            // onInterceptTouchEvent; long presses are handled directly in onLongPress.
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

            // Every event is fed to the detector so it can track the gesture, but onClick fires
            // only when the detector reports a tap over a child view.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && clickListener != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildPosition(child));
            }
            // Never claims the event, so the RecyclerView still scrolls and its children still get
            // their own touches.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
    }
}
