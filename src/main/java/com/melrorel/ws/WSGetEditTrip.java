/*
 * Loads the editable details of an existing trip from "edit_trip/{id}" and copies them into the
 * TripEditEntity the caller passed in, then returns that same object to the listener. Scalar
 * fields are read with opt getters. The optional "location" object fills the destination, and
 * parseTripPhotoEntity turns the optional "photos" array into TripPhotoEntity objects.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.ImageEntity;
import com.melrorel.entities.TripEditEntity;
import com.melrorel.entities.TripPhotoEntity;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WSGetEditTrip extends WSBase {

	public interface WSGetEditTripResponse {
		void responseWSetEditTrip(TripEditEntity trip);

		void responseWSetEditTripError();
	}

	private WSGetEditTripResponse listener = null;

	private TripEditEntity entity;

	public WSGetEditTrip(Context context, TripEditEntity entity, WSGetEditTripResponse listener) {
		// The id is read from the entity before the request, so the entity must already carry the
		// trip id. Locale.US keeps it in ASCII digits, e.g. "edit_trip/15".
		super(context, String.format(Locale.US, "%s/%d", "edit_trip", entity.getId()), getCompanion());
		this.entity = entity;
		this.listener = listener;
	}

	@Override
	protected void deserializeResponse() {
		if (this.jsonResponse != null) {
			// Missing keys fall back to the opt defaults (0, false or "") and overwrite what the
			// entity held, including its id.
			this.entity.setDefaultPhotoId(this.jsonResponse.optInt("default_photo"));
			this.entity.setId(this.jsonResponse.optInt("id"));
			this.entity.setPrivacySettings(this.jsonResponse.optInt("privacy_settings"));
			this.entity.setDuration(this.jsonResponse.optInt("duration"));
			this.entity.setConfirmedEndDate(this.jsonResponse.optBoolean("confirm_end_date"));
			this.entity.setConfirmedStartDate(this.jsonResponse.optBoolean("confirm_start_date"));
			// The server sends seconds, and multiplying by 1000 gives milliseconds; e.g.
			// 1500000000 becomes 1500000000000.
			this.entity.setEndDate(this.jsonResponse.optLong("end_date") * 1000);
			this.entity.setStartDate(this.jsonResponse.optLong("start_date") * 1000);
			this.entity.setOverview(this.jsonResponse.optString("overview"));
			this.entity.setName(this.jsonResponse.optString("name"));
			if (this.jsonResponse.has("location")){
                try {
                    JSONObject jsonObject = this.jsonResponse.getJSONObject("location");
                    this.entity.setDestinationId(jsonObject.optInt("id"));
                    this.entity.setDestinationName(jsonObject.optString("name"));

                }
                catch (JSONException e){

                }

            }
            if (this.jsonResponse.has("photos")) {
                try {
                    // The list is set only after every photo has parsed, so a JSONException midway
                    // leaves the entity's previous photos unchanged.
                    JSONArray jsonArray = this.jsonResponse.getJSONArray("photos");
                    ArrayList<TripPhotoEntity> photoArray = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        photoArray.add(parseTripPhotoEntity(jsonArray.getJSONObject(i)));
                    }
                    this.entity.setPhotos(photoArray);
                } catch (JSONException e){

                }
            }
		}
		// The listener is called even when jsonResponse is null, and then receives the entity as
		// it was passed in.
		if (this.listener != null) {
			this.listener.responseWSetEditTrip(this.entity);
		}
	}

	private TripPhotoEntity parseTripPhotoEntity(JSONObject jsonObject) {
        TripPhotoEntity photoEntity = new TripPhotoEntity();
        photoEntity.setId(jsonObject.optInt("id"));
        photoEntity.setName(jsonObject.optString("name"));
        // optJSONObject gives null when "url" is missing or not an object, and that value goes to
        // ImageEntity as is.
        photoEntity.setImage(new ImageEntity(jsonObject.optJSONObject("url")));
        return photoEntity;
    }

	@Override
	protected void deserializeError() {
		if (this.listener != null) {
			this.listener.responseWSetEditTripError();
		}
	}

}
