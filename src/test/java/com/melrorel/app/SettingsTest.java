package com.melrorel.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.melrorel.activity.MainActivity;
import com.melrorel.dialog.AppChangeLanguageDialog;
import com.melrorel.services.OfflineDownloaderService;
import com.melrorel.utils.TBSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Preferences, the app language, the offline download and the database export. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    // A preference is stored; the language chosen in More is stored and sent as LANGUAGE.
    @Test
    public void preferencesAndLanguageAreKept() throws Exception {
        MainActivity main = startToHome();
        menu(main, "Preferences");
        assertEquals("PreferencesFragment", page(main));
        clickText(main, "°C");
        clickText(main, "Kilometers");
        assertEquals(1, main.getSharedPreferences("tbPreferenceswashingtondcprod", 0).getInt("setDistance", 0));

        openLanguageDialog(main);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickRow(dialog, "Spanish");
        dialog.findViewById(com.melrorel.washingtondc.R.id.translate).performClick();
        settle();
        assertEquals("es", TBSession.getInstance(main).getTbAppLanguage());
        assertEquals("es", MapsAndInfoTest.serverLog().getJSONObject("languages").getString("companion_details"));

        // The units chosen outlast the new language's companion details and a restart.
        startAsANewProcess();
        main = startToHome();
        assertEquals(1, main.getSharedPreferences("tbPreferenceswashingtondcprod", 0).getInt("setWeather", 0));
        assertEquals(1, main.getSharedPreferences("tbPreferenceswashingtondcprod", 0).getInt("setDistance", 0));

        // Signed in, the Preferences' "Week" tab shows the day-of-week page.
        menu(main, "Sign up or log in");
        ((EditText) main.findViewById(com.melrorel.washingtondc.R.id.input_login)).setText("demo@example.com");
        ((EditText) main.findViewById(com.melrorel.washingtondc.R.id.input_password)).setText("demo1234");
        click(main, com.melrorel.washingtondc.R.id.sign_in_btn);
        menu(main, "Preferences");
        clickText(main, "Week");
        ViewPager pager = findView(currentPage(main).getView(), ViewPager.class);
        Fragment shown = (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        assertEquals(List.of("First day of the week", "Sunday", "Monday"), visibleTexts(shown.getView()));
    }

    // More's language dialog is open when the system ends the app's process; the dialog brought
    // back from what the system kept of it (its saved state, and its arguments written to a
    // Parcel) shows again, and Translate closes it.
    @Test
    public void languageDialogComesBackAfterTheProcessEnds() {
        MainActivity main = startToHome();
        openLanguageDialog(main);
        FragmentManager fragments = currentPage(main).getChildFragmentManager();
        DialogFragment shown = (DialogFragment) fragments.findFragmentByTag("Language_Dialog");
        assertTrue(shown.getDialog().isShowing());

        DialogFragment restored = restoreAfterProcessEnds(fragments, "Language_Dialog", new AppChangeLanguageDialog());
        assertTrue(restored.getDialog().isShowing());
        restored.getDialog().findViewById(com.melrorel.washingtondc.R.id.translate).performClick();
        settle();
        assertNull(fragments.findFragmentByTag("Language_Dialog"));
    }

    // The database export offers its copy to the chooser as a content URI of the app's file
    // provider, readable by the app chosen (a file URI is refused when the chooser starts).
    @Test
    public void databaseExportSharesItsCopyThroughTheFileProvider() {
        MainActivity main = startToHome();
        main.exportDatabase();
        Intent send = nextStartedActivity(main, 20000).getParcelableExtra(Intent.EXTRA_INTENT);
        Uri copy = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.melrorel.washingtondc.provider", copy.getScheme() + "://" + copy.getAuthority());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    // Offline maps asks before downloading without Wi-Fi: "No" starts nothing, "Yes" starts the download.
    @Test
    public void offlineDownloadStartsOnlyWhenConfirmed() {
        MainActivity main = startToHome();
        menu(main, "Offline maps");
        assertEquals("OfflineManagerFragment", page(main));
        clickText(main, "Download");
        clickInDialog("No");
        Intent started;
        while ((started = Shadows.shadowOf(main).getNextStartedService()) != null) {
            assertTrue(!started.getComponent().getClassName().equals(OfflineDownloaderService.class.getName()));
        }
        clickText(main, "Download");
        clickInDialog("Yes");
        started = Shadows.shadowOf(main).getNextStartedService();
        assertEquals(OfflineDownloaderService.class.getName(), started.getComponent().getClassName());
    }

    /** More, scrolled down to "Language", which opens the app's language dialog. */
    private static void openLanguageDialog(MainActivity main) {
        menu(main, "More");
        RecyclerView grid = (RecyclerView) main.findViewById(com.melrorel.washingtondc.R.id.more_list);
        for (int i = 0; find(main.getWindow().getDecorView(), "Language") == null && i < 30; i++) {
            grid.scrollToPosition(i);
            settle();
        }
        clickText(main, "Language");
    }
}
