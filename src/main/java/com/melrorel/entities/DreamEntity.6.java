package com.melrorel.entities;

import android.content.Context;
import android.location.Location;
import android.os.Parcelable;
import android.util.Log;

import com.syrato.kotlin.extensions.json.JSONParsable;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.config.Companions;
import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.entities.realm.ArRealmObject;
import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.entities.realm.DreamDetailedFieldsRealmModel;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.FoodAndDrinksLocationRealmObject;
import com.melrorel.entities.realm.HotelsLocationRealmObject;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.PhotoRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RealmUpdateManager;
import com.melrorel.utils.RealmUpdateTransaction;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;
import java.util.ArrayList;
import java.util.Collections;

public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject,
        JSONParsable, Parcelable, com_melrorel_entities_DreamEntityRealmProxyInterface {

    /**
     * Filled lazily from tagsId by getTagsObj. setTagsObj replaces only this cache, not the stored
     * ids.
     */
    @Ignore
    private ArrayList<TagEntity> tagsObj;
    private boolean is_dream;
    @Ignore
    private ArrayList<LocationRealmModel> locationObjects;
    @Ignore
    private ArrayList<CoordinateExtraRealmModel> coordinates_extra_objects;
    @Ignore
    private ArrayList<HotelsLocationRealmObject> hotels_locations_objects;
    @Ignore
    private ArrayList<FoodAndDrinksLocationRealmObject> food_and_drinks_locations_objects;
    @Ignore
    private ArrayList<PhotoRealmModel> photossObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> photoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> panoramaPhotoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> photoAndVideoArray;
    @Ignore
    private ArrayList<DreamEntity> things_to_do_objects;
    @Ignore
    private ArrayList<FacilityRealmModel> facilityEntityArrayListObjects;
    @Ignore
    private ArrayList<PinRealmModel> iconArrayObjects;
    @Ignore
    private PinRealmModel iconObject;


    
    public long getApproved_date() {
        return realmGet$approved_date();
    }

    public String getOpentable() {
        return realmGet$opentable();
    }

    public String getFestival_url() {
        return realmGet$festival_url();
    }

    /**
     * Resolved once from the stored id and cached. Only setIcon clears the cache.
     */
    public PinRealmModel getIcon() {
        if (iconObject == null) {
            iconObject = RealmManager.getPinItem(this.realmGet$icon());
        }
        return iconObject;
    }

    /**
     * A null icon is ignored and the current icon stays. Only the id is stored, and the cached
     * object is cleared so the next getIcon call resolves it again.
     */
    public void setIcon(PinRealmModel icon) {
        if (icon == null) return;
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity entity) {
                DreamEntity.access$202(entity, icon.getId());
                entity.iconObject = null;
            }

            @Override
            public String toString() {
                return "DreamEntity - updating icon";
            }
        });
    }

    /**
     * Cached after the first lookup; setIconArray resets it.
     */
    public ArrayList<PinRealmModel> geticonArray() {
        if (iconArrayObjects == null)
            iconArrayObjects = RealmManager.getPinItems(this.realmGet$iconArray());
        return iconArrayObjects;
    }

    public RealmList<RealmIntObject> getPhotos_and_video() {
        return realmGet$photos_and_video();
    }

    public void setPhotos_and_video(RealmList<RealmIntObject> photos_and_video) {
        realmSet$photos_and_video(photos_and_video);
    }

    /**
     * Replaces the whole id list; a null argument leaves it empty rather than unchanged. Clearing
     * iconArrayObjects makes geticonArray rebuild it from the new ids.
     */
    public void setIconArray(ArrayList<PinRealmModel> icons) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity entity) {
                DreamEntity.access$402(entity, new RealmList<>());
                if (icons != null) {
                    for (PinRealmModel icon : icons) {
                        entity.realmGet$iconArray().add(new RealmIntObject(icon.getId()));
                    }
                }
                entity.iconArrayObjects = null;
            }

            @Override
            public String toString() {
                return "DreamEntity - updating icons";
            }
        });
    }
    public int getDream_type() {
        return realmGet$dream_type();
    }

    /**
     * Cached after the first lookup and not refreshed if the stored ids change later.
     * getCoordinates_extra, the hotel and food lists, the facilities and the photo getters work
     * the same way.
     */
    public ArrayList<PhotoRealmModel> getPhotoss() {
        if (photossObjects == null) {
            photossObjects = RealmManager.getPhotoItems(this.realmGet$photoss());
        }
        return photossObjects;
    }

    public String getTrailDreamData_audio() {
        return realmGet$trailDreamData_audio();
    }

    public String getTrailDreamData_description() {
        return realmGet$trailDreamData_description();
    }

    public VideoRealmModel getTrailDreamData_video() {
        return realmGet$trailDreamData_video();
    }

    public boolean isHide_on_main_maps() {
        return realmGet$hide_on_main_maps();
    }

    public String getHours() {
        return realmGet$hours();
    }

    public boolean isShowLodgingSubmenu() {
        return realmGet$showLodgingSubmenu();
    }

    public boolean isShowFoodSubmenu() {
        return realmGet$showFoodSubmenu();
    }

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public boolean isIs_dream() {
        return realmGet$is_dream();
    }

    @Override
    public String getDescription() {
        return realmGet$description();
    }

    public double getDistance() {
        return realmGet$distance();
    }

    public String getState_name() {
        return realmGet$state_name();
    }

    public String getImage() {
        return realmGet$imageUrl();
    }

    public String getThumb() {
        return realmGet$thumbUrl();
    }

    /**
     * Reads the stored copy found by id rather than this instance, so a detached copy still
     * reports the persisted pending status. A missing record or any lookup failure yields 0.
     */
    public int getStatus() {
        try {
            DreamEntity entity = RealmManager.getDreamItem(realmGet$id());
            return entity != null ? entity.realmGet$pendingStatus() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same lookup as getStatus but for the server status. A missing record or a failure also
     * yields 0.
     */
    public int getServerStatus() {
        try {
            DreamEntity entity = RealmManager.getDreamItem(realmGet$id());
            return entity != null ? entity.realmGet$serverStatus() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Writes both status fields on this instance, then again inside the update transaction, where
     * setStatusInternal runs last. With a null context setStatusInternal changes nothing, so only
     * the writes before it take effect.
     */
    public void setStatus(Context context, int status) {
        this.realmSet$pendingStatus(status);
        this.realmSet$serverStatus(status);
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity dreamEntity) {
                DreamEntity.access$602(dreamEntity, DreamEntity.access$702(dreamEntity, status));

                dreamEntity.setStatusInternal(context, status);
                Log.e("status", "update");
            }

            @Override
            public String toString() {
                return "DreamEntity - updating status";
            }
        });
    }

    /**
     * A null context leaves both status fields untouched. On a stored object this has to run
     * inside a Realm write transaction, which is why setStatus calls it from the transaction body.
     */
    public void setStatusInternal(Context context, int status) {

        if (context == null) return;

        // while offline only the pending status changes; the server status follows on sync
        if (OfflineUtils.isOffline(context)) {
            realmSet$pendingStatus(status);
        } else {
            realmSet$pendingStatus(status);
            realmSet$serverStatus(status);
        }
    }

    public float getRating() {
        return realmGet$rating();
    }

    /**
     * Returns a copy of the stored list, or null when none is stored, so callers must check for
     * null. getActivities, getArticles_sites, getDream_packages and getThings_to_do behave the
     * same way.
     */
    public ArrayList<NewsRealmModel> getNews() {
        return realmGet$newArr() != null ? new ArrayList<>(realmGet$newArr()) : null;
    }

    /**
     * Sorts a freshly resolved list by straight-line distance in metres from the given point,
     * nearest first. Without a point the stored order is kept. Both paths overwrite
     * locationObjects on every call, so unlike the other lists this one is never stale.
     */
    public ArrayList<LocationRealmModel> getLocations(final Location location) {
        if (location != null) {
            locationObjects = RealmManager.getLocationItems(this.realmGet$locations());
            Collections.sort(locationObjects, (o1, o2) -> {
                Location loc1 = new Location("");
                loc1.setLatitude(o1.getLat());
                loc1.setLongitude(o1.getLon());
                Location loc2 = new Location("");
                loc2.setLatitude(o2.getLat());
                loc2.setLongitude(o2.getLon());
                return Double.compare(loc1.distanceTo(location), loc2.distanceTo(location));
            });
            return locationObjects;
        } else {
            return getLocations();
        }
    }

    public ArrayList<LocationRealmModel> getLocations() {
        locationObjects = RealmManager.getLocationItems(this.realmGet$locations());
        return locationObjects;
    }

    public ArrayList<CoordinateExtraRealmModel> getCoordinates_extra() {
        if (coordinates_extra_objects == null) {
            coordinates_extra_objects = RealmManager.getCoordinateExtraItems(realmGet$coordinates_extra());
        }
        return coordinates_extra_objects;
    }

    public ArrayList<HotelsLocationRealmObject> getHotels_locations() {
        if (hotels_locations_objects == null) {
            hotels_locations_objects = RealmManager.getHotelLocationRealmItem(realmGet$hotels_locations());
        }
        return hotels_locations_objects;
    }

    public ArrayList<FoodAndDrinksLocationRealmObject> getFood_and_drinks_locations() {
        if (food_and_drinks_locations_objects == null) {
            food_and_drinks_locations_objects = RealmManager.getFoodAndDrinkLocationItems(realmGet$food_and_drinks_locations());
        }
        return food_and_drinks_locations_objects;
    }

    /**
     * Any non-zero pending status counts as being on the list. Only status 1 counts as checked off
     * below.
     */
    public boolean isOn_my_list() {
        try {
            DreamEntity entity = RealmManager.getDreamItem(realmGet$id());
            return entity != null && entity.realmGet$pendingStatus() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isChecked_off() {
        try {
            DreamEntity entity = RealmManager.getDreamItem(realmGet$id());
            return entity != null && entity.realmGet$pendingStatus() == 1;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isOn_short_list() {
        return realmGet$on_short_list();
    }

    public String getPartial_action_verb() {
        return realmGet$partial_action_verb();
    }

    public String getPartial_short_name() {
        return realmGet$partial_short_name();
    }

    public String getPartial_main_loc_name() {
        return realmGet$partial_main_loc_name();
    }

    public boolean isMain_park() {
        return realmGet$main_park();
    }

    public boolean isSponsored() {
        return realmGet$sponsored();
    }

    public boolean isLimitedFeatures() {
        return realmGet$limitedFeatures();
    }

    public long getTbversion() {
        return realmGet$tbversion();
    }

    public void setTbversion(long tbversion) {
        realmSet$tbversion(tbversion);
    }

    /**
     * Keeps the input order and matches the status exactly. Each entity costs one database lookup
     * through getStatus, and a null list throws.
     */
    public static ArrayList<DreamEntity> getFilteredList(ArrayList<DreamEntity> inList, int st) {
        ArrayList<DreamEntity> dreamEntities = new ArrayList<>();

        for (DreamEntity entity : inList) {
            if (entity.getStatus() == st) {
                dreamEntities.add(entity);
            }
        }
        return dreamEntities;
    }

    //**** Brews

    public String getBrewNameWithoutActionVerb() {
        CompanionDetailRealm companion = Companions.getCompanion();

        String name = "";
        if (companion != null && realmGet$partial_short_name() != null && realmGet$partial_short_name().length() > 0) {
            name += realmGet$partial_short_name();
            if (!companion.isNo_location() && (realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0)) {
                name += " " + realmGet$partial_main_loc_name();
            }
        } else {
            name = (realmGet$name() != null) ? realmGet$name() : "";
        }
        return name;
    }

    /**
     * The action verb goes on its own line, then the short name, then ", location" unless the
     * companion hides locations. For example, "Try", "Pale Ale" and "Denver" give "Try\nPale Ale,
     * Denver". Without a companion, or with neither a short name nor a verb, the plain name is
     * used. Never returns null.
     */
    public String getBrewName() {
        CompanionDetailRealm companion = Companions.getCompanion();
        String name = "";

        if (companion != null && ((realmGet$partial_short_name() != null && realmGet$partial_short_name().length() > 0) || (realmGet$partial_action_verb() != null && realmGet$partial_action_verb().length() > 0))) {

            if (!companion.isNo_action_verb() && realmGet$partial_action_verb() != null) {
                name += realmGet$partial_action_verb() + "\n";
            }
            if (realmGet$partial_short_name() != null) {
                name += realmGet$partial_short_name();
            }
            if (!companion.isNo_location() && (realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0)) {
                name += ", " + realmGet$partial_main_loc_name();
            }

        } else {
            name = (realmGet$name() != null) ? realmGet$name() : "";
        }
        return name;
    }

    /**
     * Returns "" when there is no companion. A short name alone stays as is, and a location alone
     * is shown without a comma. If nothing is built, the plain name is used and may be null.
     */
    public String getCompanyName() {
        String name = "";
        CompanionDetailRealm companion = Companions.getCompanion();

        if (companion != null) {
            if (realmGet$partial_action_verb() != null && realmGet$partial_action_verb().length() > 0 && !companion.isNo_action_verb()) {
                name += realmGet$partial_action_verb() + "\n";
            }

            if (realmGet$partial_short_name() != null || realmGet$partial_main_loc_name() != null) { //name at location
                if (realmGet$partial_short_name() != null) {
                    name += realmGet$partial_short_name();
                    if (!companion.isNo_location() && (realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0)) {
                        name += ", " + realmGet$partial_main_loc_name();
                    }
                } else {
                    if (!companion.isNo_location() && (realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0)) {
                        name += realmGet$partial_main_loc_name();
                    }
                }
            }
            if (name.length() == 0) {
                name = realmGet$name();
            }
        }
        return name;
    }

    /**
     * Empty when there is no verb or the companion hides verbs.
     */
    public String getCompanyActionVerb() {
        CompanionDetailRealm companion = Companions.getCompanion();
        String name = (realmGet$partial_action_verb() != null && realmGet$partial_action_verb().length() > 0 && !companion.isNo_action_verb()) ? realmGet$partial_action_verb() : "";
        return name;
    }

    /**
     * Same rules as getCompanyName without the verb line. It returns "" without a companion and
     * may return null through the name fallback.
     */
    public String getCompanyNameWithoutActionVerb() {
        String name = "";
        CompanionDetailRealm companion = Companions.getCompanion();
        if (companion != null) {
            if (realmGet$partial_short_name() != null || realmGet$partial_main_loc_name() != null) { //name at location
                if (realmGet$partial_short_name() != null) {
                    name += realmGet$partial_short_name();
                    if ((realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0) && !companion.isNo_location()) {
                        name += ", " + realmGet$partial_main_loc_name();
                    }
                } else {
                    if ((realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0) && !companion.isNo_location()) {
                        name += realmGet$partial_main_loc_name();
                    }
                }
            }
            if (name.length() == 0) {
                name = realmGet$name();
            }
        }
        return name;
    }

    /**
     * Never null: returns an empty list when no categories are stored. getAmenities behaves the
     * same way.
     */
    public ArrayList<String> getDream_categories() {
        ArrayList<String> dreamCats = new ArrayList<>();
        if (realmGet$dream_categories() != null) {
            for (RealmStrObject cat : (RealmList<RealmStrObject>) realmGet$dream_categories()) {
                dreamCats.add(cat.getObStr());
            }
        }
        return dreamCats;
    }


    public boolean isFreeAppPurchase() {
        return realmGet$freeAppPurchase();
    }

    /**
     * Compares without regard to case. A null argument or a missing category list gives false.
     */
    public boolean hasCategory(String cat) {
        if (cat == null || realmGet$dream_categories() == null) return false;

        for (RealmStrObject dcat : (RealmList<RealmStrObject>) realmGet$dream_categories()) {
            if (dcat.getObStr().equalsIgnoreCase(cat)) return true;
        }
        return false;
    }

    public ArRealmObject getAr() {
        return realmGet$ar();
    }

    public boolean isOpen_status() {
        return realmGet$open_status();
    }

    public long getChecked_off_at() {
        return realmGet$checked_off_at();
    }

    public boolean isTemporarily_closed() {
        return realmGet$temporarily_closed();
    }

    public boolean isPermanently_closed() {
        return realmGet$permanently_closed();
    }

    public ArrayList<ActivitiesRealmModel> getActivities() {
        return realmGet$actList() != null ? new ArrayList<>(realmGet$actList()) : null;
    }

    public ArrayList<String> getAmenities() {
        ArrayList<String> amenities = new ArrayList<>();
        if (realmGet$amenities() != null) {
            for (RealmStrObject str : (RealmList<RealmStrObject>) realmGet$amenities()) {
                amenities.add(str.getObStr());
            }
        }
        return amenities;
    }

    public ArrayList<ArticleRealmModel> getArticles_sites() {
        return realmGet$artar() != null ? new ArrayList<>(realmGet$artar()) : null;
    }

    public String getDescription_name() {
        return realmGet$description_name();
    }

    public String getDescription_url() {
        return realmGet$description_url();
    }

    /**
     * Never null. When nothing is stored it returns a new empty object that is not held in Realm,
     * so changes to it are not saved.
     */
    public DreamDetailedFieldsRealmModel getDetailed_fields() {
        return realmGet$detailed_fields() != null ? realmGet$detailed_fields() : new DreamDetailedFieldsRealmModel();
    }

    public ArrayList<DreamPackageRealmModel> getDream_packages() {
        return realmGet$dream_packages() != null ? new ArrayList<>(realmGet$dream_packages()) : null;
    }

    public int getDream_zoom_distance() {
        return realmGet$dream_zoom_distance();
    }

    public boolean isEnable_uber() {
        return realmGet$enable_uber();
    }

    public ArrayList<FacilityRealmModel> getFacilityEntityArrayList() {
        if (facilityEntityArrayListObjects == null) {
            facilityEntityArrayListObjects = RealmManager.getFacilityItems(realmGet$facilityEntityArrayList());
        }
        return facilityEntityArrayListObjects;
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public boolean is_dream() {
        return realmGet$is_dream();
    }

    public ArrayList<PhotoOrVideoRealmModel> getPhotos() {
        if (photoObjects == null) {
            photoObjects = RealmManager.getPhotoOrVideoItems(this.realmGet$photos());
        }
        return photoObjects;
    }

    public ArrayList<PhotoOrVideoRealmModel> getPhotoAndVideoArray() {
        if (photoAndVideoArray == null) {
            photoAndVideoArray = RealmManager.getPhotoOrVideoItems(this.realmGet$photos_and_video());
        }
        return photoAndVideoArray;
    }

    public ArrayList<PhotoOrVideoRealmModel> get360Photos() {
        if (panoramaPhotoObjects == null) {
            panoramaPhotoObjects = RealmManager.getPhotoOrVideoItems(this.realmGet$photos360());
        }
        return panoramaPhotoObjects;
    }

    public String getShort_link() {
        return realmGet$short_link();
    }

    public int getStamps_count() {
        return realmGet$stamps_count();
    }

    public RealmList<RealmIntObject> getTagsId() {
        return realmGet$tagsId();
    }

    public void setTagsId(RealmList<RealmIntObject> tagsId) {
        realmSet$tagsId(tagsId);
    }

    public ArrayList<TagEntity> getTagsObj() {
        if (tagsObj == null) {
            tagsObj = RealmManager.getTagEntity(realmGet$tagsId());
        }
        return tagsObj;
    }

    public void setTagsObj(ArrayList<TagEntity> tagsObj) {
        this.tagsObj = tagsObj;
    }

    /**
     * Replaces the stored things-to-do id list; a null argument empties it. getThings_to_do reads
     * drarr, which only addt2d fills, so these ids do not affect it.
     */
    public void setThings_to_do(ArrayList<ThingsToDo> arr) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity entity) {
                DreamEntity.access$802(entity, new RealmList<>());
                if (arr != null) {
                    for (ThingsToDo th : arr) {
                        entity.realmGet$things_to_do().add(new RealmIntObject(th.getId()));
                    }
                }
                entity.things_to_do_objects = null;
            }

            @Override
            public String toString() {
                return "DreamEntity - updating icons";
            }
        });
    }

    public RealmList<RealmIntObject> getCategories() {
        return realmGet$categories();
    }

    public void setCategories(RealmList<RealmIntObject> categories) {
        realmSet$categories(categories);
    }

    /**
     * Clears and refills drarr in the given order, creating the list if absent. A null argument
     * throws. On a stored object this needs an open write transaction.
     */
    public void addt2d(ArrayList<ThingsToDo> t2da) {
        if (realmGet$drarr() == null) {
            realmSet$drarr(new RealmList<>());
        }
        realmGet$drarr().clear();
        for (int j = 0; j < t2da.size(); j++) {
            realmGet$drarr().add(t2da.get(j));
        }
    }

    public ArrayList<ThingsToDo> getThings_to_do() {
        return realmGet$drarr() != null ? new ArrayList<>(realmGet$drarr()) : null;
    }
}
