/*
 * Holds one section entry of a dream's layout, a type name and a sort order, which can be stored
 * in Realm and passed through a Parcel. The raw type text is kept exactly as the JSON gives it,
 * and getType converts it on each call into the integer code listed in the comment above it,
 * ignoring case. Unknown names, empty text and a null type all give -2.
 */
package com.melrorel.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.realm.RealmObject;

import org.json.JSONObject;

public class DreamSectionSetting extends RealmObject implements Parcelable {

    private String type;

    private int order;

    public DreamSectionSetting() {
    }

    /**
     * A null JSON object leaves type null and order 0, so getType returns -2; a missing "type" key
     * gives an empty string, which also maps to -2.
     */
    public DreamSectionSetting(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        setType(jsonObject.optString("type"));
        setOrder(jsonObject.optInt("order"));
    }

    /**
     * basic_details - 0
     * map        - 1
     * info       - 2
     * events     - 3
     * things to do - 4
     * gallery      - 5
     * deals(offers)     - 6
     * news         - 7
     * reviews      - 8
     * articles     - 9
     * description      - 10
     * actions - 11
     * tags - 12
     * trails - 13
     * audio - 14
     * unknown - -2
     */

    public int getType() {
        Log.e("type", String.valueOf(type));
        // Each name is checked in turn with equalsIgnoreCase, so "Gallery" and "GALLERY" both
        // return 5; the things-to-do section only matches when spelled "things_to_do" with
        // underscores.
        if (type != null && type.length() > 0) {
            if (type.equalsIgnoreCase("description")) {
                return 10;
            } else if (type.equalsIgnoreCase("events")) {
                return 3;
            } else if (type.equalsIgnoreCase("deals")) {
                return 6;
            } else if (type.equalsIgnoreCase("reviews")) {
                return 8;
            } else if (type.equalsIgnoreCase("tags")) {
                return 12;
            } else if (type.equalsIgnoreCase("map")) {
                return 1;
            } else if (type.equalsIgnoreCase("articles")) {
                return 9;
            } else if (type.equalsIgnoreCase("trails")) {
                return 13;
            } else if (type.equalsIgnoreCase("news")) {
                return 7;
            } else if (type.equalsIgnoreCase("gallery")) {
                return 5;
            } else if (type.equalsIgnoreCase("info")) {
                return 2;
            } else if (type.equalsIgnoreCase("basic_details")) {
                return 0;
            } else if (type.equalsIgnoreCase("actions")) {
                return 11;
            } else if (type.equalsIgnoreCase("things_to_do")) {
                return 4;
            } else if (type.equalsIgnoreCase("audio")) {
                return 14;
            }
        }

        // Reached for null, empty or unrecognised names; for example "offers" returns -2 because
        // only "deals" maps to 6.
        return -2;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Type is written before order, and the Parcel constructor below must read them back in
        // that same order.
        dest.writeString(this.type);
        dest.writeInt(this.order);
    }

    protected DreamSectionSetting(Parcel in) {
        this.type = in.readString();
        this.order = in.readInt();
    }

    public static final Creator<DreamSectionSetting> CREATOR = new Creator<DreamSectionSetting>() {
        @Override
        public DreamSectionSetting createFromParcel(Parcel source) {
            return new DreamSectionSetting(source);
        }

        @Override
        public DreamSectionSetting[] newArray(int size) {
            return new DreamSectionSetting[size];
        }
    };

    @Override
    public String toString() {
        return "DreamSectionSetting{" +
                "type='" + type + '\'' +
                ", order=" + order +
                '}';
    }
}
