/*
 * RecyclerView adapter for filter options shown as bins_filter_item rows; each option's type is a
 * view id that picks its label and whether it shows selected. The row and its text view share one
 * click listener and are both tagged with the option, so the listener can read the chosen option
 * from the clicked view. The my-list options are checked against myListTypeSelected from the
 * two-argument refresh, and the one-argument refresh leaves that value as it was.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.entities.FilterOptionEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class FilterListAdapter extends RecyclerView.Adapter<FilterListAdapter.RowHolder> {

    private Context mContext;
    private View.OnClickListener clickListener;
    private ArrayList<FilterOptionEntity> filterListElement;
    /**
     * Code of the selected my-list filter: 0 for all, 3 for want to do, 1 for checked off. It
     * starts at 0, so the All option shows selected until another code is passed.
     */
    private int myListTypeSelected;

    public FilterListAdapter(Context mContext, View.OnClickListener clickListener) {
        this.mContext = mContext;
        this.clickListener = clickListener;
    }

    public void refresh(ArrayList<FilterOptionEntity> filterListElement) {
        this.filterListElement = filterListElement;
        notifyDataSetChanged();
    }

    /**
     * The selection is stored before notifying, so the rebound rows see the new value.
     */
    public void refresh(ArrayList<FilterOptionEntity> filterListElement, int myListTypeSelected) {
        this.myListTypeSelected = myListTypeSelected;
        this.filterListElement = filterListElement;
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.bins_filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        // getItem is not null here because a null list gives a count of 0 and nothing is bound.
        holder.bind(getItem(position));
    }

    public class RowHolder extends RecyclerView.ViewHolder {
        private AppCompatTextView type;

        public RowHolder(View itemView) {
            super(itemView);
            Context context = itemView.getContext();
            this.type = (AppCompatTextView) itemView.findViewById(R.id.type);
        }

       public void bind(FilterOptionEntity filter) {
            itemView.setTag(filter);
            itemView.setOnClickListener(clickListener);
            type.setTag(filter);
            type.setOnClickListener(clickListener);
            // Cleared first because holders are reused; without it a row bound earlier to a
            // selected option would stay selected.
            type.setSelected(false);
            // Types not listed leave the text as it was and show as not selected.
            switch (filter.getType()) {
                // Example: with myListTypeSelected 3 only the want-to-do option is selected, and
                // All and checked off are not.
                case R.id.all_list_filter:
                    if (myListTypeSelected == 0)
                        type.setSelected(true);
                    type.setText("All");
                    break;
                case R.id.want_to_do_filter:
                    if (myListTypeSelected == 3)
                        type.setSelected(true);
                    type.setText(mContext.getText(R.string.want_to_do));
                    break;
                case R.id.check_off_filter:
                    if (myListTypeSelected == 1)
                        type.setSelected(true);
                    type.setText(mContext.getText(R.string.checked_off));
                    break;
                // The first option of the trip, sort and nearby groups is marked selected on every
                // bind. The other options in those groups show as not selected.
                case R.id.filter_all_trip:
                    type.setSelected(true);
                    type.setText("All");
                    break;
                case R.id.filter_current:
                    type.setText("Current Trips");
                    break;
                case R.id.filter_past:
                    type.setText("Past Trips");
                    break;
                case R.id.filter_upcoming:
                    type.setText("Upcoming Trips");
                    break;
                case R.id.sort_by_most_popular:
                    type.setSelected(true);
                    type.setText("Most Popular");
                    break;
                case R.id.sort_by_name_az:
                    type.setText("Name (A-Z)");
                    break;
                case R.id.sort_by_name_za:
                    type.setText("Name (Z-A)");
                    break;
                case R.id.nearby_filter:
                    type.setSelected(true);
                    type.setText(mContext.getText(R.string.what_s_nearby));
                    break;
                case R.id.nearby_all:
                    type.setText(mContext.getText(R.string.show_all));
                    break;
            }
        }

    }

    /**
     * Returns null when no list has been set yet.
     */
    public FilterOptionEntity getItem(int position) {
        return filterListElement != null ? filterListElement.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return (this.filterListElement != null) ? this.filterListElement.size() : 0;
    }

}
