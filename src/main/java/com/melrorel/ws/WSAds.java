/*
 * Fetches ads of the requested size as a JSON array and gives the listener the parsed ads in
 * response order.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.AdsEntity;

import java.util.ArrayList;

public class WSAds extends WSBase {

    private wsAds listener;

    public WSAds(Context mContext, String size, wsAds listener){
        // If getCompanion() returns q, the query becomes q&size=<size>; when it returns null, the
        // query is just size=<size>.
        super(mContext, "ads", (getCompanion()!=null?getCompanion()+"&":"")+"size="+size);
        this.listener = listener;
        this.isResponseArray=true;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<AdsEntity> adsEntities = new ArrayList<>();

        for(int i = 0; i<jsonArrayResponse.length(); i++){
            try {
                if(jsonArrayResponse.optJSONObject(i)!=null){
                    adsEntities.add(new AdsEntity(jsonArrayResponse.optJSONObject(i)));
                    // The index is the ad's position among the kept ads, so skipped or failing
                    // entries leave no gaps.
                    adsEntities.get(adsEntities.size()-1).setIndex(adsEntities.size()-1);
                }
            } catch (Exception e) {
            }
        }

        if(listener!=null)listener.wsAdsResponse(adsEntities);
    }

    @Override
    protected void deserializeError() {

    }

    public interface wsAds{
        void wsAdsResponse(ArrayList<AdsEntity> adsEntities);
    }
}
