package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A place to eat or drink at a dream ({id, name}). Building it from JSON stores it in the default
 * Realm; the dream keeps its id.
 */
public class FoodAndDrinksLocationRealmObject extends RealmObject implements Serializable {

    private static final long serialVersionUID = -8530905307478128744L;

    @PrimaryKey
    private int id;
    private String name;

    public FoodAndDrinksLocationRealmObject() {
    }

    public FoodAndDrinksLocationRealmObject(JSONObject object) {
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(FoodAndDrinksLocationRealmObject.this));
        } catch (Exception e) {
            Log.e("FoodAndDrinksLocationRealmObject", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public int getId() {
        return id;
    }
}
