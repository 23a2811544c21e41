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
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;
import java.util.ArrayList;
import java.util.Collections;

public class ThingsToDo extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable, com_melrorel_entities_ThingsToDoRealmProxyInterface {
    private boolean is_dream;

    @Ignore
    private ArrayList<PinRealmModel> iconArrayObjects;
    @Ignore
    private PinRealmModel iconObject;
    @Ignore
    private ArrayList<PhotoRealmModel> photossObjects;
    @Ignore
    private ArrayList<DreamEntity> things_to_do_objects;

    public String getOpentable() {
        return realmGet$opentable();
    }

    public String getFestival_url() {
        return realmGet$festival_url();
    }

    /**
     * The result is cached only when it is non-null. A failed lookup is retried on every call.
     */
    public PinRealmModel getIcon() {
        if (iconObject==null){
            iconObject= RealmManager.getPinItem(realmGet$icon());
        }
        return iconObject;
    }

    /**
     * A null icon is ignored and the stored id is kept. setIconArray handles null differently.
     */
    public void setIcon(PinRealmModel icon) {
        if(icon==null)return;
        RealmUpdateManager.updateItem(this,getClass(),new RealmUpdateTransaction<com.melrorel.entities.ThingsToDo>() {
            @Override
            public void execute(Realm realm, com.melrorel.entities.ThingsToDo ttd) {
                ThingsToDo.access$202(ttd, icon.getId());
                ttd.iconObject=null;
            }

            @Override
            public String toString() {
                return "DreamEntity - updating icon";
            }
        });

    }

    public ArrayList<PinRealmModel> geticonArray() {
        if(iconArrayObjects==null){
            iconArrayObjects= RealmManager.getPinItems(realmGet$iconArray());
        }
        return iconArrayObjects;
    }

    public RealmList<RealmIntObject> getPhotos_and_video() {
        return realmGet$photos_and_video();
    }

    /**
     * Direct Realm write with no transaction and no cache reset. getPhotoAndVideoArray may still
     * return the old list.
     */
    public void setPhotos_and_video(RealmList<RealmIntObject> photos_and_video) {
        realmSet$photos_and_video(photos_and_video);
    }

