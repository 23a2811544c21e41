/*
 * Stores a map drawing as a Realm record built from a server JSON object. Parsing copies the
 * fields and starts a background download of the drawing's image into the ImageByte cache, looked
 * up by URL. Unless the object comes from an update, it then writes itself to the default Realm,
 * replacing any row with the same id. The image download and the record write run separately, so
 * the record can be stored before its image bytes, or without them. fromGroup and showByDefault
 * are never read from JSON: every constructor sets them to -1 and false, and only their setters
 * change them.
 */
package com.melrorel.entities;

import android.graphics.Bitmap;
import android.util.Log;

import com.squareup.picasso.Picasso;
import com.melrorel.activity.BaseActivity;
import com.melrorel.entities.realm_online.ImageByte;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.ByteArrayOutputStream;

import needle.Needle;

import org.json.JSONObject;

public class MapDrawingsEntity extends RealmObject {

    /**
     * Because id is the primary key, saving a second drawing with the same id replaces the stored
     * row instead of adding a new one.
     */
    @PrimaryKey
    private int id;
    private int fromGroup;
    private int level;
    private String description;
    private String image;
    private String name;
    /**
     * parseObject never fills dreamId and dream_name, so they stay 0 and null unless their setters
     * are called.
     */
    private int dreamId;
    private String dream_name;
    private boolean isMainMap;
    /**
     * mapW and mapH stay 0 when the JSON has no "dimension" object.
     */
    private int mapW;
    private int mapH;
    private boolean showByDefault;
    private MapOverlayPoint mapOverlayPoint;

    /**
     * Realm needs a public no-argument constructor to build objects it reads back.
     */
    public MapDrawingsEntity() {

        fromGroup = -1;
        showByDefault = false;
    }

    public MapDrawingsEntity(final JSONObject j) {
        fromGroup = -1;
        showByDefault = false;

        parseObject(j, false);


    }

    /**
     * Passing isFromUpdate as true parses the fields but skips the Realm write, so the caller
     * decides whether and when to store the object.
     */
    public MapDrawingsEntity(final JSONObject j, boolean isFromUpdate) {
        fromGroup = -1;
        showByDefault = false;

        parseObject(j, isFromUpdate);

    }

    private void parseObject(final JSONObject j, boolean isFromUpdate) {

        // A null object leaves every field at its default and writes nothing to Realm.
        if (j == null)
            return;

        // A missing or JSON-null image gives an empty image and no download. Any other value is
        // stored and handed to downloadImage before the remaining fields are parsed.
        if (!j.isNull("image")) {
            String url = j.optString("image", "");

            setImage(url);
            downloadImage(url);
        } else {
            setImage("");
        }


        setId(j.optInt("id"));
        setDescription(j.optString("description", ""));
        setName(j.optString("name", ""));
        // level falls back to -1 when the key is missing.
        setLevel(j.optInt("level", -1));
        setMainMap(j.optBoolean("is_main_map"));

        if (!j.isNull("dimension")) {

            // width and height default to 0 when they are missing inside "dimension".
            setMapW(j.optJSONObject("dimension").optInt("width"));
            setMapH(j.optJSONObject("dimension").optInt("height"));

        }

        if (!j.isNull("map_overlay_point")) {

            setMapOverlayPoint(new MapOverlayPoint(j.optJSONObject("map_overlay_point")));
        }


        // The write comes after all parsing, so the stored row holds every parsed field, including
        // the constructor's fromGroup and showByDefault values. copyToRealmOrUpdate stores a
        // managed copy, and this instance stays unmanaged.
        if (!isFromUpdate) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.copyToRealmOrUpdate(MapDrawingsEntity.this);
                    }
                });
            } catch (Exception e) {
                // A failed write is only logged. The parsed object is still returned to the caller
                // in memory.
                Log.e("MapDrawingEx", e.toString());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }

    }

    public int getFromGroup() {
        return fromGroup;
    }

    public void setFromGroup(int fromGroup) {
        this.fromGroup = fromGroup;
    }

    public boolean showByDefault() {
        return showByDefault;
    }

    public void setshowByDefault(boolean showByDefault) {
        this.showByDefault = showByDefault;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isMainMap() {
        return isMainMap;
    }

    public void setMainMap(boolean mainMap) {
        isMainMap = mainMap;
    }

    public int getMapW() {
        return mapW;
    }

    public void setMapW(int mapW) {
        this.mapW = mapW;
    }

    public int getMapH() {
        return mapH;
    }

    public void setMapH(int mapH) {
        this.mapH = mapH;
    }

    public MapOverlayPoint getMapOverlayPoint() {
        return mapOverlayPoint;
    }

    public void setMapOverlayPoint(MapOverlayPoint mapOverlayPoint) {
        this.mapOverlayPoint = mapOverlayPoint;
    }

    public int getDreamId() {
        return dreamId;
    }

    public void setDreamId(int dreamId) {
        this.dreamId = dreamId;
    }

    public String getDream_name() {
        return dream_name;
    }

    public void setDream_name(String dream_name) {
        this.dream_name = dream_name;
    }

    /**
     * Runs on a Needle background thread with a pool of 5. It opens its own Realm instance because
     * Realm instances cannot be shared between threads.
     */
    private void downloadImage(String urlPhoto) {

        Needle.onBackgroundThread().withThreadPoolSize(5).execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                ImageByte im;
                ByteArrayOutputStream stream;
                Realm realm = Realm.getDefaultInstance();

                try {

                    ImageByte ib = realm.where(ImageByte.class).equalTo("url", urlPhoto).findFirst();
                    // It downloads only when no cached entry exists or the cached bytes are empty.
                    // An already cached image causes no network work.
                    if (ib == null || ib.getaByte() == null || ib.getaByte().length == 0) {
                        // Picasso's get() blocks, which is allowed here off the main thread. A
                        // height of 0 keeps the aspect ratio, and onlyScaleDown leaves smaller
                        // images alone. For example, on a 1080-wide screen a 2000x1000 image
                        // becomes 1080x540, while an 800x400 image stays 800x400.
                        bitmap = Picasso.get().load(urlPhoto).resize(BaseActivity.screen_width, 0).onlyScaleDown().get();
                        im = new ImageByte();
                        im.setUrl(urlPhoto);
                        if (bitmap != null) {
                            stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value of 100 has no effect on the
                            // bytes.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            im.setaByte(stream.toByteArray());

                            // Saving only happens when a bitmap was decoded. If nothing is saved,
                            // the next parse of a drawing with this URL tries the download again.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(im);
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Network and decode failures are only printed, and the finally block still
                    // closes the Realm.
                    e.printStackTrace();
                } finally {
                    realm.close();
                }
            }
        });


    }

    @Override
    public String toString() {
        // The text leaves out the map flags, dimensions, level and overlay point.
        return "MapDrawingsEntity{" +
                "id=" + id +
                ", description='" + description + '\'' +
                ", image='" + image + '\'' +
                ", name='" + name + '\'' +
                ", dreamId=" + dreamId +
                ", dream_name='" + dream_name + '\'' +
                "} " + super.toString();
    }
}
