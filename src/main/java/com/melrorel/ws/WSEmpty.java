/*
 * Acts as a request object that makes no network call: update invokes the listener at once and
 * returns 1, and no key or parameters are passed to the base class.
 */
package com.melrorel.ws;

import android.content.Context;

public class WSEmpty extends WSBase {

    EmptyResponse listener = null;

    public interface EmptyResponse
    {
        void emptyResponse();
    }

    public WSEmpty(Context context, EmptyResponse listener)
    {
        super(context, null, null);
        this.listener = listener;
    }


    public int update(WSAsync asynctask){
        if(listener != null)
            listener.emptyResponse();
        return 1;
    }

    protected void deserializeResponse() {
    }

    protected void deserializeError() {
    }

}
