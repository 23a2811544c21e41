/*
 * Turns dream, location, facility, things-to-do and panorama data into Google Maps markers, and
 * wires up the map's tap handling. Each public set method first converts its input into
 * PinRealmModel objects and appends them to the shared iconList. It may then move the camera to
 * fit or centre them, and it adds one marker per list entry with the pin as its tag. Each set
 * method that gets past its null checks installs the same click logic, which reads iconList at tap
 * time: a tapped pin whose getNearbyItems result has exactly one entry gets the default info
 * window, and any other result opens a PinPopupDialog. The two nested builders produce pin or
 * marker-option lists without touching a map.
 */
package com.melrorel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melrorel.activity.MyApplication;
import com.melrorel.component.TBMapView;
import com.melrorel.dialog.PinPopupDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.armap.MapOfArGeoMapFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.maps.BitmapForMapPin;
import com.melrorel.utils.maps.CustomInfoWindowAdapter;
import com.melrorel.utils.maps.CustomInfoWindowClick;
import com.melrorel.washingtondc.R;

import io.realm.RealmList;
import io.realm.RealmResults;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * State carries over between calls. Every set method overwrites context and extends iconList, and
 * the listeners those methods register read both fields again when a marker is tapped, so an
 * instance's listeners always act on the state left by its latest call. iconList is emptied only
 * by setPin with cleanOldIcons, or set to null by cleanMemory; otherwise pins from earlier calls
 * stay in it and get markers again on the next call.
 */
public class MapPinHelperFromWS {

    /**
     * Context of the latest set call. Most click listeners read this field when a marker is
     * tapped, not the value it held when they were registered.
     */
    private Context context;

    /**
     * Every pin gathered so far, in insertion order. Marker tags point at these same objects, and
     * each tap hands this list to getNearbyItems. It is null before the first set call and again
     * after cleanMemory.
     */
    private ArrayList<PinRealmModel> iconList;
    /**
     * Last tapped pin whose getNearbyItems result had exactly one entry; every click listener
     * writes it.
     */
    private PinRealmModel icon;

