/*
 * Keeps a tag's id and name as a Realm object keyed by id. The JSON constructor writes each parsed
 * tag into the default Realm with copyToRealmOrUpdate, so a tag whose id is already stored
 * replaces the earlier row.
 */
package com.melrorel.entities;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class TagEntity extends RealmObject {
    @PrimaryKey
    @Index
    private int id;
    private String name;

    public TagEntity(){}



    public TagEntity(JSONObject obj){
        setId(obj.optInt("id"));
        setName(obj.optString("name"));

        // The parsed tag is stored in the default Realm right away
        Realm realm = null;
        try {

            realm = Realm.getDefaultInstance();

            // Any failure in the write is only logged, so the object is still returned even when
            // it was not stored. The finally block closes the Realm instance whenever one was
            // opened.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(TagEntity.this);
                }
            });


        } catch (Exception e){
            Log.e("tagent",e.toString());
        }  finally {
            if(realm!=null){realm.close();}
        }


    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
