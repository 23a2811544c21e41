/*
 * Holds one category as a Realm-storable, Parcelable record, filled either from a JSON object or
 * from a Parcel. The JSON constructor takes the id and name directly and gets the image URL
 * through an ImageEntity built from the nested image object. The Parcel constructor reads back the
 * four fields in the same order writeToParcel writes them. The count field is never read from
 * JSON, so it stays 0 until setCount is called.
 */
package com.melrorel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;

import org.json.JSONObject;

public class TBAppsCategoryEntity extends RealmObject implements Parcelable {

    private int groupId;
    private String groupName;
    private String groupaImageUrl;
    private int count;

    public TBAppsCategoryEntity(){}

    /**
     * A null json gives a fallback category with only the name set, while groupId and count stay 0
     * and the image URL stays null.
     */
    public TBAppsCategoryEntity(JSONObject json){
        if(json == null){
            setGroupName("Other Adventures");
            return;
        }

        setGroupId(json.optInt("id"));
        setGroupName(json.optString("name"));
        // If building the ImageEntity or following getFeature().getUrl() throws, the exception is
        // swallowed and groupaImageUrl stays null, but the id and name set above are kept.
        try {
            ImageEntity img = new ImageEntity(json.optJSONObject("image"));
            setGroupaImageUrl(img.getFeature().getUrl());
        }catch (Exception e){

        }
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int id) {
        this.groupId = id;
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

    public void setGroupaImageUrl(String imageUrl) {
        this.groupaImageUrl = imageUrl;
    }


    @Override
    public int describeContents() {

        return 0;
    }

    /**
     * The write order is int, String, String, int, and the Parcel constructor below must read in
     * exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(groupId);
        parcel.writeString(groupName);
        parcel.writeString(groupaImageUrl);
        parcel.writeInt(count);

    }

    /**
     * Android rebuilds instances from a Parcel through this creator, which calls the protected
     * Parcel constructor.
     */
    public static final Creator<TBAppsCategoryEntity> CREATOR = new Creator<TBAppsCategoryEntity>() {
        public TBAppsCategoryEntity createFromParcel(Parcel in) {
            return new TBAppsCategoryEntity(in);
        }

        public TBAppsCategoryEntity[] newArray(int size) {
            return new TBAppsCategoryEntity[size];
        }
    };

    /**
     * This mirrors writeToParcel step by step, so changing the order on one side alone would put
     * values into the wrong fields.
     */
    protected TBAppsCategoryEntity(Parcel in) {
        groupId = in.readInt();
        groupName = in.readString();
        groupaImageUrl = in.readString();
        count = in.readInt();

    }

    @Override
    public String toString() {
        return "TBAppsCategoryEntity{" +
                "groupId=" + groupId +
                ", groupName='" + groupName + '\'' +
                ", groupaImageUrl='" + groupaImageUrl + '\'' +
                ", count=" + count +
                '}';
    }
}
