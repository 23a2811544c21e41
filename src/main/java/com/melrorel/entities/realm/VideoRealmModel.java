/*
 * Turns a video JSON object into a Realm model and upserts it into the default Realm by id. Trails
 * are not embedded: each trail is resolved or created through TrailRealmModel, and only its id is
 * kept in a RealmList of RealmIntObject. getArrTrail later turns those ids back into trail objects
 * through RealmManager and caches them in a field that Realm ignores. The class is also
 * Parcelable, writing and reading its fields in one fixed order.
 */
package com.melrorel.entities.realm;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melrorel.entities.ImageEntity;
import com.melrorel.entities.ResourceEntity;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoRealmModel extends RealmObject implements Parcelable {
    private String android_video;
    private String imageUrl;
    private String youtube_url;
    private String source;

    @PrimaryKey
    private int id;
    private String caption;
    /**
     * Holds trail ids in JSON order. It stays null when the JSON has no trail or a null one.
     */
    private RealmList<RealmIntObject> arrTrail;

    @Ignore
    private ArrayList<TrailRealmModel> arrTrailObjects;

    public VideoRealmModel() {

    }

    /**
     * Returns before storing anything if either argument is null. String keys that are absent or
     * JSON null become empty strings, because isNull is true in both cases.
     */
    public VideoRealmModel(JSONObject object, Context context) {
        if (object == null || context == null) {
            return;
        }

        this.android_video = object.isNull("android_video") ? "" : object.optString("android_video");
        ImageEntity imageEntity = new ImageEntity(object.optJSONObject("image"));
        ResourceEntity imageResource = imageEntity.getFeature();
        // imageUrl is null when the image has no feature resource, unlike the string fields, which
        // default to empty.
        this.imageUrl = imageResource == null ? null : imageEntity.getFeature().getUrl();

        this.youtube_url = object.isNull("youtube_url") ? "" : object.optString("youtube_url");
        this.source = object.isNull("source") ? "" : object.optString("source");
        this.id = object.optInt("id");
        Log.e("traildream", id + " aa");

        this.caption = object.isNull("caption") ? "" : object.optString("caption");

        // A missing or JSON-null trail key skips this block, so no RealmList is created.
        if (!object.isNull("trail")) {
            try {
                JSONArray trailArray = object.getJSONArray("trail");
                this.arrTrail = new RealmList<>();
                for (int i = 0; i < trailArray.length(); i++) {
                    // Each element is looked up or created as a TrailRealmModel, and only its id
                    // is kept here.
                    TrailRealmModel trail = TrailRealmModel.getTrailInstanceOrCreateNew(trailArray.getJSONObject(i), context, null, null);
                    this.arrTrail.add(new RealmIntObject(trail.getId()));
                }
            } catch (Exception ex) {
                Log.e("VideoRealmModelex", ex.toString());
            }
        }

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(VideoRealmModel.this);
                }
            });
        } catch (Exception e) {
            Log.e("VideoRealmModelex", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

    }

    public String getSource() {
        return source;
    }

    public int getId() {
        return id;
    }

    /**
     * Resolved once per instance. Later changes to arrTrail are not seen through this getter.
     */
    public ArrayList<TrailRealmModel> getArrTrail() {
        if (arrTrailObjects == null) {
            arrTrailObjects = RealmManager.getTrailItems(this.arrTrail);
        }
        return arrTrailObjects;
    }

    public String getYoutube_url() {
        return youtube_url;
    }

    public String getAndroid_video() {
        return android_video;
    }

    public String getImage() {
        return imageUrl;
    }

    public String getCaption() {
        return caption;
    }

    @Override
    public String toString() {
        return "VideoRealmModel{" +
                "android_video='" + android_video + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", youtube_url='" + youtube_url + '\'' +
                ", source='" + source + '\'' +
                ", id=" + id +
                ", caption='" + caption + '\'' +
                ", arrTrail=" + arrTrail +
                ", arrTrailObjects=" + arrTrailObjects +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.android_video);
        dest.writeString(this.imageUrl);
        dest.writeString(this.youtube_url);
        dest.writeString(this.source);
        dest.writeInt(this.id);
        dest.writeString(this.caption);
        dest.writeList(this.arrTrail);
        dest.writeList(this.arrTrailObjects);
    }

    protected VideoRealmModel(Parcel in) {
        this.android_video = in.readString();
        this.imageUrl = in.readString();
        this.youtube_url = in.readString();
        this.source = in.readString();
        this.id = in.readInt();
        this.caption = in.readString();
        // The lists are created first because readList appends into an existing list.
        this.arrTrail = new RealmList<>();
        in.readList(this.arrTrail, RealmIntObject.class.getClassLoader());
        this.arrTrailObjects = new ArrayList<>();
        in.readList(this.arrTrailObjects, TrailRealmModel.class.getClassLoader());

    }

    /**
     * Required by Parcelable. createFromParcel delegates to the Parcel constructor, which does not
     * touch Realm.
     */
    public static final Parcelable.Creator<VideoRealmModel> CREATOR = new Parcelable.Creator<VideoRealmModel>() {
        @Override
        public VideoRealmModel createFromParcel(Parcel source) {
            return new VideoRealmModel(source);
        }

        @Override
        public VideoRealmModel[] newArray(int size) {
            return new VideoRealmModel[size];
        }
    };
}
