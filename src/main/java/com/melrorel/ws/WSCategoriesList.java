/*
 * Requests category lists in four shapes and delivers them to a WSCategoriesFull listener:
 * top-level, children of one category, a caller-given URL, or home-parent categories. When
 * offline, loadFromRealm answers from Realm. When online, it answers from the main-category cache
 * in ItemsOrderRealmModel, but only for the top-level list. Network responses are parsed in
 * deserializeResponse, and only the top-level constructor's result replaces that cache.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import java.util.ArrayList;

import org.json.JSONException;

public class WSCategoriesList extends WSBase {

    WSCategoriesFull.WSCategoriesListRespones listener = null;
    /**
     * Stays 0 except in the per-category constructor. A value of 0 selects the top-level
     * categories in the offline Realm query.
     */
    private int categoryID = 0;
    /**
     * True only through the two-argument constructor, and it gates both reading and writing the
     * main-category cache.
     */
    private boolean isMainList = false;


    public WSCategoriesList(Context context, WSCategoriesFull.WSCategoriesListRespones listener) {
        super(context, "categories_list", getCompainAndGroup());
        this.listener = listener;
        isMainList = true;
        isResponseArray = true;
    }

    public WSCategoriesList(Context context, WSCategoriesFull.WSCategoriesListRespones listener, int categoryID) {
        // For example, categoryID 12 requests categories_list_full/12.
        super(context, "categories_list_full/" + categoryID, getCompainAndGroup());
        this.listener = listener;
        this.categoryID = categoryID;
        isResponseArray = true;
    }

    public WSCategoriesList(Context context, String url, WSCategoriesFull.WSCategoriesListRespones listener) {
        super(context, url, getCompainAndGroup());
        this.listener = listener;
        isResponseArray = true;
    }

    /**
     * justHomeParent is not read, so choosing this overload always adds home_parent_category=1 to
     * the query.
     */
    public WSCategoriesList(Context context, boolean justHomeParent, WSCategoriesFull.WSCategoriesListRespones listener) {
        super(context, "categories_list", getCompainAndGroup() + "&home_parent_category=1");
        this.listener = listener;
        isResponseArray = true;
    }

    @Override
    protected boolean loadFromRealm() {
        if (OfflineUtils.isOffline(mContext)) {
            // The Realm read and the callback run later on the main looper. The method still
            // returns true at once, even when the cache is empty and no callback follows.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<CategoryRealmModel> list = RealmManager.getCategoriesFromRealmByParent(categoryID);
                    if(list!=null&&list.size()>0&&listener!=null) {
                        listener.responseWSCategoriesList(list);
                    }
                }
            });

            return true;
        } else {

            // Cached main categories are only used for the top-level list
            if (!isMainList || categoryID != 0 || ItemsOrderRealmModel.getInstance().getMainCategories() == null || ItemsOrderRealmModel.getInstance().getMainCategories().size() == 0)
                return false;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Looks up the Realm records for the cached main categories, and an empty
                    // result gives no callback.
                    ArrayList<CategoryRealmModel> list = RealmManager.getCategoriesFromRealm(ItemsOrderRealmModel.getInstance().getMainCategories());
                    if(list!=null&&list.size()>0&&listener!=null)
                        listener.responseWSCategoriesList(list);

                }
            });

            // The check above already showed the list is non-empty, so this returns true.
            return ItemsOrderRealmModel.getInstance().getMainCategories().size() > 0;
        }
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<CategoryRealmModel> list = new ArrayList<>();
        for (int i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                list.add(new CategoryRealmModel(jsonArrayResponse.getJSONObject(i)));
            } catch (JSONException e) {
            }
        }
        // Only the top-level list response replaces the main categories.
        if (isMainList)
            ItemsOrderRealmModel.getInstance().setMainCategories(list);
        if (listener != null)
            listener.responseWSCategoriesList(list);
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.responseWSCategoriesListError();
    }
}
