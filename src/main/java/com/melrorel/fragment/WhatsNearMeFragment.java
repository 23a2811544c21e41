/*
 * Shows the places ("dreams") near the user's location as a paged, pull-to-refresh list with a
 * toggleable map, a category filter and an open-only filter. A first fix from the activity's
 * location goes through setLocations into refresh_manual, which gives up with a distance dialog
 * when the user is outside the companion's radius and otherwise sends a WSNearby request.
 * responseWSNearby then feeds the list adapter, the category set and the map pins. The fields
 * lat/lon, catId, itemCount/wantCount and dreamsAll are shared by the request, response, filter
 * and map-camera paths, and each of those paths rereads them when it runs.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.Marker;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.component.LoadMoreListView;
import com.melrorel.component.NavbarButtons;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.component.SlidingLayout;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.dialog.CategoryFilterMultiChooseDialog;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.UniCameraPosition;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.utils.maps.UniOnCameraChangeListener;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSEmpty;
import com.melrorel.ws.WSNearby;
import com.melrorel.ws.WSRemoveFromList;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WhatsNearMeFragment extends MapBaseFragment implements WSNearby.WSNearbyRespones, WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse, WSRemoveFromList.WSRemoveFromListResponse, NewCategoryListAdapter.itemCountAfterFilter, ChangeDreamStatusInterface,
        UniOnCameraChangeListener, RemoveDreamFromList, WSEmpty.EmptyResponse {
    /**
     * Error codes for getErrorMessage/handleErrorMessage; NOT_ERROR hides the empty view, and any
     * code outside these four yields a null message, which handleErrorMessage ignores.
     */
    private static final int NOT_ERROR = 0;
    private static final int LOCATION_SERVICE_DISABLED_ERROR = 1;
    private static final int TOO_FAR_AWAY_FROM_COMPANION_ERROR = 2;
    private static final int DREAMS_ENTITIES_NOT_FOUND_ERROR = 3;

    /**
     * Paging pair: itemCount is the total the adapter reports after a response, and wantCount is
     * the total that a full page would give. Paging is on only while they are equal, e.g. 25 == 25
     * after a full first page.
     */
    private int itemCount = 1;
    private int wantCount = 0;
    private View list_content;

    private LoadMoreListView list;
    private TextView no_content;
    /**
     * Set to 1 once dreamAdapter is attached to the list, so the adapter is attached only on the
     * first response.
     */
    private int adapterType = 0;//1: ListViewAdapter

    private FrameLayout map;
    Marker m;
    DreamEntity dream;
    /**
     * Search centre for every WSNearby request; set from the device fix in setLocations and moved
     * by onCameraChange when the map is panned more than 1000 m.
     */
    private double lat;
    private double lon;
    private View alpha;

    /**
     * Panel listener registered at most once by refresh_manual while the user is out of range;
     * onPause and onDestroy drop it, so the next out-of-range refresh registers it again.
     */
    private SlidingLayout.OnPanelStateListener listener;

    private LinearLayout catView;
    private SwipeRefreshLayout swipe;
    private Animation toMap;
    private Animation fromMap;
    private Button redoBtn;

    /**
     * Camera tracking for the redo button: locOld is the reference point and locNew the current
     * camera target. Both start at (0,0), which onCameraChange reads as "no reference yet".
     */
    private Location locNew;
    private Location locOld;
    private float distanceInMeters = 0f;
    private ArrayList<CategoryRealmModel> categories;
    /**
     * catId holds the selected category ids, and null or empty means unfiltered; tempcatId is a
     * snapshot taken before the filter dialog opens, so the new selection can be compared with it.
     */
    private ArrayList<Integer> catId = new ArrayList<>();
    private ArrayList<Integer> tempcatId = new ArrayList<>();
    /**
     * Unfiltered copy of the adapter's items, rebuilt after every response and restored when the
     * open-only filter is switched off.
     */
    private ArrayList<DreamEntity> dreamsAll;
    private NewCategoryListAdapter dreamAdapter;

    private boolean showOnlyOpen;
    /**
     * Guards against stacking distance dialogs: it is set when one is shown and cleared only by
     * its confirm button.
     */
    private boolean mDialogIsShow = false;

    @Override
    public String getTitle(Resources res) {
        // A "title" argument overrides the default near-me menu title.
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("title")) {
                return args.getString("title");
            }
        }
        return getString(R.string.menu_nearme);
    }

    @Override
    public void refresh() {
        // Re-notifies the adapter after the base refresh and syncs the map button's selected state
        // with the map's visibility.
        super.refresh();
        if (dreamAdapter != null)
            dreamAdapter.notifyDataSetChanged();
        showNavbarIcon();
    }

    /**
     * Single entry point for a full reload. The distance check comes first, then a
     * category-filtered request when catId has entries, then the first page of 25 when a location
     * is known, else the "nothing found" message.
     */
    private void refresh_manual() {
        if (!checkDistanceCondition()) {
            if (listener == null) {
                // Only onClose acts: it shows the distance dialog again while the user is still
                // out of range and no dialog is up.
                listener = new SlidingLayout.OnPanelStateListener() {
                    @Override
                    public void onOpen() {

                    }

                    @Override
                    public void onClose() {
                        Log.e("WhatsNearMeFragment", "onClose: " + mDialogIsShow + " " + checkDistanceCondition());
                        if (!checkDistanceCondition() && !mDialogIsShow) {
                            showDialogDistance();
                        }

                    }
                };

                registerPageListener(listener);
            }
            handleErrorMessage(TOO_FAR_AWAY_FROM_COMPANION_ERROR);
            return;
        }
        if (catId != null && catId.size() > 0) {
            // Joins the ids into a comma list, e.g. [4, 9, 12] becomes "4,9,12", and also passes
            // them as a list to WSNearby.
            StringBuilder catIds = new StringBuilder();
            List<Integer> ids = new ArrayList<>();
            for (int a = 0; a < catId.size(); a++) {
                catIds.append(catId.get(a));
                ids.add(catId.get(a));
                if (a + 1 < catId.size()) {
                    catIds.append(",");
                }
            }
            new WSAsync(FragmentHelper.getProgress(this), new WSNearby(getActivity(), lat, lon, catIds.toString(), ids, this)).execute();
            // No paging for category requests: wantCount can never match itemCount.
            wantCount = -1;

        } else {
            // lat of 0 is read as "no location yet"; no request is sent and the progress indicator
            // is hidden.
            if (lat != 0) {
                // Requests the first page (offset 0, 25 items) and resets the paging pair. The
                // response's total is then compared with wantCount to decide whether a further
                // page exists.
                new WSAsync(FragmentHelper.getProgress(this), new WSNearby(getActivity(), lat, lon, 0, 25, this)).execute();
                itemCount = 1;
                wantCount = 25;
            } else {
                handleErrorMessage(DREAMS_ENTITIES_NOT_FOUND_ERROR);
                FragmentHelper.getProgress(this).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    @Override
    public boolean onBack() {
        // Returns false when the map is already hidden, so the host handles back; otherwise back
        // only closes the map and clears the map button.
        if (map.getVisibility() == View.GONE) return false;
        if (map != null) {
            redoBtn.setVisibility(View.GONE);
            map.startAnimation(fromMap);
            map.setVisibility(View.GONE);
            View map_button = findExtraNavbarButton(R.id.new_map_button);
            if (map_button != null) {
                map_button.setSelected(false);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        if (listener != null) {
            Log.e("WhatsNearMeFragment", "onPause: ");
            listener = null;
            unregisterPageListener();
        }
        super.onPause();
    }

    @Override
    public void updateWS() {

    }

    @Override
    public int[] getExtraImgButtonIds() {
        // The navbar buttons this screen adds, and onClick handles each of these ids.
        return new int[]{R.id.new_filter_button, R.id.new_map_button, R.id.new_open_button};
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.whats_near_me_fragment, null);
        BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);
        // With a white-background branding, the empty-view text and its top icon are tinted with
        // the first colour; mutate() keeps the tint off the drawable other views share.
        if (brandingCompanion != null && brandingCompanion.isUse_white_background()) {
            ((TextView) v.findViewById(R.id.no_content)).setTextColor(getFirstColor());
            Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.no_content);
            if (drawable != null) {
                Drawable icon = drawable.mutate();
                icon.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
                ((TextView) v.findViewById(R.id.no_content)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, icon, null, null);
            }
        }
        toMap = AnimationUtils.loadAnimation(getActivity(), R.anim.map_in);
        fromMap = AnimationUtils.loadAnimation(getActivity(), R.anim.map_out);
        int w = MainActivity.screen_width - (MainActivity.screen_height / 4);
        new LinearLayout.LayoutParams(w, ViewGroup.LayoutParams.MATCH_PARENT);
        alpha = v.findViewById(R.id.cat_alpha);
        alpha.setVisibility(View.GONE);
        catView = (LinearLayout) v.findViewById(R.id.cat_list_view);
        // Zero-length fillAfter translation that parks the category panel one screen-width to the
        // right before hiding it.
        TranslateAnimation catAnim = new TranslateAnimation(0, MainActivity.screen_width, 0, 0);
        catAnim.setFillAfter(true);
        catAnim.setDuration(1);
        catView.startAnimation(catAnim);
        catView.setVisibility(View.GONE);
        // Tapping the overlay opens the category filter, since onClick treats cat_alpha like the
        // filter button.
        alpha.setOnClickListener(this);

        // locations
        map = (FrameLayout) v.findViewById(R.id.map_fragment);

        redoBtn = (Button) v.findViewById(R.id.redo_btn);
        redoBtn.setOnClickListener(this);

        setupMap(map, inflater, container, savedInstanceState, 1, false, true);

        list = (LoadMoreListView) v.findViewById(R.id.list);
        swipe = v.findViewById(R.id.swipe);
        list_content = v.findViewById(R.id.list_content);
        no_content = (TextView) list_content.findViewById(R.id.no_content);
        dreamAdapter = new NewCategoryListAdapter(getActivity(), inflater, this, FragmentHelper.getlocation(this), new OnClickDreamList(getActivity(), this, this, this, this), this);
        // While the open-only toggle is selected, a pull just stops the spinner and does not
        // reload; otherwise it runs the full refresh_manual path.
        swipe.setOnRefreshListener(() -> {
            if (findExtraNavbarButton(R.id.new_open_button) != null) {
                if (findExtraNavbarButton(R.id.new_open_button).isSelected()) {
                    swipe.setRefreshing(false);
                } else {
                    refresh_manual();
                }
            } else {
                refresh_manual();
            }
        });
        // Sends a request only when the last response filled the expected total. It asks from
        // offset itemCount for 25 more, and the next full page must raise the total to itemCount +
        // 25. Example: total 25 asks from 25, wantCount becomes 50, and a reply giving 43 ends
        // paging.
        list.setOnLoadMoreListener(() -> {
            if (itemCount != wantCount) return;
            if (findExtraNavbarButton(R.id.new_open_button) != null) {
                if (!findExtraNavbarButton(R.id.new_open_button).isSelected()) {
                    new WSAsync(new WSNearby(getActivity(), lat, lon, itemCount, 25, WhatsNearMeFragment.this)).execute();
                }
            } else {
                new WSAsync(new WSNearby(getActivity(), lat, lon, itemCount, 25, WhatsNearMeFragment.this)).execute();
            }
            wantCount = itemCount + 25;
        });

        // The first load happens here: a GPS check plus a known fix centres the map and fetches.
        // Without a fix the location-service error is shown in a dialog and in the list.
        boolean gps = ((MainActivity) getActivity()).checkgps();
        if (gps) {
            Location lc = ((MainActivity) getActivity()).getlocation();
            if (lc != null) {
                Log.e("locationWNMF", lc.getLatitude() + " " + lc.getLongitude());
                setLocations(lc);
            } else {
                FragmentHelper.getProgress(this).setVisibility(View.GONE);
                handleErrorMessage(LOCATION_SERVICE_DISABLED_ERROR);
            }
        } else {
            handleErrorMessage(LOCATION_SERVICE_DISABLED_ERROR);

        }

        FragmentHelper.analytic(this, "nearby.screen");
        // Created after the first fetch, at (0,0), so the first camera change only seeds locOld.
        locNew = new Location("");
        locOld = new Location("");
        return v;
    }

    @Override
    public void setMapSettings(){
        super.setMapSettings();
        setZoomControlsEnabled(false);
        // Routes camera moves to onCameraChange, which drives the redo button.
        setOnCameraChangeListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (extrabuttonContainer != null) {
            // The navbar buttons start disabled and are enabled by responseWSNearby only once the
            // adapter has items.
            extrabuttonContainer.setEnabled(false);
        }
        showNavbarIcon();
    }

    @Override
    public void onDestroyView() {
        if (listener != null) {
            unregisterPageListener();
        }
        // Nulling swipe here is what makes late network callbacks return early, since both nearby
        // responses check swipe first.
        cleanView(list_content);
        cleanView(no_content);
        if (swipe != null) {
            swipe.setOnRefreshListener(null);
            swipe.removeAllViews();
            swipe = null;
        }

        cleanView(list);
        cleanView(map);

        cleanView(redoBtn);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (listener != null) {
            unregisterPageListener();
        }
        // Clears the open-only toggle so its selected state is reset when the screen is destroyed.
        if (findExtraNavbarButton(R.id.new_open_button) != null) {
            findExtraNavbarButton(R.id.new_open_button).setSelected(false);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void setLocations(Location lc) {
        lat = lc.getLatitude();
        lon = lc.getLongitude();

        double distance;
        // Uses the companion's nearby zoom distance when it is positive, otherwise 30, both for
        // the initial map framing and before the first fetch.
        if (Companions.getCompanion() != null && Companions.getCompanion().getNearby_zoom_distance() > 0) {
            distance = Companions.getCompanion().getNearby_zoom_distance();
        } else {
            distance = 30;
        }
        setMapPosition(lat, lon, distance);
        refresh_manual();
    }



    /**
     * Returns true in every case when the target covers a world region; otherwise false when the
     * companion or location is missing, else whether the location lies within the allowed radius.
     * Example: with a larger zoom distance of 10, the radius is 10 * 1609.344 * 1.75 = 28163.52 m.
     */
    private boolean checkDistanceCondition() {

        CompanionDetailRealm companionDetail = Companions.getCompanion();
        Location location = getLocation();
        if (Target.coveringWorldRegion()) {
            return true;
        } else {
            if (companionDetail == null || location == null) {
                return false;
            }
            Location companionLocation = new Location("companion");
            // larger of the two zoom distances, miles to meters, with a 1.75 margin
            double maxDistance = (companionDetail.getNearby_zoom_distance_works() > companionDetail.getZoom_distance() ? companionDetail.getNearby_zoom_distance_works() : companionDetail.getZoom_distance()) * 1609.344 * 1.75;
            companionLocation.setLatitude(companionDetail.getLat());
            companionLocation.setLongitude(companionDetail.getLon());
            return location.distanceTo(companionLocation) <= maxDistance;
        }
    }

    private void showDialogDistance() {
        showDialogDistance(getErrorMessage(TOO_FAR_AWAY_FROM_COMPANION_ERROR));
    }

    /**
     * Non-cancelable, so the only way out is the confirm button, which opens the menu and clears
     * mDialogIsShow.
     */
    private void showDialogDistance(String message) {
        mDialogIsShow = true;
        SweetAlertDialog Distance_not_close_err = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("")
            .setContentText(message)
            .setConfirmText(getString(R.string.go_back))
            .setConfirmClickListener(sweetAlertDialog -> {
                sweetAlertDialog.dismiss();
                openMenu();
                mDialogIsShow = false;
            });
        Distance_not_close_err.setCancelable(false);
        Distance_not_close_err.show();
    }

    private void showNavbarIcon() {
        View button = findExtraNavbarButton(R.id.new_map_button);
        // Only deselects the button when the map is hidden; it never selects it.
        if (button != null) {
            if (map.getVisibility() == View.GONE)
                button.setSelected(false);
        }
    }

    @Override
    public void responseWSNearby(ArrayList<DreamEntity> dreams, int status, ArrayList<CategoryRealmModel> categories) {
        // All UI work runs on the main thread, and is skipped once the view is destroyed (swipe is
        // null).
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (swipe == null) return;
                swipe.setRefreshing(false);
                if (dreamsAll == null) {
                    dreamsAll = new ArrayList<>();
                }
                // A positive status appends via add, otherwise the list is replaced via refresh.
                // Both return the adapter's total, which becomes itemCount, and dreamsAll is
                // re-snapshotted from the adapter.
                if (status > 0) {
                    itemCount = dreamAdapter.add(dreams);//Return numbers of all dreams
                    dreamsAll = new ArrayList<>(dreamAdapter.getTab());
                    list.onLoadMoreComplete();
                } else {
                    dreamsAll.clear();
                    itemCount = dreamAdapter.refresh(dreams);//Return numbers of all dreams
                    dreamsAll = new ArrayList<>(dreamAdapter.getTab());
                    swipe.setRefreshing(false);
                }
                if (adapterType != 1) {//List
                    list.setAdapter(dreamAdapter);
                    adapterType = 1;
                }


                // Marks each returned category whose id is in catId as checked, so the filter
                // dialog opens with the current selection. Categories are kept only when the
                // response has some.
                if (categories != null && catId != null && categories.size() > 0) {
                    for (int a = 0; a < categories.size(); a++) {
                        for (int b = 0; b < catId.size(); b++) {
                            if (categories.get(a).getId() == catId.get(b)) {
                                categories.get(a).setIsCheck(true);
                            }
                        }
                    }
                    this.categories = categories;
                }
                if (extrabuttonContainer != null)
                    extrabuttonContainer.setEnabled(dreamAdapter.getCount() > 0);
                // Paging stays on only when the total equals the expected total; category requests
                // set wantCount to -1 and so never page.
                list.setMoreResult(!((itemCount != wantCount)));

                // Reapplies the open-only filter to the new data and redraws the map pins.
                showOnlyOpen(showOnlyOpen);
                if (dreamAdapter.getCount() == 0) {
                    handleErrorMessage(DREAMS_ENTITIES_NOT_FOUND_ERROR);
                } else {
                    handleErrorMessage(NOT_ERROR);
                }
            });
        }
    }

    /**
     * Stops the spinner and shows a generic error; the list keeps its current items.
     */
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
    public void autoCheckOffResponse(boolean result, String error_message, boolean retreat, DreamEntity dream) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                // Marks every adapter item with the same id as completed, notifying the adapter
                // for each match.
                if (result) {
                    for (int i = 0; i < dreamAdapter.getTab().size(); i++) {
                        if (dreamAdapter.getTab().get(i).getId() == dream.getId()) {
                            dreamAdapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                            dreamAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText(error_message == null ? "Sorry... Something went wrong... Please try again later..." : error_message)
                            .show();
                }
            });
    }

    @Override
    public void autoAddToListResponse(boolean result, String error_message, DreamEntity dream) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                // Sets status 5 on the matching items, then reloads the whole list from the
                // server.
                if (result) {
                    for (int a = 0; a < dreamAdapter.getTab().size(); a++) {
                        if (dreamAdapter.getTab().get(a).getId() == dream.getId()) {
                            dreamAdapter.getTab().get(a).setStatus(getActivity(), 5);
                        }
                    }
                    refresh_manual();
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText(error_message == null ? "Sorry... Something went wrong... Please try again later..." : error_message)
                            .show();
                }
            });
    }

    @Override
    public void removeFromListResponse(boolean b, String error, DreamEntity dream) {

    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.filter_icon:
                case R.id.new_filter_button:
                case R.id.cat_alpha:
                    if (extrabuttonContainer instanceof NavbarButtons)
                        ((NavbarButtons) extrabuttonContainer).collapse();
                    // Without categories from an earlier response there is nothing to offer, so
                    // the dialog is not opened.
                    if (categories == null) return;
                    if (categories.size() == 0) return;
                    // Snapshots the current selection so the callback can tell whether it changed.
                    tempcatId.clear();
                    if (catId != null) {
                        for (int a : catId) {
                            tempcatId.add(a);
                        }
                    }

                    CategoryFilterMultiChooseDialog categoryFilterMultiChooseDialog = new CategoryFilterMultiChooseDialog(getActivity(), LayoutInflater.from(getActivity()),
                            categories, lists -> {
                        // An empty or null choice clears the filter and reloads the unfiltered
                        // first page.
                        if (lists == null || lists.size() <= 0) {
                            catId = null;
                            refresh_manual();
                            return;
                        }
                        if (catId == null) catId = new ArrayList<>();
                        else catId.clear();
                        for (Object o : lists) {
                            if (o instanceof CategoryRealmModel) {
                                catId.add(((CategoryRealmModel) o).getId());
                            }
                        }
                        if(catId != null && catId.size() > 0) {
                            // Reloads only when the selection differs from the snapshot. Each new
                            // id is counted once per matching old id, e.g. old {3,7} and new {7,3}
                            // give 2 == 2, so no request; new {3,9} gives 1, so it reloads.
                            // Different sizes always reload.
                            if (tempcatId != null && tempcatId.size() == catId.size()) {
                                int eval = 0;
                                for (int a = 0; a < catId.size(); a++) {
                                    for (int b = 0; b < tempcatId.size(); b++) {
                                        if (tempcatId.get(b).equals(catId.get(a)))
                                            eval++;
                                    }
                                }
                                if (eval != catId.size())
                                    refresh_manual();
                            } else {
                                refresh_manual();
                            }
                        }else{
                            catId = null;
                            refresh_manual();
                        }
                    }, "Category Filters");
                    categoryFilterMultiChooseDialog.show();
                    break;
                case R.id.new_map_button:
                    // The button's selected state is flipped before the map state is checked, so
                    // it mirrors the map's visibility.
                    v.setSelected(!v.isSelected());
                    if (extrabuttonContainer instanceof NavbarButtons) {
                        ((NavbarButtons) extrabuttonContainer).collapse();
                    }
                    if (map != null && map.getVisibility() == View.VISIBLE) {

                        map.startAnimation(fromMap);
                        map.setVisibility(View.GONE);
                        redoBtn.setVisibility(View.GONE);
                        break;
                    }
                    if (map != null) {
                        map.setVisibility(View.VISIBLE);
                        map.startAnimation(toMap);
                        // Records the camera target on opening, so the redo distance is measured
                        // from where the map was shown.
                        locOld.setLatitude(getCameraPosition().target.latitude);
                        locOld.setLongitude(getCameraPosition().target.longitude);
                        redoBtn.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.globe_icon:
                    map.setVisibility(View.VISIBLE);
                    map.startAnimation(toMap);
                    locOld.setLatitude(getCameraPosition().target.latitude);
                    locOld.setLongitude(getCameraPosition().target.longitude);
                    // The globe icon hides itself once the map is open.
                    v.setVisibility(View.GONE);
                    redoBtn.setVisibility(View.VISIBLE);
                    break;
                case R.id.x_icon:
                    map.startAnimation(fromMap);
                    map.setVisibility(View.GONE);
                    redoBtn.setVisibility(View.GONE);

                    break;
                case R.id.redo_btn:
                    // Redo drops any category filter and searches around the panned centre, then
                    // makes that centre the new reference so the button reappears only after
                    // another move of more than 1000 m.
                    if (catId != null) {
                        catId.clear();
                    }
                    refresh_manual();
                    locOld.setLatitude(lat);
                    locOld.setLongitude(lon);

                    break;
                case R.id.new_open_button:
                    if (extrabuttonContainer instanceof NavbarButtons) {
                        ((NavbarButtons) extrabuttonContainer).collapse();
                    }
                    v.setSelected(!v.isSelected());
                    showOnlyOpen(v.isSelected());
                    break;
            }
        }
    }

    /**
     * When switching on, the adapter filter trims the list and reports the remaining count through
     * itemCountAfter. When switching off, the dreamsAll snapshot is put back and itemCount is
     * recomputed.
     */
    private void showOnlyOpen(boolean showOnlyOpen) {
        this.showOnlyOpen = showOnlyOpen;
        if (showOnlyOpen) {
            dreamAdapter.getFilter().filter("test");
        } else {
            if (list != null) {//Now list
                itemCount = dreamAdapter.refresh(dreamsAll);//Return numbers of all dreams
                if (itemCount > 0)
                    no_content.setVisibility(View.GONE);
            }
        }

        // No paging while only open places are shown.
        if (list != null)
            if (list != null)
                list.setMoreResult(!showOnlyOpen && itemCount == wantCount);
        // Redraws the map pins from the adapter's current items and recentres on the device
        // location.
        prepareMap();
    }

    private void prepareMap() {
        clear();
        setPinForMap(dreamAdapter.getTab(), null, false);
        Location location = getLocation();
        if (location != null) {
            // Uses the companion's nearby zoom distance, or 0 when there is no companion.
            float distance = Companions.getCompanion() != null ? (float) Companions.getCompanion().getNearby_zoom_distance() : 0;
            setMapPosition(location.getLatitude(), location.getLongitude(), distance);
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    private @interface ErrorMessageType {
    }

    private String getErrorMessage(@ErrorMessageType int errNumber) {
        CompanionDetailRealm companionDetail = Companions.getCompanion();
        switch (errNumber) {
            case NOT_ERROR:
                return "";
            case LOCATION_SERVICE_DISABLED_ERROR:
                return getString(R.string.make_sure_location_service);
            case TOO_FAR_AWAY_FROM_COMPANION_ERROR:
                // Formats the companion name into the message, or an empty string when there is no
                // companion.
                return String.format(getString(R.string.not_close_enough), companionDetail != null ? companionDetail.getName() : "");
            case DREAMS_ENTITIES_NOT_FOUND_ERROR:
                return getString(R.string.nothing_found);
            default:
                return null;
        }
    }

    private void handleErrorMessage(@ErrorMessageType int errNumber) {
        // A null message (unknown code) makes this a no-op; NOT_ERROR only hides the empty view.
        String message = getErrorMessage(errNumber);
        if (message != null) {
            switch (errNumber) {
                case NOT_ERROR:
                    if (no_content != null) {
                        if (no_content.getVisibility() == View.VISIBLE) {
                            no_content.setVisibility(View.GONE);
                        }
                    }
                    break;
                case LOCATION_SERVICE_DISABLED_ERROR:
                    SweetAlertDialog error = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText(message);
                    error.show();
                    // falls through: the message is also shown in the list
                case DREAMS_ENTITIES_NOT_FOUND_ERROR:
                    no_content.setText(message);
                    no_content.setVisibility(View.VISIBLE);
                    break;
                // Out of range goes to the blocking distance dialog rather than the empty view.
                case TOO_FAR_AWAY_FROM_COMPANION_ERROR:
                    showDialogDistance(message);
                    break;
            }
        }
    }



    @Override
    public void onCameraChange(UniCameraPosition cameraPosition) {
        locNew.setLatitude(getCameraPosition().target.latitude);
        locNew.setLongitude(getCameraPosition().target.longitude);
        // A reference point of exactly (0,0) is treated as unset and seeded from the camera. In
        // that case distanceInMeters is not recomputed and keeps its earlier value.
        if (locOld.getLongitude() == 0 && locOld.getLatitude() == 0) {
            locOld.setLatitude(getCameraPosition().target.latitude);
            locOld.setLongitude(getCameraPosition().target.longitude);
        } else
            distanceInMeters = locOld.distanceTo(locNew);

        // More than 1000 m from the reference shows the redo button and moves lat/lon to the
        // camera target, so any later refresh (swipe, redo) searches there.
        if (distanceInMeters > 1000) {
            UniLatLng latLng = new UniLatLng(locNew.getLatitude(), locNew.getLongitude());
            redoBtn.setVisibility(View.VISIBLE);
            lat = latLng.latitude;
            lon = latLng.longitude;
        }
    }

    @Override
    public void itemCountAfter(int count) {
        // Called by the adapter after filtering, so the empty view follows the filtered count, not
        // the full list.
        if (count == 0) {
            no_content.setVisibility(View.VISIBLE);
        } else {
            no_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDreamChange(DreamEntity dream) {
        if (dreamAdapter != null) {
            // Copies status and icons from the changed dream onto the first adapter item with the
            // same id, then stops.
            for (int i = 0; i < dreamAdapter.getCount(); i++) {
                DreamEntity dream2 = (DreamEntity) dreamAdapter.getItem(i);
                if (dream2.getId() == dream.getId()) {
                    dream2.setStatus(getActivity(), dream.getStatus());
                    dream2.setIcon(dream.getIcon());
                    dream2.setIconArray(dream.geticonArray());
                    dreamAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void removeDreamFromList(@NotNull DreamEntity dream) {
        // Sends the removal request followed by a WSEmpty request; emptyResponse then reloads the
        // list.
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), dream.getId(), this, "nearby.screen"), new WSEmpty(getActivity(), this)).execute();
    }

    @Override
    public void emptyResponse() {
        // Reloads the whole list on the main thread, and skips this when the fragment is detached.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> refresh_manual());
    }

}
