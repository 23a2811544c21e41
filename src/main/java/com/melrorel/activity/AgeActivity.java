package com.melrorel.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * First-launch step for targets that show an age screen (Target.showAgeActivity()); this target
 * has none, so it goes straight on to the main screen as the splash does on a first launch.
 */
public class AgeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent startMain = new Intent(this, MainActivity.class);
        startMain.putExtra("login_page", true);
        startActivity(startMain);
        finish();
    }
}
