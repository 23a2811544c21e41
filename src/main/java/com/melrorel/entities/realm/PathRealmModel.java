/*
 * Holds a path as a Realm record made of an id, the ids of related dreams and an ordered list of
 * points, plus an active flag kept only in memory. The JSON constructor fills these fields and,
 * when asked, writes the record to the default Realm through saveData.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PathRealmModel extends RealmObject {

    @PrimaryKey private long id;
    private RealmList<RealmIntObject> dreams;
    private RealmList<PointRealmModel> points;

    @Ignore
    private boolean active;

    public PathRealmModel() { }

    public PathRealmModel(JSONObject jsonPath, JSONArray dreams, boolean saveToRealm){
        // A null JSON object leaves an empty path and nothing is saved.
        if (jsonPath == null) return;
        id = jsonPath.optLong("id");
        // A dreams array passed by the caller takes precedence over the one inside the JSON.
        if (dreams == null && !jsonPath.isNull("dreams")) dreams = jsonPath.optJSONArray("dreams");
        if (dreams != null){
            this.dreams = new RealmList<>();
            for (int i = 0; i < dreams.length() ; i++){
                this.dreams.add(new RealmIntObject(dreams.optInt(i)));
            }
        }
        if (!jsonPath.isNull("points")){
            this.points = new RealmList<>();
            // getJSONArray throws when the value is not an array; the exception is logged and
            // points keeps only the entries added before it.
            try {
                JSONArray points = jsonPath.getJSONArray("points");
                for (int i = 0; i < points.length(); i++) {
                    this.points.add(new PointRealmModel(points.optJSONObject(i)));
                }
            }catch (JSONException e){
                Log.e("ex_point",e.toString());
            }
        }
        // saveData logs and swallows any failure, so construction still succeeds if the write does
        // not.
        if (saveToRealm) saveData();
    }

    private void saveData(){
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(PathRealmModel.this);
                }
            });
        }catch (Exception e){
            Log.e("pathrlm",e.toString());
        }finally {
            if (realm != null) realm.close();
        }
    }

    public ArrayList<PointRealmModel> getPoints() {
        // Returns a new list each time and an empty one when there are no points, so callers never
        // get null and their changes do not reach the Realm list.
        return points == null ? new ArrayList<PointRealmModel>() : new ArrayList<>(points);
    }

    public long getId() {
        return id;
    }

    public RealmList<RealmIntObject> getDreams() {
        return dreams;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
