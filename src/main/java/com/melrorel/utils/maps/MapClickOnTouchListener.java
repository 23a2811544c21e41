package com.melrorel.utils.maps;

import android.view.MotionEvent;
import android.view.View;

/**
 * Click handling for buttons inside a map info window. The window is only a picture on the map,
 * so MapWrapperLayout forwards touches to its view and a normal click listener never fires; this
 * listener turns a press and release on the button into onViewClick.
 */
public abstract class MapClickOnTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setPressed(true);
                return true;
            case MotionEvent.ACTION_UP:
                boolean wasPressed = view.isPressed();
                view.setPressed(false);
                if (wasPressed) {
                    onViewClick(view);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                view.setPressed(false);
                return true;
            default:
                return false;
        }
    }

    public abstract void onViewClick(View view);
}
