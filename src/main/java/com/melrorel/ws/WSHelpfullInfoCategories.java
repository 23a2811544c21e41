/*
 * Fetches the list of helpful-info categories from "helpful_info_categories" with the
 * companion-and-group query and passes them to the interface as HelpFullInfoCategoryEntity
 * objects.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.HelpFullInfoCategoryEntity;

import java.util.ArrayList;

public class WSHelpfullInfoCategories extends WSBase {

	public interface WSHelpInfoCatInterface {
		void helpfullInfoResponse(ArrayList<HelpFullInfoCategoryEntity> arrayList);
	}

	private WSHelpInfoCatInterface infoCatInterface;

	public WSHelpfullInfoCategories(Context context, WSHelpInfoCatInterface helpInfoCatInterface) {
		super(context, "helpful_info_categories", getCompainAndGroup());
		infoCatInterface = helpInfoCatInterface;
		// Set because deserializeResponse reads jsonArrayResponse rather than jsonResponse.
		isResponseArray = true;
	}

    public WSHelpfullInfoCategories(Context context,int cat, WSHelpInfoCatInterface helpInfoCatInterface) {
        super(context, "helpful_info_categories", getCompainAndGroup());
        infoCatInterface = helpInfoCatInterface;
        isResponseArray = true;
    }


    @Override
	protected void deserializeResponse() {
		ArrayList<HelpFullInfoCategoryEntity> array = new ArrayList<>();
		for (int i = 0; i < jsonArrayResponse.length(); i++) {
			try {
				// Elements that are not objects, or whose constructor throws, are skipped, so the
				// list holds only the entries that parsed.
				array.add(new HelpFullInfoCategoryEntity(jsonArrayResponse.getJSONObject(i)));
			} catch (Exception ignored) { }
		}
		if (infoCatInterface != null) {
			infoCatInterface.helpfullInfoResponse(array);
		}
	}

	@Override
	protected void deserializeError() {

	}

}
