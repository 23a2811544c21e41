/*
 * Adds or removes the caller's review of a dream through the add_review endpoint. update chooses
 * the form by the delete flag that each constructor sets. The add constructor sets an add listener
 * and the delete constructor a delete listener. Replies are parsed the same way and passed to
 * whichever listener is set.
 */
package com.melrorel.ws;

import android.content.Context;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class WSAddReview extends WSBase {

    public interface WSAddReviewResponse {
        void addReviewResponse(boolean success, String message);
    }
    public interface WSDeleteReviewResponse {
        void deleteReviewResponse(boolean success, String message);
    }

    WSAddReviewResponse l = null;
    WSDeleteReviewResponse deleteListener = null;
    String sessionid = null;
    String review = null;
    int dreamId = -1;
    int rating = 0;
    boolean delete = false;

    public WSAddReview(Context context, String review, int dreamId, int rating, String sessionid, WSAddReviewResponse l) {
        super(context, "add_review", getCompanion());
        this.l = l;
        this.review = review;
        this.dreamId = dreamId;
        this.sessionid = sessionid;
        this.rating = rating;
        this.delete = false;
    }

    /**
     * Deleting needs only the dream id; review stays null and rating is not read on this path.
     */
    public WSAddReview(Context context,int dreamId, WSDeleteReviewResponse l) {
        super(context, "add_review", getCompanion());
        this.deleteListener = l;
        this.dreamId = dreamId;
        this.delete = true;
    }

    @Override
    public int update(WSAsync r) throws Exception {
        FormBody.Builder builder;
        if (!delete) {

            builder = new FormBody.Builder()
                .add("dream_id", "" + dreamId)
                .add("rating", "" + rating);
            // A null review omits the comment, but an empty one is still sent. The rating goes out
            // as given.
            if (this.review != null) {
                builder.add("comment", this.review);
            }

        } else {
            // a rating of 0 removes the review
            builder = new FormBody.Builder()
                    .add("dream_id", "" + dreamId)
                    .add("rating", "" + 0);

        }
        RequestBody formBody = builder.build();
        postBody = formBody;
        return super.update(r);
    }

    @Override
    protected void deserializeResponse() {
        if (jsonResponse != null) {
            String message = null;
            if (jsonResponse.has("message")) {
                message = jsonResponse.optString("message");
            }
            // A reply without a success key counts as success, and a missing message stays null.
            boolean success = true;
            if (jsonResponse.has("success")) {
                success = (jsonResponse.optInt("success") != 0);
            }
            if (l != null) {
                l.addReviewResponse(success, message);

            }
            if (deleteListener != null) deleteListener.deleteReviewResponse(success,message);
        } else {
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        // Both listeners are checked because only one is set per instance; that one gets false
        // with no message.
        if (l != null) {
            l.addReviewResponse(false, null);

        }
        if (deleteListener != null) deleteListener.deleteReviewResponse(false,null);
    }
}
