// Stands in for Realm's RealmModel (the in-memory store in Realm.java replaces the native Realm store).
package io.realm;

public interface RealmModel {
}
