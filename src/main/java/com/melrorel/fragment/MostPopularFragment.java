/*
 * Shows a paged, sortable list of dream entries loaded from the most-popular web service, with map
 * pins that follow the loaded items. createContentView wires the three sort buttons,
 * pull-to-refresh and load-more, then either fetches the first page or reuses a retained adapter
 * and redraws its pins. Service callbacks arrive off the UI thread and are posted back with
 * runOnUiThread, where they append to or replace the adapter contents. itemCount and wantCount
 * together gate paging: another page is requested only when the previous response filled exactly
 * what was asked for. Status callbacks patch matching items in place by id.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.component.LoadMoreListView;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSMostPopular;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MostPopularFragment extends FragmentWithGlobeIcon implements WSMostPopular.WSMostPopularRespones,
                                                                          WSAutoAddToList.WSAutoAddToListResponse,
                                                                          WSAutoCheckOff.WSAutoCheckOffResponse,
                                                                          WSRemoveFromList.WSRemoveFromListResponse,
                                                                          ChangeDreamStatusInterface, View.OnClickListener, RemoveDreamFromList {

    private NewCategoryListAdapter adapter;
    private SwipeRefreshLayout swipe;
    private LoadMoreListView list;
    /**
     * Item count reported by adapter.add or adapter.refresh after the last response; onLoadMore
     * compares it with wantCount, the count expected if the last request was fully served.
     */
    private int itemCount = 1;
    private int wantCount = 0;
    private AlphaInAnimationAdapter mAnimAdapter;
    /**
     * Query fragment passed to every WSMostPopular request; it starts as popularity order, is
     * replaced by the sort buttons and is nulled in onDestroy.
     */
    private String sortMetod = "&sort=order";
    /**
     * View id of the highlighted sort button; while it is 0, onClick highlights buttons but never
     * changes the sort.
     */
    private int lastSelected = 0;

    @NotNull
    @Override
    public String getTitle(@NotNull Resources resources) { return getString(R.string.most_popular); }

    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.refresh();
    }

    @Nullable
    protected List<Integer> getObjectIdsForMap () {
        if (adapter != null && adapter.getAllItems() != null) {
            List<DreamEntity> allItems = adapter.getAllItems();
            List<Integer> resultList = new ArrayList<>();
            for (DreamEntity de : allItems) {
                resultList.add(de.getId());
            }
            return resultList;
        }
        else return super.getObjectIdsForMap();
    }

    /**
     * Reloads from offset 0 with the larger of 15 and the current row count, so a re-sort keeps as
     * many rows as are shown; for example, 42 loaded rows request 42 and 3 rows request 15.
     * wantCount is set to the same number so the response can be checked against it.
     */
    private void callWS () {
        int wantSize = adapter!=null ? adapter.getCount() : 0;
        if (wantSize < 15) {
            wantSize = 15;
        }
        new WSAsync(FragmentHelper.getProgress(this), new WSMostPopular(getActivity(), 0, wantSize, this, sortMetod)).execute();
        wantCount = wantSize;
    }

    /**
     * The drawable is mutated before tinting so the color filter does not reach other users of the
     * shared drawable state; it returns null if the resource cannot be loaded.
     */
    private Drawable tintedTagButton() {
        Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.tagbutton);
        if (d != null) {
            d = d.mutate();
            d.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
        }
        return d;
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout fl = (FrameLayout)inflater.inflate(R.layout.most_popular_fragment,null);
        list = (LoadMoreListView) fl.findViewById(R.id.list);
        swipe = (SwipeRefreshLayout) fl.findViewById(R.id.swipe);

        openMapFromView = R.id.app_popular_dream;


        // With a white-background branding, the top line and the sort buttons take the first color
        // and the button text turns white; each button gets its own mutated drawable.
        BrandingCompanion bc = RealmManager.getBrandDetail(Config.wsCompanion);
        if (bc != null && bc.isUse_white_background() && getActivity() != null) {
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.tagbutton);
            if (d != null) {
                d = d.mutate();
                d.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
            }
            fl.findViewById(R.id.single_line_at_top).setBackgroundColor(getFirstColor());
            fl.findViewById(R.id.sort_by_most_popular).setBackground(d);
            fl.findViewById(R.id.sort_by_name_az).setBackground(tintedTagButton());
            fl.findViewById(R.id.sort_by_name_za).setBackground(tintedTagButton());

            if (getContext() != null) {
                ((TextView)fl.findViewById(R.id.sort_by_most_popular)).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                ((TextView)fl.findViewById(R.id.sort_by_name_az)).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                ((TextView)fl.findViewById(R.id.sort_by_name_za)).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            }
        }

        fl.findViewById(R.id.sort_by_most_popular).setOnClickListener(this);
        fl.findViewById(R.id.sort_by_name_az).setOnClickListener(this);
        fl.findViewById(R.id.sort_by_name_za).setOnClickListener(this);
        // When the sort is popularity, its button is shown opaque and recorded as the selection,
        // which onClick needs before it will switch sorts.
        if (sortMetod.equals("&sort=order")) {
            (fl.findViewById(R.id.sort_by_most_popular)).setAlpha(1f);
            lastSelected = R.id.sort_by_most_popular;
        }


        // Pull-to-refresh always reloads the first 15 items; itemCount 1 differs from wantCount
        // 15, so load-more stays blocked until the response sets itemCount.
        swipe.setOnRefreshListener(() -> {
            new WSAsync(FragmentHelper.getProgress(this), new WSMostPopular(getActivity(), 0, 15, this, sortMetod)).execute();
            itemCount = 1;
            wantCount = 15;
        });

        swipe.setColorSchemeColors(getResources().getColor(R.color.c_r1),
                getResources().getColor(R.color.c_r2),
                getResources().getColor(R.color.c_r3),
                getResources().getColor(R.color.c_r4));


        list.setSelector(android.R.color.transparent);

        // Load-more runs only when the last response filled its request exactly; otherwise a
        // request is pending or the list has ended. It asks for 20 items from offset itemCount, so
        // with 15 loaded it asks from offset 15 and expects 35 in all. Unlike callWS, it passes no
        // progress indicator.
        list.setOnLoadMoreListener(() -> {
            if (itemCount != wantCount)
                return;

            new WSAsync(new WSMostPopular(getActivity(), itemCount, 20, this, sortMetod)).execute();
            wantCount = itemCount + 20;
        });

        setupFragment (inflater, container, savedInstanceState, (FrameLayout) fl.findViewById(R.id.mapLayout));

        // On the first view the adapter is built and the first page fetched; when the view is
        // recreated the retained adapter is reused and only the pins and user marker are redrawn.
        if (adapter == null) {
            adapter = new NewCategoryListAdapter(getActivity(), getLayoutInflater(), this, FragmentHelper.getlocation(this), new OnClickDreamList(getActivity(),this, this,this, this), null);
            callWS ();
        }
        else {
            clear();
            setPinForMap(adapter.getTab(), null, Companions.getCompanion().getMap_clustering().contains(2), true);
            setUserLocationMarker();
        }
        list.setAdapter(adapter);

        FragmentHelper.analytic(this, "most.popular.screen");
        return fl;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
    }

    @Override
    public boolean showMenuButton() { return true; }

    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Only view references are dropped here; the adapter and sort survive until onDestroy, so
        // the list outlives view recreation.
        super.onDestroyView();
        swipe = null;
        list = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sortMetod = null;
        mAnimAdapter = null;
        adapter = null;
        dream = null;
    }

    DreamEntity dream;

    @Override
    public void onClick(View v) {
        // Each sort button first turns itself opaque if it is dimmed below 0.6. Only when a
        // different button was selected before does it dim that one to 0.5, switch the sort query
        // and reload through callWS, keeping the current row count. Clicking the button that is
        // already selected does nothing more, and other ids go to the superclass.
        switch(v.getId()) {
            case R.id.sort_by_most_popular:
                if (getView() != null)
                    if (getView().findViewById(v.getId()).getAlpha() < 0.6f)
                        getView().findViewById(v.getId()).setAlpha(1f);
                if(lastSelected != 0 && lastSelected != v.getId()) {
                    getView().findViewById(lastSelected).setAlpha(.5f);
                    sortMetod = "&sort=order";
                    callWS ();
                    lastSelected = v.getId();
                }
                break;
            case R.id.sort_by_name_az:
                if (getView() != null)
                    if (getView().findViewById(v.getId()).getAlpha() < 0.6f)
                        getView().findViewById(v.getId()).setAlpha(1f);
                if(lastSelected != 0 && lastSelected != v.getId()) {
                    getView().findViewById(lastSelected).setAlpha(.5f);
                    sortMetod = "&sort=short_name&asc";
                    callWS ();
                    lastSelected = v.getId();
                }
                break;
            case R.id.sort_by_name_za:
                if (getView() != null)
                    if (getView().findViewById(v.getId()).getAlpha() < 0.6f)
                        getView().findViewById(v.getId()).setAlpha(1f);
                if (lastSelected != 0 && lastSelected != v.getId()) {
                    getView().findViewById(lastSelected).setAlpha(.5f);
                    sortMetod = "&sort=short_name&desc";
                    callWS ();
                    lastSelected = v.getId();
                }
                break;
            default:
                super.onClick(v);
        }
    }

    @Override
    public void onDreamChange(DreamEntity d) {
        // Finds the first adapter item with the same id, copies the status and icons onto it,
        // refreshes the list and redraws pins for all adapter items; it stops after that first
        // match.
        if (adapter != null) {
            for (int i = 0, s = adapter.getCount(); i < s; ++i) {
                DreamEntity dd = (DreamEntity) adapter.getItem(i);
                if (dd.getId() == d.getId()) {
                    dd.setStatus(getActivity(), d.getStatus());
                    dd.setIconArray(d.geticonArray());
                    dd.setIcon(d.getIcon());
                    adapter.notifyDataSetChanged();

                    clear();
                    setPinForMap(adapter.getTab(), null, Companions.getCompanion().getMap_clustering().contains(2), true);
                    return;
                }
            }
        }
    }

    @Override
    public void responseWSMostPopular(ArrayList<DreamEntity> response, int pendingCout) {
        if (getActivity()!= null )
            getActivity().runOnUiThread(() -> {
                clear();
                if (list != null && adapter != null) {
                    setUserLocationMarker();
                    if (pendingCout > 0) {
                        itemCount = adapter.add(response);
                        list.onLoadMoreComplete();
                        setPinForMap(response, null, Companions.getCompanion().getMap_clustering() != null && Companions.getCompanion().getMap_clustering().contains(2), true);
                    } else {
                        itemCount = adapter.refresh(response);
                        swipe.setRefreshing(false);
                        clear();
                        setPinForMap(response, null, Companions.getCompanion().getMap_clustering() != null && Companions.getCompanion().getMap_clustering().contains(2), true);
                    }
                    // More results are offered only when the adapter reached exactly the expected
                    // count; for example, expecting 35 and holding 35 enables load-more, while
                    // holding 30 means the list has ended.
                    list.setMoreResult(itemCount == wantCount);
                }
            });
    }

    @Override
    public void responseWSMostPopularError() {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (list != null && adapter != null) {
                    itemCount = adapter.getCount();
                    wantCount = itemCount;
                    swipe.setRefreshing(false);
                    list.onLoadMoreComplete();
                }
            });
    }

    @Override
    public void autoCheckOffResponse(boolean success, String strMsg, boolean isAddToBucket, DreamEntity dream) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                if (success) {
                    if (adapter != null) {
                        for (int i = 0; i < adapter.getTab().size(); i++) {
                            if (adapter.getTab().get(i) != null && (dream != null && adapter.getTab().get(i).getId() == dream.getId())) {
                                adapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText(strMsg == null ? "Sorry... Something went wrong... Please try again later..." : strMsg).show();
                }
            });
    }

    @Override
    public void autoAddToListResponse(boolean success, String strMsg, DreamEntity dream) {
        if (getActivity() != null)
            getActivity().runOnUiThread(() -> {
                clear();
                setUserLocationMarker();
                if (success) {
                    if (adapter != null) {

                        for (int i = 0; i < adapter.getTab().size(); i++) {
                            if (adapter.getTab().get(i) != null && (dream != null && adapter.getTab().get(i).getId() == dream.getId())) {
                                adapter.getTab().get(i).setStatus(getActivity(), 5);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText(strMsg == null ? "Sorry... Something went wrong... Please try again later..." : strMsg).show();
                }
            });
    }

    @Override
    public void removeFromListResponse(boolean isSuccess, String strMessage, DreamEntity dream) { }

    @Override
    public void removeDreamFromList(@NotNull DreamEntity d) {
        wantCount = adapter != null ? adapter.getCount() : 0;
        // remove first, then reload the list in the same task queue
        new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), d.getId(), this, "most.popular.screen"),
                new WSMostPopular(getActivity(), 0, wantCount, this, sortMetod)).execute();
    }

    @Override
    public void updateWS() {
        callWS();
    }
}
