/*
 * Loads the videos endpoint as a JSON array. loadFromRealm first offers cached videos on the main
 * thread: all cached videos when offline, or only those in ItemsOrderRealmModel's saved video list
 * when online. It returns whether such cached data exists. deserializeResponse builds
 * VideoRealmModel objects, replaces the saved list with them and passes them to the listener.
 * Errors produce no callback.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import java.util.ArrayList;

public class WSVideoList extends WSBase
{
    public interface wsVideoList {
        public void wsVideoListResponse(ArrayList<VideoRealmModel> videos);
    }

    private wsVideoList l;


    public WSVideoList(Context context, wsVideoList l) {
        super(context, "videos", getCompainAndGroup());
        this.l = l;
        isResponseArray = true;

    }

    @Override
    protected boolean loadFromRealm() {
        if (OfflineUtils.isOffline(mContext)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<VideoRealmModel> videos = RealmManager.getVideoItems();
                    if (videos != null && videos.size() > 0 && l != null) {
                        l.wsVideoListResponse(videos);
                    }
                }
            });
            // The return value comes from an immediate count, separate from the runnable, which
            // calls back later only if it finds videos.
            return RealmManager.countVideoItems() > 0;
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<VideoRealmModel> videos = RealmManager.getVideoItems(ItemsOrderRealmModel.getInstance().getVideoList());
                    if (videos != null && videos.size() > 0 && l != null) {
                        l.wsVideoListResponse(videos);
                    }
                }
            });
            // True only when the saved list is non-null and non-empty; the runnable is posted
            // either way but calls back only when the lookup returns videos.
            return !(ItemsOrderRealmModel.getInstance().getVideoList() == null || ItemsOrderRealmModel.getInstance().getVideoList().size() <= 0);
        }
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<VideoRealmModel> videoList = new ArrayList<>();
        // Each element is parsed in its own try block, so one bad entry is dropped without losing
        // the rest.
        for (int i=0; i< jsonArrayResponse.length(); i++){
            try {
                videoList.add(new VideoRealmModel(jsonArrayResponse.getJSONObject(i), mContext));
            } catch (Exception e){
            }
        }
        // The saved list is replaced before the listener is notified, so the next online
        // loadFromRealm looks up exactly these videos.
        ItemsOrderRealmModel.getInstance().setVideoList(videoList);
        if (l != null){
            l.wsVideoListResponse(videoList);
        }
    }

    @Override
    protected void deserializeError() {

    }
}
