/*
 * Downloads events for offline use and parses each through EventRealmModel.parseOfflineEvent with
 * the id of its linked dream. All events are saved in the default Realm with one asynchronous
 * transaction. Entries without "properties" are skipped.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.EventRealmModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WSOfflineEvents extends WSBase {

    public WSOfflineEvents(Context context) {
        super(context, "offline/events", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }

    /**
     * The companion goes only into the query; it is not kept for the parsed events.
     */
    public WSOfflineEvents(Context context, String companion) {
        super(context, "offline/events", "companion=" + companion);
        isResponseArray = true;
        checkVersion = false;
    }


    @Override
    protected void deserializeResponse() {
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            List<EventRealmModel> events = new ArrayList<>();
            JSONObject item;
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    item = jsonArrayResponse.optJSONObject(i);
                    if (item != null) {
                        JSONObject properties = item.optJSONObject("properties");
                        // Stays 0 when "objects" is absent or JSON null, or when its "dream" is
                        // null.
                        int dream = 0;


                        if (!item.isNull("objects")) {
                            // If "objects" is present but not a JSON object, optJSONObject returns
                            // null and this call throws. The catch below prints the error and that
                            // entry is skipped.
                            if (!item.optJSONObject("objects").isNull("dream")) {
                                dream = item.optJSONObject("objects").optInt("dream");
                            }
                        }

                        if (properties != null) {
                            // The loop index is passed as the first argument, so positions of
                            // skipped entries are not reused.
                            events.add(EventRealmModel.parseOfflineEvent(i, properties, dream));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Realm eventsRealm = Realm.getDefaultInstance();
            try {
                // The write is only scheduled here; the instance is closed in finally on every
                // path.
                eventsRealm.executeTransactionAsync(r -> r.insertOrUpdate(events));
            } catch (Exception e) {
                Log.e("crashonsave", e.toString());
                eventsRealm.cancelTransaction();
            } finally {
                eventsRealm.close();
            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
