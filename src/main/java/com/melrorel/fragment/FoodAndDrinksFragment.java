/*
 * Shows the food-and-drink list in a paged, pull-to-refresh list with a search box, and mirrors
 * the loaded entries as pins on the map the superclass manages. The default list comes from
 * WSFoodAndDrinks in pages of 25. A search comes from WSFindFoodDrinks, and when offline the list
 * comes from RealmManager instead. Every web-service callback arrives through one of the
 * implemented response interfaces and is moved onto the UI thread with runOnUiThread. There it
 * updates recommendedAdapter, itemCount and the pins. createContentView must build the adapter
 * before the first callWS, because later calls and callbacks use that adapter without creating it.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.BaseActivity;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.adapters.SearchViewSuggestionAdapter;
import com.melrorel.component.LoadMoreListView;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.SearchSuggestionJsonArray;
import com.melrorel.entities.YelpEntity;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSEmpty;
import com.melrorel.ws.WSFindFoodDrinks;
import com.melrorel.ws.WSFoodAndDrinks;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class FoodAndDrinksFragment extends FragmentWithGlobeIcon implements WSFoodAndDrinks.WSFoodAndDrinksRespones,
        WSFindFoodDrinks.WSFindFoodDrinksResponse, WSAutoAddToList.WSAutoAddToListResponse,
        WSAutoCheckOff.WSAutoCheckOffResponse, WSRemoveFromList.WSRemoveFromListResponse, WSEmpty.EmptyResponse, ChangeDreamStatusInterface, RemoveDreamFromList {

    /**
     * Holds the rows actually shown, wrapped by mAnimAdapter for display; its getTab() list is the
     * source for status updates and for map pins after a status change.
     */
    private NewCategoryListAdapter recommendedAdapter;
    private SearchView search;
    private LoadMoreListView recommendedList;
    private SwipeRefreshLayout recommendedSwipe;
    private SwipeRefreshLayout allSwipe;
    private ListView allList;

    /**
     * Offset for the next load-more request; set from the adapter's add or refresh return value
     * after each default-list response, and reset to 0 when load-more fires during a search.
     */
    private int itemCount = 1;
    /**
     * Only read when a search is submitted; when null, the search falls back to the companion's
     * coordinates, then to a search without coordinates.
     */
    private Location location;
    private ArrayList<DreamEntity> dreams;

    private TextView mainButton;
    private TextView otherButton;
    private AlphaAnimation alphaIn;
    private AlphaAnimation alphaOut;

    private FrameLayout map;

    private AlphaInAnimationAdapter mAnimAdapter;

    DreamEntity dream;

    @Override
    public String getTitle(Resources resources) {
        // Reads the title through the activity rather than the passed Resources, so the fragment
        // must be attached when this is called.
        return getActivity().getString(R.string.menu_fad);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public void refresh() {
        if (recommendedAdapter != null) {
            recommendedAdapter.notifyDataSetChanged();
        }
        // The superclass refresh only runs when the other list's swipe layout is absent or not
        // visible.
        if (allSwipe == null || allSwipe.getVisibility() != View.VISIBLE) {
            super.refresh();
        }
    }

    /**
     * Reloads the default list from offset 0, asking for at least as many rows as are already
     * shown so the list keeps its length: 40 shown rows request 40, while 10 rows or no adapter
     * request 25.
     */
    private void callWS() {
        clear();
        if (!OfflineUtils.isOffline(getActivity())) {
            int limit;
            if (recommendedAdapter != null) {
                limit = recommendedAdapter.getCount();
            } else {
                limit = 0;
            }
            if (limit < 25) {
                limit = 25;
            }

            // The response arrives in responseWSFoodAndDrinks with offset 0, so the adapter
            // contents are replaced rather than appended.
            new WSAsync(FragmentHelper.getProgress(this), new WSFoodAndDrinks(getActivity(), 0, limit, this)).execute();
        } else {
            // Offline, stored items for BaseActivity.mainCompanion replace the adapter contents
            // directly; with no stored data the list is left as it is.
            if (OfflineUtils.hasOfflineData(getActivity())) {
                dreams = RealmManager.getFoodItems(BaseActivity.mainCompanion);
                recommendedAdapter.refresh(dreams);
            }
        }
    }

    @Override
    public View createContentView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.food_and_drinks_fragment, container, false);
        openMapFromView = R.id.app_food_and_drinks;

        FragmentHelper.analytic(FoodAndDrinksFragment.this, "food.and.drinks.screen");

        recommendedList = (LoadMoreListView) view.findViewById(R.id.recommended_list);

        recommendedList.setSelector(android.R.color.transparent);

        search = (SearchView) view.findViewById(R.id.query);

        BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brandingCompanion != null && brandingCompanion.isUse_white_background()) {
            // mutate() gives this drawable its own state, so the colour filter does not tint other
            // views loaded from the same resource.
            Drawable dr = ContextCompat.getDrawable(getActivity(), R.drawable.search_edit_text_bg);
            if (dr != null) {
                dr = dr.mutate();
                dr.setColorFilter(getResources().getColor(R.color.bg_search_for_white_bg), PorterDuff.Mode.SRC_ATOP);
            }
            view.findViewById(R.id.single_line_at_top).setBackgroundColor(getFirstColor());
            search.setBackground(dr);
        }

        // Shared by the suggestion adapter and the submit listener, which feeds each submitted
        // query into it and rebuilds the suggestions from its updated cursor.
        final SearchSuggestionJsonArray array = new SearchSuggestionJsonArray(getContext());

        search.setSuggestionsAdapter(new SearchViewSuggestionAdapter(getActivity(), array.getCursor(), array.getKeyArray()));
        search.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Column 1 of the suggestion cursor is used as the query text; setQuery with
                // submit true sends it through onQueryTextSubmit below.
                String s = ((Cursor) search.getSuggestionsAdapter().getItem(position)).getString(1);
                FragmentHelper.hideKeyBoard(FoodAndDrinksFragment.this);
                search.setQuery(s, true);
                return false;
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setIconified(false);
            }
        });

        // Created before callWS at the end of this method, whose offline branch calls refresh on
        // it; this fragment is passed to OnClickDreamList as each of its listener arguments.
        recommendedAdapter = new NewCategoryListAdapter(getActivity(), inflater, this, FragmentHelper.getlocation(this), new OnClickDreamList(getActivity(), this, this, this, this), null);

        // Load-more asks for the next 25 rows from itemCount without a progress indicator; during
        // a search no request is made and only the offset is reset.
        recommendedList.setOnLoadMoreListener(() -> {
            // search results are not paged
            if (search != null && search.getQuery().length() > 0) {
                itemCount = 0;
            } else {
                new WSAsync(new WSFoodAndDrinks(getActivity(), itemCount, 25, this)).execute();
            }
        });
        recommendedSwipe = (SwipeRefreshLayout) view.findViewById(R.id.recommended_swipe);
        // Pull-to-refresh always reloads just the first 25 rows, unlike callWS, which keeps the
        // current count.
        recommendedSwipe.setOnRefreshListener(() -> new WSAsync(FragmentHelper.getProgress(FoodAndDrinksFragment.this), new WSFoodAndDrinks(getActivity(), 0, 25, FoodAndDrinksFragment.this)).execute());

        map = (FrameLayout) view.findViewById(R.id.mapLayout);
        setupFragment(inflater, container, savedInstanceState, map);

        // Both tab buttons are routed to onClick, which tells them apart by view id.
        view.findViewById(R.id.mainButton).setOnClickListener(this);
        view.findViewById(R.id.otherButton).setOnClickListener(this);

        mainButton = (TextView) view.findViewById(R.id.mainButton);
        otherButton = (TextView) view.findViewById(R.id.otherButton);

        // Half-second fades used when swapping which swipe layout is visible.
        alphaIn = new AlphaAnimation(0.0f, 1.0f);
        alphaIn.setDuration(500);
        alphaOut = new AlphaAnimation(1.0f, 0.0f);
        alphaOut.setDuration(500);

        // A non-empty submit searches near the device location, else near the companion's
        // coordinates, else without coordinates. An empty submit turns the spinner on, re-enables
        // paging, empties the adapter and reloads the default list.
        search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                FragmentHelper.hideKeyBoard(FoodAndDrinksFragment.this);
                if (search.getQuery().length() > 0) {
                    array.setJson(query);
                    search.setSuggestionsAdapter(new SearchViewSuggestionAdapter(getActivity(), array.getCursor(), array.getKeyArray()));
                    if (location != null) {
                        new WSAsync(FragmentHelper.getProgress(FoodAndDrinksFragment.this), new WSFindFoodDrinks(getActivity(), location.getLatitude(), location.getLongitude(), search.getQuery().toString(), FoodAndDrinksFragment.this, "food.and.drinks.screen")).execute();
                    } else if (Companions.getCompanion() != null) {
                        new WSAsync(FragmentHelper.getProgress(FoodAndDrinksFragment.this), new WSFindFoodDrinks(getActivity(), Companions.getCompanion().getLat(), Companions.getCompanion().getLon(), search.getQuery().toString(), FoodAndDrinksFragment.this, "food.and.drinks.screen")).execute();
                    } else {
                        new WSAsync(FragmentHelper.getProgress(FoodAndDrinksFragment.this), new WSFindFoodDrinks(getActivity(), search.getQuery().toString(), FoodAndDrinksFragment.this, "food.and.drinks.screen")).execute();
                    }
                } else {
                    recommendedSwipe.setRefreshing(true);
                    recommendedList.setMoreResult(true);
                    recommendedAdapter.clearArray();
                    callWS();
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Clearing the text reloads the default list at its current length; typing
                // non-empty text sends nothing until it is submitted.
                if (TextUtils.isEmpty(newText)) {
                    FragmentHelper.hideKeyBoard(FoodAndDrinksFragment.this);
                    callWS();
                }
                return false;
            }
        });
        // Initial load. AlphaInAnimationAdapter is given the list view before it is set as the
        // list's adapter.
        callWS();
        mAnimAdapter = new AlphaInAnimationAdapter(recommendedAdapter);
        mAnimAdapter.setAbsListView(recommendedList);
        recommendedList.setAdapter(mAnimAdapter);
        return view;
    }

    @Override
    public void onClick(View view) {


        // Every branch below uses the activity, so clicks arriving after detach are ignored.
        if (getActivity() == null) {
            return;
        }

        View v;

        // Rows tagged with a YelpEntity open its mobile URL through the internet dialog; this is
        // checked before the id switch, so such a view never reaches it.
        if (view.getTag() != null && view.getTag() instanceof YelpEntity) {
            FragmentHelper.showInternetDialog(getActivity(), ((YelpEntity) view.getTag()).getMobile_url(), null);
            return;
        }

        switch (view.getId()) {
            // Collapses the search box. Only while the other list exists and is hidden, it fades
            // that list in and the recommended one out, hides the globe icon and slides the map
            // out if shown.
            case R.id.otherButton:
                collapse(search);
                mainButton.setTypeface(Typeface.DEFAULT_BOLD);
                otherButton.setTypeface(Typeface.DEFAULT);
                if (allSwipe != null && allSwipe.getVisibility() != View.VISIBLE) {
                    allSwipe.setVisibility(View.VISIBLE);
                    allSwipe.startAnimation(alphaIn);
                    recommendedSwipe.startAnimation(alphaOut);
                    recommendedSwipe.setVisibility(View.GONE);

                    v = findExtraNavbarButton(R.id.globe_icon);
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }

                    if (map.getVisibility() == View.VISIBLE) {
                        Animation a = AnimationUtils.loadAnimation(getActivity(), R.anim.map_out);
                        map.startAnimation(a);
                        map.setVisibility(View.GONE);
                    }
                }
                break;
            // Expands the search box and shows the recommended list with the globe icon if it was
            // hidden; the first 25 rows are reloaded on every tap, even when the list was already
            // visible.
            case R.id.mainButton:
                expand(search);
                mainButton.setTypeface(Typeface.DEFAULT);
                otherButton.setTypeface(Typeface.DEFAULT_BOLD);
                if (recommendedSwipe.getVisibility() != View.VISIBLE) {
                    recommendedSwipe.setVisibility(View.VISIBLE);
                    recommendedSwipe.startAnimation(alphaIn);
                    allSwipe.startAnimation(alphaOut);
                    allSwipe.setVisibility(View.GONE);
                    v = findExtraNavbarButton(R.id.globe_icon);
                    if (v != null) {
                        v.setVisibility(View.VISIBLE);
                    }
                }
                new WSAsync(FragmentHelper.getProgress(this), new WSFoodAndDrinks(getActivity(), 0, 25, this)).execute();
                break;
            default:
                super.onClick(view);
        }
    }

    @Override
    public void onDreamChange(DreamEntity dream) {
        if (recommendedAdapter != null) {
            int count = recommendedAdapter.getCount();
            for (int i = 0; i < count; i++) {
                DreamEntity e = (DreamEntity) recommendedAdapter.getItem(i);
                if (e.getId() == dream.getId()) {
                    e.setStatus(getActivity(), dream.getStatus());
                    e.setIcon(dream.getIcon());
                    e.setIconArray(dream.geticonArray());
                    recommendedAdapter.notifyDataSetChanged();
                    clear();
                    setPinForMap(recommendedAdapter.getTab(), null, Companions.getCompanion().getMap_clustering().contains(6), true);
                    break;
                }
            }
        }
    }

    @Override
    public void findFoodDrinksResponse(final ArrayList<DreamEntity> dreams) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                FragmentHelper.hideKeyBoard(FoodAndDrinksFragment.this);
                recommendedAdapter.refresh(dreams);
                recommendedSwipe.setRefreshing(false);
                recommendedList.setMoreResult(false);
                clear();
                setPinForMap(dreams, null, Companions.getCompanion().getMap_clustering().contains(6), true);
            });
        }
    }

    /**
     * Grows the view from height 0 to its measured height over 700 ms; with a measured height of
     * 120 px, halfway through it is 60 px. At the end it is set to WRAP_CONTENT so it can still
     * resize later.
     */
    private void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                // Returning true tells the animation framework that layout bounds change on each
                // frame.
                return true;
            }
        };

        a.setDuration(700);
        v.startAnimation(a);
    }

    /**
     * Shrinks the view linearly from its last measured height, for example from 120 px to 90 px a
     * quarter of the way in. At the end it is made GONE instead of being left at height 0, and
     * expand resets the height before it shows the view again.
     */
    private void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(700);
        v.startAnimation(a);
    }

    @Override
    public void autoAddToListResponse(final boolean success, final String message, final DreamEntity dr) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    for (int i = 0; i < recommendedAdapter.getTab().size(); i++) {
                        if (recommendedAdapter.getTab().get(i).getId() == dr.getId()) {
                            recommendedAdapter.getTab().get(i).setStatus(getActivity(), 5);
                            recommendedAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    new SweetAlertDialog(getActivity(), 1).setTitleText("").setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message).show();
                }
            });
        }
    }

    @Override
    public void autoCheckOffResponse(final boolean success, final String message, final boolean favorite_changed, final DreamEntity dr) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (success) {
                    for (int i = 0; i < recommendedAdapter.getTab().size(); i++) {
                        if (recommendedAdapter.getTab().get(i).getId() == dr.getId()) {
                            recommendedAdapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                            recommendedAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    new SweetAlertDialog(getActivity(), 1).setTitleText("").setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message).show();
                }
            });
        }
    }

    @Override
    public void responseWSFoodAndDrinks(final ArrayList<DreamEntity> dreams, final int offset) {
        this.dreams = dreams;
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                clear();
                FragmentHelper.hideKeyBoard(FoodAndDrinksFragment.this);
                // Example: if add returns 50 after a request at offset 25, paging stays on; if it
                // returns 25, it switches off.
                if (offset > 0) {
                    itemCount = recommendedAdapter.add(dreams);
                    recommendedList.onLoadMoreComplete();
                    setPinForMap(dreams, null, Companions.getCompanion() != null && Companions.getCompanion().getMap_clustering().contains(6), true);
                } else {
                    itemCount = recommendedAdapter.refresh(dreams);
                    recommendedSwipe.setRefreshing(false);
                    clear();
                    setPinForMap(dreams, null, Companions.getCompanion() != null && Companions.getCompanion().getMap_clustering().contains(6), true);
                }

                // More results stay enabled only when the count returned by the adapter is greater
                // than the offset that was requested. A search response always disables them.
                recommendedList.setMoreResult(itemCount > offset);
            });
        }
    }

    @Override
    public void responseWSFoodAndDrinksError() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                recommendedSwipe.setRefreshing(false);
                recommendedList.onLoadMoreComplete();
            });
        }
    }

    @Override
    public void emptyResponse() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(this::callWS);
        }
    }

    @Override
    public void updateWS() {
        callWS();
    }

    @Override
    public void removeDreamFromList(@NotNull DreamEntity d) {
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), d.getId(), this, "food.and.drinks.screen"), new WSEmpty(getActivity(), this)).execute();
    }

    @Override
    public void removeFromListResponse(boolean status, String message, DreamEntity dr) {

    }

}
