/*
 * Loads one event's details by id. It reads from the Realm cache only when the device is offline,
 * and otherwise fetches event_details/<id>. A network reply is parsed into an EventRealmModel for
 * the listener, and failures go to its error callback.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

public class WSEventDetails extends WSBase {
    WSEventDetailsResponse listener = null;
    private int eventId;

    public interface WSEventDetailsResponse {
        void eventDetailsResponse(EventRealmModel event);

        void eventDetailsResponseError();

    }

    public WSEventDetails(Context context, int eventId, WSEventDetails.WSEventDetailsResponse listener) {
        super(context, "event_details/" + eventId, getCompanion());

        this.listener = listener;
        this.eventId = eventId;
    }

    @Override
    protected boolean loadFromRealm() {
        // When online, the cache is skipped and false is returned.
        if (!OfflineUtils.isOffline(getContext())) {
            return false;
        }
        // The cache lookup runs later on the main thread, but the return value comes from a
        // separate hasEventItem check made now. The listener is called only if the item exists
        // when the runnable actually runs.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                EventRealmModel eventItem = RealmManager.getEventItem(eventId);
                if(eventItem!=null && listener != null)
                        listener.eventDetailsResponse(eventItem);
            }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);

        return RealmManager.hasEventItem(eventId)==1;
    }


    protected void deserializeResponse() {
        EventRealmModel event = new EventRealmModel(jsonResponse);
        if (listener != null)
            listener.eventDetailsResponse(event);
    }

    protected void deserializeError() {
        if (listener != null) {
            listener.eventDetailsResponseError();
        }
    }


}
