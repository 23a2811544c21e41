package com.melrorel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.entities.TripDreamLocationEntity;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Dreams picked for a new trip, each with the trip days chosen for it, a remove button and a
 * button to set its days and hours. The buttons carry the dream as their tag. The list is shared
 * with the caller, who changes it and calls notifyDataSetChanged.
 */
public class AddTripLocationsCalendarAdapter extends BaseAdapter {

    public interface OnItemClickListener {
        void onRemoveItemClick(View view);

        void onSetDaysAndHoursClick(View view);
    }

    private final LayoutInflater inflater;
    private final ArrayList<TripDreamLocationEntity> data;
    private final OnItemClickListener listener;

    /**
     * startTimestamp and duration describe the trip; the caller opens the days editor with them,
     * the rows do not need them.
     */
    public AddTripLocationsCalendarAdapter(Context context, ArrayList<TripDreamLocationEntity> data, long startTimestamp, int duration, OnItemClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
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
        View view = convertView != null ? convertView : inflater.inflate(R.layout.add_trip_dream_row, parent, false);
        TripDreamLocationEntity item = data.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(item.getName());
        TextView days = view.findViewById(R.id.days);
        days.setText(item.getSelectedDays().size() > 0 ? item.daysToString() : inflater.getContext().getString(R.string.set_days_and_hours));
        days.setTag(item);
        days.setOnClickListener(v -> listener.onSetDaysAndHoursClick(v));
        View remove = view.findViewById(R.id.remove);
        remove.setTag(item);
        remove.setOnClickListener(v -> listener.onRemoveItemClick(v));
        return view;
    }
}
