/*
 * Sets a scroll view's background from layout attributes and from the branding stored for a
 * companion record. The constructor reads a drawable name and a flag that allows a white
 * background from XML. It then uses either the branding's white image or the named drawable. init
 * can later replace the background for four known drawable ids, preferring a branding image file
 * and falling back to the drawable itself, and clearBG removes the background.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ScrollView;

import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.nationalparks.R;
import com.melrorel.utils.RealmManager;

public class CustomScrollView extends ScrollView {

    /**
     * Resource id of the background named in XML. It stays -1 when the attribute is absent, and
     * getIdentifier yields 0 when no drawable has that name.
     */
    private int graphiNumber = -1;
    /**
     * Defaults to true, so the white branding background applies unless the layout sets this flag
     * to false.
     */
    private boolean can_be_white = true;

    public CustomScrollView(Context context) {
        this(context, null);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Graphic, defStyleAttr, 0);
        int count = typedArray.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = typedArray.getIndex(i);
            // index 0: drawable name of the background graphic
            if (attr == 0) {
                graphiNumber = getResources().getIdentifier(typedArray.getString(attr), "drawable", getContext().getPackageName());
            }
            // index 1: whether the white branding background may be used
            if (attr == 1) {
                can_be_white = typedArray.getBoolean(1, true);
                Log.e("initBGA", can_be_white + " ");
            }
        }

        CompanionDetailRealm companion = RealmManager.getCompanionDetail(Config.wsCompanion);
        // Each branding link is null-checked in turn, so a missing companion or branding falls
        // through to the graphic named in XML.
        if (can_be_white && companion != null && companion.getBranding() != null && companion.getBranding().isUse_white_background()) {
            CustomImageManager imageManager = new CustomImageManager(context, com.melrorel.washingtondc.R.drawable.bg12, null);
            setBackground(imageManager.getGraphic());
        } else {
            // Skipped in the layout editor's preview, where the named graphic is not loaded. The
            // white branch above has no such guard.
            if (!isInEditMode()) {
                CustomImageManager imageManager = new CustomImageManager(context, graphiNumber, null);
                setBackground(imageManager.getGraphic());
            }
        }
        // Recycled only after the loop and the background choice, since the TypedArray must stay
        // open while its values are read.
        typedArray.recycle();
    }

    /**
     * A resource id of 0 removes the background entirely.
     */
    public void clearBG() {
        setBackgroundResource(0);
    }

    /**
     * A null name means Config.wsCompanion. When branding exists and resource is 0 or more, only
     * the four ids in the switch change the background, and any other id leaves it unchanged.
     * Without branding, or with a negative resource, a positive resource is used directly and
     * anything else falls back to bg_merged.
     */
    public void init(Context context, int resource, String name) {

        CompanionDetailRealm companion = RealmManager.getCompanionDetail(name == null ? Config.wsCompanion : name);
        if (companion != null && companion.getBranding() != null && resource > -1) {
            switch (resource) {
                case com.melrorel.washingtondc.R.drawable.bg_main:

                    if (companion.getBranding().getMobile_bg_color_str() != null) {
                        // The branding string is passed to BitmapDrawable as an image file path.
                        // bg_main and bghome both read this same colour image.
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_color_str()));
                    } else {
                        setBackground(ContextCompat.getDrawable(context, resource));
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.bg_merged:

                    if (companion.getBranding().getMobile_bg_blurred_str() != null) {
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_blurred_str()));
                    } else {
                        setBackground(ContextCompat.getDrawable(context, resource));
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.bg12:
                    if (companion.getBranding().getMobile_bg_light_str() != null) {
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_light_str()));
                    } else {
                        setBackground(ContextCompat.getDrawable(context, resource));
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.bghome:
                    if (companion.getBranding().getMobile_bg_color_str() != null) {
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_color_str()));
                    } else {
                        setBackground(ContextCompat.getDrawable(context, resource));
                    }
                    break;
            }
        } else {
            if(resource>0) {
                setBackground(ContextCompat.getDrawable(context, resource));
            }else{
                setBackground(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_merged));
            }
        }
    }


}
