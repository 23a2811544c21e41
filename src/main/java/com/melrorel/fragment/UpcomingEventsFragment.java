/*
 * Shows upcoming events as a list with map pins and lets a logged-in user add an event's dream to
 * their list, check it off, or remove it again; a top bar can switch between the main list and a
 * companion list. createContentView wires the clicks, builds the adapter and starts the first
 * fetch. Each web service call runs through WSAsync and answers through one of the four response
 * interfaces, and each answer moves to the UI thread before it touches the adapter. The
 * clickedEvent field carries the tapped event from onClick to the response that follows, and that
 * response updates the event's flags and redraws its row.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.melrorel.activity.MainActivity;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.EventsAdapter;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.EventRealmModel;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSRemoveFromList;
import com.melrorel.ws.WSUpcomingEvents;

import java.util.ArrayList;

/**
 * Acts as the response listener for every web service call it starts, so each callback below can
 * be reached from a request made in this class.
 */
public class UpcomingEventsFragment extends FragmentWithGlobeIcon
        implements WSUpcomingEvents.WSUpcomingEventsReponse,
        WSAutoAddToList.WSAutoAddToListResponse,
        WSRemoveFromList.WSRemoveFromListResponse,
        WSAutoCheckOff.WSAutoCheckOffResponse {

    private EventsAdapter adapter;
    private ListView items;
    private TextView mainButton, otherButton;
    /**
     * Holds the view id of the active tab button, with 0 meaning none; createContentView sets it
     * to mainButton, so the main list counts as selected at start.
     */
    private int lastSelected = 0;
    private AlphaAnimation alphaIn;
    private AlphaAnimation alphaOut;
    /**
     * One slot shared by onClick and the response callbacks. Each tap that starts a request
     * overwrites it, and only a successful response clears it.
     */
    private EventRealmModel clickedEvent;


    @Override
    public String getTitle(Resources res) {
        return getString(R.string.upcoming_event_festival);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    /**
     * The adapter is null until createContentView has built it, hence the check; invalidating
     * makes every row redraw from its current data.
     */
    @Override
    public void refresh() {
        super.refresh();
        if (adapter != null)
            adapter.notifyDataSetInvalidated();
    }

    /**
     * The adapter must exist before refresh() is called, and the first fetch passes false, which
     * is the same request a tap on mainButton sends.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.upcoming_events, container, false);

        v.findViewById(R.id.mainButton).setOnClickListener(this);
        v.findViewById(R.id.otherButton).setOnClickListener(this);

        // Because the main button starts as selected, tapping it again does not fetch twice, while
        // the first tap on otherButton does switch lists.
        lastSelected = R.id.mainButton;

        mainButton = (TextView) v.findViewById(R.id.mainButton);
        otherButton = (TextView) v.findViewById(R.id.otherButton);

        alphaIn = new AlphaAnimation(0.0f, 1.0f);
        alphaIn.setDuration(500);
        alphaOut = new AlphaAnimation(1.0f, 0.0f);
        alphaOut.setDuration(500);

        // The fragment is passed as the adapter's listener, and onClick treats any clicked view
        // tagged with an EventRealmModel as a row action.
        adapter = new EventsAdapter(inflater, this, null);
        items = (ListView) v.findViewById(R.id.items);
        items.setAdapter(adapter);

        // The tab bar is made visible only when a companion is present and its show_other_events
        // flag is set.
        if (Companions.getCompanion() != null && Companions.getCompanion().isShow_other_events()) {
            View topBar = v.findViewById(R.id.topBar);
            topBar.setVisibility(View.VISIBLE);
        }

        setupFragment(inflater, container, savedInstanceState, v.findViewById(R.id.mapLayout));
        refresh();

        new WSAsync(FragmentHelper.getProgress(this),
                new WSUpcomingEvents(getActivity(), this, false)).execute();

        FragmentHelper.analytic(this, "upcoming.events.screen");

        return v;
    }


    /**
     * Handles clicks in a fixed order: views tagged with an event first, then the two tab buttons,
     * then anything else goes to the superclass.
     */
    @Override
    public void onClick(View view) {
        // Every branch below needs the activity for dialogs, sessions or requests, so clicks that
        // arrive after the fragment is detached are dropped.
        if (getActivity() == null)
            return;

        if (view.getTag() != null && view.getTag() instanceof EventRealmModel) {
            final EventRealmModel e = (EventRealmModel) view.getTag();

            // If the user is logged in, a dream already on the list asks for confirmation and is
            // then removed, and any other dream is added at once. If not logged in, the user is
            // offered the sign-up page instead.
            if (view.getId() == R.id.add_to_list_image) {
                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    if (e.isDream_on_list()) {
                        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText(getString(R.string.are_you_sure)).setContentText(getString(R.string.remove_text_question)).
                                setCancelText("  " + getString(R.string.no_big) + "  ").setConfirmText("  " + getString(R.string.yes_big) + "  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        // clickedEvent is set only after confirmation, so
                                        // cancelling the dialog leaves it as it was.
                                        clickedEvent = e;
                                        removeDreamFromList(e.getDream_id());
                                    }
                                }).show();
                    } else {
                        clickedEvent = e;
                        new WSAsync(FragmentHelper.getProgress(this),
                                new WSAutoAddToList(getActivity(), e.getDream_id(), TBSession.getInstance(getActivity()).getSessionId(), this, "categories.list.screen")).execute();
                    }
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText("").setContentText(getString(R.string.you_have_login)).
                            setCancelText("  " + getString(R.string.no_big) + "  ").setConfirmText("  " + getString(R.string.yes_big) + "  ")
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    addPage(new SignUpInfoFragment());
                                }
                            }).show();
                }

            } else if (view.getId() == R.id.check_off_image) {

                if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                    // Undoing a check-off uses the same removal request as the list button, and
                    // its success handler clears both the on-list and checked-off flags.
                    if (e.isDream_checked_off()) {
                        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                        dialog.setTitleText(getString(R.string.are_you_sure)).setContentText(getString(R.string.remove_text_question)).
                                setCancelText("  " + getString(R.string.no_big) + "  ").setConfirmText("  " + getString(R.string.yes_big) + "  ")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        clickedEvent = e;
                                        removeDreamFromList(e.getDream_id());
                                    }
                                }).show();
                    } else {

                        clickedEvent = e;
                        new WSAsync(FragmentHelper.getProgress(this),
                                new WSAutoCheckOff(getActivity(), e.getDream_id(), TBSession.getInstance(getActivity()).getSessionId(), this, "categories.list.screen", null)).execute();
                    }
                } else {

                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText("").
                            setConfirmText("  " + getString(R.string.yes_big) + "  ").setCancelText("  " + getString(R.string.no_big) + "  ")
                            .setContentText(getString(R.string.you_have_login_checkoff))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    addPage(new SignUpInfoFragment());

                                }
                            }).show();
                }
            } else {
                if (e.getFestival_url() != null && e.getFestival_url().length() > 0 && Target.showFestival() ){
                    Intent main = new Intent(getActivity(), MainActivity.class);
                    main.putExtra("customLaunchUrl","file:///android_asset/www/" +e.getFestival_url());
                    startActivity(main);

                }
                else {
                            // Any other tap on a tagged view opens the event detail page.
                            addPage(EventDetailFragment.newInstance(e, this));
                        }
            }
            // Returning here keeps tagged row views away from the tab switch below, even if their
            // id matches.
            return;
        }


        switch (view.getId()) {
            case R.id.mainButton:
                // A dimmed tab has alpha 0.5, so the 0.6 threshold restores full opacity only on a
                // tab that had been deselected.
                if (view.getAlpha() < 0.6f)
                    view.setAlpha(1f);
                // Fetches only when switching from a different tab; a repeat tap on the active tab
                // changes nothing beyond its alpha.
                if (lastSelected != 0 && lastSelected != view.getId()) {
                    getView().findViewById(lastSelected).setAlpha(0.5f);
                    new WSAsync(FragmentHelper.getProgress(this),
                            new WSUpcomingEvents(getActivity(), this, false)).execute();
                    lastSelected = view.getId();
                }
                break;
            case R.id.otherButton:
                if (view.getAlpha() < 0.6f)
                    view.setAlpha(1f);
                if (lastSelected != 0 && lastSelected != view.getId()) {
                    // lastSelected changes even when no companion is set. In that case no fetch is
                    // made and the list keeps showing the previous tab's events.
                    getView().findViewById(lastSelected).setAlpha(0.5f);
                    lastSelected = view.getId();
                    if (Companions.getCompanion() != null) {
                        new WSAsync(FragmentHelper.getProgress(this),
                                new WSUpcomingEvents(getActivity(), this, true)).execute();
                    }
                }
                break;
            // Clicks on views this class does not handle itself, such as those from the superclass
            // layout, are passed to the superclass.
            default:
                super.onClick(view);
        }
    }

    /**
     * This one request serves both the list button and the check-off button;
     * removeFromListResponse resets both flags on success.
     */
    protected void removeDreamFromList(int dream_id) {
        new WSAsync(FragmentHelper.getProgress(this),
                new WSRemoveFromList(getActivity(), dream_id, this, "categories.list.screen")).execute();
    }

    /**
     * Moves to the UI thread before touching the adapter or the map pins, and skips the update if
     * the fragment has no activity.
     */
    @Override
    public void upcomingEventsResponse(final ArrayList<EventRealmModel> events, boolean companions) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null list leaves the current rows and pins unchanged, while the error
                    // callback clears them.
                    if(events != null) {
                        // Removes weekly events in place; i-- makes up for the shift after a
                        // removal. With [A weekly, B], A is removed at index 0, i returns to -1,
                        // and the next pass checks B at index 0.
                        for (int i = 0; i < events.size(); i++) {
                            if (events.get(i).isWeekly_event()) {
                                events.remove(i);
                                i--;
                            }
                        }
                        adapter.refresh(events);
                        setEventPins(events);
                    }
                }
            });
        }
    }

    @Override
    public void upcomingEventsError(String message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On error, both the list and the map pins are emptied.
                    adapter.refresh(null);
                    setEventPins(new ArrayList<EventRealmModel>());
                }
            });
        }
    }


    @Override
    public void autoAddToListResponse(final boolean ok, final String message, DreamEntity entity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A failure shows the server message, or a fixed fallback text when the
                    // message is null, and leaves clickedEvent set.
                    if (!ok) {
                        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message)
                                .setTitleText("").show();
                    } else {
                        // On success only the tapped event's flag changes, and only its row is
                        // refreshed instead of the whole list.
                        if (clickedEvent != null) {
                            clickedEvent.setDream_on_list(true);
                            adapter.refreshEntity(clickedEvent);
                            clickedEvent = null;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void removeFromListResponse(final boolean ok, final String message, final DreamEntity entity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!ok) {
                        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message)
                                .setTitleText("").show();
                    } else {
                        // Clears both flags because this request can come from either the list
                        // button or the check-off button.
                        if (clickedEvent != null) {
                            clickedEvent.setDream_on_list(false);
                            clickedEvent.setDream_checked_off(false);
                            adapter.refreshEntity(clickedEvent);
                            clickedEvent = null;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void autoCheckOffResponse(final boolean ok, final String message, boolean showCongrats, DreamEntity entity) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!ok) {
                        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        dialog.setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message)
                                .setTitleText("").show();
                    } else {
                        // Marks the tapped event as checked off and leaves its on-list flag as it
                        // was.
                        if (clickedEvent != null) {
                            clickedEvent.setDream_checked_off(true);
                            adapter.refreshEntity(clickedEvent);
                            clickedEvent = null;
                        }
                    }
                }
            });
        }
    }
}
