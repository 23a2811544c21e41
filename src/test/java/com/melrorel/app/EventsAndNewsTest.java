package com.melrorel.app;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import com.melrorel.activity.MainActivity;
import com.melrorel.entities.DeeplinkEntity;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Events with their countdown (J14); news with comments, and articles (J15). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class EventsAndNewsTest extends AppTestBase {

    private static String page(MainActivity main) {
        return currentPage(main) == null ? null : currentPage(main).getClass().getSimpleName();
    }

    /** What a tap on the menu row with this deep link does. */
    private static void openFromMenu(MainActivity main, String alias) {
        main.menuClick(new DeeplinkEntity("melrorel://" + alias));
        settle();
    }

    /** The view with this id on the page shown now (earlier pages stay in the stack below it). */
    private static View on(MainActivity main, int id) {
        return currentPage(main).getView().findViewById(id);
    }

    private static String serverText(String path) {
        try (java.io.InputStream in = new java.net.URL("https://www.travelservice.example/" + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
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

    // J14: the home countdown opens its detail; the menu's events list shows the server's upcoming
    // events and a tap opens the event's details.
    @Test
    public void countdownAndUpcomingEvents() {
        MainActivity main = startToHome();
        clickText(main, "Next event");
        assertEquals("EventCountDownDetailFragment", page(main));
        main.onBackPressed();
        settle();

        openFromMenu(main, "events");
        assertEquals("UpcomingEventsFragment", page(main));
        List<String> texts = screenTexts(main);
        assertTrue(texts.toString(), texts.contains("Cherry Blossom Walk"));
        clickText(main, "Air and Space Late Night");
        assertEquals("EventDetailFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("The museum stays open late with talks and telescopes."));
    }

    // J15: a news item shows its text; a logged-out reader gets no comment button, a logged-in one
    // posts a comment that the service stores. Articles open their page.
    @Test
    public void newsCommentsAndArticles() {
        MainActivity main = startToHome();
        openFromMenu(main, "auth"); // the sign-in page starts without a session
        openFromMenu(main, "newslist");
        assertEquals("LatestNews", page(main));
        clickRow(main.getWindow().getDecorView(), "Cherry trees reach peak bloom");
        assertEquals("NewsFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("The Tidal Basin trees are at peak bloom this week. Go early to avoid crowds."));
        assertFalse(on(main, R.id.addComments).isShown());

        openFromMenu(main, "articles");
        clickText(main, "A weekend on the National Mall");
        assertEquals("ArticleDetailFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("View article"));

        openFromMenu(main, "auth");
        ((EditText) main.findViewById(R.id.input_login)).setText("demo@example.com");
        ((EditText) main.findViewById(R.id.input_password)).setText("demo1234");
        main.findViewById(R.id.sign_in_btn).performClick();
        settle();
        assertTrue(TBSession.getInstance(main).isLoggedIn());

        openFromMenu(main, "newslist");
        clickRow(main.getWindow().getDecorView(), "Cherry trees reach peak bloom");
        on(main, R.id.addComments).performClick();
        settle();
        String comment = "Pink everywhere " + System.nanoTime();
        ((EditText) on(main, R.id.comText)).setText(comment);
        on(main, R.id.addcomm).performClick();
        settle();
        // This companion shows no comment list (only companions without the app's own login do),
        // so the stored comment is read back from the web service.
        assertTrue(serverText("news_comments/1").contains(comment));
    }
}
