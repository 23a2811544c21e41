/*
 * Requests user_profile and turns a successful JSON object into a UserEntity for the listener. A
 * reply whose success is 0 is reported as an error carrying the server's message. A null body is
 * sent to deserializeError, which reports an error with a null message.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.UserEntity;

public class WSUserProfile extends WSBase
{
	public interface WSUserProfileResponse
	{
	    public void userProfileResponse(UserEntity user);
	    public void userProfileError(String errorMessage);
	}
	
	WSUserProfileResponse l = null;
	String sessionid = null;
	
	public WSUserProfile(Context context, String sessionid, WSUserProfileResponse l)
	{
		super(context, "user_profile", getCompanion());
		this.l = l;
		this.sessionid = sessionid;
	}
	
	@Override
	protected void deserializeResponse()
	{
		if (jsonResponse != null)
		{
			String errorMessage = null;
			boolean isSuccess = true;
			// message is read before the success check so it can be passed on. A missing success
			// key counts as success: {"success":0,"message":"x"} reports error "x", while
			// {"message":"x"} builds a user.
			if (jsonResponse.has("message"))
				errorMessage = jsonResponse.optString("message");
			if (jsonResponse.has("success") && jsonResponse.optInt("success") == 0)
				isSuccess = false;
			
			if (!isSuccess)
			{
				if (l != null)
					l.userProfileError(errorMessage);
				return;
			}
			
			UserEntity user = new UserEntity(jsonResponse, getContext());
			if (l != null)
				l.userProfileResponse(user);
		}
		else
		{
			deserializeError();
		}
	}

    @Override
    protected void deserializeError()
    {
        if (l != null)
            l.userProfileError(null);
    }
}
