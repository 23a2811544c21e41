// Stand-in for the Estimote SDK's BeaconManager: no Bluetooth; ranging reports the beacons set with
// setNearbyBeacons (none by default) once per startRanging.
package com.estimote.coresdk.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;

import java.util.ArrayList;
import java.util.List;

public class BeaconManager {
    private static final List<Beacon> nearbyBeacons = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;
    private BeaconRangingListener rangingListener;
    private ScanStatusListener scanStatusListener;

    /**
     * The context is ignored here, while the Estimote SDK binds its scanning service through it.
     */
    public BeaconManager(Context context) {
    }

    /** The beacons that later ranging reports; for tests and demos. */
    public static synchronized void setNearbyBeacons(List<Beacon> beacons) {
        nearbyBeacons.clear();
        nearbyBeacons.addAll(beacons);
    }

    public void connect(ServiceReadyCallback callback) {
        connected = true;
        main.post(() -> {
            if (connected) callback.onServiceReady();
        });
    }

    public void disconnect() {
        connected = false;
        main.removeCallbacksAndMessages(null);
    }

    /**
     * Empty here, so both periods are ignored, while the Estimote SDK uses them to pace background
     * scans.
     */
    public void setBackgroundScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
    }

    public void setRangingListener(BeaconRangingListener listener) {
        rangingListener = listener;
    }

    public void setScanStatusListener(ScanStatusListener listener) {
        scanStatusListener = listener;
    }

    public void startRanging(BeaconRegion region) {
        if (!connected) throw new IllegalStateException("BeaconManager is not connected");
        List<Beacon> found = new ArrayList<>();
        synchronized (BeaconManager.class) {
            for (Beacon beacon : nearbyBeacons) {
                if (region.matches(beacon)) found.add(beacon);
            }
        }
        main.post(() -> {
            if (scanStatusListener != null) scanStatusListener.onScanStart();
            if (rangingListener != null) rangingListener.onBeaconsDiscovered(region, found);
            if (scanStatusListener != null) scanStatusListener.onScanStop();
        });
    }

    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface BeaconRangingListener {
        void onBeaconsDiscovered(BeaconRegion region, List<Beacon> beacons);
    }

    public interface ScanStatusListener {
        void onScanStart();

        void onScanStop();
    }
}
