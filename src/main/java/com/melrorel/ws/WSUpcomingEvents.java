/*
 * Loads upcoming events, either the general list, a search by query, events near the companion's
 * coordinates, or one calendar month. loadFromRealm may first post cached events to the main
 * thread, flagged isFromRealm true, and returns whether cached data is being offered.
 * deserializeResponse parses the reply array, writes all events to Realm in one transaction, saves
 * them in ItemsOrderRealmModel, and then calls the listener with isFromRealm false. Errors produce
 * no callback.
 */
package com.melrorel.ws;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.config.Companions;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;

public class WSUpcomingEvents extends WSBase
{
    WSUpcomingEventsReponse l = null;
    private ArrayList<EventRealmModel> events;
    /**
     * year stays 0 for every request that is not a month request, and loadFromRealm branches on
     * that. month is 1-based.
     */
    private int year;
    private int month;
    private String link;

    public interface WSUpcomingEventsReponse
    {
        public void upcomingEventsResponse(ArrayList<EventRealmModel> events, boolean isFromRealm);

        public void upcomingEventsError(String message);
    }

    public WSUpcomingEvents(Context context, WSUpcomingEventsReponse l, String q)
    {
        // Uri.encode escapes the query, so spaces or an & in the search text cannot split it into
        // extra parameters.
        super(context, "upcoming_events", getCompanion("q=" + Uri.encode(q)));
        this.l = l;
        isResponseArray = true;
    }

    public WSUpcomingEvents(Context context, WSUpcomingEventsReponse l, boolean nearbyActivities)
    {
        // The nearby path is "upcoming_events/<lon>,<lat>/<zoom>", with longitude first. Each
        // Formatter uses Locale.US with %f, so the decimal separator is a dot with six places: lon
        // 2.5 becomes "2.500000".
        super(context, nearbyActivities ? String.format("upcoming_events/%s,%s/%s", new Formatter(Locale.US).format("%f", Companions.getCompanion().getLon()), new Formatter(Locale.US).format("%f", Companions.getCompanion().getLat()), Companions.getCompanion().getZoom_distance()) : "upcoming_events", getCompanion());
        link = nearbyActivities ? String.format("upcoming_events/%s,%s/%s", new Formatter(Locale.US).format("%f", Companions.getCompanion().getLon()), new Formatter(Locale.US).format("%f", Companions.getCompanion().getLat()), Companions.getCompanion().getZoom_distance()) : "upcoming_events";

        this.l = l;
        isResponseArray = true;
    }

    public WSUpcomingEvents(Context context, int y, int m, WSUpcomingEventsReponse l, boolean nearbyActivities)
    {
        // Here the zoom distance is cast to int, so 12.7 becomes 12 in the path. The month
        // parameters go into the companion query in both the nearby and the plain form.
        super(context, nearbyActivities ? String.format("upcoming_events/%s,%s/%s", new Formatter(Locale.US).format("%f", Companions.getCompanion().getLon()), new Formatter(Locale.US).format("%f", Companions.getCompanion().getLat()), (int) Companions.getCompanion().getZoom_distance()) : "upcoming_events", getCompanion("y=" + y + "&m=" + m + "&calendar"));
        link = nearbyActivities ? String.format("upcoming_events/%s,%s/%s", new Formatter(Locale.US).format("%f", Companions.getCompanion().getLon()), new Formatter(Locale.US).format("%f", Companions.getCompanion().getLat()), (int) Companions.getCompanion().getZoom_distance()) : "upcoming_events" + getCompanion("y=" + y + "&m=" + m + "&calendar");

        this.l = l;
        isResponseArray = true;
        year = y;
        month = m;
    }

