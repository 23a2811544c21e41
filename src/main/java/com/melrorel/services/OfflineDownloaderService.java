/*
 * Runs as a foreground service that downloads offline content for every companion returned by
 * RealmManager.getCompanionArray() and then downloads a map tile region around each one.
 * onStartCommand starts one CalculateProgressCount per companion; after onCountServicesFinished
 * has run once per companion, one WSAsyncItemCount per companion is started, and when the count of
 * started tasks falls back to zero the map regions are fetched one companion at a time through
 * regionToDownloadCount. Totals and progress feed a single notification and SERVICE_STATE_ACTION
 * broadcasts, while the static isRunning flag mirrors mState. Each stop path in the map stage
 * marks offline data as present, sets Stopped, broadcasts, leaves the foreground and calls
 * stopSelf.
 */
package com.melrorel.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.estimote.sdk.R;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;
import com.melrorel.activity.MyApplication;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.ws.CalculateProgressCount;
import com.melrorel.ws.WSAsyncItemCount;
import com.melrorel.ws.WSOfflineAdvantages;
import com.melrorel.ws.WSOfflineCategories;
import com.melrorel.ws.WSOfflineDreams;
import com.melrorel.ws.WSOfflineEvents;
import com.melrorel.ws.WSOfflineImages;
import com.melrorel.ws.WSOfflineLocations;
import com.melrorel.ws.WSOfflineNews;
import com.melrorel.ws.WSOfflinePin;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements both listener interfaces so that every task started here can be handed this same
 * instance and report into the shared counters below.
 */
