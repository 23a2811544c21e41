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
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import needle.Needle;

import org.apache.commons.io.IOUtils;

public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject,
        JSONParsable, Parcelable, com_melrorel_entities_DreamEntityRealmProxyInterface {

    private RealmList<ActivitiesRealmModel> actList;
    private RealmList<RealmIntObject> activities;
    private RealmList<RealmStrObject> amenities;
    private RealmList<RealmIntObject> appRegions;
    private long approved_date;
    private ArRealmObject ar;
    private boolean ar_flag;

    //region downloadAudio

    // Downloads the audio file in the background and caches its bytes in Realm, unless already cached.
    private void downloadAudio(String url) {
        // A null or empty URL is ignored.
        if (url == null || url.length() == 0) return;
        // This runs on a background pool of up to 5 threads, so network and Realm work stay off
        // the calling thread.
        Needle.onBackgroundThread().withThreadPoolSize(5).execute(new Runnable() {
            @Override
            public void run() {
                // Realm instances are bound to the thread that opened them. This one is opened
                // inside the task and always closed in the finally block, including on the early
                // return below.
                Realm realm = Realm.getDefaultInstance();
                try {
                    AudioByte item = realm.where(AudioByte.class).equalTo("url", url).findFirst();
                    // If the URL is already cached, nothing is downloaded.
                    if (item != null) return;
                    try {
                        URL u = new URL(url);
                        InputStream in = null;
                        byte[] imageByte = null;
                        try {
                            in = u.openStream();
                            imageByte = IOUtils.toByteArray(in);
                        } catch (IOException e) {
                            Log.e("IOExcDownloadAudio", e.toString());
                        } finally {
                            if (in != null) {
                                // If close() throws, the exception goes to the enclosing catch and
                                // the bytes read are not saved.
                                in.close();
                            }
                        }
                        AudioByte im = new AudioByte();
                        im.setUrl(url);
                        // A null or empty body is not stored, so no empty cache entry is ever
                        // created.
                        if (imageByte != null && imageByte.length > 0) {
                            im.setData(imageByte);

                            // The write is inside a transaction because Realm rejects changes made
                            // outside one.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.copyToRealmOrUpdate(im);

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

    public void setDiscovered(final boolean new_discovered) {
        // The new value is set on the entity passed into the transaction, not on this instance.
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

    public boolean hasTrailHint() {
        // A null or empty hint text counts as no hint.
        return realmGet$trailDreamData_hint_text() != null && realmGet$trailDreamData_hint_text().length() > 0;
    }

    public RealmList<RealmIntObject> getTrailDreamData_beacon_id() {
        return realmGet$trailDreamData_beacon_id();
    }

    public void setTrailDreamData_beacon_id(RealmList<RealmIntObject> beacon_ids) {
        realmSet$trailDreamData_beacon_id(beacon_ids);
    }

    public int getTrailDreamData_stop_displaying_compass() {
        // Zero means unset. It is replaced by 50 and stored back, so an explicit 0 can never be
        // kept. For example, a stored 0 makes this and later calls return 50.
        if (realmGet$trailDreamData_stop_displaying_compass() == 0) {
            realmSet$trailDreamData_stop_displaying_compass(50);
        }
        return realmGet$trailDreamData_stop_displaying_compass();
    }


    @Ignore
    private ArrayList<BeaconTHEntity> trailDreamData_beacon = null;

    public ArrayList<BeaconTHEntity> getTrailDreamData_beacon() {
        // The cache is reloaded when it is null or empty. If the lookup keeps returning an empty
        // list, the query runs again on every call.
        if (trailDreamData_beacon == null || trailDreamData_beacon.size() == 0) {
            trailDreamData_beacon = RealmManager.getTreasureBeacons(realmGet$trailDreamData_beacon_id());
        }
        return trailDreamData_beacon;
    }

    public int getTrailDreamData_found_if_within() {
        // This uses the same zero-means-unset rule as the compass distance: 0 becomes 50 and is
        // stored back.
        if (realmGet$trailDreamData_found_if_within() == 0) {
            realmSet$trailDreamData_found_if_within(50);
        }
        return realmGet$trailDreamData_found_if_within();
    }
    //endregion

    //region PARCELABLE
    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read side must take values back in exactly this order and with the same types.
        // Adding, removing or reordering any write shifts every value after it.
        dest.writeInt(realmGet$order());
        dest.writeInt(realmGet$id());
        dest.writeString(realmGet$companion());
        dest.writeLong(realmGet$tbversion());
        // Booleans are written as one byte each, 1 for true and 0 for false. The read side must
        // treat any non-zero byte as true.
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
        // This reads the raw stored value, not the defaulting getter, so an unset 0 is written as
        // 0, not 50.
        dest.writeInt(realmGet$trailDreamData_stop_displaying_compass());
        dest.writeInt(realmGet$trailDreamData_found_if_within());
        dest.writeList(realmGet$trailDreamData_beacon_id());
        // This writes the cached beacon list as it stands, which may be null if
        // getTrailDreamData_beacon() was never called. Parcel.writeList records null as a -1
        // length.
        dest.writeList(this.trailDreamData_beacon);
        dest.writeList(realmGet$photoss());
        // This is written with Java serialization, unlike the lists and parcelables around it, so
        // ArRealmObject must stay Serializable.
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
        // This is a typed list, unlike the writeList calls around it. The matching read must use
        // the typed form with the same creator.
        dest.writeTypedList(things_to_do_objects);
        dest.writeList(trailObjects);
        dest.writeList(facilityEntityArrayListObjects);
        dest.writeList(iconArrayObjects);
        dest.writeParcelable(iconObject, flags);
        dest.writeList(upcoming_eventsObjects);
        dest.writeList(newsArrayObjects);
        // A null language is written as -1, otherwise as the enum ordinal. Reordering the
        // LANGUAGE_TO_TRANSLATE constants changes which language a written ordinal maps back to.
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
        // This is also a typed list, so the read must match it.
        dest.writeTypedList(realmGet$drarr());
        dest.writeList(this.mapsArray);
        dest.writeList(this.pinsArray);
        dest.writeList(this.groupsArray);
        dest.writeParcelable(this.tempin, flags);
    }
    //endregion

    @Override
    public String displayName() {
        return realmGet$name();
    }

    @Override
    public boolean isChecked() {
        return realmGet$checked();
    }

    @Override
    public void setChecked(boolean flag) {
        realmSet$checked(flag);
    }

    @Override
    public String itemId() {
        // The numeric id is turned into a string. For example, id 42 gives "42".
        return realmGet$id() + "";
    }

    @Override
    public int itemType() {
        return 1;
    }

    @Override
    public String getPrimaryKeyName() {
        // This must match the name of the id field. Renaming that field means changing this string
        // too.
        return "id";
    }

    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
    @Ignore
    private boolean isTranslatedDesc;
    @Ignore
    private String translatedDesc;

    //region Realm object getters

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
    private ArrayList<PinRealmModel> iconArrayObjects;
    @Ignore
    private PinRealmModel iconObject;
    @Ignore
    private ArrayList<EventRealmModel> upcoming_eventsObjects;
    @Ignore
    private ArrayList<NewsRealmModel> newsArrayObjects;
    @Ignore
    private ArrayList<PinRealmModel> pinListReadyForMap;
    @Ignore
    private ArrayList<MapDrawingsEntity> mapsArray;
    @Ignore
    private ArrayList<PinsForDrawMap> pinsArray;
    @Ignore
    private ArrayList<MapGroup> groupsArray;
    @Ignore
    private ArrayList<TagEntity> tagsObj;
    @Ignore
    private ArrayList<FacilityRealmModel> facilityEntityArrayListObjects;
    @Ignore
    PinRealmModel tempin;


    @Override
    public RealmList realmGet$actList() {
        return actList;
    }

    @Override
    public RealmList realmGet$activities() {
        return activities;
    }

    @Override
    public RealmList realmGet$amenities() {
        return amenities;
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
    public ArRealmObject realmGet$ar() {
        return ar;
    }

    @Override
    public boolean realmGet$ar_flag() {
        return ar_flag;
    }
    //endregion
}
