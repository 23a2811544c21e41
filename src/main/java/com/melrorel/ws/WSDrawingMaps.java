/*
 * Downloads map drawings, pins and groups, and turns each section of the JSON reply into an entity
 * list. It saves all three lists to the default Realm in one transaction, then passes them to a
 * listener. Each section is parsed on its own, so a bad or missing section leaves its list empty
 * without stopping the others. The listener is called even when the Realm write fails, and nothing
 * is reported on a request error.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.PinsForDrawMap;

import io.realm.Realm;

import java.util.ArrayList;

import org.json.JSONArray;

public class WSDrawingMaps extends WSBase {
    public interface DrawingMapsInterface {
        void drawingMapsRsult(ArrayList<PinsForDrawMap> pinsArr, ArrayList<MapDrawingsEntity> mapsArr,
                              ArrayList<MapGroup> groupsArr);
    }

    private DrawingMapsInterface listener;
    private ArrayList<PinsForDrawMap> pinsArray;
    private ArrayList<MapDrawingsEntity> mapsArray;
    private ArrayList<MapGroup> groupsArray;
    private JSONArray mapsJsonArray;
    private JSONArray pinsJsonArray;
    private JSONArray groupsJsonArray;

    public WSDrawingMaps(Context context, DrawingMapsInterface listener) {
        super(context, "map_drawings", getCompainAndGroup());
        this.listener = listener;
    }

    /**
     * Narrows the request to one group by adding group=<id> to the companion query.
     */
    public WSDrawingMaps(Context context, int groupId, DrawingMapsInterface listener) {
        super(context, "map_drawings", getCompanion("group=" + groupId));
        this.listener = listener;
    }

    @Override
    protected void deserializeResponse() {
        // The lists are created fresh on every call, so results from an earlier response are not
        // mixed in.
        pinsArray = new ArrayList<>();
        mapsArray = new ArrayList<>();
        groupsArray = new ArrayList<>();
        // isNull is true both for a missing key and for a JSON null, so either case skips the
        // section.
        if (!jsonResponse.isNull("maps")) {
            try {
                mapsJsonArray = jsonResponse.getJSONArray("maps");
            } catch (Exception ex) {
            }
            if (mapsJsonArray != null && mapsJsonArray.length() > 0)
                for (int i = 0; i < mapsJsonArray.length(); i++) {
                    try {
                        mapsArray.add(new MapDrawingsEntity(mapsJsonArray.getJSONObject(i), true));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        Log.e("mapsParscr", ex.toString());
                    }
                }

        }
        if (!jsonResponse.isNull("pins")) {
            try {
                pinsJsonArray = jsonResponse.getJSONArray("pins");
            } catch (Exception ex) {
            }
            if (pinsJsonArray != null && pinsJsonArray.length() > 0)
                for (int j = 0; j < pinsJsonArray.length(); j++) {
                    try {

                        // A pin with several positions is split into one PinsForDrawMap per
                        // position index, so a position array of length 3 yields entries with
                        // index 0, 1 and 2. A pin whose position key is absent throws here and is
                        // only logged.
                        if (pinsJsonArray.getJSONObject(j).optJSONArray("position").length() > 1) {
                            for (int k = 0; k < (pinsJsonArray.getJSONObject(j).optJSONArray("position")
                                .length()); k++) {
                                pinsArray.add(new PinsForDrawMap(pinsJsonArray.getJSONObject(j), true,
                                    getContext(), k));
                            }
                        } else//single position or none
                            pinsArray.add(new PinsForDrawMap(pinsJsonArray.getJSONObject(j), true,
                                getContext(), 0));
                    } catch (Exception excParsePin) {

                        Log.e("excParsePins", excParsePin.toString());
                    }

                }
        }
        if (!jsonResponse.isNull("groups")) {
            try {
                groupsJsonArray = jsonResponse.getJSONArray("groups");
            } catch (Exception ex) {
            }
            if (groupsJsonArray != null && groupsJsonArray.length() > 0)
                for (int g = 0; g < groupsJsonArray.length(); g++) {
                    try {
                        // An element that is not an object is passed as null. Any exception from
                        // MapGroup is logged, and the next group is parsed.
                        groupsArray.add(new MapGroup(groupsJsonArray.optJSONObject(g)));
                    } catch (Exception ex) {
                        Log.e("groupscrash", ex.toString());
                    }
                }
        }
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // All three lists are written in one transaction, so a failure in any insert stores
            // none of them; the error is only logged.
            realm.executeTransaction((realm1 -> {
                realm1.insertOrUpdate(mapsArray);
                realm1.insertOrUpdate(pinsArray);
                realm1.insertOrUpdate(groupsArray);
            }));
        } catch (Exception ex) {
            Log.e("wsdrawing", ex.toString());
        } finally {
            // The Realm instance is closed in finally, so it is released whether or not the write
            // succeeds.
            if (realm != null)
                realm.close();
        }

        if (listener != null) {
            listener.drawingMapsRsult(pinsArray, mapsArray, groupsArray);
        }
    }

    @Override
    protected void deserializeError() {

    }
}
