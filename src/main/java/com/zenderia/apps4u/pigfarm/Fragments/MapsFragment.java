/*
 * Shows one place on a Google map, using the name, description and coordinates from the fragment
 * arguments. The place gets a marker, and the camera is animated in close over it. The MapView
 * needs the fragment's lifecycle calls passed on to it, so onCreate, onResume, onPause, onDestroy
 * and onLowMemory each forward to the matching MapView method.
 */
package com.zenderia.apps4u.pigfarm.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenderia.apps4u.pigfarm.R;

public class MapsFragment extends Fragment {
    MapView mapView;
    String name, desc, location;
    double latitude, longitude;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.map_fragment, container, false);

        mapView = (MapView) v.findViewById(R.id.mapView);
        // MapView needs the creation call and saved state before its map is used below.
        mapView.onCreate(savedInstanceState);
        // Arguments are required; without them the first getString call throws
        // NullPointerException.
        Bundle b=getArguments();
        name= b.getString("name");
        desc= b.getString("desc");
        location =b.getString("location");
        latitude=b.getDouble("latitude");
        longitude=b.getDouble("longitude");
        // This local LatLng hides the String field of the same name for the rest of the method.
        LatLng location =new LatLng(latitude,longitude);
        mapView.getMap().setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mapView.getMap().setMyLocationEnabled(true);
        mapView.getMap().addMarker(new MarkerOptions()
                    .position(location)
                    .title(name)
                    .snippet(desc));
        // The camera jumps to the point first, so the animations below start from the marker
        // rather than from the default view.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLng(location));
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(location)      // Sets the center of the map to location user
                .zoom(19)                   // Sets the zoom
                .bearing(0)                // Sets the orientation of the camera to north
                .tilt(90)                   // Sets the tilt of the camera to 90 degrees
                .build();                   // Creates a CameraPosition from the builder
            mapView.getMap().animateCamera(CameraUpdateFactory.zoomIn());
            // Zoom 19 and tilt 90 give a close, tilted street-level view pointing north.
            mapView.getMap().animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        return v;
    }
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }


}
