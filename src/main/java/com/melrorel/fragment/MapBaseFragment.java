/*
 * Wraps a single TBMapView per screen: each setupMap overload creates it through createMapView,
 * which registers this fragment as its listener and move listener, and most other methods check
 * mapView for null before delegating. Lifecycle calls are passed on after super while the fragment
 * comes up (start, resume) and before super while it goes down (pause, stop, destroy). The
 * collapse margin is kept in a field so that a value set before setupMap still reaches the view
 * when it is created. Subclasses override setMapSettings and afterMapMoved as hooks and pass their
 * saved state bundle back into setupMap.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.melrorel.component.MapTypeView;
import com.melrorel.component.TBMapView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.PinsForDrawMap;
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
import com.melrorel.utils.BuildingMapsHelper;
import com.melrorel.utils.maps.UniInfoWindowAdapter;
import com.melrorel.utils.maps.UniOnCameraChangeListener;
import com.melrorel.utils.maps.UniOnInfoWindowClickListener;
import com.melrorel.utils.maps.UniOnInfoWindowCloseListener;
import com.melrorel.utils.maps.UniOnMapClickListener;
import com.melrorel.utils.maps.UniOnMapLoadedCallback;
import com.melrorel.utils.maps.UniOnMarkerClickListener;
import com.melrorel.utils.maps.UniOnPolylineClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens that show a map: holds one TBMapView, forwards the fragment lifecycle to it
 * and exposes its calls with this fragment as the pins' owner. Every call is a no-op until
 * setupMap has created the view.
 */
