/*
 * Fetches the FAQ items of one category from the "faq_list" endpoint and hands them to a listener
 * as FaqItemRealmModel objects parsed from a JSON array. loadFromRealm can first serve cached
 * items for the category by posting them to the main thread. deserializeResponse then delivers the
 * fresh items, and deserializeError reports a failure, both through the same listener.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.entities.realm.FaqItemRealmModel;
import com.melrorel.entities.realm.FaqRealmModel;
import com.melrorel.utils.RealmManager;

import java.util.ArrayList;
import java.util.Locale;

public class WSFaqList extends WSBase {

	public interface WSFaqListResponse {
		public void responseWSFaqList(ArrayList<FaqItemRealmModel> aList);
        public void responseWSFaqListError();
	}

    private FaqRealmModel category;
	WSFaqListResponse listener = null;

	public WSFaqList(Context context, FaqRealmModel category, WSFaqListResponse listener) {
		// Locale.US keeps the id in ASCII digits: id 12 gives "faq_list/12", and a null category
		// gives "faq_list/0".
		super(context, String.format(Locale.US, "faq_list/%d", category != null ? category.getId() : 0), getCompainAndGroup());
        this.category = category;
		this.listener = listener;
		// Marks the expected response as a JSON array, which deserializeResponse reads through
		// jsonArrayResponse.
		isResponseArray = true;
	}

    @Override
    protected boolean loadFromRealm() {
        // Without a category there is no cache to look up, so nothing is posted and false is
        // returned.
        if (category == null) return false;
        // cached items are delivered on the main thread
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The items are read when the runnable runs, not when it is posted; a null or
                // empty result sends nothing to the listener.
                ArrayList<FaqItemRealmModel> result = RealmManager.getFaqItemsByCategory(category);
                if (result != null && result.size() > 0 && listener != null) {
                    listener.responseWSFaqList(result);
                }
            }
        });
        // The count is taken at once on the calling thread, so the return value does not wait for
        // the posted delivery.
        return RealmManager.countFaqItemsForCategory(category) > 0;
    }

	protected void deserializeResponse() {
        ArrayList<FaqItemRealmModel> result = new ArrayList<>();
        int i = 0;
        for (i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                // The loop index becomes the item's position, so a failing entry is skipped but
                // still uses up its index, and later items keep their array positions.
                FaqItemRealmModel model = new FaqItemRealmModel(i, jsonArrayResponse.getJSONObject(i), this.category != null ? this.category.getId() : 0);
                result.add(model);
            } catch (Exception e) { }
        }
        // The listener gets the list even when it is empty, for example when every entry failed to
        // parse.
        if (listener != null) {
            listener.responseWSFaqList(result);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.responseWSFaqListError();
        }
    }
}
