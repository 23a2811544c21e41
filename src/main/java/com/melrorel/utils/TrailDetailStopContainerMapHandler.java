package com.melrorel.utils;

import com.melrorel.entities.DreamEntity;

/**
 * The fragment holding the trail stop pages, told when a stop's pin is tapped on the map.
 */
public interface TrailDetailStopContainerMapHandler {
    void handleMapClick(DreamEntity dream);
}
