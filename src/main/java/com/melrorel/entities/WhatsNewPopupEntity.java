/*
 * Describes a what's-new popup that Realm persists and that can pass between Android components as
 * a Parcelable. It is built from a JSON object, including a nested companion app entity, or
 * restored from a Parcel; writeToParcel and the Parcel constructor must keep the same field order.
 * The app version is stored as text and parsed into a number only when read.
 */
package com.melrorel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import org.json.JSONObject;

public class WhatsNewPopupEntity extends RealmObject implements Parcelable {
    private int id;
    private boolean display_continue_button;
    private boolean redirect_to_main_app;
    private String url;
    private String message;
    private String android_app_version;
    private TBAppEntity companion;
    private String title;

    /**
     * Realm needs a public no-argument constructor to create managed instances.
     */
    public WhatsNewPopupEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. The companion is read with
     * TBAppEntity's class loader so its creator can be found.
     */
    protected WhatsNewPopupEntity(Parcel in) {
        id = in.readInt();
        display_continue_button = in.readByte() != 0;
        redirect_to_main_app = in.readByte() != 0;
        url = in.readString();
        message = in.readString();
        android_app_version = in.readString();
        companion = in.readParcelable(TBAppEntity.class.getClassLoader());
        title = in.readString();
    }

    public WhatsNewPopupEntity(JSONObject jsonObject) {
        // Every popup built from JSON gets the fixed id 1, whatever the JSON holds.
        setId(1);
        this.setDisplay_continue_button(jsonObject.optBoolean("display_continue_button"));
        this.setRedirect_to_main_app(jsonObject.optBoolean("redirect_to_main_app"));
        this.setUrl(jsonObject.optString("url"));
        this.setMessage(jsonObject.optString("message"));
        this.setAndroid_app_version(jsonObject.optString("android_app_version"));
        this.setTitle(jsonObject.optString("title"));

        // optJSONObject returns null when companion is absent or is not an object, and that null
        // is passed on to the TBAppEntity constructor.
        companion = new TBAppEntity(jsonObject.optJSONObject("companion"));
    }

    public static final Creator<WhatsNewPopupEntity> CREATOR = new Creator<WhatsNewPopupEntity>() {
        @Override
        public WhatsNewPopupEntity createFromParcel(Parcel in) {
            return new WhatsNewPopupEntity(in);
        }

        @Override
        public WhatsNewPopupEntity[] newArray(int size) {
            return new WhatsNewPopupEntity[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isDisplay_continue_button() {
        return display_continue_button;
    }

    public void setDisplay_continue_button(boolean display_continue_button) {
        this.display_continue_button = display_continue_button;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isRedirect_to_main_app() {
        return redirect_to_main_app;
    }

    public void setRedirect_to_main_app(boolean redirect_to_main_app) {
        this.redirect_to_main_app = redirect_to_main_app;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Parses the text on each call. Double.parseDouble throws NumberFormatException for empty or
     * non-numeric text, which is what optString yields for a missing key, and NullPointerException
     * for null. For example, "2.5" gives 2.5, and "2.10" gives 2.1, which compares below the 2.9
     * parsed from "2.9".
     */
    public Double getAndroid_app_version() {
        return Double.parseDouble(android_app_version);
    }

    public void setAndroid_app_version(String android_app_version) {
        this.android_app_version = android_app_version;
    }

    public TBAppEntity getCompanion() {
        return companion;
    }

    public void setCompanion(TBAppEntity companion) {
        this.companion = companion;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as one byte. The companion goes through writeParcelable, which
     * records its class name so the reader can rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeByte((byte) (display_continue_button ? 1 : 0));
        dest.writeByte((byte) (redirect_to_main_app ? 1 : 0));
        dest.writeString(url);
        dest.writeString(message);
        dest.writeString(android_app_version);
        dest.writeParcelable(companion, flags);
        dest.writeString(title);
    }

    @Override
    public String toString() {
        return "WhatsNewPopupEntity{" +
                "id=" + id +
                ", display_continue_button=" + display_continue_button +
                ", redirect_to_main_app=" + redirect_to_main_app +
                ", url='" + url + '\'' +
                ", message='" + message + '\'' +
                ", android_app_version='" + android_app_version + '\'' +
                ", companion=" + companion +
                ", title='" + title + '\'' +
                '}';
    }
}
