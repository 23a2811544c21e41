/*
 * Shows one bitmap in a borderless, transparent dialog fragment that closes on any tap.
 * newInstance puts the bitmap into the arguments, and onCreateView moves it into a field and
 * removes it from the arguments.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.melrorel.washingtondc.R;

public class ShowPhotoDialog extends DialogFragment implements View.OnClickListener{
    private static final String KEY_PHOTO = "PHOTO_key";
    private Bitmap photo;


    public static ShowPhotoDialog newInstance(Bitmap bitmap) {
        Bundle args = new Bundle();
        // The bitmap is handed over in the arguments and moved into a field when the view is built,
        // so it is not kept in the saved state.
        args.putParcelable(KEY_PHOTO, bitmap);
        ShowPhotoDialog dialog = new ShowPhotoDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.show_photo_dialog, container, false);
        ImageView photoImage = (ImageView) view.findViewById(R.id.photo_image);
        // The field check keeps the bitmap when the view is rebuilt on the same instance, since
        // the argument is gone after the first read. A new instance restored from saved state
        // finds neither and shows an empty image.
        if (photo == null && getArguments() != null) {
            photo = getArguments().getParcelable(KEY_PHOTO);
            getArguments().remove(KEY_PHOTO);
        }
        if (photoImage != null && photo != null)
            photoImage.setImageBitmap(photo);
        // The listener is on the root view, so a tap anywhere in the layout dismisses.
        view.setOnClickListener(this);
        return view;
    }



    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // No-title is requested here, before the fragment sets the content view, because Android
        // accepts window features only before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
