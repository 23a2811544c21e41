/*
 * Clips drawing to a rounded rectangle rebuilt on every draw from the current width and height, so
 * size changes need no extra call. The clip is pushed with save and popped with restoreToCount, so
 * it does not reach anything drawn after this view.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout that clips itself and its children to a rectangle with rounded corners.
 */
public class RoundedFrameLayout extends FrameLayout {

    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private int cornerRadius = 0;

    public RoundedFrameLayout(Context context) {
        super(context);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Radius in pixels; 0 gives square corners.
     */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Zero or negative radius skips clipping and path work entirely.
        if (cornerRadius <= 0) {
            super.draw(canvas);
            return;
        }
        // The returned save count lets restoreToCount drop exactly this clip even if super.draw
        // left extra saves.
        int save = canvas.save();
        // Reset first, or each draw would add another rounded rectangle to the old path.
        clipPath.reset();
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}
