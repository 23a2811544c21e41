/*
 * Draws an underline bar under the checked button of a radio group and animates it when the
 * selection changes. The group installs its own checked-change listener through super, which calls
 * moveCircle; moveCircleToPosition records how far the bar must travel, and animateCircle fades
 * button colors through AnimationHelper and runs TransAnimation, which steps mLeft and mWidth and
 * invalidates. dispatchDraw then paints the bar from mLeft with the first child's width, lWdith.
 * The fields close, firsttime and lastSelected are shared by these paths: close hides the bar,
 * firsttime makes the bar grow outward from a center point, and lastSelected holds the last button
 * whose move finished. The caller's own listener is stored apart and only called from the internal
 * listener.
 */
package com.melrorel.component;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melrorel.utils.AnimationHelper;
import com.melrorel.utils.ColorGraphicHelper;

public class MyAccountRadioGroup extends RadioGroup implements View.OnClickListener{

    /**
     * Only stored by the overridden setter; the internal listener installed in init forwards
     * checked changes to it.
     */
    private OnCheckedChangeListener mUserOnCheckedChangeListener;

    private Paint mPaint;
    private int textColor;
    private int bgColor;
    /**
     * Left edge of the bar in pixels, moved by TransAnimation; -1 until the first move.
     */
    private int mLeft=-1;
    private int mWidth;
    private DisplayMetrics metrics;
    /**
     * Bar thickness of 3dp from the system density, so a density of 2.0 gives 6 pixels.
     */
    private int mLineHeight = (int)(3 * Resources.getSystem().getDisplayMetrics().density);
    /**
     * Id of the button whose slide animation has ended; -1 means none, which stops dispatchDraw
     * from drawing a bar and makes animateCircle fade in instead of fading the old button out.
     */
    private int lastSelected=-1;
    private Rect mRect;
    /**
     * Width of the first child, read after the first layout; dispatchDraw uses it as the bar
     * length under every button.
     */
    private float lWdith;
    /**
     * Bar edges while it grows outward on the first draw; -1 means they still need seeding.
     */
    private int startL=-1,startR=-1;
    private boolean firsttime=true;
    private boolean close = false;
    /**
     * Distance from the bar's current left and width to the target button, set in
     * moveCircleToPosition and read by TransAnimation.
     */
    private int mLeftDiff;
    private int mWidthDiff;
    public MyAccountRadioGroup(Context context)
    {
        super(context);
        init();
    }

    public MyAccountRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Hides the bar by unchecking the checked child itself; firsttime and lastSelected are reset
     * so the next selection grows the bar from its center again.
     */
    public void clearLine(){
        RadioButton line_child =  (RadioButton)findViewById(getCheckedRadioButtonId());
        line_child.setChecked(false);
        close = true;
        firsttime = true;
        lastSelected = -1;
        // Hide mode shrinks only mWidth by mWidthDiff over 400ms and leaves mLeft alone.
        TransAnimation anim = new TransAnimation(true);
        anim.setDuration(400);
        startAnimation(anim);
        AnimationHelper.valueAnimator(line_child, ColorGraphicHelper.getMainColor(getContext()),ContextCompat.getColor(getContext(), android.R.color.transparent)).start();
    }

    @Override
    public void clearCheck() {

        // Read before super.clearCheck, because after it getCheckedRadioButtonId returns -1.
        RadioButton line_child =  (RadioButton)findViewById(getCheckedRadioButtonId());
        // The internal listener gets -1 here and ignores it, so no bar move and no user callback
        // follow.
        super.clearCheck();
        TransAnimation anim = new TransAnimation(true);
        anim.setDuration(400);
        close = true;
        firsttime = true;
        startAnimation(anim);
        ValueAnimator colorAnimation = AnimationHelper.valueAnimator(line_child, ColorGraphicHelper.getMainColor(getContext()),ContextCompat.getColor(getContext(), android.R.color.transparent));
        colorAnimation.start();
        lastSelected =-1;
        requestLayout();
    }


