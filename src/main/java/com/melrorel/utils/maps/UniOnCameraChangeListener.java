/*
 * Map-independent callback for camera movement, receiving the new camera position.
 */
package com.melrorel.utils.maps;

import com.melrorel.entities.UniCameraPosition;

public interface UniOnCameraChangeListener {
    void onCameraChange(UniCameraPosition position);
}
