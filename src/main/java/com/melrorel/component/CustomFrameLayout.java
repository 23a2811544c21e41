/*
 * Fills a FrameLayout's background with a companion-branded image or a bundled drawable. Inflation
 * turns the Graphic attributes into a drawable id and a flag allowing white. If the
 * Config.wsCompanion branding asks for white and the flag is on, CustomImageManager resolves bg12;
 * otherwise it resolves the attribute id. init reruns the decision for an explicit id and an
 * optional companion, keeping the inflated flag and replacing the current background.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.nationalparks.R;
import com.melrorel.utils.RealmManager;

public class CustomFrameLayout extends FrameLayout {

    /**
     * Attribute-resolved drawable id, left at -1 when no name is given, which later yields
     * bg_merged.
     */
    private int graphiNumber = -1;
    /**
     * On by default; a layout must set it false to keep the white bg12 away, both in the
     * constructor and in init.
     */
    private boolean can_be_white = true;

    public CustomFrameLayout(Context context) {
        this(context, null);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // With defStyle 0, the value the shorter constructors pass, no theme default style is
        // consulted, so only attributes set in the XML are found.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Graphic, defStyle, 0);
        int N = typedArray.getIndexCount();
        int attr;
        for (int i = 0; i < N; ++i) {
            attr = typedArray.getIndex(i);
            // index 0: drawable name, index 1: can_be_white flag
            if (attr == 0) {
                // An unknown name resolves to 0, which ends as bg_merged after CustomImageManager
                // finds no matching case.
                graphiNumber = getResources().getIdentifier(typedArray.getString(attr), "drawable", getContext().getPackageName());
            }
            if (attr == 1) {
                can_be_white = typedArray.getBoolean(1, true);
                Log.e("initBGA", can_be_white + " ");
            }
        }
        CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);

        // Every condition must hold; a missing companion or branding skips straight to the
        // attribute id.
        if (can_be_white && companionDetailRealm != null && companionDetailRealm.getBranding() != null && companionDetailRealm.getBranding().isUse_white_background()) {
            // Routed through CustomImageManager so that a non-empty branded light path can replace
            // bg12.
            CustomImageManager customImageManager = new CustomImageManager(context, com.melrorel.washingtondc.R.drawable.bg12, null);
            setBackground(customImageManager.getGraphic());
        } else {
            CustomImageManager customImageManager = new CustomImageManager(context, graphiNumber, null);
            setBackground(customImageManager.getGraphic());
        }

        // Recycled last, after the attribute values have been copied into the fields.
        typedArray.recycle();

    }

    /**
     * Re-applies the background for a com.melrorel.washingtondc drawable id. A null companionStr
     * selects Config.wsCompanion.
     */
    public void init(Context context, int imageView_src, String companionStr) {
        CompanionDetailRealm companionDetailRealm;
        if (companionStr == null) {
            companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
        } else {
            companionDetailRealm = RealmManager.getCompanionDetail(companionStr);
        }
        // bg12 is loaded directly here, so the branded light path is not used in the white case.
        if (can_be_white && companionDetailRealm != null && companionDetailRealm.getBranding() != null && companionDetailRealm.getBranding().isUse_white_background()) {
            Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg12);
            setBackground(d);
        } else if (companionDetailRealm != null && companionDetailRealm.getBranding() != null && imageView_src > -1) {
            // Reached with branding and an id of 0 or more; each known id tries its branding path
            // first.
            switch (imageView_src) {
                case com.melrorel.washingtondc.R.drawable.bg12:
                    // A null or empty path uses the bundled bg12. If BitmapDrawable throws, only a
                    // log line results and the old background stays.
                    if (companionDetailRealm.getBranding().getMobile_bg_light_str() != null && companionDetailRealm.getBranding().getMobile_bg_light_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_light_str());
                            setBackground(gd);
                        } catch (Exception e) {
                            Log.e("custmImageEx", "noimage320" + e.toString());
                        }
                    } else {
                        Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg12);
                        setBackground(d);
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.bg_main:
                    if (companionDetailRealm.getBranding().getMobile_bg_color_str() != null && companionDetailRealm.getBranding().getMobile_bg_color_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_color_str());
                            setBackground(gd);
                        } catch (Exception e) {
                            Log.e("custmImageEx", "noimage320" + e.toString());
                        }
                    } else {
                        Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_main);
                        setBackground(d);
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.bg_merged:
                    if (companionDetailRealm.getBranding().getMobile_bg_blurred_str() != null && companionDetailRealm.getBranding().getMobile_bg_blurred_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_blurred_str());
                            setBackground(gd);
                        } catch (Exception e) {
                            Log.e("custmImageEx", "noimage320" + e.toString());
                        }
                    } else {
                        Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_merged);
                        setBackground(d);
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.bghome:
                    // Uses the same color string as bg_main, so one branding value serves both
                    // ids.
                    if (companionDetailRealm.getBranding().getMobile_bg_color_str() != null && companionDetailRealm.getBranding().getMobile_bg_color_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_color_str());
                            setBackground(gd);
                        } catch (Exception e) {
                            Log.e("custmImageEx", "noimage320" + e.toString());
                        }
                    } else {
                        Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bghome);
                        setBackground(d);
                    }
                    break;
                default:
                    // Ids that match no case load unchanged, but 0 maps to bg_merged.
                    Drawable d = ContextCompat.getDrawable(context, imageView_src > 0 ? imageView_src : com.melrorel.washingtondc.R.drawable.bg_merged);
                    setBackground(d);
                    break;
            }
        } else if (imageView_src > 0) {
            // Reached with no companion or branding, or with a negative id; a negative id falls to
            // bg_merged below.
            Drawable d = ContextCompat.getDrawable(context, imageView_src);
            setBackground(d);
        } else {
            Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_merged);
            setBackground(d);
        }
    }

}
