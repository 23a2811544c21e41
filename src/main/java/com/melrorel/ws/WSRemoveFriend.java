/*
 * Posts a user_id to remove_friend/ and calls the listener when the server responds without error;
 * errors are ignored.
 */
package com.melrorel.ws;

import android.content.Context;

import okhttp3.FormBody;

public class WSRemoveFriend extends WSBase {

    private removeFriends listener;

    public interface removeFriends {
        void removeFriendsResponse();
    }


    public WSRemoveFriend(Context context, String user_id, removeFriends listener1) {
        super(context, "remove_friend/");
        listener = listener1;
        // The body is built in the constructor so it is ready before the request is sent.
        postBody = new FormBody.Builder()
                .add("user_id", user_id)
                .build();
    }

    @Override
    protected void deserializeResponse() {
        // The response body is not read; the callback carries no data.
        listener.removeFriendsResponse();
    }

    @Override
    protected void deserializeError() {

    }

}
