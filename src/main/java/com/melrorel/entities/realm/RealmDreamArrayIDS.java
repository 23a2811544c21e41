package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The ids of the dreams on a companion's city map, so the map can be drawn at once from stored
 * data. Building it stores it in the default Realm.
 */
public class RealmDreamArrayIDS extends RealmObject {

    @PrimaryKey
    private String companion;
    private RealmList<RealmIntObject> idList;

    public RealmDreamArrayIDS() {
    }

    public RealmDreamArrayIDS(String companion, RealmList<RealmIntObject> idList) {
        this.companion = companion;
        this.idList = idList;

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(RealmDreamArrayIDS.this));
        } catch (Exception e) {
            Log.e("RealmDreamArrayIDS", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public RealmList<RealmIntObject> getIdList() {
        return idList;
    }
}
