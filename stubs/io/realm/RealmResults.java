// Stands in for Realm's RealmResults: a live, read-only view of a query on the in-memory store of Realm.java.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {

    final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long version = -1;

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
    }

    // Like Realm's results, the contents follow later writes: the query runs again after any change.
    private List<E> rows() {
        synchronized (Realm.LOCK) {
            if (version != Realm.version) {
                rows = query.run();
                version = Realm.version;
            }
            return rows;
        }
    }

    Class<E> getClazz() {
        return query.getClazz();
    }

    @Override
    public E get(int location) {
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    // Iterates over a snapshot, so deleting while iterating is safe.
    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return new RealmResults<>(realm, query.copy().sort(fieldName, sortOrder));
    }

    // Valid while the Realm it came from is open.
    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean deleteAllFromRealm() {
        List<E> snapshot = new ArrayList<>(rows());
        for (E row : snapshot) {
            Realm.delete((RealmObject) row);
        }
        return !snapshot.isEmpty();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        Realm.addListener(this, listener);
    }
}
