/*
 * Holds one beacon's server record, parsed field by field from a JSONObject in the constructor and
 * read through getters; equals(Beacon) matches it to a detected Estimote beacon by major and
 * minor. It is Serializable, so Java serialization can write instances whole.
 */
package com.melrorel.entities;

import com.estimote.coresdk.recognition.packets.Beacon;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the server tells about one beacon (major/minor): whether it is active, how often its
 * notification may be shown, the notification's button type and what it leads to (a dream, a
 * package, another companion app or the store), and the dreams listed near it.
 */
public class BeaconInfoEntity implements Serializable {

    /**
     * Java serialization compares this on read; changing it makes data written before the change
     * fail to deserialize.
     */
    private static final long serialVersionUID = -4450419420536342216L;

    private int id;
    private int major;
    private int minor;
    private boolean active_beacon;
    private int frequency;
    private int buttonType;
    private String notification_text;
    private int dream_id;
    private String dream_name;
    private ImageEntity dream_image;
    private int packageId;
    private String packageName;
    private ImageEntity packageImage;
    private String companion;
    private String go_to_subAppName;
    private String google_store_url;
    private ArrayList<Integer> dreams_list = new ArrayList<>();

    public BeaconInfoEntity(JSONObject object) {
        // With a null object every field keeps its default: numbers 0, flags false, strings and
        // images null, dreams_list empty.
        if (object == null) return;
        id = object.optInt("id");
        major = object.optInt("major");
        minor = object.optInt("minor");
        active_beacon = object.optBoolean("active_beacon");
        frequency = object.optInt("frequency");
        buttonType = object.optInt("button_type");
        // isNull is true for a missing key or JSON null; checking first keeps both as null instead
        // of the text optString would return.
        notification_text = object.isNull("notification_text") ? null : object.optString("notification_text");
        dream_id = object.optInt("dream_id");
        dream_name = object.isNull("dream_name") ? null : object.optString("dream_name");
        // An ImageEntity is built even when the key is missing; it then receives null.
        dream_image = new ImageEntity(object.optJSONObject("dream_image"));
        packageId = object.optInt("package_id");
        packageName = object.isNull("package_name") ? null : object.optString("package_name");
        packageImage = new ImageEntity(object.optJSONObject("package_image"));
        companion = object.isNull("companion") ? null : object.optString("companion");
        // Unlike the other strings, a missing or null sub-app name becomes an empty string.
        go_to_subAppName = object.isNull("go_to_subapp_name") ? "" : object.optString("go_to_subapp_name");
        google_store_url = object.isNull("google_store_url") ? null : object.optString("google_store_url");
        JSONArray dreams = object.optJSONArray("dreams_list");
        if (dreams != null) {
            for (int i = 0; i < dreams.length(); i++) {
                // optInt turns an entry that is not a number into 0, so [4, "x", 9] is stored as
                // [4, 0, 9].
                dreams_list.add(dreams.optInt(i));
            }
        }
    }

    /**
     * True when the detected beacon has this entity's major and minor.
     */
    public boolean equals(Beacon beacon) {
        // An overload, not Object.equals: collections and hash lookups never call it, and id and
        // the other fields play no part.
        return beacon != null && beacon.getMajor() == major && beacon.getMinor() == minor;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public boolean isActive_beacon() {
        return active_beacon;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getButtonType() {
        return buttonType;
    }

    public String getNotification_text() {
        return notification_text;
    }

    public int getDream_id() {
        return dream_id;
    }

    public String getDream_name() {
        return dream_name;
    }

    public ImageEntity getDream_image() {
        return dream_image;
    }

    public int getPackageId() {
        return packageId;
    }

    public String getPackageName() {
        return packageName;
    }

    public ImageEntity getPackageImage() {
        return packageImage;
    }

    public String getCompanion() {
        return companion;
    }

    public String getGo_to_subAppName() {
        return go_to_subAppName;
    }

    public String getGoogle_store_url() {
        return google_store_url;
    }

    /**
     * Returns the field itself, so changes by the caller show in this entity.
     */
    public ArrayList<Integer> getDreams_list() {
        return dreams_list;
    }

    @Override
    public String toString() {
        // Lists only ids, flags and the companion; texts, images, store URL and dreams_list are
        // left out.
        return "BeaconInfoEntity{id=" + id + ", major=" + major + ", minor=" + minor + ", active=" + active_beacon
                + ", buttonType=" + buttonType + ", dream_id=" + dream_id + ", packageId=" + packageId
                + ", companion=" + companion + '}';
    }
}
