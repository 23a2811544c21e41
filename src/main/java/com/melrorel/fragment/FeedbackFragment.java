/*
 * Shows a feedback form that sends a title, a message, an email address, a category code and an
 * optional photo to the feedback web service, then reports the outcome in a dialog. A dream id
 * above zero switches it to feedback on one dream item, with its own labels, radio group and code
 * table. A photo comes from the AddPhoto dialog or from the gallery and camera intents started
 * here; their results go through onActivityResult back to AddPhoto, whose callback stores the
 * bitmap via setPhoto. A speed test starts in onCreate and reports through setBandwidth, and the
 * stored value goes out with each send.
 */
package com.melrorel.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.component.RadioGroupWithBouncingCircle;
import com.melrorel.config.Config;
import com.melrorel.config.Service;
import com.melrorel.config.Target;
import com.melrorel.dialog.AddPhoto;
import com.melrorel.dialog.ChoosePhotoDialog;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.IO;
import com.melrorel.utils.PermissionGranted;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.SetBandwidthInterface;
import com.melrorel.utils.SpeedTestAsync;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSFeedback;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

/**
 * Implements the callbacks for the feedback service result, the photo-choice dialog buttons,
 * runtime permission grants and the speed test, so each async step reports back to this fragment.
 */
public class FeedbackFragment extends BaseFragment implements WSFeedback.WSFeedbackResponse,
        ChoosePhotoDialog.ChooseDialogListener, PermissionGranted, SetBandwidthInterface {

    /**
     * Hidden in createContentView and not set anywhere else here.
     */
    private TextView version;

    private EditText title;

    private EditText message;
    private EditText mailEdit;
    private Button BSend;


    /**
     * Created on the first tap on the photo icon or its text. Until then it is null, and gallery
     * or camera results are dropped.
     */
    private AddPhoto imageListener;
    /**
     * A non-null value means a photo is attached. It is sent with the feedback, and it makes the
     * next tap on the icon remove the photo instead of opening the dialog.
     */
    private Bitmap photoBitmap;
    private TextView photoText;
    /**
     * Content URI of the file made by takePhoto. It is set before the camera starts and cleared
     * when the TAKE_PHOTO result arrives.
     */
    private Uri takenPicture;
    /**
     * Null until the speed test calls setBandwidth. A send before that passes null.
     */
    private String mBandwidth;

    /**
     * Zero unless a "dream_id" argument is given. Any value above zero selects dream mode
     * throughout.
     */
    private int dreamId;

    /**
     * General-mode category codes, indexed by the integer tag of the checked radio button, so tags
     * must lie in 0..3.
     */
    private String[] pref = { "I", "P", "Q", "PR" };
    /**
     * Dream-mode category codes, indexed the same way as pref, again with tags 0..3.
     */
    private String[] pref_dream = { "S", "M", "Q", "P" };

    private RadioGroupWithBouncingCircle radioGroup;

    /**
     * Stores the id under "dream_id", the key onCreate reads. Zero or a negative id gives the
     * general form.
     */
    public static FeedbackFragment newInstance(int dreamId) {

        Bundle args = new Bundle();
        args.putInt("dream_id", dreamId);

        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(Resources res) {
        return getActivity().getString(R.string.menu_feedback);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Scratch file in the app's private files directory that the speed test is given along
        // with the service URL.
        String speed_file = getContext().getFilesDir().getPath()+"/tmp_file";
        SpeedTestAsync speedTestAsync = new SpeedTestAsync(this,getContext());
        // Started before super.onCreate and before any view exists. The task's result comes back
        // later through setBandwidth.
        speedTestAsync.execute(Service.buildURL("speed_test"),speed_file);
        super.onCreate(savedInstanceState);
        // Without arguments dreamId keeps its default of 0, which means general feedback.
        if(getArguments() != null) {
            dreamId = getArguments().getInt("dream_id");
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback, null);
        // Branding for the configured companion may be absent. Every tint below checks each step
        // for null and for an empty colour before using it.
        CompanionDetailRealm companionDetailRealm = RealmManager.getCompanionDetail(
                Config.wsCompanion);


        BSend = (Button) view.findViewById(R.id.fed_button);
        BSend.setOnClickListener(this);

        // The New Zealand target gets a white background and black text. Otherwise the existing
        // background is tinted with the branding colour, prefixed with "#" for Color.parseColor (a
        // main colour of "1A2B3C" becomes "#1A2B3C"), or with feedback_image when no colour is
        // set.
        if(Target.isNewZealand()){
            ColorGraphicHelper.tintViewBgInNZWhite(BSend);
            BSend.setTextColor(Color.BLACK);
        }
        else {
            Drawable drawable = BSend.getBackground();
            if (drawable != null) {

                if (companionDetailRealm != null && companionDetailRealm.getBranding() != null &&
                        companionDetailRealm.getBranding().getMain_color() != null && companionDetailRealm
                        .getBranding().getMain_color().length() > 0) {
                    drawable.setColorFilter(Color.parseColor("#" + companionDetailRealm.getBranding()
                                    .getMain_color()),
                            PorterDuff.Mode.SRC_ATOP);
                }
                else {
                    drawable.setColorFilter(ContextCompat.getColor(getActivity(), R.color
                            .feedback_image), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        title = (EditText) view.findViewById(R.id.fed_edit_title);
        message = (EditText) view.findViewById(R.id.fed_edit_message);
        version = (TextView) view.findViewById(R.id.version);

        mailEdit = (EditText) view.findViewById(R.id.fed_edit_mail);
        // Prefills the email with the session username only when it is non-empty, so an empty
        // username leaves the layout's text untouched.
        if(TBSession.getInstance(getContext()).getUsername() != null &&
                TBSession.getInstance(getContext()).getUsername().length() >0 ){
            mailEdit.setText(TBSession.getInstance(getContext()).getUsername());
        }
        FragmentHelper.analytic(this,"feedback.screen");


        // Dream mode changes the two labels, swaps which radio group and swipe label are visible,
        // and points radioGroup at the visible group. The tint, the preselection and the
        // checked-id lookup in onClick then all act on that group.
        if(dreamId >0) {
            DreamEntity dreamEntity = RealmManager.getDreamItem(dreamId);

            TextView firstLine = (TextView) view.findViewById(R.id.label_first_line);
            TextView secondLine = (TextView) view.findViewById(R.id.label_second_line);

            firstLine.setText(getText(R.string.improve_listing));
            // If the dream item is not found, the second label keeps its layout text while the
            // rest of dream mode still applies.
            if(dreamEntity != null) {
                secondLine.setText(getText(R.string.send_us_suggestion) +" "+dreamEntity.getName());
            }
            view.findViewById(R.id.feedback).setVisibility(View.GONE);
            view.findViewById(R.id.label_for_swipe).setVisibility(View.GONE);
            view.findViewById(R.id.label_for_swipe_dream).setVisibility(View.VISIBLE);
            view.findViewById(R.id.feedback_for_dream).setVisibility(View.VISIBLE);
            radioGroup = (RadioGroupWithBouncingCircle) view.findViewById(R.id.feedback_for_dream);
        }
        else {
            view.findViewById(R.id.feedback).setVisibility(View.VISIBLE);
            view.findViewById(R.id.label_for_swipe).setVisibility(View.VISIBLE);
            view.findViewById(R.id.label_for_swipe_dream).setVisibility(View.GONE);
            view.findViewById(R.id.feedback_for_dream).setVisibility(View.GONE);
            radioGroup = (RadioGroupWithBouncingCircle) view.findViewById(R.id.feedback);
        }

        if(Target.isNewZealand()){
            ColorGraphicHelper.tintViewBgInNZWhite(radioGroup);
        }
        else {
            Drawable drawable2 = radioGroup.getBackground();
            if (drawable2 != null) {

                if (companionDetailRealm != null && companionDetailRealm.getBranding() != null &&
                        companionDetailRealm.getBranding().getMain_color() != null && companionDetailRealm
                        .getBranding().getMain_color().length() > 0) {
                    drawable2.setColorFilter(Color.parseColor("#" + companionDetailRealm.getBranding()
                                    .getMain_color()),
                            PorterDuff.Mode.SRC_ATOP);

                } else {
                    drawable2.setColorFilter(ContextCompat.getColor(getActivity(), R.color
                            .feedback_image), PorterDuff.Mode.SRC_ATOP);

                }
            }
        }
        // The group's first child must be a RadioButton, because the cast would fail otherwise.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(0);

        // The layout may lack the add_image icon, so its listener and tint are applied only when
        // it exists.
        AppCompatImageView addIcon = (AppCompatImageView) view.findViewById(R.id.add_image);
        if(addIcon != null){
            addIcon.setOnClickListener(this);
            if(Target.isNewZealand()){
                addIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            }
            else if (companionDetailRealm != null && companionDetailRealm.getBranding() != null &&
                     companionDetailRealm.getBranding().getMain_color() != null && companionDetailRealm
                     .getBranding().getMain_color().length() > 0) {
                addIcon.setColorFilter(Color.parseColor("#" + companionDetailRealm.getBranding()
                                .getMain_color()),
                        PorterDuff.Mode.SRC_ATOP);
            }
            else {
                addIcon.setColorFilter(ContextCompat.getColor(getActivity(),
                        R.color.feedback_image), PorterDuff.Mode.SRC_ATOP);

            }
        }
        // Checks the first button so a category is selected from the start, then calls moveCircle
        // on the group after the check.
        radioGroup.check(radioButton.getId());
        radioGroup.moveCircle();

        version.setVisibility(View.GONE);
        photoText = view.findViewById(R.id.add_image_text);
        if(photoText != null){
            photoText.setOnClickListener(this);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A gallery pick with no data is ignored. Otherwise the picked URI is handed to the
        // AddPhoto dialog, if it exists.
        if(requestCode == ChoosePhotoDialog.GET_PHOTO_FROM_GALLERY && resultCode == Activity.RESULT_OK){
            if(data == null) return;

            Uri pickedImage = data.getData();

            if(imageListener != null){
                imageListener.onPhotoPicked(pickedImage);
            }

        }
        else if(requestCode == ChoosePhotoDialog.TAKE_PHOTO && resultCode == Activity.RESULT_OK){
            // No data is read for a taken photo, because the camera writes to the URI passed as
            // EXTRA_OUTPUT: this fragment's takenPicture when takePhoto here started it, else the
            // dialog's own.
            if(imageListener != null){
                if(takenPicture != null) imageListener.onPhotoPicked(takenPicture);
                else imageListener.onPhotoTaken();
            }
            // Cleared so a later camera result launched by the dialog itself is not mistaken for
            // this fragment's file.
            takenPicture = null;
        }
        else{
            // Any other request code, or a result that is not OK, goes to the base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.add_image:
            case R.id.add_image_text:
                // The icon and its text act as a toggle. With a photo attached, a tap removes it.
                // Without one, a tap opens AddPhoto, whose callback keeps only the bitmap and
                // ignores the path and URL.
                if(photoBitmap != null){
                    deletePhoto();
                }else {
                    imageListener = new AddPhoto(getActivity(), this, null,
                            (bitmap, path, featuredFullUrl) -> setPhoto(bitmap), true);
                    imageListener.show();
                }
                break;
            case R.id.fed_button:

                Log.e("valid",""+isValidEmail(mailEdit.getText()));
                // Title and message must both be non-empty. The email field is not part of this
                // check, and its validity is only logged.
                if(!title.getText().toString().equals("") && !message.getText().toString().equals("")  ){
                    RadioButton radioButton = (RadioButton) radioGroup.findViewById(radioGroup
                            .getCheckedRadioButtonId());
                    // The checked button's tag is parsed as an integer index. In general mode a
                    // tag of "2" selects pref[2], which is "Q".
                    int i = Integer.parseInt((String) radioButton.getTag());

                    Log.e("i",""+i);
                    // Dream mode also sends dreamId. Either request runs in WSAsync with a
                    // progress indicator, and its result arrives at responseWSFeedback.
                    if(dreamId > 0){
                        new WSAsync(FragmentHelper.getProgress(this),
                                new WSFeedback(getActivity(),
                                this, title.getText()
                                .toString(),
                                message.getText().toString(),
                                pref_dream[i], TBSession.getInstance(getActivity()).getSessionId(),
                                photoBitmap, mailEdit.getText().toString(),
                                dreamId,mBandwidth)).execute();
                    }
                    else {
                        new WSAsync(FragmentHelper.getProgress(this),
                                new WSFeedback(getActivity(),
                                this, title.getText()
                                .toString(),
                                message.getText().toString(),
                                pref[i], TBSession.getInstance(getActivity()).getSessionId(),
                                photoBitmap, mailEdit.getText().toString()
                                ,mBandwidth)).execute();
                    }
                } else{
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                            .setTitleText("")
                            .setContentText(getActivity().getString(R.string.all_fields)).show();
                }
                break;
        }
    }

    /**
     * Clears the attached bitmap, then restores the camera icon, its tint (white on New Zealand,
     * first_color otherwise) and the hint text. With no view left, only the field is cleared.
     */
    private void deletePhoto(){
        photoBitmap = null;
        if(getView()!=null){
            AppCompatImageView addIcon = (AppCompatImageView) getView().findViewById(R.id.add_image);

            if(addIcon != null){
                addIcon.setImageResource(R.drawable.np_camera);
                if(Target.isNewZealand()){
                    addIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
                }
                else {
                    addIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color
                                    .first_color),
                            PorterDuff.Mode.SRC_ATOP);
                }
                if(photoText != null){
                    photoText.setText(R.string.tap_icon_to_add_image);
                }
            }
        }
    }
    /**
     * Keeps the bitmap for sending and shows it in the icon. The tint is removed so the photo
     * shows in its own colours, and the text switches to the remove prompt.
     */
    private void setPhoto(Bitmap bitmap){
        photoBitmap = bitmap;
        if(getView()!=null){
            AppCompatImageView addIcon = (AppCompatImageView) getView().findViewById(R.id.add_image);


            if(addIcon != null){
                addIcon.setImageBitmap(photoBitmap);
                addIcon.setColorFilter(null);
                addIcon.clearColorFilter();
                if(photoText != null){
                    photoText.setText(R.string.photo_added_remove);
                }
            }
        }

    }
    @Override
    public void responseWSFeedback(final boolean b, final String text) {
        if(getActivity()!= null) {
            // The response may arrive off the UI thread. If the fragment is detached, it is
            // dropped, and a false result shows the returned text (or a generic one) in an error dialog.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (b) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog
                                .SUCCESS_TYPE)
                                .setTitleText("")
                                .setContentText(getActivity()
                                        .getString(R.string.thanks_feedback)).show();
                        title.setText("");
                        message.setText("");
                        photoBitmap = null;

                        if(getView()!=null){
                            AppCompatImageView addIcon = (AppCompatImageView)
                                    getView().findViewById(R.id.add_image);
                            if(addIcon != null){
                                addIcon.setImageResource(R.drawable.np_camera);

                                addIcon.setColorFilter(ColorGraphicHelper.getMainColor(getActivity())
                                        , PorterDuff.Mode.SRC_ATOP);
                            }
                        }

                    }
                    else if (getActivity() != null) {
                        new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("")
                                .setContentText(text != null ? text : getActivity().getString(R.string.something_went_wrong)).show();
                    }
                }
            });
        }
    }

    @Override
    public void onButtonClick(ChoosePhotoDialog.BUTTON button) {
        // Handles the buttons of the photo-choice dialog: pick from the gallery, take a photo with
        // the camera, or delete the current photo.
        switch (button){
            case PICK_A_PHOTO:
                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoPickerIntent.setType("image/*");
                startActivityForResult(photoPickerIntent, ChoosePhotoDialog.GET_PHOTO_FROM_GALLERY);
                break;
            case TAKE_A_PHOTO:
                takePhoto();
                break;
            case DELETE:
                deletePhoto();
                break;
        }
    }

    /**
     * Without the camera permission it asks the host activity for it, and the grant comes back
     * through permissionGranted, which calls this again. With the permission, it proceeds only if
     * some app handles the capture intent.
     */
    private void takePhoto(){

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The host activity must be MainActivity, because it is cast to that type to request the
        // permission.
        if(getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ((MainActivity)getActivity()).callPermission(Manifest.permission.CAMERA, MainActivity.MY_PERMISSIONS_REQUEST_CAMERA, this);
        }
        else if (getContext() != null && getContext().getPackageManager() != null &&  takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                // The photo file goes in the "featured" directory created by IO.createDir.
                // createTempFile adds a unique part between the "photo" plus time prefix and the
                // ".jpg" suffix.
                File storageDir = IO.createDir(getContext(), "featured", null);
                photoFile = File.createTempFile(String.format(Locale.US,"photo%d", System.currentTimeMillis()), ".jpg", storageDir);
            } catch (IOException ex) {
                Log.e("photo exc" , ex.toString());
            }
            // After an IOException photoFile stays null. The camera is then not started and
            // takenPicture keeps its old value.
            if (photoFile != null) {
                // FileProvider gives the camera app a content URI for the file, which needs a
                // provider declared with this exact authority.
                takenPicture = FileProvider.getUriForFile(getContext(), "com.melrorel.washingtondc.provider", photoFile);

                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takenPicture);
                startActivityForResult(takePictureIntent, ChoosePhotoDialog.TAKE_PHOTO);
            }
        }
    }
    @Override
    public void permissionGranted(@NotNull String permission) {
        // Only the camera permission leads back into takePhoto. Any other granted permission is
        // ignored here.
        if(permission.equalsIgnoreCase(Manifest.permission.CAMERA)){
            takePhoto();
        }
    }

    @Override
    public void setBandwidth(String bandwidth) {
        // Stores the measured value from the speed test, which is sent with the next feedback
        // request.
        mBandwidth = bandwidth;
    }
}
