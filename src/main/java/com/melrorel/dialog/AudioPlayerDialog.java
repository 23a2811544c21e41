/*
 * Full-screen dialog that shows the audio player layout over a translucent black window
 * background, with its arrow icon tinted to the companion's brand color. The close button is the
 * only view wired to the click listener, and it dismisses the dialog.
 */
package com.melrorel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class AudioPlayerDialog extends Dialog implements View.OnClickListener {
    private AppCompatImageView arrowImage;

    public AudioPlayerDialog(Context context) {
        super(context);
    }

    public AudioPlayerDialog(Context context, Activity activity) {
        super(context, R.style.full_screen_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audio_player_dialog);

        arrowImage = findViewById(R.id.arrow);
        CompanionDetailRealm companion = RealmManager.getCompanionDetail(Config.wsCompanion);

        // The brand color is used only when the companion, its branding and a non-empty main color
        // all exist; otherwise first_color is used. The length check keeps a bare "#" from
        // reaching Color.parseColor.
        if (companion != null && companion.getBranding() != null && companion.getBranding()
                .getMain_color() != null && companion.getBranding().getMain_color().length() >
                0)
            arrowImage.setColorFilter(Color.parseColor("#" + companion.getBranding()
                    .getMain_color()));
        else
            arrowImage.setColorFilter(ContextCompat.getColor(getContext(), R.color.
                    first_color));

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The next call replaces this transparent background, so the window ends up with the
        // black_alpha_60 resource.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setBackgroundDrawableResource(R.color.black_alpha_60);
        // With MATCH_PARENT in both directions, centering only matters if the window is smaller
        // than the screen.
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        findViewById(R.id.close_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close_button)
            dismiss();
    }
}
