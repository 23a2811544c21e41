/*
 * Collects polyline settings and points in SDK-neutral form, then builds a Google or MapBox
 * PolylineOptions from them. Each setter stores one value and returns this, so calls chain.
 * toGoogle and toMapBox read the same fields, but each passes on only some of them: alpha reaches
 * only MapBox, while clickable, pattern, joint type and caps reach only Google.
 */
package com.melrorel.entities;

import com.google.android.gms.maps.model.Cap;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class UniPolylineOptions {

    /**
     * Stays null until the first add, so options with no points convert to an empty line.
     */
    private List<UniLatLng> points;
    private float alpha = 1.0f;
    /**
     * Packed ARGB; the default is opaque black.
     */
    private int color = 0xff000000;
    private float width = 10;
    private boolean clickable = true;
    private int jointType = -1;
    private List<PatternItem> pattern;
    private Cap startCap;
    private Cap endCap;

    public UniPolylineOptions add(UniLatLng point) {
        if (points == null) {
            points = new ArrayList<>();
        }
        points.add(point);
        return this;
    }

    /**
     * Points are appended in argument order after any already added. A null element is stored as
     * null.
     */
    public UniPolylineOptions add(UniLatLng... points) {
        for (UniLatLng point : points) {
            add(point);
        }
        return this;
    }

    public UniPolylineOptions addAll(Iterable<UniLatLng> points) {
        for (UniLatLng point : points) {
            add(point);
        }
        return this;
    }

    /**
     * When nothing was added, it returns a new empty list that is not kept, so adding to that list
     * does not change these options. Otherwise it returns the live internal list.
     */
    public List<UniLatLng> getPoints() {
        return points == null ? new ArrayList<UniLatLng>() : points;
    }

    public UniPolylineOptions alpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public UniPolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public UniPolylineOptions jointType(int jointType) {
        this.jointType = jointType;
        return this;
    }

    public UniPolylineOptions pattern(List<PatternItem> pattern) {
        this.pattern = pattern;
        return this;
    }

    public UniPolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public UniPolylineOptions clickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public UniPolylineOptions startCap(Cap startCap) {
        this.startCap = startCap;
        return this;
    }

    public UniPolylineOptions endCap(Cap endCap) {
        this.endCap = endCap;
        return this;
    }

    /**
     * Width, color and clickable are always set. The other settings are set only when given, so
     * unset values keep the Google defaults. Points are converted in insertion order.
     */
    public PolylineOptions toGoogle() {
        PolylineOptions options = new PolylineOptions();
        options
                .width(width)
                .color(color)
                .clickable(clickable);
        if (points != null) {
            for (UniLatLng point : points) {
                options.add(point.toGoogle());
            }
        }
        if (pattern != null) {
            options.pattern(pattern);
        }
        // a negative joint type means none was set
        if (jointType >= 0) {
            options.jointType(jointType);
        }
        if (startCap != null) {
            options.startCap(startCap);
        }
        if (endCap != null) {
            options.endCap(endCap);
        }
        return options;
    }

    public com.mapbox.mapboxsdk.annotations.PolylineOptions toMapBox() {
        com.mapbox.mapboxsdk.annotations.PolylineOptions options = new com.mapbox.mapboxsdk.annotations.PolylineOptions();
        options
                .width(width)
                .color(color)
                .alpha(alpha);
        if (points != null) {
            for (UniLatLng point : points) {
                options.add(point.toMapBox());
            }
        }
        return options;
    }
}
