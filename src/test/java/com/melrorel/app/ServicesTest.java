package com.melrorel.app;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melrorel.activity.MainActivity;
import com.melrorel.activity.SplashActvity;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.services.BrandingAssetsDownloadService;
import com.melrorel.services.OfflineDownloaderService;
import com.melrorel.services.OnlinePinMapDownloaderService;
import com.melrorel.services.UnityAssetsDownloadService;
import com.melrorel.utils.IO;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends AppTestBase {

    private static final String IMAGES = "https://www.travelservice.example/images/";

    @Test
    public void appStartDownloadsThePinImages() {
        // MyApplication.onCreate (run before every test) starts the service when online.
        Service service = runService(OnlinePinMapDownloaderService.class, startedService(OnlinePinMapDownloaderService.class, 1000));
        for (int pin = 1; pin <= 3; pin++) {
            String url = IMAGES + "pin" + pin + "_default.png";
            waitUntil(() -> RealmManager.getImageByteFromRealm(url) != null, 30000);
            ImageByte image = RealmManager.getImageByteFromRealm(url);
            assertTrue(image.getPath(), new File(image.getPath()).length() > 0);
        }
        waitUntil(() -> Shadows.shadowOf(service).isStoppedBySelf(), 10000);
    }

    @Test
    public void splashDownloadsTheArAssets() {
        Robolectric.buildActivity(SplashActvity.class).setup();
        Service service = runService(UnityAssetsDownloadService.class, startedService(UnityAssetsDownloadService.class, 60000));
        assertTrue(UnityAssetsDownloadService.isRunning);
        waitUntil(() -> !UnityAssetsDownloadService.isRunning && Shadows.shadowOf(service).isStoppedBySelf(), 30000);
        Application app = RuntimeEnvironment.getApplication();
        File asset = new File(IO.getPath(app) + "/ar_assets/" + IO.getFileName(IMAGES + "ar_airspace.png"));
        assertTrue(asset.getPath(), asset.length() > 0);
        // The server lists a file it no longer has (404) first: the service goes on past it.
        assertFalse(new File(IO.getPath(app) + "/ar_assets/_ar_assets_retired.bundle").exists());
    }

    @Test
    @Config(qualifiers = "w360dp-h1400dp") // the apps home's sections below its companion switch
    public void addingANearbyAppDownloadsItsBranding() {
        MainActivity main = homeOfAppsNearTheMall();
        View root = main.getWindow().getDecorView();
        waitUntil(() -> appTile(root, "Washington DC") != null, 20000);
        // Swipe the apps row on to the next app, which is not installed yet: its dialog offers Add.
        View first = appTile(root, "Washington DC");
        ((RecyclerView) first.getParent()).scrollBy(first.getWidth(), 0);
        waitUntil(() -> appTile(root, "Shenandoah") != null, 5000);
        appTile(root, "Shenandoah").performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = dialog.getWindow().getDecorView();
        assertTrue(visibleTexts(dialogRoot).toString(), visibleTexts(dialogRoot).contains("Add"));
        dialog.findViewById(R.id.first_btn).performClick();
        settle();

        Intent started = startedService(BrandingAssetsDownloadService.class, 30000);
        ArrayList<String> urls = started.getStringArrayListExtra("urlArray");
        assertTrue(String.valueOf(urls), urls.contains(IMAGES + "navbar_beam.png"));
        Service service = runService(BrandingAssetsDownloadService.class, started);
        waitUntil(() -> Shadows.shadowOf(service).isStoppedBySelf(), 30000);
        for (String url : urls) {
            ImageByte image = RealmManager.getImageByteFromRealm(url);
            assertTrue(url, image != null && new File(image.getPath()).length() > 0);
        }
        // The service's "stopped" broadcast ends the dialog's progress.
        settle();
        assertTrue(visibleTexts(dialogRoot).toString(), visibleTexts(dialogRoot).contains("Open app"));
    }

    // The side menu's "Offline maps" screen starts the download (only its menu switch is off for
    // this target).
    @Test
    public void offlineMapsDownloadRunsToTheEnd() {
        MainActivity main = startToHome();
        click(main, R.id.menu_back_button);
        clickText(main, "Offline maps");
        clickText(main, "Download");
        // Without Wi-Fi the screen asks first.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Yes");
        Service service = runService(OfflineDownloaderService.class, startedService(OfflineDownloaderService.class, 10000));
        // From Android O the foreground notification must name a channel the app created.
        Notification shown = Shadows.shadowOf(service).getLastForegroundNotification();
        assertTrue(String.valueOf(shown.getChannelId()), shown.getChannelId() != null
                && main.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()) != null);
        waitUntil(() -> Shadows.shadowOf(service).isStoppedBySelf(), 120000);
        settle();
        assertTrue(OfflineUtils.hasOfflineData(main));
        assertTrue(RealmManager.getAllLocation().size() > 0);
        // The service's "stopped" broadcast turns the screen to the update offer.
        assertTrue(screenTexts(main).toString(), screenTexts(main).contains("Update offline data?"));
    }

    /** Clicks the shown view with this text (or its clickable parent) in a dialog's view tree. */
    private static void clickText(View root, String text) {
        View view = textView(root, text);
        assertTrue("no \"" + text + "\" in " + visibleTexts(root), view != null);
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    private static View textView(View view, String text) {
        if (view == null || !view.isShown()) return null;
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = textView(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown tile of the companion app with this name (its label is hidden on the home rows). */
    private static View appTile(View view, String name) {
        if (view == null || !view.isShown()) return null;
        if (view.getTag() instanceof TBAppEntity && name.equals(((TBAppEntity) view.getTag()).getName())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = appTile(g.getChildAt(i), name);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the service as Android would after startService. */
    private static <T extends Service> T runService(Class<T> cls, Intent intent) {
        return Robolectric.buildService(cls, intent).create().startCommand(0, 1).get();
    }
}
