/*
 * Holds a named map group as a Realm record whose member drawings are kept as a list of integer
 * ids, each wrapped in a RealmIntObject, read from JSON. The bounds list is marked @Ignore, so it
 * is not stored in Realm, and both constructors start it empty.
 */
package com.melrorel.entities;

import android.util.Log;

import com.google.android.gms.maps.model.LatLngBounds;
import com.melrorel.entities.realm.RealmIntObject;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MapGroup extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;

    /**
     * Not persisted. Callers fill this list in memory through setBoundsArray or getBoundsArray.
     */
    @Ignore
    private ArrayList<LatLngBounds> boundsArray;
    private RealmList<RealmIntObject> map_drawings;

    public MapGroup() {
        boundsArray = new ArrayList<>();
    }

    /**
     * j must be non-null. A missing id gives 0 and a missing name gives an empty string.
     */
    public MapGroup(final JSONObject j) {
        boundsArray = new ArrayList<>();

        setId(j.optInt("id"));
        setName(j.optString("name"));

        // Without "map_drawings" the list stays null, so callers of getMap_drawings must check for
        // null.
        if (!j.isNull("map_drawings")) {

            JSONArray tMetadata = j.optJSONArray("map_drawings");
            setMap_drawings(new RealmList<RealmIntObject>());

            for (int i = 0; i < tMetadata.length(); i++) {
                // An entry that can't be read as an int is logged and skipped. For example, [3,
                // "x", 5] keeps 3 and 5.
                try {
                    getMap_drawings().add(new RealmIntObject(tMetadata.getInt(i)));
                } catch (Exception e) {
                    Log.e("parsePosForPin", e.toString());
                }
            }

        }


    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public RealmList<RealmIntObject> getMap_drawings() {
        return map_drawings;
    }

    public void setMap_drawings(RealmList<RealmIntObject> map_drawings) {
        this.map_drawings = map_drawings;
    }

    public ArrayList<LatLngBounds> getBoundsArray() {
        return boundsArray;
    }

    public void setBoundsArray(ArrayList<LatLngBounds> boundsArray) {
        this.boundsArray = boundsArray;
    }
}
