/*
 * Loads the current user's friends from "friends" as a JSON array and returns them as UserEntity
 * objects marked as friends.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.UserEntity;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSFriends extends WSBase {

	public interface WSFriendsResponse {
		public void wsFriendsResponse(ArrayList<UserEntity> friends);
	}

	private WSFriendsResponse listener;
	
	public WSFriends(Context context, WSFriendsResponse listener) {
		super(context, "friends");
		this.isResponseArray = true;
		this.listener = listener;
	}

	@Override
	protected void deserializeResponse() {
		ArrayList<UserEntity> array = new ArrayList<>();
		JSONArray jsonArrayResponse = this.jsonArrayResponse;
		if (jsonArrayResponse != null) {
            Log.e("responsse", jsonArrayResponse.toString());
			for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    // Elements that are not objects, or whose UserEntity constructor throws, are
                    // skipped, so the list may be shorter than the array.
                    if (jsonArrayResponse.optJSONObject(i) != null) {
                        array.add(new UserEntity(jsonArrayResponse.optJSONObject(i), getContext()));
                    }
                } catch (Exception ignored){

                }
            }
		}
		// Every parsed user is flagged as a friend, because all of them came from this endpoint.
		for (int i = 0; i < array.size(); i++) {
			array.get(i).setFriend(true);
		}
		if (listener != null) {
			listener.wsFriendsResponse(array);
		}
	}

	@Override
	protected void deserializeError() {
		// An error yields an empty list through the same callback, so callers see failure and
		// having no friends alike.
		if (listener != null) {
			listener.wsFriendsResponse(new ArrayList<UserEntity>());
		}
	}

}
