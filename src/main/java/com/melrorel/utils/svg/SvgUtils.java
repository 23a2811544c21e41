/*
 * Builds Glide requests that decode into SvgBitmapDrawable with a cross-fade, and pairs each
 * request with a listener that switches the target ImageView's layer type when the load ends.
 */
package com.melrorel.utils.svg;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;

public class SvgUtils {

    /**
     * Each call creates a new listener. The returned builder still needs a model and a target, and
     * that target must be an ImageView because of the listener's casts.
     */
    public static RequestBuilder<SvgBitmapDrawable> getRequestBuilder(View view) {
        return Glide.with(view)
                .as(SvgBitmapDrawable.class)
                .transition(DrawableTransitionOptions.withCrossFade())
                .listener(new SvgSoftwareLayerSetter());
    }


    private static class SvgSoftwareLayerSetter implements RequestListener<SvgBitmapDrawable> {

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<SvgBitmapDrawable> target, boolean isFirstResource) {
            // A failure clears the software layer so the view returns to its default rendering.
            // Returning false lets Glide still show its error drawable.
            ImageView view = ((ImageViewTarget<?>) target).getView();
            view.setLayerType(ImageView.LAYER_TYPE_NONE, null);
            return false;
        }

        @Override
        public boolean onResourceReady(SvgBitmapDrawable resource, Object model, Target<SvgBitmapDrawable> target, DataSource dataSource, boolean isFirstResource) {
            ImageView view = ((ImageViewTarget<SvgBitmapDrawable>) target).getView();
            // The software layer is set before the drawable is shown. Returning false means Glide
            // then hands the drawable to the target as usual.
            view.setLayerType(ImageView.LAYER_TYPE_SOFTWARE, null);
            return false;
        }
    }
}
