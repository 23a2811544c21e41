/*
 * Builds map pins from coordinate and location records, centers the map on them, adds the user's
 * own marker, turns info-window taps into detail pages, and finds the coordinate nearest a device
 * location. The pin builders attach at most one linked record to each PinRealmModel, chosen by
 * that record's runtime type. The click listener later reads that record back from the pin whose
 * marker id equals the tapped marker's id, so pins need the same id the map marker carries. All
 * members are static and hold no state between calls; only a returned listener keeps its pin list
 * and excluded record.
 */
package com.melrorel.utils;

import android.content.res.Resources;
import android.location.Location;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.melrorel.component.TBMapView;
import com.melrorel.config.Target;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniLatLngBounds;
import com.melrorel.entities.UniMarkerEntity;
import com.melrorel.entities.UniMarkerOptions;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.fragment.EventDetailFragment;
import com.melrorel.fragment.FacilityDetailsFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.LimitedFeaturesDreamPageFragment;
import com.melrorel.fragment.MapBaseFragment;
import com.melrorel.fragment.armap.MapOfArGeoMapFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.panorama.PanoramaDetailFragment;
import com.melrorel.fragment.panorama.PanoramaListFragment;
import com.melrorel.utils.maps.UniOnInfoWindowClickListener;

import io.realm.RealmObject;

import java.util.ArrayList;

public class MapHelper {

    public interface MarkerClickListener {
        void objectClick(Object object);
    }


    /**
     * Makes one pin per coordinate, in list order, each named after its coordinate, all sharing
     * markerType, markerId and the same linked record. The record type is picked by the first
     * instanceof test that matches, in the order DreamEntity, FacilityRealmModel,
     * VuforiaTargetsRealmModel, EventRealmModel, LocationRealmModel; null or any other type gives
     * pins with no linked record. An empty list gives an empty result.
     */
    public static ArrayList<PinRealmModel> getMarkerFromCoords(int markerType, ArrayList<CoordinateExtraRealmModel> coords, String markerId, Object clickedObject) {
        ArrayList<PinRealmModel> markers = new ArrayList<>();
        PinRealmModel pinRealmModel;
        for (CoordinateExtraRealmModel cervenaKropka : coords) {
            if(clickedObject instanceof DreamEntity){
                pinRealmModel = new PinRealmModel(markerType,new UniLatLng(cervenaKropka.getLat(), cervenaKropka.getLon()), markerId, cervenaKropka.getName(), (DreamEntity)clickedObject );
            }else if(clickedObject instanceof FacilityRealmModel){
                pinRealmModel = new PinRealmModel(markerType, new UniLatLng(cervenaKropka.getLat(), cervenaKropka.getLon()), markerId, cervenaKropka.getName(), (FacilityRealmModel)clickedObject );
            }else  if(clickedObject instanceof VuforiaTargetsRealmModel){
                pinRealmModel = new PinRealmModel(markerType, new UniLatLng(cervenaKropka.getLat(), cervenaKropka.getLon()), markerId, cervenaKropka.getName(), (VuforiaTargetsRealmModel) clickedObject );
            } else if(clickedObject instanceof EventRealmModel){
                pinRealmModel = new PinRealmModel(markerType, new UniLatLng(cervenaKropka.getLat(), cervenaKropka.getLon()), markerId, cervenaKropka.getName(), (EventRealmModel) clickedObject );
            } else if(clickedObject instanceof LocationRealmModel){
                pinRealmModel = new PinRealmModel(markerType, new UniLatLng(cervenaKropka.getLat(), cervenaKropka.getLon()), markerId, cervenaKropka.getName(), (LocationRealmModel) clickedObject );
            } else {
                pinRealmModel = new PinRealmModel(markerType, new UniLatLng(cervenaKropka.getLat(), cervenaKropka.getLon()), markerId, cervenaKropka.getName());
            }
            markers.add(pinRealmModel);
        }
        return markers;
    }


