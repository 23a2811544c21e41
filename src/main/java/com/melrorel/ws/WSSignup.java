/*
 * Registers a new account by posting names, email, password and a "ppc" value to "signup" as a
 * form body built in update. The response's success flag and message go to a single callback. A
 * null response is treated as an error and reported as (false, null).
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.config.Config;
import com.melrorel.fragment.FragmentHelper;

import okhttp3.FormBody;

public class WSSignup extends WSBase {

    WSSignupResponse listener = null;

    String firstName = null;
    String lastName = null;
    String email = null;
    String password = null;

    public WSSignup(Context c, String firstName, String lastName, String email, String password, WSSignupResponse listener) {
        super(c, "signup", Config.wsCompanion);
        this.listener = listener;
        // The analytics event is recorded when the request object is constructed, not when the
        // request is sent.
        FragmentHelper.analytic(c,"register","authorization"," ");

        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
    }

    @Override
    public int update(WSAsync caller) throws Exception {
        String app_platform = "MobileAndroid";
        // ppc is the companion value followed directly by the platform name. For example,
        // companion "abc" gives "abcMobileAndroid".
        String aux = String.format("%s%s", Config.wsCompanion, app_platform);
        postBody = new FormBody.Builder()
                .add("first_name", firstName)
                .add("last_name", lastName)
                .add("email", email)
                .add("password", password)
                .add("ppc", aux)
                .build();

        return super.update(caller);
    }

    @Override
    protected void deserializeResponse() {
        boolean ok = false;
        String message = null;
        if (jsonResponse != null) {
            if (jsonResponse.has("message")) {
                message = jsonResponse.optString("message");
            }

            // Counts as success only when "success" is present and non-zero. A message can still
            // be passed along with a failure.
            if (jsonResponse.has("success") && (jsonResponse.optInt("success") != 0)) {
                ok = true;
            }
            if (listener != null)
                listener.signupResponse(ok, message);
        } else {
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null)
            listener.signupResponse(false, null);
    }

    public interface WSSignupResponse {
        void signupResponse(boolean ok, String message);
    }

}
