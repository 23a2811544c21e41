/*
 * Base fragment for dream screens, built on the map fragment. It holds views, adapters and dream
 * data that must be assigned before use. setImageView turns the dream's photo items into a
 * swipeable header strip, and a scroll listener keeps its progress dots in step. onActivityResult
 * passes gallery and camera results to a registered ImageListener. onSaveInstanceState records the
 * dream id, and onResume and onPause restore or stop the audio player row tracked by the list
 * adapter.
 */
package com.melrorel.fragment.dream;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.material.appbar.AppBarLayout;
import com.melrorel.adapters.ImageScrollTopDreamAdapter;
import com.melrorel.adapters.dreamviewadapter.DreamViewFragmentAdapter;
import com.melrorel.adapters.dreamviewadapter.dreamviewviewholders.AudioPlayerItemViewHolder;
import com.melrorel.component.PagerProgressDots;
import com.melrorel.dialog.ChoosePhotoDialog;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.ImageListener;
import com.melrorel.fragment.MapBaseFragment;
import com.melrorel.utils.AppPlayer;
import com.melrorel.washingtondc.R;

import io.realm.Realm;

import java.util.ArrayList;

public class NewDreamBaseFragment extends MapBaseFragment implements OnMapReadyCallback,
        GoogleMap.OnMapLoadedCallback {


    @Override
    public View createContentView(LayoutInflater container, @Nullable ViewGroup layout, @Nullable Bundle savedInstanceState) {
        return null;
    }

    protected View mainView;
    protected Handler dataHanlder;
    protected RecyclerView topImageRecycler;
    protected ImageScrollTopDreamAdapter topImageAdapter;


    protected LinearLayoutManager mLayoutManager;
    protected PagerProgressDots progressDotsFriends;
    protected SnapHelper snapHelperImage;


    protected Realm realm;


    protected RecyclerView viewRecycler;


    protected DreamViewFragmentAdapter viewAdapter;


    /**
     * The dream on display: setImageView reads its photo and video list, so it must be non-null by
     * then, while onSaveInstanceState checks for null.
     */
    protected DreamEntity dreamObject;

    protected int dreamObjectID;

    protected CompanionDetailRealm companionDetail;


    protected View rateLine;
    protected AppBarLayout toolbar;
    protected AppCompatTextView nameHeader;
    /**
     * Set through setImageInterface; photo results are dropped while it is null.
     */
    protected ImageListener imageListener;
    protected AppPlayer appPlayer;


    /**
     * Needs mainView, topImageRecycler, mLayoutManager, snapHelperImage and dreamObject already
     * assigned, since none are created here. Each call builds a new adapter and adds another
     * scroll listener.
     */
    protected void setImageView() {


        progressDotsFriends = (PagerProgressDots) mainView.findViewById(R.id.progressDotsFriends);


        if (dreamObject.getPhotoAndVideoArray() != null) {

            ArrayList<String> images = new ArrayList<>();

            topImageAdapter = new ImageScrollTopDreamAdapter();
            topImageRecycler.setAdapter(topImageAdapter);

            // collect photo urls, stopping once the third item has been reached
            for (int index = 0; index < dreamObject.getPhotoAndVideoArray().size(); index++) {

                // The break fires only when the item at index 2 is itself a photo. For [video,
                // photo, photo, video] it stops at index 2 with two URLs, but for [photo, photo,
                // video, photo] index 2 is skipped and all three photos are kept.
                if (dreamObject.getPhotoAndVideoArray().get(index).getType().equalsIgnoreCase("photo")) {

                    images.add(dreamObject.getPhotoAndVideoArray().get(index).getFeatureUrl());
                    if (index == 2) {
                        break;
                    }
                }


            }

            progressDotsFriends.setPosAndCount(0, images.size());

            topImageAdapter.refresh(images);


        }

        // Added even when the photo array is null.
        topImageRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);


                // The highlighted dot changes only once scrolling settles, taken from the snapped
                // child's position; onScrolled does nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View centerView = snapHelperImage.findSnapView(mLayoutManager);
                    int pos = mLayoutManager.getPosition(centerView);

                    progressDotsFriends.setPosition(pos);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);


            }
        });


    }


    public void setImageInterface(ImageListener imageListener) {
        this.imageListener = imageListener;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick carries the image as the intent's data URI, so a null intent ends
        // handling without notifying the listener.
        if (requestCode == ChoosePhotoDialog.GET_PHOTO_FROM_GALLERY && resultCode == Activity.RESULT_OK) {

            if (data == null) {
                return;
            }
            Uri imageUri = data.getData();
            if (imageListener != null) {
                imageListener.onPhotoPicked(imageUri);
            }

        } else if (requestCode == ChoosePhotoDialog.TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The listener is told only that a photo was taken; nothing from the intent is passed.
            if (imageListener != null) {
                imageListener.onPhotoTaken();
            }
        } else {
            // Other request codes and cancelled results go to the parent's handling.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {

    }

    @Override
    public void onMapLoaded() {

    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();


    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The key is written only when a dream is loaded, so it may be absent from the bundle.
        if (outState != null) {
            if (dreamObject != null) {
                outState.putInt("DREAM_KEY", dreamObject.getId());
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();

        try{
            // A position of -1 means there is no player row. findViewHolderForLayoutPosition
            // returns null for a row that is not laid out, and the cast fails for another holder
            // type; both cases land in the catch and are only logged.
            if(viewAdapter!=null&&viewAdapter.getAudioPlayerPosition()>-1){
                ((AudioPlayerItemViewHolder)viewRecycler.findViewHolderForLayoutPosition(viewAdapter.getAudioPlayerPosition())).bringPlayerBack();
            }


        } catch (Exception e){
            Log.e("dreamOnResume",e.toString());
        }
    }


    @Override
    public void onPause() {
        super.onPause();


        try{
            // Mirrors onResume by stopping the player row on pause, with the same failures logged
            // rather than thrown.
            if(viewAdapter!=null&&viewAdapter.getAudioPlayerPosition()>-1){
                ((AudioPlayerItemViewHolder)viewRecycler.findViewHolderForLayoutPosition(viewAdapter.getAudioPlayerPosition())).killThePlayer();
            }


        } catch (Exception e){
            Log.e("dreamOnPause",e.toString());
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }


}
