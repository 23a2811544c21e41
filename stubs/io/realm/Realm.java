// Stands in for Realm's native store: one in-memory store per process, kept per class and worked through reflection.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.internal.IOException;

/**
 * Stored objects are the app's own instances, marked managed and filled through reflection, so a
 * managed object read here is the very object held in its table and can still be read after its
 * Realm instance closes. Real Realm hands out proxies bound to an open instance, and reading one
 * after close throws IllegalStateException.
 */
public class Realm implements java.io.Closeable {

    public interface Transaction {
        void execute(Realm realm);
    }

    // Guards every table; a table maps primary key (or a fresh key object) to the managed object.
    static final Object LOCK = new Object();
    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> TABLES = new HashMap<>();
    // Raised by every write, so live RealmResults know to run their query again.
    static long version;

    // One write transaction at a time; what it changed and the tables as they were before it.
    private static final ReentrantLock WRITE = new ReentrantLock();
    private static final Set<RealmObject> CHANGED = Collections.newSetFromMap(new IdentityHashMap<>());
    private static final Map<Class<?>, LinkedHashMap<Object, RealmObject>> UNDO = new HashMap<>();

    // Change listeners: {RealmResults or RealmObject, listener, Handler of the registering thread or null}.
    private static final List<Object[]> LISTENERS = new ArrayList<>();

    private static final Map<Class<?>, Map<String, Field>> FIELDS = new ConcurrentHashMap<>();

    private boolean closed;
    private boolean inTransaction;
    // Counted down when this instance's write ends; until then the main looper waits (see beginTransaction).
    private CountDownLatch written;

    private Realm() {
    }

    // A new app process: the listeners of the previous one (an earlier test in this JVM) are gone.
    public static void init(Context context) {
        synchronized (LOCK) {
            LISTENERS.clear();
        }
    }

    // Nothing to compact in memory.
    public static boolean compactRealm(RealmConfiguration configuration) {
        return true;
    }

    /**
     * The configuration is dropped here, whereas in Realm it becomes the one that
     * getDefaultInstance opens.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    /**
     * Each call builds a fresh, unshared instance, so closing one closes no other. Realm instead
     * reference-counts a cached instance per thread, and it throws IllegalStateException when no
     * default configuration has been set.
     */
    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void close() {
        if (inTransaction) {
            cancelTransaction();
        }
        closed = true;
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    // -- transactions

    public void beginTransaction() {
        checkOpen();
        if (WRITE.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Realm's main thread sees another thread's write only when its looper refreshes, between two
            // messages: this write waits for the main looper to reach such a point and holds it there until done.
            CountDownLatch reached = new CountDownLatch(1), done = written = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> {
                reached.countDown();
                await(done, 60);
            });
            await(reached, 10);
        }
        WRITE.lock();
        inTransaction = true;
    }

    public void commitTransaction() {
        finish(false);
    }

