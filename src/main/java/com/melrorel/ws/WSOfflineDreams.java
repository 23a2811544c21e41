/*
 * Downloads all dreams for offline use. Each dream is built with DreamEntity.getDreamFromOffline
 * from its "properties" and the arrays under "objects". The code records which dream ids exist and
 * which carry the food or lodging flag. The dreams and an AllDreamsSettings holding those id lists
 * are written together in one Realm transaction. The companion from the second constructor is
 * passed to the settings and to each dream; the first constructor leaves it null.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.OfflineSettingsFile.AllDreamsSettings;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSOfflineDreams extends WSBase {

    /**
     * Rebuilt on each non-empty response; holds the id of every dream parsed, in response order.
     */
    private ArrayList<Integer> allDreamIds;
    /**
     * Together with lodgingDreamIds, a subset of allDreamIds: a dream with both flags appears in
     * all three lists.
     */
    private ArrayList<Integer> foodDreamIds;
    private ArrayList<Integer> lodgingDreamIds;
    private String mCompanion;
    private AllDreamsSettings dreamsSettings;


    public WSOfflineDreams(Context context) {
        super(context, "offline/dreams", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }

    public WSOfflineDreams(Context context, String companion) {
        super(context, "offline/dreams", "companion=" + companion);
        isResponseArray = true;
        checkVersion = false;
        mCompanion = companion;
    }


    @Override
    protected void deserializeResponse() {

        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            List<DreamEntity> dreams = new ArrayList<>();
            allDreamIds = new ArrayList<>();
            foodDreamIds = new ArrayList<>();
            lodgingDreamIds = new ArrayList<>();

            JSONObject item;
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    item = jsonArrayResponse.optJSONObject(i);
                    if (item != null) {
                        JSONObject properties = item.optJSONObject("properties");
                        JSONObject objects = item.optJSONObject("objects");
                        JSONArray reviews = null;
                        JSONArray tips = null;
                        JSONArray comments = null;
                        JSONArray dreams_to_do = null;
                        JSONArray locations = null;
                        JSONArray coordinates = null;
                        JSONArray app_regions = null;
                        JSONArray news = null;
                        JSONArray things_to_do = null;
                        JSONArray events = null;
                        JSONArray categories = null;
                        // Stays 0 when "objects" is missing or has no numeric "pin_icon".
                        int pin_icon = 0;
                        if (objects != null) {
                            // Reviews, tips and comments are read only when "activities" is
                            // present and not JSON null; otherwise they stay null.
                            if(!objects.isNull("activities")) {
                                JSONObject activities = objects.optJSONObject("activities");
                                if (activities != null) {
                                    reviews = activities.optJSONArray("reviews");
                                    tips = activities.optJSONArray("tips");
                                    comments = activities.optJSONArray("comments");
                                }
                            }
                            pin_icon = objects.optInt("pin_icon");
                            dreams_to_do = objects.optJSONArray("dreams_to_do");
                            locations = objects.optJSONArray("locations");
                            coordinates = objects.optJSONArray("coordinates");
                            app_regions = objects.optJSONArray("app_regions");
                            news = objects.optJSONArray("news");
                            things_to_do = objects.optJSONArray("things_to_do");
                            events = objects.optJSONArray("events");
                            categories = objects.optJSONArray("categories");
                            Log.e("categories", "" + categories);
                        }
                        // An entry without "properties" adds neither a dream nor any id.
                        if (properties != null) {


                            dreams.add(DreamEntity.getDreamFromOffline(properties, reviews, tips, comments, dreams_to_do, locations, coordinates, app_regions, news, things_to_do, events, categories, pin_icon, mContext, false, mCompanion));

                            // the dream just added is the last one; skipped entries make the loop index unreliable
                            int last = dreams.size() - 1;
                            allDreamIds.add(dreams.get(last).getId());
                            if (dreams.get(last).isFood_flag()) {
                                foodDreamIds.add(dreams.get(last).getId());
                            }
                            if (dreams.get(last).isLodging_flag()) {
                                lodgingDreamIds.add(dreams.get(last).getId());
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("parsedream", e.toString());
                    e.printStackTrace();
                }
            }


            // Built even if every entry failed, in which case it carries three empty lists.
            AllDreamsSettings settings = new AllDreamsSettings(mCompanion, allDreamIds, foodDreamIds, lodgingDreamIds);

            Realm dreamsRealmInstance = null;
            try {
                dreamsRealmInstance = Realm.getDefaultInstance();
                // Dreams and settings share one transaction. A failure is logged, and the
                // transaction is rolled back, so neither is saved.
                dreamsRealmInstance.executeTransaction((r) -> {
                    r.insertOrUpdate(dreams);
                    r.insertOrUpdate(settings);
                });
            } catch (Exception e) {
                Log.e("crashonsave", e.toString());
            } finally {
                if (dreamsRealmInstance != null) {
                    dreamsRealmInstance.close();
                }
            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
