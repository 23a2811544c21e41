package com.melrorel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.melrorel.utils.PermissionGranted;

import java.util.ArrayList;

/**
 * MainActivity's base: follows the user's location for the pages that listen to it, and is the
 * entry point of the augmented-reality view, which this build does not contain.
 */
public abstract class ARActivity extends BaseActivity {

    private static final long LOCATION_INTERVAL_MS = 10000;
    /**
     * Request code of the location settings screen; MainActivity handles its result.
     */
    protected static final int REQUEST_LOCATION_SETTINGS = 101;

    protected GoogleApiClient mGoogleApiClient;
    protected Location mCurrentLocation;
    /**
     * Told once when the permission asked for through MainActivity.callPermission is granted.
     */
    protected PermissionGranted permissionListener;
    protected MainActivity.locationInterface listener;
    protected ArrayList<MainActivity.locationInterface> listeners;
    /**
     * The page waiting for checkLocationPermission's answer, and whether it waits on the settings
     * screen.
     */
    private MainActivity.AskLocationPermissionInterface locationRequester;
    private boolean waitingForSettings;

    private final LocationListener locationListener = location -> {
        mCurrentLocation = location;
        if (listener != null) {
            listener.locationChange(location);
        }
        if (listeners != null) {
            for (MainActivity.locationInterface l : new ArrayList<>(listeners)) {
                l.locationChange(location);
            }
        }
    };

    /**
     * False: the augmented-reality engine is not part of this build, so no AR entry is offered.
     */
    public static boolean canStartAR(FragmentActivity activity) {
        return false;
    }

    public abstract boolean checkPermission(String permName);

    public abstract void callPermissionRequest(String permName);

    public abstract View getProgress();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
    }

    /**
     * Reached only from the AR instructions page; hides its progress and says AR is unavailable.
     */
    public void loadAurasma() {
        if (getProgress() != null) {
            getProgress().setVisibility(View.GONE);
        }
        Toast.makeText(this, "Augmented reality is not available in this version of the app.", Toast.LENGTH_LONG).show();
    }

    /**
     * The latest fix from the location updates, or the last known one before the first update.
     */
    @Override
    public Location getlocation() {
        if (mCurrentLocation == null) {
            mCurrentLocation = super.getlocation();
        }
        return mCurrentLocation;
    }

    /**
     * Makes sure location can be used (permission, then an enabled provider) and tells the page
     * through enableLocation whether it can.
     */
    public void checkLocationPermission(MainActivity.AskLocationPermissionInterface requester) {
        locationRequester = requester;
        getCurrentLocationSettings();
    }

    private void answerLocationRequester(boolean enabled) {
        if (locationRequester != null) {
            locationRequester.enableLocation(enabled);
            locationRequester = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant goes on through MainActivity to getCurrentLocationSettings; a refusal ends here.
        for (int i = 0; i < permissions.length; i++) {
            if (android.Manifest.permission.ACCESS_FINE_LOCATION.equals(permissions[i])
                    && grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                answerLocationRequester(false);
            }
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Back from the settings screen: the answer is whether a provider is on now.
        if (waitingForSettings) {
            waitingForSettings = false;
            boolean enabled = hasEnabledProvider();
            if (enabled) {
                startLocationUpdates();
            }
            answerLocationRequester(enabled);
        }
    }

    private boolean hasEnabledProvider() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        return manager != null && !manager.getProviders(true).isEmpty();
    }

    /**
     * Takes the last known fix, so getlocation() has a value before the first update arrives.
     */
    protected void checkLocationRequest() {
        Location last = super.getlocation();
        if (last != null) {
            mCurrentLocation = last;
        }
    }

    /**
     * Without the permission it is asked for; with every provider off the location settings are
     * opened (result under REQUEST_LOCATION_SETTINGS); otherwise updates start.
     */
    protected void getCurrentLocationSettings() {
        if (!checkPermission("settings")) {
            callPermissionRequest("settings");
            return;
        }
        if (!hasEnabledProvider()) {
            waitingForSettings = true;
            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_LOCATION_SETTINGS);
        } else {
            startLocationUpdates();
            answerLocationRequester(true);
        }
    }

    protected void startLocationUpdates() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null || !checkPermission("updates")) {
            return;
        }
        try {
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, LOCATION_INTERVAL_MS, 0, locationListener);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    protected void stopLocationUpdates() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            manager.removeUpdates(locationListener);
        }
    }
}
