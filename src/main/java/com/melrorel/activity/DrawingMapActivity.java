/*
 * Shows the drawing map layout and logs the orientation on configuration changes. When it is
 * started with a "dream_id" extra, it looks that item up through RealmManager and logs its name.
 */
package com.melrorel.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class DrawingMapActivity extends Activity {
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            Log.e("rotation","landscape");
        }
        else if(newConfig.orientation ==
                Configuration.ORIENTATION_PORTRAIT){
             Log.e("rotation","portrait");
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawing_map_activity);
        if (getIntent() != null && getIntent().hasExtra("dream_id")){

            // getInt returns 0 when the extra is not stored as an int.
            Log.e("dream", RealmManager.getDreamItem(getIntent().getExtras().getInt("dream_id")).getName());
        }
    }
}
