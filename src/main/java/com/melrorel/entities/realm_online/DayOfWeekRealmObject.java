package com.melrorel.entities.realm_online;

import io.realm.RealmObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One happy-hour range: a week day name, start and end in milliseconds since midnight (the server
 * sends seconds) and the offer text.
 */
public class DayOfWeekRealmObject extends RealmObject implements Serializable {

    private String day;
    private long start_time;
    private long end_time;
    private String happy_hour_text;

    public DayOfWeekRealmObject() {
    }

    public DayOfWeekRealmObject(JSONObject object) {
        if (object == null) return;
        day = object.isNull("day") ? null : object.optString("day");
        start_time = object.optLong("start_time") * 1000L;
        end_time = object.optLong("end_time") * 1000L;
        happy_hour_text = object.isNull("happy_hour_text") ? "" : object.optString("happy_hour_text");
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

    public String getHappy_hour_text() {
        return happy_hour_text;
    }
}
