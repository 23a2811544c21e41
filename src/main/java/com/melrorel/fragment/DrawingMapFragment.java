/*
 * Draws one drawing map. Its drawings and image bytes are read from Realm, and a web-service call
 * can come first: WSDrawingMaps for a group id, or WSMapDrawings when there are no arguments.
 * createContentView reads the arguments and either starts the call or draws at once. Both service
 * callbacks move to the UI thread before setUpMap runs. setUpMap decodes the stored image bytes
 * into a Bitmap and hands it to mapView.init. In group mode it also fills mapsGroupList, which the
 * change_group dialog uses to choose a level.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.melrorel.component.DrawingMapView;
import com.melrorel.dialog.MapGroupDialog;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.MapGroup;
import com.melrorel.entities.MapGroupE;
import com.melrorel.entities.PinsForDrawMap;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSDrawingMaps;
import com.melrorel.ws.WSMapDrawings;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Shows one drawing map. It opens by map id, or by group id, where a level can be chosen. The map
 * is only drawn in setUpMap, which runs from the web service callbacks, the group dialog, or on
 * opening without a group.
 */
public class DrawingMapFragment extends BaseFragment implements WSMapDrawings.WSMapDrawingsInterface,
        View.OnClickListener, WSDrawingMaps.DrawingMapsInterface {
    private LayoutInflater inflater;
    private DrawingMapView mapView;
    private AppCompatImageView tp;
    /**
     * Comes from the map_id argument, or from the first drawing returned by WSMapDrawings. It is
     * drawn only outside group mode, but getTitle reads it in every mode.
     */
    private MapDrawingsEntity mapEntity;
    private View view;
    private boolean fromDream = false;
    private ArrayList<Integer> nearbyDreams;
    /**
     * -1 means no dream. It is passed on to no page, and onViewCreated uses it only to choose
     * which navbar method to call.
     */
    private int dreamId = -1;
    /**
     * groupId -1 means not group mode. initLevel 0 means the first drawing in Realm order; any
     * other value means the drawing with that level.
     */
    private int groupId, initLevel;
    /**
     * Stays null until setUpMap runs in group mode, and it is handed to MapGroupDialog as the list
     * of choices.
     */
    private ArrayList<MapGroupE> mapsGroupList;
    private FrameLayout frameLayout;
    private ArrayList<Integer> addedMapsGroup;

    /**
     * Sets no group_id, so createContentView reads -1 and draws the map_id drawing at once.
     * from_dream and nearby_dreams fall back to false and null.
     */
    public static DrawingMapFragment newInstance(int id, int dreamId) {
        Bundle bundle = new Bundle();
        bundle.putInt("map_id", id);
        bundle.putInt("dream_id", dreamId);
        DrawingMapFragment drawingMapFragment = new DrawingMapFragment();
        drawingMapFragment.setArguments(bundle);
        return drawingMapFragment;
    }

    public static DrawingMapFragment newInstance(int id, int dreamId, boolean fromDream, ArrayList<Integer> nearbyDreams) {
        Bundle bundle = new Bundle();
        bundle.putInt("map_id", id);
        bundle.putBoolean("from_dream", fromDream);
        bundle.putInt("dream_id", dreamId);
        // When the key is left out, getIntegerArrayList returns null, so a null list arrives in
        // createContentView as null.
        if (nearbyDreams != null) {
            bundle.putIntegerArrayList("nearby_dreams", nearbyDreams);
        }
        DrawingMapFragment drawingMapFragment = new DrawingMapFragment();
        drawingMapFragment.setArguments(bundle);
        return drawingMapFragment;
    }

    /**
     * Group mode: createContentView first fetches the group through WSDrawingMaps. initLevel 0
     * opens the first drawing and any other value opens the drawing with that level.
     */
    public static DrawingMapFragment newInstanceForGrup(int id, int initLevel) {
        Bundle bundle = new Bundle();
        bundle.putInt("group_id", id);
        bundle.putInt("init_level", initLevel);
        DrawingMapFragment drawingMapFragment = new DrawingMapFragment();
        drawingMapFragment.setArguments(bundle);
        return drawingMapFragment;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        // onClick handles both of these ids.
        return new int[]{R.id.rotate_map, R.id.ic_infoonpin};
    }

    private void showNavbarIcon() {
    }

    private void hideNavbarIcon() {
    }

    @Override
    public String getTitle(Resources resources) {
        // Reads the string through getActivity() and ignores the resources parameter, so the null
        // passed in by setUpMap is never used. An entity with a null or empty name falls back to
        // R.string.map.
        return (mapEntity != null &&
                mapEntity.getName() != null && mapEntity.getName().length() > 0)
                ? mapEntity.getName() : getActivity().getString(R.string.map);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.drawing_map_fragment, container, false);
        view.findViewById(R.id.overlay_map).setOnClickListener(this);
        frameLayout = view.findViewById(R.id.drawing_map);
        view.findViewById(R.id.change_group).setOnClickListener(this);
        // Kept so that setUpMap can pass it to mapView.init later, which may be after a service
        // callback.
        this.inflater = inflater;
        if (getArguments() != null) {
            // getInt without a default gives 0 when map_id is absent, as it is for group
            // instances.
            mapEntity = RealmManager.getMapItem(getArguments().getInt("map_id"));
            fromDream = getArguments().getBoolean("from_dream", false);
            dreamId = getArguments().getInt("dream_id", -1);
            nearbyDreams = getArguments().getIntegerArrayList("nearby_dreams");
            groupId = getArguments().getInt("group_id", -1);
            initLevel = getArguments().getInt("init_level", 0);
            if (groupId > -1) {
                // drawingMapsRsult ignores the lists it receives, and setUpMap reads the group
                // back from Realm.
                new WSAsync(FragmentHelper.getProgress(this), new WSDrawingMaps(getActivity(), groupId, this)).execute();

            } else {
                setUpMap();
            }
        } else {
            // With no arguments at all, wsMapDrawings takes the first returned drawing as
            // mapEntity.
            new WSAsync(FragmentHelper.getProgress(this), new WSMapDrawings(getActivity(), this)).execute();
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (dreamId == -1) {
            showNavbarIcon();

        } else {
            hideNavbarIcon();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_group:


                // The callback reads only the level of the chosen entry and redraws through
                // setUpMap. For example, choosing an entry with level 2 sets initLevel to 2, and
                // setUpMap then draws the drawing whose level is 2.
                new MapGroupDialog(getContext(), new MapGroupDialog.MapGroupChosen() {
                    @Override
                    public void chosenGroup(@NotNull MapGroupE mapGroupE) {

                        int level = mapGroupE.getMapLevel();
                        initLevel = level;
                        setUpMap();
                    }
                }, mapsGroupList).show();

                break;


            // The toolbar button toggles the overlay between VISIBLE and GONE.
            case R.id.ic_infoonpin:
                if (view.findViewById(R.id.overlay_map).getVisibility() == View.VISIBLE) {
                    view.findViewById(R.id.overlay_map).setVisibility(View.GONE);
                } else
                    view.findViewById(R.id.overlay_map).setVisibility(View.VISIBLE);
                break;
            case R.id.overlay_map:
                // A GONE view receives no clicks, so in practice a tap on the overlay hides it.
                if (view.findViewById(R.id.overlay_map).getVisibility() == View.VISIBLE) {
                    view.findViewById(R.id.overlay_map).setVisibility(View.GONE);
                } else
                    view.findViewById(R.id.overlay_map).setVisibility(View.VISIBLE);
                break;
            case R.id.rotate_map:
                // mapView is set only after a bitmap has been decoded, so rotate is skipped until
                // a map is drawn.
                if (mapView != null) {
                    mapView.rotate();
                }
                break;
        }

    }

    /**
     * Rebuilds mapsGroupList from Realm on every call, so repeated calls do not pile up entries.
     * Outside group mode it draws the drawing given by map id, if there is one.
     */
    private void setUpMap() {
        getTitle(null);
        if (groupId > -1) {
            MapGroup mapGroup = RealmManager.getDrawingMapGroup(groupId);
            // If the group or its drawing list is missing, nothing is drawn and mapsGroupList
            // keeps its previous value.
            if (mapGroup != null&& mapGroup.getMap_drawings()!=null) {

                ArrayList<MapDrawingsEntity> mapDrawingsArray = RealmManager.getMapDrawing(mapGroup.getMap_drawings());
                mapsGroupList = new ArrayList<>();
                for (int j = 0; j < mapDrawingsArray.size(); j++) {

                                            // The label is the level written as text, and the
                                            // level is also passed as a number. The dialog
                                            // callback reads only the number.
                                            mapsGroupList.add(new MapGroupE(mapDrawingsArray.get(j).getLevel() + "",
                            mapDrawingsArray.get(j).getName(), mapDrawingsArray.get(j).getId(), mapGroup.getId(),mapDrawingsArray.get(j).getLevel()));
                }
                // With fewer than two drawings there is nothing to switch to. This method never
                // shows the button again.
                if (mapDrawingsArray.size() < 2) {
                    view.findViewById(R.id.change_group).setVisibility(View.GONE);
                }

                if (mapDrawingsArray != null && mapDrawingsArray.size() > 0) {
                    // initLevel 0 does not search by level. For drawings with levels [2, 0], it
                    // shows the level-2 drawing because that one is at index 0.
                    if (initLevel == 0) {
                        ImageByte imageByte = RealmManager.getImageByteFromRealm(mapDrawingsArray.get(0).getImage());
                        if (imageByte != null) {
                            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte.getaByte(), 0, imageByte.getaByte().length);


                            mapView = view.findViewById(R.id.map);
                            // The last two flags are always opposites of each other, both taken
                            // from fromDream.
                            mapView.init(getContext(), bitmap, mapDrawingsArray.get(0).getId(), inflater, this, false, mapDrawingsArray.get(0).getDreamId(),
                                    nearbyDreams, fromDream, !fromDream);

                        }
                    } else {

                        // show the drawing whose level matches the chosen one
                        for (int j = 0; j < mapDrawingsArray.size(); j++) {
                            // Every drawing with a matching level re-inits mapView, so the last
                            // match stays on screen. If nothing matches, whatever was drawn before
                            // is left in place.
                            if (initLevel == mapDrawingsArray.get(j).getLevel()) {
                                ImageByte imageByte = RealmManager.getImageByteFromRealm(mapDrawingsArray.get(j).getImage());
                                if (imageByte != null) {
                                    Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte.getaByte(), 0, imageByte.getaByte().length);


                                    mapView = view.findViewById(R.id.map);
                                    mapView.init(getContext(), bitmap, mapDrawingsArray.get(j).getId(), inflater, DrawingMapFragment.this, false, mapDrawingsArray.get(j).getDreamId(),
                                            nearbyDreams, fromDream, !fromDream);

                                }
                            }
                        }

                    }
                }
            }

        } else if (mapEntity != null) {
            ImageByte imageByte = RealmManager.getImageByteFromRealm(mapEntity.getImage());
            if (imageByte != null) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte.getaByte(), 0, imageByte.getaByte().length);
                mapView = view.findViewById(R.id.map);
                // Same init as in group mode, but with the entity's own id and dream id.
                mapView.init(getContext(), bitmap, mapEntity.getId(), inflater, this, false, mapEntity.getDreamId(),
                        nearbyDreams, fromDream, !fromDream);
            }
        }
    }

    @Override
    public void drawingMapsRsult(ArrayList<PinsForDrawMap> lstPinsForDraw, ArrayList<MapDrawingsEntity> lstMapDrawing, ArrayList<MapGroup> lstMapsGroup) {
        // Nothing runs once the fragment has no activity. Otherwise setUpMap runs on the UI thread
        // because it touches views.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setUpMap();
                }
            });
        }
    }

    @Override
    public void wsMapDrawings(final ArrayList<MapDrawingsEntity> mapDrawings) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty result leaves mapEntity unchanged, so setUpMap draws nothing
                    // when there were no arguments.
                    if (mapDrawings != null && mapDrawings.size() > 0) {
                        mapEntity = mapDrawings.get(0);
                    }
                    setUpMap();
                }
            });
        }
    }
}
