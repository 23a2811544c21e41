/*
 * Describes one app in a catalog; it is filled from server JSON, stored by Realm and passed
 * between Android components as a Parcelable. The JSON constructor reads the scalar fields, the
 * icon URL, the splash image, the category and an optional sub-app list. It marks the app as
 * third-party only when its ThirdPartApp parses. Realm persists the plain fields but not splash or
 * the sub-app list, which are @Ignore, while the parcel carries every instance field in a fixed
 * order. isInstalled and isDownloading change only through their setters.
 */
package com.melrorel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrorel.entities.realm.ThirdPartApp;

import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class TBAppEntity extends RealmObject implements Parcelable {

    /**
     * Used by Parcel readers to rebuild instances through the protected Parcel constructor and to
     * allocate typed arrays.
     */
    public static final Creator<TBAppEntity> CREATOR = new Creator<TBAppEntity>() {
        @Override
        public TBAppEntity createFromParcel(Parcel in) {
            return new TBAppEntity(in);
        }

        @Override
        public TBAppEntity[] newArray(int size) {
            return new TBAppEntity[size];
        }
    };
    private String googleStoreUrl, code, name;
    private int id;
    private String storeDesc;
    private String icon;
    @Ignore
    private ImageEntity splash;
    private String group;
    private String bundle;
    private boolean isInstalled = false;
    private int number;
    private int groupId;
    private String groupName;
    private String groupaImageUrl;
    /**
     * Filled from the JSON "group" object. The JSON constructor sets none of group, groupId,
     * groupName or groupaImageUrl, so they keep their defaults unless their setters are called.
     */
    private TBAppsCategoryEntity categoryEntity;

    /**
     * Not persisted by Realm. It is null unless the JSON has a non-null "subcompanions" entry or
     * the setter is called.
     */
    @Ignore
    private ArrayList<TBSubAppEntity> subAppEntityArrayList;
    private ThirdPartApp thirdPartApp;
    private boolean isThirdApp;
    private boolean isDownloading;


    public TBAppEntity() {
    }

    /**
     * Missing keys don't throw here: optInt gives 0 and optString gives "" for absent values.
     */
    public TBAppEntity(JSONObject app) {
        setId(app.optInt("id"));
        setCode(app.optString("code"));
        setName(app.optString("name"));
        // setThirdApp(true) runs only when the ThirdPartApp constructor returns. If it throws,
        // thirdPartApp stays null and isThirdApp stays false.
        try {
            setThirdPartApp(new ThirdPartApp(app.optJSONObject("third_party_app")));
            setThirdApp(true);
        } catch (Exception ignored) {

        }
        setGoogleStoreUrl(app.optString("google_store_url"));
        // Only the URL of the icon's feature image is kept, since icon is a persisted String. An
        // exception in this chain is not caught and propagates to the caller.
        setIcon(new ImageEntity(app.optJSONObject("icon")).getFeature().getUrl());
        setSplash(new ImageEntity(app.optJSONObject("store_splash")));
        setStoreDesc(app.optString("store_desc"));
        setBundle(app.optString("app_bundle_android"));
        setCategoryEntity(new TBAppsCategoryEntity(app.optJSONObject("group")));
        // isNull is true for a missing key too, so the list stays null when "subcompanions" is
        // absent. optJSONObject yields null for a non-object entry, and that null is handed to
        // TBSubAppEntity.
        if (!app.isNull("subcompanions")) {
            JSONArray subcompanions = app.optJSONArray("subcompanions");
            subAppEntityArrayList = new ArrayList<>();
            for (int j = 0; j < subcompanions.length(); j++) {
                subAppEntityArrayList.add(new TBSubAppEntity(subcompanions.optJSONObject(j)));
            }
        }
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public boolean isThirdApp() {
        return isThirdApp;
    }

    public void setThirdApp(boolean thirdApp) {
        isThirdApp = thirdApp;
    }

    public ThirdPartApp getThirdPartApp() {
        return thirdPartApp;
    }

    public void setThirdPartApp(ThirdPartApp thirdPartApp) {
        this.thirdPartApp = thirdPartApp;
    }

    public ArrayList<TBSubAppEntity> getSubAppEntityArrayList() {
        return subAppEntityArrayList;
    }

    public void setSubAppEntityArrayList(ArrayList<TBSubAppEntity> subAppEntityArrayList) {
        this.subAppEntityArrayList = subAppEntityArrayList;
    }

    public TBAppsCategoryEntity getCategoryEntity() {
        return categoryEntity;
    }

    public void setCategoryEntity(TBAppsCategoryEntity categoryEntity) {
        this.categoryEntity = categoryEntity;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupaImageUrl() {
        return groupaImageUrl;
    }

    public void setGroupaImageUrl(String groupaImageUrl) {
        this.groupaImageUrl = groupaImageUrl;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isInstalled() {
        return isInstalled;
    }

    public void setIsInstalled(boolean installed) {
        isInstalled = installed;
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public ImageEntity getSplash() {
        return splash;
    }

    public void setSplash(ImageEntity splash) {
        this.splash = splash;
    }

    public String getStoreDesc() {
        return storeDesc;
    }

    public void setStoreDesc(String storeDesc) {
        this.storeDesc = storeDesc;
    }

    public String getGoogleStoreUrl() {
        return googleStoreUrl;
    }

    public void setGoogleStoreUrl(String googleStoreUrl) {
        this.googleStoreUrl = googleStoreUrl;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public String toString() {
        return "TBAppEntity{" +
                "googleStoreUrl='" + googleStoreUrl + '\'' +
                ", code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", id=" + id +
                ", storeDesc='" + storeDesc + '\'' +
                ", icon=" + icon +
                ", splash=" + splash +
                ", group='" + group + '\'' +
                ", bundle='" + bundle + '\'' +
                ", isInstalled=" + isInstalled +
                ", number=" + number +
                '}';
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly, value for value. A new field
        // has to be added at the same position in both methods.
        dest.writeString(googleStoreUrl);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeString(storeDesc);
        dest.writeString(icon);
        // splash goes through Java serialization rather than Parcelable, so ImageEntity and
        // everything it holds must be Serializable.
        dest.writeSerializable(splash);
        dest.writeString(group);
        dest.writeString(bundle);
        // Booleans are written as one byte, 1 or 0, and read back as != 0.
        dest.writeByte(isInstalled ? (byte) 1 : 0);
        dest.writeInt(number);
        dest.writeInt(groupId);
        dest.writeString(groupName);
        dest.writeString(groupaImageUrl);
        dest.writeParcelable(categoryEntity, flags);
        // A null list is written as a marker that createTypedArrayList turns back into null, so an
        // app without sub-apps still has a null list after unparceling.
        dest.writeTypedList(subAppEntityArrayList);
        dest.writeParcelable(thirdPartApp, flags);
        dest.writeByte(isThirdApp ? (byte) 1 : 0);
        dest.writeByte(isDownloading ? (byte) 1 : 0);
    }

    /**
     * Reads in the same order that writeToParcel writes. Each Parcelable field is read with its
     * own class's loader.
     */
    protected TBAppEntity(Parcel in) {
        googleStoreUrl = in.readString();
        code = in.readString();
        name = in.readString();
        id = in.readInt();
        storeDesc = in.readString();
        icon = in.readString();
        splash = (ImageEntity) in.readSerializable();
        group = in.readString();
        bundle = in.readString();
        isInstalled = in.readByte() != 0;
        number = in.readInt();
        groupId = in.readInt();
        groupName = in.readString();
        groupaImageUrl = in.readString();
        categoryEntity = in.readParcelable(TBAppsCategoryEntity.class.getClassLoader());
        subAppEntityArrayList = in.createTypedArrayList(TBSubAppEntity.CREATOR);
        thirdPartApp = in.readParcelable(ThirdPartApp.class.getClassLoader());
        isThirdApp = in.readByte() != 0;
        isDownloading = in.readByte() != 0;
    }
}
