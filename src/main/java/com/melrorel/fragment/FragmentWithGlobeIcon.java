/*
 * Shows a map overlay behind a globe button in the navbar and fills it with pins built from dream
 * or event lists. setupFragment must run first: it loads the three animations and binds the map
 * frame that onClick, onBack and the pin methods all act on. The set methods clear the map and
 * start a new batch, and the add methods append to it. Each batch extends the shared markers list,
 * draws the new pins through a subclass-specific helper, and rebuilds the info window listener and
 * adapter over every pin so far. When offline, the globe opens a separate offline map page
 * instead.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.mapbox.mapboxsdk.maps.MapView;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.UniDreamInfoWindowAdapter;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.utils.MapHelper;
import com.melrorel.utils.MapPinHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.maps.UniInfoWindowAdapter;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.Collections;

public abstract class FragmentWithGlobeIcon extends MapBaseFragment {
    /**
     * Every pin built since the last set call. It backs the info window listener and adapter and
     * is what the map is fitted to when no position was given.
     */
    private ArrayList<PinRealmModel> markers = null;
    private View map = null;
    /**
     * Running 1-based position of the next entity across add calls. It advances even for entities
     * without coordinates, so pin indexes match list positions: with three dreams where the second
     * has none, the pins get indexes 0 and 2.
     */
    private int iterator = 1;
    private EventRealmModel event = null;
    /**
     * Only read when a batch rebuilds the click listener, so a new value takes effect at the next
     * add call.
     */
    private Object notClickableObject = null;
    private Animation toMap, fromMap, slideIn;
    /**
     * Optional start position applied after the map slides in; a zero in lat, lon or zoom counts
     * as unset.
     */
    private double lat;
    private double lon;
    private double zoom;

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[]{R.id.globe_icon};
    }

    @Override
    public boolean onBack() {
        if (map == null || map.getVisibility() == View.GONE) {
            return false;
        } else if (map != null) {
            if (findExtraNavbarButton(R.id.globe_icon) != null) {
                final View v = findExtraNavbarButton(R.id.globe_icon);
                v.setSelected(false);
                v.startAnimation(slideIn);
            }
            map.startAnimation(fromMap);
            map.setVisibility(View.GONE);
            return true;
        }
        return false;
    }


    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    /**
     * v must be a FrameLayout, because setupMap receives it cast to one.
     */
    public void setupFragment(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState, final View v) {
        toMap = AnimationUtils.loadAnimation(getActivity(), R.anim.map_in);
        fromMap = AnimationUtils.loadAnimation(getActivity(), R.anim.map_out);
        slideIn = AnimationUtils.loadAnimation(getActivity(), android.R.anim.slide_in_left);

        toMap.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Without an explicit position, fit the map to the pins once it is shown
                if (lat == 0 || lon == 0 || zoom == 0) {
                    if (markers != null && markers.size() > 0) {
                        MapHelper.centerMap(markers, FragmentWithGlobeIcon.this);
                    }
                } else {
                    setMapZoom(lat, lon, (float) zoom);
                }
            }
            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // All later visibility toggles and the view cleanup in onDestroyView act on this view.
        this.map = v;
        setupMap((FrameLayout) map, inflater, container, savedInstanceState, true);
        if (v instanceof MapView) {
        }
    }

    /**
     * Starts a new batch: the old pins are cleared and numbering restarts at index 0.
     */
    public void setPins(ArrayList<DreamEntity> dreamEntities) {
        clear();
        markers = new ArrayList<>();
        iterator = 1;
        addPins(dreamEntities);
    }

    /**
     * Appends without clearing, and numbering continues from the previous call. It does nothing
     * when the fragment is detached or the list is null.
     */
    public void addPins(ArrayList<DreamEntity> dreamEntities) {
        if (markers == null)
            markers = new ArrayList<>();
        if (getActivity() != null) {
            if (dreamEntities != null) {
                for (DreamEntity dream : dreamEntities) {
                    if (dream.getCoordinates_extra() != null) {
                        // The pin title is the brew name or the company name, depending on the
                        // target build.
                        ArrayList<PinRealmModel> pinMarkers = MapHelper.getMarkerFromCoords(iterator - 1, dream.getCoordinates_extra(), Target.showBrewName() ? dream.getBrewName() : dream.getCompanyName(), dream);
                        markers.addAll(pinMarkers);
                        addPins(getResources(), pinMarkers);
                    }
                    iterator++;
                }
                // Rebuilt over the whole markers list, so pins from earlier calls keep their info
                // windows.
                setOnInfoWindowClickListener(MapHelper.getUniOnInfoWindowClickListener(this, markers, notClickableObject));
                setInfoWindowAdapter(new UniDreamInfoWindowAdapter(getActivity().getLayoutInflater(), markers));
            }
        }
    }

    public void setEventPins(ArrayList<EventRealmModel> events) {
        clear();
        markers = new ArrayList<>();
        iterator = 1;
        addEventPins(events);
    }

    /**
     * Same as the list version, but it also keeps the single event in the event field.
     */
    public void setEventPins(EventRealmModel event) {
        clear();
        markers = new ArrayList<>();
        iterator = 1;
        EventRealmModel events = event;
        this.event = events;
        addEventPins(new ArrayList<>(Collections.singletonList(events)));
    }

    /**
     * Unlike the dream version, events must not be null, because the loop has no null guard.
     */
    public void addEventPins(ArrayList<EventRealmModel> events) {
        if (markers == null)
            markers = new ArrayList<>();
        if (getActivity() != null) {
            for (EventRealmModel event : events) {
                if (event.getCoordinates_extra() != null) {
                    ArrayList<PinRealmModel> pinMarkers = MapHelper.getMarkerFromCoords(iterator - 1, event.getCoordinates_extra(), event.getName(), event);
                    markers.addAll(pinMarkers);
                    addPins(getResources(), pinMarkers);
                }
                iterator++;
            }
            setOnInfoWindowClickListener(MapHelper.getUniOnInfoWindowClickListener(this, markers, notClickableObject));
            // markers is non-null here, so getCloudAdapter returns an adapter over all pins.
            setInfoWindowAdapter(getCloudAdapter());
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.globe_icon:
                    // When offline, an offline map page is opened instead. It uses the single
                    // object id if one is set and the id list otherwise.
                    if (OfflineUtils.isOffline(getContext())) {
                        if (objectIdForMap != 0)
                            ((MainActivity) getActivity()).addPage(OfflineMapFragment.newInstance(objectIdForMap, openMapFromView));
                        else
                            ((MainActivity) getActivity()).addPage(OfflineMapFragment.newInstance(openMapFromView, getObjectIdsForMap()));
                    } else if (map != null && map.getVisibility() == View.GONE) {
            v.setSelected(true);
            v.startAnimation(slideIn);
            map.setVisibility(View.VISIBLE);
            map.startAnimation(toMap);
                        FragmentHelper.analytic(this, "detailed.map.screen");
                        // For targets that ask for it, the companion position is applied right
                        // away. The toMap listener still positions the map again when the slide-in
                        // animation ends.
                        if (Target.changeMapPositionFragmentWithGlobeIcon(getContext())) {
                            final CompanionDetailRealm companions = Companions.getCompanion();
                            setMapZoom(Companions.getLat(), Companions.getLon(), (float)Companions.getZoomDistance());
                            Log.e("rr", companions.getLat() + " "  +companions.getLon() + " " + companions.getZoom_distance() + " a");
                        }
                    } else if (map != null) {
                        v.setSelected(false);
                        v.startAnimation(slideIn);
                        map.startAnimation(fromMap);
                        map.setVisibility(View.GONE);
                    }
                    break;
                default:
                    super.onClick(v);
                    break;
            }
        }
    }

    /**
     * Picks the drawing helper by the concrete subclass; MostPopular and Newest share one. For any
     * other subclass no pins are drawn, though they stay in markers.
     */
    public void addPins(Resources resources, ArrayList<PinRealmModel> pinMarkers) {
        if (this instanceof UpcomingEventsFragment) {
            MapPinHelper.addMarkersToUpcomingEventsMap(resources, pinMarkers, FragmentWithGlobeIcon.this);
        } else if (this instanceof OnMyListFragment) {
            MapPinHelper.addMarkersToOnMyListMap(resources, pinMarkers, FragmentWithGlobeIcon.this);
        } else if (this instanceof MostPopularFragment || this instanceof NewestDreamFragment) {
            MapPinHelper.addMarkersToPopularBreweriesMap(resources, pinMarkers, FragmentWithGlobeIcon.this);
        } else if (this instanceof CategoryDreamsFragment) {
            MapPinHelper.addMarkersToFindByCategoryMap(resources, pinMarkers, FragmentWithGlobeIcon.this);
        } else if (this instanceof RecommendedLodging) {
            MapPinHelper.addMarkersToLodgingMap(resources, pinMarkers, FragmentWithGlobeIcon.this);
        } else if (this instanceof FoodAndDrinksFragment) {
            MapPinHelper.addMarkersToFoodAndDrinks(resources, pinMarkers, FragmentWithGlobeIcon.this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the map's child views so the map layout does not outlive the fragment's view.
        if (map != null)
            ((FrameLayout) map).removeAllViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the views, animations and pins so the destroyed fragment holds none of them.
        map = null;
        markers = null;
        toMap = null;
        fromMap = null;
        slideIn = null;
        notClickableObject = null;
    }

    /**
     * Returns null, with a log line, before any batch has created markers.
     */
    public UniInfoWindowAdapter getCloudAdapter() {
        if (markers != null) {
            return new UniDreamInfoWindowAdapter(getActivity().getLayoutInflater(), markers);
        }
        Log.e("getCloudAdapter", "null");
        return null;
    }

    public void setNotClickableObject(Object notClickableObject) {
        this.notClickableObject = notClickableObject;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
    }

    /**
     * Takes effect at the next map slide-in; leave the value at zero to keep fitting the map to
     * the pins.
     */
    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setZoom(double zoom) {
        this.zoom = zoom;
    }
}
