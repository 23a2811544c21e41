package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrorel.washingtondc.R;

/**
 * Row of options (its children, from the layout). One is selected, by a tap on it or by a swipe
 * to the next or previous one; the selected option is drawn in the main colour, the others in
 * grey.
 */
public class SwipeOption extends LinearLayout implements View.OnClickListener {

    private int selection = 0;
    private int selectedColor;
    private final GestureDetector gestureDetector;

    public SwipeOption(Context context) {
        this(context, null);
    }

    public SwipeOption(Context context, AttributeSet attrs) {
        super(context, attrs);
        selectedColor = ContextCompat.getColor(context, R.color.first_color);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) > Math.abs(velocityY)) {
                    setSelection(velocityX < 0 ? selection + 1 : selection - 1);
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(this);
        }
        updateOptions();
    }

    /**
     * Uses the given colour for the selected option.
     */
    public void reinit(int color) {
        selectedColor = color;
        updateOptions();
    }

    /**
     * Values outside the option range are clamped to the first or last option.
     */
    public void setSelection(int selection) {
        this.selection = Math.max(0, Math.min(selection, getChildCount() - 1));
        updateOptions();
    }

    public int getSelection() {
        return selection;
    }

    @Override
    public void onClick(View v) {
        setSelection(indexOfChild(v));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void updateOptions() {
        int grey = ContextCompat.getColor(getContext(), R.color.light_grey);
        for (int i = 0; i < getChildCount(); i++) {
            View option = getChildAt(i);
            option.setSelected(i == selection);
            if (option instanceof TextView) {
                ((TextView) option).setTextColor(i == selection ? selectedColor : grey);
            }
        }
    }
}
