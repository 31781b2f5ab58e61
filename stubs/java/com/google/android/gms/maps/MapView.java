/*
 * Stand-in for the Google Maps Android API (a map renderer and service that cannot run here):
 * only the members MapsFragment calls. It keeps what it is given and draws no map.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoogleMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }
}
