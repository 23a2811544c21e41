/*
 * Gives a ConstraintLayout a background taken from companion branding held by RealmManager. At
 * inflation the Graphic attributes supply a drawable name, which is resolved to an id, and a flag
 * that permits the white variant. CustomImageManager then turns that id into a Drawable. The
 * exception is when the companion for Config.wsCompanion asks for a white background and the flag
 * allows it, which selects bg12 instead. A later init call repeats the choice for any id and
 * companion, reuses can_be_white from inflation and replaces the constructor's background.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.nationalparks.R;
import com.melrorel.utils.RealmManager;

public class ConstraintLayoutCustomBG extends ConstraintLayout {

    /**
     * Resolved drawable id. It stays -1 when the attribute is absent, and CustomImageManager
     * answers -1 with bg_merged.
     */
    private int graphiNumber = -1;
    /**
     * Defaults to true, so a layout that omits the flag can still get the white background, both
     * here and in init.
     */
    private boolean can_be_white = true;

    public ConstraintLayoutCustomBG(Context context) {
        this(context, null);
    }

    public ConstraintLayoutCustomBG(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConstraintLayoutCustomBG(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview nothing is read and no Realm lookup runs, so the view keeps
        // its default background.
        if (!isInEditMode()) {
            setLayoutparams(context, attrs, defStyle);
        }
    }

    private void setLayoutparams(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Graphic, defStyle, 0);
        int N = typedArray.getIndexCount();
        int attr;
        // getIndex walks only the attributes set on the view, so an omitted attribute leaves its
        // field default untouched.
        for (int i = 0; i < N; ++i) {
            attr = typedArray.getIndex(i);
            // index 0: drawable name, index 1: can_be_white flag
            if (attr == 0) {
                // getIdentifier gives 0 for an unknown name. With branding present,
                // CustomImageManager then matches no case; without branding, 0 fails its positive
                // check. Either way it returns bg_merged.
                graphiNumber = getResources().getIdentifier(typedArray.getString(attr), "drawable", getContext().getPackageName());
            }

            if (attr == 1) {
                can_be_white = typedArray.getBoolean(1, true);
                Log.e("initBGA", can_be_white + " ");
            }
        }
        CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
        if (can_be_white && companionDetailRealm != null && companionDetailRealm.getBranding() != null && companionDetailRealm.getBranding().isUse_white_background()) {
            // Going through CustomImageManager lets a non-empty light path from the branding
            // replace the bundled bg12.
            CustomImageManager customImageManager = new CustomImageManager(context, com.melrorel.washingtondc.R.drawable.bg12, null);
            setBackground(customImageManager.getGraphic());
        } else {
            CustomImageManager customImageManager = new CustomImageManager(context, graphiNumber, null);
            setBackground(customImageManager.getGraphic());
        }

        typedArray.recycle();

    }

    /**
     * Re-applies the background for a given drawable id. A null companionStr means
     * Config.wsCompanion. Only com.melrorel.washingtondc drawable ids can match the cases below.
     */
    public void init(Context context, int imageView_src, String companionStr) {
        CompanionDetailRealm companionDetailRealm;
        if (companionStr == null) {
            companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
        } else {
            companionDetailRealm = RealmManager.getCompanionDetail(companionStr);
        }
        if (can_be_white && companionDetailRealm != null && companionDetailRealm.getBranding() != null && companionDetailRealm.getBranding().isUse_white_background()) {
            // Unlike the constructor, this white branch loads the bundled bg12 directly, so any
            // branded light path is ignored.
            Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg12);
            setBackground(d);
        } else if (companionDetailRealm != null && companionDetailRealm.getBranding() != null && imageView_src > -1) {
            // With branding present, each known id prefers its branding path and uses the bundled
            // drawable of the same name when that path is null or empty.
            switch (imageView_src) {
                case com.melrorel.washingtondc.R.drawable.bg12:
                    // If BitmapDrawable throws, the error is only logged and the previous
                    // background stays.
                    if (companionDetailRealm.getBranding().getMobile_bg_light_str() != null && companionDetailRealm.getBranding().getMobile_bg_light_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_light_str());
                            setBackground(gd);
                        } catch (Exception e) {
                            Log.e("custmImageEx","noimage320"+e.toString());
                        }
                    } else {
                        Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg12);
                        setBackground(d);
                    }
                    break;
                // bg_main and bghome both read the color string, so one branding value serves both
                // ids.
                case com.melrorel.washingtondc.R.drawable.bg_main:
                    if (companionDetailRealm.getBranding().getMobile_bg_color_str() != null && companionDetailRealm.getBranding().getMobile_bg_color_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_color_str());
                            setBackground(gd);
                        } catch (Exception e) {
                            Log.e("custmImageEx","noimage320"+e.toString());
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
                            Log.e("custmImageEx","noimage320"+e.toString());
                        }
                    } else {
                        Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_merged);
                        setBackground(d);
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.bghome:
                    if (companionDetailRealm.getBranding().getMobile_bg_color_str() != null && companionDetailRealm.getBranding().getMobile_bg_color_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getMobile_bg_color_str());
                            setBackground(gd);
                        } catch (Exception e) {
                            Log.e("custmImageEx","noimage320"+e.toString());
                        }
                    } else {
                        Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bghome);
                        setBackground(d);
                    }
                    break;
                default:
                    // An id of exactly 0 is swapped for bg_merged; any other unmatched id is
                    // loaded as given.
                    Drawable d = ContextCompat.getDrawable(context, imageView_src > 0 ? imageView_src : com.melrorel.washingtondc.R.drawable.bg_merged);
                    setBackground(d);
                    break;
            }
        } else if (imageView_src > 0) {
            // Reached with no companion or branding, or with a negative id. Only a positive id is
            // loaded as is; for example, -1 drops to bg_merged below.
            Drawable d = ContextCompat.getDrawable(context, imageView_src);
            setBackground(d);
        } else {
            Drawable d = ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_merged);
            setBackground(d);
        }
    }

}
