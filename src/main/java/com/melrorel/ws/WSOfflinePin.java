/*
 * Fetches offline pin icons as a JSON array, builds a PinRealmModel from each element's
 * "properties", and hands the list to an asynchronous insertOrUpdate on a background Realm. The
 * boolean constructor chooses which PinRealmModel constructor is used, and the companion
 * constructor changes only the query string.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.PinRealmModel;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONObject;

public class WSOfflinePin extends WSBase {
    /**
     * Set only by the boolean constructor; false otherwise, which selects the two-argument
     * PinRealmModel constructor.
     */
    private boolean mOnldyDefalut;

    public WSOfflinePin(Context context) {
        super(context, "offline/pin_icons", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }

    public WSOfflinePin(Context context, boolean onlydefault) {
        super(context, "offline/pin_icons", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
        mOnldyDefalut = onlydefault;
    }

    public WSOfflinePin(Context context, String companion) {
        super(context, "offline/pin_icons", "companion=" + companion);
        isResponseArray = true;
        checkVersion = false;
    }

    @Override
    protected void deserializeResponse() {
        // Created before the null check, so a missing or empty response still reaches the Realm
        // step with an empty list.
        ArrayList<PinRealmModel> unManagedPins = new ArrayList<>();

        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0)
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    // getJSONObject throws when an element or its "properties" is missing or not
                    // an object; the catch below then skips just that element.
                    JSONObject propertyJson = jsonArrayResponse.getJSONObject(i).getJSONObject("properties");

                    if (propertyJson != null) {

                        if (mOnldyDefalut)
                            unManagedPins.add(new PinRealmModel(propertyJson, mContext, mOnldyDefalut));
                        else
                            unManagedPins.add(new PinRealmModel(propertyJson, mContext));
                    }
                } catch (Exception ex) {
                    Log.e("offPin", ex.toString());
                    ex.printStackTrace();
                }

            }

        Realm realm = Realm.getDefaultInstance();
        try {
            // The write runs on Realm's background thread, and this method returns without waiting
            // for it to finish.
            realm.executeTransactionAsync(bgRealm -> bgRealm.insertOrUpdate(unManagedPins));
        } catch (Exception ex) {
            Log.e("crashonsave", ex.toString());
            if (realm.isInTransaction()) {
                realm.cancelTransaction();
            }
        } finally {
            realm.close();
        }
    }

    @Override
    protected void deserializeError() {

    }
}
