package com.melrorel.entities.realm;

import android.util.Log;

import com.melrorel.entities.FaqInterface;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

/**
 * One question of an FAQ category ({id, name, text}; the text is HTML), kept in the order the
 * server lists it. Building it from JSON stores it in the default Realm.
 */
public class FaqItemRealmModel extends RealmObject implements FaqInterface {

    @PrimaryKey
    private int id;
    private String name;
    private String text;
    private int order;
    private int faqCategory;

    public FaqItemRealmModel() {
    }

    public FaqItemRealmModel(int order, JSONObject object, int faqCategory) {
        this.order = order;
        this.faqCategory = faqCategory;
        id = object.optInt("id");
        name = object.isNull("name") ? "" : object.optString("name");
        text = object.isNull("text") ? "" : object.optString("text");

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(r -> r.copyToRealmOrUpdate(FaqItemRealmModel.this));
        } catch (Exception e) {
            Log.e("FaqItemRealmModel", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }
}
