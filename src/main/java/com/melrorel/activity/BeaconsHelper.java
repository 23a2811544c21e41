/*
 * Ranges for beacons in one region and, when beacons are seen, sends a web-service query for the
 * first one reported, then uses the answer to decide whether to broadcast the returned beacon
 * info. Control runs from init through start, where the manager's connect callback sets up
 * scanning and starts ranging, to onBeaconsDiscovered, which launches a WSBeacon request whose
 * callbacks are beaconResponse or beaconResponseError. pauseToTimeForBeacon and blockBeacons gate
 * the queries. Per-beacon last-handled times are kept in the ".BEACONS" SharedPreferences under a
 * "minor:major" key. Both updateBeaconInterval overloads and shouldHandleBeacon read that entry,
 * and the overloads also write it.
 */
package com.melrorel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.melrorel.entities.BeaconInfoEntity;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSBeacon;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class BeaconsHelper implements BeaconManager.ScanStatusListener, BeaconManager.BeaconRangingListener, WSBeacon.WSBeaconResponse {

    /**
     * With this false, destroy always disconnects the manager.
     */
    private final static boolean DEBUG = false;
    /**
     * Epoch millis before which discoveries are ignored. 0 means no pause. A query sets it 20 s
     * ahead, and a null or failed response resets it to 0.
     */
    private long pauseToTimeForBeacon = 0;
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, the fixed window used by updateBeaconInterval(Beacon)
     * and shouldHandleBeacon.
     */
    private final static long INTERVAL = 1000 * 60 * 60 * 24; // one time per day
    private static final String TAG = "BeaconsHelper";

    public BeaconsHelper(Context context) {
        this.context = context;
        // Null major and minor make the region match every beacon with this UUID.
        UUID region_uuid = UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D");
        beaconRegion = new BeaconRegion(
                "city",
                region_uuid, null, null);
        // The manager is built from the application context, while the context field keeps the
        // caller's context for preferences and broadcasts.
        beaconManager = new BeaconManager(context.getApplicationContext());
    }

    private Context context;
    private BeaconRegion beaconRegion;
    private BeaconManager beaconManager;

    /**
     * The constructor alone does not scan; ranging begins only through this call.
     */
    public BeaconsHelper init(Context context) {
        this.context = context;
        start();
        return this;
    }

    /**
     * Only replaces the stored context and returns the same object; it neither creates nor starts
     * anything.
     */
    public BeaconsHelper getInstance(Context context) {
        this.context = context;
        return this;
    }

    public void destroy() {
        if (!DEBUG) {
            beaconManager.disconnect();
        }
    }

    private void start() {
        if (beaconManager != null) {
            beaconManager.connect(() -> {
                // Background scan period of 1 s with 0 ms wait between periods.
                beaconManager.setBackgroundScanPeriod(TimeUnit.SECONDS.toMillis(1), 0);
                // Listeners are attached inside the connect callback and before startRanging, so
                // discoveries from this ranging reach this object.
                beaconManager.setRangingListener(BeaconsHelper.this);
                beaconManager.setScanStatusListener(BeaconsHelper.this);
                try {
                    beaconManager.startRanging(beaconRegion);
                } catch (Exception ex) {
                    Log.e(TAG, "startRanging failed", ex);
                }
            });
        }
    }


    @Override
    public void onBeaconsDiscovered(BeaconRegion beaconRegion, List<Beacon> list) {
        // Null or empty lists and a set blockBeacons flag skip querying entirely.
        if (!blockBeacons && list != null && list.size() != 0) {
            // Example: a query at t=1,000,000 sets the pause to 1,020,000, so a discovery at
            // 1,010,000 returns here unless a null or error response has reset it to 0.
            if (pauseToTimeForBeacon > System.currentTimeMillis()) return;
            // only the first discovered beacon is queried
            for (Beacon beacon : list) {
                Log.d(TAG, "BonBeaconsDiscovered, found beacon: " + beacon.toString());
                pauseToTimeForBeacon = System.currentTimeMillis() + 20000;
                // The request reports back through beaconResponse or beaconResponseError on this
                // object.
                new WSAsync(new WSBeacon(context, beacon, this)).execute();
                return;
            }
        }
    }

    @Override
    public void beaconResponse(Beacon beacon, BeaconInfoEntity beaconInfo) {
        // With no info, the pause is cleared so the next ranging callback can query again, and the
        // raw beacon's stamp is refreshed if it is older than a day.
        if (beaconInfo == null) {
            pauseToTimeForBeacon = 0;
            if (beacon != null) {
                updateBeaconInterval(beacon);
            }
        } else {
            // Short-circuit: inactive beacons never reach the frequency check, so their stored
            // time is left alone. On this path the 20 s pause stays in force.
            boolean handleBeacon = beaconInfo.isActive_beacon() && updateBeaconInterval(beaconInfo);
            if (handleBeacon) {
                // Receivers must register for this action string and read the info from the
                // "beacon" extra.
                Intent intentF = new Intent(foundedDreamFromBeacon);
                intentF.putExtra("beacon", beaconInfo);
                context.sendBroadcast(intentF);
            }
        }
    }

    @Override
    public void beaconResponseError(Beacon beacon) {
        pauseToTimeForBeacon = 0;
        if (beacon != null) {
            updateBeaconInterval(beacon);
        }
    }

    @Override
    public void onScanStart() { }

    @Override
    public void onScanStop() { }

    /**
     * Writes the current time only when the stored stamp is more than INTERVAL old. A missing key
     * reads as 0, so 86,400,000 + 0 < now holds and the first sighting is always stamped. It uses
     * the same key format as the entity overload, so both share one entry.
     */
    private void updateBeaconInterval(Beacon beacon) {
        if (beacon != null  && context != null) {
            SharedPreferences preferences = context.getSharedPreferences(".BEACONS", Context.MODE_PRIVATE);
            String beaconKey = String.format(Locale.US,"%d:%d", beacon.getMinor(), beacon.getMajor());
            long lastHandledTime = preferences.getLong(beaconKey, 0);
            if (INTERVAL + lastHandledTime < System.currentTimeMillis()) {
                preferences.edit().putLong(beaconKey, System.currentTimeMillis()).apply();
            }
        }
    }

    /**
     * Returns true and stamps the current time when the server's frequency code allows handling
     * again. 1 means once ever, and 2, 3, 4 and 5 mean the hour-of-day, day-of-year, week-of-year
     * or month differs from the last stamp. Only that one field is compared: with code 2, a stamp
     * at 14:30 on one day and now at 14:10 four days later share hour 14, so the result is false.
     * Any other code returns false.
     */
    private boolean updateBeaconInterval(BeaconInfoEntity entity) {
        if (entity != null && context != null) {
            SharedPreferences preferences = context.getSharedPreferences(".BEACONS", Context.MODE_PRIVATE);
            String beaconKey = String.format(Locale.US,"%d:%d", entity.getMinor(), entity.getMajor());
            long lastHandledTime = preferences.getLong(beaconKey, 0);

            switch (entity.getFrequency()){
                case 1:
                    // A stored stamp is never replaced under code 1, so it fires only once per key
                    // while the entry exists.
                    if (preferences.getLong(beaconKey, 0) == 0){
                        preferences.edit().putLong(beaconKey, System.currentTimeMillis()).apply();
                        return true;
                    }
                    break;
                case 2:
                    if (lastHandledTime == 0){
                        preferences.edit().putLong(beaconKey, System.currentTimeMillis()).apply();
                        return true;
                    }
                    // Calendar.getInstance uses the device's default time zone, so hour and day
                    // boundaries follow local time.
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(System.currentTimeMillis());
                    int current_hour = c.get(Calendar.HOUR_OF_DAY);

                    c = Calendar.getInstance();
                    c.setTimeInMillis(lastHandledTime);
                    int last_hour = c.get(Calendar.HOUR_OF_DAY);
                    if (current_hour != last_hour){
                        preferences.edit().putLong(beaconKey, System.currentTimeMillis()).apply();
                        return true;
                    }
                    break;
                case 3:
                    if (lastHandledTime == 0){
                        preferences.edit().putLong(beaconKey, System.currentTimeMillis()).apply();
                        return true;
                    }
                    c = Calendar.getInstance();
                    c.setTimeInMillis(System.currentTimeMillis());
                    int current_day = c.get(Calendar.DAY_OF_YEAR);

                    c = Calendar.getInstance();
                    c.setTimeInMillis(lastHandledTime);
                    int last_day = c.get(Calendar.DAY_OF_YEAR);

                    Log.e("BeaconsHelper", "" + current_day + " " + last_day);
                    if (current_day != last_day){
                        preferences.edit().putLong(beaconKey, System.currentTimeMillis()).apply();
                        return true;
                    }
                    break;
                case 4:
                    if (lastHandledTime == 0){
                        preferences.edit().putLong(beaconKey, System.currentTimeMillis()).apply();
                        return true;
                    }
                    c = Calendar.getInstance();
                    c.setTimeInMillis(System.currentTimeMillis());
                    // WEEK_OF_YEAR depends on the default locale's first day of week and minimal
                    // days rules.
                    int current_week = c.get(Calendar.WEEK_OF_YEAR);

                    c = Calendar.getInstance();
                    c.setTimeInMillis(lastHandledTime);
                    int last_week = c.get(Calendar.WEEK_OF_YEAR);

                    if (current_week != last_week){
                        preferences.edit().putLong(beaconKey, System.currentTimeMillis()).apply();
                        return true;
                    }
                    break;
                case 5:
                    if (lastHandledTime == 0){
                        preferences.edit().putLong(beaconKey, System.currentTimeMillis()).apply();
                        return true;
                    }
                    c = Calendar.getInstance();
                    c.setTimeInMillis(System.currentTimeMillis());
                    int current_month = c.get(Calendar.MONTH);

                    c = Calendar.getInstance();
                    c.setTimeInMillis(lastHandledTime);
                    int last_month = c.get(Calendar.MONTH);
                    Log.e("BeaconsHelper", "" + current_month + " " + last_month);
                    if (current_month != last_month){
                        preferences.edit().putLong(beaconKey, System.currentTimeMillis()).apply();
                        return true;
                    }
                    break;
            }
        }
        // Reached for a null entity or context, an unrecognised frequency, or a rule that is not
        // met.
        return false;
    }
    /**
     * Read-only form of the 24 h rule in updateBeaconInterval(Beacon): it gives the same answer
     * but stores nothing.
     */
    private boolean shouldHandleBeacon(Beacon beacon) {
        boolean resp = false;
        if (beacon != null && context != null) {
            SharedPreferences preferences = context.getSharedPreferences(".BEACONS", Context.MODE_PRIVATE);
            String beaconKey = String.format(Locale.US,"%d:%d", beacon.getMinor(), beacon.getMajor());
            long lastHandledTime = preferences.getLong(beaconKey, 0);
            if (INTERVAL + lastHandledTime < System.currentTimeMillis()) {
                resp = true;
            }
        }
        return resp;
    }

    public final String foundedDreamFromBeacon = "com.melrorel.FoundedDreamFromBeacon";
    public final String foundedCampanion = "com.melrorel.FoundedCampanion";
    /**
     * Public switch read on every discovery callback.
     */
    public boolean blockBeacons = false;


}
