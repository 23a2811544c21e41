/*
 * Shows a trail's stops on a map as numbered pins over the active path. The user steps through the
 * stops in sorted order while a compass and a dashed walking guide line point toward the current
 * stop. The trail and an optional dream come from Realm in onCreate, and setMapSettings hands them
 * to prepareMap, which sorts the dreams into dreamsInStop, adds the pins and, once they are on the
 * map, calls updateStopView. updateStopView, moveToStop and createGuideline share currentStop as
 * an index into dreamsInStop and map it to a pin through markerIndexForStop. Location and sensor
 * callbacks, registered only between onResume and onPause, move the position marker, request
 * directions and rotate the compass, while web-service callbacks change a stop's status and call
 * refresh.
 */
package com.melrorel.fragment.trails;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.model.Dash;
import com.google.android.gms.maps.model.Gap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PatternItem;
import com.google.android.gms.maps.model.RoundCap;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.component.MapWrapperLayout;
import com.melrorel.component.TBMapView;
import com.melrorel.config.Companions;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DirectionEntity;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.RouteEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniLatLngBounds;
import com.melrorel.entities.UniMarkerEntity;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.UniPolylineEntity;
import com.melrorel.entities.UniPolylineOptions;
import com.melrorel.entities.realm.PathRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.PointRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.fragment.MapBaseFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.MapHelper;
import com.melrorel.utils.MapPinHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.TrailHelper;
import com.melrorel.utils.maps.MapClickOnTouchListener;
import com.melrorel.utils.maps.MapPinInfoWindowAdapter;
import com.melrorel.utils.maps.UniOnMapClickListener;
import com.melrorel.utils.maps.UniOnMarkerClickListener;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSDirection;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Listens for remove-from-list, auto check-off and direction web responses as well as sensor and
 * location updates from MainActivity; each web response is re-posted to the UI thread when the
 * activity is still attached.
 */
public class TrailMapStopsFragment extends MapBaseFragment implements WSRemoveFromList.WSRemoveFromListResponse, WSAutoCheckOff.WSAutoCheckOffWithChangeStatus, SensorEventListener, MainActivity.locationInterface, WSDirection.GetDirectionResponse {

    /**
     * The trail id is read in onCreate; the optional dream id picks the stop the map first
     * focuses.
     */
    private static final String KEY_MAP_STOP_TRAIL_ID = "MAP_STOP_TRAIL_ID";
    private static final String KEY_DREAM_TO_SHOW = "DREAM_TO_SHOW";
    /**
     * Trail being shown; replaced by a fresh Realm read in refresh, and null when no trail id was
     * passed.
     */
    private TrailRealmModel model;

    /**
     * One info window layout reused for every pin; its check and info buttons read the pin's
     * DreamEntity from the view tag.
     */
    private View showInfoView;
    private MapWrapperLayout mapWrapperLayout;
    /**
     * Trail dreams sorted along the active path; a stop number is an index into this list.
     */
    private ArrayList<DreamEntity> dreamsInStop;
    /**
     * One pin per dream that has coordinates, numbered by the dream's index in the sorted list, so
     * a pin's position here can differ from its stop number.
     */
    private ArrayList<PinRealmModel> markers;

    /**
     * Dream passed through arguments; it overrides the trail's plan-to-visit dream in
     * setMapSettings until the user steps with prev/next or taps a pin, which set it to null.
     */
    private DreamEntity dreamToShow;
    /**
     * Rotation last applied to the compass image, stored as the negated heading passed to the
     * animation.
     */
    private float currentDegree =0f;
    /**
     * Map clicks reopen the current stop's info window only while this is true; updateStopView
     * sets it false for the time it rearranges the stop.
     */
    private boolean donHide= true;
    /**
     * Index in dreamsInStop of the stop on screen; moveToStop wraps it into range.
     */
    private int currentStop;
    /**
     * Dashed route to the current stop, created by the first direction response that has points
     * and then given new points by later ones.
     */
    private UniPolylineEntity guideLine;
    /**
     * Set when the last direction lookup returned no route; it stops location updates from
     * requesting again, while a stop change still requests and clears it on success.
     */
    private boolean notFoundPath;
    /**
     * Last location handled by locationChange, used to skip an update equal to the previous one.
     */
    private Location lastLocation;

