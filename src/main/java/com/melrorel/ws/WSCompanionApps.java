/*
 * Fetches companion apps and reports them to a listener. The request is either a list (all apps,
 * or apps near a coordinate) or a single app looked up by bundle code. Each app is marked as
 * installed or not on this device and saved to Realm. The constructor sets or leaves
 * isResponseArray, and that flag picks the branch of deserializeResponse and the listener method
 * that is called.
 */
package com.melrorel.ws;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.melrorel.entities.TBAppEntity;

import io.realm.Realm;

import java.util.ArrayList;

public class WSCompanionApps extends WSBase {
    public interface wsCompanionApps
    {
        void wsCompanionAppsResponse(ArrayList<TBAppEntity> array);
        void wsCompanionSingleAppResponse(TBAppEntity app);
    }
    private wsCompanionApps listener;

    public WSCompanionApps(Context context, wsCompanionApps listener) {
        super(context,"companions", getCompanion());
        this.listener = listener;
        isResponseArray = true;
    }

    public WSCompanionApps(Context context, String appBundleName, wsCompanionApps listener) {
        // Unlike the other two constructors, this one does not set isResponseArray. Its response
        // reaches the single-app branch only while that flag is false.
        super(context, "companions/?code="+appBundleName);
        this.listener = listener;
    }

    public WSCompanionApps(Context context, double latitude, double longitude, wsCompanionApps listener) {
        // Longitude comes before latitude in the path, so latitude 48.1 and longitude 11.5 request
        // companions/11.5,48.1.
        super(context,"companions/"+longitude+","+latitude, getCompanion("nearby"));
        this.listener = listener;
        isResponseArray = true;

    }

    @Override
    protected void deserializeResponse() {
        if(isResponseArray) {
            ArrayList<TBAppEntity> list = new ArrayList<>();
            for(int i=0; i<jsonArrayResponse.length();i++) {
                try {
                    // Entries that are not JSON objects are skipped silently. A constructor
                    // exception is logged and skips that entry.
                    if (jsonArrayResponse.optJSONObject(i)!=null)
                        list.add(new TBAppEntity(jsonArrayResponse.optJSONObject(i)));
                } catch(Exception e) {
                    Log.e("err",e.toString());
                }
            }

            PackageManager pm = mContext.getPackageManager();

            for(int i = 0; i<list.size(); i++) {
                try {
                    // Installed state depends on whether PackageManager knows the bundle name. A
                    // NameNotFoundException means the app is not installed.
                    pm.getPackageInfo(list.get(i).getBundle(), PackageManager.GET_ACTIVITIES);
                    list.get(i).setIsInstalled(true);
                } catch (PackageManager.NameNotFoundException e){
                    list.get(i).setIsInstalled(false);
                }
            }
            Realm realm = null;
            try{
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(realm1 -> {

                    realm1.insertOrUpdate(list);
                });
            } catch (Exception e) {
                Log.e("crashonsave",e.toString());
            } finally {
                if(realm!=null) {
                    realm.close();
                }
            }

            // The listener gets the list even if the Realm write failed, because that failure is
            // only logged.
            if(listener!=null)
                listener.wsCompanionAppsResponse(list);
        } else {
            TBAppEntity app = new TBAppEntity(jsonResponse);
            PackageManager pm = mContext.getPackageManager();
            try {
                pm.getPackageInfo(app.getBundle(), PackageManager.GET_ACTIVITIES);
                app.setIsInstalled(true);
            } catch (PackageManager.NameNotFoundException e){
                app.setIsInstalled(false);
            }

            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(realm1 -> {

                    realm1.insertOrUpdate(app);
                });
            } catch (Exception e) {
                Log.e("crashonsave",e.toString());
            } finally {
                if(realm!=null) {
                    realm.close();
                }
            }


            if(listener!=null) {
                listener.wsCompanionSingleAppResponse(app);

            }
        }

    }

    /**
     * Errors produce no callback, so a listener waiting on a failed request is never told.
     */
    @Override
    protected void deserializeError() {
    }
}
