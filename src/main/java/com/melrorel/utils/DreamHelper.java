/*
 * Formats distances, opening hours, names, ratings and status codes of dream entries for display,
 * and wires up a translate button and a small map. The distance methods that take two positions
 * measure metres with Location.distanceBetween, convert them to miles and pass them to double
 * overloads, which pick a near, middle or far band by the kilometre value. The opening-hours
 * methods pick one of today's HourRealmObject ranges and compare it with the device's local time
 * of day. The map helpers add a single marker and then move or animate the camera. The methods
 * keep no state between calls, and the metric choice is read from shared preferences each time
 * showMetric runs.
 */
package com.melrorel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Parcel;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MyApplication;
import com.melrorel.config.Config;
import com.melrorel.dialog.ChangeLanguageDialog;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.HourRealmObject;
import com.melrorel.utils.maps.BitmapForMapPin;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTranslate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * All members are static, and none of them reads or writes instance data.
 */
public class DreamHelper {

    /**
     * Status codes; getStatusAsText is the only method here that turns them into text.
     */
    public static final int IN_PLANNING_STATUS = 2;
    public static final int JUST_FOLLOWING_STATUS = 4;
    public static final int COMPLETED_STATUS = 1;
    public static final int TO_DO_STATUS = 3;
    /**
     * Kilometre value at which each distance formatter enters its far band; what that band prints
     * differs per method.
     */
    public static final double MAX_DECIMAL_PLACES_DISTANCE = 80.465;
    /**
     * Kilometre value below which the formatters switch to metres or yards.
     */
    public static final double MIN_MIL_KM_DISTANCE = 0.3;
    private static LatLngBounds.Builder t2dBounds;

    /**
     * Returns the distance in the unit getDreamDistanceUnit names, through the double overload.
     * For example, 11 m becomes 12 (yards). An empty string means either position is missing.
     */
    public static String getDreamDistanceValue(LocationRealmModel mainLocation, Location myLocation, boolean metric) {
        // An exact zero in any coordinate counts as missing, so a real position on the equator or
        // the prime meridian also yields the empty string.
        if (myLocation != null
                && myLocation.getLatitude() != 0
                && myLocation.getLongitude() != 0
                && mainLocation != null
                && mainLocation.getLat() != 0
                && mainLocation.getLon() != 0) {
            float[] results = new float[1];
            // distanceBetween writes metres into results[0]; dividing by 1000 and multiplying by
            // 0.621371 gives miles, the unit the double overloads expect, so 5,000 m becomes
            // 3.107.
            Location.distanceBetween(mainLocation.getLat(), mainLocation.getLon(), myLocation.getLatitude(), myLocation.getLongitude(), results);
            double distance = results[0] / 1000f;
            distance = distance * 0.621371;
            return getDreamDistanceValue(distance, metric);
        } else {
            return "";
        }
    }

    /**
     * Uses the same guard and conversion as getDreamDistanceValue, then hands the miles to the
     * overload that returns only the unit text, so the value and unit come from the same band.
     */
    public static String getDreamDistanceUnit(LocationRealmModel mainLocation, Location myLocation, boolean metric) {
        if (myLocation != null
                && myLocation.getLatitude() != 0
                && myLocation.getLongitude() != 0
                && mainLocation != null
                && mainLocation.getLat() != 0
                && mainLocation.getLon() != 0) {
            float[] results = new float[1];
            Location.distanceBetween(mainLocation.getLat(), mainLocation.getLon(), myLocation.getLatitude(), myLocation.getLongitude(), results);
            double distance = results[0] / 1000f;
            distance = distance * 0.621371;
            return getDreamDistanceUnit(distance, metric);
        } else {
            return "";
        }
    }

    /**
     * Builds number and unit together through the double overload, with the same missing-position
     * rule.
     */
    public static String getDreamDistance(LocationRealmModel mainLocation, Location myLocation, boolean metric) {
        if (myLocation != null
                && myLocation.getLatitude() != 0
                && myLocation.getLongitude() != 0
                && mainLocation != null
                && mainLocation.getLat() != 0
                && mainLocation.getLon() != 0) {
            float[] results = new float[1];
            Location.distanceBetween(mainLocation.getLat(), mainLocation.getLon(), myLocation.getLatitude(), myLocation.getLongitude(), results);
            double distance = results[0] / 1000f;
            distance = distance * 0.621371;
            return getDreamDistance(distance, metric);
        } else {
            return "";
        }
    }

