/*
 * Lists services as rows of an icon and a name, reusing row views and loading each icon from its
 * URL through Picasso with a placeholder. Each row is tagged with its ServiceEntity, so a click
 * handler can read the entity from the tag.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.squareup.picasso.Picasso;
import com.melrorel.entities.ServiceEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class ServicesAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<ServiceEntity> array;

    public ServicesAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    /**
     * The list is kept by reference. Passing null empties the adapter, because getCount treats
     * null as zero.
     */
    public void refresh(ArrayList<ServiceEntity> array) {
        if (this.array == null) {
            this.array = new ArrayList<>();
        }
        this.array = array;
        notifyDataSetInvalidated();
    }

    @Override
    public int getCount() {
        return array != null ? array.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = inflater.inflate(R.layout.services_list_item, null);
        }

        // Rows are bound by position straight from the list, since getItem and getItemId are not
        // used to look them up.
        ServiceEntity item = array.get(position);

        AppCompatImageView serviceIcon = (AppCompatImageView) row.findViewById(com.facebook.R.id.image);
        AppCompatTextView serviceText = (AppCompatTextView) row.findViewById(R.id.name);

        // Every link in the icon chain must be non-null and the URL non-empty. Otherwise the
        // placeholder is set directly, which also replaces an image left on a recycled row.
        if (item.getIcon() != null && item.getIcon().getFeature() != null && item.getIcon().getFeature().getUrl() != null && item.getIcon().getFeature().getUrl().length() > 0) {
            Picasso.get().load(item.getIcon().getFeature().getUrl()).placeholder(R.drawable.noimage160).into(serviceIcon);
        }else {
            serviceIcon.setImageResource(R.drawable.noimage160);
        }

        serviceText.setText(item.getName());

        row.setTag(item);
        return row;
    }
}
