/*
 * Posts a trip id and a JSON list of dreams to the add_dreams_to_trip endpoint and reports the
 * outcome through one callback. The constructor puts the trip id into the path and stores the
 * inputs. update builds the form body and then hands the request to the base class's update.
 * deserializeResponse turns the parsed JSON into a success flag and a message. deserializeError,
 * which WSAsync also calls when update throws, reports failure.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.DreamLocationEntity;
import com.melrorel.entities.TripDreamLocationEntity;

import java.util.ArrayList;

import okhttp3.FormBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This WS is used to add dreams to a trip's activity.
 */
public class WSAddTripActivity extends WSBase {

    private WSAddTripActivityResponse listener = null;
    private String sessionid = null;
    private ArrayList<TripDreamLocationEntity> dreams;
    private int tripId;

    public WSAddTripActivity(Context context, int tripId, ArrayList<TripDreamLocationEntity> dreams, String sessionid, WSAddTripActivityResponse listener) {
        super(context, "add_dreams_to_trip/" + tripId, getCompanion());
        this.listener = listener;
        this.sessionid = sessionid;
        this.dreams = dreams;
        this.tripId = tripId;
    }

    @Override
    public int update(WSAsync async) throws Exception {

        FormBody.Builder builder = new FormBody.Builder();

        builder.add("trip_id", Integer.toString(tripId));

        // Each dream becomes one object with dream_id, days, dream_locations and start_time. For
        // example, dream 7 with locations 3 and 4 gives
        // {"dream_id":7,"days":...,"dream_locations":[3,4],"start_time":...}.
        JSONArray array = new JSONArray();
        if (dreams != null) {
            for (TripDreamLocationEntity dream : dreams) {
                JSONObject object = new JSONObject();
                object.put("dream_id", dream.getId());
                object.put("days", dream.daysToString());

                JSONArray arrayDreamLocations = new JSONArray();
                if (dream.getDreamLocations() != null) {
                    for (DreamLocationEntity dreamLocation : dream.getDreamLocations()) {
                        arrayDreamLocations.put(dreamLocation.getId());
                    }
                }
                object.put("dream_locations", arrayDreamLocations);
                // getHoursEntity must not be null here. Otherwise the exception leaves update, and
                // WSAsync answers the listener through deserializeError.
                object.put("start_time", dream.getHoursEntity().hoursToWSAsJson(0L));

                array.put(object);
            }
        }
        // When the list is null or empty, the "dreams" field is left out and only trip_id is
        // posted.
        if (array.length() > 0) {
            builder.add("dreams", array.toString());
        }

        // postBody has to be assigned before super.update so that the base request sends this
        // body.
        postBody = builder.build();

        return super.update(async);
    }

    @Override
    protected void deserializeResponse() {
        if (jsonResponse != null) {
            String message = null;
            if (jsonResponse.has("message")) message = jsonResponse.optString("message");

            boolean success = true;
            // Success starts as true and only an explicit success of 0 clears it, so a response
            // without that key counts as success.
            if (jsonResponse.has("success") && jsonResponse.optInt("success") == 0) success = false;
            if (listener != null)
                listener.addTripActivityResponse(success, message);
        } else {
            deserializeError();
        }

    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.addTripActivityResponse(false, null);
    }

    public interface WSAddTripActivityResponse {
        void addTripActivityResponse(boolean success, String message);
    }

}
