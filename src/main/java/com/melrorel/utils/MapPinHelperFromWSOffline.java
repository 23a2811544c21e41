/*
 * Builds map markers from dreams, location lists and facilities, and sends taps on their info
 * windows to detail pages. Each public setter turns its input into PinRealmModel pins, clears the
 * TBMapView, turns every pin into marker options through prepareMarkerOptions, and passes the
 * options and the pins to addMarkers together. The addMarkers callback fills mPins, keyed by
 * marker id, by pairing the two lists by index. The info window adapter and the click listener
 * both read mPins and mContext when they run, so they always reflect whichever setter ran last. A
 * marker icon comes from a stored image (bytes from RealmManager or a bitmap from
 * IO.getBitmapFromPath), a status-based pin from MapPinHelper, or the default blue pin.
 */
package com.melrorel.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.melrorel.activity.MainActivity;

import com.melrorel.component.TBMapView;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.UniLatLngBounds;
import com.melrorel.entities.UniMarkerEntity;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.EventDetailFragment;
import com.melrorel.fragment.FacilityDetailsFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.LimitedFeaturesDreamPageFragment;
import com.melrorel.fragment.LocationFragment;
import com.melrorel.fragment.T2Ddetaildream;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.maps.UniInfoWindowAdapter;
import com.melrorel.utils.maps.UniOnInfoWindowClickListener;
import com.melrorel.washingtondc.R;

import io.realm.RealmObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps per-map state that outlives a setter call: the callbacks it installs read mContext and
 * mPins later. Every setter replaces both, so one instance serving two maps would resolve taps on
 * the first map against the second map's pins.
 */
public class MapPinHelperFromWSOffline {

    /**
     * Context from the most recent setter. The adapter and the click listener read it long after
     * the setter has returned, to load drawables, inflate the layout and add pages.
     */
    private Context mContext;
    /**
     * Maps a marker id to the pin it was built from. Each setter creates it empty, and only the
     * addMarkers callbacks fill it. Looking up an id that is not in the map returns null, which
     * both the adapter and the listener treat as "no pin".
     */
    private Map<String, PinRealmModel> mPins;

    /**
     * Shows the given pins as they are, with no filtering and no icon choice of its own. The
     * camera moves to the position and zoom from Companions, not to the pins.
     */
    public void setPinForDreamPage(Context context, TBMapView mapView, Fragment fragment, ArrayList<PinRealmModel> pinRealmModels) {
        this.mContext = context;
        mPins = new HashMap<>();
        Log.e("1", "1");
        mapView.clear(null);
        UniLatLngBounds.Builder boundsBuilder = new UniLatLngBounds.Builder();

        List<UniMarkerOptions> markerOptions = new ArrayList<>();
        for (PinRealmModel pin : pinRealmModels) {
            // prepareMarkerOptions returns null for a null pin, and that null is added as is. Each
            // pin adds exactly one entry, so options and pins stay aligned by index, which the
            // callback below depends on.
            markerOptions.add(prepareMarkerOptions(pin));
            boundsBuilder.include(pin.getUniPosition());
        }

        // Pairs markers.get(i) with models.get(i), so marker order must match option order. If
        // models is shorter, the exception ends the loop without a trace and later markers get no
        // entry in mPins.
        mapView.addMarkers(markerOptions, pinRealmModels, new TBMapView.MarkerPinAddedMultipleListener() {
            @Override
            public void onMarkersAdded(List<UniMarkerEntity> markers, List<PinRealmModel> models) {
                try {
                    for (int i = 0; i < markers.size(); i++) {
                        mPins.put(markers.get(i).getId(), models.get(i));
                    }
                } catch (Exception e) {
                }
            }
        });
        mapView.setMapZoom(Companions.getLat(), Companions.getLon(), Companions.getZoomDistance());
        // The fragment is held weakly, so a tap after the fragment is collected opens nothing and
        // reports the tap as not handled.
        mapView.setOnInfoWindowClickListener(getOnClusterInfoWindowClickListener(new WeakReference<>(fragment)));
        mapView.setInfoWindowAdapter(new MyCustomInfoWindowAdapter(mContext));
    }

