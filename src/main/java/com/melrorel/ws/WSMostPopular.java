/*
 * Fetches one page of most-popular dreams from the "most_popular" endpoint, or serves them from
 * local Realm storage when the device is offline. Each constructor builds the request path and
 * appends the sort string to the companion query, and the response is read as a JSON array.
 * deserializeResponse turns each element into a DreamEntity, saves the results in a single Realm
 * transaction, then passes the list and the request offset to the listener. deserializeError
 * reports failure to that same listener. The parseForHome flag selects a lighter parse that stores
 * only the dream entities.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.config.Config;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class WSMostPopular extends WSBase {

    /**
     * Receives both the success and the error callback; it may be null, so every call on it is
     * guarded.
     */
    WSMostPopularRespones listener = null;

    private ArrayList<DreamEntity> res;
    /**
     * These three lists are filled by the DreamEntity constructor as a side output while parsing,
     * then persisted together with the dreams.
     */
    private ArrayList<CoordinateExtraRealmModel> corArr;
    private ArrayList<LocationRealmModel> locArr;
    ArrayList<PinRealmModel> pinArr;
    int offset = 0;
    int count = 0;
    String sort = "";
    /**
     * Count of dreams that loadFromRealm delivered from Realm; it stays 0 unless an offline load
     * found items.
     */
    int size = 0;

    private boolean parseForHome=false;

    public WSMostPopular(Context context, int offset, int count, WSMostPopularRespones listener,String sort) {
        // For example, offset 20 and count 10 give the path "most_popular/20/10", and the sort
        // string is appended unchanged to the companion query.
        super(context, "most_popular/" + offset + "/" + count, getCompanion()+sort);
        this.listener = listener;
        this.sort = sort;
        this.offset = offset;
        this.count = count;
        // The response is treated as an array, and deserializeResponse reads it from
        // jsonArrayResponse.
        isResponseArray = true;
    }

    /**
     * Same request as the first constructor, but it can switch deserializeResponse to the
     * home-screen parse.
     */
    public WSMostPopular(Context context, int offset, int count, WSMostPopularRespones listener,String sort,boolean parseForHome) {
        super(context, "most_popular/" + offset + "/" + count, getCompanion()+sort);
        this.listener = listener;
        this.sort = sort;
        this.parseForHome=parseForHome;
        this.offset = offset;
        this.count = count;
        isResponseArray = true;
    }

    public WSMostPopular(Context context, long v, int offset, int count, WSMostPopularRespones listener,String sort) {
        super(context, "most_popular/" + offset + "/" + count, getCompanion()+sort);
        // Stores v in the inherited tbversion field, which the parseForHome branch passes to
        // DreamEntity.
        this.tbversion = v;
        this.listener = listener;
        this.sort = sort;
        this.offset = offset;
        this.count = count;
        isResponseArray = true;
    }
    public WSMostPopular(Context context, String query, WSMostPopularRespones listener,String sort) {
        // Search form: the path has no offset or count segment, and the query is sent as "q=" plus
        // the text inside the companion parameters.
        super(context, "most_popular/", getCompanion("q=" + query)+sort);
        this.listener = listener;
        this.sort=sort;
        offset = offset;
        count = count;
        isResponseArray = true;
    }

    @Override
    protected boolean loadFromRealm() {
        if (!OfflineUtils.isOffline(getContext())) {
            // When online no Realm read happens, so this returns true only if an earlier offline
            // load set size.
            return size > 0;
        }

        // The Realm read and the listener call run on the main thread. This method waits for
        // that block to finish before it reads size.
        runOnMainThreadAndWait(() -> {
            // A null sort is replaced by "" before the Realm lookup.
            ArrayList<DreamEntity> dreams = RealmManager.getDreamMostPopularItems(Config.wsCompanion, sort == null ? "" : sort);
            if (dreams != null && dreams.size() > 0) {
                if (listener != null) {
                    listener.responseWSMostPopular(dreams, offset);
                    // size is only set when a listener exists, so without a listener this returns
                    // false even when cached items exist.
                    size = dreams.size();
                }
            }
        });

        return size > 0;
    }

    @Override
    protected void deserializeResponse() {
        // A missing array is reported through the error callback instead of being parsed.
        if (jsonArrayResponse == null) {
            deserializeError();
            return;
        }
        res = new ArrayList<>();

        if (!parseForHome) {
            corArr = new ArrayList<>();
            locArr = new ArrayList<>();
            pinArr = new ArrayList<>();

            RealmList<Integer> dreamIds = new RealmList<>();
            // A failing element is logged and skipped, so the remaining elements are still parsed.
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    res.add(new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext, corArr, locArr, pinArr));
                    dreamIds.add(res.get(i).getId());
                } catch (Exception e) {
                    Log.e("oarse", e.toString());
                }
            }


            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                // All four lists go into one transaction, so they are saved together or not at
                // all; a failure is only logged, and the listener is still called afterwards with
                // the parsed list.
                realm.executeTransaction(realm1 -> {
                    realm1.insertOrUpdate(res);
                    realm1.insertOrUpdate(corArr);
                    realm1.insertOrUpdate(locArr);
                    realm1.insertOrUpdate(pinArr);
                });

            } catch (Exception e) {
                Log.e("crashonsave", e.toString());
            } finally {
                // The instance is closed in finally, so it is released even when the transaction
                // throws.
                if (realm != null) {
                    realm.close();
                }
            }

            if (listener != null) {
                listener.responseWSMostPopular(res, offset);
            }
        }else {
            // The home parse uses the tbversion constructor and collects no coordinates, locations
            // or pins, so only the dreams are saved.
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    res.add(new DreamEntity(jsonArrayResponse.getJSONObject(i),tbversion, mContext));
                } catch (Exception e) {
                    Log.e("oarse", e.toString());
                }
            }

            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(realm1 -> realm1.insertOrUpdate(res));

            } catch (Exception e) {
                Log.e("crashonsave", e.toString());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }

            if (listener != null) {
                listener.responseWSMostPopular(res, offset);
            }
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.responseWSMostPopularError();
        }
    }

    /**
     * Callback contract for this request; the offset lets the receiver know which page the list
     * belongs to.
     */
    public interface WSMostPopularRespones {
        void responseWSMostPopular(ArrayList<DreamEntity> dreams, int offset);

        void responseWSMostPopularError();
    }


}
