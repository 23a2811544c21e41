// Stand-in for the Facebook SDK's LoginManager: no login screen. Login succeeds on the next
// main-loop turn when a user is configured (system property facebook.me, see GraphRequest; the
// token comes from facebook.token, default "facebook-token-" + the user's id) and is cancelled
// otherwise; either way the registered callback hears about it.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private FacebookCallback<LoginResult> callback;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String me = System.getProperty("facebook.me");
            String id = null;
            try {
                id = me != null ? new JSONObject(me).optString("id", null) : null;
            } catch (JSONException ignored) {
                // not a user: the login is cancelled below
            }
            if (callback == null) return;
            if (id == null) {
                callback.onCancel();
                return;
            }
            AccessToken token = new AccessToken(System.getProperty("facebook.token", "facebook-token-" + id));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        });
    }
}
