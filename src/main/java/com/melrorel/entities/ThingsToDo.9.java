package com.melrorel.entities;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.syrato.kotlin.extensions.json.JSONParsable;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.entities.realm.ArRealmObject;
import com.melrorel.entities.realm.ArticleRealmModel;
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
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;
import com.melrorel.entities.realm_online.AudioByte;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RealmUpdateManager;
import com.melrorel.utils.RealmUpdateTransaction;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import needle.Needle;

import org.apache.commons.io.IOUtils;

public class ThingsToDo extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject,
        JSONParsable, Parcelable, com_melrorel_entities_ThingsToDoRealmProxyInterface {
    /**
     * Not persisted. Filled lazily by getTrailDreamData_beacon from the stored beacon ids.
     */
    @Ignore
    private ArrayList<BeaconTHEntity> trailDreamData_beacon;
    private ArRealmObject ar;
    private RealmList<RealmStrObject> amenities;
    private RealmList<RealmIntObject> activities;
    private RealmList<RealmIntObject> appRegions;
    @Ignore
    private ArrayList<TagEntity> tagsObj;
    private long approved_date;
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
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    @Ignore
    private boolean isTranslatedDesc;
    @Ignore
    private String translatedDesc;
    @Ignore
    private ArrayList<PinRealmModel> pinListReadyForMap;
    private RealmList<ActivitiesRealmModel> actList;
    @Ignore
    private ArrayList<MapDrawingsEntity> mapsArray;
    @Ignore
    private ArrayList<PinsForDrawMap> pinsArray;
    @Ignore
    private ArrayList<MapGroup> groupsArray;
    @Ignore
    PinRealmModel tempin;

    /**
     * Caches the audio bytes for urlAudio in Realm on a background pool of up to 5 threads. A null
     * or empty url does nothing, and a url that already has a stored AudioByte is not downloaded
     * again.
     */
    private void  downloadAudio(final String urlAudio) {
        if(urlAudio==null||urlAudio.length()==0)return;
        Needle.onBackgroundThread().withThreadPoolSize(5).execute(new Runnable() {
            @Override
            public void run() {

                // Realm instances are bound to the thread that opens them, so this worker opens
                // its own instance. The outer finally closes it on every path, including the early
                // returns.
                Realm realm = Realm.getDefaultInstance();
                try {
                    AudioByte audio = realm.where(AudioByte.class).equalTo("url",urlAudio).findFirst();
                    // Already cached, so there is no network call. The finally below still closes
                    // the realm.
                    if (audio != null) return;
                    try {
                        URL url = new URL(urlAudio);
                        InputStream input = null;
                        byte [] data;
                        try {
                            // The whole stream is buffered in memory before anything is written,
                            // so a large file is held fully in the byte array.
                            input = url.openStream();
                            data = IOUtils.toByteArray(input);
                        } catch (IOException ex) {
                            // On a read failure nothing is stored, so a later call for the same
                            // url tries again.
                            Log.e("IOExcDownloadAudio", ex.toString());
                            return;
                        } finally {
                            // This finally also runs before the return in the catch above. A
                            // failing close() is thrown from here and ends up in the excPin catch.
                            if (input != null) input.close();
                            audio = new AudioByte();
                            audio.setUrl(urlAudio);
                        }
                        // Only a non-empty download is stored. A zero-length body leaves no row,
                        // so a later call tries again.
                        if (data != null && data.length > 0) {
                            audio.setData(data);
                            final AudioByte finalAudio = audio;
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    // Insert or update by primary key, so two workers racing on
                                    // the same url end with one row rather than a duplicate-key
                                    // failure.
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
        // The write goes to the ttd instance that RealmUpdateManager passes in, not to this
        // object. The value is captured as a final parameter for the anonymous class.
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

    /**
     * A null hint and an empty hint both count as no hint.
     */
    public boolean hasTrailHint() {
        return realmGet$trailDreamData_hint_text() != null && realmGet$trailDreamData_hint_text().length() > 0;
    }

    public RealmList<RealmIntObject> getTrailDreamData_beacon_id() {
        return realmGet$trailDreamData_beacon_id();
    }

    public void setTrailDreamData_beacon_id(RealmList<RealmIntObject> trailDreamData_beacon) {
        realmSet$trailDreamData_beacon_id(trailDreamData_beacon);
    }

    /**
     * A stored 0 is treated as unset. It is replaced with the default 50, so callers never see 0
     * and a real value of 0 cannot be kept.
     */
    public int getTrailDreamData_stop_displaying_compass() {
        if (realmGet$trailDreamData_stop_displaying_compass() == 0) {
            realmSet$trailDreamData_stop_displaying_compass(50);// DEFAULT
        }
        return realmGet$trailDreamData_stop_displaying_compass();
    }

    /**
     * The list is cached in the ignored field. An empty result is not treated as cached, so an
     * item with no beacons queries RealmManager on every call.
     */
    public ArrayList<BeaconTHEntity> getTrailDreamData_beacon() {
        if (trailDreamData_beacon == null || trailDreamData_beacon.size() == 0) {
            trailDreamData_beacon = RealmManager.getTreasureBeacons(realmGet$trailDreamData_beacon_id());
        }
        return trailDreamData_beacon;
    }

    /**
     * Same rule as the compass distance: a stored 0 becomes 50.
     */
    public int getTrailDreamData_found_if_within() {
        if (realmGet$trailDreamData_found_if_within() == 0)
            realmSet$trailDreamData_found_if_within(50);// DEFAULT
        return realmGet$trailDreamData_found_if_within();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order of these writes is the parcel format. Whatever reads the parcel must read the same
     * fields, with the same types, in exactly this order. Adding, removing or reordering a line
     * here needs the same change on the reading side.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.realmGet$order());
        dest.writeInt(this.realmGet$id());
        dest.writeString(this.realmGet$companion());
        dest.writeLong(this.realmGet$tbversion());
        // Booleans go in as one byte each, 1 for true and 0 for false.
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
        // These read the raw fields rather than the getters, so a stored 0 stays 0 in the parcel
        // and is not turned into 50.
        dest.writeInt(this.realmGet$trailDreamData_stop_displaying_compass());
        dest.writeInt(this.realmGet$trailDreamData_found_if_within());
        dest.writeList(this.realmGet$trailDreamData_beacon_id());
        // The ignored cache is sent as is. It may be null if getTrailDreamData_beacon was never
        // called.
        dest.writeList(this.trailDreamData_beacon);
        dest.writeList(this.realmGet$photoss());
        // ar is written as Serializable, unlike the other nested objects, so it has to be read
        // back with readSerializable.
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

        // Everything from here on includes the in-memory @Ignore state, which Realm would not
        // keep, so a parceled copy carries what has already been loaded.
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
        // This is a typed list, unlike the lists around it, so the reader must use the matching
        // typed read and not readList.
        dest.writeTypedList(this.things_to_do_objects);
        dest.writeList(this.trailObjects);
        dest.writeList(this.facilityEntityArrayListObjects);
        dest.writeList(this.iconArrayObjects);
        dest.writeParcelable(this.iconObject, flags);
        dest.writeList(this.upcoming_eventsObjects);
        dest.writeList(this.newsArrayObjects);
        // The enum is stored by ordinal, with -1 for null. Reordering the LANGUAGE_TO_TRANSLATE
        // constants changes what an already-written parcel decodes to.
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
        // This is also a typed list and needs the matching typed read.
        dest.writeTypedList(this.realmGet$drarr());
        dest.writeList(this.mapsArray);
        dest.writeList(this.pinsArray);
        dest.writeList(this.groupsArray);
        // The last field written, so the reader's last read must be this Parcelable.
        dest.writeParcelable(this.tempin, flags);
    }

    @Override
    public String displayName() {
        return realmGet$name();
    }

    @Override
    public int itemType() {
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
        // The numeric id as a decimal string, for example 42 becomes "42".
        return "" + realmGet$id();
    }

    @Override
    public String getPrimaryKeyName() {
        // This must name the same id field that itemId and writeToParcel use, because updates look
        // the row up by this key.
        return "id";
    }

    @Override
    public ArRealmObject realmGet$ar() {
        return ar;
    }

    /**
     * These accessors return the field's own list instance, not a copy, so changes made through
     * the result change this object.
     */
    @Override
    public RealmList realmGet$amenities() {
        return amenities;
    }

    @Override
    public RealmList realmGet$activities() {
        return activities;
    }

    @Override
    public RealmList realmGet$appRegions() {
        return appRegions;
    }

    @Override
    public long realmGet$approved_date() {
        return approved_date;
    }

    @Override
    public RealmList realmGet$actList() {
        return actList;
    }

}
