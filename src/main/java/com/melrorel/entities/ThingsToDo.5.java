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
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;
import java.util.ArrayList;
import java.util.Date;
import org.json.JSONArray;
import org.json.JSONObject;

public class ThingsToDo extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable,
        com_melrorel_entities_ThingsToDoRealmProxyInterface {
    private int icon;
    @PrimaryKey
    @Index
    private int id;
    private boolean isT2D;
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
    @Ignore
    PinRealmModel tempin;

    public RealmList<DreamSectionSetting> getDreamSections() {
        return realmGet$dreamSections();
    }

    public void setDreamSections(RealmList<DreamSectionSetting> dreamSections) {
        realmSet$dreamSections(dreamSections);
    }

    public RealmList<SeasonalHoursRealmObject> getSeasonalHoursRealmObjects() {
        return realmGet$seasonalHoursRealmObjects();
    }

    public void setSeasonalHoursRealmObjects(RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects) {
        realmSet$seasonalHoursRealmObjects(seasonalHoursRealmObjects);
    }

    public String getCompanion() {
        return realmGet$companion();
    }

    public void setCompanion(String companion) {
        realmSet$companion(companion);
    }

    /**
     * Built from the stored id list on every call; setMapsArray does not change what this returns.
     */
    public ArrayList<MapDrawingsEntity> getMapsArray() {
        return RealmManager.getMapDrawing(realmGet$mMapsArrayIds());
    }

    /**
     * Built from the stored id list on every call; setPinsArray does not change what this returns.
     */
    public ArrayList<PinsForDrawMap> getPinsArray() {
        return RealmManager.getPinsForDrawMap(realmGet$mPinsArrayIds());
    }

    public RealmList<RealmIntObject> getmMapsArrayIds() {
        return realmGet$mMapsArrayIds();
    }

    public void setmMapsArrayIds(RealmList<RealmIntObject> mMapsArrayIds) {
        realmSet$mMapsArrayIds(mMapsArrayIds);
    }

    public RealmList<RealmIntObject> getmPinsArrayIds() {
        return realmGet$mPinsArrayIds();
    }

    public void setmPinsArrayIds(RealmList<RealmIntObject> mPinsArrayIds) {
        realmSet$mPinsArrayIds(mPinsArrayIds);
    }

    public RealmList<RealmIntObject> getmGroupsArrayIds() {
        return realmGet$mGroupsArrayIds();
    }

    public void setmGroupsArrayIds(RealmList<RealmIntObject> mGroupsArrayIds) {
        realmSet$mGroupsArrayIds(mGroupsArrayIds);
    }

    public void setMapsArray(ArrayList<MapDrawingsEntity> mapsArray) {
        this.mapsArray = mapsArray;
    }

    public void setPinsArray(ArrayList<PinsForDrawMap> pinsArray) {
        this.pinsArray = pinsArray;
    }

    public ArrayList<MapGroup> getGroupsArray() {
        return groupsArray;
    }

    public void setGroupsArray(ArrayList<MapGroup> groupsArray) {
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

    public ArrayList<PinRealmModel> getPinListReadyForMap() {
        if (pinListReadyForMap == null) {
            pinListReadyForMap = new ArrayList<>();
        }
        // The null check above has no effect on the result: the list is always replaced by a fresh
        // lookup of the stored ids. Pins held only in memory after parsing are lost on this call.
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

    /**
     * The change goes through the update manager as a transaction, and toString names it.
     */
    protected void setT2D(boolean isT2D) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ThingsToDo>() {
            @Override
            public void execute(Realm realm, ThingsToDo updatableItem) {
                updatableItem.isT2D = isT2D;
            }

            @Override
            public String toString() {
                return "DreamEntity - updating t2d";
            }
        });
    }

    public boolean isT2D() {
        return realmGet$isT2D();
    }

    public String getTransit_info() {
        return realmGet$transit_info();
    }

    public void setTransit_info(String transit_info) {
        realmSet$transit_info(transit_info);
    }

    public RealmList<RealmIntObject> getVufori_targets() {
        return realmGet$vufori_targets();
    }

    public void setVufori_targets(RealmList<RealmIntObject> vufori_targets) {
        realmSet$vufori_targets(vufori_targets);
    }

    public ArrayList<VuforiaTargetsRealmModel> getVuforiaTargetsRealmModels() {
        // The first lookup is cached for the life of this instance; later changes to
        // vufori_targets are not seen unless the setter replaces the list.
        if(vuforiaTargetsRealmModels == null)
            vuforiaTargetsRealmModels = RealmManager.getVuforiaTargets(realmGet$vufori_targets());
        return vuforiaTargetsRealmModels;
    }

    public void setVuforiaTargetsRealmModels(ArrayList<VuforiaTargetsRealmModel> vuforiaTargetsRealmModels) {
        this.vuforiaTargetsRealmModels = vuforiaTargetsRealmModels;
    }

    /**
     * Returns a new list on each call, empty when no parents are stored.
     */
    public ArrayList<Integer> getParents() {
        ArrayList<Integer> parents = new ArrayList<>();
        if (realmGet$parents() != null) {
            for (RealmIntObject parent : (RealmList<RealmIntObject>) realmGet$parents()) {
                parents.add(parent.getObInt());
            }
        }
        return parents;
    }

    // Fills this dream from the map list JSON and appends the parsed coordinates, locations and pins to the given lists when they are not null.
    private void parseMapListObject(JSONObject object, Context context, ArrayList<CoordinateExtraRealmModel> coordinateExtraArray, ArrayList<LocationRealmModel> locationList, ArrayList<PinRealmModel> pinList) {
        if (object != null) {

            // One timestamp is taken per call and used as the suffix of every searchable key built
            // below. Keys from separate calls therefore differ even for the same point.
            long d = new Date().getTime();
            String name1 = Long.toString(d);
            // The companion is always overwritten with the configured one, whatever the JSON
            // holds.
            setCompanion(Config.wsCompanion);

            // Each present "map_drawings" resets all three id lists, so ids from a previous parse
            // are dropped. The entities are built here only to take their ids; one that fails to
            // parse is logged and left out.
            if (!object.isNull("map_drawings")) {
                JSONObject map_drawings = object.optJSONObject("map_drawings");
                pinsArray = new ArrayList<>();
                mapsArray = new ArrayList<>();
                groupsArray = new ArrayList<>();
                realmSet$mPinsArrayIds(new RealmList<RealmIntObject>());
                realmSet$mMapsArrayIds(new RealmList<RealmIntObject>());
                realmSet$mGroupsArrayIds(new RealmList<RealmIntObject>());
                if (map_drawings != null) {
                    if (!map_drawings.isNull("pins")) {
                        try {
                            pinsJsonArray = map_drawings.getJSONArray("pins");
                        } catch (Exception e) {
                        }
                        if (pinsJsonArray != null && pinsJsonArray.length() > 0) {
                            for (int i = 0; i < pinsJsonArray.length(); i++) {
                                try {
                                    PinsForDrawMap pinsForDrawMap = new PinsForDrawMap(pinsJsonArray.getJSONObject(i), false, context);

                                    realmGet$mPinsArrayIds().add(new RealmIntObject(pinsForDrawMap.getId()));

                                } catch (Exception e) {
                                    Log.e("excParsePins", e.toString());
                                }
                            }
                        }
                    }


                    if (!map_drawings.isNull("maps")) {
                        try {
                            mapsJsonArray = map_drawings.getJSONArray("maps");
                        } catch (Exception e) {
                        }
                        if (mapsJsonArray != null && mapsJsonArray.length() > 0) {
                            for (int i = 0; i < mapsJsonArray.length(); i++) {
                                try {
                                    MapDrawingsEntity mapDrawingsEntity = new MapDrawingsEntity(mapsJsonArray.optJSONObject(i), false);

                                    realmGet$mMapsArrayIds().add(new RealmIntObject(mapDrawingsEntity.getId()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("mapsParscr", e.toString());
                                }
                            }
                        }
                    }


                    if (!map_drawings.isNull("groups")) {
                        try {
                            groupsJsonArray = map_drawings.getJSONArray("groups");
                        } catch (Exception e) {
                        }
                        if (groupsJsonArray != null && groupsJsonArray.length() > 0) {

                            for (int i = 0; i < groupsJsonArray.length(); i++) {
                                try {
                                    MapGroup mapGroup = new MapGroup(groupsJsonArray.optJSONObject(i));
                                    realmGet$mGroupsArrayIds().add(new RealmIntObject(mapGroup.getId()));
                                } catch (Exception e) {
                                    Log.e("groupscrash", e.toString());
                                }
                            }
                        }
                    }
                }
            }

            // A missing rating gives NaN, not 0; the same holds for distance below.
            realmSet$rating((float) object.optDouble("rating"));
            realmSet$freeAppPurchase(object.optBoolean("free_app_purchase", false));
            realmSet$limitedFeatures(object.optBoolean("limited_features", false));
            realmSet$id(object.optInt("id"));
            realmSet$enable_uber(object.optBoolean("enable_uber", false));
            realmSet$things_to_do_count(object.optInt("things_to_do_count", 0));
            realmSet$dream_type(object.optInt("dream_type"));
            // Server and pending status get the same value, so after a parse they agree.
            int status = object.optInt("status");
            realmSet$pendingStatus(status);
            realmSet$serverStatus(status);
            // A null or missing festival_url is stored as an empty string.
            realmSet$festival_url(object.isNull("festival_url") ? "" : object.optString("festival_url"));
            realmSet$distance(object.optDouble("distance"));
            realmSet$is_main_dream_for_map(object.optBoolean("is_main_dream_for_map", false));
            realmSet$name(object.optString("name"));
            JSONObject image = object.optJSONObject("image");
            ImageEntity imageObject = new ImageEntity(image);

            realmSet$imageUrl(imageObject.getFeature() != null ? imageObject.getFeature().getUrl() : null);
            realmSet$thumbUrl(imageObject.getThumbs() != null ? imageObject.getThumbs().getUrl() : null);


            // The closed flags change only when detailed_fields is present; otherwise the previous
            // values stay.
            if (!object.isNull("detailed_fields")) {
                JSONObject detailed_fields = object.optJSONObject("detailed_fields");
                realmSet$permanently_closed(detailed_fields.optBoolean("permanently_closed"));
                realmSet$temporarily_closed(detailed_fields.optBoolean("temporarily_closed"));
            }
            realmSet$open_status(object.optBoolean("open_status"));


            // The parsed icon is kept in tempin, which later serves as the fallback icon for
            // location and coordinate pins. If parsing throws, icon and tempin keep their previous
            // values.
            if(!object.isNull("icon")) {
                try {
                    JSONObject iconForPars = object.optJSONObject("icon");
                    tempin = new PinRealmModel(iconForPars, context);
                    realmSet$icon(tempin.getId());

                } catch (Exception e) {
                }
            }


            if (!object.isNull("locations")) {
                JSONArray jsonArrayLoc = object.optJSONArray("locations");
                realmSet$locations(new RealmList<>());
                this.locationObjects = new ArrayList<>();
                // Unlike the locations list just reset, the pin id list is kept if it already
                // exists, so location pins add to any earlier ones.
                if (this.pinListReadyForMap == null) {
                    this.pinListReadyForMap = new ArrayList<>();
                }
                if (realmGet$pinListReadyForMapID() == null) {
                    realmSet$pinListReadyForMapID(new RealmList<RealmStrObject>());
                }
                ArrayList<LocationRealmModel> locationObjects = new ArrayList<>();
                for (int i = 0; i < jsonArrayLoc.length(); i++) {
                    try {
                        // The last argument is true only when the caller asked for locations back
                        // through locationList.
                        LocationRealmModel locationObject = new LocationRealmModel(i, jsonArrayLoc.optJSONObject(i), 0, context, false, locationList != null);
                        locationObjects.add(locationObject);

                        PinRealmModel pin = new PinRealmModel();
                        pin.setThingsToDo(this);
                        pin.setName(realmGet$name());

                        // Icon fallback order: the location's own icon, then the dream icon parsed
                        // above, then this dream's stored icon. When none applies, the pin has no
                        // icon.
                        if (!jsonArrayLoc.optJSONObject(i).isNull("icon") && locationObject.getIcon() != null && locationObject.getIcon().getIconUrl() != null && locationObject.getIcon().getIconUrl().length() > 0) {
                            Log.e("loc","existImg");
                            pin.setIcon(locationObject.getIcon().getIcon(), false);
                            pin.setIconUrl(locationObject.getIcon().getIconUrl(), false);
                        } else if (tempin != null && tempin.getIconUrl() != null && tempin.getIconUrl() != null) {
                            pin.setIcon(tempin.getIcon(), false);
                            pin.setIconUrl(tempin.getIconUrl(), false);
                        } else if(this.getIcon() != null && this.getIcon().getIcon() != null && this.getIcon().getIcon().length() > 0 && this.getIcon().getIconUrl() != null && this.getIcon().getIconUrl().length() > 0){
                            pin.setIcon(this.getIcon().getIcon(), false);
                            pin.setIconUrl(this.getIcon().getIconUrl(), false);
                        }
                        // Pin id is the dream id times (i + 1) plus the current time cast to int;
                        // the cast keeps only the low 32 bits, so the result can be negative. With
                        // id 10 and i 2 this is 10 + 20 + the truncated clock. When the dream id
                        // is 0, every pin made in the same millisecond gets the same id.
                        pin.setId(realmGet$id() + (i * realmGet$id()) + (int) System.currentTimeMillis());
                        pin.setLat(locationObject.getLat());
                        pin.setLon(locationObject.getLon());

                        pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()) + name1);

                        // The id of the location just added, which is the last entry of
                        // locationObjects.
                        realmGet$locations().add(new RealmIntObject(locationObjects.get(locationObjects.size() - 1).getId()));
                        realmGet$pinListReadyForMapID().add(new RealmStrObject(pin.getSearchableItem()));

                        this.pinListReadyForMap.add(pin);
                    } catch (Exception e) {
                        Log.e("addLoc",e.toString());
                    }
                }
                if(locationList != null) {
                    Log.e("locarr", locationList.size() + " " + locationObjects.size() + " " + realmGet$locations().size()+ " a");
                    locationList.addAll(locationObjects);
                }
            }

            if (!object.isNull("main_dream_for_companions")) {

                realmSet$main_dream_for_companions(new RealmList<RealmStrObject>());
                JSONArray mainDreamCompanions = object.optJSONArray("main_dream_for_companions");
                for (int i = 0; i < mainDreamCompanions.length(); i++) {
                    realmGet$main_dream_for_companions().add(new RealmStrObject(mainDreamCompanions.optString(i)));
                }
            }

            // A category that cannot be read as a string is skipped silently.
            if (!object.isNull("dream_categories")) {
                JSONArray cats = object.optJSONArray("dream_categories");
                realmSet$dream_categories(new RealmList<RealmStrObject>());
                for (int i = 0; i < cats.length(); i++) {
                    try {
                        realmGet$dream_categories().add(new RealmStrObject(cats.getString(i)));
                    } catch (Exception e) {
                    }
                }
            }



            // Extra coordinates are read only when no location pin was recorded, so "locations"
            // takes precedence. A non-empty pin id list left over from an earlier parse also
            // blocks this branch.
            if (!object.isNull("coordinates_extra") && (realmGet$pinListReadyForMapID() == null || realmGet$pinListReadyForMapID().size() == 0) ) {
                JSONArray jsonArrayLoc = object.optJSONArray("coordinates_extra");
                realmSet$coordinates_extra(new RealmList<>());
                if (this.pinListReadyForMap == null) {
                    this.pinListReadyForMap = new ArrayList<>();
                }
                if (realmGet$pinListReadyForMapID() == null) {
                    realmSet$pinListReadyForMapID(new RealmList<RealmStrObject>());
                }
                ArrayList<CoordinateExtraRealmModel> coordinateObjects = new ArrayList<>();
                for (int i = 0;i<jsonArrayLoc.length();i++) {
                    try {
                        // When either flag is true, every coordinate is skipped, yet
                        // coordinates_extra has already been reset to an empty list above.
                        if (!object.optBoolean("only_t2d_parent_flag", false) && !object.optBoolean("hide_on_main_maps", false)) {

                            JSONArray jsonArrayObj = jsonArrayLoc.getJSONArray(i);

                            CoordinateExtraRealmModel coordinateExtraObject = new CoordinateExtraRealmModel(jsonArrayObj, coordinateExtraArray != null);
                            coordinateObjects.add(coordinateExtraObject);

                            PinRealmModel pin = new PinRealmModel();
                            pin.setThingsToDo(this);

                            // optString returns an empty string rather than null, so this branch
                            // wins whenever icon.icon is an object, even when it has no retinaUrl.
                            if (object.optJSONObject("icon") != null && object.optJSONObject("icon").optJSONObject("icon") != null && object.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl") != null) {
                                pin.setIcon(object.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl"), true);
                                pin.setIconUrl(object.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl"), true);
                            } else if (tempin != null) {
                                if(tempin.getIconUrl() != null && tempin.getIconUrl() != null){
                                    pin.setIcon(tempin.getIcon(), false);
                                    pin.setIconUrl(tempin.getIconUrl(), false);
                                }

                            }

                            pin.setLat(coordinateExtraObject.getLat());
                            pin.setLon(coordinateExtraObject.getLon());

                            pin.setName(realmGet$name());

                            pin.setId(realmGet$id() + (i * realmGet$id()) + (int) System.currentTimeMillis());
                            pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()) + name1);

                            realmGet$coordinates_extra().add(new RealmIntObject(coordinateObjects.get(coordinateObjects.size() - 1).getId()));
                            boolean toAdd = true;


                            // Duplicates are matched case-insensitively on lat + lon + the
                            // per-call timestamp, so two coordinates at the same point in one call
                            // yield one pin. The coordinate id above is recorded even when its pin
                            // is dropped here.
                            for (int ii = 0; ii < realmGet$pinListReadyForMapID().size(); ii++) {
                                if (((RealmStrObject) realmGet$pinListReadyForMapID().get(ii)).getObStr().equalsIgnoreCase(pin.getSearchableItem())) {
                                    toAdd = false;
                                }
                            }

                            if (toAdd) {
                                this.pinListReadyForMap.add(pin);
                                realmGet$pinListReadyForMapID().add(new RealmStrObject(pin.getSearchableItem()));
                            }
                        }
                    } catch (Exception e) {
                        Log.e("addCorr",e.toString());
                    }
                }
                if(coordinateExtraArray != null) {
                    coordinateExtraArray.addAll(coordinateObjects);
                }

            }
            // This appends the whole cached pin list, including pins left from an earlier parse on
            // this instance, not only the pins built in this call.
            if(pinList != null && this.pinListReadyForMap != null){
                pinList.addAll(this.pinListReadyForMap);
            }



            // Null parts of partial_name are stored as empty strings. When partial_name itself is
            // absent, the old values stay.
            if (!object.isNull("partial_name")) {
                JSONObject partialName = object.optJSONObject("partial_name");
                if (partialName != null) {
                    realmSet$partial_action_verb(partialName.isNull("action_verb") ? "" : partialName.optString("action_verb"));
                    realmSet$partial_main_loc_name(partialName.isNull("main_loc_name") ? "" : partialName.optString("main_loc_name"));
                    realmSet$partial_short_name(partialName.isNull("short_name") ? "" : partialName.optString("short_name"));
                }
            }
        }
    }

    public boolean isReview() {
        return realmGet$review();
    }

    /**
     * Written through the update manager like setT2D, and toString names it.
     */
    public void setReview(boolean review) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ThingsToDo>() {
            @Override
            public void execute(Realm realm, ThingsToDo updatableItem) {
                updatableItem.review = review;
            }

            @Override
            public String toString() {
                return "DreamEntity - updating review";
            }
        });
    }

    public long getApproved_date() {
        return realmGet$approved_date();
    }
}
