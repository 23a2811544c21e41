/*
 * Shows a grid of things to do for one parent id and lets the user act on each entry. The id comes
 * from the fragment arguments, and WSThingsToDo loads the list into AdapterForT2d. Grid and button
 * clicks either open detail pages or start add-to-list, check-off, removal, trip and review flows.
 * The results of these requests come back through the listener callbacks below, which update row
 * statuses in the adapter or reload the whole list. The `dream` field carries the row picked in
 * onClick into confirmation dialogs that run later.
 */
package com.melrorel.fragment;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.AdapterForT2d;
import com.melrorel.config.Companions;
import com.melrorel.dialog.AddReview;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.fragment.Trip.AddDreamToTripListFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.fragment.homescreen.HomeSwipeFragment;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSRemoveFromList;
import com.melrorel.ws.WSThingsToDo;

import java.util.ArrayList;

public class ToDoListDream extends BaseFragment implements WSThingsToDo.WSThingsToDoResponse, AdapterView.OnItemClickListener, AdapterForT2d.OnT2dItemClickListener, WSAutoCheckOff.WSAutoCheckOffResponseForT2d, WSAutoAddToList.WSAutoAddToListForT2d, WSRemoveFromList.WSRemoveFromListResponse, ChangeDreamStatusInterface {

    /**
     * Row last picked through onClick. It is kept in a field so the removal confirmation
     * listeners, which run after the dialog is shown, can still reach it.
     */
    ThingsToDo dream;
    private View content;
    private GridView dream_list;
    private AdapterForT2d adapter;
    /**
     * Parent id read from the "id" argument. Zero means no argument was given, and in that case
     * neither createContentView nor callWS loads anything.
     */
    private int id;

    /**
     * Only redraws the rows already held by the adapter; it does not fetch the list again.
     */
    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reloads the list with the same request that createContentView starts. It is used after the
     * review dialog closes, and it does nothing while id is zero.
     */
    private void callWS() {
        if (id != 0) {
            new WSAsync(FragmentHelper.getProgress(ToDoListDream.this), new WSThingsToDo(getActivity(), this, id)).execute();
        }
    }

    /**
     * Builds the grid and its adapter before reading the id, so the adapter exists before any load
     * result can reach responseWSThingsToDo.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no parent layout params are applied to the
        // root view.
        content = inflater.inflate(R.layout.dream_todo_list_fragment, null);
        FragmentHelper.analytic(this, "things.to.do.screen");

        dream_list = content.findViewById(R.id.dream_todo_list);
        dream_list.setOnItemClickListener(this);
        adapter = new AdapterForT2d(getActivity(), inflater, FragmentHelper.getlocation(this), this, null);
        dream_list.setAdapter(adapter);

        // A missing bundle or missing key leaves id at its default of zero, which turns off the
        // load below.
        if (getArguments() != null && getArguments().containsKey("id")) {
            id = getArguments().getInt("id");
        }

        if (id != 0) {
            new WSAsync(FragmentHelper.getProgress(this), new WSThingsToDo(getActivity(), this, id)).execute();
        }

        return content;
    }

    @Override
    public void responseWSThingsToDo(final ArrayList<ThingsToDo> dreamEntities, int id) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> adapter.refresh(dreamEntities));
        }
    }

    /**
     * Load failures are ignored, so the grid keeps whatever rows it showed before.
     */
    @Override
    public void responseWSThingsToDoError() {
    }

