/*
 * Maps a zero-based day index to a time of day in milliseconds, with EMPTY_HOUR marking a day that
 * has no time. hourToString formats one day's time as a UTC clock time. dayToString labels a day
 * by counting forward from startDate. hoursToWSAsJson turns the whole map into a JSON array.
 */
package com.melrorel.entities;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TripHoursEntity implements Serializable {


    /**
     * getHour returns this sentinel for an unknown day, and remove stores it for a cleared day.
     */
    public static final int EMPTY_HOUR = -2;

    HashMap<Integer, Long> hours = new HashMap<>();
    private long startDate = 0;

    public TripHoursEntity(){}

    public TripHoursEntity(int day, long value, long startDate){
        hours.put(day, value);
        this.startDate = startDate;
    }

    public long getHour(int day) {
        if(hours != null && hours.containsKey(day)){
            return hours.get(day);
        }
        return EMPTY_HOUR;
    }

    public void addHour(int day, long value){
        hours.put(day, value);
    }

    /**
     * The day is kept in the map with EMPTY_HOUR instead of being deleted, so hoursToWSAsJson
     * still sends it with a null time.
     */
    public void remove(int day){
        hours.put(day, (long) EMPTY_HOUR);
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    @NonNull
    public String hourToString(int key){
        // A negative key, an absent day or EMPTY_HOUR gives N/A. The value is formatted in UTC so
        // that it reads as an offset from midnight, for example 30600000 ms gives 08:30 AM.
        if(!hours.containsKey(key) || key < 0 || hours.get(key) == EMPTY_HOUR ){
            return "N/A";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(hours.get(key));

    }

    @NonNull
    public String dayToString(int key){
        // A negative day or an unset start date gives empty text. Key 0 is the start date itself
        // and shows as Day 1, while key 2 adds two days and shows as Day 3. The calendar uses the
        // device's default time zone.
        if(key < 0 || startDate <= 0){
            return "";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM", Locale.ENGLISH);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startDate);
        calendar.add(Calendar.DAY_OF_YEAR, key);

        return String.format(Locale.ENGLISH, "Day %d (%s)", (key+1),sdf.format(calendar.getTimeInMillis()));
    }

    // Days are sent 1-based and times in seconds; negative times become null
    public String hoursToWSAsJson(long activityId){

        JSONArray main = new JSONArray();
        // HashMap iteration is not sorted, so the days can appear in any order in the array.
        for (int key : hours.keySet()) {

            JSONObject o = new JSONObject();
            try {
                o.put("day", key+1);
                if(hours.get(key) < 0){
                    o.put("time", JSONObject.NULL);
                } else {
                    // Milliseconds are sent as whole seconds, so 30600000 is sent as 30600.
                    o.put("time", hours.get(key) / 1000);
                }

                // dream_id is added only when activityId is positive.
                if(activityId > 0){
                    o.put("dream_id", activityId);
                }

                main.put(o);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return main.toString();
    }


}
