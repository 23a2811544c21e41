/*
 * Shows one kind of content, picked by the integer "dataType" argument that a factory method
 * stores, as a short list over a map plus a full list that can slide across it. createContentView
 * reads the arguments and builds the data manager, map, both lists, filter chips and search box,
 * and onViewCreated starts the first getData(0). getData sends each type to a
 * DataManagerForMapWithList call, a web service task or the inner FacilityCategoriesLoader.
 * Answers return through dataForList, dataForListTwoARg, responseWSSearch or drawingMapsRsult,
 * which pin entities and refresh both adapters. mCurrentPage, dataAlreadyLoaded and
 * selectedFilterOption carry paging, filtering and title state between these calls.
 */
package com.melrorel.fragment.newview;

import static androidx.constraintlayout.widget.ConstraintSet.BOTTOM;
import static androidx.constraintlayout.widget.ConstraintSet.END;
import static androidx.constraintlayout.widget.ConstraintSet.PARENT_ID;
import static androidx.constraintlayout.widget.ConstraintSet.START;
import static androidx.constraintlayout.widget.ConstraintSet.TOP;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.adapters.FilterListAdapter;
import com.melrorel.adapters.mapwithlistpackages.NewListRecyclerViewAdapter;
import com.melrorel.component.DreamCoolView;
import com.melrorel.component.DreamMapRecycler;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.component.SlidingLayout;
import com.melrorel.config.Companions;
import com.melrorel.config.Target;
import com.melrorel.dialog.AddReview;
import com.melrorel.dialog.filter_option.FilterOption;
import com.melrorel.dialog.filter_option.FilterOptionClickListener;
import com.melrorel.dialog.filter_option.FilterOptionDialogFragment;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.FilterOptionEntity;
import com.melrorel.entities.ListConteinerEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.fragment.FacilityDetailsFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.LimitedFeaturesDreamPageFragment;
import com.melrorel.fragment.LocationFragment;
import com.melrorel.fragment.MapBaseFragment;
import com.melrorel.fragment.PackageFragment;
import com.melrorel.fragment.T2Ddetaildream;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.ChangeHeightPositionInterface;
import com.melrorel.utils.EndlessRecyclerViewScrollListener;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.utils.RemoveThingsToDoFromList;
import com.melrorel.utils.datamanager.DataManagerForMapInterface;
import com.melrorel.utils.datamanager.DataManagerForMapWithList;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSBase;
import com.melrorel.ws.WSCategoryDreams;
import com.melrorel.ws.WSDrawingMaps;
import com.melrorel.ws.WSFacilities;
import com.melrorel.ws.WSFacilitiesCategory;
import com.melrorel.ws.WSMapOfCity;
import com.melrorel.ws.WSRemoveFromList;
import com.melrorel.ws.WSSearch;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The fragment itself is the callback target for list cells, the click helper, the search, list,
 * review and drawing-map tasks, the filter dialog and the data manager. The things-to-do versions
 * of the add, check-off, remove and review callbacks are held in fields instead, and are handed to
 * OnClickDreamList only when dataType is things_to_do.
 */
public class MapWithListFragment extends MapBaseFragment implements DreamCoolView.DreamCoolViewListener, RemoveDreamFromList, WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse, AddReview.addReviewInterface, OnClickDreamList.DeleteReviewListener, WSSearch.WSSearchRespones, FilterOptionClickListener, DataManagerForMapInterface, WSDrawingMaps.DrawingMapsInterface, ChangeHeightPositionInterface {

    /**
     * Short list drawn over the map with a drag handle. It reports its top edge through
     * changeHeightPosition, and every type except app_find_facilities pages it with an endless
     * scroll listener.
     */
    private DreamMapRecycler smallCellRecycler;
    /**
     * Full list that the map switch slides over the map or away from it. It and the short list
     * keep their first visible rows three positions apart through BoundedOnScrollListener.
     */
    RecyclerView bigCellRecycler;

    /**
     * The small adapter always uses mode 0, and the big one uses a mode picked from dataType. Most
     * result handlers refresh both with the same rows so the two lists show the same entities.
     */
    private NewListRecyclerViewAdapter adapterSmallCell;
    private NewListRecyclerViewAdapter adapterBigCell;

    /**
     * guideline follows the short list's top and bounds the full list from above in the map
     * layout; guidelineRight bounds it on the right in that layout.
     */
    private Guideline guideline;
    private Guideline guidelineRight;
    private SearchView search;
    private CardView redoButton;

    /**
     * Selects every per-type branch in this class; getData returns at once when it is -1.
     */
    private int dataType;
    private int categoryId;
    private List<Integer> categories;
    private List<Integer> facilities;
    private int facilityId;
    /**
     * Both come from the "filter" string array. Index 0 goes to getDataForCategory and index 1 to
     * getDataForQueryCategory, and each stays null when the array is too short.
     */
    private String filterMain = null;
    private String filterSearch = null;
    private int mapGroupId;
    private boolean displayAllCategories;
    private boolean displayAllFacilities;
    /**
     * Read only for map_with_list_facilities_and_categories. The value 1 hides both lists and the
     * map switch, and 2 and 3 open in the map layout. The value 3 also scrolls the short list to
     * its first row once the loader has finished.
     */
    private int mapDisplay;

    /**
     * Created on the first getData(0) of the facilities-and-categories type and then kept, so
     * later reloads and searches refilter its cached results instead of fetching again.
     */
    private FacilityCategoriesLoader mFacilityCategoriesLoader;
    /**
     * True while the distance dialog is up, so closing the panel again does not stack a second
     * dialog; the dialog's confirm button resets it.
     */
    private boolean mDialogIsShow = false;
    /**
     * Passed with every result to the adapters' refresh. Load-more sets it from the rows already
     * shown, and searches, sorts, category filters and facility results reset it to 0.
     */
    private int mCurrentPage = 0;
    private final static int PAGE_SIZE = 20;
    /**
     * Query suffix sent with most-popular loads and searches. The three sort chips replace it, and
     * it starts on the order sort.
     */
    private String sortMetod = "&sort=order";
    private FilterListAdapter filterListAdapter;
    private RecyclerView filterRecyclerView;
    /**
     * Typed array chosen in manageFilter for the three types that show filter chips; for other
     * types it stays null and no chip adapter is built.
     */
    private TypedArray filterListElement;
    private ArrayList<FilterOptionEntity> filterOptionEntitiesArray;
    /**
     * Every option the filter dialog can show: facility categories from WSFacilitiesCategory, or
     * dream categories merged from each nearby response.
     */
    private ArrayList<FilterOption> allFilterOptions = new ArrayList<>();
    /**
     * The options now chosen. onFilterClick replaces the whole list, the parameter builders read
     * it for requests, and getTitle reads it for the title.
     */
    private ArrayList<FilterOption> selectedFilterOption = new ArrayList<>();
    private OnClickDreamList mOnClick;

    private boolean showAllDeals = false;
    /**
     * Sent to getDataForTourPackages. It starts true, so the first deals load asks for nearby
     * ones, and the nearby_all and nearby_filter chips flip it.
     */
    private boolean showNearbyDeals = true;


    private DataManagerForMapWithList dataManager;

    /**
     * Registered in createContentView only when null. onPause unregisters and clears it, so the
     * next view creation registers a fresh one.
     */
    private SlidingLayout.OnPanelStateListener listener;
    private View mainView;
    /**
     * Chip view now marked selected. While it is null, the chip handlers unselect the view at
     * adapter position 0 instead.
     */
    private View lastSelectedFilterView;

    /**
     * Codes fed to getErrorMessage and handleErrorMessage, limited to these four by the
     * ErrorMessageType annotation.
     */
    private static final int NOT_ERROR = 0;
    private static final int LOCATION_SERVICE_DISABLED_ERROR = 1;
    private static final int TOO_FAR_AWAY_FROM_COMPANION_ERROR = 2;
    private static final int DREAMS_ENTITIES_NOT_FOUND_ERROR = 3;

    private int myListType;
    private int dreamId;
    private int dreamT2dId = 0;
    /**
     * Blocks load-more until a first result has arrived. Result handlers set it, but dataForList's
     * dreams_location_list branch does not, so that type does not page through it.
     */
    private boolean dataAlreadyLoaded = false;
    /**
     * Toggled by the nearby icon on app_on_my_list and sent to getDataForOnMyList;
     * dataForListTwoARg clears the map before pinning only while it is false.
     */
    private boolean isNearbyActive = false;
    /**
     * Remembers the open-now toggle so dataForListTwoARg applies the same adapter filter to each
     * new nearby page.
     */
    private boolean filterByIsOpen = false;
    /**
     * Set as a side effect of getTitle for the nearby type; afterMapMoved and the redo button act
     * only while it is true.
     */
    private boolean isNearbyScreen = false;
    /**
     * Set by the sort chips. The next most-popular result then clears the map pins before pinning,
     * scrolls both lists to the top and resets it.
     */
    private boolean shouldScrollToTop = false;
    private boolean nearbyResponesNoFilter;
    /**
     * Last device position stored by setLocations; refresh_manual treats a latitude of exactly 0.0
     * as having no position.
     */
    private double lat, lon;
    private ImageView nearbyIcon;

    /**
     * Overlay data for addBLDGtoMap, which draws only when both the pin and map lists are
     * non-null. drawingMapsRsult replaces all three, while the facility finder result and the
     * loader refill them from facility models.
     */
    private ArrayList<MapDrawingsEntity> mMapArray;
    private ArrayList<PinsForDrawMap> mPinsArray;
    private ArrayList<MapGroup> groupsArray;

