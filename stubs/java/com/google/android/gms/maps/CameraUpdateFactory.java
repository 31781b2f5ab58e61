/*
 * Stand-in for the Google Maps Android API (a map renderer and service that cannot run here):
 * only the members MapsFragment calls. It keeps what it is given and draws no map.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(final LatLng target) {
        return new CameraUpdate() {
            public CameraPosition applyTo(CameraPosition c) {
                return new CameraPosition(target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomIn() {
        return new CameraUpdate() {
            public CameraPosition applyTo(CameraPosition c) {
                return new CameraPosition(c.target, c.zoom + 1, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            public CameraPosition applyTo(CameraPosition c) {
                return position;
            }
        };
    }
}
