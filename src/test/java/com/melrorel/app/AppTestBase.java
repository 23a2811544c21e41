package com.melrorel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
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
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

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
        View view = findText(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on screen: " + visibleTexts(activity.getWindow().getDecorView()));
        }
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static View findText(View view, String text) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The page MainActivity shows in its content container. */
    protected static Fragment currentPage(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(com.google.android.material.R.id.content);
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
