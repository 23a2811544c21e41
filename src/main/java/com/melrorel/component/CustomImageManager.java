/*
 * Picks the Drawable for a bundled background id, preferring an image path from the companion's
 * branding in RealmManager. The constructor only stores the context, id and optional companion
 * key, and each getGraphic call reads the branding again. For four known ids, a non-empty branding
 * path becomes a BitmapDrawable. Anything else falls back to the bundled drawable of the same
 * name, with bg_merged as the last resort.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class CustomImageManager {

    private Context context;

    private int graphicId;

    /**
     * Null means the companion named by Config.wsCompanion.
     */
    private String companionStr;

    public CustomImageManager(Context context, int graphiNumber, String companionStr) {
        this.context = context;
        graphicId = graphiNumber;
        this.companionStr = companionStr;
    }

    /**
     * Each matched case returns inside the switch. An id of 0 or more that matches nothing leaves
     * the switch and reaches the final bg_merged return.
     */
    public Drawable getGraphic() {
        CompanionDetailRealm companionDetailRealm;
        if (companionStr == null) {
            companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
        } else {
            companionDetailRealm = RealmManager.getCompanionDetail(companionStr);
        }
        // For example, id -1 with branding fails this check and the next one, so the result is
        // bg_merged.
        if (companionDetailRealm != null && companionDetailRealm.getBranding() != null && graphicId > -1) {

            switch (graphicId) {
                case R.drawable.bg12:
                    if (companionDetailRealm.getBranding().getMobile_bg_light_str() != null && companionDetailRealm.getBranding().getMobile_bg_light_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(context.getResources(), companionDetailRealm.getBranding().getMobile_bg_light_str());
                            return gd;
                        } catch (Exception e) {
                            Log.e("CustomImage", e.toString());
                            return ContextCompat.getDrawable(context, R.drawable.bg12);
                        }
                    }
                    // Also reached when the light path is null or empty.
                    return ContextCompat.getDrawable(context, R.drawable.bg12);
                // bg_main and bghome both use the color string.
                case R.drawable.bg_main:
                    if (companionDetailRealm.getBranding().getMobile_bg_color_str() != null && companionDetailRealm.getBranding().getMobile_bg_color_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(context.getResources(), companionDetailRealm.getBranding().getMobile_bg_color_str());
                            return gd;
                        } catch (Exception e) {
                            Log.e("CustomImage", e.toString());
                            return ContextCompat.getDrawable(context, R.drawable.bg_main);
                        }
                    }
                    return ContextCompat.getDrawable(context, R.drawable.bg_main);
                case R.drawable.bg_merged:
                    if (companionDetailRealm.getBranding().getMobile_bg_blurred_str() != null && companionDetailRealm.getBranding().getMobile_bg_blurred_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(context.getResources(), companionDetailRealm.getBranding().getMobile_bg_blurred_str());
                            return gd;
                        } catch (Exception e) {
                            Log.e("CustomImage", e.toString());
                            return ContextCompat.getDrawable(context, R.drawable.bg_merged);
                        }
                    }
                    return ContextCompat.getDrawable(context, R.drawable.bg_merged);
                case R.drawable.bghome:
                    if (companionDetailRealm.getBranding().getMobile_bg_color_str() != null && companionDetailRealm.getBranding().getMobile_bg_color_str().length() > 0) {
                        try {
                            Drawable gd = new BitmapDrawable(context.getResources(), companionDetailRealm.getBranding().getMobile_bg_color_str());
                            return gd;
                        } catch (Exception e) {
                            Log.e("CustomImage", e.toString());
                            return ContextCompat.getDrawable(context, R.drawable.bghome);
                        }
                    }
                    return ContextCompat.getDrawable(context, R.drawable.bghome);
            }

        } else if (graphicId > 0) {
            // Without a companion or branding, a positive id is loaded unchanged; 0 or a negative
            // id reaches bg_merged.
            return ContextCompat.getDrawable(context, graphicId);
        }

        return ContextCompat.getDrawable(context, R.drawable.bg_merged);
    }

}
