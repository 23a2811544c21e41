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
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;
import java.util.ArrayList;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;

public class ThingsToDo extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable,
        com_melrorel_entities_ThingsToDoRealmProxyInterface {


    /**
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
    /**
     * Kept from the parcel (read near the end of the Parcel constructor), not from Realm. Null
     * means no language was written.
     */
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
    /**
     * Package-private rather than private, unlike the other ignored fields.
     */
    @Ignore
    PinRealmModel tempin;


    // Reads the fields back in the same order they were written to the parcel.
    protected ThingsToDo(Parcel in) {
        // A managed proxy must have its Realm object context injected before any realmSet$ call.
        // Without it the setters below would run on an uninitialised proxy.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // These three defaults are only placeholders. fullDataLoaded, selectedLanguage and
        // isTranslatedDesc are all overwritten later by values read from the parcel.
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // Each read consumes the next value in sequence. Inserting, removing or retyping any
        // single read shifts every read after it, so the writing side must change in the same
        // place.
        realmSet$order(in.readInt());
        realmSet$id(in.readInt());
        realmSet$companion(in.readString());
        realmSet$tbversion(in.readLong());
        // Booleans travel as one byte each. Any nonzero byte reads as true.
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
        // Each RealmList is set fresh and then filled through realmGet$, because readList appends
        // into the list it is given. Reusing an existing list would merge old and new entries.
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
        // readParcelable yields null when a null was written, so this field and the other
        // single-object fields may be null after unparcelling.
        realmSet$trailDreamData_video((VideoRealmModel) in.readParcelable(VideoRealmModel.class.getClassLoader()));
        realmSet$trailDreamData_hint_name(in.readString());
        realmSet$trailDreamData_hint_text(in.readString());
        realmSet$trailDreamData_stop_displaying_compass(in.readInt());
        realmSet$trailDreamData_found_if_within(in.readInt());
        realmSet$trailDreamData_beacon_id(new RealmList<RealmIntObject>());
        in.readList(realmGet$trailDreamData_beacon_id(), RealmIntObject.class.getClassLoader());
        // Ignored lists are still carried through the parcel. Here they are read in between the
        // Realm-backed fields, so their position matters as much as any persisted field.
        trailDreamData_beacon = new ArrayList<>();
        in.readList(trailDreamData_beacon, BeaconTHEntity.class.getClassLoader());
        realmSet$photoss(new RealmList<RealmIntObject>());
        in.readList(realmGet$photoss(), RealmIntObject.class.getClassLoader());
        // Read with readSerializable, not readParcelable, so this slot must be written with
        // writeSerializable.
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
        // Unlike its neighbours, this list uses the typed-list format and builds each element with
        // DreamEntity.CREATOR, so it must be written with writeTypedList. It returns null when a
        // negative length was written, in which case things_to_do_objects stays null instead of
        // empty.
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
        // -1 encodes a null language. Any other value is an index into
        // LANGUAGE_TO_TRANSLATE.values(), so reordering the enum constants changes what earlier
        // parcels decode to. A value past the end throws ArrayIndexOutOfBoundsException.
        int selectedLanguage1 = in.readInt();
        this.selectedLanguage = selectedLanguage1 == -1 ? null : LANGUAGE_TO_TRANSLATE.values()[selectedLanguage1];
        // Replaces the English-locale default computed at the top. From here on, the parcelled
        // flag wins over the device locale.
        isTranslatedDesc = in.readByte() != 0;
        translatedDesc = in.readString();
        pinListReadyForMap = new ArrayList<>();
        in.readList(pinListReadyForMap, PinRealmModel.class.getClassLoader());
        realmSet$pinListReadyForMapID(new RealmList<RealmStrObject>());
        in.readList(realmGet$pinListReadyForMapID(), RealmStrObject.class.getClassLoader());

        mapsArray = new ArrayList<>();
        in.readList(mapsArray, MapDrawingsEntity.class.getClassLoader());

        pinsArray = new ArrayList<>();
        in.readList(pinsArray, PinsForDrawMap.class.getClassLoader());
        groupsArray = new ArrayList<>();
        in.readList(groupsArray, MapGroup.class.getClassLoader());

        mapsJsonArray = in.readParcelable(JSONArray.class.getClassLoader());
        pinsJsonArray = in.readParcelable(JSONArray.class.getClassLoader());
        groupsJsonArray = in.readParcelable(JSONArray.class.getClassLoader());

        tempin = in.readParcelable(PinRealmModel.class.getClassLoader());
    }

    /**
     * Builds the lighter object used for the home list through parseForHome. fullDataLoaded starts
     * false and the language follows the device locale. A null object or context returns early,
     * leaving only those defaults and no parsed fields.
     */
    public ThingsToDo(JSONObject object, long version, Context context) {
        // Same proxy context injection as in the Parcel constructor, needed before the realmSet$
        // call below.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        // The description counts as already translated only when the device locale maps to
        // English.
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // Both inputs are required by the parse. Either one being null leaves an otherwise empty
        // object rather than throwing.
        if (object == null || context == null) {
            return;
        }

        parseForHome(object, version, context);
    }

    /**
     * Like the constructor above, but delegates to parseObject. The caller chooses through
     * fullLoad how much of the JSON is read.
     */
    public ThingsToDo(JSONObject object, long version, Context context, boolean fullLoad) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$fullDataLoaded(false);
        selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;
        // Same early return as the other JSON constructor. With a null object or context, fullLoad
        // has no effect and fullDataLoaded stays false.
        if (object == null || context == null) {
            return;
        }
        parseObject(object, version, context, fullLoad, false, null, null);

    }
}
