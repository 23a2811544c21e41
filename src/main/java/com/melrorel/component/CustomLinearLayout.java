/*
 * Linear layout whose background comes from a drawable named in its styled attributes or, when the
 * current companion's branding asks for a white background, from the bundled bg12 image. The
 * constructor reads the Graphic attributes, looks up the companion record through RealmManager
 * using Config.wsCompanion and sets the background once through CustomImageManager. init can be
 * called later to replace it, using branding image paths keyed by a bundled drawable id, and
 * clearBG removes it.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.nationalparks.R;
import com.melrorel.utils.RealmManager;

public class CustomLinearLayout extends LinearLayout{

    /**
     * Drawable id resolved from the first Graphic attribute; stays -1 when that attribute is
     * absent, and getIdentifier gives 0 when no drawable has that name.
     */
    private int graphiNumber = -1;
    /**
     * Set from the second Graphic attribute; defaults to true, so without the attribute white
     * branding can override the styled graphic.
     */
    private boolean can_be_white = true;

    public CustomLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Graphic, defStyle, 0);
        int N = arr.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = arr.getIndex(i);
            // getIndex returns the attribute's position in the Graphic styleable, so 0 and 1 are
            // its first and second entries.
            if (attr == 0) {
                String graphicName = arr.getString(attr);
                graphiNumber = getResources().getIdentifier(graphicName, "drawable", getContext().getPackageName());
            }
            if(attr==1){
                can_be_white = arr.getBoolean(attr,true);
                Log.e("initBGA",can_be_white+" ");
            }
        }
        CompanionDetailRealm companion = RealmManager.getCompanionDetail(Config.wsCompanion);
        if(can_be_white && companion!=null &&  companion.getBranding()!=null && companion.getBranding().isUse_white_background()){
            setBackground( new CustomImageManager(context, com.melrorel.washingtondc.R.drawable.bg12,null).getGraphic() );
        }
        else if(!isInEditMode()) {
            setBackground(new CustomImageManager(context, graphiNumber, null).getGraphic());
        }
        // Recycled only after every attribute has been read, since the array can't be used once
        // returned.
        arr.recycle();
    }

    /**
     * Resource id 0 removes the background.
     */
    public void clearBG(){
        setBackgroundResource(0);
    }
    public CustomLinearLayout(Context context) {
        this(context,null);
    }

    public CustomLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Picks a background in this order: white branding (if allowed) gives bg12; otherwise, with
     * branding present and defBG above -1, a branding image path chosen by which bundled drawable
     * defBG is; otherwise defBG itself if positive, else bg_merged. For example, branding present
     * and defBG 0 enters the switch, matches no case and leaves the background unchanged.
     */
    public void init(Context context,int defBG,String companion_id){
        // A null id falls back to the app-wide companion in Config.wsCompanion.
        CompanionDetailRealm companion = RealmManager.getCompanionDetail(companion_id==null?Config.wsCompanion:companion_id);
        if(can_be_white && companion!=null &&  companion.getBranding()!=null && companion.getBranding().isUse_white_background()){
            setBackground( ContextCompat.getDrawable(context,com.melrorel.washingtondc.R.drawable.bg12));
        }
        else if(companion!=null &&  companion.getBranding()!=null && defBG>-1) {
            switch (defBG) {
                case com.melrorel.washingtondc.R.drawable.bg_merged:
                    // The branding string is handed to BitmapDrawable as a file path. Null or
                    // empty falls back to the bundled drawable.
                    if (companion.getBranding().getMobile_bg_blurred_str() != null && !companion.getBranding().getMobile_bg_blurred_str().isEmpty())
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_blurred_str()));
                    else
                        setBackground(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_merged));
                    break;
                // bg12 maps to the light branding image.
                case com.melrorel.washingtondc.R.drawable.bg12:
                    if (companion.getBranding().getMobile_bg_light_str() != null && !companion.getBranding().getMobile_bg_light_str().isEmpty())
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_light_str()));
                    else
                        setBackground(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg12));
                    break;
                case com.melrorel.washingtondc.R.drawable.bg_main:
                    if (companion.getBranding().getMobile_bg_color_str() != null && !companion.getBranding().getMobile_bg_color_str().isEmpty())
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_color_str()));
                    else
                        setBackground(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_main));
                    break;
                // bghome shares the color branding string with bg_main; only the fallback drawable
                // differs.
                case com.melrorel.washingtondc.R.drawable.bghome:
                    if (companion.getBranding().getMobile_bg_color_str() != null && !companion.getBranding().getMobile_bg_color_str().isEmpty())
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_color_str()));
                    else
                        setBackground(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bghome));
                    break;
                // Any other id leaves the current background in place.
                default:
                    break;
            }
        }
        else if(defBG>0) {
            setBackground( ContextCompat.getDrawable(context,defBG));
        }
        else{
            // Reached when defBG is 0 or negative and no branding applies, or with branding and
            // defBG -1.
            setBackground( ContextCompat.getDrawable(context,com.melrorel.washingtondc.R.drawable.bg_merged));
        }

    }
}