    /**
     * Single-coordinate form of the list builder above, with the same type-test order; it takes a
     * RealmObject rather than any Object, and null gives a pin with no linked record.
     */
    public static PinRealmModel getMarkerFromCoords(int markerType, CoordinateExtraRealmModel coord, String markerId, RealmObject clickedObject) {
        PinRealmModel pinRealmModel;
            if(clickedObject instanceof DreamEntity){
                pinRealmModel = new PinRealmModel(markerType,new UniLatLng(coord.getLat(), coord.getLon()), markerId, coord.getName(), (DreamEntity)clickedObject );
            }else if(clickedObject instanceof FacilityRealmModel){
                pinRealmModel = new PinRealmModel(markerType, new UniLatLng(coord.getLat(), coord.getLon()), markerId, coord.getName(), (FacilityRealmModel)clickedObject );
            }else  if(clickedObject instanceof VuforiaTargetsRealmModel){
                pinRealmModel = new PinRealmModel(markerType, new UniLatLng(coord.getLat(), coord.getLon()), markerId, coord.getName(), (VuforiaTargetsRealmModel) clickedObject );
            } else if(clickedObject instanceof EventRealmModel){
                pinRealmModel = new PinRealmModel(markerType, new UniLatLng(coord.getLat(), coord.getLon()), markerId, coord.getName(), (EventRealmModel) clickedObject );
            } else if(clickedObject instanceof LocationRealmModel){
                pinRealmModel = new PinRealmModel(markerType, new UniLatLng(coord.getLat(), coord.getLon()), markerId, coord.getName(), (LocationRealmModel) clickedObject );
            } else {
                pinRealmModel = new PinRealmModel(markerType, new UniLatLng(coord.getLat(), coord.getLon()), markerId, coord.getName());
            }
        return pinRealmModel;
    }
    /**
     * Passes null as the linked record, so every pin goes through the plain constructor.
     */
    public static ArrayList<PinRealmModel> getMarkerFromCoords(int markerType, ArrayList<CoordinateExtraRealmModel> coords, String markerId) {
        return getMarkerFromCoords(markerType, coords, markerId, null);
    }
    /**
     * Defaults the marker type to 1; for example two coordinates with id "a" yield two type-1
     * pins, both carrying id "a" and no linked record.
     */
    public static ArrayList<PinRealmModel> getMarkerFromCoords(ArrayList<CoordinateExtraRealmModel> coords, String markerId) {
        return getMarkerFromCoords(1, coords, markerId);
    }

    /**
     * Same per-item loop as the coordinate list builder but over LocationRealmModel entries, with
     * the marker type fixed at 1 rather than passed in.
     */
    public static ArrayList<PinRealmModel> getMarkerFromLocations(ArrayList<LocationRealmModel> coords, String markerId, RealmObject clickedObject) {
        ArrayList<PinRealmModel> markers = new ArrayList<>();
        PinRealmModel pinRealmModel;
        for (LocationRealmModel l : coords) {
            if(clickedObject instanceof DreamEntity){
                pinRealmModel = new PinRealmModel(1, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName(), (DreamEntity)clickedObject );
            }else if(clickedObject instanceof FacilityRealmModel){
                pinRealmModel = new PinRealmModel(1, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName(), (FacilityRealmModel)clickedObject );
            }else if(clickedObject instanceof VuforiaTargetsRealmModel){
                pinRealmModel = new PinRealmModel(1, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName(), (VuforiaTargetsRealmModel) clickedObject );
            } else if(clickedObject instanceof EventRealmModel){
                pinRealmModel = new PinRealmModel(1, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName(), (EventRealmModel) clickedObject );
            } else if(clickedObject instanceof LocationRealmModel){
                pinRealmModel = new PinRealmModel(1, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName(), (LocationRealmModel) clickedObject );
            } else {
                pinRealmModel = new PinRealmModel(1, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName());
            }
            markers.add(pinRealmModel);
        }
        return markers;
    }

