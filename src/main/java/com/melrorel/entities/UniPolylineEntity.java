/*
 * Wraps one map polyline from either the Google Maps or the MapBox SDK behind a single API, so
 * callers can read and replace points, get an id and remove the line without knowing which SDK
 * drew it. Each constructor fills only one of the two fields, and every method checks both for
 * null and acts on whichever is set. Points cross this boundary as UniLatLng and are converted one
 * by one in each direction.
 */
package com.melrorel.entities;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.List;

public class UniPolylineEntity {
    private Polyline mGooglePolyline;
    private com.mapbox.mapboxsdk.annotations.Polyline mMapBoxPolyline;

    public UniPolylineEntity(Polyline googlePolyline) {
        mGooglePolyline = googlePolyline;
    }

    public UniPolylineEntity(com.mapbox.mapboxsdk.annotations.Polyline mapBoxPolyline) {
        mMapBoxPolyline = mapBoxPolyline;
    }

    /**
     * Returns a new list, so changing it does not move the line. If the SDK polyline returns null
     * points, the result is an empty list.
     */
    public List<UniLatLng> getPoints() {
        List<UniLatLng> result = new ArrayList<>();
        if (mGooglePolyline != null) {
            if (mGooglePolyline.getPoints() != null) {
                for (LatLng latLng : mGooglePolyline.getPoints()) {
                    result.add(new UniLatLng(latLng));
                }
            }
        }

        if (mMapBoxPolyline != null) {
            if (mMapBoxPolyline.getPoints() != null) {
                for (com.mapbox.mapboxsdk.geometry.LatLng latLng : mMapBoxPolyline.getPoints()) {
                    result.add(new UniLatLng(latLng));
                }
            }
        }
        return result;
    }

    /**
     * A null list is ignored and leaves the line unchanged. An empty list is passed through and
     * clears it.
     */
    public void setPoints(List<UniLatLng> points) {
        if (points == null)
            return;
        if (mGooglePolyline != null) {
            List<LatLng> googlePoints = new ArrayList<>();
            for (UniLatLng point : points) {
                googlePoints.add(point.toGoogle());
            }
            mGooglePolyline.setPoints(googlePoints);
        }

        if (mMapBoxPolyline != null) {
            List<com.mapbox.mapboxsdk.geometry.LatLng> mapboxPoints = new ArrayList<>();
            for (UniLatLng point : points) {
                mapboxPoints.add(point.toMapBox());
            }
            mMapBoxPolyline.setPoints(mapboxPoints);
        }
    }

    /**
     * The MapBox id is a number turned into text. The empty string is returned only when neither
     * polyline is set.
     */
    public String getId() {
        if (mGooglePolyline != null) {
            return mGooglePolyline.getId();
        }
        if (mMapBoxPolyline != null) {
            return String.valueOf(mMapBoxPolyline.getId());
        }
        return "";
    }

    public void remove() {
        if (mGooglePolyline != null) {
            mGooglePolyline.remove();
        }

        if (mMapBoxPolyline != null) {
            mMapBoxPolyline.remove();
        }
    }

    public Polyline getGooglePolyline() {
        return mGooglePolyline;
    }

    public com.mapbox.mapboxsdk.annotations.Polyline getMapBoxPolyline() {
        return mMapBoxPolyline;
    }
}
