/*
 * Loads either the trail list or a single trail's details from the "trails" endpoints. When
 * offline, loadFromRealm answers from Realm by posting a lookup to the main thread and returns
 * whether cached items exist; when online it returns false. deserializeResponse builds
 * TrailRealmModel objects, records the fetched list's order in ItemsOrderRealmModel, and delivers
 * the result to the matching listener. Both methods use whether mParams contains
 * "scavenger_hunt_flag" to choose between the scavenger-hunt order and the regular trail order.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.config.Config;
import com.melrorel.entities.realm.ItemsOrderRealmModel;
import com.melrorel.entities.realm.RealmIntObject;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.utils.OfflineUtils;
import com.melrorel.utils.RealmManager;
import io.realm.RealmList;

import java.util.ArrayList;

import org.json.JSONException;

public class WSTrails extends WSBase {
    /**
     * Decides both the parsing path (single object or array) and which listener is used.
     */
    private boolean isDetailsRequest = false;
    private WSTrailsResponse listener;
    private WSTrailsDetailsResponse detailsListener;
    /**
     * Used only by details requests.
     */
    private int trailId;

    public WSTrails(Context context, int trailId, WSTrailsDetailsResponse response) {
        // The details constructor leaves isResponseArray unset, and deserializeResponse then reads
        // jsonResponse.
        super(context, "trails/" + trailId, getCompanion() + "&all");
        this.trailId = trailId;
        this.isDetailsRequest = true;
        this.detailsListener = response;

    }

    public WSTrails(Context context, WSTrailsResponse response) {
        super(context, "trails", getCompanion());
        this.listener = response;
        this.isResponseArray = true;
        this.isDetailsRequest = false;
    }

    public WSTrails(Context context, boolean isScavenger, WSTrailsResponse response) {
        // The scavenger flag is the parameter that later routes the list to the scavenger-hunt
        // order.
        super(context, "trails", isScavenger ? getCompanion("scavenger_hunt_flag=1") : getCompanion());
        this.listener = response;
        this.isResponseArray = true;
        this.isDetailsRequest = false;
    }

    public WSTrails(Context context, String token, WSTrailsResponse response) {
        // The given token takes the place of the configured companion. compgroup is added only
        // when Config.wsCompGroup is non-null and non-empty.
        super(context, "trails", "companion="+token + (Config.wsCompGroup!=null && Config.wsCompGroup.length()>0?"&compgroup="+Config.wsCompGroup:""));
        this.listener = response;
        this.isResponseArray = true;
        this.isDetailsRequest = false;
    }

    @Override
    protected boolean loadFromRealm(){
        int size = 0;

        boolean isOffline = OfflineUtils.isOffline(mContext);

        // When online, the method returns false at once without touching Realm.
        if (!isOffline) return false;

        ItemsOrderRealmModel itemsOrderRealmModel = ItemsOrderRealmModel.getInstance();

        if (isDetailsRequest) {
            // A details request reports one item while offline even before the lookup runs. If the
            // lookup then finds nothing, the method has still returned true and no callback fires.
            size = 1;
            // post does not wait, so the callback runs on the main thread after this method has
            // returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    TrailRealmModel realmItem = RealmManager.getTrailItem(trailId);
                    if(realmItem != null && detailsListener != null){
                        detailsListener.onTrailDetailsResponse(realmItem);
                    }
                }
            });
        } else {
            if (OfflineUtils.isOffline(mContext)){
                boolean isScavengerHunt = false;
                // This is the same mParams test deserializeResponse uses, so the offline read uses
                // the list the online path stored.
                if (mParams != null && mParams.contains("scavenger_hunt_flag")) {
                    if (itemsOrderRealmModel.getScavengerHuntList() != null){
                        // The count comes from the stored id list, not from the items the runnable
                        // later loads.
                        size = itemsOrderRealmModel.getScavengerHuntList().size();
                    }
                    isScavengerHunt = true;
                } else if (itemsOrderRealmModel.getTrailsList() != null) {
                    size = itemsOrderRealmModel.getTrailsList().size();
                }
                // An effectively final copy is needed for use inside the anonymous Runnable.
                boolean finalIsScavengerHunt = isScavengerHunt;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // The order model is read again on the main thread, where the lookup runs,
                        // instead of reusing the instance read on the calling thread.
                        ItemsOrderRealmModel itemsOrderRealmModel = ItemsOrderRealmModel.getInstance();
                        RealmList<RealmIntObject> itemIds;
                        if (finalIsScavengerHunt) {
                            itemIds = itemsOrderRealmModel.getScavengerHuntList();
                        } else {
                            itemIds = itemsOrderRealmModel.getTrailsList();
                        }
                        ArrayList<TrailRealmModel> itemsList = RealmManager.getTrailItems(itemIds);
                        // An empty or null result produces no callback.
                        if(itemsList != null && itemsList.size() > 0 && listener != null){
                            listener.onTrailListResponse(itemsList);
                        }
                    }
                });
            } else {
                // Reached only when this second offline check returns false. It loads all stored
                // trails with no ordering, and the return value comes from countTrailItems instead
                // of size.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ArrayList<TrailRealmModel> itemsList = RealmManager.getTrailItems();
                        if(itemsList != null && itemsList.size() > 0){
                            if(listener != null){
                                listener.onTrailListResponse(itemsList);
                            }
                        }
                    }
                });
                return RealmManager.countTrailItems() > 0;
            }
        }
        return size > 0;
    }

    @Override
    protected void deserializeResponse() {
        if (isDetailsRequest) {
            if (jsonResponse!=null && detailsListener!=null) {
                TrailRealmModel trailItem = TrailRealmModel.getTrailInstanceOrCreateNew(jsonResponse, mContext, null, null);
                detailsListener.onTrailDetailsResponse(trailItem);
            }

        } else {
            ArrayList<TrailRealmModel> res = new ArrayList<>();

            // A null array leaves res empty, and that empty list is still passed to the order
            // setter and the listener.
            if (jsonArrayResponse!=null) {
                for (int i = 0; i < jsonArrayResponse.length(); i++) {
                    try {
                        TrailRealmModel trailItem = TrailRealmModel.getTrailInstanceOrCreateNew(jsonArrayResponse.getJSONObject(i), mContext, null, null);
                        res.add(trailItem);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            ItemsOrderRealmModel itemsOrderRealmModel = ItemsOrderRealmModel.getInstance();
            // The fetched order is stored under the scavenger-hunt list or the regular list,
            // matching the constructor's parameter.
            if (mParams != null && mParams.contains("scavenger_hunt_flag")){
                itemsOrderRealmModel.setScavengerHuntList(res);
            } else {
                itemsOrderRealmModel.setTrailsList(res);
            }

            if (listener != null)
                listener.onTrailListResponse(res);
        }
    }

    @Override
    protected void deserializeError() {
        // Only the list listener receives onError; detailsListener is not called here.
        if (listener != null)
            listener.onError();
    }

    // Callback интерфейс для обработки ответа от сервера и полученных данных по списку трейлов
    public interface WSTrailsResponse {
        void onTrailListResponse(ArrayList<TrailRealmModel> entities);
        void onError();
    }

    // Callback интерфейс для обработки ответа от сервера и полученных данных по записи трейла
    public interface WSTrailsDetailsResponse {
        void onTrailDetailsResponse(TrailRealmModel trailEntity);
        void onError();
    }

}
