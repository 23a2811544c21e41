/*
 * Loads the service list from the "services" endpoint into ServiceEntity objects for the listener.
 * Elements that are not objects, or whose construction throws, are dropped. An error response
 * produces no callback.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.ServiceEntity;

import java.util.ArrayList;

public class WSServices extends WSBase {
	private wsServices listener;

	public WSServices(Context c, String group, wsServices listener) {
		super(c, "services", getCompainAndGroup());
		this.listener = listener;
		isResponseArray = true;
	}

	@Override
	protected void deserializeResponse() {
		ArrayList<ServiceEntity> res = new ArrayList<ServiceEntity>();
		// Any exception from one element is swallowed, so a bad entry drops out without stopping
		// the loop.
		for (int i = 0; i < jsonArrayResponse.length(); i++) {
			try {
				if (jsonArrayResponse.optJSONObject(i) != null) {
					res.add(new ServiceEntity(jsonArrayResponse.optJSONObject(i)));
				}
			} catch (Exception e) {
			}
		}

		if (listener != null) {
			listener.wsServicesResponse(res);
		}
	}

	@Override
	protected void deserializeError() {

	}

	public interface wsServices {
		public void wsServicesResponse(ArrayList<ServiceEntity> res);
	}
}
