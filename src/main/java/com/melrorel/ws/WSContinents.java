/*
 * Fetches the continent list and passes it to a listener without saving it, and errors reach
 * responseWSContinentsError.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.realm.ContinentRealmModel;

import java.util.ArrayList;

public class WSContinents extends WSBase {
    public interface WSContinentsResponse {
        void responseWSContinents(ArrayList<ContinentRealmModel> values);
        void responseWSContinentsError();
    }

    WSContinentsResponse listener = null;

    public WSContinents(Context context,WSContinentsResponse listener) {
        super(context, "continents",getCompainAndGroup());
        this.listener = listener;
        isResponseArray = true;

    }



    @Override
    protected void deserializeResponse() {
        ArrayList<ContinentRealmModel> list = new ArrayList<>();
        for(int i=0; i<jsonArrayResponse.length(); i++) {
            try {
                // The index given to each ContinentRealmModel is its position in the JSON array,
                // not in list. If element 1 fails, list holds the models built with 0 and 2.
                list.add(new ContinentRealmModel(i,jsonArrayResponse.getJSONObject(i),null,true));
                } catch (Exception e) {
                }
            }
        if (listener != null) {
            listener.responseWSContinents(list);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.responseWSContinentsError();
    }
}
