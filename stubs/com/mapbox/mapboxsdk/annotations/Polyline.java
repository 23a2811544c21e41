// Stand-in for Mapbox SDK 6.x Polyline: keeps its points.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final long id;
    private final List<Polyline> owner;
    private List<LatLng> points;

    public Polyline(long id, PolylineOptions options, List<Polyline> owner) {
        this.id = id;
        this.owner = owner;
        // Only the points are kept, while Mapbox's polyline also keeps width, color and alpha.
        this.points = new ArrayList<>(options.points);
    }

    public long getId() {
        return id;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void remove() {
        owner.remove(this);
    }
}
