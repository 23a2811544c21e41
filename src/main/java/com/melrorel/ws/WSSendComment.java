package com.melrorel.ws;

import android.content.Context;

import okhttp3.FormBody;

/**
 * Posts a comment on a news item. The session travels as the cookie WSBase adds.
 */
public class WSSendComment extends WSBase {

    public interface WSSendCommentResponse {
        void responseWSSendComment(Boolean success);
        void responseWSSendCommentError();
    }

    private WSSendCommentResponse listener;

    public WSSendComment(Context context, WSSendCommentResponse listener, String comment, int newsId, String sessionid) {
        super(context, "add_comment", getCompanion());
        this.listener = listener;
        // comment must not be null, because FormBody rejects null values.
        this.postBody = new FormBody.Builder()
                .add("news_id", "" + newsId)
                .add("comment", comment)
                .build();
    }

    @Override
    protected void deserializeResponse() {
        // A missing success key counts as success, as for the other add_* services.
        boolean success = true;
        if (jsonResponse.has("success")) {
            success = (jsonResponse.optInt("success") != 0);
        }
        if (listener != null) {
            listener.responseWSSendComment(success);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.responseWSSendCommentError();
        }
    }
}
