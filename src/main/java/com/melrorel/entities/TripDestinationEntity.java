/*
 * Holds one trip destination, either parsed from JSON or filled through its setters. After
 * parsing, only id, lat and lon can still be changed; dream_id and name stay as the JSON
 * constructor set them.
 */
package com.melrorel.entities;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A place a trip goes to, found by a destination search. dream_id is set when the destination is
 * itself a dream.
 */
public class TripDestinationEntity implements Serializable {

    private static final long serialVersionUID = 5274106393920151862L;

    private int id;
    private int dream_id;
    private String name;
    private double lat;
    private double lon;

    /**
     * Leaves every field at its default (0, null, 0.0) for callers that fill it through the
     * setters.
     */
    public TripDestinationEntity() {
    }

    /**
     * A missing id or dream_id reads as 0 and a missing name as "". A missing lat or lon becomes
     * NaN, because optDouble defaults to NaN, not 0.
     */
    public TripDestinationEntity(JSONObject object) {
        this.id = object.optInt("id");
        this.dream_id = object.optInt("dream_id");
        this.name = object.isNull("name") ? "" : object.optString("name");
        this.lat = object.optDouble("lat");
        this.lon = object.optDouble("lon");
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDream_id() {
        return dream_id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
