/*
 * Shows one market's details from the fragment arguments: name, location, contacts, description
 * and an image loaded with Volley. It also removes the toolbar spinner. onCreateView reads the
 * arguments and finds the map button, and onViewCreated, which runs after it, attaches that
 * button's click handler. A click passes the name, description, location and parsed coordinates to
 * a MapsFragment in container_body, on the back stack.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.zenderia.apps4u.pigfarm.Application.VolleyApplication;
import com.zenderia.apps4u.pigfarm.R;
import com.zenderia.apps4u.pigfarm.classes.ToolBarSpinner;
import com.melnykov.fab.FloatingActionButton;

/**
 * Fragment to display Details.
 */
public class MarketDetailsFragment extends Fragment {

    /** Class Member Variables **/
    String name,desc,location, telephone, site, email,imgurl;
    /**
     * Assigned in onCreateView and used in onViewCreated; that order is what keeps it non-null
     * when the listener is set.
     */
    FloatingActionButton viewmaps;
    double latitude, longitude;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
        // A new Bundle is built on each click from the fields read in onCreateView, so the map
        // always gets this market's values.
        viewmaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
                Bundle b = new Bundle();
                b.putString("name",name);
                b.putString("desc", desc);
                b.putString("location", location);
                b.putDouble("longitude",longitude);
                b.putDouble("latitude",latitude);
                Fragment objFragment = new MapsFragment();
                objFragment.setArguments(b);
                // Tagged hasback and added to the back stack, so Back returns from the map to
                // these details.
                transaction.replace(R.id.container_body, objFragment, "hasback");
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_market_details, container, false);
        Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        ToolBarSpinner tool_spinner = new ToolBarSpinner(getActivity(), toolbar);
        // Removes the toolbar spinner while details are shown, since it does not apply here.
        tool_spinner.removeSpinner("tool_bar_spinner");
        NetworkImageView img = (NetworkImageView) rootView.findViewById(R.id.market_details_image);
        TextView tv_name =(TextView) rootView.findViewById(R.id.name);
        TextView tv_loc =(TextView) rootView.findViewById(R.id.location);
        TextView tv_email =(TextView) rootView.findViewById(R.id.email);
        TextView tv_tel =(TextView) rootView.findViewById(R.id.phone);
        TextView tv_desc =(TextView) rootView.findViewById(R.id.desc);
        TextView tv_site =(TextView) rootView.findViewById(R.id.website);
        viewmaps =(FloatingActionButton) rootView.findViewById(R.id.viewmaps);
        // Arguments are required. Their keys differ from the field names: the phone number comes
        // from tel and the website text from address.
        Bundle b=getArguments();
        name= b.getString("name");
        desc= b.getString("desc");
        location =b.getString("location");
        telephone=b.getString("tel");
        site=b.getString("address");
        email=b.getString("email");
        imgurl=b.getString("imgurl");
        // Coordinates arrive as strings; a missing or non-numeric value makes parseDouble throw
        // and the view is not created.
        latitude=Double.parseDouble(b.getString("latitude"));
        longitude=Double.parseDouble(b.getString("longitude"));
        tv_name.setText(name);
        tv_loc.setText(location);
        tv_site.setText(site);
        tv_email.setText(email);
        tv_tel.setText(telephone);
        tv_desc.setText(desc);
        // Set before the URL so the default image is shown while loading or if loading fails.
        img.setDefaultImageResId(R.drawable.slide);
        try {
            // Any failure starting the load is swallowed, leaving the default image in place.
            img.setImageUrl(imgurl, VolleyApplication.getInstance().getImageLoader());
        }catch(Exception e){

        }
        // Briefly shows the market's name in a toast each time the view is created.
        Toast.makeText(getActivity(), name, Toast.LENGTH_LONG).show();
        return rootView;
    }

    /**
     *Lifecycle
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    /**
     *Lifecycle
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }


}
