/*
 * Sends user feedback or a report of objectionable content to the "add_feedback" endpoint. Each of
 * the four constructors fills a different subset of the fields. The two report constructors build
 * a fixed title and a multi-line message about the reported object. update turns the fields into a
 * request body: a multipart form with a JPEG when a photo is set, and a plain form otherwise. It
 * then hands off to the base update. The reply's "success" and "message" reach the listener, and a
 * failed request yields (false, null).
 */
package com.melrorel.ws;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import com.melrorel.activity.MainActivity;
import com.melrorel.config.Config;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.PhotoRealmModel;
import com.melrorel.entities.realm.TipRealmModel;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.ReportFragment;
import com.melrorel.utils.TBSession;

import java.io.ByteArrayOutputStream;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class WSFeedback extends WSBase {
	public interface WSFeedbackResponse {
		public void responseWSFeedback(boolean success, String message);
	}

	/**
	 * Stays 0 unless the dream constructor sets it; a non-zero value renames "kind" to
	 * "dream_kind" and adds an "object_id" in update.
	 */
	private int dreamId;
	
	private String prepareParams() {
		String params = String.format("title=%s&text=%s&kind=%s&client_info=%s"
				, title
				, message
                , kind
                , getCompainAndGroup());
        if (reasonText != null && reason == ReportFragment.REASON_TYPE.Other.getValue()) {
            params += "&reason_text=" + reasonText;
        }

		if (reason > 0) {
			params += "&reason=" + reason;
		}
		if (objectId != null) {
			params += "&object_id=" + objectId;
		}
        
        if (contentType != null) {
            params += "&content_type=" + contentType;
        }
		return params;
	}

	WSFeedbackResponse listener = null;

	private String title = null;
	private String message = null;
	private String kind = null;
    /**
     * -1 means no reason: update sends "reason" only for values above 0.
     */
    private int reason = -1;
    private String reasonText = null;
    private String contentType = null;
    /**
     * Set only by the last constructor, for tips and photos or videos; reviews leave it null.
     */
    private String objectId = null;
	private String sessionid = null;
		
	private Bitmap photo = null;
	private String mail = null;

	
	private String mBandwidth = null;
	
	/**
	 * Feedback about a dream: contentType is fixed to "dream", and dreamId drives the extra fields
	 * in update.
	 */
	public WSFeedback(Context context, WSFeedbackResponse listener, String title, String message, String kind, String sessionid, Bitmap photo, String mail, int dreamId, String bandwidth) {
		super(context, "add_feedback", getCompainAndGroup());
		FragmentHelper.analytic(context, "feedback.sent", "feedback.page", kind);
		this.listener = listener;
		this.title = title;
		this.message = message;
		this.kind = kind;
		this.sessionid = sessionid;
		this.contentType = "dream";
		this.dreamId = dreamId;
		this.mail = mail;
		this.photo = photo;
		this.mBandwidth = bandwidth;
		
	}

	/**
	 * General feedback: dreamId stays 0, so the plain "kind" key is sent and no object id is
	 * added.
	 */
	public WSFeedback(Context context, WSFeedbackResponse listener, String title, String message, String kind, String sessionid, Bitmap photo, String mail, String bandwidth) {
		super(context, "add_feedback", getCompainAndGroup());
		FragmentHelper.analytic(context, "feedback.sent", "feedback.page", kind);
		this.listener = listener;
		this.title = title;
		this.message = message;
		this.kind = kind;
		this.sessionid = sessionid;
		this.mail = mail;
		this.photo = photo;
		this.mBandwidth = bandwidth;
		
	}	
	
	/**
	 * Reports an object. Its type picks the text that describes it, and the caller's title goes
	 * into the message body, not the request title.
	 */
	public WSFeedback(Context context, WSFeedbackResponse listener, String title, Object object) {
		super(context, "add_feedback", getCompainAndGroup());
		this.listener = listener;

		String objectText = "";
		// Stays "PHOTO" for both photo model types, and an object of any other type leaves it
		// empty.
		String typeText = "PHOTO";

		if (object instanceof TipRealmModel) {
			TipRealmModel tip = (TipRealmModel) object;
			objectText = tip.getNote();
			typeText = "TIP";
		} else if (object instanceof ActivitiesRealmModel) {
			ActivitiesRealmModel activities = (ActivitiesRealmModel) object;
			objectText = activities.getComment() + " Created by: " + activities.getAuthor();
			typeText = "REVIEW";
		} else if (object instanceof PhotoOrVideoRealmModel) {
			PhotoOrVideoRealmModel photo = (PhotoOrVideoRealmModel) object;
            objectText = "Author:" + photo.getAuthor_name() + " " + photo.getCaption() + " PhotoID:" + photo.getId();
		} else if (object instanceof PhotoRealmModel) {
            PhotoRealmModel photo = (PhotoRealmModel) object;
            objectText = "Author:" + photo.getAuthor_name() + " " + photo.getCaption() + " PhotoID:" + photo.getId();
        } else {
            typeText = "";
        }

		FragmentHelper.analytic(context, "feedback.sent", "feedback.page", typeText);

		String name = TBSession.getInstance(context).getUsername();
		String gmtDate =  new Date().toGMTString(); 
		// Anonymous users are named by a fixed text in the report.
		if (name == null) name = "USER NOT REGISTERED";

		this.title = "REPORT OBJECTIONABLE CONTENT";
		// With title "Spam" and a tip whose note is "x", the message reads "Spam \nTIP \nx
		// \nReported by:<name> \n<user agent> \n<GMT date>".
		this.message = title + " \n" + typeText + " \n" + objectText +" \nReported by:" + name + " \n" + Config.userAgent + " \n" + gmtDate;
		this.kind = "PR";

		this.sessionid = TBSession.getInstance(context).getSessionId();
	}

    /**
     * Like the report constructor above, but it also records the object id, the reason, its text
     * and the content type. Photo models whose type is "video" are reported as "VIDEO" with a
     * "VideoID:" label.
     */
    public WSFeedback(Context context, WSFeedbackResponse listener, String title, Object dreamobject, int reason, String reasonText, String contentType, String message) {
		super(context, "add_feedback", getCompainAndGroup());
		this.listener = listener;

        String objectText = "";
        String typeText = "PHOTO";
		if (dreamobject instanceof ActivitiesRealmModel) {
			ActivitiesRealmModel activities = (ActivitiesRealmModel) dreamobject;
            objectText = activities.getComment() + " Created by: " + activities.getAuthor();
            typeText = "REVIEW";
		} else if (dreamobject instanceof TipRealmModel) {
            TipRealmModel model = (TipRealmModel) dreamobject;
            objectText = model.getNote();
            this.objectId = "" + ((TipRealmModel)dreamobject).getId();
            typeText = "TIP";
        } else if (dreamobject instanceof PhotoOrVideoRealmModel) {
            PhotoOrVideoRealmModel photo = (PhotoOrVideoRealmModel) dreamobject;
            if (photo.getType().equals("video")) {
                objectText = "Author:" + photo.getAuthor_name() + " " + photo.getCaption() + " VideoID:" + photo.getId();
                typeText = "VIDEO";
            } else {
                objectText = "Author:" + photo.getAuthor_name() + " " + photo.getCaption() + " PhotoID:" + photo.getId();
            }
            this.objectId = "" + ((PhotoOrVideoRealmModel)dreamobject).getId();
        } else if (dreamobject instanceof PhotoRealmModel) {
            PhotoRealmModel photo = (PhotoRealmModel) dreamobject;
            if (photo.getType().equals("video")) {
                objectText = "Author:" + photo.getAuthor_name() + " " + photo.getCaption() + " VideoID:" + photo.getId();
                typeText = "VIDEO";
            } else {
                objectText = "Author:" + photo.getAuthor_name() + " " + photo.getCaption() + " PhotoID:" + photo.getId();
            }
            this.objectId = "" + ((PhotoRealmModel)dreamobject).getId();
        } else {
            typeText = "";
        }
        
		FragmentHelper.analytic(context, "feedback.sent", "feedback.page", typeText);
				
		String name = TBSession.getInstance(context).getUsername();
		String gmtDate =  new Date().toGMTString(); 
		if (name == null) name = "USER NOT REGISTERED";
		
		this.title = "REPORT OBJECTIONABLE CONTENT";
		this.message = title + " \n" + typeText + " \n" + objectText + " \nReported by:" + name + " \n" + Config.userAgent + " \n" +gmtDate;
		this.kind = "PR";
		
		this.sessionid = TBSession.getInstance(context).getSessionId();
        // These three fields are sent only by the form branch of update; the multipart branch does
        // not read them.
        this.reason = reason;
		this.contentType = contentType;
        this.reasonText = reasonText;
	}

	
	@Override
	public int update(WSAsync asyncTask) throws Exception {
		FormBody.Builder builder = new FormBody.Builder();
		if (photo != null) {
			ByteArrayOutputStream streamPhoto = new ByteArrayOutputStream();
			// Quality starts at 90 and drops by 10 while the JPEG is over 256000 bytes: 400000
			// bytes at 90, 300000 at 80 and 240000 at 70 stops at 70. The floor is 10, so an image
			// still too large at 10 is sent as it is.
			int quality = 90;
			photo.compress(Bitmap.CompressFormat.JPEG, quality, streamPhoto);

			// lower the JPEG quality until the image fits the upload size
			while (streamPhoto.size() > 256000 && quality > 10) {
				System.out.println("photo compress");
				quality -= 10;
				streamPhoto.reset();
				photo.compress(Bitmap.CompressFormat.JPEG, quality, streamPhoto);
			}
			
			// Each field is a separate form-data part, and the JPEG bytes go last as "image.jpg"
			// with type image/jpeg.
			MultipartBody.Builder builderNew = new MultipartBody.Builder()
					.setType(MultipartBody.FORM)
					.addFormDataPart("title", title)
					.addFormDataPart("text", message)
					.addFormDataPart((dreamId != 0 ? "dream_kind" : "kind"), kind)
					.addFormDataPart("bandwidth", mBandwidth == null ? "" : mBandwidth)
					.addFormDataPart("client_info", getCompainAndGroup())
					.addFormDataPart("image", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), streamPhoto.toByteArray()));
			if (contentType != null) {
				builderNew.addFormDataPart("content_type", contentType);
			}
			if (mail != null) {
				builderNew.addFormDataPart("email", mail);
			}
			if (dreamId != 0) {
				builderNew.addFormDataPart("object_id", Integer.toString(dreamId));
			}
            
            // Tablets send device type "4" and other devices "3"; the form branch repeats this
            // choice.
            if (((MainActivity)getContext()).checkIsTablet()) {
                builderNew.addFormDataPart("device_type", "4");
            }else {
                builderNew.addFormDataPart("device_type", "3");
            }
            builderNew.addFormDataPart("app_version", "5.3");
            builderNew.addFormDataPart("os_version", Build.VERSION.RELEASE);
            
            // Coordinates are sent only when a location exists and both its latitude and longitude
            // are non-zero.
            if (((MainActivity)getContext()).getlocation()!=null){
                if (((MainActivity)getContext()).getlocation().getLatitude()!=0.0 && ((MainActivity)getContext()).getlocation().getLongitude()!=0.0) {
                    builderNew.addFormDataPart("longitude", String.valueOf(((MainActivity)getContext()).getlocation().getLongitude()));
                    builderNew.addFormDataPart("latitude", String.valueOf(((MainActivity)getContext()).getlocation().getLatitude()));
                }
            }
            
			postBody = builderNew.build();
		} else {
			builder.add("title", title)
					.add("text", message)
					.add((dreamId != 0 ? "dream_kind" : "kind"), kind)
					.add("bandwidth", mBandwidth == null ? "" : mBandwidth)
					.add("client_info", getCompainAndGroup());
            
            if (((MainActivity)getContext()).checkIsTablet()) {
                builder.add("device_type", "4");
            }else {
                builder.add("device_type", "3");
            }
            builder.add("app_version", "5.3");
            builder.add("os_version", Build.VERSION.RELEASE);
            if (((MainActivity)getContext()).getlocation()!=null){
                if (((MainActivity)getContext()).getlocation().getLatitude()!=0.0 && ((MainActivity)getContext()).getlocation().getLongitude()!=0.0) {
                    builder.add("longitude", String.valueOf(((MainActivity)getContext()).getlocation().getLongitude()));
                    builder.add("latitude", String.valueOf(((MainActivity)getContext()).getlocation().getLatitude()));
                }
            }
            
			// The free reason text is sent only with the "Other" reason; other reasons drop it
			// even when it is set.
			if (reasonText != null && reason == ReportFragment.REASON_TYPE.Other.getValue()) {
				builder.add("reason_text", reasonText);
			}
			if (reason > 0) {
				builder.add("reason", "" + reason);
			}
			if (objectId != null) {
				builder.add("object_id", "" + objectId);
			}
			// When both objectId and dreamId are set, "object_id" is added twice, once for each.
			if (dreamId != 0) {
				builder.add("object_id", Integer.toString(dreamId));
			}
			if (contentType != null) {
				builder.add("content_type", contentType);
			}
			if (mail != null) {
				builder.add("email", mail);
			}

			postBody = builder.build();
		}

		return super.update(asyncTask);
	}
	
	@Override
	protected void deserializeResponse() {		
		// With no JSON object in the reply, the listener is not called at all.
		if (jsonResponse != null) {
			String message = null;
			if (jsonResponse.has("message")) {
				message = jsonResponse.optString("message");
			}
			
			boolean success = false;

			// Any non-zero integer counts as success; a missing "success" key leaves it false, and
			// a missing "message" leaves the message null.
			if (jsonResponse.has("success")) {
				int value = jsonResponse.optInt("success");
				success = value != 0 ? true : false;
			}						
			
			if (listener != null) {
				listener.responseWSFeedback(success, message);
			}
		}
	}

    @Override
    protected void deserializeError() {
        // A failed request reports no success and a null message.
        if (listener != null) {
            listener.responseWSFeedback(false,null);
        }
    }

}
