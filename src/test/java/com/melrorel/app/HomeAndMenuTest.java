package com.melrorel.app;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.melrorel.activity.MainActivity;
import com.melrorel.activity.SplashActvity;
import com.melrorel.component.SlidingLayout;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.dialog.WiFiDetectDialog;
import com.melrorel.entities.DeeplinkEntity;
import com.melrorel.fcm.MyFirebaseInstanceIDService;
import com.melrorel.utils.WifiHelper;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Launch and onboarding, the home screen, the side menu and "More" grid, ads, venue Wi-Fi, push registration. */
@RunWith(RobolectricTestRunner.class)
public class HomeAndMenuTest extends AppTestBase {

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
    }

    /** A finger tap on the shown text inside a list (lists here take taps, not clicks). */
    private static void tapText(MainActivity main, String text) {
        View target = firstShown(main.getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" on screen: " + screenTexts(main), target);
        View list = target;
        while (!(list instanceof RecyclerView) && list.getParent() instanceof View) list = (View) list.getParent();
        int[] at = new int[2], base = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(base);
        float x = at[0] - base[0] + target.getWidth() / 2f, y = at[1] - base[1] + target.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
        list.dispatchTouchEvent(down);
        list.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        settle();
    }

    /** The first shown view with this text across the window's width (not on the home pager's page beside it). */
    private static View firstShown(View view, String text) {
        if (view == null || !view.isShown()) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())
                && at[0] >= 0 && at[0] < view.getRootView().getWidth()) return view;
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstShown(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** What the home page of the area the pager shows now shows. */
    private static List<String> areaTexts(ViewPager pager) {
        return visibleTexts(((Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView());
    }

    /** Back from the place page, which stops its listening to the stored place. */
    private static void leavePage(MainActivity main) {
        main.onBackPressed();
        settle();
    }

    /** A later launch from the launcher: the splash, then the MainActivity it hands over to. */
    private static MainActivity relaunch(Uri data) {
        SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        Intent next = nextStartedActivity(splash, 60000);
        assertFalse(next.getBooleanExtra("whats_new_popup", false));
        assertFalse(next.getBooleanExtra("login_page", false));
        if (data != null) next.setData(data);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        return main;
    }

    // The first run shows the server's what's-new page, then the join page; a later run goes home.
    @Test
    public void firstRunOnboardsAndLaterRunGoesStraightHome() {
        SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        Intent next = nextStartedActivity(splash, 60000);
        assertTrue(next.getBooleanExtra("whats_new_popup", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        assertEquals("WhatsNewFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Trails, treasure hunts and trips are here."));
        // With location off the permission page waits. It shows the location row only: the
        // Bluetooth and notification rows are hidden here, their icons with them.
        LocationManager lm = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        click(main, R.id.whats_new_continue);
        assertEquals("PermissionFragment", page(main));
        assertTrue(visibleTexts(currentPage(main).getView()).toString(), visibleTexts(currentPage(main).getView()).contains("Location"));
        assertTrue(on(main, R.id.location_state).isShown());
        assertFalse(on(main, R.id.notification_state).isShown() || on(main, R.id.bluetooth_state).isShown());
        // The location button, once location can be had, passes on to the join page.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        click(main, R.id.location_state);
        assertEquals("JoinNowFragment", page(main));
        assertTrue(prefs().getBoolean("shownJoin", false));
        clickText(main, "Skip");
        assertEquals("HomeSwipeFragment", page(main));
        assertTrue(prefs().getBoolean("WAS_ALREDY_RUNNING", false));

        // A link whose dream id is not a number is ignored: the later run still opens on home.
        MainActivity again = relaunch(Uri.parse("https://www.travelguide.example/dream?id=abc"));
        assertEquals("HomeSwipeFragment", page(again));
        assertFalse(screenTexts(again).contains("Trails, treasure hunts and trips are here."));
        // A numeric id opens that place over home, drawn once its details are stored.
        MainActivity linked = relaunch(Uri.parse("https://www.travelguide.example/dream?id=24"));
        assertEquals("NewDreamFragment", page(linked));
        assertTrue(screenTexts(linked).toString(), screenTexts(linked).contains("Roosevelt Island"));
    }

    // The home grid shows the server's tiles; a category tile and the highlighted place open their
    // pages; the home pages through the companion's two areas, and the switch moves between them.
    @Test
    public void homeTilesOpenTheirScreens() throws Exception {
        MainActivity main = startToHome();
        // Pull-to-refresh: what the home's swipe layout calls once a finger pulled it far enough.
        Field pulled = SwipeRefreshLayout.class.getDeclaredField("mListener");
        pulled.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) pulled.get(main.findViewById(R.id.swipe))).onRefresh();
        settle();
        List<String> texts = screenTexts(main);
        assertTrue(texts.toString(), texts.contains("Museums"));
        tapText(main, "Museums");
        assertEquals("MapWithListFragment", page(main));
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Museums"));
        main.onBackPressed();
        settle();
        assertEquals("HomeSwipeFragment", page(main));
        tapText(main, "Lincoln Memorial");
        assertEquals("NewDreamFragment", page(main));
        leavePage(main);

        // Washington DC has a sub-area, Georgetown, with its own home: the home pages from one area
        // to the other, and the switch goes back.
        ViewPager pager = (ViewPager) on(main, R.id.viewpager);
        int first = pager.getCurrentItem();
        pager.setCurrentItem(first + 1);
        settle();
        assertEquals("georgetown", Config.wsCompanion);
        assertTrue(areaTexts(pager).toString(), areaTexts(pager).contains("Georgetown Waterfront Park"));
        click(main, R.id.switch_companion);
        clickRow(main.getWindow().getDecorView(), "Washington DC");
        assertEquals("washingtondc", Config.wsCompanion);
        assertNotEquals(first + 1, pager.getCurrentItem());
        assertFalse(areaTexts(pager).toString(), areaTexts(pager).contains("Georgetown Waterfront Park"));
        click(main, R.id.switch_companion);
        clickRow(main.getWindow().getDecorView(), "Georgetown");
        assertEquals("georgetown", Config.wsCompanion);
        assertTrue(areaTexts(pager).toString(), areaTexts(pager).contains("Georgetown Waterfront Park"));
    }

    // Every row of the server's side menu opens its screen; the "More" grid opens its items;
    // an unknown deep link alias leaves the page as it is; every icon of the home's bottom bar opens its screen.
    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity main = startToHome();
        click(main, R.id.menu_back_button);
        assertTrue(((SlidingLayout) main.findViewById(R.id.slidingpanelayout)).isOpen());

        Map<String, String> expected = new LinkedHashMap<>();
        String[] pairs = {
                "Home", "HomeSwipeFragment", "Map", "DrawingMap", "Search", "NewSearchFragment",
                "Categories", "CategoriesFragment", "Monuments", "MapWithListFragment",
                "What's near me", "MapWithListFragment", "Most popular", "MapWithListFragment",
                "Newest places", "MapWithListFragment", "Events", "UpcomingEventsFragment", "News", "LatestNews",
                "Articles", "LatestArticlesFragment", "Trails and tours", "TrailsListFragment",
                "Food and drinks", "MapWithListFragment", "Happy hours", "HappyHoursFragment",
                "Lodging", "MapWithListFragment", "Tour packages", "MapWithListFragment",
                "Tickets", "TicketsListFragment", "Facilities", "FacilitiesCategoryListFragment",
                "Find my car", "FindMyCarFragment", "Weather", "CurrentWeatherFragment",
                "Helpful info", "HelpfulInfoFragment", "FAQ", "FaqCategoriesFragment", "Services", "ServicesListFragment",
                "Videos", "VideoListFragment", "Sign up or log in", "SignUpInfoFragment",
                "Add a place", "AddThingToDoFragment", "Offline maps", "OfflineManagerFragment",
                "Preferences", "PreferencesFragment", "Feedback", "FeedbackFragment", "About", "AboutFragment",
                "More", "NewMoreFragment"};
        for (int i = 0; i < pairs.length; i += 2) expected.put(pairs[i], pairs[i + 1]);

        ViewGroup rows = main.findViewById(R.id.scroll_layout);
        // The rows' names are drawn in the menu's text colour, readable on its dark background.
        assertEquals(main.getColor(R.color.menu_text_color), ((TextView) rows.getChildAt(0).findViewById(R.id.name)).getCurrentTextColor());
        Map<String, String> opened = new LinkedHashMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            String name = String.valueOf(((TextView) row.findViewById(R.id.name)).getText());
            main.setPage(new Fragment());
            brief();
            row.performClick();
            // The page's replies are let in before the next row replaces it.
            settle();
            // The server's map drawings open as a list, or as the one drawing when there is one.
            opened.put(name, page(main).startsWith("DrawingMap") ? "DrawingMap" : page(main));
        }
        assertEquals(expected.toString(), opened.toString());

        // The last row was "More": its grid opens happy hours on top of it.
        settle();
        clickText(main, "Happy hours");
        assertEquals("HappyHoursFragment", page(main));

        Fragment before = currentPage(main);
        assertEquals(0, main.menuClick(new DeeplinkEntity("melrorel://nosuchscreen")));
        brief();
        assertTrue(before == currentPage(main));

        // A side-menu row is root navigation: the page added on top (Happy hours over More) leaves the back stack.
        assertNotEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
        menu(main, "About");
        assertEquals("AboutFragment", page(main));
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());

        // Each icon of the home's bottom bar opens its screen.
        String[] bottom = {"vrarmap", "MapOfArGeoMapFragment", "events", "UpcomingEventsFragment", "search", "NewSearchFragment",
                "weather", "CurrentWeatherFragment", "foodanddrinks", "MapWithListFragment"};
        for (int i = 0; i < bottom.length; i += 2) {
            openFromMenu(main, "home");
            main.getWindow().getDecorView().findViewWithTag("melrorel://" + bottom[i]).performClick();
            settle();
            assertEquals(bottom[i], bottom[i + 1], page(main));
        }
    }

    // The opening banner from the server's ads shows on a later launch; a tap opens its page.
    @Test
    public void openingAdShowsAndOpensItsPage() {
        startToHome();
        MainActivity main = relaunch(null);
        waitUntil(() -> main.findViewById(R.id.ad_baner_conteiner).getVisibility() == View.VISIBLE, 20000);
        View banner = main.findViewById(R.id.ad_baner_image);
        banner.performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof InternetDialog && dialog.isShowing());
        assertEquals(View.GONE, main.findViewById(R.id.ad_baner_conteiner).getVisibility());

        // With ad_repeat on, the next page shows the same ad again, its picture loaded anew.
        Companions.getCompanion().setAd_repeat(true);
        try {
            openFromMenu(main, "newslist");
            waitUntil(() -> main.findViewById(R.id.ad_baner_conteiner).getVisibility() == View.VISIBLE, 20000);
        } finally {
            Companions.getCompanion().setAd_repeat(false);
        }
    }

    // At the venue, a Wi-Fi scan that finds the companion's network prompts once; other networks do not.
    @Test
    public void venueWifiPrompts() {
        MainActivity main = startToHome();
        WifiManager wifi = (WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        Shadows.shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("CoffeeShop", "00:00:00:00:00:01", "", -50, 2412)));
        main.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof WiFiDetectDialog);

        Shadows.shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("NationalMall-Guest", "00:00:00:00:00:02", "", -50, 2412)));
        main.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(dialog), dialog instanceof WiFiDetectDialog && dialog.isShowing());
        assertTrue(visibleTexts(dialog.getWindow().getDecorView()).contains("NationalMall-Guest"));
        assertFalse(WifiHelper.checkTimeCondition());
        // One prompt per match, and none for a later match that day.
        main.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        settle();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof WiFiDetectDialog).count());
    }

    // The splash registers the device; a new FCM token registers it again once the flag is cleared.
    @Test
    public void deviceRegistersForPushes() {
        startToHome();
        assertTrue(prefs().getBoolean("DEVICE_IS_REGISTERED", false));
        prefs().edit().putBoolean("DEVICE_IS_REGISTERED", false).commit();
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        service.onNewToken("new-token");
        waitUntil(() -> prefs().getBoolean("DEVICE_IS_REGISTERED", false), 20000);
    }
}
