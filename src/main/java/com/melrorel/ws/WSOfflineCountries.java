/*
 * Downloads countries for offline use and stores each one, with its optional "states" array, as a
 * CountryRealmModel in the default Realm. Entries without "properties" are skipped and a failing
 * entry is only printed. An empty or missing array writes nothing.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.CountryRealmModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSOfflineCountries extends WSBase {

    public WSOfflineCountries(Context context) {
        super(context, "offline/countries", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }


    @Override
    protected void deserializeResponse() {
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            List<CountryRealmModel> countries = new ArrayList<>();
            JSONObject item;
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    item = jsonArrayResponse.optJSONObject(i);
                    if (item != null) {
                        JSONObject properties = item.optJSONObject("properties");
                        JSONObject objects = item.optJSONObject("objects");
                        JSONArray states = null;
                        if (objects != null) {
                            states = objects.optJSONArray("states");
                        }
                        if (properties != null) {
                            // The loop index i is passed as the first argument, so an entry keeps
                            // its position even when earlier entries were skipped.
                            countries.add(new CountryRealmModel(i, properties, states, false));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Realm countriesRealm = Realm.getDefaultInstance();
            try {
                // Begun and committed by hand so the catch can cancel a half-done write; the
                // instance is closed in finally whether or not the save succeeded.
                countriesRealm.beginTransaction();
                countriesRealm.insertOrUpdate(countries);
                countriesRealm.commitTransaction();
            } catch (Exception e) {
                Log.e("crashonsave", e.toString());
                countriesRealm.cancelTransaction();
            } finally {
                countriesRealm.close();
            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
