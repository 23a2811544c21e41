/*
 * Downloads the advantages list for offline use and stores it in the default Realm as
 * AdvantageRealmModel objects. The companion given to the second constructor is both the query and
 * the value passed into each model. The first constructor leaves it null and uses the shared
 * companion and group query. No listener is involved; results only reach Realm.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.AdvantageRealmModel;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WSOfflineAdvantages extends WSBase {

    private String mCompanion;

    public WSOfflineAdvantages(Context context) {
        super(context, "offline/advantages", WSBase.getCompainAndGroup());
        // The parser reads jsonArrayResponse, so the response is taken as a top-level array, and
        // checkVersion is cleared for this request.
        isResponseArray = true;
        checkVersion = false;
    }

    public WSOfflineAdvantages(Context context, String companion) {
        super(context, "offline/advantages", "companion=" + companion);
        isResponseArray = true;
        checkVersion = false;
        mCompanion = companion;
    }


    @Override
    protected void deserializeResponse() {
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            List<AdvantageRealmModel> advantages = new ArrayList<>();
            JSONObject item;
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    item = jsonArrayResponse.optJSONObject(i);
                    if (item != null) {
                        JSONObject properties = item.optJSONObject("properties");
                        if (properties != null) {
                            // The loop index is the first argument, so it counts skipped entries:
                            // with only items 0 and 2 valid, they get 0 and 2.
                            advantages.add(new AdvantageRealmModel(i, properties, mCompanion));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if(advantages.size() > 0){
                    // This block sits inside the for loop. The accumulated list is therefore
                    // written again after each entry once at least one advantage has been parsed.
                    Realm advantagesRealm = Realm.getDefaultInstance();
                    try {
                        advantagesRealm.executeTransactionAsync(r -> r.insertOrUpdate(advantages));
                    } catch (Exception e) {
                        Log.e("crashonsave", e.toString());
                        advantagesRealm.cancelTransaction();
                    } finally {
                        advantagesRealm.close();
                    }
                }


            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
