/*
 * Shows a radio group in which the newly checked button's text grows while the previously checked
 * one shrinks, with a colored bar along the bottom that slides under the checked button. After the
 * first layout, or whenever moveCircle is called, the checked id starts TextSizeAnimation. That
 * animation's end handler computes the slide offset and starts TransAnimation, which moves mLeft
 * frame by frame, and dispatchDraw paints the bar from mLeft and lWdith. Check changes go to the
 * internal listener set in init, which forwards them to the click callback and to any listener set
 * through setOnCheckedChangeListener.
 */
package com.melrorel.component;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melrorel.washingtondc.R;

public class LoginRadioGroup extends RadioGroup {

    /**
     * Distance TransAnimation adds to its start position, set when the text animation ends so the
     * bar stops at the checked button's left edge.
     */
    private int mLeftDiff;
    private int mWidthDiff;
    /**
     * Left edge of the bar in pixels; -1 until the first draw replaces it with 5dp.
     */
    private int mLeft = -1;
    /**
     * Bar thickness of 3dp using the system display density, e.g. 6 px at density 2.
     */
    private int mLineHeight;

    private Paint mPaint;
    private Rect mRect;
    private DisplayMetrics metrics;
    /**
     * Id treated as the previously checked button; it changes only when a text animation ends, so
     * the click callback still sees the old value during a change.
     */
    private int lastSelected = R.id.sign_up;
    private int textColor;
    private int bgColor;

    /**
     * Bar width: the default paint's width of the sign-up string times density times 3, e.g. 40 px
     * of text at density 2 gives 240 px.
     */
    private float lWdith;


    /**
     * Makes the first text animation start both buttons from 25sp instead of the 35/15 pair used
     * afterwards; cleared on first use.
     */
    boolean firsttime = true;

    public LoginRadioGroup(Context context) {
        super(context);
        mLineHeight = (int) (3 * Resources.getSystem().getDisplayMetrics().density);
        init();
    }

