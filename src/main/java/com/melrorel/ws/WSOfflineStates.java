/*
 * Fetches offline states as a JSON array, builds a StateRealmModel from each element's
 * "properties" together with its array index, and saves them all to the default Realm in one
 * synchronous transaction. A null or empty array leaves the Realm untouched.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.StateRealmModel;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONObject;

public class WSOfflineStates extends WSBase {
    public WSOfflineStates(Context context) {
        super(context, "offline/states", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }

    @Override
    protected void deserializeResponse() {
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            ArrayList<StateRealmModel> arrayList = new ArrayList<>();
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArrayResponse.optJSONObject(i);
                    if (jsonObject != null) {
                        JSONObject properties = jsonObject.optJSONObject("properties");
                        // The array index i and false are passed to the model; elements lacking
                        // "properties" are skipped but still consume an index.
                        if (properties != null)
                            arrayList.add(new StateRealmModel(i, properties, false));
                    }
                } catch (Exception ex) {
                    // A parse failure is only printed; that state is dropped and the others are
                    // still saved.
                    ex.printStackTrace();
                }

            }
            Realm realm = Realm.getDefaultInstance();
            try {
                // Commit and cancel act on one transaction, so a failing insert rolls back every
                // state in the batch.
                realm.beginTransaction();
                realm.insertOrUpdate(arrayList);
                realm.commitTransaction();
            } catch (Exception exception) {
                Log.e("crashonsave", exception.toString());
                realm.cancelTransaction();
            } finally {
                realm.close();
            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
