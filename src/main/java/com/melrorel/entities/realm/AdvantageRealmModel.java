package com.melrorel.entities.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

/**
 * An advantage (offer) of a companion from the offline bundle ({id, name, description}), kept in
 * the order the server lists it. The caller stores it.
 */
public class AdvantageRealmModel extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;
    private String description;
    private int order;
    private String companion;

    public AdvantageRealmModel() {
    }

    public AdvantageRealmModel(int order, JSONObject object, String companion) {
        this.order = order;
        this.companion = companion;
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");
        description = object.isNull("description") ? "" : object.optString("description");
    }
}
