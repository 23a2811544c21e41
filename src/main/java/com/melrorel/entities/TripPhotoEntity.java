/*
 * A plain holder for a selectable trip photo, filled through setters after the no-argument
 * constructor. Each field stays 0 or null until set.
 */
package com.melrorel.entities;

import java.io.Serializable;

/**
 * A photo that can be chosen as a trip's default photo.
 */
public class TripPhotoEntity implements Serializable {

    private static final long serialVersionUID = -1938464925367612237L;

    private int id;
    private String name;
    private ImageEntity image;

    public TripPhotoEntity() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ImageEntity getImage() {
        return image;
    }

    public void setImage(ImageEntity image) {
        this.image = image;
    }
}
