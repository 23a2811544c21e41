package com.melrorel.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView that asks its OnLoadMoreListener for the next page when the user scrolls to the last
 * row, as long as more results are announced (setMoreResult). A spinner in the footer shows while
 * the page loads; onLoadMoreComplete ends the load.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    private OnLoadMoreListener onLoadMoreListener;
    private boolean moreResult = false;
    private boolean isLoadingMore = false;
    private ProgressBar footerProgress;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreListView(Context context) {
        super(context);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        FrameLayout footer = new FrameLayout(context);
        footerProgress = new ProgressBar(context);
        footerProgress.setVisibility(View.GONE);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(0, padding, 0, padding);
        footer.addView(footerProgress, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        addFooterView(footer, null, false);
        super.setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /**
     * true when the server may hold more rows; false stops asking and hides the spinner.
     */
    public void setMoreResult(boolean moreResult) {
        this.moreResult = moreResult;
        if (!moreResult) {
            onLoadMoreComplete();
        }
    }

    /**
     * Same as setMoreResult, keeping the current scroll position of the list.
     */
    public void setMoreResultAndSaveState(boolean moreResult) {
        final int position = getFirstVisiblePosition();
        View first = getChildAt(0);
        final int top = first == null ? 0 : first.getTop() - getPaddingTop();
        setMoreResult(moreResult);
        setSelectionFromTop(position, top);
    }

    /**
     * The requested page has arrived: the spinner hides and the next page may be asked for.
     */
    public void onLoadMoreComplete() {
        isLoadingMore = false;
        footerProgress.setVisibility(View.GONE);
    }

    /**
     * The whole list was (re)loaded: ends any pending load and redraws the rows.
     */
    public void onLoadMoreRefresh() {
        onLoadMoreComplete();
        invalidateViews();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (onLoadMoreListener == null || !moreResult || isLoadingMore) {
            return;
        }
        // totalItemCount includes the footer, so the last data row is totalItemCount - 2.
        boolean lastRowVisible = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        if (totalItemCount > getFooterViewsCount() && visibleItemCount > 0 && lastRowVisible) {
            isLoadingMore = true;
            footerProgress.setVisibility(View.VISIBLE);
            onLoadMoreListener.onLoadMore();
        }
    }
}
