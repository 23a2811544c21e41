/*
 * Binds a list of dreams to numbered rows and turns the same list into map pins. refresh swaps in
 * the list and asks the view to redraw. getView reads the dream at each position, picks a stored
 * distance or one measured from the constructor's location, and tags the row with the dream for
 * the click listener. getMarkerTab walks the same list in the same order, so row n and every pin
 * labelled n belong to the same dream.
 */
package com.melrorel.adapters;

import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.DreamHelper;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Numbered dreams (layout dream_row): image, action verb and name, distance from the given
 * location. A tap reaches the click listener with the row carrying its dream as the tag. The same
 * numbers label the dreams' pins (getMarkerTab).
 */
public class DreamAdapter extends BaseAdapter implements MapPointInterface {

    private final LayoutInflater inflater;
    private final View.OnClickListener onClick;
    /**
     * May be null; then a dream without a stored distance shows no distance.
     */
    private final Location location;
    private ArrayList<DreamEntity> tab = new ArrayList<>();

    public DreamAdapter(LayoutInflater inflater, View.OnClickListener onClick, Location location) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.location = location;
    }

    /**
     * The given list is held as is, not copied; null becomes an empty list so getCount returns 0.
     */
    public void refresh(ArrayList<DreamEntity> dreams) {
        tab = dreams != null ? dreams : new ArrayList<DreamEntity>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tab.size();
    }

    @Override
    public Object getItem(int position) {
        return tab.get(position);
    }

    @Override
    public long getItemId(int position) {
        return tab.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.dream_row, parent, false);
        // A recycled view keeps the previous row's text and image, so every field below is set on
        // each call, blanks included. The 1-based number put before the name matches the pin
        // number getMarkerTab gives the same dream.
        DreamEntity dream = tab.get(position);
        ((TextView) view.findViewById(R.id.action_verb)).setText(dream.getCompanyActionVerb());
        ((TextView) view.findViewById(R.id.name)).setText((position + 1) + ". " + dream.getName());
        TextView distance = view.findViewById(R.id.distance);
        boolean metric = DreamHelper.showMetric(inflater.getContext());
        // A stored distance above 0.01 wins. Otherwise the distance from the dream's first
        // location to the given location is shown. With neither, the text is cleared so a recycled
        // row shows no stale value.
        if (dream.getDistance() > 0.01) {
            distance.setText(DreamHelper.getDreamDistance(dream.getDistance(), metric));
        } else if (location != null && dream.getLocations() != null && dream.getLocations().size() > 0) {
            distance.setText(DreamHelper.getDreamDistance(dream.getLocations().get(0), location, metric));
        } else {
            distance.setText("");
        }
        ResourceImageView image = view.findViewById(R.id.image);
        image.setDrawCover(true).setDefaultImage(R.drawable.noimage160);
        if (dream.getImage() != null) {
            image.setImageUrl(dream.getImage());
        } else {
            image.clear();
        }
        view.setTag(dream);
        view.setOnClickListener(onClick);
        return view;
    }

    /**
     * One pin per extra coordinate, numbered with the dream's 1-based row.
     */
    @Override
    public ArrayList<PinRealmModel> getMarkerTab() {
        ArrayList<PinRealmModel> markerTab = new ArrayList<>();
        for (int i = 0; i < tab.size(); i++) {
            DreamEntity dream = tab.get(i);
            if (dream.getCoordinates_extra() != null) {
                for (CoordinateExtraRealmModel l : dream.getCoordinates_extra()) {
                    // Each extra coordinate of a dream becomes its own pin with the dream's
                    // number: the dream at index 1 with three coordinates yields three pins
                    // labelled 2. A dream without extra coordinates gets no pin but still uses up
                    // its number.
                    markerTab.add(new PinRealmModel(i + 1, new UniLatLng(l.getLat(), l.getLon()), dream.getCompanyName(), l.getName(), dream));
                }
            }
        }
        return markerTab;
    }
}
