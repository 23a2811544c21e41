/*
 * Stores a cached image as a Realm row keyed by its url and copies its three fields through an
 * Android Parcel, so the object can be put into an Intent or Bundle and rebuilt on the other side
 * by CREATOR.
 */
package com.melrorel.entities.realm_online;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An image downloaded for offline use, keyed by its url: either its bytes (aByte) or the path of
 * the file it was saved to in the cache folder.
 */
public class ImageByte extends RealmObject implements Parcelable {

    /**
     * Realm keeps primary keys unique, so there is at most one row per url.
     */
    @PrimaryKey
    private String url;
    private String path;
    private byte[] aByte;

    public ImageByte() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public byte[] getaByte() {
        return aByte;
    }

    public void setaByte(byte[] aByte) {
        this.aByte = aByte;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (url, path, bytes); changing
     * one order without the other mixes the fields up.
     */
    protected ImageByte(Parcel in) {
        url = in.readString();
        path = in.readString();
        // A null array written by writeByteArray comes back as null here, so an image saved only
        // as a path keeps aByte null.
        aByte = in.createByteArray();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(path);
        dest.writeByteArray(aByte);
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks this field up by name to rebuild ImageByte objects and arrays from a Parcel.
     */
    public static final Creator<ImageByte> CREATOR = new Creator<ImageByte>() {
        @Override
        public ImageByte createFromParcel(Parcel in) {
            return new ImageByte(in);
        }

        @Override
        public ImageByte[] newArray(int size) {
            return new ImageByte[size];
        }
    };
}