    /**
     * Builds pins for one dream: from its locations if it has any, otherwise from its
     * coordinates_extra. With a null icon neither branch runs, and the map is just cleared and
     * left empty.
     */
    public void setPin(Context context, TBMapView mapView, Fragment fragment, DreamEntity dream) {
        this.mContext = context;

        mPins = new HashMap<>();
        Log.e("1", "2");
        ArrayList<PinRealmModel> pins = new ArrayList<>();

        if (dream.getLocations() != null && dream.getLocations().size() > 0 && dream.getIcon() != null) {
            for (int i = 0; i < dream.getLocations().size(); i++) {
                try {

                    PinRealmModel pinRealmModel = new PinRealmModel();
                    pinRealmModel.setLat(dream.getLocations().get(i).getLat());
                    pinRealmModel.setLon(dream.getLocations().get(i).getLon());
                    pinRealmModel.setName(dream.getLocations().get(i).getName());

                    // Status picks the image: 1 the completed image, 0 the default image, 5 the
                    // to-do image. Any other status sets neither an icon nor a downloaded flag.
                    // Downloaded becomes true only when getIcon is non-null after setIcon, and
                    // that flag later makes prepareMarkerOptions try to load the image.
                    switch (dream.getStatus()) {
                        case 1:
                            pinRealmModel.setIcon(dream.getIcon().getCompleted_image(), false);
                            if (pinRealmModel.getIcon() != null) {
                                pinRealmModel.setDownloaded(true);
                            } else {
                                pinRealmModel.setDownloaded(false);
                            }
                            break;
                        case 0:
                            pinRealmModel.setIcon(dream.getIcon().getDefault_image(), false);
                            if (pinRealmModel.getIcon() != null) {
                                pinRealmModel.setDownloaded(true);
                            } else {
                                pinRealmModel.setDownloaded(false);
                            }
                            break;
                        case 5:
                            pinRealmModel.setIcon(dream.getIcon().getTo_do_image(), false);
                            if (pinRealmModel.getIcon() != null) {
                                pinRealmModel.setDownloaded(true);
                            } else {
                                pinRealmModel.setDownloaded(false);
                            }
                            break;
                    }


                    // Only this branch sets pin status, which prepareMarkerOptions uses to choose
                    // the start-pin theme. Location pins keep their own starting flag.
                    pinRealmModel.setStartPointEnd(dream.getLocations().get(i).isStarting_location());
                    pinRealmModel.setPinStatus(dream.getStatus());
                    pinRealmModel.setDreamEntity(dream);
                    Log.e("setPinOff1", pinRealmModel.toString()+" ");
                    pins.add(pinRealmModel);
                } catch (Exception e) {
                    // An exception here drops only this location; the loop goes on with the next
                    // one.
                    Log.e("ex", e.toString());
                }
            }

        } else if (dream.getCoordinates_extra() != null && dream.getCoordinates_extra().size() > 0 && dream.getIcon() != null) {

            // This branch has no try, so an exception from an extra coordinate leaves setPin
            // before the map is cleared, and the old markers stay. These pins never get the start
            // flag or a pin status.
            for (int i = 0; i < dream.getCoordinates_extra().size(); i++) {
                PinRealmModel pinRealmModel = new PinRealmModel();
                pinRealmModel.setLat(dream.getCoordinates_extra().get(i).getLat());
                pinRealmModel.setLon(dream.getCoordinates_extra().get(i).getLon());
                pinRealmModel.setName(dream.getCoordinates_extra().get(i).getName());

                switch (dream.getStatus()) {
                    case 1:
                        pinRealmModel.setIcon(dream.getIcon().getCompleted_image(), false);
                        if (pinRealmModel.getIcon() != null) {
                            pinRealmModel.setDownloaded(true);
                        } else {
                            pinRealmModel.setDownloaded(false);
                        }
                        break;
                    case 0:
                        pinRealmModel.setIcon(dream.getIcon().getDefault_image(), false);
                        if (pinRealmModel.getIcon() != null) {
                            pinRealmModel.setDownloaded(true);
                        } else {
                            pinRealmModel.setDownloaded(false);
                        }
                        break;
                    case 5:
                        pinRealmModel.setIcon(dream.getIcon().getTo_do_image(), false);
                        if (pinRealmModel.getIcon() != null) {
                            pinRealmModel.setDownloaded(true);
                        } else {
                            pinRealmModel.setDownloaded(false);
                        }
                        break;
                }


                pinRealmModel.setStartPointEnd(false);
                pinRealmModel.setDreamEntity(dream);
                Log.e("setPinOff2", pinRealmModel.toString()+" ");
                pins.add(pinRealmModel);
            }

        }

        // The map is cleared only after all pins are built, so the markers are replaced in one
        // step.
        mapView.clear(null);
        UniLatLngBounds.Builder boundsBuilder = new UniLatLngBounds.Builder();

        List<UniMarkerOptions> markerOptions = new ArrayList<>();
        for (PinRealmModel pin : pins) {
            markerOptions.add(prepareMarkerOptions(pin));
            boundsBuilder.include(pin.getUniPosition());
        }

        // Same index pairing of markers and pins as in setPinForDreamPage.
        mapView.addMarkers(markerOptions, pins, new TBMapView.MarkerPinAddedMultipleListener() {
            @Override
            public void onMarkersAdded(List<UniMarkerEntity> markers, List<PinRealmModel> models) {
                try {
                    for (int i = 0; i < markers.size(); i++) {
                        mPins.put(markers.get(i).getId(), models.get(i));
                    }
                } catch (Exception e) {
                }
            }
        });
        mapView.setMapZoom(Companions.getLat(), Companions.getLon(), Companions.getZoomDistance());
        mapView.setOnInfoWindowClickListener(getOnClusterInfoWindowClickListener(new WeakReference<>(fragment)));
        mapView.setInfoWindowAdapter(new MyCustomInfoWindowAdapter(mContext));
    }

