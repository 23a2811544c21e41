/*
 * Loads companion details from companion_details. The constructors differ in the query they send
 * (company and group, a named companion, or no_subapps), in tbversion, and in whether to continue
 * while offline. Offline, loadFromRealm posts to the main thread the cached record for the
 * companion, or for Config.wsCompanion when none was given. Online, deserializeResponse builds the
 * record and may build its subcompanions. It then registers the record through
 * Companions.setCompanion and notifies the listener.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSCompanionDetails extends WSBase {

    public interface WSCompanionDetailsRespones {
        void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> list);
        void responseWSCompanionDetails(CompanionDetailRealm item);
        void responseWSCompanionDetailsError();
    }

    WSCompanionDetailsRespones listener = null;
    /**
     * Set only by the parseOnlyName constructor. When true, it stops the subcompanion loop in
     * deserializeResponse.
     */
    private boolean parseOnlyNameFromSubCom = false;

    private String companion;

    /**
     * skip is used only in the log line, here and in the other constructors that take it.
     */
    public WSCompanionDetails(Context context, long tbversion, WSCompanionDetailsRespones listener, String skip) {
        super(context, "companion_details", getCompainAndGroup());
        this.tbversion = tbversion;
        this.listener = listener;
        Log.e("companion1", skip + "a");
        mContinueEvenIfOffline = true;
    }

    public WSCompanionDetails(Context context, long tbversion, String companion, WSCompanionDetailsRespones listener, String skip) {
        super(context, "companion_details", "companion=" + companion);
        this.tbversion = tbversion;
        Log.e("companion2", skip + "a");
        this.listener = listener;
        // Every constructor taking a companion stores it. The others fall back to
        // Config.wsCompanion for the offline lookup.
        this.companion = companion;
    }

    public WSCompanionDetails(Context context, String companion, WSCompanionDetailsRespones listener, boolean parseOnlyName) {
        super(context, "companion_details", "companion=" + companion);
        this.listener = listener;
        this.parseOnlyNameFromSubCom = parseOnlyName;
        this.companion = companion;
    }

    public WSCompanionDetails(Context context, String companion, WSCompanionDetailsRespones listener, String skip) {
        super(context, "companion_details", "companion=" + companion);
        this.listener = listener;
        this.companion = companion;
        Log.e("companion3", skip + "a");
    }

    /**
     * tbversion is set to 0 explicitly here and in the companion-only constructor. The other
     * constructors without a tbversion argument leave it as WSBase has it.
     */
    public WSCompanionDetails(Context context, WSCompanionDetailsRespones listener) {
        super(context, "companion_details", getCompainAndGroup("no_subapps"));
        tbversion = 0;
        this.listener = listener;
        mContinueEvenIfOffline = true;
    }

    public WSCompanionDetails(Context context, String companion, WSCompanionDetailsRespones listener) {
        super(context, "companion_details", "companion=" + companion + "&no_subapps");
        tbversion = 0;
        this.listener = listener;
        this.companion = companion;
       mContinueEvenIfOffline = true;
    }


    @Override
    protected boolean loadFromRealm() {
        if (OfflineUtils.isOffline(getContext())) {
            // The lookup and the callback run later on the main thread, and a missing cached
            // record gives no callback.
            new Handler(Looper.getMainLooper()).post(() -> {
                CompanionDetailRealm res = RealmManager.getCompanionDetail((companion != null) ? companion : Config.wsCompanion);
                if (res != null) {
                    if (listener != null) {
                        listener.responseWSCompanionDetails(res);
                    }
                }

            });
           // The return value is computed now on this thread, apart from the posted lookup. It is
           // true only when hasCompanionItem returns 1.
           return RealmManager.hasCompanionItem((companion != null) ? companion : Config.wsCompanion)==1;
        }

        return false;
    }

    @Override
    protected void deserializeResponse() {

        CompanionDetailRealm res = new CompanionDetailRealm(jsonResponse, tbversion, mContext, true);
        // Subcompanions are parsed only when ids are present, parseOnlyName is false, and the code
        // is not "melrorel" (case-insensitive).
        if(res.getSubcompanionIdArray()!=null&&res.getSubcompanionIdArray().size()>0&&!parseOnlyNameFromSubCom && !res.getCode().equalsIgnoreCase("melrorel")) {
            // The loop runs only if the response also carries a subcompanions array. A failing
            // entry is logged and the rest still run.
            JSONArray jsonArray = jsonResponse.optJSONArray("subcompanions");
            if (jsonArray != null) {
                Log.e("wsCompDet", jsonArray.toString());
                for (int m = 0; m < jsonArray.length(); m++) {

                    try {
                        // The created object is neither kept nor returned, so only what its
                        // constructor does takes effect.
                        new CompanionDetailRealm(jsonArray.getJSONObject(m), tbversion, mContext);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("wscompanion", "parse subCom " + e.toString());
                    }
                }
            }
        }
        // This runs whether or not subcompanions were built.
        Companions.setCompanion(mContext, res);


        if (listener != null)
            listener.responseWSCompanionDetails(res);
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.responseWSCompanionDetailsError();
    }
}
