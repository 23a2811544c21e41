/*
 * A full-width, one-pixel-high light grey View used as a horizontal divider between rows.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.melrorel.washingtondc.R;

public class GrayLine extends View {
    public GrayLine(Context context) {
        super(context);
        // The height is 1 raw pixel rather than dp, so the line stays one pixel thick at every
        // screen density.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey));
    }
}