    /**
     * Single-location counterpart that does take a marker type; overload resolution picks it over
     * the coordinate form by the LocationRealmModel argument.
     */
    public static PinRealmModel getMarkerFromCoords(int markerType, LocationRealmModel l, String markerId, RealmObject clickedObject) {
        PinRealmModel pinRealmModel;
        if(clickedObject instanceof DreamEntity){
            pinRealmModel = new PinRealmModel(markerType,new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName(), (DreamEntity)clickedObject );
        }else if(clickedObject instanceof FacilityRealmModel){
            pinRealmModel = new PinRealmModel(markerType, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName(), (FacilityRealmModel)clickedObject );
        } else if(clickedObject instanceof VuforiaTargetsRealmModel){
            pinRealmModel = new PinRealmModel(markerType, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName(), (VuforiaTargetsRealmModel) clickedObject );
        } else if(clickedObject instanceof EventRealmModel){
            pinRealmModel = new PinRealmModel(markerType, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName(), (EventRealmModel) clickedObject );
        } else if(clickedObject instanceof LocationRealmModel){
            pinRealmModel = new PinRealmModel(markerType, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName(), (LocationRealmModel) clickedObject );
        } else {
            pinRealmModel = new PinRealmModel(markerType, new UniLatLng(l.getLat(), l.getLon()), markerId, l.getName());
        }
        return pinRealmModel;
    }

    /**
     * Grows a bounds builder over every pin position and animates the camera to fit those bounds;
     * a null fragment makes the call do nothing.
     */
    public static void centerMap(ArrayList<PinRealmModel> markers, MapBaseFragment mapBaseFragment){
        if (mapBaseFragment != null) {
            UniLatLngBounds.Builder b = new UniLatLngBounds.Builder();
            for (PinRealmModel geomarker_entity : markers) {
                b.include(geomarker_entity.getUniPosition());
            }
            // Padding is one fifth of the system display width, e.g. 1080 / 5 = 216 pixels on a
            // 1080-pixel-wide screen.
            mapBaseFragment.animateCamera(b.build(),  Resources.getSystem().getDisplayMetrics().widthPixels/5);
        }
    }

    /**
     * Adds the "You Are Here" pin with the human trail icon and the user-position flag; returns
     * the map's marker entity, or null when no map view is given.
     */
    public static UniMarkerEntity addUserPositionMarker(UniLatLng point, TBMapView mv){
        if(mv!= null) {
            return mv.addMarker(new UniMarkerOptions()
                    .position(point)
                    .icon(com.melrorel.washingtondc.R.drawable.trail_human)
                    .title("You Are Here")
                    .snippet("")
                    .userPosition(true), null, null);
        }
        return null;
    }

    /**
     * Listener over a pin list with no excluded record.
     */
    public static UniOnInfoWindowClickListener getUniOnInfoWindowClickListener(final Fragment mFragment, final ArrayList<PinRealmModel> mGeomarker_entity){
        return getUniOnInfoWindowClickListener(mFragment, mGeomarker_entity, null);
    }
    /**
     * Wraps the single pin in a new one-item list so the shared lookup loop can handle it.
     */
    public static UniOnInfoWindowClickListener getUniOnInfoWindowClickListener(final Fragment mFragment, final PinRealmModel mGeomarker_entity){
        ArrayList<PinRealmModel> nlist = new ArrayList<>();
        nlist.add(mGeomarker_entity);
        return getUniOnInfoWindowClickListener(mFragment, nlist,  null);
    }


