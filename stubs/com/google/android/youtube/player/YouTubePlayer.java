// Stand-in for the YouTube Android Player API's YouTubePlayer.
package com.google.android.youtube.player;

public interface YouTubePlayer {
    void cueVideo(String videoId);

    /**
     * Empty here, unlike the library's Provider, which declares initialize.
     */
    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }
}
