/*
 * Fetches helpful-info entries, optionally for one category, stores them in Realm and passes them
 * to the listener. When the device is offline, loadFromRealm answers from the stored entries
 * instead.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.entities.realm.HelpfulInfoRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import io.realm.Realm;

import java.util.ArrayList;

public class WSHelpfulInfo extends WSBase {

	public interface WSHelpfulInfoRespones {
		void responseWSHelpfulInfo(ArrayList<HelpfulInfoRealmModel> array);

		void responseWSHelpfulInfoError();
	}

	WSHelpfulInfoRespones listener = null;

	public WSHelpfulInfo(Context context, int catId, WSHelpfulInfoRespones listener) {
		// For catId 3 the query starts "category=3&", followed by the companion-and-group string.
		super(context, "helpful_info_list", "category=" + catId + "&" + getCompainAndGroup());
		this.listener = listener;
		this.isResponseArray = true;
	}

	public WSHelpfulInfo(Context context, WSHelpfulInfoRespones listener) {
		super(context, "helpful_info_list", getCompainAndGroup());
		this.listener = listener;
		this.isResponseArray = true;
	}

    @Override
    protected boolean loadFromRealm() {
		// The cache is used only offline; online the method returns false at once.
		if (OfflineUtils.isOffline(mContext)){
			// Reading and delivery are posted to the main thread and run later, while the return
			// value is computed now from the stored count. True can therefore be returned before
			// the listener is called.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					ArrayList<HelpfulInfoRealmModel> list = RealmManager.getHelpfulInfo();
					if (list != null && list.size() > 0) {
						if (listener != null) {
							listener.responseWSHelpfulInfo(list);
						}
					}
				}
			});
			return RealmManager.countHelpfulInfo() > 0;
		}
		return false;
    }

    @Override
	protected void deserializeResponse() {
		ArrayList<HelpfulInfoRealmModel> array = new ArrayList<>();
		for (int i = 0; i < jsonArrayResponse.length(); i++) {
			try {
                // The element's index i is passed as the first argument. An element that fails to
                // parse is logged and skipped, so the indexes can have gaps.
                array.add(new HelpfulInfoRealmModel(i,jsonArrayResponse.getJSONObject(i)));
			} catch (Exception e) {
                Log.e("deser", e.toString());
            }
		}
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // copyToRealmOrUpdate replaces stored rows that share a primary key. A failure is
            // logged and the listener still gets the parsed list.
            realm.executeTransaction(realm1 -> realm1.copyToRealmOrUpdate(array));

        }catch (Exception exc){
            Log.e("helpfull", exc.toString());
        }finally {
            if (realm != null){
                realm.close();
            }
        }
		if (listener != null) {
			listener.responseWSHelpfulInfo(array);
		}
	}

	@Override
	protected void deserializeError() {
	}

}
