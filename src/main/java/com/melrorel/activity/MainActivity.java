/*
 * Main screen activity that hosts every page of the app as a fragment in the window content area.
 * It also runs the sliding menu, the ad overlays, the offline overlay, beacon and Wi-Fi prompts,
 * Facebook login and invites, and the location permission and settings results. Navigation runs
 * through setPage, which clears the back stack and tags the new root "FRAGMENT0", and through the
 * addPage family, which pushes pages tagged "FRAGMENT" plus their back stack depth. backFragment
 * and closeFragment look pages up again by that same depth-based tag. Each navigation hides the
 * current ad and lets showAds or showAddAgain decide, using the shared fragmentname, whether an ad
 * belongs on the new top page. Broadcast receivers and location updates are registered in onResume
 * and released in onPause, so they only act while the activity is in the foreground.
 */
package com.melrorel.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.AnimRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.widget.AppInviteDialog;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.MapsInitializer;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.component.DreamFromBeacon;
import com.melrorel.component.HintView;
import com.melrorel.component.MainMenu;
import com.melrorel.component.MyCustomImageView;
import com.melrorel.component.ProgressBarWithBall;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.SlidingLayout;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.dialog.UnReviewDreamDialog;
import com.melrorel.dialog.WiFiDetectDialog;
import com.melrorel.entities.AdsEntity;
import com.melrorel.entities.BeaconInfoEntity;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DeeplinkEntity;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.RealmStrObject;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.fragment.AboutFragment;
import com.melrorel.fragment.AddThingToDoFragment;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.CategoriesFragment;
import com.melrorel.fragment.CurrentWeatherFragment;
import com.melrorel.fragment.FacilitiesCategoryListFragment;
import com.melrorel.fragment.FaqCategoriesFragment;
import com.melrorel.fragment.FeedbackFragment;
import com.melrorel.fragment.FindMyCarFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.FragmentInterface;
import com.melrorel.fragment.FriendsActivitiesFragment;
import com.melrorel.fragment.HappyHoursFragment;
import com.melrorel.fragment.HelpfulInfoFragment;
import com.melrorel.fragment.LatestArticlesFragment;
import com.melrorel.fragment.LatestNews;
import com.melrorel.fragment.MapListFragment;
import com.melrorel.fragment.MasterAppManager;
import com.melrorel.fragment.NewMoreFragment;
import com.melrorel.fragment.NewSearchFragment;
import com.melrorel.fragment.OfflineManagerFragment;
import com.melrorel.fragment.PackageFragment;
import com.melrorel.fragment.PermissionFragment;
import com.melrorel.fragment.PreferencesFragment;
import com.melrorel.fragment.ScavengerHuntListFragment;
import com.melrorel.fragment.ServicesListFragment;
import com.melrorel.fragment.SignUpInfoFragment;
import com.melrorel.fragment.TicketsListFragment;
import com.melrorel.fragment.TrailsListFragment;
import com.melrorel.fragment.Trip.MyTripsListFragment;
import com.melrorel.fragment.UpcomingCalendarEventsFragment;
import com.melrorel.fragment.UpcomingEventsFragment;
import com.melrorel.fragment.VideoListFragment;
import com.melrorel.fragment.WhatsNearMeFragment;
import com.melrorel.fragment.WhatsNewFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.fragment.nearMe.NearbyBeaconsBaseFragment;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.fragment.profile.NewProfileFragment;
import com.melrorel.fragment.trails.TrailsDetailFragment;
import com.melrorel.helpers.OnMenuItemClickListener;
import com.melrorel.utils.APP_LANGUAGE_AVAILABLE;
import com.melrorel.utils.BlurBuilder;
import com.melrorel.utils.EventManager;
import com.melrorel.utils.FacebookInviteListener;
import com.melrorel.utils.MapOfTbHelper;
import com.melrorel.utils.PermissionGranted;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.WifiHelper;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAds;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCompanionDetails;
import com.melrorel.ws.WSDreamDetails;
import com.melrorel.ws.WSFacebookLogin;
import com.melrorel.ws.WSHome;
import com.melrorel.ws.WSMyList;
import com.melrorel.ws.WSTrails;

import io.realm.Realm;
import io.realm.internal.IOException;

import java.io.File;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

