/*
 * Plays the video at the URL from the arguments in a Google VR video widget with its fullscreen,
 * info and stereo buttons turned off. The widget loads the URL in onViewCreated, or when the
 * fragment becomes visible to the user, but only while it reports no duration. isPaused and
 * pendingProgressTime carry playback state across recreation: they are saved in
 * onSaveInstanceState and restored in createContentView, and the saved position is applied once
 * the load succeeds. Taps on the video toggle pause, lifecycle callbacks pause, resume and shut
 * down rendering, and the info button opens NewDreamFragment for the stored dream id.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.vr.sdk.widgets.video.VrVideoEventListener;
import com.google.vr.sdk.widgets.video.VrVideoView;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.washingtondc.R;

public class PanoramaVideoPlayerFragment extends BaseFragment {
    private static final String TAG = "VIdeoFragment";

    private static final String STATE_IS_PAUSED =
            "isPaused";

    private static final String STATE_VIDEO_DURATION =
            "videoDuration";
    private static final String STATE_PROGRESS_TIME =
            "progressTime";

    private VrVideoView videoWidgetView;
    /**
     * Tracks whether the video is meant to be paused; the tap handler reads it to choose between
     * play and pause.
     */
    private boolean isPaused = false;
    /**
     * Position saved before recreation and waiting to be applied; 0 means there is nothing to seek
     * to.
     */
    private long pendingProgressTime = 0;
    View view;
    private String videoUrl = "";
    private int dreamid;

    /**
     * The URL and dream id travel in the arguments and are read back in onCreate.
     */
    public static PanoramaVideoPlayerFragment newInstance(String url, int dreamid) {

        Bundle args = new Bundle();
        args.putString("video_url", url);
        Log.e("video_url",url);
        args.putInt("dreamid", dreamid);
        PanoramaVideoPlayerFragment fragment = new PanoramaVideoPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void refresh() {
        // Undoes the pauseRendering done in onPause or by the info-button click.
        if (videoWidgetView!=null)
            videoWidgetView.resumeRendering();
    }

    @Override
    public int[] getExtraImgButtonIds() {
        // The info image button id, whose clicks are handled in onClick below.
        return new int[]{R.id.ic_infoonpin};
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.panorama_video_fragment, container, false);
        videoWidgetView =
                view.findViewById(R.id.video_view);

        videoWidgetView.setFullscreenButtonEnabled(false);
        videoWidgetView.setInfoButtonEnabled(false);
        videoWidgetView.setStereoModeButtonEnabled(false);

        // Present only on recreation; restores the position to seek to and the paused flag.
        if (savedInstanceState != null) {
            long progressTime =
                    savedInstanceState.getLong(STATE_PROGRESS_TIME);
            pendingProgressTime = progressTime;
            isPaused = savedInstanceState.getBoolean(STATE_IS_PAUSED);
            if (isPaused)
                videoWidgetView.pauseVideo();
        }
        videoWidgetView.setEventListener(new VrVideoEventListener() {

            @Override
            public void onLoadSuccess() {
                Log.i(TAG, "Successfully loaded video "
                        + videoWidgetView.getDuration());
                // Seeks once, then clears the pending value so a later successful load does not
                // jump back. For example, a saved position of 42000 is applied on the first load
                // and then reset to 0.
                if (pendingProgressTime > 0) {
                    videoWidgetView.seekTo(pendingProgressTime);
                    pendingProgressTime = 0;
                }
            }

            @Override
            public void onLoadError(String errorMessage) {
                Toast.makeText(
                        getActivity(), "Error loading video: " + errorMessage, Toast.LENGTH_LONG)
                        .show();
                Log.e(TAG, "Error loading video: " + errorMessage);
            }

            @Override
            public void onClick() {
                // The flag is flipped after the call, so it reflects the state just requested.
                if (isPaused)
                    videoWidgetView.playVideo();
                else
                    videoWidgetView.pauseVideo();
                isPaused = !isPaused;
            }

            @Override
            public void onNewFrame() {

            }

            @Override
            public void onCompletion() {
                // Rewinds to the start when playback ends.
                videoWidgetView.seekTo(0);
            }
        });

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoWidgetView!=null)
            videoWidgetView.pauseRendering();
        // Marked paused so the first tap after returning calls playVideo.
        isPaused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoWidgetView!=null)
            videoWidgetView.resumeRendering();
    }

    @Override
    public void onDestroy() {
        // Shuts the widget down before the superclass tears the fragment down.
        if (videoWidgetView!=null)
            videoWidgetView.shutdown();
        super.onDestroy();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The current position and the paused flag written here are what createContentView
        // restores.
        outState.putLong(STATE_PROGRESS_TIME, videoWidgetView.getCurrentPosition());
        outState.putLong(STATE_VIDEO_DURATION, videoWidgetView.getDuration());
        outState.putBoolean(STATE_IS_PAUSED, isPaused);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoUrl = getArguments().getString("video_url");
            dreamid = getArguments().getInt("dreamid");
        }
        Log.e(TAG, "oncreate "+videoUrl);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A duration of 0 or less is taken to mean no video is loaded yet, so this method and
            // setUserVisibleHint do not load the same widget twice. Any exception from parsing or
            // loading is logged and shown as a toast instead of propagating.
            if (videoWidgetView.getDuration()<=0) {
                Uri videoUri = Uri.parse(videoUrl);
                Log.e(TAG, "setvi "+videoUri.toString());
                videoWidgetView.loadVideo(videoUri, new VrVideoView.Options());
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            Toast.makeText(
                    getActivity(), "Error opening video: " + e.getMessage(), Toast.LENGTH_LONG)
                    .show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ic_infoonpin) {
            // Rendering is paused before the info page is added on top.
            videoWidgetView.pauseRendering();
            addPage(NewDreamFragment.newInstance(dreamid));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists, hence the null check; becoming visible loads
        // the video if the widget has none yet.
        if (isVisibleToUser) {
            try {
                if (videoWidgetView != null && videoWidgetView.getDuration()<=0) {
                    Uri videoUri = Uri.parse(videoUrl);
                    Log.e(TAG, "setvi "+videoUri.toString());
                    videoWidgetView.loadVideo(videoUri, new VrVideoView.Options());
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                Toast.makeText(
                        getActivity(), "Error opening video: " + e.getMessage(), Toast.LENGTH_LONG)
                        .show();
            }

        } else {
            Log.e(TAG, "not visible");
            // Leaving view pauses playback and sets the flag, so the next tap resumes it.
            isPaused = true;
            if (videoWidgetView!=null)
                videoWidgetView.pauseVideo();
        }
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    @Override
    protected int getTopPaddingFragment() {
        return 0;
    }

    public boolean setExtraSpace() {
        return true;
    }
}
