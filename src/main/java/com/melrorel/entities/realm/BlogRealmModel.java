/*
 * Builds a Realm-stored blog record from a JSON object. The JSON constructor reads an id, a flag
 * and a name, then writes the object into the default Realm inside a transaction. The getters only
 * read those fields.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class BlogRealmModel extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private boolean has_dream;

    public BlogRealmModel(){}
    public BlogRealmModel(JSONObject object){
        // A null object leaves id 0, name null and the flag false, and nothing is written to
        // Realm.
        if (object == null) return;

        id = object.optInt("id");
        has_dream = object.optBoolean("has_dreams");
        name = object.isNull("name") ? "" : object.optString("name");
        Realm realm = null;
        try{
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // copyToRealmOrUpdate matches on the @PrimaryKey id, so a record with an id
                    // already stored overwrites that row instead of adding one.
                    realm.copyToRealmOrUpdate(BlogRealmModel.this);
                }
            });

        }catch (Exception e){
            Log.e("HomeEx", e.toString());
        }
        finally {
            if(realm != null)realm.close();
        }
    }
    public boolean isHas_dream() {
        return has_dream;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
