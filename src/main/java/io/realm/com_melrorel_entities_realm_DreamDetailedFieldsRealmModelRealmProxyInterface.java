/*
 * Lists the accessor pairs Realm needs for the detailed attributes of one place record: booking
 * and coupon links, cost and distance texts, opening hours, payment options, amenity flags and
 * trail data. Realm's proxy overrides each pair to read or write the stored row, and changes to a
 * managed object need an open write transaction. Nothing here ties one field to another, so
 * callers must keep related fields consistent.
 */
package io.realm;

import com.melrorel.entities.SeasonalHoursRealmObject;
import com.melrorel.entities.realm.AlcoholRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm_online.DayOfWeekRealmObject;
import com.melrorel.entities.realm_online.HourRealmObject;

@SuppressWarnings("all")
public interface com_melrorel_entities_realm_DreamDetailedFieldsRealmModelRealmProxyInterface {

    public String realmGet$bookingUrl();
    public void realmSet$bookingUrl(String value);
    public String realmGet$bookingName();
    public void realmSet$bookingName(String value);
    public String realmGet$menu_url();
    public void realmSet$menu_url(String value);
    public String realmGet$uber_url();
    public void realmSet$uber_url(String value);
    /**
     * Cost, distance, elevation gain and duration are stored as text, not numbers, so the caller
     * must parse them before sorting or doing arithmetic.
     */
    public String realmGet$cost();
    public void realmSet$cost(String value);
    public String realmGet$cost_url();
    public void realmSet$cost_url(String value);
    public String realmGet$distance();
    public void realmSet$distance(String value);
    public String realmGet$elevation_gain();
    public void realmSet$elevation_gain(String value);
    public String realmGet$coupon_interstical_image_url();
    public void realmSet$coupon_interstical_image_url(String value);
    public String realmGet$coupon_banner_image_url();
    public void realmSet$coupon_banner_image_url(String value);
    public String realmGet$coupon_url();
    public void realmSet$coupon_url(String value);
    public boolean realmGet$happy_hour();
    public void realmSet$happy_hour(boolean value);
    /**
     * A single linked AlcoholRealmModel object; the getter returns null when no link is stored,
     * and setting null clears the link.
     */
    public AlcoholRealmModel realmGet$alcohol();
    public void realmSet$alcohol(AlcoholRealmModel value);
    public String realmGet$dress_code();
    public void realmSet$dress_code(String value);
    public boolean realmGet$older_21();
    public void realmSet$older_21(boolean value);
    public String realmGet$duration();
    public void realmSet$duration(String value);
    /**
     * On a managed object the returned RealmList is live, so edits to it are stored and need a
     * write transaction; the setter replaces the whole stored list.
     */
    public RealmList<RealmIntObject> realmGet$location_icons();
    public void realmSet$location_icons(RealmList<RealmIntObject> value);
    /**
     * pricing_field is a plain int, and no range is checked here, so negative values are accepted
     * as well.
     */
    public int realmGet$pricing_field();
    public void realmSet$pricing_field(int value);
    public boolean realmGet$restrooms();
    public void realmSet$restrooms(boolean value);
    public boolean realmGet$water();
    public void realmSet$water(boolean value);
    public boolean realmGet$by_appointment_only();
    public void realmSet$by_appointment_only(boolean value);
    /**
     * Each amenity and status flag is its own boolean and defaults to false, so an unset flag
     * reads the same as an explicit false.
     */
    public boolean realmGet$permanentyl_closed();
    public void realmSet$permanentyl_closed(boolean value);
    public boolean realmGet$temporarily_closed();
    public void realmSet$temporarily_closed(boolean value);
    public boolean realmGet$hide_on_nearby();
    public void realmSet$hide_on_nearby(boolean value);
    public boolean realmGet$rooftop_seating();
    public void realmSet$rooftop_seating(boolean value);
    public boolean realmGet$food_served();
    public void realmSet$food_served(boolean value);
    public boolean realmGet$good_for_kids();
    public void realmSet$good_for_kids(boolean value);
    public boolean realmGet$outdoor_seating();
    public void realmSet$outdoor_seating(boolean value);
    public boolean realmGet$has_tv();
    public void realmSet$has_tv(boolean value);
    public boolean realmGet$free_wifi();
    public void realmSet$free_wifi(boolean value);
    public boolean realmGet$bike_parking();
    public void realmSet$bike_parking(boolean value);
    public boolean realmGet$take_reservations();
    public void realmSet$take_reservations(boolean value);
    public boolean realmGet$dog_friendly();
    public void realmSet$dog_friendly(boolean value);
    public boolean realmGet$dog_not_allowed();
    public void realmSet$dog_not_allowed(boolean value);
    /**
     * Regular hours and special days use the same HourRealmObject element type but are kept in
     * separate lists; filling one leaves the other unchanged.
     */
    public RealmList<HourRealmObject> realmGet$days_of_week();
    public void realmSet$days_of_week(RealmList<HourRealmObject> value);
    public RealmList<HourRealmObject> realmGet$special_days();
    public void realmSet$special_days(RealmList<HourRealmObject> value);
    public RealmList<RealmStrObject> realmGet$payments();
    public void realmSet$payments(RealmList<RealmStrObject> value);
    public boolean realmGet$delivery();
    public void realmSet$delivery(boolean value);
    public String realmGet$public_tranposrt();
    public void realmSet$public_tranposrt(String value);
    public String realmGet$neighborhood();
    public void realmSet$neighborhood(String value);
    public String realmGet$parking();
    public void realmSet$parking(String value);
    /**
     * Allowed and not-allowed flags are separate booleans, so hiking_allowed and
     * hiking_not_allowed can both be true or both false; nothing here prevents either case.
     */
    public boolean realmGet$alco_not_allowed();
    public void realmSet$alco_not_allowed(boolean value);
    public boolean realmGet$smoking_not_allowed();
    public void realmSet$smoking_not_allowed(boolean value);
    public boolean realmGet$hiking_allowed();
    public void realmSet$hiking_allowed(boolean value);
    public boolean realmGet$hiking_not_allowed();
    public void realmSet$hiking_not_allowed(boolean value);
    public boolean realmGet$equestrian_allowed();
    public void realmSet$equestrian_allowed(boolean value);
    public boolean realmGet$equestrian_not_allowed();
    public void realmSet$equestrian_not_allowed(boolean value);
    public boolean realmGet$mountain_biking_allowed();
    public void realmSet$mountain_biking_allowed(boolean value);
    public boolean realmGet$mountain_biking_not_allowed();
    public void realmSet$mountain_biking_not_allowed(boolean value);
    /**
     * happy_hours holds DayOfWeekRealmObject elements, a different type from the HourRealmObject
     * lists, so code that reads hours must handle both shapes.
     */
    public RealmList<DayOfWeekRealmObject> realmGet$happy_hours();
    public void realmSet$happy_hours(RealmList<DayOfWeekRealmObject> value);
    public RealmList<RealmIntObject> realmGet$iconsArray();
    public void realmSet$iconsArray(RealmList<RealmIntObject> value);
    /**
     * Seasonal hours are a third list, of SeasonalHoursRealmObject, kept apart from the weekly and
     * special-day lists.
     */
    public RealmList<SeasonalHoursRealmObject> realmGet$seasonalHoursRealmObjects();
    public void realmSet$seasonalHoursRealmObjects(RealmList<SeasonalHoursRealmObject> value);
    public int realmGet$trail_type();
    public void realmSet$trail_type(int value);
    public int realmGet$level();
    public void realmSet$level(int value);
    public int realmGet$things_to_do_count();
    public void realmSet$things_to_do_count(int value);
    /**
     * hotel_booking_url is a separate field from bookingUrl; setting one does not update the
     * other.
     */
    public String realmGet$hotel_booking_url();
    public void realmSet$hotel_booking_url(String value);
    public boolean realmGet$food_truck();
    public void realmSet$food_truck(boolean value);
    public boolean realmGet$growlers_filled();
    public void realmSet$growlers_filled(boolean value);
}
