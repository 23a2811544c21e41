package com.melrorel.fragment;

import android.net.Uri;

/**
 * Receives the result of the camera or gallery picker started for a photo.
 */
public interface ImageListener {
    void onPhotoPicked(Uri uri);

    void onPhotoTaken();
}
