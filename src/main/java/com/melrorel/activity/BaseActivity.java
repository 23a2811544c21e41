package com.melrorel.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.melrorel.dialog.NoInternetDialog;

/**
 * Base of the app's activities: holds the state shared across screens (the chosen companion, the
 * home pager position, the screen size and the one no-internet dialog WSAsync shows).
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Code of the companion the user is in; null until the splash or a companion switch sets it.
     */
    public static String mainCompanion;
    /**
     * Page of the home pager to show again; -1 for the default page.
     */
    public static int homePosition = -1;
    public static int screen_width;
    public static int screen_height;
    /**
     * The no-internet dialog shown by WSAsync, at most one at a time.
     */
    public static NoInternetDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screen_width = metrics.widthPixels;
        screen_height = metrics.heightPixels;
    }

    /**
     * The newest last-known fix of any enabled provider; null without the location permission or
     * a fix.
     */
    public Location getlocation() {
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
