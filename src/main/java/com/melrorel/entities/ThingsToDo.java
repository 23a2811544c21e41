package com.melrorel.entities;
import android.os.Parcel;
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
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.entities.realm_online.HourRealmObject;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.UpdatableRealmObject;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONArray;

public class ThingsToDo extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable,
        com_melrorel_entities_ThingsToDoRealmProxyInterface {

    private RealmList<ActivitiesRealmModel> actList;
    private RealmList<RealmIntObject> activities;
    private RealmList<RealmStrObject> amenities;
    private RealmList<RealmIntObject> appRegions;
    private long approved_date;
    private ArRealmObject ar;
    private boolean ar_flag;
    private RealmList<ArticleRealmModel> artar;
    private RealmList<RealmIntObject> articles_sites;
    private String audio;
    private RealmList<RealmIntObject> categories;
    private boolean checked;
    private long checked_off_at;
    private String companion;
    private RealmList<RealmIntObject> coordinates_extra;
    private String description;
    private String description_name;
    private String description_url;
    private DreamDetailedFieldsRealmModel detailed_fields;
    private double distance;
    private double distance_to_user_loc;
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
    private boolean food_flag;
    private boolean freeAppPurchase;
    private boolean fullDataLoaded;
    private boolean hide_on_main_maps;
    private boolean hotel_flag;
    private RealmList<RealmIntObject> hotels_locations;
    private String hours;
    private RealmList<HourRealmObject> hoursDaysOfWeek;
    private RealmList<HourRealmObject> hoursSpecialDays;
    private int icon;
    private RealmList<RealmIntObject> iconArray;
    /**
     * Realm requires this id to be unique among stored ThingsToDo objects. Every constructor
     * except the no-arg one sets it.
     */
    @PrimaryKey
    @Index
    private int id;
    private String imageUrl;
    private boolean isT2D;
    private boolean is_dream;
    private boolean is_main_dream_for_map;
    private boolean limitedFeatures;
    private RealmList<RealmIntObject> locations;
    private boolean lodging_flag;
    private RealmList<RealmIntObject> mGroupsArrayIds;
    private RealmList<RealmIntObject> mMapsArrayIds;
    private RealmList<RealmIntObject> mPinsArrayIds;
    private RealmList<RealmStrObject> main_dream_for_companions;
    private boolean main_park;
    private String name;
    private RealmList<NewsRealmModel> newArr;
    private RealmList<RealmIntObject> news;
    private boolean on_short_list;
    private boolean open_status;
    private String opentable;
    private int order;
    private RealmList<RealmIntObject> parents;
    private String partial_action_verb;
    private String partial_main_loc_name;
    private String partial_short_name;
    private int pendingStatus;
    private boolean permanently_closed;
    private RealmList<RealmIntObject> photos;
    private RealmList<RealmIntObject> photos360;
    private RealmList<RealmIntObject> photos_and_video;
    private RealmList<RealmIntObject> photoss;
    private RealmList<RealmStrObject> pinListReadyForMapID;
    private int privacy_settings;
    private float rating;
    private boolean review;
    private RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects;
    private int serverStatus;
    private String short_link;
    private boolean showFoodSubmenu;
    private boolean showLodgingSubmenu;
    private boolean sponsored;
    private int stamps_count;
    private String state_name;
    private RealmList<RealmIntObject> tagsId;
    private long tbversion;
    private boolean temporarily_closed;
    private RealmList<RealmIntObject> things_to_do;
    private int things_to_do_count;
    private String thumbUrl;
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
    private boolean trail_dream_page_flag;
    private boolean trail_map_flag;
    private RealmList<RealmIntObject> trails;
    private String transit_info;
    private boolean treasure_discover;
    private boolean treasure_found;
    private RealmList<RealmIntObject> upcoming_events;
    private int user_dream_id;
    private int user_rating;
    private RealmList<RealmIntObject> videos;
    private RealmList<RealmIntObject> vufori_targets;
    private int wants_count;
    private WeatherRealmModel weather;
    private RealmList<EventRealmModel> weekArr;

    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    @Ignore
    private boolean isTranslatedDesc;
    @Ignore
    private ArrayList<BeaconTHEntity> trailDreamData_beacon;
    @Ignore
    private ArrayList<TagEntity> tagsObj;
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
    private ArrayList<PhotoOrVideoRealmModel> photoAndVideoArray;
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
    @Ignore
    private String translatedDesc;
    @Ignore
    private ArrayList<PinRealmModel> pinListReadyForMap;
    @Ignore
    private ArrayList<MapDrawingsEntity> mapsArray;
    @Ignore
    private ArrayList<PinsForDrawMap> pinsArray;
    @Ignore
    private ArrayList<MapGroup> groupsArray;
    @Ignore
    private JSONArray mapsJsonArray;
    @Ignore
    private JSONArray pinsJsonArray;
    @Ignore
    private JSONArray groupsJsonArray;
    @Ignore
    PinRealmModel tempin;

    /**
     * No-arg constructor, which Realm needs to build its proxy subclass. The proxy context must be
     * injected before any realmSet$ call, so the writes below go to the proxy's backing row and
     * not to plain fields.
     */
    public ThingsToDo() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Starts every object as not fully loaded, whichever constructor is used.
        realmSet$fullDataLoaded(false);
        // The language is taken from the device locale once, at construction. A locale change
        // later does not update instances that already exist.
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        // With an English locale the description counts as already translated, so it starts as
        // true. Otherwise it starts false.
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
    }

    /**
     * Builds an object that holds only its id. All other stored fields keep their defaults.
     */
    public ThingsToDo(int id) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // Goes through realmSet$ rather than assigning id directly, so the write also works when
        // this instance is a Realm proxy.
        realmSet$id(id);
    }


    /**
     * Id plus display name only.
     */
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

    /**
     * Copies image URLs out of img, and img itself is not kept. A null img, or a null feature or
     * thumbs inside it, leaves the matching URL null and does not throw.
     */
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
        // Full image comes from img.getFeature(); the thumbnail below comes from img.getThumbs().
        realmSet$imageUrl(img!=null && img.getFeature()!=null?img.getFeature().getUrl():null);
        realmSet$thumbUrl(img!=null && img.getThumbs()!=null?img.getThumbs().getUrl():null);
    }

    /**
     * Lightweight object: id, limitedFeatures flag and partial_short_name. The name and other
     * fields stay unset.
     */
    public ThingsToDo(int id, boolean limitedFeatures, String partial_short_name) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
        realmSet$limitedFeatures(limitedFeatures);
        realmSet$partial_short_name(partial_short_name);
    }

    /**
     * Parcelable entry point. Unparcelling goes through ThingsToDo(Parcel), which must read values
     * in the same order writeToParcel writes them, or fields come back shifted.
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
}
