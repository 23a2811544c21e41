/*
 * Sizes and colours itself in the constructor with LinearLayout params one pixel wide and as tall
 * as its parent, so a row only needs to add it.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.melrorel.washingtondc.R;

/**
 * One-pixel, full-height light-grey divider, used between two buttons of a row.
 */
public class VerticalGrayLine extends View {
    public VerticalGrayLine(Context context) {
        super(context);
        setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
    }
}
