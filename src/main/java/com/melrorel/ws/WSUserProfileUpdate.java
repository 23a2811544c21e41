/*
 * Sends profile changes to user_profile as a multipart form. Four constructors fill different
 * subsets of the fields. update builds the form when the request runs, adding only the fields that
 * hold a value, stores it in postBody and then delegates to the base update. The reply is read
 * into a success flag and a message for the listener.
 */
package com.melrorel.ws;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WSUserProfileUpdate extends WSBase {

    public interface WSUserProfileUpdateResponse {
        void userProfileUpdateResponse(boolean isSuccess, String message);
    }

    WSUserProfileUpdateResponse l = null;
    String sessionid = null;
    String firstName = null;
    String lastName = null;
    String email = null;
    String aboutMe = null;
    Bitmap avatar = null;
    /**
     * -1 means the value was not supplied, so update leaves that field out; constructors that do
     * not take these values keep -1.
     */
    int autoCheckOffDream = -1;
    int autoAddDreamToList = -1;
    /**
     * Defaults to false; only the constructor that takes the removeAvatar flag can set it.
     */
    private boolean removeAvatar;

    public WSUserProfileUpdate(Context context, String firstName, String lastName, String email, Bitmap avatar, int autoCheckOffDream, int autoAddDreamToList, String sessionid, WSUserProfileUpdateResponse l) {
        super(context, "user_profile", getCompanion());
        this.l = l;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.avatar = avatar;
        this.sessionid = sessionid;
        this.autoCheckOffDream = autoCheckOffDream;
        this.autoAddDreamToList = autoAddDreamToList;
    }

    public WSUserProfileUpdate(Context context, int autoCheckOffDream, int autoAddDreamToList, String sessionid, WSUserProfileUpdateResponse l) {
        super(context, "user_profile", getCompanion());
        this.l = l;
        this.sessionid = sessionid;
        this.autoCheckOffDream = autoCheckOffDream;
        this.autoAddDreamToList = autoAddDreamToList;
    }

    public WSUserProfileUpdate(Context context, String firstName, String lastName, String email, Bitmap avatar, String aboutMe, String sessionid, WSUserProfileUpdateResponse l) {
        super(context, "user_profile", getCompanion());
        this.l = l;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.avatar = avatar;
        this.aboutMe = aboutMe;
        this.sessionid = sessionid;
    }

    public WSUserProfileUpdate(Context context, String firstName, String lastName, String email, Bitmap avatar, boolean removeAvatar, String aboutMe, String sessionid, WSUserProfileUpdateResponse l) {
        super(context, "user_profile", getCompanion());
        this.l = l;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.avatar = avatar;
        this.aboutMe = aboutMe;
        this.sessionid = sessionid;
        this.removeAvatar = removeAvatar;
    }

    @Override
    public int update(WSAsync async) throws Exception {
        MultipartBody.Builder multipartBodybuilder = new MultipartBody.Builder();
        multipartBodybuilder.setType(MultipartBody.FORM);
        // A null or empty first name, last name or email is left out entirely, while aboutMe is
        // sent whenever it is non-null, even as an empty string.
        if (firstName != null && !firstName.equals("")) {
            multipartBodybuilder.addFormDataPart("first_name", firstName);
        }
        if (lastName != null && !lastName.equals("")) {
            multipartBodybuilder.addFormDataPart("last_name", lastName);
        }
        if (email != null && !email.equals("")) {
            multipartBodybuilder.addFormDataPart("email", email);
        }
        if (autoAddDreamToList != -1) {
            multipartBodybuilder.addFormDataPart("auto_add_dream_to_list", Integer.toString(autoAddDreamToList));
        }
        if (autoCheckOffDream != -1) {
            multipartBodybuilder.addFormDataPart("auto_check_off_dream", Integer.toString(autoCheckOffDream));
        }
        if (aboutMe != null) {
            multipartBodybuilder.addFormDataPart("about_me", aboutMe);
        }
        // removeAvatar takes priority over a bitmap: the literal text "null" is sent as the avatar
        // field and any bitmap is ignored.
        if (removeAvatar) {
            multipartBodybuilder.addFormDataPart("avatar", "null");
        } else if (avatar != null) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Starts at quality 90 and drops by 10 while the output is over 256000 bytes. It stops
            // at 10 even if the image is still larger, so at most 8 recompressions follow the
            // first one (80 down to 10).
            int compressQuality = 90;
            avatar.compress(Bitmap.CompressFormat.JPEG, compressQuality, bos);
            // lower the JPEG quality until the image fits the upload size
            while (bos.size() > 256000 && compressQuality > 10) {
                System.out.println("photo compress");
                compressQuality -= 10;
                // reset() clears the earlier output; without it, each pass would be appended to
                // the previous bytes.
                bos.reset();
                avatar.compress(Bitmap.CompressFormat.JPEG, compressQuality, bos);
            }
            multipartBodybuilder.addFormDataPart("avatar", "image.jpeg", RequestBody.create(MediaType.parse("image/jpg"), bos.toByteArray()));
        }
        // The form is rebuilt from the current fields on every call, just before delegating to the
        // base update.
        postBody = multipartBodybuilder.build();
        return super.update(async);
    }

    @Override
    protected void deserializeResponse() {
        if (jsonResponse != null) {
            String errorMessage = null;
            boolean isSuccess = true;
            if (jsonResponse.has("message"))
                errorMessage = jsonResponse.optString("message");
            // Same rule as the profile fetch: only an explicit success of 0 marks failure, and
            // message is passed on either way.
            if (jsonResponse.has("success") && jsonResponse.optInt("success") == 0)
                isSuccess = false;
            if (l != null) {
                l.userProfileUpdateResponse(isSuccess, errorMessage);
            }
        } else {
            deserializeError();
        }
    }

    @Override
    protected void deserializeError() {
        if (l != null)
            l.userProfileUpdateResponse(false, null);
    }
}
