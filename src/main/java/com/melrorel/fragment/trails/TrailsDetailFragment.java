/*
 * Shows one trail's details: its title, distance, photo and an ordered list of stops, plus a
 * start/continue button and favorite and globe buttons in the navigation bar. The trail id comes
 * from the arguments. onCreate loads the cached model from RealmManager, and a WSTrails request
 * then fetches fresh details, fired from createContentView when nothing is cached and from
 * onViewCreated otherwise. Each response replaces the model on the UI thread, rebuilds the adapter
 * and calls initView. initView sorts the stops and hands them to PrepareListAsync, whose callbacks
 * either fill the adapter or hide the start and globe buttons. The start button picks a first stop
 * and opens one of two map screens, depending on whether the trail has map drawings with pins.
 */
package com.melrorel.fragment.trails;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.TrailDreamsAdapter2;
import com.melrorel.component.RecyclerItemClickListener;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.translate.TranslateDescriptionObject;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm.PathRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TrailHelper;
import com.melrorel.utils.TrailScrollTopHelperInterface;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTrails;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Implements four callbacks: the trail-details web response, RecyclerView item clicks,
 * scroll-to-top requests and the results of PrepareListAsync; onClick comes from BaseFragment and
 * is also attached to the start button.
 */
public class TrailsDetailFragment extends BaseFragment implements WSTrails.WSTrailsDetailsResponse, RecyclerItemClickListener.OnItemClickListener, TrailScrollTopHelperInterface, PrepareListAsync.OnListListener {


    /**
     * Bundle key under which newInstance stores the trail id and onCreate reads it back.
     */
    private static final String KEY_TRAIL_MODEL_ID = "TRAIL_MODEL_ID";
    /**
     * Null until the trail is found in Realm or delivered by onTrailDetailsResponse; most handlers
     * check it before use.
     */
    private TrailRealmModel model;
    private RecyclerView list;
    /**
     * Kept apart from the model so createContentView can still request the trail when nothing is
     * cached.
     */
    private int trailID;
    private TrailDreamsAdapter2 adapter;
    /**
     * Only the latest list task is kept: prepareDreams cancels the previous one before starting
     * another, and onDestroy cancels it.
     */
    private PrepareListAsync prepareListAsync;

    /**
     * Stores the id in the arguments Bundle, so it is restored when the fragment is recreated.
     */
    public static TrailsDetailFragment newInstance(int trailID) {

        Bundle args = new Bundle();
        args.putInt(KEY_TRAIL_MODEL_ID, trailID);
        TrailsDetailFragment fragment = new TrailsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(Resources resources) {
        // The trail name is shown by the layout's title view, filled in initView.
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey(KEY_TRAIL_MODEL_ID)) {
                trailID = getArguments().getInt(KEY_TRAIL_MODEL_ID);
                // May stay null when the trail is not cached; createContentView then requests it
                // by trailID.
                model = RealmManager.getTrailItem(trailID);
            }
            if (model != null) {
                Log.e("modelTrails", model.toString());
            } else
                Log.e("modelTrails", "model is null");
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        if (model != null) {
            // Re-reads the trail from Realm by its id and redraws; with no model nothing happens.
            model = RealmManager.getTrailItem(model.getId());
            initView(getView(), model);

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any running list task when the fragment is destroyed.
        if (prepareListAsync != null)
            prepareListAsync.cancel(true);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.trail_detail, container, false);
        TextView startTour = (TextView) view.findViewById(R.id.start_tour);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.collapsing_toolbar_layout);
        // The layout may lack a collapsing toolbar, hence the null check; when present, its scrim
        // takes the app's main color.
        if (collapsingToolbarLayout != null)
            collapsingToolbarLayout.setContentScrimColor(ColorGraphicHelper.getMainColor(getActivity()));
        list = view.findViewById(R.id.list);

