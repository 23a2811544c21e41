/*
 * Holds one attachment as a Realm object parsed from JSON. Realm needs the empty constructor to
 * create instances itself.
 */
package com.melrorel.entities.realm;

import io.realm.RealmObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * A file attached to a helpful-info page: its name and url.
 */
public class AttachmentRealmObject extends RealmObject implements Serializable {

    private static final long serialVersionUID = -3093390442386021766L;

    private String name;
    private String url;

    public AttachmentRealmObject() {
    }

    public AttachmentRealmObject(JSONObject object) {
        // A null object leaves name and url null. A present object turns missing or JSON-null keys
        // into "", so callers only see null for an absent attachment.
        if (object == null) return;
        name = object.isNull("name") ? "" : object.optString("name");
        url = object.isNull("url") ? "" : object.optString("url");
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
