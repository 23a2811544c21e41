/*
 * Removes one or more dreams from the user's list by posting their ids to remove_from_list. The
 * single-id constructors also log an analytics event and read the session id from TBSession, while
 * the list constructor takes the session id from the caller and sends the ids as a bracketed
 * string array. The result's "success" and "message" fields go to the listener, together with the
 * DreamEntity given to the five-argument constructor.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.TBSession;

import java.util.List;

import okhttp3.FormBody;

public class WSRemoveFromList extends WSBase {
    public interface WSRemoveFromListResponse {
        void removeFromListResponse(boolean success, String message, DreamEntity dreamEntity);
    }

    WSRemoveFromListResponse l = null;
    String sessionid = null;
    /**
     * Stays 0 for the list constructor.
     */
    int dreamId = 0;

    /**
     * Set only by the five-argument constructor and handed back unchanged on success so the caller
     * knows which entity was removed.
     */
    private DreamEntity dreamEntity;


    public WSRemoveFromList(Context context, int dreamId1, WSRemoveFromListResponse l1, String source) {
        super(context, "remove_from_list", WSBase.getCompanion());
        l = l1;
        // The analytics event fires at construction, before the request runs and whatever its
        // outcome.
        FragmentHelper.analytic(context, source, "dream.remove.from.list", Integer.toString(dreamId1));
        dreamId = dreamId1;
        sessionid = TBSession.getInstance(context).getSessionId();
        postBody = new FormBody.Builder()
                .add("dream_id", "" + dreamId1)
                .build();
    }

    public WSRemoveFromList(Context context, int dreamId1, WSRemoveFromListResponse l1,
                            String source, DreamEntity dreamEntity) {
        super(context, "remove_from_list", WSBase.getCompanion());
        l = l1;
        this.dreamEntity = dreamEntity;
        FragmentHelper.analytic(context, source, "dream.remove.from.list", Integer.toString(dreamId1));
        dreamId = dreamId1;
        sessionid = TBSession.getInstance(context).getSessionId();
        postBody = new FormBody.Builder()
                .add("dream_id", "" + dreamId1)
                .build();
    }

    public WSRemoveFromList(Context context, String sess, List<Integer> dreamID, WSRemoveFromListResponse l1) {
        super(context, "remove_from_list", WSBase.getCompanion());
        l = l1;
        sessionid = sess;
        // With a null list no postBody is set here.
        if (dreamID != null) {
            String ids = "[";
            for (int i = 0; i < dreamID.size(); i++) {
                // Ids 5 and 7 build ["5","7", which the trim below turns into ["5","7"]; an empty
                // list gives "[]".
                ids += "\"" + String.valueOf(dreamID.get(i)) + "\",";
            }
            // drop the trailing comma, if any
            if (!dreamID.isEmpty())
                ids = ids.substring(0, ids.length() - 1);
            ids += "]";
            postBody = new FormBody.Builder()
                    .add("dream_id", ids)
                    .build();
        }
    }

    @Override
    protected void deserializeResponse() {
        // When offline, returns without calling the listener.
        if (OfflineUtils.isOffline(mContext))
            return;

        // A null jsonResponse is treated as an error and goes to deserializeError.
        if (jsonResponse != null) {
            String message = null;
            if (jsonResponse.has("message"))
                message = jsonResponse.optString("message");
            // Defaults to true; only an explicit "success" of 0 makes it false, so a missing field
            // counts as success.
            boolean success = true;
            if (jsonResponse.has("success") && jsonResponse.optInt("success") == 0)
                success = false;
            Log.e("message", "" + message);
            if (l != null)
                l.removeFromListResponse(success, message, dreamEntity);


        } else
            deserializeError();
    }

    @Override
    protected void deserializeError() {
        // The error callback passes null for both the message and the entity.
        if (l != null)
            l.removeFromListResponse(false, null, null);
    }
}
