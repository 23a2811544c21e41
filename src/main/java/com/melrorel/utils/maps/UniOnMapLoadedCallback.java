/*
 * Map-independent callback signalling that the map has finished loading.
 */
package com.melrorel.utils.maps;

public interface UniOnMapLoadedCallback {
    void onMapLoaded();
}