    /**
     * Map opens focused on the trail's plan-to-visit stop.
     */
    public static TrailMapStopsFragment newInstance(int id){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MAP_STOP_TRAIL_ID, id);
        TrailMapStopsFragment fragment = new TrailMapStopsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also passes a dream id so the map first focuses that dream's stop.
     */
    public static TrailMapStopsFragment newInstance(int trailId, int dreamId){
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_MAP_STOP_TRAIL_ID, trailId);
        bundle.putInt(KEY_DREAM_TO_SHOW, dreamId);
        TrailMapStopsFragment fragment = new TrailMapStopsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void refresh() {
        super.refresh();
        // Runs only after prepareMap has built dreamsInStop; if the trail no longer exists in
        // Realm, nothing else changes.
        if(dreamsInStop != null && model != null){
            model = RealmManager.getTrailItem(model.getId());
            if(model == null){
                return;
            }
            DreamEntity focusedDream = TrailHelper.findDream(model.getPlanToVisit(), dreamsInStop);
            // The stop whose dream matches the trail's plan-to-visit id becomes current; an id not
            // in the list falls back to stop 0.
            currentStop = dreamsInStop.contains(focusedDream)?dreamsInStop.indexOf(focusedDream):0;
            // Only the stop list is rebuilt here; pins and the path line drawn by prepareMap stay
            // as they are.
            prepareDreams(model.getAssignedDreams(), TrailHelper.getActivePath(model.getActivePathId(), model.getPaths()));
            updateStopView(getView(), dreamsInStop, currentStop, currentDegree);
        }
    }

    @Override
    public void dreamStatusChanged() {

    }

