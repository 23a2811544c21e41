package com.melrorel.entities;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One activity of a trip itinerary: a dream visited on a day, with the trip start date and the
 * planned start time (milliseconds; the server sends seconds).
 */
public class TripActivityEntity implements Serializable {

    private static final long serialVersionUID = 7412907719035521368L;

    private int activityId;
    private int dreamId;
    private String name;
    private long startDate;
    private long startTime;

    public TripActivityEntity(JSONObject object) {
        activityId = object.optInt("id");
        dreamId = object.optInt("dream_id");
        name = object.isNull("name") ? "" : object.optString("name");
        startDate = object.optLong("start_date") * 1000L;
        startTime = object.isNull("start_time") ? TripHoursEntity.EMPTY_HOUR : object.optLong("start_time") * 1000L;
    }

    public int getActivityId() {
        return activityId;
    }

    public int getDreamId() {
        return dreamId;
    }

    public String getName() {
        return name;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getStartTime() {
        return startTime;
    }
}
