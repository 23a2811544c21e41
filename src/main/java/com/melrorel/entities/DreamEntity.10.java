package com.melrorel.entities;
import android.os.Parcelable;

import com.syrato.kotlin.extensions.json.JSONParsable;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.dialog.filter_option.FilterOption;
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
import com.melrorel.utils.UpdatableRealmObject;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;

/**
 * Realm stores every non-static, non-transient field below as a column. Adding, removing, renaming
 * or retyping one changes the schema and needs a schema version bump with a migration. A managed
 * instance belongs to the thread whose Realm loaded it, and its setters must only run inside a
 * write transaction.
 */
public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject,
        JSONParsable, Parcelable, com_melrorel_entities_DreamEntityRealmProxyInterface {

    /**
     * id is unique across stored rows. Copying in a second object with an existing id throws,
     * unless the insert-or-update copy is used. That copy overwrites every column of the stored
     * row with this instance's values, including fields left at their defaults.
     */
    @PrimaryKey
    @Index
    private int id;
    /**
     * String columns are nullable, so a value that was never set reads back as null, not as an
     * empty string.
     */
    private String name;
    private String description;
    /**
     * Primitive columns (int, long, double, float, boolean) cannot hold null. A value that was
     * never supplied is stored as 0 or false and reads the same as a real zero or false.
     */
    private int icon;

    /**
     * A list may hold the same element more than once; nothing in this class removes repeats.
     */
    private RealmList<RealmIntObject> iconArray;
    private boolean sponsored;
    private WeatherRealmModel weather;

    private double distance;

    private String imageUrl;
    private String audio;

    private RealmList<RealmIntObject> photos;
    private RealmList<RealmIntObject> photos360;

    private RealmList<RealmIntObject> photoss;
    private RealmList<RealmIntObject> videos;
    private RealmList<RealmIntObject> photos_and_video;

    private String thumbUrl;

    private RealmList<RealmIntObject> facilityEntityArrayList;
    private RealmList<RealmIntObject> locations;

    private RealmList<RealmStrObject> amenities;

    private RealmList<RealmIntObject> hotels_locations;
    private RealmList<RealmIntObject> food_and_drinks_locations;
    private String companion;

    private RealmList<RealmStrObject> dream_categories;
    private RealmList<RealmIntObject> categories;
    private RealmList<RealmIntObject> activities;

    private RealmList<RealmIntObject> parents;

    private String transit_info;
    private String festival_url;
    private double distance_to_user_loc;

    private boolean treasure_discover;
    private boolean treasure_found;

    private long checked_off_at;
    private boolean checked;
    private boolean on_short_list;
    private long tbversion;

    private boolean is_dream;
    private RealmList<RealmIntObject> tagsId;

    private RealmList<RealmIntObject> trails;
    private RealmList<HourRealmObject> hoursSpecialDays;
    private RealmList<HourRealmObject> hoursDaysOfWeek;
    private RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects;

    private RealmList<RealmIntObject> news;
    /**
     * Lists typed with full models, such as news, events, articles, tickets, hours and packages,
     * link to other stored objects. Copying this entity into the Realm copies those linked objects
     * as well. Deleting this entity does not delete them.
     */
    private RealmList<NewsRealmModel> newArr;

    private RealmList<RealmIntObject> tips;
    private RealmList<TicketEntity> tickets;
    private RealmList<RealmIntObject> mPinsArrayIds;
    private RealmList<RealmIntObject> mMapsArrayIds;
    private RealmList<RealmIntObject> mGroupsArrayIds;
    private RealmList<RealmStrObject> pinListReadyForMapID;
    private RealmList<RealmIntObject> vufori_targets;

    private String hours;

    private float rating;
    private int user_rating;
    private boolean ar_flag;

    private RealmList<EventRealmModel> eventAr;
    private RealmList<RealmIntObject> upcoming_events;
    private RealmList<EventRealmModel> weekArr;

    /**
     * Like weather, trailDreamData_video and detailed_fields, this is a single link that may be
     * null, meaning nothing is linked.
     */
    private ArRealmObject ar;
    private RealmList<ArticleRealmModel> artar;

    private RealmList<ThingsToDo> drarr;
    private RealmList<ActivitiesRealmModel> actList;
    private RealmList<DreamPackageRealmModel> dream_packages;
    private boolean enable_uber;
    private String state_name;
    private boolean review;
    private String trailDreamData_hint_text;
    private String trailDreamData_hint_name;
    private String trailDreamData_description;
    private RealmList<RealmIntObject> trailDreamData_beacon_id;
    private String trailDreamData_audio;
    private VideoRealmModel trailDreamData_video;
    private int trailDreamData_found_if_within;
    private int trailDreamData_stop_displaying_compass;
    private String expected_length_stay;

    private boolean main_park;
    private String partial_action_verb;
    private String partial_short_name;
    private String partial_main_loc_name;

    private RealmList<RealmIntObject> things_to_do;
    private int things_to_do_count;

    private int dream_zoom_distance;

    private int stamps_count;
    private boolean fullDataLoaded;

    private String short_link;
    private boolean freeAppPurchase;
    private boolean is_main_dream_for_map;
    private int wants_count;
    private boolean hotel_flag;
    private boolean food_flag;
    private boolean lodging_flag;

    //sites
    private RealmList<RealmIntObject> articles_sites;

    private RealmList<RealmStrObject> main_dream_for_companions;
    private String description_url;
    private String description_name;

    private boolean open_status;
    private String opentable;

    private int dream_type;
    private long approved_date;
    private int pendingStatus;
    private boolean trail_map_flag;
    private boolean trail_dream_page_flag;
    private boolean hide_on_main_maps;
    private int serverStatus;

    private boolean showFoodSubmenu;
    private boolean showLodgingSubmenu;
    private boolean isT2D;

    private RealmList<DreamSectionSetting> dreamSections;

    private DreamDetailedFieldsRealmModel detailed_fields;

    private int user_dream_id;

    private RealmList<RealmIntObject> appRegions;
    private boolean limitedFeatures;

    private int order;
    private int privacy_settings;

    private boolean permanently_closed;
    private boolean temporarily_closed;

    private RealmList<RealmIntObject> coordinates_extra;

    /**
     * For a managed object, Realm's proxy overrides each realmGet$/realmSet$ pair to read and
     * write the stored row. The field-backed bodies in this class only act on an unmanaged
     * instance. Each accessor name is realmGet$ or realmSet$ followed by the exact field name, as
     * the implemented proxy interface requires.
     */
    @Override
    public int realmGet$id() {
        return id;
    }

    /**
     * Realm refuses to change the primary key of a managed object and throws. Set the id only on
     * an unmanaged instance, before it is first copied into the Realm.
     */
    @Override
    public void realmSet$id(int value) {
        this.id = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public void realmSet$description(String description) {
        this.description = description;
    }

    @Override
    public double realmGet$distance() {
        return distance;
    }

    @Override
    public void realmSet$distance(double distance) {
        this.distance = distance;
    }

    @Override
    public int realmGet$icon() {
        return icon;
    }

    @Override
    public void realmSet$icon(int icon) {
        this.icon = icon;
    }

    @Override
    public boolean realmGet$is_dream() {
        return is_dream;
    }

    @Override
    public boolean realmGet$sponsored() {
        return sponsored;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String realmGet$audio() {
        return audio;
    }

    @Override
    public void realmSet$audio(String audio) {
        this.audio = audio;
    }

    @Override
    public String realmGet$expected_length_stay() {
        return expected_length_stay;
    }

    @Override
    public void realmSet$expected_length_stay(String expected_length_stay) {
        this.expected_length_stay = expected_length_stay;
    }

    /**
     * The list is returned raw, so nothing checks its element type at compile time, and callers
     * cast each element themselves. On a managed object this is the live stored list, never null
     * and empty when unset. On an unmanaged one it stays null until a setter assigns it.
     */
    @Override
    public RealmList realmGet$tagsId() {
        return tagsId;
    }

    @Override
    public RealmList realmGet$iconArray() {
        return iconArray;
    }

    /**
     * On a managed object the list passed in replaces the stored one, and any unmanaged elements
     * are copied into the Realm. Pass a list of the declared element type, since the raw parameter
     * lets any RealmList compile.
     */
    @Override
    public void realmSet$iconArray(RealmList iconArray) {
        this.iconArray = iconArray;
    }

    @Override
    public RealmList realmGet$things_to_do() {
        return things_to_do;
    }

    @Override
    public WeatherRealmModel realmGet$weather() {
        return weather;
    }

    @Override
    public RealmList realmGet$photos() {
        return photos;
    }

    @Override
    public RealmList realmGet$photos360() {
        return photos360;
    }

    @Override
    public RealmList realmGet$photoss() {
        return photoss;
    }

    @Override
    public RealmList realmGet$videos() {
        return videos;
    }

    @Override
    public RealmList realmGet$photos_and_video() {
        return photos_and_video;
    }

    @Override
    public RealmList realmGet$categories() {
        return categories;
    }

    @Override
    public void realmSet$categories(RealmList categories) {
        this.categories = categories;
    }

    @Override
    public String realmGet$thumbUrl() {
        return thumbUrl;
    }

    @Override
    public RealmList realmGet$facilityEntityArrayList() {
        return facilityEntityArrayList;
    }

    @Override
    public void realmSet$facilityEntityArrayList(RealmList facilityEntityArrayList) {
        this.facilityEntityArrayList = facilityEntityArrayList;
    }

    @Override
    public void realmSet$appRegions(RealmList appRegions){
        this.appRegions = appRegions;
    }

    @Override
    public RealmList realmGet$locations() {
        return locations;
    }

    @Override
    public boolean realmGet$fullDataLoaded() {
        return fullDataLoaded;
    }

    @Override
    public void realmSet$fullDataLoaded(boolean fullDataLoaded) {
        this.fullDataLoaded = fullDataLoaded;
    }

    @Override
    public int realmGet$pendingStatus() {
        return pendingStatus;
    }

    @Override
    public RealmList realmGet$upcoming_events() {
        return upcoming_events;
    }

    @Override
    public RealmList realmGet$articles_sites() {
        return articles_sites;
    }

    @Override
    public void realmSet$articles_sites(RealmList articles_sites) {
        this.articles_sites = articles_sites;
    }

    @Override
    public boolean realmGet$freeAppPurchase() {
        return freeAppPurchase;
    }

    @Override
    public void realmSet$freeAppPurchase(boolean freeAppPurchase) {
        this.freeAppPurchase = freeAppPurchase;
    }

    @Override
    public boolean realmGet$isT2D() {
        return isT2D;
    }

    @Override
    public void  realmSet$isT2D(boolean isT2D) {
        this.isT2D = isT2D;
    }

    @Override
    public RealmList realmGet$trails() {
        return trails;
    }

    @Override
    public void realmSet$hours(String hours) {
        this.hours = hours;
    }

    @Override
    public String realmGet$hours() {
        return hours;
    }

    @Override
    public float realmGet$rating() {
        return rating;
    }

    @Override
    public int realmGet$user_rating() {
        return user_rating;
    }

    @Override
    public void realmSet$ar_flag(boolean ar_flag) {
        this.ar_flag = ar_flag;
    }

    @Override
    public RealmList realmGet$eventAr() {
        return eventAr;
    }

    @Override
    public void realmSet$eventAr(RealmList eventAr) {
        this.eventAr = eventAr;
    }

    @Override
    public void realmSet$ar(ArRealmObject ar) {
        this.ar = ar;
    }

    @Override
    public RealmList realmGet$artar() {
        return artar;
    }

    @Override
    public void realmSet$artar(RealmList artar) {
        this.artar = artar;
    }

    @Override
    public RealmList realmGet$drarr() {
        return drarr;
    }

    @Override
    public void realmSet$drarr(RealmList drarr) {
        this.drarr = drarr;
    }

    @Override
    public RealmList realmGet$weekArr() {
        return weekArr;
    }

    @Override
    public void realmSet$amenities(RealmList amenities) {
        this.amenities = amenities;
    }

    @Override
    public RealmList realmGet$coordinates_extra() {
        return coordinates_extra;
    }

    @Override
    public void realmSet$coordinates_extra(RealmList coordinates_extra) {
        this.coordinates_extra = coordinates_extra;
    }

    @Override
    public void realmSet$actList(RealmList actList) {
        this.actList = actList;
    }

    @Override
    public RealmList realmGet$dream_packages() {
        return dream_packages;
    }

    @Override
    public void realmSet$dream_packages(RealmList dream_packages) {
        this.dream_packages = dream_packages;
    }

    @Override
    public boolean realmGet$enable_uber() {
        return enable_uber;
    }

    @Override
    public void realmSet$enable_uber(boolean enable_uber) {
        this.enable_uber = enable_uber;
    }

    @Override
    public int realmGet$stamps_count() {
        return stamps_count;
    }

    @Override
    public String realmGet$short_link() {
        return short_link;
    }

    @Override
    public RealmList realmGet$parents() {
        return parents;
    }

    @Override
    public String realmGet$trailDreamData_audio() {
        return trailDreamData_audio;
    }

    @Override
    public RealmList realmGet$trailDreamData_beacon_id() {
        return trailDreamData_beacon_id;
    }

    @Override
    public String realmGet$trailDreamData_description() {
        return trailDreamData_description;
    }

    @Override
    public String realmGet$trailDreamData_hint_name() {
        return trailDreamData_hint_name;
    }

    @Override
    public int realmGet$trailDreamData_found_if_within() {
        return trailDreamData_found_if_within;
    }

    @Override
    public int realmGet$trailDreamData_stop_displaying_compass() {
        return trailDreamData_stop_displaying_compass;
    }

    @Override
    public VideoRealmModel realmGet$trailDreamData_video() {
        return trailDreamData_video;
    }

    @Override
    public String realmGet$trailDreamData_hint_text() {
        return trailDreamData_hint_text;
    }

    @Override
    public boolean realmGet$main_park() {
        return main_park;
    }

    @Override
    public RealmList realmGet$hoursSpecialDays() {
        return hoursSpecialDays;
    }

    @Override
    public void realmSet$hoursSpecialDays(RealmList hoursSpecialDays) {
        this.hoursSpecialDays = hoursSpecialDays;
    }

    @Override
    public RealmList realmGet$hoursDaysOfWeek() {
        return hoursDaysOfWeek;
    }

    @Override
    public void realmSet$hoursDaysOfWeek(RealmList hoursDaysOfWeek) {
        this.hoursDaysOfWeek = hoursDaysOfWeek;
    }

    @Override
    public RealmList realmGet$seasonalHoursRealmObjects() {
        return seasonalHoursRealmObjects;
    }

    @Override
    public String realmGet$partial_action_verb() {
        return partial_action_verb;
    }

    @Override
    public String realmGet$partial_short_name() {
        return partial_short_name;
    }

    @Override
    public RealmList realmGet$food_and_drinks_locations() {
        return food_and_drinks_locations;
    }

    @Override
    public void realmSet$food_and_drinks_locations(RealmList food_and_drinks_locations) {
        this.food_and_drinks_locations = food_and_drinks_locations;
    }

    @Override
    public boolean realmGet$hotel_flag() { return hotel_flag; }

    @Override
    public void realmSet$hotel_flag(boolean hotel_flag) {
        this.hotel_flag = hotel_flag;
    }

    @Override
    public boolean realmGet$food_flag() { return food_flag; }

    @Override
    public void realmSet$food_flag(boolean food_flag) {
        this.food_flag = food_flag;
    }

    @Override
    public boolean realmGet$lodging_flag() { return lodging_flag; }

    @Override
    public String realmGet$partial_main_loc_name() {
        return partial_main_loc_name;
    }

    @Override
    public boolean realmGet$is_main_dream_for_map() {
        return is_main_dream_for_map;
    }

    @Override
    public RealmList realmGet$pinListReadyForMapID() {
        return pinListReadyForMapID;
    }

    @Override
    public String realmGet$description_name() {
        return description_name;
    }

    @Override
    public void realmSet$description_name(String description_name) {
        this.description_name = description_name;
    }

    @Override
    public String realmGet$description_url() {
        return description_url;
    }

    @Override
    public void realmSet$description_url(String description_url) {
        this.description_url = description_url;
    }

    @Override
    public RealmList realmGet$main_dream_for_companions() {
        return main_dream_for_companions;
    }

    @Override
    public RealmList realmGet$tips() {
        return tips;
    }

    @Override
    public RealmList realmGet$tickets() {
        return tickets;
    }

    @Override
    public boolean realmGet$open_status() {
        return open_status;
    }

    @Override
    public String realmGet$opentable() {
        return opentable;
    }

    @Override
    public boolean realmGet$checked() {
        return checked;
    }

    @Override
    public void realmSet$checked(boolean checked) {
        this.checked = checked;
    }

    @Override
    public long realmGet$checked_off_at() {
        return checked_off_at;
    }

    @Override
    public void realmSet$checked_off_at(long checked_off_at) {
        this.checked_off_at = checked_off_at;
    }

    @Override
    public boolean realmGet$on_short_list() {
        return on_short_list;
    }

    @Override
    public long realmGet$tbversion() {
        return tbversion;
    }

    @Override
    public RealmList realmGet$mMapsArrayIds() {
        return mMapsArrayIds;
    }

    @Override
    public RealmList realmGet$mGroupsArrayIds() {
        return mGroupsArrayIds;
    }

    @Override
    public RealmList realmGet$mPinsArrayIds() {
        return mPinsArrayIds;
    }

    @Override
    public RealmList realmGet$vufori_targets() {
        return vufori_targets;
    }

    @Override
    public RealmList realmGet$hotels_locations() {
        return hotels_locations;
    }

    @Override
    public void realmSet$hotels_locations(RealmList hotels_locations) {
        this.hotels_locations = hotels_locations;
    }

    @Override
    public RealmList realmGet$newArr() {
        return newArr;
    }

    @Override
    public RealmList realmGet$news() {
        return news;
    }

    @Override
    public String realmGet$transit_info() {
        return transit_info;
    }

    @Override
    public String realmGet$festival_url() {
        return festival_url;
    }

    @Override
    public void realmSet$festival_url(String festival_url) {
        this.festival_url = festival_url;
    }

    @Override
    public boolean realmGet$treasure_discover() {
        return treasure_discover;
    }

    @Override
    public boolean realmGet$treasure_found() {
        return treasure_found;
    }

    @Override
    public String realmGet$companion() {
        return companion;
    }

    @Override
    public void realmSet$companion(String companion) {
        this.companion = companion;
    }

    @Override
    public double realmGet$distance_to_user_loc() {
        return distance_to_user_loc;
    }

    @Override
    public void realmSet$distance_to_user_loc(double distance_to_user_loc) {
        this.distance_to_user_loc = distance_to_user_loc;
    }

    @Override
    public RealmList realmGet$dream_categories() {
        return dream_categories;
    }

    @Override
    public void realmSet$dream_categories(RealmList dream_categories) {
        this.dream_categories = dream_categories;
    }

    @Override
    public void realmSet$activities(RealmList activities) {
        this.activities = activities;
    }

    @Override
    public boolean realmGet$showFoodSubmenu() {
        return showFoodSubmenu;
    }

    @Override
    public boolean realmGet$showLodgingSubmenu() {
        return showLodgingSubmenu;
    }

    @Override
    public boolean realmGet$trail_map_flag() {
        return trail_map_flag;
    }

    @Override
    public boolean realmGet$trail_dream_page_flag() {
        return trail_dream_page_flag;
    }

    @Override
    public boolean realmGet$hide_on_main_maps() {
        return hide_on_main_maps;
    }

    @Override
    public void realmSet$hide_on_main_maps(boolean hide_on_main_maps) {
        this.hide_on_main_maps = hide_on_main_maps;
    }

    @Override
    public int realmGet$serverStatus() {
        return serverStatus;
    }

    @Override
    public RealmList realmGet$dreamSections() {
        return dreamSections;
    }

    @Override
    public void realmSet$dreamSections(RealmList dreamSections) {
        this.dreamSections = dreamSections;
    }

    @Override
    public DreamDetailedFieldsRealmModel realmGet$detailed_fields() {
        return detailed_fields;
    }

    @Override
    public void realmSet$detailed_fields(DreamDetailedFieldsRealmModel detailed_fields) {
        this.detailed_fields = detailed_fields;
    }

    @Override
    public int realmGet$things_to_do_count() {
        return things_to_do_count;
    }

    @Override
    public boolean realmGet$limitedFeatures(){
        return limitedFeatures;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public int realmGet$privacy_settings() {
        return privacy_settings;
    }

    @Override
    public boolean realmGet$permanently_closed() {
        return permanently_closed;
    }

    @Override
    public boolean realmGet$temporarily_closed() {
        return temporarily_closed;
    }

    @Override
    public boolean realmGet$review() {
        return review;
    }

    @Override
    public String realmGet$state_name() {
        return state_name;
    }

    @Override
    public int realmGet$dream_type() {
        return dream_type;
    }

    @Override
    public void realmSet$dream_type(int dream_type) {
        this.dream_type = dream_type;
    }

    @Override
    public int realmGet$dream_zoom_distance() {
        return dream_zoom_distance;
    }

    @Override
    public void realmSet$dream_zoom_distance(int dream_zoom_distance) {
        this.dream_zoom_distance = dream_zoom_distance;
    }

    @Override
    public void realmSet$approved_date(long approved_date) {
        this.approved_date = approved_date;
    }

    @Override
    public int realmGet$user_dream_id() {
        return user_dream_id;
    }

    @Override
    public int realmGet$wants_count() {
        return wants_count;
    }

}
