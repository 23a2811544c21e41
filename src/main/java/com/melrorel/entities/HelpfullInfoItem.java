package com.melrorel.entities;

import io.realm.RealmObject;

import org.json.JSONObject;

/**
 * One content block of a helpful-info page, shown in order: its type (1 = text with optional
 * icon), title, HTML description, icon or image (with a height in px, 0 for the default) and link.
 * With use_down_arrow the description starts collapsed.
 */
public class HelpfullInfoItem extends RealmObject {

    private int order;
    private int type;
    private String title;
    private String description;
    private boolean use_down_arrow;
    private String iconUrl;
    private String imageUrl;
    private int height;
    private String link;

    public HelpfullInfoItem() {
    }

    public HelpfullInfoItem(JSONObject object) {
        if (object == null) return;
        order = object.optInt("order");
        type = object.optInt("type");
        title = object.isNull("title") ? null : object.optString("title");
        description = object.isNull("description") ? null : object.optString("description");
        use_down_arrow = object.optBoolean("use_down_arrow");
        ImageEntity icon = new ImageEntity(object.optJSONObject("icon"));
        iconUrl = icon.getFeature() != null ? icon.getFeature().getUrl() : null;
        ImageEntity image = new ImageEntity(object.optJSONObject("image"));
        imageUrl = image.getFeature() != null ? image.getFeature().getUrl() : null;
        height = object.optInt("height");
        link = object.isNull("link") ? null : object.optString("link");
    }

    public int getOrder() {
        return order;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public boolean isUse_down_arrow() {
        return use_down_arrow;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getHeight() {
        return height;
    }

    public String getLink() {
        return link;
    }
}
