/*
 * Holds a version number and a list of integer ids, and writes itself into the default Realm as
 * soon as the two-argument constructor runs. Reads go through the plain getters; the no-argument
 * constructor is there for Realm and saves nothing.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;

public class MostPopularSettingsEntity extends RealmObject {

    private long version;
    /**
     * Ids are kept in insertion order as a RealmList of Integer.
     */
    private RealmList<Integer> idArray;

    public MostPopularSettingsEntity(){

    }

    /**
     * The fields are set before the transaction so the stored copy carries them; a failed write is
     * logged, not thrown, and the object is still returned.
     */
    public MostPopularSettingsEntity(long version, final RealmList<Integer> ids){
        setVersion(version);
        setIdArray(ids);

        Realm realm = null;

        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(MostPopularSettingsEntity.this);
                }
            });
        } catch (Exception e) {
            Log.e("MostPopExc", e.toString());
        } finally {
            // Closes the Realm instance opened above, even when the transaction throws.
            if (realm != null) {
                realm.close();
            }
        }
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public RealmList<Integer> getIdArray() {
        return idArray;
    }

    public void setIdArray(RealmList<Integer> idArray) {
        this.idArray = idArray;
    }
}
