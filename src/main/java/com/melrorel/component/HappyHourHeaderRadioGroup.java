/*
 * Shows a row of seven day-of-week radio buttons with a filled circle drawn behind the checked
 * one, sliding to the newly checked button. Construction picks the brand or default background,
 * marks today's button as checked, and adds the buttons in an order rotated by a stored start
 * offset. A one-shot layout listener places the circle once the buttons have positions, and an
 * internal checked-change listener moves it on each later change before forwarding to any caller's
 * listener. The circle's position lives in shared fields that moveCircleToPosition targets and
 * TransAnimation steps frame by frame.
 */
package com.melrorel.component;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.Calendar;
import java.util.TimeZone;

public class HappyHourHeaderRadioGroup extends RadioGroup implements View.OnClickListener {

    /**
     * Id of the button the circle sits under, which getSelectedDate returns; the initial value is
     * replaced in init.
     */
    private int lastSelected = R.id.hh_sunday;

    /**
     * Caller's listener, kept here because the group's own listener slot holds the internal one
     * that moves the circle first.
     */
    private RadioGroup.OnCheckedChangeListener mUserOnCheckedChangeListener;

    /**
     * Distance from the circle's left and width at animation start to the target button's; set
     * before each animation.
     */
    private int mLeftDiff;
    private int mWidthDiff;

    /**
     * Circle's current left and width in pixels, changed every animation frame; both start at 0,
     * so the first move grows from the left edge.
     */
    private int mLeft;
    private int mWidth;
    private Paint mPaint;

    private int bgColor;
    private int textColor;

    /**
     * Sunday-first order; an index into this array is the offset that createAndAddButtons rotates
     * by.
     */
    private int[] days = new int[]{R.id.hh_sunday, R.id.hh_monday, R.id.hh_tuesday,
            R.id.hh_wednesday, R.id.hh_thursday, R.id.hh_friday, R.id.hh_saturday};

    public HappyHourHeaderRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public HappyHourHeaderRadioGroup(Context context) {
        super(context);
        init();
    }

