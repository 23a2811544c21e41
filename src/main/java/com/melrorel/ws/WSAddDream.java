/*
 * Sends a new dream to the add_dream endpoint as a form POST and reports the outcome, with the new
 * dream id, to one callback. The first constructor takes editor input and encodes photos and a
 * location into JSON strings. The other two take a status, an optional parent id and a session id
 * directly. update assembles the form from whichever fields are set, stores it in postBody and
 * defers to WSBase.update. The parsed reply then reaches deserializeResponse, or deserializeError
 * when there is none.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.SparseIntArray;

import com.melrorel.entities.UniLatLng;
import com.melrorel.utils.TBSession;

import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class WSAddDream extends WSBase {

    public interface WSAddDreamResponse {
        void addDreamResponse(boolean success, String message, int dreamId);
    }

    private WSAddDreamResponse l = null;
    private String name = "", description = "";
    /**
     * A value of -1 here, like a null location or photos string below, keeps the matching form
     * field out of the request. The first constructor never sets parentId.
     */
    private int parentId = -1, privacy = 0;
    private int status = -1;
    private int defaultPhoto = -1;
    private String address = null;
    private String location = null;
    private String sessionid = null;
    private String photos = null;

    public WSAddDream(Context context, String name, String description, int privacy, boolean state, SparseIntArray photos, String address, UniLatLng point, WSAddDreamResponse l) {
        super(context, "add_dream", getCompanion());
        this.l = l;
        this.name = name;
        this.description = description;
        this.privacy = privacy;
        this.sessionid = TBSession.getInstance(context).getSessionId();
        // With name Beach, lat 1.5, lon 2.25 and address Main St, the result is
        // [{"name":"Beach","lat":1.500000,"lon":2.250000,"address":"Main St"}]. Locale.US keeps a
        // dot as the decimal mark, and a null or empty address drops that key.
        if (point != null) {
            // name and address are quoted so that user text cannot break the JSON
            this.location = String.format(Locale.US, "[{\"name\":%s,\"lat\":%f,\"lon\":%f%s}]", JSONObject.quote(name), point.latitude, point.longitude, address != null && address.length() > 0 ? (",\"address\":" + JSONObject.quote(address)) : "");
        }

        // Photo ids are read in key order, so values 7 then 9 give ["7","9"] with 7 as the default
        // photo. Cutting off the trailing comma works because the list is non-empty here.
        if (photos != null && photos.size() > 0) {
            this.defaultPhoto = photos.valueAt(0);
            this.photos = "[";
            for (int i = 0; i < photos.size(); i++) {
                this.photos += "\"" + photos.valueAt(i) + "\",";
            }
            this.photos = this.photos.substring(0, this.photos.length() - 1);
            this.photos += "]";
        }
        // This path always ends with status 1 or 0, so the status field is always sent for it.
        this.status = state ? 1 : 0;
    }

    public WSAddDream(Context context, String name, String description, int privacy, int status, String sessionid, WSAddDreamResponse l) {
        this(context, name, description, privacy, status, -1, sessionid, l);
    }

    public WSAddDream(Context context, String name, String description, int privacy, int status, int parentId, String sessionid, WSAddDreamResponse l) {
        super(context, "add_dream", getCompanion());
        this.l = l;
        this.name = name;
        this.description = description;
        this.privacy = privacy;
        this.status = status;
        this.parentId = parentId;
        this.sessionid = sessionid;
    }

    @Override
    public int update(WSAsync r) throws Exception {
        // name and privacy_settings are always sent; name must not be null for the form builder.
        FormBody.Builder builder = new FormBody.Builder().add("name", name).add("privacy_settings", "" + privacy);
        if (this.status >= 0) {
            builder.add("status", "" + status);
        }
        if (this.description != null && !this.description.equals("")) {
            builder.add("description", this.description);
        }
        if (photos != null) {
            builder.add("photos", photos);
        }
        if (this.parentId > 0) {
            builder.add("parent_dream_id", "" + parentId);
        }
        if (this.defaultPhoto > 0) {
            builder.add("default_photo", "" + this.defaultPhoto);
        }
        if (this.location != null) {
            builder.add("locations", location);
        }

        RequestBody requestBody = builder.build();
        postBody = requestBody;
        return super.update(r);
    }

    @Override
    protected void deserializeResponse() {
        if (jsonResponse != null) {
            String message = null;
            int dreamId = -1;

            if (jsonResponse.has("message")) {
                message = jsonResponse.optString("message");
            }
            // A reply without a success key counts as success, and without extra_data the id stays
            // -1. A missing dream_id inside extra_data yields 0 from optInt.
            boolean success = true;
            if (jsonResponse.has("success")) {
                success = (jsonResponse.optInt("success") != 0);
            }
            if (jsonResponse.has("extra_data")) {
                JSONObject data = null;
                // If extra_data is not an object, the exception is swallowed and dreamId stays -1.
                try {
                    data = jsonResponse.getJSONObject("extra_data");
                    dreamId = data.optInt("dream_id");
                } catch (JSONException ex) {
                }
            }
            if (l != null) {
                l.addDreamResponse(success, message, dreamId);
            }
        } else {
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        if (l != null) {
            l.addDreamResponse(false, null, -1);
        }
    }

}
