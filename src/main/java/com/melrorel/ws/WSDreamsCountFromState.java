/*
 * Fetches the dreams listed for one state from dreams_by_state/<state> and builds a DreamEntity
 * for each. It stores the dreams and their related coordinate, location and pin records in the
 * default Realm, then passes the dreams to a listener. Nothing is reported on a request error.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;

import io.realm.Realm;

import java.util.ArrayList;

public class WSDreamsCountFromState extends WSBase {
    public interface DreamsFromState {
        void dreamsFromStateResponse(ArrayList<DreamEntity> arr);
    }

    private DreamsFromState listener;
    private ArrayList<DreamEntity> res;
    private ArrayList<CoordinateExtraRealmModel> corArr;
    private ArrayList<LocationRealmModel> locArr;
    private ArrayList<PinRealmModel> pinArr;

    public WSDreamsCountFromState(Context context, String dreamsFromState, DreamsFromState listener) {
        super(context, "dreams_by_state/" + dreamsFromState, getCompanion());
        this.listener = listener;
        isResponseArray = true;
    }


    @Override
    protected void deserializeResponse() {
        res = new ArrayList<DreamEntity>();
        // These three lists are handed to every DreamEntity constructor and are written to Realm
        // alongside the dreams.
        corArr=new ArrayList<CoordinateExtraRealmModel >();
        locArr=new ArrayList<LocationRealmModel>();
        pinArr=new ArrayList<PinRealmModel>();
        try {
            // One try wraps the whole loop, so the first element that throws ends parsing. If
            // element 2 of 5 fails, only elements 0 and 1 are kept and saved.
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                DreamEntity deItem = new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext,corArr,locArr,pinArr);
                res.add(deItem);
            }
        } catch (Exception e) {
        }
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // A single transaction stores all four lists. On failure the error is logged, and the
            // listener still gets the parsed dreams.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(res);
                    realm.insertOrUpdate(corArr);
                    realm.insertOrUpdate(locArr);
                    realm.insertOrUpdate(pinArr);

                }
            });

        } catch (Exception ex) {
            Log.e("crashonsave", ex.toString());
        } finally {
            if (realm != null)
                realm.close();
        }

        if (listener != null) {
            listener.dreamsFromStateResponse(res);
        }
    }

    @Override
    protected void deserializeError() {

    }
}