    private void init() {
        bgColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
        textColor = ColorGraphicHelper.getContrastColor(getContext());
        // ViewGroups set will-not-draw by default; clearing it lets the group draw.
        setWillNotDraw(false);
        metrics = getResources().getDisplayMetrics();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(textColor);
        // 初始化
        lWdith = 0;
        mRect = new Rect();

        // One-shot listener: it waits for the first layout so child 0 has a width, then removes
        // itself.
        if(getViewTreeObserver().isAlive()) {
            getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {

                            if (getViewTreeObserver().isAlive()) {
                                if (Build.VERSION.SDK_INT >= 16)
                                    getViewTreeObserver()
                                            .removeOnGlobalLayoutListener(this);
                                else
                                    getViewTreeObserver()
                                            .removeGlobalOnLayoutListener(this);
                            }

                            // Requires at least one child at the first layout.
                            lWdith = getChildAt(0).getWidth();
                            if (!close) {
                                // A button checked before layout gets its bar now that widths are
                                // known.
                                moveCircle();
                            }
                        }

                    });

        }
        // Set through super so the public override cannot replace it.
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only positive ids are handled, so clearing the check neither moves the bar nor
                // reaches the caller's listener.
                if (checkedId > 0) {
                    close = false;
                    moveCircle();
                    if (mUserOnCheckedChangeListener != null && !close) {
                        mUserOnCheckedChangeListener
                                .onCheckedChanged(group, checkedId);
                    }
                }
            }
        });
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mUserOnCheckedChangeListener = listener;
    }

    /**
     * Does nothing while no button is checked.
     */
    public void moveCircle() {
        if (this.getCheckedRadioButtonId() > -1) {
            moveCircleToPosition(this.getCheckedRadioButtonId());
        }
    }

    public void moveCircleToPosition(int checkedId) {
        if (checkedId == -1)
            return;

        RadioButton checkedView = (RadioButton) findViewById(checkedId);

        // findViewById returns null when the id is not in this group; then no diffs are set and no
        // animation runs.
        if (checkedView != null) {
            // Example: the bar at mLeft -1 and width 0 with a target button at left 300 and width
            // 200 gives mLeftDiff 301 and mWidthDiff 200.
            mLeftDiff = checkedView.getLeft() - mLeft;
            mWidthDiff = checkedView.getMeasuredWidth() - mWidth;
            animateCircle(checkedId);
        }

    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // Children are drawn first, so the bar lies over them.
        super.dispatchDraw(canvas);
        // A closed bar is drawn as a zero-size rectangle, which paints nothing.
        if(close)
        {
            mRect.top = 0;
            mRect.bottom =0;
            mRect.left = 0;
            mRect.right =0;
            canvas.drawRect(mRect, mPaint);
            return;
        }
        // Nothing is drawn until animateCircle's end listener has recorded a selection.
        if(lastSelected > -1) {
                if(firsttime)
                {
                    // Both edges start at half of lWdith, measured from the group's left edge.
                    if(startR == -1 && startL ==-1)
                    {
                        startL = (int)lWdith/2;
                        startR = (int)lWdith/2;
                    }
                    mRect.top = getMeasuredHeight() - mLineHeight;
                    mRect.bottom = getMeasuredHeight();
                    mRect.left = startL;
                    mRect.right=startR;
                    canvas.drawRect(mRect, mPaint);
                    // Each frame moves the edges 50px outward and clamps them to mLeft and mLeft
                    // plus lWdith; with mLeft 0 and lWdith 200 they go 100/100, then 50/150, then
                    // 0/200.
                    if(startL-50>mLeft)
                    {
                        startL-=50;
                    }
                    else {
                        startL=mLeft;
                    }
                    if(startR+50<(int)lWdith+mLeft)
                    {
                        startR+=50;

                    }
                    else
                    {
                        startR=(int)lWdith+mLeft;
                    }
                    // Once both edges reach the target the growth ends and the seeds are reset for
                    // the next time.
                    if(startL==mLeft && startR==(int)lWdith+mLeft)
                    {
                        firsttime = false;
                        startL = -1;
                        startR = -1;
                    }
                    // Asks for another frame so the growth carries on.
                    invalidate();
                    Animation anim = new Animation() {
                        @Override
                        public boolean willChangeBounds() {
                            return true;
                        }
                        @Override
                        protected void applyTransformation(float interpolatedTime, Transformation t) {
                            mRect.top = getMeasuredHeight() - mLineHeight;
                            mRect.bottom = getMeasuredHeight();
                            if (startL-(interpolatedTime*10) > mLeft) {
                                    startL-=(interpolatedTime * 10);
                            } else {
                                startL = mLeft;
                            }
                            if (startR+(interpolatedTime*10) < (int) lWdith + mLeft) {
                            startR+=(interpolatedTime * 10);
                            } else {
                                startR = (int) lWdith + mLeft;
                            }

                            mRect.left = startL;
                            mRect.right = startR;

                            canvas.drawRect(mRect, mPaint);
                        }
                    };
                    anim.setDuration(700);
                }
                else {
                    // Steady state: a full-length bar starting at mLeft.
                    mRect.top = getMeasuredHeight() - mLineHeight;
                    mRect.bottom = getMeasuredHeight();
                    mRect.left = mLeft;
                    mRect.right = mLeft+(int)lWdith;
                    canvas.drawRect(mRect, mPaint);
                }
        }
    }

    /**
     * On the first selection it fades the checked button in and starts the slide at once;
     * otherwise it fades the previous button out and starts the slide only when that fade ends.
     */
    private void animateCircle(int id) {

        final TransAnimation anim = new TransAnimation();
        anim.setDuration(400);
        if(lastSelected==-1)
        {
            ValueAnimator colorAnimation = AnimationHelper.valueAnimator( findViewById(getCheckedRadioButtonId()),ContextCompat.getColor(getContext(), android.R.color.transparent), ColorGraphicHelper.getContrastColor(getContext()));
            colorAnimation.start();
            startAnimation(anim);
        }
        else {
            ValueAnimator colorAnimation = AnimationHelper.valueAnimator( findViewById(lastSelected), ColorGraphicHelper.getContrastColor(getContext()), ContextCompat.getColor(getContext(), android.R.color.transparent));
            colorAnimation.start();

            colorAnimation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    startAnimation(anim);

                }
            });
        }
        anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // After a move between buttons, the newly checked button fades in once the
                    // slide is done.
                    if(lastSelected>-1) {
                        ValueAnimator colorAnimation = AnimationHelper.valueAnimator(findViewById(getCheckedRadioButtonId()), ContextCompat.getColor(getContext(), android.R.color.transparent), ColorGraphicHelper.getContrastColor(getContext()));
                        colorAnimation.start();

                    }
                    // firsttime becomes true only when this was the first selection, so
                    // dispatchDraw grows the bar from the center; lastSelected is set after, which
                    // lets dispatchDraw start drawing.
                    firsttime = lastSelected == -1;
                    lastSelected = id;

                }
        });
    }

    /**
     * View Animation used only as a timer: it writes the outer mLeft and mWidth each step and
     * invalidates, and leaves the Transformation untouched.
     */
    private class TransAnimation extends Animation {

        private int mStartLeft;
        private float mStartWidth;
        private boolean hide=false;

        public TransAnimation() {
            // Starts 5dp left of the current bar; at density 2 with mLeft -1 and mLeftDiff 301 the
            // left edge moves from -11 to 290.
            mStartLeft = mLeft - (int)(5 * metrics.density);    //5dp padding
            mStartWidth = mWidth;
            hide = false;
        }

        public TransAnimation(boolean hide) {
            mStartLeft = mLeft - (int)(5 * metrics.density);    //5dp padding
            mStartWidth = mWidth;
            this.hide = hide;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Hide mode changes only the width.
            if(hide) {
                mWidth = (int) (mStartWidth - (mWidthDiff * interpolatedTime));
            }
            else
            {
                mLeft = (int) (mStartLeft + (mLeftDiff * interpolatedTime));
                mWidth = (int) (mStartWidth + (mWidthDiff * interpolatedTime));
            }
            invalidate();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }


    }

    /**
     * Lets the group serve as the click listener of its buttons; check runs the same internal
     * listener path.
     */
    @Override
    public void onClick(View view) {
        check(view.getId());
    }
}
