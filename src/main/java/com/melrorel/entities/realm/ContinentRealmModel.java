package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A continent ({id, name}) with the ids of its countries, kept in the order the server lists it.
 * With save it is written to the default Realm at once; otherwise the caller stores it.
 */
public class ContinentRealmModel extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;
    private int order;
    private RealmList<RealmIntObject> countries;

    public ContinentRealmModel() {
    }

    public ContinentRealmModel(int order, JSONObject object, JSONArray countries, boolean save) {
        this.order = order;
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");
        if (countries != null) {
            this.countries = new RealmList<>();
            for (int i = 0; i < countries.length(); i++) {
                this.countries.add(new RealmIntObject(countries.optInt(i)));
            }
        }
        if (!save) return;

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(ContinentRealmModel.this));
        } catch (Exception e) {
            Log.e("ContinentRealmModel", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public String getName() {
        return name;
    }
}
