// Stand-in for Mapbox SDK 6.x IconFactory.
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.BitmapFactory;

public final class IconFactory {
    private static IconFactory instance;
    private final Context context;

    private IconFactory(Context context) {
        this.context = context;
    }

    public static synchronized IconFactory getInstance(Context context) {
        if (instance == null) instance = new IconFactory(context.getApplicationContext());
        return instance;
    }

    public Icon fromBitmap(android.graphics.Bitmap bitmap) {
        return new Icon(bitmap);
    }

    /**
     * A vector drawable decodes to a null bitmap here, while the library draws any drawable.
     */
    public Icon fromResource(int resourceId) {
        return new Icon(BitmapFactory.decodeResource(context.getResources(), resourceId));
    }
}
