/*
 * Screen for managing downloaded offline data. It shows either a download button, an update/clear
 * pair or a percentage, plus a checkbox that switches the app into or out of offline mode.
 * Download and update refetch data for every stored companion and start OfflineDownloaderService,
 * asking first when not on WiFi; clear wipes the default Realm. Two broadcast receivers,
 * registered in onCreate and unregistered in onDestroy, deliver the service state with progress
 * and the offline-mode status, which decide the visible views and when the checkbox is re-enabled.
 * A static helper turns a centre and a width and height in metres into a box by searching for
 * degree offsets with Location.distanceBetween, used both for map bounds and for a
 * one-region-at-a-time tile download chain.
 */
package com.melrorel.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.geometry.LatLngBounds;
import com.mapbox.mapboxsdk.offline.OfflineManager;
import com.mapbox.mapboxsdk.offline.OfflineRegion;
import com.mapbox.mapboxsdk.offline.OfflineRegionError;
import com.mapbox.mapboxsdk.offline.OfflineRegionStatus;
import com.mapbox.mapboxsdk.offline.OfflineTilePyramidRegionDefinition;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.BaseActivity;
import com.melrorel.activity.MyApplication;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.services.OfflineDownloaderService;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCompanionDetails;
import com.melrorel.ws.WSHome;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The fragment is its own checkbox listener; onClick handles download, update and clear, and
 * passes any other id to the base class.
 */
public class OfflineManagerFragment extends MapBaseFragment implements CompoundButton.OnCheckedChangeListener {

    private RadioGroup rg1;

    private RadioGroup rg2;

    private View view;

    private View mDownloadBtn;
    private TextView mDownloadQuestion;
    private View mUpdateLayout;
    private TypefacedTextView mProgress;

    /**
     * Last state reported by the service broadcast. It starts as Stopped, so offline mode can be
     * entered before any broadcast arrives, and becomes null if a broadcast carries no STATE
     * extra.
     */
    private OfflineDownloaderService.State mServiceState = OfflineDownloaderService.State.Stopped;

    private AppCompatCheckBox mOfflineCheckBox;

    /**
     * Passed as the tag to each WSCompanionDetails request started from onClick.
     */
    private String TAG = "offlineManager";

    /**
     * Starting offset in degrees for each bounds search; the search doubles it while the measured
     * distance is still short of the target.
     */
    private static final double ASSUMED_INIT_LATLNG_DIFF = 1.0;
    /**
     * Relative tolerance: a search stops once the measured distance is within 1% of its target,
     * e.g. 10 m for a 1000 m half-width.
     */
    private static final float ACCURACY = 0.01f;

