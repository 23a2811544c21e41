package com.melrorel.utils;

import io.realm.Realm;

/**
 * A change RealmUpdateManager applies to a stored object. realm is null when the change is
 * applied to an object that is not stored.
 */
public interface RealmUpdateTransaction<T> {
    void execute(Realm realm, T object);
}
