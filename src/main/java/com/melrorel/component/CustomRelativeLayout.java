/*
 * Relative layout whose background is picked as in CustomLinearLayout, from a styled drawable name
 * or from the companion's white-background branding, with a later init call that can replace it
 * from branding image paths. Unlike that class, the flag allowing white branding starts false, the
 * constructor loads the styled graphic even in the layout editor, and init has no white-branding
 * branch.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.nationalparks.R;
import com.melrorel.utils.RealmManager;

public class CustomRelativeLayout extends RelativeLayout{

    /**
     * Drawable id from the first Graphic attribute; -1 when absent, 0 from getIdentifier when the
     * name matches no drawable.
     */
    private int graphiNumber = -1;
    /**
     * No initializer, so it is false unless the second Graphic attribute is present; only then can
     * white branding apply in the constructor.
     */
    private boolean can_be_white;

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.Graphic, defStyle, 0);
        int N = arr.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = arr.getIndex(i);
            if (attr == 0) {
                String graphicName = arr.getString(attr);
                graphiNumber = getResources().getIdentifier(graphicName, "drawable", getContext().getPackageName());
            }
            if(attr == 1){
                can_be_white = arr.getBoolean(attr,true);
                Log.e("initBGA",can_be_white+" ");
            }
        }
        CompanionDetailRealm companion = RealmManager.getCompanionDetail(Config.wsCompanion);
        // Requires the flag, a stored companion for Config.wsCompanion, its branding and the
        // white-background setting.
        if(can_be_white && companion!=null &&  companion.getBranding()!=null && companion.getBranding().isUse_white_background()){
            setBackground( new CustomImageManager(context, com.melrorel.washingtondc.R.drawable.bg12,null).getGraphic() );
        }
        else {
            // Any other case, including a missing companion or branding, uses the styled graphic.
            setBackground(new CustomImageManager(context, graphiNumber, null).getGraphic());
        }
        // Recycled last because the array can't be read after recycle.
        arr.recycle();
    }
    public CustomRelativeLayout(Context context) {
        this(context,null);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * With branding and defBG above -1, a branding image path is chosen by which bundled drawable
     * defBG is, falling back to that drawable when the path is null or empty; otherwise defBG if
     * positive, else bg_merged. An unmatched defBG with branding present, such as 0, leaves the
     * background as it was.
     */
    public void init(Context context,int defBG,String companion_id){
        // A null id means the companion in Config.wsCompanion.
        CompanionDetailRealm companion = RealmManager.getCompanionDetail(companion_id==null?Config.wsCompanion:companion_id);
        if(companion!=null &&  companion.getBranding()!=null && defBG>-1) {
            switch (defBG) {
                case com.melrorel.washingtondc.R.drawable.bg_merged:
                    if (companion.getBranding().getMobile_bg_blurred_str() != null && companion.getBranding().getMobile_bg_blurred_str().length()>0)
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_blurred_str()));
                    else
                        setBackground(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_merged));
                    break;
                case com.melrorel.washingtondc.R.drawable.bg12:
                    if (companion.getBranding().getMobile_bg_light_str() != null && companion.getBranding().getMobile_bg_light_str().length()>0)
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_light_str()));
                    else
                        setBackground(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg12));
                    break;
                case com.melrorel.washingtondc.R.drawable.bg_main:
                    // bg_main and bghome both read the color string; only the fallback differs.
                    if (companion.getBranding().getMobile_bg_color_str() != null && companion.getBranding().getMobile_bg_color_str().length()>0)
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_color_str()));
                    else
                        setBackground(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bg_main));
                    break;
                case com.melrorel.washingtondc.R.drawable.bghome:
                    if (companion.getBranding().getMobile_bg_color_str() != null && companion.getBranding().getMobile_bg_color_str().length()>0)
                        setBackground(new BitmapDrawable(getResources(), companion.getBranding().getMobile_bg_color_str()));
                    else
                        setBackground(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.bghome));
                    break;
                default:
                    break;
            }
        }
        else if(defBG>0) {
            setBackground( ContextCompat.getDrawable(context,defBG));
        }
        else{
            setBackground( ContextCompat.getDrawable(context,com.melrorel.washingtondc.R.drawable.bg_merged));
        }

    }
}
