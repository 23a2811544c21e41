/*
 * Fetches happy hours either in general from "happy_hours" or near a point from
 * "happy_hours/{lat},{lon}", both with the companion-and-group query. Each constructor sets only
 * its own listener. deserializeResponse and deserializeError notify whichever listener is
 * non-null, so one class serves both callers.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.HappyHourEntity;

import java.util.ArrayList;

public class WSHappyHours extends WSBase {

    private HappyHoursResponse happyHoursResponse;
    private NearbyHappyHoursResponse nearbyHappyHoursResponse;

    public WSHappyHours(Context context, HappyHoursResponse happyHoursResponse) {
        super(context, "happy_hours", getCompainAndGroup());
        this.happyHoursResponse = happyHoursResponse;
        this.isResponseArray = true;
    }

    public WSHappyHours(Context context, double lat, double lon, NearbyHappyHoursResponse nearbyHappyHoursResponse) {
        // Coordinates use Java's default double-to-string form, e.g. lat 51.5 and lon -0.12 give
        // "happy_hours/51.5,-0.12".
        super(context, "happy_hours/" + lat + "," + lon, getCompainAndGroup());
        this.nearbyHappyHoursResponse = nearbyHappyHoursResponse;
        this.isResponseArray = true;
    }

    public interface HappyHoursResponse {
        void responseHappyHours(ArrayList<HappyHourEntity> happyHour);

        void responseError();
    }

    public interface NearbyHappyHoursResponse {

        void responseNearbyHappyHours(ArrayList<HappyHourEntity> happyHour);

        void responseError();
    }


    @Override
    protected void deserializeResponse() {
        ArrayList<HappyHourEntity> array = new ArrayList<>();
        // The list is built once and passed to either listener kind; array elements that are not
        // objects are skipped.
        for (int i = 0; i < this.jsonArrayResponse.length(); i++) {
            if (this.jsonArrayResponse.optJSONObject(i) != null) {
                array.add(new HappyHourEntity(this.jsonArrayResponse.optJSONObject(i)));
            }
        }
        if (this.happyHoursResponse != null) {
            this.happyHoursResponse.responseHappyHours(array);
        }
        if (this.nearbyHappyHoursResponse != null) {
            this.nearbyHappyHoursResponse.responseNearbyHappyHours(array);
        }
    }

    @Override
    protected void deserializeError() {
        // Only the listener set by the chosen constructor is non-null, so one error callback
        // fires.
        if (this.happyHoursResponse != null) {
            this.happyHoursResponse.responseError();
        }
        if (this.nearbyHappyHoursResponse != null) {
            this.nearbyHappyHoursResponse.responseError();
        }
    }

}
