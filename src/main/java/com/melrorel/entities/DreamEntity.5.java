package com.melrorel.entities;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import com.syrato.kotlin.extensions.json.JSONParsable;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.config.Config;
import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RealmUpdateManager;
import com.melrorel.utils.RealmUpdateTransaction;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable,
        Parcelable, com_melrorel_entities_DreamEntityRealmProxyInterface {

    private int icon;
    @Index
    @PrimaryKey
    private int id;
    private boolean isT2D;

    @Ignore
    PinRealmModel tempin;
    @Ignore
    private ArrayList<VuforiaTargetsRealmModel> vuforiaTargetsRealmModels;

    @Ignore
    private ArrayList<LocationRealmModel> locationObjects;

    @Ignore
    private ArrayList<PinRealmModel> pinListReadyForMap;

    @Ignore
    private ArrayList<MapDrawingsEntity> mapsArray;
    @Ignore
    private ArrayList<PinsForDrawMap> pinsArray;
    @Ignore
    private ArrayList<MapGroup> groupsArray;


    @Ignore
    private JSONArray mapsJsonArray;
    @Ignore
    private JSONArray pinsJsonArray;
    @Ignore
    private JSONArray groupsJsonArray;

    /**
     * Fills this dream from a details JSON object. It also appends the location models, extra
     * coordinates and map pins it builds to the caller's lists when those lists are not null. A
     * null detailsInfo leaves the entity untouched.
     */
    private void parseMapListObject(JSONObject detailsInfo, Context context,ArrayList<CoordinateExtraRealmModel> tmpcoordinates,ArrayList<LocationRealmModel> tmpLocations,ArrayList<PinRealmModel> tmpPins ) {

        if (detailsInfo == null) {
            return;
        }

        // One timestamp is taken for the whole parse. Every pin key is then lat + lon + this
        // value, for example "48.8" + "2.3" + time. The same point parsed twice in one call gives
        // the same key.
        String time = Long.toString(System.currentTimeMillis());
        setCompanion(Config.wsCompanion);

        if (!detailsInfo.isNull("map_drawings")) {
            JSONObject mapdrawings=detailsInfo.optJSONObject("map_drawings");

            // Only the id lists are filled from map_drawings. The transient pins, maps and groups
            // lists are reset to empty here, and the getters read from the ids instead.
            pinsArray = new ArrayList<>();
            mapsArray = new ArrayList<>();
            groupsArray = new ArrayList<>();
            setmPinsArrayIds(new RealmList<RealmIntObject>());
            setmMapsArrayIds(new RealmList<RealmIntObject>());
            setmGroupsArrayIds(new RealmList<RealmIntObject>());

            if (mapdrawings != null) {
                if (!mapdrawings.isNull("pins")) {
                    try {
                        pinsJsonArray = mapdrawings.getJSONArray("pins");
                    }catch (Exception e){

                    }
                    if (pinsJsonArray != null) {
                        if (pinsJsonArray.length() > 0) {
                            for (int i = 0; i < pinsJsonArray.length(); i++) {
                                try {
                                    // A pin entry that fails to parse is logged and skipped, so
                                    // the id list can be shorter than the JSON array.
                                    getmPinsArrayIds().add(new RealmIntObject(new PinsForDrawMap(pinsJsonArray.getJSONObject(i),false,context).getId()));


                                } catch (Exception e) {
                                    Log.e("excParsePins",e.toString());

                                }
                            }
                        }
                    }
                }
                if (!mapdrawings.isNull("maps")) {
                    try {
                        mapsJsonArray = mapdrawings.getJSONArray("maps");
                    }catch (Exception e){

                    }
                    if (mapsJsonArray != null) {
                        if (mapsJsonArray.length() > 0) {
                            for (int i = 0; i < mapsJsonArray.length(); i++) {
                                try {
                                    getmMapsArrayIds().add(new RealmIntObject(new MapDrawingsEntity(mapsJsonArray.optJSONObject(i),false).getId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("mapsParscr",e.toString());
                                }
                            }
                        }
                    }
                }
                if (!mapdrawings.isNull("groups")) {
                    try {
                        groupsJsonArray = mapdrawings.getJSONArray("groups");
                    }catch (Exception e){

                    }
                    if (groupsJsonArray != null) {
                        if (groupsJsonArray.length() > 0) {
                            for (int i = 0; i < groupsJsonArray.length(); i++) {
                                try {
                                    getmGroupsArrayIds().add(new RealmIntObject(new MapGroup(groupsJsonArray.optJSONObject(i)).getId()));

                                } catch (Exception e) {
                                    Log.e("groupscrash", e.toString());

                                }
                            }
                        }
                    }
                }
            }
        }

        // optDouble returns NaN for a missing key, so rating and distance become NaN rather than 0
        // when absent.
        realmSet$rating((float) detailsInfo.optDouble("rating"));
        realmSet$freeAppPurchase(detailsInfo.optBoolean("free_app_purchase"));
        realmSet$limitedFeatures(detailsInfo.optBoolean("limited_features"));
        // The id must be set before the locations and coordinates loops, because pin ids are
        // computed from it.
        realmSet$id(detailsInfo.optInt("id"));
        realmSet$enable_uber(detailsInfo.optBoolean("enable_uber"));
        setThings_to_do_count(detailsInfo.optInt("things_to_do_count"));
        realmSet$dream_type(detailsInfo.optInt("dream_type"));
        // The server sends seconds and this stores milliseconds. For example, 1500 s becomes
        // 1500000 ms. When the key is absent the value is 0.
        realmSet$checked_off_at(detailsInfo.optLong("checked_off_at") * 1000);
        int status = detailsInfo.optInt("status");

        // The pending and server status start out equal after a parse.
        realmSet$pendingStatus(status);
        realmSet$serverStatus(status);

        // isNull is checked first because optString on a JSON null returns the text "null". A null
        // here is stored as "".
        realmSet$festival_url(detailsInfo.isNull("festival_url") ? "" : detailsInfo.optString("festival_url"));

        realmSet$distance(detailsInfo.optDouble("distance"));

        realmSet$is_main_dream_for_map(detailsInfo.optBoolean("is_main_dream_for_map"));

        // The name must be set before the loops, because every pin copies it.
        realmSet$name(detailsInfo.optString("name"));

        JSONObject photo = detailsInfo.optJSONObject("image");
        ImageEntity image = new ImageEntity(photo);

        realmSet$imageUrl(image.getFeature() != null ? image.getFeature().getUrl() : null);
        realmSet$thumbUrl(image.getThumbs() != null ? image.getThumbs().getUrl() : null);


        if (!detailsInfo.isNull("detailed_fields")) {
            JSONObject jsonFields = detailsInfo.optJSONObject("detailed_fields");
            realmSet$permanently_closed(jsonFields.optBoolean("permanently_closed"));
            realmSet$temporarily_closed(jsonFields.optBoolean("temporarily_closed"));
        }
        realmSet$open_status(detailsInfo.optBoolean("open_status"));

        // tempin must be parsed before the loops, because both pin loops fall back to its icon. If
        // parsing throws, the stored icon is left unchanged.
        if (!detailsInfo.isNull("icon")) {
            try {
                JSONObject jsonObject1 = detailsInfo.optJSONObject("icon");
                tempin = new PinRealmModel(jsonObject1, context);
                realmSet$icon(tempin.getId());
            } catch (Exception e) {

            }
        }


        if (!detailsInfo.isNull("locations")) {
            JSONArray locations = detailsInfo.optJSONArray("locations");
            // The locations id list is replaced on every parse. The pin key list is created only
            // when missing, so new keys are appended to any that are already stored.
            realmSet$locations(new RealmList<RealmIntObject>());
            locationObjects = new ArrayList<>();
            if (pinListReadyForMap == null) pinListReadyForMap = new ArrayList<>();
            if (getPinListReadyForMapID() == null){
                realmSet$pinListReadyForMapID(new RealmList<RealmStrObject>());
            }
            ArrayList<LocationRealmModel> locationEntities = new ArrayList<>();
            for (int i = 0; i < locations.length(); i++) {
                try {
                    // The last flag is true exactly when the caller passed a list to collect the
                    // location models.
                    LocationRealmModel locationEntity = new LocationRealmModel(i, locations.optJSONObject(i), 0, context, false,tmpLocations!=null);
                    locationEntities.add(locationEntity);
                    PinRealmModel add = new PinRealmModel();
                    add.setDreamEntity(this);

                    add.setName(realmGet$name());
                    // Icon precedence for a location pin is the location's own icon, then the
                    // dream-level icon in tempin, then the icon already stored on this entity.
                    // When none match, the pin has no icon.
                    if(locations.optJSONObject(i).isNull("icon")==false&&locationEntity.getIcon()!=null&&locationEntity.getIcon().getIconUrl()!=null&&locationEntity.getIcon().getIconUrl().length()>0) {

                        Log.e("loc","existImg");
                        add.setIcon(locationEntity.getIcon().getIcon(), false);
                        add.setIconUrl(locationEntity.getIcon().getIconUrl(), false);
                    }else if(tempin!=null&&tempin.getIconUrl()!=null&&tempin.getIconUrl()!=null){
                        add.setIcon(tempin.getIcon(), false);
                        add.setIconUrl(tempin.getIconUrl(), false);
                    }   else if(getIcon()!=null&&getIcon().getIcon()!=null&&getIcon().getIcon().length()>0&&getIcon().getIconUrl()!=null&&getIcon().getIconUrl().length()>0)
                    {
                        add.setIcon(getIcon().getIcon(), false);
                        add.setIconUrl(getIcon().getIconUrl(), false);
                    }



                    // The pin id mixes the dream id, the index and the clock. For example, id 7
                    // and index 3 give 7 + 21 + (int) millis. The cast keeps only the low 32 bits,
                    // so the sum can be negative and wraps on overflow.
                    add.setId(realmGet$id() + realmGet$id() * i + (int) System.currentTimeMillis());
                    add.setLat(locationEntity.getLat());
                    add.setLon(locationEntity.getLon());
                    add.setSearchableItem(Double.toString(add.getLat()) + Double.toString(add.getLon()) + time);
                    // This records the id of the model added just above, the last element of
                    // locationEntities.
                    realmGet$locations().add(new RealmIntObject(locationEntities.get(locationEntities.size() - 1).getId()));
                    getPinListReadyForMapID().add(new RealmStrObject(add.getSearchableItem()));
                    pinListReadyForMap.add(add);
                } catch (Exception e1) {
                    Log.e("addLoc",e1.toString());
                }
            }
            // The caller's lists are appended to, never cleared, so the caller must empty them
            // between calls to avoid duplicates.
            if (tmpLocations != null){
                Log.e("locarr",tmpLocations.size() + " "+ locationEntities.size() + " "  +realmGet$locations().size()+" a");
                tmpLocations.addAll(locationEntities);
            }

        }

        if (!detailsInfo.isNull("main_dream_for_companions")) {
            realmSet$main_dream_for_companions(new RealmList<RealmStrObject>());
            JSONArray main_dream_for_companions = detailsInfo.optJSONArray("main_dream_for_companions");
            for (int i = 0; i < main_dream_for_companions.length(); i++) {
                realmGet$main_dream_for_companions().add(new RealmStrObject(main_dream_for_companions.optString(i)));
            }
        }

        if (!detailsInfo.isNull("dream_categories")) {
            JSONArray categories = detailsInfo.optJSONArray("dream_categories");
            realmSet$dream_categories(new RealmList<RealmStrObject>());
            for (int i = 0; i < categories.length(); i++) {
                try {
                    // A category that is not a string is skipped silently.
                    realmGet$dream_categories().add(new RealmStrObject(categories.getString(i)));

                } catch (Exception e) {

                }
            }
        }

        if (!detailsInfo.isNull("coordinates_extra")) {
            // Extra coordinates become pins only when the locations step produced no pin keys. A
            // dream with usable locations never gets pins from coordinates_extra, and
            // coordinates_extra keeps its earlier value.
            if (getPinListReadyForMapID() == null || getPinListReadyForMapID().size() == 0) {
                JSONArray coordinates_extra = detailsInfo.optJSONArray("coordinates_extra");
                realmSet$coordinates_extra(new RealmList<RealmIntObject>());
                if (pinListReadyForMap == null) pinListReadyForMap = new ArrayList<>();
                if (getPinListReadyForMapID() == null){
                    realmSet$pinListReadyForMapID(new RealmList<RealmStrObject>());
                }

                ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModels = new ArrayList<>();
                for (int i = 0; i < coordinates_extra.length(); i++) {
                    try {
                        // Both flags come from the dream itself, so if either is true every entry
                        // is skipped. coordinates_extra then stays an empty list and no extra pins
                        // are built.
                        if (detailsInfo.optBoolean("only_t2d_parent_flag", false) || detailsInfo.optBoolean("hide_on_main_maps", false))
                            continue;
                        CoordinateExtraRealmModel coordinateExtraEntity = new CoordinateExtraRealmModel(coordinates_extra.getJSONArray(i),tmpcoordinates!=null);
                        coordinateExtraRealmModels.add(coordinateExtraEntity);
                        PinRealmModel add = new PinRealmModel();
                        add.setDreamEntity(this);
                        // optString returns "" rather than null for a missing key. This branch is
                        // therefore taken whenever the nested icon object exists, and tempin is
                        // the fallback only when it is absent.
                        if (detailsInfo.optJSONObject("icon") != null && detailsInfo.optJSONObject("icon").optJSONObject("icon") != null && detailsInfo.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl") != null) {
                            add.setIcon(detailsInfo.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl"), true);
                            add.setIconUrl(detailsInfo.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl"), true);

                        } else if (tempin != null) {

                            if(tempin.getIconUrl()!=null&&tempin.getIconUrl()!=null)
                            {
                                add.setIcon(tempin.getIcon(), false);
                                add.setIconUrl(tempin.getIconUrl(), false);
                            }

                        }

                        /*
                        PIN LAT LON
                         */

                        add.setLat(coordinateExtraEntity.getLat());
                        add.setLon(coordinateExtraEntity.getLon());
                        add.setName(realmGet$name());
                        add.setId(realmGet$id() + realmGet$id() * i + (int) System.currentTimeMillis());
                        add.setSearchableItem(Double.toString(add.getLat()) + Double.toString(add.getLon()) + time);
                        realmGet$coordinates_extra().add(new RealmIntObject(coordinateExtraRealmModels.get(coordinateExtraRealmModels.size() - 1).getId()));
                        boolean exist = false;
                        // This key check drops an extra-coordinate pin whose position matches a
                        // pin already listed, including pins from the locations step.
                        for (int j = 0; j < getPinListReadyForMapID().size(); j++) {
                            if (getPinListReadyForMapID().get(j).getObStr().equalsIgnoreCase(add.getSearchableItem())) {
                                exist = true;
                            }
                        }
                        if (exist == false) {
                            pinListReadyForMap.add(add);
                            getPinListReadyForMapID().add(new RealmStrObject(add.getSearchableItem()));
                        }

                    } catch (Exception e1) {
                        Log.e("addCorr",e1.toString());
                    }
                }
                if (tmpcoordinates != null)
                    tmpcoordinates.addAll(coordinateExtraRealmModels);
            }
        }

        if (tmpPins != null && pinListReadyForMap != null){
            tmpPins.addAll(pinListReadyForMap);
        }

        if (!detailsInfo.isNull("partial_name")) {
            JSONObject partial = detailsInfo.optJSONObject("partial_name");
            if (partial != null) {
                // JSON null becomes "" here for the same reason as festival_url.
                realmSet$partial_action_verb(partial.isNull("action_verb") ? "" : partial.optString("action_verb"));
                realmSet$partial_main_loc_name(partial.isNull("main_loc_name") ? "" : partial.optString("main_loc_name"));
                realmSet$partial_short_name(partial.isNull("short_name") ? "" : partial.optString("short_name"));
            }
        }

    }

    public RealmList<DreamSectionSetting> getDreamSections() {
        return realmGet$dreamSections();
    }

    public void setDreamSections(RealmList<DreamSectionSetting> dreamSections) {
        realmSet$dreamSections(dreamSections);
    }

    public RealmList<SeasonalHoursRealmObject> getSeasonalHoursRealmObjects() {
        return realmGet$seasonalHoursRealmObjects();
    }

    public void setSeasonalHoursRealmObjects(RealmList<SeasonalHoursRealmObject> seasonalHours) {
        this.realmSet$seasonalHoursRealmObjects(seasonalHours);
    }

    public String getCompanion() {
        return realmGet$companion();
    }

    public void setCompanion(String companion) {
        realmSet$companion(companion);
    }

    public ArrayList<MapDrawingsEntity> getMapsArray() {
        return RealmManager.getMapDrawing(realmGet$mMapsArrayIds());
    }

    public ArrayList<PinsForDrawMap> getPinsArray() {
        return RealmManager.getPinsForDrawMap(realmGet$mPinsArrayIds());
    }

    public RealmList<RealmIntObject> getmMapsArrayIds() {
        return realmGet$mMapsArrayIds();
    }

    public void setmMapsArrayIds(RealmList<RealmIntObject> mMapsArrayIds) {
        this.realmSet$mMapsArrayIds(mMapsArrayIds);
    }

    public RealmList<RealmIntObject> getmPinsArrayIds() {
        return realmGet$mPinsArrayIds();
    }

    public void setmPinsArrayIds(RealmList<RealmIntObject> mPinsArrayIds) {
        this.realmSet$mPinsArrayIds(mPinsArrayIds);
    }

    public RealmList<RealmIntObject> getmGroupsArrayIds() {
        return realmGet$mGroupsArrayIds();
    }

    public void setmGroupsArrayIds(RealmList<RealmIntObject> mGroupsArrayIds) {
        this.realmSet$mGroupsArrayIds(mGroupsArrayIds);
    }


    public void setMapsArray(ArrayList<MapDrawingsEntity> mapsArray) {
        this.mapsArray = mapsArray;
    }

    public void setPinsArray( ArrayList<PinsForDrawMap> pinsArray ) {
        this.pinsArray = pinsArray;
    }

    public ArrayList<MapGroup> getGroupsArray() {
        return groupsArray;
    }

    public void setGroupsArray(  ArrayList<MapGroup> groupsArray) {
        this.groupsArray = groupsArray;
    }

    public boolean isTrail_dream_page_flag() {
        return realmGet$trail_dream_page_flag();
    }

    public void setTrail_dream_page_flag(boolean trail_dream_page_flag) {
        realmSet$trail_dream_page_flag(trail_dream_page_flag);
    }

    public int getThings_to_do_count() {
        return realmGet$things_to_do_count();
    }

    public void setThings_to_do_count(int things_to_do_count) {
        realmSet$things_to_do_count(things_to_do_count);
    }

    /**
     * Each call reloads the pins from the stored keys and replaces the in-memory list. The result
     * depends only on pinListReadyForMapID.
     */
    public ArrayList<PinRealmModel> getPinListReadyForMap() {
        if (pinListReadyForMap == null) {
            pinListReadyForMap = new ArrayList<>();
        }
        pinListReadyForMap = RealmManager.getPinReadyForMap(realmGet$pinListReadyForMapID());
        return pinListReadyForMap;
    }

    public void setPinListReadyForMap(ArrayList<PinRealmModel> pinListReadyForMap) {
        this.pinListReadyForMap = pinListReadyForMap;
    }

    public boolean isFullDataLoaded() {
        return realmGet$fullDataLoaded();
    }

    public void setFullDataLoaded(boolean fullDataLoaded) {
        realmSet$fullDataLoaded(fullDataLoaded);
    }

    public RealmList<RealmStrObject> getPinListReadyForMapID() {
        return realmGet$pinListReadyForMapID();
    }

    public boolean isAr_flag() {
        return realmGet$ar_flag();
    }

    public void setAr_flag(boolean ar_flag) {
        realmSet$ar_flag(ar_flag);
    }

    public RealmList<RealmIntObject> getVufori_targets() {
        return realmGet$vufori_targets();
    }

    public void setVufori_targets(RealmList<RealmIntObject> vufori_targets) {
        realmSet$vufori_targets(vufori_targets);
    }

    /**
     * The lookup runs only once. Later changes to vufori_targets are not reflected until the
     * setter replaces the cached list.
     */
    public ArrayList<VuforiaTargetsRealmModel> getVuforiaTargetsRealmModels() {
        if (vuforiaTargetsRealmModels == null) {
            vuforiaTargetsRealmModels = RealmManager.getVuforiaTargets(realmGet$vufori_targets());
        }
        return vuforiaTargetsRealmModels;
    }

    public void setVuforiaTargetsRealmModels(ArrayList<VuforiaTargetsRealmModel> vuforiaTargetsRealmModels) {
        this.vuforiaTargetsRealmModels = vuforiaTargetsRealmModels;
    }

    public String getTransit_info() {
        return realmGet$transit_info();
    }

    public void setTransit_info(String transit_info) {
        realmSet$transit_info(transit_info);
    }

    /**
     * Returns an empty list, never null, when there are no parents.
     */
    public ArrayList<Integer> getParents() {
        ArrayList<Integer> ids = new ArrayList<>();
        if (this.realmGet$parents() != null) {
            for (RealmIntObject parent : (RealmList<RealmIntObject>) realmGet$parents()) {
                ids.add(parent.getObInt());
            }
        }
        return ids;
    }


    public boolean isT2D() {
        return realmGet$isT2D();
    }

    /**
     * The write goes through a Realm transaction, because a managed Realm object can only be
     * changed inside one. toString labels the update.
     */
    protected void setT2D(final boolean t2d) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity item) {
                item.realmSet$isT2D(t2d);
            }

            @Override
            public String toString() {
                return "DreamEntity - updating t2d";
            }
        });
    }

    public boolean isReview() {
        return realmGet$review();
    }

    /**
     * Same transaction pattern as setT2D.
     */
    public void setReview(final boolean review) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity item) {
                item.realmSet$review(review);
            }

            @Override
            public String toString() {
                return "DreamEntity - updating review";
            }
        });
    }

}
