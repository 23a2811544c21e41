/*
 * Parses a location icon record (id, name and an icon URL) and saves it to the default Realm while
 * it is being constructed. The URL comes from the feature of the image that
 * WSBase.parseImageSingleURL returns for the icon key. It is null when either the image or its
 * feature is absent.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import com.melrorel.entities.ImageEntity;
import com.melrorel.ws.WSBase;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class LocationIconRealmModel extends RealmObject {
    @PrimaryKey
    private int id;
    private String name;
    private String iconUrl;

    public LocationIconRealmModel(){}

    public LocationIconRealmModel(JSONObject object) {
        this.name = object.isNull("name") ? "" : object.optString("name");
        this.id = object.optInt("id");
        ImageEntity icon = WSBase.parseImageSingleURL(object, "icon");
        this.iconUrl = icon != null && icon.getFeature() != null ? icon.getFeature().getUrl() : null;
        // copyToRealmOrUpdate replaces any stored icon with the same id. A failed write is only
        // logged, and the Realm instance is closed in finally.
        Realm mRealm = null;
        try {
            mRealm = Realm.getDefaultInstance();
            mRealm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(LocationIconRealmModel.this);
                }
            });
        } catch ( Exception e) {
            Log.e("LocationIcon", e.toString());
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

    public String getIcon() {
        return iconUrl;
    }
}
