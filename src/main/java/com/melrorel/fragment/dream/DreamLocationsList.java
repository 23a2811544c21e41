/*
 * Shows the locations of one dream as a list above a map. onCreate loads the dream through
 * RealmManager using the id stored in the arguments and keeps its location list. createContentView
 * binds that list to a fade-in list adapter and sets up the map, and the map later calls
 * setMapSettings to pin the same list. Tapping a row pushes a LocationFragment for that location.
 * Resume, pause, start, stop, state saving and low-memory events are forwarded to the map once it
 * exists.
 */
package com.melrorel.fragment.dream;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.melrorel.adapters.DreamLocListAdapter;
import com.melrorel.component.TBMapView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.LocationFragment;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class DreamLocationsList extends BaseFragment implements AdapterView.OnItemClickListener, TBMapView.TBMapViewListener {

    /**
     * Shared by the row adapter and the map pins; stays null when there are no arguments or no
     * dream has the stored id.
     */
    private ArrayList<LocationRealmModel> arrayList;
    private ListView list;
    private TBMapView map;
    private AlphaInAnimationAdapter mAnimAdapter;
    private DreamEntity mDream;


    /**
     * Only the dream id goes into the arguments, so the fragment reloads the dream itself and can
     * be rebuilt from the bundle alone.
     */
    public static DreamLocationsList newInstance(DreamEntity dream){
        Bundle b = new Bundle();
        b.putInt("dream_id", dream.getId());
       DreamLocationsList fragment = new DreamLocationsList();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!=null) {
            mDream = RealmManager.getDreamItem(getArguments().getInt("dream_id"));
            if(mDream!=null) {
                arrayList = mDream.getLocations();
            }
        }
    }

    @Override
    public String getTitle(Resources resources) {
        return getActivity().getResources().getString(R.string.location);
    }

    @Override
    public void onResume() {
        super.onResume();
        // map is assigned only in createContentView, so lifecycle calls that arrive before the
        // view exists are skipped; the same guard repeats in each forwarding method.
        if(map!=null)
            map.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
        if(map!=null)
            map.onPause();
    }
    @Override
    public void onStop() {
        super.onStop();
        if(map!=null)
            map.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(map!=null)
            map.onStart();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map put its own state in the fragment's bundle, which createContentView later
        // passes back to setupMap as savedInstanceState.
        if(map!=null)
            map.onSaveInstanceState(outState);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if(map!=null)
            map.onLowMemory();
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.dream_loc_list, null);
        FragmentHelper.analytic(this, "dream.locations.screen");
        ColorGraphicHelper.setMainColorAsBgInView(content.findViewById(R.id.header));

        map = content.findViewById(R.id.map_view);
        // Registers this fragment as the map's listener, the route through which requestLocation
        // and setMapSettings are called.
        map.setTbMapViewListener(this);
        map.setupMap(null, inflater, savedInstanceState,false, true);

        list = content.findViewById(R.id.list);
        list.setOnItemClickListener(this);
        // AlphaInAnimationAdapter wraps the row adapter and is given the list through
        // setAbsListView so it can fade rows in as they appear.
        mAnimAdapter=new AlphaInAnimationAdapter(new DreamLocListAdapter(inflater, this, arrayList));
        mAnimAdapter.setAbsListView(list);
        list.setAdapter(mAnimAdapter);
        return content;
    }

    @Override
    public void onClick(View v) {
        // Views tagged with a String pass that string to the internet dialog; all other clicks are
        // ignored.
        if (v.getTag()!=null && v.getTag() instanceof  String){
            FragmentHelper.showInternetDialog(getActivity(), (String) v.getTag());
        }
    }

    @Override
    public void startStreetViewActivity(Intent intent) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose tag is a LocationRealmModel open a page; position and id are not read.
        if (view.getTag()!=null && view.getTag() instanceof LocationRealmModel){
            FragmentHelper.addPage(this, new LocationFragment().newInstance((LocationRealmModel) view.getTag()));
        }
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public Location requestLocation() {
        return getLocation();
    }

    @Override
    public void setMapSettings() {
        if(map==null) return;
        // Clears the map around the current location, pins every location of the dream, then
        // centres on the first one at zoom 10.0; with a null or empty list only the clearing and
        // pinning run.
        map.clear(getLocation());
        map.setPinForLocationList(arrayList, mDream,this,false);
        if(arrayList!=null && !arrayList.isEmpty())
            map.setMapZoom(arrayList.get(0).getLat(), arrayList.get(0).getLon(), 10.0);
    }
}
