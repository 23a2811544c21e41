/*
 * Requests categories for a set of country ids. The ids form a comma-separated path segment, the
 * array response is mapped to CategoryRealmModel objects, and the result goes to the
 * WSCategoriesFull list listener.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.realm.CategoryRealmModel;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;

public class WSCategoriesByCountry extends WSBase {
	
	public WSCategoriesByCountry(Context c, ArrayList<Integer> countries, WSCategoriesFull.WSCategoriesListRespones listener) {
		super(c, "categories_by_country/"+parseIdList(countries), getCompainAndGroup());
		this.listener = listener;
		this.isResponseArray = true;
	}	
	
	/**
	 * Joins ids with commas and then deletes the last comma, which exists only when the list was
	 * non-empty. For example, [12] gives "12", and null or empty gives "".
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
	
	// Receives the parsed categories.
	WSCategoriesFull.WSCategoriesListRespones listener = null;
	
	protected void deserializeResponse() {
			ArrayList<CategoryRealmModel> res= new ArrayList<>();			
			// Each element that is not a JSON object is skipped silently. The listener still
			// receives the remaining categories, possibly an empty list.
			for (int i=0; i<jsonArrayResponse.length(); i++) {				
				try {
					CategoryRealmModel real= new CategoryRealmModel(jsonArrayResponse.getJSONObject(i));
					res.add(real);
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
