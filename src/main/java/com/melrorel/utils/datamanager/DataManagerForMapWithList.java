/*
 * Turns web-service results into rows for a map-with-list screen, and starts the requests that
 * produce those results. Public getDataFor… methods build a request object, wrap it in a WSAsync
 * together with the fragment's progress view, and call execute(). Each request names this
 * instance, or one of the two nearby response objects, as its callback. The callbacks hop to the
 * main thread through mActivity, wrap every received item in a ListConteinerEntity row with a
 * numeric type, and pass the rows to the listener given to the constructor. The only error codes
 * the listener receives come from the location checks in the request methods.
 */
package com.melrorel.utils.datamanager;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.melrorel.activity.MainActivity;
import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ListConteinerEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.entities.realm.AppRegionRealmModel;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSCategoryDetails;
import com.melrorel.ws.WSCategoryDreams;
import com.melrorel.ws.WSDrawingMaps;
import com.melrorel.ws.WSFacilities;
import com.melrorel.ws.WSFacilitiesCategory;
import com.melrorel.ws.WSFindFoodDrinks;
import com.melrorel.ws.WSFindLodging;
import com.melrorel.ws.WSFoodAndDrinks;
import com.melrorel.ws.WSMapOfCity;
import com.melrorel.ws.WSMostPopular;
import com.melrorel.ws.WSMyList;
import com.melrorel.ws.WSNearby;
import com.melrorel.ws.WSNewestDreams;
import com.melrorel.ws.WSNews;
import com.melrorel.ws.WSPackages;
import com.melrorel.ws.WSRecommendedLodging;
import com.melrorel.ws.WSSearch;
import com.melrorel.ws.WSThingsToDo;
import com.melrorel.ws.WSTrails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One instance serves as the callback for every service it implements, so the same object can be
 * handed to any of the request constructors below. Callbacks whose body is empty send nothing to
 * the listener, so the screen gets no rows and no error from them.
 */
public class DataManagerForMapWithList implements WSMostPopular.WSMostPopularRespones, WSFoodAndDrinks.WSFoodAndDrinksRespones, WSFindFoodDrinks.WSFindFoodDrinksResponse, WSRecommendedLodging.WSRecommendedLodgingRespones, WSFindLodging.WSFindLodgingResponse, WSCategoryDreams.WSCategoryDreamsRespones, WSCategoryDetails.WSCategoryDetailsResp, WSNews.WSNewsRespones, WSNewestDreams.WSNewestDreamsRespones, WSMapOfCity.WSMapOfCityRespones, WSSearch.WSSearchRespones, WSFacilities.WSFacilitiesResponse, WSFacilities.WSFacilitiesFilteredResponse, WSFacilitiesCategory.WSFacilitiesCategoryResponse, WSPackages.WSPackagesRespones, WSPackages.WSPackagesSearchResponse, WSThingsToDo.WSThingsToDoResponse, WSDrawingMaps.DrawingMapsInterface, WSTrails.WSTrailsResponse, WSMyList.WSMyListResponse {

    /**
     * Sent to the listener's error() when the GPS check fails or no location fix is available.
     */
    private static final int LOCATION_SERVICE_DISABLED_ERROR = 1;
    private static final int TOO_FAR_AWAY_FROM_COMPANION_ERROR = 2;
    /**
     * Sent by getDataForWhatsNearby when it is called with a latitude of exactly 0.
     */
    private static final int DREAMS_ENTITIES_NOT_FOUND_ERROR = 3;

    /**
     * Passed to every request constructor. getDataForOnMyList casts it to MainActivity, so it must
     * be one when that method is used.
     */
    private Context context;
    /**
     * Source of the progress view handed to each WSAsync, and of the fallback location used in
     * getDataForQueryCategory.
     */
    private Fragment fragment;
    /**
     * Every service callback checks this for null and uses it to post row building onto the main
     * thread.
     */
    private Activity mActivity;

    /**
     * Receives every row list and error code this class produces, always through dataForList,
     * dataForListTwoARg or error.
     */
    private DataManagerForMapInterface dataListenerResponse;
    private DataManagerForMapInterface dataInterface;

    /**
     * Only stores the references; no request starts until one of the getDataFor… methods is
     * called.
     */
    public DataManagerForMapWithList(Context context, Activity mActivity, Fragment fragment, DataManagerForMapInterface dataListenerResponse) {
        this.context = context;
        this.fragment = fragment;
        this.dataListenerResponse = dataListenerResponse;
        this.mActivity = mActivity;
    }