    /**
     * Adds one pin per location whose latitude is non-zero, even when its longitude is set. It
     * writes into the caller's LocationRealmModel objects. A location's existing icon pin is
     * changed in place and reused. A location without one gets a new pin built from the dream's
     * icon, attached through setIcon.
     */
    public void setPinForLocationList(Context context, TBMapView mapView, Fragment fragment, ArrayList<LocationRealmModel> models, DreamEntity dream) {
        this.mContext = context;
        Log.e("setPinForLocationList", "tak");
        mPins = new HashMap<>();

        ArrayList<PinRealmModel> pins = new ArrayList<>();
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getLat() != 0) {
                // The location's own icon pin keeps its icon path and downloaded flag. Only its
                // position, name, dream and start flag are overwritten.
                if (models.get(i).getIcon() != null) {
                    Log.e("geticon", "1");
                    models.get(i).getIcon().setLat(models.get(i).getLat());
                    models.get(i).getIcon().setLon(models.get(i).getLon());
                    models.get(i).getIcon().setName(models.get(i).getName());
                    models.get(i).getIcon().setDreamEntity(dream);
                    models.get(i).getIcon().setStartPointEnd(models.get(i).isStarting_location());
                    pins.add(models.get(i).getIcon());
                } else if (dream.getIcon() != null) {
                    // Copies the dream icon's general getIcon path and downloaded flag, not a
                    // status-specific image as setPin does.
                    Log.e("geticon", "2");
                    models.get(i).setIcon(new PinRealmModel());
                    models.get(i).getIcon().setIcon(dream.getIcon().getIcon(), false);
                    models.get(i).getIcon().setLat(models.get(i).getLat());
                    models.get(i).getIcon().setLon(models.get(i).getLon());
                    models.get(i).getIcon().setName(models.get(i).getName());
                    models.get(i).getIcon().setDownloaded(dream.getIcon().isDownloaded());
                    models.get(i).getIcon().setStartPointEnd(models.get(i).isStarting_location());
                    models.get(i).getIcon().setDreamEntity(dream);
                    pins.add(models.get(i).getIcon());
                } else {
                    // No icon is available anywhere, so this pin is not attached to the location,
                    // and its downloaded flag is never set here.
                    Log.e("geticon", "3");
                    PinRealmModel pin = new PinRealmModel();
                    pin.setLon(models.get(i).getLon());
                    pin.setLat(models.get(i).getLat());
                    pin.setName(models.get(i).getName());
                    pin.setStartPointEnd(models.get(i).isStarting_location());
                    pin.setDreamEntity(dream);
                    pins.add(pin);
                }
            }
        }
        // Clears the old markers only now, after the caller's models have already been changed
        // above.
        mapView.clear(null);
        UniLatLngBounds.Builder boundsBuilder = new UniLatLngBounds.Builder();

        List<UniMarkerOptions> markerOptions = new ArrayList<>();
        for (PinRealmModel pin : pins) {
            markerOptions.add(prepareMarkerOptions(pin));
            boundsBuilder.include(pin.getUniPosition());
        }

        mapView.addMarkers(markerOptions, pins, new TBMapView.MarkerPinAddedMultipleListener() {

            @Override
            public void onMarkersAdded(List<UniMarkerEntity> markers, List<PinRealmModel> models) {
                try {
                    for (int i = 0; i < markers.size(); i++) {
                        mPins.put(markers.get(i).getId(), models.get(i));
                    }
                } catch (Exception e) {
                }
            }
        });
        mapView.setMapZoom(Companions.getLat(), Companions.getLon(), Companions.getZoomDistance());
        mapView.setOnInfoWindowClickListener(getOnClusterInfoWindowClickListener(new WeakReference<>(fragment)));
        mapView.setInfoWindowAdapter(new MyCustomInfoWindowAdapter(mContext));
    }

    /**
     * Adds a pin for each facility that has both coordinate strings. The pin links the facility
     * but no dream and is not downloaded, so its marker is the plain blue pin, and a tap opens
     * FacilityDetailsFragment.
     */
    public void setFacilitiesForMap(Context context, TBMapView mapView, Fragment fragment, List<FacilityRealmModel> facilities,
                                    final boolean infoWindowClickActivated) {

        this.mContext = context;
        mPins = new HashMap<>();
        ArrayList<PinRealmModel> pins = new ArrayList<>();
        for (int i = 0; i < facilities.size(); i++) {
            if (facilities.get(i).getLat() != null && facilities.get(i).getLon() != null) {
                PinRealmModel pin = new PinRealmModel();
                // An empty or non-numeric string makes Double.parseDouble throw
                // NumberFormatException. Nothing here catches it, so one bad facility stops the
                // whole call before the map is cleared.
                pin.setLat(Double.parseDouble(facilities.get(i).getLat()));
                pin.setLon(Double.parseDouble(facilities.get(i).getLon()));
                pin.setName(facilities.get(i).getName());
                pin.setDownloaded(false);
                pin.setFacilityRealmModel(facilities.get(i));
                pins.add(pin);
            }
        }
        mapView.clear(null);
        UniLatLngBounds.Builder boundsBuilder = new UniLatLngBounds.Builder();

        List<UniMarkerOptions> markerOptions = new ArrayList<>();
        for (PinRealmModel pin : pins) {
            markerOptions.add(prepareMarkerOptions(pin));
            boundsBuilder.include(pin.getUniPosition());
        }
        // Same index pairing of markers and pins as in the other setters.
        mapView.addMarkers(markerOptions, pins, new TBMapView.MarkerPinAddedMultipleListener() {
            @Override
            public void onMarkersAdded(List<UniMarkerEntity> markers, List<PinRealmModel> models) {
                try {
                    for (int i = 0; i < markers.size(); i++) {
                        mPins.put(markers.get(i).getId(), models.get(i));
                    }
                } catch (Exception e) {
                }
            }
        });
        mapView.setMapZoom(Companions.getLat(), Companions.getLon(), Companions.getZoomDistance());
        // When the flag is false, this call installs no click listener, but the info window
        // adapter below is still installed.
        if (infoWindowClickActivated) {
            mapView.setOnInfoWindowClickListener(getOnClusterInfoWindowClickListener(new WeakReference<>(fragment)));
        }
        mapView.setInfoWindowAdapter(new MyCustomInfoWindowAdapter(mContext));
    }

    /**
     * Combines the current dream's pins with pins for every dream in data, which must not be null.
     * Pins are gathered in this order: current locations, current extra coordinates, then each
     * data dream's locations and extra coordinates. An extra coordinate is dropped when an earlier
     * pin has exactly the same lat and lon. Unlike the other setters, this one sets no zoom.
     */
    public void setPinForMap(Context context, TBMapView mapView, Fragment fragment, ArrayList<DreamEntity> data, DreamEntity current) {
        this.mContext = context;
        mPins = new HashMap<>();
        Log.e("1", "3");
        // mContext and mPins are already replaced when these early returns happen, so after a null
        // mapView the earlier markers no longer resolve in mPins.
        if (mContext == null) {
            return;
        }
        if (mapView == null) {
            return;
        }

        ArrayList<PinRealmModel> pins = new ArrayList<>();


        if (current != null && current.getLocations() != null && current.getLocations().size() > 0) {
            for (int i = 0; i < current.getLocations().size(); i++) {
                // A latitude of 0 counts as unset, and that location gets no pin.
                if (current.getLocations().get(i).getLat() != 0) {

                    // With an icon, the pin takes the location's name and the image for the
                    // dream's status. Without one, it takes the dream's name and no icon is set.
                    if (current.getIcon() != null) {
                        Log.e("dDetails", current.getIcon().toString() + " a");
                        try {

                            PinRealmModel pinRealmModel = new PinRealmModel();
                            pinRealmModel.setLat(current.getLocations().get(i).getLat());
                            pinRealmModel.setLon(current.getLocations().get(i).getLon());
                            pinRealmModel.setName(current.getLocations().get(i).getName());

                            switch (current.getStatus()) {
                                case 1:
                                    pinRealmModel.setIcon(current.getIcon().getCompleted_image(), false);
                                    if (pinRealmModel.getIcon() != null) {
                                        pinRealmModel.setDownloaded(true);
                                    } else {
                                        pinRealmModel.setDownloaded(false);
                                    }
                                    break;
                                case 0:
                                    pinRealmModel.setIcon(current.getIcon().getDefault_image(), false);
                                    if (pinRealmModel.getIcon() != null) {
                                        pinRealmModel.setDownloaded(true);
                                    } else {
                                        pinRealmModel.setDownloaded(false);
                                    }
                                    break;
                                case 5:
                                    pinRealmModel.setIcon(current.getIcon().getTo_do_image(), false);
                                    if (pinRealmModel.getIcon() != null) {
                                        pinRealmModel.setDownloaded(true);
                                    } else {
                                        pinRealmModel.setDownloaded(false);
                                    }
                                    break;
                            }

                            pinRealmModel.setStartPointEnd(current.getLocations().get(i).isStarting_location());
                            pinRealmModel.setDreamEntity(current);


                            pins.add(pinRealmModel);
                        } catch (Exception e) {
                            Log.e("ex", e.toString());
                        }

                    } else {
                        Log.e("dDetails", "false a");
                        PinRealmModel pinRealmModel = new PinRealmModel();
                        pinRealmModel.setLat(current.getLocations().get(i).getLat());
                        pinRealmModel.setLon(current.getLocations().get(i).getLon());
                        pinRealmModel.setName(current.getName());

                        pinRealmModel.setStartPointEnd(current.getLocations().get(i).isStarting_location());
                        pinRealmModel.setDreamEntity(current);

                        pins.add(pinRealmModel);
                    }


                }
            }
        }

        // Extra coordinates are checked against every pin gathered so far, including location pins
        // from the block above.
        if (current != null && current.getCoordinates_extra() != null && current.getCoordinates_extra().size() > 0) {
            Log.e("getCoordinates_extra", "getCoordinates_extra");
            // set is a found flag that becomes 1 once any gathered pin matches both coordinates.
            // Doubles are compared exactly, so 38.9000001 and 38.9 count as different positions
            // and both get pins.
            int set = 0;
            for (int z = 0; z < current.getCoordinates_extra().size(); z++) {
                set = 0;

                // skip coordinates that already have a pin at the same position
                for (int v = 0; v < pins.size(); v++) {

                    if (current.getCoordinates_extra().get(z).getLon() == pins.get(v).getLon() &&
                            current.getCoordinates_extra().get(z).getLat() == pins.get(v).getLat()) {
                        set = 1;
                    }
                }

                // Extra-coordinate pins are named after the dream, not the point, and never get
                // the start flag.
                if (set == 0) {
                    if (current.getCoordinates_extra().get(z).getLat() != 0) {

                        if (current.getIcon() != null) {

                            try {

                                PinRealmModel pinRealmModel = new PinRealmModel();
                                pinRealmModel.setLat(current.getCoordinates_extra().get(z).getLat());
                                pinRealmModel.setLon(current.getCoordinates_extra().get(z).getLon());
                                pinRealmModel.setName(current.getName());

                                switch (current.getStatus()) {
                                    case 1:
                                        pinRealmModel.setIcon(current.getIcon().getCompleted_image(), false);
                                        if (pinRealmModel.getIcon() != null) {
                                            pinRealmModel.setDownloaded(true);
                                        } else {
                                            pinRealmModel.setDownloaded(false);
                                        }
                                        break;
                                    case 0:
                                        pinRealmModel.setIcon(current.getIcon().getDefault_image(), false);
                                        if (pinRealmModel.getIcon() != null) {
                                            pinRealmModel.setDownloaded(true);
                                        } else {
                                            pinRealmModel.setDownloaded(false);
                                        }
                                        break;
                                    case 5:
                                        pinRealmModel.setIcon(current.getIcon().getTo_do_image(), false);
                                        if (pinRealmModel.getIcon() != null) {
                                            pinRealmModel.setDownloaded(true);
                                        } else {
                                            pinRealmModel.setDownloaded(false);
                                        }
                                        break;
                                }


                                pinRealmModel.setDreamEntity(current);


                                pins.add(pinRealmModel);
                            } catch (Exception e) {
                                Log.e("ex", e.toString());
                            }

                        } else {
                            PinRealmModel pinRealmModel = new PinRealmModel();
                            pinRealmModel.setLat(current.getCoordinates_extra().get(z).getLat());
                            pinRealmModel.setLon(current.getCoordinates_extra().get(z).getLon());
                            pinRealmModel.setName(current.getName());
                            pinRealmModel.setDreamEntity(current);
                            pins.add(pinRealmModel);
                        }


                    }
                }
            }


        }


        // Pins from data are added after current's, so an extra coordinate of a data dream is
        // dropped when it matches a pin of current or of an earlier dream.
        for (int z = 0; z < data.size(); z++) {
            DreamEntity dream = data.get(z);
            Log.e("setPinForMap1218", dream.toString());
            if (dream != null && dream.getLocations() != null && dream.getLocations().size() > 0) {
                for (int i = 0; i < dream.getLocations().size(); i++) {
                    if (dream.getLocations().get(i).getLat() != 0) {
                        // Names here always come from the dream. The icon path is left unset when
                        // the dream has no icon.
                        if (dream.getIcon() != null) {

                            Log.e("setPinForMap1218", "notnull");
                            try {

                                PinRealmModel pinRealmModel = new PinRealmModel();
                                pinRealmModel.setLat(dream.getLocations().get(i).getLat());
                                pinRealmModel.setLon(dream.getLocations().get(i).getLon());
                                pinRealmModel.setName(dream.getName());
                                Log.e("setPinForMap1218", dream.getStatus() + " a");

                                switch (dream.getStatus()) {
                                    case 1:
                                        // A location's own icon overrides the dream's for the same
                                        // status. For example, with status 1 and a location
                                        // completed image, that image is used; otherwise the
                                        // dream's completed image is used. The same holds for 0
                                        // and 5.
                                        if (dream.getLocations().get(i).getIcon() != null && dream.getLocations().get(i).getIcon().getCompleted_image() != null) {
                                            pinRealmModel.setIcon(dream.getLocations().get(i).getIcon().getCompleted_image(), false);
                                        } else {
                                            pinRealmModel.setIcon(dream.getIcon().getCompleted_image(), false);
                                        }

                                        if (pinRealmModel.getIcon() != null) {
                                            pinRealmModel.setDownloaded(true);
                                        } else {
                                            pinRealmModel.setDownloaded(false);
                                        }
                                        break;
                                    case 0:
                                        if (dream.getLocations().get(i).getIcon() != null && dream.getLocations().get(i).getIcon().getDefault_image() != null) {
                                            pinRealmModel.setIcon(dream.getLocations().get(i).getIcon().getDefault_image(), false);
                                        } else {
                                            pinRealmModel.setIcon(dream.getIcon().getDefault_image(), false);
                                        }

                                        if (pinRealmModel.getIcon() != null) {
                                            pinRealmModel.setDownloaded(true);
                                        } else {
                                            pinRealmModel.setDownloaded(false);
                                        }
                                        break;
                                    case 5:

                                        if (dream.getLocations().get(i).getIcon() != null && dream.getLocations().get(i).getIcon().getTo_do_image() != null) {
                                            pinRealmModel.setIcon(dream.getLocations().get(i).getIcon().getTo_do_image(), false);
                                        } else {
                                            pinRealmModel.setIcon(dream.getIcon().getTo_do_image(), false);
                                        }

                                        if (pinRealmModel.getIcon() != null) {
                                            pinRealmModel.setDownloaded(true);
                                        } else {
                                            pinRealmModel.setDownloaded(false);
                                        }

                                        break;
                                }

                                pinRealmModel.setStartPointEnd(dream.getLocations().get(i).isStarting_location());
                                pinRealmModel.setDreamEntity(dream);


                                pins.add(pinRealmModel);
                            } catch (Exception e) {
                                Log.e("setPinForMap1218", e.toString());
                            }

                        } else {

                            Log.e("setPinForMap1218", "null");

                            PinRealmModel pinRealmModel = new PinRealmModel();
                            pinRealmModel.setLat(dream.getLocations().get(i).getLat());
                            pinRealmModel.setLon(dream.getLocations().get(i).getLon());
                            pinRealmModel.setName(dream.getName());
                            pinRealmModel.setStartPointEnd(dream.getLocations().get(i).isStarting_location());
                            pinRealmModel.setDreamEntity(dream);
                            pins.add(pinRealmModel);

                        }
                    }
                }
            }
            // Extra coordinates are checked for each dream, even one whose locations were skipped
            // above.
            if (dream.getCoordinates_extra() != null && dream.getCoordinates_extra().size() > 0) {
                Log.e("setPinForMap1218", "coordext");
                // A dream flagged hide_on_main_maps still shows its locations; only its extra
                // coordinates are hidden.
                if (!dream.isHide_on_main_maps()) {

                    int set = 0;
                    for (int v = 0; v < dream.getCoordinates_extra().size(); v++) {
                        set = 0;
                        for (int x = 0; x < pins.size(); x++) {
                            if (dream.getCoordinates_extra().get(v).getLon() == pins.get(x).getLon() &&
                                    dream.getCoordinates_extra().get(v).getLat() == pins.get(x).getLat()) {
                                set = 1;
                            }
                        }
                        if (set == 0) {
                            // Unlike location pins, extra coordinates use the dream icon only when
                            // it is marked downloaded. Otherwise they get a pin with downloaded
                            // false, which prepareMarkerOptions turns into the MapPinHelper status
                            // pin.
                            if (dream.getIcon() != null && dream.getIcon().isDownloaded()) {


                                try {
                                    Log.e("setPinForMap1218", "notnull");

                                    PinRealmModel pinRealmModel = new PinRealmModel();
                                    pinRealmModel.setLat(dream.getCoordinates_extra().get(v).getLat());
                                    pinRealmModel.setLon(dream.getCoordinates_extra().get(v).getLon());
                                    pinRealmModel.setName(dream.getName());

                                    switch (dream.getStatus()) {
                                        case 1:
                                            pinRealmModel.setIcon(dream.getIcon().getCompleted_image(), false);
                                            if (pinRealmModel.getIcon() != null) {
                                                pinRealmModel.setDownloaded(true);
                                            } else {
                                                pinRealmModel.setDownloaded(false);
                                            }
                                            break;
                                        case 0:
                                            pinRealmModel.setIcon(dream.getIcon().getDefault_image(), false);
                                            if (pinRealmModel.getIcon() != null) {
                                                pinRealmModel.setDownloaded(true);
                                            } else {
                                                pinRealmModel.setDownloaded(false);
                                            }
                                            break;
                                        case 5:
                                            pinRealmModel.setIcon(dream.getIcon().getTo_do_image(), false);
                                            if (pinRealmModel.getIcon() != null) {
                                                pinRealmModel.setDownloaded(true);
                                            } else {
                                                pinRealmModel.setDownloaded(false);
                                            }
                                            break;
                                    }


                                    // These two lines run after the switch and replace its result.
                                    // The pin ends with the dream icon's getIcon path and its
                                    // downloaded flag, whatever the status is.
                                    pinRealmModel.setDownloaded(dream.getIcon().isDownloaded());
                                    pinRealmModel.setIcon(dream.getIcon().getIcon(), false);
                                    pinRealmModel.setDreamEntity(dream);

                                    pins.add(pinRealmModel);
                                } catch (Exception e) {
                                    Log.e("setPinForMap1218", e.toString());
                                }
                            } else {
                                Log.e("setPinForMap1218", "null");
                                PinRealmModel pinRealmModel = new PinRealmModel();
                                pinRealmModel.setLat(dream.getCoordinates_extra().get(v).getLat());
                                pinRealmModel.setLon(dream.getCoordinates_extra().get(v).getLon());
                                pinRealmModel.setName(dream.getName());
                                pinRealmModel.setDownloaded(false);
                                pinRealmModel.setDreamEntity(dream);
                                pins.add(pinRealmModel);
                            }

                        }
                    }
                }
            }
        }

        // The old markers stay on screen until every pin from current and data has been gathered.
        mapView.clear(null);
        Log.e("checkthis", pins.size() + "aaa");


        UniLatLngBounds.Builder boundsBuilder = new UniLatLngBounds.Builder();

        List<UniMarkerOptions> markerOptions = new ArrayList<>();
        for (PinRealmModel pin : pins) {
            markerOptions.add(prepareMarkerOptions(pin));
            boundsBuilder.include(pin.getUniPosition());
        }


        // Same index pairing of markers and pins as in the other setters.
        mapView.addMarkers(markerOptions, pins, new TBMapView.MarkerPinAddedMultipleListener() {
            @Override
            public void onMarkersAdded(List<UniMarkerEntity> markers, List<PinRealmModel> models) {
                try {
                    for (int i = 0; i < markers.size(); i++) {
                        mPins.put(markers.get(i).getId(), models.get(i));
                    }
                } catch (Exception e) {
                }
            }
        });

        // No setMapZoom call here, so the camera keeps its current position and zoom.
        mapView.setOnInfoWindowClickListener(getOnClusterInfoWindowClickListener(new WeakReference<>(fragment)));
        mapView.setInfoWindowAdapter(new MyCustomInfoWindowAdapter(mContext));

    }

    /**
     * Builds the tap handler shared by every setter. The tapped marker is looked up in mPins only
     * when tapped, so it always uses the latest setter's pins. It returns true whenever a model
     * was found and the fragment is alive, even if no branch below matches that model's type.
     */
    private UniOnInfoWindowClickListener getOnClusterInfoWindowClickListener(final WeakReference<Fragment> fragmentWr) {

        return new UniOnInfoWindowClickListener() {
            @Override
            public boolean onInfoWindowClick(@NonNull UniMarkerEntity marker) {
                // Stays null when the marker id has no pin, and the tap is then reported as not
                // handled.
                RealmObject model = null;
                try {
                    // The first non-null link wins, in this order: dream, facility, event,
                    // location, then the last getter. A missing map entry throws
                    // NullPointerException, which is swallowed here.
                    if (mPins.get(marker.getId()).getDreamEntity() != null) {
                        model = mPins.get(marker.getId()).getDreamEntity();
                    } else if (mPins.get(marker.getId()).getFacilityRealmModel() != null) {
                        model = mPins.get(marker.getId()).getFacilityRealmModel();
                    } else if (mPins.get(marker.getId()).getEventRealmModel() != null) {
                        model = mPins.get(marker.getId()).getEventRealmModel();
                    } else if (mPins.get(marker.getId()).getLocationRealmModel() != null) {
                        model = mPins.get(marker.getId()).getLocationRealmModel();
                    } else {
                        model = mPins.get(marker.getId()).getVuforiaTargetsRealmModel();
                    }
                } catch (Exception e) {
                }
                if (model == null) {
                    return false;
                }

                // Pages open only while the weakly held fragment is still alive.
                if (fragmentWr != null && fragmentWr.get() != null) {
                    Fragment fragment = fragmentWr.get();

                    if (model instanceof LocationRealmModel) {
                        FragmentHelper.addPage(fragment, new LocationFragment().newInstance((LocationRealmModel) model));

                    } else if (model instanceof DreamEntity) {

                        DreamEntity dream = (DreamEntity) model;

                        // A dream with a non-empty festival_url opens MainActivity on the bundled
                        // asset prefix plus that URL, but only when Target.showFestival allows it.
                        // Such a dream never opens a dream page.
                        if (dream.getFestival_url() != null && dream.getFestival_url().length() > 0 && Target.showFestival()) {
                            Intent i = new Intent(fragment.getActivity(), MainActivity.class);
                            i.putExtra("customLaunchUrl", "file:///android_asset/www/" + dream.getFestival_url());
                            fragment.startActivity(i);
                        } else {

                            // The limited page needs both the dream's flag and the companion
                            // setting. These dream branches add pages through mContext, while the
                            // location, event and facility branches use the fragment.
                            if (dream.isLimitedFeatures() && Companions.getCompanion().isEnable_limited_feature()) {
                                FragmentHelper.addPage(mContext, LimitedFeaturesDreamPageFragment.newInstance(dream.getId()));
                            } else {
                                FragmentHelper.addPage(mContext, NewDreamFragment.newInstance(dream.getId()));
                            }
                        }
                    } else if (model instanceof ThingsToDo) {
                        ThingsToDo thingsToDo = (ThingsToDo) model;
                        // T2Ddetaildream is chosen only for a T2D entry that is not also a dream.
                        // Every other ThingsToDo opens NewDreamFragment by id.
                        if (thingsToDo.isT2D() && !thingsToDo.isIs_dream()) {
                            FragmentHelper.addPage(mContext, T2Ddetaildream.newInstance(thingsToDo));
                        } else {
                            FragmentHelper.addPage(mContext, NewDreamFragment.newInstance(((DreamEntity) model).getId()));
                        }

                    } else if (model instanceof EventRealmModel) {
                        // The event and facility pages get their id under the keys "event_id" and
                        // "facility_id".
                        FragmentHelper.addPage(fragment, new EventDetailFragment(), "event_id", ((EventRealmModel) model).getEventId());
                    } else if (model instanceof FacilityRealmModel) {
                        FragmentHelper.addPage(fragment, new FacilityDetailsFragment(), "facility_id", ((FacilityRealmModel) model).getId());
                    }

                    return true;
                }

                return false;
            }
        };
    }

    /**
     * Turns one pin into marker options placed at its position, with its name as the title. Needs
     * mContext set, because tbpinblue's intrinsic size is the reference size that every loaded
     * icon is scaled to.
     */
    private UniMarkerOptions prepareMarkerOptions(PinRealmModel pin) {

        if (pin == null) return null;


        ImageByte imageByte = new ImageByte();
        final Drawable bitmapIcon = ContextCompat.getDrawable(mContext, R.drawable.tbpinblue);

        UniMarkerOptions marker = new UniMarkerOptions().position(pin.getUniPosition()).title(pin.getName());

        // A downloaded pin tries two sources: first a bitmap from IO.getBitmapFromPath, then bytes
        // from RealmManager, which replace it when they are not empty. If neither gives a bitmap,
        // the options get no icon at all.
        if (pin.isDownloaded()) {
            Log.e("prepareMarkerOptions", "true");
            Bitmap bitmap = null;
            imageByte = RealmManager.getImageByteFromRealm(pin.getIcon());
            bitmap = IO.getBitmapFromPath(mContext, pin.getIcon());

            if (imageByte != null && imageByte.getaByte() != null && imageByte.getaByte().length > 0) {
                bitmap = BitmapFactory.decodeByteArray(imageByte.getaByte(), 0, imageByte.getaByte().length);
                bitmap = Bitmap.createScaledBitmap(bitmap, bitmapIcon.getIntrinsicWidth(), bitmapIcon.getIntrinsicHeight(), false);
            }

            if (bitmap != null && bitmapIcon != null) {
                if (pin.isStartPointEnd()) {

                    // start pins get the icon drawn over a themed text background
                    Context wrapper = new ContextThemeWrapper(mContext, R.style.StartPinDefault);
                    // Status 2 gives the green start theme, 0 the blue one, and any other value
                    // StartPinDefault. In this class only setPin sets pin status.
                    if (pin.getPinStatus() == 2) {
                        wrapper = new ContextThemeWrapper(mContext, R.style.GreenStartPin);
                    } else if (pin.getPinStatus() == 0) {
                        wrapper = new ContextThemeWrapper(mContext, R.style.BlueStartPin);
                    }

                    Drawable background = VectorDrawableCompat.create(mContext.getResources(), R.drawable.ic_pintextbg, wrapper.getTheme());

                    Bitmap Input_cloud_bitmap = bitmap;
                    Bitmap original_cloud_bitmap = Bitmap.createScaledBitmap(Input_cloud_bitmap,
                            bitmapIcon.getIntrinsicWidth(),
                            bitmapIcon.getIntrinsicHeight(), false);

                    // The background is scaled by the whole number of times its height fits into
                    // the icon height. Example: a 96x96 icon and a 150-wide, 96-tall background
                    // give new_height 1 and new_width 150. A background taller than the icon gives
                    // 0 and a background of zero width.
                    int new_height = original_cloud_bitmap.getHeight() / background.getIntrinsicHeight();
                    int new_width = background.getIntrinsicWidth() * new_height;

                    // The background starts halfway across the icon, at x 48 in the example, and
                    // runs to 198. The output bitmap is half the icon width plus the background's
                    // intrinsic width, so 48 + 150 = 198 wide and 96 tall.
                    background.setBounds(original_cloud_bitmap.getWidth() / 2, 0, (original_cloud_bitmap.getWidth() / 2) + new_width, bitmapIcon.getIntrinsicHeight());

                    Bitmap bitmapFinal = Bitmap.createBitmap(original_cloud_bitmap.getWidth() / 2 + background.getIntrinsicWidth(), bitmapIcon.getIntrinsicHeight(),
                            Bitmap.Config.ARGB_8888);


                    Canvas canvas = new Canvas(bitmapFinal);

                    background.draw(canvas);

                    // The icon is drawn last at the origin, so it covers the left part of the
                    // background.
                    canvas.drawBitmap(original_cloud_bitmap, 0f, 0f, new Paint(Paint.ANTI_ALIAS_FLAG));

                    bitmap = bitmapFinal;


                } else {
                    // Scales to the reference size again, because the file bitmap is never scaled
                    // before this point.
                    bitmap = Bitmap.createScaledBitmap(bitmap, bitmapIcon.getIntrinsicWidth(), bitmapIcon.getIntrinsicHeight(), false);

                }
                marker.icon(bitmap);
            }
        } else {
            // A pin that is not downloaded gets MapPinHelper's pin for its dream's status and type
            // when it links a dream, otherwise the blue pin resource.
            if (pin.getDreamEntity() != null) {
                marker.icon(MapPinHelper.getPin(pin.getDreamEntity().getStatus(), pin.getDreamEntity().getDream_type()));
            } else {
                marker.icon(R.drawable.tbpinblue);
            }
        }
        return marker;
    }

    /**
     * Inflates one pin_info view per adapter and reuses it for every marker, so each call has to
     * set the arrow, the text and the image again.
     */
    private class MyCustomInfoWindowAdapter implements UniInfoWindowAdapter {

        private View view;


        MyCustomInfoWindowAdapter(Context context) {
            view = LayoutInflater.from(context).inflate(R.layout.pin_info, null);
        }

        @Nullable
        @Override
        public View getInfoWindow(UniMarkerEntity marker) {
            TextView textView = view.findViewById(R.id.name);
            textView.setText(marker.getTitle());
            ImageView img = view.findViewById(R.id.pin);
            Drawable bitmapIcon = ContextCompat.getDrawable(mContext, R.drawable.tbpinblue);
            ImageByte imageByte = new ImageByte();


            PinRealmModel pinRealmModel = null;
            try {
                // A marker id that is not in mPins gives null here, and the window then shows the
                // blue pin with the arrow hidden.
                pinRealmModel = mPins.get(marker.getId());
            } catch (Exception ex) {
            }

            // The arrow shows when the pin links any model that the click listener can resolve.
            if (pinRealmModel != null && (pinRealmModel.getDreamEntity() != null || pinRealmModel.getEventRealmModel() != null ||
                    pinRealmModel.getFacilityRealmModel() != null || pinRealmModel.getVuforiaTargetsRealmModel() != null
                    || pinRealmModel.getLocationRealmModel() != null)) {
                view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.arrow).setVisibility(View.GONE);
            }


            if (pinRealmModel != null) {
                // Uses the same two sources as prepareMarkerOptions, with the Realm bytes winning.
                // If neither gives a bitmap, setImageBitmap receives null and the image stays
                // empty.
                if (pinRealmModel.isDownloaded()) {
                    Bitmap bmi = IO.getBitmapFromPath(mContext, pinRealmModel.getIcon());
                    imageByte = RealmManager.getImageByteFromRealm(pinRealmModel.getIcon());
                    if (imageByte != null && imageByte.getaByte() != null && imageByte.getaByte().length > 0) {
                        bmi = BitmapFactory.decodeByteArray(imageByte.getaByte(), 0, imageByte.getaByte().length);
                        bmi = Bitmap.createScaledBitmap(bmi, bitmapIcon.getIntrinsicWidth(), bitmapIcon.getIntrinsicHeight(), false);
                    } else {
                        if (bmi != null && bitmapIcon != null) {
                            bmi = Bitmap.createScaledBitmap(bmi, bitmapIcon.getIntrinsicWidth(), bitmapIcon.getIntrinsicHeight(), false);
                        }
                    }
                    img.setImageBitmap(bmi);
                } else {
                    // A pin that is not downloaded and has no dream shows the plain blue pin.
                    if (pinRealmModel.getDreamEntity() != null) {
                        view.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                        // getPinDrawable returns a drawable resource id for the dream's status and
                        // type, which is loaded through mContext.
                        img.setImageDrawable(ContextCompat.getDrawable(mContext, MapPinHelper.getPinDrawable(pinRealmModel.getDreamEntity().getStatus(), pinRealmModel.getDreamEntity().getDream_type())));
                    } else {
                        img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tbpinblue));
                    }
                }
            } else {
                img.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.tbpinblue));
            }

            return view;
        }

        /**
         * Returns null, because getInfoWindow already supplies the whole window view.
         */
        @Override
        public View getInfoContents(UniMarkerEntity marker) {
            return null;
        }
    }


}
