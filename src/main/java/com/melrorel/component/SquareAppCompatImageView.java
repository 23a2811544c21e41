/*
 * Measures normally, then replaces the height with the measured width, so heightMeasureSpec never
 * limits the height.
 */
package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose height always equals its measured width.
 */
public class SquareAppCompatImageView extends AppCompatImageView {

    public SquareAppCompatImageView(Context context) {
        super(context);
    }

    public SquareAppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareAppCompatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A width of 120 px gives 120x120 even when the height spec allowed less.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
