/*
 * Holds one user's profile, counters and settings, built from a JSON object or restored from a
 * Parcel or from Java serialization. The location object itself is never written to either stream:
 * only its numeric id is kept, and getLocation looks the object up again through RealmManager on
 * first use after a restore. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, because Parcel values carry no names. Two instances are equal when their ids
 * match, whatever their other fields hold.
 */
package com.melrorel.entities;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.ws.WSBase;

import java.io.Serializable;

import org.json.JSONObject;

public class UserEntity implements Serializable, Parcelable{
    private static final long serialVersionUID = -2695342243183435261L;

    private String firstName = "";
    private String lastName = "";
    private boolean autoAddDreamToList = false;
    private int dreamsOnListCount = 0;
    private int dreamsCheckedOffCount = 0;
    private ResourceEntity avatar = null;
    private String email = "";
    private boolean autoCheckOffDream = false;
    private String gender;
    private long birthdate;
    private String aboutme;
    /**
     * Transient, so Java serialization skips it. locationId carries the link instead and must be
     * kept in step with it, which setLocation does.
     */
    private transient LocationRealmModel location;
    private ResourceEntity photo = null;
    /**
     * Zero means no location; getLocation tries a lookup only for positive ids.
     */
    private int locationId;
    private String fullName;
    private long id;
    private boolean friend;
    private boolean invitationSent;

    public ResourceEntity getPhoto() {
        return photo;
    }

