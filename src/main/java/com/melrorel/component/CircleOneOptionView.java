/*
 * Draws a row of option circles joined by short lines, animates them on demand, and then lets the
 * user pick one circle with a tap. Measuring computes the content area and fills figures with one
 * square per circle at even indices and one zero-height line rectangle at odd indices; valueChange
 * holds the matching sweep angle or line length. drawAnimation moves state from START to
 * ANIMATION_0, and each onDraw advances one step, draws and invalidates until the steps reach
 * FINISH, where the labels and the thick icon on the selected circle are added. Only in FINISH do
 * short taps change selectedItem and notify the listener.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.melrorel.nationalparks.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

/**
 * Class have circles and lines between circles, which has animation.
 * First animation: half circles and lines appear one after another.
 * Second animation: circles are closed and lines are shortened, going backwards.
 * After drawing, a tap on a circle changes the selected option.
 */
public class CircleOneOptionView extends View {
    /**
     * States advance in this order: drawAnimation sets ANIMATION_0, prepareValuesStep0 switches to
     * ANIMATION_1 after the last figure, prepareValuesStep1 switches to FINISH, and resetAngle
     * returns to START.
     */
    public static final int START = -1;
    public static final int ANIMATION_0 = 1;
    public static final int ANIMATION_1 = 2;
    public static final int FINISH = 3;
    private static final int FINISHED = 4;

    /**
     * Only the four public states are allowed for annotated values; FINISHED is private and falls
     * outside this set.
     */
    @IntDef({START, ANIMATION_0, ANIMATION_1, FINISH})
    @Retention(RetentionPolicy.SOURCE)
    public @interface canvasState {}

    /**
     * Exclusive upper bound in milliseconds between ACTION_DOWN and ACTION_UP for a touch to count
     * as a tap.
     */
    private static final int MAX_CLICK_DURATION = 200;

    /**
     * currentDraw is the figures index being animated; delta is the growth accumulated for it and
     * goes back to 0 whenever that figure completes.
     */
    private int currentDraw = 0, delta; //common values
    /**
     * Display density set in init; calculateDpToPx multiplies by it.
     */
    private float density;

    private OnItemChangeListener listener;

    private long startClickTime;
    private int state = START;

    /**
     * Index 2n is the bounding square of option n and index 2n+1 the line after it, so once
     * measured the list holds count * 2 - 1 entries.
     */
    private ArrayList<RectF> figures;
    /**
     * Icon drawn inside the selected circle's square in the FINISH state.
     */
    private VectorDrawableCompat thick;
    private Paint circlePaint, itemPaint;
    /**
     * One entry per figure: even entries hold an arc sweep in degrees (up to 180 in step 0, up to
     * 360 in step 1), odd entries a line length in pixels.
     */
    private int[] valueChange;

    /**
     * Index into figures, not an option number: option n is stored as 2n, and the listener
     * receives it divided by 2.
     */
    private int selectedItem = 0;

    private int width, height, count;
    /**
     * -1 marks a value not yet loaded; init reads the resource only while the field is negative.
     */
    private float itemTextSize = -1, speed = -1;
    /**
     * Step 1 stops shortening a line once its width reaches the slot size minus this value.
     */
    private int spaceBetweenCircleAndLine = -1; //used for parametrize draw line
    private String[] itemsName;

    public interface OnItemChangeListener {
        void onItemChange(int oldPosition, int newPosition);
    }

    public CircleOneOptionView(Context context) {
        this(context, null);
    }

    public CircleOneOptionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads resource ids from the CircleOneOptionView styleable by raw index and hands them to
     * init; any id left at -1 makes init use the matching washingtondc default.
     */
    public CircleOneOptionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //get settings from xml
        int itemsArrayRes = -1, itemTextColorRes = -1, drawColorRes = -1,
                thickColorRes = -1, itemTextSizeRes = -1, drawStrokeWidthRes = -1,
                animationSpeedRes = -1, spaceBetweenCircleAndLineRes = -1, thickIconRes = -1;

