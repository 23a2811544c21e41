// Stand-in for Mapbox SDK 6.x UiSettings: records the switch it is given.
package com.mapbox.mapboxsdk.maps;

public final class UiSettings {
    boolean rotateGesturesEnabled = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }
}
