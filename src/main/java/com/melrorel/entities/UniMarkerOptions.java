/*
 * Collects marker settings through chained setters that each return this, and turns them into a
 * Google Maps or a Mapbox MarkerOptions when a marker is created. The position is stored as a
 * UniLatLng, so coordinates from either SDK can be converted. An icon can be a drawable resource
 * or a bitmap. The Google conversion carries every visual setting, while the Mapbox one carries
 * only title, snippet, position and icon. Neither conversion reads the userPosition flag; callers
 * query it through isUserPosition.
 */
package com.melrorel.entities;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.mapbox.mapboxsdk.annotations.IconFactory;

public final class UniMarkerOptions {
    /**
     * Opacity, set to 1 (fully opaque) by the constructor.
     */
    private float alpha;
    /**
     * Must be set before toGoogle or toMapBox, since both dereference it.
     */
    private UniLatLng position;
    private String title;
    private String snippet;
    private Bitmap bitmapIcon;
    /**
     * 0 means no resource icon; a non-zero value wins over bitmapIcon in both conversions.
     */
    private int resIcon;
    private boolean draggable;
    /**
     * These defaults reach only the Google conversion: visible, not flat and unrotated.
     */
    private boolean visible = true;
    private boolean flat = false;
    private float rotation = 0.0F;

    /**
     * A flag for callers only; it is passed to neither SDK.
     */
    private boolean userPosition = false;

    public UniMarkerOptions() {
        this.alpha = 1.0F;
    }

    public UniMarkerOptions position(@NonNull UniLatLng location) {
        this.position = location;
        return this;
    }

    /**
     * Goes through UniLatLng's Google constructor, so a null location becomes (0, 0) and values
     * are not clamped.
     */
    public UniMarkerOptions position(@NonNull LatLng location) {
        this.position = new UniLatLng(location);
        return this;
    }

    public UniMarkerOptions icon(Bitmap icon) {
        this.bitmapIcon = icon;
        return this;
    }
    public UniMarkerOptions icon(@DrawableRes int icon) {
        this.resIcon = icon;
        return this;
    }
    public UniMarkerOptions title(@Nullable String title) {
        this.title = title;
        return this;
    }
    public UniMarkerOptions snippet(@Nullable String snippet) {
        this.snippet = snippet;
        return this;
    }

    public UniMarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public UniMarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    public UniMarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public UniMarkerOptions rotation(float rotation) {
        this.rotation = rotation;
        return this;
    }

    public UniMarkerOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public UniMarkerOptions userPosition(boolean userPosition) {
        this.userPosition = userPosition;
        return  this;
    }

    public boolean isUserPosition() {
        return userPosition;
    }

    public UniLatLng getPosition() {
        return this.position;
    }
    public String getTitle() {
        return this.title;
    }
    public String getSnippet() {
        return this.snippet;
    }
    public Bitmap getBitmapIcon() { return this.bitmapIcon; }
    public int getResIcon() { return this.resIcon; }
    public boolean isDraggable() {
        return this.draggable;
    }
    public boolean isVisible() {
        return this.visible;
    }
    public boolean isFlat() {
        return this.flat;
    }
    public float getRotation() {
        return this.rotation;
    }
    public float getAlpha() {
        return this.alpha;
    }

    /**
     * With resIcon at 0 and a bitmap set, the bitmap becomes the icon; with neither, no icon call
     * is made.
     */
    public MarkerOptions toGoogle() {
        MarkerOptions markerOptions = new MarkerOptions()
                .alpha(this.alpha)
                .rotation(this.rotation)
                .flat(this.flat)
                .visible(this.visible)
                .draggable(this.draggable)
                .snippet(this.snippet)
                .title(this.title)
                .position(this.position.toGoogle());
        if (resIcon != 0) {
            markerOptions.icon(BitmapDescriptorFactory.fromResource(resIcon));
        } else if (bitmapIcon != null) {
            markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmapIcon));
        }
        return markerOptions;
    }

    /**
     * Copies only title, snippet, position and icon; alpha, rotation, flat, visible and draggable
     * are not passed. The context is needed for IconFactory.
     */
    public com.mapbox.mapboxsdk.annotations.MarkerOptions toMapBox(Context context) {
        com.mapbox.mapboxsdk.annotations.MarkerOptions markerOptions = new com.mapbox.mapboxsdk.annotations.MarkerOptions()
                .snippet(this.snippet)
                .title(this.title)
                .position(this.position.toMapBox());
        if (resIcon != 0) {
            markerOptions.icon(IconFactory.getInstance(context).fromResource(resIcon));
        } else if (bitmapIcon != null) {
            markerOptions.icon(IconFactory.getInstance(context).fromBitmap(bitmapIcon));
        }
        return markerOptions;
    }

    /**
     * Lists every field except userPosition.
     */
    public String toString() {
        return "UniMarkerOptions{alpha=" + this.alpha + ", position=" + this.position + ", title='" + this.title + '\'' + ", snippet='" + this.snippet + '\'' + ", bitmapIcon=" + this.bitmapIcon + ", resIcon=" + this.resIcon + ", draggable=" + this.draggable + ", visible=" + this.visible + ", flat=" + this.flat + ", rotation=" + this.rotation + '}';
    }
}
