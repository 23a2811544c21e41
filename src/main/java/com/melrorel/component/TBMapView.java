/*
 * Hosts a Google Maps view inside a FrameLayout and wraps map setup, camera moves, markers,
 * listeners and pin loading behind one view. setupMap creates the map view, stacks a transparent
 * touch overlay on top and asks for the GoogleMap asynchronously. Until that ready callback runs,
 * googleMap is null and most calls do nothing, though the setPin* methods can defer their work to
 * a global layout listener. Added markers are kept in mMarkers together with their pin models, so
 * marker clicks can carry the model. Expand and collapse slide the map vertically, and the overlay
 * shifts touch coordinates to match.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PointF;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.melrorel.activity.MainActivity;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.UniCameraPosition;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniLatLngBounds;
import com.melrorel.entities.UniMarkerEntity;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.UniPolylineEntity;
import com.melrorel.entities.UniPolylineOptions;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.fragment.armap.MapOfArGeoMapFragment;
import com.melrorel.utils.MapHelper;
import com.melrorel.utils.MapPinHelperFromWS;
import com.melrorel.utils.MapPinHelperFromWSOffline;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.maps.UniInfoWindowAdapter;
import com.melrorel.utils.maps.UniOnCameraChangeListener;
import com.melrorel.utils.maps.UniOnInfoWindowClickListener;
import com.melrorel.utils.maps.UniOnInfoWindowCloseListener;
import com.melrorel.utils.maps.UniOnMapClickListener;
import com.melrorel.utils.maps.UniOnMapLoadedCallback;
import com.melrorel.utils.maps.UniOnMarkerClickListener;
import com.melrorel.utils.maps.UniOnPolylineClickListener;
import com.melrorel.washingtondc.R;

import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class TBMapView extends FrameLayout implements MapTypeView.MapTypeChange {

    private static final String TAG = TBMapView.class.getSimpleName();

    /**
     * Key under which mapType stores the chosen type in the named preferences file; the
     * one-argument setupMapAsChild reads the same key back.
     */
    private static final String MAP_TYPE = "Map_type_key";
    /**
     * Starting offset, in degrees, for each of the distance searches in
     * boundsWithCenterAndLatLngDistance.
     */
    private static final double ASSUMED_INIT_LATLNG_DIFF = 1d;
    /**
     * Relative tolerance for those searches: a search stops once the measured distance is within
     * 1% of its target, e.g. within 10 m of a 1000 m target.
     */
    private static final float ACCURACY = 0.01f;
    /**
     * Insertion-ordered map from each added marker's wrapper to its pin model, which may be null.
     * addMarker and addMarkers fill it and skip user-position markers. The marker click listener,
     * getMarkers and getPins read it, and clear empties it. The click listener looks markers up
     * with a freshly built wrapper, so a match depends on UniMarkerEntity's equality.
     */
    private LinkedHashMap<UniMarkerEntity, PinRealmModel> mMarkers;

    private TBMMapViewMoveListener mMapViewMoveListener;

    private MapTypeView map_type;
    private CustomMapView mapView;
    /**
     * Null until the getMapAsync callback assigns it, and reset to null in onDestroy; nearly every
     * public method checks it first and does nothing or returns null while it is null.
     */
    private GoogleMap googleMap;
    private MapPinHelperFromWS mMapPinHelperFromWS;
    private MapPinHelperFromWSOffline mMapPinHelperFromWSOffline;
    /**
     * Set true once in the map-ready callback and never cleared in this class.
     */
    private boolean mIsReady;
    /**
     * Makes endProgress show its toast only once until startProgress clears the flag.
     */
    private boolean isEndNotified;
    private boolean expanded = false;
    /**
     * Defaults to half the screen height in pixels, taken from the system display metrics. The map
     * is shifted by half of this value when collapsed, e.g. a 1920 px screen gives 960 and a 480
     * px shift.
     */
    private int collapsedMargin = Resources.getSystem().getDisplayMetrics().heightPixels / 2;
    /**
     * When positive, this replaces the 10dp top margin of the map type selector; it is read only
     * while the selector is built, so it must be set before the map becomes ready.
     */
    private int marginTop = 0;
    /**
     * When false, setUserLocationMarker returns without touching the map.
     */
    private boolean showMyLocation = true;
    /**
     * Pointer position recorded on ACTION_DOWN by TouchView and compared against later ACTION_MOVE
     * events to detect a swipe.
     */
    private float oldX;
    private float oldY;
    /**
     * Makes the swipe notification fire once: it is cleared after onTBMMapSwipe fires and set
     * again only by resetNotifyFlag.
     */
    private boolean shouldNotifyMoved = true;

    /**
     * Custom marker that shows the user's location. setUserLocationMarker replaces it each time it
     * runs, and it is kept apart from mMarkers.
     */
    private UniMarkerEntity myPosition;

    /**
     * Host callbacks: it supplies the location for the user marker and applies map settings when
     * the map becomes ready, so it must be set before then to take effect; onDestroy clears it.
     */
    private TBMapViewListener mTbMapViewListener;

    public TBMapView(@NonNull Context context) {
        super(context);
    }

    public TBMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TBMapView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMapViewMoveListener(TBMMapViewMoveListener mapViewMoveListener) {
        mMapViewMoveListener = mapViewMoveListener;
    }

    /**
     * Re-enables the swipe notification so the next qualifying drag calls onTBMMapSwipe again.
     */
    public void resetNotifyFlag() {
        shouldNotifyMoved = true;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /**
     * Each lifecycle forwarder below passes the host's call on to the embedded map view, and each
     * is a no-op before setupMap creates that view or after cleanMapView drops it.
     */
    public void onStart() {
        if (mapView != null) {
            mapView.onStart();
        }
    }

    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        if (mapView != null) {
            mapView.onSaveInstanceState(bundle);
        }
    }

    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
    }

    /**
     * setupOnlineMap already calls onCreate on the new map view with its own bundle; this
     * forwarder only reaches a map view that already exists.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (mapView != null) {
            mapView.onCreate(savedInstanceState);
        }
    }

    /**
     * Tears down in steps: destroys the map view, detaches the info window adapter and the click
     * listeners from the map, stops any camera animation, then drops the map, the pin helpers and
     * the host listener. The mapView reference itself is kept; cleanMapView drops it.
     */
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        if(googleMap!=null){
            googleMap.setInfoWindowAdapter(null);
            googleMap.stopAnimation();
            googleMap.setOnInfoWindowClickListener(null);
            googleMap.setOnMapClickListener(null);
            googleMap.setOnMarkerClickListener(null);
            googleMap = null;
        }
        if(mMapPinHelperFromWS!=null){
            mMapPinHelperFromWS.cleanMemory();
        }
        mMapPinHelperFromWS = null;
        if(mMapPinHelperFromWSOffline!=null){
            mMapPinHelperFromWSOffline= null;
        }
        mTbMapViewListener = null;
    }

    public void onLowMemory() {
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
    }

    /**
     * After this call the lifecycle forwarders, expand and collapse all become no-ops, because
     * each one checks mapView first.
     */
    public void cleanMapView() {
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    /**
     * Detaches this view as the selector's callback before dropping the reference, so later
     * selector taps no longer reach mapType.
     */
    public void cleanMapType() {
        if (map_type != null) {
            map_type.setMapTypeChange(null);
            map_type = null;
        }
    }

    /**
     * Builds the whole map stack; it must run before any map operation, and both overloads take
     * the same path through setupOnlineMap.
     */
    public void setupMap(FrameLayout rootView, LayoutInflater inflater, Bundle savedInstanceState, boolean asChild, boolean startExpanded) {
        setupOnlineMap(rootView, inflater, savedInstanceState, asChild, startExpanded);
    }

    public void setupMap(FrameLayout rootView, LayoutInflater inflater, Bundle savedInstanceState, boolean asChild, boolean startExpanded, int progress) {
        setupOnlineMap(rootView, inflater, savedInstanceState, asChild, startExpanded);
    }

    /**
     * Order of steps: create the map view and request the map, add the map view, then add the
     * touch overlay above it, attach this view to rootView when one is given, and finally apply
     * the initial expanded or collapsed position with no animation.
     */
    private void setupOnlineMap(FrameLayout rootView, LayoutInflater inflater, Bundle savedInstanceState, boolean asChild, boolean startExpanded) {
        mapView = new CustomMapView(inflater.getContext());
        // The Google Maps MapView must get onCreate before getMapAsync can deliver a map.
        mapView.onCreate(savedInstanceState);
        // The callback runs later on the main thread, so every call made before it arrives sees
        // googleMap as null.
        mapView.getMapAsync(googleMap -> {
            this.googleMap = googleMap;
            googleMap.getUiSettings().setMapToolbarEnabled(false);
            googleMap.setBuildingsEnabled(false);
            // The marker registry is started fresh each time the map becomes ready, so entries
            // from earlier map instances are dropped.
            mMarkers = new LinkedHashMap<>();
            // Only the child setup adds the map type selector, applies the stored map type and
            // places the user location marker.
            if (asChild) {
                setupMapAsChild(TBMapView.this, inflater);
            }

            mIsReady = true;
            // Looks up the companion record for Config.wsCompanion; when none is found, the
            // satellite constant is used as the default.
            CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
            int defaultMapType;
            if (companionDetailRealm != null) {
                defaultMapType = companionDetailRealm.getDefault_map_type();
            } else {
                defaultMapType = GoogleMap.MAP_TYPE_SATELLITE;
            }
            // This runs after setupMapAsChild, so for the three handled constants it replaces the
            // stored preference applied there.
            setMapType(googleMap, defaultMapType);
            setMapSettings();
            // Resumes the map view as soon as the map exists, so it does not wait for the host's
            // next onResume call.
            mapView.onResume();
        });
        addView(mapView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // The overlay is added after the map view, so it sits on top and receives every touch
        // first. It holds the map view only through a weak reference.
        TouchView<CustomMapView> touchView = new TouchView<>(getContext(), new WeakReference<>(mapView));
        // Clickable so that, when the map view is gone and View.onTouchEvent handles the event,
        // the gesture is still consumed.
        touchView.setClickable(true);
        addView(touchView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Stored before expand or collapse runs, and both of those set the flag again themselves.
        this.expanded = startExpanded;
        if (rootView != null) {
            rootView.addView(TBMapView.this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        }

        // The initial position is applied without animation: both animations then run with a 1 ms
        // duration, so the map snaps into place.
        if (expanded) {
            expand(false);
        } else {
            collapse(false);
        }
    }

    // Translates the companion's default map type into the map type shown on the GoogleMap
    private void setMapType(GoogleMap googleMap, int defaultMapType) {
        // Mapping by GoogleMap constants: normal (1) shows hybrid, satellite (2) shows normal, and
        // terrain (3) shows satellite; any other value, such as hybrid (4), leaves the current map
        // type as it is.
        switch (defaultMapType) {
            case GoogleMap.MAP_TYPE_NORMAL:
                googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;
            case GoogleMap.MAP_TYPE_SATELLITE:
                googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;
            case GoogleMap.MAP_TYPE_TERRAIN:
                googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
        }
    }

    private void setPercentage(int defaultMapType) {
    }

    /**
     * Reads the map type last saved by mapType and then builds the child setup. When no context is
     * available, the fallback 1 is used, which is MAP_TYPE_NORMAL.
     */
    private void setupMapAsChild(FrameLayout rootView, LayoutInflater inflater) {
        SharedPreferences shared;
        int defaultMapType = 1;
        if (getContext() != null
                && (shared = getContext().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE)) != null) {
            defaultMapType = shared.getInt(MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL);
        }

        setupMapAsChild(rootView, inflater, defaultMapType, true);
    }

    /**
     * Places the selector in the top-end corner with a 10dp end margin; the top margin is
     * marginTop pixels when positive and 10dp otherwise.
     */
    private void setupMapAsChild(FrameLayout rootView, LayoutInflater inflater, int defaultMapType, boolean needMapTypeView) {
        if (needMapTypeView) {
            map_type = new MapTypeView(inflater.getContext());
            map_type.setMapTypeChange(TBMapView.this);

            FrameLayout.LayoutParams mapTypeContainerParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Converts 10dp to pixels, e.g. a density of 3 gives 30 px.
            int marginInPixel = (int) (10 * inflater.getContext().getResources().getDisplayMetrics().density);
            if (marginTop > 0) {
                mapTypeContainerParams.setMargins(0, marginTop, marginInPixel, 0);
            } else {
                mapTypeContainerParams.setMargins(0, marginInPixel, marginInPixel, 0);
            }
            mapTypeContainerParams.gravity = Gravity.TOP | Gravity.END;
            // rootView is this TBMapView, and this runs inside the ready callback after both the
            // map view and the overlay were added, so the selector lies above the overlay and gets
            // its own taps.
            rootView.addView(map_type, mapTypeContainerParams);
        }

        // When reached from the ready callback, the map is already assigned, so this block runs.
        if (googleMap != null) {
            googleMap.setMapType(defaultMapType);
            if (getContext() instanceof MainActivity) {
                // The built-in location layer is switched on only when the host activity reports
                // the permission; the built-in my-location button stays hidden.
                if (((MainActivity) getContext()).checkPermission("tbmapview")) {
                    googleMap.setMyLocationEnabled(true);
                }
            }
            googleMap.getUiSettings().setMyLocationButtonEnabled(false);
            // Without a host listener, the location is null and setUserLocationMarker returns at
            // once.
            setUserLocationMarker(mTbMapViewListener != null ? mTbMapViewListener.requestLocation() : null);
        }
    }

    public boolean isReady() {
        return mIsReady;
    }

    /**
     * Returns early on a null location, on a latitude or longitude of exactly 0 (so points on the
     * equator or the prime meridian are skipped), or when showMyLocation is false. Otherwise it
     * turns off the built-in location layer, so that only the custom marker shows, and swaps the
     * old marker for a new one. Any exception is swallowed; if adding the new marker fails after
     * the old one was removed, myPosition still refers to the removed marker.
     */
    public void setUserLocationMarker(android.location.Location location) {
        if (location == null || location.getLatitude() == 0 || location.getLongitude() == 0 || !showMyLocation)
            return;

        if (googleMap != null) {
            if (getContext() instanceof MainActivity) {
                if (((MainActivity) getContext()).checkPermission("tbmapview")) {
                    googleMap.setMyLocationEnabled(false);
                }
            }
        }
        try {
            if (myPosition != null) {
                myPosition.remove();
            }
            myPosition = MapHelper.addUserPositionMarker(new UniLatLng(location.getLatitude(), location.getLongitude()), this);
        } catch (Exception e) {

        }
    }

    /**
     * Pans to the point over 500 ms and keeps the current zoom; both animation callbacks are
     * empty. It does nothing before the map is ready.
     */
    public void moveMap(UniLatLng latLng) {
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLng(latLng.toGoogle()), 500, new GoogleMap.CancelableCallback() {
                @Override
                public void onFinish() {
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    /**
     * Treats radius as miles and converts it to meters before getGoogleZoom derives the camera
     * update, e.g. 2 miles becomes 3218.688 m. A latitude or longitude of exactly 0 skips the move
     * and only logs; exceptions while building or animating are logged.
     */
    public void setMapZoom(double lat, double lng, double radius) {
        if (googleMap != null && lat != 0 && lng != 0) {
            try {
                radius = radius * 1609.344;
                CameraUpdate updatePosition = new UniLatLng(lat, lng).getGoogleZoom(radius);

                googleMap.animateCamera(updatePosition, 500, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            } catch (Exception ex) {
                Log.e("setMapZoom", ex.toString());
            }
        } else {
            Log.e("setMapZoom", "else" + lat + " " + lng);
        }
    }

    /**
     * Fits the bounds with the given padding in pixels, using the full display width and height
     * instead of this view's size. Because a size is given, Google Maps can apply the update
     * before the view is laid out. Nothing happens when the bounds cannot be converted.
     */
    public void moveCamera(UniLatLngBounds bounds, int padding) {
        if (googleMap != null && bounds.toGoogle() != null) {
            moveGoogleMapCamera(CameraUpdateFactory.newLatLngBounds(bounds.toGoogle(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, padding));
        }
    }

    /**
     * Same fit as moveCamera, but animated with the map's default duration.
     */
    public void animateCamera(UniLatLngBounds bounds, int padding) {
        if (googleMap != null && bounds.toGoogle() != null) {
            animateGoogleMapCamera(CameraUpdateFactory.newLatLngBounds(bounds.toGoogle(), getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels, padding));
        }
    }

    private void moveGoogleMapCamera(CameraUpdate cameraUpdate) {
        if (googleMap != null && cameraUpdate != null) {
            googleMap.moveCamera(cameraUpdate);
        }
    }

    private void animateGoogleMapCamera(CameraUpdate cameraUpdate) {
        if (googleMap != null && cameraUpdate != null) {
            googleMap.animateCamera(cameraUpdate);
        }
    }

    /**
     * Called by MapTypeView with the id of the tapped option; it applies the type to the map when
     * one exists and saves it with apply(), which writes asynchronously. Ids other than the three
     * handled ones are ignored. The saved value is read back only on the next child setup.
     */
    @Override
    public void mapType(int mapType) {
        SharedPreferences shared = null;
        if (getContext() != null) {
            shared = getContext().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        }

        switch (mapType) {
            case R.id.map_type_STANDARD:
                if (googleMap != null)
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                if (shared != null) {
                    shared.edit().putInt(MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL).apply();
                }
                break;
            case R.id.map_type_SATELLITE:
                if (googleMap != null)
                    googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                if (shared != null) {
                    shared.edit().putInt(MAP_TYPE, GoogleMap.MAP_TYPE_SATELLITE).apply();
                }
                break;
            case R.id.map_type_HYBRIDE:
                if (googleMap != null)
                    googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                if (shared != null) {
                    shared.edit().putInt(MAP_TYPE, GoogleMap.MAP_TYPE_HYBRID).apply();
                }
                break;
        }
    }

    /**
     * Empties the marker registry and removes every marker and polyline from the map, including
     * the user marker. It then redraws the user marker from the given location and frees the pin
     * helper's memory. An exception from googleMap.clear() is swallowed so the remaining steps
     * still run.
     */
    public void clear(android.location.Location location) {
        if(mMarkers != null) {
            mMarkers.clear();
        }

        if (googleMap != null) {

            try {
                googleMap.clear();
            } catch (Exception e) {

            }

            setUserLocationMarker(location);
        }

        if (mMapPinHelperFromWS != null)
            mMapPinHelperFromWS.cleanMemory();
    }

    /**
     * Affects only later no-argument expand and collapse calls; TouchView reads this field on
     * every event, so its touch offset changes at once.
     */
    public void setCollapsedMargin(int collapsedMargin) {
        this.collapsedMargin = collapsedMargin;
    }

    public void expand(boolean animated) {
        expand(animated, collapsedMargin);
    }

    /**
     * Starts ExpandAnimation, which brings the map from valueMargin/2 above its slot down to 0.
     * expanded is set at once rather than when the animation ends, so TouchView stops shifting
     * touches immediately. Without a map view, nothing happens and the flag keeps its value.
     */
    public void expand(boolean animated, int valueMargin) {
        if(mapView== null) return;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, -valueMargin, 0);
        if (animated) {
            translateAnimation.setDuration(300);
        }
        translateAnimation.setFillAfter(true);
        if (mapView != null) {
            ExpandAnimation expandAnimation = new ExpandAnimation(mapView, animated, valueMargin);
            mapView.startAnimation(expandAnimation);
        }
        expanded = true;
    }

    public void collapse(boolean animated) {
        collapse(animated, collapsedMargin);
    }

    /**
     * Starts CollapseAnimation, which raises the map by valueMargin/2, e.g. 960 gives 480 px.
     * TouchView always shifts touches by collapsedMargin/2, so touches line up with the map only
     * when valueMargin equals collapsedMargin.
     */
    public void collapse(boolean animated, int valueMargin) {
        if(mapView== null) return;
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -valueMargin);
        if (animated) {
            translateAnimation.setDuration(300);
        }
        translateAnimation.setFillAfter(true);
        if (mapView != null) {
            CollapseAnimation collapseAnimation = new CollapseAnimation(mapView, animated, valueMargin);
            mapView.startAnimation(collapseAnimation);
        }
        expanded = false;
    }

    public MapTypeView getMapTypeView() {
        return map_type;
    }

    /**
     * Re-arms endProgress so the next call can show its toast.
     */
    private void startProgress(){
        isEndNotified = false;
    }

    /**
     * Shows msg as a long toast, at most once between calls to startProgress.
     */
    private void endProgress(String msg) {
        if (isEndNotified) {
            return;
        }

        isEndNotified = true;

        Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
    }

    public void setZoomControlsEnabled(boolean enable) {
        if (googleMap != null) {
            googleMap.getUiSettings().setZoomControlsEnabled(enable);
        }
    }

    public void stopAnimation() {
        if (googleMap != null) {
            googleMap.stopAnimation();
        }
    }

    /**
     * Adds the marker and records it with its model unless it is a user-position marker. It then
     * writes the marker id into the model, notifies the listener and returns a wrapper. Before the
     * map is ready, it returns null and the listener is not called.
     */
    public UniMarkerEntity addMarker(UniMarkerOptions options, PinRealmModel realmModel, MarkerPinAddedListener markerAddedListener) {
        if (googleMap != null) {
            Marker googleMarker = googleMap.addMarker(options.toGoogle());
            if(mMarkers==null) {
                mMarkers = new LinkedHashMap<>();
            }
            if(!options.isUserPosition()){
                // The registry key, the listener argument and the return value are three separate
                // wrappers around the same Google marker.
                mMarkers.put(new UniMarkerEntity(googleMarker), realmModel);
            }
            if (realmModel != null) {
                realmModel.setMarkerId(googleMarker.getId());
            }

            if (markerAddedListener != null){
                markerAddedListener.onMarkerAdded(googleMarker.getId(), new UniMarkerEntity(googleMarker), realmModel);
            }
            return new UniMarkerEntity(googleMarker);
        }
        return null;
    }

    /**
     * The Runnable is run at once on the calling thread, so all markers are added before this
     * method returns. Option i is paired with model i. The returned wrapper list includes
     * user-position markers, which the registry skips, and the listener gets the models list
     * exactly as it was passed.
     */
    public void addMarkers(List<UniMarkerOptions> options, List<PinRealmModel> models, MarkerPinAddedMultipleListener multipleListener) {
        Log.e("addMarkers", "addMarkers");
        Runnable addMarker = () -> {
            Log.e("addMarkers", "run");

            // The registry is created here even when the map is not ready and nothing gets added.
            if (mMarkers == null) {
                mMarkers = new LinkedHashMap<>();
            }

            if (googleMap != null && options != null) {
                List<UniMarkerEntity> markers = new ArrayList<>();
                for (int i = 0; i < options.size(); i++) {
                    Marker googleMarker = googleMap.addMarker(options.get(i).toGoogle());
                    PinRealmModel realmModel = null;
                    try {
                        // A null models list or one shorter than options throws here; the
                        // exception is logged and that marker gets a null model.
                        realmModel = models.get(i);
                    } catch (Exception e) {
                        Log.e("addMarkersExc", e.toString());
                    }
                    markers.add(new UniMarkerEntity(googleMarker));
                    if (!options.get(i).isUserPosition()) {
                        mMarkers.put(new UniMarkerEntity(googleMarker), realmModel);
                    }
                    if (realmModel != null) {
                        realmModel.setMarkerId(googleMarker.getId());
                    }
                }

                if (multipleListener != null) {
                    multipleListener.onMarkersAdded(markers, models);
                }
            }
        };

        addMarker.run();
    }

    /**
     * Passes the request to the host listener; the ready callback calls this once, after the map
     * type is set.
     */
    public void setMapSettings(){
        if(mTbMapViewListener!=null){
            mTbMapViewListener.setMapSettings();
        }
    }

    /**
     * Read only when the map type selector is built, so it must be set before the map becomes
     * ready.
     */
    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    public void setShowMyLocation(boolean showMyLocation) {
        this.showMyLocation = showMyLocation;
    }

    public void setTbMapViewListener(TBMapViewListener tbMapViewListener) {
        mTbMapViewListener = tbMapViewListener;
    }

    public UniMarkerEntity getMyPosition() {
        return myPosition;
    }

    /**
     * Replaces the reference only; no marker is added to or removed from the map.
     */
    public void setMyPosition(UniMarkerEntity myPosition) {
        this.myPosition = myPosition;
    }

    /**
     * Null options clear the reference but leave any existing marker on the map. Otherwise a new
     * marker is added when the map exists; the previous marker is not removed here.
     */
    public void addMyPosition(UniMarkerOptions options) {
        if (options == null) {
            myPosition = null;
            return;
        }
        if (googleMap != null) {
            Marker myPositionMarker = googleMap.addMarker(options.toGoogle());
            myPosition = new UniMarkerEntity(myPositionMarker);
        }
    }

    /**
     * Returns a snapshot of the marker wrappers in insertion order; it needs the registry to
     * exist, which means the map is ready or a marker was added.
     */
    public List<UniMarkerEntity> getMarkers() {
        return new ArrayList<>(mMarkers.keySet());
    }

    /**
     * Returns a snapshot of the models in marker order, with null entries for markers added
     * without a model, or an empty list when no registry exists.
     */
    public List<PinRealmModel> getPins() {
        if(mMarkers!=null && mMarkers.values()!=null) {
            return new ArrayList<>(mMarkers.values());
        }
        return new ArrayList<>();
    }

    /**
     * Same as the four-argument form with moveToZoom set to false.
     */
    public void setPin(DreamEntity dreamEntity, Fragment fragment, boolean isSearching) {
        setPin(dreamEntity, fragment, isSearching, false);
    }

    /**
     * The helper is created on first use and shared by every setPin* and setFacilities* method
     * until onDestroy, so its state carries across calls. Unlike several of its siblings, this
     * does nothing before the map is ready.
     */
    public void setPin(DreamEntity dreamEntity, Fragment fragment, boolean isSearching, boolean moveToZoom) {
        if (googleMap != null) {
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();
            mMapPinHelperFromWS.setPin(getContext(), googleMap, dreamEntity, fragment, isSearching, moveToZoom);
        }
    }

    /**
     * Wraps the one location in a mutable list and loads it with isSearching set to false.
     */
    public void addLocation(LocationRealmModel locationRealmModel, DreamEntity dreamEntity, Fragment fragment){
        Log.e("addLocation", "addLocation");
        setPinForLocationList(new ArrayList<>(Collections.singletonList(locationRealmModel)), dreamEntity, fragment, false);
    }

    /**
     * When the map is not ready yet, it registers a global layout listener on the map view that
     * retries on each layout pass and then removes itself once it has run. With neither map nor
     * map view, the request is dropped; the log line runs in both deferred cases.
     */
    public void setPinForDreamPage(ArrayList<PinRealmModel> dreamList, Fragment fragment, boolean isSearching, boolean moveToZoom) {
        if (googleMap != null) {
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();
            mMapPinHelperFromWS.setPinForDreamPage(getContext(), googleMap, dreamList, fragment, isSearching, moveToZoom);
        } else if (mapView != null) {
            mapView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Layout passes that come before the ready callback fall through here and keep
                    // the listener registered for the next pass.
                    if (googleMap != null) {
                        if (mMapPinHelperFromWS == null)
                            mMapPinHelperFromWS = new MapPinHelperFromWS();

                        mMapPinHelperFromWS.setPinForDreamPage(getContext(), googleMap, dreamList, fragment, isSearching, moveToZoom);
                        //Unregister listener
                        if ((mapView != null
                                ? mapView.getViewTreeObserver()
                                : null) != null) {
                            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    }
                }

            });
            Log.e("googlempa", "null");
        }
    }

    /**
     * Loads pins from live Realm results, with the same deferral as setPinForDreamPage when the
     * map is not ready yet.
     */
    public void setPinForMap(RealmResults<DreamEntity> dreamList, DreamEntity curDream, Fragment fragment, boolean checkStart, boolean isSearching) {
        if (googleMap != null) {
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();

            mMapPinHelperFromWS.setPinForMap(getContext(), googleMap, dreamList, fragment, checkStart, isSearching);
        } else {
            if (mapView != null) {
                Log.e("mapview", "notnull");
                mapView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                if (googleMap != null) {
                                    if (mMapPinHelperFromWS == null)
                                        mMapPinHelperFromWS = new MapPinHelperFromWS();
                                    mMapPinHelperFromWS.setPinForMap(getContext(), googleMap, dreamList, fragment, checkStart, isSearching);
                                    //Unregister listener
                                    if ((mapView != null
                                            ? mapView.getViewTreeObserver()
                                            : null) != null) {
                                        mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    }
                                }
                            }

                        });
            }
        }
    }

    /**
     * Passes the center and corner-to-corner distance on to the helper for city-level pins; it
     * defers in the same way when the map is not ready.
     */
    public void setPinForMapOfCity(ArrayList<DreamEntity> dreamList, DreamEntity dDetails, Fragment fragment, LatLng boundsCenter, float ne_sw_distance) {
        if (googleMap != null) {
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();

            mMapPinHelperFromWS.setPinForMapOfCity(getContext(), googleMap, dreamList, dDetails, fragment, boundsCenter, ne_sw_distance);
        } else {
            if (mapView != null) {
                Log.e("mapview", "notnull");
                ViewTreeObserver vto = mapView.getViewTreeObserver();
                if (vto != null)
                    vto.addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (googleMap != null) {
                                        if (mMapPinHelperFromWS == null)
                                            mMapPinHelperFromWS = new MapPinHelperFromWS();
                                        mMapPinHelperFromWS.setPinForMapOfCity(getContext(), googleMap, dreamList, dDetails, fragment, boundsCenter, ne_sw_distance);
                                        //Unregister listener
                                        if ((mapView != null
                                                ? mapView.getViewTreeObserver()
                                                : null) != null) {
                                            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        }
                                    }
                                }
                            });
            }
        }
    }

    /**
     * List-based overload that also passes this view to the helper; it defers until the map is
     * ready in the same way as the others.
     */
    public void setPinForMap(ArrayList<DreamEntity> dreamList, DreamEntity curDream, Fragment fragment, boolean checkStart, boolean isSearching) {
        if (googleMap != null) {
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();
            mMapPinHelperFromWS.setPinForMap(getContext(), googleMap, dreamList, curDream, fragment, checkStart, isSearching, this);
        } else {
            if (mapView != null) {
                Log.e("mapview", "notnull");
                ViewTreeObserver vto = mapView.getViewTreeObserver();
                if (vto != null)
                    vto.addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (googleMap != null) {
                                        if (mMapPinHelperFromWS == null)
                                            mMapPinHelperFromWS = new MapPinHelperFromWS();
                                        mMapPinHelperFromWS.setPinForMap(getContext(), googleMap, dreamList, curDream, fragment, checkStart, isSearching, TBMapView.this);
                                        //Unregister listener
                                        if ((mapView != null
                                                ? mapView.getViewTreeObserver()
                                                : null) != null) {
                                            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        }
                                    }
                                }
                            });
            }
        }
    }

    /**
     * Same flow as the list-based setPinForMap, but for ThingsToDo entries through the helper's
     * setPinForMapT2d.
     */
    public void setPinForMapForT2d(ArrayList<ThingsToDo> dreamList, DreamEntity curDream, Fragment fragment, boolean checkStart, boolean isSearching) {
        if (googleMap != null) {
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();
            mMapPinHelperFromWS.setPinForMapT2d(getContext(), googleMap, dreamList, curDream, fragment, checkStart, isSearching, this);
        } else {
            if (mapView != null) {
                Log.e("mapview", "notnull");
                ViewTreeObserver vto = mapView.getViewTreeObserver();
                if (vto != null)
                    vto.addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (googleMap != null) {
                                        if (mMapPinHelperFromWS == null)
                                            mMapPinHelperFromWS = new MapPinHelperFromWS();
                                        mMapPinHelperFromWS.setPinForMapT2d(getContext(), googleMap, dreamList, curDream, fragment, checkStart, isSearching, TBMapView.this);
                                        //Unregister listener
                                        if ((mapView != null
                                                ? mapView.getViewTreeObserver()
                                                : null) != null) {
                                            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        }
                                    }
                                }
                            });
            }
        }
    }

    /**
     * Loads dream pins and facility pins together through one helper call, and defers while the
     * map is not ready.
     */
    public void setPinForDreamsFacilitiesMap(ArrayList<DreamEntity> dreamList,
                                             ArrayList<FacilityRealmModel> facilityList,
                                             Fragment fragment,
                                             boolean checkStart){
        if (googleMap != null) {
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();
            mMapPinHelperFromWS.setPinForMap(getContext(), googleMap, dreamList, facilityList, fragment, checkStart);
        } else {
            if (mapView != null) {
                Log.e("mapview", "notnull");
                ViewTreeObserver vto = mapView.getViewTreeObserver();
                if (vto != null)
                    vto.addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (googleMap != null) {
                                        if (mMapPinHelperFromWS == null)
                                            mMapPinHelperFromWS = new MapPinHelperFromWS();
                                        mMapPinHelperFromWS.setPinForMap(getContext(), googleMap
                                                , dreamList, facilityList, fragment, checkStart);
                                        //Unregister listener
                                        if ((mapView != null
                                                ? mapView.getViewTreeObserver()
                                                : null) != null) {
                                            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        }
                                    }
                                }
                            });
            }
        }
    }

    /**
     * Calls the helper with this view's own context and map field, and does nothing before the map
     * is ready.
     */
    public void setPinForARGeoMap(Context context, GoogleMap googleMap, ArrayList<MapOfArGeoMapFragment.ARSectionOrRow> pins,
                                  Fragment fragment, boolean checkStart, boolean isSearching){
        if (this.googleMap != null) {
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();
            mMapPinHelperFromWS.setPinForARGeoMap(getContext(), this.googleMap, pins,
                    fragment, checkStart, isSearching);
        }
    }

    /**
     * No deferral: before the map is ready the facilities are not loaded, and no retry is
     * scheduled.
     */
    public void setFacilitiesForList(List<FacilityRealmModel> facilityList,
                                     Fragment fragment,
                                     boolean checkStart,
                                     boolean isSearching,
                                     boolean accessAfterRemove){
        if (googleMap != null) {
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();
            mMapPinHelperFromWS.setFacilitiesForList(getContext(), googleMap, facilityList,
                    fragment, checkStart, isSearching, accessAfterRemove);
        }
    }
    /**
     * Like setFacilitiesForList but calls the helper's map variant; it also does nothing while the
     * map is not ready.
     */
    public void setFacilitiesForMap(List<FacilityRealmModel> facilityList,
                                     Fragment fragment,
                                     boolean checkStart,
                                     boolean isSearching,
                                     boolean accessAfterRemove){
        if (googleMap != null) {
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();
            mMapPinHelperFromWS.setFacilitiesForMap(getContext(), googleMap, facilityList,
                    fragment, checkStart, isSearching, accessAfterRemove);
        }
    }

    /**
     * Loads location pins, and defers through a layout listener when the map is not ready yet.
     */
    public void setPinForLocationList(ArrayList<LocationRealmModel> locationList, DreamEntity curDream, Fragment fragment, boolean isSearching) {
        Log.e(TAG, "setPinForLocationList");

        if (googleMap != null) {
            Log.e(TAG, "online");
            if (mMapPinHelperFromWS == null)
                mMapPinHelperFromWS = new MapPinHelperFromWS();
            mMapPinHelperFromWS.setPinForLocationList(getContext(), googleMap, locationList, curDream, fragment, isSearching);
        } else {
            if (mapView != null) {
                Log.e("mapview", "notnull");
                ViewTreeObserver vto = mapView.getViewTreeObserver();
                if (vto != null)
                    vto.addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    if (googleMap != null) {
                                        if (mMapPinHelperFromWS == null)
                                            mMapPinHelperFromWS = new MapPinHelperFromWS();
                                        mMapPinHelperFromWS.setPinForLocationList(getContext(), googleMap, locationList, curDream, fragment, isSearching);
                                        //Unregister listener
                                        if ((mapView != null
                                                ? mapView.getViewTreeObserver()
                                                : null) != null) {
                                            mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                        }
                                    }
                                }
                            });
            }
        }
    }

    /**
     * This setter and the listener setters below attach only when the map exists; before that, the
     * listener is dropped and not kept for later. Each callback wraps Google types in their Uni
     * counterparts.
     */
    public void setOnMapClickListener(final UniOnMapClickListener listener) {
        if (googleMap != null) {
            googleMap.setOnMapClickListener(latLng -> {
                if (listener != null) {
                    listener.onMapClick(new UniLatLng(latLng));
                }
            });
        }
    }

    /**
     * Wraps the clicked marker and attaches its registered pin model when there is one. The
     * listener's result is returned: true consumes the click, while false lets Google Maps apply
     * its default of centering on the marker and opening its info window.
     */
    public void setOnMarkerClickListener(final UniOnMarkerClickListener listener) {
        if (googleMap != null) {
            googleMap.setOnMarkerClickListener(marker -> {
                UniMarkerEntity currentMarker = new UniMarkerEntity(marker);
                Log.e("mmarkers", "" + mMarkers.containsKey(currentMarker) + " " + mMarkers.size());
                if(mMarkers!=null && mMarkers.containsKey(currentMarker)) {
                    currentMarker.setObject(mMarkers.get(currentMarker));
                }
                if (listener != null){
                    return listener.onMarkerClick(currentMarker);
                }
                return false;
            });
        }
    }

    /**
     * Each click hands the listener a new UniPolylineEntity around the Google polyline.
     */
    public void setOnPolylineClickListener(final UniOnPolylineClickListener listener) {
        if (googleMap != null) {
            googleMap.setOnPolylineClickListener(new GoogleMap.OnPolylineClickListener() {
                @Override
                public void onPolylineClick(Polyline googlePolyline) {
                    if (listener != null)
                        listener.onPolylineClick(new UniPolylineEntity(googlePolyline));
                }
            });
        }
    }

    /**
     * A null listener still replaces any previous handler, so info window clicks then do nothing.
     */
    public void setOnInfoWindowClickListener(final UniOnInfoWindowClickListener listener) {
        if (googleMap != null) {
            googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker googleMarker) {
                    if (listener != null)
                        listener.onInfoWindowClick(new UniMarkerEntity(googleMarker));
                }
            });
        }
    }

    public void setOnInfoWindowCloseListener(final UniOnInfoWindowCloseListener listener) {
        if (googleMap != null) {
            googleMap.setOnInfoWindowCloseListener(new GoogleMap.OnInfoWindowCloseListener() {
                @Override
                public void onInfoWindowClose(Marker googleMarker) {
                    if (listener != null)
                        listener.onInfoWindowClose(new UniMarkerEntity(googleMarker));
                }
            });
        }
    }

    /**
     * Returning null from getInfoWindow makes Google Maps ask getInfoContents, and null from both
     * means the default window is shown; a null adapter therefore gives the default window.
     */
    public void setInfoWindowAdapter(final UniInfoWindowAdapter adapter) {
        if (googleMap != null) {
            googleMap.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker googleMarker) {
                    if (adapter != null)
                        return adapter.getInfoWindow(new UniMarkerEntity(googleMarker));
                    return null;
                }

                @Override
                public View getInfoContents(Marker googleMarker) {
                    if (adapter != null)
                        return adapter.getInfoContents(new UniMarkerEntity(googleMarker));
                    return null;
                }
            });
        }
    }

    /**
     * Returns null before the map is ready.
     */
    public UniCameraPosition getCameraPosition() {
        if (googleMap != null) {
            return new UniCameraPosition(googleMap.getCameraPosition());
        }
        return null;
    }

    public void setOnMapLoadedCallback(final UniOnMapLoadedCallback callback) {
        if (googleMap != null) {
            googleMap.setOnMapLoadedCallback(new GoogleMap.OnMapLoadedCallback() {
                @Override
                public void onMapLoaded() {
                    if (callback != null)
                        callback.onMapLoaded();
                }
            });
        }
    }

    /**
     * Each camera change is passed on as a UniCameraPosition, and nothing is sent while the
     * listener is null.
     */
    public void setOnCameraChangeListener(final UniOnCameraChangeListener listener) {
        if (googleMap != null) {
            googleMap.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition googleCameraPosition) {
                    if (listener != null)
                        listener.onCameraChange(new UniCameraPosition(googleCameraPosition));
                }
            });
        }
    }

    /**
     * The polyline is not tracked in the marker registry, but clear still removes it from the map.
     */
    public UniPolylineEntity addPolyline(UniPolylineOptions options) {
        if (googleMap != null) {
            return new UniPolylineEntity(googleMap.addPolyline(options.toGoogle()));
        }
        return null;
    }

    /**
     * Projects the marker's position to pixel coordinates within the map view. It returns (0,0)
     * when the marker, its position or the map is missing, which cannot be told apart from the
     * top-left corner.
     */
    public PointF toScreenLocation(UniMarkerEntity uniMarkerEntity) {
        if (uniMarkerEntity != null && uniMarkerEntity.getPosition() != null) {
            if (googleMap != null) {
                return new PointF(googleMap.getProjection().toScreenLocation(uniMarkerEntity.getPosition().toGoogle()));
            } else {
                return new PointF(0f, 0f);
            }
        }
        return new PointF(0f, 0f);
    }

    /**
     * Static helper that finds degree offsets matching distances in meters, measured with
     * Location.distanceBetween. Each distance is halved first, because it spans both sides of the
     * center.
     */
    public static LatLngBounds boundsWithCenterAndLatLngDistance(com.mapbox.mapboxsdk.geometry.LatLng center, float latDistanceInMeters, float lngDistanceInMeters) {
        {
            float latDistance = latDistanceInMeters / 2;
            float lngDistance = lngDistanceInMeters / 2;

            float[] results = new float[1];
            double firstLatDiff = ASSUMED_INIT_LATLNG_DIFF;
            int cycleCount = 0;
            double prevLngDiff = 0.0, lngDiff;
            // Search method: while the offset is too short and no overshoot has happened yet, it
            // doubles from 1 degree. After that, each step moves by half the gap to the last short
            // offset. Example at the equator with a 1000 m target: 1° (about 111 km) overshoots,
            // so the offset halves to 0.5, 0.25 and so on down to 0.0078125 (about 870 m, too
            // short). It then rises to 0.01171875 (about 1300 m) and falls by half that gap, and
            // this repeats until within 10 m.
            do {
                lngDiff = firstLatDiff;
                Location.distanceBetween(center.getLatitude(), center.getLongitude(), center.getLatitude(), center.getLongitude() + lngDiff, results);

                if (results[0] - lngDistance < 0.0) {
                    firstLatDiff = cycleCount == 0 ? firstLatDiff * 2 : lngDiff + ((lngDiff - prevLngDiff) / 2);
                    prevLngDiff = lngDiff;
                } else {
                    firstLatDiff -= (lngDiff - prevLngDiff) / 2;
                    cycleCount = 1;
                }
            } while (Math.abs(results[0] - lngDistance) > lngDistance * ACCURACY);
            com.mapbox.mapboxsdk.geometry.LatLng lngNorthEast = new com.mapbox.mapboxsdk.geometry.LatLng(center.getLatitude(), (firstLatDiff + center.getLongitude()));
            LatLng lngSouthWest = new LatLng(center.getLatitude(), (center.getLongitude() - firstLatDiff));

            // Resets the search state so the northward search starts again from 1 degree.
            firstLatDiff = ASSUMED_INIT_LATLNG_DIFF;
            cycleCount = 0;
            prevLngDiff = 0.0;
            do {
                lngDiff = firstLatDiff;
                // Measures north along the center's meridian; the latitude offset is searched the
                // same way as the longitude one.
                Location.distanceBetween(center.getLatitude(), center.getLongitude(), center.getLatitude() + lngDiff, center.getLongitude(), results);
                if (results[0] - latDistance < 0.0) {
                    firstLatDiff = cycleCount == 0 ? firstLatDiff * 2 : lngDiff + ((lngDiff - prevLngDiff) / 2);
                    prevLngDiff = lngDiff;
                } else {
                    firstLatDiff -= (lngDiff - prevLngDiff) / 2;
                    cycleCount = 1;
                }
            } while (Math.abs(results[0] - latDistance) > latDistance * ACCURACY);

            com.mapbox.mapboxsdk.geometry.LatLng latNorthEast = new com.mapbox.mapboxsdk.geometry.LatLng((firstLatDiff + center.getLatitude()), center.getLongitude());
            // Resets the state for a separate southward search, so each side is measured from the
            // center on its own.
            firstLatDiff = ASSUMED_INIT_LATLNG_DIFF;
            cycleCount = 0;
            prevLngDiff = 0.0;
            do {
                lngDiff = firstLatDiff;
                Location.distanceBetween(center.getLatitude(), center.getLongitude(), center.getLatitude() - lngDiff, center.getLongitude(), results);
                if (results[0] - latDistance < 0.0) {
                    firstLatDiff = cycleCount == 0 ? firstLatDiff * 2 : lngDiff + (lngDiff - prevLngDiff) / 2;
                    prevLngDiff = lngDiff;
                } else {
                    firstLatDiff -= (lngDiff - prevLngDiff) / 2;
                    cycleCount = 1;
                }
            } while (Math.abs(results[0] - latDistance) > latDistance * ACCURACY);

            com.mapbox.mapboxsdk.geometry.LatLng latSouthWest = new com.mapbox.mapboxsdk.geometry.LatLng((center.getLatitude() - firstLatDiff), center.getLongitude());

            // The bounds run from the south point to the north point found above.
            return new LatLngBounds.Builder().include(latNorthEast).include(latSouthWest).build();

        }
    }

    public GoogleMap getGoogleMap() {
        return googleMap;
    }

    /**
     * TouchView calls onTBMMapSwipe for a drag of more than 10 px on both axes, at most once until
     * resetNotifyFlag.
     */
    public interface TBMMapViewMoveListener {
        void onTBMMapSwipe();
    }

    /**
     * Called by addMarker after the marker id has been written into the model, when there is one.
     */
    public interface MarkerPinAddedListener {
        void onMarkerAdded(String markerId, UniMarkerEntity markerEntity, PinRealmModel pinRealmModel);
    }

    /**
     * Called by addMarkers once all markers are added; markers includes user-position ones, and
     * models is the list as passed.
     */
    public interface MarkerPinAddedMultipleListener {
        void onMarkersAdded(List<UniMarkerEntity> markers, List<PinRealmModel> models);
    }

    /**
     * Moves the map from finishHeight pixels above its slot back to 0 over the duration. A 1 ms
     * duration makes it jump when the change is not animated.
     */
    private class ExpandAnimation extends Animation {
        View view;
        int finishHeight;

        public ExpandAnimation(View v, boolean animated, int valueMargin) {
            view = v;
            finishHeight = valueMargin / 2;
            if (animated) {
                setDuration(300);
            } else {
                setDuration(1);
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Shrinks linearly from finishHeight to 0, e.g. valueMargin 960 gives finishHeight
            // 480, and at the halfway point both the offset and the bottom canvas margin are 240.
            int newHeight = (int) (finishHeight - finishHeight * interpolatedTime);
            if (view instanceof CustomMapView) {
                ((CustomMapView) view).setBottomCanvasMargin(newHeight);
            }
            // setY changes the view property directly, not the animation Transformation, so the
            // final position stays in place after the animation ends.
            view.setY(-newHeight);
            view.invalidate();
        }

    }

    /**
     * The reverse of ExpandAnimation: it moves the map from 0 to finishHeight pixels above its
     * slot and raises the bottom canvas margin to match.
     */
    private class CollapseAnimation extends Animation {

        View view;
        int finishHeight;

        public CollapseAnimation(View v, boolean animated, int valueMargin) {
            view = v;
            finishHeight = valueMargin / 2;
            if (animated) {
                setDuration(300);
            } else {
                setDuration(1);
            }
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Grows linearly from 0 to finishHeight, e.g. 480 gives 120 at a quarter of the
            // duration.
            int newHeight = (int) (finishHeight * interpolatedTime);
            if (view instanceof CustomMapView) {
                ((CustomMapView) view).setBottomCanvasMargin(newHeight);
            }
            view.setY(-newHeight);
            view.invalidate();
        }

    }

    /**
     * Transparent overlay that receives every touch, detects the first diagonal swipe for the move
     * listener and passes each event on to the map view, shifted when the map is collapsed.
     */
    private class TouchView<T extends View> extends View {

        WeakReference<T> weakMapView;

        public TouchView(Context context, WeakReference<T> touchedMapView) {
            super(context);
            weakMapView = touchedMapView;
        }


        @Override
        public boolean onTouchEvent(@NonNull MotionEvent event) {
            // Copies the event so the shift does not change the original, which is still used for
            // swipe detection and the fallback.
            MotionEvent shifted = MotionEvent.obtain(event);
            if (!expanded) {
                // The collapsed map sits collapsedMargin/2 higher, so touches are moved down into
                // its coordinates, e.g. with 960 an overlay touch at y=100 reaches the map at
                // y=580.
                shifted.offsetLocation(0, collapsedMargin / 2);
            }

            // The swipe check uses the unshifted coordinates and needs more than 10 px on both
            // axes, so a purely horizontal or vertical drag does not count.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                oldX = event.getX();
                oldY = event.getY();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE && shouldNotifyMoved
                    && mMapViewMoveListener != null
                    && Math.abs(oldX - event.getX()) > 10
                    && Math.abs(oldY - event.getY()) > 10
            ) {
                mMapViewMoveListener.onTBMMapSwipe();
                shouldNotifyMoved = false;
            }
            // Returns the map view's result for the shifted event; when the map view has been
            // collected or the reference is null, default View handling applies.
            return weakMapView != null && weakMapView.get() != null ? weakMapView.get().dispatchTouchEvent(shifted) : super.onTouchEvent(event);
        }
    }


    /**
     * requestLocation supplies the position for the user marker when the map becomes ready, and
     * setMapSettings is called once right after the map type is applied.
     */
    public interface TBMapViewListener {
        Location requestLocation();

        void setMapSettings();

        void startStreetViewActivity(Intent intent);
    }

}
