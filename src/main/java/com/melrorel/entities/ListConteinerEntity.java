/*
 * Wraps one Parcelable item with a type, a name and three display flags, and carries the whole set
 * through an Android Parcel.
 */
package com.melrorel.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ListConteinerEntity implements Parcelable {
    private int type;
    private String name;
    /**
     * Stored as Parcelable so it can be written to the parcel, although getObject hands it back as
     * a plain Object.
     */
    private Parcelable object;
    /**
     * showDesc starts true and the other two flags start false; all three survive a parcel round
     * trip.
     */
    private boolean showDesc = true;
    private boolean isHeader = false;
    private boolean showSeeAll = false;

    public boolean isShowSeeAll() {
        return showSeeAll;
    }

    public void setShowSeeAll(boolean showSeeAll) {
        this.showSeeAll = showSeeAll;
    }

    public boolean isHeader() {
        return isHeader;
    }

    public void setHeader(boolean header) {
        isHeader = header;
    }

    public ListConteinerEntity() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Parcelable object) {
        this.object = object;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the reading constructor exactly: int, string, parcelable, then
     * the three flags as single bytes, 1 for true and 0 for false. A new field has to be added at
     * the same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeParcelable(object, flags);
        dest.writeByte(this.showDesc ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHeader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showSeeAll ? (byte) 1 : (byte) 0);
    }

    protected ListConteinerEntity(Parcel in) {
        this.type = in.readInt();
        this.name = in.readString();
        // Rebuilds the wrapped object with this class's class loader; a null object written by
        // writeToParcel reads back as null.
        this.object = in.readParcelable(ListConteinerEntity.class.getClassLoader());
        this.showDesc = in.readByte() != 0;
        this.isHeader = in.readByte() != 0;
        this.showSeeAll = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ListConteinerEntity> CREATOR = new Parcelable.Creator<ListConteinerEntity>() {
        @Override
        public ListConteinerEntity createFromParcel(Parcel source) {
            return new ListConteinerEntity(source);
        }

        @Override
        public ListConteinerEntity[] newArray(int size) {
            return new ListConteinerEntity[size];
        }
    };

    public boolean isShowDesc() {
        return showDesc;
    }

    public void setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
    }
}
