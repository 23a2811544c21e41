// Stand-in for Mapbox SDK 6.x CameraUpdate: a rule that turns the current camera into the next one.
package com.mapbox.mapboxsdk.camera;

public final class CameraUpdate {
    /** Next camera from the current one and the map's size in pixels. */
    public interface Rule {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    private final Rule rule;

    CameraUpdate(Rule rule) {
        this.rule = rule;
    }

    public CameraPosition apply(CameraPosition current, int width, int height) {
        return rule.apply(current, width, height);
    }
}
