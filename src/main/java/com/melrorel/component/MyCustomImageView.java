/*
 * Shows an image view whose bundled logos and placeholders can be replaced by images named in a
 * companion's branding record. The constructor reads a drawable name from the layout attributes,
 * resolves it to a resource id and passes it to init with no companion name, so the default
 * companion Config.wsCompanion is used. init fetches the branding through RealmManager; for each
 * known resource id it loads the matching branding string as a bitmap file path and falls back to
 * the bundled drawable when that string is empty. Without a branding record, or when the id is -1,
 * it shows the given id or noimage160.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.nationalparks.R;
import com.melrorel.utils.RealmManager;

public class MyCustomImageView extends AppCompatImageView {

    /**
     * Stays -1 when the attribute is absent; getIdentifier gives 0 for an unknown name.
     */
    private int graphiNumber=-1;
    public MyCustomImageView(Context context) {
        this(context,null);
    }

    public MyCustomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCustomImageView(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        // attrs is null when the one-argument constructor is used.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Graphic, defStyle, 0);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i)
        {
            int attr = a.getIndex(i);
            // Attribute index 2 of the Graphic styleable is matched as a plain number and holds a
            // drawable name.
            switch (attr)
            {
                // drawable name attribute
                case 2:
                    String drawableId = a.getString(attr);

                    // A name with no matching drawable gives 0, which passes init's resId > -1
                    // test but matches no case.
                    graphiNumber = getResources().getIdentifier(drawableId , "drawable",getContext().getPackageName());
                    break;
            }
        }
        // A null companion name makes init use the default companion.
        init(context,graphiNumber, null);
        a.recycle();

    }

    public void init(Context context,int resId,String companionName){
        // A null or empty companion name falls back to Config.wsCompanion.
        CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(companionName!=null&& companionName.length()>0?companionName:Config.wsCompanion);
        // The branded path needs a record, its branding and an id other than -1; anything else
        // goes to the plain resource branch.
        if(companionDetailRealm !=null && companionDetailRealm.getBranding()!=null && resId>-1) {
            switch (resId) {
                case com.melrorel.washingtondc.R.drawable.toplogohs:

                    // Each case pairs one bundled drawable with one branding string; an empty
                    // string means the bundled image is kept.
                    if (companionDetailRealm.getBranding().getLogo_white_str() != null && companionDetailRealm.getBranding().getLogo_white_str().length()>0) {
                        try {
                            // BitmapDrawable(Resources, String) treats the string as a file path
                            // and decodes that file.
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getLogo_white_str());
                            // A file that cannot be decoded leaves the bitmap null; only this case
                            // logs that, the other cases silently keep the current image.
                            if (drawable.getBitmap() != null) {
                                setImageDrawable(drawable);
                            } else {
                                Log.e("custmImageEx","toplogohs bitmap could not be decoded");
                            }
                        }catch (Exception ex){
                            Log.e("custmImageEx","toplogohs "+ex.toString());
                        }
                    } else {
                        setImageDrawable(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.toplogohs));
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.noimage50:
                    if (companionDetailRealm.getBranding().getNo_image_50_str() != null && companionDetailRealm.getBranding().getNo_image_50_str().length()>0) {
                        try {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getNo_image_50_str());
                            if (drawable.getBitmap() != null) setImageDrawable(drawable);
                        }catch (Exception ex){
                            Log.e("custmImageEx","noimage50 "+ex.toString());
                        }
                    } else {
                        setImageDrawable(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.noimage50));
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.noimage320:
                    // The bundled noimage320 is replaced by the branding's getNo_image_150str
                    // image.
                    if (companionDetailRealm.getBranding().getNo_image_150str() != null && companionDetailRealm.getBranding().getNo_image_150str().length()>0) {
                        try {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getNo_image_150str());
                            if (drawable.getBitmap() != null) setImageDrawable(drawable);
                        }catch (Exception ex){
                            Log.e("custmImageEx","noimage320"+ex.toString());
                        }
                    } else {
                        setImageDrawable(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.noimage320));
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.toplogo:
                    if (companionDetailRealm.getBranding().getLogo_color_str() != null && companionDetailRealm.getBranding().getLogo_color_str().length()>0) {
                        try {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getLogo_color_str());
                            if (drawable.getBitmap() != null) setImageDrawable(drawable);
                        }catch (Exception ex){
                            Log.e("custmImageEx","toplogo "+ex.toString());
                        }
                    } else {
                        setImageDrawable(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.toplogo));
                    }
                    break;
                // The bundled noimage160 is replaced by the branding's getNo_image_100_str image.
                case com.melrorel.washingtondc.R.drawable.noimage160:
                    if (companionDetailRealm.getBranding().getNo_image_100_str() != null && companionDetailRealm.getBranding().getNo_image_100_str().length()>0) {
                        try {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getNo_image_100_str());
                            if (drawable.getBitmap() != null) setImageDrawable(drawable);
                        }catch (Exception ex){
                            Log.e("custmImageEx","noimage160 "+ex.toString());
                        }
                    } else {
                        setImageDrawable(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.noimage160));
                    }
                    break;
                case com.melrorel.washingtondc.R.drawable.np_loading_glow:
                    if (companionDetailRealm.getBranding().getLoading_glow_str() != null && companionDetailRealm.getBranding().getLoading_glow_str().length()>0) {
                        try {
                            BitmapDrawable drawable = new BitmapDrawable(getResources(), companionDetailRealm.getBranding().getLoading_glow_str());
                            if (drawable.getBitmap() != null) setImageDrawable(drawable);
                        }catch (Exception ex){
                            Log.e("custmImageEx","loadingGlow "+ex.toString());
                        }
                    } else {
                        setImageDrawable(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.np_loading_glow));
                    }
                    break;
                // Other ids set nothing, so the view keeps the image it already has.
                default:
                    break;

            }

        } else {
            // An id of 0 from an unresolved name, or -1, shows noimage160 instead.
            if (resId > 0) {
                setImageDrawable(ContextCompat.getDrawable(context, resId));
            } else {
                setImageDrawable(ContextCompat.getDrawable(context, com.melrorel.washingtondc.R.drawable.noimage160));
            }
        }
    }
}
