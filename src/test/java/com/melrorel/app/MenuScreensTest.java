/*
 * Opens screens one after another from the side menu in a single MainActivity, checking the page
 * each entry lands on and, where given, a text the server sent. The steps build on one another:
 * the sign-in must come before saving a place of one's own and before opening My trips and
 * Friends' activity.
 */
package com.melrorel.app;

import android.widget.EditText;

import com.melrorel.activity.MainActivity;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Screens each opened from its menu entry or button. */
@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest extends AppTestBase {

    /**
     * The menu entry doubles as the assertion message, so a failure names the entry. A null
     * serverText skips the content check, for pages that show no fixed text from the server.
     */
    private static void opens(MainActivity main, String entry, String screen, String serverText) {
        menu(main, entry);
        assertEquals(entry, screen, page(main));
        if (serverText != null) assertTrue(entry + ": " + screenTexts(main), screenTexts(main).contains(serverText));
    }

    @Test
    public void formerlyMissingScreensOpenFromTheirEntries() {
        // One activity carries every step, so state from each step is still there in the next and
        // the order of the steps matters.
        MainActivity main = startToHome();
        opens(main, "Categories", "CategoriesFragment", "Museums");
        opens(main, "Videos", "VideoListFragment", "The National Mall in two minutes");
        opens(main, "Find my car", "FindMyCarFragment", null);
        opens(main, "Add a place", "AddThingToDoFragment", null);

        // The signed-in user's trips and friends' activity.
        menu(main, "Sign up or log in");
        ((EditText) main.findViewById(R.id.input_login)).setText("demo@example.com");
        ((EditText) main.findViewById(R.id.input_password)).setText("demo1234");
        click(main, R.id.sign_in_btn);
        // A place of one's own: the server stores what the form sent and its page replaces the form.
        opens(main, "Add a place", "AddThingToDoFragment", null);
        ((EditText) main.findViewById(R.id.thing_name)).setText("Grandma's porch");
        // Saving is expected to swap the form for the new place's page, and that page must show
        // the name typed in, here "Grandma's porch".
        click(main, R.id.thing_save);
        assertEquals("NewDreamFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Grandma's porch"));
        opens(main, "My trips", "MyTripsListFragment", null);
        opens(main, "Friends' activity", "FriendsActivitiesFragment", null);
    }
}
