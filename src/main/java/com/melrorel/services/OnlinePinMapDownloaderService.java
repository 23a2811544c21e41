package com.melrorel.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSOfflinePin;

/**
 * Started at app launch when online: fetches the companion's map pin icons and keeps their default
 * images (PinRealmModel downloads each image into the cache and records it in Realm), so the maps
 * draw their pins without waiting for the network. Stops when the request is done.
 */
public class OnlinePinMapDownloaderService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new WSAsync(new WSOfflinePin(getApplicationContext(), true)) {
            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                stopSelf();
            }
        }.execute();
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
