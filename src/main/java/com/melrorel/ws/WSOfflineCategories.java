/*
 * Downloads the category tree for offline use, stores each entry as a CategoryRealmModel in the
 * default Realm, then sets the parent ids of the stored categories. Each entry's "properties"
 * holds its fields. Its optional "objects" holds app regions, subcategories, countries and a
 * parent id. Entries without "properties" are skipped, and a failing entry is logged without
 * stopping the rest.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.config.Config;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSOfflineCategories extends WSBase {

    private String mCompanion;

    public WSOfflineCategories(Context context) {
        super(context, "offline/categories", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }

    public WSOfflineCategories(Context context, String companion) {
        super(context, "offline/categories", "companion=" + companion);
        isResponseArray = true;
        checkVersion = false;
        mCompanion = companion;
    }


    @Override
    protected void deserializeResponse() {
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            List<CategoryRealmModel> categories = new ArrayList<>();
            JSONObject item;
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    item = jsonArrayResponse.optJSONObject(i);
                    if (item != null) {
                        JSONObject properties = item.optJSONObject("properties");
                        JSONObject objects = item.optJSONObject("objects");
                        JSONArray appRegions = null;
                        // Stays 0 when "objects" is missing; optInt also gives 0 when "parent" is
                        // absent or not a number.
                        int parent = 0;
                        JSONArray subcategories = null;
                        JSONArray countries = null;

                        if (objects != null) {
                            appRegions = objects.optJSONArray("app_regions");
                            subcategories = objects.optJSONArray("categories");
                            countries = objects.optJSONArray("countries");
                            parent = objects.optInt("parent");
                        }

                        CategoryRealmModel newCategory;
                        if (properties != null) {
                            // Without a companion from the constructor, the category is tagged
                            // with Config.wsCompanion.
                            newCategory = new CategoryRealmModel(properties, appRegions, subcategories, countries, parent, false, mCompanion != null ? mCompanion : Config.wsCompanion);
                            categories.add(newCategory);
                        }
                    }
                } catch (Exception e) {
                    Log.e("offlineCat", e.toString());
                    e.printStackTrace();
                }
            }
            Realm categoriesRealm = Realm.getDefaultInstance();
            try {
                // Plain insert is used here, unlike the insertOrUpdate of the other offline
                // loaders. On failure, the transaction is cancelled only if one is still open.
                categoriesRealm.executeTransaction(r -> r.insert(categories));
            } catch (Exception e) {
                Log.e("crashonsave", e.toString());
                if (categoriesRealm.isInTransaction()) {
                    categoriesRealm.cancelTransaction();
                }
            } finally {
                categoriesRealm.close();
            }

            // Runs after the save so that the stored categories for this companion are read back.
            List<CategoryRealmModel> mainCategories = RealmManager.getAllCategories(mCompanion);
            if (mainCategories != null) {
                // First every returned category gets parent 0, then each one's subcategories get
                // that category's id. The order matters: a category that is also some category's
                // subcategory ends with its owner's id rather than 0. For example, main category 5
                // with subcategory 9 leaves 9 with parent 5.
                for (CategoryRealmModel sc : mainCategories) {
                    sc.setParent(0);
                }
                for (CategoryRealmModel mc : mainCategories) {
                    if (mc.getSubcategories() != null) {
                        for (CategoryRealmModel sc : mc.getSubcategories()) {
                            sc.setParent(mc.getId());
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
