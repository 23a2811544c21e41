/*
 * Renders a dream's tags as a wrap-around row of rounded chips inside a FlowLayout. On each bind
 * the row is cleared and one text view is built per tag. Each chip is tinted with the companion
 * brand colours when the branding record has them, and with app colour resources when it does not.
 * The tag name is set in a bold font, and the tag object is stored on the chip view.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.CustomTypefaceSpan;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.wefika.flowlayout.FlowLayout;

public class TagSectionItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Holds one chip per tag after each bind; children are rebuilt rather than reused.
     */
    private FlowLayout gridLayout;

    public TagSectionItemViewHolder(@NonNull View itemView) {
        super(itemView);
        gridLayout = itemView.findViewById(R.id.grid_layout);
    }

    /**
     * The chip count comes from the tag id list, while each chip's name and view tag come from the
     * tag object at the same index.
     */
    public void bind(DreamEntity dreamEntity,Context context) {
        gridLayout.setGravity(Gravity.START | Gravity.TOP);
        // Recycled holders still hold the previous dream's chips, so they are removed first;
        // without this, tags from several dreams would pile up.
        gridLayout.removeAllViews();
        for (int i = 0; i < dreamEntity.getTagsId().size(); i++) {
            AppCompatTextView tag = new AppCompatTextView(context);
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.solid_rounded_blue);
            // Brand colours are stored without the leading '#', so it is prepended;
            // Color.parseColor throws IllegalArgumentException on a malformed hex string.
            BrandingCompanion brand = RealmManager.getBrandDetail(Config.wsCompanion);
            // If the drawable cannot be loaded, the chip gets a null background and no tint, but
            // it is still added.
            if (drawable != null)
                if ( brand!=null && brand.getBeans_color_hex()!=null){
                    drawable.setColorFilter(Color.parseColor("#"+brand.getBeans_color_hex()), PorterDuff.Mode.SRC_ATOP);
                }else {
                    drawable.setColorFilter(ContextCompat.getColor(context, R.color.dream_graphic_color), PorterDuff.Mode.SRC_ATOP);
                }
            tag.setBackground(drawable);
            tag.setGravity(Gravity.CENTER);
            // The padding is 10dp horizontally and 4dp vertically, converted to pixels for the
            // current screen density.
            tag.setPadding(convertDpToPx(10f,context),convertDpToPx(4f,context),convertDpToPx(10f,context),convertDpToPx(4f,context));
            if ( brand!=null && brand.getBeans_text_color_hex()!=null){
                tag.setTextColor(Color.parseColor("#"+brand.getBeans_text_color_hex()));
            }else {
                tag.setTextColor(ContextCompat.getColor(context,R.color.dream_tag_text_color));
            }
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F);
            Typeface myTypeface = ResourcesCompat.getFont(context,R.font.opensans_bold);
            SpannableStringBuilder mNewTitle = new SpannableStringBuilder(
                    dreamEntity.getTagsObj().get(i).getName());
            // The span covers the whole name, from 0 to its length, so every character is drawn in
            // the loaded bold typeface.
            CustomTypefaceSpan mNewSpan = new CustomTypefaceSpan("", myTypeface);
            mNewTitle.setSpan(mNewSpan, 0, dreamEntity.getTagsObj().get(i).getName().length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            tag.setText(mNewTitle);

            FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The tag object is kept on the view so that code reading the chip later can get the
            // tag it shows.
            tag.setTag(dreamEntity.getTagsObj().get(i));
            // A 12dp right and top margin separates chips both along a row and between wrapped
            // rows.
            params.rightMargin = convertDpToPx(12F,context);
            params.topMargin = convertDpToPx(12F,context);
            tag.setLayoutParams(params);
            gridLayout.addView(tag);
        }
    }

    /**
     * Rounds dp times density to the nearest pixel, adding 0.5 before truncating. For example,
     * 12dp at density 2.0 gives 24.5, which becomes 24. When the context, resources or display
     * metrics are null, the scale stays at 1, so 12dp gives 12px.
     */
    private int convertDpToPx(float dp,Context context) {
        float scale = 1f;
        if (context != null && context.getResources() != null) {
            if (context.getResources().getDisplayMetrics() != null) {
                scale = context.getResources().getDisplayMetrics().density;
            }
        }
        int px = (int) ((dp * scale) + 0.5f);
        return px;
    }
}
