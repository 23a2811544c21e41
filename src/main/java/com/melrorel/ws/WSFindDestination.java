/*
 * Searches trip destinations by keyword through the "add_trip" endpoint. The query is built from
 * the companion and group string plus a search flag. The reply is a JSON array that becomes a list
 * of TripDestinationEntity objects for the listener, and an error calls the listener's error
 * method instead.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.TripDestinationEntity;

import java.util.ArrayList;

public class WSFindDestination extends WSBase {
    public interface WSFindDestinationRespones {
        public void responseWSFindDestination(ArrayList<TripDestinationEntity> aList);
        public void responseWSFindDestinationError();
    }

    WSFindDestinationRespones listener = null;

    public WSFindDestination(Context context, String keyword, WSFindDestinationRespones listener) {
        super(context, "add_trip", buildSearchQuery(keyword));

        this.listener = listener;
        // Marks the response as a JSON array, which deserializeResponse reads.
        isResponseArray = true;
    }

    private static String buildSearchQuery(String keyword) {
        // A null companion-and-group string becomes empty, so "rome" yields
        // "&search_destination&q=rome". The keyword is inserted as given.
        return (getCompainAndGroup() != null ? getCompainAndGroup() : "")
                + "&search_destination&q="
                + keyword;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<TripDestinationEntity> result = new ArrayList<TripDestinationEntity>();
        int i = 0;
        for (i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                // Entries that are not JSON objects are skipped, as are any whose entity
                // constructor throws.
                if (jsonArrayResponse.optJSONObject(i) != null) {
                    TripDestinationEntity destination = new TripDestinationEntity(jsonArrayResponse.optJSONObject(i));
                    result.add(destination);
                }
            } catch (Exception e) { }
        }
        // The listener gets the list even when it is empty.
        if (listener != null) {
            listener.responseWSFindDestination(result);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.responseWSFindDestinationError();
        }
    }
}
