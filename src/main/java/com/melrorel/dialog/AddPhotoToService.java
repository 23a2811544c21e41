/*
 * Lets the user attach one photo to a service entry, either picked from the gallery or taken with
 * the camera. Requests go out through the host fragment's startActivityForResult, and results come
 * back through the ImageListener callbacks registered in the constructor. A camera shot first
 * needs the CAMERA permission, which MainActivity grants back through permissionGranted. Each
 * result is scaled so its longer side is 800 px, shown in place of the empty-state view and kept
 * in photoBitmap. The add button then hands that bitmap, the caption and a privacy value to the
 * dismiss listener.
 */
package com.melrorel.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.melrorel.activity.MainActivity;
import com.melrorel.fragment.ImageListener;
import com.melrorel.fragment.ServiceFragment;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.IO;
import com.melrorel.utils.PermissionGranted;
import com.melrorel.washingtondc.R;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class AddPhotoToService extends Dialog implements View.OnClickListener, ChoosePhotoDialog.ChooseDialogListener, ImageListener, PermissionGranted{
	private Fragment fragment;
	/**
	 * Content URI of the file the camera app is told to write into; onPhotoTaken reads the
	 * finished image back from it.
	 */
	private Uri takenPicture = null;
	private ImageView photo;
	private TextView noPhotoLayout;
	private String caption;
	/**
	 * Scaled image ready to hand over; while it stays null the add button does nothing.
	 */
	private Bitmap photoBitmap = null;
	private AddPhotoDismissListener addPhotoDismissListener = null;

	public AddPhotoToService(Context context, Fragment fragment, String caption,
							 AddPhotoDismissListener addPhotoDismissListener) {
		super(context, R.style.InfoDialog);
		this.fragment = fragment;
		this.addPhotoDismissListener = addPhotoDismissListener;
		this.caption = caption;
		// Registers this dialog for the fragment's image results; any exception, such as when the
		// fragment is not a ServiceFragment, is swallowed and the registration is skipped.
		try {
			((ServiceFragment)fragment).setImageInterface(this);
		}
		catch (Exception ex){

		}
	}

	@Override
	public void permissionGranted(@NotNull String perm_name) {
		// Only a CAMERA grant matters here; it re-enters takePhoto, which now passes the
		// permission check.
		if(perm_name.equalsIgnoreCase(Manifest.permission.CAMERA)){
			takePhoto();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_photo_to_service);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		int width = WindowManager.LayoutParams.MATCH_PARENT;
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = width;
		getWindow().setAttributes(params);
		// Back and outside taps do not dismiss, so the dialog closes only through the close button
		// or a successful add.
		setCancelable(false);
		findViewById(R.id.close).setOnClickListener(this);
		noPhotoLayout = findViewById(R.id.no_photo_layout);
		noPhotoLayout.setOnClickListener(this);
		// Before KitKat the camera drawable is set in code with a tint from ColorGraphicHelper.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
			noPhotoLayout.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
				ColorGraphicHelper.getItemWithColor(getContext(), R.drawable.np_camera, R.color.fifth_color));
		photo = findViewById(R.id.photo);
		photo.setOnClickListener(this);
		findViewById(R.id.add_photo).setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.close:
				dismiss();
				break;
			case R.id.photo:
			case R.id.no_photo_layout:
				ChoosePhotoDialog dialog = new ChoosePhotoDialog(getContext(), this);
				dialog.show();
				break;
			case R.id.add_photo : {
				if (photoBitmap != null) {
					// Reads a stored integer defaulting to 0 and passes it on plus one, so an
					// unset preference gives 1.
					int setEDefPrivacy = getContext().getSharedPreferences("tbPreferenceswashingtondcprod", Context.MODE_PRIVATE).
							getInt("seteDefPrivacy", 0);

					int privacy = setEDefPrivacy + 1;

					if(addPhotoDismissListener != null){
						addPhotoDismissListener.onAddPhotoDismiss(photoBitmap, caption, privacy);
					}
					dismiss();

				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onButtonClick(ChoosePhotoDialog.BUTTON flag) {
		switch (flag) {
			case PICK_A_PHOTO:
				// Both choices need the fragment attached to an activity, because results return
				// to the fragment with ChoosePhotoDialog's request codes.
				if(fragment != null && fragment.getActivity() != null) {
					Intent pickPhoto = new Intent(Intent.ACTION_GET_CONTENT);
					pickPhoto.setType("image/*");
					fragment.startActivityForResult(pickPhoto, ChoosePhotoDialog.GET_PHOTO_FROM_GALLERY);
				}
				break;
			case TAKE_A_PHOTO:
				if(fragment != null && fragment.getActivity() != null){
					takePhoto();
				}
				break;
		}
	}

	private void takePhoto(){
		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// Without the permission, the cast assumes the host is MainActivity and passes this dialog
		// as the grant callback; no camera intent is sent on that path.
		if(fragment != null && fragment.getActivity() != null
				&& ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA)
					!= PackageManager.PERMISSION_GRANTED) {
			MainActivity activity = (MainActivity) fragment.getActivity();
			activity.callPermission(Manifest.permission.CAMERA, MainActivity.MY_PERMISSIONS_REQUEST_CAMERA, this);
		} else if (getContext().getPackageManager() != null &&
				takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
			// Create the File where the photo should go
			File photoFile = null;
			try {
				// Create an image file name
				File storageDir = IO.createDir(getContext(), "featured", null);
				photoFile = File.createTempFile(String.format(Locale.US, "photo%d", System.currentTimeMillis()), ".jpg", storageDir);
			} catch (IOException ex) {
				Log.e("photo exc", ex.toString());
				// Error occurred while creating the File

			}
			// Continue only if the File was successfully created
			if (photoFile != null) {
				// Must be stored before launching, since the camera returns no bitmap here and
				// onPhotoTaken depends on this URI.
				takenPicture = FileProvider.getUriForFile(getContext(), "com.melrorel.washingtondc.provider", photoFile);
				takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, takenPicture);
				fragment.startActivityForResult(takePictureIntent, ChoosePhotoDialog.TAKE_PHOTO);
			}
		}
	}

	@Override
	public void onPhotoTaken() {
		// Any read or scale failure is only logged, and the dialog stays in its empty state.
		if(takenPicture != null) {
			try {
				Bitmap b = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(),
						takenPicture);
				if (b != null) {
					Bitmap crop;
					// The longer side becomes 800 and the other keeps the ratio: 1600x1200 gives
					// 800x600, 1200x1600 gives 600x800, and a square takes the else branch to
					// 800x800. Smaller images are scaled up the same way.
					if (b.getWidth() > b.getHeight()) {
						crop = Bitmap.createScaledBitmap(b, 800,
								(int) (b.getHeight() * 1.0 / b.getWidth() * 1.0 * 800), true);
					} else {
						crop = Bitmap.createScaledBitmap(b, (int) (b.getWidth() * 1.0 / b.getHeight() * 1.0 * 800),
								800, true);
					}
					photoBitmap = crop;
					photo.setImageBitmap(crop);
					photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
					photo.setVisibility(View.VISIBLE);
					noPhotoLayout.setVisibility(View.GONE);
				}
			}
			catch (Exception ex){
				Log.e("photo exc", ex.toString());
			}
		}
	}

	@Override
	public void onPhotoPicked(Uri resultUri) {
		if(resultUri != null){

			try {
				Bitmap b = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), resultUri);
				// The same 800 px scaling as onPhotoTaken follows.
				if(b == null) return;
				Bitmap crop;
				if (b.getWidth() > b.getHeight()) {
					crop = Bitmap.createScaledBitmap(b, 800, (int) (b.getHeight() * 1.0 / b.getWidth() * 1.0 * 800),
							true);
				} else {
					crop = Bitmap.createScaledBitmap(b, (int) (b.getWidth() * 1.0 / b.getHeight() * 1.0 * 800),
							800, true);

				}
				photoBitmap = crop;
				photo.setImageBitmap(crop);
				photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				photo.setVisibility(View.VISIBLE);
				noPhotoLayout.setVisibility(View.GONE);
			}
			catch (Exception ex){
				Log.e("photo exc", ex.toString());
			}

		}
	}

	/**
	 * Receives the final bitmap, the caption from the constructor and the privacy value computed
	 * in onClick.
	 */
	public interface AddPhotoDismissListener{
		void onAddPhotoDismiss(Bitmap photo, String caption, int add_to_stream);
	}
}
