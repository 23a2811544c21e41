/*
 * Turns one server JSON record into a Realm row for a thing to do, together with its map pins and
 * child records, and reads them back for display. The JSON constructors pass the record to
 * parseForHome, parseObject or parseMapListObject. These build child models and keep many of them
 * only as ids or string keys in RealmLists. parseObject then writes pins, child lists and, unless
 * it runs for background use, the row itself to the default Realm in transactions. Getters turn id
 * lists back into objects through RealmManager, several caching the result in an @Ignore field,
 * and status getters read the stored copy found by id. Later changes go through RealmUpdateManager
 * transactions, and writeToParcel and the Parcel constructor must keep one field order.
 */
package com.melrorel.entities;
import android.content.Context;
import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syrato.kotlin.extensions.json.JSONParsable;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.entities.realm.AlcoholRealmModel;
import com.melrorel.entities.realm.ArRealmObject;
import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.entities.realm.DreamDetailedFieldsRealmModel;
import com.melrorel.entities.realm.DreamPackageRealmModel;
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
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;
import com.melrorel.entities.realm.WeatherRealmModel;
import com.melrorel.entities.realm_online.AudioByte;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.entities.realm_online.DayOfWeekRealmObject;
import com.melrorel.entities.realm_online.HourRealmObject;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RealmUpdateManager;
import com.melrorel.utils.RealmUpdateTransaction;
import com.melrorel.utils.UpdatableRealmObject;
import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import lombok.SneakyThrows;
import needle.Needle;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm entity for a thing to do, built from server JSON. Every constructor starts with
 * fullDataLoaded false and picks the description language from the device locale.
 *
 * Persisted fields are reached only through the realmGet$/realmSet$ accessors, so that on a
 * managed object Realm handles the reads and writes. Plain setters on a managed object need the
 * caller to hold a write transaction.
 *
 * Realm-stored entity that also serves as a filter option, a translatable description, a
 * JSON-parsable and a Parcelable. No constructor is declared, so Realm creates instances through
 * the implicit public no-argument one. Adding a constructor with arguments means an empty one must
 * be added as well.
 *
 * Realm model for one entry. On an unmanaged instance the realmSet$ methods below write only the
 * Java field, so unset fields keep Java defaults (0, false, null). On a managed instance Realm's
 * proxy subclass overrides them and writes to the database instead.
 */
