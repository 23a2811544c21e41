/*
 * Adds one or more dreams to the user's list by posting dream_id to auto_add_to_list. The four
 * constructors differ in what they carry back: nothing, a DreamEntity, a ThingsToDo with its own
 * listener type, or a list of ids sent as a JSON-style array. In offline mode, loadFromRealm
 * updates local data and answers the listener on the main thread. deserializeResponse then returns
 * at once, so the listener is not answered twice.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.BroadcastHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import java.util.List;

import okhttp3.FormBody;

public class WSAutoAddToList extends WSBase {

    WSAutoAddToListResponse listener = null;
    WSAutoAddToListForT2d listenerForT2d = null;
    String sessionid = null;
    private ThingsToDo thingsToDo;
    DreamEntity dream;

    /**
     * Records an analytics event tagged with the caller's source before the body is built. The
     * list-of-ids constructor records none.
     */
    public WSAutoAddToList(Context mContext, int id, String sessionid, WSAutoAddToListResponse listener, String source) {
        super(mContext, "auto_add_to_list", getCompanion());
        this.listener = listener;
        this.sessionid = sessionid;
        FragmentHelper.analytic(mContext,source,"dream.add.to.list",Integer.toString(id));
        postBody =new FormBody.Builder().add("dream_id",id+"").build();
        checkVersion=false;
    }

    public WSAutoAddToList(Context mContext, String sessionid, DreamEntity dreamEntity, int id, WSAutoAddToListResponse listener, String source) {
        super(mContext, "auto_add_to_list", getCompanion());
        this.listener = listener;
        this.sessionid = sessionid;
        this.dream = dreamEntity;
        FragmentHelper.analytic(mContext,source,"dream.add.to.list",Integer.toString(id));
        postBody =new FormBody.Builder().add("dream_id",id+"").build();
        checkVersion=false;
    }

    /**
     * Only this constructor sets listenerForT2d and leaves listener null. The offline path and
     * deserializeError notify only listener, so this caller hears back only from
     * deserializeResponse.
     */
    public WSAutoAddToList(Context mContext, String sessionid, ThingsToDo things, int id, WSAutoAddToListForT2d listener, String source) {
        super(mContext, "auto_add_to_list", getCompanion());
        this.listenerForT2d = listener;
        this.sessionid = sessionid;
        this.thingsToDo = things;
        FragmentHelper.analytic(mContext,source,"dream.add.to.list",Integer.toString(id));
        postBody =new FormBody.Builder().add("dream_id",id+"").build();
        checkVersion=false;
    }

    public WSAutoAddToList(Context mContext, String sessionid, final List<Integer> ids, WSAutoAddToListResponse listener) {
        super(mContext, "auto_add_to_list", getCompanion());
        this.listener = listener;
        this.sessionid = sessionid;
        if(ids!=null) {
            String post = "[";
            // For ids [4, 9] the loop builds ["4","9", and the next line drops the trailing comma
            // and closes the bracket. When ids is null, no postBody is set.
            for (int i=0; i<ids.size(); i++) post += "\""+String.valueOf(ids.get(i))+"\",";
            post = post.substring(0, post.length()-1)+"]";
            postBody =new FormBody.Builder().add("dream_id",post).build();
        }
        checkVersion=false;
    }

    @Override
    protected boolean loadFromRealm() {
        // Returns false outside offline mode. In offline mode it returns true as soon as the work
        // is posted, before the Runnable has run.
        if(!OfflineUtils.isOffline(mContext))return false;
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The stored item is only updated when a DreamEntity was passed in.
                    if(dream!=null) RealmManager.getDreamItem(dream.getId()).setStatus(mContext, 5);
                    BroadcastHelper.sendModifyOnMyListAction(mContext, 0, 1);
                    if(listener != null) listener.autoAddToListResponse(true, null, dream);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void deserializeResponse() {
        if(OfflineUtils.isOffline(mContext))return;
        if(jsonResponse != null){

            String message = null;
            if(jsonResponse.has("message")) message = jsonResponse.optString("message");

            boolean success = true;
            // A response without a success key counts as success; only an explicit 0 means
            // failure.
            if(jsonResponse.has("success") && jsonResponse.optInt("success") == 0) success = false;
            if(listener != null)listener.autoAddToListResponse( success, message, dream);
            if(listenerForT2d != null)listenerForT2d.autoAddToListResponse( success, message, thingsToDo);
        }else{
            deserializeError();
        }

    }

    @Override
    protected void deserializeError() {
        // Reports a null dream even when one was passed in, and the ThingsToDo listener is not
        // told about the error.
        if(listener != null)listener.autoAddToListResponse(false, null, null);
    }

    public interface WSAutoAddToListResponse{
        void autoAddToListResponse(boolean success, String message, DreamEntity dreamEntity);
    }

    public interface WSAutoAddToListForT2d{
        void autoAddToListResponse(boolean success, String message, ThingsToDo thingsToDo);
    }

}
