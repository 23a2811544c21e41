/*
 * Edits the signed-in user's profile: it fills the name, email, about and avatar views from the
 * UserEntity in its arguments, lets the user replace the avatar through an AddPhoto dialog, and on
 * save sends only the changed values to WSUserProfileUpdate. The order is newInstance, then
 * onCreate reading mUser, then createContentView binding views, then onViewCreated filling them. A
 * save click runs sendSaveUser, which starts the async request, and userProfileUpdateResponse then
 * goes back or shows an error. Avatar changes stay in avatar and removeAvatar until a save sends
 * them.
 */
package com.melrorel.fragment.profile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.squareup.picasso.Picasso;
import com.melrorel.dialog.AddPhoto;
import com.melrorel.dialog.ChoosePhotoDialog;
import com.melrorel.dialog.DeleteAccountDialog;
import com.melrorel.entities.UserEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.ImageListener;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSUserProfileUpdate;

public class NewProfileEditFragment extends BaseFragment implements AddPhoto.AddPhotoDismissListener, WSUserProfileUpdate.WSUserProfileUpdateResponse {
    /**
     * Argument key under which newInstance stores the UserEntity that onCreate reads back.
     */
    public static final String USER_ENTITY_KEY = "user_entity_key";

    private UserEntity mUser;
    private EditText firstNameET;
    private EditText lastNameET;
    private EditText emailET;
    private EditText aboutET;
    private ImageView profileIV;
    /**
     * The AddPhoto dialog currently open; onActivityResult forwards gallery and camera results to
     * it. It is cleared once a photo is applied.
     */
    private ImageListener imageListener;
    /**
     * Pending new avatar bitmap, and a flag asking the server to drop the avatar; changeAvatar and
     * removeAvatar keep these two mutually exclusive.
     */
    private Bitmap avatar;
    private boolean removeAvatar;

    public static NewProfileEditFragment newInstance(UserEntity activityEntity) {
        Bundle args = new Bundle();
        args.putParcelable(USER_ENTITY_KEY, activityEntity);
        NewProfileEditFragment fragment = new NewProfileEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int[] getExtraImgButtonIds() {
        // Registers the save icon with the base fragment; its clicks arrive in onClick under
        // R.id.save_icon.
        return new int[]{R.id.save_icon};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mUser stays null if the argument is absent; populateView then shows empty fields, and
        // sendSaveUser does nothing.
        if (getArguments() != null && getArguments().containsKey(USER_ENTITY_KEY))
            mUser = getArguments().getParcelable(USER_ENTITY_KEY);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.new_profil_edit_fragment, container, false);
        profileIV = (ImageView) v.findViewById(R.id.profile_image);
        firstNameET = (EditText) v.findViewById(R.id.first_name_edit);
        lastNameET = (EditText) v.findViewById(R.id.last_name_edit);
        emailET = (EditText) v.findViewById(R.id.email_edit);
        aboutET = (EditText) v.findViewById(R.id.aboutme_edit);

        View changeBgPhotoBtn = v.findViewById(R.id.change_bg_photo);
        View deleteAccountBtn = v.findViewById(R.id.delete_account_btn);
        View changePhoto = v.findViewById(R.id.change_photo);
        ColorGraphicHelper.tintViewBgInMainColor(changeBgPhotoBtn);
        if (changeBgPhotoBtn != null) {
            changeBgPhotoBtn.setOnClickListener(this);
        }
        if (deleteAccountBtn != null) {
            deleteAccountBtn.setOnClickListener(this);
        }

        if (changePhoto != null){
            changePhoto.setOnClickListener(this);
        }
        ColorGraphicHelper.tintViewBgInMainColor(changePhoto);


        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        populateView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick hands the chosen Uri to the open dialog. A camera result carries no data
        // here; the listener is only told that a photo was taken.
        if (requestCode == ChoosePhotoDialog.GET_PHOTO_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            if (data == null) {
            } else {
                Uri selectedImageUri = data.getData();
                if (imageListener != null) {
                    imageListener.onPhotoPicked(selectedImageUri);
                }
            }
        } else if (requestCode == ChoosePhotoDialog.TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            if (imageListener != null) {
                imageListener.onPhotoTaken();
            }
        } else {
            // Any other request code, or a cancelled result, goes to the base fragment.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_icon:
                hideKeyboard();
                sendSaveUser();
                break;
            case R.id.change_photo:
                hideKeyboard();
                AddPhoto addPhoto = new AddPhoto(getActivity(), this, null, this, true);
                // Kept so that onActivityResult can route picker results to this dialog; its
                // dismissal comes back through onAddPhotoDismiss.
                imageListener = addPhoto;
                addPhoto.show();
                break;
            case R.id.delete_account_btn:
                hideKeyboard();
                if (getActivity() != null)
                    new DeleteAccountDialog(getActivity()).show();
                break;
            default:
                super.onClick(v);
        }
    }

