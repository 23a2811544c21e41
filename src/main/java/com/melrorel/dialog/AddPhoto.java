/*
 * Shows a full-screen dialog where the user attaches one photo, from the camera or the gallery,
 * with an optional caption, and hands the result to an AddPhotoDismissListener. Both capture paths
 * start activities through the host fragment, so the results return to that fragment. When the
 * fragment is a NewDreamFragment, the constructors register this dialog as its image callback, and
 * onPhotoTaken or onPhotoPicked then loads, downscales and shows the bitmap. showImage and
 * hideImage switch between the preview and the pick buttons. photoBitmap holds the current image
 * until the add button passes it on. If the camera permission is missing it is requested through
 * MainActivity, and permissionGranted retries the capture.
 */
package com.melrorel.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.melrorel.activity.MainActivity;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.fragment.ImageListener;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.BlurBuilder;
import com.melrorel.utils.IO;
import com.melrorel.utils.PermissionGranted;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class AddPhoto extends Dialog implements View.OnClickListener, ChoosePhotoDialog.ChooseDialogListener, ImageListener, PermissionGranted {

    private ImageView photo;
    private View takePhotoButton;
    private View chosePhotoButton;
    private View deletePhotoButton;
    private TextView noPhotoLayout;
    private EditText caption;
    private String dreamName;
    /**
     * Host fragment. It supplies the activity used for the blurred background, permission requests
     * and startActivityForResult. If it is null, onCreate skips the blur and the camera and
     * gallery buttons do nothing.
     */
    private Fragment fragment;

    /**
     * Content URI of the temp file the camera writes into. takePhoto sets it before launching the
     * capture, and onPhotoTaken reads it back.
     */
    private Uri takenPicture = null;

    public interface AddPhotoDismissListener{
        /**
         * photo is the downscaled bitmap. privacy is the stored default plus one. caption is the
         * field's text, which may be empty when the caption is hidden.
         */
        void onAddPhotoDismiss(Bitmap photo, String caption, int privacy);
    }

    private AddPhotoDismissListener addPhotoDismissListener = null;
    /**
     * The downscaled image currently shown. While it is null the add button submits nothing.
     */
    private Bitmap photoBitmap = null;

    @Override
    public void permissionGranted(@NotNull String s) {
        // Only a CAMERA grant resumes work, by retrying the capture. Grants for any other
        // permission name are ignored.
        if (s.equalsIgnoreCase(Manifest.permission.CAMERA))
            takePhoto();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.melrorel.washingtondc.R.layout.add_photo_dialog_new);
        // The blurred backdrop is built from the fragment's activity. Without a fragment, the
        // layout's own background stays.
        if(fragment != null) {
            View v = findViewById(com.melrorel.washingtondc.R.id.dialog_bg);
            v.setBackground(new BitmapDrawable(getContext().getResources(), BlurBuilder.blur(fragment.getActivity())));
        }
        //This line sets the dim level of the background. 0 is fully transparent, 1 fully opaque.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.dimAmount = 0.65f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        findViewById(R.id.close).setOnClickListener(this);
        noPhotoLayout=(TextView) findViewById(R.id.no_photo_layout);
        takePhotoButton=findViewById(R.id.photo_from_camera_button);
        chosePhotoButton=findViewById(R.id.photo_from_gallery_button);
        deletePhotoButton=findViewById(R.id.delete_photo);
        noPhotoLayout.setOnClickListener(this);
        takePhotoButton.setOnClickListener(this);
        chosePhotoButton.setOnClickListener(this);
        deletePhotoButton.setOnClickListener(this);
        photo=(ImageView) findViewById(R.id.photo);
        photo.setOnClickListener(this);
        caption=(EditText) findViewById(R.id.caption);
        if (hideCaption) {
            caption.setVisibility(View.GONE);
        }
        if (dreamName !=null)
            caption.setText(String.format(Locale.US, "@%s", dreamName));
        findViewById(R.id.add_photo).setOnClickListener(this);
        View v = findViewById(R.id.line);
        if (v!=null){
            Drawable background = v.getBackground();
            BrandingCompanion b = RealmManager.getBrandDetail(com.melrorel.config.Config.wsCompanion);
            // The branding contrast colour is stored without a leading '#', so a value like
            // "FF8800" is passed to Color.parseColor as "#FF8800". Without branding details, the
            // app's contrast colour resource tints the divider.
            if (background!=null) {
                if (b != null)
                    background.setColorFilter(Color.parseColor('#'+b.getContrast_color()), PorterDuff.Mode.SRC_ATOP);
                else
                    background.setColorFilter(ContextCompat.getColor(getContext(), R.color.contrast), PorterDuff.Mode.SRC_ATOP);
            }
        }

    }

    /**
     * Field initializers run before the constructor body, so the five-argument constructor's value
     * replaces this false. onCreate reads the field only later, when the dialog is first shown.
     */
    private boolean hideCaption = false;

    public AddPhoto(Context context, Fragment fragment, String dreamName, AddPhotoDismissListener addPhotoDismissListener) {
        super(context, com.melrorel.washingtondc.R.style.Theme_BlurredPopUp);
        this.fragment = fragment;
        this.addPhotoDismissListener = addPhotoDismissListener;
        this.dreamName = dreamName;
        // A NewDreamFragment host receives this dialog as its ImageListener. Other fragment types
        // get no such registration.
        if (this.fragment instanceof NewDreamFragment)
            ((NewDreamFragment)this.fragment).setImageInterface(this);
    }

    /**
     * Same as the four-argument constructor, plus hideCaption. When hideCaption is true, the
     * caption field is hidden and is no longer required to submit.
     */
    public AddPhoto(Context context, Fragment fragment, String dreamName, AddPhotoDismissListener addPhotoDismissListener, boolean hideCaption) {
        super(context, com.melrorel.washingtondc.R.style.Theme_BlurredPopUp);
        this.fragment = fragment;
        this.addPhotoDismissListener = addPhotoDismissListener;
        this.dreamName = dreamName;
        if (this.fragment instanceof NewDreamFragment)
            ((NewDreamFragment)this.fragment).setImageInterface(this);
        this.hideCaption = hideCaption;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.add_photo:
                Log.e("click","click");
                // Submitting needs a photo and, unless the caption is hidden, non-empty caption
                // text. If either is missing, the click does nothing and the dialog stays open.
                if (photoBitmap != null && caption.getText() != null && (hideCaption || (caption.getText().toString() != null && !caption.getText().toString().equals("")))) {
                    // Reads the stored default privacy, which is 0 when unset, and adds one, so a
                    // stored 0 is passed on as 1.
                    int privacy = getContext().getSharedPreferences("tbPreferenceswashingtondcprod",android.content.Context.MODE_PRIVATE).getInt("seteDefPrivacy",0) + 1;
                    if (addPhotoDismissListener != null)
                        addPhotoDismissListener.onAddPhotoDismiss(photoBitmap, caption.getText().toString(), privacy);
                    // The listener is called before the dialog closes. With no listener, the
                    // dialog just closes and the photo is dropped.
                    dismiss();
                }
                break;
            case R.id.close:
                dismiss();
                break;
            case R.id.photo_from_camera_button:
                // Both picker buttons need a host activity, because the launched activity's result
                // goes to the fragment rather than to this dialog.
                if (fragment != null && fragment.getActivity() != null)
                    takePhoto();
                break;
            case R.id.photo_from_gallery_button:
                if (fragment != null && fragment.getActivity() != null){
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("image/*");
                    // The picked image comes back through the fragment's onActivityResult with the
                    // GET_PHOTO_FROM_GALLERY request code.
                    fragment.startActivityForResult(intent, ChoosePhotoDialog.GET_PHOTO_FROM_GALLERY);
                }
                break;
            case R.id.delete_photo:
                // Clearing photoBitmap also blocks submission until a new image is loaded.
                photoBitmap = null;
                hideImage();
                break;
        }
    }

    private void takePhoto(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The host activity must be a MainActivity for this cast. This dialog is passed as the
        // PermissionGranted callback, so permissionGranted calls takePhoto again once CAMERA is
        // allowed.
        if (fragment != null && fragment.getActivity() != null && ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {
            ((MainActivity)fragment.getActivity()).callPermission(Manifest.permission.CAMERA, MainActivity.MY_PERMISSIONS_REQUEST_CAMERA, this);
        }
        else
        if (getContext().getPackageManager() != null && takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            try {
                File dir = IO.createDir(getContext(),"featured", null);
                // The prefix is "photo" followed by the current epoch milliseconds. createTempFile
                // inserts its own random characters between that prefix and the .jpg suffix.
                String timeStamp = String.format(Locale.US, "photo%d", System.currentTimeMillis());
                File photoFile = File.createTempFile(timeStamp /* prefix */,
                        ".jpg" /* suffix */,
                        dir);
                // The authority string must match a FileProvider declared for the app. The
                // resulting content URI is what lets the camera app write into the private
                // directory.
                takenPicture = FileProvider.getUriForFile(getContext(),
                        "com.melrorel.washingtondc.provider",
                        photoFile);
                // With EXTRA_OUTPUT set, the camera writes the full image to the file instead of
                // returning a thumbnail. onPhotoTaken later reads that file through takenPicture.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takenPicture);
                fragment.startActivityForResult(takePictureIntent, ChoosePhotoDialog.TAKE_PHOTO);
            }
            catch (IOException e){
                Log.e("photo exc",e.toString());
            }
        }
    }


    @Override
    public void onButtonClick(ChoosePhotoDialog.BUTTON button) {
        switch (button)
        {
            default:
                break;
        }
    }

    /**
     * Loads the camera output and scales it so the longer side is 1920. Any exception is
     * logged, leaving the dialog in its no-photo state.
     */
    @Override
    public void onPhotoTaken() {
        try {
            if (takenPicture!=null) {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), takenPicture);
                if (bitmap!=null) {
                    // the longer side is scaled to 1920
                    if (bitmap.getWidth()>bitmap.getHeight()) {
                        int width = 1920;
                        // Landscape case. For a 4000x3000 image, height = 3000/4000*1920 = 1440,
                        // giving 1920x1440. Smaller images are scaled up the same way, so 800x600
                        // also becomes 1920x1440, and the int cast drops any fraction.
                        int height = (int) (bitmap.getHeight() * 1.0 / bitmap.getWidth() * 1.0 * width);
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                    else{
                        int height = 1920;
                        // Portrait and square images land here. For 3000x4000, width =
                        // 3000/4000*1920 = 1440. A 1000x1000 image becomes 1920x1920.
                        int width = (int) (bitmap.getWidth() * 1.0 / bitmap.getHeight() * 1.0 * height);
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                    // photoBitmap is replaced only after loading and scaling succeed, so a failed
                    // load keeps any earlier photo.
                    photoBitmap = bitmap;
                    photo.setImageBitmap(bitmap);
                    photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    showImage();
                }
            }
        }
        catch (FileNotFoundException e){
            Log.e("photo exc", e.toString());
        }
        catch (Exception e){
            Log.e("photo exc", e.toString());
        }
    }

    /**
     * Runs the same load, scale and show steps as onPhotoTaken, but on a gallery URI passed in by
     * the caller. A null URI or an unreadable image leaves the dialog as it was.
     */
    @Override
    public void onPhotoPicked(Uri photoPah) {
        try {
            if (photoPah!=null) {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), photoPah);
                if (bitmap!=null) {
                    // the longer side is scaled to 1920
                    if (bitmap.getWidth()>bitmap.getHeight()) {
                        int width = 1920;
                        int height = (int) (bitmap.getHeight() * 1.0 / bitmap.getWidth() * 1.0 * width);
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                    else{
                        int height = 1920;
                        int width = (int) (bitmap.getWidth() * 1.0 / bitmap.getHeight() * 1.0 * height);
                        bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
                    }
                    photoBitmap = bitmap;
                    photo.setImageBitmap(bitmap);
                    photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    showImage();
                }
            }
        }
        catch (FileNotFoundException e){
            Log.e("photo exc", e.toString());
        }
        catch (Exception e){
            Log.e("photo exc", e.toString());
        }
    }

    /**
     * Switches to preview mode: the image and delete button appear, and the camera, gallery and
     * empty-state views hide. Each view is null-checked in case it has not been bound yet.
     */
    private void showImage(){
        if (photo!=null)
            photo.setVisibility(View.VISIBLE);
        if (deletePhotoButton!=null)
            deletePhotoButton.setVisibility(View.VISIBLE);
        if (takePhotoButton!=null)
            takePhotoButton.setVisibility(View.GONE);
        if (chosePhotoButton!=null)
            chosePhotoButton.setVisibility(View.GONE);
        if (noPhotoLayout!=null)
            noPhotoLayout.setVisibility(View.GONE);
    }

    /**
     * Reverses showImage. The ImageView keeps its old bitmap, only hidden, so photoBitmap rather
     * than the view decides whether a photo is present.
     */
    private void hideImage(){
        if (photo!=null)
            photo.setVisibility(View.GONE);
        if (deletePhotoButton!=null)
            deletePhotoButton.setVisibility(View.GONE);
        if (takePhotoButton!=null)
            takePhotoButton.setVisibility(View.VISIBLE);
        if (chosePhotoButton!=null)
            chosePhotoButton.setVisibility(View.VISIBLE);
        if (noPhotoLayout!=null)
            noPhotoLayout.setVisibility(View.VISIBLE);
    }
}
