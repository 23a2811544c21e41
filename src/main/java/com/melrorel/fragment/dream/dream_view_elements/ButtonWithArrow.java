/*
 * Builds a full-width row with an arrow icon followed by a label. Both are tinted with the
 * companion's branding color when branding exists, and with separate app color resources
 * otherwise.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class ButtonWithArrow extends LinearLayout {

    public ButtonWithArrow(Context context,String text,int resImage){
        super(context);


        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);


        TextView buttonText=new TextView(context);
        // main_color is used as hex digits with no leading '#', so "336699" becomes "#336699".
        // Color.parseColor throws IllegalArgumentException for anything it cannot parse.
        BrandingCompanion brandingCompanion= RealmManager.getBrandDetail(Config.wsCompanion);
        if(brandingCompanion!=null){
            buttonText.setTextColor(Color.parseColor("#"+brandingCompanion.getMain_color()));
        } else {
            buttonText.setTextColor(context.getResources().getColor(R.color.dream_text_color));
        }

        buttonText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        buttonText.setTextSize(TypedValue.COMPLEX_UNIT_SP,15);
        buttonText.setText(text);

        ImageView arrowImage=new ImageView(context);
        arrowImage.setImageDrawable(context.getResources().getDrawable(resImage));
        arrowImage.setLayoutParams(new LinearLayout.LayoutParams(dpToPX(25),dpToPX(25)));


        // The left padding spaces the label from the arrow. The arrow is added first, so it sits
        // on the left in LinearLayout's default horizontal orientation.
        buttonText.setPadding(dpToPX(10),0,0,0);
        this.addView(arrowImage);



        if(brandingCompanion!=null){
            // SRC_ATOP paints the color only over the drawable's opaque pixels, so the arrow keeps
            // its shape while its color is replaced.
            arrowImage.setColorFilter(Color.parseColor("#"+brandingCompanion.getMain_color()),PorterDuff.Mode.SRC_ATOP);
        } else {
            arrowImage.setColorFilter(context.getResources().getColor(R.color.first_color),PorterDuff.Mode.SRC_ATOP);
        }


        this.addView(buttonText);


    }

    /**
     * Converts dp using the current display metrics and truncates the result. For example, 25 dp
     * at density 2.0 gives 50 px, and 10 dp at density 1.5 gives 15 px.
     */
    private int dpToPX(int dp){
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                this.getResources().getDisplayMetrics());
    }
}