    /**
     * distance is in miles; times 1.609344 gives the kilometres that choose the band. 0.1 mile
     * gives 160 m or 176 yd; 2 miles gives "3.0" or "2.0", because the rounded long is printed by
     * Double.toString; 60 miles gives 96 km truncated or "60.0".
     */
    public static String getDreamDistanceValue(double distance, boolean metric) {
        double mi_km_distance = distance * 1.609344;
        // Logs both values at error level on every call.
        Log.e("distance", distance + " " + mi_km_distance);
        if (mi_km_distance < MIN_MIL_KM_DISTANCE) {
            // The int cast truncates before Math.round, so rounding changes nothing: 0.2499 km
            // gives 249, not 250.
            return metric ? Integer.toString(Math.round((int) (mi_km_distance * 1000))) : Integer.toString(Math.round((int) (distance * 1760)));
        } else if (mi_km_distance >= MAX_DECIMAL_PLACES_DISTANCE){
            return metric ? Integer.toString(Math.round((int) mi_km_distance)) : Double.toString(Math.round(distance));
        } else {
            return metric ? Double.toString(Math.round(mi_km_distance)) : Double.toString(Math.round(distance));
        }
    }

    /**
     * Unlike the overload above, distance here is in metres. The middle band prints kilometres
     * unrounded but miles rounded, so 1,234 m gives "1.234" or "1.0". Near yards use 1,093.61 per
     * kilometre.
     */
    public static String getDreamDistanceValueMeters(double distance, boolean metric) {
        double kmDistance = distance / 1000;
        if (kmDistance < MIN_MIL_KM_DISTANCE) {
            return metric ? Integer.toString((int) (kmDistance * 1000)) : Integer.toString((int) (kmDistance * 1093.61));
        } else if (kmDistance >= MAX_DECIMAL_PLACES_DISTANCE){
            return metric ? Integer.toString((int) kmDistance) : Double.toString(Math.round(kmDistance * 0.621371));
        } else {
            return metric ? Double.toString(kmDistance) : Double.toString(Math.round(kmDistance * 0.621371));
        }
    }

    /**
     * Returns only the unit for a distance in miles, with the bands chosen as in
     * getDreamDistanceValue. Yards take the singular only when the truncated count is 1, and miles
     * only when distance is exactly 1.0. The near metric and middle texts start with a space,
     * while the far and near-yard texts do not.
     */
    public static String getDreamDistanceUnit(double distance, boolean metric) {
        double mi_km_distance = distance * 1.609344;
        if (mi_km_distance < MIN_MIL_KM_DISTANCE) {
            return metric ? String.format(Locale.getDefault(), " m away") : String.format(Locale.getDefault(), "yd%s away", (int) (distance * 1760) == 1 ? "" : "s");
        } else if (mi_km_distance >= MAX_DECIMAL_PLACES_DISTANCE){
            return metric ? String.format(Locale.getDefault(), "km away") : String.format(Locale.getDefault(), "mile%s away", distance == 1 ? "" : "s");
        } else {
            return metric ? String.format(Locale.US, " km away") : String.format(Locale.US, " mile%s away", distance == 1 ? "" : "s");
        }
    }

    /**
     * Number and unit for a distance in miles: 0.1 mile gives "160 m away" or "176 yds away", 3
     * miles gives "5 km away" or "3 miles away", and 60 miles gives "96 km away" or "60 miles
     * away".
     */
    public static String getDreamDistance(double distance, boolean metric) {
        double mi_km_distance = distance * 1.609344;
        if (mi_km_distance < MIN_MIL_KM_DISTANCE) {
            return metric ? String.format(Locale.getDefault(), "%d m away", Math.round((int) (mi_km_distance * 1000)))
                    : String.format(Locale.getDefault(), "%d yd%s away", Math.round((int) (distance * 1760)), (int) (distance * 1760) == 1 ? "" : "s");
        } else if (mi_km_distance >= MAX_DECIMAL_PLACES_DISTANCE){
            // The far band truncates kilometres with an int cast, but the middle band below rounds
            // them.
            return metric ? String.format(Locale.getDefault(), "%d km away", Math.round((int) mi_km_distance)) : String.format(Locale.getDefault(), "%d mile%s away", Math.round(distance), distance == 1 ? "" : "s");
        } else {
            // Only the middle band formats with Locale.US; the others use the device locale, which
            // decides the digits %d prints.
            return metric ? String.format(Locale.US, "%d km away", Math.round(mi_km_distance)) : String.format(Locale.US, "%d mile%s away", Math.round(distance), distance == 1 ? "" : "s");
        }
    }

