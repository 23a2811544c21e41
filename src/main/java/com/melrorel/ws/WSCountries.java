/*
 * Fetches the countries endpoint and turns its array reply into CountryRealmModel objects for a
 * WSCountriesResponse listener. The base class runs the request and then calls deserializeResponse
 * or deserializeError.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.realm.CountryRealmModel;

import java.util.ArrayList;

public class WSCountries extends WSBase {
    WSCountriesResponse listener = null;

    public interface WSCountriesResponse {
        void responseWSCountries(ArrayList<CountryRealmModel> arr);

        void responseWSCountriesError();
    }

    public WSCountries(Context context, WSCountriesResponse respHandler) {
        super(context, "countries", getCompainAndGroup());
        listener = respHandler;
        // deserializeResponse reads jsonArrayResponse rather than jsonResponse, so the reply is
        // flagged as an array.
        isResponseArray = true;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<CountryRealmModel> arr = new ArrayList<CountryRealmModel>();
        for (int i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                // The array index becomes the model's first constructor argument. An element that
                // throws is skipped, and the rest still parse.
                CountryRealmModel item = new CountryRealmModel(i, jsonArrayResponse.getJSONObject(i), null);
                arr.add(item);
            } catch (Exception e) {

            }
        }

        if (listener != null) {
            listener.responseWSCountries(arr);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.responseWSCountriesError();
        }
    }
}
