/*
 * Shows one trail, loaded from Realm by the id passed to newInstance, on a map. When the map is
 * set up, prepareMap clears the map and draws the trail's paths as polylines, or one line from raw
 * points. It then orders the trail's dreams through TrailHelper, places their pins, fits the
 * camera and adds the user's location marker. Tapping another path stores it as active and runs
 * prepareMap again. The shared info view's check button sends a remove or auto check-off request,
 * holding the dream in clickedDream until a response callback updates its status and redraws the
 * map.
 */
package com.melrorel.fragment.trails;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.model.LatLng;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.component.MapWrapperLayout;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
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
import com.melrorel.fragment.FragmentHelper;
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
import com.melrorel.utils.maps.UniOnInfoWindowCloseListener;
import com.melrorel.utils.maps.UniOnMarkerClickListener;
import com.melrorel.utils.maps.UniOnPolylineClickListener;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;

/**
 * Implements the two web-service response interfaces so the check button's requests report back
 * here; both responses, and dreamStatusChanged, rebuild the map on the UI thread.
 */
public class TrailDetailMapFragment extends MapBaseFragment implements WSRemoveFromList.WSRemoveFromListResponse, WSAutoCheckOff.WSAutoCheckOffWithChangeStatus {
    /**
     * Argument key under which newInstance stores the trail id and onCreate reads it back.
     */
    private static final String KEY_TRAIL_DETAIL_MAP_ID = "TRAIL_DETAIL_MAP_ID";
    /**
     * Stays null when the arguments lack the id, in which case setMapSettings draws nothing.
     */
    private TrailRealmModel model;
    /**
     * Dreams in the order returned by TrailHelper.sortDreams; a dream's index here is the stop
     * position handed to TrailDetailStopFragment.
     */
    private ArrayList<DreamEntity> currentDreams;
    private MapWrapperLayout mapWrapperLayout;
    /**
     * One info-window view shared by every pin; its button handlers expect the selected
     * DreamEntity in the button's tag.
     */
    private View showInfoView;
    /**
     * Pins built by addPins; the list index decides the checkpoint number drawn when an info
     * window closes.
     */
    private ArrayList<PinRealmModel> markers;
    /**
     * Polyline options kept in the same order as the trail's paths, so a clicked line can be
     * mapped back to paths.get(i) by index.
     */
    private ArrayList<UniPolylineOptions> trailsPath;
    /**
     * Dream whose status request is in flight: set just before a request is sent, then updated and
     * cleared by the matching response.
     */
    private DreamEntity clickedDream;


    public static TrailDetailMapFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt(KEY_TRAIL_DETAIL_MAP_ID, id);

        TrailDetailMapFragment fragment = new TrailDetailMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public String getTitle(Resources r) {
        return getActivity().getResources().getString(R.string.map_of_trail);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trail is loaded only when the id key is present.
        if (getArguments() != null && getArguments().containsKey(KEY_TRAIL_DETAIL_MAP_ID))
            model = RealmManager.getTrailItem(getArguments().getInt(KEY_TRAIL_DETAIL_MAP_ID));
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.trip_details_map_fragment, container, false);
        mapWrapperLayout = v.findViewById(R.id.map_wrapper);
        FrameLayout mapContainer = v.findViewById(R.id.map_container);
        setupMap(mapContainer, inflater, container, savedInstanceState, true);
        // Inflated without a parent because it is handed to the info window adapter rather than
        // attached to this layout.
        showInfoView = inflater.inflate(R.layout.pin_info_view, null);

