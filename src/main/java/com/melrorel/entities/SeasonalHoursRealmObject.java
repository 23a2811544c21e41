package com.melrorel.entities;

import com.melrorel.entities.realm_online.HourRealmObject;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opening hours that apply only between two dates (a season): its name, first and last day
 * (milliseconds; the server sends seconds) and the week-day ranges valid in that period.
 */
public class SeasonalHoursRealmObject extends RealmObject implements Serializable {

    private String name;
    private long start_date;
    private long end_date;
    private RealmList<HourRealmObject> days_of_week;

    public SeasonalHoursRealmObject() {
    }

    public SeasonalHoursRealmObject(JSONObject object) {
        if (object == null) return;
        name = object.isNull("name") ? "" : object.optString("name");
        start_date = object.optLong("start_date") * 1000L;
        end_date = object.optLong("end_date") * 1000L;
        JSONArray days = object.optJSONArray("days_of_week");
        if (days != null) {
            days_of_week = new RealmList<>();
            for (int i = 0; i < days.length(); i++) {
                days_of_week.add(new HourRealmObject(days.optJSONObject(i)));
            }
        }
    }
}
