package com.melrorel.entities.realm;

import com.melrorel.entities.ImageEntity;

import io.realm.RealmObject;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * The augmented-reality intro of a dream or of the home screen: the AR code to look for, its
 * text and its image url.
 */
public class ArRealmObject extends RealmObject implements Serializable {

    private static final long serialVersionUID = 6598716307263431617L;

    private String arcode;
    private String artext;
    private String feature;

    public ArRealmObject() {
    }

    public ArRealmObject(JSONObject object) {
        if (object == null) return;
        arcode = object.isNull("arcode") ? null : object.optString("arcode");
        artext = object.isNull("artext") ? null : object.optString("artext");
        ImageEntity image = new ImageEntity(object.optJSONObject("image"));
        feature = image.getFeature() != null ? image.getFeature().getUrl() : null;
    }

    public String getArcode() {
        return arcode;
    }

    public String getArtext() {
        return artext;
    }

    public String getFeature() {
        return feature;
    }
}
