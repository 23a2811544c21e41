/*
 * Fetches one page of hotels from "hotels/{offset}/{count}", parses each JSON object into a
 * HotelEntity, sorts the list and passes it to the listener.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.HotelEntity;

import java.util.ArrayList;
import java.util.Collections;

public class WSHotels extends WSBase {

	public interface WSHotelsRespones {
		void responseWSHotels(ArrayList<HotelEntity> array);

		void responseWSHotelsError();
	}

	WSHotelsRespones listener = null;

	public WSHotels(Context context, int offset, int count, WSHotelsRespones listener) {
		super(context, "hotels/" + offset + "/" + count, getCompainAndGroup());

		this.listener = listener;
		this.isResponseArray = true;
	}

	@Override
	protected void deserializeResponse() {
		ArrayList<HotelEntity> list = new ArrayList<HotelEntity>();
		for (int i = 0; i < this.jsonArrayResponse.length(); i++) {
			try {
				// Non-object elements, and those whose constructor throws, are skipped.
				if(this.jsonArrayResponse.optJSONObject(i) != null) {
					list.add(new HotelEntity(this.jsonArrayResponse.optJSONObject(i)));
				}
			} catch (Exception e) {

			}
		}

		// highest rating first, then by id descending
		Collections.sort(list, (o1, o2) -> {
			// E.g. the (rating, id) pairs (4,7), (5,2) and (5,9) sort to (5,9), (5,2), (4,7).
			if (o1.getRating() != o2.getRating()) {
				return (o1.getRating() < o2.getRating() ? 1 : -1);
			}
			return (o1.getId() >= o2.getId() ? -1 : 1);

		});

		if (listener != null) {
			listener.responseWSHotels(list);
		}
	}

	@Override
	protected void deserializeError() {
		if (listener != null) {
			listener.responseWSHotelsError();
		}
	}

}