    /**
     * Appends iconsList to iconList, optionally fits the camera around all pins held, then adds a
     * marker for every pin in iconList, including pins kept from earlier calls.
     */
    public void setPinForDreamPage(Context context, GoogleMap googleMap, ArrayList<PinRealmModel> iconsList, Fragment fragment, boolean fullMarkers, boolean fitAll) {
        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();

        // The incoming pins are added after any already held; nothing is replaced or
        // de-duplicated.
        this.iconList.addAll(iconsList);

        // The fit covers the whole of iconList, not just iconsList. It is skipped when the list is
        // empty because LatLngBounds.Builder.build throws when no point was included.
        if (fitAll && this.iconList.size() > 0) {

            final LatLngBounds.Builder builder = LatLngBounds.builder();
            for (PinRealmModel pin : iconList)
                builder.include(pin.getPosition());

            try {
                // The padding is a fifth of the screen width: on a 1080-pixel-wide display, each
                // edge keeps 216 pixels clear. The bounds-only form of newLatLngBounds throws if
                // the map has not been laid out yet, and that case lands in the catch below.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
            } catch (Exception ignored) {
                // Retries once the map reports an idle camera, when its size is known. The
                // listener clears itself so later pans do not snap the camera back. Setting it
                // replaces any idle listener the map already had.
                googleMap.setOnCameraIdleListener(() -> {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
                    googleMap.setOnCameraIdleListener(null);
                });
            }
        }

        // Each marker takes its pin as tag, which the click listener reads back. Title and snippet
        // are both the pin name, and BitmapForMapPin builds the icon from the pin.
        for (int i = 0; i < this.iconList.size(); i++) {

            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), this.context))
                    .snippet(title)
                    .title(title);

            try {
                // A failure for one pin is logged and the loop goes on, so the remaining pins
                // still get markers.
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }

        }

        // Returning false lets the map's default marker behaviour (camera move and info window)
        // run for a lone pin. Returning true consumes the tap after the dialog lists the pins that
        // getNearbyItems returned; any other size, zero included, opens the dialog. Markers whose
        // tag is not a PinRealmModel fall through to the default.
        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }

                // The fragment is passed through a WeakReference, so the dialog alone does not
                // keep it reachable.
                PinPopupDialog dialog = new PinPopupDialog(this.context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        // Both setters replace whatever the map had, so the last set call on a map decides the
        // info window content and the click handler.
        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));

    }

    /**
     * Builds pins from one dream. It uses the dream's locations when there is at least one and the
     * dream has an icon, and otherwise its coordinates_extra list. With cleanOldIcons, only this
     * dream's pins are drawn; without it, earlier pins stay in iconList and get drawn again. The
     * camera is not moved here.
     */
    public void setPin(Context context, GoogleMap googleMap, DreamEntity dreamEntity, Fragment fragment, boolean fullMarkers, boolean cleanOldIcons) {
        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();
        if (cleanOldIcons)
            this.iconList.clear();

        // On the new-dream screen, locations flagged not_on_main_dream_map are left out; for any
        // other fragment they are shown.
        boolean isNewDream = fragment instanceof NewDreamFragment;

        // Example: a dream with two locations but no icon skips this branch and uses
        // coordinates_extra instead. With an icon, both locations become pins sharing that icon
        // and its URL.
        if (dreamEntity.getLocations() != null && dreamEntity.getLocations().size() > 0
                && (dreamEntity.getIcon() != null)) {
            for (int i = 0; i < dreamEntity.getLocations().size(); i++) {
                // A location whose latitude or longitude is exactly 0.0 counts as unset and gets
                // no pin.
                if (dreamEntity.getLocations().get(i).getLat() == 0.0
                        || dreamEntity.getLocations().get(i).getLon() == 0.0)
                    continue;

                // Any exception while copying one location is printed, and only that location is
                // dropped.
                try {
                    if (isNewDream && dreamEntity.getLocations().get(i).isNot_on_main_dream_map())
                        continue;
                    PinRealmModel tempModel = new PinRealmModel();
                    tempModel.setLat(dreamEntity.getLocations().get(i).getLat());
                    tempModel.setLon(dreamEntity.getLocations().get(i).getLon());
                    tempModel.setName(dreamEntity.getLocations().get(i).getName());
                    tempModel.setDownloaded(dreamEntity.getIcon().isDownloaded());
                    tempModel.setIcon(dreamEntity.getIcon().getIcon(), false);
                    tempModel.setIconUrl(dreamEntity.getIcon().getIconUrl(), false);
                    // The start flag and dream status set here are the values prepareMarkerOptions
                    // below reads to style a start pin.
                    tempModel.setStartPointEnd(dreamEntity.getLocations().get(i).isStarting_location());
                    tempModel.setPinStatus(dreamEntity.getStatus());
                    tempModel.setLocationRealmModel(dreamEntity.getLocations().get(i));
                    this.iconList.add(tempModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } else if (dreamEntity.getCoordinates_extra() != null && dreamEntity.getCoordinates_extra().size() > 0) {

            if (dreamEntity.getCoordinates_extra() != null) {
                for (int i = 0; i < dreamEntity.getCoordinates_extra().size(); i++) {
                    if (dreamEntity.getCoordinates_extra().get(i).getLat() == 0.0
                            || dreamEntity.getCoordinates_extra().get(i).getLon() == 0.0)
                        continue;

                    PinRealmModel tempModel = new PinRealmModel();
                    tempModel.setLat(dreamEntity.getCoordinates_extra().get(i).getLat());
                    tempModel.setLon(dreamEntity.getCoordinates_extra().get(i).getLon());
                    tempModel.setName(dreamEntity.getCoordinates_extra().get(i).getName());
                    // Without a dream icon, the pin falls back to not downloaded and empty icon
                    // strings, so this branch does not need an icon.
                    tempModel.setDownloaded(dreamEntity.getIcon() != null && dreamEntity.getIcon().isDownloaded());
                    tempModel.setIcon(dreamEntity.getIcon() != null ? dreamEntity.getIcon().getIcon() : "", false);
                    // Extra coordinates never count as start points, and they link back to the
                    // dream rather than to a location.
                    tempModel.setStartPointEnd(false);
                    tempModel.setIconUrl(dreamEntity.getIcon() != null ? dreamEntity.getIcon().getIconUrl() : "", false);
                    tempModel.setDreamEntity(dreamEntity);
                    this.iconList.add(tempModel);
                }
            }


        }


        // Markers are added for the whole of iconList, so when cleanOldIcons is false, pins from
        // earlier calls get another marker on this map.
        for (int i = 0; i < this.iconList.size(); i++) {
            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), this.context))
                    .snippet(title)
                    .title(title);

            try {
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }

        }

        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }

                PinPopupDialog dialog = new PinPopupDialog(this.context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));
    }


    /**
     * Loads the dream's ready-made pins from Realm by their stored IDs and appends them to
     * iconList. Unlike the dream-location loaders, no zero-coordinate filter is applied and the
     * camera is not moved.
     */
    public void setPinForLocationList(Context context, GoogleMap googleMap, ArrayList<LocationRealmModel> locationList, DreamEntity dreamEntity, Fragment fragment, boolean fullMarkers) {
        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();


        // The Realm lookup gets the dream's pin ID list as it is; the returned pins are appended
        // after any already held.
        this.iconList.addAll(RealmManager.getPinReadyForMap(dreamEntity.getPinListReadyForMapID()));

        for (int i = 0; i < this.iconList.size(); i++) {
            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), context))
                    .snippet(title)
                    .title(title);
            try {
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }
        }

        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }


                // This listener uses the context parameter instead of the field, so later set
                // calls do not change the context this dialog opens with.
                PinPopupDialog dialog = new PinPopupDialog(context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));
    }

    /**
     * Converts each facility that has both coordinate strings into a pin, optionally fits the
     * camera, and draws all pins. The coordinates arrive as strings and are parsed here; a
     * non-numeric one throws NumberFormatException out of the method after earlier facilities are
     * already in iconList.
     */
    public void setFacilitiesForList(Context context, GoogleMap googleMap, List<FacilityRealmModel> facilityRealmModels, Fragment fragment, boolean isEditMode, boolean full, boolean fitAll) {
        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();

        for (int i = 0; i < facilityRealmModels.size(); i++) {
            if(facilityRealmModels.get(i).getLat() == null || facilityRealmModels.get(i).getLon() == null)
                continue;

            PinRealmModel tempModel = new PinRealmModel();
            tempModel.setLat(Double.parseDouble(facilityRealmModels.get(i).getLat()));
            tempModel.setLon(Double.parseDouble(facilityRealmModels.get(i).getLon()));
            tempModel.setName(facilityRealmModels.get(i).getName());
            // Facility pins are marked downloaded whether or not they have an icon. When map_icon
            // is non-empty, that one string serves as both the icon and the icon URL.
            tempModel.setDownloaded(true);
            if (facilityRealmModels.get(i).getMap_icon() != null && facilityRealmModels.get(i).getMap_icon().length() > 0) {
                tempModel.setIcon(facilityRealmModels.get(i).getMap_icon(),false);
                tempModel.setIconUrl(facilityRealmModels.get(i).getMap_icon(), false);
            }
            // The pin keeps a reference to its source facility.
            tempModel.setFacilityRealmModel(facilityRealmModels.get(i));
            this.iconList.add(tempModel);
        }

        if (fitAll && this.iconList.size() > 0) {

            final LatLngBounds.Builder builder = LatLngBounds.builder();

            for (PinRealmModel pin : iconList)
                builder.include(pin.getPosition());

            try {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
            } catch (Exception ignored) {
                // Unlike the dream-page fallback, this retry animates the camera instead of
                // jumping.
                googleMap.setOnCameraIdleListener(() -> {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
                    googleMap.setOnCameraIdleListener(null);
                });
            }
        }

        for (int i = 0; i < this.iconList.size(); i++) {
            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), this.context))
                    .snippet(title)
                    .title(title);

            try {
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }

        }

        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }

                PinPopupDialog dialog = new PinPopupDialog(this.context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));
    }

    /**
     * Works like setFacilitiesForList, except a facility also needs
     * isFacility_show_icon_on_main_map to be true to get a pin. Example: of three facilities, one
     * missing lat and one with the flag off, only the third becomes a pin.
     */
    public void setFacilitiesForMap(Context context, GoogleMap googleMap, List<FacilityRealmModel> facilityRealmModels, Fragment fragment, boolean isEditMode, boolean full, boolean fitAll) {
        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();

        for (int i = 0; i < facilityRealmModels.size(); i++) {
            if(facilityRealmModels.get(i).getLat() == null || facilityRealmModels.get(i).getLon() == null || !facilityRealmModels.get(i).isFacility_show_icon_on_main_map())
                continue;

            PinRealmModel tempModel = new PinRealmModel();
            tempModel.setLat(Double.parseDouble(facilityRealmModels.get(i).getLat()));
            tempModel.setLon(Double.parseDouble(facilityRealmModels.get(i).getLon()));
            tempModel.setName(facilityRealmModels.get(i).getName());
            tempModel.setDownloaded(true);
            if (facilityRealmModels.get(i).getMap_icon() != null && facilityRealmModels.get(i).getMap_icon() != null && facilityRealmModels.get(i).getMap_icon().length() > 0) {
                tempModel.setIcon(facilityRealmModels.get(i).getMap_icon(),false);
                tempModel.setIconUrl(facilityRealmModels.get(i).getMap_icon(), false);
            }
            tempModel.setFacilityRealmModel(facilityRealmModels.get(i));
            this.iconList.add(tempModel);
        }

        // The fit covers every pin in iconList, including dream pins from earlier calls, not only
        // these facilities.
        if (fitAll && this.iconList.size() > 0) {

            final LatLngBounds.Builder builder = LatLngBounds.builder();

            for (PinRealmModel pin : iconList)
                builder.include(pin.getPosition());

            try {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
            } catch (Exception ignored) {
                googleMap.setOnCameraIdleListener(() -> {
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
                    googleMap.setOnCameraIdleListener(null);
                });
            }
        }

        for (int i = 0; i < this.iconList.size(); i++) {
            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), this.context))
                    .snippet(title)
                    .title(title);

            try {
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }

        }

        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }

                PinPopupDialog dialog = new PinPopupDialog(this.context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));
    }

    /**
     * Draws one dream's own locations plus the ready-made pins of every dream in dreamEntities.
     * The single dream may be null, but dreamEntities may not, because its size is read. fitAll
     * tries the camera once and only logs a failure, with no idle retry.
     */
    public void setPinForMap(Context context, GoogleMap googleMap, ArrayList<DreamEntity> dreamEntities, DreamEntity dreamEntitiesWithLocations, Fragment fragment, boolean fullMarkers, boolean fitAll, TBMapView tbMapView) {
        if(context == null || googleMap == null)
            return;

        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();


        boolean isNewDream = fragment instanceof NewDreamFragment;

        if (dreamEntitiesWithLocations != null && dreamEntitiesWithLocations.getLocations() != null && dreamEntitiesWithLocations.getLocations().size() > 0)
        for (int i = 0; i < dreamEntitiesWithLocations.getLocations().size(); i++) {
            // Here only a latitude of exactly 0.0 skips a location, so a location with zero
            // longitude and non-zero latitude still gets a pin. The Realm pins below need both
            // values non-zero.
            if ((isNewDream && dreamEntitiesWithLocations.getLocations().get(i).isNot_on_main_dream_map())                 //NOT SHOW ON MAIN PAGE!
                    || (dreamEntitiesWithLocations.getLocations().get(i).getLat() == 0.0))
                continue;

            // Without a dream icon, the pin carries no icon or downloaded flag and BitmapForMapPin
            // decides its look. With an icon, the icon and URL are copied, and a failure drops
            // just that location.
            if (dreamEntitiesWithLocations.getIcon() == null) {
                PinRealmModel tempModel = new PinRealmModel();
                tempModel.setLat(dreamEntitiesWithLocations.getLocations().get(i).getLat());
                tempModel.setLon(dreamEntitiesWithLocations.getLocations().get(i).getLon());
                tempModel.setName(dreamEntitiesWithLocations.getLocations().get(i).getName());
                tempModel.setStartPointEnd(dreamEntitiesWithLocations.getLocations().get(i).isStarting_location());
                tempModel.setLocationRealmModel(dreamEntitiesWithLocations.getLocations().get(i));
                this.iconList.add(tempModel);
            } else {
                try {
                    PinRealmModel tempModel = new PinRealmModel();
                    tempModel.setLat(dreamEntitiesWithLocations.getLocations().get(i).getLat());
                    tempModel.setLon(dreamEntitiesWithLocations.getLocations().get(i).getLon());
                    tempModel.setName(dreamEntitiesWithLocations.getLocations().get(i).getName());
                    tempModel.setDownloaded(dreamEntitiesWithLocations.getIcon().isDownloaded());
                    tempModel.setIcon(dreamEntitiesWithLocations.getIcon().getIcon(), false);
                    tempModel.setIconUrl(dreamEntitiesWithLocations.getIcon().getIconUrl(), false);
                    tempModel.setStartPointEnd(dreamEntitiesWithLocations.getLocations().get(i).isStarting_location());
                    tempModel.setLocationRealmModel(dreamEntitiesWithLocations.getLocations().get(i));
                    this.iconList.add(tempModel);
                } catch (Exception e) {
                    Log.e("setPinForMap", e.toString());
                }
            }

        }


        for (int i = 0; i < dreamEntities.size(); i++) {

            // Pins come from Realm via each dream's stored pin IDs; any with either coordinate at
            // 0.0 is dropped.
            ArrayList<PinRealmModel> temp = RealmManager.getPinReadyForMap(dreamEntities.get(i).getPinListReadyForMapID());

            for (int j = 0; j < temp.size(); j++) {

                if (temp.get(j).getLat() == 0.0 || temp.get(j).getLon() == 0.0)
                    continue;

                this.iconList.add(temp.get(j));
            }


        }

        if (fitAll && this.iconList.size() > 0) {

            final LatLngBounds.Builder builder = LatLngBounds.builder();
            // Null pins and pins without a position are left out of the bounds. If none remain,
            // build throws, and the catch only logs it, leaving the camera where it was.
            for (PinRealmModel pin : iconList) {
                if (pin != null && pin.getPosition() != null)
                    builder.include(pin.getPosition());
            }

            try {
                // The bounds-only padding form needs the map laid out; if it is not, the exception
                // is logged and the markers are still added below.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
            } catch (Exception p) {
                Log.e("crash", p.toString());
            }


        }

        for (int i = 0; i < this.iconList.size(); i++) {

            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), this.context))
                    .snippet(title)
                    .title(title);

            try {
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }

        }

        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }

                PinPopupDialog dialog = new PinPopupDialog(this.context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));
    }

    /*****************SET PIN FOR T2D-WebService*****************************/
    public void setPinForMapT2d(Context context, GoogleMap googleMap, ArrayList<ThingsToDo> thingsToDoArrayList, DreamEntity dreamEntitiesWithLocations, Fragment fragment, boolean fullMarkers, boolean fitAll, TBMapView tbMapView) {
        // Things-to-do variant of setPinForMap. The dream's own locations are filtered and copied
        // the same way, but the extra pins come from each ThingsToDo entry's stored pin IDs.
        if(context == null || googleMap == null)
            return;

        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();


        boolean isNewDream = fragment instanceof NewDreamFragment;

        if (dreamEntitiesWithLocations != null && dreamEntitiesWithLocations.getLocations() != null && dreamEntitiesWithLocations.getLocations().size() > 0)
            for (int i = 0; i < dreamEntitiesWithLocations.getLocations().size(); i++) {
                // The same filters as setPinForMap apply: new-dream screens hide flagged
                // locations, and only a latitude of exactly 0.0 counts as unset.
                if ((isNewDream && dreamEntitiesWithLocations.getLocations().get(i).isNot_on_main_dream_map())                 //NOT SHOW ON MAIN PAGE!
                        || (dreamEntitiesWithLocations.getLocations().get(i).getLat() == 0.0))
                    continue;

                if (dreamEntitiesWithLocations.getIcon() == null) {
                    PinRealmModel tempModel = new PinRealmModel();
                    tempModel.setLat(dreamEntitiesWithLocations.getLocations().get(i).getLat());
                    tempModel.setLon(dreamEntitiesWithLocations.getLocations().get(i).getLon());
                    tempModel.setName(dreamEntitiesWithLocations.getLocations().get(i).getName());
                    tempModel.setStartPointEnd(dreamEntitiesWithLocations.getLocations().get(i).isStarting_location());
                    tempModel.setLocationRealmModel(dreamEntitiesWithLocations.getLocations().get(i));
                    this.iconList.add(tempModel);
                } else {
                    try {
                        PinRealmModel tempModel = new PinRealmModel();
                        tempModel.setLat(dreamEntitiesWithLocations.getLocations().get(i).getLat());
                        tempModel.setLon(dreamEntitiesWithLocations.getLocations().get(i).getLon());
                        tempModel.setName(dreamEntitiesWithLocations.getLocations().get(i).getName());
                        tempModel.setDownloaded(dreamEntitiesWithLocations.getIcon().isDownloaded());
                        tempModel.setIcon(dreamEntitiesWithLocations.getIcon().getIcon(), false);
                        tempModel.setIconUrl(dreamEntitiesWithLocations.getIcon().getIconUrl(), false);
                        tempModel.setStartPointEnd(dreamEntitiesWithLocations.getLocations().get(i).isStarting_location());
                        tempModel.setLocationRealmModel(dreamEntitiesWithLocations.getLocations().get(i));
                        this.iconList.add(tempModel);
                    } catch (Exception e) {
                        Log.e("setPinForMap", e.toString());
                    }
                }

            }
        /*****HERE CALLS FOR EACH THINGSTODO***/
        for (int i = 0; i < thingsToDoArrayList.size(); i++) {

            // Each entry's pins are looked up separately; entries with no stored IDs add nothing
            // here.
            ArrayList<PinRealmModel> temp = RealmManager.getPinReadyForMap(thingsToDoArrayList.get(i).getPinListReadyForMapID());

            for (int j = 0; j < temp.size(); j++) {

                if (temp.get(j).getLat() == 0.0 || temp.get(j).getLon() == 0.0)
                    continue;

                this.iconList.add(temp.get(j));
            }


        }

        // Camera fitting follows the same one-shot rule as setPinForMap: a failure is logged, and
        // no idle retry is registered.
        if (fitAll && this.iconList.size() > 0) {

            final LatLngBounds.Builder builder = LatLngBounds.builder();

            for (PinRealmModel pin : iconList) {
                if (pin != null && pin.getPosition() != null)
                    builder.include(pin.getPosition());
            }


            try {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
            } catch (Exception p) {
                Log.e("crash", p.toString());
            }


        }

        for (int i = 0; i < this.iconList.size(); i++) {

            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), this.context))
                    .snippet(title)
                    .title(title);

            try {
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }

        }

        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }

                PinPopupDialog dialog = new PinPopupDialog(this.context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));
    }

    /**
     * Combines the Realm pins of every dream with the facilities shown on the main map; there are
     * no single-dream locations here. Dream pins enter iconList first, then facilities, and
     * getNearbyItems receives the combined list on every tap.
     */
    public void setPinForMap(Context context, GoogleMap googleMap, ArrayList<DreamEntity> dreamEntities, ArrayList<FacilityRealmModel> facilityRealmModels, Fragment fragment, boolean fitAll) {
        if(context == null || googleMap == null)
            return;

        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();

        for (int i = 0; i < dreamEntities.size(); i++) {

            // Dream pins with a 0.0 latitude or longitude are skipped, as in the other dream-list
            // setters.
            ArrayList<PinRealmModel> temp = RealmManager.getPinReadyForMap(dreamEntities.get(i).getPinListReadyForMapID());

            for (int j = 0; j < temp.size(); j++) {

                if (temp.get(j).getLat() == 0.0 || temp.get(j).getLon() == 0.0)
                    continue;

                this.iconList.add(temp.get(j));
            }


        }

        // Facilities need both coordinate strings and the show-on-main-map flag. Parsing a
        // non-numeric string throws out of the method before any marker is added.
        for (int i = 0; i < facilityRealmModels.size(); i++) {
            if(facilityRealmModels.get(i).getLat() == null || facilityRealmModels.get(i).getLon() == null || !facilityRealmModels.get(i).isFacility_show_icon_on_main_map())
                continue;

            PinRealmModel tempModel = new PinRealmModel();
            tempModel.setLat(Double.parseDouble(facilityRealmModels.get(i).getLat()));
            tempModel.setLon(Double.parseDouble(facilityRealmModels.get(i).getLon()));
            tempModel.setName(facilityRealmModels.get(i).getName());
            tempModel.setDownloaded(true);
            if (facilityRealmModels.get(i).getMap_icon() != null && facilityRealmModels.get(i).getMap_icon() != null && facilityRealmModels.get(i).getMap_icon().length() > 0) {
                tempModel.setIcon(facilityRealmModels.get(i).getMap_icon(), false);
                tempModel.setIconUrl(facilityRealmModels.get(i).getMap_icon(), false);
            }
            tempModel.setFacilityRealmModel(facilityRealmModels.get(i));
            this.iconList.add(tempModel);
        }

        if (fitAll && this.iconList.size() > 0) {

            final LatLngBounds.Builder builder = LatLngBounds.builder();

            for (PinRealmModel pin : iconList) {
                if (pin != null && pin.getPosition() != null)
                    builder.include(pin.getPosition());
            }


            // The bounds cover dreams and facilities together; a failure only logs.
            try {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
            } catch (Exception p) {
                Log.e("crash", p.toString());
            }


        }

        for (int i = 0; i < this.iconList.size(); i++) {

            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), this.context))
                    .snippet(title)
                    .title(title);

            try {
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }

        }

        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }

                PinPopupDialog dialog = new PinPopupDialog(this.context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));
    }

    /**
     * Gathers pins the same way as setPinForMap with a dream list, but the camera always goes to
     * cityLatLng at zoomLevel instead of fitting the pins. Pins outside that view are still added,
     * just off screen.
     */
    public void setPinForMapOfCity(Context context, GoogleMap googleMap, ArrayList<DreamEntity> dreamEntities, DreamEntity dreamEntitiesWithLocations, Fragment fragment, LatLng cityLatLng, float zoomLevel) {
        if(context == null || googleMap == null)
            return;

        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();


        boolean isNewDream = fragment instanceof NewDreamFragment;

        if (dreamEntitiesWithLocations != null && dreamEntitiesWithLocations.getLocations() != null && dreamEntitiesWithLocations.getLocations().size() > 0)
            for (int i = 0; i < dreamEntitiesWithLocations.getLocations().size(); i++) {
                // Location filtering matches setPinForMap: flagged locations are hidden only on
                // new-dream screens, and only latitude is tested for 0.0.
                if ((isNewDream && dreamEntitiesWithLocations.getLocations().get(i).isNot_on_main_dream_map())                 //NOT SHOW ON MAIN PAGE!
                        || (dreamEntitiesWithLocations.getLocations().get(i).getLat() == 0.0))
                    continue;

                if (dreamEntitiesWithLocations.getIcon() == null) {
                    PinRealmModel tempModel = new PinRealmModel();
                    tempModel.setLat(dreamEntitiesWithLocations.getLocations().get(i).getLat());
                    tempModel.setLon(dreamEntitiesWithLocations.getLocations().get(i).getLon());
                    tempModel.setName(dreamEntitiesWithLocations.getLocations().get(i).getName());
                    tempModel.setStartPointEnd(dreamEntitiesWithLocations.getLocations().get(i).isStarting_location());
                    tempModel.setLocationRealmModel(dreamEntitiesWithLocations.getLocations().get(i));
                    this.iconList.add(tempModel);
                } else {
                    try {
                        PinRealmModel tempModel = new PinRealmModel();
                        tempModel.setLat(dreamEntitiesWithLocations.getLocations().get(i).getLat());
                        tempModel.setLon(dreamEntitiesWithLocations.getLocations().get(i).getLon());
                        tempModel.setName(dreamEntitiesWithLocations.getLocations().get(i).getName());
                        tempModel.setDownloaded(dreamEntitiesWithLocations.getIcon().isDownloaded());
                        tempModel.setIcon(dreamEntitiesWithLocations.getIcon().getIcon(), false);
                        tempModel.setIconUrl(dreamEntitiesWithLocations.getIcon().getIconUrl(), false);
                        tempModel.setStartPointEnd(dreamEntitiesWithLocations.getLocations().get(i).isStarting_location());
                        tempModel.setLocationRealmModel(dreamEntitiesWithLocations.getLocations().get(i));
                        this.iconList.add(tempModel);
                    } catch (Exception e) {
                        Log.e("setPinForMap", e.toString());
                    }
                }

            }


        for (int i = 0; i < dreamEntities.size(); i++) {

            ArrayList<PinRealmModel> temp = RealmManager.getPinReadyForMap(dreamEntities.get(i).getPinListReadyForMapID());

            for (int j = 0; j < temp.size(); j++) {

                if (temp.get(j).getLat() == 0.0 || temp.get(j).getLon() == 0.0)
                    continue;

                this.iconList.add(temp.get(j));
            }


        }

            try {
                // newLatLngZoom does not need the map's size, so unlike the bounds form it can run
                // before layout. Any failure is only logged.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(cityLatLng, zoomLevel));
            } catch (Exception p) {
                Log.e("crash", p.toString());
            }


        for (int i = 0; i < this.iconList.size(); i++) {

            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), this.context))
                    .snippet(title)
                    .title(title);

            try {
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }

        }

        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }

                PinPopupDialog dialog = new PinPopupDialog(this.context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));
    }

    /**
     * Gathers the pin IDs of all dreams into one RealmList and loads the pins with a single
     * RealmManager call. No zero-coordinate filter is applied and the camera is not moved here.
     */
    public void setPinForMap(Context context, GoogleMap googleMap, RealmResults<DreamEntity> dreamEntities, Fragment fragment, boolean fullMarkers, boolean fitAll) {
        if(context == null || googleMap == null)
            return;

        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();

        // A RealmList created with new is unmanaged and only collects IDs here. IDs shared by
        // several dreams are kept as they come.
        RealmList<RealmStrObject> list = new RealmList<>();
        for (int i = 0; i < dreamEntities.size(); i++)
            list.addAll(dreamEntities.get(i).getPinListReadyForMapID());

        this.iconList.addAll(RealmManager.getPinReadyForMap(list));

        for(int i = 0; i < this.iconList.size(); i++){
            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), this.context))
                    .snippet(title)
                    .title(title);

            try {
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }
        }

        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }

                PinPopupDialog dialog = new PinPopupDialog(this.context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));
    }

    /**
     * Builds pins from rows of the AR geo map list. A non-header row with a panorama gives one pin
     * at the panorama's point. A dream row gives one pin per target model whose latitude is
     * non-zero. Every other row is skipped.
     */
    public void setPinForARGeoMap(Context context, GoogleMap googleMap, ArrayList<MapOfArGeoMapFragment.ARSectionOrRow> arSectionOrRows, Fragment fragment, boolean fullMarkers, boolean fitAll) {
        if(context == null || googleMap == null)
            return;

        this.context = context;
        if (this.iconList == null)
            this.iconList = new ArrayList<>();

        boolean isNewDream = fragment instanceof NewDreamFragment;

        for (int i = 0; i < arSectionOrRows.size(); i++) {

            // The panorama's dream supplies the name and icon. Without an icon, the pin gets an
            // empty icon string and is not downloaded.
            if(!arSectionOrRows.get(i).isHeader() && arSectionOrRows.get(i).getPanorama360() != null){
                PinRealmModel tempModel = new PinRealmModel();
                tempModel.setLat(arSectionOrRows.get(i).getPanorama360().getPointLat());
                tempModel.setLon(arSectionOrRows.get(i).getPanorama360().getPointLon());
                tempModel.setName(arSectionOrRows.get(i).getPanorama360().getDreamEntity().getName());
                tempModel.setDownloaded(arSectionOrRows.get(i).getPanorama360().getDreamEntity().getIcon() != null && arSectionOrRows.get(i).getPanorama360().getDreamEntity().getIcon().isDownloaded());
                tempModel.setIcon(arSectionOrRows.get(i).getPanorama360().getDreamEntity().getIcon() != null ? arSectionOrRows.get(i).getPanorama360().getDreamEntity().getIcon().getIcon(): "", false);
                if (arSectionOrRows.get(i).getPanorama360().getDreamEntity().getIcon() != null && arSectionOrRows.get(i).getPanorama360().getDreamEntity().getIcon().getIconUrl() != null)
                    tempModel.setIconUrl(arSectionOrRows.get(i).getPanorama360().getDreamEntity().getIcon().getIconUrl(), false);
                tempModel.setVuforiaTargetsRealmModel(arSectionOrRows.get(i).getPanorama360());
                this.iconList.add(tempModel);

                // This continue keeps a panorama row from also being handled as a dream row.
                continue;
            }

            if (!arSectionOrRows.get(i).isDream())
                continue;

            DreamEntity dream = arSectionOrRows.get(i).getDream();

            // A dream with no target models gets no pins.
            if (dream == null || dream.getVuforiaTargetsRealmModels() == null || dream.getVuforiaTargetsRealmModels().size() <= 0)
                continue;

            for (int j = 0; j < dream.getVuforiaTargetsRealmModels().size(); j++) {
                if (dream.getVuforiaTargetsRealmModels().get(j).getPointLat() != 0.0) {
                    // Icon choice for target index j: the dream icon first, otherwise the icon of
                    // the location at the same index. Example: no dream icon, two locations and
                    // three targets. Target 2 has no location 2, so it gets a plain pin, while
                    // target 1 uses location 1's icon when that is set.
                    if (dream.getIcon() == null && (dream.getLocations().size() <= j || dream.getLocations().get(j).getIcon() == null)) {
                        PinRealmModel tempModel = new PinRealmModel();
                        tempModel.setLat(dream.getVuforiaTargetsRealmModels().get(j).getPointLat());
                        tempModel.setLon(dream.getVuforiaTargetsRealmModels().get(j).getPointLon());
                        tempModel.setName(dream.getName());
                        tempModel.setVuforiaTargetsRealmModel(dream.getVuforiaTargetsRealmModels().get(j));
                        this.iconList.add(tempModel);
                    } else {
                        try {
                            PinRealmModel tempModel = new PinRealmModel();
                            tempModel.setLat(dream.getVuforiaTargetsRealmModels().get(j).getPointLat());
                            tempModel.setLon(dream.getVuforiaTargetsRealmModels().get(j).getPointLon());
                            tempModel.setName(dream.getName());
                            // The dream icon wins even when the matching location has its own
                            // icon.
                            PinRealmModel pinRealmModel = dream.getIcon() != null ? dream.getIcon() : dream.getLocations().get(j).getIcon();
                            tempModel.setDownloaded(pinRealmModel.isDownloaded());
                            tempModel.setIcon(pinRealmModel.getIcon(),false);
                            if (pinRealmModel.getIconUrl() != null)
                                tempModel.setIconUrl(pinRealmModel.getIconUrl(), false);
                            // Icon pins link the dream, while plain pins link the target model, so
                            // the pin carries a different source object in each case.
                            tempModel.setDreamEntity(dream);
                            this.iconList.add(tempModel);
                        } catch (Exception e) {
                            Log.e("setPinForARGeoMap", e.toString());
                        }
                    }

                }
            }

        }

        // The fit covers panorama and target pins together, and uses the idle-listener retry when
        // the map is not yet laid out.
        if (fitAll && this.iconList.size() > 0) {

            final LatLngBounds.Builder builder = LatLngBounds.builder();
            for (PinRealmModel pin : iconList)
                builder.include(pin.getPosition());

            try {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
            } catch (Exception ignored) {
                googleMap.setOnCameraIdleListener(() -> {
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), context.getResources().getDisplayMetrics().widthPixels / 5));
                    googleMap.setOnCameraIdleListener(null);
                });
            }
        }

        for (int i = 0; i < this.iconList.size(); i++) {
            LatLng iconLatLng = new LatLng(this.iconList.get(i).getLat(), this.iconList.get(i).getLon());
            String title = this.iconList.get(i).getName();

            UniMarkerOptions markerOptions = new UniMarkerOptions()
                    .position(iconLatLng)
                    .icon(BitmapForMapPin.getBitmapForPin(this.iconList.get(i), this.context))
                    .snippet(title)
                    .title(title);

            try {
                googleMap.addMarker(markerOptions.toGoogle()).setTag(this.iconList.get(i));
            } catch (Exception e) {
                Log.e("addPinsToMap", e.toString());
            }
        }

        googleMap.setOnMarkerClickListener(marker -> {
            if (marker != null && marker.getTag() instanceof PinRealmModel) {
                PinRealmModel firstElement = (PinRealmModel) marker.getTag();
                List<PinRealmModel> pins = firstElement.getNearbyItems(iconList);

                if (pins.size() == 1) {
                    this.icon = firstElement;
                    return false;
                }

                PinPopupDialog dialog = new PinPopupDialog(this.context, pins, new WeakReference<>(fragment));
                dialog.show();
                return true;
            }
            return false;
        });

        googleMap.setOnInfoWindowClickListener(new CustomInfoWindowClick(new WeakReference<>(fragment), context));
        googleMap.setInfoWindowAdapter(new CustomInfoWindowAdapter(context));
    }

    /**
     * Drops the pin list; markers already on the map stay and keep their tags, and the next set
     * call starts a new list. A listener registered earlier reads the field at tap time, so it
     * passes null to getNearbyItems.
     */
    public void cleanMemory() {
        iconList = null;
    }

    /**
     * Builds marker options for one pin, sized like the tbpinblue drawable. A downloaded pin gets
     * its stored bitmap scaled to that size, or, for a start pin, a composite with a themed label
     * shape behind it. Any other pin gets a resource chosen from its dream's status and type, or
     * tbpinblue when it has no dream. Returns null for a null pin.
     */
    private UniMarkerOptions prepareMarkerOptions(PinRealmModel dtdPoint){
        if(dtdPoint == null)
            return null;

        ImageByte imageByte = new ImageByte();
        Bitmap icon = null;
        // Only this drawable's intrinsic size is used, as the target size for every downloaded
        // icon.
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.tbpinblue);
        UniMarkerOptions markerOptions = new UniMarkerOptions().position(dtdPoint.getUniPosition()).title(dtdPoint.getName());

        if(dtdPoint.isDownloaded()){
            Log.e("prepareMarkerOptions", "true");

            // The bitmap is first read by path through IO. If Realm holds an ImageByte with a
            // non-empty path for the icon, the file at that path replaces it.
            imageByte = RealmManager.getImageByteFromRealm(dtdPoint.getIcon());
            icon = IO.getBitmapFromPath(context, dtdPoint.getIcon());
            if (imageByte != null && imageByte.getPath() != null && imageByte.getPath().length() > 0) {
                icon = BitmapFactory.decodeFile(imageByte.getPath());
            }

            // If neither source gives a bitmap, or the reference drawable is missing, no icon is
            // set on the options here.
            if(icon != null) {
                if(drawable != null) {
                    if(dtdPoint.isStartPointEnd()){

                        Bitmap source = null;
                        // Statuses other than 2 and 0 keep the StartPinDefault theme for the label
                        // shape.
                        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.StartPinDefault);
                        // pin status 2 gets the green start pin, 0 the blue one
                        if(dtdPoint.getPinStatus() == 2){
                            wrapper = new ContextThemeWrapper(context, R.style.GreenStartPin);
                        }
                        else if(dtdPoint.getPinStatus() == 0){
                            wrapper = new ContextThemeWrapper(context, R.style.BlueStartPin);
                        }
                        VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_pintextbg, wrapper.getTheme());
                        source  = Bitmap.createScaledBitmap(icon, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), false);

                        // Example: with a 48x64 reference pin and a 40x64 label shape, the icon is
                        // scaled to 48x64 and the ratio is 1. The shape then spans x 24 to 64, and
                        // dest is 64x64.
                        float aspect_ratio = source.getHeight() / vectorDrawableCompat.getIntrinsicHeight();
                        vectorDrawableCompat.setBounds(source.getWidth() / 2 , 0, source.getWidth() / 2 + (int)(vectorDrawableCompat.getIntrinsicWidth() * aspect_ratio), drawable.getIntrinsicHeight());


                        Bitmap dest = Bitmap.createBitmap(source.getWidth()/2 + vectorDrawableCompat.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

                        Canvas canvas = new Canvas(dest);
                        // Drawing the shape before the icon leaves the icon on top where they
                        // overlap, covering the left half of the shape.
                        vectorDrawableCompat.draw(canvas);
                        canvas.drawBitmap(source, 0, 0, new Paint(Paint.ANTI_ALIAS_FLAG));
                        icon = dest;


                    } else {
                        // A non-start pin is only resized; with filtering off, scaling takes
                        // nearest pixels.
                        icon = Bitmap.createScaledBitmap(icon, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), false);
                    }
                    markerOptions.icon(icon);
                }
            }
        }
        else{
            if (dtdPoint.getDreamEntity() != null) {
                // The dream's status and type pick the resource through MapPinHelper.getPin.
                int drawableBG = MapPinHelper.getPin(dtdPoint.getDreamEntity().getStatus(), dtdPoint.getDreamEntity().getDream_type());
                markerOptions.icon(drawableBG);
            }
            else {
                markerOptions.icon(R.drawable.tbpinblue);
            }
        }


        return markerOptions;
    }

    /**
     * Collects sources through chained calls; build then turns them into one pin list in a fixed
     * order: the main dream's stored pins, locations, extra coordinates, facilities, then things
     * to do. Each add method ignores null or empty input. build appends to the same list each time
     * it is called, so a second call repeats the pins.
     */
    public static class PinListBuilder{
        private DreamEntity mainDream;
        private ArrayList<PinRealmModel> pins;
        private ArrayList<LocationRealmModel> locations;
        private ArrayList<ThingsToDo> thingsToDo;
        private ArrayList<FacilityRealmModel> facilities;
        private ArrayList<CoordinateExtraRealmModel> coordinates;

        /**
         * Seeds the list with the main dream's ready pins only when its ID list is non-empty. A
         * null main dream is allowed, but then extra coordinates never become pins.
         */
        public PinListBuilder(DreamEntity mainDream) {
            this.mainDream = mainDream;
            pins = new ArrayList<>();
            if (mainDream != null && mainDream.getPinListReadyForMapID() != null && mainDream.getPinListReadyForMapID().size() > 0)
                pins.addAll(mainDream.getPinListReadyForMap());

            locations = new ArrayList<>();
            thingsToDo = new ArrayList<>();
            facilities = new ArrayList<>();
            coordinates = new ArrayList<>();
        }

        public PinListBuilder location(ArrayList<LocationRealmModel> locations){
            if(locations != null && locations.size() > 0)
                this.locations.addAll(locations);
            return this;
        }

        /**
         * An entry is kept once if at least one of its locations is not flagged
         * not_on_main_dream_map, or at least one extra coordinate has both values non-NaN;
         * contains stops repeats. Example: an entry with one flagged location and no coordinates
         * is left out.
         */
        public PinListBuilder thingsToDo(ArrayList<ThingsToDo> thingsToDo){
            if(thingsToDo != null && thingsToDo.size() > 0)
                for(ThingsToDo entity : thingsToDo){
                    for(int a = 0; a < entity.getLocations().size(); a++){
                        if(entity.getLocations().get(a).isNot_on_main_dream_map())
                            continue;

                        if(!this.thingsToDo.contains(entity))
                            this.thingsToDo.add(entity);
                    }
                    if(entity.getCoordinates_extra() != null && entity.getCoordinates_extra().size() > 0){
                        for(int a = 0; a < entity.getCoordinates_extra().size(); a++){
                            if(Double.isNaN(entity.getCoordinates_extra().get(a).getLat()) || Double.isNaN(entity.getCoordinates_extra().get(a).getLon()))
                                continue;

                            if(!this.thingsToDo.contains(entity))
                                this.thingsToDo.add(entity);
                        }
                    }
                }
            return this;
        }

        public PinListBuilder facilities(ArrayList<FacilityRealmModel> facilities){
            if(facilities != null && facilities.size() > 0)
                this.facilities.addAll(facilities);
            return this;
        }

        public PinListBuilder coordinates(ArrayList<CoordinateExtraRealmModel> coordinates){
            if(coordinates != null && coordinates.size() > 0)
                this.coordinates.addAll(coordinates);
            return this;
        }

        /**
         * Coordinates run after locations, so the duplicate check in buildFromCoordinates sees the
         * pins already made from locations and from the main dream.
         */
        public ArrayList<PinRealmModel> build(){
            if(locations != null && locations.size() > 0)
                buildFromLocations();
            if(coordinates != null && coordinates.size() > 0)
                buildFromCoordinates();
            if(facilities != null && facilities.size() > 0)
                buildFromFacilities();
            if(thingsToDo != null && thingsToDo.size() > 0)
                buildFromThingsToDo();

            return pins;
        }

        private void buildFromThingsToDo(){
            buildFromThingsToDo(thingsToDo);
        }

        private void buildFromThingsToDo(ArrayList<ThingsToDo> thingsToDo){
            if(thingsToDo == null || thingsToDo.size() <= 0)
                return;

            for(int a = 0; a < thingsToDo.size(); a++){
                ThingsToDo entity = thingsToDo.get(a);

                // Stored pins take priority. Only an entry without any falls back to one pin at
                // its first location, with the entry name passed as both text arguments.
                if(entity.getPinListReadyForMapID() != null && entity.getPinListReadyForMapID().size() > 0) { // if have PIN - > get PIN
                    this.pins.addAll(RealmManager.getPinReadyForMap(entity.getPinListReadyForMapID()));
                }
                else if(thingsToDo.get(a).getLocations() != null && thingsToDo.get(a).getLocations().size() > 0){ // if have LOCATIONS - > create PIN for START LOCATION
                    LatLng position = new LatLng(thingsToDo.get(a).getLocations().get(0).getLat(), thingsToDo.get(a).getLocations().get(0).getLon());
                    String title = thingsToDo.get(a).getName();
                    PinRealmModel pinFake = new PinRealmModel(-1, position.latitude, position.longitude, title, title);
                    this.pins.add(pinFake);
                }
            }
        }

        private void buildFromLocations(){
            buildFromLocations(locations, mainDream, false);
        }

        /**
         * Each location takes one of three paths: its own icon pin is updated and reused, the
         * entity icon is copied into a new pin stored on the location, or a plain pin is made.
         * Flagged locations and those with a 0.0 coordinate are skipped. The thingsToDo flag
         * selects the entity name and dream link over the location's own.
         */
        private void buildFromLocations(ArrayList<LocationRealmModel> locations, DreamEntity entity, boolean thingsToDo){
            if(locations == null || locations.size() <= 0)
                return;

            for(int a = 0; a < locations.size(); a++){
                LocationRealmModel pointItem = locations.get(a);
                if(pointItem.isNot_on_main_dream_map())
                    continue;

                if(pointItem.getLat() == 0.0 || pointItem.getLon() == 0.0)
                    continue;

                // The location's own pin object is changed in place and added, so the location and
                // the result list share the same instance.
                if(pointItem.getIcon() != null) { // has LOCAL ICON
                    pointItem.getIcon().setLat(pointItem.getLat());
                    pointItem.getIcon().setLon(pointItem.getLon());
                    pointItem.getIcon().setName(thingsToDo && entity != null ? entity.getName() : pointItem.getName());
                    if(thingsToDo && entity != null)
                        pointItem.getIcon().setDreamEntity(entity);
                    else
                        pointItem.getIcon().setLocationRealmModel(pointItem);
                    pointItem.getIcon().setStartPointEnd(pointItem.isStarting_location());
                    // Without an entity, the status is 0.
                    pointItem.getIcon().setPinStatus(entity != null ? entity.getStatus() : 0);
                    pins.add(pointItem.getIcon());
                } else if(entity != null && entity.getIcon() != null) { // TTD or MAIN DREAM has ICON
                    // The new pin is attached to the location, so a later pass over the same
                    // location takes the first branch and reuses it.
                    pointItem.setIcon(new PinRealmModel());
                    pointItem.getIcon().setIcon(entity.getIcon().getIcon(), false);
                    pointItem.getIcon().setIconUrl(entity.getIcon().getIconUrl(), false);
                    pointItem.getIcon().setLat(pointItem.getLat());
                    pointItem.getIcon().setLon(pointItem.getLon());
                    pointItem.getIcon().setName(thingsToDo ? entity.getName() : pointItem.getName());
                    pointItem.getIcon().setDownloaded(entity.getIcon().isDownloaded());
                    pointItem.getIcon().setStartPointEnd(pointItem.isStarting_location());
                    pointItem.getIcon().setPinStatus(entity.getStatus());
                    if(thingsToDo)
                        pointItem.getIcon().setDreamEntity(entity);
                    else
                        pointItem.getIcon().setLocationRealmModel(pointItem);
                    pins.add(pointItem.getIcon());
                }
                else{ // without ICON
                    PinRealmModel pinImage = new PinRealmModel();
                    pinImage.setLon(pointItem.getLon());
                    pinImage.setLat(pointItem.getLat());
                    pinImage.setName(thingsToDo && entity != null ? entity.getName() : pointItem.getName());
                    pinImage.setStartPointEnd(pointItem.isStarting_location());
                    pinImage.setPinStatus(entity != null ? entity.getStatus() : 0);
                    if(thingsToDo)
                        pinImage.setDreamEntity(entity);
                    else
                        pinImage.setLocationRealmModel(pointItem);
                    pins.add(pinImage);
                }
            }

        }

        private void buildFromFacilities(){
            buildFromFacilities(facilities);
        }

        /**
         * Unlike the map setters, every facility with both coordinate strings is kept, whatever
         * its show-on-main-map flag. No icon is set, and downloaded is false. A non-numeric
         * coordinate throws out of build.
         */
        private void buildFromFacilities(ArrayList<FacilityRealmModel> facilities){
            if(facilities == null || facilities.size() <= 0)
                return;

            for(int a = 0; a < facilities.size(); a++){
                FacilityRealmModel item = facilities.get(a);
                if(item.getLat() == null || item.getLon() == null)
                    continue;

                PinRealmModel pinRealmModel = new PinRealmModel();
                pinRealmModel.setLat(Double.parseDouble(item.getLat()));
                pinRealmModel.setLon(Double.parseDouble(item.getLon()));
                pinRealmModel.setName(item.getName());
                pinRealmModel.setDownloaded(false);
                pinRealmModel.setFacilityRealmModel(item);
                pins.add(pinRealmModel);
            }

        }

        private void buildFromCoordinates(){
            buildFromCoordinates(coordinates, mainDream);
        }

        /**
         * Skips a coordinate already matched exactly by a pin in the list, comparing both values
         * with ==. Example: a coordinate at the same lat/lon as a location pin is dropped, while
         * one differing in the last digit is kept. Each new pin takes the entity's name.
         */
        private void buildFromCoordinates(ArrayList<CoordinateExtraRealmModel> coordinates, DreamEntity entity){
            if(coordinates == null || coordinates.size() <= 0 || entity == null)
                return;

            for(int a = 0; a < coordinates.size(); a++) {
                CoordinateExtraRealmModel point = coordinates.get(a);

                boolean isAdded = false;
                // Pins added earlier in this loop are in the list too, so a coordinate repeated in
                // the input yields one pin.
                for (int b = 0; b < pins.size(); b++) {
                    if (point.getLon() == pins.get(b).getLon() && point.getLat() == pins.get(b).getLat())
                        isAdded = true;
                }

                if (isAdded)
                    continue;

                // With an icon, a failure while copying it is logged and that coordinate is
                // dropped. Without one, a plain not-downloaded pin is added.
                if (entity.getIcon() != null) {
                    try {
                        PinRealmModel pinCoord = new PinRealmModel();
                        pinCoord.setLat(point.getLat());
                        pinCoord.setLon(point.getLon());
                        pinCoord.setName(entity.getName());
                        pinCoord.setDownloaded(entity.getIcon().isDownloaded());
                        pinCoord.setIcon(entity.getIcon().getIcon(), false);
                        pinCoord.setIconUrl(entity.getIcon().getIconUrl(), false);
                        pinCoord.setDreamEntity(entity);
                        pins.add(pinCoord);
                    } catch (Exception e) {
                        Log.e("PinListBuilder", "buildFromCoordinates: " + e.getMessage());
                    }
                } else {
                    PinRealmModel pinCoord = new PinRealmModel();
                    pinCoord.setLat(point.getLat());
                    pinCoord.setLon(point.getLon());
                    pinCoord.setName(entity.getName());
                    pinCoord.setDownloaded(false);
                    pinCoord.setDreamEntity(entity);
                    pins.add(pinCoord);
                }
            }

        }
    }

    /**
     * Builds ready marker options rather than pins, from locations, facilities and things-to-do
     * dreams, in that order. Each add method ignores null or empty input, and build appends to the
     * same list on every call. Icons come from BitmapForMapPin with the application context, so no
     * caller context is needed.
     */
    public static class UniMarkerOptionsBuilder{
        private DreamEntity mainDream;
        private List<UniMarkerOptions> uniMarkerOptions;
        private ArrayList<LocationRealmModel> locations;
        private ArrayList<DreamEntity> thingsToDo;
        private ArrayList<FacilityRealmModel> facilities;
        private ArrayList<CoordinateExtraRealmModel> coordinates;

        public UniMarkerOptionsBuilder(DreamEntity mainDream) {
            this.mainDream = mainDream;
            uniMarkerOptions = new ArrayList<>();

            locations = new ArrayList<>();
            thingsToDo = new ArrayList<>();
            facilities = new ArrayList<>();
            coordinates = new ArrayList<>();
        }

        public UniMarkerOptionsBuilder location(ArrayList<LocationRealmModel> locations){
            if(locations != null && locations.size() > 0)
                this.locations.addAll(locations);
            return this;
        }

        /**
         * A dream is kept once if any of its locations is not flagged not_on_main_dream_map;
         * unlike PinListBuilder, extra coordinates play no part.
         */
        public UniMarkerOptionsBuilder thingsToDo(ArrayList<DreamEntity> thingsToDo){
            if(thingsToDo != null && thingsToDo.size() > 0)
                for(DreamEntity entity : thingsToDo){
                    for(int a = 0; a < entity.getLocations().size(); a++){
                        if(entity.getLocations().get(a).isNot_on_main_dream_map())
                            continue;

                        if(!this.thingsToDo.contains(entity))
                            this.thingsToDo.add(entity);
                    }
                }
            return this;
        }

        public UniMarkerOptionsBuilder facilities(ArrayList<FacilityRealmModel> facilities){
            if(facilities != null && facilities.size() > 0)
                this.facilities.addAll(facilities);
            return this;
        }

        public UniMarkerOptionsBuilder coordinates(ArrayList<CoordinateExtraRealmModel> coordinates){
            if(coordinates != null && coordinates.size() > 0)
                this.coordinates.addAll(coordinates);
            return this;
        }

        public List<UniMarkerOptions> build(){
            if(locations != null && locations.size() > 0)
                buildFromLocations();
            if(facilities != null && facilities.size() > 0)
                buildFromFacilities();
            if(thingsToDo != null && thingsToDo.size() > 0)
                buildFromThingsToDo();

            return uniMarkerOptions;
        }

        private void buildFromThingsToDo(){
            buildFromThingsToDo(thingsToDo);
        }

        private void buildFromThingsToDo(ArrayList<DreamEntity> thingsToDo){
            if(thingsToDo == null || thingsToDo.size() <= 0)
                return;

            for(int a = 0; a < thingsToDo.size(); a++){
                // Each kept dream gives one marker at its first location, with a null image name
                // passed to BitmapForMapPin.
                if(thingsToDo.get(a).getLocations() != null && thingsToDo.get(a).getLocations().size() > 0){ // if have LOCATIONS - > create marker for START LOCATION
                    LatLng position = new LatLng(thingsToDo.get(a).getLocations().get(0).getLat(), thingsToDo.get(a).getLocations().get(0).getLon());
                    String title = thingsToDo.get(a).getName();
                    UniMarkerOptions options = new UniMarkerOptions()
                            .position(position)
                            .icon(BitmapForMapPin.getBitmapForPin((String) null, MyApplication.getAppContext()))
                            .snippet(title)
                            .title(title);
                    this.uniMarkerOptions.add(options);
                }
            }
        }

        private void buildFromLocations(){
            buildFromLocations(locations, mainDream, false);
        }

        /**
         * Every location becomes a marker here; none is skipped for the main-map flag or for zero
         * coordinates.
         */
        private void buildFromLocations(ArrayList<LocationRealmModel> locations, DreamEntity entity, boolean thingsToDo){
            if(locations == null || locations.size() <= 0)
                return;

            for(int a = 0; a < locations.size(); a++){
                LatLng position = new LatLng(locations.get(a).getLat(), locations.get(a).getLon());
                String title = locations.get(a).getName();
                // The icon is the default_image of the pin Realm returns for the location's
                // getPinIcon value, or null when there is no such pin or image.
                PinRealmModel pin = RealmManager.getPinItem(locations.get(a).getPinIcon());
                String icon = null;
                if(pin != null && pin.getDefault_image() != null)
                    icon = pin.getDefault_image();
                UniMarkerOptions options = new UniMarkerOptions()
                        .position(position)
                        .icon(BitmapForMapPin.getBitmapForPin(icon, MyApplication.getAppContext()))
                        .snippet(title)
                        .title(title);
                this.uniMarkerOptions.add(options);
            }

        }

        private void buildFromFacilities(){
            buildFromFacilities(facilities);
        }

        private void buildFromFacilities(ArrayList<FacilityRealmModel> facilities){
            if(facilities == null || facilities.size() <= 0)
                return;

            for(int a = 0; a < facilities.size(); a++){
                // A facility missing either coordinate string is skipped. A non-numeric value
                // throws out of build().
                if(facilities.get(a).getLat() == null || facilities.get(a).getLon() == null)
                    continue;
                LatLng position = new LatLng(Double.parseDouble(facilities.get(a).getLat()), Double.parseDouble(facilities.get(a).getLon()));
                String title = facilities.get(a).getName();
                // Facility markers use the same null-image icon as things-to-do markers, with the
                // facility name as title and snippet.
                UniMarkerOptions options = new UniMarkerOptions()
                        .position(position)
                        .icon(BitmapForMapPin.getBitmapForPin((String) null, MyApplication.getAppContext()))
                        .snippet(title)
                        .title(title);
                this.uniMarkerOptions.add(options);
            }

        }
    }

}
