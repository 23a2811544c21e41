// Stand-in for Mapbox SDK 6.x MapView: a FrameLayout that hands out one in-memory MapboxMap.
package com.mapbox.mapboxsdk.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Its lifecycle methods do nothing, and the only change it reports is REGION_DID_CHANGE after a
 * camera move, unlike the SDK's view, which reports many kinds.
 */
public class MapView extends FrameLayout {
    public static final int REGION_DID_CHANGE = 3;

    private final MapboxMap map = new MapboxMap(this);
    private final List<OnMapChangedListener> mapChangedListeners = new ArrayList<>();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Like the real view, answers later on the main thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    public void addOnMapChangedListener(OnMapChangedListener listener) {
        mapChangedListeners.add(listener);
    }

    public void removeOnMapChangedListener(OnMapChangedListener listener) {
        mapChangedListeners.remove(listener);
    }

    void notifyMapChanged(int change) {
        for (OnMapChangedListener listener : new ArrayList<>(mapChangedListeners)) {
            listener.onMapChanged(change);
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public interface OnMapChangedListener {
        void onMapChanged(int change);
    }
}
