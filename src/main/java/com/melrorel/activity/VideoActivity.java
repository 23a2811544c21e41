/*
 * Plays one video full-screen. The source is chosen from intent extras and a Realm lookup: either
 * a PhotoOrVideoRealmModel, whose URL may point to YouTube, or a VideoRealmModel with a direct
 * Android video URL. YouTube sources go to the YouTubePlayerFragment from the layout. All other
 * sources go to a VideoView that is created in code and added to the frame layout, with a custom
 * MediaController carrying a done button. The activity finishes on playback completion, on a
 * playback error, or when that button is tapped.
 */
package com.melrorel.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.VideoRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VideoActivity extends Activity implements YouTubePlayer.OnInitializedListener{
    /**
     * Created in onCreate but only added to the layout on the non-YouTube paths.
     */
    private VideoView videStoryView = null;

    private VideoController mediaController = null;
    private YouTubePlayerFragment youTubePlayerFragment;
    /**
     * YouTube video ID; a non-empty value selects the YouTube player instead of the VideoView.
     */
    private String videoYouTube;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // load UI layout
        setContentView(R.layout.vide_activity);

        youTubePlayerFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtube_fragment);


        FrameLayout frameLayout = (FrameLayout)findViewById(R.id.video_activity_contener);
        frameLayout.setBackgroundColor(0xFF000000);
        // init UI
        videStoryView = new VideoView(this);
        // Returning true marks the error as handled, so the platform's default error dialog is not
        // shown and the completion listener is not called for it.
        videStoryView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (videStoryView.isPlaying()) {
                    videStoryView.stopPlayback();
                }

                VideoActivity.this.finish();
                return true;
            }
        });

        // play finish listener
        videStoryView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                VideoActivity.this.finish();
            }

        });
        // bind controller
        mediaController = new VideoController(this);
        mediaController.setAnchorView(videStoryView);
        videStoryView.setMediaController(mediaController);

        Intent intent = getIntent();
        // Only the presence of the landscape key matters here; any value forces landscape.
        if(intent.getExtras() != null && intent.getExtras().containsKey("landscape")){
            intent.getBooleanExtra("landscape", false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // Checked after landscape, so user=true overrides a forced landscape orientation.
        if(intent.getExtras() != null && intent.getExtras().containsKey("user")){
            if(intent.getBooleanExtra("user", false)){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }

        if(intent.getExtras() != null && intent.getExtras().containsKey("photo_video_entity")){
            PhotoOrVideoRealmModel photoOrVideoRealmModel = RealmManager.getPhotoOrVideoItem(intent.getExtras().getInt("photo_video_entity"));

            // Source priority is videoUrl, then video, then youtubeId. A URL containing "youtube"
            // has its ID pulled out by getVideYouTube instead of being played directly.
            if(photoOrVideoRealmModel != null) {
                if (photoOrVideoRealmModel.getVideoUrl() != null && photoOrVideoRealmModel.getVideoUrl().length() > 0) {
                    if (photoOrVideoRealmModel.getVideoUrl().contains("youtube")) {
                        videoYouTube = getVideYouTube(photoOrVideoRealmModel.getVideoUrl());
                    } else {
                        videStoryView.setVideoURI(Uri.parse(photoOrVideoRealmModel.getVideoUrl()));
                    }
                } else if (photoOrVideoRealmModel.getVideo() != null && photoOrVideoRealmModel.getVideo().length() > 0) {
                    if (photoOrVideoRealmModel.getVideo().contains("youtube")) {
                        videoYouTube = getVideYouTube(photoOrVideoRealmModel.getVideo());
                    } else {
                        videStoryView.setVideoURI(Uri.parse(photoOrVideoRealmModel.getVideo()));
                    }
                } else if (photoOrVideoRealmModel.getYoutubeId() != null && photoOrVideoRealmModel.getYoutubeId().length() > 0) {
                    videoYouTube = photoOrVideoRealmModel.getYoutubeId();

                }

                // An ID that is empty, for example when the URL matched no pattern, leads to the
                // VideoView branch.
                if (videoYouTube != null && videoYouTube.length() > 0) {
                    youTubePlayerFragment.initialize(getString(R.string.GOOGLE_MAPS_KEY), this);
                } else {
                    youTubePlayerFragment.getView().setVisibility(View.GONE);
                    frameLayout.addView(videStoryView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER));
                    videStoryView.start(); // begin play
                }
            }
        }else {
            // The VideoView is added even when the lookup returns null; only playback is skipped
            // in that case.
            if (intent.getExtras() != null && intent.getExtras().containsKey("entity_id")) {
                final VideoRealmModel videoEntity = RealmManager.getVideoItem(intent.getExtras().getInt("entity_id"));
                frameLayout.addView(videStoryView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT, Gravity.CENTER));

                if (videoEntity != null) {
                    videStoryView.setVideoURI(Uri.parse(videoEntity.getAndroid_video()));
                    videStoryView.start(); // begin play
                }
            }
        }
    }

    /**
     * Finds the first text that follows one of the listed URL markers, using a lookbehind, and
     * stops at #, &, ? or a newline. Example: "…/watch?v=abc123&t=5" yields "abc123". Returns an
     * empty string when nothing matches.
     */
    private String getVideYouTube(String embedLink){
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|embed%\u200c\u200b2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*";

        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(embedLink);

        if(matcher.find()){
            return matcher.group();
        }

        return "";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onPause() {
        // Playback is paused when the activity leaves the foreground.
        super.onPause();
        if(null != videStoryView && videStoryView.isPlaying()) {
            videStoryView.pause();
        }
    }

    /**
     * Adds a done button to the standard controller that closes the activity.
     */
    public class VideoController extends MediaController {
        Button button = null;
        
        public VideoController(Context context) {
            super(context);
        }
        /**
         * Each call adds a new button to the controller, so it is called once, from onCreate.
         */
        @Override
        public void setAnchorView(View view) {
            super.setAnchorView(view);
            button = new Button(getContext());
            button.setBackgroundResource(R.drawable.video_done);
            FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            frameParams.gravity = Gravity.RIGHT;
            // Margin and padding are 1% of the screen width, e.g. 10 px on a 1080-px-wide screen.
            int margin = getResources().getDisplayMetrics().widthPixels / 100;
            frameParams.setMargins(margin, margin, margin, margin);
            button.setPadding(margin, margin, margin, margin);
            addView(button, frameParams);
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    VideoActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if (!wasRestored) {

            if (videoYouTube != null && videoYouTube.length() > 0) {
                youTubePlayer.cueVideo(videoYouTube);
            }
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }
}
