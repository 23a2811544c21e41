/*
 * Reads a helpful-info category's id and name from JSON; a missing id becomes 0 and a missing or
 * null name becomes an empty string.
 */
package com.melrorel.entities;

import org.json.JSONObject;

/**
 * A category of helpful-info pages ({id, name}).
 */
public class HelpFullInfoCategoryEntity {

    private int id;
    private String name;

    public HelpFullInfoCategoryEntity(JSONObject object) {
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
