/*
 * Shows one treasure-hunt trail: its header, a start/continue/start-over button and a list of its
 * stops, where found stops show full details and unfound stops show only a hint and a distance
 * range. The trail id from the arguments is loaded from RealmManager in onCreate, then
 * onViewCreated fetches fresh details through WSTrails, whose response replaces the model and
 * rebuilds the view. initView drives prepareDreams, which sorts the stops and may mark the trail
 * discovered, and then prepareList, which turns them into adapter rows with bit flags from
 * prepareFlags. The button and row taps change the model's started state and plan-to-visit id
 * before opening the map or stop detail page.
 */
package com.melrorel.fragment.treasureHunt;

import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.TrailDreamsAdapter2;
import com.melrorel.component.RecyclerItemClickListener;
import com.melrorel.component.ResourceImageView;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.realm.PathRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.trails.TrailMapStopsFragment;
import com.melrorel.fragment.trails.TrailsDetailFragment;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TrailHelper;
import com.melrorel.utils.TrailScrollTopHelperInterface;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTrails;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TreasureHuntDetail extends BaseFragment implements TrailScrollTopHelperInterface, RecyclerItemClickListener.OnItemClickListener, WSTrails.WSTrailsDetailsResponse {

    /**
     * Trail being shown; it stays null when no id was passed or the id is not found, and most
     * handlers then do nothing.
     */
    private TrailRealmModel model;

    private static final String KEY_TRAIL_MODEL_ID = "TRAIL_MODEL_ID";

    private TrailDreamsAdapter2 adapter;

    /**
     * Puts the trail id into the arguments bundle so it survives fragment re-creation; onCreate
     * reads it back.
     */
    public static TreasureHuntDetail newInstance(int trail_id) {
        Bundle args = new Bundle();
        args.putInt(KEY_TRAIL_MODEL_ID, trail_id);
        TreasureHuntDetail fragment = new TreasureHuntDetail();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(Resources r) {
        return "";
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[0];
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedIntanceState) {
        super.onCreate(savedIntanceState);
        // The containsKey check keeps getInt from returning a default id for a fragment built
        // without newInstance.
        if (getArguments() != null && getArguments().containsKey(KEY_TRAIL_MODEL_ID)) {
            model = RealmManager.getTrailItem(getArguments().getInt(KEY_TRAIL_MODEL_ID));
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        // Reloads by id from RealmManager so local changes are picked up, then rebuilds the view
        // with the new copy.
        if (model != null) {
            model = RealmManager.getTrailItem(model.getId());

            initView(getView(), model);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trail_detail, container, false);

        View fab = view.findViewById(R.id.start_tour);
        if (fab != null) {
            ((TextView) fab).setText(model != null && model.isStarted_tour() ? R.string.continue_th : R.string.start_th);

            if (model != null && model.isNo_step_by_step_flag()) {
                fab.setVisibility(View.GONE);
            }

            // The click reaches onClick, which checks the view id.
            fab.setOnClickListener(this);
        }
        CollapsingToolbarLayout ctbl = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_layout);
        if (ctbl != null) {
            ctbl.setContentScrimColor(ColorGraphicHelper.getMainColor(getActivity()));
        }

        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is created only here, so prepareDreams skips the list refresh if it runs
        // before the view exists.
        adapter = new TrailDreamsAdapter2(inflater, model != null && model.isStarted_tour(), this, false);
        list.setAdapter(adapter);
        // Row taps are routed to onItemClick and onLongItemClick below.
        list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), list, this));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (model == null) {
            // exit if there is no id model passed
            return;
        }
        // Details are fetched from the web service under the progress indicator; the result
        // arrives in onTrailDetailsResponse or onError.
        WSAsync task = new WSAsync(getProgress(), new WSTrails(getActivity(), model.getId(), this));
        task.execute();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only rows whose tag is a DreamsAdapterItem are handled, and the stop is found by its
        // dream id among the assigned dreams.
        if (view.getTag() instanceof TrailsDetailFragment.DreamsAdapterItem) {
            TrailsDetailFragment.DreamsAdapterItem item = (TrailsDetailFragment.DreamsAdapterItem) view.getTag();
            DreamEntity dream = TrailHelper.findDream(item.getDream_id(), model.getAssignedDreams());
            if (dream != null) {
                // When the trail has no step-by-step flow, tapping a stop does nothing.
                if (model != null && !model.isNo_step_by_step_flag() ) {
                    // A stop already found opens its detail page; any other stop becomes the
                    // planned next stop, the tour is marked started, and the map page opens
                    // centred on it.
                    if (model.isHuntedItem(dream.getId())) {
                        addPage(TreasureHuntStopDetailFragment.newInstance(model.getId(), dream.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                    } else {
                        model.setStarted_tour(true);
                        model.setPlanToVisitId(dream.getId());
                        addPage(TrailMapStopsFragment.newInstance(model.getId(), dream.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Three cases: a discovered trail is reset to its unstarted state; otherwise the tour is
        // started or continued and the map page opens at the planned stop.
        if (view.getId() == R.id.start_tour) {
            if (model != null) {
                // start tour / 'continue tour'
                // if first time started , then mark as 'started'
                if (model.isDiscovered()) {
                    // remove all assigned, and reset
                    model.setDiscovered(false);
                    // Clears the started flag, plan and hunted items so the whole hunt can be
                    // played again, then rebuilds the view so the button shows the start text.
                    model.setStarted_tour(false);
                    model.setPlanToVisitId(0);
                    model.removeHuntedItem();
                    initView(getView(), model);
                } else {
                    // Only on the first start is the plan preset, to the first undiscovered stop
                    // in the active path's sort order; a started tour keeps its current plan.
                    if (!model.isStarted_tour()) {
                        // assigned ? first one is pre-selected as 'active'
                        if (model.getPaths() != null && model.getPaths().size() > 0 && model.getPaths().get(0).getDreams() != null && model.getPaths().get(0).getDreams().size() > 0) {
                            model.setPlanToVisitId(TrailHelper.getFirstUnDiscoveredId(TrailHelper.sortDreams(model.getAssignedDreams(), null, TrailHelper.getActivePath(model.getActivePathId(), model.getPaths()))));
                        }
                    }
                    // The tour is marked started before the page opens, so coming back shows the
                    // continue text.
                    model.setStarted_tour(true);
                    PathRealmModel activePath = TrailHelper.getActivePath(model.getActivePathId(), model.getPaths());
                    if (activePath != null) {
                        // A plan of zero or less means none is set, so the first undiscovered stop
                        // of the sorted active path is chosen.
                        if (model.getPlanToVisit() <= 0) {
                            model.setPlanToVisitId(TrailHelper.getFirstUnDiscoveredId(TrailHelper.sortDreams(model.getAssignedDreams(), null, activePath)));
                        }
                        addPage(TrailMapStopsFragment.newInstance(model.getId(), model.getPlanToVisit()), R.anim.slide_from_right, R.anim.slide_to_right);
                    } else if (model.getAssignedDreams() != null && model.getAssignedDreams().size() > 0) {
                        // no paths, but have assigned dreams
                        if (model.getPlanToVisit() <= 0) {
                            // Without a path the stops are used in their assigned order, unsorted.
                            model.setPlanToVisitId(TrailHelper.getFirstUnDiscoveredId(model.getAssignedDreams()));
                        }
                        // If the trail has neither an active path nor assigned dreams, no page
                        // opens, though the started flag is already set.
                        addPage(TrailMapStopsFragment.newInstance(model.getId(), model.getPlanToVisit()), R.anim.slide_from_right, R.anim.slide_to_right);
                    }
                }
            }
        }
    }

    @Override
    public void onLongItemClick(View view, int position) {

    }

    /**
     * Rebinds a view that already exists; it returns early when the view or model is null, which
     * covers calls before createContentView or after the view is gone.
     */
    private void initView(View view, TrailRealmModel model) {
        if (view == null || model == null) {
            return;
        }

        TextView title = (TextView) view.findViewById(com.facebook.R.id.title);
        ResourceImageView image = (ResourceImageView) view.findViewById(com.facebook.R.id.image);
        TextView additionalInfo = (TextView) view.findViewById(R.id.additional_info);
        TextView fab = (TextView) view.findViewById(R.id.start_tour);
        ArrayList<DreamEntity> dreams = model.getAssignedDreams();
        // prepareDreams runs before the button text is chosen because it can set the model to
        // discovered, which turns the label into the start-over text.
        prepareDreams(model.isStarted_tour(), dreams, TrailHelper.getActivePath(model.getActivePathId(), model.getPaths()), model.getMap_drawings() != null && model.getMap_drawings().size() > 0 ? model.getMap_drawings().get(0) : null);
        if (fab != null) {
            if (model.isDiscovered()) {
                fab.setText(R.string.start_over);
            } else {
                fab.setText(model.isStarted_tour() ? R.string.continue_th : R.string.start_th);
            }

            // Trails without a step-by-step flow never show the button.
            if (model.isNo_step_by_step_flag()) {
                fab.setVisibility(View.GONE);
            }

            fab.setOnClickListener(this);
        }

        safeSetTextInTextHolder(title, model.getName());
        safeSetTextInTextHolder(additionalInfo, model.getDistance());

        image.setDefaultImage(R.drawable.noimage320)
                .setDrawCover(true)
                .setImageUrl(model.getPhotoUrl());
    }

    /**
     * Builds the adapter rows: an optional description row, one row per stop, with the description
     * placed first before the tour starts and last after it.
     */
    private List<TrailsDetailFragment.DreamsAdapterItem> prepareList(DreamEntity... list) {
        ArrayList<TrailsDetailFragment.DreamsAdapterItem> result = new ArrayList<>();
        // Companion settings decide whether names drop location details and whether found stops
        // show a distance.
        CompanionDetailRealm companion = Companions.getOrLoad(getActivity());
        // if companion has no location
        boolean companion_no_location = companion != null && companion.isNo_location();
        // if companion shows distance on list
        boolean companion_show_distance = companion != null && companion.isShow_distance_on_list_page();

        if (!model.isStarted_tour()) {
            if (model != null && model.getDescription() != null && model.getDescription().length() > 0) {
                String description = convertToHTML(model.getDescription()).toString();
                // A row with id -2 and index 0 marks a description row rather than a stop.
                TrailsDetailFragment.DreamsAdapterItem ith = new TrailsDetailFragment.DreamsAdapterItem(
                        -2,
                        0,
                        "",
                        description,
                        "",
                        "",
                        0);
                result.add(ith);
            }
        }
        if (list != null && list.length > 0) {
            for (int full_index = 0; full_index < list.length; full_index++) {
                DreamEntity dream = list[full_index];
                if (dream != null) {
                    String name = "";
                    String distance = "";
                    String action_verb = "";
                    String photo_url = dream.getImageUrl();

                    // Stops in the hunted list are marked discovered on the entity itself, so
                    // later checks on the same objects see them as found.
                    if (model != null && model.getHuntedItem() != null && model.isHuntedItem(dream.getId())) {
                        dream.setDiscovered(true);
                    }
                    // Flags use the position in the full array, so the first and last bits follow
                    // the sorted order.
                    int flags = prepareFlags(full_index, dream, list.length);

                    if (model.isHuntedItem(dream.getId())) {
                        // can show details
                        action_verb = dream.getPartial_action_verb();
                        if (companion_no_location) {
                            // Without location, the short name is preferred; otherwise the name is
                            // cut before its first comma, so "A, B" becomes "A".
                            name = dream.getPartial_short_name() != null && dream.getPartial_short_name().length() > 0 ? dream.getPartial_short_name() : dream.getName().contains(",") ? dream.getName().substring(0, dream.getName().indexOf(",")) : dream.getName();
                        } else if (dream.getPartial_short_name() != null && dream.getPartial_short_name().length() > 0) {
                            // The short name and main location name are joined with a space, which
                            // is left trailing when the location name is empty.
                            name = dream.getPartial_short_name() + " ";
                            name += dream.getPartial_main_loc_name() != null && dream.getPartial_main_loc_name().length() > 0 ? dream.getPartial_main_loc_name() : "";
                        } else {
                            name = dream.getName();
                        }
                        // A distance is shown for found stops only when the companion enables it
                        // and the activity reports a GPS location through checkgps.
                        if (companion_show_distance && getActivity() instanceof MainActivity) {
                            if (((MainActivity) getActivity()).checkgps()) {
                                if (dream.getCoordinates_extra() != null && dream.getCoordinates_extra().size() > 0) {
                                    Location mLocation = ((MainActivity) getActivity()).getlocation();
                                    Location dreamLocation = new Location("DreamLocation");
                                    // This local named model is the stop's first extra coordinate
                                    // and hides the trail field inside this block.
                                    CoordinateExtraRealmModel model = dream.getCoordinates_extra().get(0);
                                    dreamLocation.setLatitude(model.getLat());
                                    dreamLocation.setLongitude(model.getLon());
                                    // distanceTo returns metres, so dividing by 1000 gives km. The
                                    // value is then divided by 1.609344; for example, 5000 m gives
                                    // 5.0 km and then about 3.107.
                                    double distanceInKm = mLocation.distanceTo(dreamLocation) / 1000.0F;
                                    // The converted value and the activity's metric setting decide
                                    // the formatted distance text.
                                    distance = DreamHelper.getDreamDistance(distanceInKm / 1.609344, DreamHelper.showMetric(getActivity()));
                                }
                            }
                        }
                    } else {
                        // get hint of unvisited, as is , or an index
                        name = dream.getTrailDreamData_hint_name() != null && dream.getTrailDreamData_hint_name().length() > 0 ? dream.getTrailDreamData_hint_name() : String.format(Locale.getDefault(), "Stop #%d", full_index + 1);

                        if (dream.getCoordinates_extra() != null && dream.getCoordinates_extra().size() > 0) {
                            // only a distance range is shown for a stop not yet found
                            if (getActivity() == null) return null;
                            Location mLocation = ((MainActivity) getActivity()).getlocation();
                            Location dreamLocation = new Location("DreamLocation");
                            CoordinateExtraRealmModel model = dream.getCoordinates_extra().get(0);
                            dreamLocation.setLatitude(model.getLat());
                            dreamLocation.setLongitude(model.getLon());
                            // The distance is worked out the same way as for found stops, but
                            // without the GPS and companion checks.
                            double distanceInKm = mLocation.distanceTo(dreamLocation) / 1000.0F;
                            // Both the converted value and the raw kilometre value are passed so a
                            // range can be shown instead of an exact figure.
                            distance = TrailHelper.getDistanceBounds(distanceInKm / 1.609344, distanceInKm, DreamHelper.showMetric(getActivity()));
                        }
                    }
                    // The row index is one-based; the action verb stays empty for unfound stops.
                    result.add(new TrailsDetailFragment.DreamsAdapterItem(dream.getId(), full_index + 1, action_verb, name, distance, photo_url, flags));
                }
            }

            if (model.isStarted_tour() && model != null && model.getDescription() != null && model.getDescription().length() > 0) {
                String description = convertToHTML(model.getDescription()).toString();
                TrailsDetailFragment.DreamsAdapterItem ith = new TrailsDetailFragment.DreamsAdapterItem(
                        -2,
                        0,
                        "",
                        description,
                        "",
                        "",
                        0);
                result.add(ith);
            }

        } else {
            // With no stops, there is nothing to start, so the start button is hidden.
            if (getView() == null) {
                return result;
            }
            final View view = getView().findViewById(R.id.start_tour);
            if (view != null) {
                if (view.getVisibility() == View.VISIBLE) {
                    // The hide is posted to the view's queue so it runs after the current layout
                    // pass rather than during list preparation.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            view.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }
        return result;
    }

    /**
     * Bits: 2 for the first stop, 1 for the last, 0x10 if not yet found, 4 if it is the planned
     * next stop, 8 if checked off or completed. A single unfound stop that is planned gets 2, 1,
     * 0x10 and 4, giving 0x17.
     */
    private int prepareFlags(int index, DreamEntity buff, int length) {
        int flags = 0;

        // first item
        if (index == 0) {
            flags |= 2;
        }
        // last item
        if (index == length - 1) {
            flags |= 1;
        }

        if (buff != null) {
            // not yet found
            if (!model.isHuntedItem(buff.getId())) {
                flags |= 0x10;
            }
            // planned as next stop
            if (!model.isDiscovered() &&  model.getPlanToVisit() == buff.getId()) {
                flags |= 4;
            } else if (buff.isChecked_off() || buff.getStatus() == DreamHelper.COMPLETED_STATUS) {
                flags  |= 8;
            }
        }

        return flags;
    }

    private void prepareDreams(boolean isStarted, ArrayList<DreamEntity> dreams, PathRealmModel activePath, MapDrawingsEntity drawings){

        // Stops are ordered from the first map drawing, if any, and the active path before
        // anything is checked or shown.
        ArrayList<DreamEntity> list = TrailHelper.sortDreams(dreams, drawings, activePath);

        // Setting discovered here when all stops are found is what makes initView show the
        // start-over text; nothing here clears it.
        if (TrailHelper.checkIfStopsAreDiscovered(list, model)) {
            model.setDiscovered(true);
        }

        if (list != null && adapter!=null) {

            // The adapter gets the rows plus the started flag so it can change its layout for a
            // tour in progress.
            adapter.refreshList(prepareList(list.toArray(new DreamEntity[list.size()])), isStarted);
        }

    }

    @Override
    public void onTrailDetailsResponse(TrailRealmModel entity) {
        if (getActivity() != null) {
            // The response may come off the UI thread, so the model swap and view rebuild are
            // posted to it.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The server copy replaces the Realm copy loaded in onCreate; later taps
                    // modify this object.
                    model = entity;
                    initView(getView(), model);
                }
            });

        }
    }

    @Override
    public void onError() {
        if (getActivity() != null) {
            // The error dialog is also posted to the UI thread and is skipped if the fragment is
            // no longer attached.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText("Sorry... Something went wrong... Please try again later...")
                            .show();
                }
            });
        }
    }

    @Override
    public void scrollToTpp() {
        if (getView() != null) {
            RecyclerView recyclerView = (RecyclerView) getView().findViewById(R.id.list);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(0);
            }
        }
    }
}
