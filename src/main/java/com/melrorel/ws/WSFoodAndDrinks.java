/*
 * Fetches one page of food-and-drink places from "places/food/{offset}/{count}", stores the parsed
 * entities and their coordinate, location and pin records in Realm, and hands the list to the
 * listener. For the first page, loadFromRealm can first deliver items already stored for
 * Config.wsCompanion. Later pages always go to the network. Both the cached path and
 * deserializeResponse report through responseWSFoodAndDrinks with the requested offset, so the
 * listener can tell which page arrived.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.config.Config;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;

public class WSFoodAndDrinks extends WSBase {

	WSFoodAndDrinksRespones listener = null;
	int offset = 0;
	int count = 0;
	/**
	 * Number of cached items delivered by loadFromRealm. It stays 0 unless the listener was set
	 * and the cache was non-empty.
	 */
	int size =0;
    private ArrayList<DreamEntity> res;
    private ArrayList<CoordinateExtraRealmModel> corArr;
    private ArrayList<LocationRealmModel> locArr;
    private ArrayList<PinRealmModel> pinArr;
	public WSFoodAndDrinks(Context context, int offset, int count, WSFoodAndDrinksRespones listener) {
		super(context, "places/food/" + offset + "/" + count, getCompanion());

		this.listener = listener;
		this.offset = offset;
		this.count = count;
		this.isResponseArray = true;
	}

	@Override
	protected boolean loadFromRealm() {
		// Only offset 0 is answered from the cache; any later page returns false straight away.
		if (offset > 0) {
			return false;
		}
        runOnMainThreadAndWait(new Runnable() {
            @Override
            public void run() {
                final ArrayList<DreamEntity> list = RealmManager.getFoodItems(Config.wsCompanion);
                if (list != null && list.size() > 0) {
                    if (listener != null) {
                        listener.responseWSFoodAndDrinks(list, offset);
                        size = list.size();
                    }
                }

            }
        });

		// Read after the runnable, so the result is true only when that runnable delivered at
		// least one item.
		return size > 0;
	}

	public interface WSFoodAndDrinksRespones {
		void responseWSFoodAndDrinks(ArrayList<DreamEntity> list, int offset);

		void responseWSFoodAndDrinksError();
	}

	@Override
	protected void deserializeResponse() {
        res = new ArrayList<>();
        corArr = new ArrayList<CoordinateExtraRealmModel>();
        locArr = new ArrayList<LocationRealmModel>();
        pinArr = new ArrayList<PinRealmModel>();
		for (int i = 0; i < this.jsonArrayResponse.length(); i++) {
			try {
				// DreamEntity receives the three side lists, which hold the records persisted
				// below. An element that throws JSONException is dropped and the loop continues.
				res.add(new DreamEntity(this.jsonArrayResponse.getJSONObject(i), mContext, corArr, locArr, pinArr));
			} catch (JSONException e) {
			}
		}

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // All four lists are written in one transaction, so a failure saves none of them. The
            // failure is logged and the listener still receives res.
            realm.executeTransaction(r -> {
                r.insertOrUpdate(res);

                r.insertOrUpdate(corArr);

                r.insertOrUpdate(locArr);

                r.insertOrUpdate(pinArr);
            });
        } catch (Exception e) {
            Log.e("crashonsave", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

		if (listener != null) {
			listener.responseWSFoodAndDrinks(res, offset);
		}
	}

	@Override
	protected void deserializeError() {
		if (listener != null) {
			listener.responseWSFoodAndDrinksError();
		}
	}
}
