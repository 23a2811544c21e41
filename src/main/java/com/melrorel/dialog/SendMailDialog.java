/*
 * Lets the user enter a request about a service, optionally with a photo attached. onCreate fills
 * the screen with a dimmed backdrop, logs an analytics screen and labels the input with the
 * service's requested field name. Tapping send hides the keyboard and, if the field is not empty,
 * asks whether to attach a photo; yes opens AddPhotoToService with the entered text. The
 * wsSendMail callbacks show a result alert on the fragment's activity's UI thread and close this
 * dialog.
 */
package com.melrorel.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.melrorel.component.TypefacedTextView;
import com.melrorel.entities.ServiceEntity;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSSendMail;

public class SendMailDialog extends Dialog implements View.OnClickListener, WSSendMail.wsSendMail {
	/**
	 * Host fragment. It supplies the activity used for alerts and UI-thread posting, and the
	 * analytics call.
	 */
	private Fragment fragment;
	/**
	 * Service the request is about. Only its requested data field name is read here.
	 */
	private ServiceEntity entit;
    private EditText mailtext;
	public SendMailDialog(Context context, Fragment fragment, ServiceEntity entit) {
		super(context, R.style.Theme_BlurredPopUp);
		this.fragment=fragment;
		this.entit=entit;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.send_mail_dialog);
		// Stretches the window to the full screen and dims what lies behind it to 65%.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.dimAmount = 0.65f;
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);

		FragmentHelper.analytic(fragment, "service.details.screen");

        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.send_mail).setOnClickListener(this);
        
        TypefacedTextView text = (TypefacedTextView) findViewById(R.id.name);
        text.setText((entit.getRequested_data_field_name()));
        
        mailtext=(EditText) findViewById(R.id.mail);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close:
			dismiss();
			break;
		case R.id.send_mail:
			// The keyboard is hidden before the emptiness check, so it closes even when the field
			// is empty and no prompt follows.
			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(mailtext.getWindowToken(), 0);
        if (mailtext != null && mailtext.getText().length() > 0) {
            // With empty input nothing happens beyond hiding the keyboard.
            new AlertDialog.Builder(fragment.getActivity())
                    .setMessage("Do you want to attach a photo to your request?")
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                                // The entered text is read as a string at the moment yes is tapped
                                // and handed to AddPhotoToService.
                                new AddPhotoToService(getContext(), fragment, mailtext.getText().toString(), new AddPhotoToService.AddPhotoDismissListener() {
                                    @Override
                                   public void onAddPhotoDismiss(Bitmap image, String caption, int idUserPhoto) {
                                    }
                                }).show();
                        }
            }).setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
			break;
		default:
			break;
		}
	}

    @Override
    public void wsSendMailRequest() {
        // With no fragment, or a fragment with no activity, the callback does nothing and this
        // dialog stays open.
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new android.app.AlertDialog.Builder(fragment.getActivity()).setMessage("Your request was sent successfully")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SendMailDialog.this.dismiss();
                                }
                            }).show();
                    // This dialog closes as soon as the alert appears. The alert is built on the
                    // activity, so it stays up on its own until tapped.
                    SendMailDialog.this.dismiss();
                }
            });
        }
    }

    @Override
    public void wsSendMailErr() {
        // Follows the same flow as the success callback, with an error title and message.
        if (fragment != null && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    new android.app.AlertDialog.Builder(fragment.getActivity()).setTitle("Sorry!")
                            .setMessage("Something went wrong, please try again.")
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SendMailDialog.this.dismiss();
                                }
                            }).show();
                    SendMailDialog.this.dismiss();
                }
            });
        }
    }
}
