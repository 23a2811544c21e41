/*
 * Holds an id-and-name record that can be parsed from JSON, saved to the default Realm and passed
 * between Android components as a Parcelable. The JSON constructor writes a copy to Realm straight
 * away, while the no-argument and Parcel constructors only fill the instance.
 */
package com.melrorel.entities.realm;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_realm_AlcoholRealmModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONObject;

public class AlcoholRealmModel extends RealmObject implements Parcelable,
        com_melrorel_entities_realm_AlcoholRealmModelRealmProxyInterface {
    /**
     * copyToRealmOrUpdate matches on this key; a JSON object without "id" is saved under 0.
     */
    @PrimaryKey
    private int id;
    private String name;

    public AlcoholRealmModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public AlcoholRealmModel(JSONObject jsonObject) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(jsonObject.optInt("id"));
        // A missing or JSON-null "name" becomes an empty string.
        realmSet$name(jsonObject.isNull("name") ? "" : jsonObject.optString("name"));
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(AlcoholRealmModel.this);
                }
            });
        } catch (Exception e) {
            // Errors are logged and not rethrown; the caller gets the filled object whether or not
            // the save worked.
            Log.e("HomeEx", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }


    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    // Parcelling part
    protected AlcoholRealmModel(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Reads id and then name, the same order writeToParcel writes them; changing one order
        // without the other mixes up the values.
        realmSet$id(in.readInt());
        realmSet$name(in.readString());
    }

    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<AlcoholRealmModel> CREATOR = new Parcelable.Creator<AlcoholRealmModel>() {
        @Override
        public AlcoholRealmModel createFromParcel(Parcel source) {
            return new AlcoholRealmModel(source);
        }

        @Override
        public AlcoholRealmModel[] newArray(int size) {
            return new AlcoholRealmModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$name());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
