package com.melrorel.entities.realm;

import android.util.Log;

import com.melrorel.entities.FaqInterface;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

/**
 * An FAQ category ({id, name}), kept in the order the server lists it. Building it from JSON
 * stores it in the default Realm.
 */
public class FaqRealmModel extends RealmObject implements FaqInterface {

    @PrimaryKey
    private int id;
    private String name;
    private int order;

    public FaqRealmModel() {
    }

    public FaqRealmModel(int order, JSONObject object) {
        this.order = order;
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(FaqRealmModel.this));
        } catch (Exception e) {
            Log.e("FaqRealmModel", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }
}
