package com.melrorel.utils.maps;

import android.view.View;

import com.melrorel.component.MapWrapperLayout;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.UniMarkerEntity;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.washingtondc.R;
import com.melrorel.utils.DreamHelper;

import java.util.ArrayList;

/**
 * Shows one shared info view (layout pin_info_view) for a tapped trail pin. Its buttons get the
 * pin's dream as tag, and the view is handed to the wrapper layout so the buttons receive touches.
 */
public class MapPinInfoWindowAdapter implements UniInfoWindowAdapter {

    private final MapWrapperLayout mapWrapperLayout;
    private final View infoView;
    private final ArrayList<PinRealmModel> pins;

    public MapPinInfoWindowAdapter(MapWrapperLayout mapWrapperLayout, View infoView, ArrayList<PinRealmModel> pins) {
        this.mapWrapperLayout = mapWrapperLayout;
        this.infoView = infoView;
        this.pins = pins;
    }

    /**
     * Null, i.e. the map's default window, for markers that are not a dream pin of this list.
     */
    @Override
    public View getInfoWindow(UniMarkerEntity marker) {
        DreamEntity dream = null;
        if (pins != null && marker.getPosition() != null) {
            for (PinRealmModel pin : pins) {
                if (marker.getPosition().equals(pin.getUniPosition())) {
                    dream = pin.getDreamEntity();
                    break;
                }
            }
        }
        if (dream == null) {
            return null;
        }
        View checked = infoView.findViewById(R.id.button_checked);
        checked.setTag(dream);
        // Status 1 is checked off.
        checked.setSelected(dream.getStatus() == DreamHelper.COMPLETED_STATUS);
        infoView.findViewById(R.id.button_info).setTag(dream);
        if (mapWrapperLayout != null) {
            mapWrapperLayout.setMarkerWithInfoWindow(marker, infoView);
        }
        return infoView;
    }

    @Override
    public View getInfoContents(UniMarkerEntity marker) {
        return null;
    }
}
