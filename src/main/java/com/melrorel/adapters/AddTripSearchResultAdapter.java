/*
 * Lists TripDestinationEntity names in the text view of the faq_row layout, and each row carries
 * its destination as the tag. getItemId reports the destination's own id. The list is held by
 * reference; a null list becomes an empty one.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.entities.TripDestinationEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Destinations found for a new trip. Each row carries its destination as the tag.
 */
public class AddTripSearchResultAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<TripDestinationEntity> data;

    public AddTripSearchResultAdapter(LayoutInflater inflater, ArrayList<TripDestinationEntity> data) {
        this.inflater = inflater;
        // No copy is made, so changes the caller makes to the same list appear after
        // notifyDataSetChanged.
        this.data = data != null ? data : new ArrayList<TripDestinationEntity>();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row gets the current name and tag on every call.
        View view = convertView != null ? convertView : inflater.inflate(R.layout.faq_row, parent, false);
        TripDestinationEntity item = data.get(position);
        ((TextView) view.findViewById(R.id.text)).setText(item.getName());
        view.setTag(item);
        return view;
    }
}
