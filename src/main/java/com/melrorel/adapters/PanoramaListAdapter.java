/*
 * Shows a fixed list of 360 photos and videos given at construction. With no refresh method, the
 * content does not change afterwards. getView sets each row's caption and thumbnail and tags the
 * row with its item.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * 360 photos and videos of a dream: thumbnail and caption. Each row carries its item as the tag.
 */
public class PanoramaListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Held as given, not copied; null becomes an empty list.
     */
    private final ArrayList<PhotoOrVideoRealmModel> data;

    public PanoramaListAdapter(LayoutInflater inflater, ArrayList<PhotoOrVideoRealmModel> data) {
        this.inflater = inflater;
        this.data = data != null ? data : new ArrayList<PhotoOrVideoRealmModel>();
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
        // Row ids are the positions themselves; no id is read from the items.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.map_cell_for_list, parent, false);
        PhotoOrVideoRealmModel item = data.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.getCaption());
        ResourceImageView image = view.findViewById(R.id.image);
        image.setDefaultImage(R.drawable.noimage160);
        // A null or empty thumbnail address clears the image, so a recycled row does not keep
        // another item's picture.
        if (item.getThumbUrl() != null && item.getThumbUrl().length() > 0) {
            image.setImageUrl(item.getThumbUrl());
        } else {
            image.clear();
        }
        // No click listener is attached here; the tag lets whatever handles the row's view reach
        // its item.
        view.setTag(item);
        return view;
    }
}
