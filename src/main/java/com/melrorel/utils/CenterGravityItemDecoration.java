/*
 * Sets horizontal-only item offsets for a grid RecyclerView: each item gets half the spacing on
 * each side, and items flagged by the parent's edge checks get the full spacing on that side. With
 * spacing 10, inner gaps are 5+5=10 and outer margins are 10.
 */
package com.melrorel.utils;

import android.graphics.Rect;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

public class CenterGravityItemDecoration extends GridSpacingItemDecoration {

    private int spacing;

    /**
     * Only this class's own copy is clamped to 0 when negative; top and bottom offsets stay 0
     * whatever the value.
     */
    public CenterGravityItemDecoration(int space) {
        super(space);
        if (space < 0) {
            space = 0;
        }
        this.spacing = space;
        Log.e("CenterGravityItemD", "CenterGravityItemDecoration space: " + space);
    }

    @Override
    protected void setSpacings(Rect outRect, RecyclerView parent, int childCount, int childIndex, int spanCount, int itemCount) {
        outRect.top = 0;
        outRect.bottom = 0;

        outRect.left = spacing / 2;
        outRect.right = spacing / 2;

        if (isLeftEdge(parent, childCount, childIndex, spanCount, itemCount)) {
            outRect.left = spacing;
        }

        if (isRightEdge(parent, childCount, childIndex, spanCount, itemCount)) {
            outRect.right = spacing;
        }
        Log.e("CenterGravityItemD", "setSpacings: " + outRect.toString());

    }
}
