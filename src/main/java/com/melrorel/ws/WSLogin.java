/*
 * Logs a user in by posting username and password to the "login" endpoint and reporting success,
 * server message, session id and user id to a listener. update does not use the base request path:
 * it sends the request itself, pulls the session id out of the Set-Cookie headers, then parses the
 * JSON body and calls deserializeResponse or deserializeError. Because the session id is captured
 * from the headers before the body is parsed, the success callback can pass it along.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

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

public class WSLogin extends WSBase {
    WSLoginResponse listener = null;
    String username = null, password = null, sessionid = null;
    public interface WSLoginResponse{
        void loginResponse(boolean success, String message, String sessionid, long user_id);
    }

    public WSLogin(Context context, String username, String password, WSLoginResponse listener) {
        super(context, "login",getCompanion());
        this.listener = listener;
        // An analytics event is recorded as soon as the object is created, before any request is
        // sent.
        FragmentHelper.analytic(context, "login", "authorization", " ");
        this.username = username;
        this.password = password;
        postBody = new FormBody.Builder()
                .add("username", username)
                .add("password", password)
                .build();
    }
    @Override
    public int update(WSAsync task) throws Exception {
        // super.update is not called; the request is built here with gzip encoding and the
        // configured user agent.
        String url = Service.buildURL(mKey, mParams);
        OkHttpClient client = new OkHttpClient();
        Request.Builder request = new Request.Builder();
        request.url(url);
        request.addHeader("Accept-Encoding", "gzip");
        request.addHeader("User-Agent", Config.userAgent);
        if (postBody != null) {
            request.post(postBody);
        }

        // execute runs synchronously, so update blocks until the server answers.
        Response response = client.newCall(request.build()).execute();
        try {
        List<String> cookies = response.headers("Set-Cookie");
        Map<String, String> mapOfCookies = new HashMap<String, String>();
        if(cookies!=null){
            // The name is the text before the first '=', and the value runs up to the first ';' or the end.
            // Example: "tbauth=1; Path=/" maps tbauth to "1".
            for(String item : cookies){
                String name = item.substring(0,item.indexOf("="));
                String value = item.substring(item.indexOf("=")+1, item.indexOf(";") < 0 ? item.length() : item.indexOf(";"));
                mapOfCookies.put(name, value);
            }
        }
        Log.e("mapa", mapOfCookies.keySet().toString()+"a");

        // The session is only kept when the server marks it as authenticated
        if(mapOfCookies.containsKey("tbauth") && mapOfCookies.containsKey("sessionid")){
            try {
                // A tbauth value that is not a number is ignored, and any value other than 1
                // leaves sessionid null.
                if(Integer.parseInt(mapOfCookies.get("tbauth"))==1) {
                     this.sessionid = mapOfCookies.get("sessionid");
                }
            }catch(Exception e2){}
        }

        // Only status codes 200 through 209 count as success; any other code, or a body that is
        // not a JSON object, goes to deserializeError.
        if(response.code() >=200 && response.code() <210) {
            try {
                jsonResponse = new JSONObject(response.body().string());
                deserializeResponse();
            } catch (Exception e2) {
                Log.e("loginex",e2.toString());
                deserializeError();
            }
        }
        else{
            Log.e("logerr",response.code()+"");
            deserializeError();
        }
        // update returns 1 whether login succeeded or not; the outcome only reaches the listener.
        return 1;
        } finally {
            // Closing in finally releases the response even when parsing throws.
            response.close();
        }
    }

    @Override
    protected void deserializeResponse() {

        if(jsonResponse!=null){
            Log.e("res",jsonResponse.toString());
            JSONObject extraJson = jsonResponse.optJSONObject("extra_data");
            boolean success;
            String message = null;
            // -1 means no user id, kept when extra_data is missing or its user_id is null.
            long user_id= -1;
            if(jsonResponse.has("message")){
                message = jsonResponse.optString("message");
            }
            if(extraJson!=null){
                if(!extraJson.isNull("user_id")){
                    user_id = extraJson.optLong("user_id");
                }
            }
            if(jsonResponse.has("success")){
                // A missing "success" counts as failure; any nonzero value counts as success, e.g.
                // 1 or 2 give true and 0 gives false.
                success = jsonResponse.optInt("success")==0?false:true;
            }else{
                success = false;
            }
            if(listener!=null){
                listener.loginResponse(success, message, this.sessionid,user_id);
            }
        }else{
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        if(listener!=null){
            // Errors report false, a null message, a null session id and user id -1.
            listener.loginResponse(false, null, null,-1);
        }
    }
}
