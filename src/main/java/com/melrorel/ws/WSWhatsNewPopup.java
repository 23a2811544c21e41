/*
 * Handles the reply to the web-service call that WSBase is set up with under "whats_new_popup". A
 * successful reply is parsed into a WhatsNewPopupEntity, saved to the default Realm and passed to
 * the listener. An error reply passes the listener null instead.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.WhatsNewPopupEntity;

import io.realm.Realm;

public class WSWhatsNewPopup extends WSBase{


    public interface WSWHatsNewPopupInterface{
        public void wsWhatsNew(WhatsNewPopupEntity whatsNew);
    }

    private WSWHatsNewPopupInterface listener;

    public WSWhatsNewPopup(Context context, WSWHatsNewPopupInterface listener) {
        super(context, "whats_new_popup", getCompanionForBeacon(""));
        this.listener = listener;
    }

    @Override
    protected void deserializeResponse() {

        final WhatsNewPopupEntity whatsNew =  new WhatsNewPopupEntity(jsonResponse);
        Log.e("deserializeResponse","whatnew");
        Realm realm = null;
        try{
            realm = Realm.getDefaultInstance();
            // A failed save is only logged. The listener below still gets the parsed entity, and
            // the finally block closes the Realm instance either way.
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(whatsNew);

                }
            });
        }catch (Exception e){
            Log.e("crashonsave",e.toString());
        }finally {
            if(realm != null){
                realm.close();
            }
        }
        if(listener != null){
            listener.wsWhatsNew(whatsNew);
        }

    }

    @Override
    protected void deserializeError() {

        Log.e("deserializeError","whatnew");
        if(listener != null){
            // Null tells the listener that the call failed, so its wsWhatsNew must accept null.
            listener.wsWhatsNew(null);
        }
    }
}
