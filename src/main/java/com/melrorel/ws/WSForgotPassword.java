/*
 * Posts the email as the form field "email" to "forgot_password", logs an analytics event when the
 * request is built, and reports the server's success flag and message to the listener.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.fragment.FragmentHelper;

import okhttp3.FormBody;

public class WSForgotPassword extends WSBase {

	WSForgotPasswordResponse listener = null;
	String email = null;
	
	public WSForgotPassword(Context context, String email, WSForgotPasswordResponse listener) {
		super(context, "forgot_password", getCompanion());
		
		this.listener = listener;
		this.email = email;
        FragmentHelper.analytic(context, "forgot.password", "authorization", " ");
		
		postBody = new FormBody.Builder()
                .add("email", this.email)
                .build();
    }

	public interface WSForgotPasswordResponse {
		public void forgotPasswordResponse(boolean success, String message);
	}

	@Override
	protected void deserializeResponse() {
		if (this.jsonResponse != null) {
			String msg = null;
			if (this.jsonResponse.has("message")) {
				msg = this.jsonResponse.optString("message");
			}
			boolean res = false;
			if (this.jsonResponse.has("success")) {
				// Any non-zero "success" counts as success. A missing key leaves false, and a
				// missing "message" leaves msg null.
				res = this.jsonResponse.optInt("success") == 0 ? false : true;
			}
			if (this.listener != null) {
				this.listener.forgotPasswordResponse(res, msg);
			}
		} else {
			// A reply with no JSON object is reported like a failure: (false, null).
			this.deserializeError();
		}
	}

	@Override
	protected void deserializeError() {
		if (this.listener != null) {
			this.listener.forgotPasswordResponse(false, null);
		}
	}

}
