package com.melrorel.utils;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AnimationHelper {

    private static final long DURATION = 300;
    private static final long SHAKE_DURATION = 100;

    /**
     * Moves the view sideways by distance px and back, six times. The caller starts it.
     */
    public static ObjectAnimator shakeAnimation(View view, int distance) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, distance);
        oa.setRepeatMode(ValueAnimator.REVERSE);
        oa.setRepeatCount(11);
        oa.setDuration(SHAKE_DURATION);
        return oa;
    }

    /**
     * Animates the view's text colour from one colour to another. The caller starts it.
     */
    public static ValueAnimator valueAnimator(final TextView view, int colorFrom, int colorTo) {
        ValueAnimator animator = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            if (view != null) {
                view.setTextColor((int) animation.getAnimatedValue());
            }
        });
        return animator;
    }

    /**
     * Moves the view from (startX, startY) to (endX, endY), or back from the end point when
     * reverse is set.
     */
    public static Animator goToPoint(View view, float startX, float endX, float startY, float endY, boolean reverse) {
        PropertyValuesHolder x = PropertyValuesHolder.ofFloat(View.X, reverse ? endX : startX, reverse ? startX : endX);
        PropertyValuesHolder y = PropertyValuesHolder.ofFloat(View.Y, reverse ? endY : startY, reverse ? startY : endY);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, x, y);
        animator.setDuration(DURATION);
        return animator;
    }

    /**
     * Shrinks the view to nothing, or grows it from nothing when grow is set.
     */
    public static Animator shrinkAnimation(View view, boolean grow) {
        PropertyValuesHolder sx = PropertyValuesHolder.ofFloat(View.SCALE_X, grow ? 0f : 1f, grow ? 1f : 0f);
        PropertyValuesHolder sy = PropertyValuesHolder.ofFloat(View.SCALE_Y, grow ? 0f : 1f, grow ? 1f : 0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, sx, sy);
        animator.setDuration(DURATION);
        return animator;
    }

    public static Animator fadeOut(View view) {
        return fadeOut(view, false);
    }

    /**
     * Fades the view out, or in when reverse is set.
     */
    public static Animator fadeOut(View view, boolean reverse) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, reverse ? 0f : 1f, reverse ? 1f : 0f);
        animator.setDuration(DURATION);
        return animator;
    }

    /**
     * Animates the view's height from its current height down to collapsedHeight. Without collapse
     * the view gets back the height its content needs. Starts at once.
     */
    public static void animateCollapsing(boolean collapse, final View view, int collapsedHeight) {
        if (view == null) {
            return;
        }
        if (!collapse) {
            view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.requestLayout();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), collapsedHeight);
        animator.setDuration(DURATION);
        animator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (int) animation.getAnimatedValue();
            view.requestLayout();
        });
        animator.start();
    }
}
