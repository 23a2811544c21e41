// Stand-in for Mapbox SDK 6.x CameraUpdateFactory: computes plain Web-Mercator cameras (512 px tiles).
package com.mapbox.mapboxsdk.camera;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, w, h) -> position);
    }

    /** Largest zoom (up to 22) at which the bounds fit in the map less the padding on each side. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> {
            double fx = (bounds.getLonEast() - bounds.getLonWest()) / 360.0;
            double fy = mercatorY(bounds.getLatSouth()) - mercatorY(bounds.getLatNorth());
            double zoom = 22;
            if (fx > 0) zoom = Math.min(zoom, Math.log(Math.max(1, w - 2 * padding) / (512 * fx)) / Math.log(2));
            if (fy > 0) zoom = Math.min(zoom, Math.log(Math.max(1, h - 2 * padding) / (512 * fy)) / Math.log(2));
            return new CameraPosition(bounds.getCenter(), Math.max(0, zoom), 0, 0);
        });
    }

    /** Latitude as a fraction of the world's height, 0 at the north edge. */
    public static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05113, Math.min(85.05113, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
