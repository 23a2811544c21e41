/*
 * Names a detected Wi-Fi network and offers to open the system Wi-Fi settings or close the dialog.
 * Its content and listeners are set up in the constructor rather than in onCreate.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.melrorel.component.TypefacedTextView;
import com.melrorel.washingtondc.R;

public class WiFiDetectDialog extends Dialog implements View.OnClickListener {
    public WiFiDetectDialog(Context context, String wifiName){
        super(context, R.style.wifi_normal_screen_dialog);
        setContentView(R.layout.dialog_wifi_detec);
        // A null or empty name leaves the layout's default text in place.
        if (wifiName != null && wifiName.length() > 0){
            ((TypefacedTextView)findViewById(R.id.wifi_name)).setText(wifiName);
        }
        findViewById(R.id.show).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.show){
            // Opens the settings screen but leaves the dialog showing.
            getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }else if (v.getId() == R.id.close){
            dismiss();
        }
    }
}
