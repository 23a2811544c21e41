/*
 * Posts a trip id to delete_trip and reports success and the server's message to a
 * WSDeleteTripResponse listener.
 */
package com.melrorel.ws;

import android.content.Context;

import okhttp3.FormBody;

public class WSDeleteTrip extends WSBase {

    public interface WSDeleteTripResponse {
        void deleteTripResponse(boolean success, String message);
    }

    WSDeleteTripResponse listener = null;

    String sessionid = null;
    int tripId = 0;

    public WSDeleteTrip(Context context,
                                   String sessionid,
                                   int tripId,
                                   WSDeleteTripResponse respHandler) {
        super(context, "delete_trip",  getCompanion());
        listener = respHandler;
        this.sessionid = sessionid;
        this.tripId = tripId;
        // The trip id is sent as the form field trip_id, so 42 is posted as "42".
        postBody = new FormBody.Builder()
            .add("trip_id", "" + tripId)
            .build();
    }

    @Override
    protected void deserializeResponse() {
        if (jsonResponse != null) {
            String message = null;
            // Success defaults to true, and only a "success" value of 0 turns it false. So
            // {"success":0,"message":"x"} gives (false, "x") and {} gives (true, null).
            boolean success = true;
            if (jsonResponse.has("message"))
                message = jsonResponse.optString("message");
            if (jsonResponse.has("success")) {
                int val = jsonResponse.optInt("success");
                if (val == 0) success = false;
            }
            if (listener != null)
                listener.deleteTripResponse(success, message);
        } else {
            // A missing JSON body is reported the same way as a failed request: (false, null).
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.deleteTripResponse(false, null);
    }
}
