/*
 * Holds one dream icon row in Realm. Both JSON constructors read the id and name, and take the
 * feature and thumbnail urls through ImageEntity. They then copy the object into the default Realm
 * right away, keyed by id. The second constructor also sets the list order before saving.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import com.melrorel.entities.ImageEntity;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class DreamIconRealmModel extends RealmObject {

    /**
     * Primary key, so copyToRealmOrUpdate overwrites any stored icon with the same id.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String imageUrl;
    private String thumbUrl;
    private int order;
    private String placeholder;

    public DreamIconRealmModel() {
    }

    public DreamIconRealmModel(JSONObject dreamIcon) {
        // A null JSON object returns early, leaving defaults and saving nothing.
        if (dreamIcon == null) return;
        id = dreamIcon.optInt("id");
        ImageEntity image = new ImageEntity(dreamIcon.optJSONObject("icon"));
        // Either url is null when ImageEntity has no matching feature or thumbs part.
        imageUrl = image.getFeature() != null ? image.getFeature().getUrl() : null;
        thumbUrl = image.getThumbs() != null ? image.getThumbs().getUrl() : null;
        // isNull turns both a missing key and a JSON null into an empty name.
        name = dreamIcon.isNull("name") ? "" : dreamIcon.optString("name");
        Realm realm = null;
        // A failed save is only logged, and the Realm is closed in finally either way.
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(DreamIconRealmModel.this);
                }
            });
        } catch (Exception e) {
            Log.e("drealmiconrlm" , e.toString());
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * Same as the one-argument constructor, except that order is set before the save, so the
     * stored row keeps listOrder instead of 0.
     */
    public DreamIconRealmModel(JSONObject dreamIcon , int listOrder) {
        if (dreamIcon == null) return;
        id = dreamIcon.optInt("id");
        ImageEntity image = new ImageEntity(dreamIcon.optJSONObject("icon"));
        imageUrl = image.getFeature() != null ? image.getFeature().getUrl() : null;
        thumbUrl = image.getThumbs() != null ? image.getThumbs().getUrl() : null;
        name = dreamIcon.isNull("name") ? "" : dreamIcon.optString("name");
        setOrder(listOrder);
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(DreamIconRealmModel.this);
                }
            });
        } catch (Exception e) {
            Log.e("drealmicon2" , e.toString());
        } finally {
            if (realm != null) realm.close();
        }
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return imageUrl;
    }

    public String getThumb() {
        return thumbUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
