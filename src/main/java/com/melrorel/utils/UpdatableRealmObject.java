package com.melrorel.utils;

/**
 * A Realm row that can be found again by its primary key, so it can be re-read and updated.
 */
public interface UpdatableRealmObject {

    String getPrimaryKeyName();

    Object getPrimaryKeyValue();
}
