/*
 * Lists a mix of DreamEntity and FacilityRealmModel items in dream_item rows and filters them by
 * name. originalData holds the full list and filteredData the rows on screen. refresh copies the
 * input into both, addData appends to both, and the Filter rebuilds filteredData from
 * originalData. Filtering is a case-insensitive substring match on getName. After each result is
 * published, the visible list is handed to the DataFilteredInterface listener.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.melrorel.component.ResourceExtImageView;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.List;

public class MapOfCityAdapter extends BaseAdapter implements Filterable {

    private LayoutInflater mInflater;
    /**
     * Replaced with a new list rather than changed in place, and volatile, so a filter pass on a
     * worker thread reads a complete list through the reference it captured.
     */
    private volatile List<Object> originalData;
    private List<Object> filteredData;

    private DataFilteredInterface listener;

    public interface DataFilteredInterface{
        /**
         * Receives the visible list after each filter result is published, on the main thread.
         */
        void listAfterFiltered(List<Object> data);
    }

    public MapOfCityAdapter(LayoutInflater inflater, DataFilteredInterface listener){
    mInflater = inflater;
    this.listener = listener;

    }

    public void refresh(List<Object> data) {

        // Two separate copies, so changing the caller's list or either copy does not affect the
        // others.
        originalData = new ArrayList<>(data);
        filteredData = new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<Object> data){

        // Copies and then appends, so references to the previous originalData still see an
        // unchanged list.
        List<Object> merged = (originalData == null) ? new ArrayList<>() : new ArrayList<>(originalData);

        merged.addAll(data);
        originalData = merged;

        if(filteredData == null) filteredData = new ArrayList<>();

        // New items go straight onto the visible list, so they appear even while a filter is
        // active, until the next filter pass rebuilds it.
        filteredData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows until refresh or addData supplies data.
        return (filteredData == null) ? 0 : filteredData.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are not exposed here; getView stores each row's item as the view tag instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        if (v == null) {
            v = mInflater.inflate(R.layout.dream_item, parent, false);
        }
        // Both item types share one row layout, and each branch sets what it shows.
        if (filteredData.get(position) instanceof DreamEntity) {
            DreamEntity item = (DreamEntity) filteredData.get(position);

            ResourceExtImageView image = (ResourceExtImageView) v.findViewById(R.id.image);
            TextView title = (TextView) v.findViewById(R.id.titleLabel);
            TextView action = v.findViewById(R.id.actionLabel);

            image.resizeAfterLoading(RESOURCE_RESIZE.CENTER_CROP);
            Companions.getCompanion();
            action.setText(item.getCompanyActionVerb());
            // Dream rows show the company action verb next to the title.
            action.setVisibility(View.VISIBLE);

            if (item.getImageUrl() != null) {
                image.setDefaultImage(0, R.drawable.noimage160);

                image.setImageUrl(item.getImageUrl());
            } else {
                image.setImageResource(R.drawable.noimage160);
            }
            // Target decides whether the title is the brew name or the company name, each without
            // the action verb.
            if (Target.showBrewNameWithoutActionVerb())
                title.setText(item.getBrewNameWithoutActionVerb());
            else
                title.setText(item.getCompanyNameWithoutActionVerb());

            v.setTag(item);
        } else if (filteredData.get(position) instanceof FacilityRealmModel) {
            FacilityRealmModel item = (FacilityRealmModel) filteredData.get(position);

            ResourceExtImageView image = (ResourceExtImageView) v.findViewById(R.id.image);
            TextView title = (TextView) v.findViewById(R.id.titleLabel);
            View action = v.findViewById(R.id.actionLabel);

            // Facility rows hide the action label, which a recycled dream row may have left
            // visible.
            action.setVisibility(View.GONE);

            title.setText(item.getName());

            if (item.getFeatureUrl() != null) {
                image.setDefaultImage(0, R.drawable.noimage160);

                image.setImageUrl(item.getFeatureUrl());
            } else {
                image.setImageResource(R.drawable.noimage160);
            }

            v.setTag(item);
        }
        return v;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {

            protected FilterResults performFiltering(CharSequence constraint) {
                // performFiltering runs on a worker thread and needs a non-null constraint.
                // Lower-casing both sides makes the match case-insensitive, e.g. "Park" matches
                // "Lincoln Park".
                final String filter = constraint.toString().toLowerCase();

                FilterResults filterResults = new FilterResults();
                // Read once, so the whole pass uses one list even if originalData is replaced
                // meanwhile; refresh or addData must have run first.
                final List<Object> source = originalData;

                // An empty query returns a copy of the full list, so the visible and full lists
                // stay separate objects.
                if (filter.length() == 0) {
                    filterResults.values = new ArrayList<>(source);
                    filterResults.count = source.size();
                    return filterResults;
                }

                final List<Object> list = new ArrayList<>();
                DreamEntity item = null;
                FacilityRealmModel facilityRealmModel = null;
                // Only the two known types are tested, so items of any other type are left out of
                // non-empty results.
                for (int i = 0; i < source.size(); i++) {

                    if (source.get(i) instanceof DreamEntity) {
                        item = (DreamEntity) source.get(i);
                        if (item.getName().toLowerCase().contains(filter)) {
                            list.add(source.get(i));

                        }
                    } else if (source.get(i) instanceof FacilityRealmModel) {
                        facilityRealmModel = (FacilityRealmModel) source.get(i);

                        if (facilityRealmModel.getName().toLowerCase().contains(filter)) {
                            list.add(source.get(i));

                        }
                    }
                }
                filterResults.values = list;
                filterResults.count = list.size();
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence contraint, FilterResults results) {

                // Runs on the main thread; the new list replaces filteredData before the redraw
                // and the listener call.
                filteredData = (List<Object>) results.values;
                notifyDataSetChanged();
                if(listener != null){
                    listener.listAfterFiltered(filteredData);
                }
            }
        };


    }
}
