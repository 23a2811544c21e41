/*
 * Builds the popup for a marker on the app's map layer. getInfoWindow finds the first listed pin
 * whose position equals the marker's, then inflates pin_info and fills its name, icon and arrow.
 * getInfoContents returns null.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.UniMarkerEntity;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.utils.maps.UniInfoWindowAdapter;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Info window (layout pin_info) for a tapped pin of the given list: its name and icon, and an arrow
 * when the pin leads somewhere (a linked dream, event, place or facility, or always with
 * showArrow). Markers of no listed pin get the map's default window.
 */
public class UniDreamInfoWindowAdapter implements UniInfoWindowAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<PinRealmModel> pins;
    private final boolean showArrow;

    public UniDreamInfoWindowAdapter(LayoutInflater inflater, ArrayList<PinRealmModel> pins) {
        this(inflater, pins, false);
    }

    public UniDreamInfoWindowAdapter(LayoutInflater inflater, ArrayList<PinRealmModel> pins, boolean showArrow) {
        this.inflater = inflater;
        this.pins = pins;
        this.showArrow = showArrow;
    }

    @Override
    public View getInfoWindow(UniMarkerEntity marker) {
        // A linear search by position equality, so when two pins share a position, the one earlier
        // in the list wins.
        PinRealmModel pin = null;
        // A null pin list or a marker without a position also yields null.
        if (pins != null && marker.getPosition() != null) {
            for (PinRealmModel p : pins) {
                if (marker.getPosition().equals(p.getUniPosition())) {
                    pin = p;
                    break;
                }
            }
        }
        if (pin == null) {
            return null;
        }
        // Inflated with no parent since the popup view is handed back to the map rather than added
        // to a layout here.
        View view = inflater.inflate(R.layout.pin_info, null);
        ((TextView) view.findViewById(R.id.name)).setText(pin.getName());
        ResourceImageView icon = view.findViewById(R.id.pin);
        icon.setDefaultImage(R.drawable.tbpinblue);
        // A null or empty icon URL falls back to the bundled blue pin drawable; otherwise the icon
        // is loaded from the URL.
        if (pin.getIconUrl() != null && pin.getIconUrl().length() > 0) {
            icon.setImageUrl(pin.getIconUrl());
        } else {
            icon.setImageResource(R.drawable.tbpinblue);
        }
        boolean linked = pin.getDreamEntity() != null || pin.getEventRealmModel() != null
                || pin.getLocationRealmModel() != null || pin.getFacilityRealmModel() != null;
        // The arrow shows if showArrow is set or any one of the four links is present, and is
        // removed from layout otherwise.
        view.findViewById(R.id.arrow).setVisibility(showArrow || linked ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public View getInfoContents(UniMarkerEntity marker) {
        return null;
    }
}
