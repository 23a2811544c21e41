package com.melrorel.entities.realm_online;

import android.util.Log;

import com.melrorel.entities.UniLatLng;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

import org.json.JSONArray;

/**
 * An extra map point of a dream or event that has no location of its own, sent as an array
 * [lat, lon, name, description]. The id is derived from the array's content, so the same point
 * always maps to the same stored row.
 */
public class CoordinateExtraRealmModel extends RealmObject implements Serializable {

    private static final long serialVersionUID = 3546981337004236371L;

    @PrimaryKey
    private int id;
    private double lat;
    private double lon;
    private String name;
    private String description;

    public CoordinateExtraRealmModel() {
    }

    public CoordinateExtraRealmModel(JSONArray array) {
        this(array, false);
    }

    /**
     * With skipSave the point is not written to Realm here, because the caller collects the points
     * and stores them together.
     */
    public CoordinateExtraRealmModel(JSONArray array, boolean skipSave) {
        lat = array.optDouble(0);
        lon = array.optDouble(1);
        name = array.isNull(2) ? "" : array.optString(2);
        description = array.isNull(3) ? "" : array.optString(3);
        id = array.toString().hashCode();
        if (!skipSave) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(r -> r.copyToRealmOrUpdate(CoordinateExtraRealmModel.this));
            } catch (Exception e) {
                Log.e("CoordinateExtra", e.toString());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    public int getId() {
        return id;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public UniLatLng toLatLng() {
        return new UniLatLng(lat, lon);
    }
}
