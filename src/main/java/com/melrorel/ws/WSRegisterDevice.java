/*
 * Registers the device by posting its UUID, the given device token, a user agent and the
 * configured companion to register_device, then notifies the listener once the server answers. The
 * form body is built inside update, so its values are read when the request runs.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.melrorel.config.Config;
import com.melrorel.utils.DeviceUuidFactory;

import okhttp3.FormBody;

public class WSRegisterDevice extends WSBase {

    private WSRegisterDeviceInterface listener;
    /**
     * Device token sent as the "token" form field.
     */
    private String token;

    public interface WSRegisterDeviceInterface {
        void wsRegisterDeviceInterface();
    }

    public WSRegisterDevice(Context context, WSRegisterDeviceInterface listener1, String deviceToken) {
        super(context, "register_device");
        listener = listener1;
        token = deviceToken;

    }

    @Override
    public int update(WSAsync wsAsync) throws Exception {
        // Built from the app's versionName and the device model; getPackageInfo can throw
        // NameNotFoundException, which update passes up through its throws clause.
        String userAgent = "Washington DC/" + mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName + " " + Build.MODEL;
        // The body is assembled here rather than in the constructor, so the UUID and version are
        // read at send time.
        postBody = new FormBody.Builder()
                .add("uuid", DeviceUuidFactory.getDeviceUuid(mContext))
                .add("token", token)
                .add("type", "2")
                .add("user_agent", userAgent)
                .add("companion", Config.wsCompanion)
                .build();

        // postBody must be set before this call, which performs the request.
        return super.update(wsAsync);

    }

    @Override
    protected void deserializeResponse() {
        Log.e("register_device", "" + jsonResponse.toString());
        if (listener != null)
            listener.wsRegisterDeviceInterface();
    }

    @Override
    protected void deserializeError() {
        // Errors are only logged; the listener is not called.
        Log.e("errLogOpening", "err");
    }
}
