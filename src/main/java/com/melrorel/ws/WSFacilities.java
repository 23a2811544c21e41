/*
 * Fetches facility locations from companion_facility_locations. Each constructor chooses the
 * query: main-map facilities, one attribute type, all facilities, a caller's filter string, or a
 * point with optional distance sort. Every array element that parses becomes a FacilityRealmModel,
 * and the list goes to whichever of the two listener types the constructor set.
 */
package com.melrorel.ws;

import android.content.Context;
import android.location.Location;

import com.melrorel.config.Companions;
import com.melrorel.entities.realm.FacilityRealmModel;

import java.util.ArrayList;

public class WSFacilities extends WSBase {
    public WSFacilities(Context context, WSFacilitiesResponse listener) {
        super(context, "companion_facility_locations", getCompanion("facility=1&displayable_on_main_map=1"));

        this.listener = listener;
        isResponseArray = true;
    }

    public WSFacilities(Context context, int typeId, final WSFacilitiesFilteredResponse filteredResponse) {
        // The attribute id is sent in the query and also kept in typeId, which every parsed
        // facility receives. All other constructors leave typeId at -1.
        super(context, "companion_facility_locations", getCompanion("attributes="+typeId));

        this.filteredResponse = filteredResponse;
        isResponseArray = true;
        this.typeId = typeId;
    }

    public WSFacilities(WSFacilitiesResponse listener, Context context) {
        super(context, "companion_facility_locations", getCompanion("facility=1"));

        this.listener = listener;
        isResponseArray = true;
    }

    public WSFacilities(Context context, String filter, final WSFacilitiesFilteredResponse filteredResponse) {
        super(context, "companion_facility_locations", getCompanion(filter));

        this.filteredResponse = filteredResponse;
        isResponseArray = true;
    }

    public WSFacilities(Context context, Location location, boolean sortByDistance, WSFacilitiesResponse listener) {
        // With no location, the companion's own latitude and longitude are used. For example, a
        // fix at 50.1, 19.9 with sorting gives point=50.1,19.9&sort=distance.
        super(context, "companion_facility_locations", getCompainAndGroup("point=" + (location != null ? location.getLatitude() : Companions.getCompanion().getLat()) + "," + (location != null ? location.getLongitude() : Companions.getCompanion().getLon()) + (sortByDistance ? "&sort=distance" : "")));

        this.listener = listener;
        isResponseArray = true;
    }

    public interface WSFacilitiesResponse {
        void responseWSFacilities(ArrayList<FacilityRealmModel> res);
        void responseWSFacilitiesError();
    }

    public interface WSFacilitiesFilteredResponse {
        void responseWSFacilitiesFiletered(ArrayList<FacilityRealmModel> res);
        void responseWSFacilitiesError();
    }

    WSFacilitiesResponse listener = null;
    WSFacilitiesFilteredResponse filteredResponse = null;


    private int typeId = -1;

    protected void deserializeResponse() {
        ArrayList<FacilityRealmModel> output = new ArrayList<>();

        // Elements that fail to parse are dropped, so the list can be shorter than the array or
        // even empty.
        for (int i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                FacilityRealmModel f = new FacilityRealmModel(jsonArrayResponse.getJSONObject(i),typeId, getContext());

                output.add(f);
            } catch (Exception e) {

            }
        }
        if (listener != null)
            listener.responseWSFacilities(output);

        // Both listeners are checked, though each constructor sets only one of them.
        if (filteredResponse != null)
            filteredResponse.responseWSFacilitiesFiletered(output);
    }

    protected void deserializeError() {

        if (listener != null)
            listener.responseWSFacilitiesError();
        if(filteredResponse != null)
            filteredResponse.responseWSFacilitiesError();
    }
}
