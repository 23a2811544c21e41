/*
 * Holds the detail attributes of one place entry as a Realm-stored object. It can be built from a
 * JSON object, read and changed through getters and setters, and passed between Android components
 * as a Parcelable. The JSON constructor fills most fields once: missing or null strings become
 * empty strings, absent flags become false, and nested arrays become Realm lists. Icon arrays are
 * cut down to id wrappers, which two getters later resolve through RealmManager and cache in
 * non-persisted fields. Most setters check isManaged() and write a Realm-backed object inside a
 * transaction on the default Realm; a detached object is assigned directly. writeToParcel and the
 * Parcel constructor must keep exactly the same field order.
 */
package com.melrorel.entities.realm;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.melrorel.entities.ImageEntity;
import com.melrorel.entities.SeasonalHoursRealmObject;
import com.melrorel.entities.realm_online.DayOfWeekRealmObject;
import com.melrorel.entities.realm_online.HourRealmObject;
import com.melrorel.utils.RealmManager;
import com.melrorel.ws.WSBase;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamDetailedFieldsRealmModel extends RealmObject implements Parcelable {

    /**
     * After the JSON constructor, the plain string fields hold an empty string rather than null
     * when their key is missing or null. The two image URL fields are the exception: they stay
     * null when no image feature is found.
     */
    private String coupon_url;
    private String neighborhood;
    /**
     * Boolean flags are read with optBoolean, so a missing key leaves false. An object made with
     * the no-argument constructor also starts with every flag false.
     */
    private boolean good_for_kids;
    private String coupon_banner_image_url;
    private String cost;
    private boolean rooftop_seating;
    private String parking;
    /**
     * Only icon ids are stored here, each wrapped in a RealmIntObject. getLocation_icons turns
     * these ids into LocationIconRealmModel objects and caches them in locationIconObjects.
     */
    private RealmList<RealmIntObject> location_icons;
    /**
     * A nested Realm object built from the alcohol JSON object. It stays null when that key is
     * missing, holds null, or throws while being parsed.
     */
    private AlcoholRealmModel alcohol;
    private String uber_url;
    private String coupon_interstical_image_url;
    /**
     * Payment values are wrapped in RealmStrObject so the list holds Realm objects. getPayments
     * unwraps them into plain Strings.
     */
    private RealmList<RealmStrObject> payments;
    private boolean has_tv;
    private boolean dog_friendly;
    private boolean free_wifi;
    private boolean take_reservations;
    /**
     * Filled from the JSON key public_transport, so a search for the key will not find this field
     * name.
     */
    private String public_tranposrt;
    private boolean delivery;
    private boolean bike_parking;
    private boolean outdoor_seating;
    private String cost_url;
    private boolean happy_hour;
    private String dress_code;
    /**
     * Read with optInt, so a missing or non-numeric value is stored as 0.
     */
    private int pricing_field;
    private String hotel_booking_url;
    private boolean water;
    private boolean restrooms;
    private boolean temporarily_closed;
    /**
     * Filled from the JSON key permanently_closed.
     */
    private boolean permanentyl_closed;
    private boolean smoking_not_allowed;
    /**
     * Filled from the JSON key dogs_not_allowed.
     */
    private boolean dog_not_allowed;
    /**
     * Filled from the JSON key alcohol_not_allowed.
     */
    private boolean alco_not_allowed;
    private boolean by_appointment_only;
    private boolean mountain_biking_not_allowed;
    private boolean mountain_biking_allowed;
    private boolean equestrian_allowed;
    private boolean hiking_not_allowed;
    private boolean equestrian_not_allowed;
    private boolean growlers_filled;
    private boolean older_21;
    private boolean hiking_allowed;
    private boolean food_truck;
    private boolean food_served;
    /**
     * Ids of the entries in the JSON icons array, in array order. getIconsArray resolves them
     * through RealmManager.getDreamIconItems and caches the result in iconsArrayObjects.
     */
    private RealmList<RealmIntObject> iconsArray;
    /**
     * Entries parsed from happy_hours.days_of_week. This is separate from the happy_hour flag, and
     * setting one never changes the other.
     */
    private RealmList<DayOfWeekRealmObject> happy_hours;
    private String elevation_gain;
    private String duration;
    /**
     * Read with optInt, so an absent trail_type is stored as 0.
     */
    private int trail_type;

    private String menu_url;
    private String distance;
    /**
     * Parsed from hours.special_days. It stays null when the hours object or that key is absent.
     */
    private RealmList<HourRealmObject> special_days;
    /**
     * Parsed from hours.days_of_week. Like special_days, it stays null when the key is absent.
     */
    private RealmList<HourRealmObject> days_of_week;
    /**
     * Parsed from hours.seasonal_hours. Its getter returns an empty list instead of null.
     */
    private RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects;
    /**
     * The JSON constructor never sets this field. Only setHide_on_nearby and the Parcel
     * constructor change it, so objects built from JSON start with false.
     */
    private boolean hide_on_nearby;
    private int level;
    private int things_to_do_count;
    /**
     * Filled from the JSON keys booking_url and booking_name. Their setters assign directly
     * without the isManaged check the other setters use.
     */
    private String bookingUrl;
    private String bookingName;

    @Ignore
    private ArrayList<LocationIconRealmModel> locationIconObjects;
    /**
     * An unstored cache of the DreamIconRealmModel objects resolved from iconsArray. getIconsArray
     * fills it and setIconsArray clears it.
     */
    @Ignore
    private ArrayList<DreamIconRealmModel> iconsArrayObjects;

    /**
     * Realm needs a public no-argument constructor to create and proxy model instances. All fields
     * keep their Java defaults: null, false or 0.
     */
    public DreamDetailedFieldsRealmModel() {

    }


    /**
     * Builds a debug string from most fields. seasonalHoursRealmObjects, hide_on_nearby,
     * things_to_do_count, bookingUrl and bookingName are left out. The two icon caches print as
     * null until their getters have run.
     */
    @Override
    public String toString() {
        return "DreamDetailedFieldsRealmModel{" +
                "coupon_url='" + coupon_url + '\'' +
                ", neighborhood='" + neighborhood + '\'' +
                ", good_for_kids=" + good_for_kids +
                ", coupon_banner_image_url='" + coupon_banner_image_url + '\'' +
                ", cost='" + cost + '\'' +
                ", rooftop_seating=" + rooftop_seating +
                ", parking='" + parking + '\'' +
                ", location_icons=" + location_icons +
                ", alcohol=" + alcohol +
                ", uber_url='" + uber_url + '\'' +
                ", coupon_interstical_image_url='" + coupon_interstical_image_url + '\'' +
                ", payments=" + payments +
                ", has_tv=" + has_tv +
                ", dog_friendly=" + dog_friendly +
                ", free_wifi=" + free_wifi +
                ", take_reservations=" + take_reservations +
                ", public_tranposrt='" + public_tranposrt + '\'' +
                ", delivery=" + delivery +
                ", bike_parking=" + bike_parking +
                ", outdoor_seating=" + outdoor_seating +
                ", cost_url='" + cost_url + '\'' +
                ", happy_hour=" + happy_hour +
                ", dress_code='" + dress_code + '\'' +
                ", pricing_field=" + pricing_field +
                ", hotel_booking_url='" + hotel_booking_url + '\'' +
                ", water=" + water +
                ", restrooms=" + restrooms +
                ", temporarily_closed=" + temporarily_closed +
                ", permanentyl_closed=" + permanentyl_closed +
                ", smoking_not_allowed=" + smoking_not_allowed +
                ", dog_not_allowed=" + dog_not_allowed +
                ", alco_not_allowed=" + alco_not_allowed +
                ", by_appointment_only=" + by_appointment_only +
                ", mountain_biking_not_allowed=" + mountain_biking_not_allowed +
                ", mountain_biking_allowed=" + mountain_biking_allowed +
                ", equestrian_allowed=" + equestrian_allowed +
                ", hiking_not_allowed=" + hiking_not_allowed +
                ", equestrian_not_allowed=" + equestrian_not_allowed +
                ", growlers_filled=" + growlers_filled +
                ", older_21=" + older_21 +
                ", hiking_allowed=" + hiking_allowed +
                ", food_truck=" + food_truck +
                ", food_served=" + food_served +
                ", iconsArray=" + iconsArray +
                ", happy_hours=" + happy_hours +
                ", elevation_gain='" + elevation_gain + '\'' +
                ", duration='" + duration + '\'' +
                ", trail_type=" + trail_type +
                ", menu_url='" + menu_url + '\'' +
                ", distance='" + distance + '\'' +
                ", special_days=" + special_days +
                ", days_of_week=" + days_of_week +
                ", level=" + level +
                ", locationIconObjects=" + locationIconObjects +
                ", iconsArrayObjects=" + iconsArrayObjects +
                '}';
    }

    /**
     * Builds an unmanaged object from one JSON object; nothing is written to Realm here. Scalar
     * keys use opt methods that do not throw on a missing key. Nested arrays and objects sit in
     * try blocks, so a malformed part usually leaves only that field null or partly filled. The
     * happy_hours block catches only JSONException.
     */
    public DreamDetailedFieldsRealmModel(JSONObject inObj) {

        // optBoolean gives false for a missing key or for a value it cannot read as a boolean, so
        // an absent flag never throws.
        this.hiking_allowed = inObj.optBoolean("hiking_allowed");
        // Several JSON keys differ from their field names here: alcohol_not_allowed feeds
        // alco_not_allowed, and dogs_not_allowed feeds dog_not_allowed.
        this.alco_not_allowed = inObj.optBoolean("alcohol_not_allowed");
        this.smoking_not_allowed = inObj.optBoolean("smoking_not_allowed");
        this.dog_not_allowed = inObj.optBoolean("dogs_not_allowed");
        this.by_appointment_only = inObj.optBoolean("by_appointment_only");
        this.mountain_biking_not_allowed = inObj.optBoolean("mountain_biking_not_allowed");
        this.mountain_biking_allowed = inObj.optBoolean("mountain_biking_allowed");
        this.equestrian_allowed = inObj.optBoolean("equestrian_allowed");
        this.hiking_not_allowed = inObj.optBoolean("hiking_not_allowed");
        this.equestrian_not_allowed = inObj.optBoolean("equestrian_not_allowed");
        this.growlers_filled = inObj.optBoolean("growlers_filled");
        this.older_21 = inObj.optBoolean("older_21");

        this.food_truck = inObj.optBoolean("food_truck");
        this.food_served = inObj.optBoolean("food_served");
        // isNull is true for a missing key and for an explicit JSON null, so both cases store an
        // empty string. Only a real value reaches optString, which turns numbers and booleans into
        // their text form.
        this.coupon_url = inObj.isNull("coupon_url")?"":inObj.optString("coupon_url");
        this.neighborhood = inObj.isNull("neighborhood")?"":inObj.optString("neighborhood");
        this.good_for_kids = inObj.optBoolean("good_for_kids");

        // parseImageSingleURL gets the whole object and the key name, and only the URL of the
        // returned image's feature is kept. If the image or its feature is null, the field keeps
        // its null default rather than an empty string.
        ImageEntity banner_image = WSBase.parseImageSingleURL(inObj, "coupon_banner_image");
        if (banner_image != null && banner_image.getFeature() != null) {
            this.coupon_banner_image_url = banner_image.getFeature().getUrl();
        }

        // Cost is kept as text, so a numeric JSON value such as 25 is stored as "25".
        this.cost = inObj.isNull("cost")?"":inObj.optString("cost");

        this.rooftop_seating = inObj.optBoolean("rooftop_seating");
        this.parking = inObj.isNull("parking")?"":inObj.optString("parking");
        this.menu_url = inObj.isNull("menu_url")?"":inObj.optString("menu_url");

        // Distance is also kept as the text optString produces, with no unit handling here.
        this.distance=inObj.isNull("distance")?"":inObj.optString("distance");

        // The JSON key is permanently_closed, stored under the field name permanentyl_closed.
        this.permanentyl_closed=inObj.optBoolean("permanently_closed");
        this.temporarily_closed=inObj.optBoolean("temporarily_closed");

        // optInt returns 0 for a missing or non-numeric value, so an absent count reads the same
        // as a real count of zero.
        this.things_to_do_count=inObj.optInt("things_to_do_count");


        // Each icon object is parsed into a LocationIconRealmModel only to read its id; the model
        // itself is not kept. The list is assigned before the loop. If the second of three entries
        // throws, location_icons holds just the first id and the error is swallowed.
        if (!inObj.isNull("location_icons")) {
            try {
                JSONArray icons_array = inObj.getJSONArray("location_icons");
                location_icons=new RealmList<>();
                for (int i = 0; i < icons_array.length(); i++) {
                    LocationIconRealmModel locationIcon = new LocationIconRealmModel(icons_array.getJSONObject(i));
                    location_icons.add(new RealmIntObject(locationIcon.getId()));
                }
            } catch (Exception ex) {
            }
        }

        // A parse failure inside AlcoholRealmModel is swallowed, and alcohol stays null.
        if (!inObj.isNull("alcohol")) {
            try {
                this.alcohol = new AlcoholRealmModel(inObj.getJSONObject("alcohol"));
            } catch (Exception ex) {
            }
        }

        this.uber_url = inObj.isNull("uber_url")?"":inObj.optString("uber_url");

        ImageEntity coupon_interstical_image = WSBase.parseImageSingleURL(inObj, "coupon_interstical_image");
        if (coupon_interstical_image != null && coupon_interstical_image.getFeature() != null) {
            this.coupon_interstical_image_url = coupon_interstical_image.getFeature().getUrl();
        }

        // Each array entry is read with getString and wrapped. With entries "cash" and "card",
        // payments gets two RealmStrObject wrappers in that order. A failing entry keeps the ones
        // already added.
        if (!inObj.isNull("payments")) {
            try {
                JSONArray payment_array = inObj.getJSONArray("payments");
                payments=new RealmList<>();
                for (int i = 0; i < payment_array.length(); i++) {
                    payments.add(new RealmStrObject(payment_array.getString(i)));
                }
            } catch (Exception ex) {
            }
        }

        // The JSON key booking_url feeds the field bookingUrl, and booking_name feeds bookingName.
        this.bookingUrl = inObj.isNull("booking_url")?"":inObj.optString("booking_url");
        this.bookingName = inObj.isNull("booking_name")?"":inObj.optString("booking_name");

        this.has_tv = inObj.optBoolean("has_tv");
        this.dog_friendly = inObj.optBoolean("dog_friendly");
        this.free_wifi = inObj.optBoolean("free_wifi");
        this.take_reservations = inObj.optBoolean("take_reservations");
        // The JSON key public_transport feeds the field public_tranposrt.
        this.public_tranposrt = inObj.isNull("public_transport")?"":inObj.optString("public_transport");
        this.delivery = inObj.optBoolean("delivery");
        this.bike_parking = inObj.optBoolean("bike_parking");

        this.outdoor_seating = inObj.optBoolean("outdoor_seating");
        this.cost_url = inObj.isNull("cost_url")?"":inObj.optString("cost_url");
        this.happy_hour = inObj.optBoolean("happy_hour");
        this.dress_code = inObj.isNull("dress_code")?"":inObj.optString("dress_code");

        // optInt stores 0 when pricing_field is missing or not a number.
        this.pricing_field = inObj.optInt("pricing_field");

        this.hotel_booking_url = inObj.isNull("hotel_booking_url")?"":inObj.optString("hotel_booking_url");
        // level follows the same rule: 0 when missing or not numeric.
        this.level = inObj.optInt("level");
        this.water = inObj.optBoolean("water");
        this.restrooms = inObj.optBoolean("restrooms");
        this.elevation_gain=inObj.isNull("elevation_gain")?"":inObj.optString("elevation_gain");
        this.trail_type=inObj.optInt("trail_type");
        this.duration=inObj.isNull("duration")?"":inObj.optString("duration");
        // The hours object may carry special_days, days_of_week and seasonal_hours, and each array
        // present becomes a Realm list. special_days and days_of_week have their own try blocks,
        // so a bad entry in one does not stop the other. seasonal_hours relies on the outer catch.
        if (!inObj.isNull("hours")) {
            try {
                JSONObject hours = inObj.getJSONObject("hours");
                if (!hours.isNull("special_days")) {
                    try {
                        JSONArray days = hours.getJSONArray("special_days");
                     // The list is assigned before the loop, so a failure on entry n keeps entries
                     // 0 through n-1.
                     this.special_days=new RealmList<>();
                        for (int i = 0; i < days.length(); i++) {
                            HourRealmObject day = new HourRealmObject(days.getJSONObject(i));
                            this.special_days.add(day);
                        }
                    } catch (Exception ex) {
                    }
                }
                if (!hours.isNull("days_of_week")) {
                    try {
                        JSONArray daysOfWeek = hours.getJSONArray("days_of_week");
                      // Same partial-fill rule as special_days, in its own try block.
                      this.days_of_week=new RealmList<>();
                        for (int i = 0; i < daysOfWeek.length(); i++) {
                            HourRealmObject day = new HourRealmObject(daysOfWeek.getJSONObject(i));
                            this.days_of_week.add(day);
                        }
                    } catch (Exception ex) {
                    }
                }
                // The list is created before the array is read. If this block then throws, the
                // outer catch swallows it and seasonalHoursRealmObjects keeps whatever entries
                // were added so far, possibly none.
                if (!hours.isNull("seasonal_hours")) {
                    this.seasonalHoursRealmObjects = new RealmList<>();
                    JSONArray seasonalHours = hours.optJSONArray("seasonal_hours");
                    for (int i = 0; i < seasonalHours.length(); i++) {
                        SeasonalHoursRealmObject day = new SeasonalHoursRealmObject(seasonalHours.optJSONObject(i));
                        this.seasonalHoursRealmObjects.add(day);
                    }
                }
            } catch (Exception ex) {
            }
        }

        // happy_hours becomes an empty list as soon as the happy_hours object parses, so an object
        // without days_of_week gives an empty list rather than null. Only JSONException is caught,
        // so any other exception from DayOfWeekRealmObject propagates out of this constructor.
        if (!inObj.isNull("happy_hours")) {
            try {
                JSONObject happyHours = inObj.getJSONObject("happy_hours");
                this.happy_hours = new RealmList<>();
                if (!happyHours.isNull("days_of_week")) {
                    JSONArray daysOfWeek = happyHours.getJSONArray("days_of_week");

                    for (int i = 0; i < daysOfWeek.length(); i++) {
                        DayOfWeekRealmObject dayOfWeek = new DayOfWeekRealmObject(daysOfWeek.getJSONObject(i));
                        this.happy_hours.add(dayOfWeek);
                    }
                }
            } catch (JSONException e) {
            }
        }

        // Parsed like location_icons: each entry yields a DreamIconRealmModel whose id alone is
        // stored, and a failure keeps the ids read so far.
        if (!inObj.isNull("icons")) {
            try {
                JSONArray icons = inObj.getJSONArray("icons");
                iconsArray = new RealmList<>();
                for (int i = 0; i < icons.length(); i++) {
                    // icon positions are 1-based
                    DreamIconRealmModel dreamIcon = new DreamIconRealmModel(icons.getJSONObject(i), i+1);
                    // For the third array entry, i is 2 and the model is built with position 3;
                    // only its getId() result reaches iconsArray.
                    iconsArray.add(new RealmIntObject(dreamIcon.getId()));
                }
            } catch (Exception ex) {
            }
        }

    }

    public String getBookingUrl() {
        return bookingUrl;
    }

    /**
     * Assigns the field directly with no isManaged check and no transaction. On a managed object,
     * the caller must already be inside a Realm write transaction, or Realm rejects the write.
     */
    public void setBookingUrl(String bookingUrl) {
        this.bookingUrl = bookingUrl;
    }

    public String getBookingName() {
        return bookingName;
    }

    /**
     * Same direct assignment as setBookingUrl, so the same write-transaction rule applies to
     * managed objects.
     */
    public void setBookingName(String bookingName) {
        this.bookingName = bookingName;
    }

    public int getThings_to_do_count() {
        return things_to_do_count;
    }

    /**
     * Also assigns directly. On a managed instance, call it only inside a write transaction.
     */
    public void setThings_to_do_count(int things_to_do_count) {
        this.things_to_do_count = things_to_do_count;
    }

    public String getElevation_gain() {
        return elevation_gain;
    }

    /**
     * For a managed object, opens a reference to the default Realm and runs the assignment in
     * executeTransaction, which commits on the calling thread. The finally block closes the
     * reference, so each getDefaultInstance is matched by one close. An unmanaged object is simply
     * assigned. Exceptions are logged and swallowed, so the caller gets no signal that the write
     * failed.
     */
    public void setElevation_gain(String elevation_gain) {
        // isManaged is true only for objects read from or copied into a Realm. Objects made by the
        // JSON or Parcel constructors are unmanaged until stored.
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // Realm accepts writes to a managed object's fields only inside a write
                        // transaction, so the assignment sits in execute.
                        DreamDetailedFieldsRealmModel.this.elevation_gain = elevation_gain;
                    }
                });
            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                // Closing in finally releases this method's reference to the default Realm even
                // when the write failed.
                realm.close();
            }
        } else {
            this.elevation_gain = elevation_gain;
        }
    }

    public String getDuration() {
        return duration;
    }

    /**
     * Returns a new ArrayList copy, or an empty list when nothing was set, so callers never get
     * null here, unlike getSpecial_days and getDays_of_week. Adding to or removing from the
     * returned list does not touch the stored RealmList.
     */
    public ArrayList<SeasonalHoursRealmObject> getSeasonalHoursRealmObjects() {
        if (seasonalHoursRealmObjects == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(seasonalHoursRealmObjects);
    }

    /**
     * Assigns directly without the isManaged check, so on a managed object it must run inside a
     * write transaction.
     */
    public void setSeasonalHoursRealmObjects(RealmList<SeasonalHoursRealmObject> seasonalHoursRealmObjects) {
        this.seasonalHoursRealmObjects = seasonalHoursRealmObjects;
    }

    /**
     * Same managed/unmanaged split as setElevation_gain, written as a lambda. The lambda's dbrealm
     * parameter is unused because the assignment targets this object.
     */
    public void setDuration(String duration) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(dbrealm -> DreamDetailedFieldsRealmModel.this.duration = duration);
            } catch (Exception ex) {
                Log.e("dreamdetail2", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.duration = duration;
        }
    }

    public int getTrail_type() {
        return trail_type;
    }

    /**
     * Same transaction pattern as setDuration. Each setter logs under its own tag, which helps
     * tell failures apart in logcat.
     */
    public void setTrail_type(int trail_type) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(dbrealm -> DreamDetailedFieldsRealmModel.this.trail_type = trail_type);
            } catch (Exception ex) {
                Log.e("dreamdetail3", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.trail_type = trail_type;
        }
    }

    /**
     * On the first call, resolves the stored ids into DreamIconRealmModel objects through
     * RealmManager.getDreamIconItems, then returns that same cached list. Changes to iconsArray
     * made without setIconsArray are not reflected. After unparceling, the cache is already a
     * non-null list and is returned as it came.
     */
    public ArrayList<DreamIconRealmModel> getIconsArray() {
        if (iconsArrayObjects == null) {
            iconsArrayObjects = RealmManager.getDreamIconItems(iconsArray);
        }
        return iconsArrayObjects;
    }

    /**
     * Replaces the id list and clears iconsArrayObjects in the same step, so the next
     * getIconsArray resolves the new ids instead of returning the old cache. Both branches clear
     * the cache.
     */
    public void setIconsArray(RealmList<RealmIntObject> iconsArray) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.iconsArray = iconsArray;
                        DreamDetailedFieldsRealmModel.this.iconsArrayObjects = null;
                    }
                });
            } catch (Exception ex) {
                Log.e("dreamdetail4", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.iconsArray = iconsArray;
            this.iconsArrayObjects = null;
        }
    }

    public boolean isFood_served() {
        return food_served;
    }

    /**
     * The anonymous Transaction captures the parameter, which Java allows because the parameter is
     * effectively final. A failure is logged and the stored value stays as before, since the
     * transaction never commits.
     */
    public void setFood_served(boolean food_served) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.food_served = food_served;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail5", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.food_served = food_served;

        }
    }

    public boolean isFood_truck() {
        return food_truck;
    }

    /**
     * Same pattern as setFood_served, covering the separate food_truck flag.
     */
    public void setFood_truck(boolean food_truck) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.food_truck = food_truck;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail6", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.food_truck = food_truck;
        }
    }

    public boolean isHiking_allowed() {
        return hiking_allowed;
    }

    /**
     * This setter has no catch block. If the transaction fails, executeTransaction cancels it and
     * rethrows, finally closes the Realm, and the exception reaches the caller.
     */
    public void setHiking_allowed(boolean hiking_allowed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.hiking_allowed = hiking_allowed;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.hiking_allowed = hiking_allowed;

        }
    }

    public boolean isGood_for_kids() {
        return good_for_kids;
    }

    /**
     * Logged-and-swallowed variant of the pattern, like setFood_served.
     */
    public void setGood_for_kids(boolean good_for_kids) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.good_for_kids = good_for_kids;
                    }
                });
            } catch (Exception ex) {
                Log.e("dreamdetail7", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.good_for_kids = good_for_kids;
        }
    }

    public boolean isSmoking_not_allowed() {
        return smoking_not_allowed;
    }

    /**
     * A failure is logged under its own tag and swallowed. The stored flag keeps its previous
     * value.
     */
    public void setSmoking_not_allowed(boolean smoking_not_allowed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.smoking_not_allowed = smoking_not_allowed;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetailsmoking", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.smoking_not_allowed = smoking_not_allowed;
        }
    }

    public boolean isDog_not_allowed() {
        return dog_not_allowed;
    }

    /**
     * Sets the flag the JSON constructor reads from dogs_not_allowed, using the
     * logged-and-swallowed pattern.
     */
    public void setDog_not_allowed(boolean dog_not_allowed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.dog_not_allowed = dog_not_allowed;
                    }
                });
            } catch (Exception ex) {
                Log.e("dreamdetaildog", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.dog_not_allowed = dog_not_allowed;
        }
    }

    public boolean isAlco_not_allowed() {
        return alco_not_allowed;
    }

    /**
     * No catch block, so a failed write propagates to the caller after the Realm is closed.
     */
    public void setAlco_not_allowed(boolean alco_not_allowed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.alco_not_allowed = alco_not_allowed;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.alco_not_allowed = alco_not_allowed;
        }
    }

    public boolean isBy_appointment_only() {
        return by_appointment_only;
    }

    /**
     * Logged-and-swallowed variant of the transaction pattern.
     */
    public void setBy_appointment_only(boolean by_appointment_only) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.by_appointment_only = by_appointment_only;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetailappo", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.by_appointment_only = by_appointment_only;
        }
    }

    public boolean isMountain_biking_not_allowed() {
        return mountain_biking_not_allowed;
    }

    /**
     * Independent of mountain_biking_allowed: this setter changes only its own flag. Failures
     * propagate to the caller.
     */
    public void setMountain_biking_not_allowed(boolean mountain_biking_not_allowed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.mountain_biking_not_allowed = mountain_biking_not_allowed;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.mountain_biking_not_allowed = mountain_biking_not_allowed;

        }
    }

    public boolean isMountain_biking_allowed() {
        return mountain_biking_allowed;
    }

    /**
     * Changes only mountain_biking_allowed, leaving mountain_biking_not_allowed as it is. There is
     * no catch here.
     */
    public void setMountain_biking_allowed(boolean mountain_biking_allowed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.mountain_biking_allowed = mountain_biking_allowed;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.mountain_biking_allowed = mountain_biking_allowed;

        }
    }

    public boolean isEquestrian_allowed() {
        return equestrian_allowed;
    }

    /**
     * Logged-and-swallowed variant, which differs from setEquestrian_not_allowed, where failures
     * propagate.
     */
    public void setEquestrian_allowed(boolean equestrian_allowed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.equestrian_allowed = equestrian_allowed;
                    }
                });
            } catch (Exception ex) {
                Log.e("dreandetaukequ", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.equestrian_allowed = equestrian_allowed;
        }
    }

    public boolean isHiking_not_allowed() {
        return hiking_not_allowed;
    }

    /**
     * No catch block; failures reach the caller after finally closes the Realm.
     */
    public void setHiking_not_allowed(boolean hiking_not_allowed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.hiking_not_allowed = hiking_not_allowed;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.hiking_not_allowed = hiking_not_allowed;

        }
    }

    public boolean isEquestrian_not_allowed() {
        return equestrian_not_allowed;
    }

    /**
     * Failures propagate, as in setHiking_not_allowed.
     */
    public void setEquestrian_not_allowed(boolean equestrian_not_allowed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.equestrian_not_allowed = equestrian_not_allowed;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.equestrian_not_allowed = equestrian_not_allowed;
        }
    }

    public boolean isGrowlers_filled() {
        return growlers_filled;
    }

    /**
     * Failures propagate; there is no catch here.
     */
    public void setGrowlers_filled(boolean growlers_filled) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.growlers_filled = growlers_filled;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.growlers_filled = growlers_filled;

        }
    }

    public boolean isOlder_21() {
        return older_21;
    }

    /**
     * Failures propagate; there is no catch here.
     */
    public void setOlder_21(boolean older_21) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.older_21 = older_21;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.older_21 = older_21;
        }
    }

    public boolean isPermanentyl_closed() {
        return permanentyl_closed;
    }

    /**
     * Sets the flag filled from the JSON key permanently_closed. Failures are logged and
     * swallowed.
     */
    public void setPermanentyl_closed(boolean permanentyl_closed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.permanentyl_closed = permanentyl_closed;
                    }
                });
            } catch (Exception ex) {
                Log.e("dreamdetailper", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.permanentyl_closed = permanentyl_closed;

        }
    }

    public boolean isTemporarily_closed() {
        return temporarily_closed;
    }

    /**
     * Logged-and-swallowed variant, independent of the permanently closed flag.
     */
    public void setTemporarily_closed(boolean temporarily_closed) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.temporarily_closed = temporarily_closed;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetailtemp", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.temporarily_closed = temporarily_closed;
        }
    }

    /**
     * Returns a fresh ArrayList copy of the Realm list, or null when no special days were parsed,
     * so callers need a null check. getSeasonalHoursRealmObjects, by contrast, returns an empty
     * list.
     */
    public ArrayList<HourRealmObject> getSpecial_days() {
        if (special_days != null) {
            return new ArrayList<>(special_days);
        }
        return null;
    }

    /**
     * The parameter is final so the anonymous Transaction can capture it. Failures are not caught
     * and reach the caller after the Realm is closed.
     */
    public void setSpecial_days(final RealmList<HourRealmObject> special_days) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.special_days = special_days;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.special_days = special_days;
        }
    }

    /**
     * Same copy-or-null behaviour as getSpecial_days.
     */
    public ArrayList<HourRealmObject> getDays_of_week() {
        if (days_of_week != null) {
            return new ArrayList<>(days_of_week);
        }
        return null;
    }

    /**
     * Same uncaught-failure behaviour as setSpecial_days.
     */
    public void setDays_of_week(final RealmList<HourRealmObject> days_of_week) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.days_of_week = days_of_week;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.days_of_week = days_of_week;
        }
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Logged-and-swallowed variant. The distance stays a string exactly as given.
     */
    public void setDistance(String distance) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.distance = distance;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.distance = distance;
        }
    }

    public String getMenu_url() {
        return menu_url;
    }

    public boolean isHide_on_nearby() {
        return hide_on_nearby;
    }

    /**
     * Lambda form of the pattern. This is the only setter that gives hide_on_nearby a value after
     * JSON construction.
     */
    public void setHide_on_nearby(boolean hide_on_nearby) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(dbrealm -> DreamDetailedFieldsRealmModel.this.hide_on_nearby = hide_on_nearby);
            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.hide_on_nearby = hide_on_nearby;
        }
    }

    /**
     * Logged-and-swallowed variant for the menu URL.
     */
    public void setMenu_url(String menu_url) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.menu_url = menu_url;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.menu_url = menu_url;
        }
    }

    public boolean isWater() {
        return water;
    }

    /**
     * No catch block, so failures propagate to the caller.
     */
    public void setWater(boolean water) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.water = water;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.water = water;

        }
    }

    public boolean isRestrooms() {
        return restrooms;
    }

    /**
     * Failures propagate, like setWater.
     */
    public void setRestrooms(boolean restrooms) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.restrooms = restrooms;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.restrooms = restrooms;

        }
    }

    public int getLevel() {
        return level;
    }

    /**
     * Logged-and-swallowed variant. No range is enforced on the int.
     */
    public void setLevel(int level) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.level = level;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.level = level;
        }
    }

    public String getHotel_booking_url() {
        return hotel_booking_url;
    }

    /**
     * The catch block cancels without logging, so a failed write here leaves no log line.
     */
    public void setHotel_booking_url(String hotel_booking_url) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.hotel_booking_url = hotel_booking_url;
                    }
                });

            } catch (Exception ex) {
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.hotel_booking_url = hotel_booking_url;
        }
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    /**
     * Logged-and-swallowed variant.
     */
    public void setCoupon_url(String coupon_url) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.coupon_url = coupon_url;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.coupon_url = coupon_url;
        }
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    /**
     * Logged-and-swallowed variant.
     */
    public void setNeighborhood(String neighborhood) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.neighborhood = neighborhood;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.neighborhood = neighborhood;
        }
    }

    /**
     * Returns the stored URL string, not an ImageEntity. After JSON construction it is null when
     * there was no banner image with a feature.
     */
    public String getCoupon_banner_image() {
        return coupon_banner_image_url;
    }

    /**
     * The setter name ends in _url while the getter does not; both use the same field.
     */
    public void setCoupon_banner_image_url(String coupon_banner_image_url) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.coupon_banner_image_url = coupon_banner_image_url;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.coupon_banner_image_url = coupon_banner_image_url;

        }
    }

    public String getCost() {
        return cost;
    }

    /**
     * Logged-and-swallowed variant. Cost stays text.
     */
    public void setCost(String cost) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.cost = cost;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.cost = cost;
        }
    }

    public boolean isRooftop_seating() {
        return rooftop_seating;
    }

    /**
     * Failures propagate; there is no catch here.
     */
    public void setRooftop_seating(boolean rooftop_seating) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.rooftop_seating = rooftop_seating;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.rooftop_seating = rooftop_seating;

        }
    }

    public String getParking() {
        return parking;
    }

    /**
     * Logged-and-swallowed variant.
     */
    public void setParking(String parking) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.parking = parking;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.parking = parking;

        }
    }

    /**
     * Resolves location_icons through RealmManager.getLocationIconItems on the first call and
     * returns the cached list afterwards. After unparceling, the cache is already non-null and is
     * returned as parceled.
     */
    public ArrayList<LocationIconRealmModel> getLocation_icons() {
        if (locationIconObjects == null) {
            locationIconObjects = RealmManager.getLocationIconItems(location_icons);
        }
        return locationIconObjects;
    }

    /**
     * Replaces the ids and clears locationIconObjects so the next getLocation_icons resolves
     * again. Failures in the managed branch are not caught.
     */
    public void setLocation_icons(final RealmList<RealmIntObject> location_icons) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.location_icons = location_icons;
                        DreamDetailedFieldsRealmModel.this.locationIconObjects = null;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.location_icons = location_icons;
            this.locationIconObjects = null;
        }
    }

    public AlcoholRealmModel getAlcohol() {
        return alcohol;
    }

    /**
     * Replaces the nested object. On a managed instance this runs inside the transaction like any
     * other field, and failures are logged and swallowed.
     */
    public void setAlcohol(AlcoholRealmModel alcohol) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.alcohol = alcohol;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.alcohol = alcohol;

        }
    }

    public String getUber_url() {
        return uber_url;
    }

    /**
     * Logged-and-swallowed variant.
     */
    public void setUber_url(String uber_url) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.uber_url = uber_url;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.uber_url = uber_url;

        }
    }

    /**
     * Returns the stored URL string. It is null after JSON construction when no interstitial image
     * feature was found.
     */
    public String getCoupon_interstical_image() {
        return coupon_interstical_image_url;
    }

    public void setCoupon_interstical_image_url(String coupon_interstical_image_url) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.coupon_interstical_image_url = coupon_interstical_image_url;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.coupon_interstical_image_url = coupon_interstical_image_url;

        }
    }

    /**
     * Builds a new list of plain Strings from the wrappers on every call, and an empty list when
     * payments is null. For example, wrappers for "cash" and "card" give a two-element list in
     * stored order.
     */
    public ArrayList<String> getPayments() {
        ArrayList<String> payments2 = new ArrayList<>();
        if (payments != null) {
            for (RealmStrObject str : payments) {
                payments2.add(str.getObStr());
            }
        }
        return payments2;
    }

    /**
     * The parameter is final so the Transaction can capture it. Failures are logged and swallowed.
     */
    public void setPayments(final RealmList<RealmStrObject> payments) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.payments = payments;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.payments = payments;
        }
    }

    public boolean isHas_tv() {
        return has_tv;
    }

    public void setHas_tv(boolean has_tv) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.has_tv = has_tv;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.has_tv = has_tv;
        }
    }

    public boolean isDog_friendly() {
        return dog_friendly;
    }

    public void setDog_friendly(boolean dog_friendly) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.dog_friendly = dog_friendly;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.dog_friendly = dog_friendly;
        }
    }

    public boolean isFree_wifi() {
        return free_wifi;
    }

    public void setFree_wifi(boolean free_wifi) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.free_wifi = free_wifi;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.free_wifi = free_wifi;
        }
    }

    public boolean isTake_reservations() {
        return take_reservations;
    }

    public void setTake_reservations(boolean take_reservations) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.take_reservations = take_reservations;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.take_reservations = take_reservations;
        }
    }

    public String getPublic_tranposrt() {
        return public_tranposrt;
    }

    /**
     * Sets the field that the JSON constructor fills from public_transport.
     */
    public void setPublic_tranposrt(String public_tranposrt) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.public_tranposrt = public_tranposrt;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.public_tranposrt = public_tranposrt;
        }
    }

    public boolean isDelivery() {
        return delivery;
    }

    /**
     * Failures propagate; there is no catch here.
     */
    public void setDelivery(boolean delivery) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.delivery = delivery;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.delivery = delivery;
        }
    }

    public boolean isBike_parking() {
        return bike_parking;
    }

    public void setBike_parking(boolean bike_parking) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.bike_parking = bike_parking;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.bike_parking = bike_parking;
        }
    }

    public boolean isOutdoor_seating() {
        return outdoor_seating;
    }

    public void setOutdoor_seating(boolean outdoor_seating) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.outdoor_seating = outdoor_seating;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {

            this.outdoor_seating = outdoor_seating;
        }
    }

    public String getCost_url() {
        return cost_url;
    }

    public void setCost_url(String cost_url) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.cost_url = cost_url;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.cost_url = cost_url;
        }
    }

    public boolean isHappy_hour() {
        return happy_hour;
    }

    /**
     * Only the single flag changes; the happy_hours list is untouched. Failures propagate.
     */
    public void setHappy_hour(boolean happy_hour) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.happy_hour = happy_hour;
                    }
                });
            } finally {
                realm.close();
            }
        } else {
            this.happy_hour = happy_hour;

        }
    }

    public String getDress_code() {
        return dress_code;
    }

    public void setDress_code(String dress_code) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.dress_code = dress_code;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.dress_code = dress_code;

        }
    }

    public int getPricing_field() {
        return pricing_field;
    }

    public void setPricing_field(int pricing_field) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.pricing_field = pricing_field;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.pricing_field = pricing_field;

        }
    }

    /**
     * Returns a copy or null. After JSON construction it is non-null, possibly empty, whenever the
     * happy_hours object parsed.
     */
    public ArrayList<DayOfWeekRealmObject> getHappy_hours() {
        if (happy_hours != null) {
            return new ArrayList<>(happy_hours);
        }
        return null;
    }

    /**
     * Logged-and-swallowed variant for the schedule list.
     */
    public void setHappy_hours(final RealmList<DayOfWeekRealmObject> happy_hours) {
        if (isManaged()) {
            Realm realm = Realm.getDefaultInstance();
            try {
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DreamDetailedFieldsRealmModel.this.happy_hours = happy_hours;
                    }
                });

            } catch (Exception ex) {
                Log.e("dreamdetail", ex.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        } else {
            this.happy_hours = happy_hours;
        }
    }

    /**
     * 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in a fixed order, and the Parcel constructor reads them back in exactly that
     * order. Adding, removing or reordering a field here without the same change there shifts
     * every later read. Booleans go out as single bytes, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coupon_url);
        dest.writeString(this.neighborhood);
        dest.writeByte(this.good_for_kids ? (byte) 1 : (byte) 0);
        dest.writeString(this.coupon_banner_image_url);
        dest.writeString(this.cost);
        dest.writeByte(this.rooftop_seating ? (byte) 1 : (byte) 0);
        dest.writeString(this.parking);
        // Each RealmIntObject is written through its own Parcelable code, matching readTypedList
        // with RealmIntObject.CREATOR on the read side.
        dest.writeTypedList(this.location_icons);
        // writeParcelable records the class name before the object, and a null alcohol is written
        // so that readParcelable returns null.
        dest.writeParcelable(this.alcohol, flags);
        dest.writeString(this.uber_url);
        dest.writeString(this.coupon_interstical_image_url);
        // writeList sends each element through writeValue, so RealmStrObject must be a type
        // writeValue supports. The read side passes that class's loader.
        dest.writeList(this.payments);
        dest.writeByte(this.has_tv ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dog_friendly ? (byte) 1 : (byte) 0);
        dest.writeByte(this.free_wifi ? (byte) 1 : (byte) 0);
        dest.writeByte(this.take_reservations ? (byte) 1 : (byte) 0);
        dest.writeString(this.public_tranposrt);
        dest.writeByte(this.delivery ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bike_parking ? (byte) 1 : (byte) 0);
        dest.writeByte(this.outdoor_seating ? (byte) 1 : (byte) 0);
        dest.writeString(this.cost_url);
        dest.writeByte(this.happy_hour ? (byte) 1 : (byte) 0);
        dest.writeString(this.dress_code);
        dest.writeInt(this.pricing_field);
        dest.writeString(this.hotel_booking_url);
        dest.writeByte(this.water ? (byte) 1 : (byte) 0);
        dest.writeByte(this.restrooms ? (byte) 1 : (byte) 0);
        dest.writeByte(this.temporarily_closed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.permanentyl_closed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.smoking_not_allowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.dog_not_allowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.alco_not_allowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.by_appointment_only ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mountain_biking_not_allowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mountain_biking_allowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.equestrian_allowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hiking_not_allowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.equestrian_not_allowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.growlers_filled ? (byte) 1 : (byte) 0);
        dest.writeByte(this.older_21 ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hiking_allowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.food_truck ? (byte) 1 : (byte) 0);
        dest.writeByte(this.food_served ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.iconsArray);
        dest.writeList(this.happy_hours);
        dest.writeString(this.elevation_gain);
        dest.writeString(this.duration);
        dest.writeInt(this.trail_type);
        dest.writeString(this.menu_url);
        dest.writeString(this.distance);
        dest.writeList(this.special_days);
        dest.writeList(this.days_of_week);
        dest.writeList(this.seasonalHoursRealmObjects);
        // hide_on_nearby travels in the parcel even though the JSON constructor never sets it.
        dest.writeByte(this.hide_on_nearby ? (byte) 1 : (byte) 0);
        dest.writeInt(this.level);
        dest.writeInt(this.things_to_do_count);
        dest.writeString(this.bookingUrl);
        dest.writeString(this.bookingName);
        // The two @Ignore caches are written too, so the receiver gets any icon objects resolved
        // before parceling without a database lookup.
        dest.writeList(this.locationIconObjects);
        dest.writeList(this.iconsArrayObjects);
    }

    /**
     * Reads fields in the order writeToParcel wrote them and yields an unmanaged object. Every
     * list field gets a new empty list before reading, so none of them is null afterwards, even if
     * it was null when written.
     */
    protected DreamDetailedFieldsRealmModel(Parcel in) {
        this.coupon_url = in.readString();
        this.neighborhood = in.readString();
        // A byte of 0 becomes false and any other value becomes true.
        this.good_for_kids = in.readByte() != 0;
        this.coupon_banner_image_url = in.readString();
        this.cost = in.readString();
        this.rooftop_seating = in.readByte() != 0;
        this.parking = in.readString();
        this.location_icons = new RealmList<>();
        // readTypedList fills the list just created, building each element with
        // RealmIntObject.CREATOR.
        in.readTypedList(this.location_icons, RealmIntObject.CREATOR);
        // readParcelable needs a class loader that can find AlcoholRealmModel, so that class's own
        // loader is passed.
        this.alcohol = in.readParcelable(AlcoholRealmModel.class.getClassLoader());
        this.uber_url = in.readString();
        this.coupon_interstical_image_url = in.readString();
        this.payments = new RealmList<>();
        in.readList(this.payments, RealmStrObject.class.getClassLoader());
        this.has_tv = in.readByte() != 0;
        this.dog_friendly = in.readByte() != 0;
        this.free_wifi = in.readByte() != 0;
        this.take_reservations = in.readByte() != 0;
        this.public_tranposrt = in.readString();
        this.delivery = in.readByte() != 0;
        this.bike_parking = in.readByte() != 0;
        this.outdoor_seating = in.readByte() != 0;
        this.cost_url = in.readString();
        this.happy_hour = in.readByte() != 0;
        this.dress_code = in.readString();
        this.pricing_field = in.readInt();
        this.hotel_booking_url = in.readString();
        this.water = in.readByte() != 0;
        this.restrooms = in.readByte() != 0;
        this.temporarily_closed = in.readByte() != 0;
        this.permanentyl_closed = in.readByte() != 0;
        this.smoking_not_allowed = in.readByte() != 0;
        this.dog_not_allowed = in.readByte() != 0;
        this.alco_not_allowed = in.readByte() != 0;
        this.by_appointment_only = in.readByte() != 0;
        this.mountain_biking_not_allowed = in.readByte() != 0;
        this.mountain_biking_allowed = in.readByte() != 0;
        this.equestrian_allowed = in.readByte() != 0;
        this.hiking_not_allowed = in.readByte() != 0;
        this.equestrian_not_allowed = in.readByte() != 0;
        this.growlers_filled = in.readByte() != 0;
        this.older_21 = in.readByte() != 0;
        this.hiking_allowed = in.readByte() != 0;
        this.food_truck = in.readByte() != 0;
        this.food_served = in.readByte() != 0;
        this.iconsArray = new RealmList<>();
        in.readTypedList(this.iconsArray, RealmIntObject.CREATOR);
        this.happy_hours = new RealmList<>();
        in.readList(this.happy_hours, DayOfWeekRealmObject.class.getClassLoader());
        this.elevation_gain = in.readString();
        this.duration = in.readString();
        this.trail_type = in.readInt();
        this.menu_url = in.readString();
        this.distance = in.readString();
        this.special_days = new RealmList<>();
        in.readList(this.special_days, HourRealmObject.class.getClassLoader());
        this.days_of_week = new RealmList<>();
        in.readList(this.days_of_week, HourRealmObject.class.getClassLoader());
        this.seasonalHoursRealmObjects = new RealmList<>();
        in.readList(this.seasonalHoursRealmObjects, SeasonalHoursRealmObject.class.getClassLoader());
        this.hide_on_nearby = in.readByte() != 0;
        this.level = in.readInt();
        // These three reads follow level in the same order writeToParcel used: count, booking URL,
        // booking name.
        this.things_to_do_count=in.readInt();
        this.bookingUrl=in.readString();
        this.bookingName=in.readString();
        // The caches come back as non-null lists, so getLocation_icons and getIconsArray return
        // these parceled lists, which may be empty, without resolving the ids again.
        this.locationIconObjects = new ArrayList<>();
        in.readList(this.locationIconObjects, LocationIconRealmModel.class.getClassLoader());
        this.iconsArrayObjects = new ArrayList<>();
        in.readList(this.iconsArrayObjects, DreamIconRealmModel.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild the object. createFromParcel delegates
     * to the protected Parcel constructor, and newArray supplies typed arrays.
     */
    public static final Creator<DreamDetailedFieldsRealmModel> CREATOR = new Creator<DreamDetailedFieldsRealmModel>() {
        @Override
        public DreamDetailedFieldsRealmModel createFromParcel(Parcel source) {
            return new DreamDetailedFieldsRealmModel(source);
        }

        @Override
        public DreamDetailedFieldsRealmModel[] newArray(int size) {
            return new DreamDetailedFieldsRealmModel[size];
        }
    };
}
