package com.melrorel.entities;

import android.content.Context;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A ticket offer: name, photo and the page where it is bought.
 */
public class TicketEntity extends RealmObject implements Serializable {

    private static final long serialVersionUID = 1760214826419338106L;

    @PrimaryKey
    private int id;
    private String name;
    private String url;
    private String photoUrl;

    public TicketEntity() {
    }

    public TicketEntity(JSONObject object, Context context) {
        this(object, context, false);
    }

    /**
     * With skipSave the ticket is not written to Realm on its own, because it is stored as part of
     * the dream that lists it.
     */
    public TicketEntity(JSONObject object, Context context, boolean skipSave) {
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");
        url = object.isNull("url") ? "" : object.optString("url");
        ImageEntity photo = new ImageEntity(object.optJSONObject("photo"));
        photoUrl = photo.getFeature() != null ? photo.getFeature().getUrl() : null;
        if (!skipSave) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(r -> r.copyToRealmOrUpdate(TicketEntity.this));
            } catch (Exception e) {
                Log.e("TicketEntity", e.toString());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
