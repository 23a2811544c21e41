/*
 * Round image button whose background is a state list of two oval drawables, one in the pressed
 * colour and one in the normal colour, each with an optional thin outline. Each colour or stroke
 * setter rebuilds the whole background. setSize only asks for a new layout, because onMeasure
 * derives a fixed square diameter from the size value and ignores the parent's limits. The title
 * is also set as the content description.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.core.content.ContextCompat;

/**
 * Round action button with an icon. Its normal and pressed colours fill the circle; size 0 is the
 * normal 56 dp button, size 1 the 40 dp mini button. The title is its label.
 */
public class FloatingActionButton extends AppCompatImageButton {

    public static final int SIZE_NORMAL = 0;
    public static final int SIZE_MINI = 1;

    /**
     * Defaults until a setter runs; the constructor already builds a grey background from them.
     */
    private int colorNormal = Color.GRAY;
    private int colorPressed = Color.DKGRAY;
    private int size = SIZE_NORMAL;
    private boolean strokeVisible = true;
    private String title;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // CENTER keeps the icon at its own size in the middle of the circle.
        setScaleType(ImageView.ScaleType.CENTER);
        updateBackground();
    }

    public void setIcon(@DrawableRes int icon) {
        setImageResource(icon);
    }

    public void setTitle(String title) {
        this.title = title;
        setContentDescription(title);
    }

    public String getTitle() {
        return title;
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorNormalResId(@ColorRes int colorRes) {
        setColorNormal(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setColorPressedResId(@ColorRes int colorRes) {
        setColorPressed(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    public void setStrokeVisible(boolean strokeVisible) {
        this.strokeVisible = strokeVisible;
        updateBackground();
    }

    private void updateBackground() {
        // The pressed entry goes first because a StateListDrawable takes the first matching entry,
        // and the empty state set matches every state.
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, createCircle(colorPressed));
        background.addState(new int[]{}, createCircle(colorNormal));
        setBackground(background);
    }

    private GradientDrawable createCircle(int color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        if (strokeVisible) {
            // Width is one dp truncated but at least 1 px: density 0.75 gives 1 px, 2.625 gives 2
            // px; the colour is black at alpha 40 of 255.
            circle.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), Color.argb(40, 0, 0, 0));
        }
        return circle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any value other than SIZE_MINI gives 56 dp; at density 3 that is 168 px, or 120 px for
        // mini. The measure specs are ignored, so parent limits don't shrink it.
        int diameter = (int) ((size == SIZE_MINI ? 40 : 56) * getResources().getDisplayMetrics().density);
        setMeasuredDimension(diameter, diameter);
    }
}