    /**
     * Opens a detail page for the tapped row. Rows marked as dreams open NewDreamFragment, and
     * other rows open ThingsToDoFragment with the row id under "id". Rows whose tag is not a
     * DreamEntity are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() != null && (view.getTag() instanceof DreamEntity)) {
            DreamEntity tag = (DreamEntity) view.getTag();
            if (tag.isIs_dream()) {
                FragmentHelper.addPage(this, NewDreamFragment.newInstance(tag.getId()));
            } else {
                FragmentHelper.addPage(this, new ThingsToDoFragment(), "id", tag.getId());
            }
        }
    }

    @Override
    public void autoAddToListResponse(final boolean success, final String message, ThingsToDo dreamEntity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        for (int i = 0; i < adapter.getTab().size(); i++) {
                            if (adapter.getTab().get(i).getId() == dreamEntity.getId()) {
                                adapter.getTab().get(i).setStatus(getActivity(), 5);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("")
                                .setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message)
                                .show();
                    }
                }
            });
        }
    }

    @Override
    public void autoCheckOffResponse(final boolean success, final String message, boolean free, ThingsToDo dreamEntity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        for (int i = 0; i < adapter.getTab().size(); i++) {
                            if (adapter.getTab().get(i).getId() == dreamEntity.getId()) {
                                adapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("")
                                .setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message)
                                .show();
                    }
                }
            });
        }
    }

    /**
     * Hands the removal request and a fresh WSThingsToDo load for the current id to one WSAsync.
     * The reload result arrives through responseWSThingsToDo. That reload is what redraws the
     * grid, because removeFromListResponse does nothing.
     */
    protected void removeDreamFromList(ThingsToDo dream) {
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), dream.getId(), this, "things.to.do.screen"),
                new WSThingsToDo(getActivity(), this, id)).execute();
    }

    @Override
    public void onClick(View parent, View view, AdapterForT2d.BUTTON_t2d id) {
        // The companion logo carries a String tag instead of an entity. After switching page,
        // execution falls through to the tag check below, which returns for a String tag.
        if (id == AdapterForT2d.BUTTON_t2d.COMPANION_LOGO && view.getTag() instanceof String) {
            setPage(HomeSwipeFragment.newInstance((String) view.getTag()));
        }

        if (view.getTag() == null || !(view.getTag() instanceof DreamEntity)) {
            return;
        }

        // Stored in the field before the switch so the anonymous confirm listeners use this row.
        dream = (ThingsToDo) view.getTag();
        switch (id) {
            case ADD_TO_LIST:
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    // Listed rows offer removal, and all other rows are added. For example, status
                    // 5 (set after a successful add) leads to the removal prompt, while status 0
                    // or COMPLETED_STATUS sends a WSAutoAddToList request with the session id.
                    if (dream != null && dream.getStatus() != DreamHelper.COMPLETED_STATUS && dream.getStatus() != 0) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.are_you_sure))
                                .setCancelText("  " + getString(R.string.no_big) + "  ")
                                .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                                .setContentText(getString(R.string.remove_text_question))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        removeDreamFromList(dream);
                                    }
                                }).show();
                    } else {
                        new WSAsync(FragmentHelper.getProgress(this), new WSAutoAddToList(getActivity(),
                                TBSession.getInstance(getActivity()).getSessionId(), dream, dream.getId(), this, "things.to.do.screen")
                        ).execute();
                    }
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("")
                            .setCancelText("  " + getString(R.string.no_big) + "  ")
                            .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                            .setContentText(getString(R.string.you_have_login))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    FragmentHelper.addPage(ToDoListDream.this, new SignUpInfoFragment());
                                }
                            }).show();
                }
                break;
            case CHECK_OFF:
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    // Completed rows offer removal, and any other status sends WSAutoCheckOff
                    // together with the row's parents.
                    if (dream != null && dream.getStatus() == DreamHelper.COMPLETED_STATUS) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                .setTitleText(getString(R.string.are_you_sure))
                                .setCancelText("  " + getString(R.string.no_big) + "  ")
                                .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                                .setContentText(getString(R.string.remove_text_question))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        removeDreamFromList(dream);
                                    }
                                }).show();
                    } else {
                        new WSAsync(FragmentHelper.getProgress(this), new WSAutoCheckOff(getActivity(),
                                TBSession.getInstance(getActivity()).getSessionId(), dream, dream.getId(), this, "things.to.do.screen",
                                dream.getParents())
                        ).execute();
                    }
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("")
                            .setCancelText("  " + getString(R.string.no_big) + "  ")
                            .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                            .setContentText(getString(R.string.you_have_login_checkoff))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    FragmentHelper.addPage(ToDoListDream.this, new SignUpInfoFragment());
                                }
                            }).show();
                }
                break;
            case ADD_TO_TRIP:
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    // The trip picker receives the row id under the key "entity_id", not "id".
                    FragmentHelper.addPage(this, new AddDreamToTripListFragment(), "entity_id", dream.getId());
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("")
                            .setCancelText("  " + getString(R.string.no_big) + "  ")
                            .setConfirmText("  " + getString(R.string.yes_big) + "  ")
                            .setContentText(getString(R.string.you_have_login_trip))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    FragmentHelper.addPage(ToDoListDream.this, new SignUpInfoFragment());
                                }
                            }).show();
                }
                break;
            case ADD_REVIEW:
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    // Unlike the other flows, a logged-out user gets a LoginDialog here rather
                    // than the sign-up prompt.
                    AddReview addReview = new AddReview(getActivity(), this, dream);
                    // reload the list once the review dialog closes
                    addReview.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            callWS();
                        }
                    });
                    addReview.show();
                } else {
                    new LoginDialog(getActivity(), this).show();
                }
                break;
            case MAIN_CONTENT:
                // Follows the same routing as onItemClick, with one extra case. A dream flagged as
                // limited opens LimitedFeaturesDreamPageFragment, but only when a companion is set
                // and has limited features turned on. Otherwise it opens the full dream page.
                if (view.getTag() != null && (view.getTag() instanceof DreamEntity)) {
                    DreamEntity tag = (DreamEntity) view.getTag();
                    if (tag.isIs_dream()) {
                        if (tag.isLimitedFeatures() && Companions.getCompanion() != null && Companions.getCompanion().isEnable_limited_feature()) {
                            FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment.newInstance(tag.getId()));
                        } else {
                            FragmentHelper.addPage(this, NewDreamFragment.newInstance(tag.getId()));
                        }
                    } else {
                        FragmentHelper.addPage(this, new ThingsToDoFragment(), "id", tag.getId());
                    }
                }

                break;
        }
    }

    @Override
    public String getTitle(Resources resources) {
        return null;
    }

    @Override
    public void onDreamChange(DreamEntity dream) {
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                DreamEntity item = (DreamEntity) adapter.getItem(i);
                if (item.getId() == dream.getId()) {
                    item.setStatus(getActivity(), dream.getStatus());
                    item.setIcon(dream.getIcon());
                    item.setIconArray(dream.geticonArray());
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    @Override
    public void removeFromListResponse(boolean success, String error, DreamEntity dreamEntity) {

    }
}
