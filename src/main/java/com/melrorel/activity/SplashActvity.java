/*
 * Runs the splash screen: it first asks the server for a what's-new popup, then either goes on to
 * load startup content or opens MainActivity in a blocking popup mode. Loading starts several
 * independent asynchronous jobs: the advertising ID lookup followed by the app-opening log call,
 * device registration, companion details with their images, and the remote font. Each job reports
 * back through one of the implemented listener interfaces and sets a flag. A Handler polls those
 * flags every mInterval milliseconds and calls startNext once all three are set. Without a
 * connection, it falls back to cached offline data or a retry dialog.
 */
package com.melrorel.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.widget.TextView;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.firebase.iid.FirebaseInstanceId;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.dialog.NoInternetDialog;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.WhatsNewPopupEntity;
import com.melrorel.services.UnityAssetsDownloadService;
import com.melrorel.utils.DownloadImages;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoteFontUtils;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCompanionDetails;
import com.melrorel.ws.WSLogOpeningApp;
import com.melrorel.ws.WSRegisterDevice;
import com.melrorel.ws.WSWhatsNewPopup;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Registered as the listener for every web-service and download callback it starts, so all results
 * come back into this one activity instance.
 */
public class SplashActvity extends BaseActivity implements
        WSRegisterDevice.WSRegisterDeviceInterface,
        AdvertisIdResponse,
        ProgressListener,
        WSCompanionDetails.WSCompanionDetailsRespones,
        WSLogOpeningApp.wsLogOpeningApp,
        RemoteFontUtils.RemoteFontDownloadListener,
        WSWhatsNewPopup.WSWHatsNewPopupInterface {

    private TextView progressText;
    private View progress;
    private NoInternetDialog noInternetDialog;

    //set once the companion details (and their images) are loaded
    private boolean mCompanionDetailsLoaded = false;
    //interval for handler
    private int mInterval = 5000;
    /**
     * Created in getContent and used by statusChecker and checkPlayServices, so neither may run
     * before getContent.
     */
    private Handler mHandler;
    /**
     * Set by both the success and error callbacks of the app-opening log, so a failed log call
     * never blocks navigation.
     */
    private boolean mLogOpeningAppLoaded = false;
    /**
     * Set only by onFinish from RemoteFontUtils or by responseWSCompanionDetailsError; until one
     * of them runs, statusChecker keeps waiting.
     */
    private boolean mRemoteFontsLoaded;

    private static final int PERMISSION_REQUEST_ID = 1233;

    /**
     * Index of the last subcompanion, e.g. 3 subcompanions give 2 and an empty array gives -1.
     */
    private int subNum = 0;
    private AdvertIdClient task;

    private CompanionDetailRealm companionDetailRealm;
    private ArrayList<String> urlsToDownload;
    private boolean downloadBrandForMainComp = true;
    private int downloadCount = 0;
    private int totalToDownloadCount = 0;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private WhatsNewPopupEntity whatsNewPopupEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.splash_screen);

        final HashSet<String> mPermissions = new HashSet<>();

        if (checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            mPermissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }

        // On API 23 and above, a companion code already held in BaseActivity.mainCompanion
        // overrides the configured one for the following web-service calls.
        if (Build.VERSION.SDK_INT >= 23) {
            if (BaseActivity.mainCompanion != null && BaseActivity.mainCompanion.length() > 0) {
                Config.wsCompanion = BaseActivity.mainCompanion;
            }
        }

        progressText = (TextView) findViewById(R.id.ct);
        progress = (View) findViewById(R.id.companion_download_progress);

        CookieSyncManager.createInstance(getApplicationContext());

        // The offline check waits 500 ms before deciding, and it re-checks connectivity inside the
        // delayed task.
        if (!MainActivity.isInternetAvailable()) {

            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                // When cached data exists, the app enters offline mode and skips the popup and
                // content download entirely.
                if (OfflineUtils.hasOfflineData(SplashActvity.this)) {
                    OfflineUtils.enterOfflineMode(SplashActvity.this, null);
                    BaseActivity.mainCompanion = Config.wsCompanion;
                    startNext();
                } else if (!MainActivity.isInternetAvailable() || !isFinishing()) {
                    try {
                        // The dialog's button retries: with a connection it restarts the normal
                        // flow through getNewPopUp; otherwise a stored blocking popup redirects to
                        // MainActivity, or else the dialog is shown again.
                        noInternetDialog = new NoInternetDialog(this, view -> {
                            if (MainActivity.isInternetAvailable()) {
                                //proceed with downloading what's new popup and main content
                                getNewPopUp();
                            } else {
                                if (RealmManager.getWhatsNew() != null && !RealmManager.getWhatsNew().isDisplay_continue_button() && RealmManager.getWhatsNew().isRedirect_to_main_app()) {
                                    Intent intentNoInternet = new Intent(this, MainActivity.class);
                                    intentNoInternet.putExtra("whats_new_popup", true);
                                    startActivity(intentNoInternet);
                                } else {
                                    if (noInternetDialog != null) {
                                        noInternetDialog.show();
                                    }
                                }
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (noInternetDialog != null) {
                        noInternetDialog.show();
                    }
                }
            }, 500);
        } else {
            getNewPopUp();
        }
    }


    /**
     * Entry point of the online flow; the result arrives in wsWhatsNew, which decides whether
     * getContent runs.
     */
    private void getNewPopUp() {
        new WSAsync(new WSWhatsNewPopup(this, this)).execute();
    }

    /**
     * Starts every job whose completion statusChecker waits for; it must run on the main thread
     * because it creates a Handler there.
     */
    private void getContent() {
        if (noInternetDialog != null && noInternetDialog.isShowing())
            noInternetDialog.dismiss();

        // The first status check happens mInterval (5000 ms) after content loading begins, so the
        // splash lasts at least that long on this path.
        mHandler = new Handler();
        mHandler.postDelayed(statusChecker, mInterval);

        task = new AdvertIdClient(SplashActvity.this);
        task.execute();

        try {
            SharedPreferences preferences = getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
            // Registration with a Firebase token is requested only until wsRegisterDeviceInterface
            // has stored DEVICE_IS_REGISTERED, so later launches skip it; any exception here is
            // swallowed.
            if (FirebaseInstanceId.getInstance() != null && !preferences.getBoolean("DEVICE_IS_REGISTERED", false)) {
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(instanceIdResult -> new WSAsync(new WSRegisterDevice(SplashActvity.this, SplashActvity.this, instanceIdResult.getToken())).execute());
            }
        } catch (Exception e) {

        }

        // Looks up cached details for the current companion, using BaseActivity.mainCompanion when
        // set and Config.wsCompanion otherwise.
        CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(mainCompanion != null ? mainCompanion : Config.wsCompanion);
        if(companionDetailRealm != null && companionDetailRealm.getTbversion() > 0){
            //cached details exist: refresh them in the background and go on with the saved ones
            new WSAsync(new WSCompanionDetails(SplashActvity.this, 0, SplashActvity.this, "splash")).execute();
            BaseActivity.mainCompanion = companionDetailRealm.getCode();
            RemoteFontUtils.downloadFontIfNeeded(SplashActvity.this, companionDetailRealm.getHome_font(), this);
            // Marking the details as loaded right away means navigation does not wait for the
            // background refresh or any image download it starts.
            mCompanionDetailsLoaded = true;
        }else {
            new WSAsync(new WSCompanionDetails(SplashActvity.this, 0, SplashActvity.this, "splash")).execute();
        }

        // Play services problems are handled here: a resolvable error shows the system dialog, and
        // any other error stops polling and closes the splash.
        checkPlayServices();

        try {
            // The static isRunning check keeps a second asset-download service from being started
            // while one is already running.
            if (!UnityAssetsDownloadService.isRunning) {
                startService(new Intent(this, UnityAssetsDownloadService.class));
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    private boolean checkPlayServices() {
        int status = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (status != ConnectionResult.SUCCESS) {
            if (GoogleApiAvailability.getInstance().isUserResolvableError(status)) {
                GoogleApiAvailability.getInstance().getErrorDialog(this, status, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                mHandler.removeCallbacks(statusChecker);
                finish();
            }

            return false;
        }

        return true;
    }

    /**
     * Re-posts itself every mInterval ms until details, the opening log and fonts are all done,
     * then removes itself and navigates. Example: if fonts finish at 7 s and the rest earlier, the
     * check at 10 s proceeds.
     */
    Runnable statusChecker = new Runnable() {
        @Override
        public void run() {
            try {

                Log.e("statusChecker", "statusChecker" + mCompanionDetailsLoaded + " " + mLogOpeningAppLoaded + " " + mRemoteFontsLoaded);
                if (mCompanionDetailsLoaded && mLogOpeningAppLoaded && mRemoteFontsLoaded) {
                    mHandler.removeCallbacks(statusChecker);
                    startNext();
                } else {
                    mHandler.postDelayed(statusChecker, mInterval);
                }

            } catch (Exception e) {
            }
        }
    };

    /**
     * Picks the next screen from two inputs: whether this is the first launch (runFirstTime) and
     * whether a non-blocking what's-new popup was stored. An incoming open_app_redirect_to extra
     * is passed on only when a popup is shown. The splash always finishes afterwards.
     */
    private void startNext() {

        if (runFirstTime()) {
            //check first pop up!
            if (whatsNewPopupEntity != null) {
                Intent popUp = new Intent(SplashActvity.this, MainActivity.class);
                popUp.putExtra("whats_new_popup", true);
                if(getIntent() != null && getIntent().hasExtra("open_app_redirect_to")) {
                    popUp.putExtra("open_app_redirect_to", getIntent().getExtras().getString("open_app_redirect_to"));
                }
                SplashActvity.this.startActivity(popUp);
            } else if (Target.showAgeActivity()) {
                Intent startMain = new Intent(SplashActvity.this, AgeActivity.class);
                SplashActvity.this.startActivity(startMain);
            } else {
                Intent startMain = new Intent(SplashActvity.this, MainActivity.class);
                startMain.putExtra("login_page", true);
                SplashActvity.this.startActivity(startMain);
            }
        } else {
            if (whatsNewPopupEntity != null) {
                Intent popUp = new Intent(SplashActvity.this, MainActivity.class);
                popUp.putExtra("szlak", true);
                if(getIntent() != null && getIntent().hasExtra("open_app_redirect_to")) {
                    popUp.putExtra("open_app_redirect_to", getIntent().getExtras().getString("open_app_redirect_to"));
                }
                SplashActvity.this.startActivity(popUp);
            } else {
                Intent startMain = new Intent(SplashActvity.this, MainActivity.class);
                SplashActvity.this.startActivity(startMain);
            }
        }

        SplashActvity.this.finish();
    }


    @Override
    public void onFinish(boolean loaded) {
        mRemoteFontsLoaded = true;
    }

    @Override
    public void wsLogOpeningResponse() {
        mLogOpeningAppLoaded = true;
    }

    @Override
    public void wsLogOpeningError() {
        mLogOpeningAppLoaded = true;
    }

    @Override
    public void responseWSCompanionDetails(final CompanionDetailRealm companionDetailRealm) {
        runOnUiThread(() -> {
            subNum = companionDetailRealm.getSubcompanionArray().size() - 1;
            SplashActvity.this.companionDetailRealm = companionDetailRealm;

            BaseActivity.mainCompanion = companionDetailRealm.getCode();

            RemoteFontUtils.downloadFontIfNeeded(SplashActvity.this, companionDetailRealm.getHome_font(), SplashActvity.this);

            ArrayList<String> arrayToDownload = new ArrayList<>();
            urlsToDownload = new ArrayList<>();
            for (int i = 0; i < companionDetailRealm.getSubcompanionArray().size(); i++) {
                if (companionDetailRealm.getSubcompanionArray().get(i).getBranding() != null && companionDetailRealm.getSubcompanionArray().get(i).getBranding().getStaffToDownload() != null && companionDetailRealm.getSubcompanionArray().get(i).getBranding().getStaffToDownload().size() > 0)
                    urlsToDownload.addAll(companionDetailRealm.getSubcompanionArray().get(i).getBranding().getStaffToDownload());
            }

            if(companionDetailRealm.getBranding() != null && companionDetailRealm.getBranding().getStaffToDownload() != null && companionDetailRealm.getBranding().getStaffToDownload().size() > 0){
                urlsToDownload.addAll(companionDetailRealm.getBranding().getStaffToDownload());
            }

            if (companionDetailRealm.getNavigationItems() != null) {
                urlsToDownload.addAll(companionDetailRealm.getNavigationItems().getImagesToDownload());
            }

            if (urlsToDownload != null && urlsToDownload.size() > 0) {
                // This activity receives progress as the ProgressListener, and getProgress
                // compares that progress with urlsToDownload.size().
                new DownloadImages(SplashActvity.this, SplashActvity.this).execute(urlsToDownload);
                progress.setVisibility(View.VISIBLE);
            } else {
                mCompanionDetailsLoaded = true;
            }
        });
    }


    @Override
    public void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> arrayList) {
    }

    @Override
    public void responseWSCompanionDetailsError() {
        mCompanionDetailsLoaded = true;
        mRemoteFontsLoaded = true;
    }

    /**
     * Returns true only on the very first call ever, and it stores the flag at the same moment, so
     * a second call in the same launch already returns false.
     */
    private boolean runFirstTime() {
        SharedPreferences settings = this.getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        if (settings.getBoolean("WAS_ALREDY_RUNNING", false) == false) {
            settings.edit().putBoolean("WAS_ALREDY_RUNNING", true).apply();
            return true;
        }
        return false;
    }

    @Override
    public void wsRegisterDeviceInterface() {

        SharedPreferences preferences = getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        if (!preferences.getBoolean("DEVICE_IS_REGISTERED", false)) {
            preferences.edit().putBoolean("DEVICE_IS_REGISTERED", true).apply();
        }
    }

    @Override
    public void getAdvertisId(@NotNull String advertId) {
        runOnUiThread(() -> {
            new WSAsync(new WSLogOpeningApp(SplashActvity.this, SplashActvity.this, advertId)).execute();
        });
    }

    @Override
    public void getProgress(int i) {
        runOnUiThread(() -> {
            Log.e("getProgress", i + " " + urlsToDownload.size());
            progressText.setText(String.format(Locale.getDefault(), MyApplication.getAppContext().getString(R.string.progresscount), i, urlsToDownload != null ? urlsToDownload.size() : 1));
            if (urlsToDownload != null && i >= urlsToDownload.size())
                mCompanionDetailsLoaded = true;
        });
    }

    @Override
    public void wsWhatsNew(WhatsNewPopupEntity entity) {
        runOnUiThread(() -> {
            Double version = Double.parseDouble("5.3");
            if (entity != null && entity.getAndroid_app_version() <= version) {
                if(entity.isDisplay_continue_button()){
                    whatsNewPopupEntity = entity;
                    getContent();
                }else{
                    Intent popUp = new Intent(SplashActvity.this, MainActivity.class);
                    popUp.putExtra("whats_new_popup_block", true);
                    SplashActvity.this.startActivity(popUp);
                }
            } else {
                whatsNewPopupEntity = null;
                getContent();
            }
        });
    }

    /**
     * Left empty so Back cannot leave the splash while loading is in progress.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Reads the advertising ID off the main thread, because
     * AdvertisingIdClient.getAdvertisingIdInfo blocks. The result is then delivered on the main
     * thread in onPostExecute.
     */
    private static class AdvertIdClient extends AsyncTask<Void, Void, String> {

        AdvertisIdResponse listener;

        AdvertIdClient(AdvertisIdResponse listener) {
            this.listener = listener;
        }

        @Override
        protected String doInBackground(Void... voids) {
            AdvertisingIdClient.Info adInfo = null;
            try {
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(MyApplication.getAppContext());
            } catch (GooglePlayServicesNotAvailableException e) {
                e.printStackTrace();
            } catch (GooglePlayServicesRepairableException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any failure while fetching or reading the info leaves advertId null, and that null
            // is still passed to the listener.
            String advertId = null;
            try {
                advertId = adInfo.getId();
                Log.e("advertId", advertId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return advertId;
        }

        @Override
        protected void onPostExecute(String s) {
            if (listener != null)
                listener.getAdvertisId(s);
        }
    }
}
