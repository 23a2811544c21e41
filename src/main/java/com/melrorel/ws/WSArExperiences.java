/*
 * Loads AR content from ar_experiences. It builds VuforiaTargetsRealmModel objects from the
 * "experiences" array and DreamEntity objects from the "dreams" array, then delivers both lists in
 * one callback. Each array is parsed in its own try block. An exception stops that array's loop
 * but keeps the entries already built, and the other array is still parsed.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.VuforiaTargetsRealmModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSArExperiences extends WSBase {

    private WSArExperiencesInterface listener;

    public WSArExperiences(Context mContext, WSArExperiencesInterface listener) {
        super(mContext, "ar_experiences", getCompainAndGroup());
        this.listener = listener;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<VuforiaTargetsRealmModel> arExperiences = new ArrayList<>();
        ArrayList<DreamEntity> dreamArrayList = new ArrayList<>();
        try {
            Log.e("jsonres", jsonResponse.toString());
        }catch (Exception e){

        }
        // isNull is also true when the key is absent, so a missing array just leaves its list
        // empty.
        if(!jsonResponse.isNull("experiences")){
            try {
                JSONArray experiences = jsonResponse.getJSONArray("experiences");
                for(int i = 0; i< experiences.length(); i++){
                    VuforiaTargetsRealmModel vuforiaTargetsRealmModel = new VuforiaTargetsRealmModel(experiences.getJSONObject(i),0,getContext());
                    arExperiences.add(vuforiaTargetsRealmModel);
                }
            }catch (Exception e){

            }
        }
        try {
            Log.e("jsonres", jsonResponse.getJSONArray("dreams").toString());
        }catch (Exception e){
            Log.e("jsonres", e.toString());
        }
        if(!jsonResponse.isNull("dreams")){
            try {
                JSONArray experiences = jsonResponse.getJSONArray("dreams");
                for(int i = 0; i< experiences.length(); i++){
                    Log.e("dreamcount", i+"");
                    DreamEntity dreamEntity = new DreamEntity(experiences.getJSONObject(i),getContext());
                    dreamArrayList.add(dreamEntity);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // The lists passed here are never null, though either one may be empty.
        if (listener != null)
            listener.wsARExperiences(arExperiences, dreamArrayList);
    }

    /**
     * Failures are not reported, so the listener is not called when the request fails.
     */
    @Override
    protected void deserializeError() {

    }


    public interface WSArExperiencesInterface {
        void wsARExperiences(ArrayList<VuforiaTargetsRealmModel> arExperiences, ArrayList<DreamEntity> dreamEntities);
    }


}
