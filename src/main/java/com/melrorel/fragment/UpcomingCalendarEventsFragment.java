/*
 * A single Calendar field holds the month being shown. The arrow clicks shift it by one month and
 * call loadMonth, which sets the title, refreshes the adapter and requests that month's events.
 * Results come back through upcomingEventsResponse and replace the adapter's data on the UI
 * thread. loadMonth needs the title view and the adapter built in createContentView, so it is only
 * called after them.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorel.adapters.EventsAdapter;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSUpcomingEvents;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The events of one month at a time (companions with show_calendar_event); the arrows move a
 * month back or on, a tap opens the event.
 */
public class UpcomingCalendarEventsFragment extends BaseFragment implements WSUpcomingEvents.WSUpcomingEventsReponse {

    /**
     * Starts at the current date, and only its year and month are read. Calendar.add carries over
     * into the year, so moving on from December gives January of the next year.
     */
    private final Calendar month = Calendar.getInstance();
    private EventsAdapter adapter;
    private TextView monthTitle;

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.upcoming_event_festival);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.upcoming_calendar_events, container, false);
        monthTitle = v.findViewById(R.id.month_title);
        v.findViewById(R.id.prev_month).setOnClickListener(this);
        v.findViewById(R.id.next_month).setOnClickListener(this);
        adapter = new EventsAdapter(inflater, this, null, false);
        ((ListView) v.findViewById(R.id.items)).setAdapter(adapter);
        FragmentHelper.analytic(this, "calendar.events.screen");
        loadMonth();
        return v;
    }

    private void loadMonth() {
        // Formats the full month name and a four-digit year in the device locale.
        monthTitle.setText(DateFormat.format("MMMM yyyy", month));
        adapter.refresh(null);
        // Calendar.MONTH counts from 0, so one is added: March, stored as 2, is sent as 3.
        new WSAsync(FragmentHelper.getProgress(this), new WSUpcomingEvents(getActivity(),
                month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1, this, false)).execute();
    }

    @Override
    public void onClick(View view) {
        // Event rows carry their EventRealmModel as the tag, so a tagged view is taken as an event
        // before the arrow ids are checked.
        if (view.getTag() instanceof EventRealmModel) {
            addPage(EventDetailFragment.newInstance((EventRealmModel) view.getTag(), this));
        } else if (view.getId() == R.id.prev_month || view.getId() == R.id.next_month) {
            // Next adds one month and previous subtracts one, and the request for the new month is
            // made at once.
            month.add(Calendar.MONTH, view.getId() == R.id.next_month ? 1 : -1);
            loadMonth();
        }
    }

    @Override
    public void upcomingEventsResponse(final ArrayList<EventRealmModel> events, boolean isFromRealm) {
        if (getActivity() != null) {
            // The isFromRealm flag is not read, so cached and server lists replace the data alike.
            getActivity().runOnUiThread(() -> adapter.refresh(events));
        }
    }

    /**
     * On an error the month stays empty.
     */
    @Override
    public void upcomingEventsError(String message) {
    }
}
