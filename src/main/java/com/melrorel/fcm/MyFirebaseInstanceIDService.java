package com.melrorel.fcm;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSRegisterDevice;

/**
 * Receives FCM token refreshes and registers each new token with the server, recording success in
 * shared preferences.
 */
public class MyFirebaseInstanceIDService extends FirebaseMessagingService implements WSRegisterDevice.WSRegisterDeviceInterface {

    private static final String TAG = "MyFirebaseIIDService";

    /**
     * Called when a new token is generated; registers it with the server.
     */

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).edit().putBoolean("DEVICE_IS_REGISTERED", false).apply();
        sendRegistrationToServer(s);
    }

    /**
     * Sends only while "DEVICE_IS_REGISTERED" is unset; onNewToken clears it so a rotated token
     * is sent again.
     */
    private void sendRegistrationToServer(String refreshedToken) {
        SharedPreferences preferences = getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        // The FirebaseInstanceId token must also exist, but the token passed in is the one sent.
        if (FirebaseInstanceId.getInstance() != null && FirebaseInstanceId.getInstance().getToken() != null && !preferences.getBoolean("DEVICE_IS_REGISTERED", false)) {
            new WSAsync(new WSRegisterDevice(this, this, refreshedToken)).execute();
        }
    }

    /**
     * Called by WSRegisterDevice; setting the flag blocks later registration attempts until the token rotates.
     */
    @Override
    public void wsRegisterDeviceInterface() {
        SharedPreferences preferences = getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("DEVICE_IS_REGISTERED", false)) {
            preferences.edit().putBoolean("DEVICE_IS_REGISTERED", true).apply();
        }
    }
}
