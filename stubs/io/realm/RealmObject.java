// Stands in for Realm's RealmObject (the in-memory store in Realm.java replaces the native Realm store).
package io.realm;

public abstract class RealmObject implements RealmModel {

    static final int UNMANAGED = 0;
    static final int MANAGED = 1;
    static final int DELETED = 2;

    // Bookkeeping of the in-memory store; transient, so neither the store nor Gson copies it.
    transient int realm$state = UNMANAGED;
    transient Object realm$key;

    public final boolean isManaged() {
        return realm$state != UNMANAGED;
    }

    public final boolean isValid() {
        return realm$state != DELETED;
    }

    public final void deleteFromRealm() {
        Realm.delete(this);
    }

    public final <E extends RealmModel> void addChangeListener(RealmObjectChangeListener<E> listener) {
        Realm.addListener(this, listener);
    }

    public final <E extends RealmModel> void removeChangeListener(RealmObjectChangeListener<E> listener) {
        Realm.removeListener(this, listener);
    }
}
