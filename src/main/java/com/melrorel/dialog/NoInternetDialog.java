/*
 * Shows a full-screen dialog that the user cannot cancel, with one of five pictures chosen at
 * random and a retry button. The retry button runs the listener passed in by the caller, and that
 * listener alone decides what retry does and when the dialog closes.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melrorel.washingtondc.R;

import java.util.Random;

public class NoInternetDialog extends Dialog {

    int[] imageArr = new int[] {R.drawable.island, R.drawable.dessert, R.drawable.high, R.drawable.jail, R.drawable.sub};
    View.OnClickListener click;

    public NoInternetDialog(Context context, View.OnClickListener click) {
        super(context, R.style.InfoDialog);
        this.click = click;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_internet_dialog);

        // nextInt(5) yields 0 to 4, matching the five entries of imageArr. Adding a picture means
        // raising this bound as well.
        Random r = new Random();
        setCancelable(false);
        ((ImageView)findViewById(R.id.no_internet_image)).setImageDrawable(getContext().getResources().getDrawable(imageArr[r.nextInt(5)]));
        if (click != null)findViewById(R.id.no_internet_retry).setOnClickListener(click);
        // The transparent window background lets the layout's own shapes show, without the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }
}
