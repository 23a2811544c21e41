/*
 * Requests the details of one thing-to-do item from "t2d_details/<id>" and wraps the returned JSON
 * object in a T2DDetailsEntity for the listener. An error response produces no callback here.
 */
package com.melrorel.ws;

import android.content.Context;

import com.melrorel.entities.T2DDetailsEntity;

public class WST2DDetails extends WSBase {
    WST2DDetailsRespones listener = null;

    public WST2DDetails(Context c, int id, WST2DDetailsRespones listener) {
        super(c, "t2d_details/" + id, getCompainAndGroup());
        this.listener = listener;
    }

    @Override
    protected void deserializeResponse() {
        if (listener != null) {
            // Whatever jsonResponse holds, null included, is passed straight to the entity
            // constructor.
            listener.responseWST2DDetails(new T2DDetailsEntity(jsonResponse));
        }
    }

    @Override
    protected void deserializeError() {
    }

    public interface WST2DDetailsRespones {
        public void responseWST2DDetails(T2DDetailsEntity entity);

        public void responseWST2DDetailsError();
    }
}
