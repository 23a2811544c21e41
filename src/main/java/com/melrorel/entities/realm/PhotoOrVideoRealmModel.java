/*
 * Holds one photo or video of a dream, filled either from a server JSON object or from a stored
 * PhotoRealmModel. Only the JSON path writes it to the default Realm, with copyToRealmOrUpdate.
 * The id is the primary key, so parsing the same id again replaces the earlier row. Getters return
 * the parsed values, and compareTo sorts items by ascending id.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import com.melrorel.entities.ImageEntity;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

/**
 * A photo or video of a dream (type "photo" or "video"): caption, author, image and thumbnail
 * urls, 360-degree flag and, for videos, a file url, a page url or a YouTube id. Building it from
 * JSON stores it in the default Realm. The natural order is by id.
 */
public class PhotoOrVideoRealmModel extends RealmObject implements Comparable<PhotoOrVideoRealmModel> {

    @PrimaryKey
    private int id;
    private String type;
    private String caption;
    private String author_name;
    private String featureUrl;
    private String thumbUrl;
    private boolean is360;
    private String video;
    private String videoUrl;
    private String youtubeId;

    public PhotoOrVideoRealmModel() {
    }

    public PhotoOrVideoRealmModel(PhotoRealmModel photo) {
        id = photo.getId();
        type = photo.getType();
        caption = photo.getCaption();
        author_name = photo.getAuthor_name();
        featureUrl = photo.getFeature();
        // PhotoRealmModel keeps a single image url, so the thumbnail reuses the feature url. is360
        // stays false and the three video fields stay null, and this path does not write to Realm.
        thumbUrl = photo.getFeature();
    }

    public PhotoOrVideoRealmModel(JSONObject object) {
        id = object.optInt("id");
        // JSONObject.isNull is also true for an absent key, so a missing type falls back to
        // "photo" and a missing caption or author to an empty string. The video fields below stay
        // null instead, so callers can test whether they are present.
        type = object.isNull("type") ? "photo" : object.optString("type");
        caption = object.isNull("caption") ? "" : object.optString("caption");
        author_name = object.isNull("author_name") ? "" : object.optString("author_name");
        ImageEntity image = new ImageEntity(object.optJSONObject("image"));
        featureUrl = image.getFeature() != null ? image.getFeature().getUrl() : null;
        // Without a thumbnail the feature url is reused, so thumbUrl is null only when both images
        // are missing.
        thumbUrl = image.getThumbs() != null ? image.getThumbs().getUrl() : featureUrl;
        is360 = object.optBoolean("is360");
        video = object.isNull("video") ? null : object.optString("video");
        videoUrl = object.isNull("video_url") ? null : object.optString("video_url");
        youtubeId = object.isNull("youtube_id") ? null : object.optString("youtube_id");

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(PhotoOrVideoRealmModel.this));
        } catch (Exception e) {
            Log.e("PhotoOrVideo", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCaption() {
        return caption;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getFeatureUrl() {
        return featureUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean is360() {
        return is360;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    @Override
    public int compareTo(PhotoOrVideoRealmModel other) {
        // Integer.compare gives the sign without the overflow a plain subtraction of two ids could
        // hit.
        return Integer.compare(id, other.id);
    }
}
