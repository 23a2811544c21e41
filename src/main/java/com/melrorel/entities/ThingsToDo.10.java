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
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;

/**
 * Realm-stored entity that also serves as a filter option, a translatable description, a
 * JSON-parsable and a Parcelable. No constructor is declared, so Realm creates instances through
 * the implicit public no-argument one. Adding a constructor with arguments means an empty one must
 * be added as well.
 */
public class ThingsToDo extends RealmObject implements  FilterOption,
        TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable,
        com_melrorel_entities_ThingsToDoRealmProxyInterface
{
    /**
     * id is the primary key, so a Realm holds at most one ThingsToDo per id. A plain insert of a
     * second object with the same id fails, while an insert-or-update replaces the stored fields.
     * An instance whose id was never set has id 0, so two such instances collide on this key.
     */
    @PrimaryKey
    @Index
    private int id;

    /**
     * Primitive fields start at 0, 0.0 or false, so a zero count or a false flag cannot be told
     * apart from a value that was never set.
     */
    private int icon;
    private double distance;
    private String companion;
    private float rating;
    private String thumbUrl;
    private String imageUrl;
    private boolean review;
    private boolean checked;
    private boolean is_dream;
    private String name;
    private String short_link;
    private boolean treasure_discover;
    private boolean treasure_found;
    private boolean on_short_list;
    private boolean trail_map_flag;
    private boolean showFoodSubmenu;
    private boolean showLodgingSubmenu;
    private boolean lodging_flag;
    private boolean food_flag;
    private boolean hotel_flag;
    private long checked_off_at;
    private boolean trail_dream_page_flag;
    private String partial_action_verb;
    private boolean is_main_dream_for_map;
    private String partial_main_loc_name;
    /**
     * On a fresh unmanaged instance every RealmList field stays null until its setter is called,
     * so callers must null-check. For a managed object Realm hands back a list for these fields
     * instead of null.
     */
    private RealmList<RealmIntObject> appRegions;

    private boolean sponsored;
    private boolean limitedFeatures;
    private boolean freeAppPurchase;
    private boolean permanently_closed;
    private boolean temporarily_closed;
    private boolean open_status;

    private double distance_to_user_loc;

    private int serverStatus;

    private RealmList<ActivitiesRealmModel> actList;
    private RealmList<RealmIntObject> activities;
    private RealmList<RealmStrObject> amenities;
    private long approved_date;
    /**
     * ar, detailed_fields, trailDreamData_video and weather are single links to other Realm
     * objects, and each may be null when no object is linked.
     */
    private ArRealmObject ar;
    private boolean ar_flag;
    private RealmList<ArticleRealmModel> artar;
    private RealmList<RealmIntObject> articles_sites;
    private String audio;
    private RealmList<RealmIntObject> categories;
    private RealmList<RealmIntObject> coordinates_extra;
    private String description;
    private String description_name;
    private String description_url;
    private DreamDetailedFieldsRealmModel detailed_fields;
    private RealmList<DreamEntity> drarr;
    private RealmList<DreamSectionSetting> dreamSections;
    private RealmList<RealmStrObject> dream_categories;
    private RealmList<DreamPackageRealmModel> dream_packages;
    private int dream_type;
    private int dream_zoom_distance;
    private boolean enable_uber;
    private RealmList<EventRealmModel> eventAr;
    private String expected_length_stay;
    private RealmList<RealmIntObject> facilityEntityArrayList;
    private String festival_url;
    private RealmList<RealmIntObject> food_and_drinks_locations;
    private boolean fullDataLoaded;
    private boolean hide_on_main_maps;
    private RealmList<RealmIntObject> hotels_locations;
    private String hours;
    private RealmList<HourRealmObject> hoursDaysOfWeek;
    private RealmList<HourRealmObject> hoursSpecialDays;
    private RealmList<RealmIntObject> iconArray;
    private boolean isT2D;
    private RealmList<RealmIntObject> locations;
    private RealmList<RealmIntObject> mGroupsArrayIds;
    private RealmList<RealmIntObject> mMapsArrayIds;
    private RealmList<RealmIntObject> mPinsArrayIds;
    private RealmList<RealmStrObject> main_dream_for_companions;
    private boolean main_park;
    private RealmList<NewsRealmModel> newArr;
    private RealmList<RealmIntObject> news;
    private String opentable;
    private int order;
    private RealmList<RealmIntObject> parents;
    private String partial_short_name;
    private int pendingStatus;
    private RealmList<RealmIntObject> photos;
    private RealmList<RealmIntObject> photos360;
    private RealmList<RealmIntObject> photos_and_video;
    private RealmList<RealmIntObject> photoss;
    private RealmList<RealmStrObject> pinListReadyForMapID;
    private int privacy_settings;
    private RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects;
    private int stamps_count;
    private String state_name;
    private RealmList<RealmIntObject> tagsId;
    private long tbversion;
    private RealmList<RealmIntObject> things_to_do;
    private int things_to_do_count;
    private RealmList<TicketEntity> tickets;
    private RealmList<RealmIntObject> tips;
    private String trailDreamData_audio;
    private RealmList<RealmIntObject> trailDreamData_beacon_id;
    private String trailDreamData_description;
    private int trailDreamData_found_if_within;
    private String trailDreamData_hint_name;
    private String trailDreamData_hint_text;
    private int trailDreamData_stop_displaying_compass;
    private VideoRealmModel trailDreamData_video;
    private RealmList<RealmIntObject> trails;
    private String transit_info;
    private RealmList<RealmIntObject> upcoming_events;
    private int user_dream_id;
    private int user_rating;
    private RealmList<RealmIntObject> videos;
    private RealmList<RealmIntObject> vufori_targets;
    private int wants_count;
    private WeatherRealmModel weather;
    private RealmList<EventRealmModel> weekArr;

    /**
     * These realmGet$/realmSet$ methods are the accessors Realm's proxy subclass overrides. On a
     * managed object they read and write the database, and the plain fields are only used while
     * the object is unmanaged. Code that needs the stored value should therefore call the
     * accessor, not read the field.
     */
    @Override
    public boolean realmGet$ar_flag() {
        return ar_flag;
    }

    /**
     * Getters return the raw RealmList type to match the proxy interface. The element type is the
     * one declared on the field, ArticleRealmModel here, so callers cast without a compile-time
     * check.
     */
    @Override
    public RealmList realmGet$artar() {
        return artar;
    }

    @Override
    public RealmList realmGet$articles_sites() {
        return articles_sites;
    }

    @Override
    public String realmGet$audio() {
        return audio;
    }

    @Override
    public RealmList realmGet$categories() {
        return categories;
    }

    @Override
    public boolean realmGet$checked() {
        return checked;
    }

    @Override
    public long realmGet$checked_off_at() {
        return checked_off_at;
    }

    @Override
    public String realmGet$companion() {
        return companion;
    }

    @Override
    public RealmList realmGet$coordinates_extra() {
        return coordinates_extra;
    }

    @Override
    public String realmGet$description() {
        return description;
    }

    @Override
    public String realmGet$description_name() {
        return description_name;
    }

    @Override
    public String realmGet$description_url() {
        return description_url;
    }

    @Override
    public DreamDetailedFieldsRealmModel realmGet$detailed_fields() {
        return detailed_fields;
    }

    @Override
    public double realmGet$distance() {
        return distance;
    }

    @Override
    public double realmGet$distance_to_user_loc() {
        return distance_to_user_loc;
    }

    @Override
    public RealmList realmGet$drarr() {
        return drarr;
    }

    @Override
    public RealmList realmGet$dreamSections() {
        return dreamSections;
    }

    @Override
    public RealmList realmGet$dream_categories() {
        return dream_categories;
    }

    @Override
    public RealmList realmGet$dream_packages() {
        return dream_packages;
    }

    @Override
    public int realmGet$dream_type() {
        return dream_type;
    }

    @Override
    public int realmGet$dream_zoom_distance() {
        return dream_zoom_distance;
    }

    @Override
    public boolean realmGet$enable_uber() {
        return enable_uber;
    }

    @Override
    public RealmList realmGet$eventAr() {
        return eventAr;
    }

    @Override
    public String realmGet$expected_length_stay() {
        return expected_length_stay;
    }

    @Override
    public RealmList realmGet$facilityEntityArrayList() {
        return facilityEntityArrayList;
    }

    @Override
    public String realmGet$festival_url() {
        return festival_url;
    }

    @Override
    public RealmList realmGet$food_and_drinks_locations() {
        return food_and_drinks_locations;
    }

    @Override
    public boolean realmGet$food_flag() {
        return food_flag;
    }

    @Override
    public boolean realmGet$freeAppPurchase() {
        return freeAppPurchase;
    }

    @Override
    public boolean realmGet$fullDataLoaded() {
        return fullDataLoaded;
    }

    @Override
    public boolean realmGet$hide_on_main_maps() {
        return hide_on_main_maps;
    }

    @Override
    public boolean realmGet$hotel_flag() {
        return hotel_flag;
    }

    @Override
    public RealmList realmGet$hotels_locations() {
        return hotels_locations;
    }

    @Override
    public String realmGet$hours() {
        return hours;
    }

    @Override
    public RealmList realmGet$hoursDaysOfWeek() {
        return hoursDaysOfWeek;
    }

    @Override
    public RealmList realmGet$hoursSpecialDays() {
        return hoursSpecialDays;
    }

    @Override
    public int realmGet$icon() {
        return icon;
    }

    @Override
    public RealmList realmGet$iconArray() {
        return iconArray;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imageUrl() {
        return imageUrl;
    }

    @Override
    public boolean realmGet$isT2D() {
        return isT2D;
    }

    @Override
    public boolean realmGet$is_dream() {
        return is_dream;
    }

    @Override
    public boolean realmGet$is_main_dream_for_map() {
        return is_main_dream_for_map;
    }

    @Override
    public boolean realmGet$limitedFeatures() {
        return limitedFeatures;
    }

    @Override
    public RealmList realmGet$locations() {
        return locations;
    }

    @Override
    public boolean realmGet$lodging_flag() {
        return lodging_flag;
    }

    @Override
    public RealmList realmGet$mGroupsArrayIds() {
        return mGroupsArrayIds;
    }

    @Override
    public RealmList realmGet$mMapsArrayIds() {
        return mMapsArrayIds;
    }

    @Override
    public RealmList realmGet$mPinsArrayIds() {
        return mPinsArrayIds;
    }

    @Override
    public RealmList realmGet$main_dream_for_companions() {
        return main_dream_for_companions;
    }

    @Override
    public boolean realmGet$main_park() {
        return main_park;
    }

    @Override
    public String realmGet$name() {
        return name;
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
    public boolean realmGet$on_short_list() {
        return on_short_list;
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
    public int realmGet$order() {
        return order;
    }

    @Override
    public RealmList realmGet$parents() {
        return parents;
    }

    @Override
    public String realmGet$partial_action_verb() {
        return partial_action_verb;
    }

    @Override
    public String realmGet$partial_main_loc_name() {
        return partial_main_loc_name;
    }

    @Override
    public String realmGet$partial_short_name() {
        return partial_short_name;
    }

    @Override
    public int realmGet$pendingStatus() {
        return pendingStatus;
    }

    @Override
    public boolean realmGet$permanently_closed() {
        return permanently_closed;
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
    public RealmList realmGet$photos_and_video() {
        return photos_and_video;
    }

    @Override
    public RealmList realmGet$photoss() {
        return photoss;
    }

    @Override
    public RealmList realmGet$pinListReadyForMapID() {
        return pinListReadyForMapID;
    }

    @Override
    public int realmGet$privacy_settings() {
        return privacy_settings;
    }

    @Override
    public float realmGet$rating() {
        return rating;
    }

    @Override
    public boolean realmGet$review() {
        return review;
    }

    @Override
    public RealmList realmGet$seasonalHoursRealmObjects() {
        return seasonalHoursRealmObjects;
    }

    @Override
    public int realmGet$serverStatus() {
        return serverStatus;
    }

    @Override
    public String realmGet$short_link() {
        return short_link;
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
    public boolean realmGet$sponsored() {
        return sponsored;
    }

    @Override
    public int realmGet$stamps_count() {
        return stamps_count;
    }

    @Override
    public String realmGet$state_name() {
        return state_name;
    }

    @Override
    public RealmList realmGet$tagsId() {
        return tagsId;
    }

    @Override
    public long realmGet$tbversion() {
        return tbversion;
    }

    @Override
    public boolean realmGet$temporarily_closed() {
        return temporarily_closed;
    }

    @Override
    public RealmList realmGet$things_to_do() {
        return things_to_do;
    }

    @Override
    public int realmGet$things_to_do_count() {
        return things_to_do_count;
    }

    @Override
    public String realmGet$thumbUrl() {
        return thumbUrl;
    }

    @Override
    public RealmList realmGet$tickets() {
        return tickets;
    }

    @Override
    public RealmList realmGet$tips() {
        return tips;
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
    public int realmGet$trailDreamData_found_if_within() {
        return trailDreamData_found_if_within;
    }

    @Override
    public String realmGet$trailDreamData_hint_name() {
        return trailDreamData_hint_name;
    }

    @Override
    public String realmGet$trailDreamData_hint_text() {
        return trailDreamData_hint_text;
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
    public boolean realmGet$trail_dream_page_flag() {
        return trail_dream_page_flag;
    }

    @Override
    public boolean realmGet$trail_map_flag() {
        return trail_map_flag;
    }

    @Override
    public RealmList realmGet$trails() {
        return trails;
    }

    @Override
    public String realmGet$transit_info() {
        return transit_info;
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
    public RealmList realmGet$upcoming_events() {
        return upcoming_events;
    }

    @Override
    public int realmGet$user_dream_id() {
        return user_dream_id;
    }

    @Override
    public int realmGet$user_rating() {
        return user_rating;
    }

    @Override
    public RealmList realmGet$videos() {
        return videos;
    }

    @Override
    public RealmList realmGet$vufori_targets() {
        return vufori_targets;
    }

    @Override
    public int realmGet$wants_count() {
        return wants_count;
    }

    @Override
    public WeatherRealmModel realmGet$weather() {
        return weather;
    }

    @Override
    public RealmList realmGet$weekArr() {
        return weekArr;
    }

    /**
     * Setters store the list reference as given, without copying it. On an unmanaged instance,
     * later changes to the passed list show up in this object.
     */
    @Override
    public void realmSet$actList(RealmList actList) {
      this.actList = actList;
    }

    @Override
    public void realmSet$activities(RealmList activities) {
      this.activities = activities;
    }

    @Override
    public void realmSet$amenities(RealmList amenities) {
      this.amenities = amenities;
    }

    @Override
    public void realmSet$appRegions(RealmList appRegions) {
      this.appRegions = appRegions;
    }

    @Override
    public void realmSet$approved_date(long approved_date) {
      this.approved_date = approved_date;
    }

    /**
     * Replaces the single linked object. Passing null clears the link on an unmanaged instance.
     */
    @Override
    public void realmSet$ar(ArRealmObject ar) {
      this.ar = ar;
    }

    @Override
    public void realmSet$ar_flag(boolean ar_flag) {
      this.ar_flag = ar_flag;
    }

    @Override
    public void realmSet$artar(RealmList artar) {
      this.artar = artar;
    }

    @Override
    public void realmSet$articles_sites(RealmList articles_sites) {
      this.articles_sites = articles_sites;
    }

    @Override
    public void realmSet$audio(String audio) {
      this.audio = audio;
    }

    @Override
    public void realmSet$categories(RealmList categories) {
      this.categories = categories;
    }

    @Override
    public void realmSet$checked(boolean checked) {
      this.checked = checked;
    }

    /**
     * checked_off_at keeps its previous value when checked is set to false, since the two setters
     * are independent.
     */
    @Override
    public void realmSet$checked_off_at(long checked_off_at) {
      this.checked_off_at = checked_off_at;
    }

    @Override
    public void realmSet$companion(String companion) {
      this.companion = companion;
    }

    @Override
    public void realmSet$coordinates_extra(RealmList coordinates_extra) {
      this.coordinates_extra = coordinates_extra;
    }

    @Override
    public void realmSet$description(String description) {
      this.description = description;
    }

    @Override
    public void realmSet$description_name(String description_name) {
      this.description_name = description_name;
    }

    @Override
    public void realmSet$description_url(String description_url) {
      this.description_url = description_url;
    }

    @Override
    public void realmSet$detailed_fields(DreamDetailedFieldsRealmModel detailed_fields) {
      this.detailed_fields = detailed_fields;
    }

    /**
     * distance and distance_to_user_loc are separate fields with separate setters. Updating one
     * does not change the other.
     */
    @Override
    public void realmSet$distance(double distance) {
      this.distance = distance;
    }

    @Override
    public void realmSet$distance_to_user_loc(double distance_to_user_loc) {
      this.distance_to_user_loc = distance_to_user_loc;
    }

    @Override
    public void realmSet$drarr(RealmList drarr) {
      this.drarr = drarr;
    }

    @Override
    public void realmSet$dreamSections(RealmList dreamSections) {
      this.dreamSections = dreamSections;
    }

    @Override
    public void realmSet$dream_categories(RealmList dream_categories) {
      this.dream_categories = dream_categories;
    }

    @Override
    public void realmSet$dream_packages(RealmList dream_packages) {
      this.dream_packages = dream_packages;
    }

    /**
     * dream_type is stored as a plain int, and this setter accepts any value without a range
     * check.
     */
    @Override
    public void realmSet$dream_type(int dream_type) {
      this.dream_type = dream_type;
    }

    @Override
    public void realmSet$dream_zoom_distance(int dream_zoom_distance) {
      this.dream_zoom_distance = dream_zoom_distance;
    }

    @Override
    public void realmSet$enable_uber(boolean enable_uber) {
      this.enable_uber = enable_uber;
    }

    @Override
    public void realmSet$eventAr(RealmList eventAr) {
      this.eventAr = eventAr;
    }

    @Override
    public void realmSet$expected_length_stay(String expected_length_stay) {
      this.expected_length_stay = expected_length_stay;
    }

    @Override
    public void realmSet$facilityEntityArrayList(RealmList facilityEntityArrayList) {
      this.facilityEntityArrayList = facilityEntityArrayList;
    }

    @Override
    public void realmSet$festival_url(String festival_url) {
      this.festival_url = festival_url;
    }

    @Override
    public void realmSet$food_and_drinks_locations(RealmList food_and_drinks_locations) {
      this.food_and_drinks_locations = food_and_drinks_locations;
    }

    @Override
    public void realmSet$food_flag(boolean food_flag) {
      this.food_flag = food_flag;
    }

    @Override
    public void realmSet$freeAppPurchase(boolean freeAppPurchase) {
      this.freeAppPurchase = freeAppPurchase;
    }

    /**
     * fullDataLoaded is a flag independent of the other fields. Setting it does not itself load or
     * clear any data.
     */
    @Override
    public void realmSet$fullDataLoaded(boolean fullDataLoaded) {
      this.fullDataLoaded = fullDataLoaded;
    }

    @Override
    public void realmSet$hide_on_main_maps(boolean hide_on_main_maps) {
      this.hide_on_main_maps = hide_on_main_maps;
    }

    @Override
    public void realmSet$hotel_flag(boolean hotel_flag) {
      this.hotel_flag = hotel_flag;
    }

    @Override
    public void realmSet$hotels_locations(RealmList hotels_locations) {
      this.hotels_locations = hotels_locations;
    }

    @Override
    public void realmSet$hours(String hours) {
      this.hours = hours;
    }

    /**
     * Regular weekly hours and special-day hours are kept in two separate lists of
     * HourRealmObject. Setting one leaves the other untouched.
     */
    @Override
    public void realmSet$hoursDaysOfWeek(RealmList hoursDaysOfWeek) {
      this.hoursDaysOfWeek = hoursDaysOfWeek;
    }

    @Override
    public void realmSet$hoursSpecialDays(RealmList hoursSpecialDays) {
      this.hoursSpecialDays = hoursSpecialDays;
    }

    /**
     * icon is a single int and iconArray is a separate list, and neither setter updates the other.
     */
    @Override
    public void realmSet$icon(int icon) {
      this.icon = icon;
    }

    @Override
    public void realmSet$iconArray(RealmList iconArray) {
      this.iconArray = iconArray;
    }

    /**
     * Realm does not allow the primary key of an object already stored in a Realm to be changed.
     * Only call this on an unmanaged instance, before it is inserted.
     */
    @Override
    public void realmSet$id(int id) {
      this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

}
