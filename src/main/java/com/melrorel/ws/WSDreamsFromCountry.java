/*
 * Fetches the dreams for one country id. If the local Realm cache already holds them, it answers
 * from there; otherwise it parses the server's JSON array. Parsing builds each DreamEntity, fills
 * three shared lists of coordinates, locations and pins, and collects the dream ids. Those four
 * lists are written in one Realm transaction, and then the listener receives the parsed list.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.DreamListForCountry;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;

public class WSDreamsFromCountry extends WSBase {
    private DreamsFromCountry listener;
    /**
     * The country id as a number, parsed by the constructor from the same string used in the URL
     * path. A non-numeric string therefore throws NumberFormatException during construction.
     */
    private int key;
    private ArrayList<CoordinateExtraRealmModel> corArr;
    private ArrayList<LocationRealmModel> locArr;
    private ArrayList<PinRealmModel> pinArr;
    /**
     * Count of cached dreams found by loadFromRealm. It stays 0 when the cache lookup returns
     * null.
     */
    int size = 0;
    private ArrayList<DreamEntity> res;

    public interface DreamsFromCountry{
        void dreamsFromCountryResponse(ArrayList<DreamEntity> dreams);
    }

    public WSDreamsFromCountry(Context context,String key, DreamsFromCountry listener) {
        super(context, "dreams_by_country/"+key, getCompanion());
        this.listener=listener;
        this.key=Integer.parseInt(key);
        // The server answers with a JSON array, which deserializeResponse reads from
        // jsonArrayResponse.
        isResponseArray=true;
    }
    @Override
    protected boolean loadFromRealm(){
        // Cached dreams are read here so size is known before returning, then delivered on the main thread
        final ArrayList<DreamEntity> dreams=RealmManager.getDreamForCountry(key);
        size = dreams!=null ? dreams.size() : 0;
        if(size>0 && listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.dreamsFromCountryResponse(dreams));
        }
        Log.e("size",""+size);
        // Returns true only when at least one cached dream was found, which is the same case in
        // which the listener call is posted.
        return size>0;
    }
    @Override
    protected void deserializeResponse() {
            res = new ArrayList<>();

             corArr = new ArrayList<>();
             locArr = new ArrayList<>();
             pinArr = new ArrayList<>();
             // Ids are gathered in parse order. A dream whose construction throws is skipped and
             // adds no id, because the id is read back from the last entry of res only after a
             // successful add.
             RealmList<RealmIntObject> dreamIds = new RealmList<>();


            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {

                    // The three lists are handed to every DreamEntity and are saved in the
                    // transaction below, so anything a dream adds to them is persisted along with
                    // it.
                    res.add(new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext,corArr,locArr,pinArr));
                    dreamIds.add(new RealmIntObject(res.get(res.size()-1).getId()));

                } catch (Exception e) {

                }
            }
                for(int i=0;i<res.size();i++) {
                    Log.e("res",""+res.get(i).getCoordinates_extra().size());
                }
                Log.e("loc",""+locArr.size());
                Log.e("cor",""+corArr.size());
               // Links this country id to the ids of the dreams that parsed, in the order they
               // were received.
               DreamListForCountry dreamListForCountry=new DreamListForCountry(key,dreamIds);

                Realm realm = null;
                try {

                    realm = Realm.getDefaultInstance();

                    // All four inserts run in one transaction, so a failure in any of them cancels
                    // the whole write. That failure is only logged, and the listener is still
                    // called with the parsed list.
                    realm.executeTransaction(realm1 -> {
                        realm1.insertOrUpdate(res);
                        realm1.insertOrUpdate(corArr);
                        realm1.insertOrUpdate(locArr);
                        realm1.insertOrUpdate(pinArr);

                    });

                } catch (Exception e) {
                    Log.e("crashonsave", e.toString());
                } finally {
                    // Closing in finally releases this thread's Realm instance even when the
                    // transaction throws.
                    if (realm != null) {
                        realm.close();
                    }

                }
            // Runs on whatever thread runs deserializeResponse, unlike the cached path, which
            // posts its result to the main thread.
            if (listener != null) {
                listener.dreamsFromCountryResponse(res);
            }
    }

    @Override
    protected void deserializeError() {

        }
    }
