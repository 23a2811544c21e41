// Stand-in for Mapbox SDK 6.x OfflineRegion: downloads nothing and reports itself complete once active and observed.
package com.mapbox.mapboxsdk.offline;

import android.os.Handler;
import android.os.Looper;

/**
 * The single status, one of one resources, is posted once per region; going inactive later neither
 * stops nor resets it, and onError is never called.
 */
public class OfflineRegion {
    public static final int STATE_INACTIVE = 0;
    public static final int STATE_ACTIVE = 1;

    private final long id;
    private final OfflineRegionDefinition definition;
    private final byte[] metadata;
    private int state = STATE_INACTIVE;
    private OfflineRegionObserver observer;
    private boolean complete;

    OfflineRegion(long id, OfflineRegionDefinition definition, byte[] metadata) {
        this.id = id;
        this.definition = definition;
        this.metadata = metadata;
    }

    public long getID() {
        return id;
    }

    public OfflineRegionDefinition getDefinition() {
        return definition;
    }

    public byte[] getMetadata() {
        return metadata;
    }

    public void setDownloadState(int state) {
        this.state = state;
        reportIfReady();
    }

    public void setObserver(OfflineRegionObserver observer) {
        this.observer = observer;
        reportIfReady();
    }

    private void reportIfReady() {
        if (state != STATE_ACTIVE || observer == null || complete) return;
        complete = true;
        OfflineRegionObserver target = observer;
        new Handler(Looper.getMainLooper()).post(() -> target.onStatusChanged(new OfflineRegionStatus(1, 1)));
    }

    public interface OfflineRegionObserver {
        void onStatusChanged(OfflineRegionStatus status);

        void onError(OfflineRegionError error);

        void mapboxTileCountLimitExceeded(long limit);
    }
}
