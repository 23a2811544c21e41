/*
 * Fetches the states of one country from states_by_country/<code>, tags each as type "state",
 * sorts them by name and hands the list to a listener. Errors produce no callback.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.WorldCountryEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class WSDreamFromState extends WSBase {

    public interface DreamCountFromState {
        void dreamCountFromStateResponse(ArrayList<WorldCountryEntity> arr);
    }

    private DreamCountFromState listener;

    public WSDreamFromState(Context context,String countryCode,DreamCountFromState listener){
        super(context, "states_by_country/" + countryCode, getCompanion());
        this.listener=listener;
        // deserializeResponse reads jsonArrayResponse, so the reply is flagged as an array.
        isResponseArray=true;
    }


    @Override
    protected void deserializeResponse() {
        ArrayList<WorldCountryEntity> worldCountryEntities = new ArrayList<WorldCountryEntity>();
        try {
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                // Elements that are not JSON objects are skipped. An exception stops the loop but
                // keeps the states parsed so far.
                if (jsonArrayResponse.optJSONObject(i) != null) {
                    worldCountryEntities.add(new WorldCountryEntity(jsonArrayResponse.optJSONObject(i)));
                }
            }
        } catch (Exception e) {

        }
        for (int i = 0; i < worldCountryEntities.size(); i++) {
            worldCountryEntities.get(i).setType("state");
        }
        // The order ignores case, so "ohio" and "Alabama" come out as Alabama, then ohio.
        Collections.sort(worldCountryEntities, new Comparator<WorldCountryEntity>() {
            @Override
            public int compare(WorldCountryEntity o1, WorldCountryEntity o2) {
                return o1.getName().compareToIgnoreCase(o2.getName());
            }
        });
        if (listener != null) {
            listener.dreamCountFromStateResponse(worldCountryEntities);
        }
    }

    @Override
    protected void deserializeError() {

    }
}
