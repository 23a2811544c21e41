// Stand-in for the SweetAlertDialog library (a fork of cn.pedant.SweetAlert): a Dialog built in code.
package com.ontbee.legacyforks.cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Icons here are plain platform drawables, and there is no progress type, no cancel-click listener
 * and no opening animation, unlike the library, whose dialog animates in on show, draws animated
 * icons and lets the cancel button take its own listener.
 */
public class SweetAlertDialog extends Dialog {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;

    private final int alertType;
    private String titleText;
    private String contentText;
    private String confirmText = "OK";
    private String cancelText;
    private int customImageResId;
    private OnSweetClickListener confirmClickListener;
    private LinearLayout root;
    private ImageView iconView;
    private TextView titleView;
    private TextView contentView;
    private Button confirmButton;
    private Button cancelButton;
    private boolean dismissing;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        int pad = dp(20);

        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(6));
        root.setBackground(background);
        root.setMinimumWidth(dp(280));

        iconView = new ImageView(context);
        root.addView(iconView, new LinearLayout.LayoutParams(dp(56), dp(56)));

        titleView = new TextView(context);
        titleView.setTextSize(20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(Color.parseColor("#575757"));
        titleView.setGravity(Gravity.CENTER);
        root.addView(titleView, wrap(dp(12)));

        contentView = new TextView(context);
        contentView.setTextSize(16);
        contentView.setTextColor(Color.parseColor("#797979"));
        contentView.setGravity(Gravity.CENTER);
        root.addView(contentView, wrap(dp(8)));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setOnClickListener(v -> dismissWithAnimation());
        buttons.addView(cancelButton, wrap(0));
        confirmButton = new Button(context);
        confirmButton.setOnClickListener(v -> {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        });
        buttons.addView(confirmButton, wrap(0));
        root.addView(buttons, wrap(dp(16)));

        setContentView(root);
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        showIcon();
        setTitleText(titleText);
        setContentText(contentText);
        setConfirmText(confirmText);
        setCancelText(cancelText);
    }

    private void showIcon() {
        int icon;
        switch (alertType) {
            case ERROR_TYPE:
                icon = android.R.drawable.ic_delete;
                break;
            case SUCCESS_TYPE:
                icon = android.R.drawable.checkbox_on_background;
                break;
            case WARNING_TYPE:
                icon = android.R.drawable.ic_dialog_alert;
                break;
            case CUSTOM_IMAGE_TYPE:
                icon = customImageResId;
                break;
            default:
                icon = 0;
        }
        if (icon != 0) iconView.setImageResource(icon);
        iconView.setVisibility(icon != 0 ? View.VISIBLE : View.GONE);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
            titleView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        if (contentView != null) {
            contentView.setText(text);
            contentView.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null && text != null) confirmButton.setText(text);
        return this;
    }

    /** A cancel text also shows the cancel button, which closes the dialog. */
    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null) {
            cancelButton.setText(text);
            cancelButton.setVisibility(text != null ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SweetAlertDialog setCustomImage(int resourceId) {
        customImageResId = resourceId;
        if (iconView != null) showIcon();
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    /** Fades and shrinks the dialog, then dismisses it. */
    public void dismissWithAnimation() {
        if (dismissing) return;
        if (root == null || !isShowing()) {
            dismiss();
            return;
        }
        dismissing = true;
        root.animate().alpha(0f).scaleX(0.8f).scaleY(0.8f).setDuration(120).withEndAction(() -> {
            dismissing = false;
            dismiss();
            root.setAlpha(1f);
            root.setScaleX(1f);
            root.setScaleY(1f);
        }).start();
    }

    private LinearLayout.LayoutParams wrap(int topMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = topMargin;
        return params;
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }
}
