/*
 * Lists helpful-info entries with a text filter. refresh stores the full list in allData and a
 * copy in data. The Filter builds a matching subset from allData and swaps it into data. Every
 * BaseAdapter method reads data, so counts, items and views follow the current filter.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.realm.HelpfulInfoRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Helpful-info entries (icon and name), filterable by text in the name. A tap reaches the click
 * listener with the entry as the row's tag.
 */
public class HelpfulAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private final View.OnClickListener onClick;
    /**
     * The full list from the last refresh; filtering reads it but does not change it.
     */
    private ArrayList<HelpfulInfoRealmModel> allData = new ArrayList<>();
    /**
     * The rows currently shown: allData itself, or a filtered subset of it.
     */
    private ArrayList<HelpfulInfoRealmModel> data = new ArrayList<>();

    public HelpfulAdapter(LayoutInflater inflater, View.OnClickListener onClick) {
        this.inflater = inflater;
        this.onClick = onClick;
    }

    public void refresh(ArrayList<HelpfulInfoRealmModel> items) {
        allData = items != null ? items : new ArrayList<HelpfulInfoRealmModel>();
        // A copy, so a filter result that replaces data leaves allData whole. After a refresh
        // every entry shows until the filter runs again.
        data = new ArrayList<>(allData);
        notifyDataSetChanged();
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
        View view = convertView != null ? convertView : inflater.inflate(R.layout.map_cell_for_list, parent, false);
        HelpfulInfoRealmModel item = data.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        ResourceImageView image = view.findViewById(R.id.image);
        image.setDefaultImage(R.drawable.noimage160);
        if (item.getIconUrl() != null && item.getIconUrl().length() > 0) {
            image.setImageUrl(item.getIconUrl());
        } else {
            image.clear();
        }
        view.setTag(item);
        view.setOnClickListener(onClick);
        return view;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is made on each call. Filter runs performFiltering off the main thread and
        // publishResults on it, so data is replaced only on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<HelpfulInfoRealmModel> result = new ArrayList<>();
                // Matching ignores case and finds the query anywhere in the name: "park" matches
                // "Rock Creek Park". A null or empty query keeps every entry. With a non-empty
                // query, entries without a name are dropped.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (HelpfulInfoRealmModel item : allData) {
                    if (query.isEmpty() || (item.getName() != null && item.getName().toLowerCase().contains(query))) {
                        result.add(item);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = result;
                results.count = result.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                data = (ArrayList<HelpfulInfoRealmModel>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
