/*
 * Stand-in for the Google Maps Android API (a map renderer and service that cannot run here):
 * only the members MapsFragment calls. It keeps what it is given and draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    private int mapType;
    private boolean myLocationEnabled;
    private final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
    private CameraPosition cameraPosition = new CameraPosition.Builder().build();

    public void setMapType(int type) {
        mapType = type;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public MarkerOptions addMarker(MarkerOptions options) {
        markers.add(options);
        return options;
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.applyTo(cameraPosition);
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }
}
