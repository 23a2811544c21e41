/*
 * Wraps a single int so it can sit in a RealmList. It compares, hashes, prints and parcels by that
 * int alone.
 */
package com.melrorel.entities.realm;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

/**
 * One int kept in a RealmList, usually the id of another stored row. Two objects holding the same
 * int are equal.
 */
public class RealmIntObject extends RealmObject implements Parcelable {

    private int obInt;

    public RealmIntObject() {
    }

    public RealmIntObject(int obInt) {
        this.obInt = obInt;
    }

    public int getObInt() {
        return obInt;
    }

    public void setObInt(int obInt) {
        this.obInt = obInt;
    }

    @Override
    public boolean equals(Object o) {
        // Equality looks only at the int, so two separate objects wrapping 7 are equal. hashCode
        // returns the int itself to stay consistent with this.
        return o instanceof RealmIntObject && ((RealmIntObject) o).obInt == obInt;
    }

    @Override
    public int hashCode() {
        return obInt;
    }

    @Override
    public String toString() {
        // Prints the bare decimal value, for example 42 becomes "42".
        return String.valueOf(obInt);
    }

    protected RealmIntObject(Parcel in) {
        // Reads the one int that writeToParcel writes.
        obInt = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(obInt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RealmIntObject> CREATOR = new Creator<RealmIntObject>() {
        @Override
        public RealmIntObject createFromParcel(Parcel in) {
            return new RealmIntObject(in);
        }

        @Override
        public RealmIntObject[] newArray(int size) {
            return new RealmIntObject[size];
        }
    };
}
