/*
 * Sends a delete_profile request with an optional comment and calls the listener unless the server
 * reports failure.
 */
package com.melrorel.ws;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.FormBody;

public class WSDeleteUserContent extends WSBase {

    public interface wsDeleteUserContent
    {
        void wsdeleted();
    }

    private wsDeleteUserContent listener;
    private String comment;

    public WSDeleteUserContent(Context context,String comment,wsDeleteUserContent listener){
        super(context, "delete_profile");
        this.listener=listener;
        this.comment=comment;
    }
    @Override
    public int update(WSAsync w)throws Exception{
        // The form body is built here, right before the base update runs. An empty or null comment
        // therefore posts an empty form instead of a blank comment field.
        if(TextUtils.isEmpty(comment)){
            postBody=new FormBody.Builder().build();
        }else
            postBody=new FormBody.Builder()
                .add("comment",comment).build();
        return super.update(w);
    }
    @Override
    protected void deserializeResponse() {
        Log.e("del",jsonResponse.toString());
        // optInt defaults to 1, so a reply without "success" still counts as deleted; only 0
        // suppresses the callback.
        if(listener!=null && jsonResponse.optInt("success", 1)!=0){
            listener.wsdeleted();
        }
    }

    @Override
    protected void deserializeError() {

    }
}
