package com.melrorel.entities.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * An outside app a companion stands for: the Android package to launch and its store page.
 * The object must not be null (callers rely on the exception to tell a normal app).
 */
public class ThirdPartApp extends RealmObject implements Parcelable {

    private String third_party_droid_scheme_name;
    private String droid_store_url;

    public ThirdPartApp() {
    }

    public ThirdPartApp(JSONObject object) {
        third_party_droid_scheme_name = object.isNull("third_party_droid_scheme_name") ? null : object.optString("third_party_droid_scheme_name");
        droid_store_url = object.isNull("droid_store_url") ? null : object.optString("droid_store_url");
    }

    public String getThird_party_droid_scheme_name() {
        return third_party_droid_scheme_name;
    }

    public String getDroid_store_url() {
        return droid_store_url;
    }

    protected ThirdPartApp(Parcel in) {
        third_party_droid_scheme_name = in.readString();
        droid_store_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(third_party_droid_scheme_name);
        dest.writeString(droid_store_url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ThirdPartApp> CREATOR = new Creator<ThirdPartApp>() {
        @Override
        public ThirdPartApp createFromParcel(Parcel in) {
            return new ThirdPartApp(in);
        }

        @Override
        public ThirdPartApp[] newArray(int size) {
            return new ThirdPartApp[size];
        }
    };
}
