/*
 * Turns a decoded SVG into a SvgBitmapDrawable by rasterizing it once into an ARGB_8888 bitmap at
 * the document's own size.
 */
package com.melrorel.utils.svg;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

import javax.annotation.Nonnull;

public class SvgBitmapTranscoder implements ResourceTranscoder<SVG, SvgBitmapDrawable> {

    @Nonnull
    @Override
    public Resource<SvgBitmapDrawable> transcode(@NonNull Resource<SVG> toTranscode, @NonNull Options options) {
        SVG svg = toTranscode.get();
        int width = (int) svg.getDocumentWidth();
        int height = (int) svg.getDocumentHeight();

        // A non-positive document size falls back to the viewBox span. For a viewBox of 0 0 24 24
        // with no width, the width becomes 24, and a fraction such as 24.7 is truncated to 24.
        if (width <= 0) {
            width = (int) (svg.getDocumentViewBox().right - svg.getDocumentViewBox().left);
        }
        if (height <= 0) {
            height = (int) (svg.getDocumentViewBox().bottom - svg.getDocumentViewBox().top);
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // renderToPicture fits the document into width by height, so the picture fills the whole
        // bitmap.
        canvas.drawPicture(svg.renderToPicture(width, height));

        return new SimpleResource<>(new SvgBitmapDrawable(Resources.getSystem(), bitmap));
    }
}
