/*
 * Lists facility categories fetched by WSFacilitiesCategory, run through WSAsync with the
 * fragment's progress indicator. The fetch runs once when the view is created and again on each
 * swipe-to-refresh. The response callback posts to the UI thread, stops the refresh spinner and
 * replaces the adapter with a new one wrapped in a fade-in animation. Tapping a row opens a
 * map-with-list page for that category's id.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.melrorel.adapters.FacilitesCategoryAdapter;
import com.melrorel.entities.realm.FacilityRealmModel;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSFacilitiesCategory;

import java.util.ArrayList;

public class FacilitiesCategoryListFragment extends BaseFragment implements AdapterView.OnItemClickListener, WSFacilitiesCategory.WSFacilitiesCategoryResponse {
    private FacilitesCategoryAdapter adapter;
    private AlphaInAnimationAdapter mAnimAdapter;
    private ListView categoryList;
    private SwipeRefreshLayout swipe;

    @Override
    public String getTitle(Resources resources) {
        return getActivity().getString(R.string.menu_facilities);
    }

    @Override
    public void refresh() {
        // Same request as the initial load, triggered by the swipe listener; results arrive
        // through responseWSFacilitiesCategory.
        WSAsync async = new WSAsync(FragmentHelper.getProgress(this),
                new WSFacilitiesCategory(getActivity(), this));
        async.execute();
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against the container.
        View container_view = inflater.inflate(R.layout.facilites_category_list_fragment, null);
        categoryList = (ListView) container_view.findViewById(R.id.facilities_category_list);
        FragmentHelper.analytic(this, "facility.types.list.screen");
        categoryList.setOnItemClickListener(this);

        swipe = (SwipeRefreshLayout) container_view.findViewById(R.id.facilities_category_swipe_refresh_layout);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        WSAsync async = new WSAsync(FragmentHelper.getProgress(this),
                new WSFacilitiesCategory(getActivity(), this));
        async.execute();
        return container_view;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The adapter stays null until the first response arrives, so taps before then are
        // ignored.
        if (adapter != null) {
            FacilityRealmModel category = adapter.getItem(i);
            // The facilities menu id and the tapped category's id together pick what the
            // map-with-list page shows.
            FragmentHelper.addPage(getContext(), MapWithListFragment.newInstanceFacilities(R.id.app_find_facilities, category.getId()));
        }
    }

    @Override
    public void responseWSFacilitiesCategory(final ArrayList<FacilityRealmModel> models) {
        // When the fragment is no longer attached, the result is dropped and the spinner is left
        // as it was.
        if(getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (swipe != null)
                        swipe.setRefreshing(false);
                    // Each response rebuilds the adapter from scratch, so a refresh replaces the
                    // list rather than appending to it.
                    adapter = new FacilitesCategoryAdapter(getActivity(), models);
                    mAnimAdapter = new AlphaInAnimationAdapter(adapter);
                    // The animation adapter is given the list it animates before it becomes that
                    // list's adapter.
                    mAnimAdapter.setAbsListView(categoryList);
                    categoryList.setAdapter(mAnimAdapter);
                }
            });
        }
    }

    /**
     * Errors are ignored: the list keeps its previous contents and the refresh spinner is not
     * stopped.
     */
    @Override
    public void responseWSFacilitiesCategoryError() {
    }
}
