// Stand-in for Google Play services Maps GroundOverlay: a plain record of what the map was given.
package com.google.android.gms.maps.model;

import java.util.List;

public final class GroundOverlay {
    private final GroundOverlayOptions options;
    private final List<GroundOverlay> owner;

    /** Made by GoogleMap.addGroundOverlay; owner is the map's overlay list, which remove() leaves. */
    public GroundOverlay(GroundOverlayOptions options, List<GroundOverlay> owner) {
        this.options = options;
        this.owner = owner;
    }

    public void remove() {
        owner.remove(this);
    }
}
