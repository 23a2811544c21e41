// Stand-in for android-maps-utils ClusterItem (the 2.x shape: position, title, snippet).
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();
}
