/*
 * Shows the signed-in user's list of DreamEntity items in a paging list and on the map, with three
 * filter tabs and a nearby mode that reloads the list around the current location. Each load hands
 * a WSMyList or WSNearby request to WSAsync, passing this fragment as the listener, and the result
 * returns through myListResponse or responseWSNearby, which refill the adapter and the map pins on
 * the UI thread. Paging rests on itemCount and wantCount: a page is asked for only when the last
 * answer filled every slot that was requested. Row buttons add, remove, check off, review or open
 * items, and the matching response callbacks then patch the adapter's rows in place.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.OnMyListAdapter;
import com.melrorel.component.LoadMoreListView;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.dialog.AddReview;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.fragment.Trip.AddDreamToTripListFragment;
import com.melrorel.fragment.dream.DreamT2DListFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSMyList;
import com.melrorel.ws.WSNearby;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;
import java.util.Locale;

public class OnMyListFragment extends FragmentWithGlobeIcon implements WSMyList.WSMyListResponse, WSRemoveFromList.WSRemoveFromListResponse, AdapterView.OnItemClickListener, OnMyListAdapter.OnDreamItemClickListener, WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse, WSNearby.WSNearbyRespones {

    /**
     * Paging list view; its load-more listener is attached at the end of createContentView, and
     * setMoreResult tells it whether further pages may exist.
     */
    private LoadMoreListView grid = null;
    public enum SORT_BY {
        NAME,
        STATUS,
        DISTANCE
    };

    /**
     * Sort order passed to the adapter on every refill; it stays null until the name tab or nearby
     * mode sets it.
     */
    private SORT_BY selectedSortOrder = null;

    private OnMyListAdapter adapter = null;

    /**
     * View id of the highlighted filter tab, or 0 when none was highlighted at creation; the tab
     * clicks in onClick do nothing while it is 0.
     */
    private int    lastSelected = 0;
    /**
     * Current filter sent to WSMyList: 0 for the name tab, 1 for the check-off tab and 3 for the
     * want-to-do tab.
     */
    private int filtrStatus = 0;
    private TextView no_content;
    private AlphaAnimation from;
    /**
     * Count the adapter reported after the last response; paging compares it with wantCount.
     */
    private int itemCount = 0;
    /**
     * Count that should exist once the request in flight returns, such as 25 after a first-page
     * request; it moves ahead of itemCount while a request is pending.
     */
    private int wantCount = 0;
    /**
     * Load-all button that the globe and x icons show and hide.
     */
    private View loadAll;
    /**
     * Set when the last response returned fewer rows than wanted; while set, the globe toggle
     * keeps the load-all button hidden.
     */
    private boolean loadedAll;
    private ImageView nearbyIcon;
    private AlphaAnimation to;
    private ArrayList<DreamEntity> allDream = new ArrayList<>();
    /**
     * True while the list comes from WSNearby instead of WSMyList; it decides which request
     * refresh and the tabs send.
     */
    private boolean isNearbyActive =  false;
    @Override
    public boolean onBack() {
        // The load-all button is hidden on back only while the map is also visible, so it does not
        // stay on screen after the map closes.
        if(loadAll.getVisibility()==View.VISIBLE && getMapView().getVisibility()==View.VISIBLE){
            loadAll.setVisibility(View.GONE);
        }
        return super.onBack();
    }

    @Override
    public int[] getExtraImgButtonIds() {
        // onViewCreated looks up nearby_icon among these extra navbar buttons, so that id must
        // stay in this array.
        return new int[]{R.id.nearby_icon,R.id.globe_icon};
    }

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.on_my_list);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public void refresh() {
        // In nearby mode the whole list is reloaded by location; otherwise the first 25 rows are
        // requested again with the current filter, and paging is reset so that load-more can run
        // once a full page returns.
        super.refresh();
        if (isNearbyActive){
            callWSNearby();
        }else{
            new WSAsync(FragmentHelper.getProgress(this), new WSMyList(getActivity(), 0, 25, filtrStatus, this)).execute();
            grid.setMoreResult(true);
            wantCount = 25;
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The icon drawn here follows isNearbyActive, so a view rebuilt while nearby mode is on
        // shows the active icon.
        nearbyIcon = (ImageView)findExtraNavbarButton(R.id.nearby_icon);
        nearbyIcon.setOnClickListener(this);
        if(!isNearbyActive) {
            nearbyIcon.setImageResource(FragmentHelper.getExtraButtonImg(R.id.nearby_off));
        }else{
            nearbyIcon.setImageResource(FragmentHelper.getExtraButtonImg(R.id.nearby_icon));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.on_my_list_constraint, null);
        view.findViewById(R.id.sort_by_name).setOnClickListener(this);
        view.findViewById(R.id.sort_by_checkoff).setOnClickListener(this);
        view.findViewById(R.id.sort_by_want_to_do).setOnClickListener(this);

        no_content = (TextView)view.findViewById(R.id.no_content);
        grid = (LoadMoreListView) view.findViewById(R.id.grid);

        // The adapter starts with no rows; the location from FragmentHelper is passed in when it
        // is built.
        this.adapter = new OnMyListAdapter(inflater, null, this, this, FragmentHelper.getlocation(this));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);

        // Fade-in and fade-out animations, 400 ms each, built once per content view.
        from = new AlphaAnimation(0f,1f);
        from.setDuration(400);

        loadAll = view.findViewById(R.id.load_all_btn);
        loadAll.setOnClickListener(this);

        to = new AlphaAnimation(1f,0f);
        to.setDuration(400);

        // A visitor who is not signed in is sent to the sign-up page, and the view is returned
        // before the map setup, the first request and the load-more listener happen.
        if (!TBSession.getInstance(getActivity()).isLoggedIn()) {
            FragmentHelper.setPage(this, new SignUpInfoFragment());
            return view;
        } else {

            setupFragment(inflater, container, savedInstanceState,view.findViewById(R.id.mapLayout));

            // An optional "filter" argument selects the starting tab; it is read before refresh so
            // that the first request already uses it.
            if (getArguments() != null)
                if (getArguments().containsKey("filter"))
                    filtrStatus = getArguments().getInt("filter");
            refresh();

            FragmentHelper.analytic(this, "on.my.list.screen");

            // Only the tab matching the starting filter is made fully opaque and stored in
            // lastSelected; any other filter value leaves lastSelected at 0.
            if(filtrStatus == 0){
                view.findViewById(R.id.sort_by_name).setAlpha(1);
                lastSelected = R.id.sort_by_name;
            }
            if(filtrStatus == 1){
                view.findViewById(R.id.sort_by_checkoff).setAlpha(1);
                lastSelected = R.id.sort_by_checkoff;
            }
            if(filtrStatus == 3){
                view.findViewById(R.id.sort_by_want_to_do).setAlpha(1);
                lastSelected = R.id.sort_by_want_to_do;
            }

        }

        // Fires when the list reaches its end. Equal counts mean the last page was full and no
        // request is pending, because each request raises wantCount right away. Example: after a
        // first page of 25, itemCount 25 equals wantCount 25, so rows from offset 25 are requested
        // and wantCount becomes 50; a second call before that answer sees 25 against 50 and sends
        // nothing.
        grid.setOnLoadMoreListener(() -> {
                // While nearby mode is on, setMoreResult(false) in responseWSNearby keeps the list
                // from asking for more pages.
                if (itemCount == wantCount) {
                    if (filtrStatus == 0) {
                        // Filter 0 uses the WSMyList constructor without a status, matching
                        // callNormalWS; positive filters pass filtrStatus along.
                        new WSAsync(new WSMyList(getActivity(), itemCount, 25, this)).execute();
                        wantCount = itemCount + 25;
                    } else if (filtrStatus > 0) {
                        new WSAsync(new WSMyList(getActivity(), itemCount, 25, filtrStatus, this)).execute();
                        wantCount = itemCount + 25;

                    }
                }
            });
        return view;
    }

    /**
     * Only redraws the icon; the callers send the request for the new mode.
     */
    private void changeNearbyIcon(){
        if(!isNearbyActive) {
            nearbyIcon.setImageResource(FragmentHelper.getExtraButtonImg(R.id.nearby_off));

        }else{
            nearbyIcon.setImageResource(FragmentHelper.getExtraButtonImg(R.id.nearby_icon));
        }
    }

    /**
     * Nearby loads need the activity to report GPS as enabled and to return a location; if either
     * fails, nearby mode is turned off, the icon redrawn, the plain filtered list reloaded, and an
     * error dialog shown.
     */
    private void callWSNearby() {
        if(getActivity()!=null && ((MainActivity) getActivity()).checkgps()) {
            Location loc = ((MainActivity) getActivity()).getlocation();
            if (loc != null) {
                // Nearby results are always sorted by distance, whichever tab is active.
                selectedSortOrder = SORT_BY.DISTANCE;

                // The want-to-do filter 3 is sent to WSNearby as 5, the same status
                // autoAddToListResponse gives a newly added row; filters 0 and 1 pass through as
                // they are. Example: filtrStatus 3 sends 5, and filtrStatus 1 sends 1.
                new WSAsync(FragmentHelper.getProgress(this), new WSNearby(getActivity(), loc.getLatitude(), loc.getLongitude(), this, filtrStatus == 3 ? 5 : filtrStatus)).execute();
            } else {
                isNearbyActive = false;
                changeNearbyIcon();
                callNormalWS();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("")
                        .setContentText(getString(R.string.enable_location_service))
                        .show();
            }
        }else{
            isNearbyActive = false;
            changeNearbyIcon();
            callNormalWS();
            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("")
                    .setContentText(getString(R.string.enable_location_service))
                    .show();
        }
    }

    private void callNormalWS() {
        // Reloads page one with the current filter and resets wantCount so paging starts over; a
        // filtrStatus other than 0, 1 or 3 sends no request.
        wantCount = 25;
        switch (filtrStatus){
            case 0:{
                new WSAsync(getProgress(), new WSMyList(getActivity(), 0, 25, this)).execute();
                break;
            }
            case 1:{
                new WSAsync(getProgress(),new WSMyList(getActivity(),0,25,1,this)).execute();
                break;
            }
            case 3:{
                new WSAsync(getProgress(), new WSMyList(getActivity(),0,25,3,this)).execute();
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.x_icon:
            case R.id.globe_icon:{
                // The globe and x icons toggle the load-all button only while more rows may
                // remain; once every row has loaded, the button is forced hidden. The base class
                // then handles the click.
                if(!loadedAll)
                    if(loadAll.getVisibility()==View.GONE){
                        loadAll.setVisibility(View.VISIBLE);
                    }else{
                        loadAll.setVisibility(View.GONE);
                    }
                else{
                    loadAll.setVisibility(View.GONE);
                }
                super.onClick(view);
                break;
            }
            case R.id.load_all_btn:{
                // The button hides itself and sends a WSMyList built with neither offset nor page
                // size; its result still arrives through myListResponse.
                loadAll.setVisibility(View.GONE);
                new WSAsync(getProgress(),
                        new WSMyList(getActivity(),this,false)).execute();
                break;
            }
            case R.id.nearby_icon: {
                // Nearby mode turns on only when GPS is enabled and a location exists; otherwise
                // the flag stays false, the plain list is reloaded and an error is shown. Turning
                // it off always goes back to the filtered list.
                if (!isNearbyActive) {
                    if (((MainActivity) getActivity()).checkgps()) {
                        Location loc = ((MainActivity) getActivity()).getlocation();
                        if (loc != null) {
                            // The flag is set before changeNearbyIcon because that method reads it
                            // to pick the icon.
                            isNearbyActive = !isNearbyActive;
                            changeNearbyIcon();
                            selectedSortOrder = SORT_BY.DISTANCE;

                            new WSAsync(FragmentHelper.getProgress(this), new WSNearby(getActivity(), loc.getLatitude(), loc.getLongitude(), this, filtrStatus == 3 ? 5 : filtrStatus)).execute();
                        } else {
                            callNormalWS();
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("")
                                    .setContentText(getString(R.string.enable_location_service))
                                    .show();
                        }
                    } else {
                        callNormalWS();
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("")
                                .setContentText(getString(R.string.enable_location_service))
                                .show();
                    }
                } else {
                    isNearbyActive = !isNearbyActive;
                    changeNearbyIcon();
                    callNormalWS();
                }
                break;

            }
            case R.id.sort_by_name: {
                // Tabs show their state by alpha: 1 for the active tab, 0.5 for the others. The
                // clicked tab is brightened first; a click on the tab that is already active, or
                // while lastSelected is 0, changes nothing more.
                if (view.getAlpha() < 0.6) {
                    view.setAlpha(1);
                }
                if ((lastSelected == 0) || (lastSelected == view.getId())) {
                } else {
                    filtrStatus = 0;
                    // The previous tab is dimmed through lastSelected before lastSelected is moved
                    // to the clicked tab.
                    getView().findViewById(lastSelected).setAlpha(0.5f);
                    // Only the name tab changes selectedSortOrder; the other two tabs keep the
                    // current order.
                    selectedSortOrder = SORT_BY.NAME;
                    if (!isNearbyActive) {
                        new WSAsync(getProgress(), new WSMyList(getActivity(), 0, 25, this)).execute();
                    } else {
                        callWSNearby();
                    }
                    // Each tab switch restarts paging at one page of 25, whichever request was
                    // sent.
                    wantCount = 25;
                    lastSelected = view.getId();
                }
                break;
            }
            case R.id.sort_by_want_to_do: {
                if (view.getAlpha() < 0.6) {
                    view.setAlpha(1);
                }
                if ((lastSelected == 0) || (lastSelected == view.getId())) {
                } else {
                    getView().findViewById(lastSelected).setAlpha(0.5f);
                    // Want-to-do is filter 3 on the list request; callWSNearby turns it into 5 for
                    // nearby loads.
                    filtrStatus = 3;
                    if (!isNearbyActive) {
                        new WSAsync(getProgress(), new WSMyList(getActivity(), 0, 25, 3, this)).execute();
                    } else {
                        callWSNearby();
                    }
                    wantCount = 25;
                    lastSelected = view.getId();
                }
                break;
            }
            case R.id.sort_by_checkoff: {
                if (view.getAlpha() < 0.6) {
                    view.setAlpha(1);
                }
                if ((lastSelected == 0) || (lastSelected == view.getId())) {
                } else {
                    getView().findViewById(lastSelected).setAlpha(0.5f);
                    // Check-off is filter 1 for both the list and the nearby request.
                    filtrStatus = 1;
                    if (!isNearbyActive) {
                        new WSAsync(getProgress(), new WSMyList(getActivity(), 0, 25, 1, this)).execute();
                    } else {
                        callWSNearby();
                    }
                    wantCount = 25;
                    lastSelected = view.getId();
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Rows carry their DreamEntity as the view tag; rows without one ignore the tap.
        if (view.getTag() != null && view.getTag() instanceof DreamEntity) {
            DreamEntity dreamEntity = (DreamEntity) view.getTag();
            // A non-empty festival URL, when Target allows festivals, opens MainActivity on that
            // page under the app's asset www folder instead of the dream page.
            if(dreamEntity.getFestival_url()!=null && dreamEntity.getFestival_url().length()>0 && Target.showFestival() ) {
                Intent pushIntent = new Intent(getActivity(), com.melrorel.activity.MainActivity.class);
                pushIntent.putExtra("customLaunchUrl", "file:///android_asset/www/" + dreamEntity.getFestival_url());
                startActivity(pushIntent);

            }else {
                // Limited-feature dreams open the reduced page only when the companion enables
                // limited features; every other dream opens NewDreamFragment.
                if(dreamEntity.isLimitedFeatures()&& Companions.getCompanion().isEnable_limited_feature()){
                    FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment.newInstance(dreamEntity.getId()));
                }else {
                    FragmentHelper.addPage(this, NewDreamFragment.newInstance(dreamEntity.getId()));
                }
            }
        }
    }

    /**
     * Receives taps on the buttons inside a row, where the adapter reports which BUTTON was
     * pressed, and acts on the DreamEntity stored in the row's tag.
     */
    @Override
    public void onClick(View view, OnMyListAdapter.BUTTON button) {
        if (view.getTag() != null && view.getTag() instanceof DreamEntity) {
            // This check is a separate if, so a THING_TO_DO tap still falls through the ADDTRIP
            // else-if chain below without matching any other branch.
            if (button == OnMyListAdapter.BUTTON.THING_TO_DO) {
                FragmentHelper.addPage(this, DreamT2DListFragment.newInstance((DreamEntity) view.getTag()));
            }
            if (button == OnMyListAdapter.BUTTON.ADDTRIP) {
                DreamEntity dream = (DreamEntity) view.getTag();
                // Adding to a trip needs a session; a signed-out user is offered the sign-up page
                // instead.
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    FragmentHelper.addPage(this, new AddDreamToTripListFragment(),"entity_id",dream.getId());
                } else {
                    new SweetAlertDialog(this.getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setCancelText("  " + this.getString(R.string.no_big) + "  ")
                            .setConfirmText("  " + this.getString(R.string.yes_big) + "  ")
                            .setTitleText("")
                            .setContentText(this.getString(R.string.you_have_login_checkoff))
                            .setConfirmClickListener((dialog) -> {
                                dialog.dismissWithAnimation();
                                FragmentHelper.addPage(this, new SignUpInfoFragment());
                            })
                            .show();
                }
            } else if (button == OnMyListAdapter.BUTTON.ADDTOLIST) {
                DreamEntity dreamEntity = (DreamEntity) view.getTag();

                // The same button works as a toggle: an item already on the list is removed after
                // a confirmation, and any other item is added at once through WSAutoAddToList.
                if (dreamEntity != null && dreamEntity.isOn_my_list()) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.are_you_sure))
                            .setCancelText("  " + this.getString(R.string.no_big) + "  ")
                            .setConfirmText("  " + this.getString(R.string.yes_big) + "  ")
                            .setContentText(getString(R.string.remove_text_question))
                            .setConfirmClickListener((dialog) -> {
                                dialog.dismissWithAnimation();
                                adapter.notifyDataSetChanged();
                                new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(OnMyListFragment.this.getActivity(), dreamEntity.getId(), OnMyListFragment.this, "on.my.list.screen", dreamEntity)).execute();
                            })
                            .show();
                } else {
                    new WSAsync(FragmentHelper.getProgress(this), new WSAutoAddToList(OnMyListFragment.this.getActivity(), TBSession.getInstance(getActivity()).getSessionId(), dreamEntity, dreamEntity.getId(), OnMyListFragment.this, "on.my.list.screen")).execute();
                }
            } else if (button == OnMyListAdapter.BUTTON.CHECK) {
                DreamEntity dreamEntity = (DreamEntity) view.getTag();
                // A completed item gets the removal confirmation and WSRemoveFromList; any other
                // item is checked off through WSAutoCheckOff, which also receives the dream's
                // parents.
                if (dreamEntity != null && dreamEntity.getStatus() == DreamHelper.COMPLETED_STATUS) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getString(R.string.are_you_sure))
                            .setCancelText("  " + this.getString(R.string.no_big) + "  ")
                            .setConfirmText("  " + this.getString(R.string.yes_big) + "  ")
                            .setContentText(getString(R.string.remove_text_question))
                            .setConfirmClickListener((dialog) -> {
                                dialog.dismissWithAnimation();
                                adapter.notifyDataSetChanged();
                                new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(OnMyListFragment.this.getActivity(), dreamEntity.getId(), OnMyListFragment.this, "on.my.list.screen", dreamEntity)).execute();

                            })
                            .show();
                } else {
                    new WSAsync(FragmentHelper.getProgress(OnMyListFragment.this), new WSAutoCheckOff(OnMyListFragment.this.getActivity(), TBSession.getInstance(getActivity()).getSessionId(), dreamEntity, dreamEntity.getId(), OnMyListFragment.this, "on.my.list.screen", dreamEntity.getParents())).execute();

                }

            } else if (button == OnMyListAdapter.BUTTON.ADD_REVIEW) {

                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    DreamEntity dreamEntity = (DreamEntity) view.getTag();
                    AddReview addReview = new AddReview(OnMyListFragment.this.getActivity(), OnMyListFragment.this, dreamEntity);
                    // The list reloads when the review dialog closes, so the rows show the change.
                    addReview.setOnDismissListener((dialog) -> {
                        refresh();
                    });
                    addReview.show();
                } else {
                    new LoginDialog(OnMyListFragment.this.getActivity(), OnMyListFragment.this).show();
                }
            } else if (button == OnMyListAdapter.BUTTON.MAIN) {

                DreamEntity dream = (DreamEntity) view.getTag();
                if(dream.getFestival_url()!=null && dream.getFestival_url().length()>0 && Target.showFestival())  {
                    Intent pushIntent = new Intent(getActivity(), com.melrorel.activity.MainActivity.class);
                    pushIntent.putExtra("customLaunchUrl", "file:///android_asset/www/" + dream.getFestival_url());
                    startActivity(pushIntent);
                } else {
                    // Unlike onItemClick, this path checks that a companion exists before reading
                    // its limited-feature switch.
                    if (dream.isLimitedFeatures() && Companions.getCompanion() != null && Companions.getCompanion().isEnable_limited_feature()) {
                        FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment.newInstance(dream.getId()));
                    } else {
                        FragmentHelper.addPage(this, NewDreamFragment.newInstance(dream.getId()));
                    }
                }
            }
        }
    }




    @Override
    public void myListError() {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                        // Lowering wantCount to itemCount makes the counts equal again, so the
                        // next scroll to the end can retry the failed page.
                        wantCount = itemCount;
                        grid.onLoadMoreComplete();
                        new SweetAlertDialog(this.getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText("Sorry... Something went wrong... Please try again later...").show();
                    }
            );
    }

    @Override
    public void myListResponse(ArrayList<DreamEntity> d_lsit, final int offset) {
        allDream.addAll(d_lsit);
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                        CompanionDetailRealm companionDetailRealm = Companions.getOrLoad(getActivity());
                        // clear() runs before setPinForMap places pins for this response.
                        clear();
                        // Clustering is on only when the companion's map_clustering list contains
                        // 12; with no companion it is off.
                        boolean isClustering = companionDetailRealm == null ? false : companionDetailRealm.getMap_clustering().contains(12);
                        if (offset > 0) {
                            itemCount = adapter.add(d_lsit, selectedSortOrder);
                            grid.onLoadMoreComplete();
                        } else {
                            itemCount = adapter.refresh(d_lsit, selectedSortOrder);
                        }

                        // A full page keeps load-more on. Example: wantCount 50 with the adapter
                        // reporting 43 turns load-more off and sets loadedAll.
                        grid.setMoreResult(itemCount == wantCount);
                        loadedAll = itemCount != wantCount;
                        no_content.setVisibility(adapter.getCount() > 0 ? View.GONE : View.VISIBLE);
                        setPinForMap(d_lsit,null,isClustering,true);
                        // The zoom distance is tested after a cast to int, so a value such as 0.5
                        // becomes 0 and the plain nothing-near-you text is shown; larger values
                        // are formatted into the we-couldn't-find text as a float.
                        if(Companions.getCompanion() != null && (int) Companions.getCompanion().getNearby_zoom_distance_works() > 0){
                            no_content.setText(String.format(Locale.getDefault(),getString(R.string.we_couldnt_find),
                                    (float) Companions.getCompanion().getNearby_zoom_distance_works()));
                        }else{
                            no_content.setText(getString(R.string.nothing_near_you));
                        }
                    }
            );

    }

    @Override
    public void removeFromListResponse(boolean success, String error, DreamEntity dreamEntity) {
        if (this.getActivity() != null) {
            this.getActivity().runOnUiThread(() -> {
                if (success) {
                    // Deletes the first row whose id matches the removed dream and stops there, so
                    // no index is skipped after the list shifts; a null dreamEntity leaves the
                    // rows as they are.
                    for (int i = 0; i < adapter.getTab().size(); i++) {
                        if (dreamEntity == null)
                            continue;
                        if (adapter.getTab().get(i).getId() == dreamEntity.getId()) {
                            adapter.getTab().remove(i);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    // A null error falls back to a generic message.
                    new SweetAlertDialog(this.getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error).show();
                }
            });
        }
    }

    @Override
    public void autoAddToListResponse(boolean success, String error, DreamEntity dreamEntity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    // After a successful add, the menu is rebuilt and the matching row's status is
                    // set to 5, the status the nearby want-to-do request uses.
                    FragmentHelper.reinitMenu(OnMyListFragment.this);
                    for (int i = 0; i < adapter.getTab().size(); i++) {
                        if (dreamEntity != null)
                            if (dreamEntity != null)
                                if (adapter.getTab().get(i).getId() == dreamEntity.getId()) {
                                    adapter.getTab().get(i).setStatus(getActivity(), 5);
                                }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    new SweetAlertDialog(OnMyListFragment.this.getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error).show();
                }

            });
        }
    }
    @Override
    public void autoCheckOffResponse(boolean success, final String error, final boolean auto,final DreamEntity dreamEntity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    // A successful check-off marks the matching row with COMPLETED_STATUS, so the
                    // CHECK button on that row then offers removal.
                    for (int i = 0; i < OnMyListFragment.this.adapter.getTab().size(); i++) {
                            if (dreamEntity != null)
                                if (OnMyListFragment.this.adapter.getTab().get(i).getId() == dreamEntity.getId()) {
                                    OnMyListFragment.this.adapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                                }
                        OnMyListFragment.this.adapter.notifyDataSetChanged();
                    }
                } else {
                    new SweetAlertDialog(OnMyListFragment.this.getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error).show();
                }

            });
        }
    }

    @Override
    public void responseWSNearby(ArrayList<DreamEntity> d_list, final int cnt,ArrayList<CategoryRealmModel> categories) {
        allDream.addAll(d_list);
        if(getActivity()!=null) {
            getActivity().runOnUiThread(() ->{
                CompanionDetailRealm companionDetailRealm  = Companions.getOrLoad(getActivity());
                clear();
                boolean isClustering1 = companionDetailRealm == null ? false : companionDetailRealm.getMap_clustering().contains(12);
                itemCount=adapter.refresh(d_list,selectedSortOrder,((MainActivity)getActivity()).getlocation());
                this.grid.setMoreResult(false);

                // wantCount is not reset when nearby mode starts, so loadedAll compares against
                // the last value set by list paging.
                loadedAll = itemCount!=wantCount;

                this.no_content.setVisibility(adapter.getCount()>0?View.GONE:View.VISIBLE);
                setPinForMap(d_list,null,isClustering1,true);
                // With a positive zoom distance the message names that distance; otherwise the map
                // view itself is also cleared and the plain nothing-near-you text is set.
                if(Companions.getCompanion() != null && (int) Companions.getCompanion().getNearby_zoom_distance_works() > 0) {
                    no_content.setText(String.format(Locale.getDefault(), getString(R.string.we_couldnt_find),
                            (float) Companions.getCompanion().getNearby_zoom_distance_works()));
                    clear();
                }else{
                    getMapView().clear(null);
                    clear();
                    no_content.setText(getString(R.string.nothing_near_you));
                }
            });
        }

    }

    @Override
    public void responseWSNearbyError() {

    }

}
