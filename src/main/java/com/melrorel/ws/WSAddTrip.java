/*
 * Creates a trip on the add_trip endpoint from a destination, dates, a duration and a list of
 * dreams, and reports the outcome to one callback. The constructor only stores values. update
 * builds the form when the request is sent, encoding the dreams as a JSON array, and defers to
 * WSBase.update. deserializeResponse or deserializeError then calls the listener.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.DreamLocationEntity;
import com.melrorel.entities.TripDestinationEntity;
import com.melrorel.entities.TripDreamLocationEntity;

import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSAddTrip extends WSBase{
    public interface WSAddTripResponse {
        void addTripResponse(boolean success, String message);
    }

    private WSAddTripResponse l = null;
    private String sessionid = null;
    private TripDestinationEntity destination = null;
    private String name, description;
    private int privacySettings;
    /**
     * Both dates are held in milliseconds and converted to seconds only when sending.
     */
    private long startDate, endDate;
    private int duration;
    private ArrayList<TripDreamLocationEntity> dreams;

    public WSAddTrip(Context context,
                     TripDestinationEntity destination,
                     String name,
                     int privacySettings,
                     long startDate,
                     long endDate,
                     int duration,
                     ArrayList<TripDreamLocationEntity> dreams,
                     String description,
                     String sessionid,
                     WSAddTripResponse l) {
        super(context, "add_trip", getCompanion());
        this.l = l;
        this.sessionid = sessionid;
        this.destination = destination;
        this.name = name;
        this.privacySettings = privacySettings;
        this.startDate = startDate;
        this.endDate = endDate;
        this.duration = duration;
        this.dreams = dreams;
        this.description = description;
    }

    /**
     * destination must be non-null, since its id is read first. Integer division truncates, so
     * 90,500 ms is sent as 90.
     */
    @Override
    public int update(WSAsync r) throws Exception {
        // dates are sent in seconds
        FormBody.Builder builder = new FormBody.Builder()
                .add("destination", Integer.toString(destination.getId()))
                .add("name", this.name)
                .add("privacy_settings", Integer.toString(this.privacySettings))
                .add("start_date", Long.toString(this.startDate/1000))
                .add("end_date", Long.toString(this.endDate/1000))
                .add("duration", Integer.toString(this.duration));
        // A null or empty description leaves out the overview field.
        if (this.description != null && !this.description.equals("")) {
            builder.add("overview", this.description);
        }

        // Each dream becomes an object with dream_id, days from daysToString, and dream_locations.
        // A dream with locations 11 and 12 gets dream_locations [11,12], and one with a null
        // location list gets an empty array.
        JSONArray jsonArray = new JSONArray();

        if (this.dreams != null) {
            for (TripDreamLocationEntity dreamLocation: dreams) {
                JSONObject jsonObject = new JSONObject();
                // put can throw JSONException, which propagates out of update because it declares
                // Exception.
                jsonObject.put("dream_id", dreamLocation.getId());
                jsonObject.put("days", dreamLocation.daysToString());

                JSONArray array = new JSONArray();
                if (dreamLocation.getDreamLocations() != null) {
                    for (DreamLocationEntity locationEntity : dreamLocation.getDreamLocations()) {
                        array.put(locationEntity.getId());
                    }
                }

                jsonObject.put("dream_locations", array);
                jsonArray.put(jsonObject);
            }
        }
        // A null or empty dreams list leaves the field out rather than sending an empty array.
        if (jsonArray.length() > 0) {
            builder.add("dreams", jsonArray.toString());
        }

        RequestBody requestBody = builder.build();
        postBody = requestBody;
        return super.update(r);
    }

    @Override
    protected void deserializeResponse() {
        if (jsonResponse != null) {
            String message = null;


            if (jsonResponse.has("message")) {
                message = jsonResponse.optString("message");
            }
            // Success is assumed when the key is missing; only the success flag and the message
            // reach the listener.
            boolean success = true;
            if (jsonResponse.has("success")) {
                success = (jsonResponse.optInt("success") != 0);
            }

            if (l != null) {
                l.addTripResponse(success, message);
            }
        } else {
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        if (l != null) {
            l.addTripResponse(false, null);
        }
    }
}
