/*
 * Logs in with a Facebook user and access token by posting the user id, the token and a ppc value
 * built from the companion config to facebook_login. update replaces the base request so it can
 * read Set-Cookie headers; a sessionid is kept only when a tbauth cookie equals 1. A successful
 * body is parsed, and its status and message are passed to the listener together with that
 * sessionid and the user id from extra_data. Any other status, or a parse failure, is reported as
 * a failure.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.facebook.GraphResponse;
import com.melrorel.config.Config;
import com.melrorel.config.Service;
import com.melrorel.fragment.FragmentHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class WSFacebookLogin extends WSBase {
    public WSFacebookLogin(Context context, GraphResponse user, String accessToken, WSFacebookLoginResponse l) {
        super(context, "facebook_login", getCompanion() );

        listener = l;
        this.user = user;
        this.accessToken = accessToken;
        Log.e("wsFacebook","ws");
        FragmentHelper.analytic(context, "facebook", "authorization", " ");
        String ppc = String.format("%s%s", Config.wsCompanion, "MobileAndroid");
        Log.e("uid",user.getJSONObject().optString("id"));
        // The user id comes from the "id" field of the Graph response's JSON; optString yields an
        // empty string when that field is absent.
        postBody = new FormBody.Builder()
                .add("user_id",  user.getJSONObject().optString("id"))
                .add("access_token", accessToken)
                .add("ppc", ppc)
                .build();


    }

    public interface WSFacebookLoginResponse {
        void fbLoginResponse(GraphResponse user, boolean status, String message, String sessionid, long userId);
    }

    WSFacebookLoginResponse listener = null;
    GraphResponse user = null;
    String accessToken = null;
    String sessionid = null;

    @Override
    public int update(WSAsync asynctask) throws Exception {

        {
            Response response = null;

            String url = Service.buildURL(mKey, mParams);
            // A new OkHttpClient is built for each call, and execute blocks until the reply
            // arrives, so update must run off the main thread.
            OkHttpClient client = new OkHttpClient();

            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.addHeader("Accept-Encoding", "gzip");
            builder.addHeader("User-Agent", Config.userAgent);

            if (postBody != null)
                builder.post(postBody);

            response = client.newCall(builder.build()).execute();
            try {
            if(response!=null)
            Log.e("WSFacebookLogin","update: " +response.toString());

            List<String> cookiesList = response.headers("Set-Cookie");

            Map<String, String> cookiesMap = new HashMap<>();

            if (cookiesList != null)
                for (String cookieresp : cookiesList) {
                    // Takes the name before '=' and the value up to the first ';', so
                    // "sessionid=abc; Path=/" gives sessionid = abc. With no ';' the value runs to
                    // the end. A header with no '=' throws out of update.
                    int end = cookieresp.indexOf(";");
                    cookiesMap.put(cookieresp.substring(0, cookieresp.indexOf("=")),
                            cookieresp.substring(cookieresp.indexOf("=") + 1, end < 0 ? cookieresp.length() : end));
                }

            // A sessionid is stored only when both cookies arrived and tbauth parses to 1. A
            // non-numeric tbauth is ignored, and sessionid then stays null.
            if (cookiesMap.containsKey("tbauth")) {
                if (cookiesMap.containsKey("sessionid")) {

                    try {
                        if (Integer.parseInt(cookiesMap.get("tbauth")) == 1) {
                            sessionid = cookiesMap.get("sessionid");
                        }
                    } catch (Exception _ex) {

                    }
                }
            }

            // Status codes 200 through 209 count as success. A body that is not a JSON object goes
            // to deserializeError.
            if( response.code() >= 200 && response.code() < 210 )
            {
                try {
                    jsonResponse = new JSONObject(response.body().string());
                    deserializeResponse();
                } catch (Exception e) {
                    deserializeError();
                }
            }
            else
            {
                deserializeError();
            }

            return 1;
            } finally {
                // Closes the response on every path through the cookie and status handling.
                response.close();
            }
        }
    }

    protected void deserializeResponse() {
        if (jsonResponse != null) {

            JSONObject extra = jsonResponse.optJSONObject("extra_data");

            String message = null;
            // Unlike the trip edits, status defaults to false here, so a reply without success
            // counts as a failed login.
            boolean status = false;
            // userId stays -1 when extra_data is missing or its user_id is absent or null.
            long userId = -1;

            if (jsonResponse.has("message"))
                message = jsonResponse.optString("message");

            if (jsonResponse.has("success"))
                status = jsonResponse.optInt("success") != 0;

            if (extra != null && !extra.isNull("user_id"))
                userId = extra.optLong("user_id");
            Log.e("odp",jsonResponse.toString());
            if (listener != null)
                listener.fbLoginResponse(user, status, message, sessionid, userId);
        } else
            deserializeError();


    }

    protected void deserializeError() {
        Log.e("WSFacebookLogin","error");
        // On failure the user is still passed back, but with no sessionid and a user id of -1.
        if (listener != null)
            listener.fbLoginResponse(user, false, null, null,-1);
    }

}
