/*
 * getItemOffsets resolves the view's adapter position, then setSpacings asks four edge tests which
 * sides touch the outside. The tests read span index, span size and row from the
 * GridLayoutManager's SpanSizeLookup, and treat any other layout manager as one column. The edge
 * tests are protected so a subclass can override a single rule without redoing the arithmetic.
 */
package com.melrorel.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spaces the cells of a grid (or a one-column list): half the spacing on inner sides, so two
 * neighbours add up to one full gap, and the full spacing along the outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public GridSpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int childIndex = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, gets no offsets set here.
        if (childIndex == RecyclerView.NO_POSITION) {
            return;
        }
        setSpacings(outRect, parent, parent.getChildCount(), childIndex, getSpanCount(parent), state.getItemCount());
    }

    protected void setSpacings(Rect outRect, RecyclerView parent, int childCount, int childIndex, int spanCount, int itemCount) {
        // With spacing 10 in a 3-span grid, the middle cell gets 5 left and 5 right, and the first
        // cell gets 10 left and 5 right. With an odd spacing such as 7, the integer division gives
        // 3 for each inner side.
        outRect.left = isLeftEdge(parent, childCount, childIndex, spanCount, itemCount) ? spacing : spacing / 2;
        outRect.right = isRightEdge(parent, childCount, childIndex, spanCount, itemCount) ? spacing : spacing / 2;
        outRect.top = isTopEdge(parent, childIndex, spanCount) ? spacing : spacing / 2;
        outRect.bottom = isBottomEdge(parent, childIndex, spanCount, itemCount) ? spacing : spacing / 2;
    }

    protected boolean isLeftEdge(RecyclerView parent, int childCount, int childIndex, int spanCount, int itemCount) {
        return getSpanIndex(parent, childIndex, spanCount) == 0;
    }

    protected boolean isRightEdge(RecyclerView parent, int childCount, int childIndex, int spanCount, int itemCount) {
        // A cell reaching the last column counts as the right edge, e.g. span index 1 with span
        // size 2 in a 3-span grid gives 3 >= 3.
        return getSpanIndex(parent, childIndex, spanCount) + getSpanSize(parent, childIndex) >= spanCount;
    }

    protected boolean isTopEdge(RecyclerView parent, int childIndex, int spanCount) {
        return getRow(parent, childIndex, spanCount) == 0;
    }

    protected boolean isBottomEdge(RecyclerView parent, int childIndex, int spanCount, int itemCount) {
        // Comparing with the last item's row gives every cell in the final row full bottom
        // spacing, even when that row is only partly filled.
        return getRow(parent, childIndex, spanCount) == getRow(parent, itemCount - 1, spanCount);
    }

    private static int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
    }

    private static int getSpanIndex(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanSizeLookup().getSpanIndex(position, spanCount) : 0;
    }

    private static int getSpanSize(RecyclerView parent, int position) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanSizeLookup().getSpanSize(position) : 1;
    }

    private static int getRow(RecyclerView parent, int position, int spanCount) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Outside a grid, each position is its own row, so only the first item is at the top and
        // only the last is at the bottom.
        return lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanSizeLookup().getSpanGroupIndex(position, spanCount) : position;
    }
}
