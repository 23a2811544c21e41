/*
 * A vertical list whose first two positions act as header rows above a white-backed body that
 * starts at position 2. draw paints the white background from the top of position 2 downward.
 * dispatchDraw adds a separately held handle view only after position 1 has scrolled fully off.
 * The scroll listener keeps mHandleTop at the bottom edge of position 1, so touches above it are
 * refused and reach whatever lies behind the list. When a drag comes to rest, the listener
 * smooth-scrolls to snap to position 0, 1 or 2, and it does so only when the layout manager is
 * SnappingLinearLayoutManager.
 */
package com.melrorel.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.melrorel.R
import com.melrorel.adapters.mapwithlistpackages.NewListRecyclerViewAdapter
import com.melrorel.utils.ChangeHeightPositionInterface

class DreamMapRecycler : RecyclerView {

    private val mHandleHeight: Int by lazy { resources.getDimensionPixelSize(R.dimen.dream_map_handle_height) }
    /**
     * Read once on first access, so later margin changes are not picked up; it is 0 when the
     * params carry no margins.
     */
    private val mRecyclerTopMargin: Int by lazy { (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0 }
    private val mHomeItemScrollListener = HomeItemScrollListener()

    // touches above this y position pass through the list unless a scroll is in progress
    private var mHandleTop = 0

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Set on the first layout that sees more than 3 items, so the delayed jump to position 1
     * happens a single time per view.
     */
    private var mPositionUpdatedAfterAddingItems = false
    private var mHandleView: View? = null

    private val mBgPaint: Paint = Paint()

    init {
        addOnScrollListener(mHomeItemScrollListener)
        mBgPaint.color = Color.WHITE
        mBgPaint.style = Paint.Style.FILL
    }

    private var mChangeHeightPositionInterface: ChangeHeightPositionInterface? = null
    /**
     * When true, the next dispatched event is rewritten to ACTION_CANCEL and the flag is cleared.
     */
    private var mShouldCancelTouch = false
    /**
     * Stays true from the first event the list consumes until UP or CANCEL, so a gesture that
     * began inside the list keeps working when the finger moves above mHandleTop.
     */
    private var mIsScrolling = false

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // Captured before super measures, so the adapter refresh and re-snap below run only when
        // the height actually changes.
        val prevMeasuredHeight = measuredHeight
        super.onMeasure(widthSpec, heightSpec)

        if (prevMeasuredHeight != measuredHeight) {

            if (adapter is NewListRecyclerViewAdapter) {
                (adapter as NewListRecyclerViewAdapter).refreshTopItem(measuredHeight, mHandleHeight, measuredHeight)
            }

            mHandleView?.let {
                // The handle is not a child view, so nothing else measures it; it gets the list's
                // width spec and exactly mHandleHeight.
                it.measure(widthSpec, MeasureSpec.makeMeasureSpec(mHandleHeight, MeasureSpec.EXACTLY))
            }

            // Keeps a resize from leaving the list resting on header position 0.
            scrollToFirstPositionIfNeeded()
        }

    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Placed at the top, full width, in the list's own coordinates, because it is drawn by
        // hand in dispatchDraw.
        mHandleView?.let { it.layout(0, 0, r - l, mHandleHeight) }
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        if (layoutManager.itemCount > 3 && !mPositionUpdatedAfterAddingItems) {
            mPositionUpdatedAfterAddingItems = true

            // Posted rather than run inline, so the jump happens after this layout pass finishes;
            // for example, with 4 items it jumps to position 1 after 100 ms.
            postDelayed({
                scrollToPosition(1)
            }, 100)
        }
    }

