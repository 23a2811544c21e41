package com.melrorel.entities;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A beacon placed at a treasure-hunt stop ({id, uuid, major, minor}). Building it from JSON stores
 * it in the default Realm; the stop keeps its id.
 */
public class BeaconTHEntity extends RealmObject implements Serializable {

    private static final long serialVersionUID = 2145521004473563271L;

    @PrimaryKey
    private int id;
    private String uuid;
    private int major;
    private int minor;

    public BeaconTHEntity() {
    }

    public BeaconTHEntity(Context context, JSONObject object) {
        id = object.optInt("id");
        uuid = object.isNull("uuid") ? "" : object.optString("uuid");
        major = object.optInt("major");
        minor = object.optInt("minor");

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(BeaconTHEntity.this));
        } catch (Exception e) {
            Log.e("BeaconTHEntity", e.toString());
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
