/*
 * Lists drawing maps and opens the one that is tapped. With arguments, rows come from Realm:
 * either the given drawing ids or the dream's drawings, each wrapped as a one-drawing MapGroup.
 * With no arguments, the groups come from WSDrawingMaps and drawingMapsRsult shows them. The
 * factory flags redirectToNearby and redirectToArMap decide where a tap leads: the nearby-beacons
 * page, the AR map page, or DrawingMapFragment. The adapter is given this fragment as its click
 * listener, so row taps reach onClick.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrorel.adapters.DrawingMapListAdapter;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.fragment.armap.MapOfArWithBldgMapFragment;
import com.melrorel.fragment.nearMe.NearbyBeaconsBuildingMapFragment;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSDrawingMaps;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

public class DrawingMapListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, WSDrawingMaps.DrawingMapsInterface {

    private View view;
    private DreamEntity dreamEntity;
    private int dreamId;
    private boolean fromDream;
    private ArrayList<Integer> nearbyDreams;
    /**
     * Set only by newInstanceForBeaconsNearby, and it sends taps to
     * NearbyBeaconsBuildingMapFragment.
     */
    private boolean redirectToNearby = false;
    /**
     * Set only by newInstanceForARMap. It sends taps to MapOfArWithBldgMapFragment and switches
     * the title to menu_vr_map.
     */
    private boolean redirectToArMap = false;
    private ListView list;

    /**
     * Rows come from the dream's drawings. from_dream is passed on to each DrawingMapFragment
     * opened from the list.
     */
    public static DrawingMapListFragment newInstance(int dreamId, boolean serverCall, boolean fromDream) {
        Bundle bundle = new Bundle();
        bundle.putInt("dream_id", dreamId);
        bundle.putBoolean("from_dream", fromDream);
        DrawingMapListFragment drawingMapListFragment = new DrawingMapListFragment();
        drawingMapListFragment.setArguments(bundle);
        return drawingMapListFragment;
    }

    public static DrawingMapListFragment newInstance(int dreamId, boolean mainDream) {
        Bundle bundle = new Bundle();
        bundle.putInt("dream_id", dreamId);
        bundle.putBoolean("maindream", mainDream);
        DrawingMapListFragment drawingMapListFragment = new DrawingMapListFragment();
        drawingMapListFragment.setArguments(bundle);
        return drawingMapListFragment;
    }

    public static DrawingMapListFragment newInstance(int dreamId) {
        Bundle bundle = new Bundle();
        bundle.putInt("dream_id", dreamId);
        DrawingMapListFragment drawingMapListFragment = new DrawingMapListFragment();
        drawingMapListFragment.setArguments(bundle);
        return drawingMapListFragment;
    }

    /**
     * Sets no arguments, so createContentView takes the web-service path and the rows are server
     * groups that open in group mode.
     */
    public static DrawingMapListFragment newInstance() {
        Bundle bundle = new Bundle();
        DrawingMapListFragment drawingMapListFragment = new DrawingMapListFragment();
        return drawingMapListFragment;
    }

    /**
     * Only ids go into the bundle, and createContentView reloads the drawings from Realm. A null
     * drawing list still stores an empty, non-null id list, so the list shows no rows instead of
     * the dream's drawings.
     */
    public static DrawingMapListFragment newInstance(List<MapDrawingsEntity> mapDrawingsEntities, List<DreamEntity> nearbyDreams) {
        Bundle bundle = new Bundle();
        ArrayList<Integer> drawingMapsIds = new ArrayList<>();
        ArrayList<Integer> dreamsIds = new ArrayList<>();
        if (mapDrawingsEntities != null) {
            for (MapDrawingsEntity drawingsEntity : mapDrawingsEntities) {
                drawingMapsIds.add(drawingsEntity.getId());
            }
        }
        if (nearbyDreams != null) {
            for (DreamEntity dreamEntity : nearbyDreams)
                dreamsIds.add(dreamEntity.getId());
        }
        bundle.putIntegerArrayList("drawing_maps", drawingMapsIds);
        bundle.putIntegerArrayList("nearby_dreams", dreamsIds);
        DrawingMapListFragment drawingMapListFragment = new DrawingMapListFragment();
        drawingMapListFragment.setArguments(bundle);
        return drawingMapListFragment;
    }

    /**
     * Carries no dream_id, so dreamId becomes -1.
     */
    public static DrawingMapListFragment newInstanceForBeaconsNearby(List<MapDrawingsEntity> mapDrawingsEntities) {
        Bundle bundle = new Bundle();
        ArrayList<Integer> drawingMapsIds = new ArrayList<>();
        if (mapDrawingsEntities != null) {
            for (MapDrawingsEntity drawingsEntity : mapDrawingsEntities) {
                drawingMapsIds.add(drawingsEntity.getId());
            }
        }
        bundle.putIntegerArrayList("drawing_maps", drawingMapsIds);
        bundle.putBoolean("redirect_to_nearby", true);
        DrawingMapListFragment drawingMapListFragment = new DrawingMapListFragment();
        drawingMapListFragment.setArguments(bundle);
        return drawingMapListFragment;
    }

    public static DrawingMapListFragment newInstanceForARMap(List<MapDrawingsEntity> mapDrawingsEntities) {
        Bundle bundle = new Bundle();
        ArrayList<Integer> drawingMapsIds = new ArrayList<>();
        if (mapDrawingsEntities != null) {
            for (MapDrawingsEntity drawingsEntity : mapDrawingsEntities) {
                drawingMapsIds.add(drawingsEntity.getId());
            }
        }
        bundle.putIntegerArrayList("drawing_maps", drawingMapsIds);
        bundle.putBoolean("redirect_to_nearby", false);
        bundle.putBoolean("redirectToArMap", true);
        DrawingMapListFragment drawingMapListFragment = new DrawingMapListFragment();
        drawingMapListFragment.setArguments(bundle);
        return drawingMapListFragment;
    }

    private void showNavbarIcon() {
    }

    private void hideNavbarIcon() {
    }

    @Override
    public String getTitle(Resources resources) {
        return redirectToArMap ? getActivity().getString(R.string.menu_vr_map) : getActivity().getString(R.string.maps);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.drawing_map_list, container, false);
        list = view.findViewById(R.id.map_list);
        if (getArguments() != null) {
            // -1 when absent. The dream is looked up even then, and its drawings are used only
            // when no drawing_maps list was given.
            dreamId = getArguments().getInt("dream_id", -1);
            redirectToNearby = getArguments().getBoolean("redirect_to_nearby", false);
            redirectToArMap = getArguments().getBoolean("redirectToArMap");
            boolean isMainDream = getArguments().getBoolean("maindream", false);
            fromDream = getArguments().getBoolean("from_dream", false);
            dreamEntity = RealmManager.getDreamItem(dreamId);
            ArrayList<Integer> drawingIds = getArguments().getIntegerArrayList("drawing_maps");
            nearbyDreams = getArguments().getIntegerArrayList("nearby_dreams");
            if (dreamEntity != null)
                hideNavbarIcon();
            list.setOnItemClickListener(this);
            // Each drawing given, or else each of the dream's drawings, gets a row of its own: a
            // group holding only that drawing and named after it.
            ArrayList<MapGroup> drawingRows = new ArrayList<>();
            // A non-null drawingIds wins even when it is empty. The dream's drawings are used only
            // when drawing_maps is absent.
            for (MapDrawingsEntity drawing : drawingIds != null ? RealmManager.getMapDrawing(drawingIds)
                    : dreamEntity != null ? dreamEntity.getMapsArray() : new ArrayList<MapDrawingsEntity>()) {
                MapGroup row = new MapGroup();
                row.setName(drawing.getName());
                row.setMap_drawings(new RealmList<>());
                row.getMap_drawings().add(new RealmIntObject(drawing.getId()));
                drawingRows.add(row);
            }
            preperListView(drawingRows);

        } else {
            new WSAsync(FragmentHelper.getProgress(this), new WSDrawingMaps(getActivity(), this)).execute();
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // The adapter is built with this fragment as its click listener, and group rows carry a
        // MapGroup tag. A group opens at init level 0, its first drawing. The nearby and AR maps,
        // and the one-drawing rows built from arguments, open that first drawing directly.
        if (v.getTag() != null && v.getTag() instanceof MapGroup) {
            // A drawing is looked up only when arguments exist. Both redirect flags are false
            // without arguments, so the null case always falls through to the group branch. Rows
            // built from arguments always hold exactly one drawing, so get(0) finds it.
            MapDrawingsEntity drawing = getArguments() == null ? null
                    : RealmManager.getMapItem(((MapGroup) v.getTag()).getMap_drawings().get(0).getObInt());
            if (redirectToNearby) {
                FragmentHelper.addPage(this, NearbyBeaconsBuildingMapFragment.newInstance(drawing));
            } else if (redirectToArMap) {
                FragmentHelper.addPage(this, MapOfArWithBldgMapFragment.newInstance(drawing));
            } else if (getArguments() != null) {
                // Passes on the dream id, fromDream and nearbyDreams that came in through the
                // arguments.
                FragmentHelper.addPage(this, DrawingMapFragment.newInstance(drawing.getId(), dreamId, fromDream, nearbyDreams));
            } else {
                Log.e("groupId", ((MapGroup) v.getTag()).getId() + "");
                // A server group opens in group mode at level 0, which is its first drawing.
                FragmentHelper.addPage(this, DrawingMapFragment.newInstanceForGrup(((MapGroup) v.getTag()).getId(), 0));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Sends rows tagged with a MapDrawingsEntity to the same three destinations as onClick,
        // using the tagged entity directly.
        if (v.getTag() != null && v.getTag() instanceof MapDrawingsEntity) {
            if (redirectToNearby) {
                FragmentHelper.addPage(this, NearbyBeaconsBuildingMapFragment.newInstance((MapDrawingsEntity) v.getTag()));
            } else if (redirectToArMap) {
                FragmentHelper.addPage(this, MapOfArWithBldgMapFragment.newInstance((MapDrawingsEntity) v.getTag()));
            } else {
                FragmentHelper.addPage(this, DrawingMapFragment.newInstance(((MapDrawingsEntity) v.getTag()).getId(), dreamId, fromDream, nearbyDreams));
            }
        }
    }

    private void preperListView(ArrayList<MapGroup> groupItems) {
        // this is the click listener, so a tap on a row reaches onClick with its MapGroup tag.
        DrawingMapListAdapter adapter = new DrawingMapListAdapter(getLayoutInflater(),
                this,
                groupItems);

        list.setAdapter(adapter);
    }

    @Override
    public void drawingMapsRsult(final ArrayList<PinsForDrawMap> lstPinsForDraw, final ArrayList<MapDrawingsEntity> lstMapDrawing, final ArrayList<MapGroup> groupsArray) {
        // Nothing runs once the fragment has no activity. The list is built on the UI thread
        // because it sets the adapter on a view.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    preperListView(groupsArray);
                    // With exactly one group, its map page is pushed straight on top of the freshly
                    // built list, as a tap on its row would open it.
                    if (groupsArray.size() == 1) {
                        FragmentHelper.addPage(DrawingMapListFragment.this, DrawingMapFragment.newInstanceForGrup(groupsArray.get(0).getId(), 0));
                    }
                }
            });
        }
    }

}
