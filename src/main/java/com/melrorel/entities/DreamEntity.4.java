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
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;
import java.util.ArrayList;
import lombok.SneakyThrows;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject,
        JSONParsable, Parcelable, com_melrorel_entities_DreamEntityRealmProxyInterface {

    /**
     * Primary key: copyToRealmOrUpdate replaces the stored dream with the same id.
     */
    @Index
    @PrimaryKey
    private int id;
    @Ignore
    private LANGUAGE_TO_TRANSLATE selectedLanguage;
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

    @SneakyThrows
    protected void parseObject(JSONObject json, long version, Context context, boolean forTrail, boolean partialLoad,
            ArrayList<CoordinateExtraRealmModel> coordinatesExtraOut, ArrayList<LocationRealmModel> locationsOut) {
        // Starts as the root object and switches to dream_details when the root has no id. Every
        // field from transit_info on is read from dreamJson.
        JSONObject dreamJson = json;
        if (version > 0L) {
            realmSet$tbversion(version);
        }
        // Only ever set to true here; a partial parse never clears it.
        if (!partialLoad) {
            realmSet$fullDataLoaded(true);
        }
        // isNull is true for both a missing key and JSON null, and then the list is kept as it
        // was. A non-array value throws after the reset and leaves the list empty.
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
        // optBoolean gives false when the key is missing.
        realmSet$treasure_found(json.optBoolean("treasure_found"));
        if (!json.isNull("activities")) {
            JSONArray array = json.optJSONArray("activities");
            realmSet$actList(new RealmList<>());
            realmSet$activities(new RealmList<>());
            for (int i = 0; i < array.length(); i++) {
                try {
                    realmGet$actList().add(new ActivitiesRealmModel(array.optJSONObject(i), true));
                    // The id is read back from the element just added, so actList and activities
                    // stay in the same order.
                    int activityId = realmGet$actList().get(realmGet$actList().size() - 1).getId();
                    realmGet$activities().add(new RealmIntObject(activityId));
                } catch (Exception e) {
                }
            }
        }
        // Only the ids of pins, maps and groups are stored here; the models are built to obtain
        // them. pinsArray, mapsArray and groupsArray are reset to empty.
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
                        // A non-array value is ignored and the field keeps any earlier value. The
                        // loop runs only on a non-empty array. Maps and groups below follow the
                        // same rule.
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
        // photos, videos and photos_and_video are replaced, but an existing photos360 is kept. 360
        // ids from earlier parses and from the sections below therefore accumulate. A 360 item
        // that is not a photo lands in both photos360 and videos. Every item, 360 or not, goes
        // into photos_and_video. An item with a null type throws and is skipped.
        if (!json.isNull("photos_and_videos")) {
            JSONArray array = json.optJSONArray("photos_and_videos");
            if (array != null) {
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
                        // Only type "video" builds a VideoRealmModel. Other non-photo types are
                        // listed as videos without one.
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
        // Appends to photos360 without clearing it.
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
        // Cleared even when the key is absent, unlike most lists here. Weekly event ids below are
        // appended to this same list after the upcoming ones. The event objects themselves stay
        // split between eventAr and weekArr.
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
        // News items have no per-item catch, unlike the other lists. A failing element ends
        // parseObject and leaves every later field unset.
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
        if (!json.isNull("things_to_do")) {
            JSONArray array = json.optJSONArray("things_to_do");
            if (array != null) {
                realmSet$things_to_do(new RealmList<>());
                realmSet$drarr(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        // Marked as a things-to-do item before it goes into drarr, which is saved
                        // at the end.
                        ThingsToDo thingToDo = new ThingsToDo(array.getJSONObject(i), context, forTrail, true);
                        thingToDo.setT2D(true);
                        realmGet$drarr().add(thingToDo);
                        realmGet$things_to_do().add(new RealmIntObject(thingToDo.getId()));
                    } catch (Exception e) {
                    }
                }
            }
        }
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
        // Elements without a name are skipped. There is no catch: for a non-object element
        // optJSONObject returns null, and the isNull call then throws out of parseObject.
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
                if (!dreamDetails.isNull("audio")) {
                    realmSet$audio(dreamDetails.optString("audio"));
                    downloadAudio(realmGet$audio());
                }
                // The null check looks at dream_details, but the value is read from dreamJson.
                // dreamJson is dream_details only when the root has no id; otherwise the root's
                // privacy_settings is used, giving 0 if absent. -1 means dream_details has no
                // privacy_settings.
                realmSet$privacy_settings(dreamDetails.isNull("privacy_settings") ? -1
                        : dreamJson.optInt("privacy_settings"));
                // Replaces the root treasure_found read above, but only when dreamJson carries a
                // non-null value.
                if (!dreamJson.isNull("treasure_found")) {
                    realmSet$treasure_found(dreamJson.optBoolean("treasure_found"));
                }
            }
        }
        realmSet$transit_info(dreamJson.isNull("transit_info") ? "" : dreamJson.optString("transit_info"));
        realmSet$hide_on_main_maps(dreamJson.optBoolean("hide_on_main_maps"));
        // The id must be set before the location pins, whose ids derive from it, and before the
        // stored trail data lookup; both come below. A missing id gives 0.
        realmSet$id(dreamJson.optInt("id"));
        realmSet$name(dreamJson.isNull("name") ? "" : dreamJson.optString("name"));
        realmSet$is_dream(dreamJson.optBoolean("is_dream", false));
        realmSet$description(dreamJson.isNull("description") ? "" : dreamJson.optString("description"));
        // selectedLanguage is not stored, so on a fresh instance it is null and translatedDesc
        // starts as null. Only English reuses the description as the translation.
        translatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English ? realmGet$description() : null;
        // optDouble gives NaN, not 0, when the key is missing. The same holds for rating below.
        realmSet$distance(dreamJson.optDouble("distance"));
        realmSet$state_name(dreamJson.isNull("state_name") ? "" : dreamJson.optString("state_name"));
        ImageEntity image = new ImageEntity(dreamJson.optJSONObject("image"));
        realmSet$imageUrl(image.getFeature() != null ? image.getFeature().getUrl() : null);
        realmSet$thumbUrl(image.getThumbs() != null ? image.getThumbs().getUrl() : null);
        int status = dreamJson.optInt("status");
        realmSet$pendingStatus(status);
        realmSet$serverStatus(status);
        realmSet$rating((float) dreamJson.optDouble("rating"));
        // When hours is absent or not an object, getJSONObject throws and this whole block is
        // skipped, seasonal_hours included; only the finally step below still runs.
        try {
            // opening hours and closed flags are kept together under detailed_fields
            JSONObject hours = dreamJson.getJSONObject("hours");
            // This writes into the JSON being parsed. Hours, and any top-level closed flags that
            // detailed_fields lacks, are copied into detailed_fields. The
            // DreamDetailedFieldsRealmModel built near the end, and the closed flags read from
            // detailed_fields, therefore include them.
            if (dreamJson.isNull("detailed_fields")) {
                dreamJson.put("detailed_fields", new JSONObject());
            }
            dreamJson.getJSONObject("detailed_fields").put("hours", hours);
            // Top-level flags are copied only when detailed_fields has none, so detailed_fields
            // wins when both are present.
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
            if (!dreamJson.isNull("seasonal_hours")) {
                realmSet$seasonalHoursRealmObjects(new RealmList<>());
                JSONArray array = dreamJson.optJSONArray("seasonal_hours");
                for (int i = 0; i < array.length(); i++) {
                    realmGet$seasonalHoursRealmObjects().add(new SeasonalHoursRealmObject(array.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
        } finally {
            // Runs even when the block above threw. optString on an object value returns its JSON
            // text, so hours holds the raw hours object as a string. A missing or null value gives
            // an empty string.
            realmSet$hours(dreamJson.isNull("hours") ? "" : dreamJson.optString("hours"));
        }
        realmSet$dream_type(dreamJson.optInt("dream_type"));
        realmSet$festival_url(dreamJson.isNull("festival_url") ? "" : dreamJson.optString("festival_url"));
        realmSet$showLodgingSubmenu(dreamJson.optBoolean("show_lodging_submenu"));
        // Seconds to milliseconds: 1700000000 becomes 1700000000000. A missing value stays 0.
        realmSet$checked_off_at(dreamJson.optLong("checked_off_at") * 1000L);
        Log.e("checkdedonfff", "" + realmGet$checked_off_at());
        realmSet$showFoodSubmenu(dreamJson.optBoolean("show_food_submenu"));
        realmSet$opentable(dreamJson.isNull("opentable_url") ? "" : dreamJson.optString("opentable_url"));
        realmSet$review(dreamJson.optBoolean("reviewed"));
        // Same seconds-to-milliseconds step as checked_off_at.
        realmSet$approved_date(dreamJson.optLong("approved_date") * 1000L);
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
        if (!dreamJson.isNull("icon")) {
            try {
                // tempin is kept on the instance as the fallback icon for location and coordinate
                // pins below. When this JSON has no icon, a value from an earlier parse on the
                // same instance stays.
                tempin = new PinRealmModel(dreamJson.optJSONObject("icon"), context);
                realmSet$icon(tempin.getId());
                Log.e("DreamEntity", "parseObject: " + realmGet$icon());
            } catch (Exception e) {
                Log.e("addicon", "addiconError");
            }
        }
        // locations is reset even when the flags skip every element, which leaves it empty.
        // pinListReadyForMap and its id list are created only when null, so a second parse on the
        // same instance appends to them.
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
                    // Both flags belong to the dream, not the element, so they skip either all
                    // locations or none.
                    if (!dreamJson.optBoolean("only_t2d_parent_flag", false)
                            && !dreamJson.optBoolean("hide_on_main_maps", false)) {
                        // dream_type was already set from this JSON above, so the incoming value
                        // decides which locations count as trail locations. Moving that assignment
                        // below this loop would change the result.
                        boolean trailLocation = forTrail && realmGet$dream_type() == 6;
                        LocationRealmModel location = new LocationRealmModel(i, array.getJSONObject(i), 0, context,
                                trailLocation, locationsOut != null);
                        parsedLocations.add(location);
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
                        // Pin ids are the dream id times (index + 1). Dream 42 gives 42, 84 and
                        // 126 for its first three locations. A dream id of 0 gives 0 for every
                        // pin.
                        pin.setId(realmGet$id() + realmGet$id() * i);
                        pin.setLat(location.getLat());
                        pin.setLon(location.getLon());
                        // The lat and lon texts are joined with no separator: 40.5 and -74.25 give
                        // "40.5-74.25". This string is the pin's key in pinListReadyForMapID. The
                        // duplicate check for extra coordinates compares it case-insensitively.
                        pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()));
                        int locationId = parsedLocations.get(parsedLocations.size() - 1).getId();
                        realmGet$locations().add(new RealmIntObject(locationId));
                        realmGet$pinListReadyForMapID().add(new RealmStrObject(pin.getSearchableItem()));
                        pinListReadyForMap.add(pin);
                    }
                } catch (Exception e) {
                    Log.e("parsLoc", e.toString());
                }
            }
            if (locationsOut != null) {
                locationsOut.addAll(parsedLocations);
            }
        }
        // Extra coordinates are used only when the locations block added no pin ids. That includes
        // locations skipped by only_t2d_parent_flag or hide_on_main_maps, but the same flags then
        // skip every coordinate too.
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
                        CoordinateExtraRealmModel coordinate = new CoordinateExtraRealmModel(array.getJSONArray(i),
                                coordinatesExtraOut != null);
                        parsedCoordinates.add(coordinate);
                        PinRealmModel pin = new PinRealmModel();
                        pin.setDreamEntity(this);
                        // optString returns an empty string, never null, for a missing key. This
                        // branch is therefore taken whenever icon.icon is an object.
                        if (dreamJson.optJSONObject("icon") != null
                                && dreamJson.optJSONObject("icon").optJSONObject("icon") != null
                                && dreamJson.optJSONObject("icon").optJSONObject("icon").optString("retinaUrl") != null) {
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
                        pin.setId(realmGet$id() + realmGet$id() * i);
                        pin.setSearchableItem(Double.toString(pin.getLat()) + Double.toString(pin.getLon()));
                        int coordinateId = parsedCoordinates.get(parsedCoordinates.size() - 1).getId();
                        realmGet$coordinates_extra().add(new RealmIntObject(coordinateId));
                        // skip pins whose position is already on the map
                        boolean isNewPin = true;
                        // Compares against every key collected so far, including keys added
                        // earlier in this loop. Two extra coordinates with the same lat/lon text
                        // yield one pin. The coordinate's id is still recorded in
                        // coordinates_extra in either case.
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
        // Sections are replaced only by a non-empty array. An empty or missing one keeps the
        // current list.
        JSONArray dreamSections = dreamJson.optJSONArray("dream_sections");
        if (dreamSections != null && dreamSections.length() > 0) {
            realmSet$dreamSections(new RealmList<>());
            for (int i = 0; i < dreamSections.length(); i++) {
                realmGet$dreamSections().add(new DreamSectionSetting(dreamSections.optJSONObject(i)));
            }
        }
        // Map pins are saved in their own transaction before the remaining sections are parsed. If
        // neither the locations nor the coordinates block ran, pinListReadyForMap is null; the
        // resulting exception is caught and logged here.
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
        // When trail_dream_data is not an object, trailData stays empty and every field below
        // takes its default: empty strings, -1 for the compass setting and 0 for found_if_within.
        // The restore branch treats these same values as "not set".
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
            // Beacons have no per-item catch, so an exception from one element ends parseObject.
            if (!trailData.isNull("beacons")) {
                JSONArray array = trailData.optJSONArray("beacons");
                realmSet$trailDreamData_beacon_id(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    int beaconId = new BeaconTHEntity(context, array.optJSONObject(i)).getId();
                    realmGet$trailDreamData_beacon_id().add(new RealmIntObject(beaconId));
                }
            }
            try {
                if (!trailData.isNull("video")) {
                    realmSet$trailDreamData_video(new VideoRealmModel(trailData.optJSONObject("video"), context));
                }
            } catch (Exception e) {
            }
        } else {
            // no trail data in the response: keep what is already stored for this dream
            DreamEntity storedDream = null;
            boolean restored = false;
            try {
                // Relies on the id set above. If any access here throws, restored stays false and
                // later fields are not copied. Only non-empty strings, non-default numbers and
                // non-empty beacon lists are copied, so stored blanks never replace current
                // values.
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
                if (storedDream.realmGet$trailDreamData_stop_displaying_compass() != -1) {
                    realmSet$trailDreamData_stop_displaying_compass(
                            storedDream.realmGet$trailDreamData_stop_displaying_compass());
                }
                if (storedDream.getTrailDreamData_found_if_within() != 0) {
                    realmSet$trailDreamData_found_if_within(storedDream.getTrailDreamData_found_if_within());
                }
                if (storedDream.getTrailDreamData_beacon_id() != null
                        && storedDream.getTrailDreamData_beacon_id().size() > 0) {
                    realmSet$trailDreamData_beacon_id(storedDream.getTrailDreamData_beacon_id());
                }
                restored = true;
            } catch (Exception e) {
                Log.e("execute2", e.toString());
            }
            // The stored video is copied only when every step above succeeded.
            if (restored) {
                try {
                    if (storedDream.getTrailDreamData_video() != null) {
                        realmSet$trailDreamData_video(storedDream.getTrailDreamData_video());
                    }
                } catch (Exception e) {
                }
            }
        }
        realmSet$on_short_list(dreamJson.optBoolean("on_short_list"));
        realmSet$main_park(dreamJson.optBoolean("main_park"));
        realmSet$freeAppPurchase(dreamJson.optBoolean("free_app_purchase"));
        realmSet$sponsored(dreamJson.optBoolean("sponsored"));
        realmSet$limitedFeatures(dreamJson.optBoolean("limited_features"));
        realmSet$open_status(dreamJson.optBoolean("open_status"));
        realmSet$is_main_dream_for_map(dreamJson.optBoolean("is_main_dream_for_map"));
        // Appends to the lists built from photos_and_videos instead of replacing them. Unlike that
        // section, 360 items are left out of photos_and_video here. An item that is neither a
        // photo nor 360 goes only into photos_and_video.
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
        // Also appends. 360 items go to photos360 only; the rest go to both videos and
        // photos_and_video.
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
        // For a non-object ar value optJSONObject returns null, and the vuforia_targets check
        // below throws out of parseObject.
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
                        VuforiaTargetsRealmModel target = new VuforiaTargetsRealmModel(array.getJSONObject(i),
                                realmGet$icon(), context);
                        realmGet$vufori_targets().add(new RealmIntObject(target.getId()));
                        for (int j = 0; j < target.getMedia360IDarr().size(); j++) {
                            // A 360 media entry is added only when contains does not already
                            // report it in photos360.
                            if (!realmGet$photos360().contains(target.getMedia360IDarr().get(j))) {
                                realmGet$photos360().add(target.getMedia360IDarr().get(j));
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
        // Replaces the closed flags taken from dream_details. The values here may include flags
        // copied in by the hours block.
        if (!dreamJson.isNull("detailed_fields")) {
            JSONObject detailedFields = dreamJson.optJSONObject("detailed_fields");
            realmSet$permanently_closed(detailedFields.optBoolean("permanently_closed"));
            realmSet$temporarily_closed(detailedFields.optBoolean("temporarily_closed"));
        }
        // An exception escaping the amenities, trails or ar steps below ends this whole block, so
        // the inner block's settings are not applied either. Trail elements have no per-item
        // catch, so one failing element stops the block.
        try {
            realmSet$enable_uber(dreamJson.optBoolean("enable_uber"));
            realmSet$expected_length_stay(dreamJson.isNull("expected_length_stay") ? ""
                    : dreamJson.optString("expected_length_stay"));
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
            if (!dreamJson.isNull("amenities")) {
                JSONArray array = dreamJson.optJSONArray("amenities");
                realmSet$amenities(new RealmList<>());
                for (int i = 0; i < array.length(); i++) {
                    try {
                        JSONObject amenity = array.getJSONObject(i);
                        // Only amenities with active set to true keep their code. An element
                        // missing active or code is skipped.
                        if (amenity.getBoolean("active")) {
                            realmGet$amenities().add(new RealmStrObject(amenity.getString("code")));
                        }
                    } catch (Exception e) {
                    }
                }
            }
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
                realmSet$checked_off_at(dreamJson.optLong("checked_off_at") * 1000L);
                realmSet$main_park(dreamJson.optBoolean("main_park"));
                realmSet$short_link(dreamJson.isNull("short_link") ? "" : dreamJson.optString("short_link"));
                realmSet$trail_map_flag(dreamJson.optBoolean("trail_map_flag"));
                // getBoolean throws when trail_dream_page_flag is missing or not a boolean.
                // Everything after it in this block is then skipped and keeps the values set
                // earlier. That covers the detailed image, state_name, open_status, user_rating,
                // detailed_fields and the second dream_type.
                realmSet$trail_dream_page_flag(dreamJson.getBoolean("trail_dream_page_flag"));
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
                    realmSet$detailed_fields(
                            new DreamDetailedFieldsRealmModel(dreamJson.getJSONObject("detailed_fields")));
                }
                realmSet$dream_type(dreamJson.optInt("dream_type"));
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
        if (!dreamJson.isNull("main_dream_for_companions")) {
            realmSet$main_dream_for_companions(new RealmList<>());
            JSONArray array = dreamJson.optJSONArray("main_dream_for_companions");
            for (int i = 0; i < array.length(); i++) {
                realmGet$main_dream_for_companions().add(new RealmStrObject(array.optString(i)));
            }
        }
        // A full load writes the pins, each related list and finally the dream itself, all in one
        // transaction. A partial load writes only the related lists and pins, never the dream row.
        // It does so only when at least one map pin was built.
        if (!partialLoad) {
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(transactionRealm -> {
                    transactionRealm.insertOrUpdate(pinListReadyForMap);
                    transactionRealm.insertOrUpdate(realmGet$pinListReadyForMapID());
                    if (realmGet$tickets() != null && realmGet$tickets().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$tickets());
                    }
                    if (realmGet$actList() != null && realmGet$actList().size() > 0) {
                        transactionRealm.insertOrUpdate(realmGet$actList());
                    }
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
                    // Runs last so the related objects are already written in this transaction. It
                    // replaces any stored dream with the same id.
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
            // Related lists are saved on a partial load only when this parse built at least one
            // map pin.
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
}