        // In the layout editor or without attributes every id stays -1, so only defaults are used.
        if (!isInEditMode() && attrs != null) {
            TypedArray typed = getResources().obtainAttributes(attrs, R.styleable.CircleOneOptionView);
            // getResourceId returns its second argument when the attribute is absent; an exception
            // is swallowed and leaves that id at -1.
            try { itemsArrayRes = typed.getResourceId(5, com.melrorel.washingtondc.R.array.circle_item_text); } catch (Exception e){}
            try { thickColorRes = typed.getResourceId(8, com.melrorel.washingtondc.R.color.circle_thick_color); } catch (Exception e) {}
            try { drawColorRes = typed.getResourceId(1, com.melrorel.washingtondc.R.color.circle_draw_color); } catch (Exception e) {}
            try { itemTextColorRes = typed.getResourceId(3, com.melrorel.washingtondc.R.color.circle_item_color); } catch (Exception e) {}
            try { thickIconRes = typed.getResourceId(7, com.melrorel.washingtondc.R.drawable.circle_thick_icon); } catch (Exception e) {}
            try { itemTextSizeRes = typed.getResourceId(4, com.melrorel.washingtondc.R.dimen.circle_item_size); } catch (Exception e) {}
            try { drawStrokeWidthRes = typed.getResourceId(2, com.melrorel.washingtondc.R.dimen.circle_draw_stroke_width); } catch (Exception e) {}
            try { animationSpeedRes = typed.getResourceId(0, com.melrorel.washingtondc.R.dimen.circle_animation_speed); } catch (Exception e) {}
            try { spaceBetweenCircleAndLineRes = typed.getResourceId(6, com.melrorel.washingtondc.R.dimen.circle_space_between_line_and_circle); } catch (Exception e) {}
            // The TypedArray is recycled once all ids are copied into plain ints.
            typed.recycle();
        }

