/*
 * Feeds a list that can sit under a map. allItems keeps every row loaded across pages, and items
 * holds the rows currently shown after filtering. An optional transparent spacer row at position 0
 * shifts every adapter position by top(). refresh resets or extends allItems and drops any active
 * filter, and the filter rebuilds items from allItems. The update methods change matching entities
 * in place and rebind their rows, while refreshTopItem creates or resizes the spacer. Cells are
 * bound through ItemCellViewHolder and, when the cell root is a DreamCoolView, through its side
 * buttons too.
 */
package com.melrorel.adapters.mapwithlistpackages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.DreamCoolView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ListConteinerEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.TripEntity;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Rows of the map-with-list and profile screens: header rows and item cells (ItemCellViewHolder)
 * built from ListConteinerEntity. cellType 0 gives the small cell, any other value the big cell
 * with side actions, and is also the status type handed to the holder. A tap on a dream,
 * things-to-do, trip or facility goes to onCenterClicked; other items reach the click listener
 * with the item as the view's tag.
 */
public class NewListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private static final int VIEW_HEADER = 0;
    private static final int VIEW_CELL = 1;
    /**
     * View type of the spacer row; it exists only after refreshTopItem has been called.
     */
    private static final int VIEW_TOP = 2;

    private final Context context;
    private final DreamCoolView.DreamCoolViewListener coolViewListener;
    private final View.OnClickListener onClickListener;
    private final int cellType;
    /**
     * volatile because performFiltering reads this field on the filter's worker thread while
     * refresh replaces it on the caller's thread.
     */
    private volatile ArrayList<ListConteinerEntity> allItems = new ArrayList<>();
    /**
     * The rows shown, in adapter order minus top(); filtering and refresh replace this list.
     */
    private ArrayList<ListConteinerEntity> items = new ArrayList<>();
    /** Height of the transparent first row that DreamMapRecycler sets; -1 means no such row. */
    private int topItemHeight = -1;

    public NewListRecyclerViewAdapter(Context context, DreamCoolView.DreamCoolViewListener coolViewListener, View.OnClickListener onClickListener, int cellType) {
        this.context = context;
        this.coolViewListener = coolViewListener;
        this.onClickListener = onClickListener;
        this.cellType = cellType;
    }

    public void refresh(ArrayList<ListConteinerEntity> list) {
        refresh(0, list);
    }

    /**
     * Page 0 replaces the rows, a later page is appended. A null list on page 0 empties the
     * adapter.
     */
    public void refresh(int page, ArrayList<ListConteinerEntity> list) {
        // Page 0 starts from an empty list, and any other page copies what is loaded: 20 rows on
        // page 0 and then 20 on page 1 give 40.
        ArrayList<ListConteinerEntity> next = page == 0 ? new ArrayList<>() : new ArrayList<>(allItems);
        if (list != null) {
            next.addAll(list);
        }
        // New list objects are assigned instead of changing the old ones, so a filter pass
        // iterating the previous allItems is not altered under it.
        allItems = next;
        // Showing the full list again drops whatever filter was applied before.
        items = new ArrayList<>(allItems);
        notifyDataSetChanged();
    }

    /**
     * Searches only the rows shown now and updates every match by id, not just the first; rows
     * filtered out are not visited.
     */
    public void updateDreamStatus(DreamEntity dream, int status) {
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i).getObject();
            if (object instanceof DreamEntity && ((DreamEntity) object).getId() == dream.getId()) {
                ((DreamEntity) object).setStatus(context, status);
                // Adds top() because adapter positions include the spacer row.
                notifyItemChanged(i + top());
            }
        }
    }

    public void updateT2dStatus(ThingsToDo thingsToDo, int status) {
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i).getObject();
            if (object instanceof ThingsToDo && ((ThingsToDo) object).getId() == thingsToDo.getId()) {
                ((ThingsToDo) object).setStatus(context, status);
                notifyItemChanged(i + top());
            }
        }
    }

    public void updateReviewStatus(DreamEntity dream, boolean review) {
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i).getObject();
            if (object instanceof DreamEntity && ((DreamEntity) object).getId() == dream.getId()) {
                ((DreamEntity) object).setReview(review);
                notifyItemChanged(i + top());
            }
        }
    }

    public void updateReviewT2dStatus(ThingsToDo thingsToDo, boolean review) {
        for (int i = 0; i < items.size(); i++) {
            Object object = items.get(i).getObject();
            if (object instanceof ThingsToDo && ((ThingsToDo) object).getId() == thingsToDo.getId()) {
                ((ThingsToDo) object).setReview(review);
                notifyItemChanged(i + top());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With a spacer, position 0 is the spacer and position 1 is items[0].
        if (position < top()) {
            return VIEW_TOP;
        }
        return items.get(position - top()).isHeader() ? VIEW_HEADER : VIEW_CELL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TOP) {
            // The spacer is a plain empty View; its size is set when it is bound.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }
        if (viewType == VIEW_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.list_header, parent, false));
        }
        View view = inflater.inflate(cellType == 0 ? R.layout.list_with_map_small_cell : R.layout.list_with_map_big_cell, parent, false);
        return new ItemCellViewHolder(view, context, onClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < top()) {
            // The spacer spans the width and takes topItemHeight as its height on every bind.
            holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topItemHeight));
            return;
        }
        final ListConteinerEntity entity = items.get(position - top());
        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder) holder).header.setText(entity.getName());
            return;
        }
        ((ItemCellViewHolder) holder).bind(entity, entity.getType(), cellType);
        Object object = entity.getObject();
        // Only these four object types get a center-click handler on the item view; other rows
        // keep the listener the holder was given.
        if (object instanceof DreamEntity || object instanceof ThingsToDo || object instanceof TripEntity || object instanceof FacilityRealmModel) {
            holder.itemView.setOnClickListener(v -> coolViewListener.onCenterClicked(entity));
        }
        // The side buttons are wired only when the inflated cell root is a DreamCoolView.
        if (holder.itemView instanceof DreamCoolView) {
            ((DreamCoolView) holder.itemView).bind(entity, coolViewListener);
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + top();
    }

    private int top() {
        return topItemHeight >= 0 ? 1 : 0;
    }

    /**
     * Called by DreamMapRecycler when its height changes: the first row is a transparent spacer as
     * tall as the list less its handle, so the map shows above the rows.
     */
    public void refreshTopItem(int listHeight, int handleHeight, int visibleHeight) {
        // Uses the smaller of the list and visible heights, minus the handle, floored at 0. A list
        // of 1200, a visible height of 900 and a handle of 100 give 800. Once set, the value is
        // never -1 again, so the spacer stays.
        topItemHeight = Math.max(0, Math.min(listHeight, visibleHeight) - handleHeight);
        notifyDataSetChanged();
    }

    /**
     * "isopenstatus" keeps the dreams and things to do that are open now; any other text keeps
     * the items whose name contains it (case-insensitive); empty text keeps all.
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                ArrayList<ListConteinerEntity> result = new ArrayList<>();
                // The query is lowercased with the default locale, and the names in matches are
                // lowercased the same way.
                String query = constraint == null ? "" : constraint.toString().toLowerCase();
                for (ListConteinerEntity entity : allItems) {
                    // Headers are always kept, so a section header stays even when none of its
                    // items match; an empty query keeps every row.
                    if (query.isEmpty() || entity.isHeader() || matches(entity.getObject(), query)) {
                        result.add(entity);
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
                // Replaces the shown rows with the filter's result; a later refresh overwrites
                // them with the full list.
                items = (ArrayList<ListConteinerEntity>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    private static boolean matches(Object object, String query) {
        // The comparison runs after lowercasing, so the marker text works in any letter case.
        if ("isopenstatus".equals(query)) {
            return (object instanceof DreamEntity && ((DreamEntity) object).isOpen_status())
                    || (object instanceof ThingsToDo && ((ThingsToDo) object).isOpen_status());
        }
        // Objects of other types have no name here and so never match a non-empty query.
        String name = null;
        if (object instanceof DreamEntity) {
            name = ((DreamEntity) object).getName();
        } else if (object instanceof ThingsToDo) {
            name = ((ThingsToDo) object).getName();
        } else if (object instanceof FacilityRealmModel) {
            name = ((FacilityRealmModel) object).getName();
        } else if (object instanceof TripEntity) {
            name = ((TripEntity) object).getName();
        }
        return name != null && name.toLowerCase().contains(query);
    }

    /**
     * Holds the header text view, looked up once per holder.
     */
    private static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final AppCompatTextView header;

        HeaderViewHolder(View view) {
            super(view);
            header = view.findViewById(R.id.header);
        }
    }
}
