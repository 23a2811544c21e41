/*
 * Sets up process-wide state when the application starts. It starts the pin map downloader service
 * when online, stores the application context, creates the data provider, builds and compacts the
 * Realm configuration, and initialises the map and Firebase SDKs. Static accessors hand the
 * context and provider to code that has no Context of its own.
 */
package com.melrorel.activity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.google.firebase.FirebaseApp;
import com.mapbox.mapboxsdk.Mapbox;
import com.melrorel.services.OnlinePinMapDownloaderService;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.volley.DataProvider;
import com.melrorel.ws.volley.DefaultDataProvider;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class MyApplication extends MultiDexApplication {

    static {
        // Runs at class load, before any activity, so AppCompat can inflate vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private static Context appContext;
    private static DataProvider dataProvider;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (!OfflineUtils.isOffline(this)) {
            try {
                // startService can throw, for example when the platform refuses a start while the
                // app is in the background, so failures are only logged.
                startService(new Intent(this, OnlinePinMapDownloaderService.class));
            } catch (Exception ex){
                Log.e("OnlinePinMapDownloader", ex.toString());
            }
        }

        // getAppContext returns null until this line has run.
        appContext = this;
        dataProvider = new DefaultDataProvider();
        Realm.init(this);
        // A schema change deletes the local Realm file instead of migrating it.
        RealmConfiguration config = new RealmConfiguration.Builder()
                .deleteRealmIfMigrationNeeded()
                .build();

        // Compaction runs before the configuration becomes the default.
        boolean succes = Realm.compactRealm(config);
        if (succes) {
            Log.e("compact", "true");
        } else {
            Log.e("compact", "false");
        }

        try {
            // Any Throwable is caught, so a map SDK failure does not stop the rest of startup.
            Mapbox.getInstance(this, getString(R.string.def_mapbox_key));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Realm.setDefaultConfiguration(config);
        FirebaseApp.initializeApp(this);
    }

    /**
     * Lazily creates a provider if this is called before onCreate has assigned one.
     */
    public static DataProvider getDataProvider(){
        if (dataProvider == null){
            dataProvider = new DefaultDataProvider();
        }
        return dataProvider;
    }
}
