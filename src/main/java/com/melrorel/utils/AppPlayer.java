package com.melrorel.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Audio-guide player for one track at a time. Playback is meant for a headset, or for the phone
 * held to the ear (proximity sensor) once allowNearMe was called. It reports its state to an
 * AppPlayerState: 0 completed, 1 prepared, 2 playing, 3 paused.
 */
public class AppPlayer {

    public interface AppPlayerState {
        void appPlayerState(int state);
    }

    public static final int STATE_COMPLETED = 0;
    public static final int STATE_PREPARED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;

    private final Activity activity;
    private MediaPlayer player;
    private AppPlayerState appPlayerState;
    private boolean prepared;
    private boolean paused;
    private boolean headset_on;
    private boolean inMuseum;
    private boolean autoplayHeadsetOn;
    private boolean autoplayOutMuseum;
    private boolean audioAllowed = true;
    private boolean nearHeadAllowed;
    private boolean listening;

    /**
     * Headset plugged in: plays when autoplay on headset and audio are allowed. Unplugged: pauses,
     * so the sound does not move to the speaker.
     */
    private final BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean on = intent.getIntExtra("state", 0) == 1;
            if (on == headset_on) {
                return;
            }
            headset_on = on;
            if (on) {
                if (autoplayHeadsetOn && audioAllowed && !isPlaying()) {
                    play();
                }
            } else if (isPlaying()) {
                pause();
            }
        }
    };

    /**
     * With near-head playback allowed, holding the phone to the ear plays and taking it away
     * pauses.
     */
    private final SensorEventListener proximityListener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            if (!nearHeadAllowed || headset_on) {
                return;
            }
            boolean near = event.values[0] < event.sensor.getMaximumRange();
            if (near && !isPlaying()) {
                play();
            } else if (!near && isPlaying()) {
                pause();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    public AppPlayer(Activity activity) {
        this.activity = activity;
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        headset_on = audioManager != null && audioManager.isWiredHeadsetOn();
    }

    public void setAppPlayerState(AppPlayerState appPlayerState) {
        this.appPlayerState = appPlayerState;
    }

    public void setInMuseum(boolean inMuseum) {
        this.inMuseum = inMuseum;
    }

    public void setAutoplayHeadsetOn(boolean autoplayHeadsetOn) {
        this.autoplayHeadsetOn = autoplayHeadsetOn;
    }

    public void setAutoplayOutMuseum(boolean autoplayOutMuseum) {
        this.autoplayOutMuseum = autoplayOutMuseum;
    }

    public void allowAudio() {
        audioAllowed = true;
    }

    public void blockAudio() {
        audioAllowed = false;
    }

    public void allowNearMe() {
        nearHeadAllowed = true;
    }

    public void blockAudioNearHead() {
        nearHeadAllowed = false;
    }

    public boolean isHeadset_on() {
        return headset_on;
    }

    /**
     * Loads the track at url; a null url leaves the player without a track. Once prepared it
     * starts by itself in the museum when a headset is on and autoplay on headset is set, and
     * outside the museum when autoplayOutMuseum is set; both need audio to be allowed.
     */
    public void init(String url) {
        release();
        if (url == null) {
            return;
        }
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(mp -> {
            prepared = true;
            notifyState(STATE_PREPARED);
            boolean autoplay = inMuseum ? (headset_on && autoplayHeadsetOn) : autoplayOutMuseum;
            if (autoplay && audioAllowed) {
                play();
            }
        });
        player.setOnCompletionListener(mp -> {
            paused = false;
            notifyState(STATE_COMPLETED);
        });
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            Log.e("AppPlayer", "init " + e);
            release();
        }
    }

    public void play() {
        if (player != null && prepared) {
            player.start();
            paused = false;
            notifyState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (player != null && prepared && player.isPlaying()) {
            player.pause();
            paused = true;
            notifyState(STATE_PAUSED);
        }
    }

    /**
     * Drops the current track; init loads the next one.
     */
    public void stop() {
        if (player != null && prepared && player.isPlaying()) {
            player.stop();
        }
        release();
    }

    public void seekTo(int position) {
        if (player != null && prepared) {
            player.seekTo(position);
        }
    }

    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    public boolean isPaused() {
        return paused;
    }

    public int getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    /**
     * Starts following the headset and the proximity sensor.
     */
    public void onResume() {
        if (listening) {
            return;
        }
        listening = true;
        activity.registerReceiver(headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) : null;
        if (proximity != null) {
            sensorManager.registerListener(proximityListener, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Pauses playback and stops following the headset and the sensor.
     */
    public void onPause() {
        pause();
        if (!listening) {
            return;
        }
        listening = false;
        try {
            activity.unregisterReceiver(headsetReceiver);
        } catch (Exception e) {
        }
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            sensorManager.unregisterListener(proximityListener);
        }
    }

    public void onDestroy() {
        onPause();
        release();
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
        paused = false;
    }

    private void notifyState(int state) {
        if (appPlayerState != null) {
            appPlayerState.appPlayerState(state);
        }
    }
}
