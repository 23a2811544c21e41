/*
 * Loads the home-screen data from "home" and passes it to the listener as a HomeEntity. The query
 * is "companion=" plus the given parameter, or the companion-and-group string when none is given.
 * When offline, loadFromRealm answers from the stored home entry for the companion, falling back
 * to Config.wsCompanion when no companion was given.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.config.Config;
import com.melrorel.entities.HomeEntity;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

public class WSHome extends WSBase {

    private wsHome listener;
    private String companion;

    public interface wsHome {
        void wsHomeResponse(HomeEntity home);
    }

    public WSHome(Context context, String wsParams) {
        super(context, "home", "companion=" + wsParams);
    }

    public WSHome(Context context, wsHome listener) {
        super(context, "home", getCompainAndGroup());
        this.listener = listener;
    }

    public WSHome(Context context, String wsParam, wsHome listener) {
        super(context, "home", "companion=" + wsParam);
        this.listener = listener;
        this.companion = wsParam;
    }

    public WSHome(Context context, long tbversion, String wsParam, wsHome listener) {
        super(context, "home", "companion=" + wsParam);
        // Only this constructor sets tbversion, which deserializeResponse hands to HomeEntity
        // along with the reply.
        this.tbversion = tbversion;
        this.listener = listener;
        this.companion = wsParam;
    }

    @Override
    protected boolean loadFromRealm() {
        if (OfflineUtils.isOffline(getContext())) {
            // Delivery is posted to the main thread and runs after this method has returned its
            // result.
            new Handler(Looper.getMainLooper()).post(() -> {
                final String wsParam = companion == null ? Config.wsCompanion : companion;
                final HomeEntity entity = RealmManager.getHomeDetail(wsParam);
                if (entity != null) {
                    if (listener != null) {
                        listener.wsHomeResponse(entity);
                    }
                }
            });
            final String wsParam = companion == null ? Config.wsCompanion : companion;
            final long count = RealmManager.hasHomeItem(wsParam);
            // True only when exactly one stored home entry exists for the companion; zero or
            // several return false.
            return count == 1;
        }

        return false;
    }

    @Override
    protected void deserializeResponse() {
        final HomeEntity entity = new HomeEntity(jsonResponse, tbversion);
        if (listener != null) {
            listener.wsHomeResponse(entity);
        }
    }

    @Override
    protected void deserializeError() {
    }

}
