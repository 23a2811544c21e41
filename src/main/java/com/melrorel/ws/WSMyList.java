/*
 * Loads the user's own dream list from "my_list", filtered by status and optionally paged or
 * limited to unreviewed items, and reports it to one of three listener types. Offline, and only
 * for the first page, loadFromRealm posts a Realm read to the main thread and returns true at
 * once. Online, deserializeResponse parses the array, saves the dreams and their side lists in one
 * transaction, then notifies a listener in a fixed priority: want-to-do, then check-off, then the
 * general list listener. The onlycheck flag skips parsing entirely, and checkSize saves the data
 * but suppresses the general list callback.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.utils.BroadcastHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.WSCHeckOffResponse;
import com.melrorel.utils.WSWantToDoResponse;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;

public class WSMyList extends WSBase {
    /**
     * General list listener; every constructor sets exactly one of the three listener fields and
     * leaves the other two null.
     */
    private WSMyListResponse l = null;
    private WSWantToDoResponse wsWantToDoResponse = null;
    private WSCHeckOffResponse wscHeckOffResponse = null;
    private int offset = 0;
    private int status = 0;
    /**
     * -1 means no reviewed filter; only the value 0 selects the unreviewed read in loadFromRealm.
     */
    private int reviewed = -1;
    private int count = 0;
    /**
     * When true, loadFromRealm takes the all-dreams branch and broadcasts counts, and
     * deserializeResponse skips the myListResponse call.
     */
    private boolean checkSize = false;
    /**
     * When true, deserializeResponse returns before doing anything.
     */
    private boolean onlycheck=false;

    public WSMyList(Context context, int offset, int count, int status, WSWantToDoResponse l) {
        // Locale.ENGLISH keeps the digits in the query ASCII. This constructor does not store
        // offset, so it stays 0 and loadFromRealm treats the request as a first page.
        super(context, "my_list/" + offset + "/" + count, getCompainAndGroup(String.format(Locale.ENGLISH, "status=%d", status)));
        this.status = status;
        this.wsWantToDoResponse = l;
        reviewed = reviewed;
        isResponseArray = true;
        onlycheck=false;
    }

    public WSMyList(Context context, int offset, int count, int status, WSCHeckOffResponse l) {
        super(context, "my_list/" + offset + "/" + count, getCompainAndGroup(String.format(Locale.ENGLISH, "status=%d", status)));
        this.status = status;
        this.wscHeckOffResponse = l;
        reviewed = reviewed;
        isResponseArray = true;
        onlycheck=false;
    }

    public WSMyList(Context context, int offset, int count, int status, WSMyListResponse l) {
        // Status 3 is sent to the server as 5, so status 3 gives "&status=5"; any other value is
        // sent unchanged. The stored status stays 3, which the offline read treats as a to-do
        // list.
        super(context, "my_list/" + offset + "/" + count, getCompainAndGroup() + "&status=" + (status == 3 ? 5 : status));
        this.offset = offset;
        this.count = count;
        this.status = status;
        this.l = l;
        isResponseArray = true;
        onlycheck=false;
    }

    public WSMyList(Context context, int offset, int count, WSMyListResponse l) {
        super(context, "my_list/" + offset + "/" + count, getCompainAndGroup());
        this.offset = offset;
        this.count = count;
        this.l = l;
        isResponseArray = true;
        onlycheck=false;
    }

    public WSMyList(Context context, int status, WSMyListResponse l, int reviewed) {
        // For example, status 1 and reviewed 0 give the query "status=1&reviewed=0", and the path
        // has no paging segment.
        super(context, "my_list", getCompainAndGroup(String.format(Locale.ENGLISH, "status=%d&reviewed=%d", status, reviewed)));
        this.status = status;
        this.l = l;
        this.reviewed = reviewed;
        isResponseArray = true;
        onlycheck=false;
    }

    public WSMyList(Context context, int status, WSWantToDoResponse l) {
        super(context, "my_list", getCompainAndGroup(String.format(Locale.ENGLISH, "status=%d", status)));
        this.status = status;
        this.wsWantToDoResponse = l;
        reviewed = reviewed;
        isResponseArray = true;
        onlycheck=false;
    }

    public WSMyList(Context context, int status, WSCHeckOffResponse l) {
        super(context, "my_list", getCompainAndGroup(String.format(Locale.ENGLISH, "status=%d", status)));
        this.status = status;
        this.wscHeckOffResponse = l;
        reviewed = reviewed;
        isResponseArray = true;
        onlycheck=false;
    }

    /**
     * With checkSize set, the offline read returns all dreams plus the broadcast counts, and the
     * online response is saved without calling myListResponse.
     */
    public WSMyList(Context context, WSMyListResponse l, boolean checkSize) {
        super(context, "my_list", getCompainAndGroup());
        this.l = l;
        this.checkSize = checkSize;
        isResponseArray = true;
    }

    /**
     * This form sets onlycheck, so the response body is never parsed or saved.
     */
    public WSMyList(Context context, WSMyListResponse l, boolean checkSize,boolean t) {
        super(context, "my_list", getCompainAndGroup());
        this.l = l;
        this.checkSize = checkSize;
        isResponseArray = true;
        onlycheck=true;
    }

    /**
     * Assigned in deserializeResponse and read by the transaction lambda that persists them.
     */
    ArrayList<DreamEntity> dreams;
    ArrayList<CoordinateExtraRealmModel> corArr;
    ArrayList<LocationRealmModel> locArr;
    ArrayList<PinRealmModel> pinarr;

    @Override
    protected boolean loadFromRealm() {
        // Only a first-page request made while offline is served from Realm; in every other case
        // this returns false.
        if (offset > 0 || !OfflineUtils.isOffline(mContext)) {
            return false;
        }

        // Posted rather than awaited, so this method returns true before the Realm read runs, and
        // the listener is called later on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ArrayList<DreamEntity> dreams = null;

                // The branch order matters: reviewed 0 wins first, then checkSize or status 0 read
                // all dreams, status 1 reads checked-off items, and any other positive status
                // reads to-do items. A negative status leaves dreams null.
                if (reviewed == 0) {
                    dreams = RealmManager.getMyNotReviewedDreamsDreamItems();
                } else if (checkSize || status == 0) {
                    dreams = RealmManager.getAllMyDreamsDreamItems();
                    long cko = RealmManager.countCheckedOffDreamItems();
                    long td = RealmManager.countToDoDreamItems();
                    // Both counts are cast from long to int before they are broadcast.
                    BroadcastHelper.sendCheckAndOnMyListAction(mContext, (int) cko, (int) td);
                } else if (status == 1) {
                    dreams = RealmManager.getCheckedOffDreamItems();
                } else if (status > 0) {
                    dreams = RealmManager.getToDoDreamItems();
                }

                // A null result is replaced by an empty list, so a listener never receives null
                // from the offline path.
                if (wsWantToDoResponse != null) {
                    wsWantToDoResponse.wsWantToDoListener(dreams == null ? new ArrayList<>() : dreams);
                } else if (wscHeckOffResponse != null) {
                    wscHeckOffResponse.checkOffResponse(dreams == null ? new ArrayList<>() : dreams);
                } else if (l != null) {
                    l.myListResponse(dreams == null ? new ArrayList<>() : dreams, offset);
                }
            }
        });

        return true;
    }

    @Override
    protected void deserializeResponse() {

        // No listener is called on this path, and nothing is saved.
        if(onlycheck){
            return;
        }
        if (jsonArrayResponse != null) {
            dreams = new ArrayList<>();
            corArr = new ArrayList<>();
            locArr = new ArrayList<>();
            pinarr = new ArrayList<>();
            for (int i = 0; i < jsonArrayResponse.length(); i++) {

                try {
                    // Besides building the entity, the constructor appends that dream's
                    // coordinates, locations and pins to the shared side lists.
                    DreamEntity e = new DreamEntity(jsonArrayResponse.getJSONObject(i), mContext, corArr, locArr, pinarr);
                    dreams.add(e);
                    Log.e("Pinarr", pinarr.size() + " " + e.getPinListReadyForMapID().size());
                } catch (JSONException e) {
                    Log.e("e", e.toString());
                    e.printStackTrace();
                }
            }

            Realm realm = null;

            try {
                realm = Realm.getDefaultInstance();
                // All four lists are written in one transaction; a failure is logged, and the
                // listener below is still called with the parsed list.
                realm.executeTransaction(realm1 -> {
                    realm1.insertOrUpdate(dreams);
                    realm1.insertOrUpdate(corArr);
                    realm1.insertOrUpdate(locArr);
                    realm1.insertOrUpdate(pinarr);
                });

            } catch (Exception e) {
                Log.e("crashonsave", e.toString());
            } finally {
                if (realm != null) {
                    realm.close();
                }
            }


            // Only the first non-null listener is notified, in the same priority order as the
            // offline read.
            if (wsWantToDoResponse != null)
                wsWantToDoResponse.wsWantToDoListener(dreams);
            else if (wscHeckOffResponse != null)
                wscHeckOffResponse.checkOffResponse(dreams);
            else if (l != null) {
                // With checkSize set, the data is stored but the general listener gets no success
                // callback.
                if (!checkSize)
                    l.myListResponse(dreams, offset);
            }

        } else {
            deserializeError();
        }


    }

    @Override
    protected void deserializeError() {
        // Only the general list listener is told about errors; the want-to-do and check-off
        // listeners get no error callback.
        Log.e("wsmylist", "error");
        if (l != null)
            l.myListError();
    }

    public interface WSMyListResponse {
        void myListResponse(ArrayList<DreamEntity> dreams, int offset);

        void myListError();
    }
}
