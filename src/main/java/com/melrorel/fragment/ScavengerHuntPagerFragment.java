/*
 * Shows the scavenger-hunt items of one trail as swipeable pages, one ScavengerHuntItemFragment
 * per assigned dream, with a "n of total" counter and left/right arrows. The arguments carry only
 * the starting index and the trail id; onCreate reloads the trail from Realm, and
 * createContentView builds the pager and stores the starting index in shared preferences under
 * "<trailId>_hunt". Both swipes and arrow taps update the counter and call refresh, and the arrows
 * hide at the first and last page. finish removes that preference key, and onBack closes an open
 * map on the current page before the back press goes further.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

/**
 * Scavenger Hunt-console. Contains ScavengerHuntItemFragment-s from getAssignedDreams of TrailRealmModel,
 * shows item number/all items, adds arrows for navigating between items.
 */
public class ScavengerHuntPagerFragment extends BaseFragment {

    public static final String next_page = "com.melrorel.fragment.NEXT_PAGE";
    public static final String prev_page = "com.melrorel.fragment.PREV_PAGE";
    public static final String back_page = "com.melrorel.fragment.BACK_PAGE";

    private View rootView;
    private MyPagerAdapter adapter;
    private ViewPager pager;
    /**
     * Loaded in onCreate; createContentView and the adapter both read its assigned dreams, so the
     * fragment needs arguments from newInstance before its view is built.
     */
    private TrailRealmModel itemEntity;
    /**
     * Zero-based page index, seeded from the arguments and moved by next and prev; the page
     * listener reads the pager's own position instead.
     */
    private int currentItem;
    private TextView counter;

    /**
     * Only the trail id goes into the bundle, and onCreate reloads the model with it; the key
     * spelling "treil_entity_id" must match the one read there.
     */
    public static ScavengerHuntPagerFragment newInstance(int current_item, TrailRealmModel trailEntity) {
        Bundle b = new Bundle();
        b.putInt("current_item", current_item);
        b.putInt("treil_entity_id", trailEntity.getId());
        ScavengerHuntPagerFragment fragment = new ScavengerHuntPagerFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public boolean onBack() {
        // FragmentPagerAdapter.instantiateItem returns the fragment already attached for that
        // position or creates it, so this reaches the visible page; the cast holds because getItem
        // only builds ScavengerHuntItemFragment. Returning true consumes the back press only to
        // close the map.
        if (adapter != null && pager!= null &&((ScavengerHuntItemFragment) adapter.instantiateItem(pager, pager.getCurrentItem())).isMapOpen()){
            ((ScavengerHuntItemFragment) adapter.instantiateItem(pager, pager.getCurrentItem())).hideMap();

            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public String getTitle(Resources res) {
        return "Scavenger Hunt";
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            currentItem = getArguments().getInt("current_item");
            itemEntity = RealmManager.getTrailItem(getArguments().getInt("treil_entity_id"));
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.scavenger_hunt_pager_frag, container, false);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        adapter = new MyPagerAdapter(getChildFragmentManager());
        pager.setAdapter(adapter);
        // Runs after setAdapter so the start position is valid, and jumps without animation.
        pager.setCurrentItem(currentItem, false);
        counter = (TextView) rootView.findViewById(R.id.item_number);
        // Shown as one-based: currentItem 0 with 5 dreams gives "1 of 5".
        counter.setText((currentItem + 1) + " of " + itemEntity.getAssignedDreams().size());
        SharedPreferences sp = getActivity().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        // Key is the trail id plus "_hunt", e.g. trail 42 gives "42_hunt"; commit writes
        // synchronously. finish removes the same key.
        spEditor.putInt(itemEntity.getId() + "_hunt", currentItem).commit();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Audio is started on the selected page only when its dream has a non-empty audio
                // string.
                if (itemEntity.getAssignedDreams().get(position).getTrailDreamData_audio() != null && itemEntity.getAssignedDreams().get(position).getTrailDreamData_audio().length()>0) {
                    ((ScavengerHuntItemFragment) adapter.instantiateItem(pager, position)).setAudioPlay(position);
                }
                // Also runs when next or prev call setCurrentItem, since that fires this listener
                // too.
                counter.setText((pager.getCurrentItem() + 1) + " of " + itemEntity.getAssignedDreams().size());
                refresh();

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        rootView.findViewById(R.id.arrow_left).setOnClickListener(this);
        // With a single dream both checks match and both arrows are hidden.
        if (currentItem == 0) rootView.findViewById(R.id.arrow_left).setVisibility(View.INVISIBLE);
        rootView.findViewById(R.id.arrow_right).setOnClickListener(this);
        if (currentItem == itemEntity.getAssignedDreams().size() - 1)
            rootView.findViewById(R.id.arrow_right).setVisibility(View.INVISIBLE);
        return rootView;
    }


    /**
     * Creates one item fragment per assigned dream; FragmentPagerAdapter keeps created pages in
     * the child FragmentManager, which is what onBack and onPageSelected look up.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ScavengerHuntItemFragment.newInstance(position, itemEntity);

        }

        @Override
        public int getCount() {
            return itemEntity.getAssignedDreams().size();
        }
    }

    private void next() {
        // Example with 5 dreams: at index 3 the pager moves to 4, which is the last, so the right
        // arrow is hidden.
        if (pager.getCurrentItem() < itemEntity.getAssignedDreams().size() - 1) {
            currentItem = pager.getCurrentItem() + 1;
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            if (pager.getCurrentItem() == itemEntity.getAssignedDreams().size() - 1) {
                rootView.findViewById(R.id.arrow_right).setVisibility(View.INVISIBLE);
            }
            // Leaving index 0 means a previous page exists again.
            if (rootView.findViewById(R.id.arrow_left).getVisibility() == View.INVISIBLE) {
                rootView.findViewById(R.id.arrow_left).setVisibility(View.VISIBLE);
            }
            counter.setText((pager.getCurrentItem() + 1) + " of " + itemEntity.getAssignedDreams().size());
            refresh();
        }
    }

    private void prev() {
        // At the first page a left tap leaves this fragment instead of paging.
        if (pager.getCurrentItem() > 0) {
            currentItem = pager.getCurrentItem() - 1;
            pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            if (rootView.findViewById(R.id.arrow_right).getVisibility() == View.INVISIBLE) {
                rootView.findViewById(R.id.arrow_right).setVisibility(View.VISIBLE);
            }
            if (pager.getCurrentItem() == 0) {
                rootView.findViewById(R.id.arrow_left).setVisibility(View.INVISIBLE);
            }
            counter.setText((pager.getCurrentItem() + 1) + " of " + itemEntity.getAssignedDreams().size());
            refresh();
        } else FragmentHelper.goBack(this);

    }

    /**
     * Navigates back and clears the "<trailId>_hunt" index written in createContentView.
     */
    private void finish() {
        FragmentHelper.goBack(this);
        SharedPreferences sp = getActivity().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.remove(itemEntity.getId() + "_hunt").commit();
    }

    @Override
    public void onClick(View v) {
        // Arrow taps page through the items; a tap on finish_text ends the hunt.
        switch (v.getId()) {
            case R.id.arrow_left:
                prev();
                break;
            case R.id.arrow_right:
                next();
                break;
            case R.id.finish_text:
                finish();
                break;
            default:
                break;
        }
    }
}
