/*
 * Wraps one map marker from either Google Maps or Mapbox behind a single API, together with a
 * PinRealmModel the caller may attach. Each constructor sets one of the two marker fields, and the
 * delegating methods act on whichever marker is set. Exceptions thrown by the SDK markers are
 * caught and swallowed: reads fall back to (0, 0), an empty string, false or null, and writes do
 * nothing. equals and hashCode are derived from the wrapped marker, so entities wrapping the same
 * marker are treated as equal in hash-based collections.
 */
package com.melrorel.entities;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.melrorel.component.TBMapView;
import com.melrorel.entities.realm.PinRealmModel;

public class UniMarkerEntity {
    /**
     * The constructors set only one of the two marker fields; the other stays null.
     */
    private Marker mGoogleMarker;
    private com.mapbox.mapboxsdk.annotations.Marker mMapBoxMarker;
    /**
     * Data linked to the marker; it is set only through setObject and no delegating method reads
     * it.
     */
    private PinRealmModel mObject;

    public UniMarkerEntity(Marker googleMarker) {
        mGoogleMarker = googleMarker;
    }

    public UniMarkerEntity(com.mapbox.mapboxsdk.annotations.Marker mapboxMarker) {
        mMapBoxMarker = mapboxMarker;
    }

    /**
     * Converts with UniLatLng's SDK constructors, which copy coordinates without clamping; with no
     * marker, or on an exception, the result is (0, 0).
     */
    public UniLatLng getPosition() {
        try {
            if (mGoogleMarker != null)
                return new UniLatLng(mGoogleMarker.getPosition());
            else if (mMapBoxMarker != null)
                return new UniLatLng(mMapBoxMarker.getPosition());
            else
                return new UniLatLng(0, 0);

        } catch (Exception ex) {
            return new UniLatLng(0, 0);
        }
    }

    public String getTitle() {
        try {
            if (mGoogleMarker != null)
                return mGoogleMarker.getTitle();
            else if (mMapBoxMarker != null)
                return mMapBoxMarker.getTitle();
            else
                return "";

        } catch (Exception ex) {
            return "";
        }
    }

    public boolean isInfoWindowShown() {
        try {
            if (mGoogleMarker != null)
                return mGoogleMarker.isInfoWindowShown();
            else if (mMapBoxMarker != null)
                return mMapBoxMarker.isInfoWindowShown();
            else
                return false;

        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Acts only on the Google marker; for a Mapbox marker the call has no effect.
     */
    public void showInfoWindow(TBMapView mapView) {
        try {
            if (mGoogleMarker != null)
                mGoogleMarker.showInfoWindow();

        } catch (Exception ex) { }
    }

    public void hideInfoWindow() {
        try {
            if (mGoogleMarker != null)
                mGoogleMarker.hideInfoWindow();
            if (mMapBoxMarker != null)
                mMapBoxMarker.hideInfoWindow();

        } catch (Exception ex) { }
    }

    /**
     * A null context returns before either marker is touched, although only the Mapbox icon
     * factory uses it.
     */
    public void setIcon(int resIcon, Context context) {
        if (context == null) {
            return;
        }
        try {
            if (mGoogleMarker != null)
                mGoogleMarker.setIcon(BitmapDescriptorFactory.fromResource(resIcon));
            if (mMapBoxMarker != null)
                mMapBoxMarker.setIcon(IconFactory.getInstance(context).fromResource(resIcon));
        } catch (Exception ex) { }
    }

    /**
     * Same rules as the resource overload, and a null bitmap is also ignored.
     */
    public void setIcon(Bitmap bitmap, Context context) {
        if (bitmap == null || context == null) {
            return;
        }
        try {
            if (mGoogleMarker != null)
                mGoogleMarker.setIcon(BitmapDescriptorFactory.fromBitmap(bitmap));
            if (mMapBoxMarker != null)
                mMapBoxMarker.setIcon(IconFactory.getInstance(context).fromBitmap(bitmap));

        } catch (Exception ex) { }
    }

    public Marker getGoogleMarker() {
        return mGoogleMarker;
    }

    public com.mapbox.mapboxsdk.annotations.Marker getMapBoxMarker() {
        return mMapBoxMarker;
    }

    /**
     * Google ids are strings; Mapbox ids are numeric and turned into their decimal string. Null
     * means there is no marker or the call failed.
     */
    public String getId() {
        try {
            if (mGoogleMarker != null)
                return mGoogleMarker.getId();
            else if (mMapBoxMarker != null)
                return String.valueOf(mMapBoxMarker.getId());
            else
                return null;
        } catch (Exception ex) {
            return null;
        }
    }

    public void remove() {
        try {
            if (mGoogleMarker != null)
                mGoogleMarker.remove();
            if (mMapBoxMarker != null)
                mMapBoxMarker.remove();

        } catch (Exception ex) { }
    }

    public void setObject(PinRealmModel object) {
        mObject = object;
    }

    public PinRealmModel getObject() {
        return mObject;
    }

    /**
     * Two entities are equal when they wrap equal Google markers or equal Mapbox markers; an
     * entity holding neither marker equals nothing.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof UniMarkerEntity)) {
            return false;
        }
        if (mGoogleMarker != null && mGoogleMarker.equals(((UniMarkerEntity) o).getGoogleMarker())) {
            return true;
        }
        if (mMapBoxMarker != null && mMapBoxMarker.equals(((UniMarkerEntity) o).getMapBoxMarker())) {
            return true;
        }
        return false;
    }

    /**
     * Hashes the same marker that equals compares, or gives 0 when none is set.
     */
    @Override
    public int hashCode() {
        if (mGoogleMarker != null)
            return mGoogleMarker.hashCode();
        if (mMapBoxMarker != null)
            return mMapBoxMarker.hashCode();
        return 0;
    }
}
