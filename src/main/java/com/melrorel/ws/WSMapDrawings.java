/*
 * Fetches map drawings from the "map_drawings" endpoint as a JSON array, turns each element into a
 * MapDrawingsEntity and passes the list to a listener. Nothing is cached here.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.MapDrawingsEntity;

import java.util.ArrayList;

public class WSMapDrawings extends WSBase {
    private WSMapDrawingsInterface listener;
    public interface WSMapDrawingsInterface{
        void wsMapDrawings(ArrayList<MapDrawingsEntity> mapdrawings);
    }
    public WSMapDrawings(Context context, WSMapDrawingsInterface listener) {
        super(context, "map_drawings", WSBase.getCompanion());
        this.listener = listener;
        isResponseArray = true;

    }

    @Override
    protected void deserializeResponse() {
        // When no array was parsed, the listener is not called at all.
        if(jsonArrayResponse!=null){
            ArrayList<MapDrawingsEntity> mapdrawings = new ArrayList<>();
            // Elements that fail to parse are logged and skipped, so the listener may get fewer
            // drawings than the array held, or an empty list.
            for(int i=0;i<jsonArrayResponse.length();i++){
                try {
                    MapDrawingsEntity entity = new MapDrawingsEntity(jsonArrayResponse.getJSONObject(i));
                    mapdrawings.add(entity);
                } catch (Exception e2) {
                    Log.e("parseExc", "maplist "+e2.toString());
                }
            }
            if(this.listener!=null){
                this.listener.wsMapDrawings(mapdrawings);
            }
        }
    }

    @Override
    protected void deserializeError() {

    }

}
