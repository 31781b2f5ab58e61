/*
 * Stand-in for the Google Maps Android API (a map renderer and service that cannot run here):
 * only the members MapsFragment calls. It keeps what it is given and draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public interface CameraUpdate {
    CameraPosition applyTo(CameraPosition current);
}
