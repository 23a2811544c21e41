/*
 * Reads a hotel's id, name and rating from JSON; a missing rating reads as 0 rather than NaN, and
 * a missing or null name reads as an empty string.
 */
package com.melrorel.entities;

import org.json.JSONObject;

/**
 * A hotel listed for a companion ({id, name, rating}).
 */
public class HotelEntity {

    private int id;
    private String name;
    private double rating;

    public HotelEntity(JSONObject object) {
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");
        rating = object.optDouble("rating", 0);
    }

    public int getId() {
        return id;
    }

    public double getRating() {
        return rating;
    }
}
