package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Tab row above the preference pages. Each radio button child carries its state number as a
 * numeric android:tag; checking a button reports that state to the HeaderStetaListener.
 */
public class PreferenceHeader extends RadioGroup implements RadioGroup.OnCheckedChangeListener {

    private HeaderStetaListener listener;

    public interface HeaderStetaListener {
        void onHeaderStateChange(int newState);
    }

    public PreferenceHeader(Context context) {
        super(context);
        setOnCheckedChangeListener(this);
    }

    public PreferenceHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(this);
    }

    public void setHaderStateListener(HeaderStetaListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        View button = findViewById(checkedId);
        if (listener != null && button != null && button.getTag() instanceof String) {
            listener.onHeaderStateChange(Integer.parseInt((String) button.getTag()));
        }
    }
}
