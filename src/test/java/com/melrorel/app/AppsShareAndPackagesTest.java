package com.melrorel.app;

import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.SearchView;

import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.config.Companions;
import com.melrorel.services.BrandingAssetsDownloadService;
import com.melrorel.utils.RealmManager;
import com.melrorel.entities.DeeplinkEntity;
import com.melrorel.washingtondc.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Tour packages, switch app and share content, reached as a user reaches them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class AppsShareAndPackagesTest extends AppTestBase {

    // Menu → Tour packages lists the server's packages.
    @Test
    public void tourPackagesListTheServersPackages() {
        MainActivity main = startToHome();
        standAt(38.8893, -77.0502); // at the Lincoln Memorial
        menu(main, "Tour packages");
        assertEquals("MapWithListFragment", page(main));
        // Nearby packages, nearest first: the moonlight tour starts here.
        List<String> texts = screenTexts(main);
        assertTrue(texts.toString(), texts.contains("Monuments by Moonlight") && texts.indexOf("Monuments by Moonlight") < texts.indexOf("Smithsonian Family Day"));

        // The search asks the server; a word no package has leaves the list empty.
        SearchView search = main.findViewById(R.id.search);
        search.setQuery("Smithsonian", true);
        settle();
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Smithsonian Family Day"));
        assertFalse(screenTexts(main).toString(), screenTexts(main).contains("Monuments by Moonlight"));
        search.setQuery("zzqx", true);
        settle();
        assertFalse(screenTexts(main).toString(), screenTexts(main).contains("Smithsonian Family Day"));
    }

    // The share icon on a news item offers the item's text to share apps.
    @Test
    public void newsShareCarriesTheItemsText() {
        // The app keeps its storage folder per process; each Robolectric test has a new one.
        com.melrorel.utils.IO.SD_CARD = null;
        MainActivity main = startToHome();
        main.menuClick(new DeeplinkEntity("melrorel://newslist"));
        settle();
        clickRow(main.getWindow().getDecorView(), "Cherry trees reach peak bloom");
        assertEquals("NewsFragment", page(main));
        click(main, R.id.share_icon);
        Intent chooser = nextStartedActivity(main, 20000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Cherry trees reach peak bloom", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(String.valueOf(share.getCharSequenceExtra(Intent.EXTRA_TEXT)),
                String.valueOf(share.getCharSequenceExtra(Intent.EXTRA_TEXT)).contains("The Tidal Basin trees are at peak bloom"));
    }

    // Home → Nearby Apps → Show all → Parks lists the other app; Add downloads its details and
    // branding, then "Open app" switches the app to that companion's home.
    @Test
    public void addingAnotherAppSwitchesToItsHome() {
        // Another test may have added this app already (Realm lives as long as the JVM).
        RealmManager.removeCompanionDetail("shenandoah");
        MainActivity main = homeOfAppsNearTheMall();
        // As on Android 14 (the app targets it): a receiver registered without an export flag is refused.
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        View[] showAll = new View[1];
        waitUntil(() -> (showAll[0] = showAllOf(main.getWindow().getDecorView(), "Nearby Apps")) != null, 20000);
        showAll[0].performClick();
        settle();
        assertEquals("TBAppsCategoryFragment", page(main));
        tap(main, "Parks");
        assertEquals("MasterAppManager", page(main));

        // A name no app has leaves the list empty.
        SearchView search = (SearchView) on(main, R.id.search);
        search.setQuery("zzqx", true);
        settle();
        assertFalse(shown(main).toString(), shown(main).contains("Shenandoah"));
        search.setQuery("", true);
        settle();
        assertTrue(shown(main).toString(), shown(main).contains("Shenandoah"));

        tap(main, "Add");
        assertTrue(shown(main).toString(), shown(main).contains("Downloading"));
        Intent started = startedService(BrandingAssetsDownloadService.class, 30000);
        Service service = Robolectric.buildService(BrandingAssetsDownloadService.class, started).create().startCommand(0, 1).get();
        waitUntil(() -> Shadows.shadowOf(service).isStoppedBySelf(), 30000);
        settle();
        // The service's "stopped" broadcast turns the row's progress into "Open app".
        tap(main, "Open app");
        assertEquals("HomeSwipeFragment", page(main));
        // Its home comes from the server's answer for that companion: its highlighted place.
        assertTrue(shown(main).toString(), shown(main).contains("Rock Creek Park"));
        assertEquals("shenandoah", BaseActivity.mainCompanion);
        assertEquals("shenandoah", com.melrorel.config.Config.wsCompanion);
        assertEquals("Shenandoah", RealmManager.getCompanionDetail("shenandoah").getName());

        // The home's companion switch lists both apps; choosing Washington DC shows its home.
        on(main, R.id.switch_companion).performClick();
        settle();
        clickRow(currentPage(main).getView(), "Washington DC");
        assertEquals("HomeSwipeFragment", page(main));
        assertEquals("washingtondc", BaseActivity.mainCompanion);
        assertTrue(shown(main).toString(), shown(main).contains("Lincoln Memorial"));
        assertFalse(shown(main).toString(), shown(main).contains("Rock Creek Park"));
    }

    /** Leaves the app's companion as a new process finds it. */
    @After
    public void backToTheBundledCompanion() {
        System.clearProperty("robolectric.validateReceiverExportFlags");
        RealmManager.removeCompanionDetail("shenandoah");
        com.melrorel.config.Config.wsCompanion = "washingtondc";
        Companions.setCompanion(null, RealmManager.getCompanionDetail("washingtondc"));
        BaseActivity.homePosition = -1;
    }

    /** What the page shown now shows (earlier pages stay in the view tree below it). */
    private static List<String> shown(MainActivity main) {
        return visibleTexts(currentPage(main).getView());
    }

    /** Taps the text on the page shown now (or its nearest clickable parent). */
    private static void tap(MainActivity main, String text) {
        View v = find(currentPage(main).getView(), text);
        assertTrue("no " + text + " in " + shown(main), v != null);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** The shown "Show all" of the home section with this header. */
    private static View showAllOf(View v, String header) {
        if (v instanceof ViewGroup && v.isShown()) {
            View h = find(v, header), all = v.findViewById(R.id.show_all_btn);
            if (h != null && all != null && all.isShown() && h.getParent() == all.getParent()) return all;
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = showAllOf(((ViewGroup) v).getChildAt(i), header);
                if (f != null) return f;
            }
        }
        return null;
    }
}