    /**
     * Takes metres, unlike getDreamDistance, and reads localized unit labels from resources; the
     * unit system comes from showMetric.
     */
    public static String getDistanceString(double distance, Context context) {
        double mi_km_distance = distance / 1000.0;
        double milesDistance = 0.621371 * mi_km_distance;
        boolean metric = showMetric(context);

        // Near band truncates to whole metres, or to yards at 1,093.61 per kilometre: 200 m gives
        // 200 or 218, and only a count of exactly 1 takes the singular yard label.
        if (mi_km_distance < MIN_MIL_KM_DISTANCE) {
            int yards = (int) (1093.61 * mi_km_distance);
            int meters = (int) (mi_km_distance * 1000);
            return metric ? Math.round(meters) + " " + context.getResources().getString(R.string.m_away)
                    : Math.round(yards) + (yards == 1 ? " " + context.getResources().getString(R.string.yd_away) : " " + context.getResources().getString(R.string.yds_away));
        } else if (mi_km_distance >= MAX_DECIMAL_PLACES_DISTANCE){
            // Far band truncates both units: 100,000 m gives 100 km or 62 miles, with the singular
            // label only when the truncated miles equal 1.
            return metric ? Math.round((int) (mi_km_distance)) + " " + context.getResources().getString(R.string.km_away)
                    : Math.round((int) (milesDistance)) + ((int) milesDistance == 1 ?
                    " " + context.getResources().getString(R.string.mile_away) :
                    " " + context.getResources().getString(R.string.miles_away));
        } else {
            // In the middle band any miles value above 0 and below 2 takes the singular label, so
            // 1.5 miles uses mile_away.
            String addDistanceName = " " + context.getResources().getString(R.string.miles_away);
            if (milesDistance > 0 && milesDistance < 2) {
                addDistanceName = " " + context.getResources().getString(R.string.mile_away);
            }
            // One decimal with Locale.US, so the separator is a dot: 1,609 m gives 1.6 km or "1.0"
            // miles, and that "1.0" is shortened to "1".
            String strMiles = String.format(Locale.US, "%.1f", milesDistance);
            String strKm = String.format(Locale.US, "%.1f", mi_km_distance);
            return metric ? strKm + " " + context.getResources().getString(R.string.km_away)
                    : strMiles.equals("1.0") || strMiles.equals("1,0") ? "1" + addDistanceName : strMiles + addDistanceName;
        }
    }

    /**
     * Metric applies only when the file holds setDistance with the int value 1. A missing key, any
     * other value or a null context means miles and yards. Mode 0 is Context.MODE_PRIVATE.
     */
    public static boolean showMetric(Context context) {
        if (context == null) return false;
        SharedPreferences sharedPreferences = context.getSharedPreferences("tbPreferenceswashingtondcprod", 0);
        return sharedPreferences != null && sharedPreferences.contains("setDistance") && sharedPreferences.getInt("setDistance", 0) == 1;
    }

