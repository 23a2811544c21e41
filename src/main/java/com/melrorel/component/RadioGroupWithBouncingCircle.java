/*
 * Keeps a circle centre and radius in fields and paints a translucent white circle there behind
 * the children. Its own checked-change listener, set in the constructor, runs animateCircle and
 * then forwards to the listener stored by setOnCheckedChangeListener. animateCircle falls back to
 * moveCircle when the checked button has no size yet and jumps when no circle was placed.
 * Otherwise it animates from the old centre to the new one with an overshoot.
 */
package com.melrorel.component;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RadioGroup;

/**
 * RadioGroup that draws a circle behind its checked button. On a new check the circle bounces
 * over to the new button; moveCircle() puts it under the checked button.
 */
public class RadioGroupWithBouncingCircle extends RadioGroup {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no circle: nothing is drawn and the next check places it without animation.
     */
    private float circleX = -1;
    private float circleY = -1;
    private float radius = 0;
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;

    public RadioGroupWithBouncingCircle(Context context) {
        this(context, null);
    }

    public RadioGroupWithBouncingCircle(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip onDraw by default; this turns it on so the circle is painted.
        setWillNotDraw(false);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAlpha(90);
        // Registered through super so the override below cannot replace this internal listener.
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                animateCircle();
                if (listener != null) {
                    listener.onCheckedChanged(group, checkedId);
                }
            }
        });
    }

    /**
     * The given listener is called after the circle starts moving.
     */
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Puts the circle under the checked button without animation. The position is taken after
     * layout, so it also works right after inflation.
     */
    public void moveCircle() {
        // Posted so it runs after the pending layout, when the button's size and position are
        // known.
        post(new Runnable() {
            @Override
            public void run() {
                View checked = findViewById(getCheckedRadioButtonId());
                if (checked == null) {
                    // With nothing checked no view is found and the circle is hidden.
                    circleX = -1;
                } else {
                    // Left and top are relative to this group, the same coordinates onDraw paints
                    // in.
                    circleX = checked.getLeft() + checked.getWidth() / 2f;
                    circleY = checked.getTop() + checked.getHeight() / 2f;
                    radius = Math.min(checked.getWidth(), checked.getHeight()) / 2f;
                }
                invalidate();
            }
        });
    }

    private void animateCircle() {
        final View checked = findViewById(getCheckedRadioButtonId());
        // A width of 0 means the button is not laid out yet, so the posted moveCircle places it
        // later.
        if (checked == null || checked.getWidth() == 0) {
            moveCircle();
            return;
        }
        final float toX = checked.getLeft() + checked.getWidth() / 2f;
        final float toY = checked.getTop() + checked.getHeight() / 2f;
        radius = Math.min(checked.getWidth(), checked.getHeight()) / 2f;
        if (circleX < 0) {
            circleX = toX;
            circleY = toY;
            invalidate();
            return;
        }
        // Cancelling a running bounce leaves circleX and circleY where it stopped, so the new
        // bounce starts from there.
        if (animator != null) {
            animator.cancel();
        }
        final float fromX = circleX;
        final float fromY = circleY;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(400);
        // Tension 2 takes f past 1 before it settles; moving from x 50 to 150, the circle passes
        // 150 and comes back.
        animator.setInterpolator(new OvershootInterpolator(2f));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                circleX = fromX + (toX - fromX) * f;
                circleY = fromY + (toY - fromY) * f;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // circleX below 0 marks no circle, and radius stays 0 until a first placement.
        if (circleX >= 0 && radius > 0) {
            canvas.drawCircle(circleX, circleY, radius, circlePaint);
        }
    }
}
