/*
 * Builds a tip from a JSON object and always upserts it into the default Realm by id. The date is
 * converted from seconds to milliseconds. The getters then read the fields back.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class TipRealmModel extends RealmObject {

    private static final long serialVersionUID = -4873798892843728370L;


    private String note;

    private long date;

    @PrimaryKey
    @Index
    private int id;
    private int rating;


    public TipRealmModel() {
    }

    /**
     * Expects a non-null object. A missing id or rating reads as 0, and a missing or null note
     * becomes an empty string.
     */
    public TipRealmModel (JSONObject object){
        this.id = object.optInt("id");
        this.note = object.isNull("note") ? "" : object.optString("note");
        this.date = object.optLong("date") * 1000L;
        this.rating=object.optInt("rating");

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(TipRealmModel.this);
                }
            });
        }
        catch (Exception e ){
            // Write failures are only logged, so the caller gets a filled instance that may not
            // have been saved.
            Log.e("TiPrlm",e.toString());
        }
        finally {
            if(realm!=null) {
                realm.close();
            }
        }

    }

    public int getId() {
        return id;
    }

    public String getNote() {
        return note;
    }

    public long getDate() {
        return date;
    }


    public int getRating() {
        return rating;
    }

}
