/*
 * Parcelable holder for one home screen section: an int type, a name and a list of arbitrary
 * items, plus showDesc and showProgress flags that default to true. writeToParcel and the Parcel
 * constructor handle type, name, list and showDesc in the same order. showProgress is not
 * parcelled, so a rebuilt instance always has it true.
 */
package com.melrorel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class HomeConteinerEntity implements Parcelable {

    private int type;
    private String name;
    private ArrayList<Object> list;
    private boolean showDesc = true;
    private boolean showProgress = true;

    /**
     * Copies the caller's list into a new ArrayList, so later edits to the caller's list do not
     * show here. A null list stays null.
     */
    public HomeConteinerEntity(int type, String name, ArrayList<Object> list) {
        this.type = type;
        this.name = name;
        if (list != null) {
            this.list = new ArrayList<>(list);
        } else {
            this.list = null;
        }
    }

    public HomeConteinerEntity(int type, String name, ArrayList<Object> list, boolean showProgress) {
        this.type = type;
        this.name = name;
        this.showProgress = showProgress;
        if (list != null) {
            this.list = new ArrayList<>(list);
        } else {
            this.list = null;
        }
    }

    /**
     * The list must be non-null here, because the ArrayList copy constructor throws
     * NullPointerException on null.
     */
    public HomeConteinerEntity(int type, String name, boolean showDesc, ArrayList<Object> list) {
        this.type = type;
        this.name = name;
        this.showDesc = showDesc;
        this.list = new ArrayList<>(list);

    }

    /**
     * Builds an empty list and lets readList fill it, using this class's loader to resolve element
     * types.
     */
    protected HomeConteinerEntity(Parcel in) {
        type = in.readInt();
        name = in.readString();
        list = new ArrayList<>();
        in.readList(list, HomeConteinerEntity.class.getClassLoader());
        showDesc = in.readByte() != 0;
    }

    public boolean isShowProgress() {
        return showProgress;
    }

    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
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

    /**
     * Returns the held list itself, not a copy, so a caller's edits change this entity.
     */
    public ArrayList<Object> getList() {
        return list;
    }

    public void setList(ArrayList<Object> list) {
        this.list = list;
    }

    public boolean isShowDesc() {
        return showDesc;
    }

    public void setShowDesc(boolean showDesc) {
        this.showDesc = showDesc;
    }

    public void clearList() {
        if (list != null) {
            list.clear();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeList(list);
        dest.writeByte((byte) (showDesc ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HomeConteinerEntity> CREATOR = new Creator<HomeConteinerEntity>() {
        @Override
        public HomeConteinerEntity createFromParcel(Parcel in) {
            return new HomeConteinerEntity(in);
        }

        @Override
        public HomeConteinerEntity[] newArray(int size) {
            return new HomeConteinerEntity[size];
        }
    };
}
