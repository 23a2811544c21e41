package com.melrorel.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melrorel.utils.ColorGraphicHelper;

/**
 * Full-screen overlay that shows a one-time hint: it dims the screen, rings the point the hint is
 * about and shows the hint text. A hint is shown once per key; the keys already shown are kept in
 * the preferences. A tap anywhere hides it.
 */
public class HintView extends FrameLayout {

    private static final String PREFS = "tbPreferenceswashingtondcprod";
    private static final String PREFIX = "hint_showed_";

    private final Paint dimPaint = new Paint();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextView textView;
    private String entryKey;
    private int pointX;
    private int pointY;

    public HintView(Context context) {
        this(context, null);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setVisibility(GONE);
        dimPaint.setColor(Color.BLACK);
        dimPaint.setAlpha(160);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    hideHint();
                }
                return true;
            }
        });
        if (!isInEditMode()) {
            reinit();
        }
    }

    /**
     * Takes the ring colour from the current branding.
     */
    public void reinit() {
        ringPaint.setColor(ColorGraphicHelper.getMainColor(getContext()));
        invalidate();
    }

    /**
     * Drops the pending hint.
     */
    public void cleanEntry() {
        entryKey = null;
    }

    public boolean isShowed(String key) {
        return getPrefs().getBoolean(PREFIX + key, false);
    }

    /**
     * Sets the hint for key: a ring at (x, y) and the text at (textX, textY), all in pixels of this
     * view.
     */
    public void setEntry(String key, int x, int y, String text, int textX, int textY) {
        entryKey = key;
        pointX = x;
        pointY = y;
        textView.setText(text);
        textView.setX(textX);
        textView.setY(textY);
    }

    /**
     * Shows the pending hint, if it was never shown, and remembers that it was.
     */
    public void showHint() {
        if (entryKey == null || isShowed(entryKey)) {
            return;
        }
        getPrefs().edit().putBoolean(PREFIX + entryKey, true).apply();
        bringToFront();
        setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * Returns true when a visible hint was hidden.
     */
    public boolean hideHint() {
        if (getVisibility() != VISIBLE) {
            return false;
        }
        setVisibility(GONE);
        entryKey = null;
        return true;
    }

    private SharedPreferences getPrefs() {
        return getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);
        canvas.drawCircle(pointX, pointY, 30 * getResources().getDisplayMetrics().density, ringPaint);
        super.onDraw(canvas);
    }
}