    /**
     * Each factory stores "dataType" plus its own extras in the arguments. createContentView reads
     * them back into fields before anything else uses dataType.
     */
    public static MapWithListFragment newInstance(int type) {
        MapWithListFragment fragment = new MapWithListFragment();

        Bundle args = new Bundle();
        args.putInt("dataType", type);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * dreamT2dId becomes the dream whose things to do are requested by getDataForThingsToDo and by
     * the things-to-do search.
     */
    public static MapWithListFragment newInstance(int type, int dreamT2dId, int dreamsCount) {
        MapWithListFragment fragment = new MapWithListFragment();

        Bundle args = new Bundle();
        args.putInt("dataType", type);
        args.putInt("dreamT2dId", dreamT2dId);
        args.putInt("dreamCount", dreamsCount);

        fragment.setArguments(args);

        return fragment;
    }

    public static MapWithListFragment newInstance(int type, int id) {
        MapWithListFragment fragment = new MapWithListFragment();

        Bundle args = new Bundle();
        args.putInt("dataType", type);
        args.putInt("categoryId", id);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * A "viewName" argument wins over every other rule in getTitle.
     */
    public static MapWithListFragment newInstance(int type, int id, String viewName) {
        MapWithListFragment fragment = new MapWithListFragment();

        Bundle args = new Bundle();
        args.putInt("dataType", type);
        args.putInt("categoryId", id);
        args.putString("viewName", viewName);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * createContentView looks the facility up in Realm and adds it to selectedFilterOption, so the
     * first facilities request already filters by it. For the facility finder, the category
     * response later swaps in the matching dialog option.
     */
    public static MapWithListFragment newInstanceFacilities(int type, int id) {
        MapWithListFragment fragment = new MapWithListFragment();

        Bundle args = new Bundle();
        args.putInt("dataType", type);
        args.putInt("facilityId", id);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Example: {"a", "b"} gives filterMain "a" and filterSearch "b", while {"a"} leaves
     * filterSearch null.
     */
    public static MapWithListFragment newInstance(int type, int id, String viewName, String[] filler) {
        MapWithListFragment fragment = new MapWithListFragment();

        Bundle args = new Bundle();
        args.putInt("dataType", type);
        args.putInt("categoryId", id);
        args.putString("viewName", viewName);
        args.putStringArray("filter", filler);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The id lists are copied into ArrayLists because the Bundle stores ArrayList<Integer>. Null
     * lists are left out, so the loader falls back to the display-all flags.
     */
    public static MapWithListFragment newInstance(MapEntity mapEntity, String viewName, boolean showMapGroup) {
        Bundle args = new Bundle();
        args.putInt("dataType", R.id.map_with_list_facilities_and_categories);
        args.putBoolean("displayAllFacilities", mapEntity.isDisplayAllFacilities());
        if (mapEntity.getFacilities() != null) {
            args.putIntegerArrayList("facilities", new ArrayList<>(mapEntity.getFacilities()));
        }
        args.putBoolean("displayAllCategories", mapEntity.isDisplayAllCategories());
        if (mapEntity.getCategories() != null) {
            args.putIntegerArrayList("categories", new ArrayList<>(mapEntity.getCategories()));
        }
        // When no group id is stored, mapGroupId keeps its default of 0 and WSDrawingMaps is asked
        // with 0.
        if (showMapGroup && mapEntity.getMapGroupId() != 0) {
            args.putInt("mapGroupId", mapEntity.getMapGroupId());
        }
        if (viewName != null) {
            args.putString("viewName", viewName);
        }
        args.putInt("mapDisplay", mapEntity.getMapDisplay());
        MapWithListFragment fragment = new MapWithListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries no id lists, so FacilityCategoriesLoader.load decides from the two display-all flags
     * alone.
     */
    public static MapWithListFragment newInstance(boolean displayAllCategories, boolean displayAllFacilities, String viewName) {
        Bundle args = new Bundle();
        args.putInt("dataType", R.id.map_with_list_facilities_and_categories);
        args.putBoolean("displayAllFacilities", displayAllFacilities);
        args.putBoolean("displayAllCategories", displayAllCategories);
        if (viewName != null) {
            args.putString("viewName", viewName);
        }
        MapWithListFragment fragment = new MapWithListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The given list type becomes the starting myListType. It picks the first list request and is
     * passed to the chip adapter's refresh.
     */
    public static MapWithListFragment newInstanceOnMyList(int type) {
        Bundle args = new Bundle();
        args.putInt("dataType", R.id.app_on_my_list);
        args.putInt("myList", type);
        MapWithListFragment fragment = new MapWithListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MapWithListFragment newInstanceDreamsLocation(int dreamId) {
        Bundle args = new Bundle();
        args.putInt("dataType", R.id.dreams_location_list);
        args.putInt("dreamId", dreamId);
        MapWithListFragment fragment = new MapWithListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getData has no branch for dream_map_only_for_dream, so a fragment built here requests no
     * data through it.
     */
    private static MapWithListFragment newInstanceMapOnlyForDream(int dreamId) {
        Bundle args = new Bundle();
        args.putInt("dataType", R.id.dream_map_only_for_dream);
        args.putInt("dreamId", dreamId);
        MapWithListFragment fragment = new MapWithListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        // Only the first pause after registration does anything, because the listener is nulled
        // here.
        if (listener != null) {
            Log.e("WhatsNearMeFragment", "onPause: ");
            listener = null;
            unregisterPageListener();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only the nearby type gets text buttons. They are listed in the same order as the strings in
     * getExtraTextButtonText.
     */
    @Override
    public int[] getExtraTextButtonIds() {
        if (getArguments() != null && getArguments().containsKey("dataType")) {
            switch (getArguments().getInt("dataType")) {
                case R.id.app_whats_nearby:
                    return new int[]{R.id.filter_icon, R.id.map_switch, R.id.new_open_button};
                default:
                    return new int[0];
            }
        } else {
            return new int[0];
        }
    }

    @Override
    public int[] getExtraTextButtonText() {
        return new int[]{R.string.filter, R.string.globe_icon, R.string.open_now};
    }

    /**
     * Image buttons per type. The nearby type returns none because its filter, map switch and
     * open-now controls are the text buttons above.
     */
    @Override
    public int[] getExtraImgButtonIds() {
        if (getArguments() != null && getArguments().containsKey("dataType")) {
            switch (getArguments().getInt("dataType")) {
                case R.id.app_tour_packages:
                    return new int[]{R.id.map_switch, R.id.filter_icon};

                case R.id.map_with_list_facilities_and_categories:
                    return new int[]{R.id.map_switch};
                case R.id.app_on_my_list:
                    return new int[]{R.id.nearby_icon, R.id.map_switch};

                case R.id.app_find_facilities:
                    return new int[]{R.id.filter_icon, R.id.map_switch};
                case R.id.app_popular_dream:
                    return new int[]{R.id.map_switch};

                case R.id.app_whats_nearby:
                    return new int[]{};
                default:
                    return new int[]{R.id.map_switch};
            }
        } else {
            return new int[]{R.id.map_switch};
        }
    }

    /**
     * Picks the title in priority order: viewName, then the Realm category name for a categoryId,
     * then the display name of a single selected filter. Next comes a fixed name for several
     * selected filters on the facility finder or nearby screen, then a name per dataType. Example:
     * two categories chosen on the nearby screen give menu_nearme and set isNearbyScreen. Several
     * filters on any other type fall through to cat_header.
     */
    @Override
    public String getTitle(Resources resources) {
        if (getArguments() != null && getArguments().containsKey("viewName")) {
            return getArguments().getString("viewName");
        } else if (getArguments() != null && getArguments().containsKey("categoryId")) {
            CategoryRealmModel categoryItem = RealmManager.getCategoryItem(getArguments().getInt("categoryId"));
            // Falls back to the generic category header when the category is missing from Realm or
            // has no name.
            return (categoryItem != null && categoryItem.getName() != null) ? categoryItem.getName() : getActivity().getString(R.string.cat_header);
        } else if (selectedFilterOption != null && selectedFilterOption.size() == 1 && selectedFilterOption.get(0) != null && selectedFilterOption.get(0).displayName() != null) {
            return selectedFilterOption.get(0).displayName();
        } else if (selectedFilterOption != null && selectedFilterOption.size() > 1) {
            if (getArguments() != null && getArguments().containsKey("dataType")) {
                int type = getArguments().getInt("dataType");
                if (type == R.id.app_find_facilities) {
                    return getString(R.string.menu_facilities);
                } else if (type == R.id.app_whats_nearby) {
                    isNearbyScreen = true;
                    return getString(R.string.menu_nearme);
                }
            }
        } else if (getArguments() != null && getArguments().containsKey("dataType")) {
            switch (getArguments().getInt("dataType")) {
                case R.id.app_category:
                    return getActivity().getString(R.string.cat_header);

                case R.id.app_food_and_drinks:
                    return getActivity().getString(R.string.menu_fad);

                case R.id.app_latest_news:
                    return getString(R.string.menu_latest_name);

                case R.id.app_whats_nearby:
                    isNearbyScreen = true;
                    return getString(R.string.menu_nearme);

                case R.id.things_to_do:
                    return getActivity().getResources().getString(R.string.t_things_to_do);

                case R.id.app_map_of_tb:
                    // An empty or null map name is replaced by the places string, so the title
                    // never ends in a bare space.
                    return getString(R.string.menu_map_of) + " " + ((Companions.getMapName() != null && Companions.getMapName().length() > 0) ? Companions.getMapName() : getString(R.string.places));

                case R.id.app_newest_dream:
                    return getString(R.string.menu_newest) + " " + Companions.getDreamName();

                case R.id.app_popular_dream:
                    return getString(R.string.most_popular);

                case R.id.app_on_my_list:
                    return getString(R.string.on_my_list);

                case R.id.app_lodging:
                    return getString(R.string.lodging);

                case R.id.app_find_facilities:
                    return getString(R.string.menu_facilities);

                case R.id.app_trails:
                    if (Companions.getCompanion() != null && Companions.getCompanion().getTrails_tours_name() != null && Companions.getCompanion().getTrails_tours_name().length() > 0) {
                        return Companions.getCompanion().getTrails_tours_name();
                    }
                    return getString(R.string.tours_and_trails);

                case R.id.dreams_location_list:
                    return getString(R.string.location);
            }
        }
        return getActivity().getString(R.string.cat_header);
    }

    /**
     * Parses the arguments first, because manageFilter, the big adapter's mode, paging and the
     * click helper all branch on dataType. It then builds the data manager, map, recyclers, search
     * box and panel listener, and returns the inflated layout.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.list_with_map_fragment, container, false);

        if (getArguments() != null) {
            if (getArguments().containsKey("dataType")) {
                dataType = getArguments().getInt("dataType", -1);
            }
            if (getArguments().containsKey("categoryId")) {
                categoryId = getArguments().getInt("categoryId", -1);
            }
            if (getArguments().containsKey("facilityId")) {
                facilityId = getArguments().getInt("facilityId");
                FacilityRealmModel facilityItem = RealmManager.getFacilityItem(facilityId);
                selectedFilterOption.add(facilityItem);
            }
            if (getArguments().containsKey("filter")) {
                String[] filters = getArguments().getStringArray("filter");
                // The null and length checks leave either field null for a missing or short array.
                filterMain = filters != null && filters.length > 0 ? filters[0] : null;
                filterSearch = filters != null && filters.length > 1 ? filters[1] : null;
            }
            if (getArguments().containsKey("dreamT2dId")) {
                dreamT2dId = getArguments().getInt("dreamT2dId");
            }
            if (getArguments().containsKey("categories")) {
                categories = getArguments().getIntegerArrayList("categories");
            }
            if (getArguments().containsKey("facilities")) {
                facilities = getArguments().getIntegerArrayList("facilities");
            }
            if (getArguments().containsKey("displayAllFacilities")) {
                displayAllFacilities = getArguments().getBoolean("displayAllFacilities");
            }
            if (getArguments().containsKey("displayAllCategories")) {
                displayAllCategories = getArguments().getBoolean("displayAllCategories");
            }
            if (getArguments().containsKey("mapGroupId")) {
                mapGroupId = getArguments().getInt("mapGroupId");
            }
            if (getArguments().containsKey("mapDisplay")) {
                mapDisplay = getArguments().getInt("mapDisplay");
            }
            if (getArguments().containsKey("myList")) {
                myListType = getArguments().getInt("myList");
            }
            if (getArguments().containsKey("dreamId")) {
                dreamId = getArguments().getInt("dreamId");
            }
        }

        dataManager = new DataManagerForMapWithList(getContext(), getActivity(), this, this);


        setupMap((FrameLayout) mainView.findViewById(R.id.map_fragment), inflater, container, true, savedInstanceState, true);

        // The search bar uses the navbar drawable when one exists, otherwise the first theme
        // color.
        if (getNavbarBeam() != null) {
            mainView.findViewById(R.id.search_card_view).setBackground(getNavbarBeam());
        } else {
            mainView.findViewById(R.id.search_card_view).setBackgroundColor(getFirstColor());
        }
        redoButton = mainView.findViewById(R.id.redo_bt);
        // The redo button reloads nearby results for the current position through onBackClicked.
        redoButton.setOnClickListener((redoClick) -> onBackClicked());
        smallCellRecycler = mainView.findViewById(R.id.home_scroll_view);
        bigCellRecycler = mainView.findViewById(R.id.recycler_big_cell);
        filterRecyclerView = mainView.findViewById(R.id.filterList);
        filterRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // Must run after filterRecyclerView gets its layout manager, since manageFilter attaches
        // the chip adapter to it.
        manageFilter();
        guideline = mainView.findViewById(R.id.guideline_top);
        guidelineRight = mainView.findViewById(R.id.guideline_right);
        adapterSmallCell = new NewListRecyclerViewAdapter(getContext(), this, this, 0);
        // things_to_do and every type without its own branch use mode 3; tour packages and
        // dreams_location_list get modes of their own.
        if (dataType == R.id.app_tour_packages) {
            adapterBigCell = new NewListRecyclerViewAdapter(getContext(), this, this, 4);
        } else if (dataType == R.id.dreams_location_list) {
            adapterBigCell = new NewListRecyclerViewAdapter(getContext(), this, this, 5);
        } else if (dataType == R.id.things_to_do) {
            adapterBigCell = new NewListRecyclerViewAdapter(getContext(), this, this, 3);
        } else
            adapterBigCell = new NewListRecyclerViewAdapter(getContext(), this, this, 3);
        smallCellRecycler.setLayoutManager(new DreamMapRecycler.SnappingLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        smallCellRecycler.setHandleView(getLayoutInflater().inflate(R.layout.list_with_map_handle, smallCellRecycler, false));
        smallCellRecycler.setAdapter(adapterSmallCell);

        // The short list reports its top edge here, so the guideline, and with it the full list's
        // top, follows the list as it is dragged.
        smallCellRecycler.setChangeHeightPositionInterface(this);

        // Facility finder results replace the whole list on each load, so that type gets no
        // load-more listener.
        if (dataType != R.id.app_find_facilities)
            smallCellRecycler.addOnScrollListener(new EndlessRecyclerViewScrollListener() {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {
                    Log.e("onLoadMore", totalItemsCount + " " + page + " " + PAGE_SIZE);
                    int sourceCount = 0;
                    // Paging waits until enough rows are present: page 1 needs 20 and page n needs
                    // (n-1) × 20. The next offset follows the rows already shown, as the listener's
                    // page count also counts a call made before the first rows arrived.
                    if (page == 1) {
                        // Example: page 3 needs at least 40 rows shown; with fewer, or with no
                        // first result yet, the call is skipped.
                        sourceCount = page * PAGE_SIZE;
                    } else if (page > 1) {
                        sourceCount = (page - 1) * PAGE_SIZE;
                    }
                    if (!dataAlreadyLoaded || totalItemsCount < sourceCount)
                        return;

                    // Example: 40 rows shown gives page 2 and offset 40, and 45 rows also gives
                    // page 2, so that request starts again at offset 40. getData receives this
                    // offset as its page argument.
                    mCurrentPage = totalItemsCount / PAGE_SIZE;
                    final int offset = mCurrentPage * PAGE_SIZE;
                    Log.e("onLoad", "more" + offset);

                    getData(offset);
                }
            });

        bigCellRecycler.setLayoutManager(new DreamMapRecycler.SnappingLinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        bigCellRecycler.setAdapter(adapterBigCell);

        // When the short list stops on row p, the full list jumps to p − 3, clamped at 0. When the
        // full list stops on row p, the short list jumps to p + 3. Example: the short list at row
        // 10 moves the full list to row 7, and the full list at row 7 moves the short list back to
        // row 10.
        smallCellRecycler.addOnScrollListener(new BoundedOnScrollListener(bigCellRecycler, 3));
        bigCellRecycler.addOnScrollListener(new BoundedOnScrollListener(smallCellRecycler, -3));

        search = mainView.findViewById(R.id.search);

        if (dataType == R.id.things_to_do) {
            // The things-to-do callbacks replace the fragment's dream callbacks, so add,
            // check-off, remove and review results update things-to-do rows.
            mOnClick = new OnClickDreamList(getActivity(), this, autoAddToListForT2d, wsAutoCheckOffResponseForT2d, removeThingsToDoFromList, this, deleteReviewT2dListener);
        } else {
            mOnClick = new OnClickDreamList(getActivity(), this, this, this, this, this, this);
        }

        // Tapping anywhere on the search view expands it, not only tapping its icon.
        search.setOnClickListener(v -> search.setIconified(false));
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                FragmentHelper.hideKeyBoard(MapWithListFragment.this);
                if (search.getQuery().length() > 0) {
                    if (dataType == R.id.app_whats_nearby) {
                        adapterBigCell.getFilter().filter(search.getQuery());
                        adapterSmallCell.getFilter().filter(search.getQuery());
                    } else {
                        getSearchData(search.getQuery().toString());
                    }
                } else {
                    getData(0);
                    refresh();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                if (TextUtils.isEmpty(newText)) {
                    getData(0);
                    refresh();
                } else if (dataType == R.id.app_whats_nearby) {
                    adapterBigCell.getFilter().filter(search.getQuery());
                    adapterSmallCell.getFilter().filter(search.getQuery());
                }
                return false;
            }
        });

        // Closing the search reloads the first page, so the last query's results disappear.
        search.setOnCloseListener(() -> {
            getData(0);
            return false;
        });

        if (listener == null) {
            // Opening the panel hides the map bubble. Closing it on the nearby screen warns when
            // the device is outside the companion's area and no warning is already up.
            listener = new SlidingLayout.OnPanelStateListener() {
                @Override
                public void onOpen() {
                    if (bubble != null && bubble.isShowing()) {
                        bubble.dismiss();
                    }
                }

                @Override
                public void onClose() {
                    if (!checkDistanceCondition() && !mDialogIsShow && dataType == R.id.app_whats_nearby) {
                        showDialogDistance();
                    }
                }
            };
            registerPageListener(listener);
        }
        return mainView;
    }

    /**
     * Starts the first load, then wires the extra navbar buttons that exist for this type. These
     * are the filter icon when chips were built, the open-now button on the nearby screen, and the
     * nearby toggle on the user's list, whose icon is set to match isNearbyActive.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getData(0);

        if (filterListElement != null && filterOptionEntitiesArray != null && filterOptionEntitiesArray.size() > 0 &&
                findExtraNavbarButton(R.id.filter_icon) != null) {
            findExtraNavbarButton(R.id.filter_icon).setOnClickListener(this);
        }

        // The facility finder fetches its filter categories and opens in the map layout.
        if (dataType == R.id.app_find_facilities) {
            getFilterData();
            startWithMap();
        }

        if (dataType == R.id.app_whats_nearby && findExtraNavbarButton(R.id.new_open_button) != null) {
            findExtraNavbarButton(R.id.new_open_button).setOnClickListener(this);
        }

        if (dataType == R.id.app_on_my_list && findExtraNavbarButton(R.id.nearby_icon) != null) {
            nearbyIcon = (ImageView) findExtraNavbarButton(R.id.nearby_icon);
            if (!isNearbyActive) {
                nearbyIcon.setImageResource(FragmentHelper.getExtraButtonImg(R.id.nearby_off));
            } else {
                nearbyIcon.setImageResource(FragmentHelper.getExtraButtonImg(R.id.nearby_icon));
            }

        }

        // mapDisplay 1 leaves only the map, and 2 and 3 start in the map layout; other values keep
        // the layout as inflated.
        if (dataType == R.id.map_with_list_facilities_and_categories) {
            switch (mapDisplay) {
                case 1:
                    view.findViewById(R.id.map_switch).setVisibility(View.GONE);
                    bigCellRecycler.setVisibility(View.GONE);
                    smallCellRecycler.setVisibility(View.GONE);
                    break;
                case 2:
                case 3:
                    startWithMap();
                    break;
            }
        }
    }

    /**
     * Pins the guideline to the short list's top, then waits one layout pass with post. It then
     * animates the full list into the area under the guideline and left of guidelineRight over 300
     * ms. The white background is set after 350 ms, once that animation has ended.
     */
    private void startWithMap() {
        guideline.setGuidelineBegin(smallCellRecycler.getListTop());
        guideline.requestLayout();
        guideline.post(() -> {
            Transition transition = new ChangeBounds();
            transition.setDuration(300);
            transition.setInterpolator(new FastOutSlowInInterpolator());

            ConstraintSet set = new ConstraintSet();
            set.clone((ConstraintLayout) mainView);

            set.connect(R.id.recycler_big_cell, BOTTOM, PARENT_ID, BOTTOM);
            set.connect(R.id.recycler_big_cell, START, PARENT_ID, START);
            set.connect(R.id.recycler_big_cell, END, R.id.guideline_right, START);
            set.connect(R.id.recycler_big_cell, TOP, R.id.guideline_top, BOTTOM);

            TransitionManager.beginDelayedTransition((ConstraintLayout) mainView, transition);

            set.applyTo((ConstraintLayout) mainView);

            new Handler().postDelayed(() -> {
                bigCellRecycler.setBackgroundColor(getResources().getColor(R.color.white));
            }, 350);
        });
    }

    /**
     * Builds the filter chip row for tour packages, the user's list and most popular. Each
     * typed-array entry's resource id becomes the chip type that onClick switches on, and the row
     * starts visible only for most popular. Other types keep filterListElement null and get no
     * chips.
     */
    private void manageFilter() {
        switch (dataType) {
            case R.id.app_tour_packages:
                filterListElement = getResources().obtainTypedArray(R.array.deals_filter);
                break;
            case R.id.app_on_my_list:
                filterListElement = getResources().obtainTypedArray(R.array.on_my_list_filter);
                break;
            case R.id.app_popular_dream:
                filterListElement = getResources().obtainTypedArray(R.array.most_popular_filter);
                filterRecyclerView.setVisibility(View.VISIBLE);
                break;
        }
        if (filterListElement != null) {
            filterListAdapter = new FilterListAdapter(getContext(), this);
            filterRecyclerView.setAdapter(filterListAdapter);
            filterOptionEntitiesArray = new ArrayList<>();
            for (int i = 0; i < filterListElement.length(); i++) {
                filterOptionEntitiesArray.add(new FilterOptionEntity(filterListElement.getResourceId(i, 0)));
            }
            filterRecyclerView.setAdapter(filterListAdapter);
            if (dataType == R.id.app_on_my_list) {
                // The user's list passes myListType, so the chip adapter receives the starting
                // list type.
                filterListAdapter.refresh(filterOptionEntitiesArray, myListType);
            } else {
                filterListAdapter.refresh(filterOptionEntitiesArray);
            }

        }
    }

    /**
     * Swaps the toggle image to match isNearbyActive and reloads; nearbyIcon must already have
     * been found in onViewCreated.
     */
    private void changeNearbyIcon() {
        if (!isNearbyActive) {
            nearbyIcon.setImageResource(FragmentHelper.getExtraButtonImg(R.id.nearby_off));
        } else {
            nearbyIcon.setImageResource(FragmentHelper.getExtraButtonImg(R.id.nearby_icon));
        }
        getData(0);
    }

    /**
     * Handles results for every type except nearby. Most branches turn the raw entities into a
     * typed list only when the first one has the expected class, and pin them with clustering
     * taken from the companion's map_clustering setting. They then refresh both adapters with
     * mCurrentPage. Exceptions: things_to_do refreshes only on a non-empty result, tour packages
     * fill and show only the full list, and the user's list sets dataAlreadyLoaded only when
     * something came back.
     */
    @Override
    public void dataForList(ArrayList<ListConteinerEntity> listConteinerEntities, ArrayList<Object> arrayEntity) {
        switch (dataType) {
            case R.id.app_popular_dream:
                dataAlreadyLoaded = true;
                if (arrayEntity != null && arrayEntity.size() > 0) {
                    if (arrayEntity.get(0) instanceof DreamEntity) {
                        ArrayList<DreamEntity> dreamEntity = new ArrayList<>();
                        for (Object o : arrayEntity) {
                            dreamEntity.add((DreamEntity) o);
                        }

                        // A new sort was chosen, so the old pins are removed before the re-sorted
                        // page is pinned.
                        if (shouldScrollToTop) {
                            clear();
                        }
                        setPinForMap(dreamEntity, null, Companions.getCompanion().getMap_clustering().contains(3), true);
                    }
                }
                adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                if (shouldScrollToTop) {
                    bigCellRecycler.scrollToPosition(0);
                    smallCellRecycler.scrollToFirstPosition();
                    shouldScrollToTop = false;
                }
                break;
            case R.id.dreams_location_list:
                adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                break;
            case R.id.things_to_do:
                dataAlreadyLoaded = true;
                if (arrayEntity != null && arrayEntity.size() > 0) {
                    if (arrayEntity.get(0) instanceof ThingsToDo) {
                        ArrayList<ThingsToDo> thingsToDos = new ArrayList<>();
                        for (Object o : arrayEntity) {
                            thingsToDos.add((ThingsToDo) o);
                        }
                        setPinForMapFromT2d(thingsToDos, null, Companions.getCompanion().getMap_clustering().contains(3), true);
                        adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                        adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                    }
                }
                break;
            case R.id.app_tour_packages:
                dataAlreadyLoaded = true;
                bigCellRecycler.setVisibility(View.VISIBLE);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                break;
            case R.id.app_on_my_list:
                if (arrayEntity != null && arrayEntity.size() > 0) {
                    if (arrayEntity.get(0) instanceof DreamEntity) {
                        dataAlreadyLoaded = true;
                        ArrayList<DreamEntity> dreamEntity = new ArrayList<>();
                        for (Object o : arrayEntity) {
                            dreamEntity.add((DreamEntity) o);
                        }
                        setPinForMap(dreamEntity, null, Companions.getCompanion().getMap_clustering().contains(3), true);
                    }
                }
                adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                break;
            case R.id.app_food_and_drinks:
                dataAlreadyLoaded = true;
                if (arrayEntity != null && arrayEntity.size() > 0) {
                    if (arrayEntity.get(0) instanceof DreamEntity) {
                        ArrayList<DreamEntity> dreamEntity = new ArrayList<>();
                        for (Object o : arrayEntity) {
                            dreamEntity.add((DreamEntity) o);
                        }


                        setPinForMap(dreamEntity, null, Companions.getCompanion().getMap_clustering().contains(3), true);
                    }
                }
                adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);

                break;
            case R.id.app_newest_dream:
                dataAlreadyLoaded = true;
                if (arrayEntity != null && arrayEntity.size() > 0) {
                    if (arrayEntity.get(0) instanceof DreamEntity) {
                        ArrayList<DreamEntity> dreamEntity = new ArrayList<>();
                        for (Object o : arrayEntity) {
                            dreamEntity.add((DreamEntity) o);
                        }


                        setPinForMap(dreamEntity, null, Companions.getCompanion().getMap_clustering().contains(3), true);
                    }
                }
                adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                break;
            case R.id.app_lodging:
                dataAlreadyLoaded = true;
                if (arrayEntity != null && arrayEntity.size() > 0) {
                    if (arrayEntity.get(0) instanceof DreamEntity) {
                        ArrayList<DreamEntity> dreamEntity = new ArrayList<>();
                        for (Object o : arrayEntity) {
                            dreamEntity.add((DreamEntity) o);
                        }


                        setPinForMap(dreamEntity, null, Companions.getCompanion().getMap_clustering().contains(3), true);
                    }
                }
                adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                break;
            case R.id.app_map_of_tb:
                dataAlreadyLoaded = true;
                if (arrayEntity != null && arrayEntity.size() > 0) {
                    if (arrayEntity.get(0) instanceof DreamEntity) {
                        ArrayList<DreamEntity> dreamEntity = new ArrayList<>();
                        for (Object o : arrayEntity) {
                            dreamEntity.add((DreamEntity) o);
                        }
                        setPinForMap(dreamEntity, null, Companions.getCompanion().getMap_clustering().contains(3), true);
                    }
                }
                adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                break;
            case R.id.app_category:
                dataAlreadyLoaded = true;
                if (arrayEntity != null && arrayEntity.size() > 0) {
                    if (arrayEntity.get(0) instanceof DreamEntity) {
                        ArrayList<DreamEntity> dreamEntity = new ArrayList<>();
                        for (Object o : arrayEntity) {
                            dreamEntity.add((DreamEntity) o);
                        }
                        setPinForMap(dreamEntity, null, Companions.getCompanion().getMap_clustering().contains(3), true);
                    }
                }
                adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                break;
            case R.id.app_latest_news:
                dataAlreadyLoaded = true;
                adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                break;
            case R.id.app_find_facilities:
                dataAlreadyLoaded = true;
                // Each facility result replaces the whole set, so the map is cleared and the page
                // reset before rebuilding.
                clear();
                mCurrentPage = 0;
                // These arrays are created on first use and emptied on every load, so each load
                // holds only its own maps, groups and pins.
                if (mPinsArray == null) {
                    mPinsArray = new ArrayList<>();
                }
                if (mMapArray == null) {
                    mMapArray = new ArrayList<>();
                }

                if (groupsArray == null) {
                    groupsArray = new ArrayList<>();
                }
                mPinsArray.clear();
                mMapArray.clear();
                groupsArray.clear();
                if (arrayEntity != null && arrayEntity.size() > 0) {
                    if (arrayEntity.get(0) instanceof FacilityRealmModel) {
                        ArrayList<FacilityRealmModel> facilityRealmModel = new ArrayList<>();
                        for (Object o : arrayEntity) {
                            facilityRealmModel.add((FacilityRealmModel) o);
                        }

                        setFacilitiesForList(facilityRealmModel, Companions.getCompanion().isMapClusteringForId(5), !nearbyResponesNoFilter, true);

                        // A facility can carry drawn maps, groups and pins. They are gathered into
                        // the shared arrays so addBLDGtoMap draws the overlays of every facility
                        // in this result.
                        for (FacilityRealmModel model : facilityRealmModel) {
                            if (model.getMapsArray() != null && model.getMapsArray().size() > 0) {
                                mMapArray.addAll(model.getMapsArray());
                            }
                            if (model.getGroupsArray() != null && model.getGroupsArray().size() > 0) {
                                groupsArray.addAll(model.getGroupsArray());
                            }
                            if (model.getPinsArray() != null && model.getPinsArray().size() > 0) {
                                mPinsArray.addAll(model.getPinsArray());
                            }
                        }

                        addBLDGtoMap();
                    }
                }
                adapterSmallCell.refresh(mCurrentPage, listConteinerEntities);
                adapterBigCell.refresh(mCurrentPage, listConteinerEntities);
                break;
        }

    }

    @Override
    public void dataForListTwoARg(ArrayList<ListConteinerEntity> listConteinerEntities, ArrayList<Object> arrayEntity, ArrayList<Object> array) {
        if (dataType == R.id.app_whats_nearby) {
            dataAlreadyLoaded = true;
            if (!isNearbyActive) {
                clear();
            }

            if (arrayEntity != null && arrayEntity.size() > 0) {
                if (arrayEntity.get(0) instanceof DreamEntity) {
                    ArrayList<DreamEntity> dreamEntity = new ArrayList<>();
                    for (Object o : arrayEntity) {
                        dreamEntity.add((DreamEntity) o);
                    }


                    setPinForMap(dreamEntity, null, Companions.getCompanion().getMap_clustering().contains(3), true);
                }

            }

            if (allFilterOptions == null) {
                allFilterOptions = new ArrayList<>();
            }

            // Only a list whose first element is a category is merged; anything else leaves the
            // dialog options unchanged.
            if (array != null && array.size() > 0) {
                if (array.get(0) instanceof CategoryRealmModel) {
                    ArrayList<CategoryRealmModel> categoryRealmModels = new ArrayList<>();
                    for (Object category : array) {
                        categoryRealmModels.add((CategoryRealmModel) category);
                    }
                    // Categories are appended on every response, skipping ones already held.
                    for (CategoryRealmModel category : categoryRealmModels) {
                        boolean held = false;
                        for (FilterOption option : allFilterOptions) {
                            if (option != null && option.itemId() != null && option.itemId().equals(category.itemId())) {
                                held = true;
                                break;
                            }
                        }
                        if (!held) {
                            allFilterOptions.add(category);
                        }
                    }
                }
            }

            adapterSmallCell.refresh(listConteinerEntities);
            adapterBigCell.refresh(mCurrentPage, listConteinerEntities);

            if (filterByIsOpen) {
                adapterBigCell.getFilter().filter("isopenstatus");
                adapterSmallCell.getFilter().filter("isopenstatus");
            }
        }
    }

    /**
     * Starts a load for the current type, where page is an offset: 0 for a fresh load, or the
     * value from load-more. Most types ask the data manager for 20 rows and answer through
     * dataForList. The nearby type answers through dataForListTwoARg, and the
     * facilities-and-categories type through its loader and drawingMapsRsult.
     */
    private void getData(int page) {

        if (dataType == -1)
            return;

        switch (dataType) {
            case R.id.dreams_location_list:
                dataManager.getDataForDreamsLocationList(dreamId);
                // The dream must be in Realm with at least one location. Its locations are pinned
                // right away, and the map zooms to the first one at level 10.
                DreamEntity dream = RealmManager.getDreamItem(dreamId);
                setPinForLocationList(dream.getLocations(), dream, this, false);
                setMapZoom(dream.getLocations().get(0).getLat(), dream.getLocations().get(0).getLon(), 10);
                break;
            case R.id.things_to_do:
                dataManager.getDataForThingsToDo(page, 20, dreamT2dId);
                break;
            case R.id.app_popular_dream:
                dataManager.getDataForMostPopular(page, 20, sortMetod);
                break;
            case R.id.app_newest_dream:
                dataManager.getDataForNewestDream();
                break;
            case R.id.app_food_and_drinks:
                dataManager.getDataForFoodAndDrinks(page, 20);
                break;
            case R.id.app_category:
                dataManager.getDataForCategory(categoryId, page, 20, filterMain);
                break;
            case R.id.app_latest_news:
                // The map switch is hidden for news and tour packages; the try ignores a missing
                // navbar button.
                try {
                    findExtraNavbarButton(R.id.map_switch).setVisibility(View.GONE);
                } catch (Exception e) {
                }
                dataManager.getDataForNews(page, 20);
                break;
            case R.id.app_map_of_tb:
                dataManager.getDataForMapOfTB();
                break;
            case R.id.app_lodging:
                dataManager.getDataForLodging(page, 20);
                break;
            case R.id.app_tour_packages:
                try {
                    findExtraNavbarButton(R.id.map_switch).setVisibility(View.GONE);
                } catch (Exception e) {
                }
                // Tour packages need the host activity to be MainActivity so its last location can
                // be read.
                dataManager.getDataForTourPackages(showNearbyDeals, ((MainActivity) getActivity()).getlocation(), page, 20);
                break;
            case R.id.map_with_list_facilities_and_categories:
                // The loader fetches everything at once, so load-more offsets are ignored.
                if (page > 0) {
                    break;
                }
                // Only the first load fetches. Later loads run the cached results through
                // filterList with no search text, while the drawing maps are requested every time.
                if (mFacilityCategoriesLoader == null) {
                    mFacilityCategoriesLoader = new FacilityCategoriesLoader(getActivity());
                    mFacilityCategoriesLoader.load();
                } else {
                    mFacilityCategoriesLoader.filterList(null);
                }
                new WSAsync(FragmentHelper.getProgress(this), new WSDrawingMaps(getContext(), mapGroupId, this)).execute();
                break;
            case R.id.app_whats_nearby:
                // With GPS on and a location known, setLocations centers the map and requests
                // data; otherwise the location error dialog shows. refresh_manual then runs on
                // every path and makes its own distance and latitude checks.
                if (((MainActivity) getActivity()).checkgps()) {
                    Location location = ((MainActivity) getActivity()).getlocation();
                    if (location != null) {
                        setLocations(page, location);
                    } else {
                        FragmentHelper.getProgress(this).setVisibility(View.GONE);
                        handleErrorMessage(LOCATION_SERVICE_DISABLED_ERROR);
                    }
                } else {
                    handleErrorMessage(LOCATION_SERVICE_DISABLED_ERROR);
                }
                refresh_manual(page);
                break;
            case R.id.app_on_my_list:
                dataManager.getDataForOnMyList(myListType, isNearbyActive);
                break;
            case R.id.app_find_facilities:

                String filterParams = prepareFilterParamsForFacilitites();
                dataManager.getDataForFacilities(filterParams);
                break;
        }

    }

    /**
     * Fetches the facility categories for the filter dialog; they arrive in
     * wsFacilitiesCategoryResponse.
     */
    private void getFilterData() {
        if (dataType == R.id.app_find_facilities) {
            WSAsync ws = new WSAsync(new WSFacilitiesCategory(getActivity(), wsFacilitiesCategoryResponse));
            ws.execute();
        }

    }

    /**
     * On the UI thread, adds the categories to the dialog pool and clears the selection, then
     * preselects the option whose item id equals facilityId as text. Example: facilityId 12 checks
     * and selects the option with id "12", then sets facilityId to -1 so a later response does not
     * select it again. The error callback does nothing.
     */
    private WSFacilitiesCategory.WSFacilitiesCategoryResponse wsFacilitiesCategoryResponse = new WSFacilitiesCategory.WSFacilitiesCategoryResponse() {
        @Override
        public void responseWSFacilitiesCategory(ArrayList<FacilityRealmModel> FacilitiesCategory) {
            if (getActivity() == null)
                return;
            getActivity().runOnUiThread(() -> {
                dataAlreadyLoaded = true;
                if (allFilterOptions == null) {
                    allFilterOptions = new ArrayList<>();
                }
                // Categories are appended, so every response adds to the pool.
                allFilterOptions.addAll(FacilitiesCategory);
                selectedFilterOption.clear();
                if (facilityId >= 0) {
                    for (int i = 0; i < allFilterOptions.size(); i++) {
                        FilterOption obj = allFilterOptions.get(i);
                        if ((String.valueOf(facilityId)).equals(obj.itemId())) {
                            obj.setChecked(true);
                            selectedFilterOption.add(obj);
                            facilityId = -1;
                            break;
                        }
                    }
                }
            });
        }

        @Override
        public void responseWSFacilitiesCategoryError() {

        }
    };

    /**
     * Removes a thing to do from the user's list through WSRemoveFromList. On success the full
     * list gives that row status 0; on failure an error dialog shows the server text or a fallback
     * message.
     */
    public RemoveThingsToDoFromList removeThingsToDoFromList = new RemoveThingsToDoFromList() {
        @Override
        public void removeDreamFromList(ThingsToDo entity) {
            WSAsync ws = new WSAsync(FragmentHelper.getProgress(MapWithListFragment.this),
                    new WSRemoveFromList(getActivity(), entity.getId(), (status, error, result) -> {

                        // The answer can arrive off the UI thread after the fragment has left its
                        // activity, so it stops here when detached and otherwise switches to the
                        // UI thread.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(() -> {
                            if (status) {
                                if (adapterBigCell != null) {
                                    adapterBigCell.updateT2dStatus(entity, 0);
                                }
                            } else {
                                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                        .setTitleText("")
                                        .setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error).show();
                            }
                        });

                    }, "detailed.map"));
            ws.execute();
        }

        @Override
        public void updateWS() {
        }
    };

    /**
     * Loads nearby dreams only when the device is within the companion's area. Chosen categories
     * are sent both joined and as ids, with the page reset; with no category chosen the request is
     * unfiltered. A latitude of 0.0 shows nothing found and hides the progress, and being too far
     * shows the distance dialog.
     */
    private void refresh_manual(final int page) {
        if (checkDistanceCondition()) {

            String parms = preperFilterParamsForCategories();

            if (lat != 0.0) {
                if (parms != null && parms.length() > 0) {
                    mCurrentPage = 0;
                    dataManager.getDataForWhatsNearby(parms, lat, lon, page, 20, preperFilterIdsForCategories());
                } else {
                    dataManager.getDataForWhatsNearby(null, lat, lon, page, 20, null);
                }
            } else {
                handleErrorMessage(DREAMS_ENTITIES_NOT_FOUND_ERROR);
                FragmentHelper.getProgress(this).setVisibility(View.GONE);
            }

        } else {
            handleErrorMessage(TOO_FAR_AWAY_FROM_COMPANION_ERROR);
        }
    }

    /**
     * Every server-searched type resets the page and empties both lists first, so the results
     * replace the old rows. The facilities-and-categories type instead filters the loader's cached
     * data by name. The nearby and facility finder types have no branch here.
     */
    private void getSearchData(String query) {
        switch (dataType) {
            case R.id.app_popular_dream:
                mCurrentPage = 0;
                adapterSmallCell.refresh(0, null);
                adapterBigCell.refresh(0, null);
                dataManager.getDataForQueryMostPopular(query, sortMetod);
                break;
            case R.id.app_newest_dream:
                mCurrentPage = 0;
                adapterSmallCell.refresh(0, null);
                adapterBigCell.refresh(0, null);
                dataManager.getDataForQueryNewestDream(query);
                break;
            case R.id.app_category:
                mCurrentPage = 0;
                adapterSmallCell.refresh(0, null);
                adapterBigCell.refresh(0, null);
                dataManager.getDataForQueryCategory(query, categoryId, filterSearch);
                break;
            case R.id.app_food_and_drinks:
                mCurrentPage = 0;
                adapterSmallCell.refresh(0, null);
                adapterBigCell.refresh(0, null);
                dataManager.getDataForQueryFoodAndDrinks(query);
                break;
            case R.id.app_latest_news:
                mCurrentPage = 0;
                adapterSmallCell.refresh(0, null);
                adapterBigCell.refresh(0, null);
                dataManager.getDataForQueryNews(query);
                break;
            case R.id.app_lodging:
                mCurrentPage = 0;
                adapterSmallCell.refresh(0, null);
                adapterBigCell.refresh(0, null);
                dataManager.getDataForQueryLodging(query);
                break;
            case R.id.app_tour_packages:
                mCurrentPage = 0;
                adapterSmallCell.refresh(0, null);
                adapterBigCell.refresh(0, null);
                dataManager.getDataForQueryTourPackages(query);
                break;
            case R.id.things_to_do:
                mCurrentPage = 0;
                adapterSmallCell.refresh(0, null);
                adapterBigCell.refresh(0, null);
                dataManager.getDataForQueryThingsToDo(query, dreamT2dId);
                break;
            case R.id.map_with_list_facilities_and_categories:
                if (mFacilityCategoriesLoader != null) {
                    mFacilityCategoriesLoader.filterList(query);
                }
                break;
        }

    }

    /**
     * Zoom defaults to 30 and takes the companion's zoom distance when its nearby zoom distance is
     * above 0. The map moves before the data is requested.
     */
    private void setLocations(int page, Location location) {
        this.lat = location.getLatitude();
        this.lon = location.getLongitude();
        double zoom = 30;
        if (Companions.getCompanion() != null && Companions.getCompanion().getNearby_zoom_distance() > 0) {
            zoom = Companions.getCompanion().getZoom_distance();
        }
        setMapPosition(lat, lon, zoom);
        refresh_manual(page);
    }

    /**
     * Joins the ids of the selected categories with commas and ignores other options. Example:
     * categories 4 and 9 plus a facility give "4,9". Returns null when no category is chosen.
     * Producing a value also resets the page and empties both lists, so callers start from a fresh
     * first page.
     */
    private String preperFilterParamsForCategories() {
        String prams = null;
        if (selectedFilterOption != null && selectedFilterOption.size() != 0) {
            ArrayList<Integer> parmsArray = new ArrayList<>();
            for (FilterOption filterOption : selectedFilterOption) {
                if (filterOption instanceof CategoryRealmModel) {
                    parmsArray.add(((CategoryRealmModel) filterOption).getId());
                }
            }
            if (parmsArray != null && parmsArray.size() > 0) {
                mCurrentPage = 0;
                adapterSmallCell.refresh(mCurrentPage, null);
                adapterBigCell.refresh(mCurrentPage, null);

                prams = TextUtils.join(",", parmsArray);
            }
        }


        return prams;
    }

    /**
     * The same ids as a list, or null instead of an empty list when no category is selected.
     */
    private ArrayList<Integer> preperFilterIdsForCategories() {
        ArrayList<Integer> parmsArray = null;
        if (selectedFilterOption != null && selectedFilterOption.size() != 0) {
            parmsArray = new ArrayList<Integer>();
            for (FilterOption filterOption : selectedFilterOption) {
                if (filterOption instanceof CategoryRealmModel) {
                    parmsArray.add(((CategoryRealmModel) filterOption).getId());
                }
            }
            if (parmsArray != null && parmsArray.size() > 0) {
            } else {
                parmsArray = null;
            }
        }


        return parmsArray;
    }

    /**
     * Builds the facility query. Example: facilities 3 and 7 give "attributes=3,7". Returns null
     * when none is selected; unlike the category builder, it leaves the lists and page alone.
     */
    private String prepareFilterParamsForFacilitites() {
        String prams = null;
        if (selectedFilterOption != null && selectedFilterOption.size() != 0) {
            ArrayList<Integer> parmsArray = new ArrayList<>();
            for (FilterOption filterOption : selectedFilterOption) {
                if (filterOption instanceof FacilityRealmModel) {
                    parmsArray.add(((FacilityRealmModel) filterOption).getId());
                }
            }
            if (parmsArray != null && parmsArray.size() > 0) {
                prams = "attributes=" + TextUtils.join(",", parmsArray);
            }
        }


        return prams;
    }


    private void showDialogDistance() {
        showDialogDistance(getErrorMessage(TOO_FAR_AWAY_FROM_COMPANION_ERROR));
    }

    /**
     * The dialog cannot be dismissed by back or by an outside tap. Its only button closes it,
     * opens the menu and allows the next warning.
     */
    private void showDialogDistance(String errorMsg) {
        mDialogIsShow = true;
        SweetAlertDialog dlgExtra = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                .setTitleText("")
                .setContentText(errorMsg)
                .setConfirmText(getString(R.string.go_back))
                .setConfirmClickListener(sweetAlertDialog -> {
                    sweetAlertDialog.dismiss();
                    openMenu();
                    mDialogIsShow = false;
                });
        dlgExtra.setCancelable(false);
        dlgExtra.show();
    }

    /**
     * Only the distance and location codes show anything. NOT_ERROR gives an empty string and
     * DREAMS_ENTITIES_NOT_FOUND_ERROR gives a message, but neither has a case, so both show
     * nothing.
     */
    private void handleErrorMessage(@ErrorMessageType final int errorType) {
        final String errorMessage = getErrorMessage(errorType);
        if (errorMessage == null)
            return;

        switch (errorType) {
            case TOO_FAR_AWAY_FROM_COMPANION_ERROR:
                showDialogDistance(errorMessage);
                break;
            case LOCATION_SERVICE_DISABLED_ERROR:
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("")
                        .setContentText(errorMessage).show();
                break;
        }
    }

    private String getErrorMessage(@ErrorMessageType final int errorType) {
        CompanionDetailRealm companion = Companions.getCompanion();
        switch (errorType) {
            case NOT_ERROR:
                return "";
            case TOO_FAR_AWAY_FROM_COMPANION_ERROR:
                // Inserts the companion's name, or an empty string when no companion is loaded.
                return String.format(getString(R.string.not_close_enough), companion != null ? companion.getName() : "");
            case LOCATION_SERVICE_DISABLED_ERROR:
                return getString(R.string.make_sure_location_service);
            case DREAMS_ENTITIES_NOT_FOUND_ERROR:
                return getString(R.string.nothing_found);
        }
        return null;
    }

    /**
     * A world-covering target always passes; otherwise both the companion and a device location
     * are required. The radius uses the larger of the two companion distances. Example: 5 and 3
     * give 5 × 1609.344 × 1.75 = 14081.76 metres, and the device passes when it is that close to
     * the companion's point or closer.
     */
    private boolean checkDistanceCondition() {
        CompanionDetailRealm companion = Companions.getCompanion();
        Location location = getLocation();
        if (Target.coveringWorldRegion()) {
            return true;
        } else if (companion == null || location == null)
            return false;
        double maxDistanceZoom = companion.getNearby_zoom_distance_works() > companion.getZoom_distance() ? companion.getNearby_zoom_distance_works() : companion.getZoom_distance();
        // miles to meters, with some extra margin
        double maxDistance = maxDistanceZoom * 1609.344 * 1.75;
        Location companionLocation = new Location("companion");
        companionLocation.setLatitude(companion.getLat());
        companionLocation.setLongitude(companion.getLon());

        // Location.distanceTo returns metres, the same unit as maxDistance.
        return location.distanceTo(companionLocation) <= maxDistance;
    }

    /**
     * Shows the redo button after the user pans the map, only on the nearby screen.
     */
    @Override
    public void afterMapMoved() {
        if (isNearbyScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                redoButton.setElevation(0.5f);
            }
            redoButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reloads at the current position, hides the button and resets the map-moved flag so the next
     * pan shows the button again.
     */
    private void onBackClicked() {
        if (isNearbyScreen) {
            getData(0);
            redoButton.setVisibility(View.GONE);
            resetMapMovedFlag();
        }
    }

    /**
     * Routes a tap first by the view's tag: facility, dream, thing to do, package, location or
     * filter chip. It then routes by the view's id: map switch, filter icon, open now or nearby
     * toggle. Both steps run for the same view.
     */
    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof FacilityRealmModel) {
            Bundle bundle = new Bundle();
            bundle.putInt("facility_id", ((FacilityRealmModel) v.getTag()).getId());
            FacilityDetailsFragment nextFragment = new FacilityDetailsFragment();
            nextFragment.setArguments(bundle);
            FragmentHelper.addPage(this, nextFragment);
        }
        if (v.getTag() instanceof DreamEntity) {
            Log.e("dream", ((DreamEntity) v.getTag()).getName());
        }
        if (v.getTag() instanceof ThingsToDo) {
            if (((ThingsToDo) v.getTag()).isIs_dream()) {
                FragmentHelper.addPage(this, NewDreamFragment.newInstance(((ThingsToDo) v.getTag()).getId()));
            } else {
                FragmentHelper.addPage(this, T2Ddetaildream.newInstance((ThingsToDo) v.getTag()));
            }
        }
        if (v.getTag() instanceof DreamPackageRealmModel) {
            DreamPackageRealmModel packages = (DreamPackageRealmModel) v.getTag();
            // Package URLs containing this fixed host name open in an internet dialog; other
            // packages open the in-app package page.
            if (packages.getPackage_url().contains("viator.com")) {
                FragmentHelper.showInternetDialog(getActivity(), ((DreamPackageRealmModel) v.getTag()).getPackage_url());
            } else {

                FragmentHelper.addPage(this, PackageFragment.newInstance(packages.getId()));
            }
        }
        if (v.getTag() instanceof LocationRealmModel) {
            LocationFragment locationFragment = new LocationFragment();
            FragmentHelper.addPage(this, locationFragment.newInstance((LocationRealmModel) v.getTag()));
        }

        if (v.getTag() instanceof FilterOptionEntity) {
            // Each chip handler unselects the previous chip, or the one at position 0 before any
            // tap, and marks this chip. It then updates the state its request uses and reloads
            // from offset 0.
            switch (((FilterOptionEntity) v.getTag()).getType()) {
                case R.id.want_to_do_filter:
                    if (lastSelectedFilterView != null) {
                        lastSelectedFilterView.setSelected(false);
                    } else {
                        try {
                            filterRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type).setSelected(false);
                        } catch (Exception e) {
                        }
                    }
                    lastSelectedFilterView = v;
                    lastSelectedFilterView.setSelected(true);
                    // These three chips set the list type that getDataForOnMyList receives: 3, 1
                    // and 0 respectively.
                    myListType = 3;
                    getData(0);
                    break;
                case R.id.check_off_filter:
                    if (lastSelectedFilterView != null) {
                        lastSelectedFilterView.setSelected(false);
                    } else {
                        try {
                            filterRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type).setSelected(false);
                        } catch (Exception e) {
                        }
                    }
                    lastSelectedFilterView = v;
                    lastSelectedFilterView.setSelected(true);
                    myListType = 1;
                    getData(0);
                    break;
                case R.id.all_list_filter:
                    if (lastSelectedFilterView != null) {
                        lastSelectedFilterView.setSelected(false);
                    } else {
                        try {
                            filterRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type).setSelected(false);
                        } catch (Exception e) {
                        }
                    }
                    lastSelectedFilterView = v;
                    lastSelectedFilterView.setSelected(true);
                    myListType = 0;
                    getData(0);
                    break;
                case R.id.sort_by_most_popular:
                    if (lastSelectedFilterView != null) {
                        lastSelectedFilterView.setSelected(false);
                    } else {
                        try {
                            filterRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type).setSelected(false);
                        } catch (Exception e) {
                        }
                    }
                    // Sort chips reset the page and set shouldScrollToTop, so the next
                    // most-popular result replaces the pins and scrolls both lists up.
                    shouldScrollToTop = true;
                    lastSelectedFilterView = v;
                    lastSelectedFilterView.setSelected(true);
                    mCurrentPage = 0;
                    sortMetod = "&sort=order";
                    getData(0);
                    break;
                case R.id.sort_by_name_az:
                    sortMetod = "&sort=short_name&asc";
                    shouldScrollToTop = true;
                    if (lastSelectedFilterView != null) {
                        lastSelectedFilterView.setSelected(false);
                    } else {
                        try {
                            filterRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type).setSelected(false);
                        } catch (Exception e) {
                        }
                    }
                    lastSelectedFilterView = v;
                    lastSelectedFilterView.setSelected(true);
                    mCurrentPage = 0;
                    getData(0);
                    break;
                case R.id.sort_by_name_za:
                    sortMetod = "&sort=short_name&desc";
                    shouldScrollToTop = true;
                    if (lastSelectedFilterView != null) {
                        lastSelectedFilterView.setSelected(false);
                    } else {
                        try {
                            filterRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type).setSelected(false);
                        } catch (Exception e) {
                        }
                    }
                    lastSelectedFilterView = v;
                    lastSelectedFilterView.setSelected(true);
                    mCurrentPage = 0;
                    getData(0);
                    break;
                case R.id.nearby_all:
                    if (lastSelectedFilterView != null) {
                        lastSelectedFilterView.setSelected(false);
                    } else {
                        try {
                            filterRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type).setSelected(false);
                        } catch (Exception e) {
                        }
                    }
                    lastSelectedFilterView = v;
                    lastSelectedFilterView.setSelected(true);
                    showNearbyDeals = false;
                    showAllDeals = true;
                    getData(0);
                    break;
                case R.id.nearby_filter:
                    if (lastSelectedFilterView != null) {
                        lastSelectedFilterView.setSelected(false);
                    } else {
                        try {
                            filterRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.type).setSelected(false);
                        } catch (Exception e) {
                        }
                    }
                    lastSelectedFilterView = v;
                    lastSelectedFilterView.setSelected(true);
                    showNearbyDeals = true;
                    showAllDeals = false;
                    getData(0);
                    break;
            }
        }

        switch (v.getId()) {
            case R.id.map_switch:
                // The switch acts only when the full list has rows. Unselecting it shows the list:
                // the list is first placed below the guideline starting at guidelineRight, without
                // animation, then animated to fill the width below the search bar. Selecting it
                // animates the list back into the map layout, then after 350 ms hides it and moves
                // its top to the parent's bottom.
                if (bigCellRecycler != null && bigCellRecycler.getAdapter() != null && bigCellRecycler.getAdapter().getItemCount() != 0) {
                    v.setSelected(!v.isSelected());
                    if (!v.isSelected()) {
                        guideline.setGuidelineBegin(smallCellRecycler.getListTop());
                        guideline.requestLayout();
                        guideline.post(() -> {
                            bigCellRecycler.setVisibility(View.VISIBLE);

                            ConstraintSet constraintSetWithoutNumber = new ConstraintSet();
                            constraintSetWithoutNumber.clone((ConstraintLayout) mainView);
                            constraintSetWithoutNumber.connect(R.id.recycler_big_cell, BOTTOM, PARENT_ID, BOTTOM);
                            constraintSetWithoutNumber.connect(R.id.recycler_big_cell, TOP, R.id.guideline_top, BOTTOM);
                            constraintSetWithoutNumber.connect(R.id.recycler_big_cell, START, R.id.guideline_right, START);
                            constraintSetWithoutNumber.applyTo((ConstraintLayout) mainView);

                            ConstraintSet set = new ConstraintSet();
                            set.clone((ConstraintLayout) mainView);

                            Transition transition = new ChangeBounds();
                            transition.setDuration(300);
                            transition.setInterpolator(new FastOutSlowInInterpolator());

                            set.connect(R.id.recycler_big_cell, BOTTOM, PARENT_ID, BOTTOM);
                            set.connect(R.id.recycler_big_cell, TOP, R.id.search_card_view, BOTTOM);
                            set.connect(R.id.recycler_big_cell, END, PARENT_ID, END);
                            set.connect(R.id.recycler_big_cell, START, PARENT_ID, START);

                            TransitionManager.beginDelayedTransition((ConstraintLayout) mainView, transition);

                            set.applyTo((ConstraintLayout) mainView);

                            bigCellRecycler.setBackgroundColor(getResources().getColor(R.color.white));
                        });
                    } else {
                        guideline.setGuidelineBegin(smallCellRecycler.getListTop());
                        guideline.requestLayout();
                        guideline.post(() -> {
                            Transition transition = new ChangeBounds();
                            transition.setDuration(300);
                            transition.setInterpolator(new FastOutSlowInInterpolator());

                            ConstraintSet set = new ConstraintSet();
                            set.clone((ConstraintLayout) mainView);

                            set.connect(R.id.recycler_big_cell, BOTTOM, PARENT_ID, BOTTOM);
                            set.connect(R.id.recycler_big_cell, START, PARENT_ID, START);
                            set.connect(R.id.recycler_big_cell, END, R.id.guideline_right, START);
                            set.connect(R.id.recycler_big_cell, TOP, R.id.guideline_top, BOTTOM);

                            TransitionManager.beginDelayedTransition((ConstraintLayout) mainView, transition);

                            set.applyTo((ConstraintLayout) mainView);

                            new Handler().postDelayed(() -> {
                                bigCellRecycler.setVisibility(View.GONE);
                                ConstraintSet constraintSetWithoutNumber = new ConstraintSet();
                                constraintSetWithoutNumber.clone((ConstraintLayout) mainView);
                                constraintSetWithoutNumber.connect(R.id.recycler_big_cell, BOTTOM, PARENT_ID, BOTTOM);
                                constraintSetWithoutNumber.connect(R.id.recycler_big_cell, TOP, PARENT_ID, BOTTOM);
                                constraintSetWithoutNumber.connect(R.id.recycler_big_cell, END, PARENT_ID, END);
                                constraintSetWithoutNumber.connect(R.id.recycler_big_cell, START, PARENT_ID, START);
                                constraintSetWithoutNumber.applyTo((ConstraintLayout) mainView);
                            }, 350);

                        });
                    }

                }
                break;
            case R.id.filter_icon:
                if (dataType == R.id.app_find_facilities) {
                    // The tag lookup stops a second dialog from opening on a repeated tap.
                    if (getChildFragmentManager().findFragmentByTag("FilterOptionDialogFragment") == null) {
                        FilterOptionDialogFragment.newInstance(allFilterOptions, this).show(getChildFragmentManager(), "FilterOptionDialogFragment");
                    }
                } else if (dataType == R.id.app_whats_nearby) {
                    if (getChildFragmentManager().findFragmentByTag("FilterOptionDialogFragment") == null) {
                        FilterOptionDialogFragment.newInstance(allFilterOptions, this).show(getChildFragmentManager(), "FilterOptionDialogFragment");
                    }
                    if (bubble != null && bubble.isShowing()) {
                        bubble.dismiss();
                    }
                } else {
                    // Types without a dialog show or hide the chip row instead.
                    if (filterRecyclerView != null) {
                        if (filterRecyclerView.getVisibility() == View.VISIBLE) {
                            filterRecyclerView.setVisibility(View.GONE);
                        } else {
                            filterRecyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case R.id.new_open_button:
                // Toggles the open-now filter on both adapters, using the keyword "isopenstatus"
                // to apply it and an empty string to undo it. It also remembers the state for
                // later nearby pages.
                if (!v.isSelected()) {
                    v.setSelected(!v.isSelected());
                    filterByIsOpen = true;
                    adapterBigCell.getFilter().filter("isopenstatus");
                    adapterSmallCell.getFilter().filter("isopenstatus");
                } else {
                    v.setSelected(!v.isSelected());
                    filterByIsOpen = false;
                    adapterBigCell.getFilter().filter("");
                    adapterSmallCell.getFilter().filter("");
                }
                if (bubble != null && bubble.isShowing()) {
                    bubble.dismiss();
                }
                break;
            case R.id.nearby_icon:
                // Flips the list's nearby mode; changeNearbyIcon updates the image and reloads.
                isNearbyActive = !isNearbyActive;
                changeNearbyIcon();
                break;
        }
    }

    /**
     * Called by the short list as it moves, so the guideline tracks its top.
     */
    @Override
    public void changeHeightPosition(int position) {
        if (guideline != null)
            guideline.setGuidelineBegin(position);
    }

    /**
     * A dream with a festival URL, on a target that shows festivals, opens a new MainActivity on
     * that bundled asset page. Other dreams open the limited page when both the dream and the
     * companion allow limited features, and the full dream page otherwise. Things to do marked as
     * dreams open the dream page, other things to do open their detail page, and facilities open
     * their details.
     */
    @Override
    public void onCenterClicked(ListConteinerEntity entity) {
        if (entity != null && entity.getObject() instanceof DreamEntity) {
            DreamEntity dreamEntity = (DreamEntity) entity.getObject();
            if (dreamEntity.getFestival_url() != null && dreamEntity.getFestival_url().length() > 0 && Target.showFestival()) {
                Intent intent = new Intent(getActivity(), com.melrorel.activity.MainActivity.class);
                intent.putExtra("customLaunchUrl", "file:///android_asset/www/" + dreamEntity.getFestival_url());
                startActivity(intent);
            } else {
                if (dreamEntity.isLimitedFeatures() && Companions.getCompanion().isEnable_limited_feature()) {
                    FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment.newInstance(dreamEntity.getId()));
                } else {
                    FragmentHelper.addPage(this, NewDreamFragment.newInstance(dreamEntity.getId()));
                }
            }
        } else if (entity != null && entity.getObject() instanceof ThingsToDo) {
            ThingsToDo thingsToDo = (ThingsToDo) entity.getObject();
            if (thingsToDo.isIs_dream()) {
                FragmentHelper.addPage(this, NewDreamFragment.newInstance(thingsToDo.getId()));
            } else {
                FragmentHelper.addPage(this, T2Ddetaildream.newInstance(thingsToDo));
            }
        }
        if (entity != null && entity.getObject() instanceof FacilityRealmModel) {
            Bundle bundle = new Bundle();
            bundle.putInt("facility_id", ((FacilityRealmModel) entity.getObject()).getId());
            FacilityDetailsFragment nextFragment = new FacilityDetailsFragment();
            nextFragment.setArguments(bundle);
            FragmentHelper.addPage(this, nextFragment);
        }
    }

    /**
     * Side buttons on a cell are handled by OnClickDreamList, which reports back through the
     * callbacks given to it in createContentView.
     */
    @Override
    public void onSideItemClicked(DreamCoolView.SIDE_ITEM item, ListConteinerEntity entity) {
        Log.e("onSideItemClicked", "onSideItemClicked");
        if (entity != null && entity.getObject() instanceof DreamEntity) {
            DreamEntity dreamEntity = (DreamEntity) entity.getObject();
            mOnClick.onClickV2(dreamEntity, item);
        } else if (entity != null && entity.getObject() instanceof ThingsToDo) {
            ThingsToDo thingsToDo = (ThingsToDo) entity.getObject();
            mOnClick.onClickV2(thingsToDo, item);
        }
    }

    /**
     * Same flow as removeThingsToDoFromList, for dreams: on success the full list gives the row
     * status 0.
     */
    @Override
    public void removeDreamFromList(@NotNull DreamEntity entity) {
        WSAsync ws = new WSAsync(FragmentHelper.getProgress(MapWithListFragment.this),
                new WSRemoveFromList(getActivity(), entity.getId(), (status, error, result) -> {

                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().runOnUiThread(() -> {
                        if (status) {
                            if (adapterBigCell != null) {
                                adapterBigCell.updateDreamStatus(entity, 0);
                            }
                        } else {
                            new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                    .setTitleText("")
                                    .setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error).show();
                        }
                    });

                }, "detailed.map"));
        ws.execute();
    }

    @Override
    public void updateWS() {
    }

    /**
     * These callbacks update only the full list: adding gives the row status 5, and checking off
     * gives it status 1. A failure shows the server text or a fallback message.
     */
    private WSAutoAddToList.WSAutoAddToListForT2d autoAddToListForT2d = (status, error, thingsToDo) -> {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (status) {
                if (adapterBigCell != null) {
                    adapterBigCell.updateT2dStatus(thingsToDo, 5);
                }
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("")
                        .setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error).show();
            }
        });
    };

    private WSAutoCheckOff.WSAutoCheckOffResponseForT2d wsAutoCheckOffResponseForT2d = new WSAutoCheckOff.WSAutoCheckOffResponseForT2d() {
        @Override
        public void autoCheckOffResponse(boolean status, String error, boolean checkOff, ThingsToDo thingsToDo) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                if (status) {
                    if (adapterBigCell != null) {
                        adapterBigCell.updateT2dStatus(thingsToDo, 1);
                    }

                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error).show();
                }
            });
        }
    };

    /**
     * Dream version of the add callback; a detached fragment drops the answer.
     */
    @Override
    public void autoAddToListResponse(boolean status, String error, DreamEntity dreamEntity) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (status) {
                if (adapterBigCell != null) {
                    adapterBigCell.updateDreamStatus(dreamEntity, 5);
                }
            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("")
                        .setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error).show();
            }
        });
    }

    /**
     * Dream check-off result: on success the full list gives the row status 1.
     */
    @Override
    public void autoCheckOffResponse(boolean status, String error, boolean checkOff, DreamEntity dreamEntity) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (status) {
                if (adapterBigCell != null) {
                    adapterBigCell.updateDreamStatus(dreamEntity, 1);
                }

            } else {
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setTitleText("")
                        .setContentText(error == null ? "Sorry... Something went wrong... Please try again later..." : error).show();
            }
        });
    }

    /**
     * Marks the dream as reviewed in the full list.
     */
    @Override
    public void addReviewOk(DreamEntity dreamEntity) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (adapterBigCell != null) {
                adapterBigCell.updateReviewStatus(dreamEntity, true);
            }
        });
    }

    /**
     * Clears the reviewed mark only when the deletion succeeded; a failed deletion changes
     * nothing.
     */
    @Override
    public void onReviewDeleteResponse(@NotNull DreamEntity dream, boolean result, @Nullable String error) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (adapterBigCell != null && result) {
                adapterBigCell.updateReviewStatus(dream, false);
            }
        });
    }

    private OnClickDreamList.DeleteReviewT2dListener deleteReviewT2dListener = new OnClickDreamList.DeleteReviewT2dListener() {
        @Override
        public void onReviewDeleteT2dResponse(@NotNull ThingsToDo thingsToDo, boolean result, @Nullable String error) {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(() -> {
                if (adapterBigCell != null && result) {
                    adapterBigCell.updateReviewT2dStatus(thingsToDo, false);
                }
            });
        }
    };

    /**
     * Wraps each found dream as a non-header row of type 1 with its description shown. It pins the
     * dreams and fills both lists using mCurrentPage.
     */
    @Override
    public void responseWSSearch(ArrayList<DreamEntity> array) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            dataAlreadyLoaded = true;
            ArrayList<ListConteinerEntity> holders = new ArrayList<>();
            for (DreamEntity dreamEntity : array) {
                ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                conteinerEntity.setHeader(false);
                conteinerEntity.setType(1);
                conteinerEntity.setObject(dreamEntity);
                conteinerEntity.setShowDesc(true);
                holders.add(conteinerEntity);
            }
            setPinForMap(array, null, Companions.getCompanion().getMap_clustering().contains(3), true);
            adapterSmallCell.refresh(mCurrentPage, holders);
            adapterBigCell.refresh(mCurrentPage, holders);
        });
    }

    @Override
    public void responseWSSearchError() {

    }

    /**
     * Takes the dialog's selection as the whole new selection, updates the title from it and
     * reloads from offset 0.
     */
    @Override
    public void onFilterClick(ArrayList<FilterOption> array) {
        selectedFilterOption = array;
        changeTitle();
        getData(0);
    }

    @Override
    public void onCancelClick() {

    }

    @Override
    public void error(int responseCode) {

    }

    /**
     * Replaces all three overlay lists with the service's answer and draws them on the UI thread.
     */
    @Override
    public void drawingMapsRsult(ArrayList<PinsForDrawMap> pinsArray, ArrayList<MapDrawingsEntity> mapArray, ArrayList<MapGroup> groupsArray) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            mPinsArray = pinsArray;
            mMapArray = mapArray;
            this.groupsArray = groupsArray;
            addBLDGtoMap();
        });
    }

    /**
     * Draws nothing until the pins and maps both exist and the view is still attached; the groups
     * may still be null.
     */
    private void addBLDGtoMap() {
        if (mPinsArray != null && mMapArray != null && getView() != null) {
            addBldgMap(getContext(), (FrameLayout) getView().findViewById(R.id.map_fragment), mMapArray, groupsArray, true);
        }
    }

    /**
     * Fetches facilities and dreams for the facilities-and-categories type in one WSAsync and
     * joins the results. load starts up to two requests and stores their count in mWsCounter. Each
     * success or error callback adds its rows on the UI thread and decrements the counter.
     * continueAfterWsResponse builds the list and map only when the counter reaches 0.
     */
    private class FacilityCategoriesLoader
            implements WSFacilities.WSFacilitiesFilteredResponse, WSFacilities.WSFacilitiesResponse, WSCategoryDreams.WSCategoryDreamsRespones, WSMapOfCity.WSMapOfCityRespones {

        /**
         * Held weakly so pending web answers do not keep the activity alive; every callback
         * returns when it is gone.
         */
        private WeakReference<Activity> mActivity;
        private int mWsCounter;
        private ArrayList<DreamEntity> mLoadedDreams;
        private ArrayList<FacilityRealmModel> mLoadedFacilities;

        FacilityCategoriesLoader(Activity activity) {
            mActivity = new WeakReference<>(activity);
        }

        /**
         * Facilities come from the given ids, or from all facilities when displayAllFacilities is
         * set and no ids are given. Dreams come from the given categories, or from WSMapOfCity at
         * the companion's coordinates when displayAllCategories is set. With no request, the
         * counter is 0 and nothing further happens.
         */
        void load() {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }

            List<WSBase> wsList = new ArrayList<>();
            if (facilities != null && facilities.size() > 0) {
                String filter = "attributes=" + TextUtils.join(",", facilities);
                wsList.add(new WSFacilities(mActivity.get(), filter, this));
            } else if (displayAllFacilities) {
                wsList.add(new WSFacilities(this, mActivity.get()));
            }

            if (categories != null && categories.size() > 0) {
                String categoriesListFilter = TextUtils.join(",", categories);
                wsList.add(new WSCategoryDreams(mActivity.get(), categoriesListFilter, this));
            } else if (displayAllCategories) {
                CompanionDetailRealm companionDetailRealm = Companions.getCompanion();
                // Needs a loaded companion; its longitude is passed before its latitude.
                wsList.add(new WSMapOfCity(mActivity.get(), companionDetailRealm.getLon(), companionDetailRealm.getLat(), this));
            }

            mWsCounter = wsList.size();
            if (wsList.size() > 0) {
                if (getProgress() != null) {
                    getProgress().setVisibility(View.VISIBLE);
                }
                new WSAsync(wsList.toArray(new WSBase[0])).execute();
            }
        }

        /**
         * Keeps entries whose names contain the search text, ignoring case; for example "park"
         * keeps "Central Park". Null or empty text keeps everything cached, and the result goes
         * straight to setupListAndMap.
         */
        void filterList(String search) {
            ArrayList<DreamEntity> dreamsList = new ArrayList<>();
            ArrayList<FacilityRealmModel> facilitiesList = new ArrayList<>();

            if (search != null && search.length() > 0) {
                if (mLoadedDreams != null) {
                    for (DreamEntity dream : mLoadedDreams) {
                        if (dream.getName() != null && dream.getName().toLowerCase().contains(search.toLowerCase())) {
                            dreamsList.add(dream);
                        }
                    }
                }

                if (mLoadedFacilities != null) {
                    for (FacilityRealmModel facility : mLoadedFacilities) {
                        if (facility.getName() != null && facility.getName().toLowerCase().contains(search.toLowerCase())) {
                            facilitiesList.add(facility);
                        }
                    }
                }
            } else {
                if (mLoadedDreams != null) {
                    dreamsList.addAll(mLoadedDreams);
                }
                if (mLoadedFacilities != null) {
                    facilitiesList.addAll(mLoadedFacilities);
                }
            }

            setupListAndMap(dreamsList, facilitiesList);
        }

        /**
         * Runs after each answer, and only the last answer hides the progress and builds.
         * mapDisplay 3 also scrolls the short list to its first row after layout.
         */
        private void continueAfterWsResponse() {
            if (mWsCounter <= 0) {
                if (getProgress() != null) {
                    getProgress().setVisibility(View.GONE);
                }
                setupListAndMap(mLoadedDreams, mLoadedFacilities);
                if (mapDisplay == 3) {
                    smallCellRecycler.post(() -> smallCellRecycler.scrollToFirstPosition());
                }
            }
        }

        /**
         * Clears the map, then adds facility rows of type 5 without description before dream rows
         * of type 1, pins both and refreshes the two lists from page 0. Overlays are gathered from
         * the given facilities only after some facilities have been loaded. The facilities
         * parameter hides the fragment's facilities id list inside this method.
         */
        private void setupListAndMap(ArrayList<DreamEntity> dreams, ArrayList<FacilityRealmModel> facilities) {
            ArrayList<ListConteinerEntity> holders = new ArrayList<>();

            clear();
            if (mLoadedFacilities != null) {

                if (mPinsArray == null) {
                    mPinsArray = new ArrayList<>();
                }
                if (mMapArray == null) {
                    mMapArray = new ArrayList<>();
                }

                if (groupsArray == null) {
                    groupsArray = new ArrayList<>();
                }

                if (facilities != null) {
                    for (FacilityRealmModel model : facilities) {
                        if (model.getMapsArray() != null && model.getMapsArray().size() > 0) {
                            mMapArray.addAll(model.getMapsArray());
                        }
                        if (model.getGroupsArray() != null && model.getGroupsArray().size() > 0) {
                            groupsArray.addAll(model.getGroupsArray());
                        }
                        if (model.getPinsArray() != null && model.getPinsArray().size() > 0) {
                            mPinsArray.addAll(model.getPinsArray());
                        }
                        ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                        conteinerEntity.setName(model.getName());
                        conteinerEntity.setType(5);
                        conteinerEntity.setObject(model);
                        conteinerEntity.setShowDesc(false);
                        holders.add(conteinerEntity);
                    }
                }
            }

            addBLDGtoMap();

            if (dreams != null) {
                for (DreamEntity dream : dreams) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(1);
                    conteinerEntity.setObject(dream);
                    conteinerEntity.setShowDesc(true);
                    holders.add(conteinerEntity);
                }
            }

            // Null lists are replaced by empty ones before pinning.
            setPinForDreamsFacilitiesMap(dreams != null ? dreams : new ArrayList<>(), facilities != null ? facilities : new ArrayList<>(), true);

            adapterSmallCell.refresh(0, holders);
            adapterBigCell.refresh(0, holders);
        }

        /**
         * The success callbacks append their rows to the cached lists; a null list adds nothing
         * but still counts down.
         */
        @Override
        public void responseWSFacilities(ArrayList<FacilityRealmModel> array) {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }

            mActivity.get().runOnUiThread(() -> {
                if (mLoadedFacilities == null) {
                    mLoadedFacilities = new ArrayList<>();
                }
                if (array != null) {
                    mLoadedFacilities.addAll(array);
                }
                mWsCounter--;
                continueAfterWsResponse();
            });
        }

        @Override
        public void responseWSFacilitiesFiletered(ArrayList<FacilityRealmModel> array) {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            mActivity.get().runOnUiThread(() -> {
                if (mLoadedFacilities == null) {
                    mLoadedFacilities = new ArrayList<>();
                }
                if (array != null) {
                    mLoadedFacilities.addAll(array);
                }

                mWsCounter--;
                continueAfterWsResponse();
            });
        }

        /**
         * Error callbacks only count down, so one failed request does not hold back the other.
         */
        @Override
        public void responseWSFacilitiesError() {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            mActivity.get().runOnUiThread(() -> {
                mWsCounter--;
                continueAfterWsResponse();
            });
        }

        @Override
        public void responseWSCategoryDreams(ArrayList<DreamEntity> arrayList, int nearby, boolean json) {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            mActivity.get().runOnUiThread(() -> {
                if (mLoadedDreams == null) {
                    mLoadedDreams = new ArrayList<>();
                }
                if (arrayList != null) {
                    mLoadedDreams.addAll(arrayList);
                }
                mWsCounter--;
                continueAfterWsResponse();
            });
        }

        @Override
        public void responseWSCategoryDreamsError() {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            mActivity.get().runOnUiThread(() -> {
                mWsCounter--;
                continueAfterWsResponse();
            });
        }

        @Override
        public void responseWSMapOfCity(ArrayList<DreamEntity> dreamEntities) {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            mActivity.get().runOnUiThread(() -> {
                if (mLoadedDreams == null) {
                    mLoadedDreams = new ArrayList<>();
                }
                if (dreamEntities != null) {
                    mLoadedDreams.addAll(dreamEntities);
                }
                mWsCounter--;
                continueAfterWsResponse();
            });
        }

        @Override
        public void responseWSMapOfCityError() {
            if (mActivity == null || mActivity.get() == null) {
                return;
            }
            mActivity.get().runOnUiThread(() -> {
                mWsCounter--;
                continueAfterWsResponse();
            });
        }
    }

    /**
     * Source-only IntDef, so lint checks that the two error methods receive one of these four
     * codes.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            NOT_ERROR,
            LOCATION_SERVICE_DISABLED_ERROR,
            TOO_FAR_AWAY_FROM_COMPANION_ERROR,
            DREAMS_ENTITIES_NOT_FOUND_ERROR
    })
    private @interface ErrorMessageType {
    }

    /**
     * When one list stops scrolling, moves the other list so its first row is this list's first
     * row minus the given difference. The pixel offset comes from getScaledOffset. The other list
     * is held weakly, and any exception is printed and ignored.
     */
    private class BoundedOnScrollListener extends RecyclerView.OnScrollListener {
        private WeakReference<RecyclerView> mOtherRecycler;
        private int mFirstPositionDiff;

        BoundedOnScrollListener(RecyclerView otherRecyclerView, int firstPositionDiff) {
            mOtherRecycler = new WeakReference<>(otherRecyclerView);
            mFirstPositionDiff = firstPositionDiff;
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                    try {
                        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        if (mOtherRecycler != null && mOtherRecycler.get() != null && mOtherRecycler.get().getLayoutManager() instanceof LinearLayoutManager) {
                            LinearLayoutManager otherLayoutManager = (LinearLayoutManager) mOtherRecycler.get().getLayoutManager();
                            if (otherLayoutManager != null) {
                                // scrollToPositionWithOffset places that row at the given pixel
                                // offset from the top.
                                otherLayoutManager.scrollToPositionWithOffset(Math.max(0, position - mFirstPositionDiff), getScaledOffset(recyclerView, mOtherRecycler.get()));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        /**
         * Scales the top of the first list's first visible row by the ratio of the two lists' last
         * visible row heights. Example: a top of -40 with heights 200 and 100 gives a ratio of 0.5
         * and an offset of -20. Any zero input gives 0.
         */
        private int getScaledOffset(RecyclerView recyclerView1, RecyclerView recyclerView2) {
            if (recyclerView1 != null && recyclerView1.getLayoutManager() instanceof LinearLayoutManager
                    && recyclerView2 != null && recyclerView2.getLayoutManager() instanceof LinearLayoutManager) {
                LinearLayoutManager firstLayoutManager = (LinearLayoutManager) recyclerView1.getLayoutManager();
                int lastVisiblePosition = firstLayoutManager.findLastVisibleItemPosition();
                int firstPosition = firstLayoutManager.findFirstVisibleItemPosition();
                int lastVisiblePosition2 = ((LinearLayoutManager) recyclerView2.getLayoutManager()).findLastVisibleItemPosition();
                View lastViewFirst = recyclerView1.getLayoutManager().findViewByPosition(lastVisiblePosition);
                View firstView = recyclerView1.getLayoutManager().findViewByPosition(firstPosition);
                View lastVisibleFirst = recyclerView2.getLayoutManager().findViewByPosition(lastVisiblePosition2);
                int lastHeightFirst = lastViewFirst != null ? lastViewFirst.getMeasuredHeight() : 0;
                int lastHeightSecond = lastVisibleFirst != null ? lastVisibleFirst.getMeasuredHeight() : 0;
                int firstTop = firstView != null ? firstView.getTop() : 0;
                if (firstTop == 0 || lastHeightFirst == 0 || lastHeightSecond == 0) {
                    return 0;
                }

                float heightRatio = lastHeightSecond / (float) lastHeightFirst;
                return (int) (firstTop * heightRatio);
            } else {
                return 0;
            }
        }
    }
}
