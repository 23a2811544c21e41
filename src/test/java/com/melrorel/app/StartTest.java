package com.melrorel.app;

import android.content.Intent;

import com.melrorel.activity.MainActivity;
import com.melrorel.activity.SplashActvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashHandsOverToTheHomeScreen() {
        SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        Intent next = nextStartedActivity(splash, 60000);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        waitUntil(() -> false, 8000);
    }
}
