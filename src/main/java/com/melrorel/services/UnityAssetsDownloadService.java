package com.melrorel.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.melrorel.entities.UnityAssetEntity;
import com.melrorel.utils.IO;
import com.melrorel.ws.WSArFiles;
import com.melrorel.ws.WSAsync;

import java.util.List;

/**
 * Started by the splash: downloads the main companion's AR asset files listed by ar_files into the
 * "ar_assets" folder, skipping files already there. The AR view that would show them is not part
 * of this build. Stops when every file has been tried.
 */
public class UnityAssetsDownloadService extends Service implements WSArFiles.ArFilesResponse {

    /**
     * True from start until the downloads are done, so the splash does not start it twice.
     */
    public static boolean isRunning = false;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        new WSAsync(new WSArFiles(getApplicationContext(), this)).execute();
        return START_NOT_STICKY;
    }

    /**
     * Null on a failed request. The files are fetched on their own thread so the web-service queue
     * is not held up.
     */
    @Override
    public void onFinish(List<UnityAssetEntity> assetEntities) {
        if (assetEntities == null || assetEntities.isEmpty()) {
            finish();
            return;
        }
        new Thread(() -> {
            for (UnityAssetEntity asset : assetEntities) {
                IO.downloadFile(getApplicationContext(), asset.getUrl(), "ar_assets", false);
            }
            finish();
        }).start();
    }

    private void finish() {
        isRunning = false;
        stopSelf();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
