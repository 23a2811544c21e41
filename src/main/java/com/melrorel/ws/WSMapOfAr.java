/*
 * Loads AR dream entries from the "ars/" endpoint as a JSON array and delivers them as DreamEntity
 * objects, with cached dreams offered first. loadFromRealm posts a read of the cached dreams to
 * the main thread whatever the network state and reports whether any are cached;
 * deserializeResponse parses the network array, and deserializeError forwards failures to the
 * listener.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.RealmManager;

import java.util.ArrayList;

import org.json.JSONException;

public class WSMapOfAr extends WSBase {
    WSMapOfArResponse listener = null;
    public WSMapOfAr(Context context, double lat, double lng, WSMapOfArResponse listener) {
        super(context, "ars/", WSBase.getCompanion());
        this.listener = listener;
        this.isResponseArray = true;



    }
    @Override
    protected boolean loadFromRealm(){
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<DreamEntity> res = RealmManager.getDreamItems();
                if(res!=null&&res.size()>0&&listener!=null){
                    listener.responseWSMapOfAr(res);
                }
            }
        });
        // The answer comes from a count taken now, separate from the posted read, which runs
        // later.
        if(RealmManager.countDreams()>0){
            return true;
        }
        return false;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<DreamEntity> result = new ArrayList<>();
        for(int i=0;i<jsonArrayResponse.length();i++){
            try {
                // Elements that throw JSONException are dropped silently; the listener still
                // receives the rest, even an empty list.
                result.add(new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext));
            } catch (JSONException e) {

            }
        }
        if(listener!=null){
            listener.responseWSMapOfAr(result);
        }
    }

    @Override
    protected void deserializeError() {
        if(listener!=null){
            listener.responseWSMapOfArError();
        }
    }

    public interface  WSMapOfArResponse{
        void responseWSMapOfAr(ArrayList<DreamEntity> res);
        void responseWSMapOfArError();
    }
}
