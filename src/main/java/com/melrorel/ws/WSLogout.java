/*
 * Logs the user out by posting an empty JSON-typed body to the "logout" endpoint and passing the
 * outcome and server message to a listener. A missing parsed response is reported as failure
 * through deserializeError.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.fragment.FragmentHelper;

import okhttp3.RequestBody;

public class WSLogout extends WSBase {
    WSLogoutResponse listener = null;
    String sessionid = null;

    public interface WSLogoutResponse{
        void logoutResponse(boolean success, String message);
    }

    public WSLogout(Context context, String sessionid, WSLogoutResponse listener) {
        super(context, "logout",getCompanion());
        this.listener = listener;
        this.sessionid = sessionid;
        // The analytics event is sent at construction, before the request runs.
        FragmentHelper.analytic(context, "logout","authorization", " ");
        this.postBody =
                RequestBody.create(JSON, "");
    }

    @Override
    protected void deserializeResponse() {
        if(jsonResponse!=null){
            String message = null;
            boolean success;
            if(jsonResponse.has("message")){
                message = jsonResponse.optString("message");
            }
            if(jsonResponse.has("success")){
                success = jsonResponse.optInt("success")==0?false:true;
            }else{
                // Unlike login, a response without "success" counts as a successful logout; only
                // an explicit 0 means failure.
                success = true;
            }
            if(listener!=null){
                listener.logoutResponse(success,message);
            }
        }else{
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        if(listener!=null){
            listener.logoutResponse(false, null);
        }
    }
}
