package com.melrorel.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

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

    /** Runs the main looper until the condition holds (background tasks post back to it). */
    protected static void waitUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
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
