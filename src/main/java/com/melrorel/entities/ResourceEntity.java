/*
 * Wraps a resource URL and gives each new instance the next number from a static counter starting
 * at 1; getUrl never returns null.
 */
package com.melrorel.entities;

import androidx.annotation.NonNull;

import java.io.Serializable;

public class ResourceEntity implements Serializable {

    private static final long serialVersionUID = 1700272398760566758L;
    private static int static_id = 0;
    private final String url;
    /**
     * A deserialized copy keeps the id stored in the stream, because Java serialization does not
     * run this class's field initializers.
     */
    private final int id = ++static_id;

    public ResourceEntity(String url) {
        this.url = url;
    }

    @NonNull
    public String getUrl() {
        return url == null ? "" : url;
    }

    public int getId() {
        return id;
    }

    @Override
    public String toString() {
        return "ResourceEntity{" +
                "url='" + url + '\'' +
                ", id=" + id +
                '}';
    }
}
