package com.melrorel.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Класс для получения скролинга для списка с подгрузкой
 *
 */
public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    /**
     * The look-ahead is counted in rows. Grids multiply it by span count, so 3 spans look 21 items
     * ahead.
     */
    private static final int VISIBLE_THRESHOLD = 7;
    private int visibleThreshold = VISIBLE_THRESHOLD;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    /**
     * Starts as true, so the first scroll with items only records the count. The same scroll can
     * then trigger the first load.
     */
    private boolean loading = true;
    private int startingPageIndex = 0;

    /**
     * Returns the largest position across all spans, and 0 for an empty array.
     */
    int getLastVisibleItem(int[] lastVisibleItemPositions) {
        int maxSize = 0;
        for (int i = 0; i < lastVisibleItemPositions.length; i++) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i];
            }
            else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i];
            }
        }
        return maxSize;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (recyclerView.getLayoutManager() == null){
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        // For any other layout manager this stays 0, and the threshold keeps its last value.
        int lastVisibleItemPosition = 0;
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            visibleThreshold = VISIBLE_THRESHOLD * staggeredGridLayoutManager.getSpanCount();
            int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
        } else if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            visibleThreshold = VISIBLE_THRESHOLD* gridLayoutManager.getSpanCount();
            lastVisibleItemPosition = gridLayoutManager.findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            visibleThreshold = VISIBLE_THRESHOLD;
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        }
        System.err.println("last visible position: " + lastVisibleItemPosition + " " + totalItemCount);
        // If the total item count is smaller than before, assume the
        // list is invalidated and should be reset back to initial state
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex;
            this.previousTotalItemCount = totalItemCount;
            // After a reset, an empty list waits for items before loading. A non-empty shorter
            // list may load again at once.
            this.loading = totalItemCount == 0;
        }
        // If it’s still loading, we check to see if the dataset count has
        // changed, if so we conclude it has finished loading and update the
        // total item count.
        if (loading && (totalItemCount > previousTotalItemCount)) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        // If it isn’t currently loading, we check to see if we have breached
        // the visibleThreshold and need to reload more data.
        // If we do need to reload some more data, we execute onLoadMore to fetch the data.
        // threshold should reflect how many total columns there are too
        if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
            // Stays true until the item count grows. A load that adds nothing blocks all further
            // onLoadMore calls until the count changes.
            loading = true;
        }
    }

    /**
     * The page is 1-based on the first call, because currentPage is incremented from
     * startingPageIndex before the call.
     */
    public abstract void onLoadMore(int page, int totalItemsCount);
}
