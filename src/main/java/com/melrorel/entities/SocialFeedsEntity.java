package com.melrorel.entities;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * A social network link of a companion: the icon url and the page url ({icon{...}, url}).
 */
public class SocialFeedsEntity extends RealmObject {

    private String icon;
    private String url;

    public SocialFeedsEntity() {
    }

    public SocialFeedsEntity(JSONObject object) {
        if (object == null) return;
        ImageEntity image = new ImageEntity(object.optJSONObject("icon"));
        icon = image.getFeature() != null ? image.getFeature().getUrl() : null;
        url = object.isNull("url") ? null : object.optString("url");
    }

    public String getIcon() {
        return icon;
    }

    public String getUrl() {
        return url;
    }
}
