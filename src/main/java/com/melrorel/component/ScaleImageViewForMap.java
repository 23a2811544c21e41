/*
 * Every change of scale and translation goes through setTransform: pinch, drag, double tap, the
 * animator and the public move methods. setTransform clamps translation to the bitmap and then
 * notifies the listener. onDraw translates and then scales, so a bitmap point (x, y) shows at
 * (translateX + x * scale, translateY + y * scale), and taps are turned back to bitmap points by
 * the inverse. resetScale recomputes minScale whenever the bitmap or view size changes, and the
 * mapId set with setMapId chooses which pin positions are drawn.
 */
package com.melrorel.component;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm.PinsPositionDigitalMap;
import com.melrorel.utils.ColorGraphicHelper;

import java.util.ArrayList;

/**
 * Drawn map: a bitmap that can be panned and zoomed (when zoomAndPan is on), with a circle on
 * every pin's position for this map. Positions are in bitmap pixels. The smallest scale makes the
 * bitmap cover the view; the largest is four times that. Taps report the tapped map position and
 * every move reports the new translation and scale to the LocationClickedListener.
 */
public class ScaleImageViewForMap extends View {

    /**
     * Multiplier on minScale, not an absolute scale.
     */
    private static final float MAX_ZOOM = 4f;
    /**
     * Milliseconds, multiplied by the speed passed to animateToAndScale.
     */
    private static final int ANIMATION_DURATION = 300;

    public interface LocationClickedListener {
        /**
         * x and y are bitmap pixels; scale and minScale are passed along so the receiver can tell
         * the zoom level.
         */
        void clickedLocation(float x, float y, float scale, float minScale);

        /**
         * Translation is in view pixels, after clamping.
         */
        void onViewChanged(float translateX, float translateY, float scale, float minScale);
    }

    /**
     * When false, pinch, drag and double tap do nothing, but single taps are still reported.
     */
    private final boolean zoomAndPan;
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint pinPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private Bitmap bitmap;
    private int mapId;
    private LocationClickedListener listener;
    private ArrayList<PinsForDrawMap> pins;
    /**
     * -1 highlights nothing; matched against PinsForDrawMap.getId() in onDraw.
     */
    private int selectedPin = -1;
    /**
     * Bitmap pixels to view pixels; stays 1, like minScale, until resetScale has both a bitmap and
     * a measured size.
     */
    private float scale = 1;
    private float minScale = 1;
    private float translateX = 0;
    private float translateY = 0;
    /**
     * Kept so a new animation or a detach can cancel the running one.
     */
    private ValueAnimator animator;