    // The two radio groups act as one: checking in one clears the other
    private RadioGroup.OnCheckedChangeListener listener1 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A checkedId of -1 is what clearCheck produces, so clearing the other group does not
            // start a loop; its listener is also detached while it is cleared, then put back.
            if (checkedId != -1) {
                rg2.setOnCheckedChangeListener(null);
                rg2.clearCheck();
                rg2.setOnCheckedChangeListener(listener2);
            }
        }
    };

    private RadioGroup.OnCheckedChangeListener listener2 = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId != -1) {
                rg1.setOnCheckedChangeListener(null);
                rg1.clearCheck();
                rg1.setOnCheckedChangeListener(listener1);
            }
        }
    };

    @Override
    public boolean setExtraSpace() {
        // Whether extra space is reserved is decided by the shared helper for list pages.
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receivers are assigned in field initialisers, which run when the fragment is
        // constructed, so they already exist here. They stay registered from onCreate to
        // onDestroy, and any exception from registering is swallowed.
        if (mServiceReceiver != null) {
            try {
                // Not exported, so only broadcasts from within the app reach it; the action string
                // must match exactly.
                getActivity().registerReceiver(mServiceReceiver, new IntentFilter("com.melrorel.services.OfflineDownloaderService.SERVICE_STATE"), Context.RECEIVER_NOT_EXPORTED);
            } catch (Exception e) {
            }
        }
        if (mOfflineReceiver != null) {
            try {
                getActivity().registerReceiver(mOfflineReceiver, new IntentFilter("com.melrorel.untils.OfflineUtils.OFFLINE_MODE_STATUS_CHANGED"), Context.RECEIVER_NOT_EXPORTED);
            } catch (Exception e) {
            }
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.offline_manager, container, false);
        mDownloadBtn = view.findViewById(R.id.download);
        mDownloadBtn.setOnClickListener(this);
        mDownloadQuestion = (TextView) view.findViewById(R.id.download_question);
        mUpdateLayout = view.findViewById(R.id.update_layout);
        mProgress = (TypefacedTextView) view.findViewById(R.id.progress);
        view.findViewById(R.id.update).setOnClickListener(this);
        view.findViewById(R.id.clear).setOnClickListener(this);
        mOfflineCheckBox = (AppCompatCheckBox) view.findViewById(R.id.offline_switch);
        // The saved mode is applied before the listener is attached, so restoring it does not call
        // onCheckedChanged.
        mOfflineCheckBox.setChecked(OfflineUtils.isOffline(getContext()));
        mOfflineCheckBox.setOnCheckedChangeListener(this);
        // The first layout comes from the saved has-offline-data flag alone; a running download
        // replaces it with the progress view once a broadcast marks a state change.
        toDownloadOrUpdate();
        // Called after the views are bound, since the fragment's state field and views change only
        // through mServiceReceiver.
        OfflineDownloaderService.getServiceState(getContext());
        return view;
    }

    @Override
    public void onDestroy() {
        // Mirrors onCreate; failures to unregister, e.g. for a receiver whose registration failed,
        // are swallowed.
        if (mServiceReceiver != null) {
            try {
                getActivity().unregisterReceiver(mServiceReceiver);
            } catch (Exception e) {
            }
        }
        if (mOfflineReceiver != null) {
            try {
                getActivity().unregisterReceiver(mOfflineReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.download:
            case R.id.update:
                // Offline mode is left before fetching, and the checkbox stays disabled until
                // mOfflineReceiver reports the new status and re-enables it.
                if (OfflineUtils.isOffline(getContext())) {
                    OfflineUtils.exitOfflineMode(getContext(), null);
                    mOfflineCheckBox.setEnabled(false);
                }
                // Each stored companion gets two async requests, details and home; a null list
                // goes straight to starting the service.
                ArrayList<CompanionDetailRealm> companions = RealmManager.getCompanionArray();
                if (companions != null) {
                    for(int i=0; i<companions.size(); i++) {
                        new WSAsync(new WSCompanionDetails(getActivity(), companions.get(i).getCode(), null, TAG)).execute();
                        new WSAsync(new WSHome(getActivity(),companions.get(i).getCode())).execute();
                    }
                }

                // Starts the download at once on WiFi, otherwise only after the user confirms the
                // dialog.
                startService();
                break;
            case R.id.clear:
                // Every object in the default Realm is deleted inside one transaction, and the
                // instance is closed afterwards.
                Realm realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.deleteAll();
                    }
                });
                realm.close();
                if (OfflineUtils.isOffline(getContext())) {
                    OfflineUtils.exitOfflineMode(getContext(), null);
                    mOfflineCheckBox.setEnabled(false);
                }

                OfflineUtils.saveHasOfflineData(getContext(), false);
                toDownloadOrUpdate();
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // Entering offline mode needs both saved data and a stopped service. Otherwise the box is
        // unchecked again, which calls this method with checked false; that branch acts only if
        // the app is already offline.
        if (checked) {
            if (OfflineUtils.hasOfflineData(getActivity()) && mServiceState == OfflineDownloaderService.State.Stopped) {
                OfflineUtils.enterOfflineMode(getContext(), null);
                // Disabled until mOfflineReceiver confirms the switch and re-enables it.
                compoundButton.setEnabled(false);
            } else {
                // Any state other than Downloading, including null, leads to the message asking
                // for a download first.
                if (mServiceState == OfflineDownloaderService.State.Downloading) {
                    compoundButton.setChecked(false);
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText("Offline Mode data is being currently updated.")
                            .setConfirmText("  Ok  ")
                            .show();
                } else {
                    compoundButton.setChecked(false);
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText("You have to download offline data before switching to Offline Mode.")
                            .setConfirmText("  Ok  ")
                            .show();
                }
            }
        } else if(OfflineUtils.isOffline(getContext())) {
            OfflineUtils.exitOfflineMode(getContext(), null);
            compoundButton.setEnabled(false);
        }
    }

    /**
     * Progress layout: both button areas are hidden and the text reset to 0% until the next
     * broadcast sets it.
     */
    private void toProgress() {
        mProgress.setVisibility(View.VISIBLE);
        mUpdateLayout.setVisibility(View.GONE);
        mDownloadBtn.setVisibility(View.GONE);
        mDownloadQuestion.setVisibility(View.INVISIBLE);
        mProgress.setText("0%");
    }

    /**
     * Chooses between the update/clear pair and the download button from the saved flag only,
     * ignoring the service state, so mServiceReceiver calls it only when the service is stopped or
     * its state is null.
     */
    private void toDownloadOrUpdate() {
        if (OfflineUtils.hasOfflineData(getActivity())) {
            mProgress.setVisibility(View.GONE);
            mUpdateLayout.setVisibility(View.VISIBLE);
            mDownloadBtn.setVisibility(View.GONE);
            mDownloadQuestion.setVisibility(View.VISIBLE);
            mDownloadQuestion.setText(R.string.update_data);

        } else {
            mProgress.setVisibility(View.GONE);
            mUpdateLayout.setVisibility(View.GONE);
            mDownloadBtn.setVisibility(View.VISIBLE);
            mDownloadQuestion.setVisibility(View.VISIBLE);
            mDownloadQuestion.setText(R.string.download_data);
        }
    }

    private BroadcastReceiver mServiceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Overwritten on every broadcast; a missing STATE extra leaves null, which is treated
            // like Stopped below.
            mServiceState = (OfflineDownloaderService.State) intent.getSerializableExtra("STATE");
            // The layout changes only when the broadcast marks a state change; otherwise only the
            // percentage text is updated.
            if (intent.getBooleanExtra("STATE_CHANGED", false)) {
                if (mServiceState == null || mServiceState == OfflineDownloaderService.State.Stopped) {
                    toDownloadOrUpdate();
                } else {
                    toProgress();
                }
            }
            // A missing or zero MAX shows 0% and guards the division. Otherwise PROGRESS/MAX is
            // scaled to whole percent, e.g. PROGRESS 50 and MAX 200 give 25.0, shown as "25%".
            if (intent.getIntExtra("MAX", 0) == 0) {
                mProgress.setText("0%");
            } else {
                mProgress.setText(String.format(Locale.US, "%.0f%%", (((float) intent.getIntExtra("PROGRESS", 0)) / intent.getIntExtra("MAX", Integer.MAX_VALUE) * 100)));
            }
        }
    };

    private void startService() {
        if (hasWiFi()) {
            getActivity().startService(new Intent(getActivity(), OfflineDownloaderService.class));
        } else {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("")
                    .setContentText("We recommend you download this data on WiFi. Do you want to proceed?")
                    .setCancelText("  No  ")
                    .setConfirmText("  Yes  ")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            // Confirming starts the same service as the WiFi path; no listener is
                            // set for the No button.
                            getActivity().startService(new Intent(getActivity(), OfflineDownloaderService.class));
                            sweetAlertDialog.dismissWithAnimation();
                        }
                    })
                    .show();
        }
    }

    private BroadcastReceiver mOfflineReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The checkbox mirrors the reported status and is re-enabled here, ending the disabled
            // period begun in onClick or onCheckedChanged. setChecked calls onCheckedChanged only
            // when the value actually differs.
            if (mOfflineCheckBox != null && intent != null) {
                mOfflineCheckBox.setChecked(intent.getBooleanExtra("IS_OFFLINE", false));
                mOfflineCheckBox.setEnabled(true);
            }
        }
    };

    private boolean hasWiFi() {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // WiFi counts only when the active network is WiFi and connected or connecting; no active
        // network counts as no WiFi.
        return networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI && networkInfo.isConnectedOrConnecting();
    }


    @Override
    public String getTitle(Resources resources) {
        return "OFFLINE MANAGER";
    }

    /**
     * Builds custom Mapbox bounding box depending on the offline data received from backend.
     * @return Returns {@link LatLngBounds} based on region
     */
    public LatLngBounds getBoundsForOfflineMap() {
        // The built box is returned only when at least two usable locations were included.
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        if (OfflineUtils.hasOfflineData(getContext())) {
            ArrayList<LocationRealmModel> locations = RealmManager.getAllLocation();
            if(locations!=null&&locations.size()>0) {
                int included = 0;
                for (int i = 0; i < locations.size(); i++) {
                    // Locations with a zero coordinate are treated as unset and left out of the bounds. Bounds need two points.
                    if(locations.get(i)!=null&&locations.get(i).getLat() != 0 && locations.get(i).getLon() != 0) {
                        boundsBuilder.include(new LatLng(locations.get(i).getLat(), locations.get(i).getLon()));
                        included++;
                    }
                }
                // A single point would give a box of zero size, so that case falls through to the
                // companion-centred box.
                if (included > 1) {
                    return boundsBuilder.build();
                }
            }
        }
        // Without offline data or usable locations, the box is centred on the main companion, or
        // on the configured default when none is set. Zoom distance is scaled by 1000 m per unit.
        CompanionDetailRealm detail = RealmManager.getCompanionDetail(BaseActivity.mainCompanion!=null&&BaseActivity.mainCompanion.length()>0 ? BaseActivity.mainCompanion : Config.wsCompanion);
        // Width and height are equal, e.g. a zoom distance of 5 gives a 5000 m square, which
        // becomes 2500 m on each side of the centre.
        return boundsWithCenterAndLatLngDistance(
                new com.google.android.gms.maps.model.LatLng(detail.getLat(), detail.getLon()),
                (float)(detail.getZoom_distance() * 1000.0),
                (float)(detail.getZoom_distance() * 1000.0)
        );
    }

    /**
     * Builds a box around center whose full east-west extent is lngDistanceInMeters and full
     * north-south extent is latDistanceInMeters. Each half-extent is found by searching for the
     * degree offset whose distanceBetween result lies within ACCURACY of the target: east-west
     * once and mirrored, then north and south separately. The centre uses the Google Maps LatLng
     * type, while the result is a Mapbox box.
     */
    public static LatLngBounds boundsWithCenterAndLatLngDistance(
            com.google.android.gms.maps.model.LatLng center,
            float latDistanceInMeters,
            float lngDistanceInMeters
    ) {
        // Halved because each search measures from the centre to one edge only.
        latDistanceInMeters /= 2;
        lngDistanceInMeters /= 2;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Output array reused by Location.distanceBetween, which writes the distance in metres
        // into element 0.
        float[] distance = new float[1];

        {
            boolean foundMax = false;
            double foundMinLngDiff = 0;
            double assumedLngDiff = ASSUMED_INIT_LATLNG_DIFF;
            // The offset doubles while it falls short. After the first overshoot, each overshoot
            // moves it halfway back toward the last shortfall, and each shortfall moves it forward
            // by half its gap. The loop tests the distance measured before the latest step. E.g.
            // for 1000 m near the equator, 1.0° (about 111 km) overshoots, so the offset halves
            // through 0.5, 0.25, down to 0.015625 (about 1739 m); 0.0078125 (about 870 m) then
            // falls short, so the next guess is 0.01171875.
            do {
                Location.distanceBetween(center.latitude, center.longitude, center.latitude, center.longitude + assumedLngDiff, distance);
                float distanceDiff = distance[0] - lngDistanceInMeters;
                if (distanceDiff < 0) {
                    if (!foundMax) {
                        foundMinLngDiff = assumedLngDiff;
                        assumedLngDiff *= 2;
                    } else {
                        double tmp = assumedLngDiff;
                        assumedLngDiff += (assumedLngDiff - foundMinLngDiff) / 2;
                        foundMinLngDiff = tmp;
                    }
                } else {
                    assumedLngDiff -= (assumedLngDiff - foundMinLngDiff) / 2;
                    foundMax = true;
                }
            } while (Math.abs(distance[0] - lngDistanceInMeters) > lngDistanceInMeters * ACCURACY);
            // The east-west offset is applied on both sides of the centre, at the centre's
            // latitude.
            builder.include(new LatLng(center.latitude, center.longitude + assumedLngDiff));
            builder.include(new LatLng(center.latitude, center.longitude - assumedLngDiff));
        }

        {
            boolean foundMax = false;
            double foundMinLatDiff = 0;
            double assumedLatDiff = ASSUMED_INIT_LATLNG_DIFF;
            // North edge: the same search with the offset added to latitude.
            do {
                Location.distanceBetween(center.latitude, center.longitude, center.latitude + assumedLatDiff, center.longitude, distance);
                float distanceDiff = distance[0] - latDistanceInMeters;
                if (distanceDiff < 0) {
                    if (!foundMax) {
                        foundMinLatDiff = assumedLatDiff;
                        assumedLatDiff *= 2;
                    } else {
                        double tmp = assumedLatDiff;
                        assumedLatDiff += (assumedLatDiff - foundMinLatDiff) / 2;
                        foundMinLatDiff = tmp;
                    }
                } else {
                    assumedLatDiff -= (assumedLatDiff - foundMinLatDiff) / 2;
                    foundMax = true;
                }
            } while (Math.abs(distance[0] - latDistanceInMeters) > latDistanceInMeters * ACCURACY);
            builder.include(new LatLng(center.latitude + assumedLatDiff, center.longitude));
        }

        {
            boolean foundMax = false;
            double foundMinLatDiff = 0;
            double assumedLatDiff = ASSUMED_INIT_LATLNG_DIFF;
            do {
                // The south edge is searched separately rather than mirrored from the north
                // offset, so it gets its own offset.
                Location.distanceBetween(center.latitude, center.longitude, center.latitude - assumedLatDiff, center.longitude, distance);
                float distanceDiff = distance[0] - latDistanceInMeters;
                if (distanceDiff < 0) {
                    if (!foundMax) {
                        foundMinLatDiff = assumedLatDiff;
                        assumedLatDiff *= 2;
                    } else {
                        double tmp = assumedLatDiff;
                        assumedLatDiff += (assumedLatDiff - foundMinLatDiff) / 2;
                        foundMinLatDiff = tmp;
                    }
                } else {
                    assumedLatDiff -= (assumedLatDiff - foundMinLatDiff) / 2;
                    foundMax = true;
                }
            } while (Math.abs(distance[0] - latDistanceInMeters) > latDistanceInMeters * ACCURACY);
            builder.include(new LatLng(center.latitude - assumedLatDiff, center.longitude));
        }

        // The box spans the edge points included above.
        return builder.build();
    }

    private String TAGA =  "offlineManager";

    /**
     * Created on the first download call, from the application context.
     */
    private OfflineManager offlineManager = null;

    /**
     * Tile zoom range requested for every region.
     */
    private int minZoom = 7;
    private int maxZoom = 13;

    /**
     * Index of the subcompanion region being downloaded; it advances after a completion or after
     * any error.
     */
    private int iter = 0;

    /**
     * Downloads one region per subcompanion of the main companion, strictly one after another:
     * each callback that ends a region increments iter and calls this method again, and the chain
     * stops once iter reaches the list size.
     */
    private void downloadRegionForOfflineMap(){
        if(offlineManager == null) {
            offlineManager = OfflineManager.getInstance(MyApplication.getAppContext());
        }

        CompanionDetailRealm detail = RealmManager.getCompanionDetail(BaseActivity.mainCompanion);

        if(iter < detail.getSubcompanionArray().size() ) {
            // Each region is a square around the subcompanion, its side being the zoom distance
            // scaled by 1609.
            LatLngBounds bounds =
                    boundsWithCenterAndLatLngDistance(new com.google.android.gms.maps.model.LatLng(detail.getSubcompanionArray().get(iter).getLat(), detail.getSubcompanionArray().get(iter).getLon()), (float) (detail.getSubcompanionArray().get(iter).getZoom_distance()*1609.0),
                            (float) (detail.getSubcompanionArray().get(iter).getZoom_distance()*1609.0));
            Log.e("latlon",bounds.toString());
            // The metadata is the JSON object {"region_name": name} as UTF-8 bytes; if encoding
            // fails, the region is created with null metadata.
            byte[] metadata;
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("region_name", detail.getSubcompanionArray().get(iter).getName());
                String json = jsonObject.toString();
                metadata = json.getBytes("UTF-8");
            } catch (Exception e) {
                Log.e(TAGA, "Failed to encode metadata: " + e.getMessage());
                metadata = null;
            }
            // The pixel ratio follows the screen density.
            OfflineTilePyramidRegionDefinition definition = new OfflineTilePyramidRegionDefinition(
                    "mapbox://styles/mapbox/streets-v10", bounds,
                    minZoom,maxZoom, getContext().getResources().getDisplayMetrics().density);

            offlineManager.createOfflineRegion(definition, metadata, new OfflineManager.CreateOfflineRegionCallback() {
                @Override
                public void onCreate(OfflineRegion offlineRegion) {
                    // Monitor the download progress using setObserver
                    offlineRegion.setDownloadState(OfflineRegion.STATE_ACTIVE);
                    // The observer both logs progress and moves the chain on to the next region.
                    offlineRegion.setObserver(new OfflineRegion.OfflineRegionObserver() {
                        @Override
                        public void onStatusChanged(OfflineRegionStatus status) {

                            // Calculate the download percentage
                            double percentage = status.getRequiredResourceCount() >= 0
                                    ? (100.0 * status.getCompletedResourceCount() / status.getRequiredResourceCount()) :
                                    0;

                            // The percentage is completed/required × 100, e.g. 30 of 120 resources
                            // give 25.0; it is only logged, while completion moves on to the next
                            // region.
                            if (status.isComplete()) {
                                // Download complete
                                Log.e(TAGA,"Region downloaded successfully.");
                                iter++;
                                downloadRegionForOfflineMap();
                            } else {
                                Log.e(TAGA, iter +" " + percentage);
                            }
                        }

                        @Override
                        public void onError(OfflineRegionError error) {
                            // A region error skips that region rather than retrying it.
                            Log.e(TAGA, "onError reason: " + error.getReason());
                            Log.e(TAGA, "onError message: " + error.getMessage());
                            iter++;
                            downloadRegionForOfflineMap();
                        }

                        @Override
                        public void mapboxTileCountLimitExceeded(long limit) {
                            // Reaching the tile count limit likewise skips to the next region.
                            Log.e(TAGA, "Mapbox tile count limit exceeded: " + limit);
                            iter++;
                            downloadRegionForOfflineMap();
                        }
                    });
                }

                @Override
                public void onError(String error) {
                    // If the region cannot be created at all, the chain still advances to the next
                    // one.
                    Log.e(TAGA, "Error: " + error);
                    iter++;
                    downloadRegionForOfflineMap();
                }
            });
        }
    }

}
