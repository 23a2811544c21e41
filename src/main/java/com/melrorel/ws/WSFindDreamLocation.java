/*
 * Finds dream locations for trip planning through the "add_trip" endpoint, either near a point or
 * by keyword, and returns them as a list of TripDreamLocationEntity objects. deserializeResponse
 * walks the JSON array and hands each object to parseTripDreamLocationEntity, which fills the
 * entity and its nested locations; an error calls the listener's error method.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.DreamLocationEntity;
import com.melrorel.entities.TripDreamLocationEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSFindDreamLocation extends WSBase {
	public interface WSFindDreamLocationRespones {
		public void responseWSFindDreamLocation(ArrayList<TripDreamLocationEntity> aList);
        public void responseWSFindDreamLocationError();
	}

	WSFindDreamLocationRespones listener = null;

	public WSFindDreamLocation(Context context, double latitude, double longitude, WSFindDreamLocationRespones listener) {

		// Doubles are joined with Double.toString, so latitude 48.85 and longitude 2.35 give
		// "nearby_dreams&point=48.85,2.35" whatever the locale.
		super(context, "add_trip", getCompainAndGroup("nearby_dreams&point=" + latitude+","+longitude));
		this.listener = listener;
		isResponseArray = true;
	}

    public WSFindDreamLocation(Context context, String keyword, WSFindDreamLocationRespones listener) {

        super(context, "add_trip", getCompainAndGroup("search_dream&q=" + keyword));
        this.listener = listener;
        isResponseArray = true;
    }

	@Override
	protected void deserializeResponse() {
		ArrayList<TripDreamLocationEntity> result = new ArrayList<>();
		int i = 0;
		for (i = 0; i < jsonArrayResponse.length(); i++) {
			try {
                // getJSONObject throws for a non-object entry, and the catch skips that entry and
                // keeps going.
                TripDreamLocationEntity entity = parseTripDreamLocationEntity(jsonArrayResponse.getJSONObject(i));
                result.add(entity);
			} catch (Exception e) { }
		}
		// The listener gets the list even when every entry was skipped.
		if (listener != null) {
			listener.responseWSFindDreamLocation(result);
		}
	}

    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.responseWSFindDreamLocationError();
        }
    }

    /**
     * Missing "id" or "name" keys give 0 and an empty string, so every object yields an entity.
     * Each nested block is optional and fails on its own.
     */
    private TripDreamLocationEntity parseTripDreamLocationEntity(JSONObject obj) {
        TripDreamLocationEntity entity = new TripDreamLocationEntity();

        entity.setId(obj.optInt("id"));
        entity.setName(obj.optString("name"));

        if(obj.has("partial_name")) {
            try {
                // If "partial_name" is not an object, the catch leaves the short name, main
                // location name and action verb unset.
                JSONObject objPartial = obj.getJSONObject("partial_name");
                entity.setShortName(objPartial.optString("short_name"));
                entity.setMainLocName(objPartial.optString("main_loc_name"));
                entity.setActionVerb(objPartial.optString("action_verb"));
            } catch (JSONException e) {

            }
        }

        if ( obj.has("dream_locations")) {
            try {
                // If "dream_locations" is not an array, setDreamLocations is never called.
                JSONArray objDreamLocations = obj.getJSONArray("dream_locations");
                ArrayList<DreamLocationEntity> dreamLocations = new ArrayList<>();
                for (int ind = 0; ind < objDreamLocations.length(); ind++) {
                    // Non-object entries are left out, so the list can be shorter than the JSON
                    // array.
                    if (objDreamLocations.optJSONObject(ind) != null) {
                        dreamLocations.add(new DreamLocationEntity(objDreamLocations.optJSONObject(ind)));
                    }
                }
                entity.setDreamLocations(dreamLocations);
            } catch (JSONException e) {

            }
        }
        return entity;
    }
}