    public void setPhoto(ResourceEntity photo) {
        this.photo = photo;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or moving a field on
     * only one side shifts every later read. The location is left null here and is fetched lazily
     * from locationId.
     */
    protected UserEntity(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        autoAddDreamToList = in.readByte() != 0;
        dreamsOnListCount = in.readInt();
        dreamsCheckedOffCount = in.readInt();
        avatar = (ResourceEntity) in.readSerializable();
        email = in.readString();
        autoCheckOffDream = in.readByte() != 0;
        gender = in.readString();
        birthdate = in.readLong();
        aboutme = in.readString();
        locationId = in.readInt();
        photo = (ResourceEntity) in.readSerializable();
        fullName = in.readString();
        id = in.readLong();
        friend = in.readByte() != 0;
        invitationSent = in.readByte() != 0;
    }

    public static final Creator<UserEntity> CREATOR = new Creator<UserEntity>() {
        @Override
        public UserEntity createFromParcel(Parcel in) {
            return new UserEntity(in);
        }

        @Override
        public UserEntity[] newArray(int size) {
            return new UserEntity[size];
        }
    };

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public long getBirthdate() {
        return birthdate;
    }

    public void setBirthdate(long birthdate) {
        this.birthdate = birthdate;
    }

    public String getAboutme() {
        return aboutme;
    }

    public void setAboutme(String aboutme) {
        this.aboutme = aboutme;
    }

    /**
     * Loads the location on the first call after construction or restore when locationId is
     * positive, then caches it in the field. If the lookup returns null, the next call tries
     * again.
     */
    public LocationRealmModel getLocation() {
        if (location == null && locationId > 0) {
            location = RealmManager.getLocationItem(locationId);
        }
        return location;
    }

    /**
     * Setting null also resets locationId to 0, so a later getLocation will not reload the old
     * location.
     */
    public void setLocation(LocationRealmModel location) {
        this.location = location;
        locationId = location != null ? location.getId() : 0;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public boolean isAutoAddDreamToList() {
        return autoAddDreamToList;
    }

    public void setAutoAddDreamToList(boolean autoAddDreamToList) {
        this.autoAddDreamToList = autoAddDreamToList;
    }

    public int getDreamsOnListCount() {
        return dreamsOnListCount;
    }

    public void setDreamsOnListCount(int dreamsOnListCount) {
        this.dreamsOnListCount = dreamsOnListCount;
    }

    public int getDreamsCheckedOffCount() {
        return dreamsCheckedOffCount;
    }

    public void setDreamsCheckedOffCount(int dreamsCheckedOffCount) {
        this.dreamsCheckedOffCount = dreamsCheckedOffCount;
    }

    public ResourceEntity getAvatar() {
        return avatar;
    }

    public void setAvatar(ResourceEntity avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isAutoCheckOffDream() {
        return autoCheckOffDream;
    }

    public void setAutoCheckOffDream(boolean autoCheckOffDream) {
        this.autoCheckOffDream = autoCheckOffDream;
    }

    public UserEntity(){

    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isInvitationSent() {
        return invitationSent;
    }

    public void setInvitationSent(boolean invitationSent) {
        this.invitationSent = invitationSent;
    }

    /**
     * Missing keys fall back to the org.json defaults of false, 0 or an empty string, and avatar
     * and photo come from WSBase.getResource. The birthdate is read as seconds, so 86400 becomes
     * 86400000 and a missing value gives 0.
     */
    public UserEntity(JSONObject jsonObject, Context context) {
        this.setAutoAddDreamToList(jsonObject.optBoolean("auto_add_dream_to_list"));
        this.setAutoCheckOffDream(jsonObject.optBoolean("auto_check_off_dream"));
        this.setAvatar(WSBase.getResource(jsonObject, "avatar"));
        this.setPhoto(WSBase.getResource(jsonObject, "photo"));
        this.setDreamsCheckedOffCount(jsonObject.optInt("dreams_checked_off_count"));
        this.setDreamsOnListCount(jsonObject.optInt("dreams_on_list_count"));
        this.setEmail(jsonObject.optString("email"));
        this.setFirstName(jsonObject.optString("first_name"));
        this.setLastName(jsonObject.optString("last_name"));
        this.setGender(jsonObject.optString("gender"));
        // seconds to milliseconds
        this.setBirthdate(jsonObject.optLong("birthdate") * 1000);
        this.setAboutme(jsonObject.optString("about_me"));
        // isNull is true for an absent key and for a JSON null alike, so in either case location
        // stays null and locationId stays 0.
        if (!jsonObject.isNull("location")) {
            this.setLocation(new LocationRealmModel(0, jsonObject.optJSONObject("location"), 0, context));
        }
        this.setId(jsonObject.optLong("id"));
        this.setFullName(jsonObject.optString("full_name"));
        this.setFriend(jsonObject.optBoolean("is_friend"));
        this.setInvitationSent(jsonObject.optBoolean("invitation_sent"));
    }

    /**
     * Prints the location field directly rather than through getLocation, so logging never
     * triggers a lookup. A location that has not been loaded yet shows as null.
     */
    @Override
    public String toString() {
        return "UserEntity{" +
                "firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", autoAddDreamToList=" + autoAddDreamToList +
                ", dreamsOnListCount=" + dreamsOnListCount +
                ", dreamsCheckedOffCount=" + dreamsCheckedOffCount +
                ", avatar=" + avatar +
                ", email='" + email + '\'' +
                ", autoCheckOffDream=" + autoCheckOffDream +
                ", gender='" + gender + '\'' +
                ", birthdate=" + birthdate +
                ", aboutme='" + aboutme + '\'' +
                ", location=" + location +
                ", fullName" + fullName +
                ", id=" + id + "}";
    }

    /**
     * Identity is the id alone, so two users parsed from different JSON with the same id are
     * equal. Users whose JSON has no id both get 0 and also compare equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof UserEntity && id == ((UserEntity) other).id;
    }

    /**
     * Folds the 64-bit id into 32 bits by XOR of its two halves, matching equals. Example: id
     * 0x100000005 gives 0x100000005 ^ 0x1 = 0x100000004, which truncates to 4.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each boolean is written as one byte, 1 or 0, and avatar and photo go through Java
     * serialization inside the parcel. The field order here is the order the Parcel constructor
     * reads back.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeByte((byte) (autoAddDreamToList ? 1 : 0));
        dest.writeInt(dreamsOnListCount);
        dest.writeInt(dreamsCheckedOffCount);
        dest.writeSerializable(avatar);
        dest.writeString(email);
        dest.writeByte((byte) (autoCheckOffDream ? 1 : 0));
        dest.writeString(gender);
        dest.writeLong(birthdate);
        dest.writeString(aboutme);
        dest.writeInt(locationId);
        dest.writeSerializable(photo);
        dest.writeString(fullName);
        dest.writeLong(id);
        dest.writeByte((byte)(friend?1:0));
        dest.writeByte((byte)(invitationSent?1:0));
    }
}
