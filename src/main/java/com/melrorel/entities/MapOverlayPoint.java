/*
 * Holds the south-west and north-east corners of an overlay image as plain doubles, so it can be
 * stored in Realm and passed through a Parcel. getBouds builds a LatLngBounds from them on demand.
 * hasBounds records whether all four coordinates were read as numbers, and getBouds returns null
 * otherwise.
 */
package com.melrorel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * Where a drawn map (or a facility overlay) lies on the geographic map: the south-west and
 * north-east corners of its image ({"south_west":{lat,lon},"north_east":{lat,lon}}).
 */
public class MapOverlayPoint extends RealmObject implements Parcelable {

    private double southWestLat;
    private double southWestLon;
    private double northEastLat;
    private double northEastLon;
    private boolean hasBounds;

    public MapOverlayPoint() {
    }

    public MapOverlayPoint(JSONObject object) {
        if (object == null) return;
        JSONObject southWest = object.optJSONObject("south_west");
        JSONObject northEast = object.optJSONObject("north_east");
        // Both corners must be present; if either is missing, all four coordinates stay 0 and
        // hasBounds stays false.
        if (southWest != null && northEast != null) {
            southWestLat = southWest.optDouble("lat");
            southWestLon = southWest.optDouble("lon");
            northEastLat = northEast.optDouble("lat");
            northEastLon = northEast.optDouble("lon");
            // optDouble without a fallback returns NaN for a missing or non-numeric value, so, for
            // example, a corner with lat but no lon leaves hasBounds false.
            hasBounds = !Double.isNaN(southWestLat) && !Double.isNaN(southWestLon)
                    && !Double.isNaN(northEastLat) && !Double.isNaN(northEastLon);
        }
    }

    /**
     * The overlay's bounds, or null when the server gave none.
     */
    public LatLngBounds getBouds() {
        if (!hasBounds) return null;
        return new LatLngBounds(new LatLng(southWestLat, southWestLon), new LatLng(northEastLat, northEastLon));
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field must be added
     * to both methods in the same position.
     */
    protected MapOverlayPoint(Parcel in) {
        southWestLat = in.readDouble();
        southWestLon = in.readDouble();
        northEastLat = in.readDouble();
        northEastLon = in.readDouble();
        hasBounds = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(southWestLat);
        dest.writeDouble(southWestLon);
        dest.writeDouble(northEastLat);
        dest.writeDouble(northEastLon);
        // The boolean is written as a byte, 1 or 0, which the Parcel constructor turns back with
        // readByte() != 0.
        dest.writeByte((byte) (hasBounds ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MapOverlayPoint> CREATOR = new Creator<MapOverlayPoint>() {
        @Override
        public MapOverlayPoint createFromParcel(Parcel in) {
            return new MapOverlayPoint(in);
        }

        @Override
        public MapOverlayPoint[] newArray(int size) {
            return new MapOverlayPoint[size];
        }
    };
}
