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
import io.realm.com_melrorel_entities_ThingsToDoRealmProxyInterface;
import java.util.ArrayList;
import java.util.Collections;
import org.json.JSONArray;
import org.json.JSONObject;

public class ThingsToDo extends RealmObject implements FilterOption, TranslateDescriptionObject, UpdatableRealmObject, JSONParsable, Parcelable, com_melrorel_entities_ThingsToDoRealmProxyInterface {

    @Ignore
    private ArrayList<TipRealmModel> tipObjects;
    @Ignore
    private ArrayList<TrailRealmModel> trailObjects;
    @Ignore
    private ArrayList<PhotoOrVideoRealmModel> videoObjects;
    @Ignore
    private ArrayList<TagEntity> tagsObj;

    @Ignore
    private String translatedDesc;

    /**
     * Built once from the stored tip ids and then reused. Later changes to the stored ids are not
     * picked up by this instance.
     */
    public ArrayList<TipRealmModel> getTips() {
        if (tipObjects == null) tipObjects = RealmManager.getTipItems(realmGet$tips());
        return tipObjects;
    }

    public boolean isTrail_map_flag() {
        return realmGet$trail_map_flag();
    }

    /**
     * Cached the same way as getTips. The first call fixes the list for this instance.
     */
    public ArrayList<TrailRealmModel> getTrails() {
        if (trailObjects == null) trailObjects = RealmManager.getTrailItems(realmGet$trails());
        return trailObjects;
    }

    /**
     * Returns a new ArrayList on every call, so changing it does not touch the stored list.
     * Returns null when no events are stored.
     */
    public ArrayList<EventRealmModel> getUpcoming_events() {
        if (realmGet$eventAr() != null) {
            return new ArrayList<>(realmGet$eventAr());
        } else {
            return null;
        }
    }

    public int getUser_dream_id() {
        return realmGet$user_dream_id();
    }

    public int getUser_rating() {
        return realmGet$user_rating();
    }

    /**
     * Sorted only once, when the cache is first built, using the natural order of
     * PhotoOrVideoRealmModel.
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
     * Builds a reduced dream from a news item and stores it with copyToRealmOrUpdate. Returns null
     * when either argument is null.
     */
    public static ThingsToDo getDreamForNews(JSONObject dream_obj, Context context) {
        if (dream_obj == null || context == null) {
            return null;
        }
        final ThingsToDo thingsToDo = new ThingsToDo();

        // optDouble yields NaN when "rating" is missing, so the stored rating is then NaN rather
        // than 0.
        thingsToDo.realmSet$rating((float) dream_obj.optDouble("rating"));

        ImageEntity image;

        if (!dream_obj.isNull("coordinates_extra")) {
            JSONArray coordinates_array = dream_obj.optJSONArray("coordinates_extra");
            thingsToDo.realmSet$coordinates_extra(new RealmList<>());

            for (int j = 0; j < coordinates_array.length(); j++) {
                try {
                    // Each entry is itself an array parsed into CoordinateExtraRealmModel. Only
                    // its id is kept. An entry that throws is dropped and the loop goes on.
                    thingsToDo.realmGet$coordinates_extra().add(new RealmIntObject(new CoordinateExtraRealmModel(coordinates_array.getJSONArray(j)).getId()));
                } catch (Exception ex) {
                    // malformed coordinate entries are skipped
                }
            }
        }

        // A missing or JSON-null name is stored as "" rather than null.
        thingsToDo.realmSet$name(dream_obj.isNull("name") ? "" : dream_obj.optString("name"));
          image = new ImageEntity(dream_obj.optJSONObject("image"));
        thingsToDo.realmSet$imageUrl(image.getFeature() != null? image.getFeature().getUrl() : null);
         thingsToDo.realmSet$thumbUrl(image.getThumbs() != null? image.getThumbs().getUrl() : null);
        // detailed_fields is always set, even without "dream_details". Readers can rely on it
        // being non-null, and the closed flags default to false.
        thingsToDo.realmSet$detailed_fields(new DreamDetailedFieldsRealmModel());
        if(!dream_obj.isNull("dream_details")) {
            JSONObject detailed_fields = dream_obj.optJSONObject("dream_details");
            thingsToDo.realmGet$detailed_fields().setTemporarily_closed(detailed_fields.optBoolean("temporary_closed"));
            thingsToDo.realmGet$detailed_fields().setPermanentyl_closed(detailed_fields.optBoolean("permanently_closed"));
        }
        // optInt and optBoolean give 0 and false for missing keys, so absent fields read as
        // defaults rather than failing.
        thingsToDo.realmSet$dream_type(dream_obj.optInt("dream_type"));
        thingsToDo.realmSet$limitedFeatures(dream_obj.optBoolean("limited_features"));
        thingsToDo.realmSet$enable_uber(dream_obj.optBoolean("enable_uber"));
        thingsToDo.realmSet$id(dream_obj.optInt("id"));
        thingsToDo.realmSet$festival_url(!dream_obj.isNull("festival_url")  ? dream_obj.optString("festival_url") : "");
        // A failing icon is only logged, and the icon field keeps its default value.
        if(!dream_obj.isNull("icon")) {
            try {
                thingsToDo.realmSet$icon(new PinRealmModel(dream_obj.optJSONObject("icon"), context).getId());
            } catch (Exception ex) {
                Log.e("addicon", "addiconError");
            }
        }
        // The Realm instance is closed in finally, whether or not the transaction threw.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // copyToRealmOrUpdate returns a managed copy that is discarded here. The returned
            // thingsToDo stays unmanaged, even if the transaction failed and only the log line
            // records it.
            realm.executeTransaction((r) -> r.copyToRealmOrUpdate(thingsToDo));
        }
        catch (Exception ex) {
            Log.e("HomeEx", ex.toString());

        } finally {
            if(realm!=null) {
                realm.close();
            }
        }

