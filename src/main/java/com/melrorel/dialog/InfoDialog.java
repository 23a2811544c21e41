/*
 * Shows a modal message dialog with a status icon and one OK button, and can add a "do not show
 * again" checkbox. The constructors only store fields. onCreate reads those fields to pick the
 * icon, show the checkbox and wire the button, and dismiss later reads the checkbox. A click on OK
 * first notifies the dismiss listener and then dismisses. If the checkbox was ticked, dismiss
 * stores true under preferenceKey.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrorel.config.Target;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.washingtondc.R;

public class InfoDialog extends Dialog {
    private String message = "";
    private InfoDialogDismissListener listener = null;
    private CheckBox doNotShowAgain;
    /**
     * When this is non-null, the checkbox becomes visible and this names the boolean that dismiss
     * saves.
     */
    private String preferenceKey = null;
    private boolean hideIcon = false;
    private boolean success;

    /**
     * Only consulted when success is false, where a non-null value swaps the error icon for the
     * inew drawable; its text is never displayed.
     */
    private String info = null;

    public InfoDialog(Context context, String message, String info, boolean success) {
        super(context, R.style.InfoDialog);
        this.message = message;
        this.success = success;
        this.info = info;
    }

    public InfoDialog(Context context, String message, boolean success) {
        super(context, R.style.InfoDialog);
        this.message = message;
        this.success = success;
    }

    public InfoDialog(Context context, String message, boolean success, boolean hideIcon) {
        super(context, R.style.InfoDialog);
        this.message = message;
        this.success = success;
        this.hideIcon = hideIcon;
    }

    /**
     * Chains to the three-argument constructor, so info stays null and hideIcon stays false.
     */
    public InfoDialog(Context context, String message, boolean success, String preferenceKey) {
        this(context, message, success);
        this.preferenceKey = preferenceKey;
    }

    public InfoDialog(Context context, String message, boolean success, InfoDialogDismissListener listener) {
        this(context, message, success);
        this.listener = listener;
    }

    public InfoDialog(Context context, String message, boolean success, InfoDialogDismissListener listener, String preferenceKey) {
        this(context, message, success, listener);
        this.preferenceKey = preferenceKey;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.info_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        // Back presses and outside touches do not close the dialog, so the OK button is the way
        // out shown here.
        setCancelable(false);
        ImageView icon = (ImageView) findViewById(R.id.icon);
        TextView dialog_message = (TextView) findViewById(R.id.message);
        TextView ok_button = (TextView) findViewById(R.id.ok_button);
        if (Target.isNewZealand()) {
            ColorGraphicHelper.tintViewBgInMainColor(ok_button);
        }
        doNotShowAgain = (CheckBox) findViewById(R.id.do_not_show);
        if (preferenceKey != null) {
            doNotShowAgain.setVisibility(View.VISIBLE);
        }
        // The icon is chosen in priority order: hideIcon removes it; otherwise success gives
        // np_pop_ok; otherwise info decides. Example: success false with info "x" shows inew,
        // while info null shows np_pop_x.
        if (hideIcon) {
            icon.setVisibility(View.GONE);
        } else {
            if (success) {
                icon.setImageResource(R.drawable.np_pop_ok);
            } else {
                if (info==null) {
                    icon.setImageResource(R.drawable.np_pop_x);
                } else {
                    icon.setImageResource(R.drawable.inew);
                }
            }
        }
        // A null message shows as empty text rather than handing null to the view.
        dialog_message.setText(message != null ? message : "");
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dialog closes, and only from the OK click, not from
                // other calls to dismiss.
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        // The checkbox is only visible when preferenceKey is set, yet this key check still keeps a
        // null key out of putBoolean. commit writes synchronously before the dialog closes.
        if (doNotShowAgain.isChecked() && preferenceKey != null) {
            SharedPreferences.Editor editor = getContext().getSharedPreferences("tbPreferenceswashingtondcprod", 0).edit();
            editor.putBoolean(preferenceKey, true);
            editor.commit();
        }
        super.dismiss();
    }

    public interface InfoDialogDismissListener {
        void onDismiss();
    }
}
