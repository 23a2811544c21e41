/*
 * Fetches the latest articles from the "latest_articles" endpoint as a JSON array and reports them
 * to a listener, first from the local cache and then from the network. loadFromRealm posts a
 * cached read to the main thread and tells the caller whether cached data exists.
 * deserializeResponse records the fresh list in the shared ItemsOrderRealmModel singleton before
 * handing it over. The boolean on the callback marks cached results (true) apart from network ones
 * (false).
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.entities.realm.ArticleRealmModel;
import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import java.util.ArrayList;

public class WSLatestArticle extends WSBase {

    WSLatestArticleResponse listener = null;

    public WSLatestArticle(Context context, WSLatestArticleResponse listener) {
        super(context, "latest_articles", WSBase.getCompanion());
        this.listener = listener;
        this.isResponseArray = true;
    }
    @Override
    protected boolean loadFromRealm() {
        // When offline, every cached article is read; online, only those named by the stored
        // article order are read, so cached results follow the last fetched order.
        if (OfflineUtils.isOffline(mContext)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ArticleRealmModel> res = RealmManager.getArticleItems();
                    if (res != null && res.size() > 0 && listener != null) {
                        listener.responseWSLatestArticle(res, true);
                    }
                }
            });
            // The return value comes from a count taken right away, while the posted read runs
            // later on the main thread.
            if (RealmManager.countArticleItems() > 0) {
                return true;
            }
        }else{
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    ArrayList<ArticleRealmModel> res = RealmManager.getArticleItems(ItemsOrderRealmModel.getInstance().getArticleList());
                    if(res!=null&&res.size()>0&&listener!=null){
                        listener.responseWSLatestArticle(res, true);
                    }
                }
            });
            if(ItemsOrderRealmModel.getInstance().getArticleList()!=null&&ItemsOrderRealmModel.getInstance().getArticleList().size()>0){
                return true;
            }
        }

        return false;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<ArticleRealmModel> res = new ArrayList<>();
        // Elements that fail to parse are skipped silently, so the list can be shorter than the
        // array.
        for (int i = 0;i<jsonArrayResponse.length();i++){
            try {
                res.add(new ArticleRealmModel(jsonArrayResponse.getJSONObject(i)));
            }catch (Exception e){

            }

        }
        // This stored list is what the online branch of loadFromRealm reads back on the next
        // request.
        ItemsOrderRealmModel.getInstance().setArticleList(res);
        if(listener!=null){
            listener.responseWSLatestArticle(res, false);
        }
    }

    @Override
    protected void deserializeError() {

    }

    public interface WSLatestArticleResponse{
        void responseWSLatestArticle(ArrayList<ArticleRealmModel> arr, boolean offline);
        void responseWSLatestArticleError();
    }
}
