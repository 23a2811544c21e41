/*
 * Stores one map-list entry as a Realm object keyed by id. The JSON constructor copies the scalar
 * settings and turns the facilities and categories arrays into Realm integer lists through
 * readIds. The (id, name) constructor builds label-only entries such as the DIRECTIONS_ID item.
 */
package com.melrorel.entities;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An entry of the map list: a geographic map (optionally limited to some categories and
 * facilities) or a group of drawn building maps opened at an initial level.
 */
public class MapEntity extends RealmObject {

    /**
     * Id of the extra "Get Directions" entry the map list adds itself.
     */
    public static final int DIRECTIONS_ID = -1;

    /**
     * Primary key, so each id identifies one stored map entry.
     */
    @PrimaryKey
    private int id;
    private String name;
    private int type;
    private boolean geoMap;
    private int mapGroupId;
    private int mapInitialLevel;
    private int mapDisplay;
    private boolean displayAllFacilities;
    private boolean displayAllCategories;
    private RealmList<Integer> facilities;
    private RealmList<Integer> categories;

    public MapEntity() {
    }

    /**
     * Leaves type, flags and group values at 0 or false, and both id lists null.
     */
    public MapEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public MapEntity(JSONObject object) {
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");
        type = object.optInt("type");
        geoMap = object.optBoolean("geo_map");
        mapGroupId = object.optInt("map_group_id");
        mapInitialLevel = object.optInt("map_initial_level");
        mapDisplay = object.optInt("map_display");
        displayAllFacilities = object.optBoolean("display_all_facilities");
        displayAllCategories = object.optBoolean("display_all_categories");
        // A missing array gives null, while an empty array gives an empty list, so the two inputs
        // stay distinguishable.
        facilities = readIds(object.optJSONArray("facilities"));
        categories = readIds(object.optJSONArray("categories"));
    }

    private static RealmList<Integer> readIds(JSONArray array) {
        if (array == null) return null;
        RealmList<Integer> ids = new RealmList<>();
        for (int i = 0; i < array.length(); i++) {
            // optInt gives 0 for elements that are not numbers. For example, [3, "x", 7] becomes
            // [3, 0, 7], so length and order always match the JSON array.
            ids.add(array.optInt(i));
        }
        return ids;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isGeoMap() {
        return geoMap;
    }

    public int getMapGroupId() {
        return mapGroupId;
    }

    public int getMapInitialLevel() {
        return mapInitialLevel;
    }

    public int getMapDisplay() {
        return mapDisplay;
    }

    public boolean isDisplayAllFacilities() {
        return displayAllFacilities;
    }

    public boolean isDisplayAllCategories() {
        return displayAllCategories;
    }

    public RealmList<Integer> getFacilities() {
        return facilities;
    }

    public RealmList<Integer> getCategories() {
        return categories;
    }
}
