/*
 * Sets a CoordinatorLayout's background from companion branding stored through RealmManager. The
 * constructor reads a drawable name and a white-allowed flag from the Graphic attributes. It then
 * passes CustomImageManager either bg12, when the Config.wsCompanion branding asks for white and
 * the flag allows it, or the resolved id. init later chooses again for a given id and companion.
 * Unlike the constructor, init never checks the flag or the white setting, and in the editor
 * preview it simply shows bg_merged.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.nationalparks.R;
import com.melrorel.utils.RealmManager;

public class CustomCoordinatorLayout extends CoordinatorLayout {

    /**
     * Holds -1 until an attribute names a drawable; -1 and an unknown name (0) both end up as
     * bg_merged in CustomImageManager.
     */
    private int graphiNumber = -1;
    /**
     * Defaults to false here, so the constructor's white branch runs only when the layout sets the
     * flag true; a layout without the attribute never gets the white bg12.
     */
    private boolean can_be_white;

    public CustomCoordinatorLayout(Context context) {
        this(context, null);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomCoordinatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Graphic, defStyle, 0);
        int N = typedArray.getIndexCount();
        int attr;
        for (int i = 0; i < N; ++i) {
            attr = typedArray.getIndex(i);
            // index 0: drawable name, index 1: can_be_white flag
            if (attr == 0) {
                graphiNumber = getResources().getIdentifier(typedArray.getString(attr), "drawable", getContext().getPackageName());
            }

            if (attr == 1) {
                can_be_white = typedArray.getBoolean(1, true);
                Log.e("initBGA", can_be_white + " ");
            }
        }
        CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
        // The white branch runs even in the editor preview; only the other branch checks for it.
        if (can_be_white && companionDetailRealm != null && companionDetailRealm.getBranding() != null && companionDetailRealm.getBranding().isUse_white_background()) {
            CustomImageManager customImageManager = new CustomImageManager(context, com.melrorel.washingtondc.R.drawable.bg12, null);
            setBackground(customImageManager.getGraphic());
        } else {
            // In the preview this branch sets nothing, so the default background stays.
            if (!isInEditMode()) {
                CustomImageManager customImageManager = new CustomImageManager(context, graphiNumber, null);
                setBackground(customImageManager.getGraphic());
            }
        }


        // Recycled after the background is chosen, once the attribute loop no longer needs it.
        typedArray.recycle();
    }

    public void init(Context context, int imageView_src, String companionStr) {
        // The editor preview skips the Realm lookup and always shows the bundled bg_merged.
        if (isInEditMode()) {
            Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_merged);
            setBackground(d);
        } else {
            CompanionDetailRealm companionDetailRealm;
            if (companionStr == null) {
                companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
            } else {
                companionDetailRealm = RealmManager.getCompanionDetail(companionStr);
            }
            // With branding present and an id of 0 or more, each known id prefers its branding
            // path, with the bundled drawable of the same name as fallback.
            if (companionDetailRealm != null && companionDetailRealm.getBranding() != null && imageView_src > -1) {
                switch (imageView_src) {
                    case com.melrorel.washingtondc.R.drawable.bg12:
                        // A null or empty path falls back to the bundled bg12.
                        // Nothing here catches an error while building the drawable.
                        if (companionDetailRealm.getBranding().getMobile_bg_light_str() != null && !companionDetailRealm.getBranding().getMobile_bg_light_str().isEmpty()) {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_light_str());
                            setBackground(gd);
                        } else {
                            Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg12);
                            setBackground(d);
                        }
                        break;
                    case com.melrorel.washingtondc.R.drawable.bg_main:
                        // bg_main and bghome both read the color string.
                        if (companionDetailRealm.getBranding().getMobile_bg_color_str() != null && !companionDetailRealm.getBranding().getMobile_bg_color_str().isEmpty()) {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_color_str());
                            setBackground(gd);
                        } else {
                            Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_main);
                            setBackground(d);
                        }
                        break;
                    case com.melrorel.washingtondc.R.drawable.bg_merged:
                        if (companionDetailRealm.getBranding().getMobile_bg_blurred_str() != null && !companionDetailRealm.getBranding().getMobile_bg_blurred_str().isEmpty()) {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_blurred_str());
                            setBackground(gd);
                        } else {
                            Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_merged);
                            setBackground(d);
                        }
                        break;
                    case com.melrorel.washingtondc.R.drawable.bghome:
                        if (companionDetailRealm.getBranding().getMobile_bg_color_str() != null && !companionDetailRealm.getBranding().getMobile_bg_color_str().isEmpty()) {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_color_str());
                            setBackground(gd);
                        } else {
                            Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bghome);
                            setBackground(d);
                        }
                        // The switch has no default, so an unmatched id, including 0, leaves the
                        // current background unchanged.
                        break;
                }
            } else if (imageView_src > 0) {
                // Reached with no companion or branding, or with a negative id; only a positive id
                // is loaded as given.
                Drawable d = ContextCompat.getDrawable(context, imageView_src);
                setBackground(d);
            } else {
                // Fallback for ids of 0 or below; for example, -1 gives bg_merged.
                Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_merged);
                setBackground(d);
            }
        }

    }

}
