/*
 * Requests weather data and hands every parsable entry of the reply's "locations" array to a
 * listener as WeatherRealmModel objects.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.realm.WeatherRealmModel;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSCurrentWeather extends WSBase {
    public interface wsCurrentWeather
    {
        void wsCurrentWeatherResp(ArrayList<WeatherRealmModel> warr);
    }
    private wsCurrentWeather listener;

    public WSCurrentWeather(Context context,wsCurrentWeather listener){
        super(context, "weather", getCompainAndGroup());
        this.listener=listener;
    }
    /**
     * Scopes the request to one dream with a dream_id query instead of the default companion and
     * group query.
     */
    public WSCurrentWeather(Context context,int id,wsCurrentWeather listener){
        super(context, "weather", "dream_id="+id);
        this.listener=listener;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<WeatherRealmModel>wArray=new ArrayList<WeatherRealmModel>();
        JSONArray weatherArr=jsonResponse.optJSONArray("locations");
        // A reply without a locations array still reaches the listener, as an empty list.
        if(weatherArr!=null){
            for (int i=0;i<weatherArr.length();i++){
                try {
                    WeatherRealmModel wItem=new WeatherRealmModel(weatherArr.getJSONObject(i));
                    wArray.add(wItem);
                }catch (Exception e){}
            }
        }
        if(listener!=null){
            listener.wsCurrentWeatherResp(wArray);
        }
    }

    /**
     * No listener callback is made here, so callers get nothing when the request fails.
     */
    @Override
    protected void deserializeError() {

    }
}
