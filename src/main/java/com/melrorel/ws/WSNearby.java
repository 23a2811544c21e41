/*
 * Fetches dreams near a coordinate from "nearby_entities/dream", optionally paged, filtered by
 * status, or filtered by category, together with a list of categories. No constructor sets
 * isResponseArray, so the response is read as an object with "entities" and "categories" arrays.
 * Offline, loadFromRealm builds a Location from the stored coordinates and reads dreams and
 * categories from Realm on the main thread. Online, both arrays are parsed, saved with the dreams'
 * side lists in one Realm transaction, and passed to the listener along with the offset.
 */
package com.melrorel.ws;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.melrorel.config.Config;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class WSNearby extends WSBase {
    WSNearbyRespones listener = null;
    int offset = 0;
    int count = 0;
    /**
     * Number of dreams delivered by an offline load; while online it stays 0, so loadFromRealm
     * returns false.
     */
    int size = 0;
    private int status = -1;
    private ArrayList<CoordinateExtraRealmModel> corArr;
    private ArrayList<LocationRealmModel> locArr;
    private ArrayList<PinRealmModel> pinArr;
    private double lat, lon;
    /**
     * Category ids used only by the offline Realm query; they stay null unless the category
     * constructor is used.
     */
    List<Integer> catidarr;

    public WSNearby(Context context, double lat, double lon, WSNearbyRespones listener) {
        // The path takes longitude before latitude. The lat and lon fields are kept for the offline
        // read.
        super(context, "nearby_entities/dream/" + lon + "," + lat, getCompanion() + "&where_go_next");
        this.listener = listener;
        this.lat = lat;
        this.lon = lon;
    }

    public WSNearby(Context context, double latitude, double longitude, int offfset, int count, WSNearbyRespones listener) {
        // For example, latitude 52.1, longitude 4.3, offset 0 and count 20 give
        // "nearby_entities/dream/4.3,52.1/0/20".
        super(context, "nearby_entities/dream/" + longitude + "," + latitude + "/" + offfset + "/" + count, getCompanion());
        this.listener = listener;
        this.lat = latitude;
        this.lon = longitude;
        this.offset = offfset;
        this.count = count;
    }

    public WSNearby(Context context, double lat, double lon, WSNearbyRespones listener, int status) {
        // Status is sent as a query parameter, so the path has no paging segment.
        super(context, "nearby_entities/dream/" + lon + "," + lat, getCompanion() + "&status=" + status);
        this.lat = lat;
        this.lon = lon;
        this.status = status;
        this.listener = listener;
    }


    public WSNearby(Context context, double lat, double lon, String type, List<Integer> category, WSNearbyRespones listener) {
        // The category type string is placed before the companion parameters, and the id list is
        // kept only for the offline read.
        super(context, "nearby_entities/dream/" + lon + "," + lat, "category_ids=" + type + "&" + getCompanion());
        this.lat = lat;
        this.catidarr = category;
        this.lon = lon;
        this.listener = listener;
    }

    @Override
    protected boolean loadFromRealm() {
        if (!OfflineUtils.isOffline(getContext())) {
            // When online no Realm read happens, so the result depends only on an earlier offline
            // load.
            return size > 0;
        }

        runOnMainThreadAndWait(() -> {
            // The Location carries only the stored coordinates for the distance-based Realm
            // queries.
            Location location = new Location("userloc");
            location.setLatitude(lat);
            location.setLongitude(lon);

            ArrayList<DreamEntity> dreams = RealmManager.getDreamForWhatsNearby(Config.wsCompanion, catidarr, location);
            ArrayList<CategoryRealmModel> categories = RealmManager.getCategoriesForNearbyFromRealm(location);

            if (dreams != null && dreams.size() > 0) {
                if (listener != null) {
                    // The offline result is always reported with offset 0, and the listener is
                    // called only when at least one dream was found.
                    listener.responseWSNearby(dreams, 0, categories);
                    size = dreams.size();
                }
            }
        });

        return size > 0;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<DreamEntity> dreams = new ArrayList<>();
        ArrayList<CategoryRealmModel> cats = new ArrayList<>();
        corArr = new ArrayList<>();
        locArr = new ArrayList<>();
        pinArr = new ArrayList<>();

        // A missing key, or a value that is not an array, leaves the dream list empty without
        // raising an error.
        if (jsonResponse.has("entities")) {
            JSONArray entities = jsonResponse.optJSONArray("entities");
            if (entities != null) {
                for (int i = 0; i < entities.length(); i++) {
                    try {
                        DreamEntity item = new DreamEntity(entities.getJSONObject(i), mContext, corArr, locArr, pinArr);
                        dreams.add(item);
                    } catch (JSONException e) {
                        Log.e("ig", e.toString());
                    }
                }
            }
        }


        if (jsonResponse.has("categories")) {
            JSONArray catarr = jsonResponse.optJSONArray("categories");
            Log.e("catab", String.valueOf(catarr));
            if (catarr != null) {
                // One try block wraps the whole loop, so an exception stops the remaining
                // categories while keeping those already added.
                try {
                    for (int i = 0; i < catarr.length(); i++) {
                        CategoryRealmModel item = new CategoryRealmModel(catarr.optJSONObject(i), Config.wsCompanion);
                        cats.add(item);
                    }
                } catch (Exception e) {
                    Log.e("catexc", e.toString());

                }
            }
        }


        // Logs the ids of at most the first 10 dreams.
        for (int i = 0; i < 10; i++) {
            if (i < dreams.size()) {
                Log.e("dreamIdOn", dreams.get(i).getId() + "");
            }
        }
        Log.e("category", cats.size() + "");

        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();
            // Categories are saved in the same transaction as the dreams and their side lists.
            realm.executeTransaction(realm1 -> {
                realm1.insertOrUpdate(dreams);
                realm1.insertOrUpdate(corArr);
                realm1.insertOrUpdate(locArr);
                realm1.insertOrUpdate(pinArr);
                realm1.insertOrUpdate(cats);
            });

        } catch (Exception e) {
            Log.e("crashonsave", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        // The listener is called even when the save failed or both lists are empty.
        if (listener != null) {
            listener.responseWSNearby(dreams, offset, cats);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.responseWSNearbyError();
        }
    }

    public interface WSNearbyRespones {
        void responseWSNearby(ArrayList<DreamEntity> dreams, int offset, ArrayList<CategoryRealmModel> cats);

        void responseWSNearbyError();
    }
}
