/*
 * Lists trips with their date ranges. refresh builds a fresh list from the given trips, dropping
 * ended ones when onlyUpcoming is set, and redraws. getView fills each row and tags it with its
 * trip, and a row tap calls the listener with MAIN_CONTENT, the only BUTTON value.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.entities.TripEntity;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The user's trips: name and date range. A tap reaches the OnTripItemClickListener with the row
 * carrying its trip as the tag. With onlyUpcoming, trips that have ended are left out.
 */
public class MyTripsListAdapter extends BaseAdapter {

    public enum BUTTON {
        MAIN_CONTENT
    }

    public interface OnTripItemClickListener {
        void onClick(View view, BUTTON button);
    }

    private final LayoutInflater inflater;
    private final OnTripItemClickListener listener;
    private final boolean onlyUpcoming;
    private ArrayList<TripEntity> data = new ArrayList<>();

    public MyTripsListAdapter(LayoutInflater inflater, OnTripItemClickListener listener, boolean onlyUpcoming) {
        this.inflater = inflater;
        this.listener = listener;
        this.onlyUpcoming = onlyUpcoming;
    }

    public void refresh(ArrayList<TripEntity> trips) {
        data = new ArrayList<>();
        if (trips != null) {
            for (TripEntity trip : trips) {
                // A trip is kept when its end time in milliseconds is at or after the clock at
                // refresh time. A trip that ends later stays listed until refresh runs again.
                if (!onlyUpcoming || trip.getEndDate() >= System.currentTimeMillis()) {
                    data.add(trip);
                }
            }
        }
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
        View view = convertView != null ? convertView : inflater.inflate(R.layout.add_trip_finish_row, parent, false);
        TripEntity trip = data.get(position);
        ((TextView) view.findViewById(R.id.name)).setText(trip.getName());
        // The day is two digits, then a short month name and a four-digit year, in the default
        // locale; start and end use the same format.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM, yyyy", Locale.getDefault());
        ((TextView) view.findViewById(R.id.days)).setText(String.format("%s - %s", sdf.format(new Date(trip.getStartDate())), sdf.format(new Date(trip.getEndDate()))));
        view.setTag(trip);
        // The listener is checked on each tap, so with a null listener a tap does nothing instead
        // of failing.
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v, BUTTON.MAIN_CONTENT);
            }
        });
        return view;
    }
}
