/*
 * Binds a list of event records to event_row_new rows showing name, first destination, thumbnail,
 * a date range, a time line and list buttons. The constructor's click listener is attached to the
 * row and to both buttons, and each of those views is tagged with its event, so the listener can
 * read which event was tapped. add appends rows, refresh replaces them, and refreshEntity updates
 * the two list flags of an event already shown. Date ranges and times are formatted in UTC by the
 * two private helpers.
 */
package com.melrorel.adapters;

import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melrorel.activity.MyApplication;
import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Companions;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.washingtondc.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class EventsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The constructors keep the caller's list rather than a copy, so add and refreshEntity change
     * that same list.
     */
    private ArrayList<EventRealmModel> tab;
    private View.OnClickListener onClick;
    /**
     * When false, rows are shorter and the buttons container stays hidden; the three-argument
     * constructor sets it to true.
     */
    private boolean showButtons;

    public EventsAdapter(LayoutInflater inflater, View.OnClickListener onClick, ArrayList<EventRealmModel> tab) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.tab = tab;
        this.showButtons = true;

    }

    public EventsAdapter(LayoutInflater inflater, View.OnClickListener onClick, ArrayList<EventRealmModel> tab, boolean showButtons) {
        this.inflater = inflater;
        this.onClick = onClick;
        this.tab = tab;
        this.showButtons = showButtons;

    }

    public void add(ArrayList<EventRealmModel> entities) {
        tab.addAll(entities);
        notifyDataSetChanged();
    }

    /**
     * Copies only the on-list and checked-off flags onto every row with the same event id, then
     * redraws; the row's other fields keep their values. Nothing happens for a null entity or a
     * null or empty list.
     */
    public void refreshEntity(EventRealmModel entity) {
        if (entity != null && tab != null && tab.size() > 0) {
            for(EventRealmModel c: tab) {
                if (c.getEventId() == entity.getEventId()) {
                    c.setDream_checked_off(entity.isDream_checked_off());
                    c.setDream_on_list(entity.isDream_on_list());
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * With no list yet, the passed list itself is adopted and may be null, giving zero rows.
     * Otherwise the current list is cleared and refilled, so the caller's list is copied in, not
     * kept, and a null argument just empties it.
     */
    public void refresh(ArrayList<EventRealmModel> entities) {
        if (tab == null) {
            tab = entities;
            notifyDataSetInvalidated();
        } else {
            tab.clear();
            if (entities != null) {
                tab.addAll(entities);
            }
            notifyDataSetInvalidated();
        }
    }

    @Override
    public int getCount() {
        return (tab == null ? 0 : tab.size());
    }

    @Override
    public EventRealmModel getItem(int position) {
        return (tab != null ? tab.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        return (tab != null ? tab.get(position).getEventId() : 0);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View v = view;

        if (v == null) {
            // Inflating against the parent without attaching gives the row layout params, which
            // the height change below writes to.
            v = inflater.inflate(R.layout.event_row_new, parent, false);
        }
        EventRealmModel e = getItem(position);

        if (e != null) {
            TextView  name = (TextView) v.findViewById(R.id.name);
            // Names are stored as HTML, so tags and entities are rendered rather than shown
            // literally.
            name.setText(e.getName() != null ? Html.fromHtml(e.getName()) : "");
            TextView where = (TextView) v.findViewById(R.id.where);
            if (e.getDestination_name() != null && e.getDestination_name().length() > 0) {
                where.setVisibility(View.VISIBLE);
                String destinations = e.getDestination_name();
                try {
                    // Keeps the text before the first comma, e.g. "A, B, C" becomes "A". With no
                    // comma indexOf returns -1, substring throws, and the catch shows the whole
                    // destination string.
                    destinations = destinations.substring(0, destinations.indexOf(','));
                    where.setText(Html.fromHtml(destinations));
                } catch (Exception ex) {
                    where.setText(Html.fromHtml(e.getDestination_name()));
                }
            } else {
                where.setVisibility(View.GONE);
            }
            ResourceImageView image = (ResourceImageView) v.findViewById(R.id.image);
            image.setDrawCover(true).setDefaultImage(R.drawable.noimage320);
            if (e.getThumbUrl() != null) {
                image.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
                image.setImageUrl(e.getThumbUrl());
            } else {
                image.clear();
            }
            SimpleDateFormat dts = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
            String start = dts.format(new Date(e.getStart_date()));
            String end = dts.format(new Date(e.getEnd_date()));
            TextView when = (TextView) v.findViewById(R.id.when);
            // The date range and the time go on two lines; for an all-day event the second line is
            // blank because prepareTime returns an empty string.
            when.setText(String.format(Locale.US, "%s \n %s", prepareDateFormat(start, end, e.getStart_date(), e.getEnd_date()), prepareTime(e.getStart_time(), e.getEnd_time())));
            // Row height is set in pixels: 220 dp with buttons, 120 dp without.
            v.getLayoutParams().height = getPx((showButtons) ? 220 : 120);
            View buttonsLayout = v.findViewById(R.id.buttons_container);
            if (buttonsLayout != null) {
                // The buttons appear only when the companion config does not hide login, buttons
                // are enabled for this adapter, and the event has a dream id above zero.
                buttonsLayout.setVisibility((!Companions.isHideTBLogin() && showButtons && e.getDream_id() > 0) ? View.VISIBLE : View.GONE);
            }
            View addToMyList = v.findViewById(R.id.add_to_list_image);
            View checkOff = v.findViewById(R.id.check_off_image);
            // Offline, both list buttons are hidden whatever the event's flags.
            if (OfflineUtils.isOffline(MyApplication.getAppContext())){
                addToMyList.setVisibility(View.GONE);
                checkOff.setVisibility(View.GONE);
            } else {
                if (addToMyList != null) {
                    addToMyList.setSelected(e.isDream_on_list());
                    // The tagged event is how the shared listener knows which event's button was
                    // pressed.
                    addToMyList.setTag(e);
                    addToMyList.setOnClickListener(onClick);
                }
                if (checkOff != null) {
                    checkOff.setVisibility(View.VISIBLE);
                    checkOff.setSelected(e.isDream_checked_off());
                    if (addToMyList != null) {
                        // Once an event is checked off only the check-off button stays visible;
                        // add-to-list shows again if the flag is cleared.
                        addToMyList.setVisibility(e.isDream_checked_off() ? View.GONE : View.VISIBLE);
                    }
                    checkOff.setTag(e);
                    checkOff.setOnClickListener(onClick);
                }
            }

            // The row carries the same event and listener, so row taps and button taps reach one
            // handler.
            v.findViewById(R.id.event_row).setTag(e);
            v.findViewById(R.id.event_row).setOnClickListener(onClick);
        }
        return v;
    }

    /**
     * Times are formatted in UTC, so they print as stored rather than shifted to the device's
     * zone.
     */
    private String prepareTime(long startTime, long finishTime) {
        String time = "";
        // all-day events (midnight to 23:59:59) show no time
        if (startTime % 86400000L == 0L && finishTime % 86400000L == 86399000L) {
            // 86400000 is one day in milliseconds, so this early return needs a start exactly on a
            // UTC midnight and an end at 23:59:59 UTC, e.g. start 0 and end 86399000.
            return time;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("hh : mm a", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Two positive times give a range such as "09 : 30 AM - 11 : 00 AM"; only a positive start
        // gives just that time; a start of 0 or less gives an empty string even if the end is set.
        if (startTime > 0 && finishTime > 0) {
            time = sdf.format(new Date(startTime)) + " - " + sdf.format(new Date(finishTime));
        } else if (startTime > 0) {
            time += sdf.format(new Date(startTime));
        }
        return time;
    }

    /**
     * Converts dp to pixels with the screen density and truncates; e.g. 220 dp at density 2.0
     * gives 440 px.
     */
    private int getPx(int i) {
        int dipAsPixels =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, inflater.getContext().getResources().getDisplayMetrics());

        return dipAsPixels;
    }

    /**
     * Picks the shortest range text by comparing year, month and day of two UTC calendars,
     * checking from most to least shared fields.
     */
    private String prepareDateFormat(String start, String end, long startTime, long endTime) {
        Calendar startDateCalendar = Calendar.getInstance();
        Calendar endDateCalendar = Calendar.getInstance();
        startDateCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        endDateCalendar.setTimeZone(TimeZone.getTimeZone("UTC"));
        startDateCalendar.setTimeInMillis(startTime);
        endDateCalendar.setTimeInMillis(endTime);

        boolean sameYear = (startDateCalendar.get(Calendar.YEAR) == endDateCalendar.get(Calendar.YEAR));
        boolean sameMonth = (startDateCalendar.get(Calendar.MONTH) == endDateCalendar.get(Calendar.MONTH));
        boolean sameDay = (startDateCalendar.get(Calendar.DAY_OF_MONTH) == endDateCalendar.get(Calendar.DAY_OF_MONTH));
        String finalDateFormat = "";
        if (sameYear && sameMonth && sameDay) {
            SimpleDateFormat sdfStart = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            sdfStart.setTimeZone(TimeZone.getTimeZone("UTC"));
            finalDateFormat = sdfStart.format(startTime);
        } else if (sameYear && sameMonth) {
            SimpleDateFormat sdfStart = new SimpleDateFormat("MMM d", Locale.getDefault());
            sdfStart.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat sdfEnd = new SimpleDateFormat("d, yyyy", Locale.getDefault());
            sdfEnd.setTimeZone(TimeZone.getTimeZone("UTC"));
            String startTimeFormat = sdfStart.format(startTime);
            String endTimeFormat = sdfEnd.format(endTime);
            finalDateFormat = startTimeFormat + " - " + endTimeFormat;
        } else if (sameYear) {
            SimpleDateFormat sdfStart = new SimpleDateFormat("MMM d", Locale.getDefault());
            sdfStart.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat sdfEnd = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            sdfEnd.setTimeZone(TimeZone.getTimeZone("UTC"));
            String startTimeFormat = sdfStart.format(startTime);
            String endTimeFormat = sdfEnd.format(endTime);
            finalDateFormat = startTimeFormat + " - " + endTimeFormat;
        } else {
            // Different years, including the same month in different years: both dates print in
            // full.
            SimpleDateFormat sdfStart = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            sdfStart.setTimeZone(TimeZone.getTimeZone("UTC"));
            SimpleDateFormat sdfEnd = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());
            sdfEnd.setTimeZone(TimeZone.getTimeZone("UTC"));
            String startTimeFormat = sdfStart.format(startTime);
            String endTimeFormat = sdfEnd.format(endTime);
            finalDateFormat = startTimeFormat + " - " + endTimeFormat;
        }
        return finalDateFormat;
    }
}
