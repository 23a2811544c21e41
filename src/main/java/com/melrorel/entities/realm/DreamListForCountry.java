package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The ids of the dreams of one country, so the country's list can be shown offline. Building it
 * stores it in the default Realm.
 */
public class DreamListForCountry extends RealmObject {

    @PrimaryKey
    private int countryId;
    private RealmList<RealmIntObject> dreamsIdArr;

    public DreamListForCountry() {
    }

    public DreamListForCountry(int countryId, RealmList<RealmIntObject> dreamsIdArr) {
        this.countryId = countryId;
        this.dreamsIdArr = dreamsIdArr;

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(DreamListForCountry.this));
        } catch (Exception e) {
            Log.e("DreamListForCountry", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public RealmList<RealmIntObject> getDreamsIdArr() {
        return dreamsIdArr;
    }
}
