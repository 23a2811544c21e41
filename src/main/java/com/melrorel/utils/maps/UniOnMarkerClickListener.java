package com.melrorel.utils.maps;

import com.melrorel.entities.UniMarkerEntity;

/**
 * Returning true consumes the click; false leaves the map's default behaviour.
 */
public interface UniOnMarkerClickListener {
    boolean onMarkerClick(UniMarkerEntity marker);
}
