package com.melrorel.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs the loaded image with BlurBuilder.
 */
public class BlurTransformation implements Transformation {

    private final Context context;

    public BlurTransformation(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap blurred = BlurBuilder.blur(context, source);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        source.recycle();
        return blurred;
    }

    @Override
    public String key() {
        return "blur";
    }
}
