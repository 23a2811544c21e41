package com.melrorel.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Side-menu container. The first child is the menu panel, the last child the page content. Opening
 * slides the content aside by the menu's width and shows the menu; closing slides it back. A tap
 * on the content while open closes the menu. The OnPanelStateListener hears every change.
 */
public class SlidingLayout extends FrameLayout {

    private static final int ANIMATION_DURATION = 250;

    private boolean isOpen = false;
    private boolean alwaysClose = false;
    private OnPanelStateListener onPanelStateListener;

    public interface OnPanelStateListener {
        void onOpen();

        void onClose();
    }

    public SlidingLayout(Context context) {
        super(context);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 1) {
            getChildAt(0).setVisibility(INVISIBLE);
        }
    }

    public void setOnPanelStateListener(OnPanelStateListener onPanelStateListener) {
        this.onPanelStateListener = onPanelStateListener;
    }

    public boolean isOpen() {
        return isOpen;
    }

    /**
     * While keep is true the menu cannot be opened; an open menu is closed at once.
     */
    public void shouldBeAlwaysClose(boolean keep) {
        alwaysClose = keep;
        if (keep && isOpen) {
            close();
        }
    }

    /**
     * Toggles the panel: a closed menu opens, an open one closes.
     */
    public void open() {
        if (isOpen) {
            close();
            return;
        }
        if (alwaysClose || getChildCount() < 2) {
            return;
        }
        isOpen = true;
        View menu = getChildAt(0);
        menu.setVisibility(VISIBLE);
        float distance = menu.getWidth() > 0 && menu.getWidth() < getWidth() ? menu.getWidth() : getWidth() * 0.8f;
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            distance = -distance;
        }
        getContent().animate().translationX(distance).setDuration(ANIMATION_DURATION).setListener(null).start();
        if (onPanelStateListener != null) {
            onPanelStateListener.onOpen();
        }
    }

    public void close() {
        if (!isOpen || getChildCount() < 2) {
            return;
        }
        isOpen = false;
        getContent().animate().translationX(0).setDuration(ANIMATION_DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isOpen) {
                    getChildAt(0).setVisibility(INVISIBLE);
                }
            }
        }).start();
        if (onPanelStateListener != null) {
            onPanelStateListener.onClose();
        }
    }

    private View getContent() {
        return getChildAt(getChildCount() - 1);
    }

    /**
     * While open, a touch that lands on the content closes the menu instead of reaching the page.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isOpen && ev.getActionMasked() == MotionEvent.ACTION_DOWN && isOnContent(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isOpen && isOnContent(event)) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                close();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean isOnContent(MotionEvent ev) {
        View content = getContent();
        float x = ev.getX() - content.getTranslationX();
        return x >= content.getLeft() && x <= content.getRight();
    }
}
