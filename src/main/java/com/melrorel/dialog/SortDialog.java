/*
 * Lets the user pick a sort method from a SwipeOption control and reports it back. The constructor
 * takes the current selection, which onCreate applies to the control. Confirm passes the control's
 * selection to the listener and then closes, while close only closes. Both buttons are tinted with
 * the companion's main colour when branding is found for the configured companion, and with the
 * app's first colour otherwise.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.melrorel.component.SwipeOption;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class SortDialog extends Dialog implements View.OnClickListener {
    private SwipeOption sortBy;
    private SortDialogListener listener;
    /**
     * Index preselected in the SwipeOption. It is 0 unless the caller passes another value.
     */
    private int selectedSortMetod = 0;

    public SortDialog(Context context, int selectedSortMetod, SortDialogListener listener) {
        super(context, R.style.InfoDialog);
        this.selectedSortMetod = selectedSortMetod;
        this.listener = listener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Branding for the configured companion. When it is null, every tint falls back to
        // R.color.first_color and the SwipeOption keeps its own colours.
        BrandingCompanion cpmpanion = RealmManager.getBrandDetail(Config.wsCompanion);
        setContentView(R.layout.sort_dialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().setAttributes(params);

        sortBy = (SwipeOption) findViewById(R.id.setSortMetod);
        // The stored main colour is given a leading '#' before parsing, so ff6600 becomes #ff6600.
        if (cpmpanion != null)
            sortBy.reinit(Color.parseColor("#" + cpmpanion.getMain_color()));
        sortBy.setSelection(selectedSortMetod);
        View confirm = findViewById(R.id.sort_confirm);
        ImageView close = (ImageView) findViewById(R.id.close);
        if (confirm != null) {
            confirm.setOnClickListener(this);
            Drawable btnBackground = confirm.getBackground();
            if (btnBackground != null) {
                if (cpmpanion != null) {
                    // SRC_ATOP tints only the opaque pixels of the background, so the button keeps
                    // its shape.
                    btnBackground.setColorFilter(Color.parseColor("#" + cpmpanion.getMain_color()), PorterDuff.Mode.SRC_ATOP);
                } else {
                    btnBackground.setColorFilter(ContextCompat.getColor(getContext(), R.color.first_color), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        if (close != null) {
            close.setOnClickListener(this);
            if (cpmpanion != null)
                close.setColorFilter(Color.parseColor("#" + cpmpanion.getMain_color()), PorterDuff.Mode.SRC_ATOP);
            else
                close.setColorFilter(ContextCompat.getColor(getContext(), R.color.first_color));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sort_confirm:
                // Confirm reports the choice first and then falls into the close case to dismiss.
                // Close on its own dismisses without notifying the listener.
                if (listener != null)
                    listener.onSortDialogsDismiss(sortBy.getSelection());
                // falls through to dismiss the dialog
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
    }


    /**
     * Receives the chosen sort index, only when confirm is tapped.
     */
    public interface SortDialogListener {
        void onSortDialogsDismiss(int choice);
    }

}
