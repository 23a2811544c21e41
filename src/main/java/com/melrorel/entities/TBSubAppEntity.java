/*
 * Stores a name and code pair as a Realm object that can also pass through a Parcel. The JSON
 * constructor reads both keys with optString, and the Parcel constructor reads them back in the
 * order writeToParcel writes them.
 */
package com.melrorel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import org.json.JSONObject;

public class TBSubAppEntity extends RealmObject implements Parcelable {

    private String name;
    private String code;

    public TBSubAppEntity() {
    }

    /**
     * A missing key gives an empty string rather than null. Unlike the category entity, a null
     * json is not checked here.
     */
    public TBSubAppEntity(JSONObject json) {
        setName(json.optString("name"));
        setCode(json.optString("code"));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The name is written first and then the code, and the Parcel constructor must stay in step
     * with this order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(code);
    }

    public static final Creator<TBSubAppEntity> CREATOR = new Creator<TBSubAppEntity>() {
        public TBSubAppEntity createFromParcel(Parcel in) {
            return new TBSubAppEntity(in);
        }

        public TBSubAppEntity[] newArray(int size) {
            return new TBSubAppEntity[size];
        }
    };

    protected TBSubAppEntity(Parcel in) {
        name = in.readString();
        code = in.readString();
    }
}
