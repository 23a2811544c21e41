/*
 * Shows the constants of APP_LANGUAGE_AVAILABLE in their declaration order, with each constant's
 * name() as the row text. A check image tinted with the main color appears on the row equal to
 * selected. setSelectedItem moves that mark and redraws. Rows carry their constant as the tag.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorel.utils.APP_LANGUAGE_AVAILABLE;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.washingtondc.R;

/**
 * The languages the app is available in, with a mark on the selected one. Each row carries its
 * language as the tag.
 */
public class AppChangeLanguageAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * May be null, in which case no row is marked.
     */
    private APP_LANGUAGE_AVAILABLE selected;

    public AppChangeLanguageAdapter(LayoutInflater inflater, APP_LANGUAGE_AVAILABLE selected) {
        this.inflater = inflater;
        this.selected = selected;
    }

    /**
     * Redraws at once so the mark moves without the caller calling notifyDataSetChanged.
     */
    public void setSelectedItem(APP_LANGUAGE_AVAILABLE selected) {
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return APP_LANGUAGE_AVAILABLE.values().length;
    }

    @Override
    public APP_LANGUAGE_AVAILABLE getItem(int position) {
        // The position is the constant's ordinal; values() returns a new array on each call.
        return APP_LANGUAGE_AVAILABLE.values()[position];
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position and therefore the ordinal.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.language_row, parent, false);
        APP_LANGUAGE_AVAILABLE item = getItem(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.name());
        ImageView selectedImage = view.findViewById(R.id.selected);
        selectedImage.setColorFilter(ColorGraphicHelper.getMainColor(inflater.getContext()));
        // Enum constants are compared by identity; INVISIBLE keeps the row layout the same with or
        // without the mark.
        selectedImage.setVisibility(item == selected ? View.VISIBLE : View.INVISIBLE);
        view.setTag(item);
        return view;
    }
}
