/*
 * Sends edits to a trip as a form post to edit_trip/<id> and reports success and the server
 * message to a listener. update builds the form body from the entity before calling the base
 * update, so postBody is set before the request goes out. deserializeResponse then reads a JSON
 * object reply.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.TripEditEntity;

import okhttp3.FormBody;

public class WSEditTrip extends WSBase {

    public interface WSEditTripResponse {
        void editTripResponse(boolean res, String error);
    }

    private WSEditTripResponse listener = null;
    private TripEditEntity entity = null;
    private String sessionid = null;

    public WSEditTrip(Context context, TripEditEntity entity, String sessionid, WSEditTripResponse l) {
        super(context, "edit_trip/" + entity.getId(), getCompanion());

        listener = l;
        this.entity = entity;
        this.sessionid = sessionid;
    }

    @Override
    public int update(WSAsync asynctask) throws Exception {

        FormBody.Builder builder = new FormBody.Builder()
            .add("trip_id", Integer.toString(entity.getId()))
            .add("name", entity.getName())
            .add("privacy_settings", Integer.toString(entity.getPrivacySettings()))
            .add("location", Integer.toString(entity.getDestinationId()))
            .add("start_date", Long.toString(entity.getStartDate()/1000))
            .add("end_date", Long.toString(entity.getEndDate()/1000))
            .add("duration", Integer.toString(entity.getDuration()))
            .add("default_photo", Integer.toString(entity.getDefaultPhotoId()))
            .add("confirm_start_date", Integer.toString(entity.isConfirmedStartDate() ? 1 : 0))
            .add("confirm_end_date", Integer.toString(entity.isConfirmedEndDate() ? 1 : 0));

        // The overview field is left out of the form entirely when it is null or empty, rather
        // than being sent blank.
        if (entity.getOverview() != null && !entity.getOverview().equals(""))
            builder.add("overview", entity.getOverview());

        postBody = builder.build();

        return super.update(asynctask);
    }

    protected void deserializeResponse() {
        if (jsonResponse != null) {

            String message = null;
            // status defaults to true, so a reply without a success key counts as success. A
            // success of 0 means failure, and any other integer means success.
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
}
