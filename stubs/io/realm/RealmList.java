// Stands in for Realm's RealmList (the in-memory store in Realm.java replaces the native Realm store).
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
}
