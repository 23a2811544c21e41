/*
 * Shows a paged list of recommended lodging with map pins, a search box with suggestions, and
 * pull-to-refresh. refresh and the swipe gesture load from index 0 through WSRecommendedLodging,
 * and load-more fetches the next 25 from itemCount; the response either replaces or appends
 * adapter rows and redraws the pins. Submitting a query calls WSFindLodging instead, and its
 * results replace the list with paging switched off. Status callbacks from the web services and
 * from OnClickDreamList update matching adapter rows and redraw pins. Callbacks that post to the
 * UI thread do nothing once the fragment has no activity.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.adapters.SearchViewSuggestionAdapter;
import com.melrorel.component.LoadMoreListView;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.SearchSuggestionJsonArray;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSFindLodging;
import com.melrorel.ws.WSRecommendedLodging;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class RecommendedLodging extends FragmentWithGlobeIcon
        implements WSRecommendedLodging.WSRecommendedLodgingRespones, WSFindLodging.WSFindLodgingResponse,
        WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse,
        WSRemoveFromList.WSRemoveFromListResponse, ChangeDreamStatusInterface, RemoveDreamFromList {
    private LoadMoreListView list;
    /**
     * Holds the value returned by adapter.add or adapter.refresh and is passed as the start index
     * of the next load-more request. Load-more resets it to 0 while a search query is shown.
     */
    private int itemCount = 1;
    /**
     * Refreshed on each refresh call; query submission uses it only when both coordinates are
     * nonzero.
     */
    private Location location;
    private NewCategoryListAdapter adapter;
    private AlphaInAnimationAdapter mAnimAdapter;
    private SwipeRefreshLayout swipe;
    private SearchView search;
    private CompanionDetailRealm companion;
    DreamEntity dream;

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.lodging);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public void refresh() {
        // Requests as many rows as the adapter already holds, but never fewer than 25, so a reload
        // keeps the current depth: 40 loaded rows reload 0..40, while 10 rows reload 0..25.
        location = FragmentHelper.getlocation(RecommendedLodging.this);
        clear();
        int count = adapter != null ? adapter.getCount() : 0;
        if (count < 25) {
            count = 25;
        }
        new WSAsync(FragmentHelper.getProgress(RecommendedLodging.this),
                new WSRecommendedLodging(getActivity(), 0, count, RecommendedLodging.this)).execute();
        super.refresh();
    }

    @Override
    public View createContentView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommended_lodging, container, false);
        openMapFromView = R.id.app_lodging;
        list = view.findViewById(R.id.list);
        search = view.findViewById(R.id.query);
        // A tap on the collapsed search view expands it for typing.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setIconified(false);
            }
        });

        BrandingCompanion brandDetail = RealmManager.getBrandDetail(Config.wsCompanion);
        // For white-background branding, the search background is mutated before tinting, so the
        // color filter changes only this view's copy and not other users of the same drawable.
        if (brandDetail != null && brandDetail.isUse_white_background()) {
            Drawable searchBackIcon =
                    ContextCompat.getDrawable(getActivity(), R.drawable.search_edit_text_bg);
            if (searchBackIcon != null) {
                searchBackIcon = searchBackIcon.mutate();
                searchBackIcon.setColorFilter(
                        getResources().getColor(R.color.bg_search_for_white_bg), PorterDuff.Mode.SRC_ATOP);
            }

            view.findViewById(R.id.single_line_at_top).setBackgroundColor(getFirstColor());
            search.setBackground(searchBackIcon);
        }


        swipe = view.findViewById(R.id.swipe);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe gesture always reloads just the first 25 rows, unlike refresh, which
                // keeps the current count.
                new WSAsync(FragmentHelper.getProgress(RecommendedLodging.this),
                        new WSRecommendedLodging(getActivity(), 0, 25, RecommendedLodging.this)).execute();
            }
        });
        list.setSelector(android.R.color.transparent);
        adapter = new NewCategoryListAdapter(
                getActivity(),
                inflater,
                this,
                FragmentHelper.getlocation(this),
                new OnClickDreamList(getActivity(), this, this, this, this), null);
        mAnimAdapter = new AlphaInAnimationAdapter(adapter);
        mAnimAdapter.setAbsListView(list);
        list.setAdapter(mAnimAdapter);

        list.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Search results are not paged: while a query is shown, no request is made and
                // itemCount goes back to 0.
                if (search != null && search.getQuery().length() > 0) {
                    itemCount = 0;
                } else {
                    // This request runs without the progress view that the other requests pass to
                    // WSAsync.
                    new WSAsync(new WSRecommendedLodging(
                            getActivity(),
                            itemCount,
                            25,
                            RecommendedLodging.this)).execute();
                }
            }
        });
        setupFragment(inflater, container, savedInstanceState, (FrameLayout) view.findViewById(R.id.mapLayout));
        companion = Companions.getCompanion();

        // The suggestion list is filled from this helper's cursor and keys, and a click takes the
        // text from column 1 of the chosen row.
        final SearchSuggestionJsonArray helper = new SearchSuggestionJsonArray(getContext());
        search.setSuggestionsAdapter(new SearchViewSuggestionAdapter(
                getActivity(), helper.getCursor(), helper.getKeyArray()));
        search.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int i) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int i) {
                Cursor cursor = (Cursor) search.getSuggestionsAdapter().getItem(i);
                String txt = cursor.getString(1);
                FragmentHelper.hideKeyBoard(RecommendedLodging.this);
                // Passing true submits the query, so a suggestion click runs the same search path
                // as onQueryTextSubmit.
                search.setQuery(txt, true);
                return false;
            }
        });
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                FragmentHelper.hideKeyBoard(RecommendedLodging.this);
                if (search.getQuery().length() > 0) {
                    // The submitted text goes into the helper, and a new suggestions adapter is
                    // built from the helper's refreshed cursor and keys.
                    helper.setJson(s);
                    search.setSuggestionsAdapter(new SearchViewSuggestionAdapter(
                            getActivity(), helper.getCursor(), helper.getKeyArray()));
                    // Coordinates are picked in order: the device location when both latitude and
                    // longitude are nonzero, then the companion's position, then a search with no
                    // coordinates.
                    if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                        new WSAsync(FragmentHelper.getProgress(RecommendedLodging.this),
                                new WSFindLodging(getActivity(), location.getLatitude(),
                                        location.getLongitude(), search.getQuery().toString(),
                                        RecommendedLodging.this, "lodging.screen")).execute();
                    } else if (companion != null) {
                        new WSAsync(FragmentHelper.getProgress(RecommendedLodging.this),
                                new WSFindLodging(getActivity(), companion.getLat(), companion.getLon(),
                                        search.getQuery().toString(), RecommendedLodging.this, "lodging.screen"))
                                .execute();
                    } else {
                        new WSAsync(FragmentHelper.getProgress(RecommendedLodging.this),
                                new WSFindLodging(getActivity(), search.getQuery().toString(),
                                        RecommendedLodging.this, "lodging.screen")).execute();
                    }
                } else {
                    // Submitting an empty query brings back the recommended list: paging is
                    // re-enabled and refresh reloads from index 0.
                    swipe.setRefreshing(true);
                    list.setMoreResult(true);
                    refresh();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Clearing the text reloads the recommendations, so the list goes back from search
                // results without a submit.
                if (TextUtils.isEmpty(s)) {
                    refresh();
                }
                return false;
            }
        });
        // Initial load; the result arrives in responseWSRecommendedLodging.
        refresh();
        FragmentHelper.analytic(this, "lodging.screen");
        return view;
    }

    @Override
    public void responseWSRecommendedLodging(ArrayList<DreamEntity> result, final int startIndex) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(
                    (Runnable)(() -> {
                        FragmentHelper.hideKeyBoard(RecommendedLodging.this);
                        if (startIndex > 0) {
                            itemCount = adapter.add(result);
                            list.onLoadMoreComplete();
                            setPinForMap(
                                    result,
                                    null,
                                    Companions.getCompanion()
                                            .getMap_clustering()
                                            .contains(Integer.valueOf(7)),
                                    true);
                        } else {
                            itemCount = adapter.refresh(result);
                            swipe.setRefreshing(false);
                            clear();
                            setPinForMap(
                                    result,
                                    null,
                                    Companions.getCompanion()
                                            .getMap_clustering()
                                            .contains(Integer.valueOf(7)),
                                    true);
                        }
                        list.setMoreResult(itemCount > startIndex);
                    }));
        }
    }

    @Override
    public void responseWSRecommendedLodgingError() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(
                    (Runnable)(() -> {
                        swipe.setRefreshing(false);
                        list.onLoadMoreComplete();
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("")
                                .setContentText("Sorry... Something went wrong... Please try again later...")
                                .show();
                    }));
        }
    }

    @Override
    public void findLodgingResponse(ArrayList<DreamEntity> result) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(
                    (Runnable)(() -> {
                        FragmentHelper.hideKeyBoard(RecommendedLodging.this);
                        adapter.refresh(result);
                        clear();
                        setPins(result);
                        swipe.setRefreshing(false);
                        list.setMoreResult(false);
                    }));
        }
    }

    @Override
    public void onDreamChange(DreamEntity entity) {
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                DreamEntity dream = (DreamEntity) adapter.getItem(i);
                if (dream.getId() == entity.getId()) {
                    dream.setStatus(getActivity(), entity.getStatus());
                    dream.setIcon(entity.getIcon());
                    dream.setIconArray(entity.geticonArray());
                    clear();
                    setPinForMap(adapter.getTab(), null,
                            Companions.getCompanion().getMap_clustering().contains(Integer.valueOf(7)), true);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    public void autoCheckOffResponse(boolean success, final String msg, boolean move, final DreamEntity dream) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(
                    (Runnable)(() -> {
                        if (success) {
                            for (int i = 0; i < adapter.getTab().size(); i++) {
                                if (adapter.getTab().get(i).getId() == dream.getId()) {
                                    adapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            SweetAlertDialog dialog =
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("").setContentText(
                                    msg == null
                                            ? "Sorry... Something went wrong... Please try again later..."
                                            : msg).show();
                        }
                    }));
        }
    }

    @Override
    public void autoAddToListResponse(boolean success, final String msg, final DreamEntity dream) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(
                    (Runnable)(() -> {
                        clear();
                        if (success) {
                            for (int i = 0; i < adapter.getTab().size(); i++) {
                                if (adapter.getTab().get(i).getId() == dream.getId()) {
                                    adapter.getTab().get(i).setStatus(getActivity(), 5);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            SweetAlertDialog dialog =
                                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                            dialog.setTitleText("").setContentText(
                                    msg == null
                                            ? "Sorry... Something went wrong... Please try again later..."
                                            : msg).show();
                        }
                        setPinForMap(adapter.getTab(), null,
                                Companions.getCompanion().getMap_clustering().contains(Integer.valueOf(7)), true);
                    }));
        }
    }

    @Override
    public void updateWS() {
        refresh();
    }

    @Override
    public void removeFromListResponse(boolean b, String s, DreamEntity dreamEntity) {
        // do nothing
    }

    @Override
    public void removeDreamFromList(@NotNull DreamEntity dream) {
        new WSAsync(FragmentHelper.getProgress(RecommendedLodging.this),
                new WSRemoveFromList(getActivity(), dream.getId(), this, "lodging.screen"),
                new WSRecommendedLodging(getActivity(), 0, adapter.getCount(), this)).execute();
    }
}
