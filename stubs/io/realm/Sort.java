// Stands in for Realm's Sort (the in-memory store in Realm.java replaces the native Realm store).
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
