package com.melrorel.entities;
import android.os.Parcelable;

import com.syrato.kotlin.extensions.json.JSONParsable;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.entities.realm.WeatherRealmModel;
import com.melrorel.utils.UpdatableRealmObject;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;

/**
 * Realm-persisted dream record. Each realmSet$ override writes its own field directly. Realm does
 * that on an unmanaged instance; on a managed one its proxy handles field access instead.
 */
public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable,
        com_melrorel_entities_DreamEntityRealmProxyInterface {

    private int pendingStatus;

    private int wants_count;
    /**
     * Every list field starts as null until its setter runs. Code reading these fields on an
     * unmanaged instance must allow for null, not only for an empty list.
     */
    private RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects;
    private int order;
    private int stamps_count;

    private boolean sponsored;
    private boolean main_park;
    private boolean review;
    private String opentable;
    private RealmList<RealmIntObject> locations;

    private RealmList<RealmStrObject> pinListReadyForMapID;
    private RealmList<RealmIntObject> trails;
    private RealmList<RealmIntObject> videos;
    private RealmList<TicketEntity> tickets;
    private RealmList<RealmIntObject> tips;

    private WeatherRealmModel weather;
    private long tbversion;
    private RealmList<RealmIntObject> photos;
    /**
     * photos and photoss are separate columns. Writing to one leaves the other unchanged.
     */
    private RealmList<RealmIntObject> photoss;
    private RealmList<RealmIntObject> photos360;
    private RealmList<RealmIntObject> photos_and_video;
    private RealmList<RealmIntObject> news;

    private float rating;
    private RealmList<RealmIntObject> things_to_do;
    private boolean is_main_dream_for_map;
    private RealmList<RealmStrObject> main_dream_for_companions;
    private RealmList<NewsRealmModel> newArr;
    private RealmList<EventRealmModel> weekArr;

    /**
     * These two flags are set independently. Nothing here stops both from being true at once, so
     * readers decide which one wins.
     */
    private boolean temporarily_closed;
    private boolean permanently_closed;
    private int things_to_do_count;
    private boolean on_short_list;
    private int user_dream_id;
    private boolean open_status;
    private String short_link;

    //TrailDreamData
    private RealmList<RealmIntObject> trailDreamData_beacon_id;
    /**
     * The trail data is stored flat as separate columns rather than as one nested object. A dream
     * without trail data keeps null strings and zero counts here.
     */
    private int trailDreamData_stop_displaying_compass;
    private int trailDreamData_found_if_within;
    private VideoRealmModel trailDreamData_video;
    private String trailDreamData_description;
    private String trailDreamData_hint_text;
    private String trailDreamData_hint_name;
    private String trailDreamData_audio;

    private RealmList<RealmIntObject> tagsId;

    private String state_name;
    private boolean treasure_found;
    private boolean treasure_discover;

    private String partial_short_name;
    private String partial_main_loc_name;
    private String partial_action_verb;

    private RealmList<RealmIntObject> upcoming_events;
    private RealmList<RealmIntObject> parents;
    private String name;
    private String thumbUrl;
    private int user_rating;
    private boolean is_dream;

    private String transit_info;
    private RealmList<RealmIntObject> vufori_targets;
    private int privacy_settings;
    private boolean limitedFeatures;
    private boolean trail_map_flag;
    private boolean trail_dream_page_flag;
    private boolean lodging_flag;

    private RealmList<RealmIntObject> mGroupsArrayIds;

    private RealmList<RealmIntObject> mMapsArrayIds;
    private RealmList<RealmIntObject> mPinsArrayIds;
    private int serverStatus;

    private boolean showFoodSubmenu;
    private boolean showLodgingSubmenu;

    /**
     * The setters only assign. They do no validation, no null check and no change notification, so
     * any range or consistency rule has to be enforced by the caller.
     */
    @Override
    public void realmSet$is_dream(boolean is_dream) {
        this.is_dream = is_dream;
    }

    @Override
    public void realmSet$is_main_dream_for_map(boolean is_main_dream_for_map) {
        this.is_main_dream_for_map = is_main_dream_for_map;
    }

    @Override
    public void realmSet$limitedFeatures(boolean limitedFeatures) {
        this.limitedFeatures = limitedFeatures;
    }

    /**
     * The raw RealmList parameter means the element type is not checked on assignment. A list of
     * some other element type is accepted here and only fails once an element is read as
     * RealmIntObject. The caller's list object is stored itself, not copied, so later changes to
     * it show through this field.
     */
    @Override
    public void realmSet$locations(RealmList locations) {
        this.locations = locations;
    }

    @Override
    public void realmSet$lodging_flag(boolean lodging_flag) {
        this.lodging_flag = lodging_flag;
    }

    @Override
    public void realmSet$mGroupsArrayIds(RealmList mGroupsArrayIds) {
        this.mGroupsArrayIds = mGroupsArrayIds;
    }

    @Override
    public void realmSet$mMapsArrayIds(RealmList mMapsArrayIds) {
        this.mMapsArrayIds = mMapsArrayIds;
    }

    @Override
    public void realmSet$mPinsArrayIds(RealmList mPinsArrayIds) {
        this.mPinsArrayIds = mPinsArrayIds;
    }

    @Override
    public void realmSet$main_dream_for_companions(RealmList main_dream_for_companions) {
        this.main_dream_for_companions = main_dream_for_companions;
    }

    @Override
    public void realmSet$main_park(boolean main_park) {
        this.main_park = main_park;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$newArr(RealmList newArr) {
        this.newArr = newArr;
    }

    @Override
    public void realmSet$news(RealmList news) {
        this.news = news;
    }

    @Override
    public void realmSet$on_short_list(boolean on_short_list) {
        this.on_short_list = on_short_list;
    }

    @Override
    public void realmSet$open_status(boolean open_status) {
        this.open_status = open_status;
    }

    @Override
    public void realmSet$opentable(String opentable) {
        this.opentable = opentable;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }

    @Override
    public void realmSet$parents(RealmList parents) {
        this.parents = parents;
    }

    @Override
    public void realmSet$partial_action_verb(String partial_action_verb) {
        this.partial_action_verb = partial_action_verb;
    }

    @Override
    public void realmSet$partial_main_loc_name(String partial_main_loc_name) {
        this.partial_main_loc_name = partial_main_loc_name;
    }

    @Override
    public void realmSet$partial_short_name(String partial_short_name) {
        this.partial_short_name = partial_short_name;
    }

    /**
     * Like serverStatus, this int defaults to 0 until set, so 0 cannot be told apart from "never
     * assigned".
     */
    @Override
    public void realmSet$pendingStatus(int pendingStatus) {
        this.pendingStatus = pendingStatus;
    }

    @Override
    public void realmSet$permanently_closed(boolean permanently_closed) {
        this.permanently_closed = permanently_closed;
    }

    @Override
    public void realmSet$photos(RealmList photos) {
        this.photos = photos;
    }

    @Override
    public void realmSet$photos360(RealmList photos360) {
        this.photos360 = photos360;
    }

    @Override
    public void realmSet$photos_and_video(RealmList photos_and_video) {
        this.photos_and_video = photos_and_video;
    }

    @Override
    public void realmSet$photoss(RealmList photoss) {
        this.photoss = photoss;
    }

    @Override
    public void realmSet$pinListReadyForMapID(RealmList pinListReadyForMapID) {
        this.pinListReadyForMapID = pinListReadyForMapID;
    }

    @Override
    public void realmSet$privacy_settings(int privacy_settings) {
        this.privacy_settings = privacy_settings;
    }

    @Override
    public void realmSet$rating(float rating) {
        this.rating = rating;
    }

    @Override
    public void realmSet$review(boolean review) {
        this.review = review;
    }

    @Override
    public void realmSet$seasonalHoursRealmObjects(RealmList seasonalHoursRealmObjects) {
        this.seasonalHoursRealmObjects = seasonalHoursRealmObjects;
    }

    @Override
    public void realmSet$serverStatus(int serverStatus) {
        this.serverStatus = serverStatus;
    }

    @Override
    public void realmSet$short_link(String short_link) {
        this.short_link = short_link;
    }

    @Override
    public void realmSet$showFoodSubmenu(boolean showFoodSubmenu) {
        this.showFoodSubmenu = showFoodSubmenu;
    }

    @Override
    public void realmSet$showLodgingSubmenu(boolean showLodgingSubmenu) {
        this.showLodgingSubmenu = showLodgingSubmenu;
    }

    @Override
    public void realmSet$sponsored(boolean sponsored) {
        this.sponsored = sponsored;
    }

    @Override
    public void realmSet$stamps_count(int stamps_count) {
        this.stamps_count = stamps_count;
    }

    @Override
    public void realmSet$state_name(String state_name) {
        this.state_name = state_name;
    }

    @Override
    public void realmSet$tagsId(RealmList tagsId) {
        this.tagsId = tagsId;
    }

    @Override
    public void realmSet$tbversion(long tbversion) {
        this.tbversion = tbversion;
    }

    @Override
    public void realmSet$temporarily_closed(boolean temporarily_closed) {
        this.temporarily_closed = temporarily_closed;
    }

    @Override
    public void realmSet$things_to_do(RealmList things_to_do) {
        this.things_to_do = things_to_do;
    }

    @Override
    public void realmSet$things_to_do_count(int things_to_do_count) {
        this.things_to_do_count = things_to_do_count;
    }

    @Override
    public void realmSet$thumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    @Override
    public void realmSet$tickets(RealmList tickets) {
        this.tickets = tickets;
    }

    @Override
    public void realmSet$tips(RealmList tips) {
        this.tips = tips;
    }

    @Override
    public void realmSet$trailDreamData_audio(String trailDreamData_audio) {
        this.trailDreamData_audio = trailDreamData_audio;
    }

    @Override
    public void realmSet$trailDreamData_beacon_id(RealmList trailDreamData_beacon_id) {
        this.trailDreamData_beacon_id = trailDreamData_beacon_id;
    }

    @Override
    public void realmSet$trailDreamData_description(String trailDreamData_description) {
        this.trailDreamData_description = trailDreamData_description;
    }

    @Override
    public void realmSet$trailDreamData_found_if_within(int trailDreamData_found_if_within) {
        this.trailDreamData_found_if_within = trailDreamData_found_if_within;
    }

    @Override
    public void realmSet$trailDreamData_hint_name(String trailDreamData_hint_name) {
        this.trailDreamData_hint_name = trailDreamData_hint_name;
    }

    @Override
    public void realmSet$trailDreamData_hint_text(String trailDreamData_hint_text) {
        this.trailDreamData_hint_text = trailDreamData_hint_text;
    }

    @Override
    public void realmSet$trailDreamData_stop_displaying_compass(int trailDreamData_stop_displaying_compass) {
        this.trailDreamData_stop_displaying_compass = trailDreamData_stop_displaying_compass;
    }

    /**
     * Stores the reference as given, including null. It does not copy the video object.
     */
    @Override
    public void realmSet$trailDreamData_video(VideoRealmModel trailDreamData_video) {
        this.trailDreamData_video = trailDreamData_video;
    }

    @Override
    public void realmSet$trail_dream_page_flag(boolean trail_dream_page_flag) {
        this.trail_dream_page_flag = trail_dream_page_flag;
    }

    @Override
    public void realmSet$trail_map_flag(boolean trail_map_flag) {
        this.trail_map_flag = trail_map_flag;
    }

    @Override
    public void realmSet$trails(RealmList trails) {
        this.trails = trails;
    }

    @Override
    public void realmSet$transit_info(String transit_info) {
        this.transit_info = transit_info;
    }

    @Override
    public void realmSet$treasure_discover(boolean treasure_discover) {
        this.treasure_discover = treasure_discover;
    }

    @Override
    public void realmSet$treasure_found(boolean treasure_found) {
        this.treasure_found = treasure_found;
    }

    @Override
    public void realmSet$upcoming_events(RealmList upcoming_events) {
        this.upcoming_events = upcoming_events;
    }

    @Override
    public void realmSet$user_dream_id(int user_dream_id) {
        this.user_dream_id = user_dream_id;
    }

    @Override
    public void realmSet$user_rating(int user_rating) {
        this.user_rating = user_rating;
    }

    @Override
    public void realmSet$videos(RealmList videos) {
        this.videos = videos;
    }

    @Override
    public void realmSet$vufori_targets(RealmList vufori_targets) {
        this.vufori_targets = vufori_targets;
    }

    @Override
    public void realmSet$wants_count(int wants_count) {
        this.wants_count = wants_count;
    }

    /**
     * Stores the reference as given, including null. Readers of weather must handle its absence.
     */
    @Override
    public void realmSet$weather(WeatherRealmModel weather) {
        this.weather = weather;
    }

    @Override
    public void realmSet$weekArr(RealmList weekArr) {
        this.weekArr = weekArr;
    }

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // Generic erasure makes this cast unchecked at runtime, so it never raises
        // ClassCastException. A checked Throwable passes through as itself, and no throws clause
        // is needed at the call site. The method never returns. The RuntimeException return type
        // only lets callers write "throw rethrow$(e)", so the compiler treats the call as ending
        // that path.
        throw (T) thrown;
    }
}
