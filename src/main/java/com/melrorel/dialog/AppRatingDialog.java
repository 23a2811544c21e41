/*
 * Bottom-anchored dialog that asks the user to rate the app, drawn over a blurred crop of the
 * screen behind it. "Not really" dismisses and tells EventManager to postpone the prompt; yes
 * opens the app's store listing, records the rating as done and dismisses. The backdrop is built
 * by measuring the content at screen width, cropping that height from the bottom of the activity's
 * drawing cache, and blurring the crop.
 */
package com.melrorel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melrorel.activity.BaseActivity;
import com.melrorel.utils.BlurBuilder;
import com.melrorel.utils.EventManager;
import com.melrorel.washingtondc.R;

public class AppRatingDialog extends Dialog implements View.OnClickListener {
    private Activity activity;

    public AppRatingDialog(Context context) {
        super(context);
    }

    public AppRatingDialog(Context context, Activity activity) {
        super(context, R.style.Theme_BlurredPopUpSmall);
        this.activity = activity;
        setCanceledOnTouchOutside(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_rate_dialog);

        if (activity != null) {
            View rootView = activity.getWindow().getDecorView();
            final View mainView = findViewById(R.id.dialog_bg);
            // The measured height sets the crop; for example, a screen height of 2000 and a
            // measured height of 700 give top 1300, the first screenshot row copied.
            mainView.measure(View.MeasureSpec.makeMeasureSpec(BaseActivity.screen_width,
                    View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(BaseActivity.screen_height,
                            View.MeasureSpec.AT_MOST));

            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            Bitmap bitmap = rootView.getDrawingCache();
            int top = BaseActivity.screen_height - mainView.getMeasuredHeight();
            int width = BaseActivity.screen_width;

            if (bitmap != null) {
                Bitmap partial = Bitmap.createBitmap(bitmap, 0, top, width, mainView
                        .getMeasuredHeight());
                // The full cached screenshot is released as soon as the crop is taken.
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
                // Declining calls postponeAppRating, which differs from the doneAppRating call on
                // the yes path.
                EventManager.getInstance(activity).postponeAppRating();
                break;
            case R.id.rate_yes:
                // The store app's scheme is tried first with this package name; if no activity
                // handles it, the ActivityNotFoundException leads to the web listing for the same
                // package.
                Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(String.format("market://details?id=%s",
                        getContext().getPackageName())));
                try {
                    getContext().startActivity(i);
                } catch (ActivityNotFoundException anf) {
                    getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" +
                            getContext().getPackageName())));
                }

                // The rating is marked done once either intent has started, whether or not the
                // user goes on to rate.
                EventManager.getInstance(activity).doneAppRating();
                dismiss();
                break;
        }
    }
}
