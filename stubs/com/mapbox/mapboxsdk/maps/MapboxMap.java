// Stand-in for Mapbox SDK 6.x MapboxMap: draws nothing, keeps what it is given.
package com.mapbox.mapboxsdk.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.geometry.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is drawn or loaded here: the style and the scroll, fling and info-window listeners are
 * only stored, moveCamera and easeCamera take the same instant path as animateCamera with its
 * duration ignored, and no path ever calls onCancel, whereas the SDK animates the camera, can
 * interrupt a move and fires those listeners on gestures.
 */
public class MapboxMap {
    private final MapView view;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    private long nextId;
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
    private double minZoom;
    String style;
    InfoWindowAdapter infoWindowAdapter;
    OnInfoWindowClickListener onInfoWindowClickListener;
    OnScrollListener onScrollListener;
    OnFlingListener onFlingListener;
    private OnCameraChangeListener onCameraChangeListener;

    MapboxMap(MapView view) {
        this.view = view;
    }

    public List<Marker> addMarkers(List<MarkerOptions> options) {
        List<Marker> added = new ArrayList<>();
        for (MarkerOptions option : options) {
            Marker marker = new Marker(nextId++, option, markers);
            markers.add(marker);
            added.add(marker);
        }
        return added;
    }

    public void clear() {
        markers.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /** Raises the camera to the new floor if it is below it. */
    public void setMinZoomPreference(double minZoom) {
        this.minZoom = minZoom;
        if (camera.zoom < minZoom) camera = new CameraPosition(camera.target, minZoom, camera.tilt, camera.bearing);
    }

    public void moveCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    public void moveCamera(CameraUpdate update, CancelableCallback callback) {
        animateCamera(update, 0, callback);
    }

    public void easeCamera(CameraUpdate update) {
        animateCamera(update, 0, null);
    }

    /** The camera jumps at once; listeners and the callback hear about it on the next main-loop turn. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
        CameraPosition next = update.apply(camera, view.getWidth(), view.getHeight());
        camera = next.zoom >= minZoom ? next : new CameraPosition(next.target, minZoom, next.tilt, next.bearing);
        CameraPosition moved = camera;
        main.post(() -> {
            if (onCameraChangeListener != null) onCameraChangeListener.onCameraChange(moved);
            if (callback != null) callback.onFinish();
            view.notifyMapChanged(MapView.REGION_DID_CHANGE);
        });
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        onInfoWindowClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    public void setOnFlingListener(OnFlingListener listener) {
        onFlingListener = listener;
    }

    public interface CancelableCallback {
        void onCancel();

        void onFinish();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        boolean onInfoWindowClick(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnScrollListener {
        void onScroll();
    }

    public interface OnFlingListener {
        void onFling();
    }
}
