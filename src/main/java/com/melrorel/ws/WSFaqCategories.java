/*
 * Loads FAQ categories, answering from the Realm cache when it holds any and otherwise fetching
 * faq_categories. Parsed categories are numbered by their position in the reply array, and errors
 * go to the listener's error callback.
 */
package com.melrorel.ws;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melrorel.entities.realm.FaqRealmModel;
import com.melrorel.utils.RealmManager;

import java.util.ArrayList;

public class WSFaqCategories extends WSBase {


    WSFaqCategoriesResponse listener = null;

    public interface WSFaqCategoriesResponse {
        void responseWSFaqCategories(ArrayList<FaqRealmModel> res);
        void responseWSFaqCategoriesError();
    }

    public WSFaqCategories(Context context, WSFaqCategoriesResponse listener) {
        super(context, "faq_categories", getCompainAndGroup());

        this.listener = listener;
        isResponseArray = true;
    }
    @Override
    protected boolean loadFromRealm(){

        // The cache read is posted to the main thread, while the return value comes from a count
        // made now. The listener fires only if that later read finds at least one category.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                ArrayList<FaqRealmModel> faqs=RealmManager.getFaqCategories();
                if(faqs!=null && faqs.size()>0 && listener!=null)
                    listener.responseWSFaqCategories(faqs);

            }
        };
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(runnable);
        return RealmManager.countFaqCategories()>0;
    }
    protected void deserializeResponse() {

        ArrayList<FaqRealmModel> output = new ArrayList<>();

        for(int i=0; i< jsonArrayResponse.length(); i++){
            try {
                // The index i is passed as the first argument, so a category's number is its
                // position in the array, counting elements that failed. The third element gets 2
                // even if the first one failed.
                FaqRealmModel f = new FaqRealmModel(i,jsonArrayResponse.getJSONObject(i));
                output.add(f);
            }catch(Exception e){

            }
        }

        if(listener != null) {
            listener.responseWSFaqCategories(output);
        }

    }

    protected void deserializeError() {
        if(listener != null) {
            listener.responseWSFaqCategoriesError();
        }
    }

}
