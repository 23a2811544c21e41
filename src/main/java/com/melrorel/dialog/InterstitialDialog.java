/*
 * Presents a full-screen image with a close button. Tapping the image opens url in an in-app web
 * dialog when a url is set. One click handler serves both views and branches on the view id.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.melrorel.component.ResourceImageView;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.washingtondc.R;

public class InterstitialDialog extends Dialog implements View.OnClickListener {

    String image = null;
    String url;

    public InterstitialDialog(Context context, String image, String url) {
        super(context, R.style.full_screen_dialog);
        this.image = image;
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.interstical_dialog);
        // The fullscreen flag plus MATCH_PARENT on both axes make the window cover the whole
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
        findViewById(R.id.close).setOnClickListener(this);
        ResourceImageView img = findViewById(R.id.img);
        img.setScaleType(RESOURCE_RESIZE.CENTER_FIT);
        img.setImageUrl(image);
        img.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            dismiss();
        } else if (v.getId() == R.id.img) {
            // A null or empty url makes an image tap act like the close button. Otherwise the web
            // dialog is requested first and this dialog then closes.
            if (url != null && url.length() > 0) {
                FragmentHelper.showInternetDialog(getContext(), url);
            }
            dismiss();
        }
    }
}
