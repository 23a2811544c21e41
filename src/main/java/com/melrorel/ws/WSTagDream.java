/*
 * Fetches the dreams for a tag from "tag_dreams/<tag>" with a type parameter. It builds
 * DreamEntity objects that also collect coordinate and location models, then saves all three lists
 * in Realm synchronously. Only after that does it hand the dreams to the listener. An error
 * response produces no callback.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;

public class WSTagDream extends WSBase {
    private WsTagDreamInterface listener;
    private ArrayList<DreamEntity> res;
    private ArrayList<CoordinateExtraRealmModel> corArr;
    private ArrayList<LocationRealmModel> locArr;

    public WSTagDream(Context c, WsTagDreamInterface listener, int tag, int type) {
        super(c, "tag_dreams/" + tag, "type=" + type + "&" + getCompanion());
        isResponseArray = true;
        this.listener = listener;
    }

    @Override
    protected void deserializeResponse() {
        // The lists are recreated on each call so results from an earlier response do not
        // accumulate.
        res = new ArrayList<>();

        corArr = new ArrayList<>();
        locArr = new ArrayList<>();


        for (int i=0; i<jsonArrayResponse.length(); i++){
            try {
                // Elements for which getJSONObject throws are skipped.
                res.add(new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext,false,true, corArr, locArr));
            } catch (JSONException e) {
            }
        }
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // executeTransaction blocks until the write commits, so the data is stored before the
            // listener runs. If the save throws, the exception is logged and the listener still
            // receives the list.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(res);
                    realm.insertOrUpdate(corArr);
                    realm.insertOrUpdate(locArr);
                }
            });
        } catch (Exception exception) {
            Log.e("crashonsave", exception.toString());
        } finally {
            if (realm != null) {
                // Closed in finally, so the instance from getDefaultInstance is released on
                // failure too.
                realm.close();
            }
        }

        if(listener != null){
            listener.wsTagDream(res);
        }

    }

    @Override
    protected void deserializeError() {

    }

    public interface WsTagDreamInterface{
        void wsTagDream(ArrayList<DreamEntity> res);
    }
}
