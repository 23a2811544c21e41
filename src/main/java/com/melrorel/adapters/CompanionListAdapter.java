/*
 * Fills map_cell_for_list cells for a grid of CompanionDetailRealm entries, each showing the name
 * and the icon URL. Null entries in the list are tolerated: the cell shows an empty name, a
 * cleared image and a null tag. The list is held by reference, with null becoming an empty list.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Grid of companions (icon and name) to switch to. Each cell carries its companion as the tag.
 */
public class CompanionListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final ArrayList<CompanionDetailRealm> data;

    public CompanionListAdapter(LayoutInflater inflater, ArrayList<CompanionDetailRealm> data) {
        this.inflater = inflater;
        // A null list becomes an empty one, so the grid shows no cells.
        this.data = data != null ? data : new ArrayList<CompanionDetailRealm>();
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
        // The cell's position serves as its id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.map_cell_for_list, parent, false);
        CompanionDetailRealm companion = data.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(companion != null ? companion.getName() : "");
        ResourceImageView image = view.findViewById(R.id.image);
        image.setDefaultImage(R.drawable.noimage160);
        // The icon is loaded only for a non-null, non-empty URL; otherwise the image is cleared,
        // so a recycled cell does not keep the previous companion's icon URL.
        if (companion != null && companion.getIcon() != null && companion.getIcon().length() > 0) {
            image.setImageUrl(companion.getIcon());
        } else {
            image.clear();
        }
        // The tag is null for a null entry, so click handlers that read it must allow for null.
        view.setTag(companion);
        return view;
    }
}
