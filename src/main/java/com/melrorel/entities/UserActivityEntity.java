package com.melrorel.entities;

import android.content.Context;

import org.json.JSONObject;

/**
 * An activity of a user or friend (e.g. a dream checked off): its type, date (milliseconds; the
 * server sends seconds), the user and the dream it concerns.
 */
public class UserActivityEntity {

    private int type;
    private long date;
    private UserEntity user;
    private DreamEntity dream;

    public UserActivityEntity(JSONObject object, Context context) {
        type = object.optInt("type");
        date = object.optLong("date") * 1000L;
        if (object.optJSONObject("user") != null) {
            user = new UserEntity(object.optJSONObject("user"), context);
        }
        if (object.optJSONObject("dream") != null) {
            dream = new DreamEntity(object.optJSONObject("dream"), context);
        }
    }

    public int getType() {
        return type;
    }

    public UserEntity getUser() {
        return user;
    }

    public DreamEntity getDream() {
        return dream;
    }
}