    @Override
    protected boolean loadFromRealm() {
        if (year != 0) {
            // Builds the month's range in UTC, from the first day at 00:00:00.000 to the last day
            // at 23:59:59.999. For month 2, Calendar.MONTH becomes 1 (February), and the range
            // ends on day 28 or 29 depending on the year.
            final Calendar calendarFrom = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendarFrom.set(Calendar.YEAR, year);
            calendarFrom.set(Calendar.MONTH, month - 1);
            calendarFrom.set(Calendar.DATE, 1);
            calendarFrom.set(Calendar.HOUR_OF_DAY, 0);
            calendarFrom.set(Calendar.MINUTE, 0);
            calendarFrom.set(Calendar.SECOND, 0);
            calendarFrom.set(Calendar.MILLISECOND, 0);
            final long minTimestamp = calendarFrom.getTimeInMillis();
            // getActualMaximum reads the year and month set above, so it must come after those
            // calls.
            calendarFrom.set(Calendar.DATE, calendarFrom.getActualMaximum(Calendar.DAY_OF_MONTH));
            calendarFrom.set(Calendar.HOUR_OF_DAY, 23);
            calendarFrom.set(Calendar.MINUTE, 59);
            calendarFrom.set(Calendar.SECOND, 59);
            calendarFrom.set(Calendar.MILLISECOND, 999);
            final long maxTimestamp = calendarFrom.getTimeInMillis();

            // Offline month requests return true even when the month has no cached events. In that
            // case the listener gets an empty list.
            if (OfflineUtils.isOffline(mContext)) {
                // The Realm query and the callback run later on the main thread, after
                // loadFromRealm has already returned.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<EventRealmModel> events = RealmManager.getEventItemsByTime(minTimestamp, maxTimestamp);
                        if (l != null) {
                            l.upcomingEventsResponse(events != null ? events : new ArrayList<EventRealmModel>(), true);
                        }
                    }
                });
                return true;
            } else {
                // An online month request never offers cached data.
                return false;
            }
        } else {
            if (OfflineUtils.isOffline(mContext)) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<EventRealmModel> events = RealmManager.getEventItems();
                        if (events != null && events.size() > 0 && l != null) {
                            l.upcomingEventsResponse(events, true);
                        }
                    }
                });
                // The result depends only on the count of cached events, not on whether the posted
                // runnable ends up calling the listener.
                return RealmManager.countEvents() > 0;
            } else {
                // Online, only the events saved by addEventList during the last
                // deserializeResponse are looked up in Realm.
                if (ItemsOrderRealmModel.getInstance().getEventList() != null && ItemsOrderRealmModel.getInstance().getEventList().size() != 0) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<EventRealmModel> events = RealmManager.getEventItems(ItemsOrderRealmModel.getInstance().getEventList());
                            if (events != null && events.size() > 0 && l != null) {
                                l.upcomingEventsResponse(events, true);
                            }
                        }
                    });
                    // The guard above already ensured a non-empty list, so this is true whenever
                    // it is reached.
                    return ItemsOrderRealmModel.getInstance().getEventList().size() > 0;
                } else {
                    return false;
                }
            }
        }
    }

    @Override
    protected void deserializeResponse()
    {
        events = new ArrayList<EventRealmModel>();
        // A null array produces no callback at all.
        if (jsonArrayResponse != null) {
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try
                {
                    // Each element is parsed on its own; an element that throws JSONException is
                    // left out.
                    events.add(new EventRealmModel(jsonArrayResponse.getJSONObject(i), true));
                } catch (JSONException e) {

                }
            }
            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                // insertOrUpdate writes the whole list in one transaction and overwrites stored
                // objects with the same primary key. A failure is only logged, and the listener
                // still receives the parsed events.
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(events);
                    }
                });
            } catch (Exception e) {
                Log.e("eventEx", e.toString());
            } finally {
                // The finally block closes the instance whether or not the transaction succeeded.
                if (realm != null)
                    realm.close();
            }
            // Saving the list here is what lets a later online loadFromRealm offer these same
            // events.
            ItemsOrderRealmModel.getInstance().addEventList(events);
            if (l != null)
                l.upcomingEventsResponse(events, false);
        }
    }

    @Override
    protected void deserializeError()
    {
    }
}
