/*
 * Declares the accessor contract through which Realm reads and writes each stored field of the
 * ThingsToDo model, with one realmGet$ and one realmSet$ per field. In Realm's Java binding, the
 * model class and its Realm proxy both implement an interface like this, so callers use the same
 * methods whether the object lives only in memory or is backed by the database. All getters come
 * first and then all setters, each block sorted by field name in the same order. A new or renamed
 * field therefore needs a matching entry in both blocks, with the same type.
 */
package io.realm;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.DreamSectionSetting;
import com.melrorel.entities.SeasonalHoursRealmObject;
import com.melrorel.entities.TicketEntity;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.entities.realm.ArRealmObject;
import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.entities.realm.DreamDetailedFieldsRealmModel;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.entities.realm.WeatherRealmModel;
import com.melrorel.entities.realm_online.HourRealmObject;

public interface com_melrorel_entities_ThingsToDoRealmProxyInterface {
    /**
     * Getters for RealmList fields return the list itself; on a managed object that list is live,
     * so reads reflect the database and any edits made through it need an open write transaction.
     */
    public RealmList<ActivitiesRealmModel> realmGet$actList();
    /**
     * The element type is RealmIntObject rather than a Java primitive, and RealmList only holds
     * primitives or Realm model classes, so each of these lists links to stored objects of that
     * class.
     */
    public RealmList<RealmIntObject> realmGet$activities();
    public RealmList<RealmStrObject> realmGet$amenities();
    public RealmList<RealmIntObject> realmGet$appRegions();
    /**
     * approved_date, checked_off_at and tbversion are plain longs here, so any conversion to a
     * date or version type happens in the code that fills or reads them.
     */
    public long realmGet$approved_date();
    /**
     * ar is a single linked object, not a list; like the other object-typed and String getters it
     * returns a reference the caller may need to null-check, while every boolean, int, long, float
     * and double getter always yields a value, with unset ones reading as false or zero.
     */
    public ArRealmObject realmGet$ar();
    public boolean realmGet$ar_flag();
    public RealmList<ArticleRealmModel> realmGet$artar();
    public RealmList<RealmIntObject> realmGet$articles_sites();
    public String realmGet$audio();
    public RealmList<RealmIntObject> realmGet$categories();
    public boolean realmGet$checked();
    public long realmGet$checked_off_at();
    public String realmGet$companion();
    public RealmList<RealmIntObject> realmGet$coordinates_extra();
    public String realmGet$description();
    public String realmGet$description_name();
    public String realmGet$description_url();
    public DreamDetailedFieldsRealmModel realmGet$detailed_fields();
    /**
     * distance and distance_to_user_loc are separate stored doubles that this interface does not
     * compute, so each keeps whatever was last written through its own setter.
     */
    public double realmGet$distance();
    public double realmGet$distance_to_user_loc();
    public RealmList<DreamEntity> realmGet$drarr();
    /**
     * List element types come from com.melrorel.entities as well as its realm and realm_online
     * subpackages, such as DreamSectionSetting here and HourRealmObject below; each must be a
     * Realm model class for RealmList to hold it.
     */
    public RealmList<DreamSectionSetting> realmGet$dreamSections();
    public RealmList<RealmStrObject> realmGet$dream_categories();
    public RealmList<DreamPackageRealmModel> realmGet$dream_packages();
    /**
     * dream_type has no enum behind it here, so the meaning of each int value lives with the code
     * that reads or writes it.
     */
    public int realmGet$dream_type();
    public int realmGet$dream_zoom_distance();
    public boolean realmGet$enable_uber();
    public RealmList<EventRealmModel> realmGet$eventAr();
    public String realmGet$expected_length_stay();
    public RealmList<RealmIntObject> realmGet$facilityEntityArrayList();
    public String realmGet$festival_url();
    public RealmList<RealmIntObject> realmGet$food_and_drinks_locations();
    public boolean realmGet$food_flag();
    public boolean realmGet$freeAppPurchase();
    public boolean realmGet$fullDataLoaded();
    public boolean realmGet$hide_on_main_maps();
    public boolean realmGet$hotel_flag();
    public RealmList<RealmIntObject> realmGet$hotels_locations();
    public String realmGet$hours();
    /**
     * Hours data is spread over several fields: the String hours, these two HourRealmObject lists
     * and seasonalHoursRealmObjects further down; nothing in this contract keeps them consistent
     * with each other.
     */
    public RealmList<HourRealmObject> realmGet$hoursDaysOfWeek();
    public RealmList<HourRealmObject> realmGet$hoursSpecialDays();
    public int realmGet$icon();
    public RealmList<RealmIntObject> realmGet$iconArray();
    public int realmGet$id();
    public String realmGet$imageUrl();
    public boolean realmGet$isT2D();
    public boolean realmGet$is_dream();
    public boolean realmGet$is_main_dream_for_map();
    public boolean realmGet$limitedFeatures();
    public RealmList<RealmIntObject> realmGet$locations();
    public boolean realmGet$lodging_flag();
    public RealmList<RealmIntObject> realmGet$mGroupsArrayIds();
    public RealmList<RealmIntObject> realmGet$mMapsArrayIds();
    public RealmList<RealmIntObject> realmGet$mPinsArrayIds();
    public RealmList<RealmStrObject> realmGet$main_dream_for_companions();
    public boolean realmGet$main_park();
    public String realmGet$name();
    public RealmList<NewsRealmModel> realmGet$newArr();
    public RealmList<RealmIntObject> realmGet$news();
    public boolean realmGet$on_short_list();
    public boolean realmGet$open_status();
    public String realmGet$opentable();
    public int realmGet$order();
    public RealmList<RealmIntObject> realmGet$parents();
    public String realmGet$partial_action_verb();
    public String realmGet$partial_main_loc_name();
    public String realmGet$partial_short_name();
    /**
     * pendingStatus and serverStatus are independent int fields, and writing one through its
     * setter leaves the other unchanged.
     */
    public int realmGet$pendingStatus();
    public boolean realmGet$permanently_closed();
    public RealmList<RealmIntObject> realmGet$photos();
    public RealmList<RealmIntObject> realmGet$photos360();
    public RealmList<RealmIntObject> realmGet$photos_and_video();
    /**
     * photos and photoss are distinct fields despite their near-identical names, each with its own
     * getter and setter, so edits must target the intended one.
     */
    public RealmList<RealmIntObject> realmGet$photoss();
    public RealmList<RealmStrObject> realmGet$pinListReadyForMapID();
    public int realmGet$privacy_settings();
    /**
     * rating is a float while user_rating further down is an int, so moving a value from this
     * field into that one needs an explicit narrowing cast.
     */
    public float realmGet$rating();
    public boolean realmGet$review();
    public RealmList<SeasonalHoursRealmObject> realmGet$seasonalHoursRealmObjects();
    public int realmGet$serverStatus();
    public String realmGet$short_link();
    public boolean realmGet$showFoodSubmenu();
    public boolean realmGet$showLodgingSubmenu();
    public boolean realmGet$sponsored();
    public int realmGet$stamps_count();
    public String realmGet$state_name();
    public RealmList<RealmIntObject> realmGet$tagsId();
    public long realmGet$tbversion();
    public boolean realmGet$temporarily_closed();
    public RealmList<RealmIntObject> realmGet$things_to_do();
    public int realmGet$things_to_do_count();
    public String realmGet$thumbUrl();
    public RealmList<TicketEntity> realmGet$tickets();
    public RealmList<RealmIntObject> realmGet$tips();
    /**
     * Fields with the trailDreamData_ prefix are stored flat on this model rather than in a linked
     * object; only the video among them is a link.
     */
    public String realmGet$trailDreamData_audio();
    public RealmList<RealmIntObject> realmGet$trailDreamData_beacon_id();
    public String realmGet$trailDreamData_description();
    public int realmGet$trailDreamData_found_if_within();
    public String realmGet$trailDreamData_hint_name();
    public String realmGet$trailDreamData_hint_text();
    public int realmGet$trailDreamData_stop_displaying_compass();
    public VideoRealmModel realmGet$trailDreamData_video();
    public boolean realmGet$trail_dream_page_flag();
    public boolean realmGet$trail_map_flag();
    public RealmList<RealmIntObject> realmGet$trails();
    public String realmGet$transit_info();
    public boolean realmGet$treasure_discover();
    public boolean realmGet$treasure_found();
    public RealmList<RealmIntObject> realmGet$upcoming_events();
    public int realmGet$user_dream_id();
    public int realmGet$user_rating();
    public RealmList<RealmIntObject> realmGet$videos();
    public RealmList<RealmIntObject> realmGet$vufori_targets();
    public int realmGet$wants_count();
    public WeatherRealmModel realmGet$weather();
    /**
     * eventAr and weekArr share the EventRealmModel element type but are separate lists, so adding
     * an event to one does not place it in the other.
     */
    public RealmList<EventRealmModel> realmGet$weekArr();
    /**
     * Each setter below takes exactly the type its matching getter returns; on a managed object
     * Realm only accepts these writes inside a write transaction.
     */
    public void realmSet$actList(RealmList<ActivitiesRealmModel> value);
    public void realmSet$activities(RealmList<RealmIntObject> value);
    public void realmSet$amenities(RealmList<RealmStrObject> value);
    public void realmSet$appRegions(RealmList<RealmIntObject> value);
    public void realmSet$approved_date(long value);
    /**
     * For single-object links such as ar, passing null removes the link instead of storing an
     * empty object.
     */
    public void realmSet$ar(ArRealmObject value);
    public void realmSet$ar_flag(boolean value);
    public void realmSet$artar(RealmList<ArticleRealmModel> value);
    public void realmSet$articles_sites(RealmList<RealmIntObject> value);
    public void realmSet$audio(String value);
    public void realmSet$categories(RealmList<RealmIntObject> value);
    /**
     * checked and checked_off_at are written by separate calls, so updating one does not change
     * the other.
     */
    public void realmSet$checked(boolean value);
    public void realmSet$checked_off_at(long value);
    public void realmSet$companion(String value);
    public void realmSet$coordinates_extra(RealmList<RealmIntObject> value);
    public void realmSet$description(String value);
    public void realmSet$description_name(String value);
    public void realmSet$description_url(String value);
    public void realmSet$detailed_fields(DreamDetailedFieldsRealmModel value);
    public void realmSet$distance(double value);
    public void realmSet$distance_to_user_loc(double value);
    public void realmSet$drarr(RealmList<DreamEntity> value);
    public void realmSet$dreamSections(RealmList<DreamSectionSetting> value);
    public void realmSet$dream_categories(RealmList<RealmStrObject> value);
    public void realmSet$dream_packages(RealmList<DreamPackageRealmModel> value);
    public void realmSet$dream_type(int value);
    public void realmSet$dream_zoom_distance(int value);
    public void realmSet$enable_uber(boolean value);
    public void realmSet$eventAr(RealmList<EventRealmModel> value);
    public void realmSet$expected_length_stay(String value);
    public void realmSet$facilityEntityArrayList(RealmList<RealmIntObject> value);
    public void realmSet$festival_url(String value);
    public void realmSet$food_and_drinks_locations(RealmList<RealmIntObject> value);
    public void realmSet$food_flag(boolean value);
    public void realmSet$freeAppPurchase(boolean value);
    public void realmSet$fullDataLoaded(boolean value);
    public void realmSet$hide_on_main_maps(boolean value);
    public void realmSet$hotel_flag(boolean value);
    public void realmSet$hotels_locations(RealmList<RealmIntObject> value);
    public void realmSet$hours(String value);
    public void realmSet$hoursDaysOfWeek(RealmList<HourRealmObject> value);
    public void realmSet$hoursSpecialDays(RealmList<HourRealmObject> value);
    public void realmSet$icon(int value);
    public void realmSet$iconArray(RealmList<RealmIntObject> value);
    /**
     * id is written like any other int field through this contract, with no range or uniqueness
     * check at this level.
     */
    public void realmSet$id(int value);
    public void realmSet$imageUrl(String value);
    public void realmSet$isT2D(boolean value);
    public void realmSet$is_dream(boolean value);
    public void realmSet$is_main_dream_for_map(boolean value);
    public void realmSet$limitedFeatures(boolean value);
    public void realmSet$locations(RealmList<RealmIntObject> value);
    public void realmSet$lodging_flag(boolean value);
    public void realmSet$mGroupsArrayIds(RealmList<RealmIntObject> value);
    public void realmSet$mMapsArrayIds(RealmList<RealmIntObject> value);
    public void realmSet$mPinsArrayIds(RealmList<RealmIntObject> value);
    public void realmSet$main_dream_for_companions(RealmList<RealmStrObject> value);
    public void realmSet$main_park(boolean value);
    public void realmSet$name(String value);
    public void realmSet$newArr(RealmList<NewsRealmModel> value);
    public void realmSet$news(RealmList<RealmIntObject> value);
    public void realmSet$on_short_list(boolean value);
    public void realmSet$open_status(boolean value);
    public void realmSet$opentable(String value);
    public void realmSet$order(int value);
    public void realmSet$parents(RealmList<RealmIntObject> value);
    public void realmSet$partial_action_verb(String value);
    public void realmSet$partial_main_loc_name(String value);
    public void realmSet$partial_short_name(String value);
    public void realmSet$pendingStatus(int value);
    public void realmSet$permanently_closed(boolean value);
    public void realmSet$photos(RealmList<RealmIntObject> value);
    public void realmSet$photos360(RealmList<RealmIntObject> value);
    public void realmSet$photos_and_video(RealmList<RealmIntObject> value);
    public void realmSet$photoss(RealmList<RealmIntObject> value);
    public void realmSet$pinListReadyForMapID(RealmList<RealmStrObject> value);
    public void realmSet$privacy_settings(int value);
    /**
     * The float here pairs with realmGet$rating; the int setter for user_rating is a separate
     * field.
     */
    public void realmSet$rating(float value);
    public void realmSet$review(boolean value);
    public void realmSet$seasonalHoursRealmObjects(RealmList<SeasonalHoursRealmObject> value);
    public void realmSet$serverStatus(int value);
    public void realmSet$short_link(String value);
    public void realmSet$showFoodSubmenu(boolean value);
    public void realmSet$showLodgingSubmenu(boolean value);
    public void realmSet$sponsored(boolean value);
    public void realmSet$stamps_count(int value);
    public void realmSet$state_name(String value);
    public void realmSet$tagsId(RealmList<RealmIntObject> value);
    /**
     * tbversion takes a long, so an int value widens without a cast, but narrowing it back to an
     * int needs one.
     */
    public void realmSet$tbversion(long value);
    public void realmSet$temporarily_closed(boolean value);
    public void realmSet$things_to_do(RealmList<RealmIntObject> value);
    public void realmSet$things_to_do_count(int value);
    public void realmSet$thumbUrl(String value);
    public void realmSet$tickets(RealmList<TicketEntity> value);
    public void realmSet$tips(RealmList<RealmIntObject> value);
    public void realmSet$trailDreamData_audio(String value);
    public void realmSet$trailDreamData_beacon_id(RealmList<RealmIntObject> value);
    public void realmSet$trailDreamData_description(String value);
    public void realmSet$trailDreamData_found_if_within(int value);
    public void realmSet$trailDreamData_hint_name(String value);
    public void realmSet$trailDreamData_hint_text(String value);
    public void realmSet$trailDreamData_stop_displaying_compass(int value);
    /**
     * Like the other single-link setters, a null here clears the stored video link for the
     * trailDreamData_ group.
     */
    public void realmSet$trailDreamData_video(VideoRealmModel value);
    public void realmSet$trail_dream_page_flag(boolean value);
    public void realmSet$trail_map_flag(boolean value);
    public void realmSet$trails(RealmList<RealmIntObject> value);
    public void realmSet$transit_info(String value);
    public void realmSet$treasure_discover(boolean value);
    public void realmSet$treasure_found(boolean value);
    public void realmSet$upcoming_events(RealmList<RealmIntObject> value);
    public void realmSet$user_dream_id(int value);
    public void realmSet$user_rating(int value);
    public void realmSet$videos(RealmList<RealmIntObject> value);
    public void realmSet$vufori_targets(RealmList<RealmIntObject> value);
    public void realmSet$wants_count(int value);
    public void realmSet$weather(WeatherRealmModel value);
    /**
     * Final setter; keeping this block in the same order as the getters makes a missing getter or
     * setter easy to spot.
     */
    public void realmSet$weekArr(RealmList<EventRealmModel> value);
}
