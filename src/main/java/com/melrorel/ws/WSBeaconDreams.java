/*
 * Loads beacons and dreams for the configured companion in one object response. Each entry of the
 * "beacons" and "dreams" arrays is turned into an entity, and both lists are delivered together
 * through WSBeaconDreamsResponse.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.BeaconInfoEntity;
import com.melrorel.entities.DreamEntity;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSBeaconDreams extends WSBase {
	
	public WSBeaconDreams(Context c, WSBeaconDreamsResponse listener) {
		super(c, "beacon_dreams", getCompanion());
		this.listener = listener;
	}
	
	WSBeaconDreamsResponse listener = null;

	
	protected void deserializeResponse() {
		// optJSONArray returns null for a missing or non-array field, so that list simply stays
		// empty and is still delivered.
		JSONArray beaconsJSONArray     = jsonResponse.optJSONArray("beacons");
		JSONArray dreamsJSONArray      = jsonResponse.optJSONArray("dreams");
			ArrayList<BeaconInfoEntity> beaconInfoList  = new ArrayList<BeaconInfoEntity>();
			ArrayList<DreamEntity>      dreamEntityList = new ArrayList<DreamEntity>();
			
			if (beaconsJSONArray != null) {
				for (int i=0; i<beaconsJSONArray.length(); i++){					
					// Array entries that are not JSON objects are skipped, so list sizes can be
					// smaller than the arrays.
					if (beaconsJSONArray.optJSONObject(i) != null){
						beaconInfoList.add(new BeaconInfoEntity(beaconsJSONArray.optJSONObject(i)));						
					}
				}				
			}
	
			if (dreamsJSONArray != null) {
				for (int i=0; i<dreamsJSONArray.length(); i++){					
					if (dreamsJSONArray.optJSONObject(i) != null){
						dreamEntityList.add(new DreamEntity(dreamsJSONArray.optJSONObject(i), getContext() ));						
					}
				}				
			}

		if (listener != null) {
			listener.beaconResponse(beaconInfoList, dreamEntityList);
		}
	}

	protected void deserializeError() {
		if (listener != null) {
			listener.beaconResponseError();
		}
	}
	
	public interface WSBeaconDreamsResponse {
		void beaconResponse(ArrayList<BeaconInfoEntity> b, ArrayList<DreamEntity> d);
		void beaconResponseError();
	}
}
