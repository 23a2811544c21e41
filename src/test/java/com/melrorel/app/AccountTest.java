package com.melrorel.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.lorentzos.flingswipe.SwipeFlingAdapterView;
import com.melrorel.activity.MainActivity;
import com.melrorel.dialog.AppRatingDialog;
import com.melrorel.utils.EventManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    /** TBSession is a process-wide singleton: each test starts logged out, as a fresh install does. */
    @Before
    public void loggedOut() {
        TBSession.getInstance(RuntimeEnvironment.getApplication()).logout();
    }

    /** EventManager is one too: a new process makes it again for its first activity. */
    private static void newEventManager() throws Exception {
        Field instance = EventManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Taps the view tagged with this deep link (the home screen's bottom icons). */
    private static void tapLink(MainActivity main, String link) {
        View v = main.getWindow().getDecorView().findViewWithTag(link);
        assertTrue(link + " not shown", v != null && v.isShown());
        v.performClick();
        settle();
    }

    private static void type(MainActivity main, int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    /** Signs a new user up from the home screen's My-list icon (a logged-out tap asks to log in). */
    private static String signUp(MainActivity main) {
        tapLink(main, "melrorel://mylist");
        clickInDialog("YES");
        clickText(main, "Sign up");
        String email = "sam" + System.nanoTime() + "@example.com";
        type(main, R.id.first_name, "Sam");
        type(main, R.id.last_name, "Signup");
        type(main, R.id.email, email);
        type(main, R.id.password, "secret12");
        click(main, R.id.sign_up_btn);
        assertTrue(TBSession.getInstance(main).isLoggedIn());
        return email;
    }

    /** Taps the list row showing this text (list rows take taps through a touch listener). */
    private static void tapRow(MainActivity main, String text) {
        View v = find(main.getWindow().getDecorView(), text);
        assertTrue("no " + text + " on screen: " + screenTexts(main), v != null);
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        RecyclerView list = (RecyclerView) v.getParent();
        float x = v.getLeft() + v.getWidth() / 2f, y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Every text of the list's rows, scrolled through from top to bottom. */
    private static Set<String> rowTexts(RecyclerView list) {
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            seen.addAll(visibleTexts(list));
        }
        return seen;
    }

    private static Set<String> rows(MainActivity main) {
        return rowTexts(currentPage(main).getView().findViewById(R.id.home_scroll_view));
    }

    private static void tapStatus(MainActivity main, int id) {
        View v = currentPage(main).getView().findViewWithTag(Integer.valueOf(id));
        assertTrue("no status button", v != null && v.isShown());
        v.performClick();
        settle();
    }

    // A wrong password shows the server's message and logs nobody in; forgot password needs a
    // known address; a new user signs up (and is logged in with the same address); Facebook logs
    // the linked user in; the More page's logout button ends the session.
    @Test
    public void signUpLogInFacebookAndLogOut() {
        MainActivity main = startToHome();
        TBSession session = TBSession.getInstance(main);
        tapLink(main, "melrorel://mylist");
        assertTrue(dialogTexts().toString(), dialogTexts().contains("You are not logged in"));
        clickInDialog("YES");
        assertEquals("SignUpInfoFragment", page(main));
        type(main, R.id.input_login, "demo@example.com");
        type(main, R.id.input_password, "wrong");
        click(main, R.id.sign_in_btn);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Wrong email or password"));
        assertFalse(session.isLoggedIn());
        clickInDialog("OK");

        // Forgot password: nothing is asked without an address; the server answers an unknown
        // address with its error and a known one with its confirmation.
        type(main, R.id.input_login, "");
        click(main, R.id.forgot_password);
        assertTrue(dialogTexts().toString(), dialogTexts().isEmpty());
        type(main, R.id.input_login, "nobody@example.com");
        click(main, R.id.forgot_password);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("No account uses this email address."));
        clickInDialog("OK");
        type(main, R.id.input_login, "demo@example.com");
        click(main, R.id.forgot_password);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("We have sent you an email to reset your password."));
        clickInDialog("OK");

        clickText(main, "Sign up");
        type(main, R.id.first_name, "Sam");
        type(main, R.id.last_name, "Signup");
        type(main, R.id.email, "sam" + System.nanoTime() + "@example.com");
        type(main, R.id.password, "secret12");
        click(main, R.id.sign_up_btn);
        assertTrue(session.isLoggedIn());
        assertTrue("a new user, not the demo one", session.getUserId() > 2);
        assertEquals("HomeSwipeFragment", page(main));

        menu(main, "More");
        click(main, R.id.logout_ic);
        assertFalse(session.isLoggedIn());

        System.setProperty("facebook.me", "{\"id\":\"10001\",\"first_name\":\"Dana\",\"last_name\":\"Demo\",\"email\":\"demo@example.com\"}");
        try {
            menu(main, "Sign up or log in");
            clickText(main, "Continue with Facebook");
        } finally {
            System.clearProperty("facebook.me");
        }
        assertTrue(session.isLoggedIn());
        assertEquals(1, session.getUserId());
        assertEquals(TBSession.LOGIN_TYPE_FB, session.getLoginType());
        assertEquals("demo@example.com", session.getUsername());
    }

    // My account shows the user and the list counts; an edit is saved on the server; deleting
    // the account logs the user out.
    @Test
    public void accountShowsEditsAndDeletes() {
        MainActivity main = startToHome();
        String email = signUp(main);
        // The session has the new user's address: the feedback form (and a report) shows it.
        menu(main, "Feedback");
        assertEquals(email, ((EditText) on(main, R.id.fed_edit_mail)).getText().toString());
        menu(main, "My account");
        assertEquals("NewProfileFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains(email));
        click(main, R.id.edit_profile);
        type(main, R.id.first_name_edit, "Samantha");
        click(main, R.id.save_icon);
        menu(main, "My account");
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Samantha Signup"));
        click(main, R.id.edit_profile);
        click(main, R.id.delete_account_btn);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View delete = dialog.findViewById(R.id.delete_button);
        // A delete the server refuses (success 0: it no longer knows the session) is not taken
        // for a deleted account: the dialog stays open.
        TBSession session = TBSession.getInstance(main);
        String sid = session.getSessionId(), user = session.getUsername();
        long id = session.getUserId();
        int type = session.getLoginType();
        session.login("expired", user, id, type);
        delete.performClick();
        settle();
        assertTrue(dialog.isShowing());
        session.login(sid, user, id, type);
        delete.performClick();
        settle();
        assertFalse(TBSession.getInstance(main).isLoggedIn());
        assertFalse(dialog.isShowing());
    }

    // On the fifth launch, four days after the first, the home screen asks for a rating;
    // "not really" puts it off for 60 days and offers feedback, which needs a title and a
    // message; filled in, it is sent and thanked for; the More page's rate button opens the store.
    @Test
    public void feedbackIsCheckedAndSent() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tbPreferenceswashingtondcprod", 0);
        prefs.edit().putInt(EventManager.kAppRatingUsesCountKey, 4)
                .putLong(EventManager.kAppRatingNextPromptTimestampKey, System.currentTimeMillis() - 1).commit();
        newEventManager();
        MainActivity main = startToHome();
        assertTrue(ShadowDialog.getLatestDialog() instanceof AppRatingDialog);
        clickInDialog("Not really");
        assertTrue(prefs.getLong(EventManager.kAppRatingNextPromptTimestampKey, 0) > System.currentTimeMillis() + 59L * 86400000L);
        clickInDialog("Send feedback");
        assertEquals("FeedbackFragment", page(main));
        click(main, R.id.fed_button);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Please fill in all fields."));
        clickInDialog("OK");
        type(main, R.id.fed_edit_title, "Maps");
        type(main, R.id.fed_edit_message, "The trail map is great");
        type(main, R.id.fed_edit_mail, "visitor@example.com");
        click(main, R.id.fed_button);
        assertTrue(dialogTexts().toString(), dialogTexts().contains(main.getString(R.string.thanks_feedback)));
        clickInDialog("OK");

        // "Rate this app" on the More page opens the app's store listing.
        menu(main, "More");
        clickText(main, "Rate this app");
        Intent store = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.melrorel.washingtondc", String.valueOf(store.getData()));
    }

    // A dream added from its page shows under "Want to do", one checked off under "Checked
    // off", and the counts the server sends follow each change; a week later the home screen
    // prompts for a review of the checked-off one.
    @Test
    public void myListAddsAndChecksOff() throws Exception {
        newEventManager();
        MainActivity main = startToHome();
        TBSession session = TBSession.getInstance(main);
        signUp(main);
        tapRow(main, "Lincoln Memorial");
        assertEquals("NewDreamFragment", page(main));
        tapStatus(main, R.id.want_to_do_dream);
        assertEquals(1, session.getWantToDoCount());
        assertEquals(0, session.getCheckOffCount());
        main.onBackPressed();
        settle();
        // Nothing is checked off yet: that filter shows no rows, not the previous filter's.
        tapLink(main, "melrorel://mylist");
        ((RecyclerView) main.findViewById(R.id.filterList)).scrollToPosition(2);
        settle();
        clickText(main, "Checked off");
        assertFalse(rows(main).toString(), rows(main).contains("Lincoln Memorial"));
        menu(main, "Home");
        tapRow(main, "Washington Monument");
        tapStatus(main, R.id.check_off_dream);
        assertEquals(1, session.getWantToDoCount());
        assertEquals(1, session.getCheckOffCount());
        main.onBackPressed();
        settle();

        tapLink(main, "melrorel://mylist");
        assertEquals("MapWithListFragment", page(main));
        Set<String> rows = rows(main);
        assertTrue(rows.toString(), rows.contains("Lincoln Memorial"));
        assertFalse(rows.toString(), rows.contains("Washington Monument"));
        RecyclerView chips = main.findViewById(R.id.filterList);
        chips.scrollToPosition(2);
        settle();
        clickText(main, "Checked off");
        rows = rows(main);
        assertTrue(rows.toString(), rows.contains("Washington Monument"));
        assertFalse(rows.toString(), rows.contains("Lincoln Memorial"));

        // The home screen asks for reviews once the week the app waits for has passed: the prompt
        // shows the checked-off dream (not the want-to-do one), and a review written from it
        // reaches the server.
        menu(main, "Home");
        assertFalse(main.findViewById(R.id.small_review_dream).isShown());
        main.getSharedPreferences("tbPreferenceswashingtondcprod", 0).edit()
                .putLong(EventManager.kUnreviewedNextPromptTimestampKey, System.currentTimeMillis() - 1).commit();
        menu(main, "Home");
        assertTrue(main.findViewById(R.id.small_review_dream).isShown());
        click(main, R.id.show_reviewed_dialog);
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Washington Monument, Washington DC"));
        assertFalse(dialogTexts().toString(), dialogTexts().toString().contains("Lincoln Memorial"));
        Dialog prompt = ShadowDialog.getLatestDialog();
        View card = ((SwipeFlingAdapterView) prompt.findViewById(R.id.frame)).getSelectedView();
        long t = SystemClock.uptimeMillis();
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        settle();
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.star5).performClick();
        review.findViewById(R.id.policy).performClick();
        ((EditText) review.findViewById(R.id.review)).setText("Went up at sunset, worth the queue.");
        review.findViewById(R.id.submit).performClick();
        settle();
        assertFalse(prompt.isShowing());
        assertTrue(serverGet("dream_details/2").contains("Went up at sunset, worth the queue."));
    }

    private static String serverGet(String path) throws Exception {
        try (InputStream in = new URL("https://www.travelservice.example/" + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

}
