/*
 * Draws a centered horizontal row of count dots, with the dot at pos at full alpha and the others
 * at alpha 100.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

public class PagerProgressDots extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float radius = 0;
    private float padding = 0;
    /**
     * A pos outside 0 to count-1 leaves every dot dimmed; a count of 0 draws nothing.
     */
    private int pos = 0;
    private int count = 0;

    @ColorInt
    private int dotsColor;

    public PagerProgressDots(Context context) {
        this(context, null);
    }

    public PagerProgressDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerProgressDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dotsColor = Color.WHITE;
        paint.setColor(dotsColor);
        // Radius 4dp and gap 6dp, so centers are 14dp apart.
        radius = 4 * getResources().getDisplayMetrics().density;
        padding = 6*getResources().getDisplayMetrics().density;
    }

    public void setPosition(int dot) {
        this.pos = dot;
        // postInvalidate also works when called off the UI thread.
        postInvalidate();
    }

    public void setPosAndCount(int cur, int total){
        this.pos = cur;
        this.count = total;
        postInvalidate();
    }

    public void setDotsColor(@ColorInt int dotsColor) {
        this.dotsColor = dotsColor;
        paint.setColor(dotsColor);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float width = getWidth();
        final float y = getHeight()/2;
        final float dotLen = 2*radius + padding;
        // 应当从x 多少像素位置开始符合规范。
        float drawX = (width - (count-1)*dotLen)/2;

        // The first center is placed so the row is centered: width 300px at density 2 gives dotLen
        // 28, and with count 3 drawX is (300 - 56) / 2 = 122, so the centers are 122, 150 and 178.
        for (int i = 0; i < count; i++) {
            paint.setAlpha(i==pos ? 255 : 100);
            canvas.drawCircle(dotLen*i + drawX,y,radius,paint);
        }
    }
}
