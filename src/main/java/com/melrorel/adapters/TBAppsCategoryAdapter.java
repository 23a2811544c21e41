/*
 * Shows app categories in a RecyclerView, one card each with the group name, app count and image,
 * and lets a text query narrow the list. Two references are kept: dataRefresh is the full list
 * from the last refresh, and data is what is displayed. Filtering searches dataRefresh and
 * replaces data with the result. Every card shares one click listener and is tagged with its
 * category entity.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrorel.entities.TBAppsCategoryEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class TBAppsCategoryAdapter extends RecyclerView.Adapter<TBAppsCategoryAdapter.CellViewHolder> implements Filterable {
    private LayoutInflater inflater;
    private View.OnClickListener onClickListener;
    private ArrayList<TBAppsCategoryEntity> data;
    /**
     * Holds the full, unfiltered list from the last refresh, which the filter searches; data may
     * be a filtered subset of it.
     */
    private ArrayList<TBAppsCategoryEntity> dataRefresh;

    public TBAppsCategoryAdapter(LayoutInflater inflater, View.OnClickListener onClickListener) {
        this.inflater = inflater;
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public CellViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.tb_app_cat_item, parent, false);
        return new CellViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CellViewHolder holder, int position) {
        holder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void refresh(ArrayList<TBAppsCategoryEntity> data) {
        if (this.data == null) {
            this.data = new ArrayList<>();
        }
        if (dataRefresh == null) {
            dataRefresh = new ArrayList<>();
        }
        // Both fields end up pointing to the same list object passed in, so after a refresh the
        // display shows everything and the filter starts from it.
        this.data = data;
        dataRefresh = data;
        notifyDataSetChanged();
    }

    public class CellViewHolder extends RecyclerView.ViewHolder {
        private TextView name, count;
        private AppCompatImageView image;

        public CellViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cat_name);
            count = itemView.findViewById(R.id.cat_count);
            image = itemView.findViewById(com.facebook.R.id.image);
            // The listener is set once per holder; bind re-tags the item view, so the listener
            // reads the current entity from the tag.
            itemView.setOnClickListener(onClickListener);
        }

        void bind(TBAppsCategoryEntity item) {
            name.setText(item != null ? item.getGroupName() : "");
            // A count of 12 shows as "12 Apps".
            count.setText(item.getCount() + " Apps");
            // The noimage160 drawable shows until Picasso loads the category image into the view.
            Picasso.get().load(item.getGroupaImageUrl()).placeholder(inflater.getContext().getResources().getDrawable(R.drawable.noimage160)).into(image);
            itemView.setTag(item);
        }
    }


    // Filters categories by group name, case-insensitive
    @Override
    public Filter getFilter() {
        // Builds a new Filter on each call; per Android's Filter, performFiltering runs on a
        // worker thread and publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // The query and each name are lower-cased in the default locale, so "Food" matches
                // a group named "Seafood".
                String query = constraint.toString().toLowerCase();
                FilterResults results = new FilterResults();
                if (query.length() == 0) {
                    // An empty query returns the full list itself, not a copy, with its size as
                    // the count.
                    results.values = dataRefresh;
                    results.count = dataRefresh.size();
                } else {
                    ArrayList<TBAppsCategoryEntity> filtered = new ArrayList<>();
                    for (int i = 0; i < dataRefresh.size(); i++) {
                        final TBAppsCategoryEntity entity = dataRefresh.get(i);
                        if (entity.getGroupName().toLowerCase().contains(query)) {
                            filtered.add(entity);
                        }
                    }
                    results.values = filtered;
                    results.count = filtered.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Replaces the displayed list with the result, casting because
                // FilterResults.values is typed as Object.
                data = (ArrayList<TBAppsCategoryEntity>) results.values;
                notifyDataSetChanged();
            }
        };
    }
}
