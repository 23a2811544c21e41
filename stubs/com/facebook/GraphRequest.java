// Stand-in for the Facebook SDK's GraphRequest. Only the "me" request exists; it answers with the
// user configured in the system property facebook.me (a JSON object such as
// {"id":"1","first_name":"Ann","last_name":"Lee","email":"ann@example.com"}), or an error when unset.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** The configured user of the stand-in, or null when none is set or it is not valid JSON. */
    private static JSONObject configuredUser() {
        String me = System.getProperty("facebook.me");
        if (me == null) return null;
        try {
            return new JSONObject(me);
        } catch (JSONException e) {
            return null;
        }
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public String getVersion() {
        return "v3.2";
    }

    /** Answers on the main thread, as the SDK does. */
    public void executeAsync() {
        JSONObject user = accessToken != null ? configuredUser() : null;
        GraphResponse response = user != null
                ? new GraphResponse(this, user, null)
                : new GraphResponse(this, null, new FacebookException("No Facebook user is configured"));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onCompleted(user, response);
        });
    }
}
