package com.melrorel.component;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup that shows the navbar's filter buttons. A touch outside it or back dismisses it.
 */
public class FilterPopUpWindow extends PopupWindow {

    public FilterPopUpWindow(View contentView, int width, int height) {
        super(contentView, width, height, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setAnimationStyle(android.R.style.Animation_Dialog);
    }
}
