// Stands in for Realm's RealmQuery: filters and sorts the in-memory store of Realm.java by field name.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * A field name is only checked when a row is tested, so a wrong name on a query over an empty
 * table never throws. Realm throws IllegalArgumentException as soon as such a condition is added.
 */
public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;
    // Each condition holds a field path ("a" or "a.b") and a test that one of its values must pass.
    private final List<Object[]> conditions = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    private RealmQuery<E> add(String fieldName, Predicate<Object> test) {
        conditions.add(new Object[]{fieldName.split("\\."), test});
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> in(String fieldName, Object[] values) {
        return add(fieldName, v -> Arrays.stream(values).anyMatch(x -> same(v, x)));
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v instanceof String && value != null && ((String) v).contains(value));
    }

    public RealmQuery<E> between(String fieldName, Number from, Number to) {
        return add(fieldName, v -> v instanceof Number && compare(v, from) >= 0 && compare(v, to) <= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Number value) {
        return add(fieldName, v -> v instanceof Number && compare(v, value) >= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Number value) {
        return add(fieldName, v -> v instanceof Number && compare(v, value) <= 0);
    }

    // Conditions are always joined by AND.
    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public long count() {
        return run().size();
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, copy());
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    Class<E> getClazz() {
        return clazz;
    }

    RealmQuery<E> copy() {
        RealmQuery<E> query = new RealmQuery<>(realm, clazz);
        query.conditions.addAll(conditions);
        query.sortField = sortField;
        query.sortOrder = sortOrder;
        return query;
    }

    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> rows = new ArrayList<>();
        for (RealmObject row : Realm.rows(clazz)) {
            if (matches(row)) {
                rows.add((E) row);
            }
        }
        if (sortField != null) {
            String[] path = sortField.split("\\.");
            Comparator<E> order = (a, b) -> {
                List<Object> x = Realm.values(a, path, 0);
                List<Object> y = Realm.values(b, path, 0);
                return compare(x.isEmpty() ? null : x.get(0), y.isEmpty() ? null : y.get(0));
            };
            rows.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return rows;
    }

    @SuppressWarnings("unchecked")
    private boolean matches(Object row) {
        for (Object[] condition : conditions) {
            if (!Realm.values(row, (String[]) condition[0], 0).stream().anyMatch((Predicate<Object>) condition[1])) {
                return false;
            }
        }
        return true;
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return compare(a, b) == 0;
        }
        return Objects.equals(a, b);
    }

    // Nulls sort first; numbers compare by value whatever their boxed type.
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if ((a instanceof Double || a instanceof Float) || (b instanceof Double || b instanceof Float)) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
