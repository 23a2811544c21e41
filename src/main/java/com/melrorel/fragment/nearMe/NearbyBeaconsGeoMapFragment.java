/*
 * Shows nearby dreams as a list and as map pins, using the map, refresh_manual and no-content view
 * it inherits. New data enters through updateDreams, which pins the dreams, refills the list
 * adapter and stops the pull-to-refresh spinner. Web-service replies for auto check-off, auto add
 * and removal come back through the response methods, which update row statuses on the UI thread
 * or reload through refresh_manual. getContent must run before these callbacks, since it creates
 * the adapter and swipe layout they use.
 */
package com.melrorel.fragment.nearMe;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.estimote.coresdk.service.BeaconManager;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class NearbyBeaconsGeoMapFragment extends NearbyBeaconsBaseFragment implements WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse, WSRemoveFromList.WSRemoveFromListResponse, NewCategoryListAdapter.itemCountAfterFilter, ChangeDreamStatusInterface, BeaconManager.BeaconRangingListener, RemoveDreamFromList {

    /**
     * Sets no arguments, so getTitle on an instance made here falls back to the menu_nearme
     * string.
     */
    public static NearbyBeaconsGeoMapFragment newInstance() {
        NearbyBeaconsGeoMapFragment fragment = new NearbyBeaconsGeoMapFragment();
        return fragment;
    }



    @Override
    public String getTitle(Resources res) {
        // A "title" argument, when present, wins over the default; with no arguments bundle at
        // all, the resource string is used.
        if(getArguments()!=null && getArguments().containsKey("title"))
        return getArguments().getString("title");

        return getActivity().getResources().getString(R.string.menu_nearme);
    }

    @Override
    public void refresh() {
        super.refresh();
        // The adapter exists only after getContent, so a refresh before the view is built runs
        // just the base refresh.
        if (dreamAdapter!=null)
            dreamAdapter.notifyDataSetChanged();

    }



    private ListView list;
    private SwipeRefreshLayout swipe;
    private NewCategoryListAdapter dreamAdapter;

    @Override
    public View getContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nearby_beacons_geo_map_fragment, container, false);
        list= view.findViewById(R.id.list);
        swipe = view.findViewById(R.id.swipe);
        // The fragment itself is handed to the adapter and to OnClickDreamList, meeting their
        // parameters through the interfaces it implements.
        dreamAdapter=new NewCategoryListAdapter(getActivity(), inflater, this,FragmentHelper.getlocation(this), new OnClickDreamList(getActivity(), this, this, this, this),this);
        list.setAdapter(dreamAdapter);

        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // While the new_open_button navbar button is selected, a pull is ignored and the
                // spinner stopped at once; otherwise refresh_manual reloads, and the spinner runs
                // until setRefreshing(false) is called, as updateDreams does.
                if (findExtraNavbarButton(R.id.new_open_button) != null && findExtraNavbarButton(R.id.new_open_button).isSelected()) {
                    swipe.setRefreshing(false);
                } else {

                    refresh_manual();
                }

            }
        });

        FrameLayout map = view.findViewById(R.id.map);
        setupMap(map, inflater, container, savedInstanceState, true, false);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(swipe!=null) {
            // The anonymous refresh listener holds this fragment, so it is detached and the layout
            // emptied before the reference is dropped; after this, swipe is null.
            swipe.setOnRefreshListener(null);
            swipe.removeAllViews();
            swipe=null;
        }
        cleanView(list);

    }



    @Override
    public void autoCheckOffResponse(boolean success, String message, boolean added, final DreamEntity dream) {
        // getActivity is null once the fragment is detached, and the reply is then dropped;
        // otherwise the work is posted to the UI thread, where adapter data and dialogs belong.
        if(getActivity()!=null){

            getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    if(success) {
                        // There is no break, so every row with the dream's id is set to
                        // COMPLETED_STATUS and duplicates stay in step.
                        for(int i=0;i<dreamAdapter.getTab().size();i++){
                            if(dreamAdapter.getTab().get(i).getId()==dream.getId()){
                                dreamAdapter.getTab().get(i).setStatus(NearbyBeaconsGeoMapFragment.this.getActivity(),DreamHelper.COMPLETED_STATUS);

                            }
                        }

                    }
                    else{
                        new SweetAlertDialog(NearbyBeaconsGeoMapFragment.this.getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(message==null ? "Sorry... Something went wrong... Please try again later..." : message).show();
                    }
                }
            });
        }
    }


    @Override
    public void autoAddToListResponse(boolean success, String message, DreamEntity dream) {
        if(getActivity()!=null){

            getActivity().runOnUiThread(new Runnable(){
                @Override
                public void run(){
                    if(success) {

                        for(int i=0;i<dreamAdapter.getTab().size();i++){
                            if(dreamAdapter.getTab().get(i).getId()==dream.getId()){
                                // Matching rows get status code 5 before refresh_manual reloads
                                // the whole list.
                                dreamAdapter.getTab().get(i).setStatus(getActivity(),5);

                            }
                        }
                        refresh_manual();

                    }

                    else{
                        new SweetAlertDialog(NearbyBeaconsGeoMapFragment.this.getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(message==null ? "Sorry... Something went wrong... Please try again later..." : message).show();
                    }
                }
            });
        }
    }


    @Override
    public void removeFromListResponse(boolean success, String message, DreamEntity dream) {
        // The list is reloaded on success and failure alike; message and dream are not used.
        refresh_manual();
    }


    @Override
    public boolean onBack() {
        return false;
    }



    @Override
    public void itemCountAfter(int count) {
        // For example, a filter leaving 3 rows hides the no-content view, and one leaving 0 shows
        // it.
        if(count==0)
            getNoContent().setVisibility(View.VISIBLE);
        else
            getNoContent().setVisibility(View.GONE);

    }


    @Override
    public void setMapSettings(){
        super.setMapSettings();
        // When a companion is configured, the map zooms to its latitude, longitude and zoom
        // distance; otherwise the base settings stand.
        if(Companions.getCompanion()!=null) {
            CompanionDetailRealm comp = Companions.getCompanion();
            setMapZoom(comp.getLat(),comp.getLon(),comp.getZoom_distance());
        }
    }

    @Override
    public void onDreamChange(DreamEntity dream) {
        // Copies status, icon and icon array from the changed dream onto the first adapter item
        // with the same id, redraws and stops; with no adapter or no match nothing changes.
        if (dreamAdapter != null){
            for (int i=0;i<dreamAdapter.getCount();i++){
                DreamEntity getDream = (DreamEntity)dreamAdapter.getItem(i);
                if (getDream.getId() == dream.getId()){
                    getDream.setStatus(getActivity(),dream.getStatus());
                    getDream.setIcon(dream.getIcon());
                    getDream.setIconArray(dream.geticonArray());
                    dreamAdapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    protected void updateDreams(ArrayList<DreamEntity> dreams) {
        // A null or empty list clears the map and a non-empty one places pins; either way the
        // adapter gets the same list and the spinner stops, so dreamAdapter and swipe must already
        // exist.
        if (dreams!=null && dreams.size()>0)
            setPinForMap(dreams,null,false,false);
        else
            clear();


        dreamAdapter.refresh(dreams);
        swipe.setRefreshing(false);
    }

    @Override
    public void updateWS() {

        refresh_manual();

    }
    DreamEntity dream;

    @Override
    public void removeDreamFromList(@NotNull DreamEntity dream) {
        // Sends the removal in the background under the fragment's progress indicator, tagged
        // "nearby.screen"; the reply arrives at removeFromListResponse, which reloads.
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), dream.getId(), this, "nearby.screen")).execute();
    }
}