    /**
     * Returns a listener that maps a tapped marker back to its pin's linked record and opens the
     * matching detail page inside the given fragment. The pin list and the excluded record are
     * captured when the listener is created, not when it is called.
     */
    public static UniOnInfoWindowClickListener getUniOnInfoWindowClickListener(final Fragment mFragment, final ArrayList<PinRealmModel> mGeomarker_entity, final Object cNotClickable){
        return new UniOnInfoWindowClickListener() {

            ArrayList<PinRealmModel> markers;

            // Hands back the captured pin list; the field is only assigned when that list is not
            // null.
            ArrayList<PinRealmModel> initMarkers(){
                if(mGeomarker_entity!= null){
                    markers = mGeomarker_entity;
                }
                return markers;
            }

            // Taps resolving to this record are ignored; the test is by reference, so only that
            // same instance is excluded, not an equal copy.
            Object notClickable = cNotClickable;

            @Override
            public boolean onInfoWindowClick(UniMarkerEntity marker) {
                Log.e("getUniOn", mFragment.toString());
                RealmObject geomarker_entity = null;
                // Scans pins in order; among pins whose marker id equals the tapped id, the first
                // one holding a linked record wins, read with priority dream, event, location,
                // Vuforia target, facility.
                for(PinRealmModel marker2 : initMarkers()){
                    if(marker.getId().equals(marker2.getMarkerId())){
                        if(marker2.getDreamEntity() != null){
                            geomarker_entity = marker2.getDreamEntity();
                        }
                        if(marker2.getDreamEntity() != null){
                            geomarker_entity = marker2.getDreamEntity();
                        }else if(marker2.getEventRealmModel()!=null){
                            geomarker_entity = marker2.getEventRealmModel();
                        } else if(marker2.getLocationRealmModel()!=null){
                            geomarker_entity = marker2.getLocationRealmModel();
                        } else if (marker2.getVuforiaTargetsRealmModel() != null) {
                            geomarker_entity = marker2.getVuforiaTargetsRealmModel();
                        } else if(marker2.getFacilityRealmModel() != null){
                            geomarker_entity = marker2.getFacilityRealmModel();
                        }
                        // a matching pin without any linked object keeps the search going
                        if (geomarker_entity != null) {
                            break;
                        }
                    }
                }

                // No linked record means there is nothing to open.
                if(geomarker_entity == null) return false;
                if(notClickable != null && geomarker_entity == notClickable) return false;

                // Only dream, event and facility records open a page; location and Vuforia target
                // records reach the final return without any navigation.
                if (geomarker_entity instanceof DreamEntity){
                    if(mFragment instanceof MapOfArGeoMapFragment){
                        DreamEntity d = ((DreamEntity)geomarker_entity);
                        // pokial je jedna 360 tak otvori ju iba ak je viacej uvod je list !!!
                        if(d.get360Photos().size() == 1){
                            FragmentHelper.addPage(mFragment, PanoramaDetailFragment.newInstance(d.get360Photos().get(0), d.getId()));
                        }else if(d.get360Photos().size() >1){
                            FragmentHelper.addPage(mFragment,PanoramaListFragment.newInstance(d.getId()));
                        }
                    }
                    // Any panorama page from the branch above is added first, and this dream page
                    // is added after it for every fragment type.
                    DreamEntity dream =  ((DreamEntity)geomarker_entity);
                    // The limited-features page is used only when the dream is flagged limited and
                    // the build target allows showing it; otherwise the full dream page opens.
                    if( dream.isLimitedFeatures() && Target.showLimitedDream()){
                        FragmentHelper.addPage(mFragment, LimitedFeaturesDreamPageFragment.newInstance(dream.getId()));
                    }else {
                        FragmentHelper.addPage(mFragment,  NewDreamFragment.newInstance( dream.getId()));
                    }
                }else if (geomarker_entity instanceof EventRealmModel){
                    // Event and facility pages get their record's id under the argument keys
                    // "event_id" and "facility_id".
                    FragmentHelper.addPage(mFragment, new EventDetailFragment(),
                            "event_id",
                            ((EventRealmModel)geomarker_entity).getEventId());
                }else if(geomarker_entity instanceof FacilityRealmModel){
                    FragmentHelper.addPage(mFragment, new FacilityDetailsFragment(), "facility_id", ((FacilityRealmModel)geomarker_entity).getId());
                }
                // Every path returns false, including those that opened a page.
                return false;
            }
        };
    }

    /**
     * Linear scan for the coordinate with the smallest distance in meters from the given location.
     * A null location or an empty list gives null; on a tie the earlier coordinate is kept because
     * the comparison is strict.
     */
    public static CoordinateExtraRealmModel getNearest(Location cLocation, ArrayList<CoordinateExtraRealmModel> coordinates){
        if(cLocation == null) return null;
        // 10^12 meters is far beyond any distance on Earth, so the first coordinate always
        // replaces this start value.
        float nearestDistance = (float)Math.pow(10, 12);
        CoordinateExtraRealmModel nearestCoords = null;
        // One Location is reused and overwritten for each coordinate instead of being allocated
        // per item.
        Location nLocation = new Location("test");
        for(CoordinateExtraRealmModel coord : coordinates){
            nLocation.setLongitude(coord.getLon());
            nLocation.setLatitude(coord.getLat());
            float distance = cLocation.distanceTo(nLocation);
            if(distance < nearestDistance){
                nearestDistance = distance;
                nearestCoords = coord;
            }
        }
        return nearestCoords;
    }

}
