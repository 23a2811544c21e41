package com.melrorel.app;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.melrorel.activity.MainActivity;
import com.melrorel.entities.DeeplinkEntity;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Planning a trip (J11). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TripsTest extends AppTestBase {

    private static String page(MainActivity main) {
        return currentPage(main) == null ? null : currentPage(main).getClass().getSimpleName();
    }

    /** What a tap on the menu row with this deep link does. */
    private static void openFromMenu(MainActivity main, String alias) {
        main.menuClick(new DeeplinkEntity("melrorel://" + alias));
        settle();
    }

    /** Taps the list row that shows this text. */
    private static void clickRow(View root, String text) {
        AdapterView<?> list = rowList(root, text);
        assertTrue("no row " + text + ": " + visibleTexts(root), list != null);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (visibleTexts(row).contains(text)) {
                int pos = list.getPositionForView(row);
                list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                settle();
                return;
            }
        }
    }

    private static AdapterView<?> rowList(View v, String text) {
        if (v instanceof AdapterView && visibleTexts(v).contains(text)) return (AdapterView<?>) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> f = rowList(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? List.of() : visibleTexts(d.getWindow().getDecorView());
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void clickInDialog(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + dialogTexts(), v != null);
        v.performClick();
        settle();
    }

    /** The view with this id on the page shown now (earlier pages stay in the stack below it). */
    private static View on(MainActivity main, int id) {
        return currentPage(main).getView().findViewById(id);
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) on(main, id)).setText(text);
    }

    private static void tap(MainActivity main, int id) {
        on(main, id).performClick();
        settle();
    }

    // J11: a logged-in user creates a trip (destination, details, a place on day 1), finds it in
    // "My trips" with its itinerary, and deletes it from its edit page. An unknown destination and
    // saving with no place on a day are refused.
    @Test
    public void planEditAndDeleteATrip() {
        MainActivity main = startToHome();
        openFromMenu(main, "auth");
        type(main, R.id.input_login, "demo@example.com");
        type(main, R.id.input_password, "demo1234");
        main.findViewById(R.id.sign_in_btn).performClick();
        settle();
        assertTrue(TBSession.getInstance(main).isLoggedIn());

        openFromMenu(main, "trips");
        assertEquals("MyTripsListFragment", page(main));
        tap(main, R.id.create_new_trip_btn);
        assertEquals("AddTripStart", page(main));
        type(main, R.id.destination, "Atlantis");
        tap(main, R.id.find);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("No destination with that name."));
        ShadowDialog.getLatestDialog().dismiss();
        type(main, R.id.destination, "Washington");
        tap(main, R.id.find);
        clickRow(main.getWindow().getDecorView(), "Washington DC");
        clickInDialog("YES");
        assertEquals("AddTripDetailsFragment", page(main));
        String name = "Mall weekend " + System.nanoTime();
        type(main, R.id.trip_name, name);
        tap(main, R.id.next);
        assertEquals("AddTripAddDreams", page(main));

        type(main, R.id.t2d_name, "Lincoln");
        tap(main, R.id.find);
        clickRow(main.getWindow().getDecorView(), "Lincoln Memorial");
        tap(main, R.id.save);
        // The destination's own place is listed first; it is removed, leaving the one added.
        clickText(main, "Remove");
        tap(main, R.id.save);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Please select a place."));
        ShadowDialog.getLatestDialog().dismiss();
        clickText(main, main.getString(R.string.set_days_and_hours));
        assertEquals("EditTripActivityFragment", page(main));
        tap(main, R.id.day_1);
        tap(main, R.id.save);
        assertEquals("AddTripAddDreams", page(main));
        tap(main, R.id.save);
        assertEquals("AddTripFinish", page(main));
        tap(main, R.id.add_trip);
        assertEquals("MyTripsListFragment", page(main));
        clickText(main, name);
        assertEquals("TripDetailsFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Lincoln Memorial"));
        tap(main, R.id.edit_icon);
        tap(main, R.id.edit_trip_details);
        assertEquals("AddTripDetailsFragment", page(main));
        tap(main, R.id.delete);
        clickInDialog("YES");
        assertEquals("MyTripsListFragment", page(main));
        assertFalse(screenTexts(main).toString(), screenTexts(main).contains(name));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Add your next trip"));
    }
}
