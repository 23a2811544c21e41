/*
 * Shows a city map with a collapsible list of dreams and facilities and a category filter panel.
 * On view creation it requests building drawings and either companion details, stored dreams, or a
 * fresh dream, facility and category download; in nearby mode it draws only the dream ids passed
 * in its arguments. Dream and facility replies each add their own drawings and pins to the shared
 * mMapArray and mPinsArray, first removing what they added before, then redraw pins and building
 * overlays. A category change made in the panel triggers a category-dream request, and `block`
 * keeps the live Realm listener from redrawing until that reply or its error arrives. The Realm
 * instance is opened in createContentView and onResume and closed in onPause and onDestroyView.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.melrorel.adapters.MapOfCityAdapter;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.SettingsForRealm;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm.RealmDreamArrayIDS;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCategoriesFull;
import com.melrorel.ws.WSCategoryDreams;
import com.melrorel.ws.WSCompanionDetails;
import com.melrorel.ws.WSDrawingMaps;
import com.melrorel.ws.WSFacilities;
import com.melrorel.ws.WSMapOfCity;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class MapOfCityFragment extends MapBaseFragment implements
        WSDrawingMaps.DrawingMapsInterface,
        WSMapOfCity.WSMapOfCityRespones,
        WSCompanionDetails.WSCompanionDetailsRespones,
        ChangeDreamStatusInterface,
        WSFacilities.WSFacilitiesResponse,
        AdapterView.OnItemClickListener,
        WSCategoriesFull.WSCategoriesListRespones,
        MapOfCityAdapter.DataFilteredInterface,
        WSCategoryDreams.WSCategoryDreamsRespones {

    /**
     * Button shown while the list is collapsed; clicking it calls showList, which expands the list
     * to 300 dp.
     */
    private View smaller_map;
    private ListView list;
    /**
     * Button shown while the list is expanded; clicking it calls hideList, which shrinks the list
     * to zero height.
     */
    private View larger_map;
    /**
     * Root view, kept so addBLDGtoMap can find the map frame again after creation.
     */
    private View v;
    private LinearLayout list_container;
    /**
     * Half the screen height in pixels, given to setCollapseMargin; a 1920 px tall screen gives
     * 960.
     */
    private int list_h;
    /**
     * Live Realm query over the stored dream ids; while it stays valid, createOnChangeListener
     * does not register a second listener.
     */
    private RealmResults<DreamEntity> items;
    /**
     * Opened in createContentView and reopened in onResume; onPause closes it and sets it to null
     * so onResume can tell it must reopen.
     */
    private Realm rm;
    private boolean canRefresh = true;
    private MapOfCityAdapter adapter;
    /**
     * Combined drawings shown on the map: drawingMapsRsult replaces the list, while
     * updateListAndMap and responseWSFacilities add and remove their own parts of it.
     */
    private ArrayList<MapDrawingsEntity> mMapArray;
    /**
     * Combined pins, maintained the same way as mMapArray.
     */
    private ArrayList<PinsForDrawMap> mPinsArray;
    /**
     * Drawings that the last updateListAndMap call added to mMapArray, kept so the next call can
     * take exactly those out again.
     */
    private ArrayList<MapDrawingsEntity> dreamMapArray;
    private ArrayList<PinsForDrawMap> dreamPinsArray;
    /**
     * Drawings that the last facilities reply added to mMapArray, kept so the next reply can
     * remove them.
     */
    private ArrayList<MapDrawingsEntity> facilityMapArray;
    private ArrayList<PinsForDrawMap> facilityPinsArray;
    /**
     * Groups from the drawings reply, passed with mMapArray to addBldgMap.
     */
    private ArrayList<MapGroup> groupsArray;
    private ListView catList;
    private CatListAdapter catListAdapter;
    /**
     * Category ids currently ticked in the panel; cell clicks add and remove entries.
     */
    private ArrayList<Integer> selectedCatArray;
    private EditText catFilter;
    private EditText t2dSearch;
    /**
     * Container slid down and hidden while the category panel is open, and slid back when the
     * panel closes.
     */
    private LinearLayout map_list_container;
    private ArrayList<DreamEntity> originalDreamArray;
    private boolean noChangeInCatArray;
    /**
     * Dream ids passed through newInstanceForNearbyPins; when non-empty the fragment draws only
     * these dreams and hides both list toggle buttons.
     */
    private List<Integer> mNearbyDreams;
    private TextView noContent;
    /**
     * Detached copy of the dream id list stored for Config.wsCompanion.
     */
    private RealmDreamArrayIDS ids;
    /**
     * Copy of the last facilities reply taken before icon filtering, so it still holds facilities
     * that have no icon; used to redraw overlays after the map is cleared.
     */
    private ArrayList<FacilityRealmModel> originalFacilitiesArray;
    /**
     * Set by callWSForCatFilter and cleared by updateListAndMap or by the category request error;
     * while true the Realm change listener skips redrawing.
     */
    private boolean block = false;
    /**
     * Detached settings record for the companion; ismWasDownloadedDreamForMap decides whether
     * stored dreams are drawn at once or everything is downloaded first.
     */
    private SettingsForRealm item;
    private boolean isCatListVisible = false;
    /**
     * Display height in pixels, used as the slide distance of the panel animations.
     */
    private int viewH;
    Display display;
    Point size;
    /**
     * Snapshot of selectedCatArray taken when the panel opens, compared with the selection when it
     * closes.
     */
    private ArrayList<Integer> tempSelectedCatArray;

    /**
     * Puts the ids under "nearby_dreams", the key onCreate reads back into mNearbyDreams.
     */
    public static MapOfCityFragment newInstanceForNearbyPins(ArrayList<Integer> pins) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("nearby_dreams", pins);
        MapOfCityFragment mapOfCityFragment = new MapOfCityFragment();
        mapOfCityFragment.setArguments(args);
        return mapOfCityFragment;
    }

    @Override
    public String getTitle(Resources res) {
        // Appends the companion's map name to the menu text, falling back to the R.string.places
        // text when the name is null or empty.
        return getString(R.string.menu_map_of) + " " +
                (Companions.getMapName() != null && Companions.getMapName().length() > 0 ?
                        Companions.getMapName() : getString(R.string.places));
    }

    @Override
    public void refresh() {
        super.refresh();
        if (Companions.getCompanion() == null)
            new WSAsync(FragmentHelper.getProgress(this),
                    new WSCompanionDetails(getActivity(), 0, this, "mapofcity"),
                    new WSFacilities(getActivity(), this)
            ).execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rm == null)
            rm = Realm.getDefaultInstance();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (rm != null) {
            rm.close();
            rm = null;
        }
    }

    /**
     * onPause normally has already closed and nulled rm; the button listeners are cleared so the
     * detached views no longer point at this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (rm != null)
            rm.close();
        if (smaller_map != null) smaller_map.setOnClickListener(null);
        smaller_map = null;
        if (larger_map != null) larger_map.setOnClickListener(null);
        larger_map = null;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[]{R.id.filter_icon};
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before createContentView and onViewCreated, which both read mNearbyDreams.
        if(getArguments() != null && getArguments().containsKey("nearby_dreams")) {
            mNearbyDreams = getArguments().getIntegerArrayList("nearby_dreams");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the screen, opens rm, sets up the map and both adapters, and wires the two search
        // fields.
        v = inflater.inflate(R.layout.map_of_city, null);
        FragmentHelper.analytic(this, "map.screen");
        rm = Realm.getDefaultInstance();
        list_container = v.findViewById(R.id.list_container);
        map_list_container = v.findViewById(R.id.map_list_container);
        t2dSearch = v.findViewById(R.id.dream_search);
        noContent = v.findViewById(R.id.no_content);
        list_h = (int) (inflater.getContext().getResources().getDisplayMetrics().heightPixels / 2);
        setCollapseMargin(list_h);

        setupMap((FrameLayout) v.findViewById(R.id.map_fragment), inflater, container, savedInstanceState, true);
        smaller_map = v.findViewById(R.id.smaller_map);
        smaller_map.setOnClickListener(this);

        larger_map = v.findViewById(R.id.larger_map);
        larger_map.setOnClickListener(this);

        list = (ListView) v.findViewById(R.id.list);
        // The adapter gets this fragment as its filter callback, so search results come back
        // through listAfterFiltered.
        list.setAdapter(adapter = new MapOfCityAdapter(inflater, this));
        list.setOnItemClickListener(this);

        catList = v.findViewById(R.id.cat_list);
        catList.setAdapter(catListAdapter = new CatListAdapter(inflater));
        catFilter = v.findViewById(R.id.cat_search);
        // Each keystroke re-filters the category list by case-insensitive name substring.
        catFilter.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (catListAdapter != null)
                    catListAdapter.getFilter().filter(s);
            }
        });

        // Each keystroke filters the dream and facility list; listAfterFiltered then redraws the
        // map to match.
        t2dSearch.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (adapter != null)
                    adapter.getFilter().filter(s);
            }
        });
        // Nearby mode hides both toggle buttons; otherwise the list starts expanded, so only
        // larger_map is offered.
        if (mNearbyDreams != null && mNearbyDreams.size() > 0) {
            smaller_map.setVisibility(View.GONE);
            larger_map.setVisibility(View.GONE);
        } else smaller_map.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // display and size are read later by showCatList and hideCatList to get the slide
        // distance.
        display = getActivity().getWindowManager().getDefaultDisplay();
        size = new Point();
        CompanionDetailRealm c = Companions.getCompanion();
        new WSAsync(FragmentHelper.getProgress(this),
                new WSDrawingMaps(this.getActivity(), this)
        ).execute();

        if (c == null)
            new WSAsync(FragmentHelper.getProgress(this),
                    new WSCompanionDetails(
                            getActivity(), 0, this, "mapofcity")
            ).execute();
        else if (mNearbyDreams == null || mNearbyDreams.size() == 0) {
            try {
                // If the lookup or the copy throws, item stays null and the full download path
                // below is taken.
                item = rm.copyFromRealm(rm.where(SettingsForRealm.class).equalTo("mCode",
                                                Config.wsCompanion).findFirst());
            } catch (Exception e) {
                Log.e("flyE", e.toString());
            }
            // With dreams already stored, they are drawn at once from Realm while WSMapOfCity
            // refreshes them without a progress indicator; otherwise all three requests run under
            // progress and createOnChangeListener runs when responseWSMapOfCity arrives.
            if (item != null && item.ismWasDownloadedDreamForMap()) {
                new WSAsync(getProgress(),
                        new WSFacilities(getActivity(), this),
                        new WSCategoriesFull(getActivity(), this)
                ).execute();
                new WSAsync(new WSMapOfCity(getActivity(), c.getLon(), c.getLat(), this)
                ).execute();
                createOnChangeListener();
            } else {
                new WSAsync(getProgress(), new WSMapOfCity(getActivity(), c.getLon(), c.getLat(), this),
                        new WSFacilities(getActivity(), this),
                        new WSCategoriesFull(getActivity(), this)
                ).execute();
            }
        }
        findExtraNavbarButton(R.id.filter_icon).setOnClickListener(this);
        // Nearby dreams are read from local Realm, so they can be drawn without waiting for any
        // request.
        if (mNearbyDreams != null && mNearbyDreams.size() > 0)loadPinsForNearby();
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        setZoomControlsEnabled(false);
    }

    /**
     * Routes the two list toggle buttons and the filter icon; the filter icon alternates between
     * opening and closing the category panel.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.smaller_map:
                showList();
                break;
            case R.id.larger_map:
                hideList();
                break;
            case R.id.filter_icon:
                AppCompatImageView iV = (AppCompatImageView) findExtraNavbarButton(R.id.filter_icon);
                // Opening the panel: the current selection is snapshotted for comparison on close,
                // and the icon becomes a tick.
                if (!isCatListVisible) {
                    if (selectedCatArray == null)
                        selectedCatArray = new ArrayList<>();
                    tempSelectedCatArray = new ArrayList<>(selectedCatArray);
                    iV.setImageResource(R.drawable.ic_tick);
                    isCatListVisible = true;
                    // The map and list container slides away here, which exposes the category
                    // panel.
                    hideCatList();
                } else {
                    iV.setImageResource(R.drawable.filter);
                    if (selectedCatArray != null) {
                        // Everything was deselected after some categories had been selected, so
                        // the unfiltered data is reloaded along the same two paths as
                        // onViewCreated.
                        if (selectedCatArray.size() == 0 && tempSelectedCatArray.size() > 0) {
                            CompanionDetailRealm c = Companions.getCompanion();
                            if (item != null && item.ismWasDownloadedDreamForMap()) {
                                new WSAsync(getProgress(),
                                        new WSFacilities(getActivity(), this),
                                        new WSCategoriesFull(getActivity(), this)
                                ).execute();
                                new WSAsync(new WSMapOfCity(getActivity(), c.getLon(), c.getLat(), this)
                                ).execute();
                                createOnChangeListener();
                            } else {
                                new WSAsync(getProgress(), new WSMapOfCity(getActivity(), c.getLon(), c.getLat(), this),
                                        new WSFacilities(getActivity(), this),
                                        new WSCategoriesFull(getActivity(), this)
                                ).execute();
                            }
                        } else if (selectedCatArray.size() > 0 && selectedCatArray.size() > tempSelectedCatArray.size()){
                            callWSForCatFilter();
                        } else if (selectedCatArray.size() > 0 && selectedCatArray.size() < tempSelectedCatArray.size()){
                            callWSForCatFilter();
                        } else if (selectedCatArray.size() > 0 && selectedCatArray.size() == tempSelectedCatArray.size()){
                            // Same size: counts matches against the snapshot; selected [3,5] with
                            // snapshot [3,7] gives i = 1, not 2, so a request is sent, while an
                            // unchanged set sends nothing.
                            int i = 0;
                            for (int j = 0; j < selectedCatArray.size(); j++){
                                for (int tS : tempSelectedCatArray){
                                    if (selectedCatArray.get(j) == tS){
                                        i++;
                                    }
                                }
                            }
                            if (i != selectedCatArray.size()){
                                callWSForCatFilter();
                            }
                        }
                    }
                    // The panel closes on every path, whether or not a request was sent.
                    isCatListVisible = false;
                    showCatList();
                }
                break;
        }
    }

    /**
     * Joins the selected ids with commas, so [3,5,8] becomes "3,5,8"; block is set first so the
     * live Realm listener cannot redraw the unfiltered dreams before the reply lands.
     */
    private void callWSForCatFilter() {
        block = true;
        StringBuilder sB = new StringBuilder();
        for (int i = 0; i < selectedCatArray.size(); i++) {
            sB.append(selectedCatArray.get(i));
            if (i < selectedCatArray.size() - 1)
                sB.append(",");
        }
        new WSAsync(FragmentHelper.getProgress(this),
                new WSCategoryDreams(getActivity(), sB.toString(), this)
        ).execute();
    }

    private void showCatList() {
        // Slides the container from the bottom of the screen back to its place over one second; on
        // a 1920 px display it starts 1920 px down.
        display.getSize(size);
        viewH = size.y;
        Animation slideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, viewH, Animation.ABSOLUTE, 0);
        slideAnimation.setDuration(1000);
        map_list_container.setVisibility(View.VISIBLE);
        map_list_container.startAnimation(slideAnimation);
    }

    private void hideCatList() {
        // Slides the container down by the screen height over one second.
        display.getSize(size);
        viewH = size.y;
        Animation slideAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, viewH);
        slideAnimation.setDuration(1000);
        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // A TranslateAnimation does not move the view itself, so without GONE here the
                // container would reappear in place when the animation ends.
                map_list_container.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        map_list_container.startAnimation(slideAnimation);
    }

    private void showList() {
        // ChangeBounds animates the height change applied below instead of jumping to it.
        TransitionManager.beginDelayedTransition(list_container,
                new TransitionSet()
                        .addTransition(new ChangeBounds())
        );

        ViewGroup.LayoutParams mLayoutParams = list_container.getLayoutParams();
        mLayoutParams.height = convertDpToPx(300);
        list_container.setLayoutParams(mLayoutParams);

        smaller_map.setVisibility(View.GONE);
        larger_map.setVisibility(View.VISIBLE);
    }

    private void hideList() {
        TransitionManager.beginDelayedTransition(list_container,
                new TransitionSet()
                        .addTransition(new ChangeBounds())
        );

        ViewGroup.LayoutParams mLayoutParams = list_container.getLayoutParams();
        mLayoutParams.height = 0;
        list_container.setLayoutParams(mLayoutParams);

        smaller_map.setVisibility(View.VISIBLE);
        larger_map.setVisibility(View.GONE);
    }

    private void loadPinsForNearby() {
        // Posting defers the Realm read and redraw to a later pass of the UI thread; nothing
        // happens when the view is already gone.
        if (getView() != null) {
            getView().post(() -> {
                ArrayList<DreamEntity> pinsForNearbyDreams = RealmManager.getDreamItems(mNearbyDreams);
                updateListAndMap(pinsForNearbyDreams);
            });
        }
    }

    /**
     * Loads the dream ids stored for the current companion, draws them from detached copies on
     * every call, and keeps a live query so later Realm writes redraw the list and the map. A
     * still valid live query is kept, so the change listener is registered only once for each
     * Realm instance.
     */
    private void createOnChangeListener() {
        //wzięte id snów
        try {
            // If this throws, the catch leaves ids holding whatever it held before, possibly null,
            // and the check below decides whether anything is drawn.
            RealmDreamArrayIDS _ids = rm.where(RealmDreamArrayIDS.class).equalTo("companion", Config.wsCompanion).findFirst();
            ids = rm.copyFromRealm(_ids);
        } catch (Exception e) {
            Log.e("mapofcity", "createOn Change " + e.toString());
        }

        if (ids != null && ids.getIdList() != null && ids.getIdList().size() > 0) {
            ArrayList<DreamEntity> arrayListDream = RealmManager.getDreamItems(ids.getIdList());
            updateListAndMap(arrayListDream);
            if (items != null && items.isValid()) return;
            // The ids are copied into an Integer array because the Realm in() query takes an
            // array.
            Integer[] integer = new Integer[ids.getIdList().size()];
            for (int i = 0; i < ids.getIdList().size(); i++) {
                integer[i] = ids.getIdList().get(i).getObInt();
            }
            items = rm.where(DreamEntity.class).in("id", integer).findAll();

            // Realm calls this after each write that touches the query; results are detached with
            // copyFromRealm before drawing, and a null result draws an empty list.
            items.addChangeListener((drea, objectChangeSet) -> {
                if (drea != null) {
                    ArrayList<DreamEntity> entities = new ArrayList<>(rm.copyFromRealm(drea));
                    Log.e("onChange", "onChange: " + entities.size());
                    if (!block) updateListAndMap(entities);
                } else {
                    ArrayList<DreamEntity> entities = new ArrayList<>();
                    Log.e("onChange", "onChange: " + entities.size());

                    if (!block) updateListAndMap(entities);
                }
            });
        }
    }

    /**
     * Puts the dreams in the list, swaps the dream part of the shared drawings and pins, sets to
     * 0,0 the ready pins of any dream that lie inside a drawing's overlay bounds, then clears the
     * map and redraws the user marker, the dream pins and the buildings.
     */
    private void updateListAndMap(ArrayList<DreamEntity> drea) {
        List<Object> items = new ArrayList<>();
        if (list != null) {
            if (drea != null && drea.size() > 0)
                for (DreamEntity d : drea)
                    items.add(d);
            if (adapter != null)
                adapter.refresh(items);

        }

        // The same dreams as items, typed as DreamEntity; empty when list is null.
        ArrayList<DreamEntity> tempDreamArray = new ArrayList<>();
        for (Object obj : items)
            tempDreamArray.add((DreamEntity) obj);

        // Drawings and pins added by the previous call are taken out before this call's dreams
        // are appended. drawingMapsRsult is the only place that replaces the lists.
        if (mMapArray == null) mMapArray = new ArrayList<>();
        if (mPinsArray == null) mPinsArray = new ArrayList<>();
        if (dreamMapArray != null) mMapArray.removeAll(dreamMapArray);
        if (dreamPinsArray != null) mPinsArray.removeAll(dreamPinsArray);
        dreamMapArray = new ArrayList<>();
        dreamPinsArray = new ArrayList<>();

        // Each dream's own drawings and pins become this call's share of the shared lists.
        for (int n = 0; n < drea.size(); n++) {
            if (drea.get(n).getMapsArray() != null && drea.get(n).getMapsArray().size() > 0) {
                dreamMapArray.addAll(drea.get(n).getMapsArray());
            }
            if (drea.get(n).getPinsArray() != null && drea.get(n).getPinsArray().size() > 0) {
                dreamPinsArray.addAll(drea.get(n).getPinsArray());
            }
        }
        mMapArray.addAll(dreamMapArray);
        mPinsArray.addAll(dreamPinsArray);

        if (mPinsArray != null && mPinsArray.size() > 0 && mMapArray != null && mMapArray.size() > 0) {
            for (int n = 0; n < mMapArray.size(); n++) {
                for (int l = 0; l < tempDreamArray.size(); l++) {
                    if (tempDreamArray.get(l) instanceof DreamEntity) {
                        if (tempDreamArray.get(l).getmMapsArrayIds() != null && tempDreamArray.get(l).getmMapsArrayIds().size() > 0
                                && tempDreamArray.get(l).getmPinsArrayIds() != null && tempDreamArray.get(l).getmPinsArrayIds().size() > 0) {
                            // Checked only for dreams that have both map ids and pin ids.
                            ArrayList<PinRealmModel> pinRealmModels = RealmManager.getPinReadyForMap(tempDreamArray.get(l).getPinListReadyForMapID());
                            if (pinRealmModels != null && pinRealmModels.size() > 0) {
                                for (int i = 0; i < pinRealmModels.size(); i++) {
                                    if (mMapArray.get(n).getMapOverlayPoint() != null &&
                                            mMapArray.get(n).getMapOverlayPoint().getBouds() != null && mMapArray.get(n).getMapOverlayPoint().getBouds().contains
                                            (new LatLng(pinRealmModels.get(i).getLat(), pinRealmModels.get(i).getLon()))) {
                                        pinRealmModels.get(i).setLat(0.0);
                                        pinRealmModels.get(i).setLon(0.0);
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }

        // Clearing first keeps markers from earlier calls from piling up.
        clear();
        setUserLocationMarker();
        CompanionDetailRealm mDetailRealm = Companions.getCompanion();
        // Pins are centred on the companion's position at zoom 5.
        setPinForMapOfCity(tempDreamArray, null, new LatLng(mDetailRealm.getLat(), mDetailRealm.getLon()), 5f);

        // Cleared here so the live Realm listener redraws again after a category reply.
        block = false;
        addBLDGtoMap();
    }


    /**
     * When drawings are not loaded yet they are requested, and drawingMapsRsult stores them and
     * calls back here; otherwise building overlays are drawn into the map frame.
     */
    private void addBLDGtoMap() {
        if (mPinsArray == null || mMapArray == null) {
            new WSAsync(FragmentHelper.getProgress(this),
                    new WSDrawingMaps(this.getActivity(), this)
            ).execute();
        } else
            addBldgMap(getContext(), (FrameLayout) v.findViewById(R.id.map_fragment), mMapArray, groupsArray, true);

    }

    @Override
    public void responseWSMapOfCity(final ArrayList<DreamEntity> drea) {
        if (getActivity() != null)
            getActivity().runOnUiThread(this::createOnChangeListener);
    }

    @Override
    public void responseWSCompanionDetails(CompanionDetailRealm cd) {
        // Once the companion is known, nearby mode draws its local dreams; otherwise dreams and
        // facilities are requested for the companion's position.
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if(mNearbyDreams != null && mNearbyDreams.size() > 0) loadPinsForNearby();
                else new WSAsync(FragmentHelper.getProgress(MapOfCityFragment.this),
                        new WSMapOfCity(getActivity(), Companions.getLon(), Companions.getLat(), MapOfCityFragment.this),
                        new WSFacilities(getActivity(), MapOfCityFragment.this)).execute();
            });
    }

    @Override
    public void responseWSCOmapnioenDetailsArray(ArrayList<CompanionDetailRealm> list) {
    }

    @Override
    public void responseWSFacilitiesError() {
    }

    @Override
    public void onDreamChange(DreamEntity d) {
        canRefresh = true;
    }

    @Override
    public void responseWSFacilities(final ArrayList<FacilityRealmModel> facilities) {
        if (originalFacilitiesArray == null)
            originalFacilitiesArray = new ArrayList<>();
        originalFacilitiesArray = facilities != null ? new ArrayList<>(facilities) : null;

        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                // Overlays are drawn for every facility, before the list is reduced to those with
                // an icon.
                if (facilities != null && facilities.size() > 0) {
                    for (int i = 0; i < facilities.size(); i++) {
                        if (facilities.get(i).isFacility_show_overlay_on_main_map() && facilities.get(i).getFacility_map_overlay() != null && facilities.get(i).getFacility_map_overlay().length() > 0
                                && facilities.get(i).getMapOverlayPoint() != null && facilities.get(i).getMapOverlayPoint().getBouds() != null) {
                            setOverlayOnMap(facilities.get(i));
                        } else {
                            downloadImage(facilities.get(i).getFacility_map_overlay());
                            setOverlayOnMap(facilities.get(i));
                        }
                    }

                    for (int i = 0; i < facilities.size(); i++) {
                        // After a removal the next facility moves into index i, so i-- makes the
                        // loop check that index again; removing index 2 of five leaves the old
                        // index 3 at 2.
                        if (!facilities.get(i).isFacility_show_icon_on_main_map()) {
                            facilities.remove(i);
                            i--;
                        }
                    }

                    // These facilities are added to the adapter's existing rows.
                    List<Object> items = new ArrayList<>();
                    items.addAll(facilities);

                    if (adapter != null)
                        adapter.addData(items);

                    CompanionDetailRealm mDetailRealm = Companions.getCompanion();

                    if (mPinsArray == null) mPinsArray = new ArrayList<>();

                    if (mMapArray == null) mMapArray = new ArrayList<>();

                    // Drawings and pins added by the previous facilities reply are taken out first.
                    if (facilityMapArray != null) mMapArray.removeAll(facilityMapArray);
                    if (facilityPinsArray != null) mPinsArray.removeAll(facilityPinsArray);
                    facilityMapArray = new ArrayList<>();
                    facilityPinsArray = new ArrayList<>();

                    for (int n = 0; n < facilities.size(); n++) {
                        if (facilities.get(n).getMapsArray() != null && facilities.get(n).getMapsArray().size() > 0) {
                            facilityMapArray.addAll(facilities.get(n).getMapsArray());
                        }
                        if (facilities.get(n).getPinsArray() != null && facilities.get(n).getPinsArray().size() > 0) {
                            facilityPinsArray.addAll(facilities.get(n).getPinsArray());
                        }
                    }
                    mMapArray.addAll(facilityMapArray);
                    mPinsArray.addAll(facilityPinsArray);
                    if (mPinsArray != null && mPinsArray.size() > 0 && mMapArray != null && mMapArray.size() > 0) {
                        for (int n = 0; n < mMapArray.size(); n++) {
                            for (int l = 0; l < facilities.size(); l++) {
                                // Coordinates are strings parsed with Double.parseDouble; setting
                                // both to null makes this check skip the facility on later passes.
                                if (facilities.get(l).getLat() != null && facilities.get(l).getLon() != null) {
                                    if (mMapArray.get(n).getMapOverlayPoint() != null &&
                                            mMapArray.get(n).getMapOverlayPoint().getBouds() != null && mMapArray.get(n).getMapOverlayPoint().getBouds().contains
                                            (new LatLng(Double.parseDouble(facilities.get(l).getLat()), Double.parseDouble(facilities.get(l).getLon())))) {
                                        facilities.get(l).setLat(null);
                                        facilities.get(l).setLon(null);
                                        l = 0;
                                    }
                                }
                            }
                        }
                    }

                    // The map is centred on the companion with its own zoom distance before the
                    // facility markers are added.
                    setMapZoom(mDetailRealm.getLat(), mDetailRealm.getLon(), mDetailRealm.getZoom_distance());
                    setFacilitiesForMap(facilities, Companions.getCompanion().isMapClusteringForId(1), true, true);
                }
            });
    }


    private void setOverlayOnMap(ArrayList<FacilityRealmModel> facilities) {
        // A null list draws nothing; each facility is handled as in responseWSFacilities.
        if (facilities == null)
            return;
        for (int i = 0; i < facilities.size(); i++) {
            if (facilities.get(i).isFacility_show_overlay_on_main_map() && facilities.get(i).getFacility_map_overlay() != null && facilities.get(i).getFacility_map_overlay().length() > 0
                    && facilities.get(i).getMapOverlayPoint() != null && facilities.get(i).getMapOverlayPoint().getBouds() != null) {
                setOverlayOnMap(facilities.get(i));
            } else {
                downloadImage(facilities.get(i).getFacility_map_overlay());
                setOverlayOnMap(facilities.get(i));
            }
        }
    }

    private void setOverlayOnMap(FacilityRealmModel facilities) {
        // Draws only when the flag, the overlay name and the overlay bounds are all present.
        if (facilities.isFacility_show_overlay_on_main_map() && facilities.getFacility_map_overlay() != null && facilities.getFacility_map_overlay().length() > 0
                && facilities.getMapOverlayPoint() != null && facilities.getMapOverlayPoint().getBouds() != null) {
            // The image bytes are read from Realm under the overlay name; missing or empty bytes
            // draw nothing.
            ImageByte image = RealmManager.getImageByteFromRealm(facilities.getFacility_map_overlay());
            if (image != null && image.getaByte() != null && image.getaByte().length > 0) {
                Bitmap b = BitmapFactory.decodeByteArray(image.getaByte(), 0, image.getaByte().length);
                Bitmap smallMarker = Bitmap.createBitmap(b);
                // The bitmap is stretched to fill the facility's overlay bounds.
                GroundOverlayOptions facilityOverlay = new GroundOverlayOptions()
                        .image(BitmapDescriptorFactory.fromBitmap(smallMarker))
                        .positionFromBounds(facilities.getMapOverlayPoint().getBouds());
                getMapView().getGoogleMap().addGroundOverlay(facilityOverlay);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (view != null && view.getTag() instanceof DreamEntity) {
            Companions.getOrLoad(getActivity());
            addPage(NewDreamFragment.newInstance(((DreamEntity) view.getTag()).getId()));
        } else if (view != null && view.getTag() instanceof FacilityRealmModel) {
            FragmentHelper.addPage(this, new FacilityDetailsFragment(), "facility_id", ((FacilityRealmModel) view.getTag()).getId());
        }
    }

    @Override
    public void responseWSCategoriesList(ArrayList<CategoryRealmModel> cats) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (cats != null && catListAdapter != null) {
                    catListAdapter.refresh(cats);
                }
            });
    }

    @Override
    public void responseWSCategoriesListError() {
    }

    @Override
    public void listAfterFiltered(List<Object> tempDreamArray) {
        if (tempDreamArray != null && tempDreamArray.size() > 0) {
            noContent.setVisibility(View.GONE);
            getMapView().clear(null);
            setOverlayOnMap(originalFacilitiesArray);
            ArrayList<DreamEntity> tempDreamAr = new ArrayList<>();
            ArrayList<FacilityRealmModel> tempFacilitiesAr = new ArrayList<>();
            for (int i = 0; i < tempDreamArray.size(); i++) {
                if (tempDreamArray.get(i) instanceof DreamEntity) {
                    tempDreamAr.add((DreamEntity) tempDreamArray.get(i));
                } else if (tempDreamArray.get(i) instanceof FacilityRealmModel) {
                    tempFacilitiesAr.add((FacilityRealmModel) tempDreamArray.get(i));
                }
            }
            Log.e("tempDreamAr", tempDreamAr.size() + "a");
            if (tempDreamAr != null && tempDreamAr.size() > 0)
                setPinForMap(tempDreamAr, null, Companions.getCompanion().isMapClusteringForId(1));
            if (tempFacilitiesAr != null && tempFacilitiesAr.size() > 0)
                setFacilitiesForMap(tempFacilitiesAr, Companions.getCompanion().isMapClusteringForId(1), true, true);
        } else {
            noContent.setVisibility(View.VISIBLE);
            getMapView().clear(null);
            setOverlayOnMap(originalFacilitiesArray);
        }
    }

    @Override
    public void responseWSCategoryDreams(ArrayList<DreamEntity> drea, int count, boolean changePage) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                Companions.getCompanion();
                updateListAndMap(drea);
                if (originalFacilitiesArray != null) {
                    setOverlayOnMap(originalFacilitiesArray);
                    List<Object> items = new ArrayList<>();
                    ArrayList<FacilityRealmModel> shown = new ArrayList<>();
                    for (FacilityRealmModel f : originalFacilitiesArray)
                        if (f.isFacility_show_icon_on_main_map()) shown.add(f);
                    items.addAll(shown);
                    if (adapter != null)
                        adapter.addData(items);
                    setFacilitiesForMap(shown, Companions.getCompanion().isMapClusteringForId(1), true, true);
                }
            });
    }

    @Override
    public void responseWSCategoryDreamsError() {
        // Clearing block on failure lets the live Realm listener resume redrawing.
        block = false;
    }

    @Override
    public void drawingMapsRsult(ArrayList<PinsForDrawMap> pins, ArrayList<MapDrawingsEntity> maps, ArrayList<MapGroup> groupArray) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                mPinsArray = pins;
                mMapArray = maps;
                groupsArray = groupArray;
                addBLDGtoMap();
            });
    }


    @Override
    public void responseWSMapOfCityError() {
    }

    @Override
    public void responseWSCompanionDetailsError() {
    }

    /**
     * Keeps the full and the filtered category lists; each cell shows a tick from
     * selectedCatArray, and tapping a cell toggles its id there, which onClick applies only when
     * the filter icon is pressed again.
     */
    public class CatListAdapter extends BaseAdapter implements Filterable {
        private ArrayList<CategoryRealmModel> filteredCatList;
        private ArrayList<CategoryRealmModel> oryginalCatList;
        private LayoutInflater inflater;

        public CatListAdapter(LayoutInflater inflater) {
            this.inflater = inflater;
        }

        /**
         * Replaces both lists with separate copies of the given categories.
         */
        public void refresh(ArrayList<CategoryRealmModel> array) {
            // Separate copies, so filtering can replace filteredCatList without touching
            // oryginalCatList.
            oryginalCatList = new ArrayList<>(array);

            filteredCatList = new ArrayList<>(array);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before the first refresh the list is null and the panel shows no rows.
            if (filteredCatList != null && filteredCatList.size() > 0)
                return filteredCatList.size();
            else return 0;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public Object getItem(int i) {
            if (filteredCatList != null)
                return filteredCatList.get(i);
            else return null;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Recycled cells are rebound fully: name, tag, tick state and click listener are all
            // set on each call.
            if (view == null)
                view = inflater.inflate(R.layout.cat_list_cell, viewGroup, false);
            ((TypefacedTextView) view.findViewById(R.id.cat_name)).setText(filteredCatList.get(i).getName());
            view.setTag(filteredCatList.get(i).getId());
            // The tick comes from selectedCatArray rather than from the view, so it survives
            // filtering and cell reuse.
            view.findViewById(R.id.cat_radio).setSelected(selectedCatArray != null &&
                    selectedCatArray.contains(filteredCatList.get(i).getId()));

            view.setOnClickListener(view1 -> {
                // Reads the category id from the tag set above, so a reused cell acts on its
                // current category.
                View v = view1.findViewById(R.id.cat_radio);
                if (v != null) {
                    if (!v.isSelected()) {
                        if (selectedCatArray == null)
                            selectedCatArray = new ArrayList<>();
                        Log.e("taag", ((Integer) view1.getTag()) + "aa");
                        selectedCatArray.add((Integer) view1.getTag());
                        v.setSelected(true);
                    } else {
                        if (selectedCatArray == null)
                            selectedCatArray = new ArrayList<>();
                        Log.e("taag1", ((Integer) view1.getTag()) + "aa");
                        for (int i1 = 0; i1 < selectedCatArray.size(); i1++) {
                            Log.e("array", i1 + " aa");
                            // intValue makes this a numeric comparison; comparing two Integer
                            // objects with == would compare identities.
                            if (selectedCatArray.get(i1) == ((Integer) view1.getTag()).intValue()) {
                                selectedCatArray.remove(i1);
                            }
                        }
                        v.setSelected(false);
                    }
                }
            });
            return view;
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    String charString = constraint.toString().toLowerCase();
                    FilterResults filterResults = new Filter.FilterResults();
                    if (charString.length() == 0) {
                        filterResults.values = oryginalCatList;
                        filterResults.count = oryginalCatList.size();
                    } else {
                        List<CategoryRealmModel> filterList = new ArrayList<>();
                        for (int i = 0; i < oryginalCatList.size(); i++) {
                            if (oryginalCatList.get(i).getName().toLowerCase().contains(charString)) {
                                filterList.add(oryginalCatList.get(i));
                            }
                        }
                        filterResults.values = filterList;
                        filterResults.count = filterList.size();
                    }
                    return filterResults;
                }

                @Override
                protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                    // The values are an ArrayList in both branches of performFiltering, so the
                    // cast holds.
                    filteredCatList = (ArrayList<CategoryRealmModel>) filterResults.values;
                    notifyDataSetChanged();
                }
            };
        }
    }
}
