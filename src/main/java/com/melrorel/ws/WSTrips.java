/*
 * Loads the trips endpoint as a JSON array and turns each object into a TripEntity, which it
 * passes to the listener as one list. A failed request reaches responseWSTripsError instead.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.TripEntity;

import java.util.ArrayList;

public class WSTrips extends WSBase
{
    public interface WSTripsResponse
    {
        public void responseWSTrips(ArrayList<TripEntity> trips);

        public void responseWSTripsError();
    }

    WSTripsResponse listener = null;

    public WSTrips(Context context, WSTripsResponse l)
    {
        super(context, "trips", getCompainAndGroup());

        listener = l;
        isResponseArray = true;
    }

    @Override
    protected void deserializeResponse()
    {
        ArrayList<TripEntity> trips = new ArrayList<TripEntity>();
        // Each element has its own try block, so an entry that is not an object, or whose
        // constructor throws, is dropped without losing the others; a 3-element array with one bad
        // entry yields 2 trips.
        for (int i = 0; i < jsonArrayResponse.length(); i++)
        {
            try
            {
                if (jsonArrayResponse.optJSONObject(i) != null)
                    trips.add(new TripEntity(jsonArrayResponse.optJSONObject(i)));
            } catch (Exception e) {
            }
        }
        if (listener != null)
            listener.responseWSTrips(trips);
    }

    @Override
    protected void deserializeError()
    {
        if (listener != null)
            listener.responseWSTripsError();
    }

}
