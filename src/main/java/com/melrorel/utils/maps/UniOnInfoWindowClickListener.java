/*
 * Map-independent callback for a tap on a marker's info window.
 */
package com.melrorel.utils.maps;

import com.melrorel.entities.UniMarkerEntity;

public interface UniOnInfoWindowClickListener {
    boolean onInfoWindowClick(UniMarkerEntity marker);
}
