/*
 * Fetches the offline news list as a JSON array, turns each element that has a "properties" object
 * into a NewsRealmModel, and writes the whole batch to the default Realm in one synchronous
 * transaction. Version checking is off and the response is read as an array. Errors from the
 * request are ignored.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.NewsRealmModel;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSOfflineNews extends WSBase {
    /**
     * Companion handed to every parsed news item; it is set only by the two-argument constructor
     * and stays null otherwise.
     */
    private String mCompanion;

    public WSOfflineNews(Context context) {
        // Here the query string comes from WSBase.getCompainAndGroup(), while the other
        // constructor sends only "companion=" plus the given value.
        super(context, "offline/news", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }

    public WSOfflineNews(Context context, String companion) {
        super(context, "offline/news", "companion=" + companion);
        isResponseArray = true;
        checkVersion = false;
        mCompanion = companion;
    }

    @Override
    protected void deserializeResponse() {
        Log.e("responew", String.valueOf(jsonArrayResponse));
        // A null or empty array saves nothing and never opens a Realm.
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            ArrayList<NewsRealmModel> aNews = new ArrayList<>();
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArrayResponse.optJSONObject(i);
                    if (jsonObject != null) {
                        JSONObject propertiesObject = jsonObject.optJSONObject("properties");
                        JSONObject objectObject = jsonObject.optJSONObject("objects");
                        JSONArray jsonDreamsArray = null;

                        // Stays 0 when "objects" is missing or has no "category" key.
                        int categoryId = 0;
                        if (objectObject != null) {
                            jsonDreamsArray = objectObject.optJSONArray("dreams");
                            categoryId = objectObject.optInt("category", 0);
                        }

                        // Elements without "properties" are skipped but still use up an index, so
                        // the indexes passed on can have gaps: if element 1 lacks properties, only
                        // 0 and 2 are parsed.
                        if (propertiesObject != null)
                            aNews.add(NewsRealmModel.parseOfflineNews(i, propertiesObject, jsonDreamsArray, categoryId, mCompanion));

                    }
                } catch (Exception e) {
                    // A failure in one element drops only that element; the loop goes on with the
                    // next.
                    Log.e("newsoff", e.toString());
                    e.printStackTrace();
                }
            }
            Log.e("offne", ""+aNews.size());
            Realm realm = Realm.getDefaultInstance();
            try {
                // All items go into one transaction, so a failing insert cancels the whole batch
                // rather than saving part of it.
                realm.beginTransaction();
                realm.insertOrUpdate(aNews);
                realm.commitTransaction();
            } catch (Exception exception) {
                Log.e("crashonsave", exception.toString());
                realm.cancelTransaction();
            } finally {
                // Closing in finally releases this thread's Realm instance whether the save worked
                // or not.
                realm.close();
            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
