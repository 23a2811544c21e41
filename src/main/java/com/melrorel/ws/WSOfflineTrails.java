/*
 * Fetches offline trails as a JSON array and passes each element's "properties", with the "dreams"
 * and "trail_paths" arrays found under "objects", to TrailRealmModel.getTrailInstanceOrCreateNew.
 * No list is built and no Realm transaction is opened here, unlike the other offline fetchers; any
 * storing is left to that factory method.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.realm.TrailRealmModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSOfflineTrails extends WSBase {
    public WSOfflineTrails(Context context) {
        super(context, "offline/trails", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }

    @Override
    protected void deserializeResponse() {
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    JSONObject curObject = jsonArrayResponse.optJSONObject(i);
                    if (curObject != null) {
                        JSONObject jsonObject = curObject.optJSONObject("properties");
                        JSONObject objectObject = curObject.optJSONObject("objects");

                        // Both stay null when "objects" is absent, and either can be null alone
                        // when its own key is missing.
                        JSONArray paths = null;
                        JSONArray dreams = null;
                        if (objectObject != null) {
                            paths = objectObject.optJSONArray("trail_paths");
                            dreams = objectObject.optJSONArray("dreams");
                        }
                        // The returned trail is not used; only the call's effects matter here.
                        if (jsonObject != null)
                            TrailRealmModel.getTrailInstanceOrCreateNew(jsonObject, mContext, dreams, paths);

                    }
                } catch (Exception ex) {
                    // An exception skips only the current trail; the loop continues.
                    ex.printStackTrace();
                }

            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
