/*
 * Updates the trip days and start times of an activity by posting to edit_trip_activity/<id>. Two
 * constructors feed the same update. One takes a full edit entity; the other takes an activity id
 * plus zero-based day indexes, which it turns into a one-based comma list. Replies are read as a
 * success flag plus an optional message and passed to the listener.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.TripActivityEditEntity;
import com.melrorel.entities.TripHoursEntity;

import java.util.ArrayList;

import okhttp3.FormBody;

public class WSEditTripActivity extends WSBase {
    private WSEditTripResponse listener = null;
    private TripActivityEditEntity entity = null;
    private String sessionid = null;
    /**
     * -1 marks that the entity constructor was used. update takes the id branch only when this
     * value is zero or more.
     */
    private int activityId = -1;
    private String str_days = "";
    private TripHoursEntity hoursEntity;

    public WSEditTripActivity(Context context, TripActivityEditEntity entity, TripHoursEntity hoursEntity, String sessionid, WSEditTripResponse l) {
        super(context, "edit_trip_activity/" + entity.getActivityId(), getCompanion());

        listener = l;
        this.entity = entity;
        this.sessionid = sessionid;
        this.hoursEntity = hoursEntity;
    }

    public WSEditTripActivity(Context context, int activityId, ArrayList<Integer> days, TripHoursEntity hoursEntity, String sessionid, WSEditTripResponse listener) {
        super(context, "edit_trip_activity/" + activityId, getCompanion());

        this.listener = listener;
        this.activityId = activityId;
        this.sessionid = sessionid;
        this.hoursEntity = hoursEntity;

        // Day indexes are shifted to one-based and joined with commas, so [0, 2, 5] gives "1,3,5".
        // A null or empty list leaves str_days empty.
        str_days = "";
        StringBuilder sb = new StringBuilder();

        if (days != null && days.size() > 0) {
            for (Integer i : days) {
                sb.append(i + 1).append(",");
            }
            // Drops the trailing comma that the loop leaves after the last day.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length()-1);

                str_days = sb.toString();
            }
        }
    }

    @Override
    public int update(WSAsync asynctask) throws Exception {
        FormBody.Builder builder = new FormBody.Builder();

        // The entity takes priority. If there is neither an entity nor a non-negative activityId,
        // the form is sent with no fields.
        if (entity != null) {
            builder.add("activity_id", Integer.toString(entity.getActivityId()));
            builder.add("trip_days", entity.daysToString());

            // In this branch the hours are looked up by the entity's dream id, whereas the id
            // branch below passes the activity id.
            if (hoursEntity != null)
                builder.add("start_time", hoursEntity.hoursToWSAsJson(entity.getDreamId()));
        }
        else if (activityId >= 0) {
            builder.add("activity_id", Integer.toString(activityId));
            builder.add("trip_days", str_days);

            if (hoursEntity != null)
                builder.add("start_time", hoursEntity.hoursToWSAsJson(activityId));
        }

        postBody = builder.build();

        return super.update(asynctask);
    }

    protected void deserializeResponse() {
        if (jsonResponse != null) {

            String message = null;
            // A reply without success counts as success; success 0 means failure.
            boolean status = true;

            if (jsonResponse.has("message"))
                message = jsonResponse.optString("message");

            if (jsonResponse.has("success"))
                status = jsonResponse.optInt("success") != 0;

            if (listener != null)
                listener.editTripResponse(status, message);
        }
        else
            deserializeError();
    }

    protected void deserializeError() {

        if (listener != null)
            listener.editTripResponse(false, null);
    }

    /**
     * This has the same shape as WSEditTrip's listener but is a separate type, so one class must
     * implement both interfaces to serve both requests.
     */
    public interface WSEditTripResponse {
        void editTripResponse(boolean res, String error);
    }
}
