/*
 * Describes one dream pin for the map, filled from a server JSON object and kept as a Realm
 * object. The JSON constructor copies the id, names, status and image url. For each pin icon url
 * it calls downloadImage, which fetches the file into the cache folder and records an ImageByte
 * holding the url and the local path. getIconPath and getDigiIconPath later look that ImageByte up
 * by the same url to return the local file. setDream_status(Context, int) pushes a new status both
 * to the matching DreamEntity and to the stored copy of this object.
 */
package com.melrorel.entities.realm;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.melrorel.activity.MyApplication;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.IO;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RealmUpdateManager;
import com.melrorel.utils.RealmUpdateTransaction;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import org.json.JSONObject;

public class DreamForDrawMap extends RealmObject {

    private int dream_id;
    private String dream_name;
    private String dream_image;
    private String dream_short_name;
    private String dream_action_verb;
    protected int dream_status;
    private String pinIcon;
    private String digital_map_pin;
    private boolean ar_flag;
    @Ignore
    private BitmapDrawable bitmapDrawablePinDigital , bitmapDrawable;
    @Ignore
    private Context mContext;

    public int getDream_id() {
        return dream_id;
    }

    public void setDream_id(int dream_id) {
        this.dream_id = dream_id;
    }

    public String getDream_name() {
        return dream_name;
    }

    public void setDream_name(String dream_name) {
        this.dream_name = dream_name;
    }

    public String getDream_image() {
        return dream_image;
    }

    public void setDream_image(String dream_image) {
        this.dream_image = dream_image;
    }

    public String getDream_short_name() {
        return dream_short_name;
    }

    public void setDream_short_name(String dream_short_name) {
        this.dream_short_name = dream_short_name;
    }

    public String getDream_action_verb() {
        return dream_action_verb;
    }

    public void setDream_action_verb(String dream_action_verb) {
        this.dream_action_verb = dream_action_verb;
    }

    public int getDream_status() {
        return dream_status;
    }

    public void setDream_status(int dream_status) {
        this.dream_status = dream_status;
    }

    /**
     * No-argument constructor for Realm; it sets nothing, so mContext stays null.
     */
    public DreamForDrawMap() {
    }

    public String getPinIcon() {
        return pinIcon;
    }

    public void setPinIcon(String pinIcon) {
        this.pinIcon = pinIcon;
    }

    public String getDigital_map_pin() {
        return digital_map_pin;
    }

    public void setDigital_map_pin(String digital_map_pin) {
        this.digital_map_pin = digital_map_pin;
    }

    public boolean isAr_flag() {
        return ar_flag;
    }

    public void setAr_flag(boolean ar_flag) {
        this.ar_flag = ar_flag;
    }

    /**
     * Looks up the ImageByte recorded for the pinIcon url and returns its local path. It returns
     * null when no record exists or the record has no path.
     */
    public String getIconPath() {
        ImageByte img = RealmManager.getImageByteFromRealm(getPinIcon());
        if (img != null && img.getPath() != null) return img.getPath();
        return null;
    }

    /**
     * Same lookup, keyed by the digital map pin url.
     */
    public String getDigiIconPath() {
        ImageByte img = RealmManager.getImageByteFromRealm(getDigital_map_pin());
        if (img != null && img.getPath() != null) return img.getPath();
        return null;
    }

    public void setBitmapDrawable(BitmapDrawable bitmapDrawable) {
        this.bitmapDrawable = bitmapDrawable;
    }

