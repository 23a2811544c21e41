/*
 * Turns server JSON about one dream into a Realm row. Related records are kept as lists of integer
 * ids and read back through RealmManager lookups, which are cached in @Ignore fields. parseObject
 * is the full path: it fills the columns, builds map pins from locations or coordinates_extra, and
 * writes the pins and child objects in one transaction at the end. Unless partialLoad is set, that
 * transaction also copies the dream itself with copyToRealmOrUpdate. parseMapListObject,
 * parseForHome, getDreamForNews and getDreamFromOffline read narrower payload shapes, and only the
 * last two save anything. writeToParcel and the Parcel constructor must keep exactly the same
 * field sequence.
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
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import lombok.SneakyThrows;
import needle.Needle;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Realm-persisted dream that can also be built from server JSON; every constructor sets up the
 * same defaults before any parsing.
 *
 * Realm stores every non-static, non-transient field below as a column. Adding, removing, renaming
 * or retyping one changes the schema and needs a schema version bump with a migration. A managed
 * instance belongs to the thread whose Realm loaded it, and its setters must only run inside a
 * write transaction.
 *
 * Realm-persisted dream record. Each realmSet$ override writes its own field directly. Realm does
 * that on an unmanaged instance; on a managed one its proxy handles field access instead.
 */
@SuppressWarnings("Convert2Diamond")
public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable,
        com_melrorel_entities_DreamEntityRealmProxyInterface {

    /**
     * Parcelable requires this static CREATOR. Each entity is rebuilt from its Parcel through the
     * Parcel constructor, and newArray only allocates an array of nulls.
     * Parcelable requires a public static field named CREATOR. The nested things_to_do list is
     * also rebuilt through it.
     */
    public static final Parcelable.Creator<DreamEntity> CREATOR = new Parcelable.Creator<DreamEntity>() {
        @Override
        public DreamEntity createFromParcel(Parcel in) {
            return new DreamEntity(in);
        }

        @Override
        public DreamEntity[] newArray(int size) {
            return new DreamEntity[size];
        }
    };

    /**
     * The id is the Realm primary key, so it must be unique per stored dream. Saving a second
     * object with the same id targets the same row instead of adding a new one.
     * Primary key: copyToRealmOrUpdate replaces the stored dream with the same id.
     * id is unique across stored rows. Copying in a second object with an existing id throws,
     * unless the insert-or-update copy is used. That copy overwrites every column of the stored
     * row with this instance's values, including fields left at their defaults.
     */
    @PrimaryKey
    @Index
    private int id;

    /**
     * Sort position. getDreamFromOffline stores Integer.MAX_VALUE when the record has no order, so
     * such dreams come after every ordered one in an ascending sort. The JSON parsers never set it
     * and leave 0.
     */
    private int order;
    /**
     * parseObject and getDreamFromOffline store an empty string for a missing or null name. The
     * name also becomes the name of every map pin built for this dream, and the naming helpers
     * fall back to it.
     */
    private String name;
    /**
     * Raw description text. parseObject copies it into translatedDesc only for English.
     * getDreamFromOffline reads it from description.text and always copies it there.
     */
    private String description;
    private String description_url;
    private String description_name;
    /**
     * URL of the dream's audio, read from dream_details. Setting it in parseObject also starts
     * downloadAudio, which caches the bytes once per URL.
     */
    private String audio;
    /**
     * Feature image URL. parseObject first sets it from the image block, possibly to null, and its
     * detail pass overwrites it only when a feature part exists. getDreamFromOffline puts the same
     * image_url here and in thumbUrl.
     */
    private String imageUrl;

    private String thumbUrl;
    /**
     * Float cast of optDouble. Every parser except getDreamFromOffline calls optDouble without a
     * default, and org.json returns NaN for a missing key, so a dream without a rating stores NaN
     * there. getDreamFromOffline passes 0 as the default.
     */
    private float rating;
    private int wants_count;
    private boolean sponsored;
    private boolean enable_uber;
    private boolean hide_on_main_maps;
    private boolean hotel_flag;
    private boolean showLodgingSubmenu;
    private boolean food_flag;
    private boolean showFoodSubmenu;
    /**
     * Ids of TagEntity objects built from the tags array. parseObject skips tags whose name is
     * null, and getTagsObj resolves these ids lazily through RealmManager.
     */
    private RealmList<RealmIntObject> tagsId;
    private boolean review;
    private int user_rating;
    /**
     * Category codes kept as strings, unlike the integer categories list. hasCategory compares
     * them ignoring case, so 'Brewery' matches 'brewery'.
     */
    private RealmList<RealmStrObject> dream_categories;
    private ArRealmObject ar;

    private int user_dream_id;
    private int stamps_count;
    /**
     * Integer type read from JSON. parseObject reads it once early and again inside its detail
     * block from the same key. Together with forTrail it decides trail handling for locations.
     */
    private int dream_type;
    private int things_to_do_count;
    private int privacy_settings;
    /**
     * Every parser writes the JSON status into both this and serverStatus. setStatusInternal
     * writes only this one when OfflineUtils reports offline, so the two can differ until a later
     * online write. getStatus, isOn_my_list and isChecked_off read the stored row by id, not this
     * instance.
     */
    private int pendingStatus;
    /**
     * Milliseconds. The JSON carries seconds, multiplied by 1000L: 1500000000 becomes
     * 1500000000000. A missing key gives optLong 0, so 0 stays 0.
     */
    private long checked_off_at;
    private boolean treasure_found;
    private boolean treasure_discover;
    private boolean is_dream;
    private boolean is_main_dream_for_map;
    /**
     * Companion strings read with optString. The list is replaced as a whole whenever the key is
     * present.
     */
    private RealmList<RealmStrObject> main_dream_for_companions;
    private String festival_url;
    /**
     * Ids of 360-degree photos and videos. Unlike photos and videos, parseObject keeps an existing
     * list here and only appends to it. It collects from photos_and_videos, photos_and_videos_360,
     * photos, videos and the AR vuforia targets, so one id can arrive from several sources.
     */
    private RealmList<RealmIntObject> photos360;

    private String trailDreamData_description;
    private String trailDreamData_hint_text;
    private String trailDreamData_hint_name;
    /**
     * Video of the trail stop. When a response has no trail_dream_data, parseObject copies it from
     * the stored dream only after the other trail fields were restored without an exception.
     */
    private VideoRealmModel trailDreamData_video;
    private String trailDreamData_audio;
    //TrailDreamData
    private RealmList<RealmIntObject> trailDreamData_beacon_id;
    /**
     * parseObject stores 0 when trail_dream_data lacks this key, and the getter reports 0 as 50.
     * The restore path treats 0 as unset and copies only a non-zero stored value.
     */
    private int trailDreamData_found_if_within;
    /**
     * Stored as -1 when trail_dream_data lacks the key, while a dream never given trail data keeps
     * 0. The getter maps only 0 to 50, so -1 reaches callers unchanged. The restore path copies
     * any stored value other than -1.
     */
    private int trailDreamData_stop_displaying_compass;

    /**
     * Seasonal hours from parseObject, built only when the hours value parsed as an object.
     * getDreamFromOffline puts its seasonal hours into detailed_fields instead.
     */
    private RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects;
    /**
     * getDreamFromOffline resets this list and hoursSpecialDays to empty. It stores the parsed
     * HourRealmObjects in detailed_fields, which is where isOpenedCheck looks.
     */
    private RealmList<HourRealmObject> hoursDaysOfWeek;
    private RealmList<HourRealmObject> hoursSpecialDays;

    /**
     * Full article objects kept next to the articles_sites id list. Both are filled in the same
     * step, so they stay aligned, and the final transaction of parseObject inserts these objects.
     */
    private RealmList<ArticleRealmModel> artar;
    /**
     * Package objects stored whole rather than by id; parseObject inserts them in its final
     * transaction.
     */
    private RealmList<DreamPackageRealmModel> dream_packages;
    /**
     * Upcoming event objects. getUpcoming_events returns a copy of this list only.
     */
    private RealmList<EventRealmModel> eventAr;
    /**
     * Activity objects whose ids are mirrored in activities; getActivities returns a copy of this
     * list.
     */
    private RealmList<ActivitiesRealmModel> actList;

    private boolean freeAppPurchase;

    /**
     * Weekly event objects. Their ids are appended to upcoming_events, the same id list that
     * eventAr feeds.
     */
    private RealmList<EventRealmModel> weekArr;
    private RealmList<RealmIntObject> photos;
    /**
     * Section settings, replaced only when dream_sections is a non-empty array. An empty array
     * leaves earlier settings in place.
     */
    private RealmList<DreamSectionSetting> dreamSections;
    private RealmList<NewsRealmModel> newArr;

    /**
     * ThingsToDo objects stored whole, while things_to_do holds their ids. This list is parcelled
     * with writeTypedList, so a null list round-trips as null.
     */
    private RealmList<ThingsToDo> drarr;
    /**
     * Id of a PinRealmModel. getIcon resolves it once and caches the result in iconObject, and
     * parseObject also passes it to each VuforiaTargetsRealmModel.
     */
    private int icon;
    private RealmList<TicketEntity> tickets;

    /**
     * Weather parsed by parseObject; a value that is not an object leaves the previous weather.
     */
    private WeatherRealmModel weather;

    private boolean temporarily_closed;
    private boolean open_status;
    private String state_name;
    private boolean permanently_closed;
    private boolean main_park;
    /**
     * Server-confirmed status; it equals pendingStatus except after an offline status change.
     */
    private int serverStatus;
    /**
     * Milliseconds; every parser that reads it multiplies the JSON seconds by 1000L.
     */
    private long approved_date;
    private RealmList<RealmStrObject> amenities;
    /**
     * Read with optDouble and NaN when absent. distance_to_user_loc below is never parsed: only
     * its setter and the parcel fill it.
     */
    private double distance;
    private double distance_to_user_loc;
    private String transit_info;
    private boolean lodging_flag;
    private String hours;
    /**
     * parseMapListObject sets it to Config.wsCompanion and getDreamFromOffline to its companion
     * argument. parseObject leaves it alone.
     */
    private String companion;
    /**
     * Ids of PinRealmModel icons, rebuilt in order by setIconArray and by the icons array in
     * getDreamFromOffline.
     */
    private RealmList<RealmIntObject> iconArray;
    private String expected_length_stay;
    private String partial_action_verb;
    private String partial_short_name;
    private boolean limitedFeatures;
    /**
     * Changed through setT2D, which runs a RealmUpdateTransaction. parseObject calls it on each
     * parsed ThingsToDo.
     */
    private boolean isT2D;
    private String partial_main_loc_name;
    private int dream_zoom_distance;
    private String short_link;
    /**
     * Version passed to parseObject. Only a positive version overwrites it, so the constructors
     * that pass 0L keep the previous value.
     */
    private long tbversion;
    private String opentable;
    /**
     * true only after parseObject ran with partialLoad false. Every constructor starts it at
     * false, and the Parcel constructor then restores the parcelled value.
     */
    private boolean fullDataLoaded;

    private RealmList<RealmIntObject> hotels_locations;
    private RealmList<RealmIntObject> food_and_drinks_locations;
    /**
     * Ids of coordinate records. parseObject fills it only when no location pins exist. A
     * coordinate whose pin is skipped as a duplicate still adds its id here.
     */
    private RealmList<RealmIntObject> coordinates_extra;
    private RealmList<RealmIntObject> photos_and_video;
    //sites
    private RealmList<RealmIntObject> articles_sites;
    private RealmList<RealmIntObject> tips;
    /**
     * Ids of ThingsToDo items. getDreamFromOffline fills it with trailIds followed by postIds.
     */
    private RealmList<RealmIntObject> things_to_do;
    private RealmList<RealmIntObject> trails;
    /**
     * Ids of LocationRealmModel rows in JSON order; getLocations rereads them from Realm on every
     * call.
     */
    private RealmList<RealmIntObject> locations;
    /**
     * Ids of parent dreams. getParents copies them into a plain list of integers.
     */
    private RealmList<RealmIntObject> parents;
    private RealmList<RealmIntObject> facilityEntityArrayList;
    private RealmList<RealmIntObject> news;
    private RealmList<RealmIntObject> videos;
    private RealmList<RealmIntObject> photoss;
    private RealmList<RealmIntObject> vufori_targets;

    private boolean ar_flag;
    /**
     * FilterOption selection flag. It is a stored column, so a selection written on a managed
     * object persists.
     */
    private boolean checked;

    /**
     * Detail model. getDetailed_fields substitutes a fresh empty model when this is null.
     */
    private DreamDetailedFieldsRealmModel detailed_fields;

    private RealmList<RealmIntObject> appRegions;
    /**
     * Activity ids. parseObject fills it alongside actList. getDreamFromOffline appends favs,
     * coordinates and galleryIds into this one list, in that order, so favs [1, 2], coordinates
     * [3] and empty galleryIds give [1, 2, 3].
     */
    private RealmList<RealmIntObject> activities;
    private boolean trail_dream_page_flag;
    private boolean on_short_list;
    /**
     * Integer category ids, filled only by getDreamFromOffline; the string codes live in
     * dream_categories.
     */
    private RealmList<RealmIntObject> categories;
    /**
     * Event ids from both upcoming_events and weekly_events. parseObject replaces it with an empty
     * list on every call, so a response without either key clears it.
     */
    private RealmList<RealmIntObject> upcoming_events;
    private boolean trail_map_flag;
    /**
     * Ids of map groups, pins and maps from map_drawings. getMapsArray and getPinsArray resolve
     * the maps and pins from Realm on each call.
     */
    private RealmList<RealmIntObject> mGroupsArrayIds;
    private RealmList<RealmIntObject> mPinsArrayIds;
    private RealmList<RealmIntObject> mMapsArrayIds;
    /**
     * Searchable keys of the map pins: the latitude text followed by the longitude text, plus a
     * time suffix in parseMapListObject. Latitude 40.5 and longitude -105.25 give '40.5-105.25'.
     * parseObject checks these keys to skip a coordinate already on the map.
     */
    private RealmList<RealmStrObject> pinListReadyForMapID;

    /**
     * Device language chosen for the description. It can be null after unparcelling.
     * Not stored by Realm, so the language and translation flag live only on this instance.
     * The translation state is not persisted either, so a translated description must be set again
     * after the object is reloaded.
     */
    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;

    /**
     * Each constructor starts it as true only when the default locale maps to English. After
     * unparcelling it holds the parcelled value.
     */
    @Ignore
    private boolean isTranslatedDesc;

    /**
     * Beacon objects resolved from trailDreamData_beacon_id. The getter reloads when this list is
     * null or empty, so a dream with no beacons queries Realm on every call.
     */
    @Ignore
    private ArrayList<BeaconTHEntity> trailDreamData_beacon = null;

    /**
     * Tag objects. getDreamFromOffline fills it straight from JSON; otherwise getTagsObj loads it
     * once from tagsId.
     */
    @Ignore
    private ArrayList<TagEntity> tagsObj;

    /**
     * Loaded once by getVuforiaTargetsRealmModels from vufori_targets, and it can be replaced
     * through its setter.
     */
    @Ignore
    private ArrayList<VuforiaTargetsRealmModel> vuforiaTargetsRealmModels;

    /**
     * Unlike the other caches, getLocations overwrites this on every call, and parseMapListObject
     * resets it to an empty list.
     */
    @Ignore
    private ArrayList<LocationRealmModel> locationObjects;
    /**
     * Filled on the first getCoordinates_extra call and reused after that; parsing does not clear
     * it.
     */
    @Ignore
    private ArrayList<CoordinateExtraRealmModel> coordinates_extra_objects;
    @Ignore
    private ArrayList<HotelsLocationRealmObject> hotels_locations_objects;
    @Ignore
    private ArrayList<FoodAndDrinksLocationRealmObject> food_and_drinks_locations_objects;
    /**
     * Filled on the first getPhotoss call. photoss itself is set only by the Parcel constructor.
     */
    @Ignore
    private ArrayList<PhotoRealmModel> photossObjects;
    @Ignore
    private ArrayList<ActivitiesRealmModel> activityObjects;
    /**
     * Flat photos resolved once from photos by getPhotos.
     */
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> photoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> panoramaPhotoObjects;
    /**
     * Filled and sorted once by getVideos, using the natural order of PhotoOrVideoRealmModel.
     */
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> videoObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> photoAndVideoArray;
    @Ignore
    private ArrayList<ArticleRealmModel> articles_sites_objects;
    @Ignore
    private ArrayList<TipRealmModel> tipObjects;
    /**
     * Parcelled with writeTypedList through DreamEntity.CREATOR. setThings_to_do clears it on the
     * entity it updates.
     */
    @Ignore
    private ArrayList<DreamEntity> things_to_do_objects;
    @Ignore
    private ArrayList<TrailRealmModel> trailObjects;
    @Ignore
    private ArrayList<FacilityRealmModel> facilityEntityArrayListObjects;
    @Ignore
    private ArrayList<PinRealmModel> iconArrayObjects;
    /**
     * Cache for getIcon. setIcon sets it back to null on the entity it updates.
     */
    @Ignore
    private PinRealmModel iconObject;
    @Ignore
    private ArrayList<EventRealmModel> upcoming_eventsObjects;
    @Ignore
    private ArrayList<NewsRealmModel> newsArrayObjects;
    /**
     * Translated text. parseObject sets it to the description for English and to null otherwise,
     * leaving the translation to setTranslatedDesc.
     */
    @Ignore
    private String translatedDesc;
    /*
        Fields for using by dream map
        */
    @Ignore
    private ArrayList<PinRealmModel> pinListReadyForMap;
    /**
     * Only parcelling, toString and setMapsArray use this list; getMapsArray reads from Realm
     * instead.
     */
    @Ignore
    private ArrayList<MapDrawingsEntity> mapsArray;
    @Ignore
    private ArrayList<PinsForDrawMap> pinsArray;
    /**
     * Returned as is by getGroupsArray. The parsers reset it to an empty list and never fill it.
     */
    @Ignore
    private ArrayList<MapGroup> groupsArray;
    /**
     * Raw map_drawings arrays kept from the last parse. They are parcelled as null, so after
     * unparcelling all three are null.
     */
    @Ignore
    private JSONArray mapsJsonArray;
    @Ignore
    private JSONArray pinsJsonArray;
    @Ignore
    private JSONArray groupsJsonArray;
    /**
     * Pin parsed from the dream's icon object, used as the second icon choice for location and
     * coordinate pins. It stays set across later parses of the same instance.
     */
    @Ignore
    PinRealmModel tempin;

    /**
     * No-argument constructor, required by Realm and used by the news and offline builders for
     * blank dreams. It sets only the defaults: fullDataLoaded false, the language from
     * Locale.getDefault(), and the translation flag for English. A French default locale therefore
     * gives false.
     */
    public DreamEntity() {
        realmSet$fullDataLoaded(false);

        selectedLanguage =
                LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
    }

    /**
     * Lightweight dream with only an id and a name. Every list stays null, so callers of the raw
     * RealmList getters must handle null.
     */
    public DreamEntity(int id, String name) {
        realmSet$fullDataLoaded(false);

        selectedLanguage =
                LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
        realmSet$name(name);
    }

    /**
     * Both image URLs are null-safe. A null image, or one whose feature or thumbs part is null,
     * leaves the matching URL null.
     */
    public DreamEntity(int id, String name, String festival_url, ImageEntity image) {
        realmSet$fullDataLoaded(false);

        selectedLanguage =
                LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
        realmSet$name(name);
        realmSet$festival_url(festival_url);
        realmSet$imageUrl(image != null && image.getFeature() != null ? image.getFeature().getUrl() : null);
        realmSet$thumbUrl(image != null && image.getThumbs() != null ? image.getThumbs().getUrl() : null);
    }

    /**
     * Only the id is set. getStatus, isOn_my_list and isChecked_off still work on it, because they
     * read the stored row by id.
     */
    public DreamEntity(int id) {
        realmSet$fullDataLoaded(false);

        selectedLanguage =
                LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
    }

    /**
     * Sets the id, the limited-features flag and the short name that the naming helpers such as
     * getBrewName use.
     */
    public DreamEntity(int id, boolean limitedFeatures,
                       String partial_short_name) {
        realmSet$fullDataLoaded(false);

        selectedLanguage =
                LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
        realmSet$limitedFeatures(limitedFeatures);
        realmSet$partial_short_name(partial_short_name);
    }

    /**
     * Full parse with a version number. The cache argument reaches parseObject as forTrail, and
     * partialLoad is false, so the parsed dream is saved with copyToRealmOrUpdate. A null JSON or
     * context leaves only the defaults.
     */
    public DreamEntity(JSONObject dreamObject, long verNum, Context context, boolean cache) {
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (dreamObject != null && context != null) {
            parseObject(dreamObject, verNum, context, cache, false, null, null);
        }
    }

    /**
     * Home-screen variant: parseForHome reads just the id, name and feature image, and nothing is
     * written to Realm.
     */
    public DreamEntity(JSONObject dreamObject, long verNum, Context context) {
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (dreamObject != null && context != null) {
            parseForHome(dreamObject, verNum, context);
        }
    }

    /**
     * Rebuilds a dream in exactly the sequence writeToParcel writes it. Each read consumes the
     * next value, so reordering, adding or removing a field on one side shifts every later field.
     * Some defaults set first are overwritten further down: fullDataLoaded, the language and the
     * translation flag.
     */
    protected DreamEntity(Parcel in) {
        this.realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;

        realmSet$order(in.readInt());
        realmSet$id(in.readInt());
        realmSet$companion(in.readString());
        realmSet$tbversion(in.readLong());
        this.realmSet$fullDataLoaded(in.readByte() != 0);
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

        // Each RealmList is created empty before readList fills it, because readList appends into
        // an existing list.
        realmSet$locations(new RealmList<>());
        in.readList(realmGet$locations(), RealmIntObject.class.getClassLoader());

        realmSet$coordinates_extra(new RealmList<>());
        in.readList(realmGet$coordinates_extra(), RealmIntObject.class.getClassLoader());

        realmSet$hotels_locations(new RealmList<>());
        in.readList(realmGet$hotels_locations(), RealmIntObject.class.getClassLoader());

        realmSet$food_and_drinks_locations(new RealmList<>());
        in.readList(realmGet$food_and_drinks_locations(), RealmIntObject.class.getClassLoader());

        this.realmSet$on_short_list(in.readByte() != 0);
        this.realmSet$main_park(in.readByte() != 0);

        realmSet$dream_categories(new RealmList<>());
        in.readList(realmGet$dream_categories(), RealmStrObject.class.getClassLoader());

        realmSet$freeAppPurchase(in.readByte() != 0);

        realmSet$hours(in.readString());
        this.realmSet$sponsored(in.readByte() != 0);
        this.realmSet$limitedFeatures(in.readByte() != 0);
        this.realmSet$trailDreamData_audio(in.readString());
        this.realmSet$trailDreamData_description(in.readString());
        this.realmSet$trailDreamData_video((VideoRealmModel) in.readParcelable(VideoRealmModel.class.getClassLoader()));
        this.realmSet$trailDreamData_hint_name(in.readString());
        this.realmSet$trailDreamData_hint_text(in.readString());
        this.realmSet$trailDreamData_stop_displaying_compass(in.readInt());
        this.realmSet$trailDreamData_found_if_within(in.readInt());

        realmSet$trailDreamData_beacon_id(new RealmList<>());
        in.readList(realmGet$trailDreamData_beacon_id(), RealmIntObject.class.getClassLoader());

        // Beacon objects are parcelled separately from their ids, so the receiver has them without
        // a Realm lookup.
        trailDreamData_beacon = new ArrayList<>();
        in.readList(trailDreamData_beacon, BeaconTHEntity.class.getClassLoader());

        realmSet$photoss(new RealmList<>());
        in.readList(realmGet$photoss(), RealmIntObject.class.getClassLoader());

        // ar uses readSerializable to match writeSerializable, while weather, video and
        // detailed_fields go through readParcelable.
        this.realmSet$ar((ArRealmObject) in.readSerializable());

        realmSet$vufori_targets(new RealmList<>());
        in.readList(realmGet$vufori_targets(), RealmIntObject.class.getClassLoader());

        realmSet$dream_type(in.readInt());
        this.realmSet$festival_url(in.readString());
        this.realmSet$open_status(in.readByte() != 0);
        this.realmSet$opentable(in.readString());

        this.realmSet$review(in.readByte() != 0);
        this.realmSet$checked_off_at(in.readLong());

        this.realmSet$permanently_closed(in.readByte() != 0);
        this.realmSet$temporarily_closed(in.readByte() != 0);

        this.realmSet$hide_on_main_maps(in.readByte() != 0);
        this.realmSet$isT2D(in.readByte() != 0);
        this.realmSet$ar_flag(in.readByte() != 0);

        realmSet$parents(new RealmList<>());
        in.readList(realmGet$parents(), RealmIntObject.class.getClassLoader());

        realmSet$icon(in.readInt());
        this.realmSet$showLodgingSubmenu(in.readByte() != 0);
        this.realmSet$showFoodSubmenu(in.readByte() != 0);
        this.realmSet$description_url(in.readString());
        this.realmSet$description_name(in.readString());
        this.realmSet$wants_count(in.readInt());
        this.realmSet$dream_zoom_distance(in.readInt());
        this.realmSet$user_dream_id(in.readInt());
        this.realmSet$stamps_count(in.readInt());
        this.realmSet$short_link(in.readString());
        this.realmSet$expected_length_stay(in.readString());
        this.realmSet$trail_map_flag(in.readByte() != 0);
        this.realmSet$trail_dream_page_flag(in.readByte() != 0);
        this.realmSet$things_to_do_count(in.readInt());
        this.realmSet$distance_to_user_loc(in.readDouble());

        realmSet$amenities(new RealmList<>());
        in.readList(realmGet$amenities(), RealmStrObject.class.getClassLoader());

        realmSet$activities(new RealmList<>());
        in.readList(realmGet$activities(), RealmIntObject.class.getClassLoader());

        realmSet$photos(new RealmList<>());
        realmSet$photos360(new RealmList<>());
        realmSet$videos(new RealmList<>());
        in.readList(realmGet$photos(), RealmIntObject.class.getClassLoader());
        in.readList(realmGet$photos360(), RealmIntObject.class.getClassLoader());
        in.readList(realmGet$videos(), RealmIntObject.class.getClassLoader());

        realmSet$photos_and_video(new RealmList<>());
        in.readList(realmGet$photos_and_video(), RealmIntObject.class.getClassLoader());

        realmSet$articles_sites(new RealmList<>());
        in.readList(realmGet$articles_sites(), RealmIntObject.class.getClassLoader());

        realmSet$upcoming_events(new RealmList<>());
        in.readList(realmGet$upcoming_events(), RealmIntObject.class.getClassLoader());

        realmSet$weather((WeatherRealmModel) in.readParcelable(WeatherRealmModel.class.getClassLoader()));

        realmSet$dream_packages(new RealmList<>());
        in.readList(realmGet$dream_packages(), DreamPackageRealmModel.class.getClassLoader());

        realmSet$tips(new RealmList<>());
        in.readList(realmGet$tips(), RealmIntObject.class.getClassLoader());

        realmSet$things_to_do(new RealmList<>());
        in.readList(realmGet$things_to_do(), RealmIntObject.class.getClassLoader());

        realmSet$trails(new RealmList<>());
        in.readList(realmGet$trails(), RealmIntObject.class.getClassLoader());

        realmSet$news(new RealmList<>());
        in.readList(realmGet$news(), RealmIntObject.class.getClassLoader());

        realmSet$hoursSpecialDays(new RealmList<>());
        in.readList(realmGet$hoursSpecialDays(), HourRealmObject.class.getClassLoader());

        realmSet$hoursDaysOfWeek(new RealmList<>());
        in.readList(realmGet$hoursDaysOfWeek(), HourRealmObject.class.getClassLoader());

        realmSet$seasonalHoursRealmObjects(new RealmList<>());
        in.readList(realmGet$seasonalHoursRealmObjects(), SeasonalHoursRealmObject.class.getClassLoader());

        realmSet$appRegions(new RealmList<>());
        in.readList(realmGet$appRegions(), RealmIntObject.class.getClassLoader());

        realmSet$categories(new RealmList<>());
        in.readList(realmGet$categories(), RealmIntObject.class.getClassLoader());

        realmSet$detailed_fields((DreamDetailedFieldsRealmModel) in.readParcelable(DreamDetailedFieldsRealmModel.class.getClassLoader()));

        realmSet$mMapsArrayIds(new RealmList<>());
        in.readList(realmGet$mMapsArrayIds(), RealmIntObject.class.getClassLoader());

        realmSet$mPinsArrayIds(new RealmList<>());
        in.readList(realmGet$mPinsArrayIds(), RealmIntObject.class.getClassLoader());

        realmSet$mGroupsArrayIds(new RealmList<>());
        in.readList(realmGet$mGroupsArrayIds(), RealmIntObject.class.getClassLoader());

        realmSet$tagsId(new RealmList<>());
        in.readList(realmGet$tagsId(), RealmIntObject.class.getClassLoader());

        tagsObj = new ArrayList<>();
        in.readList(tagsObj, TagEntity.class.getClassLoader());

        realmSet$facilityEntityArrayList(new RealmList<>());
        in.readList(realmGet$facilityEntityArrayList(), RealmIntObject.class.getClassLoader());

        realmSet$user_rating(in.readInt());
        this.realmSet$enable_uber(in.readByte() != 0);
        this.realmSet$food_flag(in.readByte() != 0);
        this.realmSet$hotel_flag(in.readByte() != 0);
        this.realmSet$lodging_flag(in.readByte() != 0);
        this.realmSet$approved_date(in.readLong());

        realmSet$iconArray(new RealmList<>());
        in.readList(realmGet$iconArray(), RealmIntObject.class.getClassLoader());

        this.realmSet$transit_info(in.readString());
        this.realmSet$is_main_dream_for_map(in.readByte() != 0);

        this.realmSet$main_dream_for_companions(new RealmList<>());
        in.readList(realmGet$main_dream_for_companions(), RealmStrObject.class.getClassLoader());

        this.realmSet$privacy_settings(in.readInt());
        this.realmSet$audio(in.readString());
        this.realmSet$treasure_found(in.readByte() != 0);
        this.realmSet$treasure_discover(in.readByte() != 0);

        this.vuforiaTargetsRealmModels = new ArrayList<>();
        in.readList(vuforiaTargetsRealmModels, VuforiaTargetsRealmModel.class.getClassLoader());

        this.locationObjects = new ArrayList<>();
        in.readList(locationObjects, LocationRealmModel.class.getClassLoader());

        this.coordinates_extra_objects = new ArrayList<>();
        in.readList(coordinates_extra_objects, CoordinateExtraRealmModel.class.getClassLoader());

        this.hotels_locations_objects = new ArrayList<>();
        in.readList(hotels_locations_objects, HotelsLocationRealmObject.class.getClassLoader());

        this.food_and_drinks_locations_objects = new ArrayList<>();
        in.readList(food_and_drinks_locations_objects, FoodAndDrinksLocationRealmObject.class.getClassLoader());

        this.photossObjects = new ArrayList<>();
        in.readList(photossObjects, PhotoRealmModel.class.getClassLoader());

        this.activityObjects = new ArrayList<>();
        in.readList(activityObjects, ActivitiesRealmModel.class.getClassLoader());

        this.photoObjects = new ArrayList<>();
        in.readList(photoObjects, PhotoOrVideoRealmModel.class.getClassLoader());
        this.panoramaPhotoObjects = new ArrayList<>();
        in.readList(panoramaPhotoObjects, PhotoOrVideoRealmModel.class.getClassLoader());
        this.videoObjects = new ArrayList<>();
        in.readList(videoObjects, PhotoOrVideoRealmModel.class.getClassLoader());
        this.photoAndVideoArray = new ArrayList<>();
        in.readList(photoAndVideoArray, PhotoOrVideoRealmModel.class.getClassLoader());

        this.articles_sites_objects = new ArrayList<>();
        in.readList(articles_sites_objects, ArticleRealmModel.class.getClassLoader());

        this.tipObjects = new ArrayList<>();
        in.readList(tipObjects, TipRealmModel.class.getClassLoader());

        // createTypedArrayList returns null when writeTypedList was given a null list, so
        // things_to_do_objects can be null after unparcelling.
        this.things_to_do_objects = in.createTypedArrayList(DreamEntity.CREATOR);

        this.trailObjects = new ArrayList<>();
        in.readList(trailObjects, TrailRealmModel.class.getClassLoader());

        this.facilityEntityArrayListObjects = new ArrayList<>();
        in.readList(facilityEntityArrayListObjects, FacilityRealmModel.class.getClassLoader());

        this.iconArrayObjects = new ArrayList<>();
        in.readList(iconArrayObjects, PinRealmModel.class.getClassLoader());

        this.iconObject = (PinRealmModel) in.readParcelable(PinRealmModel.class.getClassLoader());

        this.upcoming_eventsObjects = new ArrayList<>();
        in.readList(upcoming_eventsObjects, EventRealmModel.class.getClassLoader());

        this.newsArrayObjects = new ArrayList<>();
        in.readList(newsArrayObjects, NewsRealmModel.class.getClassLoader());

        // The language travels as its enum ordinal, with -1 for null, so both sides must use the
        // same LANGUAGE_TO_TRANSLATE declaration order.
        int tmpSelectedLanguage = in.readInt();
        this.selectedLanguage = tmpSelectedLanguage == -1 ? null : LANGUAGE_TO_TRANSLATE.values()[tmpSelectedLanguage];
        this.isTranslatedDesc = in.readByte() != 0;
        this.translatedDesc = in.readString();

        realmSet$tickets(new RealmList<>());
        in.readList(realmGet$tickets(), TicketEntity.class.getClassLoader());

        this.pinListReadyForMap = new ArrayList<>();
        in.readList(pinListReadyForMap, PinRealmModel.class.getClassLoader());

        realmSet$pinListReadyForMapID(new RealmList<>());
        in.readList(realmGet$pinListReadyForMapID(), RealmStrObject.class.getClassLoader());

        realmSet$actList(new RealmList<>());
        in.readList(realmGet$actList(), ActivitiesRealmModel.class.getClassLoader());
        realmSet$artar(new RealmList<>());
        in.readList(realmGet$artar(), ArticleRealmModel.class.getClassLoader());
        realmSet$eventAr(new RealmList<>());
        in.readList(realmGet$eventAr(), EventRealmModel.class.getClassLoader());
        realmSet$weekArr(new RealmList<>());
        in.readList(realmGet$weekArr(), EventRealmModel.class.getClassLoader());
        realmSet$newArr(new RealmList<>());
        in.readList(realmGet$newArr(), NewsRealmModel.class.getClassLoader());
        // drarr is replaced only when the typed list came back non-null; otherwise it keeps the
        // null it had.
        ArrayList<ThingsToDo> drarrList = in.createTypedArrayList(ThingsToDo.CREATOR);
        if (drarrList != null) {
            realmSet$drarr(new RealmList<>());
            realmGet$drarr().addAll(drarrList);
        }

        this.mapsArray = new ArrayList<>();
        in.readList(mapsArray, MapDrawingsEntity.class.getClassLoader());

        this.pinsArray = new ArrayList<>();
        in.readList(pinsArray, PinsForDrawMap.class.getClassLoader());

        this.groupsArray = new ArrayList<>();
        in.readList(groupsArray, MapGroup.class.getClassLoader());

        // These three always read null, because writeToParcel writes null into their slots.
        this.mapsJsonArray = (JSONArray) in.readParcelable(JSONArray.class.getClassLoader());
        this.pinsJsonArray = (JSONArray) in.readParcelable(JSONArray.class.getClassLoader());
        this.groupsJsonArray = (JSONArray) in.readParcelable(JSONArray.class.getClassLoader());

        // temporary pin data
        tempin = (PinRealmModel) in.readParcelable(PinRealmModel.class.getClassLoader());
    }

    /**
     * JSON constructor for a full parse. When this instance is a Realm proxy, it first injects the
     * object context, before any realmSet$ call. Version 0L keeps tbversion, and forTrail and
     * partialLoad are false, so the dream is saved.
     */
    public DreamEntity(JSONObject jsonObject, Context context) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        // English descriptions need no translation
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (jsonObject != null && context != null) {
            parseObject(jsonObject, 0L, context, false, false, null, null);
        }
    }

    /**
     * Map-list constructor. parseMapListObject appends the parsed coordinates, locations and pins
     * to whichever caller lists are non-null, and writes nothing to Realm.
     */
    public DreamEntity(JSONObject jsonObject, Context context,
                       ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModels,
                       ArrayList<LocationRealmModel> locationRealmModels,
                       ArrayList<PinRealmModel> pinRealmModels) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (jsonObject != null && context != null) {
            parseMapListObject(jsonObject, context, coordinateExtraRealmModels, locationRealmModels, pinRealmModels);
        }
    }

    /**
     * deepParse becomes the forTrail argument of parseObject and multideepParse its partialLoad
     * argument. With multideepParse true, fullDataLoaded stays false and the dream row is not
     * copied. Its child objects and pins are written only when pins exist.
     */
    public DreamEntity(JSONObject jsonObject, Context context, boolean deepParse, boolean multideepParse) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (jsonObject != null && context != null) {
            parseObject(jsonObject, 0L, context, deepParse, multideepParse, null, null);
        }
    }

    /**
     * Same parse as the four-argument JSON constructor, but the coordinates_extra models built in
     * this call are also appended to the caller's list.
     */
    public DreamEntity(JSONObject jsonObject, Context context, boolean deepParse,
                       boolean multideepParse, ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModels) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (jsonObject != null && context != null) {
            parseObject(jsonObject, 0L, context,
                    deepParse, multideepParse,
                    coordinateExtraRealmModels, null);
        }
    }

    /**
     * Also collects the parsed LocationRealmModel objects into locationRealmModels. Whether that
     * list is null is passed on to each LocationRealmModel as a boolean.
     */
    public DreamEntity(JSONObject jsonObject, Context context,
                       boolean deepParse, boolean multideepParse,
                       ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModels,
                       ArrayList<LocationRealmModel> locationRealmModels) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        if (jsonObject != null && context != null) {
            parseObject(jsonObject, 0L, context, deepParse, multideepParse, coordinateExtraRealmModels, locationRealmModels);
        }
    }

    /**
     * Reads only the id, the name (empty when null) and the feature image URL (null when the image
     * has no feature). No other field, list or Realm write is involved.
     */
    private void parseForHome(JSONObject jsonObject, long parentServerId, Context context) {
        realmSet$id(jsonObject.optInt("id"));
        realmSet$name(jsonObject.isNull("name") ? "" : jsonObject.optString("name"));

        ImageEntity imageEntity = new ImageEntity(jsonObject.optJSONObject("image"));
        realmSet$imageUrl(imageEntity.getFeature() != null ? imageEntity.getFeature().getUrl() : null);
    }

    @SneakyThrows
    protected void parseObject(JSONObject json, long version, Context context, boolean forTrail, boolean partialLoad,
            ArrayList<CoordinateExtraRealmModel> coordinatesExtraOut, ArrayList<LocationRealmModel> locationsOut) {
        // Sections before dream_details read the root json; later ones read dreamJson, which
        // becomes dream_details when the root has no id.
        JSONObject dreamJson = json;
        if (version > 0L) {
            realmSet$tbversion(version);
        }
        if (!partialLoad) {
            realmSet$fullDataLoaded(true);
        }
        // The whole loop sits in one try. A failing ticket stops the loop but keeps the tickets
        // already added, and a value that is not an array leaves an empty list.
        if (!json.isNull("tickets")) {
            try {
                realmSet$tickets(new RealmList<>());
                JSONArray array = json.optJSONArray("tickets");
                for (int i = 0; i < array.length(); i++) {
                    realmGet$tickets().add(new TicketEntity(array.optJSONObject(i), context, true));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        realmSet$treasure_found(json.optBoolean("treasure_found"));
        // actList receives each activity object and activities its id, read back from the element
        // just added, so both lists grow together. An item whose constructor throws is skipped in
        // both.
        if (!json.isNull("activities")) {
            JSONArray array = json.optJSONArray("activities");
            realmSet$actList(new RealmList<>());
            realmSet$activities(new RealmList<>());
            for (int i = 0; i < array.length(); i++) {
                try {
                    realmGet$actList().add(new ActivitiesRealmModel(array.optJSONObject(i), true));
                    int activityId = realmGet$actList().get(realmGet$actList().size() - 1).getId();
                    realmGet$activities().add(new RealmIntObject(activityId));
                } catch (Exception e) {
                }
            }
        }
        // The id lists and object lists are reset whenever the key is present, even when the value
        // is not an object. Only the id of each constructed pin, map or group is kept. pinsArray,
        // mapsArray and groupsArray stay empty, and readers resolve the ids through RealmManager.
        if (!json.isNull("map_drawings")) {
            JSONObject mapDrawingsJson = json.optJSONObject("map_drawings");
            pinsArray = new ArrayList<>();
            mapsArray = new ArrayList<>();
            groupsArray = new ArrayList<>();
            realmSet$mPinsArrayIds(new RealmList<>());
            realmSet$mMapsArrayIds(new RealmList<>());
            realmSet$mGroupsArrayIds(new RealmList<>());
            if (mapDrawingsJson != null) {
                if (!mapDrawingsJson.isNull("pins")) {
                    try {
                        pinsJsonArray = mapDrawingsJson.getJSONArray("pins");
                    } catch (Exception e) {
                    }
                    if (pinsJsonArray != null && pinsJsonArray.length() > 0) {
                        for (int i = 0; i < pinsJsonArray.length(); i++) {
                            try {
                                int pinId = new PinsForDrawMap(pinsJsonArray.optJSONObject(i), false, context).getId();
                                realmGet$mPinsArrayIds().add(new RealmIntObject(pinId));
                            } catch (Exception e) {
                                Log.e("excParsePins", e.toString());
                            }
                        }
                    }
                }
                if (!mapDrawingsJson.isNull("maps")) {
                    try {
                        mapsJsonArray = mapDrawingsJson.getJSONArray("maps");
                    } catch (Exception e) {
                    }
                    if (mapsJsonArray != null && mapsJsonArray.length() > 0) {
                        for (int i = 0; i < mapsJsonArray.length(); i++) {
                            try {
                                int mapId = new MapDrawingsEntity(mapsJsonArray.optJSONObject(i), false).getId();
                                realmGet$mMapsArrayIds().add(new RealmIntObject(mapId));
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("mapsParscr", e.toString());
                            }
                        }
                    }
                }
                if (!mapDrawingsJson.isNull("groups")) {
                    try {
                        groupsJsonArray = mapDrawingsJson.getJSONArray("groups");
                    } catch (Exception e) {
                    }
                    if (groupsJsonArray != null && groupsJsonArray.length() > 0) {
                        for (int i = 0; i < groupsJsonArray.length(); i++) {
                            try {
                                int groupId = new MapGroup(groupsJsonArray.optJSONObject(i)).getId();
                                realmGet$mGroupsArrayIds().add(new RealmIntObject(groupId));
                            } catch (Exception e) {
                                Log.e("groupscrash", e.toString());
                            }
                        }
                    }
                }
            }
        }
        // Article objects and their ids are added in the same step. A failing item is logged under
        // the articles_sites tag and skipped in both lists.
        if (!json.isNull("articles_sites")) {
            JSONArray array = json.optJSONArray("articles_sites");
            realmSet$artar(new RealmList<>());
            realmSet$articles_sites(new RealmList<>());
            for (int i = 0; i < array.length(); i++) {
                try {
                    realmGet$artar().add(new ArticleRealmModel(array.optJSONObject(i), true));
                    int articleId = realmGet$artar().get(realmGet$artar().size() - 1).getId();
                    realmGet$articles_sites().add(new RealmIntObject(articleId));
                } catch (Exception e) {
                    Log.e("articles_sites", e.toString());
                }
            }
        }
        // Routing per item: type 'photo' goes to photos360 when 360 and to photos otherwise. Any
        // other type goes to videos, and also to photos360 when 360. Every item then goes to
        // photos_and_video. So a 360 video lands in photos360, videos and photos_and_video, while
        // a flat photo lands in photos and photos_and_video.
        if (!json.isNull("photos_and_videos")) {
            JSONArray array = json.optJSONArray("photos_and_videos");
            if (array != null) {
                // photos, videos and photos_and_video are replaced. photos360 is kept when it
                // already exists, so 360 ids from an earlier parse of this instance remain.
                realmSet$photos(new RealmList<>());
                realmSet$videos(new RealmList<>());
                realmSet$photos_and_video(new RealmList<>());
                if (realmGet$photos360() == null) {
                    realmSet$photos360(new RealmList<>());
                }
                for (int i = 0; i < array.length(); i++) {
                    try {
                        PhotoOrVideoRealmModel media = new PhotoOrVideoRealmModel(array.optJSONObject(i));
                        if (media.getType().equalsIgnoreCase("photo")) {
                            if (media.is360()) {
                                realmGet$photos360().add(new RealmIntObject(media.getId()));
                            } else {
                                realmGet$photos().add(new RealmIntObject(media.getId()));
                            }
                        } else {
                            if (media.is360()) {
                                realmGet$photos360().add(new RealmIntObject(media.getId()));
                            }
                            realmGet$videos().add(new RealmIntObject(media.getId()));
                        }
                        if (media.getType().equalsIgnoreCase("video")) {
                            // created for its side effects only
                            new VideoRealmModel(array.getJSONObject(i), context);
                        }
                        realmGet$photos_and_video().add(new RealmIntObject(media.getId()));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // These ids are appended to photos360 without a duplicate check, so an id also marked 360
        // in photos_and_videos appears twice.
        if (!json.isNull("photos_and_videos_360")) {
            JSONArray array = json.optJSONArray("photos_and_videos_360");
            if (array != null) {
                if (realmGet$photos360() == null) {
                    realmSet$photos360(new RealmList<>());
                }
                for (int i = 0; i < array.length(); i++) {
                    try {
                        PhotoOrVideoRealmModel media = new PhotoOrVideoRealmModel(array.getJSONObject(i));
                        realmGet$photos360().add(new RealmIntObject(media.getId()));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // The id list is reset unconditionally, while eventAr is replaced only when
        // upcoming_events is an array.
        realmSet$upcoming_events(new RealmList<>());
        if (!json.isNull("upcoming_events")) {
            JSONArray array = json.optJSONArray("upcoming_events");
            if (array != null) {
                realmSet$eventAr(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        realmGet$eventAr().add(new EventRealmModel(array.getJSONObject(i), true));
                        int eventId = realmGet$eventAr().get(realmGet$eventAr().size() - 1).getEventId();
                        realmGet$upcoming_events().add(new RealmIntObject(eventId));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Weekly ids join the same list. Two upcoming and three weekly events give five ids in
        // upcoming_events, upcoming first.
        if (!json.isNull("weekly_events")) {
            JSONArray array = json.optJSONArray("weekly_events");
            if (array != null) {
                realmSet$weekArr(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        realmGet$weekArr().add(new EventRealmModel(array.getJSONObject(i), true));
                        int eventId = realmGet$weekArr().get(realmGet$weekArr().size() - 1).getEventId();
                        realmGet$upcoming_events().add(new RealmIntObject(eventId));
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (!json.isNull("weather")) {
            try {
                realmSet$weather(new WeatherRealmModel(json.getJSONObject("weather")));
            } catch (Exception e) {
            }
        }
        // Packages are kept as full objects for the final transaction, and a failing item is
        // dropped silently.
        if (!json.isNull("dream_packages")) {
            JSONArray array = json.optJSONArray("dream_packages");
            if (array != null) {
                realmSet$dream_packages(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        realmGet$dream_packages().add(new DreamPackageRealmModel(array.getJSONObject(i), context, true));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // News items have no per-item catch. An exception from NewsRealmModel leaves parseObject,
        // so the later sections and both save transactions do not run.
        if (!json.isNull("news")) {
            JSONArray array = json.optJSONArray("news");
            if (array != null) {
                realmSet$news(new RealmList<>());
                realmSet$newArr(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    realmGet$newArr().add(new NewsRealmModel(array.optJSONObject(i), context));
                    int newsId = realmGet$newArr().get(realmGet$newArr().size() - 1).getId();
                    realmGet$news().add(new RealmIntObject(newsId));
                }
            }
        }
        // Only tip ids are kept; the TipRealmModel objects are not added to any list here.
        if (!json.isNull("tips")) {
            JSONArray array = json.optJSONArray("tips");
            if (array != null) {
                realmSet$tips(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        int tipId = new TipRealmModel(array.getJSONObject(i)).getId();
                        realmGet$tips().add(new RealmIntObject(tipId));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Each item is built with forTrail, flagged through setT2D, then stored in drarr with its
        // id in things_to_do. drarr is inserted by the final transaction.
        if (!json.isNull("things_to_do")) {
            JSONArray array = json.optJSONArray("things_to_do");
            if (array != null) {
                realmSet$things_to_do(new RealmList<>());
                realmSet$drarr(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        ThingsToDo thingToDo = new ThingsToDo(array.getJSONObject(i), context, forTrail, true);
                        thingToDo.setT2D(true);
                        realmGet$drarr().add(thingToDo);
                        realmGet$things_to_do().add(new RealmIntObject(thingToDo.getId()));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // A missing count reads as 0 even when things_to_do holds items, because the two are
        // stored independently.
        realmSet$things_to_do_count(json.optInt("things_to_do_count"));
        if (!json.isNull("facilities")) {
            JSONArray array = json.optJSONArray("facilities");
            if (array != null) {
                realmSet$facilityEntityArrayList(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        int facilityId = new FacilityRealmModel(array.getJSONObject(i)).getId();
                        realmGet$facilityEntityArrayList().add(new RealmIntObject(facilityId));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Only each parent's id is stored; an entry without an integer id is skipped by the catch.
        if (!json.isNull("parents")) {
            JSONArray array = json.optJSONArray("parents");
            if (array != null) {
                realmSet$parents(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        int parentId = array.getJSONObject(i).getInt("id");
                        realmGet$parents().add(new RealmIntObject(parentId));
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Tags whose name is null are skipped. Each kept tag adds the id of the TagEntity built
        // from it.
        if (!json.isNull("tags")) {
            JSONArray array = json.optJSONArray("tags");
            if (array != null) {
                realmSet$tagsId(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    JSONObject tagJson = array.optJSONObject(i);
                    if (!tagJson.isNull("name")) {
                        int tagId = new TagEntity(tagJson).getId();
                        realmGet$tagsId().add(new RealmIntObject(tagId));
                    }
                }
            }
        }
        // When the root has an id, only the closed flags, audio, privacy setting and treasure flag
        // come from dream_details. The closed flags can still be overwritten by the later
        // detailed_fields block.
        if (!json.isNull("dream_details")) {
            JSONObject dreamDetails = json.optJSONObject("dream_details");
            if (dreamDetails != null) {
                if (json.isNull("id")) {
                    // without a root id the dream's own fields are read from dream_details
                    dreamJson = dreamDetails;
                } else {
                    realmSet$permanently_closed(dreamDetails.optBoolean("permanently_closed"));
                    realmSet$temporarily_closed(dreamDetails.optBoolean("temporarily_closed"));
                }
                // A non-null audio URL starts the background download right away, before the dream
                // is saved.
                if (!dreamDetails.isNull("audio")) {
                    realmSet$audio(dreamDetails.optString("audio"));
                    downloadAudio(realmGet$audio());
                }
                // Both the null check and the value come from dream_details. -1 means
                // dream_details has no privacy_settings.
                realmSet$privacy_settings(dreamDetails.isNull("privacy_settings") ? -1
                        : dreamDetails.optInt("privacy_settings"));
                // When dreamJson is still the root, this re-reads the same root value set at the
                // start. When dreamJson is dream_details, the nested value wins.
                if (!dreamJson.isNull("treasure_found")) {
                    realmSet$treasure_found(dreamJson.optBoolean("treasure_found"));
                }
            }
        }
        // From here on every field is read from dreamJson.
        realmSet$transit_info(dreamJson.isNull("transit_info") ? "" : dreamJson.optString("transit_info"));
        realmSet$hide_on_main_maps(dreamJson.optBoolean("hide_on_main_maps"));
        // The id must be set before the location loop, because each pin id is computed from it.
        realmSet$id(dreamJson.optInt("id"));
        realmSet$name(dreamJson.isNull("name") ? "" : dreamJson.optString("name"));
        realmSet$is_dream(dreamJson.optBoolean("is_dream", false));
        realmSet$description(dreamJson.isNull("description") ? "" : dreamJson.optString("description"));
        translatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English ? realmGet$description() : null;
        // optDouble without a default gives NaN for a missing distance.
        realmSet$distance(dreamJson.optDouble("distance"));
        realmSet$state_name(dreamJson.isNull("state_name") ? "" : dreamJson.optString("state_name"));
        ImageEntity image = new ImageEntity(dreamJson.optJSONObject("image"));
        realmSet$imageUrl(image.getFeature() != null ? image.getFeature().getUrl() : null);
        realmSet$thumbUrl(image.getThumbs() != null ? image.getThumbs().getUrl() : null);
        // Both status columns start equal to the server value. A missing status gives 0, which
        // isOn_my_list reads as not on the list.
        int status = dreamJson.optInt("status");
        realmSet$pendingStatus(status);
        realmSet$serverStatus(status);
        realmSet$rating((float) dreamJson.optDouble("rating"));
        // getJSONObject("hours") throws when hours is missing or not an object, which skips this
        // whole block, seasonal_hours included. The finally clause still sets the hours column.
        try {
            // opening hours and closed flags are kept together under detailed_fields
            JSONObject hours = dreamJson.getJSONObject("hours");
            // The merge writes into dreamJson itself, the caller's object or its dream_details.
            // That is why the DreamDetailedFieldsRealmModel built later from detailed_fields sees
            // the hours.
            if (dreamJson.isNull("detailed_fields")) {
                dreamJson.put("detailed_fields", new JSONObject());
            }
            dreamJson.getJSONObject("detailed_fields").put("hours", hours);
            // Values already present in detailed_fields win; a top-level flag is copied only when
            // detailed_fields lacks it.
            if (!dreamJson.isNull("temporarily_closed")
                    && dreamJson.getJSONObject("detailed_fields").isNull("temporarily_closed")) {
                dreamJson.getJSONObject("detailed_fields")
                        .put("temporarily_closed", dreamJson.optBoolean("temporarily_closed"));
            }
            if (!dreamJson.isNull("permanently_closed")
                    && dreamJson.getJSONObject("detailed_fields").isNull("permanently_closed")) {
                dreamJson.getJSONObject("detailed_fields")
                        .put("permanently_closed", dreamJson.optBoolean("permanently_closed"));
            }
            // Seasonal hours sit inside the same try, so they are parsed only when hours was an
            // object.
            if (!dreamJson.isNull("seasonal_hours")) {
                realmSet$seasonalHoursRealmObjects(new RealmList<>());
                JSONArray array = dreamJson.optJSONArray("seasonal_hours");
                for (int i = 0; i < array.length(); i++) {
                    realmGet$seasonalHoursRealmObjects().add(new SeasonalHoursRealmObject(array.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
        } finally {
            // optString on an object returns its JSON text. hours therefore holds the serialized
            // hours object, or an empty string when it is null.
            realmSet$hours(dreamJson.isNull("hours") ? "" : dreamJson.optString("hours"));
        }
        realmSet$dream_type(dreamJson.optInt("dream_type"));
        realmSet$festival_url(dreamJson.isNull("festival_url") ? "" : dreamJson.optString("festival_url"));
        realmSet$showLodgingSubmenu(dreamJson.optBoolean("show_lodging_submenu"));
        // The detail block assigns this again with the same seconds-to-milliseconds conversion.
        realmSet$checked_off_at(dreamJson.optLong("checked_off_at") * 1000L);
        Log.e("checkdedonfff", "" + realmGet$checked_off_at());
        realmSet$showFoodSubmenu(dreamJson.optBoolean("show_food_submenu"));
        realmSet$opentable(dreamJson.isNull("opentable_url") ? "" : dreamJson.optString("opentable_url"));
        realmSet$review(dreamJson.optBoolean("reviewed"));
        realmSet$approved_date(dreamJson.optLong("approved_date") * 1000L);
        // A partial_name that is not an object makes getJSONObject throw, leaving the three name
        // parts unchanged.
        if (!dreamJson.isNull("partial_name")) {
            try {
                JSONObject partialName = dreamJson.getJSONObject("partial_name");
                if (partialName != null) {
                    realmSet$partial_action_verb(partialName.isNull("action_verb") ? ""
                            : partialName.optString("action_verb"));
                    realmSet$partial_main_loc_name(partialName.isNull("main_loc_name") ? ""
                            : partialName.optString("main_loc_name"));
                    realmSet$partial_short_name(partialName.isNull("short_name") ? ""
                            : partialName.optString("short_name"));
                }
            } catch (Exception e) {
            }
        }
        // The parsed pin stays in tempin for the icon fallback below, and its id becomes the icon
        // column. A parse failure leaves both as they were.
        if (!dreamJson.isNull("icon")) {
            try {
                tempin = new PinRealmModel(dreamJson.optJSONObject("icon"), context);
                realmSet$icon(tempin.getId());
                Log.e("DreamEntity", "parseObject: " + realmGet$icon());
            } catch (Exception e) {
                Log.e("addicon", "addiconError");
            }
        }
        // locations is reset whenever the key is present. The pin list and its key list are
        // created only when null, so pins from an earlier parse of this instance stay and are
        // saved again.
        if (!dreamJson.isNull("locations")) {
            JSONArray array = dreamJson.optJSONArray("locations");
            Log.e("location", array.toString());
            realmSet$locations(new RealmList<>());
            if (pinListReadyForMap == null) {
                pinListReadyForMap = new ArrayList<>();
            }
            if (realmGet$pinListReadyForMapID() == null) {
                realmSet$pinListReadyForMapID(new RealmList<>());
            }
            ArrayList<LocationRealmModel> parsedLocations = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    // Both flags belong to the dream, not the item, so when either is true the
                    // loop adds nothing and locations ends empty.
                    if (!dreamJson.optBoolean("only_t2d_parent_flag", false)
                            && !dreamJson.optBoolean("hide_on_main_maps", false)) {
                        // Trail handling is requested only when forTrail is set and dream_type
                        // equals 6. The last argument tells LocationRealmModel whether the caller
                        // collects locations.
                        boolean trailLocation = forTrail && realmGet$dream_type() == 6;
                        LocationRealmModel location = new LocationRealmModel(i, array.getJSONObject(i), 0, context,
                                trailLocation, locationsOut != null);
                        parsedLocations.add(location);
                        // Each location gets a fresh PinRealmModel linked back to this dream and
                        // named after it.
                        PinRealmModel pin = new PinRealmModel();
                        pin.setDreamEntity(this);
                        pin.setName(realmGet$name());
                        // icon priority: location's own, then the dream's parsed icon, then the stored one
                        if (!array.getJSONObject(i).isNull("icon") && location.getIcon() != null
                                && location.getIcon().getIconUrl() != null
                                && location.getIcon().getIconUrl().length() > 0) {
                            pin.setIcon(location.getIcon().getIcon(), false);
                            pin.setIconUrl(location.getIcon().getIconUrl(), false);
                        } else if (tempin != null && tempin.getIconUrl() != null && tempin.getIconUrl() != null) {
                            pin.setIcon(tempin.getIcon(), false);
                            pin.setIconUrl(tempin.getIconUrl(), false);
                        } else if (getIcon() != null && getIcon().getIcon() != null
                                && getIcon().getIcon().length() > 0 && getIcon().getIconUrl() != null
                                && getIcon().getIconUrl().length() > 0) {
                            pin.setIcon(getIcon().getIcon(), false);
                            pin.setIconUrl(getIcon().getIconUrl(), false);
                        }
                        // Pin ids are the dream id plus the index times 1000000. Dream 42 gives
                        // 42, 1000042 and 2000042 for its first three locations, so each dream
                        // and index has its own id while dream ids stay below 1000000.
                        pin.setId(realmGet$id() + i * 1000000);
                        pin.setLat(location.getLat());
                        pin.setLon(location.getLon());
                        // The key becomes this pin's entry in pinListReadyForMapID, which the
                        // coordinates_extra pass checks for duplicates.
                        pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()));
                        // The id is read from the last element, which is the location just added,
                        // so locations and parsedLocations stay in step.
                        int locationId = parsedLocations.get(parsedLocations.size() - 1).getId();
                        realmGet$locations().add(new RealmIntObject(locationId));
                        realmGet$pinListReadyForMapID().add(new RealmStrObject(pin.getSearchableItem()));
                        pinListReadyForMap.add(pin);
                    }
                } catch (Exception e) {
                    Log.e("parsLoc", e.toString());
                }
            }
            // The caller's list receives every location built in this call, in one append after
            // the loop.
            if (locationsOut != null) {
                locationsOut.addAll(parsedLocations);
            }
        }
        // coordinates_extra is used only when no pin keys exist yet. If locations produced two
        // pins, coordinates_extra is ignored entirely.
        if (!dreamJson.isNull("coordinates_extra")
                && (realmGet$pinListReadyForMapID() == null || realmGet$pinListReadyForMapID().size() == 0)) {
            JSONArray array = dreamJson.optJSONArray("coordinates_extra");
            realmSet$coordinates_extra(new RealmList<>());
            if (pinListReadyForMap == null) {
                pinListReadyForMap = new ArrayList<>();
            }
            if (realmGet$pinListReadyForMapID() == null) {
                realmSet$pinListReadyForMapID(new RealmList<>());
            }
            ArrayList<CoordinateExtraRealmModel> parsedCoordinates = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                try {
                    if (!dreamJson.optBoolean("only_t2d_parent_flag", false)
                            && !dreamJson.optBoolean("hide_on_main_maps", false)) {
                        // Each coordinate is a JSON array rather than an object. The boolean tells
                        // the model whether the caller collects coordinates.
                        CoordinateExtraRealmModel coordinate = new CoordinateExtraRealmModel(array.getJSONArray(i),
                                coordinatesExtraOut != null);
                        parsedCoordinates.add(coordinate);
                        PinRealmModel pin = new PinRealmModel();
                        pin.setDreamEntity(this);
                        // optString returns an empty string, never null, for a missing key. This
                        // branch is therefore taken only when icon.icon has a non-empty retinaUrl.
                        if (dreamJson.optJSONObject("icon") != null
                                && dreamJson.optJSONObject("icon").optJSONObject("icon") != null
                                && dreamJson.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl").length() > 0) {
                            pin.setIcon(dreamJson.optJSONObject("icon").optJSONObject("icon")
                                    .optString("retinaUrl"), true);
                            pin.setIconUrl(dreamJson.optJSONObject("icon").optJSONObject("icon")
                                    .optString("retinaUrl"), true);
                        } else if (tempin != null && tempin.getIconUrl() != null && tempin.getIconUrl() != null) {
                            pin.setIcon(tempin.getIcon(), false);
                            pin.setIconUrl(tempin.getIconUrl(), false);
                        }
                        pin.setLat(coordinate.getLat());
                        pin.setLon(coordinate.getLon());
                        pin.setName(realmGet$name());
                        // Pins here use the same id formula as locations. This pass runs only when
                        // no location pins were made, so ids from the two passes cannot collide
                        // within one parse.
                        pin.setId(realmGet$id() + i * 1000000);
                        pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()));
                        int coordinateId = parsedCoordinates.get(parsedCoordinates.size() - 1).getId();
                        realmGet$coordinates_extra().add(new RealmIntObject(coordinateId));
                        // skip pins whose position is already on the map
                        boolean isNewPin = true;
                        // The scan checks every key without stopping early and compares ignoring
                        // case. Two coordinates at the same position add both coordinate ids but
                        // only the first pin.
                        for (int j = 0; j < realmGet$pinListReadyForMapID().size(); j++) {
                            if (realmGet$pinListReadyForMapID().get(j).getObStr()
                                    .equalsIgnoreCase(pin.getSearchableItem())) {
                                isNewPin = false;
                            }
                        }
                        if (isNewPin) {
                            pinListReadyForMap.add(pin);
                            realmGet$pinListReadyForMapID().add(new RealmStrObject(pin.getSearchableItem()));
                        }
                    }
                } catch (Exception e) {
                    Log.e("coordinat", e.toString());
                }
            }
            if (coordinatesExtraOut != null) {
                coordinatesExtraOut.addAll(parsedCoordinates);
            }
        }
        // Section settings come from dreamJson and are replaced only when the array is non-empty.
        JSONArray dreamSections = dreamJson.optJSONArray("dream_sections");
        if (dreamSections != null && dreamSections.length() > 0) {
            realmSet$dreamSections(new RealmList<>());
            for (int i = 0; i < dreamSections.length(); i++) {
                realmGet$dreamSections().add(new DreamSectionSetting(dreamSections.optJSONObject(i)));
            }
        }
        // Writes the pins and their keys in their own transaction before the remaining sections,
        // for partial and full loads alike. Exceptions are logged and parsing continues, and the
        // Realm is closed in finally. A full load writes the same pins once more at the end.
        Realm pinsRealm = Realm.getDefaultInstance();
        try {
            pinsRealm.executeTransaction(realm -> {
                Log.e("pinpin", pinListReadyForMap.size() + " " + realmGet$pinListReadyForMapID().size());
                realm.insertOrUpdate(pinListReadyForMap);
                realm.insertOrUpdate(realmGet$pinListReadyForMapID());
            });
        } catch (Exception e) {
            Log.e("pinexc", e.toString());
        } finally {
            if (pinsRealm != null) {
                pinsRealm.close();
            }
        }
        // Only the ids of hotel locations are kept; failing items are skipped.
        if (!dreamJson.isNull("hotels_locations")) {
            JSONArray array = dreamJson.optJSONArray("hotels_locations");
            realmSet$hotels_locations(new RealmList<>());
            for (int i = 0; i < array.length(); i++) {
                try {
                    int hotelId = new HotelsLocationRealmObject(array.optJSONObject(i)).getId();
                    realmGet$hotels_locations().add(new RealmIntObject(hotelId));
                } catch (Exception e) {
                }
            }
        }
        // Same handling for food and drink locations: ids only, failures skipped.
        if (!dreamJson.isNull("food_and_drinks_locations")) {
            JSONArray array = dreamJson.optJSONArray("food_and_drinks_locations");
            realmSet$food_and_drinks_locations(new RealmList<>());
            for (int i = 0; i < array.length(); i++) {
                try {
                    int foodId = new FoodAndDrinksLocationRealmObject(array.optJSONObject(i)).getId();
                    realmGet$food_and_drinks_locations().add(new RealmIntObject(foodId));
                } catch (Exception e) {
                }
            }
        }
        // Each category is stored as text; a failing entry is skipped.
        if (!dreamJson.isNull("dream_categories")) {
            JSONArray array = dreamJson.optJSONArray("dream_categories");
            realmSet$dream_categories(new RealmList<>());
            for (int i = 0; i < array.length(); i++) {
                try {
                    realmGet$dream_categories().add(new RealmStrObject(array.getString(i)));
                } catch (Exception e) {
                }
            }
        }
        // trailData starts as an empty object. If trail_dream_data is not an object, every field
        // below takes its fallback: empty strings, compass -1 and found_if_within 0.
        if (!dreamJson.isNull("trail_dream_data")) {
            JSONObject trailData = new JSONObject();
            try {
                trailData = dreamJson.getJSONObject("trail_dream_data");
            } catch (Exception e) {
            }
            if (!trailData.isNull("audio")) {
                realmSet$trailDreamData_audio(trailData.isNull("audio") ? "" : trailData.optString("audio"));
                downloadAudio(realmGet$trailDreamData_audio());
            }
            realmSet$trailDreamData_description(trailData.isNull("description") ? ""
                    : trailData.optString("description"));
            realmSet$trailDreamData_hint_name(trailData.isNull("hint_name") ? "" : trailData.optString("hint_name"));
            realmSet$trailDreamData_hint_text(trailData.isNull("hint_text") ? "" : trailData.optString("hint_text"));
            realmSet$trailDreamData_stop_displaying_compass(trailData.isNull("stop_displaying_compass") ? -1
                    : trailData.optInt("stop_displaying_compass"));
            realmSet$trailDreamData_found_if_within(trailData.isNull("found_if_within") ? 0
                    : trailData.optInt("found_if_within"));
            // Beacon ids come from a BeaconTHEntity built per entry. There is no per-item catch,
            // so a failing entry ends parseObject.
            if (!trailData.isNull("beacons")) {
                JSONArray array = trailData.optJSONArray("beacons");
                realmSet$trailDreamData_beacon_id(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    int beaconId = new BeaconTHEntity(context, array.optJSONObject(i)).getId();
                    realmGet$trailDreamData_beacon_id().add(new RealmIntObject(beaconId));
                }
            }
            // A failing video leaves the previous trail video in place.
            try {
                if (!trailData.isNull("video")) {
                    realmSet$trailDreamData_video(new VideoRealmModel(trailData.optJSONObject("video"), context));
                }
            } catch (Exception e) {
            }
        } else {
            // no trail data in the response: keep what is already stored for this dream
            DreamEntity storedDream = null;
            // restored turns true only if every copy above ran. A missing stored dream throws on
            // first access and is logged, and the trail fields stay as they are.
            boolean restored = false;
            try {
                storedDream = RealmManager.getDreamItem(realmGet$id());
                if (storedDream.getTrailDreamData_audio() != null
                        && storedDream.getTrailDreamData_audio().length() > 0) {
                    realmSet$trailDreamData_audio(storedDream.getTrailDreamData_audio());
                    downloadAudio(realmGet$trailDreamData_audio());
                }
                if (storedDream.getTrailDreamData_description() != null
                        && storedDream.getTrailDreamData_description().length() > 0) {
                    realmSet$trailDreamData_description(storedDream.getTrailDreamData_description());
                }
                if (storedDream.getTrailDreamData_hint_name() != null
                        && storedDream.getTrailDreamData_hint_name().length() > 0) {
                    realmSet$trailDreamData_hint_name(storedDream.getTrailDreamData_hint_name());
                }
                if (storedDream.getTrailDreamData_hint_text() != null
                        && storedDream.getTrailDreamData_hint_text().length() > 0) {
                    realmSet$trailDreamData_hint_text(storedDream.getTrailDreamData_hint_text());
                }
                // -1 and 0 are what a fresh parse stores for a missing compass value and distance,
                // so only other stored values are copied back.
                if (storedDream.realmGet$trailDreamData_stop_displaying_compass() != -1) {
                    realmSet$trailDreamData_stop_displaying_compass(
                            storedDream.realmGet$trailDreamData_stop_displaying_compass());
                }
                if (storedDream.realmGet$trailDreamData_found_if_within() != 0) {
                    realmSet$trailDreamData_found_if_within(storedDream.realmGet$trailDreamData_found_if_within());
                }
                if (storedDream.getTrailDreamData_beacon_id() != null
                        && storedDream.getTrailDreamData_beacon_id().size() > 0) {
                    realmSet$trailDreamData_beacon_id(storedDream.getTrailDreamData_beacon_id());
                }
                restored = true;
            } catch (Exception e) {
                Log.e("execute2", e.toString());
            }
            // The video is restored last, and only if none of the other copies threw.
            if (restored) {
                try {
                    if (storedDream.getTrailDreamData_video() != null) {
                        realmSet$trailDreamData_video(storedDream.getTrailDreamData_video());
                    }
                } catch (Exception e) {
                }
            }
        }
        // Missing booleans read as false, so a response without these keys clears the flags.
        realmSet$on_short_list(dreamJson.optBoolean("on_short_list"));
        realmSet$main_park(dreamJson.optBoolean("main_park"));
        realmSet$freeAppPurchase(dreamJson.optBoolean("free_app_purchase"));
        realmSet$sponsored(dreamJson.optBoolean("sponsored"));
        realmSet$limitedFeatures(dreamJson.optBoolean("limited_features"));
        realmSet$open_status(dreamJson.optBoolean("open_status"));
        realmSet$is_main_dream_for_map(dreamJson.optBoolean("is_main_dream_for_map"));
        // This block appends to existing lists and keeps 360 items out of photos_and_video. A 360
        // photo goes only to photos360, and a flat photo to photos and photos_and_video. A
        // non-photo 360 item goes only to photos360, and a flat non-photo item only to
        // photos_and_video.
        if (!dreamJson.isNull("photos")) {
            JSONArray array = dreamJson.optJSONArray("photos");
            if (realmGet$photos() == null) {
                realmSet$photos(new RealmList<>());
            }
            if (realmGet$photos_and_video() == null) {
                realmSet$photos_and_video(new RealmList<>());
            }
            if (realmGet$photos360() == null) {
                realmSet$photos360(new RealmList<>());
            }
            for (int i = 0; i < array.length(); i++) {
                try {
                    PhotoOrVideoRealmModel media = new PhotoOrVideoRealmModel(array.getJSONObject(i));
                    if (media.getType().equalsIgnoreCase("photo")) {
                        if (media.is360()) {
                            realmGet$photos360().add(new RealmIntObject(media.getId()));
                        } else {
                            realmGet$photos().add(new RealmIntObject(media.getId()));
                        }
                    } else if (media.is360()) {
                        realmGet$photos360().add(new RealmIntObject(media.getId()));
                    }
                    if (!media.is360()) {
                        realmGet$photos_and_video().add(new RealmIntObject(media.getId()));
                    }
                } catch (Exception e) {
                }
            }
        }
        // 360 videos go only to photos360, and the others to videos and photos_and_video. The
        // lists are appended to, not replaced.
        if (!dreamJson.isNull("videos")) {
            JSONArray array = dreamJson.optJSONArray("videos");
            if (realmGet$videos() == null) {
                realmSet$videos(new RealmList<>());
            }
            if (realmGet$photos360() == null) {
                realmSet$photos360(new RealmList<>());
            }
            if (realmGet$photos_and_video() == null) {
                realmSet$photos_and_video(new RealmList<>());
            }
            Log.e("videoTrails", array.toString() + "aa");
            for (int i = 0; i < array.length(); i++) {
                try {
                    PhotoOrVideoRealmModel media = new PhotoOrVideoRealmModel(array.getJSONObject(i));
                    if (media.is360()) {
                        realmGet$photos360().add(new RealmIntObject(media.getId()));
                    } else {
                        realmGet$videos().add(new RealmIntObject(media.getId()));
                    }
                    if (!media.is360()) {
                        realmGet$photos_and_video().add(new RealmIntObject(media.getId()));
                    }
                } catch (Exception e) {
                }
            }
        }
        // An ArRealmObject is built here and again in the detail block below, and the second one
        // replaces the first.
        if (!dreamJson.isNull("ar")) {
            try {
                realmSet$ar(new ArRealmObject(dreamJson.getJSONObject("ar")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!dreamJson.optJSONObject("ar").isNull("vuforia_targets")) {
                JSONArray array = dreamJson.optJSONObject("ar").optJSONArray("vuforia_targets");
                realmSet$vufori_targets(new RealmList<>());
                if (realmGet$photos360() == null) {
                    realmSet$photos360(new RealmList<>());
                }
                for (int i = 0; i < array.length(); i++) {
                    try {
                        // Each target receives the dream's icon id, set earlier from the icon
                        // block.
                        VuforiaTargetsRealmModel target = new VuforiaTargetsRealmModel(array.getJSONObject(i),
                                realmGet$icon(), context);
                        realmGet$vufori_targets().add(new RealmIntObject(target.getId()));
                        // A target's media ids are added to photos360 unless photos360.contains
                        // already finds that object. This is the only 360 source with such a
                        // check.
                        for (int j = 0; j < target.getMedia360IDarr().size(); j++) {
                            if (!realmGet$photos360().contains(target.getMedia360IDarr().get(j))) {
                                realmGet$photos360().add(target.getMedia360IDarr().get(j));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // These flags override the values from dream_details. The hours step may have created
        // detailed_fields, so this runs even when the response had none, and a flag absent there
        // reads as false.
        if (!dreamJson.isNull("detailed_fields")) {
            JSONObject detailedFields = dreamJson.optJSONObject("detailed_fields");
            realmSet$permanently_closed(detailedFields.optBoolean("permanently_closed"));
            realmSet$temporarily_closed(detailedFields.optBoolean("temporarily_closed"));
        }
        // One try wraps this block. An exception in the trails loop, which has no per-item catch,
        // skips the second ar build and the nested field updates after it.
        try {
            realmSet$enable_uber(dreamJson.optBoolean("enable_uber"));
            realmSet$expected_length_stay(dreamJson.isNull("expected_length_stay") ? ""
                    : dreamJson.optString("expected_length_stay"));
            // description_source gives the attribution name and link; each becomes an empty string
            // when null.
            if (!dreamJson.isNull("description_source")) {
                try {
                    JSONObject descriptionSource = dreamJson.getJSONObject("description_source");
                    realmSet$description_name(descriptionSource.isNull("name") ? ""
                            : descriptionSource.optString("name"));
                    realmSet$description_url(descriptionSource.isNull("url") ? ""
                            : descriptionSource.optString("url"));
                } catch (Exception e) {
                }
            }
            // Only amenities whose active value is true are kept, by their code. An entry missing
            // active or code is skipped.
            if (!dreamJson.isNull("amenities")) {
                JSONArray array = dreamJson.optJSONArray("amenities");
                realmSet$amenities(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject amenity = array.getJSONObject(i);
                        if (amenity.getBoolean("active")) {
                            realmGet$amenities().add(new RealmStrObject(amenity.getString("code")));
                        }
                    } catch (Exception e) {
                    }
                }
            }
            // Each trail is fetched or created through TrailRealmModel.getTrailInstanceOrCreateNew
            // and stored by id.
            if (!dreamJson.isNull("trails")) {
                JSONArray array = dreamJson.optJSONArray("trails");
                realmSet$trails(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    int trailId = TrailRealmModel.getTrailInstanceOrCreateNew(array.getJSONObject(i), context,
                            null, null).getId();
                    realmGet$trails().add(new RealmIntObject(trailId));
                }
            }
            if (!dreamJson.isNull("ar")) {
                realmSet$ar(new ArRealmObject(dreamJson.getJSONObject("ar")));
            }
            // only reached when everything above parsed
            try {
                realmSet$ar_flag(dreamJson.optBoolean("ar_flag", false));
                realmSet$dream_zoom_distance(dreamJson.optInt("dream_zoom_distance"));
                realmSet$stamps_count(dreamJson.optInt("stamps_count"));
                realmSet$wants_count(dreamJson.optInt("wants_count"));
                realmSet$user_dream_id(dreamJson.optInt("user_dream_id"));
                // checked_off_at and main_park are assigned a second time, with the same
                // conversions as earlier.
                realmSet$checked_off_at(dreamJson.optLong("checked_off_at") * 1000L);
                realmSet$main_park(dreamJson.optBoolean("main_park"));
                realmSet$short_link(dreamJson.isNull("short_link") ? "" : dreamJson.optString("short_link"));
                realmSet$trail_map_flag(dreamJson.optBoolean("trail_map_flag"));
                // A missing or non-boolean trail_dream_page_flag reads as false.
                realmSet$trail_dream_page_flag(dreamJson.optBoolean("trail_dream_page_flag"));
                // Unlike the first image pass, these overwrite only when the part exists, so a
                // missing image keeps the URLs already set.
                ImageEntity detailImage = new ImageEntity(dreamJson.optJSONObject("image"));
                if (detailImage.getFeature() != null) {
                    realmSet$imageUrl(detailImage.getFeature().getUrl());
                }
                if (detailImage.getThumbs() != null) {
                    realmSet$thumbUrl(detailImage.getThumbs().getUrl());
                }
                realmSet$state_name(dreamJson.isNull("state_name") ? "" : dreamJson.optString("state_name"));
                realmSet$open_status(dreamJson.optBoolean("open_status"));
                realmSet$user_rating(dreamJson.optInt("user_rating"));
                if (!dreamJson.isNull("detailed_fields")) {
                    Log.e("detailed_fields", dreamJson.getJSONObject("detailed_fields").toString());
                    // Built from detailed_fields after the hours merge, so the model receives the
                    // hours and the closed flags copied into it.
                    realmSet$detailed_fields(
                            new DreamDetailedFieldsRealmModel(dreamJson.getJSONObject("detailed_fields")));
                }
                realmSet$dream_type(dreamJson.optInt("dream_type"));
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        // Replaced whenever the key is present; each entry is read with optString.
        if (!dreamJson.isNull("main_dream_for_companions")) {
            realmSet$main_dream_for_companions(new RealmList<>());
            JSONArray array = dreamJson.optJSONArray("main_dream_for_companions");
            for (int i = 0; i < array.length(); i++) {
                realmGet$main_dream_for_companions().add(new RealmStrObject(array.optString(i)));
            }
        }
        // A full load writes everything in one transaction and closes the Realm in finally. An
        // exception cancels the transaction, so none of its writes are kept, and it is only
        // logged.
        if (!partialLoad) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(transactionRealm -> {
                    // The pins and their keys are written again here, after the earlier pin
                    // transaction already wrote them once.
                    if (pinListReadyForMap != null) {
                        transactionRealm.insertOrUpdate(pinListReadyForMap);
                    }
                    if (realmGet$pinListReadyForMapID() != null) {
                        transactionRealm.insertOrUpdate(realmGet$pinListReadyForMapID());
                    }
                    if (realmGet$tickets() != null && realmGet$tickets().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$tickets());
                    }
                    if (realmGet$actList() != null && realmGet$actList().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$actList());
                    }
                    // The articles_sites id objects are inserted as RealmIntObject rows too; the
                    // partial branch below skips them.
                    if (realmGet$articles_sites() != null && realmGet$articles_sites().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$articles_sites());
                    }
                    if (realmGet$artar() != null && realmGet$artar().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$artar());
                    }
                    if (realmGet$eventAr() != null && realmGet$eventAr().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$eventAr());
                    }
                    if (realmGet$weekArr() != null && realmGet$weekArr().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$weekArr());
                    }
                    if (realmGet$dream_packages() != null && realmGet$dream_packages().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$dream_packages());
                    }
                    if (realmGet$newArr() != null && realmGet$newArr().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$newArr());
                    }
                    if (realmGet$drarr() != null && realmGet$drarr().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$drarr());
                    }
                    // copyToRealmOrUpdate writes a managed copy. This instance stays unmanaged, so
                    // later realmSet$ calls on it change nothing stored.
                    transactionRealm.copyToRealmOrUpdate(this);
                });
            } catch (Exception e) {
                Log.e("execute3", e.toString());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }
        } else {
            // Partial loads save child objects and pins only when pins were built. The dream row
            // itself is never copied, and failures are dropped silently.
            if (pinListReadyForMap != null && pinListReadyForMap.size() > 0) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransaction(transactionRealm -> {
                        if (realmGet$tickets() != null && realmGet$tickets().size() > 0) {
                            transactionRealm.insertOrUpdate(realmGet$tickets());
                        }
                        if (realmGet$actList() != null && realmGet$actList().size() > 0) {
                            transactionRealm.insertOrUpdate(realmGet$actList());
                        }
                        if (realmGet$artar() != null && realmGet$artar().size() > 0) {
                            transactionRealm.insertOrUpdate(realmGet$artar());
                        }
                        if (realmGet$eventAr() != null && realmGet$eventAr().size() > 0) {
                            transactionRealm.insertOrUpdate(realmGet$eventAr());
                        }
                        if (realmGet$weekArr() != null && realmGet$weekArr().size() > 0) {
                            transactionRealm.insertOrUpdate(realmGet$weekArr());
                        }
                        if (realmGet$dream_packages() != null && realmGet$dream_packages().size() > 0) {
                            transactionRealm.insertOrUpdate(realmGet$dream_packages());
                        }
                        if (realmGet$newArr() != null && realmGet$newArr().size() > 0) {
                            transactionRealm.insertOrUpdate(realmGet$newArr());
                        }
                        if (realmGet$drarr() != null && realmGet$drarr().size() > 0) {
                            transactionRealm.insertOrUpdate(realmGet$drarr());
                        }
                        transactionRealm.insertOrUpdate(pinListReadyForMap);
                        transactionRealm.insertOrUpdate(realmGet$pinListReadyForMapID());
                    });
                } catch (Exception e) {
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }
            }
        }
    }

    /**
     * Reads the smaller map-list shape of a dream. Unlike parseObject, it writes nothing to Realm
     * and checks the t2d and hide flags only for coordinates_extra. It hands pins, locations and
     * coordinates back through the caller's lists. Pin ids and keys include the clock, so two
     * calls for the same dream give different pins.
     */
    private void parseMapListObject(JSONObject detailsInfo, Context context,ArrayList<CoordinateExtraRealmModel> tmpcoordinates,ArrayList<LocationRealmModel> tmpLocations,ArrayList<PinRealmModel> tmpPins ) {

        if (detailsInfo == null) {
            return;
        }

        // One time string is appended to every pin key made in this call. Latitude 1.5, longitude
        // 2.5 and time '123' give '1.52.5123'.
        String time = Long.toString(System.currentTimeMillis());
        // companion is taken from Config.wsCompanion at parse time, not from the JSON.
        setCompanion(Config.wsCompanion);

        // Same map_drawings handling as parseObject: the id lists are replaced and the objects are
        // resolved later by id.
        if (!detailsInfo.isNull("map_drawings")) {
            JSONObject mapdrawings=detailsInfo.optJSONObject("map_drawings");

            pinsArray = new ArrayList<>();
            mapsArray = new ArrayList<>();
            groupsArray = new ArrayList<>();
            setmPinsArrayIds(new RealmList<RealmIntObject>());
            setmMapsArrayIds(new RealmList<RealmIntObject>());
            setmGroupsArrayIds(new RealmList<RealmIntObject>());

            if (mapdrawings != null) {
                if (!mapdrawings.isNull("pins")) {
                    try {
                        pinsJsonArray = mapdrawings.getJSONArray("pins");
                    }catch (Exception e){

                    }
                    if (pinsJsonArray != null) {
                        if (pinsJsonArray.length() > 0) {
                            for (int i = 0; i < pinsJsonArray.length(); i++) {
                                try {
                                    getmPinsArrayIds().add(new RealmIntObject(new PinsForDrawMap(pinsJsonArray.getJSONObject(i),false,context).getId()));


                                } catch (Exception e) {
                                    Log.e("excParsePins",e.toString());

                                }
                            }
                        }
                    }
                }
                if (!mapdrawings.isNull("maps")) {
                    try {
                        mapsJsonArray = mapdrawings.getJSONArray("maps");
                    }catch (Exception e){

                    }
                    if (mapsJsonArray != null) {
                        if (mapsJsonArray.length() > 0) {
                            for (int i = 0; i < mapsJsonArray.length(); i++) {
                                try {
                                    getmMapsArrayIds().add(new RealmIntObject(new MapDrawingsEntity(mapsJsonArray.optJSONObject(i),false).getId()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Log.e("mapsParscr",e.toString());
                                }
                            }
                        }
                    }
                }
                if (!mapdrawings.isNull("groups")) {
                    try {
                        groupsJsonArray = mapdrawings.getJSONArray("groups");
                    }catch (Exception e){

                    }
                    if (groupsJsonArray != null) {
                        if (groupsJsonArray.length() > 0) {
                            for (int i = 0; i < groupsJsonArray.length(); i++) {
                                try {
                                    getmGroupsArrayIds().add(new RealmIntObject(new MapGroup(groupsJsonArray.optJSONObject(i)).getId()));

                                } catch (Exception e) {
                                    Log.e("groupscrash", e.toString());

                                }
                            }
                        }
                    }
                }
            }
        }

        // rating and distance come from optDouble and are NaN when missing.
        realmSet$rating((float) detailsInfo.optDouble("rating"));
        realmSet$freeAppPurchase(detailsInfo.optBoolean("free_app_purchase"));
        realmSet$limitedFeatures(detailsInfo.optBoolean("limited_features"));
        realmSet$id(detailsInfo.optInt("id"));
        realmSet$enable_uber(detailsInfo.optBoolean("enable_uber"));
        setThings_to_do_count(detailsInfo.optInt("things_to_do_count"));
        realmSet$dream_type(detailsInfo.optInt("dream_type"));
        // optLong returns a long, so multiplying by the int 1000 keeps the result in long
        // arithmetic.
        realmSet$checked_off_at(detailsInfo.optLong("checked_off_at") * 1000);
        int status = detailsInfo.optInt("status");

        realmSet$pendingStatus(status);
        realmSet$serverStatus(status);

        realmSet$festival_url(detailsInfo.isNull("festival_url") ? "" : detailsInfo.optString("festival_url"));

        realmSet$distance(detailsInfo.optDouble("distance"));

        realmSet$is_main_dream_for_map(detailsInfo.optBoolean("is_main_dream_for_map"));

        realmSet$name(detailsInfo.optString("name"));

        JSONObject photo = detailsInfo.optJSONObject("image");
        ImageEntity image = new ImageEntity(photo);

        realmSet$imageUrl(image.getFeature() != null ? image.getFeature().getUrl() : null);
        realmSet$thumbUrl(image.getThumbs() != null ? image.getThumbs().getUrl() : null);


        if (!detailsInfo.isNull("detailed_fields")) {
            JSONObject jsonFields = detailsInfo.optJSONObject("detailed_fields");
            realmSet$permanently_closed(jsonFields.optBoolean("permanently_closed"));
            realmSet$temporarily_closed(jsonFields.optBoolean("temporarily_closed"));
        }
        realmSet$open_status(detailsInfo.optBoolean("open_status"));

        // Icon failures are ignored silently; tempin then keeps whatever it held before.
        if (!detailsInfo.isNull("icon")) {
            try {
                tempin = new PinRealmModel(detailsInfo.optJSONObject("icon"), context);
                realmSet$icon(tempin.getId());
            } catch (Exception e) {

            }
        }


        // Locations are parsed and pinned without checking only_t2d_parent_flag or
        // hide_on_main_maps, and locationObjects is reset to an empty list.
        if (!detailsInfo.isNull("locations")) {
            JSONArray locations = detailsInfo.optJSONArray("locations");
            realmSet$locations(new RealmList<RealmIntObject>());
            locationObjects = new ArrayList<>();
            if (pinListReadyForMap == null) pinListReadyForMap = new ArrayList<>();
            if (getPinListReadyForMapID() == null){
                realmSet$pinListReadyForMapID(new RealmList<RealmStrObject>());
            }
            ArrayList<LocationRealmModel> locationEntities = new ArrayList<>();
            for (int i = 0; i < locations.length(); i++) {
                try {
                    // forTrail is always false here, so no trail handling is requested for these
                    // locations.
                    LocationRealmModel locationEntity = new LocationRealmModel(i, locations.optJSONObject(i), 0, context, false,tmpLocations!=null);
                    locationEntities.add(locationEntity);
                    PinRealmModel add = new PinRealmModel();
                    add.setDreamEntity(this);

                    add.setName(realmGet$name());
                    if(locations.optJSONObject(i).isNull("icon")==false&&locationEntity.getIcon()!=null&&locationEntity.getIcon().getIconUrl()!=null&&locationEntity.getIcon().getIconUrl().length()>0) {

                        Log.e("loc","existImg");
                        add.setIcon(locationEntity.getIcon().getIcon(), false);
                        add.setIconUrl(locationEntity.getIcon().getIconUrl(), false);
                    }else if(tempin!=null&&tempin.getIconUrl()!=null&&tempin.getIconUrl()!=null){
                        add.setIcon(tempin.getIcon(), false);
                        add.setIconUrl(tempin.getIconUrl(), false);
                    }   else if(getIcon()!=null&&getIcon().getIcon()!=null&&getIcon().getIcon().length()>0&&getIcon().getIconUrl()!=null&&getIcon().getIconUrl().length()>0)
                    {
                        add.setIcon(getIcon().getIcon(), false);
                        add.setIconUrl(getIcon().getIconUrl(), false);
                    }



                    // The pin id mixes the dream id, the index and the clock. For example, id 7
                    // and index 3 give 7 + 3000000 + (int) millis. The cast keeps only the low 32
                    // bits, so the sum can be negative and wraps on overflow.
                    add.setId(realmGet$id() + i * 1000000 + (int) System.currentTimeMillis());
                    add.setLat(locationEntity.getLat());
                    add.setLon(locationEntity.getLon());
                    add.setSearchableItem(Double.toString(add.getLat()) + Double.toString(add.getLon()) + time);
                    // The location id is read back from the element just added.
                    realmGet$locations().add(new RealmIntObject(locationEntities.get(locationEntities.size() - 1).getId()));
                    getPinListReadyForMapID().add(new RealmStrObject(add.getSearchableItem()));
                    pinListReadyForMap.add(add);
                } catch (Exception e1) {
                    Log.e("addLoc",e1.toString());
                }
            }
            // The caller receives the parsed LocationRealmModel objects; the log line reports the
            // sizes before the append.
            if (tmpLocations != null){
                Log.e("locarr",tmpLocations.size() + " "+ locationEntities.size() + " "  +realmGet$locations().size()+" a");
                tmpLocations.addAll(locationEntities);
            }

        }

        if (!detailsInfo.isNull("main_dream_for_companions")) {
            realmSet$main_dream_for_companions(new RealmList<RealmStrObject>());
            JSONArray main_dream_for_companions = detailsInfo.optJSONArray("main_dream_for_companions");
            for (int i = 0; i < main_dream_for_companions.length(); i++) {
                realmGet$main_dream_for_companions().add(new RealmStrObject(main_dream_for_companions.optString(i)));
            }
        }

        if (!detailsInfo.isNull("dream_categories")) {
            JSONArray categories = detailsInfo.optJSONArray("dream_categories");
            realmSet$dream_categories(new RealmList<RealmStrObject>());
            for (int i = 0; i < categories.length(); i++) {
                try {
                    realmGet$dream_categories().add(new RealmStrObject(categories.getString(i)));

                } catch (Exception e) {

                }
            }
        }

        // Used only when no pin keys exist yet. Keys left by an earlier parse of this instance
        // also suppress it.
        if (!detailsInfo.isNull("coordinates_extra")) {
            if (getPinListReadyForMapID() == null || getPinListReadyForMapID().size() == 0) {
                JSONArray coordinates_extra = detailsInfo.optJSONArray("coordinates_extra");
                realmSet$coordinates_extra(new RealmList<RealmIntObject>());
                if (pinListReadyForMap == null) pinListReadyForMap = new ArrayList<>();
                if (getPinListReadyForMapID() == null){
                    realmSet$pinListReadyForMapID(new RealmList<RealmStrObject>());
                }

                ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModels = new ArrayList<>();
                for (int i = 0; i < coordinates_extra.length(); i++) {
                    try {
                        // Both flags belong to the dream, so either one skips every coordinate.
                        if (detailsInfo.optBoolean("only_t2d_parent_flag", false) || detailsInfo.optBoolean("hide_on_main_maps", false))
                            continue;
                        CoordinateExtraRealmModel coordinateExtraEntity = new CoordinateExtraRealmModel(coordinates_extra.getJSONArray(i),tmpcoordinates!=null);
                        coordinateExtraRealmModels.add(coordinateExtraEntity);
                        PinRealmModel add = new PinRealmModel();
                        add.setDreamEntity(this);
                        // optString never returns null, so this branch runs whenever icon.icon is
                        // an object, even with an empty retinaUrl. tempin is used only when it is
                        // not.
                        if (detailsInfo.optJSONObject("icon") != null && detailsInfo.optJSONObject("icon").optJSONObject("icon") != null && detailsInfo.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl") != null) {
                            add.setIcon(detailsInfo.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl"), true);
                            add.setIconUrl(detailsInfo.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl"), true);

                        } else if (tempin != null) {

                            if(tempin.getIconUrl()!=null&&tempin.getIconUrl()!=null)
                            {
                                add.setIcon(tempin.getIcon(), false);
                                add.setIconUrl(tempin.getIconUrl(), false);
                            }

                        }

                        /*
                        PIN LAT LON
                         */

                        add.setLat(coordinateExtraEntity.getLat());
                        add.setLon(coordinateExtraEntity.getLon());
                        add.setName(realmGet$name());
                        add.setId(realmGet$id() + i * 1000000 + (int) System.currentTimeMillis());
                        add.setSearchableItem(Double.toString(add.getLat()) + Double.toString(add.getLon()) + time);
                        realmGet$coordinates_extra().add(new RealmIntObject(coordinateExtraRealmModels.get(coordinateExtraRealmModels.size() - 1).getId()));
                        boolean exist = false;
                        // Every key in this call ends with the same time string, so this check
                        // matches only coordinates at the same position.
                        for (int j = 0; j < getPinListReadyForMapID().size(); j++) {
                            if (getPinListReadyForMapID().get(j).getObStr().equalsIgnoreCase(add.getSearchableItem())) {
                                exist = true;
                            }
                        }
                        if (exist == false) {
                            pinListReadyForMap.add(add);
                            getPinListReadyForMapID().add(new RealmStrObject(add.getSearchableItem()));
                        }

                    } catch (Exception e1) {
                        Log.e("addCorr",e1.toString());
                    }
                }
                if (tmpcoordinates != null)
                    tmpcoordinates.addAll(coordinateExtraRealmModels);
            }
        }

        // All pins of this instance, including any left from earlier parses, are handed to the
        // caller.
        if (tmpPins != null && pinListReadyForMap != null){
            tmpPins.addAll(pinListReadyForMap);
        }

        // Each part of partial_name becomes an empty string when null; a non-object value is
        // ignored.
        if (!detailsInfo.isNull("partial_name")) {
            JSONObject partial = detailsInfo.optJSONObject("partial_name");
            if (partial != null) {
                realmSet$partial_action_verb(partial.isNull("action_verb") ? "" : partial.optString("action_verb"));
                realmSet$partial_main_loc_name(partial.isNull("main_loc_name") ? "" : partial.optString("main_loc_name"));
                realmSet$partial_short_name(partial.isNull("short_name") ? "" : partial.optString("short_name"));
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

    public void setSeasonalHoursRealmObjects(RealmList<SeasonalHoursRealmObject> seasonalHours) {
        this.realmSet$seasonalHoursRealmObjects(seasonalHours);
    }

    public String getCompanion() {
        return realmGet$companion();
    }

    public void setCompanion(String companion) {
        realmSet$companion(companion);
    }

    /**
     * Reads maps from Realm by id on every call and ignores the mapsArray field; getPinsArray
     * below works the same way for pins.
     */
    public ArrayList<MapDrawingsEntity> getMapsArray() {
        return RealmManager.getMapDrawing(realmGet$mMapsArrayIds());
    }

    public ArrayList<PinsForDrawMap> getPinsArray() {
        return RealmManager.getPinsForDrawMap(realmGet$mPinsArrayIds());
    }

    public RealmList<RealmIntObject> getmMapsArrayIds() {
        return realmGet$mMapsArrayIds();
    }

    public void setmMapsArrayIds(RealmList<RealmIntObject> mMapsArrayIds) {
        this.realmSet$mMapsArrayIds(mMapsArrayIds);
    }

    public RealmList<RealmIntObject> getmPinsArrayIds() {
        return realmGet$mPinsArrayIds();
    }

    public void setmPinsArrayIds(RealmList<RealmIntObject> mPinsArrayIds) {
        this.realmSet$mPinsArrayIds(mPinsArrayIds);
    }

    public RealmList<RealmIntObject> getmGroupsArrayIds() {
        return realmGet$mGroupsArrayIds();
    }

    public void setmGroupsArrayIds(RealmList<RealmIntObject> mGroupsArrayIds) {
        this.realmSet$mGroupsArrayIds(mGroupsArrayIds);
    }

    public void setMapsArray(ArrayList<MapDrawingsEntity> mapsArray) {
        this.mapsArray = mapsArray;
    }

    public void setPinsArray( ArrayList<PinsForDrawMap> pinsArray ) {
        this.pinsArray = pinsArray;
    }

    /**
     * Returns the in-memory list, which parsing leaves empty; only setGroupsArray or the parcel
     * fills it.
     */
    public ArrayList<MapGroup> getGroupsArray() {
        return groupsArray;
    }

    public void setGroupsArray(  ArrayList<MapGroup> groupsArray) {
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
     * Always replaces the field with a fresh RealmManager lookup by pin key, so pins added to the
     * field after parsing are not returned.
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

    /**
     * true when a full, non-partial parseObject run filled this instance or the stored row it came
     * from.
     */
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

    public RealmList<RealmIntObject> getVufori_targets() {
        return realmGet$vufori_targets();
    }

    public void setVufori_targets(RealmList<RealmIntObject> vufori_targets) {
        realmSet$vufori_targets(vufori_targets);
    }

    /**
     * Loaded once from vufori_targets and then reused until the setter replaces it.
     */
    public ArrayList<VuforiaTargetsRealmModel> getVuforiaTargetsRealmModels() {
        if (vuforiaTargetsRealmModels == null) {
            vuforiaTargetsRealmModels = RealmManager.getVuforiaTargets(realmGet$vufori_targets());
        }
        return vuforiaTargetsRealmModels;
    }

    public void setVuforiaTargetsRealmModels(ArrayList<VuforiaTargetsRealmModel> vuforiaTargetsRealmModels) {
        this.vuforiaTargetsRealmModels = vuforiaTargetsRealmModels;
    }

    public String getTransit_info() {
        return realmGet$transit_info();
    }

    public void setTransit_info(String transit_info) {
        realmSet$transit_info(transit_info);
    }

    /**
     * Copies the parent ids into a new list, empty when there are none.
     */
    public ArrayList<Integer> getParents() {
        ArrayList<Integer> ids = new ArrayList<>();
        if (this.realmGet$parents() != null) {
            for (RealmIntObject parent : realmGet$parents()) {
                ids.add(parent.getObInt());
            }
        }
        return ids;
    }

    public boolean isT2D() {
        return realmGet$isT2D();
    }

    /**
     * Passes a transaction to RealmUpdateManager.updateItem. Its execute sets isT2D on the item it
     * receives, and its toString gives a label for the update.
     */
    protected void setT2D(final boolean t2d) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity item) {
                item.realmSet$isT2D(t2d);
            }

            @Override
            public String toString() {
                return "DreamEntity - updating t2d";
            }
        });
    }

    public boolean isReview() {
        return realmGet$review();
    }

    /**
     * Same pattern as setT2D: the review column is set inside execute on the item
     * RealmUpdateManager passes in.
     */
    public void setReview(final boolean review) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity item) {
                item.realmSet$review(review);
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
     * Resolves the icon id once. setIcon clears the cache on the entity it updates, so the next
     * call there looks up the new pin.
     */
    public PinRealmModel getIcon() {
        if (iconObject == null) {
            iconObject = RealmManager.getPinItem(this.realmGet$icon());
        }
        return iconObject;
    }

    public void setIcon(PinRealmModel icon) {
        // A null icon is ignored rather than clearing the stored icon.
        if (icon == null) return;
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity entity) {
                entity.realmSet$icon(icon.getId());
                entity.iconObject = null;
            }

            @Override
            public String toString() {
                return "DreamEntity - updating icon";
            }
        });
    }

    /**
     * Icon pins are resolved once from iconArray and then reused.
     */
    public ArrayList<PinRealmModel> geticonArray() {
        if (iconArrayObjects == null)
            iconArrayObjects = RealmManager.getPinItems(this.realmGet$iconArray());
        return iconArrayObjects;
    }

    public RealmList<RealmIntObject> getPhotos_and_video() {
        return realmGet$photos_and_video();
    }

    public void setPhotos_and_video(RealmList<RealmIntObject> photos_and_video) {
        realmSet$photos_and_video(photos_and_video);
    }

    /**
     * Rebuilds the id list in order from the given pins and clears the cached objects. A null list
     * stores an empty list.
     */
    public void setIconArray(ArrayList<PinRealmModel> icons) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity entity) {
                entity.realmSet$iconArray(new RealmList<>());
                if (icons != null) {
                    for (PinRealmModel icon : icons) {
                        entity.realmGet$iconArray().add(new RealmIntObject(icon.getId()));
                    }
                }
                entity.iconArrayObjects = null;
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
     * photoss is filled only from a parcel; the first lookup is cached.
     */
    public ArrayList<PhotoRealmModel> getPhotoss() {
        if (photossObjects == null) {
            photossObjects = RealmManager.getPhotoItems(this.realmGet$photoss());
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
     * Reads the stored row, not this instance. An unsaved copy with pendingStatus 3 returns 0 when
     * no row has its id, and errors also give 0.
     */
    public int getStatus() {
        try {
            DreamEntity entity = RealmManager.getDreamItem(realmGet$id());
            return entity != null ? entity.realmGet$pendingStatus() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Same stored-row lookup as getStatus, returning serverStatus, or 0 when there is no row or an
     * error.
     */
    public int getServerStatus() {
        try {
            DreamEntity entity = RealmManager.getDreamItem(realmGet$id());
            return entity != null ? entity.realmGet$serverStatus() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Sets both columns on this instance first. It then passes a transaction to
     * RealmUpdateManager.updateItem that sets both on the item it is given and applies
     * setStatusInternal with the same context.
     */
    public void setStatus(Context context, int status) {
        this.realmSet$pendingStatus(status);
        this.realmSet$serverStatus(status);
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity dreamEntity) {
                dreamEntity.realmSet$pendingStatus(status);
                dreamEntity.realmSet$serverStatus(status);

                dreamEntity.setStatusInternal(context, status);
                Log.e("status", "update");
            }

            @Override
            public String toString() {
                return "DreamEntity - updating status";
            }
        });
    }

    /**
     * Writes only this instance's fields. On a managed object it must run inside a write
     * transaction, as it does when called from setStatus.
     */
    public void setStatusInternal(Context context, int status) {

        if (context == null) return;

        // while offline only the pending status changes; the server status follows on sync
        if (OfflineUtils.isOffline(context)) {
            realmSet$pendingStatus(status);
        } else {
            realmSet$pendingStatus(status);
            realmSet$serverStatus(status);
        }
    }

    public float getRating() {
        return realmGet$rating();
    }

    /**
     * Returns a copy of the news objects, or null when none were parsed.
     */
    public ArrayList<NewsRealmModel> getNews() {
        return realmGet$newArr() != null ? new ArrayList<>(realmGet$newArr()) : null;
    }

    /**
     * Reloads the locations and sorts them by straight-line distance to location with
     * Location.distanceTo, nearest first. Locations 3 km and 1 km away come out as 1 km, then 3
     * km. A null location returns them in stored order.
     */
    public ArrayList<LocationRealmModel> getLocations(final Location location) {
        if (location != null) {
            locationObjects = RealmManager.getLocationItems(this.realmGet$locations());
            Collections.sort(locationObjects, (o1, o2) -> {
                Location loc1 = new Location("");
                loc1.setLatitude(o1.getLat());
                loc1.setLongitude(o1.getLon());
                Location loc2 = new Location("");
                loc2.setLatitude(o2.getLat());
                loc2.setLongitude(o2.getLon());
                return Double.compare(loc1.distanceTo(location), loc2.distanceTo(location));
            });
            return locationObjects;
        } else {
            return getLocations();
        }
    }

    public ArrayList<LocationRealmModel> getLocations() {
        locationObjects = RealmManager.getLocationItems(this.realmGet$locations());
        return locationObjects;
    }

    /**
     * Loaded once from coordinates_extra and reused after that.
     */
    public ArrayList<CoordinateExtraRealmModel> getCoordinates_extra() {
        if (coordinates_extra_objects == null) {
            coordinates_extra_objects = RealmManager.getCoordinateExtraItems(realmGet$coordinates_extra());
        }
        return coordinates_extra_objects;
    }

    public ArrayList<HotelsLocationRealmObject> getHotels_locations() {
        if (hotels_locations_objects == null) {
            hotels_locations_objects = RealmManager.getHotelLocationRealmItem(realmGet$hotels_locations());
        }
        return hotels_locations_objects;
    }

    public ArrayList<FoodAndDrinksLocationRealmObject> getFood_and_drinks_locations() {
        if (food_and_drinks_locations_objects == null) {
            food_and_drinks_locations_objects = RealmManager.getFoodAndDrinkLocationItems(realmGet$food_and_drinks_locations());
        }
        return food_and_drinks_locations_objects;
    }

    /**
     * Reads the stored row: any pendingStatus other than 0 counts, and no row or an error gives
     * false.
     */
    public boolean isOn_my_list() {
        try {
            DreamEntity entity = RealmManager.getDreamItem(realmGet$id());
            return entity != null && entity.realmGet$pendingStatus() != 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * true only when the stored row's pendingStatus is exactly 1; no row or an error gives false.
     */
    public boolean isChecked_off() {
        try {
            DreamEntity entity = RealmManager.getDreamItem(realmGet$id());
            return entity != null && entity.realmGet$pendingStatus() == 1;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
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
     * Keeps the dreams whose stored status equals st, in input order. Each entity costs one Realm
     * lookup by id.
     */
    public static ArrayList<DreamEntity> getFilteredList(ArrayList<DreamEntity> inList, int st) {
        ArrayList<DreamEntity> dreamEntities = new ArrayList<>();

        for (DreamEntity entity : inList) {
            if (entity.getStatus() == st) {
                dreamEntities.add(entity);
            }
        }
        return dreamEntities;
    }

    //**** Brews

    public String getBrewNameWithoutActionVerb() {
        // Uses the short name, plus a space and the main location name unless the companion sets
        // no_location. Without a companion or a short name it falls back to the full name, or to
        // an empty string. Short name 'Ale' and location 'Park' give 'Ale Park'.
        CompanionDetailRealm companion = Companions.getCompanion();

        String name = "";
        if (companion != null && realmGet$partial_short_name() != null && realmGet$partial_short_name().length() > 0) {
            name += realmGet$partial_short_name();
            if (!companion.isNo_location() && (realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0)) {
                name += " " + realmGet$partial_main_loc_name();
            }
        } else {
            name = (realmGet$name() != null) ? realmGet$name() : "";
        }
        return name;
    }

    public String getBrewName() {
        // Requires a companion and a non-empty short name or action verb, otherwise the full name
        // is used. The verb and a newline come first unless no_action_verb is set, even when the
        // verb is empty. The location follows after a comma. Verb 'Try', short name 'Ale' and
        // location 'Park' give 'Try\nAle, Park'.
        CompanionDetailRealm companion = Companions.getCompanion();
        String name = "";

        if (companion != null && ((realmGet$partial_short_name() != null && realmGet$partial_short_name().length() > 0) || (realmGet$partial_action_verb() != null && realmGet$partial_action_verb().length() > 0))) {

            if (!companion.isNo_action_verb() && realmGet$partial_action_verb() != null) {
                name += realmGet$partial_action_verb() + "\n";
            }
            if (realmGet$partial_short_name() != null) {
                name += realmGet$partial_short_name();
            }
            if (!companion.isNo_location() && (realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0)) {
                name += ", " + realmGet$partial_main_loc_name();
            }

        } else {
            name = (realmGet$name() != null) ? realmGet$name() : "";
        }
        return name;
    }

    public String getCompanyName() {
        String name = "";
        // Without a companion this returns an empty string. Otherwise a non-empty verb and a
        // newline come first, then the short name, or the location alone when the short name is
        // null. An empty result falls back to the full name.
        CompanionDetailRealm companion = Companions.getCompanion();

        if (companion != null) {
            if (realmGet$partial_action_verb() != null && realmGet$partial_action_verb().length() > 0 && !companion.isNo_action_verb()) {
                name += realmGet$partial_action_verb() + "\n";
            }

            if (realmGet$partial_short_name() != null || realmGet$partial_main_loc_name() != null) { //name at location
                if (realmGet$partial_short_name() != null) {
                    name += realmGet$partial_short_name();
                    if (!companion.isNo_location() && (realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0)) {
                        name += ", " + realmGet$partial_main_loc_name();
                    }
                } else {
                    if (!companion.isNo_location() && (realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0)) {
                        name += realmGet$partial_main_loc_name();
                    }
                }
            }
            if (name.length() == 0) {
                name = realmGet$name();
            }
        }
        return name;
    }

    public String getCompanyActionVerb() {
        // Empty unless there is a companion, a non-empty verb, and no_action_verb is off.
        CompanionDetailRealm companion = Companions.getCompanion();
        return (companion != null && realmGet$partial_action_verb() != null && realmGet$partial_action_verb().length() > 0 && !companion.isNo_action_verb()) ? realmGet$partial_action_verb() : "";
    }

    public String getCompanyNameWithoutActionVerb() {
        String name = "";
        // Same as getCompanyName without the verb. With a null short name and location 'Park' it
        // gives 'Park'.
        CompanionDetailRealm companion = Companions.getCompanion();
        if (companion != null) {
            if (realmGet$partial_short_name() != null || realmGet$partial_main_loc_name() != null) { //name at location
                if (realmGet$partial_short_name() != null) {
                    name += realmGet$partial_short_name();
                    if ((realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0) && !companion.isNo_location()) {
                        name += ", " + realmGet$partial_main_loc_name();
                    }
                } else {
                    if ((realmGet$partial_main_loc_name() != null && realmGet$partial_main_loc_name().length() > 0) && !companion.isNo_location()) {
                        name += realmGet$partial_main_loc_name();
                    }
                }
            }
            if (name.length() == 0) {
                name = realmGet$name();
            }
        }
        return name;
    }

    /**
     * Copies the category codes into a new list, empty when there are none.
     */
    public ArrayList<String> getDream_categories() {
        ArrayList<String> dreamCats = new ArrayList<>();
        if (realmGet$dream_categories() != null) {
            for (RealmStrObject cat : realmGet$dream_categories()) {
                dreamCats.add(cat.getObStr());
            }
        }
        return dreamCats;
    }

    public boolean isFreeAppPurchase() {
        return realmGet$freeAppPurchase();
    }

    /**
     * Case-insensitive match. A null argument or a missing list gives false.
     */
    public boolean hasCategory(String cat) {
        if (cat == null || realmGet$dream_categories() == null) return false;

        for (RealmStrObject dcat : realmGet$dream_categories()) {
            if (dcat.getObStr().equalsIgnoreCase(cat)) return true;
        }
        return false;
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
     * Returns a copy of actList, or null when none was parsed.
     */
    public ArrayList<ActivitiesRealmModel> getActivities() {
        return realmGet$actList() != null ? new ArrayList<>(realmGet$actList()) : null;
    }

    public ArrayList<String> getAmenities() {
        ArrayList<String> amenities = new ArrayList<>();
        if (realmGet$amenities() != null) {
            for (RealmStrObject str : realmGet$amenities()) {
                amenities.add(str.getObStr());
            }
        }
        return amenities;
    }

    public ArrayList<ArticleRealmModel> getArticles_sites() {
        return realmGet$artar() != null ? new ArrayList<>(realmGet$artar()) : null;
    }

    public String getDescription_name() {
        return realmGet$description_name();
    }

    public String getDescription_url() {
        return realmGet$description_url();
    }

    /**
     * Never returns null: a missing model yields a new empty one, which is not stored on this
     * dream.
     */
    public DreamDetailedFieldsRealmModel getDetailed_fields() {
        return realmGet$detailed_fields() != null ? realmGet$detailed_fields() : new DreamDetailedFieldsRealmModel();
    }

    public ArrayList<DreamPackageRealmModel> getDream_packages() {
        return realmGet$dream_packages() != null ? new ArrayList<>(realmGet$dream_packages()) : null;
    }

    public int getDream_zoom_distance() {
        return realmGet$dream_zoom_distance();
    }

    public boolean isEnable_uber() {
        return realmGet$enable_uber();
    }

    public ArrayList<FacilityRealmModel> getFacilityEntityArrayList() {
        if (facilityEntityArrayListObjects == null) {
            facilityEntityArrayListObjects = RealmManager.getFacilityItems(realmGet$facilityEntityArrayList());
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
     * Flat photos only, resolved once from photos.
     */
    public ArrayList<PhotoOrVideoRealmModel> getPhotos() {
        if (photoObjects == null) {
            photoObjects = RealmManager.getPhotoOrVideoItems(this.realmGet$photos());
        }
        return photoObjects;
    }

    /**
     * Mixed media resolved once from photos_and_video.
     */
    public ArrayList<PhotoOrVideoRealmModel> getPhotoAndVideoArray() {
        if (photoAndVideoArray == null) {
            photoAndVideoArray = RealmManager.getPhotoOrVideoItems(this.realmGet$photos_and_video());
        }
        return photoAndVideoArray;
    }

    /**
     * 360 media resolved once from photos360.
     */
    public ArrayList<PhotoOrVideoRealmModel> get360Photos() {
        if (panoramaPhotoObjects == null) {
            panoramaPhotoObjects = RealmManager.getPhotoOrVideoItems(this.realmGet$photos360());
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
     * Loaded once from tagsId unless getDreamFromOffline already filled it from JSON.
     */
    public ArrayList<TagEntity> getTagsObj() {
        if (tagsObj == null) {
            tagsObj = RealmManager.getTagEntity(realmGet$tagsId());
        }
        return tagsObj;
    }

    public void setTagsObj(ArrayList<TagEntity> tagsObj) {
        this.tagsObj = tagsObj;
    }

    /**
     * Rebuilds the things_to_do id list in order from the given items and clears the cached
     * objects on the updated entity. drarr is not touched.
     */
    public void setThings_to_do(ArrayList<ThingsToDo> arr) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm realm, DreamEntity entity) {
                entity.realmSet$things_to_do(new RealmList<>());
                if (arr != null) {
                    for (ThingsToDo th : arr) {
                        entity.realmGet$things_to_do().add(new RealmIntObject(th.getId()));
                    }
                }
                entity.things_to_do_objects = null;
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
     * Replaces the contents of drarr with t2da on this instance only. No transaction is opened, so
     * a managed dream needs one around this call.
     */
    public void addt2d(ArrayList<ThingsToDo> t2da) {
        if (realmGet$drarr() == null) {
            realmSet$drarr(new RealmList<>());
        }
        realmGet$drarr().clear();
        for (int j = 0; j < t2da.size(); j++) {
            realmGet$drarr().add(t2da.get(j));
        }
    }

    /**
     * Returns a copy of drarr, or null when it was never set.
     */
    public ArrayList<ThingsToDo> getThings_to_do() {
        return realmGet$drarr() != null ? new ArrayList<>(realmGet$drarr()) : null;
    }

    // region Methods
    public ArrayList<TipRealmModel> getTips() {
        // Tips are resolved once from their ids, and tips parsed later are not reflected while
        // this cache is set.
        if (tipObjects == null)
            tipObjects = RealmManager.getTipItems(realmGet$tips());
        return tipObjects;
    }

    public boolean isTrail_map_flag() {
        return realmGet$trail_map_flag();
    }

    public ArrayList<TrailRealmModel> getTrails() {
        if (trailObjects == null) {
            trailObjects = RealmManager.getTrailItems(realmGet$trails());
        }
        return trailObjects;
    }

    /**
     * Only upcoming event objects are returned. Weekly events are left out, although their ids
     * share upcoming_events.
     */
    public ArrayList<EventRealmModel> getUpcoming_events() {
        if (realmGet$eventAr() != null) {
            return new ArrayList<>(realmGet$eventAr());
        }
        return null;
    }

    public int getUser_dream_id() {
        return realmGet$user_dream_id();
    }

    public int getUser_rating() {
        return realmGet$user_rating();
    }

    /**
     * Resolved and sorted once by the natural order of PhotoOrVideoRealmModel.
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
     * Builds a dream from a news payload, saves it with copyToRealmOrUpdate and returns the
     * unmanaged instance. Only the fields set here carry data. Returns null for a null JSON or
     * context.
     */
    public static DreamEntity getDreamForNews(JSONObject dreamJson, final Context context) {
        if (dreamJson == null || context == null) return null;

        final DreamEntity dream = new DreamEntity();
        dream.realmSet$rating((float) dreamJson.optDouble("rating"));
        JSONArray coordArray;
        // Coordinate ids are kept; a failing coordinate is skipped.
        if (!dreamJson.isNull("coordinates_extra")) {
            coordArray = dreamJson.optJSONArray("coordinates_extra");
            dream.realmSet$coordinates_extra(new RealmList<>());
            for (int i = 0; i < coordArray.length(); i++) {
                try {
                    CoordinateExtraRealmModel coordinateDreamObj = new CoordinateExtraRealmModel(coordArray.getJSONArray(i));
                    dream.realmGet$coordinates_extra().add(new RealmIntObject(coordinateDreamObj.getId()));
                } catch (Exception ignored) {
                }
            }
        }
        dream.realmSet$name(dreamJson.isNull("name") ? "" : dreamJson.optString("name"));
        ImageEntity image = new ImageEntity(dreamJson.optJSONObject("image"));
        dream.realmSet$imageUrl(image.getFeature() != null ? image.getFeature().getUrl() : null);
        dream.realmSet$thumbUrl(image.getThumbs() != null ? image.getThumbs().getUrl() : null);
        // detailed_fields is always created, with only the two closed flags taken from
        // dream_details.
        dream.realmSet$detailed_fields(new DreamDetailedFieldsRealmModel());
        if (!dreamJson.isNull("dream_details")) {
            JSONObject dream_details = dreamJson.optJSONObject("dream_details");
            dream.realmGet$detailed_fields().setTemporarily_closed(dream_details.optBoolean("temporarily_closed"));
            dream.realmGet$detailed_fields().setPermanentyl_closed(dream_details.optBoolean("permanently_closed"));
        }
        dream.realmSet$dream_type(dreamJson.optInt("dream_type"));
        dream.realmSet$limitedFeatures(dreamJson.optBoolean("limited_features"));
        dream.realmSet$enable_uber(dreamJson.optBoolean("enable_uber"));
        dream.realmSet$id(dreamJson.optInt("id"));
        dream.realmSet$festival_url(!dreamJson.isNull("festival_url") ? dreamJson.optString("festival_url") : "");
        JSONObject iconJson;
        if (!dreamJson.isNull("icon")) {
            try {

                iconJson = dreamJson.optJSONObject("icon");

                PinRealmModel pin = new PinRealmModel(iconJson, context);
                dream.realmSet$icon(pin.getId());
            } catch (Exception e) {
                Log.e("addicon", "addiconError");
            }
        }

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // A failed save is logged, and the instance is returned anyway.
            realm.executeTransaction(realm1 -> {
                DreamEntity dream1 = realm1.copyToRealmOrUpdate(dream);
            });
        } catch (Exception e) {
            Log.e("HomeEx", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return dream;
    }

    /**
     * Shortcut for the full overload with saveToRealm set to true.
     */
    public static DreamEntity getDreamFromOffline(JSONObject dream, JSONArray favs, JSONArray coordinates,
                                                  JSONArray galleryIds, JSONArray trailIds, JSONArray locationIds,
                                                  JSONArray coordExtraIds, JSONArray appRegionIds, JSONArray newsIds, JSONArray postIds,
                                                  JSONArray eventIds, JSONArray categories, int icon, Context context, String companion) {
        return getDreamFromOffline(dream, favs, coordinates, galleryIds, trailIds, locationIds,
                coordExtraIds, appRegionIds, newsIds, postIds, eventIds, categories, icon, context,
                true, companion);


    }

    /**
     * Builds a dream from a flat offline record plus separate id arrays. Most detail values go
     * into a new DreamDetailedFieldsRealmModel rather than into dream columns. Everything runs in
     * one try, so an exception stops filling at that point, skips the save, and returns the partly
     * filled dream.
     */
    public static DreamEntity getDreamFromOffline(JSONObject dream, JSONArray favs, JSONArray coordinates,
                                                  JSONArray galleryIds, JSONArray trailIds, JSONArray locationIds,
                                                  JSONArray coordExtraIds, JSONArray appRegionIds, JSONArray newsIds, JSONArray postIds,
                                                  JSONArray eventIds, JSONArray categories, int icon, Context context,
                                                  boolean saveToRealm, String companion) {

        DreamEntity dreamObj = new DreamEntity();
        dreamObj.realmSet$companion(companion);
        try {
            String tempString;
            dreamObj.realmSet$icon(icon);

            dreamObj.realmSet$activities(new RealmList<>());

            if (favs != null) {
                for (int i = 0; i < favs.length(); i++) {
                    dreamObj.realmGet$activities().add(new RealmIntObject(favs.optInt(i)));
                }
            }
            if (coordinates != null) {
                for (int i = 0; i < coordinates.length(); i++) {
                    dreamObj.realmGet$activities().add(new RealmIntObject(coordinates.optInt(i)));
                }
            }
            if (galleryIds != null) {
                for (int i = 0; i < galleryIds.length(); i++) {
                    dreamObj.realmGet$activities().add(new RealmIntObject(galleryIds.optInt(i)));
                }
            }



            // things_to_do starts as trailIds. postIds are appended after them, and the list is
            // created only if trailIds was null.
            if (trailIds != null) {
                dreamObj.realmSet$things_to_do(new RealmList<>());
                for (int i = 0; i < trailIds.length(); i++) {

                    dreamObj.realmGet$things_to_do().add(new RealmIntObject(trailIds.optInt(i)));
                }
            }
            if (locationIds != null) {
                dreamObj.realmSet$locations(new RealmList<RealmIntObject>());
                for (int i = 0; i < locationIds.length(); i++) {
                    dreamObj.realmGet$locations().add(new RealmIntObject(locationIds.optInt(i)));
                }
            }
            if (coordExtraIds != null) {
                dreamObj.realmSet$coordinates_extra(new RealmList<RealmIntObject>());
                for (int i = 0; i < coordExtraIds.length(); i++) {
                    dreamObj.realmGet$coordinates_extra().add(new RealmIntObject(coordExtraIds.optInt(i)));
                }
            }
            if (appRegionIds != null) {
                dreamObj.realmSet$appRegions(new RealmList<>());
                for (int i = 0; i < appRegionIds.length(); i++) {
                    dreamObj.realmGet$appRegions().add(new RealmIntObject(appRegionIds.optInt(i)));
                }
            }
            if (newsIds != null) {
                dreamObj.realmSet$news(new RealmList<>());
                for (int i = 0; i < newsIds.length(); i++) {
                    dreamObj.realmGet$news().add(new RealmIntObject(newsIds.optInt(i)));
                }
            }
            if (postIds != null) {
                if (dreamObj.realmGet$things_to_do() == null)
                    dreamObj.realmSet$things_to_do(new RealmList<>());
                for (int i = 0; i < postIds.length(); i++) {
                    dreamObj.realmGet$things_to_do().add(new RealmIntObject(postIds.optInt(i)));
                }
            }
            if (eventIds != null) {
                dreamObj.realmSet$upcoming_events(new RealmList<>());
                for (int i = 0; i < eventIds.length(); i++) {
                    dreamObj.realmGet$upcoming_events().add(new RealmIntObject(eventIds.optInt(i)));
                }
            }
            if (categories != null) {
                dreamObj.realmSet$categories(new RealmList<>());
                for (int i = 0; i < categories.length(); i++) {
                    Log.e("catt", dream.optInt("id") + " "+categories.opt(i) + " aa");
                    dreamObj.realmGet$categories().add(new RealmIntObject(categories.optInt(i)));
                }
            }


            dreamObj.realmSet$dream_type(dream.optInt("dream_type"));
            // approved_date comes in seconds, stored in milliseconds
            dreamObj.realmSet$approved_date(dream.optLong("approved_date") * 1000L);
            dreamObj.realmSet$detailed_fields((new DreamDetailedFieldsRealmModel()));
            if (!dream.isNull("alcohol")) {
                dreamObj.realmGet$detailed_fields().setAlcohol(new AlcoholRealmModel(dream.optJSONObject("alcohol")));
            }
            dreamObj.setThings_to_do_count(dream.optInt("things_to_do_count"));
            dreamObj.realmGet$detailed_fields().setBike_parking(dream.optBoolean("bike_parking"));
            // A missing or non-boolean "by_appointment_only" reads as false.
            dreamObj.realmGet$detailed_fields().setBy_appointment_only(dream.optBoolean("by_appointment_only"));
            dreamObj.realmGet$detailed_fields().setCost(dream.isNull("cost") ? "" : dream.optString("cost"));
            dreamObj.realmGet$detailed_fields().setCost_url(dream.isNull("cost_url") ? "" : dream.optString("cost_url"));
            dreamObj.realmGet$detailed_fields().setCoupon_url(dream.isNull("coupon_url") ? "" : dream.optString("coupon_url"));
            dreamObj.realmGet$detailed_fields().setCoupon_banner_image_url(dream.isNull("coupon_banner_image") ? "" : dream.optString("coupon_banner_image"));
            dreamObj.realmGet$detailed_fields().setCoupon_interstical_image_url(dream.isNull("coupon_interstical_image") ? "" : dream.optString("coupon_interstical_image"));
            // Here description is an object with text and source. The text is also copied into
            // translatedDesc whatever the language.
            if (!dream.isNull("description")) {
                JSONObject descriptionObj = dream.optJSONObject("description");
                dreamObj.realmSet$description(descriptionObj.isNull("text") ? "" : descriptionObj.optString("text"));
                dreamObj.translatedDesc = dreamObj.realmGet$description();
                dreamObj.realmSet$description_name(descriptionObj.isNull("source") ? "" : descriptionObj.optString("source"));
            }
            dreamObj.realmGet$detailed_fields().setDistance(dream.isNull("distance") ? "" : dream.optString("distance"));
            dreamObj.realmGet$detailed_fields().setDog_not_allowed(dream.optBoolean("dogs_not_allowed"));
            dreamObj.realmGet$detailed_fields().setDog_friendly(dream.optBoolean("dog_friendly"));
            dreamObj.realmGet$detailed_fields().setDress_code(dream.isNull("dress_code") ? "" : dream.optString("dress_code"));
            dreamObj.realmGet$detailed_fields().setDuration(dream.isNull("duration") ? "" : dream.optString("duration"));
            dreamObj.realmGet$detailed_fields().setElevation_gain(dream.isNull("elevation_gain") ? "" : dream.optString("elevation_gain"));
            dreamObj.realmGet$detailed_fields().setEquestrian_allowed(dream.optBoolean("equestrian_allowed"));
            dreamObj.realmSet$food_flag(dream.optBoolean("food_flag"));
            dreamObj.realmGet$detailed_fields().setFood_served(dream.optBoolean("food_served"));
            dreamObj.realmGet$detailed_fields().setFree_wifi(dream.optBoolean("free_wifi"));
            dreamObj.realmGet$detailed_fields().setGood_for_kids(dream.optBoolean("good_for_kids"));

            dreamObj.realmGet$detailed_fields().setHas_tv(dream.optBoolean("has_tv"));

            dreamObj.realmSet$hide_on_main_maps(dream.optBoolean("hide_on_main_maps"));

            dreamObj.realmSet$hotel_flag(dream.optBoolean("hotel_flag"));
            dreamObj.realmGet$detailed_fields().setHotel_booking_url(dream.isNull("hotel_booking_url") ? "" : dream.optString("hotel_booking_url"));
            // happy_hours must be an object; its days_of_week entries become DayOfWeekRealmObjects
            // in detailed_fields.
            if (!dream.isNull("happy_hours")) {
                JSONArray happy_hours = dream.optJSONObject("happy_hours").optJSONArray("days_of_week");
                if (happy_hours != null) {
                    RealmList<DayOfWeekRealmObject> happyHoursArray = new RealmList<>();
                    for (int i = 0; i < happy_hours.length(); i++) {
                        happyHoursArray.add(new DayOfWeekRealmObject(happy_hours.optJSONObject(i)));
                    }
                    dreamObj.realmGet$detailed_fields().setHappy_hours(happyHoursArray);
                }
            }

            // Tags are kept only in the @Ignore tagsObj list. tagsId stays unset, so saving does
            // not store them.
            if (!dream.isNull("tags")) {
                JSONArray tags_object = dream.optJSONArray("tags");
                if (tags_object != null && tags_object.length() > 0) {
                    dreamObj.tagsObj = new ArrayList<>();
                    RealmList<TagEntity> tagsObj = new RealmList<>();
                    for (int i = 0; i < tags_object.length(); i++) {
                        tagsObj.add(new TagEntity(tags_object.optJSONObject(i)));
                    }
                    dreamObj.tagsObj.addAll(tagsObj);
                }
            }
            // special_days, days_of_week and seasonal_hours go into detailed_fields, while the
            // dream's own hour lists are reset to empty.
            if (!dream.isNull("hours")) {

                JSONArray special_days = dream.optJSONObject("hours").optJSONArray("special_days");
                JSONArray days_of_week = dream.optJSONObject("hours").optJSONArray("days_of_week");
                JSONArray seasonal_hours = dream.optJSONObject("hours").optJSONArray("seasonal_hours");
                if (special_days != null) {
                    RealmList<HourRealmObject> specialDays = new RealmList<>();
                    dreamObj.realmSet$hoursSpecialDays(new RealmList<>());
                    for (int i = 0; i < special_days.length(); i++) {
                        specialDays.add(new HourRealmObject(special_days.optJSONObject(i)));
                    }
                    dreamObj.realmGet$detailed_fields().setSpecial_days(specialDays);

                }
                if (days_of_week != null) {
                    RealmList<HourRealmObject> daysWeek = new RealmList<>();
                    dreamObj.realmSet$hoursDaysOfWeek(new RealmList<>());
                    for (int i = 0; i < days_of_week.length(); i++) {
                        daysWeek.add(new HourRealmObject(days_of_week.optJSONObject(i)));
                    }
                    dreamObj.realmGet$detailed_fields().setDays_of_week(daysWeek);
                }
                if (seasonal_hours != null) {
                    RealmList<SeasonalHoursRealmObject> seasonal_hours_arr = new RealmList<>();

                    for (int i = 0; i < seasonal_hours.length(); i++) {
                        seasonal_hours_arr.add(new SeasonalHoursRealmObject(seasonal_hours.optJSONObject(i)));
                    }
                    dreamObj.realmGet$detailed_fields().setSeasonalHoursRealmObjects(seasonal_hours_arr);
                }
            }
            // Each icon object becomes a PinRealmModel whose id is stored. There is no per-item
            // catch, so a failure ends the whole build.
            if (!dream.isNull("icons")) {
                JSONArray iconsArray = dream.optJSONArray("icons");
                dreamObj.realmSet$iconArray(new RealmList<>());
                for (int i = 0; i < iconsArray.length(); i++) {
                    dreamObj.realmGet$iconArray().add(new RealmIntObject(new PinRealmModel(iconsArray.optJSONObject(i), context).getId()));
                }
            }
            // image_url fills both thumbUrl and imageUrl, or an empty string when it is null.
            dreamObj.realmSet$thumbUrl((tempString = dream.isNull("image_url") ? "" : dream.optString("image_url")));
            dreamObj.realmSet$imageUrl(tempString);
            dreamObj.realmSet$id(dream.optInt("id"));
            dreamObj.realmGet$detailed_fields().setLevel(dream.optInt("level"));
            dreamObj.realmSet$limitedFeatures(dream.optBoolean("limited_features"));
            dreamObj.realmSet$lodging_flag(dream.optBoolean("lodging_flag"));
            if (!dream.isNull("partial_name")) {
                JSONObject partialObj = dream.optJSONObject("partial_name");
                dreamObj.realmSet$partial_action_verb(partialObj.isNull("action_verb") ? "" : partialObj.optString("action_verb"));
                dreamObj.realmSet$partial_short_name(partialObj.isNull("short_name") ? "" : partialObj.optString("short_name"));
                dreamObj.realmSet$partial_main_loc_name(partialObj.isNull("main_loc_name") ? "" : partialObj.optString("main_loc_name"));
            }
            dreamObj.realmGet$detailed_fields().setMenu_url(dream.isNull("menu_url") ? "" : dream.optString("menu_url"));
            dreamObj.realmSet$name(dream.isNull("name") ? "" : dream.optString("name"));
            dreamObj.realmGet$detailed_fields().setNeighborhood(dream.isNull("neighborhood") ? "" : dream.optString("neighborhood"));
            dreamObj.realmSet$order(dream.optInt("order", Integer.MAX_VALUE));
            dreamObj.realmGet$detailed_fields().setOutdoor_seating(dream.optBoolean("outdoor_seating"));
            dreamObj.realmGet$detailed_fields().setParking(dream.isNull("parking") ? "" : dream.optString("parking"));
            if (!dream.isNull("payments")) {
                JSONArray paymentsArray = dream.optJSONArray("payments");
                RealmList<RealmStrObject> paymentsList = new RealmList<>();
                for (int i = 0; i < paymentsArray.length(); i++) {
                    paymentsList.add(new RealmStrObject(paymentsArray.getString(i)));
                }
                dreamObj.realmGet$detailed_fields().setPayments(paymentsList);
            }
            dreamObj.realmGet$detailed_fields().setBookingName(dream.optString("booking_name", ""));
            dreamObj.realmGet$detailed_fields().setBookingUrl(dream.optString("booking_url", ""));
            dreamObj.realmGet$detailed_fields().setPermanentyl_closed(dream.optBoolean("permanently_closed"));
            dreamObj.realmGet$detailed_fields().setPricing_field(dream.optInt("pricing_field"));
            dreamObj.realmGet$detailed_fields().setPublic_tranposrt(dream.isNull("public_transport") ? "" : dream.optString("public_transport"));
            // optDouble keeps a fractional rating, so 4.7 stays 4.7. A missing rating gives 0.
            dreamObj.realmSet$rating((float) dream.optDouble("rating", 0));
            dreamObj.realmSet$review(dream.optBoolean("reviewed"));
            dreamObj.realmSet$sponsored(dream.optBoolean("sponsored"));
            int status = dream.optInt("status");
            dreamObj.realmSet$pendingStatus(status);
            dreamObj.realmSet$serverStatus(status);
            dreamObj.realmGet$detailed_fields().setTake_reservations(dream.optBoolean("take_reservations"));
            dreamObj.realmGet$detailed_fields().setTemporarily_closed(dream.optBoolean("temporarily_closed"));

            dreamObj.realmGet$detailed_fields().setTrail_type(dream.optInt("trail_type"));
            dreamObj.realmGet$detailed_fields().setUber_url(!dream.isNull("uber_url") ?
                    dream.optString("uber_url") : "");

            // insertOrUpdate writes the row without returning a managed copy, so dreamObj stays
            // unmanaged either way.
            if (saveToRealm) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    realm.executeTransaction(realm1 -> realm1.insertOrUpdate(dreamObj));
                } catch (Exception e) {
                    Log.e("HomeEx", e.toString());
                } finally {
                    if (realm != null) {
                        realm.close();
                    }
                }

            }

        } catch (Exception e) {
            Log.e("dreamoffo", e.toString());
            e.printStackTrace();
        }

        return dreamObj;
    }

    public RealmList<RealmIntObject> getAppRegionIds() {
        return realmGet$appRegions();
    }

    public boolean is_main_dream_for_map() {
        return realmGet$is_main_dream_for_map();
    }
    // endregion

    public RealmList<RealmStrObject> getMain_dream_for_companions() {
        return realmGet$main_dream_for_companions();
    }

    public int getOrder() {
        return realmGet$order();
    }

    public void setOrder(int order) {
        realmSet$order(order);
    }

    /**
     * Lists the columns and in-memory caches by reading fields directly, so no lazy load runs and
     * unloaded caches print as null.
     */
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
     * Stores the translated text on this instance only, since it is not a Realm column.
     */
    @Override
    public void setTranslatedDesc(String translatedDesc) {
        this.translatedDesc = translatedDesc;
    }

    @Override
    public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
        return selectedLanguage;
    }

    /**
     * Replaces the language for this instance only; it is kept through a parcel but not in Realm.
     */
    @Override
    public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) {
        this.selectedLanguage = selectedLanguage;
    }

    @Override
    public boolean isTranslatedDesc() {
        return isTranslatedDesc;
    }

    /**
     * Flag for this instance only, like the language.
     */
    @Override
    public void setTranslatedDesc(boolean translatedDesc) {
        isTranslatedDesc = translatedDesc;
    }

    @Override
    public String getTranslatedDesc() {
        return translatedDesc;
    }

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
     * Together with getPrimaryKeyName, this identifies the row by its id.
     */
    @Override
    public Object getPrimaryKeyValue() {
        return getId();
    }

    public String getExpected_length_stay() {
        return realmGet$expected_length_stay();
    }

    /**
     * Closed flags win first, and open_status true means open. Otherwise today's weekly hours and
     * special days are compared with the current time in seconds since midnight.
     */
    public boolean isOpenedCheck() {
        if(realmGet$temporarily_closed()||realmGet$permanently_closed()){
            return false;
        }
        // today comes from Calendar.DAY_OF_WEEK, Sunday 1 to Saturday 7, so
        // DreamHelper.dayToNumber must return the same numbering for a match.
        int today =  Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        int todaytaimeMM = Calendar.getInstance().get(Calendar.MINUTE);
        int todaytaimeHH = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Seconds since midnight, ignoring seconds: 14:30 gives 14*3600 + 30*60 = 52200.
        int todaytaime = todaytaimeHH*3600 + todaytaimeMM*60;

        if(isOpen_status()==true){
            return true;
        }

        // current time of day moved to 1 January 1970
        Calendar calendar = Calendar.getInstance();
        // This 1970-based time is only logged.
        calendar.set(Calendar.YEAR, 1970);
        calendar.set(Calendar.DAY_OF_YEAR, 1);

        Log.e("todaytaime", today + " " + todaytaimeMM + " " + todaytaimeHH +" "+ todaytaime + " "+ calendar.getTimeInMillis());


        if(realmGet$detailed_fields()!=null&&realmGet$detailed_fields().getDays_of_week()!=null&&realmGet$detailed_fields().getDays_of_week().size()>0)

        for (HourRealmObject hour : realmGet$detailed_fields().getDays_of_week()){
            Log.e("timefrom", DreamHelper.dayToNumber(hour.getDay()) +" "+ hour.getStart_time() + " "+ hour.getEnd_time());
            new SimpleDateFormat("hh:mm a");

                // An entry with start 79200 and end 7200 counts as open at 82800 (23:00), because
                // start exceeds end and start lies before now.
                if(DreamHelper.dayToNumber(hour.getDay())==today){

                    if (hour.getStart_time() > hour.getEnd_time() &&hour.getStart_time() <todaytaime){
                        // opening hours that run past midnight
                        return true;
                    }
                    // Both bounds are strict. With start 32400 and end 61200, 09:00 exactly
                    // (32400) is closed and 09:01 (32460) is open.
                    if( hour.getStart_time() < todaytaime && hour.getEnd_time()>todaytaime){
                        return true;
                    }
                }
        }

        // Special days get only the normal range check and are matched by weekday, not by date.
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
     * A managed object is updated in a transaction on the default Realm, which must be the Realm
     * holding it. If a transaction is already open, executeTransaction throws, and that is logged.
     * An unmanaged object just gets the field.
     */
    public void setPrivacy_settings(int privacy_settings) {
        if(isManaged()){
            final int privacy_settings1 = privacy_settings;
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamEntity.this.realmSet$privacy_settings(privacy_settings1);
                    }
                });
            } catch (Exception e) {
                Log.e("Privacy", e.toString());
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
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

    //region downloadAudio

    // Downloads the audio file in the background and caches its bytes in Realm, unless already cached.
    private void downloadAudio(String url) {
        // The network read and the Realm write run on a background pool of five threads, each
        // opening and closing its own Realm, since Realm instances stay on their thread. An
        // existing AudioByte for this URL skips the download. A failed or empty download stores
        // nothing, so a later call tries again.
        if (url == null || url.length() == 0) return;
        Needle.onBackgroundThread().withThreadPoolSize(5).execute(new Runnable() {
            @Override
            public void run() {
                Realm realm = Realm.getDefaultInstance();
                try {
                    AudioByte item = realm.where(AudioByte.class).equalTo("url", url).findFirst();
                    if (item != null) return;
                    try {
                        URL u = new URL(url);
                        InputStream in = null;
                        byte[] data = null;
                        try {
                            in = u.openStream();
                            data = IOUtils.toByteArray(in);
                        } catch (IOException e) {
                            Log.e("IOExcDownloadAudio", e.toString());
                        } finally {
                            if (in != null) {
                                in.close();
                            }
                        }
                        AudioByte audioByte = new AudioByte();
                        audioByte.setUrl(url);
                        if (data != null && data.length > 0) {
                            audioByte.setData(data);

                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(audioByte);

                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e("excPin", e.toString());
                    }
                } catch (Exception e) {
                    Log.e("SaveAudioError", "run: " + e.getMessage());
                } finally {
                    realm.close();
                }
            }
        });

    }

    //endregion


    //region GETTERS-SETTERS: treasure and trail data

    public boolean isDiscovered() {
        return realmGet$treasure_discover();
    }

    /**
     * Same update pattern as setReview; execute sets treasure_discover on the item it receives.
     */
    public void setDiscovered(final boolean new_discovered) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm r, DreamEntity entity) {
                entity.realmSet$treasure_discover(new_discovered);
            }
        });
    }

    public boolean isTreasure_found() {
        return realmGet$treasure_found();
    }

    /**
     * Same update pattern; execute sets treasure_found on the item it receives.
     */
    public void setTreasureFound(final boolean new_treasure_found) {
        RealmUpdateManager.updateItem(this, getClass(), new RealmUpdateTransaction<DreamEntity>() {
            @Override
            public void execute(Realm r, DreamEntity entity) {
                entity.realmSet$treasure_found(new_treasure_found);
            }
        });
    }

    public String getTrailDreamData_hint_name() {
        return realmGet$trailDreamData_hint_name();
    }

    public String getTrailDreamData_hint_text() {
        return realmGet$trailDreamData_hint_text();
    }

    /**
     * true only for a non-null, non-empty hint text.
     */
    public boolean hasTrailHint() {
        return realmGet$trailDreamData_hint_text() != null && realmGet$trailDreamData_hint_text().length() > 0;
    }

    public RealmList<RealmIntObject> getTrailDreamData_beacon_id() {
        return realmGet$trailDreamData_beacon_id();
    }

    public void setTrailDreamData_beacon_id(RealmList<RealmIntObject> beacon_ids) {
        realmSet$trailDreamData_beacon_id(beacon_ids);
    }

    public int getTrailDreamData_stop_displaying_compass() {
        // Zero means unset. It is reported as 50 without being stored back. For example, a stored
        // 0 makes this return 50.
        if (realmGet$trailDreamData_stop_displaying_compass() == 0) {
            return 50;
        }
        // Other values pass through, including the -1 that parseObject stores when the key was
        // missing.
        return realmGet$trailDreamData_stop_displaying_compass();
    }

    public ArrayList<BeaconTHEntity> getTrailDreamData_beacon() {
        if (trailDreamData_beacon == null || trailDreamData_beacon.size() == 0) {
            trailDreamData_beacon = RealmManager.getTreasureBeacons(realmGet$trailDreamData_beacon_id());
        }
        return trailDreamData_beacon;
    }

    public int getTrailDreamData_found_if_within() {
        // This uses the same zero-means-unset rule as the compass distance: 0 is reported as 50
        // without being stored back.
        if (realmGet$trailDreamData_found_if_within() == 0) {
            return 50;
        }
        return realmGet$trailDreamData_found_if_within();
    }

    //endregion

    //region PARCELABLE
    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Write order must mirror the Parcel constructor exactly, since each write here has its read
     * there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(realmGet$order());
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$companion());
        dest.writeLong(realmGet$tbversion());
        dest.writeByte((byte) (realmGet$fullDataLoaded() ? 1 : 0));
        dest.writeString(realmGet$name());
        dest.writeByte((byte) (realmGet$is_dream() ? 1 : 0));
        dest.writeString(realmGet$description());
        dest.writeDouble(realmGet$distance());
        dest.writeString(realmGet$partial_action_verb());
        dest.writeString(realmGet$partial_short_name());
        dest.writeString(realmGet$partial_main_loc_name());
        dest.writeString(realmGet$state_name());
        dest.writeString(realmGet$imageUrl());
        dest.writeString(realmGet$thumbUrl());
        dest.writeInt(realmGet$serverStatus());
        dest.writeInt(realmGet$pendingStatus());
        dest.writeFloat(realmGet$rating());
        // writeList writes each element with writeValue, so every element type, RealmIntObject and
        // RealmStrObject included, must be one that Parcel can write.
        dest.writeList(realmGet$locations());
        dest.writeList(realmGet$coordinates_extra());
        dest.writeList(realmGet$hotels_locations());
        dest.writeList(realmGet$food_and_drinks_locations());
        dest.writeByte((byte) (realmGet$on_short_list() ? 1 : 0));
        dest.writeByte((byte) (realmGet$main_park() ? 1 : 0));
        dest.writeList(realmGet$dream_categories());
        dest.writeByte((byte) (realmGet$freeAppPurchase() ? 1 : 0));
        dest.writeString(realmGet$hours());
        dest.writeByte((byte) (realmGet$sponsored() ? 1 : 0));
        dest.writeByte((byte) (realmGet$limitedFeatures() ? 1 : 0));
        dest.writeString(realmGet$trailDreamData_audio());
        dest.writeString(realmGet$trailDreamData_description());
        dest.writeParcelable(realmGet$trailDreamData_video(), flags);
        dest.writeString(realmGet$trailDreamData_hint_name());
        dest.writeString(realmGet$trailDreamData_hint_text());
        dest.writeInt(realmGet$trailDreamData_stop_displaying_compass());
        dest.writeInt(realmGet$trailDreamData_found_if_within());
        dest.writeList(realmGet$trailDreamData_beacon_id());
        dest.writeList(this.trailDreamData_beacon);
        dest.writeList(realmGet$photoss());
        dest.writeSerializable(realmGet$ar());
        dest.writeList(realmGet$vufori_targets());
        dest.writeInt(realmGet$dream_type());
        dest.writeString(realmGet$festival_url());
        dest.writeByte((byte) (realmGet$open_status() ? 1 : 0));
        dest.writeString(realmGet$opentable());
        dest.writeByte((byte) (realmGet$review() ? 1 : 0));
        dest.writeLong(realmGet$checked_off_at());
        dest.writeByte((byte) (realmGet$permanently_closed() ? 1 : 0));
        dest.writeByte((byte) (realmGet$temporarily_closed() ? 1 : 0));
        dest.writeByte((byte) (realmGet$hide_on_main_maps() ? 1 : 0));
        dest.writeByte((byte) (realmGet$isT2D() ? 1 : 0));
        dest.writeByte((byte) (realmGet$ar_flag() ? 1 : 0));
        dest.writeList(realmGet$parents());
        dest.writeInt(realmGet$icon());
        dest.writeByte((byte) (realmGet$showLodgingSubmenu() ? 1 : 0));
        dest.writeByte((byte) (realmGet$showFoodSubmenu() ? 1 : 0));
        dest.writeString(realmGet$description_url());
        dest.writeString(realmGet$description_name());
        dest.writeInt(realmGet$wants_count());
        dest.writeInt(realmGet$dream_zoom_distance());
        dest.writeInt(realmGet$user_dream_id());
        dest.writeInt(realmGet$stamps_count());
        dest.writeString(realmGet$short_link());
        dest.writeString(realmGet$expected_length_stay());
        dest.writeByte((byte) (realmGet$trail_map_flag() ? 1 : 0));
        dest.writeByte((byte) (realmGet$trail_dream_page_flag() ? 1 : 0));
        dest.writeInt(realmGet$things_to_do_count());
        dest.writeDouble(realmGet$distance_to_user_loc());
        dest.writeList(realmGet$amenities());
        dest.writeList(realmGet$activities());
        dest.writeList(realmGet$photos());
        dest.writeList(realmGet$photos360());
        dest.writeList(realmGet$videos());
        dest.writeList(realmGet$photos_and_video());
        dest.writeList(realmGet$articles_sites());
        dest.writeList(realmGet$upcoming_events());
        dest.writeParcelable(realmGet$weather(), flags);
        dest.writeList(realmGet$dream_packages());
        dest.writeList(realmGet$tips());
        dest.writeList(realmGet$things_to_do());
        dest.writeList(realmGet$trails());
        dest.writeList(realmGet$news());
        dest.writeList(realmGet$hoursSpecialDays());
        dest.writeList(realmGet$hoursDaysOfWeek());
        dest.writeList(realmGet$seasonalHoursRealmObjects());
        dest.writeList(realmGet$appRegions());
        dest.writeList(realmGet$categories());
        dest.writeParcelable(realmGet$detailed_fields(), flags);
        dest.writeList(realmGet$mMapsArrayIds());
        dest.writeList(realmGet$mPinsArrayIds());
        dest.writeList(realmGet$mGroupsArrayIds());
        dest.writeList(realmGet$tagsId());
        dest.writeList(this.tagsObj);
        dest.writeList(realmGet$facilityEntityArrayList());
        dest.writeInt(realmGet$user_rating());
        dest.writeByte((byte) (realmGet$enable_uber() ? 1 : 0));
        dest.writeByte((byte) (realmGet$food_flag() ? 1 : 0));
        dest.writeByte((byte) (realmGet$hotel_flag() ? 1 : 0));
        dest.writeByte((byte) (realmGet$lodging_flag() ? 1 : 0));
        dest.writeLong(realmGet$approved_date());
        dest.writeList(realmGet$iconArray());
        dest.writeString(realmGet$transit_info());
        dest.writeByte((byte) (realmGet$is_main_dream_for_map() ? 1 : 0));
        dest.writeList(realmGet$main_dream_for_companions());
        dest.writeInt(realmGet$privacy_settings());
        dest.writeString(realmGet$audio());
        dest.writeByte((byte) (realmGet$treasure_found() ? 1 : 0));
        dest.writeByte((byte) (realmGet$treasure_discover() ? 1 : 0));
        dest.writeList(vuforiaTargetsRealmModels);
        dest.writeList(locationObjects);
        dest.writeList(coordinates_extra_objects);
        dest.writeList(hotels_locations_objects);
        dest.writeList(food_and_drinks_locations_objects);
        dest.writeList(photossObjects);
        dest.writeList(activityObjects);
        dest.writeList(photoObjects);
        dest.writeList(panoramaPhotoObjects);
        dest.writeList(videoObjects);
        dest.writeList(photoAndVideoArray);
        dest.writeList(articles_sites_objects);
        dest.writeList(tipObjects);
        // things_to_do_objects and drarr use writeTypedList, paired with createTypedArrayList when
        // reading. A null list is written as -1 and read back as null.
        dest.writeTypedList(things_to_do_objects);
        dest.writeList(trailObjects);
        dest.writeList(facilityEntityArrayListObjects);
        dest.writeList(iconArrayObjects);
        dest.writeParcelable(iconObject, flags);
        dest.writeList(upcoming_eventsObjects);
        dest.writeList(newsArrayObjects);
        // -1 stands for a null language; otherwise the enum ordinal is written.
        dest.writeInt(selectedLanguage == null ? -1 : selectedLanguage.ordinal());
        dest.writeByte((byte) (isTranslatedDesc ? 1 : 0));
        dest.writeString(translatedDesc);
        dest.writeList(realmGet$tickets());
        dest.writeList(pinListReadyForMap);
        dest.writeList(realmGet$pinListReadyForMapID());
        dest.writeList(realmGet$actList());
        dest.writeList(realmGet$artar());
        dest.writeList(realmGet$eventAr());
        dest.writeList(realmGet$weekArr());
        dest.writeList(realmGet$newArr());
        dest.writeTypedList(realmGet$drarr());
        dest.writeList(this.mapsArray);
        dest.writeList(this.pinsArray);
        dest.writeList(this.groupsArray);
        // The map JSON arrays are not Parcelable: their three slots go as null.
        dest.writeParcelable(null, flags);
        dest.writeParcelable(null, flags);
        dest.writeParcelable(null, flags);
        // tempin goes last, matching the final read in the Parcel constructor.
        dest.writeParcelable(this.tempin, flags);
    }

    //endregion

    @Override
    public String displayName() {
        // FilterOption label, taken from the dream name.
        return realmGet$name();
    }

    @Override
    public boolean isChecked() {
        // Filter selection comes from the stored checked column.
        return realmGet$checked();
    }

    @Override
    public void setChecked(boolean flag) {
        realmSet$checked(flag);
    }

    @Override
    public String itemId() {
        // The id as a string: 42 gives '42'.
        return realmGet$id() + "";
    }

    @Override
    public int itemType() {
        // The same type code for every dream.
        return 1;
    }

    @Override
    public String getPrimaryKeyName() {
        // Must match the name of the @PrimaryKey field, id.
        return "id";
    }

    //region Realm object getters

    @Override
    public RealmList<ActivitiesRealmModel> realmGet$actList() {
        // These realmGet$ and realmSet$ methods implement the generated proxy interface. Code in
        // this class calls them instead of the fields, so a managed proxy can serve the stored
        // values.
        return actList;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$activities() {
        return activities;
    }

    @Override
    public RealmList<RealmStrObject> realmGet$amenities() {
        return amenities;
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
    public ArRealmObject realmGet$ar() {
        return ar;
    }

    @Override
    public boolean realmGet$ar_flag() {
        return ar_flag;
    }
    //endregion

    @Override
    public int realmGet$id() {
        return id;
    }

    /**
     * On a managed object Realm rejects a change of primary key, so only unmanaged instances may
     * take a new id.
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

    @Override
    public RealmList<RealmIntObject> realmGet$tagsId() {
        return tagsId;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$iconArray() {
        return iconArray;
    }

    /**
     * Raw RealmList parameter, as in the other list setters, so the element type is not checked
     * here.
     */
    @Override
    public void realmSet$iconArray(RealmList iconArray) {
        this.iconArray = iconArray;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$things_to_do() {
        return things_to_do;
    }

    @Override
    public WeatherRealmModel realmGet$weather() {
        return weather;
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
    public RealmList<RealmIntObject> realmGet$photoss() {
        return photoss;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$videos() {
        return videos;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$photos_and_video() {
        return photos_and_video;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$categories() {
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
    public RealmList<RealmIntObject> realmGet$facilityEntityArrayList() {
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
    public RealmList<RealmIntObject> realmGet$locations() {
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
    public RealmList<RealmIntObject> realmGet$upcoming_events() {
        return upcoming_events;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$articles_sites() {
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
    public RealmList<RealmIntObject> realmGet$trails() {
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
    public RealmList<EventRealmModel> realmGet$eventAr() {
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
    public RealmList<ArticleRealmModel> realmGet$artar() {
        return artar;
    }

    @Override
    public void realmSet$artar(RealmList artar) {
        this.artar = artar;
    }

    @Override
    public RealmList<ThingsToDo> realmGet$drarr() {
        return drarr;
    }

    @Override
    public void realmSet$drarr(RealmList drarr) {
        this.drarr = drarr;
    }

    @Override
    public RealmList<EventRealmModel> realmGet$weekArr() {
        return weekArr;
    }

    @Override
    public void realmSet$amenities(RealmList amenities) {
        this.amenities = amenities;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$coordinates_extra() {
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
    public RealmList<DreamPackageRealmModel> realmGet$dream_packages() {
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
    public RealmList<RealmIntObject> realmGet$parents() {
        return parents;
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
    public RealmList<HourRealmObject> realmGet$hoursSpecialDays() {
        return hoursSpecialDays;
    }

    @Override
    public void realmSet$hoursSpecialDays(RealmList hoursSpecialDays) {
        this.hoursSpecialDays = hoursSpecialDays;
    }

    @Override
    public RealmList<HourRealmObject> realmGet$hoursDaysOfWeek() {
        return hoursDaysOfWeek;
    }

    @Override
    public void realmSet$hoursDaysOfWeek(RealmList hoursDaysOfWeek) {
        this.hoursDaysOfWeek = hoursDaysOfWeek;
    }

    @Override
    public RealmList<SeasonalHoursRealmObject> realmGet$seasonalHoursRealmObjects() {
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
    public RealmList<RealmIntObject> realmGet$food_and_drinks_locations() {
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
    public RealmList<RealmStrObject> realmGet$pinListReadyForMapID() {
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
    public RealmList<RealmStrObject> realmGet$main_dream_for_companions() {
        return main_dream_for_companions;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$tips() {
        return tips;
    }

    @Override
    public RealmList<TicketEntity> realmGet$tickets() {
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
    public RealmList<RealmIntObject> realmGet$mMapsArrayIds() {
        return mMapsArrayIds;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$mGroupsArrayIds() {
        return mGroupsArrayIds;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$mPinsArrayIds() {
        return mPinsArrayIds;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$vufori_targets() {
        return vufori_targets;
    }

    @Override
    public RealmList<RealmIntObject> realmGet$hotels_locations() {
        return hotels_locations;
    }

    @Override
    public void realmSet$hotels_locations(RealmList hotels_locations) {
        this.hotels_locations = hotels_locations;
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
    public RealmList<RealmStrObject> realmGet$dream_categories() {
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
    public RealmList<DreamSectionSetting> realmGet$dreamSections() {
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

    // Throws a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