    private fun scrollToFirstPositionIfNeeded() {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            // scroll to pos 1
            scrollToPosition(1)
        }
    }

    fun scrollToFirstPosition() {
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        // Unlike scrollToPosition, this puts position 1 exactly at the top edge with zero offset.
        layoutManager.scrollToPositionWithOffset(1, 0)
    }

    fun setHandleView(handleView: View) {
        this.mHandleView = handleView

        mHandleView?.let {
            // Before the first measure the width is 0, so layout waits for onLayout instead.
            if (measuredWidth > 0) {
                mHandleView?.layout(0, 0, measuredWidth, mHandleHeight)
            }
        }

    }

    fun setChangeHeightPositionInterface(listener: ChangeHeightPositionInterface) {
        this.mChangeHeightPositionInterface = listener
    }

    /**
     * While the first visible position is 0, 1 or 2, this returns the bottom of position 2 plus
     * the top margin (bottom 800, margin 40 gives 840). An unattached position 2 counts as 0, and
     * any other case, or any exception, gives the margin alone.
     */
    fun getListTop(): Int {
        try {
            return when {
                (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 0 -> {
                    ((layoutManager as? LinearLayoutManager)?.findViewByPosition(2)?.bottom
                            ?: 0) + mRecyclerTopMargin
                }
                (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 1 -> {
                    ((layoutManager as? LinearLayoutManager)?.findViewByPosition(2)?.bottom
                            ?: 0) + mRecyclerTopMargin
                }
                (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() == 2 -> {
                    ((layoutManager as? LinearLayoutManager)?.findViewByPosition(2)?.bottom
                            ?: 0) + mRecyclerTopMargin
                }
                else -> {
                    mRecyclerTopMargin
                }
            }
        } catch (exception: Exception) {
            return mRecyclerTopMargin
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // if don't scroll, check for y position
        if ((ev?.y ?: 0F) < mHandleTop && !mIsScrolling) {
            mShouldCancelTouch = false
            return false
        }

        if (mShouldCancelTouch) {
            mShouldCancelTouch = false
            // Rewriting the action makes super end the current gesture as cancelled.
            ev?.action = MotionEvent.ACTION_CANCEL
        }

        val res = super.dispatchTouchEvent(ev)

        if (res) {
            mIsScrolling = true
        }

        if ((ev?.action == MotionEvent.ACTION_UP) || (ev?.action == MotionEvent.ACTION_CANCEL)) {
            mIsScrolling = false
        }

        return res
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        val layoutManager = layoutManager as? LinearLayoutManager ?: return

        val isDismissedState = when {
            // Dismissed means either the first visible position is 2 or more, or position 1 is off
            // the top by more than its own height (top -610 with height 600 counts). Position 0
            // being first visible never counts.
            layoutManager.findFirstVisibleItemPosition() <= 1 -> {
                if (layoutManager.itemCount >= 2 && layoutManager.findFirstVisibleItemPosition() == 1) {
                    val firstView = layoutManager.findViewByPosition(1)
                    firstView?.let { (-it.top > it.measuredHeight) } ?: false
                } else {
                    false
                }
            }
            else -> {
                true
            }
        }

        // Drawn after the children, so the handle sits on top of the items.
        mHandleView?.let { if (isDismissedState) drawChild(canvas, it, drawingTime) }
    }


    override fun draw(c: Canvas) {
        // Without a LinearLayoutManager, neither the background nor super.draw is drawn.
        val layoutManager = layoutManager as? LinearLayoutManager ?: return
        val top = when {
            // While position 0 or 1 is first visible, the white starts at the top of position 2.
            // It is capped at measuredHeight when position 2 is below the view or not attached.
            // Otherwise the white fills the whole view.
            layoutManager.findFirstVisibleItemPosition() < 2 -> {
                Math.min(measuredHeight, layoutManager.findViewByPosition(2)?.top ?: measuredHeight)
            }
            else -> {
                0
            }
        }
        c?.drawRect(0F, top.toFloat(), measuredWidth.toFloat(), measuredHeight.toFloat(), mBgPaint)
        super.draw(c)
    }

    private class HomeItemScrollListener : RecyclerView.OnScrollListener() {
        private var mForcedAnimation = false

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            val layout = recyclerView.layoutManager as? LinearLayoutManager
            val rv = recyclerView as? DreamMapRecycler

            // Keeps the touch boundary at the bottom of position 1. With no visible item (-1) the
            // whole height passes through, and past position 1 the value is 0, so every touch goes
            // to the list.
            if (layout != null && layout.itemCount >= 2) {
                when (layout.findFirstVisibleItemPosition()) {
                    -1 -> {
                        rv?.mHandleTop = recyclerView.measuredHeight
                    }
                    0 -> {
                        rv?.mHandleTop = ((layout.findViewByPosition(1)?.top ?: 0) + (layout.findViewByPosition(1)?.height ?: 0))
                    }
                    1 -> {
                        rv?.mHandleTop = ((layout.findViewByPosition(1)?.top ?: 0) + (layout.findViewByPosition(1)?.height ?: 0))
                    }
                    else -> {
                        rv?.mHandleTop = 0
                    }
                }
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                // A new drag clears the flag so the idle state after it may snap again.
                mForcedAnimation = false
                return
            }

            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                return
            }

            // After a snap starts here, idle states are ignored until the next drag, so the snap's
            // own finish does not trigger another snap.
            if (mForcedAnimation) {
                return
            }

            val layout = recyclerView.layoutManager as? SnappingLinearLayoutManager

            if (layout != null && layout.itemCount >= 1) {
                val pos = layout.findFirstVisibleItemPosition()

                when (pos) {
                    0 -> {
                        if (layout.itemCount >= 2) {
                            val view = layout.findViewByPosition(0) ?: return

                            // The threshold is half the item height: with height 400, top -150 is
                            // above -200 and goes back to 0, while top -250 moves on to 1.
                            if (view.top > -view.measuredHeight / 2) {
                                // go back to position 0
                                mForcedAnimation = true
                                System.err.println("scroll to position - back to 0")
                                recyclerView.smoothScrollToPosition(0)
                            } else {
                                // must go to position 1
                                mForcedAnimation = true
                                recyclerView.smoothScrollToPosition(1)
                            }
                        }
                    }
                    1 -> {
                        // check if position 1 is opened
                        if (layout.itemCount >= 2) {
                            val view = layout.findViewByPosition(1)

                            if (view != null) {
                                // Same half-height rule between positions 1 and 2; nothing happens
                                // if position 1 is not attached.
                                if (view.top > -view.measuredHeight / 2) {
                                    // must make position 1 open
                                    mForcedAnimation = true
                                    recyclerView.smoothScrollToPosition(1)
                                } else {
                                    // must make position 2 open
                                    mForcedAnimation = true
                                    recyclerView.smoothScrollToPosition(2)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The scroll listener snaps only through this class; its smooth scroll aligns the target
     * item's top with the list's top.
     */
    class SnappingLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) : LinearLayoutManager(context, orientation, reverseLayout) {
        override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
            val topSnappedSmoothScroller = TopSnappedSmoothScroller(recyclerView.context)
            topSnappedSmoothScroller.targetPosition = position
            startSmoothScroll(topSnappedSmoothScroller)
        }

        private inner class TopSnappedSmoothScroller(context: Context) : LinearSmoothScroller(context) {
            override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
                // Direction comes from the enclosing layout manager, so the scroller knows which
                // way the target lies.
                return this@SnappingLinearLayoutManager.computeScrollVectorForPosition(targetPosition)
            }

            override fun getVerticalSnapPreference(): Int {
                return SNAP_TO_START
            }
        }
    }
}
