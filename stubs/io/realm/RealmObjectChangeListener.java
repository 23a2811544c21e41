// Stands in for Realm's RealmObjectChangeListener (the in-memory store in Realm.java replaces the native Realm store).
package io.realm;

public interface RealmObjectChangeListener<T extends RealmModel> {

    void onChange(T t, ObjectChangeSet changeSet);
}
