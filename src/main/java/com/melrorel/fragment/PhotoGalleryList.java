/*
 * Builds a scrolling gallery for one dream. onCreate reads the dream id and name from the
 * arguments and loads the dream through RealmManager. It then fills photosEntities from one of two
 * sources: the dream's getPhotoss entries wrapped as PhotoOrVideoRealmModel when the fromTrail
 * flag is set, or otherwise its photo-and-video array. createContentView stacks one full-width
 * banner per 360 item, then a three-column thumbnail grid sorted with VideoBeforePhotoComparator.
 * onClick routes each tapped view by its tag: an Integer index opens TourPhotoGallery, and a model
 * opens a panorama photo or video page.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.melrorel.component.ResourceImageView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.fragment.panorama.PanoramaDetailFragment;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.VideoBeforePhotoComparator;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.Collections;

public class PhotoGalleryList extends BaseFragment {

    /**
     * Loaded in onCreate and read by createContentView and onClick, so onCreate must have run with
     * arguments before either.
     */
    private DreamEntity dream;
    /**
     * Starts empty in onCreate and is replaced by the dream's own array only when that array has
     * at least one item.
     */
    private ArrayList<PhotoOrVideoRealmModel> photosEntities;
    private String dreamname;
    private int dreamId;

    @Override
    public String getTitle(Resources resources) {
        return getString(R.string.hunt_photos);
    }

    /**
     * Both factories store current_item as 0 plus dreamId and dreamname; dreamname goes in with
     * putSerializable and onCreate reads it back with getString.
     */
    public static PhotoGalleryList newInstance(int dreamId,String dreamname){
        Bundle b = new Bundle();
        b.putInt("current_item", 0);
        b.putInt("dreamId", dreamId);
        b.putSerializable("dreamname", dreamname);
        PhotoGalleryList editorFragment = new PhotoGalleryList();
        editorFragment.setArguments(b);
        return editorFragment;
    }

    /**
     * Same arguments as the two-argument factory plus fromTrail, which makes onCreate build the
     * list from the dream's getPhotoss entries instead.
     */
    public static PhotoGalleryList newInstance(int dreamId,String dreamname,boolean fromTrail){
        Bundle b = new Bundle();
        b.putInt("current_item", 0);
        b.putBoolean("fromTrail",fromTrail);
        b.putInt("dreamId", dreamId);
        b.putSerializable("dreamname", dreamname);
        PhotoGalleryList editorFragment = new PhotoGalleryList();
        editorFragment.setArguments(b);
        return editorFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null){

            dreamname = getArguments().getString("dreamname");
            dreamId = getArguments().getInt("dreamId");
            // The id must match a stored dream, since every later step in this class reads from
            // it.
            dream = RealmManager.getDreamItem(dreamId);

            photosEntities = new ArrayList<>();
            // containsKey lets the two-argument newInstance omit the flag.
            if (getArguments().containsKey("fromTrail") && getArguments().getBoolean("fromTrail")){
                // Each getPhotoss entry is wrapped in a new PhotoOrVideoRealmModel so both sources
                // give the grid the same item type.
                for (int i = 0; i < dream.getPhotoss().size(); i++) {
                    photosEntities.add(new PhotoOrVideoRealmModel(dream.getPhotoss().get(i)));
                }
            } else if (dream.getPhotoAndVideoArray() != null && dream.getPhotoAndVideoArray().size() > 0){
                // When this array is null or empty, the empty list created above is kept and the
                // grid has no rows.
                photosEntities = dream.getPhotoAndVideoArray();
            }

            getTitle(null);
        }
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.photo_gallery_list,container,false);
        LinearLayout scrollContent=(LinearLayout)rootView.findViewById(R.id.scroll_content);
        // Counted before sorting; sorting reorders but keeps the count, so it still bounds the
        // grid loop.
        int numPhoto=photosEntities.size();

        // A 1.5 dp margin converted to pixels and truncated: density 2.0 gives 3 px, density 1.0
        // gives 1 px.
        final int padding = (int)(1.5 * getResources().getDisplayMetrics().density);

        // A third of the screen width minus both side margins, so three cells with margins fill a
        // row: 1080 px at density 2.0 gives 360 - 6 = 354 px.
        int colWidth = (getResources().getDisplayMetrics().widthPixels / 3) - (padding * 2);

        // 360 items are added above the grid, one banner each, tagged with their model so onClick
        // opens a detail or video page rather than the tour.
        if (dream.get360Photos() != null && dream.get360Photos().size() > 0){
            for (int i = 0; i < dream.get360Photos().size(); i++) {
                FrameLayout frameLayout = preper360PhotoLine(dream.get360Photos().get(i));
                frameLayout.setTag(dream.get360Photos().get(i));
                frameLayout.setOnClickListener(this);
                scrollContent.addView(frameLayout);
            }
        }

        // Sorted before any index tag is set, so each Integer tag is a position in the sorted
        // list.
        Collections.sort(photosEntities, new VideoBeforePhotoComparator());
        // startnumPhoto advances only in the inner loop, three per row. With 7 items, the rows
        // hold 0-2, 3-5, and 6 plus two blank cells; with 0 items no row is added.
        for (int startnumPhoto=0; startnumPhoto < numPhoto;){
            LinearLayout linearlayout=new LinearLayout(getActivity());
            for(int i=0;i<3;i++){
                if(startnumPhoto<numPhoto){
                    ResourceImageView image=new ResourceImageView(getActivity());
                    image.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
                    image.setImageUrl(photosEntities.get(startnumPhoto).getThumbUrl());
                    // The index tag tells onClick which item to open in TourPhotoGallery.
                    image.setTag(startnumPhoto);
                    image.setOnClickListener(this);

                    // Videos sit in a FrameLayout with a centered 45 dp white-tinted play icon;
                    // the tag and click listener stay on the image, while the frame takes the cell
                    // size and margins.
                    if (photosEntities.get(startnumPhoto).getType().equalsIgnoreCase("video")) {
                        FrameLayout frameLayout = new FrameLayout(getActivity());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(colWidth, colWidth);
                        ImageView playIcon = new ImageView(getContext());
                        playIcon.setImageResource(R.drawable.ic_play);
                        playIcon.setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
                        frameLayout.addView(image, layoutParams);
                        layoutParams = new FrameLayout.LayoutParams(convertDpToPx(45), convertDpToPx(45));
                        layoutParams.gravity = Gravity.CENTER;
                        frameLayout.addView(playIcon, layoutParams);

                        LinearLayout.LayoutParams image_param = new LinearLayout.LayoutParams(colWidth, colWidth);
                        image_param.setMargins(padding, padding, padding, padding);
                        linearlayout.addView(frameLayout, image_param);
                    } else {
                        LinearLayout.LayoutParams image_param = new LinearLayout.LayoutParams(colWidth, colWidth);
                        image_param.setMargins(padding, padding, padding, padding);
                        linearlayout.addView(image, image_param);
                    }
                }else{
                    // Past the last item, blank Views of cell size fill out the final row.
                    LinearLayout.LayoutParams image_param = new LinearLayout.LayoutParams(colWidth, colWidth);
                    image_param.setMargins(padding, padding, padding, padding);
                    linearlayout.addView(new View(getActivity()), image_param);
                }
                startnumPhoto++;
            }
            scrollContent.addView(linearlayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }




        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Grid cells carry Integer tags and 360 banners carry their model, so the tag's type picks
        // the page; any other tag is ignored.
        if(v.getTag() instanceof Integer) {
            FragmentHelper.addPage(this,
                    TourPhotoGallery.newInstance((Integer) v.getTag(), dream.getId(), dream.getName()));
        } else if (v.getTag() instanceof PhotoOrVideoRealmModel){
            PhotoOrVideoRealmModel item = (PhotoOrVideoRealmModel)v.getTag();
            // Compared case-insensitively; any type other than photo takes the video branch.
            if (item.getType().equalsIgnoreCase("photo")){
                addPage(PanoramaDetailFragment.newInstance((PhotoOrVideoRealmModel)v.getTag(), dream.getId()));
            } else {
                // getVideo is preferred over getVideoUrl; when both are null or empty the tap does
                // nothing.
                if (item.getVideo() != null && item.getVideo().length() > 0) {
                    addPage(PanoramaVideoPlayerFragment.newInstance(item.getVideo(), dream.getId()));
                } else if (item.getVideoUrl() != null && item.getVideoUrl().length() > 0){
                    addPage(PanoramaVideoPlayerFragment.newInstance(item.getVideoUrl(), dream.getId()));
                }
            }
        }
    }

    /**
     * Builds a 150 dp tall banner: the feature image stretched with FIT_XY, a black_alpha overlay
     * of equal size, then an 85 dp centered icon, the photo360 one for photos and video360
     * otherwise. Children draw in add order, so the icon sits above the overlay.
     */
    private FrameLayout preper360PhotoLine(PhotoOrVideoRealmModel photo) {
        FrameLayout frameLayout = new FrameLayout(getContext());

        ResourceImageView image = new ResourceImageView(getActivity());
        image.setScaleType(RESOURCE_RESIZE.FIT_XY);
        image.setImageUrl(photo.getFeatureUrl());
        image.setTag(photo);
        frameLayout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, convertDpToPx(150)));

        View blackAlphaView = new View(getContext());
        blackAlphaView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.black_alpha));
        frameLayout.addView(blackAlphaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,convertDpToPx(150)));

        ImageView icon = new ImageView(getContext());

        if (photo.getType().equalsIgnoreCase("photo")){
            icon.setImageResource(R.drawable.ic_photo360);
        } else {
            icon.setImageResource(R.drawable.ic_video360);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(convertDpToPx(85),convertDpToPx(85));
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(icon,layoutParams);

        return frameLayout;
    }
}
