/*
 * Reads one state record from a JSON object into a Realm model keyed by id. When the caller asks,
 * it also upserts the record into the default Realm while it is built. The getters only read the
 * fields back.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import org.json.JSONObject;

public class StateRealmModel  extends RealmObject {

    @PrimaryKey
    private int id;
    private String name;
    private int dreamsCount;
    private String fipsCode;
    private int order;
    private long updatedAt;

    public StateRealmModel()
    {

    }

    /**
     * A null object returns early, so every field keeps its default and nothing is stored. Numeric
     * keys that are missing read as 0 through optInt/optLong. Names that are missing or JSON null
     * become empty strings.
     */
    public StateRealmModel(int order,JSONObject object,boolean store)
    {
        if(object==null){
            return;
        }
        this.order=order;
        this.id=object.optInt("id");
        this.dreamsCount=object.optInt("dreams_count");
        this.name=object.isNull("name")? "" : object.optString("name");
        this.fipsCode=object.isNull("fips_code")? "" : object.optString("fips_code");
        // This converts seconds to milliseconds, so 1600000000 becomes 1600000000000.
        this.updatedAt=object.optLong("updated_at") * 1000L;

        if (store){

            Realm realm = null;
            try {
                realm = Realm.getDefaultInstance();
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // The row is upserted by primary key, so a stored row with the same id is
                        // replaced. The managed copy that is returned is discarded.
                        realm.copyToRealmOrUpdate(StateRealmModel.this);
                    }
                });
            }
            catch (Exception e ){
                Log.e("staterlm",e.toString());
            }
            finally {
                if(realm!=null) {
                    realm.close();
                }
            }
        }
    }

    public int getOrder() {
        return order;
    }

    public int getId() {
        return id;
    }
    public int getDreamsCount() {
        return dreamsCount;
    }
    public String getName() {
        return name;
    }
    public String getFipsCode() {
        return fipsCode;
    }
    public long getUpdatedAt() {
        return updatedAt;
    }
}
