/*
 * Draws a ball sliding between the ends of a horizontal track inside the padding, placed by a
 * fraction animated between 0 and 1. A single ValueAnimator is made when the view is attached and
 * shown, and it runs back and forth with no end. It is cancelled and dropped on detach or when the
 * view is hidden; every lifecycle hook goes through updateAnimation. init sets both paints and can
 * be called again to recolour.
 */
package com.melrorel.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.melrorel.washingtondc.R;

/**
 * Loading indicator: a ball that bounces from side to side along a thin track. It runs only while
 * the view is attached and visible.
 */
public class ProgressBarWithBall extends View {

    private final Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null when stopped; a non-null value means an animation is running, so updateAnimation never
     * starts a second one.
     */
    private ValueAnimator animator;
    /**
     * 0 puts the ball at the left end and 1 at the right end.
     */
    private float fraction = 0;

    public ProgressBarWithBall(Context context) {
        this(context, null);
    }

    public ProgressBarWithBall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(ContextCompat.getColor(context, R.color.first_color));
    }

    /**
     * Sets the ball colour. The track uses the same colour at a quarter of its alpha.
     */
    public void init(int color) {
        ballPaint.setColor(color);
        trackPaint.setColor(color);
        // The alpha is read from the ball paint after setColor, so a colour with alpha 200 gives a
        // track alpha of 50.
        trackPaint.setAlpha(Math.round(ballPaint.getAlpha() * 0.25f));
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled here so the animator stops redrawing a view that is no longer in a window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // isShown also looks at ancestors, so hiding a parent stops the animation and showing it
        // again restarts it.
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            if (animator == null) {
                animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(700);
                // REVERSE with INFINITE runs 0 to 1 in 700 ms and back again, a round trip of 1.4
                // s.
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setInterpolator(new LinearInterpolator());
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        fraction = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
                animator.start();
            }
        } else {
            stopAnimation();
        }
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Padding that leaves no room would give a zero or negative radius, so nothing is drawn.
        if (w <= 0 || h <= 0) {
            return;
        }
        // Radius is half the shorter inner side; for a 200x20 inner area it is 10, the track spans
        // x 10 to 190 and is 5 px tall, and at fraction 0.5 the ball centre is at 10 + 180 * 0.5 =
        // 100 from the left padding.
        float radius = Math.min(h, w) / 2f;
        float cy = getPaddingTop() + h / 2f;
        canvas.drawRect(getPaddingLeft() + radius, cy - radius / 4f, getPaddingLeft() + w - radius, cy + radius / 4f, trackPaint);
        float cx = getPaddingLeft() + radius + (w - 2 * radius) * fraction;
        canvas.drawCircle(cx, cy, radius, ballPaint);
    }
}
