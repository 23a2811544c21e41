/*
 * Holds one country row in Realm, built from a server JSON object plus a JSON array of state ids.
 * Both argument constructors go through setContent, which copies the fields and rebuilds the state
 * list. When autosave is on, setContent also writes the object into the default Realm, keyed by
 * id.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONObject;

public class CountryRealmModel extends RealmObject {

    /**
     * Primary key, so saving a country whose id is already stored overwrites that row instead of
     * adding one.
     */
    @PrimaryKey
    private int id;
    private int order;
    private String name;
    private long updatedAt;

    private int dreamsCount;
    private int customZoom;

    private double centerLat, centerLon;

    private RealmList<RealmIntObject> states;


    /**
     * Realm needs this public no-argument constructor; it leaves every field at its default and
     * saves nothing.
     */
    public CountryRealmModel() {
        super();
    }

    public CountryRealmModel(int order, JSONObject country, JSONArray states) {
        setContent(order, country, states, true);
    }

    public CountryRealmModel(int order, JSONObject country, JSONArray states , boolean autosave) {
        setContent(order, country, states , autosave);
    }

    public void setContent(int order , JSONObject countryDetails , JSONArray statesIds , boolean autosave) {
        // A null details object leaves every field untouched, order included, and skips the save.
        if (countryDetails == null) return;
        this.order = order;
        id = countryDetails.optInt("id");
        dreamsCount = countryDetails.optInt("dreams_count");
        name = countryDetails.isNull("name") ? "" : countryDetails.optString("name");
        // server sends seconds, stored as milliseconds
        updatedAt = countryDetails.optLong("updated_at") * 1000;
        customZoom = countryDetails.optInt("custom_zoom");
        // isNull is also true for a missing key, so the coordinates stay 0.0 on a new object
        // unless the server sends a center.
        if (!countryDetails.isNull("center")) {
            JSONObject center = countryDetails.optJSONObject("center");
            centerLat = center.optDouble("lat");
            centerLon = center.optDouble("lon");
        }
        // A null array keeps the current list, while any non-null array replaces it; [3, 7] yields
        // two RealmIntObject entries holding 3 and 7.
        if (statesIds != null) {
            states = new RealmList<RealmIntObject>();
            for (int index = 0; index < statesIds.length(); index++) {
                getStates().add(new RealmIntObject(statesIds.optInt(index)));
            }
        }

        // store this country in the default realm right away
        if (autosave) {
            Realm realm = null;
            // A failed save is only logged, and the finally block closes the Realm instance in
            // every case.
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(CountryRealmModel.this);
                    }
                });
            } catch (Exception e) {
                Log.e("countryrlm" , e.toString());
            } finally {
                if (realm != null) realm.close();
            }
        }
    }

    public int getOrder() {
        return order;
    }

    public int getId() {
        return id;
    }

    public int getDreamsCount() {
        return dreamsCount;
    }

    public String getName() {
        return name;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public int getCustomZoom() {
        return customZoom;
    }

    public double getCenterLat() {
        return centerLat;
    }

    public double getCenterLon() {
        return centerLon;
    }

    public RealmList<RealmIntObject> getStates() {
        return states;
    }
}
