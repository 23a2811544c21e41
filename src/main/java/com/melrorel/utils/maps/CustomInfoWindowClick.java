/*
 * Map info-window tap handler that sends a pin to its detail page through FragmentHelper.addPage,
 * on the fragment it holds weakly.
 */
package com.melrorel.utils.maps;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.melrorel.config.Companions;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.fragment.EventDetailFragment;
import com.melrorel.fragment.FacilityDetailsFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.LimitedFeaturesDreamPageFragment;
import com.melrorel.fragment.LocationFragment;
import com.melrorel.fragment.T2Ddetaildream;
import com.melrorel.fragment.dream.NewDreamFragment;

import java.lang.ref.WeakReference;

/**
 * Opens the page of the object behind a tapped info window (marker tag PinRealmModel): its dream,
 * thing to do, event, facility or location, checked in that order, the same pages PinPopupDialog
 * opens. The fragment is held weakly; once it is gone the tap does nothing.
 */
public class CustomInfoWindowClick implements GoogleMap.OnInfoWindowClickListener {

    private final WeakReference<Fragment> fragmentRef;

    /**
     * The context argument is not kept; only the fragment reference is stored.
     */
    public CustomInfoWindowClick(WeakReference<Fragment> fragmentRef, Context context) {
        this.fragmentRef = fragmentRef;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        Fragment fragment = fragmentRef.get();
        // A marker whose tag is not a PinRealmModel is ignored, as is a tap that comes after the
        // fragment has been collected.
        if (fragment == null || !(marker.getTag() instanceof PinRealmModel)) {
            return;
        }
        PinRealmModel pin = (PinRealmModel) marker.getTag();
        // The first non-null entity wins, so a pin that carries both a dream and an event opens
        // the dream page.
        if (pin.getDreamEntity() != null) {
            DreamEntity dream = pin.getDreamEntity();
            // The limited-features page is used only when both the dream and the current companion
            // allow it; a null companion falls back to the full dream page.
            if (dream.isLimitedFeatures() && Companions.getCompanion() != null && Companions.getCompanion().isEnable_limited_feature())
                FragmentHelper.addPage(fragment, LimitedFeaturesDreamPageFragment.newInstance(dream.getId()));
            else
                FragmentHelper.addPage(fragment, NewDreamFragment.newInstance(dream.getId()));
        } else if (pin.getThingsToDo() != null) {
            ThingsToDo t2d = pin.getThingsToDo();
            // A thing to do that is not itself a dream gets its own detail page, built from the
            // object; otherwise it opens as a dream by id.
            if (t2d.isT2D() && !t2d.isIs_dream())
                FragmentHelper.addPage(fragment, T2Ddetaildream.newInstance(t2d));
            else
                FragmentHelper.addPage(fragment, NewDreamFragment.newInstance(t2d.getId()));
        } else if (pin.getEventRealmModel() != null) {
            EventRealmModel event = pin.getEventRealmModel();
            // Event and facility pages receive their id as a named argument instead of through a
            // factory method.
            FragmentHelper.addPage(fragment, new EventDetailFragment(), "event_id", event.getEventId());
        } else if (pin.getFacilityRealmModel() != null) {
            FacilityRealmModel facility = pin.getFacilityRealmModel();
            FragmentHelper.addPage(fragment, new FacilityDetailsFragment(), "facility_id", facility.getId());
        } else if (pin.getLocationRealmModel() != null) {
            LocationRealmModel location = pin.getLocationRealmModel();
            // The location page gets the whole model rather than an id.
            FragmentHelper.addPage(fragment, new LocationFragment().newInstance(location));
        }
    }
}
