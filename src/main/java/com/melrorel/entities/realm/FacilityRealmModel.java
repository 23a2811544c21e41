/*
 * Parses a facility from a JSON object, saves it with Realm, and exposes it as a filter option and
 * a Parcelable. Parsing fills the plain fields and downloads each map icon and overlay image into
 * a cache, recording where each one is stored. It turns the pins, maps and groups under map
 * drawings into lists of ids, then writes the facility and any parsed groups in one Realm
 * transaction. The map, pin and group getters later rebuild full objects from those ids through
 * RealmManager, so the related records must already be in Realm. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.melrorel.entities.realm;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melrorel.activity.MyApplication;
import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.entities.ImageEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.MapOverlayPoint;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.IO;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import lombok.SneakyThrows;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacilityRealmModel extends RealmObject implements FilterOption {

    /**
     * Primary key: copyToRealmOrUpdate replaces any stored facility with the same id. A JSON
     * object without "id" gets 0.
     */
    @Index
    @PrimaryKey
    private int id;
    private double distance;
    private String name;
    private String lat;
    private String lon;
    private String thumbUrl;
    private String featureUrl;
    /**
     * Realm does not persist this field, so a facility read back from Realm has no list icon. It
     * survives only on the parsed object or through a Parcel.
     */
    @Ignore
    private ImageEntity list_icon;
    private String map_icon;
    private String digital_map_icon;
    /**
     * Holds the "large" URL of each facility attribute's list_icon that has one.
     */
    private RealmList<RealmStrObject> iconsUrlList;
    private String description;
    /**
     * Only the ids of maps, pins and groups are stored. The getters below resolve maps, pins and
     * groups through RealmManager.
     */
    private RealmList<RealmIntObject> mMapsArrayIds;
    private RealmList<RealmIntObject> mPinsArrayIds;
    private RealmList<RealmIntObject> mGroupsArrayIds;
    /**
     * Raw arrays from map_drawings, used only while parsing. They are neither stored in Realm nor
     * written to a Parcel.
     */
    @Ignore
    private JSONArray mapsJsonArray;
    @Ignore
    private JSONArray pinsJsonArray;
    @Ignore
    private JSONArray groupsJsonArray;
    /**
     * Holds the flag_name of each facility attribute that has one. Entries without a name are
     * skipped.
     */
    private RealmList<RealmStrObject> mFlagNameArray;
    @Ignore
    private ArrayList<MapDrawingsEntity> mapsArray;
    @Ignore
    private ArrayList<PinsForDrawMap> pinsArray;
    @Ignore
    private ArrayList<MapGroup> groupsArray;
    private MapOverlayPoint mapOverlayPoint;
    private boolean facility_show_overlay_on_main_map;
    private boolean facility_show_icon_on_main_map;
    private double facility_zoom_distance;
    private String facility_map_overlay;
    private boolean checked;

    public FacilityRealmModel() {
    }

    public FacilityRealmModel(JSONObject object) {
        // Passes -1, so icons come from the first facility attribute rather than a matching one.
        // It also passes a null context on to downloadImage.
        parseFacilityRealmModel(object, -1, null);
    }

    public FacilityRealmModel(JSONObject object, int facilityid, Context context) {
        parseFacilityRealmModel(object, facilityid, context);
    }

    @SneakyThrows
    public void parseFacilityRealmModel(JSONObject object, int facilityid, Context context){
        if(object==null){
            return;
        }
        id = object.optInt("id");
        // With no default, optDouble gives NaN when "distance" is missing or not numeric.
        distance = object.optDouble("distance");
        name = object.isNull("name") ? "" : object.optString("name");
        // -1 when the key is missing, so callers can tell that no zoom distance was sent.
        facility_zoom_distance = object.optDouble("facility_zoom_distance", -1);
        facility_show_icon_on_main_map = object.optBoolean("facility_show_icon_on_main_map", false);
        description = object.isNull("description") ? "" : object.optString("description");
        // If "point" is not an object, optJSONObject gives null and the exception is swallowed, so
        // lat and lon keep their earlier values.
        if (!object.isNull("point")) {
            try {
                JSONObject pointObject = object.optJSONObject("point");
                lat = pointObject.isNull("lat") ? "" : pointObject.optString("lat");
                lon = pointObject.isNull("lon") ? "" : pointObject.optString("lon");
            } catch (Exception e) {
            }
        }
        if (!object.isNull("photo")) {
            try {
                ImageEntity imageEntity;
                imageEntity = new ImageEntity(object.getJSONObject("photo"));
                // A photo without thumbs or feature leaves the matching URL null, not empty.
                thumbUrl = (imageEntity.getThumbs() != null) ? imageEntity.getThumbs().getUrl() : null;
                featureUrl = imageEntity.getFeature() != null ? imageEntity.getFeature().getUrl() : null;
            } catch (JSONException e) {
            }
        }
        if (!object.isNull("list_icon")) {
            list_icon = new ImageEntity(object.optJSONObject("list_icon"));
        }
        // The normal icon and the digital icon each sit in their own try. If one fails, its error
        // is logged and the other is still parsed and downloaded.
        if (!object.isNull("map_icon")) {
            try {
                if (!object.getJSONObject("map_icon").isNull("icon")) {
                    map_icon = new ImageEntity(object.optJSONObject("map_icon").optJSONObject("icon")).getFeature().getUrl();
                    downloadImage(map_icon, context);
                }
            } catch (Exception e) {
                Log.e("mapiconcr", e.toString());
            }
            try {
                if (!object.getJSONObject("map_icon").isNull("digital_map_icon")) {
                    digital_map_icon = new ImageEntity(object.optJSONObject("map_icon").optJSONObject("digital_map_icon")).getFeature().getUrl();
                    downloadImage(digital_map_icon, context);
                }
            } catch (Exception e) {
                Log.e("mapiconcr", e.toString());
            }
        }

        // The id lists are replaced only when map_drawings is an object. The pins and maps lists
        // created here stay empty in this method; groupsArray keeps the parsed groups for the save
        // below.
        if (!object.isNull("map_drawings")) {
            JSONObject jsonObject = object.optJSONObject("map_drawings");
            if (jsonObject != null) {
                pinsArray = new ArrayList<>();
                mapsArray = new ArrayList<>();
                groupsArray = new ArrayList<>();

                // Fresh lists replace any earlier id lists, so re-parsing drops ids from a
                // previous call rather than merging them.
                mPinsArrayIds = new RealmList();
                mMapsArrayIds = new RealmList();
                mGroupsArrayIds = new RealmList();

                if (!jsonObject.isNull("pins")) {
                    try {
                        pinsJsonArray = jsonObject.getJSONArray("pins");
                    } catch (Exception e) {
                    }
                    if (pinsJsonArray != null) {
                        if (pinsJsonArray.length() > 0) {

                            // A pin that fails to parse is logged and skipped. The remaining ids
                            // keep the order of the JSON array.
                            for (int i = 0; i < pinsJsonArray.length(); i++) {
                                try {
                                    mPinsArrayIds.add(
                                            new RealmIntObject(
                                                    new PinsForDrawMap(pinsJsonArray.getJSONObject(i), false, context).getId()));
                                } catch (Exception e) {
                                    Log.e("excParsePins", e.toString());
                                }
                            }
                        }
                    }
                }

                if (!jsonObject.isNull("maps")) {
                    try {
                        mapsJsonArray = jsonObject.getJSONArray("maps");
                    } catch (Exception e) {
                    }
                    if (mapsJsonArray != null) {
                        if (mapsJsonArray.length() > 0) {
                            for (int i = 0; i < mapsJsonArray.length(); i++) {
                                try {
                                    mMapsArrayIds.add(
                                            new RealmIntObject(
                                                    new MapDrawingsEntity(mapsJsonArray.getJSONObject(i), false).getId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("mapsParscr", e.toString());
                                }
                            }
                        }
                    }
                }

                if (!jsonObject.isNull("groups")) {
                    try {
                        groupsJsonArray = jsonObject.getJSONArray("groups");
                    } catch (Exception e) {
                    }
                    if (groupsJsonArray != null) {
                        if (groupsJsonArray.length() > 0) {
                            for (int i = 0; i < groupsJsonArray.length(); i++) {
                                try {
                                    // Each group is added before its id, and the id is read from
                                    // that last element. If the MapGroup constructor throws,
                                    // neither list gets an entry, so the two lists stay aligned.
                                    groupsArray.add(new MapGroup(groupsJsonArray.optJSONObject(i)));
                                    mGroupsArrayIds.add(new RealmIntObject(groupsArray.get(groupsArray.size() - 1).getId()));
                                } catch (Exception e) {
                                    Log.e("groupscrash", e.toString());
                                }
                            }
                        }
                    }
                }

            }
        }

        // The whole attribute block shares one try. If any step throws, the rest of the block is
        // skipped, for example when facilityid > -1 and an attribute has no "id", because getInt
        // then throws. Lists filled before that point keep their entries.
        if (!object.isNull("facility_attributes")) {
            try {
                iconsUrlList = new RealmList();
                mFlagNameArray = new RealmList();

                JSONArray attrArray = object.getJSONArray("facility_attributes");

                for (int i = 0; i < attrArray.length(); i++) {
                    if (!attrArray.getJSONObject(i).isNull("flag_name")) {
                        mFlagNameArray.add(new RealmStrObject(attrArray.getJSONObject(i).optString("flag_name")));
                    }
                }
                // Attributes without list_icon, or without "large" inside it, are skipped. The
                // index of an entry in iconsUrlList therefore need not match its index in
                // mFlagNameArray.
                for (int i = 0; i < attrArray.length(); i++) {
                    if (!attrArray.getJSONObject(i).isNull("list_icon")) {
                        try {
                            iconsUrlList.add(new RealmStrObject(attrArray.getJSONObject(i).getJSONObject("list_icon").getString("large")));
                        } catch (JSONException e) {
                        }

                    }
                }
                // These icons are set after the top-level map_icon, so they overwrite it. Example:
                // with facilityid 7 and attributes with ids 3 and 7, the icons come from the id-7
                // entry. With -1, they come from the first entry.
                if (facilityid > -1) {
                    for (int i = 0; i < attrArray.length(); i++) {
                        if (attrArray.getJSONObject(i).getInt("id") == facilityid) {
                            if (!attrArray.getJSONObject(i).isNull("list_icon")) {
                                list_icon = new ImageEntity(attrArray.optJSONObject(i).optJSONObject("list_icon"));
                            }
                        }
                    }
                    for (int i = 0; i < attrArray.length(); i++) {
                        if (attrArray.getJSONObject(i).getInt("id") == (facilityid)) {
                            if (!attrArray.getJSONObject(i).isNull("map_icon")) {
                                // The map_icon object must hold both "icon" and
                                // "digital_map_icon", each with a feature image. If either is
                                // missing, the exception ends the attribute block.
                                map_icon = new ImageEntity(attrArray.optJSONObject(i).optJSONObject("map_icon").optJSONObject("icon")).getFeature().getUrl();
                                downloadImage(map_icon, context);
                                Log.e("mapicon2", map_icon);
                                digital_map_icon = new ImageEntity(attrArray.optJSONObject(i).optJSONObject("map_icon").optJSONObject("digital_map_icon")).getFeature().getUrl();
                                downloadImage(digital_map_icon, context);
                            }
                        }
                    }
                } else {
                    if (attrArray.length() > 0) {
                        if (!attrArray.getJSONObject(0).isNull("list_icon")) {
                            list_icon = new ImageEntity(attrArray.optJSONObject(0).optJSONObject("list_icon"));
                        }
                        if (!attrArray.getJSONObject(0).isNull("map_icon")) {
                            map_icon = new ImageEntity(attrArray.optJSONObject(0).optJSONObject("map_icon").optJSONObject("icon")).getFeature().getUrl();
                            downloadImage(map_icon, context);
                            digital_map_icon = new ImageEntity(attrArray.optJSONObject(0).optJSONObject("map_icon").optJSONObject("digital_map_icon")).getFeature().getUrl();
                            downloadImage(digital_map_icon, context);
                        }
                    }
                }
            } catch (Exception e) {

            }
        }
        if (!object.isNull("facility_map_overlay_point")) {
            mapOverlayPoint = new MapOverlayPoint(object.optJSONObject("facility_map_overlay_point"));
        }
        // optBoolean gives false when the key is missing. optString gives an empty string, so the
        // length check below skips the download.
        facility_show_overlay_on_main_map = object.optBoolean("facility_show_overlay_on_main_map");
        facility_map_overlay = object.optString("facility_map_overlay");

        if(facility_map_overlay!=null){
            if(facility_map_overlay.length()>0){
                downloadImage(facility_map_overlay, context);
            }
        }

        // Persist the parsed facility
        Realm realm = null;
        // The facility and its groups are saved in one transaction. groupsArray is non-null only
        // when map_drawings was an object, so otherwise only the facility is written. Pins and
        // maps are not saved here; only their ids are kept. A failure is logged, and the instance
        // is closed in finally on both paths.
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The managed copy returned here is not used afterwards. This object stays
                    // unmanaged, so later setter calls on it do not change the stored row.
                    FacilityRealmModel alarm = realm.copyToRealmOrUpdate(FacilityRealmModel.this);
                    if (groupsArray != null) {
                        realm.insertOrUpdate(groupsArray);
                    }
                }
            });
        } catch (Exception e) {
            Log.e("facilityrlm", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public RealmList<RealmStrObject> getmFlagNameArray() {
        return mFlagNameArray;
    }

    public void setmFlagNameArray(RealmList<RealmStrObject> mFlagNameArray) {
        this.mFlagNameArray = mFlagNameArray;
    }

    /**
     * Builds the list from Realm on every call using mMapsArrayIds. It never reads the ignored
     * mapsArray field.
     */
    public ArrayList<MapDrawingsEntity> getMapsArray() {
        return RealmManager.getMapDrawing(mMapsArrayIds);
    }

    /**
     * Writes only the ignored mapsArray field. getMapsArray does not read this field, and Realm
     * does not save it.
     */
    public void setMapsArray(ArrayList<MapDrawingsEntity> mapsArray) {
        this.mapsArray = mapsArray;
    }

    public ArrayList<PinsForDrawMap> getPinsArray() {
        return RealmManager.getPinsForDrawMap(mPinsArrayIds);
    }

    /**
     * As with setMapsArray, this writes only the ignored pinsArray field, which getPinsArray does
     * not read.
     */
    public void setPinsArray(ArrayList<PinsForDrawMap> pinsArray) {
        this.pinsArray = pinsArray;
    }

    /**
     * Reads each group from Realm by mGroupsArrayIds, in their order, not from the groupsArray field.
     */
    public ArrayList<MapGroup> getGroupsArray() {
        ArrayList<MapGroup> groups = new ArrayList<>();
        if (mGroupsArrayIds != null)
            for (RealmIntObject groupId : mGroupsArrayIds) {
                MapGroup group = RealmManager.getDrawingMapGroup(groupId.getObInt());
                // An id with no stored group is skipped, so the result can be shorter than
                // mGroupsArrayIds. The method returns an empty list, never null, when there are no
                // ids.
                if (group != null) groups.add(group);
            }
        return groups;
    }

    public void setGroupsArray(ArrayList<MapGroup> groupsArray) {
        this.groupsArray = groupsArray;
    }

    public String getDigital_map_icon() {
        return digital_map_icon;
    }

    public void setDigital_map_icon(String digital_map_icon) {
        this.digital_map_icon = digital_map_icon;
    }

    public boolean isFacility_show_icon_on_main_map() {
        return facility_show_icon_on_main_map;
    }

    public void setFacility_show_icon_on_main_map(boolean facility_show_icon_on_main_map) {
        this.facility_show_icon_on_main_map = facility_show_icon_on_main_map;
    }

    public double getFacility_zoom_distance() {
        return facility_zoom_distance;
    }

    public void setFacility_zoom_distance(double facility_zoom_distance) {
        this.facility_zoom_distance = facility_zoom_distance;
    }

    public RealmList<RealmStrObject> getIconsUrlList() {
        return iconsUrlList;
    }

    public void setIconsUrlList(RealmList<RealmStrObject> iconsUrlList) {
        this.iconsUrlList = iconsUrlList;
    }

    public MapOverlayPoint getMapOverlayPoint() {
        return mapOverlayPoint;
    }

    public void setMapOverlayPoint(MapOverlayPoint mapOverlayPoint) {
        this.mapOverlayPoint = mapOverlayPoint;
    }

    public boolean isFacility_show_overlay_on_main_map() {
        return facility_show_overlay_on_main_map;
    }

    public void setFacility_show_overlay_on_main_map(boolean facility_show_overlay_on_main_map) {
        this.facility_show_overlay_on_main_map = facility_show_overlay_on_main_map;
    }

    public String getFacility_map_overlay() {
        return facility_map_overlay;
    }

    public void setFacility_map_overlay(String facility_map_overlay) {
        this.facility_map_overlay = facility_map_overlay;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public int getId() {
        return id;
    }

    public double getDistance() {
        return distance;
    }

    public String getName() {
        return name;
    }

    public String getFeatureUrl() {
        return featureUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public ImageEntity getList_icon() {
        return list_icon;
    }

    public void setList_icon(ImageEntity list_icon) {
        this.list_icon = list_icon;
    }

    public String getMap_icon() {
        return map_icon;
    }

    public void setMap_icon(String map_icon) {
        this.map_icon = map_icon;
    }

    @Override
    public String toString() {
        // Prints only the identity, location, image and icon fields. Descriptions, drawings,
        // attributes and flags are left out.
        return "FacilityRealmModel{" +
                "id=" + id +
                ", distance=" + distance +
                ", name='" + name + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", thumbUrl='" + thumbUrl + '\'' +
                ", featureUrl='" + featureUrl + '\'' +
                ", list_icon=" + list_icon +
                ", map_icon=" + map_icon +
                '}';
    }

    /**
     * Saves a url-to-local-path record only when IO.downloadFile reports success. This runs in its
     * own transaction, apart from the facility save, so an image record stays even if the later
     * facility save fails. The download uses the application context, while the stored path is
     * built from the context passed in.
     */
    private void downloadImage(String url, Context context) {
        if (IO.downloadFile(MyApplication.getAppContext(), url, "cache", false)) {
            Realm realm = null;
            try {
                final ImageByte ib = new ImageByte();
                realm = Realm.getDefaultInstance();
                ib.setUrl(url);
                // The path joins IO.getPath(context), a "/cache/" folder matching the "cache"
                // folder given to downloadFile, and the name IO.getFileName gives for the URL.
                ib.setPath(IO.getPath(context) + "/cache/" + IO.getFileName(url));
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // insertOrUpdate replaces an existing record for the same key. A URL
                        // downloaded again therefore updates its record rather than adding a
                        // second one.
                        realm.insertOrUpdate(ib);
                    }
                });
            } catch (Exception e) {
                Log.e("downloadImageExc", " " + e.toString());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        }
    }

    @Override
    public int describeContents() {
        // Reports no file descriptors among the written contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor must match this write order exactly. Adding,
        // removing or reordering a field on one side only misreads every field after it. checked
        // and the three JSON arrays are not written.
        dest.writeInt(this.id);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.facility_zoom_distance);
        dest.writeString(this.name);
        dest.writeString(this.lat);
        dest.writeString(this.lon);
        dest.writeString(this.thumbUrl);
        dest.writeString(this.featureUrl);
        dest.writeParcelable(this.mapOverlayPoint, flags);
        dest.writeByte(this.facility_show_overlay_on_main_map ? (byte) 1 : (byte) 0);
        dest.writeByte(this.facility_show_icon_on_main_map ? (byte) 1 : (byte) 0);
        dest.writeString(this.facility_map_overlay);
        dest.writeSerializable(this.list_icon);
        dest.writeString(this.map_icon);
        dest.writeString(this.digital_map_icon);
        dest.writeList(this.iconsUrlList);
        dest.writeString(this.description);
        // The id lists use writeTypedList and are read back with RealmIntObject.CREATOR. The
        // string lists and object lists use writeList with class loaders.
        dest.writeTypedList(this.mMapsArrayIds);
        dest.writeTypedList(this.mPinsArrayIds);
        dest.writeTypedList(this.mGroupsArrayIds);
        dest.writeList(this.mFlagNameArray);
        dest.writeList(this.mapsArray);
        dest.writeList(this.pinsArray);
        dest.writeList(this.groupsArray);
    }

    protected FacilityRealmModel(Parcel in) {
        // Unlike the JSON constructors, this one parses nothing, downloads nothing and saves
        // nothing to Realm. It only restores the fields in writeToParcel's order into fresh lists.
        this.id = in.readInt();
        this.distance = in.readDouble();
        this.facility_zoom_distance = in.readDouble();
        this.name = in.readString();
        this.lat = in.readString();
        this.lon = in.readString();
        this.thumbUrl = in.readString();
        this.featureUrl = in.readString();
        this.mapOverlayPoint = in.readParcelable(MapOverlayPoint.class.getClassLoader());
        this.facility_show_overlay_on_main_map = in.readByte() != 0;
        this.facility_show_icon_on_main_map = in.readByte() != 0;
        this.facility_map_overlay = in.readString();
        this.list_icon = (ImageEntity) in.readSerializable();
        this.map_icon = in.readString();
        this.digital_map_icon = in.readString();
        this.iconsUrlList = new RealmList<RealmStrObject>();
        in.readList(this.iconsUrlList, RealmStrObject.class.getClassLoader());
        this.description = in.readString();
        this.mMapsArrayIds = new RealmList();
        in.readTypedList(this.mMapsArrayIds, RealmIntObject.CREATOR);
        this.mPinsArrayIds = new RealmList();
        in.readTypedList(this.mPinsArrayIds, RealmIntObject.CREATOR);
        this.mGroupsArrayIds = new RealmList();
        in.readTypedList(this.mGroupsArrayIds, RealmIntObject.CREATOR);
        this.mFlagNameArray = new RealmList<RealmStrObject>();
        in.readList(this.mFlagNameArray, RealmStrObject.class.getClassLoader());
        this.mapsArray = new ArrayList<MapDrawingsEntity>();
        in.readList(this.mapsArray, MapDrawingsEntity.class.getClassLoader());
        this.pinsArray = new ArrayList<PinsForDrawMap>();
        in.readList(this.pinsArray, PinsForDrawMap.class.getClassLoader());
        this.groupsArray = new ArrayList<MapGroup>();
        in.readList(this.groupsArray, MapGroup.class.getClassLoader());
        // The JSON arrays are not in the Parcel, so they are cleared explicitly.
        this.mapsJsonArray = null;
        this.pinsJsonArray = null;
        this.groupsJsonArray = null;
    }

    public static final Parcelable.Creator<FacilityRealmModel> CREATOR = new Parcelable.Creator<FacilityRealmModel>() {
        @Override
        public FacilityRealmModel createFromParcel(Parcel source) {
            return new FacilityRealmModel(source);
        }

        @Override
        public FacilityRealmModel[] newArray(int size) {
            return new FacilityRealmModel[size];
        }
    };

    @Override
    public String displayName() {
        // Shows the facility name, which is an empty string when the JSON "name" was null.
        return getName();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public int itemType() {
        // Returns the constant 2 for every facility.
        return 2;
    }

    @Override
    public String itemId() {
        // Turns the numeric id into its decimal string, for example 42 becomes "42".
        return id + "";
    }
}
