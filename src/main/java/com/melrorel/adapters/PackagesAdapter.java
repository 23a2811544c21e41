/*
 * Lists tour packages, filled page by page. refresh replaces the rows with a copy of the given
 * list and add appends to it; both redraw and return the new count. getView fills each row, hides
 * empty duration and price fields, and tags the row with its package for the shared click
 * listener.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Tour packages: first photo, name, duration and price. A tap reaches the click listener with the
 * row (id package_row) carrying the package as its tag.
 */
public class PackagesAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final View.OnClickListener onClick;
    private ArrayList<DreamPackageRealmModel> data = new ArrayList<>();

    public PackagesAdapter(LayoutInflater inflater, View.OnClickListener onClick) {
        this.inflater = inflater;
        this.onClick = onClick;
    }

    /**
     * Returns the number of packages held afterwards.
     */
    public int refresh(ArrayList<DreamPackageRealmModel> packages) {
        // Copied, so add never writes into the caller's list.
        data = packages != null ? new ArrayList<>(packages) : new ArrayList<DreamPackageRealmModel>();
        notifyDataSetChanged();
        return data.size();
    }

    /**
     * Appends a page; returns the number of packages held afterwards.
     */
    public int add(ArrayList<DreamPackageRealmModel> packages) {
        if (packages != null) {
            data.addAll(packages);
        }
        notifyDataSetChanged();
        return data.size();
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
        View view = convertView != null ? convertView : inflater.inflate(R.layout.package_row, parent, false);
        DreamPackageRealmModel item = data.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName() == null ? "" : item.getName());
        TextView duration = view.findViewById(R.id.duration);
        duration.setText(item.getDuration());
        // A null or empty duration hides the field; price below follows the same rule. Both are
        // set on every bind, so a recycled row shows them again when the next package has values.
        // A null name above shows as empty text.
        duration.setVisibility(item.getDuration() == null || item.getDuration().length() == 0 ? View.GONE : View.VISIBLE);
        TextView price = view.findViewById(R.id.price);
        price.setText(item.getPrice());
        price.setVisibility(item.getPrice() == null || item.getPrice().length() == 0 ? View.GONE : View.VISIBLE);
        ResourceImageView photo = view.findViewById(R.id.image);
        photo.setDefaultImage(R.drawable.noimage50).setDrawCover(true);
        photo.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
        // Only the first photo is shown. With no photos the image is cleared, so a recycled row
        // drops the last package's picture.
        if (item.getPhotos() != null && item.getPhotos().size() > 0) {
            photo.setImageUrl(item.getPhotos().get(0));
        } else {
            photo.clear();
        }
        // The row gets the fixed id package_row. The click listener receives this view, so it can
        // recognise a package row by id as well as by tag.
        view.setId(R.id.package_row);
        view.setTag(item);
        view.setOnClickListener(onClick);
        return view;
    }
}
