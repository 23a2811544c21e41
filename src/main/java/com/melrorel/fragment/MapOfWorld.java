/*
 * Drives a drill-down world map with a companion list. The first screen shows countries with dream
 * counts; tapping a country or state pushes it onto history and loads the next level, while
 * tapping a dream opens that dream's page. loadData picks the web request from the newest history
 * entry. Each response callback swaps the ListView adapter on the UI thread and passes the data to
 * searchAndMap, which shows or hides the search box and redraws the pins. onBack pops history and
 * reloads, so the list and map follow the same stack, and two buttons slide the list panel by half
 * the screen height to switch between a large and a small map.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.melrorel.activity.MainActivity;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.melrorel.adapters.CountryListAdapter;
import com.melrorel.adapters.DreamAdapter;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.config.Target;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.UniLatLngBounds;
import com.melrorel.entities.UniMarkerEntity;
import com.melrorel.entities.WorldCountryEntity;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;
import com.melrorel.events.AnimationEvent;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.MapHelper;
import com.melrorel.utils.MapPinHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.maps.UniOnInfoWindowClickListener;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSDreamFromState;
import com.melrorel.ws.WSDreamsCountFromCountry;
import com.melrorel.ws.WSDreamsCountFromState;
import com.melrorel.ws.WSDreamsFromCountry;

import java.util.ArrayList;

public class MapOfWorld extends MapBaseFragment implements WSDreamsCountFromCountry.DreamCountFromCountry,
        WSDreamsFromCountry.DreamsFromCountry,
        WSDreamFromState.DreamCountFromState,
        WSDreamsCountFromState.DreamsFromState,
        MapHelper.MarkerClickListener, AdapterView.OnItemClickListener, UniOnInfoWindowClickListener {

    private ListView list;
    private View content;
    private EditText search;
    private CountryListAdapter adapter;
    /**
     * Tracks whether the list panel is on screen; searchAndMap only reopens the search box while
     * this is true.
     */
    private boolean list_visible = true;
    /**
     * Half the screen height in pixels, used both as the list height and as the slide distance of
     * the panel animations.
     */
    private int list_h;
    private View larger_map;
    private View smaller_map;
    private View list_content;
    private DreamAdapter dreamAdapter;

    /**
     * Stack of the entries the user has drilled into; an empty stack means the top-level country
     * list.
     */
    private ArrayList<WorldCountryEntity> history = new ArrayList<WorldCountryEntity>();

    @Override
    public String getTitle(Resources resources) {
        CompanionDetailRealm cmp = RealmManager.getCompanionDetail(Config.wsCompanion);
        // Falls back to the localized world label when no companion record or map name is stored.
        return getString(R.string.menu_map_of) + " " + (cmp != null && cmp.getMap_name() != null ? cmp.getMap_name() : getString(R.string.world));
    }

    @Override
    public boolean onBack() {
        // clear() runs before the history check, so it also runs at the top level, where false is
        // returned to let the host handle the back press.
        clear();
        if (history.size() > 0) {
            // Dropping the newest entry and reloading shows the previous level again; for example,
            // from a state the user returns to its parent country.
            history.remove(history.size() - 1);
            loadData();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The search watcher checks adapter for null, so clearing it here stops late text events
        // from reaching the adapter.
        adapter = null;
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        content = layoutInflater.inflate(R.layout.map_of_world_frag, viewGroup, false);

        list_content = content.findViewById(R.id.list_content);

        smaller_map = list_content.findViewById(R.id.smaller_map);
        smaller_map.setOnClickListener(this);
        larger_map = list_content.findViewById(R.id.larger_map);
        larger_map.setOnClickListener(this);


        FragmentHelper.analytic(this, "map.screen");

        list = (ListView) content.findViewById(R.id.list);
        search = (EditText) content.findViewById(R.id.search);
        list.setOnItemClickListener(this);

        // Each keystroke in the search box filters the current country adapter; nothing is
        // filtered while adapter is null.
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null && adapter.getFilter() != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        FrameLayout map = (FrameLayout) content.findViewById(R.id.map_fragment);
        setupMap(map, layoutInflater, viewGroup, savedInstanceState, 1, true, false);

        // For example, a display 1920 pixels high gives a list 960 pixels high.
        list_h = layoutInflater.getContext().getResources().getDisplayMetrics().heightPixels / 2;
        list.getLayoutParams().height = list_h;
        // The map starts small with the list shown, so only the button that enlarges the map is
        // visible.
        smaller_map.setVisibility(View.GONE);
        return content;
    }

    @Override
    public void setMapSettings() {
        super.setMapSettings();
        setZoomControlsEnabled(false);
        // The first load starts here rather than in createContentView, so it comes after the base
        // map settings are applied.
        loadData();
    }

    private void loadData() {
        // The newest history entry decides the request, and its id is sent as a string. Id 209
        // takes WSDreamFromState, types "list" and "country" fetch that entry's dreams, and
        // "state" takes WSDreamsCountFromState. Any other type starts no request.
        if (history.size() > 0) {
            WorldCountryEntity last = history.get(history.size() - 1);

            if (last.getId() == 209) {
                new WSAsync(FragmentHelper.getProgress(this), new WSDreamFromState(getActivity(), Integer.toString(last.getId()), this)).execute();
            } else if (last.getType().equals("list") || last.getType().equals("country")) {
                new WSAsync(FragmentHelper.getProgress(this), new WSDreamsFromCountry(getActivity(), Integer.toString(last.getId()), this)).execute();
            } else if (last.getType().equals("state")) {
                new WSAsync(FragmentHelper.getProgress(this), new WSDreamsCountFromState(getActivity(), Integer.toString(last.getId()), this)).execute();
            }
        } else {
            // At the top level a fresh country adapter is set at once, so the list and the search
            // filter have an adapter until the count response replaces it.
            if (getActivity() != null) {
                new WSAsync(FragmentHelper.getProgress(this), new WSDreamsCountFromCountry(getActivity(), this)).execute();

                list.setAdapter(adapter = new CountryListAdapter(getActivity().getLayoutInflater(), this));
                list.setOnItemClickListener(this);
            }
        }
    }

    /**
     * Click listener for list items and map markers
     */
    @Override
    public void objectClick(Object obj) {

        if (obj != null) {
            if (obj instanceof DreamEntity) {
                DreamEntity dream = (DreamEntity) obj;
                // A festival URL opens MainActivity on the bundled asset page when the target
                // allows festivals. Otherwise, limited-feature dreams get the limited page only
                // when the companion enables that feature, and all other dreams open the full
                // dream page.
                if (dream.getFestival_url() != null && Target.showFestival()) {
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    intent.putExtra("customLaunchUrl", "file:///android_asset/www/" + dream.getFestival_url());
                    startActivity(intent);

                } else if (dream.isLimitedFeatures() && Companions.getCompanion() != null && Companions.getCompanion().isEnable_limited_feature()) {
                    FragmentHelper.addPage(this, LimitedFeaturesDreamPageFragment.newInstance(dream.getId()));
                } else {
                    FragmentHelper.addPage(this, NewDreamFragment.newInstance(dream.getId()));
                }

            }
            if (obj instanceof WorldCountryEntity) {
                WorldCountryEntity last = (WorldCountryEntity) obj;
                // A custom zoom of zero or less falls back to level 3; for example, custom zoom 6
                // zooms to 6, and custom zoom 0 zooms to 3.
                if (last.getCustom_zoom() > 0) {
                    setMapZoom(last.getLat(), last.getLon(), last.getCustom_zoom());
                } else {
                    setMapZoom(last.getLat(), last.getLon(), 3);
                }
                // The entry is pushed before loadData runs, because loadData reads the newest
                // history entry to choose the next request.
                history.add(last);
                loadData();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Any view other than the two map-size buttons is treated as a marker or row and handled
        // through its tag.
        switch (v.getId()) {
            case R.id.larger_map:
                hideList();
                break;
            case R.id.smaller_map:
                showList();
                break;
            default:
                objectClick(v.getTag());
        }
    }

    /**
     * List click listener
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows carry their entity as the view tag, so list taps take the same path as marker
        // clicks.
        objectClick(view.getTag());
    }

    @Override
    public void dreamCountFromCountryResponse(ArrayList<WorldCountryEntity> dreamCountFromCountry) {
        if (getActivity() != null) {
            // Responses are applied on the UI thread. The activity is checked again inside the
            // lambda because the fragment can detach between posting and running.
            getActivity().runOnUiThread(() -> {
                if (dreamCountFromCountry != null && getActivity() != null) {
                    list.setAdapter(adapter = new CountryListAdapter(getActivity().getLayoutInflater(), MapOfWorld.this));
                    adapter.refresh(dreamCountFromCountry);
                    // Passing null as the dream list sends searchAndMap down the country-marker
                    // branch, which fits the camera to these countries.
                    searchAndMap(null, dreamCountFromCountry.size(), adapter.getMarkerTab(), dreamCountFromCountry);
                }
            });
        }
    }

    @Override
    public void dreamsFromCountryResponse(ArrayList<DreamEntity> dreamsFromCountry) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                if (dreamsFromCountry != null && getActivity() != null) {
                    // Only the ListView switches to the dream adapter; the adapter field keeps the
                    // previous country adapter, which findEntityById searches.
                    list.setAdapter(dreamAdapter = new DreamAdapter(getActivity().getLayoutInflater(), this, null));

                    dreamAdapter.refresh(dreamsFromCountry);
                    // A non-null dream list sends searchAndMap to setPinForMap instead of placing
                    // country markers.
                    searchAndMap(dreamsFromCountry, dreamsFromCountry.size(), dreamAdapter.getMarkerTab());
                }
            });
        }
    }

    @Override
    public void dreamCountFromStateResponse(ArrayList<WorldCountryEntity> dreamCountFromState) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (dreamCountFromState != null && getActivity() != null) {
                    list.setAdapter(adapter = new CountryListAdapter(getActivity().getLayoutInflater(), MapOfWorld.this));
                    adapter.refresh(dreamCountFromState);
                    // Same handling as the country-count response, applied at state level.
                    searchAndMap(null, dreamCountFromState.size(), adapter.getMarkerTab(), dreamCountFromState);
                }
            });
        }
    }

    @Override
    public void dreamsFromStateResponse(ArrayList<DreamEntity> dreamsFromState) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {

                if (dreamsFromState != null && getActivity() != null) {
                    list.setAdapter(dreamAdapter = new DreamAdapter(getActivity().getLayoutInflater(), MapOfWorld.this, null));
                    dreamAdapter.refresh(dreamsFromState);
                    searchAndMap(dreamsFromState, dreamsFromState.size(), dreamAdapter.getMarkerTab());
                }
            });
        }
    }

    /**
     * Overload for dream lists, which have no country list to fit the camera to.
     */
    private void searchAndMap(ArrayList<DreamEntity> list, int total, ArrayList<PinRealmModel> markers) {
        searchAndMap(list, total, markers, null);
    }

    /**
     * The parameter list hides the ListView field, so the null check below tests the dream data,
     * not the view. Fewer than 20 entries collapse the search box; 20 or more expand it only if it
     * is gone and the list panel is showing. For example, 19 rows hide it and 25 rows reopen it.
     */
    private void searchAndMap(ArrayList<DreamEntity> list, int total, ArrayList<PinRealmModel> markearray, ArrayList<WorldCountryEntity> countries) {
        if (total < 20) {
            // Hide search box
            collapse(search);
        } else {
            if (search.getVisibility() == View.GONE && list_visible) {
                // Show search box
                expand(search);
            }
        }
        clear();
        if (list != null) {
            // With dreams, pins are drawn by setPinForMap, whose flag is true when the companion's
            // clustering values contain 1.
            setPinForMap(list, null, Companions.getCompanion().getMap_clustering().contains(Integer.valueOf(1)));
        } else {
            // Without dreams, country markers go on the map and info-window taps are routed to
            // onInfoWindowClick. The camera is then fitted to the countries with a value of 20, or
            // centred on the companion's coordinates when no country list is given.
            MapPinHelper.addMarkerToMapWorld(getResources(), markearray, this);
            setOnInfoWindowClickListener(this);
            if (countries != null) {
                animateCamera(createBoundsFromWord(countries), 20);
            } else {
                moveMap(new UniLatLng(Companions.getLat(), Companions.getLon()));
            }
        }
    }

    /**
     * Measures the view's natural height, then animates its height from 0 up to that value over
     * 700 ms. For example, a 120-pixel target is 60 pixels at half time, and the last frame sets
     * WRAP_CONTENT so later content can resize the view.
     */
    private void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // The height is zeroed before the view becomes VISIBLE, so it does not appear at full size
        // on the first frame.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(700);
        v.startAnimation(a);
    }

    /**
     * Shrinks the view from its current measured height to 0 over 700 ms and marks it GONE on the
     * last frame; for example, 120 pixels becomes 90 a quarter of the way through. The shrunken
     * height stays in the layout params, and expand resets it to 0 before growing.
     */
    private void collapse(final View v) {
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(700);
        v.startAnimation(a);
    }

    /**
     * Slides the list panel up from list_h below its place back into position and fades the
     * enlarge button in while the shrink button fades out. The search box is reopened when the
     * current adapter holds more than 20 rows.
     */
    private void showList() {
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                list_h,
                0);
        animate.setDuration(300);
        collapse(true);
        list_content.startAnimation(animate);
        // The list is made visible as the slide starts, whereas hideList hides it only when its
        // slide ends.
        list.setVisibility(View.VISIBLE);

        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(300);

        AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);
        anim2.setDuration(300);


        smaller_map.startAnimation(anim);
        smaller_map.setVisibility(View.GONE);
        larger_map.startAnimation(anim2);
        larger_map.setVisibility(View.VISIBLE);

        if (list.getAdapter().getCount() > 20) {
            expand(search);
        }

        list_visible = true;
    }


    /**
     * Slides the panel down by list_h and hides the list only when the slide ends, so the list
     * stays visible while it moves out.
     */
    private void hideList() {
        TranslateAnimation animate = new TranslateAnimation(
                0,
                0,
                0,
                list_h);
        animate.setDuration(300);
        animate.setAnimationListener(new AnimationEvent() {
            @Override
            public void onAnimationEnd(Animation animation) {
                list.setVisibility(View.GONE);
            }
        });
        list_content.startAnimation(animate);

        expand(true);

        AlphaAnimation anim = new AlphaAnimation(1.0f, 0.0f);
        anim.setDuration(300);

        AlphaAnimation anim2 = new AlphaAnimation(0.0f, 1.0f);
        anim2.setDuration(300);

        smaller_map.startAnimation(anim2);
        smaller_map.setVisibility(View.VISIBLE);
        larger_map.startAnimation(anim);
        larger_map.setVisibility(View.GONE);

        // The search box is folded away along with the list, and list_visible becomes false so
        // searchAndMap will not reopen the box while the map is enlarged.
        if (search.getVisibility() == View.VISIBLE) {
            collapse(search);
        }

        list_visible = false;
    }

    @Override
    public boolean onInfoWindowClick(UniMarkerEntity marker) {
        // Info-window taps are matched by marker position and passed to objectClick, which ignores
        // a null result; true is returned in every case.
        if (marker != null && marker.getPosition() != null) {
            objectClick(findEntityById(marker.getPosition()));
        }
        return true;
    }

    private Object findEntityById(UniLatLng position) {
        // With no country adapter there is nothing to search, so null is returned.
        if (position != null && adapter != null) {
            return adapter.findItem(position);
        }
        return null;
    }

    private LatLngBounds createBoundsFromDream(ArrayList<DreamEntity> list) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DreamEntity e = list.get(i);

                if (e != null && e.getCoordinates_extra() != null && e.getCoordinates_extra().size() > 0) {
                    for (int j = 0; j < e.getCoordinates_extra().size(); j++) {
                        CoordinateExtraRealmModel l = e.getCoordinates_extra().get(j);
                        b.include(new LatLng(l.getLat(), l.getLon()));
                    }
                }

            }
        }

        return b.build();
    }

    /**
     * Countries whose latitude or longitude is exactly 0 are left out, so zero coordinates do not
     * pull the bounds toward the origin.
     */
    private UniLatLngBounds createBoundsFromWord(ArrayList<WorldCountryEntity> list) {
        UniLatLngBounds.Builder b = new UniLatLngBounds.Builder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                WorldCountryEntity e = list.get(i);

                if (e != null && e.getLat() != 0 && e.getLon() != 0) {
                    b.include(new UniLatLng(e.getLat(), e.getLon()));
                }

            }
        }

        return b.build();
    }

    private LatLngBounds createBoundsFromMarkers(ArrayList<PinRealmModel> list) {
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                PinRealmModel marketEntity = list.get(i);
                if (marketEntity != null && marketEntity.getUniPosition() != null) {
                    b.include(marketEntity.getUniPosition().toGoogle());
                }

            }
        }

        return b.build();
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }
}
