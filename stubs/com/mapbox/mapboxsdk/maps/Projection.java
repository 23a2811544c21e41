// Stand-in for Mapbox SDK 6.x Projection: Web-Mercator math around the current camera (512 px tiles).
package com.mapbox.mapboxsdk.maps;

import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;

/**
 * Screen points map to coordinates by flat Web-Mercator math that ignores the camera's tilt and
 * bearing, which the SDK's Projection takes into account.
 */
public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreen(0, 0);
        LatLng farRight = fromScreen(width, 0);
        LatLng nearLeft = fromScreen(0, height);
        LatLng nearRight = fromScreen(width, height);
        LatLngBounds bounds = new LatLngBounds.Builder().include(farLeft).include(nearRight).build();
        return new VisibleRegion(farLeft, farRight, nearLeft, nearRight, bounds);
    }

    private LatLng fromScreen(double x, double y) {
        double world = 512 * Math.pow(2, camera.zoom);
        double lon = camera.target.getLongitude() + (x - width / 2.0) / world * 360.0;
        double my = CameraUpdateFactory.mercatorY(camera.target.getLatitude()) + (y - height / 2.0) / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my))));
        return new LatLng(lat, lon);
    }
}
