/*
 * Holds a region record with an id, a name and a display order number, built from explicit values
 * or from JSON. Only the JSON constructor saves to the default Realm; setOrder changes the order
 * inside its own write transaction.
 */
package com.melrorel.entities.realm;

import android.util.Log;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.com_melrorel_entities_realm_AppRegionRealmModelRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import org.json.JSONObject;

public class AppRegionRealmModel extends RealmObject
        implements com_melrorel_entities_realm_AppRegionRealmModelRealmProxyInterface {
    private String name;
    @PrimaryKey
    private int id;
    private int order;

    public int getId() {
        return realmGet$id();
    }

    public String getName() {
        return realmGet$name();
    }

    public AppRegionRealmModel() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Fills the fields only; nothing is written to Realm.
     */
    public AppRegionRealmModel(int id, String name, int order) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(id);
        realmSet$name(name);
        realmSet$order(order);
    }

    public AppRegionRealmModel(JSONObject jsonObject) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // A null JSON object leaves id and order at 0 and name null, and skips the Realm write.
        if (jsonObject == null) {
            return;
        }
        realmSet$name(jsonObject.isNull("name") ? "" : jsonObject.optString("name"));
        realmSet$id(jsonObject.optInt("id"));
        realmSet$order(jsonObject.optInt("order"));

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.copyToRealmOrUpdate(AppRegionRealmModel.this);
                }
            });
        } catch (Exception e) {
            Log.e("appreg", e.toString());
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    public int getOrder() {
        return realmGet$order();
    }

    /**
     * Opens the default Realm and sets the value inside a write transaction, which a Realm-managed
     * instance needs; on an unmanaged instance this only changes the field and nothing is saved.
     */
    public void setOrder(final int order) {
        Realm realm = Realm.getDefaultInstance();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realmSet$order(order);
            }
        });
        // Closes the instance opened above; by this point the change made in the transaction has
        // already been committed.
        realm.close();
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$order() {
        return order;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$order(int order) {
        this.order = order;
    }
}
