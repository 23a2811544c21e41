/*
 * Map-independent callback for a tap on the map, with its coordinates.
 */
package com.melrorel.utils.maps;

import com.melrorel.entities.UniLatLng;

public interface UniOnMapClickListener {
    void onMapClick(UniLatLng latLng);
}
