/*
 * Full-screen dialog that collects tip text for a dream and sends it to a web service. The submit
 * button is enabled only while the field holds text. On submit, the dialog hides itself and starts
 * an asynchronous WSAddTip request carrying the current session id, then waits for addTipResponse.
 * On success it shows an info dialog whose dismissal also dismisses this one; on failure it shows
 * an info dialog and brings this dialog back so the user can retry. The fragment supplies both the
 * blurred backdrop and the progress indicator, so a null fragment blocks submission.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.BlurBuilder;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAddTip;
import com.melrorel.ws.WSAsync;

public class AddTip extends Dialog implements View.OnClickListener, WSAddTip.WSAddTipResponse {
    private Fragment fragment;
    private DreamEntity dream;
    private EditText tip;

    public AddTip(Context context, Fragment fragment, DreamEntity dream) {
        super(context, R.style.Theme_BlurredPopUp);
        this.fragment = fragment;
        this.dream = dream;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_tip_dialog);

        // Without a fragment the background keeps the layout's own look; with one, a blurred
        // snapshot of its activity is used.
        if (fragment != null)
            findViewById(R.id.dialog_bg).setBackground(new BitmapDrawable(getContext()
                    .getResources(), BlurBuilder.blur(fragment.getActivity())));

        // MATCH_PARENT in both directions makes the dialog cover the whole window, and a dimAmount
        // of 0.65 darkens what lies behind it.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = 0.65f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);

        findViewById(R.id.add_tip).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);

        tip = (EditText) findViewById(R.id.tip);
        // Called once before the watcher is attached, so the button's state already matches the
        // field when it first appears.
        updateSubmitButton();

        tip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int
                    after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        View line = findViewById(R.id.line);

        if (line != null) {
            Drawable lineBgdrawable = line.getBackground();

            if (lineBgdrawable != null) {
                lineBgdrawable.setColorFilter(ColorGraphicHelper.
                        getContrastColor(getContext()), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    private void updateSubmitButton() {
        // Any non-empty text counts as filled, including whitespace alone; for example "  "
        // enables the button.
        boolean isFilled = tip.getText() != null && !tip.getText().toString().equals("");
        View submitButton = findViewById(R.id.add_tip);

        // Alpha and enabled state change together, and only when the enabled state differs from
        // the wanted one, so further keystrokes while text is present change nothing.
        if (submitButton != null)
            if (submitButton.isEnabled() != isFilled) {
                submitButton.setAlpha(isFilled ? 1f : 0.5f);
                submitButton.setEnabled(isFilled);
            }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_tip:
                // Repeats the filled check and also requires a logged-in session, a fragment for
                // the progress view and a dream whose id is sent; if any of these fails, the click
                // is ignored with no feedback.
                if (tip.getText() == null || tip.getText().toString() == null || tip
                        .getText().toString().equals("") || !TBSession.getInstance(getContext())
                        .isLoggedIn() || fragment == null || dream == null) return;

                // hide() rather than dismiss() keeps the dialog, so addTipResponse can show() it
                // again after a failure.
                hide();

                new WSAsync(FragmentHelper.getProgress(fragment), new WSAddTip(getContext
                        (), tip.getText().toString(), dream.getId(), TBSession.getInstance(
                                getContext()).getSessionId(), this)).execute();

                break;
            case R.id.close:
                dismiss();
        }
    }

    @Override
    public void addTipResponse(final boolean success, final String message) {
        // The response may arrive after the fragment has lost its activity; in that case no result
        // dialog is shown.
        if (fragment == null || fragment.getActivity() == null) return;

        // The web-service callback may come from a background thread, so all dialog work is posted
        // to the UI thread.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // In both branches a server message takes precedence over the default text; the
                // success flag is passed through so InfoDialog can style the outcome.
                if (success)
                    new InfoDialog(getContext(), message != null? message : "Successfully " +
                            "added tip.", success, new InfoDialog.InfoDialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            dismiss();
                        }
                    }).show();
                else {
                    new InfoDialog(getContext(), message != null? message :
                            "Sorry... Something went wrong... Please try again later...", success)
                            .show();
                    show();
                }
            }
        });
    }
}