    /**
     * The label text of b_translate acts as the state. While it reads t_translate, a click
     * translates into language. Once it reads change_language, a click opens ChangeLanguageDialog
     * to pick another language. Results reach listener on the UI thread.
     */
    public static void translate(boolean needChange, View view, final FragmentActivity context, final String text, final View progress, final LANGUAGE_TO_TRANSLATE language, final TranslateListener listener) {
        View translate = view.findViewById(R.id.b_translate);
        // Returns without changes when there is no activity or the id is not a TextView; a null
        // view throws on the lookup.
        if (context == null || !(translate instanceof TextView)) return;
        // Only text of 1 to 4,999 characters shows the button.
        if (text != null && text.length() > 0 && text.length() < 5000) {
            translate.setVisibility(View.VISIBLE);
            // needChange starts the button in the second state, so the first click opens the
            // language dialog instead of translating.
            if (needChange) ((TextView) translate).setText(R.string.change_language);
            translate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    if (v instanceof TextView) {
                        // The comparison is with the localized strings, ignoring case, so a label
                        // holding any other text makes the click do nothing.
                        if (context.getString(R.string.t_translate).equalsIgnoreCase(((TextView) v).getText().toString())) {
                            // progress and the WSTranslate request go to WSAsync, and execute()
                            // starts it; each callback posts its work through runOnUiThread before
                            // touching views, dialogs or the listener.
                            new WSAsync(progress, new WSTranslate(context, language,
                                    new WSTranslate.TranslateResponse() {
                                        @Override
                                        public void responseTranslate(final String s) {
                                            if (context != null) {
                                                context.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        ((TextView) v).setText(R.string.change_language);
                                                        // After the first translation the label switches to
                                                        // change_language. The listener gets null for the
                                                        // language, unlike the dialog path, which passes the
                                                        // selection.
                                                        if (listener != null) listener.onTranslate(null, s);
                                                    }
                                                });
                                            }
                                        }

                                        @Override
                                        public void responseError() {
                                            if (context != null) {
                                                context.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // A failure shows an error dialog and leaves the
                                                        // label as t_translate, so the next click tries the
                                                        // same request again.
                                                        new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                                .setContentText("Sorry... Something went wrong... Please try again later...")
                                                                .setTitleText("").show();
                                                    }
                                                });
                                            }
                                        }
                                    },
                                    text
                            )).execute();
                        } else if (context.getString(R.string.change_language).equalsIgnoreCase(((TextView) v).getText().toString())) {
                            // Shown through the activity's support fragment manager under the tag
                            // Language_Dialog; OnTranslateClick receives the chosen language.
                            ChangeLanguageDialog.newInstance(new ChangeLanguageDialog.OnButtonClickListener() {
                                @Override
                                public void OnTranslateClick(final LANGUAGE_TO_TRANSLATE selected) {
                                    // The request carries the chosen language, which is also
                                    // handed to the listener with the result.
                                    new WSAsync(progress, new WSTranslate(context, selected, new WSTranslate.TranslateResponse() {
                                                @Override
                                                public void responseTranslate(final String s) {
                                                    if (context != null) {
                                                        context.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                // The label stays as it is, since this branch runs
                                                                // only while it already reads change_language.
                                                                if (listener != null) listener.onTranslate(selected, s);
                                                            }
                                                        });
                                                    }
                                                }

                                                @Override
                                                public void responseError() {
                                                    if (context != null) {
                                                        context.runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                                                                        .setContentText("Sorry... Something went wrong... Please try again later...")
                                                                        .setTitleText("").show();
                                                            }
                                                        });
                                                    }
                                                }
                                            },
                                            text
                                    )
                            ).execute();
                                }

                                // The listener type also declares these Parcel methods;
                                // writeToParcel below writes nothing.
                                @Override
                                public int describeContents() {
                                    return 0;
                                }

                                @Override
                                public void writeToParcel(Parcel dest, int flags) {
                                }
                            }).show(context.getSupportFragmentManager(), "Language_Dialog");
                        }
                    }
                }
            });
        } else {
            // Null, empty or 5,000-plus-character text hides the button.
            translate.setVisibility(View.GONE);
        }
    }

    /**
     * Fills textView with the action verb and textViewCloser with the name plus a closed marker.
     * The companion lookup runs before the null check on dreamEntity.
     */
    public static void setDreamNameToTextView(DreamEntity dreamEntity, TextView textView, TextView textViewCloser) {
        CompanionDetailRealm dreamCompanion = RealmManager.getCompanionDetail(Config.wsCompanion);
        if (dreamEntity == null) return;
        if (textView != null) {
            // The verb shows only when the companion detail exists, its isNo_action_verb flag is
            // true and the dream has a non-empty partial action verb; the text shown comes from
            // getCompanyActionVerb.
            if (dreamCompanion == null || !dreamCompanion.isNo_action_verb()) {
                textView.setVisibility(View.GONE);
            } else if (dreamEntity.getPartial_action_verb() != null && dreamEntity.getPartial_action_verb().length() > 0){
                textView.setVisibility(View.VISIBLE);
                textView.setText(dreamEntity.getCompanyActionVerb());
            } else {
                textView.setVisibility(View.GONE);
            }
        }
        String dreamName = "";
        // Prefers the partial short name, then the full name. With neither, the text holds only
        // the closed marker, if there is one, or nothing.
        if (dreamEntity.getPartial_short_name() != null && dreamEntity.getPartial_short_name().length() > 0) {
            dreamName = dreamName + dreamEntity.getPartial_short_name();
        } else if (dreamEntity.getName() != null && dreamEntity.getName().length() > 0){
            dreamName = dreamName + dreamEntity.getName();
        }
        // Permanent closure wins, so with both flags set the suffix is " (CLOSED)". The permanent
        // flag comes from the detailed fields and the temporary one from the entity, and neither
        // is read when detailed fields are null.
        if (dreamEntity.getDetailed_fields() != null)
            if (dreamEntity.getDetailed_fields().isPermanentyl_closed() || dreamEntity.isTemporarily_closed())
                dreamName += dreamEntity.getDetailed_fields().isPermanentyl_closed() ? " (CLOSED)" : " (TEMP CLOSED)";
        if (textViewCloser != null) textViewCloser.setText(dreamName);
    }

    /**
     * Uses the numbering of Calendar.DAY_OF_WEEK so callers can compare directly; case is ignored,
     * unknown names give 0, and a null day throws, which the callers avoid by checking first.
     */
    public static int dayToNumber(String day) {
        // 1 - Sunday 7 - Saturday
        if (day.equalsIgnoreCase("Sunday")) return 1;
        if (day.equalsIgnoreCase("monday")) return 2;
        if (day.equalsIgnoreCase("Tuesday")) return 3;
        if (day.equalsIgnoreCase("Wednesday")) return 4;
        if (day.equalsIgnoreCase("Thursday")) return 5;
        if (day.equalsIgnoreCase("Friday")) return 6;
        if (day.equalsIgnoreCase("Saturday")) return 7;
        return 0;
    }

    /**
     * Start and end are milliseconds since midnight. secondsFormTimeZone is converted to
     * milliseconds and added to the device's UTC offset, and the sum is wrapped to one day.
     */
    public static String addText(long startInMillis, long endInMillis, long secondsFormTimeZone) {
        // getOffset at the current instant includes daylight saving in effect now.
        long timeZoneOffsetInMillis = TimeZone.getDefault().getOffset(new Date().getTime());
        // The modulo keeps the value within one day but keeps its sign: with 0 seconds given and a
        // device at UTC−5 it is −18,000,000.
        long millisFromTimeZone = (TimeUnit.SECONDS.toMillis(secondsFormTimeZone) + timeZoneOffsetInMillis) % (24 * 3600 * 1000);
        // Open all day needs a start of 0 and an end that is a multiple of 86,340; ends of
        // 86,340,000 ms (23:59) and of 0 both qualify.
        if (startInMillis == 0 && endInMillis % (24 * 3600 - 60) == 0)
            return  MyApplication.getAppContext().getResources().getString(R.string.open_all_day);
        // A positive startDiff means the range starts after millisFromTimeZone; a positive endDiff
        // means it ends after it.
        long startDiff = startInMillis - millisFromTimeZone;
        long endDiff = endInMillis - millisFromTimeZone;
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeZone(TimeZone.getTimeZone("UTC"));
        calEnd.setTimeInMillis(endInMillis);
        String strTime = "";
        // Only an opening within 15 minutes yields text, and it starts with a space, unlike the
        // closing texts: a startDiff of 10 minutes gives " Opens in 10 minutes", while 2 hours
        // gives nothing.
        if (startDiff > 0) {
            long hours = (startDiff / (60 * 60 * 1000)) % 24;
            long minutes = (startDiff / (60 * 1000)) % 60;
            if (hours == 0 && minutes <= 15) {
                strTime += String.format(Locale.getDefault(), " Opens in %d minutes", minutes);
            }
        } else if (endDiff > 0){
            long hours = (endDiff / (60 * 60 * 1000)) % 24;
            long minutes = (endDiff / (60 * 1000)) % 60;
            if (hours < 1) {
                strTime += String.format(Locale.getDefault(), "Closes in %d minutes", minutes);
            } else {
                // Formatting in UTC turns milliseconds since midnight directly into a clock time,
                // so 79,200,000 prints 10:00 PM; Locale.ENGLISH fixes the AM and PM text.
                SimpleDateFormat sm = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                sm.setTimeZone(TimeZone.getTimeZone("UTC"));
                strTime += String.format(Locale.getDefault(), "Closes at %s", sm.format(endInMillis));
            }
        }
        // Empty when both diffs are not positive or the opening lies beyond the 15-minute window.
        return strTime;
    }

    /**
     * Describes today's opening state of a thing to do from the device clock. It returns "Open 24
     * hours", an opens-soon or closes text, or an empty string. Range times are milliseconds since
     * local midnight, the same scale as currentMillis.
     */
    public static String calculateStartingEndingForDream(ThingsToDo thingsToDo) {

        // Without detailed fields or a days list there are no hours to describe.
        if (thingsToDo == null || thingsToDo.getDetailed_fields() == null || thingsToDo.getDetailed_fields().getDays_of_week() == null) return "";

        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK); // 1 - Sunday ... 7 - Saturday
        long currentMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        // This is the local time of day since midnight, from epoch milliseconds plus the zone
        // offsets modulo one day, like currentDay. At 14:30 local time the value is 52,200,000.
        currentMillis = currentMillis % (24 * 3600 * 1000);
        List<HourRealmObject> timeList = new ArrayList<>();
        for (HourRealmObject times :
                thingsToDo.getDetailed_fields().getDays_of_week()) {
            // Keeps entries whose day name maps to today's number; null entries and unknown names,
            // which map to 0, never match.
            if (times != null && times.getDay() != null && dayToNumber(times.getDay()) == currentDay) {
                timeList.add(times);
            }
        }
        // No range for today gives an empty string.
        if (timeList.size() == 0) return "";
        HourRealmObject pickTimeObject = null;
        // With several ranges, the first one containing now is taken at once. Until then the
        // candidate is the range whose start is closest to now among those starting at most 15
        // minutes ahead, and the first range is the fallback. Ranges 09:00–12:00 and 17:00–22:00
        // at 16:50 pick the second, 10 minutes away.
        if (timeList.size() > 1) {
            long currentMillisDif = Long.MAX_VALUE;
            for (int i = 0; i < timeList.size(); i++) {
                HourRealmObject currentTime = timeList.get(i);
                // an end before the start means the range goes past midnight
                if (currentTime.getEnd_time() < currentTime.getStart_time()) {
                    // For a range past midnight, now is inside when it is at or after the start or
                    // at or before the end, so 20:00–02:00 covers both 23:00 and 01:00.
                    if (currentTime.getStart_time() <= currentMillis || currentTime.getEnd_time() >= currentMillis){
                        pickTimeObject = currentTime;
                        break;
                    }
                } else if (currentTime.getStart_time() <= currentMillis && currentTime.getEnd_time() >= currentMillis){
                    pickTimeObject = currentTime;
                    break;
                }

                // A range that has already ended also passes this test, because its start is
                // before now; the smallest distance to a start still decides.
                if (currentTime.getStart_time() - TimeUnit.MINUTES.toMillis(15) <= currentMillis && Math.abs(currentTime.getStart_time() - currentMillis) < currentMillisDif) {
                    currentMillisDif = Math.abs(currentTime.getStart_time() - currentMillis);
                    pickTimeObject = currentTime;
                }
            }
            if (pickTimeObject == null) pickTimeObject = timeList.get(0);
        } else {
            pickTimeObject = timeList.get(0);
        }
        if (pickTimeObject == null) return "";
        // A span of at least 86,339,000 ms counts as all day, so 00:00–23:59 (86,340,000)
        // qualifies; this check comes before any diff.
        if (pickTimeObject.getEnd_time() - pickTimeObject.getStart_time() >= (((TimeUnit.DAYS.toSeconds(1) - 61) * 1000))) return "Open 24 hours";
        // startSeconds and endSeconds hold milliseconds relative to now.
        long startSeconds = pickTimeObject.getStart_time() - currentMillis;
        long endSeconds = pickTimeObject.getEnd_time() - currentMillis;
        Calendar calStart = Calendar.getInstance();
        calStart.setTimeZone(TimeZone.getTimeZone("UTC"));
        calStart.setTimeInMillis(pickTimeObject.getStart_time());
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeZone(TimeZone.getTimeZone("UTC"));
        calEnd.setTimeInMillis(pickTimeObject.getEnd_date());
        String strTime = "";
        // With the 16:50 example, startSeconds is 600,000, giving hours 0 and minutes 10, and so
        // "Opens in 10 minutes".
        if (startSeconds > 0) {
            long hours = (startSeconds / (60 * 60 * 1000)) % 24;
            long minutes = (startSeconds / (60 * 1000)) % 60;
            if (hours == 0 && minutes <= 15) {
                strTime += String.format(Locale.getDefault(), "Opens in %d minutes", minutes);
            }
        } else if (endSeconds > 0){
            long hours = (endSeconds / (60 * 60 * 1000)) % 24;
            long minutes = (endSeconds / (60 * 1000)) % 60;
            if (hours < 1) {
                strTime += String.format(Locale.getDefault(), "Closes in %d minutes", minutes);
            } else {
                // The clock time is formatted in UTC from getEnd_date, while the comparisons above
                // use getEnd_time.
                SimpleDateFormat sm = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                sm.setTimeZone(TimeZone.getTimeZone("UTC"));
                strTime += String.format(Locale.getDefault(), "Closes at  %s", sm.format(pickTimeObject.getEnd_date()));
            }
        }
        return strTime;
    }

    /**
     * Repeats the ThingsToDo overload step by step for a DreamEntity's days_of_week, so a change
     * to one body is not seen by the other.
     */
    public static String calculateStartingEndingForDream(DreamEntity dreamEntity) {

        if (dreamEntity == null || dreamEntity.getDetailed_fields() == null || dreamEntity.getDetailed_fields().getDays_of_week() == null) return "";

        Calendar calendar = Calendar.getInstance();
        int currentDay = calendar.get(Calendar.DAY_OF_WEEK); // 1 - Sunday ... 7 - Saturday
        // Local time of day in milliseconds after the modulo on the next line, as in the other
        // overload.
        long currentMillis = calendar.getTimeInMillis() + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET);
        currentMillis = currentMillis % (24 * 3600 * 1000);
        List<HourRealmObject> timeList = new ArrayList<>();
        for (HourRealmObject times :
                dreamEntity.getDetailed_fields().getDays_of_week()) {
            if (times != null && times.getDay() != null && dayToNumber(times.getDay()) == currentDay) {
                timeList.add(times);
            }
        }
        if (timeList.size() == 0) return "";
        HourRealmObject pickTimeObject = null;
        // Overnight ranges, ranges containing now and the closest start within 15 minutes are
        // chosen in the same order as in the other overload.
        if (timeList.size() > 1) {
            long currentMillisDif = Long.MAX_VALUE;
            for (int i = 0; i < timeList.size(); i++) {
                HourRealmObject currentTime = timeList.get(i);
                // an end before the start means the range goes past midnight
                if (currentTime.getEnd_time() < currentTime.getStart_time()) {
                    if (currentTime.getStart_time() <= currentMillis || currentTime.getEnd_time() >= currentMillis){
                        pickTimeObject = currentTime;
                        break;
                    }
                } else if (currentTime.getStart_time() <= currentMillis && currentTime.getEnd_time() >= currentMillis){
                    pickTimeObject = currentTime;
                    break;
                }

                if (currentTime.getStart_time() - TimeUnit.MINUTES.toMillis(15) <= currentMillis && Math.abs(currentTime.getStart_time() - currentMillis) < currentMillisDif) {
                    currentMillisDif = Math.abs(currentTime.getStart_time() - currentMillis);
                    pickTimeObject = currentTime;
                }
            }
            if (pickTimeObject == null) pickTimeObject = timeList.get(0);
        } else {
            pickTimeObject = timeList.get(0);
        }
        if (pickTimeObject == null) return "";
        // "Open 24 hours" is returned before any diff is checked.
        if (pickTimeObject.getEnd_time() - pickTimeObject.getStart_time() >= (((TimeUnit.DAYS.toSeconds(1) - 61) * 1000))) return "Open 24 hours";
        long startSeconds = pickTimeObject.getStart_time() - currentMillis;
        long endSeconds = pickTimeObject.getEnd_time() - currentMillis;
        Calendar calStart = Calendar.getInstance();
        calStart.setTimeZone(TimeZone.getTimeZone("UTC"));
        calStart.setTimeInMillis(pickTimeObject.getStart_time());
        Calendar calEnd = Calendar.getInstance();
        calEnd.setTimeZone(TimeZone.getTimeZone("UTC"));
        calEnd.setTimeInMillis(pickTimeObject.getEnd_date());
        String strTime = "";
        if (startSeconds > 0) {
            long hours = (startSeconds / (60 * 60 * 1000)) % 24;
            long minutes = (startSeconds / (60 * 1000)) % 60;
            if (hours == 0 && minutes <= 15) {
                strTime += String.format(Locale.getDefault(), "Opens in %d minutes", minutes);
            }
        } else if (endSeconds > 0){
            long hours = (endSeconds / (60 * 60 * 1000)) % 24;
            long minutes = (endSeconds / (60 * 1000)) % 60;
            if (hours < 1) {
                strTime += String.format(Locale.getDefault(), "Closes in %d minutes", minutes);
            } else {
                // As in the other overload, the clock time comes from getEnd_date in UTC.
                SimpleDateFormat sm = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                sm.setTimeZone(TimeZone.getTimeZone("UTC"));
                strTime += String.format(Locale.getDefault(), "Closes at  %s", sm.format(pickTimeObject.getEnd_date()));
            }
        }
        return strTime;
    }

    /**
     * Fills the views from left to right. A view is full when the rating exceeds its index by at
     * least 1, half for at least 0.5, and empty otherwise, so 3.6 on five views gives full, full,
     * full, half, empty. A negative rating or no views leaves every image unchanged.
     */
    public static void setRatingStar(float rating, ImageView... views) {
        if (views == null || views.length <= 0) return;
        if (rating < 0) return;
        for (int i = 0; i < views.length; i++) {
            float checktQuality = rating - (float) i;
            ImageView currentIV = views[i];
            if (checktQuality >= 1.0f) {
                currentIV.setImageResource(R.drawable.ic_starfull);
            } else if (checktQuality >= 0.5){
                currentIV.setImageResource(R.drawable.ic_starhalf);
            } else {
                currentIV.setImageResource(R.drawable.ic_starempty);
            }
        }
    }

    /**
     * Marks the first entry of getLocations(location), then fits the camera to all valid locations
     * or zooms to that first one. mapViewInput is only checked for null.
     */
    public static void prepareMiniMapFromLocation(DreamEntity dream, MapView mapViewInput, GoogleMap googleMap, Context context, Location location) {
        if (mapViewInput == null || googleMap == null) return;
        if (dream == null || dream.getLocations() == null || dream.getLocations().size() < 1) return;
        // The model built from the first location gets not_on_main_dream_map set to false before
        // it is pinned.
        LocationRealmModel mainLocation = new LocationRealmModel(dream.getLocations(location).get(0));
        mainLocation.setNot_on_main_dream_map(false);
        addPinLoc(context, googleMap, mainLocation, dream, false);

        int numberOfLocations = 0;
        LatLngBounds.Builder t2dBounds = new LatLngBounds.Builder();
        for (LocationRealmModel location1 :
                dream.getLocations()) {
            // NaN or exactly zero coordinates are skipped and not counted.
            if (Double.isNaN(location1.getLat()) || location1.getLat() == 0
                    || Double.isNaN(location1.getLon()) || location1.getLon() == 0) continue;
            LatLng stepPosition = new LatLng(location1.getLat(), location1.getLon());
            t2dBounds.include(stepPosition);
            numberOfLocations++;
        }
        // With two or more valid points the camera jumps to bounds around them with no padding,
        // and any exception is logged. Otherwise it animates to the main location if that has
        // valid coordinates.
        if (numberOfLocations > 1) {
            try {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(t2dBounds.build(), 0));
            } catch (Exception e) {
                Log.e("moveCameraLoc", e.toString());
            }
        } else {
            if (Double.isNaN(mainLocation.getLat()) || mainLocation.getLat() == 0
                    || Double.isNaN(mainLocation.getLon()) || mainLocation.getLon() == 0) return;
            // zoomMap turns this 15 into 15 × 1609.344 = 24,140.16.
            zoomMap(googleMap, mainLocation.getLat(), mainLocation.getLon(), 15);
        }
    }

    /**
     * Needs a non-null currentDream. It builds the pin list from the dream, its facilities and its
     * things to do, marks the first pin, and animates the camera to that pin over 500 ms.
     */
    public static void prepareMiniMapFromThingsToDo(DreamEntity currentDream, GoogleMap googleMapMini, Context context) {
        if (currentDream.getThings_to_do() != null && currentDream.getThings_to_do().size() > 0) {
            ArrayList<PinRealmModel> pinsList = new MapPinHelperFromWS.PinListBuilder(currentDream)
                    .facilities(currentDream.getFacilityEntityArrayList())
                    .thingsToDo(currentDream.getThings_to_do())
                    .build();
            // addPinT2d marks only the first pin of the list.
            addPinT2d(googleMapMini, pinsList, false, true, context);
            LatLngBounds.Builder t2dBounds = new LatLngBounds.Builder();
            for (ThingsToDo t2d :
                    currentDream.getThings_to_do()) {
                if (t2d.getLocations() != null && t2d.getLocations().size() > 0) {
                    for (LocationRealmModel location :
                            t2d.getLocations()) {
                        // Skips NaN or exactly zero coordinates, as the location map does.
                        if (Double.isNaN(location.getLat()) || location.getLat() == 0
                                || Double.isNaN(location.getLon()) || location.getLon() == 0) continue;
                        LatLng stepPosition = new LatLng(location.getLat(), location.getLon());
                        t2dBounds.include(stepPosition);
                    }
                }
            }
            // pinsList must hold at least one element here, since get(0) on an empty ArrayList
            // throws. The zoom argument is 15 × 1609.344 = 24,140.16.
            if (pinsList.get(0) != null) {
                CameraUpdate cameraUpdate = new UniLatLng(pinsList.get(0).getLat(), pinsList.get(0).getLon()).getGoogleZoom(15 * 1609.344);
                if (cameraUpdate != null) {
                    if (googleMapMini != null) {
                        // Exceptions from animateCamera are swallowed, while a null map or a null
                        // camera update is logged.
                        try {
                            googleMapMini.animateCamera(cameraUpdate, 500, new GoogleMap.CancelableCallback() {
                                @Override
                                public void onFinish() {
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        } catch (Exception e) {

                        }
                    } else {
                        Log.e("smallmpa", "google null");
                    }
                } else {
                    Log.e("smallmpa", "smallmpa null");
                }
            }
        }
    }

    /**
     * The icon id is the location's pin icon, or the dream's icon id when that is 0, or 0 when the
     * dream has no icon. The same RealmManager.getPinItem lookup supplies both the bitmap and the
     * marker tag.
     */
    private static void addPinLoc(Context context, GoogleMap googleMap, LocationRealmModel locationModel, DreamEntity dream, boolean fullList) {
        if (googleMap != null) {
            LatLng latLng = new LatLng(locationModel.getLat(), locationModel.getLon());
            String snippet = locationModel.getName();
            int iconResId = locationModel.getPinIcon() == 0 ? dream.getIcon() != null ? dream.getIcon().getId() : 0 : locationModel.getPinIcon();
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapForMapPin.getBitmapForPin(RealmManager.getPinItem(iconResId), context))).snippet(snippet).title(snippet);
            // Any exception from adding or tagging the marker is logged instead of thrown.
            try {
                Marker locationGoogleMarker = googleMap.addMarker(markerOptions);
                locationGoogleMarker.setTag(RealmManager.getPinItem(iconResId));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }
        }
    }

    /**
     * Marks only pinList.get(0), tagged with that PinRealmModel; with a non-null map, an empty
     * list throws before the try.
     */
    private static void addPinT2d(GoogleMap googleMap, ArrayList<PinRealmModel> pinList, boolean fullList, boolean fromThingsToDoMap, Context context) {
        if (googleMap != null) {
            LatLng latLng = new LatLng(pinList.get(0).getLat(), pinList.get(0).getLon());
            String snippet = pinList.get(0).getName();
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng).icon(BitmapDescriptorFactory.fromBitmap(BitmapForMapPin.getBitmapForPin(pinList.get(0), context))).snippet(snippet).title(snippet);
            try {
                Marker locationGoogleMarker = googleMap.addMarker(markerOptions);
                locationGoogleMarker.setTag(pinList.get(0));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }
        }
    }

    /**
     * meters is multiplied by 1609.344 before getGoogleZoom. googleMap is not null-checked, so
     * callers must pass a live map; both callbacks do nothing.
     */
    private static void zoomMap(GoogleMap googleMap, double latitude, double longitude, int meters) {
        UniLatLng currentLocation = new UniLatLng(latitude, longitude);
        CameraUpdate cameraUpdate = currentLocation.getGoogleZoom(meters * 1609.344);
        googleMap.animateCamera(cameraUpdate, 500, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 1 gives "Checked Off"; 2, 3 and 4 give "Want to Do"; any other code gives an empty string.
     */
    public static String getStatusAsText(int dream_status) {
        switch (dream_status) {
            case DreamHelper.COMPLETED_STATUS:
                return "Checked Off";
            case  DreamHelper.TO_DO_STATUS:
            case  DreamHelper.IN_PLANNING_STATUS:
            case  DreamHelper.JUST_FOLLOWING_STATUS:
                return "Want to Do";
            default:
                return "";
        }
    }

}
