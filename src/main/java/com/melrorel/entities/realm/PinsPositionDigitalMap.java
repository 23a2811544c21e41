package com.melrorel.entities.realm;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melrorel.entities.MapOverlayPoint;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * A pin's place on one drawn map: the map id and the pixel position (map_x, map_y) on the map
 * image.
 */
public class PinsPositionDigitalMap extends RealmObject {

    private int id;
    private int map_id;
    private int map_x;
    private int map_y;

    public PinsPositionDigitalMap() {
    }

    public PinsPositionDigitalMap(JSONObject object) {
        id = object.optInt("id");
        map_id = object.optInt("map_id");
        map_x = object.optInt("map_x");
        map_y = object.optInt("map_y");
    }

    public int getId() {
        return id;
    }

    public int getMap_id() {
        return map_id;
    }

    public int getMap_x() {
        return map_x;
    }

    public int getMap_y() {
        return map_y;
    }

    /**
     * The geographic position of this pixel when the map image (canvasX x canvasY pixels) is laid
     * over the bounds of the overlay point; null without bounds or canvas size. The layer is not
     * needed: the position already belongs to one map.
     */
    public LatLng getPinLatLng(MapOverlayPoint point, int canvasX, int canvasY, int layer) {
        if (point == null || point.getBouds() == null || canvasX <= 0 || canvasY <= 0) return null;
        LatLngBounds bounds = point.getBouds();
        double lat = bounds.northeast.latitude
                - (bounds.northeast.latitude - bounds.southwest.latitude) * map_y / canvasY;
        double lon = bounds.southwest.longitude
                + (bounds.northeast.longitude - bounds.southwest.longitude) * map_x / canvasX;
        return new LatLng(lat, lon);
    }
}
