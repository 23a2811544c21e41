/*
 * Builds its item list once in onCreate from the arguments that newInstance packs and the dream
 * read through RealmManager. createContentView then hands that list to a ViewPager through the
 * inner adapter, which builds one page per item as the pager asks for it. The list is the only
 * state that the adapter and the click handler share, so it must be filled before the pager is
 * created. Video pages get a play overlay whose tag carries the item, and onClick turns that tag
 * into a VideoActivity launch.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melrorel.activity.VideoActivity;
import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.PhotoRealmModel;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.VideoBeforePhotoComparator;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Full-screen swipe gallery of a dream's photos and videos, opened at the tapped item. The items
 * are those PhotoGalleryList shows, in its order: the dream's photos for a trail stop, otherwise
 * its photo and video array with videos first. A tap on a video plays it.
 */
public class TourPhotoGallery extends BaseFragment {

    /**
     * Filled only in onCreate and not changed after it, so the adapter's count stays stable. It
     * stays empty when the arguments or the dream are missing, which gives a pager with no pages.
     */
    private final ArrayList<PhotoOrVideoRealmModel> items = new ArrayList<>();
    private int currentItem;
    private String dreamName;

    /**
     * Shortcut for the non-trail case, where the dream's mixed photo and video array is shown.
     */
    public static TourPhotoGallery newInstance(int currentItem, int dreamId, String dreamName) {
        return newInstance(currentItem, dreamId, dreamName, false);
    }

    /**
     * The keys written here are the ones onCreate reads back. Renaming only one side leaves that
     * value at its default of 0, null or false.
     */
    public static TourPhotoGallery newInstance(int currentItem, int dreamId, String dreamName, boolean fromTrail) {
        Bundle b = new Bundle();
        b.putInt("current_item", currentItem);
        b.putInt("dreamId", dreamId);
        b.putString("dreamname", dreamName);
        b.putBoolean("fromTrail", fromTrail);
        TourPhotoGallery fragment = new TourPhotoGallery();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public String getTitle(Resources res) {
        // dreamName comes from the arguments and may be null, and then the generic gallery title
        // is used.
        return dreamName != null ? dreamName : getString(R.string.gallery);
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment keeps its defaults: position 0, no title and an empty
        // list.
        if (getArguments() == null) {
            return;
        }
        currentItem = getArguments().getInt("current_item");
        dreamName = getArguments().getString("dreamname");
        DreamEntity dream = RealmManager.getDreamItem(getArguments().getInt("dreamId"));
        if (dream == null) {
            return;
        }
        // Trail-stop galleries wrap each plain photo as a PhotoOrVideoRealmModel so the adapter
        // handles one type. These are left in the dream's order, unsorted.
        if (getArguments().getBoolean("fromTrail")) {
            for (PhotoRealmModel photo : dream.getPhotoss()) {
                items.add(new PhotoOrVideoRealmModel(photo));
            }
        } else if (dream.getPhotoAndVideoArray() != null) {
            items.addAll(dream.getPhotoAndVideoArray());
            // The sort reorders only the local list, because addAll copied the references into it;
            // the dream's own array is only read.
            Collections.sort(items, new VideoBeforePhotoComparator());
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = new ViewPager(getActivity());
        pager.setBackgroundColor(Color.BLACK);
        // The adapter must be set before setCurrentItem, because ViewPager ignores a current-item
        // request while it has no adapter.
        pager.setAdapter(new GalleryAdapter());
        pager.setCurrentItem(currentItem);
        FragmentHelper.analytic(this, "photo.gallery.screen");
        return pager;
    }

    @Override
    public void onClick(View v) {
        // Only the play overlays carry an item tag, so any other click that reaches here is
        // ignored. The activity receives the item's id, not the item.
        if (v.getTag() instanceof PhotoOrVideoRealmModel) {
            Intent intent = new Intent(getActivity(), VideoActivity.class);
            intent.putExtra("photo_video_entity", ((PhotoOrVideoRealmModel) v.getTag()).getId());
            startActivity(intent);
        }
    }

    private class GalleryAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as the page object, so an identity
            // comparison is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoOrVideoRealmModel item = items.get(position);
            // Each page is a FrameLayout so the play icon can sit centred on top of the full-size
            // image.
            FrameLayout page = new FrameLayout(container.getContext());
            ResourceImageView image = new ResourceImageView(container.getContext());
            image.setScaleType(RESOURCE_RESIZE.GALLERY);
            image.setImageUrl(item.getFeatureUrl());
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The type check ignores case, so "Video" and "VIDEO" both get the overlay.
            if ("video".equalsIgnoreCase(item.getType())) {
                ImageView play = new ImageView(container.getContext());
                play.setImageResource(R.drawable.ic_play);
                play.setTag(item);
                play.setOnClickListener(TourPhotoGallery.this);
                // The icon is 60 dp square, converted to pixels for the layout params.
                page.addView(play, new FrameLayout.LayoutParams(convertDpToPx(60), convertDpToPx(60), Gravity.CENTER));
            }
            // The page has to be added to the container here, and destroyItem removes the same
            // view when the pager drops it.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
