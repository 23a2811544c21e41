package com.melrorel.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;
import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MainActivity;
import com.melrorel.activity.SplashActvity;
import com.melrorel.entities.DeeplinkEntity;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import server.StandInServer;

/**
 * Starts the stand-in web service once per test JVM (port 443, which every host name of the app
 * reaches through the run's hosts file) and waits on the app's background work.
 */
public abstract class AppTestBase {

    private static boolean started;

    @BeforeClass
    public static void startServer() throws Exception {
        if (!started) {
            started = true;
            // Its own JVM: an HTTPS server inside the Robolectric JVM meets Conscrypt's TLS set-up.
            StandInServer.startProcess(443);
            Runtime.getRuntime().addShutdownHook(new Thread(StandInServer::stop));
        }
    }

    /**
     * The host part a device does at process start and Robolectric does not: creating the content
     * provider Picasso's manifest declares, which gives Picasso.get() its context.
     */
    @Before
    public void createManifestProviders() {
        Robolectric.setupContentProvider(PicassoProvider.class, "com.melrorel.washingtondc.com.squareup.picasso");
    }

    /**
     * Each test starts the app as a new process would: the session singleton is read again from
     * the (fresh) preferences, no main companion is known yet, and FileProvider reads its roots
     * again for this test's (new) directories.
     */
    @Before
    public void startAsANewProcess() throws Exception {
        Field instance = TBSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BaseActivity.mainCompanion = null;
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    protected static void waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The app's own delays (polling, animations) run on the main looper's clock.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStartedActivity(Activity activity, long millis) {
        Intent[] found = new Intent[1];
        waitUntil(() -> (found[0] = Shadows.shadowOf(activity).getNextStartedActivity()) != null, millis);
        return found[0];
    }

    /**
     * Starts the app as its launcher does: SplashActvity, then the MainActivity it starts; the
     * first-run what's-new page, the join page and the home's swipe hint are passed the way a
     * person does (continue, skip, a tap on the hint), ending on the home screen.
     */
    protected static MainActivity startToHome() {
        SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        Intent next = nextStartedActivity(splash, 60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        click(main, R.id.whats_new_continue);
        click(main, R.id.join_skip_btn);
        click(main, R.id.swipe_hint);
        return main;
    }

    /** More's Home (the apps catalogue), with a GPS fix on the Mall: it lists the apps near it. */
    protected static MainActivity homeOfAppsNearTheMall() {
        locationOn();
        MainActivity main = startToHome();
        click(main, R.id.menu_back_button);
        clickText(main, "More");
        clickText(main, "Home");
        fixOnTheMall();
        return main;
    }

    /** The app may use location (permission granted) and GPS is on. */
    protected static LocationManager locationOn() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return locations;
    }

    /** Location on, and a GPS fix on the Mall. */
    protected static void fixOnTheMall() {
        standAt(38.8895, -77.0353);
    }

    /** Location on and allowed, with a GPS fix at this point. */
    protected static void standAt(double lat, double lon) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lon);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locationOn()).simulateLocation(here);
    }

    /** Clicks the view if the screen shows it, then lets the app's work finish. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view != null && view.isShown()) {
            view.performClick();
            settle();
        }
    }

    /**
     * Clicks the shown view whose text is exactly this one (or its nearest clickable parent, as a
     * finger on the text would), then lets the app's work finish.
     */
    protected static void clickText(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + visibleTexts(activity.getWindow().getDecorView()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    /** The shown text view whose text is exactly this one. */
    protected static View find(View v, String text) {
        if (v == null || !v.isShown()) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** The page MainActivity shows in its content container. */
    protected static Fragment currentPage(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.content);
    }

    /** The name of the page MainActivity shows. */
    protected static String page(MainActivity main) {
        return currentPage(main) == null ? null : currentPage(main).getClass().getSimpleName();
    }

    /** The view with this id on the page shown now (earlier pages stay in the stack below it). */
    protected static View on(MainActivity main, int id) {
        return currentPage(main).getView().findViewById(id);
    }

    /** What a tap on the menu row with this deep link does. */
    protected static void openFromMenu(MainActivity main, String alias) {
        main.menuClick(new DeeplinkEntity("melrorel://" + alias));
        settle();
    }

    /** Taps the list row that shows this text. */
    protected static void clickRow(View root, String text) {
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

    /** What the dialog shown last shows, if it is still showing. */
    protected static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? List.of() : visibleTexts(d.getWindow().getDecorView());
    }

    /** Clicks the text in the dialog shown last (or its nearest clickable parent). */
    protected static void clickInDialog(String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no " + text + " in " + dialogTexts(), v != null);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        settle();
    }

    /** What the screen shows now. */
    protected static List<String> screenTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** Runs the main looper for a while so requests, their replies and page changes complete. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 3000, cap = end + 12000;
        // Requests still running in the background (a slower machine) are waited for too, within a cap.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(() -> System.currentTimeMillis() > end
                && (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() || System.currentTimeMillis() > cap), 20000);
    }

    /**
     * Brings the dialog shown under tag back as the system does after ending the app's process: into
     * fresh, from the dialog's saved state and its arguments written to a Parcel. Returns fresh, shown.
     */
    protected static DialogFragment restoreAfterProcessEnds(FragmentManager fragments, String tag, DialogFragment fresh) {
        DialogFragment shown = (DialogFragment) fragments.findFragmentByTag(tag);
        Fragment.SavedState state = fragments.saveFragmentInstanceState(shown);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(shown.getArguments());
        parcel.setDataPosition(0);
        Bundle arguments = parcel.readBundle(shown.requireActivity().getClassLoader());
        parcel.recycle();
        shown.dismiss();
        settle();

        fresh.setArguments(arguments);
        fresh.setInitialSavedState(state);
        fresh.show(fragments, tag);
        settle();
        return fresh;
    }

    /** The texts a person sees in the view tree, in order. */
    public static List<String> visibleTexts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.toString().trim().length() > 0) out.add(t.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }
    /** Opens the side menu and taps its row with this text. */
    protected static void menu(MainActivity main, String item) {
        main.openMenu();
        settle();
        clickText(main, item);
    }

    /** Taps the shown text as a finger does (down and up on its centre), for lists that listen to touches. */
    protected static void tapText(Activity activity, String text) {
        View view = findOnScreen(activity.getWindow().getDecorView(), text);
        if (view == null && find(activity.getWindow().getDecorView(), text) != null) {
            // Below the fold: the list scrolls it into view, as a finger would.
            View below = lastShown(activity.getWindow().getDecorView(), text);
            below.requestRectangleOnScreen(new android.graphics.Rect(0, 0, below.getWidth(), below.getHeight()), true);
            brief();
            view = findOnScreen(activity.getWindow().getDecorView(), text);
        }
        assertNotNull("no \"" + text + "\" on screen: " + screenTexts(activity), view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    /** Like find, but only a view inside the window (not on a pager's page beside it). */
    protected static View findOnScreen(View view, String text) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())
                && view.getGlobalVisibleRect(new android.graphics.Rect())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findOnScreen(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The last shown view with this text across the window's width (not on a pager's page beside it). */
    protected static View lastShown(View view, String text) {
        if (view == null || !view.isShown()) return null;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())
                && at[0] >= 0 && at[0] < view.getRootView().getWidth()) return view;
        View last = null;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = lastShown(g.getChildAt(i), text);
                if (found != null) last = found;
            }
        }
        return last;
    }

    /** Scrolls the page's lists (and the lists in their rows) until the text shows, then clicks it. */
    protected static void clickInLists(MainActivity main, String text) {
        View root = currentPage(main).getView();
        View found = find(root, text);
        for (RecyclerView rv : lists(root)) {
            for (int i = 0; found == null && i < rv.getAdapter().getItemCount(); i++) {
                rv.scrollToPosition(i);
                brief();
                found = find(root, text);
                for (RecyclerView inner : lists(rv)) {
                    for (int j = 0; found == null && inner != rv && j < inner.getAdapter().getItemCount(); j++) {
                        inner.scrollToPosition(j);
                        brief();
                        found = find(root, text);
                    }
                }
            }
        }
        assertNotNull("no \"" + text + "\" in " + screenTexts(main), found);
        while (!found.isClickable() && found.getParent() instanceof View) found = (View) found.getParent();
        found.performClick();
        settle();
    }

    protected static List<RecyclerView> lists(View view) {
        List<RecyclerView> out = new ArrayList<>();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) out.add((RecyclerView) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(lists(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** The first view of this type in the tree. */
    protected static <T extends View> T findView(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            T f = findView(((ViewGroup) v).getChildAt(i), type);
            if (f != null) return f;
        }
        return null;
    }

    /** The next service start the app asked for with this class (Robolectric only records them). */
    protected static Intent startedService(Class<? extends Service> cls, long millis) {
        Intent[] found = new Intent[1];
        waitUntil(() -> {
            Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (i != null && i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                found[0] = i;
            }
            return found[0] != null;
        }, millis);
        return found[0];
    }

    /** The stand-in server's answer to a GET of this path (for its test-only switches and stored state). */
    protected static String serverText(String path) {
        try (java.io.InputStream in = new java.net.URL("https://www.travelservice.example/" + path).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The titles of the markers the page put on its (stand-in) Google map. */
    protected static List<String> markerTitles(MainActivity main) throws Exception {
        GoogleMap[] map = new GoogleMap[1];
        findView(currentPage(main).getView(), MapView.class).getMapAsync(m -> map[0] = m);
        settle();
        Field f = GoogleMap.class.getDeclaredField("markers");
        f.setAccessible(true);
        List<String> titles = new ArrayList<>();
        for (Object m : (List<?>) f.get(map[0])) titles.add(((Marker) m).getTitle());
        return titles;
    }

    /** Runs the main looper a little, so a scroll or an animation step shows. */
    protected static void brief() {
        long end = System.currentTimeMillis() + 300;
        waitUntil(() -> System.currentTimeMillis() > end, 5000);
    }

}
