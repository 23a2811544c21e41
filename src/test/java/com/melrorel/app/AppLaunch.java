package com.melrorel.app;

import android.app.Activity;
import android.content.Intent;

import com.melrorel.activity.MainActivity;
import com.melrorel.activity.SplashActvity;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * One run of the app as a person starts it (run by Launcher, not by the test suite): the launcher
 * activity, the screens it hands over to, and the home screen, each printed as it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch extends AppTestBase {

    @Test
    public void run() {
        SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        show("SplashActvity", splash);
        Intent next = nextStartedActivity(splash, 60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        show("MainActivity", main);
        if (main.findViewById(R.id.whats_new_continue) != null) {
            click(main, R.id.whats_new_continue);
            show("after Continue", main);
        }
        if (main.findViewById(R.id.join_skip_btn) != null) {
            click(main, R.id.join_skip_btn);
            show("after Skip: home screen", main);
        }
    }

    private static void show(String title, Activity activity) {
        System.out.println("=== " + title);
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
