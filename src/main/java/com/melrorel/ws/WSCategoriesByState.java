/*
 * Requests categories for a set of state ids. The ids are comma-joined into the
 * "categories_by_state/" path, each array element becomes a CategoryRealmModel, and the list goes
 * to the shared WSCategoriesFull listener, including an empty list when nothing parsed.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.realm.CategoryRealmModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public class WSCategoriesByState  extends WSBase {

	public WSCategoriesByState(Context context, ArrayList<Integer> states, WSCategoriesFull.WSCategoriesListRespones listener) {
		super(context, "categories_by_state/"+ parseIdList(states), getCompainAndGroup());
		this.listener = listener;
		this.isResponseArray = true;
	}

	/**
	 * For [4, 9, 15] this yields "4,9,15". The final deleteCharAt runs only when at least one id
	 * was appended, so an empty or null list returns "" instead of failing.
	 */
	private static String parseIdList(ArrayList<Integer> states) {
		StringBuilder result = new StringBuilder();
		if (states != null && states.size() > 0){
			Iterator<Integer> it = states.iterator();
			while (it.hasNext()){
				Integer currentInt = it.next();
				result.append(currentInt.intValue());
				result.append(",");
			}
			result = result.deleteCharAt(result.length()-1);
		}
		return result.toString();
	}

	private WSCategoriesFull.WSCategoriesListRespones listener;
	
	@Override
	protected void deserializeResponse() {
		ArrayList<CategoryRealmModel> res= new ArrayList<CategoryRealmModel>();
		// Guarding against a null array means the listener is still called, with an empty list,
		// instead of this method throwing.
		if (jsonArrayResponse != null) {
			for (int i=0; i<jsonArrayResponse.length(); i++) {
				try {
					CategoryRealmModel ce = new CategoryRealmModel(jsonArrayResponse.getJSONObject(i));
					res.add(ce);
				} catch (JSONException e) {}
			}
		}
		if (listener != null) {
			listener.responseWSCategoriesList(res);
		}
	}

	/**
	 * Reports errors through the same list listener's error method, and only when a listener was
	 * given.
	 */
	@Override
	protected void deserializeError() {
		if (listener != null) {
			listener.responseWSCategoriesListError();
		}
	}

}
