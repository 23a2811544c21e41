package com.melrorel.entities;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import com.syrato.kotlin.extensions.json.JSONParsable;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.entities.realm.AlcoholRealmModel;
import com.melrorel.entities.realm.DreamDetailedFieldsRealmModel;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.TipRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm.WeatherRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.entities.realm_online.DayOfWeekRealmObject;
import com.melrorel.entities.realm_online.HourRealmObject;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.UpdatableRealmObject;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.com_melrorel_entities_DreamEntityRealmProxyInterface;
import java.util.ArrayList;
import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONObject;

public class DreamEntity extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject,
        JSONParsable, Parcelable, com_melrorel_entities_DreamEntityRealmProxyInterface {
    private boolean is_main_dream_for_map;
    @Ignore
    private ArrayList<TagEntity> tagsObj;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> videoObjects;
    @Ignore
    private ArrayList<TipRealmModel> tipObjects;
    @Ignore
    private ArrayList<TrailRealmModel> trailObjects;
    @Ignore
    private String translatedDesc;

    // region Methods
    public ArrayList<TipRealmModel> getTips() {
        // Built once per instance. Later calls return the same list without reading
        // realmGet$tips() again.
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
     * Returns a new copy on every call, so changes to it do not reach the stored list. Returns
     * null when no events are stored, and callers must check for that.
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

    public ArrayList<PhotoOrVideoRealmModel> getVideos() {
        if (videoObjects == null) {
            videoObjects = RealmManager.getPhotoOrVideoItems(realmGet$videos());
            // Sorts the cached list in place, so every caller sees the list in
            // PhotoOrVideoRealmModel's natural order.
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
     * Returns null without parsing when either argument is null. Otherwise the dream is built,
     * saved, and the unmanaged instance is returned, not the managed copy.
     */
    public static DreamEntity getDreamForNews(JSONObject dreamJson, final Context context) {
        if (dreamJson == null || context == null) return null;

        final DreamEntity dream = new DreamEntity();
        // optDouble yields NaN when "rating" is missing, so the stored rating is NaN rather than
        // 0.
        dream.realmSet$rating((float) dreamJson.optDouble("rating"));
        JSONArray coordArray;
        if (!dreamJson.isNull("coordinates_extra")) {
            coordArray = dreamJson.optJSONArray("coordinates_extra");
            dream.realmSet$coordinates_extra(new RealmList<>());
            for (int i = 0; i < coordArray.length(); i++) {
                try {
                    // Each coordinates_extra entry is itself an array. An entry that fails to
                    // parse is skipped, and only its id is kept on the dream.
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
        // Detailed fields are always present, so both closed flags default to false when
        // "dream_details" is null.
        dream.realmSet$detailed_fields(new DreamDetailedFieldsRealmModel());
        if (!dreamJson.isNull("dream_details")) {
            JSONObject dream_details = dreamJson.optJSONObject("dream_details");
            dream.realmGet$detailed_fields().setTemporarily_closed(dream_details.optBoolean("temporary_closed"));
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

                // If building the pin fails, the error is logged and the icon stays unset. The
                // rest of the dream is still parsed.
                PinRealmModel pin = new PinRealmModel(iconJson, context);
                dream.realmSet$icon(pin.getId());
            } catch (Exception e) {
                Log.e("addicon", "addiconError");
            }
        }

        // The Realm instance is closed in finally even when the transaction throws. A failed save
        // is only logged, and the built dream is still returned.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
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


    public static DreamEntity getDreamFromOffline(JSONObject dream, JSONArray favs, JSONArray coordinates,
                                                  JSONArray galleryIds, JSONArray trailIds, JSONArray locationIds,
                                                  JSONArray coordExtraIds, JSONArray appRegionIds, JSONArray newsIds, JSONArray postIds,
                                                  JSONArray eventIds, JSONArray categories, int icon, Context context, String companion) {
        // This overload always saves the parsed dream to Realm.
        return getDreamFromOffline(dream, favs, coordinates, galleryIds, trailIds, locationIds,
                coordExtraIds, appRegionIds, newsIds, postIds, eventIds, categories, icon, context,
                true, companion);


    }

    public static DreamEntity getDreamFromOffline(JSONObject dream, JSONArray favs, JSONArray coordinates,
                                                  JSONArray galleryIds, JSONArray trailIds, JSONArray locationIds,
                                                  JSONArray coordExtraIds, JSONArray appRegionIds, JSONArray newsIds, JSONArray postIds,
                                                  JSONArray eventIds, JSONArray categories, int icon, Context context,
                                                  boolean saveToRealm, String companion) {

        // Companion is set before the try, so it is kept even when parsing fails.
        DreamEntity dreamObj = new DreamEntity();
        dreamObj.realmSet$companion(companion);
        // Any exception in here ends parsing at that point. The caller still receives dreamObj
        // with whatever was set before the failure, and it is not saved.
        try {
            String tempString;
            dreamObj.realmSet$icon(icon);

            // Activities is always a list, empty when all three arrays are null. It holds the favs
            // ids, then the coordinates ids, then the gallery ids, in that order. The lists below
            // stay null when their array is null.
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
            // Post ids are appended to the same things_to_do list as the trail ids, after them.
            // The list is created here only when trailIds was null.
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
            // getBoolean, unlike the opt* calls, throws when "by_appointment_only" is missing or
            // not a boolean. The outer catch then logs it, every field after this line stays
            // unset, the Realm save is skipped, and the partly filled object is still returned.
            dreamObj.realmGet$detailed_fields().setBy_appointment_only(dream.getBoolean("by_appointment_only"));
            // The isNull check is needed because org.json's optString turns a JSON null into the
            // text "null". The same pattern below stores "" instead.
            dreamObj.realmGet$detailed_fields().setCost(dream.isNull("cost") ? "" : dream.optString("cost"));
            dreamObj.realmGet$detailed_fields().setCost_url(dream.isNull("cost_url") ? "" : dream.optString("cost_url"));
            dreamObj.realmGet$detailed_fields().setCoupon_url(dream.isNull("coupon_url") ? "" : dream.optString("coupon_url"));
            dreamObj.realmGet$detailed_fields().setCoupon_banner_image_url(dream.isNull("coupon_banner_image") ? "" : dream.optString("coupon_banner_image"));
            dreamObj.realmGet$detailed_fields().setCoupon_interstical_image_url(dream.isNull("coupon_interstical_image") ? "" : dream.optString("coupon_interstical_image"));
            if (!dream.isNull("description")) {
                JSONObject descriptionObj = dream.optJSONObject("description");
                dreamObj.realmSet$description(descriptionObj.isNull("text") ? "" : descriptionObj.optString("text"));
                // The translated text starts out equal to the original description.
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

            if (!dream.isNull("tags")) {
                JSONArray tags_object = dream.optJSONArray("tags");
                // Tags are only kept in the @Ignore field, so they are not persisted with the
                // dream. An empty or absent array leaves tagsObj null.
                if (tags_object != null && tags_object.length() > 0) {
                    dreamObj.tagsObj = new ArrayList<>();
                    RealmList<TagEntity> tagsObj = new RealmList<>();
                    for (int i = 0; i < tags_object.length(); i++) {
                        tagsObj.add(new TagEntity(tags_object.optJSONObject(i)));
                    }
                    dreamObj.tagsObj.addAll(tagsObj);
                }
            }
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
            if (!dream.isNull("icons")) {
                JSONArray iconsArray = dream.optJSONArray("icons");
                dreamObj.realmSet$iconArray(new RealmList<>());
                for (int i = 0; i < iconsArray.length(); i++) {
                    // Only the pin id is kept per icon. Each entry builds a PinRealmModel, which
                    // needs the context.
                    dreamObj.realmGet$iconArray().add(new RealmIntObject(new PinRealmModel(iconsArray.optJSONObject(i), context).getId()));
                }
            }
            // Thumbnail and full image share the one "image_url". Both are "" when it is null.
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
            // A missing "order" becomes Integer.MAX_VALUE, not 0, so such a dream compares greater
            // than any dream with an explicit order.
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
            // optInt truncates a fractional rating, so 4.7 is stored as 4.
            dreamObj.realmSet$rating(dream.optInt("rating"));
            dreamObj.realmSet$review(dream.optBoolean("reviewed"));
            dreamObj.realmSet$sponsored(dream.optBoolean("sponsored"));
            // Pending and server status start out equal, both from "status", and both are 0 when
            // it is missing.
            int status = dream.optInt("status");
            dreamObj.realmSet$pendingStatus(status);
            dreamObj.realmSet$serverStatus(status);
            dreamObj.realmGet$detailed_fields().setTake_reservations(dream.optBoolean("take_reservations"));
            dreamObj.realmGet$detailed_fields().setTemporarily_closed(dream.optBoolean("temporarily_closed"));

            dreamObj.realmGet$detailed_fields().setTrail_type(dream.optInt("trail_type"));
            dreamObj.realmGet$detailed_fields().setUber_url(!dream.isNull("uber_url") ?
                    dream.optString("uber_url") : "");

            if (saveToRealm) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    // insertOrUpdate does not make dreamObj managed, so the returned object is not
                    // tied to the stored row.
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
}
