package com.melrorel.entities;

import org.json.JSONObject;

/**
 * An AR asset bundle file of the main companion ({name, url}).
 */
public class UnityAssetEntity {

    private String name;
    private String url;

    public UnityAssetEntity(JSONObject object) {
        name = object.isNull("name") ? "" : object.optString("name");
        url = object.isNull("url") ? "" : object.optString("url");
    }

    public String getUrl() {
        return url;
    }
}
