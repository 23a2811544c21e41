/*
 * Checks off a dream through auto_check_off, optionally sending the ids of parent dreams, and
 * reports the result to either a DreamEntity listener or a ThingsToDo listener. The first three
 * constructors build the same body: dream_id, plus parents when that list is non-empty. The fourth
 * sends a list of ids as dream_id. In offline mode, loadFromRealm marks the dream and its
 * uncompleted parents as completed locally and broadcasts how many items changed. firstAdd is
 * never assigned, so every callback receives false for it.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.BroadcastHelper;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

public class WSAutoCheckOff extends WSBase {

    private WSAutoCheckOffResponse listener = null;
    private WSAutoCheckOffResponseForT2d listenerFort2d = null;
    private Context mcontext;
    private String sessionid = null;
    private DreamEntity dream;
    private int dreamid;
    private boolean firstAdd = false;
    private ThingsToDo thingsToDo;

    /**
     * This form has no DreamEntity, so the online response path later looks the dream up by
     * dreamid.
     */
    public WSAutoCheckOff(Context context, int id, String sessionid, WSAutoCheckOffResponse listener, String source, final ArrayList<Integer> autocheckoffs){
        super(context, "auto_check_off", getCompanion());
        this.listener = listener;
        this.mcontext = context;
        this.dreamid = id;
        this.sessionid = sessionid;
        FragmentHelper.analytic(context,source,"dream.check.off",Integer.toString(id));
        // Parents are sent only for a non-empty list. For example, [12, 30] gives
        // parents=["12","30"] next to dream_id.
        if(autocheckoffs!=null && autocheckoffs.size()>0) {
            String post = "[";
            for (int i=0; i<autocheckoffs.size(); i++){
                post += "\""+String.valueOf(autocheckoffs.get(i))+"\",";
            }
            post = post.substring(0, post.length()-1)+"]";
            Log.e("parents", "p");
            postBody =new FormBody.Builder().add("dream_id",id+"").add("parents", post).build();
        }else {
            postBody = new FormBody.Builder().add("dream_id", id + "").build();
        }
        checkVersion=false;
    }

    public WSAutoCheckOff(Context context, String sessionid, DreamEntity dream, int id, WSAutoCheckOffResponse listener, String source, final ArrayList<Integer> autocheckoffs){
        super(context, "auto_check_off", getCompanion());
        this.listener = listener;
        this.sessionid = sessionid;
        this.dream = dream;
        this.mcontext = context;
        this.dreamid = id;
        FragmentHelper.analytic(context,source,"dream.check.off",Integer.toString(id));
        if(autocheckoffs!=null && autocheckoffs.size()>0) {
            String post = "[";
            for (int i=0; i<autocheckoffs.size(); i++){
                post += "\""+String.valueOf(autocheckoffs.get(i))+"\",";
            }
            post = post.substring(0, post.length()-1)+"]";
            Log.e("parents", post);
            postBody =new FormBody.Builder().add("dream_id",id+"").add("parents", post).build();
        }else {
            postBody = new FormBody.Builder().add("dream_id", id + "").build();
        }
        checkVersion=false;
    }

    public WSAutoCheckOff(Context context, String sessionid, ThingsToDo things, int id, WSAutoCheckOffResponseForT2d listener, String source, final ArrayList<Integer> autocheckoffs){
        super(context, "auto_check_off", getCompanion());
        this.listenerFort2d = listener;
        this.sessionid = sessionid;
        this.thingsToDo = things;
        this.mcontext = context;
        this.dreamid = id;
        FragmentHelper.analytic(context,source,"dream.check.off",Integer.toString(id));
        if(autocheckoffs!=null && autocheckoffs.size()>0) {
            String post = "[";
            for (int i=0; i<autocheckoffs.size(); i++){
                post += "\""+String.valueOf(autocheckoffs.get(i))+"\",";
            }
            post = post.substring(0, post.length()-1)+"]";
            Log.e("parents", post);
            postBody =new FormBody.Builder().add("dream_id",id+"").add("parents", post).build();
        }else {
            postBody = new FormBody.Builder().add("dream_id", id + "").build();
        }
        checkVersion=false;
    }

    /**
     * In this form dream stays null and dreamid stays 0, so the offline lookup and the response
     * lookup use id 0. When ids is null, no postBody is set.
     */
    public WSAutoCheckOff(Context context, String sessionid, final List<Integer> ids, WSAutoCheckOffResponse listener){
        super(context, "auto_check_off", getCompanion());
        this.listener = listener;
        this.mcontext = context;
        this.sessionid = sessionid;
        if(ids!=null) {
            String post = "[";
            for (int i=0; i<ids.size(); i++) post += "\""+String.valueOf(ids.get(i))+"\",";
            post = post.substring(0, post.length()-1)+"]";
            postBody =new FormBody.Builder().add("dream_id",post).build();
        }
        checkVersion=false;
    }

    @Override
    protected boolean loadFromRealm() {
        // Returns false outside offline mode. Otherwise it returns true right after posting the
        // local update to the main thread.
        if(!OfflineUtils.isOffline(mContext))return false;
        try {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // Uses the passed DreamEntity's id when there is one, otherwise dreamid.
                    DreamEntity it = RealmManager.getDreamItem(dream != null ? dream.getId() : dreamid);
                    // count only counts parents whose status actually changed. For example, with
                    // parents 2 and 3 where 2 is already completed, count ends at 1 and the
                    // broadcast receives 2: that parent plus the dream itself.
                    int count = 0;
                    if(it!=null && it.getParents()!=null && it.getParents().size()>0)
                        for (Integer parent : it.getParents()) {
                            // A parent whose lookup or update throws is skipped, and the remaining
                            // parents are still processed.
                            try {
                                DreamEntity parentDream = RealmManager.getDreamItem(parent);
                                if (parentDream != null && parentDream.getStatus() != DreamHelper.COMPLETED_STATUS) {
                                    parentDream.setStatus(mContext, DreamHelper.COMPLETED_STATUS);
                                    count++;
                                }
                            } catch (Exception e) {
                            }
                        }
                    if(it!=null) it.setStatus(mContext, DreamHelper.COMPLETED_STATUS);
                    BroadcastHelper.sendModifyOnMyListAction(mContext, count+1, 0);
                    // The caller's DreamEntity is preferred; otherwise the freshly looked-up item
                    // is passed, which may be null.
                    if(listener!=null) listener.autoCheckOffResponse(true, null, firstAdd, dream != null ? dream : it);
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
            if(jsonResponse.has("success") && jsonResponse.optInt("success") == 0) success = false;
            if(listener!=null){
                // Fills the dream field from Realm by dreamid the first time it is needed and
                // keeps it for later use.
                if(dream==null)dream=RealmManager.getDreamItem(dreamid);
                listener.autoCheckOffResponse(success, message, firstAdd, dream);
            }
            if(listenerFort2d!=null){
                listenerFort2d.autoCheckOffResponse(success, message, firstAdd, thingsToDo);
            }

        }else{
            deserializeError();
        }

    }

    @Override
    protected void deserializeError() {
        // Only the DreamEntity listener is told about errors; the ThingsToDo listener gets no
        // callback.
        if(listener!=null)listener.autoCheckOffResponse(false, null, firstAdd, null);

    }

    public interface WSAutoCheckOffResponse{
        void autoCheckOffResponse(boolean success, String message, boolean firstAdd, DreamEntity isChangeDreamStatus);
    }

    public interface WSAutoCheckOffResponseForT2d{
        void autoCheckOffResponse(boolean success, String message, boolean firstAdd, ThingsToDo isChangeDreamStatus);
    }

    /**
     * Callback type that adds dreamStatusChanged to WSAutoCheckOffResponse, so it can be passed
     * wherever that listener is accepted.
     */
    public interface WSAutoCheckOffWithChangeStatus extends WSAutoCheckOffResponse {
        public void dreamStatusChanged();
    }

}
