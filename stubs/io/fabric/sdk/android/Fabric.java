// Stand-in for Fabric (io.fabric.sdk.android:fabric): keeps the kits it is started with.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    private static Fabric instance;
    private final Object[] kits;

    private Fabric(Object[] kits) {
        this.kits = kits;
    }

    public static synchronized Fabric with(Context context, Object... kits) {
        if (instance == null) instance = new Fabric(kits);
        return instance;
    }
}
