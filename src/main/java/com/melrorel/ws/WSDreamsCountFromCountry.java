/*
 * Fetches per-country dream counts from count_dreams_by_country, marks each entry as type
 * "country", sorts by name ignoring case and passes the list to a listener.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.WorldCountryEntity;

import java.util.ArrayList;
import java.util.Collections;

public class WSDreamsCountFromCountry extends WSBase {
    private DreamCountFromCountry listener;

    public interface DreamCountFromCountry {
        void dreamCountFromCountryResponse(ArrayList<WorldCountryEntity> arr);
    }

    public WSDreamsCountFromCountry(Context context, DreamCountFromCountry dreamCountFromCountry) {
        super(context, "count_dreams_by_country", getCompanion());
        listener = dreamCountFromCountry;
        // deserializeResponse reads jsonArrayResponse, so the reply is flagged as an array.
        isResponseArray = true;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<WorldCountryEntity> worldCountryEntities = new ArrayList<WorldCountryEntity>();
        // Non-object elements are skipped. The first exception ends parsing and is printed, and
        // the countries already read are still delivered.
        try {
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                if (jsonArrayResponse.optJSONObject(i) != null) {
                    worldCountryEntities.add(new WorldCountryEntity(jsonArrayResponse.optJSONObject(i)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < worldCountryEntities.size(); i++) {
            worldCountryEntities.get(i).setType("country");
        }
        // Sorting ignores case, so "brazil" sorts before "Chile" because b comes before c.
        Collections.sort(worldCountryEntities, (o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()));
        if (listener != null) {
            listener.dreamCountFromCountryResponse(worldCountryEntities);
        }
    }

    @Override
    protected void deserializeError() {
    }
}
