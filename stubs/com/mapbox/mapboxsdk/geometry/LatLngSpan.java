// Stand-in for Mapbox SDK 6.x LatLngSpan.
package com.mapbox.mapboxsdk.geometry;

/**
 * Unlike the SDK's class, offers no getters.
 */
public class LatLngSpan {
    private final double latitudeSpan;
    private final double longitudeSpan;

    public LatLngSpan(double latitudeSpan, double longitudeSpan) {
        this.latitudeSpan = latitudeSpan;
        this.longitudeSpan = longitudeSpan;
    }
}
