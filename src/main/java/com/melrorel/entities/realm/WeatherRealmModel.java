/*
 * Parses a place's weather from JSON into four parallel lists, one entry per forecast day, and
 * passes it between components as a Parcelable. The constructor always appends to dates, tmax,
 * tmin and codes together, so index i of every list describes the same day. Getters take that day
 * index and return a default past the end instead of throwing.
 */
package com.melrorel.entities.realm;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrorel.entities.ImageEntity;

import io.realm.RealmList;
import io.realm.RealmObject;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The weather of a place: its name, a photo and a day-by-day forecast (day label, highest and
 * lowest temperature in Fahrenheit, weather code).
 */
public class WeatherRealmModel extends RealmObject implements Parcelable {

    private String name;
    private String photo;
    private RealmList<String> dates = new RealmList<>();
    private RealmList<Float> tmax = new RealmList<>();
    private RealmList<Float> tmin = new RealmList<>();
    private RealmList<Integer> codes = new RealmList<>();

    public WeatherRealmModel() {
    }

    public WeatherRealmModel(JSONObject object) {
        name = object.isNull("name") ? "" : object.optString("name");
        ImageEntity image = new ImageEntity(object.optJSONObject("photo"));
        // photo is null when the JSON has no feature image.
        photo = image.getFeature() != null ? image.getFeature().getUrl() : null;
        JSONArray forecast = object.optJSONArray("forecast");
        if (forecast != null) {
            for (int i = 0; i < forecast.length(); i++) {
                JSONObject day = forecast.optJSONObject(i);
                // Non-object entries add to no list, so a forecast of four entries with one null
                // yields three days, indexed 0 to 2.
                if (day == null) continue;
                dates.add(day.isNull("date") ? "" : day.optString("date"));
                // A missing temperature or code becomes 0. Temperatures are cast from double to
                // float for storage.
                tmax.add((float) day.optDouble("tmax", 0));
                tmin.add((float) day.optDouble("tmin", 0));
                codes.add(day.optInt("code"));
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getPhoto() {
        return photo;
    }

    /**
     * The label of forecast day i, or null past the forecast's end.
     */
    public String getDate(int i) {
        return i < dates.size() ? dates.get(i) : null;
    }

    /**
     * Past the end the temperatures and the code return 0, so getTmax(5) on a three-day forecast
     * gives 0.
     */
    public float getTmax(int i) {
        return i < tmax.size() ? tmax.get(i) : 0;
    }

    public float getTmin(int i) {
        return i < tmin.size() ? tmin.get(i) : 0;
    }

    public int getCode(int i) {
        return i < codes.size() ? codes.get(i) : 0;
    }

    protected WeatherRealmModel(Parcel in) {
        name = in.readString();
        photo = in.readString();
        // Reads each day's four values in the order writeToParcel writes them, so changing one
        // side means changing the other.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            dates.add(in.readString());
            tmax.add(in.readFloat());
            tmin.add(in.readFloat());
            codes.add(in.readInt());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(photo);
        dest.writeInt(dates.size());
        // dates.size() drives the loop and also indexes the other three lists, which relies on all
        // four lists having the same length.
        for (int i = 0; i < dates.size(); i++) {
            dest.writeString(dates.get(i));
            dest.writeFloat(tmax.get(i));
            dest.writeFloat(tmin.get(i));
            dest.writeInt(codes.get(i));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeatherRealmModel> CREATOR = new Creator<WeatherRealmModel>() {
        @Override
        public WeatherRealmModel createFromParcel(Parcel in) {
            return new WeatherRealmModel(in);
        }

        @Override
        public WeatherRealmModel[] newArray(int size) {
            return new WeatherRealmModel[size];
        }
    };
}
