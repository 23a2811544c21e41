/*
 * A three-wheel month, day and year picker whose wheels come from an inflated layout and share one
 * change listener. Any wheel change calls updateDays, which turns the three positions into
 * selectedTimestamp and rebuilds the day wheel for the chosen month's length. Year positions are
 * offsets: position 20 is the current year, so setSelectedDate and updateDays convert between a
 * year and its position by adding or subtracting 20. The picker starts at today's date.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorel.washingtondc.R;

import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class DatePicker extends LinearLayout {

    private WheelView month, year, day;
    /**
     * Written only by updateDays, so it reflects the wheels after their last change. Before the
     * first change it holds the construction time.
     */
    private long selectedTimestamp = 0;
    /**
     * The year at construction, which setSelectedDate uses as the base for year positions.
     */
    private int curYear;

    public DatePicker(Context context) {
        super(context);
        init();
    }

    public DatePicker(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    private void init() {
        View v = inflate(getContext(), R.layout.date_picker, null);
        Calendar calendar = Calendar.getInstance();

        month = (WheelView) v.findViewById(R.id.month);
        year = (WheelView) v.findViewById(co.theguru.festival.R.id.year);
        day = (WheelView) v.findViewById(R.id.day);

        selectedTimestamp = System.currentTimeMillis();

        OnWheelChangedListener listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(year, month, day);
            }
        };

        // month
        int curMonth = calendar.get(Calendar.MONTH);
        String months[] = new String[]{"January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
        month.setViewAdapter(new DateArrayAdapter(getContext(), months, curMonth));
        month.setCurrentItem(curMonth);
        month.addChangingListener(listener);

        // year
        curYear = calendar.get(Calendar.YEAR);
        // Spans 20 years back to 100 years ahead, which is 121 positions, so position 20 is
        // curYear.
        year.setViewAdapter(new DateNumericAdapter(getContext(), curYear - 20, curYear + 100, 20));
        year.setCurrentItem(20);
        year.addChangingListener(listener);

        // day
        updateDays(year, month, day);
        // updateDays has just built the day adapter for this month, so today's zero-based position
        // is valid; for example, the 15th is position 14.
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        day.addChangingListener(listener);

        addView(v, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public long getSelectedTimestamp() {
        return selectedTimestamp;
    }

    public void setSelectedDate(long selectedTimestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedTimestamp);
        // A date three years after curYear maps to position 23, and one 20 years before maps to
        // position 0.
        year.setCurrentItem(calendar.get(Calendar.YEAR) - curYear + 20);
        month.setCurrentItem(calendar.get(Calendar.MONTH));
        // The day goes last, once the day wheel has the chosen month's length.
        day.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /**
     * Rebuilds the date from the wheel positions. For example, year position 21, month position 1
     * and day position 9 give the 10th of February one year after the current one.
     */
    void updateDays(WheelView year, WheelView month, WheelView day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem() - 20);
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        calendar.set(Calendar.DATE, day.getCurrentItem() + 1);

        // Taken before the day wheel is rebuilt, so it uses the old day position and the current
        // time of day.
        selectedTimestamp = calendar.getTimeInMillis();

        // Moving to the 1st makes the year read below, and the month measured, refer to the chosen
        // month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int maxDays;
        int yea = calendar.get(Calendar.YEAR);
        // Month position 1 is February, which uses the Gregorian leap rule: divisible by 4 but not
        // by 100, or divisible by 400. A year divisible by 100 but not 400 therefore gets 28 days.
        if (month.getCurrentItem() == 1) {
            if ((yea % 4 == 0) && (yea % 100 != 0) || (yea % 400 == 0))
                maxDays = 29;
            else
                maxDays = 28;
        } else
            maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The day adapter is replaced on every change so its range runs from 1 to maxDays.
        day.setViewAdapter(new DateNumericAdapter(getContext(), 1, maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1));
        // Clamps the kept day to the new month's length: the 31st, chosen before switching to a
        // 30-day month, becomes the 30th at position 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);
    }

    /**
     * Year and day items are drawn at text size 24 in dark grey sans-serif.
     */
    private class DateNumericAdapter extends NumericWheelAdapter {

        public DateNumericAdapter(Context context, int minValue, int maxValue, int current) {
            super(context, minValue, maxValue);
            setTextSize(24);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTextColor(0xFF333333);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }
    }

    /**
     * Month names use the same size and typeface in a slightly lighter grey.
     */
    private class DateArrayAdapter extends ArrayWheelAdapter<String> {

        public DateArrayAdapter(Context context, String[] items, int current) {
            super(context, items);
            setTextSize(24);
        }

        @Override
        protected void configureTextView(TextView view) {
            super.configureTextView(view);
            view.setTextColor(0xFF555555);
            view.setTypeface(Typeface.SANS_SERIF);
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            return view;
        }

    }
}