    public LoginRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineHeight = (int) (3 * Resources.getSystem().getDisplayMetrics().density);
        init();
    }


    private onLoginRadioButtonClick listener = null;

    public void setOnLoginRadioButtonListener(onLoginRadioButtonClick listener) {
        this.listener = listener;
    }

    private void init() {
        bgColor = ContextCompat.getColor(getContext(), R.color.login_header_bg);
        textColor = ContextCompat.getColor(getContext(), R.color.login_text_underline);


        setWillNotDraw(false);
        metrics = getResources().getDisplayMetrics();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(textColor);

        Paint myPaint = new Paint();
        myPaint.measureText(getResources().getString(R.string.sign_up));

        lWdith = myPaint.measureText(getResources().getString(R.string.sign_up));
        lWdith = lWdith * getContext().getResources().getDisplayMetrics().density * 3;

        mRect = new Rect();

        // Runs moveCircle once after the first layout, when buttons have positions. The listener
        // removes itself first so later layouts don't restart the animation, using the older
        // method name below JELLY_BEAN.
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @SuppressWarnings("deprecation")
                @Override
                public void onGlobalLayout() {
                    if (getViewTreeObserver().isAlive()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                    }
                    moveCircle();
                }
            });
        }

        // Calls super directly so the overridden setter below doesn't capture this internal
        // listener; it reports the view at lastSelected and the newly checked view, then forwards
        // to any user listener.
        super.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (listener != null) {
                    listener.onLoginButtonClick(findViewById(lastSelected), findViewById(getCheckedRadioButtonId()));
                }
                if (mUserOnCheckedChangeListener != null) {
                    mUserOnCheckedChangeListener.onCheckedChanged(group, checkedId);
                }
            }
        });
    }

    private OnCheckedChangeListener mUserOnCheckedChangeListener;

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mUserOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void moveCircle() {
        int id = getCheckedRadioButtonId();
        this.moveCircleToPosition(id);
    }

    /**
     * Returns at once for -1, the id RadioGroup reports when nothing is checked; otherwise it
     * animates only if the id resolves to a button in this group.
     */
    public void moveCircleToPosition(int id) {
        if (id == -1) {
            return;
        }
        final RadioButton rabLatest = (RadioButton) findViewById(id);
        final RadioButton rabPrevious = (RadioButton) findViewById(lastSelected);

        if (rabLatest != null) {
            Log.e("left", "" + rabLatest.getLeft());
            TextSizeAnimation(id);
        }
    }


    private void TextSizeAnimation(final int id) {
        final RadioButton pre_rabLatest = (RadioButton) findViewById(id);

        ValueAnimator anim1 = new ValueAnimator();
        ValueAnimator anim2 = new ValueAnimator();

        final RadioButton rabPrevious = (RadioButton) findViewById(lastSelected);
        int size = (int) (pre_rabLatest.getTextSize() / getResources().getDisplayMetrics().scaledDensity);
        int pretextsize = (int) (rabPrevious.getTextSize() / getResources().getDisplayMetrics().scaledDensity);

        if (firsttime) {
            anim1 = ValueAnimator.ofInt(25, 15);
            anim2 = ValueAnimator.ofInt(25, 35);
            firsttime = false;
        } else {
            anim1 = ValueAnimator.ofInt(35, 15);
            anim2 = ValueAnimator.ofInt(15, 35);
        }

        anim1.setDuration(300);
        anim2.setDuration(300);

        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim1, anim2);

        // 1 when the newly checked button's text is currently larger than the previous one's:
        // anim1 then drives the new button toward 15sp and anim2 the previous one toward 35sp,
        // while 2 swaps those targets.
        final int smoller;
        if (pre_rabLatest.getTextSize() > rabPrevious.getTextSize()) {
            smoller = 1;
        } else {
            smoller = 2;
        }

        anim1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int temp = (int) valueAnimator.getAnimatedValue();
                if (smoller == 1) {
                    pre_rabLatest.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp);
                } else {
                    rabPrevious.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp);
                }
            }
        });

        anim2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int temp = (int) valueAnimator.getAnimatedValue();
                if (smoller == 1) {
                    rabPrevious.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp);
                } else {
                    pre_rabLatest.setTextSize(TypedValue.COMPLEX_UNIT_SP, temp);
                }
            }
        });

        animSet.start();

        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Log.e("left", "" + pre_rabLatest.getLeft());
                // TransAnimation starts at mLeft minus 5dp, so this diff makes it end at the
                // checked button's left. Example at density 2: mLeft 10 gives a start of 0, and a
                // button left of 300 gives a diff of 300, so the bar moves from 0 to 300.
                mLeftDiff = pre_rabLatest.getLeft() - (mLeft - (int) (5 * metrics.density));
                mWidthDiff = getMeasuredHeight();
                animateCircle();
                lastSelected = id;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // The bar is drawn before the children so button text paints over it.
        if (mLeft == -1) {
            mLeft = (int) (5 * metrics.density);
        }
        mRect.top = getMeasuredHeight() - mLineHeight;
        mRect.bottom = getMeasuredHeight();
        mRect.left = mLeft;
        mRect.right = mLeft + (int) lWdith;
        canvas.drawRect(mRect, mPaint);
        super.dispatchDraw(canvas);
    }

    private void animateCircle() {
        Animation circleAnimation = new TransAnimation();
        circleAnimation.setDuration(300);
        startAnimation(circleAnimation);
    }

    /**
     * Fields are set when the animation is built, capturing the bar position at its start; each
     * frame sets mLeft to start plus mLeftDiff times progress and invalidates to redraw.
     */
    private class TransAnimation extends Animation {
        private int mStartLeft = mLeft - (int) (5 * metrics.density);
        private float mStartWidth = mWidth;

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            mLeft = (int) (mStartLeft + mLeftDiff * interpolatedTime);

            mWidth = (int) (mStartWidth + mWidthDiff * interpolatedTime);

            invalidate();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    /**
     * Either view may be null if its id isn't found in this group.
     */
    public interface onLoginRadioButtonClick {
        void onLoginButtonClick(View lastView, View newlySelected);
    }

    private int mWidth;
}
