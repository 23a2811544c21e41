/*
 * Serves two requests. One constructor loads treasure hunt trails from /trails as a JSON array;
 * the other posts a dream id to mark a stop of a trail as found. Each constructor sets only its
 * own listener, so deserializeResponse can tell the cases apart by which listener is non-null: it
 * either builds trail models or just signals that the stop was found. Errors produce no callback.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.realm.TrailRealmModel;

import java.util.ArrayList;

import okhttp3.FormBody;

public class WSTreasureHunt extends WSBase {

    public interface WSTreasureHuntResponse {
        void responseTreasureHunt(ArrayList<TrailRealmModel> trails);
    }

    public interface WSTreasureHuntFoundResponse {
        void responseFound();
    }

    private WSTreasureHuntResponse response;
    private WSTreasureHuntFoundResponse foundResponse;


    // load treasure hunt trails
    public WSTreasureHunt(Context context, WSTreasureHuntResponse r) {
        super(context, "/trails", getCompanion("treasure_hunt_flag"));
        response = r;
        // The trails reply is a JSON array, which deserializeResponse walks through
        // jsonArrayResponse.
        isResponseArray = true;
    }

    // mark stop as found
    public WSTreasureHunt(Context context, int trailId, int dreamId, WSTreasureHuntFoundResponse r) {
        super(context, "trail_hunt_stop/" + trailId, getCompanion());
        foundResponse = r;
        // The form has a single dream field; concatenating with "" turns the int into text, so 42
        // becomes "42".
        postBody = new FormBody.Builder()
                .add("dream", dreamId + "")
                .build();
    }

    @Override
    protected void deserializeResponse() {
        if (response != null) {
            ArrayList<TrailRealmModel> trailList = new ArrayList<>();
            for (int i = 0; i < jsonArrayResponse.length(); i++) {
                // Each array element becomes one trail, so the list keeps the same length and
                // order as the reply.
                TrailRealmModel trail = TrailRealmModel.getTrailInstanceOrCreateNew(jsonArrayResponse.optJSONObject(i), mContext, null, null);
                trailList.add(trail);
            }
            response.responseTreasureHunt(trailList);
        }
        if (foundResponse != null) {
            foundResponse.responseFound();
        }
    }

    @Override
    protected void deserializeError() {

    }
}
