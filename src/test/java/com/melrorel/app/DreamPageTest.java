package com.melrorel.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrorel.activity.MainActivity;
import com.melrorel.activity.VideoActivity;
import com.melrorel.component.ResourceImageView;
import com.melrorel.dialog.ChangeLanguageDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.ArRealmObject;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.fragment.dream.dream_view_elements.Description;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DreamPageTest extends AppTestBase {

    // A home list item opens the dream page with the server's blocks; its hours action opens
    // the hours page; its photo opens the gallery; a review on it can be reported.
    @Test
    public void homeItemOpensTheDreamPageWithItsBlocks() throws Exception {
        MainActivity main = startToHome();
        tapText(main, "Lincoln Memorial");
        assertEquals("NewDreamFragment", page(main));
        List<String> texts = dreamPageTexts(main);
        assertTrue(texts.toString(), texts.contains("A memorial to Abraham Lincoln in the form of a Greek temple at the west end of the National Mall. Open around the clock."));
        assertTrue(texts.toString(), texts.contains("Free"));
        assertTrue(texts.toString(), texts.contains("Read Gettysburg Address"));
        assertTrue(texts.toString(), texts.contains("Go at night, the view of the Mall is stunning."));
        assertTrue(texts.toString(), texts.contains("Memorial"));

        clickInLists(main, "Opening\nHours");
        assertEquals("DreamHoursFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Monday   Open 24 hours"));
        main.onBackPressed();
        settle();

        // A tap on the dream's photo opens the gallery at it, with the server's image loaded.
        tapPhoto(main);
        assertEquals("TourPhotoGallery", page(main));
        ViewPager pager = findView(currentPage(main).getView(), ViewPager.class);
        assertEquals(1, pager.getAdapter().getCount());
        ResourceImageView photo = findView(pager, ResourceImageView.class);
        assertNotNull("the server's photo is shown", photo.getBitmap());
        main.onBackPressed();
        settle();

        // Another visitor's review is reported: Send does nothing until a reason is chosen
        // and, for "Other", written; then the report reaches the server.
        clickInRowOf(main, "Go at night, the view of the Mall is stunning.", "See all");
        assertEquals("DreamReviewList", page(main));
        clickInLists(main, "Report");
        assertEquals("ReportFragment", page(main));
        View form = currentPage(main).getView();
        form.findViewById(R.id.send).performClick();
        settle();
        clickText(main, "Other");
        form.findViewById(R.id.send).performClick();
        settle();
        assertEquals("ReportFragment", page(main));
        assertFalse(reportSent("Go at night"));
        ((EditText) form.findViewById(R.id.your_reason_text)).setText("Copied from a guide book");
        form.findViewById(R.id.send).performClick();
        settle();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Your report has been sent."));
        assertTrue(reportSent("Go at night"));
    }

    /** Whether the server got a report (add_feedback with reason Other and its text) about this text. */
    private static boolean reportSent(String about) throws Exception {
        org.json.JSONArray log = MapsAndInfoTest.serverLog().getJSONArray("log");
        for (int i = 0; i < log.length(); i++) {
            org.json.JSONObject e = log.getJSONObject(i);
            if (e.optString("endpoint").equals("add_feedback") && e.optString("text").contains(about)
                    && e.optString("reason").equals("6") && e.optString("reason_text").equals("Copied from a guide book")
                    && e.optString("content_type").equals("comment")) return true;
        }
        return false;
    }

    /** Taps the first photo of the dream page's photo row. */
    private static void tapPhoto(MainActivity main) {
        RecyclerView rows = currentPage(main).getView().findViewById(R.id.view_recycler);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            brief();
            View photo = taggedPhoto(rows);
            if (photo != null) {
                photo.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no photo on the dream page");
    }

    private static View taggedPhoto(View view) {
        if (!view.isShown()) return null;
        if (view.getTag() instanceof PhotoOrVideoRealmModel) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = taggedPhoto(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // A logged-in user rates a dream; the dialog keeps submit off without text; the saved
    // review shows on the dream page, and the review list translates it.
    @Test
    public void loggedInUserWritesAReviewAndTranslatesIt() {
        MainActivity main = startToHome();
        tapText(main, "Washington Monument");
        clickInLists(main, "Rate It");
        Dialog login = ShadowDialog.getLatestDialog();
        ((EditText) login.findViewById(R.id.input_login)).setText("demo@example.com");
        ((EditText) login.findViewById(R.id.input_password)).setText("demo1234");
        login.findViewById(R.id.sign_in_btn).performClick();
        settle();
        assertFalse(login.isShowing());

        clickInLists(main, "Rate It");
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.star4).performClick();
        review.findViewById(R.id.policy).performClick();
        assertFalse(review.findViewById(R.id.submit).isEnabled());
        ((EditText) review.findViewById(R.id.review)).setText("Book the timed entry a day ahead.");
        assertTrue(review.findViewById(R.id.submit).isEnabled());
        review.findViewById(R.id.submit).performClick();
        settle();
        Dialog thanks = ShadowDialog.getLatestDialog();
        thanks.findViewById(R.id.ok_button).performClick();
        settle();
        // A status tap redraws the shown Info block; it still lists the cost once.
        assertEquals(1, Collections.frequency(rowTexts(main, "Cost"), "Free"));
        currentPage(main).getView().findViewWithTag(R.id.want_to_do_dream).performClick();
        settle();
        List<String> info = rowTexts(main, "Cost");
        assertEquals(info.toString(), 1, Collections.frequency(info, "Free"));

        main.onBackPressed();
        settle();
        tapText(main, "Washington Monument");
        List<String> texts = dreamPageTexts(main);
        assertTrue(texts.toString(), texts.contains("Book the timed entry a day ahead."));

        clickInRowOf(main, "Book the timed entry a day ahead.", "See all");
        assertEquals("DreamReviewList", page(main));
        clickInLists(main, "Translate");
        Dialog languages = ShadowDialog.getLatestDialog();
        ListView list = languages.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.name);
            if ("Spanish".equals(String.valueOf(name.getText()))) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        languages.findViewById(R.id.translate).performClick();
        settle();
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("[es] Book the timed entry a day ahead."));
    }

    // The description's language dialog is open when the system ends the app's process; the
    // dialog brought back from what the system kept of it (its saved state, and its arguments
    // written to a Parcel) shows again, and Translate closes it.
    @Test
    public void languageDialogOfADescriptionComesBackAfterTheProcessEnds() {
        MainActivity main = startToHome();
        tapText(main, "Lincoln Memorial");
        clickInLists(main, "Translate");
        clickInLists(main, "Show original");
        FragmentManager fragments = main.getSupportFragmentManager();
        DialogFragment shown = (DialogFragment) fragments.findFragmentByTag("Language_Dialog");
        assertTrue(shown.getDialog().isShowing());

        DialogFragment restored = restoreAfterProcessEnds(fragments, "Language_Dialog", new ChangeLanguageDialog());
        assertTrue(restored.getDialog().isShowing());
        restored.getDialog().findViewById(R.id.translate).performClick();
        settle();
        assertNull(fragments.findFragmentByTag("Language_Dialog"));
    }

    // The highlighted place has AR; its AR button opens the instructions, and starting says
    // AR is not available in this build (the AR engine is not part of it).
    @Test
    public void arButtonOfADreamSaysArIsNotAvailable() throws Exception {
        MainActivity main = startToHome();
        tapText(main, "National Air and Space Museum");
        assertEquals("NewDreamFragment", page(main));
        // Its AR text, once the place has one, is what its description block shows while
        // nothing has been translated.
        DreamEntity dream = RealmManager.getDreamItem(4);
        dream.realmSet$ar(new ArRealmObject(new JSONObject().put("artext", "Step inside the Apollo 11 command module.")));
        Description block = new Description(main, currentPage(main), dream);
        String shown = ((TextView) block.findViewById(R.id.description)).getText().toString();
        assertTrue(shown, shown.startsWith("Step inside the Apollo 11 command module."));
        View ar = currentPage(main).getView().findViewById(R.id.companion_logo);
        assertTrue(ar.isShown());
        ar.performClick();
        settle();
        assertEquals("ArFragment", page(main));
        click(main, R.id.startButton);
        assertEquals("Augmented reality is not available in this version of the app.", ShadowToast.getTextOfLatestToast());
    }

    // The menu's video list shows the server's videos; a tap plays the chosen one.
    @Test
    public void videoListPlaysTheChosenVideo() {
        MainActivity main = startToHome();
        click(main, R.id.menu_back_button);
        clickText(main, "Videos");
        assertEquals("VideoListFragment", page(main));
        ListView list = findView(currentPage(main).getView(), ListView.class);
        assertEquals("The National Mall in two minutes", list.getItemAtPosition(0));
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent play = nextStartedActivity(main, 5000);
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, play).setup().get();
        VideoView view = findView(video.getWindow().getDecorView(), VideoView.class);
        assertEquals("https://www.travelguide.example/videos/mall.mp4", Shadows.shadowOf(view).getVideoURIString());
    }

    // The menu's tickets list shows the server's tickets and opens a ticket's page.
    @Test
    public void ticketsFromTheMenu() {
        MainActivity main = startToHome();
        click(main, R.id.menu_back_button);
        clickText(main, "Tickets");
        assertEquals("TicketsListFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Washington Monument timed entry"));
        tapText(main, "Capitol tour");
        Dialog web = ShadowDialog.getLatestDialog();
        assertEquals("InternetDialog", web.getClass().getSimpleName());
        assertTrue(web.isShowing());
    }

    /** Clicks the text shown in the same dream-page row as the anchor text. */
    private static void clickInRowOf(MainActivity main, String anchor, String text) {
        RecyclerView rows = currentPage(main).getView().findViewById(R.id.view_recycler);
        View found = null;
        for (int i = 0; found == null && i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            brief();
            for (int c = 0; c < rows.getChildCount(); c++) {
                if (find(rows.getChildAt(c), anchor) != null) found = find(rows.getChildAt(c), text);
            }
        }
        assertNotNull("no \"" + text + "\" beside \"" + anchor + "\"", found);
        while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        found.performClick();
        settle();
    }

    /** The texts of the dream-page row that shows the anchor text. */
    private static List<String> rowTexts(MainActivity main, String anchor) {
        RecyclerView rows = currentPage(main).getView().findViewById(R.id.view_recycler);
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            brief();
            for (int c = 0; c < rows.getChildCount(); c++) {
                if (find(rows.getChildAt(c), anchor) != null) return visibleTexts(rows.getChildAt(c));
            }
        }
        throw new AssertionError("no \"" + anchor + "\" on the dream page");
    }

    /** Every text of the dream page's rows, scrolling through them as a person does. */
    private static List<String> dreamPageTexts(MainActivity main) {
        RecyclerView rows = currentPage(main).getView().findViewById(R.id.view_recycler);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            brief();
            out.addAll(visibleTexts(rows));
        }
        return out;
    }
}
