/*
 * Stand-in for the Google Maps Android API (a map renderer and service that cannot run here):
 * only the members MapsFragment calls. It keeps what it is given and draws no map.
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
