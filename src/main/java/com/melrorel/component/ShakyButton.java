package com.melrorel.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

/**
 * Button that can turn into a spinner while its action runs (toProgress) and back
 * (fromProgress); coming back after a failure it shakes. It builds its own label and spinner.
 */
public class ShakyButton extends FrameLayout {

    private final TextView label;
    private final ProgressBar progress;

    public ShakyButton(Context context) {
        this(context, null);
    }

    public ShakyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setAllCaps(true);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public String getText() {
        return label.getText().toString();
    }

    public void setText(@StringRes int text) {
        label.setText(text);
    }

    /**
     * Sets the label and the button background.
     */
    public void setText(@StringRes int text, Drawable background) {
        label.setText(text);
        setBackground(background);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }

    /**
     * Hides the label and shows the spinner; the button takes no clicks meanwhile.
     */
    public void toProgress() {
        label.setVisibility(View.INVISIBLE);
        progress.setVisibility(View.VISIBLE);
        setEnabled(false);
    }

    /**
     * Shows the label again; with shake the button shakes sideways to show the action failed.
     */
    public void fromProgress(boolean shake) {
        progress.setVisibility(View.GONE);
        label.setVisibility(View.VISIBLE);
        setEnabled(true);
        if (shake) {
            animate().translationX(10 * getResources().getDisplayMetrics().density)
                    .setInterpolator(new CycleInterpolator(3)).setDuration(400).start();
        }
    }
}
