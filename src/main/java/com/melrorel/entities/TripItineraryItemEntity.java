/*
 * Represents one itinerary row, built either from server JSON or from values the caller already
 * has. type, hide and hoursEntity are never read from JSON; callers set them afterwards. Dates are
 * held in milliseconds, and hasDream tells whether the row has any activity.
 */
package com.melrorel.entities;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One row of a trip itinerary: a trip day (1-based) with its date, image and the activities
 * planned that day. Rows of another type (e.g. day separators) have no activities.
 */
public class TripItineraryItemEntity implements Serializable {

    private static final long serialVersionUID = -6802787137322480126L;

    private ImageEntity image;
    private boolean hasDream;
    private int day;
    private ArrayList<TripActivityEntity> activities;
    private long date;
    private ArrayList<Integer> additionalDays;
    private int type;
    private boolean hide;
    /**
     * Stays null unless setHoursEntity is called; neither constructor creates one.
     */
    private TripHoursEntity hoursEntity;

    public TripItineraryItemEntity() {
    }

    /**
     * Here hasDream is taken as given, not derived from activities, so the caller must keep the
     * two consistent. type, hide and hoursEntity keep their defaults.
     */
    public TripItineraryItemEntity(ImageEntity image, boolean hasDream, int day, ArrayList<TripActivityEntity> activities,
                                   long date, ArrayList<Integer> additionalDays) {
        this.image = image;
        this.hasDream = hasDream;
        this.day = day;
        this.activities = activities;
        this.date = date;
        this.additionalDays = additionalDays;
    }

    public TripItineraryItemEntity(JSONObject object) {
        this.day = object.optInt("day");
        // Server seconds times 1000 give milliseconds, e.g. 1500000000 becomes 1500000000000. A
        // missing date gives 0.
        this.date = object.optLong("date") * 1000L;
        this.image = new ImageEntity(object.optJSONObject("image"));
        // activities is always a list, empty when the array is missing. Entries that are not
        // objects are skipped, so getActivities is never null for parsed rows.
        this.activities = new ArrayList<>();
        JSONArray array = object.optJSONArray("activities");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                if (array.optJSONObject(i) != null) {
                    activities.add(new TripActivityEntity(array.optJSONObject(i)));
                }
            }
        }
        // hasDream is derived after parsing: it is true exactly when at least one activity was
        // read.
        this.hasDream = activities.size() > 0;
    }

    public ImageEntity getImage() {
        return image;
    }

    public boolean isHasDream() {
        return hasDream;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public ArrayList<TripActivityEntity> getActivities() {
        return activities;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public TripHoursEntity getHoursEntity() {
        return hoursEntity;
    }

    public void setHoursEntity(TripHoursEntity hoursEntity) {
        this.hoursEntity = hoursEntity;
    }
}
