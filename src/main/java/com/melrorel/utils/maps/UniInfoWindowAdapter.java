package com.melrorel.utils.maps;

import android.view.View;

import com.melrorel.entities.UniMarkerEntity;

/**
 * Map-independent form of an info-window adapter (see TBMapView.setInfoWindowAdapter).
 */
public interface UniInfoWindowAdapter {
    View getInfoWindow(UniMarkerEntity marker);
    View getInfoContents(UniMarkerEntity marker);
}