        init(itemTextColorRes, drawColorRes, thickColorRes, itemsArrayRes, itemTextSizeRes,
                drawStrokeWidthRes, animationSpeedRes, spaceBetweenCircleAndLineRes, thickIconRes);
    }

    public int getState() {
        return state;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Resolves resources into paints, the icon, sizes and speed; guards on null or negative fields
     * mean a value already set is kept if init runs again.
     */
    private void init(@ColorRes int itemTextColorRes, @ColorRes int drawColorRes,
                      @ColorRes int thickColorRes, @ArrayRes int itemsArrayRes,
                      @DimenRes int itemTextSizeRes, @DimenRes int drawStrokeWidthRes,
                      @DimenRes int animationSpeedRes, @DimenRes int spaceBetweenCircleAndLineRes,
                      @DrawableRes int thickIconRes) {
        // Density and labels load together on first use; count, the number of options, fixes the
        // figure count at count * 2 - 1.
        if (itemsName == null) {
            density = getResources().getDisplayMetrics().density;
            itemsName = getResources().getStringArray(itemsArrayRes < 0 ? com.melrorel.washingtondc.R.array.circle_item_text : itemsArrayRes);
            count = itemsName.length;
        }
        if (thick == null) {
            // The SRC_ATOP color filter keeps the icon's shape and paints it in the thick color.
            thick = VectorDrawableCompat.create(getResources(),
                    thickIconRes < 0 ? com.melrorel.washingtondc.R.drawable.circle_thick_icon : thickIconRes, null);
            thick.setColorFilter(ContextCompat.getColor(getContext(),
                    thickColorRes < 0 ? com.melrorel.washingtondc.R.color.circle_thick_color : thickColorRes), PorterDuff.Mode.SRC_ATOP);
        }
        // Stroke width is cut to whole pixels and, unlike the guarded values, is read on every
        // call.
        int defaultDrawWidth = (int) getResources().getDimension(drawStrokeWidthRes < 0 ? com.melrorel.washingtondc.R.dimen.circle_draw_stroke_width : drawStrokeWidthRes);

        if (spaceBetweenCircleAndLine < 0) {
            try {
                // If the given id can't be resolved, the default dimension is read instead.
                spaceBetweenCircleAndLine = (int) getResources().getDimension(spaceBetweenCircleAndLineRes < 0 ? com.melrorel.washingtondc.R.dimen.circle_space_between_line_and_circle : spaceBetweenCircleAndLineRes);
            } catch (Exception e) {
                spaceBetweenCircleAndLine = (int) getResources().getDimension(com.melrorel.washingtondc.R.dimen.circle_space_between_line_and_circle);
            }
        }
        // Sized once count is known, one slot per figure.
        this.valueChange = new int[getAllItemSize()];

        //prepare Paints for draw.
        circlePaint = prepareDrawPaint(defaultDrawWidth, drawColorRes < 0 ? com.melrorel.washingtondc.R.color.circle_draw_color : drawColorRes);
        // The text paint is built while itemTextSize may still be -1; prepareCirclesAndLines sets
        // its real size during measure.
        itemPaint = prepareTextPaint(itemTextSize, itemTextColorRes < 0 ? com.melrorel.washingtondc.R.color.circle_item_color : itemTextColorRes);
        if (itemTextSize < 0)
            itemTextSize = getResources().getDimension(itemTextSizeRes < 0 ? com.melrorel.washingtondc.R.dimen.circle_item_size : itemTextSizeRes);

        // Speed is read as a raw float, not scaled by density; each frame adds speed * 10 to
        // delta, speed * 18 degrees to a closing circle, or trims speed pixels from each end of a
        // line.
        if (speed < 0) {
            TypedValue typedValue = new TypedValue();
            try {
                getResources().getValue(animationSpeedRes < 0 ?
                        com.melrorel.washingtondc.R.dimen.circle_animation_speed : animationSpeedRes , typedValue, true);
            } catch (Exception e) {
                getResources().getValue(com.melrorel.washingtondc.R.dimen.circle_animation_speed , typedValue, true);
            } finally {
                // Reading in finally sets speed whether the given id or the fallback lookup
                // succeeded.
                speed = typedValue.getFloat();
            }
        }
        // The stored value is used directly as a figures index, the same form performClick writes.
        selectedItem = getContext().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).getInt("seteDefPrivacy", 0);
        // Filled by prepareCirclesAndLines when the view is measured.
        figures = new ArrayList<>();
    }

    /**
     * Values are advanced before drawing, so each frame shows the result of one step; a step may
     * change state, and the switch below follows the new state.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.state == ANIMATION_0)
            prepareValuesStep0();
        else if (this.state == ANIMATION_1)
            prepareValuesStep1();

        switch (this.state) {
            case START: {
                //don't draw anything
                break;
            }
            case ANIMATION_0:
            case ANIMATION_1: {
                //draw circle
                if (figures != null) {
                    drawCirclesAndLines(canvas);
                    // Requesting the next frame here drives the animation; FINISH does not
                    // invalidate, so redrawing stops once the values are final.
                    invalidate();
                }
                break;
            }
            case FINISH: {
                //if animation finished draw last animation state, text, thick.
                drawCirclesAndLines(canvas);
                drawTexts(canvas);
                drawThick(canvas);
                break;
            }
            case FINISHED: {
                //animation ends
            }
        }
    }

    /**
     * Labels sit under their circles; labels past the end of itemsName are drawn as empty strings,
     * and itemsName must have at least one entry.
     */
    private void drawTexts(Canvas canvas) {
        int diff = 0;
        if (itemPaint != null) {
            Rect bounds = new Rect();
            itemPaint.getTextBounds(itemsName[0], 0, itemsName[0].length(), bounds);
            // Baseline offset below each circle is the first label's text height plus 5 dp.
            diff = bounds.height() + calculateDpToPx(5);
        }

        if (itemsName != null) {
            for (int i = 0; i < count; i++) {
                RectF figure = figures.get(i * 2);
                String itemText = itemsName.length > i ? itemsName[i] : "";
                if (figure != null) {
                    // Centers the label in its circle's width, e.g. a 90 px circle and a 50 px
                    // label give an offset of 20.
                    int center = (int)(figure.width() - itemPaint.measureText(itemText)) / 2;
                    canvas.drawText(itemText, figure.left + center, figure.bottom + diff, itemPaint);
                }
            }
        }
    }

    /**
     * Even figures are arcs starting at 180 degrees, the left edge, and sweeping clockwise, so 180
     * draws the upper half and 360 the full circle; odd figures are lines along the center height
     * from their left edge, valueChange pixels long.
     */
    private void drawCirclesAndLines(Canvas canvas) {
        if (figures != null) {
            for (int i = 0; i < getAllItemSize(); i++) {
                RectF figure = figures.get(i);
                if (i % 2 == 1) {
                    canvas.drawLine(figure.left, figure.top, figure.left + valueChange[i], figure.top, circlePaint);
                } else {
                    canvas.drawArc(figure, 180, valueChange[i], false, circlePaint);
                }
            }
        }
    }

    /**
     * The icon fills the whole square of the selected circle, so selectedItem must be a valid
     * figures index.
     */
    private void drawThick(Canvas canvas) {
        if (thick != null) {
            thick.setBounds(new Rect(
                    (int)figures.get(selectedItem).left, (int)figures.get(selectedItem).top,
                    (int)figures.get(selectedItem).right, (int)figures.get(selectedItem).bottom));
            thick.draw(canvas);
        }
    }

    /**
     * resetAngle clears values and rebuilds figures, then the counters are zeroed so the next
     * onDraw starts step 0 at figure 0.
     */
    public void drawAnimation() {
        resetAngle();
        delta = 0;
        currentDraw = 0;
        this.state = ANIMATION_0;
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without an exact size the view asks for 200 x 100 dp, or less under AT_MOST.
        int default_width = calculateDpToPx(200);
        int default_height = calculateDpToPx(100);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(default_width, widthSize);
        } else {
            //Be whatever you want
            width = default_width;
        }

        //Calculate the height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(default_height, heightSize);
        } else {
            //Be whatever you want
            height = default_height;
        }
        setMeasuredDimension(width, height);
        // From here width and height are the content area without padding; prepareCirclesAndLines
        // and both animation steps depend on that.
        width = width - getPaddingStart() - getPaddingEnd();
        height = height - getPaddingTop() - getPaddingBottom();
        prepareCirclesAndLines();
    }

    private int calculateDpToPx(int value) {
        // Rounds to the nearest pixel, e.g. 5 dp at density 2.75 gives 13.75 + 0.5, cut to 14.
        return (int) (value * density + 0.5f);
    }

    /**
     * Count and prepare size's additional texts and circles/lines.
     * Use current view size and texts
     */
    private void prepareCirclesAndLines() {
        //prepare Height depend on item text
        int diff = 0;
        if (itemPaint != null) {
            // Label size is fitted first so the band height below the circles uses it.
            itemPaint.setTextSize(prepareItemTextSize());
            Rect bounds = new Rect();
            itemPaint.getTextBounds(itemsName[0], 0, itemsName[0].length(), bounds);
            diff = bounds.height() + calculateDpToPx(5);
        }
        int needWidth = width;
        // Circles are centered in the full height minus the label band; padding is added back
        // because figures use view coordinates.
        int needHeight = height + getPaddingTop() + getPaddingBottom() - diff;
        // One equal slot per figure, e.g. 600 px and 3 options give 5 slots of 120 px.
        int size = needWidth / getAllItemSize();

        //if diff is too big, then decrease size
        if (size + diff > height) size -= diff;
        // In FINISH the figures keep the lines shortened by step 1; rebuilding them would undo
        // that on a later measure.
        if (state != FINISH ) {
            if (figures == null) figures = new ArrayList<>();
            else figures.clear();

            // Centers the row: with no padding, width 600, size 90 and 5 figures, startX is (600 -
            // 450) / 2 = 75.
            int startX = (getPaddingStart() + getPaddingEnd() + (width - getAllItemSize() * size)) / 2;
            for (int i = 0; i < getAllItemSize(); i++) {
                if (i % 2 == 0) {
                    figures.add(new RectF(startX + size * i, needHeight / 2 - size / 2,
                            startX + size * (i + 1), needHeight / 2 + size / 2));
                } else {
                    // Lines are zero-height rectangles on the center line; only their left edge
                    // and width are used.
                    figures.add(new RectF(startX + size * i, needHeight / 2,
                            startX + size * (i + 1), needHeight / 2));
                }
            }
        }
    }

    /**
     * Prepare Paint for draw additional texts
     */
    private Paint prepareTextPaint(float textSize, @ColorRes int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.FILL);
        p.setTextSize(textSize);
        p.setColor(ContextCompat.getColor(getContext(), color));
        return p;
    }

    /**
     * Prepare Paint for circles and lines
     */
    private Paint prepareDrawPaint(float defaultDrawWidth, @ColorRes int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(defaultDrawWidth);
        p.setColor(ContextCompat.getColor(getContext(), color));
        return p;
    }

    /**
     * New paint for draw thich
     */
    private Paint prepareThickPaint(@ColorRes int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        p.setStyle(Paint.Style.FILL);
        p.setColor(ContextCompat.getColor(getContext(), color));
        return p;
    }

    /**
     * Set common size for all items.
     */
    private float prepareItemTextSize() {
        float startSize = itemTextSize;
        Paint paint = new Paint();
        // Longest by character count, not by measured width.
        String longestText = findLongestText();
        // Each label must fit one figure slot, e.g. 120 px for 5 figures across 600 px.
        float itemWidth = width / getAllItemSize();

        // Steps down by 0.1 from the configured size until the longest label fits; if no size
        // above 0 fits, the configured size is returned.
        for (float currentRecommendSize = startSize; currentRecommendSize > 0; currentRecommendSize -= 0.1f) {
            paint.setTextSize(currentRecommendSize);
            float needWidth = paint.measureText(longestText);
            if (needWidth <= itemWidth) return currentRecommendSize; // we found correct width, all items now draw correct
        }
        return startSize;
    }

    /**
     * return longest text
     */
    private String findLongestText() {
        // Returns null without labels, an empty string for an empty array, and the first of
        // equally long labels on ties.
        String longeestText = null;
        if (itemsName != null) {
            longeestText = "";
            for (String option : itemsName) {
                if (option.length() > longeestText.length()) longeestText = option;
            }
        }
        return longeestText;
    }

    /**
     * First part of animation: increase angle of the current circle or length of the current line.
     */
    private void prepareValuesStep0() {
        // delta is an int, so the compound addition cuts speed * 10 to whole units.
        delta += speed * 10;

        //prepare Height
        int diff = 0;
        if (itemPaint != null) {
            Rect bounds = new Rect();
            itemPaint.getTextBounds(itemsName[0], 0, itemsName[0].length(), bounds);
            diff = bounds.height() + calculateDpToPx(5);
        }

        // Slot size is computed as in prepareCirclesAndLines so a full line reaches the next
        // circle.
        int size = width / getAllItemSize();
        if (size + diff > height) size -= diff;

        // A line grows to delta pixels and completes on reaching the slot size.
        if (currentDraw % 2 == 1) { // odd
            valueChange[currentDraw] = delta;
            if (valueChange[currentDraw] >= size) {
                valueChange[currentDraw] = size;
                currentDraw += 1;
                delta = 0;
            }
        } else { //even
            // A half circle grows by 1.8 degrees per delta unit; with speed 1, delta rises by 10 a
            // frame and the arc passes 180 on the 11th frame (198), is capped, and the next figure
            // starts.
            valueChange[currentDraw] = (int) (delta * 1.8);
            if (valueChange[currentDraw] > 180) {
                valueChange[currentDraw] = 180;
                currentDraw += 1;
                delta = 0;
            }
        }
        //all items already are draw in circle.
        if (currentDraw >= getAllItemSize()) {
            currentDraw = getAllItemSize() - 1;
            this.state = ANIMATION_1;
        }
    }

    /**
     * Second part of animation, going backwards.
     * Close circles and shorten lines between them.
     */
    private void prepareValuesStep1() {
        delta += speed * 10;

        //prepare Height
        int diff = 0;
        if (itemPaint != null) {
            Rect bounds = new Rect();
            itemPaint.getTextBounds(itemsName[0], 0, itemsName[0].length(), bounds);
            diff = bounds.height() + calculateDpToPx(5);
        }

        int size = width / getAllItemSize();
        if (size + diff > height) size -= diff;

        if (currentDraw % 2 == 0) { // even
            // Closing circles add speed * 18 degrees a frame regardless of delta, stopping at 360.
            valueChange[currentDraw] += speed * 18;
            if (valueChange[currentDraw] >= 360) {
                valueChange[currentDraw] = 360;
                currentDraw -= 1;
                delta = 0;
            }
        } else { // odd

            //increase space in circle which need for resize line by size
            RectF figure = figures.get(currentDraw);
            // Narrowing the stored rectangle moves the line's start right and its end left;
            // drawCirclesAndLines draws from the new left edge.
            figure.left += speed;
            figure.right -= speed;

            valueChange[currentDraw] = (int)figure.width();
            //minus space which need for part
            if (valueChange[currentDraw] <= size - spaceBetweenCircleAndLine) {
                valueChange[currentDraw] = size - spaceBetweenCircleAndLine;
                currentDraw -= 1;
                delta = 0;
            }
        }
        // An index below 0 means the first circle is closed, so the animation ends.
        if (currentDraw < 0) {
            currentDraw = 0;
            this.state = FINISH;
        }
    }

    /**
     * Reset angles, set state = START and prepare figures again
     */
    public void resetAngle() {
        if (valueChange != null)
            for (int i = 0; i < valueChange.length; i++) {
                valueChange[i] = 0;
            }
        // State is set before rebuilding because prepareCirclesAndLines skips the rebuild in
        // FINISH.
        this.state = START;
        prepareCirclesAndLines();
    }

    /**
     * Set first options
     */
    public void resetView() {
        // Goes back to option 0 without calling the listener.
        selectedItem = 0;
        resetAngle();
    }

    /**
     * @return all item size, like count + count - 1 ( width + line)
     */
    private int getAllItemSize() {
        // For 3 options, 3 circles plus 2 lines give 5.
        return count * 2 - 1;
    }

    /**
     * Show thick for selected option.
     * @param x coordinate x for prepare position
     * @param y coordinate y for prepare position
     * @return return true if click correct, false otherwise
     */
    public boolean performClick(float x, float y) {
        if (this.figures != null) {
            for (int i = 0; i < this.figures.size(); i++) {
                // Only circles can be hit; line rectangles are skipped.
                if (i % 2 == 1) continue;
                RectF figure = this.figures.get(i);
                if (figure.contains(x, y)) {
                    // The listener gets old and new option numbers before selectedItem changes,
                    // and is called even when the same circle is tapped again.
                    if (listener != null)
                        listener.onItemChange(selectedItem / 2, i
                                / 2);
                    selectedItem = i;
                    invalidate();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * tap on circles for select option.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are handled only once drawing is final; in other states they go to View.
        if (this.state == FINISH) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startClickTime = System.currentTimeMillis();
                // Returning true for ACTION_DOWN keeps the ACTION_UP of the same gesture coming
                // here.
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                long clickDuration = System.currentTimeMillis() - startClickTime;
                // Only timing decides a tap; movement in between is not checked, and performClick
                // tests the up position.
                if (clickDuration < MAX_CLICK_DURATION) {
                    performClick(event.getX(), event.getY());
                }
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // The listener is dropped on detach, so it must be set again if the view is attached
        // again.
        if (listener != null)
            listener = null;
    }

    public void changeSelectedOption(int selectedOption) {
        // Converts an option number to a figures index without notifying the listener; the option
        // must be below count for drawThick.
        this.selectedItem = selectedOption * 2;
        invalidate();
    }
}
