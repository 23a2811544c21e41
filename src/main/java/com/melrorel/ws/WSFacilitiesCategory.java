/*
 * Fetches facility attribute categories from facility_attributes as a JSON array and hands them to
 * the listener as FacilityRealmModel objects built from each element alone.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.realm.FacilityRealmModel;

import java.util.ArrayList;

public class WSFacilitiesCategory extends WSBase {
    private WSFacilitiesCategoryResponse categoryResponse;

    public interface WSFacilitiesCategoryResponse{
        void responseWSFacilitiesCategory(ArrayList<FacilityRealmModel> categoryRealms);
        void responseWSFacilitiesCategoryError();
    }


    public WSFacilitiesCategory(Context context, WSFacilitiesCategoryResponse categoryResponse) {
        super(context, "facility_attributes", getCompanion());
        this.categoryResponse=categoryResponse;
        isResponseArray=true;
    }

    @Override
    protected void deserializeResponse() {
        // Nothing is parsed when no listener is set. A null array still yields an empty list for
        // the listener, and elements that fail to parse are skipped.
        if(categoryResponse!=null){
            ArrayList<FacilityRealmModel> facilityCategories=new ArrayList<>();
            if(jsonArrayResponse!=null)
            for(int i=0; i< jsonArrayResponse.length(); i++){
                try {
                    facilityCategories.add(new FacilityRealmModel(jsonArrayResponse.getJSONObject(i)));
                }
                catch (Exception e){

                }
            }
            categoryResponse.responseWSFacilitiesCategory(facilityCategories);
        }
    }

    @Override
    protected void deserializeError() {
        if(categoryResponse!=null){
            categoryResponse.responseWSFacilitiesCategoryError();

        }
    }
}
