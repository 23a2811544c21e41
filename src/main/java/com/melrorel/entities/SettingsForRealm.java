package com.melrorel.entities;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Per-companion flag telling whether the dreams of its city map were downloaded already. Building
 * it stores it in the default Realm.
 */
public class SettingsForRealm extends RealmObject {

    @PrimaryKey
    private String mCode;
    private boolean mWasDownloadedDreamForMap;

    public SettingsForRealm() {
    }

    public SettingsForRealm(String code, boolean wasDownloadedDreamForMap) {
        this.mCode = code;
        this.mWasDownloadedDreamForMap = wasDownloadedDreamForMap;

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(SettingsForRealm.this));
        } catch (Exception e) {
            Log.e("SettingsForRealm", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public boolean ismWasDownloadedDreamForMap() {
        return mWasDownloadedDreamForMap;
    }
}
