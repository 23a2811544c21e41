package com.melrorel.utils.svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap rendered from an SVG (see SvgBitmapTranscoder). Its own type lets Glide requests ask
 * for SVG results with as(SvgBitmapDrawable.class).
 */
public class SvgBitmapDrawable extends BitmapDrawable {

    public SvgBitmapDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
