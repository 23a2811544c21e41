/*
 * Shows one dream on a map, loading the dream from Realm by the id passed to newInstance. Once the
 * map has loaded, it places pins for the dream's facilities and things to do, moves the camera to
 * the first location, and draws each trail as clickable polylines in random colours. A filter
 * button opens a trail dialog, and the chosen ids come back through chosenTrailArray, which
 * redraws the trails. If fewer things to do are stored than the dream's count, a web request
 * fetches them, saves them to Realm and runs the map setup again. Sensor events turn a compass
 * arrow toward the dream location and refresh a distance label. The Realm instance is opened in
 * createContentView or onResume and closed in onPause or onDestroyView.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.res.Resources;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.component.FindMyCarArrow;
import com.melrorel.component.TrailFilterView;
import com.melrorel.config.Companions;
import com.melrorel.dialog.trail_option.TrailChosenInterface;
import com.melrorel.dialog.trail_option.TrailsDialogFragment;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniPolylineEntity;
import com.melrorel.entities.UniPolylineOptions;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PathRealmModel;
import com.melrorel.entities.realm.PointRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.MapBaseFragment;
import com.melrorel.fragment.trails.TrailsDetailFragment;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.MapPinHelperFromWS;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSThingsToDo;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class NewDreamMapFragment extends MapBaseFragment implements WSThingsToDo.WSThingsToDoResponse, TrailChosenInterface,SensorEventListener {

    /**
     * Stores the id under "dreamId", which onCreate reads back; a fragment created without this
     * argument keeps dreamId at 0.
     */
    public static NewDreamMapFragment newInstance(int dreamId){
        Bundle args = new Bundle();
        args.putInt("dreamId",dreamId);
        NewDreamMapFragment myFragment = new NewDreamMapFragment();
        myFragment.setArguments(args);
        return myFragment;
    }

    /**
     * Realm-managed object queried by id; it is queried again whenever rm is reopened, because
     * objects from a closed Realm cannot be read.
     */
    private DreamEntity dreamEntity;

    private TrailFilterView trailFilterButton;

    /**
     * Null means closed; onPause and onDestroyView close it and set it to null, and onResume or
     * the web response reopen it.
     */
    private Realm rm;
    private int dreamId;
    /**
     * Polylines currently on the map, kept so removePolyline can take them off before the trails
     * are drawn again.
     */
    private ArrayList<UniPolylineEntity> polylineArray;

    private View distanceConteiner;
    private View bigCompass;
    private AppCompatTextView distanceLabel;
    /**
     * Dream location used as the target for the compass bearing and distance; it stays null until
     * addPinsToMap sets it.
     */
    private Location marker = null;
    /**
     * Last angle given to the arrow, used as the start angle for the next sensor update.
     */
    private float currentDegree = 0f;
    private View mainView;
    private ArrayList<Integer> trailsIdsToShow;
    /**
     * One random colour per trail, indexed by the trail's position in dreamEntity.getTrails(), not
     * by trail id.
     */
    private ArrayList<Integer> colorArrays;

    @Override
    public String getTitle(Resources res) {
        // Falls back to "Map" until the dream has been found.
        return dreamEntity!=null?dreamEntity.getPartial_short_name():"Map";
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    public void refresh() {
        super.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens Realm only after onPause has closed it; the first resume after createContentView
        // finds it already open.
        if(rm==null) {
            rm = Realm.getDefaultInstance();
            dreamEntity = rm.where(DreamEntity.class).equalTo("id",dreamId).findFirst();
        }
        // Listener registration happens only when hosted by MainActivity, and it is paired with
        // the unregister calls in onPause and onDestroyView.
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).registerSensorListener(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(rm!=null) {
            rm.close();
            rm = null;
        }
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).unregisterSensorListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops pending preperMap retries so they do not run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        if(rm!=null) {
            rm.close();
            rm = null;
        }
        if(getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).unregisterSensorListener(this);
        }
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null && getArguments().containsKey("dreamId")){
            dreamId = getArguments().getInt("dreamId");
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.dream_map_fragment,null);
        // 35 dp converted to pixels (density 3 gives 105 px) and passed to setupMap as padding.
        int paddingDp = (int)(35 * inflater.getContext().getResources().getDisplayMetrics().density);
        distanceConteiner = mainView.findViewById(R.id.distance_conteiner);
        distanceLabel = (AppCompatTextView) mainView.findViewById(R.id.distance);
        bigCompass = mainView.findViewById(R.id.big_compass);
        setupMap((FrameLayout) mainView.findViewById(R.id.map_fragment),inflater,container,savedInstanceState,true,paddingDp);
        FragmentHelper.analytic(this, "map.screen");
        rm = Realm.getDefaultInstance();
        dreamEntity = rm.where(DreamEntity.class).equalTo("id",dreamId).findFirst();
        // Fetches things to do only when fewer are stored than the count, e.g. 3 stored of 10; a
        // null list sends no request.
        if(dreamEntity!=null && dreamEntity.getThings_to_do()!=null && dreamEntity.getThings_to_do().size()<dreamEntity.getThings_to_do_count()) {
            new WSAsync(FragmentHelper.getProgress(this), new WSThingsToDo(getActivity(), this, dreamId)).execute();
        }
        return mainView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        preperMap();
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        setZoomControlsEnabled(false);
    }

    // Retries every 2 seconds until the view, dream and map are ready.
    private void preperMap(){
        Log.e("dream",String.valueOf(dreamEntity));
        // All four must be non-null; the real work is deferred to the map-loaded callback, which
        // this call replaces each time it runs.
        if(mainView!=null && dreamEntity!=null && getMapView()!=null && getMapView().getGoogleMap()!=null) {
            getMapView().getGoogleMap().setOnMapLoadedCallback(() -> {
                addPinsToMap();
                if (dreamEntity != null && dreamEntity.getTrails() != null && dreamEntity.getTrails().size() > 0) {
                    // Existing ids are kept and every trail id not yet present is added, so each
                    // load shows all trails again.
                    if(trailsIdsToShow==null) trailsIdsToShow = new ArrayList<>();
                    // Colours are regenerated on every load, so trails change colour when the map
                    // is prepared again.
                    colorArrays = new ArrayList<>();
                    Random random = new Random();
                    for(int i = 0;i<dreamEntity.getTrails().size();i++){
                        if(!trailsIdsToShow.contains(dreamEntity.getTrails().get(i).getId())) trailsIdsToShow.add(dreamEntity.getTrails().get(i).getId());
                        int randomColor = Color.argb(255, random.nextInt(256), random.nextInt(256), random.nextInt(256));
                        colorArrays.add(randomColor);
                    }
                    // Clears earlier polylines so a second run, after the things-to-do response,
                    // does not draw the trails twice.
                    removePolyline();
                    addTrailToMap();
                    addbutton(getMapView(),getLayoutInflater());
                }
            });
        }else{
            handler.postDelayed(()->{
                preperMap();
            }, 2000);
        }
    }

    /**
     * Created when the fragment is constructed, so its callbacks run on the looper of that thread.
     */
    Handler handler = new Handler();

    private void addPinsToMap() {
        MapPinHelperFromWS.PinListBuilder pinListBuilder = new MapPinHelperFromWS.PinListBuilder(dreamEntity).facilities(dreamEntity.getFacilityEntityArrayList())
                .thingsToDo(dreamEntity.getThings_to_do());
        // Clustering is on when the companion's map_clustering list contains 8.
        setPinForDreamPage(pinListBuilder.build(), Companions.getCompanion().getMap_clustering().contains(8), false);
        // The camera moves only when there is at least one location and both coordinates are
        // neither NaN nor 0.
        if (dreamEntity.getLocations()!=null && dreamEntity.getLocations().size()>0 && !Double.isNaN(dreamEntity.getLocations().get(0).getLat()) && dreamEntity.getLocations().get(0).getLat() != 0 && !Double.isNaN(dreamEntity.getLocations().get(0).getLon()) && dreamEntity.getLocations().get(0).getLon() != 0) {
            // Uses the companion's dream zoom distance, or 10 when no companion is set.
            double zoomLevel;
            if (Companions.getCompanion() != null) {
                zoomLevel = Companions.getCompanion().getDream_zoom_distance();
            } else {
                zoomLevel = 10;
            }
            setMapPosition(dreamEntity.getLocations().get(0).getLat(), dreamEntity.getLocations().get(0).getLon(), zoomLevel);
        }

        if(dreamEntity!=null && dreamEntity.getLocations() !=null && dreamEntity.getLocations().size() >0){
            // Any exception ends this block silently; steps already done, such as showing the
            // container or setting marker, are not undone.
            try {
                Location userLocation = ((BaseActivity) getActivity()).getlocation();
                Location dreamLocation = new Location("");
                distanceConteiner.setVisibility(View.VISIBLE);
                // The target point comes from getLocations(userLocation), a different call from
                // the getLocations() used for the camera.
                dreamLocation.setLatitude(dreamEntity.getLocations(userLocation).get(0).getLat());
                dreamLocation.setLongitude(dreamEntity.getLocations(userLocation).get(0).getLon());
                marker = dreamLocation;
                // DreamHelper converts the metre distance using the metric flag, and the suffix
                // follows the same flag.
                distanceLabel.setText(DreamHelper.getDreamDistanceValueMeters(userLocation.distanceTo(dreamLocation), DreamHelper.showMetric(getContext())) + (DreamHelper.showMetric(getContext()) ? " km away" : " miles away"));
            }catch (Exception e){

            }
        }

        if(dreamEntity.getLocations()!=null && dreamEntity.getLocations().size()>0 && dreamEntity.getLocations().get(0)!=null){
            UniLatLng local = new UniLatLng(dreamEntity.getLocations().get(0).getLat(),dreamEntity.getLocations().get(0).getLon());
            // A second camera move animated over 500 ms; unlike the check above, it also runs when
            // a coordinate is 0 or NaN.
            CameraUpdate mapAnimateCamera = local.getGoogleZoom(24140.16);

            if(mapAnimateCamera!=null) {
                if(getMapView()!=null) {
                    try {
                        getMapView().getGoogleMap().animateCamera(mapAnimateCamera, 500, new GoogleMap.CancelableCallback() {
                            @Override
                            public void onFinish() {
                            }
                            @Override
                            public void onCancel() {
                            }
                        });
                    }catch (Exception e){
                        Log.e("animateCamer",e.toString());
                    }
                } else {
                    Log.e("smallmpa","google null");
                }
            } else {
                Log.e("smallmpa","smallmpa null");
            }
        }
    }

    /**
     * For each chosen id, every matching trail's paths become polylines of width 10 in that
     * trail's colour. Points with a latitude or longitude of exactly 0 are left out. Trails are
     * found again on click by matching the polyline's point list as a string.
     */
    private void addTrailToMap(){
        Map<String,TrailRealmModel> trailsByPoints = new HashMap<>();
        for(int j=0;j<trailsIdsToShow.size();j++) {
            for (int i = 0; i < dreamEntity.getTrails().size(); i++) {
                if(trailsIdsToShow.get(j)== dreamEntity.getTrails().get(i).getId()) {
                    ArrayList<PathRealmModel> paths = dreamEntity.getTrails().get(i).getPaths();
                    if (paths != null) {
                        for (int y = 0; y < paths.size(); y++) {
                            UniPolylineOptions trailPolylineOptions;
                            if (y == 0) {
                                trailPolylineOptions = new UniPolylineOptions().width(10f).clickable(true).color(colorArrays.get(i));
                            } else {
                                trailPolylineOptions = new UniPolylineOptions().width(10f).clickable(true).color(colorArrays.get(i));
                            }
                            for (int z = 0; z < paths.get(y).getPoints().size(); z++) {
                                if (paths.get(y).getPoints().get(z).getLat() != 0 && paths.get(y).getPoints().get(z).getLon() != 0) {
                                    trailPolylineOptions.add(new UniLatLng(paths.get(y).getPoints().get(z).getLat(), paths.get(y).getPoints().get(z).getLon()));
                                }
                            }
                            // Keyed by the points' string form; two paths with identical points
                            // map to the trail added last.
                            trailsByPoints.put(trailPolylineOptions.getPoints().toString(), dreamEntity.getTrails().get(i));
                            if (polylineArray == null) {
                                polylineArray = new ArrayList<>();
                            }
                            polylineArray.add(addPolyline(trailPolylineOptions));
                        }
                    }
                }
            }
        }
        // addbutton returns early when the button is already in this container, so repeated
        // redraws add no extra buttons.
        addbutton(getMapView(),getLayoutInflater());
        // Replaces any previous listener, so clicks use the map built in this call; polylines with
        // unknown points are ignored.
        setOnPolylineClickListener((polyline)->{
            if(trailsByPoints.containsKey(polyline.getPoints().toString())){
                TrailRealmModel trailRealmModel = trailsByPoints.get(polyline.getPoints().toString());
                addPage(TrailsDetailFragment.
                        newInstance(trailRealmModel.getId()));
            }
        });
    }

    /**
     * With nothing drawn yet (null list) this does nothing; otherwise each polyline is removed
     * from the map and the list is emptied.
     */
    private void removePolyline() {
        if(polylineArray!=null) {
            for (int i = 0; i < polylineArray.size(); i++) {
                polylineArray.get(i).remove();
            }
            polylineArray.clear();
        }
    }

    @Override
    public void responseWSThingsToDo(ArrayList<ThingsToDo> thingsToDo, int dreamId) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if(rm==null) {
                    rm = Realm.getDefaultInstance();
                    this.dreamEntity = rm.where(DreamEntity.class).equalTo("id",this.dreamId).findFirst();
                }
                DreamEntity dreamEntity = RealmManager.getDreamItem(this.dreamId);
                dreamEntity.addt2d(thingsToDo);
                rm.executeTransaction(realm -> realm.insertOrUpdate(dreamEntity));
                preperMap();
            });
        }
    }

    @Override
    public void responseWSThingsToDoError() {

    }



    /**
     * Adds the filter button to the top-end corner of the map container, with an end margin of 10
     * dp and a top margin of 85 dp, e.g. 20 px and 170 px at density 2. The else branch applies
     * only when the top margin computes to 0. The button's click opens the trail dialog with the
     * current ids.
     */
    private void addbutton(FrameLayout mapContener, LayoutInflater inflater){
        if(trailFilterButton!=null && trailFilterButton.getParent()==mapContener) return;
        trailFilterButton = new TrailFilterView((v)->{
            TrailsDialogFragment filterFragment = TrailsDialogFragment.newInstance(dreamId,trailsIdsToShow, this);
            filterFragment.show(getChildFragmentManager(), "TrailsDialogFragment");
        },inflater.getContext());
        trailFilterButton.setTrailChange(context -> {
        });

        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int mapButtonPadding = (int)(10 * inflater.getContext().getResources().getDisplayMetrics().density);
        int buttonTopMargin = (int)(85 * inflater.getContext().getResources().getDisplayMetrics().density);

        if(buttonTopMargin>0){
            lp.setMargins(0,buttonTopMargin,mapButtonPadding,0);
        }else{
            lp.setMargins(0,mapButtonPadding,mapButtonPadding,0);
        }

        lp.gravity = Gravity.TOP | Gravity.END;


        mapContener.addView(trailFilterButton, lp);
    }

    /**
     * Returns the final bearing in degrees from the user to marker, which Location.distanceBetween
     * writes into results[2]; it returns 0 when the activity, the user location or marker is
     * missing.
     */
    private double getCarBearing() {
        double carBearing = 0f;
        if(getActivity()!=null && ((BaseActivity) getActivity()).getlocation()!=null && marker!=null) {
            float[] results = new float[3];
            if (marker != null) {
                Location.distanceBetween(
                        ((BaseActivity) getActivity()).getlocation().getLatitude(),
                        ((BaseActivity) getActivity()).getlocation().getLongitude(),
                        marker.getLatitude(),
                        marker.getLongitude(),
                        results
                );
                carBearing = results[2];
            }
        }
        return carBearing   ;
    }

    @Override
    public void chosenTrailArray(ArrayList<Integer> trailsIdsToShow) {
        if(this.trailsIdsToShow == null) {
            this.trailsIdsToShow = new ArrayList<>();
        }
        this.trailsIdsToShow = trailsIdsToShow;
        removePolyline();
        addTrailToMap();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        double bearing = 0;
        // Takes the first sensor value rounded to whole degrees, subtracts the bearing to the
        // dream and negates the result, e.g. 90 and a bearing of 30 give -60.
        bearing = Math.round(event.values[0]);
        bearing = bearing-(float) getCarBearing();
        bearing = -bearing;
        RotateAnimation ra = new RotateAnimation(
                currentDegree,
                (float) bearing,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        ra.setDuration(210);
        ra.setFillAfter(true);
        ((FindMyCarArrow) bigCompass).setDegree((float) bearing);
        currentDegree = (float) bearing;
        // Recomputes the distance label on every sensor event while both the user location and
        // marker are known.
        if(((BaseActivity) getActivity()).getlocation()!=null){
            if(marker!=null && marker!=null)
            {
                float[] results = new float[1];
                Location.distanceBetween(
                        ((BaseActivity) getActivity()).getlocation().getLatitude(),
                        ((BaseActivity) getActivity()).getlocation().getLongitude(),
                        marker.getLatitude(),marker.getLongitude(), results);
                distanceLabel.setText(DreamHelper.getDreamDistanceValueMeters(((BaseActivity) getActivity()).getlocation().distanceTo(marker), DreamHelper.showMetric(getContext()))+ (DreamHelper.showMetric(getContext())? " km away":" miles away") );
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
