/*
 * Holds a hotel location's id and name and persists itself when built from JSON. The JSON
 * constructor copies the instance into the default Realm with copyToRealmOrUpdate, so a stored
 * record with the same id is overwritten. A null JSON object leaves the defaults and saves
 * nothing.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class HotelsLocationRealmObject extends RealmObject {
    @PrimaryKey
    @Index
    private int id;
    private String name;

    public HotelsLocationRealmObject(){}

    public HotelsLocationRealmObject(JSONObject jsonObject) {
        if(jsonObject == null) return;
        this.id = jsonObject.optInt("id");
        this.name = jsonObject.isNull("name") ? "" : jsonObject.optString("name");
        Realm mRealm = null;
        // A failed write is logged, not thrown, and the Realm instance is closed in finally
        // whether or not the write succeeded.
        try {
            mRealm = Realm.getDefaultInstance();
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(HotelsLocationRealmObject.this);
                }
            });
        } catch ( Exception e) {
            Log.e("HotelLocation", e.toString());
        } finally {
            if ( mRealm != null) {
                mRealm.close();
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
