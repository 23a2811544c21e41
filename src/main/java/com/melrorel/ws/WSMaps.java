/*
 * Fetches the list of maps from the "maps" endpoint as a JSON array, converts each element to a
 * MapEntity, saves the list to Realm and passes it to a listener.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.MapEntity;

import io.realm.Realm;

import java.util.ArrayList;

public class WSMaps extends WSBase {
    private WSMapsInterface listener;
    public interface WSMapsInterface{
        void wsMapsResponse(ArrayList<MapEntity> maplist);
    }
    public WSMaps(Context context, WSMapsInterface listener) {
        super(context, "maps",getCompanion());
        this.listener = listener;
        isResponseArray = true;
    }

    @Override
    protected void deserializeResponse() {
        // Parsing and saving happen only when a listener is set; without one the response is
        // dropped.
        if(listener!=null){
            if(jsonArrayResponse!=null){
                ArrayList<MapEntity> maplist = new ArrayList<>();
                // Elements that fail to parse are logged and skipped.
                for(int i=0;i<jsonArrayResponse.length();i++){
                    try {
                        MapEntity entity = new MapEntity(jsonArrayResponse.getJSONObject(i));
                        maplist.add(entity);
                    } catch (Exception e2) {
                        Log.e("parseExc", "maplist "+e2.toString());
                    }
                }
                // try-with-resources closes the Realm even if the transaction throws; a failed
                // save is logged and the listener is still called with the parsed list.
                try (Realm realm = Realm.getDefaultInstance()) {
                    realm.executeTransaction(realm1 -> {
                        realm1.insertOrUpdate(maplist);
                    });
                }catch (Exception e){
                    Log.e("crashonsave", e.toString());
                }
                if(this.listener!=null){
                    this.listener.wsMapsResponse(maplist);
                }
            }
        }

    }

    @Override
    protected void deserializeError() {

    }
}
