/*
 * Shows the diseases a diagnosis matched as a tappable list, reading parallel string lists from
 * the fragment arguments. Index i of DID, DISEASES, IMGURL, DISEASESP, PREV and DESC must describe
 * the same disease, because a tap reads all of them at one position. In the phone layout, with no
 * tablet view in the activity, a tap opens DiseaseDetailsActivity and Back finishes the activity.
 * In the tablet layout a tap loads the disease's symptoms from the local database and sends the
 * image URL to the activity, and Back puts DiagnosisInputFragment into container.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.zenderia.apps4u.pigfarm.Activities.DiseaseDetailsActivity;
import com.zenderia.apps4u.pigfarm.Adapters.CommonDiseasesListAdapter;
import com.zenderia.apps4u.pigfarm.Databases.DRecord;
import com.zenderia.apps4u.pigfarm.Databases.DiseasesDBSQLiteHelper;
import com.zenderia.apps4u.pigfarm.Interfaces.ImageUrlListener;
import com.zenderia.apps4u.pigfarm.Interfaces.Constants;
import com.zenderia.apps4u.pigfarm.R;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class PossibleDiseasesFragment extends Fragment {

    /**
     * These start as empty lists; onCreateView replaces each one it reads with the matching list
     * from the arguments Bundle.
     */
    ArrayList<String> diseases=new ArrayList<String>();
    ArrayList<String> diseasesid=new ArrayList<String>();
    ArrayList<String> prev=new ArrayList<String>();
    ArrayList<String> desc=new ArrayList<String>();
    ArrayList<String> url=new ArrayList<String>();
    ArrayList<String> diseasesp=new ArrayList<String>();
    ArrayList<String> diseasesw=new ArrayList<String>();
    RecyclerView recyclerView;
    int disease_no;
    FloatingActionButton btn_back;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container
            , @Nullable Bundle savedInstanceState) {
        final View layout = inflater.inflate(R.layout.fragment_possible_diseases, container, false);

        // The arguments must hold every list: a missing DISEASES makes diseases.size() throw,
        // while a missing other list fails only when a row is tapped.
        Bundle bundle=getArguments();

        diseasesid=bundle.getStringArrayList("DID");
        diseases=bundle.getStringArrayList("DISEASES");
        url=bundle.getStringArrayList("IMGURL");
        diseasesp=bundle.getStringArrayList("DISEASESP");
        prev=bundle.getStringArrayList("PREV");
        desc=bundle.getStringArrayList("DESC");
        // disease_no decides between the toast and the list below, e.g. 5 matches show only the
        // toast and 4 show the list.
        disease_no=diseases.size();

        recyclerView=(RecyclerView)layout.findViewById(R.id.list);
        btn_back=(FloatingActionButton)layout.findViewById(R.id.back);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the phone this list is a screen of its own (PossibleDiseaseActivity): back
                // closes it and shows the diagnosis tab again.
                if (getActivity().findViewById(R.id.tablet) == null) {
                    getActivity().finish();
                    return;
                }
                // In the tablet layout, Back replaces the pane in container with a new
                // DiagnosisInputFragment and adds no back-stack entry.
                FragmentTransaction trans= getActivity().getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.container,new DiagnosisInputFragment());
                trans.commit();

            }

        });

        // With more than four matches no adapter or touch listener is set, so the list stays empty
        // and only the toast explains why.
        if(disease_no>4){
            Toast.makeText(getActivity(),"The symptoms have generated multiple diseases, please contact professional help ",Toast.LENGTH_LONG).show();
        }else{
            // The adapter receives only the disease names; the other lists are read by position
            // when a row is tapped.
            CommonDiseasesListAdapter adapter = new CommonDiseasesListAdapter(getActivity(), diseases);
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

            recyclerView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), recyclerView, new ClickListener() {
                @Override
                public void onClick(View view, int position) {



                    // The bundle takes the display name from DISEASESP rather than DISEASES, plus
                    // the full image URL built by prefixing URL_BASE and GET_IMAGES.
                    Bundle data =new Bundle();
                    data.putString("id",diseasesid.get(position));
                    data.putString("disease",diseasesp.get(position));
                    data.putString("image", Constants.URL_BASE + Constants.GET_IMAGES + url.get(position));
                    data.putString("prevention",prev.get(position));
                    data.putString("desc",desc.get(position));
                    // On the phone the details open in their own screen, which looks up the
                    // symptoms itself.
                    if (getActivity().findViewById(R.id.tablet) == null) {
                        startActivity(new Intent(getActivity(), DiseaseDetailsActivity.class).putExtras(data));
                        return;
                    }
                    // Symptoms are looked up by numeric disease id, so a DID entry that is not an
                    // integer makes parseInt throw; the helper is closed straight after the query.
                    DiseasesDBSQLiteHelper db= new DiseasesDBSQLiteHelper(getActivity());
                    List<DRecord> records = db.getDiseaseSymptoms(Integer.parseInt(diseasesid.get(position)));
                    db.close();
                    // Each symptom adds its name, a newline, its description and a blank line;
                    // e.g. records A and B give "A\ndescA\n\nB\ndescB\n\n".
                    String symp="";
                    for(DRecord record:records){
                        symp=symp+record.getSymptom()+ "\n"+record.getSDesc()+"\n\n";
                    }
                    records.clear();

                    // The activity receives the image URL only if it implements ImageUrlListener;
                    // otherwise the failed cast is just logged and the tap handling goes on.
                    try{
                        ((ImageUrlListener)getActivity()).getImageUrl(Constants.URL_BASE + Constants.GET_IMAGES + url.get(position));
                    }catch (ClassCastException ex){
                        Log.i("ERRROR",ex.toString());
                    }
                    // setDiseaseDetails takes the symptom text, display name, description,
                    // prevention and image URL, in that order.
                    CustomDiagnosisTabFragment mCustomDiagnosisTabFragment= new CustomDiagnosisTabFragment();
                    mCustomDiagnosisTabFragment.setDiseaseDetails(symp,diseasesp.get(position),desc.get(position),prev.get(position),Constants.URL_BASE + Constants.GET_IMAGES + url.get(position));

                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
        return layout;
    }

    /**
     * Detects taps and long presses on rows in the same way as the MarketsFragment listener;
     * touches are never consumed, so the list still scrolls.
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
                    // Returning true here makes the detector report the tap's UP event, which is
                    // what triggers onClick.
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
            // Only events that land over a row and that the detector confirms as a tap reach
            // onClick, together with the row's adapter position.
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
     * Row callbacks with the touched view and its adapter position; this fragment acts only on
     * onClick.
     */
    public static interface ClickListener {
        public void onClick(View view, int position);

        public void onLongClick(View view, int position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();


        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
