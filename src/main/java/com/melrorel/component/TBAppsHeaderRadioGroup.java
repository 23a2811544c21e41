package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import com.melrorel.washingtondc.R;

import java.util.ArrayList;

/**
 * Horizontal tab row of the app list: one radio button per app group, the first one checked.
 */
public class TBAppsHeaderRadioGroup extends RadioGroup {

    /**
     * Names of the group keys 0 to 4 that TBAppListFragment gives the groups.
     */
    private static final String[] GROUP_NAMES = {"Main Apps", "Countries & Regions", "Parks", "Cities", "Other Adventures"};

    public TBAppsHeaderRadioGroup(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public TBAppsHeaderRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces the tabs with one per group key, in the given order. Keys outside 0..4 get no
     * label. The first tab is checked, which calls the listener.
     */
    public void addPositionsToHeader(ArrayList<Integer> positions, Context context) {
        removeAllViews();
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (Integer key : positions) {
            RadioButton button = new RadioButton(context);
            button.setId(generateViewId());
            button.setButtonDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, 0, padding, 0);
            button.setTextColor(ContextCompat.getColor(context, R.color.first_color));
            button.setText(key != null && key >= 0 && key < GROUP_NAMES.length ? GROUP_NAMES[key] : "");
            addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (getChildCount() > 0) {
            check(getChildAt(0).getId());
        }
    }
}
