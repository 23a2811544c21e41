/*
 * Looks up beacon data in one of two modes. The Beacon constructor queries one beacon by major,
 * minor and UUID and expects an object answered through WSBeaconResponse. The companion
 * constructor asks for an array of the companion's beacons, answered through WSBeaconListResponse.
 * deserializeResponse picks the mode by whether companion is null.
 */
package com.melrorel.ws;

import android.content.Context;

import com.estimote.coresdk.recognition.packets.Beacon;
import com.melrorel.entities.BeaconInfoEntity;
import com.melrorel.entities.BeaconSmallEntity;

import java.util.ArrayList;

import org.json.JSONObject;

public class WSBeacon extends WSBase {
	
	public WSBeacon(Context c, Beacon b, WSBeaconResponse listener) {
		// Major 1 and minor 2 give "major=1&minor=2&uuid=<UPPERCASED UUID>" with companion
		// appended by getCompanionForBeacon. The UUID is uppercased, so it is sent the same way
		// whatever case the SDK returns.
		super(c, "beacons", getCompanionForBeacon("major="+b.getMajor()+"&minor="+b.getMinor()+"&uuid="+b.getProximityUUID().toString().toUpperCase()));
		this.b = b;
		this.listener = listener;
	}
	
	public WSBeacon(Context c, String companion, WSBeaconListResponse listener){ // companion specified
		super(c, "beacons", "companion="+ companion);
		this.companion = companion;
		this.listListener = listener;
		this.isResponseArray = true;
	}
	
	private Beacon b;
	WSBeaconResponse listener = null;
	WSBeaconListResponse listListener = null;
	String companion = null;
	
	protected void deserializeResponse() {

		// Single-beacon mode: the whole jsonResponse object becomes one BeaconInfoEntity.
		if (companion == null && listener != null){
			listener.beaconResponse(b, new BeaconInfoEntity(jsonResponse));
			return;
		}
		else if(companion != null && listListener != null){ // companion specified - list response
			// An empty or missing array means listListener is never called, so callers get no
			// empty-list callback.
			if(jsonArrayResponse!= null && jsonArrayResponse.length()>0){
				ArrayList<BeaconSmallEntity> result = new ArrayList<>();
				for (int i=0; i<jsonArrayResponse.length(); i++) {
					try {
						JSONObject jo = jsonArrayResponse.optJSONObject(i);
						// Non-object entries are skipped, and missing id, minor or major fields
						// default to 0 through optInt.
						if (jo != null){
							BeaconSmallEntity bi = new BeaconSmallEntity();
							bi.setId( jo.optInt("id") );
							bi.setMinor( jo.optInt("minor"));
							bi.setMajor( jo.optInt("major"));
							bi.setCompanion( companion );
							result.add(bi);

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				listListener.beaconListResponse(companion, result);
			}
		}
	}

	/**
	 * Only the single-beacon listener hears about errors, because the list listener has no error
	 * method.
	 */
	protected void deserializeError() {
		if (listener != null){
			listener.beaconResponseError(b);
		}
	}
	
	public interface WSBeaconResponse {
		void beaconResponse(Beacon b, BeaconInfoEntity bi);
		void beaconResponseError(Beacon b);
	}

	public interface WSBeaconListResponse {
		void beaconListResponse(String companion, ArrayList<BeaconSmallEntity> list);
	}
}
