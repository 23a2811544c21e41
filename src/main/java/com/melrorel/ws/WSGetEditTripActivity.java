/*
 * Loads one trip activity for editing from "edit_trip_activity/{id}" and builds a new
 * TripActivityEditEntity from the JSON object reply, including its day list and its locations.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.DreamLocationEntity;
import com.melrorel.entities.TripActivityEditEntity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

public class WSGetEditTripActivity extends WSBase {

	public interface WSGetEditTripActivityResponse {
		void responseWSetEditTripActivity(TripActivityEditEntity activity);

		void responseWSetEditTripActivityError();
	}

	private WSGetEditTripActivityResponse listener = null;

	public WSGetEditTripActivity(Context context, int id, WSGetEditTripActivityResponse listener) {
		super(context, String.format(Locale.US, "%s/%d", "edit_trip_activity", id), getCompanion());

		this.listener = listener;
	}

	@Override
	protected void deserializeResponse() {
		TripActivityEditEntity entity = new TripActivityEditEntity();
		entity.setDreamId(this.jsonResponse.optInt("dream_id"));
		entity.setActivityId(this.jsonResponse.optInt("id"));
		entity.setName(this.jsonResponse.optString("name"));
		String res = this.jsonResponse.optString("days");
		// "days" is a comma-separated string. E.g. "1,3, 4" gives [0, 2, 3] after trimming and the
		// shift below, and a missing key gives "" and so an empty list.
		String[] daysString = res.split("\\,");
		entity.setDays(new ArrayList<Integer>());
		// days come 1-based from the server, stored 0-based
		for (String aDaysString : daysString) {
			// Empty parts, such as those from "" or a trailing comma, are skipped. A non-numeric
			// part makes parseInt throw, and this method does not catch it.
			if (aDaysString.trim().isEmpty()) {
				continue;
			}
			entity.getDays().add(Integer.parseInt(aDaysString.trim()) - 1);
		}
        if (this.jsonResponse.has("locations")) {
            try {
                JSONArray jsonArray = this.jsonResponse.getJSONArray("locations");
                ArrayList<DreamLocationEntity> locations = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Non-object elements are dropped. A JSONException reading "locations" leaves
                    // the locations unset.
                    if(jsonArray.optJSONObject(i) != null) {
                        locations.add(new DreamLocationEntity(jsonArray.optJSONObject(i)));
                    }
                }
                entity.setLocations(locations);
            } catch (JSONException e) {

            }
        }
		if (this.listener != null) {
			this.listener.responseWSetEditTripActivity(entity);
		}
	}

	@Override
	protected void deserializeError() {
		if (this.listener != null) {
			this.listener.responseWSetEditTripActivityError();
		}
	}

}
