/*
 * A LinearLayout whose own round button shows or hides all the other children. Children added
 * later pass through onViewAdded, which hides them unless the menu is open and gives TextView
 * children the label style. The expand direction sets the orientation and moves the add button to
 * the first or last slot, so items appear on the other side of it. expand and collapse both go
 * through setMenuVisible, which also turns the add icon.
 */
package com.melrorel.component;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StyleRes;
import androidx.core.widget.TextViewCompat;

/**
 * Expandable menu of navbar buttons: a round "add" button that, when tapped, shows the other
 * children (the menu buttons) in the expand direction, and hides them again (collapse).
 * Directions: 0 up, 1 down, 2 left, 3 right.
 */
public class NavbarButtons extends LinearLayout implements View.OnClickListener {

    public static final int EXPAND_UP = 0;
    public static final int EXPAND_DOWN = 1;
    public static final int EXPAND_LEFT = 2;
    public static final int EXPAND_RIGHT = 3;

    /**
     * Made once in the constructor; every loop and onViewAdded compare children to it by identity
     * to leave it alone.
     */
    private final FloatingActionButton addButton;
    /**
     * 0 means no label style; onViewAdded applies only a non-zero one.
     */
    private int labelsStyle = 0;
    private boolean expanded = false;

    public NavbarButtons(Context context) {
        this(context, null);
    }

    public NavbarButtons(Context context, AttributeSet attrs) {
        super(context, attrs);
        addButton = new FloatingActionButton(context);
        addButton.setIcon(android.R.drawable.ic_input_add);
        addButton.setOnClickListener(this);
        addView(addButton);
        // Runs after addView so there is a button to move; the default direction is upward.
        setmExpandDirection(EXPAND_UP);
    }

    public void setmAddButtonColorNormal(int color) {
        addButton.setColorNormal(color);
    }

    public void setmAddButtonColorPressed(int color) {
        addButton.setColorPressed(color);
    }

    public void setmAddButtonPlusColor(int color) {
        addButton.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public void setmAddButtonSize(int size) {
        addButton.setSize(size);
    }

    public void setmAddButtonStrokeVisible(boolean visible) {
        addButton.setStrokeVisible(visible);
    }

    /**
     * The add button sits at the end the menu grows away from.
     */
    public void setmExpandDirection(int direction) {
        setOrientation(direction == EXPAND_LEFT || direction == EXPAND_RIGHT ? HORIZONTAL : VERTICAL);
        // Removing and re-adding moves only the button; the other children keep their order, and
        // onViewAdded skips the button when it comes back.
        removeView(addButton);
        // DOWN and RIGHT put the button first, at the top or left, so the items follow below or to
        // its right; UP, LEFT and any value outside 0 to 3 put it last.
        if (direction == EXPAND_DOWN || direction == EXPAND_RIGHT) {
            addView(addButton, 0);
        } else {
            addView(addButton);
        }
    }

    /**
     * Text appearance for the labels (TextView children) of the menu.
     */
    public void setmLabelsStyle(@StyleRes int style) {
        labelsStyle = style;
        // Restyles the labels already present; later ones get the style in onViewAdded.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TextView) {
                TextViewCompat.setTextAppearance((TextView) getChildAt(i), style);
            }
        }
    }

    public ViewGroup.LayoutParams generateNavbarLayoutParams(ViewGroup.LayoutParams params) {
        // Public route to LinearLayout's protected generateLayoutParams, turning any params into
        // this layout's own type.
        return generateLayoutParams(params);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != addButton) {
            // A new item follows the current state, so one added while expanded shows at once.
            child.setVisibility(expanded ? VISIBLE : GONE);
            if (labelsStyle != 0 && child instanceof TextView) {
                TextViewCompat.setTextAppearance((TextView) child, labelsStyle);
            }
        }
    }

    public void expand() {
        setMenuVisible(true);
    }

    public void collapse() {
        setMenuVisible(false);
    }

    private void setMenuVisible(boolean visible) {
        expanded = visible;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != addButton) {
                child.setVisibility(visible ? VISIBLE : GONE);
            }
        }
        // The rotation target is absolute, so repeated taps alternate between 135 and 0 degrees
        // instead of adding up.
        addButton.animate().rotation(visible ? 135 : 0).setDuration(200).start();
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
