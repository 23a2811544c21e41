/*
 * Sends a friend request, either by first name and email or by user id. The form body is built at
 * construction, and the reply is routed to one of two callbacks.
 */
package com.melrorel.ws;

import android.content.Context;

import okhttp3.FormBody;

public class WSAddFriend extends WSBase {
    public interface WSAddFriendResponse {
        void responseWSAddFriend(boolean result, String firstName);
        void responseError(String message);
    }
    private String first_name;
    private String email;
    private WSAddFriendResponse response;

    public WSAddFriend(Context context, String first_name, String email, WSAddFriendResponse response) {
        super(context, "add_friend");
        this.first_name = first_name;
        this.email = email;
        this.response = response;
        postBody = new FormBody.Builder()
                .add("first_name", first_name)
                .add("email", email)
                .build();
    }

    /**
     * This path posts only user_id; first_name is kept solely so it can be echoed back in the
     * success callback.
     */
    public WSAddFriend(Context context, int userId, String first_name, WSAddFriendResponse response) {
        super(context, "add_friend/");
        this.first_name = first_name;
        this.response = response;
        postBody = new FormBody.Builder()
                .add("user_id", Integer.toString(userId))
                .build();
    }


    @Override
    protected void deserializeResponse() {
        // Unlike deserializeError, a null reply here returns without notifying the callback.
        if (response == null || jsonResponse == null) return;

        // Only a success value of exactly 1 counts. A missing key yields 0 and goes to
        // responseError.
        boolean success = (jsonResponse.optInt("success") == 1);
        if (success) {
            response.responseWSAddFriend(true,first_name);
        } else {
            response.responseError(jsonResponse.optString("message",null));
        }
    }

    @Override
    protected void deserializeError() {
        if (response == null) return;

        response.responseError((jsonResponse != null) ? jsonResponse.optString("message",null) : null);
    }
}
