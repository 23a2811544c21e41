/*
 * Builds a blog post from server JSON in its constructor: the name, the HTML description, the
 * photo, and a DreamEntity for each object in the dreams array. Getters then return these values.
 */
package com.melrorel.entities;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A blog post: name, description (HTML), photo and the dreams it mentions.
 */
public class BlogPostEntity {

    private String name;
    private String description;
    private ImageEntity photo;
    private ArrayList<DreamEntity> dreams;

    public BlogPostEntity(JSONObject object, Context context) {
        // A null object leaves every field null, so each getter returns null rather than an empty
        // value.
        if (object == null) return;
        name = object.isNull("name") ? "" : object.optString("name");
        // Unlike name, a missing or JSON-null description stays null rather than becoming an empty
        // string.
        description = object.isNull("description") ? null : object.optString("description");
        photo = new ImageEntity(object.optJSONObject("photo"));
        JSONArray array = object.optJSONArray("dreams");
        // dreams stays null when the array is absent, and is an empty list when the array is
        // present but empty; elements that are not objects are skipped.
        if (array != null) {
            dreams = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                if (array.optJSONObject(i) != null) {
                    dreams.add(new DreamEntity(array.optJSONObject(i), context));
                }
            }
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ImageEntity getPhoto() {
        return photo;
    }

    public ArrayList<DreamEntity> getDreams() {
        return dreams;
    }
}
