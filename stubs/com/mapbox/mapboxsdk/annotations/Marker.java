// Stand-in for Mapbox SDK 6.x Marker: a plain record of what the map was given.
package com.mapbox.mapboxsdk.annotations;

import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.List;

public class Marker {
    private final long id;
    private final List<Marker> owner;
    private final LatLng position;
    private final String title;
    private Icon icon;
    private boolean infoWindowShown;

    /** Made by MapboxMap.addMarkers; owner is the map's marker list, which remove() leaves. */
    public Marker(long id, MarkerOptions options, List<Marker> owner) {
        this.id = id;
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.icon = options.icon;
    }

    public long getId() {
        return id;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public void remove() {
        owner.remove(this);
    }
}
