/*
 * Uploads a JPEG photo as a multipart form to add_photo, either tied to a dream or on its own for
 * a list position the caller keeps. Each constructor sets one of the two listener types, and the
 * reply handlers notify whichever is set. update builds the form when the request is sent,
 * compressing the bitmap at that point, then hands it to WSBase.update.
 */
package com.melrorel.ws;

import android.content.Context;
import android.graphics.Bitmap;

import com.melrorel.utils.TBSession;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WSAddPhoto extends WSBase {

    public interface WSAddPhotoResponse {
        void addPhotoResponse(boolean success, String message, int photoId);
    }

    public interface WSAddPhotoWithoutDreamResponse {
        void addPhotoResponse(boolean success, int photoId, String message, int position);
    }

    WSAddPhotoResponse l = null;
    WSAddPhotoWithoutDreamResponse l2 = null;
    String sessionid = null;
    String caption = null;
    Bitmap photo = null;
    int privacyStatus = -1;
    int dreamId = -1;
    private int position;

    public WSAddPhoto(Context context, String caption, Bitmap photo, int policyStatus, int dreamId, String sessionid, WSAddPhotoResponse l) {
        super(context, "add_photo", getCompanion());
        this.l = l;
        this.caption = caption;
        this.photo = photo;
        this.sessionid = sessionid;
        this.privacyStatus = policyStatus;
        this.dreamId = dreamId;

    }

    /**
     * The standalone upload puts an @ before the name to form the caption and fixes privacy at 1.
     * It echoes position back so the caller can match the reply to its slot.
     */
    public WSAddPhoto(Context context, String name, Bitmap photo, int position, WSAddPhotoWithoutDreamResponse l) {
        super(context, "add_photo", getCompanion());
        this.l2 = l;
        this.photo = photo;
        this.position = position;
        this.caption = String.format("@%s", name);
        this.privacyStatus = 1;
        this.sessionid = TBSession.getInstance(context).getSessionId();
    }

    @Override
    public int update(WSAsync r) throws Exception {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // dreamId stays -1 on the standalone path, so dream_id is sent only for a positive id.
        if (this.dreamId > 0) builder.addFormDataPart("dream_id", "" + dreamId);
        if (this.caption != null) {
            builder.addFormDataPart("caption", this.caption);
        }
        if (this.privacyStatus != -1) {
            builder.addFormDataPart("privacy_settings", ""+this.privacyStatus);
        }
        if (this.photo != null) {
            // Quality steps down from 90 by 10 while the output exceeds 256,000 bytes, stopping at
            // 10. For example, 400 KB at 90, 300 KB at 80 and 230 KB at 70 stops at 70. At quality
            // 10 the data is sent even if it is still over the limit.
            int quality = 90;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            photo.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            // lower the JPEG quality until the image fits the upload size
            while (bos.size() > (256 * 1000) && quality > 10) {
                System.out.println("photo compress");
                quality = quality - 10;
                bos.reset();
                photo.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            }

            builder.addFormDataPart("file", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), bos.toByteArray()));
        }

        RequestBody formBody = builder.build();
        postBody = formBody;

        return super.update(r);
    }

    @Override
    protected void deserializeResponse() {
        if (jsonResponse != null) {
            String message = null;
            int photoId = -1;

            if (jsonResponse.has("message")) {
                message = jsonResponse.optString("message");
            }
            boolean success = true;
            if (jsonResponse.has("success")) {
                success = (jsonResponse.optInt("success") != 0);
            }
            // photo_id is read from the top level of the reply; a reply without it reports -1.
            if (jsonResponse.has("photo_id")) {
                photoId = jsonResponse.optInt("photo_id");
            }
            if (l != null) {
                l.addPhotoResponse(success, message, photoId);
            }
            if (l2 != null) {
                l2.addPhotoResponse(success, photoId, message, position);
            }
        } else {
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        if (l != null) {
            l.addPhotoResponse(false, null, -1);
        }
        // The standalone listener gets position -1 here, not the stored position.
        if (l2 != null) {
            l2.addPhotoResponse(false, -1, null, -1);
        }
    }
}
