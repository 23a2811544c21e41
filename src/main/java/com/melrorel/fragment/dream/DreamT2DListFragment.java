/*
 * Shows one dream's things to do as a paged list, with a map of their pins that the globe button
 * shows and hides. The dream is read from the local store by the id in the arguments. If its
 * cached list is complete, the list is drawn at once. Otherwise pages of 25 are fetched through
 * WSThingsToDo, and responseWSThingsToDo either replaces or appends the rows, places their pins
 * and decides whether paging goes on. Row buttons arrive in onClick(View, View, BUTTON_t2d), which
 * checks the session and then sends add, remove, check-off or review requests. Their callbacks
 * update item status on the UI thread, using the thingsToDo field that the tap filled in.
 */
package com.melrorel.fragment.dream;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.AdapterForT2d;
import com.melrorel.component.LoadMoreListView;
import com.melrorel.config.Companions;
import com.melrorel.dialog.AddReview;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.MapBaseFragment;
import com.melrorel.fragment.SignUpInfoFragment;
import com.melrorel.fragment.T2Ddetaildream;
import com.melrorel.fragment.Trip.AddDreamToTripListFragment;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoveThingsToDoFromList;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSEmpty;
import com.melrorel.ws.WSRemoveFromList;
import com.melrorel.ws.WSThingsToDo;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class DreamT2DListFragment extends MapBaseFragment
        implements AdapterForT2d.OnT2dItemClickListener,
        WSAutoCheckOff.WSAutoCheckOffResponseForT2d,WSAutoAddToList.WSAutoAddToListForT2d,WSEmpty.EmptyResponse,
        WSRemoveFromList.WSRemoveFromListResponse, AddReview.addReviewInterface,
        ChangeDreamStatusInterface, View.OnClickListener, WSThingsToDo.WSThingsToDoResponse, RemoveThingsToDoFromList {
    /**
     * Offset for the next load-more request. It is replaced by the value that adapter.add or
     * adapter.refresh returns, and compared with the dream's things-to-do count to decide whether
     * more pages exist.
     */
    private int itemCount = 1;
    private  LoadMoreListView lv;
    private AdapterForT2d adapter;
    private AlphaInAnimationAdapter mAnimAdapter;
    /**
     * Read from the store in createContentView. The load-more listener, onViewCreated and the
     * load-all request use it without a null check, so the arguments must carry a valid id.
     */
    private DreamEntity dream_entity;
    private FrameLayout mapFrame;
    private View mainView;

    /**
     * Kept in a field so the map-loaded callback can remove this same listener instance once the
     * camera has moved.
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;

    /**
     * Only the id travels in the bundle. The entity is looked up again in createContentView, so it
     * must already be in the local store.
     */
    public static DreamT2DListFragment newInstance(DreamEntity dreamEntity) {
        Bundle args = new Bundle();
        args.putInt("dream_entity_id", dreamEntity.getId());
        DreamT2DListFragment fragment = new DreamT2DListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    /**
     * While the map is open, back closes it and the load-all button, and returns true so the press
     * is consumed. With the map closed, false lets normal back handling run.
     */
    @Override
    public boolean onBack() {
        if (mapFrame.getVisibility() == View.VISIBLE) {
            mapFrame.setVisibility(View.GONE);
            if (mainView.findViewById(R.id.load_all_thingstodo).getVisibility() == View.VISIBLE)
                mainView.findViewById(R.id.load_all_thingstodo).setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public String getTitle(Resources res) {
        return getActivity().getResources().getString(R.string.t_things_to_do);
    }

    @Override
    public void updateWS() {

    }

    /**
     * Redraws the rows from the adapter's current data without fetching. It is also reached
     * through emptyResponse after a removal.
     */
    @Override
    public void refresh() {
        if (adapter !=null)
            adapter.notifyDataSetChanged();
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[] {R.id.globe_icon};
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The id is read before any request is built, because every WSThingsToDo call below needs
        // dream_entity.
        mainView = inflater.inflate(R.layout.dream_t2d_list_fragment, null);

        if (getArguments() != null) {
            int id = getArguments().getInt("dream_entity_id");
            dream_entity = RealmManager.getDreamItem(id);
        }
        FragmentHelper.analytic(this, "dream.things.to.do.screen");

        // Converts 75 dp to pixels for setupMap's last argument. For example, density 2.0 gives
        // 150 px and density 3.0 gives 225 px.
        float scale = inflater.getContext().getResources().getDisplayMetrics().density;
        int pixels = (int) (75 * scale);
        mapFrame = mainView.findViewById(R.id.map_fragment);
        setupMap(mapFrame, inflater, container, savedInstanceState, true, pixels);

        lv = mainView.findViewById(R.id.list);

        adapter = new AdapterForT2d(getActivity(), inflater, getLocation(), false,true, this);

        mAnimAdapter = new AlphaInAnimationAdapter(adapter);

        mAnimAdapter.setAbsListView(lv);

        lv.setAdapter(mAnimAdapter);

        // Each load-more requests 25 items starting at itemCount, and the answer goes to
        // responseWSThingsToDo.
        lv.setOnLoadMoreListener(() -> {
            new WSAsync(new WSThingsToDo(getActivity(), this, itemCount, 25, dream_entity.getId())).execute();
        });

        // The cache is used only when it is non-empty and holds exactly the count the entity
        // reports. For example, 25 cached of 40 falls through to a fetch. When the cache is used,
        // setMoreResult(false) and onLoadMoreRefresh stop the list from asking for more pages.
        if (dream_entity != null && dream_entity.getThings_to_do() != null && dream_entity.getThings_to_do().size() > 0 && dream_entity.getThings_to_do().size() == dream_entity.getThings_to_do_count()) {
            adapter.refresh(dream_entity.getThings_to_do());
            lv.setMoreResult(false);
            lv.onLoadMoreRefresh();
        }
        else {
            // First page from offset 0, shown with a progress indicator. The offset of 0 makes
            // responseWSThingsToDo replace the rows instead of appending them.
            new WSAsync(FragmentHelper.getProgress(this), new WSThingsToDo(getActivity(), this, 0, 25, dream_entity.getId())).execute();
        }

        return mainView;
    }

    /**
     * Number of map pins over all cached items. A value of 1 makes the camera centre on singlePin,
     * and any other value makes it fit all pins.
     */
    private int pinCount = 0;

    /** The last pin counted in onViewCreated, which is the only one when pinCount is 1. */
    private PinRealmModel singlePin;

    /**
     * Places the cached items' pins, gathers their positions into bounds, then waits for layout
     * and map loading before moving the camera.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        findExtraNavbarButton(R.id.globe_icon).setOnClickListener(this);

        // Clustering is turned on when the companion's map_clustering list contains 6.
        setPinForMapFromT2d(dream_entity.getThings_to_do(), null, Companions.getCompanion().getMap_clustering().contains(6), true);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Each item can give several pins, and every pin is added to the bounds. Only the items
        // already cached at this point take part.
        for (int i = 0; i < dream_entity.getThings_to_do().size(); i++) {
            for (PinRealmModel item: dream_entity.getThings_to_do().get(i).getPinListReadyForMap()) {
                builder.include(item.getPosition());
                singlePin = item;
                pinCount++;
            }
        }

        mainView.findViewById(R.id.load_all_thingstodo).setOnClickListener(this);

        // Fires on every layout pass. It returns early until the map view, the map and the context
        // all exist. After that it registers the map-loaded callback, which moves the camera once
        // and then removes this listener.
        globalLayoutListener = () -> {
            if (getMapTypeView() == null || getMapView().getGoogleMap() == null || getContext() == null || getContext().getResources() == null)
                return;

            getMapView().getGoogleMap().setOnMapLoadedCallback(() -> {
                // A single point would give bounds of zero size, so one pin is centred at zoom 15
                // instead.
                if (pinCount == 1) {
                    PinRealmModel pin = singlePin;
                    getMapView().getGoogleMap().moveCamera(CameraUpdateFactory.newLatLngZoom(pin.getPosition(), 15));
                } else {
                    try {
                        // Padding is one fifth of the screen width, for example 216 px on a 1080
                        // px screen. builder.build() throws when no point was included, and the
                        // catch leaves the camera where it is.
                        getMapView().getGoogleMap().moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(),
                                getContext().getResources().getDisplayMetrics().widthPixels / 5));
                    } catch (Exception ignore) {
                    }
                }
                getMapView().getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
            });
        };

        getMapView().getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.globe_icon:
                // Opening the map shows load-all only when the server count is above the cached
                // size, for example 40 against 25. Closing the map always hides load-all.
                if (mapFrame.getVisibility() == View.GONE) {
                    mapFrame.setVisibility(View.VISIBLE);
                    if (dream_entity != null && dream_entity.getThings_to_do_count() > dream_entity.getThings_to_do().size())
                        mainView.findViewById(R.id.load_all_thingstodo).setVisibility(View.VISIBLE);
                } else {
                    mapFrame.setVisibility(View.GONE);
                    mainView.findViewById(R.id.load_all_thingstodo).setVisibility(View.GONE);
                }
                break;

            case R.id.load_all_thingstodo:
                // Uses the WSThingsToDo constructor without offset or page size. The reply comes
                // back through responseWSThingsToDo like every other page.
                new WSAsync(FragmentHelper.getProgress(this), new WSThingsToDo(getActivity(), this, dream_entity.getId())).execute();
                break;
        }
    }

    /**
     * Finds the row whose id matches, copies its status, and redraws. It stops at the first match.
     * Each row is cast to DreamEntity.
     */
    @Override
    public void onDreamChange(DreamEntity item) {
        if (adapter == null)
            return;

        int count = adapter.getCount();

        for (int i = 0; i < count; i++) {
            DreamEntity dreamEntity = (DreamEntity) adapter.getItem(i);
            if (dreamEntity.getId() == item.getId()) {
                dreamEntity.setStatus(getActivity(), item.getStatus());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void autoCheckOffResponse(boolean success, String error, boolean isAdd, ThingsToDo dreamEntity) {
        // The network callback may arrive off the main thread, so the work is posted to the UI
        // thread. It is skipped when the fragment is detached.
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // Every row with the checked-off id is marked COMPLETED_STATUS, and the
                        // last tapped item in thingsToDo is marked too.
                        for (int i = 0; i < adapter.getTab().size(); i++) {
                            if (adapter.getTab().get(i).getId() == dreamEntity.getId()) {
                                adapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                            }
                            adapter.notifyDataSetChanged();
                        }

                        if (thingsToDo != null) {
                            thingsToDo.setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                            if (adapter != null) {
                                adapter.notifyDataSetInvalidated();
                            }
                        }
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("")
                                .setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error)
                                .show();
                    }
                }
            });
    }

    @Override
    public void autoAddToListResponse(boolean success, String error, ThingsToDo dreamEntity) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // On success, the rows with the returned id get status 5. A failure shows
                        // the same error dialog as check-off.
                        for (int i = 0; i < adapter.getTab().size(); i++) {
                            if (adapter.getTab().get(i).getId() == dreamEntity.getId()) {
                                adapter.getTab().get(i).setStatus(getActivity(), 5);
                            }
                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("")
                                .setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error)
                                .show();
                    }
                }
            });
    }

    /**
     * WSEmpty runs after WSRemoveFromList in removeDreamFromList, so this redraws the list once
     * the removal request is done.
     */
    @Override
    public void emptyResponse() {
        refresh();
    }

    @Override
    public void removeFromListResponse(boolean success, String error, DreamEntity dreamEntity) {
        // When the request succeeded, sets status 4 on the item last tapped, which is kept in
        // thingsToDo, then redraws the list.
        if (success && thingsToDo != null) {
            thingsToDo.setStatus(getActivity(), DreamHelper.JUST_FOLLOWING_STATUS);
            if (adapter != null) {
                adapter.notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Sets the review flag on the entity that the review dialog passes back, then rebuilds the
     * rows so they pick up the change.
     */
    @Override
    public void addReviewOk(DreamEntity dreamEntity) {
        dreamEntity.setReview(true);

        if (adapter != null) {
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void responseWSThingsToDo(ArrayList<ThingsToDo> things, int offset) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (offset > 0) {
                        itemCount = adapter.add(things);
                        lv.onLoadMoreComplete();
                        setPinForMapFromT2d(things, null, Companions.getCompanion().getMap_clustering().contains(6), true);
                    } else {
                        itemCount = adapter.refresh(things);
                        clear();
                        setPinForMapFromT2d(things, null, Companions.getCompanion().getMap_clustering().contains(6), true);
                    }
                    // Paging continues while the server count is above itemCount. For example, 40
                    // against 25 keeps it going, and 40 equal to 40 triggers onLoadMoreRefresh,
                    // which ends it.
                    lv.setMoreResult(dream_entity != null && dream_entity.getThings_to_do_count() > itemCount);
                    // The received batch becomes the entity's list. onClick compares its size with
                    // the count when deciding whether to show load-all.
                    dream_entity.setThings_to_do(things);
                    if (dream_entity != null && dream_entity.getThings_to_do_count() == itemCount) {
                        lv.onLoadMoreRefresh();
                    }
                }
            });
        }
    }

    /**
     * Chains the removal request with WSEmpty in one WSAsync behind a progress indicator. The
     * removal reply reaches removeFromListResponse and the empty step reaches emptyResponse.
     */
    @Override
    public void removeDreamFromList(@NotNull ThingsToDo thingsToDoItem) {
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), thingsToDoItem.getId(), this, "dream.things.to.do.screen"),
                new WSEmpty(getActivity(), this)).execute();
    }

    /**
     * The blocks below test the button type one at a time. The item each one needs is read from
     * viewDesc's tag.
     */
    @Override
    public void onClick(View view, View viewDesc, AdapterForT2d.BUTTON_t2d buttonT2d) {
        Log.e("onclick", buttonT2d + " ");

        // The tag must be a String to open the home swipe page. Any other tag is ignored.
        if (buttonT2d == AdapterForT2d.BUTTON_t2d.COMPANION_LOGO && (viewDesc.getTag() instanceof String)) {
            setPage(HomeSwipeFragment.newInstance((String)viewDesc.getTag()));

        }

        // The tapped item is kept in thingsToDo so later callbacks can update it. A status that is
        // neither COMPLETED_STATUS nor 0 asks for confirmation and then removes the item. Other
        // statuses start an automatic add whose reply reaches autoAddToListResponse.
        if (buttonT2d == AdapterForT2d.BUTTON_t2d.ADD_TO_LIST) {
            if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                thingsToDo = (ThingsToDo) viewDesc.getTag();
                if (thingsToDo != null && thingsToDo.getStatus() != DreamHelper.COMPLETED_STATUS && thingsToDo.getStatus() != 0) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getActivity().getResources().getString(R.string.are_you_sure))
                            .setCancelText(" " + getActivity().getResources().getString(R.string.no_big) + " ")
                            .setConfirmText(" " + getActivity().getResources().getString(R.string.yes_big) + " ")
                            .setContentText(getActivity().getResources().getString(R.string.remove_text_question))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    removeDreamFromList(thingsToDo);
                                }
                            })
                            .show();
                } else {
                    new WSAsync(FragmentHelper.getProgress(this), new WSAutoAddToList(getActivity(), TBSession.getInstance(getActivity()).getSessionId(),
                            thingsToDo, thingsToDo.getId(), this, "dream.things.to.do.screen")).execute();
                }
            } else {
                // Without a session, confirming the prompt opens the sign-up page instead of
                // sending any request.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("")
                        .setCancelText(" " + getActivity().getResources().getString(R.string.no_big) + " ")
                        .setConfirmText(" " + getActivity().getResources().getString(R.string.yes_big) + " ")
                        .setContentText(getActivity().getResources().getString(R.string.you_have_login))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                FragmentHelper.addPage(DreamT2DListFragment.this, new SignUpInfoFragment());
                            }
                        })
                        .show();
                }
        }

        // The tag is stored before the session check, so thingsToDo changes even when the user is
        // logged out. A completed item asks for confirmation and is then removed, and any other
        // item is checked off together with its parents.
        if (buttonT2d == AdapterForT2d.BUTTON_t2d.CHECK_OFF) {
            thingsToDo = (ThingsToDo) viewDesc.getTag();
            if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                if (thingsToDo != null && thingsToDo.getStatus() == DreamHelper.COMPLETED_STATUS) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText(getActivity().getResources().getString(R.string.are_you_sure))
                            .setCancelText(" " + getActivity().getResources().getString(R.string.no_big) + " ")
                            .setConfirmText(" " + getActivity().getResources().getString(R.string.yes_big) + " ")
                            .setContentText(getActivity().getResources().getString(R.string.remove_text_question))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    removeDreamFromList(thingsToDo);
                                }
                            })
                            .show();
                } else {
                    new WSAsync(FragmentHelper.getProgress(this), new WSAutoCheckOff(getActivity(), TBSession.getInstance(getActivity()).getSessionId(),
                            thingsToDo, thingsToDo.getId(), this, "dream.things.to.do.screen", thingsToDo.getParents())).execute();
                }
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("")
                        .setCancelText(" " + getActivity().getResources().getString(R.string.no_big) + " ")
                        .setConfirmText(" " + getActivity().getResources().getString(R.string.yes_big) + " ")
                        .setContentText(getActivity().getResources().getString(R.string.you_have_login_checkoff))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                FragmentHelper.addPage(DreamT2DListFragment.this, new SignUpInfoFragment());
                            }
                        })
                        .show();
            }
        }

        // The tag is read as a DreamEntity here, and its id is passed to the trip page under
        // "entity_id".
        if (buttonT2d == AdapterForT2d.BUTTON_t2d.ADD_TO_TRIP) {
            DreamEntity dreamEntity = (DreamEntity) viewDesc.getTag();
            if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                FragmentHelper.addPage(this, new AddDreamToTripListFragment(), "entity_id", dreamEntity.getId());
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("")
                        .setCancelText(" " + getActivity().getResources().getString(R.string.no_big) + " ")
                        .setConfirmText(" " + getActivity().getResources().getString(R.string.yes_big) + " ")
                        .setContentText(getActivity().getResources().getString(R.string.you_have_login_trip))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismissWithAnimation();
                                FragmentHelper.addPage(DreamT2DListFragment.this, new SignUpInfoFragment());
                            }
                        })
                        .show();
            }
        }

        // A logged-in user gets the review dialog, which reports back through addReviewOk. Without
        // a session, the login dialog opens instead.
        if (buttonT2d == AdapterForT2d.BUTTON_t2d.ADD_REVIEW) {
            thingsToDo = (ThingsToDo) viewDesc.getTag();
            if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                AddReview dialog = new AddReview(getActivity(), this, thingsToDo, this);
                dialog.show();
            } else {
                LoginDialog dialog = new LoginDialog(getActivity(), this);
                dialog.show();
            }
        }

        // Items flagged as dreams open the dream page by id, and all others open the detail page
        // with the item itself.
        if (buttonT2d == AdapterForT2d.BUTTON_t2d.MAIN_CONTENT) {
            ThingsToDo t2d = (ThingsToDo) viewDesc.getTag();

            if (t2d.isIs_dream())
                FragmentHelper.addPage(this, NewDreamFragment.newInstance((t2d.getId())));
            else
                FragmentHelper.addPage(this, T2Ddetaildream.newInstance(t2d));
        }
    }

    /**
     * Ends the load-more state so the list can ask again, then shows the generic error message.
     */
    @Override
    public void responseWSThingsToDoError() {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                lv.onLoadMoreComplete();
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("")
                        .setContentText("Sorry... Something went wrong... Please try again later...")
                        .show();
            });
    }

    /**
     * Last item tapped in a row. The check-off, add and remove callbacks update whichever item was
     * tapped most recently when their reply arrives.
     */
    private ThingsToDo thingsToDo;
}
