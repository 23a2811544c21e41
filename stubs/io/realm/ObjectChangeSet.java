// Stands in for Realm's ObjectChangeSet (the in-memory store in Realm.java replaces the native Realm store).
package io.realm;

public interface ObjectChangeSet {
}
