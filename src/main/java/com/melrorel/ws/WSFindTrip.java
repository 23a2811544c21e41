/*
 * Searches trips through the "find_trips" endpoint and hands the JSON array reply to the listener
 * as a list of TripEntity objects. A failed request produces no callback.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.TripEntity;

import java.util.ArrayList;

public class WSFindTrip  extends WSBase {
    public interface WSFindTripResponse {
        public void findTripResponse(ArrayList<TripEntity> aList);
    }

    WSFindTripResponse listener;

    public WSFindTrip(Context context, String urlQuery, WSFindTripResponse listener) {
        // urlQuery is appended after "q=" exactly as given.
        super(context, "find_trips", "q=" + urlQuery);

        isResponseArray = true;
        this.listener = listener;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<TripEntity> result = new ArrayList<TripEntity>();
        int i = 0;
        for (i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                // Non-object entries and entries whose constructor throws are skipped.
                if (jsonArrayResponse.optJSONObject(i) != null) {
                    TripEntity model = new TripEntity(jsonArrayResponse.optJSONObject(i));
                    result.add(model);
                }
            } catch (Exception e) { }
        }
        // The listener gets the list even when it is empty.
        if (listener != null) {
            listener.findTripResponse(result);
        }
    }

    @Override
    protected void deserializeError() {

    }
}
