/*
 * Builds a map facility record from a JSON object and stores it through Realm, keeping its
 * facility attributes as a RealmList of FacilitityAttribute. While parsing, the constructor passes
 * each attribute's digital pin and pin icon URLs to downloadImage. That method fetches the file
 * into the app's cache folder and records the URL and local path as an ImageByte in Realm. The
 * path and drawable getters later look those records up by the same URLs through RealmManager, so
 * an icon is available only after its download has been recorded. Pin lookups read the first
 * attribute unless a facility id is given.
 */
package com.melrorel.entities;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.melrorel.activity.MyApplication;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.IO;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_melrorel_entities_LocationForDrawMapRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationForDrawMap extends RealmObject
        implements com_melrorel_entities_LocationForDrawMapRealmProxyInterface {
    private RealmList<FacilitityAttribute> facilitityAttributeRealmList;
    private int location_facility_id;
    private String location_facility_name;
    private String location_facility_image;
    private boolean facilitiy_show_icon_on_main_map;
    @Ignore
    private BitmapDrawable bitmapDrawableFacilitiest;
    @Ignore
    private BitmapDrawable bitmapDrawablePinDigitalFacilities;
    @Ignore
    private Context mContext;

    /**
     * Realm needs a public no-argument constructor; injectObjectContext runs only in Realm's proxy
     * subclasses.
     */
    public LocationForDrawMap() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public RealmList<FacilitityAttribute> getFacilitityAttributeRealmList() {
        return realmGet$facilitityAttributeRealmList();
    }

    public void setFacilitityAttributeRealmList(RealmList<FacilitityAttribute> facilitityAttributeRealmList) {
        realmSet$facilitityAttributeRealmList(facilitityAttributeRealmList);
    }

    public boolean isFacilitiy_show_icon_on_main_map() {
        return realmGet$facilitiy_show_icon_on_main_map();
    }

    public void setFacilitiy_show_icon_on_main_map(boolean facilitiy_show_icon_on_main_map) {
        realmSet$facilitiy_show_icon_on_main_map(facilitiy_show_icon_on_main_map);
    }

    public BitmapDrawable getBitmapDrawableFacilitiest() {
        return bitmapDrawableFacilitiest;
    }

    public void setBitmapDrawableFacilitiest(BitmapDrawable bitmapDrawableFacilitiest) {
        this.bitmapDrawableFacilitiest = bitmapDrawableFacilitiest;
    }

    public BitmapDrawable getBitmapDrawablePinDigitalFacilities() {
        return bitmapDrawablePinDigitalFacilities;
    }

    public void setBitmapDrawablePinDigitalFacilities(BitmapDrawable bitmapDrawablePinDigitalFacilities) {
        this.bitmapDrawablePinDigitalFacilities = bitmapDrawablePinDigitalFacilities;
    }

    /**
     * Keeps the context because downloadImage uses it to build the stored cache path.
     */
    public LocationForDrawMap(JSONObject jsonObject, Context mContext) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        this.mContext = mContext;
        try {
            new FacilityRealmModel(jsonObject);
        } catch (Exception e) {
        }
        // A missing or non-numeric id becomes -1, and optBoolean gives false when the flag is
        // absent.
        realmSet$location_facility_id(jsonObject.optInt("id", -1));
        realmSet$facilitiy_show_icon_on_main_map(jsonObject.optBoolean("facility_show_icon_on_main_map"));
        // A non-null icon means the JSON itself describes one attribute, so it is wrapped as a
        // single FacilitityAttribute; only otherwise is the facility_attributes array read. For
        // each attribute added, any non-null digital pin and pin icon URL is passed to
        // downloadImage during construction.
        if (!jsonObject.isNull("icon")) {
            if (realmGet$facilitityAttributeRealmList() == null)
                realmSet$facilitityAttributeRealmList(new RealmList<FacilitityAttribute>());
            realmGet$facilitityAttributeRealmList().add(new FacilitityAttribute(jsonObject,mContext));
            // get(0) is the attribute just added only as long as the list was empty beforehand,
            // which holds for a freshly built object.
            if (realmGet$facilitityAttributeRealmList().size() > 0 && ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(0)).getFacilities_digital_pin() != null)
                downloadImage(((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(0)).getFacilities_digital_pin(), mContext);
            if (realmGet$facilitityAttributeRealmList().size() > 0 && realmGet$facilitityAttributeRealmList().get(0) != null && ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(0)).getFacilities_pin_icon() != null)
                downloadImage(((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(0)).getFacilities_pin_icon(), mContext);
        } else if (!jsonObject.isNull("facility_attributes"))
            try {
                // Each array element becomes one attribute, and its pins are downloaded before the
                // next element is read. get(i) matches the element just added because the list
                // started empty. Any exception ends the loop silently and keeps the attributes
                // already added.
                JSONArray apps = jsonObject.getJSONArray("facility_attributes");
                if (apps != null) {
                    if (realmGet$facilitityAttributeRealmList() == null)
                        realmSet$facilitityAttributeRealmList(new RealmList<FacilitityAttribute>());
                    for (int i = 0; i < apps.length(); i++) {
                        realmGet$facilitityAttributeRealmList().add(new FacilitityAttribute(apps.getJSONObject(i),mContext));
                        if (realmGet$facilitityAttributeRealmList().size() > 0 && ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(i)).getFacilities_digital_pin() != null)
                            downloadImage(((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(i)).getFacilities_digital_pin(), mContext);
                        if (realmGet$facilitityAttributeRealmList().size() > 0 && realmGet$facilitityAttributeRealmList().get(i) != null && ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(i)).getFacilities_pin_icon() != null)
                            downloadImage(((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(i)).getFacilities_pin_icon(), mContext);
                    }
                }
            } catch (Exception e) {
            }
        // A missing or JSON-null name is stored as an empty string. A missing photo leaves the
        // image URL null, while a photo without retinaUrl stores an empty string.
        realmSet$location_facility_name(!jsonObject.isNull("name") ? jsonObject.optString("name") : "");
        if (!jsonObject.isNull("photo")) {
            try {
                JSONObject json = jsonObject.getJSONObject("photo");
                realmSet$location_facility_image(!json.isNull("retinaUrl") ? json.optString("retinaUrl") : "");
            } catch (Exception e) {
                // A photo value that is not a JSON object lands here; it is only logged, and the
                // image field stays unset.
                Log.e("imageDra", e.toString());
            }
        }
    }

    public String getLocation_facility_name() {
        return realmGet$location_facility_name();
    }

    public void setLocation_facility_name(String location_facility_name) {
        realmSet$location_facility_name(location_facility_name);
    }

    public String getLocation_facility_image() {
        return realmGet$location_facility_image();
    }

    public void setLocation_facility_image(String location_facility_image) {
        realmSet$location_facility_image(location_facility_image);
    }

    public int getLocation_facility_id() {
        return realmGet$location_facility_id();
    }

    public void setLocation_facility_id(int location_facility_id) {
        realmSet$location_facility_id(location_facility_id);
    }

    /**
     * Reads only the first attribute; an empty pin string is reported as null, and so is an absent
     * or empty list.
     */
    public String getFacilities_pin_icon() {
        if (realmGet$facilitityAttributeRealmList() != null && realmGet$facilitityAttributeRealmList().size() > 0 && ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(0)).getFacilities_pin_icon() != null && ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(0)).getFacilities_pin_icon().length() > 0)
            return ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(0)).getFacilities_pin_icon();
        return null;
    }

    public String getFacilities_digital_pin() {
        return getFacilities_digital_pin(-1);
    }

    /**
     * Example: with attributes of ids 3 and 7, passing 7 returns the second one's digital pin if
     * it is non-empty, and null if it is empty or no id matches. Passing -1 returns the first
     * attribute's pin whatever its id. Attributes with an empty pin are skipped even when their id
     * matches.
     */
    public String getFacilities_digital_pin(int facilities_id) {
        if (facilities_id == -1) {
            if (realmGet$facilitityAttributeRealmList() != null && realmGet$facilitityAttributeRealmList().size() > 0 && ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(0)).getFacilities_digital_pin() != null && ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(0)).getFacilities_digital_pin().length() > 0)
                return ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(0)).getFacilities_digital_pin();
            else
                return null;
        }

        if (realmGet$facilitityAttributeRealmList() != null && realmGet$facilitityAttributeRealmList().size() > 0) {
            for (int i = 0; i < realmGet$facilitityAttributeRealmList().size(); i++) {
                if (((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(i)).getFacilities_digital_pin() != null && ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(i)).getFacilities_digital_pin().length() > 0 && ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(i)).getId() == facilities_id)
                    return ((FacilitityAttribute) realmGet$facilitityAttributeRealmList().get(i)).getFacilities_digital_pin();
            }
        }

        return null;
    }

    /**
     * The first successful lookup builds a drawable from the cached file path and keeps it in the
     * in-memory field. Later calls return that drawable without reading Realm again, even if the
     * record changes. A missing record or path returns null and caches nothing, so a later call
     * tries again once the download is recorded.
     */
    public BitmapDrawable getBitmapDrawableDigitalFacilityMapPin(Context context) {

        if (bitmapDrawablePinDigitalFacilities == null) {
            ImageByte imageByte = RealmManager.getImageByteFromRealm(getFacilities_digital_pin());
            if (imageByte == null || imageByte.getPath() == null)
                return null;
            bitmapDrawablePinDigitalFacilities = new BitmapDrawable(context.getResources(), imageByte.getPath());
            return bitmapDrawablePinDigitalFacilities;
        } else return bitmapDrawablePinDigitalFacilities;

    }

    /**
     * Same caching as the digital pin drawable, keyed on the first attribute's pin icon URL.
     */
    public BitmapDrawable getBitmapFacilityDrawable(Context context) {

        if (bitmapDrawableFacilitiest == null) {
            ImageByte imageByte = RealmManager.getImageByteFromRealm(getFacilities_pin_icon());
            if (imageByte == null || imageByte.getPath() == null)
                return null;
            bitmapDrawableFacilitiest = new BitmapDrawable(context.getResources(), imageByte.getPath());
            return bitmapDrawableFacilitiest;
        } else return bitmapDrawableFacilitiest;

    }

    /**
     * Unlike the drawable getters, this reads Realm on every call and returns the stored file
     * path, or null when no download has been recorded.
     */
    public String getIconPath() {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(getFacilities_pin_icon());
        if (imageByte != null && imageByte.getPath() != null) {
            return imageByte.getPath();
        } else {
            return null;
        }
    }

    public String getDigiIconPath() {
        return getDigiIconPath(-1);
    }

    /**
     * Chooses the pin with the same id rules as getFacilities_digital_pin(int), then returns its
     * recorded local path or null.
     */
    public String getDigiIconPath(int facilities_id) {
        ImageByte imageByte = RealmManager.getImageByteFromRealm(getFacilities_digital_pin(facilities_id));
        if (imageByte != null && imageByte.getPath() != null) {
            return imageByte.getPath();
        } else {
            return null;
        }

    }

    // Downloads the image into the cache folder and stores its local path in Realm, unless already known.
    private void downloadImage(final String url, final Context context) {
        // Opened only when a record is written, and always closed in the finally block, including
        // after a failed transaction.
        Realm realm = null;
        RealmManager.getImageByteFromRealm(url);
        // A download is attempted when no ImageByte exists for the URL or the existing one lacks a
        // URL or a path; a complete record goes to the log branch below instead.
        if (RealmManager.getImageByteFromRealm(url) == null || (RealmManager.getImageByteFromRealm(url) != null && (RealmManager.getImageByteFromRealm(url).getUrl() == null || RealmManager.getImageByteFromRealm(url).getPath() == null))) {
            // An existing cache file skips the download; its record is still written.
                // The record is written only when the file is present, so a failed download
                // leaves no record and a later call tries again.
                if (IO.isFileExists(IO.getPath(context) + "/cache/" + IO.getFileName(url)) || IO.downloadFile(MyApplication.getAppContext(), url, "cache", false)) {
                    try {
                        final ImageByte imageByte = new ImageByte();
                        realm = Realm.getDefaultInstance();
                        imageByte.setUrl(url);
                        // The stored path is built from mContext, while the existence check above
                        // uses the context argument. The constructor passes the same context for
                        // both, so they name the same file.
                        imageByte.setPath(IO.getPath(mContext) + "/cache/" + IO.getFileName(url));
                        // insertOrUpdate writes the record and replaces an existing row with the
                        // same primary key if ImageByte defines one.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.insertOrUpdate(imageByte);
                            }
                        });
                    } catch (Exception exc) {
                        Log.e("downloadImageExc", " " + exc.toString());
                    } finally {
                        if (realm != null)
                            realm.close();
                    }

                }
        } else {
            Log.e("dinotnull", RealmManager.getImageByteFromRealm(url).getUrl() + RealmManager.getImageByteFromRealm(url).getPath());
        }
    }

    /**
     * The public methods delegate to these raw field accessors, and Realm's proxy subclasses
     * override them to reach the database. They must keep the names the implemented interface
     * declares.
     */
    @Override
    public RealmList realmGet$facilitityAttributeRealmList() {
        return facilitityAttributeRealmList;
    }

    @Override
    public boolean realmGet$facilitiy_show_icon_on_main_map() {
        return facilitiy_show_icon_on_main_map;
    }

    @Override
    public int realmGet$location_facility_id() {
        return location_facility_id;
    }

    @Override
    public String realmGet$location_facility_image() {
        return location_facility_image;
    }

    @Override
    public String realmGet$location_facility_name() {
        return location_facility_name;
    }

    @Override
    public void realmSet$facilitityAttributeRealmList(RealmList facilitityAttributeRealmList) {
        this.facilitityAttributeRealmList = facilitityAttributeRealmList;
    }

    @Override
    public void realmSet$facilitiy_show_icon_on_main_map(boolean facilitiy_show_icon_on_main_map) {
        this.facilitiy_show_icon_on_main_map = facilitiy_show_icon_on_main_map;
    }

    @Override
    public void realmSet$location_facility_id(int location_facility_id) {
        this.location_facility_id = location_facility_id;
    }

    @Override
    public void realmSet$location_facility_image(String location_facility_image) {
        this.location_facility_image = location_facility_image;
    }

    @Override
    public void realmSet$location_facility_name(String location_facility_name) {
        this.location_facility_name = location_facility_name;
    }
}
