/*
 * Parses one companion item from a JSON object and saves it into the default Realm from inside the
 * constructor, so building an instance from JSON also writes to the database. The id field is the
 * primary key and the write uses copy-or-update, so parsing the same id again replaces the stored
 * row instead of adding a second one. Category data is kept twice: as a nested CategoryRealmModel
 * and as the flat catId and catName copies.
 */
package com.melrorel.entities;

import android.content.Context;
import android.util.Log;

import com.melrorel.entities.realm.CategoryRealmModel;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class CompanionItems extends RealmObject {

    private String photo;
    /**
     * Primary key for the copyToRealmOrUpdate call in the JSON constructor; it is filled with
     * optInt, so a JSON object without "id" gets 0 and replaces whatever row already has id 0.
     */
    @PrimaryKey
    @Index
    private int id;
    private int type;

    /**
     * catId and catName are flat copies of the nested category's id and name, set whenever the
     * JSON has a "category" object.
     */
    private int catId,order;
    private String catName;

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    private CategoryRealmModel category;

    public CategoryRealmModel getCategory() {
        return category;
    }

    public void setCategory(CategoryRealmModel category) {
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }



    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    private String title;
    private DreamEntity dream;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }



    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public DreamEntity getDream() {
        return dream;
    }

    public void setDream(DreamEntity dream) {
        this.dream = dream;
    }
    public CompanionItems() {
    }

    public CompanionItems(JSONObject obj, Context context) {
        this.setId(obj.optInt("id"));
        this.setType(obj.optInt("type"));
        this.setOrder(obj.optInt("order"));


        this.setTitle(obj.optString("title"));
        Log.e("title",getTitle());
        // The photo is the image feature's URL; with no feature it is set to null explicitly.
        ImageEntity img = new ImageEntity(obj.optJSONObject("image"));
        if(img.getFeature()!=null) {
            this.setPhoto(img.getFeature().getUrl());
        }
        else
        {
            this.setPhoto(null);
        }
        if(!obj.isNull("dream")) {
            this.setDream(new DreamEntity(obj.optJSONObject("dream"), context));
        }
        if(!obj.isNull("category")) {
            // A category that fails to parse is only logged, so the item is still built and saved
            // without it.
            try {
                JSONObject categoryObj = obj.getJSONObject("category");
                this.setCategory(new CategoryRealmModel(categoryObj));
            }
            catch (Exception e)
            {
                Log.e("parseCompanion",e.toString());
            }

        }

        // This second read of the same key still sets catId and catName even when building the
        // CategoryRealmModel above threw.
        if(obj.optJSONObject("category") != null)
        {
            JSONObject catObj = obj.optJSONObject("category");
            this.setCatId(catObj.optInt("id"));
            this.setCatName(catObj.optString("name"));
        }

        // Opens the default Realm just for this one write and closes it once the transaction has
        // run.
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(CompanionItems.this);
            }
        });
        realm.close();
    }


    @Override
    public String toString() {
        return "CompanionItems{" +
                "photo=" + photo +
                ", id=" + id +
                ", type=" + type +
                ", title='" + title + '\'' +
                ", order=" + order +
                ", category=" + category +
                '}';
    }
}
