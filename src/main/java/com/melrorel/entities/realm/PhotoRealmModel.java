/*
 * A stored photo of a dream with an id primary key, a type, caption, author and one image url.
 * Nothing in the class sets these fields; PhotoOrVideoRealmModel's photo constructor copies them.
 */
package com.melrorel.entities.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A photo of a dream: its type ("photo"), caption, author and image url.
 */
public class PhotoRealmModel extends RealmObject {

    @PrimaryKey
    private int id;
    private String type;
    private String caption;
    private String author_name;
    private String feature;

    public PhotoRealmModel() {
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getCaption() {
        return caption;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public String getFeature() {
        return feature;
    }
}
