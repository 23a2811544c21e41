package com.melrorel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melrorel.utils.ColorGraphicHelper;

/**
 * Filled circle in the main colour with a number (a stop's position) centred inside it in white.
 */
public class RoundedCircleWithNumberInside extends View {

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";

    public RoundedCircleWithNumberInside(Context context) {
        this(context, null);
    }

    public RoundedCircleWithNumberInside(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        if (!isInEditMode()) {
            circlePaint.setColor(ColorGraphicHelper.getMainColor(context));
        }
    }

    public void setText(String text) {
        this.text = text != null ? text : "";
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // Text a little over half the diameter, shrunk for numbers of three digits or more.
        textPaint.setTextSize(radius * (text.length() > 2 ? 0.8f : 1.1f));
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
