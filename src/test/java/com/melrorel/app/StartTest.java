/*
 * Checks that launching the app reaches the home screen, whose visible texts include a place, a
 * category and the next-event heading.
 */
package com.melrorel.app;

import com.melrorel.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestBase {

    @Test
    public void splashHandsOverToTheHomeScreen() {
        MainActivity main = startToHome();
        // Each assertion passes this list as its failure message, so a failure shows what the
        // screen held.
        List<String> texts = visibleTexts(main.getWindow().getDecorView());
        // The home screen lists the server's dreams, its categories and its next event.
        assertTrue(texts.toString(), texts.contains("Lincoln Memorial"));
        assertTrue(texts.toString(), texts.contains("Museums"));
        assertTrue(texts.toString(), texts.contains("Next event"));
    }
}
