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
import com.melrorel.entities.realm.RealmIntObject;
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
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Persisted fields are reached only through the realmGet$/realmSet$ accessors, so that on a
 * managed object Realm handles the reads and writes. Plain setters on a managed object need the
 * caller to hold a write transaction.
 */
public class ThingsToDo extends RealmObject implements FilterOption,TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable, com_melrorel_entities_ThingsToDoRealmProxyInterface
{

    @Ignore
    private ArrayList<BeaconTHEntity> trailDreamData_beacon;
    @Ignore
    private ArrayList<TagEntity> tagsObj;

    private boolean is_main_dream_for_map;



    @Ignore
    private ArrayList<VuforiaTargetsRealmModel> vuforiaTargetsRealmModels;
    @Ignore
    private ArrayList<LocationRealmModel> locationObjects;
    @Ignore
    private ArrayList<CoordinateExtraRealmModel> coordinates_extra_objects;
    @Ignore
    private  ArrayList<HotelsLocationRealmObject> hotels_locations_objects;
    @Ignore
    private  ArrayList<FoodAndDrinksLocationRealmObject> food_and_drinks_locations_objects;
    @Ignore
    private  ArrayList<PhotoRealmModel> photossObjects;
    @Ignore
    private  ArrayList<ActivitiesRealmModel> activityObjects;
    @Ignore
    private  ArrayList<PhotoOrVideoRealmModel> photoObjects;
    @Ignore
    private  ArrayList<PhotoOrVideoRealmModel> panoramaPhotoObjects;
    @Ignore
    private  ArrayList<PhotoOrVideoRealmModel> videoObjects;
    @Ignore
    private  ArrayList<ArticleRealmModel> articles_sites_objects;
    @Ignore
    private  ArrayList<TipRealmModel> tipObjects;
    @Ignore
    private  ArrayList<DreamEntity> things_to_do_objects;
    @Ignore
    private  ArrayList<TrailRealmModel> trailObjects;
    @Ignore
    private  ArrayList<FacilityRealmModel> facilityEntityArrayListObjects;
    @Ignore
    private  ArrayList<PinRealmModel> iconArrayObjects;
    @Ignore
    private  PinRealmModel iconObject;
    @Ignore
    private  ArrayList<EventRealmModel> upcoming_eventsObjects;
    @Ignore
    private  ArrayList<NewsRealmModel> newsArrayObjects;

    public RealmList<RealmIntObject> getAppRegionIds()
    {
        return this.realmGet$appRegions();
    }

    public boolean is_main_dream_for_map()
    {
        return this.realmGet$is_main_dream_for_map();
    }

    public RealmList<RealmStrObject> getMain_dream_for_companions()
    {
        return this.realmGet$main_dream_for_companions();
    }

    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    @Ignore
    private boolean isTranslatedDesc;


    @Ignore
    private String translatedDesc;
    @Ignore
    private ArrayList<PinRealmModel> pinListReadyForMap;




    public int getOrder()
    {
        return this.realmGet$order();
    }

    /**
     * Unlike setPrivacy_settings, this writes directly. On a managed object the caller must
     * already be in a transaction.
     */
    public void setOrder(int order)
    {
        this.realmSet$order(order);
    }
    /**
     * On a managed object, every realmGet$ call here reads from the database. Calling it from
     * another thread or after the Realm is closed throws.
     */
    @Override
    public String toString()
    {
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
                ",  \nphotos=" + realmGet$photos()+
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
                ",  \ncategories=" + realmGet$categories()+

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
                ",  \ntickets=" + realmGet$tickets()+
                ",  \npinListReadyForMap=" + pinListReadyForMap +
                ",  \npinListReadyForMapID=" + realmGet$pinListReadyForMapID() +
                '}';
    }



    /**
     * This overload sets the translated text. The boolean overload below sets only the translated
     * flag, and neither one updates the other.
     */
    @Override
    public void setTranslatedDesc(String translatedDesc)
    {
        this.translatedDesc = translatedDesc;
    }

    @Override
    public LANGUAGE_TO_TRANSLATE getSelectedLanguage()
    {
        return selectedLanguage;
    }