    @Override
    public String getTitle(Resources resources) {
        return getActivity().getString(R.string.map_of_tours_stops);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sensor and location updates are wanted only while the fragment is visible; onPause
        // removes the same two registrations.
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).registerSensorListener(this);
            ((MainActivity)getActivity()).addLocationInterface(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(getActivity() instanceof MainActivity){
            ((MainActivity)getActivity()).unregisterSensorListener(this);
            ((MainActivity)getActivity()).removeLocationInterface(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Trail and dream are loaded from Realm by the ids in the arguments; a missing key leaves
        // the field null.
        if(getArguments()!=null && getArguments().containsKey(KEY_MAP_STOP_TRAIL_ID)){
            model = RealmManager.getTrailItem(getArguments().getInt(KEY_MAP_STOP_TRAIL_ID));
        }
        if(getArguments() != null && getArguments().containsKey(KEY_DREAM_TO_SHOW)){
            dreamToShow = RealmManager.getDreamItem(getArguments().getInt(KEY_DREAM_TO_SHOW));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trip_stop_map_fragment, container, false);

        // Inflated without a parent because MapPinInfoWindowAdapter renders it as the info window
        // contents.
        showInfoView = inflater.inflate(R.layout.pin_info_view, null);
        mapWrapperLayout = (MapWrapperLayout) view.findViewById(R.id.map_wrapper);
        FrameLayout container1 = (FrameLayout) view.findViewById(R.id.map_container);
        setupMap(container1, inflater, container, savedInstanceState, true);
        showInfoView.findViewById(R.id.button_checked).setOnTouchListener(new MapClickOnTouchListener() {
            @Override
            public void onViewClick(View view) {
                // A completed dream is removed from the user's list after a confirmation dialog,
                // any other dream is checked off, and a signed-out user gets the login dialog
                // instead. Results arrive through removeFromListResponse and autoCheckOffResponse.
                if(view.getTag() instanceof DreamEntity){
                    final DreamEntity entity = (DreamEntity) view.getTag();
                    if(TBSession.getInstance(getActivity()).isLoggedIn()) {
                        if(entity.getStatus()==DreamHelper.COMPLETED_STATUS) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("Are you sure?")
                                    .setCancelText("  NO  ")
                                    .setConfirmText("  YES  ")
                                    .setContentText("Are you sure you want to remove this from your list?")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            new WSAsync(getProgress(), new WSRemoveFromList(getActivity(), entity.getId(), TrailMapStopsFragment.this, "trail.details.screen")).execute();
                                        }
                                    })
                                    .show();
                        } else {
                            // Passes the session id and the dream's parents along with the dream
                            // id to the check-off call.
                            new WSAsync(getProgress(), new WSAutoCheckOff(getActivity(), entity.getId(), TBSession.getInstance(getActivity()).getSessionId(), TrailMapStopsFragment.this, "trail.details.screen", entity.getParents())).execute();
                        }
                    } else {
                        new LoginDialog(getActivity(), TrailMapStopsFragment.this).show();
                    }
                }
            }
        });
        showInfoView.findViewById(R.id.button_info).setOnTouchListener(new MapClickOnTouchListener(){
            @Override
            public void onViewClick(View view) {
                if(view.getTag() instanceof  DreamEntity){
                    // Trails with the no-step-by-step flag open the dream's own page. Others open
                    // the stop detail at the tapped dream's index in the sorted list, or at
                    // currentStop when the dream is not in it.
                    if(model.isNo_step_by_step_flag()){
                        addPage(NewDreamFragment.newInstance((( DreamEntity) view.getTag()).getId()) ,R.anim.slide_from_right, R.anim.slide_to_right);
                    } else {
                        int currentId=0;
                        if(dreamsInStop != null && dreamsInStop.contains(view.getTag())){
                            currentId = dreamsInStop.indexOf(view.getTag());
                        } else {
                            currentId = currentStop;
                        }
                        Log.e("TrailMapStopsFragment", "onViewClick: "+currentId );
                        addPage(TrailDetailStopFragment.newInstance(model.getId(), currentId), R.anim.slide_from_right, R.anim.slide_to_right);
                    }
                } else {
                    // Without a dream tag the stop detail opens at the current stop.
                    addPage(TrailDetailStopFragment.newInstance(model.getId(), currentStop), R.anim.slide_from_right, R.anim.slide_to_right);
                }
            }
        });
        // The prev, next and finish buttons are handled in onClick below.
        view.findViewById(R.id.prev_stop).setOnClickListener(this);
        view.findViewById(R.id.next_stop).setOnClickListener(this);
        view.findViewById(R.id.finish_trail).setOnClickListener(this);
        return view;
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        if(model != null){
            int planToVisit = model.getPlanToVisit();
            // Dream to focus is the one from the arguments when given, otherwise the trail's
            // plan-to-visit id.
            int dr = dreamToShow!=null ? dreamToShow.getId():planToVisit;
            prepareMap(model.getAssignedDreams(), model.getPaths(),model.getActivePathId(),  dr, model.getMapZoom());
        }
    }


    @Override
    public void onClick(View view) {
        switch(view.getId()){
            // Prev and next clear dreamToShow and move one stop through updateStopView, which
            // clamps at the first and last stop.
            case R.id.prev_stop:
                movePrev();
                break;
            case R.id.next_stop:
                moveNext();
                break;
            case R.id.finish_trail:
                // Finishing sets the plan-to-visit id to -1 and clears the started flag on the
                // in-memory trail before returning to the intro screen.
                if(model!=null){
                    model.setPlanToVisitId(-1);
                    model.setStarted_tour(false);
                }
                if(getActivity() instanceof MainActivity){
                    ((MainActivity)getActivity()).backToIntro();
                }
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // Heading is the first sensor value rounded to whole degrees minus the bearing to the
        // current stop, so the compass turns toward the stop; a value of 90.4 with a bearing of 30
        // gives 60.
        float degree = Math.round(sensorEvent.values[0]) - (float) getCarBearing();
        if (degree != currentDegree) {
            rotateCompass(getView(), degree);
        }
    }

    /**
     * Rebuilds only the sorted stop list; a null list keeps the previous one.
     */
    private void prepareDreams(ArrayList<DreamEntity> dreams,  PathRealmModel activePath){
        if(dreams==null){
            return;
        }
        dreamsInStop = TrailHelper.sortDreams(dreams,null, activePath);
    }

    private void prepareMap(ArrayList<DreamEntity> dreams, ArrayList<PathRealmModel> paths, long activeId, int dreamId, double zoom) {
        // With no dreams the map is left untouched.
        if (dreams == null || dreams.size() == 0) {
            return;
        }
        // The map is cleared and the pin list emptied before the active path and pins are drawn
        // again.
        clear();
        if(markers==null){
            markers = new ArrayList<>();
        } else {
            markers.clear();
        }
        PathRealmModel activePath = TrailHelper.getActivePath(activeId, paths);
        createTrailLine(activePath);
        dreamsInStop = TrailHelper.sortDreams(dreams,null, activePath);

        DreamEntity focusedDream= TrailHelper.findDream(dreamId, dreamsInStop);
        // A positive currentStop is kept so a stop chosen earlier survives a map rebuild;
        // otherwise the focused dream's index is used, or 0 when that dream is not in the list.
        if(this.currentStop<=0){
            this.currentStop= dreamsInStop.contains(focusedDream)?dreamsInStop.indexOf(focusedDream):0;
        }

        // The pins' added callback is what first calls updateStopView.
        addPins(dreamsInStop);

        setOnMapClickListener(new UniOnMapClickListener() {
            @Override
            public void onMapClick(UniLatLng latLng) {
                // A tap on empty map reopens the current stop's pin window unless updateStopView
                // is running.
                if(donHide) {
                    if(getMarkers() != null && getMarkers().size()>0) {
                        int index = markerIndexForStop(currentStop);
                        if(index >= 0 && index < getMarkers().size()) getMarkers().get(index).showInfoWindow(getMapView());
                    }
                }
            }});
        setInfoWindowAdapter(new MapPinInfoWindowAdapter(mapWrapperLayout, showInfoView, markers));
        setOnMarkerClickListener(new UniOnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(UniMarkerEntity uniMarkerEntity) {
                // Tapping the own-position marker, or any tap while no pins exist, just returns to
                // the current stop.
                if(markers == null || markers.size()==0 || (getMyPosition() != null && uniMarkerEntity.getId().equals(getMyPosition().getId()))){
                    moveToStop(currentStop, dreamsInStop.size());
                    return true;
                }

                for (int i = 0; i < markers.size(); i++) {
                    // A pin whose info window is closed becomes the current stop through its
                    // number; the listener returns true in every branch.
                    if(!uniMarkerEntity.isInfoWindowShown() && uniMarkerEntity.getId().equals(markers.get(i).getMarkerId())){
                        dreamToShow = null;
                        updateStopView(getView(), dreamsInStop, markers.get(i).getNumber(), currentDegree);
                        return true;
                    }
                }
                return true;
            }
        });

        // The camera starts at the focused dream's first coordinate, or else at the first dream of
        // the unsorted input list.
        if (focusedDream != null && focusedDream.getCoordinates_extra() != null && focusedDream.getCoordinates_extra().size() > 0) {
            setMapPosition(focusedDream.getCoordinates_extra().get(0).getLat(), focusedDream.getCoordinates_extra().get(0).getLon(), zoom);

        } else if (dreams != null && dreams.size() > 0 && dreams.get(0).getCoordinates_extra() != null && dreams.get(0).getCoordinates_extra().size()>0) {
            setMapPosition(dreams.get(0).getCoordinates_extra().get(0).getLat(), dreams.get(0).getCoordinates_extra().get(0).getLon(), zoom);
        }
    }

    private void updateStopView(View view, ArrayList<DreamEntity> dreamsInStop, int i, float currentDegree ){
        if(view == null){
            return;
        }
        // Clamps the requested stop: with 5 stops, 7 becomes 4 and -2 becomes 0. With no stops the
        // index ends at -1, so moveToStop returns at once and createGuideline finds no pin.
        int stopsCount = dreamsInStop!=null? dreamsInStop.size():0;
        if(i >= stopsCount){
            i=stopsCount-1;
        } else if( i < 0){
            i=0;
        }
        // Taken before moveToStop changes currentStop, so createGuideline can tell whether the
        // stop changed.
        int prevStop = this.currentStop;
        donHide = false;
        View prevStop_view = view.findViewById(R.id.prev_stop);
        View nextStop_view = view.findViewById(R.id.next_stop);
        TextView finishTrailView = (TextView) view.findViewById(R.id.finish_trail);
        if(prevStop_view!=null) {
            // Prev is hidden on the first stop; on the last stop, next gives way to the finish
            // button.
            if (i == 0) {
                prevStop_view.setVisibility(View.GONE);
            } else {
                prevStop_view.setVisibility(View.VISIBLE);
            }
        }

        if(nextStop_view!= null && finishTrailView!=null){
            if (i == stopsCount-1) {
                nextStop_view.setVisibility(View.GONE);
                finishTrailView.setVisibility(View.VISIBLE);
            } else {
                nextStop_view.setVisibility(View.VISIBLE);
                finishTrailView.setVisibility(View.GONE);
            }
        }
        TextView view_stop_info_text = (TextView) view.findViewById(R.id.stop_info_text);
        if(dreamsInStop != null) {
            // Index 2 of 5 stops shows "3 of 5 Stops".
            safeSetTextInTextHolder(view_stop_info_text, String.format(Locale.getDefault(), "%d of %d Stops", i + 1, dreamsInStop.size()));
        } else {
            safeSetTextInTextHolder(view_stop_info_text, "");
        }

        moveToStop(i, stopsCount);
        createGuideline(i, prevStop);
        donHide = true;
    }

    private void rotateCompass(View view, float degree){
        if(view == null){
            return;
        }
        ImageView smallCompassImageView = (ImageView) view.findViewById(R.id.small_compass);
        // Rotates about the image centre from the last applied angle to -degree over 210 ms;
        // setFillAfter keeps the final angle, so the next animation starts where this one ends.
        RotateAnimation ra = new RotateAnimation(
                currentDegree,
                -degree,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f);

        ra.setDuration(210);

        ra.setFillAfter(true);

        smallCompassImageView.startAnimation(ra);
        currentDegree = -degree;
    }


    private void changeMyPosition(Location location){
        if (location == null) {
            return;
        }
        // The old position marker is removed first, so only one is on the map.
        if(getMyPosition()!=null){
            getMyPosition().remove();
        }
        LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        UniLatLng myUniPos = new UniLatLng(latLng);
        UniMarkerOptions options = new UniMarkerOptions();
        options.position(myUniPos);
        // The vector is drawn into an ARGB_8888 bitmap at its intrinsic size because the marker
        // icon takes a bitmap; if the drawable fails to load, the marker is added without this
        // icon.
        Drawable vectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_youareherepin, null);
        if(vectorDrawable != null) {
            Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            vectorDrawable.draw(canvas);
            options.icon(bitmap);
        }
        addMyPosition(options);
    }

    private void createGuideline(int i, int prevStop) {
        // Requests directions from the own position to stop i's pin when that stop has a pin and
        // either the stop changed or checkIfNeedNewPath says a path is needed; the answer comes
        // back through responseDirection.
        int markerIndex = markerIndexForStop(i);
        if(markerIndex >= 0 && getMyPosition() != null && getMarkers()!=null && getMarkers().size()!=0&& (checkIfNeedNewPath(guideLine,getMyPosition().getPosition()) || i!=prevStop)){
            new WSAsync(getProgress(), new WSDirection(getActivity(), getMyPosition().getPosition(), markers.get(markerIndex).getUniPosition().toGoogle(), this)).execute();
        }
    }

    private int markerIndexForStop(int stop) {
        // Linear search by pin number; returns -1 when there are no pins or no pin has this
        // number, as for a dream without coordinates.
        if(markers == null){
            return -1;
        }
        for (int k = 0; k < markers.size(); k++) {
            if(markers.get(k).getNumber() == stop){
                return k;
            }
        }
        return -1;
    }

    private void drawGuideLine(List<UniLatLng> points){
        // The first non-empty point list creates a dashed line with 15 dp dashes, 10 dp gaps,
        // round caps and joint type 2. Later calls replace its points, and null removes it from
        // the map.
        if(guideLine==null){
            if(points == null || points.size() ==0 ){
                return;
            }
            UniPolylineOptions options = new UniPolylineOptions();
            List<PatternItem> pattern = new ArrayList<>();
            pattern.add(new Dash(convertDpToPx(15)));
            pattern.add(new Gap(convertDpToPx(10)));
            for(UniLatLng point : points){
                options.add(point);
            }
            options.color(Color.parseColor("#1b97d7")).pattern(pattern).jointType(2).endCap(new RoundCap()).startCap(new RoundCap());
            guideLine = addPolyline(options);
        } else {
            if(points!= null) {
                guideLine.setPoints(points);
            } else {
                guideLine.remove();
            }
        }
    }

    // Projects point onto the start-end line and puts the projection at the head of the guide line
    private void changeGuideLineProgress(UniLatLng start, UniLatLng end, UniLatLng point, int index){
        // Treats latitude and longitude as plane coordinates: u is the dot product of point-start
        // and end-start divided by the squared length of end-start. With start (0,0), end (2,0)
        // and point (1,1), u = 2/4 = 0.5 and the projection is (1,0).
        double u = ((point.latitude - start.latitude) * (end.latitude - start.latitude) + (point.longitude - start.longitude) * (end.longitude - start.longitude)) / sickDistance2d(start, end);
        UniLatLng retPoint = plus(start, product(minus(end, start), u));
        if(guideLine!=null){
            List<UniLatLng> points = guideLine.getPoints();
            for(int i=0;i<index+1;i++){
                if(points.size()<i){
                    points.remove(i);
                }
            }
            // The projected point is prepended and the line is given its new point list.
            points.add(0,retPoint);
            guideLine.setPoints(points);
        }
    }

    private boolean checkIfNeedNewPath(UniPolylineEntity guideLine, UniLatLng position) {
        // Depends only on notFoundPath and on whether a guide line already exists.
        if(notFoundPath){
            return false;
        }
        if(guideLine==null){
            return true;
        }
        return false;
    }

    private void moveNext() {
        // Stepping drops the argument dream so a later map rebuild focuses the plan-to-visit stop.
        dreamToShow = null;
        updateStopView(getView(), dreamsInStop, currentStop+1, currentDegree);
    }

    private void movePrev() {
        dreamToShow = null;
        updateStopView(getView(), dreamsInStop, currentStop-1, currentDegree);
    }

    private void moveToStop(int stopNumber, int stopCount) {
        // With zero stops nothing moves and currentStop is unchanged.
        if(stopCount==0){
            return;
        }
        // Zoom comes from the companion config, or 1.0 when none loads, but the trail's own zoom
        // wins whenever a trail is set.
        CompanionDetailRealm companion = Companions.getOrLoad(getActivity());
        double zoom = companion != null ? companion.getZoom_distance() : 1.0;
        if(model != null) {
            zoom = model.getMapZoom();
        }
        int prevStop = this.currentStop;
        // Out-of-range numbers wrap: stopCount or more gives 0 and below 0 gives the last stop.
        // updateStopView clamps first, so wrapping only matters for other callers.
        if(stopNumber >= stopCount) {
            this.currentStop = 0;
        } else if(stopNumber < 0){
            this.currentStop = stopCount-1;
        } else {
            this.currentStop = stopNumber;
        }



        if(getMarkers() != null && getMarkers().size()>0) {
            // Stop indices are mapped to marker list positions through each pin's number. The
            // previous pin is redrawn with its 1-based number, and the current one gets the
            // highlight icon.
            int prevIndex = markerIndexForStop(prevStop);
            int currentIndex = markerIndexForStop(currentStop);
            UniMarkerEntity marker = prevIndex >= 0 && prevIndex < getMarkers().size() ? getMarkers().get(prevIndex) : null;
            if(marker != null){
                marker.setIcon(MapPinHelper.writeTextOnDrawable(getResources(), R.drawable.pin_medium, ""+(prevStop+1), Color.BLACK), getActivity());
            }
            marker = currentIndex >= 0 && currentIndex < getMarkers().size() ? getMarkers().get(currentIndex) : null;
            if(marker != null) {
                // The highlight vector is rasterised the same way as the position icon.
                Drawable vectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_mappinelement, null);
                if(vectorDrawable != null) {
                Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(), vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                vectorDrawable.draw(canvas);
                marker.setIcon(bitmap, getContext());
                }
                // Opens the pin's window and moves the camera at once (duration 0) to bounds
                // around the pin at the chosen zoom.
                marker.showInfoWindow(getMapView());
                moveCamera(getZoomBounds(new UniLatLng(marker.getPosition().latitude, marker.getPosition().longitude), zoom),0);
            }
        }
        // Progress is recorded after every move, even when no pin could be highlighted.
        changeTrailProgress(prevStop, this.currentStop);
    }

    private void changeTrailProgress(int prevStop, int i) {
        // Stores the current stop's dream id as the trail's plan-to-visit id, which refresh and
        // setMapSettings read back; i comes from moveToStop already wrapped into range.
        if(dreamsInStop != null) {
            DreamEntity dream = dreamsInStop.get(i);
            if (model != null && dream != null) {
                model.setPlanToVisitId(dream.getId());
            }
        }
    }

    private void createTrailLine(PathRealmModel activeTrail){
        // Only the active path is drawn, 5 wide and clickable, green when the path is marked
        // active and dark grey otherwise; a null path draws nothing.
        if(activeTrail != null) {
            UniPolylineOptions polylineOptions = new UniPolylineOptions().width(5).clickable(true).color(Color.parseColor(activeTrail.isActive() ? "#00d900" : "#323232"));
            List<PointRealmModel> points = activeTrail.getPoints();
            for (int i = 0; i < activeTrail.getPoints().size(); i++) {
                polylineOptions.add(new UniLatLng(points.get(i).getLat(), points.get(i).getLon()));
            }
            addPolyline(polylineOptions);
        }
    }

    private void addPins(ArrayList<DreamEntity> dreams) {
        if(markers == null){
            markers = new ArrayList<>();
        }
        PinRealmModel marker;
        UniLatLngBounds.Builder builder = new UniLatLngBounds.Builder();
        if (getActivity() != null) {
            if (dreams != null && dreams.size() > 0) {
                // A pin's number is the dream's index in the given list even when earlier dreams
                // are skipped: if only dreams 0 and 2 have coordinates, the pins are numbered 0
                // and 2 but sit at positions 0 and 1.
                for (int i = 0; i < dreams.size(); i++) {
                    DreamEntity dream = dreams.get(i);
                    if (dream.getCoordinates_extra() != null && dream.getCoordinates_extra().size() > 0) {
                        marker = MapHelper.getMarkerFromCoords(i, dream.getCoordinates_extra().get(0), dream.getName(), dream);
                        markers.add(marker);
                    }
                }

                ArrayList<UniMarkerOptions> markerOptions = new ArrayList<>();

                for (int i = 0; i < markers.size(); i++) {
                    marker = markers.get(i);
                    // Pin labels show the number plus one, so stop 0 reads "1".
                    UniMarkerOptions markerOption = new UniMarkerOptions().position(marker.getUniPosition()).icon(MapPinHelper.writeTextOnDrawable(getResources(), R.drawable.pin_medium, Integer.toString((marker.getNumber() + 1)), Color.BLACK)).title(marker.getName());
                    markerOptions.add(markerOption);
                    builder.include(markers.get(i).getUniPosition());
                }
                // updateStopView waits for this callback so highlighting and camera moves find the
                // markers on the map.
                addMarkers(markerOptions, markers, new TBMapView.MarkerPinAddedMultipleListener() {
                    @Override
                    public void onMarkersAdded(List<UniMarkerEntity> markerEntities, List<PinRealmModel> pinModels) {
                        updateStopView(getView(), dreamsInStop, currentStop, currentDegree);
                    }
                });
                if(mapWrapperLayout != null) {
                    // The wrapper is set up with the map view and a zero-pixel offset for the info
                    // window.
                    mapWrapperLayout.init(getMapView(), convertDpToPx(0));
                }
            }
        }
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    private double getCarBearing(){
        // Uses the final bearing, results[2] of Location.distanceBetween, in degrees east of true
        // north, from the last location to the current stop's first coordinate; returns 0 without
        // a location or coordinates.
        Location lastLocation = getLocation();
        if (lastLocation != null && dreamsInStop!=null && dreamsInStop.get(currentStop).getCoordinates_extra()!=null && dreamsInStop.get(currentStop).getCoordinates_extra().size()!=0) {
            float[] results = new float[3];
            Location.distanceBetween(lastLocation.getLatitude(), lastLocation.getLongitude(), dreamsInStop.get(currentStop).getCoordinates_extra().get(0).getLat(), dreamsInStop.get(currentStop).getCoordinates_extra().get(0).getLon(), results);
            return results[2];
        }
        return 0;
    }

    @Override
    public void removeFromListResponse(final boolean success, String message, final DreamEntity dreamEntity) {
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On success the dream at currentStop is reset to status 0 locally and refresh
                    // re-reads the trail.
                    if(success) {
                        if(dreamsInStop != null){
                            dreamsInStop.get(currentStop).setStatus(getContext(), 0);
                        }
                        refresh();
                    }
                }
            });
        }
    }

    @Override
    public void autoCheckOffResponse(final boolean success, String message, boolean backFromWSCall, final DreamEntity dreamEntity) {
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On success the dream at currentStop is marked completed locally before
                    // refresh.
                    if (success) {
                        if(dreamsInStop != null) {
                            dreamsInStop.get(currentStop).setStatus(getContext(), DreamHelper.COMPLETED_STATUS);
                        }
                        refresh();
                    }
                }
            });
        }
    }

    @Override
    public void locationChange(Location location) {
        // A location equal to the last one is ignored. Passing currentStop as both stops means
        // only checkIfNeedNewPath decides whether directions are requested.
        if(!location.equals(lastLocation)) {
            lastLocation = location;
            changeMyPosition(location);
            createGuideline(currentStop, currentStop);
        }
    }

    @Override
    public void responseDirection(final DirectionEntity directionEntity) {
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The first route's points become the guide line; an empty answer sets
                    // notFoundPath, which blocks location-driven requests.
                    if (directionEntity != null && directionEntity.getRoutes()!=null && directionEntity.getRoutes().size()>0) {
                        notFoundPath = false;
                        drawGuideLine(directionEntity.getRoutes().get(0).getPoints());
                    } else {
                        notFoundPath = true;
                    }
                }
            });
        }
    }

    /**
     * These helpers treat a UniLatLng as a plain 2D vector; this one is the dot product.
     */
    private double product(UniLatLng arg1, UniLatLng arg2) {
        return arg1.latitude*arg2.latitude+arg1.longitude*arg2.longitude;
    }

    /**
     * Scales both components by the same factor.
     */
    private UniLatLng product(UniLatLng arg, double value) {
        return new UniLatLng(arg.latitude*value, arg.longitude * value);
    }

    /**
     * Squared Euclidean distance in degrees, without a square root, as the projection formula
     * needs.
     */
    private double sickDistance2d(UniLatLng arg1, UniLatLng arg2) {
        return Math.pow(arg1.latitude - arg2.latitude, 2) + Math.pow(arg1.longitude - arg2.longitude, 2);
    }

    /**
     * Component-wise difference; plus below is the matching sum.
     */
    private UniLatLng minus(UniLatLng arg1, UniLatLng arg2) {
        return new UniLatLng(arg1.latitude-arg2.latitude, arg1.longitude - arg2.longitude);
    }

    private UniLatLng plus(UniLatLng arg1, UniLatLng arg2) {
        return new UniLatLng(arg1.latitude+arg2.latitude, arg1.longitude + arg2.longitude);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }
}
