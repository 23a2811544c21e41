/*
 * Searches lodging by keyword, optionally around a point, through the "find_dreams/0" path, with a
 * hotel flag in the query. Each constructor logs a search analytic event. deserializeResponse
 * turns the JSON array into DreamEntity objects for the listener, and errors produce no callback.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.FragmentHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class WSFindLodging extends WSBase {
	public interface WSFindLodgingResponse {
		public void findLodgingResponse(ArrayList<DreamEntity> aHotelList);
	}

	private WSFindLodgingResponse listener;
    public WSFindLodging(Context context, double latitude, double longitude, String keyword, WSFindLodgingResponse listener, String analyticKey) {
		super(context, "find_dreams/0/" + latitude + "/" + longitude,
                (getCompanion() != null ? getCompanion() + "&" : "") + "q=" + android.net.Uri.encode(keyword) + "&hotel=1");
		FragmentHelper.analytic(context, analyticKey, "search", keyword);
		this.listener = listener;
		
		// Marks the response as a JSON array, which deserializeResponse reads.
		isResponseArray = true;
	}


    public WSFindLodging(Context context, String keyword, WSFindLodgingResponse listener, String analyticKey) {
        super(context, "find_dreams/0",
                (getCompanion() != null ? getCompanion() + "&" : "") + "q=" + android.net.Uri.encode(keyword) + "&hotel=1");
        FragmentHelper.analytic(context, analyticKey, "search", keyword);
        this.listener = listener;

        isResponseArray = true;
    }

	@Override
	protected void deserializeResponse() {
		ArrayList<DreamEntity> result = new ArrayList<>();
		int i = 0;
		for (i = 0; i < jsonArrayResponse.length(); i++) {
			try {
				// Entries that throw JSONException are skipped; the rest keep their array order.
				DreamEntity model = new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext);
				result.add(model);
			} catch (JSONException e) { }
		}
		// The listener gets the list even when it is empty.
		if (listener != null) {
			listener.findLodgingResponse(result);
		}
	}
	
	/**
	 * A failed request calls no listener.
	 */
	@Override
	protected void deserializeError() {

	}
}
