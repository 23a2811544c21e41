/*
 * Shows a vertical list of maps for the main companion and opens the chosen map as a new page.
 * onViewCreated builds the adapter, loads an optional header image from the stored companion
 * record and starts the WSMaps request. wsMapsResponse receives the result, puts a directions
 * entry in front when the companion has a directions value, and hands the list to the adapter on
 * the UI thread. Each row carries its MapEntity as the view tag, and the shared click listener
 * reads that tag to choose the page to open.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.melrorel.activity.BaseActivity;
import com.melrorel.adapters.MapListAdapter;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.MapEntity;
import com.melrorel.fragment.newview.MapWithListFragment;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSMaps;

import java.util.ArrayList;

public class MapListFragment extends BaseFragment implements WSMaps.WSMapsInterface {
    private MapListAdapter mAdapter;

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.map_list_fragment, viewGroup, false);
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created before the request below starts, so mAdapter is already set when
        // wsMapsResponse refreshes it.
        mAdapter = new MapListAdapter(getLayoutInflater(), mItemClickListener, getFirstColor());

        CompanionDetailRealm companion = RealmManager.getCompanionDetail(BaseActivity.mainCompanion);
        if (companion != null && companion.getMap_list_page_image() != null) {
            AppCompatImageView imageView = (AppCompatImageView) view.findViewById(R.id.image);
            // Picasso is only called for a non-empty image value; otherwise the image view keeps
            // whatever the layout gives it.
            if (companion.getMap_list_page_image() != null && companion.getMap_list_page_image().length() > 0) {
                Picasso.get()
                        .load(companion.getMap_list_page_image())
                        .placeholder(R.drawable.noimage160)
                        .into(imageView);
            }
        }

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        // WSAsync runs the request with this fragment's progress indicator, and the result comes
        // back through wsMapsResponse.
        new WSAsync(FragmentHelper.getProgress(this), new WSMaps(getContext(), this)).execute();
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    /**
     * The branches are checked in order: the directions entry first, then geo maps, then type 1.
     * Any other map opens a drawing map for its group id and initial level, and views whose tag is
     * not a MapEntity are ignored.
     */
    private View.OnClickListener mItemClickListener = v -> {
        if (v != null && v.getTag() instanceof MapEntity) {
            MapEntity map = (MapEntity) v.getTag();
            if (map.getId() == MapEntity.DIRECTIONS_ID) {
                addPage(new GetDirectionFragment());
            } else if (map.isGeoMap()) {
                addPage(MapWithListFragment.newInstance(map, map.getName(), false));
            } else if (map.getType() == 1) {
                addPage(MapWithListFragment.newInstance(map, map.getName(), true));
            } else {
                FragmentHelper.addPage(MapListFragment.this, DrawingMapFragment.newInstanceForGrup(
                        map.getMapGroupId(),
                        map.getMapInitialLevel()));
            }
        }
    };

    @Override
    public void wsMapsResponse(ArrayList<MapEntity> ret) {
        // A null result is replaced by an empty list, so the directions entry can still be shown
        // on its own.
        if (ret == null) {
            ret = new ArrayList<MapEntity>();
        }
        CompanionDetailRealm companion = RealmManager.getCompanionDetail(BaseActivity.mainCompanion);
        // Inserting at index 0 puts the directions entry above every map; for example, three maps
        // from the service become four rows with directions first.
        if (companion != null && companion.getGet_directions() != null && companion.getGet_directions().length() > 0)
            ret.add(0, new MapEntity(MapEntity.DIRECTIONS_ID, "Get Directions"));
        // When the fragment has no activity there is nowhere to post the update, so the result is
        // dropped.
        if (getActivity() != null) {
            // An effectively final copy is needed for the lambda to capture, because ret may be
            // reassigned above.
            final ArrayList<MapEntity> dataList = ret;
            getActivity().runOnUiThread(() -> mAdapter.refreshData(dataList));
        }
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }
}
