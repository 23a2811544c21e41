/*
 * Abstract base for the AR map screen, plus a static factory that picks which screen to open from
 * the cached companion's main dream. Subclasses build their own view in getContent, and
 * createContentView calls it and then logs an analytics screen event. The base also turns map zoom
 * controls off after the parent's settings are applied. It reports that back is not consumed,
 * shows the menu button and asks for no extra space.
 */
package com.melrorel.fragment.armap;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.MapDrawingsEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.DrawingMapListFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.MapBaseFragment;
import com.melrorel.fragment.nearMe.NearbyBeaconsBuildingMapFragment;
import com.melrorel.utils.ChangeDreamStatusInterface;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSMapOfAr;

import java.util.ArrayList;
import java.util.List;

public abstract class MapOfArFragment extends MapBaseFragment implements WSMapOfAr.WSMapOfArResponse,
        ChangeDreamStatusInterface {

    /**
     * The companion's main dream chooses: several building maps give their list, one gives that
     * building map, and none gives MapOfArGeoMapFragment.
     */
    public static BaseFragment newInstance() {
        CompanionDetailRealm companion = Companions.getCompanion();
        DreamEntity mainDream = null;
        // With no cached companion, mainDream stays null, the map list below is empty and the geo
        // map is returned.
        if(companion != null) {
            mainDream = RealmManager.getDreamItem(companion.getMain_dream_object());
        }

        List<MapDrawingsEntity> drawing_maps = mainDream != null ? mainDream.getMapsArray() : new ArrayList<>();
        if(drawing_maps.size() > 1){
            return DrawingMapListFragment.newInstanceForARMap(drawing_maps);
        }

        if(drawing_maps.size() > 0){
            return NearbyBeaconsBuildingMapFragment.newInstance(drawing_maps.get(0) );
        }

        return new MapOfArGeoMapFragment();

    }

    @Override
    public String getTitle(Resources resources) {
        // The title comes from the attached activity's resources, not from the passed parameter,
        // so this needs the fragment to be attached.
        return getActivity().getResources().getString(R.string.menu_vr_map);
    }

    @Override
    public void refresh() {
        super.refresh();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                            Bundle savedInstance) {
        View view = getContent(inflater, container, savedInstance);
        // The analytics event is logged each time the content view is built, after the subclass
        // has inflated it.
        FragmentHelper.analytic(MapOfArFragment.this, "ar.map.screen");
        return view;
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        // Set after the parent's defaults so that zoom controls stay off whatever the base
        // applies.
        setZoomControlsEnabled(false);
    }

    /**
     * Subclasses inflate and return the screen's root view here, and createContentView returns it
     * unchanged.
     */
    protected abstract View getContent(LayoutInflater inflater, ViewGroup container,
                                        Bundle savedInstance);

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    @Override
    public boolean setExtraSpace() {
        return false;
    }
}
