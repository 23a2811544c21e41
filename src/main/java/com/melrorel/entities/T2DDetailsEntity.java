package com.melrorel.entities;

import org.json.JSONObject;

/**
 * The details of a "thing to do": name, description, image and an optional external link ("" when
 * there is none).
 */
public class T2DDetailsEntity {

    private String name;
    private String description;
    private ImageEntity image;
    private String external_url;

    public T2DDetailsEntity(JSONObject object) {
        name = object.isNull("name") ? null : object.optString("name");
        description = object.isNull("description") ? null : object.optString("description");
        image = new ImageEntity(object.optJSONObject("image"));
        external_url = object.isNull("external_url") ? "" : object.optString("external_url");
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ImageEntity getImage() {
        return image;
    }

    public String getExternal_url() {
        return external_url;
    }
}
