// Stands in for Realm's OrderedRealmCollectionChangeListener (the in-memory store in Realm.java replaces the native Realm store).
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {

    void onChange(T t, OrderedCollectionChangeSet changeSet);
}
