// Stand-in for Google Play services Maps UiSettings: records the switches it is given.
package com.google.android.gms.maps;

/**
 * Each setter only stores its flag here, while the Maps library's UiSettings changes what the user
 * sees on the map.
 */
public final class UiSettings {
    boolean mapToolbarEnabled = true;
    boolean myLocationButtonEnabled = true;
    boolean zoomControlsEnabled;
    boolean allGesturesEnabled = true;

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }
}
