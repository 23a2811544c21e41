/*
 * Chooses the fragment that serves as the main map screen from the current companion's settings,
 * read through RealmManager using Config.wsCompanion.
 */
package com.melrorel.utils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.melrorel.activity.MyApplication;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.fragment.DrawingMapListFragment;
import com.melrorel.fragment.MapOfWorld;
import com.melrorel.fragment.newview.MapWithListFragment;

public class MapOfTbHelper {

    /**
     * Checks run in order: the world-map flag wins; otherwise drawings that are used but not
     * overlaid give the drawing list; a missing companion record or any other case falls to the
     * map-with-list screen.
     */
    @Nullable
    public static Fragment getMapFragment() {
        Fragment mMapFragment;
        CompanionDetailRealm companionDetail = RealmManager.getCompanionDetail(Config.wsCompanion);
        if (companionDetail != null && companionDetail.isDisplay_world_map_on_main_map()) {
            mMapFragment = new MapOfWorld();
        } else if (companionDetail != null && companionDetail.isUse_map_drawings() && !companionDetail.isOverlay_map_drawings()) {
            mMapFragment = DrawingMapListFragment.newInstance();

        } else {

            // The title joins the map-of string, a space, then the companion's map name, or the
            // places string when that name is null or empty.
            String title = MyApplication.getAppContext().getString(com.melrorel.washingtondc.R.string.menu_map_of );
            title = title + " ";
            title += Companions.getMapName() != null && Companions.getMapName().length() > 0 ? Companions.getMapName() : MyApplication.getAppContext().getString(com.melrorel.washingtondc.R.string.places);
            mMapFragment = MapWithListFragment.newInstance(true, true, title);
        }

        return mMapFragment;
    }
}