public class MainActivity extends ARActivity
        implements
        View.OnClickListener,
        WSCompanionDetails.WSCompanionDetailsRespones,
        WSDreamDetails.WSDreamDetailsResponse,
        WSAds.wsAds,
        ResourceImageView.NotifyWhenDownloaded,
        View.OnLongClickListener,
        WSMyList.WSMyListResponse,
        WSTrails.WSTrailsResponse,
        WifiHelper.WiFiListener,
        OnMenuItemClickListener {
        /**
         * Request code used both by the startup batch request in onCreate and by
         * callPermissionRequest. onRequestPermissionsResult does not compare it; it scans the
         * returned permission names instead.
         */
        private static final int PERMISSION_REQUEST_ID = 1233;
    private SlidingLayout slidingpane;
    private SensorManager mSensorManager;
    private MainMenu main_menu;
    private View progress_view, offlineMode;
    private FrameLayout main_content;
    private ArrayList<DreamEntity> unreviedDreams;
    private SharedPreferences preferences;
    private ArrayList<AdsEntity> interstitalArray;
    private HintView hint;
    private ArrayList<AdsEntity> adsy;
    /**
     * Counts page opens since the last repeated ad. showAds adds one on every navigation and
     * resets it to 0 once it reaches the companion's ad frequency.
     */
    private int openViewCount = 0;
    private Button retryBtn, cancelBtn;
    private ResourceImageView adBanerImage, adImage;
    private View interC, banerC;
    private BeaconsHelper beaconsHelper;
    private CallbackManager callbackmanager;
    /**
     * Tell OnImageLoadedSuccessfully which ad container to reveal once the ad image has
     * downloaded. showAds, showFirstAd and showAddAgain set them; hideAds clears both.
     */
    private boolean showBaner = false, showInter = false;
    /**
     * Tag of the page on top. It is "FRAGMENT0" after setPage and "FRAGMENT" plus the new depth
     * after a push. Ads record this tag so that showAddAgain can tell which ad belongs to the page
     * being returned to.
     */
    private String fragmentname;
    private LocationCallback mLocationCallback;
    /**
     * Result of the location settings screen: -1 means none pending, 1 means accepted and 2 means
     * cancelled. onActivityResult writes it, and onPostResume delivers it to permissionInterface
     * and resets it to -1.
     */
    private int mSettingReturnedWithResult = -1;
    /**
     * Told once, in onPostResume, whether the user accepted the location settings prompt, then set
     * back to null so it is not told twice.
     */
    private AskLocationPermissionInterface permissionInterface = null;
    /**
     * Created by initWifiDialog only when the companion has a Wi-Fi SSID. wifiFoundSSID pauses it
     * and sets it back to null after showing the dialog, so one helper raises the dialog at most
     * once.
     */
    private WifiHelper wifiHelper;
    /**
     * Profile JSON from the last Graph "me" request in onFblogin that returned without error.
     */
    private JSONObject facebookMeJson;
    Location currentLocation = null;


    /**
     * Callback for location changes. Listeners attach through setLocationInterface for a single
     * listener or addLocationInterface for the list.
     */
    public interface locationInterface {
        void locationChange(Location loc);
    }



    /**
     * Result of a location settings prompt, passed from onPostResume: true when the settings
     * screen returned RESULT_OK, false when it was cancelled.
     */
    public interface AskLocationPermissionInterface {
        void enableLocation(boolean succes);
    }

    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 103;

    /**
     * Reachability probe that resolves a fixed host name. An InetAddress never equals a String, so
     * result is always false. The method therefore returns true whenever the lookup finishes
     * without an exception, and false when the lookup throws. The lookup blocks, which is why the
     * retry button runs it on a new thread.
     */
    public static boolean isInternetAvailable() {
        try {
            String host = "www.travelguide.example";
            boolean result;
            result = InetAddress.getByName(host).equals("");
            if (result)
                return false;
            else
                return true;
        } catch (Exception e) {
            // no connection
            return false;
        }
    }

    /**
     * Writes a copy of the default Realm to export.realm in the external cache directory and
     * offers it as an email attachment through a share chooser. The Realm instance is closed on
     * both the error path and the success path.
     */
    public void exportDatabase() {
        Realm instance = Realm.getDefaultInstance();
        File file = null;
        try {
            file = new File(getExternalCacheDir(), "export.realm");
            // Any earlier export is deleted first, because Realm's writeCopyTo does not overwrite
            // an existing destination file.
            file.delete();
            // Save a copy of the realm file to the cache directory
            instance.writeCopyTo(file);
        } catch (IOException e) {
            e.printStackTrace();
            instance.close();
            return;
        }
        instance.close();

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"export@mail.example"});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "dsfsd");
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "fdsf");
        // The authority must match the FileProvider declared for the app.
        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen mail app read the content URI without
        // having storage access itself.
        emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.melrorel.washingtondc.provider", file));
        emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(emailIntent, "YOUR CHOOSER TITLE"));
    }

    @Override
    protected void onStart() {

        super.onStart();
        // Paired with reportActivityStop in onStop, so that Google Analytics measures the time
        // this activity is visible.
        GoogleAnalytics.getInstance(this).reportActivityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(this).reportActivityStop(this);
        // Location updates are stopped in both onPause and onStop. onResume restarts them only
        // when fine location is already granted.
        stopLocationUpdates();
    }

    @Override
    protected void onResume() {
        // Location work starts only when ACCESS_FINE_LOCATION is granted. Otherwise it waits for
        // onRequestPermissionsResult, which starts the settings check.
        if (checkPermission("onresume")) {
            checkLocationRequest();
            startLocationUpdates();
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The beacon helper is torn down in every onPause, so it is re-initialised on each resume.
        // It is created here if onCreate did not create it.
        if (Target.useBeacon()) {
            if (beaconsHelper == null) {
                beaconsHelper = new BeaconsHelper(this);
            }
            beaconsHelper.init(this);
        }

        // These three receivers are registered on every resume and removed in onPause.
        // RECEIVER_NOT_EXPORTED limits them to broadcasts sent from inside this app.
        registerReceiver(offlineReciver, new IntentFilter("com.melrorel.untils.OfflineUtils.OFFLINE_MODE_STATUS_CHANGED"), Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(checkAndOnMyListReciver, new IntentFilter("com.melrorel.CheckAndOnMyListAction"), Context.RECEIVER_NOT_EXPORTED);
        registerReceiver(modifyOnMyListReceiver, new IntentFilter("com.melrorel.ModifyOnMyListAction"), Context.RECEIVER_NOT_EXPORTED);

        // The beacon receivers are only non-null when Target.useBeacon() is true, so this guard
        // also keeps a null receiver from being registered.
        if (Target.useBeacon() && beaconsHelper != null) {
            registerReceiver(foundedDreamFromBeaconReceiver, new IntentFilter("com.melrorel.FoundedDreamFromBeacon"), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(foundedCampanion, new IntentFilter("com.melrorel.FoundedCampanion"), Context.RECEIVER_NOT_EXPORTED);
        }
        // Fetches companion details when the main companion code is not known yet.
        // responseWSCompanionDetails then rebuilds the menu.
        if (BaseActivity.mainCompanion == null || BaseActivity.mainCompanion.isEmpty()) {
            new WSAsync(new WSCompanionDetails(this, 0, null, "mainacity")).execute();
        }
        // wifiHelper stays null until initWifiDialog finds an SSID, and again after wifiFoundSSID
        // has fired.
        if (wifiHelper != null)
            wifiHelper.init();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Every unregister is wrapped in a try, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, for example when the
        // beacon condition in onResume was false.
        if (Target.useBeacon() && beaconsHelper != null) {
            beaconsHelper.destroy();
            try {
                unregisterReceiver(foundedCampanion);
            } catch (IllegalArgumentException e) {
                //not register
            }
            try {
                unregisterReceiver(foundedDreamFromBeaconReceiver);
            } catch (IllegalArgumentException e) {
                //not register
            }
        }
        try {
            unregisterReceiver(offlineReciver);
        } catch (Exception e) {

        }
        try {
            unregisterReceiver(checkAndOnMyListReciver);
        } catch (IllegalArgumentException e) {
            //not register
        }
        try {
            unregisterReceiver(modifyOnMyListReceiver);
        } catch (IllegalArgumentException e) {
            //not register
        }
        stopLocationUpdates();
        if (wifiHelper != null)
            wifiHelper.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Beacon scanning is also released here, because the activity can be destroyed without a
        // matching pause on the current helper.
        if (Target.useBeacon() && beaconsHelper != null) {
            beaconsHelper.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here. Permissions and ads are requested before the layout exists, views
        // are looked up only after setContentView, and the first page is chosen last so that
        // setPage can use the views and ad state.
        super.onCreate(savedInstanceState);

        // Collects the storage and fine location permissions that are not yet granted and asks for
        // all of them in one runtime request, only on API 23 and later. For example, if only
        // location is missing, the array holds just ACCESS_FINE_LOCATION.
        HashSet<String> perm = new HashSet<String>();
        if (checkCallingOrSelfPermission(READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            perm.add(READ_EXTERNAL_STORAGE);
        }
        if (checkCallingOrSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            perm.add(WRITE_EXTERNAL_STORAGE);
        }
        if (checkCallingOrSelfPermission(ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            perm.add(ACCESS_FINE_LOCATION);
        }
        if (Build.VERSION.SDK_INT>=23 && perm.size() > 0){
        requestPermissions(perm.toArray(new String[perm.size()]), PERMISSION_REQUEST_ID);
    }
    // Both ad lists are null on a fresh instance, so ads are requested once for each activity
    // creation. The size string is the screen size, for example "1080x1920", and the reply arrives
    // in wsAdsResponse.
    if(adsy == null||interstitalArray == null){
       new WSAsync(new WSAds(this, (screen_width + "x" + screen_height),this)).execute();
    }

    if (Target.useBeacon()) {
        // The helper starts with blockBeacons set to true. The companion dialog and goToCompanion
        // set it back to false.
        beaconsHelper = new BeaconsHelper(this);
        beaconsHelper.blockBeacons = true;
        beaconsHelper.init(this);
    }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        MapsInitializer.initialize(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.main_activity);
        StringBuilder stringBuilder = new StringBuilder();

        banerC = findViewById(R.id.ad_baner_conteiner);
        interC = findViewById(R.id.ad_inter_container);
        // The ad image views report back through OnImageLoadedSuccessfully when their image
        // finishes downloading, and that callback reveals the container chosen by showBaner or
        // showInter.
        adImage = (ResourceImageView) findViewById(R.id.ad_interstitial_image);
        adImage.setNotifier(this);

        adBanerImage = (ResourceImageView) findViewById(R.id.ad_baner_image);
        adBanerImage.setNotifier(this);
        stringBuilder.append(screen_width).append("x").append(screen_height);

        isInternetAvailable();

        hint = (HintView) findViewById(R.id.hint);
        main_content = (FrameLayout) findViewById(R.id.main_content);
        slidingpane = (SlidingLayout) findViewById(R.id.slidingpanelayout);

        retryBtn = (Button) findViewById(R.id.retry_btn);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        retryBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        main_menu = (MainMenu) findViewById(R.id.main_menu);
        main_menu.setOnMenuClickListener(this);
        progress_view = findViewById(R.id.progress_view);
        offlineMode = findViewById(R.id.off_line_mode);
        Log.e("intent", getIntent().getBooleanExtra("whats_new_popup", false) + " a");

            getlocation();
        // The "whats_new_popup_block" extra forces the What's New page. Without it,
        // startFragmentSequence chooses the first page from the stored preferences.
        if (getIntent() != null && getIntent().hasExtra("whats_new_popup_block") && getIntent().getBooleanExtra("whats_new_popup_block", false)) {
            startPopUpWithBlock();
        } else {
            startFragmentSequence();
        }

        Uri deepLinkUri = getIntent().getData();

        // A deep link with a numeric "id" opens that dream over the first page. A missing or
        // non-numeric id is ignored.
        if (deepLinkUri != null) {
            String dreamId = deepLinkUri.getQueryParameter("id");
            if (dreamId != null) {
                int id = 0;
                try {
                    // The id is parsed before addPage runs, so a value such as "12a" throws and no
                    // page is pushed over the first page.
                    id = Integer.parseInt(dreamId);
                    addPage(NewDreamFragment.newInstance(id));
                } catch (NumberFormatException e) {

                }

            }

        }

    }

    /**
     * Used when user is starting app
     */
    public void startPopUpWithBlock() {
        // setPage clears any back stack, so What's New becomes the only page and back from it
        // leads to the exit dialog.
        setPage(WhatsNewFragment.newInstance());

    }

    /**
     * Picks the first page in order. What's New is chosen when the stored popup version is empty,
     * unparseable or at most 5.3 and the intent asks for it. PermissionFragment is chosen while
     * "showPref" is true, which is its default. The sign-up page is chosen when the companion
     * allows login, the user is signed out and the intent asks for it. Otherwise the home screen
     * opens. For example, a stored "5.4" skips What's New. initWifiDialog runs after every branch;
     * on the home branch it runs twice, and the second call returns early once a helper exists.
     */
    public void startFragmentSequence() {
        // This is where preferences gets its value; showSwipeHintOverly reads it, so that method
        // relies on this call or on checkOpenCount having run first.
        preferences = getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        Double popupVersion;
        CompanionDetailRealm companion = Companions.getCompanion();
        if (preferences.getString("popup_version_to_show", "").length() != 0) {
            try {
                // A malformed stored value, such as "abc", falls back to 0.0, which counts as
                // clean preferences and so allows What's New.
                popupVersion = Double.parseDouble(preferences.getString("popup_version_to_show", ""));
            } catch (Exception e) {
                popupVersion = 0.0;
            }
        } else {
            //value might incorrect but this value shows that preferences are clean
            popupVersion = 0.0;
        }

        if (preferences != null &&
                (popupVersion == 0 || popupVersion <= Double.parseDouble("5.3"))
                && getIntent() != null && getIntent().getBooleanExtra("whats_new_popup", false)) {
            setPage(WhatsNewFragment.newInstance());
        } else if (preferences != null && preferences.getBoolean("showPref", true)) {
            setPage(new PermissionFragment());
        } else if (companion != null && !companion.isHide_tb_login() &&
                !TBSession.getInstance(this).isLoggedIn()
                && getIntent() != null && getIntent().hasExtra("login_page")
                && getIntent().getBooleanExtra("login_page", false)) {
            setPage(new SignUpInfoFragment());
        } else {
            FragmentHelper.goToHomeScreen(this);
            initWifiDialog();
        }
        initWifiDialog();
    }

    /**
     * Language is taken from the argument, then from the session, then from the system locale.
     * Companion details and home data are re-fetched, passing the stored tbversion when it is
     * positive and 0 otherwise, and the menu is rebuilt. The locale is then applied, but the
     * activity is only recreated when the display language changes and the current configuration
     * language is on the available list. For example, a configuration of "en" and a target of "de"
     * recreates the activity only if "en" is listed.
     */
    public void recreateActivity(String language) {
        Log.e("lang", TBSession.getInstance(MainActivity.this).getTbAppLanguage());
        if (language == null)
            language = TBSession.getInstance(MainActivity.this).getTbAppLanguage();
        if (language == null || language.length() <= 0) {
            Resources resources = this.getResources();
            language = Resources.getSystem().getConfiguration().locale.getLanguage();
        }

        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(Config.wsCompanion);

        if (companionDetail != null && companionDetail.getTbversion() > 0) {
            new WSAsync(new WSCompanionDetails(this, companionDetail.getTbversion(), null, "mainacity"),
                    new WSHome(this, Config.wsCompanion, null)).execute();
        } else
            new WSAsync(new WSCompanionDetails(this, 0, null, "mainacity"),
                    new WSHome(this, Config.wsCompanion, null)).execute();

        if (main_menu != null) {
            main_menu.init();
        }

        Locale toLocale = new Locale(language);
        Locale.setDefault(toLocale);
        Configuration conf = getBaseContext().getResources().getConfiguration();
        Log.e("config", conf.locale.getLanguage() + " " + toLocale.getDisplayLanguage() + " " + APP_LANGUAGE_AVAILABLE.checkIsOnList(conf.locale.getLanguage()));
        // The list check is made on the current configuration language, not on the target
        // language.
        if (!conf.locale.getDisplayLanguage().equalsIgnoreCase(toLocale.getDisplayLanguage()) && APP_LANGUAGE_AVAILABLE.checkIsOnList(conf.locale.getLanguage())) {
            conf.locale = toLocale;
            getBaseContext().getResources().updateConfiguration(conf,
                    getBaseContext().getResources().getDisplayMetrics());

            recreate();

        }

    }

    /**
     * Passes through to the sliding layout, so that the menu cannot be opened while keep is true.
     */
    public void menuKeepClose(boolean keep) {
        slidingpane.shouldBeAlwaysClose(keep);
    }

    /**
     * Shows the swipe hint at most once. It needs "show_home" to still be true and the main
     * companion to have at least one sub-companion, and it then writes "show_home" as false to the
     * same preferences file.
     */
    public void showSwipeHintOverly() {
        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(BaseActivity.mainCompanion);
        if (preferences.getBoolean("show_home", true)) {
            if (companionDetail!=null &&companionDetail.getSubcompanionArray() != null && companionDetail.getSubcompanionArray().size() > 0) {
                findViewById(R.id.swipe_hint).setVisibility(View.VISIBLE);
                findViewById(R.id.swipe_hint).setOnClickListener(this);
                SharedPreferences sharedPreferences = getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
                sharedPreferences.edit().putBoolean("show_home", false).apply();
            }
        }
    }

    /**
     * Rebuilds the loading graphics for the current Config.wsCompanion, which is why it runs after
     * a companion switch. The ball is white on the New Zealand target. Otherwise it takes the
     * brand's main colour, stored without "#" (for example "1A2B3C" becomes "#1A2B3C"), and falls
     * back to first_color.
     */
    public void reinitProgreesGraphic() {
        if (hint != null)
            hint.reinit();
        MyCustomImageView progress_logo = (MyCustomImageView) progress_view.findViewById(R.id.progress_logo);
        progress_logo.init(this, R.drawable.np_loading_glow, Config.wsCompanion);
        ProgressBarWithBall ballProgres = (ProgressBarWithBall) progress_view.findViewById(R.id.ball);
        if (Target.isNewZealand()) {
            ballProgres.init(Color.WHITE);
        } else {

            BrandingCompanion brand = RealmManager.getBrandDetail(Config.wsCompanion);
            if (brand != null && brand.getMain_color() != null && brand.getMain_color().length() > 0)
                ballProgres.init(Color.parseColor("#" + brand.getMain_color()));
            else
                ballProgres.init(ContextCompat.getColor(this,R.color.first_color));
        }
    }

    /**
     * Hint overlay helpers that pass straight to HintView. onBackPressed gives hideHint the first
     * chance to consume a back press.
     */
    public void cleanHintEntry() {
        hint.cleanEntry();
    }

    public boolean isHintShowed(String name) {
        return hint.isShowed(name);
    }

    public void setHintEntry(String des, int type, int view, String fragmentname, int startX, int startY) {
        hint.setEntry(des, type, view, fragmentname, startX, startY);
    }

    public void showHint() {
        hint.showHint();
    }

    /**
     * Unlike recreateActivity, this applies the locale and recreates the activity every time,
     * without comparing languages or fetching data.
     */
    public void setLangRecreate(String lang) {
        Configuration conf = getBaseContext().getResources().getConfiguration();
        Locale toLocale = new Locale(lang);
        Locale.setDefault(toLocale);
        conf.locale = toLocale;
        getBaseContext().getResources().updateConfiguration(conf,
                getBaseContext().getResources().getDisplayMetrics());
        recreate();
    }

    /**
     * Any offline-status broadcast that carries extras resets navigation to the home swipe page.
     * The extras are required but not read.
     */
    private BroadcastReceiver offlineReciver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getExtras() != null) {
                Bundle b = intent.getExtras();
                setPage(HomeSwipeFragment.newInstance());
            }

        }
    };
    /**
     * Updates both counters only when both keys are present. trip_count is applied as well when it
     * is included.
     */
    private BroadcastReceiver checkAndOnMyListReciver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getExtras() != null) {
                Bundle b = intent.getExtras();
                if (b.containsKey("checked_off") && b.containsKey("on_my_list")) {
                    TBSession.getInstance(MainActivity.this).setCheckOffCount(b.getInt("checked_off"));
                    TBSession.getInstance(MainActivity.this).setWantToDoCount(b.getInt("on_my_list"));
                    if (b.containsKey("trip_count"))
                        TBSession.getInstance(MainActivity.this).setTripCount(b.getInt("trip_count"));
                }

            }

        }
    };

    /**
     * Same as checkAndOnMyListReciver, but it never reads a trip count.
     */
    private BroadcastReceiver modifyOnMyListReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getExtras() != null) {
                Bundle b = intent.getExtras();
                if (b.containsKey("checked_off") && b.containsKey("on_my_list")) {
                    TBSession.getInstance(MainActivity.this).setCheckOffCount(b.getInt("checked_off"));
                    TBSession.getInstance(MainActivity.this).setWantToDoCount(b.getInt("on_my_list"));
                }

            }

        }
    };


    /**
     * Receiver of broadcast notification about detection campanion beacon
     */
    private BroadcastReceiver foundedCampanion = (!Target.useBeacon() ? null : new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getExtras() != null) {
                Bundle b = intent.getExtras();
                if (b.containsKey("campanion")) {
                    final String campanionStr = b.getString("campanion");
                    if (campanionStr != null && campanionStr.length() > 0 && !campanionStr.equals(Config.wsCompanion)) {
                        CompanionDetailRealm mainCompanion = RealmManager.getCompanionDetail(BaseActivity.mainCompanion);
                        CompanionDetailRealm selectCompanion = null;
                        if (mainCompanion != null) {
                            if (campanionStr.equals(mainCompanion.getCode())) {
                                selectCompanion = mainCompanion;
                            }else {
                                if (mainCompanion.getSubcompanionArray() != null && mainCompanion.getSubcompanionArray().size() > 0) {
                                    for (CompanionDetailRealm companion : mainCompanion.getSubcompanionArray()) {
                                        if (campanionStr.equals(companion.getCode())) {
                                            selectCompanion = companion;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        if (selectCompanion != null) {
                            if (beaconsHelper != null)
                                beaconsHelper.blockBeacons = true;
                            SweetAlertDialog pDialog = new SweetAlertDialog(MainActivity.this, SweetAlertDialog.CUSTOM_IMAGE_TYPE)
                                    .setTitleText(" ")
                                    .setCustomImage(R.drawable.ic_help_outline_black_24dp)
                                    .setContentText(String.format("You are now in the area covered by the %s portion of this app. Do you want to switch to this more focused home page? You can also swipe left or right to go back to the main app at any time.", selectCompanion.getName()))
                                    .setConfirmText("YES")
                                    .setCancelText("NO")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The pager can only be moved in place when the home
                                            // swipe page is the root and nothing has been pushed
                                            // on top of it. Otherwise a new home swipe page opens
                                            // at that companion, and setPage clears the stack.
                                            if (getSupportFragmentManager().findFragmentByTag("FRAGMENT" + 0) instanceof HomeSwipeFragment
                                                    && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                                ((HomeSwipeFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT" + 0)).movePagerToCompanion(campanionStr);
                                            } else {
                                                setPage(HomeSwipeFragment.newInstance(campanionStr));
                                            }

                                            sDialog.dismissWithAnimation();
                                            if (beaconsHelper != null)
                                                beaconsHelper.blockBeacons = false;
                                        }
                                    });
                            pDialog.setOnDismissListener((dialog) -> {
                                    if (beaconsHelper != null)
                                        beaconsHelper.blockBeacons = false;
                            });
                            pDialog.show();
                        }
                    }
                }
            }

        }
    });


    /**
     * Receive founded dream if enabled
     */
    private BroadcastReceiver foundedDreamFromBeaconReceiver = (!Target.useBeacon() ? null : new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getExtras() != null) {
                Bundle b = intent.getExtras();
                if (b.containsKey("beacon")) {
                    BeaconInfoEntity beaconEntity = (BeaconInfoEntity) b.getSerializable("beacon");
                    if (main_content != null) {
                        final DreamFromBeacon dialogScreen = new DreamFromBeacon(MainActivity.this, beaconEntity, new DreamFromBeacon.DreamFromBeaconListener() {
                            @Override
                            public void goToDream(int dreamId, String sourceCompanion) {
                                if(changeCompanionIfNeeded( sourceCompanion)){
                                    setPage(NewDreamFragment.newInstance(dreamId));
                                }else{
                                    addPage(NewDreamFragment.newInstance(dreamId));
                                }

                            }

                            @Override
                            public void goToPackage(int packageId, String sourceCompanion) {
                                if(changeCompanionIfNeeded( sourceCompanion)){
                                    setPage(PackageFragment.newInstance(packageId));
                                }else {
                                    addPage(PackageFragment.newInstance(packageId));
                                }
                            }

                            @Override
                            public void goToCompanion(String companionCode) {
                                // Uses the same code lookup as foundedCampanion but switches
                                // straight away, without a confirmation dialog.
                                if (companionCode != null && companionCode.length() > 0 && !companionCode.equals(Config.wsCompanion)) {
                                    CompanionDetailRealm mainCompanion = RealmManager.getCompanionDetail(BaseActivity.mainCompanion);
                                    CompanionDetailRealm selectCompanion = null;
                                    if (mainCompanion != null) {
                                        if (companionCode.equals(mainCompanion.getCode())) {
                                            selectCompanion = mainCompanion;
                                        }else {
                                            if (mainCompanion.getSubcompanionArray() != null && mainCompanion.getSubcompanionArray().size() > 0) {
                                                for (CompanionDetailRealm companion : mainCompanion.getSubcompanionArray()) {
                                                    if (companionCode.equals(companion.getCode())) {
                                                        selectCompanion = companion;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    if (selectCompanion != null) {
                                        if (getSupportFragmentManager().findFragmentByTag("FRAGMENT" + 0) instanceof HomeSwipeFragment
                                                && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                                            ((HomeSwipeFragment) getSupportFragmentManager().findFragmentByTag("FRAGMENT" + 0)).movePagerToCompanion(companionCode);
                                        } else {
                                            setPage(HomeSwipeFragment.newInstance(companionCode));
                                        }
                                        if (beaconsHelper != null)
                                            beaconsHelper.blockBeacons = false;
                                    }
                                }
                            }

                            @Override
                            public void goToNearby() {
                                // Uses the beacon-based nearby page when the companion enables it,
                                // and the map-based nearby page otherwise.
                                if (Companions.getCompanion() != null && Companions.getCompanion().isUse_beacons_for_nearby()) {
                                    setPage(NearbyBeaconsBaseFragment.newInstance());
                                } else {
                                    setPage(new WhatsNearMeFragment());
                                }
                            }

                            @Override
                            public void goToStore(String packageName) {
                                // Tries the store app's market URI first.
                                // ActivityNotFoundException means no app handles it, so the web
                                // store URL is opened instead.
                                try {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                                }
                            }

                            // Returns true only after switching companions. That happens when the
                            // source is non-null, differs from Config.wsCompanion, and is either
                            // the main companion or listed in its sub-companion id array. The
                            // switch updates Config.wsCompanion, the menu, the loading graphics
                            // and BaseActivity.homePosition. Any other case returns false and
                            // changes nothing.
                            private boolean changeCompanionIfNeeded(String sourceCompanion) {
                                if (sourceCompanion != null && !sourceCompanion.equals(Config.wsCompanion)){
                                CompanionDetailRealm mainSource = RealmManager.getCompanionDetail(BaseActivity.mainCompanion);
                                if (mainSource != null && mainSource.getSubcompanionIdArray() != null) {
                                    boolean find = false;
                                    if (sourceCompanion.equals(mainSource.getCode())) {
                                        find = true;

                                    } else {

                                        for (RealmStrObject source : mainSource.getSubcompanionIdArray()) {
                                            if (sourceCompanion.equals(source.getObStr()))
                                                find = true;
                                        }
                                    }
                                    if (find) {
                                        Config.wsCompanion = sourceCompanion;
                                        reinitMenu();
                                        reinitProgreesGraphic();
                                        // Worked example with 3 sub-companions: subHomeCount is 4,
                                        // 16383/4 is 4095, and bigNumber is 4095*4*2 = 32760. The
                                        // position is (16380/4)*4 + index + 1, so the
                                        // sub-companion at index 1 gets 16382, whose remainder
                                        // modulo 4 is index + 1. The main companion instead gets
                                        // -1. indexOf depends on how RealmStrObject defines
                                        // equality.
                                        int subHomeCount = mainSource.getSubcompanionIdArray().size() + 1;
                                        int bigNumber = (16383 / subHomeCount) * subHomeCount * 2;
                                        if (sourceCompanion.equals(BaseActivity.mainCompanion))
                                            BaseActivity.homePosition = -1;
                                        else
                                            BaseActivity.homePosition = (((bigNumber / 2) / subHomeCount)
                                                    * subHomeCount) + (mainSource.getSubcompanionIdArray().indexOf(new RealmStrObject(sourceCompanion))) + 1;
                                        return true;
                                    } else {
                                        return false;
                                    }
                                }}
                                return false;
                            }
                        });
                        dialogScreen.show(main_content);
                    }
                }
            }
        }
    });


    private ArrayList<String> fragmentList = new ArrayList<String>();

    @Override
    public void onClick(View v) {

        slidingpane.close();
        hideKeyBoard();
        switch (v.getId()) {
            case R.id.ad_baner_image: {
                // Opens the ad's URL and then hides it. hideAds(ad) removes the current page's tag
                // from the ad, so showAddAgain will not bring it back on this page.
                if (v.getTag() != null) {
                    AdsEntity ad = (AdsEntity) v.getTag();
                    FragmentHelper.showInternetDialog(this, ad.getUrl());
                    hideAds(ad);
                }
                break;
            }
            case R.id.close_baner: {
                if (v.getTag() != null) {
                    AdsEntity ad = (AdsEntity) v.getTag();
                    hideAds(ad);
                }
                break;

            }
            case R.id.ad_interstitial_image: {
                if (v.getTag() != null) {
                    AdsEntity ad = (AdsEntity) v.getTag();
                    FragmentHelper.showInternetDialog(this, ad.getUrl());
                    hideAds(ad);
                }
                break;
            }
            case R.id.close_inter: {
                if (v.getTag() != null) {
                    AdsEntity ad = (AdsEntity) v.getTag();
                    hideAds(ad);
                }
                break;
            }
            case R.id.retry_btn: {
                // The probe blocks on a DNS lookup, so it runs off the main thread. The overlay is
                // hidden on the UI thread only when the lookup succeeds; otherwise it stays
                // visible.
                new Thread(() -> {
                    if (isInternetAvailable()) {
                        runOnUiThread(() -> offlineMode.setVisibility(View.GONE));
                    }
                }).start();
                break;
            }
            case R.id.cancel_btn: {
                offlineMode.setVisibility(View.GONE);
                break;
            }
            case R.id.show_reviewed_dialog: {
                // Opens the full review dialog with the list saved by
                // showReviewedDreamsSmallPopUp. Closing the small popup afterwards clears that
                // list and postpones the reminder.
                UnReviewDreamDialog unReviewDreamDialog = new UnReviewDreamDialog(this, this, unreviedDreams);
                unReviewDreamDialog.show();
                closeReviewedDreamsSmallPopUp();
                break;
            }
            case R.id.close_small_review_dialog: {
                closeReviewedDreamsSmallPopUp();
                break;
            }
            case R.id.swipe_hint: {
                findViewById(R.id.swipe_hint).setVisibility(View.GONE);
                break;
            }


        }

    }

    /**
     * Only one panel listener is held at a time; a new registration replaces the previous one.
     */
    public void registerPageListener(SlidingLayout.OnPanelStateListener panelStateListener) {
        if (slidingpane != null) {
            slidingpane.setOnPanelStateListener(panelStateListener);
        }
    }

    public void unregisterPageListener() {
        if (slidingpane != null) {
            slidingpane.setOnPanelStateListener(null);
        }
        Log.e("MainActivity", "unregisterPageListener: ");
    }

    public void openMenu() {
        if (slidingpane != null) {
            slidingpane.open();
        }
    }

    /**
     * Shows or hides the overlay holding the retry and cancel buttons, which are handled in
     * onClick.
     */
    public void setOfflineMode(boolean enable) {
        if (enable) {
            offlineMode.setVisibility(View.VISIBLE);
        } else {
            offlineMode.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps the list for the show button in onClick. The click listeners set here are removed
     * again in closeReviewedDreamsSmallPopUp.
     */
    public void showReviewedDreamsSmallPopUp(final ArrayList<DreamEntity> rd) {
        View smallReviewDream = findViewById(R.id.small_review_dream);
        if (smallReviewDream != null) {
            smallReviewDream.setVisibility(View.VISIBLE);
            View show_unreviewed = smallReviewDream.findViewById(R.id.show_reviewed_dialog);
            View close_unreviewed = smallReviewDream.findViewById(R.id.close_small_review_dialog);
            unreviedDreams = rd;
            show_unreviewed.setOnClickListener(this);
            close_unreviewed.setOnClickListener(this);
        }

    }

    /**
     * Everything here is skipped when the popup view is absent from the layout, including the
     * postponement.
     */
    public void closeReviewedDreamsSmallPopUp() {
        View smallReviewDream = findViewById(R.id.small_review_dream);
        if (smallReviewDream != null) {
            smallReviewDream.setVisibility(View.GONE);
            View show_unreviewed = smallReviewDream.findViewById(R.id.show_reviewed_dialog);
            View close_unreviewed = smallReviewDream.findViewById(R.id.close_small_review_dialog);
            show_unreviewed.setOnClickListener(null);
            close_unreviewed.setOnClickListener(null);
            unreviedDreams = null;
            // postpone the review reminder
            EventManager.getInstance(this).postponeReviewDream();
        }
    }

    /**
     * Posts the work so that it runs after layout. The view is measured at exactly the screen
     * width and at most the screen height. The window content is captured, the bottom strip as
     * tall as the view is cut out, blurred and set as the view's background. For example, on a
     * 1080x1920 screen a view measured 300 high gets rows 1620 to 1919. synchronized only covers
     * the posting; the capture itself runs later on the UI thread.
     */
    public synchronized void updateBlurBg(final View view) {
        if (view != null) {

            view.post(() -> {
                view.measure(
                        View.MeasureSpec.makeMeasureSpec(screen_width,
                                View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(screen_height,
                                View.MeasureSpec.AT_MOST));
                View root = findViewById(com.google.android.material.R.id.content);
                root.setDrawingCacheEnabled(true);
                root.buildDrawingCache();
                Bitmap bmp = root.getDrawingCache();
                final Bitmap rootResult = Bitmap.createBitmap(bmp, 0, bmp.getHeight() - view.getMeasuredHeight(), screen_width, view.getMeasuredHeight());
                root.destroyDrawingCache();
                Bitmap bmResult = null;
                bmResult = BlurBuilder.blur(
                        MainActivity.this, rootResult);
                if (bmResult != null) {
                    final BitmapDrawable bd = new BitmapDrawable(getResources(), bmResult);
                    view.setBackground(bd);
                }
            });
        }
    }

    /**
     * An external event list URL takes priority and opens in the internet dialog. Next comes the
     * calendar page if the companion enables it, then the plain upcoming events list.
     */
    public void openEvents() {

        if (Companions.getCompanion() != null && Companions.getCompanion().getEvent_list_url() != null
                && !Companions.getCompanion().getEvent_list_url().equals("")) {
            FragmentHelper.showInternetDialog(this, Companions.getCompanion().getEvent_list_url(), "Events");
        } else if (Companions.getCompanion() != null && Companions.getCompanion().isShow_calendar_event()) {
            setPage(new UpcomingCalendarEventsFragment());
        } else {
            setPage(new UpcomingEventsFragment());
        }
    }

    /**
     * The menu is toggled by sending a synthetic KEYCODE_MENU to onKeyDown. For menu_back_button,
     * the selected state decides whether a tap toggles the menu or goes back.
     */
    public void buttonClickHandler(View view) {
        switch (view.getId()) {
            case R.id.back_button: {
                onBackPressed();
                break;
            }
            case R.id.menu_button: {
                onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
                break;
            }
            case R.id.menu_back_button: {
                if (view.isSelected()) {
                    onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
                } else {
                    onBackPressed();
                }
                break;
            }
        }
    }

    /**
     * @param action   action what screen do ex.: click,share,delete
     */
    public void sendAnalytics(String action, String category, String lable, String screemName) {
        Tracker t = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
        if (screemName != null) {
            t.setScreenName(screemName);
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
        if (action != null && category != null && lable != null)
            t.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(lable).build());
    }


    public void hideKeyBoard() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = this.getCurrentFocus();
        // Without a focused view there is no window token to pass, so nothing is hidden.
        if (v == null)
            return;

        if (inputManager != null)
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Root navigation. Popping with a null name and POP_BACK_STACK_INCLUSIVE removes every back
     * stack entry before the content is replaced, so the new page is always tagged "FRAGMENT0".
     * commitAllowingStateLoss lets receivers and dialogs navigate even after the state has been
     * saved, at the cost of losing this change if the activity is restored.
     */
    public void setPage(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setMainPage(true);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        hideAds(null);
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(com.google.android.material.R.id.content, fragment, "FRAGMENT" + 0);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentname = "FRAGMENT" + 0;
        showAds();
    }

    public void addPage(Fragment fragment) {
        addPage(fragment, -1, -1);
    }

    /**
     * Pushes a page with add, so the previous page stays in the container underneath. The tag is
     * computed before the commit: at depth 2 the new page becomes "FRAGMENT3", which backFragment
     * later finds as "FRAGMENT" plus the count. Animations apply only when both ids are positive,
     * and the default -1 means none. exit is reused for the pop animations.
     */
    public void addPage(Fragment fragment, @AnimRes int enter, @AnimRes int exit) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setMainPage(false);
        }
        hideAds(null);
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        if (enter > 0 && exit > 0) {
            fragmentTransaction.setCustomAnimations(enter, exit, exit, exit);
        }
        fragmentTransaction.add(com.google.android.material.R.id.content, fragment, "FRAGMENT" + (getSupportFragmentManager().getBackStackEntryCount() + 1));
        fragmentname = "FRAGMENT" + (getSupportFragmentManager().getBackStackEntryCount() + 1);
        // showAds runs before the commit so that any ad it picks is tagged with the new page's
        // fragmentname.
        showAds();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        // Running the transaction at once makes the back stack count current before the next push
        // or lookup by tag.
        fragmentManager.executePendingTransactions();
    }

    public void addPageWithElement(Fragment fragment, @AnimRes int enter, @AnimRes int exit, View transitionView, String transitionName) {
        addPageWithElement(fragment, enter, exit, transitionView, transitionName, null, null);
    }

    /**
     * Follows the same depth-based tagging as addPage but uses replace, which shared element
     * transitions need. Up to two shared elements are added, each only when both its view and its
     * name are non-null.
     */
    public void addPageWithElement(Fragment fragment, @AnimRes int enter, @AnimRes int exit, View transitionView, String transitionName, View transitionView2, String transitionName2) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setMainPage(false);
        }
        hideAds(null);
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();

        if (transitionView != null && transitionName != null) {
            fragmentTransaction.addSharedElement(transitionView, transitionName);
        }
        if (transitionView2 != null && transitionName2 != null) {
            fragmentTransaction.addSharedElement(transitionView2, transitionName2);
        }

        fragmentTransaction.replace(com.google.android.material.R.id.content, fragment, "FRAGMENT" + (getSupportFragmentManager().getBackStackEntryCount() + 1));
        fragmentname = "FRAGMENT" + (getSupportFragmentManager().getBackStackEntryCount() + 1);
        showAds();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }

    /**
     * @param fragment new page
     */
    public void replacePage(Fragment fragment) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setMainPage(false);
        }

        hideAds(null);
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // The previous page's view is removed by replace, but addToBackStack still lets back
        // restore it, and the tag follows the same depth rule as addPage.
        fragmentTransaction.replace(com.google.android.material.R.id.content, fragment, "FRAGMENT" + (getSupportFragmentManager().getBackStackEntryCount() + 1));
        fragmentname = "FRAGMENT" + (getSupportFragmentManager().getBackStackEntryCount() + 1);
        showAds();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();


    }

    public void addPageForForecastOnly(Fragment fragment, boolean replace) {
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setMainPage(false);
        }
        hideAds(null);
        // go back one page first, then add the new page in its place
        backFragment();
        // If the back step popped a page, the depth is one lower, so the new page reuses the
        // removed page's tag. For example, depth 3 goes back to 2 and the new page is again
        // "FRAGMENT3". If the page consumed onBack instead, nothing was popped and the tag is one
        // higher.
        FragmentManager fragmentManager = getSupportFragmentManager();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.add(com.google.android.material.R.id.content, fragment, "FRAGMENT" + (getSupportFragmentManager().getBackStackEntryCount() + 1));
        fragmentname = "FRAGMENT" + (getSupportFragmentManager().getBackStackEntryCount() + 1);
        showAds();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commitAllowingStateLoss();
        fragmentManager.executePendingTransactions();
    }


    /**
     * The top page is found by the depth tag and may consume back through onBack. The method
     * returns false only at the root, with no stack entries, which is when onBackPressed shows the
     * exit dialog. Otherwise closeFragment pops one page.
     */
    public boolean backFragment() {
        hideAds(null);

        String d = "FRAGMENT" + getSupportFragmentManager().getBackStackEntryCount();
        Fragment frg = getSupportFragmentManager().findFragmentByTag(d);
        if (frg instanceof FragmentInterface) {
            if (((FragmentInterface) frg).onBack())
                return true;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() < 1) {
            return false;
        }
        closeFragment();
        return true;
    }

    /**
     * Zero or negative steps do nothing. The result is true even when there were fewer pages than
     * steps.
     */
    public boolean backFragment(int steps) {
        if (steps >= 0) {
            for (int i = 0; i < steps; i++) {
                backFragment();
            }
        }
        return true;
    }

    /**
     * Pops pages synchronously, recursing once per pop, until the top page tagged by depth is a
     * TrailsDetailFragment, and then refreshes that page.
     */
    public void backToIntro() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String d = "FRAGMENT" + getSupportFragmentManager().getBackStackEntryCount();

        if (getSupportFragmentManager().findFragmentByTag(d) instanceof TrailsDetailFragment) {
            d = "FRAGMENT" + getSupportFragmentManager().getBackStackEntryCount();
            Fragment frg = getSupportFragmentManager().findFragmentByTag(d);
            fragmentManager.executePendingTransactions();
            if (frg instanceof FragmentInterface) {
                ((FragmentInterface) frg).refresh();
            }


        } else {
            fragmentManager.popBackStackImmediate();
            backToIntro();
        }
    }

    /**
     * Pops synchronously so that the count already reflects the new top page. Its tag becomes
     * fragmentname, showAddAgain restores any ad tied to it, and the page is told to refresh.
     */
    public void closeFragment() {

        hideAds(null);
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStackImmediate();
        String titgle = "FRAGMENT" + getSupportFragmentManager().getBackStackEntryCount();
        Fragment frg = getSupportFragmentManager().findFragmentByTag(titgle);
        fragmentManager.executePendingTransactions();
        fragmentname = titgle;
        showAddAgain();

        if (frg instanceof FragmentInterface) {
            ((FragmentInterface) frg).refresh();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key toggles the sliding menu and is always consumed. Opening the menu fetches
        // companion details first when none are cached.
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            if (slidingpane.isOpen()) {
                slidingpane.close();
                hideKeyBoard();
            } else {
                if (Companions.getCompanion() == null) {
                    new WSAsync(new WSCompanionDetails(this, 0, null, "mainacity")).execute();
                }
                slidingpane.open();
                hideKeyBoard();
            }

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Log.e("onBackPressed", "m");
        InputMethodManager imm;
        View view = this.getCurrentFocus();
        if (view != null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            try {
                if (imm!=null){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);}
            } catch (NullPointerException ex) {

            }
        }
        // An open hint consumes the back press before the menu or the back stack is considered.
        if (hint.hideHint()) {
            return;
        }
        if (slidingpane.isOpen()) {
            slidingpane.open();
            hideKeyBoard();
        } else if (backFragment()) {
        } else
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("Exit application?")
                    .setConfirmText("  Yes  ")
                    .setCancelText("  No  ")
                    .setConfirmClickListener(sweetAlertDialog -> finish()).show();

    }

    public View getProgress() {
        return progress_view;
    }

    /**
     * Maps list types to MapWithListFragment modes: 0 to 0, 1 and 3 to 3, and 5 to 1. Any other
     * value opens nothing. The return is always 0.
     */
    public int setOnMyListPage(int onmylistPageType) {
        switch (onmylistPageType) {
            case 0: {
                setPage(MapWithListFragment.newInstanceOnMyList(0));
                break;
            }
            case 1:
            case 3: {
                setPage(MapWithListFragment.newInstanceOnMyList(3));
                break;
            }
            case 5: {
                setPage(MapWithListFragment.newInstanceOnMyList(1));
                break;
            }

        }
        return 0;
    }

    public void reinitMenu() {
        reinitMenu(null);
    }

    /**
     * A null code means the current Config.wsCompanion. When login is allowed and the user is
     * signed in, the menu is built now and again in myListResponse once the list arrives.
     * Otherwise it is built on the UI thread, since this can be reached from background callbacks.
     */
    public void reinitMenu(String companionCode) {
        CompanionDetailRealm companionDetail;
        if (companionCode == null) {
            companionDetail = RealmManager.getCompanionDetail(Config.wsCompanion);
        } else {
            companionDetail = RealmManager.getCompanionDetail(companionCode);
        }
        if (companionDetail != null)
            Log.e("RM", companionDetail.getCode());
        if (companionDetail != null && !companionDetail.isHide_tb_login() && TBSession.getInstance(this).isLoggedIn()
                && main_menu != null) {
            new WSAsync(new WSMyList(this, this, true, true)).execute();
            main_menu.init();
        } else if (main_menu != null) {
            runOnUiThread(() -> main_menu.init());
        }
    }

    @Override
    public int menuClick(DeeplinkEntity deeplink) {


        // A null deeplink returns 1 and leaves the menu open. Every other call closes the menu and
        // returns 0, including ids that match no case.
        if (deeplink == null)
            return 1;
        Log.e("menuClick", "menuClick");
        slidingpane.close();
        hideKeyBoard();
        switch (deeplink.getId()) {
            case R.id.app_scavenger_hunt: {
                setPage(new ScavengerHuntListFragment());
                break;
            }
            case R.id.app_search: {
                setPage(NewSearchFragment.newInstance());
                break;
            }
            case R.id.app_helpful_info: {
                setPage(new HelpfulInfoFragment());
                break;
            }
            case R.id.app_video_list: {
                setPage(new VideoListFragment());
                break;
            }
            case R.id.app_whats_nearby: {
                if (Companions.getCompanion() != null && Companions.getCompanion().isUse_beacons_for_nearby()) {
                    setPage(NearbyBeaconsBaseFragment.newInstance());
                } else {
                    setPage(MapWithListFragment.newInstance(deeplink.getId()));
                }
                break;
            }
            case R.id.app_lodging:
            case R.id.app_newest_dream:
            case R.id.app_popular_dream:
            case R.id.app_on_my_list:
            case R.id.app_food_and_drinks:
            case R.id.app_tour_packages: {
                setPage(MapWithListFragment.newInstance(deeplink.getId()));
                break;
            }
            case R.id.app_trails: {

                CompanionDetailRealm companionDetailRealm = Companions.getCompanion();
                // A single_trail_id above -1 skips the list and pushes that trail's detail page
                // onto the current stack instead of clearing it.
                if (companionDetailRealm != null && companionDetailRealm.getSingle_trail_id() > -1) {
                    addPage(TrailsDetailFragment.newInstance(companionDetailRealm.getSingle_trail_id()));
                } else {
                    setPage(new TrailsListFragment());
                }
                Log.e("trails", "were clicked");
                break;
            }
            case R.id.app_feedback: {
                setPage(new FeedbackFragment());
                break;
            }
            case R.id.app_faq: {
                setPage(new FaqCategoriesFragment());
                break;
            }

            case R.id.app_home_screen: {
                FragmentHelper.goToHomeScreen(this);
                break;
            }

            case R.id.app_find_by_category: {
                setPage(new CategoriesFragment());
                break;
            }

            case R.id.app_find_facilities: {
                // Checks the main companion rather than the current one to decide between the map
                // filter and the category list.
                CompanionDetailRealm companeon = RealmManager.getCompanionDetail(mainCompanion);
                if (companeon != null && companeon.isUser_filter_on_map()) {
                    setPage(MapWithListFragment.newInstance(deeplink.getId()));
                } else {
                    setPage(new FacilitiesCategoryListFragment());
                }
                break;
            }
            case R.id.app_find_my_car: {
                setPage(new FindMyCarFragment());
                break;
            }
            case R.id.about_page: {
                setPage(new AboutFragment());
                break;
            }
            case R.id.app_sign_up: {
                setPage(new SignUpInfoFragment());
                break;
            }
            case R.id.app_last_articles: {
                setPage(new LatestArticlesFragment());
                break;
            }
            case R.id.app_my_account: {
                setPage(NewProfileFragment.newInstance());
                break;
            }
            case R.id.app_services: {
                setPage(new ServicesListFragment());
                break;
            }
            case R.id.app_latest_news: {
                setPage(new LatestNews());
                break;
            }
            case R.id.app_current_weather: {
                setPage(new CurrentWeatherFragment());
                break;
            }
            case R.id.app_ticketing: {
                // A non-empty ticket URL opens in the internet dialog. Otherwise the ticket list
                // is pushed with FragmentHelper.addPage rather than opened as a root page.
                if (Companions.getCompanion().getHome_ticket_url() != null && Companions.getCompanion().getHome_ticket_url().length() > 0)
                    FragmentHelper.showInternetDialog(this, Companions.getCompanion().getHome_ticket_url());
                else
                    FragmentHelper.addPage(this, new TicketsListFragment());
                break;
            }
            case R.id.app_my_trip: {
                setPage(new MyTripsListFragment());
                break;
            }
            case R.id.app_events: {
                openEvents();
                break;
            }
            case R.id.app_happy_hours: {
                setPage(HappyHoursFragment.newInstance(null));
                break;
            }
            case R.id.app_map_of_tb: {
                // Without the map list page, the map fragment comes from MapOfTbHelper, and
                // nothing opens when it returns null.
                if (Companions.getCompanion().isDisplay_map_list_page()) {
                    setPage(new MapListFragment());
                } else {
                    Fragment mapFragment = MapOfTbHelper.getMapFragment();
                    if (mapFragment != null) {
                        setPage(mapFragment);
                    }
                }
                break;
            }
            case R.id.app_preferences: {
                setPage(new PreferencesFragment());
                break;
            }
            case R.id.app_add_dream: {
                setPage(new AddThingToDoFragment());
                break;
            }
            case R.id.master_app_manager: {
                setPage(MasterAppManager.newInstanceCategory());
                break;
            }
            case R.id.app_more: {
                setPage(new NewMoreFragment());
                break;
            }
            case R.id.app_tb_apps: {
                setPage(MasterAppManager.newInstanceCategory());
                break;
            }
            case R.id.app_category: {
                // The first path segment is the category id and the "name" query parameter is the
                // title, for example path "/25" with name "Parks" gives id 25. A parse failure is
                // logged and no page opens.
                if (deeplink.getPathSegments().size() > 0) {
                    try {
                        int categoryId = Integer.parseInt(deeplink.getPathSegments().get(0));
                        String categoryName = deeplink.getQueryParameter("name");
                        setPage(MapWithListFragment.newInstance(deeplink.getId(), categoryId, categoryName));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case R.id.app_offline_manager: {
                setPage(new OfflineManagerFragment());
                break;
            }
            case R.id.app_friends_activity: {
                setPage(new FriendsActivitiesFragment());
                break;
            }
        }
        return 0;
    }

    @Override
    public void responseWSCompanionDetails(CompanionDetailRealm cd) {
        // The web service reply may arrive off the main thread, so the menu is rebuilt on the UI
        // thread.
        MainActivity.this.runOnUiThread(() -> main_menu.init());

    }

    @Override
    public void responseWSCompanionDetailsError() {

    }

    @Override
    public void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> data) {

    }

    @Override
    public void responseWSDreamDetails(DreamEntity data) {

    }

    @Override
    public void responseWSDreamDetailsError() {

    }

    public boolean isMenuOpen() {
        return slidingpane.isOpen();
    }


    /**
     * Below API 23 it returns without calling granted. The listener is only invoked for a CAMERA
     * grant, and onRequestPermissionsResult clears it after any result.
     */
    public void callPermission(String permission, int requirementid, PermissionGranted granted) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        this.permissionListener = granted;
        requestPermissions(new String[]{permission}, requirementid);

    }

    @Override
    public void callPermissionRequest(String permName) {
        Log.e("callPermission", "checkPerma " + permName);
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[]{ACCESS_FINE_LOCATION}, PERMISSION_REQUEST_ID);
        }
    }

    @Override
    public boolean checkPermission(String permName) {
        Log.e("checkPermission", "checkPerma " + permName);
        if (checkCallingOrSelfPermission(ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks each returned permission by name. A fine location grant starts the location
        // settings check whichever request produced it, and a CAMERA grant notifies the stored
        // listener once.
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(ACCESS_FINE_LOCATION.toString()) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                getCurrentLocationSettings();
            }
            if (permissions[i].equals(CAMERA.toString()) && grantResults[i] == PackageManager.PERMISSION_GRANTED && permissionListener != null) {
                permissionListener.permissionGranted(CAMERA);
                permissionListener = null;
            }
        }
        // The listener is dropped after every result, so a denial or an unrelated result also ends
        // the pending callback.
        if (permissionListener != null) {
            permissionListener = null;
        }
    }


    public void logOutFB() {
        // Creates a callback manager if none exists, then clears the Facebook login state.
        if (callbackmanager == null) {
            callbackmanager = CallbackManager.Factory.create();
        }
        LoginManager.getInstance().logOut();
    }

    /**
     * Logs out first, so every call starts a fresh login. A new callback manager is made each
     * time, and onActivityResult forwards only the login and app invite request codes to it.
     */
    public void onFblogin(Activity mActivity, WSFacebookLogin.WSFacebookLoginResponse listener) {
        callbackmanager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.logOut();
        loginManager.logInWithReadPermissions(MainActivity.this, Arrays.asList("email", "public_profile"));

        // On success the flow runs on the UI thread. It sends a Graph "me" request for the listed
        // fields; on a reply without error it stores the JSON and passes the current access token
        // to WSFacebookLogin, showing the progress view. Cancel and error are only logged, so
        // listener hears nothing in those cases.
        loginManager.registerCallback(callbackmanager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {

                        MainActivity.this.runOnUiThread(() -> {
                            if (loginResult != null && loginResult.getAccessToken() != null) {
                                GraphRequest request = GraphRequest.newMeRequest(
                                        loginResult.getAccessToken(),
                                        (json, response) -> {

                                            if (response != null) {

                                                Log.e("json", json.toString());
                                                Log.e("response", response.getRequest().getVersion() + "");
                                                if (response.getError() != null) {
                                                    System.out.println("ERROR");

                                                } else {
                                                    System.out.println("Success");
                                                    try {
                                                        facebookMeJson = json;
                                                    } catch (Exception e) {
                                                    }
                                                    AccessToken at = AccessToken.getCurrentAccessToken();
                                                    if (at != null&&at.getToken()!=null){
                                                        new WSAsync(getProgress(),new WSFacebookLogin(mActivity, response, at.getToken(), listener)).execute();}


                                                }
                                            }
                                        });
                                Bundle parameters = new Bundle();
                                parameters.putString("fields", "id,first_name,last_name, picture,email");
                                request.setParameters(parameters);
                                request.executeAsync();


                            }
                        });

                    }

                    @Override
                    public void onCancel() {
                        Log.e("cancelFb", "On cancel");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        Log.e("errFb", exception.toString());
                    }
                });


    }

    /**
     * With no current token this only starts the login flow, with a null listener, and does not
     * resume the invite afterwards.
     */
    public void inviteFriendsByFacebook(Activity mActivity, FacebookInviteListener mfbInvitelistner) {
        if (AccessToken.getCurrentAccessToken() != null) {
            continueInvite(mActivity, mfbInvitelistner);
        } else {

            onFblogin(mActivity, null);
        }
    }

    /**
     * Nothing happens when the invite dialog cannot be shown. A successful invite notifies the
     * listener and then finishes this activity. A cancel notifies nobody, and an error reports
     * false.
     */
    private void continueInvite(Activity mActivity, FacebookInviteListener fbListener) {
        callbackmanager = CallbackManager.Factory.create();
        if (AppInviteDialog.canShow()) {
            AppInviteContent content = new AppInviteContent.Builder()
                    .setApplinkUrl("https://fb.me/YOUR_APP_LINK_ID")
                    .setPreviewImageUrl("http://someurl/13_dp.png")
                    .build();
            AppInviteDialog appInviteDialog = new AppInviteDialog(mActivity);
            appInviteDialog.registerCallback(callbackmanager,
                    new FacebookCallback<AppInviteDialog.Result>() {
                        @Override
                        public void onSuccess(AppInviteDialog.Result result) {
                            if (fbListener != null)
                                fbListener.onInvite(true);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(FacebookException e) {
                            if (fbListener != null)
                                fbListener.onInvite(false);
                        }
                    });
            appInviteDialog.show(content);
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the Facebook login and app invite request codes reach the callback manager. Those
        // codes then also fall through to the switch default and super.
        if (requestCode == CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode()
                || requestCode == CallbackManagerImpl.RequestCodeOffset.AppInvite.toRequestCode()) {
            if (callbackmanager != null) {
                callbackmanager.onActivityResult(requestCode, resultCode, intent);

            }
        }
        switch (requestCode) {
            case REQUEST_LOCATION_SETTINGS:

                // RESULT_OK refreshes the last known location. SecurityException is ignored
                // because the permission may have been withdrawn. The outcome is kept for
                // onPostResume rather than delivered here.
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        try {
                            mCurrentLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
                        } catch (SecurityException se) {
                        }
                        mSettingReturnedWithResult = 1;
                        break;
                    case Activity.RESULT_CANCELED:
                        mSettingReturnedWithResult = 2;
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, intent);
                        break;
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, intent);
        }
    }


    @Override
    protected void onPostResume() {
        super.onPostResume();
        // The settings result is delivered only after the activity has resumed, and only once,
        // because both the result and the callback are reset.
        if (mSettingReturnedWithResult > 0) {
            if (permissionInterface != null) {
                permissionInterface.enableLocation(mSettingReturnedWithResult == 1);
                permissionInterface = null;
            }
            mSettingReturnedWithResult = -1;
        }
    }

    /**
     * Changes the adapter only when its state differs from the one asked for; turnOffBT mirrors
     * it.
     */
    public void turnOnBT() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
    }

    public void turnOffBT() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
    }

    public boolean isBluetoothOn() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Also false when the device has no Bluetooth adapter.
        return (bluetoothAdapter != null && bluetoothAdapter.isEnabled());
    }

    public boolean checkgps() {

        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location counts as off.
        if (manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Two channels exist: one replaceable listener set here, and a list fed by
     * addLocationInterface that is created lazily on first add.
     */
    public void setLocationInterface(locationInterface listener) {
        this.listener = listener;
    }

    public void addLocationInterface(locationInterface listener) {
        if (listeners == null)
            listeners = new ArrayList<>();
        listeners.add(listener);
    }

    public void removeLocationInterface(){
        this.listener = null;
    }

    /**
     * Removing from a list that was never created is a no-op.
     */
    public void removeLocationInterface(locationInterface listener){
        if (listeners == null)
            return;
        listeners.remove(listener);
    }

    /**
     * When an ad is given, the first entry in its page list matching the current page tag
     * (ignoring case) is removed, so the ad is not restored when that page returns. Both flags and
     * both containers are always cleared, with or without an ad.
     */
    private void hideAds(final AdsEntity ad) {
        if (ad != null) {

            if (ad.getFragmentName() != null && ad.getFragmentName().size() > 0) {
                for (int i = 0; i < ad.getFragmentName().size(); i++) {
                    if (ad.getFragmentName().get(i).equalsIgnoreCase(fragmentname)) {
                        ad.delFragmentName(i);
                        break;
                    }
                }
            }

        }
        showBaner = false;
        showInter = false;
        findViewById(R.id.ad_baner_conteiner).setVisibility(View.GONE);
        findViewById(R.id.ad_inter_container).setVisibility(View.GONE);
    }


    /**
     * Shows the first ad whose page list contains the current fragmentname: type 1 as a banner,
     * type 2 as an interstitial. The container becomes visible at once, and the scan stops at that
     * first match even when its type is neither 1 nor 2.
     */
    public void showAddAgain() {


        if (adsy != null && adsy.size() > 0) {
            for (int x = 0; x < adsy.size(); x++) {
                if (adsy.get(x).getFragmentName() != null && adsy.get(x).getFragmentName().size() > 0) {
                    for (int i = 0; i < adsy.get(x).getFragmentName().size(); i++) {
                        if (adsy.get(x).getFragmentName().get(i).equalsIgnoreCase(fragmentname)) {
                            switch (adsy.get(x).getType()) {
                                case 1: {

                                    showBaner = true;
                                    showInter = false;
                                    adBanerImage.clearBitmap();
                                    adBanerImage.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
                                    adBanerImage.setImageResource(adsy.get(x).getImage().getFeature());
                                    adBanerImage.setTag(adsy.get(x));
                                    adBanerImage.setOnClickListener(this);
                                    banerC.setVisibility(View.VISIBLE);
                                    findViewById(R.id.close_baner).setOnClickListener(this);
                                    break;

                                }
                                case 2: {

                                    showBaner = false;
                                    showInter = true;
                                    adImage.clearBitmap();
                                    adImage.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
                                    adImage.setImageResource(adsy.get(x).getImage().getFeature());
                                    adImage.setTag(adsy.get(x));
                                    adImage.setOnClickListener(this);
                                    interC.setVisibility(View.VISIBLE);
                                    findViewById(R.id.close_inter).setOnClickListener(this);
                                    break;
                                }
                            }
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Picks a random entry from interstitalArray, or entry 0 when there is only one, and shows it
     * as a banner or an interstitial according to the companion's ad_open_type. The current page
     * tag is recorded on the matching adsy entry through getIndex, so showAddAgain can find it
     * later. Nothing happens without a companion.
     */
    public void showFirstAd() {
        if (interstitalArray != null) {
            int position = 0;
            if (interstitalArray.size() > 1) {
                Random rand = new Random();
                position = rand.nextInt(interstitalArray.size());

            }
            if (Companions.getCompanion() != null) {
                switch (Companions.getCompanion().getAd_open_type()) {
                    case 1: {
                        showBaner = true;
                        showInter = false;
                        adBanerImage.clearBitmap();
                        if (interstitalArray != null && interstitalArray.size() > position) {

                            adsy.get(interstitalArray.get(position).getIndex()).addFragmentName(fragmentname);
                            adBanerImage.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
                            adBanerImage.setImageResource(interstitalArray.get(position).getImage().getFeature());
                            adBanerImage.setTag(interstitalArray.get(position));
                            adBanerImage.setOnClickListener(MainActivity.this);
                            findViewById(R.id.close_baner).setTag(interstitalArray.get(position));
                            findViewById(R.id.close_baner).setOnClickListener(MainActivity.this);
                        }
                        break;

                    }
                    case 2: {
                        showBaner = false;
                        showInter = true;
                        adImage.clearBitmap();
                        if (interstitalArray != null && interstitalArray.size() > position) {
                            adImage.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
                            adImage.setImageResource(interstitalArray.get(position).getImage().getFeature());
                            adsy.get(interstitalArray.get(position).getIndex()).addFragmentName(fragmentname);
                            adImage.setTag(interstitalArray.get(position));
                            adImage.setOnClickListener(this);
                            findViewById(R.id.close_inter).setTag(interstitalArray.get(position));
                            findViewById(R.id.close_inter).setOnClickListener(this);
                        }
                        break;
                    }
                }
            }
        }

    }

    /**
     * Does nothing until both the companion and the ad list are loaded. It shows an ad only when
     * ad_repeat is on and the open count has reached the frequency; with a frequency of 3 an ad
     * appears on the 3rd, 6th and 9th navigation. A single ad is used directly, otherwise a random
     * one is picked, and the chosen ad is tagged with the current page.
     */
    private void showAds() {
        if (Companions.getCompanion() == null || adsy == null) {
            return;
        }

        openViewCount++;

        if (Companions.getCompanion() == null ||
                !(Companions.getCompanion().isAd_repeat()) ||
                !(Companions.getCompanion().getAd_open_app_frequency() <= openViewCount)) {
            return;
        } else {
            openViewCount = 0;
        }
        if (adsy.size() == 1) {
            switch (adsy.get(0).getType()) {
                case 1: {
                    showBaner = true;
                    showInter = false;
                    adBanerImage.clearBitmap();
                    adsy.get(0).addFragmentName(fragmentname);
                    adBanerImage.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
                    adBanerImage.setImageResource(adsy.get(0).getImage().getFeature());
                    adBanerImage.setTag(adsy.get(0));
                    adBanerImage.setOnClickListener(this);
                    findViewById(R.id.close_baner).setTag(adsy.get(0));
                    findViewById(R.id.close_baner).setOnClickListener(this);
                    break;

                }
                case 2: {
                    showBaner = false;
                    showInter = true;
                    adImage.clearBitmap();
                    adsy.get(0).addFragmentName(fragmentname);
                    adImage.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
                    adImage.setImageResource(adsy.get(0).getImage().getFeature());
                    adImage.setTag(adsy.get(0));
                    adImage.setOnClickListener(this);
                    findViewById(R.id.close_inter).setTag(adsy.get(0));
                    findViewById(R.id.close_inter).setOnClickListener(this);
                    break;
                }
            }
        } else if (adsy.size() > 1) {

            Random rand = new Random();
            int position = rand.nextInt(adsy.size());
            switch (adsy.get(position).getType()) {
                case 1: {
                    showBaner = true;
                    showInter = false;
                    adBanerImage.clearBitmap();
                    adsy.get(position).addFragmentName(fragmentname);
                    adBanerImage.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
                    adBanerImage.setImageResource(adsy.get(position).getImage().getFeature());
                    adBanerImage.setTag(adsy.get(position));
                    adBanerImage.setOnClickListener(this);
                    findViewById(R.id.close_baner).setTag(adsy.get(position));
                    findViewById(R.id.close_baner).setOnClickListener(this);
                    break;

                }
                case 2: {
                    showBaner = false;
                    showInter = true;
                    adImage.clearBitmap();
                    adsy.get(position).addFragmentName(fragmentname);
                    adImage.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
                    adImage.setImageResource(adsy.get(position).getImage().getFeature());
                    adImage.setTag(adsy.get(position));

                    adImage.setOnClickListener(this);
                    findViewById(R.id.close_inter).setTag(adsy.get(position));
                    findViewById(R.id.close_inter).setOnClickListener(this);
                    break;
                }
            }
        }


    }

    /**
     * Computes the physical diagonal from pixel size and dpi. For example, 1080x1920 at 440 dpi on
     * both axes gives 2.45 by 4.36 inches, a diagonal of about 5.0, so it is not a tablet. The
     * threshold is 7 inches.
     */
    public boolean checkIsTablet() {


        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        float widthDpi = displayMetrics.xdpi;
        float heightDpi = displayMetrics.ydpi;

        float widthInches = displayMetrics.widthPixels / widthDpi;
        float heightInches = displayMetrics.heightPixels / heightDpi;

        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));

        return diagonalInches >= 7;
    }

    /**
     * The first call only writes "firstOpen" and returns false. Later calls return true and reset
     * the stored count when it has reached the companion's frequency, and otherwise increment it
     * and return false. With a frequency of 2, calls 2 and 3 store 1 and 2, call 4 returns true,
     * and the cycle restarts. Without a companion the count only grows.
     */
    public boolean checkOpenCount() {
        preferences = getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        if (preferences != null && !preferences.contains("firstOpen")) {
            if (preferences.getBoolean("firstOpen", true)) {

                SharedPreferences.Editor ed;
                ed = preferences.edit();
                ed.putBoolean("firstOpen", false);
                ed.apply();


            }
        } else {

            int acount = preferences.getInt("openAppCount", 0);
            if (Companions.getCompanion() != null &&
                    Companions.getCompanion().getAd_open_app_frequency() <= acount) {
                SharedPreferences.Editor ed = preferences.edit();
                ed.putInt("openAppCount", 0);
                ed.apply();
                return true;
            }
            SharedPreferences.Editor ed;
            ed = preferences.edit();
            ed.putInt("openAppCount", acount + 1);
            ed.apply();
        }
        return false;
    }

    @Override
    public void wsAdsResponse(ArrayList<AdsEntity> data) {

        // adsy is set on the calling thread. The filtering and the first-ad check run on the UI
        // thread because they touch views.
        adsy = data;
        if (data != null) {
            Log.e("res", data.toString());
        }
        MainActivity.this.runOnUiThread(() -> {
            if (interstitalArray == null) {
                interstitalArray = new ArrayList<>();
            }
            // Only ads whose type equals the companion's ad_open_type are added to
            // interstitalArray. Without a companion the index stays -1 and none match. Entries are
            // appended to any already present.
            int index = -1;
            if (Companions.getCompanion() != null) {
                index = Companions.getCompanion().getAd_open_type();
            }
            if (data != null) {
                for (AdsEntity ad : data) {

                    if (ad.getType() == index) {

                        interstitalArray.add(ad);
                    }
                }
            }

            // checkOpenCount runs once for each ads response, so the launch counter advances once
            // for each activity creation.
            if (checkOpenCount()) {
                showFirstAd();
            }

        });


    }

    @Override
    public void OnImageLoadedSuccessfully() {
        // Called by the ad image views once an image finishes loading. Exactly one container, or
        // neither, is shown according to the flags set when the ad was chosen.
        if (showBaner) {
            interC.setVisibility(View.GONE);
            banerC.setVisibility(View.VISIBLE);
        } else if (showInter) {
            banerC.setVisibility(View.GONE);
            interC.setVisibility(View.VISIBLE);
        } else {
            banerC.setVisibility(View.GONE);
            interC.setVisibility(View.GONE);
        }

    }

    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.menu_back_button: {
                onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
                return true;
            }
        }
        return false;
    }

    /**
     * The sensor manager is fetched lazily. Listeners get the orientation sensor at game rate, and
     * each caller must pass the same listener to unregisterSensorListener.
     */
    public void registerSensorListener(SensorEventListener sensorEventListener) {
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        }
        if (mSensorManager != null) {
            mSensorManager.registerListener(sensorEventListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void unregisterSensorListener(SensorEventListener sensorEventListener) {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(sensorEventListener);
        }
    }

    @Override
    public void myListResponse(ArrayList<DreamEntity> data, int myListType) {
        if (main_menu != null) {
            main_menu.init();
        }
    }

    @Override
    public void myListError() {

    }

    @Override
    public void onTrailListResponse(ArrayList<TrailRealmModel> trails) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void wifiFoundSSID() {
        // Runs on the UI thread because it shows a dialog. The helper is paused and dropped so the
        // dialog fires only once, and a later initWifiDialog may create a new helper.
        MainActivity.this.runOnUiThread(()->{

            CompanionDetailRealm detailRealm = Companions.getCompanion();
            if (detailRealm != null && detailRealm.getWifi_ssid() != null) {
                new WiFiDetectDialog(MainActivity.this, detailRealm.getWifi_ssid()).show();
            }
            if (wifiHelper != null) {
                wifiHelper.onPause();
            }
            wifiHelper = null;
        });
    }


    protected void initWifiDialog() {
        // Returns early when a helper already exists or when WifiHelper's time condition fails. A
        // helper is only created for a non-empty companion SSID.
        if (wifiHelper != null) return;

        if (!WifiHelper.checkTimeCondition()) return;

        CompanionDetailRealm detailRealm = Companions.getCompanion();
        String ssid = null;
        if (detailRealm != null && detailRealm.getWifi_ssid() != null) {
            ssid = detailRealm.getWifi_ssid();
        }
        if(!TextUtils.isEmpty(ssid)){
            wifiHelper = new WifiHelper(this, this,ssid);
            wifiHelper.init();
        }

    }

    /**
     * Null on targets that do not use beacons.
     */
    public BeaconsHelper getBeaconsHelper(){
        return beaconsHelper;
    }

}
