/*
 * Requests the activity feed for a user from "activities" and turns each JSON object of the array
 * reply into a UserActivityEntity. The two constructors differ only in the query: the
 * three-argument one adds the "friends" flag, and the four-argument one asks for the user alone.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.UserActivityEntity;

import java.util.ArrayList;
import java.util.Locale;

public class WSFriendsActivities extends WSBase {

    public interface WSFriendsActivitiesResponse {
        void responseWSFriendsActivities(ArrayList<UserActivityEntity> friends);

        void responseError(String string);
    }

    private WSFriendsActivitiesResponse response;

    public WSFriendsActivities(Context context, long userId, WSFriendsActivitiesResponse response) {
        // Locale.ENGLISH keeps the digits ASCII; for userId 42 the query is "user=42&friends".
        super(context, "activities", getCompanion(String.format(Locale.ENGLISH, "user=%d&friends", userId)));
        this.response = response;
        this.isResponseArray = true;
    }

    public WSFriendsActivities(Context context, long userId, WSFriendsActivitiesResponse response, boolean isMyFriends) {
        // Same as above without "&friends", e.g. "user=42".
        super(context, "activities", getCompanion(String.format(Locale.ENGLISH, "user=%d", userId)));
        this.response = response;
        this.isResponseArray = true;
    }

    @Override
    protected void deserializeResponse() {
        // Parsing is skipped entirely when no listener is set, and non-object elements are
        // dropped.
        if (this.response != null) {
            ArrayList<UserActivityEntity> array = new ArrayList();
            for (int i = 0; i < this.jsonArrayResponse.length(); i++) {
                if (this.jsonArrayResponse.optJSONObject(i) != null) {
                    array.add(new UserActivityEntity(this.jsonArrayResponse.optJSONObject(i), this.getContext()));
                }
            }
            this.response.responseWSFriendsActivities(array);
        }
    }

    @Override
    protected void deserializeError() {
        if (this.response != null) {
            // No message is passed on error, only null.
            this.response.responseError(null);
        }
    }
}
