/*
 * Downloads continents for offline use and stores each one, with its optional "countries" array,
 * as a ContinentRealmModel in the default Realm. Entries without "properties" are skipped and a
 * failing entry is only printed. An empty or missing array writes nothing.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.ContinentRealmModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSOfflineContinents extends WSBase {

    public WSOfflineContinents(Context context) {
        super(context, "offline/continents", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }


    @Override
    protected void deserializeResponse() {
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            List<ContinentRealmModel> continents = new ArrayList<>();
            JSONObject item;
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    item = jsonArrayResponse.optJSONObject(i);
                    if (item != null) {
                        JSONObject properties = item.optJSONObject("properties");
                        JSONObject objects = item.optJSONObject("objects");
                        JSONArray countries = null;
                        if (objects != null) {
                            countries = objects.optJSONArray("countries");
                        }
                        if (properties != null) {
                            // The loop index i, which counts skipped entries, is passed as the
                            // first constructor argument.
                            continents.add(new ContinentRealmModel(i, properties, countries, false));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            Realm continentsRealm = Realm.getDefaultInstance();
            try {
                // The transaction is opened and committed by hand so that a failure can cancel it
                // in the catch. The instance is closed on every path.
                continentsRealm.beginTransaction();
                continentsRealm.insertOrUpdate(continents);
                continentsRealm.commitTransaction();
            } catch (Exception e) {
                Log.e("crashonsave", e.toString());
                continentsRealm.cancelTransaction();
            } finally {
                continentsRealm.close();
            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
