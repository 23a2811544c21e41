/*
 * Loads one dream's details from dream_details/<id> and passes a DreamEntity to a listener, or
 * calls the error callback. When the device is offline, loadFromRealm instead posts a read of the
 * stored dream to the main thread and reports whether one is stored.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

public class WSDreamDetails extends WSBase {
    public interface WSDreamDetailsResponse {

        void responseWSDreamDetails(DreamEntity dreamEntity);

        void responseWSDreamDetailsError();
    }

    WSDreamDetailsResponse listener = null;
    private int id;

    public WSDreamDetails(Context context, int id, long version, WSDreamDetailsResponse respHandler, boolean loadFromRealm) {
        // trail_map_flag=1 is appended to the companion and group query. tbversion is set from
        // version so that DreamEntity receives it when parsing.
        super(context, "dream_details/" + id, getCompainAndGroup() + "&trail_map_flag=1", loadFromRealm);
        Log.e("vvv", "" + version);
        tbversion = version;
        this.id = id;
        listener = respHandler;

    }

    public WSDreamDetails(Context context, int id, WSDreamDetailsResponse respHandler, boolean loadFromRealm) {
        super(context, "dream_details/" + id, getCompainAndGroup() + "&trail_map_flag=1", loadFromRealm);
        this.id = id;
        listener = respHandler;

    }

    @Override
    protected boolean loadFromRealm() {
        if (OfflineUtils.isOffline(mContext)) {
            Handler handler = new Handler(Looper.getMainLooper());
            // The cached read runs later on the main thread. If no dream with this id is stored,
            // the listener is not called.
            handler.post(() -> {
                DreamEntity de = RealmManager.getDreamItem(id);
                if (de != null) {
                    if (listener != null)
                        listener.responseWSDreamDetails(de);
                }
            });
            // Returns true only when hasDreamItem gives exactly 1.
            return RealmManager.hasDreamItem(id) == 1 ? true : false;
        }

        return false;
    }

    @Override
    protected void deserializeResponse() {
        DreamEntity de = new DreamEntity(jsonResponse, tbversion, mContext, true);
        Log.e("deserializedRes", de.getArticles_sites().size() + " " + de.getActivities().size());
        if (listener != null)
            listener.responseWSDreamDetails(de);
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.responseWSDreamDetailsError();
    }
}
