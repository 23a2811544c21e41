/*
 * Shows a trail's stops on a drawn map image and lets the user step through them with previous and
 * next buttons, jump to one by tapping its pin, open a stop's details, and mark a stop done or
 * undone. onCreate loads the trail and an optional dream from the arguments. createContentView
 * builds the map through populateView and prepareMap, and every stop change then goes through
 * updateStop. updateStop clamps the index, sets the buttons and counter text, pans the map and
 * stores the stop as the trail's plan-to-visit dream. Only the trail's first map drawing is used,
 * and check-off or removal results arrive in the web service callbacks, which read the
 * clickedDream and pin fields set at click time.
 */
package com.melrorel.fragment.trails;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.component.DrawingMapView;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm.PinsPositionDigitalMap;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.TrailHelper;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Implements both web service response listeners and the map's pin click listener, so this
 * fragment is handed to each as its callback.
 */
public class TrailStopMapDrawingsFragment extends BaseFragment implements  WSRemoveFromList.WSRemoveFromListResponse, WSAutoCheckOff.WSAutoCheckOffResponse, DrawingMapView.OnPinClickListener {

    /**
     * Dream whose check-off or removal request is in flight; it is set just before the request and
     * cleared only when a successful response is handled.
     */
    private DreamEntity clickedDream;
    /**
     * Map pin of clickedDream, used to change its marker status on success; it stays null when the
     * trail has no map drawing or the dream has no pin.
     */
    private PinsForDrawMap pin;

    private static final String KEY_TRAIL_ID = "TRAIL_ID";

    public static final String KEY_DREAM_TO_SHOW = "dream_to_show";


    /**
     * Trail dreams in the order returned by TrailHelper.sortDreams; an index into this list is a
     * stop number, and while it is null most actions return early.
     */
    private ArrayList<DreamEntity> dreamsInStop;
    private DreamEntity dreamToShow;

    /**
     * Trail loaded from Realm by id; refresh replaces it with a freshly read copy.
     */
    private TrailRealmModel model;

    /**
     * Zero-based index of the shown stop; after navigation it is written only by
     * changeTrailProgress, and only with an index inside dreamsInStop.
     */
    private int currentStop;

    /**
     * Map view inserted at child index 0 of the root layout; prepareMap creates a new one each
     * time it runs.
     */
    private DrawingMapView mapView;

