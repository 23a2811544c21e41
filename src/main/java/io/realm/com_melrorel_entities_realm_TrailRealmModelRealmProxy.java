/*
 * Binds TrailRealmModel objects to rows of the TrailRealmModel table in a Realm, so that each
 * field read or write on a managed object goes straight to a database column. A nested column-info
 * class maps the 26 property names to column indexes, and every accessor reads those indexes
 * together with the proxyState, which holds the Realm, the row and the construction flags. Static
 * helpers bring data in from JSON objects, JSON streams, copies of unmanaged objects, and bulk
 * insert or insert-or-update keyed on the integer primary key id. createDetachedCopy moves data
 * back out into plain objects up to a chosen depth. An identity cache map is threaded through each
 * recursive helper, so shared or cyclic references are handled once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.melrorel.entities.realm.PointRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.TrailRealmModel;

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
 * Extends the model class so that managed instances can be handed out as TrailRealmModel. Field
 * values live in the database row, and the Java fields below only hold column indexes, the proxy
 * state and list wrappers built on first use. Every constructor call in this class happens while a
 * RealmObjectContext is set on the current thread, as in newProxyInstance, copyOrUpdate and
 * createOrUpdateUsingJsonObject, because construction reads that context.
 */
public class com_melrorel_entities_realm_TrailRealmModelRealmProxy extends TrailRealmModel
    implements RealmObjectProxy, com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface {

    /**
     * Holds one column index per persisted property, looked up by name from the schema, so that
     * accessors never search for a column by name. Every getter and setter in the proxy reads its
     * index from an instance of this class. The copy methods produce snapshots with the same
     * indexes, with a chosen mutability.
     */
    static final class TrailRealmModelColumnInfo extends ColumnInfo {
        long discoveredIndex;
        long modelIndex;
        long idIndex;
        long distanceIndex;
        long nameIndex;
        long photoUrlIndex;
        long lonIndex;
        long latIndex;
        long mapZoomIndex;
        long activeIndex;
        long descriptionIndex;
        long pointsIndex;
        long assignedDreamsIndex;
        long pathsIndex;
        long starting_point_typeIndex;
        long starting_point_lonIndex;
        long starting_point_latIndex;
        long no_step_by_step_flagIndex;
        long started_tourIndex;
        long planToVisitIdIndex;
        long activePathIdIndex;
        long trail_typeIndex;
        long huntedItemIndex;
        long map_drawings_idIndex;
        long pins_drawings_idIndex;
        long groups_drawings_idIndex;
        /**
         * Highest column index reported by the object schema. copy and update pass it to
         * OsObjectBuilder, and copy(ColumnInfo, ColumnInfo) carries it along with the per-property
         * indexes, so a snapshot keeps the same value as its source.
         */
        long maxColumnIndexValue;

        /**
         * Resolves every column of the TrailRealmModel object schema. The 26 passed to the base
         * class equals the number of addColumnDetails calls below, one per persisted property, so
         * a property added to the model needs its own field, its own call here and a higher count.
         */
        TrailRealmModelColumnInfo(OsSchemaInfo schemaInfo) {
            super(26);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TrailRealmModel");
            // Each call passes the Java field name and the column name, which are identical for
            // every property here, and returns the column index that is then stored in the
            // matching field.
            this.discoveredIndex = addColumnDetails("discovered", "discovered", objectSchemaInfo);
            this.modelIndex = addColumnDetails("model", "model", objectSchemaInfo);
            this.idIndex = addColumnDetails("id", "id", objectSchemaInfo);
            this.distanceIndex = addColumnDetails("distance", "distance", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.photoUrlIndex = addColumnDetails("photoUrl", "photoUrl", objectSchemaInfo);
            this.lonIndex = addColumnDetails("lon", "lon", objectSchemaInfo);
            this.latIndex = addColumnDetails("lat", "lat", objectSchemaInfo);
            this.mapZoomIndex = addColumnDetails("mapZoom", "mapZoom", objectSchemaInfo);
            this.activeIndex = addColumnDetails("active", "active", objectSchemaInfo);
            this.descriptionIndex = addColumnDetails("description", "description", objectSchemaInfo);
            this.pointsIndex = addColumnDetails("points", "points", objectSchemaInfo);
            this.assignedDreamsIndex = addColumnDetails("assignedDreams", "assignedDreams", objectSchemaInfo);
            this.pathsIndex = addColumnDetails("paths", "paths", objectSchemaInfo);
            this.starting_point_typeIndex = addColumnDetails("starting_point_type", "starting_point_type", objectSchemaInfo);
            this.starting_point_lonIndex = addColumnDetails("starting_point_lon", "starting_point_lon", objectSchemaInfo);
            this.starting_point_latIndex = addColumnDetails("starting_point_lat", "starting_point_lat", objectSchemaInfo);
            this.no_step_by_step_flagIndex = addColumnDetails("no_step_by_step_flag", "no_step_by_step_flag", objectSchemaInfo);
            this.started_tourIndex = addColumnDetails("started_tour", "started_tour", objectSchemaInfo);
            this.planToVisitIdIndex = addColumnDetails("planToVisitId", "planToVisitId", objectSchemaInfo);
            this.activePathIdIndex = addColumnDetails("activePathId", "activePathId", objectSchemaInfo);
            this.trail_typeIndex = addColumnDetails("trail_type", "trail_type", objectSchemaInfo);
            this.huntedItemIndex = addColumnDetails("huntedItem", "huntedItem", objectSchemaInfo);
            this.map_drawings_idIndex = addColumnDetails("map_drawings_id", "map_drawings_id", objectSchemaInfo);
            this.pins_drawings_idIndex = addColumnDetails("pins_drawings_id", "pins_drawings_id", objectSchemaInfo);
            this.groups_drawings_idIndex = addColumnDetails("groups_drawings_id", "groups_drawings_id", objectSchemaInfo);
            // Read last, after all columns are registered, and kept next to the per-column indexes
            // so that builders sized from it work against the same schema snapshot.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor used by copy(boolean). The base class takes over src's column details
         * with the requested mutability, and copy(src, this) then fills in the 27 long fields
         * declared in this subclass, which the base class does not know about.
         */
        TrailRealmModelColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new column-info object with the same indexes; the flag decides whether the new
         * object may be changed later.
         */
        @Override
        protected final ColumnInfo copy(boolean mutableColumnInfo) {
            return new TrailRealmModelColumnInfo(this, mutableColumnInfo);
        }

        /**
         * Copies every index field, including maxColumnIndexValue, from one column-info object to
         * another. Both arguments must be TrailRealmModelColumnInfo, or the casts throw
         * ClassCastException. A field left out here would keep its zero default in copies made by
         * the copy constructor.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TrailRealmModelColumnInfo src = (TrailRealmModelColumnInfo) rawSrc;
            final TrailRealmModelColumnInfo dst = (TrailRealmModelColumnInfo) rawDst;
            dst.discoveredIndex = src.discoveredIndex;
            dst.modelIndex = src.modelIndex;
            dst.idIndex = src.idIndex;
            dst.distanceIndex = src.distanceIndex;
            dst.nameIndex = src.nameIndex;
            dst.photoUrlIndex = src.photoUrlIndex;
            dst.lonIndex = src.lonIndex;
            dst.latIndex = src.latIndex;
            dst.mapZoomIndex = src.mapZoomIndex;
            dst.activeIndex = src.activeIndex;
            dst.descriptionIndex = src.descriptionIndex;
            dst.pointsIndex = src.pointsIndex;
            dst.assignedDreamsIndex = src.assignedDreamsIndex;
            dst.pathsIndex = src.pathsIndex;
            dst.starting_point_typeIndex = src.starting_point_typeIndex;
            dst.starting_point_lonIndex = src.starting_point_lonIndex;
            dst.starting_point_latIndex = src.starting_point_latIndex;
            dst.no_step_by_step_flagIndex = src.no_step_by_step_flagIndex;
            dst.started_tourIndex = src.started_tourIndex;
            dst.planToVisitIdIndex = src.planToVisitIdIndex;
            dst.activePathIdIndex = src.activePathIdIndex;
            dst.trail_typeIndex = src.trail_typeIndex;
            dst.huntedItemIndex = src.huntedItemIndex;
            dst.map_drawings_idIndex = src.map_drawings_idIndex;
            dst.pins_drawings_idIndex = src.pins_drawings_idIndex;
            dst.groups_drawings_idIndex = src.groups_drawings_idIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class is loaded. getExpectedObjectSchemaInfo returns this same instance
     * on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set in realm$injectObjectContext from the thread's object context. All getters and setters
     * take their column indexes from it.
     */
    private TrailRealmModelColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It carries the Realm, the row, the accept-default
     * flag and the excluded field names, and its construction flag decides whether setters do
     * default-value writes or normal writes.
     */
    private ProxyState<TrailRealmModel> proxyState;
    /**
     * List wrapper over the row's points link column. realmGet$points builds it on first use and
     * returns it on later calls. The six RealmIntObject list fields below follow the same pattern
     * for their own columns.
     */
    private RealmList<PointRealmModel> pointsRealmList;
    private RealmList<RealmIntObject> assignedDreamsRealmList;
    private RealmList<RealmIntObject> pathsRealmList;
    private RealmList<RealmIntObject> huntedItemRealmList;
    private RealmList<RealmIntObject> map_drawings_idRealmList;
    private RealmList<RealmIntObject> pins_drawings_idRealmList;
    private RealmList<RealmIntObject> groups_drawings_idRealmList;

    /**
     * The body calls setConstructionFinished on proxyState, so realm$injectObjectContext must
     * already have filled that field when this body runs, or the call throws NullPointerException.
     * Until this point, setters take the under-construction path.
     */
    com_melrorel_entities_realm_TrailRealmModelRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's current object context (Realm, row, column info, accept-default flag,
     * excluded fields) into a new ProxyState. A second call returns early, so a proxy that is
     * already bound keeps its original row. The context must be set with objectContext.set before
     * the proxy is constructed, as every static helper below does.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TrailRealmModelColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<TrailRealmModel>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the discovered flag from the bound row after checkIfValid has confirmed that the Realm
     * can still be used. The column is required, so there is always a boolean to return.
     */
    @Override
    public boolean realmGet$discovered() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.discoveredIndex);
    }

    /**
     * Two write paths. While the object is still being constructed, the value is written only if
     * the context accepts defaults, and it goes through the table with the default flag set to
     * true. After construction, the Realm is checked first and the row is then set directly. For
     * example, a proxy made by newProxyInstance has acceptDefaultValue false, so any setter call
     * made while it is under construction returns without writing.
     */
    @Override
    public void realmSet$discovered(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.discoveredIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.discoveredIndex, value);
        }
    }

    /**
     * Follows the model link to another TrailRealmModel row, so a trail can reference a row of its
     * own type. An empty link returns null. A non-empty link is resolved through realm.get with
     * default values refused and no excluded fields.
     */
    @Override
    public TrailRealmModel realmGet$model() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.modelIndex)) {
            return null;
        }
        return proxyState.getRealm$realm().get(TrailRealmModel.class, proxyState.getRow$realm().getLink(columnInfo.modelIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the model link. During construction the call is skipped when defaults are
     * refused or when "model" is among the excluded fields, which is how JSON import keeps its own
     * value for the link. Outside construction the value must already be a managed, valid object,
     * and checkValidObject enforces that before its row index is stored.
     */
    @Override
    public void realmSet$model(TrailRealmModel value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("model")) {
                return;
            }
            // An unmanaged value has no row to link to, so it is first copied into the Realm and
            // the managed copy is linked instead. copyToRealm needs a Realm, so the base Realm is
            // cast.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            // A null value clears the link instead of storing a row index, leaving the column
            // empty.
            if (value == null) {
                row.nullifyLink(columnInfo.modelIndex);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.modelIndex, row.getIndex(),
                        ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.modelIndex);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.modelIndex, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * id is stored as a 64-bit integer and narrowed to int here. The schema marks it as primary
     * key, indexed and required, so a row always has a value.
     */
    @Override
    public int realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.idIndex);
    }

    /**
     * The primary key is fixed once the row exists. During construction the call is ignored,
     * because the key is supplied when the row is created, for example by createObjectInternal or
     * createRowWithPrimaryKey. After construction every call throws RealmException, after the
     * validity check.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * distance is a nullable string column, so null is a valid result and means no value is
     * stored.
     */
    @Override
    public String realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.distanceIndex);
    }

    /**
     * For this nullable string, null becomes setNull and any other value becomes setString, on
     * both the construction path and the normal path, so clearing a value never throws.
     */
    @Override
    public void realmSet$distance(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.distanceIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.distanceIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.distanceIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.distanceIndex, value);
            }
        }
    }

    /**
     * name is a nullable string column and may return null.
     */
    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Same nullable-string handling as distance: null clears the column and any other string
     * replaces it. Under construction, both writes carry the default flag.
     */
    @Override
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
            }
        }
    }

    /**
     * photoUrl is a nullable string column; the stored text is returned as is.
     */
    @Override
    public String realmGet$photoUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.photoUrlIndex);
    }

    /**
     * Writes photoUrl with the same null-to-setNull rule. During construction nothing is written
     * unless the context accepts default values.
     */
    @Override
    public void realmSet$photoUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.photoUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.photoUrlIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.photoUrlIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.photoUrlIndex, value);
            }
        }
    }

    /**
     * lon is a required double column, so a value is always present and the cast changes nothing.
     */
    @Override
    public double realmGet$lon() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.lonIndex);
    }

    /**
     * Stores lon as a double. No null case exists, because the parameter is a primitive and the
     * column is required.
     */
    @Override
    public void realmSet$lon(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.lonIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.lonIndex, value);
        }
    }

    /**
     * Reads lat from its required double column.
     */
    @Override
    public double realmGet$lat() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.latIndex);
    }

    /**
     * Stores lat with the same two paths as lon: a default-flagged table write during
     * construction, otherwise a direct row write after checkIfValid.
     */
    @Override
    public void realmSet$lat(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.latIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.latIndex, value);
        }
    }

    /**
     * mapZoom is a required float column read with getFloat, so no widening to double happens on
     * the way out.
     */
    @Override
    public float realmGet$mapZoom() {
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.mapZoomIndex);
    }

    /**
     * Stores mapZoom as a float. JSON input reaches here already narrowed from double by the
     * import helpers.
     */
    @Override
    public void realmSet$mapZoom(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.mapZoomIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setFloat(columnInfo.mapZoomIndex, value);
        }
    }

    /**
     * Reads the required boolean column active.
     */
    @Override
    public boolean realmGet$active() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.activeIndex);
    }

    /**
     * Writes active. During construction with defaults refused, the call leaves the column at
     * whatever the row already holds.
     */
    @Override
    public void realmSet$active(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.activeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.activeIndex, value);
        }
    }

    /**
     * description is the last of the four nullable string columns.
     */
    @Override
    public String realmGet$description() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.descriptionIndex);
    }

    /**
     * Same null handling as the other strings: null clears description through setNull rather than
     * storing an empty string.
     */
    @Override
    public void realmSet$description(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.descriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.descriptionIndex, row.getIndex(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.descriptionIndex);
            } else {
                proxyState.getRow$realm().setString(columnInfo.descriptionIndex, value);
            }
        }
    }

    /**
     * Returns a RealmList backed by the row's points link list. The wrapper is built on the first
     * call and stored in pointsRealmList, so every later call on this proxy returns the same list
     * object.
     */
    @Override
    public RealmList<PointRealmModel> realmGet$points() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pointsRealmList != null) {
            return pointsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pointsIndex);
            pointsRealmList = new RealmList<PointRealmModel>(PointRealmModel.class, osList, proxyState.getRealm$realm());
            return pointsRealmList;
        }
    }

    /**
     * Replaces the contents of the points link list. During construction the call is skipped when
     * defaults are refused or when "points" is excluded, and an unmanaged list has its unmanaged
     * items copied into the Realm first. Both paths then write the link list, and each item must
     * pass checkValidObject, which rejects objects that are not valid managed objects.
     */
    @Override
    public void realmSet$points(RealmList<PointRealmModel> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("points")) {
                return;
            }
            // An unmanaged list is rebuilt so that every element is managed: null items and items
            // that are already managed are kept, and every other item is copied with copyToRealm.
            // For example, [managed A, new B] becomes [A, managed copy of B], in the same order.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PointRealmModel> original = value;
                value = new RealmList<PointRealmModel>();
                for (PointRealmModel item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Reached on both paths. After the construction branch, value may be the rebuilt list;
        // otherwise it is the caller's list unchanged.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pointsIndex);
        // Example: if the stored list has 3 entries and the new list also has 3, each slot is
        // overwritten in place with setRow. With 2 new entries, the stored list is emptied and the
        // 2 are appended. Either way, the stored order follows the new list.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PointRealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // removeAll runs before the null check, so a null value leaves an empty list in the
            // column rather than keeping the old entries.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PointRealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Same caching as realmGet$points, for the assignedDreams list of RealmIntObject rows. The
     * cached wrapper is tied to this proxy instance.
     */
    @Override
    public RealmList<RealmIntObject> realmGet$assignedDreams() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (assignedDreamsRealmList != null) {
            return assignedDreamsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.assignedDreamsIndex);
            assignedDreamsRealmList = new RealmList<RealmIntObject>(RealmIntObject.class, osList, proxyState.getRealm$realm());
            return assignedDreamsRealmList;
        }
    }

    /**
     * Replaces the assignedDreams links. The construction branch honors the "assignedDreams"
     * exclusion and copies unmanaged items into the Realm. The final write keeps list order, and
     * null clears the list.
     */
    @Override
    public void realmSet$assignedDreams(RealmList<RealmIntObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("assignedDreams")) {
                return;
            }
            // Only an unmanaged list is rebuilt. A managed list passed in is used directly by the
            // write below.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmIntObject> original = value;
                value = new RealmList<RealmIntObject>();
                for (RealmIntObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.assignedDreamsIndex);
        // If the sizes match, slots are overwritten one by one; otherwise the stored list is
        // cleared and refilled. For example, 4 stored against 4 new gives four setRow calls, while
        // 4 stored against 0 new gives an empty list.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the cached wrapper over the paths list column, creating it on first access.
     */
    @Override
    public RealmList<RealmIntObject> realmGet$paths() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pathsRealmList != null) {
            return pathsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pathsIndex);
            pathsRealmList = new RealmList<RealmIntObject>(RealmIntObject.class, osList, proxyState.getRealm$realm());
            return pathsRealmList;
        }
    }

    /**
     * Replaces the paths links with the given list, following the same steps as the other list
     * setters: skip checks during construction, copy unmanaged items into the Realm, then
     * overwrite in place or clear and append.
     */
    @Override
    public void realmSet$paths(RealmList<RealmIntObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("paths")) {
                return;
            }
            // Items already managed by a Realm are kept; only unmanaged ones are copied, so the
            // rebuilt list has the same length and order as the original.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmIntObject> original = value;
                value = new RealmList<RealmIntObject>();
                for (RealmIntObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pathsIndex);
        // Equal sizes overwrite entries by index; any size difference, or a null value, takes the
        // clear-and-append branch.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * starting_point_type is stored as a 64-bit integer and narrowed to int here.
     */
    @Override
    public int realmGet$starting_point_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.starting_point_typeIndex);
    }

    /**
     * Stores starting_point_type through setLong; the int widens to long without loss.
     */
    @Override
    public void realmSet$starting_point_type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.starting_point_typeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.starting_point_typeIndex, value);
        }
    }

    /**
     * Reads the required double column starting_point_lon.
     */
    @Override
    public double realmGet$starting_point_lon() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.starting_point_lonIndex);
    }

    /**
     * Writes starting_point_lon through the usual two paths: a default-flagged table write while
     * under construction, otherwise a direct row write.
     */
    @Override
    public void realmSet$starting_point_lon(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.starting_point_lonIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.starting_point_lonIndex, value);
        }
    }

    /**
     * Reads the required double column starting_point_lat.
     */
    @Override
    public double realmGet$starting_point_lat() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.starting_point_latIndex);
    }

    /**
     * Writes starting_point_lat; the column is required, and the primitive parameter rules out
     * null.
     */
    @Override
    public void realmSet$starting_point_lat(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.starting_point_latIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setDouble(columnInfo.starting_point_latIndex, value);
        }
    }

    /**
     * Reads the required boolean column no_step_by_step_flag.
     */
    @Override
    public boolean realmGet$no_step_by_step_flag() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.no_step_by_step_flagIndex);
    }

    /**
     * Writes no_step_by_step_flag; during construction nothing is written unless the context
     * accepts defaults.
     */
    @Override
    public void realmSet$no_step_by_step_flag(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.no_step_by_step_flagIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.no_step_by_step_flagIndex, value);
        }
    }

    /**
     * Reads the required boolean column started_tour.
     */
    @Override
    public boolean realmGet$started_tour() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.started_tourIndex);
    }

    /**
     * Writes started_tour through the construction or normal path.
     */
    @Override
    public void realmSet$started_tour(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.started_tourIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.started_tourIndex, value);
        }
    }

    /**
     * planToVisitId is held in an integer column and narrowed to int on read, so a stored value
     * outside int range would wrap.
     */
    @Override
    public int realmGet$planToVisitId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.planToVisitIdIndex);
    }

    /**
     * Stores planToVisitId widened to long.
     */
    @Override
    public void realmSet$planToVisitId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.planToVisitIdIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.planToVisitIdIndex, value);
        }
    }

    /**
     * activePathId is a long in Java and an integer column in the row, so it is read without
     * narrowing.
     */
    @Override
    public long realmGet$activePathId() {
        proxyState.getRealm$realm().checkIfValid();
        return (long) proxyState.getRow$realm().getLong(columnInfo.activePathIdIndex);
    }

    /**
     * Stores activePathId; the full 64-bit range fits the column.
     */
    @Override
    public void realmSet$activePathId(long value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.activePathIdIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.activePathIdIndex, value);
        }
    }

    /**
     * trail_type is an integer column narrowed to int on read.
     */
    @Override
    public int realmGet$trail_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.trail_typeIndex);
    }

    /**
     * Stores trail_type through setLong.
     */
    @Override
    public void realmSet$trail_type(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.trail_typeIndex, row.getIndex(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setLong(columnInfo.trail_typeIndex, value);
        }
    }

    /**
     * Returns the cached wrapper over the huntedItem list of RealmIntObject links.
     */
    @Override
    public RealmList<RealmIntObject> realmGet$huntedItem() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (huntedItemRealmList != null) {
            return huntedItemRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.huntedItemIndex);
            huntedItemRealmList = new RealmList<RealmIntObject>(RealmIntObject.class, osList, proxyState.getRealm$realm());
            return huntedItemRealmList;
        }
    }

    /**
     * Replaces the huntedItem links. JSON import can exclude this field during construction so
     * that the array it holds is applied afterwards instead of a default.
     */
    @Override
    public void realmSet$huntedItem(RealmList<RealmIntObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("huntedItem")) {
                return;
            }
            // Builds a list in which every element is managed, copying unmanaged RealmIntObject
            // items into the Realm.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmIntObject> original = value;
                value = new RealmList<RealmIntObject>();
                for (RealmIntObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.huntedItemIndex);
        // Same in-place overwrite versus clear-and-append choice as the other list setters,
        // decided by comparing the new size with the stored size.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the cached wrapper over the map_drawings_id list column.
     */
    @Override
    public RealmList<RealmIntObject> realmGet$map_drawings_id() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (map_drawings_idRealmList != null) {
            return map_drawings_idRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.map_drawings_idIndex);
            map_drawings_idRealmList = new RealmList<RealmIntObject>(RealmIntObject.class, osList, proxyState.getRealm$realm());
            return map_drawings_idRealmList;
        }
    }

    /**
     * Replaces the map_drawings_id links, following the list-setter steps described for points.
     */
    @Override
    public void realmSet$map_drawings_id(RealmList<RealmIntObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("map_drawings_id")) {
                return;
            }
            // Unmanaged input is rebuilt with managed copies; null entries pass through unchanged
            // and are later given to checkValidObject.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmIntObject> original = value;
                value = new RealmList<RealmIntObject>();
                for (RealmIntObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.map_drawings_idIndex);
        // If the sizes match, each index is overwritten; otherwise the list is cleared and, unless
        // value is null, refilled in order.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the cached wrapper over the pins_drawings_id list column.
     */
    @Override
    public RealmList<RealmIntObject> realmGet$pins_drawings_id() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pins_drawings_idRealmList != null) {
            return pins_drawings_idRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pins_drawings_idIndex);
            pins_drawings_idRealmList = new RealmList<RealmIntObject>(RealmIntObject.class, osList, proxyState.getRealm$realm());
            return pins_drawings_idRealmList;
        }
    }

    /**
     * Replaces the pins_drawings_id links; the name "pins_drawings_id" is the excluded-field key
     * checked during construction.
     */
    @Override
    public void realmSet$pins_drawings_id(RealmList<RealmIntObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("pins_drawings_id")) {
                return;
            }
            // Copies unmanaged items into the Realm so that each one has a row index to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmIntObject> original = value;
                value = new RealmList<RealmIntObject>();
                for (RealmIntObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pins_drawings_idIndex);
        // Slot-by-slot overwrite when the lengths agree, otherwise clear and append.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Returns the cached wrapper over the groups_drawings_id list column.
     */
    @Override
    public RealmList<RealmIntObject> realmGet$groups_drawings_id() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (groups_drawings_idRealmList != null) {
            return groups_drawings_idRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.groups_drawings_idIndex);
            groups_drawings_idRealmList = new RealmList<RealmIntObject>(RealmIntObject.class, osList, proxyState.getRealm$realm());
            return groups_drawings_idRealmList;
        }
    }

    /**
     * Replaces the groups_drawings_id links, the last of the seven link-list columns, with the
     * same rules as the others.
     */
    @Override
    public void realmSet$groups_drawings_id(RealmList<RealmIntObject> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("groups_drawings_id")) {
                return;
            }
            // Each unmanaged item is copied individually, so a list that mixes managed and
            // unmanaged items ends up all managed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<RealmIntObject> original = value;
                value = new RealmList<RealmIntObject>();
                for (RealmIntObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.groups_drawings_idIndex);
        // Equal lengths use setRow at each index; other lengths, or null, empty the list first.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmIntObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    /**
     * Describes the schema this proxy expects: 26 persisted properties and no computed ones, in
     * the same order as the column-info constructor. The three booleans of addPersistedProperty
     * are primary key, indexed and required, so id is the only primary key, and distance, name,
     * photoUrl and description are the only nullable scalar columns. Link properties name their
     * target class, and model points back to TrailRealmModel itself.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TrailRealmModel", 26, 0);
        builder.addPersistedProperty("discovered", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("model", RealmFieldType.OBJECT, "TrailRealmModel");
        builder.addPersistedProperty("id", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("distance", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("photoUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("lon", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("lat", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("mapZoom", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty("active", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("description", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("points", RealmFieldType.LIST, "PointRealmModel");
        builder.addPersistedLinkProperty("assignedDreams", RealmFieldType.LIST, "RealmIntObject");
        builder.addPersistedLinkProperty("paths", RealmFieldType.LIST, "RealmIntObject");
        builder.addPersistedProperty("starting_point_type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("starting_point_lon", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("starting_point_lat", RealmFieldType.DOUBLE, false, false, true);
        builder.addPersistedProperty("no_step_by_step_flag", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("started_tour", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("planToVisitId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("activePathId", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("trail_type", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedLinkProperty("huntedItem", RealmFieldType.LIST, "RealmIntObject");
        builder.addPersistedLinkProperty("map_drawings_id", RealmFieldType.LIST, "RealmIntObject");
        builder.addPersistedLinkProperty("pins_drawings_id", RealmFieldType.LIST, "RealmIntObject");
        builder.addPersistedLinkProperty("groups_drawings_id", RealmFieldType.LIST, "RealmIntObject");
        return builder.build();
    }

    /**
     * Returns the shared schema description built once in createExpectedObjectSchemaInfo.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh column-info object by resolving every column against the given schema.
     */
    public static TrailRealmModelColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TrailRealmModelColumnInfo(schemaInfo);
    }

    /**
     * Internal class and table name used for this model, matching the name given in the schema and
     * in ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "TrailRealmModel";
    }

    /**
     * Exposes the same internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TrailRealmModel";
    }

    /**
     * Creates or updates a managed TrailRealmModel from a JSON object. With update true, a row
     * whose id matches is reused; otherwise a new row is created with the JSON id. Only keys
     * present in the JSON are written, required fields reject null, and nested objects and arrays
     * are imported recursively through the matching proxy classes with the same update flag.
     */
    @SuppressWarnings("cast")
    public static TrailRealmModel createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Collects the link fields present in the JSON. createObjectInternal passes them on, so
        // the new object's construction skips those fields and they are filled only from the JSON
        // further down. The capacity of 8 matches the eight link fields that can be added.
        final List<String> excludeFields = new ArrayList<String>(8);
        com_melrorel_entities_realm_TrailRealmModelRealmProxy obj = null;
        // Looks for an existing row first. The JSON id is read as a long for this lookup, but as
        // an int when a new row is created below.
        if (update) {
            Table table = realm.getTable(TrailRealmModel.class);
            long pkColumnIndex = ((TrailRealmModelColumnInfo) realm.getSchema().getColumnInfo(TrailRealmModel.class)).idIndex;
            long rowIndex = Table.NO_MATCH;
            // A null or missing id leaves rowIndex at NO_MATCH, so no row is reused and control
            // reaches the creation branch.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads the thread's object context, so the context is set
                // just for this construction and cleared in finally even if construction throws.
                // Default values are refused, so construction writes nothing to the existing row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(TrailRealmModel.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_melrorel_entities_realm_TrailRealmModelRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. The exclusion list is filled only on
        // this path, because construction on the reuse path already ignores every default.
        if (obj == null) {
            if (json.has("model")) {
                excludeFields.add("model");
            }
            if (json.has("points")) {
                excludeFields.add("points");
            }
            if (json.has("assignedDreams")) {
                excludeFields.add("assignedDreams");
            }
            if (json.has("paths")) {
                excludeFields.add("paths");
            }
            if (json.has("huntedItem")) {
                excludeFields.add("huntedItem");
            }
            if (json.has("map_drawings_id")) {
                excludeFields.add("map_drawings_id");
            }
            if (json.has("pins_drawings_id")) {
                excludeFields.add("pins_drawings_id");
            }
            if (json.has("groups_drawings_id")) {
                excludeFields.add("groups_drawings_id");
            }
            // A JSON null id creates the object with a null key; a JSON object with no id key at
            // all is rejected with IllegalArgumentException.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_melrorel_entities_realm_TrailRealmModelRealmProxy) realm.createObjectInternal(TrailRealmModel.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_melrorel_entities_realm_TrailRealmModelRealmProxy) realm.createObjectInternal(TrailRealmModel.class, json.getInt("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on, the reused proxy and the new one are filled the same way. Keys absent from
        // the JSON leave the row's current values untouched, so an update with {"id":5,"name":"x"}
        // changes only name.
        final com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface objProxy = (com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) obj;
        // Required columns reject JSON null with IllegalArgumentException. Fields already written
        // earlier in this call stay written when that happens.
        if (json.has("discovered")) {
            if (json.isNull("discovered")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'discovered' to null.");
            } else {
                objProxy.realmSet$discovered((boolean) json.getBoolean("discovered"));
            }
        }
        // The nested model object is itself created or updated by a recursive call with the same
        // update flag before being linked; JSON null clears the link.
        if (json.has("model")) {
            if (json.isNull("model")) {
                objProxy.realmSet$model(null);
            } else {
                TrailRealmModel modelObj = com_melrorel_entities_realm_TrailRealmModelRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("model"), update);
                objProxy.realmSet$model(modelObj);
            }
        }
        // Nullable strings accept JSON null and store it as null. Otherwise getString is used,
        // which on org.json also turns numbers and booleans into their text.
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                objProxy.realmSet$distance(null);
            } else {
                objProxy.realmSet$distance((String) json.getString("distance"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("photoUrl")) {
            if (json.isNull("photoUrl")) {
                objProxy.realmSet$photoUrl(null);
            } else {
                objProxy.realmSet$photoUrl((String) json.getString("photoUrl"));
            }
        }
        // lon, lat and mapZoom are required, so JSON null throws rather than storing zero.
        if (json.has("lon")) {
            if (json.isNull("lon")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lon' to null.");
            } else {
                objProxy.realmSet$lon((double) json.getDouble("lon"));
            }
        }
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'lat' to null.");
            } else {
                objProxy.realmSet$lat((double) json.getDouble("lat"));
            }
        }
        if (json.has("mapZoom")) {
            if (json.isNull("mapZoom")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'mapZoom' to null.");
            } else {
                // JSON numbers are read as double and narrowed to float for mapZoom; for example,
                // 15 becomes 15.0f, and extra decimal digits beyond float precision are rounded.
                objProxy.realmSet$mapZoom((float) json.getDouble("mapZoom"));
            }
        }
        if (json.has("active")) {
            if (json.isNull("active")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
            } else {
                objProxy.realmSet$active((boolean) json.getBoolean("active"));
            }
        }
        if (json.has("description")) {
            if (json.isNull("description")) {
                objProxy.realmSet$description(null);
            } else {
                objProxy.realmSet$description((String) json.getString("description"));
            }
        }
        // A JSON array replaces the whole list: current entries are cleared, then each element is
        // created or updated through the point proxy and appended in array order. JSON null goes
        // through realmSet$points(null), which leaves an empty list.
        if (json.has("points")) {
            if (json.isNull("points")) {
                objProxy.realmSet$points(null);
            } else {
                objProxy.realmGet$points().clear();
                JSONArray array = json.getJSONArray("points");
                for (int i = 0; i < array.length(); i++) {
                    PointRealmModel item = com_melrorel_entities_realm_PointRealmModelRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$points().add(item);
                }
            }
        }
        // Same replace-by-array handling for assignedDreams, with each element imported through
        // the RealmIntObject proxy.
        if (json.has("assignedDreams")) {
            if (json.isNull("assignedDreams")) {
                objProxy.realmSet$assignedDreams(null);
            } else {
                objProxy.realmGet$assignedDreams().clear();
                JSONArray array = json.getJSONArray("assignedDreams");
                for (int i = 0; i < array.length(); i++) {
                    RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$assignedDreams().add(item);
                }
            }
        }
        // paths is rebuilt from the array in order; an empty array leaves an empty list.
        if (json.has("paths")) {
            if (json.isNull("paths")) {
                objProxy.realmSet$paths(null);
            } else {
                objProxy.realmGet$paths().clear();
                JSONArray array = json.getJSONArray("paths");
                for (int i = 0; i < array.length(); i++) {
                    RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$paths().add(item);
                }
            }
        }
        // From here to trail_type, the integer and boolean columns are required, so JSON null
        // throws.
        if (json.has("starting_point_type")) {
            if (json.isNull("starting_point_type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'starting_point_type' to null.");
            } else {
                // org.json getInt coerces numbers, so a value such as 2.7 is stored as 2, and a
                // numeric string is parsed.
                objProxy.realmSet$starting_point_type((int) json.getInt("starting_point_type"));
            }
        }
        if (json.has("starting_point_lon")) {
            if (json.isNull("starting_point_lon")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'starting_point_lon' to null.");
            } else {
                objProxy.realmSet$starting_point_lon((double) json.getDouble("starting_point_lon"));
            }
        }
        if (json.has("starting_point_lat")) {
            if (json.isNull("starting_point_lat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'starting_point_lat' to null.");
            } else {
                objProxy.realmSet$starting_point_lat((double) json.getDouble("starting_point_lat"));
            }
        }
        if (json.has("no_step_by_step_flag")) {
            if (json.isNull("no_step_by_step_flag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'no_step_by_step_flag' to null.");
            } else {
                objProxy.realmSet$no_step_by_step_flag((boolean) json.getBoolean("no_step_by_step_flag"));
            }
        }
        if (json.has("started_tour")) {
            if (json.isNull("started_tour")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'started_tour' to null.");
            } else {
                objProxy.realmSet$started_tour((boolean) json.getBoolean("started_tour"));
            }
        }
        if (json.has("planToVisitId")) {
            if (json.isNull("planToVisitId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'planToVisitId' to null.");
            } else {
                objProxy.realmSet$planToVisitId((int) json.getInt("planToVisitId"));
            }
        }
        if (json.has("activePathId")) {
            if (json.isNull("activePathId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'activePathId' to null.");
            } else {
                // activePathId is read with getLong, so values beyond int range are kept.
                objProxy.realmSet$activePathId((long) json.getLong("activePathId"));
            }
        }
        if (json.has("trail_type")) {
            if (json.isNull("trail_type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'trail_type' to null.");
            } else {
                objProxy.realmSet$trail_type((int) json.getInt("trail_type"));
            }
        }
        // huntedItem, map_drawings_id, pins_drawings_id and groups_drawings_id are each replaced
        // from their arrays in the same clear-then-append way as points.
        if (json.has("huntedItem")) {
            if (json.isNull("huntedItem")) {
                objProxy.realmSet$huntedItem(null);
            } else {
                objProxy.realmGet$huntedItem().clear();
                JSONArray array = json.getJSONArray("huntedItem");
                for (int i = 0; i < array.length(); i++) {
                    RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$huntedItem().add(item);
                }
            }
        }
        if (json.has("map_drawings_id")) {
            if (json.isNull("map_drawings_id")) {
                objProxy.realmSet$map_drawings_id(null);
            } else {
                objProxy.realmGet$map_drawings_id().clear();
                JSONArray array = json.getJSONArray("map_drawings_id");
                for (int i = 0; i < array.length(); i++) {
                    RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$map_drawings_id().add(item);
                }
            }
        }
        if (json.has("pins_drawings_id")) {
            if (json.isNull("pins_drawings_id")) {
                objProxy.realmSet$pins_drawings_id(null);
            } else {
                objProxy.realmGet$pins_drawings_id().clear();
                JSONArray array = json.getJSONArray("pins_drawings_id");
                for (int i = 0; i < array.length(); i++) {
                    RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$pins_drawings_id().add(item);
                }
            }
        }
        if (json.has("groups_drawings_id")) {
            if (json.isNull("groups_drawings_id")) {
                objProxy.realmSet$groups_drawings_id(null);
            } else {
                objProxy.realmGet$groups_drawings_id().clear();
                JSONArray array = json.getJSONArray("groups_drawings_id");
                for (int i = 0; i < array.length(); i++) {
                    RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$groups_drawings_id().add(item);
                }
            }
        }
        // Returns the managed proxy, whether reused or newly created.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new managed TrailRealmModel. Fields are collected
     * on a plain unmanaged object in stream order, unknown keys are skipped, and the result is
     * copied into the Realm only after the whole object has been read and an id has been seen.
     * Unlike the JSONObject path, a null id throws here, and this method never looks for an
     * existing row.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static TrailRealmModel createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Nothing reaches the Realm until copyToRealm at the end, so a failure partway through
        // leaves no partial row from this object.
        final TrailRealmModel obj = new TrailRealmModel();
        final com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface objProxy = (com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) obj;
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("discovered")) {
                // skipValue consumes the null token before the throw, so the reader is past this
                // value if the caller catches the exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'discovered' to null.");
                } else {
                    objProxy.realmSet$discovered((boolean) reader.nextBoolean());
                }
            } else if (name.equals("model")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$model(null);
                } else {
                    // The nested model is parsed recursively. That call copies it into the Realm
                    // and returns the managed result, which is then set on the unmanaged parent.
                    TrailRealmModel modelObj = com_melrorel_entities_realm_TrailRealmModelRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$model(modelObj);
                }
            } else if (name.equals("id")) {
                // A null id is rejected here, whereas createOrUpdateUsingJsonObject accepts a null
                // id.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
                // Marked only after a non-null id has been read, because a null id throws first.
                foundPrimaryKey = true;
            } else if (name.equals("distance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$distance(null);
                } else {
                    objProxy.realmSet$distance((String) reader.nextString());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("photoUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$photoUrl(null);
                } else {
                    objProxy.realmSet$photoUrl((String) reader.nextString());
                }
            } else if (name.equals("lon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lon' to null.");
                } else {
                    objProxy.realmSet$lon((double) reader.nextDouble());
                }
            } else if (name.equals("lat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'lat' to null.");
                } else {
                    objProxy.realmSet$lat((double) reader.nextDouble());
                }
            } else if (name.equals("mapZoom")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'mapZoom' to null.");
                } else {
                    // The number is read as double and narrowed to float.
                    objProxy.realmSet$mapZoom((float) reader.nextDouble());
                }
            } else if (name.equals("active")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'active' to null.");
                } else {
                    objProxy.realmSet$active((boolean) reader.nextBoolean());
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$description(null);
                } else {
                    objProxy.realmSet$description((String) reader.nextString());
                }
            } else if (name.equals("points")) {
                // JSON null sets the list to null on the unmanaged object; a later duplicate key
                // would simply overwrite it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$points(null);
                } else {
                    // A fresh empty list is set first; each parsed element is then appended
                    // through the getter, which returns that same list, and each element is
                    // already managed by its own recursive call.
                    objProxy.realmSet$points(new RealmList<PointRealmModel>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PointRealmModel item = com_melrorel_entities_realm_PointRealmModelRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$points().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("assignedDreams")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$assignedDreams(null);
                } else {
                    objProxy.realmSet$assignedDreams(new RealmList<RealmIntObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$assignedDreams().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("paths")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$paths(null);
                } else {
                    objProxy.realmSet$paths(new RealmList<RealmIntObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$paths().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("starting_point_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'starting_point_type' to null.");
                } else {
                    objProxy.realmSet$starting_point_type((int) reader.nextInt());
                }
            } else if (name.equals("starting_point_lon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'starting_point_lon' to null.");
                } else {
                    objProxy.realmSet$starting_point_lon((double) reader.nextDouble());
                }
            } else if (name.equals("starting_point_lat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'starting_point_lat' to null.");
                } else {
                    objProxy.realmSet$starting_point_lat((double) reader.nextDouble());
                }
            } else if (name.equals("no_step_by_step_flag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'no_step_by_step_flag' to null.");
                } else {
                    objProxy.realmSet$no_step_by_step_flag((boolean) reader.nextBoolean());
                }
            } else if (name.equals("started_tour")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'started_tour' to null.");
                } else {
                    objProxy.realmSet$started_tour((boolean) reader.nextBoolean());
                }
            } else if (name.equals("planToVisitId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'planToVisitId' to null.");
                } else {
                    objProxy.realmSet$planToVisitId((int) reader.nextInt());
                }
            } else if (name.equals("activePathId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'activePathId' to null.");
                } else {
                    // nextLong keeps the full 64-bit value of activePathId.
                    objProxy.realmSet$activePathId((long) reader.nextLong());
                }
            } else if (name.equals("trail_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'trail_type' to null.");
                } else {
                    objProxy.realmSet$trail_type((int) reader.nextInt());
                }
            } else if (name.equals("huntedItem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$huntedItem(null);
                } else {
                    objProxy.realmSet$huntedItem(new RealmList<RealmIntObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$huntedItem().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("map_drawings_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$map_drawings_id(null);
                } else {
                    objProxy.realmSet$map_drawings_id(new RealmList<RealmIntObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$map_drawings_id().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("pins_drawings_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pins_drawings_id(null);
                } else {
                    objProxy.realmSet$pins_drawings_id(new RealmList<RealmIntObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$pins_drawings_id().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("groups_drawings_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$groups_drawings_id(null);
                } else {
                    objProxy.realmSet$groups_drawings_id(new RealmList<RealmIntObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$groups_drawings_id().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Keys that match no property are skipped whole, including nested objects or
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // A missing id is detected only after the object has been read to its end, so earlier
        // nested items may already have been copied into the Realm.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealm makes the managed object that is returned; the unmanaged obj is no longer
        // needed after this.
        return realm.copyToRealm(obj);
    }

    /**
     * Creates a proxy bound to an existing row by placing the row in the thread's object context
     * just long enough for the constructor to read it. Default values are refused, so construction
     * writes nothing to the row.
     */
    private static com_melrorel_entities_realm_TrailRealmModelRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(TrailRealmModel.class), false, Collections.<String>emptyList());
        io.realm.com_melrorel_entities_realm_TrailRealmModelRealmProxy obj = new io.realm.com_melrorel_entities_realm_TrailRealmModelRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed TrailRealmModel for the given object. An object already managed by a Realm
     * at the same path is returned as is; one from another thread is rejected. Otherwise the cache
     * is checked, and with update true a row with the same id is reused and overwritten through
     * update. In every other case copy creates a new row.
     */
    public static TrailRealmModel copyOrUpdate(Realm realm, TrailRealmModelColumnInfo columnInfo, TrailRealmModel object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            ProxyState proxyState = proxy.realmGet$proxyState();
            if (proxyState.getRealm$realm() != null) {
                BaseRealm otherRealm = proxyState.getRealm$realm();
                // Managed objects can only be used on the thread of the Realm instance they belong
                // to, so a thread mismatch throws IllegalArgumentException before any write.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same file path means the same Realm, so no copy is needed; a different path
                // falls through and copies the object.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already handled in this copy session maps to its managed copy, which keeps
        // shared references and cycles from being copied twice.
        RealmModel realmObject = (RealmObjectProxy) cache.get(object);
        if (realmObject != null) {
            return (TrailRealmModel) realmObject;
        }

        io.realm.com_melrorel_entities_realm_TrailRealmModelRealmProxy realmObjectCopy = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TrailRealmModel.class);
            // Despite its name, this variable holds the row index found for the object's id, or
            // NO_MATCH when no row has that id.
            long pkColumnIndex = table.findFirstLong(columnInfo.idIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id());
            if (pkColumnIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(pkColumnIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObjectCopy = new io.realm.com_melrorel_entities_realm_TrailRealmModelRealmProxy();
                    // The reused row's proxy is cached before update runs, so links that lead back
                    // to this object during the update resolve to it.
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate is false either because the caller asked for no update or because no row
        // matched the id.
        if (canUpdate) {
            return update(realm, columnInfo, realmObjectCopy, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from an unmanaged object. Scalar fields, including the id as primary key,
     * go into one OsObjectBuilder, and the row is created in one step. The new proxy is then
     * cached, and links and lists are filled, each element coming from the cache or from a
     * recursive copyOrUpdate with the same update flag.
     */
    public static TrailRealmModel copy(Realm realm, TrailRealmModelColumnInfo columnInfo, TrailRealmModel newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (TrailRealmModel) cachedRealmObject;
        }

        com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface realmObjectSource = (com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) newObject;

        Table table = realm.getTable(TrailRealmModel.class);
        // The builder collects values by column index and creates the row in one call, using the
        // given flags.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addBoolean(columnInfo.discoveredIndex, realmObjectSource.realmGet$discovered());
        // The primary key is part of the builder's values, so the row is created with its id
        // already set.
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.distanceIndex, realmObjectSource.realmGet$distance());
        builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.photoUrlIndex, realmObjectSource.realmGet$photoUrl());
        builder.addDouble(columnInfo.lonIndex, realmObjectSource.realmGet$lon());
        builder.addDouble(columnInfo.latIndex, realmObjectSource.realmGet$lat());
        builder.addFloat(columnInfo.mapZoomIndex, realmObjectSource.realmGet$mapZoom());
        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());
        builder.addString(columnInfo.descriptionIndex, realmObjectSource.realmGet$description());
        builder.addInteger(columnInfo.starting_point_typeIndex, realmObjectSource.realmGet$starting_point_type());
        builder.addDouble(columnInfo.starting_point_lonIndex, realmObjectSource.realmGet$starting_point_lon());
        builder.addDouble(columnInfo.starting_point_latIndex, realmObjectSource.realmGet$starting_point_lat());
        builder.addBoolean(columnInfo.no_step_by_step_flagIndex, realmObjectSource.realmGet$no_step_by_step_flag());
        builder.addBoolean(columnInfo.started_tourIndex, realmObjectSource.realmGet$started_tour());
        builder.addInteger(columnInfo.planToVisitIdIndex, realmObjectSource.realmGet$planToVisitId());
        builder.addInteger(columnInfo.activePathIdIndex, realmObjectSource.realmGet$activePathId());
        builder.addInteger(columnInfo.trail_typeIndex, realmObjectSource.realmGet$trail_type());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The new row is wrapped in a proxy with default values refused, then cached under the
        // source object before any link is followed.
        io.realm.com_melrorel_entities_realm_TrailRealmModelRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        TrailRealmModel realmGet$model = realmObjectSource.realmGet$model();
        if (realmGet$model == null) {
            realmObjectCopy.realmSet$model(null);
        } else {
            TrailRealmModel cachemodel = (TrailRealmModel) cache.get(realmGet$model);
            if (cachemodel != null) {
                realmObjectCopy.realmSet$model(cachemodel);
            } else {
                // Not yet copied, so copyOrUpdate runs for the linked object with the current
                // update flag and shared cache.
                realmObjectCopy.realmSet$model(com_melrorel_entities_realm_TrailRealmModelRealmProxy.copyOrUpdate(realm, (TrailRealmModelColumnInfo) realm.getSchema().getColumnInfo(TrailRealmModel.class), realmGet$model, update, cache, flags));
            }
        }

        // A null source list leaves the new row's list as it is; a non-null list is copied element
        // by element in order.
        RealmList<PointRealmModel> realmGet$points = realmObjectSource.realmGet$points();
        if (realmGet$points != null) {
            RealmList<PointRealmModel> realmList = realmObjectCopy.realmGet$points();
            // The new proxy's list is cleared before the elements are appended, so the result
            // holds exactly the source elements.
            realmList.clear();
            for (int i = 0; i < realmGet$points.size(); i++) {
                PointRealmModel itempoints = realmGet$points.get(i);
                PointRealmModel cachepoints = (PointRealmModel) cache.get(itempoints);
                if (cachepoints != null) {
                    realmList.add(cachepoints);
                } else {
                    // Points not yet seen in this session are copied or updated through the point
                    // proxy, which adds them to the same cache.
                    realmList.add(com_melrorel_entities_realm_PointRealmModelRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_PointRealmModelRealmProxy.PointRealmModelColumnInfo) realm.getSchema().getColumnInfo(PointRealmModel.class), itempoints, update, cache, flags));
                }
            }
        }

        RealmList<RealmIntObject> realmGet$assignedDreams = realmObjectSource.realmGet$assignedDreams();
        if (realmGet$assignedDreams != null) {
            RealmList<RealmIntObject> realmList = realmObjectCopy.realmGet$assignedDreams();
            realmList.clear();
            for (int i = 0; i < realmGet$assignedDreams.size(); i++) {
                RealmIntObject itemassignedDreams = realmGet$assignedDreams.get(i);
                RealmIntObject cacheassignedDreams = (RealmIntObject) cache.get(itemassignedDreams);
                if (cacheassignedDreams != null) {
                    realmList.add(cacheassignedDreams);
                } else {
                    // Each RealmIntObject is copied once per session; a repeat of the same item in
                    // this or another list reuses the cached copy.
                    realmList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itemassignedDreams, update, cache, flags));
                }
            }
        }

        RealmList<RealmIntObject> realmGet$paths = realmObjectSource.realmGet$paths();
        if (realmGet$paths != null) {
            RealmList<RealmIntObject> realmList = realmObjectCopy.realmGet$paths();
            realmList.clear();
            for (int i = 0; i < realmGet$paths.size(); i++) {
                RealmIntObject itempaths = realmGet$paths.get(i);
                RealmIntObject cachepaths = (RealmIntObject) cache.get(itempaths);
                if (cachepaths != null) {
                    realmList.add(cachepaths);
                } else {
                    realmList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itempaths, update, cache, flags));
                }
            }
        }

        RealmList<RealmIntObject> realmGet$huntedItem = realmObjectSource.realmGet$huntedItem();
        if (realmGet$huntedItem != null) {
            RealmList<RealmIntObject> realmList = realmObjectCopy.realmGet$huntedItem();
            realmList.clear();
            for (int i = 0; i < realmGet$huntedItem.size(); i++) {
                RealmIntObject itemhuntedItem = realmGet$huntedItem.get(i);
                RealmIntObject cachehuntedItem = (RealmIntObject) cache.get(itemhuntedItem);
                if (cachehuntedItem != null) {
                    realmList.add(cachehuntedItem);
                } else {
                    realmList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itemhuntedItem, update, cache, flags));
                }
            }
        }

        RealmList<RealmIntObject> realmGet$map_drawings_id = realmObjectSource.realmGet$map_drawings_id();
        if (realmGet$map_drawings_id != null) {
            RealmList<RealmIntObject> realmList = realmObjectCopy.realmGet$map_drawings_id();
            realmList.clear();
            for (int i = 0; i < realmGet$map_drawings_id.size(); i++) {
                RealmIntObject itemmap_drawings_id = realmGet$map_drawings_id.get(i);
                RealmIntObject cachemap_drawings_id = (RealmIntObject) cache.get(itemmap_drawings_id);
                if (cachemap_drawings_id != null) {
                    realmList.add(cachemap_drawings_id);
                } else {
                    realmList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itemmap_drawings_id, update, cache, flags));
                }
            }
        }

        RealmList<RealmIntObject> realmGet$pins_drawings_id = realmObjectSource.realmGet$pins_drawings_id();
        if (realmGet$pins_drawings_id != null) {
            RealmList<RealmIntObject> realmList = realmObjectCopy.realmGet$pins_drawings_id();
            realmList.clear();
            for (int i = 0; i < realmGet$pins_drawings_id.size(); i++) {
                RealmIntObject itempins_drawings_id = realmGet$pins_drawings_id.get(i);
                RealmIntObject cachepins_drawings_id = (RealmIntObject) cache.get(itempins_drawings_id);
                if (cachepins_drawings_id != null) {
                    realmList.add(cachepins_drawings_id);
                } else {
                    realmList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itempins_drawings_id, update, cache, flags));
                }
            }
        }

        RealmList<RealmIntObject> realmGet$groups_drawings_id = realmObjectSource.realmGet$groups_drawings_id();
        if (realmGet$groups_drawings_id != null) {
            RealmList<RealmIntObject> realmList = realmObjectCopy.realmGet$groups_drawings_id();
            realmList.clear();
            for (int i = 0; i < realmGet$groups_drawings_id.size(); i++) {
                RealmIntObject itemgroups_drawings_id = realmGet$groups_drawings_id.get(i);
                RealmIntObject cachegroups_drawings_id = (RealmIntObject) cache.get(itemgroups_drawings_id);
                if (cachegroups_drawings_id != null) {
                    realmList.add(cachegroups_drawings_id);
                } else {
                    realmList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itemgroups_drawings_id, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Inserts one object by writing directly to the table, without creating proxies, and returns
     * its row index. An object already managed in this Realm returns its own row index. A new row
     * is created for the id, and an id that already exists throws. Nested objects and list items
     * are inserted recursively with the shared cache, which maps each source object to its row
     * index.
     */
    public static long insert(Realm realm, TrailRealmModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            ProxyState proxyState = proxy.realmGet$proxyState();
            // A managed object at the same path is already stored, so only its row index is
            // reported and nothing is written.
            if (proxyState.getRealm$realm() != null && proxyState.getRealm$realm().getPath().equals(realm.getPath())) {
                return proxyState.getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(TrailRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        TrailRealmModelColumnInfo columnInfo = (TrailRealmModelColumnInfo) realm.getSchema().getColumnInfo(TrailRealmModel.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id());
        }
        // insert never overwrites: an existing row with the same id ends in
        // throwDuplicatePrimaryKeyException, and only a fresh id gets a new row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before any link is followed, so a model link that leads back to this object finds
        // the row index instead of inserting again.
        cache.put(object, rowIndex);
        // The final false marks each write as a normal value rather than a default.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.discoveredIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$discovered(), false);

        TrailRealmModel realmGet$model = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$model();
        // A null model is skipped, leaving the freshly created row's link empty.
        if (realmGet$model != null) {
            Long cachemodel = cache.get(realmGet$model);
            if (cachemodel == null) {
                cachemodel = com_melrorel_entities_realm_TrailRealmModelRealmProxy.insert(realm, realmGet$model, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.modelIndex, rowIndex, cachemodel, false);
        }
        String realmGet$distance = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$distance();
        // Null strings are skipped; a freshly created row already has no value in these nullable
        // columns.
        if (realmGet$distance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distanceIndex, rowIndex, realmGet$distance, false);
        }
        String realmGet$name = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$photoUrl = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$photoUrl();
        if (realmGet$photoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoUrlIndex, rowIndex, realmGet$photoUrl, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.lonIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$lon(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$lat(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.mapZoomIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$mapZoom(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$active(), false);
        String realmGet$description = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        }

        RealmList<PointRealmModel> realmGet$points = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$points();
        if (realmGet$points != null) {
            // An OsList over the new row's points column; items are appended in source order, each
            // inserted first if it is not yet in the cache.
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pointsIndex);
            for (PointRealmModel pointsItem : realmGet$points) {
                Long cachePointRealmModel = cache.get(pointsItem);
                if (cachePointRealmModel == null) {
                    cachePointRealmModel = com_melrorel_entities_realm_PointRealmModelRealmProxy.insert(realm, pointsItem, cache);
                }
                osList.addRow(cachePointRealmModel);
            }
        }

        RealmList<RealmIntObject> realmGet$assignedDreams = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$assignedDreams();
        if (realmGet$assignedDreams != null) {
            // Same append-only fill for assignedDreams; the new row's list starts empty, so no
            // clearing is needed.
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.assignedDreamsIndex);
            for (RealmIntObject assignedDreamsItem : realmGet$assignedDreams) {
                Long cacheRealmIntObject = cache.get(assignedDreamsItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, assignedDreamsItem, cache);
                }
                osList.addRow(cacheRealmIntObject);
            }
        }

        RealmList<RealmIntObject> realmGet$paths = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$paths();
        if (realmGet$paths != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pathsIndex);
            for (RealmIntObject pathsItem : realmGet$paths) {
                Long cacheRealmIntObject = cache.get(pathsItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, pathsItem, cache);
                }
                osList.addRow(cacheRealmIntObject);
            }
        }
        // The remaining required scalars are written unconditionally, because primitives have no
        // null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.starting_point_typeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_type(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.starting_point_lonIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_lon(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.starting_point_latIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_lat(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.no_step_by_step_flagIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$no_step_by_step_flag(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.started_tourIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$started_tour(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.planToVisitIdIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$planToVisitId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.activePathIdIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$activePathId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.trail_typeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$trail_type(), false);

        RealmList<RealmIntObject> realmGet$huntedItem = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$huntedItem();
        if (realmGet$huntedItem != null) {
            // huntedItem and the three drawing-id lists below are filled the same way: look up
            // each item's row in the cache, inserting it if absent, then append.
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.huntedItemIndex);
            for (RealmIntObject huntedItemItem : realmGet$huntedItem) {
                Long cacheRealmIntObject = cache.get(huntedItemItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, huntedItemItem, cache);
                }
                osList.addRow(cacheRealmIntObject);
            }
        }

        RealmList<RealmIntObject> realmGet$map_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$map_drawings_id();
        if (realmGet$map_drawings_id != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.map_drawings_idIndex);
            for (RealmIntObject map_drawings_idItem : realmGet$map_drawings_id) {
                Long cacheRealmIntObject = cache.get(map_drawings_idItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, map_drawings_idItem, cache);
                }
                osList.addRow(cacheRealmIntObject);
            }
        }

        RealmList<RealmIntObject> realmGet$pins_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$pins_drawings_id();
        if (realmGet$pins_drawings_id != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pins_drawings_idIndex);
            for (RealmIntObject pins_drawings_idItem : realmGet$pins_drawings_id) {
                Long cacheRealmIntObject = cache.get(pins_drawings_idItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, pins_drawings_idItem, cache);
                }
                osList.addRow(cacheRealmIntObject);
            }
        }

        RealmList<RealmIntObject> realmGet$groups_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$groups_drawings_id();
        if (realmGet$groups_drawings_id != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groups_drawings_idIndex);
            for (RealmIntObject groups_drawings_idItem : realmGet$groups_drawings_id) {
                Long cacheRealmIntObject = cache.get(groups_drawings_idItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, groups_drawings_idItem, cache);
                }
                osList.addRow(cacheRealmIntObject);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert for an iterator of objects. Table, column info and key column are looked
     * up once for the whole batch. Objects already in the cache are skipped, managed objects of
     * this Realm are only recorded, and every other object is inserted with the same duplicate-id
     * check as the single-object form.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrailRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        TrailRealmModelColumnInfo columnInfo = (TrailRealmModelColumnInfo) realm.getSchema().getColumnInfo(TrailRealmModel.class);
        long pkColumnIndex = columnInfo.idIndex;
        TrailRealmModel object = null;
        while (objects.hasNext()) {
            object = (TrailRealmModel) objects.next();
            // An object inserted earlier in this batch, or as a link target of an earlier object,
            // is not inserted again.
            if (cache.containsKey(object)) {
                continue;
            }
            // A managed object at this Realm's path is already stored; its row index is cached so
            // later links to it resolve without a write.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id());
            } else {
                // A duplicate id stops the batch with an exception; rows written for earlier
                // objects in the iterator stay written.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.discoveredIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$discovered(), false);

            TrailRealmModel realmGet$model = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$model();
            if (realmGet$model != null) {
                Long cachemodel = cache.get(realmGet$model);
                if (cachemodel == null) {
                    cachemodel = com_melrorel_entities_realm_TrailRealmModelRealmProxy.insert(realm, realmGet$model, cache);
                }
                // The model link goes through table.setLink here, while the single-object form
                // uses the native call directly, with the same default flag.
                table.setLink(columnInfo.modelIndex, rowIndex, cachemodel, false);
            }
            String realmGet$distance = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$distance();
            if (realmGet$distance != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.distanceIndex, rowIndex, realmGet$distance, false);
            }
            String realmGet$name = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            }
            String realmGet$photoUrl = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$photoUrl();
            if (realmGet$photoUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.photoUrlIndex, rowIndex, realmGet$photoUrl, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.lonIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$lon(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$lat(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.mapZoomIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$mapZoom(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$active(), false);
            String realmGet$description = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$description();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
            }

            // Lists are appended to the new row in source order, inserting unseen items through
            // the matching proxy's single-object insert.
            RealmList<PointRealmModel> realmGet$points = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$points();
            if (realmGet$points != null) {
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pointsIndex);
                for (PointRealmModel pointsItem : realmGet$points) {
                    Long cachePointRealmModel = cache.get(pointsItem);
                    if (cachePointRealmModel == null) {
                        cachePointRealmModel = com_melrorel_entities_realm_PointRealmModelRealmProxy.insert(realm, pointsItem, cache);
                    }
                    osList.addRow(cachePointRealmModel);
                }
            }

            RealmList<RealmIntObject> realmGet$assignedDreams = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$assignedDreams();
            if (realmGet$assignedDreams != null) {
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.assignedDreamsIndex);
                for (RealmIntObject assignedDreamsItem : realmGet$assignedDreams) {
                    Long cacheRealmIntObject = cache.get(assignedDreamsItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, assignedDreamsItem, cache);
                    }
                    osList.addRow(cacheRealmIntObject);
                }
            }

            RealmList<RealmIntObject> realmGet$paths = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$paths();
            if (realmGet$paths != null) {
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pathsIndex);
                for (RealmIntObject pathsItem : realmGet$paths) {
                    Long cacheRealmIntObject = cache.get(pathsItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, pathsItem, cache);
                    }
                    osList.addRow(cacheRealmIntObject);
                }
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.starting_point_typeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_type(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.starting_point_lonIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_lon(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.starting_point_latIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_lat(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.no_step_by_step_flagIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$no_step_by_step_flag(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.started_tourIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$started_tour(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.planToVisitIdIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$planToVisitId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.activePathIdIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$activePathId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.trail_typeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$trail_type(), false);

            RealmList<RealmIntObject> realmGet$huntedItem = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$huntedItem();
            if (realmGet$huntedItem != null) {
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.huntedItemIndex);
                for (RealmIntObject huntedItemItem : realmGet$huntedItem) {
                    Long cacheRealmIntObject = cache.get(huntedItemItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, huntedItemItem, cache);
                    }
                    osList.addRow(cacheRealmIntObject);
                }
            }

            RealmList<RealmIntObject> realmGet$map_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$map_drawings_id();
            if (realmGet$map_drawings_id != null) {
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.map_drawings_idIndex);
                for (RealmIntObject map_drawings_idItem : realmGet$map_drawings_id) {
                    Long cacheRealmIntObject = cache.get(map_drawings_idItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, map_drawings_idItem, cache);
                    }
                    osList.addRow(cacheRealmIntObject);
                }
            }

            RealmList<RealmIntObject> realmGet$pins_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$pins_drawings_id();
            if (realmGet$pins_drawings_id != null) {
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pins_drawings_idIndex);
                for (RealmIntObject pins_drawings_idItem : realmGet$pins_drawings_id) {
                    Long cacheRealmIntObject = cache.get(pins_drawings_idItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, pins_drawings_idItem, cache);
                    }
                    osList.addRow(cacheRealmIntObject);
                }
            }

            RealmList<RealmIntObject> realmGet$groups_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$groups_drawings_id();
            if (realmGet$groups_drawings_id != null) {
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groups_drawings_idIndex);
                for (RealmIntObject groups_drawings_idItem : realmGet$groups_drawings_id) {
                    Long cacheRealmIntObject = cache.get(groups_drawings_idItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insert(realm, groups_drawings_idItem, cache);
                    }
                    osList.addRow(cacheRealmIntObject);
                }
            }

        }
    }

    /**
     * Like insert, but an existing row with the same id is overwritten instead of rejected. Every
     * column is rewritten, including nulls and lists, so the row ends up matching the source
     * object exactly, apart from fields not held by the object.
     */
    public static long insertOrUpdate(Realm realm, TrailRealmModel object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            ProxyState proxyState = proxy.realmGet$proxyState();
            // Managed objects of this Realm are left untouched and only their row index is
            // returned.
            if (proxyState.getRealm$realm() != null && proxyState.getRealm$realm().getPath().equals(realm.getPath())) {
                return proxyState.getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(TrailRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        TrailRealmModelColumnInfo columnInfo = (TrailRealmModelColumnInfo) realm.getSchema().getColumnInfo(TrailRealmModel.class);
        long pkColumnIndex = columnInfo.idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id());
        }
        // Unlike insert, a match is reused without error, so a repeated id updates the existing
        // row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id());
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.discoveredIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$discovered(), false);

        TrailRealmModel realmGet$model = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$model();
        if (realmGet$model != null) {
            Long cachemodel = cache.get(realmGet$model);
            if (cachemodel == null) {
                cachemodel = com_melrorel_entities_realm_TrailRealmModelRealmProxy.insertOrUpdate(realm, realmGet$model, cache);
            }
            // The link target is inserted or updated first when it is not in the cache, so that a
            // row index exists to link to.
            Table.nativeSetLink(tableNativePtr, columnInfo.modelIndex, rowIndex, cachemodel, false);
        } else {
            // A null model clears any link the existing row had; insert can skip this step because
            // its rows are always new.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.modelIndex, rowIndex);
        }
        String realmGet$distance = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$distance();
        if (realmGet$distance != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.distanceIndex, rowIndex, realmGet$distance, false);
        } else {
            // Null strings are written as null so that an old value in a reused row does not
            // survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.distanceIndex, rowIndex, false);
        }
        String realmGet$name = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$photoUrl = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$photoUrl();
        if (realmGet$photoUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.photoUrlIndex, rowIndex, realmGet$photoUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.photoUrlIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, columnInfo.lonIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$lon(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$lat(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.mapZoomIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$mapZoom(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$active(), false);
        String realmGet$description = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$description();
        if (realmGet$description != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
        }

        // The list column is compared with the source list. For example, with 2 stored entries and
        // 2 new ones, both slots are overwritten with setRow; with 2 stored and 5 new, the list is
        // emptied and the 5 are appended. A null source list also empties the list.
        OsList pointsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pointsIndex);
        RealmList<PointRealmModel> realmGet$points = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$points();
        if (realmGet$points != null && realmGet$points.size() == pointsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objectCount = realmGet$points.size();
            for (int i = 0; i < objectCount; i++) {
                PointRealmModel pointsItem = realmGet$points.get(i);
                Long cachePointRealmModel = cache.get(pointsItem);
                if (cachePointRealmModel == null) {
                    cachePointRealmModel = com_melrorel_entities_realm_PointRealmModelRealmProxy.insertOrUpdate(realm, pointsItem, cache);
                }
                pointsOsList.setRow(i, cachePointRealmModel);
            }
        } else {
            pointsOsList.removeAll();
            if (realmGet$points != null) {
                for (PointRealmModel pointsItem : realmGet$points) {
                    Long cachePointRealmModel = cache.get(pointsItem);
                    if (cachePointRealmModel == null) {
                        cachePointRealmModel = com_melrorel_entities_realm_PointRealmModelRealmProxy.insertOrUpdate(realm, pointsItem, cache);
                    }
                    pointsOsList.addRow(cachePointRealmModel);
                }
            }
        }

        // Same overwrite-or-rebuild rule for assignedDreams, with each item inserted or updated
        // through the RealmIntObject proxy.
        OsList assignedDreamsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.assignedDreamsIndex);
        RealmList<RealmIntObject> realmGet$assignedDreams = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$assignedDreams();
        if (realmGet$assignedDreams != null && realmGet$assignedDreams.size() == assignedDreamsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objectCount = realmGet$assignedDreams.size();
            for (int i = 0; i < objectCount; i++) {
                RealmIntObject assignedDreamsItem = realmGet$assignedDreams.get(i);
                Long cacheRealmIntObject = cache.get(assignedDreamsItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, assignedDreamsItem, cache);
                }
                assignedDreamsOsList.setRow(i, cacheRealmIntObject);
            }
        } else {
            assignedDreamsOsList.removeAll();
            if (realmGet$assignedDreams != null) {
                for (RealmIntObject assignedDreamsItem : realmGet$assignedDreams) {
                    Long cacheRealmIntObject = cache.get(assignedDreamsItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, assignedDreamsItem, cache);
                    }
                    assignedDreamsOsList.addRow(cacheRealmIntObject);
                }
            }
        }

        // paths is synchronized with the source list in the same way.
        OsList pathsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pathsIndex);
        RealmList<RealmIntObject> realmGet$paths = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$paths();
        if (realmGet$paths != null && realmGet$paths.size() == pathsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objectCount = realmGet$paths.size();
            for (int i = 0; i < objectCount; i++) {
                RealmIntObject pathsItem = realmGet$paths.get(i);
                Long cacheRealmIntObject = cache.get(pathsItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, pathsItem, cache);
                }
                pathsOsList.setRow(i, cacheRealmIntObject);
            }
        } else {
            pathsOsList.removeAll();
            if (realmGet$paths != null) {
                for (RealmIntObject pathsItem : realmGet$paths) {
                    Long cacheRealmIntObject = cache.get(pathsItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, pathsItem, cache);
                    }
                    pathsOsList.addRow(cacheRealmIntObject);
                }
            }
        }
        // Required scalar columns are overwritten unconditionally.
        Table.nativeSetLong(tableNativePtr, columnInfo.starting_point_typeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_type(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.starting_point_lonIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_lon(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.starting_point_latIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_lat(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.no_step_by_step_flagIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$no_step_by_step_flag(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.started_tourIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$started_tour(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.planToVisitIdIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$planToVisitId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.activePathIdIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$activePathId(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.trail_typeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$trail_type(), false);

        // huntedItem and the three drawing-id lists below are each brought in line with the source
        // list by the same size comparison.
        OsList huntedItemOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.huntedItemIndex);
        RealmList<RealmIntObject> realmGet$huntedItem = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$huntedItem();
        if (realmGet$huntedItem != null && realmGet$huntedItem.size() == huntedItemOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objectCount = realmGet$huntedItem.size();
            for (int i = 0; i < objectCount; i++) {
                RealmIntObject huntedItemItem = realmGet$huntedItem.get(i);
                Long cacheRealmIntObject = cache.get(huntedItemItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, huntedItemItem, cache);
                }
                huntedItemOsList.setRow(i, cacheRealmIntObject);
            }
        } else {
            huntedItemOsList.removeAll();
            if (realmGet$huntedItem != null) {
                for (RealmIntObject huntedItemItem : realmGet$huntedItem) {
                    Long cacheRealmIntObject = cache.get(huntedItemItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, huntedItemItem, cache);
                    }
                    huntedItemOsList.addRow(cacheRealmIntObject);
                }
            }
        }

        OsList map_drawings_idOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.map_drawings_idIndex);
        RealmList<RealmIntObject> realmGet$map_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$map_drawings_id();
        if (realmGet$map_drawings_id != null && realmGet$map_drawings_id.size() == map_drawings_idOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objectCount = realmGet$map_drawings_id.size();
            for (int i = 0; i < objectCount; i++) {
                RealmIntObject map_drawings_idItem = realmGet$map_drawings_id.get(i);
                Long cacheRealmIntObject = cache.get(map_drawings_idItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, map_drawings_idItem, cache);
                }
                map_drawings_idOsList.setRow(i, cacheRealmIntObject);
            }
        } else {
            map_drawings_idOsList.removeAll();
            if (realmGet$map_drawings_id != null) {
                for (RealmIntObject map_drawings_idItem : realmGet$map_drawings_id) {
                    Long cacheRealmIntObject = cache.get(map_drawings_idItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, map_drawings_idItem, cache);
                    }
                    map_drawings_idOsList.addRow(cacheRealmIntObject);
                }
            }
        }

        OsList pins_drawings_idOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pins_drawings_idIndex);
        RealmList<RealmIntObject> realmGet$pins_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$pins_drawings_id();
        if (realmGet$pins_drawings_id != null && realmGet$pins_drawings_id.size() == pins_drawings_idOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objectCount = realmGet$pins_drawings_id.size();
            for (int i = 0; i < objectCount; i++) {
                RealmIntObject pins_drawings_idItem = realmGet$pins_drawings_id.get(i);
                Long cacheRealmIntObject = cache.get(pins_drawings_idItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, pins_drawings_idItem, cache);
                }
                pins_drawings_idOsList.setRow(i, cacheRealmIntObject);
            }
        } else {
            pins_drawings_idOsList.removeAll();
            if (realmGet$pins_drawings_id != null) {
                for (RealmIntObject pins_drawings_idItem : realmGet$pins_drawings_id) {
                    Long cacheRealmIntObject = cache.get(pins_drawings_idItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, pins_drawings_idItem, cache);
                    }
                    pins_drawings_idOsList.addRow(cacheRealmIntObject);
                }
            }
        }

        OsList groups_drawings_idOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groups_drawings_idIndex);
        RealmList<RealmIntObject> realmGet$groups_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$groups_drawings_id();
        if (realmGet$groups_drawings_id != null && realmGet$groups_drawings_id.size() == groups_drawings_idOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objectCount = realmGet$groups_drawings_id.size();
            for (int i = 0; i < objectCount; i++) {
                RealmIntObject groups_drawings_idItem = realmGet$groups_drawings_id.get(i);
                Long cacheRealmIntObject = cache.get(groups_drawings_idItem);
                if (cacheRealmIntObject == null) {
                    cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, groups_drawings_idItem, cache);
                }
                groups_drawings_idOsList.setRow(i, cacheRealmIntObject);
            }
        } else {
            groups_drawings_idOsList.removeAll();
            if (realmGet$groups_drawings_id != null) {
                for (RealmIntObject groups_drawings_idItem : realmGet$groups_drawings_id) {
                    Long cacheRealmIntObject = cache.get(groups_drawings_idItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, groups_drawings_idItem, cache);
                    }
                    groups_drawings_idOsList.addRow(cacheRealmIntObject);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate. The whole batch shares one table lookup and one cache. Each
     * object not already cached or managed by this Realm is written to the row with its id, either
     * a new row or the existing one, with every column and list rewritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(TrailRealmModel.class);
        long tableNativePtr = table.getNativePtr();
        TrailRealmModelColumnInfo columnInfo = (TrailRealmModelColumnInfo) realm.getSchema().getColumnInfo(TrailRealmModel.class);
        long pkColumnIndex = columnInfo.idIndex;
        TrailRealmModel object = null;
        while (objects.hasNext()) {
            object = (TrailRealmModel) objects.next();
            // Skips objects already written during this batch, for example a trail reached earlier
            // through another trail's model link.
            if (cache.containsKey(object)) {
                continue;
            }
            // A managed object at this path is recorded with its row index and not rewritten.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id());
            }
            if (rowIndex == Table.NO_MATCH) {
                // No match creates the row; a match is reused silently, which is the difference
                // from the bulk insert.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$id());
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.discoveredIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$discovered(), false);

            TrailRealmModel realmGet$model = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$model();
            if (realmGet$model != null) {
                Long cachemodel = cache.get(realmGet$model);
                if (cachemodel == null) {
                    cachemodel = com_melrorel_entities_realm_TrailRealmModelRealmProxy.insertOrUpdate(realm, realmGet$model, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.modelIndex, rowIndex, cachemodel, false);
            } else {
                // Clears a stale link on a reused row when the source has no model.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.modelIndex, rowIndex);
            }
            String realmGet$distance = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$distance();
            if (realmGet$distance != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.distanceIndex, rowIndex, realmGet$distance, false);
            } else {
                // Writes null explicitly so that a reused row loses an old distance value.
                Table.nativeSetNull(tableNativePtr, columnInfo.distanceIndex, rowIndex, false);
            }
            String realmGet$name = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
            }
            String realmGet$photoUrl = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$photoUrl();
            if (realmGet$photoUrl != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.photoUrlIndex, rowIndex, realmGet$photoUrl, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.photoUrlIndex, rowIndex, false);
            }
            Table.nativeSetDouble(tableNativePtr, columnInfo.lonIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$lon(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.latIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$lat(), false);
            Table.nativeSetFloat(tableNativePtr, columnInfo.mapZoomIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$mapZoom(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$active(), false);
            String realmGet$description = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$description();
            if (realmGet$description != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.descriptionIndex, rowIndex, realmGet$description, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.descriptionIndex, rowIndex, false);
            }

            // Size match overwrites by index; otherwise the points list is cleared and refilled,
            // or left empty for a null source.
            OsList pointsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pointsIndex);
            RealmList<PointRealmModel> realmGet$points = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$points();
            if (realmGet$points != null && realmGet$points.size() == pointsOsList.size()) {
                int objectCount = realmGet$points.size();
                for (int i = 0; i < objectCount; i++) {
                    PointRealmModel pointsItem = realmGet$points.get(i);
                    Long cachePointRealmModel = cache.get(pointsItem);
                    if (cachePointRealmModel == null) {
                        cachePointRealmModel = com_melrorel_entities_realm_PointRealmModelRealmProxy.insertOrUpdate(realm, pointsItem, cache);
                    }
                    pointsOsList.setRow(i, cachePointRealmModel);
                }
            } else {
                pointsOsList.removeAll();
                if (realmGet$points != null) {
                    for (PointRealmModel pointsItem : realmGet$points) {
                        Long cachePointRealmModel = cache.get(pointsItem);
                        if (cachePointRealmModel == null) {
                            cachePointRealmModel = com_melrorel_entities_realm_PointRealmModelRealmProxy.insertOrUpdate(realm, pointsItem, cache);
                        }
                        pointsOsList.addRow(cachePointRealmModel);
                    }
                }
            }

            OsList assignedDreamsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.assignedDreamsIndex);
            RealmList<RealmIntObject> realmGet$assignedDreams = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$assignedDreams();
            if (realmGet$assignedDreams != null && realmGet$assignedDreams.size() == assignedDreamsOsList.size()) {
                int objectCount = realmGet$assignedDreams.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmIntObject assignedDreamsItem = realmGet$assignedDreams.get(i);
                    Long cacheRealmIntObject = cache.get(assignedDreamsItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, assignedDreamsItem, cache);
                    }
                    assignedDreamsOsList.setRow(i, cacheRealmIntObject);
                }
            } else {
                assignedDreamsOsList.removeAll();
                if (realmGet$assignedDreams != null) {
                    for (RealmIntObject assignedDreamsItem : realmGet$assignedDreams) {
                        Long cacheRealmIntObject = cache.get(assignedDreamsItem);
                        if (cacheRealmIntObject == null) {
                            cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, assignedDreamsItem, cache);
                        }
                        assignedDreamsOsList.addRow(cacheRealmIntObject);
                    }
                }
            }

            OsList pathsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pathsIndex);
            RealmList<RealmIntObject> realmGet$paths = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$paths();
            if (realmGet$paths != null && realmGet$paths.size() == pathsOsList.size()) {
                int objectCount = realmGet$paths.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmIntObject pathsItem = realmGet$paths.get(i);
                    Long cacheRealmIntObject = cache.get(pathsItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, pathsItem, cache);
                    }
                    pathsOsList.setRow(i, cacheRealmIntObject);
                }
            } else {
                pathsOsList.removeAll();
                if (realmGet$paths != null) {
                    for (RealmIntObject pathsItem : realmGet$paths) {
                        Long cacheRealmIntObject = cache.get(pathsItem);
                        if (cacheRealmIntObject == null) {
                            cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, pathsItem, cache);
                        }
                        pathsOsList.addRow(cacheRealmIntObject);
                    }
                }
            }
            // The required scalars are always overwritten with the source values.
            Table.nativeSetLong(tableNativePtr, columnInfo.starting_point_typeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_type(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.starting_point_lonIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_lon(), false);
            Table.nativeSetDouble(tableNativePtr, columnInfo.starting_point_latIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$starting_point_lat(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.no_step_by_step_flagIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$no_step_by_step_flag(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.started_tourIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$started_tour(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.planToVisitIdIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$planToVisitId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.activePathIdIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$activePathId(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.trail_typeIndex, rowIndex, ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$trail_type(), false);

            // The four RealmIntObject lists that follow repeat the overwrite-or-rebuild rule, each
            // one for its own column.
            OsList huntedItemOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.huntedItemIndex);
            RealmList<RealmIntObject> realmGet$huntedItem = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$huntedItem();
            if (realmGet$huntedItem != null && realmGet$huntedItem.size() == huntedItemOsList.size()) {
                int objectCount = realmGet$huntedItem.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmIntObject huntedItemItem = realmGet$huntedItem.get(i);
                    Long cacheRealmIntObject = cache.get(huntedItemItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, huntedItemItem, cache);
                    }
                    huntedItemOsList.setRow(i, cacheRealmIntObject);
                }
            } else {
                huntedItemOsList.removeAll();
                if (realmGet$huntedItem != null) {
                    for (RealmIntObject huntedItemItem : realmGet$huntedItem) {
                        Long cacheRealmIntObject = cache.get(huntedItemItem);
                        if (cacheRealmIntObject == null) {
                            cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, huntedItemItem, cache);
                        }
                        huntedItemOsList.addRow(cacheRealmIntObject);
                    }
                }
            }

            OsList map_drawings_idOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.map_drawings_idIndex);
            RealmList<RealmIntObject> realmGet$map_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$map_drawings_id();
            if (realmGet$map_drawings_id != null && realmGet$map_drawings_id.size() == map_drawings_idOsList.size()) {
                int objectCount = realmGet$map_drawings_id.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmIntObject map_drawings_idItem = realmGet$map_drawings_id.get(i);
                    Long cacheRealmIntObject = cache.get(map_drawings_idItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, map_drawings_idItem, cache);
                    }
                    map_drawings_idOsList.setRow(i, cacheRealmIntObject);
                }
            } else {
                map_drawings_idOsList.removeAll();
                if (realmGet$map_drawings_id != null) {
                    for (RealmIntObject map_drawings_idItem : realmGet$map_drawings_id) {
                        Long cacheRealmIntObject = cache.get(map_drawings_idItem);
                        if (cacheRealmIntObject == null) {
                            cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, map_drawings_idItem, cache);
                        }
                        map_drawings_idOsList.addRow(cacheRealmIntObject);
                    }
                }
            }

            OsList pins_drawings_idOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pins_drawings_idIndex);
            RealmList<RealmIntObject> realmGet$pins_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$pins_drawings_id();
            if (realmGet$pins_drawings_id != null && realmGet$pins_drawings_id.size() == pins_drawings_idOsList.size()) {
                int objectCount = realmGet$pins_drawings_id.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmIntObject pins_drawings_idItem = realmGet$pins_drawings_id.get(i);
                    Long cacheRealmIntObject = cache.get(pins_drawings_idItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, pins_drawings_idItem, cache);
                    }
                    pins_drawings_idOsList.setRow(i, cacheRealmIntObject);
                }
            } else {
                pins_drawings_idOsList.removeAll();
                if (realmGet$pins_drawings_id != null) {
                    for (RealmIntObject pins_drawings_idItem : realmGet$pins_drawings_id) {
                        Long cacheRealmIntObject = cache.get(pins_drawings_idItem);
                        if (cacheRealmIntObject == null) {
                            cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, pins_drawings_idItem, cache);
                        }
                        pins_drawings_idOsList.addRow(cacheRealmIntObject);
                    }
                }
            }

            OsList groups_drawings_idOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.groups_drawings_idIndex);
            RealmList<RealmIntObject> realmGet$groups_drawings_id = ((com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) object).realmGet$groups_drawings_id();
            if (realmGet$groups_drawings_id != null && realmGet$groups_drawings_id.size() == groups_drawings_idOsList.size()) {
                int objectCount = realmGet$groups_drawings_id.size();
                for (int i = 0; i < objectCount; i++) {
                    RealmIntObject groups_drawings_idItem = realmGet$groups_drawings_id.get(i);
                    Long cacheRealmIntObject = cache.get(groups_drawings_idItem);
                    if (cacheRealmIntObject == null) {
                        cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, groups_drawings_idItem, cache);
                    }
                    groups_drawings_idOsList.setRow(i, cacheRealmIntObject);
                }
            } else {
                groups_drawings_idOsList.removeAll();
                if (realmGet$groups_drawings_id != null) {
                    for (RealmIntObject groups_drawings_idItem : realmGet$groups_drawings_id) {
                        Long cacheRealmIntObject = cache.get(groups_drawings_idItem);
                        if (cacheRealmIntObject == null) {
                            cacheRealmIntObject = com_melrorel_entities_realm_RealmIntObjectRealmProxy.insertOrUpdate(realm, groups_drawings_idItem, cache);
                        }
                        groups_drawings_idOsList.addRow(cacheRealmIntObject);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth levels. At
     * depth maxDepth the lists are set to null, and a model link one level deeper comes back null,
     * because the recursive call sees currentDepth greater than maxDepth. For example, with
     * maxDepth 1 the top object gets its scalars and lists of copied items, and those items, at
     * depth 1, get scalars and null lists. The cache maps each managed object to its copy and the
     * shallowest depth it was built at.
     */
    public static TrailRealmModel createDetachedCopy(TrailRealmModel realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source, or a call past the depth limit, yields null; this is what ends recursion
        // on the model link.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        TrailRealmModel standaloneObject;
        // The first visit creates the standalone object and caches it before any field is copied,
        // so cycles back to this object find the cached copy.
        if (cachedObject == null) {
            standaloneObject = new TrailRealmModel();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, standaloneObject));
        } else {
            // An object already copied at the same or a shallower depth is reused as is. If it is
            // now reached at a shallower depth, for example first at depth 2 and now at depth 1,
            // the same object is filled again so that deeper links are included.
            if (currentDepth >= cachedObject.minDepth) {
                return (TrailRealmModel) cachedObject.object;
            }
            standaloneObject = (TrailRealmModel) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface standaloneObjectProxy = (com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) standaloneObject;
        com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface realmObjectSource = (com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) realmObject;

        standaloneObjectProxy.realmSet$discovered(realmObjectSource.realmGet$discovered());
        // The model link is copied one level deeper; past maxDepth the recursive call returns
        // null.
        standaloneObjectProxy.realmSet$model(com_melrorel_entities_realm_TrailRealmModelRealmProxy.createDetachedCopy(realmObjectSource.realmGet$model(), currentDepth + 1, maxDepth, cache));

        // Deep copy of id
        standaloneObjectProxy.realmSet$id(realmObjectSource.realmGet$id());

        // Deep copy of distance
        standaloneObjectProxy.realmSet$distance(realmObjectSource.realmGet$distance());

        // Deep copy of name
        standaloneObjectProxy.realmSet$name(realmObjectSource.realmGet$name());

        // Deep copy of photoUrl
        standaloneObjectProxy.realmSet$photoUrl(realmObjectSource.realmGet$photoUrl());

        // Deep copy of lon
        standaloneObjectProxy.realmSet$lon(realmObjectSource.realmGet$lon());

        // Deep copy of lat
        standaloneObjectProxy.realmSet$lat(realmObjectSource.realmGet$lat());

        // Deep copy of mapZoom
        standaloneObjectProxy.realmSet$mapZoom(realmObjectSource.realmGet$mapZoom());

        // Deep copy of active
        standaloneObjectProxy.realmSet$active(realmObjectSource.realmGet$active());

        // Deep copy of description
        standaloneObjectProxy.realmSet$description(realmObjectSource.realmGet$description());

        // Deep copy of points
        if (currentDepth == maxDepth) {
            // At the depth limit the list is not followed, so the copy holds null rather than an
            // empty list.
            standaloneObjectProxy.realmSet$points(null);
        } else {
            // Below the limit, a new unmanaged list is attached first, then filled with detached
            // copies of each point at the next depth; the cache shares copies of items that appear
            // more than once.
            RealmList<PointRealmModel> managedpointsList = realmObjectSource.realmGet$points();
            RealmList<PointRealmModel> standalonepointsList = new RealmList<PointRealmModel>();
            standaloneObjectProxy.realmSet$points(standalonepointsList);
            int nextDepth = currentDepth + 1;
            int size = managedpointsList.size();
            for (int i = 0 ; i < size ; i++) {
                PointRealmModel item = com_melrorel_entities_realm_PointRealmModelRealmProxy.createDetachedCopy(managedpointsList.get(i), nextDepth, maxDepth, cache);
                standalonepointsList.add(item);
            }
        }

        // Deep copy of assignedDreams
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$assignedDreams(null);
        } else {
            // assignedDreams is copied the same way, each RealmIntObject detached at nextDepth.
            RealmList<RealmIntObject> manageddreams_listList = realmObjectSource.realmGet$assignedDreams();
            RealmList<RealmIntObject> standalonedreams_listList = new RealmList<RealmIntObject>();
            standaloneObjectProxy.realmSet$assignedDreams(standalonedreams_listList);
            int nextDepth = currentDepth + 1;
            int size = manageddreams_listList.size();
            for (int i = 0 ; i < size ; i++) {
                RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createDetachedCopy(manageddreams_listList.get(i), nextDepth, maxDepth, cache);
                standalonedreams_listList.add(item);
            }
        }

        // Deep copy of paths
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$paths(null);
        } else {
            // paths follows the same depth rule: null at the limit, otherwise a new list of
            // detached copies.
            RealmList<RealmIntObject> managedpaths_listList = realmObjectSource.realmGet$paths();
            RealmList<RealmIntObject> standalonepaths_listList = new RealmList<RealmIntObject>();
            standaloneObjectProxy.realmSet$paths(standalonepaths_listList);
            int nextDepth = currentDepth + 1;
            int size = managedpaths_listList.size();
            for (int i = 0 ; i < size ; i++) {
                RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createDetachedCopy(managedpaths_listList.get(i), nextDepth, maxDepth, cache);
                standalonepaths_listList.add(item);
            }
        }

        // Deep copy of starting_point_type
        standaloneObjectProxy.realmSet$starting_point_type(realmObjectSource.realmGet$starting_point_type());

        // Deep copy of starting_point_lon
        standaloneObjectProxy.realmSet$starting_point_lon(realmObjectSource.realmGet$starting_point_lon());

        // Deep copy of starting_point_lat
        standaloneObjectProxy.realmSet$starting_point_lat(realmObjectSource.realmGet$starting_point_lat());

        // Deep copy of no_step_by_step_flag
        standaloneObjectProxy.realmSet$no_step_by_step_flag(realmObjectSource.realmGet$no_step_by_step_flag());

        // Deep copy of started_tour
        standaloneObjectProxy.realmSet$started_tour(realmObjectSource.realmGet$started_tour());

        // Deep copy of planToVisitId
        standaloneObjectProxy.realmSet$planToVisitId(realmObjectSource.realmGet$planToVisitId());

        // Deep copy of activePathId
        standaloneObjectProxy.realmSet$activePathId(realmObjectSource.realmGet$activePathId());

        // Deep copy of trail_type
        standaloneObjectProxy.realmSet$trail_type(realmObjectSource.realmGet$trail_type());

        // Deep copy of huntedItem
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$huntedItem(null);
        } else {
            // huntedItem is copied item by item at nextDepth.
            RealmList<RealmIntObject> managedhuntedItemList = realmObjectSource.realmGet$huntedItem();
            RealmList<RealmIntObject> standalonehuntedItemList = new RealmList<RealmIntObject>();
            standaloneObjectProxy.realmSet$huntedItem(standalonehuntedItemList);
            int nextDepth = currentDepth + 1;
            int size = managedhuntedItemList.size();
            for (int i = 0 ; i < size ; i++) {
                RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createDetachedCopy(managedhuntedItemList.get(i), nextDepth, maxDepth, cache);
                standalonehuntedItemList.add(item);
            }
        }

        // Deep copy of map_drawings_id
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$map_drawings_id(null);
        } else {
            // map_drawings_id follows the same rule.
            RealmList<RealmIntObject> managedmap_drawings_idList = realmObjectSource.realmGet$map_drawings_id();
            RealmList<RealmIntObject> standalonemap_drawings_idList = new RealmList<RealmIntObject>();
            standaloneObjectProxy.realmSet$map_drawings_id(standalonemap_drawings_idList);
            int nextDepth = currentDepth + 1;
            int size = managedmap_drawings_idList.size();
            for (int i = 0 ; i < size ; i++) {
                RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createDetachedCopy(managedmap_drawings_idList.get(i), nextDepth, maxDepth, cache);
                standalonemap_drawings_idList.add(item);
            }
        }

        // Deep copy of pins_drawings_id
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$pins_drawings_id(null);
        } else {
            // pins_drawings_id follows the same rule.
            RealmList<RealmIntObject> managedpins_drawings_idList = realmObjectSource.realmGet$pins_drawings_id();
            RealmList<RealmIntObject> standalonepins_drawings_idList = new RealmList<RealmIntObject>();
            standaloneObjectProxy.realmSet$pins_drawings_id(standalonepins_drawings_idList);
            int nextDepth = currentDepth + 1;
            int size = managedpins_drawings_idList.size();
            for (int i = 0 ; i < size ; i++) {
                RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createDetachedCopy(managedpins_drawings_idList.get(i), nextDepth, maxDepth, cache);
                standalonepins_drawings_idList.add(item);
            }
        }

        // Deep copy of groups_drawings_id
        if (currentDepth == maxDepth) {
            standaloneObjectProxy.realmSet$groups_drawings_id(null);
        } else {
            // groups_drawings_id follows the same rule.
            RealmList<RealmIntObject> managedgroups_drawings_idList = realmObjectSource.realmGet$groups_drawings_id();
            RealmList<RealmIntObject> standalonegroups_drawings_idList = new RealmList<RealmIntObject>();
            standaloneObjectProxy.realmSet$groups_drawings_id(standalonegroups_drawings_idList);
            int nextDepth = currentDepth + 1;
            int size = managedgroups_drawings_idList.size();
            for (int i = 0 ; i < size ; i++) {
                RealmIntObject item = com_melrorel_entities_realm_RealmIntObjectRealmProxy.createDetachedCopy(managedgroups_drawings_idList.get(i), nextDepth, maxDepth, cache);
                standalonegroups_drawings_idList.add(item);
            }
        }

        // The returned object is unmanaged and may be shared with other parts of the same detached
        // graph through the cache.
        return standaloneObject;
    }

    /**
     * Overwrites an existing managed row with the values of newObject and returns the managed
     * realmObject. Every column, links and lists included, is collected in one OsObjectBuilder and
     * applied by updateExistingObject in a single step. Linked objects and list items are taken
     * from the cache or copied and updated recursively with update forced to true.
     */
    static TrailRealmModel update(Realm realm, TrailRealmModelColumnInfo columnInfo, TrailRealmModel realmObject, TrailRealmModel newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface realmObjectTarget = (com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) realmObject;
        com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface realmObjectSource = (com_melrorel_entities_realm_TrailRealmModelRealmProxyInterface) newObject;
        Table table = realm.getTable(TrailRealmModel.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);
        // Scalars, links and lists all go into the builder and are written together when
        // updateExistingObject runs at the end.
        builder.addBoolean(columnInfo.discoveredIndex, realmObjectSource.realmGet$discovered());

        TrailRealmModel realmGet$model = realmObjectSource.realmGet$model();
        if (realmGet$model == null) {
            // A null model stores a null link, so an old link on the row is removed.
            builder.addNull(columnInfo.modelIndex);
        } else {
            TrailRealmModel cacheliquidGalaxy = (TrailRealmModel) cache.get(realmGet$model);
            if (cacheliquidGalaxy != null) {
                builder.addObject(columnInfo.modelIndex, cacheliquidGalaxy);
            } else {
                // A linked trail not yet seen in this session is copied or updated recursively,
                // with update fixed to true.
                builder.addObject(columnInfo.modelIndex, com_melrorel_entities_realm_TrailRealmModelRealmProxy.copyOrUpdate(realm, (TrailRealmModelColumnInfo) realm.getSchema().getColumnInfo(TrailRealmModel.class), realmGet$model, true, cache, flags));
            }
        }

        // The id is written back with its current value. copyOrUpdate found this row by that same
        // id, so the primary key does not change.
        builder.addInteger(columnInfo.idIndex, realmObjectSource.realmGet$id());

        builder.addString(columnInfo.distanceIndex, realmObjectSource.realmGet$distance());

        builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());

        builder.addString(columnInfo.photoUrlIndex, realmObjectSource.realmGet$photoUrl());

        builder.addDouble(columnInfo.lonIndex, realmObjectSource.realmGet$lon());

        builder.addDouble(columnInfo.latIndex, realmObjectSource.realmGet$lat());

        builder.addFloat(columnInfo.mapZoomIndex, realmObjectSource.realmGet$mapZoom());

        builder.addBoolean(columnInfo.activeIndex, realmObjectSource.realmGet$active());

        builder.addString(columnInfo.descriptionIndex, realmObjectSource.realmGet$description());

        RealmList<PointRealmModel> realmGet$points = realmObjectSource.realmGet$points();
        if (realmGet$points != null) {
            // A new unmanaged list collects the managed targets in source order; the builder then
            // replaces the row's points list with it.
            RealmList<PointRealmModel> pointsList = new RealmList<PointRealmModel>();
            for (int i = 0; i < realmGet$points.size(); i++) {
                PointRealmModel itemspoints = realmGet$points.get(i);
                PointRealmModel cachespoints = (PointRealmModel) cache.get(itemspoints);
                if (cachespoints != null) {
                    pointsList.add(cachespoints);
                } else {
                    pointsList.add(com_melrorel_entities_realm_PointRealmModelRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_PointRealmModelRealmProxy.PointRealmModelColumnInfo) realm.getSchema().getColumnInfo(PointRealmModel.class), itemspoints, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.pointsIndex, pointsList);
        } else {
            // A null source list becomes an empty list, so the row's points are cleared rather
            // than kept.
            builder.addObjectList(columnInfo.pointsIndex, new RealmList<PointRealmModel>());
        }

        RealmList<RealmIntObject> realmGet$assignedDreams = realmObjectSource.realmGet$assignedDreams();
        if (realmGet$assignedDreams != null) {
            // Each assignedDreams item is resolved from the cache or copied and updated, then the
            // whole list replaces the stored one.
            RealmList<RealmIntObject> assignedDreamsList = new RealmList<RealmIntObject>();
            for (int i = 0; i < realmGet$assignedDreams.size(); i++) {
                RealmIntObject itemsassignedDreams = realmGet$assignedDreams.get(i);
                RealmIntObject cachesassignedDreams = (RealmIntObject) cache.get(itemsassignedDreams);
                if (cachesassignedDreams != null) {
                    assignedDreamsList.add(cachesassignedDreams);
                } else {
                    assignedDreamsList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itemsassignedDreams, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.assignedDreamsIndex, assignedDreamsList);
        } else {
            builder.addObjectList(columnInfo.assignedDreamsIndex, new RealmList<RealmIntObject>());
        }

        RealmList<RealmIntObject> realmGet$paths = realmObjectSource.realmGet$paths();
        if (realmGet$paths != null) {
            RealmList<RealmIntObject> pathsList = new RealmList<RealmIntObject>();
            for (int i = 0; i < realmGet$paths.size(); i++) {
                RealmIntObject itemspaths = realmGet$paths.get(i);
                RealmIntObject cachespaths = (RealmIntObject) cache.get(itemspaths);
                if (cachespaths != null) {
                    pathsList.add(cachespaths);
                } else {
                    pathsList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itemspaths, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.pathsIndex, pathsList);
        } else {
            builder.addObjectList(columnInfo.pathsIndex, new RealmList<RealmIntObject>());
        }

        // The required integer, double and boolean columns are added unconditionally.
        builder.addInteger(columnInfo.starting_point_typeIndex, realmObjectSource.realmGet$starting_point_type());

        builder.addDouble(columnInfo.starting_point_lonIndex, realmObjectSource.realmGet$starting_point_lon());

        builder.addDouble(columnInfo.starting_point_latIndex, realmObjectSource.realmGet$starting_point_lat());

        builder.addBoolean(columnInfo.no_step_by_step_flagIndex, realmObjectSource.realmGet$no_step_by_step_flag());

        builder.addBoolean(columnInfo.started_tourIndex, realmObjectSource.realmGet$started_tour());

        builder.addInteger(columnInfo.planToVisitIdIndex, realmObjectSource.realmGet$planToVisitId());

        builder.addInteger(columnInfo.activePathIdIndex, realmObjectSource.realmGet$activePathId());

        builder.addInteger(columnInfo.trail_typeIndex, realmObjectSource.realmGet$trail_type());

        RealmList<RealmIntObject> realmGet$huntedItem = realmObjectSource.realmGet$huntedItem();
        if (realmGet$huntedItem != null) {
            // huntedItem and the drawing-id lists below are each rebuilt from the source, or
            // emptied when the source list is null.
            RealmList<RealmIntObject> huntedItemList = new RealmList<RealmIntObject>();
            for (int i = 0; i < realmGet$huntedItem.size(); i++) {
                RealmIntObject itemshuntedItem = realmGet$huntedItem.get(i);
                RealmIntObject cacheshuntedItem = (RealmIntObject) cache.get(itemshuntedItem);
                if (cacheshuntedItem != null) {
                    huntedItemList.add(cacheshuntedItem);
                } else {
                    huntedItemList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itemshuntedItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.huntedItemIndex, huntedItemList);
        } else {
            builder.addObjectList(columnInfo.huntedItemIndex, new RealmList<RealmIntObject>());
        }

        RealmList<RealmIntObject> realmGet$map_drawings_id = realmObjectSource.realmGet$map_drawings_id();
        if (realmGet$map_drawings_id != null) {
            RealmList<RealmIntObject> map_drawings_idList = new RealmList<RealmIntObject>();
            for (int i = 0; i < realmGet$map_drawings_id.size(); i++) {
                RealmIntObject itemsmap_drawings_id = realmGet$map_drawings_id.get(i);
                RealmIntObject cachesmap_drawings_id = (RealmIntObject) cache.get(itemsmap_drawings_id);
                if (cachesmap_drawings_id != null) {
                    map_drawings_idList.add(cachesmap_drawings_id);
                } else {
                    map_drawings_idList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itemsmap_drawings_id, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.map_drawings_idIndex, map_drawings_idList);
        } else {
            builder.addObjectList(columnInfo.map_drawings_idIndex, new RealmList<RealmIntObject>());
        }

        RealmList<RealmIntObject> realmGet$pins_drawings_id = realmObjectSource.realmGet$pins_drawings_id();
        if (realmGet$pins_drawings_id != null) {
            RealmList<RealmIntObject> pins_drawings_idList = new RealmList<RealmIntObject>();
            for (int i = 0; i < realmGet$pins_drawings_id.size(); i++) {
                RealmIntObject itemspins_drawings_id = realmGet$pins_drawings_id.get(i);
                RealmIntObject cachespins_drawings_id = (RealmIntObject) cache.get(itemspins_drawings_id);
                if (cachespins_drawings_id != null) {
                    pins_drawings_idList.add(cachespins_drawings_id);
                } else {
                    pins_drawings_idList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itemspins_drawings_id, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.pins_drawings_idIndex, pins_drawings_idList);
        } else {
            builder.addObjectList(columnInfo.pins_drawings_idIndex, new RealmList<RealmIntObject>());
        }

        RealmList<RealmIntObject> realmGet$groups_drawings_id = realmObjectSource.realmGet$groups_drawings_id();
        if (realmGet$groups_drawings_id != null) {
            RealmList<RealmIntObject> groups_drawings_idList = new RealmList<RealmIntObject>();
            for (int i = 0; i < realmGet$groups_drawings_id.size(); i++) {
                RealmIntObject itemsgroups_drawings_id = realmGet$groups_drawings_id.get(i);
                RealmIntObject cachesgroups_drawings_id = (RealmIntObject) cache.get(itemsgroups_drawings_id);
                if (cachesgroups_drawings_id != null) {
                    groups_drawings_idList.add(cachesgroups_drawings_id);
                } else {
                    groups_drawings_idList.add(com_melrorel_entities_realm_RealmIntObjectRealmProxy.copyOrUpdate(realm, (com_melrorel_entities_realm_RealmIntObjectRealmProxy.RealmIntObjectColumnInfo) realm.getSchema().getColumnInfo(RealmIntObject.class), itemsgroups_drawings_id, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.groups_drawings_idIndex, groups_drawings_idList);
        } else {
            builder.addObjectList(columnInfo.groups_drawings_idIndex, new RealmList<RealmIntObject>());
        }

        // All collected values are applied to the existing row at once. realmObject is returned
        // because it is the proxy bound to that row.
        builder.updateExistingObject();
        return realmObject;
    }

    /**
     * Exposes the Realm and row binding to the static helpers, which use it to compare Realm paths
     * and read row indexes.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, the table name and the row index, so every proxy for the same row
     * gets the same hash. The row index is folded into an int by XOR of its high and low halves;
     * for example 4294967303 (2^32 + 7) becomes 7 ^ 1 = 6. With a null path and table name and row
     * index 5, the result is 31 * (31 * (31 * 17)) + 5 = 506452.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality is based on the row: two proxies are equal when their Realm paths, table names and
     * row indexes match, even if they are different proxy objects. The exact-class check means
     * that a plain unmanaged TrailRealmModel never equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_melrorel_entities_realm_TrailRealmModelRealmProxy aTrailRealmModel = (com_melrorel_entities_realm_TrailRealmModelRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTrailRealmModel.proxyState.getRealm$realm().getPath();
        // Null paths count as equal only to each other; the same rule applies to the table names
        // below.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTrailRealmModel.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        return proxyState.getRow$realm().getIndex() == aTrailRealmModel.proxyState.getRow$realm().getIndex();
    }
}