        return thingsToDo;
    }

    /**
     * Same as the full overload with write set to true, so the parsed dream is always stored in
     * the default Realm.
     */
    public static ThingsToDo getDreamFromOffline(JSONObject dream_obj, JSONArray activities, JSONArray appRegions, JSONArray artist, JSONArray things_to_do, JSONArray locations, JSONArray coordinates_extra, JSONArray appRegions_extra, JSONArray news, JSONArray things_to_do_extra, JSONArray upcoming_events, JSONArray categories,int icon, final Context context, String companion) {
        return getDreamFromOffline(dream_obj, activities, appRegions, artist, things_to_do, locations, coordinates_extra, appRegions_extra, news, things_to_do_extra, upcoming_events, categories, icon, context, true, companion);
    }

    /**
     * Parses one dream from offline JSON. The id arrays are stored as RealmIntObject lists. Any
     * exception in the body stops parsing at that point and skips the write, yet the partly built
     * object is still returned. With write false the object is never persisted.
     */
    public static ThingsToDo getDreamFromOffline(JSONObject dream_obj, JSONArray activities, JSONArray appRegions, JSONArray artist, JSONArray things_to_do, JSONArray locations, JSONArray coordinates_extra, JSONArray appRegions_extra, JSONArray news, JSONArray things_to_do_extra, JSONArray upcoming_events, JSONArray categories, int icon, final Context context, boolean write, String companion) {

        final ThingsToDo thingsToDo = new ThingsToDo();
        // Set before the try, so the companion is kept even when parsing fails early.
        thingsToDo.realmSet$companion(companion);
        JSONObject tempObj;
        JSONArray tempAr;

        try {
            thingsToDo.realmSet$icon(icon);
            // activities is always a non-null list. The ids from activities, appRegions and artist
            // all go into this one list, in that order.
            thingsToDo.realmSet$activities(new RealmList<>());
            if (activities != null) {
                for (int i = 0; i < activities.length(); i++) {
                    thingsToDo.realmGet$activities().add(new RealmIntObject(activities.optInt(i)));
                }
            }
            if (appRegions != null) {
                for (int i = 0; i < appRegions.length(); i++) {
                    thingsToDo.realmGet$activities().add(new RealmIntObject(appRegions.optInt(i)));
                }
            }
            if (artist != null) {
                for (int i = 0; i < artist.length(); i++) {
                    thingsToDo.realmGet$activities().add(new RealmIntObject(artist.optInt(i)));
                }
            }
            // The remaining id lists are created only when their array is given. A null argument
            // leaves the field null rather than empty.
            if (things_to_do != null) {
                thingsToDo.realmSet$things_to_do(new RealmList<>());
                for (int i = 0; i < things_to_do.length(); i++) {
                    thingsToDo.realmGet$things_to_do().add(new RealmIntObject(things_to_do.optInt(i)));
                }
            }
            if (locations != null) {
                thingsToDo.realmSet$locations(new RealmList<>());
                for (int i = 0; i < locations.length(); i++) {
                    thingsToDo.realmGet$locations().add(new RealmIntObject(locations.optInt(i)));
                }
            }
            if (coordinates_extra != null) {
                thingsToDo.realmSet$coordinates_extra(new RealmList<>());
                for (int i = 0; i < coordinates_extra.length(); i++) {
                    thingsToDo.realmGet$coordinates_extra().add(new RealmIntObject(coordinates_extra.optInt(i)));
                }
            }
            if (appRegions_extra != null) {
                thingsToDo.realmSet$appRegions(new RealmList<>());
                for (int i = 0; i < appRegions_extra.length(); i++) {
                    thingsToDo.realmGet$appRegions().add(new RealmIntObject(appRegions_extra.optInt(i)));
                }
            }
            if (news != null) {
                thingsToDo.realmSet$news(new RealmList<>());
                for (int i = 0; i < news.length(); i++) {
                    thingsToDo.realmGet$news().add(new RealmIntObject(news.optInt(i)));
                }
            }


            // The extra ids are appended after the things_to_do ids. The list is created here when
            // things_to_do was null, so either source alone still fills it.
            if (things_to_do_extra != null) {
                if (thingsToDo.realmGet$things_to_do() == null) thingsToDo.realmSet$things_to_do(new RealmList<>());
                for (int i = 0; i < things_to_do_extra.length(); i++) {
                    thingsToDo.realmGet$things_to_do().add(new RealmIntObject(things_to_do_extra.optInt(i)));
                }
            }

            if (upcoming_events != null) {
                thingsToDo.realmSet$upcoming_events(new RealmList<>());
                for (int i = 0; i < upcoming_events.length(); i++) {
                    thingsToDo.realmGet$upcoming_events().add(new RealmIntObject(upcoming_events.optInt(i)));
                }
            }

            if (categories != null) {
                thingsToDo.realmSet$categories(new RealmList<>());
                for (int i = 0; i < categories.length(); i++) {
                    Log.e("catt", dream_obj.optInt("id") + " " + categories.opt(i) + " aa");
                    thingsToDo.realmGet$categories().add(new RealmIntObject(categories.optInt(i)));
                }
            }

            thingsToDo.realmSet$dream_type(dream_obj.optInt("dream_type"));

            // The JSON value is multiplied by 1000, e.g. 1200 becomes 1200000. A missing value
            // gives 0.
            thingsToDo.realmSet$approved_date(dream_obj.optLong("approved_date") * 1000);

            // Created before any detail field is filled. Every setDetail call below depends on
            // this non-null instance.
            thingsToDo.realmSet$detailed_fields(new DreamDetailedFieldsRealmModel());


            if (!dream_obj.isNull("alcohol")) {
                thingsToDo.realmGet$detailed_fields().setAlcohol(new AlcoholRealmModel(dream_obj.optJSONObject("alcohol")));
            }
            thingsToDo.setThings_to_do_count(dream_obj.optInt("things_to_do_count"));
            thingsToDo.realmGet$detailed_fields().setBike_parking(dream_obj.optBoolean("bike_parking"));
            // getBoolean throws when "by_appointment_only" is missing or not a boolean. The outer
            // catch then skips every later field and the Realm write, but the partly filled object
            // is still returned.
            thingsToDo.realmGet$detailed_fields().setBy_appointment_only(dream_obj.getBoolean("by_appointment_only"));
            thingsToDo.realmGet$detailed_fields().setCost(dream_obj.isNull("cost") ? "" : dream_obj.optString("cost"));
            thingsToDo.realmGet$detailed_fields().setCost_url(dream_obj.isNull("cost_url") ? "" : dream_obj.optString("cost_url"));
            thingsToDo.realmGet$detailed_fields().setCoupon_url(dream_obj.isNull("coupon_url") ? "" : dream_obj.optString("coupon_url"));
            thingsToDo.realmGet$detailed_fields().setCoupon_banner_image_url(dream_obj.isNull("coupon_banner_image") ? "" : dream_obj.optString("coupon_banner_image"));
            thingsToDo.realmGet$detailed_fields().setCoupon_interstical_image_url(dream_obj.isNull("coupon_interstical_image") ? "" : dream_obj.optString("coupon_interstical_image"));
            if (!dream_obj.isNull("description")) {
                tempObj = dream_obj.optJSONObject("description");
                thingsToDo.realmSet$description(tempObj.isNull("text") ? "" : tempObj.optString("text"));
                // The translation cache starts as the untranslated text. It is @Ignore, so it is
                // lost when the object is reloaded from Realm.
                thingsToDo.translatedDesc = thingsToDo.realmGet$description();
                thingsToDo.realmSet$description_name(tempObj.isNull("source") ? "" : tempObj.optString("source"));
            }

            thingsToDo.realmGet$detailed_fields().setDistance(dream_obj.isNull("distance") ? "" : dream_obj.optString("distance"));
            thingsToDo.realmGet$detailed_fields().setDog_not_allowed(dream_obj.optBoolean("dogs_not_allowed"));
            thingsToDo.realmGet$detailed_fields().setDog_friendly(dream_obj.optBoolean("dog_friendly"));
            thingsToDo.realmGet$detailed_fields().setDress_code(dream_obj.isNull("dress_code") ? "" : dream_obj.optString("dress_code"));
            thingsToDo.realmGet$detailed_fields().setDuration(dream_obj.isNull("duration") ? "" : dream_obj.optString("duration"));
            thingsToDo.realmGet$detailed_fields().setElevation_gain(dream_obj.isNull("elevation_gain") ? "" : dream_obj.optString("elevation_gain"));
            thingsToDo.realmGet$detailed_fields().setEquestrian_allowed(dream_obj.optBoolean("equestrian_allowed"));
            thingsToDo.realmSet$food_flag(dream_obj.optBoolean("food_flag"));
            thingsToDo.realmGet$detailed_fields().setFood_served(dream_obj.optBoolean("food_served"));
            thingsToDo.realmGet$detailed_fields().setFree_wifi(dream_obj.optBoolean("free_wifi"));
            thingsToDo.realmGet$detailed_fields().setGood_for_kids(dream_obj.optBoolean("good_for_kids"));
            thingsToDo.realmGet$detailed_fields().setHas_tv(dream_obj.optBoolean("has_tv"));
            thingsToDo.realmSet$hide_on_main_maps(dream_obj.optBoolean("hide_on_main_maps"));
            thingsToDo.realmSet$hotel_flag(dream_obj.optBoolean("hotel_flag"));
            thingsToDo.realmGet$detailed_fields().setHotel_booking_url(dream_obj.isNull("hotel_booking_url") ? "" : dream_obj.optString("hotel_booking_url"));
            if (!dream_obj.isNull("happy_hours")) {
                tempAr = dream_obj.optJSONObject("happy_hours").optJSONArray("days_of_week");
                if (tempAr != null) {
                    RealmList<DayOfWeekRealmObject> dayOfWeeks = new RealmList<>();
                    for (int i = 0; i < tempAr.length(); i++) {
                        DayOfWeekRealmObject dayOfWeek = new DayOfWeekRealmObject(tempAr.optJSONObject(i));
                        dayOfWeeks.add(dayOfWeek);
                    }
                    thingsToDo.realmGet$detailed_fields().setHappy_hours(dayOfWeeks);
                }
            }
            // Tags go only into the @Ignore field tagsObj and are not persisted. The RealmList is
            // a temporary holder. tagsObj stays null when the array is missing or empty.
            if (!dream_obj.isNull("tags")) {
                tempAr = dream_obj.optJSONArray("tags");
                if (tempAr != null && tempAr.length() > 0) {
                    thingsToDo.tagsObj = new ArrayList<>();

                    RealmList<TagEntity> tagEntities = new RealmList<>();
                    TagEntity tagEntity;
                    for (int i = 0; i < tempAr.length(); i++) {
                        tagEntity = new TagEntity(tempAr.optJSONObject(i));
                        tagEntities.add(tagEntity);
                    }
                    thingsToDo.tagsObj.addAll(tagEntities);
                }
            }
            if (!dream_obj.isNull("hours")) {
                JSONArray special_days = dream_obj.optJSONObject("hours").optJSONArray("special_days");
                JSONArray days_of_week = dream_obj.optJSONObject("hours").optJSONArray("days_of_week");
                JSONArray days_of_seasonal_hour = dream_obj.optJSONObject("hours").optJSONArray("seasonal_hours");
                if (special_days != null) {
                    thingsToDo.realmSet$hoursSpecialDays(new RealmList<>());
                    RealmList<HourRealmObject> hours = new RealmList<>();
                    for (int i = 0; i < special_days.length(); i++) {
                        hours.add(new HourRealmObject(special_days.optJSONObject(i)));
                    }
                    thingsToDo.realmGet$detailed_fields().setSpecial_days(hours);
                }
                if (days_of_week != null) {
                    thingsToDo.realmSet$hoursDaysOfWeek(new RealmList<>());
                    RealmList<HourRealmObject> hours = new RealmList<>();
                    for (int i = 0; i < days_of_week.length(); i++) {
                        hours.add(new HourRealmObject(days_of_week.optJSONObject(i)));
                    }
                    thingsToDo.realmGet$detailed_fields().setDays_of_week(hours);
                }

                if (days_of_seasonal_hour != null) {
                    RealmList<SeasonalHoursRealmObject> seasonalHours = new RealmList<>();
                    for (int i = 0; i < days_of_seasonal_hour.length(); i++) {
                        seasonalHours.add(new SeasonalHoursRealmObject(days_of_seasonal_hour.optJSONObject(i)));
                    }
                    thingsToDo.realmGet$detailed_fields().setSeasonalHoursRealmObjects(seasonalHours);
                }
            }

            // Each icon is turned into a PinRealmModel and only its id is stored. Unlike the
            // single icon in getDreamForNews, a failing entry here ends the whole parse.
            if (!dream_obj.isNull("icons")) {
                JSONArray icons = dream_obj.optJSONArray("icons");
                thingsToDo.realmSet$iconArray(new RealmList<>());
                for (int i = 0; i < icons.length(); i++) {
                    thingsToDo.realmGet$iconArray().add(new RealmIntObject(new PinRealmModel(icons.optJSONObject(i), context).getId()));
                }
            }

            // Thumb and image share the one "image_url" value, or "" when it is missing or null.
            String url = dream_obj.isNull("image_url") ? "" : dream_obj.optString("image_url");
            thingsToDo.realmSet$thumbUrl(url);
            thingsToDo.realmSet$imageUrl(url);
            thingsToDo.realmSet$id(dream_obj.optInt("id"));
            thingsToDo.realmGet$detailed_fields().setLevel(dream_obj.optInt("level"));
            thingsToDo.realmSet$limitedFeatures(dream_obj.optBoolean("limited_features"));
            thingsToDo.realmSet$lodging_flag(dream_obj.optBoolean("lodging_flag"));
            if (!dream_obj.isNull("partial_name")) {
                tempObj = dream_obj.optJSONObject("partial_name");
                thingsToDo.realmSet$partial_action_verb(tempObj.isNull("action_verb") ? "" : tempObj.optString("action_verb"));
                thingsToDo.realmSet$partial_short_name(tempObj.isNull("short_name") ? "" : tempObj.optString("short_name"));
                thingsToDo.realmSet$partial_main_loc_name(tempObj.isNull("main_loc_name") ? "" : tempObj.optString("main_loc_name"));

            }
            thingsToDo.realmGet$detailed_fields().setMenu_url(dream_obj.isNull("menu_url") ? "" : dream_obj.optString("menu_url"));
            thingsToDo.realmSet$name(dream_obj.isNull("name") ? "" : dream_obj.optString("name"));
            thingsToDo.realmGet$detailed_fields().setNeighborhood(dream_obj.isNull("neighborhood") ? "" : dream_obj.optString("neighborhood"));

            // A missing order becomes Integer.MAX_VALUE, so such dreams sort after every ordered
            // one in an ascending sort.
            thingsToDo.realmSet$order(dream_obj.optInt("order", Integer.MAX_VALUE));

            thingsToDo.realmGet$detailed_fields().setOutdoor_seating(dream_obj.optBoolean("outdoor_seating"));
            thingsToDo.realmGet$detailed_fields().setParking(dream_obj.isNull("parking") ? "" : dream_obj.optString("parking"));
            if (!dream_obj.isNull("payments")) {
                tempAr = dream_obj.optJSONArray("payments");
                RealmList<RealmStrObject> payments = new RealmList<>();
                for (int i = 0; i < tempAr.length(); i++) {
                    payments.add(new RealmStrObject(tempAr.getString(i)));
                }
                thingsToDo.realmGet$detailed_fields().setPayments(payments);
            }
            thingsToDo.realmGet$detailed_fields().setBookingName(dream_obj.optString("booking_name",""));
            thingsToDo.realmGet$detailed_fields().setBookingUrl(dream_obj.optString("booking_url",""));
            thingsToDo.realmGet$detailed_fields().setPermanentyl_closed(dream_obj.optBoolean("permanently_closed"));
            thingsToDo.realmGet$detailed_fields().setPricing_field(dream_obj.optInt("pricing_field"));
            thingsToDo.realmGet$detailed_fields().setPublic_tranposrt(dream_obj.isNull("public_transport") ? "" : dream_obj.optString("public_transport"));
            // optInt truncates a fractional rating, e.g. 4.7 is stored as 4. getDreamForNews keeps
            // the fraction through optDouble.
            thingsToDo.realmSet$rating(dream_obj.optInt("rating"));
            thingsToDo.realmSet$review(dream_obj.optBoolean("reviewed"));
            thingsToDo.realmSet$sponsored(dream_obj.optBoolean("sponsored"));
            // The same status is written to both fields, so a freshly parsed dream starts with no
            // difference between pending and server status.
            int status = dream_obj.optInt("status");
            thingsToDo.realmSet$pendingStatus(status);
            thingsToDo.realmSet$serverStatus(status);

            thingsToDo.realmGet$detailed_fields().setTake_reservations(dream_obj.optBoolean("take_reservations"));
            thingsToDo.realmGet$detailed_fields().setTemporarily_closed(dream_obj.optBoolean("temporarily_closed"));
            thingsToDo.realmGet$detailed_fields().setTrail_type(dream_obj.optInt("trail_type"));

            thingsToDo.realmGet$detailed_fields().setUber_url(!dream_obj.isNull("uber_url")  ? dream_obj.optString("uber_url") : "");


            if (write) {
                Realm realm = null;
                try {
                    realm = Realm.getDefaultInstance();
                    // insertOrUpdate returns no managed copy, so the caller always gets the
                    // unmanaged instance. A failed write is logged and not rethrown.
                    realm.executeTransaction((r) -> r.insertOrUpdate(thingsToDo));
                }catch (Exception ex){
                    Log.e("HomeEx",ex.toString());

                } finally {
                    if(realm!=null){
                        realm.close();
                    }
                }
            }
        }
        catch (Exception ex){
            // Every parse error ends here. The caller cannot tell a partial object from a complete
            // one.
            Log.e("dreamoffo",ex.toString());
            ex.printStackTrace();
        }
        return thingsToDo;
    }

}
