/*
 * Posts an activity id to delete_trip_activity and reports to a WSDeleteTripActivityResponse
 * listener whether the server accepted it, along with any message.
 */
package com.melrorel.ws;

import android.content.Context;

import okhttp3.FormBody;

public class WSDeleteTripActivity extends WSBase {

    public interface WSDeleteTripActivityResponse {
        void deleteTripActivityResponse(boolean success, String message);
    }

    private WSDeleteTripActivityResponse listener = null;
    private int activityId;
    private String sessionid = null;

    public WSDeleteTripActivity(Context context, int activityId,
                                  String sessionid,
                                  WSDeleteTripActivityResponse respHandler) {
        super(context, "delete_trip_activity",  getCompanion());
        listener = respHandler;
        this.activityId = activityId;
        this.sessionid = sessionid;
        // The id is sent as the form field activity_id, so 7 is posted as "7".
        postBody = new FormBody.Builder()
            .add("activity_id", "" + activityId)
            .build();
    }

    @Override
    protected void deserializeResponse() {
        if (jsonResponse != null) {
            String message = null;
            // The delete counts as successful unless the reply has "success" equal to 0. optInt
            // also yields 0 for a value that is not a number, which counts as failure.
            boolean success = true;
            if (jsonResponse.has("message"))
                message = jsonResponse.optString("message");
            if (jsonResponse.has("success")) {
                int val = jsonResponse.optInt("success");
                if (val == 0) success = false;
            }
            if (listener != null)
                listener.deleteTripActivityResponse(success, message);
        } else {
            // A null JSON body falls back to the error path, so the listener sees (false, null).
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.deleteTripActivityResponse(false, null);
    }
}
