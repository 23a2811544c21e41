package com.melrorel.entities;

import org.json.JSONObject;

/**
 * A comment on a news item: its author, text and submit date (milliseconds; the server sends
 * seconds, 0 when unknown).
 */
public class CommentsEntity {

    private String author;
    private String comment;
    private long submit_date;

    public CommentsEntity(JSONObject object) {
        author = object.isNull("author") ? "" : object.optString("author");
        comment = object.isNull("comment") ? "" : object.optString("comment");
        submit_date = object.optLong("submit_date") * 1000L;
    }

    public String getAuthor() {
        return author;
    }

    public String getComment() {
        return comment;
    }

    public long getSubmit_date() {
        return submit_date;
    }
}
