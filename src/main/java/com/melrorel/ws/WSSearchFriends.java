/*
 * Fetches the users that match a search text from "search_friends" and returns them as UserEntity
 * objects through a callback. A null query is sent as an empty "q=", and array elements that are
 * not objects are skipped.
 */
package com.melrorel.ws;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.melrorel.entities.UserEntity;

import java.util.ArrayList;
import java.util.Locale;

public class WSSearchFriends extends WSBase {

    private WSSearchFriendsResponse response;

    /**
     * WS получение списка пользователей melrorel по запросу
     */
    public WSSearchFriends(Context context, String query, WSSearchFriendsResponse response) {
        super(context, "search_friends",
                String.format(Locale.ENGLISH, "q=%s", query == null ? "" : Uri.encode(query)));
        this.response = response;
        this.isResponseArray = true;
    }

    @Override
    protected void deserializeResponse() {
        // With no listener, the response is not parsed at all.
        if (response != null) {
            ArrayList<UserEntity> tmp = new ArrayList<>();

            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                if (jsonArrayResponse.optJSONObject(i) != null) {
                    tmp.add(new UserEntity(jsonArrayResponse.optJSONObject(i), getContext()));
                }
            }

            response.responseWSSearchFriends(tmp);
        }
    }

    @Override
    protected void deserializeError() {
        if (response != null) {
            // The error callback always receives a null message.
            response.responseError(null);
        }
    }

    public interface WSSearchFriendsResponse {
        void responseWSSearchFriends(@NonNull ArrayList<UserEntity> userEntities);
        void responseError(String error);
    }

}
