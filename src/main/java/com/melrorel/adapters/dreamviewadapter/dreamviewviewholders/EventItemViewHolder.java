/*
 * Shows the earliest upcoming event of a dream on a card: its name, a date range, an optional time
 * span and an image loaded with Picasso. bind sorts the entity's event list by start date and puts
 * the first event on the card, also as the card's tag for the shared click listener. When the list
 * is null or empty, bind clears the card. getDateText joins a range from prepareDateFormat with
 * times from prepareTime, both computed in UTC.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;
import com.squareup.picasso.Picasso;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.EventRealmModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EventItemViewHolder extends RecyclerView.ViewHolder {
    private AppCompatImageView image;
    private AppCompatTextView name;
    private AppCompatTextView date;
    private AppCompatTextView seeAll;
    private View.OnClickListener seeAllClickListener;
    private View.OnClickListener singleItemOnClick;

    private Context mContext;
    private View contener;

    /**
     * The adapter supplies the click listeners and shares them across holders; this holder only
     * attaches them and sets tags so they can tell which item was clicked.
     */
    public EventItemViewHolder(@NonNull View itemView,
                               Context context,
                               View.OnClickListener seeAllClickListener,
                               View.OnClickListener singleItemOnClick) {
        super(itemView);
        this.mContext = context;
        image = itemView.findViewById(R.id.image);
        name = itemView.findViewById(com.melrorel.washingtondc.R.id.name_first_line);
        date = itemView.findViewById(com.melrorel.washingtondc.R.id.name_second_line);
        seeAll = itemView.findViewById(com.melrorel.washingtondc.R.id.see_all);
        this.seeAllClickListener = seeAllClickListener;
        this.singleItemOnClick = singleItemOnClick;
        contener = itemView.findViewById(com.melrorel.washingtondc.R.id.image_card_view);
    }

    /**
     * Clears the card when there are no upcoming events, so nothing from a previous bind remains.
     */
    public void bind(DreamEntity object) {
        if (object.getUpcoming_events() != null &&
                object.getUpcoming_events().size() > 0) {
            // The card tag is taken from the list after sorting, so it matches the event shown.
            contener.setOnClickListener(singleItemOnClick);
            // The see-all tag is the resource id value itself, a marker the shared listener can
            // check.
            seeAll.setTag(com.melrorel.washingtondc.R.id.dream_detail_all_item_event);
            seeAll.setOnClickListener(seeAllClickListener);
            if (object.getUpcoming_events().size() > 1) {
                // The sort works in place on the entity's own list, ascending by start millis, so
                // the list stays reordered after bind; a single event skips it.
                Collections.sort(object.getUpcoming_events(),
                        (model, model1) -> Long.compare(model.getStart_date(), model1.getStart_date()));
            }
            contener.setTag(object.getUpcoming_events().get(0));
            date.setText(getDateText(object.getUpcoming_events().get(0)));
            name.setText(object.getUpcoming_events().get(0).getName());
            if (object.getUpcoming_events().get(0).getPhotoUrl() != null) {
                Picasso.get().load(object.getUpcoming_events().get(0).getPhotoUrl())
                        .placeholder(com.melrorel.washingtondc.R.drawable.noimage160)
                        .into(image);
            } else {
                // Without a URL, any pending load for this recycled view is cancelled first so an
                // earlier request cannot replace the placeholder afterwards.
                Picasso.get().cancelRequest(image);
                image.setImageResource(com.melrorel.washingtondc.R.drawable.noimage160);
            }
        } else {
            contener.setOnClickListener(null);
            contener.setTag(null);
            name.setText("");
            date.setText("");
            // Cancelling before clearing stops a late load from a previous bind from filling the
            // emptied card.
            Picasso.get().cancelRequest(image);
            image.setImageDrawable(null);
        }
    }

    /**
     * The time part starts with a newline, so times show on a second line under the date range;
     * when there are no times the result ends with a single trailing space.
     */
    private String getDateText(EventRealmModel event) {
        String start = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(event.getStart_date()));
        String end = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(event.getStart_date()));
        return String.format(Locale.US,
                "%s %s",
                prepareDateFormat(start, end, event.getStart_date(), event.getEnd_date()), prepareTime(event.getStart_time(), event.getEnd_time()));
    }

    /**
     * Calendars and formatters are all set to UTC so the day compared is the day printed, with
     * month names in the default locale. The same day gives one full date. The same month and year
     * gives the month and first day, a dash, then the last day and year, e.g. days 3 and 5 of
     * March read "Mar 3 - 5," followed by the year. The same year only gives both month-days with
     * the year once at the end. Different years give a full date on each side.
     */
    private String prepareDateFormat(String start, String end, long start_date, long end_date) {
        SimpleDateFormat simpleDateFormat;
        SimpleDateFormat simpleDateFormat1;
        Calendar start_cal = Calendar.getInstance();
        Calendar end_cal = Calendar.getInstance();
        start_cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        end_cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        start_cal.setTimeInMillis(start_date);
        end_cal.setTimeInMillis(end_date);
        String date1;
        String date2;

        boolean sameYear = start_cal.get(Calendar.YEAR) == end_cal.get(Calendar.YEAR);
        boolean sameMonth = start_cal.get(Calendar.MONTH) == end_cal.get(Calendar.MONTH);
        boolean sameDay = start_cal.get(Calendar.DAY_OF_MONTH) == end_cal.get(Calendar.DAY_OF_MONTH);
        if (sameYear && sameMonth && sameDay) {
            simpleDateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // DateFormat.format(Object) accepts a Number as epoch millis, so the long is boxed and
            // formatted directly.
            return simpleDateFormat.format(start_date);
        } else {
            if (sameYear && sameMonth) {
                simpleDateFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                simpleDateFormat1 = new SimpleDateFormat("d, yyyy", Locale.getDefault());
                simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
                date1 = simpleDateFormat.format(start_date);
                date2 = simpleDateFormat1.format(end_date);
            } else if (sameYear) {
                /*If all days the same year*/
                simpleDateFormat = new SimpleDateFormat("MMM d", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                simpleDateFormat1 = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
                simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
                date1 = simpleDateFormat.format(start_date);
                date2 = simpleDateFormat1.format(end_date);
                Log.e("Date same", " new : " + date1 + " - " + date2);
            } else {
                simpleDateFormat = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                simpleDateFormat1 = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
                simpleDateFormat1.setTimeZone(TimeZone.getTimeZone("UTC"));
                date1 = simpleDateFormat.format(start_date);
                date2 = simpleDateFormat1.format(end_date);
            }
        }

        return date1 + " - " + date2;
    }

    private String prepareTime(long start, long end) {
        String str = "";
        // 86400000 is the number of milliseconds in a day. A start exactly at UTC midnight with an
        // end at 23:59:59 (86399000 into a day) counts as all-day and gets no time text.
        if ((start % 86400000 == 0)
                && (end % 86400000 == 86399000)) {
            return str;
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh : mm a", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // E.g. start 3600000 and end 7200000 give "\n 01 : 00 AM - 02 : 00 AM". A non-positive end
        // shows only the start, and a non-positive start shows nothing.
        if (start > 0 && end > 0) {
            return "\n " + dateFormat.format(new Date(start)) + " - " + dateFormat.format(new Date(end));
        } else if (start > 0) {
            return "\n " + dateFormat.format(new Date(start));
        }

        return str;
    }
}
