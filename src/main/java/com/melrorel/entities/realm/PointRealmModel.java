/*
 * Stores one latitude and longitude pair parsed from JSON and lets it pass between Android
 * components as a Parcelable. The Parcel constructor reads the two doubles in the order
 * writeToParcel writes them, lat then lon.
 */
package com.melrorel.entities.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * One point ({lat, lon}) of a trail or path line.
 */
public class PointRealmModel extends RealmObject implements Parcelable {

    private double lat;
    private double lon;

    public PointRealmModel() {
    }

    public PointRealmModel(JSONObject object) {
        // org.json's optDouble returns NaN for a missing or non-numeric key, so an incomplete
        // point holds NaN rather than 0.
        lat = object.optDouble("lat");
        lon = object.optDouble("lon");
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    protected PointRealmModel(Parcel in) {
        lat = in.readDouble();
        lon = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(lat);
        dest.writeDouble(lon);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PointRealmModel> CREATOR = new Creator<PointRealmModel>() {
        @Override
        public PointRealmModel createFromParcel(Parcel in) {
            return new PointRealmModel(in);
        }

        @Override
        public PointRealmModel[] newArray(int size) {
            return new PointRealmModel[size];
        }
    };
}