        list.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // With a cached model the adapter is built now; the button reads "continue" once a tour
        // has started and is hidden for trails without step-by-step mode. Without a model, the
        // adapter is built later in onTrailDetailsResponse and the request is made here.
        if (model != null) {
            adapter = new TrailDreamsAdapter2(inflater, model.isStarted_tour(), this, model.isNo_step_by_step_flag());
            list.setAdapter(adapter);
            list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), list, this));
            if (startTour != null) {
                startTour.setText(model.isStarted_tour() ? R.string.continue_trail : R.string.start_tour);
                if (model.isNo_step_by_step_flag())
                    startTour.setVisibility(View.GONE);
                startTour.setOnClickListener(this);
            }

        } else new WSAsync(getProgress(), new WSTrails(getActivity(),trailID, this)).execute();


        FragmentHelper.analytic(this, "trail.details.screen");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after createContentView; with a null model the request was already made there, so
        // each view creation starts exactly one request.
        View favorite = findExtraNavbarButton(R.id.favorite);
        if (model != null) {
            // Hides the globe only when drawings and pins are both null or empty. Example: empty
            // drawings and null pins hide it; one drawing keeps it shown.
            if ((model.getMap_drawings() == null || model.getMap_drawings() != null && model.getMap_drawings().size() == 0) && (model.getPinsArray() == null || model.getPinsArray() != null && model.getPinsArray().size()==0))
                findExtraNavbarButton(R.id.globe_icon).setVisibility(View.GONE);
            if (favorite != null)
                favorite.setSelected(TrailHelper.checkIfTrailIsFavorite(model.getId()));

            // Even with a cached model, fresh details are requested, and the response rebuilds the
            // list.
            new WSAsync(getProgress(), new WSTrails(getActivity(),model.getId(), this)).execute();
        }

    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        // Ids of the extra nav bar buttons, both handled in onClick.
        return new int[]{R.id.favorite, R.id.globe_icon};
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.start_tour: //Open map details
                if (model != null) {
                    // On a first start, the planned stop defaults to the first dream of the first
                    // path, if one exists.
                    if (!model.isStarted_tour() && model.getPaths() != null && model.getPaths().size() > 0 && model.getPaths().get(0).getDreams() != null && model.getPaths().get(0).getDreams().size() > 0) {
                        model.setPlanToVisitId(model.getPaths().get(0).getDreams().get(0).getObInt());
                    }
                    // The trail is marked started even if none of the three branches below opens a
                    // screen.
                    model.setStarted_tour(true);
                    PathRealmModel activePath = TrailHelper.getActivePath(model.getActivePathId(), model.getPaths());
Log.e("model", (model.getMap_drawings() != null ? model.getMap_drawings().size() : 0) + " " + (model.getPinsArray() != null ? model.getPinsArray().size() : 0));
                    // Three-way choice. Drawings and pins open the drawings screen; otherwise an
                    // active path opens the stops map; otherwise any assigned dreams open the
                    // stops map. Example: two drawings but zero pins fall through to the path
                    // branch.
                    if (model.getMap_drawings() != null && model.getMap_drawings().size() > 0 && model.getPinsArray() != null && model.getPinsArray().size() >0) {
                        // A value of zero or less means no stop is planned yet, not even by the
                        // first-start default above.
                        if (model.getPlanToVisit() <= 0) {
                            // Takes the first pin of the first drawing; the call expects that list
                            // to be non-empty.
                            PinsForDrawMap pin = RealmManager.getPinForMap(model.getMap_drawings().get(0).getId()).get(0);
                            model.setPlanToVisitId(pin.getDreamObject().getDream_id());
                        }
                        addPage(TrailStopMapDrawingsFragment.newInstance(model.getId()), R.anim.slide_from_right, R.anim.slide_to_right);

                    } else if (activePath != null) {
                        if (model.getPlanToVisit() <= 0) {
                            // Uses the active path's first dream; the path is expected to hold at
                            // least one.
                            model.setPlanToVisitId(activePath.getDreams().get(0).getObInt());
                        }
                        addPage(TrailMapStopsFragment.newInstance(model.getId()),R.anim.slide_from_right, R.anim.slide_to_right);
                    } else if (model.getAssignedDreams() != null && model.getAssignedDreams().size() > 0) {

                        if (model.getPlanToVisit() <= 0) {
                            model.setPlanToVisitId(model.getAssignedDreams().get(0).getId());
                        }
                        addPage(TrailMapStopsFragment.newInstance(model.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                    }
                }

                break;
            case R.id.favorite:

                if (model != null) {
                    // Toggles the stored favorite, then flips the button's selected state locally
                    // instead of re-reading it.
                    TrailHelper.addOrRemoveFavoriteTrail(model.getId());
                    v.setSelected(!v.isSelected());
                }
                break;
            case R.id.globe_icon:
                if (model == null)
                    break;
                // Trails with drawings open the drawing map with the default animation; all others
                // open the detail map.
                if (model.getMap_drawings() != null && model.getMap_drawings().size() > 0) {
                    addPage(TrailDrawingMainMapFragment.newInstance(model.getId()));
                }else {
                    addPage(TrailDetailMapFragment.newInstance(model.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only rows tagged with a DreamsAdapterItem react. The row's id is resolved among the
        // assigned dreams, and a tap does nothing when no dream matches.
        if (view.getTag() instanceof DreamsAdapterItem) {
            DreamsAdapterItem item = ((DreamsAdapterItem) view.getTag());
            DreamEntity dream = TrailHelper.findDream(item.getDream_id(), model.getAssignedDreams());
            if (dream != null) {
                // Step-by-step trails open the tapped stop on the map screen that matches whether
                // drawings exist.
                if (model != null && !model.isNo_step_by_step_flag()) {
                    if (model.getMap_drawings() != null && model.getMap_drawings().size() > 0) {
                        addPage(TrailStopMapDrawingsFragment.newInstance(model.getId(), dream.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                    } else
                        addPage(TrailMapStopsFragment.newInstance(model.getId(), dream.getId()), R.anim.slide_from_right, R.anim.slide_to_right);
                } else {
                    // Passes position - 1, so tapping list position 3 opens stop index 2.
                    addPage(TrailDetailStopFragment.newInstance(model.getId(), position - 1));
                }
            }

        }
    }

    @Override
    public void onLongItemClick(View view, int position) {

    }

    /**
     * Does nothing when the view or the model is null. Otherwise it fills the header views and
     * button, then starts list preparation.
     */
    private void initView(View rootView, TrailRealmModel model) {
        if (rootView != null && model != null) {
            TextView title = (TextView) rootView.findViewById(R.id.title);
            ResourceImageView imageView = (ResourceImageView) rootView.findViewById(R.id.image);

            TextView additional_info = (TextView) rootView.findViewById(R.id.additional_info);
            TextView startTour = (TextView) rootView.findViewById(R.id.start_tour);
            if (startTour != null) {
                startTour.setText(model.isStarted_tour() ? R.string.continue_trail : R.string.start_tour);
                if (model.isNo_step_by_step_flag())
                    startTour.setVisibility(View.GONE);
                startTour.setOnClickListener(this);
            }

            safeSetTextInTextHolder(title, model.getName());
            safeSetTextInTextHolder(additional_info, model.getDistance());
            imageView.setDefaultImage(R.drawable.noimage320).setDrawCover(true).setImageUrl(model.getPhotoUrl());
            ArrayList<DreamEntity> dreams = model.getAssignedDreams();

            // The active path is resolved from its id; the first map drawing is passed, or null
            // when there are none.
            prepareDreams(model.isStarted_tour(), dreams,TrailHelper.getActivePath(model.getActivePathId(), model.getPaths()), model.getMap_drawings() != null && model.getMap_drawings().size()>0 ? model.getMap_drawings().get(0) : null);
        }
    }

    /**
     * sortDreams orders the stops using the drawing and the active path. When it returns null, no
     * task starts and the list keeps its rows. The stops go to execute as an array.
     */
    private void prepareDreams(boolean isStarted, ArrayList<DreamEntity> dreams, PathRealmModel activePath, MapDrawingsEntity drawEntity) {
        ArrayList<DreamEntity> mapStops = TrailHelper.sortDreams(dreams, drawEntity,activePath);
        if (mapStops != null) {
            if (prepareListAsync != null) {
                prepareListAsync.cancel(true);
            }
            prepareListAsync = new PrepareListAsync(getProgress(),getActivity(),model,this);
            prepareListAsync.execute(mapStops.toArray(new DreamEntity[mapStops.size()]));
        }
    }

    /**
     * The work is posted with runOnUiThread and skipped when the fragment has no activity. The
     * response replaces the model entirely.
     */
    @Override
    public void onTrailDetailsResponse(final TrailRealmModel model) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                TrailsDetailFragment.this.model = model;
                // The adapter is rebuilt because the started and step-by-step flags of the new
                // model can differ from those of the cached one.
                adapter = new TrailDreamsAdapter2(getLayoutInflater(),TrailsDetailFragment.this.model.isStarted_tour(), this,TrailsDetailFragment.this.model.isNo_step_by_step_flag());
                list.setAdapter(adapter);
                list.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), list, this));

                // Same globe rule as in onViewCreated, applied to the fresh model.
                if ((TrailsDetailFragment.this.model.getMap_drawings() == null || TrailsDetailFragment.this.model.getMap_drawings() != null && TrailsDetailFragment.this.model.getMap_drawings().size() == 0) && (TrailsDetailFragment.this.model.getPinsArray() == null || TrailsDetailFragment.this.model.getPinsArray() != null && TrailsDetailFragment.this.model.getPinsArray().size()==0))
                    findExtraNavbarButton(R.id.globe_icon).setVisibility(View.GONE);
                initView(getView(), TrailsDetailFragment.this.model);
            });
        }

    }

    @Override
    public void onError() {
        // Shows an error dialog on the UI thread, only while the fragment is attached.
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> new SweetAlertDialog(
                    getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setTitleText(
                            "")
                    .setContentText(
                            "Sorry... Something went wrong... Please try again later...")
                    .show());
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

    @Override
    public void onListFinished(List<DreamsAdapterItem> items) {
        if (adapter != null)
            adapter.refreshList(items);
    }

    @Override
    public void onEmptyList() {
        if (getView() != null) {
            final View startTour = getView().findViewById(R.id.start_tour);
            if (startTour !=null && startTour.getVisibility() == View.VISIBLE) {
                startTour.post(() -> startTour.setVisibility(View.GONE));
            }
            final View navMapItem = findNavBarView(R.id.globe_icon);
            if (navMapItem !=null){
                navMapItem.post(() ->  navMapItem.setVisibility(View.GONE));
            }
        }
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }


    /**
     * One row of the stop list. dream_id -1 marks the header row and -2 the description row; other
     * rows carry a stop id and display flags.
     */
    public static class DreamsAdapterItem implements TranslateDescriptionObject {
        private String actionName = "";
        private String name = "";
        private String distance = "";
        private String imageUrl = "";

        /**
         * Bit flags for the constructor, combined with OR. Example: HIDE_FIRST | VISITED = 10 sets
         * hideFirstLine and visited, and leaves the rest false.
         */
        public static final int HIDE_LAST = 1;
        public static final int HIDE_FIRST = 2;
        public static final int CURRENTLY_VISITED = 4;
        public static final int VISITED = 8;

        public static final int BLUR_IMAGE = 16;


        /**
         * Sentinel id of the description row, checked by isDescription.
         */
        public static final int DESCRIPTION_ID = -2;
        private int dream_id;
        private boolean hideLastLine;
        private boolean hideFirstLine;
        private boolean currentlyVisit;
        private boolean visited;
        private boolean showBlurImage;
        private int order;
        /**
         * Starts false; the only display field that can change after construction.
         */
        private boolean showFullDescription;

        public DreamsAdapterItem(int dream_id, int order, String actionName, String name, String distance, String imageUrl, int flags) {
            this.dream_id = dream_id;
            this.actionName = actionName;
            this.name = name;
            this.distance = distance;
            this.imageUrl = imageUrl;
            this.order = order;
            // Each flag is tested as (flags & BIT) == BIT. Example: flags 5 sets hideLastLine and
            // currentlyVisit.
            this.hideFirstLine = (flags & HIDE_FIRST) == HIDE_FIRST;
            this.hideLastLine = (flags & HIDE_LAST) == HIDE_LAST;
            this.visited = (flags & VISITED) == VISITED;
            this.currentlyVisit = (flags & CURRENTLY_VISITED) == CURRENTLY_VISITED;
            this.showBlurImage = (flags & BLUR_IMAGE) == BLUR_IMAGE;
        }

        public int getDream_id() {
            return dream_id;
        }

        public String getActionName() {
            return actionName;
        }

        public String getName() {
            return name;
        }

        public String getDistance() {
            return distance;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public boolean isVisited() {
            return visited;
        }

        public boolean isCurrentlyVisit() {
            return currentlyVisit;
        }

        public boolean isHideFirstLine() {
            return hideFirstLine;
        }

        public boolean isHideLastLine() {
            return hideLastLine;
        }

        public boolean isDescription() {
            return dream_id == DESCRIPTION_ID;
        }

        public boolean isHeader() {
            return dream_id == -1;
        }

        public int getOrder() {
            return order;
        }

        public boolean showFullDescription() {
            return showFullDescription;
        }

        public boolean showBlurImage() {
            return showBlurImage;
        }

        public void setShowFullDescription(boolean showFullDescription) {
            this.showFullDescription = showFullDescription;
        }

        @Override
        public boolean equals(Object obj) {
            // Compares the id, name and actionName (null-aware) and the hide-first, hide-last,
            // currently-visited and blur flags. Distance, imageUrl, order, visited,
            // showFullDescription and translation state do not affect equality.
            return obj instanceof DreamsAdapterItem && dream_id == ((DreamsAdapterItem) obj).dream_id && (name == null ? ((DreamsAdapterItem) obj).name == null : name.equals(((DreamsAdapterItem) obj).name)) && (actionName == null ? ((DreamsAdapterItem) obj).actionName == null : actionName.equals(((DreamsAdapterItem) obj).actionName)) && hideLastLine == ((DreamsAdapterItem) obj).hideLastLine && hideFirstLine == ((DreamsAdapterItem) obj).hideFirstLine && currentlyVisit == ((DreamsAdapterItem) obj).currentlyVisit && showBlurImage == ((DreamsAdapterItem) obj).showBlurImage;
        }

        private String translatedDesc;
        /**
         * Taken from the device's default locale when the item is created, so English rows begin
         * marked as translated.
         */
        private LANGUAGE_TO_TRANSLATE selectedLanguage = LANGUAGE_TO_TRANSLATE.fromLocale(Locale.getDefault());
        private boolean isTranslatedDesc = selectedLanguage == LANGUAGE_TO_TRANSLATE.English;

        @Override
        public boolean isTranslatedDesc() {
            return isTranslatedDesc;
        }

        @Override
        public void setTranslatedDesc(boolean translatedDesc) {
            isTranslatedDesc = translatedDesc;
        }

        @Override
        public String getTranslatedDesc() {
            // For English with no stored translation, the name is stored and returned; other
            // languages get the stored value, which may be null.
            if (selectedLanguage == LANGUAGE_TO_TRANSLATE.English && (translatedDesc == null || translatedDesc.length() == 0))
                translatedDesc = name;
            return translatedDesc;
        }

        @Override
        public void setTranslatedDesc(String translatedDesc) {
            this.translatedDesc = translatedDesc;
        }

        @Override
        public LANGUAGE_TO_TRANSLATE getSelectedLanguage() {
            return selectedLanguage;
        }

        @Override
        public void setSelectedLanguage(LANGUAGE_TO_TRANSLATE selectedLanguage) {
            this.selectedLanguage = selectedLanguage;
        }

        @Override
        public String getDescription() {
            return name;
        }
    }
}
