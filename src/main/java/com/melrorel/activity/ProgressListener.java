package com.melrorel.activity;

/**
 * Told how many of the requested downloads are done (see DownloadImages).
 */
public interface ProgressListener {
    void getProgress(int progress);
}
