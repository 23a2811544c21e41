/*
 * Shows dream, lodging, food and similar entries as pins on a Mapbox map that is kept inside a
 * downloaded offline tile region. The fragment forwards its lifecycle to the MapView. When the map
 * is ready it installs gesture listeners and finds the offline region whose stored name equals the
 * companion's code. It then centers on that region and loads the entity set chosen by the
 * openMapFromView argument. Loading fills three index-aligned lists (marker options, source
 * objects, pin models); setPinsForMap adds the markers and keys mPins and mIcons by marker id,
 * which the info window click listener and adapter then read. Bounds fits capture the visible
 * region they end on, later scrolls and flings are eased back inside it, and downloadRegion tags a
 * new offline region with the name the lookup compares against.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melrorel.activity.MainActivity;

import com.mapbox.mapboxsdk.annotations.IconFactory;
import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.annotations.MarkerOptions;
import com.mapbox.mapboxsdk.camera.CameraPosition;
import com.mapbox.mapboxsdk.camera.CameraUpdate;
import com.mapbox.mapboxsdk.camera.CameraUpdateFactory;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.geometry.VisibleRegion;
import com.mapbox.mapboxsdk.maps.MapView;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;
import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MyApplication;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniLatLngBounds;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.IO;
import com.melrorel.utils.MapHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.maps.BitmapForMapPin;
import com.melrorel.washingtondc.R;

import io.realm.RealmList;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OfflineMapFragment extends Fragment implements OnMapReadyCallback {

    /**
     * View id that selects the data set in getDataSetMap. It stays -1 only when no arguments were
     * supplied, because Bundle.getInt returns 0 for a missing key.
     */
    private int openMapFromView = -1;
    /**
     * Single entity id used by the dream_view_id case. onCreate sets it to 0 when arguments exist
     * but this key was never put, as with the list-based newInstance.
     */
    private int openMapObjectId = -1;
    /**
     * Ids handed to RealmManager for the category, search and popular cases. It is null when the
     * fragment was created through the single-id factory.
     */
    private List<Integer> openMapObjectIdArray = null;
    private OfflineManager offlineManager;
    private OfflineRegion offlineRegion;
    private static final String TAG = "OfflineMapFragment";

    private MapView mapBoxMapView;
    private MapboxMap mapBox;
    /**
     * Set by the scroll listener and consumed by the camera-change listener, so only a camera
     * change that follows a scroll schedules the delayed bounds check.
     */
    private boolean mMapBoxScrolled = false;
    /**
     * Region captured after the last fit. It is the limit restrictMapToBoundingBox pushes the
     * camera back into, and setting it to null turns the limit off while a fit is in progress.
     */
    private VisibleRegion mapBoxVisibleRegion;
    /**
     * Bounds that a fit asked for while the MapView had no on-screen size. setOfflineMapOption
     * applies them and clears this field once the view has a size.
     */
    private UniLatLngBounds locationToSet;
    /**
     * Last zoom above 8.0 seen during a scroll or fling.
     */
    private double zoom = 8.0;
    /**
     * Maps the marker id, as a string, to the pin model that the info window adapter reads to
     * choose the icon and the arrow.
     */
    private Map<String, PinRealmModel> mIcons;
    /**
     * Maps the marker id, as a string, to the entity whose page opens when that marker's info
     * window is clicked.
     */
    private Map<String, Object> mPins;

    private String areaname;
    private MapboxMap.OnInfoWindowClickListener listener;
    private OfflineMapInfoWindowAdapter mOfflineMapInfoWindowAdapter;
    private boolean mIsReady;
    int iter = 0;

    /**
     * The ids are copied into an ArrayList because putIntegerArrayList only takes that type. A
     * null list leaves the key out, so onCreate reads null.
     */
    public static OfflineMapFragment newInstance(int openMapFromView, List<Integer> openMapObjectIdArray) {
        OfflineMapFragment fragment = new OfflineMapFragment();
        Bundle args = new Bundle();
        args.putInt("openMapFromView", openMapFromView);
        if (openMapObjectIdArray != null) {
            args.putIntegerArrayList("openMapObjectIdArray", new ArrayList<Integer>(openMapObjectIdArray));
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The object id comes first and the view id second, the reverse of the order in the list
     * overload.
     */
    public static OfflineMapFragment newInstance(int openMapObjectId, int openMapFromView) {
        OfflineMapFragment fragment = new OfflineMapFragment();
        Bundle args = new Bundle();
        args.putInt("openMapFromView", openMapFromView);
        args.putInt("openMapObjectId", openMapObjectId);
        fragment.setArguments(args);
        return fragment;
    }

    public OfflineMapFragment(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here so they are ready before onMapReady reaches getDataSetMap.
        if (getArguments() != null) {
            openMapFromView = getArguments().getInt("openMapFromView");
            openMapObjectId = getArguments().getInt("openMapObjectId");
            openMapObjectIdArray = getArguments().getIntegerArrayList("openMapObjectIdArray");
        }
    }

    @Nullable
    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(com.melrorel.washingtondc.R.layout.mapboxlayout, container, false);
        mapBoxMapView = (MapView) view.findViewById(R.id.mapview);
        // MapView must receive onCreate with the saved state before getMapAsync. The fragment's
        // other lifecycle callbacks below are forwarded to it in the same way.
        mapBoxMapView.onCreate(savedInstanceState);
        // The companion's code is the region name that showOfflineMapArea compares, ignoring case,
        // against the names stored in offline region metadata.
        areaname = RealmManager.getCompanionDetail(BaseActivity.mainCompanion).getCode();
        if(offlineManager==null)
            offlineManager = OfflineManager.getInstance(MyApplication.getAppContext());
        // The map is delivered later through onMapReady, and that call drives all remaining setup.
        mapBoxMapView.getMapAsync(this);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapBoxMapView != null) {
            mapBoxMapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapBoxMapView != null) {
            mapBoxMapView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mapBoxMapView != null) {
            mapBoxMapView.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        // MapView.onDestroy is tied to the view's lifetime because onCreateView builds a new
        // MapView each time.
        super.onDestroyView();
        if (mapBoxMapView != null) {
            mapBoxMapView.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapBoxMapView != null) {
            mapBoxMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapBoxMapView != null) {
            mapBoxMapView.onPause();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapBoxMapView != null) {
            mapBoxMapView.onLowMemory();
        }
    }

    @Override
    public void onMapReady(MapboxMap mapboxMap) {
        Log.e("OfflineMapFragment","test");
        // The map is kept so the listeners, camera helpers and pin code can reach it; each of them
        // checks it for null first.
        this.mapBox = mapboxMap;
        setOfflineMapOption(mapBox);

    }

    /**
     * Debounced bounds check: the camera listener posts message 0 with a 200 ms delay after
     * dropping any earlier pending one, so a burst of camera changes leads to one restriction.
     * Removing message 0 again after the run drops any message queued while it ran.
     */
    private Handler mapRestrictHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            restrictMapToBoundingBox();
            if (mapRestrictHandler != null) {
                mapRestrictHandler.removeMessages(0);
            }
            return true;
        }
    });

    /**
     * Picks the entity set by the view id that opened the map, turns it into marker lists and
     * draws them. Ids that match no case add nothing. Every branch needs mapBox to build the lists
     * and ends in setPinsForMap(true), which clears the map itself, so the explicit clear in some
     * branches repeats that step.
     */
    private void getDataSetMap(int openMapFromView) {
        switch (openMapFromView) {
            // Loads the whole dream list, with no filter.
            case R.id.app_map_of_tb:
                ArrayList<DreamEntity> dreamItems = RealmManager.getDreamItems();
                if (mapBox != null) {
                    setupListsForDreamsCategory(dreamItems);
                    setPinsForMap(true);
                }
                break;
            // The category, search and popular cases pass the ids given to newInstance through to
            // RealmManager.
            case R.id.category_dreams_fragment_id:
                dreamItems = RealmManager.getDreamItems(openMapObjectIdArray);
                if (mapBox != null) {
                    setupListsForDreamsCategory(dreamItems);
                    setPinsForMap(true);
                }
                break;
            case R.id.app_search:
                dreamItems = RealmManager.getDreamItems(openMapObjectIdArray);
                if (mapBox != null) {
                    setupListsForDreamsCategory(dreamItems);
                    setPinsForMap(true);
                }
                break;
            case R.id.app_lodging: {
                // Lodging and food are read by the companion held in Config.wsCompanion instead of
                // by ids.
                ArrayList<DreamEntity> lodgingItem = RealmManager.getLodgingItem(Config.wsCompanion);
                if (mapBox != null) {
                    mapBox.clear();
                    setupListsForDreamsCategory(lodgingItem);
                    setPinsForMap(true);
                }
            }
            break;
            case R.id.app_food_and_drinks: {
                ArrayList<DreamEntity> foodItems = RealmManager.getFoodItems(Config.wsCompanion);
                if (mapBox != null) {
                    mapBox.clear();
                    setupListsForDreamsCategory(foodItems);
                    setPinsForMap(true);
                }
            }
            break;
            case R.id.dream_view_id:
                // Single dream: only that entity's own locations become markers, through
                // setupListsForDream.
                DreamEntity dreamItem = RealmManager.getDreamItem(openMapObjectId);
                Log.e("dream", openMapObjectId + "");
                if (mapBox != null) {
                    mapBox.clear();
                    setupListsForDream(dreamItem);
                    setPinsForMap(true);
                }
                break;
            case R.id.app_popular_dream: {
                ArrayList<DreamEntity> dreamItems1 = RealmManager.getDreamItems(openMapObjectIdArray);
                if (mapBox != null) {
                    mapBox.clear();
                    setupListsForDreamsCategory(dreamItems1);
                    setPinsForMap(true);
                }
            }
            break;
            case R.id.app_newest_dream: {
                ArrayList<DreamEntity> newestDreams = RealmManager.getNewestDreams();
                if (mapBox != null) {
                    mapBox.clear();
                    setupListsForDreamsCategory(newestDreams);
                    setPinsForMap(true);
                }
            }
            break;
        }
    }

    /**
     * Configures the ready map in this order: style and gesture limits, then the gesture
     * listeners, then the offline region lookup that centers the camera and loads pins, then any
     * fit that was deferred while the view had no size.
     */
    private void setOfflineMapOption(MapboxMap mapBox){
        mapBox.setStyle("mapbox://styles/mapbox/streets-v10");
        mapBox.getUiSettings().setRotateGesturesEnabled(false);
        // The zoom floor of 8 matches the lowest zoom downloadRegion stores tiles for. Later fits
        // raise the floor to the zoom they end at.
        mapBox.setMinZoomPreference(8.0);

        mapBox.setOnCameraChangeListener(new MapboxMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                // Reacts only after a scroll: it clears the flag and posts the debounced
                // restriction, so a camera move without a prior scroll queues nothing here.
                if (mapRestrictHandler != null && mMapBoxScrolled) {
                    mapRestrictHandler.removeMessages(0);
                    mapRestrictHandler.sendEmptyMessageDelayed(0, 200);
                    mMapBoxScrolled = false;
                }
            }
        });

        mapBox.setOnScrollListener(new MapboxMap.OnScrollListener() {
            @Override
            public void onScroll() {
                // Records the zoom only when it is above the 8.0 floor and differs from the stored
                // value.
                if (mapBox.getCameraPosition().zoom > 8.0 && mapBox.getCameraPosition().zoom != zoom) {
                    zoom = mapBox.getCameraPosition().zoom;
                }
                mMapBoxScrolled = true;
                // Runs an immediate check in addition to the debounced one posted by the camera
                // listener.
                restrictMapToBoundingBox();
            }
        });

        mapBox.setOnFlingListener(new MapboxMap.OnFlingListener() {
            @Override
            public void onFling() {
                if (mapBox.getCameraPosition().zoom > 8.0 && mapBox.getCameraPosition().zoom != zoom) {
                    zoom = mapBox.getCameraPosition().zoom;
                }
                restrictMapToBoundingBox();
            }
        });
        // Returns before the region list arrives; the camera move and pin loading happen in its
        // callback.
        showOfflineMapArea();
        Log.e("setMapZoom",Companions.getLat()+" "+ Companions.getLon()+" "+ (float) Companions.getZoomDistance()+" ad");
        mIsReady = true;

        // getGlobalVisibleRect leaves the Rect empty when the view is not shown. In that case no
        // fit can be computed, so a pending fit stays pending.
        Rect bounds = new Rect();
        if (mapBoxMapView != null) {
            mapBoxMapView.getGlobalVisibleRect(bounds);
        }

        if (bounds.right - bounds.left != 0 && bounds.bottom - bounds.top != 0) {
            if (locationToSet != null && mapBox != null) {
                // Setting the region to null turns off the bounds limit while the camera fits.
                // Both callbacks then capture the new region and set the zoom floor to the fitted
                // zoom, so zooming out past the fitted area is blocked.
                mapBoxVisibleRegion = null;
                mapBox.moveCamera(CameraUpdateFactory.newLatLngBounds(locationToSet.toMapBox(), 10), new MapboxMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        setVisibleRegion(mapBoxMapView);
                        mapBox.setMinZoomPreference(mapBox.getCameraPosition().zoom);
                    }

                    @Override
                    public void onFinish() {
                        setVisibleRegion(mapBoxMapView);
                        mapBox.setMinZoomPreference(mapBox.getCameraPosition().zoom);
                    }
                });
                // Cleared so the deferred fit runs only once.
                locationToSet = null;
            }
        }
    }

    /**
     * Compares the current visible bounds with the captured maximum. Where an edge lies outside,
     * it shifts the window back inside while keeping the window's width and height. The two axes
     * are handled independently, with west tested before east and north before south, so at most
     * one edge per axis is corrected.
     */
    private void restrictMapToBoundingBox() {
        if (mapBoxVisibleRegion != null && mapBox != null) {
            VisibleRegion maxRegion = mapBoxVisibleRegion;
            VisibleRegion currentRegion = mapBox.getProjection().getVisibleRegion();

            boolean restrictNorth = maxRegion.latLngBounds.getLatNorth() < currentRegion.latLngBounds.getLatNorth();
            boolean restrictSouth = maxRegion.latLngBounds.getLatSouth() > currentRegion.latLngBounds.getLatSouth();
            boolean restrictWest = maxRegion.latLngBounds.getLonWest() > currentRegion.latLngBounds.getLonWest();
            boolean restrictEast = maxRegion.latLngBounds.getLonEast() < currentRegion.latLngBounds.getLonEast();

            double restrictLonWest, restrictLonEast;
            double restrictLatNorth, restrictLatSouth;

            restrictLonWest = currentRegion.latLngBounds.getLonWest();
            restrictLonEast = currentRegion.latLngBounds.getLonEast();
            restrictLatNorth = currentRegion.latLngBounds.getLatNorth();
            restrictLatSouth = currentRegion.latLngBounds.getLatSouth();

            // Example: max west -77.2 and current west -77.3 give diff -0.1, so east also moves
            // 0.1 eastward and the span stays the same.
            if (restrictWest) {
                restrictLonWest = maxRegion.latLngBounds.getLonWest();
                double diff = currentRegion.latLngBounds.getLonWest() - restrictLonWest;

                restrictLonEast -= diff;
            } else if (restrictEast) {
                restrictLonEast = maxRegion.latLngBounds.getLonEast();
                double diff = currentRegion.latLngBounds.getLonEast() - restrictLonEast;

                restrictLonWest -= diff;
            }

            if (restrictNorth) {
                restrictLatNorth = maxRegion.latLngBounds.getLatNorth();
                double diff = currentRegion.latLngBounds.getLatNorth() - restrictLatNorth;

                restrictLatSouth -= diff;
            } else if (restrictSouth) {
                restrictLatSouth = maxRegion.latLngBounds.getLatSouth();
                double diff = currentRegion.latLngBounds.getLatSouth() - restrictLatSouth;

                restrictLatNorth -= diff;
            }

            // When no edge is outside, the camera is left untouched.
            boolean needsEasing = restrictNorth || restrictSouth || restrictWest || restrictEast;

            if (needsEasing) {


                // The corrected corners rebuild the bounds, and their center becomes the new
                // camera target.
                LatLngBounds latLngBounds = new LatLngBounds.Builder()
                        .include(new LatLng(restrictLatNorth, restrictLonWest)) // Northwest
                        .include(new LatLng(restrictLatSouth, restrictLonEast)) // Southeast
                        .build();
                easeCameraBackToBoundingBox(latLngBounds);
            }
        }
    }

    /**
     * Only the target moves, to the center of the bounds; the zoom stays as it is.
     */
    private void easeCameraBackToBoundingBox(LatLngBounds bounds) {
        mapBox.easeCamera(CameraUpdateFactory.newLatLng(bounds.getCenter()));
    }

    /**
     * Lists the stored offline regions. For each region whose metadata name equals areaname,
     * ignoring case, it centers the camera on the region's bounds at the region's minimum zoom and
     * loads the pins. With several matches the move and the load repeat for each one, so the last
     * match decides the view. With no match the camera stays put and no pins are loaded.
     */
    private void showOfflineMapArea() {
        offlineManager.listOfflineRegions(new OfflineManager.ListOfflineRegionsCallback() {
            @Override
            public void onList(OfflineRegion[] offlineRegions) {
                for (int i = 0; i < offlineRegions.length; i++) {
                    if (getRegionName(offlineRegions[i]).equalsIgnoreCase(areaname)) {

                        // The casts expect each stored region to have been created from a tile
                        // pyramid definition, as downloadRegion does.
                        LatLngBounds latLngBounds = ((OfflineTilePyramidRegionDefinition) offlineRegions[i].getDefinition()).getBounds();
                        double regionZoom = ((OfflineTilePyramidRegionDefinition) offlineRegions[i].getDefinition()).getMinZoom();

                        com.mapbox.mapboxsdk.camera.CameraPosition cameraPosition = new com.mapbox.mapboxsdk.camera.CameraPosition.Builder()
                                .target(latLngBounds.getCenter())
                                .zoom(regionZoom)
                                .build();

                        mapBox.moveCamera(com.mapbox.mapboxsdk.camera.CameraUpdateFactory.newCameraPosition(cameraPosition));
                        getDataSetMap(openMapFromView);

                    }
                }
            }

            @Override
            public void onError(String error) {
                // A failure is only logged, and the map then shows no pins.
                Log.e(TAG, "Failed to list offline regions: " + error);
            }
        });

    }

    /**
     * Creates an offline region around the companion's configured center, sized from its zoom
     * distance in miles, and starts downloading it. The region is tagged with the given name so
     * showOfflineMapArea can find it later.
     */
    public void downloadRegion(String areaname) {
        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(Config.wsCompanion);
        Log.e("downloadRegion",companionDetail.getZoom_distance()+" ");
        // A degrees-per-meter factor and a degrees-to-radians factor, both used in the box
        // computation below.
        final double MILES2DEG = 8.9e-6;
        final double DEG2RAD = 0.018;
        final double MARGIN = 1.5; //increase this value for larger offline map area
        ArrayList<LocationRealmModel> locationsList = RealmManager.getAllLocation();
        int index_left=0;
        double north = 0;
        double south = 0;
        double west = 0;
        double east = 0;
        // Scans the locations for extreme coordinates. Because the starting values are 0, west
        // moves only for negative longitudes, and index_left stays 0 when no longitude is
        // negative.
        for (int i = 0 ; i < locationsList.size() ; i++){
            if (locationsList.get(i).getLon() < west){
                west = locationsList.get(i).getLon() ;
                index_left = i;
            }

            if (locationsList.get(i).getLon() > east){
                east = locationsList.get(i).getLon() ;
            }

            if (locationsList.get(i).getLat() < south){
                south = locationsList.get(i).getLat() ;
            }

            if (locationsList.get(i).getLat() > north){
                north = locationsList.get(i).getLat() ;
            }
        }
        // Takes half the zoom distance widened by MARGIN, converts miles to meters and then meters
        // to degrees. Example: a zoom distance of 10 gives 10*1609*1.5/2 = 12067.5 m, and times
        // 8.9e-6 that is about 0.107 degrees.
        double newZoomDistance = companionDetail.getZoom_distance() * 1609 * MARGIN / 2 * MILES2DEG;
        north = companionDetail.getLat() + newZoomDistance;
        // A degree of longitude is shorter at higher latitudes, so the half-width is divided by
        // cos(lat). At lat 38.9, 38.9*0.018 = 0.700 and its cosine is about 0.765, so 0.107
        // becomes a half-width of about 0.140 degrees.
        east = companionDetail.getLon() + newZoomDistance / Math.cos(companionDetail.getLat() * DEG2RAD);
        south = companionDetail.getLat() - newZoomDistance;
        west = companionDetail.getLon() - newZoomDistance / Math.cos(companionDetail.getLat() * DEG2RAD);
        Log.e("newlat",north + " " +east);

        // Two opposite corners are enough for the builder to span the whole box.
        LatLngBounds latLngBounds = new LatLngBounds.Builder()
                .include(new LatLng(north,east))
                .include(new LatLng(south,west))
                .build();
        Location companionlocation = new Location("");
        companionlocation.setLatitude(companionDetail.getLat());
        companionlocation.setLongitude(companionDetail.getLon());

        // The distance from the companion center to the location at index_left is only logged.
        Location far_location_item = new Location("");
        far_location_item.setLatitude(locationsList.get(index_left).getLat());
        far_location_item.setLongitude(locationsList.get(index_left).getLon());
        Log.e("distance",far_location_item.distanceTo(companionlocation)+" aaa");
        //here we can make min zoom level and max zoom level for how to zoom map after download and store it.
        OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                "mapbox://styles/mapbox/streets-v10", latLngBounds, 8.0, 12.0, getResources().getDisplayMetrics().density);

        // Tiles are stored for zoom 8 to 12 at the screen density; the minimum zoom is the one
        // showOfflineMapArea later restores.
        Log.e("latlon",definition.getBounds().getLatNorth()+" "+definition.getBounds().getLatSouth()+definition.getMinZoom()+" "+definition.getMaxZoom() +" aa");
        // Pack the region name into JSON metadata
        byte[] metadata;
        // The name is stored as JSON with a region_name field, encoded in UTF-8, the format
        // getRegionName decodes. If encoding fails, the region gets null metadata and
        // getRegionName falls back to its id-based name.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(JSON_FIELD_REGION_NAME,areaname);
            String json = jsonObject.toString();
            metadata = json.getBytes(JSON_CHARSET);
        } catch (Exception exception) {
            Log.e(TAG, "Failed to encode metadata: " + exception.getMessage());
            metadata = null;
        }
        // Created here when onCreateView never ran, using the fragment's context.
        if(offlineManager==null)
            offlineManager = OfflineManager.getInstance(getContext());

        // The callback keeps the new region in offlineRegion and starts its download by setting
        // the state to active. A creation error is ignored.
        offlineManager.createOfflineRegion(definition, metadata, new OfflineManager.CreateOfflineRegionCallback() {
            @Override
            public void onCreate(OfflineRegion offlineRegion) {
                OfflineMapFragment.this.offlineRegion = offlineRegion;
                offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);

            }

            @Override
            public void onError(String error) {

            }
        });
    }

    /**
     * Shared by the encoding in downloadRegion and the decoding in getRegionName. Changing either
     * value breaks the matching of regions stored earlier.
     */
    private static final String JSON_CHARSET = "UTF-8";
    private static final String JSON_FIELD_REGION_NAME = "region_name";

    /**
     * Animates over 500 ms to a point with a radius given in miles, converted to meters; 5 miles
     * becomes 8046.72 m. Both callbacks capture the resulting visible region as the new limit.
     * Unlike the bounds fits, it leaves the zoom floor alone and does not clear the previous
     * region first.
     */
    public void setMapZoom(double lat, double lon, double zoom_distance) {
        if (mapBox != null) {
            CameraUpdate update = new UniLatLng(lat, lon).getMapBoxZoom(zoom_distance * 1609.344D);
            mapBox.animateCamera(update, 500, new MapboxMap.CancelableCallback() {
                @Override
                public void onFinish() {setVisibleRegion(mapBoxMapView); }

                @Override
                public void onCancel() {setVisibleRegion(mapBoxMapView); }
            });
        }
    }

    /**
     * Waits for a map change after which the projection gives a region of nonzero extent. It then
     * stores that region as the restriction limit and unregisters itself, so each call captures at
     * most one region. A region whose far-left and near-right corners coincide is skipped.
     */
    private void setVisibleRegion(MapView mapView) {
        if (mapView != null) {
            mapView.addOnMapChangedListener(new MapView.OnMapChangedListener() {
                @Override
                public void onMapChanged(int i) {
                    if (mapBox != null) {
                        VisibleRegion region = mapBox.getProjection().getVisibleRegion();
                        boolean hasData = region.farLeft.distanceTo(region.nearRight) > 0;

                        if (hasData) {
                            mapBoxVisibleRegion = region;
                            mapBoxMapView.removeOnMapChangedListener(this);
                        }
                    }
                }
            });
        }
    }

    /**
     * Decodes the UTF-8 JSON metadata written by downloadRegion and returns its region_name. Any
     * failure, including null metadata or a missing key, yields "Region " followed by the region
     * id.
     */
    private String getRegionName(OfflineRegion offlineRegion) {
        // Get the region name from the offline region metadata
        String regionName;

        try {
            byte[] metadata = offlineRegion.getMetadata();
            String json = new String(metadata, JSON_CHARSET);
            JSONObject jsonObject = new JSONObject(json);
            regionName = jsonObject.getString(JSON_FIELD_REGION_NAME);
        } catch (Exception exception) {
            Log.e(TAG, "Failed to decode metadata: " + exception.getMessage());
            regionName = String.format("Region %s", offlineRegion.getID());
        }

        return regionName;
    }

    /**
     * When the MapView is on screen, fits the camera to the bounds with the given padding over 500
     * ms; otherwise it stores the bounds in locationToSet for setOfflineMapOption to apply. The
     * restriction is off during the animation. Afterwards the new region becomes the limit and the
     * zoom floor is raised to the fitted zoom.
     */
    private void animateMapBoxCamera(UniLatLngBounds bounds, int padding) {
        if (mapBox != null && mapBoxMapView != null) {
            Rect rootViewBounds = new Rect();
            mapBoxMapView.getGlobalVisibleRect(rootViewBounds);

            if (rootViewBounds.right - rootViewBounds.left != 0 && rootViewBounds.bottom - rootViewBounds.top != 0) {
                mapBoxVisibleRegion = null;
                mapBox.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.toMapBox(), padding), 500, new MapboxMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        setVisibleRegion(mapBoxMapView);
                        mapBox.setMinZoomPreference(mapBox.getCameraPosition().zoom);
                    }

                    @Override
                    public void onFinish() {
                        setVisibleRegion(mapBoxMapView);
                        mapBox.setMinZoomPreference(mapBox.getCameraPosition().zoom);
                    }
                });
            } else {
                locationToSet = bounds;
            }
        }
    }

    /**
     * Runs the same steps as animateMapBoxCamera, including the 500 ms animation.
     */
    private void moveMapBoxCamera(UniLatLngBounds bounds, int padding) {
        if (mapBox != null && mapBoxMapView != null) {
            Rect rootViewBounds = new Rect();
            mapBoxMapView.getGlobalVisibleRect(rootViewBounds);

            if (rootViewBounds.right - rootViewBounds.left != 0 && rootViewBounds.bottom - rootViewBounds.top != 0) {
                mapBoxVisibleRegion = null;
                mapBox.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.toMapBox(), padding), 500, new MapboxMap.CancelableCallback() {
                    @Override
                    public void onCancel() {
                        setVisibleRegion(mapBoxMapView);
                        mapBox.setMinZoomPreference(mapBox.getCameraPosition().zoom);
                    }

                    @Override
                    public void onFinish() {
                        setVisibleRegion(mapBoxMapView);
                        mapBox.setMinZoomPreference(mapBox.getCameraPosition().zoom);
                    }
                });
            } else {
                locationToSet = bounds;
            }
        }
    }

    /**
     * Flattens the locations of all given dreams into one list and skips dreams without locations.
     * Null or empty input gives an empty list.
     */
    private RealmList<LocationRealmModel> getLocationRealmList(ArrayList<DreamEntity> dreams) {
        RealmList<LocationRealmModel> locationList = new RealmList<>();
        if (dreams != null && dreams.size() > 0) {
            for (int i = 0; i < dreams.size(); i++) {
                DreamEntity dreamEntity = dreams.get(i);
                if (dreamEntity.getLocations() != null && dreamEntity.getLocations().size() > 0) {
                    locationList.addAll(dreams.get(i).getLocations());
                }
            }
        }
        return locationList;
    }

    /**
     * Builds one pin per location. A dream with one location uses its list index i as the id. With
     * several locations the id is j*i + i, so the dream at index 3 gives 3, 6 and 9 for its
     * locations 0, 1 and 2.
     */
    private ArrayList<PinRealmModel> getPinsList(ArrayList<DreamEntity> dreams) {
        ArrayList<PinRealmModel> pinsList = new ArrayList<>();
        if (dreams != null && dreams.size() > 0) {
            for (int i = 0; i < dreams.size(); i++) {
                DreamEntity dreamEntity = dreams.get(i);
                if (dreamEntity.getLocations() != null && dreamEntity.getLocations().size() > 0) {
                    if (dreamEntity.getLocations().size() > 1) {
                        for (int j = 0; j < dreamEntity.getLocations().size(); j++) {
                            pinsList.add(MapHelper.getMarkerFromCoords(j * i + i, dreamEntity.getLocations().get(j), dreamEntity.getName(), dreamEntity));
                        }
                    } else {
                        pinsList.add(MapHelper.getMarkerFromCoords(i, dreamEntity.getLocations().get(0), dreamEntity.getName(), dreamEntity));
                    }
                }
            }
        }
        return pinsList;
    }

    /**
     * Turns locations into generic marker options positioned with Google Maps LatLng. The pin
     * found by the location's pin icon supplies the default image; a missing pin or image passes
     * null to BitmapForMapPin.
     */
    private List<UniMarkerOptions> createUniMarkerList(RealmList<LocationRealmModel> locationList) {
        List<UniMarkerOptions> markersList = new ArrayList<>();
        if (locationList != null && locationList.size() > 0) {
            for (int i = 0; i < locationList.size(); i++) {
                com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(locationList.get(i).getLat(), locationList.get(i).getLon());
                String shortDescription = locationList.get(i).getName();
                PinRealmModel pinRealmModel = RealmManager.getPinItem(locationList.get(i).getPinIcon());
                String image = null;
                if (pinRealmModel != null && pinRealmModel.getDefault_image() != null) {
                    image = pinRealmModel.getDefault_image();
                }
                markersList.add(new UniMarkerOptions().position(latLng).icon(BitmapForMapPin.getBitmapForPin(image, getContext())).snippet(shortDescription).title(shortDescription));
            }
        }
        return markersList;
    }

    /**
     * Parallel lists: entry i of each list belongs to the same marker, and setPinsForMap relies on
     * addMarkers returning markers in this order.
     */
    List<MarkerOptions> mMapBoxMarkers = new ArrayList<>();
    List<Object> mMapBoxObjects = new ArrayList<>();
    List<PinRealmModel> mMapBoxPins = new ArrayList<>();

    /**
     * Rebuilds the three lists from one dream's locations and skips those flagged as not on the
     * main dream map. A null dream leaves the previous lists untouched.
     */
    private void setupListsForDream(DreamEntity dream) {
        if (dream == null) return;

        if (mMapBoxMarkers == null) mMapBoxMarkers = new ArrayList<>();
        else mMapBoxMarkers.clear();
        if (mMapBoxObjects == null) mMapBoxObjects = new ArrayList<>();
        else mMapBoxObjects.clear();
        if (mMapBoxPins == null) mMapBoxPins = new ArrayList<>();
        else mMapBoxPins.clear();

        for (LocationRealmModel loc : dream.getLocations()) {
            if (loc.isNot_on_main_dream_map()) continue;

            LatLng latLng = new LatLng(loc.getLat(), loc.getLon());
            String shortDescription = dream.getName();
            // A location's own icon overrides the dream's icon.
            PinRealmModel pin = (loc.getIcon() != null) ? loc.getIcon() : dream.getIcon();

            String image = null;
            if (pin != null && pin.getDefault_image() != null) image = pin.getDefault_image();

            MarkerOptions markerOptions = new MarkerOptions()
                    .position(latLng)
                    .icon(IconFactory.getInstance(getContext()).fromBitmap(BitmapForMapPin.getBitmapForPin(image, MyApplication.getAppContext())))
                    .snippet(shortDescription)
                    .title(shortDescription);

            mMapBoxMarkers.add(markerOptions);
            mMapBoxObjects.add(dream);
            mMapBoxPins.add(pin);
        }
    }

    /**
     * Does what setupListsForDream does, but over several dreams, and also skips dreams whose
     * locations are null. A null list leaves the lists as they were.
     */
    private void setupListsForDreamsCategory(List<DreamEntity> dreams) {
        if (dreams == null) return;

        if (mMapBoxMarkers == null) mMapBoxMarkers = new ArrayList<>();
        else mMapBoxMarkers.clear();
        if (mMapBoxObjects == null) mMapBoxObjects = new ArrayList<>();
        else mMapBoxObjects.clear();
        if (mMapBoxPins == null) mMapBoxPins = new ArrayList<>();
        else mMapBoxPins.clear();

        for (Object obj : dreams) {
            // Each element is cast to DreamEntity, so the list has to hold only dreams.
            DreamEntity dream = (DreamEntity) obj;

            if (dream.getLocations() == null) continue;

            for (LocationRealmModel loc : dream.getLocations()) {
                if (loc.isNot_on_main_dream_map()) continue;

                LatLng latLng = new LatLng(loc.getLat(), loc.getLon());
                String shortDescription = dream.getName();
                PinRealmModel pin = (loc.getIcon() != null) ? loc.getIcon() : dream.getIcon();

                String image = null;
                if (pin != null && pin.getDefault_image() != null) image = pin.getDefault_image();

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(IconFactory.getInstance(getContext()).fromBitmap(BitmapForMapPin.getBitmapForPin(image, MyApplication.getAppContext())))
                        .snippet(shortDescription)
                        .title(shortDescription);

                mMapBoxMarkers.add(markerOptions);
                mMapBoxObjects.add(dream);
                mMapBoxPins.add(pin);
            }
        }
    }

    /**
     * Draws the prepared marker lists, rebuilds both id maps from scratch, then installs the
     * shared click listener and info window adapter. Nothing is drawn unless the markers list and
     * the objects list have the same size. The pin list is read at the same index, and an index
     * error stops filling the maps at that marker and is only printed.
     */
    private void setPinsForMap(boolean needClean) {
        if (getContext() == null || mapBox == null) return;
        if (mPins == null) mPins = new HashMap<>();
        else mPins.clear();
        if (mIcons == null) mIcons = new HashMap<>();
        else mIcons.clear();

        // With needClean set, existing markers are removed before the new ones are added.
        if (needClean) mapBox.clear();

        if (mMapBoxMarkers != null && mMapBoxObjects != null && mMapBoxPins != null && (mMapBoxMarkers.size() == mMapBoxObjects.size())
        ) {
            List<Marker> markers = mapBox.addMarkers(mMapBoxMarkers);
            try {
                for (int i = 0; i < markers.size(); i++) {
                    mPins.put(String.valueOf(markers.get(i).getId()), mMapBoxObjects.get(i));
                    mIcons.put(String.valueOf(markers.get(i).getId()), mMapBoxPins.get(i));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The listener and the adapter are created once and reused for every redraw.
            if (listener == null)
                listener = getOnClusterInfoWindowClickListener(new WeakReference<>(this));
            if (mOfflineMapInfoWindowAdapter == null)
                mOfflineMapInfoWindowAdapter = new OfflineMapInfoWindowAdapter(getContext());
            mapBox.setOnInfoWindowClickListener(listener);
            mapBox.setInfoWindowAdapter(mOfflineMapInfoWindowAdapter);
        }
    }

    /**
     * Converts the UniMarkerOptions to Mapbox options, then maps marker i to pinList element i in
     * mPins and leaves mIcons alone. It does not reset mPins, so ids from earlier draws stay.
     */
    @Deprecated
    public void setPinForMap(ArrayList<PinRealmModel> pinList, List<UniMarkerOptions> markerOptionsList, boolean needClean) {
        if (getContext() == null || mapBox == null || pinList == null || markerOptionsList == null) return;

        if (needClean) mapBox.clear();
        if (mPins == null) mPins = new HashMap<>();

        List<MarkerOptions> mapBoxOptionsList = new ArrayList<>();
        for (UniMarkerOptions options : markerOptionsList) mapBoxOptionsList.add(options.toMapBox(getContext()));

        List<Marker> markers = mapBox.addMarkers(mapBoxOptionsList);
        try {
            for (int i = 0; i < markers.size(); i++) {
                mPins.put(String.valueOf(markers.get(i).getId()), pinList.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listener == null)
            listener = getOnClusterInfoWindowClickListener(new WeakReference<>(this));
        if (mOfflineMapInfoWindowAdapter == null)
            mOfflineMapInfoWindowAdapter = new OfflineMapInfoWindowAdapter(getContext());
        mapBox.setOnInfoWindowClickListener(listener);
        mapBox.setInfoWindowAdapter(mOfflineMapInfoWindowAdapter);
    }

    /**
     * Looks up the clicked marker's id in mPins and opens the detail page that matches the
     * object's type. It returns false without navigating when the id is unknown or the fragment
     * has been collected; otherwise it returns true, even for a type that no branch handles.
     */
    private MapboxMap.OnInfoWindowClickListener getOnClusterInfoWindowClickListener(WeakReference<Fragment> reference) {
        return marker -> {
            Object object = null;
            try {
                String id = String.valueOf(marker.getId());
                object = mPins.get(id);
            } catch (Exception e) {
            }
            if (object == null) return false;
            if (reference == null || reference.get() == null) return false;

            Fragment f = reference.get();

            if (object instanceof LocationRealmModel) {
                FragmentHelper.addPage(f, new LocationFragment().newInstance((LocationRealmModel) object));
            } else if (object instanceof DreamEntity) {
                DreamEntity dreamEntity = (DreamEntity) object;
                // When the target enables festivals, a dream with a festival URL opens
                // MainActivity on a bundled asset page instead of a fragment.
                if(dreamEntity.getFestival_url()!=null&&dreamEntity.getFestival_url().length()>0&& Target.showFestival()){
                    Intent intent = new Intent(f.getActivity(), MainActivity.class);
                    intent.putExtra("customLaunchUrl", "file:///android_asset/www/"+dreamEntity.getFestival_url());
                    f.startActivity(intent);
                }else {
                    // Order of choice: the limited-feature page when both the dream and the
                    // companion allow it, then the things-to-do page for T2D entries that are not
                    // dreams, else the standard dream page.
                    if(dreamEntity.isLimitedFeatures() && Companions.getCompanion().isEnable_limited_feature())
                        FragmentHelper.addPage(getContext(), LimitedFeaturesDreamPageFragment.newInstance(dreamEntity.getId()));
                    else if(dreamEntity.isT2D() && !dreamEntity.isIs_dream())
                        FragmentHelper.addPage(getContext(), T2Ddetaildream.newInstance(new ThingsToDo(dreamEntity.getId())));
                    else
                        FragmentHelper.addPage(getContext(), NewDreamFragment.newInstance(dreamEntity.getId()));
                }

            } else if ( object instanceof ThingsToDo){
                ThingsToDo thingsToDo = (ThingsToDo) object;
                // Same T2D rule as for dreams, but the object itself is passed instead of one
                // built from its id.
                if(thingsToDo.isT2D() && !thingsToDo.isIs_dream())
                    FragmentHelper.addPage(getContext(), T2Ddetaildream.newInstance((ThingsToDo)object));
                else
                    FragmentHelper.addPage(getContext(), NewDreamFragment.newInstance(thingsToDo.getId()));

            }else if (object instanceof EventRealmModel) {
                FragmentHelper.addPage(f, new EventDetailFragment(), "event_id", ((EventRealmModel) object).getEventId());
            } else if (object instanceof FacilityRealmModel) {
                FragmentHelper.addPage(f, new FacilityDetailsFragment(), "facility_id", ((FacilityRealmModel) object).getId());
            }
            return true;
        };
    }

    /**
     * Builds every info window from one inflated view that is reused for each marker, so each call
     * must set every field it shows.
     */
    private class OfflineMapInfoWindowAdapter implements MapboxMap.InfoWindowAdapter {
        private View view;

        OfflineMapInfoWindowAdapter(Context context) {
            view = LayoutInflater.from(context).inflate(com.melrorel.washingtondc.R.layout.pin_info, null);
        }

        @Nullable
        @Override
        public View getInfoWindow(@NonNull com.mapbox.mapboxsdk.annotations.Marker marker) {

            TextView text = view.findViewById(R.id.name);
            text.setText(marker.getTitle());

            ImageView pin = view.findViewById(R.id.pin);
            // The default pin supplies the target size that custom icons are scaled to.
            Drawable drawable = ContextCompat.getDrawable(view.getContext(), com.melrorel.washingtondc.R.drawable.tbpinblue);
            ImageByte imageByte = new ImageByte();
            PinRealmModel pinRealmModel = null;
            try {
                pinRealmModel = mIcons.get(String.valueOf(marker.getId()));
            } catch (Exception e) {
            }
            // The arrow shows when the pin links to any entity that can be opened.
            if (pinRealmModel != null && (pinRealmModel.getDreamEntity() != null || pinRealmModel.getEventRealmModel() != null || pinRealmModel.getFacilityRealmModel() != null ||pinRealmModel.getVuforiaTargetsRealmModel() != null ||pinRealmModel.getLocationRealmModel() != null)) {
                view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.arrow).setVisibility(View.GONE);
            }

            if (pinRealmModel != null) {
                // For downloaded pins, image bytes stored in Realm under the icon path take
                // precedence over the file at that path. Either image is scaled to the default
                // pin's intrinsic size, and when neither can be scaled, the file bitmap is set as
                // it is, possibly null.
                if (pinRealmModel.isDownloaded()) {
                    Bitmap bitmap = IO.getBitmapFromPath(view.getContext(), pinRealmModel.getIcon());

                    ImageByte imageByteFromRealm = RealmManager.getImageByteFromRealm(pinRealmModel.getIcon());
                    if (imageByteFromRealm != null && imageByteFromRealm.getaByte() != null && imageByteFromRealm.getaByte().length > 0) {
                        Bitmap decodedByte = BitmapFactory.decodeByteArray(imageByteFromRealm.getaByte(), 0, imageByteFromRealm.getaByte().length);
                        int w = drawable.getIntrinsicWidth();
                        int h = drawable.getIntrinsicHeight();
                        Bitmap converted = Bitmap.createScaledBitmap(decodedByte, w, h, false);
                        pin.setImageBitmap(converted);
                    } else if (bitmap != null && drawable != null) {
                        int w = drawable.getIntrinsicWidth();
                        int h = drawable.getIntrinsicHeight();
                        Bitmap converted = Bitmap.createScaledBitmap(bitmap, w, h, false);
                        pin.setImageBitmap(converted);
                    } else pin.setImageBitmap(bitmap);
                }else {
                    // Pins not yet downloaded always show the arrow and use their default image,
                    // or the default blue pin when that image is empty.
                    view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                    String image = null;
                    if (pinRealmModel.getDefault_image() != null) image = pinRealmModel.getDefault_image();
                    if (image != null && image.length() > 0) {
                        Bitmap bitmap = BitmapForMapPin.getBitmapForPin(image, MyApplication.getAppContext());
                        pin.setImageBitmap(bitmap);
                    } else
                        pin.setImageDrawable(ContextCompat.getDrawable(view.getContext(), com.melrorel.washingtondc.R.drawable.tbpinblue));
                }
            } else
                pin.setImageDrawable(ContextCompat.getDrawable(view.getContext(), com.melrorel.washingtondc.R.drawable.tbpinblue));

            return view;
        }
    }

    /**
     * Returns false unconditionally.
     */
    public boolean setExtraSpace() {
        return false;
    }
}
