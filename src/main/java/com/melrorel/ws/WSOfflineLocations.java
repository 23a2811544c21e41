/*
 * Downloads locations for offline use and stores each one as a LocationRealmModel in the default
 * Realm with one asynchronous transaction. Each entry's "properties" supplies the fields and an
 * optional "objects.pin_icon" supplies the icon id. Entries without "properties" are skipped, and
 * failures are printed per entry.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.LocationRealmModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WSOfflineLocations extends WSBase {

    private String mComapnion;

    public WSOfflineLocations(Context context) {
        super(context, "offline/locations", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }


    public WSOfflineLocations(Context context, String companion) {
        // The companion goes only into the query string; it is not kept.
        super(context, "offline/locations", "companion=" + companion);
        isResponseArray = true;
        checkVersion = false;
    }

    @Override
    protected void deserializeResponse() {
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            List<LocationRealmModel> locations = new ArrayList<>();
            JSONObject item;
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    item = jsonArrayResponse.optJSONObject(i);
                    if (item != null) {
                        JSONObject properties = item.optJSONObject("properties");
                        JSONObject objects = item.optJSONObject("objects");
                        // -1 marks a missing icon. It stays -1 when "objects" is absent, when
                        // "pin_icon" is null, or when its value is not a number.
                        int pin_icon = -1;

                        if (objects != null && !objects.isNull("pin_icon")) {
                            pin_icon = objects.optInt("pin_icon", -1);
                        }
                        if (properties != null) {
                            // The loop index is passed as the first argument, so it counts skipped
                            // entries too.
                            locations.add(new LocationRealmModel(i, properties, pin_icon, mContext, false, true));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Realm locationRealm = Realm.getDefaultInstance();
            try {
                // The write is only scheduled here; the instance is closed in finally whatever
                // happens.
                locationRealm.executeTransactionAsync((r) -> r.insertOrUpdate(locations));
            } catch (Exception e) {
                Log.e("crashonsave", e.toString());
                locationRealm.cancelTransaction();
            } finally {
                locationRealm.close();
            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
