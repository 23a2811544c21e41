/*
 * Binds the PinsForDrawMap model to a Realm table row: the proxy subclass reads and writes the id,
 * the position list, primaryKeyName and two single links straight from the row, finding each
 * column through PinsForDrawMapColumnInfo. Static methods bring data in from JSON objects, JSON
 * streams or unmanaged instances (copyOrUpdate, copy, update, insert, insertOrUpdate) and take it
 * out again as detached copies, recursing into the proxies of the linked classes. A proxy gets its
 * realm, row and column info from the thread's BaseRealm.objectContext, which callers set just
 * before constructing it and clear right after. Identity maps passed along as cache make an object
 * that is reached twice, or through a cycle, map to a single row or copy.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melrorel.entities.LocationForDrawMap;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm.DreamForDrawMap;
import com.melrorel.entities.realm.PinsPositionDigitalMap;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A subclass of the model whose accessor overrides go to the Realm row rather than to Java fields.
 * An instance works only after proxyState has been injected, and id is the primary key that the
 * copy and insert paths use to find existing rows.
 */
public class com_melrorel_entities_PinsForDrawMapRealmProxy extends PinsForDrawMap
    implements RealmObjectProxy, com_melrorel_entities_PinsForDrawMapRealmProxyInterface {

    /**
     * Column indices for the five persisted properties, looked up by name in the schema at runtime
     * so the accessors never rely on a fixed column order.
     */
    static final class PinsForDrawMapColumnInfo extends ColumnInfo {
        long idIndex;
        long positionIndex;
        long primaryKeyNameIndex;
        long dreamObjectIndex;
        long locationObjectIndex;
        /**
         * Highest column index in the table schema; OsObjectBuilder takes it to size the set of
         * values it collects before writing a row.
         */
        long maxColumnIndexValue;

        PinsForDrawMapColumnInfo(OsSchemaInfo schemaInfo) {
            // Reserves room for five column entries, one for each addColumnDetails call below.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PinsForDrawMap");
            // Each call finds the property in the object schema and returns its column index. The
            // two name arguments are the Java field name and the column name, which are the same
            // here.
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.positionIndex = addColumnDetails("position", "position", objectSchemaInfo);
            this.primaryKeyNameIndex = addColumnDetails("primaryKeyName", "primaryKeyName", objectSchemaInfo);
            this.dreamObjectIndex = addColumnDetails("dreamObject", "dreamObject", objectSchemaInfo);
            this.locationObjectIndex = addColumnDetails("locationObject", "locationObject", objectSchemaInfo);
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean): the mutable flag goes to the base class, then
         * every index is filled in from src.
         */
        PinsForDrawMapColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PinsForDrawMapColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PinsForDrawMapColumnInfo src = (PinsForDrawMapColumnInfo) rawSrc;
            final PinsForDrawMapColumnInfo dst = (PinsForDrawMapColumnInfo) rawDst;
            dst.idIndex = src.idIndex;
            dst.positionIndex = src.positionIndex;
            dst.primaryKeyNameIndex = src.primaryKeyNameIndex;
            dst.dreamObjectIndex = src.dreamObjectIndex;
            dst.locationObjectIndex = src.locationObjectIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and returned by getExpectedObjectSchemaInfo; it describes
     * the table layout this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs, and every accessor dereferences it, so it must be
     * set before any getter or setter is used.
     */
    private PinsForDrawMapColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the construction state, the default-value flag and the exclude
     * list that the setters check.
     */
    private ProxyState<PinsForDrawMap> proxyState;
    /**
     * Built on the first call to realmGet$position and kept, so later calls return the same
     * RealmList instance.
     */
    private RealmList<PinsPositionDigitalMap> positionRealmList;

    /**
     * Marks construction as finished, after which setters write normally and realmSet$id throws.
     * proxyState must already exist when this body runs, so the thread's object context has to be
     * set before new is called.
     */
    com_melrorel_entities_PinsForDrawMapRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject set this context just
        // before they construct a proxy and clear it afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PinsForDrawMapColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * Accepted only while the proxy is under construction, and even then the value is dropped. Any
     * later call checks the realm and then throws, so a different id means a different object.
     */
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field is ignored.
            return;
        }

        // The primary key cannot be changed once the object exists.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public RealmList<PinsPositionDigitalMap> realmGet$position() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (positionRealmList != null) {
            return positionRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.positionIndex);
            // Reads and writes on this RealmList go to the native list, so the cached wrapper does
            // not need rebuilding when the row changes.
            positionRealmList = new RealmList<PinsPositionDigitalMap>(PinsPositionDigitalMap.class, osList, proxyState.getRealm$realm());
            return positionRealmList;
        }
    }

    /**
     * Replaces the whole position list of the row, and null empties it. During construction it
     * respects acceptDefaultValue and the exclude list, and it copies unmanaged items into the
     * realm first, because a native link list can hold only managed rows.
     */
    public void realmSet$position(RealmList<PinsPositionDigitalMap> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("position")) {
                return;
            }
            // Builds a new list so that the caller's unmanaged list is left as it is. Nulls and
            // managed items are kept as they are, and any other item is replaced by the result of
            // copyToRealm.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PinsPositionDigitalMap> original = value;
                value = new RealmList<PinsPositionDigitalMap>();
                for (PinsPositionDigitalMap item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // The construction path falls through to here, so a converted default list is written like
        // any other assignment.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.positionIndex);
        // Example: the row holds 3 links and value has 3 items, so each index is overwritten in
        // place. If value has 2 items instead, the list is cleared and the 2 rows are appended.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, each element is set directly.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PinsPositionDigitalMap linkedObject = value.get(i);
                // Each item is checked through proxyState before its row index is read; the cast
                // below assumes a managed proxy.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Clearing happens before the null check, so assigning null leaves an empty list
            // rather than the old links.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PinsPositionDigitalMap linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$primaryKeyName() {
        // The column is optional in the schema below, so a null cell can come back as null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.primaryKeyNameIndex);
    }

    /**
     * Under construction the value is written only when acceptDefaultValue is set, and it goes
     * through the table with the final flag true; this field is never checked against the exclude
     * list. After construction the realm is checked, and null clears the cell.
     */
    public void realmSet$primaryKeyName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.primaryKeyNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.primaryKeyNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.primaryKeyNameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.primaryKeyNameIndex, value);
    }

    @SuppressWarnings("cast")
    public DreamForDrawMap realmGet$dreamObject() {
        // Returns null for an empty link. Otherwise it asks the realm for a DreamForDrawMap at the
        // linked row, with default values off and no excluded fields. Unlike the position list,
        // the result is not cached.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.dreamObjectIndex)) {
            return null;
        }
        return (DreamForDrawMap) proxyState.getRealm$realm().get(DreamForDrawMap.class, proxyState.getRow$realm().getLink(columnInfo.dreamObjectIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the dreamObject link. Under construction an unmanaged value is first copied
     * into the realm, because a link can only point at a row; after construction the value must
     * already be a valid managed object.
     */
    public void realmSet$dreamObject(DreamForDrawMap value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("dreamObject")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            // When this point is reached, value is either null or managed, either from the start
            // or after copyToRealm, so the cast to RealmObjectProxy below holds.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.dreamObjectIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.dreamObjectIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.dreamObjectIndex);
            return;
        }
        proxyState.checkValidObject(value);
        // The link stores the row index of the target object.
        proxyState.getRow$realm().setLink(columnInfo.dreamObjectIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    @SuppressWarnings("cast")
    public LocationForDrawMap realmGet$locationObject() {
        // Same lookup as realmGet$dreamObject, but for the locationObject column and class.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.locationObjectIndex)) {
            return null;
        }
        return (LocationForDrawMap) proxyState.getRealm$realm().get(LocationForDrawMap.class, proxyState.getRow$realm().getLink(columnInfo.locationObjectIndex), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$dreamObject for the locationObject column, with the same copying at
     * construction time and the same exclude-list and default-value checks.
     */
    public void realmSet$locationObject(LocationForDrawMap value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("locationObject")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.locationObjectIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.locationObjectIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.locationObjectIndex);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.locationObjectIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Describes the expected table: five persisted properties and no computed ones. The three
     * booleans of addPersistedProperty are primary key, indexed and required, so id is a required,
     * indexed primary key and primaryKeyName is an optional plain string.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("PinsForDrawMap", 5, 0);
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        // position is a list of links to PinsPositionDigitalMap rows. The two link properties
        // after primaryKeyName are single links that may be empty.
        builder.addPersistedLinkProperty("position", RealmFieldType.LIST, "PinsPositionDigitalMap");
        builder.addPersistedProperty("primaryKeyName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("dreamObject", RealmFieldType.OBJECT, "DreamForDrawMap");
        builder.addPersistedLinkProperty("locationObject", RealmFieldType.OBJECT, "LocationForDrawMap");
        return builder.build();
    }

    /**
     * Returns the shared instance built when the class loaded, not a new one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Takes the live schema, so the column indices match the opened file and not only the expected
     * layout.
     */
    public static PinsForDrawMapColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PinsForDrawMapColumnInfo(schemaInfo);
    }

    /**
     * Table name of this model, the same string used by the schema builder and by ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "PinsForDrawMap";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PinsForDrawMap";
    }

    @SuppressWarnings("cast")
    public static PinsForDrawMap createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update) throws JSONException {
        // Collects the link fields that the JSON will set, so that the model's default values for
        // them are not written while the object is being created.
        final List<String> excludeFields = new ArrayList<String>(3);
        PinsForDrawMap obj = null;
        // With update, an existing row that has the same id is wrapped in a proxy instead of a new
        // row being made. A null or missing id skips the lookup, because isNull is true for both.
        if (update) {
            Table table = realm.getTable(PinsForDrawMap.class);
            PinsForDrawMapColumnInfo columnInfo = (PinsForDrawMapColumnInfo) realm.getSchema().getColumnInfo(PinsForDrawMap.class);
            long pkColumnIndex = columnInfo.idIndex;
            long rowIndex = Table.NO_MATCH;
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context must be in place while the proxy is constructed. It is cleared
                    // in finally even if construction throws, so no stale context is left for the
                    // next proxy built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PinsForDrawMap.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_melrorel_entities_PinsForDrawMapRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // No existing row was found, so a new object is created with default values applied. The
        // id key must be present, and a JSON null id is passed on as a null key.
        if (obj == null) {
            // The construction-time setters skip these fields because they check excludeFields, so
            // no throwaway linked objects are created from default values that the JSON will
            // replace.
            if (json.has("position")) {
                excludeFields.add("position");
            }
            if (json.has("dreamObject")) {
                excludeFields.add("dreamObject");
            }
            if (json.has("locationObject")) {
                excludeFields.add("locationObject");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_melrorel_entities_PinsForDrawMapRealmProxy) realm.createObjectInternal(PinsForDrawMap.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_melrorel_entities_PinsForDrawMapRealmProxy) realm.createObjectInternal(PinsForDrawMap.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                // Reached only when a new object is needed and the id key is absent. With update
                // and a matching id, this check never runs.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final com_melrorel_entities_PinsForDrawMapRealmProxyInterface objProxy = (com_melrorel_entities_PinsForDrawMapRealmProxyInterface) obj;
        // A JSON null empties the list. An array replaces its contents, and each element goes
        // through the child proxy's own JSON method with the same update flag.
        if (json.has("position")) {
            if (json.isNull("position")) {
                objProxy.realmSet$position(null);
            } else {
                // Clearing first makes the array a full replacement rather than an append.
                objProxy.realmGet$position().clear();
                JSONArray array = json.getJSONArray("position");
                for (int i = 0; i < array.length(); i++) {
                    PinsPositionDigitalMap item = io.realm.com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$position().add(item);
                }
            }
        }
        if (json.has("primaryKeyName")) {
            if (json.isNull("primaryKeyName")) {
                objProxy.realmSet$primaryKeyName(null);
            } else {
                objProxy.realmSet$primaryKeyName((String) json.getString("primaryKeyName"));
            }
        }
        // A nested object is built by the linked class's own JSON method, and the link is set only
        // after that.
        if (json.has("dreamObject")) {
            if (json.isNull("dreamObject")) {
                objProxy.realmSet$dreamObject(null);
            } else {
                DreamForDrawMap dreamObjectObj = io.realm.com_melrorel_entities_realm_DreamForDrawMapRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dreamObject"), update);
                objProxy.realmSet$dreamObject(dreamObjectObj);
            }
        }
        if (json.has("locationObject")) {
            if (json.isNull("locationObject")) {
                objProxy.realmSet$locationObject(null);
            } else {
                LocationForDrawMap locationObjectObj = io.realm.com_melrorel_entities_LocationForDrawMapRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("locationObject"), update);
                objProxy.realmSet$locationObject(locationObjectObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    @TargetApi(11)
    public static PinsForDrawMap createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        boolean jsonHasPrimaryKey = false;
        // This object does not reach the realm until copyToRealm at the end; the setters below
        // only fill in the unmanaged instance.
        final PinsForDrawMap obj = new PinsForDrawMap();
        final com_melrorel_entities_PinsForDrawMapRealmProxyInterface objProxy = (com_melrorel_entities_PinsForDrawMapRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Set only after a non-null id has been read, because a null id has already
                // thrown.
                jsonHasPrimaryKey = true;
            } else if (name.equals("position")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$position(null);
                } else {
                    // A fresh list is set first, so the getter below returns it and each streamed
                    // element is appended to it.
                    objProxy.realmSet$position(new RealmList<PinsPositionDigitalMap>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each array element is read by the child proxy's stream method, which
                        // consumes exactly one object from the same reader.
                        PinsPositionDigitalMap item = io.realm.com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$position().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("primaryKeyName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$primaryKeyName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$primaryKeyName(null);
                }
            } else if (name.equals("dreamObject")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dreamObject(null);
                } else {
                    DreamForDrawMap dreamObjectObj = io.realm.com_melrorel_entities_realm_DreamForDrawMapRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$dreamObject(dreamObjectObj);
                }
            } else if (name.equals("locationObject")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$locationObject(null);
                } else {
                    LocationForDrawMap locationObjectObj = io.realm.com_melrorel_entities_LocationForDrawMapRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$locationObject(locationObjectObj);
                }
            } else {
                // skipValue drops the whole value of an unknown key, including any nested object
                // or array, so the reader stays on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after the whole object has been read, so the id key may appear anywhere
        // in the object.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Returns the managed copy, not the unmanaged obj built above.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context is set before construction and cleared
     * after it, because the proxy reads the context while it is being constructed.
     */
    private static com_melrorel_entities_PinsForDrawMapRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PinsForDrawMap.class), false, Collections.<String>emptyList());
        io.realm.com_melrorel_entities_PinsForDrawMapRealmProxy obj = new io.realm.com_melrorel_entities_PinsForDrawMapRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed version of object: the object itself if it already belongs to this realm
     * file, a cached result if this call tree has already reached it, otherwise an existing row
     * updated in place (when update is true and the id is found) or a new copy.
     */
    public static PinsForDrawMap copyOrUpdate(Realm realm, PinsForDrawMapColumnInfo columnInfo, PinsForDrawMap object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // Objects managed on another thread are rejected. On the same thread but in
                // another file, the code falls through and the object is copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the same realm file, so nothing needs copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed results, so a source reached twice in one
        // object graph gives one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PinsForDrawMap) cachedRealmObject;
        } else {
            PinsForDrawMap realmObject = null;
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.getTable(PinsForDrawMap.class);
                long pkColumnIndex = columnInfo.idIndex;
                // Looks the row up by id. With no match, update turns into a plain copy.
                long rowIndex = table.findFirstLong(pkColumnIndex, ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id());
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                        realmObject = new io.realm.com_melrorel_entities_PinsForDrawMapRealmProxy();
                        // Cached before update() follows the links, so a cycle that leads back to
                        // this object finds the proxy instead of recursing.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // update receives the wrapped existing row and overwrites it. copy builds a new row
            // and passes the update flag on to linked objects.
            return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from a source object. Scalar columns are written first, then the links
     * once the new proxy is in the cache. The update flag is used only for linked objects.
     */
    public static PinsForDrawMap copy(Realm realm, PinsForDrawMapColumnInfo columnInfo, PinsForDrawMap newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PinsForDrawMap) cachedRealmObject;
        } else {
            final com_melrorel_entities_PinsForDrawMapRealmProxyInterface realmObjectSource = (com_melrorel_entities_PinsForDrawMapRealmProxyInterface) newObject;
            Table table = realm.getTable(PinsForDrawMap.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

            // Add all non-"object reference" fields
            builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
            builder.addString(columnInfo.primaryKeyNameIndex, realmObjectSource.realmGet$primaryKeyName());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            Row row = builder.createNewObject();
            io.realm.com_melrorel_entities_PinsForDrawMapRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            RealmList<PinsPositionDigitalMap> positionList = realmObjectSource.realmGet$position();
            if (positionList != null) {
                // Clearing makes the result hold exactly the source items, in the source order.
                RealmList<PinsPositionDigitalMap> positionManagedCopy = realmObjectCopy.realmGet$position();
                positionManagedCopy.clear();
                for (int i = 0; i < positionList.size(); i++) {
                    PinsPositionDigitalMap positionItem = positionList.get(i);
                    // Items already handled in this pass are reused. Others go through the child's
                    // copyOrUpdate with the same update flag and the shared cache.
                    PinsPositionDigitalMap cachePosition = (PinsPositionDigitalMap) cache.get(positionItem);
                    if (cachePosition != null) {
                        positionManagedCopy.add(cachePosition);
                    } else {
                        positionManagedCopy.add(io.realm.com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.copyOrUpdate(realm, (io.realm.com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.PinsPositionDigitalMapColumnInfo) realm.getSchema().getColumnInfo(PinsPositionDigitalMap.class), positionItem, update, cache, flags));
                    }
                }
            }

            DreamForDrawMap dreamObjectObj = realmObjectSource.realmGet$dreamObject();
            // A null source link is written as an empty link explicitly.
            if (dreamObjectObj == null) {
                realmObjectCopy.realmSet$dreamObject(null);
            } else {
                DreamForDrawMap cachededreamObject = (DreamForDrawMap) cache.get(dreamObjectObj);
                if (cachededreamObject != null) {
                    realmObjectCopy.realmSet$dreamObject(cachededreamObject);
                } else {
                    realmObjectCopy.realmSet$dreamObject(io.realm.com_melrorel_entities_realm_DreamForDrawMapRealmProxy.copyOrUpdate(realm, (io.realm.com_melrorel_entities_realm_DreamForDrawMapRealmProxy.DreamForDrawMapColumnInfo) realm.getSchema().getColumnInfo(DreamForDrawMap.class), dreamObjectObj, update, cache, flags));
                }
            }

            LocationForDrawMap locationObjectObj = realmObjectSource.realmGet$locationObject();
            if (locationObjectObj == null) {
                realmObjectCopy.realmSet$locationObject(null);
            } else {
                LocationForDrawMap cachedelocationObject = (LocationForDrawMap) cache.get(locationObjectObj);
                if (cachedelocationObject != null) {
                    realmObjectCopy.realmSet$locationObject(cachedelocationObject);
                } else {
                    realmObjectCopy.realmSet$locationObject(io.realm.com_melrorel_entities_LocationForDrawMapRealmProxy.copyOrUpdate(realm, (io.realm.com_melrorel_entities_LocationForDrawMapRealmProxy.LocationForDrawMapColumnInfo) realm.getSchema().getColumnInfo(LocationForDrawMap.class), locationObjectObj, update, cache, flags));
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Writes one object and its links straight into the table without creating proxies, and
     * returns the row index. An id that already exists in the table is an error, not an update.
     * The cache maps each written object to its row index so that shared or cyclic references
     * reuse one row.
     */
    public static long insert(Realm realm, PinsForDrawMap object, Map<RealmModel, Long> cache) {
        // An object already managed by this realm file is not written again; its own row index is
        // returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PinsForDrawMap.class);
        long tableNativePtr = table.getNativePtr();
        PinsForDrawMapColumnInfo columnInfo = (PinsForDrawMapColumnInfo) realm.getSchema().getColumnInfo(PinsForDrawMap.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id());
        }
        // With no row for this id, a row keyed by id is created. An existing match goes to
        // throwDuplicatePrimaryKeyException instead.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before links are followed, so a cycle that leads back here reuses this row
        // index instead of inserting the object again.
        cache.put(object, rowIndex);
        RealmList<PinsPositionDigitalMap> positionList = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$position();
        if (positionList != null) {
            // Items are only appended, because the row was just created.
            OsList positionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.positionIndex);
            for (PinsPositionDigitalMap positionItem : positionList) {
                // A linked item already written in this batch is reused through its cached row
                // index; otherwise it is inserted through its own proxy and added to the cache.
                Long cacheItemIndexposition = cache.get(positionItem);
                if (cacheItemIndexposition == null) {
                    cacheItemIndexposition = com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.insert(realm, positionItem, cache);
                }
                positionOsList.addRow(cacheItemIndexposition);
            }
        }

        String realmGet$primaryKeyName = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$primaryKeyName();
        // Null strings and null links are not written at all, so the new row keeps its initial
        // values for them.
        if (realmGet$primaryKeyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.primaryKeyNameIndex, rowIndex, realmGet$primaryKeyName, false);
        }

        DreamForDrawMap dreamObjectObj = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$dreamObject();
        if (dreamObjectObj != null) {
            Long cacheItemIndexdreamObject = cache.get(dreamObjectObj);
            if (cacheItemIndexdreamObject == null) {
                cacheItemIndexdreamObject = com_melrorel_entities_realm_DreamForDrawMapRealmProxy.insert(realm, dreamObjectObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dreamObjectIndex, rowIndex, cacheItemIndexdreamObject, false);
        }

        LocationForDrawMap locationObjectObj = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$locationObject();
        if (locationObjectObj != null) {
            Long cacheItemIndexlocationObject = cache.get(locationObjectObj);
            if (cacheItemIndexlocationObject == null) {
                cacheItemIndexlocationObject = com_melrorel_entities_LocationForDrawMapRealmProxy.insert(realm, locationObjectObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locationObjectIndex, rowIndex, cacheItemIndexlocationObject, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert that shares one table handle and one column info across the iterator.
     * Every element is cast to PinsForDrawMap, so the iterator must yield only that type.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PinsForDrawMap.class);
        long tableNativePtr = table.getNativePtr();
        PinsForDrawMapColumnInfo columnInfo = (PinsForDrawMapColumnInfo) realm.getSchema().getColumnInfo(PinsForDrawMap.class);
        long pkColumnIndex = columnInfo.idIndex;
        PinsForDrawMap object = null;
        while (objects.hasNext()) {
            object = (PinsForDrawMap) objects.next();
            // Objects already written in this batch, for example as link targets of an earlier
            // element, are skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects of this realm are recorded with their existing row and are
                    // not written again.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id());
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                RealmList<PinsPositionDigitalMap> positionList = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$position();
                if (positionList != null) {
                    OsList positionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.positionIndex);
                    for (PinsPositionDigitalMap positionItem : positionList) {
                        Long cacheItemIndexposition = cache.get(positionItem);
                        if (cacheItemIndexposition == null) {
                            cacheItemIndexposition = com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.insert(realm, positionItem, cache);
                        }
                        positionOsList.addRow(cacheItemIndexposition);
                    }
                }

                String realmGet$primaryKeyName = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$primaryKeyName();
                if (realmGet$primaryKeyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.primaryKeyNameIndex, rowIndex, realmGet$primaryKeyName, false);
                }

                DreamForDrawMap dreamObjectObj = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$dreamObject();
                if (dreamObjectObj != null) {
                    Long cacheItemIndexdreamObject = cache.get(dreamObjectObj);
                    if (cacheItemIndexdreamObject == null) {
                        cacheItemIndexdreamObject = com_melrorel_entities_realm_DreamForDrawMapRealmProxy.insert(realm, dreamObjectObj, cache);
                    }
                    // Sets the link through the Table object, where the single-object insert uses
                    // the native call; both write the target row index into the new row.
                    table.setLink(columnInfo.dreamObjectIndex, rowIndex, cacheItemIndexdreamObject, false);
                }

                LocationForDrawMap locationObjectObj = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$locationObject();
                if (locationObjectObj != null) {
                    Long cacheItemIndexlocationObject = cache.get(locationObjectObj);
                    if (cacheItemIndexlocationObject == null) {
                        cacheItemIndexlocationObject = com_melrorel_entities_LocationForDrawMapRealmProxy.insert(realm, locationObjectObj, cache);
                    }
                    table.setLink(columnInfo.locationObjectIndex, rowIndex, cacheItemIndexlocationObject, false);
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of rejected.
     * Because that row may hold old data, null strings and null links are written as explicit
     * nulls, and the list is reconciled rather than only appended to.
     */
    public static long insertOrUpdate(Realm realm, PinsForDrawMap object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(PinsForDrawMap.class);
        long tableNativePtr = table.getNativePtr();
        PinsForDrawMapColumnInfo columnInfo = (PinsForDrawMapColumnInfo) realm.getSchema().getColumnInfo(PinsForDrawMap.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Integer primaryKeyValue = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id());
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        // Equal sizes overwrite in place; otherwise the list is cleared and the items are
        // appended. Example: stored list [a,b] and source [c,d] give setRow at indexes 0 and 1;
        // source [c] clears the list and appends c; a null source leaves it empty.
        OsList positionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.positionIndex);
        RealmList<PinsPositionDigitalMap> positionList = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$position();
        if (positionList != null && positionList.size() == positionOsList.size()) {
            int objectCount = positionList.size();
            for (int i = 0; i < objectCount; i++) {
                PinsPositionDigitalMap positionItem = positionList.get(i);
                Long cacheItemIndexposition = cache.get(positionItem);
                if (cacheItemIndexposition == null) {
                    // Linked items use insertOrUpdate as well, so an existing child row with a
                    // matching key is overwritten rather than rejected.
                    cacheItemIndexposition = com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.insertOrUpdate(realm, positionItem, cache);
                }
                positionOsList.setRow(i, cacheItemIndexposition);
            }
        } else {
            positionOsList.removeAll();
            if (positionList != null) {
                for (PinsPositionDigitalMap positionItem : positionList) {
                    Long cacheItemIndexposition = cache.get(positionItem);
                    if (cacheItemIndexposition == null) {
                        cacheItemIndexposition = com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.insertOrUpdate(realm, positionItem, cache);
                    }
                    positionOsList.addRow(cacheItemIndexposition);
                }
            }
        }

        String realmGet$primaryKeyName = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$primaryKeyName();
        if (realmGet$primaryKeyName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.primaryKeyNameIndex, rowIndex, realmGet$primaryKeyName, false);
        } else {
            // Clears any value left by an earlier write of this id.
            Table.nativeSetNull(tableNativePtr, columnInfo.primaryKeyNameIndex, rowIndex, false);
        }

        DreamForDrawMap dreamObjectObj = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$dreamObject();
        if (dreamObjectObj != null) {
            Long cacheItemIndexdreamObject = cache.get(dreamObjectObj);
            if (cacheItemIndexdreamObject == null) {
                cacheItemIndexdreamObject = com_melrorel_entities_realm_DreamForDrawMapRealmProxy.insertOrUpdate(realm, dreamObjectObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dreamObjectIndex, rowIndex, cacheItemIndexdreamObject, false);
        } else {
            // Empties a link that the existing row may still hold.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.dreamObjectIndex, rowIndex);
        }

        LocationForDrawMap locationObjectObj = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$locationObject();
        if (locationObjectObj != null) {
            Long cacheItemIndexlocationObject = cache.get(locationObjectObj);
            if (cacheItemIndexlocationObject == null) {
                cacheItemIndexlocationObject = com_melrorel_entities_LocationForDrawMapRealmProxy.insertOrUpdate(realm, locationObjectObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locationObjectIndex, rowIndex, cacheItemIndexlocationObject, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.locationObjectIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. Each element goes through the same steps, except that objects
     * already in the cache or already managed by this realm are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PinsForDrawMap.class);
        long tableNativePtr = table.getNativePtr();
        PinsForDrawMapColumnInfo columnInfo = (PinsForDrawMapColumnInfo) realm.getSchema().getColumnInfo(PinsForDrawMap.class);
        long pkColumnIndex = columnInfo.idIndex;
        PinsForDrawMap object = null;
        while (objects.hasNext()) {
            object = (PinsForDrawMap) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Integer primaryKeyValue = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$id());
                }
                cache.put(object, rowIndex);
                OsList positionOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.positionIndex);
                RealmList<PinsPositionDigitalMap> positionList = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$position();
                // Same reconciliation as in the single-object form: overwrite in place when the
                // sizes match, otherwise clear and append.
                if (positionList != null && positionList.size() == positionOsList.size()) {
                    int objectCount = positionList.size();
                    for (int i = 0; i < objectCount; i++) {
                        PinsPositionDigitalMap positionItem = positionList.get(i);
                        Long cacheItemIndexposition = cache.get(positionItem);
                        if (cacheItemIndexposition == null) {
                            cacheItemIndexposition = com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.insertOrUpdate(realm, positionItem, cache);
                        }
                        positionOsList.setRow(i, cacheItemIndexposition);
                    }
                } else {
                    positionOsList.removeAll();
                    if (positionList != null) {
                        for (PinsPositionDigitalMap positionItem : positionList) {
                            Long cacheItemIndexposition = cache.get(positionItem);
                            if (cacheItemIndexposition == null) {
                                cacheItemIndexposition = com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.insertOrUpdate(realm, positionItem, cache);
                            }
                            positionOsList.addRow(cacheItemIndexposition);
                        }
                    }
                }

                // As in the single-object form, nulls are written explicitly so that values from
                // an earlier row with this id do not survive.
                String realmGet$primaryKeyName = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$primaryKeyName();
                if (realmGet$primaryKeyName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.primaryKeyNameIndex, rowIndex, realmGet$primaryKeyName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.primaryKeyNameIndex, rowIndex, false);
                }

                DreamForDrawMap dreamObjectObj = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$dreamObject();
                if (dreamObjectObj != null) {
                    Long cacheItemIndexdreamObject = cache.get(dreamObjectObj);
                    if (cacheItemIndexdreamObject == null) {
                        cacheItemIndexdreamObject = com_melrorel_entities_realm_DreamForDrawMapRealmProxy.insertOrUpdate(realm, dreamObjectObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.dreamObjectIndex, rowIndex, cacheItemIndexdreamObject, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.dreamObjectIndex, rowIndex);
                }

                LocationForDrawMap locationObjectObj = ((com_melrorel_entities_PinsForDrawMapRealmProxyInterface) object).realmGet$locationObject();
                if (locationObjectObj != null) {
                    Long cacheItemIndexlocationObject = cache.get(locationObjectObj);
                    if (cacheItemIndexlocationObject == null) {
                        cacheItemIndexlocationObject = com_melrorel_entities_LocationForDrawMapRealmProxy.insertOrUpdate(realm, locationObjectObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.locationObjectIndex, rowIndex, cacheItemIndexlocationObject, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.locationObjectIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy that follows links down to maxDepth, sharing one cache so that an
     * object reached several times maps to one copy. Example with maxDepth 1: the root at depth 0
     * gets its id, name and position items copied at depth 1. An object of this class reached at
     * depth 1 gets a null list, and its links are requested at depth 2.
     */
    public static PinsForDrawMap createDetachedCopy(PinsForDrawMap realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returning null beyond the limit is what cuts off deeper links and stops recursion
        // through cycles.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PinsForDrawMap unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PinsForDrawMap();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An entry first met at the same or a shallower depth has already been filled at least
            // as deeply, so it is reused. If it was met deeper before, it is refilled from here
            // with the same instance, so earlier references to it stay valid. Example: minDepth 2,
            // now at depth 1, so it is refilled and minDepth becomes 1.
            if (currentDepth >= cachedObject.minDepth) {
                return (PinsForDrawMap)cachedObject.object;
            }
            unmanagedObject = (PinsForDrawMap)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_melrorel_entities_PinsForDrawMapRealmProxyInterface unmanagedCopy = (com_melrorel_entities_PinsForDrawMapRealmProxyInterface) unmanagedObject;
        com_melrorel_entities_PinsForDrawMapRealmProxyInterface realmSource = (com_melrorel_entities_PinsForDrawMapRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        // At the depth limit the list is set to null, not to an empty list.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$position(null);
        } else {
            RealmList<PinsPositionDigitalMap> managedpositionList = realmSource.realmGet$position();
            RealmList<PinsPositionDigitalMap> unmanagedpositionList = new RealmList<PinsPositionDigitalMap>();
            // The empty list is attached first and filled afterwards, so the copy already refers
            // to it while the children are being copied.
            unmanagedCopy.realmSet$position(unmanagedpositionList);
            int nextDepth = currentDepth + 1;
            int size = managedpositionList.size();
            for (int i = 0; i < size; i++) {
                PinsPositionDigitalMap item = io.realm.com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.createDetachedCopy(managedpositionList.get(i), nextDepth, maxDepth, cache);
                unmanagedpositionList.add(item);
            }
        }
        unmanagedCopy.realmSet$primaryKeyName(realmSource.realmGet$primaryKeyName());
        // Links go one level deeper. A null source link is passed in as null, which the child's
        // method returns as null at once.
        unmanagedCopy.realmSet$dreamObject(io.realm.com_melrorel_entities_realm_DreamForDrawMapRealmProxy.createDetachedCopy(realmSource.realmGet$dreamObject(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$locationObject(io.realm.com_melrorel_entities_LocationForDrawMapRealmProxy.createDetachedCopy(realmSource.realmGet$locationObject(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    /**
     * Overwrites every column of the existing row realmObject with the values of newObject in one
     * builder write. A null source list becomes an empty list and null links become empty links.
     * Linked objects are resolved through the cache, or through the child's copyOrUpdate with
     * update forced to true.
     */
    static PinsForDrawMap update(Realm realm, PinsForDrawMapColumnInfo columnInfo, PinsForDrawMap realmObject, PinsForDrawMap newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_melrorel_entities_PinsForDrawMapRealmProxyInterface realmObjectTarget = (com_melrorel_entities_PinsForDrawMapRealmProxyInterface) realmObject;
        com_melrorel_entities_PinsForDrawMapRealmProxyInterface realmObjectSource = (com_melrorel_entities_PinsForDrawMapRealmProxyInterface) newObject;
        Table table = realm.getTable(PinsForDrawMap.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // id is written with its current value; the row was found by this same id, so the key does
        // not change.
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        RealmList<PinsPositionDigitalMap> positionList = realmObjectSource.realmGet$position();
        if (positionList != null) {
            RealmList<PinsPositionDigitalMap> positionManagedCopy = new RealmList<PinsPositionDigitalMap>();
            for (int i = 0; i < positionList.size(); i++) {
                PinsPositionDigitalMap positionItem = positionList.get(i);
                PinsPositionDigitalMap cachepositionItem = (PinsPositionDigitalMap) cache.get(positionItem);
                if (cachepositionItem != null) {
                    positionManagedCopy.add(cachepositionItem);
                } else {
                    positionManagedCopy.add(io.realm.com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.copyOrUpdate(realm, (io.realm.com_melrorel_entities_realm_PinsPositionDigitalMapRealmProxy.PinsPositionDigitalMapColumnInfo) realm.getSchema().getColumnInfo(PinsPositionDigitalMap.class), positionItem, true, cache, flags));
                }
            }
            // The list is written as a whole and replaces the row's previous list contents.
            builder.addObjectList(columnInfo.positionIndex, positionManagedCopy);
        } else {
            // A null source list still writes an empty list, so old links do not remain.
            builder.addObjectList(columnInfo.positionIndex, new RealmList<PinsPositionDigitalMap>());
        }
        builder.addString(columnInfo.primaryKeyNameIndex, realmObjectSource.realmGet$primaryKeyName());
        DreamForDrawMap dreamObjectObj = realmObjectSource.realmGet$dreamObject();
        if (dreamObjectObj == null) {
            builder.addNull(columnInfo.dreamObjectIndex);
        } else {
            DreamForDrawMap cachedreamObject = (DreamForDrawMap) cache.get(dreamObjectObj);
            if (cachedreamObject != null) {
                builder.addObject(columnInfo.dreamObjectIndex, cachedreamObject);
            } else {
                builder.addObject(columnInfo.dreamObjectIndex, io.realm.com_melrorel_entities_realm_DreamForDrawMapRealmProxy.copyOrUpdate(realm, (io.realm.com_melrorel_entities_realm_DreamForDrawMapRealmProxy.DreamForDrawMapColumnInfo) realm.getSchema().getColumnInfo(DreamForDrawMap.class), dreamObjectObj, true, cache, flags));
            }
        }
        LocationForDrawMap locationObjectObj = realmObjectSource.realmGet$locationObject();
        if (locationObjectObj == null) {
            builder.addNull(columnInfo.locationObjectIndex);
        } else {
            LocationForDrawMap cachelocationObject = (LocationForDrawMap) cache.get(locationObjectObj);
            if (cachelocationObject != null) {
                builder.addObject(columnInfo.locationObjectIndex, cachelocationObject);
            } else {
                builder.addObject(columnInfo.locationObjectIndex, io.realm.com_melrorel_entities_LocationForDrawMapRealmProxy.copyOrUpdate(realm, (io.realm.com_melrorel_entities_LocationForDrawMapRealmProxy.LocationForDrawMapColumnInfo) realm.getSchema().getColumnInfo(LocationForDrawMap.class), locationObjectObj, true, cache, flags));
            }
        }

        // All the collected values are applied to the row found by id in a single step.
        builder.updateExistingObject();
        // Returns the proxy that was passed in; its getters now read the new values from the row.
        return realmObject;
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row 5 the
        // high half is 0, so the term is 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
