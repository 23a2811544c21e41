/*
 * Holds one map pin as a Realm row: its per-map positions, plus either a dream or a location it
 * points to, built from a server JSON object and optionally saved at once. The first JSON
 * constructor parses every position and takes a fresh id from the shared, synchronized nextId
 * counter. The second keeps only the position at pos_index and reuses that position's id. Both
 * parse the "object" entry the same way and, unless dont_save is set, upsert the pin through the
 * default Realm before returning. Callers then look up the position for a given map id, either
 * directly or to turn a canvas point into a LatLng.
 */
package com.melrorel.entities;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.melrorel.entities.realm.DreamForDrawMap;
import com.melrorel.entities.realm.PinsPositionDigitalMap;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class PinsForDrawMap extends RealmObject implements UpdatableRealmObject {

    /**
     * getPrimaryKeyName returns the literal "id" and does not read this field; only toString
     * prints it.
     */
    public String primaryKeyName = "a";

    /**
     * Last id handed out by nextId, shared by every instance in the process. It is read and
     * written only inside the synchronized nextId, so concurrent constructors never get the same
     * value.
     */
    private static long lastIdMillis;

    /**
     * Realm primary key: insertOrUpdate replaces an existing row with the same id instead of
     * adding a second one.
     */
    @PrimaryKey
    private int id;
    /**
     * One entry per map the pin appears on, matched through getMap_id. It stays null until a
     * constructor finds a non-null "position" key.
     */
    private RealmList<PinsPositionDigitalMap> position;
    /**
     * The JSON constructors set at most one of dreamObject and locationObject, chosen by the
     * case-insensitive "type" of "object".
     */
    private DreamForDrawMap dreamObject;
    private LocationForDrawMap locationObject;

    /**
     * Public no-argument constructor that Realm needs to create instances when reading rows.
     */
    public PinsForDrawMap() {
        super();
    }

    public PinsForDrawMap(JSONObject json, boolean dont_save, final Context context) {
        super();
        // The id is the current time in milliseconds cut to an int. Pins built within the same
        // millisecond get the following milliseconds, so each keeps its own row.
        setId(nextId());

        // A missing or JSON-null "position" leaves position null. Each entry is parsed on its own,
        // so a bad entry is logged and skipped while the rest are kept.
        if (!json.isNull("position")) {
            JSONArray pos = json.optJSONArray("position");
            setPosition(new RealmList<PinsPositionDigitalMap>());
            for (int i = 0; i < pos.length(); i++) {
                try {
                    getPosition().add(new PinsPositionDigitalMap(pos.getJSONObject(i)));
                } catch (Exception e) {
                    Log.e("parsePosForPin", e.toString());
                }
            }
        }

        if (!json.isNull("object")) {
            JSONObject obj = json.optJSONObject("object");
            // Type matching ignores case, so "Dream" and "DREAM" both match. Any other type leaves
            // both targets null. A failure while building the dream is dropped without a log.
            if (obj.optString("type").equalsIgnoreCase("dream")) {
                try {
                    setDreamObject(new DreamForDrawMap(obj.getJSONObject("details"), context));
                } catch (Exception e) {
                }
            } else if (obj.optString("type").equalsIgnoreCase("location")) {
                try {
                    setLocationObject(new LocationForDrawMap(obj.getJSONObject("details"), context));
                } catch (Exception e) {
                    Log.e("Pinfordraw", e.toString());
                }
            }
        }


        // Saving runs synchronously on the calling thread inside the constructor, so every field
        // must be filled before this point. Any Realm error is swallowed and the pin is simply not
        // stored.
        if (!dont_save) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // insertOrUpdate writes the row without making this instance managed, so
                        // later setter calls on it are not persisted.
                        realm.insertOrUpdate(PinsForDrawMap.this);
                    }
                });
            } catch (Exception ignored) {
            } finally {
                // Every getDefaultInstance must be matched by close, including when the
                // transaction throws; otherwise the Realm instance stays open.
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * Builds a pin for a single position. Only the entry at pos_index is kept, and the pin takes
     * that position's id instead of a generated one, so nextId and lastIdMillis are untouched.
     */
    public PinsForDrawMap(JSONObject json, boolean dont_save, final Context context, int pos_index) {
        super();

        if (!json.isNull("position")) {
            JSONArray pos = json.optJSONArray("position");
            setPosition(new RealmList<PinsPositionDigitalMap>());
            try {
                // The add comes before setId. If parsing throws or pos_index is out of range, the
                // list stays empty and id keeps its default of 0.
                getPosition().add(new PinsPositionDigitalMap(pos.getJSONObject(pos_index)));
                setId(getPosition().get(0).getId());
            } catch (Exception e) {
                Log.e("parsePosForPin", e.toString());
            }
        }

        if (!json.isNull("object")) {
            JSONObject obj = json.optJSONObject("object");
            if (obj.optString("type").equalsIgnoreCase("dream")) {
                try {
                    setDreamObject(new DreamForDrawMap(obj.getJSONObject("details"), context));
                } catch (Exception e) {
                }
            } else if (obj.optString("type").equalsIgnoreCase("location")) {
                try {
                    setLocationObject(new LocationForDrawMap(obj.getJSONObject("details"), context));
                } catch (Exception e) {
                    Log.e("Pinfordraw", e.toString());
                }
            }
        }

        if (!dont_save) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(PinsForDrawMap.this);
                    }
                });
            } catch (Exception ignored) {
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    /**
     * The result is above every earlier one in this process even if the clock steps back: with
     * lastIdMillis at 1001 and the clock at 990, it returns 1002. The int cast keeps only the low
     * 32 bits, so ids can be negative.
     */
    private static synchronized int nextId() {
        lastIdMillis = Math.max(System.currentTimeMillis(), lastIdMillis + 1);
        return (int) lastIdMillis;
    }

    public RealmList<PinsPositionDigitalMap> getPosition() {
        return position;
    }

    /**
     * Linear scan that returns the first position whose map id equals id. It returns null when the
     * list is null, empty or has no match.
     */
    public PinsPositionDigitalMap getSinglePositionForMap(int id) {
        if (getPosition() != null && getPosition().size() > 0) {
            for (int j = 0; j < getPosition().size(); j++) {
                if (getPosition().get(j).getMap_id() == id) {
                    return getPosition().get(j);
                }
            }
        }
        return null;
    }


    public void setPosition(RealmList<PinsPositionDigitalMap> position) {
        this.position = position;
    }

    public DreamForDrawMap getDreamObject() {
        return dreamObject;
    }

    public void setDreamObject(DreamForDrawMap dreamObject) {
        this.dreamObject = dreamObject;
    }

    public LocationForDrawMap getLocationObject() {
        return locationObject;
    }

    public void setLocationObject(LocationForDrawMap locationObject) {
        this.locationObject = locationObject;
    }

    @Override
    @NonNull
    public Object getPrimaryKeyValue() {
        // The int is boxed to an Integer, so the value is never null.
        return getId();
    }

    @Override
    public String getPrimaryKeyName() {
        return "id";
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * map_layer_x selects the position by map id, and map_layer_y is passed on to getPinLatLng
     * together with the canvas point. The result is null when the pin has no position for that
     * map.
     */
    public LatLng getGeoMapPosition(MapOverlayPoint point, int canvasX, int canvasY, int map_layer_x, int map_layer_y) {
        PinsPositionDigitalMap posForMap = getPinsForMap(map_layer_x);
        if (posForMap != null) {
            return posForMap.getPinLatLng(point, canvasX, canvasY, map_layer_y);
        } else {
            return null;
        }
    }

    /**
     * Same lookup as getSinglePositionForMap. Returns null when the pin has no positions.
     */
    private PinsPositionDigitalMap getPinsForMap(int layer) {
        if (getPosition() == null) {
            return null;
        }
        for (int i = 0; i < getPosition().size(); i++) {
            if (getPosition().get(i).getMap_id() == layer) {
                return getPosition().get(i);
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hashCode use only id, so two pins with the same id are equal whatever their
        // positions or targets.
        return o instanceof PinsForDrawMap && id == ((PinsForDrawMap) o).id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return "PinsForDrawMap{" +
                "id=" + id +
                ", position=" + position +
                ", primaryKeyName='" + primaryKeyName + '\'' +
                ", dreamObject=" + dreamObject +
                ", locationObject=" + locationObject +
                '}';
    }
}
