/*
 * Holds one world-country record: id, name, type, dreams count, a code string, a zoom value and a
 * center latitude/longitude. The record is filled from a JSON object or through setters. Each
 * public getter and setter goes through the matching realmGet$/realmSet$ accessor rather than the
 * field, so on a Realm-managed proxy the value is read from or written to the database. It
 * declares no primary key, and its JSON constructor does not write anything to Realm.
 */
package com.melrorel.entities;

import io.realm.RealmObject;
import io.realm.com_melrorel_entities_WorldCountryEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

import org.json.JSONObject;

public class WorldCountryEntity extends RealmObject implements Serializable,
        com_melrorel_entities_WorldCountryEntityRealmProxyInterface {
    private int id;
    private String name;
    private String type;
    private int dreams_count;
    private String flips_code;
    /**
     * Set through optDouble, so a JSON object without "custom_zoom" leaves NaN here, not 0.
     */
    private double custom_zoom;

    private double lat;
    private double lon;

    public WorldCountryEntity(JSONObject jsonObject) {
        // Runs first so that a proxy instance has its Realm context before any of the accessors
        // below are called.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // The center starts at 0,0 and stays there when the JSON has no usable "center" object,
        // e.g. "center": null or a string, for which optJSONObject gives null.
        realmSet$lat(0);
        realmSet$lon(0);

        // optInt and optString fall back to 0 and an empty string for missing keys; "type" and
        // "flips_code" are never read here, so those fields stay null.
        setId(jsonObject.optInt("id"));
        setDreams_count(jsonObject.optInt("dreams_count"));
        setName(jsonObject.optString("name"));
        setCustom_zoom(jsonObject.optDouble("custom_zoom"));
        if (jsonObject.has("center")) {
            try {
                JSONObject centerObject = jsonObject.optJSONObject("center");
                if (centerObject != null) {
                    // A missing "lat" or "lon" inside the center object yields NaN through
                    // optDouble, replacing the 0 set above.
                    setLat(centerObject.optDouble("lat"));
                    setLon(centerObject.optDouble("lon"));
                }
            } catch (Exception e) {}
        }
    }

    public WorldCountryEntity() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$lat(0);
        realmSet$lon(0);
    }

    public double getLat() {
        return realmGet$lat();
    }

    public void setLat(double lat) {
        realmSet$lat(lat);
    }

    public double getLon() {
        return realmGet$lon();
    }

    /**
     * Takes a boxed Double that is unboxed on the call to realmSet$lon, so a null argument throws
     * NullPointerException; setLat takes a primitive.
     */
    public void setLon(Double aDouble) {
        realmSet$lon(aDouble);
    }

    public String getType() {
        return realmGet$type();
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getDreams_count() {
        return realmGet$dreams_count();
    }

    public void setDreams_count(int dreams_count) {
        realmSet$dreams_count(dreams_count);
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getFlips_code() {
        return realmGet$flips_code();
    }

    public void setFlips_code(String flips_code) {
        realmSet$flips_code(flips_code);
    }

    public double getCustom_zoom() {
        return realmGet$custom_zoom();
    }

    public void setCustom_zoom(double custom_zoom) {
        realmSet$custom_zoom(custom_zoom);
    }

    /**
     * Field accessors of the proxy interface: on an unmanaged instance they read and write the
     * plain fields, while Realm's managed subclass replaces them with database access.
     */
    @Override
    public double realmGet$custom_zoom() {
        return custom_zoom;
    }

    @Override
    public int realmGet$dreams_count() {
        return dreams_count;
    }

    @Override
    public String realmGet$flips_code() {
        return flips_code;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public double realmGet$lat() {
        return lat;
    }

    @Override
    public double realmGet$lon() {
        return lon;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$custom_zoom(double custom_zoom) {
        this.custom_zoom = custom_zoom;
    }

    @Override
    public void realmSet$dreams_count(int dreams_count) {
        this.dreams_count = dreams_count;
    }

    @Override
    public void realmSet$flips_code(String flips_code) {
        this.flips_code = flips_code;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$lat(double lat) {
        this.lat = lat;
    }

    @Override
    public void realmSet$lon(double lon) {
        this.lon = lon;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$type(String type) {
        this.type = type;
    }
}
