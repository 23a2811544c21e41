/*
 * Reports an app launch to the "log_opening_app" endpoint as a form post carrying the device UUID,
 * a user agent and, when one was passed in, the aaid value. The form is built in update just
 * before the base request runs, and the listener only hears success or failure.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.melrorel.utils.DeviceUuidFactory;

import okhttp3.FormBody;

public class WSLogOpeningApp extends WSBase {
    private wsLogOpeningApp listener;
    private String aaid;


    public  WSLogOpeningApp(Context context, wsLogOpeningApp listener,String aaid) {
        super(context, "log_opening_app",getCompanion());
        this.listener = listener;
        this.mContinueEvenIfOffline = true;
        this.aaid = aaid;
    }
    @Override
    public int update(WSAsync task) throws Exception {
        String version = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        String brand = Build.MODEL;
        // The agent is a fixed prefix, the app's version name and the device model, e.g. version
        // "3.0" on model "SM-G960F" gives the prefix followed by "/3.0 SM-G960F".
        String agent = "Washington DC/"+version+" "+brand;

        FormBody.Builder builder = new FormBody.Builder()
                .add("uuid", DeviceUuidFactory.getDeviceUuid(mContext)).add("user_agent",agent);
        // A null or empty aaid leaves the field out of the form rather than sending it blank.
        if(aaid!=null&&aaid.length()>0){
            builder.add("aaid",aaid);
        }
        // postBody must be set before super.update, which sends it.
        postBody = builder.build();
        return super.update(task);
    }

    @Override
    protected void deserializeResponse() {
        if(listener != null) {
            listener.wsLogOpeningResponse();
        }
    }

    @Override
    protected void deserializeError() {
        if(listener != null) {
            listener.wsLogOpeningError();
        }
        Log.e("errLogOpening","err");
    }


    public interface wsLogOpeningApp {
        void wsLogOpeningResponse();
        void wsLogOpeningError();
    }
}
