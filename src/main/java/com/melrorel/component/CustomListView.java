/*
 * Scrolling list for use directly inside a ScrollView or NestedScrollView: it adds one empty
 * ListItemView frame per adapter item and fills only the frames near the visible area, moving
 * content views of far-away frames into a queue that later getView calls reuse. After the first
 * global layout it hooks the parent's scroll events, and each scroll, data change or setAdapter
 * call runs refresh, which computes every item's rectangle from the screen-height-based sizes set
 * in init and lays the frames out itself. getChildCount is overridden to return the adapter count,
 * while super.getChildCount counts real frames. With a load-more listener set, refresh asks it for
 * data near the end and blocks further calls until setLoadingMore(false).
 */
package com.melrorel.component;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import java.util.ArrayDeque;
import java.util.Queue;

public class CustomListView extends ViewGroup implements View.OnClickListener{
    private boolean mLoadingMore = false;
    private boolean mCanLoadMore = false;
    private ListBaseAdapter mAdapter;
    private Queue<View> mRecycler;
    /**
     * onChanged rebuilds every frame, dropping their content views instead of queuing them, while
     * onInvalidated only adds or removes frames at the end to match the new count.
     */
    private DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
           // Failures while rebuilding are logged and swallowed so a bad adapter state doesn't
           // crash the data change.
           try {
               initChildren(true);
               requestLayout();
               refresh();
           }
           catch (Exception e){
               Log.e("CustomListView", "Failed to rebuild items after data change", e);
           }

        }

        @Override
        public void onInvalidated() {
            initChildren(false);
            requestLayout();
            refresh();
        }

    };
    /**
     * Pixels beyond the visible band within which items keep their content; farther items give it
     * up to the queue.
     */
    private static final int RECYCLER_PADDING = 500;
    /**
     * scrollY and scrol_height mirror the parent scroll view; top_height and item_height are 5/24
     * and 4/24 of the screen height.
     */
    private int scrollY, top_height,item_height, scrol_height,bottom_height,parent_height;
    /**
     * Static, so every instance shares the value last written in init.
     */
    private static int SCREEN_HEIGHT;
    private OnItemClickListener mOnItemClickListener;
    private LoadMoreListener mLoadMoreListener;
    private ViewTreeObserver.OnScrollChangedListener mScrollListener;
    private boolean mObserverRegistered;

    public CustomListView(Context context) {
        super(context);
        init();
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Setting a listener also turns load-more on; setCanLoadMore can turn it off again.
     */
    public void setLoadMoreListener(LoadMoreListener loadMoreListener){
        mCanLoadMore = true;
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * Load-more stays blocked while this is true; refresh sets it when it fires, so callers reset
     * it to false once new data has arrived.
     */
    public void setLoadingMore(boolean loading_more){
        mLoadingMore = loading_more;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }

    public void setCanLoadMore(boolean canLoadMore){
        mCanLoadMore = canLoadMore;
    }

    /**
     * Also refreshes once immediately, so items show before the first scroll event. The listener
     * is removed on detach and added again on reattach.
     */
    private void addObserver(final ScrollView observed_scroll){
        observed_scroll.getViewTreeObserver().addOnScrollChangedListener(mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = observed_scroll.getScrollY();
                scrol_height = observed_scroll.getHeight();
                refresh();
            }
        });
        scrollY =  observed_scroll.getScrollY();
        scrol_height = observed_scroll.getHeight();
        refresh();
    }
    /**
     * Same as the ScrollView version, for a NestedScrollView parent; the listener is kept in
     * mScrollListener so detach can remove it.
     */
    private void addObserver(final NestedScrollView observed_scroll){
        observed_scroll.getViewTreeObserver().addOnScrollChangedListener(mScrollListener = new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                scrollY = observed_scroll.getScrollY();
                scrol_height = observed_scroll.getHeight();
                refresh();
            }
        });
        scrollY =  observed_scroll.getScrollY();
        scrol_height = observed_scroll.getHeight();
        refresh();
    }

    void init() {
        // With a 2400 px screen, top_height is 500 and item_height 400.
        top_height = (getResources().getDisplayMetrics().heightPixels)*5/24;
        item_height = (getResources().getDisplayMetrics().heightPixels)*4/24;
        SCREEN_HEIGHT = getResources().getDisplayMetrics().heightPixels;
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on its first call so the parent hookup happens once; with any other
                // parent type no scroll tracking is set up and scrollY stays 0.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if(getParent() instanceof ScrollView) {
                    addObserver((ScrollView) getParent());
                }
                else if(getParent() instanceof NestedScrollView){
                    addObserver((NestedScrollView) getParent());
                }
            }
        });

    }


    @Override
    public void onClick(View v) {
        // Passes the frame's content view, not the frame; frames emptied by recycling produce no
        // callback.
        if(v instanceof CustomListView.ListItemView && ((ListItemView)v).getChildCount()>0 && mOnItemClickListener!=null) mOnItemClickListener.onItemClicked(((ListItemView)v).getChildAt(0));
    }

    public interface OnItemClickListener{
        void onItemClicked(View view);
    }

    public interface LoadMoreListener{
        void loadMore();
    }

    /**
     * The old adapter is unregistered only if it was registered, and the forced onChanged rebuilds
     * frames even for a null adapter, which removes them all.
     */
    public void setAdapter(ListBaseAdapter adapter) {
        if(mAdapter!=null && mObserverRegistered) mAdapter.unregisterDataSetObserver(mObserver);
        this.mAdapter = adapter;
        mObserverRegistered = mAdapter!=null;
        if(mAdapter!=null) mAdapter.registerDataSetObserver(mObserver);
        mObserver.onChanged();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() ;
        if(getParent() instanceof View)parent_height = ((View)getParent()).getHeight();
        // Before the parent has been laid out its height is 0, so the screen height stands in.
        if(parent_height<=0) parent_height = getResources().getDisplayMetrics().heightPixels;
        // The bottom area is the parent height less the top area and one item, so at the largest
        // scroll offset, (n-1)*item_height, the last item's top sits at the top_height line.
        bottom_height = parent_height - top_height - item_height;
        int height =  top_height +  item_height*getChildCount() + bottom_height;
        final int measuredWidth = resolveSize(width, widthMeasureSpec);
        final int measuredHeight = resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public int getChildCount() {
        // Adapter item count, not the number of real child views; code here that needs real frames
        // calls super.getChildCount.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private boolean shouldInitChildren() {
        return super.getChildCount()!=getChildCount();
    }

    /**
     * init true rebuilds every frame; false only trims or appends frames at the end so existing
     * frames keep their content.
     */
    private void initChildren( boolean init ) {
        if(mAdapter == null) removeAllViews();
        else if(init) {
            removeAllViews();
            for (int i = 0; i < getChildCount(); i++) {
                // Frames are added with the base item height; their real position and size come
                // from layoutChild.
                addView(new ListItemView(getContext(),this),ViewGroup.LayoutParams.MATCH_PARENT, item_height);
            }
        }
        else if( super.getChildCount() != getChildCount()){
            if(super.getChildCount()>getChildCount()){
                for(int i = super.getChildCount()-1; i>=getChildCount();i--){
                    removeViewAt(i);
                }
            }
            else {
                for (int i = super.getChildCount(); i < getChildCount(); i++) {
                    addView(new ListItemView(getContext(),this), ViewGroup.LayoutParams.MATCH_PARENT, item_height);
                }
            }
        }
    }

    private View getViewFromRecycler(){
        // poll returns null when the queue is empty, which getView receives as no view to reuse.
        return mRecycler == null ? null : mRecycler.poll();
    }
    private void putViewToRecycler(View v){
        if(mRecycler == null) mRecycler = new ArrayDeque<>();
        try {
            mRecycler.add(v);
        }
        catch (Exception e){

        }

    }

    public void refresh() {
        // Brings the frame count in line first, since getChildAt below is indexed by adapter
        // position.
        if(shouldInitChildren()) initChildren(false);
        for(int i =0; i<getChildCount();i++){
            Rect rect = calculateRectForPosition(i);
            if(getChildAt(i) instanceof ViewGroup && mAdapter!=null ) {
                ViewGroup child_layout = (ViewGroup) getChildAt(i);
                    // With the 500 px padding, an item whose bottom is more than 500 px above
                    // scrollY hands its content to the queue.
                    if (rect.bottom - scrollY < -RECYCLER_PADDING) {
                        if(child_layout.getChildCount()>0) {
                            putViewToRecycler(child_layout.getChildAt(0));
                            child_layout.removeAllViews();
                        }
                    } else if (rect.top - scrollY > SCREEN_HEIGHT + RECYCLER_PADDING ) {
                        if(child_layout.getChildCount()>0) {
                            putViewToRecycler(child_layout.getChildAt(0));
                            child_layout.removeAllViews();
                        }
                        // Positions after this one lie lower still, so the loop stops here.
                        return;
                    } else {
                        if(child_layout.getChildCount()==0) {
                            try {
                                // A queued view from any position is offered for reuse; a failing
                                // getView leaves the frame empty until the next refresh.
                                child_layout.addView(mAdapter.getView(i, getViewFromRecycler(), this));
                            }
                            catch (Exception e){
                                Log.e("CustomListView", "Failed to get view for position " + i, e);
                            }
                        }

                        layoutChild(child_layout,rect);
                    }

            }
        }
        // Example: with item_height 400 this fires once scrol_height minus scrollY is under 1200
        // and no load is running.
        if(!mLoadingMore && mCanLoadMore && scrol_height-scrollY<item_height*3) {
            mLoadingMore = true;
            if(mLoadMoreListener!=null) mLoadMoreListener.loadMore();
        }
    }

    /**
     * The base rect is item_height tall starting after top_height; when its top comes within
     * top_height+item_height of scrollY it is stretched upward by gap*top_height/item_height,
     * capped at top_height. With top_height 500 and item_height 400 at scrollY 0, item 0 spans
     * 500..900, gap 400 gives 500, so it becomes 0..900; item 1 at scrollY 200 has gap 200, grows
     * by 250 and spans 650..1300.
     */
    private Rect calculateRectForPosition(int i) {
        int width = getWidth();
        int top = top_height + (0 + i) * item_height;
        int bottom = top_height + (0 + i + 1) * item_height;
        if (top - scrollY< top_height+item_height) {
            int diff = top - scrollY;
            int gap = top_height+item_height-diff;
            int topMargin = gap*top_height/item_height;
            top = top - (topMargin<=top_height?topMargin:top_height);
        }
        return new Rect(0, top, width, bottom);
    }

    private void layoutChild( View v,Rect childRect) {
        // Only rects overlapping scrollY..scrollY+scrol_height are laid out; the adapter first
        // gets resizeItem with the base item height and the rect's height, then the frame is
        // measured exactly to the rect.
        if (childRect != null && childRect.bottom >= scrollY && childRect.top <= scrollY + scrol_height) {
            if (v.getTop() != childRect.top ||
                    getBottom() != childRect.bottom ||
                    getRight() != childRect.right) {
                if(mAdapter!=null) mAdapter.resizeItem(v,item_height,childRect.bottom-childRect.top);
                v.measure(MeasureSpec.makeMeasureSpec(childRect.right, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(childRect.bottom - childRect.top, MeasureSpec.EXACTLY));
                v.layout(0, childRect.top, childRect.right, childRect.bottom);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int i, int i1, int i2, int i3) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only the scroll listener is added back; the data observer removed in
        // onDetachedFromWindow is registered again only by setAdapter.
        if (mScrollListener != null) getViewTreeObserver().addOnScrollChangedListener(mScrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mScrollListener != null) getViewTreeObserver().removeOnScrollChangedListener(mScrollListener);
        if (mAdapter != null && mObserverRegistered){
            mAdapter.unregisterDataSetObserver(mObserver);
            mObserverRegistered = false;
        }
        super.onDetachedFromWindow();
    }

    public abstract static class ListBaseAdapter extends BaseAdapter {
        /**
         * Called with the base item height first and the current rect height second, the latter up
         * to top_height+item_height for an item nearing the top.
         */
        public abstract void resizeItem(View v, int height, int item_height);
    }

    /**
     * Frame holding at most one adapter view; its click goes to the list's onClick.
     */
    private static final class ListItemView extends FrameLayout {
        public ListItemView(@NonNull Context context,OnClickListener onClickListener) {
            super(context);
            setOnClickListener(onClickListener);
        }
    }
}
