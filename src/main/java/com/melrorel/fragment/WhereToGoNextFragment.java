/*
 * Shows dreams near the user's current position, both as a list and as pins on a map.
 * createContentView sets up the map, the adapter and pull-to-refresh. If MainActivity reports GPS
 * on and gives a location, it stores lat and lon and requests WSNearby through callWS; otherwise
 * it shows an enable-location message. responseWSNearby refills the adapter, rebuilds the pins
 * from the adapter's items and toggles the empty text. Status results from auto check-off, auto
 * add-to-list and onDreamChange are patched into matching adapter items by id, while removals and
 * updateWS rerun the nearby request. Callbacks run on the UI thread and return early once
 * onDestroyView has set swipe to null.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.Marker;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.config.Companions;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSNearby;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class WhereToGoNextFragment extends MapBaseFragment implements WSNearby.WSNearbyRespones, WSAutoCheckOff.WSAutoCheckOffResponse,
        WSAutoAddToList.WSAutoAddToListResponse, WSRemoveFromList.WSRemoveFromListResponse, View.OnClickListener, NewCategoryListAdapter.itemCountAfterFilter, ChangeDreamStatusInterface, RemoveDreamFromList {

    private ListView list;
    private TextView no_content;
    /**
     * Both stay 0 until setLocation runs, and callWS treats a 0 in either coordinate as having no
     * position.
     */
    private double lat, lon;
    private NewCategoryListAdapter dreamAdapter;
    private SwipeRefreshLayout swipe;
    DreamEntity dream;
    Marker m;

    @Override
    public String getTitle(Resources resources) {
        return getString(R.string.where_to_go);
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public void refresh() {
        callWS();
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.where_to_go_fragment, null);

        FrameLayout mapContainer = view.findViewById(R.id.map);
        setupMap(mapContainer, inflater, container, savedInstanceState, true, true);

        list = (ListView) view.findViewById(R.id.list);
        // The fragment itself is passed into the adapter and OnClickDreamList as callbacks, so
        // list events come back through the interface methods implemented below.
        dreamAdapter = new NewCategoryListAdapter(getActivity(),inflater
                ,this
                ,FragmentHelper.getlocation(this)
                , new OnClickDreamList(getActivity(),this,this,this,this)
                ,this,true);


        list.setAdapter(dreamAdapter);
        swipe = view.findViewById(R.id.swipe);
        no_content = (TextView) view.findViewById(R.id.no_content);
        swipe.setOnRefreshListener(() -> {
            callWS();
        });

        // The int cast only decides which message to use; the message itself formats the full
        // value. For example, a distance of 0.5 casts to 0, so "nothing near you" is shown rather
        // than the formatted distance.
        int zoom = (int)Companions.getCompanion().getNearby_zoom_distance_works();
        if (zoom > 0) {
            no_content.setText(String.format(getString(R.string.we_couldnt_find),(float)Companions.getCompanion().getNearby_zoom_distance_works()));
        } else {
            no_content.setText(getString(R.string.nothing_near_you));
        }

        // Both failure paths, GPS off and no location yet, show the same error dialog and the same
        // empty-state text, and no request is sent.
        if(((MainActivity)getActivity()).checkgps()){
            Location location = ((MainActivity)getActivity()).getlocation();
            if(location != null){
                setLocation(location);
            }else {
                new SweetAlertDialog(getActivity(),SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(getString(R.string.enable_location_service)).show();
                no_content.setText(getString(R.string.enable_location_service));
                no_content.setVisibility(View.VISIBLE);
            }
        }else {
            new SweetAlertDialog(getActivity(),SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(getString(R.string.enable_location_service)).show();
            no_content.setText(getString(R.string.enable_location_service));
            no_content.setVisibility(View.VISIBLE);
        }

        FragmentHelper.analytic(WhereToGoNextFragment.this,"where.to.go.next.screen");

        return view;
    }
    @Override
    public boolean showMenuButton() {
        return true;
    }

    private void setLocation(Location location){
        lat = location.getLatitude();
        lon = location.getLongitude();

        // The map is recentred only when both coordinates are nonzero. callWS is still called and
        // repeats the same check, falling back to the empty message.
        if (lat != 0 && lon != 0){
            setMapZoom(lat,lon,15);
        }
        callWS();
    }

    private void callWS(){
        // When there are no coordinates, no request runs, so this branch hides the progress view
        // itself and shows the empty text. The null check covers calls made before or after the
        // views exist.
        if (lat != 0 && lon != 0) {
            new WSAsync(FragmentHelper.getProgress(this), new WSNearby(getActivity(), lat, lon, this)).execute();
        }else{
            if (no_content != null) {
                int zoom =  (int)Companions.getCompanion().getNearby_zoom_distance_works();
                if (zoom > 0) {
                    no_content.setText(String.format(getString(R.string.we_couldnt_find),(float)Companions.getCompanion().getNearby_zoom_distance_works()));
                } else {
                    no_content.setText(getString(R.string.nothing_near_you));
                }

                FragmentHelper.getProgress(this).setVisibility(View.GONE);
                no_content.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void responseWSNearby(final ArrayList<DreamEntity> dreams , int max_km, final ArrayList<CategoryRealmModel> task_list_data) {
        if( getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // onDestroyView sets swipe to null, so a response that arrives after the views
                    // are torn down returns here without touching them.
                    if (swipe == null) {
                        return;
                    }
                    swipe.setRefreshing(false);
                    dreamAdapter.refresh(dreams);
                    // The adapter must be refreshed first, because prepareMap builds the pins from
                    // the adapter's current items.
                    prepareMap();
                    // Visibility follows the refreshed adapter count, and the text is chosen again
                    // on every response using the same zoom rule as createContentView.
                    no_content.setVisibility(dreamAdapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                    int zoom =  (int)Companions.getCompanion().getNearby_zoom_distance_works();
                    if (zoom > 0) {
                        no_content.setText(String.format(getString(R.string.we_couldnt_find),(float)Companions.getCompanion().getNearby_zoom_distance_works()));
                    } else {
                        no_content.setText(getString(R.string.nothing_near_you));
                    }
                }
            });
        }
    }

    @Override
    public void responseWSNearbyError() {
        if( getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (swipe == null) {
                    return;
                }
                swipe.setRefreshing(false);
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("")
                        .setContentText("Sorry... Something went wrong... Please try again later...")
                        .show();
            });
        }
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        setZoomControlsEnabled(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cleanView(no_content);
        // The refresh listener is detached before swipe is set to null, and that null is what the
        // pending callbacks check.
        if (swipe != null){
            swipe.setOnRefreshListener(null);
            swipe.removeAllViews();
            swipe = null;
        }

        cleanView(list);
    }

    @Override
    public void autoCheckOffResponse(boolean success, final String message, boolean list_is_empty,final DreamEntity entity) {
        if( getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    // The scan does not stop at the first match, so every item with the entity's
                    // id is marked completed, with a redraw for each match.
                    for (int i = 0; i < dreamAdapter.getTab().size(); i++){
                        if (dreamAdapter.getTab().get(i).getId() == entity.getId()){
                            dreamAdapter.getTab().get(i).setStatus(getActivity(),DreamHelper.COMPLETED_STATUS);
                            dreamAdapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message)
                            .show();
                }
            });
        }
    }

    @Override
    public void autoAddToListResponse(boolean success, final String message,final DreamEntity entity) {
        if( getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    // Uses the same id-matching update as autoCheckOffResponse, but sets the
                    // status value 5.
                    for (int i = 0; i < dreamAdapter.getTab().size(); i++){
                        if (dreamAdapter.getTab().get(i).getId() == entity.getId()){
                            dreamAdapter.getTab().get(i).setStatus(getActivity(),5);
                            dreamAdapter.notifyDataSetChanged();
                        }
                    }
                }else{
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message)
                            .show();
                }
            });
        }
    }
    @Override public void removeFromListResponse(boolean success, String error,final DreamEntity dreamEntity) {
        // The success flag and error text are ignored, and the nearby list is always requested
        // again.
        callWS();
    }
    @Override
    public void updateWS() {
        callWS();
    }
    private void prepareMap() {
        // Old pins are cleared before the adapter's items are pinned again, so repeated responses
        // do not stack markers.
        clear();
        setPinForMap(dreamAdapter.getTab(),null,false);
        Location location = getLocation();
        if (location != null) {
            // If there is no companion config, the distance falls back to 0.
            float distance = Companions.getCompanion() != null ? (float) Companions.getCompanion().getNearby_zoom_distance() : 0;
            setMapPosition(location.getLatitude(),location.getLongitude(), distance);
        }
    }

    @Override
    public void itemCountAfter(int size) {
        if(size==0)
        {
            no_content.setVisibility(View.VISIBLE);
        }
        else
        {
            no_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDreamChange(DreamEntity dream) {
        // Copies the status, icon and icon array from the changed dream into the first listed item
        // with the same id, then stops. A dream that is not listed changes nothing.
        if (dreamAdapter != null) {
            int size = dreamAdapter.getCount();
            for (int i = 0; i < size; i++) {
                DreamEntity e = (DreamEntity) dreamAdapter.getItem(i);
                if (e.getId() == dream.getId()) {
                    e.setStatus(getActivity(),dream.getStatus());
                    e.setIcon(dream.getIcon());
                    e.setIconArray(dream.geticonArray());
                    dreamAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }
    @Override
    public void removeDreamFromList(@NotNull DreamEntity dream) {
        // The screen name goes with the request, and the reply reaches removeFromListResponse,
        // which reloads the list.
        new WSAsync(
                FragmentHelper.getProgress(this),
                new WSRemoveFromList(
                        getActivity(),
                        dream.getId(),
                        this,
                        "where.to.go.next.screen"
                )
        ).execute();
    }
}
