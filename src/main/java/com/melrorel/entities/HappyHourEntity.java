/*
 * Flattens a dream-like JSON object into what a happy-hour list needs: id, display name, feature
 * and thumbnail image URLs, flags, distance and the week days of its offers. The JSON constructor
 * reads everything at once. The no-argument constructor and the setters let a caller fill one from
 * a dream that is already loaded.
 */
package com.melrorel.entities;

import com.melrorel.entities.realm_online.DayOfWeekRealmObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A dream offering happy hours, with the week days and times of its offers. Read from the
 * happy_hours list (dream-like JSON) or built from a dream already loaded.
 */
public class HappyHourEntity implements Serializable {

    private static final long serialVersionUID = 4318220674150951874L;

    private int id;
    private String short_name;
    private String action_verb;
    private String feature;
    private String thumb;
    private boolean limited_features;
    private boolean sponsored;
    private double distance;
    private ArrayList<DayOfWeekRealmObject> days_of_week;

    public HappyHourEntity() {
    }

    public HappyHourEntity(JSONObject object) {
        // A null object leaves every field at its default, including a null days_of_week.
        if (object == null) return;
        id = object.optInt("id");
        JSONObject partialName = object.optJSONObject("partial_name");
        // short_name falls back to name when partial_name is absent or its short_name is empty.
        // For example, {partial_name:{short_name:""}, name:"Spa"} gives "Spa". action_verb has no
        // fallback and stays null without partial_name.
        if (partialName != null) {
            short_name = partialName.isNull("short_name") ? "" : partialName.optString("short_name");
            action_verb = partialName.isNull("action_verb") ? "" : partialName.optString("action_verb");
        }
        if (short_name == null || short_name.length() == 0) {
            short_name = object.isNull("name") ? "" : object.optString("name");
        }
        ImageEntity image = new ImageEntity(object.optJSONObject("image"));
        feature = image.getFeature() != null ? image.getFeature().getUrl() : null;
        // thumb falls back to the feature URL, so a row still has an image when only the feature
        // size exists.
        thumb = image.getThumbs() != null ? image.getThumbs().getUrl() : feature;
        limited_features = object.optBoolean("limited_features");
        sponsored = object.optBoolean("sponsored");
        // The fallback 0 makes a missing distance read as 0 rather than NaN.
        distance = object.optDouble("distance", 0);
        // After JSON parsing this is never null; it is empty when happy_hours or its days_of_week
        // array is missing.
        days_of_week = new ArrayList<>();
        JSONObject happyHours = object.optJSONObject("happy_hours");
        JSONArray days = happyHours != null ? happyHours.optJSONArray("days_of_week") : null;
        if (days != null) {
            for (int i = 0; i < days.length(); i++) {
                if (days.optJSONObject(i) != null) {
                    days_of_week.add(new DayOfWeekRealmObject(days.optJSONObject(i)));
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getShort_name() {
        return short_name;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setAction_verb(String action_verb) {
        this.action_verb = action_verb;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isLimited_features() {
        return limited_features;
    }

    public void setLimited_features(boolean limited_features) {
        this.limited_features = limited_features;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public void setSponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    public double getDistance() {
        return distance;
    }

    public ArrayList<DayOfWeekRealmObject> getDays_of_week() {
        return days_of_week;
    }

    public void setDays_of_week(List<DayOfWeekRealmObject> days_of_week) {
        // Copies into a new ArrayList, so later changes to the caller's list do not affect this
        // one; null stays null.
        this.days_of_week = days_of_week == null ? null : new ArrayList<>(days_of_week);
    }
}
