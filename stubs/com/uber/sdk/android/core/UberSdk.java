// Stand-in for the Uber Android SDK entry point: keeps the session configuration.
package com.uber.sdk.android.core;

import com.uber.sdk.rides.client.SessionConfiguration;

public final class UberSdk {
    private static SessionConfiguration sessionConfiguration;

    private UberSdk() {
    }

    public static synchronized void initialize(SessionConfiguration configuration) {
        sessionConfiguration = configuration;
    }
}
