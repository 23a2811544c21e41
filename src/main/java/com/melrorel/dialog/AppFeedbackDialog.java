/*
 * Bottom-anchored dialog that asks whether the user likes the app, drawn over a blurred copy of
 * the screen area behind it. On the yes answer it opens a FeedbackFragment page when shown over
 * MainActivity, and both answers dismiss it. The blur needs the two-argument constructor, because
 * only that one stores the activity whose window is captured.
 */
package com.melrorel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.fragment.FeedbackFragment;
import com.melrorel.utils.BlurBuilder;
import com.melrorel.washingtondc.R;

public class AppFeedbackDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    public AppFeedbackDialog(Context context) {
        super(context);
    }

    public AppFeedbackDialog(Context context, Activity activity) {
        super(context, R.style.Theme_BlurredPopUpSmall);
        this.activity = activity;
        // Taps outside do not cancel, so the dialog closes through its buttons or the back key.
        setCanceledOnTouchOutside(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_feedback_dialog);

        if (activity != null) {
            View rootView = activity.getWindow().getDecorView();
            final View mainView = findViewById(R.id.dialog_bg);
            // The content is measured at full screen width with height capped at the screen
            // height, which gives the height it will take at the bottom before any layout pass.
            mainView.measure(View.MeasureSpec.makeMeasureSpec(BaseActivity.screen_width,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(BaseActivity
                    .screen_height, View.MeasureSpec.AT_MOST));
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            Bitmap bitmap = rootView.getDrawingCache();
            // top is the y offset where the dialog starts: for example, a screen height of 1920
            // and a measured height of 600 give top 1320, so the crop covers rows 1320 to 1919 of
            // the screenshot.
            int top = BaseActivity.screen_height - mainView.getMeasuredHeight();
            int width = BaseActivity.screen_width;

            // A zero width is skipped because Bitmap.createBitmap rejects a width of zero.
            if (bitmap != null && width > 0) {
                Bitmap partial = Bitmap.createBitmap(bitmap, 0, top, width, mainView
                        .getMeasuredHeight());
                // The cache is released once the crop has been copied out, since the full
                // screenshot is no longer needed.
                rootView.destroyDrawingCache();
                Bitmap blurredBitmap = BlurBuilder.blur(getContext(), partial);

                if (blurredBitmap != null)
                    mainView.setBackground(new BitmapDrawable(getContext().getResources(),
                            blurredBitmap));
            }
        }

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.45f;
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        findViewById(R.id.rate_yes).setOnClickListener(this);
        findViewById(R.id.rate_not_really).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rate_not_really:
                dismiss();
                break;
            case R.id.rate_yes:
                // Only MainActivity can switch pages; under any other host, yes just dismisses.
                if (activity instanceof MainActivity)
                    ((MainActivity) activity).setPage(new FeedbackFragment());

                dismiss();
                break;
        }
    }
}
