/*
 * Builds a service record from a JSON object. The constructor sets every field once and the
 * getters only return them, so nothing changes after construction.
 */
package com.melrorel.entities;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A service the visitor can contact (e.g. lost and found): its contact details, icon and the
 * label of the data field the request form asks for.
 */
public class ServiceEntity implements Serializable {

    private static final long serialVersionUID = -6323180512861830312L;

    private int id;
    private String name;
    private String description;
    private String email;
    private String phone;
    private ImageEntity icon;
    private String requested_data_field_name;

    /**
     * A missing or JSON-null text field becomes "" rather than null, because isNull is true in
     * both cases, so callers can show the strings without null checks. A missing id reads as 0.
     */
    public ServiceEntity(JSONObject object) {
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");
        description = object.isNull("description") ? "" : object.optString("description");
        email = object.isNull("email") ? "" : object.optString("email");
        phone = object.isNull("phone") ? "" : object.optString("phone");
        // The icon is always a new ImageEntity, even when "icon" is absent and optJSONObject
        // passes null, so getIcon never returns null.
        icon = new ImageEntity(object.optJSONObject("icon"));
        requested_data_field_name = object.isNull("requested_data_field_name") ? "" : object.optString("requested_data_field_name");
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public ImageEntity getIcon() {
        return icon;
    }

    public String getRequested_data_field_name() {
        return requested_data_field_name;
    }
}
