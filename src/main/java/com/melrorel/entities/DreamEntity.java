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
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONArray;

@SuppressWarnings("Convert2Diamond")
public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable {

    /**
     * Parcelable requires this static CREATOR. Each entity is rebuilt from its Parcel through the
     * Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<DreamEntity> CREATOR = new Parcelable.Creator<DreamEntity>() {
        @Override
        public DreamEntity createFromParcel(Parcel parcel) {
            return new DreamEntity(parcel);
        }

        @Override
        public DreamEntity[] newArray(int size) {
            return new DreamEntity[size];
        }
    };

    /**
     * The id is the Realm primary key, so it must be unique per stored dream. Saving a second
     * object with the same id targets the same row instead of adding a new one.
     */
    @PrimaryKey
    @Index
    private int id;

    private int order;
    private String name;
    private String description;
    private String description_url;
    private String description_name;
    private String audio;
    private String imageUrl;

    private String thumbUrl;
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
     * Realm stores these id lists as lists of RealmIntObject wrappers. A plain int list cannot be
     * declared as a RealmList here.
     */
    private RealmList<RealmIntObject> tagsId;
    private boolean review;
    private int user_rating;
    private RealmList<RealmStrObject> dream_categories;
    private ArRealmObject ar;

    private int user_dream_id;
    private int stamps_count;
    private int dream_type;
    private int things_to_do_count;
    private int privacy_settings;
    private int pendingStatus;
    private long checked_off_at;
    private boolean treasure_found;
    private boolean treasure_discover;
    private boolean is_dream;
    private boolean is_main_dream_for_map;
    private RealmList<RealmStrObject> main_dream_for_companions;
    private String festival_url;
    private RealmList<RealmIntObject> photos360;

    private String trailDreamData_description;
    private String trailDreamData_hint_text;
    private String trailDreamData_hint_name;
    private VideoRealmModel trailDreamData_video;
    private String trailDreamData_audio;
    private RealmList<RealmIntObject> trailDreamData_beacon_id;
    private int trailDreamData_found_if_within;
    private int trailDreamData_stop_displaying_compass;

    private RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects;
    private RealmList<HourRealmObject> hoursDaysOfWeek;
    private RealmList<HourRealmObject> hoursSpecialDays;

    private RealmList<ArticleRealmModel> artar;
    private RealmList<DreamPackageRealmModel> dream_packages;
    private RealmList<EventRealmModel> eventAr;
    private RealmList<ActivitiesRealmModel> actList;

    private boolean freeAppPurchase;

    private RealmList<EventRealmModel> weekArr;
    private RealmList<RealmIntObject> photos;
    private RealmList<DreamSectionSetting> dreamSections;
    private RealmList<NewsRealmModel> newArr;

    private RealmList<ThingsToDo> drarr;
    private int icon;
    private RealmList<TicketEntity> tickets;

    private WeatherRealmModel weather;

    private boolean temporarily_closed;
    private boolean open_status;
    private String state_name;
    private boolean permanently_closed;
    private boolean main_park;
    private int serverStatus;
    private long approved_date;
    private RealmList<RealmStrObject> amenities;
    private double distance;
    private double distance_to_user_loc;
    private String transit_info;
    private boolean lodging_flag;
    private String hours;
    private String companion;
    private RealmList<RealmIntObject> iconArray;
    private String expected_length_stay;
    private String partial_action_verb;
    private String partial_short_name;
    private boolean limitedFeatures;
    private boolean isT2D;
    private String partial_main_loc_name;
    private int dream_zoom_distance;
    private String short_link;
    private long tbversion;
    private String opentable;
    private boolean fullDataLoaded;

    private RealmList<RealmIntObject> hotels_locations;
    private RealmList<RealmIntObject> food_and_drinks_locations;
    private RealmList<RealmIntObject> coordinates_extra;
    private RealmList<RealmIntObject> photos_and_video;
    private RealmList<RealmIntObject> articles_sites;
    private RealmList<RealmIntObject> tips;
    private RealmList<RealmIntObject> things_to_do;
    private RealmList<RealmIntObject> trails;
    private RealmList<RealmIntObject> locations;
    private RealmList<RealmIntObject> parents;
    private RealmList<RealmIntObject> facilityEntityArrayList;
    private RealmList<RealmIntObject> news;
    private RealmList<RealmIntObject> videos;
    private RealmList<RealmIntObject> photoss;
    private RealmList<RealmIntObject> vufori_targets;

    private boolean ar_flag;
    private boolean checked;

    private DreamDetailedFieldsRealmModel detailed_fields;

    private RealmList<RealmIntObject> appRegions;
    private RealmList<RealmIntObject> activities;
    private boolean trail_dream_page_flag;
    private boolean on_short_list;
    private RealmList<RealmIntObject> categories;
    private RealmList<RealmIntObject> upcoming_events;
    private boolean trail_map_flag;
    private RealmList<RealmIntObject> mGroupsArrayIds;
    private RealmList<RealmIntObject> mPinsArrayIds;
    private RealmList<RealmIntObject> mMapsArrayIds;
    private RealmList<RealmStrObject> pinListReadyForMapID;

    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;

    @Ignore
    private boolean isTranslatedDesc;

    /**
     * Only the ids in trailDreamData_beacon_id are persisted. This list must be filled again after
     * each load.
     */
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
    /**
     * This translated text is held in memory only and never persisted.
     */
    @Ignore
    private String translatedDesc;
    /*
        Fields for using by dream map
        */
    @Ignore
    private ArrayList<PinRealmModel> pinListReadyForMap;
    @Ignore
    private ArrayList<MapDrawingsEntity> mapsArray;
    @Ignore
    private ArrayList<PinsForDrawMap> pinsArray;
    @Ignore
    private ArrayList<MapGroup> groupsArray;
    /**
     * The raw map JSON is kept as-is because Realm cannot store JSONArray fields. It is lost once
     * the object is reloaded.
     */
    @Ignore
    private JSONArray mapsJsonArray;
    @Ignore
    private JSONArray pinsJsonArray;
    @Ignore
    private JSONArray groupsJsonArray;
    @Ignore
    PinRealmModel tempin;

    /**
     * Every constructor repeats the same setup. fullDataLoaded starts false, and the translation
     * state comes from the device locale at construction time.
     */
    public DreamEntity() {
        // Persisted fields are set through the realmSet$ accessors rather than by direct
        // assignment. This way a managed Realm proxy stores the value in the database.
        realmSet$fullDataLoaded(false);

        // The language is read once, so a later change of the default locale does not affect an
        // existing instance.
        selectedLanguage =
                LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        // An English locale counts as already translated. Any other language starts untranslated.
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
    }

    public DreamEntity(int id, String name) {
        realmSet$fullDataLoaded(false);

        selectedLanguage =
                LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
        realmSet$name(name);
    }

    /**
     * Only id, name, festival_url and the image URLs are set here. All other fields keep their
     * defaults.
     */
    public DreamEntity(int id, String name, String festival_url, ImageEntity image) {
        realmSet$fullDataLoaded(false);

        selectedLanguage =
                LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
        realmSet$name(name);
        realmSet$festival_url(festival_url);
        // imageUrl becomes null when the image or its feature is null. thumbUrl is checked the
        // same way on its own, so either URL can be null while the other is set.
        realmSet$imageUrl(image != null && image.getFeature() != null ? image.getFeature().getUrl() : null);
        realmSet$thumbUrl(image != null && image.getThumbs() != null ? image.getThumbs().getUrl() : null);
    }

    public DreamEntity(int id) {
        realmSet$fullDataLoaded(false);

        selectedLanguage =
                LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        realmSet$id(id);
    }

    /**
     * This constructor builds a partial entity. limitedFeatures and partial_short_name are set,
     * while name and the other details stay unset.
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

}
