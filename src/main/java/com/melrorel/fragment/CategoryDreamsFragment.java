/*
 * Shows a paged, searchable list of items for one category, with region tags that narrow the list
 * and map pins that track the list's contents. createContentView builds the views, reads the "id"
 * and optional "filter" arguments, wires swipe-refresh, load-more, search and "see all", shows any
 * cached regions, then calls callWS, which fetches the category's regions and first page together.
 * Network answers come back through the response callbacks, which move work to the main thread
 * before touching views. Those callbacks share paging state (itemCount, wantCount), the source of
 * the last data (prevDataFromRealm) and the region selection (regionID, lastSelected); for
 * example, a page is judged full, so more pages may exist, only when itemCount equals wantCount.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.component.LoadMoreListView;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.AppRegionRealmModel;
import com.melrorel.entities.realm.CategoryRealmModel;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSCategoryDetails;
import com.melrorel.ws.WSCategoryDreams;
import com.melrorel.ws.WSRemoveFromList;
import com.melrorel.ws.WSSearch;
import com.wefika.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import needle.Needle;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as the callback target for every web request it starts and for item actions from the list
 * adapter, so all results funnel back into the shared fields below.
 */
public class CategoryDreamsFragment extends FragmentWithGlobeIcon implements
        WSCategoryDreams.WSCategoryDreamsRespones, WSCategoryDetails.WSCategoryDetailsResp, WSAutoCheckOff.WSAutoCheckOffResponse,
        WSAutoAddToList.WSAutoAddToListResponse, WSSearch.WSSearchRespones,
        WSRemoveFromList.WSRemoveFromListResponse, ChangeDreamStatusInterface, RemoveDreamFromList {
    private LoadMoreListView list;
    private NewCategoryListAdapter adapter;
    private EditText search;
    private View no_result;
    /**
     * Count reported by the adapter after its last add or refresh; load-more uses it as the offset
     * of the next page.
     */
    private int itemCount = 1;
    /**
     * Number of items the latest request is expected to fill; responseWSCategoryDreams compares it
     * with itemCount to decide whether load-more and "see all" stay active.
     */
    private int wantCount = 0;
    private int categoryId;
    private SwipeRefreshLayout swipe;
    private View catView;
    /**
     * Come from the "filter" string array argument: filterMain goes to category requests,
     * filterSearch is appended to search queries after an "&".
     */
    private String filterMain = null, filterSearch = null;
    private boolean firstClick = true;

    /**
     * Its id is the fallback in autoAddToListResponse when the response carries no item.
     */
    DreamEntity dream;
    private View see_all;

    /**
     * Region tag currently drawn at full opacity; it is dimmed when another tag is tapped.
     */
    private View lastSelected;
    /**
     * Stays -1 until region tags are built, is 0 for "All", and a positive value makes search use
     * the region-aware request.
     */
    private int regionID = -1;
    private View content;
    /**
     * True when the last applied category response came from the local store; while true, empty
     * responses are ignored and new pages are not appended.
     */
    private boolean prevDataFromRealm;


    /**
     * When present, its longitude and latitude are used for search in place of the device
     * location.
     */
    private CompanionDetailRealm companionDetail;

    /**
     * The "filter" argument read in createContentView is not set here, so instances made this way
     * start unfiltered.
     */
    public static CategoryDreamsFragment newInstance(int id, String title) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putString("name", title);
        CategoryDreamsFragment fragment = new CategoryDreamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public CategoryDreamsFragment() {
    }

    /**
     * Prefers the "name" argument, then the stored category's name looked up by "id", then the
     * generic header string.
     */
    @Override
    public String getTitle(Resources res) {
        if (getArguments() != null && getArguments().containsKey("name")) {
            return getArguments().getString("name");
        } else if (getArguments() != null && getArguments().containsKey("id")) {
            int itemId = getArguments().getInt("id");
            CategoryRealmModel item = RealmManager.getCategoryItem(itemId);
            if (item != null && item.getName() != null) {
                return item.getName();
            } else {
                return getActivity().getString(R.string.cat_header);
            }
        }
        return getActivity().getString(R.string.cat_header);
    }

    /**
     * Only redraws existing rows; no data is fetched again.
     */
    @Override
    public void refresh() {
        super.refresh();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    /**
     * Returns the ids of every item the adapter holds, in list order, and defers to the superclass
     * when there is no adapter or item list.
     */
    @Nullable
    @Override
    protected List<Integer> getObjectIdsForMap() {
        if (adapter != null && adapter.getAllItems() != null) {
            List<DreamEntity> items = adapter.getAllItems();
            List<Integer> result = new ArrayList<Integer>();
            for (DreamEntity item : items) {
                result.add(item.getId());
            }
            return result;
        }

        return super.getObjectIdsForMap();
    }

    /**
     * Asks for at least 25 items, or more if more are already shown, so a reload keeps the loaded
     * rows: with 60 rows shown it requests 60 from offset 0. Needs the adapter, so it works only
     * after createContentView.
     */
    public void callWS() {
        wantCount = adapter.getCount();
        if (wantCount < 25) {
            wantCount = 25;
        }
        new WSAsync(FragmentHelper.getProgress(this), new WSCategoryDetails(getActivity(), categoryId, this),
                new WSCategoryDreams(getActivity(), categoryId, 0, wantCount, filterMain, this)).execute();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle inSavedInstance) {
        openMapFromView = R.id.category_dreams_fragment_id;
        content = inflater.inflate(R.layout.category_dreams_fragment, null);
        catView = content.findViewById(R.id.category_dreams_frag);
        list = (LoadMoreListView) content.findViewById(R.id.list);
        swipe = (SwipeRefreshLayout) content.findViewById(R.id.swipe);
        search = (EditText) content.findViewById(R.id.search);
        // Branding decides the search box style: a white-background brand tints the frame
        // drawable, and text and hint always take the first brand color.
        BrandingCompanion brandingItem = RealmManager.getBrandDetail(Config.wsCompanion);
        if (brandingItem != null) {
            if (brandingItem.isUse_white_background()) {
                Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.frame_build);
                if (background != null) {
                    // Mutating gives this drawable its own state, so the color filter does not
                    // tint other views sharing the same resource.
                    background = background.mutate();
                    background.setColorFilter(getResources().getColor(R.color.bg_search_for_white_bg), PorterDuff.Mode.SRC_ATOP);
                }
                search.setBackground(background);
            }
            search.setTextColor(getResources().getColor(R.color.first_color));
            search.setHintTextColor(getResources().getColor(R.color.first_color));
        } else {
            int color = ContextCompat.getColor(getActivity(), R.color.first_color);
            search.setHintTextColor(color);
            search.setTextColor(color);
        }
        no_result = content.findViewById(R.id.no_result);
        list.setSelector(android.R.color.transparent);
        // The adapter is assigned inline; the click handler receives this fragment for several
        // roles, so item actions report back to the callbacks below.
        list.setAdapter(adapter = new NewCategoryListAdapter(getActivity(), inflater, this,
                FragmentHelper.getlocation(this),
                new OnClickDreamList(getActivity(), this, this, this, this), null));

        if (getArguments() != null) {
            if (getArguments().containsKey("id")) {
                categoryId = getArguments().getInt("id");
            }
            if (getArguments().containsKey("filter")) {
                String[] filter = getArguments().getStringArray("filter");
                // A missing array or missing entries leave the matching filter null, which the
                // requests receive unchanged.
                filterMain = filter == null || filter.length <= 0 ? null : filter[0];
                filterSearch = filter == null || filter.length <= 1 ? null : filter[1];
            }
        }

        // Pull-to-refresh reloads only the first 25 items and resets wantCount to 25, dropping any
        // larger page size set by load-more or "see all".
        swipe.setOnRefreshListener(() -> new WSAsync(
                FragmentHelper.getProgress(CategoryDreamsFragment.this), new WSCategoryDreams(getActivity(), categoryId, 0, wantCount = 25, filterMain, CategoryDreamsFragment.this)).execute());

        // Asks for 25 items from offset itemCount; with 25 rows shown it requests offset 25 and
        // sets wantCount to 50, so the next page counts as full only if the count reaches 50.
        list.setOnLoadMoreListener(() -> {
            new WSAsync(new WSCategoryDreams(getActivity(), categoryId, itemCount, 25, filterMain, CategoryDreamsFragment.this)).execute();
            wantCount = itemCount + 25;
        });
        companionDetail = Companions.getCompanion();

        CompanionDetailRealm cd = Companions.getCompanion();
        // The hint uses the companion's name for items only when that name is non-empty.
        if (cd != null && cd.getDream_name() != null && cd.getDream_name().length() > 0) {
            search.setHint(getString(R.string.hint_format, Companions.getCompanion().getDream_name()));
        }

        // All three callbacks are empty; searching happens only on the keyboard action below.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Handles only the search and next keyboard actions and consumes them; other actions fall
        // through by returning false.
        search.setOnEditorActionListener((v, actionId, event) -> {
            // Empty text does not query; it only redraws the current rows.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_NEXT) {
                if (search.getText().length() > 0) {
                    // Four request variants: a positive regionID adds the region, and companion
                    // coordinates win over the device location; regionID 0 or -1 sends no region.
                    if (regionID > 0) {
                        if (companionDetail != null) {
                            new WSAsync(FragmentHelper.getProgress(CategoryDreamsFragment.this),
                                    new WSSearch(getActivity(), search.getText().toString(), categoryId, (!TextUtils.isEmpty(filterSearch) ? "&" + filterSearch : ""),
                                            companionDetail.getLon(), companionDetail.getLat(), regionID, CategoryDreamsFragment.this, "categories.list.screen")).execute();
                        } else {
                            Location location = FragmentHelper.getlocation(CategoryDreamsFragment.this);
                            new WSAsync(FragmentHelper.getProgress(CategoryDreamsFragment.this),
                                    new WSSearch(getActivity(), search.getText().toString(), categoryId, (!TextUtils.isEmpty(filterSearch) ? "&" + filterSearch : ""),
                                            location.getLongitude(), location.getLatitude(), regionID, CategoryDreamsFragment.this, "categories.list.screen")).execute();
                        }
                    } else {
                        if (companionDetail != null) {
                            new WSAsync(FragmentHelper.getProgress(CategoryDreamsFragment.this),
                                    new WSSearch(getActivity(), search.getText().toString(), categoryId, (!TextUtils.isEmpty(filterSearch) ? "&" + filterSearch : ""),
                                            companionDetail.getLon(), companionDetail.getLat(), CategoryDreamsFragment.this, "categories.list.screen")).execute();
                        } else {
                            Location location = FragmentHelper.getlocation(CategoryDreamsFragment.this);
                            new WSAsync(FragmentHelper.getProgress(CategoryDreamsFragment.this),
                                    new WSSearch(getActivity(), search.getText().toString(), categoryId, (!TextUtils.isEmpty(filterSearch) ? "&" + filterSearch : ""),
                                            location.getLongitude(), location.getLatitude(), CategoryDreamsFragment.this, "categories.list.screen")).execute();
                        }
                    }
                } else {
                    refresh();
                }
                return true;
            }
            return false;
        });
        // The map layer is raised above the list before setupFragment attaches the map to it.
        FrameLayout mapLayout = (FrameLayout) content.findViewById(R.id.mapLayout);
        mapLayout.bringToFront();
        setupFragment(inflater, container, inSavedInstance, mapLayout);

        // Requests up to 1000 items from offset 0 and sets wantCount to 1000, so the button stays
        // visible only if exactly 1000 come back.
        see_all = mapLayout.findViewById(R.id.see_all);
        see_all.bringToFront();
        see_all.setOnClickListener((v) -> {
            new WSAsync(FragmentHelper.getProgress(CategoryDreamsFragment.this),
                    new WSCategoryDreams(getActivity(), categoryId, 0, wantCount = 1000, filterMain, CategoryDreamsFragment.this)).execute();
        });


        // Cached regions are shown at once, before the network answer; the fresh list later
        // replaces them.
        CategoryRealmModel categoryRealmModel = RealmManager.getCategoryItem(categoryId);
        if (categoryRealmModel != null && categoryRealmModel.getAppRegions() != null) {
            responseWSCategoryDetails(categoryRealmModel.getAppRegions());
        }
        callWS();

        FragmentHelper.analytic(this, "categories.list.screen");

        return content;
    }


    /**
     * When the flag is true, every list item with the response item's id is marked completed and
     * the list redrawn; when false, an error dialog shows the response text or a default message.
     */
    @Override
    public void autoCheckOffResponse(boolean error, String responseText, boolean requestResult, DreamEntity dreamPar) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (error) {
                for (int i = 0; i < adapter.getTab().size(); i++) {
                    if (adapter.getTab().get(i) != null) {
                        if (dreamPar != null) {
                            if (adapter.getTab().get(i).getId() == dreamPar.getId()) {
                                adapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            } else new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setContentText(responseText != null ? responseText : "Sorry... Something went wrong... Please try again later...")
                    .setTitleText("").show();
        });
    }

    /**
     * When the flag is true, items whose id matches the response item, or else the dream field, or
     * else -1, get status 5; when false, an error dialog is shown.
     */
    @Override
    public void autoAddToListResponse(boolean error, String responseText, DreamEntity dreamPar) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> {
            if (error) {
                if (adapter == null || adapter.getTab() == null) return;
                for (int i = 0; i < adapter.getTab().size(); i++) {
                    if (adapter.getTab().get(i) != null) {
                        if (adapter.getTab().get(i).getId() == (dreamPar != null ? dreamPar.getId() : (dream != null ? dream.getId() : -1))) {
                            adapter.getTab().get(i).setStatus(getActivity(), 5);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                    .setContentText(responseText != null ? responseText : "Sorry... Something went wrong... Please try again later...")
                    .setTitleText("").show();
        });
    }


    /**
     * Replaces the list with the given items and rebuilds pins; clustering is on when the
     * companion's clustering list contains 10.
     */
    private void loadDataFromRealm(ArrayList<DreamEntity> alDream) {
        Log.e("loadDataFromRealm", alDream.size() + "a");
        adapter.refresh(alDream);
        setPinForMap(alDream, null, Companions.getCompanion().getMap_clustering().contains(Integer.valueOf(10)), true);
    }

    /**
     * An empty answer arriving after local-store data is dropped so the cached list stays on
     * screen.
     */
    @Override
    public void responseWSCategoryDreams(ArrayList<DreamEntity> alDream, int total, boolean cameFromRealm) {
        if (prevDataFromRealm && (alDream == null || alDream.size() == 0)) {
            return;
        }
        if (getActivity() == null) return;
        Needle.onMainThread().execute(() -> {
            no_result.setVisibility(View.GONE);
            clear();

            // A positive total appends the page, unless either this or the previous answer came
            // from the local store, and ends the load-more spinner; otherwise the list is replaced
            // and the swipe spinner stopped.
            if (total > 0) {
                if (!prevDataFromRealm && !cameFromRealm) {
                    itemCount = adapter.add(alDream);
                }
                list.onLoadMoreComplete();
            } else {
                itemCount = adapter.refresh(alDream);
                swipe.setRefreshing(false);
            }
            prevDataFromRealm = cameFromRealm;
            // A full page keeps load-more and "see all" active: with wantCount 25, 25 items enable
            // both, while 18 disable both.
            list.setMoreResult(itemCount == wantCount);
            see_all.setVisibility(itemCount == wantCount ? View.VISIBLE : View.GONE);
            setPinForMap(alDream, null, Companions.getCompanion().getMap_clustering().contains(Integer.valueOf(10)), true);

        });
    }

    /**
     * Search results replace the list and turn off load-more, since search answers are not paged;
     * an empty result shows the no-result view.
     */
    @Override
    public void responseWSSearch(ArrayList<DreamEntity> dreams) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            list.setMoreResult(false);
            adapter.refresh(dreams);
            if (dreams.size() == 0) {
                no_result.setVisibility(View.VISIBLE);
            } else {
                no_result.setVisibility(View.GONE);
            }
        });
    }

    /**
     * A failed search disables load-more and shows the no-result view but leaves the current rows
     * in place.
     */
    @Override
    public void responseWSSearchError() {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            list.setMoreResult(false);
            no_result.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void responseWSCategoryDreamsError() {

    }

    /**
     * Copies status and icons from the changed item onto the first list row with the same id, then
     * rebuilds pins for the whole list and redraws; later duplicates are untouched.
     */
    @Override
    public void onDreamChange(DreamEntity item) {
        if (adapter != null) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                DreamEntity dreamEntity = (DreamEntity) adapter.getItem(i);
                if (dreamEntity.getId() == item.getId()) {
                    dreamEntity.setStatus(getActivity(), item.getStatus());
                    dreamEntity.setIcon(item.getIcon());
                    dreamEntity.setIconArray(item.geticonArray());
                    clear();
                    setPinForMap(adapter.getTab(), null, Companions.getCompanion().getMap_clustering().contains(Integer.valueOf(10)), true);
                    adapter.notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    /**
     * Rebuilds the region tags from scratch, sorted by ascending order, each tagged with its
     * region id; an empty or null list leaves the container empty.
     */
    private void addAppRegion(ArrayList<AppRegionRealmModel> alRegion) {
        FlowLayout l = (FlowLayout) content.findViewById(R.id.contener);

        l.removeAllViews();
        if (alRegion == null || alRegion.size() == 0)
            return;

        Collections.sort(alRegion, (a1, a2) -> a1.getOrder() > a2.getOrder() ? 1 : (a1.getOrder() < a2.getOrder() ? -1 : 0));
        for (int i = 0; i < alRegion.size(); i++) {
            TextView tx = new TextView(getActivity());
            Drawable background = ContextCompat.getDrawable(getActivity(), R.drawable.tagbutton);
            background = background.mutate();
            tx.setBackground(background);
            tx.setGravity(Gravity.CENTER);
            tx.setPadding(30, 10, 30, 10);
            tx.setTextColor(ContextCompat.getColor(getActivity(), R.color.beans_grey));
            tx.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tx.setText(alRegion.get(i).getName());
            tx.setTag(alRegion.get(i).getId());

            tx.setOnClickListener(v -> {
                // Cleared so the next answer is applied even when empty.
                prevDataFromRealm = false;

                Drawable background2 = ContextCompat.getDrawable(getActivity(), R.drawable.tagbutton);
                background2 = background2.mutate();
                // Relies on lastSelected having been set while building tags, which happens when a
                // region with id 0 exists.
                lastSelected.setAlpha(0.5f);

                background2 = ContextCompat.getDrawable(getActivity(), R.drawable.tagbutton);
                background2 = background2.mutate();
                v.setAlpha(1);
                int regionId = (int) v.getTag();
                lastSelected = v;
                // Id 0 reloads the whole category with the current page size and filter; any other
                // id uses the region request, which takes neither paging nor filterMain.
                if (regionId == 0) {
                    regionID = 0;
                    new WSAsync(FragmentHelper.getProgress(CategoryDreamsFragment.this),
                            new WSCategoryDreams(getActivity(), categoryId, 0, wantCount, filterMain, CategoryDreamsFragment.this))
                            .execute();
                } else {
                    regionID = regionId;
                    new WSAsync(FragmentHelper.getProgress(CategoryDreamsFragment.this),
                            new WSCategoryDreams(getActivity(), categoryId, regionId, CategoryDreamsFragment.this)).execute();
                }
            });

            // Only the id 0 tag starts selected, and building tags resets regionID to 0 through
            // it.
            if (alRegion.get(i).getId() == 0) {
                tx.setAlpha(1);
                lastSelected = tx;
                regionID = 0;
            } else {
                tx.setAlpha(0.5f);
            }

            FlowLayout.LayoutParams marger = new FlowLayout.LayoutParams(
                    FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
            // Each tag gets 2 dp of margin on both horizontal sides.
            marger.setMarginStart(convertDpToPx(2));
            marger.setMarginEnd(convertDpToPx(2));
            l.addView(tx, marger);
        }
    }

    @Override
    public void responseWSCategoryDetails(ArrayList<AppRegionRealmModel> alRegion) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {
            if (alRegion != null && alRegion.size() > 0) {
                FlowLayout l = (FlowLayout) content.findViewById(R.id.contener);
                if (l != null) {
                    l.removeAllViews();
                }
                // shift existing orders so the "All" entry (order 0) sorts first
                for (int i = 0; i < alRegion.size(); i++)
                    alRegion.get(i).setOrder(alRegion.get(i).getOrder() + 1);
                // The "All" entry has id 0, which addAppRegion treats as the default selection and
                // as the unfiltered choice.
                alRegion.add(new AppRegionRealmModel(0, "All", 0));
                addAppRegion(alRegion);
            }
        });
    }

    /**
     * Repeats the full reload of regions and items, keeping the current page size.
     */
    @Override
    public void updateWS() {
        callWS();
    }


    /**
     * Queues the removal and a reload of the first wantCount items in the same WSAsync, so the
     * list is refetched after the remove request.
     */
    @Override
    public void removeDreamFromList(@NotNull DreamEntity dream) {
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), dream.getId(), this, "categories.list.screen"),
                new WSCategoryDreams(getActivity(), categoryId, 0, wantCount, filterMain, this)).execute();
    }

    @Override
    public void removeFromListResponse(boolean error, String responseText, DreamEntity dreamPar) {

    }
}
