package com.melrorel.app;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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
     * the (fresh) preferences and no main companion is known yet.
     */
    @Before
    public void startAsANewProcess() throws Exception {
        Field instance = TBSession.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        BaseActivity.mainCompanion = null;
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
     * first-run what's-new page and the join page are passed the way a person does (continue,
     * skip), ending on the home screen.
     */
    protected static MainActivity startToHome() {
        SplashActvity splash = Robolectric.buildActivity(SplashActvity.class).setup().get();
        Intent next = nextStartedActivity(splash, 60000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        settle();
        click(main, R.id.whats_new_continue);
        click(main, R.id.join_skip_btn);
        return main;
    }

    /** More's Home (the apps catalogue), with a GPS fix on the Mall: it lists the apps near it. */
    protected static MainActivity homeOfAppsNearTheMall() {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = startToHome();
        click(main, R.id.menu_back_button);
        clickText(main, "More");
        clickText(main, "Home");
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(38.8895);
        here.setLongitude(-77.0353);
        here.setTime(System.currentTimeMillis());
        Shadows.shadowOf(locations).simulateLocation(here);
        return main;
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
        long end = System.currentTimeMillis() + 3000;
        waitUntil(() -> System.currentTimeMillis() > end, 10000);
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
}
