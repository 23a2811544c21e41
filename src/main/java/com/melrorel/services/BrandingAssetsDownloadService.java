/*
 * Runs a foreground service that downloads the image URLs passed in its start intent through
 * DownloadImages, which reports back to getProgress. Each report either updates the shared ongoing
 * progress notification and broadcasts SERVICE_STATE_ACTION_BRANDING with state, progress and max,
 * or, once progress reaches the list size, stops foreground mode and the service itself. Other
 * components call getServiceState to send GET_SERVICE_STATE_ACTION, which the receiver registered
 * in onCreate answers with a fresh state broadcast. The static isRunning flag mirrors mState for
 * code outside the service.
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
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.estimote.sdk.R;
import com.melrorel.activity.ProgressListener;
import com.melrorel.utils.DownloadImages;

import java.util.ArrayList;

public class BrandingAssetsDownloadService extends Service implements ProgressListener {
    /**
     * Set only from the "urlArray" extra; a start intent without it keeps the previous list, which
     * stays null until one arrives.
     */
    private ArrayList<String> urlsToDownload;

    private String NOTIFICATION_CHANNEL_ID = "com.melrorel.BrandingAssetsDownloadService.CHANEL";
    /**
     * Shared by startForeground and every notify call, so progress updates replace the foreground
     * notification instead of adding a second one.
     */
    private static final int NOTIFICATION_ID = 908557;
    public static final String GET_SERVICE_STATE_ACTION = "com.melrorel.services.BrandingAssetsDownloadService.GET_SERVICE_STATE";
    public static final String SERVICE_STATE_ACTION_BRANDING = "com.melrorel.services.BrandingAssetsDownloadService.SERVICE_STATE";

    /**
     * Static so other classes can read it without a service reference; set true on start and
     * recomputed from mState in sendStatusBroadcast.
     */
    public static boolean isRunning = false;

    private BrandingAssetsDownloadService.State mState = BrandingAssetsDownloadService.State.Stopped;

    /**
     * Progress and max carried by each broadcast; both stay 0 until the first getProgress call.
     */
    private int mCalculatedMax = 0;
    private int mCalculatedProgress = 0;
    private int mStartedServices = 0;

    private NotificationCompat.Builder mNotificationBuilder;

    /**
     * Receives the count of finished downloads. With 5 URLs, progress 3 broadcasts STATE_CHANGED
     * false and shows 3 of 5; progress 5 or more marks the service Stopped, removes the
     * notification, broadcasts STATE_CHANGED true and stops the service.
     */
    @Override
    public void getProgress(int progress) {
        Log.e("getProgress",progress+" "+urlsToDownload.size());
        mCalculatedProgress = progress;
        mCalculatedMax = urlsToDownload != null ? urlsToDownload.size() : 0;
        if(urlsToDownload!= null && progress >= urlsToDownload.size())
        {
            isRunning = false;
            mState = BrandingAssetsDownloadService.State.Stopped;
            stopForeground(true);
            sendStatusBroadcast(true);
            stopSelf();
        } else {
            sendStatusBroadcast(false);
            // Both branches update the same builder; on API 26 and later the channel has to exist
            // before the notification is posted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel(mCalculatedProgress, mCalculatedMax, false, false);
            } else {
                getNotification(mCalculatedProgress, mCalculatedMax, false, false);
            }
        }
    }

    public enum State {
        Downloading,
        Stopped
    }

    /**
     * The answer arrives later as a SERVICE_STATE_ACTION_BRANDING broadcast, and only while the
     * service's receiver is registered; a null context does nothing.
     */
    public static void getServiceState(Context context) {
        if (context == null) {
            return;
        }

        Intent commandIntent = new Intent(GET_SERVICE_STATE_ACTION);
        context.sendBroadcast(commandIntent);
    }

    @Override
    public void onCreate() {
        Log.e("onCreate","oncreate");
        if (mReceiver != null) {
            try {
                // Not exported, so only this app's broadcasts reach it; a failed registration is
                // swallowed and the service then never answers state requests.
                registerReceiver(mReceiver, new IntentFilter(GET_SERVICE_STATE_ACTION), Context.RECEIVER_NOT_EXPORTED);
            } catch (Exception ex) {

            }
        }
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("onStart","start");

        // Set before the extras are read, so the first broadcast reports Downloading even when no
        // URLs were passed.
        mState = BrandingAssetsDownloadService.State.Downloading;
        isRunning = true;

        Bundle extras  = intent != null ? intent.getExtras() : null;

        if (extras!= null && extras.containsKey("urlArray")) {

            urlsToDownload = extras.getStringArrayList("urlArray");

            Log.e("url",urlsToDownload.size()+" a");
        }


        sendStatusBroadcast(true);
        // skipNotify is true because startForeground posts the notification itself; the
        // indeterminate bar stays until the first progress report.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(NOTIFICATION_ID, createNotificationChannel(0, 0, true, true));
        }else
        {
            startForeground(NOTIFICATION_ID,getNotification(0, 0, true, true));
        }

        // Without a URL list nothing is downloaded, getProgress is never called, and the service
        // stays in the foreground as Downloading.
        if (urlsToDownload != null) {
            new DownloadImages(getApplicationContext(), this).execute(urlsToDownload);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Unregistering a receiver that was never registered throws, which the empty catch
        // absorbs.
        if (mReceiver != null) {
            try {
                unregisterReceiver(mReceiver);
            } catch (Exception ex) {

            }
        }

        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Initialized with the instance, so it already exists when onCreate registers it; every state
     * request gets a reply marked as changed.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendStatusBroadcast(true);
        }
    };

    private void sendStatusBroadcast(boolean stateChanged) {
        Intent updateIntent = new Intent(SERVICE_STATE_ACTION_BRANDING);
        // Recomputing isRunning here keeps the static flag in step with mState on every broadcast.
        isRunning = mState != null && mState == BrandingAssetsDownloadService.State.Downloading;
        updateIntent.putExtra("STATE_CHANGED", stateChanged);
        updateIntent.putExtra("STATE", mState);
        updateIntent.putExtra("PROGRESS", mCalculatedProgress);
        updateIntent.putExtra("MAX", mCalculatedMax);
        Log.e("sendStatusBroadcast", stateChanged + " "+mState+" "+mCalculatedProgress+" "+mCalculatedMax);
        sendBroadcast(updateIntent);
    }

    private Notification getNotification(int progress, int max, boolean indeterminate, boolean skipNotify) {
        // Created once and reused by both notification methods; whichever runs first sets the
        // title, text and icon.
        if (mNotificationBuilder == null) {
            mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            mNotificationBuilder.setContentTitle(getApplicationContext().getResources().getString(R.string.app_name));
            mNotificationBuilder.setContentText("Downloading map pins content");
            mNotificationBuilder.setSmallIcon(com.melrorel.washingtondc.R.drawable.arrow);
        }

        // setProgress takes max before progress; with indeterminate true both numbers are ignored.
        mNotificationBuilder.setProgress(max, progress, indeterminate);
        if (!skipNotify) {
            NotificationManagerCompat.from(getApplicationContext()).notify(NOTIFICATION_ID, mNotificationBuilder.build());
        }
        return mNotificationBuilder.build();
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private Notification createNotificationChannel(int progress, int max, boolean indeterminate, boolean skipNotify) {
        // The channel is created only together with the builder, so it is registered once per
        // service instance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && mNotificationBuilder == null) {
            String channelName = "Downloading map pin Service";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_NONE);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            service.createNotificationChannel(chan);
            mNotificationBuilder = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID);
            mNotificationBuilder.setOngoing(true)
                    .setSmallIcon(com.melrorel.washingtondc.R.drawable.arrow)
                    .setContentTitle("Downloading map pins content")
                    .setPriority(NotificationManager.IMPORTANCE_MIN)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
        }
        mNotificationBuilder.setProgress(max, progress, indeterminate);
        if (!skipNotify) {
            NotificationManagerCompat.from(getApplicationContext()).notify(NOTIFICATION_ID, mNotificationBuilder.build());
        }

        return mNotificationBuilder.build();
    }
}
