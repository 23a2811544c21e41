/*
 * Shows nearby dreams in a swipe-to-refresh list and, when a building map is set, as pins on a
 * drawn map image. The map id travels in the arguments and is looked up again in onCreate, and
 * getContent decodes the stored image bytes to set up the DrawingMapView. Each updateDreams call
 * from the base class refreshes the adapter and stops the swipe spinner, and the first call that
 * yields a selected pin zooms the map to it. Add, check-off and remove callbacks update entries on
 * the UI thread, and add and remove also start a new beacon fetch.
 */
package com.melrorel.fragment.nearMe;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.estimote.coresdk.service.BeaconManager;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.component.DrawingMapView;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm.PinsPositionDigitalMap;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class NearbyBeaconsBuildingMapFragment extends NearbyBeaconsBaseFragment implements WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse, WSRemoveFromList.WSRemoveFromListResponse, NewCategoryListAdapter.itemCountAfterFilter, ChangeDreamStatusInterface, BeaconManager.BeaconRangingListener, RemoveDreamFromList {

    private NewCategoryListAdapter dreamAdapter;
    private MapDrawingsEntity mapEntity;
    private DrawingMapView drawingMapView;
    private ListView list;
    private SwipeRefreshLayout swipe;
    /**
     * Set after the first automatic zoom, so later refreshes leave the map position alone.
     */
    private boolean zoomedAtFirstItem = false;

    public NearbyBeaconsBuildingMapFragment() {


    }

    /**
     * A null map is stored as id 0, and onCreate resolves it like any other id.
     */
    public static NearbyBeaconsBuildingMapFragment newInstance(MapDrawingsEntity mapEntity) {

        Bundle args = new Bundle();
        int map_id = 0;
        if (mapEntity != null) {
            map_id = mapEntity.getId();
        }
        args.putInt("map", map_id);
        NearbyBeaconsBuildingMapFragment fragment = new NearbyBeaconsBuildingMapFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public String getTitle(Resources resources) {
        if ( getArguments() != null && getArguments().containsKey("title")){
            return getArguments().getString("title");
        }
        return getActivity().getResources().getString(R.string.menu_nearme);
    }

    @Override
    public void refresh() {
        super.refresh();
        if ( dreamAdapter != null){
            dreamAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mapEntity = RealmManager.getMapItem(getArguments().getInt("map"));
        }
    }

    @Override
    public boolean onBack() {
        return false;
    }


    @Override
    public View getContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearby_beacons_building_map_fragment, container, false);

        list = view.findViewById(R.id.list);

        swipe = (SwipeRefreshLayout) view.findViewById(R.id.swipe);

        // The fragment is passed as the count listener, so itemCountAfter switches the empty
        // message after filtering.
        dreamAdapter = new NewCategoryListAdapter(getActivity(), inflater, this, FragmentHelper.getlocation(this), new OnClickDreamList(getActivity(), this, this, this, this),this);

        list.setAdapter(dreamAdapter);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While the new-open navbar button is selected, a swipe only stops the spinner and
                // does not fetch.
                if (findExtraNavbarButton(R.id.new_open_button) != null && findExtraNavbarButton(R.id.new_open_button).isSelected()) {
                    swipe.setRefreshing(false);
                } else {
                    refresh_manual();
                }
            }
        });

        // Without a map the view is hidden, and updateDreams uses the list-only branch because
        // mapEntity is null.
        if ( mapEntity == null){
            drawingMapView = (DrawingMapView) view.findViewById(R.id.map);
            drawingMapView.setVisibility(View.GONE);
        }else {


            ImageByte imageByte = RealmManager.getImageByteFromRealm(mapEntity.getImage());

            // If no image is stored, drawingMapView stays null, so updateDreams also falls back to
            // the list only.
            if (imageByte != null) {
                byte[] imgByte = imageByte.getaByte();
                Bitmap bMap = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);

                drawingMapView = (DrawingMapView) view.findViewById(R.id.map);
                drawingMapView.initNearby(getContext(), bMap, mapEntity.getId(), inflater, this, true , false);
            }

        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateNavbarIcon();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The listener is detached and the reference dropped, so nothing reaches the view after it
        // is destroyed.
        if (swipe != null) {
            swipe.setOnRefreshListener(null);
            swipe.removeAllViews();
            swipe = null;
        }

        cleanView(list);
    }


    @Override
    public void autoCheckOffResponse(final boolean success, final String message, final boolean already_checked_off, final DreamEntity item) {
        if ( getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On success every adapter entry with the item's id is marked completed; on
                    // failure the server message is shown, or a generic one if it is null.
                    if (success) {
                        for (int i = 0; i < dreamAdapter.getTab().size(); i++) {
                            if (dreamAdapter.getTab().get(i).getId() == item.getId()) {
                                dreamAdapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);

                            }
                        }
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message).show();
                    }
                }
            });
        }
    }





    @Override
    public void autoAddToListResponse(final boolean success, final String message, final DreamEntity item) {
        if ( getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        for (int i = 0; i < dreamAdapter.getTab().size(); i++) {
                            if (dreamAdapter.getTab().get(i).getId() == item.getId()) {
                                // Status 5 is set on the matching entries, and the beacon data is
                                // then fetched again.
                                dreamAdapter.getTab().get(i).setStatus(getActivity(), 5);

                            }
                        }
                        refresh_manual();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message).show();
                    }
                }
            });
        }
    }

    @Override
    public void removeFromListResponse(boolean success, String message, DreamEntity item) {
        // Fetches again whether or not the removal succeeded.
        refresh_manual();
    }


    @Override
    public void itemCountAfter(int count) {
        // Called by the adapter after filtering, with the number of items that remain.
        if (count == 0) {
            getNoContent().setVisibility(View.VISIBLE);
        } else {
            getNoContent().setVisibility(View.GONE);
        }

    }

    /**
     * Copies status and icons onto the first adapter entry with the same id and redraws; does
     * nothing if the dream is not listed.
     */
    @Override
    public void onDreamChange(DreamEntity dream) {
        if ( dreamAdapter != null) {
            int count = dreamAdapter.getCount();
            for (int i = 0; i < count; i++) {
                DreamEntity in_list = (DreamEntity) dreamAdapter.getItem(i);
                if (in_list.getId() == dream.getId()) {
                    in_list.setStatus(getActivity(),dream.getStatus());
                    in_list.setIcon(dream.getIcon());
                    in_list.setIconArray(dream.geticonArray());
                    dreamAdapter.notifyDataSetChanged();
                    return;// we found this item in adapter
                }
            }
        }
    }

    @Override
    protected void updateDreams(ArrayList<DreamEntity> dreams) {
        // Pins for this map come from Realm, and updateNearbyDreams returns a selected pin that is
        // used only for the first zoom.
        if ( mapEntity != null && drawingMapView != null) {
            ArrayList<PinsForDrawMap> pins = RealmManager.getPinForMap(mapEntity.getId());

            PinsForDrawMap selected_pins = drawingMapView.updateNearbyDreams(pins, dreams);
            dreamAdapter.refresh(dreams);
            updateNavbarIcon();
            swipe.setRefreshing(false);
            if (!zoomedAtFirstItem && selected_pins != null) {
                zoomedAtFirstItem = true;
                PinsPositionDigitalMap pos = selected_pins.getSinglePositionForMap(mapEntity.getId());
                drawingMapView.animateToAndScaleMaxPosition(pos.getMap_x(), pos.getMap_y());
            }
        }else if ( dreamAdapter != null){
            dreamAdapter.refresh(dreams);
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void updateWS() {
        refresh_manual();
    }

    @Override
    public void removeDreamFromList(@NotNull DreamEntity entity) {
        // The response arrives in removeFromListResponse, which fetches again.
        WSAsync async = new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), entity.getId(), this, "nearby.screen"));
        async.execute();
    }


    private void updateNavbarIcon(){

    }
}
