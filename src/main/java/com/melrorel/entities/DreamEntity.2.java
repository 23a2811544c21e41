package com.melrorel.entities;

import android.content.Context;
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
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

public class DreamEntity extends RealmObject
        implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable,
        com_melrorel_entities_DreamEntityRealmProxyInterface {
    /**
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
            // The array is returned with every slot null. The framework fills it.
            return new DreamEntity[size];
        }
    };

    /**
     * Device language chosen for the description. It can be null after unparcelling.
     */
    @Ignore private LANGUAGE_TO_TRANSLATE selectedLanguage;
    @Ignore private boolean isTranslatedDesc;
    @Ignore private ArrayList<BeaconTHEntity> trailDreamData_beacon;
    @Ignore private ArrayList<TagEntity> tagsObj;
    @Ignore private ArrayList<VuforiaTargetsRealmModel> vuforiaTargetsRealmModels;
    @Ignore private ArrayList<LocationRealmModel> locationObjects;
    @Ignore private ArrayList<CoordinateExtraRealmModel> coordinates_extra_objects;
    @Ignore private ArrayList<HotelsLocationRealmObject> hotels_locations_objects;
    @Ignore private ArrayList<FoodAndDrinksLocationRealmObject> food_and_drinks_locations_objects;
    @Ignore private ArrayList<PhotoRealmModel> photossObjects;
    @Ignore private ArrayList<ActivitiesRealmModel> activityObjects;
    @Ignore private ArrayList<PhotoOrVideoRealmModel> photoObjects;
    @Ignore private ArrayList<PhotoOrVideoRealmModel> panoramaPhotoObjects;
    @Ignore private ArrayList<PhotoOrVideoRealmModel> videoObjects;
    @Ignore private ArrayList<PhotoOrVideoRealmModel> photoAndVideoArray;
    @Ignore private ArrayList<ArticleRealmModel> articles_sites_objects;
    @Ignore private ArrayList<TipRealmModel> tipObjects;
    @Ignore private ArrayList<DreamEntity> things_to_do_objects;
    @Ignore private ArrayList<TrailRealmModel> trailObjects;
    @Ignore private ArrayList<FacilityRealmModel> facilityEntityArrayListObjects;
    @Ignore private ArrayList<PinRealmModel> iconArrayObjects;
    @Ignore private PinRealmModel iconObject;
    @Ignore private ArrayList<EventRealmModel> upcoming_eventsObjects;
    @Ignore private ArrayList<NewsRealmModel> newsArrayObjects;
    @Ignore private String translatedDesc;
    @Ignore private ArrayList<PinRealmModel> pinListReadyForMap;
    @Ignore private ArrayList<MapDrawingsEntity> mapsArray;
    @Ignore private ArrayList<PinsForDrawMap> pinsArray;
    @Ignore private ArrayList<MapGroup> groupsArray;
    @Ignore private JSONArray mapsJsonArray;
    @Ignore private JSONArray pinsJsonArray;
    @Ignore private JSONArray groupsJsonArray;
    /**
     * Holds one pin and is carried only through the Parcel.
     */
    @Ignore PinRealmModel tempin;

    /**
     * Builds the entity through parseObject. The cache flag is passed through, and the remaining
     * arguments are fixed at false, null and null.
     */
    public DreamEntity(JSONObject dreamObject, long verNum, Context context, boolean cache) {
        // fullDataLoaded starts false before any parsing runs.
        realmSet$fullDataLoaded(false);
        // The language is taken from the device locale once, at construction. A later locale
        // change does not update this instance.
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        // Starts true only when the locale maps to English.
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // With a null JSON object or a null context no parsing happens. The entity then keeps only
        // the defaults set above.
        if (dreamObject != null && context != null) {
            parseObject(dreamObject, verNum, context, cache, false, null, null);
        }
    }

    /**
     * Same defaults as the constructor above, but the parsing goes through parseForHome instead of
     * parseObject.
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
     * Every value is read in one fixed order. The writer must write the same fields, in the same
     * order and with the same types (int, long, byte, string, list), or every read after the first
     * mismatch is shifted.
     */
    protected DreamEntity(Parcel in) {
        // These defaults match the JSON constructors. The parcel values read later in this
        // constructor replace fullDataLoaded, selectedLanguage and isTranslatedDesc.
        this.realmSet$fullDataLoaded(false);
        this.selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        this.isTranslatedDesc = this.selectedLanguage == LANGUAGE_TO_TRANSLATE.English;

        realmSet$order(in.readInt());
        realmSet$id(in.readInt());
        realmSet$companion(in.readString());
        realmSet$tbversion(in.readLong());
        // Booleans travel as one byte each, and any non-zero byte reads as true.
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

        // readList appends into the list it is given, so the RealmList has to be created before
        // the read.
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
        // readParcelable gives null when a null was written, so this field, weather and
        // detailed_fields may be null afterwards.
        this.realmSet$trailDreamData_video((VideoRealmModel) in.readParcelable(VideoRealmModel.class.getClassLoader()));
        this.realmSet$trailDreamData_hint_name(in.readString());
        this.realmSet$trailDreamData_hint_text(in.readString());
        this.realmSet$trailDreamData_stop_displaying_compass(in.readInt());
        this.realmSet$trailDreamData_found_if_within(in.readInt());

        realmSet$trailDreamData_beacon_id(new RealmList<>());
        in.readList(realmGet$trailDreamData_beacon_id(), RealmIntObject.class.getClassLoader());

        // Transient list with no Realm counterpart. It is filled directly into a plain ArrayList.
        trailDreamData_beacon = new ArrayList<>();
        in.readList(trailDreamData_beacon, BeaconTHEntity.class.getClassLoader());

        realmSet$photoss(new RealmList<>());
        in.readList(realmGet$photoss(), RealmIntObject.class.getClassLoader());

        // This value is read as a Serializable, not a Parcelable, so the writer has to use
        // writeSerializable for it.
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

        // The three lists are created first and then filled in a fixed order: photos, then
        // photos360, then videos. The writer must follow that same order.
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

        // Tag objects are carried alongside the tag ids read just above. Both lists are read
        // independently, so nothing here checks that they match.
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

        // Nested dreams are read through this same CREATOR, so each one runs this constructor in
        // full. Unlike the plain lists around it, createTypedArrayList returns null when a null
        // list was written.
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

        int tmpSelectedLanguage = in.readInt();
        // -1 stands for a null language. Any other value is taken as an ordinal into values(), so
        // 0 gives the first constant. Reordering or removing enum constants changes what an
        // already written value means, and a value outside 0..values().length-1 throws.
        this.selectedLanguage = tmpSelectedLanguage == -1 ? null : LANGUAGE_TO_TRANSLATE.values()[tmpSelectedLanguage];
        this.isTranslatedDesc = in.readByte() != 0;
        this.translatedDesc = in.readString();

        this.pinListReadyForMap = new ArrayList<>();
        in.readList(pinListReadyForMap, PinRealmModel.class.getClassLoader());

        realmSet$pinListReadyForMapID(new RealmList<>());
        in.readList(realmGet$pinListReadyForMapID(), RealmStrObject.class.getClassLoader());

        this.mapsArray = new ArrayList<>();
        in.readList(mapsArray, MapDrawingsEntity.class.getClassLoader());

        this.pinsArray = new ArrayList<>();
        in.readList(pinsArray, PinsForDrawMap.class.getClassLoader());

        this.groupsArray = new ArrayList<>();
        in.readList(groupsArray, MapGroup.class.getClassLoader());

        this.mapsJsonArray = (JSONArray) in.readParcelable(JSONArray.class.getClassLoader());
        this.pinsJsonArray = (JSONArray) in.readParcelable(JSONArray.class.getClassLoader());
        this.groupsJsonArray = (JSONArray) in.readParcelable(JSONArray.class.getClassLoader());

        // temporary pin data
        tempin = (PinRealmModel) in.readParcelable(PinRealmModel.class.getClassLoader());
    }
}
