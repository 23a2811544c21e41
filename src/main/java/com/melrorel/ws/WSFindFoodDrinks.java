/*
 * Searches food and drink places by keyword, optionally around a point, through the
 * "find_dreams/0" path. Each constructor logs a search analytic event before the request is sent.
 * deserializeResponse turns the JSON array into DreamEntity objects, stores them in the shared
 * ItemsOrderRealmModel instance, and then passes them to the listener.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.fragment.FragmentHelper;

import java.util.ArrayList;

import org.json.JSONException;

public class WSFindFoodDrinks extends WSBase {
	public interface WSFindFoodDrinksResponse {
		public void findFoodDrinksResponse(ArrayList<DreamEntity> aFoodList);
	}

	private WSFindFoodDrinksResponse listener ;
	public WSFindFoodDrinks(Context context, double latitude, double longitude, String keyword, WSFindFoodDrinksResponse listener, String analyticKey) {
		// Coordinates become extra path segments, for example "find_dreams/0/48.85/2.35".
		super(context, "find_dreams/0/" + latitude + "/" + longitude, buildFoodQuery(keyword));
		FragmentHelper.analytic(context, analyticKey, "search", keyword);
		this.listener = listener;
		
		// Marks the response as a JSON array, which deserializeResponse reads.
		isResponseArray = true;
	}

    /**
     * Without coordinates the path is just "find_dreams/0", and only the keyword filters the
     * results.
     */
    public WSFindFoodDrinks(Context context, String keyword, WSFindFoodDrinksResponse listener, String analyticKey) {
        super(context, "find_dreams/0", buildFoodQuery(keyword));
        FragmentHelper.analytic(context, analyticKey, "search", keyword);
        this.listener = listener;

        isResponseArray = true;
    }

    /**
     * With no companion, "pizza" gives "q=pizza&food=1". Otherwise the companion string and "&"
     * come first. The keyword is encoded.
     */
    private static String buildFoodQuery(String keyword) {
        return (getCompanion() != null ? getCompanion() + "&" : "")
                + "q="
                + android.net.Uri.encode(keyword)
                + "&food=1";
    }

	@Override
	protected void deserializeResponse() {
		ArrayList<DreamEntity> result = new ArrayList<DreamEntity>();
		int i = 0;
		for (i = 0; i < jsonArrayResponse.length(); i++) {
			try {
				// Only JSONException is caught, so that entry is skipped; other exceptions from
				// DreamEntity leave the loop.
				DreamEntity model = new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext);
				result.add(model);
			} catch (JSONException e) { }
		}
		// The shared food list is replaced before the callback, even with an empty result.
		ItemsOrderRealmModel.getInstance().setFoodList(result);
		if (listener != null) {
			listener.findFoodDrinksResponse(result);
		}	
	}
	
	/**
	 * A failed request calls no listener, so callers get no answer on error.
	 */
	@Override
	protected void deserializeError() {

	}
}