    //region WS PACKAGE
    @Override
    public void responseWSPackages(ArrayList<DreamPackageRealmModel> dreamPackageRealmModels, int startId) {
        // With no activity the result is dropped silently and the listener is never called.
        if (mActivity != null) {
            // Activity.runOnUiThread runs the block at once if the caller is already on the main
            // thread, and queues it otherwise. Either way the listener always runs where Android
            // allows view changes.
            mActivity.runOnUiThread(() -> {
                        ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                        for (DreamPackageRealmModel packageItem : dreamPackageRealmModels) {
                            ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                            conteinerEntity.setHeader(false);
                            // Package rows use type 6. Every package in the response becomes one
                            // non-header row, in the order received.
                            conteinerEntity.setType(6);
                            conteinerEntity.setObject(packageItem);
                            conteinerEntity.setShowDesc(true);
                            listItems.add(conteinerEntity);
                        }
                        // Package callbacks pass null as the second argument, unlike the dream
                        // callbacks, which also pass a copy of the raw list.
                        dataListenerResponse.dataForList(listItems, null);
                    }
            );
        }
    }

    @Override
    public void responseWSSearchPackages(ArrayList<DreamPackageRealmModel> dreamPackageRealmModels) {
        // Search results for packages produce exactly the same row shape as the paged package
        // response above.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (DreamPackageRealmModel packageItem : dreamPackageRealmModels) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(6);
                    conteinerEntity.setObject(packageItem);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                dataListenerResponse.dataForList(listItems, null);
            });
        }
    }

    @Override
    public void responseWSPackagesError() {

    }
    //endregion

    //region WS THINGS TO DO
    @Override
    public void responseWSThingsToDo(ArrayList<ThingsToDo> objectArrayList, int startId) {
        // Things-to-do rows use type 8 and also hand the listener a copy of the raw items.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (ThingsToDo entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(8);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                // new ArrayList<>(objectArrayList) gives the listener its own list object, so
                // later changes to the service's list do not alter what the listener holds.
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
            });
        }

    }

    @Override
    public void responseWSThingsToDoError() {

    }
    //endregion

    //region WS FACILITY
    @Override
    public void responseWSFacilities(ArrayList<FacilityRealmModel> objectArrayList) {
        // Facility rows differ from the dream rows: they copy the entity's name into the row,
        // leave header untouched and hide the description. Their type is 5.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (FacilityRealmModel entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setName(entity.getName());
                    conteinerEntity.setType(5);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(false);
                    listItems.add(conteinerEntity);
                }
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));

            });
        }
    }

    @Override
    public void responseWSFacilitiesError() {

    }

    @Override
    public void responseWSFacilitiesFiletered(ArrayList<FacilityRealmModel> objectArrayList) {
        // The outer block already runs on the main thread, so the inner runOnUiThread executes its
        // block immediately, inside the same pass.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                if (mActivity != null) {
                    mActivity.runOnUiThread(() -> {
                        ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                        for (FacilityRealmModel entity : objectArrayList) {
                            ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                            conteinerEntity.setName(entity.getName());
                            conteinerEntity.setType(5);
                            conteinerEntity.setObject(entity);
                            conteinerEntity.setShowDesc(false);
                            listItems.add(conteinerEntity);
                        }
                        dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
                    });
                }
            });
        }
    }

    @Override
    public void responseWSFacilitiesCategory(ArrayList<FacilityRealmModel> objectArrayList) {
    }

    @Override
    public void responseWSFacilitiesCategoryError() {

    }
    //endregion

    //region WS CATEGORY DREAMS
    @Override
    public void responseWSCategoryDreams(ArrayList<DreamEntity> objectArrayList, int categoryId, boolean isSecondWS) {
        // Category dreams become type-1 rows, the row type shared by every DreamEntity callback in
        // this class. categoryId and isSecondWS do not affect the rows.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (DreamEntity entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(1);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                // The listener gets the rows and a copy of the DreamEntity list in the same order,
                // so index i of each refers to the same dream.
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
            });
        }
    }

    @Override
    public void responseWSCategoryDreamsError() {

    }
    //endregion

    //region WS CATEGORY DETAILS
    @Override
    public void responseWSCategoryDetails(ArrayList<AppRegionRealmModel> objectArrayList) {

    }

    @Override
    public void onError() {

    }
    //endregion

    //region WS SEARCH
    @Override
    public void responseWSSearch(ArrayList<DreamEntity> res) {
        // Search results become list rows the same way as the map-of-city dreams.
        responseWSMapOfCity(res);
    }

    @Override
    public void responseWSSearchError() {

    }
    //endregion

    //region WS MAP OF CITY
    @Override
    public void responseWSMapOfCity(ArrayList<DreamEntity> objectArrayList) {
        // Shared builder for dream lists, also reached from responseWSSearch. Each DreamEntity
        // becomes a type-1 row with its description shown.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (DreamEntity entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(1);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
            });
        }
    }

    @Override
    public void responseWSMapOfCityError() {

    }
    //endregion

    //region WS NEWS
    @Override
    public void responseWSNews(List<NewsRealmModel> objectArrayList, boolean isFromSort) {
        // News rows are built only after the list is sorted, so row order is newest first
        // regardless of server order.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                Log.e("news", objectArrayList.size() + "");
                // An empty list sends nothing to the listener, so the previous rows are not
                // replaced.
                if (objectArrayList != null && objectArrayList.size() > 0) {
                    // newest first
                    Collections.sort(objectArrayList, (news1, news2) -> {
                        if (news1.getDate() > news2.getDate())
                            return -1;
                        else if (news1.getDate() == news2.getDate())
                            return 0;
                        else
                            return 1;
                    });
                    ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                    for (NewsRealmModel entity : objectArrayList) {
                        ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                        conteinerEntity.setHeader(false);
                        // News rows use type 2.
                        conteinerEntity.setType(2);
                        conteinerEntity.setObject(entity);
                        conteinerEntity.setShowDesc(true);
                        listItems.add(conteinerEntity);
                    }
                    // As with packages, no raw list goes with news rows.
                    dataListenerResponse.dataForList(listItems, null);
                }
            });
        }
    }

    @Override
    public void responseWSNewsError() {

    }
    //endregion

    //region WS NEWEST DREAMS
    @Override
    public void responseWSNewestDreams(ArrayList<DreamEntity> objectArrayList) {
        // Newest dreams use the same type-1 row building as the map-of-city response.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (DreamEntity entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(1);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
            });
        }
    }

    @Override
    public void responseWSNewestDreamsError() {

    }
    //endregion

    //region WS MOST POPULAR
    @Override
    public void responseWSMostPopular(ArrayList<DreamEntity> objectArrayList, int startId) {
        // Most-popular dreams produce type-1 rows. Only the page received is delivered, so paging
        // is left to the listener.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (DreamEntity entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(1);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
            });
        }
    }

    @Override
    public void responseWSMostPopularError() {

    }
    //endregion

    //region WS MY LIST
    @Override
    public void myListResponse(ArrayList<DreamEntity> objectArrayList, int startId) {
        // My-list results, requested from getDataForOnMyList when not in nearby mode, become
        // type-1 rows.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (DreamEntity entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(1);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
            });
        }
    }

    @Override
    public void myListError() {

    }
    //endregion

    //region WS FOOD AND DRINKS
    @Override
    public void responseWSFoodAndDrinks(ArrayList<DreamEntity> objectArrayList, int startId) {
        // Food-and-drinks pages become type-1 rows plus a copy of the raw list.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (DreamEntity entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(1);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
            });
        }
    }

    @Override
    public void responseWSFoodAndDrinksError() {

    }
    //endregion

    //region WS FIND FOOD AND DRINKS
    @Override
    public void findFoodDrinksResponse(ArrayList<DreamEntity> objectArrayList) {
        // Query results for food and drinks, requested by getDataForQueryFoodAndDrinks, are shaped
        // like the paged results.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (DreamEntity entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(1);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
            });
        }
    }
    //endregion

    //region WS RECOMMENDED LODGING
    @Override
    public void responseWSRecommendedLodging(ArrayList<DreamEntity> objectArrayList, int startId) {
        // Recommended-lodging pages become type-1 rows.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (DreamEntity entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(1);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
            });
        }
    }

    @Override
    public void responseWSRecommendedLodgingError() {

    }
    //endregion

    //region WS DRAWING MAPS
    @Override
    public void drawingMapsRsult(ArrayList<PinsForDrawMap> pinsForDrawMapArrayList, ArrayList<MapDrawingsEntity> mapDrawingsEntityArrayList, ArrayList<MapGroup> mapGroupsArray) {

    }
    //endregion

    //region WS TRAILS
    @Override
    public void onTrailListResponse(ArrayList<TrailRealmModel> trailRealmModelArrayList) {

    }
    //endregion

    @Override
    public void findLodgingResponse(ArrayList<DreamEntity> objectArrayList) {
        // Lodging query results, requested by getDataForQueryLodging, become type-1 rows.
        if (mActivity != null) {
            mActivity.runOnUiThread(() -> {
                ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                for (DreamEntity entity : objectArrayList) {
                    ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                    conteinerEntity.setHeader(false);
                    conteinerEntity.setType(1);
                    conteinerEntity.setObject(entity);
                    conteinerEntity.setShowDesc(true);
                    listItems.add(conteinerEntity);
                }
                dataListenerResponse.dataForList(listItems, new ArrayList<>(objectArrayList));
            });
        }
    }

    /**
     * Reads from RealmManager synchronously instead of over the network. It runs on the caller's
     * thread and calls the listener before returning.
     */
    public void getDataForDreamsLocationList(int dreamId) {
        DreamEntity dreamEntity = RealmManager.getDreamItem(dreamId);

        ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
        // Each location of the dream becomes one type-7 row without a description. A dream with no
        // locations yields an empty list, which is still sent.
        for (LocationRealmModel entity : dreamEntity.getLocations()) {
            ListConteinerEntity conteinerEntity = new ListConteinerEntity();
            conteinerEntity.setHeader(false);
            conteinerEntity.setType(7);
            conteinerEntity.setObject(entity);
            conteinerEntity.setShowDesc(false);
            listItems.add(conteinerEntity);
        }
        dataListenerResponse.dataForList(listItems, null);
    }

    //region Nearby request for our list view
    private WSNearby.WSNearbyRespones nearbyResponesNoFilter = new WSNearby.WSNearbyRespones() {

        // Errors from the unfiltered nearby request reach the listener as nothing at all.
        @Override
        public void responseWSNearbyError() {

        }

        // Handles results from the paged nearby requests and from every nearby branch of
        // getDataForOnMyList.
        @Override
        public void responseWSNearby(ArrayList<DreamEntity> objectArrayList, int startId, ArrayList<CategoryRealmModel> tabs) {
            if (mActivity != null) {
                mActivity.runOnUiThread(() -> {
                    ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                    for (DreamEntity entity : objectArrayList) {
                        ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                        conteinerEntity.setHeader(false);
                        conteinerEntity.setType(1);
                        conteinerEntity.setObject(entity);
                        conteinerEntity.setShowDesc(true);
                        listItems.add(conteinerEntity);
                    }
                    // Nearby results use the three-argument listener method, which also carries
                    // the category tabs returned with the results.
                    dataListenerResponse.dataForListTwoARg(listItems, new ArrayList<>(objectArrayList), new ArrayList<>(tabs));
                });
            }
        }
    };

    /**
     * Registered only for keyword nearby searches in getDataForWhatsNearby. It builds rows exactly
     * as the unfiltered handler does.
     */
    private WSNearby.WSNearbyRespones nearbyResponesFilter = new WSNearby.WSNearbyRespones() {

        @Override
        public void responseWSNearbyError() {

        }

        @Override
        public void responseWSNearby(ArrayList<DreamEntity> objectArrayList, int startId, ArrayList<CategoryRealmModel> tabs) {
            if (mActivity != null) {
                mActivity.runOnUiThread(() -> {
                    ArrayList<ListConteinerEntity> listItems = new ArrayList<>();
                    for (DreamEntity entity : objectArrayList) {
                        ListConteinerEntity conteinerEntity = new ListConteinerEntity();
                        conteinerEntity.setHeader(false);
                        conteinerEntity.setType(1);
                        conteinerEntity.setObject(entity);
                        conteinerEntity.setShowDesc(true);
                        listItems.add(conteinerEntity);
                    }
                    // As in the unfiltered handler, the tabs arrive as a fresh copy next to the
                    // rows and dreams.
                    dataListenerResponse.dataForListTwoARg(listItems, new ArrayList<>(objectArrayList), new ArrayList<>(tabs));
                });
            }
        }
    };
    //endregion

    public void getDataForOnMyList(int listItem, boolean isNearby) {
        // Only listItem values 0, 1 and 3 start anything. Any other value, such as 2, starts no
        // request and calls no listener. Within each branch, isNearby chooses between a
        // location-based nearby request and the user's list request.
        if (listItem == 0) {
            if (isNearby) {
                // The cast throws ClassCastException if context is not a MainActivity.
                MainActivity mainActivity = ((MainActivity) context);

                // If the GPS check fails, error 1 is reported straight away and no request starts.
                if (mainActivity.checkgps()) {
                    // GPS may be on while no fix exists yet. In that case the progress view is
                    // hidden here and error 1 is sent, because no WSAsync was created to hide it.
                    Location currentLocation = mainActivity.getlocation();
                    if (currentLocation != null)
                        new WSAsync(FragmentHelper.getProgress(fragment), new WSNearby(context, currentLocation.getLatitude(), currentLocation.getLongitude(), nearbyResponesNoFilter, 0)).execute();
                    else {
                        FragmentHelper.getProgress(fragment).setVisibility(View.GONE);
                        dataListenerResponse.error(LOCATION_SERVICE_DISABLED_ERROR);
                    }
                }
                else dataListenerResponse.error(LOCATION_SERVICE_DISABLED_ERROR);
            } else
                new WSAsync(FragmentHelper.getProgress(fragment), new WSMyList(context, 0, 25, this)).execute();
        } else if (listItem == 1) {
            // Same flow as branch 0. WSNearby receives 1 as its last argument, and the my-list
            // request uses the overload that takes a list value of 1 after the paging pair 0 and
            // 25.
            if (isNearby) {
                MainActivity mainActivity = ((MainActivity) context);

                if (mainActivity.checkgps()) {
                    Location currentLocation = mainActivity.getlocation();
                    if (currentLocation != null)
                        new WSAsync(FragmentHelper.getProgress(fragment), new WSNearby(context, currentLocation.getLatitude(), currentLocation.getLongitude(), nearbyResponesNoFilter, 1)).execute();
                    else {
                        FragmentHelper.getProgress(fragment).setVisibility(View.GONE);
                        dataListenerResponse.error(LOCATION_SERVICE_DISABLED_ERROR);
                    }
                }
                else dataListenerResponse.error(LOCATION_SERVICE_DISABLED_ERROR);
            } else
                new WSAsync(FragmentHelper.getProgress(fragment), new WSMyList(context, 0, 25, 1, this)).execute();
        } else if (listItem == 3) {
            // Same flow as branch 1, with the value 3 passed to WSNearby and to WSMyList.
            if (isNearby) {
                MainActivity mainActivity = ((MainActivity) context);

                if (mainActivity.checkgps()) {
                    Location currentLocation = mainActivity.getlocation();
                    if (currentLocation != null)
                        new WSAsync(FragmentHelper.getProgress(fragment), new WSNearby(context, currentLocation.getLatitude(), currentLocation.getLongitude(), nearbyResponesNoFilter, 3)).execute();
                    else {
                        FragmentHelper.getProgress(fragment).setVisibility(View.GONE);
                        dataListenerResponse.error(LOCATION_SERVICE_DISABLED_ERROR);
                    }
                }
                else dataListenerResponse.error(LOCATION_SERVICE_DISABLED_ERROR);
            } else
                new WSAsync(FragmentHelper.getProgress(fragment), new WSMyList(context, 0, 25, 3, this)).execute();
        }
    }

    /**
     * this function requests list of Things To Do from server
     */
    public void getDataForThingsToDo(int startId, int numOfItemns, int category_id) {
        // WSAsync receives the fragment's progress view together with the request. The results
        // come back through responseWSThingsToDo.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSThingsToDo(context, this, startId, numOfItemns, category_id)).execute();
    }

    /**
     * this function requests list of Things To Do matching the query from server
     */
    public void getDataForQueryThingsToDo(String queryParam, int category_id) {
        // Same callback as the paged request, so query results replace the list through the same
        // type-8 rows.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSThingsToDo(context, this, category_id, queryParam)).execute();
    }

    /**
     * this function requests list of most popular dreams from server
     */
    public void getDataForMostPopular(int startId, int numOfItemns, String sort) {
        // The sort value is passed through unchanged. Results arrive in responseWSMostPopular.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSMostPopular(context, startId, numOfItemns, this, sort)).execute();
    }

    /**
     * this function requests list of most popular dreams matching the query from server
     */
    public void getDataForQueryMostPopular(String queryParam, String sort) {
        new WSAsync(FragmentHelper.getProgress(fragment), new WSMostPopular(context, queryParam, this, sort)).execute();
    }

    /**
     * this function requests list of News and Events from server
     */
    public void getDataForNews(int startId, int numOfItemns) {
        // The WSNews constructor is called with the item count before the start index, the reverse
        // of the other paged requests in this class.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSNews(context, numOfItemns, startId, this)).execute();
    }

    /**
     * this function requests list of News and Events matching the query from server
     */
    public void getDataForQueryNews(String queryParam) {
        // Query results are sorted by date in responseWSNews, exactly like the paged ones.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSNews(context, queryParam, this)).execute();
    }

    /**
     * this function requests list of Newest Dreams from server
     */
    public void getDataForNewestDream() {
        // Takes no paging arguments. The whole response becomes one list in
        // responseWSNewestDreams.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSNewestDreams(context, this)).execute();
    }

    /**
     * this function requests list of Newest Dreams matching the query from server
     */
    public void getDataForQueryNewestDream(String queryParam) {
        new WSAsync(FragmentHelper.getProgress(fragment), new WSNewestDreams(context, queryParam, this)).execute();
    }

    /**
     * this function requests list of Food And Drinks from server
     */
    public void getDataForFoodAndDrinks(int startId, int numOfItemns) {
        // Paged results arrive in responseWSFoodAndDrinks.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSFoodAndDrinks(context, startId, numOfItemns, this)).execute();
    }

    /**
     * this function requests list of Food And Drinks matching the query from server
     */
    public void getDataForQueryFoodAndDrinks(String queryParam) {
        // The query uses a different service class from the paged request, so its results arrive
        // in findFoodDrinksResponse.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSFindFoodDrinks(context, queryParam, this, "food.and.drinks.screen")).execute();
    }

    /**
     * this function requests list of Recommended Lodging from server
     */
    public void getDataForLodging(int startId, int numOfItemns) {
        // Paged results arrive in responseWSRecommendedLodging.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSRecommendedLodging(context, startId, numOfItemns, this)).execute();

    }

    /**
     * this function requests list of Lodging matching the query from server
     */
    public void getDataForQueryLodging(String queryParam) {
        // Query results arrive in findLodgingResponse.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSFindLodging(context, queryParam, this, "lodging.screen")).execute();
    }

    /**
     * this function requests list of items for the map around the selected companion from server
     */
    public void getDataForMapOfTB() {
        // Requires a selected companion. A null result makes the next line throw
        // NullPointerException.
        CompanionDetailRealm selectedCompanion = Companions.getCompanion();
        // The WSMapOfCity constructor is called with the companion's longitude first, then its
        // latitude.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSMapOfCity(context, selectedCompanion.getLon(), selectedCompanion.getLat(), this)).execute();
    }

    /**
     * this function requests details and items of the selected category from server
     */
    public void getDataForCategory(int categoryId, int startId, int numberOfItems, String sort) {
        // One WSAsync carries two requests. The details callback does nothing here, so the rows
        // come only from responseWSCategoryDreams.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSCategoryDetails(context, categoryId, this), new WSCategoryDreams(context, categoryId, startId, numberOfItems, sort, this)).execute();
    }

    /**
     * this function requests items of the selected category matching the query from server,
     * centered on the companion or, without one, on the current location
     */
    public void getDataForQueryCategory(String queryParam, int categoryId, String withStatus) {
        // The companion's coordinates take priority. The fragment's location is used only when no
        // companion is selected.
        if (Companions.getCompanion() != null) {
            // An empty or null withStatus adds nothing to the request. Any other value is prefixed
            // with "&"; for example, "status=open" becomes "&status=open". Results arrive in
            // responseWSSearch and are shown like the map-of-city results.
            new WSAsync(FragmentHelper.getProgress(fragment), new WSSearch(context, queryParam, categoryId, (TextUtils.isEmpty(withStatus)) ? "" : "&" + withStatus, Companions.getCompanion().getLon(), Companions.getCompanion().getLat(), this, "categories.list.screen")).execute();
        } else {
            // The fragment must supply a location. A null result throws on the next line.
            Location location = FragmentHelper.getlocation(fragment);
            // Coordinates are passed longitude first, the same order as the companion branch.
            new WSAsync(FragmentHelper.getProgress(fragment), new WSSearch(context, queryParam, categoryId, (TextUtils.isEmpty(withStatus)) ? "" : "&" + withStatus, location.getLongitude(), location.getLatitude(), this, "categories.list.screen")).execute();
        }
    }

    /**
     * this function requests list of tour packages from server; nearby packages are requested
     * only when the location is within 1.25 times the companion's zoom distance (in miles)
     *
     * @param isNearbyOnly
     * @param location
     * @param startId
     * @param numOfItems
     */
    public void getDataForTourPackages(boolean isNearbyOnly, Location location, int startId, int numOfItems) {
        // Nearby mode needs a location within range of the companion. Otherwise the method calls
        // itself with isNearbyOnly false and requests the unfiltered package list.
        if (isNearbyOnly) {
            if (location != null) {
                // A throwaway Location that holds only the companion's coordinates, so that
                // distanceTo can measure against it.
                Location comapnionLocation = new Location("");
                comapnionLocation.setLatitude(Companions.getCompanion().getLat());
                comapnionLocation.setLongitude(Companions.getCompanion().getLon());
                // distanceTo returns meters, and 0.000621371192 converts meters to miles. Example:
                // 16093 m × 0.000621371192 ≈ 10.0 miles. With a zoom distance of 10 the limit is
                // 12.5, so the nearby request is sent. At 30 miles the test fails and the
                // unfiltered list is requested instead.
                if (((float) (location.distanceTo(comapnionLocation) * 0.000621371192)) < (Companions.getCompanion().getZoom_distance() * 1.25)) {
                    // A latitude or longitude of exactly 0 falls through this check without any
                    // request or fallback, so the listener hears nothing.
                    if (location != null && location.getLongitude() != 0 && location.getLatitude() != 0)
                        new WSAsync(FragmentHelper.getProgress(fragment), new WSPackages(context, location.getLatitude(), location.getLongitude(), startId, numOfItems, this)).execute();
                } else
                    getDataForTourPackages(false, null, startId, numOfItems);
            } else
                getDataForTourPackages(false, null, startId, numOfItems);
        } else
            new WSAsync(FragmentHelper.getProgress(fragment), new WSPackages(context, startId, numOfItems, this)).execute();
    }

    /**
     * this function requests list of tour packages matching the query from server
     */
    public void getDataForQueryTourPackages(String query) {
        // Query results arrive in responseWSSearchPackages.
        new WSAsync(FragmentHelper.getProgress(fragment), new WSPackages(context, query, this)).execute();
    }

    /**
     * Requests facilities items from server, filtered when a search phrase is given
     *
     * @param search - search phrase, may be empty
     */
    public void getDataForFacilities(String search) {
        // TextUtils.isEmpty is true for both null and "", so either one takes the unfiltered
        // branch.
        if (!TextUtils.isEmpty(search))
            new WSAsync(FragmentHelper.getProgress(fragment), new WSFacilities(context, search, this)).execute();
        else {
            // Each of these requests reports to responseWSFacilities when it completes, and each
            // completion calls dataForList with its own rows.
            new WSAsync(FragmentHelper.getProgress(fragment), new WSFacilities(this, context)).execute();
            new WSAsync(FragmentHelper.getProgress(fragment), new WSFacilities(this, context)).execute();
        }
    }

    /**
     * Requests whats nearby items from server, filtered by the search keyword when one is given
     *
     * @param activeTabIds - selected tab categories
     */
    public void getDataForWhatsNearby(String searchQuery, double latitude, double longitude, int startId, int numOfItems, ArrayList<Integer> activeTabIds) {
        // A latitude of exactly 0 is treated as having no position. The listener gets error 3, and
        // the progress view is hidden because no WSAsync was started.
        if (latitude != 0) {
            // A non-empty query sends the keyword and the active tab ids, with no paging, to the
            // filtered handler. Otherwise the paged request goes to the unfiltered handler. Both
            // handlers deliver through dataForListTwoARg.
            if (searchQuery != null && searchQuery.length() > 0)
                new WSAsync(FragmentHelper.getProgress(fragment), new WSNearby(context, latitude, longitude, searchQuery, activeTabIds, nearbyResponesFilter)).execute();
            else
                new WSAsync(FragmentHelper.getProgress(fragment), new WSNearby(context, latitude, longitude, startId, numOfItems, nearbyResponesNoFilter)).execute();
        } else {
            dataListenerResponse.error(DREAMS_ENTITIES_NOT_FOUND_ERROR);
            FragmentHelper.getProgress(fragment).setVisibility(View.GONE);
        }
    }
}
