package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.CommentsEntity;

import java.util.ArrayList;

/**
 * Fetches the comments of one news item. The endpoint answers with a JSON array of comments.
 */
public class WSComments extends WSBase {

    public interface WSCommentsResponse {
        void responseWSComments(ArrayList<CommentsEntity> list);
        void responseWSCommentsError();
    }

    private WSCommentsResponse listener;

    public WSComments(Context context, WSCommentsResponse listener, int newsId) {
        super(context, "news_comments/" + newsId, getCompainAndGroup());
        this.listener = listener;
        this.isResponseArray = true;
    }

    @Override
    protected void deserializeResponse() {
        ArrayList<CommentsEntity> list = new ArrayList<>();
        // Entries that are not objects or fail to parse are skipped.
        for (int i = 0; i < jsonArrayResponse.length(); i++) {
            try {
                if (jsonArrayResponse.optJSONObject(i) != null) {
                    list.add(new CommentsEntity(jsonArrayResponse.optJSONObject(i)));
                }
            } catch (Exception e) {
            }
        }
        if (listener != null) {
            listener.responseWSComments(list);
        }
    }

    @Override
    protected void deserializeError() {
        if (listener != null) {
            listener.responseWSCommentsError();
        }
    }
}
