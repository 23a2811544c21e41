/*
 * Lets the user write a message to a service, optionally with a photo and their current location,
 * and sends it through WSSendMail. The service comes from the arguments in onCreate and supplies
 * both the dialog title and the id sent. Tapping the image area opens an AddPhoto dialog, which
 * also becomes imageListener so onActivityResult can pass it the gallery or camera result; the
 * dialog reports back through onAddPhotoDismiss, which stores the bitmap. Tapping again while a
 * photo is held removes it. Either send callback shows a dialog and leaves the screen.
 */
package com.melrorel.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.model.LatLng;
import com.melrorel.dialog.AddPhoto;
import com.melrorel.dialog.ChoosePhotoDialog;
import com.melrorel.entities.ServiceEntity;
import com.melrorel.utils.AnimationHelper;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSSendMail;

public class SendMailFragment extends BaseFragment implements WSSendMail.wsSendMail, AddPhoto.AddPhotoDismissListener {
    private static final String KEY_SERVICE_ENTITY = "SERVICE_ENTITY";
    /**
     * Read from the arguments in onCreate; onClick uses its name and id, so the fragment must be
     * created through newInstance.
     */
    private ServiceEntity entit;
    private EditText mailtext;
    private CheckBox sendMyLocation;
    /**
     * Points at the open AddPhoto dialog so picker results reach it; it is cleared when the photo
     * is removed.
     */
    private ImageListener imageListener;
    private ImageView image;
    private TextView imageText;

    /**
     * Attached photo, or null when none; it decides whether a tap on the image area adds or
     * removes a photo.
     */
    private Bitmap photo = null;

    public static SendMailFragment newInstance(ServiceEntity object) {
        Bundle args = new Bundle();
        args.putSerializable(KEY_SERVICE_ENTITY, object);
        SendMailFragment fragment = new SendMailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public String getTitle(Resources resources) {
        return getString(R.string.req);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(KEY_SERVICE_ENTITY)) {
            entit = (ServiceEntity) getArguments().getSerializable(KEY_SERVICE_ENTITY);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_mail_dialog, container, false);
        FragmentHelper.analytic(this, "service.details.screen");

        view.findViewById(R.id.send_mail).setOnClickListener(this);

        image = (ImageView) view.findViewById(R.id.add_image);
        imageText = (TextView) view.findViewById(R.id.add_image_text);
        sendMyLocation = (CheckBox) view.findViewById(R.id.send_my_location);

        image.setOnClickListener(this);
        mailtext = (EditText) view.findViewById(R.id.mail);
        imageText.setOnClickListener(this);


        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 3385: photo picked from gallery, 3386: photo taken with camera
        if (requestCode == ChoosePhotoDialog.GET_PHOTO_FROM_GALLERY && resultCode == Activity.RESULT_OK) {
            // A gallery result with no data is dropped without calling super.
            if (data == null) {
                return;
            }
            Uri uri = data.getData();
            if (null != imageListener) {
                imageListener.onPhotoPicked(uri);
            }
        } else if (requestCode == ChoosePhotoDialog.TAKE_PHOTO && resultCode == Activity.RESULT_OK) {
            // The camera result carries no URI here; the listener is only told that a photo was
            // taken.
            if (null != imageListener) {
                imageListener.onPhotoTaken();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.add_image:
            case R.id.add_image_text:
                // Empty slot: open the photo dialog and register it for activity results. Filled
                // slot: drop the photo and restore the camera placeholder and caption.
                if (photo == null) {
                    AddPhoto addPhoto = new AddPhoto(getActivity(), this, entit.getName(), this, true);
                    imageListener = addPhoto;
                    addPhoto.show();
                } else {
                    photo = null;
                    imageListener = null;
                    if (image != null) {
                        image.setImageResource(R.drawable.np_camera);
                    }
                    if (imageText != null) {
                        imageText.setText(getString(R.string.tap_to_add_photo));
                    }
                }
                break;
            case R.id.send_mail:
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard whether or not the message is valid.
                imm.hideSoftInputFromWindow(mailtext.getWindowToken(), 0);

                if (mailtext != null && mailtext.getText().length() > 0) {

                    // The button stays disabled after sending, so a second tap cannot start
                    // another request; both response paths leave the screen.
                    v.setEnabled(false);

                    LatLng location = null;
                    // Location is sent only when the box is ticked and a fix is available;
                    // otherwise the request goes out with a null location.
                    if (sendMyLocation != null && sendMyLocation.isChecked()) {
                        Location locationObj = getLocation();

                        if (locationObj != null)
                            location = new LatLng(locationObj.getLatitude(), locationObj.getLongitude());
                    }

                    (new WSAsync(new WSSendMail(getContext(), this, mailtext.getText().toString(), entit.getId(), photo, location))).execute();
                } else if (getView() != null) {
                    // An empty message sends nothing and shakes the input field instead.
                    AnimationHelper.shakeAnimation(getView().findViewById(R.id.input_mail), 10).start();
                }
                break;
            case R.id.close:
                goBack();
                break;
        }
    }

    @Override
    public void wsSendMailRequest() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.request_sended))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            }).show();
                    // goBack runs right after the dialog is shown, not when its button is pressed.
                    goBack();
                }
            });
        }
    }

    @Override
    public void wsSendMailErr() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.sorry_word))
                            .setMessage(getString(R.string.something_went_wrong))
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface arg0, int arg1) {
                                    arg0.dismiss();
                                }
                            }).show();
                    // The error path also leaves the screen, so the typed message is not kept for
                    // a retry.
                    goBack();
                }
            });
        }
    }

    @Override
    public void onAddPhotoDismiss(final Bitmap photo, String albumName, int role) {
        // Stored before the hop to the UI thread, so a send started right away already sees the
        // new photo or its removal.
        this.photo = photo;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (image != null) {
                        // A null photo means the dialog closed without one, so the placeholder and
                        // "tap to add" caption come back.
                        if (photo != null) {
                            image.setImageBitmap(photo);
                            if (imageText != null) {
                                imageText.setText(getString(R.string.photo_added_tap_to_remove));
                            }
                        } else {

                            image.setImageResource(R.drawable.np_camera);
                            if (imageText != null) {
                                imageText.setText(getString(R.string.tap_to_add_photo));
                            }
                        }
                    }
                }
            });
        }
    }
}
