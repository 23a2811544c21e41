/*
 * Draws a filled arrowhead centred in the view and turned by the last angle given to setDegree, in
 * the app's main colour. setDegree stores the angle and asks for a redraw, and onDraw rebuilds the
 * path from the current size each time.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.melrorel.utils.ColorGraphicHelper;

/**
 * Compass arrow that points the given number of degrees clockwise from the top of the screen.
 */
public class FindMyCarArrow extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private float degree = 0;

    public FindMyCarArrow(Context context) {
        this(context, null);
    }

    public FindMyCarArrow(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
        if (!isInEditMode()) {
            // In the layout editor the colour lookup is skipped and the paint keeps its default
            // colour.
            paint.setColor(ColorGraphicHelper.getMainColor(context));
        }
    }

    public void setDegree(float degree) {
        this.degree = degree;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // r is half the shorter side, so the arrow fits the centred square; for a 100x60 view r is
        // 30, the tip is at (50,0), the back corners at (68,60) and (32,60), the notch at (50,45).
        float r = Math.min(cx, cy);
        arrow.reset();
        arrow.moveTo(cx, cy - r);
        arrow.lineTo(cx + r * 0.6f, cy + r);
        arrow.lineTo(cx, cy + r * 0.5f);
        arrow.lineTo(cx - r * 0.6f, cy + r);
        arrow.close();
        canvas.save();
        // Turns clockwise about the centre; save and restore keep the rotation off anything drawn
        // later.
        canvas.rotate(degree, cx, cy);
        canvas.drawPath(arrow, paint);
        canvas.restore();
    }
}
