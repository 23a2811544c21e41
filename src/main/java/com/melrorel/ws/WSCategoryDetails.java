/*
 * Loads the app regions of one category from category_details/<id> and passes them to a listener.
 * The category record is read from Realm once, in the constructor, and both paths reuse it.
 * Offline, its region ids are resolved from Realm. Online, the parsed regions are attached to it
 * on the main thread. Errors reach the listener as a null list.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.entities.realm.AppRegionRealmModel;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class WSCategoryDetails extends WSBase{
    public interface WSCategoryDetailsResp
    {
        void responseWSCategoryDetails(ArrayList<AppRegionRealmModel> values);
    }
    private WSCategoryDetailsResp listener;
    private int categoryId=0;
    private CategoryRealmModel category;

    public WSCategoryDetails(Context context, int categoryId, WSCategoryDetailsResp listener) {
        super(context, "category_details/" + categoryId,getCompainAndGroup());
        this.listener = listener;
        this.categoryId = categoryId;
        // Read at construction, so a category saved to Realm after this point is not seen by this
        // request.
        category =RealmManager.getCategoryItem(categoryId);
    }

    @Override
    protected boolean loadFromRealm() {
        if(OfflineUtils.isOffline(getContext()))
        {
            new Handler(Looper.getMainLooper()).post(() -> {
                if(category!=null) {
                    ArrayList<AppRegionRealmModel> values = RealmManager.getAppRegionsFromRealm(category.getAppRegionIds());
                    // If the category is known but has no cached regions, no callback fires. An
                    // unknown category instead yields an empty list.
                    if(values!=null&&values.size()>0&&listener!=null)
                        listener.responseWSCategoryDetails(values);
                }
                else if(listener!=null)
                {
                    listener.responseWSCategoryDetails(new ArrayList<>());
                }
            });

            return true;
        }

        return false;
    }

    @Override
    protected void deserializeResponse() {
        // A one-element array holds the list so the anonymous Runnable can reach it through a
        // final reference.
        final ArrayList<AppRegionRealmModel>[] res = new ArrayList[]{new ArrayList<>()};
        try {
            JSONArray array = jsonResponse.getJSONArray("app_regions");
            for (int i = 0; i < array.length(); i++) {
                try {
                    res[0].add(new AppRegionRealmModel(array.getJSONObject(i)));
                } catch (JSONException e) {
                }
            }
            // setAppRegions runs later on the main thread, while the listener below is called
            // right away on the current thread. The listener can therefore see the regions before
            // the category holds them.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                        if(category!=null)
                        {
                            category.setAppRegions(res[0]);
                        }

                }
            });
            // A missing "app_regions" key lands in the catch below, which reports null as an error.
            if (listener != null)
                listener.responseWSCategoryDetails(res[0]);
        } catch (Exception e) {
            Log.e("catDetail",e.toString());
            if (listener != null)
                listener.responseWSCategoryDetails(null);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.responseWSCategoryDetails(null);
    }
}