    private void populateView() {
        final View v = getView();
        if (v != null) {
            firstNameET.setText(mUser != null ? mUser.getFirstName() : "");
            lastNameET.setText(mUser != null ? mUser.getLastName() : "");
            emailET.setText(mUser != null ? mUser.getEmail() : "");
            // With no avatar, or no user, the default no-avatar drawable is shown; otherwise
            // Picasso loads the URL and shows the same drawable until it arrives.
            if (mUser != null && mUser.getAvatar() != null) {
                Picasso.get()
                        .load(mUser.getAvatar().getUrl())
                        .placeholder(R.drawable.np_noavatar)
                        .into(profileIV);
            } else {
                profileIV.setImageResource(R.drawable.np_noavatar);
            }
            aboutET.setText(mUser != null ? mUser.getAboutme() : "");
        }


    }

    /**
     * Each field stays null unless its text differs from mUser, and null means "unchanged" to the
     * request. Example: first name still "Ann" gives null, while "Anna" is sent.
     */
    private void sendSaveUser() {
        if (mUser != null) {
            String firstName = null;
            String lastName = null;
            String email = null;
            String aboutme = null;
            if (getView() != null) {
                EditText aboutmeET;
                EditText emailET;
                EditText lastNameET;
                EditText firstNameET;
                // These locals shadow the same-named fields and are looked up again by id in the
                // current view.
                firstNameET = (EditText) getView().findViewById(R.id.first_name_edit);
                lastNameET = (EditText) getView().findViewById(R.id.last_name_edit);
                emailET = (EditText) getView().findViewById(R.id.email_edit);
                aboutmeET = (EditText) getView().findViewById(R.id.aboutme_edit);

                if (firstNameET != null) {
                    if (!firstNameET.getText().toString().equals(mUser.getFirstName())) {
                        firstName = firstNameET.getText().toString();
                    }
                }
                if (lastNameET != null) {
                    if (!lastNameET.getText().toString().equals(mUser.getLastName())) {
                        lastName = lastNameET.getText().toString();
                    }
                }
                if (emailET != null) {
                    final boolean isEmailWasChanged = !emailET.getText().toString().equals(mUser.getEmail());
                    // Email is sent only if it changed and also matches Patterns.EMAIL_ADDRESS; a
                    // changed but invalid address is dropped with no message, and the other fields
                    // still save.
                    final boolean isValidEmail = Patterns.EMAIL_ADDRESS.matcher(emailET.getText()).matches();
                    if (isEmailWasChanged && isValidEmail) {
                        email = emailET.getText().toString();
                    }
                }
                if (aboutmeET != null) {
                    if (!aboutmeET.getText().toString().equals(mUser.getAboutme())) {
                        aboutme = aboutmeET.getText().toString();
                    }
                }
            }

            TBSession session = TBSession.getInstance(getActivity());
            String sessionId = session.getSessionId();

            // If nothing changed and no avatar action is pending, no request is made and the
            // fragment simply goes back.
            if (firstName != null || lastName != null || email != null || aboutme != null || avatar != null || removeAvatar) {
                // Runs with the base fragment's progress indicator; the result comes back through
                // userProfileUpdateResponse.
                new WSAsync(getProgress(), new WSUserProfileUpdate(getActivity(), firstName, lastName, email, avatar, removeAvatar, aboutme, sessionId, this)).execute();
            } else {
                goBack();
            }
        }
    }

    private void removeAvatar() {
        if (getView() != null) {
            // Marks the avatar for deletion and discards any pending bitmap, so the save sends the
            // removal, not an upload.
            removeAvatar = true;
            avatar = null;
            profileIV.setImageResource(R.drawable.np_noavatar);

        }
    }

    private void changeAvatar(Bitmap avatar) {
        // A null bitmap, such as a dialog closed without a photo, leaves the avatar state
        // unchanged.
        if (getView() != null && avatar != null) {
            removeAvatar = false;
            // The picker is done, so no further activity results are forwarded to it.
            imageListener = null;
            this.avatar = avatar;
            profileIV.setImageBitmap(avatar);
        }
    }

    /*
    callback from AddPhoto dialog...
     */
    @Override
    public void onAddPhotoDismiss(Bitmap addedPhoto, String photoID, int cmd) {
        // Only the bitmap is used; photoID and cmd are ignored here.
        changeAvatar(addedPhoto);
    }

    @Override
    public void userProfileUpdateResponse(final boolean success, final String responseMessage) {
        if (getActivity() != null) {
            // Posted to the UI thread so navigation and the dialog run there whatever thread
            // delivers the response.
            getActivity().runOnUiThread(() -> {
                if (success) {
                    goBack();
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText(responseMessage != null ? responseMessage : "Sorry... Something went wrong... Please try again later...")
                            ;
                    dialog.show();
                }
            });
        }
    }

    @Override
    protected int getTopPaddingFragment() {
        // Layout hooks read by the base fragment: no top padding, and extra space enabled.
        return 0;
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }
}
