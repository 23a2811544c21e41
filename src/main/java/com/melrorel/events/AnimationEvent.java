package com.melrorel.events;

import android.view.animation.Animation;

/**
 * Animation listener with empty callbacks, so callers override only onAnimationEnd.
 */
public abstract class AnimationEvent implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
