/*
 * Requests a page of news or a keyword search from the web service. It turns the response's "news"
 * array into NewsRealmModel objects, writes them to the default Realm and hands them to the
 * listener. loadFromRealm posts a read of stored news to the main thread and returns at once
 * whether stored news exists. The listener can therefore get a list with fromCash true as well as,
 * or instead of, a fresh list with fromCash false.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.activity.BaseActivity;
import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class WSNews extends WSBase {
	
	/**
	 * Receives both stored lists (fromCash true) and fresh lists (fromCash false). It may be null;
	 * then results are still stored but not delivered.
	 */
	private WSNewsRespones listener = null;
    private ArrayList<NewsRealmModel> res;
    private int count;
    private int offset;

	public interface WSNewsRespones{
		void responseWSNews(List<NewsRealmModel> model, boolean fromCash);
		void responseWSNewsError();
	}

	/**
	 * The path puts offset before count: offset 20 and count 10 give "news/20/10".
	 */
	public WSNews(Context context,int count,  int offset, WSNewsRespones listener) {
		super(context, "news" + "/" + offset + "/" + count, getCompainAndGroup());
        this.listener = listener;
        this.count = count;
        this.offset = offset;
	}
	
	public WSNews(Context context, String keyWord, WSNewsRespones listener) {
		// The query is "q=" plus the encoded keyword, joined by "&" to the companion and group query.
		super(context,"news",getCompainAndGroup("q=" + android.net.Uri.encode(keyWord)));
        this.listener = listener;
	}

	@Override
	protected void deserializeError() {
	}

	@Override
	protected void deserializeResponse() {
        // Rebuilt on every response, so a response without a "news" array delivers an empty list
        // rather than an earlier page.
        res = new ArrayList<>();

		if(jsonResponse.optJSONArray("news")!= null){
            JSONArray npss = jsonResponse.optJSONArray("news");
            if(npss != null){
                for (int i =0; i < npss.length(); i++) {
                    if(npss.optJSONObject(i) != null){
                        res.add(new NewsRealmModel(npss.optJSONObject(i),mContext, true));
                    }
                }
            }

            Realm realmStore = null;
            try {
                realmStore = Realm.getDefaultInstance();
                // All parsed items are written in one transaction. A failure is only logged, and
                // the listener below is still called with the parsed list.
                realmStore.executeTransaction((r) -> r.insertOrUpdate(res));
            } catch(Exception e){
                Log.e("crashonsave", e.toString());
            } finally {
                if(realmStore != null){
                    realmStore.close();
                }
            }
        }

        if(listener != null){
            listener.responseWSNews(res, false);
        }
	}

	@Override
	protected boolean loadFromRealm() {
	    boolean result = true;
        // The posted read runs later on the main thread, while the returned flag is computed now
        // from a separate check, so the two need not agree.
        if(OfflineUtils.isOffline(mContext)){
            new Handler(Looper.getMainLooper()).post(()-> {
                // Offline, stored news is filtered by the main companion. Online, it follows the
                // stored news order list.
                ArrayList<NewsRealmModel> news = RealmManager.getNewsItems(BaseActivity.mainCompanion);
                // An empty or null stored list delivers nothing, leaving the listener with only
                // the network result.
                if(news != null && news.size() > 0 && listener != null){
                    listener.responseWSNews(news, true);
                }
            });

            if(RealmManager.countNewsItems() > 0){
                result = true;
            } else {
                result = false;
            }
        } else {
            new Handler(Looper.getMainLooper()).post(()-> {
                ArrayList<NewsRealmModel> news = RealmManager.getNewsItems(ItemsOrderRealmModel.getInstance().getNewsList());
                if(news != null && news.size() > 0 && listener != null){
                    listener.responseWSNews(news, true);
                }
            });

            // Online, stored news counts only when the order list is non-null and has at least one
            // entry.
            if(ItemsOrderRealmModel.getInstance().getNewsList() == null || ItemsOrderRealmModel.getInstance().getNewsList().size() <= 0){
                result = false;
            } else {
                result = true;
            }
        }

        return result;
	}
}
