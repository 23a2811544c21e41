// Stand-in for Google Play services Maps CameraUpdateFactory: computes plain Web-Mercator cameras.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private static final float MAX_ZOOM = 21f;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((c, w, h) -> new CameraPosition(latLng, zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((c, w, h) -> fit(bounds, w, h, padding));
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        return new CameraUpdate((c, w, h) -> fit(bounds, width, height, padding));
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate((c, w, h) -> position);
    }

    /** Largest zoom at which the bounds fit in width x height less the padding on each side. */
    private static CameraPosition fit(LatLngBounds bounds, int width, int height, int padding) {
        // Bounds across the 180th meridian make fx negative and are not wrapped here, unlike the
        // Maps SDK.
        double fx = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double fy = Projection.mercatorY(bounds.southwest.latitude) - Projection.mercatorY(bounds.northeast.latitude);
        // Floored at 1, so a view not yet laid out still gets a camera, while the Maps SDK throws
        // when the map size is 0.
        double w = Math.max(1, width - 2 * padding);
        double h = Math.max(1, height - 2 * padding);
        double zoom = MAX_ZOOM;
        if (fx > 0) zoom = Math.min(zoom, Math.log(w / (Projection.TILE * fx)) / Math.log(2));
        if (fy > 0) zoom = Math.min(zoom, Math.log(h / (Projection.TILE * fy)) / Math.log(2));
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraPosition(center, (float) Math.max(0, zoom), 0, 0);
    }
}
