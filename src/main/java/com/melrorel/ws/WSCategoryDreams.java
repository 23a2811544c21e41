/*
 * Fetches the dreams of one category, optionally paged, filtered or limited to an app region, and
 * persists them with their coordinates, locations and pins. deserializeResponse builds each
 * DreamEntity from the JSON array and passes three side lists to its constructor. It then writes
 * the dreams and whatever the side lists hold in a single Realm transaction, and finally calls the
 * listener with the request's offset.
 */
package com.melrorel.ws;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.LocationRealmModel;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.entities.realm_online.CoordinateExtraRealmModel;

import io.realm.Realm;

import java.util.ArrayList;

public class WSCategoryDreams extends WSBase{

    /**
     * Recreated for each response, and handed to the DreamEntity constructor together with each
     * JSON object.
     */
    private ArrayList<CoordinateExtraRealmModel> corArr;

    private ArrayList<LocationRealmModel> locArr;

    private ArrayList<PinRealmModel> pinArr;

    int offset=0;
    int count=0;
    int i=0;
    private int categoryId;
    private int appRegion;
    private ArrayList<DreamEntity> res;


    public interface WSCategoryDreamsRespones
    {

        /**
         * From this class newValuesDiffThanProvided is always false. offset echoes the value given
         * to the paging constructor, and is 0 otherwise.
         */
        void responseWSCategoryDreams(ArrayList<DreamEntity> values, int offset, boolean newValuesDiffThanProvided);
        void responseWSCategoryDreamsError();


    }
    WSCategoryDreamsRespones listener = null;
    public WSCategoryDreams(Context context, int categoryId, int offset, int count,String filter ,WSCategoryDreamsRespones listener) {
        // For example, categoryId 7, offset 20 and count 10 request category_dreams/7/20/10, with
        // the filter added to the query.
        super(context, "category_dreams/" + categoryId+"/"+offset+"/"+count,getCompainAndGroup(filter));
        this.listener = listener;
        this.categoryId=categoryId;
        this.offset=offset;
        this.count=count;
        isResponseArray=true;
    }

    public  WSCategoryDreams(Context context,int categoryId, int appRegion,WSCategoryDreamsRespones listener) {
        // For example, appRegion 3 appends &app_region=3 to the getCompainAndGroup() query.
        super(context, "category_dreams/" + categoryId,getCompainAndGroup()+"&app_region="+appRegion);
        this.listener = listener;
        this.categoryId= categoryId;
        this.appRegion=appRegion;
        isResponseArray=true;
    }
    public  WSCategoryDreams(Context context,int categoryId,String filter ,WSCategoryDreamsRespones listener) {
        super(context, "category_dreams/" + categoryId,getCompainAndGroup(filter));
        this.listener = listener;
        isResponseArray=true;
    }

    public  WSCategoryDreams(Context context,String categoryId ,WSCategoryDreamsRespones listener) {
        // Here the category id is a string and the filter is fixed to hide_on_main_maps=0.
        super(context, "category_dreams/" + categoryId,getCompainAndGroup("hide_on_main_maps=0"));
        this.listener = listener;
        isResponseArray=true;
    }



    @Override
    protected void deserializeResponse() {
        Log.e("jsonize",jsonArrayResponse.length()+" a");
        res=new ArrayList<>();

        corArr=new ArrayList<>();
        locArr=new ArrayList<>();
        pinArr = new ArrayList<>();
        for (int i = 0; i < jsonArrayResponse.length(); i++) {
            // Any exception for one element is logged and that dream is skipped, so res can be
            // shorter than the response.
            try {
                res.add(new DreamEntity(jsonArrayResponse.getJSONObject(i),mContext,corArr,locArr,pinArr));
            }
            catch (Exception e) {
                e.printStackTrace();
                Log.e("categoryDreams",e.toString());
            }

        }
        Log.e("arraysize",res.size()+" b");
        Log.e("sizelocArr",corArr.size()+" "+ locArr.size());


        Realm realm=null;
        try {
            realm = Realm.getDefaultInstance();
            // One transaction writes all four lists, so an exception rolls back the whole batch.
            // That failure is only logged, and the listener still receives res.
            realm.executeTransaction(realm1 -> {
                realm1.insertOrUpdate(res);
                realm1.insertOrUpdate(corArr);
                realm1.insertOrUpdate(locArr);
                realm1.insertOrUpdate(pinArr);
            });
        } catch (Exception e) {
            Log.e("crashonsave", e.toString());
        }finally {
            if (realm != null) {
                realm.close();
            }
        }

        if (listener != null)
        {
            listener.responseWSCategoryDreams(res,offset,false);
        }

    }

    @Override
    protected void deserializeError() {
        if (listener != null)
        {
            listener.responseWSCategoryDreamsError();
        }
    }

}
