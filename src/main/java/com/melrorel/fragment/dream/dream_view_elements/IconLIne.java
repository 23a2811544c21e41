/*
 * Builds a horizontal strip of attribute icons for a dream from the icon list in its detailed
 * fields, inside the dream_icon_line layout. Icons are drawn only when the list has at least three
 * entries, and at most seven are shown. Each icon carries its DreamIconRealmModel as its tag and
 * shares the caller's click listener. Two counters report the icons this line added and a running
 * total that starts from the caller's count.
 */
package com.melrorel.fragment.dream.dream_view_elements;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.DreamIconRealmModel;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class IconLIne extends LinearLayout{
    /**
     * Counts the icons added by this line alone; it stays 0 when the list is null or has two or
     * fewer entries.
     */
    int count = 0;
    /**
     * Running total that starts at the dreamCount passed in and grows by one per icon, so
     * dreamCount 4 with ten icons ends at 4 + 7 = 11.
     */
    int iconCount = 0;

    public IconLIne(Context context) {
        super(context);
    }

    public IconLIne(final Context context, final DreamEntity dreamEntity,
                    int dreamCount, View.OnClickListener onClickListener) {
        super(context);
        iconCount = dreamCount;
        View iconLineView = LayoutInflater.from(context).inflate(R.layout.dream_icon_line, null);
        LinearLayout iconContainer = (LinearLayout) iconLineView.findViewById(R.id.line);
        LinearLayout.LayoutParams imageViewParam = new LinearLayout.LayoutParams(dpToPX(50), dpToPX(50));
        ResourceImageView imageView;
        BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);
        ArrayList<DreamIconRealmModel> iconRealmModelArrayList = dreamEntity.getDetailed_fields().getIconsArray();
        if(iconRealmModelArrayList != null && iconRealmModelArrayList.size() > 2) {
            // The loop stops at whichever comes first, the end of the list or seven icons.
            for (int i = 0; iconRealmModelArrayList.size() > i && i < 7; i++) {
                imageView = new ResourceImageView(context);
                imageView.setId(R.id.hiking_allow);
                // With a branding color, the thumb is loaded as a URL and tinted with that color.
                // Otherwise it is set as a resource, tinted white when Target.isNewZealand() is
                // true and with the main color otherwise.
                if (brandingCompanion != null && brandingCompanion.getAttribute_items_color_hex() != null) {
                    imageView.setColorFilter(Color.parseColor("#" + brandingCompanion.getAttribute_items_color_hex()));
                    imageView.setImageUrl(iconRealmModelArrayList.get(i).getThumb());
                }else {
                    imageView.setImageResource(iconRealmModelArrayList.get(i).getThumb(),
                            Target.isNewZealand() ? Color.WHITE : ColorGraphicHelper.getMainColor(context));
                }
                imageView.setTag(iconRealmModelArrayList.get(i));
                imageView.setPadding(5, 0, 5, 0);
                imageView.setOnClickListener(onClickListener);
                iconContainer.addView(imageView, imageViewParam);
                count++;
                iconCount++;
            }
        }
        addView(iconLineView);
    }

    /**
     * Truncates rather than rounds, so 50dp at density 2.625 is 131.25, giving 131 px.
     */
    private int dpToPX(int size){
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size,
                getResources().getDisplayMetrics());
    }

    public int getCount() {
        return count;
    }

    public int getItemCount() {
        return iconCount;
    }
}
