/*
 * Requests the categories for a set of continent ids as a JSON array. The ids are joined into the
 * URL path, each array entry is turned into a CategoryRealmModel, and the list is handed to the
 * shared WSCategoriesFull listener.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.realm.CategoryRealmModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public class WSCategoriesByContinent extends WSBase {
	
	public WSCategoriesByContinent(Context c, ArrayList<Integer> continents, WSCategoriesFull.WSCategoriesListRespones listener) {
		super(c, "categories_by_continent/"+parseIdList(continents), getCompainAndGroup());
		this.listener = listener;
		this.isResponseArray = true;
	}	
	
	/**
	 * For [3, 7] the builder holds "3,7," and the trailing comma is removed, giving "3,7". A null
	 * or empty list gives "", so the path ends in "categories_by_continent/".
	 */
	private static String parseIdList(ArrayList<Integer> continents) {
		StringBuilder result = new StringBuilder();
		if (continents != null && continents.size() > 0){
			Iterator<Integer> it = continents.iterator();
			while (it.hasNext()){
				Integer currentInt = it.next();
				result.append(currentInt.intValue());
				result.append(",");
			}
			result = result.deleteCharAt(result.length()-1);
		}
		return result.toString();
	}

	WSCategoriesFull.WSCategoriesListRespones listener = null;
	
	protected void deserializeResponse() {
			ArrayList<CategoryRealmModel> res= new ArrayList<>();
			// jsonArrayResponse is set by update() before this runs. Entries that are not objects
			// throw JSONException and are dropped, and the rest keep their order.
			for (int i=0; i<jsonArrayResponse.length(); i++) {				
				try {
					CategoryRealmModel ce = new CategoryRealmModel(jsonArrayResponse.getJSONObject(i));					
					res.add(ce); 
				} catch (JSONException e) {}						
			}			
			if (listener != null) {
				listener.responseWSCategoriesList(res);
			}
		}
	
	protected void deserializeError() {
		if (listener != null) {
			listener.responseWSCategoriesListError();
		}
	}
}
