package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import java.util.ArrayList;

/**
 * ScrollView with a parallax header: the header image and the registered parallax views move at
 * half the scroll speed, the alpha-changing layer fades in and the darkening views darken as the
 * header scrolls away.
 */
public class ParallaxScrollView extends ScrollView {

    private static final float PARALLAX_FACTOR = 0.5f;

    private final ArrayList<View> parallaxViews = new ArrayList<>();
    private final ArrayList<View> darkingViews = new ArrayList<>();
    private View alphaChangingLayer;
    private ImageView imageView;

    public ParallaxScrollView(Context context) {
        super(context);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAlphaChangingLayer(View layer) {
        alphaChangingLayer = layer;
        applyScroll(getScrollY());
    }

    public void addAlphaDarkingView(View view) {
        if (view != null) {
            darkingViews.add(view);
            applyScroll(getScrollY());
        }
    }

    public void addViewToParallax(View view) {
        if (view != null) {
            parallaxViews.add(view);
        }
    }

    public void setImageViewToParallax(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        applyScroll(t);
    }

    private void applyScroll(int scrollY) {
        for (View v : parallaxViews) {
            v.setTranslationY(scrollY * PARALLAX_FACTOR);
        }
        if (imageView != null) {
            imageView.setTranslationY(scrollY * PARALLAX_FACTOR);
        }
        // The fade runs over the height of the header image, or of the screen without one.
        int range = imageView != null && imageView.getHeight() > 0 ? imageView.getHeight() : getHeight();
        float ratio = range > 0 ? Math.min(1f, Math.max(0f, scrollY / (float) range)) : 0f;
        if (alphaChangingLayer != null) {
            alphaChangingLayer.setAlpha(ratio);
        }
        for (View v : darkingViews) {
            v.setAlpha(ratio);
        }
    }
}
