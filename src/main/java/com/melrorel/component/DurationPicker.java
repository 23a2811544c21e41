/*
 * A vertical-padded LinearLayout holding one wheel that offers whole numbers from 1 to 100 and
 * reports the chosen one. Both constructors run init, which sets the background and padding and
 * attaches the wheel with its styled numeric adapter; the getter and setter convert between the
 * 1-based value and the wheel's 0-based index.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrorel.washingtondc.R;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DurationPicker extends LinearLayout {

    private WheelView duration;

    public DurationPicker(Context context) {
        super(context);
        init();
    }

    public DurationPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
        // 20 dp above and below using the system display density, for example 60 px each at
        // density 3.0.
        this.setPadding(0, (int)(20 * Resources.getSystem().getDisplayMetrics().density),0, (int)(20 * Resources.getSystem().getDisplayMetrics().density));
        duration = new WheelView(getContext());
        // Values 1 to 100 sit at wheel indices 0 to 99.
        duration.setViewAdapter(new DateNumericAdapter(getContext(), 1, 100, 0));
        addView(duration, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public int getSelectedDuration() {
        // Index to value: index 29 gives 30.
        return duration.getCurrentItem() + 1;
    }

    public void setSelectedDuration(int duration) {
        // Value to index: 30 selects index 29.
        this.duration.setCurrentItem(duration - 1);
    }

    private class DateNumericAdapter extends NumericWheelAdapter {

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            // Every item on the wheel uses text size 24.
            setTextSize(24);
        }

        @Override
        protected void configureTextView(TextView view) {
            // Colour and typeface are set after the library's own styling so they replace its
            // defaults.
            super.configureTextView(view);
            view.setTextColor(ContextCompat.getColor(DurationPicker.this.getContext(), R.color.duration_picker_text));
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }
    }
}
