package com.melrorel.entities.realm_online;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The bytes of an audio file downloaded for offline use, keyed by its url.
 */
public class AudioByte extends RealmObject {

    @PrimaryKey
    private String url;
    private byte[] data;

    public AudioByte() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}
