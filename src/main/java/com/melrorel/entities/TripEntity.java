/*
 * Carries one trip's summary, built from a JSON object or rebuilt from a Parcel, and also marked
 * Serializable. The JSON constructor converts the start and end dates from seconds to
 * milliseconds. It reads the creator and the destination from nested objects only when they are
 * present. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * and the default photo travels through the parcel as a Serializable.
 */
package com.melrorel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

import org.json.JSONObject;

public class TripEntity implements Serializable, Parcelable {

	private static final long serialVersionUID = 8809412277034605121L;

	private int id;
	private int userId;
	private String createdByFullName;
	private long endDate;
	private String overview;
	private String name;
	private ImageEntity defaultPhoto;
	private boolean confirmedStartDate;
	private long startDate;
	private boolean confirmedEndDate;
	private int destinationId;
	private String destinationName;
	private int duration;


	public String getCreatedByFullName() {
		return createdByFullName;
	}

	public void setCreatedByFullName(String createdByFullName) {
		this.createdByFullName = createdByFullName;
	}

	public TripEntity() {
	}

	/**
	 * Through the opt calls, a missing numeric key gives 0, a missing boolean gives false and a
	 * missing string gives empty text. A null tripObject is not checked.
	 */
	public TripEntity(JSONObject tripObject) {
		setId(tripObject.optInt("id"));
		setName(tripObject.optString("name"));
		setDuration(tripObject.optInt("duration"));
		// Dates arrive in seconds and are stored in milliseconds, so 1500000000 becomes
		// 1500000000000. A missing date stays 0.
		setEndDate(tripObject.optLong("end_date") * 1000);
		setOverview(tripObject.optString("overview"));

		JSONObject defaultPhotoData = tripObject.optJSONObject("default_photo");
		// An ImageEntity is built even when default_photo is absent, in which case null is passed
		// to its constructor.
		setDefaultPhoto(new ImageEntity(defaultPhotoData));

		setConfirmedStartDate(tripObject.optBoolean("confirmed_start_date"));
		setStartDate(tripObject.optLong("start_date") * 1000);
		setConfirmedEndDate(tripObject.optBoolean("confirmed_end_date"));

		// has() is also true when the key holds a non-object value, so the null check on
		// optJSONObject still matters. Without a creator, userId stays 0 and createdByFullName
		// stays null.
		if(tripObject.has("created_by")){
			JSONObject user = tripObject.optJSONObject("created_by");
			if(user!= null){
				setUserId(user.optInt("id"));
				setCreatedByFullName(user.optString("full_name"));

			}
		}

		if (tripObject.has("destination")) {
			JSONObject destination = tripObject.optJSONObject("destination");
			if(destination!= null){
				// Without an id, destinationId keeps its current value, which is 0 for a new
				// object. The name is still set, as empty text if it is missing.
				if(destination.has("id")){
					setDestinationId(destination.optInt("id"));
				}
				setDestinationName(destination.optString("name"));
			}
		}
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Only the id and name are set. Dates, ids and flags stay 0 or false, and the other strings
	 * and defaultPhoto stay null.
	 */
	public TripEntity(int id, String name){
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public long getEndDate() {
		return endDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}

	public String getOverview() {
		return overview;
	}

	public void setOverview(String overview) {
		this.overview = overview;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}



	public ImageEntity getDefaultPhoto() {
		return defaultPhoto;
	}

	public void setDefaultPhoto(ImageEntity defaultPhoto) {
		this.defaultPhoto = defaultPhoto;
	}

	public boolean isConfirmedStartDate() {
		return confirmedStartDate;
	}

	public void setConfirmedStartDate(boolean confirmedStartDate) {
		this.confirmedStartDate = confirmedStartDate;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public boolean isConfirmedEndDate() {
		return confirmedEndDate;
	}

	public void setConfirmedEndDate(boolean confirmedEndDate) {
		this.confirmedEndDate = confirmedEndDate;
	}

	public int getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(int destinationId) {
		this.destinationId = destinationId;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}

	/**
	 * userId and createdByFullName are left out of this text.
	 */
	@Override
	public String toString() {
		return "TripEntity [id=" + id + ", duration=" + duration
				+ ", endDate=" + endDate + ", overview=" + overview + ", name="
				+ name + ", defaultPhoto=" + defaultPhoto
				+ ", confirmedStartDate=" + confirmedStartDate + ", startDate="
				+ startDate + ", confirmedEndDate=" + confirmedEndDate
				+ ", destinationId=" + destinationId + ", destinationName="
				+ destinationName + "]";
	}

	@Override
	public int describeContents() {

		return 0;
	}


	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeInt(id);
		parcel.writeInt(duration);
		parcel.writeLong(endDate);
		parcel.writeString(overview);
		parcel.writeString(name);
		parcel.writeSerializable(defaultPhoto);
		parcel.writeByte((byte) (confirmedStartDate ? 1 : 0));
		parcel.writeLong(startDate);
		parcel.writeByte((byte) (confirmedEndDate ? 1 : 0));
		parcel.writeInt(destinationId);
		parcel.writeString(destinationName);

		parcel.writeInt(userId);
		parcel.writeString(createdByFullName);

	}

	public static final Creator<TripEntity> CREATOR = new Creator<TripEntity>() {
		public TripEntity createFromParcel(Parcel in) {
			return new TripEntity(in);
		}

		public TripEntity[] newArray(int size) {
			return new TripEntity[size];
		}
	};

	/**
	 * Each read matches one write in writeToParcel at the same position, so a new field has to be
	 * added at the same place in both methods.
	 */
	protected TripEntity(Parcel in) {
		id = in.readInt();
		duration = in.readInt();
		endDate = in.readLong();
		overview = in.readString();
		name = in.readString();
		// The cast expects the ImageEntity, or null, that writeToParcel wrote with
		// writeSerializable.
		defaultPhoto = (ImageEntity)in.readSerializable();
		confirmedStartDate = in.readByte() != 0;
		startDate = in.readLong();
		confirmedEndDate = in.readByte() != 0;
		destinationId = in.readInt();
		destinationName = in.readString();

		userId = in.readInt();
		createdByFullName = in.readString();

	}

}
