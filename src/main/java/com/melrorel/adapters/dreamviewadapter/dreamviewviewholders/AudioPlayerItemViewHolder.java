/*
 * Puts an audio player into a list row: a play toggle, a seek bar and a text field showing
 * remaining time, all driven by one AppPlayer that the holder keeps across binds. bind styles the
 * seek bar and wires the play and seek listeners. On the first bind it creates and configures the
 * player; on later binds it stops it. It then loads the entity's audio URL. State callbacks from
 * the player update the views on the UI thread and start or stop a Timer that polls the position
 * four times a second. An optional ShowOverlayViewForPlayer callback is told whether to show its
 * overlay as playback starts, pauses or ends. Outside code can pause, resume or stop the player
 * through the public methods.
 */
package com.melrorel.adapters.dreamviewadapter.dreamviewviewholders;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melrorel.dialog.AudioPlayerDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.AppPlayer;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.washingtondc.R;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayerItemViewHolder extends RecyclerView.ViewHolder {
    private View play;
    private TextView audioTime;
    private SeekBar progress;
    /**
     * Created on the first bind only and reused afterwards, so the state callback set up then
     * stays attached to this holder's views.
     */
    private AppPlayer appPlayer = null;
    private AppBarLayout appBarLayout;
    private Timer audioTimer;
    /**
     * Becomes false after the first play tap, so this holder shows the AudioPlayerDialog at most
     * once.
     */
    private boolean showDialog = true;

    public AudioPlayerItemViewHolder(@NonNull View itemView) {
        super(itemView);
        play = itemView.findViewById(R.id.play);
        audioTime = itemView.findViewById(R.id.audio_time);
        progress = itemView.findViewById(R.id.progress);
    }

    public void bind(DreamEntity dreamEntity,Activity mActivity, Context context, ShowOverlayViewForPlayer showOverlayViewForPlayer){

        String url_audud = dreamEntity.getAudio();

        Drawable progressDrawable = null;
        progressDrawable = progress.getThumb();
        // SRC_ATOP keeps the thumb's shape and alpha and replaces its colour with the main colour.
        progressDrawable.setColorFilter(ColorGraphicHelper.getMainColor(mActivity), PorterDuff.Mode.SRC_ATOP);


        prepareProgress( (LayerDrawable)progress.getProgressDrawable(), mActivity);
        // Placeholder text shown until the prepared state reports a duration.
        audioTime.setText("- - : - -");

        // The selected state flips before playback is checked, and the player's state callback
        // later sets it to match the real state.
        play.setOnClickListener(v -> {
            play.setSelected(!play.isSelected());

            if(showDialog) {
                AudioPlayerDialog audioPlayerDialog = new AudioPlayerDialog(context, mActivity);
                audioPlayerDialog.show();
                showDialog = false;
            }

            // play() returns true when the player was not already playing, and false when it
            // paused the player or no player exists. The overlay follows that result.
            boolean playerPlay = play();

            if(playerPlay){
                if(showOverlayViewForPlayer!= null) showOverlayViewForPlayer.showOverlay(true);
            } else {
                if(showOverlayViewForPlayer != null) showOverlayViewForPlayer.showOverlay(false);
            }

        });

        progress.setProgress(0);

        // While the user drags, the polling timer is stopped so it cannot move the thumb back. On
        // release, the player seeks only if it is playing, and polling restarts either way.
        progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                stopAudioTimer();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (appPlayer != null && appPlayer.isPlaying()) {
                    // Seek bar progress uses the same units as getDuration and getCurrentPosition,
                    // because the timer sets max and progress from those values.
                    appPlayer.seekTo(seekBar.getProgress());
                }
                stopAudioTimer();
                startAudioTimer(seekBar, audioTime, mActivity);
            }
        });

        // Configuration and the state callback are set up only once per holder; a rebind instead
        // stops whatever the existing player was doing before loading the new URL.
        if (appPlayer == null) {
            appPlayer = new AppPlayer(mActivity);
            appPlayer.setInMuseum(true);
            appPlayer.setAutoplayHeadsetOn(false);
            appPlayer.setAutoplayOutMuseum(false);
            appPlayer.onResume();
            appPlayer.blockAudio();

            appPlayer.setAppPlayerState(state -> {
                // The state callback may arrive off the main thread, so view updates are posted
                // through runOnUiThread. Nothing is updated when there is no activity.
                if (mActivity != null) mActivity.runOnUiThread(() -> {
                    switch (state) {
                        // playing
                        case 2:
                            if (play != null) {
                                play.setSelected(true);
                            }
                            if(showOverlayViewForPlayer!= null) showOverlayViewForPlayer.showOverlay(true);
                            startAudioTimer(progress, audioTime, mActivity);
                            break;
                        // paused
                        case 3:
                            if (play != null) {
                                play.setSelected(false);
                            }
                            stopAudioTimer();
                            break;
                        // completed
                        case 0:
                            stopAudioTimer();

                            if (progress != null) {
                                progress.setProgress(0);
                            }
                            if (audioTime != null) {
                                audioTime.setText(getFullTimeInAudio());
                            }
                            if (play != null) {
                                play.setSelected(false);
                            }

                            if (showOverlayViewForPlayer != null) showOverlayViewForPlayer.showOverlay(false);
                            break;
                        // prepared
                        case 1:
                            if (audioTime != null) {
                                audioTime.setText(getFullTimeInAudio());
                            }
                            break;
                        default:
                            break;

                    }
                });
            });
        } else {
            appPlayer.stop();
        }

        appPlayer.blockAudioNearHead();
        // init runs on both paths, so each bind loads the current entity's audio URL into the same
        // player.
        appPlayer.init(url_audud);

        if(appBarLayout != null){
            // mCurrentState starts at 3, so the overlay is only toggled when the bar crosses
            // between states: shown when fully expanded (offset 0) or between positions, hidden
            // once the offset reaches the total scroll range.
            appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                // 1: expanded, 2: collapsed, 3: in between
                int mCurrentState = 3;

                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                    if (verticalOffset == 0) {
                        if (mCurrentState != 1) {
                            if (showOverlayViewForPlayer != null) {
                                showOverlayViewForPlayer.showOverlay(true);
                            }
                        }
                        mCurrentState = 1;
                    } else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
                        if (mCurrentState != 2) {
                            if (showOverlayViewForPlayer != null) {
                                showOverlayViewForPlayer.showOverlay(false);
                            }
                        }
                        mCurrentState = 2;
                    } else {
                        if (mCurrentState != 3) {
                            if (showOverlayViewForPlayer != null) {
                                showOverlayViewForPlayer.showOverlay(true);
                            }
                        }
                        mCurrentState = 3;
                    }
                }
            });

        }

    }


    /**
     * Only calls onPause on the player. The timer and listeners stay in place, so bringPlayerBack
     * can resume later.
     */
    public void killThePlayer(){
        if(appPlayer != null){
            appPlayer.onPause();
        }
    }

    /**
     * After onResume, a player that reports paused is started again.
     */
    public void bringPlayerBack(){
        if(appPlayer != null){
            appPlayer.onResume();
            if(appPlayer.isPaused()){
                appPlayer.play();
            }
        }
    }

    /**
     * The duration is divided by 1000 into whole seconds and split into minutes and seconds:
     * 125000 gives 125 s, shown as "02:05". Minutes are not capped, so 100 minutes or more show
     * three digits.
     */
    public String getFullTimeInAudio() {
        if(appPlayer != null){
            int time = appPlayer.getDuration() / 1000;
            return String.format(Locale.ENGLISH, "%02d:%02d", time / 60, time % 60);
        } else {
            return "- - : - -";
        }
    }

    public boolean play() {
        if (appPlayer != null) {
            appPlayer.allowNearMe();
            if (appPlayer.isPlaying()) {
                pause();
                return false;
            } else {
                // If isHeadset_on is false, play is not called, but the method still returns true.
                if (appPlayer != null && appPlayer.isHeadset_on()) {
                    appPlayer.play();
                }
                return true;
            }
        } else {
            return false;
        }

    }


    public void pause() {
        if (appPlayer != null) {
            appPlayer.blockAudioNearHead();
            appPlayer.pause();
        }
    }

    /**
     * Cancels polling, pauses if needed and rewinds to 0, leaving the player loaded but blocked.
     */
    public void stop() {
        stopAudioTimer();
        if (appPlayer != null) {
            if (appPlayer.isPlaying()) {
                appPlayer.pause();
            }
            appPlayer.blockAudio();
            appPlayer.seekTo(0);
            appPlayer.blockAudioNearHead();
        }
    }

    private void stopAudioTimer(){
        if (audioTimer != null) {
            audioTimer.cancel();
            audioTimer = null;
        }
    }

    /**
     * A timer is created only when none is running, so repeated calls do not stack. Ticks start
     * after 100 ms and repeat every 250 ms on the Timer's own thread.
     */
    private void startAudioTimer(SeekBar progress, TextView audioTime, Activity mContext){

        if(audioTimer == null){

            audioTimer = new Timer();
            audioTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mContext != null) mContext.runOnUiThread(() -> {
                        // The audioTimer check drops ticks that were already queued on the UI
                        // thread when stopAudioTimer cleared the field.
                        if (progress != null && audioTimer != null) {
                            if (progress != null && audioTime != null) {
                                progress.setMax(appPlayer.getDuration());
                                int duration = appPlayer.getCurrentPosition();
                                progress.setProgress(duration);
                                // Remaining time is the duration minus the position, in whole
                                // seconds: 125000 minus 65000 gives 60, shown as "01:00".
                                duration = (appPlayer.getDuration() - duration) / 1000;
                                audioTime.setText(String.format(Locale.ENGLISH, "%02d:%02d", duration / 60, duration % 60));
                            }
                        }
                    });
                }
            }, 100, 250);

        }
    }


    /**
     * Assumes the progress drawable is a LayerDrawable whose background is a GradientDrawable and
     * whose progress layers are ClipDrawables; other types fail the casts. The background gets 5
     * dp rounded corners.
     */
    private void prepareProgress(LayerDrawable layerDrawable, Activity mContext) {
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(android.R.id.background);
        gradientDrawable.setColor(ColorGraphicHelper.getMainColor(mContext));
        int pixels = convertDpToPx(5f, mContext);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(pixels);
        // Alpha 169 out of 255 makes the background and secondary progress about two-thirds
        // opaque, while the main progress layer stays fully opaque.
        gradientDrawable.setAlpha(169);

        ClipDrawable secondaryProgress = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        secondaryProgress.setColorFilter(ColorGraphicHelper.getMainColor(mContext), PorterDuff.Mode.SRC_ATOP);
        secondaryProgress.setAlpha(169);

        ClipDrawable progressDrawable = (ClipDrawable) layerDrawable.findDrawableByLayerId(android.R.id.progress);
        progressDrawable.setColorFilter(ColorGraphicHelper.getMainColor(mContext), PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Same rounding as 5 dp at density 2.625 becoming 13 px. A null Activity is not guarded,
     * unlike a null Resources or null DisplayMetrics.
     */
    protected int convertDpToPx(float dp, Activity mContext){

        float founderPoint = 0.5f;
        float density = 1;

        if (mContext.getResources() == null || mContext.getResources().getDisplayMetrics() == null) {
            density = 1.0F;
        } else {
            density = mContext.getResources().getDisplayMetrics().density;
        }

        return (int)(dp * density + founderPoint);
    }

}
