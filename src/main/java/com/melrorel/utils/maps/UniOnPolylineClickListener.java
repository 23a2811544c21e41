/*
 * Map-independent callback for a tap on a drawn polyline.
 */
package com.melrorel.utils.maps;

import com.melrorel.entities.UniPolylineEntity;

public interface UniOnPolylineClickListener {
    void onPolylineClick(UniPolylineEntity polyline);
}