public abstract class MapBaseFragment extends BaseFragment implements TBMapView.TBMapViewListener,
        TBMapView.TBMMapViewMoveListener {

    /**
     * Null until a setupMap overload runs; calling setupMap again replaces it with a new view.
     */
    private TBMapView mapView;
    /**
     * 0 means not set; createMapView applies only positive values.
     */
    private int collapseMargin;

    /**
     * The view id of the screen that opens the offline map, and the single object it shows (0 for
     * none).
     */
    protected int openMapFromView = -1;
    /**
     * Stays 0 unless a subclass sets it; 0 means no single object.
     */
    protected int objectIdForMap = 0;

    /**
     * Shortcut with progress 0 and the map starting expanded.
     */
    protected void setupMap(FrameLayout root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean asChild) {
        setupMap(root, inflater, container, savedInstanceState, 0, asChild, true);
    }

    protected void setupMap(FrameLayout root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean asChild, boolean startExpanded) {
        setupMap(root, inflater, container, savedInstanceState, 0, asChild, startExpanded);
    }

    /**
     * Same defaults as the overload above, with asChild placed before the bundle; both signatures
     * exist and take the same path.
     */
    protected void setupMap(FrameLayout root, LayoutInflater inflater, ViewGroup container, boolean asChild, Bundle savedInstanceState, boolean startExpanded) {
        setupMap(root, inflater, container, savedInstanceState, 0, asChild, startExpanded);
    }

    /**
     * marginTop keeps the map type selector below a header drawn over the map.
     */
    protected void setupMap(FrameLayout root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, boolean asChild, int marginTop) {
        // This overload always starts expanded and sets the top margin before setup, so the map
        // type selector is laid out with it.
        mapView = createMapView(inflater.getContext());
        mapView.setMarginTop(marginTop);
        mapView.setupMap(root, inflater, savedInstanceState, asChild, true);
    }

    /**
     * The full form: every other overload except the marginTop one ends here with its defaults
     * filled in.
     */
    protected void setupMap(FrameLayout root, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, int progress, boolean asChild, boolean startExpanded) {
        mapView = createMapView(inflater.getContext());
        mapView.setupMap(root, inflater, savedInstanceState, asChild, startExpanded, progress);
    }

    private TBMapView createMapView(Context context) {
        TBMapView view = new TBMapView(context);
        view.setTbMapViewListener(this);
        view.setMapViewMoveListener(this);
        // Carries over a margin given to setCollapseMargin before the view existed.
        if (collapseMargin > 0) {
            view.setCollapsedMargin(collapseMargin);
        }
        return view;
    }

    public TBMapView getMapView() {
        return mapView;
    }

    public MapTypeView getMapTypeView() {
        // Null before setupMap, like the other getters.
        return mapView != null ? mapView.getMapTypeView() : null;
    }

    /**
     * Ids of the objects the offline map shows when this screen has no single object; null for
     * none.
     */
    @Nullable
    protected List<Integer> getObjectIdsForMap() {
        return null;
    }

    // TBMapView.TBMapViewListener

    @Override
    public Location requestLocation() {
        // The map asks the fragment for the user's position; the result can be null when no fix is
        // known.
        return getLocation();
    }

    /**
     * Called once the map is ready; subclasses apply their settings here.
     */
    @Override
    public void setMapSettings() {
    }

    @Override
    public void startStreetViewActivity(Intent intent) {
        // Started from the fragment so the street view activity is launched on top of this screen.
        startActivity(intent);
    }

    @Override
    public void onTBMMapSwipe() {
        // Map swipes reach subclasses only through the afterMapMoved hook.
        afterMapMoved();
    }

    /**
     * Called once per swipe of the map, until resetMapMovedFlag().
     */
    public void afterMapMoved() {
    }

    protected void resetMapMovedFlag() {
        if (mapView != null) {
            // Re-arms the notification so the next swipe calls afterMapMoved again.
            mapView.resetNotifyFlag();
        }
    }

    // Lifecycle forwarded to the map

    @Override
    public void onStart() {
        // Started after the fragment so the map runs inside an active fragment.
        super.onStart();
        if (mapView != null) {
            mapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Paused before the fragment, the reverse of onResume; onStop below follows the same
        // order.
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The map writes its state into the same bundle, which subclasses hand back to setupMap
        // when the screen is recreated.
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) {
            mapView.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            // The map is destroyed and its map type view cleaned before the fragment itself is
            // destroyed.
            mapView.onDestroy();
            mapView.cleanMapType();
        }
        super.onDestroy();
    }

    // Map calls

    protected void setCollapseMargin(int margin) {
        // Stored as well as applied, so a view created later by setupMap gets the same margin.
        collapseMargin = margin;
        if (mapView != null) {
            mapView.setCollapsedMargin(margin);
        }
    }

    public void expand(boolean animated) {
        if (mapView != null) mapView.expand(animated);
    }

    public void expand(boolean animated, int valueMargin) {
        if (mapView != null) mapView.expand(animated, valueMargin);
    }

    public void collapse(boolean animated) {
        if (mapView != null) mapView.collapse(animated);
    }

    public void collapse(boolean animated, int valueMargin) {
        if (mapView != null) mapView.collapse(animated, valueMargin);
    }

    /**
     * Removes every marker and puts the user's position back.
     */
    public void clear() {
        // The current location, possibly null, lets TBMapView put the user's marker back after
        // removing the rest.
        if (mapView != null) mapView.clear(getLocation());
    }

    public void setUserLocationMarker() {
        if (mapView != null) mapView.setUserLocationMarker(getLocation());
    }

    public UniMarkerEntity addMarker(UniMarkerOptions options, PinRealmModel pin, TBMapView.MarkerPinAddedListener listener) {
        // Returns null before setupMap; callers must cope with no marker.
        return mapView != null ? mapView.addMarker(options, pin, listener) : null;
    }

    public void addMarkers(List<UniMarkerOptions> options, List<PinRealmModel> pins, TBMapView.MarkerPinAddedMultipleListener listener) {
        if (mapView != null) mapView.addMarkers(options, pins, listener);
    }

    public void addMyPosition(UniMarkerOptions options) {
        if (mapView != null) mapView.addMyPosition(options);
    }

    public UniMarkerEntity getMyPosition() {
        return mapView != null ? mapView.getMyPosition() : null;
    }

    public List<UniMarkerEntity> getMarkers() {
        // Null, not an empty list, before setupMap.
        return mapView != null ? mapView.getMarkers() : null;
    }

    public UniPolylineEntity addPolyline(UniPolylineOptions options) {
        return mapView != null ? mapView.addPolyline(options) : null;
    }

    public void moveMap(UniLatLng latLng) {
        if (mapView != null) mapView.moveMap(latLng);
    }

    public void moveCamera(UniLatLngBounds bounds, int padding) {
        if (mapView != null) mapView.moveCamera(bounds, padding);
    }

    public void animateCamera(UniLatLngBounds bounds, int padding) {
        if (mapView != null) mapView.animateCamera(bounds, padding);
    }

    /**
     * Animates to the area of the given radius in miles around the point.
     */
    public void setMapZoom(double lat, double lng, double radius) {
        if (mapView != null) mapView.setMapZoom(lat, lng, radius);
    }

    /**
     * Moves at once, without animation, to the area of the given radius in miles around the point.
     */
    public void setMapPosition(double lat, double lng, double radius) {
        // Padding 0: the box from getZoomBounds fills the map edge to edge.
        moveCamera(getZoomBounds(new UniLatLng(lat, lng), radius), 0);
    }

    /**
     * The box spanning the given radius in miles around center, halved like UniLatLng.getGoogleZoom.
     */
    public UniLatLngBounds getZoomBounds(UniLatLng center, double radius) {
        // Half the radius in metres, e.g. 0.5 miles gives 0.5 × 1609.344 / 2 = 402.336 m from the
        // centre each way, a box about 805 m across.
        double meters = radius * 1609.344 / 2;
        // Points offset north, east, south and west (headings 0, 90, 180, 270); the builder's box
        // is the smallest one holding all four.
        return new UniLatLngBounds.Builder()
                .include(UniLatLng.computeOffset(center, meters, 0))
                .include(UniLatLng.computeOffset(center, meters, 90))
                .include(UniLatLng.computeOffset(center, meters, 180))
                .include(UniLatLng.computeOffset(center, meters, 270)).build();
    }

    public UniCameraPosition getCameraPosition() {
        return mapView != null ? mapView.getCameraPosition() : null;
    }

    public void setZoomControlsEnabled(boolean enable) {
        if (mapView != null) mapView.setZoomControlsEnabled(enable);
    }

    public void stopAnimation() {
        if (mapView != null) mapView.stopAnimation();
    }

    // Pins

    public void setPin(DreamEntity dream, boolean isSearching, boolean moveToZoom) {
        if (mapView != null) mapView.setPin(dream, this, isSearching, moveToZoom);
    }

    public void setPinForMap(ArrayList<DreamEntity> dreams, DreamEntity curDream, boolean checkStart) {
        setPinForMap(dreams, curDream, checkStart, false);
    }

    public void setPinForMap(ArrayList<DreamEntity> dreams, DreamEntity curDream, boolean checkStart, boolean isSearching) {
        if (mapView != null) mapView.setPinForMap(dreams, curDream, this, checkStart, isSearching);
    }

    public void setPinForMapFromT2d(ArrayList<ThingsToDo> things, DreamEntity curDream, boolean checkStart, boolean isSearching) {
        if (mapView != null) mapView.setPinForMapForT2d(things, curDream, this, checkStart, isSearching);
    }

    public void setPinForDreamPage(ArrayList<PinRealmModel> pins, boolean isSearching, boolean moveToZoom) {
        if (mapView != null) mapView.setPinForDreamPage(pins, this, isSearching, moveToZoom);
    }

    public void setPinForMapOfCity(ArrayList<DreamEntity> dreams, DreamEntity curDream, LatLng center, float distance) {
        if (mapView != null) mapView.setPinForMapOfCity(dreams, curDream, this, center, distance);
    }

    public void setPinForLocationList(ArrayList<LocationRealmModel> locations, DreamEntity curDream, Fragment fragment, boolean isSearching) {
        if (mapView != null) mapView.setPinForLocationList(locations, curDream, fragment, isSearching);
    }

    public void setPinForDreamsFacilitiesMap(ArrayList<DreamEntity> dreams, ArrayList<FacilityRealmModel> facilities, boolean checkStart) {
        if (mapView != null) mapView.setPinForDreamsFacilitiesMap(dreams, facilities, this, checkStart);
    }

    public void setPinForARGeoMap(Context context, GoogleMap googleMap, ArrayList<MapOfArGeoMapFragment.ARSectionOrRow> pins,
                                  Fragment fragment, boolean checkStart, boolean isSearching) {
        if (mapView != null) mapView.setPinForARGeoMap(context, googleMap, pins, fragment, checkStart, isSearching);
    }

    public void setFacilitiesForList(List<FacilityRealmModel> facilities, boolean checkStart, boolean isSearching, boolean accessAfterRemove) {
        if (mapView != null) mapView.setFacilitiesForList(facilities, this, checkStart, isSearching, accessAfterRemove);
    }

    public void setFacilitiesForMap(List<FacilityRealmModel> facilities, boolean checkStart, boolean isSearching, boolean accessAfterRemove) {
        if (mapView != null) mapView.setFacilitiesForMap(facilities, this, checkStart, isSearching, accessAfterRemove);
    }

    /**
     * Lays the building maps (floor plans) over the map; onlyShownByDefault keeps only those shown
     * by default.
     */
    public void addBldgMap(Context context, FrameLayout container, ArrayList<MapDrawingsEntity> maps,
                           ArrayList<MapGroup> groups, boolean onlyShownByDefault) {
        // Drawn only once the Google map exists; before that the call does nothing.
        if (mapView != null && mapView.getGoogleMap() != null) {
            new BuildingMapsHelper().addGroundOverlay(context, mapView.getGoogleMap(), maps, null, groups, onlyShownByDefault, 0);
        }
    }

    /**
     * The building maps of a facility's building; the facility itself is already pinned.
     */
    public void addBldgFacilitiesMap(Context context, FrameLayout container, ArrayList<PinsForDrawMap> pins,
                                     ArrayList<MapDrawingsEntity> maps, ArrayList<MapGroup> groups,
                                     boolean onlyShownByDefault, int facilityType, int facilityId) {
        // Draws the same overlays as addBldgMap with the same maps, groups and flag.
        addBldgMap(context, container, maps, groups, onlyShownByDefault);
    }

    // Listeners

    public void setOnMapClickListener(UniOnMapClickListener listener) {
        // A listener set before setupMap is not stored and never reaches the map; the same holds
        // for every setter below.
        if (mapView != null) mapView.setOnMapClickListener(listener);
    }

    public void setOnMarkerClickListener(UniOnMarkerClickListener listener) {
        if (mapView != null) mapView.setOnMarkerClickListener(listener);
    }

    public void setOnPolylineClickListener(UniOnPolylineClickListener listener) {
        if (mapView != null) mapView.setOnPolylineClickListener(listener);
    }

    public void setOnInfoWindowClickListener(UniOnInfoWindowClickListener listener) {
        if (mapView != null) mapView.setOnInfoWindowClickListener(listener);
    }

    public void setOnInfoWindowCloseListener(UniOnInfoWindowCloseListener listener) {
        if (mapView != null) mapView.setOnInfoWindowCloseListener(listener);
    }

    public void setInfoWindowAdapter(UniInfoWindowAdapter adapter) {
        if (mapView != null) mapView.setInfoWindowAdapter(adapter);
    }

    public void setOnMapLoadedCallback(UniOnMapLoadedCallback callback) {
        if (mapView != null) mapView.setOnMapLoadedCallback(callback);
    }

    public void setOnCameraChangeListener(UniOnCameraChangeListener listener) {
        // Camera changes are delivered by TBMapView, separately from the swipe hook afterMapMoved.
        if (mapView != null) mapView.setOnCameraChangeListener(listener);
    }
}
