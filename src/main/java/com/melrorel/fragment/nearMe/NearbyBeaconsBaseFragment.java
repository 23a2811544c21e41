/*
 * Ranges nearby Bluetooth beacons with the Estimote BeaconManager and shows the dreams linked to
 * them, leaving the layout and display to subclasses. Two inputs meet in onBeaconsDiscovered:
 * beacon sightings from the ranging listener, and the beacon and dream lists fetched by
 * WSBeaconDreams, which beaconResponse stores before calling the same method with null arguments.
 * Sightings collect in a set during a nine-second window opened by startRanging. After that, at
 * most once every ten seconds, they are matched against the fetched beacons, and the linked dreams
 * are deduplicated and passed to updateDreams. Ranging results and web responses are moved onto
 * the UI thread before they touch the lists or views, and newInstance picks the subclass from the
 * companion's main dream maps.
 */
package com.melrorel.fragment.nearMe;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.estimote.coresdk.observation.region.beacon.BeaconRegion;
import com.estimote.coresdk.recognition.packets.Beacon;
import com.estimote.coresdk.service.BeaconManager;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.BeaconInfoEntity;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.MapBaseFragment;
import com.melrorel.fragment.MapOfCityFragment;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSBeaconDreams;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class NearbyBeaconsBaseFragment extends MapBaseFragment implements BeaconManager.BeaconRangingListener, WSBeaconDreams.WSBeaconDreamsResponse {

    /**
     * The region ranged in onStart, built in onCreate from a fixed UUID with no major or minor.
     */
    private BeaconRegion museum_region;
    /**
     * Set only by beaconResponse, which turns a null response into an empty list; while either
     * list is still null, onBeaconsDiscovered skips the match pass.
     */
    protected List<DreamEntity> dreamsFromWs;
    protected List<BeaconInfoEntity> beaconsFromWs;
    private BeaconManager beaconManager;

    /**
     * True while the collection window is open; cleared when the window ends, or when startRanging
     * throws in onStart.
     */
    private boolean isRanging = true;
    private long rangingStartTime;
    private Set<Beacon> foundBeacons;
    /**
     * Time of the last match pass; starting at 0 lets the first pass after the window run at once.
     */
    private long lastListRefresh = 0;
    private TextView no_content;
    /**
     * Deduplicated matches from the latest pass, reused between passes and also the source of ids
     * for the globe button.
     */
    private ArrayList<DreamEntity> dreamsAll;
    private LinearLayout rangingLayout;
    /**
     * Becomes true after the first pass with matches; it decides whether an empty pass shows the
     * empty message or reopens the window.
     */
    private boolean initialDataLoaded;

    public NearbyBeaconsBaseFragment() {


    }

    /**
     * Called on the UI thread with the deduplicated matches of each pass, which may be empty.
     */
    protected abstract void updateDreams(ArrayList<DreamEntity> dreams);

    /**
     * With more than one map, the building-map fragment gets no map; with exactly one map it gets
     * that map; with no companion, no main dream or no maps, the geographic map fragment is used.
     */
    public static BaseFragment newInstance() {
        CompanionDetailRealm companionDetailRealm = Companions.getCompanion();
        DreamEntity mainDream = null;
        if (companionDetailRealm != null) {
            mainDream = RealmManager.getDreamItem(companionDetailRealm.getMain_dream_object());
        }
        List<MapDrawingsEntity> list_maps = mainDream != null ? mainDream.getMapsArray() : new ArrayList<>();
        if (list_maps.size() > 1) {
            return NearbyBeaconsBuildingMapFragment.newInstance(null);
        }
        if (list_maps.size() > 0) {
            return NearbyBeaconsBuildingMapFragment.newInstance(list_maps.get(0));
        }
        return NearbyBeaconsGeoMapFragment.newInstance();
    }



    @Override
    public String getTitle(Resources resources) {
        if ( getArguments() != null && getArguments().containsKey("title")){
            return getArguments().getString("title");
        }
        return getActivity().getResources().getString(R.string.what_s_nearby);
    }


    /**
     * Starts a new fetch of beacons and dreams, whose result arrives in beaconResponse or
     * beaconResponseError.
     */
    protected void refresh_manual(){
        new WSAsync(new WSBeaconDreams(getContext(), this)).execute();
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Ranging matches beacons that broadcast this proximity UUID, and the null major and minor
        // leave those fields open.
        UUID museumUuid = UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D");
        museum_region = new BeaconRegion("city", museumUuid,
                 null, null);
        // Created here, connected in onStart and disconnected in onDestroyView.
        beaconManager = new BeaconManager(getContext());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getContent(inflater, container, savedInstanceState);
        no_content = (TextView)view.findViewById(R.id.no_content);
        // Stays hidden until ranging fails, the fetch fails, or the first pass finds nothing.
        no_content.setVisibility(View.GONE);
        rangingLayout = view.findViewById(R.id.ranging_layout);
        no_content.setText(String.format(getString(R.string.no_t2d_found), Companions.getDreamName()));
        BrandingCompanion brand = RealmManager.getBrandDetail(Config.wsCompanion);
        // With a white-background brand, the message and its top icon take the first color;
        // mutate() keeps the tint off other users of the same drawable.
        if (brand != null && brand.isUse_white_background()){
            no_content.setTextColor(getFirstColor());
            Drawable icon = ContextCompat.getDrawable(getActivity(),R.drawable.no_content);
            if (icon != null) {
                icon = icon.mutate();
                icon.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
                no_content.setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null);
            }
        }

        FragmentHelper.analytic(this, "nearby.screen");
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (beaconManager != null) {
            // Ranging can start only once the service is connected, so the scan period, listener
            // and region are set in the ready callback.
            beaconManager.connect(new BeaconManager.ServiceReadyCallback() {
                @Override
                public void onServiceReady() {


                    // One-second scans with no wait between them.
                    beaconManager.setBackgroundScanPeriod(TimeUnit.SECONDS.toMillis(1), 0);

                    beaconManager.setRangingListener(NearbyBeaconsBaseFragment.this);

                    // If ranging cannot start, the window is closed and the empty message replaces
                    // the ranging indicator.
                    try {
                        beaconManager.startRanging(museum_region);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isRanging = false;
                        rangingLayout.setVisibility(View.GONE);
                        no_content.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        setZoomControlsEnabled(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (extrabuttonContainer != null){
            extrabuttonContainer.setEnabled(false);
        }
        initialDataLoaded = false;
        // Opens the window before the fetch starts, so the first match pass waits for both the
        // nine seconds and the web response.
        startRanging();
        refresh_manual();

    }

    protected abstract View getContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cleanView(no_content);
        // Releases the service connection opened in onStart.
        if (beaconManager != null) {
            beaconManager.disconnect();
        }


    }


    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void beaconResponse(final ArrayList<BeaconInfoEntity> beacons, final ArrayList<DreamEntity> dreams) {
        if ( getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    beaconsFromWs = beacons == null ? new ArrayList<BeaconInfoEntity>() : beacons;
                    dreamsFromWs = dreams == null ? new ArrayList<DreamEntity>() : dreams;

                    onBeaconsDiscovered(null, null);

                }
            });
        }
    }

    @Override
    public void beaconResponseError() {
        if ( getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getProgress() != null) {
                        getProgress().setVisibility(View.GONE);
                    }
                    no_content.setVisibility(View.VISIBLE);

                }
            });
        }
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Opens the city map with pins for the current matches, and does nothing while there are
        // none.
        if ( v != null && v.getId() == R.id.globe_icon){
            if (dreamsAll != null && dreamsAll.size() > 0) {
                addPage(MapOfCityFragment.newInstanceForNearbyPins(getDreamIds()));
            }
        }
    }

    /**
     * Returns null when there are no matches, otherwise the ids in dreamsAll order.
     */
    private ArrayList<Integer> getDreamIds() {
        if (dreamsAll == null || dreamsAll.size() == 0) return null;
        ArrayList<Integer> ids = new ArrayList<>();
        for (DreamEntity e : dreamsAll){
            ids.add(e.getId());
        }
        return ids;
    }

    @Override
    public void onBeaconsDiscovered(BeaconRegion beaconRegion, final List<Beacon> list) {
        if ( getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (foundBeacons == null){
                        foundBeacons = new HashSet<>();
                    }
                    if (list != null) {
                        foundBeacons.addAll(list);
                        for (Beacon b : list) {
                            Log.e("Found beacon: ", b.toString());
                        }
                    }

                    // keep collecting beacons for the first 9 seconds of ranging
                    if (isRanging && rangingStartTime + 9000 > System.currentTimeMillis() ) {
                        // Example: with the window opened at t=0, a callback at t=5000 only stores
                        // its beacons and returns here, while one at t=9500 goes on.
                        return;
                    }
                    isRanging = false;
                    rangingLayout.setVisibility(View.GONE);

                    // Passes are at least ten seconds apart; in between, sightings keep adding to
                    // foundBeacons for the next pass.
                    if ( lastListRefresh + 10000 < System.currentTimeMillis() ) {
                        // Without a web response there is nothing to match against, so the
                        // sightings are kept and the refresh time is not advanced.
                        if ( dreamsFromWs == null || beaconsFromWs == null ) return;
                        lastListRefresh = System.currentTimeMillis();
                        if ( dreamsAll == null ) {
                            dreamsAll = new ArrayList<>();
                        }
                        dreamsAll.clear();
                        Log.e("Found dream", dreamsFromWs.size() + " aa");
                        // For each sighted beacon, the first fetched BeaconInfoEntity equal to it
                        // supplies a list of dream ids, and each fetched dream whose id is in that
                        // list is added; the try stops one failing beacon from ending the loop for
                        // the rest.
                        for (Beacon b : foundBeacons) {
                           try {
                               for (BeaconInfoEntity e : beaconsFromWs) {
                                   if (e.equals(b)) {
                                       for (DreamEntity dream : dreamsFromWs) {
                                           Log.e("Found dream", dream.getId() + " " + e.getDream_id());
                                           for (int id : e.getDreams_list()) {
                                               if (dream.getId() == id) {
                                                   dreamsAll.add(dream);
                                                   break;
                                               }
                                           }

                                       }
                                       break;
                                   }
                               }
                           } catch (Exception e){
                               e.printStackTrace();
                           }
                        }

                        // A dream linked to several sighted beacons is added once per beacon, so
                        // the list goes through a HashSet, and its order then follows the set.
                        Set<DreamEntity> hs = new HashSet<>();
                        hs.addAll(dreamsAll);
                        dreamsAll.clear();
                        dreamsAll.addAll(hs);
                        updateDreams(dreamsAll);
                        // The empty message shows only before the first non-empty result; a later
                        // empty pass keeps it hidden and reopens the collection window instead.
                        if (!initialDataLoaded &&  dreamsAll.size() == 0){
                            no_content.setVisibility(View.VISIBLE);
                        }else{
                            no_content.setVisibility(View.GONE);
                        }
                        // Cleared so each pass reflects only the beacons seen since the previous
                        // one.
                        foundBeacons.clear();
                        if (dreamsAll.size() > 0) {
                            initialDataLoaded = true;
                        }

                        if (dreamsAll.size() == 0 && initialDataLoaded){
                            startRanging();
                        }

                    }
                }
            });
        }
    }

    protected TextView getNoContent() {
        return no_content;
    }

    /**
     * Only reopens the nine-second window and shows the indicator; the BeaconManager is not
     * touched here. Clearing initialDataLoaded lets the empty message show if the next pass is
     * empty.
     */
    private void startRanging(){
        rangingLayout.setVisibility(View.VISIBLE);
        rangingStartTime = System.currentTimeMillis();
        isRanging = true;
        initialDataLoaded = false;
    }
}
