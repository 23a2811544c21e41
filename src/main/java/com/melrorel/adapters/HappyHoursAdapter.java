/*
 * Shows happy-hour items in a RecyclerView and sends taps to one listener. HappyHourListItem
 * defines the list order through compareTo. onBindViewHolder prints each item's window from
 * milliseconds after midnight, picks the thumbnail or else the feature image, and scans the offer
 * text for a web address. A row tap sends the item to itemClick; a tap on text holding an address
 * sends that address to linkClick.
 */
package com.melrorel.adapters;

import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;

/**
 * Happy hours of one day: image, place name, time window and offer text. A tap on a row goes to
 * itemClick; a tap on an offer text that holds a web address goes to linkClick with it.
 */
public class HappyHoursAdapter extends RecyclerView.Adapter<HappyHoursAdapter.HappyHourViewHolder> {

    /**
     * The row and the offer text get separate listeners, so a tap on linked text reaches linkClick
     * instead of itemClick.
     */
    public interface OnItemClickListener {
        void itemClick(HappyHourListItem item);

        void linkClick(String url);
    }

    /**
     * One happy hour of a place on one day. Times are milliseconds after midnight. Items sort
     * sponsored first, then by start time (nearest first in the happy-10 list).
     */
    public static class HappyHourListItem implements Comparable<HappyHourListItem> {
        private final int id;
        private final long start_time;
        private final long end_time;
        private final String text;
        private final String name;
        private final String feature;
        private final String thumb;
        private final boolean limitedFeatures;
        private final String day;
        private final int position;
        private final boolean sponsored;
        private final double distance;
        /**
         * When true, distance decides the order between items of equal sponsorship, ahead of start
         * time.
         */
        private final boolean sortByDistance;

        public HappyHourListItem(int id, long start_time, long end_time, String text, String name, String feature, String thumb,
                                 boolean limitedFeatures, String day, int position, boolean sponsored, double distance, boolean sortByDistance) {
            this.id = id;
            this.start_time = start_time;
            this.end_time = end_time;
            this.text = text;
            this.name = name;
            this.feature = feature;
            this.thumb = thumb;
            this.limitedFeatures = limitedFeatures;
            this.day = day;
            this.position = position;
            this.sponsored = sponsored;
            this.distance = distance;
            this.sortByDistance = sortByDistance;
        }

        public long getStart_time() {
            return start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public String getDay() {
            return day;
        }

        /**
         * A partial dream for opening the place's page.
         */
        public DreamEntity getDreamFromItem() {
            // Only the id, the limitedFeatures flag and the name go in; any other dream field is
            // left as DreamEntity's constructor sets it.
            return new DreamEntity(id, limitedFeatures, name);
        }

        @Override
        public int compareTo(HappyHourListItem o) {
            // The keys apply in order: sponsored before not sponsored, then distance only if
            // sortByDistance is set, then start time, then position as the last tie-break.
            // Example: two unsponsored items starting at 61,200,000 and 64,800,000 ms, with
            // sortByDistance false, put the 5 PM item before the 6 PM one whatever their
            // distances.
            if (sponsored != o.sponsored) {
                return sponsored ? -1 : 1;
            }
            if (sortByDistance && distance != o.distance) {
                return Double.compare(distance, o.distance);
            }
            if (start_time != o.start_time) {
                return Long.compare(start_time, o.start_time);
            }
            return Integer.compare(position, o.position);
        }
    }

    private final LayoutInflater inflater;
    private final OnItemClickListener listener;
    /**
     * Replaced as a whole by animateTo, not changed in place.
     */
    private ArrayList<HappyHourListItem> data;

    public HappyHoursAdapter(LayoutInflater inflater, ArrayList<HappyHourListItem> data, OnItemClickListener listener) {
        this.inflater = inflater;
        this.data = data != null ? data : new ArrayList<HappyHourListItem>();
        this.listener = listener;
    }

    /**
     * Shows the given rows, animating the rows that left and the ones that came.
     */
    public void animateTo(ArrayList<HappyHourListItem> items) {
        ArrayList<HappyHourListItem> old = data;
        // Copying the given list means later changes to the caller's list do not reach the adapter
        // until another call.
        data = items != null ? new ArrayList<>(items) : new ArrayList<HappyHourListItem>();
        // The whole old range is reported removed and the whole new range inserted, so
        // RecyclerView animates all rows out and in rather than matching items. Both calls are
        // needed so that the count the view tracks ends equal to data.size().
        notifyItemRangeRemoved(0, old.size());
        notifyItemRangeInserted(0, data.size());
    }

    @NonNull
    @Override
    public HappyHourViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HappyHourViewHolder(inflater.inflate(R.layout.happy_hour_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull HappyHourViewHolder holder, int position) {
        final HappyHourListItem item = data.get(position);
        holder.name.setText(item.name);
        holder.time.setText(String.format("%s - %s", formatTime(item.start_time), formatTime(item.end_time)));
        holder.text.setText(item.text);
        // A null or empty thumbnail falls back to the feature image. If both are empty the image
        // is cleared, so a reused holder does not keep the last row's picture.
        String imageUrl = item.thumb != null && item.thumb.length() > 0 ? item.thumb : item.feature;
        holder.image.setDefaultImage(R.drawable.noimage160);
        if (imageUrl != null && imageUrl.length() > 0) {
            holder.image.setImageUrl(imageUrl);
        } else {
            holder.image.clear();
        }
        holder.sponsored.setVisibility(item.sponsored ? View.VISIBLE : View.GONE);
        // item is final, so the lambda captures this row's item; rebinding a reused holder
        // replaces the listener.
        holder.itemView.setOnClickListener(v -> listener.itemClick(item));
        final String link = findLink(item.text);
        if (link != null) {
            holder.text.setOnClickListener(v -> listener.linkClick(link));
        } else {
            // Holders are reused, so a listener left by an earlier item with a link must be
            // removed. Clickable is turned off afterwards because setOnClickListener makes a view
            // clickable even when it is given null.
            holder.text.setOnClickListener(null);
            holder.text.setClickable(false);
        }
    }

    /**
     * Returns the first match of the platform's web-address pattern in the text, or null for null
     * text or no match.
     */
    private static String findLink(String text) {
        if (text == null) {
            return null;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * The value is an offset from midnight, not a moment in time. Formatting it in UTC adds no
     * zone shift: 61,200,000 ms is 17 hours and prints as 5:00 PM in an English locale.
     */
    private static String formatTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("h:mm a", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(millis));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class HappyHourViewHolder extends RecyclerView.ViewHolder {
        private final TextView name;
        private final TextView time;
        private final TextView text;
        private final ResourceImageView image;
        private final View sponsored;

        HappyHourViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            text = view.findViewById(R.id.text);
            image = view.findViewById(R.id.image);
            sponsored = view.findViewById(R.id.sponsored);
        }
    }
}
