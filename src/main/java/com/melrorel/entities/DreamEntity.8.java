package com.melrorel.entities;
import android.os.Parcelable;
import android.util.Log;

import com.syrato.kotlin.extensions.json.JSONParsable;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.FoodAndDrinksLocationRealmObject;
import com.melrorel.entities.realm.HotelsLocationRealmObject;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.PhotoRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.TipRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.entities.realm_online.HourRealmObject;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable,
        com_melrorel_entities_DreamEntityRealmProxyInterface {

    @Ignore
    private ArrayList<VuforiaTargetsRealmModel> vuforiaTargetsRealmModels;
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
    private ArrayList<ActivitiesRealmModel> activityObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> photoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> panoramaPhotoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> videoObjects;
    @Ignore
    private ArrayList<ArticleRealmModel> articles_sites_objects;
    @Ignore
    private ArrayList<TipRealmModel> tipObjects;
    @Ignore
    private ArrayList<DreamEntity> things_to_do_objects;
    @Ignore
    private ArrayList<TrailRealmModel> trailObjects;
    @Ignore
    private ArrayList<FacilityRealmModel> facilityEntityArrayListObjects;
    @Ignore
    private ArrayList<PinRealmModel> iconArrayObjects;
    @Ignore
    private PinRealmModel iconObject;
    @Ignore
    private ArrayList<EventRealmModel> upcoming_eventsObjects;
    @Ignore
    private ArrayList<NewsRealmModel> newsArrayObjects;

    /**
     * The translation state is not persisted either, so a translated description must be set again
     * after the object is reloaded.
     */
    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    @Ignore
    private boolean isTranslatedDesc;
    @Ignore
    private ArrayList<BeaconTHEntity> trailDreamData_beacon;
    @Ignore
    private ArrayList<TagEntity> tagsObj;
    @Ignore
    private String translatedDesc;
    @Ignore
    private ArrayList<PinRealmModel> pinListReadyForMap;

    /**
     * Returns the stored list itself, not a copy as getTickets does. On a managed object, changing
     * it needs a write transaction.
     */
    public RealmList<RealmStrObject> getMain_dream_for_companions() {
        return realmGet$main_dream_for_companions();
    }

    /**
     * On a managed object this getter reads from Realm, so it must run on the thread that owns the
     * object.
     */
    public int getOrder() {
        return realmGet$order();
    }

    /**
     * Unlike setPrivacy_settings, this opens no transaction. On a managed object the caller must
     * already be inside a write transaction.
     */
    public void setOrder(int order) {
        realmSet$order(order);
    }

    @Override
    public String toString() {
        return "DreamEntity{" +
                "order=" + realmGet$order() +
                ", \nid=" + realmGet$id() +
                ", \n name='" + realmGet$name() + '\'' +
                ", \n is_dream=" + realmGet$is_dream() +
                ",  \ndescription='" + realmGet$description() + '\'' +
                ",  \ndistance=" + realmGet$distance() +
                ",  \npartial_action_verb='" + realmGet$partial_action_verb() + '\'' +
                ",  \npartial_short_name='" + realmGet$partial_short_name() + '\'' +
                ",  \npartial_main_loc_name='" + realmGet$partial_main_loc_name() + '\'' +
                ",  \nstate_name='" + realmGet$state_name() + '\'' +
                ",  \nimageUrl='" + realmGet$imageUrl() + '\'' +
                ",  \nthumbUrl='" + realmGet$thumbUrl() + '\'' +
                ",  \nserverStatus=" + realmGet$serverStatus() +
                ",  \npendingStatus=" + realmGet$pendingStatus() +
                ",  \nrating=" + realmGet$rating() +
                ",  \nlocations=" + realmGet$locations() +
                ",  \ncoordinates_extra=" + realmGet$coordinates_extra() +
                ",  \nhotels_locations=" + realmGet$hotels_locations() +
                ",  \nfood_and_drinks_locations=" + realmGet$food_and_drinks_locations() +
                ",  \non_short_list=" + realmGet$on_short_list() +
                ",  \nmain_park=" + realmGet$main_park() +
                ",  \ndream_categories=" + realmGet$dream_categories() +
                ",  \nfreeAppPurchase=" + realmGet$freeAppPurchase() +
                ",  \nhours='" + realmGet$hours() + '\'' +
                ",  \nsponsored=" + realmGet$sponsored() +
                ",  \nlimitedFeatures=" + realmGet$limitedFeatures() +
                ",  \ntrailDreamData_audio='" + realmGet$trailDreamData_audio() + '\'' +
                ",  \ntrailDreamData_description='" + realmGet$trailDreamData_description() + '\'' +
                ",  \ntrailDreamData_video=" + realmGet$trailDreamData_video() +
                ",  \ntrailDreamData_hint_name='" + realmGet$trailDreamData_hint_name() + '\'' +
                ",  \ntrailDreamData_hint_text='" + realmGet$trailDreamData_hint_text() + '\'' +
                ",  \ntrailDreamData_stop_displaying_compass=" + realmGet$trailDreamData_stop_displaying_compass() +
                ",  \ntrailDreamData_found_if_within=" + realmGet$trailDreamData_found_if_within() +
                ",  \ntrailDreamData_beacon_id=" + realmGet$trailDreamData_beacon_id() +
                ",  \ntrailDreamData_beacon=" + trailDreamData_beacon +
                ",  \nphotoss=" + realmGet$photoss() +
                ",  \nar=" + realmGet$ar() +
                ",  \nvufori_targets=" + realmGet$vufori_targets() +
                ",  \ndream_type=" + realmGet$dream_type() +
                ",  \nfestival_url='" + realmGet$festival_url() + '\'' +
                ",  \nopen_status=" + realmGet$open_status() +
                ",  \nopentable='" + realmGet$opentable() + '\'' +
                ",  \nreview=" + realmGet$review() +
                ",  \nchecked_off_at=" + realmGet$checked_off_at() +
                ",  \npermanently_closed=" + realmGet$permanently_closed() +
                ",  \ntemporarily_closed=" + realmGet$temporarily_closed() +
                ",  \nhide_on_main_maps=" + realmGet$hide_on_main_maps() +
                ",  \nisT2D=" + realmGet$isT2D() +
                ",  \nar_flag=" + realmGet$ar_flag() +
                ",  \nparents=" + realmGet$parents() +
                ",  \nicon=" + realmGet$icon() +
                ",  \nshowLodgingSubmenu=" + realmGet$showLodgingSubmenu() +
                ",  \nshowFoodSubmenu=" + realmGet$showFoodSubmenu() +
                ",  \ndescription_url='" + realmGet$description_url() + '\'' +
                ",  \ndescription_name='" + realmGet$description_name() + '\'' +
                ",  \nwants_count=" + realmGet$wants_count() +
                ",  \ndream_zoom_distance=" + realmGet$dream_zoom_distance() +
                ",  \nuser_dream_id=" + realmGet$user_dream_id() +
                ",  \nstamps_count=" + realmGet$stamps_count() +
                ",  \nshort_link='" + realmGet$short_link() + '\'' +
                ",  \nexpected_length_stay='" + realmGet$expected_length_stay() + '\'' +
                ",  \ntrail_map_flag=" + realmGet$trail_map_flag() +
                ",  \namenities=" + realmGet$amenities() +
                ",  \nactivities=" + realmGet$activities() +
                ",  \nphotos=" + realmGet$photos() +
                ",  \nphotos360=" + realmGet$photos360() +
                ",  \nvideos=" + realmGet$videos() +
                ",  \narticles_sites=" + realmGet$articles_sites() +
                ",  \nupcoming_events=" + realmGet$upcoming_events() +
                ",  \nweather=" + realmGet$weather() +
                ",  \ndream_packages=" + realmGet$dream_packages() +
                ",  \ntips=" + realmGet$tips() +
                ",  \nthings_to_do=" + realmGet$things_to_do() +
                ",  \ntrails=" + realmGet$trails() +
                ",  \nnews=" + realmGet$news() +
                ",  \nhoursSpecialDays=" + realmGet$hoursSpecialDays() +
                ",  \nhoursDaysOfWeek=" + realmGet$hoursDaysOfWeek() +
                ",  \nappRegions=" + realmGet$appRegions() +
                ",  \ncategories=" + realmGet$categories() +
                ",  \ndetailed_fields=" + realmGet$detailed_fields() +
                ",  \ntagsId=" + realmGet$tagsId() +
                ",  \ntagsObj=" + tagsObj +
                ",  \nfacilityEntityArrayList=" + realmGet$facilityEntityArrayList() +
                ",  \nuser_rating=" + realmGet$user_rating() +
                ",  \nenable_uber=" + realmGet$enable_uber() +
                ",  \nfood_flag=" + realmGet$food_flag() +
                ",  \nhotel_flag=" + realmGet$hotel_flag() +
                ",  \nlodging_flag=" + realmGet$lodging_flag() +
                ",  \napproved_date=" + realmGet$approved_date() +
                ",  \niconArray=" + realmGet$iconArray() +
                ",  \ntransit_info='" + realmGet$transit_info() + '\'' +
                ",  \nis_main_dream_for_map=" + realmGet$is_main_dream_for_map() +
                ",  \nmain_dream_for_companions=" + realmGet$main_dream_for_companions() +
                ",  \nprivacy_settings=" + realmGet$privacy_settings() +
                ",  \naudio='" + realmGet$audio() + '\'' +
                ",  \ntreasure_found=" + realmGet$treasure_found() +
                ",  \ntreasure_discover=" + realmGet$treasure_discover() +
                ",  \nvuforiaTargetsRealmModels=" + vuforiaTargetsRealmModels +
                ",  \nlocationObjects=" + locationObjects +
                ",  \ncoordinates_extra_objects=" + coordinates_extra_objects +
                ",  \nhotels_locations_objects=" + hotels_locations_objects +
                ",  \nfood_and_drinks_locations_objects=" + food_and_drinks_locations_objects +
                ",  \nphotossObjects=" + photossObjects +
                ",  \nactivityObjects=" + activityObjects +
                ",  \nphotoObjects=" + photoObjects +
                ",  \npanoramaPhotoObjects=" + panoramaPhotoObjects +
                ",  \nvideoObjects=" + videoObjects +
                ",  \narticles_sites_objects=" + articles_sites_objects +
                ",  \ntipObjects=" + tipObjects +
                ",  \nthings_to_do_objects=" + things_to_do_objects +
                ",  \ntrailObjects=" + trailObjects +
                ",  \nfacilityEntityArrayListObjects=" + facilityEntityArrayListObjects +
                ",  \niconArrayObjects=" + iconArrayObjects +
                ",  \niconObject=" + iconObject +
                ",  \nupcoming_eventsObjects=" + upcoming_eventsObjects +
                ",  \nnewsArrayObjects=" + newsArrayObjects +
                ",  \nselectedLanguage=" + selectedLanguage +
                ",  \nisTranslatedDesc=" + isTranslatedDesc +
                ",  \ntranslatedDesc='" + translatedDesc + '\'' +
                ",  \ntickets=" + realmGet$tickets() +
                ",  \npinListReadyForMap=" + pinListReadyForMap +
                ",  \npinListReadyForMapID=" + realmGet$pinListReadyForMapID() +
                '}';
    }

    /**
     * Sets the translated text. The boolean overload sets only the flag. A bare null argument
     * resolves to this overload, because a boolean cannot be null.
     */
    @Override
    public void setTranslatedDesc(String translatedDesc) {
        this.translatedDesc = translatedDesc;
    }

    @Override
    public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
        return selectedLanguage;
    }

    @Override
    public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public boolean isTranslatedDesc() {
        return isTranslatedDesc;
    }

    /**
     * Sets only the flag that says whether the description has been translated. The text itself is
     * set by the String overload.
     */
    @Override
    public void setTranslatedDesc(boolean translatedDesc) {
        isTranslatedDesc = translatedDesc;
    }

    @Override
    public String getTranslatedDesc() {
        return translatedDesc;
    }


    /**
     * Returns a new ArrayList holding the same elements, so adding to or removing from it does not
     * change the stored list. Returns null when no ticket list is set.
     */
    public ArrayList<TicketEntity> getTickets() {
        if(realmGet$tickets()!=null) {
            return new ArrayList<TicketEntity>(realmGet$tickets());
        }
        return null;
    }

    public void setTickets(RealmList<TicketEntity> tickets) {
        realmSet$tickets(tickets);
    }

    /**
     * The id serves as the primary key value.
     */
    @Override
    public Object getPrimaryKeyValue() {
        return getId();
    }

    public String getExpected_length_stay() {
        return realmGet$expected_length_stay();
    }

    /**
     * Checks run in a fixed order. A temporary or permanent closure wins over everything,
     * including open_status. Next, open_status set to true counts as open whatever the hours say.
     * Then today's weekly hours are checked, then special days. The result is false when
     * detailed_fields is null or both hour lists are empty.
     */
    public boolean isOpenedCheck() {
        if(realmGet$temporarily_closed()||realmGet$permanently_closed()){
            return false;
        }
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. An hour entry matches only when
        // DreamHelper.dayToNumber returns the same numbering.
        int today =  Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int todaytaimeMM = Calendar.getInstance().get(Calendar.MINUTE);
        int todaytaimeHH = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Seconds since local midnight, to the minute only; the seconds of the current minute are
        // dropped. For example, 14:30 gives 14*3600 + 30*60 = 52200. The hour start and end times
        // below are compared with this value directly, so they must use the same scale.
        int todaytaime = todaytaimeHH*3600 + todaytaimeMM*60;

        if(isOpen_status()==true){
            return true;
        }

        // current time of day moved to 1 January 1970
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 1970);
        calendar.set(Calendar.DAY_OF_YEAR, 1);

        Log.e("todaytaime", today + " " + todaytaimeMM + " " + todaytaimeHH +" "+ todaytaime + " "+ calendar.getTimeInMillis());


        // This if has no braces, so it guards only the for loop below. The loop is skipped when
        // detailed_fields or its weekly list is null or empty.
        if(realmGet$detailed_fields()!=null&&realmGet$detailed_fields().getDays_of_week()!=null&&realmGet$detailed_fields().getDays_of_week().size()>0)

        for (HourRealmObject hour : realmGet$detailed_fields().getDays_of_week()){
            Log.e("timefrom", DreamHelper.dayToNumber(hour.getDay()) +" "+ hour.getStart_time() + " "+ hour.getEnd_time());
            new SimpleDateFormat("hh:mm a");

                if(DreamHelper.dayToNumber(hour.getDay())==today){

                    if (hour.getStart_time() > hour.getEnd_time() &&hour.getStart_time() <calendar.getTimeInMillis()){
                        // opening hours that run past midnight
                        return true;
                    }
                    // Both bounds are strict, so the exact start or end second counts as closed.
                    // With a start of 32400 (9:00), the check is false at exactly 9:00 and true
                    // from 9:01.
                    if( hour.getStart_time() < todaytaime && hour.getEnd_time()>todaytaime){
                        return true;
                    }
                }
        }

        // Special days are matched by weekday only, the same way as weekly hours, with the same
        // strict bounds. They are checked after the weekly hours and can only turn the result to
        // open, never to closed.
        if(realmGet$detailed_fields()!=null&&realmGet$detailed_fields().getSpecial_days()!=null&&realmGet$detailed_fields().getSpecial_days().size()>0)
            for (HourRealmObject hour : realmGet$detailed_fields().getSpecial_days()){
            if( DreamHelper.dayToNumber(hour.getDay())==today&& hour.getStart_time() < todaytaime && hour.getEnd_time()>todaytaime){
                return true;
            }
        }
        return false;

    }

    public int getPrivacy_settings() {

        return realmGet$privacy_settings();
    }

    /**
     * A managed object can only be written inside a write transaction, so this setter opens its
     * own transaction on the default Realm. An unmanaged object is written directly. The default
     * instance is closed in finally whatever the outcome.
     */
    public void setPrivacy_settings(int privacy_settings) {
        if(isManaged()){
            // The final copy lets the anonymous Transaction capture the value.
            final int privacy_settings1 = privacy_settings;
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamEntity.access$1002(DreamEntity.this, privacy_settings1);
                    }
                });
            } catch (Exception e) {
                // Errors are logged and not rethrown, so the caller cannot tell whether the write
                // was stored.
                Log.e("Privacy", e.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        }else{
            realmSet$privacy_settings(privacy_settings);
        }
    }

    public String getAudio() {
        return realmGet$audio();
    }

    public void setAudio(String audio) {
        realmSet$audio(audio);
    }
}
