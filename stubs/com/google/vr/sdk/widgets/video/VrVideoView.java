// Stand-in for the Google VR SDK's VrVideoView: renders nothing; a loaded video has no frames, so it
// reports loaded after loadVideo and ended as soon as it plays.
package com.google.vr.sdk.widgets.video;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class VrVideoView extends FrameLayout {
    private final Handler main = new Handler(Looper.getMainLooper());
    private VrVideoEventListener eventListener = new VrVideoEventListener();
    private Uri video;
    private long position;
    private boolean playing;

    public VrVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> eventListener.onClick());
    }

    public static class Options {
    }

    public void setEventListener(VrVideoEventListener listener) {
        eventListener = listener;
    }

    /**
     * Never throws here, while the real view reports an IOException for a video it can't open.
     */
    public void loadVideo(Uri uri, Options options) throws IOException {
        video = uri;
        position = 0;
        playing = true;
        main.post(() -> {
            eventListener.onLoadSuccess();
            if (playing) main.post(this::playVideo);
        });
    }

    public void playVideo() {
        if (video == null) return;
        playing = true;
        main.post(() -> {
            if (playing) {
                playing = false;
                eventListener.onCompletion();
            }
        });
    }

    public void pauseVideo() {
        playing = false;
    }

    public void seekTo(long positionMs) {
        // getDuration is always 0 here, so any seek leaves the position at 0.
        position = Math.max(0, Math.min(positionMs, getDuration()));
    }

    public long getDuration() {
        return 0;
    }

    public long getCurrentPosition() {
        return position;
    }

    public void pauseRendering() {
    }

    public void resumeRendering() {
    }

    public void shutdown() {
        playing = false;
        main.removeCallbacksAndMessages(null);
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
    }

    public void setInfoButtonEnabled(boolean enabled) {
    }

    public void setStereoModeButtonEnabled(boolean enabled) {
    }
}
