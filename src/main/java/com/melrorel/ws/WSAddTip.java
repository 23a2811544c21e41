/*
 * Posts a tip for a dream to add_tip, with the form built at construction, then reports success
 * and the server message to one callback.
 */
package com.melrorel.ws;

import android.content.Context;

import okhttp3.FormBody;

public class WSAddTip extends WSBase {

    public interface WSAddTipResponse {
        void addTipResponse(boolean success, String message);
    }

    WSAddTipResponse l = null;
    String sessionid = null;
    String tip = null;
    int dreamId = -1;

    public WSAddTip(Context context, String tip, int dreamId, String sessionid, WSAddTipResponse l) {
        super(context, "add_tip", getCompanion());
        this.l = l;
        this.tip = tip;
        this.dreamId = dreamId;
        this.sessionid = sessionid;
        // Because the body is built here, update is not overridden; tip must not be null for the
        // form builder.
        this.postBody = new FormBody.Builder()
                .add("dream_id", "" + dreamId)
                .add("tip_text",tip)
                .build();
    }


    @Override
    protected void deserializeResponse() {
        if (jsonResponse != null) {
            String message = null;
            if (jsonResponse.has("message")) {
                message = jsonResponse.optString("message");
            }
            // Without a success key the tip counts as added. With no reply at all,
            // deserializeError reports false and a null message.
            boolean success = true;
            if (jsonResponse.has("success")) {
                success = (jsonResponse.optInt("success") != 0);
            }
            if (l != null) {
                l.addTipResponse(success, message);
            }
        } else {
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        if (l != null) {
            l.addTipResponse(false, null);
        }
    }
}