    public void cancelTransaction() {
        finish(true);
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            cancelTransaction();
            throw e;
        }
    }

    // Runs at once on the calling thread; the caller may close this instance right after.
    public void executeTransactionAsync(Transaction transaction) {
        executeTransaction(transaction);
    }

    /**
     * Committing or cancelling with no write open on this instance returns quietly here, where
     * Realm throws IllegalStateException.
     */
    private void finish(boolean rollback) {
        if (!inTransaction) {
            return;
        }
        inTransaction = false;
        List<Object[]> due = new ArrayList<>();
        synchronized (LOCK) {
            if (rollback) {
                for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> old : UNDO.entrySet()) {
                    for (RealmObject object : TABLES.get(old.getKey()).values()) {
                        object.realm$state = RealmObject.DELETED;
                    }
                    for (RealmObject object : old.getValue().values()) {
                        object.realm$state = RealmObject.MANAGED;
                    }
                    TABLES.put(old.getKey(), old.getValue());
                }
                version++;
            } else {
                for (Iterator<Object[]> it = LISTENERS.iterator(); it.hasNext(); ) {
                    Object[] listener = it.next();
                    if (listener[0] instanceof RealmResults) {
                        RealmResults<?> results = (RealmResults<?>) listener[0];
                        if (results.realm.isClosed()) {
                            it.remove();
                        } else if (CHANGED.stream().anyMatch(o -> o.getClass() == results.getClazz())) {
                            due.add(listener);
                        }
                    } else if (CHANGED.contains(listener[0])) {
                        due.add(listener);
                    }
                }
            }
            UNDO.clear();
            CHANGED.clear();
        }
        WRITE.unlock();
        if (written != null) {
            written.countDown();
            written = null;
        }
        for (Object[] listener : due) {
            Runnable call = () -> notify(listener[0], listener[1]);
            if (listener[2] != null) {
                ((Handler) listener[2]).post(call);
            } else {
                call.run();
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void notify(Object target, Object listener) {
        // The change sets passed here are empty objects, so a listener learns only that something
        // of its class, or its object, changed. Realm's change sets list the inserted, deleted and
        // changed rows, or the changed fields.
        if (target instanceof RealmResults) {
            ((OrderedRealmCollectionChangeListener) listener).onChange(target, new OrderedCollectionChangeSet() {
            });
        } else {
            ((RealmObjectChangeListener) listener).onChange((RealmModel) target, new ObjectChangeSet() {
            });
        }
    }

    static void addListener(Object target, Object listener) {
        Looper looper = Looper.myLooper();
        synchronized (LOCK) {
            // On a thread with no looper, the listener is kept with a null handler and later runs
            // on the committing thread. Realm throws IllegalStateException when a listener is
            // added on a thread without a looper.
            LISTENERS.add(new Object[]{target, listener, looper != null ? new Handler(looper) : null});
        }
    }

    static void removeListener(Object target, Object listener) {
        synchronized (LOCK) {
            LISTENERS.removeIf(l -> l[0] == target && l[1] == listener);
        }
    }

    // -- reading

    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        if (!(realmObject instanceof RealmObject) || ((RealmObject) realmObject).realm$state != RealmObject.MANAGED) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        synchronized (LOCK) {
            return (E) detach(realmObject, new IdentityHashMap<>());
        }
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        List<E> copies = new ArrayList<>();
        for (E object : realmObjects) {
            copies.add(copyFromRealm(object));
        }
        return copies;
    }

    private static Object detach(Object value, Map<Object, Object> done) {
        if (value instanceof RealmObject) {
            Object copy = done.get(value);
            if (copy == null) {
                copy = newInstance(value.getClass());
                done.put(value, copy);
                for (Field field : fields(value.getClass()).values()) {
                    set(field, copy, detach(get(field, value), done));
                }
            }
            return copy;
        }
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(detach(element, done));
            }
            return list;
        }
        return value instanceof byte[] ? ((byte[]) value).clone() : value;
    }

    static List<RealmObject> rows(Class<?> clazz) {
        synchronized (LOCK) {
            LinkedHashMap<Object, RealmObject> table = TABLES.get(clazz);
            return table == null ? new ArrayList<>() : new ArrayList<>(table.values());
        }
    }

    // The values at a field path such as "location.id"; a list on the way gives one value per element.
    static List<Object> values(Object object, String[] path, int index) {
        List<Object> found = new ArrayList<>();
        if (object == null) {
            return found;
        }
        Field field = fields(object.getClass()).get(path[index]);
        if (field == null) {
            throw new IllegalArgumentException("Invalid field name: '" + path[index] + "' in " + object.getClass().getSimpleName());
        }
        Object value = get(field, object);
        if (index == path.length - 1) {
            found.add(value);
        } else if (value instanceof List) {
            for (Object element : (List<?>) value) {
                found.addAll(values(element, path, index + 1));
            }
        } else {
            found.addAll(values(value, path, index + 1));
        }
        return found;
    }

    // -- writing

    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        // Here a class with no primary key is accepted and gets a fresh key on each call, so every
        // call adds a new row. A null argument comes back as null. Realm throws
        // IllegalArgumentException in both cases.
        return store(object, true);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects) {
        List<E> managed = new ArrayList<>();
        for (E object : objects) {
            managed.add(store(object, true));
        }
        return managed;
    }

    public void insert(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            store(object, false);
        }
    }

    public void insertOrUpdate(RealmModel object) {
        store(object, true);
    }

    public void insertOrUpdate(Collection<? extends RealmModel> objects) {
        for (RealmModel object : objects) {
            store(object, true);
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmModel> E store(E object, boolean update) {
        checkWrite();
        synchronized (LOCK) {
            return (E) toManaged(object, update, new IdentityHashMap<>());
        }
    }

    // Copies an unmanaged object (and the objects and lists it links to) into the store. With update, an
    // object whose primary key is already stored has its fields overwritten, so it keeps its identity.
    private static Object toManaged(Object value, boolean update, Map<Object, Object> done) {
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : (RealmList<?>) value) {
                list.add(toManaged(element, update, done));
            }
            return list;
        }
        if (!(value instanceof RealmObject)) {
            return value instanceof byte[] ? ((byte[]) value).clone() : value;
        }
        RealmObject source = (RealmObject) value;
        if (source.realm$state == RealmObject.MANAGED) {
            return source;
        }
        RealmObject target = (RealmObject) done.get(source);
        if (target != null) {
            return target;
        }
        Field primaryKey = primaryKey(source.getClass());
        Object key = primaryKey != null ? get(primaryKey, source) : new Object();
        target = row(source.getClass(), key);
        if (target != null && !update) {
            throw new RealmException("Primary key value already exists: " + key);
        }
        if (target == null) {
            target = newRow(source.getClass(), key);
        } else {
            // Realm hands out a new proxy after an update: the app's @Ignore fields (caches built
            // from the stored lists) start again from a new object's values.
            Object fresh = newInstance(source.getClass());
            for (Class<?> k = source.getClass(); k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Ignore.class) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        set(field, target, get(field, fresh));
                    }
                }
            }
        }
        done.put(source, target);
        for (Field field : fields(source.getClass()).values()) {
            Object managed = toManaged(get(field, source), update, done);
            // As in Realm, a stored object's list field is never null: an unset list reads as empty.
            if (managed == null && field.getType() == RealmList.class) managed = new RealmList<>();
            set(field, target, managed);
        }
        return target;
    }

    // Realm's JSON import: keys name fields; objects and arrays fill linked objects and lists.
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E createOrUpdateObjectFromJson(Class<E> clazz, JSONObject json) {
        checkWrite();
        if (primaryKey(clazz) == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz);
        }
        synchronized (LOCK) {
            try {
                return (E) fromJson(clazz, json);
            } catch (JSONException e) {
                throw new RealmException("Could not map Json", e);
            }
        }
    }

    private static RealmObject fromJson(Class<?> clazz, JSONObject json) throws JSONException {
        Field primaryKey = primaryKey(clazz);
        Object key = primaryKey != null ? convert(primaryKey.getType(), json.get(primaryKey.getName())) : new Object();
        RealmObject target = primaryKey != null ? row(clazz, key) : null;
        if (target == null) {
            target = newRow(clazz, key);
        }
        for (Field field : fields(clazz).values()) {
            if (json.has(field.getName())) {
                set(field, target, fromJson(field, json.get(field.getName())));
            }
        }
        return target;
    }

    private static Object fromJson(Field field, Object value) throws JSONException {
        if (value == JSONObject.NULL) {
            return null;
        }
        if (RealmList.class.isAssignableFrom(field.getType())) {
            Class<?> type = (Class<?>) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            RealmList<Object> list = new RealmList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(RealmObject.class.isAssignableFrom(type) ? fromJson(type, array.getJSONObject(i)) : convert(type, array.get(i)));
            }
            return list;
        }
        if (RealmObject.class.isAssignableFrom(field.getType())) {
            return fromJson(field.getType(), (JSONObject) value);
        }
        return convert(field.getType(), value);
    }

    private static Object convert(Class<?> type, Object value) {
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return value.toString();
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(value.toString());
        }
        Number number = value instanceof Number ? (Number) value : new java.math.BigDecimal(value.toString());
        if (type == int.class || type == Integer.class) {
            return number.intValue();
        }
        if (type == long.class || type == Long.class) {
            return number.longValue();
        }
        if (type == double.class || type == Double.class) {
            return number.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return number.floatValue();
        }
        if (type == short.class || type == Short.class) {
            return number.shortValue();
        }
        return value;
    }

    public void deleteAll() {
        checkWrite();
        synchronized (LOCK) {
            for (Class<?> clazz : new ArrayList<>(TABLES.keySet())) {
                for (RealmObject object : rows(clazz)) {
                    delete(object);
                }
            }
        }
    }

    static void delete(RealmObject object) {
        checkWrite();
        synchronized (LOCK) {
            if (object.realm$state != RealmObject.MANAGED) {
                throw new IllegalStateException("Object is not managed by Realm or was already deleted.");
            }
            table(object.getClass()).remove(object.realm$key);
            object.realm$state = RealmObject.DELETED;
            CHANGED.add(object);
        }
    }

    // Writes the whole store as JSON: {class name: [objects]}.
    public void writeCopyTo(File destination) {
        try (Writer writer = new FileWriter(destination)) {
            JSONObject copy = new JSONObject();
            synchronized (LOCK) {
                for (Class<?> clazz : TABLES.keySet()) {
                    JSONArray objects = new JSONArray();
                    for (RealmObject object : rows(clazz)) {
                        objects.put(toJson(object, Collections.newSetFromMap(new IdentityHashMap<>())));
                    }
                    copy.put(clazz.getName(), objects);
                }
            }
            writer.write(copy.toString());
        } catch (java.io.IOException | JSONException e) {
            throw new IOException("Could not write " + destination, e);
        }
    }

    // An object already being written higher up (a link cycle) is left out.
    private static Object toJson(Object value, Set<Object> open) throws JSONException {
        if (value instanceof RealmObject) {
            if (!open.add(value)) {
                return JSONObject.NULL;
            }
            JSONObject json = new JSONObject();
            for (Field field : fields(value.getClass()).values()) {
                json.put(field.getName(), toJson(get(field, value), open));
            }
            open.remove(value);
            return json;
        }
        if (value instanceof RealmList) {
            JSONArray array = new JSONArray();
            for (Object element : (RealmList<?>) value) {
                array.put(toJson(element, open));
            }
            return array;
        }
        // A real copy keeps any double; JSON has no NaN or infinity, so those are written as text.
        if (value instanceof Double && !Double.isFinite((Double) value) || value instanceof Float && !Float.isFinite((Float) value)) {
            return String.valueOf(value);
        }
        return value == null ? JSONObject.NULL : JSONObject.wrap(value);
    }

    // -- store internals (callers hold LOCK)

    private static LinkedHashMap<Object, RealmObject> table(Class<?> clazz) {
        LinkedHashMap<Object, RealmObject> table = TABLES.computeIfAbsent(clazz, c -> new LinkedHashMap<>());
        if (!UNDO.containsKey(clazz)) {
            UNDO.put(clazz, new LinkedHashMap<>(table));
        }
        version++;
        return table;
    }

    private static RealmObject row(Class<?> clazz, Object key) {
        LinkedHashMap<Object, RealmObject> table = TABLES.get(clazz);
        return table == null ? null : table.get(key);
    }

    private static RealmObject newRow(Class<?> clazz, Object key) {
        RealmObject object = (RealmObject) newInstance(clazz);
        object.realm$state = RealmObject.MANAGED;
        object.realm$key = key;
        table(clazz).put(key, object);
        CHANGED.add(object);
        return object;
    }

    private static Object newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RealmException("Could not create " + clazz.getName(), e);
        }
    }

    // Stored fields by name, from the class up to RealmObject; @Ignore, static and transient ones are not stored.
    static Map<String, Field> fields(Class<?> clazz) {
        return FIELDS.computeIfAbsent(clazz, c -> {
            Map<String, Field> fields = new LinkedHashMap<>();
            for (Class<?> k = c; k != null && k != RealmObject.class && k != Object.class; k = k.getSuperclass()) {
                for (Field field : k.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class) || fields.containsKey(field.getName())) {
                        continue;
                    }
                    field.setAccessible(true);
                    fields.put(field.getName(), field);
                }
            }
            return fields;
        });
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Field field : fields(clazz).values()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new RealmException(field.getName(), e);
        }
    }

    private static void set(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new RealmException(field.getName(), e);
        }
        if (object instanceof RealmObject && ((RealmObject) object).realm$state == RealmObject.MANAGED) {
            CHANGED.add((RealmObject) object);
            version++;
        }
    }

    private static void await(CountDownLatch latch, int seconds) {
        try {
            latch.await(seconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void checkOpen() {
        if (closed) {
            throw new IllegalStateException("This Realm instance has already been closed.");
        }
    }

    private static void checkWrite() {
        if (!WRITE.isHeldByCurrentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }
}