    public ScaleImageViewForMap(Context context, boolean zoomAndPan) {
        super(context);
        this.zoomAndPan = zoomAndPan;
        pinPaint.setColor(ColorGraphicHelper.getMainColor(context));
        selectedPaint.setColor(Color.WHITE);
        selectedPaint.setStyle(Paint.Style.STROKE);
        selectedPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor f is taken from the clamped scale, so at a zoom limit f is 1 and the
                // translation does not change.
                float newScale = clampScale(scale * detector.getScaleFactor());
                float f = newScale / scale;
                // Keeps the bitmap point under the pinch focus fixed: with focus 100, translateX
                // -50 and scale 2 going to 3, f is 1.5 and the new translation is 100 - 150 * 1.5
                // = -125, and the point (100 + 50) / 2 = 75 is still at (100 + 125) / 3 = 75.
                setTransform(newScale, detector.getFocusX() - (detector.getFocusX() - translateX) * f,
                        detector.getFocusY() - (detector.getFocusY() - translateY) * f);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector receive the rest of the gesture.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener != null) {
                    // Inverse of the onDraw transform: a tap at x 300 with translateX -100 and
                    // scale 2 reports bitmap x 200.
                    listener.clickedLocation((e.getX() - translateX) / scale, (e.getY() - translateY) / scale, scale, minScale);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (zoomAndPan) {
                    // distanceX is the previous position minus the current one, so subtracting it
                    // moves the map with the finger.
                    setTransform(scale, translateX - distanceX, translateY - distanceY);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (zoomAndPan) {
                    float x = (e.getX() - translateX) / scale;
                    float y = (e.getY() - translateY) / scale;
                    // Doubles the scale until the maximum is reached, then returns to minScale:
                    // with minScale 0.5 the steps are 0.5, 1, 2 (clamped), then 0.5 again; the
                    // tapped point is truncated to int and centred.
                    animateToAndScale((int) x, (int) y, scale < minScale * MAX_ZOOM ? scale * 2 : minScale, 1);
                }
                return true;
            }
        });
    }

    public void setMapId(int mapId, LocationClickedListener listener) {
        this.mapId = mapId;
        this.listener = listener;
    }

    /**
     * resetScale only invalidates while the view is unmeasured; onSizeChanged later sets the
     * scale.
     */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        resetScale();
    }

    public void setCircles(ArrayList<PinsForDrawMap> pins) {
        setCircles(pins, true);
    }

    /**
     * clearSelection drops the highlighted pin.
     */
    public void setCircles(ArrayList<PinsForDrawMap> pins, boolean clearSelection) {
        setCircles(pins, clearSelection, false);
    }

    /**
     * With moveToFirst the map pans to the first pin that has a position on this map.
     */
    public void setCircles(ArrayList<PinsForDrawMap> pins, boolean clearSelection, boolean moveToFirst) {
        // The list is kept as given, so later changes to it show at the next draw.
        this.pins = pins;
        if (clearSelection) {
            selectedPin = -1;
        }
        if (moveToFirst && pins != null) {
            for (PinsForDrawMap pin : pins) {
                PinsPositionDigitalMap position = pin.getSinglePositionForMap(mapId);
                if (position != null) {
                    // Pans at the current scale to the first pin, in list order, that has a
                    // position on this map.
                    animateTo((int) position.getMap_x(), (int) position.getMap_y());
                    break;
                }
            }
        }
        invalidate();
    }

    /**
     * Highlights the pin with this id; -1 highlights none.
     */
    public void setSelectedPin(int pinId) {
        selectedPin = pinId;
        invalidate();
    }

    /**
     * After a rotation the view size changes, so the map goes back to its smallest scale.
     */
    public void setRotation() {
        // post runs the reset later from the UI thread's queue instead of at once.
        post(new Runnable() {
            @Override
            public void run() {
                resetScale();
            }
        });
    }

    public float getScale() {
        return scale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    /**
     * Centres map position (x, y) at once at the given scale.
     */
    public void zoomTo(float newScale, int x, int y) {
        // Clamping first makes the centring maths use the scale that will really be applied: width
        // 1000, x 400, scale 2 gives translateX 500 - 800 = -300, putting x at the centre.
        // setTransform can still shift it near the bitmap edges.
        newScale = clampScale(newScale);
        setTransform(newScale, getWidth() / 2f - x * newScale, getHeight() / 2f - y * newScale);
    }

    public void maxZoomTo(int x, int y) {
        zoomTo(minScale * MAX_ZOOM, x, y);
    }

    public void animateTo(int x, int y) {
        animateToAndScale(x, y, scale, 1);
    }

    public void animateToAndScaleMax(int x, int y) {
        animateToAndScale(x, y, minScale * MAX_ZOOM, 1);
    }

    /**
     * Animates so map position (x, y) ends centred at newScale; the animation lasts speed times
     * the base duration.
     */
    public void animateToAndScale(int x, int y, float newScale, int speed) {
        final float toScale = clampScale(newScale);
        // Speeds below 1 become 1.
        animateTransform(toScale, getWidth() / 2f - x * toScale, getHeight() / 2f - y * toScale, Math.max(1, speed));
    }

    /**
     * Pans by (dx, dy) screen pixels: content to the right of the view moves in with a positive dx.
     */
    public void animateToRelative(int dx, int dy) {
        // A positive dx lowers translateX, so the content slides left.
        animateTransform(scale, translateX - dx, translateY - dy, 1);
    }

    private void animateTransform(final float toScale, final float toX, final float toY, int speed) {
        if (animator != null) {
            // Start values are read after the cancel, so an interrupted animation continues from
            // where it stopped.
            animator.cancel();
        }
        final float fromScale = scale;
        final float fromX = translateX;
        final float fromY = translateY;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration((long) ANIMATION_DURATION * speed);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (float) animation.getAnimatedValue();
                // Each frame passes through setTransform, so clamping and listener calls happen on
                // every frame.
                setTransform(fromScale + (toScale - fromScale) * f, fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
            }
        });
        animator.start();
    }

    private float clampScale(float s) {
        // Keeps s within [minScale, minScale * MAX_ZOOM].
        return Math.max(minScale, Math.min(s, minScale * MAX_ZOOM));
    }

    /**
     * Keeps the bitmap covering the view, or centred along an axis where it is smaller.
     */
    private void setTransform(float newScale, float newX, float newY) {
        // The scale is not clamped here; callers pass clamped values.
        scale = newScale;
        if (bitmap != null) {
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            // View width 1000: a bitmap 800 wide when scaled is centred at 100; one 1600 wide
            // keeps translateX in [-600, 0], so newX 50 gives 0 and -900 gives -600.
            translateX = w <= getWidth() ? (getWidth() - w) / 2f : Math.min(0, Math.max(newX, getWidth() - w));
            translateY = h <= getHeight() ? (getHeight() - h) / 2f : Math.min(0, Math.max(newY, getHeight() - h));
        } else {
            // Without a bitmap there is nothing to bound against.
            translateX = newX;
            translateY = newY;
        }
        invalidate();
        if (listener != null) {
            listener.onViewChanged(translateX, translateY, scale, minScale);
        }
    }

    private void resetScale() {
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // The larger ratio makes the bitmap cover both axes: view 1000x2000 with bitmap
            // 500x500 gives max(2, 4) = 4, and 2000 px of width is cropped to 1000.
            minScale = Math.max(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            // Translation 0, 0 shows the bitmap's top-left corner.
            setTransform(minScale, 0, 0);
        } else {
            invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size recomputes minScale and drops any zoom or pan.
        resetScale();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the animator from calling setTransform after the view has left the window.
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomAndPan) {
            // The scale detector's result is ignored; the return value comes from the gesture
            // detector.
            scaleDetector.onTouchEvent(event);
        }
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        canvas.save();
        canvas.translate(translateX, translateY);
        // Translate then scale: this order gives the point mapping used by onSingleTapUp and
        // clickedLocation.
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);
        if (pins != null) {
            // The circles keep their on-screen size whatever the zoom.
            float radius = 8 * getResources().getDisplayMetrics().density / scale;
            for (PinsForDrawMap pin : pins) {
                PinsPositionDigitalMap position = pin.getSinglePositionForMap(mapId);
                if (position != null) {
                    canvas.drawCircle(position.getMap_x(), position.getMap_y(), radius, pinPaint);
                    // The white ring is drawn over the filled circle at the same radius.
                    if (pin.getId() == selectedPin) {
                        // Divided by scale like the radius: with density 2 and scale 4 the stroke
                        // is 1.5 bitmap pixels, 6 on screen.
                        selectedPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density / scale);
                        canvas.drawCircle(position.getMap_x(), position.getMap_y(), radius, selectedPaint);
                    }
                }
            }
        }
        // Undoes translate and scale before anything else is drawn.
        canvas.restore();
    }
}
