/*
 * Fetches offline trail paths as a JSON array, builds a PathRealmModel from each element's
 * "properties" and, when present, the "dreams" array under "objects", then saves them all in one
 * synchronous Realm transaction. Elements without "properties" are skipped and a null or empty
 * response writes nothing.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.PathRealmModel;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WSOfflineTrailPaths extends WSBase {
    public WSOfflineTrailPaths(Context context) {
        super(context, "offline/trail_paths", WSBase.getCompainAndGroup());
        isResponseArray = true;
        checkVersion = false;
    }

    @Override
    protected void deserializeResponse() {
        if (jsonArrayResponse != null && jsonArrayResponse.length() > 0) {
            ArrayList<PathRealmModel> paths = new ArrayList<>();
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                try {
                    JSONObject curObject = jsonArrayResponse.optJSONObject(i);
                    if (curObject != null) {
                        JSONObject jsonObject = curObject.optJSONObject("properties");
                        JSONObject objectsObject = curObject.optJSONObject("objects");

                        // Stays null when "objects" or its "dreams" array is missing; the path is
                        // then still built, with a null dream list.
                        JSONArray dreams = null;

                        if (objectsObject != null)
                            dreams = objectsObject.optJSONArray("dreams");

                        // Only elements with "properties" become paths; false is passed as the
                        // third argument.
                        if (jsonObject != null)
                            paths.add(new PathRealmModel(jsonObject, dreams, false));

                    }
                } catch (Exception ex) {
                    // A failure drops only the current path; the rest of the array is still
                    // processed and saved.
                    ex.printStackTrace();
                }

            }
            Realm realm = Realm.getDefaultInstance();
            try {
                // One transaction covers every path, so an insert failure cancels all of them.
                realm.beginTransaction();
                realm.insertOrUpdate(paths);
                realm.commitTransaction();
            } catch (Exception exception) {
                Log.e("crashonsave", exception.toString());
                realm.cancelTransaction();
            } finally {
                // The Realm is closed in finally whether the commit or the cancel ran.
                realm.close();
            }
        }
    }

    @Override
    protected void deserializeError() {

    }
}
