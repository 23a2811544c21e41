/*
 * Fetches the dreams around a coordinate from "dreams_map/lon,lat", saves them with their related
 * coordinate, location and pin rows into Realm, and passes the dreams to a listener. When offline,
 * loadFromRealm serves cached dreams instead. On a network response, deserializeResponse parses
 * each element, writes the dreams and the related rows in one transaction, records the parsed
 * dream ids and a settings flag under Config.wsCompanion, and then calls the listener.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.config.Config;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.SettingsForRealm;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmDreamArrayIDS;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class WSMapOfCity extends WSBase {

    ArrayList<DreamEntity> list;

    WSMapOfCityRespones listener = null;
    private ArrayList<DreamEntity> res;
    private ArrayList<CoordinateExtraRealmModel> corArr ;
    private ArrayList<LocationRealmModel> locArr ;
    private ArrayList<PinRealmModel> pinArr ;

    private SettingsForRealm item;

    public WSMapOfCity(Context context, double lon, double lat, WSMapOfCityRespones listener) {
        // Longitude comes first in the path, e.g. lon 2.35 and lat 48.85 give
        // "dreams_map/2.35,48.85".
        super(context, "dreams_map/" + lon + "," + lat,WSBase.getCompanion());
        Log.e("WSMapOfCity", "ws");
        this.listener = listener;
        this.isResponseArray = true;

    }
    @Override
    protected boolean loadFromRealm() {
        // Online, nothing is posted and false is returned.
        if(OfflineUtils.isOffline(mContext)) {
            final ArrayList<DreamEntity> items = RealmManager.getDreamItems();
            list = items;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Log.e("fly", items.size() + " a");
                    if (items != null && items.size() > 0 && listener != null) {
                        listener.responseWSMapOfCity(items);
                    }

                }
            });
            if(items!=null&&items.size()>0){
                return true;
            }
        }
        return false;
    }


    @Override
    protected void deserializeResponse() {
        res = new ArrayList<>();
        corArr = new ArrayList<>();
        locArr = new ArrayList<>();
        pinArr = new ArrayList<>();
        RealmList<RealmIntObject> arrIds = new RealmList<>();
        for(int i = 0;i<jsonArrayResponse.length();i++){
            try {
                // The same three lists are passed to every element, so whatever each entity adds
                // to them is saved together with the dreams below.
                DreamEntity dreamItem = new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext, corArr, locArr, pinArr);
                res.add(dreamItem);
                arrIds.add(new RealmIntObject(dreamItem.getId()));
            }catch (Exception e){
                e.printStackTrace();
                Log.e("wsmapPars", e.toString());
            }
        }
        // An id record is created only when at least one dream parsed; an empty or fully failed
        // response creates none.
        if(arrIds.size()>0){
            new RealmDreamArrayIDS(Config.wsCompanion,arrIds);
        }
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // One transaction writes the dreams and their related rows together; if it throws, the
            // error is only printed and the Realm is still closed.
            realm.executeTransaction(realm1 -> {
                realm1.insertOrUpdate(res);
                realm1.insertOrUpdate(corArr);
                realm1.insertOrUpdate(locArr);
                realm1.insertOrUpdate(pinArr);
            });
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            if(realm!=null) {
                realm.close();
            }
        }
        // This runs whether or not the save succeeded, and the listener below still gets the
        // parsed list.
        new SettingsForRealm(Config.wsCompanion,true);

        if(listener!=null){
            listener.responseWSMapOfCity(res);
        }

    }

    @Override
    protected void deserializeError() {
        if(listener!=null){
            listener.responseWSMapOfCityError();
        }
    }
    public interface WSMapOfCityRespones{
        void responseWSMapOfCity(ArrayList<DreamEntity> res);
        void responseWSMapOfCityError();
    }
}
