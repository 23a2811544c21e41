/*
 * MapView that clips every child's drawing to stop a set number of pixels above the bottom of the
 * current clip; the number comes from setBottomCanvasMargin and is 0 by default.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.maps.MapView;

public class CustomMapView extends MapView {
    private int margin;

    public CustomMapView(@NonNull Context context) {
        super(context);
    }

    public CustomMapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomMapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBottomCanvasMargin(int canvas_margin_bottom){
        margin = canvas_margin_bottom;
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Saving and restoring around the clip keeps it from carrying over to later children; e.g.
        // clip bottom 1000 with margin 150 lets the child draw only above 850.
        int saveCount = canvas.save();
        Rect r = canvas.getClipBounds();
        r.bottom = r.bottom - margin;
        canvas.clipRect(r);
        boolean result = super.drawChild(canvas, child, drawingTime);
        canvas.restoreToCount(saveCount);
        return result;
    }
}