public class ThingsToDo extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable,
        com_melrorel_entities_ThingsToDoRealmProxyInterface {

    /**
     * Full activity models from the "activities" array. parseObject fills this list and activities
     * in step, reading each id back from the model it just appended. When every add succeeds,
     * entry i of activities is therefore the id of entry i here.
     */
    private RealmList<ActivitiesRealmModel> actList;
    /**
     * Activity ids. getDreamFromOffline also appends the appRegions and artist ids here, after the
     * activity ids. On that path the list mixes ids from three arrays and has no matching actList.
     */
    private RealmList<RealmIntObject> activities;
    private RealmList<RealmStrObject> amenities;
    /**
     * Filled only by getDreamFromOffline from its appRegions_extra argument, and returned as-is by
     * getAppRegionIds.
     */
    private RealmList<RealmIntObject> appRegions;
    /**
     * Milliseconds. The JSON gives seconds and the parsers multiply by 1000, so 90 becomes 90000.
     * A missing key gives 0.
     */
    private long approved_date;
    private ArRealmObject ar;
    private boolean ar_flag;
    /**
     * Article models from "articles_sites". articles_sites holds their ids in the same order, each
     * read back from the model just appended.
     */
    private RealmList<ArticleRealmModel> artar;
    private RealmList<RealmIntObject> articles_sites;
    private String audio;
    /**
     * Written only by getDreamFromOffline from its categories argument.
     */
    private RealmList<RealmIntObject> categories;
    private boolean checked;
    /**
     * Milliseconds, from the JSON seconds times 1000. parseObject assigns it twice from the same
     * key, so the second write keeps the same value.
     */
    private long checked_off_at;
    /**
     * Set by parseMapListObject from Config.wsCompanion and by getDreamFromOffline from its
     * companion argument. The JSON record itself is never read for it.
     */
    private String companion;
    /**
     * Ids of extra coordinate models. parseObject and parseMapListObject fill it only while
     * pinListReadyForMapID holds no key. getDreamFromOffline and getDreamForNews fill it whenever
     * their input has coordinates.
     */
    private RealmList<RealmIntObject> coordinates_extra;
    private String description;
    /**
     * Name of the description's source. It comes from description_source.name in parseObject, or
     * from description.source in getDreamFromOffline.
     */
    private String description_name;
    private String description_url;
    /**
     * Built from the record's detailed_fields after parseObject has copied the hours and closed
     * flags into that JSON object. getDetailed_fields hands back an empty model when this is null.
     */
    private DreamDetailedFieldsRealmModel detailed_fields;
    /**
     * Read with optDouble and no fallback, so a missing "distance" stores NaN, not 0.
     */
    private double distance;
    /**
     * No JSON parser here reads it. Only setDistance_to_user_loc and the parcel set it.
     */
    private double distance_to_user_loc;
    /**
     * DreamEntity objects parsed from "things_to_do", while things_to_do holds their ids. The
     * parcel carries this list as a typed list, so DreamEntity.CREATOR rebuilds its entries.
     */
    private RealmList<DreamEntity> drarr;
    /**
     * Replaced only when "dream_sections" is a non-empty array. An empty or missing array leaves
     * the earlier list in place.
     */
    private RealmList<DreamSectionSetting> dreamSections;
    private RealmList<RealmStrObject> dream_categories;
    private RealmList<DreamPackageRealmModel> dream_packages;
    /**
     * parseObject sets this before its locations loop. There a value of 6, together with
     * addSecondLevel, turns on a flag passed to every LocationRealmModel built.
     */
    private int dream_type;
    private int dream_zoom_distance;
    private boolean enable_uber;
    /**
     * Upcoming event models. Their event ids are mirrored into upcoming_events.
     */
    private RealmList<EventRealmModel> eventAr;
    private String expected_length_stay;
    /**
     * Facility ids only. getFacilityEntityArrayList resolves them through RealmManager.
     */
    private RealmList<RealmIntObject> facilityEntityArrayList;
    private String festival_url;
    private RealmList<RealmIntObject> food_and_drinks_locations;
    private boolean food_flag;
    private boolean freeAppPurchase;
    /**
     * False after construction. parseObject sets it true only when isForBackground is false, and
     * the parcel restores whatever value was written.
     */
    private boolean fullDataLoaded;
    private boolean hide_on_main_maps;
    private boolean hotel_flag;
    private RealmList<RealmIntObject> hotels_locations;
    /**
     * Text of the record's "hours" value. When "hours" is a JSON object, optString returns that
     * object's JSON text, so this column holds serialized JSON. An absent or null key gives "".
     */
    private String hours;
    /**
     * Only getDreamFromOffline sets this and hoursSpecialDays, assigning new empty lists while the
     * parsed days go into detailed_fields. The parcel carries whatever lists are present.
     */
    private RealmList<HourRealmObject> hoursDaysOfWeek;
    private RealmList<HourRealmObject> hoursSpecialDays;
    /**
     * Id of the PinRealmModel built from the record's "icon", or 0 if none was parsed. getIcon
     * resolves it, while the pin object from the last parse stays in tempin.
     */
    private int icon;
    /**
     * Ids of pins from the offline "icons" array or from setIconArray. geticonArray resolves them
     * once and caches the result.
     */
    private RealmList<RealmIntObject> iconArray;
    /**
     * Realm requires this id to be unique among stored ThingsToDo objects. Every constructor
     * except the no-arg one sets it.
     * Primary key. copyToRealmOrUpdate replaces the stored row with the same id.
     * id is the primary key, so a Realm holds at most one ThingsToDo per id. A plain insert of a
     * second object with the same id fails, while an insert-or-update replaces the stored fields.
     * An instance whose id was never set has id 0, so two such instances collide on this key.
     */
    @PrimaryKey
    @Index
    private int id;
    private String imageUrl;
    /**
     * Written through setT2D, which parseObject calls with true on each child it builds from
     * "things_to_do".
     */
    private boolean isT2D;
    private boolean is_dream;
    private boolean is_main_dream_for_map;
    private boolean limitedFeatures;
    /**
     * Location ids, one per location pin created. parseObject adds none when the record's
     * only_t2d_parent_flag or hide_on_main_maps is true.
     */
    private RealmList<RealmIntObject> locations;
    private boolean lodging_flag;
    /**
     * mMapsArrayIds, mPinsArrayIds and mGroupsArrayIds are the only map_drawings output kept.
     * getMapsArray and getPinsArray look the objects up by these ids on each call.
     */
    private RealmList<RealmIntObject> mGroupsArrayIds;
    private RealmList<RealmIntObject> mMapsArrayIds;
    private RealmList<RealmIntObject> mPinsArrayIds;
    /**
     * Companion names copied as plain strings from "main_dream_for_companions".
     */
    private RealmList<RealmStrObject> main_dream_for_companions;
    private boolean main_park;
    private String name;
    private RealmList<NewsRealmModel> newArr;
    /**
     * News ids, matching newArr entry for entry.
     */
    private RealmList<RealmIntObject> news;
    private boolean on_short_list;
    private boolean open_status;
    private String opentable;
    /**
     * Sort position. getDreamFromOffline stores Integer.MAX_VALUE when "order" is missing, while
     * the JSON parsers leave it at 0. It is the first value in the parcel.
     */
    private int order;
    /**
     * Ids taken from each parents[i].id. An entry without a usable integer id is skipped.
     */
    private RealmList<RealmIntObject> parents;
    private String partial_action_verb;
    private String partial_main_loc_name;
    private String partial_short_name;
    /**
     * The locally wanted status. Every parser sets it and serverStatus to the same "status" value,
     * and setStatusInternal changes only this one while offline. isOn_my_list and isChecked_off
     * read it from the stored copy.
     */
    private int pendingStatus;
    private boolean permanently_closed;
    /**
     * photos, photos360, videos and photos_and_video are filled together from several JSON arrays.
     * The media blocks in parseObject decide which entry lands in which list.
     */
    private RealmList<RealmIntObject> photos;
    private RealmList<RealmIntObject> photos360;
    private RealmList<RealmIntObject> photos_and_video;
    /**
     * Read back by getPhotoss. Only the parcel and the stored row supply it; the parsers in this
     * class do not fill it.
     */
    private RealmList<RealmIntObject> photoss;
    /**
     * Searchable keys of the pins in pinListReadyForMap, one per pin. In parseObject a key is
     * latitude text followed by longitude text. parseMapListObject adds a parse time stamp. The
     * coordinates_extra branches skip a pin whose key is already present, ignoring case.
     */
    private RealmList<RealmStrObject> pinListReadyForMapID;
    /**
     * Keeps its current value unless the record has a dream_details object.
     */
    private int privacy_settings;
    /**
     * parseObject, parseMapListObject and getDreamForNews store NaN when "rating" is missing,
     * because optDouble without fallback gives NaN and the float cast keeps it.
     * getDreamFromOffline passes 0 as fallback.
     */
    private float rating;
    private boolean review;
    private RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects;
    /**
     * Last status known to the server; see pendingStatus for how the two differ.
     */
    private int serverStatus;
    private String short_link;
    private boolean showFoodSubmenu;
    private boolean showLodgingSubmenu;
    private boolean sponsored;
    private int stamps_count;
    private String state_name;
    /**
     * Ids of tags whose JSON entry has a non-null name.
     */
    private RealmList<RealmIntObject> tagsId;
    /**
     * Overwritten by parseObject only when a version above 0 is passed, so calls that pass 0 keep
     * the stored version.
     */
    private long tbversion;
    private boolean temporarily_closed;
    /**
     * Ids of the child records. getDreamFromOffline appends the things_to_do_extra ids after the
     * things_to_do ids.
     */
    private RealmList<RealmIntObject> things_to_do;
    private int things_to_do_count;
    private String thumbUrl;
    /**
     * Ticket models from "tickets". parseObject writes them with insertOrUpdate in the same
     * transaction as the row.
     */
    private RealmList<TicketEntity> tickets;
    private RealmList<RealmIntObject> tips;
    private String trailDreamData_audio;
    /**
     * Beacon ids. getTrailDreamData_beacon turns them into BeaconTHEntity objects.
     */
    private RealmList<RealmIntObject> trailDreamData_beacon_id;
    private String trailDreamData_description;
    /**
     * 0 is treated as unset and reported as 50 by its getter.
     */
    private int trailDreamData_found_if_within;
    private String trailDreamData_hint_name;
    private String trailDreamData_hint_text;
    private int trailDreamData_stop_displaying_compass;
    private VideoRealmModel trailDreamData_video;
    private boolean trail_dream_page_flag;
    private boolean trail_map_flag;
    private RealmList<RealmIntObject> trails;
    private String transit_info;
    private boolean treasure_discover;
    private boolean treasure_found;
    /**
     * Ids from both "upcoming_events" and "weekly_events", upcoming first. parseObject resets it
     * to an empty list on every call, even when neither key exists.
     */
    private RealmList<RealmIntObject> upcoming_events;
    private int user_dream_id;
    private int user_rating;
    private RealmList<RealmIntObject> videos;
    private RealmList<RealmIntObject> vufori_targets;
    private int wants_count;
    private WeatherRealmModel weather;
    /**
     * Weekly event models. Their ids are appended to upcoming_events after the upcoming ones.
     */
    private RealmList<EventRealmModel> weekArr;

    /**
     * Kept from the parcel (read near the end of the Parcel constructor), not from Realm. Null
     * means no language was written.
     * Not stored by Realm, so these are set again on each instance the constructors create.
     */
    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    /**
     * Starts true only when the locale language is English. The parcel and the
     * TranslateDescriptionObject setter overwrite it.
     */
    @Ignore
    private boolean isTranslatedDesc;
    /**
     * Beacon objects. getTrailDreamData_beacon reloads them whenever this is null or empty.
     */
    @Ignore
    private ArrayList<BeaconTHEntity> trailDreamData_beacon;
    /**
     * getDreamFromOffline fills this straight from "tags", without ids. Otherwise getTagsObj loads
     * it once from tagsId.
     */
    @Ignore
    private ArrayList<TagEntity> tagsObj;
    @Ignore
    private ArrayList<VuforiaTargetsRealmModel> vuforiaTargetsRealmModels;
    /**
     * Cache for getVuforiaTargetsRealmModels. Changing the id list through setVufori_targets does
     * not clear it.
     */
    @Ignore
    private ArrayList<LocationRealmModel> locationObjects;
    /**
     * Reassigned on every getLocations call, so it always holds the latest lookup.
     * parseMapListObject resets it to an empty list.
     */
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
    /**
     * photoObjects, panoramaPhotoObjects, videoObjects and photoAndVideoArray are lazy caches of
     * the four media id lists. Once set, later parses do not refresh them.
     */
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> photoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> panoramaPhotoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> videoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> photoAndVideoArray;
    @Ignore
    private ArrayList<ArticleRealmModel> articles_sites_objects;
    @Ignore
    private ArrayList<TipRealmModel> tipObjects;
    /**
     * Carried in the parcel as a typed list. setThings_to_do clears it on the updated item.
     */
    @Ignore
    private ArrayList<DreamEntity> things_to_do_objects;
    @Ignore
    private ArrayList<TrailRealmModel> trailObjects;
    @Ignore
    private ArrayList<FacilityRealmModel> facilityEntityArrayListObjects;
    /**
     * Cache for geticonArray. setIconArray clears it on the updated item.
     */
    @Ignore
    private ArrayList<PinRealmModel> iconArrayObjects;
    /**
     * Cache for getIcon. setIcon clears it on the updated item.
     */
    @Ignore
    private PinRealmModel iconObject;
    @Ignore
    private ArrayList<EventRealmModel> upcoming_eventsObjects;
    @Ignore
    private ArrayList<NewsRealmModel> newsArrayObjects;
    /**
     * Filled during parsing only for English; other languages keep null until setTranslatedDesc is
     * called. getDreamFromOffline always copies the description here.
     */
    @Ignore
    private String translatedDesc;
    /**
     * Pins built by the last parse. parseObject writes them to Realm, and parseMapListObject hands
     * them to the caller's list. getPinListReadyForMap replaces this field with a fresh lookup by
     * key.
     */
    @Ignore
    private ArrayList<PinRealmModel> pinListReadyForMap;
    /**
     * mapsArray, pinsArray and groupsArray are reset to empty lists by the map_drawings parse,
     * which does not fill them.
     */
    @Ignore
    private ArrayList<MapDrawingsEntity> mapsArray;
    @Ignore
    private ArrayList<PinsForDrawMap> pinsArray;
    @Ignore
    private ArrayList<MapGroup> groupsArray;
    /**
     * The last map_drawings arrays read by a parse. writeToParcel writes null in their slots, so
     * after unparcelling all three are null.
     */
    @Ignore
    private JSONArray mapsJsonArray;
    @Ignore
    private JSONArray pinsJsonArray;
    @Ignore
    private JSONArray groupsJsonArray;
    /**
     * Package-private rather than private, unlike the other ignored fields.
     * The pin built from the record's "icon". It serves as the fallback icon for map pins.
     */
    @Ignore
    PinRealmModel tempin;

    /**
     * On a Realm proxy the object context is injected first, so the realmSet$ calls below reach
     * the proxy's storage. getDreamForNews and getDreamFromOffline start from this constructor.
     */
    public ThingsToDo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        // fromLocale maps the default locale to a language. isTranslatedDesc is then true only for
        // English, the case in which parseObject copies the description into translatedDesc.
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
    }

    public ThingsToDo(int id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // Only id is set. Every other column keeps its Java default until a parse or setter runs.
        realmSet$id(id);
    }


    public ThingsToDo(int id, String name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
        realmSet$name(name);
    }

    public ThingsToDo(int id, String name, String festival_url, ImageEntity img) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
        realmSet$name(name);
        realmSet$festival_url(festival_url);
        // Either URL is null when img is null or lacks that part. The feature part feeds imageUrl
        // and the thumbs part feeds thumbUrl.
        realmSet$imageUrl(img!=null && img.getFeature()!=null?img.getFeature().getUrl():null);
        realmSet$thumbUrl(img!=null && img.getThumbs()!=null?img.getThumbs().getUrl():null);
    }

    public ThingsToDo(int id, boolean limitedFeatures, String partial_short_name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
        // Fills just id, limitedFeatures and partial_short_name, the values a limited entry needs
        // for its name.
        realmSet$limitedFeatures(limitedFeatures);
        realmSet$partial_short_name(partial_short_name);
    }

    /**
     * Parcelable entry point. Unparcelling goes through ThingsToDo(Parcel), which must read values
     * in the same order writeToParcel writes them, or fields come back shifted.
     * Required by Parcelable. Every instance built from a parcel goes through the protected Parcel
     * constructor.
     */
    public static final Creator<ThingsToDo> CREATOR = new Creator<ThingsToDo>() {
        @Override
        public ThingsToDo createFromParcel(Parcel in) {
            return new ThingsToDo(in);
        }

        @Override
        public ThingsToDo[] newArray(int size) {
            return new ThingsToDo[size];
        }
    };

    // Reads the fields back in the same order they were written to the parcel.
    protected ThingsToDo(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // Reading starts with order and then id, the first two values writeToParcel writes.
        realmSet$order(in.readInt());
        realmSet$id(in.readInt());
        realmSet$companion(in.readString());
        realmSet$tbversion(in.readLong());
        // Replaces the false set just above with the value written by the sender.
        realmSet$fullDataLoaded(in.readByte() != 0);
        realmSet$name(in.readString());
        realmSet$is_dream(in.readByte() != 0);
        realmSet$description(in.readString());
        realmSet$distance(in.readDouble());
        realmSet$partial_action_verb(in.readString());
        realmSet$partial_short_name(in.readString());
        realmSet$partial_main_loc_name(in.readString());
        realmSet$state_name(in.readString());
        realmSet$imageUrl(in.readString());
        realmSet$thumbUrl(in.readString());
        realmSet$serverStatus(in.readInt());
        realmSet$pendingStatus(in.readInt());
        realmSet$rating(in.readFloat());
        // Each Realm list is first replaced by a fresh unmanaged RealmList, then filled by
        // readList. A list written as null was stored with length -1, so it reads back empty, not
        // null.
        realmSet$locations(new RealmList<RealmIntObject>());
        in.readList(realmGet$locations(), RealmIntObject.class.getClassLoader());
        realmSet$coordinates_extra(new RealmList<RealmIntObject>());
        in.readList(realmGet$coordinates_extra(), RealmIntObject.class.getClassLoader());
        realmSet$hotels_locations(new RealmList<RealmIntObject>());
        in.readList(realmGet$hotels_locations(), RealmIntObject.class.getClassLoader());
        realmSet$food_and_drinks_locations(new RealmList<RealmIntObject>());
        in.readList(realmGet$food_and_drinks_locations(), RealmIntObject.class.getClassLoader());
        realmSet$on_short_list(in.readByte() != 0);
        realmSet$main_park(in.readByte() != 0);
        realmSet$dream_categories(new RealmList<RealmStrObject>());
        in.readList(realmGet$dream_categories(), RealmStrObject.class.getClassLoader());
        realmSet$freeAppPurchase(in.readByte() != 0);
        realmSet$hours(in.readString());
        realmSet$sponsored(in.readByte() != 0);
        realmSet$limitedFeatures(in.readByte() != 0);
        realmSet$trailDreamData_audio(in.readString());
        realmSet$trailDreamData_description(in.readString());
        // readParcelable returns null when null was written, so a missing video stays null here.
        realmSet$trailDreamData_video((VideoRealmModel) in.readParcelable(VideoRealmModel.class.getClassLoader()));
        realmSet$trailDreamData_hint_name(in.readString());
        realmSet$trailDreamData_hint_text(in.readString());
        realmSet$trailDreamData_stop_displaying_compass(in.readInt());
        realmSet$trailDreamData_found_if_within(in.readInt());
        realmSet$trailDreamData_beacon_id(new RealmList<RealmIntObject>());
        in.readList(realmGet$trailDreamData_beacon_id(), RealmIntObject.class.getClassLoader());
        // Ignored fields are parcelled too, so the beacon objects survive the round trip without a
        // Realm lookup.
        trailDreamData_beacon = new ArrayList<>();
        in.readList(trailDreamData_beacon, BeaconTHEntity.class.getClassLoader());
        realmSet$photoss(new RealmList<RealmIntObject>());
        in.readList(realmGet$photoss(), RealmIntObject.class.getClassLoader());
        // Written with writeSerializable, so ArRealmObject must stay Serializable for this read to
        // work.
        realmSet$ar((ArRealmObject) in.readSerializable());
        realmSet$vufori_targets(new RealmList<RealmIntObject>());
        in.readList(realmGet$vufori_targets(), RealmIntObject.class.getClassLoader());
        realmSet$dream_type(in.readInt());
        realmSet$festival_url(in.readString());
        realmSet$open_status(in.readByte() != 0);
        realmSet$opentable(in.readString());
        realmSet$review(in.readByte() != 0);
        realmSet$checked_off_at(in.readLong());
        realmSet$permanently_closed(in.readByte() != 0);
        realmSet$temporarily_closed(in.readByte() != 0);
        realmSet$hide_on_main_maps(in.readByte() != 0);
        realmSet$isT2D(in.readByte() != 0);
        realmSet$ar_flag(in.readByte() != 0);
        realmSet$parents(new RealmList<RealmIntObject>());
        in.readList(realmGet$parents(), RealmIntObject.class.getClassLoader());
        realmSet$icon(in.readInt());
        realmSet$showLodgingSubmenu(in.readByte() != 0);
        realmSet$showFoodSubmenu(in.readByte() != 0);
        realmSet$description_url(in.readString());
        realmSet$description_name(in.readString());
        realmSet$wants_count(in.readInt());
        realmSet$dream_zoom_distance(in.readInt());
        realmSet$user_dream_id(in.readInt());
        realmSet$stamps_count(in.readInt());
        realmSet$short_link(in.readString());
        realmSet$expected_length_stay(in.readString());
        realmSet$trail_map_flag(in.readByte() != 0);
        realmSet$trail_dream_page_flag(in.readByte() != 0);
        realmSet$things_to_do_count(in.readInt());
        realmSet$distance_to_user_loc(in.readDouble());
        realmSet$amenities(new RealmList<RealmStrObject>());
        in.readList(realmGet$amenities(), RealmStrObject.class.getClassLoader());
        realmSet$activities(new RealmList<RealmIntObject>());
        in.readList(realmGet$activities(), RealmIntObject.class.getClassLoader());
        realmSet$photos(new RealmList<RealmIntObject>());
        in.readList(realmGet$photos(), RealmIntObject.class.getClassLoader());
        realmSet$photos360(new RealmList<RealmIntObject>());
        in.readList(realmGet$photos360(), RealmIntObject.class.getClassLoader());
        realmSet$videos(new RealmList<RealmIntObject>());
        in.readList(realmGet$videos(), RealmIntObject.class.getClassLoader());
        realmSet$photos_and_video(new RealmList<RealmIntObject>());
        in.readList(realmGet$photos_and_video(), RealmIntObject.class.getClassLoader());
        realmSet$articles_sites(new RealmList<RealmIntObject>());
        in.readList(realmGet$articles_sites(), RealmIntObject.class.getClassLoader());
        realmSet$upcoming_events(new RealmList<RealmIntObject>());
        in.readList(realmGet$upcoming_events(), RealmIntObject.class.getClassLoader());
        realmSet$weather((WeatherRealmModel) in.readParcelable(WeatherRealmModel.class.getClassLoader()));
        realmSet$dream_packages(new RealmList<DreamPackageRealmModel>());
        in.readList(realmGet$dream_packages(), DreamPackageRealmModel.class.getClassLoader());
        realmSet$tips(new RealmList<RealmIntObject>());
        in.readList(realmGet$tips(), RealmIntObject.class.getClassLoader());
        realmSet$things_to_do(new RealmList<RealmIntObject>());
        in.readList(realmGet$things_to_do(), RealmIntObject.class.getClassLoader());
        realmSet$trails(new RealmList<RealmIntObject>());
        in.readList(realmGet$trails(), RealmIntObject.class.getClassLoader());
        realmSet$news(new RealmList<RealmIntObject>());
        in.readList(realmGet$news(), RealmIntObject.class.getClassLoader());
        realmSet$hoursSpecialDays(new RealmList<HourRealmObject>());
        in.readList(realmGet$hoursSpecialDays(), HourRealmObject.class.getClassLoader());
        realmSet$hoursDaysOfWeek(new RealmList<HourRealmObject>());
        in.readList(realmGet$hoursDaysOfWeek(), HourRealmObject.class.getClassLoader());
        realmSet$seasonalHoursRealmObjects(new RealmList<SeasonalHoursRealmObject>());
        in.readList(realmGet$seasonalHoursRealmObjects(), SeasonalHoursRealmObject.class.getClassLoader());
        realmSet$appRegions(new RealmList<RealmIntObject>());
        in.readList(realmGet$appRegions(), RealmIntObject.class.getClassLoader());
        realmSet$categories(new RealmList<RealmIntObject>());
        in.readList(realmGet$categories(), RealmIntObject.class.getClassLoader());
        realmSet$detailed_fields((DreamDetailedFieldsRealmModel) in.readParcelable(DreamDetailedFieldsRealmModel.class.getClassLoader()));
        realmSet$mMapsArrayIds(new RealmList<RealmIntObject>());
        in.readList(realmGet$mMapsArrayIds(), RealmIntObject.class.getClassLoader());
        realmSet$mPinsArrayIds(new RealmList<RealmIntObject>());
        in.readList(realmGet$mPinsArrayIds(), RealmIntObject.class.getClassLoader());
        realmSet$mGroupsArrayIds(new RealmList<RealmIntObject>());
        in.readList(realmGet$mGroupsArrayIds(), RealmIntObject.class.getClassLoader());
        realmSet$tagsId(new RealmList<RealmIntObject>());
        in.readList(realmGet$tagsId(), RealmIntObject.class.getClassLoader());
        tagsObj = new ArrayList<>();
        in.readList(tagsObj, TagEntity.class.getClassLoader());
        realmSet$facilityEntityArrayList(new RealmList<RealmIntObject>());
        in.readList(realmGet$facilityEntityArrayList(), RealmIntObject.class.getClassLoader());
        realmSet$user_rating(in.readInt());
        realmSet$enable_uber(in.readByte() != 0);
        realmSet$food_flag(in.readByte() != 0);
        realmSet$hotel_flag(in.readByte() != 0);
        realmSet$lodging_flag(in.readByte() != 0);
        realmSet$approved_date(in.readLong());
        realmSet$iconArray(new RealmList<RealmIntObject>());
        in.readList(realmGet$iconArray(), RealmIntObject.class.getClassLoader());
        realmSet$transit_info(in.readString());
        realmSet$is_main_dream_for_map(in.readByte() != 0);
        realmSet$main_dream_for_companions(new RealmList<RealmStrObject>());
        in.readList(realmGet$main_dream_for_companions(), RealmStrObject.class.getClassLoader());
        realmSet$privacy_settings(in.readInt());
        realmSet$audio(in.readString());
        realmSet$treasure_found(in.readByte() != 0);
        realmSet$treasure_discover(in.readByte() != 0);
        vuforiaTargetsRealmModels = new ArrayList<>();
        in.readList(vuforiaTargetsRealmModels, VuforiaTargetsRealmModel.class.getClassLoader());
        locationObjects = new ArrayList<>();
        in.readList(locationObjects, LocationRealmModel.class.getClassLoader());
        coordinates_extra_objects = new ArrayList<>();
        in.readList(coordinates_extra_objects, CoordinateExtraRealmModel.class.getClassLoader());
        hotels_locations_objects = new ArrayList<>();
        in.readList(hotels_locations_objects, HotelsLocationRealmObject.class.getClassLoader());
        food_and_drinks_locations_objects = new ArrayList<>();
        in.readList(food_and_drinks_locations_objects, FoodAndDrinksLocationRealmObject.class.getClassLoader());
        photossObjects = new ArrayList<>();
        in.readList(photossObjects, PhotoRealmModel.class.getClassLoader());
        activityObjects = new ArrayList<>();
        in.readList(activityObjects, ActivitiesRealmModel.class.getClassLoader());
        photoObjects = new ArrayList<>();
        in.readList(photoObjects, PhotoOrVideoRealmModel.class.getClassLoader());
        panoramaPhotoObjects = new ArrayList<>();
        in.readList(panoramaPhotoObjects, PhotoOrVideoRealmModel.class.getClassLoader());
        videoObjects = new ArrayList<>();
        in.readList(videoObjects, PhotoOrVideoRealmModel.class.getClassLoader());
        photoAndVideoArray = new ArrayList<>();
        in.readList(photoAndVideoArray, PhotoOrVideoRealmModel.class.getClassLoader());
        articles_sites_objects = new ArrayList<>();
        in.readList(articles_sites_objects, ArticleRealmModel.class.getClassLoader());
        tipObjects = new ArrayList<>();
        in.readList(tipObjects, TipRealmModel.class.getClassLoader());
        // createTypedArrayList pairs with writeTypedList. A null list written there comes back as
        // null, not as an empty list.
        things_to_do_objects = in.createTypedArrayList(DreamEntity.CREATOR);
        trailObjects = new ArrayList<>();
        in.readList(trailObjects, TrailRealmModel.class.getClassLoader());
        facilityEntityArrayListObjects = new ArrayList<>();
        in.readList(facilityEntityArrayListObjects, FacilityRealmModel.class.getClassLoader());
        iconArrayObjects = new ArrayList<>();
        in.readList(iconArrayObjects, PinRealmModel.class.getClassLoader());
        iconObject = in.readParcelable(PinRealmModel.class.getClassLoader());
        upcoming_eventsObjects = new ArrayList<>();
        in.readList(upcoming_eventsObjects, EventRealmModel.class.getClassLoader());
        newsArrayObjects = new ArrayList<>();
        in.readList(newsArrayObjects, NewsRealmModel.class.getClassLoader());
        // The language travels as its ordinal, with -1 for null. Ordinal 2, for example, becomes
        // LANGUAGE_TO_TRANSLATE.values()[2]. This replaces the locale-based value set at the top.
        int selectedLanguage1 = in.readInt();
        this.selectedLanguage = selectedLanguage1 == -1 ? null : LANGUAGE_TO_TRANSLATE.values()[selectedLanguage1];
        // Also overrides the locale-based flag computed at the start of this constructor.
        isTranslatedDesc = in.readByte() != 0;
        translatedDesc = in.readString();
        realmSet$tickets(new RealmList<TicketEntity>());
        in.readList(realmGet$tickets(), TicketEntity.class.getClassLoader());
        pinListReadyForMap = new ArrayList<>();
        in.readList(pinListReadyForMap, PinRealmModel.class.getClassLoader());
        realmSet$pinListReadyForMapID(new RealmList<RealmStrObject>());
        in.readList(realmGet$pinListReadyForMapID(), RealmStrObject.class.getClassLoader());
        realmSet$actList(new RealmList<ActivitiesRealmModel>());
        in.readList(realmGet$actList(), ActivitiesRealmModel.class.getClassLoader());
        realmSet$artar(new RealmList<ArticleRealmModel>());
        in.readList(realmGet$artar(), ArticleRealmModel.class.getClassLoader());
        realmSet$eventAr(new RealmList<EventRealmModel>());
        in.readList(realmGet$eventAr(), EventRealmModel.class.getClassLoader());
        realmSet$weekArr(new RealmList<EventRealmModel>());
        in.readList(realmGet$weekArr(), EventRealmModel.class.getClassLoader());
        realmSet$newArr(new RealmList<NewsRealmModel>());
        in.readList(realmGet$newArr(), NewsRealmModel.class.getClassLoader());
        // Same typed-list format as things_to_do_objects. drarr is replaced only when the list
        // read is non-null, otherwise it keeps its current value.
        ArrayList<DreamEntity> drarrList = in.createTypedArrayList(DreamEntity.CREATOR);
        if (drarrList != null) {
            realmSet$drarr(new RealmList<DreamEntity>());
            realmGet$drarr().addAll(drarrList);
        }

        mapsArray = new ArrayList<>();
        in.readList(mapsArray, MapDrawingsEntity.class.getClassLoader());

        pinsArray = new ArrayList<>();
        in.readList(pinsArray, PinsForDrawMap.class.getClassLoader());
        groupsArray = new ArrayList<>();
        in.readList(groupsArray, MapGroup.class.getClassLoader());

        // writeToParcel writes null in these three slots, so these reads always give null.
        mapsJsonArray = in.readParcelable(JSONArray.class.getClassLoader());
        pinsJsonArray = in.readParcelable(JSONArray.class.getClassLoader());
        groupsJsonArray = in.readParcelable(JSONArray.class.getClassLoader());

        // The last value in the parcel, matching the final write in writeToParcel.
        tempin = in.readParcelable(PinRealmModel.class.getClassLoader());
    }

    /**
     * Fills only id, name and image through parseForHome. Nothing is written to Realm, and
     * fullDataLoaded stays false.
     */
    public ThingsToDo(JSONObject object, long version, Context context) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // With either argument null, the object keeps only the defaults set above.
        if (object == null || context == null) {
            return;
        }

        parseForHome(object, version, context);
    }

    /**
     * fullLoad becomes addSecondLevel, and isForBackground is false. parseObject therefore marks
     * the data as loaded and saves the row.
     */
    public ThingsToDo(JSONObject object, long version, Context context, boolean fullLoad) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (object == null || context == null) {
            return;
        }
        parseObject(object, version, context, fullLoad, false, null, null);

    }

    /**
     * Unlike the constructors above, this one calls super() without the proxy check. It passes
     * version 0, so tbversion is untouched, and false for isForBackground, so parseObject saves
     * the row.
     */
    public ThingsToDo(JSONObject object, Context context) {
        super();
        realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (object != null && context != null) {
            parseObject(object, 0, context, false, false, null, null);
        }
    }

    /**
     * Parses map list data and appends the models and pins it builds to the given lists. Nothing
     * is written to Realm on this path.
     */
    public ThingsToDo(JSONObject object, Context context, ArrayList<CoordinateExtraRealmModel> coordinates, ArrayList<LocationRealmModel> locations, ArrayList<PinRealmModel> pins) {
        super();
        realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (object != null && context != null) {
            parseMapListObject(object, context, coordinates, locations, pins);
        }
    }

    /**
     * toParseExtra is passed as addSecondLevel and withDetails as isForBackground. withDetails
     * true therefore leaves fullDataLoaded false and skips saving the row itself.
     */
    public ThingsToDo(JSONObject object, Context context, boolean toParseExtra, boolean withDetails) {
        super();
        realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (object != null && context != null) {
            parseObject(object, 0, context, toParseExtra, withDetails, null, null);
        }
    }

    /**
     * A non-null coordinates list receives the parsed extra coordinates. It also makes the last
     * argument of each CoordinateExtraRealmModel constructor true.
     */
    public ThingsToDo(JSONObject object, Context context, boolean toParseExtra, boolean withDetails, ArrayList<CoordinateExtraRealmModel> coordinates) {
        super();
        realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (object != null && context != null) {
            parseObject(object, 0, context, toParseExtra, withDetails, coordinates, null);
        }
    }

    /**
     * The same for locations: each LocationRealmModel is built with its last argument true when
     * the list is given.
     */
    public ThingsToDo(JSONObject object, Context context, boolean toParseExtra, boolean withDetails, ArrayList<CoordinateExtraRealmModel> coordinates, ArrayList<LocationRealmModel> locations) {
        super();
        realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (object != null && context != null) {
            parseObject(object, 0, context, toParseExtra, withDetails, coordinates, locations);
        }
    }

    private void parseForHome(JSONObject object, long parentId, Context context) {
        // optInt gives 0 when "id" is missing or not a number.
        realmSet$id(object.optInt("id"));
        // isNull is true both for a missing key and for an explicit JSON null, so either case
        // stores "".
        realmSet$name(object.isNull("name") ? "" : object.optString("name"));
        // optJSONObject gives null when "image" is absent or not an object. imageUrl is null
        // whenever getFeature returns null.
        ImageEntity image = new ImageEntity(object.optJSONObject("image"));
        realmSet$imageUrl(image.getFeature() != null ? image.getFeature().getUrl() : null);
    }

    @SneakyThrows
    protected void parseObject(final JSONObject jsonObject, long tbVersion, Context context, boolean addSecondLevel, boolean isForBackground, ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModelArrayList, ArrayList<LocationRealmModel> locationRealmModelArrayList) {

        // Starts as the record. Below it switches to dream_details when the record has no
        // top-level id, and every later read goes through it.
        JSONObject dataObject = jsonObject;

        // A version of 0 or less leaves the current tbversion alone.
        if(tbVersion > 0){
            realmSet$tbversion(tbVersion);
        }

        // Only a foreground parse claims the data is fully loaded.
        if(!isForBackground){
            realmSet$fullDataLoaded(true);
        }

        // The loop sits inside a single try, so a ticket that fails to parse stops the loop.
        // Tickets added before it stay in the list.
        if(!jsonObject.isNull("tickets")) {
            try {
                realmSet$tickets(new RealmList<>());
                JSONArray ticketsArray;
                JSONObject ticketsObject;

                ticketsArray = jsonObject.optJSONArray("tickets");
                for (int i = 0; i < ticketsArray.length(); i++) {
                    ticketsObject = ticketsArray.optJSONObject(i);
                    realmGet$tickets().add(new TicketEntity(ticketsObject,context,true));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Read from the top-level record. A treasure_found key in dream_details can replace it
        // further down when dream_details becomes the data object.
        realmSet$treasure_found(jsonObject.optBoolean("treasure_found"));

        if(!jsonObject.isNull("activities")) {
            JSONArray activitiesArray = jsonObject.optJSONArray("activities");
            JSONObject activitiesObject;
            // Both lists are replaced, not appended to, so parsing again drops the old activities.
            realmSet$actList(new RealmList<ActivitiesRealmModel>());
            realmSet$activities(new RealmList<RealmIntObject>());
            for (int i = 0; i < activitiesArray.length(); i++) {
                try {
                    activitiesObject = activitiesArray.optJSONObject(i);
                    realmGet$actList().add(new ActivitiesRealmModel(activitiesObject,true));
                    // The id comes from the model just appended, keeping entry i of activities
                    // equal to entry i of actList. A model that fails to build adds nothing to
                    // either list.
                    realmGet$activities().add(new RealmIntObject(realmGet$actList().get(realmGet$actList().size()-1).getId()));
                } catch (Exception ee) {
                }
            }
        }

        if(!jsonObject.isNull("map_drawings")){
            JSONObject objectMapDr = jsonObject.optJSONObject("map_drawings");
            // The object lists are reset but stay empty. Only the three id lists receive entries,
            // and the raw arrays are kept in pinsJsonArray, mapsJsonArray and groupsJsonArray.
            pinsArray = new ArrayList<>();
            mapsArray = new ArrayList<>();
            groupsArray = new ArrayList<>();
            realmSet$mPinsArrayIds(new RealmList<RealmIntObject>());
            realmSet$mMapsArrayIds(new RealmList<RealmIntObject>());
            realmSet$mGroupsArrayIds(new RealmList<RealmIntObject>());

            if (objectMapDr != null) {
                if(!objectMapDr.isNull("pins")){
                    // A value that is not an array makes getJSONArray throw. The exception is
                    // ignored.
                    try {
                        pinsJsonArray = objectMapDr.getJSONArray("pins");
                    } catch (Exception ee) {
                    }
                    if (pinsJsonArray != null && pinsJsonArray.length() > 0) {
                        for (int i = 0; i < pinsJsonArray.length(); i++) {
                            try {
                                JSONObject obPins;
                                PinsForDrawMap pinsForDrawMap;

                                obPins = pinsJsonArray.optJSONObject(i);
                                // Each pin is built with false as its second argument, and only
                                // its id is kept here.
                                pinsForDrawMap = new PinsForDrawMap(obPins,false,context);
                                realmGet$mPinsArrayIds().add(new RealmIntObject(pinsForDrawMap.getId()));
                            } catch (Exception e) {
                                Log.e("excParsePins",e.toString());
                            }
                        }
                    }
                }

                if(!objectMapDr.isNull("maps")){
                    try {
                        mapsJsonArray = objectMapDr.getJSONArray("maps");
                    } catch (Exception ee) {
                    }
                    if (mapsJsonArray != null && mapsJsonArray.length() > 0) {
                        for (int i = 0; i < mapsJsonArray.length(); i++) {
                            try {

                                JSONObject obMaps;
                                MapDrawingsEntity mapDrawings;
                                obMaps = mapsJsonArray.optJSONObject(i);
                                mapDrawings = new MapDrawingsEntity(obMaps,false);
                                realmGet$mMapsArrayIds().add(new RealmIntObject(mapDrawings.getId()));

                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("mapsParscr", e.toString());
                            }
                        }
                    }
                }

                if(!objectMapDr.isNull("groups")){
                    try {
                        groupsJsonArray = objectMapDr.getJSONArray("groups");
                    } catch (Exception ee) {
                    }
                    if (groupsJsonArray != null && groupsJsonArray.length() > 0) {
                        for (int i = 0; i < groupsJsonArray.length(); i++) {
                            try {
                                JSONObject obGroup;
                                MapGroup mapGroup;

                                obGroup = groupsJsonArray.optJSONObject(i);
                                mapGroup = new MapGroup(obGroup);
                                realmGet$mGroupsArrayIds().add(new RealmIntObject(mapGroup.getId()));
                            } catch (Exception e) {

                                Log.e("groupscrash", e.toString());
                            }
                        }
                    }
                }

            }
        }

        if (!jsonObject.isNull("articles_sites")) {
            // Same pairing as activities: artar holds the models and articles_sites their ids. A
            // failing entry is logged and skipped.
            JSONArray articlesArray = jsonObject.optJSONArray("articles_sites");
            JSONObject articlesObject;
            realmSet$artar(new RealmList<ArticleRealmModel>());
            realmSet$articles_sites(new RealmList<RealmIntObject>());
            for (int i = 0; i < articlesArray.length(); i++) {
                try {
                    articlesObject = articlesArray.optJSONObject(i);
                    realmGet$artar().add(new ArticleRealmModel(articlesObject, true));
                    realmGet$articles_sites().add(new RealmIntObject(realmGet$artar().get(realmGet$artar().size() - 1).getId()));
                } catch (Exception ee) {
                    Log.e("articles_sites", ee.toString());
                }
            }
        }

        // Entries photo id 5, 360 photo id 6 and 360 video id 7 give photos [5], photos360 [6, 7],
        // videos [7] and photos_and_video [5, 6, 7]. Any type other than "photo" counts as a
        // video, and a 360 video goes into both photos360 and videos.
        if (!jsonObject.isNull("photos_and_videos")) {
            JSONArray allPhotosAndVideos = jsonObject.optJSONArray("photos_and_videos");
            if (allPhotosAndVideos != null) {
                // photos, videos and photos_and_video are replaced. photos360 is only created if
                // missing, so 360 ids gathered earlier survive.
                realmSet$photos(new RealmList<RealmIntObject>());
                realmSet$videos(new RealmList<RealmIntObject>());
                realmSet$photos_and_video(new RealmList<RealmIntObject>());

                if(realmGet$photos360() == null) {
                    realmSet$photos360(new RealmList<>());
                }

                for (int i = 0; i < allPhotosAndVideos.length(); i++) {
                    try {
                        JSONObject obPhotosAndVideos = allPhotosAndVideos.optJSONObject(i);
                        PhotoOrVideoRealmModel photoOrVideoRealmModel = new PhotoOrVideoRealmModel(obPhotosAndVideos);
                        // getType() is compared ignoring case. A null type throws, and the catch
                        // drops the whole entry from every list.
                        if (photoOrVideoRealmModel.getType().equalsIgnoreCase("photo")) {
                            if(photoOrVideoRealmModel.is360()){
                                realmGet$photos360().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                            }else {
                                realmGet$photos().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                            }
                        } else {
                            if(photoOrVideoRealmModel.is360()){
                                realmGet$photos360().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                            }

                            realmGet$videos().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                        }
                        if (photoOrVideoRealmModel.getType().equalsIgnoreCase("video")) {
                            JSONObject obVideo = allPhotosAndVideos.getJSONObject(i);
                            VideoRealmModel videoRealmModel = new VideoRealmModel(obVideo,context);
                        }

                        // Every entry lands here, 360 ones included, unlike the later "photos" and
                        // "videos" blocks that leave 360 entries out of this list.
                        realmGet$photos_and_video().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Only appends to photos360. getJSONObject throws on an entry that is not an object, and
        // the catch skips it.
        if (!jsonObject.isNull("photos_and_videos_360")) {
            JSONArray allPhotosAndVideos360 = jsonObject.optJSONArray("photos_and_videos_360");
            if (allPhotosAndVideos360 != null) {

                if(realmGet$photos360() == null) {
                    realmSet$photos360(new RealmList<>());
                }

                for (int i = 0; i < allPhotosAndVideos360.length(); i++) {
                    try {
                        JSONObject obPhotosAndVideos = allPhotosAndVideos360.getJSONObject(i);
                        PhotoOrVideoRealmModel photoOrVideoRealmModel = new PhotoOrVideoRealmModel(obPhotosAndVideos);

                        realmGet$photos360().add(new RealmIntObject(photoOrVideoRealmModel.getId()));

                    } catch (Exception e) {
                    }
                }
            }
        }


        // Reset before the key check, so after any parseObject call this list exists and holds
        // only ids from this record.
        realmSet$upcoming_events(new RealmList<RealmIntObject>());
        if (!jsonObject.isNull("upcoming_events")) {
            JSONArray upcomingEvents = jsonObject.optJSONArray("upcoming_events");
            if (upcomingEvents != null) {
                realmSet$eventAr(new RealmList<EventRealmModel>());
                for (int i = 0; i < upcomingEvents.length(); i++) {
                    try {
                        JSONObject obEvent = upcomingEvents.getJSONObject(i);
                        // Models go into eventAr and their event ids into upcoming_events, each id
                        // read back from the model just appended.
                        realmGet$eventAr().add(new EventRealmModel(obEvent,true));
                        realmGet$upcoming_events().add(new RealmIntObject(realmGet$eventAr().get(realmGet$eventAr().size() - 1).getEventId()));

                    } catch (Exception e) {
                    }
                }
            }
        }
        // Weekly event ids are appended to upcoming_events after the upcoming ones, while the
        // models go to weekArr. Two upcoming and one weekly event leave three ids. The list exists
        // even without "upcoming_events" because it was reset above.
        if (!jsonObject.isNull("weekly_events")) {
            JSONArray weeklyEvents = jsonObject.optJSONArray("weekly_events");
            if (weeklyEvents != null) {
                realmSet$weekArr(new RealmList<EventRealmModel>());
                for (int i = 0; i < weeklyEvents.length(); i++) {
                    try {
                        JSONObject obEvent = weeklyEvents.getJSONObject(i);
                        realmGet$weekArr().add(new EventRealmModel(obEvent,true));
                        realmGet$upcoming_events().add(new RealmIntObject(realmGet$weekArr().get(realmGet$weekArr().size() - 1).getEventId()));

                    } catch (Exception e) {
                    }
                }
            }
        }

        // A weather value that is not an object makes getJSONObject throw. The exception is
        // ignored and the earlier weather stays.
        if (!jsonObject.isNull("weather")) {
            try {
                JSONObject weatherObject = jsonObject.getJSONObject("weather");
                realmSet$weather(new WeatherRealmModel(weatherObject));
            } catch (Exception e) {
            }
        }

        if (!jsonObject.isNull("dream_packages")) {
            JSONArray dreamPackagesArray = jsonObject.optJSONArray("dream_packages");
            if (dreamPackagesArray != null) {
                realmSet$dream_packages(new RealmList<DreamPackageRealmModel>());
                for (int i = 0; i < dreamPackagesArray.length(); i++) {
                    try {
                        JSONObject dreamPackages = dreamPackagesArray.getJSONObject(i);
                        // Packages are kept as full models, each built with the context and true.
                        realmGet$dream_packages().add(new DreamPackageRealmModel(dreamPackages, context,true));

                    } catch (Exception e) {
                    }
                }
            }
        }

        // This loop has no per-entry try, so an exception from NewsRealmModel leaves parseObject.
        if (!jsonObject.isNull("news")) {
            JSONArray newsArray = jsonObject.optJSONArray("news");
            JSONObject newsObject;
            if (newsArray != null) {
                realmSet$news(new RealmList<RealmIntObject>());
                realmSet$newArr(new RealmList<NewsRealmModel>());
                for (int i = 0; i < newsArray.length(); i++) {
                    newsObject = newsArray.optJSONObject(i);
                    realmGet$newArr().add(new NewsRealmModel(newsObject, context));
                    realmGet$news().add(new RealmIntObject(realmGet$newArr().get(realmGet$newArr().size() - 1).getId()));
                }
            }
        }

        if (!jsonObject.isNull("tips")) {
            JSONArray tips = jsonObject.optJSONArray("tips");
            if (tips != null) {
                realmSet$tips(new RealmList<RealmIntObject>());
                for (int i = 0; i < tips.length(); i++) {
                    try {
                        JSONObject obTip = tips.getJSONObject(i);
                        // Only the tip id is kept. getTips later looks the tips up by these ids.
                        realmGet$tips().add(new RealmIntObject(new TipRealmModel(obTip).getId()));
                    } catch (Exception e) {
                    }
                }
            }
        }

        if (!jsonObject.isNull("things_to_do")) {
            JSONArray thiToDo = jsonObject.optJSONArray("things_to_do");
            if (thiToDo != null) {
                realmSet$things_to_do(new RealmList<RealmIntObject>());
                realmSet$drarr(new RealmList<DreamEntity>());
                for (int i = 0; i < thiToDo.length(); i++) {
                    try {
                        JSONObject obThToDo = thiToDo.getJSONObject(i);
                        // Each child is built with addSecondLevel and true, marked through setT2D
                        // before it is added, and its id is mirrored into things_to_do.
                        DreamEntity dreamEntity = new DreamEntity(obThToDo, context, addSecondLevel, true);
                        dreamEntity.setT2D(true);
                        realmGet$drarr().add(dreamEntity);
                        realmGet$things_to_do().add(new RealmIntObject(dreamEntity.getId()));

                    } catch (Exception e) {
                    }
                }
            }
        }

        // optInt gives 0 when the count is missing.
        realmSet$things_to_do_count(jsonObject.optInt("things_to_do_count"));

        if (!jsonObject.isNull("facilities")) {
            JSONArray facilities = jsonObject.optJSONArray("facilities");
            if (facilities != null) {
                realmSet$facilityEntityArrayList(new RealmList<RealmIntObject>());
                for (int i = 0; i < facilities.length(); i++) {
                    try {
                        JSONObject obFacility = facilities.getJSONObject(i);
                        FacilityRealmModel facilityEntity = new FacilityRealmModel(obFacility);
                        // Only the facility id is used here.
                        realmGet$facilityEntityArrayList().add(new RealmIntObject(facilityEntity.getId()));

                    } catch (Exception e) {
                    }
                }
            }
        }

        if (!jsonObject.isNull("parents")) {
            JSONArray parents = jsonObject.optJSONArray("parents");
            if (parents != null) {
                realmSet$parents(new RealmList<RealmIntObject>());
                for (int i = 0; i < parents.length(); i++) {
                    try {
                        JSONObject obParent = parents.getJSONObject(i);
                        // getInt throws when "id" is missing or not numeric, and the catch skips
                        // that parent.
                        int id = obParent.getInt("id");
                        realmGet$parents().add(new RealmIntObject(id));
                    } catch (Exception e) {
                    }
                }
            }
        }


        if (!jsonObject.isNull("tags")) {
            JSONObject tagObject;
            JSONArray tagsArray = jsonObject.optJSONArray("tags");
            if (tagsArray != null) {
                realmSet$tagsId(new RealmList<RealmIntObject>());
                for (int i = 0; i < tagsArray.length(); i++) {
                    tagObject = tagsArray.optJSONObject(i);
                    // Tags with a null or missing name are skipped. For the rest only the
                    // TagEntity id is stored.
                    if (!tagObject.isNull("name")) {
                        realmGet$tagsId().add(new RealmIntObject(new TagEntity(tagObject).getId()));
                    }
                }
            }
        }
        if (!jsonObject.isNull("dream_details")) {
            JSONObject dreamDetailsObject = jsonObject.optJSONObject("dream_details");
            // optJSONObject returns null when dream_details is not an object, so such a value
            // skips this block.
            if (dreamDetailsObject != null) {
                if (dreamDetailsObject != null) {
                    // Without a top-level id the remaining fields are read from dream_details
                    if (jsonObject.isNull("id")) {
                        dataObject = dreamDetailsObject;
                    } else {
                        // These flags can still be overwritten by the detailed_fields block, which
                        // runs later.
                        realmSet$permanently_closed(dreamDetailsObject.optBoolean("permanently_closed"));
                        realmSet$temporarily_closed(dreamDetailsObject.optBoolean("temporarily_closed"));
                    }

                    // The URL is stored and downloadAudio starts a background fetch. Parsing and
                    // the row write do not wait for it.
                    if (!dreamDetailsObject.isNull("audio")) {
                        realmSet$audio(dreamDetailsObject.optString("audio"));
                        downloadAudio(realmGet$audio());
                    }
                    // The -1 depends only on dream_details lacking the key. The value itself also
                    // comes from dream_details.
                    realmSet$privacy_settings(dreamDetailsObject.isNull("privacy_settings") ? -1 : dreamDetailsObject.optInt("privacy_settings"));
                    // When dataObject is the top-level record, this reads the same key as before
                    // again. When it is dream_details, its value replaces the top-level one.
                    if(!dataObject.isNull("treasure_found")){
                        realmSet$treasure_found(dataObject.optBoolean("treasure_found"));
                    }
                }
            }
        }

        // From here on every field comes from dataObject, so a record without a top-level id is
        // read entirely from dream_details.
        realmSet$transit_info(dataObject.isNull("transit_info") ? "" : dataObject.optString("transit_info"));

        realmSet$hide_on_main_maps(dataObject.optBoolean("hide_on_main_maps"));
        // 0 when the data object has no "id".
        realmSet$id(dataObject.optInt("id"));
        realmSet$name(dataObject.isNull("name") ? "" : dataObject.optString("name"));
        realmSet$is_dream(dataObject.optBoolean("is_dream", false));
        realmSet$description(dataObject.isNull("description") ? "" : dataObject.optString("description"));
        // For English the description itself serves as the translated text.
        translatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English ? realmGet$description() : null;
        realmSet$distance(dataObject.optDouble("distance"));
        realmSet$state_name(dataObject.isNull("state_name") ? "" : dataObject.optString("state_name"));
        JSONObject imageJsonObject = dataObject.optJSONObject("image");
        ImageEntity imageEntity = new ImageEntity(imageJsonObject);
        realmSet$imageUrl(imageEntity.getFeature()!=null?imageEntity.getFeature().getUrl():null);
        realmSet$thumbUrl(imageEntity.getThumbs()!=null?imageEntity.getThumbs().getUrl():null);

        // Both status fields take the same value, so right after parsing pendingStatus equals
        // serverStatus.
        int status = dataObject.optInt("status");
        realmSet$pendingStatus(status);
        realmSet$serverStatus(status);

        // optDouble without fallback returns NaN for a missing rating, and the float cast keeps
        // NaN.
        realmSet$rating((float) dataObject.optDouble("rating"));

        try {
            // getJSONObject throws when "hours" is missing, null or not an object. The catch is
            // empty, so in that case neither the copy into detailed_fields nor the seasonal hours
            // parse happens.
            JSONObject hoursObject = dataObject.getJSONObject("hours");
            // This edits the caller's JSON. "hours" is copied into detailed_fields, which is
            // created if needed, so the DreamDetailedFieldsRealmModel built near the end sees the
            // hours.
            if (dataObject.isNull("detailed_fields"))
                dataObject.put("detailed_fields", new JSONObject());
            dataObject.getJSONObject("detailed_fields").put("hours", hoursObject);

            // A top-level closed flag is copied only when detailed_fields has none, so a value
            // already in detailed_fields wins.
            if (!dataObject.isNull("temporarily_closed") && dataObject.getJSONObject("detailed_fields").isNull("temporarily_closed")) {
                dataObject.getJSONObject("detailed_fields").put("temporarily_closed", dataObject.optBoolean("temporarily_closed"));
            }
            if (!dataObject.isNull("permanently_closed") && dataObject.getJSONObject("detailed_fields").isNull("permanently_closed")) {
                dataObject.getJSONObject("detailed_fields").put("permanently_closed", dataObject.optBoolean("permanently_closed"));
            }

            // Seasonal hours are read only on this path, that is when "hours" is an object. The
            // list is replaced, not appended to.
            if (!dataObject.isNull("seasonal_hours")) {
                realmSet$seasonalHoursRealmObjects(new RealmList<SeasonalHoursRealmObject>());
                JSONArray seasonalHours = dataObject.optJSONArray("seasonal_hours");
                for (int i = 0; i < seasonalHours.length(); i++) {
                    JSONObject seasonalHour = seasonalHours.optJSONObject(i);
                    realmGet$seasonalHoursRealmObjects().add(new SeasonalHoursRealmObject(seasonalHour));
                }
            }
        } catch (Exception e) {

        } finally {
            // Runs even after a failure above. For an object value the stored string is that
            // object's JSON text, for example {"days_of_week":[]}.
            realmSet$hours(dataObject.isNull("hours") ? "" : dataObject.optString("hours"));
        }

        realmSet$dream_type(dataObject.optInt("dream_type"));
        realmSet$festival_url(dataObject.isNull("festival_url") ? "" : dataObject.optString("festival_url"));
        realmSet$showLodgingSubmenu(dataObject.optBoolean("show_lodging_submenu"));
        // Seconds to milliseconds: 90 becomes 90000. A missing key gives 0.
        realmSet$checked_off_at(dataObject.optLong("checked_off_at") * 1000);
        realmSet$showFoodSubmenu(dataObject.optBoolean("show_food_submenu"));



        realmSet$opentable(dataObject.isNull("opentable_url") ? "" : dataObject.optString("opentable_url"));
        realmSet$review(dataObject.optBoolean("reviewed"));
        realmSet$approved_date(dataObject.optLong("approved_date") * 1000);
        // Each part becomes "" when null or missing. When "partial_name" is not an object,
        // getJSONObject throws and all three keep their earlier values.
        if (!dataObject.isNull("partial_name")) {
            try {
                JSONObject partialNameJSONObject = dataObject.getJSONObject("partial_name");
                if (partialNameJSONObject != null) {
                    realmSet$partial_action_verb(partialNameJSONObject.isNull("action_verb") ? "" : partialNameJSONObject.optString("action_verb"));
                    realmSet$partial_main_loc_name(partialNameJSONObject.isNull("main_loc_name") ? "" : partialNameJSONObject.optString("main_loc_name"));
                    realmSet$partial_short_name(partialNameJSONObject.isNull("short_name") ? "" : partialNameJSONObject.optString("short_name"));
                }
            } catch (Exception ee) {}
        }


        if (!dataObject.isNull("icon")) {
            try {
                // The icon pin is kept in tempin and its id in icon. The location and coordinate
                // loops below fall back to tempin when a location has no usable icon.
                JSONObject object = dataObject.optJSONObject("icon");
                tempin = new PinRealmModel(object, context);
                realmSet$icon(tempin.getId());
                Log.e("DreamEntity", "parseObject: " + realmGet$icon());
            } catch (Exception e) {
                Log.e("addicon", "addiconError");
            }
        }
        if (!dataObject.isNull("locations")) {
            JSONObject locationObject;
            JSONArray locationsArray = dataObject.optJSONArray("locations");
            Log.e("location",locationsArray.toString());

            // The location id list is replaced. The pin list and key list are created only if
            // missing, so pins left from an earlier parse of this object stay and new ones are
            // appended.
            realmSet$locations(new RealmList<RealmIntObject>());

            if (pinListReadyForMap == null)
                pinListReadyForMap = new ArrayList<>();

            if (realmGet$pinListReadyForMapID() == null)
                realmSet$pinListReadyForMapID(new RealmList<>());

            // Collects this call's models so they can be appended to the caller's list in one step
            // after the loop.
            ArrayList<LocationRealmModel> locationRealmModels = new ArrayList<>();
            for (int i = 0; i < locationsArray.length(); i++) {
                try {
                    // The two flags are checked for each entry but belong to the record, so either
                    // all locations produce pins or none do.
                    if (!(dataObject.optBoolean("only_t2d_parent_flag", false)) && !(dataObject.optBoolean("hide_on_main_maps", false))) {
                        locationObject = locationsArray.getJSONObject(i);
                        // i is passed as the index and 0 as the third argument. The fifth argument
                        // is true only when addSecondLevel is set and dream_type is 6, and the
                        // last only when the caller passed a location list.
                        LocationRealmModel locationsEntity = new LocationRealmModel(i, locationObject, 0, context,(addSecondLevel && realmGet$dream_type()==6),locationRealmModelArrayList!=null);
                        locationRealmModels.add(locationsEntity);
                        PinRealmModel pin = new PinRealmModel();
                        pin.setThingsToDo(this);
                        pin.setName(realmGet$name());

                        // Icon choice: the location's own icon when its URL is non-empty,
                        // otherwise tempin when it has a URL, otherwise the stored icon pin from
                        // getIcon when both its icon and URL are non-empty. With none of these the
                        // pin gets no icon.
                        if(locationsArray.getJSONObject(i).isNull("icon") || locationsEntity.getIcon() == null || locationsEntity.getIcon().getIconUrl() == null || !(locationsEntity.getIcon().getIconUrl().length() > 0)){
                            if (tempin != null && tempin.getIconUrl() != null && tempin.getIconUrl() != null) {
                                pin.setIcon(tempin.getIcon(), false);
                                pin.setIconUrl(tempin.getIconUrl(), false);
                            }  else if(getIcon() != null && getIcon().getIcon() != null && getIcon().getIcon().length() > 0 && getIcon().getIconUrl() != null && getIcon().getIconUrl().length() > 0){
                                pin.setIcon(getIcon().getIcon(), false);
                                pin.setIconUrl(getIcon().getIconUrl(), false);
                            }
                        }else {
                            pin.setIcon(locationsEntity.getIcon().getIcon(), false);
                            pin.setIconUrl(locationsEntity.getIcon().getIconUrl(), false);
                        }
                        // id + id * i equals id * (i + 1), so for id 12 the pins get 12, 24 and
                        // 36.
                        pin.setId(realmGet$id() + (realmGet$id() * i));
                        pin.setLat(locationsEntity.getLat());
                        pin.setLon(locationsEntity.getLon());
                        // Double.toString of both coordinates joined, so 45.5 and -122.6 give
                        // "45.5-122.6". pinListReadyForMapID stores this key.
                        pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()));
                        // The id comes from the model just added, keeping locations in the same
                        // order as the pins.
                        realmGet$locations().add(new RealmIntObject(locationRealmModels.get(locationRealmModels.size() - 1).getId()));
                        realmGet$pinListReadyForMapID().add(new RealmStrObject(pin.getSearchableItem()));
                        pinListReadyForMap.add(pin);
                    }
                } catch (Exception e) {
                    Log.e("parsLoc",e.toString());
                }
            }
            // Appended after the loop, so the caller's list receives only the models of entries
            // that parsed.
            if(locationRealmModelArrayList!=null)
            locationRealmModelArrayList.addAll(locationRealmModels);
        }

        // Extra coordinates are used only when no location pins were created
        if (!dataObject.isNull("coordinates_extra") && (realmGet$pinListReadyForMapID() == null || realmGet$pinListReadyForMapID().size() == 0)) {
            // Runs only when no pin key exists, which also covers a record whose locations were
            // all skipped by the flags above.
            JSONArray coordinatesExtraJson = dataObject.optJSONArray("coordinates_extra");
            JSONArray coordinateEJson;

            realmSet$coordinates_extra(new RealmList<RealmIntObject>());

            if (pinListReadyForMap == null)
                pinListReadyForMap = new ArrayList<>();

            if (realmGet$pinListReadyForMapID() == null)
                realmSet$pinListReadyForMapID(new RealmList<>());

            ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModels = new ArrayList<>();
            for (int i = 0; i < coordinatesExtraJson.length(); i++) {
                try {
                    if (!(dataObject.optBoolean("only_t2d_parent_flag", false)) && !(dataObject.optBoolean("hide_on_main_maps", false))) {
                        // Each extra coordinate is itself a JSON array. A non-array entry throws
                        // and is logged.
                        coordinateEJson = coordinatesExtraJson.getJSONArray(i);
                        CoordinateExtraRealmModel coordinateExtraRealmModel = new CoordinateExtraRealmModel(coordinateEJson,coordinateExtraRealmModelArrayList!=null);
                        coordinateExtraRealmModels.add(coordinateExtraRealmModel);

                        PinRealmModel pin = new PinRealmModel();
                        pin.setThingsToDo(this);
                        // Icon choice here differs from the locations loop. The record's
                        // icon.icon.retinaUrl wins whenever icon.icon is an object, and optString
                        // yields "" when retinaUrl is absent. Next comes tempin.
                        if (dataObject.optJSONObject("icon") != null && dataObject.optJSONObject("icon").optJSONObject("icon") != null && dataObject.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl") != null) {
                            pin.setIcon(dataObject.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl"), true);
                            pin.setIconUrl(dataObject.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl"), true);
                        } else if (tempin != null && tempin.getIconUrl() != null && tempin.getIconUrl() != null) {
                            pin.setIcon(tempin.getIcon(), false);
                            pin.setIconUrl(tempin.getIconUrl(), false);
                        }

                        pin.setLat(coordinateExtraRealmModel.getLat());
                        pin.setLon(coordinateExtraRealmModel.getLon());

                        pin.setName(realmGet$name());

                        // Same id rule as for locations: id * (i + 1).
                        pin.setId(realmGet$id() + (realmGet$id() * i));
                        pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()));
                        realmGet$coordinates_extra().add(new RealmIntObject(coordinateExtraRealmModels.get(coordinateExtraRealmModels.size() - 1).getId()));

                        // A pin whose key equals an existing key, ignoring case, is dropped, so
                        // two coordinates with the same key text give one pin. The coordinate id
                        // is recorded either way.
                        boolean isNewPin = true;
                        for (int j = 0; j < realmGet$pinListReadyForMapID().size(); j++) {
                            if (realmGet$pinListReadyForMapID().get(j).getObStr().equalsIgnoreCase(pin.getSearchableItem())) {
                                isNewPin = false;
                            }
                        }
                        if (isNewPin) {
                            pinListReadyForMap.add(pin);
                            realmGet$pinListReadyForMapID().add(new RealmStrObject(pin.getSearchableItem()));
                        }
                    }
                } catch (Exception e) {
                    Log.e("coordinat",e.toString());
                }
            }
           if(coordinateExtraRealmModelArrayList!=null)
           coordinateExtraRealmModelArrayList.addAll(coordinateExtraRealmModels);
        }

        String sections = "dream_sections";
        // optJSONArray returns null when the key is missing or not an array, which leaves
        // dreamSections as it was.
        JSONArray dreamSections = dataObject.optJSONArray(sections);
        if (dreamSections != null && dreamSections.length() > 0) {
            realmSet$dreamSections(new RealmList<DreamSectionSetting>());
            for (int i = 0; i < dreamSections.length(); i++) {
                JSONObject dreamSection = dreamSections.optJSONObject(i);
                realmGet$dreamSections().add(new DreamSectionSetting(dreamSection));
            }
        }

        // Pins and their keys are written here in a transaction of their own, before the rest of
        // the parse. A failure is logged, the realm is closed, and parsing continues.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                Log.e("pinpin",pinListReadyForMap.size()+" "+realmGet$pinListReadyForMapID().size());
                // insertOrUpdate writes copies and leaves the objects in this list unmanaged.
                r.insertOrUpdate(pinListReadyForMap);
                r.insertOrUpdate(realmGet$pinListReadyForMapID());
            });
        }catch (Exception e){
            Log.e("pinexc",e.toString());
        }finally {
            if(realm != null) {
                realm.close();
            }
        }


        if (!dataObject.isNull("hotels_locations")) {
            JSONObject hotelsLocation;
            JSONArray hotelsLocationsArray = dataObject.optJSONArray("hotels_locations");
            // Only hotel location ids are kept; a failing entry is skipped.
            realmSet$hotels_locations(new RealmList<RealmIntObject>());
            for (int i = 0; i < hotelsLocationsArray.length(); i++) {
                try {
                    hotelsLocation = hotelsLocationsArray.optJSONObject(i);
                    HotelsLocationRealmObject hotelsLocationEntity = new HotelsLocationRealmObject(hotelsLocation);
                    realmGet$hotels_locations().add(new RealmIntObject(hotelsLocationEntity.getId()));
                } catch (Exception e) {
                }
            }
        }

        if (!dataObject.isNull("food_and_drinks_locations")) {
            JSONObject foodAndDrinkLocationObject;
            JSONArray foodAndDrinksLocationsArray = dataObject.optJSONArray("food_and_drinks_locations");
            // The same for food and drink locations: ids only, failing entries skipped.
            realmSet$food_and_drinks_locations(new RealmList<RealmIntObject>());
            for (int i = 0; i < foodAndDrinksLocationsArray.length(); i++) {
                try {
                    foodAndDrinkLocationObject = foodAndDrinksLocationsArray.optJSONObject(i);
                    FoodAndDrinksLocationRealmObject foodAndDrinksLocationEntity = new FoodAndDrinksLocationRealmObject(foodAndDrinkLocationObject);
                    realmGet$food_and_drinks_locations().add(new RealmIntObject(foodAndDrinksLocationEntity.getId()));
                } catch (Exception e) {
                }
            }
        }

        if (!dataObject.isNull("dream_categories")) {
            JSONArray dreamCategoriesArray = dataObject.optJSONArray("dream_categories");
            // Category names are stored as strings, which hasCategory later compares ignoring
            // case.
            realmSet$dream_categories(new RealmList<RealmStrObject>());
            for (int i = 0; i < dreamCategoriesArray.length(); i++) {
                try {
                    String dreamCategoryName = dreamCategoriesArray.getString(i);
                    realmGet$dream_categories().add(new RealmStrObject(dreamCategoryName));
                } catch (Exception e) {
                }
            }
        }
        // optBoolean gives false for a missing key, so a record that omits these flags clears
        // them.
        realmSet$on_short_list(dataObject.optBoolean("on_short_list"));
        realmSet$main_park(dataObject.optBoolean("main_park"));
        realmSet$freeAppPurchase(dataObject.optBoolean("free_app_purchase"));
        realmSet$sponsored(dataObject.optBoolean("sponsored"));
        realmSet$limitedFeatures(dataObject.optBoolean("limited_features"));
        realmSet$open_status(dataObject.optBoolean("open_status"));
        realmSet$is_main_dream_for_map(dataObject.optBoolean("is_main_dream_for_map"));

        // Unlike the photos_and_videos block, these lists are created only if missing and then
        // appended to, so ids from both blocks add up.
        if (!dataObject.isNull("photos")) {
            JSONObject videoImageObject;
            JSONArray photosArray = dataObject.optJSONArray("photos");
            if(realmGet$photos() == null) {
                realmSet$photos(new RealmList<RealmIntObject>());
            }

            if(realmGet$photos_and_video() == null) {
                realmSet$photos_and_video(new RealmList<RealmIntObject>());
            }

            if(realmGet$photos360() == null) {
                realmSet$photos360(new RealmList<>());
            }

            for (int i = 0; i < photosArray.length(); i++) {
                try {
                    videoImageObject = photosArray.getJSONObject(i);
                    PhotoOrVideoRealmModel photoOrVideoRealmModel = new PhotoOrVideoRealmModel(videoImageObject);
                    // A 360 entry goes only to photos360. A non-photo entry that is not 360
                    // reaches neither photos nor videos, only photos_and_video.
                    if(photoOrVideoRealmModel.getType().equalsIgnoreCase("photo")) {
                        if(photoOrVideoRealmModel.is360()){
                            realmGet$photos360().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                        }else {
                            realmGet$photos().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                        }
                    }else {
                        if(photoOrVideoRealmModel.is360()){
                            realmGet$photos360().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                        }
                    }

                    // This block leaves 360 entries out of photos_and_video.
                    if(!photoOrVideoRealmModel.is360()){
                        realmGet$photos_and_video().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                    }
                } catch (Exception e) {
                }
            }
        }

        if (!dataObject.isNull("videos")) {

            JSONArray videosArray = dataObject.optJSONArray("videos");

            if(realmGet$videos() == null){
                realmSet$videos(new RealmList<RealmIntObject>());
            }

            if(realmGet$photos360() == null){
                realmSet$photos360(new RealmList<RealmIntObject>());
            }

            if(realmGet$photos_and_video() == null){
                realmSet$photos_and_video(new RealmList<RealmIntObject>());
            }
            Log.e("videoTrails",videosArray.toString()+"aa");

            for (int i = 0; i < videosArray.length(); i++) {
                try {
                    JSONObject videoImageObject = videosArray.getJSONObject(i);
                    PhotoOrVideoRealmModel photoOrVideoRealmModel = new PhotoOrVideoRealmModel(videoImageObject);
                    // 360 entries go to photos360 only. The rest go to videos and to
                    // photos_and_video.
                    if(photoOrVideoRealmModel.is360()){
                        realmGet$photos360().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                    } else {
                        realmGet$videos().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                    }
                    if(!photoOrVideoRealmModel.is360()){
                        realmGet$photos_and_video().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                    }
                } catch (Exception e) {
                }
            }
        }

        if (!dataObject.isNull("ar")) {

            try {
                // A JSONException is only printed. The check right after reads "ar" again with
                // optJSONObject.
                JSONObject arJSONObject = dataObject.getJSONObject("ar");
                realmSet$ar(new ArRealmObject(arJSONObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!dataObject.optJSONObject("ar").isNull("vuforia_targets")) {
                JSONArray vuforiTargets = dataObject.optJSONObject("ar").optJSONArray("vuforia_targets");
                JSONObject vuforiTargetJSONObject;
                // The target id list is replaced. photos360 is only created if missing, so 360 ids
                // from the media blocks stay.
                realmSet$vufori_targets(new RealmList<RealmIntObject>());
                if(realmGet$photos360() == null){
                    realmSet$photos360(new RealmList<RealmIntObject>());
                }
                for (int i = 0; i < vuforiTargets.length(); i++) {
                    try {
                        vuforiTargetJSONObject = vuforiTargets.getJSONObject(i);
                        // Each target is built with the record's icon id, which the icon block
                        // above has already set.
                        VuforiaTargetsRealmModel vuforiaTargetsEntity = new VuforiaTargetsRealmModel(vuforiTargetJSONObject,realmGet$icon(),context);
                        realmGet$vufori_targets().add(new RealmIntObject(vuforiaTargetsEntity.getId()));
                        // 360 media ids referenced by a target are appended unless contains()
                        // finds an equal element, so the check relies on RealmIntObject's equals.
                        for (int j = 0; j < vuforiaTargetsEntity.getMedia360IDarr().size(); j++) {
                            if(!realmGet$photos360().contains(vuforiaTargetsEntity.getMedia360IDarr().get(j))){
                                realmGet$photos360().add(vuforiaTargetsEntity.getMedia360IDarr().get(j));
                            }
                        }

                    } catch (Exception e) {
                    }
                }
            }
        }

        // Runs after the dream_details block. When detailed_fields exists, including one the hours
        // block created, its closed flags are the final values.
        if(!dataObject.isNull("detailed_fields")){
            JSONObject detailedFields = dataObject.optJSONObject("detailed_fields");
            realmSet$permanently_closed(detailedFields.optBoolean("permanently_closed"));
            realmSet$temporarily_closed(detailedFields.optBoolean("temporarily_closed"));
        }

        // Any exception in this block skips every assignment after the failing one, and the empty
        // catch hides it. Fields not yet reached keep their earlier values.
        try {


            realmSet$enable_uber(dataObject.optBoolean("enable_uber"));
            realmSet$expected_length_stay(dataObject.isNull("expected_length_stay") ? "" : dataObject.optString("expected_length_stay"));
            // A description_source that is not an object throws, and both fields keep their
            // earlier values.
            if (!dataObject.isNull("description_source")) {
                try {
                    JSONObject descriptionSource = dataObject.getJSONObject("description_source");
                    realmSet$description_name(descriptionSource.isNull("name") ? "" : descriptionSource.optString("name"));
                    realmSet$description_url(descriptionSource.isNull("url") ? "" : descriptionSource.optString("url"));
                } catch (Exception e) {
                }
            }

            // Only amenities with active true are kept, as their "code" strings. An entry missing
            // either key is skipped.
            if (!dataObject.isNull("amenities")) {
                JSONArray amenitiesArray = dataObject.optJSONArray("amenities");
                realmSet$amenities(new RealmList<RealmStrObject>());
                for (int i = 0; i < amenitiesArray.length(); i++) {
                    try {
                        JSONObject amenitiesObject = amenitiesArray.getJSONObject(i);
                        if (amenitiesObject.getBoolean("active")) {
                            String amenity = amenitiesObject.getString("code");
                            realmGet$amenities().add(new RealmStrObject(amenity));
                        }
                    } catch (Exception e) {
                    }
                }
            }

            if(!dataObject.isNull("trails")){
                JSONArray trailsArray = dataObject.optJSONArray("trails");
                realmSet$trails(new RealmList<RealmIntObject>());
                for (int i = 0; i < trailsArray.length(); i++) {
                    // There is no per-entry try, so a trail that fails to parse ends the whole
                    // block and the fields below it stay unset.
                    realmGet$trails().add(new RealmIntObject(TrailRealmModel.getTrailInstanceOrCreateNew(trailsArray.getJSONObject(i),context,null,null).getId()));
                }
            }

            if (!dataObject.isNull("ar")) {
                JSONObject jsonObjectAR = dataObject.getJSONObject("ar");
                realmSet$ar(new ArRealmObject(jsonObjectAR));
            }
            // Defaults to false when missing.
            realmSet$ar_flag(dataObject.optBoolean("ar_flag", false));

            realmSet$dream_zoom_distance(dataObject.optInt("dream_zoom_distance"));
            realmSet$stamps_count(dataObject.optInt("stamps_count"));
            realmSet$wants_count(dataObject.optInt("wants_count"));
            realmSet$user_dream_id(dataObject.optInt("user_dream_id"));
            realmSet$checked_off_at(dataObject.optLong("checked_off_at") * 1000);


            realmSet$main_park(dataObject.optBoolean("main_park"));
            realmSet$short_link(dataObject.isNull("short_link") ? "" : dataObject.optString("short_link"));
            realmSet$trail_map_flag(dataObject.optBoolean("trail_map_flag"));
            // A missing or non-boolean value reads as false.
            realmSet$trail_dream_page_flag(dataObject.optBoolean("trail_dream_page_flag"));
            JSONObject secondImageJsonObject = dataObject.optJSONObject("image");
            ImageEntity secondImageEntity = new ImageEntity(secondImageJsonObject);
            // Unlike the first image read, these overwrite only when the part exists, so a missing
            // part keeps the earlier URL.
            if(secondImageEntity.getFeature()!= null){
            realmSet$imageUrl(secondImageEntity.getFeature().getUrl());
            }

            if(secondImageEntity.getThumbs()!= null) {
                realmSet$thumbUrl(secondImageEntity.getThumbs().getUrl());
            }
            realmSet$state_name(dataObject.isNull("state_name") ? "" : dataObject.optString("state_name"));
            realmSet$open_status(dataObject.optBoolean("open_status"));
            realmSet$user_rating(dataObject.optInt("user_rating"));

            if (!dataObject.isNull("detailed_fields")) {
                Log.e("detailed_fields",dataObject.getJSONObject("detailed_fields").toString());
                JSONObject detailedFieldsJsonObject = dataObject.getJSONObject("detailed_fields");
                // Built from the detailed_fields JSON that the hours block may have extended, so
                // it includes the hours and the copied closed flags.
                realmSet$detailed_fields(new DreamDetailedFieldsRealmModel(detailedFieldsJsonObject));
            }
            realmSet$dream_type(dataObject.optInt("dream_type"));
        }catch (Exception ignored){}

        // Replaced only when the key exists. Each entry is stored through optString.
        if (!dataObject.isNull("main_dream_for_companions")) {
            realmSet$main_dream_for_companions(new RealmList<RealmStrObject>());
            JSONArray mainDreamForCompanions = dataObject.optJSONArray("main_dream_for_companions");
            for (int i = 0; i < mainDreamForCompanions.length(); i++) {
                realmGet$main_dream_for_companions().add(new RealmStrObject(mainDreamForCompanions.optString(i)));
            }
        }

        // Normal path: one transaction writes the pins, their keys and every non-empty child list,
        // then copies this object with copyToRealmOrUpdate, replacing any stored row with the same
        // id.
        if (!isForBackground) {
            Realm realm2 = null;
            try {

                realm2 = Realm.getDefaultInstance();
                realm2.executeTransaction(realm1 -> {
                    if (pinListReadyForMap != null) {
                        realm1.insertOrUpdate(pinListReadyForMap);
                    }
                    if (realmGet$pinListReadyForMapID() != null) {
                        realm1.insertOrUpdate(realmGet$pinListReadyForMapID());
                    }

                    if (realmGet$tickets() != null && realmGet$tickets().size() > 0) {
                        realm1.insertOrUpdate(realmGet$tickets());
                    }

                    if (realmGet$actList() != null && realmGet$actList().size() > 0) {
                        realm1.insertOrUpdate(realmGet$actList());
                    }

                    if (realmGet$articles_sites() != null && realmGet$articles_sites().size() > 0) {
                        realm1.insertOrUpdate(realmGet$articles_sites());
                    }

                    if (realmGet$artar() != null && realmGet$artar().size() > 0) {
                        realm1.insertOrUpdate(realmGet$artar());
                    }

                    if (realmGet$eventAr() != null && realmGet$eventAr().size() > 0) {
                        realm1.insertOrUpdate(realmGet$eventAr());
                    }

                    if (realmGet$weekArr() != null && realmGet$weekArr().size() > 0) {
                        realm1.insertOrUpdate(realmGet$weekArr());
                    }

                    if (realmGet$dream_packages() != null && realmGet$dream_packages().size() > 0) {
                        realm1.insertOrUpdate(realmGet$dream_packages());
                    }

                    if (realmGet$newArr() != null && realmGet$newArr().size() > 0) {
                        realm1.insertOrUpdate(realmGet$newArr());
                    }

                    if (realmGet$drarr() != null && realmGet$drarr().size() > 0) {
                        realm1.insertOrUpdate(realmGet$drarr());
                    }
                    // Comes last so the child objects are already stored when the row is copied.
                    // this stays unmanaged, and the managed copy Realm returns is not kept.
                    realm1.copyToRealmOrUpdate(this);
                });

            } catch (Exception e) {
                Log.e("execute3", e.toString());
            } finally {
                if (realm2 != null)
                    realm2.close();

            }
        } else {
            // Background path: child lists and pins are written only when at least one pin exists,
            // and the row itself is never saved here. Errors are swallowed.
            if (pinListReadyForMap != null && pinListReadyForMap.size() > 0) {
                Realm realm2 = null;
                try {
                    realm2 = Realm.getDefaultInstance();
                    realm2.executeTransaction(realm1 -> {
                        if (realmGet$tickets() != null && realmGet$tickets().size() > 0) {
                            realm1.insertOrUpdate(realmGet$tickets());
                        }

                        if (realmGet$actList() != null && realmGet$actList().size() > 0) {
                            realm1.insertOrUpdate(realmGet$actList());
                        }

                        if (realmGet$artar() != null && realmGet$artar().size() > 0) {
                            realm1.insertOrUpdate(realmGet$artar());
                        }

                        if (realmGet$eventAr() != null && realmGet$eventAr().size() > 0) {
                            realm1.insertOrUpdate(realmGet$eventAr());
                        }

                        if (realmGet$weekArr() != null && realmGet$weekArr().size() > 0) {
                            realm1.insertOrUpdate(realmGet$weekArr());
                        }

                        if (realmGet$dream_packages() != null && realmGet$dream_packages().size() > 0) {
                            realm1.insertOrUpdate(realmGet$dream_packages());
                        }

                        if (realmGet$newArr() != null && realmGet$newArr().size() > 0) {
                            realm1.insertOrUpdate(realmGet$newArr());
                        }

                        if (realmGet$drarr() != null && realmGet$drarr().size() > 0) {
                            realm1.insertOrUpdate(realmGet$drarr());
                        }
                        realm1.insertOrUpdate(pinListReadyForMap);
                        realm1.insertOrUpdate(realmGet$pinListReadyForMapID());
                    });
                } catch (Exception e) {
                } finally {
                    if (realm2 != null)
                        realm2.close();
                }
            }
        }

    }

    public RealmList<DreamSectionSetting> getDreamSections() {
        return realmGet$dreamSections();
    }

    public void setDreamSections(RealmList<DreamSectionSetting> dreamSections) {
        realmSet$dreamSections(dreamSections);
    }

    public RealmList<SeasonalHoursRealmObject> getSeasonalHoursRealmObjects() {
        return realmGet$seasonalHoursRealmObjects();
    }

    public void setSeasonalHoursRealmObjects(RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects) {
        realmSet$seasonalHoursRealmObjects(seasonalHoursRealmObjects);
    }

    public String getCompanion() {
        return realmGet$companion();
    }

    public void setCompanion(String companion) {
        realmSet$companion(companion);
    }

    /**
     * Looks the drawings up by mMapsArrayIds on every call; the mapsArray field is not read.
     */
    public ArrayList<MapDrawingsEntity> getMapsArray() {
        return RealmManager.getMapDrawing(realmGet$mMapsArrayIds());
    }

    /**
     * Looks the pins up by mPinsArrayIds on every call; the pinsArray field is not read.
     */
    public ArrayList<PinsForDrawMap> getPinsArray() {
        return RealmManager.getPinsForDrawMap(realmGet$mPinsArrayIds());
    }

    public RealmList<RealmIntObject> getmMapsArrayIds() {
        return realmGet$mMapsArrayIds();
    }

    public void setmMapsArrayIds(RealmList<RealmIntObject> mMapsArrayIds) {
        realmSet$mMapsArrayIds(mMapsArrayIds);
    }

    public RealmList<RealmIntObject> getmPinsArrayIds() {
        return realmGet$mPinsArrayIds();
    }

    public void setmPinsArrayIds(RealmList<RealmIntObject> mPinsArrayIds) {
        realmSet$mPinsArrayIds(mPinsArrayIds);
    }

    public RealmList<RealmIntObject> getmGroupsArrayIds() {
        return realmGet$mGroupsArrayIds();
    }

    public void setmGroupsArrayIds(RealmList<RealmIntObject> mGroupsArrayIds) {
        realmSet$mGroupsArrayIds(mGroupsArrayIds);
    }

    public void setMapsArray(ArrayList<MapDrawingsEntity> mapsArray) {
        this.mapsArray = mapsArray;
    }

    public void setPinsArray(ArrayList<PinsForDrawMap> pinsArray) {
        this.pinsArray = pinsArray;
    }

    /**
     * Returns the field as it is. No method here loads groups by mGroupsArrayIds.
     */
    public ArrayList<MapGroup> getGroupsArray() {
        return groupsArray;
    }

    public void setGroupsArray(ArrayList<MapGroup> groupsArray) {
        this.groupsArray = groupsArray;
    }

    public boolean isTrail_dream_page_flag() {
        return realmGet$trail_dream_page_flag();
    }

    public void setTrail_dream_page_flag(boolean trail_dream_page_flag) {
        realmSet$trail_dream_page_flag(trail_dream_page_flag);
    }

    public int getThings_to_do_count() {
        return realmGet$things_to_do_count();
    }

    public void setThings_to_do_count(int things_to_do_count) {
        realmSet$things_to_do_count(things_to_do_count);
    }

    /**
     * Every call replaces the field with RealmManager's lookup by the stored keys, so pins not yet
     * written to Realm are not returned.
     */
    public ArrayList<PinRealmModel> getPinListReadyForMap() {
        if (pinListReadyForMap == null) {
            pinListReadyForMap = new ArrayList<>();
        }
        pinListReadyForMap = RealmManager.getPinReadyForMap(realmGet$pinListReadyForMapID());
        return pinListReadyForMap;
    }

    public void setPinListReadyForMap(ArrayList<PinRealmModel> pinListReadyForMap) {
        this.pinListReadyForMap = pinListReadyForMap;
    }

    public boolean isFullDataLoaded() {
        return realmGet$fullDataLoaded();
    }

    public void setFullDataLoaded(boolean fullDataLoaded) {
        realmSet$fullDataLoaded(fullDataLoaded);
    }

    public RealmList<RealmStrObject> getPinListReadyForMapID() {
        return realmGet$pinListReadyForMapID();
    }

    public boolean isAr_flag() {
        return realmGet$ar_flag();
    }

    public void setAr_flag(boolean ar_flag) {
        realmSet$ar_flag(ar_flag);
    }

    /**
     * The flag is written inside a RealmUpdateTransaction handed to RealmUpdateManager.updateItem
     * with this object and its class. The write targets whatever item the manager passes to
     * execute, and toString labels the update.
     */
    protected void setT2D(boolean isT2D) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ThingsToDo>() {
            @Override
            public void execute(Realm realm, ThingsToDo updatableItem) {
                updatableItem.realmSet$isT2D(isT2D);
            }

            @Override
            public String toString() {
                return "DreamEntity - updating t2d";
            }
        });
    }

    public boolean isT2D() {
        return realmGet$isT2D();
    }

    public String getTransit_info() {
        return realmGet$transit_info();
    }

    public void setTransit_info(String transit_info) {
        realmSet$transit_info(transit_info);
    }

    public RealmList<RealmIntObject> getVufori_targets() {
        return realmGet$vufori_targets();
    }

    public void setVufori_targets(RealmList<RealmIntObject> vufori_targets) {
        realmSet$vufori_targets(vufori_targets);
    }

    /**
     * Loaded once. Later changes to vufori_targets are not seen until the cache is replaced
     * through setVuforiaTargetsRealmModels.
     */
    public ArrayList<VuforiaTargetsRealmModel> getVuforiaTargetsRealmModels() {
        if(vuforiaTargetsRealmModels == null)
            vuforiaTargetsRealmModels = RealmManager.getVuforiaTargets(realmGet$vufori_targets());
        return vuforiaTargetsRealmModels;
    }

    public void setVuforiaTargetsRealmModels(ArrayList<VuforiaTargetsRealmModel> vuforiaTargetsRealmModels) {
        this.vuforiaTargetsRealmModels = vuforiaTargetsRealmModels;
    }

    /**
     * Unboxes the stored ids into a new list, which is empty rather than null when parents is
     * null.
     */
    public ArrayList<Integer> getParents() {
        ArrayList<Integer> parents = new ArrayList<>();
        if (realmGet$parents() != null) {
            for (RealmIntObject parent : realmGet$parents()) {
                parents.add(parent.getObInt());
            }
        }
        return parents;
    }

    // Fills this dream from the map list JSON and appends the parsed coordinates, locations and pins to the given lists when they are not null.
    private void parseMapListObject(JSONObject object, Context context, ArrayList<CoordinateExtraRealmModel> coordinateExtraArray, ArrayList<LocationRealmModel> locationList, ArrayList<PinRealmModel> pinList) {
        if (object != null) {

            // The current time in milliseconds, as text, is appended to every pin key below. Keys
            // from separate parses therefore differ even for identical coordinates.
            long d = new Date().getTime();
            String name1 = Long.toString(d);
            // setCompanion writes the column directly, so on a managed object it needs an open
            // write transaction.
            setCompanion(Config.wsCompanion);

            // Map drawings are parsed as in parseObject: the object lists are reset, and only the
            // id lists and raw arrays are filled.
            if (!object.isNull("map_drawings")) {
                JSONObject map_drawings = object.optJSONObject("map_drawings");
                pinsArray = new ArrayList<>();
                mapsArray = new ArrayList<>();
                groupsArray = new ArrayList<>();
                realmSet$mPinsArrayIds(new RealmList<RealmIntObject>());
                realmSet$mMapsArrayIds(new RealmList<RealmIntObject>());
                realmSet$mGroupsArrayIds(new RealmList<RealmIntObject>());
                if (map_drawings != null) {
                    if (!map_drawings.isNull("pins")) {
                        try {
                            pinsJsonArray = map_drawings.getJSONArray("pins");
                        } catch (Exception e) {
                        }
                        if (pinsJsonArray != null && pinsJsonArray.length() > 0) {
                            for (int i = 0; i < pinsJsonArray.length(); i++) {
                                try {
                                    PinsForDrawMap pinsForDrawMap = new PinsForDrawMap(pinsJsonArray.getJSONObject(i), false, context);

                                    realmGet$mPinsArrayIds().add(new RealmIntObject(pinsForDrawMap.getId()));

                                } catch (Exception e) {
                                    Log.e("excParsePins", e.toString());
                                }
                            }
                        }
                    }


                    if (!map_drawings.isNull("maps")) {
                        try {
                            mapsJsonArray = map_drawings.getJSONArray("maps");
                        } catch (Exception e) {
                        }
                        if (mapsJsonArray != null && mapsJsonArray.length() > 0) {
                            for (int i = 0; i < mapsJsonArray.length(); i++) {
                                try {
                                    MapDrawingsEntity mapDrawingsEntity = new MapDrawingsEntity(mapsJsonArray.optJSONObject(i), false);

                                    realmGet$mMapsArrayIds().add(new RealmIntObject(mapDrawingsEntity.getId()));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("mapsParscr", e.toString());
                                }
                            }
                        }
                    }


                    if (!map_drawings.isNull("groups")) {
                        try {
                            groupsJsonArray = map_drawings.getJSONArray("groups");
                        } catch (Exception e) {
                        }
                        if (groupsJsonArray != null && groupsJsonArray.length() > 0) {

                            for (int i = 0; i < groupsJsonArray.length(); i++) {
                                try {
                                    MapGroup mapGroup = new MapGroup(groupsJsonArray.optJSONObject(i));
                                    realmGet$mGroupsArrayIds().add(new RealmIntObject(mapGroup.getId()));
                                } catch (Exception e) {
                                    Log.e("groupscrash", e.toString());
                                }
                            }
                        }
                    }
                }
            }

            // These reads give explicit fallbacks for booleans and the count, but rating and
            // distance still become NaN when missing.
            realmSet$rating((float) object.optDouble("rating"));
            realmSet$freeAppPurchase(object.optBoolean("free_app_purchase", false));
            realmSet$limitedFeatures(object.optBoolean("limited_features", false));
            realmSet$id(object.optInt("id"));
            realmSet$enable_uber(object.optBoolean("enable_uber", false));
            realmSet$things_to_do_count(object.optInt("things_to_do_count", 0));
            realmSet$dream_type(object.optInt("dream_type"));
            // Both statuses take the same value, as in parseObject.
            int status = object.optInt("status");
            realmSet$pendingStatus(status);
            realmSet$serverStatus(status);
            realmSet$festival_url(object.isNull("festival_url") ? "" : object.optString("festival_url"));
            realmSet$distance(object.optDouble("distance"));
            realmSet$is_main_dream_for_map(object.optBoolean("is_main_dream_for_map", false));
            realmSet$name(object.optString("name"));
            JSONObject image = object.optJSONObject("image");
            ImageEntity imageObject = new ImageEntity(image);

            realmSet$imageUrl(imageObject.getFeature() != null ? imageObject.getFeature().getUrl() : null);
            realmSet$thumbUrl(imageObject.getThumbs() != null ? imageObject.getThumbs().getUrl() : null);


            // A detailed_fields value that is not an object makes optJSONObject return null.
            if (!object.isNull("detailed_fields")) {
                JSONObject detailed_fields = object.optJSONObject("detailed_fields");
                realmSet$permanently_closed(detailed_fields.optBoolean("permanently_closed"));
                realmSet$temporarily_closed(detailed_fields.optBoolean("temporarily_closed"));
            }
            realmSet$open_status(object.optBoolean("open_status"));


            // tempin holds the icon pin and icon its id. A failure is ignored silently.
            if(!object.isNull("icon")) {
                try {
                    JSONObject iconForPars = object.optJSONObject("icon");
                    tempin = new PinRealmModel(iconForPars, context);
                    realmSet$icon(tempin.getId());

                } catch (Exception e) {
                }
            }


            // Unlike parseObject, this loop does not check only_t2d_parent_flag or
            // hide_on_main_maps, so every location gets a pin.
            if (!object.isNull("locations")) {
                JSONArray jsonArrayLoc = object.optJSONArray("locations");
                realmSet$locations(new RealmList<>());
                // The field is reset to empty. The parsed models go into a local list of the same
                // name and reach the caller only through locationList.
                this.locationObjects = new ArrayList<>();
                if (this.pinListReadyForMap == null) {
                    this.pinListReadyForMap = new ArrayList<>();
                }
                if (realmGet$pinListReadyForMapID() == null) {
                    realmSet$pinListReadyForMapID(new RealmList<RealmStrObject>());
                }
                ArrayList<LocationRealmModel> locationObjects = new ArrayList<>();
                for (int i = 0; i < jsonArrayLoc.length(); i++) {
                    try {
                        // The fifth argument is always false here, and the last is true when the
                        // caller passed a location list.
                        LocationRealmModel locationObject = new LocationRealmModel(i, jsonArrayLoc.optJSONObject(i), 0, context, false, locationList != null);
                        locationObjects.add(locationObject);

                        PinRealmModel pin = new PinRealmModel();
                        pin.setThingsToDo(this);
                        pin.setName(realmGet$name());

                        // Icon order here: the location's icon with a non-empty URL, then tempin,
                        // then the stored icon pin.
                        if (!jsonArrayLoc.optJSONObject(i).isNull("icon") && locationObject.getIcon() != null && locationObject.getIcon().getIconUrl() != null && locationObject.getIcon().getIconUrl().length() > 0) {
                            Log.e("loc","existImg");
                            pin.setIcon(locationObject.getIcon().getIcon(), false);
                            pin.setIconUrl(locationObject.getIcon().getIconUrl(), false);
                        } else if (tempin != null && tempin.getIconUrl() != null && tempin.getIconUrl() != null) {
                            pin.setIcon(tempin.getIcon(), false);
                            pin.setIconUrl(tempin.getIconUrl(), false);
                        } else if(this.getIcon() != null && this.getIcon().getIcon() != null && this.getIcon().getIcon().length() > 0 && this.getIcon().getIconUrl() != null && this.getIcon().getIconUrl().length() > 0){
                            pin.setIcon(this.getIcon().getIcon(), false);
                            pin.setIconUrl(this.getIcon().getIconUrl(), false);
                        }
                        // The cast keeps the low 32 bits of the current time, which can be
                        // negative. With id 12 and i = 1, 24 is added to that value.
                        pin.setId(realmGet$id() + (i * realmGet$id()) + (int) System.currentTimeMillis());
                        pin.setLat(locationObject.getLat());
                        pin.setLon(locationObject.getLon());

                        // The key is latitude, longitude and the time text taken at the start, so
                        // "45.5-122.6" is followed by that time's digits.
                        pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()) + name1);

                        realmGet$locations().add(new RealmIntObject(locationObjects.get(locationObjects.size() - 1).getId()));
                        realmGet$pinListReadyForMapID().add(new RealmStrObject(pin.getSearchableItem()));

                        this.pinListReadyForMap.add(pin);
                    } catch (Exception e) {
                        Log.e("addLoc",e.toString());
                    }
                }
                // The caller's list receives this call's models in parse order.
                if(locationList != null) {
                    Log.e("locarr", locationList.size() + " " + locationObjects.size() + " " + realmGet$locations().size()+ " a");
                    locationList.addAll(locationObjects);
                }
            }

            if (!object.isNull("main_dream_for_companions")) {

                realmSet$main_dream_for_companions(new RealmList<RealmStrObject>());
                JSONArray mainDreamCompanions = object.optJSONArray("main_dream_for_companions");
                for (int i = 0; i < mainDreamCompanions.length(); i++) {
                    realmGet$main_dream_for_companions().add(new RealmStrObject(mainDreamCompanions.optString(i)));
                }
            }

            if (!object.isNull("dream_categories")) {
                JSONArray cats = object.optJSONArray("dream_categories");
                realmSet$dream_categories(new RealmList<RealmStrObject>());
                for (int i = 0; i < cats.length(); i++) {
                    try {
                        realmGet$dream_categories().add(new RealmStrObject(cats.getString(i)));
                    } catch (Exception e) {
                    }
                }
            }



            // Runs only when no pin key exists yet. With location pins present, the extra
            // coordinates are ignored.
            if (!object.isNull("coordinates_extra") && (realmGet$pinListReadyForMapID() == null || realmGet$pinListReadyForMapID().size() == 0) ) {
                JSONArray jsonArrayLoc = object.optJSONArray("coordinates_extra");
                realmSet$coordinates_extra(new RealmList<>());
                if (this.pinListReadyForMap == null) {
                    this.pinListReadyForMap = new ArrayList<>();
                }
                if (realmGet$pinListReadyForMapID() == null) {
                    realmSet$pinListReadyForMapID(new RealmList<RealmStrObject>());
                }
                ArrayList<CoordinateExtraRealmModel> coordinateObjects = new ArrayList<>();
                for (int i = 0;i<jsonArrayLoc.length();i++) {
                    try {
                        // Unlike the locations loop above, this one checks the two record flags,
                        // as parseObject does.
                        if (!object.optBoolean("only_t2d_parent_flag", false) && !object.optBoolean("hide_on_main_maps", false)) {

                            JSONArray jsonArrayObj = jsonArrayLoc.getJSONArray(i);

                            CoordinateExtraRealmModel coordinateExtraObject = new CoordinateExtraRealmModel(jsonArrayObj, coordinateExtraArray != null);
                            coordinateObjects.add(coordinateExtraObject);

                            PinRealmModel pin = new PinRealmModel();
                            pin.setThingsToDo(this);

                            // retinaUrl from the record's icon.icon wins when that object exists.
                            // After it comes tempin, when tempin has a URL.
                            if (object.optJSONObject("icon") != null && object.optJSONObject("icon").optJSONObject("icon") != null && object.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl") != null) {
                                pin.setIcon(object.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl"), true);
                                pin.setIconUrl(object.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl"), true);
                            } else if (tempin != null) {
                                if(tempin.getIconUrl() != null && tempin.getIconUrl() != null){
                                    pin.setIcon(tempin.getIcon(), false);
                                    pin.setIconUrl(tempin.getIconUrl(), false);
                                }

                            }

                            pin.setLat(coordinateExtraObject.getLat());
                            pin.setLon(coordinateExtraObject.getLon());

                            pin.setName(realmGet$name());

                            // Same id rule with the time added: id * (i + 1) plus the truncated
                            // current time.
                            pin.setId(realmGet$id() + (i * realmGet$id()) + (int) System.currentTimeMillis());
                            pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()) + name1);

                            realmGet$coordinates_extra().add(new RealmIntObject(coordinateObjects.get(coordinateObjects.size() - 1).getId()));
                            boolean toAdd = true;


                            // Compares ignoring case against every stored key. A match drops the
                            // pin, but the coordinate id above is already recorded.
                            for (int ii = 0; ii < realmGet$pinListReadyForMapID().size(); ii++) {
                                if (realmGet$pinListReadyForMapID().get(ii).getObStr().equalsIgnoreCase(pin.getSearchableItem())) {
                                    toAdd = false;
                                }
                            }

                            if (toAdd) {
                                this.pinListReadyForMap.add(pin);
                                realmGet$pinListReadyForMapID().add(new RealmStrObject(pin.getSearchableItem()));
                            }
                        }
                    } catch (Exception e) {
                        Log.e("addCorr",e.toString());
                    }
                }
                if(coordinateExtraArray != null) {
                    coordinateExtraArray.addAll(coordinateObjects);
                }

            }
            // Every pin of this object goes to the caller, including any left in the field from an
            // earlier parse of this object.
            if(pinList != null && this.pinListReadyForMap != null){
                pinList.addAll(this.pinListReadyForMap);
            }



            // Each part becomes "" when null or missing. A non-object partial_name leaves all
            // three unchanged.
            if (!object.isNull("partial_name")) {
                JSONObject partialName = object.optJSONObject("partial_name");
                if (partialName != null) {
                    realmSet$partial_action_verb(partialName.isNull("action_verb") ? "" : partialName.optString("action_verb"));
                    realmSet$partial_main_loc_name(partialName.isNull("main_loc_name") ? "" : partialName.optString("main_loc_name"));
                    realmSet$partial_short_name(partialName.isNull("short_name") ? "" : partialName.optString("short_name"));
                }
            }
        }
    }

    public boolean isReview() {
        return realmGet$review();
    }

    /**
     * The flag is written inside a RealmUpdateManager transaction on the item the manager passes
     * in, not on this instance directly.
     */
    public void setReview(boolean review) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ThingsToDo>() {
            @Override
            public void execute(Realm realm, ThingsToDo updatableItem) {
                updatableItem.realmSet$review(review);
            }

            @Override
            public String toString() {
                return "DreamEntity - updating review";
            }
        });
    }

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
     * Looks the pin up by icon id once and caches it. Only setIcon clears the cache, so a change
     * to icon made any other way is not seen here.
     */
    public PinRealmModel getIcon() {
        if (iconObject==null){
            iconObject= RealmManager.getPinItem(realmGet$icon());
        }
        return iconObject;
    }

    /**
     * A null pin is ignored. The update stores only the pin's id and clears the cached pin on the
     * item passed to execute, so the next getIcon there looks it up again.
     */
    public void setIcon(PinRealmModel icon) {
        if(icon==null)return;
        RealmUpdateManager.updateItem(this,getClass(),new RealmUpdateTransaction<com.melrorel.entities.ThingsToDo>() {
            @Override
            public void execute(Realm realm, com.melrorel.entities.ThingsToDo ttd) {
                ttd.realmSet$icon(icon.getId());
                ttd.iconObject=null;
            }

            @Override
            public String toString() {
                return "DreamEntity - updating icon";
            }
        });

    }

    /**
     * Resolved once from the stored ids. setIconArray clears the cache.
     */
    public ArrayList<PinRealmModel> geticonArray() {
        if(iconArrayObjects==null){
            iconArrayObjects= RealmManager.getPinItems(realmGet$iconArray());
        }
        return iconArrayObjects;
    }

    public RealmList<RealmIntObject> getPhotos_and_video() {
        return realmGet$photos_and_video();
    }

    public void setPhotos_and_video(RealmList<RealmIntObject> photos_and_video) {
        realmSet$photos_and_video(photos_and_video);
    }

    /**
     * Replaces the id list with the given pins' ids in order; a null list leaves it empty. The
     * cache is cleared on the updated item.
     */
    public void setIconArray(ArrayList<PinRealmModel> iconArray) {
        RealmUpdateManager.updateItem(this,getClass(),new RealmUpdateTransaction<com.melrorel.entities.ThingsToDo>() {
            @Override
            public void execute(Realm realm, com.melrorel.entities.ThingsToDo ttd) {
                ttd.realmSet$iconArray(new RealmList<>());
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

    /**
     * Loaded once from photoss. Later changes to the ids are not seen.
     */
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
     * Reads pendingStatus from the stored row with this id, not from this instance. Returns 0 when
     * no row exists or the lookup throws.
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

    /**
     * Same lookup as getStatus, but returns the stored serverStatus.
     */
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
     * Both statuses are first set on this instance directly, which on a managed object needs an
     * open transaction. They are then written again in a RealmUpdateManager transaction that also
     * runs setStatusInternal.
     */
    public void setStatus(Context context, int status){
        realmSet$pendingStatus(status);
        realmSet$serverStatus(status);
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<com.melrorel.entities.ThingsToDo>() {
            @Override
            public void execute(Realm realm, com.melrorel.entities.ThingsToDo ttd) {
                ttd.realmSet$pendingStatus(status);
                ttd.realmSet$serverStatus(status);
                ttd.setStatusInternal(context,status);
                Log.e("status","update");
            }

            @Override
            public String toString() {
                return "DreamEntity - updating status";
            }
        });

    }

    public void setStatusInternal(Context context, int status){
        // Without a context the offline check cannot run, and nothing changes.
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
     * A new list holding the elements of newArr, or null when no news list exists.
     */
    public ArrayList<NewsRealmModel> getNews() {
        if(realmGet$newArr()!=null){
            return new ArrayList<>(realmGet$newArr());
        }
        return null;
    }

    /**
     * Sorted by straight-line distance to the given point, nearest first. A location 200 m away
     * sorts before one 900 m away. A null location returns the stored order.
     */
    public ArrayList<LocationRealmModel> getLocations(Location location) {
        if(location!=null){
            locationObjects=RealmManager.getLocationItems(realmGet$locations());
            // Nearest locations first
            Collections.sort(locationObjects, (lhs, rhs) -> {
                // Location("") with an empty provider name only carries the coordinates that
                // distanceTo needs.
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
     * Reloads on every call and stores the result in locationObjects.
     */
    public ArrayList<LocationRealmModel> getLocations() {
        locationObjects=RealmManager.getLocationItems(realmGet$locations());
        return locationObjects;
    }

    public ArrayList<CoordinateExtraRealmModel> getCoordinates_extra() {
        // Loaded once. The cache is kept even if coordinates_extra changes later.
        if(coordinates_extra_objects==null){
            coordinates_extra_objects=RealmManager.getCoordinateExtraItems(realmGet$coordinates_extra());
        }
        return coordinates_extra_objects;
    }

    public ArrayList<HotelsLocationRealmObject> getHotels_locations() {
        // Same one-time cache as the extra coordinates.
        if(hotels_locations_objects==null){
            hotels_locations_objects=RealmManager.getHotelLocationRealmItem(realmGet$hotels_locations());
        }
        return hotels_locations_objects;
    }

    public ArrayList<FoodAndDrinksLocationRealmObject> getFood_and_drinks_locations() {
        if(food_and_drinks_locations_objects==null){
            food_and_drinks_locations_objects=RealmManager.getFoodAndDrinkLocationItems(realmGet$food_and_drinks_locations());
        }
        return food_and_drinks_locations_objects;
    }

    /**
     * True when the stored row has any pendingStatus other than 0. False when no row exists or the
     * lookup throws.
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

    /**
     * True only for a stored pendingStatus of exactly 1.
     */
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
     * Keeps the entities whose getStatus equals status, in input order.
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
     * Short name "Falls" and main location "Park", with a companion that shows locations, give
     * "Falls Park". Without a companion or a short name, the plain name is returned, and "" when
     * that is null too.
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
     * Verb "Hike", short name "Falls" and main location "Park" give "Hike\nFalls, Park".
     * no_action_verb drops the verb line and no_location drops the location. Without a companion,
     * or with neither short name nor verb, the plain name is returned.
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
     * Returns "" when there is no companion. Otherwise it builds the verb line, unless
     * no_action_verb is set, then the short name with ", location", or the location alone when
     * there is no short name. An empty result falls back to name: no verb, null short name and
     * location "Park" give "Park".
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
     * Empty unless the verb is non-empty and a companion exists that does not set no_action_verb.
     */
    public String getCompanyActionVerb(){
        String actionVerb = "";
        CompanionDetailRealm companionDetails = Companions.getCompanion();
        if (realmGet$partial_action_verb() != null && realmGet$partial_action_verb().length() > 0) {
            if (companionDetails != null && !companionDetails.isNo_action_verb()) {
                actionVerb = realmGet$partial_action_verb();
            }
        }
        return actionVerb;
    }

    /**
     * Same as getCompanyName without the verb line: short name "Falls" and location "Park" give
     * "Falls, Park".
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
     * A new list of the category strings, empty when there are none.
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
     * Case-insensitive match, so "Hiking" matches "hiking". False for a null category or a missing
     * list.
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
     * Callers get a new ArrayList with the same elements, or null when the list was never set.
     */
    public ArrayList<ActivitiesRealmModel> getActivities() {
        if(realmGet$actList()!=null){
            return new ArrayList<>(realmGet$actList());
        }
        return null;
    }

    public ArrayList<String> getAmenities() {
        ArrayList<String> amm=new ArrayList<>();
        if(realmGet$amenities()!=null) {
            for (RealmStrObject am : realmGet$amenities()) {
               amm.add(am.getObStr());
            }
        }
        return amm;
    }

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
     * A fresh empty model is returned, not stored, when none exists, so changes made to it are not
     * kept.
     */
    public DreamDetailedFieldsRealmModel getDetailed_fields() {
        return (realmGet$detailed_fields()!=null)?realmGet$detailed_fields():new DreamDetailedFieldsRealmModel();
    }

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

    public ArrayList<FacilityRealmModel> getFacilityEntityArrayList() {
        // Loaded once from the stored facility ids.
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

    /**
     * One-time cache of the photo ids' models. getPhotoAndVideoArray and get360Photos follow the
     * same pattern.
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

    public void setTagsId(RealmList<RealmIntObject> tagsId) {
        realmSet$tagsId(tagsId);
    }

    /**
     * Loaded once from tagsId, unless getDreamFromOffline already filled it from the JSON.
     */
    public ArrayList<TagEntity> getTagsObj() {
        if(tagsObj==null){
            tagsObj=RealmManager.getTagEntity(realmGet$tagsId());
        }
        return tagsObj;
    }

    public void setTagsObj(ArrayList<TagEntity> tagsObj) {
        this.tagsObj = tagsObj;
    }

    /**
     * Replaces the id list with the given objects' ids and clears things_to_do_objects on the
     * updated item. drarr is not changed.
     */
    public void setThings_to_do(ArrayList<com.melrorel.entities.ThingsToDo> arr) {
        RealmUpdateManager.updateItem(this,getClass(),new RealmUpdateTransaction<com.melrorel.entities.ThingsToDo>() {
            @Override
            public void execute(Realm realm, com.melrorel.entities.ThingsToDo ttd) {
                ttd.realmSet$things_to_do(new RealmList<>());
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

    public void setCategories(RealmList<RealmIntObject> categories) {
        realmSet$categories(categories);
    }

    /**
     * Clears drarr and adds the given entities in order. The argument must not be null, and on a
     * managed object an open write transaction is required.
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
     * A copy of drarr, not of the things_to_do ids. Returns null when drarr was never set.
     */
    public ArrayList<DreamEntity> getThings_to_do() {
        if(realmGet$drarr()!=null){
            return new ArrayList<>(realmGet$drarr());
        }
        return null;
    }

    public ArrayList<TipRealmModel> getTips() {
        if (tipObjects == null) tipObjects = RealmManager.getTipItems(realmGet$tips());
        return tipObjects;
    }

    public boolean isTrail_map_flag() {
        return realmGet$trail_map_flag();
    }

    public ArrayList<TrailRealmModel> getTrails() {
        if (trailObjects == null) trailObjects = RealmManager.getTrailItems(realmGet$trails());
        return trailObjects;
    }

    public ArrayList<EventRealmModel> getUpcoming_events() {
        if (realmGet$eventAr() != null) {
            return new ArrayList<>(realmGet$eventAr());
        } else {
            return null;
        }
    }

    public int getUser_dream_id() {
        return realmGet$user_dream_id();
    }

    public int getUser_rating() {
        return realmGet$user_rating();
    }

    /**
     * Sorted once, in the models' natural order, when first loaded.
     */
    public ArrayList<PhotoOrVideoRealmModel> getVideos() {
        if (videoObjects == null) {
            videoObjects = RealmManager.getPhotoOrVideoItems(realmGet$videos());
            Collections.sort(videoObjects);
        }
        return videoObjects;
    }

    public int getWants_count() {
        return realmGet$wants_count();
    }

    public WeatherRealmModel getWeather() {
        return realmGet$weather();
    }

    public boolean isFood_flag() {
        return realmGet$food_flag();
    }

    public void setFood_flag(boolean food_flag) {
        realmSet$food_flag(food_flag);
    }

    public boolean isLodging_flag() {
        return realmGet$lodging_flag();
    }

    public double getDistance_to_user_loc() {
        return realmGet$distance_to_user_loc();
    }

    public void setDistance_to_user_loc(double distance_to_user_loc) {
        realmSet$distance_to_user_loc(distance_to_user_loc);
    }

    /**
     * Builds a light object from a news item's embedded dream, saves it, and returns it. Returns
     * null when either argument is null.
     */
    public static ThingsToDo getDreamForNews(JSONObject dream_obj, Context context) {
        if (dream_obj == null || context == null) {
            return null;
        }
        final ThingsToDo thingsToDo = new ThingsToDo();

        thingsToDo.realmSet$rating((float) dream_obj.optDouble("rating"));

        ImageEntity image;

        if (!dream_obj.isNull("coordinates_extra")) {
            JSONArray coordinates_array = dream_obj.optJSONArray("coordinates_extra");
            thingsToDo.realmSet$coordinates_extra(new RealmList<>());

            for (int j = 0; j < coordinates_array.length(); j++) {
                try {
                    // Uses the one-argument CoordinateExtraRealmModel constructor and keeps only
                    // the ids; a failing entry is skipped.
                    thingsToDo.realmGet$coordinates_extra().add(new RealmIntObject(new CoordinateExtraRealmModel(coordinates_array.getJSONArray(j)).getId()));
                } catch (Exception ex) {
                    // malformed coordinate entries are skipped
                }
            }
        }

        thingsToDo.realmSet$name(dream_obj.isNull("name") ? "" : dream_obj.optString("name"));
          image = new ImageEntity(dream_obj.optJSONObject("image"));
        thingsToDo.realmSet$imageUrl(image.getFeature() != null? image.getFeature().getUrl() : null);
         thingsToDo.realmSet$thumbUrl(image.getThumbs() != null? image.getThumbs().getUrl() : null);
        // A new detailed_fields model is always attached here. It holds just the two closed flags
        // from "dream_details" when that key is present.
        thingsToDo.realmSet$detailed_fields(new DreamDetailedFieldsRealmModel());
        if(!dream_obj.isNull("dream_details")) {
            JSONObject detailed_fields = dream_obj.optJSONObject("dream_details");
            thingsToDo.realmGet$detailed_fields().setTemporarily_closed(detailed_fields.optBoolean("temporarily_closed"));
            thingsToDo.realmGet$detailed_fields().setPermanentyl_closed(detailed_fields.optBoolean("permanently_closed"));
        }
        thingsToDo.realmSet$dream_type(dream_obj.optInt("dream_type"));
        thingsToDo.realmSet$limitedFeatures(dream_obj.optBoolean("limited_features"));
        thingsToDo.realmSet$enable_uber(dream_obj.optBoolean("enable_uber"));
        thingsToDo.realmSet$id(dream_obj.optInt("id"));
        thingsToDo.realmSet$festival_url(!dream_obj.isNull("festival_url")  ? dream_obj.optString("festival_url") : "");
        if(!dream_obj.isNull("icon")) {
            try {
                thingsToDo.realmSet$icon(new PinRealmModel(dream_obj.optJSONObject("icon"), context).getId());
            } catch (Exception ex) {
                Log.e("addicon", "addiconError");
            }
        }
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // copyToRealmOrUpdate stores a managed copy, but the object returned below is still
            // the unmanaged one built here. A failure is logged and the object is returned anyway.
            realm.executeTransaction((r) -> r.copyToRealmOrUpdate(thingsToDo));
        }
        catch (Exception ex) {
            Log.e("HomeEx", ex.toString());

        } finally {
            if(realm!=null) {
                realm.close();
            }
        }

        return thingsToDo;
    }

    /**
     * Delegates with write set to true, so the result is saved.
     */
    public static ThingsToDo getDreamFromOffline(JSONObject dream_obj, JSONArray activities, JSONArray appRegions, JSONArray artist, JSONArray things_to_do, JSONArray locations, JSONArray coordinates_extra, JSONArray appRegions_extra, JSONArray news, JSONArray things_to_do_extra, JSONArray upcoming_events, JSONArray categories,int icon, final Context context, String companion) {
        return getDreamFromOffline(dream_obj, activities, appRegions, artist, things_to_do, locations, coordinates_extra, appRegions_extra, news, things_to_do_extra, upcoming_events, categories, icon, context, true, companion);
    }

    /**
     * Builds an object from offline data, where related records arrive as separate id arrays
     * rather than nested JSON. Every field write is inside one try, so the first exception stops
     * the filling, is logged, and the partial object is returned unsaved.
     */
    public static ThingsToDo getDreamFromOffline(JSONObject dream_obj, JSONArray activities, JSONArray appRegions, JSONArray artist, JSONArray things_to_do, JSONArray locations, JSONArray coordinates_extra, JSONArray appRegions_extra, JSONArray news, JSONArray things_to_do_extra, JSONArray upcoming_events, JSONArray categories, int icon, final Context context, boolean write, String companion) {

        final ThingsToDo thingsToDo = new ThingsToDo();
        thingsToDo.realmSet$companion(companion);
        JSONObject tempObj;
        JSONArray tempAr;

        try {
            thingsToDo.realmSet$icon(icon);
            // activities, appRegions and artist ids all go into the one activities list, in that
            // order: [1, 2], [7] and [] give [1, 2, 7].
            thingsToDo.realmSet$activities(new RealmList<>());
            if (activities != null) {
                for (int i = 0; i < activities.length(); i++) {
                    thingsToDo.realmGet$activities().add(new RealmIntObject(activities.optInt(i)));
                }
            }
            if (appRegions != null) {
                for (int i = 0; i < appRegions.length(); i++) {
                    thingsToDo.realmGet$activities().add(new RealmIntObject(appRegions.optInt(i)));
                }
            }
            if (artist != null) {
                for (int i = 0; i < artist.length(); i++) {
                    thingsToDo.realmGet$activities().add(new RealmIntObject(artist.optInt(i)));
                }
            }
            if (things_to_do != null) {
                // things_to_do is created only when this argument is non-null. things_to_do_extra
                // creates it if still missing and appends to it.
                thingsToDo.realmSet$things_to_do(new RealmList<>());
                for (int i = 0; i < things_to_do.length(); i++) {
                    thingsToDo.realmGet$things_to_do().add(new RealmIntObject(things_to_do.optInt(i)));
                }
            }
            if (locations != null) {
                thingsToDo.realmSet$locations(new RealmList<>());
                for (int i = 0; i < locations.length(); i++) {
                    thingsToDo.realmGet$locations().add(new RealmIntObject(locations.optInt(i)));
                }
            }
            if (coordinates_extra != null) {
                thingsToDo.realmSet$coordinates_extra(new RealmList<>());
                for (int i = 0; i < coordinates_extra.length(); i++) {
                    thingsToDo.realmGet$coordinates_extra().add(new RealmIntObject(coordinates_extra.optInt(i)));
                }
            }
            if (appRegions_extra != null) {
                // The appRegions column is filled from appRegions_extra, not from the appRegions
                // argument.
                thingsToDo.realmSet$appRegions(new RealmList<>());
                for (int i = 0; i < appRegions_extra.length(); i++) {
                    thingsToDo.realmGet$appRegions().add(new RealmIntObject(appRegions_extra.optInt(i)));
                }
            }
            if (news != null) {
                thingsToDo.realmSet$news(new RealmList<>());
                for (int i = 0; i < news.length(); i++) {
                    thingsToDo.realmGet$news().add(new RealmIntObject(news.optInt(i)));
                }
            }


            if (things_to_do_extra != null) {
                if (thingsToDo.realmGet$things_to_do() == null) thingsToDo.realmSet$things_to_do(new RealmList<>());
                for (int i = 0; i < things_to_do_extra.length(); i++) {
                    thingsToDo.realmGet$things_to_do().add(new RealmIntObject(things_to_do_extra.optInt(i)));
                }
            }

            if (upcoming_events != null) {
                thingsToDo.realmSet$upcoming_events(new RealmList<>());
                for (int i = 0; i < upcoming_events.length(); i++) {
                    thingsToDo.realmGet$upcoming_events().add(new RealmIntObject(upcoming_events.optInt(i)));
                }
            }

            if (categories != null) {
                thingsToDo.realmSet$categories(new RealmList<>());
                for (int i = 0; i < categories.length(); i++) {
                    // With a null dream_obj and non-empty categories, this read is where the fill
                    // fails.
                    Log.e("catt", dream_obj.optInt("id") + " " + categories.opt(i) + " aa");
                    thingsToDo.realmGet$categories().add(new RealmIntObject(categories.optInt(i)));
                }
            }

            thingsToDo.realmSet$dream_type(dream_obj.optInt("dream_type"));

            // Seconds to milliseconds, with 0 when missing.
            thingsToDo.realmSet$approved_date(dream_obj.optLong("approved_date") * 1000);

            // Most of the offline record's flat keys go into this detailed_fields model rather
            // than into columns of this row.
            thingsToDo.realmSet$detailed_fields(new DreamDetailedFieldsRealmModel());


            if (!dream_obj.isNull("alcohol")) {
                thingsToDo.realmGet$detailed_fields().setAlcohol(new AlcoholRealmModel(dream_obj.optJSONObject("alcohol")));
            }
            thingsToDo.setThings_to_do_count(dream_obj.optInt("things_to_do_count"));
            thingsToDo.realmGet$detailed_fields().setBike_parking(dream_obj.optBoolean("bike_parking"));
            // A missing or non-boolean "by_appointment_only" reads as false.
            thingsToDo.realmGet$detailed_fields().setBy_appointment_only(dream_obj.optBoolean("by_appointment_only"));
            thingsToDo.realmGet$detailed_fields().setCost(dream_obj.isNull("cost") ? "" : dream_obj.optString("cost"));
            thingsToDo.realmGet$detailed_fields().setCost_url(dream_obj.isNull("cost_url") ? "" : dream_obj.optString("cost_url"));
            thingsToDo.realmGet$detailed_fields().setCoupon_url(dream_obj.isNull("coupon_url") ? "" : dream_obj.optString("coupon_url"));
            thingsToDo.realmGet$detailed_fields().setCoupon_banner_image_url(dream_obj.isNull("coupon_banner_image") ? "" : dream_obj.optString("coupon_banner_image"));
            thingsToDo.realmGet$detailed_fields().setCoupon_interstical_image_url(dream_obj.isNull("coupon_interstical_image") ? "" : dream_obj.optString("coupon_interstical_image"));
            // Here "description" is an object with "text" and "source". The text is also stored as
            // translatedDesc, whatever the language.
            if (!dream_obj.isNull("description")) {
                tempObj = dream_obj.optJSONObject("description");
                thingsToDo.realmSet$description(tempObj.isNull("text") ? "" : tempObj.optString("text"));
                thingsToDo.translatedDesc = thingsToDo.realmGet$description();
                thingsToDo.realmSet$description_name(tempObj.isNull("source") ? "" : tempObj.optString("source"));
            }

            thingsToDo.realmGet$detailed_fields().setDistance(dream_obj.isNull("distance") ? "" : dream_obj.optString("distance"));
            thingsToDo.realmGet$detailed_fields().setDog_not_allowed(dream_obj.optBoolean("dogs_not_allowed"));
            thingsToDo.realmGet$detailed_fields().setDog_friendly(dream_obj.optBoolean("dog_friendly"));
            thingsToDo.realmGet$detailed_fields().setDress_code(dream_obj.isNull("dress_code") ? "" : dream_obj.optString("dress_code"));
            thingsToDo.realmGet$detailed_fields().setDuration(dream_obj.isNull("duration") ? "" : dream_obj.optString("duration"));
            thingsToDo.realmGet$detailed_fields().setElevation_gain(dream_obj.isNull("elevation_gain") ? "" : dream_obj.optString("elevation_gain"));
            thingsToDo.realmGet$detailed_fields().setEquestrian_allowed(dream_obj.optBoolean("equestrian_allowed"));
            thingsToDo.realmSet$food_flag(dream_obj.optBoolean("food_flag"));
            thingsToDo.realmGet$detailed_fields().setFood_served(dream_obj.optBoolean("food_served"));
            thingsToDo.realmGet$detailed_fields().setFree_wifi(dream_obj.optBoolean("free_wifi"));
            thingsToDo.realmGet$detailed_fields().setGood_for_kids(dream_obj.optBoolean("good_for_kids"));
            thingsToDo.realmGet$detailed_fields().setHas_tv(dream_obj.optBoolean("has_tv"));
            thingsToDo.realmSet$hide_on_main_maps(dream_obj.optBoolean("hide_on_main_maps"));
            thingsToDo.realmSet$hotel_flag(dream_obj.optBoolean("hotel_flag"));
            thingsToDo.realmGet$detailed_fields().setHotel_booking_url(dream_obj.isNull("hotel_booking_url") ? "" : dream_obj.optString("hotel_booking_url"));
            // Days come from happy_hours.days_of_week. A happy_hours value that is not an object
            // throws and ends the fill.
            if (!dream_obj.isNull("happy_hours")) {
                tempAr = dream_obj.optJSONObject("happy_hours").optJSONArray("days_of_week");
                if (tempAr != null) {
                    RealmList<DayOfWeekRealmObject> dayOfWeeks = new RealmList<>();
                    for (int i = 0; i < tempAr.length(); i++) {
                        DayOfWeekRealmObject dayOfWeek = new DayOfWeekRealmObject(tempAr.optJSONObject(i));
                        dayOfWeeks.add(dayOfWeek);
                    }
                    thingsToDo.realmGet$detailed_fields().setHappy_hours(dayOfWeeks);
                }
            }
            if (!dream_obj.isNull("tags")) {
                tempAr = dream_obj.optJSONArray("tags");
                if (tempAr != null && tempAr.length() > 0) {
                    // Tags are kept only as objects in tagsObj, an @Ignore field, so they are not
                    // saved with the row and tagsId stays unset.
                    thingsToDo.tagsObj = new ArrayList<>();

                    RealmList<TagEntity> tagEntities = new RealmList<>();
                    TagEntity tagEntity;
                    for (int i = 0; i < tempAr.length(); i++) {
                        tagEntity = new TagEntity(tempAr.optJSONObject(i));
                        tagEntities.add(tagEntity);
                    }
                    thingsToDo.tagsObj.addAll(tagEntities);
                }
            }
            // Special days, weekly days and seasonal hours each go into detailed_fields.
            // hoursSpecialDays and hoursDaysOfWeek only get new empty lists.
            if (!dream_obj.isNull("hours")) {
                JSONArray special_days = dream_obj.optJSONObject("hours").optJSONArray("special_days");
                JSONArray days_of_week = dream_obj.optJSONObject("hours").optJSONArray("days_of_week");
                JSONArray days_of_seasonal_hour = dream_obj.optJSONObject("hours").optJSONArray("seasonal_hours");
                if (special_days != null) {
                    thingsToDo.realmSet$hoursSpecialDays(new RealmList<>());
                    RealmList<HourRealmObject> hours = new RealmList<>();
                    for (int i = 0; i < special_days.length(); i++) {
                        hours.add(new HourRealmObject(special_days.optJSONObject(i)));
                    }
                    thingsToDo.realmGet$detailed_fields().setSpecial_days(hours);
                }
                if (days_of_week != null) {
                    thingsToDo.realmSet$hoursDaysOfWeek(new RealmList<>());
                    RealmList<HourRealmObject> hours = new RealmList<>();
                    for (int i = 0; i < days_of_week.length(); i++) {
                        hours.add(new HourRealmObject(days_of_week.optJSONObject(i)));
                    }
                    thingsToDo.realmGet$detailed_fields().setDays_of_week(hours);
                }

                if (days_of_seasonal_hour != null) {
                    RealmList<SeasonalHoursRealmObject> seasonalHours = new RealmList<>();
                    for (int i = 0; i < days_of_seasonal_hour.length(); i++) {
                        seasonalHours.add(new SeasonalHoursRealmObject(days_of_seasonal_hour.optJSONObject(i)));
                    }
                    thingsToDo.realmGet$detailed_fields().setSeasonalHoursRealmObjects(seasonalHours);
                }
            }

            if (!dream_obj.isNull("icons")) {
                JSONArray icons = dream_obj.optJSONArray("icons");
                thingsToDo.realmSet$iconArray(new RealmList<>());
                for (int i = 0; i < icons.length(); i++) {
                    // A PinRealmModel is built for each entry, and only its id is kept. An entry
                    // that makes that constructor throw ends the fill.
                    thingsToDo.realmGet$iconArray().add(new RealmIntObject(new PinRealmModel(icons.optJSONObject(i), context).getId()));
                }
            }

            // One image_url serves as both thumbnail and full image, with "" when missing.
            String url = dream_obj.isNull("image_url") ? "" : dream_obj.optString("image_url");
            thingsToDo.realmSet$thumbUrl(url);
            thingsToDo.realmSet$imageUrl(url);
            thingsToDo.realmSet$id(dream_obj.optInt("id"));
            thingsToDo.realmGet$detailed_fields().setLevel(dream_obj.optInt("level"));
            thingsToDo.realmSet$limitedFeatures(dream_obj.optBoolean("limited_features"));
            thingsToDo.realmSet$lodging_flag(dream_obj.optBoolean("lodging_flag"));
            if (!dream_obj.isNull("partial_name")) {
                tempObj = dream_obj.optJSONObject("partial_name");
                thingsToDo.realmSet$partial_action_verb(tempObj.isNull("action_verb") ? "" : tempObj.optString("action_verb"));
                thingsToDo.realmSet$partial_short_name(tempObj.isNull("short_name") ? "" : tempObj.optString("short_name"));
                thingsToDo.realmSet$partial_main_loc_name(tempObj.isNull("main_loc_name") ? "" : tempObj.optString("main_loc_name"));

            }
            thingsToDo.realmGet$detailed_fields().setMenu_url(dream_obj.isNull("menu_url") ? "" : dream_obj.optString("menu_url"));
            thingsToDo.realmSet$name(dream_obj.isNull("name") ? "" : dream_obj.optString("name"));
            thingsToDo.realmGet$detailed_fields().setNeighborhood(dream_obj.isNull("neighborhood") ? "" : dream_obj.optString("neighborhood"));

            // A missing order becomes Integer.MAX_VALUE, so an ascending sort puts the record
            // last.
            thingsToDo.realmSet$order(dream_obj.optInt("order", Integer.MAX_VALUE));

            thingsToDo.realmGet$detailed_fields().setOutdoor_seating(dream_obj.optBoolean("outdoor_seating"));
            thingsToDo.realmGet$detailed_fields().setParking(dream_obj.isNull("parking") ? "" : dream_obj.optString("parking"));
            if (!dream_obj.isNull("payments")) {
                tempAr = dream_obj.optJSONArray("payments");
                RealmList<RealmStrObject> payments = new RealmList<>();
                for (int i = 0; i < tempAr.length(); i++) {
                    payments.add(new RealmStrObject(tempAr.getString(i)));
                }
                thingsToDo.realmGet$detailed_fields().setPayments(payments);
            }
            // Booking values default to "" rather than null.
            thingsToDo.realmGet$detailed_fields().setBookingName(dream_obj.optString("booking_name",""));
            thingsToDo.realmGet$detailed_fields().setBookingUrl(dream_obj.optString("booking_url",""));
            thingsToDo.realmGet$detailed_fields().setPermanentyl_closed(dream_obj.optBoolean("permanently_closed"));
            thingsToDo.realmGet$detailed_fields().setPricing_field(dream_obj.optInt("pricing_field"));
            thingsToDo.realmGet$detailed_fields().setPublic_tranposrt(dream_obj.isNull("public_transport") ? "" : dream_obj.optString("public_transport"));
            // optDouble keeps a fractional rating, e.g. 4.7 stays 4.7. A missing rating gives 0.
            thingsToDo.realmSet$rating((float) dream_obj.optDouble("rating", 0));
            thingsToDo.realmSet$review(dream_obj.optBoolean("reviewed"));
            thingsToDo.realmSet$sponsored(dream_obj.optBoolean("sponsored"));
            // Both status fields start equal.
            int status = dream_obj.optInt("status");
            thingsToDo.realmSet$pendingStatus(status);
            thingsToDo.realmSet$serverStatus(status);

            thingsToDo.realmGet$detailed_fields().setTake_reservations(dream_obj.optBoolean("take_reservations"));
            thingsToDo.realmGet$detailed_fields().setTemporarily_closed(dream_obj.optBoolean("temporarily_closed"));
            thingsToDo.realmGet$detailed_fields().setTrail_type(dream_obj.optInt("trail_type"));

            thingsToDo.realmGet$detailed_fields().setUber_url(!dream_obj.isNull("uber_url")  ? dream_obj.optString("uber_url") : "");


            // insertOrUpdate writes a copy, so the returned object stays unmanaged either way.
            if (write) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransaction((r) -> r.insertOrUpdate(thingsToDo));
                }catch (Exception ex){
                    Log.e("HomeEx",ex.toString());

                } finally {
                    if(realm!=null){
                        realm.close();
                    }
                }
            }
        }
        catch (Exception ex){
            Log.e("dreamoffo",ex.toString());
            ex.printStackTrace();
        }
        return thingsToDo;
    }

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

    public int getOrder()
    {
        return this.realmGet$order();
    }

    public void setOrder(int order)
    {
        this.realmSet$order(order);
    }

    @Override
    public String toString()
    {
        // Lists every stored column and the ignored caches, one per line, for logging. It reads
        // through the accessors, so on a managed object the realm must still be open.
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

    @Override
    public void setTranslatedDesc(String translatedDesc)
    {
        // Stores only the text. isTranslatedDesc is a separate flag with its own setter and is not
        // changed here.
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

    public ArrayList<TicketEntity> getTickets() {
            if (this.realmGet$tickets() != null) {
                return new ArrayList<>(this.realmGet$tickets());
            } else {
                return null;
            }

        }

    public void setTickets(RealmList<TicketEntity> tickets) {
        this.realmSet$tickets(tickets);
    }

    @Override
    public Object getPrimaryKeyValue() {
        // Returns id boxed as an Integer, the value of the field named by getPrimaryKeyName.
        return getId();
    }

    public String getExpected_length_stay(){
        return  realmGet$expected_length_stay();
    }

    public boolean isOpenedCheck(){
        // Closed flags decide first. Then open_status true means open. Otherwise today's weekly
        // hours and special days are checked against the current time of day.
        if(realmGet$temporarily_closed() || realmGet$permanently_closed()){
            return false;
        }
        else{
            // Calendar numbers days from Sunday 1 to Saturday 7, so DreamHelper.dayToNumber must
            // use the same numbering for the matches below.
            int dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            int minute  = Calendar.getInstance().get(Calendar.MINUTE);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // seconds elapsed since midnight
            int todaytaime = hour*3600+minute*60;
            // The stored start and end times are compared as seconds since midnight: 14:30 is 14 *
            // 3600 + 30 * 60 = 52200.
            if(isOpen_status() == true){
                return  true;
            }
            // This keeps the current clock time but moves the date to the first day of 1970 in the
            // default time zone. Only the log line below reads it.
            Calendar start = Calendar.getInstance();

            start.set(Calendar.YEAR,1970);
            start.set(Calendar.DAY_OF_YEAR,1);

            Log.e("todaytaime",dayOfWeek+" "+minute+" "+hour+" "+todaytaime+" "+start.getTimeInMillis());

            // Only detailed_fields' days_of_week are used here, not the hoursDaysOfWeek column.
            if(realmGet$detailed_fields()!=null && realmGet$detailed_fields().getDays_of_week()!=null && realmGet$detailed_fields().getDays_of_week().size()>0){
                for(HourRealmObject hourRealmObject: realmGet$detailed_fields().getDays_of_week()){
                    Log.e("timefrom",DreamHelper.dayToNumber(hourRealmObject.getDay())+" "+hourRealmObject.getStart_time()+" "+hourRealmObject.getEnd_time());
                    SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a");
                    if(DreamHelper.dayToNumber(hourRealmObject.getDay()) == dayOfWeek){
                        // A start later than its end is treated as a range that runs past
                        // midnight. Its start is compared with todaytaime.
                        if(hourRealmObject.getStart_time()>hourRealmObject.getEnd_time()){
                            // A range of 79200 to 7200, that is 22:00 to 02:00, counts as open at
                            // 82800 (23:00) on the listed day.
                            if(hourRealmObject.getStart_time()<todaytaime){
                                return true;
                            }
                        }
                    }
                    if(DreamHelper.dayToNumber(hourRealmObject.getDay()) == dayOfWeek){
                        // Both bounds are exclusive, so at exactly the start or end second the
                        // place counts as closed.
                        if(hourRealmObject.getStart_time()<todaytaime && hourRealmObject.getEnd_time()>todaytaime){
                            return true;
                        }
                    }
                }
            }

            if(realmGet$detailed_fields()!=null && realmGet$detailed_fields().getSpecial_days()!=null && realmGet$detailed_fields().getSpecial_days().size()>0){
                for(HourRealmObject hourRealmObject: realmGet$detailed_fields().getSpecial_days()){
                    // Special days are matched by weekday through dayToNumber, like weekly hours,
                    // with exclusive bounds and no overnight case.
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
        // A managed object is changed in its own transaction on the default realm. An unmanaged
        // one is set directly. Inside an already open write transaction on this thread, Realm
        // rejects the nested transaction and the error is logged.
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
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
            }finally
            {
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

    public void setAudio(String audio)
    {
        this.realmSet$audio(audio);
    }

    private void  downloadAudio(final String urlAudio) {
        // Empty or null URLs are ignored. The fetch runs on a Needle background executor with a
        // pool size of five and stores the bytes as an AudioByte keyed by URL.
        if(urlAudio==null||urlAudio.length()==0)return;
        Needle.onBackgroundThread().withThreadPoolSize(5).execute(new Runnable() {
            @Override
            public void run() {

                // A separate Realm instance is opened on the worker thread because Realm instances
                // cannot move between threads. The finally below closes it on every path.
                Realm realm = Realm.getDefaultInstance();
                try {
                    AudioByte audio = realm.where(AudioByte.class).equalTo("url",urlAudio).findFirst();
                    // Audio already stored for this URL is not fetched again.
                    if (audio != null) return;
                    try {
                        URL url = new URL(urlAudio);
                        InputStream input = null;
                        byte [] data;
                        try {
                            input = url.openStream();
                            // The whole stream is read into memory. An IOException is logged, and
                            // the method returns without saving.
                            data = IOUtils.toByteArray(input);
                        } catch (IOException ex) {
                            Log.e("IOExcDownloadAudio", ex.toString());
                            return;
                        } finally {
                            // The stream is closed on every path, and the AudioByte is created
                            // here so that it exists for the save below.
                            if (input != null) input.close();
                            audio = new AudioByte();
                            audio.setUrl(urlAudio);
                        }
                        // Empty downloads are not stored. copyToRealmOrUpdate replaces an existing
                        // entry with the same key.
                        if (data != null && data.length > 0) {
                            audio.setData(data);
                            final AudioByte finalAudio = audio;
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(finalAudio);
                                }
                            });
                        }
                    } catch (Exception pinExc) {
                        Log.e("excPin", pinExc.toString());
                    }
                }
                catch(Exception e) {
                    Log.e("SaveAudioError", "run: "+e.getMessage() );
                }
                finally {
                    realm.close();
                }
            }
        });
    }

    public boolean isDiscovered() {
        return realmGet$treasure_discover();
    }

    public void setDiscovered(final boolean treasure_discover) {
        // Written inside a RealmUpdateManager transaction on the item the manager passes in.
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ThingsToDo>() {
            @Override
            public void execute(Realm realm, ThingsToDo ttd) {
                ttd.realmSet$treasure_discover(treasure_discover);
            }
        });
    }

    public boolean isTreasure_found() {
        return realmGet$treasure_found();

    }

    public void setTreasureFound(final boolean treasure_found) {
        // Same update path as setDiscovered, for treasure_found.
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<ThingsToDo>() {
            @Override
            public void execute(Realm realm, ThingsToDo ttd) {
                ttd.realmSet$treasure_found(treasure_found);
            }
        });
    }

    public String getTrailDreamData_hint_name() {
        return realmGet$trailDreamData_hint_name();
    }

    public String getTrailDreamData_hint_text() {
        return realmGet$trailDreamData_hint_text();
    }

    public boolean hasTrailHint() {
        // True only for non-empty hint text; the hint name is not considered.
        return realmGet$trailDreamData_hint_text() != null && realmGet$trailDreamData_hint_text().length() > 0;
    }

    public RealmList<RealmIntObject> getTrailDreamData_beacon_id() {
        return realmGet$trailDreamData_beacon_id();
    }

    public void setTrailDreamData_beacon_id(RealmList<RealmIntObject> trailDreamData_beacon) {
        realmSet$trailDreamData_beacon_id(trailDreamData_beacon);
    }

    /**
     * A stored 0 is treated as unset. It is reported as the default 50 (and replaced on an
     * unmanaged copy), so callers never see 0 and a real value of 0 cannot be kept.
     */
    public int getTrailDreamData_stop_displaying_compass() {
        if (realmGet$trailDreamData_stop_displaying_compass() == 0) {
            if (isManaged()) {
                return 50;// DEFAULT
            }
            realmSet$trailDreamData_stop_displaying_compass(50);// DEFAULT
        }
        return realmGet$trailDreamData_stop_displaying_compass();
    }

    public ArrayList<BeaconTHEntity> getTrailDreamData_beacon() {
        // Reloaded whenever the list is null or empty, so an empty result triggers a new lookup on
        // every call.
        if (trailDreamData_beacon == null || trailDreamData_beacon.size() == 0) {
            trailDreamData_beacon = RealmManager.getTreasureBeacons(realmGet$trailDreamData_beacon_id());
        }
        return trailDreamData_beacon;
    }

    public int getTrailDreamData_found_if_within() {
        // Same rule as the compass getter: 0 is reported as 50. On an unmanaged copy, 50 is also
        // written back, so a fresh object returns 50 and keeps it.
        if (realmGet$trailDreamData_found_if_within() == 0) {
            if (isManaged()) {
                return 50;// DEFAULT
            }
            realmSet$trailDreamData_found_if_within(50);// DEFAULT
        }
        return realmGet$trailDreamData_found_if_within();
    }

    public int describeContents() {
        // Nothing written here needs special handling such as file descriptors, so 0 is returned.
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        // Values are written in the order the Parcel constructor reads them. Adding or moving a
        // value means changing both places.
        dest.writeInt(this.realmGet$order());
        dest.writeInt(this.realmGet$id());
        dest.writeString(this.realmGet$companion());
        dest.writeLong(this.realmGet$tbversion());
        // Booleans travel as one byte, 1 or 0, and are read back as != 0.
        dest.writeByte(this.realmGet$fullDataLoaded() ? (byte) 1 : (byte) 0);
        dest.writeString(this.realmGet$name());
        dest.writeByte(this.realmGet$is_dream() ? (byte) 1 : (byte) 0);
        dest.writeString(this.realmGet$description());
        dest.writeDouble(this.realmGet$distance());
        dest.writeString(this.realmGet$partial_action_verb());
        dest.writeString(this.realmGet$partial_short_name());
        dest.writeString(this.realmGet$partial_main_loc_name());
        dest.writeString(this.realmGet$state_name());
        dest.writeString(this.realmGet$imageUrl());
        dest.writeString(this.realmGet$thumbUrl());
        dest.writeInt(this.realmGet$serverStatus());
        dest.writeInt(this.realmGet$pendingStatus());
        dest.writeFloat(this.realmGet$rating());
        // writeList writes -1 for a null list, which the reader turns into an empty list.
        dest.writeList(this.realmGet$locations());
        dest.writeList(this.realmGet$coordinates_extra());
        dest.writeList(this.realmGet$hotels_locations());
        dest.writeList(this.realmGet$food_and_drinks_locations());
        dest.writeByte(this.realmGet$on_short_list() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$main_park() ? (byte) 1 : (byte) 0);
        dest.writeList(this.realmGet$dream_categories());
        dest.writeByte(this.realmGet$freeAppPurchase() ? (byte) 1 : (byte) 0);
        dest.writeString(this.realmGet$hours());
        dest.writeByte(this.realmGet$sponsored() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$limitedFeatures() ? (byte) 1 : (byte) 0);
        dest.writeString(this.realmGet$trailDreamData_audio());
        dest.writeString(this.realmGet$trailDreamData_description());
        dest.writeParcelable(this.realmGet$trailDreamData_video(), flags);
        dest.writeString(this.realmGet$trailDreamData_hint_name());
        dest.writeString(this.realmGet$trailDreamData_hint_text());
        // realmGet$ is used, not the getter, so a stored 0 travels as 0 rather than 50.
        dest.writeInt(this.realmGet$trailDreamData_stop_displaying_compass());
        dest.writeInt(this.realmGet$trailDreamData_found_if_within());
        dest.writeList(this.realmGet$trailDreamData_beacon_id());
        dest.writeList(this.trailDreamData_beacon);
        dest.writeList(this.realmGet$photoss());
        // ar must be Serializable for this call to succeed.
        dest.writeSerializable(this.realmGet$ar());
        dest.writeList(this.realmGet$vufori_targets());
        dest.writeInt(this.realmGet$dream_type());
        dest.writeString(this.realmGet$festival_url());
        dest.writeByte(this.realmGet$open_status() ? (byte) 1 : (byte) 0);
        dest.writeString(this.realmGet$opentable());
        dest.writeByte(this.realmGet$review() ? (byte) 1 : (byte) 0);
        dest.writeLong(this.realmGet$checked_off_at());
        dest.writeByte(this.realmGet$permanently_closed() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$temporarily_closed() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$hide_on_main_maps() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$isT2D() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$ar_flag() ? (byte) 1 : (byte) 0);
        dest.writeList(this.realmGet$parents());
        dest.writeInt(this.realmGet$icon());
        dest.writeByte(this.realmGet$showLodgingSubmenu() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$showFoodSubmenu() ? (byte) 1 : (byte) 0);
        dest.writeString(this.realmGet$description_url());
        dest.writeString(this.realmGet$description_name());
        dest.writeInt(this.realmGet$wants_count());
        dest.writeInt(this.realmGet$dream_zoom_distance());
        dest.writeInt(this.realmGet$user_dream_id());
        dest.writeInt(this.realmGet$stamps_count());
        dest.writeString(this.realmGet$short_link());
        dest.writeString(this.realmGet$expected_length_stay());
        dest.writeByte(this.realmGet$trail_map_flag() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$trail_dream_page_flag() ? (byte) 1 : (byte) 0);
        dest.writeInt(this.realmGet$things_to_do_count());
        dest.writeDouble(this.realmGet$distance_to_user_loc());
        dest.writeList(this.realmGet$amenities());
        dest.writeList(this.realmGet$activities());
        dest.writeList(this.realmGet$photos());
        dest.writeList(this.realmGet$photos360());
        dest.writeList(this.realmGet$videos());
        dest.writeList(this.realmGet$photos_and_video());
        dest.writeList(this.realmGet$articles_sites());
        dest.writeList(this.realmGet$upcoming_events());
        dest.writeParcelable(this.realmGet$weather(), flags);
        dest.writeList(this.realmGet$dream_packages());
        dest.writeList(this.realmGet$tips());
        dest.writeList(this.realmGet$things_to_do());
        dest.writeList(this.realmGet$trails());
        dest.writeList(this.realmGet$news());
        dest.writeList(this.realmGet$hoursSpecialDays());
        dest.writeList(this.realmGet$hoursDaysOfWeek());
        dest.writeList(this.realmGet$seasonalHoursRealmObjects());
        dest.writeList(this.realmGet$appRegions());
        dest.writeList(this.realmGet$categories());
        dest.writeParcelable(this.realmGet$detailed_fields(), flags);
        dest.writeList(this.realmGet$mMapsArrayIds());
        dest.writeList(this.realmGet$mPinsArrayIds());
        dest.writeList(this.realmGet$mGroupsArrayIds());
        dest.writeList(this.realmGet$tagsId());
        dest.writeList(this.tagsObj);
        dest.writeList(this.realmGet$facilityEntityArrayList());
        dest.writeInt(this.realmGet$user_rating());
        dest.writeByte(this.realmGet$enable_uber() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$food_flag() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$hotel_flag() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$lodging_flag() ? (byte) 1 : (byte) 0);
        dest.writeLong(this.realmGet$approved_date());
        dest.writeList(this.realmGet$iconArray());
        dest.writeString(this.realmGet$transit_info());
        dest.writeByte(this.realmGet$is_main_dream_for_map() ? (byte) 1 : (byte) 0);
        dest.writeList(this.realmGet$main_dream_for_companions());
        dest.writeInt(this.realmGet$privacy_settings());
        dest.writeString(this.realmGet$audio());

        dest.writeByte(this.realmGet$treasure_found() ? (byte) 1 : (byte) 0);
        dest.writeByte(this.realmGet$treasure_discover() ? (byte) 1 : (byte) 0);
        dest.writeList(this.vuforiaTargetsRealmModels);
        dest.writeList(this.locationObjects);
        dest.writeList(this.coordinates_extra_objects);
        dest.writeList(this.hotels_locations_objects);
        dest.writeList(this.food_and_drinks_locations_objects);
        dest.writeList(this.photossObjects);
        dest.writeList(this.activityObjects);
        dest.writeList(this.photoObjects);
        dest.writeList(this.panoramaPhotoObjects);
        dest.writeList(this.videoObjects);
        dest.writeList(this.photoAndVideoArray);
        dest.writeList(this.articles_sites_objects);
        dest.writeList(this.tipObjects);
        // writeTypedList pairs with createTypedArrayList. A null list is written as -1 and read
        // back as null.
        dest.writeTypedList(this.things_to_do_objects);
        dest.writeList(this.trailObjects);
        dest.writeList(this.facilityEntityArrayListObjects);
        dest.writeList(this.iconArrayObjects);
        dest.writeParcelable(this.iconObject, flags);
        dest.writeList(this.upcoming_eventsObjects);
        dest.writeList(this.newsArrayObjects);
        // Ordinal of the language, or -1 for null.
        dest.writeInt(this.selectedLanguage == null ? -1 : this.selectedLanguage.ordinal());
        dest.writeByte(this.isTranslatedDesc ? (byte) 1 : (byte) 0);
        dest.writeString(this.translatedDesc);
        dest.writeList(this.realmGet$tickets());
        dest.writeList(this.pinListReadyForMap);
        dest.writeList(this.realmGet$pinListReadyForMapID());
        dest.writeList(this.realmGet$actList());
        dest.writeList(this.realmGet$artar());
        dest.writeList(this.realmGet$eventAr());
        dest.writeList(this.realmGet$weekArr());
        dest.writeList(this.realmGet$newArr());
        dest.writeTypedList(this.realmGet$drarr());
        dest.writeList(this.mapsArray);
        dest.writeList(this.pinsArray);
        dest.writeList(this.groupsArray);
        // Null goes into the slots read into mapsJsonArray, pinsJsonArray and groupsJsonArray, so
        // those fields do not survive a parcel round trip.
        dest.writeParcelable(null, flags);
        dest.writeParcelable(null, flags);
        dest.writeParcelable(null, flags);
        dest.writeParcelable(this.tempin, flags);
    }

    @Override
    public String displayName() {
        // The raw name, without the partial-name formatting used by the name builders above.
        return realmGet$name();
    }

    @Override
    public int itemType() {
        // The same constant 1 for every instance.
        return 1;
    }

    @Override
    public boolean isChecked() {
        return realmGet$checked();
    }

    @Override
    public void setChecked(boolean checked) {
        realmSet$checked(checked);
    }

    @Override
    public String itemId() {
        // The id as decimal text, so 42 gives "42".
        return "" + realmGet$id();
    }

    @Override
    public String getPrimaryKeyName() {
        // Names the @PrimaryKey field. getPrimaryKeyValue returns its value.
        return "id";
    }

    @Override
    public ArRealmObject realmGet$ar() {
        return ar;
    }

    @Override
    public RealmList<RealmStrObject> realmGet$amenities() {
        return amenities;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$activities() {
        return activities;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$appRegions() {
        return appRegions;
    }

    @Override
    public long realmGet$approved_date() {
        return approved_date;
    }

    @Override
    public RealmList<ActivitiesRealmModel> realmGet$actList() {
        return actList;
    }

    @Override
    public boolean realmGet$ar_flag() {
        return ar_flag;
    }

    @Override
    public RealmList<ArticleRealmModel> realmGet$artar() {
        return artar;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$articles_sites() {
        return articles_sites;
    }

    @Override
    public String realmGet$audio() {
        return audio;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$categories() {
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
    public RealmList<RealmIntObject> realmGet$coordinates_extra() {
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
    public RealmList<DreamEntity> realmGet$drarr() {
        return drarr;
    }

    @Override
    public RealmList<DreamSectionSetting> realmGet$dreamSections() {
        return dreamSections;
    }

    @Override
    public RealmList<RealmStrObject> realmGet$dream_categories() {
        return dream_categories;
    }

    @Override
    public RealmList<DreamPackageRealmModel> realmGet$dream_packages() {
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
    public RealmList<EventRealmModel> realmGet$eventAr() {
        return eventAr;
    }

    @Override
    public String realmGet$expected_length_stay() {
        return expected_length_stay;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$facilityEntityArrayList() {
        return facilityEntityArrayList;
    }

    @Override
    public String realmGet$festival_url() {
        return festival_url;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$food_and_drinks_locations() {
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
    public RealmList<RealmIntObject> realmGet$hotels_locations() {
        return hotels_locations;
    }

    @Override
    public String realmGet$hours() {
        return hours;
    }

    @Override
    public RealmList<HourRealmObject> realmGet$hoursDaysOfWeek() {
        return hoursDaysOfWeek;
    }

    @Override
    public RealmList<HourRealmObject> realmGet$hoursSpecialDays() {
        return hoursSpecialDays;
    }

    @Override
    public int realmGet$icon() {
        return icon;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$iconArray() {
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
    public RealmList<RealmIntObject> realmGet$locations() {
        return locations;
    }

    @Override
    public boolean realmGet$lodging_flag() {
        return lodging_flag;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$mGroupsArrayIds() {
        return mGroupsArrayIds;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$mMapsArrayIds() {
        return mMapsArrayIds;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$mPinsArrayIds() {
        return mPinsArrayIds;
    }

    @Override
    public RealmList<RealmStrObject> realmGet$main_dream_for_companions() {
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
    public RealmList<NewsRealmModel> realmGet$newArr() {
        return newArr;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$news() {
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
    public RealmList<RealmIntObject> realmGet$parents() {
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
    public RealmList<RealmIntObject> realmGet$photos() {
        return photos;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$photos360() {
        return photos360;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$photos_and_video() {
        return photos_and_video;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$photoss() {
        return photoss;
    }

    @Override
    public RealmList<RealmStrObject> realmGet$pinListReadyForMapID() {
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
    public RealmList<SeasonalHoursRealmObject> realmGet$seasonalHoursRealmObjects() {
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
    public RealmList<RealmIntObject> realmGet$tagsId() {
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
    public RealmList<RealmIntObject> realmGet$things_to_do() {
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
    public RealmList<TicketEntity> realmGet$tickets() {
        return tickets;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$tips() {
        return tips;
    }

    @Override
    public String realmGet$trailDreamData_audio() {
        return trailDreamData_audio;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$trailDreamData_beacon_id() {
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
    public RealmList<RealmIntObject> realmGet$trails() {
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
    public RealmList<RealmIntObject> realmGet$upcoming_events() {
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
    public RealmList<RealmIntObject> realmGet$videos() {
        return videos;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$vufori_targets() {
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
    public RealmList<EventRealmModel> realmGet$weekArr() {
        return weekArr;
    }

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

    @Override
    public void realmSet$hoursDaysOfWeek(RealmList hoursDaysOfWeek) {
      this.hoursDaysOfWeek = hoursDaysOfWeek;
    }

    @Override
    public void realmSet$hoursSpecialDays(RealmList hoursSpecialDays) {
      this.hoursSpecialDays = hoursSpecialDays;
    }

    @Override
    public void realmSet$icon(int icon) {
      this.icon = icon;
    }

    @Override
    public void realmSet$iconArray(RealmList iconArray) {
      this.iconArray = iconArray;
    }

    @Override
    public void realmSet$id(int id) {
      this.id = id;
    }

    @Override
    public void realmSet$imageUrl(String imageUrl) {
      this.imageUrl = imageUrl;
    }

    @Override
    public void realmSet$isT2D(boolean isT2D) {
        this.isT2D = isT2D;
    }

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

    @Override
    public void realmSet$weather(WeatherRealmModel weather) {
        this.weather = weather;
    }

    @Override
    public void realmSet$weekArr(RealmList weekArr) {
        this.weekArr = weekArr;
    }

    // Throws any throwable without declaring it as a checked exception.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
