package com.melrorel.entities;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * One location of a dream that can be put on a trip ({id, name} from the server).
 */
public class DreamLocationEntity implements Serializable {

    private static final long serialVersionUID = 3186528371149031742L;

    private int id;
    private String name;

    public DreamLocationEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public DreamLocationEntity(JSONObject object) {
        this.id = object.optInt("id");
        this.name = object.isNull("name") ? "" : object.optString("name");
    }

    public int getId() {
        return id;
    }
}
