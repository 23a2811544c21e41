package com.melrorel.entities;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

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
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.TipRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;
import com.melrorel.entities.realm.WeatherRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;
import java.util.ArrayList;
import lombok.SneakyThrows;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThingsToDo extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable, com_melrorel_entities_ThingsToDoRealmProxyInterface {

    /**
     * The pin built from the record's "icon". It serves as the fallback icon for map pins.
     */
    @Ignore
    PinRealmModel tempin;


    /**
     * Primary key. copyToRealmOrUpdate replaces the stored row with the same id.
     */
    @Index
    @PrimaryKey
    private int id;


    /**
     * Not stored on this object. Its pins are written as separate rows, and pinListReadyForMapID
     * holds their keys.
     */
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
    private String translatedDesc;
    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;


    @SneakyThrows
    protected void parseObject(final JSONObject jsonObject, long tbVersion, Context context, boolean addSecondLevel, boolean isForBackground, ArrayList<CoordinateExtraRealmModel> coordinateExtraRealmModelArrayList, ArrayList<LocationRealmModel> locationRealmModelArrayList) {

        // Everything before the dream_details block reads the top-level jsonObject. Everything
        // after it reads dataObject, which may have been swapped for dream_details.
        JSONObject dataObject = jsonObject;

        // A tbVersion of zero or less leaves the stored version unchanged.
        if(tbVersion > 0){
            realmSet$tbversion(tbVersion);
        }

        // Background parses leave fullDataLoaded as it was, so a later foreground parse is still
        // needed to set it.
        if(!isForBackground){
            realmSet$fullDataLoaded(true);
        }

        // One try covers the whole loop, so a failing ticket drops it and every ticket after it,
        // but keeps those before.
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

        // This top-level value is replaced further down when dream_details is present and
        // dataObject has a non-null treasure_found.
        realmSet$treasure_found(jsonObject.optBoolean("treasure_found"));

        // actList and activities stay parallel. The id is read from the model just added, and a
        // throwing constructor adds to neither.
        if(!jsonObject.isNull("activities")) {
            JSONArray activitiesArray = jsonObject.optJSONArray("activities");
            JSONObject activitiesObject;
            realmSet$actList(new RealmList<ActivitiesRealmModel>());
            realmSet$activities(new RealmList<RealmIntObject>());
            for (int i = 0; i < activitiesArray.length(); i++) {
                try {
                    activitiesObject = activitiesArray.optJSONObject(i);
                    realmGet$actList().add(new ActivitiesRealmModel(activitiesObject,true));
                    realmGet$activities().add(new RealmIntObject(realmGet$actList().get(realmGet$actList().size()-1).getId()));
                } catch (Exception ee) {
                }
            }
        }

        // The three id lists are reset even when map_drawings is not an object. Only the ids of
        // the parsed pins, maps and groups are kept.
        if(!jsonObject.isNull("map_drawings")){
            JSONObject objectMapDr = jsonObject.optJSONObject("map_drawings");
            pinsArray = new ArrayList<>();
            mapsArray = new ArrayList<>();
            groupsArray = new ArrayList<>();
            realmSet$mPinsArrayIds(new RealmList<RealmIntObject>());
            realmSet$mMapsArrayIds(new RealmList<RealmIntObject>());
            realmSet$mGroupsArrayIds(new RealmList<RealmIntObject>());

            if (objectMapDr != null) {
                if(!objectMapDr.isNull("pins")){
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

        // Resets photos, videos and the combined list. photos360 is kept when present, so 360 ids
        // from the sections below and from earlier parses accumulate. A photo goes to photos360 or
        // photos. Any other type always goes to videos, and also to photos360 when it is 360.
        // Every item goes to photos_and_video.
        if (!jsonObject.isNull("photos_and_videos")) {
            JSONArray allPhotosAndVideos = jsonObject.optJSONArray("photos_and_videos");
            if (allPhotosAndVideos != null) {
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

                        realmGet$photos_and_video().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Appends with no clearing or duplicate check, so an id also present in photos_and_videos
        // is listed twice.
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


        // Reset unconditionally because the weekly_events loop below appends to this list too.
        // Without it, weekly ids would be added to a stale list, or to null, which throws and is
        // silently swallowed.
        realmSet$upcoming_events(new RealmList<RealmIntObject>());
        if (!jsonObject.isNull("upcoming_events")) {
            JSONArray upcomingEvents = jsonObject.optJSONArray("upcoming_events");
            if (upcomingEvents != null) {
                realmSet$eventAr(new RealmList<EventRealmModel>());
                for (int i = 0; i < upcomingEvents.length(); i++) {
                    try {
                        JSONObject obEvent = upcomingEvents.getJSONObject(i);
                        realmGet$eventAr().add(new EventRealmModel(obEvent,true));
                        realmGet$upcoming_events().add(new RealmIntObject(realmGet$eventAr().get(realmGet$eventAr().size() - 1).getEventId()));

                    } catch (Exception e) {
                    }
                }
            }
        }
        if (!jsonObject.isNull("weekly_events")) {
            JSONArray weeklyEvents = jsonObject.optJSONArray("weekly_events");
            if (weeklyEvents != null) {
                realmSet$weekArr(new RealmList<EventRealmModel>());
                for (int i = 0; i < weeklyEvents.length(); i++) {
                    try {
                        JSONObject obEvent = weeklyEvents.getJSONObject(i);
                        realmGet$weekArr().add(new EventRealmModel(obEvent,true));
                        // Weekly event ids share upcoming_events with upcoming ones. Only the
                        // event objects are kept apart, in weekArr.
                        realmGet$upcoming_events().add(new RealmIntObject(realmGet$weekArr().get(realmGet$weekArr().size() - 1).getEventId()));

                    } catch (Exception e) {
                    }
                }
            }
        }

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
                        realmGet$dream_packages().add(new DreamPackageRealmModel(dreamPackages, context,true));

                    } catch (Exception e) {
                    }
                }
            }
        }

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
                        realmGet$tips().add(new RealmIntObject(new TipRealmModel(obTip).getId()));
                    } catch (Exception e) {
                    }
                }
            }
        }

        // Each child is a full DreamEntity flagged as a thing to do. addSecondLevel is passed
        // through.
        if (!jsonObject.isNull("things_to_do")) {
            JSONArray thiToDo = jsonObject.optJSONArray("things_to_do");
            if (thiToDo != null) {
                realmSet$things_to_do(new RealmList<RealmIntObject>());
                realmSet$drarr(new RealmList<DreamEntity>());
                for (int i = 0; i < thiToDo.length(); i++) {
                    try {
                        JSONObject obThToDo = thiToDo.getJSONObject(i);
                        DreamEntity dreamEntity = new DreamEntity(obThToDo, context, addSecondLevel, true);
                        dreamEntity.setT2D(true);
                        realmGet$drarr().add(dreamEntity);
                        realmGet$things_to_do().add(new RealmIntObject(dreamEntity.getId()));

                    } catch (Exception e) {
                    }
                }
            }
        }

        realmSet$things_to_do_count(jsonObject.optInt("things_to_do_count"));

        if (!jsonObject.isNull("facilities")) {
            JSONArray facilities = jsonObject.optJSONArray("facilities");
            if (facilities != null) {
                realmSet$facilityEntityArrayList(new RealmList<RealmIntObject>());
                for (int i = 0; i < facilities.length(); i++) {
                    try {
                        JSONObject obFacility = facilities.getJSONObject(i);
                        FacilityRealmModel facilityEntity = new FacilityRealmModel(obFacility);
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
                        int id = obParent.getInt("id");
                        realmGet$parents().add(new RealmIntObject(id));
                    } catch (Exception e) {
                    }
                }
            }
        }


        // Tags without a name are skipped.
        if (!jsonObject.isNull("tags")) {
            JSONObject tagObject;
            JSONArray tagsArray = jsonObject.optJSONArray("tags");
            if (tagsArray != null) {
                realmSet$tagsId(new RealmList<RealmIntObject>());
                for (int i = 0; i < tagsArray.length(); i++) {
                    tagObject = tagsArray.optJSONObject(i);
                    if (!tagObject.isNull("name")) {
                        realmGet$tagsId().add(new RealmIntObject(new TagEntity(tagObject).getId()));
                    }
                }
            }
        }
        if (!jsonObject.isNull("dream_details")) {
            JSONObject dreamDetailsObject = jsonObject.optJSONObject("dream_details");
            if (dreamDetailsObject != null) {
                if (dreamDetailsObject != null) {
                    // Without a top-level id the remaining fields are read from dream_details
                    if (jsonObject.isNull("id")) {
                        dataObject = dreamDetailsObject;
                    } else {
                        // Taken from dream_details only when the record has its own id. The
                        // detailed_fields step below can overwrite these.
                        realmSet$permanently_closed(dreamDetailsObject.optBoolean("permanently_closed"));
                        realmSet$temporarily_closed(dreamDetailsObject.optBoolean("temporarily_closed"));
                    }

                    if (!dreamDetailsObject.isNull("audio")) {
                        realmSet$audio(dreamDetailsObject.optString("audio"));
                        downloadAudio(realmGet$audio());
                    }
                    // The -1 depends only on dream_details lacking the key. The value itself comes
                    // from dataObject, which is dream_details only when the top level had no id.
                    realmSet$privacy_settings(dreamDetailsObject.isNull("privacy_settings") ? -1 : dataObject.optInt("privacy_settings"));
                    if(!dataObject.isNull("treasure_found")){
                        realmSet$treasure_found(dataObject.optBoolean("treasure_found"));
                    }
                }
            }
        }

        realmSet$transit_info(dataObject.isNull("transit_info") ? "" : dataObject.optString("transit_info"));

        realmSet$hide_on_main_maps(dataObject.optBoolean("hide_on_main_maps"));
        realmSet$id(dataObject.optInt("id"));
        realmSet$name(dataObject.isNull("name") ? "" : dataObject.optString("name"));
        realmSet$is_dream(dataObject.optBoolean("is_dream", false));
        realmSet$description(dataObject.isNull("description") ? "" : dataObject.optString("description"));
        // Only English copies the description. Any other language, or none selected, leaves
        // translatedDesc null.
        translatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English ? realmGet$description() : null;
        // optDouble yields NaN for a missing key. Rating below gets NaN the same way after the
        // float cast.
        realmSet$distance(dataObject.optDouble("distance"));
        realmSet$state_name(dataObject.isNull("state_name") ? "" : dataObject.optString("state_name"));
        JSONObject imageJsonObject = dataObject.optJSONObject("image");
        ImageEntity imageEntity = new ImageEntity(imageJsonObject);
        realmSet$imageUrl(imageEntity.getFeature()!=null?imageEntity.getFeature().getUrl():null);
        realmSet$thumbUrl(imageEntity.getThumbs()!=null?imageEntity.getThumbs().getUrl():null);

        // Both statuses start equal, and only the pending one is meant to diverge afterwards.
        int status = dataObject.optInt("status");
        realmSet$pendingStatus(status);
        realmSet$serverStatus(status);

        realmSet$rating((float) dataObject.optDouble("rating"));

        // getJSONObject throws when hours is missing or not an object. The catch then skips both
        // the copy into detailed_fields and the seasonal hours. The finally still stores the hours
        // string.
        try {
            JSONObject hoursObject = dataObject.getJSONObject("hours");
            // This edits the caller's JSON so the DreamDetailedFieldsRealmModel built further down
            // sees hours and closure flags. Example: {"hours":{...}} with no detailed_fields
            // becomes detailed_fields = {"hours":{...}}.
            if (dataObject.isNull("detailed_fields"))
                dataObject.put("detailed_fields", new JSONObject());
            dataObject.getJSONObject("detailed_fields").put("hours", hoursObject);

            // Top-level closure flags are copied only when detailed_fields has none of its own, so
            // detailed_fields wins on conflict.
            if (!dataObject.isNull("temporarily_closed") && dataObject.getJSONObject("detailed_fields").isNull("temporarily_closed")) {
                dataObject.getJSONObject("detailed_fields").put("temporarily_closed", dataObject.optBoolean("temporarily_closed"));
            }
            if (!dataObject.isNull("permanently_closed") && dataObject.getJSONObject("detailed_fields").isNull("permanently_closed")) {
                dataObject.getJSONObject("detailed_fields").put("permanently_closed", dataObject.optBoolean("permanently_closed"));
            }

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
            // optString on a JSON object returns its text, so hours holds the raw JSON when it was
            // an object.
            realmSet$hours(dataObject.isNull("hours") ? "" : dataObject.optString("hours"));
        }

        realmSet$dream_type(dataObject.optInt("dream_type"));
        realmSet$festival_url(dataObject.isNull("festival_url") ? "" : dataObject.optString("festival_url"));
        realmSet$showLodgingSubmenu(dataObject.optBoolean("show_lodging_submenu"));
        // Seconds to milliseconds: 1500 becomes 1500000. A missing key gives 0.
        realmSet$checked_off_at(((long) dataObject.optLong("checked_off_at")) * 1000);
        realmSet$showFoodSubmenu(dataObject.optBoolean("show_food_submenu"));



        realmSet$opentable(dataObject.isNull("opentable_url") ? "" : dataObject.optString("opentable_url"));
        realmSet$review(dataObject.optBoolean("reviewed"));
        // Same seconds-to-milliseconds conversion. A missing key gives 0.
        realmSet$approved_date(((long) dataObject.optLong("approved_date")) * 1000);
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


        // Parsed before locations so its pin can serve as the fallback icon for location and
        // extra-coordinate pins.
        if (!dataObject.isNull("icon")) {
            try {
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

            realmSet$locations(new RealmList<RealmIntObject>());

            if (pinListReadyForMap == null)
                pinListReadyForMap = new ArrayList<>();

            // Only created when null, so keys from an earlier parse stay and new ones are
            // appended.
            if (realmGet$pinListReadyForMapID() == null)
                realmSet$pinListReadyForMapID(new RealmList<>());

            ArrayList<LocationRealmModel> locationRealmModels = new ArrayList<>();
            for (int i = 0; i < locationsArray.length(); i++) {
                try {
                    // When either flag is set, no element is parsed. The locations list stays
                    // empty and no pins are built.
                    if (!(dataObject.optBoolean("only_t2d_parent_flag", false)) && !(dataObject.optBoolean("hide_on_main_maps", false))) {
                        locationObject = locationsArray.getJSONObject(i);
                        // dream_type is set above, before this loop, so the second-level flag sees
                        // the current record. The last argument is true only when the caller
                        // passed a list to collect into.
                        LocationRealmModel locationsEntity = new LocationRealmModel(i, locationObject, 0, context,(addSecondLevel && realmGet$dream_type()==6),locationRealmModelArrayList!=null);
                        locationRealmModels.add(locationsEntity);
                        PinRealmModel pin = new PinRealmModel();
                        pin.setThingsToDo(this);
                        pin.setName(realmGet$name());

                        // Icon order: the location's own non-empty icon url, then the pin parsed
                        // from "icon", then getIcon() when both its icon and url are non-empty.
                        // Otherwise the pin gets no icon.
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
                        // The pin id is id * (i + 1). For id 42: index 0 gives 42, index 1 gives
                        // 84, index 2 gives 126.
                        pin.setId(realmGet$id() + (realmGet$id() * i));
                        pin.setLat(locationsEntity.getLat());
                        pin.setLon(locationsEntity.getLon());
                        // The map key is lat text followed by lon text. For example, 12.5 and
                        // -3.25 give "12.5-3.25". The coordinates_extra loop matches on this key.
                        pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()));
                        realmGet$locations().add(new RealmIntObject(locationRealmModels.get(locationRealmModels.size() - 1).getId()));
                        realmGet$pinListReadyForMapID().add(new RealmStrObject(pin.getSearchableItem()));
                        pinListReadyForMap.add(pin);
                    }
                } catch (Exception e) {
                    Log.e("parsLoc",e.toString());
                }
            }
            // Models reach the caller's list only when one was given, matching the flag passed to
            // each constructor.
            if(locationRealmModelArrayList!=null)
            locationRealmModelArrayList.addAll(locationRealmModels);
        }

        // Extra coordinates are used only when no location pins were created
        if (!dataObject.isNull("coordinates_extra") && (realmGet$pinListReadyForMapID() == null || realmGet$pinListReadyForMapID().size() == 0)) {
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
                        coordinateEJson = coordinatesExtraJson.getJSONArray(i);
                        CoordinateExtraRealmModel coordinateExtraRealmModel = new CoordinateExtraRealmModel(coordinateEJson,coordinateExtraRealmModelArrayList!=null);
                        coordinateExtraRealmModels.add(coordinateExtraRealmModel);

                        PinRealmModel pin = new PinRealmModel();
                        pin.setThingsToDo(this);
                        // optString falls back to a default rather than null, so this branch is
                        // taken whenever icon.icon is an object. tempin is used only otherwise.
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

                        // Same id formula as location pins: id * (i + 1).
                        pin.setId(realmGet$id() + (realmGet$id() * i));
                        pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()));
                        realmGet$coordinates_extra().add(new RealmIntObject(coordinateExtraRealmModels.get(coordinateExtraRealmModels.size() - 1).getId()));

                        // A coordinate whose key equals an existing pin's key, ignoring case, adds
                        // no pin. Its coordinate_extra id is still recorded above.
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

        // Replaced only by a non-empty array. A missing or empty one keeps the previous sections.
        String sections = "dream_sections";
        JSONArray dreamSections = dataObject.optJSONArray(sections);
        if (dreamSections != null && dreamSections.length() > 0) {
            realmSet$dreamSections(new RealmList<DreamSectionSetting>());
            for (int i = 0; i < dreamSections.length(); i++) {
                JSONObject dreamSection = dreamSections.optJSONObject(i);
                realmGet$dreamSections().add(new DreamSectionSetting(dreamSection));
            }
        }

        // Pins and their keys are written here on every call, background or not. The foreground
        // transaction below writes them again together with this object.
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                Log.e("pinpin",pinListReadyForMap.size()+" "+realmGet$pinListReadyForMapID().size());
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
            realmSet$dream_categories(new RealmList<RealmStrObject>());
            for (int i = 0; i < dreamCategoriesArray.length(); i++) {
                try {
                    String dreamCategoryName = dreamCategoriesArray.getString(i);
                    realmGet$dream_categories().add(new RealmStrObject(dreamCategoryName));
                } catch (Exception e) {
                }
            }
        }
        realmSet$on_short_list(dataObject.optBoolean("on_short_list"));
        realmSet$main_park(dataObject.optBoolean("main_park"));
        realmSet$freeAppPurchase(dataObject.optBoolean("free_app_purchase"));
        realmSet$sponsored(dataObject.optBoolean("sponsored"));
        realmSet$limitedFeatures(dataObject.optBoolean("limited_features"));
        realmSet$open_status(dataObject.optBoolean("open_status"));
        realmSet$is_main_dream_for_map(dataObject.optBoolean("is_main_dream_for_map"));

        // Appends to the lists filled from photos_and_videos without clearing them. Unlike that
        // section, 360 items are kept out of photos_and_video.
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

                    if(!photoOrVideoRealmModel.is360()){
                        realmGet$photos_and_video().add(new RealmIntObject(photoOrVideoRealmModel.getId()));
                    }
                } catch (Exception e) {
                }
            }
        }

        // A 360 item goes only to photos360. Any other item goes to both videos and
        // photos_and_video.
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
                JSONObject arJSONObject = dataObject.getJSONObject("ar");
                realmSet$ar(new ArRealmObject(arJSONObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Needs icon already set above, since it is passed to each target. Each target's 360
            // media ids are merged into photos360 unless contains reports them already present.
            if (!dataObject.optJSONObject("ar").isNull("vuforia_targets")) {
                JSONArray vuforiTargets = dataObject.optJSONObject("ar").optJSONArray("vuforia_targets");
                JSONObject vuforiTargetJSONObject;
                realmSet$vufori_targets(new RealmList<RealmIntObject>());
                if(realmGet$photos360() == null){
                    realmSet$photos360(new RealmList<RealmIntObject>());
                }
                for (int i = 0; i < vuforiTargets.length(); i++) {
                    try {
                        vuforiTargetJSONObject = vuforiTargets.getJSONObject(i);
                        VuforiaTargetsRealmModel vuforiaTargetsEntity = new VuforiaTargetsRealmModel(vuforiTargetJSONObject,realmGet$icon(),context);
                        realmGet$vufori_targets().add(new RealmIntObject(vuforiaTargetsEntity.getId()));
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

        // Overrides the closure flags taken from dream_details, including any copied in from the
        // top level by the hours step.
        if(!dataObject.isNull("detailed_fields")){
            JSONObject detailedFields = dataObject.optJSONObject("detailed_fields");
            realmSet$permanently_closed(detailedFields.optBoolean("permanently_closed"));
            realmSet$temporarily_closed(detailedFields.optBoolean("temporarily_closed"));
        }

        // One try covers the whole block, so the first failure leaves all later fields in it unset
        // for this parse.
        try {


            realmSet$enable_uber(dataObject.optBoolean("enable_uber"));
            realmSet$expected_length_stay(dataObject.isNull("expected_length_stay") ? "" : dataObject.optString("expected_length_stay"));
            if (!dataObject.isNull("description_source")) {
                try {
                    JSONObject descriptionSource = dataObject.getJSONObject("description_source");
                    realmSet$description_name(descriptionSource.isNull("name") ? "" : descriptionSource.optString("name"));
                    realmSet$description_url(descriptionSource.isNull("url") ? "" : descriptionSource.optString("url"));
                } catch (Exception e) {
                }
            }

            if (!dataObject.isNull("amenities")) {
                JSONArray amenitiesArray = dataObject.optJSONArray("amenities");
                realmSet$amenities(new RealmList<RealmStrObject>());
                for (int i = 0; i < amenitiesArray.length(); i++) {
                    try {
                        JSONObject amenitiesObject = amenitiesArray.getJSONObject(i);
                        // Only active amenities are kept, stored by their code.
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
                    realmGet$trails().add(new RealmIntObject(TrailRealmModel.getTrailInstanceOrCreateNew(trailsArray.getJSONObject(i),context,null,null).getId()));
                }
            }

            if (!dataObject.isNull("ar")) {
                JSONObject jsonObjectAR = dataObject.getJSONObject("ar");
                realmSet$ar(new ArRealmObject(jsonObjectAR));
            }
            realmSet$ar_flag(dataObject.optBoolean("ar_flag", false));

            realmSet$dream_zoom_distance(dataObject.optInt("dream_zoom_distance"));
            realmSet$stamps_count(dataObject.optInt("stamps_count"));
            realmSet$wants_count(dataObject.optInt("wants_count"));
            realmSet$user_dream_id(dataObject.optInt("user_dream_id"));
            realmSet$checked_off_at(((long) dataObject.optLong("checked_off_at")) * 1000);


            realmSet$main_park(dataObject.optBoolean("main_park"));
            realmSet$short_link(dataObject.isNull("short_link") ? "" : dataObject.optString("short_link"));
            realmSet$trail_map_flag(dataObject.optBoolean("trail_map_flag"));
            // getBoolean throws when the key is missing or not a boolean. The catch below then
            // skips every later line of this block, including detailed_fields and dream_type.
            realmSet$trail_dream_page_flag(dataObject.getBoolean("trail_dream_page_flag"));
            JSONObject secondImageJsonObject = dataObject.optJSONObject("image");
            ImageEntity secondImageEntity = new ImageEntity(secondImageJsonObject);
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
                realmSet$detailed_fields(new DreamDetailedFieldsRealmModel(detailedFieldsJsonObject));
            }
            realmSet$dream_type(dataObject.optInt("dream_type"));
        }catch (Exception ignored){}

        if (!dataObject.isNull("main_dream_for_companions")) {
            realmSet$main_dream_for_companions(new RealmList<RealmStrObject>());
            JSONArray mainDreamForCompanions = dataObject.optJSONArray("main_dream_for_companions");
            for (int i = 0; i < mainDreamForCompanions.length(); i++) {
                realmGet$main_dream_for_companions().add(new RealmStrObject(mainDreamForCompanions.optString(i)));
            }
        }

        // Children go in first and this object last, inside one transaction. A failure rolls back
        // all of them and is only logged.
        if (!isForBackground) {
            Realm realm2 = null;
            try {

                realm2 = Realm.getDefaultInstance();
                realm2.executeTransaction(realm1 -> {
                    realm1.insertOrUpdate(pinListReadyForMap);
                    realm1.insertOrUpdate(realmGet$pinListReadyForMapID());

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
                    // Upserts by the primary key id.
                    realm1.copyToRealmOrUpdate(this);
                });

            } catch (Exception e) {
                Log.e("execute3", e.toString());
            } finally {
                if (realm2 != null)
                    realm2.close();

            }
        } else {
            // With no pins, nothing from a background parse is written by this method, and this
            // object itself never is on this path.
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


}
