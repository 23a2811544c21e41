/*
 * A full-width photo-source dialog with buttons to take a photo, pick one, cancel or delete. Each
 * button reports its BUTTON value to the optional listener and then closes the dialog. The dialog
 * cannot be cancelled by other means, so every exit goes through one of these buttons. The delete
 * button and its divider appear only when the three-argument constructor passes true.
 */
package com.melrorel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.melrorel.washingtondc.R;

public class ChoosePhotoDialog extends Dialog implements View.OnClickListener
{
	public static final int TAKE_PHOTO=3386,GET_PHOTO_FROM_GALLERY=3385;

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.take_a_photo:
			if(listener!=null)
				listener.onButtonClick( BUTTON.TAKE_A_PHOTO );

			dismiss();
			break;
		case R.id.pick_a_photo:
			if(listener!=null)
				listener.onButtonClick( BUTTON.PICK_A_PHOTO );

			dismiss();
			
			break;
		case R.id.cancel:
			if(listener!=null)
				listener.onButtonClick( BUTTON.CANCEL );

			dismiss();
			
			break;
		case R.id.delete:
			if(listener!=null)
				listener.onButtonClick( BUTTON.DELETE );

			dismiss();

			break;
		}
	}


    public enum BUTTON
    {
        PICK_A_PHOTO, TAKE_A_PHOTO, CANCEL, DELETE
    }

	ChooseDialogListener listener = null;
	/**
	 * Defaults to false, so the first two constructors always hide the delete option.
	 */
	boolean showDelete;

	public ChoosePhotoDialog(Context context) {
		super(context, R.style.InfoDialog);
	}

	public ChoosePhotoDialog(Context context, ChooseDialogListener listener) {
		super(context, R.style.InfoDialog);
		this.listener = listener;
	}

	public ChoosePhotoDialog(Context context, boolean showDelete, ChoosePhotoDialog.ChooseDialogListener listener) {
		super(context, R.style.InfoDialog);
		this.listener = listener;
		this.showDelete = showDelete;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	setContentView( R.layout.choose_avatar_dialog );

        getWindow().setBackgroundDrawable( new ColorDrawable( android.graphics.Color.TRANSPARENT ) );
    	WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        
        // Back presses and outside taps no longer close the dialog, so the cancel button is the
        // only way to close it without choosing.
        setCancelable( false );



		// The button and its separator line are hidden together so no stray divider is left when
		// delete is hidden.
		findViewById( R.id.delete ).setVisibility(showDelete ? View.VISIBLE : View.GONE );
		findViewById( R.id.delete_line ).setVisibility(showDelete ? View.VISIBLE : View.GONE );

		// The listener is attached even when the button is gone; a view that is gone cannot be
		// tapped, so DELETE can only be reported when showDelete is true.
		findViewById( R.id.delete ).setOnClickListener( this );
        findViewById( R.id.pick_a_photo ).setOnClickListener( this );
        findViewById( R.id.take_a_photo ).setOnClickListener( this );
        findViewById( R.id.cancel ).setOnClickListener( this );
    }

	public interface ChooseDialogListener{
		void onButtonClick(BUTTON pick_a_photo);
	}
}
