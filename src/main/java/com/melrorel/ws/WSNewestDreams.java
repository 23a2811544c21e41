/*
 * Fetches the "newest_dreams" array, optionally filtered by a search query, and converts each
 * element into a DreamEntity while collecting its coordinates, locations and pins. All of these
 * are saved in one Realm transaction. The parsed list is then recorded in the ItemsOrderRealmModel
 * instance and passed to the listener. Errors go to the listener's error callback.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;

public class WSNewestDreams extends WSBase {
    WSNewestDreamsRespones listener = null;

    private ArrayList<DreamEntity> res;
    private ArrayList<CoordinateExtraRealmModel> corArr;
    private ArrayList<LocationRealmModel> locArr;
    private ArrayList<PinRealmModel> pinArr;

    public WSNewestDreams(Context context, WSNewestDreamsRespones listener) {
        super(context, "newest_dreams", getCompanion());
        this.listener = listener;
        isResponseArray = true;
    }

    public WSNewestDreams(Context context, String query, WSNewestDreamsRespones listener) {
        // The search text is sent as "q=" plus the query in the companion parameters, and the path
        // stays the same.
        super(context, "newest_dreams", getCompanion("q=" + query));
        this.listener = listener;
        isResponseArray = true;
    }

    @Override
    protected void deserializeResponse() {
        // Fresh lists are created on every call, so a repeated request never mixes results from an
        // earlier response.
        res = new ArrayList<>();
        corArr = new ArrayList<>();
        locArr = new ArrayList<>();
        pinArr = new ArrayList<>();
        for (int i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                res.add(new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext, corArr, locArr, pinArr));
            } catch (JSONException ignored) {
            }
        }
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // All four lists are written in one transaction; a failure is only logged, and the
            // steps below still run.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(res);
                    realm.insertOrUpdate(corArr);
                    realm.insertOrUpdate(locArr);
                    realm.insertOrUpdate(pinArr);
                }
            });

        } catch (Exception e) {
            Log.e("crashonsave", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        // The parsed list is recorded even when the save failed, and this happens before the
        // listener is notified.
        ItemsOrderRealmModel.getInstance().setNewestDreams(res);
        if (listener != null) {
            listener.responseWSNewestDreams(res);
        }
    }


    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.responseWSNewestDreamsError();
        }
    }

    public interface WSNewestDreamsRespones {
        void responseWSNewestDreams(ArrayList<DreamEntity> dreams);

        void responseWSNewestDreamsError();
    }
}
