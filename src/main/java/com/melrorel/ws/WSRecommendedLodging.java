/*
 * Loads a page of recommended lodging, serving the first page from cached dreams in RealmManager
 * when possible and otherwise parsing the response array into DreamEntity objects. Each
 * DreamEntity constructor also fills shared lists of coordinates, locations and pins, which are
 * saved with the dreams in one Realm transaction before the listener gets the page. The requested
 * offset is echoed to the listener with every result.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.config.Config;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONException;

public class WSRecommendedLodging extends WSBase {
    public interface WSRecommendedLodgingRespones {
        void responseWSRecommendedLodging(ArrayList<DreamEntity> dreamArrayList, int offset);

        void responseWSRecommendedLodgingError();
    }


    WSRecommendedLodgingRespones listener = null;
    /**
     * Rebuilt on each deserializeResponse; the transaction closure reads these fields rather than
     * locals.
     */
    private ArrayList<DreamEntity> res;
    /**
     * count is the page size placed in the request path.
     */
    int offset = 0, count = 0;
    int size = 0;
    /**
     * Filled as a side effect of each DreamEntity constructor and saved in the same transaction as
     * res.
     */
    private ArrayList<CoordinateExtraRealmModel> corArr;
    private ArrayList<LocationRealmModel> locArr;
    private ArrayList<PinRealmModel> pinArr;

    public WSRecommendedLodging(Context context, int _offset, int _count, WSRecommendedLodgingRespones _listener) {
        // For example offset 0 and count 20 give "places/hotels/0/20".
        super(context, "places/hotels/" + _offset + "/" + _count, WSBase.getCompanion());
        listener = _listener;

        offset = _offset;
        count = _count;
        isResponseArray = true;

    }

    @Override
    protected boolean loadFromRealm() {
        // Only the first page can come from cache; any later page returns false and goes to the
        // network.
        if (offset > 0)
            return false;

        // The cached lookup runs here and writes the size field. Only the listener call is
        // posted to the main thread.
        final ArrayList<DreamEntity> realmDreams = RealmManager.getLodgingItem(Config.wsCompanion);

        if (realmDreams != null && realmDreams.size() > 0 && listener != null) {
            size = realmDreams.size();
            // The listener is called on the main thread through a Handler bound to the main
            // Looper.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because run executes later, after the post.
                    if (listener != null) {
                        listener.responseWSRecommendedLodging(realmDreams, offset);
                    }
                }
            });
        }
        // Returns true only if size, the cached count stored by the lookup above, is positive.
        return size > 0;
    }

    @Override
    protected void deserializeResponse() {
        res = new ArrayList<DreamEntity>();
        corArr = new ArrayList<>();
        locArr = new ArrayList<>();
        pinArr = new ArrayList<>();
        for (int i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                // The constructor receives the three lists and adds to them, so they must exist
                // before this loop, as created above.
                DreamEntity ch = new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext, corArr, locArr, pinArr);
                res.add(ch);

            } catch (JSONException e) {

            }
        }

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // executeTransaction runs synchronously and commits all four lists together, or none
            // if execute throws.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {

                    realm.insertOrUpdate(res);
                    realm.insertOrUpdate(corArr);
                    realm.insertOrUpdate(locArr);
                    realm.insertOrUpdate(pinArr);
                }
            });

        } catch (Exception exception) {
            // A failed save is only logged; the listener still receives res below.
            Log.e("crashonsave", exception.toString());
        } finally {
            if (realm != null)
                realm.close();
        }
        // Called on the thread running deserializeResponse, after the Realm has been closed.
        if (listener != null)
            listener.responseWSRecommendedLodging(res, offset);
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.responseWSRecommendedLodgingError();
    }
}
