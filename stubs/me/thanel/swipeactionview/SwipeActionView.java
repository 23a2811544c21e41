// Stand-in for the SwipeActionView library's view: a FrameLayout whose last child follows horizontal
// drags; a drag past a third of the width is reported to the SwipeGestureListener.
package me.thanel.swipeactionview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeActionView extends FrameLayout {
    private final int touchSlop;
    private SwipeGestureListener swipeGestureListener;
    private float downX;
    private float downY;
    private float startTranslation;
    private boolean dragging;

    public SwipeActionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeGestureListener(SwipeGestureListener listener) {
        swipeGestureListener = listener;
    }

    /** Slides the content back after the given delay in milliseconds. */
    public void moveToOriginalPosition(long delay) {
        View content = content();
        if (content != null) content.animate().translationX(0).setStartDelay(delay).setDuration(200).start();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            dragging = false;
            View content = content();
            startTranslation = content != null ? content.getTranslationX() : 0;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(event.getX() - downX);
            dragging = dx > touchSlop && dx > Math.abs(event.getY() - downY);
            if (dragging) getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View content = content();
        if (content == null) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                startTranslation = content.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                content.setTranslationX(startTranslation + event.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float moved = content.getTranslationX();
                boolean back = true;
                if (swipeGestureListener != null && Math.abs(moved) > getWidth() / 3f) {
                    back = moved < 0 ? swipeGestureListener.onSwipedLeft(this) : swipeGestureListener.onSwipedRight(this);
                }
                if (back) moveToOriginalPosition(0);
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
