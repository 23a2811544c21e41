/*
 * Shows the newest dreams as a list and as map pins. refresh() runs a WSNewestDreams request
 * through WSAsync, and the reply comes back through responseWSNewestDreams or
 * responseWSNewestDreamsError. Those callbacks post to the main thread, fill the adapter, then
 * clear and set the map pins. Taps on row buttons reach onClick, which stores the tapped dream in
 * a field and, after a login check through TBSession, opens a page or dialog or starts an add,
 * check-off or remove request. The add and check-off replies, and onDreamChange, update the status
 * of the matching adapter rows and redraw.
 */
package com.melrorel.fragment;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.config.Companions;
import com.melrorel.dialog.AddReview;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.Trip.AddDreamToTripListFragment;
import com.melrorel.fragment.dream.DreamT2DListFragment;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSNewestDreams;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;

import needle.Needle;

public class NewestDreamFragment extends FragmentWithGlobeIcon implements  WSNewestDreams.WSNewestDreamsRespones , NewCategoryListAdapter.NewOnDreamItemClickListener,WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse , WSRemoveFromList.WSRemoveFromListResponse, ChangeDreamStatusInterface {

    private ListView list;
    private NewCategoryListAdapter adapter;
    /**
     * The dream from the last tapped row button, set in onClick; confirm-dialog listeners read it
     * only when the user confirms, so they use whatever value it holds at that moment.
     */
    DreamEntity dream;
    private SwipeRefreshLayout swipe;