        // Logged-in users toggle the tagged dream: a completed dream is removed after
        // confirmation, any other status is checked off at once. Logged-out users get the login
        // dialog instead.
        showInfoView.findViewById(R.id.button_checked).setOnTouchListener(new MapClickOnTouchListener() {
            @Override
            public void onViewClick(View view) {
                Log.e("TrailDetailMapFragment", "onViewClick: ");
                if (view.getTag() instanceof DreamEntity) {
                    final DreamEntity dream = (DreamEntity) view.getTag();

                    if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                        if (dream.getStatus() == DreamHelper.COMPLETED_STATUS) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText(getActivity().getResources().getString(R.string.are_you_sure))
                                    .setCancelText("  " + getActivity().getResources().getString(R.string.no_big) + "  ")
                                    .setConfirmText("  " + getActivity().getResources().getString(R.string.yes_big) + "  ")
                                    .setContentText(getActivity().getResources().getString(R.string.remove_text_question))
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            // Set only once the user confirms, so cancelling the
                                            // dialog leaves no pending dream.
                                            clickedDream = dream;
                                            // The result arrives in removeFromListResponse.
                                            new WSAsync(getProgress(), new WSRemoveFromList(getActivity(), dream.getId(), TrailDetailMapFragment.this, "trail.details.screen")).execute();
                                        }
                                    }).show();

                        } else {
                            clickedDream = dream;
                            // Sends the session id and the dream's parents; the result arrives in
                            // autoCheckOffResponse.
                            new WSAsync(getProgress(), new WSAutoCheckOff(getActivity(), dream.getId(), TBSession.getInstance(getActivity()).getSessionId(), TrailDetailMapFragment.this, "trail.details.screen", dream.getParents())).execute();
                        }
                    } else {
                        new LoginDialog(getActivity(), TrailDetailMapFragment.this).show();
                    }
                }
            }
        });
        showInfoView.findViewById(R.id.button_info).setOnTouchListener(new MapClickOnTouchListener() {
            @Override
            public void onViewClick(View view) {
                if (view.getTag() instanceof DreamEntity) {
                    // Trails without step-by-step stops open the dream page directly.
                    if (model.isNo_step_by_step_flag()) {
                        addPage(NewDreamFragment.newInstance(((DreamEntity) view.getTag()).getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                    } else {
                        // Stays -1 when the dream is not in the sorted list, for example before
                        // any map was prepared; otherwise it is the sorted index, so the third
                        // sorted dream gives 2.
                        int currentStop = -1;
                        if (currentDreams != null && currentDreams.contains(view.getTag()))
                            currentStop = currentDreams.indexOf(view.getTag());

                        addPage(TrailDetailStopFragment.newInstance(model.getId(), currentStop), R.anim.slide_from_right, R.anim.slide_to_right);
                    }
                } else {
                    // With no dream in the tag, the stop page opens without a position.
                    addPage(TrailDetailStopFragment.newInstance(model.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                }
            }
        });

        return v;
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        if (model != null)
            prepareMap(model.getAssignedDreams(), model.getPaths(), model.getActivePathId(), model.getPoints(), model.getMap_drawings(), model.getMapZoom());

    }


    private void prepareMap(ArrayList<DreamEntity> dreams, final ArrayList<PathRealmModel> paths, long activePathId, final ArrayList<PointRealmModel> points, ArrayList<MapDrawingsEntity> draws, float zoom) {
        // A trail with no dreams returns before clear, so the map is left as it was, with no lines
        // and no location marker drawn.
        if (dreams == null || dreams.size() == 0)
            return;
        // Removes the previous drawings so redraws after a path click or status change do not
        // stack on top of each other.
        clear();
        // Both lists are emptied here so their indices line up with the lines and pins about to be
        // drawn.
        if (markers == null)
            markers = new ArrayList<>();
        else
            markers.clear();
        if (trailsPath == null)
            trailsPath = new ArrayList<>();
        else
            trailsPath.clear();
        createTrailLine(paths, activePathId, points);
        PathRealmModel activePath = getActivePath(activePathId, paths);
        // Only the first map drawing is passed to the sort, or null when there are none.
        currentDreams = TrailHelper.sortDreams(dreams, draws != null && draws.size() > 0 ? draws.get(0) : null, activePath);
        addPins(currentDreams, zoom);
        addMyPosition();

    }

    private void createTrailLine(ArrayList<PathRealmModel> pathsWS, long activePathId, ArrayList<PointRealmModel> points) {
        // Palette for inactive paths, cycled by path index.
        String colors[] = {"#e53935", "#ab47bc", "#5e35b1", "#0d47a1", "#1565c0", "#faa825", "#ff8a65"};
        if (pathsWS != null) {
            final ArrayList<PathRealmModel> paths = pathsWS;
            int i = 0;
            for (PathRealmModel p : paths) {

                // With no active path chosen, the first path becomes the active one
                if (activePathId == 0)
                    activePathId = p.getId();
                p.setActive(activePathId == p.getId());

                int colorIndex = i;
                // The active path is always drawn in a fixed green. Because i also counts the
                // active path, an inactive path at index 8 takes colors[8 % 7], which is
                // colors[1].
                int color = Color.parseColor(p.isActive() ? "#00d900" : colors[colorIndex % colors.length]);

                UniPolylineOptions uniPolylineOptions = new UniPolylineOptions()
                        .width(8)
                        .clickable(true)
                        .color(color);
                i++;

                // Each path draws its own points, and the separate points argument is used only
                // when there are no paths.
                for (int k = 0; k < p.getPoints().size(); k++) {
                    uniPolylineOptions.add(new UniLatLng(p.getPoints().get(k).getLat(), p.getPoints().get(k).getLon()));
                }
                trailsPath.add(uniPolylineOptions);
                addPolyline(uniPolylineOptions);
                // Registered inside the loop, and every registration captures the same paths and
                // points lists.
                setOnPolylineClickListener(new UniOnPolylineClickListener() {
                    @Override
                    public void onPolylineClick(UniPolylineEntity polyline) {
                        // With one line or none, there is no other path to switch to.
                        if (trailsPath == null || trailsPath.size() <= 1)
                            return;
                        for (int i = 0; i < trailsPath.size(); i++) {
                            // Matches the clicked line by comparing point lists, so if two paths
                            // have identical points the lower index wins. The size check keeps
                            // paths.get(i) in range.
                            if (polyline.getPoints().equals(trailsPath.get(i).getPoints()) && model != null && paths.size() > i) {
                                model.setActivePathId(paths.get(i).getId());
                                // prepareMap clears trailsPath, the list this loop is walking, so
                                // the handler returns right after the redraw.
                                prepareMap(model.getAssignedDreams(), paths, model.getActivePathId(), points, model.getMap_drawings(), model.getMapZoom());
                                return;
                            }
                        }
                    }
                });
            }
        } else if (points != null) {
            UniPolylineOptions uniPolylineOptions = new UniPolylineOptions()
                    .width(5)
                    .color(Color.GREEN);
            for (int k = 0; k < points.size(); k++) {
                uniPolylineOptions.add(new UniLatLng(points.get(k).getLat(), points.get(k).getLon()));
            }
            trailsPath.add(uniPolylineOptions);
            addPolyline(uniPolylineOptions);
        }
    }

    /**
     * Returns the path with the given id, otherwise the first path, or null when there are no
     * paths. An id of 0 therefore yields the first path, matching the fallback in createTrailLine.
     */
    private PathRealmModel getActivePath(long activePathId, ArrayList<PathRealmModel> pathsWS) {
        if (pathsWS == null || pathsWS.size() <= 0)
            return null;

        for (PathRealmModel path : pathsWS) {
            if (path.getId() == activePathId)
                return path;
        }

        return pathsWS.get(0);
    }


    private void addPins(ArrayList<DreamEntity> dreams, float zoom) {
        // Guards calls made outside prepareMap, which normally creates and clears this list.
        if (markers == null)
            markers = new ArrayList<>();

        // Returns before the listeners are set and before the camera moves when the fragment is
        // detached or there are no dreams.
        if (getActivity() == null || dreams == null || dreams.size() <= 0)
            return;

        UniLatLngBounds.Builder builder = new UniLatLngBounds.Builder();

        for (int i = 0; i < dreams.size(); i++) {
            DreamEntity dream = dreams.get(i);

            // Dreams without extra coordinates get no pin; for the rest, only the first coordinate
            // is used, along with the dream's sorted index.
            if (dream.getCoordinates_extra() != null && dream.getCoordinates_extra().size() > 0) {
                PinRealmModel pin = MapHelper.getMarkerFromCoords(i, dream.getCoordinates_extra().get(0), dream.getName(), dream);
                markers.add(pin);
            }
        }
        // The camera bounds cover every pin in the list, which prepareMap has just cleared, so
        // only the current pins count.
        for (int i = 0; i < markers.size(); i++)
            builder.include(markers.get(i).getUniPosition());

        MapPinHelper.addTrailsMap(getResources(), markers, this);
        if (mapWrapperLayout != null)
            mapWrapperLayout.init(getMapView(), convertDpToPx(10));
        setInfoWindowAdapter(new MapPinInfoWindowAdapter(mapWrapperLayout, showInfoView, markers));
        setOnMarkerClickListener(new UniOnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(UniMarkerEntity marker) {
                // Clicks on the user's location marker are ignored, yet still reported as handled.
                if (!marker.getId().equals(getMyPosition().getId())) {

                    // Renders the vector drawable into a bitmap at its intrinsic size so it can
                    // serve as the selected pin's icon.
                    Drawable vectorDrawable = VectorDrawableCompat.create(getResources(), R.drawable.ic_mappinelement, null);
                    if (vectorDrawable != null) {
                        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(bitmap);
                        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        vectorDrawable.draw(canvas);

                        marker.setIcon(bitmap, getContext());

                    }
                    if (model != null)
                        setMapPosition(marker.getPosition().latitude, marker.getPosition().longitude, model.getMapZoom());
                    marker.showInfoWindow(getMapView());
                }
                // Returning true stops the map's default marker behaviour from running after this
                // handler.
                return true;
            }
        });
        setOnInfoWindowCloseListener(new UniOnInfoWindowCloseListener() {
            @Override
            public void onInfoWindowClose(UniMarkerEntity marker) {
                // Finds the closed pin by exact coordinate equality; pos stays 0 when nothing
                // matches, so an unmatched pin is labelled 1.
                double lat = marker.getPosition().latitude;
                double lon = marker.getPosition().longitude;
                int pos = 0;
                for (int i = 0; i < markers.size(); i++) {
                    double lat2 = markers.get(i).getUniPosition().latitude;
                    double lon2 = markers.get(i).getUniPosition().longitude;
                    if (lat == lat2 && lon == lon2) {
                        pos = i;
                        break;
                    }
                }
                if (marker.equals(getMyPosition())) {
                    marker.setIcon(R.drawable.trail_human, getContext());
                } else {
                    // For example, the second pin in the list gives pos 1 and the label "2".
                    int checkpointNumber = pos + 1;
                    marker.setIcon(MapPinHelper.writeTextOnDrawable(getResources(), R.drawable.pin_medium, "" + checkpointNumber, Color.BLACK), getContext());
                    marker.hideInfoWindow();
                }
            }
        });
        // Fits the camera to the pin bounds, passing 200 along with them.
        moveCamera(builder.build(), 200);
    }


    private void addMyPosition() {
        // When no location is available, no user marker is added.
        Location location = getLocation();
        if (location != null) {
            UniLatLng pos = new UniLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
            addMyPosition(new UniMarkerOptions()
                    .position(pos)
                    .icon(R.drawable.trail_human)
                    .title(getActivity().getResources().getString(R.string.you_are_here))
                    .snippet("")
                    .userPosition(true));
        }
    }

    @Override
    public void removeFromListResponse(boolean success, String message, final DreamEntity dream) {
        if (getActivity() != null) {
            // Response callbacks switch to the UI thread before touching the map, and do nothing
            // if the fragment is detached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success && model != null) {
                        if (clickedDream != null) {
                            // After a successful removal the dream is set back to status 0
                            // locally, then the map is redrawn from the model.
                            clickedDream.setStatus(getActivity(), 0);
                        }
                        clickedDream = null;
                        prepareMap(model.getAssignedDreams(), model.getPaths(), model.getActivePathId(), model.getPoints(), model.getMap_drawings(), model.getMapZoom());
                    }
                }
            });
        }
    }

    @Override
    public void autoCheckOffResponse(boolean success, String message, boolean status, final DreamEntity dream) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success && model != null) {
                        if (clickedDream != null) {
                            // After a successful check-off the dream is marked completed locally,
                            // then the map is redrawn.
                            clickedDream.setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                        }
                        clickedDream = null;
                        prepareMap(model.getAssignedDreams(), model.getPaths(), model.getActivePathId(), model.getPoints(), model.getMap_drawings(), model.getMapZoom());
                    }
                }
            });
        }
    }

    @Override
    public void dreamStatusChanged() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (model != null) {
                        prepareMap(model.getAssignedDreams(), model.getPaths(), model.getActivePathId(), model.getPoints(), model.getMap_drawings(), model.getMapZoom());
                    }
                }
            });
        }

    }
}
