/*
 * Runs a dream search against the "find_dreams" endpoints. The five constructors differ in the
 * path and in the query string: flag 1 with coordinates, or flag 0 with or without coordinates,
 * plus the query text and optional category, region and geocoordinate suffix. Each constructor
 * records an analytics event and marks the response as a JSON array. When the device is offline,
 * loadFromRealm answers from the local Realm store. Otherwise deserializeResponse turns each array
 * element into a DreamEntity, which also fills shared coordinate, location and pin lists. It then
 * queues all four lists for an asynchronous Realm save and hands the dreams to the listener.
 */
package com.melrorel.ws;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.melrorel.config.Config;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WSSearch extends WSBase {
	
	/**
	 * May be null; every callback site checks it before calling.
	 */
	WSSearchRespones listener = null;
	/**
	 * Kept so the offline Realm lookup in loadFromRealm can search for the same text.
	 */
	private String query = "";

	private ArrayList<DreamEntity> res;
	/**
	 * These three lists start empty and are filled by the DreamEntity constructor as a side effect
	 * of parsing. They are then saved together with the dreams.
	 */
	private ArrayList<CoordinateExtraRealmModel> corArr;
	private ArrayList<LocationRealmModel> locArr;
	private ArrayList<PinRealmModel> pinArr;

	public WSSearch(Context c, String query, double lat, double lon, WSSearchRespones listener, String categoryName) {
		// Uri.encode percent-escapes the text, so "a b" is sent as "q=a%20b".
		super(c, "find_dreams/1/" + lat + "/" + lon, "q=" + Uri.encode(query) + "&" + getCompanion());
		
		FragmentHelper.analytic(c,categoryName,"search",query);

		this.listener = listener;
		this.query = query;
		// deserializeResponse reads jsonArrayResponse, which relies on this flag being set.
		isResponseArray = true;
	}
	
	public WSSearch(Context c, String query, int category_id, String geocoordinates, double lat, double lon, int app_region, WSSearchRespones listener, String categoryName) {
		// geocoordinates is appended with no separator, so a non-empty value has to begin with its
		// own "&".
		super(c, "find_dreams/0/" + lat + "/" + lon, getCompanion() + "&q=" + Uri.encode(query) + "&category_id=" + category_id + "&app_region=" + app_region+geocoordinates);
		
		FragmentHelper.analytic(c,categoryName,"search",query);

		this.listener = listener;
		this.query = query;
		isResponseArray = true;
	}
	public WSSearch(Context c, String query, int category_id, String geocoordinates, double lat, double lon, WSSearchRespones listener, String categoryName) {
		super(c, "find_dreams/0/" + lat + "/" + lon, getCompanion() + "&q=" + Uri.encode(query) + "&category_id=" + category_id+geocoordinates);
		
		FragmentHelper.analytic(c,categoryName,"search",query);

		this.listener = listener;
		this.query = query;
		isResponseArray = true;
	}
	public WSSearch(Context c, String query, int category_id, String geocoordinates, int app_region, WSSearchRespones listener, String categoryName) {
		// This variant sends no coordinates in the path, only the trailing "find_dreams/0/".
		super(c, "find_dreams/0/" , getCompanion() + "&q=" + Uri.encode(query) + "&category_id=" + category_id + "&app_region=" + app_region+geocoordinates);

		FragmentHelper.analytic(c,categoryName,"search",query);

		this.listener = listener;
		this.query = query;
		isResponseArray = true;
	}
	
	public WSSearch(Context c, String query, WSSearchRespones listener, String categoryName) {
		super(c, "find_dreams/0", "q=" + Uri.encode(query) + "&" + getCompanion());
		
		FragmentHelper.analytic(c,categoryName,"search",query);

		this.listener = listener;
		this.query = query;
		isResponseArray = true;
	}

	/**
	 * Written inside the main-thread runnable and read after runOnMainThreadAndWait returns. It
	 * stays 0 when the search finds nothing or no listener is set, so loadFromRealm then returns
	 * false.
	 */
	int size = 0;

	/**
	 * Looks up stored dreams only when offline. The lookup runs on the main thread. The
	 * return value reads size once the lookup has finished.
	 */
	@Override
	protected boolean loadFromRealm(){

		if (OfflineUtils.isOffline(getContext())) {
			runOnMainThreadAndWait(() -> {
				ArrayList<DreamEntity> result = RealmManager.searchForDream(query, Config.wsCompanion);
				if (result != null && result.size() > 0) {
					if (listener != null) {
						listener.responseWSSearch(result);
						size = result.size();
					}
				}
			});
		}

		return size > 0;

	}
	
	@Override
	protected void deserializeResponse() {
		JSONObject o;
		// The lists are recreated on each call, so results from an earlier response do not carry
		// over.
		res = new ArrayList<DreamEntity>();
		Log.e("deserialize","searchres");

		corArr = new ArrayList<>();
		locArr = new ArrayList<>();
		pinArr = new ArrayList<>();

		for (int i = 0; i < jsonArrayResponse.length(); i++) {
			try {
				o = jsonArrayResponse.getJSONObject(i);
				// An element that is not an object, or whose parsing throws JSONException, is
				// skipped without notice.
				res.add(new DreamEntity(o, mContext, corArr, locArr, pinArr));
			} catch (JSONException ignored) {
			}
		}
		Realm realm = null;
		try {
			realm = Realm.getDefaultInstance();
			// The transaction runs later on a background thread and reads the fields captured
			// here. The listener below can therefore receive res before the save has finished.
			realm.executeTransactionAsync(transactionRealm -> {
				transactionRealm.insertOrUpdate(res);
				transactionRealm.insertOrUpdate(corArr);
				transactionRealm.insertOrUpdate(locArr);
				transactionRealm.insertOrUpdate(pinArr);
			});
		}catch (Exception exception) {
			Log.e("crashonsave", exception.toString());
		} finally {
			if (realm != null) {
				realm.close();
			}
		}

		// The listener gets the parsed list even when opening Realm or queuing the save threw.
		if (listener != null)
			listener.responseWSSearch(res);
	}

	@Override
	protected void deserializeError() {
		if (listener != null)
			listener.responseWSSearchError();
	}

	public interface WSSearchRespones {
		public void responseWSSearch(ArrayList<DreamEntity> res);
		public void responseWSSearchError();
	}

}