    @Override
    public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage)
    {
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public boolean isTranslatedDesc()
    {
        return isTranslatedDesc;
    }

    @Override
    public void setTranslatedDesc(boolean translatedDesc)
    {
        isTranslatedDesc = translatedDesc;
    }

    @Override
    public String getTranslatedDesc()
    {
        return translatedDesc;
    }

    /**
     * Returns a new ArrayList holding the same ticket objects, so adding or removing items does
     * not change the stored RealmList. Returns null when no list is stored.
     */
    public ArrayList<TicketEntity> getTickets() {
            if (this.realmGet$tickets() != null) {
                return new ArrayList<>(this.realmGet$tickets());
            } else {
                return null;
            }

        }

    /**
     * On a managed object this must run inside a write transaction.
     */
    public void setTickets(RealmList<TicketEntity> tickets) {
        this.realmSet$tickets(tickets);
    }

    /**
     * The id serves as the primary key that UpdatableRealmObject works with.
     */
    @Override
    public Object getPrimaryKeyValue() {
        return getId();
    }

    public String getExpected_length_stay(){
        return  realmGet$expected_length_stay();
    }

    public boolean isOpenedCheck(){
        if(realmGet$temporarily_closed() || realmGet$permanently_closed()){
            return false;
        }
        else{
            // Closed flags win over everything, including open_status. Calendar.DAY_OF_WEEK runs 1
            // (Sunday) to 7 (Saturday), and DreamHelper.dayToNumber results are compared against
            // it directly.
            int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            int minute  = Calendar.getInstance().get(Calendar.MINUTE);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // seconds elapsed since midnight
            int todaytaime = hour*3600+minute*60;
            // An explicit open_status of true returns open without looking at any hours.
            if(isOpen_status() == true){
                return  true;
            }
            // This keeps the current clock time but moves the date to the first day of 1970 in the
            // default time zone. Only the overnight check below reads it.
            Calendar start = Calendar.getInstance();

            start.set(Calendar.YEAR,1970);
            start.set(Calendar.DAY_OF_YEAR,1);

            Log.e("todaytaime",dayOfWeek+" "+minute+" "+hour+" "+todaytaime+" "+start.getTimeInMillis());

            // Missing or empty detailed_fields or days_of_week skip the weekly hours. With no
            // special days either, the result is closed.
            if(realmGet$detailed_fields()!=null && realmGet$detailed_fields().getDays_of_week()!=null && realmGet$detailed_fields().getDays_of_week().size()>0){
                for(HourRealmObject hourRealmObject: realmGet$detailed_fields().getDays_of_week()){
                    Log.e("timefrom",DreamHelper.dayToNumber(hourRealmObject.getDay())+" "+hourRealmObject.getStart_time()+" "+hourRealmObject.getEnd_time());
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    if(DreamHelper.dayToNumber(hourRealmObject.getDay()) == dayOfWeek){
                        // A start later than its end is treated as a range that runs past
                        // midnight. It is compared with the millisecond value of start, not with
                        // todaytaime.
                        if(hourRealmObject.getStart_time()>hourRealmObject.getEnd_time()){
                            if(hourRealmObject.getStart_time()<start.getTimeInMillis()){
                                return true;
                            }
                        }
                    }
                    if(DreamHelper.dayToNumber(hourRealmObject.getDay()) == dayOfWeek){
                        // Both bounds are strict, so a place with hours 32400 to 61200 reports
                        // closed at exactly 09:00:00 and at 17:00:00.
                        if(hourRealmObject.getStart_time()<todaytaime && hourRealmObject.getEnd_time()>todaytaime){
                            return true;
                        }
                    }
                }
            }

            // Special days are matched by weekday in the same way as regular days. The first
            // matching range returns open; if nothing matches, the method falls through to closed.
            if(realmGet$detailed_fields()!=null && realmGet$detailed_fields().getSpecial_days()!=null && realmGet$detailed_fields().getSpecial_days().size()>0){
                for(HourRealmObject hourRealmObject: realmGet$detailed_fields().getSpecial_days()){
                    if(DreamHelper.dayToNumber(hourRealmObject.getDay()) == dayOfWeek){
                        if(hourRealmObject.getStart_time()<todaytaime && hourRealmObject.getEnd_time()>todaytaime){
                            return true;
                        }
                    }

                }
            }

        }
        return false;
    }

    public int getPrivacy_settings()
    {
        return this.realmGet$privacy_settings();
    }

    public void setPrivacy_settings(final int privacy_settings)
    {
        // A managed object can only be changed inside a write transaction, so the value is written
        // within one on the default Realm. An unmanaged copy is set directly.
        if(this.isManaged()){
            Realm realm = Realm.getDefaultInstance();
            try
            {
                realm.executeTransaction(new Realm.Transaction()
                {
                    @Override
                    public void execute(Realm realm)
                    {
                        realmSet$privacy_settings(privacy_settings);
                    }
                });
            }
           catch (Exception e) {
                Log.e("Privacy", e.toString());
                realm.cancelTransaction();
            }finally
            {
                // Every Realm.getDefaultInstance() call must be paired with close(), so the
                // instance is closed whether or not the transaction threw.
                realm.close();
            }

        }else{
            this.realmSet$privacy_settings(privacy_settings);
        }

    }



    public String getAudio()
    {
        return this.realmGet$audio();
    }

    /**
     * This writes directly, so on a managed object the caller must already be in a transaction.
     */
    public void setAudio(String audio)
    {
        this.realmSet$audio(audio);
    }

}
