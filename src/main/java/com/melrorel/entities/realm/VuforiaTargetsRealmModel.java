/*
 * Builds an AR target from server JSON: the id, the dream id, a map point, the given pin icon and
 * the 360-degree media. Each media object becomes a PhotoOrVideoRealmModel, whose own constructor
 * stores it, and only its id is kept in media360IDarr. The target itself is then stored with
 * copyToRealmOrUpdate, replacing any row with the same id. getMedia360 and getDreamEntity turn the
 * stored ids back into objects through RealmManager. The Parcelable methods carry every field,
 * writing the media ids as a count followed by each id.
 */
package com.melrorel.entities.realm;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An AR target of a dream: where it stands on the map, the pin icon it is drawn with and its
 * 360-degree photos and videos (stored as PhotoOrVideoRealmModel rows, kept here by id). Building
 * it from JSON stores it in the default Realm.
 */
public class VuforiaTargetsRealmModel extends RealmObject implements Parcelable {

    @PrimaryKey
    private int id;
    private int dreamId;
    private double pointLat;
    private double pointLon;
    private int icon;
    /**
     * Initialized at declaration so both the JSON and the Parcel constructor can add to it
     * straight away.
     */
    private RealmList<RealmIntObject> media360IDarr = new RealmList<>();

    public VuforiaTargetsRealmModel() {
    }

    public VuforiaTargetsRealmModel(JSONObject object, int icon, Context context) {
        id = object.optInt("id");
        dreamId = object.optInt("dream_id");
        this.icon = icon;
        JSONObject point = object.optJSONObject("point");
        // Without a point object the coordinates stay 0. If the object lacks a key, optDouble
        // gives NaN.
        if (point != null) {
            pointLat = point.optDouble("lat");
            pointLon = point.optDouble("lon");
        }
        JSONArray media = object.optJSONArray("media_360");
        if (media != null) {
            for (int i = 0; i < media.length(); i++) {
                // Entries that are not JSON objects are skipped, so a media array of three entries
                // with one string in it yields two ids.
                if (media.optJSONObject(i) != null) {
                    // Each media item is written to Realm by its own constructor, in its own
                    // transaction, before the target itself is saved.
                    media360IDarr.add(new RealmIntObject(new PhotoOrVideoRealmModel(media.optJSONObject(i)).getId()));
                }
            }
        }
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(VuforiaTargetsRealmModel.this));
        } catch (Exception e) {
            Log.e("VuforiaTargets", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public int getId() {
        return id;
    }

    public int getDreamId() {
        return dreamId;
    }

    public double getPointLat() {
        return pointLat;
    }

    public double getPointLon() {
        return pointLon;
    }

    public RealmList<RealmIntObject> getMedia360IDarr() {
        return media360IDarr;
    }

    public ArrayList<PhotoOrVideoRealmModel> getMedia360() {
        return RealmManager.getPhotoOrVideoItems(media360IDarr);
    }

    public DreamEntity getDreamEntity() {
        return RealmManager.getDreamItem(dreamId);
    }

    protected VuforiaTargetsRealmModel(Parcel in) {
        id = in.readInt();
        dreamId = in.readInt();
        pointLat = in.readDouble();
        pointLon = in.readDouble();
        icon = in.readInt();
        // The count written by writeToParcel tells how many ids follow. The read order must match
        // the write order field by field.
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            media360IDarr.add(new RealmIntObject(in.readInt()));
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(dreamId);
        dest.writeDouble(pointLat);
        dest.writeDouble(pointLon);
        dest.writeInt(icon);
        dest.writeInt(media360IDarr.size());
        for (RealmIntObject media : media360IDarr) {
            dest.writeInt(media.getObInt());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VuforiaTargetsRealmModel> CREATOR = new Creator<VuforiaTargetsRealmModel>() {
        @Override
        public VuforiaTargetsRealmModel createFromParcel(Parcel in) {
            return new VuforiaTargetsRealmModel(in);
        }

        @Override
        public VuforiaTargetsRealmModel[] newArray(int size) {
            return new VuforiaTargetsRealmModel[size];
        }
    };
}