    /**
     * Replaces the whole id list. A null argument leaves an empty list instead of keeping the old
     * one.
     */
    public void setIconArray(ArrayList<PinRealmModel> iconArray) {
        RealmUpdateManager.updateItem(this,getClass(),new RealmUpdateTransaction<com.melrorel.entities.ThingsToDo>() {
            @Override
            public void execute(Realm realm, com.melrorel.entities.ThingsToDo ttd) {
                ThingsToDo.access$402(ttd, new RealmList<>());
                if (iconArray!=null) {
                    for (PinRealmModel pinRealmModel : iconArray) {
                        ttd.realmGet$iconArray().add(new RealmIntObject(pinRealmModel.getId()));
                    }
                }
                ttd.iconArrayObjects = null;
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



    public ArrayList<PhotoRealmModel> getPhotoss() {
        if(photossObjects==null){
            photossObjects=RealmManager.getPhotoItems(realmGet$photoss());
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
     * Reads the status from the item RealmManager returns for this id, not from this instance. A
     * missing item or any exception gives 0, so 0 also means "not on the list".
     */
    public int getStatus(){
        try {
            com.melrorel.entities.ThingsToDo item = RealmManager.getT2dItem(realmGet$id());
            return (item!=null)?item.realmGet$pendingStatus():0;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }

    public int getServerStatus(){
        try {
            com.melrorel.entities.ThingsToDo item = RealmManager.getT2dItem(realmGet$id());
            return (item!=null)?item.realmGet$serverStatus():0;
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * Writes both status fields on this instance directly, then repeats the change in an update
     * transaction. Inside it, setStatusInternal runs last, so its offline rule applies to the
     * stored copy.
     */
    public void setStatus(Context context, int status){
        realmSet$pendingStatus(status);
        realmSet$serverStatus(status);
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<com.melrorel.entities.ThingsToDo>() {
            @Override
            public void execute(Realm realm, com.melrorel.entities.ThingsToDo ttd) {
                ThingsToDo.access$602(ttd, ThingsToDo.access$702(ttd, status));
                ttd.setStatusInternal(context,status);
                Log.e("status","update");
            }

            @Override
            public String toString() {
                return "DreamEntity - updating status";
            }
        });

    }

    /**
     * A null context leaves both fields untouched. Offline, only pendingStatus changes, and
     * serverStatus keeps its old value.
     */
    public void setStatusInternal(Context context, int status){
        if(context==null){
            return;
        }
        // While offline only the pending status changes; the server status follows once synced
        if(OfflineUtils.isOffline(context)){
            realmSet$pendingStatus(status);
        }else{
            realmSet$pendingStatus(status);
            realmSet$serverStatus(status);
        }
    }

    public float getRating() {
        return realmGet$rating();
    }

    /**
     * Returns a copy of the Realm list, or null when it is absent. getDream_categories and
     * getAmenities return an empty list instead.
     */
    public ArrayList<NewsRealmModel> getNews() {
        if(realmGet$newArr()!=null){
            return new ArrayList<>(realmGet$newArr());
        }
        return null;
    }

    @Ignore
    private ArrayList<LocationRealmModel> locationObjects;
    /**
     * Reloads on every call and replaces the cached list. With a location, the list is ordered
     * nearest first by straight-line distance in metres. A null location gives the unsorted list.
     */
    public ArrayList<LocationRealmModel> getLocations(Location location) {
        if(location!=null){
            locationObjects=RealmManager.getLocationItems(realmGet$locations());
            // Nearest locations first
            Collections.sort(locationObjects, (lhs, rhs) -> {
                Location lhsLoc = new Location("");
                lhsLoc.setLatitude(lhs.getLat());
                lhsLoc.setLongitude(lhs.getLon());

                Location rhsLoc = new Location("");
                rhsLoc.setLatitude(rhs.getLat());
                rhsLoc.setLongitude(rhs.getLon());

                return Double.compare(lhsLoc.distanceTo(location), rhsLoc.distanceTo(location));
            });
            return locationObjects;
        }else {
            return getLocations();
        }

    }


    /**
     * Unlike the other collection getters, this one never reuses the cached list.
     */
    public ArrayList<LocationRealmModel> getLocations() {
        locationObjects=RealmManager.getLocationItems(realmGet$locations());
        return locationObjects;
    }



    @Ignore
    private ArrayList<CoordinateExtraRealmModel> coordinates_extra_objects;
    /**
     * Cached after the first call. No setter in this class resets it.
     */
    public ArrayList<CoordinateExtraRealmModel> getCoordinates_extra() {
        if(coordinates_extra_objects==null){
            coordinates_extra_objects=RealmManager.getCoordinateExtraItems(realmGet$coordinates_extra());
        }
        return coordinates_extra_objects;
    }

    @Ignore
    private ArrayList<HotelsLocationRealmObject> hotels_locations_objects;
    public ArrayList<HotelsLocationRealmObject> getHotels_locations() {
        if(hotels_locations_objects==null){
            hotels_locations_objects=RealmManager.getHotelLocationRealmItem(realmGet$hotels_locations());
        }
        return hotels_locations_objects;
    }

    @Ignore
    private ArrayList<FoodAndDrinksLocationRealmObject> food_and_drinks_locations_objects;
    public ArrayList<FoodAndDrinksLocationRealmObject> getFood_and_drinks_locations() {
        if(food_and_drinks_locations_objects==null){
            food_and_drinks_locations_objects=RealmManager.getFoodAndDrinkLocationItems(realmGet$food_and_drinks_locations());
        }
        return food_and_drinks_locations_objects;
    }

    /**
     * Any nonzero pending status counts as on the list, and isChecked_off accepts only 1. For
     * example, pending status 2 is on the list but not checked off.
     */
    public boolean isOn_my_list() {
        try {
            com.melrorel.entities.ThingsToDo item = RealmManager.getT2dItem(realmGet$id());
            return (item!=null)&&item.realmGet$pendingStatus()!=0;
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    public boolean isChecked_off() {
        try {
            com.melrorel.entities.ThingsToDo item = RealmManager.getT2dItem(realmGet$id());
            return ((item!=null)&&item.realmGet$pendingStatus()==1);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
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
     * Keeps the input order and matches getStatus exactly. Each element does its own RealmManager
     * lookup through getStatus.
     */
    public static ArrayList<DreamEntity> getFilteredList(ArrayList<DreamEntity> arr, int status){
        ArrayList<DreamEntity> arrNew=new ArrayList<>();
        for (DreamEntity m:
                arr) {
            if(m.getStatus()==status){
                arrNew.add(m);
            }
        }
        return arrNew;
    }

    /**
     * Used only when a companion exists and the short name is non-empty. The location is appended
     * with a space unless the companion sets no_location. Short "Falls" and location "Park" give
     * "Falls Park". Otherwise the name is used, or "" if it is null.
     */
    public String getBrewNameWithoutActionVerb() {
        String brewName="";
        CompanionDetailRealm companionDetails;
        companionDetails = Companions.getCompanion();
        if (companionDetails != null&&realmGet$partial_short_name()!=null&&realmGet$partial_short_name().length()>0) {
            brewName = brewName + realmGet$partial_short_name();
            if((!companionDetails.isNo_location())&&realmGet$partial_main_loc_name()!=null&&realmGet$partial_main_loc_name().length()>0) {
                brewName = brewName + " "+realmGet$partial_main_loc_name();
            }
        }else if(realmGet$name()!=null){
            brewName=realmGet$name();
        }
        return brewName;
    }

    /**
     * A non-empty short name or action verb selects the composed form. The verb and a newline come
     * first unless no_action_verb is set. Verb "Visit", short "Falls" and location "Park" give
     * "Visit\nFalls, Park".
     */
    public String getBrewName() {
        String brewName="";
        CompanionDetailRealm companionDetails;
        companionDetails = Companions.getCompanion();
        if (companionDetails != null&&((realmGet$partial_short_name()!=null&&realmGet$partial_short_name().length()>0)||(realmGet$partial_action_verb()!=null&&realmGet$partial_action_verb().length()>0))) {
            if (!companionDetails.isNo_action_verb()) {
                brewName=realmGet$partial_action_verb()+"\n";
            }
            brewName = brewName + realmGet$partial_short_name();
            if((!companionDetails.isNo_location())&&realmGet$partial_main_loc_name()!=null&&realmGet$partial_main_loc_name().length()>0) {
                brewName = brewName + ", "+realmGet$partial_main_loc_name();
            }
        }else if(realmGet$name()!=null){
            brewName=realmGet$name();
        }
        return brewName;
    }

    /**
     * Returns "" when there is no companion. A short name only needs to be non-null to be used,
     * even if it is empty. With no short name and location "Park", the result is "Park" without a
     * comma. An empty result falls back to the name, which may be null.
     */
    public String getCompanyName() {
        String brewName = "";
        CompanionDetailRealm companionDetails = Companions.getCompanion();
        if (companionDetails != null) {
            if (realmGet$partial_action_verb() != null && realmGet$partial_action_verb().length() > 0) {
                if (!companionDetails.isNo_action_verb()) {
                    brewName = realmGet$partial_action_verb() + "\n";
                }
            }
            if (realmGet$partial_short_name() != null || realmGet$partial_main_loc_name() != null) {
                if (realmGet$partial_short_name()!= null) {
                    brewName = brewName + realmGet$partial_short_name();
                    if ((!companionDetails.isNo_location()) && realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0) {
                        brewName = brewName + ", " + realmGet$partial_main_loc_name();
                    }
                } else {
                    if ((!companionDetails.isNo_location()) && realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0) {
                        brewName = brewName + realmGet$partial_main_loc_name();
                    }
                }
            }
            if (brewName.length() == 0) {
                brewName = realmGet$name();
            }
        }
        return brewName;
    }

    /**
     * Returns "" when the verb is empty or the companion sets no_action_verb.
     */
    public String getCompanyActionVerb(){
        String actionVerb = "";
        CompanionDetailRealm companionDetails = Companions.getCompanion();
        if (realmGet$partial_action_verb() != null && realmGet$partial_action_verb().length() > 0) {
            if (!companionDetails.isNo_action_verb()) {
                actionVerb = realmGet$partial_action_verb();
            }
        }
        return actionVerb;
    }

    /**
     * Same rules as getCompanyName without the action-verb prefix. For example, short "Falls" and
     * location "Park" give "Falls, Park".
     */
    public String getCompanyNameWithoutActionVerb() {
        String brewName = "";
        CompanionDetailRealm companionDetails = Companions.getCompanion();
        if (companionDetails != null) {
            if (realmGet$partial_short_name() != null || realmGet$partial_main_loc_name() != null) {
                if (realmGet$partial_short_name()!= null) {
                    brewName = brewName + realmGet$partial_short_name();
                    if ((!companionDetails.isNo_location()) && realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0) {
                        brewName = brewName + ", " + realmGet$partial_main_loc_name();
                    }
                } else {
                    if ((!companionDetails.isNo_location()) && realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0) {
                        brewName = brewName + realmGet$partial_main_loc_name();
                    }
                }
            }
            if (brewName.length() == 0) {
                brewName = realmGet$name();
            }
        }
        return brewName;
    }

    /**
     * Always returns a list, which is empty when there are no categories.
     */
    public ArrayList<String> getDream_categories() {
        ArrayList<String> arr=new ArrayList<>();
        if(realmGet$dream_categories()!=null) {
            for (RealmStrObject dc : realmGet$dream_categories()) {
                arr.add(dc.getObStr());
            }
        }
        return arr;
    }

    public boolean isFreeAppPurchase() {
        return realmGet$freeAppPurchase();
    }

    /**
     * Matching ignores case. A null category or a null category list gives false.
     */
    public boolean hasCategory(String category) {
        boolean rez=false;
        if(category!=null&&realmGet$dream_categories()!=null) {
            for (RealmStrObject dc : realmGet$dream_categories()) {
                if(dc.getObStr().equalsIgnoreCase(category)){
                    return true;
                }
            }
        }
        return rez;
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

    /**
     * Copy of the stored list, or null when absent.
     */
    public ArrayList<ActivitiesRealmModel> getActivities() {
        if(realmGet$actList()!=null){
            return new ArrayList<>(realmGet$actList());
        }
        return null;
    }

    /**
     * Always returns a list, which is empty when there are no amenities.
     */
    public ArrayList<String> getAmenities() {
        ArrayList<String> amm=new ArrayList<>();
        if(realmGet$amenities()!=null) {
            for (RealmStrObject am : realmGet$amenities()) {
               amm.add(am.getObStr());
            }
        }
        return amm;
    }

    /**
     * Copy of the stored list, or null when absent.
     */
    public ArrayList<ArticleRealmModel> getArticles_sites() {
        if(realmGet$artar()!=null){
            return new ArrayList<>(realmGet$artar());
        }
        return null;
    }

    public String getDescription_name() {
        return realmGet$description_name();
    }

    public String getDescription_url() {
        return realmGet$description_url();
    }

    /**
     * Never returns null. When the field is absent, a new unmanaged default object is returned,
     * and changes to it are not stored.
     */
    public DreamDetailedFieldsRealmModel getDetailed_fields() {
        return (realmGet$detailed_fields()!=null)?realmGet$detailed_fields():new DreamDetailedFieldsRealmModel();
    }

    /**
     * Copy of the stored list, or null when absent.
     */
    public ArrayList<DreamPackageRealmModel> getDream_packages() {
        if(realmGet$dream_packages()!=null){
            return new ArrayList<>(realmGet$dream_packages());
        }
        return null;
    }

    public int getDream_zoom_distance() {
        return realmGet$dream_zoom_distance();
    }

    public boolean isEnable_uber() {
        return realmGet$enable_uber();
    }

    @Ignore
    private ArrayList<FacilityRealmModel> facilityEntityArrayListObjects;
    public ArrayList<FacilityRealmModel> getFacilityEntityArrayList() {
        if(facilityEntityArrayListObjects==null){
            facilityEntityArrayListObjects=RealmManager.getFacilityItems(realmGet$facilityEntityArrayList());
        }
        return facilityEntityArrayListObjects;
    }

    public String getImageUrl() {
        return realmGet$imageUrl();
    }

    public boolean is_dream() {
        return realmGet$is_dream();
    }

    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> photoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> panoramaPhotoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> photoAndVideoArray;
    /**
     * Cached after the first call. Changing the stored ids does not reset these media caches.
     */
    public ArrayList<PhotoOrVideoRealmModel> getPhotos() {
        if(photoObjects==null){
            photoObjects = RealmManager.getPhotoOrVideoItems(realmGet$photos());
        }
        return photoObjects;
    }
    public ArrayList<PhotoOrVideoRealmModel> getPhotoAndVideoArray() {
        if(photoAndVideoArray==null){
            photoAndVideoArray = RealmManager.getPhotoOrVideoItems(realmGet$photos_and_video());
        }
        return photoAndVideoArray;
    }

    public ArrayList<PhotoOrVideoRealmModel> get360Photos() {
        if(panoramaPhotoObjects==null){
            panoramaPhotoObjects = RealmManager.getPhotoOrVideoItems(realmGet$photos360());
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

    /**
     * Direct Realm write. tagsObj is not reset, so getTagsObj can return tags for the previous
     * ids.
     */
    public void setTagsId(RealmList<RealmIntObject> tagsId) {
        realmSet$tagsId(tagsId);
    }

    @Ignore
    private ArrayList<TagEntity> tagsObj;
    public ArrayList<TagEntity> getTagsObj() {
        if(tagsObj==null){
            tagsObj=RealmManager.getTagEntity(realmGet$tagsId());
        }
        return tagsObj;
    }

    /**
     * Overrides the cached tags only. The stored tag ids are unchanged.
     */
    public void setTagsObj(ArrayList<TagEntity> tagsObj) {
        this.tagsObj = tagsObj;
    }

    /**
     * Stores ids only. getThings_to_do reads drarr, which addt2d fills, not this list.
     */
    public void setThings_to_do(ArrayList<com.melrorel.entities.ThingsToDo> arr) {
        RealmUpdateManager.updateItem(this,getClass(),new RealmUpdateTransaction<com.melrorel.entities.ThingsToDo>() {
            @Override
            public void execute(Realm realm, com.melrorel.entities.ThingsToDo ttd) {
                ThingsToDo.access$802(ttd, new RealmList<>());
                if (arr!=null) {
                    for (com.melrorel.entities.ThingsToDo thingToDo : arr) {
                        ttd.realmGet$things_to_do().add(new RealmIntObject(thingToDo.getId()));
                    }
                }
                ttd.things_to_do_objects = null;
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

    /**
     * Direct Realm write with no transaction.
     */
    public void setCategories(RealmList<RealmIntObject> categories) {
        realmSet$categories(categories);
    }

    /**
     * Writes to the Realm list outside any transaction. A managed instance therefore needs the
     * caller to hold a write transaction. Existing entries are cleared first, so the order follows
     * the argument.
     */
    public void addt2d(ArrayList<DreamEntity> dreamentities) {
        if(realmGet$drarr()==null){
            realmSet$drarr(new RealmList<>());
        }
        realmGet$drarr().clear();
        for (int i = 0; i < dreamentities.size(); i++) {
            realmGet$drarr().add(dreamentities.get(i));
        }
    }

    /**
     * Copy of drarr, or null when it was never set.
     */
    public ArrayList<DreamEntity> getThings_to_do() {
        if(realmGet$drarr()!=null){
            return new ArrayList<>(realmGet$drarr());
        }
        return null;
    }

}