public class OfflineDownloaderService extends Service implements WSAsyncItemCount.WsAsyncItemCountListener,
        CalculateProgressCount.CalculateProgressCountListener {

    /**
     * Sent as the STATE extra of each status broadcast; isRunning is recomputed from it as true
     * only for Downloading.
     */
    public enum State {
        Downloading,
        Stopped
    }

    /**
     * The same id is used for startForeground and for later notify calls, so progress updates
     * replace the foreground notification instead of adding new ones.
     */
    private static final int NOTIFICATION_ID = 908556;
    private String NOTIFICATION_CHANNEL_ID = "com.melrorel.OfflineDownloaderService.CHANNEL";
    private String TAGA = "offlineManager1";

    private OfflineManager offlineManager;
    /**
     * Zoom range 7 to 12 is passed to every tile pyramid region definition created in
     * downloadRegionForOfflineMap.
     */
    private int minZoom = 7;
    private int maxZoom = 12;
    /**
     * Number of onCountServicesFinished calls so far; compared against the companion count to
     * decide when the item-count tasks start.
     */
    private int donecount = 0;

    private NotificationCompat.Builder mNotificationBuilder;
    private State mState = State.Stopped;
    /**
     * Starts at 1 and grows by each reported total, so totals of 40 and 60 give a max of 101; the
     * progress bar never has a zero max.
     */
    private int mCalculatedMax = 1;
    private int mCalculatedProgress = 0;

    /**
     * Incremented by onServiceStarted and decremented by onServiceFinished; reaching zero hands
     * control to the map download stage.
     */
    private int mStartedServices = 0;

    /**
     * First guess, in degrees, for each offset search in boundsWithCenterAndLatLngDistance.
     */
    private static final double ASSUMED_INIT_LATLNG_DIFF = 1.0;
    /**
     * A search stops once its measured distance is within 1% of the target, e.g. within 80.45 m of
     * 8045 m.
     */
    private static final float ACCURACY = 0.01f;

    private ArrayList<CompanionDetailRealm> companionDetailRealmArrayList;
    /**
     * Index of the companion whose map region is downloaded next; advanced only when a region
     * finishes, so regions are fetched one after another.
     */
    private int regionToDownloadCount = 0;

    /**
     * State of service download: Downloading or Stopped
     * --------------------------------------------------------
     * Call: OfflineDownloaderService.isRunning
     */
    public static boolean isRunning = false;

    /**
     * On notification from service
     * --------------------------------------------------------
     * PROGRESS: Progress value
     * MAX: Max progress Value
     * STATE: Service State (Downloading, Stopped)
     */
    public static final String SERVICE_STATE_ACTION = "com.melrorel.services.OfflineDownloaderService.SERVICE_STATE";

    /**
     * Ask for state
     */
    public static final String GET_SERVICE_STATE_ACTION = "com.melrorel.services.OfflineDownloaderService.GET_SERVICE_STATE";

    /**
     * Answers each GET_SERVICE_STATE_ACTION query with a status broadcast flagged as a state
     * change, so a listener that asks gets the current state, progress and max.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendStatusBroadcast(true);

        }
    };

    /**
     * Send this intent to get Service Status
     *
     * @param c: context
     */
    public static void getServiceState(Context c) {
        // A null context is ignored and no query is sent.
        if (c == null)
            return;

        // No result is returned here; the answer arrives as a SERVICE_STATE_ACTION broadcast, and
        // only while the service has its receiver registered.
        Intent intent = new Intent(GET_SERVICE_STATE_ACTION);
        c.sendBroadcast(intent);

    }

    @Override
    public void onCreate() {
        if (mReceiver != null) {
            try {
                // Registered as not exported, so broadcasts from other apps do not reach it; a
                // failure to register is swallowed and the service runs without answering queries.
                registerReceiver(mReceiver, new IntentFilter(GET_SERVICE_STATE_ACTION), Context.RECEIVER_NOT_EXPORTED);
            } catch (Exception e) {
            }
        }
        super.onCreate();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // State is set before the first broadcast so that broadcast already reports Downloading.
        mState = State.Downloading;
        isRunning = true;

        sendStatusBroadcast(true);
        // Built with onlyBuild true because startForeground itself posts it; the bar is
        // indeterminate until totals are known.
        startForeground(NOTIFICATION_ID, getNotification(0, 0, true, true));

        companionDetailRealmArrayList = RealmManager.getCompanionArray();
        // With no companions the service stops at once, and unlike the map-stage stops it does not
        // save the offline-data flag.
        if (companionDetailRealmArrayList != null && companionDetailRealmArrayList.size() > 0) {
            for (int m = 0; m < companionDetailRealmArrayList.size(); m++) {
                // Each companion gets its own task with eight web-service objects, all keyed by
                // that companion's code.
                CalculateProgressCount cplc = new CalculateProgressCount(this,
                        new WSOfflineDreams(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineNews(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineAdvantages(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineCategories(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineLocations(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineEvents(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflinePin(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineImages(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()));
                cplc.execute();
            }
        } else {
            mState = State.Stopped;
            isRunning = false;
            stopForeground(true);
            sendStatusBroadcast(true);

            stopSelf();
        }
        // The return value is whatever the base Service class gives for these arguments.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            try {
                // Unregistering a receiver that never registered throws, so failures are swallowed
                // here as in onCreate.
                unregisterReceiver(mReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onServiceStarted() {
        mStartedServices++;
    }

    @Override
    public void onTotalCount(int total) {
        // Each total is added on top of the running max, and the notification is reposted with
        // progress 0 against the new max.
        mCalculatedMax += total;
        getNotification(0, mCalculatedMax, false, false);
        sendStatusBroadcast(false);
    }

    @Override
    public void onProgressChanged(int progress) {
        // Progress arrives as increments and is summed, so reports of 5 and 7 leave
        // mCalculatedProgress at 12.
        mCalculatedProgress += progress;
        getNotification(mCalculatedProgress, mCalculatedMax, false, false);
        sendStatusBroadcast(false);
    }

    @Override
    public void onServiceFinished() {
        mStartedServices--;
        // The map stage starts only when every started task has finished; a finish reported before
        // its start would push the counter below zero and skip this.
        if (mStartedServices == 0) {
            downloadRegionForOfflineMap();
        }
    }

    @Override
    public void onCountServicesFinished() {
        donecount++;
        // Uses >= so a call beyond the companion count still passes, and each such call starts the
        // item-count tasks again.
        if (donecount >= companionDetailRealmArrayList.size()) {
            for (int m = 0; m < companionDetailRealmArrayList.size(); m++) {
                WSAsyncItemCount asyncItemCount = new WSAsyncItemCount(this,
                        new WSOfflineDreams(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineNews(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineAdvantages(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineCategories(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineLocations(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineEvents(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflinePin(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()),
                        new WSOfflineImages(getApplicationContext(), companionDetailRealmArrayList.get(m).getCode()));

                asyncItemCount.execute();
            }
        }
    }

    @Override
    public void onTotalCountCalculated(int total) {

    }

    private void sendStatusBroadcast(boolean isStateChanged) {
        Intent intent = new Intent(SERVICE_STATE_ACTION);

        // isRunning is recomputed here on each broadcast, so listeners reading the static flag see
        // the same state as the STATE extra.
        isRunning = mState != null && mState == State.Downloading;

        // STATE_CHANGED is true for start, stop and query replies, false for plain progress
        // updates.
        intent.putExtra("STATE_CHANGED", isStateChanged);
        intent.putExtra("STATE", mState);
        intent.putExtra("PROGRESS", mCalculatedProgress);
        intent.putExtra("MAX", mCalculatedMax);
        sendBroadcast(intent);
    }


    /**
     * Creates the channel and builder once and reuses them; later calls only change the progress
     * bar, and onlyBuild decides whether the notification is also posted.
     */
    private Notification getNotification(int progress, int max, boolean isIndeterminate, boolean onlyBuild) {
        if (mNotificationBuilder == null) {
            // From Android O a notification needs a channel, so the channel is created first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(
                        new NotificationChannel(NOTIFICATION_CHANNEL_ID, "Downloading offline content", NotificationManager.IMPORTANCE_LOW));
            mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            mNotificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
            mNotificationBuilder.setContentText("Downloading offline content");
            mNotificationBuilder.setSmallIcon(com.melrorel.washingtondc.R.drawable.arrow);
        }
        // NotificationCompat takes max first, then progress.
        mNotificationBuilder.setProgress(max, progress, isIndeterminate);

        if (!onlyBuild)
            NotificationManagerCompat.from(getApplicationContext()).notify(NOTIFICATION_ID, mNotificationBuilder.build());

        return mNotificationBuilder.build();
    }

    private void downloadRegionForOfflineMap() {
        Log.e("regionToDownloadCount", regionToDownloadCount + " " + companionDetailRealmArrayList.size() + " " + isRunning);
        // The map stage ends when no companions remain to process; requiring isRunning keeps a
        // service already stopped by an error from saving and stopping twice.
        if ((companionDetailRealmArrayList == null || companionDetailRealmArrayList.size() == 0 || companionDetailRealmArrayList.size() <= regionToDownloadCount) && isRunning) {
            // Marks offline data as present, which makes later runs of getBoundsForOfflineMap
            // build bounds from stored locations.
            OfflineUtils.saveHasOfflineData(getApplicationContext(), true);

            mState = State.Stopped;
            isRunning = false;
            stopForeground(true);
            sendStatusBroadcast(true);

            stopSelf();
            return;
        }

        // The OfflineManager instance is fetched on first use and reused for every later region.
        if (offlineManager == null)
            offlineManager = OfflineManager.getInstance(MyApplication.getAppContext());

        LatLngBounds bounds = getBoundsForOfflineMap();

        // Set the metadata
        byte[] metadata = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // The region metadata is a JSON object whose region_name is the companion code,
            // encoded as UTF-8 bytes.
            jsonObject.put("region_name", companionDetailRealmArrayList.get(regionToDownloadCount).getCode());
            String json = jsonObject.toString();
            metadata = json.getBytes("UTF-8");
        } catch (Exception exception) {
            Log.e(TAGA, "Failed to encode metadata: " + exception.getMessage());
        }

        // Create the offline region and launch the download
        if (bounds != null && metadata != null)
            offlineManager.createOfflineRegion(new OfflineTilePyramidRegionDefinition(
                    "mapbox://styles/mapbox/streets-v10",
                    bounds,
                    minZoom,
                    maxZoom,
                    getApplicationContext().getResources().getDisplayMetrics().density), metadata, new OfflineManager.CreateOfflineRegionCallback() {
                @Override
                public void onCreate(OfflineRegion offlineRegion) {
                    // Setting the state to active is what starts the tile download for the new
                    // region.
                    offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);

                    // Monitor the download progress using setObserver
                    offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
                        @Override
                        public void onStatusChanged(OfflineRegionStatus status) {
                            // Calculate the download percentage
                            double percentage = 0.0;

                            // The percentage is only written to the log; a required count of 0
                            // passes the >= 0 test.
                            percentage = status.getRequiredResourceCount() >= 0
                                    ? (100.0 * status.getCompletedResourceCount() / status.getRequiredResourceCount()) :
                                    0.0;

                            // Completion moves to the next companion by recursion; once the index
                            // reaches the list size the next call takes the stop branch at the
                            // top.
                            if (status.isComplete()) {
                                // Download complete, continue with the next region
                                regionToDownloadCount = regionToDownloadCount + 1;
                                downloadRegionForOfflineMap();
                                Log.e(TAGA, "Region downloaded successfully.");
                            } else {
                                // Log the download percentage
                                Log.e(TAGA, percentage + "");
                            }
                        }

                        @Override
                        public void onError(OfflineRegionError error) {
                            // If an error occurs, print to logcat
                            Log.e(TAGA, "onError reason: " + error.getReason());
                            Log.e(TAGA, "onError message: " + error.getMessage());
                            // Only the first failure while running stops the service; later errors
                            // from the same or other regions are just logged.
                            if (isRunning) {
                                OfflineUtils.saveHasOfflineData(getApplicationContext(), true);

                                mState = State.Stopped;
                                isRunning = false;
                                stopForeground(true);
                                sendStatusBroadcast(true);

                                stopSelf();
                            }
                        }

                        @Override
                        public void mapboxTileCountLimitExceeded(long limit) {
                            // Notify if offline region exceeds maximum tile count
                            Log.e(TAGA, "Mapbox tile count limit exceeded: " + limit);
                            // Hitting the tile limit ends the whole map stage rather than skipping
                            // to the next companion.
                            if (isRunning) {
                                OfflineUtils.saveHasOfflineData(getApplicationContext(), true);

                                mState = State.Stopped;
                                isRunning = false;
                                stopForeground(true);
                                sendStatusBroadcast(true);

                                stopSelf();
                            }
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    // If region creation fails, no observer exists, so this is the only place that
                    // stops the service for that companion.
                    if (isRunning) {
                        OfflineUtils.saveHasOfflineData(getApplicationContext(), true);

                        mState = State.Stopped;
                        isRunning = false;
                        stopForeground(true);
                        sendStatusBroadcast(true);

                        stopSelf();
                    }
                    Log.e(TAGA, "Error: " + error);
                }
            });
    }

    /**
     * Builds the download area for the companion at regionToDownloadCount, either from stored
     * locations near it or as a box around its own coordinates.
     */
    private LatLngBounds getBoundsForOfflineMap() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();

        LatLng companionLatLng = new LatLng(companionDetailRealmArrayList.get(regionToDownloadCount).getLat(),
                companionDetailRealmArrayList.get(regionToDownloadCount).getLon());
        // On a first run the flag is not yet set, so only the box around the companion is used.
        if (OfflineUtils.hasOfflineData(getApplicationContext())) {
            ArrayList<LocationRealmModel> locationRealmModelArrayList = RealmManager.getAllLocation();
            if (locationRealmModelArrayList != null && locationRealmModelArrayList.size() > 0) {
                int count = 0;
                for (int i = 0; i < locationRealmModelArrayList.size(); i++) {
                    // Entries that are null or have a latitude or longitude of exactly 0 are
                    // skipped as having no position.
                    if (locationRealmModelArrayList.get(i) == null || locationRealmModelArrayList.get(i).getLat() == 0
                            || locationRealmModelArrayList.get(i).getLon() == 0) {
                        continue;
                    }

                    LatLng locationLatLng = new LatLng(locationRealmModelArrayList.get(i).getLat(),
                            locationRealmModelArrayList.get(i).getLon());

                    double distanceInMeters = locationLatLng.distanceTo(companionLatLng);
                    // zoom distance is in miles
                    if (distanceInMeters <= (companionDetailRealmArrayList.get(regionToDownloadCount).getZoom_distance() * 1609.0)) {

                        builder.include(new LatLng(locationRealmModelArrayList.get(i).getLat(), locationRealmModelArrayList.get(i).getLon()));
                        count++;
                    }
                }
                // At least two included locations are needed for their bounding box to have an
                // area; with zero or one, the fallback box is used.
                if (count > 1) {
                    return builder.build();
                } else {
                    // The box is zoom distance times 1609 m on each side, centered on the
                    // companion, so 10 gives 16090 m, which is 8045 m each way.
                    return boundsWithCenterAndLatLngDistance(new com.google.android.gms.maps.model.LatLng(companionDetailRealmArrayList.get(regionToDownloadCount).getLat(),
                            companionDetailRealmArrayList.get(regionToDownloadCount).getLon()),
                                    (float) (companionDetailRealmArrayList.get(regionToDownloadCount).getZoom_distance() * 1609.0),
                            (float) (companionDetailRealmArrayList.get(regionToDownloadCount).getZoom_distance() * 1609.0));
                }
            } else {
                return boundsWithCenterAndLatLngDistance(new com.google.android.gms.maps.model.LatLng(companionDetailRealmArrayList.get(regionToDownloadCount).getLat(),
                        companionDetailRealmArrayList.get(regionToDownloadCount).getLon()),
                        (float) (companionDetailRealmArrayList.get(regionToDownloadCount).getZoom_distance() * 1609.0),
                        (float) (companionDetailRealmArrayList.get(regionToDownloadCount).getZoom_distance() * 1609.0));
            }
        } else {
            return boundsWithCenterAndLatLngDistance(new com.google.android.gms.maps.model.LatLng(companionDetailRealmArrayList.get(regionToDownloadCount).getLat(),
                    companionDetailRealmArrayList.get(regionToDownloadCount).getLon()),
                            (float) (companionDetailRealmArrayList.get(regionToDownloadCount).getZoom_distance() * 1609.0),
                            (float) (companionDetailRealmArrayList.get(regionToDownloadCount).getZoom_distance() * 1609.0));
        }
    }

    /**
     * For each direction it searches for the degree offset whose Location.distanceBetween distance
     * from the center matches half the given span, then adds that point to the bounds.
     */
    private static LatLngBounds boundsWithCenterAndLatLngDistance(com.google.android.gms.maps.model.LatLng center, float latDistanceInMeters, float lngDistanceInMeters) {
        // Halved because the span is split evenly on both sides of the center.
        latDistanceInMeters /= 2;
        lngDistanceInMeters /= 2;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        float[] distance = new float[1];
        {
            boolean foundMax = false;
            double foundMinLngDiff = 0;
            double assumedLngDiff = ASSUMED_INIT_LATLNG_DIFF;
            // Doubles the offset while it falls short; after the first overshoot it moves halfway
            // toward the last short value and steps forward on undershoot, narrowing the gap each
            // time. At the equator, for 8045 m the offset goes 1, 0.5, 0.25, 0.125, 0.0625, then
            // settles near 0.0723 degrees.
            do {
                Location.distanceBetween(center.latitude, center.longitude, center.latitude, center.longitude + assumedLngDiff, distance);
                float distanceDiff = distance[0] - lngDistanceInMeters;
                if (distanceDiff < 0) {
                    if (!foundMax) {
                        foundMinLngDiff = assumedLngDiff;
                        assumedLngDiff *= 2;
                    } else {
                        double tmp = assumedLngDiff;
                        assumedLngDiff += (assumedLngDiff - foundMinLngDiff) / 2;
                        foundMinLngDiff = tmp;
                    }
                } else {
                    assumedLngDiff = assumedLngDiff - (assumedLngDiff - foundMinLngDiff) / 2;
                    foundMax = true;
                }
            }
            while (Math.abs(distance[0] - lngDistanceInMeters) > lngDistanceInMeters * ACCURACY);
            // Distance along a parallel is the same east and west, so one longitude search is
            // mirrored to both sides.
            builder.include(new LatLng(center.latitude, center.longitude + assumedLngDiff));
            builder.include(new LatLng(center.latitude, center.longitude - assumedLngDiff));
        }

        {
            boolean foundMax = false;
            double foundMinLatDiff = 0;
            double assumedLatDiff = ASSUMED_INIT_LATLNG_DIFF;
            do {
                Location.distanceBetween(center.latitude, center.longitude, center.latitude + assumedLatDiff, center.longitude, distance);
                float distanceDiff = distance[0] - latDistanceInMeters;
                if (distanceDiff < 0) {
                    if (!foundMax) {
                        foundMinLatDiff = assumedLatDiff;
                        assumedLatDiff *= 2;
                    } else {
                        double tmp = assumedLatDiff;
                        assumedLatDiff += (assumedLatDiff - foundMinLatDiff) / 2;
                        foundMinLatDiff = tmp;
                    }
                } else {
                    assumedLatDiff = assumedLatDiff - (assumedLatDiff - foundMinLatDiff) / 2;
                    foundMax = true;
                }
            }
            while (Math.abs(distance[0] - latDistanceInMeters) > latDistanceInMeters * ACCURACY);
            // Only the northern point is added here; the southern one comes from its own search
            // below.
            builder.include(new LatLng(center.latitude + assumedLatDiff, center.longitude));
        }

        // the southern extent is searched separately from the northern one
        {
            boolean foundMax = false;
            double foundMinLatDiff = 0;
            double assumedLatDiff = ASSUMED_INIT_LATLNG_DIFF;
            do {
                Location.distanceBetween(center.latitude, center.longitude, center.latitude - assumedLatDiff, center.longitude, distance);
                float distanceDiff = distance[0] - latDistanceInMeters;
                if (distanceDiff < 0) {
                    if (!foundMax) {
                        foundMinLatDiff = assumedLatDiff;
                        assumedLatDiff *= 2;
                    } else {
                        double tmp = assumedLatDiff;
                        assumedLatDiff += (assumedLatDiff - foundMinLatDiff) / 2;
                        foundMinLatDiff = tmp;
                    }
                } else {
                    assumedLatDiff = assumedLatDiff - (assumedLatDiff - foundMinLatDiff) / 2;
                    foundMax = true;
                }
            }
            while (Math.abs(distance[0] - latDistanceInMeters) > latDistanceInMeters * ACCURACY);
            builder.include(new LatLng(center.latitude - assumedLatDiff, center.longitude));
        }

        // The result holds the eastern, western, northern and southern points, so it spans the
        // full given distances around the center.
        return builder.build();
    }
}
