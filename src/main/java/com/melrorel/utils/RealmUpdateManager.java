package com.melrorel.utils;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmQuery;

/**
 * Applies a change to a Realm object whether or not it is stored: a managed object is changed
 * inside a transaction; an unmanaged copy is changed directly and, when it can be found again by
 * its primary key, the stored row gets the same change.
 */
public class RealmUpdateManager {

    public static <T extends RealmModel> void updateItem(final T item, final Class<? extends T> clazz, final RealmUpdateTransaction<T> transaction) {
        boolean managed = item instanceof RealmObject && ((RealmObject) item).isManaged();
        if (!managed) {
            transaction.execute(null, item);
            if (!(item instanceof UpdatableRealmObject)) {
                return;
            }
        } else if (!((RealmObject) item).isValid()) {
            return;
        }
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                T stored = managed ? item : findStored(r, clazz, (UpdatableRealmObject) item);
                if (stored != null) {
                    transaction.execute(r, stored);
                }
            });
        } finally {
            realm.close();
        }
    }

    private static <T extends RealmModel> T findStored(Realm realm, Class<? extends T> clazz, UpdatableRealmObject key) {
        String name = key.getPrimaryKeyName();
        Object value = key.getPrimaryKeyValue();
        RealmQuery<? extends T> query = realm.where(clazz);
        if (value instanceof Integer) {
            query.equalTo(name, (Integer) value);
        } else if (value instanceof Long) {
            query.equalTo(name, (Long) value);
        } else if (value instanceof String) {
            query.equalTo(name, (String) value);
        } else {
            return null;
        }
        return query.findFirst();
    }
}