    private void init() {
        CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(Config.wsCompanion);
        // The brand color is stored without a leading '#'; a non-empty value that is not valid hex
        // makes Color.parseColor throw.
        if(companionDetailRealm != null && companionDetailRealm.getBranding() != null && companionDetailRealm.getBranding().getMain_color() != null && companionDetailRealm.getBranding().getMain_color().length() > 0){
            bgColor = Color.parseColor("#" + companionDetailRealm.getBranding().getMain_color());
        } else {
            bgColor = ContextCompat.getColor(getContext(), R.color.happy_hour_header_bg);
        }
        textColor = ContextCompat.getColor(getContext(), R.color.happy_hour_header_text);

        setBackgroundColor(bgColor);

        setWillNotDraw(false);

        // The circle is filled with the text color, so the checked button's text is later switched
        // to the background color to stay visible on it.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(textColor);

        // This must run before the buttons are created, because createButton checks the button
        // whose id equals lastSelected. The day comes from the device's local clock.
        lastSelected = parseLastSelectedFromDate();

        SharedPreferences prefs = getContext().getSharedPreferences(
                "tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        // Stored index of the first day shown; 0 when unset gives Sunday first.
        int setDayOfWeek = prefs.getInt("setDayOfWeek", 0);
        createAndAddButtons(setDayOfWeek);

        // Button lefts and widths are 0 until layout, so the circle is placed after the first
        // layout, and the listener removes itself so later layouts don't re-run it.
        if (getViewTreeObserver().isAlive()) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
                    .OnGlobalLayoutListener() {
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
        // Registered on super because this class's override only stores the listener.
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                moveCircle();
                if (mUserOnCheckedChangeListener != null) {
                    mUserOnCheckedChangeListener.onCheckedChanged(radioGroup, i);
                }
            }
        });

    }

    /**
     * Does not replace the internal listener; the given one is called after the circle moves.
     */
    @Override public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        mUserOnCheckedChangeListener = onCheckedChangeListener;
    }

    private void moveCircle() {
        int id = getCheckedRadioButtonId();
        moveCircleToPosition(id);
    }

    /**
     * Returns a button id from the days array, not a date.
     */
    public int getSelectedDate(){
        return this.lastSelected;
    }

    /**
     * Calendar numbers Sunday as 1 to Saturday as 7; Monday falls to the default branch.
     */
    private int parseLastSelectedFromDate(){
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        switch (day){
            case Calendar.SUNDAY:
                return R.id.hh_sunday;
            case Calendar.TUESDAY:
                return R.id.hh_tuesday;
            case Calendar.WEDNESDAY:
                return R.id.hh_wednesday;
            case Calendar.THURSDAY:
                return R.id.hh_thursday;
            case Calendar.FRIDAY:
                return R.id.hh_friday;
            case Calendar.SATURDAY:
                return R.id.hh_saturday;
            default:
                return R.id.hh_monday;
        }
    }

    /**
     * With offset 1, i = 0 gives days[1] (Monday) and i = 6 gives (6 + 1) % 7 = 0 (Sunday), so
     * Sunday comes last; out-of-range offsets fall back to 0.
     */
    private void createAndAddButtons(int startElemPosition){
        if(startElemPosition > 6 || startElemPosition < 0){
            startElemPosition = 0;
        }
        for(int i = 0; i < 7; i++) {
            int newPos = (i + startElemPosition) % days.length;
            addView(createButton(days[newPos]));
        }
    }

    private RadioButton createButton(int dayId){
        RadioButton button = new RadioButton(getContext(),null, R.style.hh_header_item);

        button.setId(dayId);
        button.setText(parseButtonNameFromId(dayId));
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.happy_hour_header_text));
        button.setChecked(dayId == lastSelected);

        button.setGravity(Gravity.CENTER);
        // Zero width with weight 1 gives each of the seven buttons an equal share of the row.
        button.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // A click calls check, which fires the internal listener and moves the circle.
        button.setOnClickListener(this);

        return button;
    }

    private void moveCircleToPosition(int id) {
        // -1 is what RadioGroup reports when no button is checked.
        if (id == -1) {
            return;
        }
        final RadioButton selected = (RadioButton) findViewById(id);
        // Looked up before lastSelected is overwritten, so this is the previously selected button.
        RadioButton lastSelectedBtn = (RadioButton) findViewById(lastSelected);
        if (selected != null) {
            lastSelected = id;

            // Measured from the circle's current, possibly mid-animation, position, so a quick
            // second tap slides on from where it is.
            mLeftDiff = selected.getLeft() - mLeft;
            mWidthDiff = selected.getMeasuredWidth() - mWidth;

            animateCircle();
            if(lastSelectedBtn != null){
                lastSelectedBtn.setTextColor(textColor);
                // The new button gets the background color after 200 ms, the animation's length,
                // and only if it is still checked by then.
                lastSelectedBtn.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(selected.isChecked()){
                            selected.setTextColor(bgColor);
                        }
                    }
                }, 200);
            }
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        // draw circle
        float deltaRadius = Resources.getSystem().getDisplayMetrics().density * 5.0F;
        // Centered in the circle's span and the group's height, with the radius 5 dp under half
        // the width; at density 2 and width 100, radius is 50 - 10 = 40. Drawn before the children
        // so button text stays on top.
        canvas.drawCircle(mLeft + mWidth / 2, getMeasuredHeight() / 2, mWidth / 2 - deltaRadius, mPaint);

        super.dispatchDraw(canvas);
    }

    private void animateCircle() {
        TransAnimation anim = new TransAnimation();
        anim.setDuration(200);
        startAnimation(anim);
    }

    @Override
    public void onClick(View view) {
        check(view.getId());
    }

    /**
     * Used as a timer only: it leaves the Transformation unchanged and instead writes the shared
     * circle fields and redraws.
     */
    private class TransAnimation extends Animation {

        private int mStartLeft;
        private float mStartWidth;

        public TransAnimation() {
            mStartLeft = mLeft;
            mStartWidth = mWidth;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // With start 0, a left diff of 120 and interpolatedTime 0.5, mLeft becomes 60.
            mLeft = (int) (mStartLeft + mLeftDiff * interpolatedTime);
            mWidth = (int) (mStartWidth + mWidthDiff * interpolatedTime);

            invalidate();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    @StringRes
    private int parseButtonNameFromId(int id){
        // Any unknown id gets the Monday label through the default branch.
        switch (id){
            case R.id.hh_sunday:
                return R.string.SUN;
            case R.id.hh_tuesday:
                return R.string.TUE;
            case R.id.hh_wednesday:
                return R.string.WED;
            case R.id.hh_thursday:
                return R.string.THU;
            case R.id.hh_friday:
                return R.string.FRI;
            case R.id.hh_saturday:
                return R.string.SAT;
            default:
                return R.string.MON;
        }
    }
}
