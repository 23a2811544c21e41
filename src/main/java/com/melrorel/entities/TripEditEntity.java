/*
 * Adds a list of trip photos and the id of one default photo to TripDetailsEntity. Its toString
 * prints only these two fields and none of the inherited ones.
 */
package com.melrorel.entities;

import java.util.ArrayList;

public class TripEditEntity extends TripDetailsEntity{


	private static final long serialVersionUID = -6148263972414444583L;
	
	private int defaultPhotoId;
	private ArrayList<TripPhotoEntity> photos;
	
	public int getDefaultPhotoId() {
		return defaultPhotoId;
	}
	public void setDefaultPhotoId(int defaultPhotoId) {
		this.defaultPhotoId = defaultPhotoId;
	}
	public ArrayList<TripPhotoEntity> getPhotos() {
		return photos;
	}
	public void setPhotos(ArrayList<TripPhotoEntity> photos) {
		this.photos = photos;
	}
	@Override
	public String toString() {
		return "TripEditEntity [defaultPhotoId=" + defaultPhotoId
				+ ", photos=" + photos + "]";
	}

}
