/*
 * A row summarising categories, with a weighted column holding a count line and a comma-separated
 * list of names, followed by a right-arrow image. setCategories fills both text lines and enables
 * the row only when there is at least one category.
 */
package com.melrorel.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.HashSet;

public class DreamCategoryView extends LinearLayout {

    TextView categories_num;
    TextView categories_list;

    public DreamCategoryView(Context context) {
        super(context);
        init();
    }

    public DreamCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @TargetApi(11)
    public DreamCategoryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

        setOrientation(LinearLayout.HORIZONTAL);

        LinearLayout categoriesContainer = new LinearLayout(getContext());
        categoriesContainer.setOrientation(LinearLayout.VERTICAL);
        // 5 dp converted to pixels with the display density, for example 10 pixels at density 2.
        int p = (int) (5.0f * getResources().getDisplayMetrics().density);
        categoriesContainer.setPadding(p, p, p, p);
        // Width 0 together with weight 1 lets the text column take all the width the arrow does
        // not need.
        addView(categoriesContainer, 0, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) categoriesContainer.getLayoutParams()).weight = 1.0f;

        categories_num = new TextView(getContext());
        categories_num.setTextColor(getResources().getColor(R.color.c9050));
        categories_num.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        categories_num.setTypeface(Typeface.DEFAULT_BOLD);
        categoriesContainer.addView(categories_num, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        categories_list = new TextView(getContext());
        categories_list.setTextColor(getResources().getColor(R.color.c9051));
        categories_list.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0f);
        categories_list.setTypeface(Typeface.DEFAULT_BOLD);
        // Limited to two lines, so a long category list is cut off instead of growing the row.
        categories_list.setMaxLines(2);
        categories_list.setGravity(Gravity.CENTER_VERTICAL);
        categoriesContainer.addView(categories_list, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        ImageView clickImage = new ImageView(getContext());
        clickImage.setImageResource(R.drawable.arrow_r);
        // The arrow keeps its natural size and is centred vertically beside the text column.
        addView(clickImage, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) clickImage.getLayoutParams()).gravity = Gravity.CENTER_VERTICAL;

    }

    public void setCategories(ArrayList<CategoryRealmModel> categories) {
        // A null list counts as empty.
        int size = categories == null ? 0 : categories.size();
        // Only a single category uses the singular form; an empty list reads "0 Categories".
        if (size == 1) {
            categories_num.setText("1 Category");
        } else {
            categories_num.setText(size + " Categories");
        }
        StringBuilder sb = new StringBuilder("");
        // The separator goes before every name except the first, so names A, B and C give "A, B,
        // C".
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(categories.get(i).getName());
        }
        categories_list.setText(sb.toString());
        // A row with no categories is disabled.
        setEnabled(size > 0);
    }

    public void setAmenities(HashSet<String> amenities) {
    }
}
