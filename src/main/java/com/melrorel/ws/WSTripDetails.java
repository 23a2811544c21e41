/*
 * Fetches one trip from trip_details/<id> and turns the reply into a TripDetailsEntity that
 * includes its itinerary. deserializeResponse passes the parsed object to the listener. Any
 * exception during parsing is swallowed, and the listener then receives null. deserializeError
 * only signals failure and carries no data.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.TripDetailsEntity;
import com.melrorel.entities.TripItineraryItemEntity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSTripDetails extends WSBase
{
    public interface WSTripDetailsResponse
    {
        public void responseWSTripDetails(TripDetailsEntity trip);
        public void responseWSTripDetailsError();
    }
    
    WSTripDetailsResponse listener = null;
    
    public WSTripDetails(Context context, int tripID, WSTripDetailsResponse l)
    {
        // Locale.ENGLISH keeps the id in ASCII digits whatever the device locale, so id 57 gives
        // "trip_details/57".
        super(context, String.format(Locale.ENGLISH, "%s/%d", "trip_details", tripID), getCompainAndGroup());
        
        listener = l;
    }

    @Override
    protected void deserializeResponse()
    {
        TripDetailsEntity trip = null;
        // If parsing throws, for example because jsonResponse is null, trip stays null and the
        // listener is still called, with null.
        try {
            trip = parseTripDetails(jsonResponse);
        } catch (Exception e) {}
        
        if (listener != null)
            listener.responseWSTripDetails(trip);
    }

    @Override
    protected void deserializeError()
    {
        if (listener != null)
            listener.responseWSTripDetailsError();
    }
    
    private TripDetailsEntity parseTripDetails(JSONObject response)
    {
        // Starting from an empty entity means a reply that has only trip_itinerary still yields an
        // object. When trip_details is an object, this instance is replaced first, and the
        // itinerary is then set on the replacement.
        TripDetailsEntity trip = new TripDetailsEntity();
        
        if (response.has("trip_details")) {
            JSONObject tripDetails = response.optJSONObject("trip_details");
            if (tripDetails != null) {
                trip = new TripDetailsEntity(tripDetails);
                // optInt and optBoolean give 0 and false when a key is absent.
                trip.setPrivacySettings(tripDetails.optInt("privacy_settings"));
                
                trip.setUserIsTripOwner(tripDetails.optBoolean("user_is_trip_owner"));
                trip.setUserIsTripTraveler(tripDetails.optBoolean("user_is_trip_traveler"));

                if (tripDetails.has("destination")) {
                    try {
                        JSONObject jsonDestination = tripDetails.getJSONObject("destination");
                        // optDouble returns NaN for a missing lat or lon, and that NaN is stored.
                        // A destination that is not an object throws, and the coordinates are left
                        // unset.
                        double lat = jsonDestination.optDouble("lat");
                        double lon = jsonDestination.optDouble("lon");
                        trip.setDestinationLat(lat);
                        trip.setDestinationLon(lon);
                    } catch (JSONException e) {}
                }
            }
        }
        
        if (response.has("trip_itinerary")) {
            ArrayList<TripItineraryItemEntity> itineraryItems = new ArrayList<>();
            JSONArray jsonItineraryItems = response.optJSONArray("trip_itinerary");
            if (jsonItineraryItems != null) {
                for (int i = 0; i < jsonItineraryItems.length(); i ++) {
                    // Entries that are not objects are skipped, so the list can be shorter than
                    // the JSON array.
                    if (jsonItineraryItems.optJSONObject(i) != null) {
                        itineraryItems.add(new TripItineraryItemEntity(jsonItineraryItems.optJSONObject(i)));
                    }
                }                
            }
            trip.setTripItinerary(itineraryItems);
        } 
        
        return trip;
    }
}
