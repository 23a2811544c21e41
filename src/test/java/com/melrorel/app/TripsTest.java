package com.melrorel.app;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.melrorel.activity.MainActivity;
import com.melrorel.component.DatePicker;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Planning a trip. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class TripsTest extends AppTestBase {

    private static void type(MainActivity main, int id, String text) {
        ((EditText) on(main, id)).setText(text);
    }

    private static void tap(MainActivity main, int id) {
        on(main, id).performClick();
        settle();
    }

    // The start-date picker of a trip's details shows the date it is given, here the 31st while
    // a 30-day month is shown.
    @Test
    public void startDatePickerTakesTheDayAfterTheMonth() {
        DatePicker picker = new DatePicker(RuntimeEnvironment.getApplication());
        Calendar date = Calendar.getInstance();
        date.set(date.get(Calendar.YEAR), Calendar.APRIL, 10);
        picker.setSelectedDate(date.getTimeInMillis());
        date.set(Calendar.MONTH, Calendar.MAY);
        date.set(Calendar.DAY_OF_MONTH, 31);
        picker.setSelectedDate(date.getTimeInMillis());
        Calendar shown = Calendar.getInstance();
        shown.setTimeInMillis(picker.getSelectedTimestamp());
        assertEquals(Calendar.MAY, shown.get(Calendar.MONTH));
        assertEquals(31, shown.get(Calendar.DAY_OF_MONTH));
    }

    // A logged-in user creates a trip (destination, details, a place on day 1), finds it in
    // "My trips" with its itinerary, sets the place's hour and renames the trip (both kept by the
    // server), and deletes it from its edit page. An unknown destination and saving with no place
    // on a day are refused.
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
        // A new trip has nothing to delete yet; its Next button says so.
        assertFalse(on(main, R.id.delete).isShown());
        assertEquals("Next", ((TextView) on(main, R.id.next)).getText().toString());
        // The name field starts with the chosen destination's name.
        assertEquals("Washington DC Trip", ((EditText) on(main, R.id.trip_name)).getText().toString());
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

        // The place's hour on day 1 is set and saved; the trip page re-reads it from the server.
        tap(main, R.id.edit);
        assertEquals("EditTripActivityFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("N/A"));
        tap(main, R.id.time);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        tap(main, R.id.save);
        assertEquals("TripDetailsFragment", page(main));

        // The trip is renamed and saved; its page then shows the name the server kept.
        tap(main, R.id.edit_trip_details);
        assertEquals("AddTripDetailsFragment", page(main));
        assertEquals(name, ((EditText) on(main, R.id.trip_name)).getText().toString());
        name = "Mall long weekend " + System.nanoTime();
        type(main, R.id.trip_name, name);
        tap(main, R.id.next);
        assertEquals("TripDetailsFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains(name));
        tap(main, R.id.edit);
        assertEquals("EditTripActivityFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("09:30 AM"));
        main.backFragment();
        settle();

        tap(main, R.id.edit_trip_details);
        assertEquals("AddTripDetailsFragment", page(main));
        tap(main, R.id.delete);
        clickInDialog("YES");
        assertEquals("MyTripsListFragment", page(main));
        assertFalse(screenTexts(main).toString(), screenTexts(main).contains(name));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Add your next trip"));
    }
}
