package com.melrorel.app;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import com.melrorel.activity.MainActivity;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import org.json.JSONArray;

import java.time.Instant;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Events with their countdown; news with comments, and articles. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class EventsAndNewsTest extends AppTestBase {

    // The home countdown opens its detail; the menu's events list shows the server's upcoming
    // events and a tap opens the event's details.
    @Test
    public void countdownAndUpcomingEvents() {
        MainActivity main = startToHome();
        clickText(main, "Next event");
        assertEquals("EventCountDownDetailFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Event page"));
        main.onBackPressed();
        settle();

        // The next-event card beside it opens its event, whose share text says when it is.
        com.melrorel.utils.IO.SD_CARD = null;
        ViewPager top = main.findViewById(R.id.home_top_items);
        top.setCurrentItem(1);
        brief();
        clickText(main, String.valueOf(((TextView) top.findViewById(R.id.event_name)).getText()));
        assertEquals("EventDetailFragment", page(main));
        click(main, R.id.share_icon);
        Intent share = nextStartedActivity(main, 20000).getParcelableExtra(Intent.EXTRA_INTENT);
        String shared = String.valueOf(share.getCharSequenceExtra(Intent.EXTRA_TEXT));
        assertTrue(shared, shared.contains("When: "));
        main.onBackPressed();
        settle();

        openFromMenu(main, "events");
        assertEquals("UpcomingEventsFragment", page(main));
        List<String> texts = screenTexts(main);
        assertTrue(texts.toString(), texts.contains("Cherry Blossom Walk"));
        clickText(main, "Air and Space Late Night");
        assertEquals("EventDetailFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("The museum stays open late with talks and telescopes."));

        // Its share text says where the event is.
        com.melrorel.utils.IO.SD_CARD = null; // the app keeps its storage folder per process
        click(main, R.id.share_icon);
        share = nextStartedActivity(main, 20000).getParcelableExtra(Intent.EXTRA_INTENT);
        shared = String.valueOf(share.getCharSequenceExtra(Intent.EXTRA_TEXT));
        assertTrue(shared, shared.startsWith("Where: Washington DC\n"));
    }

    // With show_calendar_event in the companion's details (switched on at the stand-in server),
    // the menu's events open the calendar: the month of the server's next event lists it, a tap
    // opens its details, and the month before it, which has no events, lists none.
    @Test
    public void calendarOfEvents() throws Exception {
        serverText("standin_calendar?on");
        try {
            MainActivity main = startToHome();
            openFromMenu(main, "events");
            assertEquals("UpcomingCalendarEventsFragment", page(main));
            long start = 0;
            JSONArray events = new JSONArray(serverText("upcoming_events"));
            for (int i = 0; i < events.length(); i++) {
                if (events.getJSONObject(i).getString("name").equals("Georgetown Farmers Market")) start = events.getJSONObject(i).getLong("start_date");
            }
            YearMonth month = YearMonth.from(Instant.ofEpochSecond(start).atZone(ZoneId.systemDefault()));
            if (!month.equals(YearMonth.now())) {
                on(main, R.id.next_month).performClick(); // the market is tomorrow, in the next month
                settle();
            }
            assertEquals(month.format(DateTimeFormatter.ofPattern("MMMM yyyy")), ((TextView) on(main, R.id.month_title)).getText().toString());
            List<String> texts = screenTexts(main);
            assertTrue(texts.toString(), texts.contains("Georgetown Farmers Market"));
            assertFalse(texts.toString(), texts.contains("Fireworks on the Mall")); // 35 days ahead: a later month
            clickText(main, "Georgetown Farmers Market");
            assertEquals("EventDetailFragment", page(main));
            assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Local produce by the river."));
            main.onBackPressed();
            settle();
            assertEquals(screenTexts(main).toString(), "UpcomingCalendarEventsFragment", page(main));
            on(main, R.id.prev_month).performClick();
            settle();
            assertEquals(month.minusMonths(1).format(DateTimeFormatter.ofPattern("MMMM yyyy")), ((TextView) on(main, R.id.month_title)).getText().toString());
            assertEquals(0, ((ListView) on(main, R.id.items)).getCount());
        } finally {
            serverText("standin_calendar");
        }
    }

    // A news item shows its text; a logged-out reader gets no comment button, a logged-in one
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

        // A news item with blog posts offers its blog; a post opens its page.
        openFromMenu(main, "search");
        ((SearchView) main.findViewById(R.id.search)).setQuery("gallery", true);
        settle();
        clickInLists(main, "New gallery opens at Air and Space");
        clickText(main, "Blog");
        clickRow(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Five planes not to miss");
        assertEquals("BlogPostFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Our picks from the new gallery."));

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
