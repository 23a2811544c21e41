/*
 * Posts a photo id to delete_photo/ and reports success or failure to the listener together with
 * the position given at construction, so the caller can update the matching item.
 */
package com.melrorel.ws;

import android.content.Context;

import okhttp3.FormBody;

public class WSRemovePhoto extends WSBase {
    private int photoId;
    /**
     * Never sent to the server; only echoed back in both callbacks.
     */
    private int position;
    private WSRemovePhotoResponse response;

    public interface WSRemovePhotoResponse {
        void responseRemove(boolean removeSuccess, int photoPosition);
    }

    public WSRemovePhoto(Context context, int photo_id, int position1, WSRemovePhotoResponse responce) {
        super(context, "delete_photo/");
        response = responce;
        position = position1;
        photoId = photo_id;
        postBody = new FormBody.Builder()
                .add("photo_id", "" + photoId)
                .build();
    }

    @Override
    protected void deserializeResponse() {
        if (response != null) {
            // Any non-error response counts as success; the body is not read.
            response.responseRemove(true, position);
        }
    }

    @Override
    protected void deserializeError() {
        if (response != null)
            response.responseRemove(false, position);
    }
}
