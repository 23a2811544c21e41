/*
 * Wraps a single string, which may be null, so it can sit in a RealmList. It compares, hashes,
 * prints and parcels by that string alone.
 */
package com.melrorel.entities.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import java.util.Objects;

/**
 * One string kept in a RealmList (a code, a name...). Two objects holding the same
 * string are equal.
 */
public class RealmStrObject extends RealmObject implements Parcelable {

    private String obStr;

    public RealmStrObject() {
    }

    public RealmStrObject(String obStr) {
        this.obStr = obStr;
    }

    public String getObStr() {
        return obStr;
    }

    public void setObStr(String obStr) {
        this.obStr = obStr;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two null strings as equal, and hashCode returns 0 for null so that
        // equal objects still share a hash.
        return o instanceof RealmStrObject && Objects.equals(((RealmStrObject) o).obStr, obStr);
    }

    @Override
    public int hashCode() {
        return obStr == null ? 0 : obStr.hashCode();
    }

    @Override
    public String toString() {
        // Returns the string itself, so the result is null when the wrapped value is null.
        return obStr;
    }

    protected RealmStrObject(Parcel in) {
        // Parcel's string writing and reading carry null through, so a null value survives the
        // round trip.
        obStr = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(obStr);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RealmStrObject> CREATOR = new Creator<RealmStrObject>() {
        @Override
        public RealmStrObject createFromParcel(Parcel in) {
            return new RealmStrObject(in);
        }

        @Override
        public RealmStrObject[] newArray(int size) {
            return new RealmStrObject[size];
        }
    };
}
