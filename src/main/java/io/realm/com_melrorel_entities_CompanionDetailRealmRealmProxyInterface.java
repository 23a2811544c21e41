/*
 * Declares the Realm accessor pairs for a companion detail record: each field has a realmGet$
 * method returning its value and a realmSet$ method taking the same type. The fields are of four
 * kinds: primitive flags and numbers (boolean, int, long, double), strings, single links to other
 * Realm objects such as BrandingCompanion, CategoryRealmModel and EventRealmModel, and RealmList
 * collections. Lists of ids and strings are held as RealmLists of RealmIntObject or RealmStrObject
 * wrappers, not as lists of int or String.
 */
package io.realm;

import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CountDownEntity;
import com.melrorel.entities.DreamSection;
import com.melrorel.entities.HeatWarningForecastLocation;
import com.melrorel.entities.NavigationItemsEntity;
import com.melrorel.entities.SocialFeedsEntity;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.ThirdPartApp;

public interface com_melrorel_entities_CompanionDetailRealmRealmProxyInterface {
    /**
     * updateThisOnly is a primitive boolean, like the display and hide flags after it. It always
     * reads as true or false and can never be null.
     */
    public boolean realmGet$updateThisOnly();
    public void realmSet$updateThisOnly(boolean value);
    public boolean realmGet$display_dream_desc_on_dream_page();
    public void realmSet$display_dream_desc_on_dream_page(boolean value);
    public boolean realmGet$hide_temp_on_dream_page();
    public void realmSet$hide_temp_on_dream_page(boolean value);
    public boolean realmGet$hide_counts_on_dream_page();
    public void realmSet$hide_counts_on_dream_page(boolean value);
    public boolean realmGet$hide_tips_on_dream_page();
    public void realmSet$hide_tips_on_dream_page(boolean value);
    public boolean realmGet$move_categories_on_dream_page();
    public void realmSet$move_categories_on_dream_page(boolean value);
    /**
     * dream_package_name and singular_dream_package_name are independent strings, so setting one
     * leaves the other unchanged.
     */
    public String realmGet$dream_package_name();
    public void realmSet$dream_package_name(String value);
    public String realmGet$singular_dream_package_name();
    public void realmSet$singular_dream_package_name(String value);
    /**
     * Returns a RealmList of HeatWarningForecastLocation objects, not ids. The setter takes a
     * whole list of the same element type.
     */
    public RealmList<HeatWarningForecastLocation> realmGet$heat_warining_location();
    public void realmSet$heat_warining_location(RealmList<HeatWarningForecastLocation> value);
    public boolean realmGet$show_other_apps();
    public void realmSet$show_other_apps(boolean value);
    /**
     * An int, so any value in Java's int range can be stored. This interface fixes no set of
     * allowed values.
     */
    public int realmGet$ui_type_on_home();
    public void realmSet$ui_type_on_home(int value);
    /**
     * Holds SocialFeedsEntity objects themselves rather than wrapped ids, so each element exposes
     * its own fields directly.
     */
    public RealmList<SocialFeedsEntity> realmGet$socialFeedsEntity();
    public void realmSet$socialFeedsEntity(RealmList<SocialFeedsEntity> value);
    public boolean realmGet$hide_popular_on_main_menu();
    public void realmSet$hide_popular_on_main_menu(boolean value);
    public boolean realmGet$hide_weather_on_main_menu();
    public void realmSet$hide_weather_on_main_menu(boolean value);
    public boolean realmGet$hide_my_trips_on_main_menu();
    public void realmSet$hide_my_trips_on_main_menu(boolean value);
    /**
     * Each string is wrapped in its own RealmStrObject, so reading the values means unwrapping
     * every element of the list.
     */
    public RealmList<RealmStrObject> realmGet$icon_types_on_home();
    public void realmSet$icon_types_on_home(RealmList<RealmStrObject> value);
    /**
     * A single link to a BrandingCompanion, whose fields are read and written through
     * com_melrorel_entities_BrandingCompanionRealmProxyInterface above.
     */
    public BrandingCompanion realmGet$branding();
    public void realmSet$branding(BrandingCompanion value);
    public boolean realmGet$display_world_map_on_main_map();
    public void realmSet$display_world_map_on_main_map(boolean value);
    public boolean realmGet$display_map_list_page();
    public void realmSet$display_map_list_page(boolean value);
    public boolean realmGet$main_dreams_for_maps_available();
    public void realmSet$main_dreams_for_maps_available(boolean value);
    public boolean realmGet$show_dreams_by_continent();
    public void realmSet$show_dreams_by_continent(boolean value);
    public boolean realmGet$show_dreams_by_country();
    public void realmSet$show_dreams_by_country(boolean value);
    public boolean realmGet$show_dreams_by_state();
    public void realmSet$show_dreams_by_state(boolean value);
    public boolean realmGet$overlay_map_drawings();
    public void realmSet$overlay_map_drawings(boolean value);
    public boolean realmGet$scavenger_hunt_on_main_menu();
    public void realmSet$scavenger_hunt_on_main_menu(boolean value);
    /**
     * A single link to a NavigationItemsEntity object rather than a list of items.
     */
    public NavigationItemsEntity realmGet$navigationItems();
    public void realmSet$navigationItems(NavigationItemsEntity value);
    public String realmGet$hints_name();
    public void realmSet$hints_name(String value);
    public String realmGet$icon();
    public void realmSet$icon(String value);
    public boolean realmGet$show_hints();
    public void realmSet$show_hints(boolean value);
    /**
     * locationsIDArr and map_clustering both hold RealmIntObject elements, so only the accessor
     * name tells the two lists apart.
     */
    public RealmList<RealmIntObject> realmGet$locationsIDArr();
    public void realmSet$locationsIDArr(RealmList<RealmIntObject> value);
    public RealmList<RealmIntObject> realmGet$map_clustering();
    public void realmSet$map_clustering(RealmList<RealmIntObject> value);
    public int realmGet$order();
    public void realmSet$order(int value);
    /**
     * primary_category and home_parent_category are two separate CategoryRealmModel links. Setting
     * one does not change the other, and both may point to the same object or to different ones.
     */
    public CategoryRealmModel realmGet$primary_category();
    public void realmSet$primary_category(CategoryRealmModel value);
    public String realmGet$category_name();
    public void realmSet$category_name(String value);
    /**
     * lat and lon are separate primitive doubles that are read and written one at a time. Neither
     * can hold null, so 0.0 is the only value either can have when nothing else was set.
     */
    public double realmGet$lat();
    public void realmSet$lat(double value);
    public double realmGet$lon();
    public void realmSet$lon(double value);
    public CategoryRealmModel realmGet$home_parent_category();
    public void realmSet$home_parent_category(CategoryRealmModel value);
    public boolean realmGet$user_filter_on_map();
    public void realmSet$user_filter_on_map(boolean value);
    public boolean realmGet$hide_tb_logos();
    public void realmSet$hide_tb_logos(boolean value);
    public boolean realmGet$hide_tb_reviews();
    public void realmSet$hide_tb_reviews(boolean value);
    /**
     * main_dream is a String, while main_dream_object below is an int. They are separate fields,
     * and nothing here links one to the other.
     */
    public String realmGet$main_dream();
    public void realmSet$main_dream(String value);
    public boolean realmGet$tour_instead_of_trip();
    public void realmSet$tour_instead_of_trip(boolean value);
    public String realmGet$about();
    public void realmSet$about(String value);
    public int realmGet$main_dream_object();
    public void realmSet$main_dream_object(int value);
    public String realmGet$event_list_url();
    public void realmSet$event_list_url(String value);
    public String realmGet$dream_name();
    public void realmSet$dream_name(String value);
    /**
     * Links an EventRealmModel, the same type that countdownToEvent links to in
     * com_melrorel_entities_CountDownEntityRealmProxyInterface below.
     */
    public EventRealmModel realmGet$next_event();
    public void realmSet$next_event(EventRealmModel value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$services_logo();
    public void realmSet$services_logo(String value);
    public String realmGet$code();
    public void realmSet$code(String value);
    /**
     * An int with no unit fixed by this interface.
     */
    public int realmGet$interstitial_ad_page_delay();
    public void realmSet$interstitial_ad_page_delay(int value);
    public int realmGet$home_font();
    public void realmSet$home_font(int value);
    /**
     * tbversion is the only long in this interface. Its range goes past the int limit of
     * 2,147,483,647, which no int field here can hold.
     */
    public long realmGet$tbversion();
    public void realmSet$tbversion(long value);
    public boolean realmGet$show_lodging_main_menu();
    public void realmSet$show_lodging_main_menu(boolean value);
    public boolean realmGet$ticketing_enabled();
    public void realmSet$ticketing_enabled(boolean value);
    public boolean realmGet$show_news_main_menu();
    public void realmSet$show_news_main_menu(boolean value);
    public int realmGet$default_map_type();
    public void realmSet$default_map_type(int value);
    public String realmGet$trails_tours_name();
    public void realmSet$trails_tours_name(String value);
    public boolean realmGet$no_location();
    public void realmSet$no_location(boolean value);
    public String realmGet$services_name();
    public void realmSet$services_name(String value);
    public String realmGet$map_list_page_image();
    public void realmSet$map_list_page_image(String value);
    public boolean realmGet$show_trails_on_main_menu();
    public void realmSet$show_trails_on_main_menu(boolean value);
    public boolean realmGet$no_action_verb();
    public void realmSet$no_action_verb(boolean value);
    public boolean realmGet$show_food_main_menu();
    public void realmSet$show_food_main_menu(boolean value);
    public boolean realmGet$show_map_main_menu();
    public void realmSet$show_map_main_menu(boolean value);
    public String realmGet$sponsor_banner_name();
    public void realmSet$sponsor_banner_name(String value);
    public String realmGet$sponsor_logo();
    public void realmSet$sponsor_logo(String value);
    /**
     * helpfulinfo_category_count and map_drawings_count are plain ints, so nothing in the type
     * keeps them from going negative.
     */
    public int realmGet$helpfulinfo_category_count();
    public void realmSet$helpfulinfo_category_count(int value);
    public int realmGet$map_drawings_count();
    public void realmSet$map_drawings_count(int value);
    /**
     * mMainDigitalMapPinSize and mT2DDigitalMapPinSize are doubles, unlike the int counts before
     * them, so fractional values such as 1.5 are kept exactly.
     */
    public double realmGet$mMainDigitalMapPinSize();
    public void realmSet$mMainDigitalMapPinSize(double value);
    public double realmGet$mT2DDigitalMapPinSize();
    public void realmSet$mT2DDigitalMapPinSize(double value);
    /**
     * direction_map_iconId and directions_locationId are single RealmIntObject links, not plain
     * ints. As reference types they can be null where an int field cannot, so callers must check
     * and unwrap them.
     */
    public RealmIntObject realmGet$direction_map_iconId();
    public void realmSet$direction_map_iconId(RealmIntObject value);
    public int realmGet$ad_open_app_frequency();
    public void realmSet$ad_open_app_frequency(int value);
    public int realmGet$ad_open_type();
    public void realmSet$ad_open_type(int value);
    public boolean realmGet$show_happy_hours_on_main_menu();
    public void realmSet$show_happy_hours_on_main_menu(boolean value);
    public RealmIntObject realmGet$directions_locationId();
    public void realmSet$directions_locationId(RealmIntObject value);
    public boolean realmGet$show_nearby_food_on_dream_page();
    public void realmSet$show_nearby_food_on_dream_page(boolean value);
    /**
     * wifi_ssid is stored as a plain string, with no format check in this interface.
     */
    public String realmGet$wifi_ssid();
    public void realmSet$wifi_ssid(String value);
    public boolean realmGet$show_lodging_dream_page();
    public void realmSet$show_lodging_dream_page(boolean value);
    public boolean realmGet$show_facilities_on_main_menu();
    public void realmSet$show_facilities_on_main_menu(boolean value);
    public boolean realmGet$categories_on_menu();
    public void realmSet$categories_on_menu(boolean value);
    public boolean realmGet$show_videos_on_main_menu();
    public void realmSet$show_videos_on_main_menu(boolean value);
    public boolean realmGet$use_map_drawings();
    public void realmSet$use_map_drawings(boolean value);
    public boolean realmGet$show_ar_map_on_menu();
    public void realmSet$show_ar_map_on_menu(boolean value);
    public int realmGet$single_trail_id();
    public void realmSet$single_trail_id(int value);
    public boolean realmGet$ad_repeat();
    public void realmSet$ad_repeat(boolean value);
    public boolean realmGet$enable_uber();
    public void realmSet$enable_uber(boolean value);
    public boolean realmGet$not_show_tabs_food_menu();
    public void realmSet$not_show_tabs_food_menu(boolean value);
    public boolean realmGet$show_other_events();
    public void realmSet$show_other_events(boolean value);
    public boolean realmGet$show_upcoming_events();
    public void realmSet$show_upcoming_events(boolean value);
    public boolean realmGet$show_latest_articles();
    public void realmSet$show_latest_articles(boolean value);
    /**
     * companionItemsID wraps each id in a RealmIntObject, the same element type as locationsIDArr
     * and map_clustering.
     */
    public RealmList<RealmIntObject> realmGet$companionItemsID();
    public void realmSet$companionItemsID(RealmList<RealmIntObject> value);
    /**
     * thirdPartApp links a ThirdPartApp object, while isThirdApp below is a separate boolean.
     * Nothing in this interface keeps the two in step, so setting one leaves the other as it was.
     */
    public ThirdPartApp realmGet$thirdPartApp();
    public void realmSet$thirdPartApp(ThirdPartApp value);
    public boolean realmGet$isThirdApp();
    public void realmSet$isThirdApp(boolean value);
    /**
     * A RealmList of DreamSection objects. A RealmList keeps insertion order and can hold the same
     * object more than once.
     */
    public RealmList<DreamSection> realmGet$dreamSectionsSet();
    public void realmSet$dreamSectionsSet(RealmList<DreamSection> value);
    public boolean realmGet$show_hints_on_main_menu();
    public void realmSet$show_hints_on_main_menu(boolean value);
    public boolean realmGet$hide_friends_features();
    public void realmSet$hide_friends_features(boolean value);
    /**
     * A single link to a CountDownEntity, whose fields go through
     * com_melrorel_entities_CountDownEntityRealmProxyInterface below.
     */
    public CountDownEntity realmGet$countDownEntity();
    public void realmSet$countDownEntity(CountDownEntity value);
    public String realmGet$singular_dream_name();
    public void realmSet$singular_dream_name(String value);
    public boolean realmGet$show_colored_navbar();
    public void realmSet$show_colored_navbar(boolean value);
    public String realmGet$get_directions();
    public void realmSet$get_directions(String value);
    public boolean realmGet$show_about_on_main_menu();
    public void realmSet$show_about_on_main_menu(boolean value);
    public boolean realmGet$switch_tip_with_t2d();
    public void realmSet$switch_tip_with_t2d(boolean value);
    public boolean realmGet$show_calendar_event();
    public void realmSet$show_calendar_event(boolean value);
    public boolean realmGet$use_beacons_for_nearby();
    public void realmSet$use_beacons_for_nearby(boolean value);
    public String realmGet$happy_hours_name();
    public void realmSet$happy_hours_name(String value);
    /**
     * privacy_policy_url, terms_of_use_url and more_info_url are plain strings, so nothing here
     * checks that they are well-formed URLs.
     */
    public String realmGet$privacy_policy_url();
    public void realmSet$privacy_policy_url(String value);
    public String realmGet$terms_of_use_url();
    public void realmSet$terms_of_use_url(String value);
    public String realmGet$more_info_url();
    public void realmSet$more_info_url(String value);
    public boolean realmGet$hide_add_t2d_on_main_menu();
    public void realmSet$hide_add_t2d_on_main_menu(boolean value);
    public String realmGet$share_footer_text();
    public void realmSet$share_footer_text(String value);
    public boolean realmGet$enable_limited_feature();
    public void realmSet$enable_limited_feature(boolean value);
    public boolean realmGet$show_t2ds_count_on_list_page();
    public void realmSet$show_t2ds_count_on_list_page(boolean value);
    /**
     * Four separate double fields: dream_zoom_distance, zoom_distance, nearby_zoom_distance and
     * nearby_zoom_distance_works. Each has its own accessor pair, so changing one leaves the other
     * three as they were.
     */
    public double realmGet$dream_zoom_distance();
    public void realmSet$dream_zoom_distance(double value);
    public double realmGet$zoom_distance();
    public void realmSet$zoom_distance(double value);
    public double realmGet$nearby_zoom_distance();
    public void realmSet$nearby_zoom_distance(double value);
    public double realmGet$nearby_zoom_distance_works();
    public void realmSet$nearby_zoom_distance_works(double value);
    /**
     * subcompanionIdArray wraps its ids as strings (RealmStrObject), while locationsIDArr and
     * companionItemsID wrap ints (RealmIntObject). An id moved between these lists needs a
     * conversion between string and int.
     */
    public RealmList<RealmStrObject> realmGet$subcompanionIdArray();
    public void realmSet$subcompanionIdArray(RealmList<RealmStrObject> value);
    public String realmGet$sponsor_url();
    public void realmSet$sponsor_url(String value);
    public boolean realmGet$show_distance_on_list_page();
    public void realmSet$show_distance_on_list_page(boolean value);
    public boolean realmGet$hide_tb_login();
    public void realmSet$hide_tb_login(boolean value);
    public boolean realmGet$hide_tours_on_main_menu();
    public void realmSet$hide_tours_on_main_menu(boolean value);
    public String realmGet$home_ticket_url();
    public void realmSet$home_ticket_url(String value);
    public String realmGet$map_name();
    public void realmSet$map_name(String value);
    /**
     * An int with no allowed values fixed by this interface, like ui_type_on_home and
     * default_map_type.
     */
    public int realmGet$map_pin_setting();
    public void realmSet$map_pin_setting(int value);
    /**
     * The last two fields are more primitive boolean flags and, like every boolean here, can't be
     * null.
     */
    public boolean realmGet$show_newest_dreams();
    public void realmSet$show_newest_dreams(boolean value);
    public boolean realmGet$show_reviews_on_list();
    public void realmSet$show_reviews_on_list(boolean value);
}
