/*
 * Resolves the app's branded colors and applies them to drawables, view backgrounds and the
 * children of a button-like layout. The branding methods read the branding record stored for
 * Config.wsCompanion. They use its main or contrast color, a hex string without the leading '#',
 * when it is non-empty, and otherwise fall back to the first_color or contrast color resources.
 * The colors are read on each call, so views already tinted keep their old color until a method
 * runs again.
 */
package com.melrorel.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.melrorel.component.TintableImageView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.washingtondc.R;

public class ColorGraphicHelper {

    /**
     * Returns the drawable tinted with the given color resource, or null when context is null; a
     * color resource whose resolved value equals first_color is replaced by the branded main color
     * when one is stored.
     */
    public static Drawable getItemWithColor(Context context, int itemId, int colorId){
        if (context == null){
            return null;
        }
        Drawable icon = DrawableCompat.wrap(ContextCompat.getDrawable(context, itemId));
        if (icon != null) {
            // mutate gives this drawable its own state, so the tint does not spread to other
            // drawables loaded from the same resource.
            icon = icon.mutate();
            // Compares resolved color ints, not resource IDs, so any resource with the same value
            // as first_color takes this branch.
            if (ContextCompat.getColor(context, colorId) == ContextCompat.getColor(context, R.color.first_color)) {
                CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
                if (companionDetailRealm != null && companionDetailRealm.getBranding() != null && companionDetailRealm.getBranding().getMain_color() != null
                        && companionDetailRealm.getBranding().getMain_color().length() > 0) {
                    DrawableCompat.setTintList(icon, ColorStateList.valueOf(Color.parseColor("#" + companionDetailRealm.getBranding().getMain_color())));
                }else {
                    DrawableCompat.setTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.first_color)));
                }

            } else {
                DrawableCompat.setTintList(icon, ColorStateList.valueOf(ContextCompat.getColor(context, colorId)));
            }
        }
        return icon;
    }

    /**
     * Returns false when the view is null or has no background; otherwise filters the background
     * in place with SRC_ATOP, which paints the color over its opaque pixels while keeping its
     * shape.
     */
    public static boolean tintViewBgInMainColor(View v){
        if (v == null){
            return false;
        }
        Drawable bg = v.getBackground();
        BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);
        if (bg != null) {
            if (brandingCompanion != null && brandingCompanion.getMain_color() != null && brandingCompanion.getMain_color().length() > 0) {
                // The branding record and its main color are null-checked here. A non-empty main
                // color must be a parseable hex string or parseColor throws.
                bg.setColorFilter(Color.parseColor("#" + brandingCompanion.getMain_color()), PorterDuff.Mode.SRC_ATOP);
            } else {
                bg.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.first_color), PorterDuff.Mode.SRC_ATOP);
            }
        } else {
            return false;
        }

        return true;
    }

    public static boolean tintViewBgInNZWhite(View v){
        if (v == null){
            return false;
        }
        Drawable bg = v.getBackground();
        if (bg != null) {
            bg.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        } else {
            return false;
        }

        return true;
    }

    /**
     * Unlike the tint methods, this replaces the background outright and returns true for any
     * non-null view.
     */
    public static boolean setMainColorAsBgInView(View view){
        if (view == null){
            return false;
        }
        BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brandingCompanion != null && brandingCompanion.getMain_color() != null && brandingCompanion.getMain_color().length() > 0) {
            view.setBackgroundColor(Color.parseColor("#" + brandingCompanion.getMain_color()));
        } else {
            view.setBackgroundResource(R.color.first_color);
        }
        return true;
    }

    public static boolean setWhiteAsBgInView(View view){
        if (view == null){
            return false;
        }
        view.setBackgroundResource(R.color.white);
        return true;
    }

    /**
     * Returns 0, a fully transparent color, when no branding color is stored and context is null;
     * a stored color that is not valid hex makes parseColor throw.
     */
    @ColorInt
    public static int getMainColor(Context context){
        BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brandingCompanion != null && brandingCompanion.getMain_color() != null && brandingCompanion.getMain_color().length() > 0) {
            return Color.parseColor("#" + brandingCompanion.getMain_color());
        }
        if (context != null)
            return ContextCompat.getColor(context, R.color.first_color);
        return 0;
    }

    @ColorInt
    public static int getContrastColor(Context context){
        BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brandingCompanion != null && brandingCompanion.getContrast_color() != null && brandingCompanion.getContrast_color().length() > 0) {
            return Color.parseColor("#" + brandingCompanion.getContrast_color());
        }
        if (context != null)
            return ContextCompat.getColor(context, R.color.contrast);
        return 0;
    }

    /**
     * Only direct children are recolored, and only TintableImageView and TextView ones; a view
     * that is not a ViewGroup or has no children is left alone.
     */
    public static void setColorInDreamButton(View view){

        if (view instanceof ViewGroup){
            ViewGroup viewGroup = ((ViewGroup)view);
            View v;
            int childCount = viewGroup.getChildCount();
            if (childCount > 0){
                // A ColorStateList uses the first entry whose states match, so a checked child
                // gets the main color even when not pressed, a pressed one gets it too, and only
                // an unchecked, unpressed child turns white.
                int[][] states = new int[][]{
                        new int[]{android.R.attr.state_checked},
                        new int[]{android.R.attr.state_pressed},
                        new int[]{-android.R.attr.state_pressed},
                };

                int[] colors = new int[]{
                        getMainColor(view.getContext()),
                        getMainColor(view.getContext()),
                        Color.WHITE
                };
                ColorStateList myList = new ColorStateList(states, colors);
                for (int i = 0; i< childCount; i++){
                    v = viewGroup.getChildAt(i);
                    if (v instanceof TintableImageView){
                        ((TintableImageView) v).setColorFilter(myList);
                    }
                    if (v instanceof TextView){
                        ((TextView)v).setTextColor(myList);
                    }
                }
            }
        }
    }
}
