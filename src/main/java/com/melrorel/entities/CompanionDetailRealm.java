/*
 * Holds one companion's settings as a Realm-persisted object, filled from a JSON object by
 * parseObject and written to the default Realm when parsing ends. Each parsing constructor first
 * seeds map_name, main_dream and hide_tips_on_dream_page, then passes the JSON, a version (0 when
 * none is given) and a Context to parseObject, which reads keys into fields and builds nested
 * models. For locations, companion items, the direction pin and the directions location it stores
 * only ids; @Ignore objects are not persisted, and lazy getters rebuild them through RealmManager
 * on first use and cache them on the instance. A companion flagged as a third-party app takes a
 * short path that stores a few fields and returns before the rest of the JSON is read. The main
 * path also seeds the weather and distance unit preferences when none are saved yet.
 */
package com.melrorel.entities;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.ThirdPartApp;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CompanionDetailRealm extends RealmObject {
    @Index
    @PrimaryKey
    private String code;
    private String name;
    private String icon;
    private CategoryRealmModel primary_category;
    /**
     * Ids of the LocationRealmModel objects built while parsing "locations". Only the ids are
     * stored; getLocationsArr turns them back into models through RealmManager. When the list
     * already exists, new ids are appended after the existing ones rather than replacing them.
     */
    private RealmList<RealmIntObject> locationsIDArr;
    /**
     * Ids of the CompanionItems built while parsing "companion_items", resolved later by
     * getCompanionItemses. Like locationsIDArr, this list is appended to when it is already
     * non-null.
     */
    private RealmList<RealmIntObject> companionItemsID;
    @Ignore
    private ArrayList<LocationRealmModel> locationObjArr;
    /**
     * Built from the "branding" JSON together with the companion code. It is parsed in the
     * third-party path and again in the main path, and a failure while building it is logged and
     * leaves the previous value.
     */
    private BrandingCompanion branding;

    public void setDreamSectionsSet(RealmList<DreamSection> dreamSectionsSet) {
        this.dreamSectionsSet = dreamSectionsSet;
    }

    public RealmList<DreamSection> getDreamSectionsSet() {
        return dreamSectionsSet;
    }

    /**
     * Replaced only when "dream_sections" is a non-empty JSON array; an absent, non-array or empty
     * value leaves the previous list in place.
     */
    private RealmList<DreamSection> dreamSectionsSet;

    public boolean isUpdateThisOnly() {
        return updateThisOnly;
    }

    public void setUpdateThisOnly(boolean updateThisOnly) {
        this.updateThisOnly = updateThisOnly;
    }

    /**
     * Taken from the constructor argument as the very first step of parseObject and stored with
     * the row. The constructors without that argument store false.
     */
    private boolean updateThisOnly;
    private EventRealmModel next_event;


    public int getHelpfulinfo_category_count() {
        return helpfulinfo_category_count;
    }

    public void setHelpfulinfo_category_count(int helpfulinfo_category_count) {
        this.helpfulinfo_category_count = helpfulinfo_category_count;
    }

    /**
     * Read with optInt and a fallback of 0, so an absent key gives 0.
     */
    private int helpfulinfo_category_count;
    /**
     * Read with optString and a null fallback, so it becomes null when the key is absent, unlike
     * most strings here, which become an empty string.
     */
    private String map_list_page_image;

    public String getMap_list_page_image() {
        return map_list_page_image;
    }

    public void setMap_list_page_image(String map_list_page_image) {
        this.map_list_page_image = map_list_page_image;
    }

    public boolean isUse_map_drawings() {
        return use_map_drawings;
    }

    public void setUse_map_drawings(boolean use_map_drawings) {
        this.use_map_drawings = use_map_drawings;
    }

    private boolean use_map_drawings;

    public boolean isOverlay_map_drawings() {
        return overlay_map_drawings;
    }

    public void setOverlay_map_drawings(boolean overlay_map_drawings) {
        this.overlay_map_drawings = overlay_map_drawings;
    }

    private boolean overlay_map_drawings;

    public RealmList<SocialFeedsEntity> getSocialFeedsEntity() {
        return socialFeedsEntity;
    }

    public void setSocialFeedsEntity(RealmList<SocialFeedsEntity> socialFeedsEntity) {
        this.socialFeedsEntity = socialFeedsEntity;
    }

    /**
     * Rebuilt whenever "social_feeds" is a JSON array. An entry that is not a JSON object still
     * adds an element, built from a null object, because optJSONObject gives null for it.
     */
    private RealmList<SocialFeedsEntity> socialFeedsEntity;
    private boolean show_about_on_main_menu;

    public boolean isShow_about_on_main_menu() {
        return show_about_on_main_menu;
    }

    public void setShow_about_on_main_menu(boolean show_about_on_main_menu) {
        this.show_about_on_main_menu = show_about_on_main_menu;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    private String about;
    private String hints_name;

    public String getHints_name() {
        return hints_name;
    }

    public void setHints_name(String hints_name) {
        this.hints_name = hints_name;
    }

    public long getTbversion() {
        return tbversion;
    }

    public void setTbversion(long tbversion) {
        this.tbversion = tbversion;
    }

    /**
     * Only overwritten when parseObject receives a positive version. The (JSONObject, Context)
     * constructor passes 0, so for it the field keeps its current value, which is 0 on a new
     * instance.
     */
    private long tbversion;

    public double getmT2DDigitalMapPinSize() {
        return mT2DDigitalMapPinSize;
    }

    public void setmT2DDigitalMapPinSize(double mT2DDigitalMapPinSize) {
        this.mT2DDigitalMapPinSize = mT2DDigitalMapPinSize;
    }

    public double getmMainDigitalMapPinSize() {
        return mMainDigitalMapPinSize;
    }

    public void setmMainDigitalMapPinSize(double mMainDigitalMapPinSize) {
        this.mMainDigitalMapPinSize = mMainDigitalMapPinSize;
    }

    /**
     * Both pin sizes fall back to 1.0 when their keys are absent, so a companion without these
     * settings gets a scale of 1.0 rather than 0.
     */
    private double mT2DDigitalMapPinSize;
    private double mMainDigitalMapPinSize;

    public int getDefault_map_type() {
        return default_map_type;
    }

    public void setDefault_map_type(int default_map_type) {
        this.default_map_type = default_map_type;
    }

    /**
     * Falls back to 2 when "default_map_type" is absent.
     */
    private int default_map_type;

    public boolean isDisplay_world_map_on_main_map() {
        return display_world_map_on_main_map;
    }

    public void setDisplay_world_map_on_main_map(boolean display_world_map_on_main_map) {
        this.display_world_map_on_main_map = display_world_map_on_main_map;
    }

    private boolean display_world_map_on_main_map;

    public int getSingle_trail_id() {
        return single_trail_id;
    }

    public void setSingle_trail_id(int single_trail_id) {
        this.single_trail_id = single_trail_id;
    }

    /**
     * Falls back to -1 when "single_trail_id" is absent.
     */
    private int single_trail_id;

    public String getWifi_ssid() {
        return wifi_ssid;
    }

    public void setWifi_ssid(String wifi_ssid) {
        this.wifi_ssid = wifi_ssid;
    }

    /**
     * Read from the "ssid" key with optString and no isNull guard, so a missing key stores an
     * empty string instead of keeping an earlier value.
     */
    private String wifi_ssid;


    /**
     * Logs the icon at error level on every call before returning it, so each read of the icon
     * leaves a log line.
     */
    public String getIcon() {
        Log.e("icon", "" + icon);
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Set only in the third-party branch, where it becomes true; the main parsing path leaves it
     * unchanged.
     */
    private boolean isThirdApp;
    private ThirdPartApp thirdPartApp;

    public ThirdPartApp getThirdPartApp() {
        return thirdPartApp;
    }

    public void setThirdPartApp(ThirdPartApp thirdPartApp) {
        this.thirdPartApp = thirdPartApp;
    }

    public String getHome_ticket_url() {
        return home_ticket_url;
    }

    public void setHome_ticket_url(String home_ticket_url) {
        this.home_ticket_url = home_ticket_url;
    }

    private String home_ticket_url;

    public boolean isHide_tb_login() {
        return hide_tb_login;
    }

    public void setHide_tb_login(boolean hide_tb_login) {
        this.hide_tb_login = hide_tb_login;
    }

    private boolean hide_tb_login;

    public RealmList<HeatWarningForecastLocation> getHeat_warining_location() {
        return heat_warining_location;
    }

    public void setHeat_warining_location(RealmList<HeatWarningForecastLocation> heat_warining_location) {
        this.heat_warining_location = heat_warining_location;
    }

    /**
     * Filled from the "forecast" array inside "heat_warning_location". The list is replaced before
     * the loop, so if an entry fails it keeps the entries added before the failure, and a missing
     * forecast array leaves an empty list.
     */
    private RealmList<HeatWarningForecastLocation> heat_warining_location;

    public int getMain_dream_object() {
        return main_dream_object;
    }

    public void setMain_dream_object(int main_dream_object) {
        this.main_dream_object = main_dream_object;
    }

    /**
     * Holds the id of the DreamEntity built from the "main_dream" JSON object. The string field
     * main_dream is not set from JSON, so it keeps the "Dream" value the constructors seed.
     */
    private int main_dream_object;

    public int getMap_drawings_count() {
        return map_drawings_count;
    }

    public void setMap_drawings_count(int map_drawings_count) {
        this.map_drawings_count = map_drawings_count;
    }

    private int map_drawings_count;

    public boolean isShow_t2ds_count_on_list_page() {
        return show_t2ds_count_on_list_page;
    }

    public void setShow_t2ds_count_on_list_page(boolean show_t2ds_count_on_list_page) {
        this.show_t2ds_count_on_list_page = show_t2ds_count_on_list_page;
    }

    private boolean show_t2ds_count_on_list_page;

    /**
     * map_name starts as "Dream" from every constructor and is replaced only when "map_name" is
     * present and not null.
     */
    private String map_name;
    private String main_dream;
    /**
     * Read with optDouble and no fallback, so a missing or non-numeric "lon" or "lat" stores NaN
     * rather than 0.
     */
    private double lon;
    private double lat;
    private double dream_zoom_distance;
    private double zoom_distance;
    /**
     * Set to -1 when "nearby_zoom_distance" is absent. When the key is present with a value that
     * is not numeric, optDouble gives NaN instead.
     */
    private double nearby_zoom_distance;
    private int map_pin_setting;
    /**
     * Most booleans from here on are read with optBoolean under the same key name, so a missing
     * key becomes false and overwrites any value held before the parse.
     */
    private boolean show_food_main_menu;
    private boolean show_lodging_dream_page;
    private boolean show_map_main_menu;
    private boolean show_dreams_by_continent;
    private boolean show_other_events;
    private boolean show_newest_dreams;
    private boolean show_latest_articles;
    private boolean show_dreams_by_country;
    private boolean not_show_tabs_food_menu;
    private boolean show_hints;
    private boolean show_hints_on_main_menu;

    public boolean isShow_hints_on_main_menu() {
        return show_hints_on_main_menu;
    }

    public void setShow_hints_on_main_menu(boolean show_hints_on_main_menu) {
        this.show_hints_on_main_menu = show_hints_on_main_menu;
    }

    private boolean show_news_main_menu;
    private boolean show_upcoming_events;
    private boolean show_lodging_main_menu;
    private boolean categories_on_menu;
    private boolean no_action_verb;
    private boolean no_location;
    private boolean switch_tip_with_t2d;
    private boolean scavenger_hunt_on_main_menu;
    private String dream_name;
    private boolean show_nearby_food_on_dream_page;

    public boolean isDisplay_dream_desc_on_dream_page() {
        return display_dream_desc_on_dream_page;
    }

    public void setDisplay_dream_desc_on_dream_page(boolean display_dream_desc_on_dream_page) {
        this.display_dream_desc_on_dream_page = display_dream_desc_on_dream_page;
    }

    private boolean display_dream_desc_on_dream_page;
    private boolean tour_instead_of_trip;
    private boolean hide_my_trips_on_main_menu;

    public boolean isHide_temp_on_dream_page() {
        return hide_temp_on_dream_page;
    }

    public void setHide_temp_on_dream_page(boolean hide_temp_on_dream_page) {
        this.hide_temp_on_dream_page = hide_temp_on_dream_page;
    }

    private boolean hide_temp_on_dream_page;

    public boolean isHide_tours_on_main_menu() {
        return hide_tours_on_main_menu;
    }

    public void setHide_tours_on_main_menu(boolean hide_tours_on_main_menu) {
        this.hide_tours_on_main_menu = hide_tours_on_main_menu;
    }

    private boolean hide_tours_on_main_menu;
    private String event_list_url;
    private boolean hide_popular_on_main_menu;
    private boolean hide_add_t2d_on_main_menu;
    private boolean hide_weather_on_main_menu;
    private boolean show_distance_on_list_page;
    private boolean hide_counts_on_dream_page;
    private boolean move_categories_on_dream_page;
    private boolean hide_tips_on_dream_page;
    private boolean show_trails_on_main_menu;
    private boolean show_calendar_event;
    private boolean show_other_apps;
    /**
     * Stored raw from "ui_type_on_home"; getUi_type_on_home maps 0 to 1, so an absent key still
     * reads back as 1.
     */
    private int ui_type_on_home;
    private String share_footer_text;
    private String services_logo;
    private boolean show_videos_on_main_menu;
    private String services_name;
    private String category_name;
    private boolean enable_limited_feature;
    private String happy_hours_name;
    private boolean show_happy_hours_on_main_menu;
    /**
     * Integer ids read from "map_clustering", queried by isMapClusteringForId. The list is
     * replaced on each parse that carries the key, and an entry that is not a number is stored as
     * 0 because optInt falls back to 0.
     */
    private RealmList<RealmIntObject> map_clustering;
    private String trails_tours_name;
    private int home_font;
    private int ad_open_type;
    private int ad_open_app_frequency;
    private boolean ad_repeat;
    private int interstitial_ad_page_delay;
    private boolean enable_uber;
    /**
     * Read with optDouble and no fallback, so it becomes NaN when "nearby_zoom_distance_works" is
     * absent.
     */
    private double nearby_zoom_distance_works;

    public boolean isShow_reviews_on_list() {
        return show_reviews_on_list;
    }

    public void setShow_reviews_on_list(boolean show_reviews_on_list) {
        this.show_reviews_on_list = show_reviews_on_list;
    }

    /**
     * Filled from the JSON key "show_reviews_on_list_page", whose name differs from the field's.
     */
    private boolean show_reviews_on_list;
    private RealmList<RealmStrObject> icon_types_on_home;
    /**
     * Built from "home_parent_category"; when that key is absent or not an object, getJSONObject
     * throws, the empty catch swallows it and the previous value stays.
     */
    private CategoryRealmModel home_parent_category;
    private boolean show_facilities_on_main_menu;
    private boolean display_map_list_page;
    /**
     * Built from the whole companion JSON object rather than from one nested key, on every parse
     * that reaches the main path.
     */
    private CountDownEntity countDownEntity;
    private boolean ticketing_enabled;
    /**
     * Codes of the subcompanions, taken from the "code" of each entry in "subcompanions".
     * getSubcompanionArray resolves them to companion objects through RealmManager.
     */
    private RealmList<RealmStrObject> subcompanionIdArray;
    @Ignore
    private ArrayList<CompanionItems> companionArray;
    @Ignore
    private ArrayList<CompanionDetailRealm> subcompanionArray;
    private boolean hide_tb_reviews;
    private String sponsor_logo;
    private String sponsor_banner_name;
    private String sponsor_url;
    private boolean hide_friends_features;
    private boolean show_colored_navbar;
    private String get_directions;
    private String more_info_url;
    /**
     * The location object itself is not stored; directions_locationId holds its id, and
     * getDirections_location reloads the object from that id when this field is null.
     */
    @Ignore
    private LocationRealmModel directions_location;
    private RealmIntObject directions_locationId;
    /**
     * The pin object is not stored; direction_map_iconId holds its id, and getDirection_map_icon
     * reloads the pin from that id when this field is null.
     */
    @Ignore
    private PinRealmModel direction_map_icon;
    private RealmIntObject direction_map_iconId;
    private boolean main_dreams_for_maps_available;
    private boolean show_ar_map_on_menu;
    /**
     * Set only when "order" is present and not null, so an absent key leaves the previous order.
     */
    private int order;
    private String singular_dream_name;
    private String dream_package_name;
    private String singular_dream_package_name;
    private boolean show_dreams_by_state;
    private boolean hide_tb_logos;
    private String terms_of_use_url;
    private String privacy_policy_url;

    public boolean isUser_filter_on_map() {
        return user_filter_on_map;
    }

    /**
     * Assigned directly in parseObject from "user_filter_on_map", with no setter.
     */
    private boolean user_filter_on_map;

    /**
     * Built from "navigation_items" with the companion code, which parseObject reads before this
     * so the code is available.
     */
    private NavigationItemsEntity navigationItems;

    public NavigationItemsEntity getNavigationItems() {
        return navigationItems;
    }
    /**
     * Falls back to "Thing to do" when the stored name is null or empty; an empty string from the
     * JSON also yields the fallback.
     */
    public String getSingular_dream_name() {
        if(singular_dream_name == null || singular_dream_name.length() ==0) {
            return "Thing to do";
        } else {
            return singular_dream_name;
        }
    }
    public String getDream_package_name() {

        return dream_package_name;
    }
    public String getSingular_dream_package_name() {

        return singular_dream_package_name;
    }

    public boolean isShow_dreams_by_state() {
        return show_dreams_by_state;
    }

    public void setShow_dreams_by_state(boolean show_dreams_by_state) {
        this.show_dreams_by_state = show_dreams_by_state;
    }

    public boolean isHide_tb_logos() {
        return hide_tb_logos;
    }

    public void setHide_tb_logos(boolean hide_tb_logos) {
        this.hide_tb_logos = hide_tb_logos;
    }

    public String getTerms_of_use_url() {
        return terms_of_use_url;
    }

    public void setTerms_of_use_url(String terms_of_use_url) {
        this.terms_of_use_url = terms_of_use_url;
    }

    public String getPrivacy_policy_url() {
        return privacy_policy_url;
    }

    public void setPrivacy_policy_url(String privacy_policy_url) {
        this.privacy_policy_url = privacy_policy_url;
    }

    /**
     * Public no-argument constructor, which Realm uses to create instances when reading rows back.
     * It seeds the same three defaults as the parsing constructors but parses nothing and stores
     * nothing.
     */
    public CompanionDetailRealm() {
        setMap_name("Dream");
        setMain_dream("Dream");
        setHide_tips_on_dream_page(true);
    }


    /**
     * Parses with the given version and updateThisOnly false; the three seeded defaults are set
     * first so parseObject can overwrite them.
     */
    public CompanionDetailRealm(JSONObject jsonObject, long version, Context context) {

        setMap_name("Dream");
        setMain_dream("Dream");
        setHide_tips_on_dream_page(true);


        parseObject(jsonObject, version, context, false);
    }

    /**
     * Same as the versioned constructor, but passes the caller's updateThisOnly value through to
     * parseObject, which stores it with the row.
     */
    public CompanionDetailRealm(JSONObject jsonObject, long version, Context context, boolean updateThisOnly) {

        setMap_name("Dream");
        setMain_dream("Dream");
        setHide_tips_on_dream_page(true);


        parseObject(jsonObject, version, context, updateThisOnly);
    }


    /**
     * Passes version 0, so parseObject leaves tbversion untouched, and updateThisOnly false.
     */
    public CompanionDetailRealm(JSONObject jsonObject, Context context) {

        setMap_name("Dream");
        setMain_dream("Dream");
        setHide_tips_on_dream_page(true);

        parseObject(jsonObject, 0, context, false);
    }

    /**
     * Copies the JSON into fields in a fixed order and then writes the object to the default
     * Realm. It runs from inside the constructors, so the instance itself stays unmanaged; only
     * the copy Realm makes is persisted. Failures in most nested parts are caught and logged, so a
     * bad section skips only that section, not the whole companion.
     */
    private void parseObject(JSONObject object, long tbversion, Context context, boolean updateThisOnly) {
        setUpdateThisOnly(updateThisOnly);
        // Version 0 or below means "keep the current version", so re-parsing without a version
        // does not reset a stored one.
        if (tbversion > 0) {
            setTbversion(tbversion);
        }
        // Both the JSON and the Context are required: the Context opens the preferences and goes
        // to the nested model constructors. If either is null, nothing is parsed or stored and the
        // seeded defaults remain.
        if (object != null && context != null) {
            // The code is read first because branding and navigation items later receive it as an
            // argument.
            if (!object.isNull("code")) {
                setCode(object.optString("code"));
            }
            if (!object.isNull("name")) {
                name = object.optString("name");
            }
            // The icon is used only when "icon" is a JSON object, and its "url" is stored; a plain
            // string under "icon" leaves the field unchanged.
            if (!object.isNull("icon")) {
                JSONObject icon = object.optJSONObject("icon");
                if (icon != null) {
                    setIcon(icon.optString("url"));
                }

            }
            setMap_list_page_image(object.optString("map_list_page_image", null));

            // Companions flagged as third-party apps store only code, name, icon,
            // map_list_page_image, the third-party app, the flag and branding. They are then
            // written to Realm and the method returns, so preference seeding and all later fields
            // are skipped.
            if (object.optBoolean("third_party_app_flag")) {
                // Inside this branch the flag is known to be true, so this always stores true.
                setThirdApp(object.optBoolean("third_party_app_flag"));
                if (!object.isNull("third_party_app")) {
                    setThirdPartApp(new ThirdPartApp(object.optJSONObject("third_party_app")));


                }

                if (!object.isNull("branding")) {
                    try {
                        setBranding(new BrandingCompanion(object.getJSONObject("branding"), code));

                    } catch (Exception e) {

                        Log.e("branding", e.toString());
                    }
                }
                // Writes the partly filled object in its own transaction. copyToRealmOrUpdate
                // copies it into Realm under its code; this instance itself stays unmanaged, so
                // later setter calls on it do not reach the database.
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            CompanionDetailRealm rev = realm.copyToRealmOrUpdate(CompanionDetailRealm.this);
                        }
                    });
                } catch (Exception e) {
                    Log.e("companionEx", e.toString());
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
                // Ends parsing here for third-party companions; the final insertOrUpdate at the
                // end of the method is not reached.
                return;
            }

            // Replaces the subcompanion code list on each parse that carries the key. A non-object
            // entry makes getJSONObject throw, which ends the loop and keeps the codes added
            // before it.
            if (!object.isNull("subcompanions")) {
                try {

                    JSONArray jsonArray = object.getJSONArray("subcompanions");
                    setSubcompanionIdArray(new RealmList<RealmStrObject>());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        getSubcompanionIdArray().add(new RealmStrObject(jsonArray.getJSONObject(i).optString("code")));

                    }

                } catch (Exception e) {
                    Log.e("subcompanions", e.toString());
                }

            }


            // Each item has its own try, so one bad item is logged and skipped while the rest are
            // still added. Only each item's id is kept.
            if (!object.isNull("companion_items")) {
                try {

                    JSONArray jsonArray = object.getJSONArray("companion_items");
                    if (companionItemsID == null) {
                        companionItemsID = new RealmList<RealmIntObject>();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            CompanionItems item = new CompanionItems(jsonArray.getJSONObject(i), context);
                            companionItemsID.add(new RealmIntObject(item.getId()));
                        } catch (Exception e) {
                            Log.e("companionAddLoc", e.toString());
                        }

                    }
                } catch (Exception e) {
                    Log.e("companionAddLoc", e.toString());
                }
            }

            if (!object.isNull("navigation_items")) {
                try {
                    navigationItems = new NavigationItemsEntity(code, object.getJSONObject("navigation_items"));
                } catch (Exception e) {
                    Log.e("companionNavItems", e.toString());
                }
            }

            if (!object.isNull("primary_category")) {
                try {
                    setPrimary_category(new CategoryRealmModel(object.optJSONObject("primary_category")));
                } catch (Exception e) {
                    Log.e("CompanionDetailRealm", e.toString());
                }

            }

            // Each location is built with its array index as the first argument and 0 as the id
            // argument, and only its id is kept. If "locations" is not an array, optJSONArray
            // gives null, the length call throws and the empty outer catch leaves the list as it
            // was.
            if (!object.isNull("locations")) {
                try {
                    JSONArray locations = object.optJSONArray("locations");
                    if (locationsIDArr == null) {
                        locationsIDArr = new RealmList<RealmIntObject>();
                    }
                    for (int i = 0; i < locations.length(); i++) {
                        try {
                            if (locations.optJSONObject(i) != null) {
                                LocationRealmModel locObj = new LocationRealmModel(i, locations.optJSONObject(i), 0, context);
                                locationsIDArr.add(new RealmIntObject(locObj.getId()));


                            }
                        } catch (Exception e) {
                            Log.e("companionAddLoc", e.toString());
                        }

                    }
                } catch (Exception e) {

                }
            }

            // Opens a private-mode preferences file named by a fixed literal, through the Context
            // passed to the constructor.
            SharedPreferences prefs = context.getSharedPreferences(
                    "tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
            // Until the user picks units, weather and distance follow the companion's celsius flag
            if (!prefs.contains("tempset")) {

                // f is 1 when default_celsius is true and 0 when it is false or missing, and both
                // unit settings get the same value. commit writes synchronously.
                int f = object.optBoolean("default_celsius") ? 1 : 0;
                prefs.edit().putInt("setWeather", f).putInt("setDistance", f).commit();
            }

            // map_clustering gets a fresh list before the loop; each element is logged and then
            // added through optInt.
            if (!object.isNull("map_clustering")) {
                try {
                    JSONArray jsonArray = object.getJSONArray("map_clustering");
                    setMap_clustering(new RealmList<RealmIntObject>());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            Log.e("map_clustering", "" + jsonArray.optInt(i));
                            getMap_clustering().add(new RealmIntObject(jsonArray.optInt(i)));

                        } catch (Exception e) {

                        }


                    }
                } catch (Exception e) {
                    Log.e("exc", e.toString());
                }
            }

            // Stored before being logged, so the log shows exactly the value kept, followed by a
            // space.
            setWifi_ssid(object.optString("ssid"));
            Log.e("ssid", getWifi_ssid() + " ");


            // There is no isNull guard here; the empty catch covers an absent or non-object value
            // by leaving the field unchanged.
            try {
                setHome_parent_category(new CategoryRealmModel(object.getJSONObject("home_parent_category")));

            } catch (Exception e) {

            }

            // From here on, plain optInt and optBoolean reads overwrite fields unconditionally, so
            // a key dropped from the JSON resets its field to 0 or false.
            setMap_drawings_count(object.optInt("map_drawings_count"));
            setShow_reviews_on_list(object.optBoolean("show_reviews_on_list_page"));
            setCountDownEntity(new CountDownEntity(object));
            setShow_facilities_on_main_menu(object.optBoolean("show_facilities_on_main_menu"));
            // Assigned directly, with no setter.
            display_map_list_page = object.optBoolean("display_map_list_page");
            // The isNull guards on string keys keep the current value when the key is missing or
            // JSON null, instead of overwriting it.
            if (!object.isNull("trails_tours_name")) {
                setTrails_tours_name(object.optString("trails_tours_name"));
            }
            if (!object.isNull("map_name")) {
                setMap_name(object.optString("map_name"));
            }
            // Builds a DreamEntity from the nested object and keeps only its id in
            // main_dream_object.
            if (!object.isNull("main_dream")) {
                DreamEntity dreamEntity = new DreamEntity(object.optJSONObject("main_dream"), context);
                setMain_dream_object(dreamEntity.getId());
            }

            if (!object.isNull("dream_name")) {
                setDream_name(object.optString("dream_name"));
            }

            setLon(object.optDouble("lon"));
            setLat(object.optDouble("lat"));
            // Pin sizes default to 1.0, so with no pin size keys both getters return 1.0.
            setmMainDigitalMapPinSize(object.optDouble("main_digital_map_pin_size", 1.0));
            setmT2DDigitalMapPinSize(object.optDouble("t2d_digital_map_pin_size", 1.0));
            setDisplay_world_map_on_main_map(object.optBoolean("display_world_map_on_main_map"));
            setHide_tb_login(object.optBoolean("hide_tb_login"));
            setHide_tb_logos(object.optBoolean("hide_tb_logos"));
            // Logs the ticket URL with "aa" appended before storing it; the stored value has no
            // suffix, and a missing key stores an empty string.
            Log.e("json", object.optString("home_ticket_url") + "aa");
            setHome_ticket_url(object.optString("home_ticket_url"));
            setDream_zoom_distance(object.optDouble("dream_zoom_distance"));
            setZoom_distance(object.optDouble("zoom_distance"));
            // has() separates a missing key, which gives -1, from a present one, which goes
            // through optDouble; a JSON null there gives NaN.
            setNearby_zoom_distance(object.has("nearby_zoom_distance") ? object.optDouble("nearby_zoom_distance") : -1);
            setMap_pin_setting(object.optInt("map_pin_setting"));
            setShow_food_main_menu(object.optBoolean("show_food_main_menu"));
            setShow_lodging_dream_page(object.optBoolean("show_lodging_dream_page"));
            setShow_map_main_menu(object.optBoolean("show_map_main_menu"));
            setShow_dreams_by_continent(object.optBoolean("show_dreams_by_continent"));
            setShow_dreams_by_state(object.optBoolean("show_dreams_by_state"));
            setShow_other_events(object.optBoolean("show_other_events"));
            setShow_newest_dreams(object.optBoolean("show_newest_dreams"));
            setShow_latest_articles(object.optBoolean("show_latest_articles"));
            setShow_dreams_by_country(object.optBoolean("show_dreams_by_country"));
            setNot_show_tabs_food_menu(object.optBoolean("not_show_tabs_food_menu"));
            setShow_hints(object.optBoolean("show_hints"));
           setShow_hints_on_main_menu(object.optBoolean("show_hints_on_main_menu"));
            setShow_news_main_menu(object.optBoolean("show_news_main_menu"));
            setShow_upcoming_events(object.optBoolean("show_upcoming_events"));
            setShow_lodging_main_menu(object.optBoolean("show_lodging_main_menu"));
            setCategories_on_menu(object.optBoolean("categories_on_menu"));
            setNo_action_verb(object.optBoolean("no_action_verb"));
            setNo_location(object.optBoolean("no_location"));
            setSwitch_tip_with_t2d(object.optBoolean("switch_tip_with_t2d"));
            // Assigned directly; the field has a getter but no setter.
            use_beacons_for_nearby = object.optBoolean("use_beacons_for_nearby");
            setScavenger_hunt_on_main_menu(object.optBoolean("scavenger_hunt_on_main_menu"));
            setShow_nearby_food_on_dream_page(object.optBoolean("show_nearby_food_on_dream_page"));
            setDisplay_dream_desc_on_dream_page(object.optBoolean("display_dream_desc_on_dream_page"));
            setTour_instead_of_trip(object.optBoolean("tour_instead_of_trip"));
            setHide_my_trips_on_main_menu(object.optBoolean("hide_my_trips_on_main_menu"));
            setHide_temp_on_dream_page(object.optBoolean("hide_temp_on_dream_page"));
            setHide_tours_on_main_menu(object.optBoolean("hide_tours_on_main_menu"));

            if (!object.isNull("event_list_url")) {
                setEvent_list_url(object.optString("event_list_url"));
            }

            setHide_popular_on_main_menu(object.optBoolean("hide_popular_on_main_menu"));
            setHide_add_t2d_on_main_menu(object.optBoolean("hide_add_t2d_on_main_menu"));
            setHide_weather_on_main_menu(object.optBoolean("hide_weather_on_main_menu"));
            setShow_distance_on_list_page(object.optBoolean("show_distance_on_list_page"));
            setHide_counts_on_dream_page(object.optBoolean("hide_counts_on_dream_page"));
            setMove_categories_on_dream_page(object.optBoolean("move_categories_on_dream_page"));
            // This overwrites the true that the constructors seed: with the key absent, optBoolean
            // returns false. The seeded true survives only when the main path is skipped, that is
            // on the third-party path or with a null JSON or Context.
            setHide_tips_on_dream_page(object.optBoolean("hide_tips_on_dream_page"));
            setShow_trails_on_main_menu(object.optBoolean("show_trails_on_main_menu"));
            setShow_calendar_event(object.optBoolean("show_calendar_event"));
            // Assigned directly, with no setter.
            show_ar_map_on_menu = object.optBoolean("show_ar_map_on_menu");
            setShow_other_apps(object.optBoolean("show_other_apps"));
            setHide_tb_logos(object.optBoolean("hide_tb_logos"));
            setHide_tb_login(object.optBoolean("hide_tb_login"));
            user_filter_on_map = object.optBoolean("user_filter_on_map");
            // A missing "ui_type_on_home" stores 0, which the getter then reports as 1.
            setUi_type_on_home(object.optInt("ui_type_on_home"));
            setShow_t2ds_count_on_list_page(object.optBoolean("show_t2ds_count_on_list_page"));

            if (!object.isNull("share_footer_text")) {
                setShare_footer_text(object.optString("share_footer_text"));
            }

            if (!object.isNull("services_name")) {
                setServices_name(object.optString("services_name"));
            }

            // The services logo URL is taken from the image's thumbs; when getThumbs returns null,
            // the logo is stored as null.
            ImageEntity servicesEntity = new ImageEntity(object.optJSONObject("services_logo"));

            setServices_logo(servicesEntity.getThumbs() != null ? servicesEntity.getThumbs().getUrl() : null);
            setShow_videos_on_main_menu(object.optBoolean("show_videos_on_main_menu"));


            if (!object.isNull("category_name")) {
                setCategory_name(object.optString("category_name"));
            }
            setEnable_limited_feature(object.optBoolean("enable_limited_feature"));

            if (!object.isNull("happy_hours_name")) {
                setHappy_hours_name(object.optString("happy_hours_name"));
            }

            setShow_happy_hours_on_main_menu(object.optBoolean("show_happy_hours_on_main_menu"));

            // The ad settings are plain optInt and optBoolean reads, so any missing key becomes 0
            // or false.
            setAd_open_app_frequency(object.optInt("ad_open_app_frequency"));
            setAd_open_type(object.optInt("ad_open_type"));
            setAd_repeat(object.optBoolean("ad_repeat"));
            setEnable_uber(object.optBoolean("enable_uber"));
            setInterstitial_ad_page_delay(object.optInt("interstitial_ad_page_delay"));
            setNearby_zoom_distance_works(object.optDouble("nearby_zoom_distance_works"));
            setHide_tb_reviews(object.optBoolean("hide_tb_reviews"));
            setHome_font(object.optInt("home_font"));
            setSponsor_logo(object.optString("sponsor_logo"));
            setSponsor_banner_name(object.optString("sponsor_banner_name"));
            setSponsor_url(object.optString("sponsor_url"));
            // The explicit false fallback gives the same result as optBoolean without one.
            setTicketing_enabled(object.optBoolean("ticketing_enabled", false));
            setHide_friends_features(object.optBoolean("hide_friends_features"));
            setShow_colored_navbar(object.optBoolean("show_colored_navbar"));
            setMain_dreams_for_maps_available(object.optBoolean("main_dreams_for_maps_available"));
            if (!object.isNull("order")) {
                order = object.optInt("order");
            }
            // Branding is parsed here for the main path; the third-party path above has its own
            // copy of this step because it returns early.
            if (!object.isNull("branding")) {
                try {
                    setBranding(new BrandingCompanion(object.getJSONObject("branding"), code));

                } catch (Exception e) {

                    Log.e("branding", e.toString());
                }
            }

            if (!object.isNull("get_directions")) {
                setGet_directions(object.optString("get_directions"));
            }

            if (!object.isNull("more_info_url")) {
                setMore_info_url(object.optString("more_info_url"));
            }
            // Builds the pin and records its id, which is the stored half; the object itself is
            // @Ignore and is reloaded by getDirection_map_icon.
            if (!object.isNull("direction_map_icon")) {
                direction_map_icon = new PinRealmModel(object.optJSONObject("direction_map_icon"), context);
                direction_map_iconId = new RealmIntObject(direction_map_icon.getId());
            }
            // The location id comes from the nested JSON's "id" (0 if absent) and is passed both
            // to the model constructor and into directions_locationId.
            if (!object.isNull("directions_location")) {
                JSONObject locationJson = object.optJSONObject("directions_location");
                int id = locationJson.optInt("id");

                directions_location = new LocationRealmModel(0, locationJson, id, context);
                directions_locationId = new RealmIntObject(id);


            }

            // The package name strings are assigned directly; both keep their earlier value when
            // the key is missing or null.
            if (!object.isNull("dream_package_name")) {
                dream_package_name = object.optString("dream_package_name");
            }

            if (!object.isNull("singular_dream_package_name")) {
                singular_dream_package_name = object.optString("singular_dream_package_name");
            }

            // A present but empty "singular_dream_name" is stored as empty, and the getter then
            // returns its fallback text.
            if (!object.isNull("singular_dream_name")) {
                singular_dream_name = object.optString("singular_dream_name");
            }
            setPrivacy_policy_url(object.optString("privacy_policy_url"));
            setTerms_of_use_url(object.optString("terms_of_use_url"));
            // Map type falls back to 2 and trail id to -1 when their keys are absent.
            setDefault_map_type(object.optInt("default_map_type", 2));
            setSingle_trail_id(object.optInt("single_trail_id", -1));
            setHints_name(object.optString("hints_name"));
            setOverlay_map_drawings(object.optBoolean("overlay_map_drawings"));
            setUse_map_drawings(object.optBoolean("use_map_drawings"));
            setShow_about_on_main_menu(object.optBoolean("show_about_on_main_menu"));
            // The helpful-info category count falls back to 0 when its key is absent.
            setHelpfulinfo_category_count(object.optInt("helpfulinfo_category_count", 0));
            setAbout(object.optString("about"));
            // optJSONArray returns null for a value that is not an array, which the inner check
            // handles by leaving the previous list.
            if (!object.isNull("social_feeds")) {
                JSONArray social_feeds = object.optJSONArray("social_feeds");
                if (social_feeds != null) {
                    setSocialFeedsEntity(new RealmList<SocialFeedsEntity>());
                    for (int i = 0; i < social_feeds.length(); i++) {

                        getSocialFeedsEntity().add(new SocialFeedsEntity(social_feeds.optJSONObject(i)));
                    }
                }
            }

            // The whole heat-warning block is inside one try, so a missing forecast array or a bad
            // entry is logged without stopping the rest of parseObject.
            try {
                if (!object.isNull("heat_warning_location")) {
                    Log.e("heat", object.optJSONObject("heat_warning_location") + "");
                    JSONObject h = object.optJSONObject("heat_warning_location");
                    JSONArray forecast = h.optJSONArray("forecast");
                    setHeat_warining_location(new RealmList<HeatWarningForecastLocation>());
                    for (int i = 0; i < forecast.length(); i++) {
                        getHeat_warining_location().add(new HeatWarningForecastLocation(forecast.getJSONObject(i)));

                    }


                }
            } catch (Exception e) {
                Log.e("heat_warining_location", e.toString());
            }

            // Only a non-empty array replaces the sections, so an empty "dream_sections" array
            // does not clear a list set earlier.
            JSONArray dream_sections = object.optJSONArray("dream_sections");
            if (dream_sections != null && dream_sections.length() > 0) {
                setDreamSectionsSet(new RealmList<DreamSection>());
                for (int i = 0; i < dream_sections.length(); i++) {
                    getDreamSectionsSet().add(new DreamSection(dream_sections.optJSONObject(i)));
                }
            }

            // Final write for the main path, after every field is set. insertOrUpdate writes this
            // unmanaged object's stored fields into the row keyed by code, leaving @Ignore fields
            // out; an error is logged, and the Realm is closed in finally whether the write
            // succeeds or not.
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(CompanionDetailRealm.this);
                    }
                });
            } catch (Exception e) {
                Log.e("companionEx", e.toString());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

        }
    }


    /**
     * Opens the default Realm for the duration of the read and closes that instance in finally,
     * then returns the code field.
     */
    public String getCode() {
        Realm realm = Realm.getDefaultInstance();
        try {
            if (realm.isClosed()) {
                Realm.getDefaultInstance();
            }
            return code;
        } finally {
            realm.close();
        }
    }

    /**
     * Returns an empty string instead of null, so callers can display or compare the name without
     * a null check.
     */
    public String getName() {
        if (name == null)
            return "";

        return name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public CategoryRealmModel getPrimary_category() {
        return primary_category;
    }

    public void setPrimary_category(CategoryRealmModel primary_category) {
        this.primary_category = primary_category;
    }

    /**
     * Lazy cache: on first call it resolves locationsIDArr through RealmManager and keeps the
     * result. Later calls return the cached list even if the ids change, until setLocationsArr
     * replaces it.
     */
    public ArrayList<LocationRealmModel> getLocationsArr() {
        if (locationObjArr == null) {
            locationObjArr = new ArrayList<>();
            locationObjArr = RealmManager.getCompanionLocationItems(locationsIDArr);
        }
        return locationObjArr;

    }

    public void setLocationsArr(ArrayList<LocationRealmModel> locationsArr) {
        this.locationObjArr = locationsArr;
    }


    /**
     * Same lazy pattern as getLocationsArr, resolving companionItemsID through RealmManager; the
     * result is logged once, when the cache is filled.
     */
    public ArrayList<CompanionItems> getCompanionItemses() {

        if (companionArray == null) {
            companionArray = new ArrayList<>();
            companionArray = RealmManager.getCompanionItems(companionItemsID);
            Log.e("companion", companionArray.toString());
        }
        return companionArray;
    }

    public void setCompanionItemses(ArrayList<CompanionItems> companionItemses) {
        this.companionArray = companionItemses;
    }

    public boolean isThirdApp() {
        return isThirdApp;
    }

    public void setThirdApp(boolean thirdApp) {
        isThirdApp = thirdApp;
    }

    public String getMap_name() {
        return map_name;
    }

    public void setMap_name(String map_name) {
        this.map_name = map_name;
    }

    public String getMain_dream() {
        return main_dream;
    }

    public void setMain_dream(String main_dream) {
        this.main_dream = main_dream;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getDream_zoom_distance() {
        return dream_zoom_distance;
    }

    public void setDream_zoom_distance(double dream_zoom_distance) {
        this.dream_zoom_distance = dream_zoom_distance;
    }

    public double getZoom_distance() {
        return zoom_distance;
    }

    public void setZoom_distance(double zoom_distance) {
        this.zoom_distance = zoom_distance;
    }

    public double getNearby_zoom_distance() {
        return nearby_zoom_distance;
    }

    public void setNearby_zoom_distance(double nearby_zoom_distance) {
        this.nearby_zoom_distance = nearby_zoom_distance;
    }

    public int getMap_pin_setting() {
        return map_pin_setting;
    }

    public void setMap_pin_setting(int map_pin_setting) {
        this.map_pin_setting = map_pin_setting;
    }

    public boolean isShow_food_main_menu() {
        return show_food_main_menu;
    }

    public void setShow_food_main_menu(boolean show_food_main_menu) {
        this.show_food_main_menu = show_food_main_menu;
    }

    public boolean isShow_lodging_dream_page() {
        return show_lodging_dream_page;
    }

    public void setShow_lodging_dream_page(boolean show_lodging_dream_page) {
        this.show_lodging_dream_page = show_lodging_dream_page;
    }

    public boolean isShow_map_main_menu() {
        return show_map_main_menu;
    }

    public void setShow_map_main_menu(boolean show_map_main_menu) {
        this.show_map_main_menu = show_map_main_menu;
    }

    public boolean isShow_dreams_by_continent() {
        return show_dreams_by_continent;
    }

    public void setShow_dreams_by_continent(boolean show_dreams_by_continent) {
        this.show_dreams_by_continent = show_dreams_by_continent;
    }

    public boolean isShow_other_events() {
        return show_other_events;
    }

    public void setShow_other_events(boolean show_other_events) {
        this.show_other_events = show_other_events;
    }

    public boolean isShow_newest_dreams() {
        return show_newest_dreams;
    }

    public void setShow_newest_dreams(boolean show_newest_dreams) {
        this.show_newest_dreams = show_newest_dreams;
    }

    public boolean isShow_latest_articles() {
        return show_latest_articles;
    }

    public void setShow_latest_articles(boolean show_latest_articles) {
        this.show_latest_articles = show_latest_articles;
    }

    public boolean isShow_dreams_by_country() {
        return show_dreams_by_country;
    }

    public void setShow_dreams_by_country(boolean show_dreams_by_country) {
        this.show_dreams_by_country = show_dreams_by_country;
    }

    public boolean isNot_show_tabs_food_menu() {
        return not_show_tabs_food_menu;
    }

    public void setNot_show_tabs_food_menu(boolean not_show_tabs_food_menu) {
        this.not_show_tabs_food_menu = not_show_tabs_food_menu;
    }

    public boolean isShow_hints() {
        return show_hints;
    }

    public void setShow_hints(boolean show_hints) {
        this.show_hints = show_hints;
    }

    public boolean isShow_news_main_menu() {
        return show_news_main_menu;
    }

    public void setShow_news_main_menu(boolean show_news_main_menu) {
        this.show_news_main_menu = show_news_main_menu;
    }

    public boolean isShow_upcoming_events() {
        return show_upcoming_events;
    }

    public void setShow_upcoming_events(boolean show_upcoming_events) {
        this.show_upcoming_events = show_upcoming_events;
    }

    public boolean isShow_lodging_main_menu() {
        return show_lodging_main_menu;
    }

    public void setShow_lodging_main_menu(boolean show_lodging_main_menu) {
        this.show_lodging_main_menu = show_lodging_main_menu;
    }

    public boolean isCategories_on_menu() {
        return categories_on_menu;
    }

    public void setCategories_on_menu(boolean categories_on_menu) {
        this.categories_on_menu = categories_on_menu;
    }

    public boolean isNo_action_verb() {
        return no_action_verb;
    }

    public void setNo_action_verb(boolean no_action_verb) {
        this.no_action_verb = no_action_verb;
    }

    public boolean isNo_location() {
        return no_location;
    }

    public void setNo_location(boolean no_location) {
        this.no_location = no_location;
    }

    public boolean isSwitch_tip_with_t2d() {
        return switch_tip_with_t2d;
    }

    public void setSwitch_tip_with_t2d(boolean switch_tip_with_t2d) {
        this.switch_tip_with_t2d = switch_tip_with_t2d;
    }


    public boolean isUse_beacons_for_nearby() {
        return use_beacons_for_nearby;
    }
    private boolean use_beacons_for_nearby;

    public boolean isScavenger_hunt_on_main_menu() {
        return scavenger_hunt_on_main_menu;
    }

    public void setScavenger_hunt_on_main_menu(boolean scavenger_hunt_on_main_menu) {
        this.scavenger_hunt_on_main_menu = scavenger_hunt_on_main_menu;
    }

    public String getDream_name() {
        return dream_name;
    }

    public void setDream_name(String dream_name) {
        this.dream_name = dream_name;
    }

    public boolean isShow_nearby_food_on_dream_page() {
        return show_nearby_food_on_dream_page;
    }

    public void setShow_nearby_food_on_dream_page(boolean show_nearby_food_on_dream_page) {
        this.show_nearby_food_on_dream_page = show_nearby_food_on_dream_page;
    }

    public boolean isTour_instead_of_trip() {
        return tour_instead_of_trip;
    }

    public void setTour_instead_of_trip(boolean tour_instead_of_trip) {
        this.tour_instead_of_trip = tour_instead_of_trip;
    }

    public boolean isHide_my_trips_on_main_menu() {
        return hide_my_trips_on_main_menu;
    }

    public void setHide_my_trips_on_main_menu(boolean hide_my_trips_on_main_menu) {
        this.hide_my_trips_on_main_menu = hide_my_trips_on_main_menu;
    }

    public String getEvent_list_url() {
        return event_list_url;
    }

    public void setEvent_list_url(String event_list_url) {
        this.event_list_url = event_list_url;
    }

    public boolean isHide_popular_on_main_menu() {
        return hide_popular_on_main_menu;
    }

    public void setHide_popular_on_main_menu(boolean hide_popular_on_main_menu) {
        this.hide_popular_on_main_menu = hide_popular_on_main_menu;
    }

    public boolean isHide_add_t2d_on_main_menu() {
        return hide_add_t2d_on_main_menu;
    }

    public void setHide_add_t2d_on_main_menu(boolean hide_add_t2d_on_main_menu) {
        this.hide_add_t2d_on_main_menu = hide_add_t2d_on_main_menu;
    }

    public boolean isHide_weather_on_main_menu() {
        return hide_weather_on_main_menu;
    }

    public void setHide_weather_on_main_menu(boolean hide_weather_on_main_menu) {
        this.hide_weather_on_main_menu = hide_weather_on_main_menu;
    }

    public boolean isShow_distance_on_list_page() {
        return show_distance_on_list_page;
    }

    public void setShow_distance_on_list_page(boolean show_distance_on_list_page) {
        this.show_distance_on_list_page = show_distance_on_list_page;
    }

    public boolean isHide_counts_on_dream_page() {
        return hide_counts_on_dream_page;
    }

    public void setHide_counts_on_dream_page(boolean hide_counts_on_dream_page) {
        this.hide_counts_on_dream_page = hide_counts_on_dream_page;
    }

    public boolean isMove_categories_on_dream_page() {
        return move_categories_on_dream_page;
    }

    public void setMove_categories_on_dream_page(boolean move_categories_on_dream_page) {
        this.move_categories_on_dream_page = move_categories_on_dream_page;
    }

    public boolean isHide_tips_on_dream_page() {
        return hide_tips_on_dream_page;
    }

    public void setHide_tips_on_dream_page(boolean hide_tips_on_dream_page) {
        this.hide_tips_on_dream_page = hide_tips_on_dream_page;
    }

    public boolean isShow_trails_on_main_menu() {
        return show_trails_on_main_menu;
    }

    public void setShow_trails_on_main_menu(boolean show_trails_on_main_menu) {
        this.show_trails_on_main_menu = show_trails_on_main_menu;
    }

    public boolean isShow_calendar_event() {
        return show_calendar_event;
    }

    public void setShow_calendar_event(boolean show_calendar_event) {
        this.show_calendar_event = show_calendar_event;
    }

    public boolean isShow_other_apps() {
        return show_other_apps;
    }

    public void setShow_other_apps(boolean show_other_apps) {
        this.show_other_apps = show_other_apps;
    }

    /**
     * Maps the stored 0 to 1. For example, JSON without "ui_type_on_home" stores 0, and this
     * returns 1; a stored 3 returns 3.
     */
    public int getUi_type_on_home() {

        return ui_type_on_home == 0 ? 1 : ui_type_on_home;
    }

    public void setUi_type_on_home(int ui_type_on_home) {
        this.ui_type_on_home = ui_type_on_home;
    }

    public String getShare_footer_text() {
        return share_footer_text;
    }

    public void setShare_footer_text(String share_footer_text) {
        this.share_footer_text = share_footer_text;
    }

    public String getServices_logo() {
        return services_logo;
    }

    public void setServices_logo(String services_logo) {
        this.services_logo = services_logo;
    }

    public boolean isShow_videos_on_main_menu() {
        return show_videos_on_main_menu;
    }

    public void setShow_videos_on_main_menu(boolean show_videos_on_main_menu) {
        this.show_videos_on_main_menu = show_videos_on_main_menu;
    }

    public String getServices_name() {
        return services_name;
    }

    public void setServices_name(String services_name) {
        this.services_name = services_name;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isEnable_limited_feature() {
        return enable_limited_feature;
    }

    public void setEnable_limited_feature(boolean enable_limited_feature) {
        this.enable_limited_feature = enable_limited_feature;
    }

    public String getHappy_hours_name() {
        return happy_hours_name;
    }

    public void setHappy_hours_name(String happy_hours_name) {
        this.happy_hours_name = happy_hours_name;
    }

    public boolean isShow_happy_hours_on_main_menu() {
        return show_happy_hours_on_main_menu;
    }

    public void setShow_happy_hours_on_main_menu(boolean show_happy_hours_on_main_menu) {
        this.show_happy_hours_on_main_menu = show_happy_hours_on_main_menu;
    }

    public RealmList<RealmIntObject> getMap_clustering() {
        return map_clustering;
    }

    /**
     * Linear scan of the clustering ids; a null list returns false. For example, with stored ids
     * [3, 7], an id of 7 returns true and an id of 5 returns false.
     */
    public boolean isMapClusteringForId(int id) {
        if (map_clustering == null) return false;
        for (RealmIntObject item : map_clustering) {
            if (item.getObInt() == id) {
                return true;
            }
        }
        return false;

    }

    public void setMap_clustering(RealmList<RealmIntObject> map_clustering) {
        this.map_clustering = map_clustering;
    }

    public String getTrails_tours_name() {
        return trails_tours_name;
    }

    public void setTrails_tours_name(String trails_tours_name) {
        this.trails_tours_name = trails_tours_name;
    }

    public int getHome_font() {
        return home_font;
    }

    public void setHome_font(int home_font) {
        this.home_font = home_font;
    }

    public int getAd_open_type() {
        return ad_open_type;
    }

    public void setAd_open_type(int ad_open_type) {
        this.ad_open_type = ad_open_type;
    }

    public int getAd_open_app_frequency() {
        return ad_open_app_frequency;
    }

    public void setAd_open_app_frequency(int ad_open_app_frequency) {
        this.ad_open_app_frequency = ad_open_app_frequency;
    }

    public boolean isAd_repeat() {
        return ad_repeat;
    }

    public void setAd_repeat(boolean ad_repeat) {
        this.ad_repeat = ad_repeat;
    }

    public int getInterstitial_ad_page_delay() {
        return interstitial_ad_page_delay;
    }

    public void setInterstitial_ad_page_delay(int interstitial_ad_page_delay) {
        this.interstitial_ad_page_delay = interstitial_ad_page_delay;
    }

    public boolean isEnable_uber() {
        return enable_uber;
    }

    public void setEnable_uber(boolean enable_uber) {
        this.enable_uber = enable_uber;
    }

    public double getNearby_zoom_distance_works() {
        return nearby_zoom_distance_works;
    }

    public void setNearby_zoom_distance_works(double nearby_zoom_distance_works) {
        this.nearby_zoom_distance_works = nearby_zoom_distance_works;
    }

    public RealmList<RealmStrObject> getIcon_types_on_home() {
        return icon_types_on_home;
    }

    public void setIcon_types_on_home(RealmList<RealmStrObject> icon_types_on_home) {
        this.icon_types_on_home = icon_types_on_home;
    }

    public CategoryRealmModel getHome_parent_category() {
        return home_parent_category;
    }

    public void setHome_parent_category(CategoryRealmModel home_parent_category) {
        this.home_parent_category = home_parent_category;
    }

    public boolean isShow_facilities_on_main_menu() {
        return show_facilities_on_main_menu;
    }

    /**
     * Reads the flag parseObject assigns directly from "display_map_list_page".
     */
    public boolean isDisplay_map_list_page() {
        return display_map_list_page;
    }

    public void setShow_facilities_on_main_menu(boolean show_facilities_on_main_menu) {
        this.show_facilities_on_main_menu = show_facilities_on_main_menu;
    }

    public CountDownEntity getCountDownEntity() {
        return countDownEntity;
    }

    public void setCountDownEntity(CountDownEntity countDownEntity) {
        this.countDownEntity = countDownEntity;
    }

    public boolean isTicketing_enabled() {
        return ticketing_enabled;
    }

    public void setTicketing_enabled(boolean ticketing_enabled) {
        this.ticketing_enabled = ticketing_enabled;
    }

    public RealmList<RealmStrObject> getSubcompanionIdArray() {
        return subcompanionIdArray;
    }

    public void setSubcompanionIdArray(RealmList<RealmStrObject> subcompanionIdArray) {
        this.subcompanionIdArray = subcompanionIdArray;
    }

    /**
     * Resolves subcompanionIdArray through RealmManager on the first call and caches the result
     * until setSubcompanionArray replaces it.
     */
    public ArrayList<CompanionDetailRealm> getSubcompanionArray() {
        if (subcompanionArray == null) {
            subcompanionArray = RealmManager.getSubCompanionsFromRealm(subcompanionIdArray);
        }
        return subcompanionArray;
    }

    public void setSubcompanionArray(ArrayList<CompanionDetailRealm> subcompanions) {
        this.subcompanionArray = subcompanions;
    }

    public BrandingCompanion getBranding() {
        return branding;
    }

    public boolean isHide_tb_reviews() {
        return hide_tb_reviews;
    }

    public void setHide_tb_reviews(boolean hide_tb_reviews) {
        this.hide_tb_reviews = hide_tb_reviews;
    }

    public String getSponsor_logo() {
        return sponsor_logo;
    }

    public void setSponsor_logo(String sponsor_logo) {
        this.sponsor_logo = sponsor_logo;
    }

    public String getSponsor_banner_name() {
        return sponsor_banner_name;
    }

    public void setSponsor_banner_name(String sponsor_banner_name) {
        this.sponsor_banner_name = sponsor_banner_name;
    }

    public String getSponsor_url() {
        return sponsor_url;
    }

    public void setSponsor_url(String sponsor_url) {
        this.sponsor_url = sponsor_url;
    }

    public void setBranding(BrandingCompanion branding) {
        this.branding = branding;
    }

    public boolean isHide_friends_features() {
        return hide_friends_features;
    }

    public void setHide_friends_features(boolean hide_friends_features) {
        this.hide_friends_features = hide_friends_features;
    }

    public boolean isShow_colored_navbar() {
        return show_colored_navbar;
    }

    public void setShow_colored_navbar(boolean show_colored_navbar) {
        this.show_colored_navbar = show_colored_navbar;
    }

    public String getGet_directions() {
        return get_directions;
    }

    public void setGet_directions(String get_directions) {
        this.get_directions = get_directions;
    }

    public String getMore_info_url() {
        return more_info_url;
    }

    public void setMore_info_url(String more_info_url) {
        this.more_info_url = more_info_url;
    }

    public LocationRealmModel getDirections_location() {
        if (directions_location == null && directions_locationId != null) {
            directions_location = RealmManager.getLocationItem(directions_locationId.getObInt());

        }
        return directions_location;
    }

    /**
     * Same reload pattern as getDirections_location, using direction_map_iconId and RealmManager's
     * pin lookup.
     */
    public PinRealmModel getDirection_map_icon() {
        if (direction_map_icon == null && direction_map_iconId != null) {
            direction_map_icon = RealmManager.getPinItem(direction_map_iconId.getObInt());

        }

        return direction_map_icon;
    }

    public boolean isMain_dreams_for_maps_available() {
        return main_dreams_for_maps_available;
    }

    public void setMain_dreams_for_maps_available(boolean main_dreams_for_maps_available) {
        this.main_dreams_for_maps_available = main_dreams_for_maps_available;
    }

    public boolean isShow_ar_map_on_menu() {
        return show_ar_map_on_menu;
    }

    public int getOrder() {
        return order;
    }

    /**
     * Prints the stored id lists rather than resolved objects and calls none of the lazy getters,
     * so companionArray appears as null until getCompanionItemses has run.
     */
    @Override
    public String toString() {
        return "CompanionDetailRealm{" +
                "code='" + code + '\'' +
                ", primary_category=" + primary_category +
                ", locationsArr=" + locationsIDArr +
                ", companionItemses=" + companionItemsID +
                ", map_name='" + map_name + '\'' +
                ", main_dream='" + main_dream + '\'' +
                ", lon=" + lon +
                ", lat=" + lat +
                ", dream_zoom_distance=" + dream_zoom_distance +
                ", zoom_distance=" + zoom_distance +
                ", nearby_zoom_distance=" + nearby_zoom_distance +
                ", map_pin_setting=" + map_pin_setting +
                ", show_food_main_menu=" + show_food_main_menu +
                ", show_lodging_dream_page=" + show_lodging_dream_page +
                ", show_map_main_menu=" + show_map_main_menu +
                ", show_dreams_by_continent=" + show_dreams_by_continent +
                ", show_other_events=" + show_other_events +
                ", show_newest_dreams=" + show_newest_dreams +
                ", show_latest_articles=" + show_latest_articles +
                ", show_dreams_by_country=" + show_dreams_by_country +
                ", not_show_tabs_food_menu=" + not_show_tabs_food_menu +
                ", show_hints=" + show_hints +
                ", show_news_main_menu=" + show_news_main_menu +
                ", show_upcoming_events=" + show_upcoming_events +
                ", show_lodging_main_menu=" + show_lodging_main_menu +
                ", categories_on_menu=" + categories_on_menu +
                ", no_action_verb=" + no_action_verb +
                ", no_location=" + no_location +
                ", switch_tip_with_t2d=" + switch_tip_with_t2d +
                ", scavenger_hunt_on_main_menu=" + scavenger_hunt_on_main_menu +
                ", dream_name='" + dream_name + '\'' +
                ", show_nearby_food_on_dream_page=" + show_nearby_food_on_dream_page +
                ", display_dream_desc_on_dream_page=" + display_dream_desc_on_dream_page +
                ", tour_instead_of_trip=" + tour_instead_of_trip +
                ", hide_my_trips_on_main_menu=" + hide_my_trips_on_main_menu +
                ", hide_temp_on_dream_page=" + hide_temp_on_dream_page +
                ", hide_tours_on_main_menu=" + hide_tours_on_main_menu +
                ", event_list_url='" + event_list_url + '\'' +
                ", hide_popular_on_main_menu=" + hide_popular_on_main_menu +
                ", hide_add_t2d_on_main_menu=" + hide_add_t2d_on_main_menu +
                ", hide_weather_on_main_menu=" + hide_weather_on_main_menu +
                ", show_distance_on_list_page=" + show_distance_on_list_page +
                ", hide_counts_on_dream_page=" + hide_counts_on_dream_page +
                ", move_categories_on_dream_page=" + move_categories_on_dream_page +
                ", hide_tips_on_dream_page=" + hide_tips_on_dream_page +
                ", show_trails_on_main_menu=" + show_trails_on_main_menu +
                ", show_calendar_event=" + show_calendar_event +
                ", show_other_apps=" + show_other_apps +
                ", ui_type_on_home=" + ui_type_on_home +
                ", share_footer_text='" + share_footer_text + '\'' +
                ", services_logo='" + services_logo + '\'' +
                ", show_videos_on_main_menu=" + show_videos_on_main_menu +
                ", services_name='" + services_name + '\'' +
                ", category_name='" + category_name + '\'' +
                ", enable_limited_feature=" + enable_limited_feature +
                ", happy_hours_name='" + happy_hours_name + '\'' +
                ", show_happy_hours_on_main_menu=" + show_happy_hours_on_main_menu +
                ", map_clustering=" + map_clustering +
                ", trails_tours_name='" + trails_tours_name + '\'' +
                ", home_font=" + home_font +
                ", ad_open_type=" + ad_open_type +
                ", ad_open_app_frequency=" + ad_open_app_frequency +
                ", ad_repeat=" + ad_repeat +
                ", interstitial_ad_page_delay=" + interstitial_ad_page_delay +
                ", enable_uber=" + enable_uber +
                ", nearby_zoom_distance_works=" + nearby_zoom_distance_works +
                ", show_reviews_on_list=" + show_reviews_on_list +
                ", icon_types_on_home=" + icon_types_on_home +
                ", home_parent_category=" + home_parent_category +
                ", show_facilities_on_main_menu=" + show_facilities_on_main_menu +
                ", display_map_list_page=" + display_map_list_page +
                ", countDownEntity=" + countDownEntity +
                ", companionArray=" + companionArray +
                '}';
    }
}