    public DreamForDrawMap(JSONObject json, Context context) {

        mContext = context;

        // A missing id becomes -1.
        setDream_id(json.optInt("id" , -1));

        // Each icon is parsed in its own try block. getJSONObject throws when "icon" or
        // "digital_map_icon" is absent, so a missing one only skips that pin and the error is
        // logged.
        if (!json.isNull("icon")) {
            try {
                setPinIcon(json.getJSONObject("icon").getJSONObject("icon").optString("retinaUrl"));
                // downloadImage runs right here in the constructor. When the download reports
                // success, the ImageByte for this url is written before the constructor returns.
                downloadImage(getPinIcon());
            } catch (Exception ex) {
                Log.e("dreamForMapExc1" , ex.toString());
            }
            try {
                setDigital_map_pin(json.getJSONObject("icon").getJSONObject("digital_map_icon").optString("retinaUrl"));
                downloadImage(getDigital_map_pin());
            } catch (Exception ex) {
                Log.e("dreamForMapExc2" , ex.toString());
            }
        }


        // Without a partial_name object, both the action verb and the short name stay null rather
        // than empty.
        if (!json.isNull("partial_name")) {
            JSONObject partialName = json.optJSONObject("partial_name");
            setDream_action_verb(partialName.optString("action_verb" , ""));
            setDream_short_name(partialName.optString("short_name" , ""));
        }

        setAr_flag(json.optBoolean("ar_flag" , false));
        setDream_name(json.optString("name" , ""));
        // Only the retina url of the image is kept, and a missing one gives an empty string.
        if (!json.isNull("image")) {
            try {
                setDream_image(json.getJSONObject("image").optString("retinaUrl" , ""));
            } catch (Exception e) {
                Log.e("imageDra" , e.toString());
            }
        }

        // A missing status defaults to 0.
        setDream_status(json.optInt("status" , 0));

    }

    // downloads the file into the cache folder and records its local path in realm
    private void downloadImage(final String url) {
        final boolean success = IO.downloadFile(MyApplication.getAppContext(), url, "cache" , false);
        // A failed download writes nothing, so the path getters keep returning null for this url.
        if (!success) return;
        Realm realm = null;
        // Errors during the write are logged and swallowed, and the Realm instance is closed in
        // finally either way.
        try {
            final ImageByte image = new ImageByte();
            realm = Realm.getDefaultInstance();
            image.setUrl(url);
            // The stored path is the app path, then /cache/, then the file name taken from the
            // url. For example, a url ending in pin.png maps to that path plus /cache/pin.png.
            image.setPath(IO.getPath(mContext) + "/cache/" + IO.getFileName(url));
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(image);
                }
            });
        } catch (Exception e) {
            Log.e("downloadImageExc" , " " + e.toString());
        } finally {
            if (realm != null) realm.close();
        }
    }

    /**
     * dream_status is final so the anonymous transaction can capture it. The DreamEntity with the
     * same id is updated first, and that step is skipped if none exists. Then RealmUpdateManager
     * applies the same status to this object inside a Realm transaction.
     */
    public void setDream_status(Context context, final int dream_status) {
        DreamEntity dreamItem = RealmManager.getDreamItem(getDream_id());
        if (dreamItem != null) dreamItem.setStatus(context, dream_status);
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamForDrawMap>() {
            @Override
            public void execute(Realm realm, DreamForDrawMap entity) {
                entity.setDream_status(dream_status);
            }
            @Override
            public String toString() {
                // A fixed label describing this transaction.
                return "PinsForDrawMap - updating dream status";
            }
        });
    }

    @Override
    public String toString() {
        // Includes the @Ignore fields too, so the output shows in-memory state that Realm never
        // stores.
        return "DreamForDrawMap{" +
                "dream_id=" + dream_id +
                ", dream_name='" + dream_name + '\'' +
                ", dream_image='" + dream_image + '\'' +
                ", dream_short_name='" + dream_short_name + '\'' +
                ", dream_action_verb='" + dream_action_verb + '\'' +
                ", dream_status=" + dream_status +
                ", pinIcon='" + pinIcon + '\'' +
                ", digital_map_pin='" + digital_map_pin + '\'' +
                ", ar_flag=" + ar_flag +
                ", bitmapDrawablePinDigital=" + bitmapDrawablePinDigital +
                ", bitmapDrawable=" + bitmapDrawable +
                ", mContext=" + mContext +
                '}';
    }
}
