/*
 * Draws the weekday names SUN to SAT in one row of seven equal columns. The constructor prepares
 * one centred paint, coloured with the companion branding's main colour when set and otherwise
 * with a resource colour. onLayout computes each column's centre and a shared baseline, and onDraw
 * writes the names at those points.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class DaysNameView extends View {

    private float py;
    private Paint daysNames;
    private float[] px;
    private String day_names[] = new String[]{"SUN", "MON", "TUE", "WED", "THU", "FRI", "SAT"};

    public DaysNameView(Context context) {
        this(context, null);
    }

    public DaysNameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DaysNameView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        daysNames = new Paint(Paint.ANTI_ALIAS_FLAG);
        px = new float[7];
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // 14 scaled pixels, so the text follows the user's font-size setting.
        float daysFontSize = 14 * scaledDensity;
        Typeface daysTypeface = TypefaceHelper.getTypeface(getContext(), getResources().getString(R.string.font_name_regular));

        CompanionDetailRealm companion = RealmManager.getCompanionDetail(Config.wsCompanion);
        if (companion != null && companion.getBranding() != null && companion.getBranding().getMain_color() != null && companion.getBranding().getMain_color().length() > 0) {
            // The stored colour has no leading '#', so one is added for Color.parseColor. An empty
            // string falls back to the resource colour.
            daysNames.setColor(Color.parseColor("#" + companion.getBranding().getMain_color()));
        } else {
            daysNames.setColor(getResources().getColor(R.color.upcoming_events_month));
        }
        daysNames.setTextAlign(Paint.Align.CENTER);
        daysNames.setTextSize(daysFontSize);
        daysNames.setTypeface(daysTypeface);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float a = 1.0f;
        float b = 2.0f;
        for (int i = 0; i < 7; i++) {
            // Column i's centre is the width times (1 + 2i) / 14. A 700-pixel width gives 50, 150
            // and so on up to 650.
            px[i] = getWidth() * (a + b * i) / (b * 7);
        }
        // Adding a third of the text size lowers the baseline so the text sits near the vertical
        // middle.
        py = getHeight() / 2.0f + daysNames.getTextSize() / 3.0f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < 7; i++) {
            canvas.drawText(day_names[i], px[i], py, daysNames);
        }
    }
}
