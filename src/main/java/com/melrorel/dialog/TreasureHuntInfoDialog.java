/*
 * Tells the user whether they reached a treasure-hunt stop. On success it shows a congratulations
 * title, the unlock image and text, and a "You found" line; otherwise it shows a sorry title and a
 * blurred stop image. Dismissing after a success passes the stop's id to the UnlockListener, and
 * tapping the image dismisses the dialog.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.BlurTransformation;
import com.melrorel.washingtondc.R;

import java.util.Locale;

public class TreasureHuntInfoDialog extends Dialog {
    /**
     * Stays -1 until onCreate reads it from the stop. With no stop, a successful dismissal reports
     * -1.
     */
    private int dreamId = -1;
    private UnlockListener listener;
    private boolean success;

    private DreamEntity stop;

    public TreasureHuntInfoDialog(@NonNull Context context, DreamEntity stop, UnlockListener listener, boolean success) {
        super(context, R.style.InfoDialog);
        // A transparent window background lets the layout's own shape show.
        if (getWindow() != null){
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        this.listener = listener;
        this.stop = stop;
        this.success = success;

        // Runs on every way the dialog closes, but unlocks only when the dialog was created for a
        // success and has a listener.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (success && TreasureHuntInfoDialog.this.listener != null){
                    TreasureHuntInfoDialog.this.listener.unlockDream(dreamId);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.treasure_unlock_dialog);
        TextView title = findViewById(R.id.title);
        TextView additionalInfo = findViewById(R.id.additional_info);
        ResourceImageView image = findViewById(R.id.image);
        View space = findViewById(R.id.space);
        View unlockImg = findViewById(R.id.unlock_image);
        View unlockText = findViewById(R.id.unlock_text);

        title.setText(success ? R.string.Congratulations : R.string.sorry);
        unlockImg.setVisibility(success ? View.VISIBLE : View.GONE);
        unlockText.setVisibility(success ? View.VISIBLE : View.GONE);
        space.setVisibility(success ? View.VISIBLE : View.GONE);

        // With no stop, only the title and the unlock views are set, and the image and info text
        // keep their layout defaults.
        if (stop != null){
            dreamId = stop.getId();
            if (!success){
                // The blur is applied only for a failed visit and is set before the image URL.
                image.setTransformation(new BlurTransformation(getContext()));
            }
            image.setImageUrl(stop.getImage());
            additionalInfo.setText(success ? String.format(Locale.getDefault(), "You found %s", stop.getPartial_short_name()) : "You are not at the stop yet!");
        }

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public interface UnlockListener{
        void unlockDream(int id);
    }
}
