/*
 * Fetches the full category list from categories_list_full, saves it to Realm and hands it to a
 * listener. While offline, loadFromRealm posts the cached parent-0 categories to the main thread,
 * and deserializeResponse then returns without doing anything. Online, the parsed list is written
 * to Realm, becomes the shared main-category list in ItemsOrderRealmModel, and is then sent to the
 * listener.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;

public class WSCategoriesFull extends WSBase {
    public interface WSCategoriesListRespones
    {
        void responseWSCategoriesList(ArrayList<CategoryRealmModel> list);
        void responseWSCategoriesListError();
    }
    WSCategoriesListRespones listener = null;

    public WSCategoriesFull(Context context, WSCategoriesListRespones listener) {
        super(context, "categories_list_full",getCompainAndGroup());
        this.listener = listener;
        isResponseArray = true;
    }


    @Override
    protected boolean loadFromRealm() {
        Log.e("offline",OfflineUtils.isOffline(mContext)+"");
        // Both branches return false. Offline, the only difference is the main-thread post of the
        // cached top-level categories, and a missing or empty cache gives no callback.
        boolean isOffline = OfflineUtils.isOffline(mContext);

        if(isOffline) {
           new Handler(Looper.getMainLooper()).post(() -> {
               ArrayList<CategoryRealmModel> list = RealmManager.getCategoriesFromRealmByParent(0);
               if(list!=null&&list.size()>0&&listener!=null)
               {
                   listener.responseWSCategoriesList(list);
               }
           });
           return false;
        }else
            return false;
    }

    @Override
    protected void deserializeResponse() {
        // While offline no callback fires here, so the listener hears only from the cached post in
        // loadFromRealm.
        if(OfflineUtils.isOffline(mContext))
            return;
        ArrayList<CategoryRealmModel> list = new ArrayList<>();

        for (int i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                // An element that is not a JSON object is skipped, so the list can be shorter than
                // the response.
                list.add(new CategoryRealmModel(jsonArrayResponse.getJSONObject(i),false));
            } catch (JSONException e) {
            }
        }
        Realm realm=null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(realm1 -> {

                realm1.insertOrUpdate(list);
            });
        } catch (Exception e) {
            Log.e("crashonsave", e.toString());
        }finally {
            if (realm != null) {
                realm.close();
            }
        }
        // This runs even when the Realm write failed, so the main-category cache and the listener
        // still get the parsed list.
        ItemsOrderRealmModel.getInstance().setMainCategories(list);
        if(listener!=null)
            listener.responseWSCategoriesList(list);
    }

    @Override
    protected void deserializeError() {
        if(listener!=null)
            listener.responseWSCategoriesListError();
    }
}