    /**
     * The ListView is given this wrapper, but new data and status changes go through adapter,
     * which the wrapper wraps.
     */
    private AlphaInAnimationAdapter mAnimAdapter;

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getContext());
    }

    @Override
    public String getTitle(Resources res){
        // The menu string and the companion's dream name, joined by a single space.
        return getString(R.string.menu_newest)+" "+ Companions.getDreamName();
    }

    @Override
    public void refresh() {
        // The progress indicator comes from FragmentHelper, and the result arrives later on one of
        // the two WSNewestDreams callbacks. super.refresh() runs right after the request starts,
        // without waiting for it.
        new WSAsync(FragmentHelper.getProgress(this), new WSNewestDreams(getActivity(), this)).execute();
        super.refresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.newest_dream_fragment, null);
        // Sets the inherited openMapFromView field to this layout's id before setupFragment runs.
        openMapFromView = R.id.app_newest_dream;
        FrameLayout frame = (FrameLayout) v.findViewById(R.id.mapLayout);
        // The same screen tag is passed to each web service call that this fragment makes.
        FragmentHelper.analytic(this, "newest.dreams.screen");

        list = (ListView) v.findViewById(R.id.list);
        swipe = (SwipeRefreshLayout) v.findViewById(R.id.swipe);

        // Pull-to-refresh reloads the list; both WSNewestDreams callbacks stop the spinner, on
        // success and on error.
        swipe.setOnRefreshListener(() -> refresh());

        // This fragment is passed as the click listener that receives the row button taps in
        // onClick, and the current location comes from FragmentHelper.
        adapter = new NewCategoryListAdapter(getActivity(), inflater, this, FragmentHelper.getlocation(this), this, null);
        mAnimAdapter = new AlphaInAnimationAdapter(adapter);
        // AlphaInAnimationAdapter must be given its list view before it is set as the list's
        // adapter.
        mAnimAdapter.setAbsListView(list);
        list.setAdapter(mAnimAdapter);

        setupFragment(inflater, container, savedInstanceState, frame);

        // Loads the first page as soon as the view is built.
        refresh();

        return v;
    }

    @Override
    public void responseWSNewestDreams(ArrayList<DreamEntity> dreams) {
        // Needle's main-thread executor runs these two tasks in the order they were posted, so the
        // list is refreshed and clear() runs before the new pins are set.
        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(false);
                adapter.refresh(dreams);
                clear();
            }
        });

        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                // Clustering is used when the companion's map_clustering list contains 3, and the
                // last argument is always true on this screen.
                setPinForMap(dreams, null, Companions.getCompanion().getMap_clustering().contains(Integer.valueOf(3)),true);
            }
        });
    }

    @Override
    public void responseWSNewestDreamsError() {
        Needle.onMainThread().execute(new Runnable() {
            @Override
            public void run() {
                swipe.setRefreshing(false);
                // The reply can arrive after the fragment has been detached; the dialog is only
                // shown while an activity is still attached.
                if (getActivity() != null) {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setContentText("Sorry... Something went wrong... Please try again later...")
                            .setTitleText("").show();
                }
            }
        });
    }

    /**
     * The remove request and a fresh newest-dreams request go to a single WSAsync.
     * removeFromListResponse does nothing, so the list is updated through responseWSNewestDreams.
     */
    protected void removeDreamFromList(DreamEntity dreamEntity){
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(),
                dreamEntity.getId(), this, "newest.dreams.screen"), new WSNewestDreams(getActivity(), this)).execute();
    }

    @Override
    public void onClick(View dreamView, View button, NewCategoryListAdapter.BUTTON nameButton) {
        // Holds the fragment for the anonymous listeners below, where this would be the listener
        // itself.
        final NewestDreamFragment This = this;

        // This branch does not return. A String tag then fails the next check, which ends the
        // call, so only the companion page is opened.
        if (nameButton== NewCategoryListAdapter.BUTTON.COMPANION_LOGO && button.getTag() instanceof String) {
            setPage(HomeSwipeFragment.newInstance((String) button.getTag()));
        }

        // Every action below needs a DreamEntity as the button's tag.
        if (button.getTag() == null || !(button.getTag() instanceof DreamEntity)) {
            return;
        }

        dream = (DreamEntity) button.getTag();

        switch (nameButton) {
            case MAIN_CONTENT:
                dream(button);
                break;

            case ADD_TO_TRIP:
                // A trip needs a session. Otherwise a warning offers sign-up, and only a tap on
                // Yes opens SignUpInfoFragment.
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    FragmentHelper.addPage(This, new AddDreamToTripListFragment(), "entity_id", dream.getId());
                } else {
                    SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            FragmentHelper.addPage(This, new SignUpInfoFragment());
                        }
                    };

                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("")
                        .setCancelText("  "+getString(R.string.no_big)+"  ")
                        .setConfirmText("  "+getString(R.string.yes_big)+"  ")
                        .setContentText(getString(R.string.you_have_login_trip))
                        .setConfirmClickListener(listener).show();
                }
                break;
            case ADD_REVIEW:
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    AddReview addReview = new AddReview(getActivity(), this, dream);
                    // The list reloads on every dismissal, whether or not a review was posted.
                    addReview.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            refresh();
                        }
                    });
                    addReview.show();
                } else {
                    LoginDialog loginDialog = new LoginDialog(getActivity(), This);
                    loginDialog.show();
                }
                break;
            case ADD_TO_LIST:
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    // Adds when the status is COMPLETED_STATUS or 0. Example: a dream with status
                    // COMPLETED_STATUS sends WSAutoAddToList, while any other nonzero status asks
                    // the user to confirm and then calls removeDreamFromList.
                    if (dream == null || dream.getStatus() == DreamHelper.COMPLETED_STATUS || dream.getStatus() == 0) {
                        // The result comes back in autoAddToListResponse.
                        new WSAsync(FragmentHelper.getProgress(this), new WSAutoAddToList(getActivity(), TBSession.getInstance(getActivity()).getSessionId(), dream, dream.getId(), This, "newest.dreams.screen")).execute();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.are_you_sure))
                                .setCancelText("  " + getString(R.string.no_big) + "  ")
                                .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                                .setContentText(getString(R.string.remove_text_question))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        removeDreamFromList(dream);
                                    }

                                }).show();

                    }
                } else {
                    SweetAlertDialog.OnSweetClickListener listener = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            FragmentHelper.addPage(This, new SignUpInfoFragment());
                        }
                    };


                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                        .setCancelText("  "+getString(R.string.no_big)+"  ")
                        .setConfirmText("  "+getString(R.string.yes_big)+"  ")
                        .setTitleText("")
                        .setContentText(getString(R.string.you_have_login))
                        .setConfirmClickListener(listener).show();
                }
                break;
            case CHECK_OFF:
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    // A dream that is not completed is checked off, and its parents are sent with
                    // the request. A completed one instead leads to the confirm-then-remove
                    // dialog, the same as for ADD_TO_LIST.
                    if (dream == null ||(!(dream.getStatus() == DreamHelper.COMPLETED_STATUS))) {
                        new WSAsync(FragmentHelper.getProgress(this), new WSAutoCheckOff(getActivity(), TBSession.getInstance(getActivity()).getSessionId(), dream, dream.getId(), This, "newest.dreams.screen", dream.getParents())).execute();
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.are_you_sure))
                                .setCancelText("  " + getString(R.string.no_big) + "  ")
                                .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                                .setContentText(getString(R.string.remove_text_question))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        removeDreamFromList(dream);
                                    }

                                }).show();
                    }
                } else {
                    SweetAlertDialog.OnSweetClickListener listener2 = new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            FragmentHelper.addPage(This, new SignUpInfoFragment());
                        }
                    };

                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("")
                    .setCancelText("  "+getString(R.string.no_big)+"  ")
                    .setConfirmText("  "+getString(R.string.yes_big)+"  ")
                    .setContentText(getString(R.string.you_have_login_checkoff))
                    .setConfirmClickListener(listener2).show();
                }
                break;
            // Opens the dream's things-to-do list without a login check.
            case THINGS_TO_DO: FragmentHelper.addPage(This, DreamT2DListFragment.newInstance(dream)); break;
        }
    }

    @Override
    public void onDreamChange(DreamEntity newDreamEntity) {
        // Updates the first adapter row whose id matches the changed dream: it copies the status
        // and icons, then redraws every pin from the adapter rows. Nothing happens when no row
        // matches or the adapter is not yet built.
        if(adapter != null){
            int n = adapter.getCount();
            for(int i =0;i<n;i++){
                DreamEntity entity = (DreamEntity) adapter.getItem(i);
                if(entity.getId() == newDreamEntity.getId()){
                    entity.setStatus(getActivity(), newDreamEntity.getStatus());
                    entity.setIcon(newDreamEntity.getIcon());
                    entity.setIconArray(newDreamEntity.geticonArray());
                    clear();
                    setPinForMap(adapter.getTab(), null, Companions.getCompanion().getMap_clustering().contains(Integer.valueOf(3)),true);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    /**
     * Opens the tapped dream through FragmentHelper, which is given the tapped button's view.
     */
    private void dream(View view) {
        FragmentHelper.showDreamFromView(this, view);
    }

    @Override
    public void autoCheckOffResponse(boolean result, String error, boolean exeedFreepSize, DreamEntity entity) {
        // Runs the update on the UI thread, and only while the fragment still has an activity.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (result) {
                        FragmentHelper.reinitMenu(NewestDreamFragment.this);
                        // Marks each row whose id matches the returned entity as COMPLETED_STATUS.
                        // notifyDataSetChanged runs once for each row inside the loop, and unlike
                        // the add reply, the map pins are not redrawn here.
                        for (int i = 0; i < adapter.getTab().size(); i++) {
                            if (adapter.getTab().get(i).getId() == entity.getId()) {
                                 adapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                            }

                            adapter.notifyDataSetChanged();
                        }

                    } else {
                        // Shows the server's error text, or a generic message when it is null.
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error)
                                .setTitleText("").show();
                    }
                }
            });
        }
    }

    @Override
    public void autoAddToListResponse(boolean result, String error, DreamEntity entity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // clear() runs whether the request succeeded or failed, and the pins are set again from the rows.
                    clear();
                    if (result) {

                        FragmentHelper.reinitMenu(NewestDreamFragment.this);
                        // Each row whose id matches the returned entity gets status 5.
                        for (int i = 0; i < adapter.getTab().size(); i++) {
                            if (adapter.getTab().get(i).getId() == entity.getId()) {
                                adapter.getTab().get(i).setStatus(getActivity(), 5);
                            }

                            adapter.notifyDataSetChanged();
                        }



                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error)
                                .setTitleText("").show();
                    }
                    // Set after the rows' status change so the pins show the new status.
                    setPinForMap(adapter.getTab(), null, Companions.getCompanion().getMap_clustering().contains(Integer.valueOf(3)),true);
                }
            });
        }
    }

    @Override
    public void removeFromListResponse(boolean result, String error, DreamEntity entity) {
    }
}
