/*
 * Stores a favorited trail as a Realm record keyed by trail id. Constructing it with an id saves
 * it to the default Realm at once, and getTrail resolves the id to its trail through RealmManager.
 */
package com.melrorel.entities;

import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FavoriteTrailRealmModel extends RealmObject {

    @PrimaryKey
    private int trailId;

    public FavoriteTrailRealmModel() {
    }

    public FavoriteTrailRealmModel(int trailId) {
        this.trailId = trailId;
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // Upserts on the primary key, so favoriting the same trail id twice still
                    // leaves one record.
                    realm.copyToRealmOrUpdate(FavoriteTrailRealmModel.this);
                }
            });
        } catch (Exception e) {
        }
        finally {
            if(realm!=null){
                realm.close();
            }
        }
    }

    public TrailRealmModel getTrail() {
        return RealmManager.getTrailItem(trailId);
    }
}
