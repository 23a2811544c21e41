/*
 * Shows TripDreamLocationEntity rows in the language_row layout: the name, plus a check image
 * tinted with the main color that is visible only when the entity is selected. Each row carries
 * its entity as the tag. The list is held by reference, so a caller that flips an entity's
 * selection and calls notifyDataSetChanged sees the mark move.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorel.entities.TripDreamLocationEntity;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Search results of the add-dreams step of a new trip, with a mark on the dreams picked.
 */
public class AddTripDreamLocationsAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<TripDreamLocationEntity> data;

    public AddTripDreamLocationsAdapter(LayoutInflater inflater, ArrayList<TripDreamLocationEntity> data) {
        this.inflater = inflater;
        // A null list becomes an empty private list, so the adapter shows nothing instead of
        // failing, and later changes to a caller's list cannot reach it.
        this.data = data != null ? data : new ArrayList<TripDreamLocationEntity>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null here, unlike getItemId and getView, which index the
        // list directly.
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.language_row, parent, false);
        TripDreamLocationEntity item = data.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ImageView selectedImage = view.findViewById(R.id.selected);
        selectedImage.setColorFilter(ColorGraphicHelper.getMainColor(inflater.getContext()));
        // INVISIBLE rather than GONE keeps the mark's space, so names line up whether or not a row
        // is picked.
        selectedImage.setVisibility(item.isSelected() ? View.VISIBLE : View.INVISIBLE);
        view.setTag(item);
        return view;
    }
}
