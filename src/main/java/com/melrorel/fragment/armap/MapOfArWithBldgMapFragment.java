/*
 * Shows one building drawing map, stored as image bytes, with a name-and-description overlay that
 * the info button or a tap on the overlay toggles. The factory keeps only the map's id in the
 * arguments, and onCreate looks the map up in the local store. getContent then fills the overlay
 * text, decodes the image and hands the bitmap to the drawing view. The title is the map's name
 * once content is built, otherwise the generic map string.
 */
package com.melrorel.fragment.armap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.melrorel.component.DrawingMapView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.entities.realm_online.ImageByte;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class MapOfArWithBldgMapFragment extends MapOfArFragment {
    /**
     * The root view is kept so that onClick can find the overlay.
     */
    private View view;

    private DrawingMapView drawingMapView;

    private MapDrawingsEntity mapEntity;
    private String title;

    public static MapOfArWithBldgMapFragment newInstance(
            MapDrawingsEntity entity) {
        Bundle args = new Bundle();
        // A null entity stores id 0, which onCreate then looks up like any other id.
        args.putInt("map", entity != null ? entity.getId() : 0);
        MapOfArWithBldgMapFragment fragment = new MapOfArWithBldgMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(Resources resources) {
        if (title != null) {
            return title;
        }
        // The generic map string is used until getContent has set a title, or when the map was not
        // found; this needs an attached activity.
        return getActivity().getResources().getString(R.string.map);
    }

    @Override
    public void refresh() {
        super.refresh();
    }

    @Override
    public int[] getExtraImgButtonIds() {
        // Adds the info button whose clicks onClick handles with the overlay toggle.
        return new int[]{R.id.ic_infoonpin};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstance) {
        super.onCreate(savedInstance);
        if (getArguments() != null) {
            mapEntity = RealmManager.getMapItem(getArguments().getInt("map"));
        }
    }

    @Override
    public View getContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {

        view = inflater.inflate(R.layout.ar_bldg_map, container, false);
        // With no map found, the bare layout is returned, the title stays null, and no click or
        // image setup happens.
        if (mapEntity == null) {
            return view;
        }
        this.title = mapEntity.getName();

        view.findViewById(R.id.overlay_map).setOnClickListener(this);
        ((TypefacedTextView) view.findViewById(R.id.map_name)).setText(mapEntity.getName() != null && mapEntity.getName().length() > 0 ? mapEntity.getName() : "");
        ((TypefacedTextView) view.findViewById(R.id.map_desc)).setText(mapEntity.getDescription() != null && mapEntity.getDescription().length() > 0 ? mapEntity.getDescription() : "");

        getTitle(null);

        ImageByte imageByte = RealmManager.getImageByteFromRealm(mapEntity.getImage());
        // Without stored image bytes the drawing view is left uninitialised; otherwise the whole
        // byte array is decoded into one bitmap.
        if (imageByte != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte.getaByte(), 0, imageByte.getaByte().length);
            drawingMapView = view.findViewById(R.id.map);
            drawingMapView.initArMap(getContext(), bitmap, mapEntity.getId(), inflater, this, true, true);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
        // The info button and the overlay itself both toggle the overlay
        switch (v.getId()) {
            case R.id.overlay_map:
            case R.id.ic_infoonpin:
                // Only VISIBLE counts as shown, so an overlay that is INVISIBLE or GONE becomes
                // VISIBLE.
                if (view.findViewById(R.id.overlay_map).getVisibility() == View.VISIBLE) {
                    view.findViewById(R.id.overlay_map).setVisibility(View.GONE);
                } else {
                    view.findViewById(R.id.overlay_map).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onDreamChange(DreamEntity dream) {

    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void responseWSMapOfAr(ArrayList<DreamEntity> dream_entities) {

    }

    @Override
    public void responseWSMapOfArError() {

    }

}
