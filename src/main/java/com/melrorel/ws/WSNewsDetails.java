/*
 * Fetches one news item by id from "news_details/<id>" and delivers it to the listener, after
 * first offering any copy of that item already in Realm.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.utils.RealmManager;

public class WSNewsDetails extends WSBase {

	WSNewsDetailsResponse listener = null;
	private int id;

	public interface WSNewsDetailsResponse{
		void responseWSNewsDetails(NewsRealmModel model);
		void responseWSNewsDetailsError();
	}

	public WSNewsDetails(Context context, WSNewsDetailsResponse listener, int id) {
		super(context, "news_details" + "/" + id, getCompainAndGroup());

		this.id = id;
		this.listener = listener;
	}

	@Override
	protected void deserializeError() {
	}

	@Override
	protected void deserializeResponse() {
		// The whole response object is parsed as the item; it is not written to Realm here.
		NewsRealmModel model = new NewsRealmModel(jsonResponse,mContext);
		if (listener != null) {
			listener.responseWSNewsDetails(model);
		}
	}

	@Override
	protected boolean loadFromRealm() {
		new Handler(Looper.getMainLooper()).post(()-> {
			NewsRealmModel news = RealmManager.getNewsItem(id);
			if(news != null && listener != null){
				listener.responseWSNewsDetails(news);
			}
		});

		// Only an exact 1 from hasNewsItem counts as stored. Any other value returns false, while
		// the posted read still delivers an item if getNewsItem finds one.
		if(RealmManager.hasNewsItem(id) == 1){
			return true;
		}

		return false;
	}
}
