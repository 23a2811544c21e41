/*
 * Shows a list of search results passed in as fragment arguments, both as an animated list and as
 * pins on a map, and keeps both in step as the user changes each result's status. The list comes
 * in through newInstance and is read back in createContentView, which feeds the adapter and, when
 * online and the map is ready, the map. Web-service callbacks for auto check-off, auto add-to-list
 * and removal arrive off the UI thread. They are posted back to it, update the matching entries in
 * the adapter's list and redraw. Removal is two-step: removeDreamFromList remembers the tapped
 * dream, and removeFromListResponse later updates that remembered dream.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.melrorel.adapters.NewCategoryListAdapter;
import com.melrorel.component.OnClickDreamList;
import com.melrorel.config.Companions;
import com.melrorel.dialog.InfoDialog;
import com.melrorel.dialog.SortDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RemoveDreamFromList;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSAutoAddToList;
import com.melrorel.ws.WSAutoCheckOff;
import com.melrorel.ws.WSRemoveFromList;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SearchResultFragment extends FragmentWithGlobeIcon implements
        WSAutoAddToList.WSAutoAddToListResponse, WSAutoCheckOff.WSAutoCheckOffResponse, SortDialog.SortDialogListener, ChangeDreamStatusInterface, WSRemoveFromList.WSRemoveFromListResponse, RemoveDreamFromList {
    private NewCategoryListAdapter adapter;
    private TextView sortBtn;
    private TextView sortDescrib;
    private Context context;
    private ListView list;
    /**
     * Search results as read from the arguments; stays null until createContentView finds them,
     * and the callbacks and setMapSettings skip their work while it is null.
     */
    private ArrayList<DreamEntity> dreams;
    private AlphaInAnimationAdapter mAnimAdapter;
    private int itemCount = 1;
    private int wantCount = 0;
    /**
     * Index handed to SortDialog so it opens with this choice already selected.
     */
    private int selectedSortMetod = 0;
    private String sortMetod = "&sort=order";
    /**
     * Dream passed to the last removeDreamFromList call; removeFromListResponse updates this
     * object rather than its own dream argument, so the two calls must pair up in order.
     */
    private DreamEntity clickedDream;
    private int statusToChange;

    /**
     * Packs the results under the "result" key that createContentView looks for; without that key
     * the fragment navigates straight back.
     */
    public static SearchResultFragment newInstance(ArrayList<DreamEntity> res) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("result", res);
        SearchResultFragment f = new SearchResultFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public String getTitle(Resources resources) {
        return getString(R.string.search_result);
    }

    /**
     * Redraws the list from the adapter's current data before the base refresh runs; it does
     * nothing extra if the view was never created.
     */
    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.refresh();
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Nullable
    @Override
    protected List<Integer> getObjectIdsForMap() {
        if (adapter != null && adapter.getAllItems() != null) {
            List<DreamEntity> objects = adapter.getAllItems();
            List<Integer> ids = new ArrayList<>();
            for (DreamEntity obj : objects) {
                ids.add(obj.getId());
            }
            return ids;
        } else {
            return super.getObjectIdsForMap();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout view = (FrameLayout) inflater.inflate(R.layout.search_result_fragment, container, false);
        openMapFromView = R.id.app_search;
        list = view.findViewById(R.id.list);
        context = view.getContext();
        sortDescrib = view.findViewById(R.id.sort_describ);
        FragmentHelper.analytic(this, "search.results.screen");
        sortBtn = view.findViewById(R.id.sort_btn);
        sortBtn.setOnClickListener((v) -> {
            SortDialog trackDialog = new SortDialog(getActivity(), selectedSortMetod, SearchResultFragment.this);
            trackDialog.show();
        });

        list.setSelector(android.R.color.transparent);
        // The fragment itself is handed to the adapter and to OnClickDreamList, so actions taken
        // on a row come back through this class's callback methods.
        adapter = new NewCategoryListAdapter(getActivity(), inflater, SearchResultFragment.this, FragmentHelper.getlocation(this), new OnClickDreamList(getActivity(), this, this, this, this), null);
        Bundle b = getArguments();
        // Runs before the result branch below, which queries getMapView().
        setupFragment(inflater, container, savedInstanceState, view.findViewById(R.id.mapLayout));
        if (b != null && b.containsKey("result")) {
            // Assigns dreams and fills the adapter in one step, so the field and the list hold the
            // same results.
            adapter.refresh(dreams = (ArrayList<DreamEntity>) b.getSerializable("result"));
            // Pins are only placed here if the map is already ready; otherwise setMapSettings
            // places them once the map is configured.
            if (!OfflineUtils.isOffline(getContext()) && getMapView().isReady())
                setPinForMap(dreams, null, Companions.getCompanion().getMap_clustering().contains(11), true);
            // The animation adapter wraps the real adapter and is told about the ListView before
            // it is set on it.
            mAnimAdapter = new AlphaInAnimationAdapter(adapter);
            mAnimAdapter.setAbsListView(list);
            list.setAdapter(mAnimAdapter);
        } else {
            // No results in the arguments means there is nothing to show, so the screen is left.
            FragmentHelper.goBack(this);
        }

        FragmentHelper.analytic(this, "search.screen");


        return view;
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        // Same pin call as in createContentView, repeated here so that results loaded before the
        // map was ready still reach it.
        if (!OfflineUtils.isOffline(getContext()) && dreams != null)
            setPinForMap(dreams, null, Companions.getCompanion().getMap_clustering().contains(11), true);
    }

    @Override
    public void onClick(View v) {
        v.getId();
        super.onClick(v);
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    @Override
    public void updateWS() {


    }


    @Override
    public void autoCheckOffResponse(final boolean success, final String text, boolean checked, final DreamEntity dream) {

        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                if (success && dreams != null && dream != null) {


                    for (int i = 0; i < adapter.getTab().size(); i++) {
                        if (adapter.getTab().get(i).getId() == dream.getId()) {
                            adapter.getTab().get(i).setStatus(getActivity(), DreamHelper.COMPLETED_STATUS);
                        }
                        adapter.notifyDataSetChanged();
                    }

                } else {
                    new InfoDialog(getActivity(), text == null ? "Sorry... Something went wrong... Please try again later..." : text, success).show();

                }
            });
        }
    }

    @Override
    public void autoAddToListResponse(final boolean success, final String text, final DreamEntity dream) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                if (success && dreams != null && dream != null) {
                    for (int i = 0; i < adapter.getTab().size(); i++) {
                        if (adapter.getTab().get(i) != null && adapter.getTab().get(i).getId() == dream.getId()) {
                            adapter.getTab().get(i).setStatus(getActivity(), 5);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    new InfoDialog(getActivity(), text == null ? "Sorry... Something went wrong... Please try again later..." : text, success).show();

                }
            });
        }
    }


    @Override
    public void onDreamChange(DreamEntity dream) {
        if (adapter != null) {

            int objectsCount = adapter.getCount();
            for (int i = 0; i < objectsCount; i++) {
                DreamEntity object = (DreamEntity) adapter.getItem(i); // get the item
                if (object.getId() == dream.getId()) {
                    object.setStatus(getActivity(), dream.getStatus());
                    object.setIcon(dream.getIcon());
                    object.setIconArray(dream.geticonArray());
                    if (!OfflineUtils.isOffline(getContext()))
                        setPinForMap(adapter.getTab(), null,
                                Companions.getCompanion().getMap_clustering().contains(10));
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }


    @Override
    public void onSortDialogsDismiss(int sort) {

    }

    @Override
    public void removeFromListResponse(final boolean success, final String text, DreamEntity dream) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (clickedDream != null) {
                        clickedDream.setStatus(getActivity(), 0);
                        adapter.notifyDataSetChanged();
                    }

                }
            });

        }
    }


    @Override
    public void removeDreamFromList(@NotNull DreamEntity dreamEntity) {
        clickedDream = dreamEntity;
        (new WSAsync(FragmentHelper.getProgress(this), new WSRemoveFromList(getActivity(), dreamEntity.getId(), this, "search.results.screen"))).execute();
    }
}
