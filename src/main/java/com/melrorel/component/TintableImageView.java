/*
 * Tints the image from a ColorStateList: setColorFilter stores the list and applies the colour for
 * the current drawable state, and drawableStateChanged re-applies it on every state change. Until
 * a list is set, or after null is set, the existing filter is left as it is.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView tinted from a ColorStateList, so the tint follows the pressed/selected state.
 */
public class TintableImageView extends AppCompatImageView {

    private ColorStateList tint;

    public TintableImageView(Context context) {
        super(context);
    }

    public TintableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setColorFilter(ColorStateList tint) {
        this.tint = tint;
        updateTintColor();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        updateTintColor();
    }

    private void updateTintColor() {
        if (tint != null) {
            // States with no match use the list's default colour; ImageView.setColorFilter(int)
            // applies it in SRC_ATOP mode.
            super.setColorFilter(tint.getColorForState(getDrawableState(), tint.getDefaultColor()));
        }
    }
}
