/*
 * Fills a list with one row per LocationRealmModel showing its name, address and web URL, and only
 * the URL is clickable. getItem returns null and getItemId returns 0, so the clicked row's model
 * is read from the row view's tag and the URL from the URL view's tag.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class DreamLocListAdapter extends BaseAdapter {
    private ArrayList<LocationRealmModel> arrayList;
    private LayoutInflater inflater;
    private View.OnClickListener onclick;


    /**
     * The list is kept by reference; edits to it show only after the caller calls
     * notifyDataSetChanged.
     */
    public DreamLocListAdapter(LayoutInflater inflater, View.OnClickListener onClickListener, ArrayList<LocationRealmModel> list) {
        this.inflater = inflater;
        this.onclick = onClickListener;
        this.arrayList = list;
    }

    @Override
    public int getCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the layout's root layout parameters are not applied.
            convertView = inflater.inflate(R.layout.dream_loc_list_cel, null);
        }
        LocationRealmModel data = arrayList.get(position);
        // Each field is always set, to empty text when missing, so a recycled row never shows the
        // previous location's values.
        String name = data.getName() != null && data.getName().length() > 0 ? data.getName() : "";
        ((TypefacedTextView) convertView.findViewById(R.id.loc_name)).setText(name);
        String address = data.getAddress() != null && data.getAddress().length() > 0 ? data.getAddress() : "";
        ((TypefacedTextView) convertView.findViewById(R.id.address)).setText(address);
        if (data.getWeb_url() != null && data.getWeb_url().length() > 0) {
            ((TypefacedTextView) convertView.findViewById(R.id.url)).setText(data.getWeb_url());
            convertView.findViewById(R.id.url).setTag(data.getWeb_url());
            convertView.findViewById(R.id.url).setOnClickListener(onclick);
        } else {
            ((TypefacedTextView) convertView.findViewById(R.id.url)).setText("");
            // Tag and listener are cleared so that a recycled row that last showed a URL stops
            // reacting to taps.
            convertView.findViewById(R.id.url).setTag(null);
            convertView.findViewById(R.id.url).setOnClickListener(null);
        }
        convertView.setTag(data);
        return convertView;
    }
}
