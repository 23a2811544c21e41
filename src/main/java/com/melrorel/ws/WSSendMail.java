/*
 * Sends a text message to "service_response" as a multipart form, optionally with a service
 * number, coordinates and a JPEG photo. update builds the body right before delegating to the base
 * class, so the constructor that was used decides which parts are included. The reply's "success"
 * field decides which listener callback fires.
 */
package com.melrorel.ws;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.LatLng;

import java.io.ByteArrayOutputStream;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WSSendMail extends WSBase {
	wsSendMail listener;
	String text;
	int service;
	LatLng latLng;
	/**
	 * A null photo means no image part is added.
	 */
	Bitmap photo=null;
	
	public WSSendMail(Context c, wsSendMail listener, String text, int service) {
		super(c, "service_response", getCompainAndGroup());
		this.listener = listener;
		this.text = text;
		this.service = service;
	}
	
	public WSSendMail(Context c, wsSendMail listener, String text, int service, Bitmap photo) {
		super(c, "service_response", getCompainAndGroup());
		this.listener = listener;
		this.text = text;
		this.service = service;
		this.photo = photo;
	}
	
	public WSSendMail(Context c, wsSendMail listener, String text, int service, Bitmap photo, LatLng latLng) {
		super(c, "service_response", getCompainAndGroup());
		this.listener = listener;
		this.text = text;
		this.service = service;
		this.latLng = latLng;
		this.photo = photo;
	}

	@Override
	public int update(WSAsync caller) throws Exception {
		
		// Each part is added only when its value is present.
		MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (text != null) {
			builder.addFormDataPart("text", text);
		}
		// A negative service is left out, while 0 is still sent.
		if (service >= 0) {
			builder.addFormDataPart("service", "" + service);
		}
		if (latLng != null) {
			builder.addFormDataPart("lat", "" + latLng.latitude);
			builder.addFormDataPart("lon", "" + latLng.longitude);
		}
		if (photo != null) {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			// Compression starts at quality 90 and steps down by 10 while the output exceeds 250
			// KiB (256000 bytes) and q is above 10. That gives at most nine encodings, at 90, 80
			// and so on down to 10. If quality 10 is still too large, that result is sent anyway.
			int q = 90;
			photo.compress(Bitmap.CompressFormat.JPEG, q, bos);
			while (bos.size() > 250*1024 && q > 10) {
				System.out.println("photo compress");
				q -= 10;
				// reset discards the previous encoding, so the stream holds only the latest
				// attempt.
				bos.reset();
				photo.compress(Bitmap.CompressFormat.JPEG, q, bos);
			}
			builder.addFormDataPart("image", "image.jpg", RequestBody.create(MultipartBody.FORM, bos.toByteArray()));
		}
		// postBody is assigned here, before super.update is called.
		postBody = builder.build();

		return super.update(caller);
	}

	@Override
	protected void deserializeResponse() {
		if(jsonResponse != null) {
			// optInt returns 0 when "success" is missing, so only an explicit 1 counts as success.
			// Anything else goes to the error callback.
			if (jsonResponse.optInt("success") == 1) {
				if (listener != null) {
					listener.wsSendMailRequest();
				}
			} else{
				deserializeError();
			}

		} else{
			deserializeError();
		}
	}

	@Override
	protected void deserializeError() {
		if(listener != null){
			listener.wsSendMailErr();
		}
	}

	public interface wsSendMail {
		void wsSendMailRequest();
		void wsSendMailErr();
	}
}