    public static TrailStopMapDrawingsFragment newInstance(int trailId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TRAIL_ID, trailId);
        TrailStopMapDrawingsFragment fragment = new TrailStopMapDrawingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Also stores a dream id, so populateView opens on that dream's stop instead of the trail's
     * plan-to-visit stop.
     */
    public static TrailStopMapDrawingsFragment newInstance(int trailId, int dreamId) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TRAIL_ID, trailId);
        bundle.putInt(KEY_DREAM_TO_SHOW, dreamId);
        TrailStopMapDrawingsFragment fragment = new TrailStopMapDrawingsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void refresh() {
        super.refresh();
        // dreamsInStop is built only by populateView, so there is nothing to refresh before the
        // map has been populated.
        if (dreamsInStop == null) {
            return;
        }

        if (model != null) {
            // Reloads the trail so navigation uses current Realm data; if the trail no longer
            // exists the view is left as it is.
            model = RealmManager.getTrailItem(model.getId());

            if (model == null) {
                return;
            }

            if (currentStop <= 0) {
                if (dreamToShow != null) {
                    currentStop = dreamsInStop.contains(dreamToShow) ? dreamsInStop.indexOf(dreamToShow) : 0;
                }
            }

            // Whatever the branch above chose, the index used here is that of the trail's
            // plan-to-visit dream, or 0 when that dream is not in the list.
            DreamEntity nextStop = TrailHelper.findDream(model.getPlanToVisit(), dreamsInStop);
            currentStop = dreamsInStop.contains(nextStop) ? dreamsInStop.indexOf(nextStop): 0;

            // getView may be null here; updateStop then returns without changing anything.
            updateStop(getView(), currentStop, dreamsInStop);
        }
    }

    @Override
    public String getTitle(Resources resources) {
        return getActivity().getString(R.string.map_of_tours_stops);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_TRAIL_ID)) {
                model = RealmManager.getTrailItem(getArguments().getInt(KEY_TRAIL_ID));
            }

            if (getArguments().containsKey(KEY_DREAM_TO_SHOW)) {
                dreamToShow = RealmManager.getDreamItem(getArguments().getInt(KEY_DREAM_TO_SHOW));
            }
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        // The root must be a FrameLayout because prepareMap inserts the map view into it at index
        // 0.
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.trail_drawings_map_stop, container, false);

        view.findViewById(R.id.prev_stop).setOnClickListener(this);
        view.findViewById(R.id.next_stop).setOnClickListener(this);
        view.findViewById(R.id.finish_trail).setOnClickListener(this);

        populateView(view, inflater);

        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prev_stop:
                movePrev();
                return;
            case R.id.next_stop:
                moveNext();
                return;
            case R.id.finish_trail:
                // Finishing clears the plan-to-visit id with -1 and marks the tour as not started
                // before returning to the intro screen.
                if (model != null) {
                    model.setPlanToVisitId(-1);
                    model.setStarted_tour(false);
                }

                if (getActivity() instanceof MainActivity) {
                    ((MainActivity) getActivity()).backToIntro();
                }
                return;
            case R.id.button_info:

                // The info button carries the dream id as an Integer tag, which is resolved only
                // against the dreams of this trail.
                if (v.getTag() instanceof Integer) {

                    final DreamEntity dream = TrailHelper.findDream((int)v.getTag(), dreamsInStop);

                    if (dream == null) {
                        return;
                    }

                    // Trails flagged as not step-by-step open the plain dream page; the others
                    // open the stop detail at the dream's index in dreamsInStop.
                    if (model == null || model.isNo_step_by_step_flag()) {
                        addPage(NewDreamFragment.newInstance(dream.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                        return;
                    }

                    if (model != null) {
                        int dreamPosInStop = 0;
                        if (dreamsInStop != null ) {
                            dreamPosInStop = dreamsInStop.indexOf(dream);
                        }

                        addPage(TrailDetailStopFragment.newInstance(model.getId(), dreamPosInStop), R.anim.slide_from_right, R.anim.slide_to_right);
                        return;
                    }

                    addPage(TrailDetailStopFragment.newInstance(model.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                    return;
                } else {
                    addPage(TrailDetailStopFragment.newInstance(model.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                    return;
                }
            case R.id.button_checked:

                if (v.getTag() instanceof Integer) {

                    final DreamEntity dream = TrailHelper.findDream((int)v.getTag(), dreamsInStop);

                    if (dream == null) {
                        return;
                    }

                    // Checking a stop needs a session; guests get the login dialog and no request
                    // is sent.
                    if (TBSession.getInstance(getActivity()).isLoggedIn()) {

                        // A completed dream is removed from the list after a confirmation dialog,
                        // while any other status is checked off at once; the result arrives in
                        // removeFromListResponse or autoCheckOffResponse.
                        if (dream.getStatus() == DreamHelper.COMPLETED_STATUS) {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)

                                    .setTitleText("Are you sure?")
                                    .setCancelText("  NO  ")
                                    .setConfirmText("  YES  ")
                                    .setContentText("Are you sure you want to remove this from your list?")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            TrailStopMapDrawingsFragment.this.clickedDream = dream;
                                            // The pin is looked up on the first map drawing,
                                            // matching the map shown by prepareMap.
                                            if (model != null && model.getMap_drawings() != null && model.getMap_drawings().size() > 0) {
                                                pin = TrailHelper.findPinByDreamId(RealmManager.getPinForMap(model.getMap_drawings().get(0).getId()), dream.getId());
                                            }
                                            new WSAsync(getProgress(), new WSRemoveFromList(getActivity(), dream.getId(), TrailStopMapDrawingsFragment.this, "trail.details.screen")).execute();
                                        }
                                    })
                                    .show();
                        } else {
                            TrailStopMapDrawingsFragment.this.clickedDream = dream;
                            if (model != null && model.getMap_drawings() != null && model.getMap_drawings().size() > 0) {
                                pin = TrailHelper.findPinByDreamId(RealmManager.getPinForMap(model.getMap_drawings().get(0).getId()), dream.getId());
                            }
                            new WSAsync(getProgress(), new WSAutoCheckOff(getActivity(), dream.getId(), TBSession.getInstance(getActivity()).getSessionId(), this, "trail.details.screen", dream.getParents())).execute();
                        }

                    } else {
                        (new LoginDialog(getActivity(),this)).show();
                    }

                }

                return;
            default:
                break;
        }

        // Every case above returns, so only views that fall to default reach this point; a view
        // tagged with a pin opens that pin's dream in the same way as the info button.
        if (v.getTag() instanceof PinsForDrawMap && model != null) {

            final DreamEntity dream = TrailHelper.findDream(((PinsForDrawMap) v.getTag()).getDreamObject().getDream_id(), dreamsInStop);

            if (dream == null) {
                return;
            }

            if (model.isNo_step_by_step_flag()) {
                addPage(NewDreamFragment.newInstance(dream.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
            } else {

                if (model != null) {

                    // Starts from the shown stop and is replaced by the dream's own index when the
                    // dream is in the list.
                    int dreamPosInStop = currentStop;

                    if (dreamsInStop != null && dreamsInStop.contains(dream)) {
                        dreamPosInStop = dreamsInStop.indexOf(dream);
                    }

                    addPage(TrailDetailStopFragment.newInstance(model.getId(), dreamPosInStop), R.anim.slide_from_right, R.anim.slide_to_right);
                } else {
                    addPage(TrailDetailStopFragment.newInstance(model.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                }
            }
        }

        // Clicks that no case handled also reach the base class handler.
        super.onClick(v);
    }

    private void populateView(FrameLayout view, LayoutInflater inflater) {

        // Without at least one map drawing nothing is built and dreamsInStop stays null, which
        // turns navigation and refresh into no-ops.
        if (model != null && model.getMap_drawings() != null  && model.getMap_drawings().size() > 0) {

            // The plan-to-visit dream is the default stop, and a dream passed through the
            // arguments overrides it.
            int defaultDreamId = model.getPlanToVisit();

            if (dreamToShow != null) {
                defaultDreamId = dreamToShow.getId();
            }

            dreamsInStop = TrailHelper.sortDreams(model.getAssignedDreams(), (model.getMap_drawings() != null && model.getMap_drawings().size() > 0 ? model.getMap_drawings().get(0) : null),  TrailHelper.getActivePath(model.getActivePathId(), model.getPaths()));
            DreamEntity nextStop = TrailHelper.findDream(defaultDreamId, dreamsInStop);

            if (dreamsInStop == null) {
                return;
            }

            // For a new fragment currentStop is 0, so dreamToShow's index is taken first, and the
            // next check falls back to the default dream when the index is still 0; because
            // defaultDreamId equals dreamToShow's id when one is set, both checks land on the same
            // dream.
            if (currentStop <= 0) {
                if (dreamToShow != null) {
                    currentStop = dreamsInStop.contains(dreamToShow) ? dreamsInStop.indexOf(dreamToShow) : 0;
                }
            }

            if (currentStop <= 0) {
                currentStop = dreamsInStop.contains(nextStop) ? dreamsInStop.indexOf(nextStop): 0;
            }

            prepareMap(view, model.getMap_drawings().get(0), inflater);
        }
    }

    private void prepareMap(FrameLayout view, MapDrawingsEntity mapDrawing, LayoutInflater inflater) {

        if (view == null || mapDrawing == null || inflater == null) {
            return;
        }

        // Replace a previously added map view
        if (view.getChildCount() > 1 &&  view.getChildAt(0) instanceof DrawingMapView) {
            // Index 0 is the slot this method fills, so only that child is checked and replaced.
            view.removeViewAt(0);
        }

        mapView = new DrawingMapView(getActivity());
        mapView.setButtonListener(this);
        mapView.dontCloseCloudOverClick(false);
        ImageByte bitmap = RealmManager.getImageByteFromRealm(mapDrawing.getImage());
        if (bitmap != null) {
            // Decodes the stored image bytes; with no image record, init is skipped and the map
            // view is added without a background image.
            Bitmap bitmap2 = BitmapFactory.decodeByteArray(bitmap.getaByte(), 0, bitmap.getaByte().length);

            mapView.init(getActivity(), bitmap2, mapDrawing.getId(), inflater, this, true, true);
        }



        // Pins are collected in stop order, and dreams without a pin on this map are skipped, so
        // the list can be shorter than dreamsInStop.
        ArrayList<PinsForDrawMap> pins = new ArrayList<>();
        if (dreamsInStop != null) {
            for (DreamEntity d : dreamsInStop) {

                PinsForDrawMap pinsForDrawMap = TrailHelper.findPinByDreamId(RealmManager.getPinForMap(mapDrawing.getId()), d.getId());
                if (pinsForDrawMap != null) {
                    pins.add(pinsForDrawMap);
                }

            }

            mapView.changePins(pins, true);
        }

        // Index 0 puts the map beneath the other children, because a FrameLayout draws later
        // children on top, so the stop buttons stay visible over it.
        view.addView(mapView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Shows the stop chosen in populateView, which pans the map to it and saves it as the
        // plan-to-visit dream.
        updateStop(view, currentStop, dreamsInStop);
    }

    /**
     * Single path for every stop change. With 5 dreams and current 7, the index clamps to 4, the
     * previous button shows, next hides, finish shows and the text reads "5 of 5 Stops".
     */
    private void updateStop(View view, int current, ArrayList<DreamEntity> dresams) {
        if (view == null) {
            // Callers such as refresh and onPinClick pass getView(), which can be null; in that
            // case getView is tried once more.
            view = getView();
        }

        if (view == null || dresams == null || dresams.size() == 0) {
            return;
        }

        int dreamsCount = dresams.size();

        // Out-of-range requests are clamped instead of rejected, so moveNext and movePrev need no
        // bounds checks of their own.
        if (current >= dreamsCount) {
            current = dreamsCount - 1;
        } else if (current < 0) {
            current = 0;
        }

        View prevStopBtn = view.findViewById(R.id.prev_stop);
        View nextStopBtn = view.findViewById(R.id.next_stop);
        TextView finishTrailBtn = view.findViewById(R.id.finish_trail);

        if (prevStopBtn != null) {
            if (current == 0) {
                prevStopBtn.setVisibility(View.GONE);
            } else {
                prevStopBtn.setVisibility(View.VISIBLE);
            }
        }

        if (nextStopBtn != null && finishTrailBtn != null) {
            if (current == dreamsCount - 1) {
                nextStopBtn.setVisibility(View.GONE);
                finishTrailBtn.setVisibility(View.VISIBLE);
            } else {
                nextStopBtn.setVisibility(View.VISIBLE);
                finishTrailBtn.setVisibility(View.GONE);
            }
        }

        TextView trailInfoText = view.findViewById(R.id.stop_info_text);

        if(dreamsInStop != null) {
            // The total comes from the dreamsInStop field, not the parameter; every caller passes
            // that same field.
            safeSetTextInTextHolder(trailInfoText, String.format(Locale.getDefault(), "%d of %d Stops", current + 1, dreamsInStop.size()));
        } else {
            safeSetTextInTextHolder(trailInfoText, "");
        }

        moveToStop(current);

    }

    private void moveNext() {
        if (dreamsInStop == null) {
            return;
        }

        View v = getView();
        if (v == null) {
            return;
        }

        // Pressing next on the last stop asks for index dreamsCount, which updateStop clamps back
        // to the last stop.
        updateStop(v, currentStop + 1, dreamsInStop);

    }


    private void movePrev() {

        // Moving back from stop 0 asks for -1, which updateStop clamps to 0.
        if (dreamsInStop == null || currentStop < 0) {
            return;
        }

        View v = getView();
        if (v == null) {
            return;
        }

        updateStop(v, currentStop - 1, dreamsInStop);
    }



    /**
     * Pans and zooms only when the stop's dream has a pin on the first map drawing; the trail
     * progress is updated either way.
     */
    private void moveToStop(int stop) {
            if (mapView != null && model != null && model.getMap_drawings() != null && model.getMap_drawings().size() > 0 && model.getMap_drawings().get(0) != null) {
                if (dreamsInStop != null && dreamsInStop.size() > 0 && dreamsInStop.size() > stop) {
                    PinsForDrawMap pin = TrailHelper.findPinByDreamId(RealmManager.getPinForMap(model.getMap_drawings().get(0).getId()), dreamsInStop.get(stop).getId());
                    if (pin != null) {
                        // A pin can hold positions for several maps, so the position is read for
                        // this map drawing's id.
                        PinsPositionDigitalMap pinsPositionDigitalMap = pin.getSinglePositionForMap(model.getMap_drawings().get(0).getId());
                        mapView.animateToAndScaleMaxPosition(pinsPositionDigitalMap.getMap_x(), pinsPositionDigitalMap.getMap_y(), true);
                    }
                }
            }

        changeTrailProgress(stop);
    }

    /**
     * Records the stop as the trail's plan-to-visit dream so refresh and later visits resume
     * there; an index outside the list changes neither the trail nor currentStop.
     */
    private void changeTrailProgress(int stop) {

        if (model != null && dreamsInStop != null && dreamsInStop.size() > stop && stop >= 0) {
            model.setPlanToVisitId(dreamsInStop.get(stop).getId());
            currentStop = stop;
        }

    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public void onPinClick(int pinId) {
        // Pin ids of zero or less are ignored.
        if (pinId <= 0) {
            return;
        }


        if (dreamsInStop == null) {
            return;
        }

        if (model == null || model.getMap_drawings() == null  || model.getMap_drawings().size() <= 0) {
            return;
        }


        if (RealmManager.getPinForMap(model.getMap_drawings().get(0).getId()) == null) {
            return;
        }

        PinsForDrawMap pin = null;

        // Linear search of the first map's pins for the tapped id.
        for (PinsForDrawMap pinsForDrawMap: RealmManager.getPinForMap( model.getMap_drawings().get(0).getId())) {
            if (pinId == pinsForDrawMap.getId()) {
                pin = pinsForDrawMap;
                break;
            }
        }

        if (pin == null) {
            return;
        }

        // Stays -1 when the pin's dream is not a stop of this trail; updateStop clamps that to 0,
        // so such a tap shows the first stop.
        int dreamPos = -1;
        for (int i = 0; i < dreamsInStop.size(); i++) {
            DreamEntity dreamEntity = dreamsInStop.get(i);
            if (dreamEntity != null) {

                if (pin.getDreamObject() != null) {

                    if (dreamEntity.getId() == pin.getDreamObject().getDream_id()) {
                        dreamPos = i;
                        break;
                    }

                }
            }
        }

        updateStop(getView(), dreamPos, dreamsInStop);
    }

    @Override
    public void removeFromListResponse(boolean result, final String error, DreamEntity dream) {

        if (getActivity() != null) {
            // The response may arrive off the main thread, so dream status and pin changes run on
            // the UI thread; a failed request leaves clickedDream and pin set.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On success the dream's status goes back to 0 and its pin is drawn with
                    // status 0.
                    if (result) {
                        if (clickedDream != null) {
                            clickedDream.setStatus(getActivity(),0);
                        }
                        if (pin != null && mapView != null) {
                            mapView.updatePinStatus(pin.getId(), 0);
                        }

                        clickedDream = null;
                        pin = null;
                    }
                }
            });
        }
    }

    @Override
    public void autoCheckOffResponse(boolean result, final String error, boolean repeatAble, DreamEntity dream) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Unlike removal, this also requires the trail model; on success the dream
                    // becomes completed and its pin is set to status 1.
                    if (result && model != null) {
                        if (clickedDream != null) {
                            clickedDream.setStatus(getActivity(),DreamHelper.COMPLETED_STATUS);
                        }

                        if (pin != null && mapView != null) {
                            mapView.updatePinStatus(pin.getId(), 1);
                        }

                        pin = null;
                        clickedDream = null;


                    }
                }
            });
        }
    }
}
