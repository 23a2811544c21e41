package com.melrorel.entities.realm_online;

import io.realm.RealmObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One opening-hours range of a dream: a week day name ("Monday"...) with start and end times in
 * milliseconds since midnight (the server sends seconds), and the end as a date for display.
 */
public class HourRealmObject extends RealmObject implements Serializable {

    private String day;
    private long start_time;
    private long end_time;
    private long end_date;

    public HourRealmObject() {
    }

    public HourRealmObject(JSONObject object) {
        if (object == null) return;
        day = object.isNull("day") ? null : object.optString("day");
        start_time = object.optLong("start_time") * 1000L;
        end_time = object.optLong("end_time") * 1000L;
        end_date = object.optLong("end_date") * 1000L;
    }

    public String getDay() {
        return day;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public long getEnd_date() {
        return end_date;
    }
}
