/*
 * Turns a Directions API JSON answer into RouteEntity objects, one for each object in the routes
 * array, kept in the order the server sent them.
 */
package com.melrorel.entities;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A Google Directions API answer: the routes found, best first.
 */
public class DirectionEntity {

    /**
     * Initialised here so getRoutes never returns null, even for a null or route-less answer.
     */
    private ArrayList<RouteEntity> routes = new ArrayList<>();

    public DirectionEntity(JSONObject object) {
        if (object == null) return;
        JSONArray array = object.optJSONArray("routes");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (array.optJSONObject(i) != null) {
                    routes.add(new RouteEntity(array.optJSONObject(i)));
                }
            }
        }
    }

    public ArrayList<RouteEntity> getRoutes() {
        return routes;
    }
}
